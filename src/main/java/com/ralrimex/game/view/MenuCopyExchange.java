/*
 * A purchase popup that pays with either gold or tickets. The quantity is typed into a
 * MenuInputNum page and arrives through GameData.pendingCount. onUpdate takes it, clamped to the
 * player's maxCount. Two radio options set useGold and move a selector frame onto the chosen one.
 * onDraw shows the unit price of the chosen currency times the quantity. Buy checks the balance in
 * that currency and shows a GameDialog tip if it is too low. Otherwise it sends the quantity with
 * payment code 1 for gold or 2 for tickets, and closes the page. The unit prices are public and
 * default to 10, so the opener can change them.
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
import com.ralrimex.main.uc.R;
import com.ralrimex.net.QuadValueRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * 副本兑换
 *可选用黄金或点券支付
 */
public class MenuCopyExchange extends SubViewInterface {

	private Bitmap background;
	private Bitmap inputBackground;
	private Bitmap selectorFrame;
	private Bitmap goldIcon;
	private Bitmap ticketIcon;
	private SpriteItem closeButton;
	private SpriteItem inputButton;
	private String title;
	private String countLabel;
	private String priceLabel;
	private String goldLabel;
	private String ticketLabel;
	private String haveLabel;
	private SpriteItem buyButton;
	private int goldOptionX;
	private int goldOptionY;
	private int ticketOptionX;
	private int ticketOptionY;
	/**
	 * Always equal to one option's position. onShow starts it on the gold option and onTap moves
	 * it.
	 */
	private int selectorX;
	private int selectorY;
	public SpriteItem goldOption;
	public SpriteItem ticketOption;
	/**
	 * true selects goldPrice and payment code 1, and false selects ticketPrice and code 2. It is
	 * set only by the constructor and onTap.
	 */
	private Boolean useGold;
	/**
	 * The number of items to buy. It starts at 1 and changes only in onUpdate.
	 */
	private int quantity;
	
	//黄金单价
	public int goldPrice;
	//点券单价
	public int ticketPrice;
	/**
	 * Defaults: gold payment, quantity 1 and 10 per item in either currency. These match the
	 * selector that onShow places on the gold option.
	 */
	public MenuCopyExchange(){
		this.useGold=true;
		this.quantity = 1;
		this.goldPrice = 10;
		this.ticketPrice = 10;
	}

	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, this.paint, this.background, getX(),
				getY(), 20);
		BitmapDrawer.drawAligned(canvas, this.paint, this.inputBackground,
				getX() + 165, getY() + 110, 20);
		TextRenderer.drawGravityText(this.paint, canvas, this.title, getX() + 120,
				getY() + 50, Typeface.DEFAULT, 20, 0, 20);

		// The total is not stored. It is worked out every frame from the current mode and
		// quantity, so changing the option or the quantity updates it at once. For example, 3
		// items at a ticket price of 10 show 30.
		if (useGold) {
			int size=goldPrice * this.quantity;
			TextRenderer.drawGravityText(this.paint, canvas, size + "", getX() + 171,
					getY() + 115, Typeface.DEFAULT, 18, 0, 20);
		} else {
			int size=ticketPrice * this.quantity;
			TextRenderer.drawGravityText(this.paint, canvas, size + "", getX() + 171,
					getY() + 115, Typeface.DEFAULT, 18, 0, 20);
		}
		TextRenderer.drawGravityText(this.paint, canvas, this.countLabel, getX() + 86,
				getY() + 84, Typeface.DEFAULT, 18, 0, 20);
		TextRenderer.drawGravityText(this.paint, canvas, this.priceLabel, getX() + 121,
				getY() + 114, Typeface.DEFAULT, 18, 0, 20);
		this.goldOption.draw(canvas, paint);
		TextRenderer.drawGravityText(this.paint, canvas, this.goldLabel, getX() + 55,
				getY() + 149, Typeface.DEFAULT, 18, 0xFF996633, 20);
		TextRenderer.drawGravityText(this.paint, canvas, this.haveLabel, getX() + 170,
				getY() + 149, Typeface.DEFAULT, 18, 0, 20);
		BitmapDrawer.drawAligned(canvas, this.paint, this.goldIcon, getX() + 205,
				getY() + 148, 20);
		// The balance starts after the icon at x + icon width + 215. The icon is drawn at x + 205,
		// so there is a 10-pixel gap.
		TextRenderer.drawGravityText(this.paint, canvas,
				GameData.getInstance().getPlayer().gold + "", getX() + this.goldIcon.getWidth()
						+ 215, getY() + 152, Typeface.DEFAULT, 18, 0, 20);
		this.ticketOption.draw(canvas, this.paint);
		TextRenderer.drawGravityText(this.paint, canvas, this.ticketLabel, getX() + 55,
				getY() + 176, Typeface.DEFAULT, 18, 0xFF996633, 20);
		TextRenderer.drawGravityText(this.paint, canvas, this.haveLabel, getX() + 170,
				getY() + 176, Typeface.DEFAULT, 18, 0, 20);
		BitmapDrawer.drawAligned(canvas, this.paint, this.ticketIcon, getX() + 205,
				getY() + 176, 20);
		TextRenderer.drawGravityText(this.paint, canvas,
				GameData.getInstance().getPlayer().ticket + "", getX()
						+ this.ticketIcon.getWidth() + 215, getY() + 180,
				Typeface.DEFAULT, 18, 0, 20);
		// The selector frame uses the absolute coordinates saved in onShow, not ones relative to
		// the page.
		BitmapDrawer.drawAligned(canvas, this.paint, this.selectorFrame, this.selectorX,
				this.selectorY, 20);
		this.inputButton.setOffsetX(getOffsetX());
		this.inputButton.setOffsetY(getOffsetY());
		this.inputButton.draw(canvas, paint);
		TextRenderer.drawGravityText(this.paint, canvas, quantity + "", getX() + 170,
				getY() + 88, Typeface.DEFAULT, 18, 0, 20);
		this.buyButton.setOffsetX(getOffsetX());
		this.buyButton.setOffsetY(getOffsetY());
		this.buyButton.draw(canvas, paint);
		this.closeButton.setOffsetX(getOffsetX());
		this.closeButton.setOffsetY(getOffsetY());
		this.closeButton.draw(canvas, paint);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	/**
	 * Buy is handled on touch-up rather than in onTap. The close check is not an else branch, so
	 * it runs after a buy attempt as well.
	 */
	public boolean onTouchUp(MotionEvent e) {
		if (this.buyButton.onTap(e.getX(), e.getY())){
			MiscUtil.logInfo(this.getClass(), "购买");
			if(this.useGold){
				// For example, 25 gold against goldPrice 10 and quantity 3 needs 30, so the tip
				// shows and the page stays open.
				if (GameData.getInstance().getPlayer().gold < this.goldPrice*quantity) {
					//黄金不足
					showTip(R.string.xxtx_horn5);
					return false;
				}
				// The request carries 5, the player's id, −1, the quantity and payment code 1. The
				// ticket branch differs only in code 2.
				GameView.getInstance().sendRequest(
						new QuadValueRequest((short) 868,
								5, GameData.getInstance().getPlayer().playerId,
								-1, this.quantity, 1));
			}else{
				if (GameData.getInstance().getPlayer().ticket < this.ticketPrice*quantity) {
					//点券不足
					showTip(R.string.xxtx_horn6);
					return false;
				}
				GameView.getInstance().sendRequest(
						new QuadValueRequest((short) 868,
								5, GameData.getInstance().getPlayer().playerId,
								-1, this.quantity, 2));  
			}
			// This is reached only after one of the two requests was sent.
			GameView.getInstance().closePage(this);
		}
		if(this.closeButton.onTap(e.getX(), e.getY())){
			GameView.getInstance().closePage(this);
		}
		return false;
	}

	public boolean onTap(MotionEvent e) {
		// Only one option can change per tap. The input box check is separate and runs whether or
		// not an option was hit.
		if(this.goldOption.onTap(e.getX(), e.getY())){
			this.selectorX = this.goldOptionX;
			this.selectorY = this.goldOptionY;
			this.useGold=true;
		}else if(this.ticketOption.onTap(e.getX(), e.getY())){
			this.selectorX = this.ticketOptionX;
			this.selectorY = this.ticketOptionY;
			this.useGold=false;
		}
		if(this.inputButton.onPress(e.getX(), e.getY())){
			// The number entered comes back through GameData.pendingCount, which is read in
			// onUpdate.
			GameView.getInstance().addPage(new MenuInputNum());
		}
		return false;
	}

	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	/**
	 * Shows the message in a GameDialog. The dialog's result goes to a CopyExchangeDialogListener bound to
	 * this page.
	 */
	public void showTip(int textResId) {
		// The dialog is added as a page on top of this one, so this popup stays open under it.
		GameDialog dialog = new GameDialog(5,
				0);
		dialog.setMessage(getContext2().getString(textResId));
		dialog.setResultListener(new CopyExchangeDialogListener(this));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	public void onShow() {
		setInitialized(true);
		this.background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.copyExchangeBackground,
				"SUBPAGE_IMG", true, getContext2());
		this.inputBackground = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.numberInputBox,
				"SUBPAGE_IMG", true, getContext2());
		// This centres the popup on an 800×480 screen, for example a 320-pixel-high background
		// gives y = 80. Every position set below is based on the centred getX() and getY().
		setX((800 - this.background.getWidth()) >> 1);
		setY((480 - this.background.getHeight()) >> 1);
		setWidth(this.background.getWidth());
		setHeight(this.background.getHeight());
		this.countLabel = getContext2().getResources().getString(
				R.string.xxtx_buyProp_count);
		this.priceLabel = getContext2().getResources().getString(
				R.string.xxtx_prop_price);
		this.goldLabel = getContext2().getResources().getString(
				R.string.xxtx_buy_gold);
		this.ticketLabel = getContext2().getResources().getString(
				R.string.xxtx_buy_dianjuan);
		this.haveLabel = getContext2().getResources().getString(
				R.string.xxtx_have);
		this.title = getContext2().getResources().getString(
				R.string.xxtx_menucopy_exchange);
		this.inputButton = new SpriteItem();
		// The tap target uses the same bitmap as the box drawn behind the number, but 30 pixels
		// higher (y + 80 against y + 110).
		this.inputButton.setBitmap(this.inputBackground);
		this.inputButton.setBaseX(getX() + 165);
		this.inputButton.setBaseY(getY() + 80);

		this.buyButton = new SpriteItem();
		this.buyButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQueding,
				"SUBPAGE_IMG", true, getContext2()));
		this.buyButton.setBaseX(getX() + 42);
		this.buyButton.setBaseY(getY() + 210);

		this.closeButton = new SpriteItem();
		this.closeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQuxiao,
				"SUBPAGE_IMG", true, getContext2()));
		this.closeButton.setBaseX(getX() + 193);
		this.closeButton.setBaseY(getY() + 210);
		this.goldIcon = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.goldIcon,
				"SUBPAGE_IMG", true, getContext2());
		this.ticketIcon = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.ticketIcon,
				"SUBPAGE_IMG", true, getContext2());
		this.selectorFrame = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.radioButtonSelected,
				"SUBPAGE_IMG", true, getContext2());
		this.goldOption = new SpriteItem();
		this.goldOption
				.setBitmap(BitmapDrawer.getCachedBitmap(
						UiResourceNames.otherFolder30 + UiResourceNames.radioButton,
						"SUBPAGE_IMG", true, getContext2()));
		this.goldOptionX = (getX() + 30);
		this.goldOptionY=(getY() + 150);
		this.goldOption.setBaseX(this.goldOptionX);
		this.goldOption.setBaseY(this.goldOptionY);

		this.ticketOption = new SpriteItem();
		this.ticketOption
				.setBitmap(BitmapDrawer.getCachedBitmap(
						UiResourceNames.otherFolder30 + UiResourceNames.radioButton,
						"SUBPAGE_IMG", true, getContext2()));
		// Both options share x + 30 and are 28 pixels apart vertically (y + 150 and y + 178).
		// These are the same rows as the gold and ticket text in onDraw.
		this.ticketOptionX = (getX() + 30);
		this.ticketOptionY = (getY() + 178);
		this.ticketOption.setBaseX(this.ticketOptionX);
		this.ticketOption.setBaseY(this.ticketOptionY);

		this.selectorX = this.goldOptionX;
		this.selectorY = this.goldOptionY;
	}

	/**
	 * Each update takes a pendingCount from 1 to the player's maxCount, clamps a larger one, and
	 * ignores zero or a negative value. For example, 999 with maxCount 99 gives quantity 99.
	 * pendingCount is zeroed so the value is used once. No price needs updating here because
	 * onDraw computes it.
	 */
	public void onUpdate() {
		if ((GameData.getInstance().pendingCount > 0L)
				&& (GameData.getInstance().pendingCount <= GameData.getInstance().getPlayer().maxCount)) {
			this.quantity = ((int) GameData.getInstance().pendingCount);
			GameData.getInstance().pendingCount = 0L;
		} else if (GameData.getInstance().pendingCount > GameData.getInstance()
				.getPlayer().maxCount) {
			this.quantity = GameData.getInstance().getPlayer().maxCount;
			GameData.getInstance().pendingCount = 0L;
		}
	}

	@Override
	public void onDestroy() {
		
	}
}
