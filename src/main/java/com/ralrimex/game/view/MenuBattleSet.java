package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.FilePaths;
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

/**
 * Battle setup page. It collects the attack type, one skill, two props and the qixue and neixi
 * numbers, and sends them as request 1314.
 */
public class MenuBattleSet extends SubViewInterface {

	private Bitmap backgroundBitmap;
	private Bitmap titleBitmap;
	private SpriteItem normalTab;
	private SpriteItem skillTab;
	/**
	 * 0 means the normal tab and 1 the skill tab; the select mark is drawn at the matching tab's y
	 * (62 or 109).
	 */
	private int atkType = 0;
	public CardBattleSet mainCard;
	private CardBattleSet prop1Card;
	private CardBattleSet prop2Card;
	private SpriteItem qixueButton;
	private SpriteItem neixiButton;
	private int qixueValue;
	private int neixiValue;
	private SpriteItem confirmButton;
	private SpriteItem skillButton;
	private Bitmap selectMark;
	private SpriteItem packageTab;
	private int inputTarget;
	/**
	 * These stay at -1 unless the matching slot holds a target when confirm is pressed; -1 is sent
	 * as is.
	 */
	int skillId = -1;
	int propId1 = -1;
	int posInBag1 = -1;
	int propId2 = -1;
	int posInBag2 = -1;

	@Override
	public void onShow() {
		ChatTarget chatTarget = GameData.getInstance().getChatTarget();
		// A chat target atkType of -1 keeps the default of 0.
		if (chatTarget.atkType != -1) {
			atkType = chatTarget.atkType;
		}
		qixueValue = chatTarget.qixue;
		neixiValue = chatTarget.neixi;
		setRequiredPages(new String[] { "MenuSkill,MenuPackage" });
		backgroundBitmap = BitmapDrawer.getCachedBitmap(FilePaths.battleSetFolder + FilePaths.battleSetBackground, "SUBPAGE_IMG", true,
				getContext());
		titleBitmap = BitmapDrawer.getCachedBitmap(FilePaths.battleSetFolder + FilePaths.battleSetTitle, "SUBPAGE_IMG", true,
				getContext());
		selectMark = BitmapDrawer.getCachedBitmap(FilePaths.commonImageFolder + FilePaths.selectMarkImage, "SUBPAGE_IMG", true,
				getContext());
		// center the page on the 800x480 screen
		setX((800 - backgroundBitmap.getWidth()) >> 1);
		setY((480 - backgroundBitmap.getHeight()) >> 1);
		setWidth(backgroundBitmap.getWidth());
		setHeight(backgroundBitmap.getHeight());
		setFullScreen(true);
		setRequiredPages(new String[] { "MenuPackage" });
		normalTab = new SpriteItem();
		normalTab.setBitmap(BitmapDrawer.getCachedBitmap(FilePaths.battleSetFolder + FilePaths.battleSetNormalTab, "SUBPAGE_IMG", true,
				getContext()));
		normalTab.setBaseX(getViewX() + 31);
		normalTab.setBaseY(getViewY() + 62);
		skillTab = new SpriteItem();
		skillTab.setBitmap(BitmapDrawer.getCachedBitmap(FilePaths.battleSetFolder + FilePaths.battleSetSkillTab, "SUBPAGE_IMG", true,
				getContext()));
		skillTab.setBaseX(getViewX() + 31);
		skillTab.setBaseY(getViewY() + 109);
		packageTab = new SpriteItem();
		packageTab.setBitmap(BitmapDrawer.getCachedBitmap(FilePaths.battleSetFolder + FilePaths.battleSetSkillButton, "SUBPAGE_IMG",
				true, getContext()));
		packageTab.setBaseX(getViewX() + 240);
		packageTab.setBaseY(getViewY() + 79);
		mainCard = new CardBattleSet();
		mainCard.setContext(getContext());
		mainCard.setPosX(getViewX() + 179);
		mainCard.setPosY(getViewY() + 70);
		mainCard.target = chatTarget.skill;
		// Mode 0 is the skill slot and mode 1 a prop slot; confirm casts a mode 0 target to
		// ItemIcon and a mode 1 target to RoleTemplate.
		mainCard.mode = 0;
		mainCard.init();
		prop1Card = new CardBattleSet();
		prop1Card.setContext(getContext());
		prop1Card.setPosX(getViewX() + 34);
		prop1Card.setPosY(getViewY() + 159);
		prop1Card.target = chatTarget.prop1;
		prop1Card.mode = 1;
		prop1Card.init();
		prop2Card = new CardBattleSet();
		prop2Card.setContext(getContext());
		prop2Card.setPosX(getViewX() + 34);
		prop2Card.setPosY(getViewY() + 243);
		prop2Card.target = chatTarget.prop2;
		prop2Card.mode = 1;
		prop2Card.init();
		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(FilePaths.battleSetFolder + FilePaths.battleSetConfirmButton,
				"SUBPAGE_IMG", true, getContext()));
		confirmButton.setBaseX(getViewX() + 38);
		confirmButton.setBaseY(getViewY() + 335);
		skillButton = new SpriteItem();
		skillButton.setBitmap(BitmapDrawer.getCachedBitmap(FilePaths.battleSetFolder + FilePaths.battleSetPackageButton,
				"SUBPAGE_IMG", true, getContext()));
		skillButton.setBaseX(getViewX() + 220);
		skillButton.setBaseY(getViewY() + 335);
		qixueButton = new SpriteItem();
		qixueButton.setBitmap(BitmapDrawer.getCachedBitmap(FilePaths.battleSetFolder + FilePaths.battleSetNumberBox, "SUBPAGE_IMG",
				true, getContext()));
		qixueButton.setBaseX(getViewX() + 162);
		qixueButton.setBaseY(getViewY() + 175);
		neixiButton = new SpriteItem();
		neixiButton.setBitmap(BitmapDrawer.getCachedBitmap(FilePaths.battleSetFolder + FilePaths.battleSetNumberBox, "SUBPAGE_IMG",
				true, getContext()));
		neixiButton.setBaseX(getViewX() + 162);
		neixiButton.setBaseY(getViewY() + 255);

		super.setupPage(true, false, FilePaths.closeButtonFolder + FilePaths.closeButtonNormal,
				FilePaths.closeButtonFolder + FilePaths.closeButtonPressed, 319, 7);
	}

	@Override
	public void onDraw(Canvas c) {
		BitmapDrawer.drawAligned(c, paint, backgroundBitmap, getViewX(), getViewY(), 20);
		BitmapDrawer.drawAligned(c, paint, titleBitmap, getViewX() + (backgroundBitmap.getWidth() >> 1), getViewY() + 7, 17);
		normalTab.setOffsetX(getViewOffsetX());
		normalTab.setOffsetY(getViewOffsetY());
		normalTab.draw(c, paint);
		skillTab.setOffsetX(getViewOffsetX());
		skillTab.setOffsetY(getViewOffsetY());
		skillTab.draw(c, paint);
		int iconY = 0;
		if (atkType == 0) {
			iconY = 62;
		} else {
			iconY = 109;
		}
		BitmapDrawer.drawAligned(c, paint, selectMark, getViewX() + 31, iconY + getViewY(), 20);
		packageTab.setOffsetX(getViewOffsetX());
		packageTab.setOffsetY(getViewOffsetY());
		packageTab.draw(c, paint);
		mainCard.setOffsetX(getViewOffsetX());
		mainCard.setOffsetY(getViewOffsetY());
		mainCard.draw(c, paint);
		prop1Card.setOffsetX(getViewOffsetX());
		prop1Card.setOffsetY(getViewOffsetY());
		prop1Card.draw(c, paint);
		prop2Card.setOffsetX(getViewOffsetX());
		prop2Card.setOffsetY(getViewOffsetY());
		prop2Card.draw(c, paint);
		qixueButton.setOffsetX(getViewOffsetX());
		qixueButton.setOffsetY(getViewOffsetY());
		qixueButton.draw(c, paint);
		neixiButton.setOffsetX(getViewOffsetX());
		neixiButton.setOffsetY(getViewOffsetY());
		neixiButton.draw(c, paint);
		// Both numbers are centred on x = viewX + 158 + half the box width, and each value is
		// drawn a few pixels below its own box's top edge.
		TextRenderer.drawGravityText(paint, c, qixueValue + "", getViewX() + 158 + (qixueButton.getBitmap().getWidth() >> 1),
				getViewY() + 182, Typeface.DEFAULT_BOLD, 0, 0, 17);
		TextRenderer.drawGravityText(paint, c, neixiValue + "", getViewX() + 158 + (qixueButton.getBitmap().getWidth() >> 1),
				getViewY() + 260, Typeface.DEFAULT_BOLD, 0, 0, 17);
		confirmButton.setOffsetX(getViewOffsetX());
		confirmButton.setOffsetY(getViewOffsetY());
		confirmButton.draw(c, paint);
		skillButton.setOffsetX(getViewOffsetX());
		skillButton.setOffsetY(getViewOffsetY());
		skillButton.draw(c, paint);
		super.draw(c, paint);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// All three cards receive the long press, and each decides from the event whether to clear
		// its target.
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
	public boolean onDown(MotionEvent e) {
		// The first card that claims the touch stops the chain; the base class sees it only when
		// no card does.
		if (!mainCard.handleTouch(e)) {
			if (!prop1Card.handleTouch(e)) {
				if (!prop2Card.handleTouch(e)) {
					super.dispatchTouch(e);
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
	public boolean onShowPress(MotionEvent e) {
		mainCard.selectTarget(e);
		prop1Card.selectTarget(e);
		prop2Card.selectTarget(e);
		GameView.getInstance().getEffectManager().reset();
		super.dispatchRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// The base class gets the move first. If any card handles the release, the buttons below
		// are ignored, and because of the short-circuit the later cards are not asked.
		super.dispatchMove(e, this);
		if (mainCard.handleTouchRelease(e) || prop1Card.handleTouchRelease(e) || prop2Card.handleTouchRelease(e)) {
			return false;
		}
		if (skillButton.onTap(e.getX(), e.getY())) {
			// Shows MenuSkill and then adds a modal MenuPackage on top (zIndex 1), tagged with
			// this class's name.
			GameView.getInstance().showPageByName("MenuSkill");
			GameView.getInstance().setSubPageMode(2, getClass().getSimpleName());
			setTag("MenuPackage");
			SubViewInterface m = new MenuPackage();
			m.setModal(true);
			m.setTag(getClass().getSimpleName());
			m.zIndex = 1;
			GameView.getInstance().addPage(m);
		} else if (qixueButton.onTap(e.getX(), e.getY())) {
			// Records which number box the input page fills; onHide reads it back when that page
			// closes.
			inputTarget = 0;
			MenuInputNum m = new MenuInputNum();
			// Two digits limit the entered value to 99.
			m.setMaxDigits(2);
			GameView.getInstance().addPage(m);
		} else if (neixiButton.onTap(e.getX(), e.getY())) {
			inputTarget = 1;
			MenuInputNum m = new MenuInputNum();
			m.setMaxDigits(2);
			GameView.getInstance().addPage(m);
		} else if (packageTab.onTap(e.getX(), e.getY())) {
			GameView.getInstance().showPageByName("MenuPackage");
			GameView.getInstance().setSubPageMode(2, getClass().getSimpleName());
			setTag("MenuSkill");
			MenuSkillNew msn = new MenuSkillNew();
			msn.setModal(true);
			msn.setTag(getClass().getSimpleName());
			msn.zIndex = 1;
			GameView.getInstance().addPage(msn);
		} else if (normalTab.onTap(e.getX(), e.getY())) {
			atkType = 0;
		} else if (skillTab.onTap(e.getX(), e.getY())) {
			atkType = 1;
		} else if (confirmButton.onTap(e.getX(), e.getY())) {
			// Only filled slots overwrite the -1 defaults.
			if (mainCard.target != null) {
				skillId = ((ItemIcon) mainCard.target).id;
			}
			if (prop1Card != null) {
				if (prop1Card.target != null) {
					propId1 = ((RoleTemplate) prop1Card.target).id;
					posInBag1 = ((RoleTemplate) prop1Card.target).posInBag;
				}
			}
			if (prop2Card.target != null) {
				if (prop2Card.target != null) {
					propId2 = ((RoleTemplate) prop2Card.target).id;
					posInBag2 = ((RoleTemplate) prop2Card.target).posInBag;
				}
			}
			MiscUtil.logInfo(getClass(), "atkType " + atkType + " skillId " + skillId + " propId1 " + propId1 + " posInBag1 " + posInBag1
					+ " qixue " + qixueValue + " propId2 " + propId2 + " posInBag2 " + posInBag2 + " neixi " + neixiValue);
			// Argument order must match the SlotsRequest constructor: player id, atkType, skill,
			// prop 1 and its bag slot, qixue, prop 2 and its bag slot, neixi.
			GameView.getInstance().sendRequest(
					new SlotsRequest((short) 1314, GameData.getInstance().getPlayer().playerId, atkType, skillId, propId1, posInBag1, qixueValue,
							propId2, posInBag2, neixiValue));
			// This page closes once the request is sent, and the package and skill pages are shown
			// again.
			GameView.getInstance().closePage(this);
			GameView.getInstance().showPageByName("MenuPackage");
			GameView.getInstance().showPageByName("MenuSkill");
		}
		return false;
	}

	@Override
	public void onTouchCancel(MotionEvent e) {
	}

	@Override
	public void onHide() {
		// pick up the number entered in MenuInputNum
		if (inputTarget == 0) {
			// Only a positive number is taken, so 0 can never be entered. The shared value is
			// reset after use so a later hide does not apply it a second time.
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
