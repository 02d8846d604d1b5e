/*
 * Shows a ten-button variant of the same target-player popup, with three row tiles and the button
 * grid shifted 15 pixels up. Compared with the twelve-button menu, the first two role actions are
 * absent. The remaining role action refuses when the target's gangRole is already 2. target must
 * be set by the opener before onDraw or onTap. onShow builds the layout, onDraw dims buttons 6 and
 * 7, and onTap maps indices 0 to 9 to requests sent through GameView or to new pages, reading the
 * own player, friend list and blacklist from GameData.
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

public class MenuGangOption4 extends SubViewInterface {
	private Bitmap headerBitmap;// 标题背景
	private Bitmap rowBitmap;// 普通行背景
	private Bitmap footerBitmap;// 底边背景
	private int headerHeight;
	private int rowHeight;
	private int footerHeight;
	private SpriteItem[] buttons;// 按钮
	/**
	 * Holds the last tapped index; it is read only by the onTap switch.
	 */
	private byte selectedIndex;

	public Player target;

	/**
	 * The order fixes button indices: onTap cases 0 to 9 and the dimming of 6 and 7 depend on it,
	 * and onShow reads all ten entries.
	 */
	private String[] buttonImageKeys = new String[] {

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

		// Backgrounds come from the "SUBPAGE_IMG" cache group, and their heights are cached for
		// layout and drawing.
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

		// With a 240-pixel-wide header, x = 800 - 240 - 200 = 360.
		this.setX(800 - this.headerBitmap.getWidth() - 200);
		this.setY(100);
		this.setWidth(this.headerBitmap.getWidth());
		// Three row tiles here, matching the three drawn in onDraw.
		this.setHeight(headerHeight + rowHeight * 3 + footerHeight);

		// 初始化按钮
		this.buttons = new SpriteItem[10];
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

			// The -15 lifts the whole grid; with 40-pixel images, button 9 (row 4) sits at y +
			// headerHeight - 15 + 65 * 4 = y + headerHeight + 245.
			this.buttons[i].setBaseY(this.getY() + headerHeight - 15
					+ (25 + buttons[i].getBitmap().getHeight()) * (i / 2));
		}

		// Back-button images and offsets of header width minus 40 and -10 go to the base class.
		super.init(true, false, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack2, headerBitmap
						.getWidth() - 40, -10);

	}

	@Override
	public void onDraw(Canvas canvas) {
		// Background first, then buttons, then super.draw on top.
		BitmapDrawer.drawAligned(canvas, paint, this.headerBitmap, this.getX(),
				this.getY(), 20);

		for (int i = 0; i < 3; i++) {
			BitmapDrawer.drawAligned(canvas, paint, this.rowBitmap, this.getX(),
					this.getY() + headerHeight + rowHeight * i, 20);
		}

		BitmapDrawer.drawAligned(canvas, paint, this.footerBitmap, this.getX(),
				this.getY() + headerHeight + rowHeight * 3, 20);
		for (int i = 0; i < this.buttons.length; i++) {
			// Buttons at index 6 and 7 are drawn at alpha 100 under these rank, sect and relation
			// tests. For index 6, the target must be at least 10 ranks above the own player.
			if ((i == 6)
					&& (this.target.friendSect != GameData.getInstance()
							.getPlayer().friendSect
							|| this.target.relation == 2
							|| this.target.relation == 3
							|| this.target.level < 30
							|| GameData.getInstance().getPlayer().level < 20 || this.target.level < GameData
							.getInstance().getPlayer().level + 10)) {
				paint.setAlpha(100);
				this.buttons[i].draw(canvas, paint);
				// Resetting the shared paint keeps the alpha of 100 from reaching later buttons
				// and super.draw.
				paint.reset();
			} else if ((i == 7)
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
		// Updates hover on all buttons before the base class handles the press.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].onHover(e.getX(), e.getY());
		}
		super.onPress(e);
		return false;
	}

	/**
	 * Set by case 9 when the target's id is found in getBlacklist().
	 */
	private boolean blacklisted = false;

	/**
	 * Any dialog result closes this menu, even though callers already call closePage themselves.
	 */
	private void showMessage(String message) {
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(message);
		dialog.setResultListener(new ResultListener() {

			@Override
			public void onResult(int result) {
				GameView.getInstance().closePage(MenuGangOption4.this);
			}
		});
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Each hit button is handled, then the tap goes to onOutsideTouch unless a case returned
		// early.
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].onTap(e.getX(), e.getY())) {
				selectedIndex = (byte) i;
				switch (this.selectedIndex) {
				case 0:
					MiscUtil.logInfo(this.getClass(), "-----任命精英帮众");
					// A target with gangRole 2 gets xxtx_gang_jinying; otherwise a code-1104
					// request with last argument 2 is sent; the page closes either way.
					if (this.target.gangRole == 2) {
						showMessage(getContext2().getString(
								R.string.xxtx_gang_jinying));
					} else {
						GameView.getInstance().sendRequest(
								new SwapRequest(
										(short) 1104,
										GameData.getInstance().getPlayer().playerId,
										GameData.getInstance().getPlayer().defaultIndexD,
										this.target.playerId, 2));
					}
					GameView.getInstance().closePage(this);
					break;

				case 1:
					MiscUtil.logInfo(this.getClass(), "-----解除任命");

					// A target with gangRole 3 gets xxtx_gang_bang; otherwise the same 1104
					// request is sent with argument 3.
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
				case 2:
					MiscUtil.logInfo(this.getClass(), "-----开除");
					// Code-1094 CraftRequest with own id, defaultIndexD and target id.
					GameView.getInstance().sendRequest(
							new CraftRequest((short) 1094,
									GameData.getInstance().getPlayer().playerId,
									GameData.getInstance().getPlayer().defaultIndexD,
									this.target.playerId));
					GameView.getInstance().closePage(this);
					break;
				case 3:

					// Cases 3 to 5 keep this page open: code-648 lookup, chat on channel 4, or
					// mail with the target id stored in GameData.targetPlayerId.
					GameView.getInstance().sendRequest(
							new CheckPlayerInfoRequest((short) 648,
									this.target.playerId));
					break;

				case 4:

					MenuChat chat = new MenuChat();
					chat.channelIndex = 4;
					chat.chatTarget = this.target.playerName;
					chat.playerId = this.target.playerId;
					GameView.getInstance().addPage(chat);

					break;

				case 5:

					MenuWriteMail mail = new MenuWriteMail();
					mail.recipientName = this.target.playerName;
					GameData.getInstance().targetPlayerId = this.target.playerId;
					GameView.getInstance().addPage(mail);

					break;
				case 6:
					MiscUtil.logInfo(this.getClass(), "拜师");
					// The same test as the index 6 dimming; on failure it returns before
					// closePage, so the menu stays. Otherwise friendMode 0 sends code 546 with
					// argument 0, and any other mode shows xxtx_player2.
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
				case 7:
					MiscUtil.logInfo(this.getClass(), "收徒");
					// The mirrored test for index 7; a pass with friendMode 0 sends code 546 with
					// argument 1.
					if (this.target.friendSect != GameData.getInstance()
							.getPlayer().friendSect
							|| this.target.relation == 2
							|| this.target.relation == 3
							|| this.target.level < 20
							|| GameData.getInstance().getPlayer().level < 30
							|| GameData.getInstance().getPlayer().level < this.target.level + 10)
						return false;

					else {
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

				case 8:
					MiscUtil.logInfo(this.getClass(), "加为好友");
					// An entry with relation 1 gives xxtx_player4; another match gives
					// xxtx_player3 unless target.relation is 5, when the scan continues; both
					// message paths close the page and return.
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
					// friendMode 0 sends code 534 with own id, own name and target id; any other
					// mode shows xxtx_player2.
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

				case 9:
					MiscUtil.logInfo(this.getClass(), "拉黑操作");
					// The flag is never cleared here, so a true value from an earlier tap still
					// shows xxtx_blacker; otherwise code 562 is sent with own and target ids.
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
		// All paths return false.
		super.onOutsideTouch(e, this);
		return false;
	}

}
