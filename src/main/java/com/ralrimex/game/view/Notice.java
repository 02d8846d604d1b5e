/*
 * A centred popup page that shows a '|'-separated text as stacked rich-text blocks, with arrows
 * above and below and a close button. onShow loads the bitmaps, centres the page on an 800x480
 * screen, lays out each block and sums their heights to size the ScrollController's range; onDraw
 * and onUpdate read the fields it fills, so onShow must run first. Fling and scroll gestures go to
 * the scroller, onUpdate lets it move its offset, and onDraw shifts every block by that offset
 * inside a clip rectangle. A tap on the close button asks GameView to close the page.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 系统公告
 * 
 */
public class Notice extends SubViewInterface
{
    /**
     * Must be set before onShow, which splits it on '|' into separate blocks.
     */
    public String                  text;
    /**
     * One laid-out grid per '|' segment, built in onShow and dropped in onDestroy.
     */
    GridData[]                     lines;
    public SpriteItem              closeButton;

    private Bitmap                 background;
    private Bitmap                 titleImage;
    private Bitmap                 arrowImage;
    private ScrollController       scroller;
    private SyRectF                clipArea;
    private String[]               textLines;

    /**
     * Sum of lineHeight times row count over all blocks; compared with the page height to decide
     * how far the text may scroll.
     */
    private int                    totalHeight;
    /**
     * Distance from the page top to the first block before any scrolling.
     */
    private int                    topOffset  = 110;
    /**
     * Pixel height of one row, used both for the height sums and as the row step when drawing.
     */
    private int                    lineHeight = 27;
    /**
     * Handed to the scroller as its fling speed in onShow.
     */
    private int                    scrollSpeed = 50;

    @Override
    public void onDraw(Canvas canvas)
    {
        BitmapDrawer.drawAligned(canvas, paint, background, getPosX(), getPosY(), 20);
        BitmapDrawer.drawAligned(canvas, paint, titleImage, getPosX() + (background.getWidth() >> 1), getPosY() + 10, 17);
        // the arrows bob by two pixels every fourth frame
        int offset = 0;
        if (GameView.getInstance().getFrameCount() % 4 == 0)
        {
            offset = 2;
        }
        // Draws only the upper half of the arrow sheet at a fixed screen y of 80, moved up by the
        // bobbing offset.
        BitmapDrawer.drawClipped(canvas,
                paint,
                arrowImage,
                getPosX() + (background.getWidth() >> 1),
                80 - offset,
                0,
                0,
                arrowImage.getWidth(),
                arrowImage.getHeight() >> 1,
                17);
        // The clip is saved and restored so it limits only the text blocks, not the bottom arrow
        // or the close button drawn afterwards.
        canvas.save();
        canvas.clipRect(clipArea.getRect());
        // Running height of the blocks already passed; with lineHeight 27 and blocks of 2 and 3
        // rows, the second block starts 54 pixels below topOffset plus the scroll offset.
        int blockH = 0;
        for (int i = 0; i < lines.length; i++)
        {
            int[] lineColor = GameColors.paletteGreen;

            // A block is skipped when its bottom is above the page top or its top is below screen
            // y 425. Its height is still added so that later blocks keep their place.
            if (getPosY() + topOffset + blockH + lineHeight * lines[i].getRowCount() + scroller.getOffsetY() < getPosY())
            {
                blockH += lineHeight * lines[i].getRowCount();
            }
            else if (getPosY() + topOffset + blockH + scroller.getOffsetY() > 425)
            {
                blockH += lineHeight * lines[i].getRowCount();
            }
            else
            {
                // Visible blocks are drawn 25 pixels in from the page's left edge.
                TextRenderer.drawLayout(paint,
                        canvas,
                        lines[i],
                        getPosX() + 25,
                        getPosY() + topOffset + blockH + scroller.getOffsetY(),
                        lineHeight,
                        lineColor,
                        Typeface.DEFAULT,
                        0,
                        GameData.getInstance().getFaceMap(),
                        0);
                blockH += lineHeight * lines[i].getRowCount();
            }
        }
        canvas.restore();
        // Draws the lower half of the arrow sheet near the page bottom, moving down while the top
        // arrow moves up.
        BitmapDrawer.drawClipped(canvas,
                paint,
                arrowImage,
                getPosX() + (background.getWidth() >> 1),
                getPosY() + 419 + offset,
                0,
                arrowImage.getHeight() >> 1,
                arrowImage.getWidth(),
                arrowImage.getHeight() >> 1,
                17);
        // The close button is drawn last so it lies over the text and arrows.
        closeButton.draw(canvas, paint);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Drags and flings only feed the scroller; the offset they produce is applied in onUpdate
        // and read in onDraw.
        scroller.onFling(e1, e2, distanceX, distanceY);
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent event)
    {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        scroller.onScroll(e1, e2, velocityX, velocityY);
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event)
    {
        return false;
    }

    @Override
    public boolean onTap(MotionEvent event)
    {
        // The page closes only when the tap lands on the close button; taps elsewhere do nothing.
        if (closeButton.onPress(event.getX(), event.getY()))
        {
            GameView.getInstance().closePage(this);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event)
    {

    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event)
    {

    }

    @Override
    public void onShow()
    {
        // The background must load first because its size sets the page position, the clip area
        // and the scroll range below.
        background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground5, "SUBPAGE_IMG", true,getContext2());
        titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherFontNotice, "SUBPAGE_IMG", true,getContext2());

        setTouchBlocked(true);
        // Centres the page on an 800x480 screen; a 500-pixel-wide background gives x = (800 - 500)
        // >> 1 = 150.
        setX(((800 - background.getWidth()) >> 1));
        setY(((480 - background.getHeight()) >> 1));
        setWidth(background.getWidth());
        setHeight(background.getHeight());

        arrowImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherArrow2, "SUBPAGE_IMG", true,getContext2());
        closeButton = new SpriteItem();
        closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQueding, "SUBPAGE_IMG", true,getContext2()));
        // The close button sits at the horizontal centre, 430 pixels below the page top.
        closeButton.setBaseX(getPosX() + (getWidth() >> 1));
        closeButton.setBaseY(getPosY() + 430);
        closeButton.setAlign(1);

        textLines = TextRenderer.splitString(text, "|");
        lines = new GridData[textLines.length];
        totalHeight = 0;
        for (int i = 0; i < textLines.length; i++)
        {
            // Each segment is laid out with layoutRichText(..., 324, 18), and its row count times
            // lineHeight becomes the block's height.
            lines[i] = TextRenderer.layoutRichText(new Paint(), textLines[i], 324, 18);
            totalHeight += (lineHeight * lines[i].getRowCount());
        }

        // Text shows only inside the background inset by 14 pixels on each side, 85 from the top
        // and 55 from the bottom.
        clipArea = new SyRectF(getPosX() + 14, getPosY() + 85, getPosX() + background.getWidth() - 14, getPosY() + background.getHeight() - 55);

        scroller = new ScrollController();
        scroller.setFlingSpeed((float) scrollSpeed);
        scroller.setContentArea(clipArea);
        scroller.setMoveRange(0);
        // The scroll range is the overflow beyond the background height less 140; for a 460-high
        // background and 405 pixels of text, 405 > 320 gives a range of 85, while shorter text
        // gets 0 and does not scroll.
        if (totalHeight > background.getHeight() - 70 * 2)
        {
            scroller.setMoveRange(totalHeight - background.getHeight() + 70 * 2);
        }
        else
        {
            scroller.setMoveRange(0);
        }
    }

    @Override
    public void onUpdate()
    {
        // Lets the scroller move its offset each frame, so a fling keeps taking effect after the
        // finger leaves.
        scroller.updateOffset();
    }

    @Override
    public void onDestroy()
    {
        // Only the layouts are released; onShow builds them again from text.
        lines = null;
    }
}
