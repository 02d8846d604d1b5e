package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.net.NameValueRequest;
import com.ralrimex.net.RoleNameRequest2;
import com.ralrimex.net.RolePairRequest;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

/**
 * 简单操作
 * 
 */
public class MenuGangOption2 extends SubViewInterface {
	/** 底图 */
	private Bitmap topImage;
	/** 底图 */
	private Bitmap middleImage;
	/** 底图 */
	private Bitmap bottomImage;
	/** 底图高度 */
	private int topHeight;
	/** 底图高度 */
	private int middleHeight;
	/** 底图高度 */
	private int bottomHeight;
	
	/** 按钮 */
	private SpriteItem[] buttons;
	
	/** 操作对象 */
	public Player targetPlayer;
	/** 所选中的命令按钮 */
	private byte selectedIndex;
	/** 是否存在于黑名单中 */
	private boolean isBlacklisted = false;
	/** 所有按钮 */
	private String[] buttonKeys = { 
			UiResourceNames.otherButtonCheck,
			UiResourceNames.otherButtonChat,
			UiResourceNames.otherButtonEmail,
			UiResourceNames.otherButtonBaishi,
			UiResourceNames.otherButtonShoutu,
			UiResourceNames.otherButtonAddfriend,
			UiResourceNames.otherButtonBlack
	};
	
	/**
	 * 显示提示对话框
	 * 
	 * @param msg
	 *            提示语
	 */
	private void showMessage(String msg) {
		// The dialog's result goes to a GangOptionDialogListener that is given this page.
		GameDialog gdlg = new GameDialog(5, 0);
		gdlg.setMessage(msg);
		gdlg.setResultListener(new GangOptionDialogListener(this));
		GameView.getInstance().addPage(gdlg);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// 绘制背景
		BitmapDrawer.drawAligned(canvas, paint, topImage, getPosX(), getPosY(),
				20);
		// The middle piece is repeated three times; for example, topHeight 30 and middleHeight 40
		// put the middles at 30, 70 and 110 below posY and the bottom piece at 150.
		for(int i=0; i<3; i++){
		    BitmapDrawer.drawAligned(canvas, paint, middleImage, getPosX(), getPosY()+topHeight+middleHeight*i,
				20);
		}
		BitmapDrawer.drawAligned(canvas, paint, bottomImage, getPosX(), getPosY()+topHeight+middleHeight*3,
				20);
		
		// 绘制按钮，不可用的拜师/收徒按钮半透明
		for (int i = 0; i < buttons.length; i++) {
			// Button 3 is dimmed unless the sects match, relation is neither 2 nor 3, target level
			// ≥ 30, own level ≥ 20 and target level ≥ own + 10; for example, own 25 and target 34
			// is dimmed because 34 < 35. Button 4 has the mirrored rule, which needs target level
			// ≥ 20, own ≥ 30 and own ≥ target + 10.
			if((i==3 && (   targetPlayer.friendSect!=GameData.getInstance().getPlayer().friendSect
					     || targetPlayer.relation == 2 
					     || targetPlayer.relation == 3
					     || targetPlayer.level<30
					     || GameData.getInstance().getPlayer().level<20
					     || targetPlayer.level<GameData.getInstance().getPlayer().level+10
			   ))
			   ||(i==4 && (   targetPlayer.friendSect!=GameData.getInstance().getPlayer().friendSect
					        || targetPlayer.relation == 2 
					        || targetPlayer.relation == 3
					        || targetPlayer.level<20
					        || GameData.getInstance().getPlayer().level<30
					        || GameData.getInstance().getPlayer().level<targetPlayer.level+10
					  )	)
			  ) {
				paint.setAlpha(100);
			    buttons[i].draw(canvas, paint);
			    // Paint.reset restores every setting of paint to its default, not just alpha, so
			    // later draws use a default paint.
			    paint.reset();
			} else {
				buttons[i].draw(canvas, paint);
			}
		}
		super.draw(canvas, paint);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	
	@Override
	public boolean onTouchDown(MotionEvent event) {
		// 按钮
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].onHover(event.getX(), event.getY());
		}
		super.onPress(event);
		return false;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}
	
	@Override
    public boolean onTouchUp(MotionEvent event) {
		// Cases 3, 4 and 5 can return early, which skips super.onRelease and leaves the remaining
		// buttons unchecked.
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].onTap(event.getX(), event.getY())) {
				selectedIndex = (byte) i;
				switch (selectedIndex) {
				case 0:
				    // 查看
				    GameView.getInstance().sendRequest(new CheckPlayerInfoRequest(
				    		(short) 648,
							targetPlayer.playerId));
				    break;
				case 1:
				    // 聊天
				    MenuChat menuChat = new MenuChat();
				    // The chat page gets channel 4 and the target's name and id before it is
				    // added.
				    menuChat.channelIndex = 4;
				    menuChat.chatTarget=targetPlayer.playerName;
				    menuChat.playerId=targetPlayer.playerId;
				    GameView.getInstance().addPage(menuChat);
				    break;
				case 2:
				    // 邮件
				    MenuWriteMail menuWriteMail = new MenuWriteMail();
				    menuWriteMail.recipientName=targetPlayer.playerName;
				    // Mail passes the recipient's name on the page but its id through the shared
				    // GameData field.
				    GameData.getInstance().targetPlayerId=targetPlayer.playerId;
				    GameView.getInstance().addPage(menuWriteMail);
				    break;
				case 3:
				    // 拜师
				    MiscUtil.logInfo(this.getClass(), "拜师");
				    // When the rule fails, the method returns without closing the page, matching
				    // the dimmed look from onDraw.
				    if(targetPlayer.friendSect!=GameData.getInstance().getPlayer().friendSect
				    	|| targetPlayer.relation == 2 
				    	|| targetPlayer.relation == 3
				    	|| targetPlayer.level<30
				    	|| GameData.getInstance().getPlayer().level<20
				    	|| targetPlayer.level<GameData.getInstance().getPlayer().level+10
				    ) return false;
				    
				    // A target whose friendMode is 0 gets a request whose last argument is 0 here
				    // and 1 for case 4; any other friendMode shows a dialog instead.
				    if(targetPlayer.friendMode == 0){
				    	GameView.getInstance().sendRequest(new NameValueRequest(
				    			(short) 546,
								GameData.getInstance().getPlayer().playerId,
								GameData.getInstance().getPlayer().playerName,
								targetPlayer.playerId,0));
				    }
				    else{
				    	showMessage(getContext2().getString(R.string.xxtx_player2));
				    }
				    GameView.getInstance().closePage(this);
				    break;
				case 4:
				    // 收徒
				    MiscUtil.logInfo(this.getClass(), "收徒");
				    // These are the same conditions as the dimming rule for button 4 in onDraw.
				    if(targetPlayer.friendSect!=GameData.getInstance().getPlayer().friendSect
					    	|| targetPlayer.relation == 2 
					    	|| targetPlayer.relation == 3
					    	|| targetPlayer.level<20
					    	|| GameData.getInstance().getPlayer().level<30
					    	|| GameData.getInstance().getPlayer().level<targetPlayer.level+10
					){
				    	return false;
				    }
				    if(targetPlayer.friendMode == 0){
				    	GameView.getInstance().sendRequest(new NameValueRequest(
				    			(short) 546,
								GameData.getInstance().getPlayer().playerId,
								GameData.getInstance().getPlayer().playerName,
								targetPlayer.playerId,1));
				    }
				    else{
				    	showMessage(getContext2().getString(R.string.xxtx_player2));
				    }
				    GameView.getInstance().closePage(this);
				    break;
				case 5:
					MiscUtil.logInfo(this.getClass(), "加为好友");
					// A friend entry with the target's id and item status 1 shows player4. A match
					// where the target status is not 5 and the item status is not 1 shows player3.
					// Both return without sending. A match with target status 5 falls through to
					// the request.
					int countcount = GameData.getInstance().getFriendList().size();
					for(int i2=0; i2<countcount; i2++){
						Player item = (Player)GameData.getInstance().getFriendList().get(i2);
		                // The first branch excludes item relation 1, so a matching entry with
		                // relation 1 always reaches the second branch, whatever the target's
		                // relation.
		                if(targetPlayer.playerId==item.playerId && targetPlayer.relation!=5 && item.relation!=1){
		                	showMessage(getContext2().getString(R.string.xxtx_player3));
		                	GameView.getInstance().closePage(this);
		                	return false;
	                	}
	                    else if(targetPlayer.playerId==item.playerId && item.relation==1){
	                    	showMessage(getContext2().getString(R.string.xxtx_player4));
		                	GameView.getInstance().closePage(this);
		                	return false;
	                    }
		            }
					// The request is only reached when no friend-list entry triggered a dialog;
					// the friendMode check then works as in cases 3 and 4.
					if(targetPlayer.friendMode == 0){
					    GameView.getInstance().sendRequest(new RoleNameRequest2(
					    		(short) 534,
								GameData.getInstance().getPlayer().playerId,
								GameData.getInstance().getPlayer().playerName,
								targetPlayer.playerId));
					}
					else{
				    	showMessage(getContext2().getString(R.string.xxtx_player2));
				    }
					GameView.getInstance().closePage(this);
					break;
				case 6:
					MiscUtil.logInfo(this.getClass(), "拉黑操作");
					// The blacklist is searched by playerId, and the search stops at the first
					// match.
					int count = GameData.getInstance().getBlacklist().size();
					for(int i3=0; i3<count; i3++){
					    if(((Player)GameData.getInstance().getBlacklist().get(i3)).playerId==targetPlayer.playerId){
					    	isBlacklisted = true;
					    	break;
					    }
					}
					// A target already on the blacklist gets a dialog; otherwise a request with
					// the local and target ids is sent.
					if (isBlacklisted) {
						MiscUtil.logInfo(this.getClass(), "黑名单已存在");
						showMessage(getContext2().getString(R.string.xxtx_blacker));
					} else {
					    GameView.getInstance().sendRequest(new RolePairRequest(
					    		(short) 562,
								GameData.getInstance().getPlayer().playerId, targetPlayer.playerId));
					}
					// The page closes on both paths.
					GameView.getInstance().closePage(this);
					break;
				}
			}
		}
		// The base class gets the release only when no early return happened above.
		super.onRelease(event,this);
		return false;
	}
	
	@Override
	public boolean onTap(MotionEvent event) {
		super.onOutsideTouch(event,this);
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent event) {
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent event) {
	}
	
	@Override
	public void onShow() {
		this.topImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherBackgroundClip1,
				"SUBPAGE_IMG", true,
				getContext2());
		this.middleImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherBackgroundClip2,
				"SUBPAGE_IMG", true,
				getContext2());
		this.bottomImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherBackgroundClip3,
				"SUBPAGE_IMG", true,
				getContext2());
		
		topHeight = this.topImage.getHeight();
		middleHeight = this.middleImage.getHeight();
		bottomHeight = this.bottomImage.getHeight();
		
		setInitialized(true);
		// The position uses the same rule as the two-button menu, 200 px left of x = 800 minus the
		// width.
		setX(800 - this.topImage.getWidth() - 200);
		
		setY(100);
		setWidth(this.topImage.getWidth());
		// The height counts three middle pieces to match onDraw.
		setHeight(topHeight+middleHeight*3+bottomHeight);
		
		buttons = new SpriteItem[7];

		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new SpriteItem();
			buttons[i].setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
							+ buttonKeys[i],
							"SUBPAGE_IMG", true,
							getContext2()));
			// 布局坐标
			if (i % 2 == 0) {
				buttons[i].setBaseX(getPosX()
								+ 10);
			} else {
				buttons[i].setBaseX(getPosX()
								+ 130);
			}
			// With no -20 offset, rows sit at multiples of button height + 25 below the top piece;
			// a 40 px button gives offsets 0, 65, 130 and 195, and button 6 sits alone in the left
			// column of the fourth row.
			buttons[i].setBaseY(getPosY()
							+ topHeight
							+ ((buttons[i].getBitmap().getHeight() + 25) * (i / 2))
							);
		}

		// 设置返回按钮
		super.init(true, false,UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack1, 
				UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack2,this.topImage.getWidth()-40, -10);
		
	}

    @Override
    public void onUpdate() {
    }

    @Override
    public void onDestroy() {
    }
}
