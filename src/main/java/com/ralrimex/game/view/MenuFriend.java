/*
 * Shows a four-tab sub-page that lists players from GameData's friend list or blacklist as
 * CardFriend rows in a clipped, scrollable area. onShow must run first: it loads the bitmaps,
 * centres the panel, and builds the tabs, buttons, scroller, list area and card Vector that every
 * other method uses. Tapping a tab sets tabMode and calls rebuildFriendList, which refills cards
 * and sets the scroll range. onDraw then places each card from the scroller offset on every frame.
 * Touches inside the list area are passed to all cards, and onUpdate rebuilds the list when
 * needRefresh is set and advances the scroller.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ConditionalLongRequest;
import com.ralrimex.net.PlayerIdRequestG;
import com.ralrimex.net.RemoveMailRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuFriend extends SubViewInterface {

	/**
	 * Active tab, 0 to 3, checked by rebuildFriendList, onDraw and onTap. It starts at 0, which
	 * matches the selected friend tab image that onShow sets.
	 */
	public byte tabMode;

	/**
	 * Read and cleared in onUpdate, which then rebuilds the list for the current tab.
	 */
	public boolean needRefresh;

	/**
	 * Base frame of the panel. onShow uses its size to centre and size the page, and onDraw uses
	 * half its width to centre the header and footer.
	 */
	private Bitmap frameBitmap;
	/**
	 * 界面尾部边框图片
	 */
	private Bitmap footerBitmap;
	/**
	 * 界面菜单区域图片
	 */
	private Bitmap headerBitmap;

	/**
	 * The friend, enemy, apprentice and blacker tabs in that order, so index i is the tab that
	 * sets tabMode to i. onShow lays them out left to right by this index.
	 */
	private SpriteItem[] tabButtons = new SpriteItem[4];

	private SpriteItem friendTab, enemyTab, apprenticeTab, blackerTab;

	private SpriteItem addFriendButton;

	/**
	 * One button shared by all tabs. onDraw moves it before drawing (x+117 on tabs 0 and 3, x+336
	 * on tabs 1 and 2), so its tap area is wherever it was last drawn. In onTap it sends request
	 * 568 on tab 3 and request 566 otherwise.
	 */
	private SpriteItem actionButton;

	private SpriteItem giveStrengthButton;

	/**
	 * Created in onShow. Its offset shifts every card's y in onDraw, and rebuildFriendList sets
	 * how far it may move.
	 */
	private ScrollController scroller;

	/**
	 * Passed to the scroller's setFlingSpeed in onShow.
	 */
	private int scrollSpeed = 30;

	/**
	 * Top-left corner of the list, at panel position plus (28, 132), fixed in onShow. listArea
	 * reaches 745 across and 275 down from here.
	 */
	private int listX, listY;

	/**
	 * Only counted while building tab 0. onDraw shows them as the formatted online count followed
	 * by "/" and the total.
	 */
	private int onlineCount, friendCount;

	/**
	 * 要赠送体力好友的列表
	 */
	private Vector strengthTargets;

	/**
	 * Resource format string from onShow. String.format fills in onlineCount, and "/" plus
	 * friendCount is appended after it.
	 */
	private String countFormat;

	/**
	 * CardFriend rows for the current tab, kept in list order. A card's index sets its row
	 * position in onDraw.
	 */
	private Vector cards;

	/**
	 * Clip rectangle for drawing cards, and the area that gates whether touches are forwarded to
	 * the cards.
	 */
	private SyRectF listArea;

	/**
	 * Sheet of column titles stacked vertically in nine equal strips. Strip k starts at y = k *
	 * iconHeight.
	 */
	private Bitmap iconSheet;

	private SpriteItem addBlackerButton;

	/**
	 * Size of one title strip. For example, a 90x360 sheet gives 90x40 strips.
	 */
	private int iconWidth, iconHeight;

	/**
	 * Resets all four tabs to their unselected images. Callers then overwrite the chosen tab's
	 * image, so this must be called first or the new selection is lost.
	 */
	private void loadTabImages() {
		friendTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.friendImageDir
				+ UiResourceNames.friendTabImage, "SUBPAGE_IMG", true, getContext2()));

		enemyTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.friendImageDir
				+ UiResourceNames.enemyTabImage, "SUBPAGE_IMG", true, getContext2()));

		apprenticeTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.friendImageDir
				+ UiResourceNames.apprenticeTabImage, "SUBPAGE_IMG", true, getContext2()));

		blackerTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.friendImageDir
				+ UiResourceNames.blackerTabImage, "SUBPAGE_IMG", true, getContext2()));
	}

	/**
	 * Rebuilds the cards for the current tabMode from scratch. Tab 0 takes relations 0, 2, 3 and 4
	 * from the friend list, tab 1 takes relation 1, tab 2 takes relations 2 and 3, and tab 3 takes
	 * the whole blacklist. Players with relation 2 or 3 therefore appear on both tab 0 and tab 2.
	 * Each card loads its own resources as it is built.
	 */
	private void rebuildFriendList() {

		// 按当前页签筛选出需要列出的好友
		if (cards != null) {
			// cards is created in onShow, so this runs after it. Clearing the same Vector drops
			// the previous tab's rows.
			cards.clear();
		}

		// Reset because only the tab 0 branch counts these, and stale numbers would otherwise stay
		// on screen.
		friendCount = 0;
		onlineCount = 0;

		CardFriend friendCard;
		int apprenticeCount = 0;
		int enemyCount = 0;
		// 全部好友
		int trophenyListSize = GameData.getInstance().getFriendList().size();
		MiscUtil.logInfo(getClass(), ">>>>>>>>>>>> the size is "
				+ trophenyListSize);
		Player friendPlayer;
		// The friend list is read from GameData on each pass. On tab 3 no case matches, so this
		// loop adds nothing.
		for (int i = 0; i < trophenyListSize; i++) {
			friendPlayer = (Player) GameData.getInstance().getFriendList()
					.get(i);
			switch (tabMode) {
			case 0:
				if (friendPlayer.relation == 0 || friendPlayer.relation == 2
						|| friendPlayer.relation == 3 || friendPlayer.relation == 4) {
					// 只添加是好友状态的
					MiscUtil.logInfo(getClass(), ">>>>>>>>>>> the friend"
							+ friendCount);
					friendCard = new CardFriend();
					friendCard.setContext(getContext2());
					friendCard.friend = friendPlayer;
					friendCard.menu = this;
					friendCard.loadResources();
					cards.add(friendCard);
					// onlineCount counts tab 0 players whose onlineState is 0.
					if (friendPlayer.onlineState == 0) {
						onlineCount++;
					}
					friendCount++;
				}
				break;
			case 1:
				if (friendPlayer.relation == 1) {
					MiscUtil.logInfo(getClass(), ">>>>>>>>>>> the enemy"
							+ enemyCount);
					friendCard = new CardFriend();
					friendCard.setContext(getContext2());
					friendCard.friend = friendPlayer;
					friendCard.menu = this;
					friendCard.loadResources();
					cards.add(friendCard);
					enemyCount++;
				}
				break;
			case 2:
				if (friendPlayer.relation == 2 || friendPlayer.relation == 3) {
					MiscUtil.logInfo(getClass(), ">>>>>>>>>>> the apprentice"
							+ apprenticeCount);
					friendCard = new CardFriend();
					friendCard.setContext(getContext2());
					friendCard.friend = friendPlayer;
					friendCard.menu = this;
					friendCard.loadResources();
					cards.add(friendCard);
					apprenticeCount++;
				}
				break;
			default:
				break;
			}
		}

		// blackerCount stays 0 unless tabMode is 3.
		int blacklistSize = 0;
		int blackerCount = 0;
		// 过滤列表
		if (tabMode == 3) {
			// The blacklist tab reads the blacklist instead of the friend list, so the loop above
			// adds nothing for tab 3.
			blacklistSize = GameData.getInstance().getBlacklist().size();
			// 黑名单好友
			Player Blacker;
			for (int i = 0; i < blacklistSize; i++) {
				Blacker = (Player) GameData.getInstance().getBlacklist().get(i);
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>> the Blacker"
						+ blackerCount);
				friendCard = new CardFriend();
				friendCard.setContext(getContext2());
				friendCard.friend = Blacker;
				friendCard.menu = this;
				friendCard.loadResources();
				cards.add(friendCard);
				blackerCount++;
			}

		}

		// 设置好友列表移动的最大高度
		switch (tabMode) {
		// Up to four rows fit without scrolling. Beyond that, the range is (row height + 5 px gap)
		// times the extra rows. The first card's getOffsetY is used as the height of every row.
		// For example, a 50 px row with 8 friends gives 55 * 3 = 165. When the count is at least
		// 5, cards is not empty, so get(0) exists.
		case 0:
			if (friendCount < 5) {
				scroller.setMoveRange(0);
			} else {
				scroller.setMoveRange((((CardFriend) cards.get(0)).getOffsetY() + 5)
						* (friendCount - 5));
			}
			break;
		case 1:
			if (enemyCount < 5) {
				scroller.setMoveRange(0);
			} else {
				scroller.setMoveRange((((CardFriend) cards.get(0)).getOffsetY() + 5)
						* (enemyCount - 5));
			}
			break;
		case 2:
			if (apprenticeCount < 5) {
				scroller.setMoveRange(0);
			} else {
				scroller.setMoveRange((((CardFriend) cards.get(0)).getOffsetY() + 5)
						* (apprenticeCount - 5));
			}
			break;
		case 3:
			if (blackerCount < 5) {
				scroller.setMoveRange(0);
			} else {
				scroller.setMoveRange((((CardFriend) cards.get(0)).getOffsetY() + 5)
						* (blackerCount - 5));
			}
			break;
		default:
			break;

		}

	}

	/**
	 * Draws the frame, footer, header, tabs, clipped card list, the tab's column titles and
	 * buttons, and finally super.draw, in that order.
	 */
	@Override
	public void onDraw(Canvas c) {

		// 绘制底框
		BitmapDrawer.drawAligned(c, paint, frameBitmap, getX(), getY(), 20);
		// 绘制尾部边框
		BitmapDrawer.drawAligned(c, paint, footerBitmap, getX()
				+ (frameBitmap.getWidth() >> 1), getY() + 92, 17);
		// 绘制顶部边框
		BitmapDrawer.drawAligned(c, paint, headerBitmap, getX()
				+ (frameBitmap.getWidth() >> 1), getY() + 7, 17);

		// 绘制页签
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].draw(c, paint);
		}

		// 画好友页面列表
		c.save();

		// The clip sits between save and restore. Rows scrolled past the list edge are hidden, and
		// the titles and buttons drawn later are not clipped.
		c.clipRect(listArea.getRect());

		for (int i = 0; i < cards.size(); i++) {
			CardFriend card = (CardFriend) cards.get(i);

			// Row i sits at y = scroller offset + listY + i * (row height + 5). For example, with
			// listY 200, offset -55 and a 50 px row, row 2 lands at 200 - 55 + 110 = 255. The 5 px
			// gap matches the one used in the scroll range.
			card.setX(listX);
			card.setY(scroller.getOffsetY() + listY
					+ ((CardFriend) cards.get(i)).getOffsetY() * i + 5 * i );
			card.drawContent(c, paint);

		}
		c.restore();

		// Each tab picks its title strips from iconSheet by index: strips 0 to 6 on tab 0, strips
		// 0 to 3 and 5 on tab 1, strips 0 to 5 spaced 110 apart on tab 2, and strips 0 to 2 and 5
		// on tab 3.
		switch (tabMode) {
		case 0:
			// 绘制好友页面
			TextRenderer.drawGravityText(paint, c , String.format(
					countFormat, onlineCount) + "/" + friendCount,
					getX() + 600, getY() + 55, Typeface.DEFAULT, 18,
					-1, 20);

			// 绘制表头
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 105, getY()
					+ 100, 0, 0, iconWidth, iconHeight, 20);
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 177, getY()
					+ 100, 0, iconHeight, iconWidth, iconHeight, 20);
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 241, getY()
					+ 100, 0, iconHeight * 2, iconWidth, iconHeight, 20);
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 301, getY()
					+ 100, 0, iconHeight * 3, iconWidth, iconHeight, 20);
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 384, getY()
					+ 100, 0, iconHeight * 4, iconWidth, iconHeight, 20);
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 474, getY()
					+ 100, 0, iconHeight * 5, iconWidth, iconHeight, 20);
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 538, getY()
					+ 100, 0, iconHeight * 6, iconWidth, iconHeight, 20);

			addFriendButton.draw(c, paint);
			// The button is placed again on every frame because tabs 1 and 2 move it to a
			// different x.
			actionButton.setBaseX(getX() + 117);
			actionButton.setBaseY(getY() + 426);
			actionButton.draw(c, paint);
			giveStrengthButton.draw(c, paint);

			break;
		case 1:
			// 绘制仇人页面
			// 绘制表头
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 80, getY()
					+ 97, 0, 0, iconWidth, iconHeight, 20);
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 240, getY()
					+ 97, 0, iconHeight, iconWidth, iconHeight, 20);
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 390, getY()
					+ 97, 0, iconHeight * 2, iconWidth, iconHeight, 20);
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 509, getY()
					+ 97, 0, iconHeight * 3, iconWidth, iconHeight, 20);
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 661, getY()
					+ 97, 0, iconHeight * 5, iconWidth, iconHeight, 20);

			actionButton.setBaseX(getX() + 336);
			actionButton.setBaseY(getY() + 426);
			actionButton.draw(c, paint);
			break;
		case 2:
			// 绘制徒弟页面
			for (int i = 0; i < 6; i++) {
				BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 80 + i
						* 110, getY() + 97, 0, i * iconHeight, iconWidth,
						iconHeight, 20);
			}
			actionButton.setBaseX(getX() + 336);
			actionButton.setBaseY(getY() + 426);
			actionButton.draw(c, paint);
			break;
		case 3:
			// 绘制黑名单页面
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 80, getY()
					+ 97, 0, 0, iconWidth, iconHeight, 20);
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 250, getY()
					+ 97, 0, iconHeight, iconWidth, iconHeight, 20);
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 420, getY()
					+ 97, 0, iconHeight * 2, iconWidth, iconHeight, 20);
			BitmapDrawer.drawClipped(c, paint, iconSheet, getX() + 620, getY()
					+ 97, 0, iconHeight * 5, iconWidth, iconHeight, 20);

			addBlackerButton.draw(c, paint);
			actionButton.setBaseX(getX() + 117);
			actionButton.setBaseY(getY() + 426);
			actionButton.draw(c, paint);
			break;
		default:
			break;
		}

		super.draw(c, paint);

	}

	/**
	 * Every tab sends flings to the scroller. The method always returns false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		switch (tabMode) {
		default:
			scroller.onFling(e1, e2, distanceX, distanceY);
			break;
		}
		return false;
	}

	/**
	 * Only touches inside listArea reach the cards, and every card gets the event to decide for
	 * itself. super.onPress runs on every tab, even when the touch is outside the list.
	 */
	@Override
	public boolean onTouchDown(MotionEvent e) {

		if (listArea.contains(e.getX(), e.getY())) {
			for (int i = 0; i < cards.size(); i++) {
				((CardFriend) cards.get(i)).onTouchDown(e);
			}
		}
		switch (tabMode) {
		default:
			super.onPress(e);
			break;
		}
		return false;
	}

	/**
	 * Drag movement goes to the scroller on every tab, which shifts the rows drawn in onDraw.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		switch (tabMode) {
		default:
			// 列表的移动
			scroller.onScroll(e1, e2, distanceX, distanceY);
			break;
		}
		return false;
	}

	/**
	 * Inside the list, the release is passed to each card's onTouchMove. After that, tab 0 opens
	 * MenuAddFriend or tab 3 opens MenuAddBlacker when its add button is hit, and super.onRelease
	 * always runs.
	 */
	@Override
	public boolean onTouchUp(MotionEvent e) {

		if (listArea.contains(e.getX(), e.getY())) {
			for (int i = 0; i < cards.size(); i++) {
				((CardFriend) cards.get(i)).onTouchMove(e);
			}
		}

		switch (tabMode) {
		case 0:
			if (addFriendButton.onTap(e.getX(), e.getY())) {
				GameView.getInstance()
						.addPage(new MenuAddFriend());
			}
			break;
		case 3:// 黑名单添加好友
			if (addBlackerButton.onTap(e.getX(), e.getY())) {
				GameView.getInstance()
						.addPage(new MenuAddBlacker());
			}
			break;
		default:
			break;
		}
		super.onRelease(e, this);
		return false;
	}

	/**
	 * Only one branch of the chain runs per tap, so a tab switch, an action button tap and a
	 * strength gift never happen together. Tapping the tab already shown returns at once, which
	 * skips the card clicks and super.onOutsideTouch.
	 */
	@Override
	public boolean onTap(MotionEvent e) {

		// 首先处理页签的切换
		if (friendTab.onTap(e.getX(), e.getY())) {
			if (tabMode == 0) {
				return false;
			}
			// 恢复未选中的页签图片
			loadTabImages();
			// Resets the scroll so the new list starts at its top. The old offset could be past
			// the new list's range.
			scroller.resetScroll();
			friendTab.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.friendImageDir + UiResourceNames.friendTabSelectedImage, "SUBPAGE_IMG",
					true, getContext2()));
			tabMode = 0;
			rebuildFriendList();
		} else if (enemyTab.onTap(e.getX(), e.getY())) {
			if (tabMode == 1) {
				return false;
			}
			loadTabImages();
			enemyTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.friendImageDir
					+ UiResourceNames.enemyTabSelectedImage, "SUBPAGE_IMG", true, getContext2()));
			scroller.resetScroll();
			tabMode = 1;
			rebuildFriendList();
		} else if (apprenticeTab.onTap(e.getX(), e.getY())) {
			if (tabMode == 2) {
				return false;
			}
			loadTabImages();
			scroller.resetScroll();
			apprenticeTab.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.friendImageDir + UiResourceNames.apprenticeTabSelectedImage, "SUBPAGE_IMG",
					true, getContext2()));
			tabMode = 2;
			rebuildFriendList();
		} else if (blackerTab.onTap(e.getX(), e.getY())) {
			if (tabMode == 3) {
				return false;
			}
			loadTabImages();
			scroller.resetScroll();
			blackerTab.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.friendImageDir + UiResourceNames.blackerTabSelectedImage, "SUBPAGE_IMG",
					true, getContext2()));
			tabMode = 3;
			rebuildFriendList();
		} else if (actionButton.onTap(e.getX(), e.getY()) ) {
			if(tabMode == 3){
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>>00");
				GameView
				.getInstance()
				.sendRequest(new PlayerIdRequestG((short) 568, GameData.getInstance().getPlayer().playerId));
			}else{
				GameView
				.getInstance()
				.sendRequest(new ConditionalLongRequest((short) 566, GameData
						.getInstance().getPlayer().playerId, 1));
			}
		}else if(tabMode == 0 && giveStrengthButton.onTap(e.getX(), e.getY())){
			// 赠送体力请求
			MiscUtil.logInfo(getClass(), "赠送体力");
			// The Vector is reused, so it is cleared before collecting the playerId of each
			// selected card. If none are selected, no request is sent and a toast appears instead.
			if(strengthTargets != null){
				strengthTargets.clear();
			}
			for (int i = 0; i < cards.size(); i++) {
				if(((CardFriend) cards.get(i)).isSelected()){
					strengthTargets.add(((CardFriend) cards.get(i)).friend.playerId);
				}
			}
			
			if(strengthTargets.size() > 0){
				GameView
				.getInstance()
				.sendRequest(new RemoveMailRequest((short) 1558, strengthTargets));
			}else{
				Toast.makeText(getContext2(), R.string.xxtx_player6, Toast.LENGTH_SHORT).show();
			}
		}

		// Runs after any tab switch in this same tap, so it reaches the cards of the current tab,
		// including ones rebuilt just above.
		if (listArea.contains(e.getX(), e.getY())) {
			for (int i = 0; i < cards.size(); i++) {
				if (((CardFriend) cards.get(i)).handleClick(e)) {
					MiscUtil.logInfo(getClass(), ">>>>>>>i " + i);
				}
			}
		}

		switch (tabMode) {
		default:
			super.onOutsideTouch(e, this);
			break;
		}
		return false;
	}

	/**
	 * Inside the list, a long press is passed to each card's onTouchCancel. No tab-specific action
	 * follows.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		if (listArea.contains(e.getX(), e.getY())) {
			for (int i = 0; i < cards.size(); i++) {
				((CardFriend) cards.get(i)).onTouchCancel(e);
			}
		}

		switch (tabMode) {
		default:
			break;
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	/**
	 * Inside the list, the show-press event is passed to each card's onTouchEnd.
	 */
	@Override
	public void onShowPress(MotionEvent e) {
		if (listArea.contains(e.getX(), e.getY())) {
			for (int i = 0; i < cards.size(); i++) {
				((CardFriend) cards.get(i)).onTouchEnd(e);
			}
		}

		switch (tabMode) {
		default:
			break;
		}
	}

	/**
	 * Sends request 566 with the player's id, the same request the action button sends on tabs 0
	 * to 2. It then sets up every resource and control that the other methods rely on.
	 */
	@Override
	public void onShow() {
		GameView
				.getInstance()
				.sendRequest(
						new ConditionalLongRequest(
								(short) 566, GameData
										.getInstance().getPlayer().playerId, 1));

		frameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImageDir
				+ UiResourceNames.subpageFrameImage, "SUBPAGE_IMG", true, getContext2());

		footerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImageDir
				+ UiResourceNames.subpageFooterImage, "SUBPAGE_IMG", true, getContext2());

		setInitialized(true);
		// Centres the panel on an 800x480 layout. For example, a 760x440 frame is placed at (20,
		// 20).
		setX((800 - frameBitmap.getWidth()) >> 1);
		setY((480 - frameBitmap.getHeight()) >> 1);
		setWidth(frameBitmap.getWidth());
		setHeight(frameBitmap.getHeight());

		// 顶部边框
		headerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.friendImageDir
				+ UiResourceNames.friendHeaderImage, "SUBPAGE_IMG", true, getContext2());
		// 表头,纵向排列的9个标题
		iconSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.friendImageDir
				+ UiResourceNames.friendColumnTitleImage, "SUBPAGE_IMG", true, getContext2());
		iconWidth = iconSheet.getWidth();
		// Integer division into nine strips. Up to eight leftover pixel rows at the bottom are
		// never drawn.
		iconHeight = iconSheet.getHeight() / 9;

		cards = new Vector();

		countFormat = getContext2().getResources().getString(
				R.string.xxtx_player);

		friendTab = new SpriteItem();
		enemyTab = new SpriteItem();
		apprenticeTab = new SpriteItem();
		blackerTab = new SpriteItem();

		loadTabImages();
		// 设置当前是哪个页签
		friendTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.friendImageDir
				+ UiResourceNames.friendTabSelectedImage, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[0] = friendTab;
		tabButtons[1] = enemyTab;
		tabButtons[2] = apprenticeTab;
		tabButtons[3] = blackerTab;

		// 设置其坐标
		for (int i = 0; i < tabButtons.length; i++) {
			// Each tab's x is 26 plus its own width times its index, so the tabs line up edge to
			// edge only when all four are the same width.
			tabButtons[i].setBaseX(getX() + 26
					+ tabButtons[i].getBitmap().getWidth() * (i));
			tabButtons[i].setBaseY(getY() + 85);
			tabButtons[i].setAlign(32);

		}

		addFriendButton = new SpriteItem();
		addFriendButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.friendImageDir + UiResourceNames.addFriendButtonImage, "SUBPAGE_IMG", true,
				getContext2()));
		addFriendButton.setBaseX(getX() + 578);
		addFriendButton.setBaseY(getY() + 426);

		addBlackerButton = new SpriteItem();
		addBlackerButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.friendImageDir + UiResourceNames.addBlackerButtonImage, "SUBPAGE_IMG", true,
				getContext2()));
		addBlackerButton.setBaseX(getX() + 578);
		addBlackerButton.setBaseY(getY() + 426);

		actionButton = new SpriteItem();
		actionButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.commonImageDir + UiResourceNames.actionButtonImage, "SUBPAGE_IMG", true,
				getContext2()));
		actionButton.setBaseX(getX() + 117);
		actionButton.setBaseY(getY() + 426);

		giveStrengthButton = new SpriteItem();
		giveStrengthButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.friendImageDir + UiResourceNames.giveStrengthButtonImage, "SUBPAGE_IMG", true,
				getContext2()));
		giveStrengthButton.setBaseX(getX() + 348);
		giveStrengthButton.setBaseY(getY() + 426);

		// 计算好友列表的相对坐标
		listX = getX() + 28;
		listY = getY() + 132;

		scroller = new ScrollController();
		scroller.setFlingSpeed(scrollSpeed);

		// 设置可绘制的区域
		listArea = new SyRectF(listX, listY, listX + 745, listY + 275);
		scroller.setContentArea(listArea);

		strengthTargets = new Vector();
		
		// Sets up the close button from its normal and pressed images at offset (746, 7).
		super.init(true, false, UiResourceNames.buttonImageDir + UiResourceNames.closeButtonImage,
				UiResourceNames.buttonImageDir + UiResourceNames.closeButtonPressedImage, 746, 7);

	}

	/**
	 * Runs every frame. It calls onRelease on each card, rebuilds the list once when needRefresh
	 * was set, then advances the scroll offset used by the next onDraw.
	 */
	@Override
	public void onUpdate() {

		for (int i = 0; i < cards.size(); i++) {
			((CardFriend) cards.get(i)).onRelease();
		}

		switch (tabMode) {
		default:
			if (needRefresh) {
				needRefresh = false;
				rebuildFriendList();
			}
			scroller.updateOffset();
			break;
		}
	}

	@Override
	public void onDestroy() {

	}

}
