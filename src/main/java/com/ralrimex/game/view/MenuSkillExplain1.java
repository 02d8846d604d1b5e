/*
 * Confirmation dialog for spending qihai on a skill, drawn on a rounded panel at 275,140 to
 * 525,340. The requirement is baseQihai + (level - 1) * qihaiPerLevel; onDraw shows it next to the
 * player's curQihai, in red when short, plus the shortfall payable in gold when goldPayLevel is at
 * least 1. On touch-up, the OK button either opens a recharge message or opens MenuSkillUpdate and
 * sends the request, and the cancel button closes the page. skill is a public field that must be
 * assigned before the page is shown.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.LevelRequest2;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 技能说明菜单，提供灵力激活界面和操作
 */
public class MenuSkillExplain1 extends SubViewInterface {
	private String levelLabel;
	private String requirementLabel;
	private String titleText;
	private String goldLabel;
	public ItemIcon skill;
	private SpriteItem rechargeButton;
	private SpriteItem closeButton;
	SyRectF bounds22;
	private SyRectF panelRect;
	private int panelX;
	private int panelY;

	@Override
	public void onDraw(Canvas canvas) {
		paint.setAlpha(220);
		canvas.drawRoundRect(panelRect.getRect(), 10, 10, paint);
		paint.reset();
		TextRenderer.drawGravityText(paint, canvas,
				titleText, getPosX() + 82, getPosY() + 10,
				Typeface.DEFAULT, 20, 0xFFFFFFFF, 20);

		// For example, baseQihai 100, level 2 and qihaiPerLevel 50 give a requirement of 150.
		TextRenderer.drawGravityText(paint, canvas, levelLabel
				+ (skill.baseQihai + (skill.level - 1) * skill.qihaiPerLevel),
				getPosX() + 38, getPosY() + 53, Typeface.DEFAULT, 18,
				0xFFFFFFFF, 20);

		TextRenderer.drawGravityText(paint, canvas,
				requirementLabel, getPosX() + 38, getPosY()
						+ 83, Typeface.DEFAULT, 18, 0xFFFFFFFF, 20);
		int qihai = GameData.getInstance().getPlayer().curQihai;
		if (qihai < (skill.baseQihai + (skill.level - 1) * skill.qihaiPerLevel)) {
			TextRenderer.drawGravityText(paint, canvas,
					qihai + "", getPosX() + 165, getPosY() + 88,
					Typeface.DEFAULT, 18, 0xFFFF0000, 20);
			if (GameData.getInstance().getPlayer().goldPayLevel >= 1) {
				TextRenderer.drawGravityText(paint, canvas,
						goldLabel + " :", getPosX() + 38, getPosY() + 113,
						Typeface.DEFAULT, 18, 0xFFFFFFFF, 20);
				// The shortfall is shown as the gold price; with 150 needed and 120 held it is 30.
				int gem2 = (skill.baseQihai + (skill.level - 1)
						* skill.qihaiPerLevel)
						- GameData.getInstance().getPlayer().curQihai;
				TextRenderer.drawGravityText(paint, canvas,
						gem2 + "", getPosX() + 165, getPosY() + 118,
						Typeface.DEFAULT, 18, 0xFFFFFF00, 20);
			}
		} else {
			TextRenderer.drawGravityText(paint, canvas,
					qihai + "", getPosX() + 165, getPosY() + 88,
					Typeface.DEFAULT, 18, 0xFFFFFFFF, 20);
		}
		rechargeButton.draw(canvas, paint);
		closeButton.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX,
			float vY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX,
			float dY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		if (rechargeButton.onTap(event.getX(), event.getY())) {
			// gem is the qihai shortfall and is negative when the player already has enough, so
			// the gold test below then fails.
			int gem = (skill.baseQihai + (skill.level - 1)
					* skill.qihaiPerLevel)
					- GameData.getInstance().getPlayer().curQihai;
			int gem1 = GameData.getInstance().getPlayer().gold
					+ GameData.getInstance().getPlayer().bindGold;
			// Paying players whose gold and bindGold together are below the shortfall get the
			// recharge message, e.g. shortfall 30 with 20 gold.
			if (GameData.getInstance().getPlayer().goldPayLevel > 0
					&& gem1 < gem) {
				MenuRechargeDialog page = new MenuRechargeDialog();
				page.wrapText(getContext2().getResources().getString(
						R.string.xxtx_skill_info2));
				GameView.getInstance().addPage(page);
			}
			else if (GameData.getInstance().getPlayer().curQihai < (skill.baseQihai + (skill.level - 1) * skill.qihaiPerLevel)
					&& GameData.getInstance().getPlayer().goldPayLevel < 1) {
				// Reached when qihai is short and the player cannot pay in gold at all.
				MenuRechargeDialog page = new MenuRechargeDialog();
				page.wrapText(getContext2().getResources().getString(
						R.string.xxtx_skill_info21));
				GameView.getInstance().addPage(page);
			}
			else {
				// Reached when qihai suffices, or when it is short but gold covers it; the update
				// page opens before the request is sent, and returning true skips onRelease.
				GameView.getInstance().addPage(new MenuSkillUpdate());
				GameView.getInstance().sendRequest(
						new LevelRequest2((short) 0x304,
								GameData.getInstance().getPlayer().playerId,
								skill.id));
				return true;
			}
		} else {
			// The cancel button closes the page, and the release is still passed to the base
			// handler.
			if (closeButton.onTap(event.getX(), event.getY())) {
				GameView.getInstance().closePage(this);
			}
			super.onRelease(event, this);
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// Only taps outside the panel count as outside touches.
		if (!panelRect.contains(event.getX(), event.getY())) {
			super.onOutsideTouch(event, this);
		}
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
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public void onShow() {
		panelRect = new SyRectF(275, 140, 525, 340);
		setInitialized(true);
		panelX = 275;
		panelY = 140;
		setX(panelX);
		setY(panelY);
		titleText = getContext2().getResources().getString(
				R.string.xxtx_MenuSkill9);
		levelLabel = getContext2().getResources().getString(
				R.string.xxtx_skill_qihai1);
		requirementLabel = getContext2().getResources().getString(
				R.string.xxtx_skill_qihai2);
		goldLabel = getContext2().getResources().getString(
				R.string.xxtx_onhook_gold);
		rechargeButton = new SpriteItem();
		rechargeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.SUBPAGE_DIR + UiResourceNames.OK_BUTTON,
				"SUBPAGE_IMG", true, getContext2()));
		// The buttons are placed after setX and setY, so getPosX and getPosY already give the
		// panel corner; both buttons sit 140 pixels below it.
		rechargeButton.setBaseX(getPosX() + 30);
		rechargeButton.setBaseY(getPosY() + 140);
		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.SUBPAGE_DIR + UiResourceNames.CANCEL_BUTTON,
				"SUBPAGE_IMG", true, getContext2()));
		closeButton.setBaseX(getPosX() + 140);
		closeButton.setBaseY(getPosY() + 140);
		bounds22 = new SyRectF();
		// Shows the tutorial step only while guideIndex is 54.
		if (GameData.getInstance().guideIndex == 54) {
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		super.setBounds(new SyRectF(0, 0, 800, 480));
		super.init(false, true, null, null, 0, 0);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDestroy() {
	}
}
