/*
 * Draws and runs a five-tab prize dialog: daily sign-in rewards gated by VIP level, liveness
 * rewards, a list of received prizes, activation-code entry, and VIP prizes. onShow must run
 * first, because it creates every bitmap, button, clip rectangle and scroller that the other
 * methods use. A tap on a tab sends that tab's request, and the results arrive in public fields
 * and flags that are read here. Once per frame, onUpdate turns those flags into card lists,
 * claimable counts and button images, and onDraw then paints only the current tab. Drag and fling
 * gestures go to the scroller of whichever list tab is showing.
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
import com.ralrimex.game.model.ItemRecord;
import com.ralrimex.game.model.LivenessData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.IntCodeRequest;
import com.ralrimex.net.IntValueRequest;
import com.ralrimex.net.IntValueRequest2;
import com.ralrimex.net.ItemPairRequest;
import com.ralrimex.net.LongValueRequest;
import com.ralrimex.net.RoleCheckRequest;
import com.ralrimex.net.RoleCodeRequest;
import com.ralrimex.net.RoleEnterRequest;
import com.ralrimex.net.RoleFetchRequest;
import com.ralrimex.net.RoleQueryRequest2;
import com.ralrimex.net.StringFlagRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Prize menu with five tabs, indexed by currentTab: 0 sign-in rewards, 1 liveness, 2 the
 * received-prize list, 3 activation code and 4 VIP. Fields such as claimKey, vipLevel,
 * signedToday, makeupDays, claimedCount and livenessPoints are only read here and never assigned.
 * The refresh flags tell onUpdate to rebuild the current tab from them.
 */
public class MenuPrize extends SubViewInterface {
	/**
	 * All of these are loaded in onShow through BitmapDrawer.getCachedBitmap under the
	 * "SUBPAGE_IMG" group, so nothing may draw before onShow has run.
	 */
	private Bitmap headerBitmap, panelBitmap, titleBitmap, footerBitmap, ribbonBitmap, iconBitmap,
			giftBitmap, markBitmap, rewardBitmap, bannerBitmap, buttonBitmap, checkBitmap,
			slotBitmap, noteBitmap, digitSheet, liveBitmap;
	/**
	 * The digit sheet is split into 12 equal columns. Digit d is the cell that starts at x = d *
	 * digitWidth, so a 120 px wide sheet gives 10 px cells and digit 3 starts at x 30.
	 */
	private int digitWidth, digitHeight;
	/**
	 * The same five sprites are also stored in tabs, in currentTab order, so the drawing loop and
	 * the badge code can reach them by index.
	 */
	private SpriteItem tabHome, tabLiveness, tabGet, tabActivate, tabVip;
	/**
	 * claimButton is shared by tabs 0, 1 and 4, and onTap moves it each time the tab changes.
	 * activateButton and codeInputButton belong to tab 3 only.
	 */
	private SpriteItem claimButton, signButton, makeupButton, codeInputButton, activateButton;
	public byte currentTab;
	/**
	 * Five reward slots shared by tab 0 and tab 1. onTap resets their position and image when
	 * either tab is entered, and onUpdate replaces the claimable ones with new sprites that use
	 * slotBitmap.
	 */
	private SpriteItem[] prizeButtons;
	/**
	 * The array index must match the currentTab value, because the badges read tabs[1], tabs[2]
	 * and tabs[4] for the liveness, received and VIP tabs.
	 */
	private SpriteItem[] tabs = new SpriteItem[5];

	private String titleText;
	private String subtitleText;
	/**
	 * Starts empty, is filled from the input manager by onUpdate while tab 3 is showing, and is
	 * cleared again after a code is sent.
	 */
	private String activationCode = "";
	/**
	 * Format strings for the five sign-in slots. onDraw fills each one with a single VIP level
	 * number.
	 */
	private String[] signLabels;
	/**
	 * claimableCount is how many slots, starting at the first unclaimed one, can be claimed now;
	 * both the claim button and its image depend on it being greater than 0. firstClaimIndex is
	 * the first unclaimed sign-in slot, and slots below it are drawn as checked.
	 */
	private int claimableCount, firstClaimIndex;
	private int signStep = 1;

	/**
	 * Scrolls the liveness card list. Fling, scroll and the tab-1 tap handler feed it input, and
	 * onUpdate applies its offset every frame while tab 1 is showing.
	 */
	private ScrollController livenessScroller;
	private SyRectF livenessClipRect;
	/**
	 * Cards built by buildLivenessPrizes from livenessRecords. It is created once in onShow and
	 * cleared, not replaced, on each rebuild.
	 */
	public Vector livenessPrizes;
	private int scrollSpeed = 30;

	private ScrollController getScroller;
	private SyRectF getClipRect;
	public Vector getPrizeList;

	/**
	 * These rectangles are reused on every frame. onDraw resets each one to a 40 x 25 oval above
	 * its tab before drawing.
	 */
	private SyRectF livenessBadgeRect, getBadgeRect, vipBadgeRect;
	/**
	 * Either 0 or 5. onUpdate sets it, and onDraw subtracts it from the badge y so the badges jump
	 * briefly.
	 */
	private int badgeOffset = 0;

	public int signCount;

	public int[] rewardIds;

	public boolean vipReady = false;
	/**
	 * Auto-unboxed in onUpdate, so it must never be set to null.
	 */
	public Boolean refreshPending = false;

	public int livenessPoints;
	public int claimedCount;

	/**
	 * Digits of livenessPoints for the three-cell counter. splitDigits leaves the higher digits
	 * stale when the value is small, but onDraw uses the same thresholds and never reads them
	 * then.
	 */
	private int hundredsDigit, tensDigit, onesDigit;

	/**
	 * Returns how many of the five liveness slots from startIndex onward are unlocked, with slot
	 * thresholds of 50, 85, 125, 160 and 195 points. For startIndex 0 up, this equals the number
	 * of thresholds reached minus startIndex, and never goes below 0. Example: 130 points falls in
	 * the below-160 branch, where three thresholds are reached, so startIndex 1 gives 2. Because
	 * startIndex plus the result never exceeds 5, the onUpdate loop that uses it stays inside
	 * prizeButtons.
	 */
	private int countLivenessClaimable(int startIndex, int livenessNow) {
		int count = 0;
		if (livenessNow < 50) {
			count = 0;
		} else if (livenessNow < 85) {
			if (startIndex != 0) {
				return 0;
			}
			count = 1;
		} else if (livenessNow < 125) {
			if (startIndex == 0) {
				count = 2;
			} else if (startIndex == 1) {
				count = 1;
			} else {
				count = 0;
			}
		} else if (livenessNow < 160) {
			if (startIndex == 0) {
				count = 3;
			} else if (startIndex == 1) {
				count = 2;
			} else if (startIndex == 2) {
				count = 1;
			} else {
				count = 0;
			}
		} else if (livenessNow < 195) {
			if (startIndex == 0) {
				count = 4;
			} else if (startIndex == 1) {
				count = 3;
			} else if (startIndex == 2) {
				count = 2;
			} else if (startIndex == 3) {
				count = 1;
			} else {
				count = 0;
			}
		} else {
			if (startIndex == 0) {
				count = 5;
			} else if (startIndex == 1) {
				count = 4;
			} else if (startIndex == 2) {
				count = 3;
			} else if (startIndex == 3) {
				count = 2;
			} else if (startIndex == 4) {
				count = 1;
			} else {
				count = 0;
			}
		}

		return count;
	}

	/**
	 * Works like countLivenessClaimable, but the five sign-in slots unlock at VIP levels 2, 4, 5,
	 * 6 and 7, the same levels that onDraw writes into the labels and that onTap sends per slot.
	 * Example: VIP level 5 reaches three levels, so startIndex 1 gives 2, and startIndex 3 or
	 * higher gives 0.
	 */
	private int countVipClaimable(int startIndex, int viplevel) {
		int count = 0;
		if (viplevel < 2) {
			count = 0;
		} else if (viplevel < 4) {
			if (startIndex != 0) {
				return 0;
			}
			count = 1;
		} else if (viplevel < 5) {
			if (startIndex == 0) {
				count = 2;
			} else if (startIndex == 1) {
				count = 1;
			} else {
				count = 0;
			}
		} else if (viplevel < 6) {
			if (startIndex == 0) {
				count = 3;
			} else if (startIndex == 1) {
				count = 2;
			} else if (startIndex == 2) {
				count = 1;
			} else {
				count = 0;
			}
		} else if (viplevel < 7) {
			if (startIndex == 0) {
				count = 4;
			} else if (startIndex == 1) {
				count = 3;
			} else if (startIndex == 2) {
				count = 2;
			} else if (startIndex == 3) {
				count = 1;
			} else {
				count = 0;
			}
		} else {
			if (startIndex == 0) {
				count = 5;
			} else if (startIndex == 1) {
				count = 4;
			} else if (startIndex == 2) {
				count = 3;
			} else if (startIndex == 3) {
				count = 2;
			} else if (startIndex == 4) {
				count = 1;
			} else {
				count = 0;
			}
		}

		return count;
	}

	/**
	 * Opens a GameDialog on the GameView page stack. The answer goes to a MenuPrizeCallback that
	 * holds this menu and the sign value; the makeup sign-in path passes 1.
	 */
	private void showConfirmDialog(String text, int sign) {
		GameDialog dialog = new GameDialog(1, 2);
		dialog.setMessage(text);
		dialog.setResultListener(new MenuPrizeCallback(this,
				sign));
		GameView.getInstance().addPage(dialog);
	}

	/**
	 * Puts the unselected image back on all five tabs. Each tab switch calls this first and then
	 * gives the tapped tab its selected image, so only one tab ever looks selected.
	 */
	private void refreshTabImages() {
		tabHome.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeButton2a, "SUBPAGE_IMG",
				true, getContext2()));
		tabLiveness.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButton2b,
				"SUBPAGE_IMG", true, getContext2()));
		tabActivate.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeButton2d, "SUBPAGE_IMG",
				true, getContext2()));
		tabGet.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeButton2e, "SUBPAGE_IMG",
				true, getContext2()));
		tabVip.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeButton2c, "SUBPAGE_IMG",
				true, getContext2()));
	}

	private Vector vipPrizes;
	private ScrollController vipScroller;

	private SyRectF vipClipRect;

	/**
	 * Source records for the VIP cards. Each entry is cast to GuildEntry, so any other type in it
	 * fails with a ClassCastException during the rebuild.
	 */
	public Vector vipRecords;

	public boolean vipRefreshPending;

	/**
	 * build vip prize cards
	 */
	private void buildVipPrizes() {
		// The list is emptied in place, but the add below has no null check, so onShow must
		// already have created vipPrizes.
		if (vipPrizes != null) {
			vipPrizes.clear();
		}

		int size = vipRecords.size();

		for (int i = 0; i < size; i++) {
			GuildEntry data = (GuildEntry) vipRecords.get(i);
			CardVipPrize card = new CardVipPrize();
			// The card keeps a reference to the record's items Vector, so the card and the record
			// share that same list.
			card.variant = data.index;
			card.type = 1;
			card.state = data.claimState;

			card.rewardData = new Vector();
			card.rewardData = data.items;
			card.setContext(getContext2());
			card.setup();
			vipPrizes.add(card);
		}

		// Four cards fit in the clip area, and each further card adds 70 px of scroll. For
		// example, 6 records give 140 px, and 4 or fewer give 0.
		if (vipPrizes.size() > 4) {
			vipScroller.setMoveRange((size - 4) * 70);
		} else {
			vipScroller.setMoveRange(0);
		}
	}

	public Vector livenessRecords;

	public int claimKey;

	public Vector getRecordList;

	/**
	 * build liveness prize list
	 */
	private void buildLivenessPrizes() {
		if (livenessPrizes != null) {
			livenessPrizes.clear();
		}

		// A null record list is treated as empty, which leaves the card list cleared.
		int size = livenessRecords != null ? livenessRecords.size() : 0;
		MiscUtil.logInfo(getClass(), "----- size = " + size);

		for (int i = 0; i < size; i++) {
			CardPrizeLiveness card = new CardPrizeLiveness();
			card.data = (LivenessData) livenessRecords.get(i);
			card.setContext(getContext2());
			card.loadResources();
			livenessPrizes.add(card);
		}

		// Refreshes the counter digits here, because this rebuild is what runs when new liveness
		// data arrives.
		splitDigits();

		// Four rows are visible, and each further card adds 53 px of scroll. For example, 6 cards
		// give 106 px.
		livenessScroller.setMoveRange((livenessPrizes.size() - 4) * 53);
	}

	private void buildGetPrizes() {
		if (getPrizeList != null) {
			getPrizeList.clear();
		}

		// A null record list is treated as empty. onTap swaps in a fresh Vector before it requests
		// the list.
		int size = getRecordList != null ? getRecordList.size() : 0;
		MiscUtil.logInfo(getClass(), "----- size = " + size);

		for (int i = 0; i < size; i++) {
			CardPrizeGet card = new CardPrizeGet();
			card.prize = (ItemRecord) getRecordList.get(i);
			card.setContext(getContext2());
			card.loadResources();
			getPrizeList.add(card);
		}

		// Seven rows are visible in this taller clip area, so for example 9 cards give (9 - 7) *
		// 53 = 106 px.
		getScroller.setMoveRange((getPrizeList.size() - 7) * 53);
	}

	/**
	 * Splits livenessPoints into decimal digits for the sprite counter. Example: 137 gives
	 * hundreds 1, tens 3 and ones 7, and 42 gives tens 4 and ones 2.
	 */
	private void splitDigits() {
		if (livenessPoints >= 100) {
			hundredsDigit = livenessPoints / 100;
			tensDigit = (livenessPoints - hundredsDigit * 100) / 10;
			onesDigit = (livenessPoints - hundredsDigit * 100) % 10;
		} else if (livenessPoints >= 10) {
			tensDigit = livenessPoints / 10;
			onesDigit = livenessPoints % 10;
		} else {
			onesDigit = livenessPoints;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The panel and the tab row are drawn first on every tab, and the title is placed 90 px
		// left of the panel's centre.
		BitmapDrawer.drawAligned(canvas, paint, panelBitmap, getPosX(), getPosY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, titleBitmap,
				getPosX() + (panelBitmap.getWidth() >> 1) - 90, getPosY() + 8, 20);

		for (int i = 0; i < tabs.length; i++) {
			tabs[i].draw(canvas, paint);
		}

		int offset;
		switch (currentTab) {
		case 0:
			BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getPosX() + 115, getPosY() + 95, 17);
			BitmapDrawer.drawAligned(canvas, paint, giftBitmap, getPosX() + 450, getPosY() + 165, 17);
			BitmapDrawer.drawAligned(canvas, paint, rewardBitmap, getPosX() + 395, getPosY() + 305, 17);
			BitmapDrawer.drawAligned(canvas, paint, markBitmap, getPosX() + 385, getPosY() + 260, 17);
			BitmapDrawer.drawAligned(canvas, paint, bannerBitmap, getPosX() + 170, getPosY() + 385, 17);

			// Slots below firstClaimIndex show a check mark. Every other slot draws its sprite,
			// which is either the default button or the slot image that onUpdate set for the
			// claimable ones.
			for (int i = 0; i < prizeButtons.length; i++) {
				if (i < firstClaimIndex) {
					BitmapDrawer.drawAligned(canvas, paint, checkBitmap, getPosX() + 123 + i * 144,
							getPosY() + 255, 17);
				} else {
					prizeButtons[i].draw(canvas, paint);
				}
			}
			// The sign button is drawn grey whenever signedToday is not 1, which is the same case
			// where onTap refuses to sign.
			if (signedToday != 1) {
				paint = BitmapDrawer.getGrayPaint();
			}
			signButton.draw(canvas, paint);

			paint.reset();
			if (GameData.getInstance().getPlayer().vipLevel < 1) {
				paint = BitmapDrawer.getGrayPaint();
			}
			paint.reset();
			// The makeup button is drawn grey when makeupDays is 0, and onTap also ignores it
			// then.
			if (makeupDays == 0) {
				paint = BitmapDrawer.getGrayPaint();
			}
			makeupButton.draw(canvas, paint);

			paint.reset();
			claimButton.draw(canvas, paint);

			// vipLevel and makeupDays are each drawn as one cell of the digit sheet, so only a
			// single digit shows.
			BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + 442, getPosY() + 182, digitWidth
					* vipLevel, 0, digitWidth, digitHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + 198, getPosY() + 400, digitWidth
					* makeupDays, 0, digitWidth, digitHeight, 20);

			offset = 145;
			// Each slot label shows the VIP level that unlocks that slot (2, 4, 5, 6, 7) once
			// vipLevel has passed it, and the current vipLevel otherwise. Example: at level 5 the
			// labels read 2, 4, 5, 5, 5, and at level 3 they read 2, 3, 3, 3, 3.
			if (vipLevel <= 2) {
				for (int i = 0; i < 5; i++) {
					TextRenderer.drawGravityText(paint, canvas,
							String.format(signLabels[i], vipLevel),
							getPosX() + 50 + i * offset, getPosY() + 317, null, 20,
							Color.WHITE, 33);
				}
			} else if (vipLevel <= 4) {
				TextRenderer.drawGravityText(paint, canvas,
						String.format(signLabels[0], 2), getPosX() + 50, getPosY() + 317, null,
						20, Color.WHITE, 33);
				for (int i = 1; i < 5; i++) {
					TextRenderer.drawGravityText(paint, canvas,
							String.format(signLabels[i], vipLevel),
							getPosX() + 50 + i * offset, getPosY() + 317, null, 20,
							Color.WHITE, 33);
				}
			} else if (vipLevel == 5) {
				TextRenderer.drawGravityText(paint, canvas,
						String.format(signLabels[0], 2), getPosX() + 50, getPosY() + 317, null,
						20, Color.WHITE, 33);
				TextRenderer.drawGravityText(paint, canvas,
						String.format(signLabels[1], 4), getPosX() + 50 + offset,
						getPosY() + 317, null, 20, Color.WHITE, 33);
				for (int i = 2; i < 5; i++) {
					TextRenderer.drawGravityText(paint, canvas,
							String.format(signLabels[i], vipLevel),
							getPosX() + 50 + i * offset, getPosY() + 317, null, 20,
							Color.WHITE, 33);
				}
			} else if (vipLevel == 6) {
				TextRenderer.drawGravityText(paint, canvas,
						String.format(signLabels[0], 2), getPosX() + 50, getPosY() + 317, null,
						20, Color.WHITE, 33);
				TextRenderer.drawGravityText(paint, canvas,
						String.format(signLabels[1], 4), getPosX() + 50 + offset,
						getPosY() + 317, null, 20, Color.WHITE, 33);
				TextRenderer.drawGravityText(paint, canvas,
						String.format(signLabels[2], 5), getPosX() + 50 + 2
								* offset, getPosY() + 317, null, 20, Color.WHITE, 33);
				for (int i = 3; i < 5; i++) {
					TextRenderer.drawGravityText(paint, canvas,
							String.format(signLabels[i], vipLevel),
							getPosX() + 50 + i * offset, getPosY() + 317, null, 20,
							Color.WHITE, 33);
				}
			} else {
				TextRenderer.drawGravityText(paint, canvas,
						String.format(signLabels[0], 2), getPosX() + 50, getPosY() + 317, null,
						20, Color.WHITE, 33);
				TextRenderer.drawGravityText(paint, canvas,
						String.format(signLabels[1], 4), getPosX() + 50 + offset,
						getPosY() + 317, null, 20, Color.WHITE, 33);
				TextRenderer.drawGravityText(paint, canvas,
						String.format(signLabels[2], 5), getPosX() + 50 + 2
								* offset, getPosY() + 317, null, 20, Color.WHITE, 33);
				TextRenderer.drawGravityText(paint, canvas,
						String.format(signLabels[3], 6), getPosX() + 50 + 3
								* offset, getPosY() + 317, null, 20, Color.WHITE, 33);
				TextRenderer.drawGravityText(paint, canvas,
						String.format(signLabels[4], 7), getPosX() + 50 + 4
								* offset, getPosY() + 317, null, 20, Color.WHITE, 33);
			}
			break;
		case 1:
			// Gives a 2 px bob on frames where the frame count is a multiple of 4. The two halves
			// of footerBitmap move in opposite directions.
			offset = GameView.getInstance().getFrameCount() % 4 == 0 ? 2 : 0;

			// The top half of the footer image is used here. Its y comes from a fixed 81, not from
			// getPosY().
			BitmapDrawer.drawClipped(canvas, paint, footerBitmap, getPosX()
					+ (panelBitmap.getWidth() >> 1), 81 - offset, 0, 0, footerBitmap
					.getWidth(), footerBitmap.getHeight() >> 1, 17);
			BitmapDrawer.drawAligned(canvas, paint, liveBitmap, getPosX() + 235, getPosY() + 305, 17);
			BitmapDrawer.drawAligned(canvas, paint, markBitmap, getPosX() + 395, getPosY() + 362, 17);

			for (int i = 0; i < prizeButtons.length; i++) {
				if (i < claimedCount) {
					BitmapDrawer.drawAligned(canvas, paint, checkBitmap, getPosX() + 132 + i * 144,
							getPosY() + 357, 17);
				} else {
					prizeButtons[i].draw(canvas, paint);
				}
			}

			// Each threshold shows livenessPoints/threshold until it is passed, and after that it
			// shows threshold/threshold. Example: 100 points prints 50/50, 85/85, 100/125, 100/160
			// and 100/195.
			if (livenessPoints <= 50) {
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/50", getPosX() + 60, getPosY() + 385, null,
						20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/85", getPosX() + 60 + 145, getPosY() + 385,
						null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/125", getPosX() + 55 + 290, getPosY() + 385,
						null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/160", getPosX() + 55 + 435, getPosY() + 385,
						null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/195", getPosX() + 55 + 580, getPosY() + 385,
						null, 20, Color.RED, 33);
			} else if (livenessPoints <= 85) {
				TextRenderer.drawGravityText(paint, canvas, "50/50", getPosX() + 60,
						getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/85", getPosX() + 60 + 145, getPosY() + 385,
						null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/125", getPosX() + 55 + 290, getPosY() + 385,
						null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/160", getPosX() + 55 + 435, getPosY() + 385,
						null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/195", getPosX() + 55 + 580, getPosY() + 385,
						null, 20, Color.RED, 33);
			} else if (livenessPoints <= 125) {
				TextRenderer.drawGravityText(paint, canvas, "50/50", getPosX() + 60,
						getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas, "85/85", getPosX() + 60
						+ 145, getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/125", getPosX() + 55 + 290, getPosY() + 385,
						null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/160", getPosX() + 55 + 435, getPosY() + 385,
						null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/195", getPosX() + 55 + 580, getPosY() + 385,
						null, 20, Color.RED, 33);
			} else if (livenessPoints <= 160) {
				TextRenderer.drawGravityText(paint, canvas, "50/50", getPosX() + 60,
						getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas, "85/85", getPosX() + 60
						+ 145, getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas, "125/125", getPosX() + 55
						+ 290, getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/160", getPosX() + 55 + 435, getPosY() + 385,
						null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/195", getPosX() + 55 + 580, getPosY() + 385,
						null, 20, Color.RED, 33);
			} else if (livenessPoints <= 195) {
				TextRenderer.drawGravityText(paint, canvas, "50/50", getPosX() + 60,
						getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas, "85/85", getPosX() + 60
						+ 145, getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas, "125/125", getPosX() + 55
						+ 290, getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas, "160/160", getPosX() + 55
						+ 435, getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas,
						livenessPoints + "/195", getPosX() + 55 + 580, getPosY() + 385,
						null, 20, Color.RED, 33);
			} else {
				TextRenderer.drawGravityText(paint, canvas, "50/50", getPosX() + 60,
						getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas, "85/85", getPosX() + 60
						+ 145, getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas, "125/125", getPosX() + 55
						+ 290, getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas, "160/160", getPosX() + 55
						+ 435, getPosY() + 385, null, 20, Color.RED, 33);
				TextRenderer.drawGravityText(paint, canvas, "195/195", getPosX() + 55
						+ 580, getPosY() + 385, null, 20, Color.RED, 33);
			}

			// save and restore bracket the clip, so the cards are cut to the list area and the
			// elements drawn later are not.
			canvas.save();
			canvas.clipRect(livenessClipRect.getRect());
			for (int i = 0; i < livenessPrizes.size(); i++) {
				CardPrizeLiveness card = (CardPrizeLiveness) livenessPrizes
						.get(i);
				card.setX(getPosX() + 35);
				// Rows are 50 px apart and shifted by the scroller's current offset.
				card.setY(livenessScroller.getOffsetY() + getPosY() + 93
						+ i * 50);
				card.drawCard(canvas, paint);
			}
			canvas.restore();

			// Uses the same cut-offs as splitDigits, drawing three, two or one cells with a 3 px
			// gap after each cell.
			if (livenessPoints >= 100) {
				BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + 262,
						getPosY() + 318, digitWidth * hundredsDigit, 0,
						digitWidth, digitHeight, 20);
				BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + 265
						+ digitWidth, getPosY() + 318, digitWidth * tensDigit, 0,
						digitWidth, digitHeight, 20);
				BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + 268
						+ 2 * digitWidth, getPosY() + 318, digitWidth * onesDigit, 0,
						digitWidth, digitHeight, 20);
			} else if (livenessPoints >= 10) {
				BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + 262,
						getPosY() + 318, digitWidth * tensDigit, 0,
						digitWidth, digitHeight, 20);
				BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + 265
						+ digitWidth, getPosY() + 318, digitWidth * onesDigit, 0,
						digitWidth, digitHeight, 20);
			} else {
				BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + 262,
						getPosY() + 318, digitWidth * onesDigit, 0,
						digitWidth, digitHeight, 20);
			}

			// The bottom half of the footer image frames the lower edge of the list.
			BitmapDrawer.drawClipped(canvas, paint, footerBitmap, getPosX()
					+ (panelBitmap.getWidth() >> 1), getPosY() + 301 + offset, 0,
					footerBitmap.getHeight() >> 1, footerBitmap.getWidth(),
					footerBitmap.getHeight() >> 1, 17);

			claimButton.draw(canvas, paint);
			break;
		case 2:
			canvas.save();
			canvas.clipRect(getClipRect.getRect());
			for (int i = 0; i < getPrizeList.size(); i++) {
				CardPrizeGet card = (CardPrizeGet) getPrizeList.get(i);
				card.setX(getPosX() + 35);
				// Same row layout as the liveness list, but clipped to the taller area used for
				// the received list.
				card.setY(getScroller.getOffsetY() + getPosY() + 93
						+ i * 50);
				card.drawCard(canvas, paint);
			}
			canvas.restore();
			break;
		case 3:
			codeInputButton.draw(canvas, paint);
			// The title label sits to the left, and the typed code is drawn next to it over the
			// input box.
			TextRenderer.drawGravityText(paint, canvas, titleText, getPosX()
					+ 50, getPosY() + 123, null, 20, 0, 36);
			TextRenderer.drawGravityText(paint, canvas, activationCode, getPosX()
					+ 200, getPosY() + 124, null, 20, 0, 36);
			activateButton.draw(canvas, paint);
			break;
		case 4:
			offset = GameView.getInstance().getFrameCount() % 4 == 0 ? 2 : 0;

			BitmapDrawer.drawClipped(canvas, paint, footerBitmap, getPosX()
					+ (panelBitmap.getWidth() >> 1), 81 - offset, 0, 0,
					footerBitmap.getWidth(), footerBitmap.getHeight() >> 1, 17);

			claimButton.draw(canvas, paint);

			canvas.save();
			canvas.clipRect(vipClipRect.getRect());
			for (int i = 0; i < vipPrizes.size(); i++) {
				CardVipPrize card = (CardVipPrize) vipPrizes.get(i);
				card.setX(getPosX() + 25);
				// Each card's pitch is its own getOffsetY() plus 5 px, so the row spacing depends
				// on the card.
				card.setY(vipScroller.getOffsetY() + getPosY() + 95
						+ (card.getOffsetY() + 5) * i);
				card.drawPrize(canvas, paint);
			}
			canvas.restore();

			BitmapDrawer.drawClipped(canvas, paint, footerBitmap, getPosX()
					+ (panelBitmap.getWidth() >> 1), getPosY() + 411 + offset, 0,
					footerBitmap.getHeight() >> 1, footerBitmap.getWidth(),
					footerBitmap.getHeight() >> 1, 17);
			break;
		}

		// The "New" badge sits above its tab. badgeOffset lifts it by 5 px on the pulse calls
		// counted in onUpdate.
		if (GameData.getInstance().newGetCount > 0) {
			// x is 90 px to the right of the tab's drawn position, and y is 30 px above it.
			int x = tabs[2].getBaseX() + tabs[2].getOffsetX() + 90;
			int y = tabs[2].getBaseY() + tabs[2].getOffsetY() - 30 - badgeOffset;
			getBadgeRect.set(x, y, 40 + x, 25 + y);
			paint.setColor(Color.RED);
			paint.setAntiAlias(true);
			canvas.drawOval(getBadgeRect.getRect(), paint);
			TextRenderer.drawTextOffset(paint, canvas, "New", x + 20, y + 12,
					Typeface.DEFAULT_BOLD, 12, Color.WHITE, Color.rgb(204, 153,
							51), 5, 3);
			paint.reset();
		}

		if (GameData.getInstance().newLivenessCount > 0) {
			int x = tabs[1].getBaseX() + tabs[1].getOffsetX() + 90;
			int y = tabs[1].getBaseY() + tabs[1].getOffsetY() - 30 - badgeOffset;
			livenessBadgeRect.set(x, y, 40 + x, 25 + y);
			paint.setColor(Color.RED);
			paint.setAntiAlias(true);
			canvas.drawOval(livenessBadgeRect.getRect(), paint);
			TextRenderer.drawTextOffset(paint, canvas, "New", x + 20, y + 12,
					Typeface.DEFAULT_BOLD, 12, Color.WHITE, Color.rgb(204, 153,
							51), 5, 3);
			paint.reset();
		}

		if (GameData.getInstance().newVipCount > 0) {
			int x = tabs[4].getBaseX() + tabs[4].getOffsetX() + 90;
			int y = tabs[4].getBaseY() + tabs[4].getOffsetY() - 30 - badgeOffset;
			vipBadgeRect.set(x, y, 40 + x, 25 + y);
			paint.setColor(Color.RED);
			paint.setAntiAlias(true);
			canvas.drawOval(vipBadgeRect.getRect(), paint);
			TextRenderer.drawTextOffset(paint, canvas, "New", x + 20, y + 12,
					Typeface.DEFAULT_BOLD, 12, Color.WHITE, Color.rgb(204, 153,
							51), 5, 3);
			paint.reset();
		}

		// This is called after all tab content and badges, so whatever the base class draws sits
		// on top.
		super.draw(canvas, this.paint);
	}

	private Vector sourceList;

	/**
	 * The list is only stored and returned by getSourceList. No other method here reads it.
	 */
	public void setSourceList(Vector sourceList) {
		this.sourceList = sourceList;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Only the list tabs (1, 2 and 4) scroll. The return value is always false, whatever the
		// tab.
		switch (currentTab) {
		case 0:
			break;
		case 1:
			livenessScroller.onFling(e1, e2, distanceX, distanceY);
			break;
		case 2:
			getScroller.onFling(e1, e2, distanceX, distanceY);
			break;
		case 3:
			break;
		case 4:
			vipScroller.onFling(e1, e2, distanceX, distanceY);
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		switch (currentTab) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		}
		// The tab switch has no case that acts; the press only goes to the base class.
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Drag distance goes to the same per-tab scrollers that onFling uses.
		switch (currentTab) {
		case 0:
			break;
		case 1:
			livenessScroller.onScroll(e1, e2, velocityX, velocityY);
			break;
		case 2:
			getScroller.onScroll(e1, e2, velocityX, velocityY);
			break;
		case 3:
			break;
		case 4:
			vipScroller.onScroll(e1, e2, velocityX, velocityY);
			break;
		}

		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		switch (currentTab) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		}
		// The release is handed to the base class along with this view.
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Tab buttons are checked first. Tapping the tab that is already showing returns at once,
		// which skips the base outside-touch handling at the end. After a switch, the same tap
		// also runs through the new tab's case below.
		if (tabHome.onTap(e.getX(), e.getY())) {
			if (currentTab == 0) {
				return false;
			}
			refreshTabImages();
			// Entering tab 0 puts every slot back to the plain button at the sign-in row, undoing
			// any slot images set for another tab.
			for (int i = 0; i < prizeButtons.length; i++) {
				prizeButtons[i].setBaseX(getPosX() + 102 + i * 144);
				prizeButtons[i].setBaseY(getPosY() + 288);
				prizeButtons[i].setBitmap(buttonBitmap);
			}
			tabHome.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButton1a,
					"SUBPAGE_IMG", true, getContext2()));
			claimButton.setBaseX(getPosX() + 540);
			claimButton.setBaseY(getPosY() + 430);
			// Tab changes request that tab's data from the server. The matching refresh flag later
			// makes onUpdate rebuild the view.
			GameView.getInstance().sendRequest(new RoleCheckRequest((short) 1156, GameData.getInstance().getPlayer().playerId));
			currentTab = 0;
		} else if (tabLiveness.onTap(e.getX(), e.getY())) {
			if (currentTab == 1) {
				return false;
			}
			refreshTabImages();
			claimButton.setBaseX(getPosX() + 660);
			claimButton.setBaseY(getPosY() + 335);

			for (int i = 0; i < prizeButtons.length; i++) {
				prizeButtons[i].setBaseX(getPosX() + 112 + i * 144);
				prizeButtons[i].setBaseY(getPosY() + 390);
				prizeButtons[i].setBitmap(buttonBitmap);
			}
			tabLiveness.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButF,
					"SUBPAGE_IMG", true, getContext2()));

			// The records are cleared before the request, so a rebuild that runs before new data
			// arrives shows an empty list.
			livenessRecords = new Vector();
			GameView.getInstance().sendRequest(new RoleFetchRequest((short) 1176, GameData.getInstance().getPlayer().playerId));
			currentTab = 1;
		} else if (tabGet.onTap(e.getX(), e.getY())) {
			if (currentTab == 2) {
				return false;
			}
			refreshTabImages();
			tabGet.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonF,
					"SUBPAGE_IMG", true, getContext2()));
			getRecordList = new Vector();
			GameView.getInstance().sendRequest(new LongValueRequest((short) 1360, GameData.getInstance().getPlayer().playerId));
			currentTab = 2;
		} else if (tabActivate.onTap(e.getX(), e.getY())) {
			if (currentTab == 3) {
				return false;
			}
			refreshTabImages();
			tabActivate.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonE,
					"SUBPAGE_IMG", true, getContext2()));
			currentTab = 3;
		} else if (tabVip.onTap(e.getX(), e.getY())) {
			if (currentTab == 4) {
				return false;
			}
			refreshTabImages();
			tabVip.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonVip,
					"SUBPAGE_IMG", true, getContext2()));
			claimButton.setBaseX(getPosX() + 345);
			claimButton.setBaseY(getPosY() + 453);
			// The VIP list opens scrolled to the top each time this tab is entered.
			vipScroller.resetScroll();
			GameView.getInstance().sendRequest(new IntValueRequest((short) 1540, 1));
			currentTab = 4;
		}

		switch (currentTab) {
		case 0:
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>> start " + firstClaimIndex);
			// Slot i can be claimed only while firstClaimIndex is at most i, meaning it is not yet
			// checked. Slots 0 to 4 send 2, 4, 5, 6 and 7, the VIP levels from the labels, and
			// onUpdate maps the same values back through claimKey.
			if (prizeButtons[0].onTap(e.getX(), e.getY()) && firstClaimIndex == 0) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>00");
				GameView.getInstance().sendRequest(new IntValueRequest2((short) 1160, 2));
			} else if (prizeButtons[1].onTap(e.getX(), e.getY()) && firstClaimIndex <= 1) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>01");
				GameView.getInstance().sendRequest(new IntValueRequest2((short) 1160, 4));
			} else if (prizeButtons[2].onTap(e.getX(), e.getY()) && firstClaimIndex <= 2) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>02");
				GameView.getInstance().sendRequest(new IntValueRequest2((short) 1160, 5));
			} else if (prizeButtons[3].onTap(e.getX(), e.getY()) && firstClaimIndex <= 3) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>03");
				GameView.getInstance().sendRequest(new IntValueRequest2((short) 1160, 6));
			} else if (prizeButtons[4].onTap(e.getX(), e.getY()) && firstClaimIndex <= 4) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>04");
				GameView.getInstance().sendRequest(new IntValueRequest2((short) 1160, 7));
			} else if (signButton.onTap(e.getX(), e.getY())) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>>>>>>000");
				if (signedToday != 1) {
					Toast.makeText(getContext2(), "今日已签到", Toast.LENGTH_SHORT).show();
					return false;
				}
				GameView.getInstance().sendRequest(new RoleQueryRequest2((short) 1152, GameData.getInstance().getPlayer().playerId));
				// Makes onUpdate recompute firstClaimIndex and the claimable slots from claimKey.
				signPending = true;
			} else if (makeupButton.onTap(e.getX(), e.getY()) && makeupDays != 0) {
				MiscUtil.logInfo(getClass(), "----补签");
				// Below VIP level 2, a recharge dialog appears and nothing else happens. Otherwise
				// the check is whether gold plus bound gold reaches 50, and only then is
				// confirmation asked for through showConfirmDialog with sign 1.
				if (GameData.getInstance().getPlayer().vipLevel < 2) {
					MenuRechargeDialog dialog = new MenuRechargeDialog();

					dialog.wrapText(getContext2().getResources().getString(R.string.xxtx_menu_prize_sign13));
					GameView.getInstance().addPage(dialog);
					return false;
				} else if (GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold < 50) {
					MenuRechargeDialog dialog = new MenuRechargeDialog();

					dialog.wrapText(String.format(getContext2().getResources().
							getString(R.string.xxtx_menu_prize_sign11), GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold));
					GameView.getInstance().addPage(dialog);
				} else {
					showConfirmDialog(getContext2().getResources().getString(R.string.xxtx_menu_prize_sign9), 1);
				}
			} else if (claimButton.onTap(e.getX(), e.getY()) && claimableCount > 0) {
				MiscUtil.logInfo(getClass(), "----领取");
				GameView.getInstance().sendRequest(new RoleEnterRequest((short) 1168, GameData.getInstance().getPlayer().playerId));
			}
			break;
		case 1:
			// Cards get the touch only when it falls inside the visible list area, so clipped rows
			// cannot be tapped.
			if (livenessClipRect.contains(e.getX(), e.getY())) {
				for (int i = 0; i < livenessPrizes.size(); i++) {
					CardPrizeLiveness card = (CardPrizeLiveness) livenessPrizes
							.get(i);
					card.handleTouch(e);
				}
			}
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>> getCount " + claimedCount);
			// Slot i is tappable while claimedCount is at most i, and it sends its liveness
			// threshold: 50, 85, 125, 160 or 195.
			if (prizeButtons[0].onTap(e.getX(), e.getY()) && claimedCount == 0) {
				MiscUtil.logInfo(getClass(), "<<<<<<<<<<<<<<<<<<<<<<<<<00");
				GameView.getInstance().sendRequest(
						new IntCodeRequest((short) 1282, 50));
			} else if (prizeButtons[1].onTap(e.getX(), e.getY()) && claimedCount <= 1) {
				MiscUtil.logInfo(getClass(), "<<<<<<<<<<<<<<<<<<<<<<<<<01");
				GameView.getInstance().sendRequest(
						new IntCodeRequest((short) 1282, 85));
			} else if (prizeButtons[2].onTap(e.getX(), e.getY()) && claimedCount <= 2) {
				MiscUtil.logInfo(getClass(), "<<<<<<<<<<<<<<<<<<<<<<<<<02");
				GameView.getInstance().sendRequest(
						new IntCodeRequest((short) 1282,
								125));
			} else if (prizeButtons[3].onTap(e.getX(), e.getY()) && claimedCount <= 3) {
				MiscUtil.logInfo(getClass(), "<<<<<<<<<<<<<<<<<<<<<<<<<03");
				GameView.getInstance().sendRequest(
						new IntCodeRequest((short) 1282,
								160));
			} else if (prizeButtons[4].onTap(e.getX(), e.getY()) && claimedCount <= 4) {
				MiscUtil.logInfo(getClass(), "<<<<<<<<<<<<<<<<<<<<<<<<<04");
				GameView.getInstance().sendRequest(
						new IntCodeRequest((short) 1282,
								195));
			}
			// The claim-all request passes -1 and is allowed only when the count is positive.
			if (claimButton.onTap(e.getX(), e.getY()) && claimableCount > 0) {
				GameView.getInstance().sendRequest(
						new RoleCodeRequest((short) 1280, GameData.getInstance().getPlayer().playerId, -1));
			}

			if (livenessScroller != null) {
				livenessScroller.onTouchDown(e);
			}
			break;
		case 2:
			// Every received card gets the touch, with no check against the clip area.
			for (int i = 0; i < getPrizeList.size(); i++) {
				CardPrizeGet card = (CardPrizeGet) getPrizeList.get(i);
				card.handleTouch(e);
			}
			if (getScroller != null) {
				getScroller.onTouchDown(e);
			}
			break;
		case 3:
			if (activateButton.onTap(e.getX(), e.getY())) {
				MiscUtil.logInfo(getClass(), "领取激活");
				// A null, empty or whitespace-only code shows a toast instead of sending. A sent
				// code is cleared so the box empties.
				if (activationCode == null
						|| activationCode.trim().equals("")) {
					Toast
							.makeText(getContext2(),
									R.string.xxtx_menu_prize1,
									Toast.LENGTH_SHORT).show();
				} else {
					GameView.getInstance().sendRequest(new StringFlagRequest(
							(short) 1544, activationCode));
					activationCode = "";
				}
			} else if (codeInputButton.onTap(e.getX(), e.getY())) {
				MiscUtil.logInfo(getClass(), "输入激活码");
				// The entered text is read back by onUpdate in tab 3 through the input manager.
				GameView.getInstance().showInput(activationCode, 10, 0);
			}
			break;
		case 4:
			// The VIP claim button only sends while vipReady is true, the same flag that picks its
			// image in onUpdate.
			if (claimButton.onTap(e.getX(), e.getY()) && vipReady) {
				GameView.getInstance().sendRequest(new ItemPairRequest((short) 1542, 1, -1));
			}

			if (vipClipRect.contains(e.getX(), e.getY())) {
				for (int i = 0; i < vipPrizes.size(); i++) {
					CardVipPrize card = (CardVipPrize) vipPrizes.get(i);
					card.handleTouch(e);
				}
			}
			break;
		}

		// Every tap that reaches this line is also passed to the base class as an outside touch.
		super.onOutsideTouch(e, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Long presses are ignored on every tab.
		switch (currentTab) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		// Show-press events are ignored on every tab.
		switch (currentTab) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		}
	}

	@Override
	public void onShow() {
		headerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder
				+ "NPC-44", "SUBPAGE_IMG",
				true, getContext2());
		panelBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder37 + UiResourceNames.menuprizeBackgroundB,
				"SUBPAGE_IMG", true, getContext2());
		// Touches are blocked for whatever lies under this page.
		this.setTouchBlocked(true);
		// Shift binds more loosely than minus, so this is (800 - width) / 2 and centres the panel
		// on an 800 x 480 screen. For example, a 760 px panel gives x = 20.
		setX(800 - panelBitmap.getWidth() >> 1);
		setY(480 - panelBitmap.getHeight() >> 1);
		setWidth(panelBitmap.getWidth());
		setHeight(panelBitmap.getHeight());
		titleBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder37 + UiResourceNames.menuprizeFontA,
				"SUBPAGE_IMG", true, getContext2());
		footerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherArrow2, "SUBPAGE_IMG",
				true, getContext2());
		ribbonBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeOther3, "SUBPAGE_IMG",
				true, getContext2());
		iconBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeBackground1, "SUBPAGE_IMG",
				true, getContext2());
		giftBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeFont3, "SUBPAGE_IMG",
				true, getContext2());
		markBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeOther6, "SUBPAGE_IMG",
				true, getContext2());
		rewardBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeBackground2, "SUBPAGE_IMG",
				true, getContext2());
		bannerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeFont2, "SUBPAGE_IMG",
				true, getContext2());
		buttonBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeOther5, "SUBPAGE_IMG",
				true, getContext2());
		checkBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeOther2, "SUBPAGE_IMG",
				true, getContext2());
		slotBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeOther4, "SUBPAGE_IMG",
				true, getContext2());
		liveBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.menuprize1Folder
				+ UiResourceNames.menuprize1OtherHuoyue, "SUBPAGE_IMG",
				true, getContext2());
		noteBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeChoice, "SUBPAGE_IMG",
				true, getContext2());
		digitSheet = BitmapDrawer.getCachedBitmap(
				UiResourceNames.battleFolder + UiResourceNames.battleNum3,
				"SUBPAGE_IMG", true, getContext2());
		// The digit sheet holds 12 equal cells side by side.
		digitWidth = digitSheet.getWidth() / 12;
		digitHeight = digitSheet.getHeight();

		tabHome = new SpriteItem();
		tabLiveness = new SpriteItem();
		tabGet = new SpriteItem();
		tabActivate = new SpriteItem();
		tabVip = new SpriteItem();

		// All tabs get their unselected image, and then tab 0 is marked selected because the menu
		// opens on it.
		refreshTabImages();
		tabHome.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
				+ UiResourceNames.menuprizeButton1a, "SUBPAGE_IMG",
				true, getContext2()));

		tabs[0] = tabHome;
		tabs[1] = tabLiveness;
		tabs[2] = tabGet;
		tabs[3] = tabActivate;
		tabs[4] = tabVip;

		// Each tab is placed one of its own bitmap widths to the right per index, so the row
		// assumes tabs of equal width.
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setBaseX(getPosX() + 26 + tabs[i].getBitmap()
					.getWidth()
					* i);
			tabs[i].setBaseY(getPosY() + 85);
			tabs[i].setAlign(32);
		}

		prizeButtons = new SpriteItem[5];
		// The slots start on the sign-in row, which is 144 px apart beginning 102 px in.
		for (int i = 0; i < prizeButtons.length; i++) {
			prizeButtons[i] = new SpriteItem();
			prizeButtons[i].setBitmap(buttonBitmap);
			prizeButtons[i].setBaseX(getPosX() + 102 + i * 144);
			prizeButtons[i].setBaseY(getPosY() + 288);
		}

		getBadgeRect = new SyRectF();
		livenessBadgeRect = new SyRectF();
		vipBadgeRect = new SyRectF();

		signButton = new SpriteItem();
		signButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonA1,
				"SUBPAGE_IMG", true, getContext2()));
		signButton.setBaseX(getPosX() + 660);
		signButton.setBaseY(getPosY() + 430);
		signButton.setAlign(32);

		makeupButton = new SpriteItem();
		makeupButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonC1,
				"SUBPAGE_IMG", true, getContext2()));
		makeupButton.setBaseX(getPosX() + 320);
		makeupButton.setBaseY(getPosY() + 430);
		makeupButton.setAlign(32);

		claimButton = new SpriteItem();
		claimButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonD,
				"SUBPAGE_IMG", true, getContext2()));
		claimButton.setBaseX(getPosX() + 540);
		claimButton.setBaseY(getPosY() + 430);
		claimButton.setAlign(32);

		codeInputButton = new SpriteItem();
		codeInputButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.editFolder
				+ UiResourceNames.editBackground, "SUBPAGE_IMG", true,
				getContext2()));
		codeInputButton.setBaseX(getPosX() + 195);
		codeInputButton.setBaseY(getPosY() + 130);
		codeInputButton.setAlign(32);

		activateButton = new SpriteItem();
		activateButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonD,
				"SUBPAGE_IMG", true, getContext2()));
		activateButton.setBaseX(getPosX() + 365);
		activateButton.setBaseY(getPosY() + 135);
		activateButton.setAlign(32);

		currentTab = 0;

		signLabels = new String[5];
		signLabels[0] = getContext2().getResources().getString(R.string.xxtx_menu_prize_sign1);
		signLabels[1] = getContext2().getResources().getString(R.string.xxtx_menu_prize_sign2);
		signLabels[2] = getContext2().getResources().getString(R.string.xxtx_menu_prize_sign3);
		signLabels[3] = getContext2().getResources().getString(R.string.xxtx_menu_prize_sign4);
		signLabels[4] = getContext2().getResources().getString(R.string.xxtx_menu_prize_sign5);

		titleText = getContext2().getResources().getString(R.string.xxtx_menu_prize);
		subtitleText = getContext2().getResources().getString(
				R.string.xxtx_menu_prize2);

		livenessPrizes = new Vector();

		// The list area is about 200 px tall, which is four 50 px rows. That matches the four
		// visible rows used for the liveness scroll range.
		livenessClipRect = new SyRectF(getPosX() + 32, getPosY() + 95, getPosX() + 780, getPosY() + 94 + 200);
		livenessScroller = new ScrollController();
		livenessScroller.setFlingSpeed((float) scrollSpeed);
		livenessScroller.setContentArea(livenessClipRect);

		getPrizeList = new Vector();

		// This area is about 350 px tall, which is seven rows, the value buildGetPrizes subtracts.
		getClipRect = new SyRectF(getPosX() + 32, getPosY() + 95, getPosX() + 780, getPosY() + 94 + 350);
		getScroller = new ScrollController();
		getScroller.setFlingSpeed((float) scrollSpeed);
		getScroller.setContentArea(getClipRect);

		vipPrizes = new Vector();

		vipClipRect = new SyRectF(getPosX() + 20, getPosY() + 90, getPosX() + 780, getPosY() + 410);
		// All three scrollers share the same fling speed and are limited to their own clip
		// rectangle.
		vipScroller = new ScrollController();
		vipScroller.setFlingSpeed((float) scrollSpeed);
		vipScroller.setContentArea(vipClipRect);

		super.init(true, false,
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack2,
				746, 7);
	}

	private int frameCounter = 0;

	@Override
	public void onUpdate() {
		// The counter wraps at 60, so badgeOffset is 5 only on frames 50 and 60 of each 60-frame
		// cycle, and 0 on all the others.
		frameCounter++;
		if ((frameCounter % 50 == 0) || (frameCounter % 60 == 0)) {
			badgeOffset = 5;
			if (frameCounter == 60)
				frameCounter = 0;
		} else {
			badgeOffset = 0;
		}

		// This block runs whatever tab is showing, so a sign-in reply updates the slot state even
		// if the user has switched away.
		if (signPending) {
			signPending = false;
			// map the sign reward key to the first unclaimed slot
			switch (claimKey) {
			// Keys 0, 2, 4, 5, 6 and 7 map to first unclaimed slots 0 to 5. Any other key leaves
			// firstClaimIndex as it was.
			case 0:
				firstClaimIndex = 0;
				break;
			case 2:
				firstClaimIndex = 1;
				break;
			case 4:
				firstClaimIndex = 2;
				break;
			case 5:
				firstClaimIndex = 3;
				break;
			case 6:
				firstClaimIndex = 4;
				break;
			case 7:
				firstClaimIndex = 5;
				break;
			}
			if (claimableCount != 0) {
				claimableCount = 0;
			}
			// Example: claimKey 2 gives index 1, and at VIP level 5 that gives 2 claimable slots,
			// so slots 1 and 2 get the slot image. Key 7 gives index 5, with a count of 0 and no
			// slots changed.
			claimableCount = countVipClaimable(firstClaimIndex, vipLevel);
			if (claimableCount > 0) {
				claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
						+ UiResourceNames.menuprizeButtonD, "SUBPAGE_IMG", true,
						getContext2()));
			} else {
				claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
						+ UiResourceNames.menuprizeButtonD2, "SUBPAGE_IMG", true,
						getContext2()));
			}
			MiscUtil.logInfo(getClass(), ">>>>>---- start " + firstClaimIndex);
			MiscUtil.logInfo(getClass(), ">>>>>---- size " + claimableCount);
			// These are new sprites in the sign-in row, placed 13 px left of and 35 px above the
			// plain buttons. They keep the slot image until a tab switch resets them.
			for (int i = firstClaimIndex; i < firstClaimIndex
					+ claimableCount; i++) {
				prizeButtons[i] = new SpriteItem();
				prizeButtons[i].setBitmap(slotBitmap);
				prizeButtons[i].setBaseX(getPosX() + 89 + i * 144);
				prizeButtons[i].setBaseY(
						getPosY() + 253);
			}
		}
		switch (currentTab) {
		case 0:
			// Same recount as the signPending block above, but driven by refreshPending and only
			// while tab 0 is showing.
			if (refreshPending) {
				refreshPending = false;
				switch (claimKey) {
				case 0:
					firstClaimIndex = 0;
					break;
				case 2:
					firstClaimIndex = 1;
					break;
				case 4:
					firstClaimIndex = 2;
					break;
				case 5:
					firstClaimIndex = 3;
					break;
				case 6:
					firstClaimIndex = 4;
					break;
				case 7:
					firstClaimIndex = 5;
					break;
				}
				if (claimableCount != 0) {
					claimableCount = 0;
				}
				claimableCount = countVipClaimable(firstClaimIndex, vipLevel);
				if (claimableCount > 0) {
					claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
							+ UiResourceNames.menuprizeButtonD, "SUBPAGE_IMG", true,
							getContext2()));
				} else {
					claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
							+ UiResourceNames.menuprizeButtonD2, "SUBPAGE_IMG", true,
							getContext2()));
				}
				MiscUtil.logInfo(getClass(), ">>>>>---- start " + firstClaimIndex);
				MiscUtil.logInfo(getClass(), ">>>>>---- size " + claimableCount);
				for (int i = firstClaimIndex; i < firstClaimIndex
						+ claimableCount; i++) {
					prizeButtons[i] = new SpriteItem();
					prizeButtons[i].setBitmap(slotBitmap);
					prizeButtons[i].setBaseX(getPosX() + 89 + i * 144);
					prizeButtons[i].setBaseY(
							getPosY() + 253);
				}
			}
			break;
		case 1:
			// The scroll offset advances every frame, even when nothing was rebuilt.
			livenessScroller.updateOffset();
			if (refreshPending) {
				refreshPending = false;
				buildLivenessPrizes();
				if (claimableCount != 0) {
					claimableCount = 0;
				}
				// The count starts at claimedCount. For example, 130 points with one slot claimed
				// gives 2, so slots 1 and 2 become claimable.
				claimableCount = countLivenessClaimable(claimedCount, livenessPoints);
				if (claimableCount > 0) {
					claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
							+ UiResourceNames.menuprizeButtonD, "SUBPAGE_IMG", true,
							getContext2()));
				} else {
					claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
							+ UiResourceNames.menuprizeButtonD2, "SUBPAGE_IMG", true,
							getContext2()));
				}

				// New liveness slot sprites go 13 px left of and 35 px above the plain buttons in
				// the liveness row.
				for (int i = claimedCount; i < claimedCount + claimableCount; i++) {
					prizeButtons[i] = new SpriteItem();
					prizeButtons[i].setBitmap(slotBitmap);
					prizeButtons[i].setBaseX(getPosX() + 99 + i * 144);
					prizeButtons[i].setBaseY(getPosY() + 355);
				}
			}
			break;
		case 2:
			getScroller.updateOffset();
			if (refreshPending) {
				refreshPending = false;
				buildGetPrizes();
			}
			break;
		case 3:
			// The input text is polled every frame. Once it is non-blank it is copied into
			// activationCode and the pending text in the input manager is set to null.
			if (GameView.getInstance().getInputManager().getText() != null) {
				activationCode = GameView.getInstance().getInputManager().getText();
				if (activationCode != null
						&& !activationCode.trim().equals("")) {
					GameView.getInstance().getInputManager().setPendingText((String) null);
				}
			}
			break;
		case 4:
			// vipRefreshPending only triggers a rebuild while tab 4 is showing. If it is set on
			// another tab it waits until the VIP tab is entered.
			if (vipRefreshPending) {
				vipRefreshPending = false;
				buildVipPrizes();
				if (vipReady) {
					claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonD, "SUBPAGE_IMG", true, getContext2()));
				} else {
					claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonD2, "SUBPAGE_IMG", true, getContext2()));
				}
			}
			vipScroller.updateOffset();
			break;
		}
	}

	/**
	 * Set by the sign button in onTap and cleared by onUpdate after the recount.
	 */
	public boolean signPending;

	/**
	 * Signing is allowed only when this is exactly 1. Any other value greys the button and shows
	 * the already-signed toast.
	 */
	public int signedToday;

	/**
	 * Drives both the sign-in claimable count and the labels and digit on the sign-in tab.
	 */
	public int vipLevel;

	/**
	 * Zero greys the makeup button and makes it ignore taps. Otherwise it is drawn as a single
	 * digit cell.
	 */
	public int makeupDays;

	/**
	 * Nothing is released here. The bitmaps come from the shared cache that onShow reads.
	 */
	@Override
	public void onDestroy() {
	}

	public Vector getSourceList() {
		return sourceList;
	}
}
