/*
 * Plays the role level-up animation once and then closes itself. onShow loads the sprite, sets it
 * to frame 0 and plays a sound. onUpdate advances it every second frame while keeping the global
 * touch mask on, and onDestroy clears the mask and disposes the sprite. Every touch handler
 * ignores input.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.MiscUtil;

/*
 * 人物升级动画
 */
public class MenuRoleUpdate extends SubViewInterface {
    /**
     * Both offsets are set to 0 in onShow, which places the page at the origin.
     */
    private int offsetX;
    private int offsetY;
    private AnimatedSprite animation;

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn 350 pixels right of and 240 pixels below the page origin, using animation index 0.
        this.animation.draw(canvas , this.paint , 0 ,  getX() + 400 - 50 , getY() + 240 ,false);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {  
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float dx, float dy) {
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
    public void onLongPress(MotionEvent event) {}

    @Override
    public boolean onDoubleTap(MotionEvent event) {  
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {  
        
    }

    @Override
    public void onShow() {
        this.offsetX = 0;
        this.offsetY = 0;
        this.setX(offsetX);
        this.setY(offsetY);
        animation = new AnimatedSprite(new StringBuilder("assets/ani/").append("renwushengji.ani").toString(), "ani/", GameView.getInstance().getContext());
        animation.setFrame(0, 0);
        GameView.getInstance().getSoundEffects().playSound(R.raw.e6 , 0);
    }

    @Override
    public void onUpdate() {
        // Set on every update so input stays blocked while the animation runs. onDestroy turns it
        // off again.
        GameView.getInstance().setTouchMask(true);
        
        if (this.animation != null) {	
            // Advancing only on even frame counts plays the animation at half the game-loop rate.
            if (GameView.getInstance().getFrameCount() % 2 == 0) {
                this.animation.advance(0);
            }
            MiscUtil.logInfo(getClass(),"animotion.getFrameIdx(0)" + this.animation.getFrame(0));
            // Once the last frame is reached the page closes itself, so the animation shows only
            // once.
            if (this.animation.isLastFrame(0)) {
                GameView.getInstance().closePage(this);
            }
        }
        
    }

    @Override
    public void onDestroy() {
        GameView.getInstance().setTouchMask(false);
        if (this.animation != null) {
            this.animation.dispose();
            
        }
    }
}
