/*
 * Draws a layered-challenge summary page and turns taps on it into network requests or explanation
 * popups. onShow loads every bitmap, centres the page on an 800×480 area and places the buttons at
 * fixed offsets from that origin. Other code fills the public fields, record and levelList, and
 * sets needRefresh. onUpdate then reloads the images that depend on that data. onDraw paints
 * everything from these fields. onTap picks the first matching button, and then may also open the
 * explanation for one of ten level slots.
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
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.StringRecord;
import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.net.StopRequest2;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuTotalLoginTa extends SubViewInterface {
	private Bitmap background;
	private Bitmap titleBar;
	private Bitmap frameImage;
	private Bitmap buttonBg;
	private Bitmap lockIcon;
	private Bitmap titleImage;
	// 顶部刻字
	private Bitmap bannerImage;
	/**
	 * Loaded only in onUpdate, from record.sectTitle, so it is not loaded until a refresh has run
	 * with a non-null record.
	 */
	private Bitmap previewImage;
	private Bitmap positionIcon;
	private Bitmap rewardIcon;
	private Bitmap decorImage;
	/**
	 * Set only in onUpdate, from avatarKey. It is drawn at x offset 484 whether or not a refresh
	 * has happened yet.
	 */
	private Bitmap avatar;
	private SpriteItem centerButton;
	private SpriteItem leftButton;
	private SpriteItem exitButton;
	private SpriteItem resetButton;
	// 说明在这里啊
	private SpriteItem explainButton;
	/**
	 * Ten slots in one row, 65 px apart. Slot i opens levelList entry i + 1, and a lock covers it
	 * when it is not yet unlocked.
	 */
	private SpriteItem[] levelButtons = new SpriteItem[10];
	/**
	 * Indexed in step with levelButtons. Both arrays have length 10, so onDraw's single loop
	 * serves both.
	 */
	private Bitmap[] levelIcons = new Bitmap[10];
	// 最高记录
	private Player record;
	// 当前层数
	public int currentLayer;
	// 胜利奖励
	public int winReward;
	// 额外奖励
	public int extraReward;
	/**
	 * Starts as an empty string, so onDraw has text to pass before any caller sets it.
	 */
	public String statusText = "";
	// 下一奖励层数
	public int layersToGo;
	/**
	 * Only unlockedCount / 10 is used. It is the number of leading level slots drawn without a
	 * lock.
	 */
	public int unlockedCount;
	/**
	 * Appended to the figure directory in onUpdate to load avatar.
	 */
	public String avatarKey;
	/**
	 * Set this before the view is hidden so that onUpdate reloads the preview, the explain-button
	 * image and the avatar.
	 */
	public boolean needRefresh;
	/**
	 * Any value above zero makes the reset button show a toast instead of sending a request.
	 */
	public int resetCount;
	/**
	 * Entry 0 feeds the explain button and entries 1 to 10 feed the level slots. While it is null,
	 * neither opens a popup.
	 */
	private Vector levelList;

	@Override
	public void onDraw(Canvas canvas) {
		// 背景
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(),
				getPosY(), 20);
		// The x offset is half of titleBar's width, for example 150 for a 300 px bar, so titleBar
		// must already be loaded.
		BitmapDrawer.drawAligned(canvas, paint, bannerImage, getPosX() + titleBar.getWidth()
				/ 2, getPosY() + 7, 17);
		BitmapDrawer.drawAligned(canvas, paint, titleBar, getPosX() + 19, getPosY() + 85,
				20);
		// 最高记录
		if (record != null) {
			// This block draws only after setRecord has stored a non-null player.
			TextRenderer.drawGravityText(paint, canvas, "最高纪录:", getPosX()
					+ 20, getPosY() + 100, Typeface.DEFAULT, 16, Color.WHITE,
					20);
			TextRenderer.drawGravityText(paint, canvas, record.towerCount + "层",
					getPosX() + 47, getPosY() + 131, Typeface.DEFAULT, 16,
					Color.RED, 20);
			// 头像人
			BitmapDrawer.drawAligned(canvas, paint, previewImage, getPosX() + 43, getPosY()
					+ 167, 20);
			TextRenderer.drawGravityText(paint, canvas, record.playerName,
					getPosX() + 43, getPosY() + 220, Typeface.DEFAULT, 14,
					Color.WHITE, 20);
			TextRenderer.drawGravityText(paint, canvas, "等级: "
					+ record.level, getPosX() + 43, getPosY() + 245,
					Typeface.DEFAULT, 14, Color.WHITE, 20);
		}
		BitmapDrawer.drawAligned(canvas, paint, titleImage, getPosX() + 175, getPosY()
				+ 146, 20);
		BitmapDrawer.drawAligned(canvas, paint, frameImage, getPosX() + 345, getPosY()
				+ 150, 20);
		BitmapDrawer.drawAligned(canvas, paint, buttonBg, getPosX() + 260, getPosY()
				+ 312, 20);
		BitmapDrawer.drawAligned(canvas, paint, avatar, getPosX() + 484, getPosY()
				+ 146, 20);
		BitmapDrawer.drawAligned(canvas, paint, decorImage, getPosX() + 170, getPosY()
				+ 320, 20);
		BitmapDrawer.drawAligned(canvas, paint, decorImage, getPosX() + 490, getPosY()
				+ 320, 20);
		BitmapDrawer.drawAligned(canvas, paint, positionIcon, getPosX() + 631,
				getPosY() + 177, 20);
		// Uses the logged-in player's name from GameData, not the record holder's.
		TextRenderer.drawGravityText(paint, canvas,
				GameData.getInstance().getPlayer().playerName, getPosX() + 196,
				getPosY() + 338, Typeface.DEFAULT, 0, Color.WHITE,
				17);
		TextRenderer.drawGravityText(paint, canvas, statusText, getPosX() + 541,
				getPosY() + 338, Typeface.DEFAULT, 0, Color.WHITE, 17);
		TextRenderer.drawGravityText(paint, canvas, "当前位置:", getPosX() + 631,
				getPosY() + 100, Typeface.DEFAULT, 16, Color.WHITE,
				20);
		TextRenderer.drawGravityText(paint, canvas, "第" + currentLayer + "层",
				getPosX() + 671, getPosY() + 127, Typeface.DEFAULT, 16,
				Color.GREEN, 20);
		// 战胜奖励
		TextRenderer.drawGravityText(paint, canvas, "战胜奖励:", getPosX() + 631,
				getPosY() + 151, Typeface.DEFAULT, 16, Color.WHITE,
				20);
		TextRenderer.drawGravityText(paint, canvas, "" + winReward,
				getPosX() + 671, getPosY() + 180, Typeface.DEFAULT, 16,
				Color.GREEN, 20);
		// Zero or a negative value hides both the reward icon and its number.
		if (extraReward > 0) {
			BitmapDrawer.drawAligned(canvas, paint, rewardIcon, getPosX() + 631,
					getPosY() + 205, 20);
			TextRenderer.drawGravityText(paint, canvas, "" + extraReward,
					getPosX() + 680, getPosY() + 208, Typeface.DEFAULT, 16,
					Color.GREEN, 20);
		}
		TextRenderer.drawGravityText(paint, canvas, "还差" + layersToGo + "层可获得",
				getPosX() + 640, getPosY() + 228, Typeface.DEFAULT, 16,
				Color.WHITE, 20);
		TextRenderer.drawGravityText(paint, canvas, "属性加成", getPosX() + 640,
				getPosY() + 258, Typeface.DEFAULT, 16, Color.WHITE,
				20);
		TextRenderer.drawGravityText(paint, canvas, "点击重置可重新挑战",
				getPosX() + 635, getPosY() + 360, Typeface.DEFAULT, 15,
				Color.WHITE, 20);
		// Buttons are drawn after the text and panels, so they sit on top of them.
		leftButton.draw(canvas, paint);
		resetButton.draw(canvas, paint);
		centerButton.draw(canvas, paint);
		exitButton.draw(canvas, paint);
		explainButton.draw(canvas, paint);
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i].draw(canvas, paint);
			BitmapDrawer.drawAligned(canvas, paint, levelIcons[i], getPosX() + 124 + 65
					* i, getPosY() + 396, 20);
			// 画锁
			if (i >= (unlockedCount / 10)) {
				// Integer division decides the locks. unlockedCount 35 gives 3, so slots 3 to 9
				// are locked; below 10 all ten are locked, and 100 or more unlocks all.
				BitmapDrawer.drawAligned(canvas, paint, lockIcon, getPosX() + 117 + 65
						* i, getPosY() + 390, 20);
			}
		}
		super.draw(canvas, paint);
	}

	/**
	 * Only stores the player. previewImage and the explain-button image change on the next
	 * onUpdate after needRefresh is set.
	 */
	public void setRecord(Player p) {
		record = p;
	}

	public void setLevelList(Vector list) {
		levelList = list;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onTap(MotionEvent event) {
		// Only the first button in this else-if chain that contains the point acts on a tap.
		if (leftButton.onHover(event.getX(), event.getY())) {
			GameView.getInstance().sendRequest(
					new CheckPlayerInfoRequest(
							(short) 2104,
							GameData.getInstance().getPlayer().playerId));
		} else if (centerButton.onHover(event.getX(), event.getY())) {
			GameView.getInstance().sendRequest(
					new CheckPlayerInfoRequest(
							(short) 2100,
							GameData.getInstance().getPlayer().playerId));
		} else if (exitButton.onHover(event.getX(), event.getY())) {
			GameView.getInstance().sendRequest(
					new StopRequest2((short) 2116));
		} else if (resetButton.onHover(event.getX(), event.getY())) {
			// 重置
			if (resetCount > 0) {
				// Returns early, so a blocked reset skips both the level-slot loop and
				// onOutsideTouch.
				Toast.makeText(getContext2(), "挑战次数已用完，无法重置", Toast.LENGTH_SHORT).show();
				return false;
			} else {
				GameView.getInstance().sendRequest(
						new CheckPlayerInfoRequest(
								(short) 2102,
								GameData.getInstance().getPlayer().playerId));
			}
		}else if(explainButton.onHover(event.getX(), event.getY())){
			if(levelList != null){
				MenuTotalLoginTaExplain view = new MenuTotalLoginTaExplain();
				// Entry 0 is kept for the explain button, which is why level slots start at entry
				// 1.
				view.levelInfo = (StringRecord) levelList.get(0);
				GameView.getInstance().addPage(view);
			}			
		}
		// This runs even when one of the buttons above already matched, and it opens at most one
		// popup because of the break.
		for (int i = 0; i < levelButtons.length; i++) {
			// The i + 1 < size guard keeps slots without an entry inert. A list of size 4 makes
			// only slots 0, 1 and 2 respond.
			if (levelList != null && i + 1 < levelList.size()
					&& levelButtons[i].onHover(event.getX(), event.getY())) {
				MenuTotalLoginTaExplain view = new MenuTotalLoginTaExplain();
				view.levelInfo = (StringRecord) levelList.get(i + 1);
				GameView.getInstance().addPage(view);
				break;
			}
		}

		// Every tap except a blocked reset reaches onOutsideTouch.
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent end, float dx,
			float dy) {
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
	public void onShow() {
		// The background is loaded first because its size sets the page's position and extent.
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.menuImageDir + UiResourceNames.taBackgroundImage,
				"SUBPAGE_IMG", true, getContext2());

		// 背景图定位
		super.setInitialized(true);
		// Centres the page on an 800×480 area. A 700 px wide background gives x = (800 - 700) >> 1
		// = 50.
		setX((800 - background.getWidth()) >> 1);
		setY((480 - background.getHeight()) >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		titleBar = BitmapDrawer.getCachedBitmap(UiResourceNames.menuImageDir + UiResourceNames.taTitleBarImage, "SUBPAGE_IMG",
				true, this.getContext2());
		frameImage = BitmapDrawer.getCachedBitmap(UiResourceNames.menuImageDir + UiResourceNames.taFrameImage, "SUBPAGE_IMG",
				true, this.getContext2());
		buttonBg = BitmapDrawer.getCachedBitmap(UiResourceNames.menuImageDir + UiResourceNames.taButtonBgImage, "SUBPAGE_IMG",
				true, this.getContext2());
		lockIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.menuImageDir + UiResourceNames.taLockImage, "SUBPAGE_IMG",
				true, this.getContext2());
		bannerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.menuImageDir + UiResourceNames.taBannerImage,
				"SUBPAGE_IMG", true, getContext2());
		positionIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.menuImageDir + UiResourceNames.positionIconImage,
				"SUBPAGE_IMG", true, getContext2());
		rewardIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.menuImageDir + UiResourceNames.rewardIconImage, "SUBPAGE_IMG",
				true, getContext2());
		decorImage = BitmapDrawer.getCachedBitmap(UiResourceNames.namePlateDir + UiResourceNames.namePlateImage, "SUBPAGE_IMG",
				true, getContext2());
		// 头像
		titleImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.figureDir
						+ GameData.getInstance().getPlayer().sectIcon,
				"SUBPAGE_IMG", true, getContext2());

		// 左按钮
		leftButton = new SpriteItem();
		leftButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.buttonDir + UiResourceNames.taLeftButtonImage, "SUBPAGE_IMG", true,
				this.getContext2()));
		// The buttons are positioned after setX and setY, at fixed offsets from getPosX and
		// getPosY.
		leftButton.setBaseX(getPosX() + 26);
		leftButton.setBaseY(getPosY() + 308);

		// 中心按钮
		centerButton = new SpriteItem();
		centerButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.buttonDir + UiResourceNames.taCenterButtonImage, "SUBPAGE_IMG", true,
				this.getContext2()));
		centerButton.setBaseX(getPosX() + 354);
		centerButton.setBaseY(getPosY() + 315);

		// 退出
		exitButton = new SpriteItem();
		exitButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.buttonDir + UiResourceNames.taExitButtonImage, "SUBPAGE_IMG", true,
				this.getContext2()));
		exitButton.setBaseX(getPosX() + 357);
		exitButton.setBaseY(getPosY() + 358);

		// 重置按钮
		resetButton = new SpriteItem();
		resetButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.buttonDir + UiResourceNames.taResetButtonImage, "SUBPAGE_IMG", true,
				this.getContext2()));
		resetButton.setBaseX(getPosX() + 655);
		resetButton.setBaseY(getPosY() + 308);

		// 显示层对应的说明按钮
		explainButton = new SpriteItem();
		explainButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.buttonDir + UiResourceNames.taExplainButtonImage, "SUBPAGE_IMG", true,
				this.getContext2()));
		explainButton.setBaseX(getPosX() + 25);
		explainButton.setBaseY(getPosY() + 383);

		// i / 2 + 1 makes neighbouring slots share an icon. Slots 0 and 1 use icon 1, and slots 8
		// and 9 use icon 5.
		for (int i = 0; i < levelIcons.length; i++) {
			levelIcons[i] = BitmapDrawer.getCachedBitmap(
					UiResourceNames.menuImageDir + "menujitian_hun_" + (i / 2 + 1),
					"SUBPAGE_IMG", true, getContext2());
		}
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i] = new SpriteItem();
			levelButtons[i].setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.buttonDir + UiResourceNames.taLevelButtonImage,
					"SUBPAGE_IMG", true, getContext2()));
			// This uses the same 117 + 65 * i x offset as the lock icon in onDraw, so a lock
			// covers its button exactly.
			levelButtons[i].setBaseX(getPosX() + 117 + 65 * i);
			levelButtons[i].setBaseY(getPosY() + 390);
		}

		// The tutorial step is shown only when the guide index equals this value.
		if (GameData.getInstance().guideIndex == 176) {
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		// init runs last, after every bitmap and button exists.
		super.init(true, false, UiResourceNames.windowDir
				+ UiResourceNames.closeButtonImage, UiResourceNames.windowDir
				+ UiResourceNames.closeButtonPressedImage, 746, 7);
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float dx,
			float dy) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		super.onRelease(event, this);
		return false;
	}

	@Override
	public void onUpdate() {
		// The flag is cleared first, so each request causes a single reload. The avatar reload at
		// the end runs whether or not record is null.
		if (needRefresh) {
			needRefresh = false;
			if (record != null) {
				previewImage = BitmapDrawer.getCachedBitmap(UiResourceNames.figureDir
						+ record.sectTitle, "SUBPAGE_IMG", true,
						getContext2());
				// A record holding the current player's id gets the own-record explain image. Any
				// other record, or no record, gets the other image.
				if (record.playerId == GameData.getInstance().getPlayer().playerId) {
					explainButton.setBitmap(BitmapDrawer
							.getCachedBitmap(UiResourceNames.buttonDir
									+ UiResourceNames.taExplainButtonImage, "SUBPAGE_IMG",
									true, this.getContext2()));
				} else {
					explainButton.setBitmap(BitmapDrawer
							.getCachedBitmap(UiResourceNames.buttonDir
									+ UiResourceNames.taExplainOtherButtonImage, "SUBPAGE_IMG",
									true, this.getContext2()));
				}
			} else {
				explainButton.setBitmap(BitmapDrawer
						.getCachedBitmap(UiResourceNames.buttonDir + UiResourceNames.taExplainOtherButtonImage,
								"SUBPAGE_IMG", true, this.getContext2()));
			}
			// 重新获取头像
			avatar = BitmapDrawer.getCachedBitmap(UiResourceNames.figureDir + avatarKey,
					"SUBPAGE_IMG", true, getContext2());
		}
	}

	@Override
	public void onDestroy() {
	}

}
