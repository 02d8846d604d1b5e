/*
 * Shows one mail row with a selection box, title, time, sender and attachment marker, and opens
 * the mail when the row is tapped. handleTap toggles the box or, for a tap on the row, sends
 * opcode 402 and sets deleteRequested. updateState then waits for mailMenu.reserved, swaps in the
 * current copy of the mail from GameData, opens MenuReadMail and removes this row from mailMenu.
 * mailMenu must be set before initView, which takes every bitmap from it.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MailItem;
import com.ralrimex.net.ReadMailRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardMail extends ViewState {

    public MailItem mail;

    public MenuMail mailMenu;
    private SpriteItem backgroundSprite;
    private SpriteItem deleteSprite;
    private Bitmap backgroundBitmap;
    private Bitmap selectBitmap;
    private Bitmap selectedBitmap;
    private Bitmap attachmentBitmap;
    private boolean selected;
    /**
     * Set once the row tap has sent its request, and cleared by updateState when mailMenu.reserved
     * is seen.
     */
    private boolean deleteRequested;
    private Context context;
    private int spriteX;
    private int spriteY;

    public void setContext(Context context)
    {
        this.context = context;
    }

    public void drawEntry(Canvas canvas, Paint paint)
    {
        // Sprite positions are recomputed every frame so they follow the entry when its position
        // changes.
        deleteSprite.setBaseX(getX());
        deleteSprite.setBaseY(getY());
        deleteSprite.draw(canvas, paint);
        spriteX = getX() + 10;
        spriteY = getY() + 5;
        backgroundSprite.setBaseX(spriteX);
        backgroundSprite.setBaseY(spriteY);
        backgroundSprite.draw(canvas, paint);

        if (mail != null)
        {
            TextRenderer.drawGravityText(paint, canvas, mail.title, getX() + 80, getY() + 20, Typeface.DEFAULT, 18,
                    0, 20);

            TextRenderer.drawGravityText(paint, canvas, mail.time, getX() + 480, getY() + 20, Typeface.DEFAULT, 18,
                    0, 17);
            TextRenderer.drawGravityText(paint, canvas, mail.sender, getX() + 570, getY() + 20, Typeface.DEFAULT, 18,
                    0, 20);

            // The attachment marker is drawn only when attachmentState is 0.
            if (mail.attachmentState == 0) {
                BitmapDrawer.drawAligned(canvas, paint, attachmentBitmap, getX() + 250, getY() + 10, 20);

            }
        }
        // The selected mark is drawn last, over the box and at the same offset.
        if (selected) BitmapDrawer.drawAligned(canvas, paint, selectedBitmap, getX() + 10, getY() + 5, 20);

    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
        
    }

    public boolean handleTouch(MotionEvent event)
    {
        return false;
    }

    public void handleHold(MotionEvent event)
    {
    }

    /**
     * The box is tested first, so a tap on both counts as selection, and only that case returns
     * true. Clearing a selection also clears the menu's all-selected state.
     */
    public boolean handleTap(MotionEvent event)
    {
        if(backgroundSprite.onTap(event.getX(), event.getY()))
        {
            selected = !selected;
            if(!selected)
            {
                mailMenu.allSelected = false;
            }
            return true;
        }
        else if(deleteSprite.onTap(event.getX(), event.getY()))
        {
            // An unread mail with status 1 lowers the global unread count as soon as the request
            // is sent.
            if (mail.status == 1)
            {
                GameData.getInstance().unreadCount--;
            }
            GameView.getInstance().sendRequest(
                    new ReadMailRequest((short) 402, GameData
                            .getInstance().getPlayer().playerId, mail.id));
            deleteRequested = true;
        }
        return false;
    }

    public boolean handlePress(MotionEvent event)
    {
        return false;
    }

    public void handleUp(MotionEvent event)
    {
    }

    public void initView()
    {
        backgroundBitmap = mailMenu.selectAllBitmap;
        backgroundSprite = new SpriteItem();
        backgroundSprite.setBitmap(backgroundBitmap);
        spriteX = getX() + 10;
        spriteY = getY() + 5;
        backgroundSprite.setBaseX(spriteX);
        backgroundSprite.setBaseY(spriteY);

        selectBitmap = mailMenu.itemBitmap;
        selectedBitmap = mailMenu.selectedMarkBitmap;
        attachmentBitmap = mailMenu.extraBitmap;
        deleteSprite = new SpriteItem();
        deleteSprite.setBitmap(selectBitmap);
        // Moves the row's tap area 60 pixels right at its left edge.
        deleteSprite.getActiveBounds().left = deleteSprite.getActiveBounds().left + 60;
        deleteSprite.setBaseX(getX());
        deleteSprite.setBaseY(getY());
        // Entry size comes from the row bitmap.
        setOffsetX(selectBitmap.getWidth());
        setOffsetY(selectBitmap.getHeight());
    }

    public void updateState()
    {
        // The mail is refreshed before it is handed to MenuReadMail and marked read. removeMail
        // runs last, after both flags are cleared, so the request opens only one page.
        if (deleteRequested && mailMenu.reserved)
        {
            refreshMail();
            MenuReadMail readMenu = new MenuReadMail();
            readMenu.mail = mail;
            mail.status = 0;
            
            GameView.getInstance().addPage(readMenu);
            deleteRequested = false;
            mailMenu.reserved = false;
            mailMenu.removeMail(this);
        }
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Looks up the mail with the same id in getMailList. If there is no match, the current mail is
     * kept.
     */
    public void refreshMail()
    {
        int size = GameData.getInstance().getMailList().size();

        for (int i = 0; i < size; i++)

        {
            MailItem newMail = (MailItem) GameData.getInstance().getMailList().get( i);
            if (mail.id == newMail.id)
            {
                mail = newMail;
                break;
            }
        }

    }
}
