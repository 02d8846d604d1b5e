/*
 * Draws one mystery shop entry in two modes. Mode 0 sells for silver and shows a buy button, or a
 * sold-out icon. Any other mode exchanges owned items: it shows the needed and owned counts and
 * the silver gained, and grays the button when the exchange cannot go ahead. loadImages reads
 * item's grade, data and counts once to set the frame, name colour, icons and buttons, so mode,
 * item and the context must be set before it runs, and draw and onTouch depend on what it creates.
 * A press on the info button opens an explain page by data type; a press on the buy button sends
 * request 1600 with the entry id, or request 1798 with the id and 1.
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
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.ListEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.net.PairIntRequestB;
import com.ralrimex.net.SingleIntRequestB;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 用于显示神秘商店物品的卡片
 */
public class CardShopMystery1 extends ViewState
{
	/**
	 * Holds the frame bitmap loaded in loadImages, drawn under the grade frame; the item's own
	 * icon is held in price and becomes the info button's bitmap.
	 */
	private Bitmap itemIcon;
	/** 物品图标 */
	private Bitmap price;
	/** 按等级显示的边框 */
	private Bitmap stateIcon = null;

	/** 等级不同边框图片 */
	private Bitmap[] stateIcons;
	/** 银两图标 */
	private Bitmap coinIcon;

	/** 将要在列表上呈现的对象 */
	public ListEntry item;

	/** 已售完图标 */
	private Bitmap soldOutIcon;

	/** 物品名 */
	private String itemName;
	/** 物品名的颜色 */
	private int nameColor;

	/** 兑换物品所需要的数量 */
	private int needCount;
	/** 领主拥有兑换物品的数量 */
	private int ownedCount;

	/** 购买或兑换的按钮 */
	private SpriteItem buyButton;

	/** 查看信息的按钮 */
	private SpriteItem infoButton;

	/** 表示是购买还是兑换，0表示购买，其他表示兑换 */
	public int mode;

	/**
	 * One rectangle reused on every draw for the card's tinted backdrop.
	 */
	private SyRectF bounds;

	private Context context;

	public void setContext(Context context)
	{
		this.context = context;
	}

	public void draw(Canvas g, Paint paint)
	{
		// The backdrop is 212 by 78 px from the card position, tinted 0xffffcc66 at alpha 100 of
		// 255; the reset afterwards keeps that colour and alpha off later drawing.
		bounds.set(getX(), getY(), getX() + 212, getY() + 78);
		paint.setColor(0xffffcc66);
		paint.setAlpha(100);
		g.drawRect(bounds.getRect(), paint);
		paint.reset();

		BitmapDrawer.drawAligned(g, paint, itemIcon, getX() + 10, getY() + 20, 20);
		// stateIcon stays null for grades outside 0 to 2, so no frame is drawn.
		if (stateIcon != null) BitmapDrawer.drawAligned(g, paint, stateIcon, getX() + 11, getY() + 20, 20);
		// Repositioned on every draw, replacing the position set in loadImages.
		infoButton.setBaseX(getX() + 15);
		infoButton.setBaseY(getY() + 24);
		infoButton.draw(g, paint);

		if (mode == 0)
		{
			// The name is joined with the count, so a name "A" with needCount 5 reads "Ax5".
			TextRenderer.drawGravityText(paint, g, itemName + "x" + needCount, getX() + itemIcon.getWidth() + 2, getY(), Typeface.DEFAULT, 14, nameColor, 20);
			BitmapDrawer.drawAligned(g, paint, coinIcon, getX() + 69, getY() + 25, 20);
			// Amounts of 1,000,000 or more are shown in units of 10,000 using integer division, so
			// 1,234,567 shows as "123万"; smaller amounts show in full.
			if (item.silver >= 1000000)
			{
				TextRenderer.drawGravityText(paint, g, (item.silver / 10000) + "万", getX() + coinIcon.getWidth() + 3 + 69, getY() + 25 + 3, Typeface.DEFAULT, 14, 0, 20);
			}
			else
			{
				TextRenderer.drawGravityText(paint, g, item.silver + "", getX() + coinIcon.getWidth() + 3 + 69, getY() + 25 + 3, Typeface.DEFAULT, 14, 0, 20);
			}
			// soldOut 0 means the entry can still be bought; any other value swaps the button for
			// the sold-out icon.
			if (item.soldOut == 0)
			{
				buyButton.setBaseX(getX() + 152);
				buyButton.setBaseY(getY() + 29);
				buyButton.draw(g, paint);
			}
			else
			{
				BitmapDrawer.drawAligned(g, paint, soldOutIcon, getX() + 118, getY() + 28, 20);
			}
		}
		else
		{
			TextRenderer.drawGravityText(paint, g, itemName, getX() + itemIcon.getWidth() + 2, getY(), Typeface.DEFAULT, 16, nameColor, 20);
			TextRenderer.drawGravityText(paint, g, "需要:" + needCount + "件", getX() + 69, getY() + 23, Typeface.DEFAULT, 16, 0, 20);
			Paint p = paint;
			// The button is grayed when either count is below 1, the same condition that gates the
			// exchange request in onTouch.
			if (ownedCount < 1 || needCount < 1)
			{
				p = BitmapDrawer.getGrayPaint();
				buyButton.setBaseX(getX() + 152);
				buyButton.setBaseY(getY() + 29);
				buyButton.draw(g, p);
				p.reset();
			}
			else
			{
				buyButton.setBaseX(getX() + 152);
				buyButton.setBaseY(getY() + 29);
				buyButton.draw(g, p);
			}
			// These two lines use p, which is either the caller's paint or the gray paint chosen
			// above.
			TextRenderer.drawGravityText(p, g, "拥有:" + ownedCount + "件", getX() + 69, getY() + 41, Typeface.DEFAULT, 16, 0, 20);
			TextRenderer.drawGravityText(p, g, "获得:" + item.silver + "银两", getX() + 69, getY() + 59, Typeface.DEFAULT, 16, 0, 20);
		}
	}

	public boolean onTouch(MotionEvent motionEvent)
	{
		// The info button is tested first, so a press landing on both buttons opens only the
		// explain page.
		if (infoButton.onPress(motionEvent.getX(), motionEvent.getY()))
		{
			if (item.data instanceof RoleTemplate)
			{
				MenuPropExplain menu = new MenuPropExplain();
				menu.setItem((RoleTemplate) item.data);
				GameView.getInstance().addPage(menu);
			}
			else if (item.data instanceof GameItem)
			{
				MenuStuffExplain menu = new MenuStuffExplain();
				menu.setItem((GameItem) item.data);
				GameView.getInstance().addPage(menu);
			}
		}
		else if (buyButton.onPress(motionEvent.getX(), motionEvent.getY()))
		{
			MiscUtil.logInfo(getClass(), ">>>>> 购买");
			if (mode == 0)
			{
				// 购买
				if (item.soldOut == 0)
				{
					// In buy mode nothing is sent once soldOut is non-zero, even if the press
					// lands where the button would be.
					GameView.getInstance().sendRequest(new SingleIntRequestB((short) 1600, item.id));
				}
			}
			else
			{
				// 兑换
				if (needCount > 0 && ownedCount >= 1)
				{
					// The request is only sent when needCount is positive and at least one item is
					// owned.
					GameView.getInstance().sendRequest(new PairIntRequestB((short) 1798, item.id, 1));
				}
			}
		}
		return false;
	}

	public void loadImages()
	{
		// All three frames are loaded whatever the grade, and the switch picks one.
		stateIcons = new Bitmap[3];
		stateIcons[0] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole1, "SUBPAGE_IMG", true, context);
		stateIcons[1] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole2, "SUBPAGE_IMG", true, context);
		stateIcons[2] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole3, "SUBPAGE_IMG", true, context);
		// Grades 0, 1 and 2 set a matching frame and name colour; any other grade leaves nameColor
		// at 0 and no frame.
		switch (item.grade)
		{
		case 0:
			nameColor = 0xff00ff00;
			stateIcon = stateIcons[0];
			break;
		case 1:
			nameColor = 0xff0066cc;
			stateIcon = stateIcons[1];
			break;
		case 2:
			nameColor = 0xff6600cc;
			stateIcon = stateIcons[2];
			break;
		}
		
		// When data is null or of another type, price and itemName are left unset.
		if (item.data != null)
		{
			if (item.data instanceof GameItem)
			{
				GameItem item2 = (GameItem) item.data;
				price = item2.icon;
				itemName = item2.name;
			}
			else if (item.data instanceof RoleTemplate)
			{
				price = ((RoleTemplate) item.data).icon;
				itemName = ((RoleTemplate) item.data).name;
			}
		}
		// Copied once here, so later changes to item do not show until loadImages runs again.
		needCount = item.needCount;
		itemIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, context);
		// The card's offsets are fixed at 210 by 80.
		setOffsetX(210);
		setOffsetY(80);
		bounds = new SyRectF();

		infoButton = new SpriteItem();
		infoButton.setBitmap(price);
		// Only a starting position; draw moves both buttons relative to the card.
		infoButton.setBaseX(getX() + 7);
		infoButton.setBaseY(getY() + 38);
		// Buy mode also loads the sold-out and coin icons, which draw only reads in mode 0;
		// exchange mode instead copies ownedCount, which stays 0 in buy mode.
		if (mode == 0)
		{
			buyButton = new SpriteItem();
			buyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonBuy, "SUBPAGE_IMG", true, context));
			buyButton.setBaseX(getX() + 100);
			buyButton.setBaseY(getY() + 60);
			soldOutIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder31 + UiResourceNames.menushopmysteryBuy, "SUBPAGE_IMG", true, context);
			coinIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherIconYz, "SUBPAGE_IMG", true, context);
		}
		else
		{
			ownedCount = item.ownedCount;
			buyButton = new SpriteItem();
			buyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonJuan, "SUBPAGE_IMG", true, context));
			buyButton.setBaseX(getX() + 100);
			buyButton.setBaseY(getY() + 60);
		}
	}
}
