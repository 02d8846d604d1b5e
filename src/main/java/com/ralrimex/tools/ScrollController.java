/*
 * Turns gesture callbacks into a vertical offset and a matching progress value, clamped to
 * moveRange in one of two directions. onScroll moves the offset directly, while onFling only arms
 * a speed and a direction flag. updateOffset, called repeatedly by the owner, then moves the
 * offset and lowers the speed by 2 per call until it reaches 0 or a limit. Touch down inside the
 * content area, scroll, fling and resetScroll all cancel a running fling. contentArea must be set
 * before the touch callbacks run, because they read it without a null check; each callback returns
 * false.
 */
package com.ralrimex.tools;

import android.view.MotionEvent;

public class ScrollController {
    
	/**
	 * Without reversed it stays within -moveRange..0, and with reversed within 0..moveRange, as
	 * onScroll clamps it.
	 */
	int offsetY;
	
	public SyRectF contentArea;
	
	public SyRectF secondaryArea;
	
	private int moveRange;
	
	private float speed;
	
	private float flingSpeed;
	
	public boolean reversed;
	
    /**
     * Each gesture clears both flags before setting at most one of them.
     */
    private boolean flingingUp;
    
    private boolean flingingDown;

    /**
     * Derived as -offsetY * maxProgress / moveRange with integer division, except in the secondary
     * area, where progress drives offsetY instead.
     */
    int progress;
    
    private int maxProgress;
    
    /**
     * A fling needs the finger to travel more than this many pixels vertically and a velocityY
     * magnitude above minVelocity.
     */
    private float minDistanceY = 50f;
    
    private float minVelocity = 20f;
    
    /**
     * Worked fling with flingSpeed 20: speeds 18, 16, ..., 2, 0 are applied in turn, moving
     * offsetY 90 in total unless a limit stops it sooner.
     */
    public void updateOffset() {

        if (flingingUp) {

            speed -= 2.0f;

            offsetY -= (int) (speed);

            if(!reversed){
                // Math.abs fits here because in this mode offsetY stays at or below 0.
                if(Math.abs(offsetY) >= moveRange) {
                    speed=0;
                    offsetY = -moveRange;
                    flingingUp = false;
                }

                if (speed <= 0) {
                    speed = 0;
                    flingingUp = false;
                } 
            }else{
                if(offsetY <= 0){
                	offsetY = 0;
                	speed = 0.0f;
                	flingingUp = false;
                }
                
                if (speed <= 0) {
                    speed = 0;
                    flingingUp = false;
                }
            }


            // Skips the progress update until a range is set, so there is no division by zero.
            if (moveRange != 0) {
                progress = -offsetY * maxProgress / moveRange;
            }

        }

        if (flingingDown) {
            speed -= 2.0f;
            offsetY += (int) (speed);
            
            if(!reversed){
                if (offsetY >= 0) {
                    speed = 0;
                    offsetY = 0;
                    flingingDown = false;
                } 
    
                if (speed <= 0) {
                    speed = 0;
                    flingingDown = false;
                }
            }else{
            	MiscUtil.logInfo(getClass(), "offsetY "+offsetY+" moveRange"+moveRange);
            	if(Math.abs(offsetY) >= moveRange) {
                    offsetY = moveRange;
                    speed = 0;
                    flingingDown = false;
                } 
    
                if (speed <= 0) {
                    speed = 0;
                    flingingDown = false;
                }
            }

            if (moveRange != 0) {
                progress = -offsetY * maxProgress / moveRange;
            }
        }
        
        setProgress(progress);
    }

    public void setFlingSpeed(float fling) {
        this.flingSpeed = fling;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setContentArea(SyRectF y) {
        contentArea = y;
    }

    public void setReversed(boolean b){
        reversed=b;
    }
    
    public boolean onTouchDown(MotionEvent e){
        if(contentArea.contains(e.getX(),e.getY())){
            flingingUp=false;
            flingingDown=false; 
            speed=0;
        }
        return false;
    }

    /**
     * distanceY follows GestureDetector and is positive when the finger moves up; subtracting it
     * lowers offsetY, so -100 with distanceY 30 becomes -130 before clamping.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    	
    	// Any scroll cancels a fling, even one outside the content area.
    	flingingUp=false;
        flingingDown=false; 
        speed=0;
		
        if(contentArea.contains(e2.getX(),e2.getY())){
        	MiscUtil.logInfo(getClass(), "distanceY "+distanceY);
        	offsetY = (int) (offsetY - distanceY);
            MiscUtil.logInfo(getClass(), "offsetY "+offsetY);
            MiscUtil.logInfo(getClass(), "moveRange "+moveRange);
        
        
	        if(!reversed){
	            if (offsetY <= -moveRange) {
	                offsetY = -moveRange;
	                MiscUtil.logInfo(getClass(), "offsetY2 "+offsetY);
	            }
	            
	            if(offsetY>=0){
	                offsetY=0;
	            }
	        }else{
	            if (offsetY >= moveRange) {
	                offsetY = moveRange;
	                MiscUtil.logInfo(getClass(), "offsetY2 "+offsetY);
	            }
	            if(offsetY<=0){
	                offsetY=0;
	            }
	        }

	        if (moveRange != 0) {
	            progress = -offsetY * maxProgress / moveRange;
	        }
        }
        
        // A drag that starts or currently sits inside the optional secondary area sets progress
        // first and derives offsetY from it. With maxProgress 100, moveRange 400, progress 20 and
        // distanceY -10, progress becomes 30 and offsetY -120. This can run in the same call as
        // the content branch and then overrides its offset.
        if(secondaryArea!=null){
	        
	       if(secondaryArea.contains(e1.getX(), e1.getY())||secondaryArea.contains(e2.getX(),e2.getY())){
    	                 
             // The compound assignment truncates the float result back to int.
             progress-=distanceY;
             
             if(progress>maxProgress) progress=maxProgress;
             if(progress<0) progress=0;
             
                offsetY = -progress * moveRange / maxProgress;
	        }
         }
        
        return false;
    }


    public int getOffsetY() {
        return offsetY;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
    
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
  
        flingingUp=false;
        flingingDown=false; 
        speed=0;

        if (contentArea.contains(e2.getX(), e2.getY())) {

            // A finger that moved up by more than minDistanceY means a fling up; in both
            // directions the speed is set to flingSpeed whatever velocityY is.
            if(e1.getY()-e2.getY()>minDistanceY){
            	
                if(Math.abs(velocityY)>minVelocity){
                    speed = flingSpeed;
                    flingingUp = true;
                }
            }else if(e2.getY()-e1.getY()>minDistanceY){
                if(Math.abs(velocityY)>minVelocity){
                    speed = flingSpeed;
                    flingingDown = true;
                }
            }


        }
        return false;
    }

    /**
     * Returns to the start position with no fling pending.
     */
    public void resetScroll() {
        flingingUp=false;
        flingingDown=false; 
        speed=0;      
        this.progress=0;
        this.offsetY=0;;
    }

    public void setMoveRange(int i) {
        moveRange = i;
    }
    
}
