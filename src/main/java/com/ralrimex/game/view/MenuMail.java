/*
 * Shows the mail panel, where five tab buttons each filter GameData's mail list into a scrollable
 * column of CardMail entries, with select-all, delete and write buttons. onShow must run first: it
 * loads the bitmaps, lays out the widgets around the centred panel and builds the first tab's
 * list, and the other handlers use those objects without creating them. Touches inside the list
 * window are passed to every card, and a tab tap rebuilds the list with a filter that the reload
 * in onUpdate repeats. Deleting takes two steps: a delete tap sends one request with the selected
 * ids, and onUpdate removes those mails only when deleteConfirmed and pendingDelete are both true.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MailItem;
import com.ralrimex.net.RemoveMailRequest2;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;

import java.util.Vector;

/**
 * 邮件菜单 - 按标签页筛选并显示邮件列表。
 */
public class MenuMail extends SubViewInterface {
	private Bitmap panelBitmap; // 面板背景
	private Bitmap titleBitmap; // 标题图片
	private Bitmap headerBitmap; // 列表头图片
	private Bitmap cardFrameBitmap; // 表头文字图片，竖排 3 帧
	public Bitmap selectedMarkBitmap; // 勾选标记
	public Bitmap selectAllBitmap; // 全部勾选按钮图片
	/** 邮件卡片底图，用于确定列表项尺寸 */
	public Bitmap itemBitmap;
	private SpriteItem tabButtonOne, tabButtonTwo, tabButtonThree, tabButtonFour, tabButtonFive; // 标签按钮
	/**
	 * Holds the same five SpriteItems as the named fields, in tab order, so that drawing and
	 * layout can loop over them by index.
	 */
	private SpriteItem[] tabButtons = new SpriteItem[5]; // 标签按钮集合
	public Bitmap extraBitmap;
	/**
	 * Given to the scroller as its fling speed in onShow.
	 */
	private int scrollSpeed = 30; // 滚动速度
	/**
	 * Chooses which filter fills mails; the tab taps in onTap and the reload in onUpdate both
	 * depend on it, and removeMail acts only while it is 0.
	 */
	private byte tabIndex; // 当前标签索引 (0-4)
	private SpriteItem writeButton, deleteButton; // 写邮件、删除按钮
	private SpriteItem selectAllButton; // 全选按钮
	/**
	 * Holds CardMail entries, not MailItem objects; it is created in onShow and is cleared and
	 * refilled on each tab change or reload.
	 */
	private Vector mails;
	private int frameWidth, frameHeight; // 表头文字单帧尺寸
	private int listX, listY, itemWidth, itemHeight; // 列表坐标和项目尺寸
	private ScrollController scroller; // 列表滚动控制
	private SyRectF listArea; // 列表区域
	public boolean allSelected; // 全部选中标志
	/**
	 * Holds boxed mail ids gathered in onTouchDown; removeSelectedMails casts each one back to
	 * Long, so only Long values may be added.
	 */
	private Vector deleteIds; // 待删除邮件 ID 列表
	public boolean reserved;

	/**
	 * Public flag; when it is true, the next onUpdate clears it and rebuilds the list for the
	 * current tab.
	 */
	public boolean reloadRequested;
	/**
	 * Set when a delete request is sent, and cleared when onUpdate applies the removal.
	 */
	private boolean pendingDelete;
	/**
	 * Public flag that must be true together with pendingDelete before onUpdate removes mails;
	 * this class only ever sets it back to false.
	 */
	public boolean deleteConfirmed;

	/**
	 * 创建邮件列表卡片并添加到列表。
	 */
	public void addMail(MailItem m) {
		// Every card starts at the list origin, because onDraw works out each card's position from
		// its index on every frame. listX and listY must already be set, which onShow does before
		// it builds the first list.
		CardMail card = new CardMail();
		card.setX(listX);
		card.setY(listY);
		card.mailMenu = this;
		card.mail = m;
		card.setContext(getContext2());
		card.initView();
		mails.add(card);
	}

	/**
	 * 移除指定邮件卡片（仅在第一个标签页有效）。
	 */
	public void removeMail(CardMail card) {
		if (tabIndex == 0 && mails.contains(card)) {
			mails.remove(card);
		}
	}

	/**
	 * 按待删除 ID 列表从本地邮件数据和卡片列表中移除邮件。
	 */
	private void removeSelectedMails() {
		// For each id, the first matching MailItem is dropped from GameData's list and the first
		// matching card from the list shown here; an id that matches nothing in one of the lists
		// is skipped there.
		if (deleteIds.size() > 0) {
			for (Object idObj : deleteIds) {
				long mailId = (Long) idObj;
				Vector gdMails = GameData.getInstance().getMailList();
				for (Object obj : gdMails) {
					MailItem mail = (MailItem) obj;
					if (mail.id == mailId) {
						// Breaking right after the removal stops the for-each before it moves on
						// over the changed Vector, which would otherwise throw
						// ConcurrentModificationException.
						GameData.getInstance().getMailList().remove(mail);
						break;
					}
				}
				for (Object obj : mails) {
					CardMail card = (CardMail) obj;
					if (card.mail.id == mailId) {
						// unreadCount drops only for a card with status 1 that is in the current
						// tab's list, and never below zero; a mail removed from GameData but not
						// shown on this tab leaves the count as it is.
						if (card.mail.status == 1 && GameData.getInstance().unreadCount > 0) {
							GameData.getInstance().unreadCount--;
						}
						mails.remove(card);
						break;
					}
				}
			}
		}
	}

	// 加载所有 5 个标签按钮的未选中图片
	private void loadButtonImages() {
		// Only the normal images are set here; the caller then gives the chosen tab its
		// highlighted image.
		String folder = UiResourceNames.otherFolder13;
		tabButtonOne.setBitmap(BitmapDrawer.getCachedBitmap(folder + UiResourceNames.menumailButtonWd2, "SUBPAGE_IMG", true, getContext2()));
		tabButtonTwo.setBitmap(BitmapDrawer.getCachedBitmap(folder + UiResourceNames.menumailButtonWj2, "SUBPAGE_IMG", true, getContext2()));
		tabButtonThree.setBitmap(BitmapDrawer.getCachedBitmap(folder + UiResourceNames.menumailButtonXt2, "SUBPAGE_IMG", true, getContext2()));
		tabButtonFour.setBitmap(BitmapDrawer.getCachedBitmap(folder + UiResourceNames.menumailButtonBg2, "SUBPAGE_IMG", true, getContext2()));
		tabButtonFive.setBitmap(BitmapDrawer.getCachedBitmap(folder + UiResourceNames.menumailButtonBh2, "SUBPAGE_IMG", true, getContext2()));
	}

	@Override
	public void onDraw(Canvas canvas) {

		// Needs onShow to have run first, because every bitmap, button and the scroller are
		// created there; the panel is drawn first so that the widgets and cards paint over it.
		BitmapDrawer.drawAligned(canvas, paint, panelBitmap, getPosX(), getPosY(), 20);
		// panelBitmap.getWidth() >> 1 is half the panel width, so the header and title share the
		// panel's horizontal midpoint; a 760-wide panel at x 20 puts that point at 400.
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getPosX() + (panelBitmap.getWidth() >> 1), getPosY() + 92, 17);
		BitmapDrawer.drawAligned(canvas, paint, titleBitmap, getPosX() + (panelBitmap.getWidth() >> 1), getPosY() + 7, 17);
		// The three header labels are the three stacked frames of cardFrameBitmap: the source rows
		// start at 0, frameHeight and 2 * frameHeight, and are drawn at x offsets 108, 494 and
		// 670.
		BitmapDrawer.drawClipped(canvas, paint, cardFrameBitmap, getPosX() + 108, getPosY() + 97, 0, 0, frameWidth, frameHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, cardFrameBitmap, getPosX() + 494, getPosY() + 97, 0, frameHeight, frameWidth, frameHeight, 20);
		BitmapDrawer.drawClipped(canvas, paint, cardFrameBitmap, getPosX() + 670, getPosY() + 97, 0, frameHeight * 2, frameWidth, frameHeight, 20);
		selectAllButton.draw(canvas, paint);
		if (allSelected) {
			BitmapDrawer.drawAligned(canvas, paint, selectedMarkBitmap, getPosX() + 48, getPosY() + 92, 20);
		}
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].draw(canvas, paint);
		}
		deleteButton.draw(canvas, paint);
		writeButton.draw(canvas, paint);

		// Clipping to listArea hides rows scrolled above or below the five-row window; save and
		// restore keep the clip away from the back button drawn afterwards.
		canvas.save();
		canvas.clipRect(listArea.getRect());
		for (int i = 0; i < mails.size(); i++) {
			CardMail card = (CardMail) mails.get(i);
			card.setX(listX);
			// Row i sits at listY plus the scroll offset plus i times (card.getOffsetY() + 5);
			// with a card offset of 60 and a scroll offset of 0, row 2 starts at listY + 130.
			card.setY(scroller.getOffsetY() + listY + (card.getOffsetY() + 5) * i);
			card.drawEntry(canvas, paint);
		}
		canvas.restore();
		// Every switch on tabIndex in this class has only a default branch, so all five tabs share
		// the same drawing, gesture and update path.
		switch (tabIndex) {
		default:
			super.draw(canvas, paint);
			break;
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		switch (tabIndex) {
		default:
			// Drag and fling only feed the scroller; onUpdate calls updateOffset each frame and
			// onDraw reads getOffsetY, so the list moves on the next frame.
			scroller.onScroll(e1, e2, dx, dy);
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		switch (tabIndex) {
		default:
			scroller.onFling(e1, e2, vx, vy);
		}
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		switch (tabIndex) {
		default:
			// Delete sends one request for every selected card, and only when at least one is
			// selected. Local removal waits for onUpdate.
			if (deleteButton.onTap(event.getX(), event.getY())) {
				// Swaps in the pressed image; onTouchUp puts back the normal one whether or not
				// the finger is released over the button.
				deleteButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonScA, "SUBPAGE_IMG", true, getContext2()));
				// A new Vector replaces any earlier selection, so removeSelectedMails uses the ids
				// from the latest delete tap.
				deleteIds = new Vector();
				for (int i = 0; i < mails.size(); i++) {
					if (((CardMail) mails.get(i)).isSelected()) {
						deleteIds.add(((CardMail) mails.get(i)).mail.id);
					}
				}
				if (deleteIds.size() > 0) {
					GameView.getInstance().sendRequest(new RemoveMailRequest2((short) 404, deleteIds));
					pendingDelete = true;
				}
			}
			if (writeButton.onTap(event.getX(), event.getY())) {
				writeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonXb, "SUBPAGE_IMG", true, getContext2()));
			}
			// Cards get the press only when it falls inside the visible list window, and then
			// every card receives it, not just the one under the finger.
			if (listArea.contains(event.getX(), event.getY())) {
				for (int i = 0; i < mails.size(); i++) {
					((CardMail) mails.get(i)).handleTouch(event);
				}
			}

			onPress(event);
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		switch (tabIndex) {
		default:
			// Both buttons go back to their normal images on every release, which also covers a
			// press that slides off the button.
			deleteButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonSc, "SUBPAGE_IMG", true, getContext2()));
			writeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonXb, "SUBPAGE_IMG", true, getContext2()));

			deleteButton.onTap(event.getX(), event.getY());
			// The write page opens when the finger is released over the button, not when it is
			// pressed.
			if (writeButton.onTap(event.getX(), event.getY())) {
				GameView.getInstance().addPage(new MenuWriteMail());
			}
			if (listArea.contains(event.getX(), event.getY())) {
				for (int i = 0; i < mails.size(); i++) {
					((CardMail) mails.get(i)).handlePress(event);
				}
			}

			onRelease(event, this);
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// Select-all sets every card's selection to match the toggled allSelected and returns true
		// at once, so the same tap never reaches the tab buttons or the cards.
		if (selectAllButton.onTap(event.getX(), event.getY())) {
			allSelected = !allSelected;
			if (mails != null && mails.size() > 0) {
				for (int i = 0; i < mails.size(); i++) {
					if (allSelected) {
						((CardMail) mails.get(i)).setSelected(true);
					} else {
						((CardMail) mails.get(i)).setSelected(false);
					}
				}
			}
			return true;

		}
		// Tapping the tab already shown returns false before anything changes, which also skips
		// the card taps and onOutsideTouch for that event. Otherwise the tab clears allSelected,
		// rewinds the scroll, resets all tab images, highlights itself and refills mails from
		// GameData.
		if (tabButtonOne.onTap(event.getX(), event.getY())) {
			if (tabIndex == 0) {
				return false;
			}
			allSelected = false;
			scroller.resetScroll();
			// 重置所有标签按钮为未选中图片
			loadButtonImages();
			// 选中当前标签
			tabButtonOne.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonWd1, "SUBPAGE_IMG", true, getContext2()));
			MailItem m;
			int s = GameData.getInstance().getMailList().size();
			mails.clear();
			for (int i = 0; i < s; i++) {
				m = (MailItem) GameData.getInstance().getMailList().get(i);
				// Tab 0 lists kind-1 mails. The filters for tabs 0-4 must match the switch in
				// onUpdate, or a reload would show different mails.
				if (m.status == 1) {
					addMail(m);
				}
			}
			// The scroll range is the height of the rows beyond the first five: with itemHeight 60
			// and 8 mails it is (60 + 5) * 3 = 195, and five or fewer mails give 0.
			if (mails.size() > 5) {
				scroller.setMoveRange((itemHeight + 5) * (mails.size() - 5));
			} else {
				scroller.setMoveRange(0);
			}
			tabIndex = 0;
		}
		if (tabButtonTwo.onTap(event.getX(), event.getY())) {
			if (tabIndex == 1) {
				return false;
			}
			allSelected = false;
			scroller.resetScroll();
			// 重置所有标签按钮为未选中图片
			loadButtonImages();
			// 选中当前标签
			tabButtonTwo.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonWj1, "SUBPAGE_IMG", true, getContext2()));
			MailItem m;
			int s = GameData.getInstance().getMailList().size();
			mails.clear();
			for (int i = 0; i < s; i++) {
				m = (MailItem) GameData.getInstance().getMailList().get(i);
				// Tabs 1, 2 and 4 filter on type 1, 0 and 3, and tab 3 filters on attachmentState
				// 0.
				if (m.type == 1) {
					addMail(m);
				}
			}
			if (mails.size() > 5) {
				scroller.setMoveRange((itemHeight + 5) * (mails.size() - 5));
			} else {
				scroller.setMoveRange(0);
			}
			tabIndex = 1;
		}
		if (tabButtonThree.onTap(event.getX(), event.getY())) {
			if (tabIndex == 2) {
				return false;
			}
			allSelected = false;
			scroller.resetScroll();
			// 重置所有标签按钮为未选中图片
			loadButtonImages();
			// 选中当前标签
			tabButtonThree.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonXt1, "SUBPAGE_IMG", true, getContext2()));
			tabIndex = 2;
			MailItem m;
			int s = GameData.getInstance().getMailList().size();
			mails.clear();
			for (int i = 0; i < s; i++) {
				m = (MailItem) GameData.getInstance().getMailList().get(i);
				if (m.type == 0) {
					addMail(m);
				}
			}
			if (mails.size() > 5) {
				scroller.setMoveRange((itemHeight + 5) * (mails.size() - 5));
			} else {
				scroller.setMoveRange(0);
			}
		}
		if (tabButtonFour.onTap(event.getX(), event.getY())) {
			if (tabIndex == 3) {
				return false;
			}
			allSelected = false;
			scroller.resetScroll();
			// 重置所有标签按钮为未选中图片
			loadButtonImages();
			// 选中当前标签
			tabButtonFour.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonBg1, "SUBPAGE_IMG", true, getContext2()));
			tabIndex = 3;
			MailItem m;
			int s = GameData.getInstance().getMailList().size();
			mails.clear();
			for (int i = 0; i < s; i++) {
				m = (MailItem) GameData.getInstance().getMailList().get(i);
				if (m.attachmentState == 0) {
					addMail(m);
				}
			}
			if (mails.size() > 5) {
				scroller.setMoveRange((itemHeight + 5) * (mails.size() - 5));
			} else {
				scroller.setMoveRange(0);
			}
		}
		if (tabButtonFive.onTap(event.getX(), event.getY())) {
			if (tabIndex == 4) {
				return false;
			}
			allSelected = false;
			scroller.resetScroll();
			// 重置所有标签按钮为未选中图片
			loadButtonImages();
			// 选中当前标签
			tabButtonFive.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonBh1, "SUBPAGE_IMG", true, getContext2()));
			tabIndex = 4;
			MailItem m;
			int s = GameData.getInstance().getMailList().size();
			mails.clear();
			for (int i = 0; i < s; i++) {
				m = (MailItem) GameData.getInstance().getMailList().get(i);
				if (m.type == 3) {
					addMail(m);
				}
			}
			if (mails.size() > 5) {
				scroller.setMoveRange((itemHeight + 5) * (mails.size() - 5));
			} else {
				scroller.setMoveRange(0);
			}
		}
		switch (tabIndex) {
		default:
			// After any tab handling, a tap inside the list window goes to every card, and the
			// event is then passed to onOutsideTouch with this view.
			if (listArea.contains(event.getX(), event.getY())) {
				for (int i = 0; i < mails.size(); i++) {
					((CardMail) mails.get(i)).handleTap(event);
				}
			}

			onOutsideTouch(event, this);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		switch (tabIndex) {
		default:
			if (listArea.contains(event.getX(), event.getY())) {
				for (int i = 0; i < mails.size(); i++) {
					((CardMail) mails.get(i)).handleHold(event);
				}
			}
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		switch (tabIndex) {
		default:
			if (listArea.contains(event.getX(), event.getY())) {
				for (int i = 0; i < mails.size(); i++) {
					((CardMail) mails.get(i)).handleUp(event);
				}
			}
		}
	}

	@Override
	public void onShow() {
		String folder = UiResourceNames.otherFolder30;
		// Must run before any other handler: it creates mails, every button, listArea, scroller
		// and deleteIds, which the draw, touch and update methods use.
		panelBitmap = BitmapDrawer.getCachedBitmap(folder + UiResourceNames.otherBackground2, "SUBPAGE_IMG", true, getContext2());
		headerBitmap = BitmapDrawer.getCachedBitmap(folder + UiResourceNames.otherBottomTitle, "SUBPAGE_IMG", true, getContext2());
		itemBitmap = BitmapDrawer.getCachedBitmap(folder + UiResourceNames.otherBottomDital, "SUBPAGE_IMG", true, getContext2());
		selectedMarkBitmap = BitmapDrawer.getCachedBitmap(folder + UiResourceNames.otherIconGou, "SUBPAGE_IMG", true, getContext2());
		selectAllBitmap = BitmapDrawer.getCachedBitmap(folder + UiResourceNames.otherIconQuan, "SUBPAGE_IMG", true, getContext2());
		extraBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailXianzi, "SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		// Subtraction binds tighter than >>, so x is (800 - width) / 2, which centres the panel on
		// an 800x480 layout; a 760-wide panel gets x 20.
		setX(800 - panelBitmap.getWidth() >> 1);
		setY(480 - panelBitmap.getHeight() >> 1);
		setWidth(panelBitmap.getWidth());
		setHeight(panelBitmap.getHeight());
		folder = UiResourceNames.otherFolder13;
		titleBitmap = BitmapDrawer.getCachedBitmap(folder + UiResourceNames.menumailFontYoujian, "SUBPAGE_IMG", true, getContext2());

		cardFrameBitmap = BitmapDrawer.getCachedBitmap(folder + UiResourceNames.menumailFontTouwen, "SUBPAGE_IMG", true, getContext2());
		frameWidth = cardFrameBitmap.getWidth();
		// The three frames are stacked vertically, so one frame is a third of the height, with any
		// remainder dropped; a 90-pixel image gives frames 30 pixels high.
		frameHeight = cardFrameBitmap.getHeight() / 3;
		mails = new Vector();
		tabButtonOne = new SpriteItem();
		// Tab 0 starts with its highlighted image and the others with normal images, to match
		// tabIndex's starting value of 0.
		tabButtonOne.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonWd1, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[0] = tabButtonOne;
		tabButtonTwo = new SpriteItem();
		tabButtonTwo.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonWj2, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[1] = tabButtonTwo;
		tabButtonThree = new SpriteItem();
		tabButtonThree.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonXt2, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[2] = tabButtonThree;
		tabButtonFour = new SpriteItem();
		tabButtonFour.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonBg2, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[3] = tabButtonFour;
		tabButtonFive = new SpriteItem();
		tabButtonFive.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonBh2, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[4] = tabButtonFive;
		for (int i = 0; i < tabButtons.length; i++) {
			// The buttons sit side by side from x offset 26, each moved right by its own width
			// times its index; with 120-pixel buttons, tab 2 starts at offset 266.
			tabButtons[i].setBaseX(getPosX() + 26 + tabButtons[i].getBitmap().getWidth() * i);
			tabButtons[i].setBaseY(getPosY() + 85);
			tabButtons[i].setAlign(32);
		}
		selectAllButton = new SpriteItem();
		selectAllButton.setBitmap(selectAllBitmap);
		selectAllButton.setBaseX(getPosX() + 38);
		selectAllButton.setBaseY(getPosY() + 92);
		deleteButton = new SpriteItem();
		deleteButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonSc, "SUBPAGE_IMG", true, getContext2()));

		deleteButton.setBaseX(getPosX() + 107);
		deleteButton.setBaseY(getPosY() + 426);
		writeButton = new SpriteItem();
		writeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder13 + UiResourceNames.menumailButtonXb, "SUBPAGE_IMG", true, getContext2()));
		writeButton.setBaseX(getPosX() + 588);
		writeButton.setBaseY(getPosY() + 426);
		// These must be set before the first addMail call below, because each card copies them.
		listX = getPosX() + 28;
		listY = getPosY() + 132;
		MailItem m;
		int s = GameData.getInstance().getMailList().size();
		mails.clear();
		for (int i = 0; i < s; i++) {
			m = (MailItem) GameData.getInstance().getMailList().get(i);
			if (m.status == 1) {
				addMail(m);
			}
		}
		// itemHeight is read after the cards are built, but before listArea or any scroll range
		// uses it.
		itemHeight = itemBitmap.getHeight();
		itemWidth = itemBitmap.getWidth();
		// The list window is exactly five rows of itemHeight + 5; with itemHeight 60 it is 325
		// pixels tall, which is why the scroll ranges subtract five rows.
		listArea = new SyRectF(listX, listY, listX + itemWidth, listY + (itemHeight + 5) * 5);
		scroller = new ScrollController();
		scroller.setFlingSpeed(scrollSpeed);
		scroller.setContentArea(listArea);
		if (mails.size() > 5) {
			scroller.setMoveRange((itemHeight + 5) * (mails.size() - 5));
		} else {
			scroller.setMoveRange(0);
		}
		deleteIds = new Vector();
		super.init(true, false, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2, 746, 7);
	}

	@Override
	public void onUpdate() {
		switch (tabIndex) {
		default:
			scroller.updateOffset();
			for (int i = 0; i < mails.size(); i++) {
				((CardMail) mails.get(i)).updateState();
			}

			// 删除请求已发出且已被确认后，从列表移除已删邮件
			if (pendingDelete && deleteConfirmed) {
				pendingDelete = false;
				deleteConfirmed = false;
				// Removal runs before the reload below, so a reload in the same frame rebuilds
				// from a GameData list that has already been pruned.
				removeSelectedMails();
			}

			// 请求刷新时，按当前标签页重建列表
			if (reloadRequested) {
				reloadRequested = false;
				MailItem m;
				int s = GameData.getInstance().getMailList().size();
				mails.clear();
				for (int i = 0; i < s; i++) {
					m = (MailItem) GameData.getInstance().getMailList().get(i);
					// Uses the same five filters as the tab buttons; a tabIndex outside 0-4 leaves
					// the list empty.
					switch (tabIndex) {
					case 0:
						if (m.status == 1) addMail(m);
						break;
					case 1:
						if (m.type == 1) addMail(m);
						break;
					case 2:
						if (m.type == 0) addMail(m);
						break;
					case 3:
						if (m.attachmentState == 0) addMail(m);
						break;
					case 4:
						if (m.type == 3) addMail(m);
						break;
					}
				}
				// Rewinding here starts the offset at zero against the new range, however long the
				// old list was.
				scroller.resetScroll();
				if (mails.size() > 5) {
					scroller.setMoveRange((itemHeight + 5) * (mails.size() - 5));
				} else {
					scroller.setMoveRange(0);
				}
			}
		}
	}

	@Override
	public void onDestroy() {

	}
}
