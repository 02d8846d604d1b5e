/*
 * Shows one battle buff as an icon. init loads the bitmap named by buff.iconId through the cached
 * bitmap loader and sizes the widget to it, and draw places the icon at the widget's current X and
 * Y. Set context and buff before init, and call init before draw.
 */
package com.ralrimex.game.battle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.ChatCache;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

public class CardBattleBuf extends ViewState {

	private Context context;

	SpriteItem icon;
	ChatCache buff;

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {
		icon.setBaseX(getX());
		icon.setBaseY(getY());
		icon.draw(canvas, paint);
	}

	public void init() {
		icon = new SpriteItem();
		Bitmap bitmap = BitmapDrawer.getCachedBitmap("battlebuficon/" + buff.iconId,
				"SUBPAGE_IMG", true, context);
		icon.setBitmap(bitmap);
		setOffsetX(bitmap.getWidth());
		setOffsetY(bitmap.getHeight());
	}

}
