/*
 * Shows a translucent rounded box of description text that is chosen by stageId and difficulty.
 * Callers set both public fields before onShow, which fixes the box at (100,160)-(700,320), looks
 * up the matching string resource and lays it out once into textLayout, 550 wide. onShow then
 * gives the base view the whole 800x480 screen as its bounds. onDraw paints the box and then the
 * stored layout, while taps that land outside the box go to the base class's onOutsideTouch.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameColors;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 说明框
 */
public class MenuCopy2Explain extends SubViewInterface {
    
    /**
     * Box rectangle in screen coordinates, matching the position set by setX/setY; onDraw and
     * onTap both use it, so it must not change without moving the position too.
     */
    private SyRectF bounds11;
    
    public int stageId;
    /**
     * Only 0 and 1 pick a text, mapping to the _n and _h string resources of the stage.
     */
    public int difficulty;
    private String description;//描述
    /**
     * Stays null until onShow runs, so onDraw skips the text before then.
     */
    private GridData textLayout;
    
    @Override
    public void onDraw(Canvas canvas) {
        // Alpha 200 of 255 lets the screen behind show through the box.
        paint.setAlpha(200);
        canvas.drawRoundRect(bounds11.getRect(), 10f, 10f, paint);
        if(isInitialized()) {
            // Clears the alpha and any other paint settings so they do not carry into the text
            // drawing; this runs only after onShow has set the initialized flag.
            paint.reset();
        }
        if(textLayout != null) {
            // Text starts 20 px right of and 30 px below the box corner, at (120,190) for the
            // position set in onShow.
            TextRenderer.drawLayout(paint, canvas, textLayout,
                    getX()+ 20, getY() + 30, 22, GameColors.paletteYellow, Typeface.DEFAULT, 20, null, 0);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        // Passes the press to the base class so it can pair it with the release in onTouchUp.
        super.onPress(event);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        super.onRelease(e, this);
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        // Any tap outside the 600x160 box counts as an outside touch; a tap at (50,200) is left of
        // x=100 and goes to onOutsideTouch, while one at (400,200) does nothing.
        if(!bounds11.contains(e.getX(), e.getY())) {
            super.onOutsideTouch(e, this);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }
    
    /**
     * 在打开页面之前准备初始化参数
     */
    @Override
    public void onShow() {
        bounds11 = new SyRectF(100f, 160f, 700f, 320f);
        setInitialized(true);
        setX(100);
        setY(160);
        // 根据关卡和难度选择相应说明
        switch(stageId) {
            case 13:
                switch(difficulty) {
                    case 0:
                        description = getContext2().getString(R.string.xxtx_menucopy2_30_n);
                        break;
                    case 1:
                        description = getContext2().getString(R.string.xxtx_menucopy2_30_h);
                    break;
                }
                break;
            case 16:
                switch(difficulty) {
                   case 0:
                       description = getContext2().getString(R.string.xxtx_menucopy2_15_n);
                       break;
                   case 1:
                       description = getContext2().getString(R.string.xxtx_menucopy2_15_h);
                       break;
                }
                break;
            case 19:
                switch(difficulty) {
                    case 0:
                        description = getContext2().getString(R.string.xxtx_menucopy2_25_n);
                        break;
                    case 1:
                        description = getContext2().getString(R.string.xxtx_menucopy2_25_h);
                       break;
                }
                break;
            case 20:
                switch(difficulty) {
                    case 0:
                        description = getContext2().getString(R.string.xxtx_menucopy2_20_n);
                        break;
                    case 1:
                        description = getContext2().getString(R.string.xxtx_menucopy2_20_h);
                       break;
                }
                break;
            case 21:
                switch(difficulty) {
                    case 0:
                        description = getContext2().getString(R.string.xxtx_menucopy2_35_n);
                        break;
                    case 1:
                        description = getContext2().getString(R.string.xxtx_menucopy2_35_h);
                       break;
                }
                break;
            case 22:
                switch(difficulty) {
                    case 0:
                        description = getContext2().getString(R.string.xxtx_menucopy2_40_n);
                        break;
                    case 1:
                        description = getContext2().getString(R.string.xxtx_menucopy2_40_h);
                       break;
                }
                break;
            case 23:
                switch(difficulty) {
                    case 0:
                        description = getContext2().getString(R.string.xxtx_menucopy2_45_n);
                        break;
                    case 1:
                        description = getContext2().getString(R.string.xxtx_menucopy2_45_h);
                       break;
                }
                break;
            case 24:
                switch(difficulty) {
                    case 0:
                        description = getContext2().getString(R.string.xxtx_menucopy2_50_n);
                        break;
                    case 1:
                        description = getContext2().getString(R.string.xxtx_menucopy2_50_h);
                       break;
                }
                break;
        }
        // Runs after the switch so the layout always comes from the text picked just above; the
        // width 550 leaves margins inside the 600 px box.
        textLayout = TextRenderer.layoutRichText(paint, description, 550, 20);
        // Bounds cover the whole 800x480 screen rather than the box, so taps outside the box still
        // reach onTap.
        super.setBounds(new SyRectF(0f, 0f, 800f, 480f));
        super.init(false, true, null, null, 0, 0);
    }

    @Override
    public void onUpdate() {
        
    }

    @Override
    public void onDestroy() {
        
    }

}
