/*
 * Draws one info row for a ShopEntry. setup sets the row's offsets and loads a shared background
 * image; setContext must run first because that load reads the context. drawTree then paints the
 * background and, when info is set, the entry's index, name, optional VIP level, a fixed label and
 * its money value, each at a fixed offset from getX()/getY().
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.ShopEntry;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.TextRenderer;

public class Cardtree extends ViewState
{
    public ShopEntry info;
    private Context context;
    private Bitmap background;

    public void setContext(Context context)
    {
        this.context = context;
    }

    public void setup()
    {
        setOffsetX(335);
        setOffsetY(26);
        background = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.treeCardBackground, "SUBPAGE_IMG", true, context);
    }

    public void drawTree(Canvas canvas, Paint paint)
    {
        BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);

        // With info left null, only the background is drawn.
        if (info != null)
        {
            TextRenderer.drawGravityText(paint, canvas, "" + info.index, getX() + 12, getY() + 6, null, 14, 0xffffffff, 17);
            TextRenderer.drawGravityText(paint, canvas, info.itemName, getX() + 30, getY(), null, 16, 0xff000000, 20);
            // The VIP tag is drawn only for levels above 0, so entries at level 0 leave that slot
            // empty.
            if (info.vipLevel > 0)
            {
                TextRenderer.drawGravityText(paint, canvas, "VIP" + info.vipLevel, getX() + 125, getY(), null, 16, 0xffffff00, 20);
            }
            // Fixed label drawn just before the money value at x+260.
            TextRenderer.drawGravityText(paint, canvas, "\u7d2f\u8ba1\u94f6\u4e24:", getX() + 185, getY(), null, 16, 0xff000000, 20);
            TextRenderer.drawGravityText(paint, canvas, "" + info.money, getX() + 260, getY(), null, 16, 0xffffffff, 20);
        }
    }

}
