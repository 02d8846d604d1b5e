/*
 * Shows a scrollable list of guilds with four sort tabs, a create button and, on the first tab
 * only, a button that scrolls to the player's own guild. onShow loads the bitmaps, lays out every
 * widget relative to the centred background and sends request 1090 with argument 1. When
 * needsRefresh is set, the next onUpdate rebuilds one CardGangList per entry in memberList. onDraw
 * places the cards each frame from the scroller offset inside a clipped list rectangle, and the
 * gesture callbacks feed the scroller, the cards and the buttons.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GuildEntry;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.TypeRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * 帮会列表界面
 */
public class MenuGangList extends SubViewInterface {

	private Bitmap backgroundBitmap;
	private Bitmap footerBitmap;
	private Bitmap headerBitmap;
	/**
	 * A vertical strip of 15 equal cells; onDraw cuts six of them out as column titles.
	 */
	private Bitmap rowBitmap;
	private SpriteItem createButton;// 创建帮会
	private SpriteItem[] tabs;
	private SpriteItem joinButton;// 定位到自己的帮会
	/**
	 * Format string from resources, filled with memberCount when the count text is drawn.
	 */
	private String countFormat;
	/**
	 * 页签的索引
	 */
	public byte tabIndex;
	/**
	 * 帮会列表数据
	 */
	public Vector memberList;
	/**
	 * 帮会卡片列表
	 */
	private Vector cardList;
	private ScrollController scroller;// 滑动列表控制器
	private int scrollSpeed = 30;// 滑动速度
	private SpriteItem tab0;
	private SpriteItem tab1;
	private SpriteItem tab2;
	private SpriteItem tab3;
	/**
	 * 滑动列表的矩形大小
	 */
	private SyRectF listBounds;
	/**
	 * Size of one cell of rowBitmap, set in onShow once the strip is loaded.
	 */
	private int cellWidth;
	private int cellHeight;
	/**
	 * Top-left of the list area; every card is drawn at listX and at listY plus its row offset.
	 */
	private int listX;
	private int listY;
	/**
	 * 列表条目数量
	 */
	private int memberCount;
	/**
	 * When true, the next onUpdate clears it and rebuilds cardList from memberList; nothing in
	 * this class sets it to true.
	 */
	public boolean needsRefresh;

	@Override
	public void onShow() {
		// A fresh empty Vector each time the page is shown, so rebuildCards finds no entries until
		// this list is filled.
		memberList = new Vector();
		// 行会数据
		GameView.getInstance().sendRequest(
				new TypeRequest((short) 1090, 1));
		// 背景图
		backgroundBitmap = BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder30)).append(
						UiResourceNames.otherBackground2).toString(),
						"SUBPAGE_IMG", true, getContext2());
		// 底部标题图
		footerBitmap = BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder30)).append(
						UiResourceNames.otherBottomTitle).toString(),
						"SUBPAGE_IMG", true, getContext2());

		setInitialized(true);
		// Centres the page on an 800 x 480 layout: a 760-pixel-wide background gives x = (800 -
		// 760) >> 1 = 20. The background must be loaded before this, because every later position
		// is taken from getX() and getY().
		setX((800 - backgroundBitmap.getWidth()) >> 1);
		setY((480 - backgroundBitmap.getHeight()) >> 1);
		setWidth(backgroundBitmap.getWidth());
		setHeight(backgroundBitmap.getHeight());
		// 标题图:列表
		headerBitmap = BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)).append(
						UiResourceNames.menugangFontLiebiao).toString(),
						"SUBPAGE_IMG", true, getContext2());
		// 列标题图集, 纵向共15格
		rowBitmap = BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)).append(
						UiResourceNames.menugangFontHaoyouzi).toString(),
						"SUBPAGE_IMG", true, getContext2());
		cellWidth = rowBitmap.getWidth();// 每格宽
		// Integer division, so any leftover rows of the strip are ignored; a 450-pixel strip gives
		// 30-pixel cells.
		cellHeight = (rowBitmap.getHeight() / 15);// 每格高
		// Tab 0 starts with its Level1 image and the other tabs with their ...2 images, the same
		// pairing onTap sets when tab 0 becomes current.
		tab0 = new SpriteItem();
		tab0.setBitmap(BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)).append(
						UiResourceNames.menugangButtonLevel1).toString(),
						"SUBPAGE_IMG", true, getContext2()));

		tab1 = new SpriteItem();
		tab1.setBitmap(BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)).append(
						UiResourceNames.menugangButtonCount2).toString(),
						"SUBPAGE_IMG", true, getContext2()));

		tab2 = new SpriteItem();
		tab2.setBitmap(BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)).append(
						UiResourceNames.menugangButtonMoney2).toString(),
						"SUBPAGE_IMG", true, getContext2()));

		tab3 = new SpriteItem();
		tab3.setBitmap(BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)).append(
						UiResourceNames.menugangButtonFight2).toString(),
						"SUBPAGE_IMG", true, getContext2()));
		tabs = new SpriteItem[4];
		tabs[0] = tab0;
		tabs[1] = tab1;
		tabs[2] = tab2;
		tabs[3] = tab3;

		// Tabs sit side by side 85 pixels below the page top, each shifted by its bitmap width
		// times its index; 100-pixel tabs give x offsets 26, 126, 226 and 326.
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setBaseX(getX() + 26 + tabs[i].getBitmap().getWidth() * i);
			tabs[i].setBaseY(getY() + 85);
			tabs[i].setAlign(32);
		}

		// Only the bitmap is set here; onDraw sets the position on every frame according to
		// tabIndex.
		createButton = new SpriteItem();
		// 创建帮会按钮
		createButton.setBitmap(BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)).append(
						UiResourceNames.menugangButtonCreate2).toString(),
						"SUBPAGE_IMG", true, getContext2()));
		joinButton = new SpriteItem();
		joinButton.setBitmap(BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)).append(
						UiResourceNames.menugangButtonOurrank).toString(),
						"SUBPAGE_IMG", true, getContext2()));
		// The own-guild button has a fixed position; it is drawn and tested for taps only while
		// tabIndex is 0.
		joinButton.setBaseX(getX() + 486);
		joinButton.setBaseY(getY()+ 426);
		countFormat = getContext2().getResources().getString(
				R.string.xxtx_gang_list);
		cardList = new Vector();
		listX = getX() + 28;
		listY = getY() + 132;
		// A 750 x 275 rectangle used three ways: as the clip for drawing cards, as the hit area
		// for forwarding touches to cards, and as the scroller's content area.
		listBounds = new SyRectF(listX, listY, listX + 750, listY + 275);
		scroller = new ScrollController();
		scroller.setFlingSpeed(scrollSpeed);
		scroller.setContentArea(listBounds);
		// Passes the base class the two back-button image paths and the values 732 and 6; onDraw
		// ends with super.draw.
		super
				.init(true, false, new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder25)).append(
						UiResourceNames.menuroleButtonBack1).toString(),
						new StringBuilder(
								String.valueOf(UiResourceNames.otherFolder25))
								.append(UiResourceNames.menuroleButtonBack2)
								.toString(), 732, 6);
	}

	@Override
	public void onUpdate() {
		// The flag is cleared before rebuilding, so each time it is set leads to one rebuild.
		if (needsRefresh) {
			needsRefresh = false;
			rebuildCards();
		}
		scroller.updateOffset();
		for (int i = 0; i < cardList.size(); i++) {
			CardGangList card = (CardGangList) cardList.elementAt(i);
			card.release();
		}
	}

	@Override
	public void onDestroy() {

	}

	/**
	 * 刷新页签图片
	 */
	private void refreshTabImages() {
		// Puts all four tabs back to their unselected images; each caller then gives the tapped
		// tab its selected image, so only that tab shows as current.
		tab0.setBitmap(BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)).append(
						UiResourceNames.menugangButtonLevel2).toString(),
						"SUBPAGE_IMG", true, getContext2()));
		tab1.setBitmap(BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)).append(
						UiResourceNames.menugangButtonCount2).toString(),
						"SUBPAGE_IMG", true, getContext2()));

		tab2.setBitmap(BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)).append(
						UiResourceNames.menugangButtonMoney2).toString(),
						"SUBPAGE_IMG", true, getContext2()));

		tab3.setBitmap(BitmapDrawer
				.getCachedBitmap(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)).append(
						UiResourceNames.menugangButtonFight2).toString(),
						"SUBPAGE_IMG", true, getContext2()));
	}

	/**
	 * Replaces every card with one built from the current memberList and tabIndex, then recomputes
	 * how far the list may scroll.
	 */
	private void rebuildCards() {
		// 清除卡片列表
		if (cardList != null) {
			cardList.clear();
		}
		scroller.resetScroll();
		memberCount = memberList.size();
		// 大于0设置列表数量
		if (memberCount > 0) {
			memberCount = memberList.size();
		}
		MiscUtil.logInfo(getClass(), "----size" + memberCount);
		for (int i = 0; i < memberCount; i++) {
			// Each card gets its entry, the current tab index and the list origin; onDraw
			// overwrites the y coordinate on every frame.
			CardGangList card = new CardGangList();
			card.entry = (GuildEntry) memberList.elementAt(i);
			card.index = tabIndex;
			card.setX(listX);
			card.setY(listY);
			card.setContext(getContext2());
			card.init();
			cardList.addElement(card);
		}
		// Fewer than five cards gives a move range of 0; otherwise it is (first card height + 5)
		// times (count - 3), e.g. 10 cards of height 51 give 56 x 7 = 392.
		if (cardList.size() < 5) {
			scroller.setMoveRange(0);
		} else {
			scroller.setMoveRange((((CardGangList) cardList.elementAt(0))
					.getHeight2() + 5) * (memberCount - 3));
		}
	}

	/**
	 * Draw order: background, footer and header images, the count text, tabs, clipped cards,
	 * column titles, the buttons for the current tab, then the base-class button last.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// 绘制背景
		BitmapDrawer.drawAligned(canvas, paint, backgroundBitmap, getX(), getY(),
				20);
		// 底部标题
		BitmapDrawer.drawAligned(canvas, paint, footerBitmap, getX()
				+ (backgroundBitmap.getWidth() >> 1), getY() + 92,
				17);
		// 标题图:列表
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getX()
				+ (backgroundBitmap.getWidth() >> 1), getY() + 7,
				17);
		// memberCount is set only in rebuildCards, so the number shown follows the last rebuild
		// rather than later changes to memberList.
		TextRenderer.drawGravityText(paint, canvas, String.format(countFormat,
				memberCount), getX() + 600, getY() + 55, Typeface.DEFAULT, 18,
				Color.WHITE, 20);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].draw(canvas, paint);
		}
		// 绘制列表
		canvas.save();
		// The save before this clip and the restore after the card loop keep the clip on the cards
		// alone.
		canvas.clipRect(listBounds.getRect());
		for (int i = 0; i < cardList.size(); i++) {
			CardGangList card = (CardGangList) cardList.elementAt(i);
			card.setX(listX);
			// Row i sits i steps below listY plus the scroller offset, each step being the card's
			// getOffsetY plus a 5-pixel gap.
			card.setY(scroller.getOffsetY() + listY + i * (card.getOffsetY() + 5));
			card.draw(canvas, paint);
		}

		// Restoring here ends the list clip before the column titles are drawn. Each title is the
		// rowBitmap cell whose source y is cellHeight times its index; the six titles use cells
		// 11, 8, 2, 12, 13 and 14 at fixed x offsets along y + 97, so with 30-pixel cells, cell 11
		// starts at source y 330.
		canvas.restore();
		// 绘制各列标题
		BitmapDrawer.drawClipped(canvas, paint, rowBitmap, getX() + 55, getY() + 97,
				0, cellHeight * 11, cellWidth, cellHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, rowBitmap, getX() + 188, getY() + 97,
				0, cellHeight * 8, cellWidth, cellHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, rowBitmap, getX() + 273, getY() + 97,
				0, cellHeight * 2, cellWidth, cellHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, rowBitmap, getX() + 370, getY() + 97,
				0, cellHeight * 12, cellWidth, cellHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, rowBitmap, getX() + 463, getY() + 97,
				0, cellHeight * 13, cellWidth, cellHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, rowBitmap, getX() + 588, getY() + 97,
				0, cellHeight * 14, cellWidth, cellHeight, 20);
		// On tab 0 the create button sits at x + 186 next to the own-guild button; on tabs 1 to 3
		// it moves to x + 366 and the own-guild button is not drawn.
		switch (tabIndex) {
		case 0:
			createButton.setBaseX(getX() + 186);
			createButton.setBaseY(getY() + 426);
			createButton.draw(canvas, paint);
			// 没有帮会时用灰色画笔
			if (GameData.getInstance().getPlayer().defaultIndexD <= 0) {
				// Gray is used when defaultIndexD is 0 or less, the same test onTap uses to ignore
				// the own-guild button.
				paint = BitmapDrawer.getGrayPaint();
			}
			joinButton.draw(canvas, paint);
			paint.reset();
			break;
		case 1:
			createButton.setBaseX(getX() + 366);
			createButton.setBaseY(getY() + 426);
			createButton.draw(canvas, paint);
			break;
		case 2:
			createButton.setBaseX(getX() + 366);
			createButton.setBaseY(getY() + 426);
			createButton.draw(canvas, paint);
			break;
		case 3:
			createButton.setBaseX(getX() + 366);
			createButton.setBaseY(getY() + 426);
			createButton.draw(canvas, paint);
			break;
		default:
			break;
		}

		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings and scrolls anywhere on the page drive the scroller; no test against listBounds
		// is made for them.
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		// Touches inside the list go to every card, not only the one under the finger: a
		// show-press becomes onTouchMove, a down onTouchDown, a long press onTouchCancel and a tap
		// onTouchUp.
		if (listBounds.contains(event.getX(), event.getY())) {
			for (int i = 0; i < cardList.size(); i++) {
				((CardGangList) cardList.elementAt(i)).onTouchMove(event);
			}
		}
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		if (listBounds.contains(e.getX(), e.getY())) {
			for (int i = 0; i < cardList.size(); i++) {
				((CardGangList) cardList.elementAt(i)).onTouchDown(e);
			}
		}
		// The base-class press handling runs whether or not the touch is inside the list.
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		if (listBounds.contains(event.getX(), event.getY())) {
			for (int i = 0; i < cardList.size(); i++) {
				((CardGangList) cardList.elementAt(i)).onTouchCancel(event);
			}
		}
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// The create button is checked first; below level 20 a toast is shown and the tap ends
		// there, otherwise MenuGangCreate is opened and the tab checks below still run.
		if (createButton.onTap(e.getX(), e.getY())) {
			MiscUtil.logInfo(getClass(), "创建帮会");
			if (GameData.getInstance().getPlayer().level < 20) {
				Toast.makeText(getContext2(), R.string.xxtx_gang_create,
						Toast.LENGTH_SHORT).show();
				return false;
			}
			GameView.getInstance().addPage(new MenuGangCreate());
		}
		// Tapping the tab that is already current returns at once, so no request is sent and the
		// card and outside-touch handling are skipped for that tap. Otherwise the tab images are
		// reset, the tapped tab gets its selected image, request 1090 is sent with the tab number
		// plus one and tabIndex is updated; cards are rebuilt only later, when needsRefresh is
		// set.
		if (tab0.onTap(e.getX(), e.getY())) {
			if(tabIndex==0){
				return false;
			}
			refreshTabImages();
			tab0.setBitmap(BitmapDrawer.getCachedBitmap(new StringBuilder(
					String.valueOf(UiResourceNames.otherFolder17)).append(
					UiResourceNames.menugangButtonLevel1).toString(),
					"SUBPAGE_IMG", true, getContext2()));
			GameView.getInstance().sendRequest(
					new TypeRequest((short) 1090, 1));
			tabIndex = 0;
		} else if (tab1.onTap(e.getX(), e.getY())) {
			if(tabIndex==1){
				return false;
			}
			refreshTabImages();
			tab1.setBitmap(BitmapDrawer.getCachedBitmap(new StringBuilder(
					String.valueOf(UiResourceNames.otherFolder17)).append(
					UiResourceNames.menugangButtonCount1).toString(),
					"SUBPAGE_IMG", true, getContext2()));
			GameView.getInstance()
					.sendRequest(
							new TypeRequest((short) 1090, 2));
			tabIndex = 1;
		} else if (tab2.onTap(e.getX(), e.getY())) {
			if(tabIndex==2){
				return false;
			}
			refreshTabImages();
			tab2.setBitmap(BitmapDrawer.getCachedBitmap(new StringBuilder(
					String.valueOf(UiResourceNames.otherFolder17)).append(
					UiResourceNames.menugangButtonMoney1).toString(),
					"SUBPAGE_IMG", true, getContext2()));
			GameView.getInstance().sendRequest(
					new TypeRequest((short) 1090, 3));
			tabIndex = 2;
		} else if (tab3.onTap(e.getX(), e.getY())) {
			if(tabIndex==3){
				return false;
			}
			refreshTabImages();
			tab3.setBitmap(BitmapDrawer.getCachedBitmap(new StringBuilder(
					String.valueOf(UiResourceNames.otherFolder17)).append(
					UiResourceNames.menugangButtonFight1).toString(),
					"SUBPAGE_IMG", true, getContext2()));
			GameView.getInstance()
					.sendRequest(
							new TypeRequest((short) 1090, 4));
			tabIndex = 3;
		}
		switch (tabIndex) {
		case 0:
			// Finds the entry whose guildId equals the player's defaultIndexD. If that entry's
			// index is past 2, the offset becomes -(i - 2) * 56, e.g. i = 6 gives -224; for
			// indices 0 to 2 the offset is left unchanged.
			if (joinButton.onTap(e.getX(), e.getY())) {
				if(GameData.getInstance().getPlayer().defaultIndexD>0){
					MiscUtil.logInfo(getClass(), ">>>>>>>>>> y  "+scroller.getOffsetY());
					int size=memberList.size();
					// 找到自己的帮会并滚动到可见位置
					for (int i = 0; i <size; i++) {
						GuildEntry member=(GuildEntry) memberList.elementAt(i);
						if(memberList.size()>0&&member.guildId==GameData.getInstance().getPlayer().defaultIndexD){
							if(i>2){
								scroller.setOffsetY(-(i-2)*56);
							}
							break;
						}
					}
				}
			}
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;

		}
		// Taps inside the list reach every card, and onOutsideTouch is then called with this page
		// on every tap that gets this far.
		if (listBounds.contains(e.getX(), e.getY())) {
			for (int i = 0; i < cardList.size(); i++) {
				((CardGangList) cardList.elementAt(i)).onTouchUp(e);
			}
		}
		super.onOutsideTouch(e, this);
		return false;
	}
}
