/*
 * Shows a fixed 400 px wide explanation panel at (200, 90) on the 800x480 screen. The panel has a
 * title and lines taken from string resources, split on "|". onShow builds the rectangle, text and
 * full-screen bounds that onDraw reads, so it must run before drawing. A release goes to the base
 * class's release handling, and a tap goes to its outside-touch handling.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuEquipInheritExplain
  extends SubViewInterface
{
  private SyRectF bounds15;
  private String[] lines;
  private String title;
  
  @Override
  public void onDraw(Canvas cvs)
  {
    // The rounded box is drawn with alpha 200. onShow sets the initialized flag, so the paint is
    // then reset and the text after it draws without that alpha.
    this.paint.setAlpha(200);
    cvs.drawRoundRect(this.bounds15.getRect(), 10.0F, 10.0F, this.paint);
    if (isInitialized()) {
      this.paint.reset();
    }
    TextRenderer.drawGravityText(this.paint, cvs, this.title, getPosX() + (getWidth() >> 1), getPosY() + 5, Typeface.DEFAULT_BOLD, 20, -16711681, 17);
    for (int i = 0; i < this.lines.length; i++) {
      // Lines start 35 px below the top and sit 20 px apart; a five-line text ends at 115 px.
      TextRenderer.drawGravityText(this.paint, cvs, this.lines[i], getPosX() + 25, getPosY() + 35 + i * 20, Typeface.DEFAULT, 18, -256, 20);
    }
  }
  
  @Override
  public boolean onScroll(MotionEvent down, MotionEvent current, float scrollX, float scrollY)
  {
    return false;
  }
  
  @Override
  public boolean onTouchDown(MotionEvent e)
  {
    super.onPress(e);
    return false;
  }
  
  @Override
  public boolean onFling(MotionEvent e, MotionEvent p, float xx, float yy)
  {
    return false;
  }
  
  @Override
  public boolean onTouchUp(MotionEvent e)
  {
    super.onRelease(e, this);
    return false;
  }
  
  @Override
  public boolean onTap(MotionEvent e)
  {
    this.bounds15.contains(e.getX(), e.getY());
    super.onOutsideTouch(e, this);
    return false;
  }
  
  @Override
  public void onLongPress(MotionEvent p) {}
  
  @Override
  public boolean onDoubleTap(MotionEvent p)
  {
    return false;
  }
  
  @Override
  public void onShowPress(MotionEvent e) {}
  
  @Override
  public void onShow()
  {
    // Matches setX, setY and setWidth below: x from 200 to 600 (width 400) and y from 90 to 390.
    this.bounds15 = new SyRectF(200.0F, 90.0F, 600.0F, 390.0F);
    setInitialized(true);
    setX(200);
    setY(90);
    setWidth(400);
    this.title = getContext2().getString(R.string.xxtx_inherit_info1);
    this.lines = TextRenderer.splitString(getContext2().getString(R.string.xxtx_inherit_info2), "|");
    // The view's bounds cover the whole 800x480 screen, not just the visible box.
    super.setBounds(new SyRectF(0.0F, 0.0F, 800.0F, 480.0F));
    super.init(false, true, null, null, 0, 0);
  }
  
  @Override
  public void onUpdate() {}
  
  @Override
  public void onDestroy() {}
}
