/*
 * Builds and draws one VIP reward row. setup turns each rewardData entry into a CardConvoyReward
 * and loads a background picked by variant. Depending on type, it then loads either a claim button
 * or a small image with two text lines. drawPrize lays everything out relative to getX()/getY()
 * each frame. handleTouch offers a tap first to the claim button and then to the reward views.
 * setContext, rewardData, type, state and variant must all be set before setup, because setup
 * reads every one of them and the draw and touch methods use the objects it creates.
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
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ItemPairRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class CardVipPrize extends ViewState
{
    /**
     * 0 selects the claim-button layout; any other value selects the small-image-and-two-lines
     * layout instead.
     */
    public int type;
    public int state;// 1 enables claiming, 2 hides the button
    public int variant;
    /**
     * Built by setup from rewardData in the same order, one view per entry.
     */
    private Vector rewardViews;
    /**
     * setup appends variant to this base name, so variant 3 loads "menuvip_big3"; the small image
     * name is built the same way.
     */
    private String bigImageName = "menuvip_big";
    private String smallImageName = "menuvip_small";
    private String line1 = "";
    private String line2 = "";
    private Context context;
    private Bitmap background;
    private Bitmap smallImage;
    private SpriteItem button;
    private SyRectF rect;
    public Vector rewardData;

    public void setContext(Context context)
    {
        this.context = context;
    }

    public void drawPrize(Canvas canvas, Paint paint)
    {
        BitmapDrawer.drawAligned(canvas, paint, background, getX() + 5, getY() + 12, 20);
        paint.setColor(0xffffcc66);
        paint.setAlpha(100);
        // Translucent band behind the reward icons. The alpha is set after the color because
        // Paint.setColor also overwrites the alpha channel.
        rect.set(getX() + 152, getY() + 4, getX() + 620, getY() + 68);
        canvas.drawRect(rect.getRect(), paint);
        // Clears color and alpha so the button, text and reward views below are not tinted by the
        // band.
        paint.reset();

        if (type == 0)
        {
            if (state != 2)
            {
                button.setBaseX(getX() + 650);
                button.setBaseY(getY() + 15);
                button.draw(canvas, paint);
            }
        }
        else
        {
            TextRenderer.drawGravityText(paint, canvas, line1, getX() + 630, getY() + 10, Typeface.DEFAULT, 14, 0, 20);
            BitmapDrawer.drawAligned(canvas, paint, smallImage, getX() + 665, getY() + 9, 20);
            TextRenderer.drawGravityText(paint, canvas, line2, getX() + 630, getY() + 30, Typeface.DEFAULT, 14, 0, 20);
        }


        for (int i = 0; i < rewardViews.size(); i++)
        {
            CardConvoyReward view = (CardConvoyReward) rewardViews.get(i);
            // Reward views are placed left to right from x+155 with a 65-pixel pitch, so the third
            // view (i = 2) starts at x+285.
            view.setX(getX() + 155 + 65 * i);
            view.setY(getY() + 6);
            view.draw(canvas, paint);
        }
    }

    public boolean handleTouch(MotionEvent event)
    {
        if (type == 0)
        {
            // The button is hit-tested whenever it is shown, but only state 1 sends a claim; with
            // state 0 the tap falls through to the reward views.
            if (state != 2 && button.onTap(event.getX(), event.getY()))
            {
                if (state == 1)
                {
                    MiscUtil.logInfo(getClass(), "---------->>>>>\u9886\u53d6 ");
                    // Sends a request with the fixed code 1542 and this row's variant. Returning
                    // at once keeps the same tap from also reaching the reward views.
                    GameView.getInstance().sendRequest(new ItemPairRequest((short) 1542, 0, variant));
                    return false;
                }
            }

        }

        for (int i = 0; i < rewardViews.size(); i++)
        {
            MiscUtil.logInfo(getClass(), "---------->>>>> " + i);
            CardConvoyReward view = (CardConvoyReward) rewardViews.get(i);
            // Stops at the first reward view that reports the touch as handled, so one tap never
            // triggers two views.
            if (view.onTouch(event))
            {
                MiscUtil.logInfo(getClass(), "---------- " + i);
                break;
            }
        }
        // Both return statements yield false, so callers never see the event as consumed by this
        // row.
        return false;
    }

    public void setup()
    {
        rect = new SyRectF();
        setOffsetX(760);
        setOffsetY(65);

        int rewardSize = rewardData.size();
        rewardViews = new Vector();
        MiscUtil.logInfo(getClass(), "size is=====" + rewardSize);
        for (int i = 0; i < rewardSize; i++)
        {
            // Every entry must be this model type; any other object throws ClassCastException
            // here.
            com.ralrimex.game.model.GameData data = (com.ralrimex.game.model.GameData) rewardData.get(i);
            CardConvoyReward view = new CardConvoyReward();
            view.setContext(context);
            view.item = data;
            view.initView();
            rewardViews.add(view);
        }

        bigImageName += variant;
        background = BitmapDrawer.getCachedBitmap(UiResourceNames.vipFolder + bigImageName, "SUBPAGE_IMG", true, context);
        if (type == 0)
        {
            button = new SpriteItem();

            // State 1 shows the active claim image and state 0 shows the disabled one.
            if (state == 1)
            {
                button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.vipButtonFolder + UiResourceNames.vipClaimButton, "SUBPAGE_IMG", true, context));
            }
            else if (state == 0)
            {
                button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.vipButtonFolder + UiResourceNames.vipClaimDisabledButton, "SUBPAGE_IMG", true, context));
            }

        }
        else
        {
            smallImageName += variant;
            smallImage = BitmapDrawer.getCachedBitmap(UiResourceNames.vipFolder + smallImageName, "SUBPAGE_IMG", true, context);
            // These lines are only loaded for, and only drawn in, the non-zero type layout.
            line1 = context.getString(R.string.xxtx_menu_vip6);
            line2 = context.getString(R.string.xxtx_menu_vip7);
        }
    }

}
