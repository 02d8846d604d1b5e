/*
 * Draws one shop card for a goods entry: background, an explain button, the entry's icon, name and
 * count, and a price row when it has a positive dianjuanPrice. It then adds a discount badge with
 * an underlined number when couponOff is positive, and draws the buy button last. setContext must
 * come before loadImages, which loads every bitmap through the context and creates both buttons,
 * and loadImages must run before draw or onTouch use them. A tap on the buy button pushes a
 * MenuBuy page. Pressing the explain button pushes an explain page chosen by whether goods is a
 * RoleTemplate or a GameItem.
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
import com.ralrimex.game.model.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 游戏商店中显示商品信息的卡片
 */
public class CardShop extends ViewState
{
	/** 背景 */
	private Bitmap background;

	/**
	 * Entry shown on the card; null, or a type other than RoleTemplate and GameItem, leaves only
	 * the background and the two buttons drawn.
	 */
	public GameData goods;

	private Bitmap badge;
	private Bitmap coinIcon, countIcon;

	private SpriteItem explainButton;

	private SpriteItem buyButton;

	/**
	 * Only read by loadImages, to load the cached bitmaps.
	 */
	private Context context;

	public void setContext(Context context)
	{
		this.context = context;
	}

	public void draw(Canvas g, Paint paint)
	{
		// Drawn first so every later icon, text and button paints over it.
		BitmapDrawer.drawAligned(g, paint, background, getX(), getY(), 20);
		// Button positions are recomputed from the card position on every frame, so moving the
		// card needs no other update.
		explainButton.setBaseX(getX() + 5);
		explainButton.setBaseY(getY() + 6);
		explainButton.draw(g, paint);
		// Holds the entry's couponOff; it stays 0 when goods is null or of another type, which
		// suppresses the badge below.
		int num = 0;
		if (goods != null)
		{
			if (goods instanceof RoleTemplate)
			{
				RoleTemplate item = (RoleTemplate) goods;
				num = item.couponOff;
				BitmapDrawer.drawAligned(g, paint, item.icon, getX() + 10, getY() + 9, 20);
				TextRenderer.drawGravityText(paint, g, item.name, getX() + 100, getY() + 10, Typeface.DEFAULT, 16, 0, 20);
				TextRenderer.drawGravityText(paint, g, item.count + "", getX() + 60, getY() + 96, Typeface.DEFAULT, 16, 0xffffffff, 20);
				// The price row only appears for a positive dianjuanPrice; for a card at (0,0) the
				// count icon sits at (131,90), the coin icon at (161,91) and the number at
				// (173,96).
				if (item.dianjuanPrice > 0)
				{
					BitmapDrawer.drawAligned(g, paint, countIcon, getX() + 131, getY() + 90, 20);
					BitmapDrawer.drawAligned(g, paint, coinIcon, getX() + 131 + 30, getY() + 90 + 1, 20);
					TextRenderer.drawGravityText(paint, g, item.dianjuanPrice + "", getX() + 131 + 42, getY() + 90 + 6, Typeface.DEFAULT, 16, 0, 20);
				}
			}
			else if (goods instanceof GameItem)
			{
				GameItem item = (GameItem) goods;
				num = item.couponOff;
				BitmapDrawer.drawAligned(g, paint, item.icon, getX() + 10, getY() + 9, 20);
				TextRenderer.drawGravityText(paint, g, item.name, getX() + 100, getY() + 10, Typeface.DEFAULT, 16, 0, 20);
				TextRenderer.drawGravityText(paint, g, item.count + "", getX() + 60, getY() + 95, Typeface.DEFAULT, 16, 0xffffffff, 20);
				if (item.dianjuanPrice > 0)
				{
					BitmapDrawer.drawAligned(g, paint, countIcon, getX() + 131, getY() + 90, 20);
					BitmapDrawer.drawAligned(g, paint, coinIcon, getX() + 131 + 30, getY() + 90 + 1, 20);
					TextRenderer.drawGravityText(paint, g, item.dianjuanPrice + "", getX() + 131 + 42, getY() + 90 + 5, Typeface.DEFAULT, 16, 0, 20);
				}
			}
		}
		// The badge sits near the right edge and 10 px above the card's top.
		if (num > 0)
		{
			BitmapDrawer.drawAligned(g, paint, badge, getX() + 180, getY() - 10, 20);
			if (num > 0)
			{
				TextRenderer.drawOutlinedText(paint, g, num + "", getX() + 60, getY() + 75, Typeface.DEFAULT_BOLD, 16, 0xffffff00, 0, 20);
				// The white colour stays set on the shared paint after this method returns.
				paint.setColor(0xffffffff);
				// Underline runs from x+58 to x+58 plus the measured width of the number at size
				// 16, plus 2, at y+102.
				g.drawLine(getX() + 58, getY() + 102, getX() + 58 + TextRenderer.measureTextWidth(paint, num + "", 16) + 2, getY() + 102, paint);
			}
		}
		// Drawn after everything else so the buy button sits on top.
		buyButton.setBaseX(getX() + 110);
		buyButton.setBaseY(getY() + 38);
		buyButton.draw(g, paint);
	}

	public boolean onTouch(MotionEvent motionEvent)
	{
		// The buy button is tested first; the explain button is only checked when the buy tap
		// misses.
		if (buyButton.onTap(motionEvent.getX(), motionEvent.getY()))
		{
			MenuBuy menuBuy = new MenuBuy();
			// With goods null the MenuBuy page opens with its item left unset.
			if (goods != null) menuBuy.item = goods;
			GameView.getInstance().addPage(menuBuy);
		}
		else if (explainButton.onPress(motionEvent.getX(), motionEvent.getY()))
		{
			if (goods instanceof RoleTemplate)
			{
				MenuPropExplain menu = new MenuPropExplain();
				menu.setItem((RoleTemplate) goods);
				GameView.getInstance().addPage(menu);
			}
			else if (goods instanceof GameItem)
			{
				MenuStuffExplain menu = new MenuStuffExplain();
				menu.setItem((GameItem) goods);
				GameView.getInstance().addPage(menu);
			}
		}
		// Returns false on every path, whichever button was hit.
		return false;
	}

	public void loadImages()
	{
		// The background's width and height become the card's offsets.
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder27 + UiResourceNames.menushopBottomCard, "SUBPAGE_IMG", true, context);
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());

		countIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherIconDq, "SUBPAGE_IMG", true, context);
		coinIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder27 + UiResourceNames.menushopFontTiao1, "SUBPAGE_IMG", true, context);
		badge = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder27 + UiResourceNames.menushopFontOff1, "SUBPAGE_IMG", true, context);
		explainButton = new SpriteItem();
		explainButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, context));
		buyButton = new SpriteItem();
		buyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonGoumai2, "SUBPAGE_IMG", true, context));
		buyButton.setLayer(1);
	}
}
