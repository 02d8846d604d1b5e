/*
 * Runs a soul-refining panel. onShow loads its bitmaps, centres the panel and places the buttons,
 * a 15-slot bag grid and six equip slots relative to it. onDraw repaints the resources, the lit
 * lamps, the souls and the toggles each frame. The touch callbacks send numbered requests through
 * GameView or open sub-pages. onUpdate paces repeated lamp requests every 20 updates and applies
 * values handed in through public fields and setters. onShow must run before any other method,
 * because it creates every sprite, rectangle, drawn list and the vibrator that the others use.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.MenuItem;
import com.ralrimex.net.RoleTriggerRequest;
import com.ralrimex.net.RoleTripleRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Several state fields are public and are only read or cleared in this class, so their values are
 * written from outside it.
 */
public class MenuJiTian extends SubViewInterface {
	private Bitmap panelImage;
	private Bitmap titleImage;
	private Bitmap cauldronImage;
	private Bitmap bagImage;
	private Bitmap silverIcon;
	private Bitmap goldIcon;
	private Bitmap lightIcon;

	/**
	 * Drawn beside whichever of the two auto-lighting toggles is currently on.
	 */
	public Bitmap checkIcon;

	private SpriteItem lightButton;
	private SpriteItem sellButton;
	private SpriteItem autoLightButton;
	private SpriteItem refineButton;
	private SpriteItem inputNumButton;

	/**
	 * The two toggles share one checkbox image, so their state shows only through the check icon
	 * that onDraw adds.
	 */
	private SpriteItem autoLevelToggle;
	private SpriteItem vipAutoToggle;
	/**
	 * Target layer for auto lighting. It goes back to 1 whenever a session stops, and onUpdate
	 * sets it from pendingCount clamped to at most 9.
	 */
	private int autoLightLayer = 1;

	/**
	 * Nine lamp positions, where index k is lamp k+1. onDraw draws the indices below litCount, so
	 * litCount must stay within 0..9. The falling Y values stack the lamps upward.
	 */
	private int[] lightOffsetX = { 344, 393, 320, 353, 314, 385, 364, 311, 352};
	private int[] lightOffsetY = { 363, 322, 293, 256, 205, 169, 131, 85, 39};

	/**
	 * Translucent bands painted behind the three right-hand information blocks.
	 */
	private SyRectF rightRectTop;
	private SyRectF rightRectMiddle;
	private SyRectF rightRectBottom;
	
	/**
	 * Drop targets tested in onTouchUp against raw touch coordinates.
	 */
	private SyRectF furnaceRect;
	private SyRectF equipRect;
	
	/**
	 * Indexed like bagSouls, so a hit on slot i means bagSouls.get(i).
	 */
	private SpriteItem[] bagSlots;
	/**
	 * Index is an equip position 0..5, which equals an equipped soul's slotId minus 16.
	 */
	private SpriteItem[] equipSlots;

	/**
	 * Kept by reference and read directly in every onDraw; there is no snapshot step.
	 */
	private Vector obtainedSouls; 

	/**
	 * Live list from setBagSouls, used at once by taps, the refine check and long-press dragging.
	 */
	private Vector bagSouls;
  
	private Vector equippedSouls;

	/**
	 * Snapshot of bagSouls that onDraw paints; it changes only when needRefresh is handled in
	 * onUpdate.
	 */
	private Vector shownBagSouls;
	
	/**
	 * Snapshot of equippedSouls, filled by the same refresh step.
	 */
	private Vector shownEquippedSouls;

	private Vibrator vibrator;
	
	/**
	 * Shown as text only; nothing here parses it.
	 */
	public String successRate;
	/**
	 * Compared with silver plus bonusSilver before each auto-lighting request.
	 */
	public int costSilver;
	public int litCount;
	public int fragmentCount;

	/**
	 * While false, new lists from the setters stay invisible in onDraw.
	 */
	public boolean needRefresh;
	/**
	 * This class only clears it. While autoLightOn is set, each true value yields at most one
	 * follow-up request, at the next 20-update tick.
	 */
	public boolean autoPending;  
	/**
	 * vipLightOn and autoLightOn are kept mutually exclusive by the toggle handlers in onTap.
	 */
	private boolean vipLightOn;
	private boolean autoLightOn;
	/**
	 * True while an auto session runs and the auto button shows the stop image; the next tap on
	 * that button stops the session.
	 */
	private boolean awaitingConfirm;

	/**
	 * Counts onUpdate calls and wraps to 0 on reaching 20.
	 */
	int frameCounter = 0;

	/**
	 * Equip positions below this count show souls; the positions at or above it show an unlock
	 * label.
	 */
	public int unlockedSlots;
	
	public int displayMode = 2;


	/**
	 * The dialog's result goes to a MenuJiTianCallback built with this view, so the follow-up
	 * after confirming happens there and not here.
	 */
	private void showConfirmDialog(String msg) {
		GameDialog dlg = new GameDialog(1, 2);
		dlg.setMessage(msg);
		dlg.setResultListener(new MenuJiTianCallback(this));
		GameView.getInstance().addPage(dlg);
	}  

	/**
	 * Sizes and centres the panel first, because every later position is computed from getPosX and
	 * getPosY.
	 */
	@Override
	public void onShow() {
		this.panelImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +UiResourceNames.otherBackground3,"SUBPAGE_IMG",true,getContext2());//加载面板背景
		// Subtraction binds tighter than the shift, so this is (800 - width) / 2. For example, a
		// 780-wide panel gets x = 10.
		this.setX(800-this.panelImage.getWidth()>>1);
		this.setY(480-this.panelImage.getHeight()>>1);
		this.setWidth(panelImage.getWidth());
		this.setHeight(panelImage.getHeight());
		this.setInitialized(true);
		this.titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18+UiResourceNames.menujitianTitle,"SUBPAGE_IMG",true,getContext2());//加载标题图
		this.cauldronImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18+UiResourceNames.menujitianLuzhi,"SUBPAGE_IMG",true,getContext2());//加载炼制图
		this.bagImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18+UiResourceNames.menujitianBackground,"SUBPAGE_IMG",true,getContext2());//加载武魂槽图
		this.silverIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18+UiResourceNames.otherIconYz,"SUBPAGE_IMG",true,getContext2());//加载银子图标
		this.goldIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18+UiResourceNames.otherIconYuanbao,"SUBPAGE_IMG",true,getContext2());//加载元宝图标
		this.lightIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18+UiResourceNames.menujitianDeng,"SUBPAGE_IMG",true,getContext2());//加载灯图标
		
		this.checkIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherIconGou,"SUBPAGE_IMG",true,getContext2());//加载勾选图标
		

		// The buttons are placed in absolute screen coordinates taken from the panel position set
		// above.
		this.lightButton = new SpriteItem();
		this.lightButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37 + UiResourceNames.menurmailButtonSq,"SUBPAGE_IMG",true,getContext2()));
		lightButton.setBaseX(getPosX() + 685);
		lightButton.setBaseY(getPosY() + 178);

		this.sellButton = new SpriteItem();
		this.sellButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37 + UiResourceNames.menupackageButtonMc1,"SUBPAGE_IMG",true,getContext2()));//加载出售按钮图
		sellButton.setBaseX(getPosX() + 685);
		sellButton.setBaseY(getPosY() + 263);

		this.autoLightButton = new SpriteItem();
		this.autoLightButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37 + UiResourceNames.menujitianButtonDian,"SUBPAGE_IMG",true,getContext2()));//加载自动点灯按钮图
		autoLightButton.setBaseX(getPosX() + 685);
		autoLightButton.setBaseY(getPosY() + 90);

		this.refineButton = new SpriteItem();
		this.refineButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37 + UiResourceNames.menujitianButtonDrop,"SUBPAGE_IMG",true,getContext2()));//加载一键炼化按钮图
		refineButton.setBaseX(getPosX() + 200);
		refineButton.setBaseY(getPosY() + 330);
		
		this.autoLevelToggle = new SpriteItem();
		this.autoLevelToggle.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menuequipoperationFolder + UiResourceNames.menuequipoperationButtonChoice,"SUBPAGE_IMG",true,getContext2()));//加载勾选框图
		autoLevelToggle.setBaseX(getPosX() + 490);
		autoLevelToggle.setBaseY(getPosY() + 368);
		
		this.vipAutoToggle = new SpriteItem();
		this.vipAutoToggle.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menuequipoperationFolder + UiResourceNames.menuequipoperationButtonChoice,"SUBPAGE_IMG",true,getContext2()));//加载勾选框图
		vipAutoToggle.setBaseX(getPosX() + 490);
		vipAutoToggle.setBaseY(getPosY() + 408);
		
		this.inputNumButton = new SpriteItem();
		this.inputNumButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.menuchallengeFont1,"SUBPAGE_IMG",true,getContext2()));//加载点开输入框按钮图
		inputNumButton.setBaseX(getPosX() + 605);
		inputNumButton.setBaseY(getPosY() + 366);
		

		// Built once here, so these rectangles keep the panel position from this moment.
		this.rightRectTop = new SyRectF(getPosX() + 480, getPosY() + 73, getPosX() + 775, getPosY() + 148);
		this.rightRectMiddle = new SyRectF(getPosX() + 480, getPosY() + 160, getPosX() + 775, getPosY() + 235);
		this.rightRectBottom = new SyRectF(getPosX() + 480, getPosY() + 250, getPosX() + 775, getPosY() + 325);

		this.furnaceRect = new SyRectF(getPosX() + 201, getPosY() + 220, getPosX() + 305, getPosY() + 320);
		this.equipRect = new SyRectF(getPosX() + 21, getPosY() + 230, getPosX() + 200, getPosY() + 420);

		this.bagSlots = new SpriteItem[15];

		for (int i = 0; i < this.bagSlots.length; i++) {

			SpriteItem localSpriteItem = new SpriteItem();
			localSpriteItem.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonEquip,"SUBPAGE_IMG",true,getContext2()));
			// Five columns with a 1 px gap. For example, slot 7 sits at column 7 % 5 = 2 and row 7
			// / 5 = 1, so x = posX + 23 + 2 * (w + 1).
			localSpriteItem.setBaseX(getPosX() + 23 + i % 5 * (localSpriteItem.getBitmap().getWidth() + 1));
			localSpriteItem.setBaseY(getPosY() + 45 + i / 5 * (localSpriteItem.getBitmap().getHeight() + 1));

			this.bagSlots[i] = localSpriteItem;
		}

		this.equipSlots = new SpriteItem[6];

		for (int i = 0; i < this.equipSlots.length; i++) {

			SpriteItem localSpriteItem = new SpriteItem();
			localSpriteItem.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonEquip,"SUBPAGE_IMG",true,getContext2()));
		
			// Six fixed positions around the equip area. onDraw uses the same layout shifted by 3
			// px for the icons and lock labels.
			switch (i) {
			
			case 0:
				localSpriteItem.setBaseX(getPosX() + 80);
				localSpriteItem.setBaseY(getPosY() + 237);
				break;
				
			case 1:
				localSpriteItem.setBaseX(getPosX() + 23);
				localSpriteItem.setBaseY(getPosY() + 265);
				break;
				
			case 2:
				localSpriteItem.setBaseX(getPosX() + 23);
				localSpriteItem.setBaseY(getPosY() + 325);
				break;
				
			case 3:
				localSpriteItem.setBaseX(getPosX() + 80);
				localSpriteItem.setBaseY(getPosY() + 347);
				break;
				
			case 4:
				localSpriteItem.setBaseX(getPosX() + 137);
				localSpriteItem.setBaseY(getPosY() + 325);
				break;
				
			case 5:
				localSpriteItem.setBaseX(getPosX() + 137);
				localSpriteItem.setBaseY(getPosY() + 265);
				break;

			}
			this.equipSlots[i] = localSpriteItem;
		}
		
		// Created empty so that onDraw has lists to iterate before the first refresh.
		this.shownBagSouls = new Vector();
		this.shownEquippedSouls = new Vector();
		this.vibrator = (android.os.Vibrator) getContext2().getSystemService(Context.VIBRATOR_SERVICE);

		// The tutorial step is shown only when the guide index is at this exact value.
		if(GameData.getInstance().guideIndex==201){
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		
		// Called last, after every field exists; it hands over the back button images and their
		// position.
		super.init(true, false, 
				UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1,
		         UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2,746, 7);
	}

	/**
	 * Later draws land on top, so the panel comes first and the back button, drawn by super.draw,
	 * comes last.
	 */
	@Override
	public void onDraw(Canvas canvas) {


		BitmapDrawer.drawAligned(canvas, paint, panelImage,getPosX(), getPosY(),20);

		BitmapDrawer.drawAligned(canvas, paint, titleImage,getPosX() + (panelImage.getWidth()>>1),getPosY()+4,17);
		// The alpha applies only to the three bands; reset clears it before any text is drawn.
		paint.setColor(0xFFDFB068);
		paint.setAlpha(100);
		canvas.drawRect(rightRectTop.getRect(), paint);
		canvas.drawRect(rightRectMiddle.getRect(), paint);
		canvas.drawRect(rightRectBottom.getRect(), paint);
		paint.reset();
		TextRenderer.drawGravityText(paint,canvas,"武魂炼化",getPosX() + 220,getPosY() + 309,Typeface.DEFAULT,16,0,20);
		TextRenderer.drawGravityText(paint,canvas,"直接点击武魂可安装或卸下",getPosX() + 31,getPosY() + 405,Typeface.DEFAULT,14,0,20);
		TextRenderer.drawGravityText(paint,canvas,"长按武魂可拖至炼化炉中炼化碎片",getPosX() + 31,getPosY() + 423,Typeface.DEFAULT,14,0,20);
		

		BitmapDrawer.drawAligned(canvas, paint, cauldronImage,getPosX() + 215,getPosY() + 225,20);
		BitmapDrawer.drawAligned(canvas, paint, bagImage,getPosX() + 310,getPosY() + 45,20);

		BitmapDrawer.drawAligned(canvas, paint, silverIcon,getPosX() + 487,getPosY() + 45,20);
		// Shows silver plus bonusSilver, the same sum that onTap and onUpdate compare with
		// costSilver.
		TextRenderer.drawGravityText(paint,canvas,new StringBuilder(String.valueOf(GameData.getInstance().getPlayer().silver + GameData.getInstance().getPlayer().bonusSilver)).toString(),getPosX() + 525,getPosY() + 48,Typeface.DEFAULT,16,-16777216,20);

		BitmapDrawer.drawAligned(canvas, paint, goldIcon,getPosX() + 625,getPosY() + 45,20);
		TextRenderer.drawGravityText(paint,canvas,new StringBuilder(String.valueOf(GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bonusGold)).toString(),getPosX() + 660,getPosY() + 48,Typeface.DEFAULT,16,-16777216,20);


		for (int i = 0; i < this.bagSlots.length; i++) {
			
			this.bagSlots[i].setOffsetX(getOffsetX());
			this.bagSlots[i].setOffsetY(getOffsetY());
			this.bagSlots[i].draw(canvas, paint);
		}
		
		for (int i = 0; i < this.equipSlots.length; i++) {
			
			this.equipSlots[i].setOffsetX(getOffsetX());
			this.equipSlots[i].setOffsetY(getOffsetY());
			this.equipSlots[i].draw(canvas, paint);
		}
		
		
		TextRenderer.drawGravityText(paint,canvas,"点灯条件:",getPosX() + 490,getPosY() + 80,Typeface.DEFAULT,16,0,20);
		TextRenderer.drawGravityText(paint,canvas,"消耗银两: " + costSilver,getPosX() + 490,getPosY() + 100,Typeface.DEFAULT, 16,0,20);
		TextRenderer.drawGravityText(paint,canvas,"成功概率: " + successRate,getPosX() + 490,getPosY() + 120,Typeface.DEFAULT, 16,0,20);


		TextRenderer.drawGravityText(paint,canvas,"获得武魂:",getPosX() + 490,getPosY() + 167,Typeface.DEFAULT,16,0,20);

	    // Quality 0..4 picks a text colour and a prefix. Any other value keeps the previous
	    // entry's colour and prefix, or empty values for the first entry.
	    if (this.obtainedSouls != null)
	    {
	      int cr = 0;
	      String color = "";
	      for (int i = 0; i < this.obtainedSouls.size(); i++)
	      { 
	    	switch (((MenuItem)this.obtainedSouls.get(i)).quality)
	        {
	          case 0:
	            cr = -15878883;
	            color = "绿色武魂";
	            break;
	          case 1:
	            cr = -15575082;
	            color = "蓝色武魂";
	            break;
	          case 2:
	            cr = -5958954;
	            color = "紫色武魂";
	            break;
	          case 3:
	            cr = -1767159;
	            color = "红色武魂";
	            break;
	          case 4:
	            cr = -20476;
	            color = "橙色武魂";
	            break;
	        }
	        // The third entry moves to a second column. Entries 0, 1 and 3 go at y 187, 207 and
	        // 247 in the first column, and entry 2 goes at (587, 187).
	        if (i == 2)
	        {
	          TextRenderer.drawGravityText(paint,canvas,new StringBuilder(String.valueOf(color)).append(((MenuItem)this.obtainedSouls.get(i)).tag).toString(),getPosX() + 587,getPosY() + 187,Typeface.DEFAULT, 16,cr,20);
	        }
	        else
	        {
	          TextRenderer.drawGravityText(paint,canvas,new StringBuilder(String.valueOf(color)).append(((MenuItem)this.obtainedSouls.get(i)).tag).toString(),getPosX() + 490,getPosY() + 187 + i * 20,Typeface.DEFAULT, 16,cr,20);
	        }
	
	      }
	    }
		
	    // Icons use a 57 px grid. For example, j = 7 lands at (posX + 144, posY + 105), with its
	    // level drawn 35 px lower.
	    if (this.shownBagSouls != null)
	    {
	      for (int j = 0; j < this.shownBagSouls.size(); j++)
	      {
	        BitmapDrawer.drawAligned(canvas, paint, ((MenuItem)this.shownBagSouls.get(j)).icon, getPosX() + 30 + j % 5 * 57, getPosY() + 48 + j / 5 * 57,20);
	        TextRenderer.drawOutlinedText(paint,canvas,((MenuItem)this.shownBagSouls.get(j)).label,getPosX() + 30 + j % 5 * 57,getPosY() + 48 + j / 5 * 57,Typeface.DEFAULT, 16,-1,-16777216,20);
	        TextRenderer.drawOutlinedText(paint,canvas,"LV" + ((MenuItem)this.shownBagSouls.get(j)).level,getPosX() + 30 + j % 5 * 57,getPosY() + 83 + j / 5 * 57,Typeface.DEFAULT, 16,-1,-16777216,20);
	      }
	    }
	    
	    int lockX = 0;
	    int soulX = 0;
	    int soulY = 0;
	    int lockY = 0;
	    // lockX and lockY come from the loop position, while soulX and soulY come from each soul's
	    // own slotId.
	    for(int i = 0;i<6;i++){
	    	switch(i){
	    	case 0:
	    		lockX = 83;
	    		lockY = 240;
	    		break;
	    	case 1:
	    		lockX = 26;
	    		lockY = 268;
	    		break;
	    	case 2:
	    		lockX = 26;
	    		lockY = 328;
	    		break;
	    	case 3:
	    		lockX = 83;
	    		lockY = 350;
	    		break;
	    	case 4:
	    		lockX = 140;
	    		lockY = 328;
	    		break;
	    	case 5:
	    		lockX = 140;
	    		lockY = 268;
	    		break;
	    	}
	    	if(i < unlockedSlots){
	    		if(shownEquippedSouls != null){
	    			// The i-th equipped entry is drawn only when it exists, so extra unlocked
	    			// positions stay empty.
	    			if(i < shownEquippedSouls.size()){
	    				// Placement follows slotId. For example, slotId 18 gives position 2, drawn
	    				// at (26, 328), whatever the list order.
	    				switch(((MenuItem)this.shownEquippedSouls.get(i)).slotId - 16){
		    	    	case 0:
		    	    		soulX = 83;
		    	    		soulY = 240;
		    	    		break;
		    	    	case 1:
		    	    		soulX = 26;
		    	    		soulY = 268;
		    	    		break;
		    	    	case 2:
		    	    		soulX = 26;
		    	    		soulY = 328;
		    	    		break;
		    	    	case 3:
		    	    		soulX = 83;
		    	    		soulY = 350;
		    	    		break;
		    	    	case 4:
		    	    		soulX = 140;
		    	    		soulY = 328;
		    	    		break;
		    	    	case 5:
		    	    		soulX = 140;
		    	    		soulY = 268;
		    	    		break;
	    	    	}
	    			BitmapDrawer.drawAligned(canvas,paint,((MenuItem)this.shownEquippedSouls.get(i)).icon,getPosX() + soulX,getPosY() + soulY,20);
	    			TextRenderer.drawOutlinedText(paint,canvas,((MenuItem)this.shownEquippedSouls.get(i)).label,getPosX() + soulX,getPosY() + soulY,Typeface.DEFAULT, 16,-1,-16777216,20);
	    			TextRenderer.drawOutlinedText(paint,canvas,"LV" + ((MenuItem)this.shownEquippedSouls.get(i)).level,getPosX() + soulX,getPosY() + soulY + 35,Typeface.DEFAULT, 16,-1,-16777216,20);
	    			}
	    		}
	    	}else{
	    		// Only locked positions 2 to 5 get a level label with the text "open"; locked
	    		// positions 0 and 1 draw nothing.
	    		switch(i){
	    		case 2:
	    			TextRenderer.drawOutlinedText(paint, canvas, "30级", getPosX() + lockX + 10, getPosY() + lockY + 5, Typeface.DEFAULT, 16, -65536, -1,20);
	    			TextRenderer.drawOutlinedText(paint, canvas, "开放", getPosX() + lockX + 10, getPosY() + lockY + 30, Typeface.DEFAULT, 16, -65536, -1,20);
	    			break;
	    		case 3:
	    			TextRenderer.drawOutlinedText(paint, canvas, "40级", getPosX() + lockX + 10, getPosY() + lockY + 5, Typeface.DEFAULT, 16, -65536, -1,20);
	    			TextRenderer.drawOutlinedText(paint, canvas, "开放", getPosX() + lockX + 10, getPosY() + lockY + 30, Typeface.DEFAULT, 16, -65536, -1,20);
	    			break;
	    		case 4:
	    			TextRenderer.drawOutlinedText(paint, canvas, "50级", getPosX() + lockX + 10, getPosY() + lockY + 5, Typeface.DEFAULT, 16, -65536, -1,20);
	    			TextRenderer.drawOutlinedText(paint, canvas, "开放", getPosX() + lockX + 10, getPosY() + lockY + 30, Typeface.DEFAULT, 16, -65536, -1,20);
	    			break;
	    		case 5:
	    			TextRenderer.drawOutlinedText(paint, canvas, "60级", getPosX() + lockX + 10, getPosY() + lockY + 5, Typeface.DEFAULT, 16, -65536, -1,20);
	    			TextRenderer.drawOutlinedText(paint, canvas, "开放", getPosX() + lockX + 10, getPosY() + lockY + 30, Typeface.DEFAULT, 16, -65536, -1,20);
	    			break;
	    		}
	    	}
	    }
	    
		TextRenderer.drawGravityText(paint,canvas,"武魂碎片:",getPosX() + 490,getPosY() + 267,Typeface.DEFAULT,16,0,20);
		TextRenderer.drawGravityText(paint,canvas,"碎片总量: " + fragmentCount,getPosX() + 490,getPosY() + 287,Typeface.DEFAULT, 16, 0,20);
		TextRenderer.drawGravityText(paint,canvas,"自动点灯:(下面两种只能勾选一种)",getPosX() + 490,getPosY() + 347,Typeface.DEFAULT,16,0,20);

		this.inputNumButton.draw(canvas,paint);
		this.autoLevelToggle.draw(canvas,paint);
		this.vipAutoToggle.draw(canvas,paint);
		
		// A check mark covers whichever toggle is on; at most one is set because of the exclusion
		// in onTap.
		if(this.autoLightOn){
			BitmapDrawer.drawAligned(canvas,paint,checkIcon,getPosX() + 495,getPosY() + 372,20);
		}
		
		if(this.vipLightOn){
			BitmapDrawer.drawAligned(canvas,paint,checkIcon,getPosX() + 495,getPosY() + 413,20);
		}
		
		TextRenderer.drawGravityText(paint,canvas,"自动点灯至      " + this.autoLightLayer + "              层",getPosX() + 530,getPosY() + 372,Typeface.DEFAULT,16,0,20);
		TextRenderer.drawGravityText(paint,canvas,"VIP4开启黄金点亮7层功能",getPosX() + 530,getPosY() + 402,Typeface.DEFAULT,16,0,20);
		TextRenderer.drawGravityText(paint,canvas,"消耗100黄金直接点亮至7层",getPosX() + 530,getPosY() + 422,Typeface.DEFAULT,16,0,20);

		// Draws lamps 1 through litCount at their fixed offsets.
		for (int i = 0; i < this.litCount; i++) {
			
			BitmapDrawer.drawAligned(canvas, paint, this.lightIcon,getPosX() + this.lightOffsetX[i], getPosY() + this.lightOffsetY[i],20);
		}
		
		this.sellButton.draw(canvas, paint);
		this.refineButton.draw(canvas, paint);
		this.autoLightButton.draw(canvas, paint);

		// no lamp lit yet: draw the button grayed out
		if (this.litCount == 0) {
			
			paint = BitmapDrawer.getGrayPaint();
		}
		
		// Only the light button uses the gray paint, since it is drawn after the switch; reset
		// afterwards clears whatever paint is current.
		this.lightButton.draw(canvas, paint);
		paint.reset();
		super.draw(canvas,paint);



	}

	/**
	 * Stores the reference; the next onDraw shows it with no refresh flag needed.
	 */
	public void setObtainedSouls(Vector vector) {
		obtainedSouls = vector;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * Taps and drags see the new list immediately; the bag grid shows it only after needRefresh is
	 * handled.
	 */
	public void setBagSouls(Vector vector) {

		bagSouls = vector;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * Like setBagSouls, this needs needRefresh before onDraw shows the new list.
	 */
	public void setEquippedSouls(Vector vector) {
		equippedSouls = vector;

	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		// Stops any buzz started by onLongPress when the finger lifts.
		vibrator.cancel();
		
		// A drop on the furnace sends 2056, and a drop on the equip area sends 2070, both with the
		// dragged soul's slotId, soulType and used flag. Clearing dragItem right after means one
		// drop produces at most one request.
		if(this.furnaceRect.contains(event.getX(),event.getY()) &&
				GameView.getInstance().getCursor().dragItem != null){
			MiscUtil.logInfo(getClass(),">>>>>>>>>>> ");
			MenuItem hun = (MenuItem)GameView.getInstance().getCursor().dragItem;
			RoleTripleRequest request = new RoleTripleRequest((short) 2056,GameData.getInstance().getPlayer().playerId,
							hun.slotId,hun.soulType,hun.used);
			GameView.getInstance().sendRequest(request);
			GameView.getInstance().getCursor().dragItem = null;
			GameView.getInstance().getCursor().reset();
		}
		
		if(this.equipRect.contains(event.getX(),event.getY()) &&
				GameView.getInstance().getCursor().dragItem != null){
			MiscUtil.logInfo(getClass(),">>>>>>>>>>>111 ");
			MenuItem hun = (MenuItem)GameView.getInstance().getCursor().dragItem;
			RoleTripleRequest request = new RoleTripleRequest((short) 2070,GameData.getInstance().getPlayer().playerId,
							hun.slotId,hun.soulType,hun.used);
			GameView.getInstance().sendRequest(request);
			GameView.getInstance().getCursor().dragItem = null;
			GameView.getInstance().getCursor().reset();
		}
		// Runs for every release, whether or not a drop was handled above.
		super.onRelease(event,this);
		return false;
	}

	

	/**
	 * An else-if chain, so only the first matching control in this order reacts to a tap.
	 */
	@Override
	public boolean onTap(MotionEvent event) {
		int i = 0;
		
		// The litCount > 0 check matches the grayed drawing of this button in onDraw, so a gray
		// button sends nothing.
		if (lightButton.onTap(event.getX(), event.getY()) && litCount > 0) {
			
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>1");
			
			RoleTriggerRequest localPlayerLiankongRequest2=new RoleTriggerRequest((short) 2054,GameData.getInstance().getPlayer().playerId);
			
			GameView.getInstance().sendRequest(localPlayerLiankongRequest2);
		} else if (sellButton.onTap(event.getX(), event.getY())) {
			
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>2");
			MenuJiTianSell localMenujitianSell = new MenuJiTianSell();
			localMenujitianSell.fragmentCount = fragmentCount;
			GameView.getInstance().addPage(localMenujitianSell);
		} else if (refineButton.onTap(event.getX(), event.getY())) {
			
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>3");
			// A null or empty bag shows a toast and never opens the confirm dialog.
			if (bagSouls == null || bagSouls.size() <= 0) {
				Toast.makeText(getContext2(), "武魂背包没有可以炼化的武魂", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			showConfirmDialog("一键炼化将炼化您所有未装备的武魂，您是否确认？");
		}else if (autoLightButton.onTap(event.getX(), event.getY())) {
			
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>4");
			// The VIP branch takes priority and clears its flag, so the VIP request goes out once
			// for each time the toggle is armed.
			if(this.vipLightOn){
				RoleTriggerRequest localPlayerJIniuxiao1Request = new RoleTriggerRequest((short) 2082,GameData.getInstance().getPlayer().playerId);
				GameView.getInstance().sendRequest(localPlayerJIniuxiao1Request);
				this.vipLightOn = false;
			}else{
				// The target must exceed the lamps already lit. For example, litCount 3 with
				// autoLightLayer 3 only shows a toast.
				if (this.autoLightOn && this.litCount >= this.autoLightLayer){
					Toast.makeText(getContext2(),"自动点灯的层数必须大于当前灯的层数", Toast.LENGTH_SHORT).show();
				}else if ((GameData.getInstance().getPlayer().silver + 
						GameData.getInstance().getPlayer().bonusSilver) < this.costSilver){
					
					Toast.makeText(getContext2(), com.ralrimex.main.uc.R.string.xxtx_menurenewhp_info1, Toast.LENGTH_SHORT).show();
				}else if(this.awaitingConfirm)
					{
						awaitingConfirm = false;
						autoLightButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37+UiResourceNames.menujitianButtonDian,"SUBPAGE_IMG",true,getContext2()));
						autoLightOn = false;
						autoPending = false;
						autoLightLayer = 1;
					}else{
						// The first tap with auto lighting on marks the session as running and
						// switches to the stop image. Either way one 2050 request goes out now.
						// Further ones come from onUpdate.
						if(this.autoLightOn){
							awaitingConfirm = true;
							autoLightButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37+UiResourceNames.menujitianButtonStop,"SUBPAGE_IMG",true,getContext2()));
						}
						RoleTriggerRequest localPlayerJIniuxiaoRequest = new RoleTriggerRequest((short) 2050, GameData.getInstance().getPlayer().playerId);
						GameView.getInstance().sendRequest(localPlayerJIniuxiaoRequest);
					}
				}
				
		}else if (inputNumButton.onTap(event.getX(), event.getY())) {
			MenuInputNum localMenuInputNum=new MenuInputNum();
			// The entered value comes back through GameData.inputNumber and is clamped in onUpdate.
			localMenuInputNum.setMaxDigits(8);
			GameView.getInstance().addPage(localMenuInputNum);
		
		}else if (autoLevelToggle.onTap(event.getX(), event.getY())){
			// This toggle is ignored while the VIP toggle is on, which keeps the two exclusive.
			if(!this.vipLightOn){
				this.autoLightOn = !this.autoLightOn;
			}
			
		}else if(vipAutoToggle.onTap(event.getX(),event.getY())){
			if(!this.autoLightOn){
				// Players below VIP level 4 get a toast and the toggle stays off.
				if(GameData.getInstance().getPlayer().vipLevel < 4){
					Toast.makeText(getContext2(),com.ralrimex.main.uc.R.string.xxtx_jitian_vip,Toast.LENGTH_SHORT).show();
				}else{
					this.vipLightOn = !this.vipLightOn;
				}
			}
		}else{
			// Reached only when no button was hit; the bag slot is checked first, then the equip
			// slots.
			if(this.bagSouls != null){
				// Only the first bagSouls.size() slots are tested, so empty slots never open a
				// detail page.
				for(i = 0;i<bagSouls.size();i++){
					if(this.bagSlots[i].onTap(event.getX(),event.getY())){
						MiscUtil.logInfo(getClass(),">>>>>>>><<<<i " + i);
						MenuJiTianHunExplain munujitianHunExplain = new MenuJiTianHunExplain();
						munujitianHunExplain.selectedHun = (MenuItem) bagSouls.get(i);
						munujitianHunExplain.ownedShards = fragmentCount;
						GameView.getInstance().addPage(munujitianHunExplain);
						// The break leaves only the bag loop, so the equip loop and onOutsideTouch
						// still run after a bag hit.
						break;
					}
				}
			}
			
			for(i = 0;i<this.equipSlots.length;i++){
				if(this.equipSlots[i].onTap(event.getX(),event.getY()) && equippedSouls != null){
					for(int j = 0;j<equippedSouls.size();j++){
						// Matches the tapped position to the soul whose slotId minus 16 equals it.
						// For example, a tap on position 1 finds slotId 17.
						if(i == (((MenuItem)this.equippedSouls.get(j)).slotId - 16)){
							MenuJiTianHunExplain munujitianHunExplain = new MenuJiTianHunExplain();
							munujitianHunExplain.selectedHun = (MenuItem) equippedSouls.get(j);
							munujitianHunExplain.ownedShards = fragmentCount;
							GameView.getInstance().addPage(munujitianHunExplain);
							// Returning here skips onOutsideTouch, unlike the bag hit above.
							return false;
						}
					}
				}
			}
			// Runs whenever no equipped soul matched, including after a bag hit.
			super.onOutsideTouch(event,this);
			return false;
			
		}
		return false;

	}

	

	
	//长按
	@Override
	public void onLongPress(MotionEvent event) {
		// Long press starts a drag. The cursor carries the icon and the item until onTouchUp
		// consumes them.
		if (bagSouls != null) {
			for (int i = 0; i < bagSouls.size(); i++) {
				if (bagSlots[i].onTap(event.getX(), event.getY())) {
					MiscUtil.logInfo(getClass(), ">>>>>>>><<<<ii " + i);
					// A 50 ms buzz confirms that the drag has started.
					vibrator.vibrate(50L);
					GameView.getInstance().getCursor().cursorBitmap=((MenuItem)this.bagSouls.get(i)).icon;
					GameView.getInstance().getCursor().dragItem = (GameItem) bagSouls.get(i);
					return;
				}
			}
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onUpdate() {
		
		this.frameCounter ++;

		// The auto check runs once every 20 updates, which limits repeated lamp requests to that
		// pace.
		if (this.frameCounter == 20) {
			
			this.frameCounter = 0;

			// The flag is cleared before any branch, so a single true value produces at most one
			// request.
			if (this.autoPending && this.autoLightOn) {
				
				this.autoPending = false;

				// A shortfall stops the session the same way the stop tap does, and returns before
				// the pendingCount and refresh steps of this update.
				if ((GameData.getInstance().getPlayer().silver + 
				 GameData.getInstance().getPlayer().bonusSilver) < this.costSilver) {
					
					Toast.makeText(getContext2(), com.ralrimex.main.uc.R.string.xxtx_menurenewhp_info1, Toast.LENGTH_SHORT).show();
					this.awaitingConfirm = false;
					this.autoLightButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37+UiResourceNames.menujitianButtonDian,"SUBPAGE_IMG",true,getContext2()));
					this.autoLightOn = false;
					this.autoLightLayer = 1;
					return;
					
				} else if (this.litCount < this.autoLightLayer) {
					
					RoleTriggerRequest localPlayerJIniuxiaoRequest = new RoleTriggerRequest((short)2050,GameData.getInstance().getPlayer().playerId);


					GameView.getInstance().sendRequest(localPlayerJIniuxiaoRequest);
				} else {
					
					this.awaitingConfirm = false;
					this.autoLightButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37+UiResourceNames.menujitianButtonDian,"SUBPAGE_IMG",true,getContext2()));
					this.autoLightOn = false;
					
					this.autoLightLayer = 1;
				}
			}
		}
		
		// Skipped while a page named MenuJiTianSell is open, leaving pendingCount untouched during
		// that time.
		if(GameData.getInstance().findPage("MenuJiTianSell") == null){
			if(GameData.getInstance().pendingCount>0){
				// Clamps to the range litCount..9. For example, 12 gives 9; 2 with litCount 3
				// gives 3; 5 with litCount 3 gives 5.
				if(GameData.getInstance().pendingCount > 9){
					this.autoLightLayer = 9;
				}else if(GameData.getInstance().pendingCount <= this.litCount){
					this.autoLightLayer = this.litCount;
				}else{
					this.autoLightLayer = (int)GameData.getInstance().pendingCount;
				}
				// Cleared so that each entered value is applied only once.
				GameData.getInstance().pendingCount = 0L;
			}
		}
		
		// Replaces both drawn snapshots with the current lists in a single update, so onDraw never
		// paints a half-updated set.
		if(this.needRefresh){
			this.needRefresh = false;
			if (this.shownBagSouls != null) 
				this.shownBagSouls.clear();
			
			if (this.bagSouls != null) 
				this.shownBagSouls.addAll(this.bagSouls);
			
			if (this.shownEquippedSouls != null) 
				this.shownEquippedSouls.clear();
			
			if (this.equippedSouls != null) 
				this.shownEquippedSouls.addAll(this.equippedSouls);
		}

	}

	/**
	 * Returns the live list that was stored, not the drawn snapshot.
	 */
	public Vector getBagSouls() {
		return bagSouls;
	}

	/**
	 * Returns the live equipped list, which can differ from what is drawn until the next refresh.
	 */
	public Vector getEquippedSouls() {
		return equippedSouls;
	}

	
}
