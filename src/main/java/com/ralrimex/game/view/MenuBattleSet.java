/*
 * Shows an editor for battle settings: an attack mode (normal or skill), one skill slot, two item
 * slots and two numbers, and sends them as a SlotsRequest on confirm. onShow fills the state from
 * GameData's battle settings and builds the buttons and three CardBattleSet slots. Touch down,
 * touch up and long press go to the slots, and taps go to the buttons. Two buttons open
 * MenuPackage or MenuSkillNew beside this page, and the number boxes open MenuInputNum, whose
 * result onUpdate reads back from GameData.pendingCount, using inputTarget to pick the box.
 * Confirm reads the ids from the slot targets, sends the request and closes this page and both
 * side pages.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ChatTarget;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.net.SlotsRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class MenuBattleSet extends SubViewInterface {

	private Bitmap backgroundBitmap;
	private Bitmap titleBitmap;
	private SpriteItem normalTab;
	private SpriteItem skillTab;
	/**
	 * 0 selects the normal tab and 1 the skill tab; the value is sent unchanged in the request and
	 * decides where selectMark is drawn.
	 */
	private int atkType = 0;
	/**
	 * Skill slot (mode 0), whose target is cast to ItemIcon on confirm.
	 */
	public CardBattleSet mainCard;
	/**
	 * Item slots (mode 1) filled from qixueItem and neixiItem, whose targets are cast to
	 * RoleTemplate on confirm.
	 */
	private CardBattleSet prop1Card;
	private CardBattleSet prop2Card;
	private SpriteItem qixueButton;
	private SpriteItem neixiButton;
	/**
	 * Numbers shown in the two boxes, first taken from the saved settings and then replaced by
	 * MenuInputNum entries of at most two digits.
	 */
	private int qixueValue;
	private int neixiValue;
	private SpriteItem confirmButton;
	private SpriteItem skillButton;
	private Bitmap selectMark;
	private SpriteItem packageTab;
	/**
	 * 0 sends the next MenuInputNum result to qixueValue and 1 sends it to neixiValue; it starts
	 * at 0.
	 */
	private int inputTarget;
	/**
	 * Request fields; -1 stays in place for any slot that is empty when confirm is pressed.
	 */
	int skillId = -1;
	int propId1 = -1;
	int posInBag1 = -1;
	int propId2 = -1;
	int posInBag2 = -1;

	@Override
	public void onShow() {
		ChatTarget chatTarget = GameData.getInstance().getBattleSettings();
		// A saved atkType of -1 keeps the default 0, the normal tab.
		if (chatTarget.atkType != -1) {
			atkType = chatTarget.atkType;
		}
		qixueValue = chatTarget.qixueLimit;
		neixiValue = chatTarget.neixiLimit;
		setSubViewKeys(new String[] { "MenuSkill,MenuPackage" });
		backgroundBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleSetFolder + UiResourceNames.battleSetBackground, "SUBPAGE_IMG", true,
				getContext2());
		titleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleSetFolder + UiResourceNames.battleSetTitle, "SUBPAGE_IMG", true,
				getContext2());
		selectMark = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImageFolder + UiResourceNames.selectMarkImage, "SUBPAGE_IMG", true,
				getContext2());
		// center the page on the 800x480 screen
		setX((800 - backgroundBitmap.getWidth()) >> 1);
		// A 340 px wide background, for example, would start at x = (800-340)>>1 = 230.
		setY((480 - backgroundBitmap.getHeight()) >> 1);
		setWidth(backgroundBitmap.getWidth());
		setHeight(backgroundBitmap.getHeight());
		setInitialized(true);
		setSubViewKeys(new String[] { "MenuPackage" });
		normalTab = new SpriteItem();
		normalTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.battleSetFolder + UiResourceNames.battleSetNormalTab, "SUBPAGE_IMG", true,
				getContext2()));
		normalTab.setBaseX(getPosX() + 31);
		normalTab.setBaseY(getPosY() + 62);
		skillTab = new SpriteItem();
		skillTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.battleSetFolder + UiResourceNames.battleSetSkillTab, "SUBPAGE_IMG", true,
				getContext2()));
		skillTab.setBaseX(getPosX() + 31);
		skillTab.setBaseY(getPosY() + 109);
		packageTab = new SpriteItem();
		packageTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.battleSetFolder + UiResourceNames.battleSetSkillButton, "SUBPAGE_IMG",
				true, getContext2()));
		packageTab.setBaseX(getPosX() + 240);
		packageTab.setBaseY(getPosY() + 79);
		// Each slot gets the context before init() and is placed from the page origin; target
		// holds the saved selection, so the slot starts with it.
		mainCard = new CardBattleSet();
		mainCard.setContext(getContext2());
		mainCard.setX(getPosX() + 179);
		mainCard.setY(getPosY() + 70);
		mainCard.target = chatTarget.skill;
		mainCard.mode = 0;
		mainCard.init();
		prop1Card = new CardBattleSet();
		prop1Card.setContext(getContext2());
		prop1Card.setX(getPosX() + 34);
		prop1Card.setY(getPosY() + 159);
		prop1Card.target = chatTarget.qixueItem;
		prop1Card.mode = 1;
		prop1Card.init();
		prop2Card = new CardBattleSet();
		prop2Card.setContext(getContext2());
		prop2Card.setX(getPosX() + 34);
		prop2Card.setY(getPosY() + 243);
		prop2Card.target = chatTarget.neixiItem;
		prop2Card.mode = 1;
		prop2Card.init();
		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.battleSetFolder + UiResourceNames.battleSetConfirmButton,
				"SUBPAGE_IMG", true, getContext2()));
		confirmButton.setBaseX(getPosX() + 38);
		confirmButton.setBaseY(getPosY() + 335);
		// skillButton carries the package-button image and opens MenuPackage in onTap, while
		// packageTab carries the skill-button image and opens MenuSkillNew.
		skillButton = new SpriteItem();
		skillButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.battleSetFolder + UiResourceNames.battleSetPackageButton,
				"SUBPAGE_IMG", true, getContext2()));
		skillButton.setBaseX(getPosX() + 220);
		skillButton.setBaseY(getPosY() + 335);
		// Both number boxes share one image and sit 80 px apart vertically.
		qixueButton = new SpriteItem();
		qixueButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.battleSetFolder + UiResourceNames.battleSetNumberBox, "SUBPAGE_IMG",
				true, getContext2()));
		qixueButton.setBaseX(getPosX() + 162);
		qixueButton.setBaseY(getPosY() + 175);
		neixiButton = new SpriteItem();
		neixiButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.battleSetFolder + UiResourceNames.battleSetNumberBox, "SUBPAGE_IMG",
				true, getContext2()));
		neixiButton.setBaseX(getPosX() + 162);
		neixiButton.setBaseY(getPosY() + 255);

		// Passes the close button images and the values 319 and 7 to the base class.
		super.init(true, false, UiResourceNames.closeButtonFolder + UiResourceNames.closeButtonNormal,
				UiResourceNames.closeButtonFolder + UiResourceNames.closeButtonPressed, 319, 7);
	}

	@Override
	public void onDraw(Canvas c) {
		BitmapDrawer.drawAligned(c, paint, backgroundBitmap, getPosX(), getPosY(), 20);
		BitmapDrawer.drawAligned(c, paint, titleBitmap, getPosX() + (backgroundBitmap.getWidth() >> 1), getPosY() + 7, 17);
		normalTab.setOffsetX(getOffsetX());
		normalTab.setOffsetY(getOffsetY());
		normalTab.draw(c, paint);
		skillTab.setOffsetX(getOffsetX());
		skillTab.setOffsetY(getOffsetY());
		skillTab.draw(c, paint);
		int iconY = 0;
		// The select mark is drawn over whichever tab matches atkType, at that tab's own y of 62
		// or 109.
		if (atkType == 0) {
			iconY = 62;
		} else {
			iconY = 109;
		}
		BitmapDrawer.drawAligned(c, paint, selectMark, getPosX() + 31, iconY + getPosY(), 20);
		packageTab.setOffsetX(getOffsetX());
		packageTab.setOffsetY(getOffsetY());
		packageTab.draw(c, paint);
		// Each slot gets the page's current offset through setWidth and setHeight before it draws.
		mainCard.setWidth(getOffsetX());
		mainCard.setHeight(getOffsetY());
		mainCard.draw(c, paint);
		prop1Card.setWidth(getOffsetX());
		prop1Card.setHeight(getOffsetY());
		prop1Card.draw(c, paint);
		prop2Card.setWidth(getOffsetX());
		prop2Card.setHeight(getOffsetY());
		prop2Card.draw(c, paint);
		qixueButton.setOffsetX(getOffsetX());
		qixueButton.setOffsetY(getOffsetY());
		qixueButton.draw(c, paint);
		neixiButton.setOffsetX(getOffsetX());
		neixiButton.setOffsetY(getOffsetY());
		neixiButton.draw(c, paint);
		// Both boxes share one image, so half of qixueButton's width centres either number over
		// its box.
		TextRenderer.drawGravityText(paint, c, qixueValue + "", getPosX() + 158 + (qixueButton.getBitmap().getWidth() >> 1),
				getPosY() + 182, Typeface.DEFAULT_BOLD, 0, 0, 17);
		TextRenderer.drawGravityText(paint, c, neixiValue + "", getPosX() + 158 + (qixueButton.getBitmap().getWidth() >> 1),
				getPosY() + 260, Typeface.DEFAULT_BOLD, 0, 0, 17);
		confirmButton.setOffsetX(getOffsetX());
		confirmButton.setOffsetY(getOffsetY());
		confirmButton.draw(c, paint);
		skillButton.setOffsetX(getOffsetX());
		skillButton.setOffsetY(getOffsetY());
		skillButton.draw(c, paint);
		super.draw(c, paint);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Every slot gets the long press through clearTarget, and no hit test is done here.
		mainCard.clearTarget(e);
		prop1Card.clearTarget(e);
		prop2Card.clearTarget(e);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Slots are tried in order main, prop1, prop2, and the first that handles the press ends
		// the chain; the base press runs only if none does.
		if (!mainCard.handleTouch(e)) {
			if (!prop1Card.handleTouch(e)) {
				if (!prop2Card.handleTouch(e)) {
					super.onPress(e);
				}
			}
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		// Every slot sees the release through selectTarget, then GameView's cursor is reset and
		// the base release runs.
		mainCard.selectTarget(e);
		prop1Card.selectTarget(e);
		prop2Card.selectTarget(e);
		GameView.getInstance().getCursor().reset();
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		super.onOutsideTouch(e, this);
		// Outside-touch handling has already run; a slot that handles the release ends the tap,
		// and || skips the later slots, and otherwise the first button hit wins in the else-if
		// order below.
		if (mainCard.handleTouchRelease(e) || prop1Card.handleTouchRelease(e) || prop2Card.handleTouchRelease(e)) {
			return false;
		}
		if (skillButton.onTap(e.getX(), e.getY())) {
			// Shows MenuSkill and then adds MenuPackage beside this page (slideSide 1), tagged with
			// this class's name.
			GameView.getInstance().closePageByName("MenuSkill");
			// Any open MenuSkill is closed first, then GameView is put in sub-page mode 2 keyed to
			// this class before MenuPackage is added on side 1.
			GameView.getInstance().setSubPageMode(2, getClass().getSimpleName());
			// This page's tag names the new page, and the new page's tag names this class.
			setTag("MenuPackage");
			SubViewInterface m = new MenuPackage();
			m.setInitialized(true);
			m.setTag(getClass().getSimpleName());
			m.slideSide = 1;
			GameView.getInstance().addPage(m);
		} else if (qixueButton.onTap(e.getX(), e.getY())) {
			// Records which number box the input page fills; onUpdate reads it back when that page
			// closes.
			inputTarget = 0;
			MenuInputNum m = new MenuInputNum();
			// Entry is capped at two digits for both boxes.
			m.setMaxDigits(2);
			GameView.getInstance().addPage(m);
		} else if (neixiButton.onTap(e.getX(), e.getY())) {
			inputTarget = 1;
			MenuInputNum m = new MenuInputNum();
			m.setMaxDigits(2);
			GameView.getInstance().addPage(m);
		} else if (packageTab.onTap(e.getX(), e.getY())) {
			// Same steps as the skillButton branch with the roles swapped: MenuPackage is closed
			// and MenuSkillNew is added on side 1.
			GameView.getInstance().closePageByName("MenuPackage");
			GameView.getInstance().setSubPageMode(2, getClass().getSimpleName());
			setTag("MenuSkill");
			MenuSkillNew msn = new MenuSkillNew();
			msn.setInitialized(true);
			msn.setTag(getClass().getSimpleName());
			msn.slideSide = 1;
			GameView.getInstance().addPage(msn);
		} else if (normalTab.onTap(e.getX(), e.getY())) {
			// Tab taps only change atkType; nothing is sent until confirm.
			atkType = 0;
		} else if (skillTab.onTap(e.getX(), e.getY())) {
			atkType = 1;
		} else if (confirmButton.onTap(e.getX(), e.getY())) {
			// A slot left empty keeps its ids at -1 in the request.
			if (mainCard.target != null) {
				skillId = ((ItemIcon) mainCard.target).id;
			}
			if (prop1Card != null) {
				if (prop1Card.target != null) {
					propId1 = ((RoleTemplate) prop1Card.target).id;
					posInBag1 = ((RoleTemplate) prop1Card.target).slot;
				}
			}
			if (prop2Card.target != null) {
				if (prop2Card.target != null) {
					propId2 = ((RoleTemplate) prop2Card.target).id;
					posInBag2 = ((RoleTemplate) prop2Card.target).slot;
				}
			}
			// Logs every request field before sending.
			MiscUtil.logInfo(getClass(), "atkType " + atkType + " skillId " + skillId + " propId1 " + propId1 + " posInBag1 " + posInBag1
					+ " qixue " + qixueValue + " propId2 " + propId2 + " posInBag2 " + posInBag2 + " neixi " + neixiValue);
			// Fields go in this order: player id, atkType, skill, item 1 with its bag slot and
			// qixue number, item 2 with its bag slot and neixi number.
			GameView.getInstance().sendRequest(
					new SlotsRequest((short) 1314, GameData.getInstance().getPlayer().playerId, atkType, skillId, propId1, posInBag1, qixueValue,
							propId2, posInBag2, neixiValue));
			// Closes this page, then both side pages by name.
			GameView.getInstance().closePage(this);
			GameView.getInstance().closePageByName("MenuPackage");
			GameView.getInstance().closePageByName("MenuSkill");
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onUpdate() {
		// pick up the number entered in MenuInputNum
		if (inputTarget == 0) {
			// Only a positive pendingCount is taken, and it is zeroed after use so one entry is
			// applied only once; an entry of 0 leaves the box unchanged. Typing 35 for the neixi
			// box sets inputTarget to 1, and the next update copies 35 into neixiValue.
			if (GameData.getInstance().pendingCount > 0) {
				qixueValue = (int) GameData.getInstance().pendingCount;
				GameData.getInstance().pendingCount = 0;
			}
		}
		if (inputTarget == 1) {
			if (GameData.getInstance().pendingCount > 0) {
				neixiValue = (int) GameData.getInstance().pendingCount;
				GameData.getInstance().pendingCount = 0;
			}
		}
	}

	@Override
	public void onDestroy() {
	}

}
