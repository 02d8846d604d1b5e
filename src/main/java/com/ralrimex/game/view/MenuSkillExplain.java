/*
 * Shows details of one skill on a translucent rounded panel fixed at 225,65 to 575,415 on an 800
 * by 480 screen. setSkill and setMode must be called before onShow, which reads the skill to build
 * the wrapped description, the range and target texts and, in mode 0, a preview for the next
 * level; onDraw only lays out those strings and a few computed values. Mode 0 lists description,
 * range, target, cost, duration, energy and qihai plus the next-level lines. Mode 1 shows range,
 * target and the description, and any other mode draws only the name.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.text.EffectText;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 技能说明菜单，展示技能等级、属性和说明
 */
public class MenuSkillExplain extends SubViewInterface {
	private SyRectF panelRect;
	public ItemIcon skill;
	private String[] descLines;
	private int panelX, panelY;
	private String[] extraLines;
	SyRectF bounds21;
	private String rangeLabel;
	private String rangeValue;
	private String targetLabel;
	private String targetValue;
	private String costLabel;
	private String durationLabel;
	private String energyLabel;
	private String qihaiLabel;
	/**
	 * 0 selects the full stats layout and 1 the short layout; both onShow and onDraw read it.
	 */
	private byte mode;

	public void setMode(byte mode) {
		this.mode = mode;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The panel uses the shared paint at alpha 200; once onShow has marked the page
		// initialized, the reset below restores defaults for the text.
		paint.setAlpha(200);
		canvas.drawRoundRect(panelRect.getRect(), 10, 10, paint);
		if (isInitialized()) {
			paint.reset();
		}
		TextRenderer.drawGravityText(paint, canvas, skill.name,
				getPosX() + 20, getPosY() + 28, Typeface.DEFAULT, 20,
				0xFFFFFF00, 36);
		switch (mode) {
		case 0:
			int offset = 0;
			if (descLines != null) {
				// Description lines start one 30-pixel row below the name, at y + 58, y + 88 and
				// so on.
				for (int i = 0, step = 30; i < descLines.length; i++) {
					TextRenderer.drawGravityText(paint, canvas, descLines[i],
							getPosX() + 20, getPosY() + 28 + step + step * i,
							Typeface.DEFAULT, 0, 0xFF33FF33, 36);
				}
				// The stats rows start after the description: with 2 description lines, offset is
				// 2 and the range row lands at y + 28 + 30 * 3 = y + 118.
				offset = descLines.length;
			}
			TextRenderer.drawGravityText(paint, canvas, rangeLabel, getPosX()
					+ 20, getPosY() + 28 + 30 * (offset + 1),
					Typeface.DEFAULT, 0, 0xFF00CCFF, 36);
			TextRenderer.drawGravityText(paint, canvas, rangeValue, getPosX()
					+ 20 + 90, getPosY() + 28 + 30 * (offset + 1),
					Typeface.DEFAULT, 0, 0xFFFFFFFF, 36);
			TextRenderer.drawGravityText(paint, canvas, targetLabel,
					getPosX() + 20, getPosY() + 28 + 30 * (offset + 2),
					Typeface.DEFAULT, 0, 0xFF00CCFF, 36);
			TextRenderer.drawGravityText(paint, canvas, targetValue,
					getPosX() + 20 + 90, getPosY() + 28 + 30 * (offset + 2),
					Typeface.DEFAULT, 0, 0xFFFFFFFF, 36);
			TextRenderer.drawGravityText(paint, canvas, costLabel, getPosX()
					+ 20, getPosY() + 28 + 30 * (offset + 3),
					Typeface.DEFAULT, 0, 0xFF00CCFF, 36);
			// Skills with valueType 1 always show a cost of 1; for others it grows linearly with
			// level, e.g. baseValue 10, level 3 and perLevelGain 5 give 10 + 2 * 5 = 20.
			int dmg = (skill.valueType == 1) ? 1
					: (skill.baseValue + (skill.level - 1)
							* skill.perLevelGain);
			TextRenderer.drawGravityText(paint, canvas, dmg + "", getPosX()
					+ 20 + 90, getPosY() + 28 + 30 * (offset + 3),
					Typeface.DEFAULT, 0, 0xFFFFFFFF, 36);
			TextRenderer.drawGravityText(paint, canvas, durationLabel,
					getPosX() + 20, getPosY() + 28 + 30 * (offset + 4),
					Typeface.DEFAULT, 0, 0xFF00CCFF, 36);
			TextRenderer.drawGravityText(paint, canvas, skill.duration + "",
					getPosX() + 20 + 90, getPosY() + 28 + 30 * (offset + 4),
					Typeface.DEFAULT, 0, 0xFFFFFFFF, 36);
			// Energy and qihai form a second column at x + 160, on the same rows as range and
			// target.
			TextRenderer.drawGravityText(paint, canvas, energyLabel,
					getPosX() + 160, getPosY() + 28 + 30 * (offset + 1),
					Typeface.DEFAULT, 0, 0xFF00CCFF, 36);
			TextRenderer.drawGravityText(paint, canvas, skill.energy + "",
					getPosX() + 160 + 90, getPosY() + 28 + 30 * (offset + 1),
					Typeface.DEFAULT, 0, 0xFFFFFFFF, 36);
			TextRenderer.drawGravityText(paint, canvas, qihaiLabel,
					getPosX() + 160, getPosY() + 28 + 30 * (offset + 2),
					Typeface.DEFAULT, 0, 0xFF00CCFF, 36);
			// Same linear growth as the cost: at level 1 this is baseQihai, and each further level
			// adds qihaiPerLevel.
			int finalQihai = skill.baseQihai
					+ (skill.level - 1) * skill.qihaiPerLevel;
			TextRenderer.drawGravityText(paint, canvas, finalQihai + "",
					getPosX() + 160 + 90, getPosY() + 28 + 30 * (offset + 2),
					Typeface.DEFAULT, 0, 0xFFFFFFFF, 36);
			// The next-level lines start below the four stats rows, at row offset + 5.
			if (extraLines != null) {
				for (int i = 0; i < extraLines.length; i++) {
					TextRenderer.drawGravityText(paint, canvas, extraLines[i],
							getPosX() + 20, getPosY() + 28 + 30 * (offset + 5)
									+ 30 * i, Typeface.DEFAULT, 0, 0xFFFF9933,
							36);
				}
			}
			break;
		case 1:
			// The short layout puts range and target on the first two rows and starts the
			// description on the third row, at y + 118.
			TextRenderer.drawGravityText(paint, canvas, rangeLabel, getPosX()
					+ 20, getPosY() + 28 + 30, Typeface.DEFAULT, 0,
					0xFF00CCFF, 36);
			TextRenderer.drawGravityText(paint, canvas, rangeValue, getPosX()
					+ 20 + 90, getPosY() + 28 + 30, Typeface.DEFAULT, 0,
					0xFFFFFFFF, 36);
			TextRenderer.drawGravityText(paint, canvas, targetLabel,
					getPosX() + 20, getPosY() + 28 + 30 * 2,
					Typeface.DEFAULT, 0, 0xFF00CCFF, 36);
			TextRenderer.drawGravityText(paint, canvas, targetValue,
					getPosX() + 20 + 90, getPosY() + 28 + 30 * 2,
					Typeface.DEFAULT, 0, 0xFFFFFFFF, 36);

			if (descLines != null) {
				for (int i = 0; i < descLines.length; i++) {
					TextRenderer.drawGravityText(paint, canvas, descLines[i],
							getPosX() + 20, getPosY() + 28 + 30 * 3 + 30 * i,
							Typeface.DEFAULT, 0, 0xFF33FF33, 36);
				}
			}
			break;
		default:
			break;
		}
	}

	public void setSkill(ItemIcon skill) {
		this.skill = skill;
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
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		panelRect.contains(event.getX(), event.getY());
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	/**
	 * Builds the effect sentence for a level by joining up to four effect strings. The level is
	 * first capped by EffectText.getValueByLevelGap, using the skill's level table, the player's
	 * level and levelGap, so a preview level above that cap shows the capped values. Each
	 * non-empty effect string is parsed into an int array whose first element picks a format
	 * template, and calcLevelValue supplies the number formatted into it. The result starts empty
	 * and is only appended to, so it is never null.
	 */
	public String buildDescription(int lvl) {
		if (lvl > EffectText.getValueByLevelGap(skill.levelTable,
				GameData.getInstance().getPlayer().level, skill.levelGap)) {
			lvl = EffectText.getValueByLevelGap(skill.levelTable,
					GameData.getInstance().getPlayer().level, skill.levelGap);
		}
		String result = "";
		if (skill.effectA != null && !skill.effectA.equals("")) {
			int[] current = EffectText.parseLevelTable(skill.effectA);
			result += String.format(EffectText.getEffectTemplate(current[0]),
					EffectText.calcLevelValue(current, lvl));
		}
		if (skill.effectB != null && !skill.effectB.equals("")) {
			int[] current = EffectText.parseLevelTable(skill.effectB);
			// Each effect after the first is joined with a full-width comma.
			result += "，";
			result += String.format(EffectText.getEffectTemplate(current[0]),
					EffectText.calcLevelValue(current, lvl));
		}
		if (skill.effectC != null && !skill.effectC.equals("")) {
			result += "，";
			int[] current = EffectText.parseLevelTable(skill.effectC);
			result += String.format(EffectText.getEffectTemplate(current[0]),
					EffectText.calcLevelValue(current, lvl));
		}
		if (skill.effectD != null && !skill.effectD.equals("")) {
			result += "，";
			int[] current = EffectText.parseLevelTable(skill.effectD);
			result += String.format(EffectText.getEffectTemplate(current[0]),
					EffectText.calcLevelValue(current, lvl));
		}
		// The closing full-width stop is added whenever effectA is non-null, even when it is
		// empty.
		if (skill.effectA != null) {
			result += "。";
		}
		return result;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public void onShow() {
		setInitialized(true);
		// The position and panel are fixed coordinates, not centered from an image size; setX and
		// setY use the same corner.
		panelRect = new SyRectF(225, 65, 575, 415);
		panelX = 225;
		panelY = 65;
		setX(panelX);
		setY(panelY);
		String current = buildDescription(skill.level);
		MiscUtil.logInfo(getClass(), "current " + current);
		if (current != null) {
			// The current-level text is wrapped to 300 pixels into the lines that both modes draw.
			descLines = TextRenderer.wrapText(paint, current, 300, 18);
		}
		rangeLabel = getContext2().getResources().getString(
				R.string.xxtx_skill_range);
		// Only range types 1 to 3 and target types 0 to 2 get text; any other value leaves the
		// earlier string, which is null on first show.
		switch (skill.rangeType) {
		case 1:
			rangeValue = getContext2().getResources().getString(
					R.string.xxtx_skill_range1);
			break;
		case 2:
			rangeValue = getContext2().getResources().getString(
					R.string.xxtx_skill_range2);
			break;
		case 3:
			rangeValue = getContext2().getResources().getString(
					R.string.xxtx_skill_range3);
			break;
		}
		targetLabel = getContext2().getResources().getString(
				R.string.xxtx_skill_target);
		switch (skill.targetType) {
		case 0:
			targetValue = getContext2().getResources().getString(
					R.string.xxtx_skill_target1);
			break;
		case 1:
			targetValue = getContext2().getResources().getString(
					R.string.xxtx_skill_target2);
			break;
		case 2:
			targetValue = getContext2().getResources().getString(
					R.string.xxtx_skill_target3);
			break;
		}
		switch (mode) {
		case 0:
			costLabel = getContext2().getResources().getString(
					R.string.xxtx_skill_xiaohaoneixi);
			durationLabel = getContext2().getResources().getString(
					R.string.xxtx_skill_yingzhishijian);
			energyLabel = getContext2().getResources().getString(
					R.string.xxtx_skill_nuqi);
			// Preview for the next level; since buildDescription caps the level, near the cap this
			// can match the current text.
			current = buildDescription(skill.level + 1);
			if (current != null) {
				// The last entry of levelTable is treated as the top level: below it the preview
				// gets a label prefix, and at it a fixed top-level message replaces the preview.
				if (skill.level < skill.levelTable[skill.levelTable.length - 1]) {// 技能未满级
					extraLines = TextRenderer.wrapText(
							paint,
							getContext2().getResources().getString(
									R.string.xxtx_MenuSkill6)
									+ current, 300, 18);
				} else {// 到顶级
					extraLines = TextRenderer.wrapText(paint, getContext2()
							.getResources()
							.getString(R.string.xxtx_skill_info1), 300, 18);
				}
			}
			break;
		}
		qihaiLabel = getContext2().getResources().getString(
				R.string.xxtx_skill_qihai);
		bounds21 = new SyRectF();
		// The bounds span the whole 800 by 480 screen, while the visible panel is smaller.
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
