/*
 * Pop-up page for buying some number of one item, which is either a RoleTemplate or a GameItem,
 * centred on an 800 by 480 screen. onShow must run first: it loads the cached bitmaps and labels
 * and places every control relative to the page's corner. onUpdate pulls a typed count from
 * GameData.pendingCount into quantity. onTap switches between gold and dianjuan payment or opens
 * MenuInputNum. onDraw shows the total price in the chosen currency, and onTouchUp checks the
 * player's balance, sends a QuadValueRequest and closes the page. item is never assigned in this
 * class; while it is null, no price is drawn and the buy button only closes the page.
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
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.QuadValueRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class MenuBuy extends SubViewInterface {

	private Bitmap background;
	private Bitmap inputBackground;
	private Bitmap titleImage;
	private Bitmap selectorImage;
	private Bitmap goldIcon;
	private Bitmap dianjuanIcon;
	private SpriteItem inputButton;
	private SpriteItem buyButton;
	private SpriteItem closeButton;
	public SpriteItem plusButton, minusButton;
	/**
	 * Only the top half of the title strip is drawn, as a clip from (0, 0) that is titleWidth wide
	 * and titleHalfHeight tall.
	 */
	private int titleWidth, titleHalfHeight;
	private String countLabel, priceLabel, goldLabel, dianjuanLabel, haveLabel;
	private int selectorX, selectorY, plusHomeX, plusHomeY, minusHomeX, minusHomeY;
	/**
	 * The goods being bought; only RoleTemplate and GameItem instances are priced, checked and
	 * sent, and any other value is treated like null.
	 */
	public com.ralrimex.game.model.GameData item;
	/**
	 * True pays with gold and false with dianjuan; plusButton and minusButton switch it in onTap.
	 */
	private Boolean useGold = true;
	/**
	 * Set to true in onDraw once an item with a dianjuanPrice above zero is seen, and nothing here
	 * sets it back; it makes the dianjuan row visible.
	 */
	private Boolean showDianjuan = false;
	/**
	 * Units to buy, multiplied into every price that is shown and checked; it starts at 1 and only
	 * onUpdate changes it.
	 */
	private int quantity = 1;

	@Override
	public void onShow() {
		this.setInitialized(true);
		// 读取资源
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.subpagePath + UiResourceNames.popupBackground,
				"SUBPAGE_IMG", true, getContext2());
		inputBackground = BitmapDrawer.getCachedBitmap(UiResourceNames.commonPath + UiResourceNames.inputFrame,
				"SUBPAGE_IMG", true, getContext2());
		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.commonPath + UiResourceNames.titleStrip,
				"SUBPAGE_IMG", true, getContext2());
		titleWidth = titleImage.getWidth();
		titleHalfHeight = titleImage.getHeight() >> 1;

		// Subtraction binds tighter than the shift, so this is (800 - width) / 2; a 400-pixel-wide
		// background gives x = 200.
		this.setX(800 - this.background.getWidth() >> 1);
		this.setY(480 - this.background.getHeight() >> 1);
		this.setWidth(this.background.getWidth());
		this.setHeight(this.background.getHeight());

		countLabel = this.getContext2().getResources().getString(R.string.xxtx_buyProp_count);
		priceLabel = this.getContext2().getResources().getString(R.string.xxtx_prop_price);
		goldLabel = this.getContext2().getResources().getString(R.string.xxtx_buy_gold);
		dianjuanLabel = this.getContext2().getResources().getString(R.string.xxtx_buy_dianjuan);
		haveLabel = this.getContext2().getResources().getString(R.string.xxtx_have);

		inputButton = new SpriteItem();
		inputButton.setBitmap(inputBackground);
		// Every control is placed relative to the page's corner, so these positions depend on setX
		// and setY having run above.
		inputButton.setBaseX(this.getX() + 190);
		inputButton.setBaseY(this.getY() + 80);
		buyButton = new SpriteItem();
		buyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.subpagePath
				+ UiResourceNames.okButton, "SUBPAGE_IMG", true, getContext2()));
		buyButton.setBaseX(this.getX() + 42);
		buyButton.setBaseY(this.getY() + 210);
		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.subpagePath
				+ UiResourceNames.cancelButton, "SUBPAGE_IMG", true, getContext2()));
		closeButton.setBaseX(this.getX() + 193);
		closeButton.setBaseY(this.getY() + 210);

		goldIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.subpagePath + UiResourceNames.goldIcon,
				"SUBPAGE_IMG", true, getContext2());
		dianjuanIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.subpagePath + UiResourceNames.dianjuanIcon,
				"SUBPAGE_IMG", true, getContext2());
		selectorImage = BitmapDrawer.getCachedBitmap(UiResourceNames.subpagePath +
				UiResourceNames.selectMark,
				"SUBPAGE_IMG", true, getContext2());
		plusButton = new SpriteItem();
		plusButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.subpagePath +
				UiResourceNames.optionButton,
				"SUBPAGE_IMG", true, getContext2()));
		// The home positions are stored so that onTap can move the selector mark back onto the row
		// of the chosen currency.
		plusHomeX = this.getX() + 30;
		plusHomeY = this.getY() + 150;
		plusButton.setBaseX(plusHomeX);
		plusButton.setBaseY(plusHomeY);
		minusButton = new SpriteItem();
		minusButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.subpagePath +
				UiResourceNames.optionButton,
				"SUBPAGE_IMG", true, getContext2()));
		minusHomeX = this.getX() + 30;
		minusHomeY = this.getY() + 178;
		minusButton.setBaseX(minusHomeX);
		minusButton.setBaseY(minusHomeY);

		// Gold is the default payment, so the selector starts on the plus row, matching useGold =
		// true.
		selectorX = plusHomeX;
		selectorY = plusHomeY;
	}

	@Override
	public void onUpdate() {
		// Takes the count once and then zeroes pendingCount. Values from 1 to 99 are used as they
		// are. Above 99 the count is capped at 99, except for a GameItem with id 110, which allows
		// up to 999: 150 gives 99 normally but 150 for that item, and 1500 gives 999 for it. Zero
		// or negative values leave quantity unchanged.
		if (GameData.getInstance().pendingCount >= 1
				&& GameData.getInstance().pendingCount <= 99) {
			quantity = (int) GameData.getInstance().pendingCount;
			GameData.getInstance().pendingCount = 0;
		}
		else if (GameData.getInstance().pendingCount > 99) {
			quantity = 99;
			if (item instanceof GameItem) {
				if (((GameItem) item).id == 110) {
					if (GameData.getInstance().pendingCount >= 999) {
						quantity = 999;
					}
					else {
						quantity = (int) GameData.getInstance().pendingCount;
					}
				}
			}
			GameData.getInstance().pendingCount = 0;
		}
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 画背景
		BitmapDrawer.drawAligned(canvas, paint, background, this.getX(), this.getY(), 20);
		//画输入框
		BitmapDrawer.drawAligned(canvas, paint, inputBackground, this.getX() + 190, this.getY() + 110, 20);
		//画物品图标
		if (item != null) {
			if (item instanceof RoleTemplate) {
				BitmapDrawer.drawAligned(canvas, paint, ((RoleTemplate) item).icon, this.getX() + 40, this.getY() + 58, 20);
				TextRenderer.drawGravityText(paint, canvas, ((RoleTemplate) item).name, this.getX() + 145, this.getY() + 50, Typeface.DEFAULT, 20, 0, 20);
				// This flag is set as a side effect of drawing, so the dianjuan row appears from
				// this frame on.
				if (((RoleTemplate) item).dianjuanPrice > 0)
					showDianjuan = true;
				// The gold total uses discountGoldPrice when it is above zero and goldPrice
				// otherwise, times quantity. With discountGoldPrice 80, goldPrice 100 and quantity
				// 3, the page shows 240. onTouchUp checks the balance against the same total.
				if (useGold) {
					if (((RoleTemplate) item).discountGoldPrice > 0)
						TextRenderer.drawGravityText(paint, canvas, ((RoleTemplate) item).discountGoldPrice * quantity + "", this.getX() + 196, this.getY() + 115, Typeface.DEFAULT, 18, 0, 20);
					else
						TextRenderer.drawGravityText(paint, canvas, ((RoleTemplate) item).goldPrice * quantity + "", this.getX() + 196, this.getY() + 115, Typeface.DEFAULT, 18, 0, 20);
				}
				else {
					TextRenderer.drawGravityText(paint, canvas, ((RoleTemplate) item).dianjuanPrice * quantity + "", this.getX() + 196, this.getY() + 115, Typeface.DEFAULT, 18, 0, 20);
				}
			}
			else if (item instanceof GameItem) {
				BitmapDrawer.drawAligned(canvas, paint, ((GameItem) item).icon, this.getX() + 40, this.getY() + 58, 20);
				// The pricing matches the RoleTemplate branch; only the name is drawn 5 pixels
				// lower.
				TextRenderer.drawGravityText(paint, canvas, ((GameItem) item).name, this.getX() + 145, this.getY() + 55, Typeface.DEFAULT, 20, 0, 20);
				if (((GameItem) item).dianjuanPrice > 0)
					showDianjuan = true;
				if (useGold) {
					if (((GameItem) item).discountGoldPrice > 0)
						TextRenderer.drawGravityText(paint, canvas, ((GameItem) item).discountGoldPrice * quantity + "", this.getX() + 196, this.getY() + 115, Typeface.DEFAULT, 18, 0, 20);
					else
						TextRenderer.drawGravityText(paint, canvas, ((GameItem) item).goldPrice * quantity + "", this.getX() + 196, this.getY() + 115, Typeface.DEFAULT, 18, 0, 20);
				}
				else {
					TextRenderer.drawGravityText(paint, canvas, ((GameItem) item).dianjuanPrice * quantity + "", this.getX() + 196, this.getY() + 115, Typeface.DEFAULT, 18, 0, 20);
				}
			}
		}

		// 画标题
		BitmapDrawer.drawClipped(canvas, paint, titleImage, this.getX()
				+ (this.background.getWidth() >> 1) - 40, this.getY() + 14, 0, 0,
				titleWidth, titleHalfHeight, 20);
		// 画数量提示
		TextRenderer.drawGravityText(paint, canvas, countLabel, this.getX()
				+ 111, this.getY() + 84, Typeface.DEFAULT, 18,
				0, 20);
		// 画均价提示
		TextRenderer.drawGravityText(paint, canvas, priceLabel, this.getX()
				+ 146, this.getY() + 114, Typeface.DEFAULT, 18,
				0, 20);
		// plusButton and minusButton stay at their onShow positions and take no offset from the
		// page, unlike the input, buy and close buttons below.
		plusButton.draw(canvas, paint);
		// 画金币
		TextRenderer.drawGravityText(paint, canvas, goldLabel, this.getX()
				+ 55, this.getY() + 149, Typeface.DEFAULT, 18,
				-6724045, 20);
		// 画持有
		TextRenderer.drawGravityText(paint, canvas, haveLabel, this.getX()
				+ 170, this.getY() + 149, Typeface.DEFAULT, 18,
				0, 20);
		// 画金币图标
		BitmapDrawer.drawAligned(canvas, paint, goldIcon, this.getX() + 205,
				this.getY() + 148, 20);
		// The balance's x is moved past the gold icon's width plus a 10-pixel gap, so wider icons
		// push the number right.
		TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().gold + "", this.getX() + goldIcon.getWidth() + 215,
				this.getY() + 152, Typeface.DEFAULT, 18,
				0, 20);

		// The dianjuan row, including minusButton, is painted only after some item has shown a
		// dianjuanPrice above zero.
		if (showDianjuan) {
			minusButton.draw(canvas, paint);
			// 画店卷
			TextRenderer.drawGravityText(paint, canvas, dianjuanLabel, this.getX()
					+ 55, this.getY() + 176, Typeface.DEFAULT, 18,
					-6724045, 20);
			// 画持有
			TextRenderer.drawGravityText(paint, canvas, haveLabel, this.getX()
					+ 170, this.getY() + 176, Typeface.DEFAULT, 18,
					0, 20);
			// 画点卷图标
			BitmapDrawer.drawAligned(canvas, paint, dianjuanIcon, this.getX() + 205,
					this.getY() + 176, 20);
			TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().dianjuan + "", this.getX() + dianjuanIcon.getWidth() + 215,
					this.getY() + 180, Typeface.DEFAULT, 18,
					0, 20);
		}

		// 画选择框
		BitmapDrawer.drawAligned(canvas, paint, selectorImage, selectorX, selectorY, 20);
		// The offset is copied from the page on every draw, just before painting, so these three
		// buttons follow whatever offset the page has at that moment.
		inputButton.setOffsetX(this.getOffsetX());
		inputButton.setOffsetY(this.getOffsetY());
		inputButton.draw(canvas, paint);
		TextRenderer.drawGravityText(paint, canvas, quantity + "", this.getX()
				+ 195, this.getY() + 88, Typeface.DEFAULT, 18, 0,
				20);
		buyButton.setOffsetX(this.getOffsetX());
		buyButton.setOffsetY(this.getOffsetY());
		buyButton.draw(canvas, paint);
		closeButton.setOffsetX(this.getOffsetX());
		closeButton.setOffsetY(this.getOffsetY());
		closeButton.draw(canvas, paint);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		// 确认购买
		if (buyButton.onTap(event.getX(), event.getY())) {
			// The buy button compares the balance in the chosen currency against the same total
			// that onDraw shows. If the balance falls short, an error dialog opens and the method
			// returns while the page is still open. Otherwise, exactly one request is sent and the
			// page closes.
			MiscUtil.logInfo(this.getClass(), "购买");
			if (item != null) {
				if (item instanceof RoleTemplate) {
					if (useGold) {
						if (((RoleTemplate) item).discountGoldPrice > 0) {
							if (GameData.getInstance().getPlayer().gold < ((RoleTemplate) item).discountGoldPrice * quantity) {
								showErrorDialog(R.string.xxtx_horn5);
								return false;
							}
						}
						else {
							if (GameData.getInstance().getPlayer().gold < ((RoleTemplate) item).goldPrice * quantity) {
								showErrorDialog(R.string.xxtx_horn5);
								return false;
							}
						}

						// After the code, the fields are 1 for a RoleTemplate (2 for a GameItem),
						// the player id, the item id, quantity, and 1 for gold payment (2 for
						// dianjuan).
						GameView.getInstance().sendRequest(
								new QuadValueRequest((short) 868,
										1,
										GameData.getInstance().getPlayer().playerId, ((RoleTemplate) item).id,
										quantity, 1));
					}
					else {
						// Dianjuan has no discounted price, so dianjuanPrice times quantity is the
						// amount checked and paid.
						if (GameData.getInstance().getPlayer().dianjuan < ((RoleTemplate) item).dianjuanPrice * quantity) {
							showErrorDialog(R.string.xxtx_horn6);
							return false;
						}

						GameView.getInstance().sendRequest(
								new QuadValueRequest((short) 868,
										1,
										GameData.getInstance().getPlayer().playerId, ((RoleTemplate) item).id,
										quantity, 2));
					}
				}
				else if (item instanceof GameItem) {
					if (useGold) {
						if (((GameItem) item).discountGoldPrice > 0) {
							if (GameData.getInstance().getPlayer().gold < ((GameItem) item).discountGoldPrice * quantity) {
								showErrorDialog(R.string.xxtx_horn5);
								return false;
							}
						}
						else {
							if (GameData.getInstance().getPlayer().gold < ((GameItem) item).goldPrice * quantity) {
								showErrorDialog(R.string.xxtx_horn5);
								return false;
							}
						}

						// The request layout is the same as in the RoleTemplate case, but with 2
						// in the second field.
						GameView.getInstance().sendRequest(
								new QuadValueRequest((short) 868,
										2,
										GameData.getInstance().getPlayer().playerId, ((GameItem) item).id,
										quantity, 1));
					}
					else {
						if (GameData.getInstance().getPlayer().dianjuan < ((GameItem) item).dianjuanPrice * quantity) {
							showErrorDialog(R.string.xxtx_horn6);
							return false;
						}

						GameView.getInstance().sendRequest(
								new QuadValueRequest((short) 868,
										2,
										GameData.getInstance().getPlayer().playerId, ((GameItem) item).id,
										quantity, 2));
					}
				}
			}
			// This line is also reached when item is null or of another type, so the buy button
			// then closes the page without sending a request.
			GameView.getInstance().closePage(this);
		}
		// 关闭购买菜单
		if (closeButton.onTap(event.getX(), event.getY())) {
			GameView.getInstance().closePage(this);
		}

		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// Choosing a currency moves the selector mark to that row's home position; because of the
		// else, a tap that lies over both buttons picks gold.
		if (plusButton.onTap(event.getX(), event.getY())) {
			selectorX = plusHomeX;
			selectorY = plusHomeY;
			useGold = true;
		}
		else if (minusButton.onTap(event.getX(), event.getY())) {
			selectorX = minusHomeX;
			selectorY = minusHomeY;
			useGold = false;
		}

		// The count is typed in a separate MenuInputNum page. onUpdate reads it back from
		// GameData.inputQuantity.
		if (inputButton.onPress(event.getX(), event.getY())) {
			// This page is not closed here, so it stays underneath the input page.
			GameView.getInstance().addPage(new MenuInputNum());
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
	 * The dialog gets a BuyChoiceListener bound to this page, so the dialog result can reach
	 * it.
	 */
	public void showErrorDialog(int errorId) {
		// onTouchUp passes R.string.xxtx_horn5 when gold is short and R.string.xxtx_horn6 when
		// dianjuan is short; the message text comes from that resource id.
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(this.getContext2().getString(errorId));
		dialog.setResultListener(new BuyChoiceListener(this));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

}
