/*
 * Shows one of eight resource pages as a selectable card: load() picks an icon, a background, a
 * frame, a lock overlay, four item images and four labels from index, and draw() paints them at
 * fixed offsets from the card's position. The card shares menu.resourcePage with the other cards.
 * draw and load read it to tell whether this card is the current page, and onTouch writes it and
 * then sends a LevelRequest for the new page. Call setContext and assign index and menu before
 * load. load must run before draw or onTouch, because it creates sprite.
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
import com.ralrimex.net.LevelRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardGangResouce1 extends ViewState{

	/**
	 * Page number for this card, compared with menu.resourcePage and used to build resource keys;
	 * only 1 to 8 get item images and labels.
	 */
	public int index;
	/**
	 * When false, taps are ignored and the lock overlay covers the card.
	 */
	public boolean unlocked;
	private Bitmap background;
	private Bitmap icon;
	private Bitmap selectedFrame;
	private Bitmap lockedOverlay;
	private Bitmap image1;
	private Bitmap image2;
	private Bitmap image3;
	private Bitmap image4;
	
	private String label1;
	private String label2;
	private String label3;
	private String label4;
	
	private SpriteItem sprite;
	private Context context;
	
	/**
	 * Must be assigned from outside before load, draw or onTouch, which all read its resourcePage.
	 */
	MenuGangNew menu;
	
	public void setContext(Context context){
		this.context = context;
	}
	
	public void draw(Canvas canvas, Paint paint) {
		
		// The selection frame is drawn first so the sprite and everything after it paint over its
		// inner area.
		if(this.index == menu.resourcePage){
			BitmapDrawer.drawAligned(canvas, paint, selectedFrame, this.getX()-1, this.getY()-3, 0x14);
		}
		
		// The sprite's base is reset every frame from the card's current position, so moving the
		// card also moves its tap area.
		sprite.setBaseX(this.getX()+5);
		sprite.setBaseY(this.getY());
		sprite.draw(canvas, paint);
		
		BitmapDrawer.drawAligned(canvas, paint, icon, this.getX()+28, this.getY()+13, 0x14);
		
		// The four image rows are 17 px apart (y+5, +22, +39, +56), and each label below sits one
		// pixel higher at x+115, beside its image.
		BitmapDrawer.drawAligned(canvas, paint, image1, this.getX()+95, this.getY()+5, 0x14);
		BitmapDrawer.drawAligned(canvas, paint, image2, this.getX()+95, this.getY()+22, 0x14);
		BitmapDrawer.drawAligned(canvas, paint, image3, this.getX()+95, this.getY()+39, 0x14);
		BitmapDrawer.drawAligned(canvas, paint, image4, this.getX()+95, this.getY()+56, 0x14);
		
		TextRenderer.drawGravityText(paint, canvas, label1, this.getX()+115, this.getY()+4, Typeface.DEFAULT, 14, Color.WHITE, 0x14);
		TextRenderer.drawGravityText(paint, canvas, label2, this.getX()+115, this.getY()+21, Typeface.DEFAULT, 14, Color.WHITE, 0x14);
		TextRenderer.drawGravityText(paint, canvas, label3, this.getX()+115, this.getY()+38, Typeface.DEFAULT, 14, Color.WHITE, 0x14);
		TextRenderer.drawGravityText(paint, canvas, label4, this.getX()+115, this.getY()+55, Typeface.DEFAULT, 14, Color.WHITE, 0x14);
		
		// The overlay is drawn last, so a locked card shows it over every other layer.
		if(!unlocked){
			BitmapDrawer.drawAligned(canvas, paint, lockedOverlay, this.getX()-1, this.getY()-3, 0x14);
		}
	}

	public boolean onTouch(MotionEvent e) {
		
		// Hit-testing uses the raw event coordinates against the sprite, whose base draw last set.
		if(sprite.onTap(e.getX(), e.getY())){
			
			// Tapping the page that is already selected, or a locked card, does nothing and sends
			// no request.
			if((index != menu.resourcePage) && unlocked){
				// The shared page is updated before the request goes out, so the next draw
				// highlights this card without waiting for a reply.
				menu.resourcePage = this.index;				
				GameView.getInstance().sendRequest(new LevelRequest((short) 1920, this.index));
			}
		}
			
		// Returns false whether or not the tap hit.
		return false;
	}
	
	public void load() {
		
		// The icon variant is fixed at load time: the current page gets the key suffix index (3
		// gives "…zi3") and other pages get it doubled (3 gives "…zi33"). A later change of
		// resourcePage does not reload it here; draw only adds or omits selectedFrame.
		if(menu.resourcePage == index){
			icon = BitmapDrawer.getCachedBitmap(
					UiResourceNames.menugangresouceFolder+"menugang_resouce_zi"+this.index, 
					"SUBPAGE_IMG", true, this.context);
		}
		else{
			icon = BitmapDrawer.getCachedBitmap(
					UiResourceNames.menugangresouceFolder+"menugang_resouce_zi"+this.index+this.index, 
					"SUBPAGE_IMG", true, this.context);
		}
		
		// The background serves both as the sprite's bitmap and as the source of the card's width.
		background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menugangresouceFolder+UiResourceNames.menugangResouceDi1, 
				"SUBPAGE_IMG", true, this.context);
		
		selectedFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.menugangresouceFolder+UiResourceNames.menugangResouceDi2, 
				"SUBPAGE_IMG", true, this.context);
		
		sprite = new SpriteItem();
		sprite.setBitmap(background);
		// getWidth is called at once, so the background lookup must return a bitmap. The height
		// offset is a fixed 84 rather than measured.
		this.setOffsetX(background.getWidth());
		this.setOffsetY(84);
		
		lockedOverlay = BitmapDrawer.getCachedBitmap(UiResourceNames.menugangresouceFolder + UiResourceNames.menugangResouceDi3, 
				"SUBPAGE_IMG", true, this.context);
		
		// Page letters follow index order, a to h for 1 to 8, so index 3 loads menugang_resouce_c1
		// to c4. Any other index matches no case and leaves image1–image4 and label1–label4 null.
		switch(this.index){
			case 1:
				this.image1 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_a1", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image2 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_a2", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image3 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_a3", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image4 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_a4", 
						"SUBPAGE_IMG", true, this.context);
				
				// Each case sets fixed literal labels in the same row order as image1 to image4.
				this.label1 = "\u8d64\u70bc\u73e0";
				this.label2 = "\u786c\u7532\u76ae";
				this.label3 = "\u94a8\u94c1\u6b8b\u7247";
				this.label4 = "\u9f9f\u7532\u6b8b\u7247";
				break;
				
			case 2:
				this.image1 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_b1", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image2 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_b2", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image3 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_b3", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image4 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_b4", 
						"SUBPAGE_IMG", true, this.context);
				
				this.label1 = "\u8f70\u96f7\u77f3\u6b8b\u7247";
				this.label2 = "\u7c97\u5e03";
				this.label3 = "\u7384\u9ec4\u7389\u73e0";
				this.label4 = "\u7d2b\u67d3\u65b9\u5a1f";
				break;
				
			case 3:
				this.image1 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_c1", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image2 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_c2", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image3 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_c3", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image4 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_c4", 
						"SUBPAGE_IMG", true, this.context);
				
				this.label1 = "\u767e\u70bc\u94a2";
				this.label2 = "\u9526\u5e03\u5934\u5dfe";
				this.label3 = "\u91ce\u9e7f\u76ae";
				this.label4 = "\u767d\u7ef8\u5e26";
				break;
				
			case 4:
				this.image1 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_d1", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image2 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_d2", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image3 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_d3", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image4 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_d4", 
						"SUBPAGE_IMG", true, this.context);
				
				this.label1 = "\u7fe1\u7fe0";
				this.label2 = "\u8d64\u94dc\u7247";
				this.label3 = "\u9752\u886b\u5e03\u7247";
				this.label4 = "\u8017\u725b\u76ae\u9769";
				break;
				
			case 5:
				this.image1 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_e1", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image2 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_e2", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image3 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_e3", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image4 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_e4", 
						"SUBPAGE_IMG", true, this.context);
				
				this.label1 = "\u6a61\u6728";
				this.label2 = "\u91d1\u521a\u7b26";
				this.label3 = "\u9556\u65d7\u6b8b\u7247";
				this.label4 = "\u767d\u7389\u789f\u6b8b\u7247";
				break;
				
			case 6:
				this.image1 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_f1", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image2 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_f2", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image3 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_f3", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image4 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_f4", 
						"SUBPAGE_IMG", true, this.context);
				
				this.label1 = "\u7384\u94c1\u77ff\u77f3";
				this.label2 = "\u82cd\u72fc\u76ae";
				this.label3 = "\u76d8\u9f99\u4e1d";
				this.label4 = "\u5c06\u795e\u7834\u5175\u5e03";
				break;
			case 7:
				this.image1 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_g1", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image2 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_g2", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image3 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_g3", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image4 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_g4", 
						"SUBPAGE_IMG", true, this.context);
				
				this.label1 = "\u4e91\u6676\u88c2\u77f3";
				this.label2 = "\u7384\u86db\u4e1d";
				this.label3 = "\u7280\u725b\u76ae\u6b8b\u7247";
				this.label4 = "\u9b3c\u725b\u8349\u830e\u53f6";
				break;
				
			case 8:
				this.image1 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_h1", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image2 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_h2", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image3 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_h3", 
						"SUBPAGE_IMG", true, this.context);
				
				this.image4 = BitmapDrawer.getCachedBitmap(
						UiResourceNames.menugangresouceFolder+"menugang_resouce_h4", 
						"SUBPAGE_IMG", true, this.context);
				
				this.label1 = "\u4e4c\u91d1\u77f3";
				this.label2 = "\u9752\u94dc\u955c";
				this.label3 = "\u9cde\u7532\u6b8b\u7247";
				this.label4 = "\u593a\u9b44\u6b8b\u8863";
				break;
		}
	}
	
}
