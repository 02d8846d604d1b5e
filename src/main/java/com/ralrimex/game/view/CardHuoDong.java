/*
 * Draws one row of an activity list and turns a tap on its join button into the action for that
 * activity's type. initView copies the title, detail and extra text, picks an icon by type, and
 * makes the row clickable only when finishedFlag is 0. A type other than 21, 24, 25, 26 or 90
 * leaves empty texts, no icon and a disabled button. drawEntry grays the button of a row that is
 * not clickable, and handleTouch ignores taps on it. activity and context must be set before
 * initView.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.PlayerStat;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.LogoutRequest2;
import com.ralrimex.net.PingRequest;
import com.ralrimex.net.PlayerIdRequestF;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class CardHuoDong extends ViewState{

    /**
     * Join button 638 pixels right of the row's left edge, and the row's only touch target.
     */
    private SpriteItem iconSprite;   
    public PlayerStat activity;
    private Bitmap icon; 
    private SyRectF bounds;
    
    /**
     * True only when initView saw a known type with finishedFlag 0.
     */
    private boolean clickable;
    private Context context;
    private String titleText = "";
    private String detailText = "";
    private String extraText = "";

    public void setContext(Context context)
    {
        this.context = context;
    }
    
    public void drawEntry(Canvas canvas, Paint paint)
    {
        // The background is 760 by 68 from the row origin. The paint is reset afterwards so that
        // its colour and alpha do not carry over to the texts.
        bounds.set(getX(), getY(), getX() + 760, getY() + 68);
        paint.setColor(-2117528);
        paint.setAlpha(100);
        canvas.drawRect(bounds.getRect(), paint);
        paint.reset();
        
        if(activity != null)
        {
            // Icon at the left, then three text lines at x + 180, 20 pixels apart.
            BitmapDrawer.drawAligned(canvas, paint,icon,getX() + 5,getY() + 2,20);
            TextRenderer.drawGravityText(paint, canvas, titleText, getX() + 180, getY() + 4, Typeface.DEFAULT, 16, Color.BLACK, 20);
            TextRenderer.drawGravityText(paint, canvas, detailText, getX() + 180, getY() + 24, Typeface.DEFAULT, 16, Color.BLACK, 20);
            TextRenderer.drawGravityText(paint, canvas, extraText, getX() + 180, getY() + 44, Typeface.DEFAULT, 16, Color.BLACK, 20);
        }
        
        if (!clickable)
        {
            // The gray paint is used only for the button; the reset below clears whichever paint
            // drew it.
            paint = BitmapDrawer.getGrayPaint();
        }
        
        iconSprite.setBaseX(getX() + 638);
        iconSprite.setBaseY(getY() + 8);
        iconSprite.draw(canvas, paint);
        paint.reset();
        
    }
    
    public boolean handleTouch(MotionEvent event)
    {
        // Taps on a row that is not clickable are ignored. Types 24, 26 and 90 first require level
        // 30, 20 and 20 and show a toast below that. Each action that goes ahead closes the
        // MenuHuoDong page if it is open, and the method always returns false.
        if (iconSprite.onTap(event.getX(), event.getY()))
        {
            if (clickable)
            {
                switch (activity.activityType)
                {
                case 21:
                    GameView.getInstance().sendRequest(new PlayerIdRequestF(
                            (short) 1584, GameData.getInstance().getPlayer().playerId));
                    if (GameData.getInstance().findPage("MenuHuoDong") != null)
                    {
                        GameView.getInstance().closePageByName("MenuHuoDong");
                    }
                    break;
                case 24:
                    if (GameData.getInstance().getPlayer().level < 30)
                    {
                        Toast.makeText(context, R.string.xxtx_boss_info, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        GameView.getInstance().addPage(new MenuBoss());
                        if (GameData.getInstance().findPage("MenuHuoDong") != null)
                        {
                            GameView.getInstance().closePageByName("MenuHuoDong");
                        }
                    }
                    break;
                case 25:
                    GameView.getInstance().sendRequest(new LogoutRequest2(
                            (short) 1680));
                    if (GameData.getInstance().findPage("MenuHuoDong") != null)
                    {
                        GameView.getInstance().closePageByName("MenuHuoDong");
                    }
                    break;
                case 26:
                    if (GameData.getInstance().getPlayer().level < 20)
                    {
                        Toast.makeText(context, R.string.xxtx_keju_info, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        GameView.getInstance().sendRequest(new PingRequest((short) 1792));
                        if (GameData.getInstance().findPage("MenuHuoDong") != null)
                        {
                            GameView.getInstance().closePageByName("MenuHuoDong");
                        }
                    }
                    break;
                case 90:
                    if (GameData.getInstance().getPlayer().level < 20)
                    {
                        Toast.makeText(context, R.string.xxtx_shopmystery_info, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        GameView.getInstance().addPage(new MenuShopMystery());
                        if (GameData.getInstance().findPage("MenuHuoDong") != null)
                        {
                            GameView.getInstance().closePageByName("MenuHuoDong");
                        }
                    }
                    break;
                }
            }
        }
        
        return false;
    }
    
    public void initView()
    {
        // Width is set to 740, 20 less than the 760-pixel background, while the height matches it
        // at 68.
        setOffsetX(760-20);
        setOffsetY(68);
        bounds = new SyRectF();

        // With no activity, the texts stay empty, the icon stays null and the row is not
        // clickable.
        if (activity != null)
        {     
            switch (activity.activityType) {
            case 21:
                titleText = activity.title;
                detailText = activity.detail;
                extraText = activity.extra;
                if(activity.finishedFlag == 0)
                {
                    clickable = true;
                }
                icon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
                        + UiResourceNames.otherWokou, "SUBPAGE_IMG", true, context); 
                break;
            case 24:
                titleText = activity.title;
                detailText = activity.detail;
                extraText = activity.extra;
                if(activity.finishedFlag == 0)
                {
                    clickable = true;
                }
                 icon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
                        + UiResourceNames.otherBoss, "SUBPAGE_IMG", true, context); 
                break;
            case 25:
                titleText = activity.title;
                detailText = activity.detail;
                extraText = activity.extra;
                if(activity.finishedFlag == 0)
                {
                    clickable = true;
                }
                icon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
                        + UiResourceNames.otherBangzhan, "SUBPAGE_IMG", true, context); 
                break;
            case 26:
                titleText = activity.title;
                detailText = activity.detail;
                extraText = activity.extra;
                if(activity.finishedFlag == 0)
                {
                    clickable = true;
                }
                 icon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
                        + UiResourceNames.otherKeju, "SUBPAGE_IMG", true, context); 
                break;
            case 90:
                titleText = activity.title;
                detailText = activity.detail;
                extraText = activity.extra;
                if(activity.finishedFlag == 0)
                {
                    clickable = true;
                }
                 icon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
                        + UiResourceNames.otherMibao, "SUBPAGE_IMG", true, context); 
                break;
            }
        }

        // The button image is the same for every type and is loaded even when activity is null.
        iconSprite = new SpriteItem();
        iconSprite.setBitmap(BitmapDrawer.getCachedBitmap(
                                UiResourceNames.otherFolder30
                                + UiResourceNames.otherButtonCanyu, "SUBPAGE_IMG", true, context));
        

    }
}
