/*
 * Shows a buy confirmation dialog for selectedItem, which must be set before onShow and onDraw
 * run, since both read it without a check. onShow centres the dialog on an 800x480 screen, loads
 * its bitmaps and labels, and places the confirm and cancel buttons from that position. onDraw
 * picks the icon and name by the runtime type of selectedItem.goods, then shows the price and the
 * player's gold. Confirm compares gold with price: too little gold opens a message dialog and
 * keeps this page, otherwise a request with the player id, orderId and buyCount is sent and the
 * page closes. Cancel only closes the page.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.CommerceItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.LongIntIntRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class MenuCommerceBuy extends SubViewInterface {
	//购买物品
	public CommerceItem selectedItem;
	/**
	 * Sent unchanged in the confirm request; no range is checked here.
	 */
	public int buyCount;
	private Bitmap backgroundBitmap;
	private Bitmap itemIconBitmap;
	private Bitmap coinBitmap;
	private Bitmap coinSmallBitmap;
	private String priceLabel;
	private String haveLabel;
	private SpriteItem cancelButton;
	private SpriteItem confirmButton;
	/**
	 * Set in onShow to the full width and half the height of itemIconBitmap, so a 120x80 bitmap is
	 * cut to 120x40.
	 */
	private int iconWidth;
	private int iconHeight;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, backgroundBitmap, getX(), getY(), 20);
		
		// A null goods or any type other than the three below draws no icon or name.
		if (selectedItem.goods != null) {
			if (selectedItem.goods instanceof CardInfo) {
				BitmapDrawer.drawAligned(canvas, paint, ((CardInfo)selectedItem.goods).icon, getX() + 40, getY() + 58, 20);
				TextRenderer.drawGravityText(paint, canvas, ((CardInfo)selectedItem.goods).name,
						getX() + 145, getY() + 60, Typeface.DEFAULT, 20, 0, 20);
			} else if (selectedItem.goods instanceof RoleTemplate) {
				BitmapDrawer.drawAligned(canvas, paint, ((RoleTemplate)selectedItem.goods).icon, getX() + 40, getY() + 58, 20);
				TextRenderer.drawGravityText(paint, canvas, ((RoleTemplate)selectedItem.goods).name,
						getX() + 145, getY() + 60, Typeface.DEFAULT, 20, 0, 20);
			} else if (selectedItem.goods instanceof GameItem) {
				BitmapDrawer.drawAligned(canvas, paint, ((GameItem)selectedItem.goods).icon, getX() + 40, getY() + 58, 20);
				TextRenderer.drawGravityText(paint, canvas, ((GameItem)selectedItem.goods).name,
						getX() + 145, getY() + 60, Typeface.DEFAULT, 20, 0, 20);
			}
		}

		// 只绘制图片的上半部分
		BitmapDrawer.drawClipped(canvas, paint, itemIconBitmap, getX() + (backgroundBitmap.getWidth()>>1) - 40, getY() + 14, 0, 0, iconWidth, iconHeight, 20);
		
		TextRenderer.drawGravityText(paint, canvas, priceLabel, getX() + 111, getY() + 96,
				Typeface.DEFAULT, 18, 0, 20);
		BitmapDrawer.drawAligned(canvas, paint, coinSmallBitmap, getX() + 160, getY() + 97, 20);
		// The price text starts 12 pixels past the small coin icon, so it moves when that bitmap's
		// width changes.
		TextRenderer.drawGravityText(paint, canvas, selectedItem.price+"", getX() + 160 + coinSmallBitmap.getWidth() + 12, getY() + 102,
				Typeface.DEFAULT, 18, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, haveLabel, getX() + 45, getY() + 140,
				Typeface.DEFAULT, 18, 0xFF996633, 20);
		BitmapDrawer.drawAligned(canvas, paint, coinSmallBitmap, getX() + 90, getY() + 141, 20);
		BitmapDrawer.drawAligned(canvas, paint, coinBitmap, getX() + 90 + coinSmallBitmap.getWidth() + 4, getY() + 140, 20);
		TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().gold+"", getX() + 90 + coinSmallBitmap.getWidth() + 12, getY() + 146,
				Typeface.DEFAULT, 18, 0xFF996633, 20);
		
		// Offsets are copied every frame so the buttons follow the dialog's own offset.
		confirmButton.setOffsetX(getOffsetX());
		confirmButton.setOffsetY(getOffsetY());
		confirmButton.draw(canvas, paint);
		
		cancelButton.setOffsetX(getOffsetX());
		cancelButton.setOffsetY(getOffsetY());
		cancelButton.draw(canvas, paint);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		
		if(confirmButton.onTap(e.getX(), e.getY()))
		{
			// The check is strict: gold equal to the price, such as 100 against 100, passes.
			if(GameData.getInstance().getPlayer().gold < selectedItem.price)
			{
				showMessage(R.string.xxtx_horn);
				return false;
			}
			
			MiscUtil.logInfo(getClass(), "买断成功");
			// Gold is not changed here; only the request is sent before the page closes.
			GameView.getInstance().sendRequest(new LongIntIntRequest((short) 888, GameData.getInstance().getPlayer().playerId, selectedItem.orderId, buyCount));
			GameView.getInstance().closePage(this);
		}
		
		// Checked separately from confirm, on the same tap.
		if(cancelButton.onTap(e.getX(), e.getY()))
		{
			GameView.getInstance().closePage(this);
		}
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}
	
	/**
	 * Opens a GameDialog with the text of the given string resource and a BuyDialogListener that
	 * holds this page.
	 */
	public void showMessage(int resourceId)
	{
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(getContext2().getString(resourceId));
		dialog.setResultListener(new BuyDialogListener(this));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void onShowPress(MotionEvent event) {
		
	}

	@Override
	public void onShow() {
		backgroundBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.dialogFolder + UiResourceNames.dialogBackgroundSmall,
				"SUBPAGE_IMG", true,getContext2());
		itemIconBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder27+UiResourceNames.buyDialogTitle,
				"SUBPAGE_IMG", true,getContext2());
		coinBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherIconCoin,
				"SUBPAGE_IMG", true,getContext2());
		
		iconWidth = itemIconBitmap.getWidth();
		// Shifting right by one halves the height.
		iconHeight = itemIconBitmap.getHeight() >> 1;
		
		setX((800 - backgroundBitmap.getWidth())>>1);
		setY((480 - backgroundBitmap.getHeight())>>1);
		
		setWidth(backgroundBitmap.getWidth());
		setHeight(backgroundBitmap.getHeight());
		
		priceLabel = getContext2().getResources().getString(R.string.xxtx_prop_price);
		haveLabel = getContext2().getResources().getString(R.string.xxtx_have);
		
		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonConfirm,
				"SUBPAGE_IMG", true,getContext2()));
		// Positions are taken from the centred dialog, so setX and setY must come first.
		confirmButton.setBaseX(getX() + 42);
		confirmButton.setBaseY(getY() + 175);
		cancelButton = new SpriteItem();
		cancelButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonCancel,
				"SUBPAGE_IMG", true,getContext2()));
		cancelButton.setBaseX(getX() + 193);
		cancelButton.setBaseY(getY() + 175);
		
		coinSmallBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherIconYz,
				"SUBPAGE_IMG", true,getContext2());
	}

	@Override
	public void onUpdate() {
		
	}

	@Override
	public void onDestroy() {
		
	}

}
