/*
 * Shows a popup of five action buttons for one chosen player, `target`, and runs the tapped
 * button's action. onShow loads three background slices, sizes and places the page, and lays the
 * buttons out in two columns. onDraw stacks those slices behind the buttons. onTap finds the hit
 * button and sends a request, opens another page or shows a dialog. `target` must be set before a
 * tap reaches the buttons, because every action reads it.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.net.MailRequest;
import com.ralrimex.net.RoleNameRequest2;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

public class MenuRankingOption extends SubViewInterface
{
	private byte selectedIndex;
	private SpriteItem[] buttons;
	private Bitmap topBitmap, middleBitmap, bottomBitmap;
	private int topHeight, middleHeight, bottomHeight;
	
	/** 目标玩家 */
	public Player target;
	
	private String[] buttonKeys=new String[]{
			UiResourceNames.otherButtonCheck,
			UiResourceNames.otherButtonChat,
			UiResourceNames.otherButtonEmail,
			UiResourceNames.otherButtonAddfriend,
			UiResourceNames.otherButtonInviteGang
	};
	
	/**
	 * Adds the dialog on top of the other pages through GameView, with a MenuRankingOptionCallback
	 * bound to this page as its result listener.
	 */
	private void showDialog(String content)
	{
		GameDialog dialog=new GameDialog(5, 0);
		dialog.setMessage(content);
		dialog.setResultListener(new MenuRankingOptionCallback(this));
		GameView.getInstance().addPage(dialog);
	}
	
	@Override
	public void onDraw(Canvas gc)
	{
		//背景图片
		BitmapDrawer.drawAligned(gc, paint, topBitmap, getX(), getY(), 20);
		// The middle slice is drawn twice, so the drawn height is top + 2 × middle + bottom, the
		// same height onShow passes to setHeight.
		for(int i=0; i<2; i++)
		{
			BitmapDrawer.drawAligned(gc, paint, middleBitmap, getX(), getY()+topHeight+middleHeight*i, 20);
		}
		BitmapDrawer.drawAligned(gc, paint, bottomBitmap, getX(), getY()+topHeight+middleHeight*2, 20);
		
		//按钮
		for(int i=0; i<buttons.length; i++)
		{
			buttons[i].draw(gc, paint);
		}
		
		// Base-class drawing runs after the buttons, so anything it paints sits above them.
		super.draw(gc, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) 
	{
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) 
	{
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) 
	{
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) 
	{
		// Each button is hit-tested, and the index of a hit picks the action. After the switch the
		// page closes, unless a case has already returned.
		for(int i=0; i<buttons.length; i++)
		{
			if(buttons[i].onTap(event.getX(), event.getY()))
			{
				selectedIndex=(byte) i;
				switch(selectedIndex)
				{
				case 0://查看
				{
					// Asks the server for the target's details by playerId. The reply is handled
					// outside this class.
					GameView.getInstance().sendRequest(
							new CheckPlayerInfoRequest((short) 648, target.playerId));
					break;
				}
				case 1://私聊
				{
					MenuChat chat=new MenuChat();
					// Opens a chat page set to channel 4 and addressed to the target by both name
					// and id.
					chat.channelIndex=4;
					chat.chatTarget=target.playerName;
					chat.playerId = target.playerId;
					GameView.getInstance().addPage(chat);
					break;
				}
				case 2://发邮件
				{
					MenuWriteMail muWriteMail = new MenuWriteMail();
					muWriteMail.recipientName=target.playerName;
					// The recipient id is passed through the shared GameData singleton rather than
					// the mail page, so any later reader of targetPlayerId sees this target.
					GameData.getInstance().targetPlayerId=target.playerId;
					GameView.getInstance().addPage(muWriteMail);
					break;
				}
				case 3://加为好友
				{
					// If the target is found in the friend list, a message dialog replaces the
					// request: xxtx_player4 when that entry's guildRole is 1, otherwise
					// xxtx_player3 unless the target's guildRole is 5. Both paths close the page
					// and return before handleTouchUp.
					int size = GameData.getInstance().getFriendList().size();
					for(int i1 =0;i1<size;i1++){
						Player player = (Player)GameData.getInstance().getFriendList().get(i1);
						if(target.playerId == player.playerId&&target.guildRole!=5&&player.guildRole!=1){
							showDialog(getContext2().getString(R.string.xxtx_player3));
							GameView.getInstance().closePage(this);
							return false;
						}else if(target.playerId == player.playerId&&player.guildRole==1){
							showDialog(getContext2().getString(R.string.xxtx_player4));
							GameView.getInstance().closePage(this);
							return false;
						}
					}
					//邀人为好友
					GameView.getInstance().sendRequest(
						new RoleNameRequest2((short) 534,GameData.getInstance().getPlayer().playerId,
								GameData.getInstance().getPlayer().playerName,target.playerId));
					GameView.getInstance().closePage(this);
					return false;
				}
				case 4://公会邀请
				{
					// Each of these guards returns before any request is sent and leaves the page
					// open: the target's score is below 20, the local player's defaultIndexD is
					// -1, or the target's defaultIndexD is not -1.
					if(target.score < 20){
						return false;
					}
					if(GameData.getInstance().getPlayer().defaultIndexD ==-1){
						return false;
					}
					if(target.defaultIndexD !=-1){
						return false;
					}
					//邀请加入公会
					GameView.getInstance().sendRequest(
							new MailRequest((short) 1088,GameData.getInstance().getPlayer().playerId,
									GameData.getInstance().getPlayer().playerName,target.playerId));
					GameView.getInstance().closePage(this);
					break;
				}
				}
				GameView.getInstance().closePage(this);
			}
		}

		// Runs after the button loop even when a button was hit, except when a case has returned
		// early.
		super.onOutsideTouch(event, this);
		return false;
	}
	

	@Override
	public void onLongPress(MotionEvent event) 
	{
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) 
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) 
	{
	}

	@Override
	public void onShow()
	{
		topBitmap=BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherBackgroundClip1, "SUBPAGE_IMG",true,getContext2());
		middleBitmap=BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherBackgroundClip2, "SUBPAGE_IMG",true,getContext2());
		bottomBitmap=BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherBackgroundClip3, "SUBPAGE_IMG",true,getContext2());
		
		topHeight=topBitmap.getHeight();
		middleHeight=middleBitmap.getHeight();
		bottomHeight=bottomBitmap.getHeight();
		
		// Places the page 200 pixels left of the 800-wide screen's right edge, so a 250-wide
		// background gives x = 800 − 250 − 200 = 350. The y position is fixed at 100.
		setX(800-topBitmap.getWidth()-200);
		setY(100);
		setWidth(topBitmap.getWidth());
		setHeight(topHeight+middleHeight*2+bottomHeight);
		
		buttons = new SpriteItem[5];
		for(int i=0; i<buttons.length; i++)
		{
			buttons[i]=new SpriteItem();
			buttons[i].setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder30+buttonKeys[i], "SUBPAGE_IMG",true,getContext2()));
			// Even indexes go in the left column at x + 10 and odd ones in the right column at x +
			// 126. Row i/2 puts buttons 0–1 in row 0, 2–3 in row 1 and button 4 alone on the left
			// in row 2.
			if(i%2==0)
				buttons[i].setBaseX(getX()+10);
			else
				buttons[i].setBaseX(getX()+126);
			// The row pitch is the button's own bitmap height plus 25. With 40-pixel buttons, rows
			// start at topHeight + 0, + 65 and + 130 below the page top.
			buttons[i].setBaseY(getY()+topHeight+(buttons[i].getBitmap().getHeight()+25)*(i/2));
		}
		
		// Passes the two back-button images and the offsets topBitmap width − 40 and −10 to the
		// base page setup.
		init(true, false, 
				UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack1, 
				UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack2,topBitmap.getWidth()-40,-10);
	}

	@Override
	public void onUpdate() 
	{
	}

	@Override
	public void onDestroy() 
	{
	}
	
}
