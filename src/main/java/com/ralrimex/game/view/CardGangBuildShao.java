/*
 * Shows one gang-building option card of type 1 to 3, taken from member.id: a badge, a sheet row,
 * the level, the count and an amount with a status-based suffix, plus one action button.
 * loadResources needs setContext first; it copies the member values and loads the images. draw
 * paints them and greys the button when state is above zero, or when type 3 is shown to a player
 * below VIP level 5. onTouch sends a LeaveRequest carrying the type only when state is 0 and that
 * VIP rule is met.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GangMemberInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.LeaveRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 帮会建筑
 */
public class CardGangBuildShao extends ViewState {

    /**
     * Badge chosen by type; it stays null for types outside 1 to 3.
     */
    private Bitmap badgeImage;
    /**
     * Sheet of four stacked rows; draw takes row type minus one.
     */
    private Bitmap frameSheet;
    
    private SpriteItem button;

    private String titleText;
    private String subtitleText;
    private String footerText;

    private Context context;

    private SyRectF rect;

    public GangMemberInfo member;
    
    /**
     * 0 keeps the button live; a value above zero greys it in draw, and onTouch acts only on 0.
     */
    public int state;
    /**
     * Copied from member.id; it picks the badge and the sheet row and goes into the request.
     */
    private int type;
    private int level;
    private int amount;
    /**
     * member.amount followed by one of two suffixes, chosen by member.status in loadResources.
     */
    private String rewardText;
    
    private int frameWidth;
    private int frameHeight;

    public void setContext(Context context) {
        this.context = context;
    }

    public void draw(Canvas canvas, Paint paint) {
    	 
    	// Row for the type: a 200-tall sheet gives frameHeight 50, so type 2 reads from source y
    	// 50.
    	BitmapDrawer.drawClipped(canvas, paint, frameSheet, getX() + 150, getY() + 4, 0, (type - 1) * frameHeight, frameWidth, frameHeight, 20);
    	
        rect.set(getX(), getY(), getX() + 290, getY() + 90);
        paint.setColor(-2117528); 
        paint.setAlpha(100);
        canvas.drawRect(rect.getRect(), paint);
        paint.reset();
        
        //绘制图标和文字
        BitmapDrawer.drawAligned(canvas, paint, badgeImage, getX() + 4, getY() + 4, 20);
        TextRenderer.drawGravityText(paint, canvas, titleText, getX() + 95, getY() + 24,
                Typeface.DEFAULT, 16, 0, 20);
        // Each value sits right of its label at x+140, a few pixels lower, in its own colour.
        TextRenderer.drawGravityText(paint, canvas, "" + level, getX() + 140, getY() + 29,
                Typeface.DEFAULT, 16, -63744, 20);
        TextRenderer.drawGravityText(paint, canvas, subtitleText, getX() + 95, getY() + 44,
                Typeface.DEFAULT, 16, 0, 20);
        TextRenderer.drawGravityText(paint, canvas, "" + amount, getX() + 140, getY() + 49,
                Typeface.DEFAULT, 16, -1230353, 20);
        TextRenderer.drawGravityText(paint, canvas, footerText, getX() + 95, getY() + 64,
                Typeface.DEFAULT, 16, 0, 20);
        TextRenderer.drawGravityText(paint, canvas, rewardText, getX() + 140, getY() + 65,
                Typeface.DEFAULT, 16, -13014801, 20);
        
        if (state > 0) {
        	paint = BitmapDrawer.getGrayPaint();          	 	//变灰
        }
        // Type 3 requires VIP level 5, matching the check in onTouch and the VIP5 note drawn
        // below.
        if (type == 3 && GameData.getInstance().getPlayer().vipLevel < 5) {
        	paint = BitmapDrawer.getGrayPaint();          	 	//变灰
        }
        //绘制按钮
        button.setBaseX(getX() + 200);
        button.setBaseY(getY() + 25);
        button.draw(canvas, paint);
        // Resets whichever paint is current, which is the grey one when either rule applied.
        paint.reset();
        
        if (type == 3) {
        	TextRenderer.drawGravityText(paint, canvas, "VIP5可享受", getX() + 206, getY() + 65,
                    Typeface.DEFAULT, 14, -63744, 20);
        }
    }
    
    public boolean onTouch(MotionEvent event) {
    	
    	 // Taps do nothing unless state is 0, and type 3 also needs VIP level 5 or higher; the
    	 // method returns false either way.
    	 if (button.onTap(event.getX(), event.getY())) {
             if (state == 0) {
            	 MiscUtil.logInfo(getClass(), ">>>>>>id " + type);
            	 if (type != 3 || GameData.getInstance().getPlayer().vipLevel >= 5) {
            		 GameView.getInstance().sendRequest(new LeaveRequest((short)1652, type));
            	}
             }
         }
         return false;
    }

    public void loadResources() {
    	
    	setOffsetX(290);
		setOffsetY(90);
    	
        rect = new SyRectF();
        frameSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildXiangFont, "SUBPAGE_IMG", true, context);
        frameWidth = frameSheet.getWidth();
    	// Integer division means a 202-tall sheet still gives 50-pixel rows.
    	frameHeight = frameSheet.getHeight() / 4;
    	
    	// Without a member, type, level, amount and rewardText keep their defaults.
    	if (member != null) {
    		type = member.id;
    		switch (type) {
	        	case 1: {
	        		badgeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildXiangBackground1, "SUBPAGE_IMG", true, context);
	    	    	break;
	        	}
	        	case 2: {
	        		badgeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildXiangBackground2, "SUBPAGE_IMG", true, context);
	    	    	break;
	        	}
	        	case 3: {
	        		badgeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildXiangBackground3, "SUBPAGE_IMG", true, context);
	    	    	break;
	        	}
    		}
        	level = member.level;
        	amount = member.count;
        	// Status 0 appends one suffix string; any other status appends the other.
        	if (member.status == 0) {
        		rewardText = member.amount + context.getResources().getString(R.string.xxtx_gangbuild_xiang5);
        	} else {
        		rewardText = member.amount + context.getResources().getString(R.string.xxtx_gangbuild_xiang6);
        	}
    	}
    	
    	button = new SpriteItem();
    	button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildButtonShangxiang, "SUBPAGE_IMG", true, context));
    	
    	titleText = context.getResources().getString(R.string.xxtx_gangbuild_xiang1);
    	subtitleText = context.getResources().getString(R.string.xxtx_gangbuild_xiang2);
    	footerText = context.getResources().getString(R.string.xxtx_gangbuild_xiang3);
    }

}
