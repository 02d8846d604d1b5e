/*
 * Plays an upgrade result animation with a sound and then closes itself. resultCode 0 selects the
 * success animation and any other value the failure one, so resultCode must be set before onShow.
 * onShow picks the file, loads it at frame 0 and plays the sound. onUpdate advances the sprite on
 * even frame counts and closes the page once the last frame is reached. onDestroy frees the
 * sprite.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.main.uc.R;

public class MenuEquipUpdateResult
  extends SubViewInterface
{
  private AnimatedSprite resultAni;
  /**
   * Only 0 counts as success; every other value shows the failure animation.
   */
  public int resultCode;
  private int posX;
  private int posY;
  int resultAniRes;
  
  @Override
  public void onDraw(Canvas cvs)
  {
    // The alpha only lasts until the reset below, which happens once onShow has run.
    this.paint.setAlpha(200);
    if (isInitialized()) {
      this.paint.reset();
    }
    // Drawn at screen point (400, 240), regardless of the (300, 190) position set in onShow.
    this.resultAni.draw(cvs, this.paint, 0, 400, 240, false);
  }
  
  @Override
  public boolean onScroll(MotionEvent down, MotionEvent current, float scrollX, float scrollY)
  {
    return false;
  }
  
  @Override
  public boolean onTouchDown(MotionEvent e)
  {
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
    return false;
  }
  
  @Override
  public boolean onTap(MotionEvent e)
  {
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
    this.posX = 300;
    this.posY = 190;
    setX(this.posX);
    setY(this.posY);
    String fname;
    // Both branches use the same sound resource; only the animation file differs.
    if (this.resultCode == 0)
    {
      fname = "qianghuachenggong.ani";
      this.resultAniRes = R.raw.e10;
    }
    else
    {
      fname = "qianghuashibai.ani";
      this.resultAniRes = R.raw.e10;
    }
    this.resultAni = new AnimatedSprite("assets/ani/" + fname, "ani/", GameView.getInstance().getContext());
    this.resultAni.setFrame(0, 0);
    GameView.getInstance().getSoundEffects().playSound(this.resultAniRes, 0);
  }
  
  @Override
  public void onUpdate()
  {
    if (this.resultAni != null)
    {
      // advance the animation every other frame
      if (GameView.getInstance().getFrameCount() % 2 == 0) {
        this.resultAni.advance(0);
      }
      // Checked on every update, so the page closes on the first update after the sprite reaches
      // its last frame.
      if (this.resultAni.isLastFrame(0)) {
        GameView.getInstance().closePage(this);
      }
    }
  }
  
  @Override
  public void onDestroy()
  {
    if (this.resultAni != null) {
      this.resultAni.dispose();
    }
  }
}
