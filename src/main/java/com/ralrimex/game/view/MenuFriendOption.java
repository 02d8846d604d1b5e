/*
 * Shows a pop-up menu of twelve actions for one friend, drawn as a header, four middle rows and a
 * footer, with the action buttons laid out in two columns. onShow must run before onDraw or any
 * touch handler, because it loads the bitmaps, sets the position and size, and builds
 * optionButtons. The caller must assign friendInfo before onShow. onTouchDown highlights the
 * buttons under the finger, and onTouchUp acts on the tapped button by its index: it sends a
 * request through GameView, opens another page or shows a GameDialog. Actions whose conditions are
 * not met are drawn half-transparent in onDraw, and tapping one makes onTouchUp return early
 * without closing the menu.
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
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.net.MailRequest;
import com.ralrimex.net.NameValueRequest;
import com.ralrimex.net.RolePairRequest;
import com.ralrimex.net.TitleRequest2;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ClipboardUtil;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

public class MenuFriendOption extends SubViewInterface {
	// 头部图片
	private Bitmap headerBitmap;
	// 拉背景图片
	private Bitmap rowBitmap;
	// 尾部图片
	private Bitmap footerBitmap;
	/**
	 * Cached in onShow from the bitmap heights; onDraw stacks the panel pieces using these values.
	 */
	private int headerHeight, rowHeight, footerHeight;
	/**
	 * Built in onShow; index i uses optionImageNames[i], and the same index selects the case in
	 * onTouchUp and the dimming test in onDraw.
	 */
	private SpriteItem optionButtons[];
	/**
	 * The order here fixes each action's index, for example 3 is find master, 4 is take
	 * apprentice, 7 is sworn and 10 is unsworn, so reordering it changes the dispatch in
	 * onTouchUp.
	 */
	private String optionImageNames[] = { UiResourceNames.btnViewInfo,
			UiResourceNames.btnChat, UiResourceNames.btnMail, UiResourceNames.btnFindMaster,
			UiResourceNames.btnTakeApprentice, UiResourceNames.btnDeleteFriend, UiResourceNames.btnCopyName,
			UiResourceNames.btnSworn, UiResourceNames.btnInviteGuild, UiResourceNames.btnBlacklist,
			UiResourceNames.btnUnsworn, UiResourceNames.btnSendFlowers };
	private byte selectedIndex;// 选择操作项
	/**
	 * Read in onShow, onDraw and onTouchUp without a null check, so it must be set before the page
	 * is shown.
	 */
	public Player friendInfo;// 好友
	/**
	 * Set to true by the blacklist action when the friend's playerId is already in GameData's
	 * blacklist.
	 */
	private boolean blacklistChecked = false;

	public MenuFriendOption() {
		super();
	}

	/**
	 * 显示确定操作对话框
	 * 
	 * @param msg
	 *            提示信息
	 * @param type
	 *            '0'：解除结义 '1'：删除好友
	 */
	private void showConfirmDialog(String msg, int type) {
		// The type argument is handed to FriendOptionDialogListener together with this page, so
		// the listener can tell unsworn (0) from delete friend (1).
		GameDialog gdialog = new GameDialog(1, 2);
		gdialog.setMessage(msg);
		gdialog.setResultListener(new FriendOptionDialogListener(this, type));
		GameView.getInstance().addPage(gdialog);
	}

	/**
	 * 用户提示
	 * 
	 * @param msgContent
	 *            提示内容
	 */
	private void showMessageDialog(String msgContent) {
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(msgContent);
		dialog.setResultListener(new FriendOptionListener(this));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getPosX(), getPosY(),
				20);
		// Four middle rows, which matches the height set in onShow: headerHeight + rowHeight * 4 +
		// footerHeight.
		for (int i = 0; i < 4; i++) {
			BitmapDrawer.drawAligned(canvas, paint, rowBitmap, getPosX(), getPosY()
					+ headerHeight + rowHeight * i, 20);
		}

		BitmapDrawer.drawAligned(canvas, paint, footerBitmap, getPosX(), getPosY()
				+ headerHeight + rowHeight * 4, 20);

		// Each dimming test is the negation of the check that onTouchUp runs for the same index.
		// For example, for index 3, a friend at level 40 with a local player at level 25 passes,
		// since 40 >= 25 + 10, and is drawn normally, while a friend at level 34 fails and is
		// dimmed.
		for (int i = 0; i < optionButtons.length; i++) {
			// 不满足条件的操作项半透明显示
			if ((i == 3 && (friendInfo.friendSect != GameData.getInstance().getPlayer().friendSect
					|| friendInfo.relation == 2 || friendInfo.relation == 3
					|| friendInfo.level < 30 || GameData.getInstance().getPlayer().level < 20 || (friendInfo.level < GameData
					.getInstance().getPlayer().level + 10)))
					|| (i == 4 && (friendInfo.friendSect != GameData.getInstance().getPlayer().friendSect
							|| friendInfo.relation == 2 || friendInfo.relation == 3
							|| friendInfo.level < 20 || GameData.getInstance().getPlayer().level < 30 || (GameData
							.getInstance().getPlayer().level < friendInfo.level + 10)))
					|| (i == 7 && (friendInfo.intimacy < 900 || (friendInfo.relation <= 4 && friendInfo.relation >= 2)))
					|| (i == 8 && (friendInfo.level < 20
							|| GameData.getInstance().getPlayer().defaultIndexD == -1 || friendInfo.defaultIndexD != -1))
					|| (i == 10 && friendInfo.relation != 4)) {
				// An alpha of 100 out of 255 makes the button look disabled; the reset then
				// restores the shared paint so that the next button draws opaque.
				paint.setAlpha(100);
				optionButtons[i].draw(canvas, paint);
				paint.reset();
			} else {
				optionButtons[i].draw(canvas, paint);
			}

			if (isInitialized()) {
				paint.reset();
			}
		}

		// Drawn after the buttons, so the base class's parts appear on top of them.
		super.draw(canvas, paint);
	}

	@Override
	public boolean onScroll(MotionEvent coord, MotionEvent coord2, float distX,
			float distY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent coord) {
		// Every button gets the hover call, with no early exit, so each one updates its own
		// pressed state.
		for (int i = 0; i < optionButtons.length; i++) {

			optionButtons[i].onHover(coord.getX(), coord.getY());

		}
		super.onPress(coord);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent coord, MotionEvent coord2, float distX,
			float distY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent coord) {
		// Buttons are tested in index order; a case that fails its check returns at once, which
		// skips super.onRelease.
		for (int i = 0; i < optionButtons.length; i++) {

			if (optionButtons[i].onTap(coord.getX(), coord.getY())) {
				selectedIndex = (byte) i;
				switch (selectedIndex) {
				case 0:// 好友信息
					GameView.getInstance().sendRequest(
							new CheckPlayerInfoRequest((short) 648,
									friendInfo.playerId));
					GameView.getInstance().closePage(this);
					break;

				case 1:
					GameView.getInstance().closePage(this);
					MenuChat rightPage = new MenuChat();
					rightPage.channelIndex = 4;
					rightPage.chatTarget = friendInfo.playerName;
					rightPage.playerId = friendInfo.playerId;
					GameView.getInstance().addPage(rightPage);
					break;

				case 2:// 发邮件
					GameView.getInstance().closePage(this);
					MenuWriteMail mailpage = new MenuWriteMail();
					mailpage.recipientName = friendInfo.playerName;
					GameData.getInstance().targetPlayerId = ((Player) friendInfo).playerId;
					GameView.getInstance().addPage(mailpage);
					break;

				case 3: // 拜师
					MiscUtil.logInfo(this.getClass(), "拜师");
					// Find master requires the same sect, a relation other than 2 or 3, a friend
					// at level 30 or higher, a local player at level 20 or higher, and a friend at
					// least 10 levels above the player.
					if ((friendInfo.friendSect == GameData.getInstance().getPlayer().friendSect)
							&& friendInfo.relation != 2
							&& friendInfo.relation != 3
							&& friendInfo.level >= 30
							&& GameData.getInstance().getPlayer().level >= 20
							&& friendInfo.level >= (GameData.getInstance().getPlayer().level + 10)) {
						// With friendMode 0 the request carries the local player's id and name,
						// the friend's id and 0; any other mode shows a message instead of
						// sending.
						if (friendInfo.friendMode == 0) {
							GameView.getInstance()
									.sendRequest(
											new NameValueRequest(
													(short) 546,
													GameData.getInstance().getPlayer().playerId, GameData
															.getInstance().getPlayer().playerName,
													friendInfo.playerId, 0));
						} else {
							this.showMessageDialog(this.getContext2()
									.getString(R.string.xxtx_player2));
						}
					} else {
						// Leaves the menu open and skips onRelease, which matches the dimmed state
						// drawn for this button.
						return false;
					}
					GameView.getInstance().closePage(this);
					break;
				case 4:// 收徒
					MiscUtil.logInfo(this.getClass(), "收徒");
					// Take apprentice mirrors case 3 with the roles reversed. For example, a
					// player at level 35 and a friend at level 25 pass, since 35 >= 25 + 10. The
					// request differs from case 3 only in its last argument, 1.
					if ((friendInfo.friendSect == GameData.getInstance().getPlayer().friendSect)
							&& friendInfo.relation != 2
							&& friendInfo.relation != 3
							&& friendInfo.level >= 20
							&& GameData.getInstance().getPlayer().level >= 30
							&& GameData.getInstance().getPlayer().level >= (friendInfo.level + 10)) {
						if (friendInfo.friendMode == 0) {
							GameView.getInstance()
									.sendRequest(
											new NameValueRequest(
													(short) 546,
													GameData.getInstance().getPlayer().playerId, GameData
															.getInstance().getPlayer().playerName,
													friendInfo.playerId, 1));
						} else {
							this.showMessageDialog(this.getContext2()
									.getString(R.string.xxtx_player2));
						}
					} else {
						return false;
					}
					GameView.getInstance().closePage(this);
					break;
				case 5:// 删除好友
					MiscUtil.logInfo(this.getClass(), "删除好友");
					// The menu closes first; the confirmation dialog keeps a reference to this
					// page through its listener.
					GameView.getInstance().closePage(this);
					this.showConfirmDialog(
							this.getContext2().getString(
									R.string.xxtx_delete_player1), 1);
					break;

				case 6:// 复制角色名
					ClipboardUtil.copyText(friendInfo.playerName,
							getContext2());
					GameView.getInstance().closePage(this);
					break;

				case 7: // 结义
					MiscUtil.logInfo(this.getClass(), "结义");
					// Requires intimacy of at least 900 and a relation outside 2 to 4, which is
					// also the range where index 10 (relation 4) applies.
					if (friendInfo.intimacy >= 900
							&& (friendInfo.relation > 4 || friendInfo.relation < 2)) {
						GameView.getInstance().sendRequest(
								new TitleRequest2((short) 1122, GameData
										.getInstance().getPlayer().playerId, GameData.getInstance().getPlayer().playerName,
										((Player) friendInfo).playerId));
						GameView.getInstance().closePage(this);
					} else {
						return false;
					}
					break;

				case 8: // 邀请帮会
					MiscUtil.logInfo(this.getClass(), "邀请帮会");
					// Needs a friend at level 20 or higher, a local player whose defaultIndexD is
					// not -1, and a friend whose defaultIndexD is -1.
					if (friendInfo.level >= 20
							&& GameData.getInstance().getPlayer().defaultIndexD != -1
							&& friendInfo.defaultIndexD == -1) {
						GameView.getInstance().sendRequest(
								new MailRequest((short) 1088, GameData
										.getInstance().getPlayer().playerId, GameData.getInstance().getPlayer().playerName,
										((Player) friendInfo).playerId));
						GameView.getInstance().closePage(this);
					} else {
						return false;
					}

					break;

				case 9: // 拉黑好友
					MiscUtil.logInfo(this.getClass(), "拉黑操作");
					// A linear scan that compares playerId against each blacklist entry and stops
					// at the first match.
					int s = GameData.getInstance().getBlacklist().size();
					{
						for (int i1 = 0; i1 < s; i1++) {
							if (((Player) GameData.getInstance().getBlacklist().get(i1)).playerId == friendInfo.playerId) {
								this.blacklistChecked = true;
								break;
							}
						}
					}
					if (this.blacklistChecked) {
						MiscUtil.logInfo(this.getClass(), "黑名单已存在");
						this.showMessageDialog(this.getContext2().getString(
								R.string.xxtx_blacker));
					} else {
						GameView.getInstance().sendRequest(
								new RolePairRequest((short) 562,
										GameData.getInstance().getPlayer().playerId, friendInfo.playerId));
					}
					// Closes the menu whether a request was sent or the "already blacklisted"
					// message was shown.
					GameView.getInstance().closePage(this);

					break;

				case 10: // 解除结义
					MiscUtil.logInfo(this.getClass(), "解除结义");
					// Only relation 4 can be dissolved; the confirmation is shown with type 0.
					if (friendInfo.relation == 4) {
						this.showConfirmDialog(
								this.getContext2().getString(
										R.string.xxtx_friend_option), 0);
						GameView.getInstance().closePage(this);
					} else {
						return false;
					}
					break;

				case 11:// 送花
					int flowerNum = 0;
					int inBagId = 0;
					int flowerid;
					// The item id to look for depends only on whether the friend's level is 0.
					if (friendInfo.level == 0) {
						flowerid = 224;
					} else {
						flowerid = 72;
					}
					// 获取鲜花数量和
					int len = GameData.getInstance().getBagItemList().size();
					// Adds up count across every matching bag stack, and inBagId keeps the slot of
					// the last match. With no match, the send page gets a totalCount of 0 and an
					// inBagId of 0.
					for (int i1 = 0; i1 < len; i1++) {
						RoleTemplate rt = (RoleTemplate) GameData.getInstance().getBagItemList().get(i1);
						if (rt.id == flowerid) {
							flowerNum += rt.count;
							inBagId = rt.slot;
						}
					}

					MenuSendFlowers smf = new MenuSendFlowers();
					smf.propId = flowerid;
					smf.totalCount = flowerNum;
					smf.inBagId = inBagId;
					smf.searchName = friendInfo.playerName;
					smf.playerId = friendInfo.playerId;
					GameView.getInstance().addPage(smf);
					GameView.getInstance().closePage(this);
					break;

				}
			}
		}
		// Reached only when no case returned early.
		super.onRelease(coord, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent coord) {
		// Taps are passed to the base class's outside-touch handling with this page as the target.
		super.onOutsideTouch(coord, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent coord) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent coord) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent coord) {

	}

	@Override
	public void onShow() {
		// 装载图片资源
		headerBitmap = BitmapDrawer
				.getCachedBitmap(UiResourceNames.subpageDir + UiResourceNames.panelTop,
						"SUBPAGE_IMG", true, getContext2());

		rowBitmap = BitmapDrawer
				.getCachedBitmap(UiResourceNames.subpageDir + UiResourceNames.panelMiddle,
						"SUBPAGE_IMG", true, getContext2());

		footerBitmap = BitmapDrawer
				.getCachedBitmap(UiResourceNames.subpageDir + UiResourceNames.panelBottom,
						"SUBPAGE_IMG", true, getContext2());

		// These heights must be read before setHeight and before the buttons are positioned, since
		// both depend on them.
		headerHeight = headerBitmap.getHeight();
		rowHeight = rowBitmap.getHeight();
		footerHeight = footerBitmap.getHeight();

		this.setInitialized(true);
		// 设置基本位置
		this.setX(800 - headerBitmap.getWidth() - 200);
		this.setY(100);
		this.setWidth(headerBitmap.getWidth());
		this.setHeight(headerHeight + rowHeight * 4 + footerHeight);

		// 组装按钮
		optionButtons = new SpriteItem[12];
		// Even indices go to the left column (+10) and odd ones to the right (+130); the row is i
		// / 2. For example, i = 5 gives the right column and y = posY + headerHeight +
		// (buttonHeight + 25) * 2.
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i] = new SpriteItem();
			optionButtons[i].setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.subpageDir + optionImageNames[i],
					"SUBPAGE_IMG", true, getContext2()));

			if (i % 2 == 0) {
				optionButtons[i].setBaseX(getPosX() + 10);
			} else {
				optionButtons[i].setBaseX(getPosX() + 130);
			}
			optionButtons[i].setBaseY(getPosY() + headerHeight
					+ (optionButtons[i].getBitmap().getHeight() + 25) * (i / 2));
		}

		MiscUtil.logInfo(this.getClass(), "friend.shengwangType = "
				+ friendInfo.friendSect);
		MiscUtil.logInfo(this.getClass(), "shengwangType = "
				+ GameData.getInstance().getPlayer().friendSect);

		// Sets up the close button, offset to headerWidth - 40 horizontally and -10 vertically
		// from the panel.
		super.init(true,
				false,
				UiResourceNames.buttonDir + UiResourceNames.closeNormal,
				UiResourceNames.buttonDir + UiResourceNames.closePressed,
				headerBitmap.getWidth() - 40, -10);
	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onDestroy() {

	}

}
