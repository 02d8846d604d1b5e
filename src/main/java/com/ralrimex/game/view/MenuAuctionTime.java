/*
 * Shows a panel of six auction-duration buttons and a back button, and records the chosen duration
 * in the owning auction menu. onShow must run first, because it builds the panel rectangle,
 * buttons, slot coordinates and labels that every other handler reads. onShow also places the
 * highlight from the preset selectedTime. After that, onTap moves the highlight and writes the
 * hour count into auctionMenu.quantity. Touches outside the panel go to the base class's press,
 * release and outside-touch handling; touches inside are handled only by onTap.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuAuctionTime extends SubViewInterface {

	/**
	 * Panel rectangle in screen coordinates, built in onShow; every touch handler tests against it
	 * to split taps inside the panel from taps outside.
	 */
	private SyRectF bounds6;
	private Bitmap highlightBitmap;
	/**
	 * Top-left positions of the six buttons in a three-by-two grid, kept so the highlight can be
	 * moved onto whichever button is chosen.
	 */
	private int slot1X;
	private int slot1Y;
	private int slot2X;
	private int slot2Y;
	private int slot3X;
	private int slot3Y;
	private int slot4X;
	private int slot4Y;
	private int slot5X;
	private int slot5Y;
	private int slot6X;
	private int slot6Y;
	/**
	 * Current highlight position; onShow sets it from selectedTime, and onTap sets it on each
	 * duration tap.
	 */
	private int highlightX;
	private int highlightY;
	private SpriteItem backButton;
	public SpriteItem timeButton1;
	public SpriteItem timeButton2;
	public SpriteItem timeButton3;
	public SpriteItem timeButton4;
	public SpriteItem timeButton5;
	public SpriteItem timeButton6;
	public String label1;
	public String label2;
	public String label3;
	public String label4;
	public String label5;
	public String label6;
	/**
	 * Only onShow reads this value. The values 1, 2, 4, 8, 12 and 24 map to slots one to six, and
	 * any other value falls back to slot one.
	 */
	public int selectedTime;
	/**
	 * Must be assigned before a duration button is tapped, because onTap writes the chosen hours
	 * into its quantity field.
	 */
	public MenuAuction auctionMenu;

	@Override
	public void onDraw(Canvas canvas) {
		// Alpha 200 out of 255 makes the rounded backdrop partly see-through.
		paint.setAlpha(200);
		canvas.drawRoundRect(bounds6.getRect(), 10f, 10f, paint);
		timeButton1.draw(canvas, paint);
		// Each label is drawn 30 px right of and 17 px below its button's slot origin (55 against
		// 25, 40 against 23), and the same offsets are used for all six.
		TextRenderer.drawOutlinedText(paint, canvas, label1, getPosX() + 55,
				getPosY() + 40, Typeface.DEFAULT, 18, -1,
				-9947607, 36);
		timeButton2.draw(canvas, paint);
		TextRenderer.drawOutlinedText(paint, canvas, label2, getPosX() + 55,
				getPosY() + 90, Typeface.DEFAULT, 18, -1,
				-9947607, 36);
		timeButton3.draw(canvas, paint);
		TextRenderer.drawOutlinedText(paint, canvas, label3, getPosX() + 205,
				getPosY() + 40, Typeface.DEFAULT, 18, -1,
				-9947607, 36);
		timeButton4.draw(canvas, paint);
		TextRenderer.drawOutlinedText(paint, canvas, label4, getPosX() + 205,
				getPosY() + 90, Typeface.DEFAULT, 18, -1,
				-9947607, 36);
		timeButton5.draw(canvas, paint);
		TextRenderer.drawOutlinedText(paint, canvas, label5, getPosX() + 353,
				getPosY() + 40, Typeface.DEFAULT, 18, -1,
				-9947607, 36);
		timeButton6.draw(canvas, paint);
		TextRenderer.drawOutlinedText(paint, canvas, label6, getPosX() + 353,
				getPosY() + 90, Typeface.DEFAULT, 18, -1,
				-9947607, 36);
		// Drawn after all buttons and labels, so the highlight sits on top of the chosen button.
		BitmapDrawer.drawAligned(canvas, paint, highlightBitmap, highlightX,
				highlightY, 20);
		backButton.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		// Only presses outside the panel reach the base press logic; presses inside are left for
		// onTap.
		if (!bounds6.contains(event.getX(), event.getY())) {
			super.onPress(event);
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		// Releases mirror onTouchDown, so the base release handling sees only touches outside the
		// panel.
		if (!bounds6.contains(event.getX(), event.getY())) {
			super.onRelease(event, this);
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// The else-if chain stops at the first button that reports a hit, and the back button is
		// tested last, through onPress. For example, a tap on the third button moves the highlight
		// to slot three and sets quantity to 4.
		if (bounds6.contains(event.getX(), event.getY())) {
			// Each button selects an auction duration in hours
			if (timeButton1.onTap(event.getX(), event.getY())) {
				highlightX = slot1X;
				highlightY = slot1Y;
				this.auctionMenu.quantity = 1;
			} else if (timeButton2.onTap(event.getX(), event.getY())) {
				highlightX = slot2X;
				highlightY = slot2Y;
				this.auctionMenu.quantity = 2;
			} else if (timeButton3.onTap(event.getX(), event.getY())) {
				highlightX = slot3X;
				highlightY = slot3Y;
				this.auctionMenu.quantity = 4;
			} else if (timeButton4.onTap(event.getX(), event.getY())) {
				highlightX = slot4X;
				highlightY = slot4Y;
				this.auctionMenu.quantity = 8;
			} else if (timeButton5.onTap(event.getX(), event.getY())) {
				highlightX = slot5X;
				highlightY = slot5Y;
				this.auctionMenu.quantity = 12;
			} else if (timeButton6.onTap(event.getX(), event.getY())) {
				highlightX = slot6X;
				highlightY = slot6Y;
				this.auctionMenu.quantity = 24;
			} else if (backButton.onPress(event.getX(), event.getY())) {
				// Closing by the back button leaves quantity at whatever was last tapped.
				GameView.getInstance().closePage(this);
			}
		} else {
			super.onOutsideTouch(event, this);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		if (bounds6.contains(event.getX(), event.getY())) {
		}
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
		// Matches the origin set just below, (145, 300), with a panel 510 px wide and 160 px tall.
		bounds6 = new SyRectF(145, 300, 655, 460);
		this.setInitialized(true);
		this.setX(145);
		this.setY(300);
		this.highlightBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.subpageImageDir
						+ UiResourceNames.auctionTimeSelectedImage,
				"SUBPAGE_IMG", true, this.getContext2());
		timeButton1 = new SpriteItem();
		timeButton1.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.subpageImageDir
						+ UiResourceNames.auctionTimeOptionImage,
				"SUBPAGE_IMG", true, this.getContext2()));
		// The slot grid uses columns at +25, +175 and +325 and rows at +23 and +73 from the panel
		// origin; with an origin of (145, 300), slot four lands at (320, 373).
		slot1X = getPosX() + 25;
		slot1Y = getPosY() + 23;
		timeButton1.setBaseX(slot1X);
		timeButton1.setBaseY(slot1Y);
		timeButton2 = new SpriteItem();
		timeButton2.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.subpageImageDir
						+ UiResourceNames.auctionTimeOptionImage,
				"SUBPAGE_IMG", true, this.getContext2()));
		slot2X = getPosX() + 25;
		slot2Y = getPosY() + 73;
		timeButton2.setBaseX(slot2X);
		timeButton2.setBaseY(slot2Y);
		timeButton3 = new SpriteItem();
		timeButton3.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.subpageImageDir
						+ UiResourceNames.auctionTimeOptionImage,
				"SUBPAGE_IMG", true, this.getContext2()));
		slot3X = getPosX() + 175;
		slot3Y = getPosY() + 23;
		timeButton3.setBaseX(slot3X);
		timeButton3.setBaseY(slot3Y);
		timeButton4 = new SpriteItem();
		timeButton4.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.subpageImageDir
						+ UiResourceNames.auctionTimeOptionImage,
				"SUBPAGE_IMG", true, this.getContext2()));
		slot4X = getPosX() + 175;
		slot4Y = getPosY() + 73;
		timeButton4.setBaseX(slot4X);
		timeButton4.setBaseY(slot4Y);
		timeButton5 = new SpriteItem();
		timeButton5.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.subpageImageDir
						+ UiResourceNames.auctionTimeOptionImage,
				"SUBPAGE_IMG", true, this.getContext2()));
		slot5X = getPosX() + 325;
		slot5Y = getPosY() + 23;
		timeButton5.setBaseX(slot5X);
		timeButton5.setBaseY(slot5Y);
		timeButton6 = new SpriteItem();
		timeButton6.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.subpageImageDir
						+ UiResourceNames.auctionTimeOptionImage,
				"SUBPAGE_IMG", true, this.getContext2()));
		slot6X = getPosX() + 325;
		slot6Y = getPosY() + 73;
		timeButton6.setBaseX(slot6X);
		timeButton6.setBaseY(slot6Y);
		// Highlight the slot matching the preselected duration in hours
		switch (this.selectedTime) {
		case 1:
			highlightX = slot1X;
			highlightY = slot1Y;
			break;
		case 2:
			highlightX = slot2X;
			highlightY = slot2Y;
			break;
		case 4:
			highlightX = slot3X;
			highlightY = slot3Y;
			break;
		case 8:
			highlightX = slot4X;
			highlightY = slot4Y;
			break;
		case 12:
			highlightX = slot5X;
			highlightY = slot5Y;
			break;
		case 24:
			highlightX = slot6X;
			highlightY = slot6Y;
			break;
		// Unlisted durations, including the default 0, highlight the first button.
		default:
			highlightX = slot1X;
			highlightY = slot1Y;
			break;
		}
		backButton = new SpriteItem();
		backButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.subpageImageDir
						+ UiResourceNames.auctionTimeBackImage,
				"SUBPAGE_IMG", true, this.getContext2()));
		// The back button's x is the absolute 400, while its y follows the panel origin.
		backButton.setBaseX(400);
		backButton.setBaseY(getPosY() + 120);
		backButton.setAlign(1);
		// Each label prefixes the same string resource with its hour count, and these counts match
		// the quantity values that onTap writes.
		this.label1 = "1"
				+ this.getContext2().getString(R.string.xxtx_commerce_time1);
		this.label2 = "2"
				+ this.getContext2().getString(R.string.xxtx_commerce_time1);
		this.label3 = "4"
				+ this.getContext2().getString(R.string.xxtx_commerce_time1);
		this.label4 = "8"
				+ this.getContext2().getString(R.string.xxtx_commerce_time1);
		this.label5 = "12"
				+ this.getContext2().getString(R.string.xxtx_commerce_time1);
		this.label6 = "24"
				+ this.getContext2().getString(R.string.xxtx_commerce_time1);
		// The base bounds cover the full 800 by 480 area, while bounds6 remains the panel itself.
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
