/*
 * Draws one inventory slot with an item's icon, an optional tier frame and a stack count, and
 * opens a detail page for the item when openExplain sees a tap on the slot. loadResources must run
 * after setContext and before drawCard or openExplain, since it creates the slot sprite and the
 * tier frame array that both use. item may be a CardInfo, RoleTemplate or GameItem, and each type
 * draws differently and opens a different detail page.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

/**
 * 出售物品卡片
 * */
public class CardPackageSell extends ViewState {
	/**
	 * Any type other than the three handled ones draws only the empty slot and opens nothing.
	 */
	public com.ralrimex.game.model.GameData item;
	SpriteItem button;
	public Bitmap baseBitmap;
	private Bitmap[] tierBitmaps;
	/**
	 * Added to offsetX each time loadResources runs, so a second call adds it again.
	 */
	public int extraOffset;
	public int offsetX;
	
	public boolean selected;
	
	private Context context;
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void drawCard(Canvas canvas, Paint paint) {
		
		button.setBaseX(getX());
		button.setBaseY(getY());
		button.setOffsetX(getWidth2());
		button.setOffsetY(getHeight2());
		button.draw(canvas, paint);
		
		Bitmap bitmap = null;
		Bitmap tierBitmap = null;
		int count = 0;
		// A CardInfo always gets count 0, so it never shows a number. Its tier 0 to 2 picks a
		// frame, and other tiers draw none.
		if(item instanceof CardInfo){
			CardInfo card = (CardInfo) item;
			bitmap = card.icon;
			count = 0;
			
			switch(card.tier){
			case 0:
				tierBitmap = tierBitmaps[0];
				break;
			case 1:
				tierBitmap = tierBitmaps[1];
				break;
			case 2:
				tierBitmap = tierBitmaps[2];
				break;
			}
			
		}else if(item instanceof RoleTemplate){
			RoleTemplate role = (RoleTemplate) item;
			bitmap = role.icon;
			count = role.count;
		}else if(item instanceof GameItem){
			GameItem gameItem = (GameItem) item;
			bitmap = gameItem.icon;
			count = gameItem.count;
			// A GameItem gets a frame only when tierFlag is 1, and its quality 0 to 2 picks which
			// one.
			if(gameItem.tierFlag == 1){
				switch(gameItem.quality){
				case 0:
					tierBitmap = tierBitmaps[0];
					break;
				case 1:
					tierBitmap = tierBitmaps[1];
					break;
				case 2:
					tierBitmap = tierBitmaps[2];
					break;
				}
			}
		}
		
		if(tierBitmap != null) BitmapDrawer.drawAligned(canvas, paint, tierBitmap, getX()+getWidth2(), getY()+getHeight2(), 20);
		
		if(bitmap != null) BitmapDrawer.drawAligned(canvas, paint, bitmap, getX()+getWidth2()+3, getY()+getHeight2()+3, 20);
		// Counts show only above 1, so a single item has no number. The text sits at the slot's
		// bottom-right corner, 3 pixels in from its right edge.
		if(count > 1) TextRenderer.drawOutlinedText(paint, canvas, count + "", getX()+getWidth2()+baseBitmap.getWidth()-3, getY()+getHeight2()+baseBitmap.getHeight(), Typeface.DEFAULT, 0, Color.RED, Color.WHITE, 40);
	}
	
	public boolean handleTouch(MotionEvent e) {
		if(selected){
		}
		return false;
	}
	
	public boolean handleTouchUp(MotionEvent e) {
		return false;
	}
	
	/**
	 * The hit test uses the slot sprite. A CardInfo opens the equip page with madeMode set. Always
	 * returns false.
	 */
	public boolean openExplain(MotionEvent e) {
		if(button.onTap(e.getX(), e.getY())){
			if(item != null){
				if(item instanceof CardInfo){
					MenuEquipExplain equipInfo = new MenuEquipExplain();
					equipInfo.madeMode = true;
					equipInfo.setItem((CardInfo) item);
					GameView.getInstance().addPage(equipInfo);
				}else if(item instanceof RoleTemplate){
					MenuPropExplain roleInfo = new MenuPropExplain();
					roleInfo.setItem((RoleTemplate) item);
					GameView.getInstance().addPage(roleInfo);
				}else if(item instanceof GameItem){
					MenuStuffExplain itemInfo = new MenuStuffExplain();
					itemInfo.setItem((GameItem) item);
					GameView.getInstance().addPage(itemInfo);
				}
			}
		}
		return false;
	}
	
	public void loadResources() {
		baseBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.cardDir + UiResourceNames.itemSlotImg,
				"SUBPAGE_IMG", true, this.context);
		
		button = new SpriteItem();
		button.setBitmap(baseBitmap);
		
		// The view's offsets come from the slot bitmap's size, and the icon is then drawn 3 pixels
		// inset from the slot.
		setOffsetX(baseBitmap.getWidth());
		setOffsetY(baseBitmap.getHeight());
		
		offsetX += extraOffset;
		
		// Frames are indexed directly by tier or quality, so entries 0, 1 and 2 must match those
		// values.
		tierBitmaps = new Bitmap[3];
	    tierBitmaps[0] = BitmapDrawer.getCachedBitmap(
	    		UiResourceNames.cardDir + UiResourceNames.tierFrameImg0,
	    		"SUBPAGE_IMG", true, context);
	    tierBitmaps[1] = BitmapDrawer.getCachedBitmap(
	    		UiResourceNames.cardDir + UiResourceNames.tierFrameImg1,
	    		"SUBPAGE_IMG", true, context);
	    tierBitmaps[2] = BitmapDrawer.getCachedBitmap(
	    		UiResourceNames.cardDir + UiResourceNames.tierFrameImg2,
	    		"SUBPAGE_IMG", true, context);
	}
	
	public void tick() {
		
	}
}
