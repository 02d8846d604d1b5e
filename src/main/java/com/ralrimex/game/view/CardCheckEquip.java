/*
 * Draws one equipment slot: the slot panel, a rarity frame picked from frames by colorType, the
 * item icon and, for highly enhanced items, a looping effect. Tapping the slot while an item is
 * present opens the equipment explanation page. frames and the three animation tiers are supplied
 * by the caller; loadResources only loads the slot bitmap and sizes the view to it.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

public class CardCheckEquip extends ViewState {
	public Bitmap[] frames;
	public CardInfo equip;
	private SpriteItem panel;
	private Context context;
	Bitmap currentFrame;
	public AnimatedSprite animationTier1 = null;
	public AnimatedSprite animationTier2 = null;
	public AnimatedSprite animationTier3 = null;
	public void setContext(Context context)
	{
		this.context = context;
	}
	public void drawView(Canvas canvas, Paint paint)
	{
		panel.setBaseX(getX());
		panel.setBaseY(getY());
		panel.setOffsetX(getWidth2());
		panel.setOffsetY(getHeight2());
		panel.draw(canvas, paint);
		if(equip!=null)
		{
			// colorType 0, 1 and 2 select frames[0] to frames[2]; any other value leaves
			// currentFrame at whatever an earlier draw chose, or null on the first draw.
			switch(equip.colorType)
			{
				case 0:
					currentFrame = frames[0];
					break;
				case 1:
					currentFrame = frames[1];
					break;
				case 2:
					currentFrame = frames[2];
					break;
			}
			if(currentFrame!=null)
				BitmapDrawer.drawAligned(canvas, paint, currentFrame, getX()+getWidth2(), getY()+getHeight2(), 20);
			BitmapDrawer.drawAligned(canvas, paint, equip.icon, getX()+3, getY()+3, 20);
			// The tiers are exclusive: enhanceLevel 15 to 19 uses tier 1, 20 to 24 tier 2, and 25
			// upward tier 3, so a level of 22 plays only tier 2. Below 15 nothing plays.
			if(equip.enhanceLevel>=15&&equip.enhanceLevel<20)
			{
				if(animationTier1!=null)
					animationTier1.draw(canvas, paint, 0, (getX()+getWidth2()+3+(equip.icon.getWidth()>>1)), 
							(getY()+3+getHeight2()+(equip.icon.getHeight()>>1)), false);
			}
			else if(equip.enhanceLevel>=20&&equip.enhanceLevel<25)
			{
				if(animationTier2!=null)
					animationTier2.draw(canvas, paint, 0, (getX()+getWidth2()+3+(equip.icon.getWidth()>>1)), 
							(getY()+getHeight2()+3+(equip.icon.getHeight()>>1)), false);
			}
			else if(equip.enhanceLevel>=25)
			{
				if(animationTier3!=null)
					animationTier3.draw(canvas, paint, 0, (getX()+getWidth2()+3+(equip.icon.getWidth()>>1)), 
							(getY()+getHeight2()+3+(equip.icon.getHeight()>>1)), false);
			}
		}
	}
	public boolean handleTouch(MotionEvent event)
	{
		if(panel.onTap(event.getX(), event.getY()) && equip != null)
		{
			MenuEquipExplain menuEquipExplain = new MenuEquipExplain();
    		menuEquipExplain.madeMode = true;
			menuEquipExplain.setItem(equip);
			GameView.getInstance().addPage(menuEquipExplain);
		}
		return false;
	}
	public void loadResources()
	{
		panel=new SpriteItem();
		panel.setBitmap(BitmapDrawer.getCachedBitmap(
	    	    UiResourceNames.commonPath+UiResourceNames.itemSlotImage,//模型面板
	    	    "SUBPAGE_IMG", true, context));
		// The view's size is taken from the slot bitmap, so setContext must precede this call.
		setOffsetX(panel.getBitmap().getWidth());
		setOffsetY(panel.getBitmap().getHeight());
	}
}
