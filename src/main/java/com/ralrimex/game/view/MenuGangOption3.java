/*
 * Shows a popup of twelve image buttons in two columns over a header, four tiled row backgrounds
 * and a footer, each button acting on the public target Player. The opener must assign target
 * before the page is drawn or tapped, because onDraw and onTap read its fields directly. onShow
 * loads the bitmaps and lays out the buttons. onDraw dims two buttons whose sect, relation and
 * level tests fail. onTap turns the hit button's index into a request sent through
 * GameView.sendRequest or into a new page, reading the own player, friend list and blacklist from
 * the GameData singleton.
 */
package com.ralrimex.game.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.net.CraftRequest;
import com.ralrimex.net.RoleNameRequest2;
import com.ralrimex.net.NameValueRequest;
import com.ralrimex.net.RolePairRequest;
import com.ralrimex.net.SwapRequest;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

public class MenuGangOption3 extends SubViewInterface {
	private Bitmap headerBitmap;// 标题背景
	private Bitmap rowBitmap;// 普通行背景
	private Bitmap footerBitmap;// 底边背景
	private int headerHeight;
	private int rowHeight;
	private int footerHeight;
	private SpriteItem[] buttons;// 按钮
	/**
	 * Index of the last tapped button; with twelve buttons the byte cast never truncates, and it
	 * is read only by the switch in onTap.
	 */
	private byte selectedIndex;

	/**
	 * Player every action targets; it has to be set before onDraw or onTap runs.
	 */
	public Player target;

	/**
	 * Position here becomes the button index, so the switch cases in onTap and the index 8 and 9
	 * dimming tests in onDraw depend on this order; onShow reads entries 0 to 11, so the array
	 * needs at least twelve.
	 */
	private String[] buttonImageKeys = new String[] { UiResourceNames.otherButtonRenming,// 任命帮主
			UiResourceNames.otherButtonFubanzhu,// 任命副帮主
			UiResourceNames.otherButtonJingying,// 任命精英弟子
			UiResourceNames.otherButtonJiechu,// 解除任命
			UiResourceNames.otherButtonKaichu,// 开除

			UiResourceNames.otherButtonCheck,// 查看
			UiResourceNames.otherButtonChat,// 私聊
			UiResourceNames.otherButtonEmail,// 发送邮件

			UiResourceNames.otherButtonBaishi,// 拜师
			UiResourceNames.otherButtonShoutu,// 收徒

			UiResourceNames.otherButtonAddfriend,// 设为好友
			UiResourceNames.otherButtonBlack// 拉黑
	};

	@Override
	public void onUpdate() {

	}

	@Override
	public void onShow() {

		// All three backgrounds come from the "SUBPAGE_IMG" cache group; their heights are kept in
		// fields so layout and onDraw can stack them without querying the bitmaps again.
		this.headerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackgroundClip1, "SUBPAGE_IMG", true,
				getContext2());
		this.rowBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackgroundClip2, "SUBPAGE_IMG", true,
				getContext2());
		this.footerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackgroundClip3, "SUBPAGE_IMG", true,
				getContext2());

		this.headerHeight = this.headerBitmap.getHeight();
		this.rowHeight = this.rowBitmap.getHeight();
		this.footerHeight = this.footerBitmap.getHeight();

		this.setInitialized(true);

		// The panel's right edge sits 200 pixels left of x = 800; a 240-pixel-wide header, for
		// example, puts x at 360.
		this.setX(800 - this.headerBitmap.getWidth() - 200);
		this.setY(100);
		this.setWidth(this.headerBitmap.getWidth());
		// The height covers the header, four row tiles and the footer, the same stack that onDraw
		// paints.
		this.setHeight(headerHeight + rowHeight * 4 + footerHeight);

		// 初始化按钮
		this.buttons = new SpriteItem[12];
		for (int i = 0; i < buttons.length; i++) {
			this.buttons[i] = new SpriteItem();
			this.buttons[i].setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder30 + this.buttonImageKeys[i],
					"SUBPAGE_IMG", true, getContext2()));
			// 每行两个按钮
			if (i % 2 == 0) {
				this.buttons[i].setBaseX(this.getX() + 10);
			} else {
				this.buttons[i].setBaseX(this.getX() + 130);
			}

			// Each row steps down by 25 plus that button's own image height; with 40-pixel images,
			// button 5 (row 2) lands at y + headerHeight + 130.
			this.buttons[i].setBaseY(this.getY() + headerHeight
					+ (25 + buttons[i].getBitmap().getHeight()) * (i / 2));
		}

		// Passes the back-button image pair and offsets of header width minus 40 and -10 to the
		// base class.
		super.init(true, false, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack2, headerBitmap
						.getWidth() - 40, -10);

	}

	@Override
	public void onDraw(Canvas canvas) {
		// Paint order is header, row tiles, footer, buttons, then super.draw, so later layers
		// cover the background.
		BitmapDrawer.drawAligned(canvas, paint, this.headerBitmap, this.getX(),
				this.getY(), 20);

		for (int i = 0; i < 4; i++) {
			BitmapDrawer.drawAligned(canvas, paint, this.rowBitmap, this.getX(),
					this.getY() + headerHeight + rowHeight * i, 20);
		}

		BitmapDrawer.drawAligned(canvas, paint, this.footerBitmap, this.getX(),
				this.getY() + headerHeight + rowHeight * 4, 20);
		for (int i = 0; i < this.buttons.length; i++) {
			// Button 8 is drawn at alpha 100 when sects differ, relation is 2 or 3, the target is
			// below level 30, the own player is below 20, or the target is under own level + 10;
			// with own 25 and target 34, 34 < 35 dims it. These tests are identical to the early
			// return in onTap case 8, so change both together.
			if ((i == 8)
					&& (this.target.friendSect != GameData.getInstance()
							.getPlayer().friendSect
							|| this.target.relation == 2
							|| this.target.relation == 3
							|| this.target.level < 30
							|| GameData.getInstance().getPlayer().level < 20 || this.target.level < GameData
							.getInstance().getPlayer().level + 10)) {
				// paint is shared, so reset restores full opacity before the next button and
				// super.draw.
				paint.setAlpha(100);
				this.buttons[i].draw(canvas, paint);
				paint.reset();
			} else if ((i == 9)
					&& (this.target.friendSect != GameData.getInstance()
							.getPlayer().friendSect
							|| this.target.relation == 2
							|| this.target.relation == 3
							|| this.target.level < 20
							|| GameData.getInstance().getPlayer().level < 30 || GameData
							.getInstance().getPlayer().level < this.target.level + 10)) {
				paint.setAlpha(100);
				this.buttons[i].draw(canvas, paint);
				paint.reset();

			} else {
				this.buttons[i].draw(canvas, paint);
			}

		}

		super.draw(canvas, paint);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Every button's hover state is updated from the touch point before the base class handles
		// the press.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].onHover(e.getX(), e.getY());
		}
		super.onPress(e);
		return false;
	}

	/**
	 * Set by the blacklist action when the target's id is found in getBlacklist().
	 */
	private boolean blacklisted = false;

	/**
	 * The dialog closes this menu when it reports any result; the callers in onTap also call
	 * closePage right after showMessage.
	 */
	private void showMessage(String message) {
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(message);
		dialog.setResultListener(new ResultListener() {

			@Override
			public void onResult(int result) {
				GameView.getInstance().closePage(MenuGangOption3.this);
			}
		});
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Every button whose onTap reports a hit is handled in turn, and the event then goes to
		// super.onOutsideTouch unless a case returns early.
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].onTap(e.getX(), e.getY())) {
				selectedIndex = (byte) i;
				switch (this.selectedIndex) {
				case 0:
					MiscUtil.logInfo(this.getClass(), "-----任命帮主");
					// Cases 0 to 3 send the same code-1104 request with own playerId,
					// defaultIndexD and the target's id; only the last argument differs, and it
					// equals the case index.
					GameView.getInstance().sendRequest(
							new SwapRequest(
									(short) 1104,
									GameData.getInstance().getPlayer().playerId,
									GameData.getInstance().getPlayer().defaultIndexD,
									this.target.playerId, 0));
					GameView.getInstance().closePage(this);
					break;
				case 1:
					MiscUtil.logInfo(this.getClass(), "-----任命副帮主");
					GameView.getInstance().sendRequest(
							new SwapRequest(
									(short) 1104,
									GameData.getInstance().getPlayer().playerId,
									GameData.getInstance().getPlayer().defaultIndexD,
									this.target.playerId, 1));
					GameView.getInstance().closePage(this);
					break;
				case 2:
					MiscUtil.logInfo(this.getClass(), "-----任命精英帮众");
					GameView.getInstance().sendRequest(
							new SwapRequest(
									(short) 1104,
									GameData.getInstance().getPlayer().playerId,
									GameData.getInstance().getPlayer().defaultIndexD,
									this.target.playerId, 2));
					GameView.getInstance().closePage(this);
					break;
				case 3:
					MiscUtil.logInfo(this.getClass(), "-----解除任命");

					// When the target's gangRole is 3, no request is sent and the xxtx_gang_bang
					// message is shown instead; the page is closed in both branches.
					if (this.target.gangRole == 3) {
						showMessage(getContext2().getString(
								R.string.xxtx_gang_bang));
					} else {
						GameView.getInstance().sendRequest(
								new SwapRequest(
										(short) 1104,
										GameData.getInstance().getPlayer().playerId,
										GameData.getInstance().getPlayer().defaultIndexD,
										this.target.playerId, 3));
					}
					GameView.getInstance().closePage(this);
					break;
				case 4:
					MiscUtil.logInfo(this.getClass(), "-----开除");
					// Same three ids as the 1104 requests, but a code-1094 CraftRequest with no
					// trailing argument.
					GameView.getInstance().sendRequest(
							new CraftRequest((short) 1094,
									GameData.getInstance().getPlayer().playerId,
									GameData.getInstance().getPlayer().defaultIndexD,
									this.target.playerId));
					GameView.getInstance().closePage(this);
					break;
				case 5:

					// Cases 5 to 7 leave this page open: 5 sends a code-648 request carrying only
					// the target id, 6 opens a chat page, and 7 opens a mail page.
					GameView.getInstance().sendRequest(
							new CheckPlayerInfoRequest((short) 648,
									this.target.playerId));
					break;

				case 6:

					MenuChat chat = new MenuChat();
					// Private chat uses channel 4 and is addressed by both the target's name and
					// id.
					chat.channelIndex = 4;
					chat.chatTarget = this.target.playerName;
					chat.playerId = this.target.playerId;
					GameView.getInstance().addPage(chat);

					break;

				case 7:

					MenuWriteMail mail = new MenuWriteMail();
					mail.recipientName = this.target.playerName;
					// The mail page gets only the name; the target id goes to
					// GameData.targetPlayerId.
					GameData.getInstance().targetPlayerId = this.target.playerId;
					GameView.getInstance().addPage(mail);

					break;
				case 8:
					MiscUtil.logInfo(this.getClass(), "拜师");
					// When the test fails, the method returns at once, skipping closePage and
					// onOutsideTouch, so a tap on the dimmed button leaves the menu open.
					// Otherwise friendMode 0 sends code 546 with own id, own name, target id and
					// 0, and any other friendMode shows xxtx_player2.
					if (this.target.friendSect != GameData.getInstance()
							.getPlayer().friendSect
							|| this.target.relation == 2
							|| this.target.relation == 3
							|| this.target.level < 30
							|| GameData.getInstance().getPlayer().level < 20
							|| this.target.level < GameData.getInstance()
									.getPlayer().level + 10)
						return false;

					else {
						if (this.target.friendMode == (byte) 0)
							GameView.getInstance().sendRequest(
									new NameValueRequest(
											(short) 546, GameData
													.getInstance().getPlayer().playerId,
											GameData.getInstance().getPlayer().playerName,
											this.target.playerId, 0));
						else {
							showMessage(getContext2().getString(
									R.string.xxtx_player2));
						}
					}
					GameView.getInstance().closePage(this);
					break;
				case 9:
					MiscUtil.logInfo(this.getClass(), "收徒");
					if (this.target.friendSect != GameData.getInstance()
							.getPlayer().friendSect
							|| this.target.relation == 2
							|| this.target.relation == 3
							|| this.target.level < 20
							|| GameData.getInstance().getPlayer().level < 30
							|| GameData.getInstance().getPlayer().level < this.target.level + 10)
						return false;

					else {
						// Same request as case 8, but with last argument 1.
						if (this.target.friendMode == (byte) 0)
							GameView.getInstance().sendRequest(
									new NameValueRequest(
											(short) 546, GameData
													.getInstance().getPlayer().playerId,
											GameData.getInstance().getPlayer().playerName,
											this.target.playerId, 1));
						else {
							showMessage(getContext2().getString(
									R.string.xxtx_player2));
						}
					}
					GameView.getInstance().closePage(this);
					break;

				case 10:
					MiscUtil.logInfo(this.getClass(), "加为好友");
					// A matching entry whose relation is 1 gives xxtx_player4; a match with any
					// other entry relation gives xxtx_player3 unless target.relation is 5, in
					// which case neither branch fires and the scan goes on. Each message branch
					// closes the page and returns false.
					for (int k = 0, l = GameData.getInstance().getFriendList()
							.size(); k < l; k++) {

						Player player = (Player) GameData.getInstance()
								.getFriendList().get(k);
						// 目标已在好友列表中
						if ((this.target.playerId == player.playerId)
								&& this.target.relation != 5
								&& player.relation != 1) {
							showMessage(getContext2().getString(
									R.string.xxtx_player3));
							GameView.getInstance().closePage(this);
							return false;
						}
						// 列表中的记录状态为1
						else if ((this.target.playerId == player.playerId)
								&& player.relation == 1) {
							showMessage(getContext2().getString(
									R.string.xxtx_player4));
							GameView.getInstance().closePage(this);
							return false;
						}
					}
					// Reached when no entry blocked the request; friendMode 0 sends code 534 with
					// own id, own name and target id, and any other mode shows xxtx_player2.
					if (this.target.friendMode == (byte) 0)
						GameView.getInstance().sendRequest(
								new RoleNameRequest2((short) 534,
										GameData.getInstance().getPlayer().playerId,
										GameData.getInstance().getPlayer().playerName,
										this.target.playerId));
					else {
						showMessage(getContext2().getString(
								R.string.xxtx_player2));
					}
					GameView.getInstance().closePage(this);
					break;
				case 11:
					MiscUtil.logInfo(this.getClass(), "拉黑操作");
					// blacklisted is a field that is not cleared before the scan, so once set it
					// stays true for any later tap on this instance.
					for (int k = 0, j = GameData.getInstance().getBlacklist()
							.size(); k < j; k++) {
						if (((Player) GameData.getInstance().getBlacklist().get(
								k)).playerId == this.target.playerId) {
							this.blacklisted = true;
							break;
						}
					}
					if (blacklisted) {
						MiscUtil.logInfo(this.getClass(), "黑名单已存在");
						// 提示已加为黑名单
						showMessage(getContext2()
								.getString(R.string.xxtx_blacker));
					} else
						GameView.getInstance().sendRequest(
								new RolePairRequest((short) 562,
										GameData.getInstance().getPlayer().playerId,
										this.target.playerId));
					GameView.getInstance().closePage(this);
					break;

				}

			}

		}
		// Every path returns false, so the tap is never reported as consumed.
		super.onOutsideTouch(e, this);
		return false;
	}

}
