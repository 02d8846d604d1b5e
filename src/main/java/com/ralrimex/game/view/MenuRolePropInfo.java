/*
 * Shows a scrollable role help text. onShow splits one string resource at each '^' into
 * paragraphs, lays each paragraph out as rich text, and adds up their heights to set how far the
 * ScrollController may travel. onDraw draws the background, two bobbing arrows cut from the upper
 * and lower halves of one image, and the paragraphs stacked inside a clip rectangle and shifted by
 * the scroller's offset. Scroll and fling gestures feed the scroller, and onUpdate advances it.
 * Presses and releases go only to the base class.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuRolePropInfo extends SubViewInterface {

	private Bitmap frame;
	private String[] roleInfoStrings;
	/**
	 * Holds one laid-out block per '^'-separated paragraph, in resource order. Each block is
	 * lineHeight times its row count tall.
	 */
	GridData[] textLines;
	/**
	 * The total height of all paragraphs, added to in onShow and used only to size the scroll
	 * range.
	 */
	private int contentHeight;
	private Bitmap background;
	private SyRectF clipRect;
	/**
	 * The distance from the page top to the first paragraph before any scrolling.
	 */
	private int listTop = 110;
	private int lineHeight = 27;
	private ScrollController scroller;
	private int scrollSpeed = 50;

	@Override
	public void onDraw(Canvas canvas)
	  {
	      BitmapDrawer.drawAligned(canvas, this.paint, this.background,
	              getX(), getY(), 20);
	      // On every fourth frame the arrows shift 2 pixels, the top one up and the bottom one
	      // down, which makes them bob.
	      int step = 0;
	      if (GameView.getInstance().getFrameCount() % 4 == 0)
	          step = 2;
	      // The top arrow is the upper half of the frame bitmap, placed at the page's horizontal
	      // middle.
	      BitmapDrawer.drawClipped(canvas, this.paint, this.frame, getX()
	              + (this.background.getWidth() >> 1), 75 - step, 0, 0, this.frame
	              .getWidth(), this.frame.getHeight() >> 1,
	              17);
	      canvas.save();
	      canvas.clipRect(this.clipRect.getRect());
	      int rollY = 0;
	      for (int i = 0; i < this.textLines.length; ++i) {
	          int[] colors = GameColors.paletteGreen;
	          // A paragraph whose top edge is above the page top or below 415 is not drawn, but
	          // its height is still added to rollY. This keeps the paragraphs after it at their
	          // correct positions.
	          if (getY() + this.listTop + rollY + this.scroller.getOffsetY() < getY())
	              rollY += (this.lineHeight * this.textLines[i].getRowCount());
	          else if (getY() + this.listTop + rollY + this.scroller.getOffsetY() > 415)
	              rollY += (this.lineHeight * this.textLines[i].getRowCount());
	          else {
	              // Visible paragraphs are drawn at a fixed x of 50 in the green palette, using
	              // GameData's face map.
	              TextRenderer.drawLayout(paint, canvas, textLines[i], 50, getY()
	                      + listTop + rollY + scroller.getOffsetY(), lineHeight,
	                      colors, Typeface.DEFAULT, 0, GameData.getInstance()
	                              .getFaceMap(), 0);
	              rollY += (this.lineHeight * this.textLines[i].getRowCount());
	          }
	      }
	      canvas.restore();
	      // The bottom arrow is the lower half of the same bitmap, placed at y + 419 and moved
	      // down by step.
	      BitmapDrawer.drawClipped(canvas, this.paint, this.frame, getX()
	              + (this.background.getWidth() >> 1), getY() + 419 + step, 0,
	              this.frame.getHeight() >> 1, this.frame.getWidth(), this.frame
	                      .getHeight() >> 1, 17);
	      super.draw(canvas, this.paint);
	  }
	  @Override
	  public boolean onFling(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		   this.scroller.onFling(e1, e2, dx, dy);
		   return false;
	}
	@Override
	public boolean onTouchDown(MotionEvent event) {  
		super.onPress(event);
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		this.scroller.onScroll(e1, e2, dx, dy);
		 return false;
	}
	@Override
	public boolean onTouchUp(MotionEvent event) {
		super.onRelease(event, this);
		return false;
	}
	@Override
	public boolean onTap(MotionEvent event) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent event) {}
	@Override
	public boolean onDoubleTap(MotionEvent event) {  
	      return false;
	 }
	@Override
	public void onShowPress(MotionEvent event) {}
	@Override
	public void onShow() {
	        this.background = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
	    		+ UiResourceNames.rolePropInfoBg, "SUBPAGE_IMG", true,getContext2());
	        setInitialized(true);
	        setX(800 - this.background.getWidth() >> 1);
	        setY(480 - this.background.getHeight() >> 1);
	        setWidth(this.background.getWidth());
	        setHeight(this.background.getHeight());
	        this.frame = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir+ UiResourceNames.scrollArrowImg,"SUBPAGE_IMG", true, getContext2());
	        // Each '^' in the resource starts a new paragraph.
	        this.roleInfoStrings = TextRenderer.splitString(getContext2()
	                .getString(R.string.xxtx_menurole_role_info), "^");
	
	        this.textLines = new GridData[this.roleInfoStrings.length];
	        for (int i = 0; i < this.roleInfoStrings.length; ++i) {
	            // Each paragraph is wrapped at width 690 and size 18. Its row count sets both its
	            // drawn height and its share of contentHeight.
	            this.textLines[i] = TextRenderer.layoutRichText(new Paint(),
	                    this.roleInfoStrings[i], 690, 18);
	            this.contentHeight += (this.lineHeight * this.textLines[i]
	                    .getRowCount());
	        }
	
	        // The text window is inset 20 pixels on each side, 85 pixels from the top and 65
	        // pixels from the bottom of the background.
	        this.clipRect = new SyRectF(getX() + 20, getY() + 85, getX()
	                + this.background.getWidth() - 20, getY()
	                + this.background.getHeight() - 65);
	
	        this.scroller = new ScrollController();
	        this.scroller.setFlingSpeed(this.scrollSpeed);
	        this.scroller.setContentArea(this.clipRect);
	        this.scroller.setMoveRange(0);
	        // Text taller than the background minus 150 pixels can scroll by the excess. For
	        // example, a 400-pixel background holding 400 pixels of text gives 400 - 250 = 150
	        // pixels of travel.
	        if (this.contentHeight > this.background.getHeight() - 150)
	            this.scroller.setMoveRange(this.contentHeight
	                    - this.background.getHeight() + 150);
	        else
	            this.scroller.setMoveRange(0);
	        // Base-class setup with the normal and pressed close-button images, placed at 746, 7.
	        super.init(true, false, UiResourceNames.closeButtonDir+ UiResourceNames.closeButtonImg, UiResourceNames.closeButtonDir+ UiResourceNames.closeButtonPressedImg,746, 7);
	}
	@Override
	public void onUpdate() {
		// Advances the scroller's offset on each onUpdate call.
		this.scroller.updateOffset();	
	}
	@Override
	public void onDestroy() {
		
	}

}
