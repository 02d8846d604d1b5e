/*
 * Shows a panel centred on an 800x480 screen that lists the items in the public drops vector as
 * scrollable card rows, with a confirm button that closes the page. onShow loads the bitmaps,
 * places the panel, and creates the button, the card vector and the clip rectangle. It then calls
 * buildCards, which turns each drop into a CardTreasure and sizes a ScrollController for the list.
 * Gesture callbacks feed that scroller, onUpdate moves its offset, and onDraw places every card
 * from the offset on each frame. drops must be set before onShow runs, because buildCards reads
 * its size.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;

import java.util.Vector;

public class MenuTreasureDropList extends SubViewInterface
{

	private ScrollController scroller;
	private int scrollSpeed = 30; 
	private int listFrameWidth;
	private int listFrameHeight;
	private Bitmap background;
	private Bitmap titleBitmap;
	private Bitmap highlightTitle;
	private Bitmap listBitmap;
	private SpriteItem confirmButton;
	private Vector cards;
	public Vector drops;
	private RoleTemplate dialog;
	private SyRectF clipRect;
    public  Boolean closed = Boolean.valueOf(false);
    /**
     * When true, onDraw draws the highlighted title and leaves out the list frame bitmap.
     */
    public boolean showConfirm;

    private void buildCards()
    {
        if(cards != null)
            cards.clear();
        dialog = GameData.getInstance().getRoleTemplate(36);
        dialog.displayMode = 2;
        int j = 0;
        if(drops.size() > 0)
            j = drops.size();
        for(int i = 0; i < j; i++)
        {
            CardTreasure cardTreasure = new CardTreasure();
            cardTreasure.item = (com.ralrimex.game.model.GameData)drops.get(i);
            cards.add(cardTreasure);
            cardTreasure.setContext(getContext2());
            // The context is set before init so that the card can use it while it initialises.
            cardTreasure.init();
        }

        // A new scroller is built on every call; for example, six cards give a move range of (6 -
        // 4) * 75 = 150 px, and three cards give 0.
        scroller = new ScrollController();
        scroller.setContentArea(clipRect);
        scroller.setFlingSpeed(scrollSpeed);
        // Each card row is 75 px high; four rows fit without scrolling
        if(cards.size() < 4)
            scroller.setMoveRange(0);
        else
            scroller.setMoveRange((cards.size() - 4) * 75);
    }

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		// Drag distances go to the scroller, which onUpdate then applies to the offset.
		scroller.onScroll(arg0, arg1, arg2, arg3);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		if(scroller != null)
			scroller.onFling(arg0, arg1, arg2, arg3);
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0)
	{
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0)
	{
	}

	@Override
	public boolean onTouchDown(MotionEvent arg0)
	{
		super.onPress(arg0);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent arg0)
	{
		super.onRelease(arg0, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent arg0)
	{
		// A tap on the confirm button closes the page, yet the same tap is still passed to every
		// card and to the outside-touch check below.
		if(confirmButton.onPress(arg0.getX(), arg0.getY())){
			MiscUtil.logInfo(getClass(), "确定");
			GameView.getInstance().closePage(this);
		}
		
		for(int i=0; i<cards.size(); ++i){
			((CardTreasure)cards.get(i)).onTouchDown(arg0);
		}
		
		super.onOutsideTouch(arg0, this);
		return false;
	}

	@Override
	public void onDraw(Canvas arg0)
	{
		
        BitmapDrawer.drawAligned(arg0, paint, background, getPosX(), getPosY(), 20);
        
        if(showConfirm)
            BitmapDrawer.drawAligned(arg0, paint, highlightTitle, getPosX() + (background.getWidth() >> 1), getPosY() + 16, 17);
        else
        {
            BitmapDrawer.drawAligned(arg0, paint, titleBitmap, getPosX() + (background.getWidth() >> 1), getPosY() + 16, 17);
            // listFrameHeight is half the bitmap's height (see onShow), and it is passed both as a
            // source offset and as the size of the drawn frame.
            BitmapDrawer.drawClipped(arg0, paint, listBitmap, getPosX() + 105, getPosY() + 93, 0, listFrameHeight, listFrameWidth, listFrameHeight, 20);
        }
        
        // Only the colour changes; the current alpha is kept for the header strip.
        paint.setARGB(paint.getAlpha(), 229, 192, 117);
        arg0.drawRect(getPosX() + 28, getPosY() + 90, getPosX() + 335, getPosY() + 120, paint);
        // The clip is saved and restored around the cards, so rows scrolled outside clipRect are
        // cut off while the confirm button drawn afterwards is not.
        arg0.save();
        arg0.clipRect(clipRect.getRect());
        for(int i = 0; i < cards.size(); i++)
        {
            CardTreasure cardTreasure = (CardTreasure)cards.get(i);
            cardTreasure.setX(getPosX() + 30);
            // Rows are 75 px apart and shift by the scroll offset; for example, row 2 at offset
            // -30 is drawn at posY + 120 - 30 + 150 = posY + 240.
            cardTreasure.setY(getPosY() + scroller.getOffsetY() + 120 + i * 75);
            cardTreasure.draw(arg0, paint);
        }

        arg0.restore();
        // The button follows the page's current offset on every frame.
        confirmButton.setOffsetX(getOffsetX());
        confirmButton.setOffsetY(getOffsetY());
        confirmButton.draw(arg0, paint);
        // The superclass draws last, so what it draws appears over the list.
        super.draw(arg0, paint);
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public void onUpdate()
	{
		// Guarded because onUpdate can run before onShow has built the scroller.
		if(scroller != null)
			scroller.updateOffset();
	}

	@Override
	public void onShow()
	{
		background = BitmapDrawer.getCachedBitmap((new StringBuilder(String.valueOf(UiResourceNames.commonPath))).append(UiResourceNames.panelBackground).toString(), "SUBPAGE_IMG", true, getContext2());
		titleBitmap = BitmapDrawer.getCachedBitmap((new StringBuilder(String.valueOf(UiResourceNames.treasurePath))).append(UiResourceNames.treasureTitle).toString(), "SUBPAGE_IMG", true, getContext2());
		highlightTitle = BitmapDrawer.getCachedBitmap((new StringBuilder(String.valueOf(UiResourceNames.treasurePath))).append(UiResourceNames.treasureTitleHighlight).toString(), "SUBPAGE_IMG", true, getContext2());
		listBitmap = BitmapDrawer.getCachedBitmap((new StringBuilder(String.valueOf(UiResourceNames.treasurePath))).append(UiResourceNames.treasureListFrame).toString(), "SUBPAGE_IMG", true, getContext2());
		listFrameWidth = listBitmap.getWidth();
		// The frame bitmap holds two frames stacked vertically, so half its height is kept for
		// onDraw.
		listFrameHeight = listBitmap.getHeight() / 2;
		// Subtraction binds tighter than the shift, so this is (800 - width) / 2; for example, a
		// 360 px background gives x = 220.
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.commonPath + UiResourceNames.confirmButton, "SUBPAGE_IMG", true, getContext2()));
		confirmButton.setBaseX(getPosX() + 150);
		confirmButton.setBaseY(getPosY() + 425);
		cards = new Vector();
		clipRect = new SyRectF(getPosX() + 31, getPosY() + 125, getPosX() + 335, getPosY() + 407);
		// This must come after cards and clipRect are created, because buildCards adds to the one
		// and hands the other to the scroller.
		buildCards();
		// The superclass sets up the close button from the normal and pressed images at 319, 7
		// within the panel.
		super.init(true, false, (new StringBuilder(String.valueOf(UiResourceNames.buttonPath))).append(UiResourceNames.closeButtonNormal).toString(), (new StringBuilder(String.valueOf(UiResourceNames.buttonPath))).append(UiResourceNames.closeButtonPressed).toString(), 319, 7);
	}

}
