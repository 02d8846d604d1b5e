/*
 * Plays a one-shot success or failure animation and then closes itself. mode selects the
 * animation: 1 means success, any other value means failure; it is read in onDraw and onUpdate, so
 * it must be set before the first update. onShow loads both sprites at frame 0. Each onUpdate
 * turns on the game view's touch mask and advances the chosen sprite until its last frame, then
 * closes the page. onDestroy turns the mask off and frees both sprites, so input stays masked for
 * the whole animation.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;

public class MenuEquipOperationAni
  extends SubViewInterface
{
  /**
   * Only the value 1 selects the success animation; 0, 2 or any other value plays the failure one.
   */
  public int mode;
  private AnimatedSprite successAni;
  private AnimatedSprite failAni;
  float scaleX = 1.0F;
  float scaleY = 1.0F;
  
  @Override
  public void onDraw(Canvas cvs)
  {
    if (this.mode == 1) {
      // The sprite is drawn 400, 240 from the view origin, the centre of an 800x480 area.
      this.successAni.draw(cvs, this.paint, 0, getPosX() + 400, getPosY() + 240, false);
    } else {
      this.failAni.draw(cvs, this.paint, 0, getPosX() + 400, getPosY() + 240, false);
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
    this.successAni = new AnimatedSprite("assets/ani/JSCG.ani", "ani/", GameView.getInstance().getContext());
    this.successAni.setFrame(0, 0);
    this.failAni = new AnimatedSprite("assets/ani/jssb.ani", "ani/", GameView.getInstance().getContext());
    this.failAni.setFrame(0, 0);
  }
  
  @Override
  public void onUpdate()
  {
    // Set again on every update, so the mask stays on even if something else clears it while the
    // animation runs.
    GameView.getInstance().setTouchMask(true);
    if (this.mode == 1)
    {
      if (this.successAni != null) {
        // The page closes on the first update after the last frame is reached, so the last frame
        // is drawn at least once.
        if (!this.successAni.isLastFrame(0)) {
          this.successAni.advance(0);
        } else {
          GameView.getInstance().closePage(this);
        }
      }
    }
    else if (this.failAni != null) {
      if (!this.failAni.isLastFrame(0)) {
        this.failAni.advance(0);
      } else {
        GameView.getInstance().closePage(this);
      }
    }
  }
  
  @Override
  public void onDestroy()
  {
    // Turning the mask off here frees input once the page closes.
    GameView.getInstance().setTouchMask(false);
    if (this.successAni != null) {
      this.successAni.dispose();
    }
    if (this.failAni != null) {
      this.failAni.dispose();
    }
  }
}
