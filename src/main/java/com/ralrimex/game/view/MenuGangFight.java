/*
 * Shows a three-tab gang-fight panel whose scrolling list of cards is built from member data (tabs
 * 0 and 2) or applicant data (tab 1), with column headers, an action button and, on tab 2, a join
 * button and countdown text. onShow loads bitmaps and lays everything out, and it must run before
 * any other method because it creates the card vector, buttons, clip rectangle and scroller.
 * Outside code supplies the lists through the setters and raises needsRefresh, and the next
 * onUpdate then rebuilds the cards and highlights the current tab. Tab and button taps in
 * onTouchUp send numbered requests and switch mode. A countdown stored under the key "gangFignt"
 * in the shared GameData timer map is adopted by onUpdate and is stopped and removed on destroy
 * and before most requests.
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
import com.ralrimex.game.model.GuildEntry;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ClaimRequest;
import com.ralrimex.net.LogoutRequest2;
import com.ralrimex.net.QuitRequest2;
import com.ralrimex.net.RefreshRequest2;
import com.ralrimex.net.SyncRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuGangFight extends SubViewInterface implements CountdownListener {
	/**
	 * Current tab, 0, 1 or 2. It picks the data source, the header layout and the request that the
	 * action button sends.
	 */
	public byte mode;
	/**
	 * Set from outside to ask the next onUpdate to rebuild the cards from the current list and
	 * reset the tab images. onUpdate clears it, so one raise causes one rebuild.
	 */
	public boolean needsRefresh;
	/**
	 * When this is zero or less, the third tab (tab2Button) is neither drawn nor tappable.
	 */
	public int unlockLevel;

	private String timeLabel;
	/**
	 * Countdown text drawn on tab 2. onUpdate empties it when it adopts a timer, and onDraw fills
	 * it from that timer.
	 */
	private String infoText;
	private int scrollSpeed = 30;
	/**
	 * Width of the header sprite sheet and height of one of its 14 rows. Both are set in onShow.
	 */
	private int cellWidth;
	private int cellHeight;
	private ScrollController scroller;
	private SyRectF clipRect;
	private Vector cards;
	private SpriteItem[] tabButtons;
	private SpriteItem actionButton;
	private SpriteItem joinButton;
	private SpriteItem exitButton;
	private SpriteItem tab0Button;
	private SpriteItem tab1Button;
	private SpriteItem tab2Button;
	private Vector memberList;
	private Vector applicantList;
	/**
	 * Shared countdown adopted from the timer map. It is nulled whenever the map entry is stopped
	 * and removed, so onUpdate can pick up a replacement.
	 */
	private CountdownTimer gangFight;
	private Bitmap background;
	private Bitmap titleImage;
	private Bitmap cardSheet;
	/**
	 * Top-left corner of the list area, 28 and 132 px inside the panel. Cards are positioned
	 * relative to it.
	 */
	private int originX;
	private int originY;

	private void showMessage(String message) {
		// The dialog's result listener is given this page. The dialog is shown by adding it as a
		// page on the game view.
		GameDialog dialog = new GameDialog(1, 2);
		dialog.setMessage(message);
		dialog.setResultListener(new GangFightDialogListener(this));
		GameView.getInstance().addPage(dialog);
	}

	/**
	 * Puts the unselected ("2") image on all three tabs. Callers then set the chosen tab's "1"
	 * image, so exactly one tab shows as selected.
	 */
	private void reloadTabImages() {
		tab2Button.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder18
						+ UiResourceNames.menugangbuildButtonFight2,
				"SUBPAGE_IMG", true, getContext2()));
		tab0Button.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder18
						+ UiResourceNames.menugangbuildButtonKill2,
				"SUBPAGE_IMG", true, getContext2()));
		tab1Button.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder18
						+ UiResourceNames.menugangbuildButtonFightrank2,
				"SUBPAGE_IMG", true, getContext2()));
	}

	/**
	 * Rebuilds one card per entry in the list that belongs to the current mode. Mode 1 reads
	 * GuildEntry objects from applicantList, and every other mode reads Player objects from
	 * memberList. The matching list must have been set, and cards must exist from onShow.
	 */
	private void rebuildCards() {
		if (cards != null) {
			cards.clear();
		}
		if (mode != 1) {
			int size = memberList.size();
			MiscUtil.logInfo(getClass(), "size 1 " + size);
			for (int i = 0; i < size; i++) {
				Player player = (Player) memberList.get(i);
				CardGangFight card = new CardGangFight();
				card.fightData = player;
				card.mode = mode;
				// index is the card's row number. onDraw multiplies by it to stack the rows.
				card.index = i;
				card.setX(originX);
				card.setY(originY);
				card.setContext(getContext2());
				card.init();
				cards.add(card);
			}
		} else {
			int size = applicantList.size();
			MiscUtil.logInfo(getClass(), "size 1 " + size);
			for (int i = 0; i < size; i++) {
				GuildEntry applicant = (GuildEntry) applicantList.get(i);
				CardGangFight card = new CardGangFight();
				card.entry = applicant;
				card.mode = mode;
				card.index = i;
				card.setX(originX);
				card.setY(originY);
				card.setContext(getContext2());
				card.init();
				cards.add(card);
			}
		}
		// The scroll range is what lies beyond the first five visible rows. For example, with a
		// card offsetY of 50 and 8 cards, the range is (50 + 5) * 3 = 165. With five or fewer
		// cards, the list does not scroll.
		scroller.resetScroll();
		if (cards.size() > 5) {
			scroller.setMoveRange((((CardGangFight) (cards.get(0))).getOffsetY()
					+ 5) * (cards.size() - 5));
		} else {
			scroller.setMoveRange(0);
		}
	}

	@Override
	public void onCountdownFinished(String identifier) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
		// Each mode shares the default branch, so flings always go to the scroller and never
		// consume the event.
		switch (mode) {
		default:
		 scroller.onFling(e1, e2, vX, vY);
		return false;
		
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
		switch (mode) {
	
		default:
			scroller.onScroll(e1, e2, dX, dY);
			return false;
			
		}
	}

	@Override
	public void onHmsText(String identifier, String text) {
	}

	@Override
	public void onHoursText(String identifier, String text) {
	}

	@Override
	public void onHoursMinutesText(String identifier, String text) {
	}

	@Override
	public void onMinutesSecondsText(String identifier, String text) {
	}

	@Override
	public void onTotalSecondsText(String identifier, String text) {
	}

	@Override
	public void onTimeUpdate(String identifier, int days, int hours,
			int minutes, int seconds) {
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The background is drawn at the panel origin. The title is centered horizontally over it,
		// 7 px from the top.
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, titleImage,
				(getX() + (background.getWidth() >> 1)), getY() + 7, 17);
		// With unlockLevel of zero or less, the loop stops before the last array slot, which
		// onShow fills with tab2Button.
		if (unlockLevel > 0) {
			for (int i = 0; i < tabButtons.length; i++) {
				tabButtons[i].draw(canvas, paint);
			}
		} else {
			for (int i = 0; i < tabButtons.length - 1; i++) {
				tabButtons[i].draw(canvas, paint);
			}
		}
		exitButton.draw(canvas, paint);
		canvas.save();
		canvas.clipRect(clipRect.getRect());
		// Cards are repositioned on every frame from the scroll offset, with a 5 px gap between
		// rows matching rebuildCards. For example, with originY 200, scroll offset -20, card
		// offsetY 50 and row 2, the card is drawn at y = 200 - 20 + 110 = 290. The clip keeps rows
		// outside the list area hidden.
		for (int i = 0; i < cards.size(); i++) {
			CardGangFight card = (CardGangFight) cards.get(i);
			card.setX(originX);
			card.setY(scroller.getOffsetY() + originY
					+ (card.getOffsetY() + 5) * i);
			card.draw(canvas, paint);
		}
		canvas.restore();

		// Each case draws its column headers as rows of cardSheet. Row k starts at cellHeight * k
		// and is drawn at a fixed x along y + 97. Only the action button's position and, on tab 2,
		// the join button and timer text differ between the cases.
		switch (mode) {
		case 0:
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 56,
					getY() + 97, 0, cellHeight * 6, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 147,
					getY() + 97, 0, 0, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 272,
					getY() + 97, 0, cellHeight * 2, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 360,
					getY() + 97, 0, cellHeight * 3, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 452,
					getY() + 97, 0, cellHeight * 4, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 540,
					getY() + 97, 0, cellHeight * 5, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 621,
					getY() + 97, 0, cellHeight * 7, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 701,
					getY() + 97, 0, cellHeight * 8, cellWidth, cellHeight, 20);
			// grayed out while in a gang fight without being team leader
			if ((GameData.getInstance().getPlayer().gangFightId > 0L)
					&& (GameData.getInstance().getPlayer().leaderFlag == 0)) {
				// A player with a gangFightId above zero and leaderFlag 0 sees the button grayed.
				// onTouchUp ignores the same player's action-button tap. The paint is reset after
				// the button so later drawing starts from a reset paint.
				paint = BitmapDrawer.getGrayPaint();
			}
			actionButton.setBaseX(getX() + 347);
			actionButton.setBaseY(getY() + 426);
			actionButton.draw(canvas, paint);
			paint.reset();
			break;
		case 1:
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 84,
					getY() + 97, 0, cellHeight * 6, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 197,
					getY() + 97, 0, cellHeight * 4, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 327,
					getY() + 97, 0, cellHeight * 2, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 435,
					getY() + 97, 0, cellHeight * 9, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 571,
					getY() + 97, 0, cellHeight * 10, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 681,
					getY() + 97, 0, cellHeight * 11, cellWidth, cellHeight, 20);
			if ((GameData.getInstance().getPlayer().gangFightId > 0L)
					&& (GameData.getInstance().getPlayer().leaderFlag == 0)) {
				paint = BitmapDrawer.getGrayPaint();
			}
			actionButton.setBaseX(getX() + 347);
			actionButton.setBaseY(getY() + 426);
			actionButton.draw(canvas, paint);
			paint.reset();
			break;
		case 2:
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 65,
					getY() + 97, 0, 0, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 173,
					getY() + 97, 0, cellHeight, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 278,
					getY() + 97, 0, cellHeight * 2, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 360,
					getY() + 97, 0, cellHeight * 3, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 463,
					getY() + 97, 0, cellHeight * 4, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, cardSheet, getX() + 588,
					getY() + 97, 0, cellHeight * 5, cellWidth, cellHeight, 20);

			if ((GameData.getInstance().getPlayer().gangFightId > 0L)
					&& (GameData.getInstance().getPlayer().leaderFlag == 0)) {
				paint = BitmapDrawer.getGrayPaint();
			}
			// On tab 2 the action button moves left to x + 207 to make room for the join button,
			// which onShow fixed at x + 508.
			actionButton.setBaseX(getX() + 207);
			actionButton.setBaseY(getY() + 426);
			actionButton.draw(canvas, paint);
			joinButton.draw(canvas, paint);
			paint.reset();

			// infoText is refreshed only when the adopted timer reports isFinished(). The format
			// depends on the largest nonzero unit: hours give the full spaced form, minutes alone
			// give minutes-seconds, and seconds alone give the zero-minutes form. When every unit
			// is zero, the previous text is kept.
			if (gangFight != null) {
				if (gangFight.isFinished()) {
					if (gangFight.getHours() > 0) {
						infoText = gangFight.formatFullSpaced();
					}
					if ((gangFight.getHours() == 0)
							&& (gangFight.getMinutes() > 0)) {
						infoText = gangFight.formatMinSec();
					}
					if ((gangFight.getHours() == 0)
							&& (gangFight.getMinutes() == 0)
							&& gangFight.getSeconds() > 0) {
						infoText = gangFight.formatZeroMinutes();
					}
				}
			}
			// The label and time are drawn only when infoText is not blank. Right after onUpdate
			// adopts a timer and empties the text, nothing shows until this block refills it.
			if (infoText != null && !infoText.trim().equals("")) {
				TextRenderer.drawGravityText(paint, canvas, timeLabel,
						getX() + 566, getY() + 18, Typeface.DEFAULT_BOLD, 20,
						Color.WHITE, 20);
				TextRenderer.drawGravityText(paint, canvas, infoText,
						getX() + 676, getY() + 23, Typeface.DEFAULT_BOLD, 20,
						Color.WHITE, 20);
			}

			break;
		}
	}

	/**
	 * Stores the caller's vector as-is. rebuildCards reads it for modes 0 and 2 on the next
	 * refresh.
	 */
	public void setMemberList(Vector memberList) {
		this.memberList = memberList;
	}

	/**
	 * Read by rebuildCards when mode is 1.
	 */
	public void setApplicantList(Vector applicantList) {
		this.applicantList = applicantList;
	}

	@Override
	public void onUpdate() {
		switch (mode) {

		default:
			// The rebuild happens here rather than in the setters, so a list and mode change take
			// effect on the next frame. The current mode's tab then gets its "1" image after
			// reloadTabImages resets all three.
			if (needsRefresh) {
				needsRefresh = false;
				rebuildCards();
				reloadTabImages();

				switch (mode) {
				case 0:
					tab0Button
							.setBitmap(BitmapDrawer.getCachedBitmap(
									UiResourceNames.otherFolder18
											+ UiResourceNames.menugangbuildButtonKill1,
									"SUBPAGE_IMG", true, getContext2()));
					break;
				case 1:
					tab1Button
							.setBitmap(BitmapDrawer.getCachedBitmap(
									UiResourceNames.otherFolder18
											+ UiResourceNames.menugangbuildButtonFightrank1,
									"SUBPAGE_IMG", true, getContext2()));
					break;
				case 2:
					tab2Button
							.setBitmap(BitmapDrawer.getCachedBitmap(
									UiResourceNames.otherFolder18
											+ UiResourceNames.menugangbuildButtonFight1,
									"SUBPAGE_IMG", true, getContext2()));
					break;
				}
			}
			// Called every update so the scroller can advance any fling motion. onDraw reads the
			// resulting offset.
			scroller.updateOffset();

			// The shared timer is adopted only when none is held, the map has the entry, and the
			// entry reports isFinished(). This page becomes its listener, although every listener
			// callback here is empty.
			if (gangFight == null
					&& GameData.getInstance().getTimerMap()
							.containsKey("gangFignt")
					&& ((CountdownTimer) GameData.getInstance().getTimerMap()
							.get("gangFignt")).isFinished()) {
				infoText = "";
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>>>00");
				gangFight = (CountdownTimer) GameData.getInstance()
						.getTimerMap().get("gangFignt");
				gangFight.setListener(this);

			}
			for (int i = 0; i < cards.size(); i++) {
				CardGangFight card = (CardGangFight) cards.get(i);
				card.release();
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Stops the shared countdown and removes it from the map when the page closes. This keeps
		// a later page from adopting a stale timer.
		gangFight = null;
		if (GameData.getInstance().getTimerMap().containsKey("gangFignt")) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>0004");
			((CountdownTimer) GameData.getInstance().getTimerMap().get(
					"gangFignt")).stopTimer();
			GameData.getInstance().getTimerMap().remove("gangFignt");
		}

	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		switch (mode) {

		default:
			// Touches are forwarded to every card, not just the one hit, and only when the touch
			// falls inside the list area. Each card decides for itself whether it was hit.
			if (clipRect.contains(event.getX(), event.getY())) {
				for (int i = 0; i < cards.size(); i++) {
					CardGangFight card = (CardGangFight) cards.get(i);
					card.onTouchDown(event);
				}
			}
			return false;

		}
	}

	@Override
	public boolean onTap(MotionEvent event) {
		switch (mode) {

		default:
			// A tap inside the list area is passed to each card as a touch move.
			if (clipRect.contains(event.getX(), event.getY())) {
				for (int i = 0; i < cards.size(); i++) {
					CardGangFight card = (CardGangFight) cards.get(i);
					card.onTouchMove(event);
				}
			}
			return false;

		}
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		// The action button resends the current tab's request (1670, 1672 or 1680, the same codes
		// the tab taps send), so it reloads the open tab. The cached countdown is stopped and
		// removed first, so onUpdate can adopt the new one.
		if (actionButton.onTap(event.getX(), event.getY())) {
			// A player in a gang fight who is not its leader cannot use the action button. The tap
			// returns before any timer is cleared or request is sent, matching the gray drawing in
			// onDraw.
			if ((GameData.getInstance().getPlayer().gangFightId > 0L)
					&& (GameData.getInstance().getPlayer().leaderFlag == 0)) {
				return false;
			}
			gangFight = null;
			if (GameData.getInstance().getTimerMap().containsKey("gangFignt")) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>0004");
				((CountdownTimer) GameData.getInstance().getTimerMap().get(
						"gangFignt")).stopTimer();
				GameData.getInstance().getTimerMap().remove("gangFignt");
			}
			switch (mode) {
			case 0:
				GameView.getInstance().sendRequest(
						new SyncRequest((short) 1670));
				break;
			case 1:
				GameView.getInstance().sendRequest(
						new QuitRequest2((short) 1672));
				break;
			case 2:
				GameView.getInstance().sendRequest(
						new LogoutRequest2((short) 1680));
				break;
			}

		} else if (exitButton.onTap(event.getX(), event.getY())) {
			if ((GameData.getInstance().getPlayer().gangFightId > 0L)
					&& (GameData.getInstance().getPlayer().leaderFlag == 0)) {
				showMessage(getContext2().getResources().getString(R.string.xxtx_gangfight_out));
			} else {
				GameView.getInstance().sendRequest(
						new RefreshRequest2((short) 1686));
			}

		}

		// This tab check is a separate if, so a tap is tested against tab2Button and then against
		// tab0Button or tab1Button. Tapping the already open tab returns early, which also skips
		// forwarding the touch to the cards.
		if (tab2Button.onTap(event.getX(), event.getY()) && (unlockLevel > 0)) {
			if (mode == 2) {
				return false;
			}
			// reloadTabImages resets all tabs to their "2" images first, then the chosen tab gets
			// its "1" image. The same order is used in onUpdate and the other tab taps.
			reloadTabImages();
			tab2Button
					.setBitmap(BitmapDrawer.getCachedBitmap(
							UiResourceNames.otherFolder18
									+ UiResourceNames.menugangbuildButtonFight1,
							"SUBPAGE_IMG", true, getContext2()));
			GameView.getInstance()
					.sendRequest(
							new LogoutRequest2(
									(short) 1680));
			// mode changes right after the request is sent, but the cards keep showing the old
			// list until something raises needsRefresh.
			mode = 2;
		}
		if (tab0Button.onTap(event.getX(), event.getY())) {
			if (mode == 0) {
				return false;
			}
			reloadTabImages();
			// Switching to tab 0 drops the adopted countdown and removes it from the shared map,
			// so tab 0 does not keep tab 2's timer.
			gangFight = null;
			if (GameData.getInstance().getTimerMap().containsKey("gangFignt")) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>0004");
				((CountdownTimer) GameData.getInstance().getTimerMap().get(
						"gangFignt")).stopTimer();
				GameData.getInstance().getTimerMap().remove("gangFignt");
			}
			GameView.getInstance().sendRequest(
					new SyncRequest((short) 1670));
			tab0Button
					.setBitmap(BitmapDrawer.getCachedBitmap(
							UiResourceNames.otherFolder18
									+ UiResourceNames.menugangbuildButtonKill1,
							"SUBPAGE_IMG", true, getContext2()));
			mode = 0;
		} else if (tab1Button.onTap(event.getX(), event.getY())) {
			if (mode == 1) {
				return false;
			}

			// Tab 1 clears the countdown before resetting images, but the effect is the same as
			// for tab 0.
			gangFight = null;
			if (GameData.getInstance().getTimerMap().containsKey("gangFignt")) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>0004");
				((CountdownTimer) GameData.getInstance().getTimerMap().get(
						"gangFignt")).stopTimer();
				GameData.getInstance().getTimerMap().remove("gangFignt");
			}

			reloadTabImages();
			tab1Button.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder18
							+ UiResourceNames.menugangbuildButtonFightrank1,
					"SUBPAGE_IMG", true, getContext2()));
			GameView.getInstance().sendRequest(
					new QuitRequest2((short) 1672));
			mode = 1;
		}

		// The join button exists only on tab 2. It uses the same non-leader guard as the action
		// button and clears the countdown before sending 1684.
		switch (mode) {

		case 2:
			if (joinButton.onTap(event.getX(), event.getY())) {
				if ((GameData.getInstance().getPlayer().gangFightId > 0L)
						&& (GameData.getInstance().getPlayer().leaderFlag == 0)) {
					return false;
				}

				gangFight = null;
				if (GameData.getInstance().getTimerMap()
						.containsKey("gangFignt")) {
					MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>0004");
					((CountdownTimer) GameData.getInstance().getTimerMap()
							.get("gangFignt")).stopTimer();
					GameData.getInstance().getTimerMap().remove("gangFignt");
				}

				GameView.getInstance().sendRequest(
						new ClaimRequest((short) 1684));
			}

		}

		// Touch-up is forwarded to the cards after every button check unless one of the early
		// returns above was taken.
		if (clipRect.contains(event.getX(), event.getY())) {
			for (int i = 0; i < cards.size(); i++) {
				CardGangFight card = (CardGangFight) cards.get(i);
				card.onTouchUp(event);
			}
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		switch (mode) {

		default:
			if (clipRect.contains(event.getX(), event.getY())) {
				for (int i = 0; i < cards.size(); i++) {
					CardGangFight card = (CardGangFight) cards.get(i);
					card.onTouchLongPress(event);
				}
			}
			return;

		}
	}

	@Override
	public void onShowPress(MotionEvent event) {
		// A show-press inside the list area cancels each card's touch state.
		switch (mode) {

		default:
			if (clipRect.contains(event.getX(), event.getY())) {
				for (int i = 0; i < cards.size(); i++) {
					CardGangFight card = (CardGangFight) cards.get(i);
					card.onTouchCancel(event);
				}
			}
			return;

		}
	}

	@Override
	public void onShow() {
		// The background's size defines the panel. The panel is centered on an 800x480 screen, so
		// a 760x440 background gives x = 20 and y = 20.
		background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30
						+ UiResourceNames.otherBackground2, "SUBPAGE_IMG",
				true, getContext2());

		// Blocks touches from passing through while this page is shown.
		setTouchBlocked(true);
		setX((((800 - background.getWidth()) >> 1)));
		setY((((480 - background.getHeight()) >> 1)));
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		titleImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder18
						+ UiResourceNames.menugangbuildFont6, "SUBPAGE_IMG",
				true, getContext2());
		cardSheet = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder18
						+ UiResourceNames.menugangbuildFightFont, "SUBPAGE_IMG",
				true, getContext2());
		cellWidth = cardSheet.getWidth();
		// The header sheet is one column of 14 equal rows. onDraw's drawClipped calls pick rows 0
		// to 11 by multiplying this height.
		cellHeight = cardSheet.getHeight() / 14;
		cards = new Vector();
		tabButtons = new SpriteItem[3];
		tab0Button = new SpriteItem();
		tab1Button = new SpriteItem();
		tab2Button = new SpriteItem();
		// Tab bitmaps must be set before the layout loop below, which reads each tab's bitmap
		// width.
		reloadTabImages();
		tabButtons[0] = tab0Button;
		tabButtons[1] = tab1Button;
		tabButtons[2] = tab2Button;
		// Tabs sit side by side from x + 26, each offset by its own width times its index, so the
		// layout assumes the three images share one width. For example, with 120 px images, tab 2
		// starts at x + 266.
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].setBaseX(getX() + 26
					+ tabButtons[i].getBitmap().getWidth() * i);
			tabButtons[i].setBaseY(getY() + 85);
			tabButtons[i].setAlign(32);
		}
		actionButton = new SpriteItem();
		actionButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30
						+ UiResourceNames.otherButtonShuaxin, "SUBPAGE_IMG",
				true, getContext2()));
		joinButton = new SpriteItem();
		joinButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder18
						+ UiResourceNames.menugangbuildButtonQuickfight,
				"SUBPAGE_IMG", true, getContext2()));
		joinButton.setBaseX(getX() + 508);
		joinButton.setBaseY(getY() + 426);
		originX = getX() + 28;
		originY = getY() + 132;
		// The list area is 750x275 from the list origin. It clips card drawing, gates forwarded
		// touches and bounds the scroller.
		clipRect = new SyRectF(originX, originY, originX + 750, originY + 275);
		scroller = new ScrollController();
		scroller.setFlingSpeed(scrollSpeed);
		scroller.setContentArea(clipRect);
		// When the shared guide index is 191, the tutorial step for that index is shown as the
		// page opens.
		if (GameData.getInstance().guideIndex == 191) {
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}

		exitButton = new SpriteItem();
		exitButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack1, "SUBPAGE_IMG",
				true, getContext2()));
		exitButton.setBaseX(getX() + 746);
		exitButton.setBaseY(getY() + 7);

		// Label drawn before the countdown text on tab 2.
		timeLabel = getContext2().getResources()
				.getString(
						R.string.xxtx_gangfight_time);

		MiscUtil.logInfo(getClass(), ">>>>>>> gangid"
				+ GameData.getInstance().getPlayer().defaultIndexD);
		MiscUtil.logInfo(getClass(), ">>>>>>> teamLeader"
				+ GameData.getInstance().getPlayer().leaderFlag);

	}
}
