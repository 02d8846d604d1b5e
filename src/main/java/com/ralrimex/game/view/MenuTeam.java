/*
 * Shows a two-tab panel that lists either the players in the current scene or the player's team
 * members as scrollable CardTeam cards, taken from GameData. onShow must run before anything else:
 * it sends the scene-players request and creates every bitmap, button, the list rectangle and the
 * scroller that the draw and touch handlers use. Setting the public needReload or needRefresh flag
 * makes onUpdate rebuild the cards from GameData for the current state. onTouchUp handles tab
 * switching, the refresh button and leaving the team, while the other gestures go to the scroller
 * or to the cards under the touch. The state field picks which list is built, which column labels
 * are drawn and which buttons are shown.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.LeaveTeamRequest;
import com.ralrimex.net.LoadScenePlayersInfoRequest;
import com.ralrimex.net.LoadTeamPlayersInfoRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;

import java.util.Vector;

public class MenuTeam extends SubViewInterface {

	/**
	 * Clip and hit area for the card list, 750 by 275 pixels from the list origin; touches are
	 * forwarded to cards only when they fall inside it.
	 */
	private SyRectF listRect;
	private Bitmap background;
	private Bitmap header;
	private SpriteItem sceneTab;
	private SpriteItem teamTab;
	/**
	 * Holds both tab sprites so that layout in onShow and drawing in onDraw can loop over them.
	 */
	private SpriteItem[] tabs = new SpriteItem[2];
	private SpriteItem actionButton;
	private SpriteItem secondButton;
	private Bitmap iconSheet;
	/**
	 * Size of one label row in iconSheet: the full sheet width by one fifth of its height, because
	 * the sheet stacks five column labels.
	 */
	private int cellWidth;
	private int cellHeight;
	/**
	 * Raw Vector of CardTeam, cleared and refilled by rebuildCards; each cast in this class
	 * assumes only CardTeam objects are stored.
	 */
	private Vector cards;
	private int listX;
	private int listY;
	// 0: players in the scene, 1: team members
	public byte state;
	/**
	 * Read and cleared by onUpdate, which then rebuilds the cards once.
	 */
	public boolean needReload;
	public boolean needRefresh;
	/**
	 * Owns the vertical scroll offset that onDraw adds to every card's y position.
	 */
	private ScrollController scroller;
	public CountdownTimer timer;

	public MenuTeam() {
	}

	private void reloadTabImages() {
		sceneTab.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder28
						+ UiResourceNames.menuteamButtonPlayer1,
				"SUBPAGE_IMG", true, getContext2()));
		teamTab.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder28
						+ UiResourceNames.menuteamButtonList1,
						"SUBPAGE_IMG", true, getContext2()));
	}

	/**
	 * Rebuilds the card list for the current tab from the enemy list (state 0) or the team member list
	 * (state 1), then resets scrolling.
	 */
	private void rebuildCards() {
		cards.clear();
		int count = 0;
		switch (state) {
		case 0:
			count = GameData.getInstance().getEnemyList().size();
			MiscUtil.logInfo(getClass(), "STATE_SCENE_PLAYERS");
			for (int i = 0; i < count; i++) {
				Player player = (Player) GameData.getInstance().getEnemyList()
						.get(i);
				CardTeam card = new CardTeam();
				card.member = player;
				card.menu = this;
				card.setX(listX);
				card.setY(listY);
				card.setContext(getContext2());
				card.init();
				cards.add(card);
			}
			break;
		case 1:
			count = GameData.getInstance().getTeamMemberList().size();
			MiscUtil.logInfo(getClass(), "STATE_TEAM_PLAYERS");
			for (int i = 0; i < count; i++) {
				Player player = (Player) GameData.getInstance().getTeamMemberList()
						.get(i);
				CardTeam card = new CardTeam();
				card.member = player;
				card.menu = this;
				card.setX(listX);
				card.setY(listY);
				card.setContext(getContext2());
				card.init();
				cards.add(card);
			}
			break;
		}
		// Five cards fit in the list, so only the extra ones need scrolling range. For example, 8
		// cards with an offsetY of 50 give (50 + 5) * (8 - 5) = 165 pixels. The count > 5 test
		// also makes cards.get(0) refer to an existing card.
		scroller.resetScroll();
		if (count > 5)
			scroller.setMoveRange((((CardTeam) cards.get(0)).getOffsetY() + 5)
					* (cards.size() - 5));
		else
			scroller.setMoveRange(0);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// anchors: 20 = top | left, 17 = top | horizontal center
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(),
				20);
		BitmapDrawer.drawAligned(canvas, paint, header, getX()
				+ (background.getWidth() >> 1), getY() + 7, 17);
		for (int idx = 0; idx < tabs.length; idx++) {
			tabs[idx].draw(canvas, paint);
		}

		// Clipping to listRect hides cards that have scrolled outside the list, and restore then
		// lifts the clip for the labels and buttons.
		canvas.save();
		canvas.clipRect(listRect.getRect());
		for (int i = 0; i < cards.size(); i++) {
			CardTeam team = (CardTeam) cards.get(i);
			team.setX(listX);
			// Card positions are recomputed every frame from the scroll offset. With offsetY 50,
			// card 2 sits at listY + offset + 110.
			team.setY(listY + scroller.getOffsetY() + (team.getOffsetY() + 5) * i);
			team.draw(canvas, paint);
		}
		canvas.restore();

		switch (state) {
		case 0:
			// Each tab draws the five label rows of iconSheet at its own column x positions, all
			// on the same row y = 97.
			BitmapDrawer.drawClipped(canvas, paint, iconSheet, getX() + 94, getY() + 97, 0, 0, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheet, getX() + 317, getY() + 97, 0, cellHeight, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheet, getX() + 432, getY() + 97, 0, cellHeight * 2, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheet, getX() + 552, getY() + 97, 0, cellHeight * 3, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheet, getX() + 681, getY() + 97, 0, cellHeight * 4, cellWidth, cellHeight, 20);
			actionButton.setBaseX(getX() + 347);
			actionButton.setBaseY(getY() + 426);
			actionButton.draw(canvas, paint);
			break;
		case 1:
			BitmapDrawer.drawClipped(canvas, paint, iconSheet, getX() + 75, getY() + 97, 0, 0, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheet, getX() + 207, getY() + 97, 0, cellHeight, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheet, getX() + 317, getY() + 97, 0, cellHeight * 2, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheet, getX() + 427, getY() + 97, 0, cellHeight * 3, cellWidth, cellHeight, 20);
			BitmapDrawer.drawClipped(canvas, paint, iconSheet, getX() + 535, getY() + 97, 0, cellHeight * 4, cellWidth, cellHeight, 20);
			if (GameData.getInstance().getPlayer().state == 0) {
				paint.setAlpha(100);
			}
			if (isInitialized()) {
				paint.reset();
			}
			actionButton.setBaseX(getX() + 147);
			actionButton.setBaseY(getY() + 426);
			actionButton.draw(canvas, paint);
			secondButton.draw(canvas, paint);
			// Resets paint after the buttons so that later drawing does not inherit their paint
			// settings.
			if (isInitialized()) {
				paint.reset();
			}
			break;
		}
		// Called last so that the base view draws over the list and buttons.
		super.draw(canvas, paint);
	}

	// ---------------------------------------------------------------------------------------
	// Touch related
	// ---------------------------------------------------------------------------------------
	private int scrollStep = 30;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only a default branch exists, so both tabs handle flings the same way.
		switch (state) {
		default:
			scroller.onFling(e1, e2, velocityX, velocityY);
		}
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		switch (state) {
		default:
			// Cards get the press only when it lands inside the list, but the base view's onPress
			// always runs.
			if (listRect.contains(event.getX(), event.getY())) {
				for (int i = 0; i < cards.size(); i++) {
					((CardTeam) cards.get(i)).onTouchDown(event);
				}
			}
			super.onPress(event);
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		switch (state) {
		default:
			scroller.onScroll(e1, e2, distanceX, distanceY);
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		switch (state) {
		default:
			// Taps reach the cards through their onTouchMove handler.
			if (listRect.contains(event.getX(), event.getY())) {
				for (int i = 0; i < cards.size(); i++) {
					((CardTeam) cards.get(i)).onTouchMove(event);
				}
			}
			super.onOutsideTouch(event, this);
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		// The refresh button asks again for the list of the current tab, using the same request
		// that switching to that tab sends.
		if (actionButton.onTap(event.getX(), event.getY())) {
			if (state == 0) {
				GameView.getInstance().sendRequest(
						new LoadScenePlayersInfoRequest(
								(short) 630, GameData
										.getInstance().getPlayer().playerId,
								GameData.getInstance().getPlayer().sceneId));
			} else {
				GameView.getInstance().sendRequest(
						new LoadTeamPlayersInfoRequest(
								(short) 632,
								GameData.getInstance().getPlayer().playerId,
								GameData.getInstance().getPlayer().teamId));
			}
		}
		// Tapping the active tab returns at once, so the rest of the handler is skipped, including
		// card forwarding and onRelease.
		if (sceneTab.onTap(event.getX(), event.getY())) {
			if (state == 0) {
				return false;
			}
			// Sets both tabs back to their unselected images, and the next statement gives the
			// chosen tab its selected image.
			reloadTabImages();
			sceneTab.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder28
							+ UiResourceNames.menuteamButtonPlayer2,
					"SUBPAGE_IMG", true, getContext2()));
			GameView.getInstance().sendRequest(
					new LoadScenePlayersInfoRequest(
							(short) 630, GameData
									.getInstance().getPlayer().playerId,
							GameData.getInstance().getPlayer().sceneId));
			// Only the request is sent here; the cards shown stay the same until a flag makes
			// onUpdate rebuild them for the new state.
			state = 0;
		}
		if (teamTab.onTap(event.getX(), event.getY())) {
			if (state == 1)
				return false;
			reloadTabImages();
			GameView.getInstance().sendRequest(
					new LoadTeamPlayersInfoRequest(
							(short) 632,
							GameData.getInstance().getPlayer().playerId,
							GameData.getInstance().getPlayer().teamId));
			// Cleared so that a pending refresh does not rebuild the cards before the team data
			// for the new tab is requested.
			needRefresh = false;
			teamTab.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder28
							+ UiResourceNames.menuteamButtonList2,
					"SUBPAGE_IMG", true, getContext2()));
			state = 1;
		}
		// Reads state after any tab switch in this same event, so secondButton reacts only once
		// the team tab is active.
		switch (state) {
		case 1:
			if (secondButton.onPress(event.getX(), event.getY())) {
				// A teamId of -1 sends no leave request. A friendStatus of 5 shows the toast and
				// returns before any request is sent.
				if (GameData.getInstance().getPlayer().teamId != -1) {
					if (GameData.getInstance().getPlayer().friendStatus == 5) {
						Toast.makeText(getContext2(), R.string.xxtx_fight_over,
								Toast.LENGTH_SHORT).show();
						return false;
					}
					GameView.getInstance().sendRequest(
							new LeaveTeamRequest(
									(short) 596,
									GameData.getInstance().getPlayer().teamId,
									GameData.getInstance().getPlayer().playerId,
									GameData.getInstance().getPlayer().playerName));
				}
			}
			break;
		default:
			break;
		}

		if (listRect.contains(event.getX(), event.getY())) {
			for (int i = 0; i < cards.size(); i++) {
				((CardTeam) cards.get(i)).onTouchUp(event);
			}
		}
		// Every touch-up that gets this far is passed to the base view's onRelease.
		super.onRelease(event, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		switch (state) {
		default:
			if (listRect.contains(e.getX(), e.getY())) {
				for (int i = 0; i < cards.size(); i++) {
					((CardTeam) cards.get(i)).onLongPress(e);
				}
			}
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
		switch (state) {
		default:
			// A show-press inside the list reaches the cards through their onDoubleTap handler.
			if (listRect.contains(e.getX(), e.getY())) {
				for (int i = 0; i < cards.size(); i++) {
					((CardTeam) cards.get(i)).onDoubleTap(e);
				}
			}
		}
	}

	@Override
	public void onShow() {
		// The scene tab is the one preselected, so its data is requested as soon as the panel
		// opens.
		GameView.getInstance().sendRequest(
				new LoadScenePlayersInfoRequest(
						(short) 630, GameData
								.getInstance().getPlayer().playerId, GameData
								.getInstance().getPlayer().sceneId));
		MiscUtil.logInfo(getClass(), "LIST_ROLE_BY_MAP_REQ");

		background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherBackground2,
				"SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		// Subtraction binds tighter than the shift, so this is (800 - width) / 2, which centres
		// the panel on an 800x480 layout. A 760-pixel-wide background gives x = 20.
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		header = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder28
				+ UiResourceNames.menuteamFontZhuti, "SUBPAGE_IMG",
				true, getContext2());

		iconSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder28
				+ UiResourceNames.menuteamFontWenzi, "SUBPAGE_IMG",
				true, getContext2());
		cellWidth = iconSheet.getWidth();
		// Integer division; a sheet whose height is not a multiple of 5 loses the remainder rows.
		cellHeight = (iconSheet.getHeight() / 5);

		cards = new Vector();
		sceneTab = new SpriteItem();
		sceneTab.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder28
						+ UiResourceNames.menuteamButtonPlayer2,
				"SUBPAGE_IMG", true, getContext2()));
		tabs[0] = sceneTab;
		teamTab = new SpriteItem();
		teamTab.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder28
						+ UiResourceNames.menuteamButtonList1,
						"SUBPAGE_IMG", true, getContext2()));
		tabs[1] = teamTab;
		// The tabs sit side by side: each one is placed one tab-bitmap width to the right of the
		// previous, starting 26 pixels in from the panel edge.
		for (int idx = 0; idx < tabs.length; idx++) {
			tabs[idx]
					.setBaseX(getX() + 26 + (tabs[idx].getBitmap().getWidth())
							* idx);
			tabs[idx].setBaseY(getY() + 85);
			tabs[idx].setAlign(32);
		}

		timer = new CountdownTimer(10000L, 1000L);

		actionButton = new SpriteItem();
		actionButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonShuaxin, "SUBPAGE_IMG", true, getContext2()));
		// Only an initial position; onDraw moves this button again for each tab.
		actionButton.setBaseX(getX() + 347);
		actionButton.setBaseY(getY() + 426);

		secondButton = new SpriteItem();
		secondButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder28
						+ UiResourceNames.menuteamButtonLk, "SUBPAGE_IMG", true, getContext2()));
		secondButton.setBaseX(getX() + 588);
		secondButton.setBaseY(getY() + 426);

		// Every list coordinate is fixed from the panel position here, so a panel moved after
		// onShow would keep its old list origin.
		listX = getX() + 28;
		listY = getY() + 132;
		listRect = new SyRectF(listX, listY, listX + 750, listY + 275);
		scroller = new ScrollController();
		scroller.setFlingSpeed((float) scrollStep);
		scroller.setContentArea(listRect);
		// A tutorial step is shown only when guideIndex equals 211.
		if (GameData.getInstance().guideIndex == 211) {
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		// Sets up the base view with the two back-button images at offset (746, 7).
		super.init(true, false,
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack2,
				746, 7);
	}

	@Override
	public void onUpdate() {
		switch (state) {
		default:
			// needReload is tested first. If both flags are set, only needReload is cleared on
			// this tick, and needRefresh causes a second rebuild on the next tick.
			if (needReload) {
				needReload = false;
				rebuildCards();
			} else if (needRefresh) {
				needRefresh = false;
				rebuildCards();
			}
			scroller.updateOffset();
			// release is called on every card on each update, after the scroll offset has
			// advanced.
			for (int i = 0; i < cards.size(); i++) {
				((CardTeam) cards.get(i)).release();
			}
		}
	}

	@Override
	public void onDestroy() {

	}

	/**
	 * Returns the timer created in onShow, so it is null before onShow runs.
	 */
	public CountdownTimer getTimer() {
		return timer;
	}

}
