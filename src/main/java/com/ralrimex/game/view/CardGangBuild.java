/*
 * Renders one gang-building card in a 180-wide panel and turns a tap on its picture into a server
 * request or a toast. The owner sets index, count, maxCount and active, then calls setContext and
 * then loadResources. loadResources picks the title, picture and level prefix by index and builds
 * the sprite, the panel rectangle and the wrapped title lines, so draw and onTouch must not run
 * before it. draw paints a row of a shared name sheet, the tinted panel, the title lines, the
 * picture (greyed when inactive), the enter icon and the count text.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ExitRequest;
import com.ralrimex.net.OpenRequest;
import com.ralrimex.net.PauseRequest;
import com.ralrimex.net.ResetRequest;
import com.ralrimex.net.ReviveRequest;
import com.ralrimex.net.ToggleRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 帮会建筑
 */
public class CardGangBuild extends ViewState {

    /**
     * Picture for this building, chosen by index; its width centres the sprite and its height
     * places the title lines below it.
     */
    private Bitmap image;
    private Bitmap icon;
    /**
     * Strip of eight equal stacked rows; row number index is drawn at the card's top.
     */
    private Bitmap sheet;
    
    private String title;			   //标题
    /**
     * Prefix before the count; it stays empty for indexes 2, 5, 6 and 7, so their count reads like
     * "3/10".
     */
    private String unit = "";		   //等级
    private String toastText;		   //提示文本
    
    private int frameWidth;
    private int frameHeight;
    
    private Context context;
    
    private SpriteItem sprite;
    
    /**
     * count and maxCount form the "count/max" text, which is drawn only while count is above zero.
     */
    public int count;
    public int maxCount; 
    /**
     * Decides between sending a request and showing toastText on a tap, and whether the picture is
     * greyed.
     */
    public boolean active;
    /**
     * Selects building 0–7: it picks resources in loadResources, the sheet row in draw and the
     * request type in onTouch.
     */
    public int index;
    
    private String[] lines;
    private SyRectF rect;

    public void setContext(Context context) {
        this.context = context;
    }

    public void draw(Canvas canvas, Paint paint) {
    	
    	// Copies row number index of the sheet, centred on the 180-wide card: a 400-pixel-tall
    	// sheet gives frameHeight 50, so index 3 reads from source y 150.
    	BitmapDrawer.drawClipped(canvas, paint, sheet, getX() + 90 - frameWidth / 2, getY(), 0, index * frameHeight, frameWidth, frameHeight, 20);
    	
    	// Panel covers 180 by 140 pixels starting 15 below the top, behind the picture and the
    	// title.
    	rect.set(getX(), getY() + 15, getX() + 180, getY() + 155);
    	paint.setColor(-2117528);
    	paint.setAlpha(100);
    	canvas.drawRect(rect.getRect(), paint);
    	paint.reset();
    
        //绘制名称文字
        if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                TextRenderer.drawGravityText(paint, canvas, lines[i], getX() + 9, getY() + 17 +
                        image.getHeight() + i * 18, Typeface.DEFAULT, 16, -16777216, 20);
            }
        }
        
        //未激活
        if (!active) {
        	// Only the sprite uses the grey paint; the title lines were already drawn with the
        	// caller's paint.
        	paint = BitmapDrawer.getGrayPaint();          	 	//变灰
        }
        
        //绘制图片
        sprite.setBaseX(getX() + 90 - image.getWidth() / 2);
        sprite.setBaseY(getY() + 17);
        sprite.draw(canvas, paint);
        paint.reset();
        
        //激活时绘制进入图标
        if (active) {
        	BitmapDrawer.drawAligned(canvas, paint, icon, getX() + 45, getY() + 47, 20);
        }
        
        // 绘制等级/个数
        if (count > 0) {
        	TextRenderer.drawGravityText(paint, canvas, unit + count + "/" + maxCount, getX() + 56, getY() + 72, Typeface.DEFAULT, 16, -1, 20);
        }
    }
    
    public boolean onTouch(MotionEvent event) {
    	
    	// Only a hit on the picture counts; the method returns false whether or not it was hit.
    	if (sprite.onTap(event.getX(), event.getY())) {
        	MiscUtil.logInfo(getClass(), ">>>>>>> " + index);
        	if (active) {
        		// Indexes 0–4 and 7 each send their own request type; 5 and 6 match no case and
        		// send nothing.
        		switch (index) {
	    			case 0: {
	        			GameView.getInstance().sendRequest(new PauseRequest((short)1650));
	        			break;
	        		}
	        		case 1: {
	        			GameView.getInstance().sendRequest(new ExitRequest((short)1632));
	        			break;
	        		}
	        		case 2: {
	        			GameView.getInstance().sendRequest(new ToggleRequest((short)1844, 0));
	        			break;
	        		}
	        		case 3: {
	        			GameView.getInstance().sendRequest(new ResetRequest((short)1846));
	        			break;
	        		}
	        		case 4: {
	        			GameView.getInstance().sendRequest(new ReviveRequest((short)1860));
	        			break;
	        		}
	        		case 7: {
	        			GameView.getInstance().sendRequest(new OpenRequest((short)1616));
	        			break;
	        		}
			    }
		    } else {
		        // Inactive buildings show the shared hint string, which needs the context from
		        // setContext.
		        Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
		    }
        }
        return false;
    }

    public void loadResources() {
    	
    	// Layout size matches the 180 by 155 area that draw paints into.
    	setOffsetX(180);
		setOffsetY(155);
        rect = new SyRectF();
        
        sheet = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildNameFont, "SUBPAGE_IMG", true, context);
        frameWidth = sheet.getWidth();
    	// Eight stacked rows, one per index; integer division drops leftover pixels, so a 403-tall
    	// sheet still gives 50-pixel rows.
    	frameHeight = sheet.getHeight() / 8;
    	
    	switch (index) {
			case 0: {
				title = context.getResources().getString(R.string.xxtx_gangbuild_name1);
    	    	image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildBackground1, "SUBPAGE_IMG", true, context);
    	    	unit = context.getResources().getString(R.string.xxtx_level);
    	    	break;
        	}
        	case 1: {
        		title = context.getResources().getString(R.string.xxtx_gangbuild_name2);
    	    	image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildBackground2, "SUBPAGE_IMG", true, context);
    	    	unit = context.getResources().getString(R.string.xxtx_level);
    	    	break;
        	}
        	case 2: {
        		title = context.getResources().getString(R.string.xxtx_gangbuild_name3);
    	    	image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildBackground3, "SUBPAGE_IMG", true, context);
    	    	break;
        	}
        	case 3: {
        		title = context.getResources().getString(R.string.xxtx_gangbuild_name4);
    	    	image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildBackground4, "SUBPAGE_IMG", true, context);
    	    	unit = context.getResources().getString(R.string.xxtx_level);
    	    	break;
        	}
        	case 4: {
        		title = context.getResources().getString(R.string.xxtx_gangbuild_name5);
    	    	image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildBackground5, "SUBPAGE_IMG", true, context);
    	    	unit = context.getResources().getString(R.string.xxtx_level);
    	    	break;
        	}
        	case 5: {
        		title = context.getResources().getString(R.string.xxtx_gangbuild_name6);
    	    	image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildBackground6, "SUBPAGE_IMG", true, context);
    	    	break;
        	}
        	case 6: {
        		title = context.getResources().getString(R.string.xxtx_gangbuild_name7);
    	    	image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildBackground7, "SUBPAGE_IMG", true, context);
    	    	break;
        	}
        	case 7: {
        		title = context.getResources().getString(R.string.xxtx_gangbuild_name8);
    	    	image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildBackground8, "SUBPAGE_IMG", true, context);
    	    	break;
        	}
    	}
    	
    	// Wraps the title for a 170-pixel width at text size 16, inside the 180 panel; draw paints
    	// the resulting lines in order.
    	lines = TextRenderer.wrapText(new Paint(), title, 170, 16);
        
        sprite = new SpriteItem();
        sprite.setBitmap(image);
        
        //进入图标
    	icon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildButtonEnter, "SUBPAGE_IMG", true, context);
    	
    	//提示信息
    	toastText = context.getResources().getString(R.string.xxtx_gangbuild_name0);
    }
}
