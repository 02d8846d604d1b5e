/*
 * Runs two scrolling banners over the screen: horn messages from GameData's horn list cross an
 * 800-wide band near the top, and float-text warnings cross the 400-wide warningArea lower down.
 * onUpdate takes the head of each list, measures it, advances its offset by scrollSpeed and
 * removes the entry when it has scrolled past; onDraw places the label, prefix and body by those
 * offsets. onShow must come before onUpdate because the label width is read there. Tapping a
 * linked cell of the current horn message opens an explain page for its attached item.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewBase;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.ChatMessage;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.SlotInfo;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class ScrollNotice extends ViewBase
{
    /**
     * Head of the horn list while it scrolls; null between messages, which lets onUpdate take the
     * next one.
     */
    ChatMessage                currentMessage;
    /**
     * Head of the float-text list while it scrolls; it stays until its repeat count runs out.
     */
    private SlotInfo           currentWarning;

    private Context            context;
    private Bitmap             labelImage;
    /**
     * Pixels the message has moved left; the label is drawn at x = 800 - scrollOffset.
     */
    private int                scrollOffset;
    /**
     * Offset past which the message is finished and removed.
     */
    private int                scrollLength;
    /**
     * Label width plus the width of "name:", giving how far right of the label the message body
     * starts.
     */
    private int                messageTextWidth;
    private boolean            warningBlink;
    /**
     * Pixels moved per update, shared by both banners.
     */
    private int                scrollSpeed = 4;
    /**
     * True from the moment a message is taken until it finishes scrolling.
     */
    private boolean            hasMessage;
    private boolean            hasWarning;
    /**
     * Warning counterpart of scrollOffset, measured from x = 400.
     */
    private int                warningScrollOffset;
    /**
     * Offset past which one pass of the warning is over.
     */
    private int                warningScrollLength;
    /**
     * Label width plus the width of the warning prefix; the warning body starts this far right of
     * the label.
     */
    private int                warningTextWidth;

    /**
     * Box the warning is drawn and clipped in, created in onShow.
     */
    private SyRectF            warningArea;

    @Override
    public void onAttach(Context context)
    {
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Nothing is drawn until onUpdate has taken a message from the head of the list.
        if (GameData.getInstance().getHornList().size() > 0 && currentMessage != null)
        {
            // Alpha 100 gives a see-through band behind the message; reset afterwards so the alpha
            // does not carry into the label and text.
            this.paint.setAlpha(100);
            canvas.drawRect(-1, 85, 800, 125, this.paint);
            this.paint.reset();

            // Label, sender name and body share one offset; with a 30-pixel label and a 60-pixel
            // name, messageTextWidth is 90, so at offset 200 they start at x 600, 630 and 690.
            BitmapDrawer.drawAligned(canvas, paint, labelImage, 800 - scrollOffset, 120.0F, 36);
            TextRenderer.drawGravityText(paint,
                                         canvas,
                                         currentMessage.senderName + ":",
                                         800 - scrollOffset + labelImage.getWidth(),
                                         115,
                                         Typeface.DEFAULT,
                                         18,
                                         Color.YELLOW,
                                         36);
            TextRenderer.drawLayout(paint,
                                    canvas,
                                    currentMessage.grid,
                                    800 + messageTextWidth - scrollOffset,
                                    115,
                                    27,
                                    GameColors.paletteWhite,
                                    Typeface.DEFAULT,
                                    18,
                                    GameData.getInstance().getFaceMap(),
                                    0);
        }

        // A warning shows only while the list is non-empty and onUpdate has taken its head.
        if (GameData.getInstance().getFloatTextList().size() > 0 && currentWarning != null)
        {
            this.paint.setAlpha(100);
            canvas.drawRoundRect(warningArea.getRect(), 6, 6, this.paint);
            this.paint.reset();

            canvas.save();
            // Clipping keeps the warning inside its box, so text entering from x 400 or leaving
            // past x 0 is cut at the edges.
            canvas.clipRect(warningArea.getRect());
            BitmapDrawer.drawAligned(canvas, paint, labelImage, 400 - warningScrollOffset, 365.0F, 36);
            TextRenderer.drawGravityText(paint,
                                         canvas,
                                         "【提醒】:",
                                         400 - warningScrollOffset + labelImage.getWidth(),
                                         360,
                                         Typeface.DEFAULT,
                                         18,
                                         Color.YELLOW,
                                         36);
            TextRenderer.drawLayout(paint,
                                    canvas,
                                    currentWarning.grid,
                                    400 + warningTextWidth - warningScrollOffset,
                                    360,
                                    27,
                                    GameColors.paletteWhite,
                                    Typeface.DEFAULT,
                                    18,
                                    GameData.getInstance().getFaceMap(),
                                    0);
            canvas.restore();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent event)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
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
        // Only the current horn message can be tapped; warnings have no tap handling.
        if (currentMessage != null)
        {
            GridData grid = currentMessage.grid;
            // Walks every cell of the message layout and acts on the first cell whose bounds
            // contain the tap.
            for (int i = 0; i < grid.cellBounds.length; i++)
            {
                if (grid.cellBounds[i] != null)
                {
                    for (int j = 0; j < grid.cellBounds[i].length; j++)
                    {
                        if (grid.cellBounds[i][j] != null && grid.cellBounds[i][j].contains(event.getX(), event.getY()))
                        {
                            // a linked item in the message opens its explanation page
                            if (grid.cellValues[i][j] == 1)
                            {
                                // The message kind decides how the item is read: 1 as CardInfo for
                                // MenuEquipExplain, 2 as RoleTemplate for MenuPropExplain, 3 as
                                // GameItem for MenuStuffExplain; other kinds open nothing.
                                switch (currentMessage.kind)
                                {
                                case 1:
                                    CardInfo card = (CardInfo) currentMessage.item;

                                    MenuEquipExplain menu = new MenuEquipExplain();
                                    menu.setItem(card);

                                    GameView.getInstance().addPage(menu);
                                    break;
                                case 2:
                                    RoleTemplate npc = (RoleTemplate) currentMessage.item;

                                    MenuPropExplain menu2 = new MenuPropExplain();
                                    menu2.setItem(npc);

                                    GameView.getInstance().addPage(menu2);
                                    break;
                                case 3:
                                    GameItem item = (GameItem) currentMessage.item;

                                    MenuStuffExplain menu3 = new MenuStuffExplain();
                                    menu3.setItem(item);

                                    GameView.getInstance().addPage(menu3);
                                    break;
                                default:
                                    break;
                                }

                                // Returning here stops the search, so one tap opens at most one
                                // page.
                                return false;
                            }
                            else if (grid.cellValues[i][j] == 2)
                            {

                                return false;
                            }
                        }
                    }
                }
            }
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
        // onUpdate measures with this label's width, so onShow has to run before the first update.
        labelImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9 + UiResourceNames.menuchatIconLaba, "STATE_IMG", true, context);
        warningArea = new SyRectF(0, 330, 400, 370);
    }

    @Override
    public void onUpdate()
    {
        if (GameData.getInstance().getHornList().size() > 0)
        {
            // A new message is taken only when none is current, so messages run one at a time in
            // list order.
            if (currentMessage == null)
            {
                hasMessage = true;
                currentMessage = (ChatMessage) GameData.getInstance().getHornList().get(0);
                messageTextWidth = labelImage.getWidth()
                        + TextRenderer.measureTextWidth(paint, currentMessage.senderName + ":", 18);
                // Scroll length is 800 plus the name width plus 18 pixels per unit of message
                // length; a 60-pixel name and a length of 20 give 1220, about 305 updates at 4
                // pixels each.
                scrollLength = 800 + TextRenderer.measureTextWidth(paint, currentMessage.senderName + ":", 18)
                        + currentMessage.length * 18;
            }

            if (hasMessage)
            {
                scrollOffset += scrollSpeed;
                // When the message has moved past its length, the state is cleared and the head
                // removed, so the next update takes the following entry from offset 0.
                if (scrollOffset > scrollLength)
                {
                    currentMessage = null;
                    hasMessage = false;
                    scrollOffset = 0;
                    GameData.getInstance().getHornList().remove(0);
                }
            }
        }

        if (GameData.getInstance().getFloatTextList().size() > 0)
        {
            // A warning is taken and measured only when none is current; its scroll length is 400
            // plus the prefix width plus 18 pixels per unit of length.
            if (currentWarning == null)
            {
                hasWarning = true;
                currentWarning = (SlotInfo) GameData.getInstance().getFloatTextList().get(0);
                warningTextWidth = labelImage.getWidth() + TextRenderer.measureTextWidth(paint, "【提醒】:", 18);
                warningScrollLength = 400 + TextRenderer.measureTextWidth(paint, "【提醒】:", 18)
                        + currentWarning.length * 18;
            }
            if (hasWarning)
            {
                warningScrollOffset += scrollSpeed;
                if(warningScrollOffset % 48 == 0)
                {
                   warningBlink = !warningBlink;
                }
                // a warning scrolls by as many times as it has repeats left
                if (warningScrollOffset > warningScrollLength)
                {
                    // Each finished pass restarts the warning at offset 0 and uses up one of its
                    // repeats.
                    warningScrollOffset = 0;
                    currentWarning.remaining--;
                    // Only when the count hits zero is the warning cleared and removed from the
                    // list, letting the next one start.
                    if (currentWarning.remaining == 0)
                    {
                        currentWarning = null;
                        hasWarning = false;
                        GameData.getInstance().getFloatTextList().remove(0);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {

    }
}
