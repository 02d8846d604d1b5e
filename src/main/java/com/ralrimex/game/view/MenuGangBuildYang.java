/*
 * Shows a panel with a header, two images and two formatted text lines built from ownerName,
 * ownerTitle and level, followed by either a state icon or an action button depending on mode. The
 * setters only store values that onDraw reads each frame, and onShow loads the bitmaps and the two
 * format strings. The button sends toggle request 1844 only while mode is 1; mode 0 draws it gray,
 * and mode 2 swaps it for the icon.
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
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ToggleRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class MenuGangBuildYang
  extends SubViewInterface
{
  private Bitmap backgroundImage;
  private Bitmap headerImage;
  private Bitmap leftIcon;
  private Bitmap rightIcon;
  private Bitmap yangIcon;
  private SpriteItem actionButton;
  private int level;
  /**
   * Mode 2 shows the state icon, 0 a gray button and 1 an active button; other values draw the
   * button in normal colors, but taps on it do nothing.
   */
  private int mode;
  private String ownerTitle;
  private String ownerName;
  /**
   * Format strings from resources: line1Format receives ownerName then ownerTitle, and line2Format
   * receives level.
   */
  private String line1Format;
  private String line2Format;
  
  @Override
  public void onDraw(Canvas c)
  {
    BitmapDrawer.drawAligned(c, paint, backgroundImage, getX(), getY(), 20);
    BitmapDrawer.drawAligned(c, paint, headerImage, getX() + (backgroundImage.getWidth() >> 1), getY() + 4, 17);
    BitmapDrawer.drawAligned(c, paint, leftIcon, getX() + 30, getY() + 50, 20);
    BitmapDrawer.drawAligned(c, paint, rightIcon, getX() + 350, getY() + 50, 20);
    TextRenderer.drawGravityText(paint, c, String.format(line1Format, ownerName, ownerTitle), getX() + 375, getY() + 290, Typeface.DEFAULT, 16, Color.BLACK, 20);
    TextRenderer.drawGravityText(paint, c, String.format(line2Format, level), getX() + 375, getY() + 320, Typeface.DEFAULT, 16, Color.BLACK, 20);
    if (mode == 2)
    {
      // The icon sits 5 px left of the button's spot and takes its place.
      BitmapDrawer.drawAligned(c, paint, yangIcon, getX() + 505, getY() + 370, 20);
    }
    else
    {
      // mode 0 shows the button grayed out
      if (mode == 0) {
        // The gray paint replaces the paint field and is reset after the button, so super.draw
        // gets a reset paint.
        paint = BitmapDrawer.getGrayPaint();
      }
      actionButton.draw(c, paint);
      paint.reset();
    }
    super.draw(c, paint);
  }
  
  @Override
  public boolean onTouchDown(MotionEvent event)
  {
    super.onPress(event);
    return false;
  }
  
  @Override
  public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
  {
    return false;
  }
  
  @Override
  public void onUpdate() {}
  
  @Override
  public void onLongPress(MotionEvent event) {}
  
  @Override
  public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
  {
    return false;
  }
  
  @Override
  public void onShow()
  {
    backgroundImage = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.PANEL_PATH)).append(UiResourceNames.PANEL_BG).toString(), "SUBPAGE_IMG", true, getContext2());
    // This is (800 - width) / 2 because minus binds tighter than shift, which centers the panel
    // horizontally on an 800 by 480 screen.
    setX(800 - backgroundImage.getWidth() >> 1);
    setY(480 - backgroundImage.getHeight() >> 1);
    setWidth(backgroundImage.getWidth());
    setHeight(backgroundImage.getHeight());
    setInitialized(true);
    headerImage = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.GANG_BUILD_PATH)).append(UiResourceNames.YANG_TITLE).toString(), "SUBPAGE_IMG", true, getContext2());
    leftIcon = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.GANG_BUILD_PATH)).append(UiResourceNames.YANG_LEFT_IMAGE).toString(), "SUBPAGE_IMG", true, getContext2());
    rightIcon = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.GANG_BUILD_PATH)).append(UiResourceNames.YANG_RIGHT_IMAGE).toString(), "SUBPAGE_IMG", true, getContext2());
    yangIcon = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.GANG_BUILD_PATH)).append(UiResourceNames.YANG_STATE_ICON).toString(), "SUBPAGE_IMG", true, getContext2());
    this.actionButton = new SpriteItem();
    actionButton.setBitmap(BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.YANG_BUTTON_PATH)).append(UiResourceNames.YANG_BUTTON).toString(), "SUBPAGE_IMG", true, getContext2()));
    // The button position is fixed from the centered position at show time.
    actionButton.setBaseX(getX() + 510);
    actionButton.setBaseY(getY() + 370);
    this.line1Format = getContext2().getResources().getString(R.string.xxtx_gangbuild_yang1);
    this.line2Format = getContext2().getResources().getString(R.string.xxtx_gangbuild_yang2);
    super.init(true, false, new StringBuilder(String.valueOf(UiResourceNames.CLOSE_BUTTON_PATH)).append(UiResourceNames.CLOSE_BUTTON_UP).toString(), new StringBuilder(String.valueOf(UiResourceNames.CLOSE_BUTTON_PATH)).append(UiResourceNames.CLOSE_BUTTON_DOWN).toString(), 746, 7);
  }
  
  @Override
  public void onShowPress(MotionEvent event) {}
  
  @Override
  public boolean onTouchUp(MotionEvent event)
  {
    super.onRelease(event, this);
    return false;
  }
  
  @Override
  public boolean onDoubleTap(MotionEvent event)
  {
    return false;
  }
  
  @Override
  public boolean onTap(MotionEvent event)
  {
    // A tap on the button while mode is 0 or 2 sends nothing.
    if ((this.actionButton.onTap(event.getX(), event.getY())) && (this.mode == 1)) {
      GameView.getInstance().sendRequest(new ToggleRequest((short)1844, 1));
    }
    // Taps are always forwarded to onOutsideTouch as well.
    super.onOutsideTouch(event, this);
    return false;
  }
  
  @Override
  public void onDestroy() {}
  
  public void setLevel(int level)
  {
    // Stored only; the next onDraw formats it into the second line.
    this.level = level;
  }
  
  public void setMode(int mode)
  {
    // Read by both onDraw and onTap, so changing it switches both the drawing and what a tap does.
    this.mode = mode;
  }
  
  public void setOwnerName(String name)
  {
    this.ownerName = name;
  }
  
  public void setOwnerTitle(String title)
  {
    this.ownerTitle = title;
  }
}
