/*
 * Draws one commerce entry as a card and lets its button send a request for that entry's order.
 * setContext must be called and info assigned before initView. initView loads the bitmaps, splits
 * timeText into words and wraps content to 520 px. draw lays these out relative to the card
 * position, and onTouch sends a request with code 896 and info.orderId when the button is hit.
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
import com.ralrimex.game.model.CommerceItem;
import com.ralrimex.net.IntIdRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardCommerceInfo extends ViewState
{
	private SpriteItem button;
	private Bitmap image;
	private String[] text1s;
	private String[] text2s;

	public CommerceItem info;

	public void setContext(Context context) { this.context = context; }

	public void draw(Canvas g, Paint p)
	{
		// title words are laid out diagonally, one step per word
		for(int i = 0; i< text1s.length; i++){
			// Word i sits at (x + 20i, y + 19i), so the third word lands 40 px right of and 38 px
			// below the first.
			TextRenderer.drawGravityText(p, g, text1s[i], getX()+i*20, getY()+i*19, Typeface.DEFAULT, 18, 0, 20);
		}
		if(text2s!=null){
			for(int j = 0; j< text2s.length; j++){
				TextRenderer.drawGravityText(p, g, text2s[j], getX()+120, getY()+j*20-7, Typeface.DEFAULT, 18, 0xFFFF6633, 20);
			}
		}
		BitmapDrawer.drawAligned(g, p, image, getX()+232, getY() + 42, 20);
		// The button is re-anchored on every frame, so the position set in initView only holds
		// until the first draw.
		button.setBaseX(getX()+645);
		button.setBaseY(getY()+2);
		button.draw(g, p);
	}

	public boolean onTouch(MotionEvent event) {
		if(button.onTap(event.getX(), event.getY())){
			GameView.getInstance().sendRequest(new IntIdRequest((short) 896, info.orderId));
		}
		// The event is reported as not handled even after a hit.
		return false;
	}

	public void initView() {
		image = BitmapDrawer.getCachedBitmap(UiResourceNames.commonUiPath+UiResourceNames.commerceInfoImage, "SUBPAGE_IMG", true, context);
		button = new SpriteItem();
		button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.buttonPath+UiResourceNames.commerceButtonImage, "SUBPAGE_IMG", true, context));
		button.setBaseX(getX()+560);
		button.setBaseY(getY()+10);
		// This fresh Paint is only used to measure the wrapped text.
		Paint p = new Paint();
		text1s = info.timeText.split(" ");
		text2s = TextRenderer.wrapText(p, info.content, 520, 18);
	}

	private Context context;

}
