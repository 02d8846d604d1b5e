/*
 * Draws one tab in MenuCopyInfo for a level from 1 to 8, showing a name and a count label. The tab
 * whose level equals menu.mode uses blue and red text. Tapping any other tab sets menu.mode to its
 * level and raises menu.needSetup. The background bitmap is only chosen in initView, so it
 * reflects menu.mode at the time the tab was created, while the text colours follow menu.mode on
 * every draw.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardCopyInfo extends ViewState
{

	/**
	 * This is compared with menu.mode and picks the name and count text. Values outside 1 to 8
	 * leave both texts null.
	 */
	public int level;

	MenuCopyInfo menu;
	private String nameText;
	private String countText;

	private SpriteItem button;
	private Bitmap background;

	public void setContext(Context context) { this.context = context; }

	public void draw(Canvas c, Paint p)
	{
		// The tab background is drawn 5 px right of the card's x.
		button.setBaseX(getX() + 5);
		button.setBaseY(getY());
		button.draw(c, p);
		if(level == menu.mode){
			TextRenderer.drawGravityText(p, c, nameText, getX()+20, getY()+5, Typeface.DEFAULT, 20, 0xFF0000FF, 20);
			TextRenderer.drawGravityText(p, c, countText, getX()+120, getY()+5, Typeface.DEFAULT, 20,0xFFFF0000, 20);
		}
		else{
			TextRenderer.drawGravityText(p, c, nameText, getX()+20, getY()+5, Typeface.DEFAULT, 20, 0, 20);
			TextRenderer.drawGravityText(p, c, countText, getX()+120, getY()+5, Typeface.DEFAULT, 20,0xFFFFFF00, 20);
		}
	}

	public boolean onTouch(MotionEvent event) {
		// Tapping the tab that is already selected changes nothing, so no new setup is requested.
		if(button.onTap(event.getX(), event.getY()) && level != menu.mode){
			menu.mode = level;
			menu.needSetup = true;
		}
		return false;
	}

	public void initView() {
		if(menu.mode == level){
			background = BitmapDrawer.getCachedBitmap(UiResourceNames.copyTabPath+UiResourceNames.copyTabSelectedImage, "SUBPAGE_IMG", true, context);
		} else {
			background = BitmapDrawer.getCachedBitmap(UiResourceNames.copyTabPath+UiResourceNames.copyTabImage, "SUBPAGE_IMG", true, context);
		}
		button = new SpriteItem();
		button.setBitmap(background);
		setOffsetX(background.getWidth());
		// The height is fixed at 45 instead of being taken from the bitmap height, which the width
		// uses.
		setOffsetY(45);

		// The count label rises by 5 per level, as 10 + 5 × level: level 1 gives (15) and level 8
		// gives (50).
		switch (level) {
		case 1:
			nameText = context.getResources().getString(R.string.xxtx_menucopy_info1);
			countText = "(15)";
			break;
		case 2:
			nameText = context.getResources().getString(R.string.xxtx_menucopy_info2);
			countText = "(20)";
			break;
		case 3:
			nameText = context.getResources().getString(R.string.xxtx_menucopy_info3);
			countText = "(25)";
			break;
		case 4:
			nameText = context.getResources().getString(R.string.xxtx_menucopy_info4);
			countText = "(30)";
			break;
		case 5:
			nameText = context.getResources().getString(R.string.xxtx_menucopy_info5);
			countText = "(35)";
			break;
		case 6:
			nameText = context.getResources().getString(R.string.xxtx_menucopy_info6);
			countText = "(40)";
			break;
		case 7:
			nameText = context.getResources().getString(R.string.xxtx_menucopy_info7);
			countText = "(45)";
			break;
		case 8:
			nameText = context.getResources().getString(R.string.xxtx_menucopy_info8);
			countText = "(50)";
			break;
		}
	}

	private Context context;

}
