/*
 * Shows a popup panel describing the entry held in acupoint and lets the player send an action
 * request through its button. onShow fixes the panel rectangle and position, then loadLabels picks
 * string resources and the button sprite from acupoint.data.state (0, 1 or 2). onDraw and onTap
 * branch on the same state: onDraw lays out prices against the player's silver, and onTap runs its
 * checks in order before sending an AcupointRequest. After a request actionPending stays set; once
 * the public needsRefresh flag is also true, onUpdate has acupoint.menu refresh its cards and
 * reloads the labels. Taps and releases that miss the button or the panel go to onOutsideTouch.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.AcupointRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuAcupointExplain extends SubViewInterface {

	private int offsetX;

	private int offsetY;
	
	private String title;

	private String label2;

	private String subtitle;

	private String requireLabel;

	private String extraLabel;

	private String goldLabel;

	/**
	 * Panel rectangle in screen coordinates, built in onShow, so onShow must run before onDraw or
	 * onTouchUp. onDraw fills it, and onTouchUp treats any release outside it as an outside touch.
	 */
	private SyRectF bounds4;

	/**
	 * True when acupoint.points is empty or every entry has state 2. It is written only by
	 * loadLabels, left untouched when points is null, and read only by the state-0 drawing branch.
	 */
	private boolean allLearned;

	private String shortageLabel;

	private String tipLabel;

	/**
	 * Button sprite, null until loadLabels builds one. Both onDraw and onTap check it for null
	 * before using it.
	 */
	private SpriteItem iconWidget;
	
	/**
	 * Set after any request is sent and never cleared in this class; it keeps onUpdate's rebuild
	 * disabled until the first request.
	 */
	private boolean actionPending;
	
	/**
	 * Public so the rebuild can be triggered from outside; onUpdate clears it after one rebuild.
	 */
	public boolean needsRefresh;
	
	/**
	 * Must be assigned before onShow, since loadLabels and every handler read acupoint.data
	 * without a null check.
	 */
	public CardAcpoint acupoint;

	/**
	 * Picks the labels and the button sprite for the current state. It is called from onShow and
	 * again from onUpdate, so it must be safe to run more than once.
	 */
	private void loadLabels() {
		// The shortage label is the same in every state, so it is set before the state switch.
		shortageLabel = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain);
		// When points is null, allLearned keeps whatever value it held before.
		if (acupoint.points != null) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>2 " + acupoint.points.length);
			if (acupoint.points.length == 0) {
				allLearned = true;
			} else {
				// The loop stops at the first entry whose state isn't 2 and leaves allLearned
				// false. For example, states {2, 2, 1} set it true, true, then false and break.
				for (int i = 0; i < acupoint.points.length; i++) {
					if (acupoint.points[i].state != 2) {
						allLearned = false;
						break;
					} else {
						allLearned = true;
					}
				}
			}
		} else {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>1");
		}
		
		// Any state other than 0, 1 or 2 leaves every label and the sprite as an earlier call set
		// them.
		switch (acupoint.data.state) {
		case 0:
			title = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain1);
			subtitle = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain6);
			label2 = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain2);
			requireLabel = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain7);
			goldLabel = getContext2().getResources().getString(R.string.xxtx_onhook_gold1);
			tipLabel = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain10);
			// When children is present, this tip replaces the one just chosen; state 1 applies the
			// same override.
			if (acupoint.data.children != null) {
				tipLabel = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain13);
			}
			// Every state that builds a button places it at base point (400, 370) with align value
			// 33. Only the bitmap differs: the primary image for states 0 and 2, the secondary one
			// for state 1.
			iconWidget = new SpriteItem();
			iconWidget.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.imageRoot + UiResourceNames.primaryButtonImage, "SUBPAGE_IMG", true, getContext2()));
			iconWidget.setBaseX(400);
			iconWidget.setBaseY(370);
			iconWidget.setAlign(33);
			break;
		case 1:
			title = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain1);
			subtitle = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain2);
			label2 = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain7);
			requireLabel = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain8);
			goldLabel = getContext2().getResources().getString(R.string.xxtx_onhook_gold1);
			tipLabel = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain11);
			if (acupoint.data.children != null) {
				tipLabel = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain13);
			}
			// no button once any child point has reached state 2
			boolean learn = false;
			if (acupoint.data.children != null) {
				int t = 0;
				for (; t < acupoint.data.children.length; t++) {
					if (acupoint.data.children[t].state == 2) {
						learn = true;
						break;
					}
				}
			}
			if (!learn) {
				iconWidget = new SpriteItem();
				iconWidget.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.imageRoot + UiResourceNames.secondaryButtonImage, "SUBPAGE_IMG", true, getContext2()));
				iconWidget.setBaseX(400);
				iconWidget.setBaseY(370);
				iconWidget.setAlign(33);
			}
			break;
		case 2:
			title = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain3);
			subtitle = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain4);
			label2 = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain2);
			requireLabel = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain7);
			// extraLabel is assigned only in state 2, which is the only branch of onDraw that
			// draws it.
			extraLabel = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain9);
			goldLabel = getContext2().getResources().getString(R.string.xxtx_onhook_gold1);
			tipLabel = getContext2().getResources().getString(R.string.xxtx_MenuAcupointExplain12);
			iconWidget = new SpriteItem();
			iconWidget.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.imageRoot + UiResourceNames.primaryButtonImage, "SUBPAGE_IMG", true, getContext2()));
			iconWidget.setBaseX(400);
			iconWidget.setBaseY(370);
			iconWidget.setAlign(33);
			break;
		default:
			break;
		}
	}

	public void setOffset(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * Fills the panel at alpha 200 and draws the name. It then draws a state-specific block whose
	 * rows sit 30 pixels apart below getPosY() + 10, and last the tip at the top right. The tip
	 * uses color, which each state sets: red for 0, green for 1, 0xFF00CCFF for 2, and 0 (a fully
	 * transparent ARGB value) for any other state.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		int color = 0;

		paint.setAlpha(200);
		canvas.drawRoundRect(bounds4.getRect(), 10, 10, paint);

		// onShow sets the initialized flag, so the reset normally runs and clears the alpha of 200
		// used for the panel before any text is drawn.
		if (isInitialized()) {
			paint.reset();
		}
		TextRenderer.drawGravityText(paint, canvas, acupoint.data.name, getPosX() + 20, getPosY() + 10, Typeface.DEFAULT, 0, 0xFFFFFF00, 20);
		switch (acupoint.data.state) {
		case 0: {
			color = 0xFFFF0000;
			
			TextRenderer.drawGravityText(paint, canvas, title, getPosX() + 20, getPosY() + 10 + 30, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);

			int gold = 0;

			// requireGold is the price compared with silverAmount. gold holds a pointCosts entry,
			// the amount onTap checks against pointLimit minus usedPoints. State 0 always uses the
			// first entry of each table.
			int requireGold = acupoint.data.costs[0];
			gold = acupoint.data.pointCosts[0];

			// The suffix follows valueType. With values[0] = 5, type 0 gives "+5%", type 1 gives
			// "+5", and any other type gives an empty suffix.
			String vText = "";
			switch (acupoint.data.valueType) {
			// percentage bonus
			case 0: {
				vText = "+" + acupoint.data.values[0] + "%";
				break;
			}
			// flat bonus
			case 1: {
				vText = "+" + acupoint.data.values[0];
				break;
			}
			default: {
				break;
			}
			}
			// For id 120 the attribute name is drawn without any value suffix; states 1 and 2 do
			// the same.
			if (acupoint.data.id == 120) {
				vText = "";
			}
			TextRenderer.drawGravityText(paint, canvas, acupoint.data.attrName + vText , getPosX() + 20 + 90, getPosY() + 10 + 30, Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);

			TextRenderer.drawGravityText(paint, canvas, subtitle, getPosX() + 20, getPosY() + 10 + 60, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
			if (acupoint.points != null) {
				for (int t = 0; t < acupoint.points.length; t++) {
					int textColor = 0;
					if (acupoint.points[t].state != 2) {
						textColor = 0xFFFF0000;
					} else {
						textColor = 0xFFFFFFFF;
					}
					// Point names are laid out 50 pixels apart from x + 110. An entry is red while
					// its state isn't 2 and white once it is.
					TextRenderer.drawGravityText(paint, canvas, acupoint.points[t].name, getPosX() + 20 + 90 + 50 * t, getPosY() + 10 + 60, Typeface.DEFAULT, 0,
							textColor, 20);
				}
			}
			// The shortage row and the button are drawn only when points is null or allLearned
			// holds. Otherwise only the requireLabel row appears.
			if (acupoint.points == null || allLearned) {
				
				TextRenderer.drawGravityText(paint, canvas, shortageLabel, getPosX() + 20 + 230 - 65, getPosY() + 10 + 90, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().silverAmount + "", getPosX() + 20 + 230 + 20, getPosY() + 10 + 90 + 5, Typeface.DEFAULT, 0, 0xFFFF0000, 20);
				
				if (iconWidget != null) {
					iconWidget.draw(canvas, paint);
				}
				
				// When autoUseGold is below 1, only the point cost is shown. Otherwise the row
				// shows requireGold minus silverAmount, for example 500 - 320 = 180 in yellow, and
				// the point-cost row moves down to offset 150.
				if (GameData.getInstance().getPlayer().autoUseGold < 1) {
					TextRenderer.drawGravityText(paint, canvas, requireLabel, getPosX() + 20, getPosY() + 10 + 120, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
					TextRenderer.drawGravityText(paint, canvas, gold + "", getPosX() + 20 + 90, getPosY() + 10 + 120 + 5, Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);
				} else {
					TextRenderer.drawGravityText(paint, canvas, goldLabel, getPosX() + 20, getPosY() + 10 + 120, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
					TextRenderer.drawGravityText(paint, canvas, (requireGold - GameData.getInstance().getPlayer().silverAmount) + "", getPosX() + 20 + 90, getPosY() + 10 + 120 + 5, Typeface.DEFAULT, 0, 0xFFFFFF00, 20);
					TextRenderer.drawGravityText(paint, canvas, requireLabel, getPosX() + 20, getPosY() + 10 + 150, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
					TextRenderer.drawGravityText(paint, canvas, gold + "", getPosX() + 20 + 90, getPosY() + 10 + 150 + 5, Typeface.DEFAULT,
							0, 0xFFFFFFFF, 20);
				}
				
			} else {
				TextRenderer.drawGravityText(paint, canvas, requireLabel, getPosX() + 20, getPosY() + 10 + 120, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
				TextRenderer.drawGravityText(paint, canvas, gold + "", getPosX() + 20 + 90, getPosY() + 10 + 120 + 5, Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);
			}
			
			// The price row is drawn after either branch. Its figure turns red when silverAmount
			// is below requireGold, for example 320 < 500, and is white otherwise.
			TextRenderer.drawGravityText(paint, canvas, label2, getPosX() + 20, getPosY() + 10 + 90, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
			int goldTextColor = 0;
			if (GameData.getInstance().getPlayer().silverAmount < requireGold) {
				goldTextColor = 0xFFFF0000;
			} else {
				goldTextColor = 0xFFFFFFFF;
			}
			TextRenderer.drawGravityText(paint, canvas, requireGold + "", getPosX() + 20 + 90, getPosY() + 10 + 90 + 5, Typeface.DEFAULT, 0, goldTextColor, 20);
			break;
		}
		case 1: {
			color = 0xFF00FF00;

			TextRenderer.drawGravityText(paint, canvas, title, getPosX() + 20, getPosY() + 10 + 30, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
			// State 1 also prices from the first entry of each table and shows requireGold on the
			// subtitle row at offset 60.
			int requireGold = acupoint.data.costs[0];
			int gold = acupoint.data.pointCosts[0];

			String vText = "";
			switch (acupoint.data.valueType) {
			case 0: {
				vText = "+" + acupoint.data.values[0] + "%";
				break;
			}
			case 1: {
				vText = "+" + acupoint.data.values[0];
				break;
			}
			default: {
				break;
			}
			}
			if (acupoint.data.id == 120) {
				vText = "";
			}
			
			TextRenderer.drawGravityText(paint, canvas, acupoint.data.attrName + vText, getPosX() + 20 + 90, getPosY() + 10 + 30, Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);
			TextRenderer.drawGravityText(paint, canvas, subtitle, getPosX() + 20, getPosY() + 10 + 60, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
			TextRenderer.drawGravityText(paint, canvas, requireGold + "", getPosX() + 20 + 90, getPosY() + 10 + 60 + 5, Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);
			
			TextRenderer.drawGravityText(paint, canvas, subtitle, getPosX() + 20, getPosY() + 10 + 60, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
			TextRenderer.drawGravityText(paint, canvas, requireGold + "", getPosX() + 20 + 90, getPosY() + 10 + 60 + 5, Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);
			// When silver is short, the shortage label and current silver share row 60. With
			// autoUseGold of 1 or more, the shortfall row goes at 90 and pushes the point-cost and
			// requireLabel rows down by 30.
			if (GameData.getInstance().getPlayer().silverAmount < requireGold) {
				
				TextRenderer.drawGravityText(paint, canvas, shortageLabel, getPosX() + 20 + 230 - 65, getPosY() + 10 + 60, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().silverAmount + "", getPosX() + 20 + 230 + 25, getPosY() + 10 + 60 + 5, Typeface.DEFAULT, 0, 0xFFFF0000, 20);
				
				if (GameData.getInstance().getPlayer().autoUseGold < 1) {
					
					TextRenderer.drawGravityText(paint, canvas, label2, getPosX() + 20, getPosY() + 10 + 90, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
					TextRenderer.drawGravityText(paint, canvas, gold + "", getPosX() + 20 + 90, getPosY() + 10 + 90 + 5, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);

					TextRenderer.drawGravityText(paint, canvas, requireLabel, getPosX() + 20, getPosY() + 10 + 120, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
					
				} else {
					TextRenderer.drawGravityText(paint, canvas, goldLabel, getPosX() + 20, getPosY() + 10 + 90, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
					TextRenderer.drawGravityText(paint, canvas, (requireGold - GameData.getInstance().getPlayer().silverAmount) + "", getPosX() + 20 + 90 + 5, getPosY()
							+ 10 + 90, Typeface.DEFAULT, 0, 0xFFFFFF00, 20);
					
					TextRenderer.drawGravityText(paint, canvas, label2, getPosX() + 20, getPosY() + 10 + 120, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
					TextRenderer.drawGravityText(paint, canvas, gold + "", getPosX() + 20 + 90, getPosY() + 10 + 120 + 5, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
					
					TextRenderer.drawGravityText(paint, canvas, requireLabel, getPosX() + 20, getPosY() + 10 + 150, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
				}
				
			} else {
				TextRenderer.drawGravityText(paint, canvas, label2, getPosX() + 20, getPosY() + 10 + 90, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
				TextRenderer.drawGravityText(paint, canvas, gold + "", getPosX() + 20 + 90, getPosY() + 10 + 90 + 5, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
				
				TextRenderer.drawGravityText(paint, canvas, requireLabel, getPosX() + 20, getPosY() + 10 + 120, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
			}
			
			// 图标
			if (iconWidget != null) {
				iconWidget.draw(canvas, paint);
				color = 0xFF00FF00;
			}
			break;
		}
		case 2: {
			
			
			// The level and the maximum level are drawn at the top right, for example "3/10".
			TextRenderer.drawGravityText(paint, canvas, acupoint.data.level + "/" + acupoint.data.maxLevel, getPosX() + 230 + 55, getPosY() + 10 + 2, Typeface.DEFAULT, 0,
					0xFFFFFFFF, 20);
			
			TextRenderer.drawGravityText(paint, canvas, title, getPosX() + 20, getPosY() + 10 + 30, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
			int requireGold = 0;
			int gold = 0;
			// past the end of the cost tables the last entry applies
			if (acupoint.data.level + 1 >= acupoint.data.costs.length) {
				requireGold = acupoint.data.costs[acupoint.data.costs.length - 1];
			} else {
				requireGold = acupoint.data.costs[acupoint.data.level];
			}
			// The same clamp as for costs applies. With four point costs, level 2 reads
			// pointCosts[2] and level 3 reads the last entry, pointCosts[3].
			if (acupoint.data.level + 1 >= acupoint.data.pointCosts.length) {
				gold = acupoint.data.pointCosts[acupoint.data.pointCosts.length - 1];
			} else {
				gold = acupoint.data.pointCosts[acupoint.data.level];
			}
			String xText = "";
			String vText = "";
			switch (acupoint.data.valueType) {
			case 0: {
				// xText is the value for the current level at values[level - 1], so level must be
				// at least 1 here. vText is the next level's value, using the same clamp: with
				// values {2, 4, 6}, level 1 gives "+2%" and "+4%", and level 2 gives "+4%" and,
				// since 3 >= 3, "+6%".
				xText = "+" + acupoint.data.values[acupoint.data.level - 1] + "%";
				if (acupoint.data.level + 1 >= acupoint.data.values.length) {
					vText = "+" + acupoint.data.values[acupoint.data.values.length - 1] + "%";
				} else {
					vText = "+" + acupoint.data.values[acupoint.data.level] + "%";
				}
				break;
			}
			case 1: {
				xText = "+" + acupoint.data.values[acupoint.data.level - 1];
				if (acupoint.data.level + 1 >= acupoint.data.values.length) {
					vText = "+" + acupoint.data.values[acupoint.data.values.length - 1];
				} else {
					vText = "+" + acupoint.data.values[acupoint.data.level];
				}
				break;
			}
			default: {
				break;
			}
			}
			
			if (acupoint.data.id == 120) {
				xText = "";
				vText = "";
			}
			
			// The current value goes on row 30 and the next value on row 60, both after attrName.
			TextRenderer.drawGravityText(paint, canvas, acupoint.data.attrName + xText, getPosX() + 20 + 90, getPosY() + 10 + 30, Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);
			TextRenderer.drawGravityText(paint, canvas, subtitle, getPosX() + 20, getPosY() + 10 + 60, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
			TextRenderer.drawGravityText(paint, canvas, acupoint.data.attrName + vText, getPosX() + 20 + 90, getPosY() + 10 + 60, Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);
			TextRenderer.drawGravityText(paint, canvas, label2, getPosX() + 20, getPosY() + 10 + 90, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
			TextRenderer.drawGravityText(paint, canvas, requireGold + "", getPosX() + 20 + 90, getPosY() + 10 + 90 + 5, Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);
			// The layout follows state 0's shortage rows, with extraLabel added as the final row
			// at offset 150, or 180 when the shortfall row is shown.
			if (GameData.getInstance().getPlayer().silverAmount < requireGold) {
				
				TextRenderer.drawGravityText(paint, canvas, shortageLabel, getPosX() + 20 + 230 - 65, getPosY() + 10 + 90, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().silverAmount + "", getPosX() + 20 + 230 + 20, getPosY() + 10 + 90 + 5, Typeface.DEFAULT, 0, 0xFFFF0000, 20);
						
				if (GameData.getInstance().getPlayer().autoUseGold < 1) {
					
					TextRenderer.drawGravityText(paint, canvas, requireLabel, getPosX() + 20, getPosY() + 10 + 120, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
					TextRenderer.drawGravityText(paint, canvas, gold + "", getPosX() + 20 + 90, getPosY() + 10 + 120 + 5, Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);
					
					TextRenderer.drawGravityText(paint, canvas, extraLabel, getPosX() + 20, getPosY() + 10 + 150, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
					
				} else {
					TextRenderer.drawGravityText(paint, canvas, goldLabel, getPosX() + 20, getPosY() + 10 + 120, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
					TextRenderer.drawGravityText(paint, canvas, (requireGold - GameData.getInstance().getPlayer().silverAmount) + "", getPosX() + 20 + 90, getPosY() + 10 + 120 + 5, Typeface.DEFAULT, 0, 0xFFFFFF00, 20);
					
					TextRenderer.drawGravityText(paint, canvas, requireLabel, getPosX() + 20, getPosY() + 10 + 150, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
					TextRenderer.drawGravityText(paint, canvas, gold + "", getPosX() + 20 + 90, getPosY() + 10 + 150 + 5, Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);
					
					TextRenderer.drawGravityText(paint, canvas, extraLabel, getPosX() + 20, getPosY() + 10 + 180, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
				}
				
			} else {
				TextRenderer.drawGravityText(paint, canvas, requireLabel, getPosX() + 20, getPosY() + 10 + 120, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
				TextRenderer.drawGravityText(paint, canvas, gold + "", getPosX() + 20 + 90, getPosY() + 10 + 120 + 5, Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);
				
				TextRenderer.drawGravityText(paint, canvas, extraLabel, getPosX() + 20, getPosY() + 10 + 150, Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
			}
			
			if (iconWidget != null) {
				iconWidget.draw(canvas, paint);
			}
			color = 0xFF00CCFF;
			break;
		}
		default:
			break;
		}
		// The tip is drawn last in every state, at x + 230 on the name row.
		TextRenderer.drawGravityText(paint, canvas, tipLabel, getPosX() + 230, getPosY() + 10, Typeface.DEFAULT, 0, color, 20);
	}

	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2, float f, float f1) {
		return false;
	}

	/**
	 * Passes the press to onPress. Like every boolean handler in this class, it returns false.
	 */
	@Override
	public boolean onTouchDown(MotionEvent event1) {
		super.onPress(event1);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float f, float f1) {
		return false;
	}

	/**
	 * Acts only when the tap hits iconWidget. Otherwise, or for a state outside 0 to 2, control
	 * falls through to onOutsideTouch. A failed check opens a dialog and returns without sending a
	 * request. When all checks pass, the same AcupointRequest (code 388, player id,
	 * acupoint.data.id) is sent and actionPending is set.
	 */
	@Override
	public boolean onTap(MotionEvent event) {
		switch (acupoint.data.state) {
		case 0: {
			// 图标
			int requireGold = acupoint.data.costs[0];
			if (iconWidget != null && iconWidget.onTap(event.getX(), event.getY())) {
				// With autoUseGold above 0, the tap fails if gold plus bonusGold can't cover the
				// silver shortfall. For example, a cost of 500, silver 320 and gold 100 + 50 leave
				// 150 < 180, so the recharge dialog opens and this page closes.
				if (GameData.getInstance().getPlayer().autoUseGold > 0 && GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bonusGold < requireGold - GameData.getInstance().getPlayer().silverAmount) {
					MenuRechargeDialog menuRecharge = new MenuRechargeDialog();
					menuRecharge.wrapText(getContext2().getResources().getString(R.string.xxtx_skill_info2));
					GameView.getInstance().addPage(menuRecharge);
					GameView.getInstance().closePage(this);
					return false;
				}
				// With autoUseGold below 1 and too little silver, a different recharge text is
				// shown and this page stays open. With autoUseGold above 0 and the shortfall
				// covered, the request is sent.
				if (GameData.getInstance().getPlayer().silverAmount < requireGold) {
					if (GameData.getInstance().getPlayer().autoUseGold < 1) {
						MenuRechargeDialog menuRecharge = new MenuRechargeDialog();
						menuRecharge.wrapText(getContext2().getResources().getString(R.string.xxtx_skill_info21));
						GameView.getInstance().addPage(menuRecharge);
						return false;
					}
				}
				// actionPending marks that a request went out. onUpdate uses it to decide whether to
				// rebuild.
				GameView.getInstance().sendRequest(new AcupointRequest((short) 388, GameData.getInstance().getPlayer().playerId, acupoint.data.id));
				actionPending = true;
				return false;
			}
			break;
		}
		case 1: {
			if (iconWidget != null && iconWidget.onTap(event.getX(), event.getY())) {
				int r = acupoint.data.costs[0];
				int gold = acupoint.data.pointCosts[0];
				if (GameData.getInstance().getPlayer().autoUseGold > 0 && GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bonusGold < r - GameData.getInstance().getPlayer().silverAmount) {
					MenuRechargeDialog menuRecharge = new MenuRechargeDialog();
					menuRecharge.wrapText(getContext2().getResources().getString(R.string.xxtx_skill_info2));
					GameView.getInstance().addPage(menuRecharge);
					GameView.getInstance().closePage(this);
					return false;
				}

				// Unlike state 0, this state also checks free points. For example, pointLimit 10
				// with 8 used leaves 2, which is less than a cost of 3, so a message opens and the
				// page closes.
				if (GameData.getInstance().getPlayer().pointLimit - GameData.getInstance().getPlayer().usedPoints < gold) {
					showMessage(R.string.xxtx_MenuAcupointExplain14);
					GameView.getInstance().closePage(this);
					return false;
				}
				if (GameData.getInstance().getPlayer().silverAmount < r) {
					if (GameData.getInstance().getPlayer().autoUseGold < 1) {
						MenuRechargeDialog menuRecharge = new MenuRechargeDialog();
						menuRecharge.wrapText(getContext2().getResources().getString(R.string.xxtx_skill_info21));
						GameView.getInstance().addPage(menuRecharge);
						return false;
					}
				}
				GameView.getInstance().sendRequest(new AcupointRequest((short) 388, GameData.getInstance().getPlayer().playerId, acupoint.data.id));
				actionPending = true;
				return false;
			}
			break;
		}
		case 2: {
			if (iconWidget != null && iconWidget.onTap(event.getX(), event.getY())) {
				// At the maximum level a message is shown, nothing is sent and the page stays
				// open.
				if (acupoint.data.level >= acupoint.data.maxLevel) {
					showMessage(R.string.xxtx_MenuAcupointExplain15);
					return false;
				}
				int requireGold = 0;
				int gold = 0;
				// Prices use the same clamped indexes as onDraw, so the checks match the figures
				// on screen.
				if (acupoint.data.level + 1 >= acupoint.data.costs.length) {
					requireGold = acupoint.data.costs[acupoint.data.costs.length - 1];
				} else {
					requireGold = acupoint.data.costs[acupoint.data.level];
				}
				if (acupoint.data.level + 1 >= acupoint.data.pointCosts.length) {
					gold = acupoint.data.pointCosts[acupoint.data.pointCosts.length - 1];
				} else {
					gold = acupoint.data.pointCosts[acupoint.data.level];
				}
				if (GameData.getInstance().getPlayer().autoUseGold > 0 && GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bonusGold < requireGold - GameData.getInstance().getPlayer().silverAmount) {
					MenuRechargeDialog menuRecharge = new MenuRechargeDialog();
					menuRecharge.wrapText(getContext2().getResources().getString(R.string.xxtx_skill_info2));
					GameView.getInstance().addPage(menuRecharge);
					GameView.getInstance().closePage(this);
					return false;
				}

				if (GameData.getInstance().getPlayer().pointLimit - GameData.getInstance().getPlayer().usedPoints < gold) {
					showMessage(R.string.xxtx_MenuAcupointExplain14);
					GameView.getInstance().closePage(this);
					return false;
				}
				if (GameData.getInstance().getPlayer().silverAmount < requireGold) {
					if (GameData.getInstance().getPlayer().autoUseGold < 1) {
						MenuRechargeDialog menuRecharge = new MenuRechargeDialog();
						menuRecharge.wrapText(getContext2().getResources().getString(R.string.xxtx_skill_info21));
						GameView.getInstance().addPage(menuRecharge);
						return false;
					}
				}
				GameView.getInstance().sendRequest(new AcupointRequest((short) 388, GameData.getInstance().getPlayer().playerId, acupoint.data.id));
				actionPending = true;
				return false;
			}
			break;
		}
		default:
			break;
		}
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		// bounds4 spans x 225 to 575 and y 90 to 390. A release at (600, 200) is outside it and
		// goes to onOutsideTouch.
		if (!bounds4.contains(e.getX(), e.getY())) {
			super.onOutsideTouch(e, this);
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event1) {
		return false;
	}

	/**
	 * Opens a GameDialog over this page with the given string and a MenuAcupointExplainListener
	 * bound to this page.
	 */
	public void showMessage(int stringId) {
		GameDialog menuManager = new GameDialog(5, 0);
		menuManager.setMessage(getContext2().getString(stringId));
		menuManager.setResultListener(new MenuAcupointExplainListener(this));
		GameView.getInstance().addPage(menuManager);
	}

	@Override
	public void onLongPress(MotionEvent event) {}

	@Override
	public void onShowPress(MotionEvent event) {}

	@Override
	public void onShow() {
		// The rectangle is 350 by 300 with its top-left at (225, 90), the same point passed to
		// setX and setY below.
		bounds4 = new SyRectF(225.0F, 90.0F, 575.0F, 390.0F);

		// Setting initialized here is what lets onDraw reset the paint after filling the panel.
		setInitialized(true);
		setX(225);
		setY(90);
		
		// Labels load only after the position is set and require acupoint to be assigned.
		loadLabels();
		
		MiscUtil.logError(getClass(), "guideIndex " + GameData.getInstance().guideIndex);
		// A tutorial step is shown only when guideIndex equals 192.
		if (GameData.getInstance().guideIndex == 192) {
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		
		// The base class gets the full 800 by 480 area, while the panel itself covers only
		// bounds4.
		super.setBounds(new SyRectF(0.0F, 0.0F, 800.0F, 480.0F));
		super.init(false, true, null, null, 0, 0);
	}

	@Override
	public void onUpdate() {
		// The rebuild happens only when both flags are set. needsRefresh is cleared so it runs
		// once, while actionPending stays set. The menu recomputes the acupoint states before the
		// labels are reloaded, which refreshes the labels for the new state.
		if (needsRefresh && actionPending) {
			needsRefresh = false;
			acupoint.menu.refreshCards(acupoint);
			loadLabels();
		}
	}
	
	@Override
	public void onDestroy() {}
}
