/*
 * loadingImage is null until onShow loads it from the bitmap cache, so onShow must run before
 * onDraw. The 800x480 screen size is fixed in onDraw, and no input handler here takes any action.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;

/**
 * 黑色背景上居中显示图片的全屏等待画面
 */
public class MenuWaitting extends SubViewInterface {
  private Bitmap loadingImage;

  @Override
  public void onDraw(Canvas canvas) {
    // The shared paint stays black after this fill, because nothing resets it.
    paint.setColor(Color.BLACK);
    canvas.drawRect(0, 0, 800, 480, paint);
    // The point (400, 240) is half of 800x480, which is the screen centre.
    BitmapDrawer.drawAligned(canvas, paint, loadingImage, 400.0F, 240.0F, 3);
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                         float velocityY) {
    // Each boolean input handler here returns false and does nothing else.
    return false;
  }

  @Override
  public boolean onTouchDown(MotionEvent event) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                          float distanceY) {
    return false;
  }

  @Override
  public boolean onTouchUp(MotionEvent event) {
    return false;
  }

  @Override
  public boolean onTap(MotionEvent event) {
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

    loadingImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder2
        + UiResourceNames.loginLogo, "STATE_IMG", true, getContext2());
  }

  @Override
  public void onUpdate() {

  }

  @Override
  public void onDestroy() {

  }

}
