/*
 * Draws one auction listing row and routes presses on it to the item detail, bid and buy pages.
 * loadResources, called after setContext with item set, picks the icon, name, frame and name
 * colour from the goods type. It chooses enabled or disabled bid and buy images from ownership and
 * sale state. For another seller's item with remainingSeconds above zero it starts a shared
 * countdown keyed by the order id. updateState later attaches this row as listener to that timer
 * and advances the enhancement effect. drawView shows the timer's text in place of the buy button,
 * and onCountdownFinished swaps in the enabled buy image and clears the text.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.CommerceItem;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 拍卖单元格
 */
public class CardCommerce extends ViewState implements CountdownListener{
	public CommerceItem item;
	private SpriteItem itemSlot;
	private SpriteItem offerButton;
	private SpriteItem buyButton;
	private Bitmap background;
	private Bitmap itemImage;
	private Bitmap levelFrame = null;
	private int levelColor;
	private Bitmap[] levelFrames;
	public AnimatedSprite animationTier1 = null;
	public AnimatedSprite animationTier2 = null;
	public AnimatedSprite animationTier3 = null;
	private String itemName;
	private Context context;
	private String labelSell;
	private String labelName;
	private String labelPrice;
	private String labelPriceUnit;
	private String labelTime;
	private String labelSeller;
	private String labelTimeUnit;
	private String labelOver;
	/**
	 * Countdown taken from the GameData timer map under the order id; stays null for the seller's
	 * own items or until such a timer is found.
	 */
	private CountdownTimer timer;
	/**
	 * Formatted countdown; while non-null the buy button is hidden and this text is drawn instead.
	 */
	private String remainingText;
	/**
	 * Row position passed on to the bid and buy pages.
	 */
	public int index;
	public void setContext(Context context)
	{
		this.context = context;
	}
	public void drawView(Canvas canvas, Paint paint)
	{
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);
		itemSlot.setBaseX(getX()+7);
		itemSlot.setBaseY(getY()+8);
		itemSlot.draw(canvas, paint);
		if(levelFrame!=null)
			BitmapDrawer.drawAligned(canvas, paint, levelFrame, getX()+6, getY()+8, 20);
		BitmapDrawer.drawAligned(canvas, paint, itemImage, getX()+9, getY()+11, 20);
		// Only equipment gets an effect, and only the one tier created in loadResources is
		// non-null, using the same level bands.
		if(item.goods instanceof CardInfo)
		{
			CardInfo equip = (CardInfo) item.goods;
			if(equip.enhanceLevel>=15&&equip.enhanceLevel<20)
			{
				if(animationTier1!=null)
					animationTier1.draw(canvas, paint, 0, (getX()+30), 
							(getY()+38), false);
			}
			else if(equip.enhanceLevel>=20&&equip.enhanceLevel<25)
			{
				if(animationTier2!=null)
					animationTier2.draw(canvas, paint, 0, (getX()+30), 
							(getY()+38), false);
			}
			else if(equip.enhanceLevel>=25)
			{
				if(animationTier3!=null)
					animationTier3.draw(canvas, paint, 0, (getX()+30), 
							(getY()+38), false);
			}
		}
		// The name is followed by x and the remaining count, in the colour chosen by rarity.
		TextRenderer.drawGravityText(paint, canvas, itemName+"x"+item.remain, getX()+120, getY()+10, Typeface.DEFAULT, 18, levelColor, 20);
		TextRenderer.drawGravityText(paint, canvas, labelSell, getX()+70, getY()+8, Typeface.DEFAULT, 18, 0xFF3333CC, 20);
		TextRenderer.drawGravityText(paint, canvas, labelName, getX()+70, getY()+45, Typeface.DEFAULT, 18, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, item.dueTime, getX()+140, getY()+44, Typeface.DEFAULT, 18, 0xFFFF00CC, 20);
		TextRenderer.drawGravityText(paint, canvas, labelPrice, getX()+290, getY()+8, Typeface.DEFAULT, 18, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, item.price+"", getX()+370, getY()+11, Typeface.DEFAULT, 18, 0xFFFF00CC, 20);
		TextRenderer.drawGravityText(paint, canvas, labelPriceUnit, getX()+290, getY()+45, Typeface.DEFAULT, 18, 0, 20);
		// A current bid of zero or less is not printed.
		if(item.offerPrice>0)
			TextRenderer.drawGravityText(paint, canvas, item.offerPrice+"", getX()+370, getY()+50, Typeface.DEFAULT, 18, 0xFFFF00CC, 20);
		TextRenderer.drawGravityText(paint, canvas, labelTime, getX()+455, getY()+8, Typeface.DEFAULT, 18, 0, 20);
		// remainingTime above zero prints as a number with the time unit; zero or below prints the
		// over label.
		if(item.remainingTime>0)
			TextRenderer.drawGravityText(paint, canvas, item.remainingTime+labelTimeUnit, getX()+535, getY()+9, Typeface.DEFAULT, 18, 0xFFFF00CC, 20);
		else
			TextRenderer.drawGravityText(paint, canvas, labelOver, getX()+535, getY()+9, Typeface.DEFAULT, 18, 0xFFFF00CC, 20);
		TextRenderer.drawGravityText(paint, canvas, labelSeller, getX()+455, getY()+45, Typeface.DEFAULT, 18, 0, 20);
		// The seller name is drawn only when it is non-null and not blank after trimming.
		if(!(item.sellerName == null || item.sellerName.trim().equals("")))
			TextRenderer.drawGravityText(paint, canvas, item.sellerName, getX()+535, getY()+48, Typeface.DEFAULT, 18, 0xFFFF00CC, 20);
		offerButton.setBaseX(getX()+635);
		offerButton.setBaseY(getY()+0);
		offerButton.draw(canvas, paint);
		if(remainingText == null)
		{
			buyButton.setBaseX(getX()+635);
			buyButton.setBaseY(getY()+35);
			buyButton.draw(canvas, paint);
		}
		// Text is refreshed only while the timer reports isFinished(). The branches pick a format
		// by the largest nonzero unit. When hours, minutes and seconds are all zero none applies,
		// so the previous text stays until onCountdownFinished clears it.
		if(timer != null && timer.isFinished())
		{
			if(timer.getHours()>0)
				remainingText = timer.formatFullSpaced();
			if(timer.getHours() == 0 && timer.getMinutes() > 0)
				remainingText = timer.formatZeroHours();
			if(timer.getHours() == 0 && timer.getMinutes() == 0 && timer.getSeconds() > 0)
				remainingText = timer.formatZeroHoursMinutes();
		}
		if(remainingText != null)
			TextRenderer.drawGravityText(paint, canvas, remainingText+"", getX()+640, getY()+47, Typeface.DEFAULT, 14, 0xFFFF0000, 20);
	}
	/**
	 * Runs for any countdown reporting to this row, so the id is matched against this order's key,
	 * the same string used when the timer was started. Zeroing remainingSeconds is what lets
	 * handleTouch accept the buy button.
	 */
	@Override
	public void onCountdownFinished(String id)
	{
		if(id.equals(""+item.orderId))
		{
			buyButton.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.commercePath+UiResourceNames.buyButtonImage,
					"SUBPAGE_IMG", true, context));
			item.remainingSeconds = 0;
			remainingText = null;
		}
	}
	/**
	 * The remaining listener callbacks are left empty; only the finish event changes this row.
	 */
	@Override
	public void onTimeUpdate(String id, int d, int h, int m, int s)
	{
	}
	@Override
	public void onHoursText(String id, String text)
	{
	}
	@Override
	public void onHoursMinutesText(String id, String text)
	{
	}
	@Override
	public void onMinutesSecondsText(String id, String text)
	{
	}
	@Override
	public void onHmsText(String id, String text)
	{
	}
	@Override
	public void onTotalSecondsText(String id, String text)
	{
	}
	/**
	 * The three branches are exclusive and checked in order, so a press on the item slot never
	 * reaches the buttons. Each branch re-checks the sale state itself rather than relying on
	 * which image the button shows. Always returns false.
	 */
	public boolean handleTouch(MotionEvent event)
	{
		if(itemSlot.onPress(event.getX(), event.getY()))
		{
			if(item.goods instanceof CardInfo)
			{
	    		MenuEquipExplain menuEquipExplain = new MenuEquipExplain();
	    		menuEquipExplain.madeMode = true;
				menuEquipExplain.setItem((CardInfo)item.goods);
				GameView.getInstance().addPage(menuEquipExplain);
			}
			else if(item.goods instanceof RoleTemplate)
			{
	    		MenuPropExplain menuPropExplain = new MenuPropExplain();
	    		menuPropExplain.interactive = true;
	    		menuPropExplain.setItem((RoleTemplate)item.goods);
				GameView.getInstance().addPage(menuPropExplain);
			}
			else if(item.goods instanceof GameItem)
			{
				MenuStuffExplain menuStuffExplain = new MenuStuffExplain();
				menuStuffExplain.setItem((GameItem)item.goods);
				GameView.getInstance().addPage(menuStuffExplain);
			}
		}
		else if(offerButton.onPress(event.getX(), event.getY())
				&& item.sellerId != GameData.getInstance().getPlayer().playerId// 不是自己寄卖的物品
				&& item.offerType == 0 && item.remainingTime>0)
		{
			// Bidding needs another seller, offerType 0 and remainingTime above zero.
			MenuCommerceOffer menuCommerceOffer = new MenuCommerceOffer();
			menuCommerceOffer.commerceData = item;
			menuCommerceOffer.offerIndex = index;
			GameView.getInstance().addPage(menuCommerceOffer);
		}else if(buyButton.onPress(event.getX(), event.getY())
				&& item.sellerId != GameData.getInstance().getPlayer().playerId// 不是自己寄卖的物品
				&& item.offerType == 0 && item.offerPrice>0 && item.remainingTime>0 && item.remainingSeconds<=0)
		{
			// Buying also needs a bid above zero and remainingSeconds at zero or below, which
			// onCountdownFinished sets once the countdown ends.
			MenuCommerceBuy menuCommerceBuy = new MenuCommerceBuy();
			menuCommerceBuy.selectedItem = item;
			menuCommerceBuy.buyCount = index;
			GameView.getInstance().addPage(menuCommerceBuy);
		}
		return false;
	}
	/**
	 * Requires context, item and the GameData player to be set; every draw and touch method relies
	 * on the fields created here.
	 */
	public void loadResources()
	{
		levelFrames = new Bitmap[3];
		levelFrames[0] = BitmapDrawer.getCachedBitmap(
	    	    UiResourceNames.commonPath+UiResourceNames.greenFrameImage,
	    	    "SUBPAGE_IMG", true, context);
		levelFrames[1] = BitmapDrawer.getCachedBitmap(
	    	    UiResourceNames.commonPath+UiResourceNames.blueFrameImage,
	    	    "SUBPAGE_IMG", true, context);
		levelFrames[2] = BitmapDrawer.getCachedBitmap(
	    	    UiResourceNames.commonPath+UiResourceNames.purpleFrameImage,
	    	    "SUBPAGE_IMG", true, context);
		// Orange is the default name colour. It remains for role templates, for game items whose
		// type is not 1, and for colour values outside 0 to 2, which also get no frame.
		levelColor = 0xFFFF6600;
		if(item.goods != null)
		{
			if(item.goods instanceof CardInfo)
			{
				CardInfo card = (CardInfo) item.goods;
				itemImage = card.icon;
				itemName = card.iconName;
				switch(card.colorType)
				{
					case 0:
						levelFrame = levelFrames[0];
						levelColor = Color.GREEN;
						break;
					case 1:
						levelFrame = levelFrames[1];
						levelColor = 0xFF0066CC;
						break;
					case 2:
						levelFrame = levelFrames[2];
						levelColor = 0xFF6600CC;
						break;
				}
				// Only one effect tier is created, using the same bands drawView checks: 15 to 19,
				// 20 to 24, and 25 or more.
				if(card.enhanceLevel>=15&&card.enhanceLevel<20)
				{
					animationTier1 = new AnimatedSprite("assets/ani/qiji.ani", "ani/", GameView.getInstance().getContext());
				}
				else if(card.enhanceLevel>=20&&card.enhanceLevel<25)
				{
					animationTier2 = new AnimatedSprite("assets/ani/8jtx.ani", "ani/", GameView.getInstance().getContext());
				}
				else if(card.enhanceLevel>=25)
				{
					animationTier3 = new AnimatedSprite("assets/ani/jiuji.ani", "ani/", GameView.getInstance().getContext());
				}
			}
			else if(item.goods instanceof GameItem)
			{
				GameItem gameItem = (GameItem) item.goods;
				itemImage = gameItem.icon;
				itemName = gameItem.name;
				// A GameItem gets a frame and colour only when its type is 1.
				if(gameItem.type == 1)
				{
					switch(gameItem.quality)
					{
						case 0:
							levelFrame = levelFrames[0];
							levelColor = Color.GREEN;
							break;
						case 1:
							levelFrame = levelFrames[1];
							levelColor = 0xFF0066CC;
							break;
						case 2:
							levelFrame = levelFrames[2];
							levelColor = 0xFF6600CC;
							break;
					}
				}
			}
			else if(item.goods instanceof RoleTemplate)
			{
				itemImage = ((RoleTemplate)item.goods).icon;
				itemName = ((RoleTemplate)item.goods).name;
			}
		}
		background = BitmapDrawer.getCachedBitmap(
			    UiResourceNames.commercePath+UiResourceNames.commerceRowImage,
		        "SUBPAGE_IMG", true, context);
		// The row's size is that of the background bitmap.
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());
		itemSlot = new SpriteItem();
		itemSlot.setBitmap(BitmapDrawer.getCachedBitmap(
	    	    UiResourceNames.commonPath+UiResourceNames.itemSlotImage,//底板
	    	    "SUBPAGE_IMG", true, context));
		itemSlot.setBaseX(getX()+7);
		itemSlot.setBaseY(getY()+8);
		offerButton = new SpriteItem();
		buyButton = new SpriteItem();
		
		// Both buttons show disabled images for the seller's own item or when offerType is not 0.
		// For a biddable item the buy image is enabled only when a bid exists and remainingSeconds
		// is exactly zero.
		if(item.sellerId != GameData.getInstance().getPlayer().playerId)// 不是自己寄卖的物品
		{
			if(item.offerType == 0)// 寄卖类型，竞价
			{
				offerButton.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.commercePath+UiResourceNames.bidButtonImage,//竞价
					"SUBPAGE_IMG", true, context));
				if(item.offerPrice>0 && item.remainingSeconds==0)
					buyButton.setBitmap(BitmapDrawer.getCachedBitmap(
						UiResourceNames.commercePath+UiResourceNames.buyButtonImage,//购买    	
						"SUBPAGE_IMG", true, context));
				else
					buyButton.setBitmap(BitmapDrawer.getCachedBitmap(
						UiResourceNames.commercePath+UiResourceNames.buyDisabledImage,//购买    		
						"SUBPAGE_IMG", true, context));
			}
			else
			{
				offerButton.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.commercePath+UiResourceNames.bidDisabledImage,
					"SUBPAGE_IMG", true, context));
				buyButton.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.commercePath+UiResourceNames.buyDisabledImage,//购买
					"SUBPAGE_IMG", true, context));
			}
		}
		else // 是自己寄卖的物品
		{
			offerButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.commercePath+UiResourceNames.bidDisabledImage,
				"SUBPAGE_IMG", true, context));
			buyButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.commercePath+UiResourceNames.buyDisabledImage,//购买    
				"SUBPAGE_IMG", true, context));
		}
		labelSell = context.getResources().getString(
				R.string.xxtx_commerce_sell);
		labelName = context.getResources().getString(
				R.string.xxtx_commerce_name);
		labelPrice = context.getResources().getString(
				R.string.xxtx_commerce_price);
		labelPriceUnit = context.getResources().getString(
				R.string.xxtx_commerce_price1);
		labelTime = context.getResources().getString(
				R.string.xxtx_commerce_time);
		labelSeller = context.getResources().getString(
				R.string.xxtx_commerce_name1);
		labelTimeUnit = context.getResources().getString(
				R.string.xxtx_commerce_time1);
		labelOver = context.getResources().getString(
				R.string.xxtx_commerce_over);
		// The timer is registered under the order id string with a one-second tick; updateState
		// looks it up by the same key, and onCountdownFinished matches that id.
		if(item.sellerId != GameData.getInstance().getPlayer().playerId && item.remainingSeconds > 0)// 不是自己寄卖的物品
			GameData.getInstance().startCountdown(item.remainingSeconds*1000, 1000L, item.orderId+"", true);
	}
	/**
	 * Called repeatedly; attaches to the order's timer at most once, since the lookup is skipped
	 * once timer is set.
	 */
	public void updateState()
	{
		if(timer==null && item.sellerId != GameData.getInstance().getPlayer().playerId
			&& GameData.getInstance().getTimerMap().containsKey(item.orderId+""))
		{
			if(((CountdownTimer)GameData.getInstance().getTimerMap().get(item.orderId+"")).isFinished())
			{
				timer = (CountdownTimer)GameData.getInstance().getTimerMap().get(item.orderId+"");
				timer.setListener(this);
			}
		}
		// Advances whichever effect tier loadResources created; the others are null.
		if(item.goods!=null&&item.goods instanceof CardInfo)
		{
			if(animationTier1!=null)
				animationTier1.advance(0);
			if(animationTier3!=null)
				animationTier3.advance(0);
			if(animationTier2!=null)
				animationTier2.advance(0);
		}
	}
}
