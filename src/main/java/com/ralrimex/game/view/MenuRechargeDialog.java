/*
 * Popup for a recharge prompt that draws a background, a centred title, wrapped message lines and
 * two buttons. A caller sets the message through wrapText, and onShow loads the images and centres
 * the popup. onTap routes a tap on the confirm button by Constants.version and closes the popup on
 * cancel.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.Constants;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.ucsdk.UcSdkManager;

public class MenuRechargeDialog extends SubViewInterface {

	private SpriteItem cancelButton;
	
	private SpriteItem confirmButton;
	
	private Bitmap background;
	
	private Bitmap titleImage;
	
	private String[] lines;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);
		// The title's left edge is (background width - title width) >> 1, which centres it. With
		// widths 340 and 120 the offset is 110.
		BitmapDrawer.drawAligned(canvas, paint, titleImage, getX() + (background.getWidth() - titleImage.getWidth() >> 1), getY() + 8, 20);
		// onDraw reads lines directly, so wrapText has to run before the first draw.
		for (int i = 0; i < lines.length; i++) {
			TextRenderer.drawGravityText(paint, canvas, 
					lines[i], getX() + 41, 
					getY() + 80 + 22 * i, Typeface.DEFAULT, 20, 0, 
					20);
		}
		confirmButton.draw(canvas, paint);
		cancelButton.draw(canvas, paint);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	
	public String[] wrapText(String text){
		// Wraps the text to 260 px at text size 20 and keeps the result for onDraw.
		lines = TextRenderer.wrapText(paint, text, 260, 20);
		return lines;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// The confirm button is tested first, so a tap that hits both buttons counts as a confirm.
		if (confirmButton.onTap(event.getX(), event.getY())) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>> 充值");
			// Version 12 starts payment through UcSdkManager and version 13 opens the MenuRecharge
			// page. Any other version does nothing. In every case the dialog stays open.
			switch (Constants.version) {
	        case 12:
	        	UcSdkManager ucSdkManager = new UcSdkManager();
	        	ucSdkManager.pay2();
	        	break;
	        case 13:
	        	GameView.getInstance().addPage(new MenuRecharge());
	        	break;
	        }
		} else if (cancelButton.onTap(event.getX(), event.getY())) {
			GameView.getInstance().closePage(this);
		}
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
		setInitialized(true);
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherBackground6, "SUBPAGE_IMG", true, getContext2());
		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.menuvipFolder+UiResourceNames.menuvipFont1, "SUBPAGE_IMG", true, getContext2());
		// (800 - width) >> 1 and (480 - height) >> 1 centre the popup on an 800 by 480 screen.
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonRecharge, "SUBPAGE_IMG", true, getContext2()));
		// Button positions are relative to the popup, so they must be set after setX and setY
		// above.
		confirmButton.setBaseX(getX() + 52);
		confirmButton.setBaseY(getY() + 210);
		cancelButton = new SpriteItem();
		cancelButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonQuxiao, "SUBPAGE_IMG", true, getContext2()));
		cancelButton.setBaseX(getX() + 196);
		cancelButton.setBaseY(getY() + 210);
	}

	@Override
	public void onUpdate() {
		
	}

	@Override
	public void onDestroy() {
		
	}

}
