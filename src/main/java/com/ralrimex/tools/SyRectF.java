/*
 * A rectangle for touch tests that keeps the same box in two forms. The inherited RectF fields
 * hold screen coordinates: design coordinates times the game view's X and Y scale, then times an
 * extra zoom factor. getRect returns the unscaled design box. set, offset and offsetTo move both
 * forms together. setCenteredScale only stores its values, so applyScale must run afterwards for
 * them to take effect.
 */
package com.ralrimex.tools;

import android.graphics.RectF;

import com.ralrimex.engine.GameView;

/**
 * 
 * A class used to measure the rectangle for touch detection purpose
 *
 */
public class SyRectF extends RectF {

    private float rawLeft;
    private float rawTop;
    private float rawRight;
    private float rawBottom;
    private RectF rect;
    /**
     * These are view-scaled but not zoomed. applyScale multiplies them afresh on each call, so
     * repeated calls don't compound.
     */
    private float baseLeft;
    private float baseTop;
    private float baseRight;
    private float baseBottom;
    private float scaledLeft;
    private float scaledTop;
    private float scaledRight;
    private float scaledBottom;
    /**
     * An extra zoom on top of the view scale; 1 leaves the screen box unchanged.
     */
    private float scale  = 1;
    public SyRectF() {
    }
    
    public SyRectF(float left, float top, float right, float bottom) {
    	setBounds(left, top, right, bottom);
    }

    public RectF getRect() {
        if (rect == null) {
            rect = new RectF();
            rect.set(rawLeft, rawTop, rawRight, rawBottom);
        }
        return rect;
    }

    private void setBounds(float left, float top, float right, float bottom) {
        this.rawLeft = left;
        this.rawRight = right;
        this.rawTop = top;
        this.rawBottom = bottom;
        //map each coordinate onto the bounds it will be actually using
        this.baseLeft = (float)(left * GameView.getInstance().getScaleX());
        this.baseTop = (float)(top * GameView.getInstance().getScaleY());
        this.baseRight = (float)(right * GameView.getInstance().getScaleX());
        this.baseBottom = (float)(bottom * GameView.getInstance().getScaleY());
        applyScale();
    }

    private boolean centered;
    public void setCenteredScale(boolean value, float scale) {
    	centered = value;
    	this.scale = scale;
    }
    public void applyScale() {
        //when centered, keep the scaled rect centered on the 800 by 480 screen
    	if(centered) {
    		// For example, with scale 1.5 and a view X scale of 1, the shift is (1.5*800-800)/2 =
    		// 200. A left edge at 400 then becomes 400*1.5-200 = 400, so the screen center stays
    		// fixed.
    		scaledLeft = baseLeft*scale - (scale*800*GameView.getInstance().getScaleX()-800*GameView.getInstance().getScaleX())/2;
	        scaledTop = baseTop*scale - (scale*480*GameView.getInstance().getScaleY()-480*GameView.getInstance().getScaleY())/2;
	        scaledRight = baseRight*scale - (scale*800*GameView.getInstance().getScaleX()-800*GameView.getInstance().getScaleX())/2;
	        scaledBottom = baseBottom*scale - (scale*480*GameView.getInstance().getScaleY()-480*GameView.getInstance().getScaleY())/2;
    	}
    	else {
	        scaledLeft = baseLeft*scale;
	        scaledTop = baseTop*scale;
	        scaledRight = baseRight*scale;
	        scaledBottom = baseBottom*scale;
    	}
        
        if (rect != null) {
            rect.set(rawLeft, rawTop, rawRight, rawBottom);
        }        
        super.set(scaledLeft, scaledTop, scaledRight, scaledBottom);
    }

    @Override
    public void set(float left, float top, float right, float bottom) {
        setBounds(left, top, right, bottom);
    }

    @Override
    public void offset(float dx, float dy) {
        if (rect != null) {
            rect.offset(dx, dy);
        }
        // The deltas are in design units, so rect moves by them raw, while the screen box gets the
        // same view scale and zoom as its stored edges.
        super.offset((float)(dx*GameView.getInstance().getScaleX())*scale, (float)(dy*GameView.getInstance().getScaleY())*scale);
    }

    @Override
    public void offsetTo(float newLeft, float newTop) {
        if (rect != null) {
            rect.offsetTo(newLeft, newTop);
        }
        super.offsetTo((float)(newLeft*GameView.getInstance().getScaleX())*scale, (float)(newTop*GameView.getInstance().getScaleY())*scale);
    }
}
