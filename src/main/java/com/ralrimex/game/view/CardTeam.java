/*
 * Renders one team-panel row for a Player and turns taps on it into team requests or detail pages.
 * The parent MenuTeam's state picks the layout. State 0 shows a badge, the name, the level, two
 * text columns and either a PK button or a status label. State 1 uses another column layout and
 * adds kick and leader-transfer buttons when the local player leads. init builds the sprites from
 * cached bitmaps and sizes the card to its background, so context, menu and member must be set
 * before init, draw or onTouchUp run.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.DismissTeamPlayerRequest;
import com.ralrimex.net.EnterBattleMultipleRequest;
import com.ralrimex.net.UpdateTeamLeaderRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 组队面板子项，在面板显示队列成员信息
 *
 */
public class CardTeam extends ViewState
{    
	private Context context;
         
	/**
	 * 查详细的按钮
	 */
	private SpriteItem frame;
		
	/**
	 * 普通PK按钮
	 */
	private SpriteItem pkButton;
	
	/**
	 * 踢出队员按钮
	 */
	private SpriteItem challengeButton; 
	
	/**
	 * 移交队长按钮
	 */
	private SpriteItem attackButton;
	
	/**
	 * 背景
	 */
	private Bitmap background;
	
	/**
	 * 队长标识
	 */
	private Bitmap badgeOn;
	
	/**
	 * 队员标识
	 */
	private Bitmap badgeOff;
	
	/**
	 * Each of the four timers is rebuilt by init with arguments 5000 and 1000, so any state they
	 * held is dropped on re-init; they are only handed out through the getters.
	 */
	private CountdownTimer timerFirst;
	
	private CountdownTimer timerSecond;
	
	private CountdownTimer timerThird;
	
	private CountdownTimer timerFourth;
	
	/**
	 * 队友信息
	 */
	public Player member; 
	
	/**
	 * 父级面板
	 */
	public MenuTeam menu; 
	
	public void setContext(Context context)
	{
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint)
	{			
		// The frame follows the card's current position on every draw, because init sets its base
		// only once.
		frame.setBaseX(getX());
		frame.setBaseY(getY());
		frame.draw(canvas, paint);
		
		// menu.state is read on every draw, so switching the parent's state changes the drawn
		// layout without re-init; any other state draws only the frame.
		switch(menu.state)
		{
			case 0:
				// Badges appear only for members that have a team; memberIndex 1 gets badgeOn and
				// any other index gets badgeOff.
				if(member.teamId != -1)
				{
					if(member.memberIndex == 1)
					{
						BitmapDrawer.drawAligned(canvas, paint, badgeOn, getX() + 190, getY() + 45, 36);
					}
					else
					{
						BitmapDrawer.drawAligned(canvas, paint, badgeOff, getX() + 190, getY() + 45, 36);
					}
				}						
				
				//绘制队员名字
				TextRenderer.drawGravityText(paint, canvas, member.playerName, getX() + 60, getY() + 32, null, 20, 0, 36);
				//绘制队员等级
				TextRenderer.drawGravityText(paint, canvas, member.level + "", getX() + 315, getY() + 32, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, member.friendSectName, getX() + 420, getY() + 32, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, member.menpaiName + "", getX() + 547, getY() + 32, null, 20, 0, 33);
				//对方状态为3且不是自己时绘制PK按钮，否则绘制队员状态
				if(member.friendStatus == 3 && GameData.getInstance().getPlayer().playerId != member.playerId)
				{
					//绘制PK按钮
					pkButton.setBaseX(getX() + 630);
					pkButton.setBaseY(getY() + 8);
					pkButton.draw(canvas, paint);
				}
				else
				{
					// Reached both for the local player's own row and for any member whose status
					// is not 3.
					TextRenderer.drawGravityText(paint, canvas, member.friendStatusName, getX() + 670, getY() + 32, null, 20, 0, 33);
				}				
				break;
				
			case 1:
				// In this layout only the memberIndex 1 badge is drawn, at x+582, and the member's
				// teamId is not checked.
				if(member.memberIndex == 1)
				{
					BitmapDrawer.drawAligned(canvas, paint, badgeOn, getX() + 582, getY() + 45, 36);
				}
						
				//绘制队员名字
				TextRenderer.drawGravityText(paint, canvas, member.playerName, getX() + 50, getY() + 32, null, 20, 0, 36);
				//绘制队员等级
				TextRenderer.drawGravityText(paint, canvas, member.level + "", getX() + 199, getY() + 32, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, member.friendSectName, getX() + 312, getY() + 32, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, member.menpaiName + "", getX() + 422, getY() + 32, null, 20, 0, 33);
				// The kick and leader buttons below are drawn only when the local player has a
				// team and memberIndex 1, while this row has memberIndex 0 and a status other than
				// 7.
				TextRenderer.drawGravityText(paint, canvas, member.friendStatusName, getX() + 525, getY() + 32, null, 20, 0, 33);
				
				//自己是队长，其它都是队员
				if(GameData.getInstance().getPlayer().teamId != -1 && GameData.getInstance().getPlayer().memberIndex == 1 && member.memberIndex == 0 && member.friendStatus !=7)
				{
					//踢出队伍按钮
					challengeButton.setBaseX(getX() + 574);
					challengeButton.setBaseY(getY() + 10);			
					challengeButton.draw(canvas, paint);
				
					//移交队长按钮
					attackButton.setBaseX(getX() + 630);
					attackButton.setBaseY(getY() + 7);
					attackButton.draw(canvas, paint);
				}
				break;
		}
	}

	/**
	 * Presses and drags are ignored; all handling happens on touch-up, and every handler returns
	 * false.
	 */
	public boolean onTouchDown(MotionEvent event)
	{

		return false;
	}

	public boolean onTouchMove(MotionEvent event)
	{

		return false;
	}

	public boolean onTouchUp(MotionEvent event)
	{
		// Taps on the local player's own row do nothing at all.
		if(GameData.getInstance().getPlayer().playerId != member.playerId)
		{		
			//自己是队长，其它都是队员			
			if (menu.state == 1 && GameData.getInstance().getPlayer().teamId != -1 && GameData.getInstance().getPlayer().memberIndex == 1 && GameData.getInstance().getPlayer().playerId != member.playerId && member.friendStatus != 7)
			{
				// Kick is checked before leader transfer, so if both sprites contain the point
				// only the DismissTeamPlayerRequest is sent, carrying the local team id and this
				// member's id.
				if (challengeButton.onPress(event.getX(), event.getY())) {
					// 踢出队伍
					GameView.getInstance().sendRequest(
							new DismissTeamPlayerRequest(
									(short) 594,
									GameData.getInstance().getPlayer().teamId,
									member.playerId));
					return false;
				}
				// attackButton hands over leadership. This branch returns at once, so the frame
				// tap check below does not run for the same touch.
				if (attackButton.onPress(event.getX(), event.getY())) {
					// The request carries the local team id, the local player id and this member's
					// id.
					if (member.friendStatus != 7) { // 改变队长身份
						GameView.getInstance()
								.sendRequest(
										new UpdateTeamLeaderRequest(
												(short) 598,
												GameData.getInstance()
														.getPlayer().teamId,
												GameData.getInstance()
														.getPlayer().playerId,
												member.playerId));
					}
					return false;
				}	
			}

			else if (menu.state == 0 && member.friendStatus == 3 && pkButton.onPress(event.getX(), event.getY())) {
				// PK goes ahead when the member has no team or a team other than the local one.
				// For example, local team 5 and member team 5 shows the toast, while member team
				// -1 or 8 sends the request with both team and player ids.
				if (member.teamId == -1 || GameData.getInstance().getPlayer().teamId != member.teamId) {
					// 普通pk
					GameView.getInstance().sendRequest(new EnterBattleMultipleRequest((short) 870, 
						GameData.getInstance().getPlayer().teamId, GameData.getInstance().getPlayer().playerId,
						member.teamId, member.playerId, 14));
					return false;
				} else {
					Toast.makeText(context, R.string.xxtx_team_pk, Toast.LENGTH_SHORT).show();
					return false;
				}
			}

			// Reached in state 0 when the PK button was not hit, and in state 1 when neither row
			// button was hit, so a tap elsewhere on the row opens a detail page.
			if (frame.onTap(event.getX(), event.getY())) {
				switch (menu.state) {
					case 0:
						// The option page gets back-references to the member, the parent panel and
						// this card.
						MenuTeamOption mto = new MenuTeamOption();
						mto.target = this.member;
						mto.teamMenu = this.menu;
						mto.cardTeam = this;

						GameView.getInstance().addPage(mto);
						break;
					case 1:
						// 用户不为空闲者弹出查看用户信息
						if (member.friendStatus != 7) {
							MenuTeamOption2 mto2 = new MenuTeamOption2();
							mto2.target = this.member;

							GameView.getInstance().addPage(mto2);
						}
						break;
				}
			}
		}	

		return false;
	}
	
	public void onDoubleTap(MotionEvent event)
	{
	}

	public void onLongPress(MotionEvent event)
	{
	}

	/**
	 * Must run after setContext and after menu is assigned: bitmap loading needs the context, and
	 * the tap offset reads menu.state.
	 */
	public void init()
	{
		timerFirst = new CountdownTimer(5000, 1000);
		timerSecond = new CountdownTimer(5000, 1000);
		timerThird = new CountdownTimer(5000, 1000);
		timerFourth = new CountdownTimer(5000, 1000);
		
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +UiResourceNames.otherBottomDital, "SUBPAGE_IMG", true, context);
		badgeOn = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder28 +UiResourceNames.menuteamHeader, "SUBPAGE_IMG", true, context);
		badgeOff = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder28 +UiResourceNames.menuteamMember, "SUBPAGE_IMG", true, context);	
		
		attackButton = new SpriteItem();
		attackButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder28 +UiResourceNames.menuteamButtonDuizhang, "SUBPAGE_IMG", true, context));
		
		frame = new SpriteItem();
		frame.setBitmap(background);
		
		//偏移量
		if(menu.state == 0)
		{
			// The offset is applied once here, so changing menu.state later keeps the tap area of
			// the old layout.
			frame.getActiveBounds().left += 60;
		}
		else
		{
			frame.getActiveBounds().left += 195;
		}
		frame.setBaseX(getX());
		frame.setBaseY(getY());
		
		// The card takes the background bitmap's width and height as its own size.
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());
		
		challengeButton  = new SpriteItem();
		challengeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder28 +UiResourceNames.menuteamButtonTi, "SUBPAGE_IMG", true, context));
	
		pkButton = new SpriteItem();
		pkButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder28 +UiResourceNames.menuteamButtonJiebao, "SUBPAGE_IMG", true, context));
		
	}

	public void release()
	{
		
		
	}

	/**
	 * Each getter returns the instance built in init, or null if init has not run.
	 */
	public CountdownTimer getTimerThird()
	{	
		return timerThird;
	}

	public CountdownTimer getTimerFirst()
	{

		return timerFirst;
	}

	public CountdownTimer getTimerSecond()
	{
		return timerSecond;
	}

	public CountdownTimer getTimerFourth()
	{
		return timerFourth;
	}
}
