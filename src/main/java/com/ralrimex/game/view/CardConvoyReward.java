/*
 * Draws a reward slot: the slot frame acts as a tappable button, with an optional quality frame
 * and the reward's icon on top. For GameItem and RoleTemplate rewards a count is also drawn. The
 * runtime class of item decides the icon source, the count overlay, the quality frame and which
 * explain page a tap opens. item and the context must be set before initView, because initView
 * picks the quality frame from item and sizes the card from the slot bitmap.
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
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardConvoyReward extends ViewState
{
	private SpriteItem button;
	private Bitmap frame;
	private Bitmap[] qualityFrames;
	private Bitmap selectedFrame = null;

	/**
	 * This is checked against CardInfo, GameItem and RoleTemplate. Any other class, or null, draws
	 * only the slot and ignores taps.
	 */
	public com.ralrimex.game.model.GameData item;

	public void setContext(Context context) { this.context = context; }

	public void draw(Canvas c, Paint p)
	{
		// The button is re-placed on every draw from the card's position and its own size offsets.
		button.setBaseX(getX());
		button.setBaseY(getY());
		button.setOffsetX(getWidth2());
		button.setOffsetY(getHeight2());
		button.draw(c, p);

		// This stays null unless initView matched a quality of 0, 1 or 2.
		if (selectedFrame != null)
		{
			BitmapDrawer.drawAligned(c, p, selectedFrame, getX()+getWidth2(), getY()+getHeight2(), 20);
		}

		if (item != null)
		{
			if (item instanceof CardInfo)
			{
				CardInfo info = (CardInfo)item;
				// The icon is inset 3 px from the slot origin. CardInfo rewards get no count
				// overlay.
				BitmapDrawer.drawAligned(c, p, info.icon, getX()+getWidth2()+3, getY()+getHeight2()+3, 20);
			}
			else
			{
				if (item instanceof GameItem)
				{
					GameItem gitem = (GameItem) item;
					BitmapDrawer.drawAligned(c, p, gitem.icon, getX()+getWidth2()+3, getY()+getHeight2()+3, 20);
					// The stack count is drawn in red, size 24, at 49 and 40 px from the slot
					// origin.
					TextRenderer.drawOutlinedText(p, c, gitem.count+"", getX()+getWidth2()+49, getY()+getHeight2()+40, Typeface.DEFAULT, 0, 0xFFFF0000, 0xFFFFFFFF, 24);
				}
				else if (item instanceof RoleTemplate)
				{
					RoleTemplate rt = (RoleTemplate) item;
					BitmapDrawer.drawAligned(c, p, rt.icon, getX() + getWidth2() + 3, getY() + getHeight2() + 3, 20);
					TextRenderer.drawOutlinedText(p, c, rt.count+"", getX()+getWidth2()+49, getY()+getHeight2()+40, Typeface.DEFAULT, 0, 0xFFFF0000, 0xFFFFFFFF, 24);
				}
			}
		}

	}

	public boolean onTouch(MotionEvent event)
	{
		// A tap without an item does nothing. Each reward kind opens its own explain page, and the
		// method returns false in every case.
		if (button.onTap(event.getX(), event.getY()) && item != null)
		{
			if (item instanceof CardInfo)
			{
				MenuEquipExplain ne = new MenuEquipExplain();
				ne.madeMode = true;
				ne.setItem(((CardInfo)item));
				GameView.getInstance().addPage(ne);
			}
			else if (item instanceof GameItem)
			{
				MenuStuffExplain ms = new MenuStuffExplain();
				ms.setItem((GameItem) item);
				GameView.getInstance().addPage(ms);
			}else if (item instanceof RoleTemplate)
			{
				MenuPropExplain mp = new MenuPropExplain();
				mp.setItem((RoleTemplate) item);
				GameView.getInstance().addPage(mp);
			}
		}
		return false;
	}

	public void initView()
	{
		// All three quality frames are loaded even when none is used.
		qualityFrames = new Bitmap[3];
		qualityFrames[0] = BitmapDrawer.getCachedBitmap(UiResourceNames.commonUiPath+UiResourceNames.qualityFrameImage0, "SUBPAGE_IMG", true, context);
		qualityFrames[1] = BitmapDrawer.getCachedBitmap(UiResourceNames.commonUiPath+UiResourceNames.qualityFrameImage1, "SUBPAGE_IMG", true, context);
		qualityFrames[2] = BitmapDrawer.getCachedBitmap(UiResourceNames.commonUiPath+UiResourceNames.qualityFrameImage2, "SUBPAGE_IMG", true, context);

		frame = BitmapDrawer.getCachedBitmap(UiResourceNames.commonUiPath+UiResourceNames.itemSlotImage, "SUBPAGE_IMG", true, context);

		// Rarity or quality values 0, 1 and 2 map to the frame at the same index. Any other value
		// leaves selectedFrame null, so no quality frame is drawn.
		if (item instanceof CardInfo)
		{
			switch (((CardInfo)item).rarity)
			{
				case 0:
				{
					selectedFrame = qualityFrames[0];
				}
				break;
				case 1:
				{
					selectedFrame = qualityFrames[1];
				}
				break;
				case 2:
				{
					selectedFrame = qualityFrames[2];
				}
				break;
			}
		}
		else if (item instanceof GameItem)
		{
			GameItem gitem = (GameItem)item;
			// only items of type 1 get a quality frame
			if (gitem.type == 1)
			{
				switch (gitem.quality)
				{
					case 0:
					{
						selectedFrame = qualityFrames[0];
					}
					break;
					case 1:
					{
						selectedFrame = qualityFrames[1];
					}
					break;
					case 2:
					{
						selectedFrame = qualityFrames[2];
					}
					break;
				}
			}
		}

		// The slot frame doubles as the tap target, and the card takes its size offsets from that
		// bitmap.
		button = new SpriteItem();
		button.setBitmap(frame);
		setOffsetX(frame.getWidth());
		setOffsetY(frame.getHeight());
	}

	private Context context;
}
