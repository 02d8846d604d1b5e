/*
 * A confirm popup for the speed-up action. It lets the player pick a count from 1 up to maxCount
 * and shows that count's gold price. Typed numbers come back from a MenuInputNum page through
 * GameData.pendingCount, which onUpdate polls and clears. On confirm the page checks gold plus
 * tickets against the price and stops any running "copysao" timer, clearing copyView's task and
 * time text. It then sends the count in a request and closes. The opener sets maxCount and
 * priceMode, since onShow and onUpdate read them to bound and price the count.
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
import com.ralrimex.net.IntIdAckRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 扫荡加速
 *
 */
public class MenuCopy2SaoQuicky extends SubViewInterface {

	private Bitmap background;
	private SpriteItem closeButton;
	private SpriteItem confirmButton;
	/**
	 * The page that opened this popup. Confirm only touches it when a "copysao" timer exists,
	 * setting its copyTask to null and its timeStr to "00:00".
	 */
	public MenuCopy2Sao copyView;
	private SpriteItem inputButton;
	/**
	 * 最大点击次数
	 */
	public int maxCount;
	private SpriteItem maxButton;
	/**
	 * 价格模式，0 时单价为其他模式的一半
	 */
	public int priceMode;
	private String priceLabel;
	private String priceFormat;
	/**
	 * Starts at 1. It is only replaced by the Max button or by a value read in onUpdate.
	 */
	private int count = 1;
	/**
	 * Gold cost of count. onShow and the Max button charge 10 or 20 per count, depending on
	 * priceMode. onUpdate charges the same.
	 */
	private int totalPrice;
	private String title;

	/**
	 * Each button's offset is copied from the page's offset before drawing, so the buttons move
	 * with the page. All text positions are relative to getX() and getY(), which onShow set when
	 * it centred the page.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, this.paint, this.background, getX(),
				getY(), 20);
		this.inputButton.setOffsetX(getOffsetX());
		this.inputButton.setOffsetY(getOffsetY());
		this.inputButton.draw(canvas, this.paint);
		this.maxButton.setOffsetX(getOffsetX());
		this.maxButton.setOffsetY(getOffsetY());
		this.maxButton.draw(canvas, this.paint);
		this.confirmButton.setOffsetX(getOffsetX());
		this.confirmButton.setOffsetY(getOffsetY());
		this.confirmButton.draw(canvas, this.paint);
		this.closeButton.setOffsetX(getOffsetX());
		this.closeButton.setOffsetY(getOffsetY());
		this.closeButton.draw(canvas, this.paint);

		TextRenderer.drawGravityText(this.paint, canvas, this.title, getX() + 50, getY() + 88,
				Typeface.DEFAULT_BOLD,18, 0, 20);
		TextRenderer.drawGravityText(this.paint, canvas, this.count + "", getX() + 150, getY() + 92,
				Typeface.DEFAULT_BOLD,18, 0, 20);

		TextRenderer.drawGravityText(this.paint, canvas, this.priceLabel, getX() + 50, getY() + 118,
				Typeface.DEFAULT_BOLD,18, 0, 20);
		// priceFormat is a resource format string with totalPrice as its one argument.
		TextRenderer.drawGravityText(this.paint, canvas, String.format(
				this.priceFormat, this.totalPrice), getX() + 140, getY() + 118,
				Typeface.DEFAULT_BOLD,18, 0, 20);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	/**
	 * The buttons are tested in the order input, confirm, close, Max, and only the first hit acts.
	 * Every path returns false.
	 */
	@Override
	public boolean onTap(MotionEvent e) {
		if (this.inputButton.onPress(e.getX(), e.getY())) {
			MenuInputNum page = new MenuInputNum();
			// The entered number is read back in onUpdate through GameData.pendingCount.
			page.setMaxDigits(8);
			GameView.getInstance().addPage(page);
		} else if (this.confirmButton.onTap(e.getX(), e.getY())) {
			// Gold and tickets are added together before the check. For example, gold 30 plus
			// ticket 15 gives 45, which is below a price of 50, so a toast shows and the page
			// stays open.
			if (GameData.getInstance().getPlayer().gold
					+ GameData.getInstance().getPlayer().ticket < this.totalPrice) {
				Toast.makeText(getContext2(), "黄金不足，不能进行加速",
						Toast.LENGTH_SHORT).show();
				return false;
			}
			// The timer is stopped before it is removed from the shared map, so no removed timer
			// keeps counting. copyView is then reset to show no task and 00:00.
			if (GameData.getInstance().getTimerMap()
					.containsKey("copysao")) {
				((CountdownTimer) GameData.getInstance().getTimerMap()
						.get("copysao")).stopTimer();
				GameData.getInstance().getTimerMap()
						.remove("copysao");
				this.copyView.copyTask = null;
				this.copyView.timeStr = "00:00";
			}
			// 点击的倍数
			GameView.getInstance().sendRequest(
					new IntIdAckRequest((short) 1574,
							this.count));
			// The page closes only after the request is sent. A failed gold check returns earlier
			// and leaves it open.
			GameView.getInstance().closePage(this);
		} else if (this.closeButton.onTap(e.getX(), e.getY())) {
			GameView.getInstance().closePage(this);
		} else if (this.maxButton.onPress(e.getX(), e.getY())) {
			// Max jumps straight to the upper bound and reprices. For example, maxCount 7 in mode
			// 1 gives 7 × 20 = 140.
			this.count = this.maxCount;
			if (this.priceMode == 0) {
				this.totalPrice = this.count * 10;
			} else {
				this.totalPrice = this.count * 20;
			}

		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onShow() {
		this.background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder34 + UiResourceNames.menuaddfriendBackground,
				"SUBPAGE_IMG", true, getContext2());
		// This centres the popup on an 800×480 screen. For example, a 300-pixel-wide background
		// gives x = (800 − 300) >> 1 = 250. The button positions below add to getX() and getY(),
		// so they must come after this centring.
		setX((800 - this.background.getWidth()) >> 1);
		setY((480 - this.background.getHeight()) >> 1);
		setWidth(this.background.getWidth());
		setHeight(this.background.getHeight());
		this.title = getContext2().getString(R.string.xxtx_menucopy2_sao13);
		this.priceLabel = getContext2().getString(
				R.string.xxtx_menucopy2_sao14);
		this.priceFormat = getContext2().getString(
				R.string.xxtx_menucopy2_sao15);
		this.inputButton = new SpriteItem();
		this.inputButton
				.setBitmap(BitmapDrawer.getCachedBitmap(
						UiResourceNames.otherFolder27 + UiResourceNames.menushopFontTiao1,
						"SUBPAGE_IMG", true, getContext2()));
		// The input box sits where onDraw writes the count (x + 150, y + 92), so tapping the
		// number opens the keypad.
		this.inputButton.setBaseX(getX() + 140);
		this.inputButton.setBaseY(getY() + 89);

		this.maxButton = new SpriteItem();
		this.maxButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder32 + UiResourceNames.menucopy2ButtonMax,
				"SUBPAGE_IMG", true, getContext2()));
		this.maxButton.setBaseX(getX() + 143 + 80);
		this.maxButton.setBaseY(getY() + 90);

		this.confirmButton = new SpriteItem();
		this.confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQueding,
				"SUBPAGE_IMG", true, getContext2()));
		this.confirmButton.setBaseX(getX() + 42);
		this.confirmButton.setBaseY(getY() + 165);

		this.closeButton = new SpriteItem();
		this.closeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQuxiao,
				"SUBPAGE_IMG", true, getContext2()));
		this.closeButton.setBaseX(getX() + 193);
		this.closeButton.setBaseY(getY() + 165);
		// The opening price comes from the starting count of 1, so it is 10 in mode 0 and 20
		// otherwise.
		if (this.priceMode == 0) {
			this.totalPrice = this.count * 10;
		} else {
			this.totalPrice = this.count * 20;
		}
	}

	/**
	 * Runs on every update. A pendingCount from 1 to maxCount is taken as is. A larger one is
	 * clamped to maxCount. Zero or a negative value changes nothing. The count is zeroed after use
	 * so the same entry is applied only once.
	 */
	@Override
	public void onUpdate() {
		if (GameData.getInstance().pendingCount > 0
				&& GameData.getInstance().pendingCount <= this.maxCount) {
			this.count = (int) GameData.getInstance().pendingCount;
			GameData.getInstance().pendingCount = 0;
			if (this.priceMode == 0) {
				// For example, count 4 costs 40 in mode 0 and 80 otherwise.
				this.totalPrice = this.count * 10;
			} else {
				this.totalPrice = this.count * 20;
			}
		} else if (GameData.getInstance().pendingCount > this.maxCount) {
			GameData.getInstance().pendingCount = 0;
			this.count = this.maxCount;
			if (this.priceMode == 0) {
				this.totalPrice = this.count * 10;
			} else {
				this.totalPrice = this.count * 20;
			}
		}
	}

	@Override
	public void onDestroy() {
		
	}
}
