/*
 * Six-action variant of the player popup, built by onShow, painted by onDraw and dispatched by
 * onTap. onShow lays the buttons out in two columns over a header, two rows and a footer. onDraw
 * paints every button at full opacity with no availability check. onTap opens chat or mail, or
 * sends the view, friend, invite or blacklist requests, then closes the page. target must be set
 * before a tap, and dialogs from showMessage report to MenuTeamOption2Callback.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.net.MailRequest;
import com.ralrimex.net.RoleNameRequest2;
import com.ralrimex.net.RolePairRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

public class MenuTeamOption2 extends SubViewInterface {
	public Player target;
	/**
	 * Created in onShow; index i pairs with labelKeys[i] and with case i in onTap.
	 */
	private SpriteItem[] buttons;// 0 查看, 1 聊天, 2 写信, 3 加好友, 4 邀请帮会, 5 拉黑
	private byte selectedIndex;
	private Bitmap headerBitmap, rowBitmap, footerBitmap;
	private int headerHeight, rowHeight, footerHeight;
	private String[] labelKeys = { UiResourceNames.otherButtonCheck, UiResourceNames.otherButtonChat,
			UiResourceNames.otherButtonEmail, UiResourceNames.otherButtonAddfriend,
			UiResourceNames.otherButtonInviteGang, UiResourceNames.otherButtonBlack};
	/**
	 * Set true when the case 5 scan finds the target in the blacklist.
	 */
	private boolean blacklistFound=false;
	private void showMessage(final String p) {
		GameDialog temp = new GameDialog(5,
				0);
		temp.setMessage(p);
		temp.setResultListener(new MenuTeamOption2Callback(MenuTeamOption2.this));	
		GameView.getInstance().addPage(temp);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getPosX(), getPosY(),
				20);
		// Two rows, so the footer sits at headerHeight + 2 * rowHeight, matching setHeight in
		// onShow.
		for (int i = 0; i < 2; i++) {
			BitmapDrawer.drawAligned(canvas, paint, rowBitmap, getPosX(), getPosY() + headerHeight
					+ i * rowHeight, 20);
		}
		BitmapDrawer.drawAligned(canvas, paint, footerBitmap, getPosX(),
				getPosY() + headerHeight + 2 * rowHeight, 20);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].draw(canvas, paint);
		}
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float v1, float v2) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float v1, float v2) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// The hit test runs before onOutsideTouch, the reverse of the twelve-button menu.
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].onTap(e.getX(), e.getY())) {
				selectedIndex = (byte) i;
				switch (selectedIndex) {
				case 0:
					GameView.getInstance().sendRequest(
							new CheckPlayerInfoRequest(
									(short) 648, target.playerId));
					// Cases that break reach the shared closePage after the switch, so viewing a
					// profile closes this popup here.
					break;
				case 1: {
					MenuChat chat = new MenuChat();
					chat.channelIndex = 4;
					chat.chatTarget = target.playerName;
					chat.playerId = target.playerId;
					GameView.getInstance().addPage(chat);
					break;
				}
				case 2:
					MenuWriteMail temp = new MenuWriteMail();
					temp.recipientName = target.playerName;
					GameData.getInstance().targetPlayerId = target.playerId;
					GameView.getInstance().addPage(temp);
					break;
				case 3: {
					// Same friend-list rules as the twelve-button menu: relation 1 gives
					// xxtx_player4, any other match gives xxtx_player3 unless target.relation is
					// 5, and no match sends request 534.
					int size = GameData.getInstance().getFriendList().size();
					for (int i1 = 0; i1 < size; i1++) {
						Player checkFriend=(Player)GameData.getInstance().getFriendList().get(i1);
						if(target.playerId==checkFriend.playerId&&target.relation!=5&&checkFriend.relation!=1){
							showMessage(getContext2().getString(R.string.xxtx_player3));
							GameView.getInstance().closePage(this);
							return false;
						}
						if(target.playerId==checkFriend.playerId&&checkFriend.relation==1){
							showMessage(getContext2().getString(R.string.xxtx_player4));
							GameView.getInstance().closePage(this);
							return false;
						}
					}
					GameView.getInstance().sendRequest(
							new RoleNameRequest2(
									(short) 534,GameData.
									getInstance().getPlayer().playerId,GameData.getInstance().
									getPlayer().playerName,target.playerId));
					GameView.getInstance().closePage(this);					
					return false;
				}
				// Needs target level 20 or more, the player's defaultIndexD set and the target's
				// at -1; otherwise it returns with the page open.
				case 4:
					// 邀请帮会
					if (target.level >= 20 && GameData.getInstance().getPlayer().defaultIndexD != -1
							&& target.defaultIndexD==-1) {
						GameView.getInstance().sendRequest(
								new MailRequest(
										(short) 1088,
										GameData.getInstance().getPlayer().playerId,GameData.getInstance().getPlayer().playerName,target.playerId));
							GameView.getInstance().closePage(this);
						}else{
						return false;
					}
					break;
				case 5: {
					MiscUtil.logInfo(getClass(), "拉黑操作");
					// Stops at the first blacklist entry whose playerId equals the target's; a
					// match shows a message, and no match sends request 562.
					int size = GameData.getInstance().getBlacklist().size();
					for (int i1 = 0; i1 < size; i1++) {
						if (((Player) GameData.getInstance().getBlacklist().get(i1)).playerId == target.playerId) {
							blacklistFound=true;
							break;
						}
					}
					if (blacklistFound) {
						MiscUtil.logInfo(getClass(), "黑名单已存在");
						showMessage(getContext2().getString(R.string.xxtx_blacker));
					} else {
						GameView.getInstance().sendRequest(
								new RolePairRequest(
										(short) 562,
										GameData.getInstance().getPlayer().playerId,target.playerId));
					}
					GameView.getInstance().closePage(this);	
					return false;
				}
				default:
					break;
				}
				// Shared close for every case that breaks out of the switch.
				GameView.getInstance().closePage(this);
			}
			
		}
		// Runs after the loop on every tap that has not already returned, including taps that hit
		// a button and broke out.
		super.onOutsideTouch(e, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onShow() {
		headerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackgroundClip1, "SUBPAGE_IMG", true, getContext2());
		rowBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackgroundClip2, "SUBPAGE_IMG", true, getContext2());
		footerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackgroundClip3, "SUBPAGE_IMG", true, getContext2());
		headerHeight = headerBitmap.getHeight();
		rowHeight = rowBitmap.getHeight();
		footerHeight = footerBitmap.getHeight();

		// Same placement as the twelve-button menu, with the height covering only two rows.
		setX(800 - headerBitmap.getWidth() - 200);
		setY(100);
		setWidth(headerBitmap.getWidth());
		setHeight(headerHeight + 2
				* rowHeight + footerHeight);

		buttons = new SpriteItem[6];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new SpriteItem();
			buttons[i].setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder30 + labelKeys[i], "SUBPAGE_IMG", true,
					getContext2()));
			if (i % 2 == 0) {
				buttons[i].setBaseX(getPosX() + 10);
			} else {
				buttons[i].setBaseX(getPosX() + 130);
			}
			// Rows start exactly at the header's bottom edge, without the 5 px upward shift of the
			// other menu.
			buttons[i].setBaseY(getPosY() -0+headerHeight*1 + (buttons[i].getBitmap()
					.getHeight() + 25) * (i / 2));
		}
		super.init(true, false, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2, headerBitmap.getWidth() - 40, -10);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDestroy() {
	}

}
