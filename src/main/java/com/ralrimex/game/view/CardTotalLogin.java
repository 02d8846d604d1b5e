/*
 * Draws one reward card for a TaskRecord and lets the player claim it or inspect each of its three
 * rewards. The card shows a frame and a label cut from a seven-row strip by index. When cardData
 * is set, it also shows a claim area chosen by cardData.state and three reward slots with icons
 * and counts. A tap on the claim button sends a request tagged with index, and a tap on a slot
 * opens a detail page chosen by the reward's runtime type.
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
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.TaskRecord;
import com.ralrimex.net.ItemIdRequestB;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 连续登陆记录
 * 
 */
public class CardTotalLogin extends ViewState
{
	private Context context;

	/**
	 * 记录数据
	 */
	public TaskRecord cardData;

	/**
	 * 文字背景
	 */
	private Bitmap panelBitmap;

	/**
	 * 已领取
	 */
	private Bitmap readyBitmap;

	/**
	 * 边框
	 */
	private Bitmap frameBitmap;

	/**
	 * 记录索引
	 */
	public int index;

	/**
	 * 单元宽
	 */
	private int cellWidth;

	/**
	 * 单元高
	 */
	private int cellHeight;

	/**
	 * 领取按钮
	 */
	private SpriteItem claimButton;

	/**
	 * Tap targets for the three reward slots, stacked 60 pixels apart; all three use the same
	 * cached button bitmap.
	 */
	private SpriteItem slot1Button;
	
	private SpriteItem slot2Button;
	
	private SpriteItem slot3Button;

	public void setContext(Context context)
	{
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint)
	{
		// The frame is drawn first so that the label and slots sit on top of it.
		BitmapDrawer.drawAligned(canvas, paint, frameBitmap, getX(), getY(), 20);
		// Copies row index of the label strip. With a 700 pixel strip, cellHeight is 100, so index
		// 3 reads source rows 300 to 399; only indexes 0 to 6 stay inside the strip.
		BitmapDrawer.drawClipped(canvas, paint, panelBitmap, getX() + 2, getY() + 10, 0, index * cellHeight, cellWidth, cellHeight, 20);

		// Without cardData, only the frame and the label are drawn.
		if (cardData != null)
		{
			// The paint chosen for the claim state is reused for the slots, icons and counts, so
			// state 2 greys the whole card body.
			Paint tmpPaint;
			// 领取状态：未领取、已领取、不能领取(置灰)
			switch (cardData.state)
			{
				case 0: // 未领取
					tmpPaint = paint;
					claimButton.setBaseX(getX());
					claimButton.setBaseY(getY() + 245);
					claimButton.draw(canvas, tmpPaint);
					break;

				case 1: // 已领取
					tmpPaint = paint;
					BitmapDrawer.drawAligned(canvas, tmpPaint, readyBitmap, getX() + 5, getY() + 225, 20);
					break;

				case 2: // 不能领取
					tmpPaint = BitmapDrawer.getGrayPaint();
					claimButton.setBaseX(getX());
					claimButton.setBaseY(getY() + 245);
					claimButton.draw(canvas, tmpPaint);
					break;

				// Any other state draws neither the claim button nor the ready mark, and uses the
				// normal paint.
				default:
					tmpPaint = paint;
					break;
			}
			
			slot1Button.setBaseX(getX() + 17);
			slot1Button.setBaseY(getY() + 45);
			slot1Button.draw(canvas, tmpPaint);
			
			slot2Button.setBaseX(getX() + 17);
			slot2Button.setBaseY(getY() + 105);
			slot2Button.draw(canvas, tmpPaint);

			slot3Button.setBaseX(getX() + 17);
			slot3Button.setBaseY(getY() + 165);
			slot3Button.draw(canvas, tmpPaint);			
			
			// bitmap and count start as null and 0, so a first reward of another type leaves them
			// so; the second and third rewards reset them in their own else branches.
			Bitmap bitmap = null;
			int count = 0;
			if (cardData.reward1 instanceof RoleTemplate)
			{
				bitmap = ((RoleTemplate) cardData.reward1).icon;
				count = ((RoleTemplate) cardData.reward1).count;
			}
			else if (cardData.reward1 instanceof GameItem)
			{
				bitmap = ((GameItem) cardData.reward1).icon;
				count = ((GameItem) cardData.reward1).count;
			}

			BitmapDrawer.drawAligned(canvas, tmpPaint, bitmap, getX() + 20, getY() + 48, 20);

			// Counts of zero or less are not drawn; each count sits at x+68, 50 pixels below the
			// top of its icon.
			if (count > 0)
			{
				TextRenderer.drawOutlinedText(tmpPaint, canvas, count + "", getX() + 68, getY() + 98, Typeface.DEFAULT, 0, Color.RED, Color.WHITE, 40);
			}
			
			if (cardData.reward2 instanceof RoleTemplate)
			{
				bitmap = ((RoleTemplate) cardData.reward2).icon;
				count = ((RoleTemplate) cardData.reward2).count;
			}
			else if (cardData.reward2 instanceof GameItem)
			{
				bitmap = ((GameItem) cardData.reward2).icon;
				count = ((GameItem) cardData.reward2).count;
			}else{
				bitmap = null;
				count = 0;
			}

			BitmapDrawer.drawAligned(canvas, tmpPaint, bitmap, getX() + 20, getY() + 108, 20);

			if (count > 0)
			{
				TextRenderer.drawOutlinedText(tmpPaint, canvas, count + "", getX() + 68, getY() + 158, Typeface.DEFAULT, 0, Color.RED, Color.WHITE, 40);
			}
			
			if (cardData.reward3 instanceof RoleTemplate)
			{
				bitmap = ((RoleTemplate) cardData.reward3).icon;
				count = ((RoleTemplate) cardData.reward3).count;
			}
			else if (cardData.reward3 instanceof GameItem)
			{
				bitmap = ((GameItem) cardData.reward3).icon;
				count = ((GameItem) cardData.reward3).count;
			}else{
				bitmap = null;
				count = 0;
			}

			BitmapDrawer.drawAligned(canvas, tmpPaint, bitmap, getX() + 20, getY() + 168, 20);

			if (count > 0)
			{
				TextRenderer.drawOutlinedText(tmpPaint, canvas, count + "", getX() + 68, getY() + 218, Typeface.DEFAULT, 0, Color.RED, Color.WHITE, 40);
			}			
		}
	}

	public boolean onTouchDown(MotionEvent event)
	{
		// The if-else chain acts only on the first control that contains the tap, in the order
		// claim, slot 1, slot 2, slot 3. A null cardData also lets the claim request go out.
		if (claimButton.onTap(event.getX(), event.getY()))
		{
			// 已经领取了或者不能领取的不发领取请求
			if (null == cardData || cardData.state == 0)
				GameView.getInstance().sendRequest(new ItemIdRequestB((short) 1812, index));
		}else  if(slot1Button.onTap(event.getX(), event.getY())){
			// Each slot opens MenuPropExplain for a RoleTemplate reward and MenuStuffExplain for a
			// GameItem; any other reward, or a null cardData, opens nothing.
			MenuPropExplain mpe = null;
			MenuStuffExplain mse = null;
			if(null != cardData){
				if(cardData.reward1 instanceof RoleTemplate){
					mpe = new MenuPropExplain();
					mpe.setItem((RoleTemplate)cardData.reward1);					
					GameView.getInstance().addPage(mpe);							
				}else if(cardData.reward1 instanceof GameItem){
					mse = new MenuStuffExplain();
					mse.setItem((GameItem)cardData.reward1);					
					GameView.getInstance().addPage(mse);									
				}
			}
		}else  if(slot2Button.onTap(event.getX(), event.getY())){
			MenuPropExplain mpe = null;
			MenuStuffExplain mse = null;
			if(null != cardData){
				if(cardData.reward2 instanceof RoleTemplate){
					mpe = new MenuPropExplain();
					mpe.setItem((RoleTemplate)cardData.reward2);					
					GameView.getInstance().addPage(mpe);							
				}else if(cardData.reward2 instanceof GameItem){
					mse = new MenuStuffExplain();
					mse.setItem((GameItem)cardData.reward2);					
					GameView.getInstance().addPage(mse);									
				}
			}
		}else  if(slot3Button.onTap(event.getX(), event.getY())){
			MenuPropExplain mpe = null;
			MenuStuffExplain mse = null;
			if(null != cardData){
				if(cardData.reward3 instanceof RoleTemplate){
					mpe = new MenuPropExplain();
					mpe.setItem((RoleTemplate)cardData.reward3);					
					GameView.getInstance().addPage(mpe);							
				}else if(cardData.reward3 instanceof GameItem){
					mse = new MenuStuffExplain();
					mse.setItem((GameItem)cardData.reward3);					
					GameView.getInstance().addPage(mse);									
				}
			}
		}

		// Returns false whether or not a control handled the tap.
		return false;
	}

	public void init()
	{
		// The card size is fixed here rather than taken from the bitmaps.
		setOffsetX(91);
		setOffsetY(335);

		// setContext must be called before init, because every bitmap is loaded through the
		// context.
		panelBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +UiResourceNames.otherTotalloginFont1, "SUBPAGE_IMG", true, context);

		cellWidth = panelBitmap.getWidth();
		// The strip holds seven equal rows; integer division drops any remainder, so a height of
		// 702 gives a cellHeight of 100.
		cellHeight = panelBitmap.getHeight() / 7;

		readyBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +UiResourceNames.menuprize1IconYiqu, "SUBPAGE_IMG", true, context);
		frameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +UiResourceNames.otherTotalloginFont2, "SUBPAGE_IMG", true, context);

		claimButton = new SpriteItem();
		claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +UiResourceNames.menuprize1ButtonLingqu, "SUBPAGE_IMG", true, context));

		slot1Button = new SpriteItem();
		slot1Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, context));

		slot2Button = new SpriteItem();
		slot2Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, context));
		
		slot3Button = new SpriteItem();
		slot3Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, context));
	}
}
