package com.ralrimex.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.ralrimex.engine.GameView;
import com.ralrimex.main.uc.R;

/**
 * A sprite with a position, alignment, touch bounds, and press or hover overlays that are drawn
 * for one frame.
 */
public class SpriteItem {
	private Bitmap bitmap;
    private int x, y;
    private int drawX, drawY;
    private int width, height, offsetX, offsetY, baseX, baseY;
    private int layer = 0;
    public boolean debugBounds = false;
    private int align;
    int tintColor;
    public boolean useCustomBounds;
    private boolean pressAnimating;
    private boolean hoverAnimating;
    private int drawMode;
    public boolean useTintPaint;
	private Bitmap overlayBitmap;
    /**
     * Returns the bitmap.
     */
    public Bitmap getBitmap() {
    	return bitmap;
    }
    
    public void setOffsetX(int x) {
        this.offsetX = x;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetY(int y) {
        this.offsetY = y;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    /**
     * Also resets x. Alignment is applied again only by setAlign or setBitmap.
     */
    public void setBaseX(int baseX) {
        this.baseX = baseX;
        this.x = baseX;
    }
    public int getBaseX() {
    	return baseX;
    }
    public void setBaseY(int baseY) {
        this.baseY = baseY;
        this.y = baseY;
    }
    public int getBaseY() {
        return this.baseY;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }
    
    /**
     * The four offsets grow or shrink the hit box around the bitmap's width and height.
     */
    public void updateBounds(int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
    	this.drawX = this.x + getOffsetX();
        this.drawY = this.y + getOffsetY();
        getActiveBounds();
    	if (bitmap != null && bounds != null)
    		bounds.set( this.x + getOffsetX() + leftOffset, this.y + getOffsetY() + topOffset, this.x + getOffsetX( ) + width + rightOffset, this.y + getOffsetY() + height + bottomOffset );
    		 
    }
    
    public void setBitmap( Bitmap image ) {
        this.bitmap = image;
        // image must not be null. x and y go back to base before alignment, so the shift never
        // adds up.
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
        this.x = baseX;
        this.y = baseY;
        this.setAlign(this.align);
        getActiveBounds();
    }
    
    public void draw(Canvas g, Paint paint) {
        if (bounds != null) {
            // Keeps the draw position equal to x plus offset. SyRectF.offsetTo then scales it.
            if(drawX != this.x + getOffsetX()) {
                this.drawX = this.x + getOffsetX();
            }
            if(drawY != this.y + getOffsetY()) {
                this.drawY = this.y + getOffsetY();
            }
            bounds.offsetTo(drawX, drawY);
        }
        //set by onHover, drawn once
        if(hoverAnimating) {
        	if(tintColor != 0) {
        		paint.setColor(tintColor);
        	}
        	else {
        		paint.setColor(Color.YELLOW);
        	}
        	// The hover overlay is an alpha mask, drawn in the paint color: tintColor, or yellow
        	// when tintColor is 0. For a 110 pixel overlay the shift is (121 - 110) / 2 = 5.
        	BitmapDrawer.drawRotated(g, paint, overlayBitmap, 
        			//Note that the animation bitmap is bigger than this bitmap for 10%
        			//So we have to add this offset to get the upper left corner from center point
        			this.x + getOffsetX() - (overlayBitmap.getWidth()*11/10 - overlayBitmap.getWidth())/2,
        			this.y + getOffsetY() - (overlayBitmap.getHeight()*11/10 - overlayBitmap.getHeight())/2,
        			20, drawMode);   
        	// Recycled after one frame. The next hover must build a new overlay.
        	hoverAnimating = false;
        	pressAnimating = false;
        	overlayBitmap.recycle();
        	overlayBitmap = null;
        	// Reset so the tint color does not carry over to the bitmap drawn next.
        	paint.reset();
        }
        Paint pt = paint;
        if(useTintPaint) {
        	pt = BitmapDrawer.getGrayPaint();        	
        }
    	BitmapDrawer.drawRotated(g, pt, bitmap, this.x + getOffsetX(), this.y + getOffsetY(), 20, drawMode);
        		
        //set by onPress, drawn once
        if(pressAnimating) {
        	// For a 125 pixel overlay the shift is (156 - 125) / 2 = 15.
        	BitmapDrawer.drawRotated(g, pt, overlayBitmap, 
        			//Note that the animation bitmap is bigger than this bitmap for 25%
        			//So we have to add this offset to get the upper left corner from center point
        			this.x + getOffsetX() - (overlayBitmap.getWidth()*5/4 - overlayBitmap.getWidth())/2,
        			this.y + getOffsetY() - (overlayBitmap.getHeight()*5/4 - overlayBitmap.getHeight())/2,
        			20, drawMode);   
        	pressAnimating = false;
        	overlayBitmap.recycle();
        	overlayBitmap = null;
        }
        // Resets whichever paint was used, including the one from getGrayPaint.
        pt.reset();
        /**
         * Draw the bounding box
         */
        if (debugBounds) {
        	pt.setColor(Color.BLUE);
        	pt.setAlpha(100);
            if (bounds != null) {
                g.drawRect(bounds.getRect().left, bounds.getRect().top, bounds.getRect().right, bounds.getRect().bottom, pt);
            }
            else {
                // With no bounds yet, this only creates them. The box appears from the next frame.
                getActiveBounds();  
            }
        }
    }
    private SyRectF altBounds;
	public void setTintColor(int i) {
		this.tintColor = i;
	}
	/**
	 * Whether to make this item silent when its actions are triggered.
	 * Default is false.
	 */
	public boolean silent;
	public void setSilent(boolean value) {
		this.silent = value;
	}
	/** A disabled item is drawn with the gray paint. */
	public void setEnabled(boolean enabled) {
		this.useTintPaint = !enabled;
	}
	
    /**
     * Tests the point against the active bounds and plays a sound unless silent is set.
     */
    public boolean onTap(float x2, float y2) {
    	if(getActiveBounds().contains(x2, y2)) {
    		if(!silent) {
    			GameView.getInstance().getSoundEffects().playSound(R.raw.e2, 0);
    		}
    		return true;
    	}
    	return false;
    }
    
	public boolean onPress(float x2, float y2) {
	        if(getActiveBounds().contains(x2, y2)) {
	        	Matrix matrix = new Matrix();
	        	//the pressed overlay is 25% bigger than the bitmap
	        	matrix.postScale(1.25f, 1.25f);
	        	// Each hit makes a copy scaled by 1.25, which draw frees after one frame.
	        	overlayBitmap = Bitmap.createBitmap(bitmap, 0, 0, 
	        			bitmap.getWidth(), bitmap.getHeight(), matrix,true);
	        	pressAnimating = true;
	    		if(!silent) {
	    	    	GameView.getInstance().getSoundEffects().playSound(R.raw.e2, 0);
	    		}
	            return true;
	        }
        return false;
    }

    public boolean onHover( float x2, float y2 ) {
	        if( getActiveBounds().contains( x2, y2 ) ) {
	        	Matrix matrix = new Matrix();
	        	//the hover overlay is 10% bigger than the bitmap
	        	matrix.postScale(1.1f, 1.1f);
	        	overlayBitmap = Bitmap.createBitmap(bitmap, 0, 0, 
	        			bitmap.getWidth(), bitmap.getHeight(), matrix,true);
	        	//If hover, create an alpha map
	        	overlayBitmap = overlayBitmap.extractAlpha();
	    		if(!silent) {
	    			GameView.getInstance().getSoundEffects().playSound(R.raw.e2, 0);
	    		}
	            hoverAnimating = true;
	            return true;
	        }
        return false;
    }  
    //Returns the bounds for action listeners. If useCustomBounds is set to true and
    //the customized bounds exists, then this will be returned, otherwise return the
    //bounds generated based on bitmap.
    private SyRectF bounds;
    /**
     * Custom bounds win only when useCustomBounds is set and altBounds exists. Otherwise bounds
     * are built once from baseX and baseY, not from the aligned x and y.
     */
    public SyRectF getActiveBounds() {
    	if(useCustomBounds && altBounds != null)
    		return altBounds;
    	else {
    		if (bounds == null && bitmap != null) {
    			bounds = new SyRectF(baseX, baseY, baseX+width, baseY+height);
    		}
    		return bounds;
    	}
    }
    
	//moves the drawing position according to the anchor flags
	public void setAlign(int align) {
		// Shifts x and y from their current values, so calling it twice shifts twice. Example:
		// align 3 on a 64 by 32 bitmap moves x by -32 and y by -16. Values not listed leave the
		// position unchanged.
		this.align = align;
		if(this.align != 0) {
		     if(this.align == 2) {
		         y = y - height / 2;
		     }
		     else if(this.align == 1) {
		         x = x - width / 2;
		     }
		     else if(this.align == 16) {
			     //do nothing at the upper left corner
		     }
		     else if(this.align == 32) {
		         y = y - height;
		     }
		     else if(this.align == 4) {
                 //do nothing at the upper left corner
		     }
		     else if(this.align == 8) {
		         x = x - width;
		     }
		     else if(this.align == 20) {
		    	 //do nothing at the upper left corner
		     }
		     else if(this.align == 17) {
		    	 x = x - width/2;		     
		     }
		     else if(this.align == 24) {
		    	 x = x - width;
		     }
		     else if(this.align == 6) {
		    	 y = y - height/2;
		     }
		     else if(this.align == 3) {
		    	 y = y - height/2;
		    	 x = x - width/2;
		     }
		     else if(this.align == 10) {
		    	 y = y - height/2;
		    	 x = x - width;
		     }
		     else if(this.align == 36) {
		    	 y = y - height;
		     }
		     else if((this.align&0x21) == 33) {
		    	 y = y - this.height;
		    	 x = x - this.width/2;
		     }
		     else if((this.align&0x28) == 40) {
		    	 y = y - this.height;
		    	 x = x - this.width;
		     }
		}
	}
	
    public void setDrawMode(int mode) {
        drawMode = mode; 
    }
}
