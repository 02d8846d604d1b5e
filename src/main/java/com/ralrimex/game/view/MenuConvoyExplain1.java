/*
 * Shows the details of one ConvoyDart and offers a rob button. onShow picks localized strings for
 * the convoy's style (1–5) and sect (0–8) and loads the fixed labels. onDraw paints those labels
 * with the convoy's name, level and three rewards, plus the rob button and a countdown text.
 * onTouchUp sends a battle request when the rob button is hit, then closes the page. onUpdate
 * looks up, each tick, a CountdownTimer in GameData's timer map keyed by the convoy id, and
 * registers this page as its listener. onCountdownFinished then closes the page when the finished
 * key matches.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ConvoyDart;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EnterBattleMultipleRequest;
import com.ralrimex.net.EnterBattlePVERequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 镖车状态、掠劫、详细显示界面
 */
public class MenuConvoyExplain1 extends SubViewInterface implements
		CountdownListener {
	/**
	 * Panel from (265,80) to (535,400), 270 wide and 320 high. onTap uses it to tell inside taps
	 * from outside taps.
	 */
	private SyRectF panelRect;
	/**
	 * Holds the rob button image. onTouchUp treats a hit on it as a rob request.
	 */
	private SpriteItem closeButton;

	private String titleText;
	private String levelLabel;
	private String rankLabel;
	private String infoText;
	private String statusText;
	private String rewardText;
	/**
	 * Compared against argUnique in onCountdownFinished. While it is still null, equals returns
	 * false, so no countdown can close the page.
	 */
	private String targetKey;
	private String typeText;
	private String extraText;
	/**
	 * Countdown text drawn at (260,107). It stays null, and is not drawn, until onDraw first
	 * copies a value from convoyTask.
	 */
	private String extraInfo;
	private String sectText;

	private String ownerText;

	/**
	 * Must be set before onShow, because onShow, onDraw, onTap and onUpdate all read it without a
	 * null check.
	 */
	public ConvoyDart convoy;

	/**
	 * Despite their names, these two fields hold the page position passed to setX/setY (225, 90),
	 * not a size.
	 */
	private int panelWidth;
	private int panelHeight;

	/**
	 * Re-fetched from the timer map on every onUpdate, so it becomes null as soon as the map no
	 * longer holds the convoy's key.
	 */
	private CountdownTimer convoyTask;

	SyRectF bounds8;
	private int sizeLevel;

	public MenuConvoyExplain1() {

	}

	@Override
	public void onDraw(Canvas canvas) {
		paint.setAlpha(220);
		canvas.drawRoundRect(panelRect.getRect(), 10, 10, paint);
		paint.reset();

		// The text color follows the style. A style outside 1–5 leaves the color at 0, which has
		// alpha 0, so typeText would draw fully transparent.
		int color = 0;
		switch (convoy.style) {
		case 1:
			color = 0xffffffff;
			break;
		case 2:
			color = 0xff33ff00;
			break;
		case 3:
			color = 0xff0066cc;
			break;
		case 4:
			color = 0xffcc66ff;
			break;
		case 5:
			color = 0xffff6600;
			break;
		}

		TextRenderer.drawGravityText(paint, canvas, titleText, getPosX() + 145,
				getPosY() + 5, Typeface.DEFAULT, 24, 0xffff6600, 20);
		TextRenderer.drawGravityText(paint, canvas, convoy.name,
				getPosX() + 62, getPosY() + 41, Typeface.DEFAULT, 20,
				Color.WHITE, 20);
		TextRenderer.drawGravityText(paint, canvas, typeText, getPosX() + 190,
				getPosY() + 39, Typeface.DEFAULT, 20, color, 20);

		TextRenderer.drawGravityText(paint, canvas, levelLabel, getPosX() + 60,
				getPosY() + 65, Typeface.DEFAULT, 20, Color.WHITE, 20);
		TextRenderer.drawGravityText(paint, canvas, sectText, getPosX() + 115,
				getPosY() + 65, Typeface.DEFAULT, 20, Color.WHITE, 20);
		TextRenderer.drawGravityText(paint, canvas, rankLabel, getPosX() + 200,
				getPosY() + 65, Typeface.DEFAULT, 20, Color.WHITE, 20);
		// The level number is drawn 4 px lower than its label, at x 252 next to rankLabel.
		TextRenderer.drawGravityText(paint, canvas, convoy.level + "",
				getPosX() + 252, getPosY() + 69, Typeface.DEFAULT, 20,
				Color.WHITE, 20);

		TextRenderer.drawGravityText(paint, canvas, ownerText, getPosX() + 60,
				getPosY() + 102, Typeface.DEFAULT, 20, Color.WHITE, 20);
		TextRenderer.drawGravityText(paint, canvas, infoText, getPosX() + 102,
				getPosY() + 130, Typeface.DEFAULT, 24, 0xffff6600, 20);

		TextRenderer.drawGravityText(paint, canvas, statusText, getPosX() + 57,
				getPosY() + 168, Typeface.DEFAULT, 20, Color.WHITE, 20);

		TextRenderer.drawGravityText(paint, canvas, rewardText, getPosX() + 57,
				getPosY() + 198, Typeface.DEFAULT, 20, Color.WHITE, 20);
		TextRenderer.drawGravityText(paint, canvas, extraText, getPosX() + 57,
				getPosY() + 228, Typeface.DEFAULT, 20, Color.WHITE, 20);

		// Each reward shows its bonus only when the bonus is positive. For example, reward1 = 100
		// with bonus 20 draws "100  (+20)", while a bonus of 0 or less draws just "100".
		if (convoy.reward1Bonus > 0) {
			TextRenderer.drawGravityText(paint, canvas, convoy.reward1
					+ "  (+" + convoy.reward1Bonus + ")", getPosX() + 127,
					getPosY() + 170, Typeface.DEFAULT, 20, Color.WHITE, 20);
		} else {
			TextRenderer.drawGravityText(paint, canvas, convoy.reward1 + "",
					getPosX() + 127, getPosY() + 170, Typeface.DEFAULT, 20,
					Color.WHITE, 20);
		}
		if (convoy.reward2Bonus > 0) {
			TextRenderer.drawGravityText(paint, canvas, convoy.reward2
					+ "  (+" + convoy.reward2Bonus + ")", getPosX() + 127,
					getPosY() + 200, Typeface.DEFAULT, 20, Color.WHITE, 20);
		} else {
			TextRenderer.drawGravityText(paint, canvas, convoy.reward2 + "",
					getPosX() + 127, getPosY() + 200, Typeface.DEFAULT, 20,
					Color.WHITE, 20);
		}

		if (convoy.reward3Bonus > 0) {
			TextRenderer.drawGravityText(paint, canvas, convoy.reward3
					+ "  (+" + convoy.reward3Bonus + ")", getPosX() + 127,
					getPosY() + 230, Typeface.DEFAULT, 20, Color.WHITE, 20);
		} else {
			TextRenderer.drawGravityText(paint, canvas, convoy.reward3 + "",
					getPosX() + 127, getPosY() + 230, Typeface.DEFAULT, 20,
					Color.WHITE, 20);
		}
		// 显示非自己的车
		if (convoy.ownerId != GameData.getInstance().getPlayer().playerId) {
			// The rob button is drawn only for a convoy owned by someone else, and only while the
			// player's playerState is not 2 (escorting).
			if (GameData.getInstance().getPlayer().playerState != 2) {
				closeButton.draw(canvas, paint);
			}
		}

		// extraInfo is refreshed only while the timer reports isFinished(). Once that stops, or
		// the timer disappears, the last copied value keeps being drawn.
		if (convoyTask != null && convoyTask.isFinished()) {
			extraInfo = convoyTask.getTotalSecondsString();
		}
		if (extraInfo != null) {
			TextRenderer.drawGravityText(paint, canvas, extraInfo + "",
					getPosX() + 260, getPosY() + 107, Typeface.DEFAULT, 20,
					Color.WHITE, 24);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		// These are the same conditions under which onDraw shows the button. A tap where the
		// hidden button would be therefore does nothing.
		if (closeButton.onTap(e.getX(), e.getY())
				&& convoy.ownerId != GameData.getInstance().getPlayer().playerId
				&& GameData.getInstance().getPlayer().playerState != 2) {
			MiscUtil.logInfo(getClass(), "劫镖");
			// The sign of convoy.id chooses the request. A negative id sends an
			// EnterBattlePVERequest with the owner id cast to int. Zero or a positive id sends an
			// EnterBattleMultipleRequest with the full long owner id.
			if (convoy.id < 0) {
				GameView.getInstance()
						.sendRequest(
								new EnterBattlePVERequest((short) 900, GameData.getInstance().getPlayer().leaderId,
										GameData.getInstance().getPlayer().playerId, (int)convoy.ownerId, 30));
			} else {
				GameView.getInstance()
						.sendRequest(
								new EnterBattleMultipleRequest((short) 870,
										GameData.getInstance().getPlayer().leaderId,
										GameData.getInstance().getPlayer().playerId, -1l, convoy.ownerId, 12));
			}
			// The page closes only after a request is sent. super.onRelease below still runs on
			// every path.
			GameView.getInstance().closePage(this);
		}
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		if (!panelRect.contains(e.getX(), e.getY())) {
			super.onOutsideTouch(e, this);

		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public void onShow() {
		// The page is placed at (225,90) and the panel starts at (265,80). The rob button uses
		// absolute coordinates (365,345), not coordinates relative to the page, and onDraw applies
		// no offsets to it.
		panelRect = new SyRectF(265, 80, 270 + 265, 320 + 80);
		setModal(true);
		panelWidth = 225;
		panelHeight = 90;
		setX(panelWidth);
		setY(panelHeight);
		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.convoyFolder
				+ UiResourceNames.robButtonImage, "SUBPAGE_IMG", true,
				getContext2()));
		closeButton.setBaseX(365);
		closeButton.setBaseY(345);

		MiscUtil.logInfo(getClass(), "size is=====" + sizeLevel);

		// A style outside 1–5 leaves typeText unset, and a sect outside 0–8 leaves sectText unset.
		switch (convoy.style) {
		case 1:
			typeText = getContext2().getResources().getString(
					R.string.xxtx_convoy5);
			break;
		case 2:
			typeText = getContext2().getResources().getString(
					R.string.xxtx_convoy6);
			break;
		case 3:
			typeText = getContext2().getResources().getString(
					R.string.xxtx_convoy7);
			break;
		case 4:
			typeText = getContext2().getResources().getString(
					R.string.xxtx_convoy8);
			break;
		case 5:
			typeText = getContext2().getResources().getString(
					R.string.xxtx_convoy88);
			break;
		}

		switch (convoy.sect) {
		case 0:
			sectText = GameView.getInstance().getContext()
					.getString(R.string.xxtx_Menpai0);
			break;
		case 1:
			sectText = GameView.getInstance().getContext()
					.getString(R.string.xxtx_Menpai1);
			break;
		case 2:
			sectText = GameView.getInstance().getContext()
					.getString(R.string.xxtx_Menpai2);
			break;
		case 3:
			sectText = GameView.getInstance().getContext()
					.getString(R.string.xxtx_Menpai3);
			break;
		case 4:
			sectText = GameView.getInstance().getContext()
					.getString(R.string.xxtx_Menpai4);
			break;
		case 5:
			sectText = GameView.getInstance().getContext()
					.getString(R.string.xxtx_Menpai5);
			break;
		case 6:
			sectText = GameView.getInstance().getContext()
					.getString(R.string.xxtx_Menpai6);
			break;
		case 7:
			sectText = GameView.getInstance().getContext()
					.getString(R.string.xxtx_Menpai7);
			break;
		case 8:
			sectText = GameView.getInstance().getContext()
					.getString(R.string.xxtx_Menpai8);
			break;
		}

		titleText = getContext2().getResources().getString(
				R.string.xxtx_convoy12);
		levelLabel = getContext2().getResources().getString(
				R.string.xxtx_convoy13);
		rankLabel = getContext2().getResources().getString(
				R.string.xxtx_convoy14);
		infoText = getContext2().getResources().getString(
				R.string.xxtx_convoy15);
		statusText = getContext2().getResources().getString(
				R.string.xxtx_convoy11);

		rewardText = getContext2().getResources().getString(
				R.string.xxtx_newconvoy25);
		extraText = getContext2().getResources().getString(
				R.string.xxtx_newconvoy26);
		
		ownerText = getContext2().getResources().getString(
				R.string.xxtx_convoy20);
		
		bounds8 = new SyRectF();

		super.setBounds(new SyRectF(0, 0, 800, 480));
		super.init(false, true, null, null, 0, 0);
	}

	@Override
	public void onUpdate() {
		// The map key is the decimal string of convoy.id. For example, id 42 is looked up as "42".
		convoyTask = (CountdownTimer) GameData.getInstance().getTimerMap()
				.get("" + convoy.id);
		if (convoyTask != null) {
			// targetKey is assigned only on this path, and the listener is registered only while
			// that timer runs (isFinished() is true while it ticks).
			targetKey = convoy.id + "";
			if (GameData.getInstance().getTimerMap()
					.containsKey(targetKey)) {
				if (((CountdownTimer) GameData.getInstance().getTimerMap().get(targetKey))
						.isFinished()) {
					convoyTask = (CountdownTimer) GameData.getInstance().getTimerMap()
							.get(targetKey);
					// The listener is set again on every update tick for as long as the timer
					// reports isFinished().
					convoyTask.setListener(this);
				}
			}
		}
		
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onCountdownFinished(String argUnique) {
		// Other timers can also report to this listener, so only the one whose key equals this
		// convoy's id closes the page.
		if (argUnique.equals(targetKey)) {

			GameView.getInstance().closePage(this);
		}

	}

	/**
	 * These callbacks are left empty because onDraw polls the timer for its text directly.
	 */
	@Override
	public void onHmsText(String argUnique, String strHMS) {
	}

	@Override
	public void onTotalSecondsText(String argUnique, String strTotalSec) {
	}

	@Override
	public void onTimeUpdate(String argUnique, int days, int hours, int mins,
			int secs) {
	}

	@Override
	public void onHoursText(String argUnique, String strHours) {
	}

	@Override
	public void onHoursMinutesText(String argUnique, String strHM) {
	}

	@Override
	public void onMinutesSecondsText(String argUnique, String strMS) {
	}

}
