/*
 * Shows a panel whose bottom row reports progress toward targetCount, a gold cost, or an empty
 * message. Wrapped task text sits above that row, with harvest and exchange buttons below it. The
 * counters are public fields; when needsRefresh is set, onUpdate rebuilds the text lines and picks
 * the harvest button image. onUpdate also attaches the page as listener to the "goldtree" entry in
 * GameData's timer map, and while that timer is held, onDraw formats its time into rewardText
 * until onCountdownFinished clears it. A harvest tap sends request 1368, after a balance check
 * when a cost applies, and an exchange tap sends request 1394.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ExitRequest2;
import com.ralrimex.net.QuitRequest3;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuGoldTree extends SubViewInterface implements
		CountdownListener {

	/**
	 * currentCount is compared with targetCount to choose a free or paid harvest, and with
	 * maxCount to gray out and block both buttons; count and level only feed the task text.
	 */
	public int maxCount, currentCount, targetCount,rewardCost, count, level;
	/**
	 * Read and cleared by onUpdate; setting it rebuilds the lines and the harvest image on the
	 * next update.
	 */
	public boolean needsRefresh;
	public String rewardText;
	/**
	 * Any positive value marks the page as waiting at the next refresh, which grays out the
	 * harvest button and blocks harvest taps.
	 */
	public int pendingValue;

	private String[] lines;
	private Bitmap background, headerBitmap, logoBitmap;
	private SpriteItem harvestButton, exchangeButton;
	/**
	 * Holds the same timer object stored in the shared map; it is set in onUpdate and dropped when
	 * the countdown finishes or the page is destroyed.
	 */
	private CountdownTimer goldTreeTask;
	

	private String hintText,progressFormat,rewardFormat,emptyText,titleText, taskFormat, taskFormatWithRemain;
	private SyRectF listRect;
	/**
	 * True from a refresh with pendingValue > 0 until the goldtree countdown finishes or the page
	 * is destroyed; while it is true, harvest taps are ignored.
	 */
	private boolean waitingForReward;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(),
				getPosY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getPosX() + 31,
				getPosY() + 58, 20);
		BitmapDrawer.drawAligned(canvas, paint, logoBitmap,
				getPosX() + (background.getWidth() >> 1) - 130,
				getPosY() + 6, 20);

		 paint.setColor(0xffE8EAD6);
		
		
		paint.setAlpha(100);
		canvas.drawRect(listRect.getRect(), paint);
		paint.reset();

		TextRenderer.drawGravityText(paint, canvas, titleText, getPosX()
				+ 122, getPosY() + 68 + headerBitmap.getHeight(),
				Typeface.DEFAULT, 20, 0xffff0000, 20);

		// At most one branch applies: 0 h 5 m 12 s uses formatZeroHours, and when all three parts
		// are 0, rewardText keeps its last value.
		if (goldTreeTask != null && goldTreeTask.isFinished()) {
			if (goldTreeTask.getHours() > 0) {
				rewardText = goldTreeTask.formatFullSpaced();
			}
			if (goldTreeTask.getHours() == 0 && goldTreeTask.getMinutes() > 0) {
				rewardText = goldTreeTask.formatZeroHours();
			}
			if (goldTreeTask.getHours() == 0 && goldTreeTask.getMinutes() == 0
					&& goldTreeTask.getSeconds() > 0) {
				rewardText = goldTreeTask.formatZeroHoursMinutes();
			}
		}

		// The time and hintText are drawn only while rewardText is non-blank; onCountdownFinished
		// and the attach step in onUpdate set it to empty.
		if (rewardText != null
				&& !rewardText.trim().equals("")) {

			TextRenderer.drawGravityText(paint, canvas, rewardText, getPosX()
					+ 252, getPosY() + 373, Typeface.DEFAULT, 18, 0xffffffff,
					36);
			TextRenderer.drawGravityText(paint, canvas, hintText,
					getPosX() + 175, getPosY() + 373, Typeface.DEFAULT, 18,
					0xffffffff, 36);
		}

		if (lines != null) {
			for (int i = 0; i < lines.length; i++) {
				TextRenderer.drawGravityText(paint, canvas, lines[i],
						getPosX() + 35, getPosY() + 315 + i * 22,
						null, 18, 0xffffffff, 20);
			}

		}

		// Exactly one message fills the bottom row: at 3 of 5, the progress text and a green
		// "3/5"; at or past the target, the cost when rewardCost > 0; otherwise emptyText.
		if (currentCount < targetCount) {
			TextRenderer.drawGravityText(paint, canvas,
					String.format(progressFormat, targetCount), getPosX()
							+ 35, getPosY() + 373, Typeface.DEFAULT, 18,
					0xffffffff, 36);
			TextRenderer.drawGravityText(paint, canvas, currentCount + "/"
					+ targetCount, getPosX() + 138, getPosY() + 373,
					Typeface.DEFAULT, 18, 0xff00ff00,
					36);

		} else if (rewardCost > 0) {
			TextRenderer.drawGravityText(paint, canvas,
					String.format(rewardFormat, rewardCost), getPosX() + 125,
					getPosY() + 373, Typeface.DEFAULT, 18, 0xffffffff,
					36);
		}
		else
		{
			TextRenderer.drawGravityText(paint, canvas,emptyText,getPosX() + 125,
					getPosY() + 373, Typeface.DEFAULT, 18, 0xffffffff,
					36);
		}
		
		// The gray paint replaces paint for one button, and the reset that follows each button
		// clears its settings before the next draw.
		if (currentCount == maxCount) {
			paint = BitmapDrawer.getGrayPaint();
		}

		// Button offsets are refreshed on every frame from the panel's getY and getOffsetX values,
		// so the buttons follow the panel.
		exchangeButton.setOffsetX(getY());
		exchangeButton.setOffsetY(getOffsetX());
		exchangeButton.draw(canvas, paint);

		paint.reset();

		if (waitingForReward || currentCount == maxCount) {
			paint = BitmapDrawer.getGrayPaint();
		}
		harvestButton.setOffsetX(getY());
		harvestButton.setOffsetY(getOffsetX());
		harvestButton.draw(canvas, paint);

		paint.reset();
		super.draw(canvas, paint);
	}
	
	

	@Override
	public void onCountdownFinished(String tag) {
		// Only the goldtree tag is handled; any other tag is ignored.
		if (tag.equals("goldtree")) {
			waitingForReward = false;
			rewardText = "";

			if (goldTreeTask != null) {
				goldTreeTask = null;
			}
		}
	}

	@Override
	public void onTimeUpdate(String tag, int hours, int minutes, int seconds,
			int totalSeconds) {

	}

	@Override
	public void onHoursText(String tag, String text) {

	}

	@Override
	public void onHoursMinutesText(String tag, String text) {

	}

	@Override
	public void onHmsText(String tag, String text) {

	}

	@Override
	public void onMinutesSecondsText(String tag, String text) {

	}

	@Override
	public void onTotalSecondsText(String tag, String text) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		super.onPress(event);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {

		// A harvest needs a hit on the button, no pending reward and currentCount below maxCount;
		// when any of these fails, the tap goes on to the exchange check.
		if (harvestButton.onPress(event.getX(), event.getY())
				&& !waitingForReward && currentCount < maxCount) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>");
			if (currentCount == maxCount) {
				Toast.makeText(getContext2(),
						R.string.xxtx_menu_goldtree7, 3)
						.show();

				return false;
			}

			// At or past targetCount the harvest costs gold: with bindGold 30 and gold 50 against
			// a rewardCost of 100, 80 < 100 opens a recharge dialog showing the cost and the 80
			// balance instead of sending the request.
			if (currentCount >= targetCount) {

				if (GameData.getInstance().getPlayer().bindGold
						+ GameData.getInstance().getPlayer().gold < rewardCost) {
					MenuRechargeDialog dialog = new MenuRechargeDialog();
					dialog.wrapText(String.format(
									getContext2().getResources()
											.getString(R.string.xxtx_menu_goldtree6),
									rewardCost,
									GameData.getInstance().getPlayer().bindGold
											+ GameData.getInstance()
													.getPlayer().gold));
					GameView.getInstance().addPage(dialog);
				} else {

					GameView.getInstance().sendRequest(
							new QuitRequest3((short) 1368));

				}

			} else {
				// Below the target the same request goes out without a balance check.
				GameView.getInstance().sendRequest(
						new QuitRequest3((short) 1368));
			}
		} else if (exchangeButton.onPress(event.getX(), event.getY())
				&& currentCount < maxCount) {
			// Exchange is also blocked once currentCount reaches maxCount.
			GameView.getInstance().sendRequest(
					new ExitRequest2((short) 1394));
		}

		// Runs after every tap, including taps that hit a button.
		super.onOutsideTouch(event, this);
		return false;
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
		setInitialized(false);

		background = BitmapDrawer.getCachedBitmap(UiResourceNames.goldTreeDir
				+ UiResourceNames.goldTreeBg, "SUBPAGE_IMG", true,
				getContext2());
		// Half of the space the background leaves within 800 by 480, because the shift applies
		// after the subtraction.
		setY(800 - background.getWidth() >> 1);
		setOffsetX(480 - background.getHeight() >> 1);
		setOffsetY(background.getWidth());
		setWidth(background.getHeight());

		headerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.goldTreeDir
				+ UiResourceNames.goldTreeHeader, "SUBPAGE_IMG", true,
				getContext2());

		logoBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.goldTreeDir
				+ UiResourceNames.goldTreeLogo, "SUBPAGE_IMG", true,
				getContext2());

		harvestButton = new SpriteItem();
		harvestButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.goldTreeDir + UiResourceNames.goldTreeHarvestBtn,
				"SUBPAGE_IMG", true, getContext2()));
		harvestButton.setBaseX(getPosX() + 52);
		harvestButton.setBaseY(getPosY() + 420);

		exchangeButton = new SpriteItem();
		exchangeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.goldTreeDir + UiResourceNames.goldTreeExchangeBtn,
				"SUBPAGE_IMG", true, getContext2()));
		exchangeButton.setBaseX(getPosX() + 212);
		exchangeButton.setBaseY(getPosY() + 420);
		
		hintText = getContext2().getResources().getString(R.string.xxtx_menu_goldtree1);
		progressFormat = getContext2().getResources().getString(R.string.xxtx_menu_goldtree2);
		rewardFormat = getContext2().getResources().getString(R.string.xxtx_menu_goldtree3);
		emptyText=getContext2().getResources().getString(R.string.xxtx_menu_goldtree3_1);
		titleText = getContext2().getResources().getString(R.string.xxtx_menu_goldtree4);
		taskFormat = getContext2().getResources().getString(R.string.xxtx_menu_goldtree5);
		taskFormatWithRemain = getContext2().getResources().getString(R.string.xxtx_menu_goldtree51);

		// The list area starts just below the header bitmap and ends at y+390, so its height
		// depends on the height of that bitmap.
		listRect = new SyRectF(getPosX() + 30, getPosY() + 65
				+ headerBitmap.getHeight(), getPosX() + 346, getPosY() + 390);

		super.init(true, false, UiResourceNames.closeButtonDir + UiResourceNames.closeButtonUp,
				UiResourceNames.closeButtonDir + UiResourceNames.closeButtonDown, 319, 7);
	}

	@Override
	public void onUpdate() {

		// Attaches only when no timer is held yet and the shared timer reports isFinished(); after
		// that the check is skipped until onCountdownFinished or onDestroy drops the reference.
		if (goldTreeTask == null
				&& GameData.getInstance().getTimerMap()
						.containsKey("goldtree")
				&& GameData.getInstance().getTimerMap().get("goldtree")
						.isFinished()) {

			MiscUtil.logInfo(getClass(), "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<01");

			rewardText = "";
			goldTreeTask = GameData.getInstance().getTimerMap()
					.get("goldtree");
			goldTreeTask.setListener(this);
		}

		if (needsRefresh) {
			if (pendingValue > 0) {
				// Only a refresh sets this to true; a later refresh with pendingValue 0 leaves it
				// unchanged.
				waitingForReward = true;
			}
			needsRefresh = false;

			lines = null;
			// the last character of the formatted text is cut off before wrapping
			if (count > 0) {
				// When count > 0, the format that takes both level and count is used; otherwise
				// the format that takes level alone. Lines wrap at 314 pixels with size 18 text.
				lines =TextRenderer
				.wrapText(
						paint,
						String.format(taskFormatWithRemain,
								level, count).substring(0,
								String.format(taskFormatWithRemain,
										level, count).length() - 1),
						314, 18);
				
			} else {
				lines = TextRenderer
						.wrapText(
								paint,
								String.format(
										taskFormat,
										level).substring(0,
										String.format(taskFormat,
												level).length() - 1),
								314, 18);
			}
			
			// The paid image is used at or past targetCount, the same condition that selects the
			// paid path in onTap.
			if (currentCount >= targetCount) {
				harvestButton
				.setBitmap(BitmapDrawer
						.getCachedBitmap(UiResourceNames.goldTreeDir
								+ UiResourceNames.goldTreeHarvestPaidBtn,
								"SUBPAGE_IMG",
								true, getContext2()));
			} else {
				harvestButton
				.setBitmap(BitmapDrawer
						.getCachedBitmap(UiResourceNames.goldTreeDir
								+ UiResourceNames.goldTreeHarvestBtn,
								"SUBPAGE_IMG",
								true, getContext2()));
			}

		}

	}

	@Override
	public void onDestroy() {
		// A finished shared task is stopped and removed from the map, so the next onUpdate cannot
		// attach to it again.
		waitingForReward = false;
		// Clearing these lets a reopened page start with no pending reward and no time text.
		rewardText = "";
		if (goldTreeTask != null) {
			goldTreeTask = null;
		}
		if (GameData.getInstance().getTimerMap()
				.containsKey("goldtree")
				&& GameData.getInstance().getTimerMap().get("goldtree")
						.isFinished()) {

			GameData.getInstance().getTimerMap().get("goldtree")
					.stopTimer();
			GameData.getInstance().getTimerMap().remove("goldtree");
		}
	}

}
