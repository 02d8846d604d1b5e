/*
 * Lets the player pick one of up to four entries from the current map, set a cycle count and send
 * the result to the server. onShow rebuilds the page each time it opens, filling the slots from
 * the qualifying map entries and selecting the first one. onUpdate consumes any positive
 * GameData.pendingCount once: it caps the count at twelve hours of cycles and turns it into a
 * duration and an experience total. Touching a slot switches the selection and clears those
 * results. The confirm button sends request 1332 only while the count is positive.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.PetEntry;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.SpriteLayer;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.LongIntIntRequest2;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuOnHook extends SubViewInterface {
	private Bitmap background;
	private Bitmap slotBackground;
	private Bitmap selectedMarker;
	private int slotCount;
	private String[] itemNames;
	private int[] itemCounts;
	private SpriteItem[] slots;
	/**
	 * Index into slots and choices of the highlighted entry; its default of 0 matches the first
	 * entry, which onShow selects.
	 */
	private int selectedSlot;
	private SpriteItem confirmButton;
	private SpriteItem inputButton;
	private String[] infoLines1;
	private String[] infoLines2;
	private String[] infoLines3;
	private String countFormat;
	/**
	 * PetEntry objects in map-entry order 1 to 4, so an index here is the same index in slots,
	 * itemNames and itemCounts.
	 */
	private Vector choices;
	/**
	 * Id, level and per-cycle experience of the selected entry; choiceId goes into the confirm
	 * request and level drives getIntervalForLevel.
	 */
	private int choiceId;
	private int level;
	private int expPerCycle;
	/**
	 * Results of the last consumed count; both are cleared by resetCounters and drawn only when
	 * positive.
	 */
	private int gainedCount;
	private int gainedExp;
	/**
	 * Duration of gainedCount cycles, formatted by formatTime in onUpdate.
	 */
	private String timeText = "";

	/**
	 * Opens a message dialog above this page; its result goes to a MenuOnHookCallback that holds
	 * this page.
	 */
	private void showDialog(String message) {
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(message);
		dialog.setResultListener(new MenuOnHookCallback(this));
		GameView.getInstance().addPage(dialog);
	}

	/** Returns seconds-per-cycle for the given level. */
	private int getIntervalForLevel(int lv) {
		// Below the player's level, each level of difference takes 5 seconds off 120, and the
		// result floors at 30 once the gap reaches 18; at or above the player's level, each level
		// adds 5. Example with player level 20: lv 15 gives 95, lv 1 gives 30, lv 20 gives 120 and
		// lv 25 gives 145. The result is never below 30, so onUpdate can safely divide by it.
		if (GameData.getInstance().getPlayer().level > lv) {
			return GameData.getInstance().getPlayer().level - lv <= 18
					? 120 - (GameData.getInstance().getPlayer().level - lv) * 5 : 30;
		}
		return 120 + (lv - GameData.getInstance().getPlayer().level) * 5;
	}

	/** Formats seconds into HH:MM:SS string. */
	private String formatTime(int totalSeconds) {
		// Each field is zero-padded to two digits, and hours of 100 or more print in full.
		// Example: 3725 seconds gives 1 h, 2 min and 5 s, which prints as "01:02:05".
		int hours = totalSeconds / 3600;
		int minutes = (totalSeconds % 3600) / 60;
		// 216000 is a multiple of 60, so this equals totalSeconds % 60.
		int seconds = (totalSeconds % 216000) % 60;

		if (hours > 0) {
			if (hours < 10) {
				if (minutes < 10) {
					if (seconds < 10) return "0" + hours + ":0" + minutes + ":0" + seconds;
					return "0" + hours + ":0" + minutes + ":" + seconds;
				}
				if (seconds < 10) return "0" + hours + ":" + minutes + ":0" + seconds;
				return "0" + hours + ":" + minutes + ":" + seconds;
			}
			if (minutes < 10) {
				if (seconds < 10) return hours + ":0" + minutes + ":0" + seconds;
				return hours + ":0" + minutes + ":" + seconds;
			}
			if (seconds < 10) return hours + ":" + minutes + ":0" + seconds;
			return hours + ":" + minutes + ":" + seconds;
		}
		if (minutes < 10) {
			if (seconds < 10) return "00:0" + minutes + ":0" + seconds;
			return "00:0" + minutes + ":" + seconds;
		}
		if (seconds < 10) return "00:" + minutes + ":0" + seconds;
		return "00:" + minutes + ":" + seconds;
	}

	/** Resets the gained count and exp. */
	private void resetCounters() {
		// timeText is left as is, but onDraw shows it only while gainedCount is positive.
		gainedCount = 0;
		gainedExp = 0;
	}

	/**
	 * Draws in a fixed order, with the base class's drawing last so it lands above everything
	 * else.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// Main background
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(), getPosY(), 20);

		// Player slots
		for (int i = 0; i < slotCount; i++) {
			// The slot frame is drawn after the icon so it covers it, and the selected slot's
			// marker goes over the frame, 3 px higher.
			slots[i].draw(canvas, paint);
			BitmapDrawer.drawAligned(canvas, paint, slotBackground,
					slots[i].getBaseX() - 13, slots[i].getBaseY() - 6, 20);
			if (selectedSlot == i) {
				BitmapDrawer.drawAligned(canvas, paint, selectedMarker,
						slots[i].getBaseX() - 13, slots[i].getBaseY() - 9,
						20);
			}
			// Each label is the entry name followed by its level, passed through the countFormat
			// string resource.
			String label = itemNames[i] + " "
					+ String.format(countFormat, itemCounts[i]);
			TextRenderer.drawOutlinedText(paint, canvas, label,
					slots[i].getBaseX() + 18, slots[i].getBaseY() + 55,
					Typeface.DEFAULT, 12, Color.RED, Color.WHITE, 17);
		}

		// Count input button
		inputButton.setOffsetX(getOffsetX());
		// Offsets are refreshed every frame before drawing, so the button follows the page's
		// current offset.
		inputButton.setOffsetY(getOffsetY());
		inputButton.draw(canvas, paint);

		// Results display
		if (gainedCount > 0) {
			// Count and duration appear only after onUpdate has consumed a positive count.
			TextRenderer.drawGravityText(paint, canvas,
					String.valueOf(gainedCount),
					getPosX() + 104, getPosY() + 193, Typeface.DEFAULT, 20,
					Color.RED, 20);
			TextRenderer.drawGravityText(paint, canvas, timeText,
					getPosX() + 107, getPosY() + 225, Typeface.DEFAULT, 20,
					Color.RED, 20);
		}
		// After a reset, experience stays hidden unless the selected entry's level is within 10 of
		// the player's.
		if (gainedExp > 0) {
			TextRenderer.drawGravityText(paint, canvas,
					String.valueOf(gainedExp),
					getPosX() + 262, getPosY() + 190, Typeface.DEFAULT, 20,
					Color.RED, 20);
		}

		// Info text
		for (int i = 0; i < infoLines1.length; i++) {
			TextRenderer.drawGravityText(paint, canvas, infoLines1[i],
					getPosX() + 20, getPosY() + 274 + i * 20, Typeface.DEFAULT, 18,
					0, 20);
		}
		for (int i = 0; i < infoLines2.length; i++) {
			TextRenderer.drawGravityText(paint, canvas, infoLines2[i],
					getPosX() + 20, getPosY() + 335 + i * 20, Typeface.DEFAULT, 18,
					0, 20);
		}
		for (int i = 0; i < infoLines3.length; i++) {
			TextRenderer.drawGravityText(paint, canvas, infoLines3[i],
					getPosX() + 20, getPosY() + 354 + i * 20, Typeface.DEFAULT, 18,
					0, 20);
		}

		// Confirm button
		confirmButton.setOffsetX(getOffsetX());
		confirmButton.setOffsetY(getOffsetY());
		confirmButton.draw(canvas, paint);
		super.draw(canvas, paint);
	}

	@Override
	public void onShow() {
		// Everything is rebuilt on each show, so the bitmaps, buttons and slots reflect the
		// current map and player.
		setInitialized(false);
		String resPath = UiResourceNames.otherFolder46 + UiResourceNames.menuonhookBackground2;
		background = BitmapDrawer.getCachedBitmap(resPath, "SUBPAGE_IMG", true, getContext2());
		// Centres the page in an 800 x 480 area; for example, a background 500 px wide gets x =
		// (800 - 500) >> 1 = 150.
		setX((800 - background.getWidth()) >> 1);
		setY((480 - background.getHeight()) >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());

		slotBackground = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder46 + UiResourceNames.menuonhookBackground1,
				"SUBPAGE_IMG", true, getContext2());
		selectedMarker = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder46 + UiResourceNames.menuonhookOther,
				"SUBPAGE_IMG", true, getContext2());

		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder46 + UiResourceNames.menuonhookButtonGuaji,
				"SUBPAGE_IMG", true, getContext2()));
		confirmButton.setBaseX(getPosX() + 132);
		confirmButton.setBaseY(getPosY() + 433);

		inputButton = new SpriteItem();
		inputButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopFontTiao,
				"SUBPAGE_IMG", true, getContext2()));
		inputButton.setBaseX(getPosX() + 88);
		inputButton.setBaseY(getPosY() + 187);

		// Info text is wrapped to 325 px at size 18, the same size onDraw uses for it.
		infoLines1 = TextRenderer.wrapText(paint,
				getContext2().getResources().getString(R.string.xxtx_onhook_info1), 325, 18);
		infoLines2 = TextRenderer.wrapText(paint,
				getContext2().getResources().getString(R.string.xxtx_onhook_info2), 325, 18);
		infoLines3 = TextRenderer.wrapText(paint,
				getContext2().getResources().getString(R.string.xxtx_onhook_info3), 325, 18);
		countFormat = getContext2().getResources().getString(R.string.xxtx_onhook_info);

		// Build player list for slots
		choices = new Vector();
		SpriteLayer mapData = GameData.getInstance().getCurrentMap();

		// An entry is offered only if its data array is non-empty, its id is not -1 and its state
		// is 1. The four blocks differ only in which entry fields they read.
		if (mapData.entry1Data.length > 0 && mapData.entry1Id != -1 && mapData.entry1State == 1) {
			Player p = GameData.getInstance().loadEnemy(mapData.entry1Id);
			PetEntry entry = new PetEntry();
			entry.id = (int) p.playerId;
			entry.icon = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + p.headImage,
					"SUBPAGE_IMG", true, getContext2());
			entry.level = p.level;
			entry.name = p.playerName;
			entry.exp = p.exp;
			choices.add(entry);
		}
		if (mapData.entry2Data.length > 0 && mapData.entry2Id != -1 && mapData.entry2State == 1) {
			Player p = GameData.getInstance().loadEnemy(mapData.entry2Id);
			MiscUtil.logInfo(this.getClass(), "----- url2 " + p.headImage);
			PetEntry entry = new PetEntry();
			entry.id = (int) p.playerId;
			entry.icon = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + p.headImage,
					"SUBPAGE_IMG", true, getContext2());
			entry.level = p.level;
			entry.name = p.playerName;
			entry.exp = p.exp;
			choices.add(entry);
		}
		if (mapData.entry3Data.length > 0 && mapData.entry3Id != -1 && mapData.entry3State == 1) {
			Player p = GameData.getInstance().loadEnemy(mapData.entry3Id);
			MiscUtil.logInfo(this.getClass(), "----- url3 " + p.headImage);
			PetEntry entry = new PetEntry();
			entry.id = (int) p.playerId;
			entry.icon = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + p.headImage,
					"SUBPAGE_IMG", true, getContext2());
			entry.level = p.level;
			entry.name = p.playerName;
			entry.exp = p.exp;
			choices.add(entry);
		}
		if (mapData.entry4Data.length > 0 && mapData.entry4Id != -1 && mapData.entry4State == 1) {
			Player p = GameData.getInstance().loadEnemy(mapData.entry4Id);
			PetEntry entry = new PetEntry();
			entry.id = (int) p.playerId;
			entry.icon = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + p.headImage,
					"SUBPAGE_IMG", true, getContext2());
			entry.level = p.level;
			entry.name = p.playerName;
			entry.exp = p.exp;
			choices.add(entry);
		}

		// With no entries, the slot arrays stay unset. The loops in onDraw and onTouchUp then run
		// zero times, and choiceId, level and expPerCycle keep their earlier values.
		slotCount = choices.size();
		if (slotCount > 0) {
			level = ((PetEntry) choices.get(0)).level;
			choiceId = ((PetEntry) choices.get(0)).id;
			MiscUtil.logInfo(this.getClass(), "------------------choiceId " + choiceId);
			// Per-cycle experience is copied from the first entry only when the player is at most
			// 10 levels above it. Otherwise expPerCycle keeps what it held, whereas onTouchUp
			// always copies it.
			if (GameData.getInstance().getPlayer().level <= level + 10) {
				expPerCycle = ((PetEntry) choices.get(0)).exp;
			}
			MiscUtil.logInfo(this.getClass(), "------------------level " + level);

			slots = new SpriteItem[slotCount];
			itemNames = new String[slotCount];
			itemCounts = new int[slotCount];
			for (int i = 0; i < slotCount; i++) {
				slots[i] = new SpriteItem();
				slots[i].setBitmap(((PetEntry) choices.get(i)).icon);
				itemNames[i] = ((PetEntry) choices.get(i)).name;
				// itemCounts holds the entry's level, not a quantity.
				itemCounts[i] = ((PetEntry) choices.get(i)).level;
				// Layout by count: three slots start at +53 and are 100 px apart, and two start at
				// +73 and are 160 px apart. One slot sits at +153, and any other count is spread
				// evenly across the three-slot span from +53 to +253.
				if (slotCount == 3) {
					slots[i].setBaseX(getPosX() + 53 + i * 100);
					slots[i].setBaseY(getPosY() + 101);
				} else if (slotCount == 2) {
					slots[i].setBaseX(getPosX() + 73 + i * 160);
					slots[i].setBaseY(getPosY() + 101);
				} else {
					// With four slots, i * 200 / 3 gives 0, 66, 133 and 200.
					slots[i].setBaseX(getPosX() + 53 + (slotCount == 1 ? 100 : i * 200 / (slotCount - 1)));
					slots[i].setBaseY(getPosY() + 101);
				}
			}
		}

		super.init(true, false,
				UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2,
				309, 7);
	}

	@Override
	public void onUpdate() {
		// A positive pendingCount is consumed once, and gainedCount is capped at the number of
		// cycles that fit in 43200 seconds (12 hours). Example: an interval of 95 gives a cap of
		// 454, so a pending count of 1000 yields 454 cycles, 43130 s and "11:58:50".
		if (GameData.getInstance().pendingCount > 0L) {
			int interval = getIntervalForLevel(level);
			if (43200 / interval <= (int) GameData.getInstance().pendingCount) {
				gainedCount = 43200 / interval;
			} else {
				gainedCount = (int) GameData.getInstance().pendingCount;
			}

			timeText = formatTime(interval * gainedCount);

			// Experience is granted only when the levels differ by at most 10 either way;
			// otherwise gainedExp keeps its previous value.
			if (Math.abs(GameData.getInstance().getPlayer().level - level) <= 10) {
				gainedExp = gainedCount * expPerCycle;
				MiscUtil.logInfo(this.getClass(), ">>>>>>> Exp " + gainedExp);
			}

			// Clearing pendingCount stops the next update from recomputing the same results.
			GameData.getInstance().pendingCount = 0L;
		}
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		// Only the base page reacts to a press; slot selection waits for the release in onTouchUp.
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		for (int i = 0; i < slotCount; i++) {
			// The first slot under the finger wins. Switching entry copies its id, level and
			// experience and clears the old results, so a count computed with another entry's
			// interval is not sent.
			if (!slots[i].onTap(event.getX(), event.getY())) continue;
			selectedSlot = i;
			choiceId = ((PetEntry) choices.get(i)).id;
			level = ((PetEntry) choices.get(i)).level;
			MiscUtil.logInfo(this.getClass(), "<<<<<<<<<<<<<<<< level is" + level);
			expPerCycle = ((PetEntry) choices.get(i)).exp;
			MiscUtil.logInfo(this.getClass(), "<<<<<<<<<<<<<<<< exp is" + expPerCycle);
			resetCounters();
			break;
		}
		// The base page sees every release, whether or not a slot was hit.
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// Confirm sends request 1332 with the player id, the chosen entry id and the cycle count,
		// then closes the page. With no count it shows a dialog instead and returns early, so
		// onOutsideTouch is skipped.
		if (confirmButton.onPress(event.getX(), event.getY())) {
			if (gainedCount > 0) {
				GameView.getInstance().sendRequest(
						new LongIntIntRequest2((short) 1332,
								GameData.getInstance().getPlayer().playerId,
								choiceId, gainedCount));
				GameView.getInstance().closePage(this);
			} else {
				showDialog(getContext2().getResources().getString(R.string.xxtx_onhook_dialog1));
				return false;
			}
		} else if (inputButton.onPress(event.getX(), event.getY())) {
			// Old results are cleared before the count page opens. The new count is read back in
			// onUpdate.
			resetCounters();
			MenuInputNum inputPage = new MenuInputNum();
			// The count page accepts at most 8 digits.
			inputPage.setMaxDigits(8);
			GameView.getInstance().addPage(inputPage);
		}
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }

	@Override
	public boolean onDoubleTap(MotionEvent event) { return false; }

	@Override
	public void onShowPress(MotionEvent event) {}
}
