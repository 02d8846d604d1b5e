/*
 * Draws one drop slot, with the slot bitmap as a tappable button and the drop's icon inset by 3
 * px. Tapping opens MenuCopyDropExplain for the drop, but only when it has an icon. setContext
 * must be called and drop assigned before initView, which loads the slot bitmap and sizes the card
 * from it.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.IconEntry2;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

public class CardCopyDrop extends ViewState
{
	public IconEntry2 drop;
	private SpriteItem button;
	private Bitmap icon;

	public void setContext(Context context) { this.context = context; }

	public void draw(Canvas c, Paint p)
	{
		button.setBaseX(getX());
		button.setBaseY(getY());
		button.setOffsetX(getWidth2());
		button.setOffsetY(getHeight2());
		button.draw(c, p);

		// img stays null when the drop has no icon, and it is passed to drawAligned unchanged.
		Bitmap img = null;
		if (drop.icon != null)
		{
			img = drop.icon;
		}

		BitmapDrawer.drawAligned(c, p, img, getX() + getWidth2() + 3, getY() + getHeight2() + 3, 20);
	}

	public boolean onTouch(MotionEvent event)
	{
		if (button.onTap(event.getX(), event.getY()))
		{
			// Drops without an icon ignore taps.
			if (drop.icon != null)
			{
				MenuCopyDropExplain explain = new MenuCopyDropExplain();
				explain.setItem(drop);
				GameView.getInstance().addPage(explain);
			} // end if
		} // end if
		return false;
	}

	public void initView()
	{
		icon = BitmapDrawer.getCachedBitmap(UiResourceNames.commonUiPath+UiResourceNames.itemSlotImage, "SUBPAGE_IMG", true, context);
		button = new SpriteItem();
		button.setBitmap(icon);
		// The card's size offsets come from the slot bitmap.
		setOffsetX(icon.getWidth());
		setOffsetY(icon.getHeight());
	}

	private Context context;

}
