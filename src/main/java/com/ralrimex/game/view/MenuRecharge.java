/*
 * Shows a grid of nine recharge cards over a background, with a title, a footer image and info
 * text that names the amount of the selected card. onShow loads the bitmaps and builds the cards,
 * each holding a reference back to this menu, then places the page. onDraw, onUpdate and onTap
 * pass drawing, per-frame updates and taps to every card. selectedIndex picks which entry of
 * amounts the info text is formatted with, and refreshCards releases every card.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.TextRenderer;

/**
 * 充值页面
 */
public class MenuRecharge extends SubViewInterface {
	
	private Bitmap background;
	
	private Bitmap titleImage;
	
	private Bitmap footerImage;
	
	private Bitmap cardImage;
	
	private Bitmap cardSelectedImage;
	
	private String infoText;
	
	private String[] infoLines;
	
	private CardRecharge[] cards;
	
	/**
	 * Used as an index into amounts in onDraw, so it must stay within 0..8. Its default 0 matches
	 * card 0, which onShow marks as pressed.
	 */
	public int selectedIndex;
	
	/**
	 * Nine amounts, one per card in index order. Each card shows the amount as its bean count and
	 * ten times the amount as its gold count.
	 */
	private int[] amounts = new int[] {10, 30, 50, 100, 300, 500, 1000, 2000, 3000};

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);
		// The title is anchored at the horizontal middle of the background, 7 px below its top.
		BitmapDrawer.drawAligned(canvas, paint, titleImage, getX() + (background.getWidth() >> 1), getY() + 7, 17);
		BitmapDrawer.drawAligned(canvas, paint, footerImage, getX() + 18, getY() + background.getHeight() - 54, 36);
		// The info text is a format string that takes the amount of the selected card, so
		// selecting card 4 fills in 300.
		if (infoText != null && amounts != null) {
			TextRenderer.drawGravityText(paint, canvas, 
					String.format(infoText, amounts[selectedIndex]), getX() + 228, 
					getY() + 87, Typeface.DEFAULT, 16, Color.BLACK, 
					36);
		}
		if (infoLines != null) {
			// Each info line is drawn 19 px below the one before it, starting 365 px below the
			// page top.
			for (int i = 0; i < infoLines.length; i++) {
				TextRenderer.drawGravityText(paint, canvas, 
						infoLines[i], getX() + 228, 
						getY() + 365 + i*19, Typeface.DEFAULT, 16, Color.BLACK, 
						36);
			}
		}
		for (int i = 0; i < cards.length; i++) {
			cards[i].draw(canvas, paint);
		}
		// The base page is drawn after the cards, so anything it draws lies on top of them.
		super.draw(canvas, paint);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		
		// Every card receives the same tap as a touch-down, and each card checks for itself
		// whether the tap hits it.
		for (int i = 0; i < cards.length; i++) {
			cards[i].onTouchDown(event);
		}
		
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

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public void onShow() {
		
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherBackground4, "SUBPAGE_IMG", true, getContext2());
		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder43+UiResourceNames.menurechargeFontTitle, "SUBPAGE_IMG", true, getContext2());
		footerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherNpc, "SUBPAGE_IMG", true, getContext2());
		cardImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder43+UiResourceNames.menurechargeButtonChoiced1, "SUBPAGE_IMG", true, getContext2());
		cardSelectedImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder43+UiResourceNames.menurechargeButtonChoiced2, "SUBPAGE_IMG", true, getContext2());
		
		// The card count matches the length of amounts, which the loop reads with the same index.
		cards = new CardRecharge[9];
		for (int i = 0; i < cards.length; i++) {
			cards[i] = new CardRecharge();
			// Only the first card starts pressed, which agrees with the initial selectedIndex of
			// 0.
			if (i == 0) {
				cards[i].pressed = true;
			}
			// amount holds the card's index, not the money value; the money value goes into
			// beanCount.
			cards[i].amount = i;
			cards[i].normalBitmap = cardImage;
			cards[i].pressedBitmap = cardSelectedImage;
			cards[i].beanCount = amounts[i];
			cards[i].goldCount = amounts[i] * 10;
			// Cards are laid out in three columns 190 px apart and rows 85 px apart. For i = 4
			// that is column 4 % 3 = 1 and row 4 / 3 = 1, giving offsets of 410 and 185.
			cards[i].setX(getX() + 220 + i % 3 * 190);
			cards[i].setY(getY() + 100 + i / 3 * 85);
			cards[i].menu = this;
			cards[i].init();
		}
		// infoText keeps its format placeholder here and is formatted on every draw, so the text
		// follows selectedIndex.
		infoText = getContext2().getString(R.string.xxtx_recharge_91_info1);
		infoLines = TextRenderer.splitString(getContext2().getString(R.string.xxtx_recharge_91_info2), "|");
		setInitialized(true);
		// Shift binds more loosely than subtraction, so this is (800 - width) >> 1, which centres
		// the page on an 800 by 480 screen. A 500 px wide background gives x = 150.
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		// Sets up the base page with the back-button images at offset 746, 7.
		super.init(true, false, UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack2, 746, 7);
		
	}

	@Override
	public void onUpdate() {
		for (int i = 0; i < cards.length; i++) {
			cards[i].update();
		}
	}

	@Override
	public void onDestroy() {
	}
	
	public void refreshCards(){
		// Calls release on every card.
		for(int i = 0; i < cards.length; i++){
			cards[i].release();
		}
	}

}
