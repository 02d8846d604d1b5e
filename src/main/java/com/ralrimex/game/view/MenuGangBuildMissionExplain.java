/*
 * A modal panel that draws a translucent rounded box at a fixed screen spot, shows optional title
 * lines, and shows the gangInfo description wrapped into detail lines. onShow fixes the geometry
 * and wraps the text, so gangInfo must be set before it runs. onDraw only reads the prepared
 * arrays, and onTap hands taps outside panelRect to onOutsideTouch.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.model.GangMemberInfo;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuGangBuildMissionExplain
  extends SubViewInterface
{
  private String[] detailLines;
  private GangMemberInfo gangInfo;
  private SyRectF panelRect;
  private String[] titleLines;
  
  @Override
  public void onDraw(Canvas canvas)
  {
    paint.setAlpha(200);
    canvas.drawRoundRect(panelRect.getRect(), 10.0F, 10.0F, paint);
    // The reset drops the alpha of 200 set for the box, and it only happens once the view reports
    // itself initialized.
    if (isInitialized()) {
      paint.reset();
    }
    int i;
    if (titleLines != null) {
      for (i = 0; i < titleLines.length; i++) {
        TextRenderer.drawGravityText(paint, canvas, titleLines[i], 20 + getX(), getY() + 10 + 30 * i, Typeface.DEFAULT, 0, -1, 20);
      }
    }
    if (detailLines != null) {
      for (i = 0; i < detailLines.length; i++) {
        // Detail rows start 80 px below the first title row, which leaves room for three titles at
        // 10, 40 and 70; the third detail line lands at getY() + 150.
        TextRenderer.drawGravityText(paint, canvas, detailLines[i], 20 + getX(), getY() + 90 + 30 * i, Typeface.DEFAULT, 0, -1, 20);
      }
    }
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
    panelRect = new SyRectF(250.0F, 140.0F, 550.0F, 340.0F);
    setModal(true);
    setX(250);
    setY(140);
    // The width 280 is 20 less than the 300 px panel, which matches the 20 px left margin used
    // when drawing.
    detailLines = TextRenderer.wrapText(paint, gangInfo.description, 280, 18);
    super.setBounds(new SyRectF(0.0F, 0.0F, 800.0F, 480.0F));
    super.init(false, true, null, null, 0, 0);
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
    // a tap outside the panel closes it
    if (!panelRect.contains(event.getX(), event.getY())) {
      super.onOutsideTouch(event, this);
    }
    return false;
  }
  
  @Override
  public void onDestroy() {}
}
