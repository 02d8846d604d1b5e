/*
 * Shows a smaller pop-up menu with five friend actions: view info, chat, mail, copy name and
 * blacklist. None of them has conditions, so every button is drawn opaque and every tap acts. As
 * with the larger menu, friendInfo must be set and onShow must run before drawing or touches,
 * because onShow loads the panel bitmaps, sizes a panel with two middle rows and builds the
 * buttons. onTouchUp acts on the tapped index through GameView requests, new pages or a
 * GameDialog. The blacklist action also edits GameData's idle players list.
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
import com.ralrimex.net.RolePairRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ClipboardUtil;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

public class MenuFriendOption1 extends SubViewInterface {

	// 头部图片
	private Bitmap headerBitmap;
	// 拉背景图片
	private Bitmap rowBitmap;
	// 尾部图片
	private Bitmap footerBitmap;
	private int headerHeight, rowHeight, footerHeight;
	private SpriteItem optionButtons[];
	/**
	 * The array order fixes each button's index, and the switch cases in onTouchUp use the same
	 * indices.
	 */
	private String optionImageNames[] = { UiResourceNames.btnViewInfo,
			UiResourceNames.btnChat, UiResourceNames.btnMail, UiResourceNames.btnCopyName,
			UiResourceNames.btnBlacklist };
	private byte selectedIndex;//选择操作项
	public Player friendInfo;// 好友
	/**
	 * Set when the friend's playerId is found in GameData's blacklist during the blacklist action.
	 */
	private boolean blacklistChecked = false;

	public MenuFriendOption1() {
		super();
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
		dialog.setResultListener(new FriendOption1Listener(this));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getPosX(), getPosY(),
				20);
		// Two middle rows, matching setHeight in onShow; the five buttons take three rows (i / 2 =
		// 0, 1, 2).
		for (int i = 0; i < 2; i++) {
			BitmapDrawer.drawAligned(canvas, paint, rowBitmap, getPosX(), getPosY()
					+ headerHeight + rowHeight * i, 20);
		}

		BitmapDrawer.drawAligned(canvas, paint, footerBitmap, getPosX(), getPosY()
				+ headerHeight + rowHeight * 2, 20);

		// No per-button condition here, so every button is drawn with the unchanged paint.
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].draw(canvas, paint);
		}

		super.draw(canvas, paint);
	}

	@Override
	public boolean onScroll(MotionEvent coord, MotionEvent coord2, float distX,
			float distY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent coord) {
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
		for (int i = 0; i < optionButtons.length; i++) {

			if (optionButtons[i].onTap(coord.getX(), coord.getY())) {
				selectedIndex = (byte) i;
				switch (selectedIndex) {
				case 0:// 好友信息
					GameView.getInstance().closePage(this);
					// The page closes before the info request is sent, while case 0 of the larger
					// menu sends first.
					GameView.getInstance().sendRequest(
							new CheckPlayerInfoRequest((short) 648,
									((Player) friendInfo).playerId));

					break;

				case 1:
					MenuChat rightPage = new MenuChat();
					rightPage.channelIndex = 4;
					rightPage.chatTarget = ((Player) friendInfo).playerName;
					rightPage.playerId = ((Player) friendInfo).playerId;
					GameView.getInstance().addPage(rightPage);
					GameView.getInstance().closePage(this);
					break;
				case 2:// 发邮件
					MenuWriteMail mailpage = new MenuWriteMail();
					mailpage.recipientName = ((Player) friendInfo).playerName;
					GameData.getInstance().targetPlayerId = ((Player) friendInfo).playerId;
					GameView.getInstance().addPage(mailpage);
					GameView.getInstance().closePage(this);
					break;
				case 3:// 复制角色名
					ClipboardUtil.copyText(((Player) friendInfo).playerName,
							getContext2());
					GameView.getInstance().closePage(this);
					break;
				case 4:
					MiscUtil.logInfo(this.getClass(), "拉黑操作");
					// Scans the blacklist by playerId; if the friend is found, a message is shown
					// instead of sending the blacklist request.
					int s = GameData.getInstance().getBlacklist().size();
					{
						for (int i1 = 0; i1 < s; i1++) {
							if (((Player) GameData.getInstance().getBlacklist().get(i1)).playerId == ((Player) friendInfo).playerId) {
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
										GameData.getInstance().getPlayer().playerId,
										((Player) friendInfo).playerId));
					}
					// Removes every idle-player entry whose playerId matches the friend, after
					// either branch above.
					for (int i1 = 0; i1 < GameData.getInstance().getIdlePlayers().size(); i1++) {
						if (((Player) GameData.getInstance().getIdlePlayers().get(i1)).playerId == ((Player) friendInfo).playerId) {
							GameData.getInstance().getIdlePlayers().remove(i1);
						}
					}
					GameView.getInstance().closePage(this);
					break;
				}
				GameView.getInstance().closePage(this);
			}
		}
		super.onRelease(coord, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent coord) {
		// Taps are handed to the base class's outside-touch handling with this page as the target.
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

		rowBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.subpageDir
				+ UiResourceNames.panelMiddle, "SUBPAGE_IMG", true,
				getContext2());

		footerBitmap = BitmapDrawer
				.getCachedBitmap(UiResourceNames.subpageDir + UiResourceNames.panelBottom,
						"SUBPAGE_IMG", true, getContext2());

		headerHeight = headerBitmap.getHeight();
		rowHeight = rowBitmap.getHeight();
		footerHeight = footerBitmap.getHeight();

		// 设置基本位置
		this.setX(800 - headerBitmap.getWidth() - 200);
		this.setY(100);
		this.setWidth(headerBitmap.getWidth());
		this.setHeight(headerHeight + rowHeight * 2 + footerHeight);

		// 组装按钮
		optionButtons = new SpriteItem[5];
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

		// The close button is placed at headerWidth - 40 horizontally and -10 vertically, the same
		// as in the larger menu.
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
