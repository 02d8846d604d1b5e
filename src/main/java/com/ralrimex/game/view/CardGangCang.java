/*
 * Shop row for the guild store, priced in guild contribution. init copies name, stock, subtitle,
 * price and image out of card, which may be a RoleTemplate or a GameItem. draw paints these values
 * beside a buy button and grays the button when stock is zero. Tapping the button while stock
 * remains sends request 1862 with the card's id, a type code and position. setContext, card and
 * position must be set before init, because init loads bitmaps through the context and reads card
 * only once; a card assigned later is not shown until init runs again.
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
import com.ralrimex.game.model.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.net.ColorRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 帮派商店条目，价格以帮贡计
 * 
 *
 */
public class CardGangCang extends ViewState {

	private Context context;

	public GameData card;
	/**
	 * Passed unchanged as the last field of the purchase request.
	 */
	public int position;

	private Bitmap cardImage;
	private Bitmap icon;
	private SpriteItem button;
	private String cardName;
	private int remaining;
	private String subtitle;
	private int price;

	private SyRectF backgroundRect;
	private SyRectF priceRect;

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {
		// The 540-wide name area plus the 200-wide price area span 740 px, which matches the width
		// set in init; both areas are 75 px tall.
		backgroundRect.set(getX(), getY(), getX() + 540, getY() + 75);
		priceRect.set(getX() + 540, getY(), getX() + 540 + 200, getY() + 75);
		paint.setColor(0xFFDFB068);
		// setAlpha must come after setColor, because setColor replaces the alpha with the color's
		// own 0xFF.
		paint.setAlpha(100);
		canvas.drawRect(backgroundRect.getRect(), paint);
		canvas.drawRect(priceRect.getRect(), paint);

		// Clears the translucent gold so the icon and later drawing are opaque.
		paint.reset();
		BitmapDrawer.drawAligned(canvas, paint, icon, (getX() + 10), (getY() + 9), 20);

		Paint buttonPaint = paint;
		// 已售完时按钮置灰
		if (remaining == 0) {
			buttonPaint = BitmapDrawer.getGrayPaint();
		}
		// The button is moved to the card's current position on each draw so that its tap area
		// matches what is shown.
		button.setBaseX(getX() + 605);
		button.setBaseY(getY() + 32);
		button.draw(canvas, buttonPaint);
		buttonPaint.reset();

		if (card != null) {
			BitmapDrawer.drawAligned(canvas, buttonPaint, cardImage, (getX() + 13), (getY() + 12), 20);

			TextRenderer.drawGravityText(buttonPaint, canvas, cardName, getX() + 75, getY() + 7, null, 16, 0,
					20);
			TextRenderer.drawGravityText(buttonPaint, canvas, "剩余:" + remaining, getX() + 75, getY() + 27, null, 16, 0,
					20);
			TextRenderer.drawGravityText(buttonPaint, canvas, subtitle, getX() + 75, getY() + 47, null, 16, 0,
					20);
			TextRenderer.drawGravityText(buttonPaint, canvas, "价格: " + price + " 帮贡", getX() + 590, getY() + 7, null,
					16, 0, 20);
		}
	}

	public boolean onTouchDown(MotionEvent ev) {
		// This is the same condition that leaves the button in normal color, so a sold-out row
		// (remaining 0) ignores taps; the method returns false in every case.
		if (button.onTap(ev.getX(), ev.getY()) && card != null && remaining != 0) {
			if (card instanceof RoleTemplate) {
				// Type code 1 marks a RoleTemplate and 2 below marks a GameItem; any other card
				// type sends nothing.
				GameView.getInstance().sendRequest(
						new ColorRequest((short) 1862, ((RoleTemplate) card).id, 1, position));
			} else if (card instanceof com.ralrimex.game.model.GameItem) {
				GameView.getInstance().sendRequest(
						new ColorRequest((short) 1862, ((GameItem) card).id, 2, position));
			}
		}
		return false;
	}

	public void init() {
		setOffsetX(740);
		setOffsetY(75);
		backgroundRect = new SyRectF();
		priceRect = new SyRectF();

		icon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder10 + UiResourceNames.otherButtonEquip,
				"SUBPAGE_IMG", true, context);
		if (card != null) {
			if (card instanceof RoleTemplate) {
				this.cardImage = ((RoleTemplate) card).icon;
				this.cardName = ((RoleTemplate) card).name;
				this.remaining = ((RoleTemplate) card).count;
				this.subtitle = ((RoleTemplate) card).title;
				this.price = ((RoleTemplate) card).prize;
			} else if (card instanceof GameItem) {
				// For a GameItem the shown price comes from its level field and the subtitle from
				// kind; for a RoleTemplate they come from prize and title.
				this.cardImage = ((GameItem) card).icon;
				this.cardName = ((GameItem) card).name;
				this.remaining = ((GameItem) card).count;
				this.subtitle = ((GameItem) card).kind;
				this.price = ((GameItem) card).level;
			}
		}
		button = new SpriteItem();
		button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonGoumai2,
				"SUBPAGE_IMG", true, context));
		button.setBaseX(getX() + 605);
		button.setBaseY(getY() + 32);
	}

}
