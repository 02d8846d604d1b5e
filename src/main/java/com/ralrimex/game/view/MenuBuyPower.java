/*
 * Pop-up shown when power is short; it offers one of three sets of buttons, chosen once in onShow.
 * maxPower, currentPower and requiredPower are read in onShow, so they must be set before it runs.
 * onShow derives lackPower, wraps one of three formatted messages and sets state. onDraw and onTap
 * both switch on state, so the buttons that are drawn are the same ones that react to taps.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.Constants;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.PlayerItemRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;
import com.ralrimex.ucsdk.UcSdkManager;

public class MenuBuyPower extends SubViewInterface {

	private Bitmap background;
	private Bitmap titleImage;
	private Bitmap powerIcon;
	private SpriteItem buyButton;
	private SpriteItem confirmButton;
	private SpriteItem closeButton;
	private int titleWidth, titleHalfHeight;
	/**
	 * 0 shows buy and close, 1 shows only confirm, and 2 shows confirm and close; only onShow
	 * assigns it.
	 */
	public int state;
	public int lackPower;
	public int maxPower;
	public int currentPower;
	public int requiredPower;
	GridData infoText;

	@Override
	public void onShow() {
		this.setInitialized(true);
		// 读取资源
		this.background = BitmapDrawer.getCachedBitmap(UiResourceNames.subpagePath + UiResourceNames.popupBackground,
				"SUBPAGE_IMG", true, getContext2());
		this.titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.commonPath + UiResourceNames.titleStrip,
				"SUBPAGE_IMG", true, getContext2());
		this.titleWidth = this.titleImage.getWidth();
		this.titleHalfHeight = this.titleImage.getHeight() >> 1;
		// maxPower 100 and currentPower 70 give lackPower 30; zero or less means nothing is
		// missing.
		this.lackPower = maxPower - currentPower;
		// All three messages are formatted with the same two values, requiredPower and then
		// lackPower, although only one of them is kept.
		String closeRT = String.format(this.getContext2().getString(R.string.xxtx_buypower_info1), requiredPower, lackPower);
		String buyRT = String.format(this.getContext2().getString(R.string.xxtx_buypower_info2), requiredPower, lackPower);
		String notBuyRT = String.format(this.getContext2().getString(R.string.xxtx_buypower_info3), requiredPower, lackPower);

		// 将坐标定位到屏幕中心
		this.setX(800 - this.background.getWidth() >> 1);
		// As with x, the subtraction happens before the shift, which centres the page vertically.
		this.setY(480 - this.background.getHeight() >> 1);
		this.setWidth(this.background.getWidth());
		this.setHeight(this.background.getHeight());

		this.buyButton = new SpriteItem();
		this.buyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.subpagePath + UiResourceNames.buyPowerButton,
				"SUBPAGE_IMG", true, getContext2()));
		this.buyButton.setBaseX(this.getX() + 42);
		this.buyButton.setBaseY(this.getY() + 210);
		this.confirmButton = new SpriteItem();
		this.confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.subpagePath + UiResourceNames.okButton,
				"SUBPAGE_IMG", true, getContext2()));
		// With align 1 it sits at the page's horizontal middle for state 1; state 2 moves it to
		// the left slot next to closeButton.
		this.confirmButton.setBaseX(this.getX() + (this.getWidth() >> 1));
		this.confirmButton.setBaseY(this.getY() + 210);
		this.confirmButton.setAlign(1);
		this.closeButton = new SpriteItem();
		this.closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.subpagePath + UiResourceNames.cancelButton,
				"SUBPAGE_IMG", true, getContext2()));
		this.closeButton.setBaseX(this.getX() + 193);
		this.closeButton.setBaseY(this.getY() + 210);

		// The order of these tests matters: when gold plus dianjuan is below requiredPower, the
		// state is 2 even if lackPower is 0 or less. With gold 10, dianjuan 5 and requiredPower 20
		// the state is 2; with requiredPower 10 and lackPower 0 it is 1.
		if (GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().dianjuan < this.requiredPower) {
			// The text is wrapped once here to 270 pixels at size 18, so onDraw only paints the
			// prepared layout.
			infoText = TextRenderer.layoutRichText(
					new Paint(), notBuyRT,
					270,
					18);
			state = 2;
			this.confirmButton.setBaseX(this.getX() + 42);
			this.confirmButton.setBaseY(this.getY() + 210);
		}
		else if (lackPower <= 0) {
			infoText = TextRenderer.layoutRichText(
					new Paint(), buyRT,
					270,
					18);
			state = 1;
		}
		else {
			infoText = TextRenderer.layoutRichText(
					new Paint(), closeRT,
					270,
					18);
			state = 0;
		}

		this.powerIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.subpagePath + UiResourceNames.goldIcon,
				"SUBPAGE_IMG", true, getContext2());
	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 画背景
		BitmapDrawer.drawAligned(canvas, this.paint, this.background, this.getX(), this.getY(), 20);
		// 画标题
		BitmapDrawer.drawClipped(canvas, this.paint, this.titleImage, this.getX() + (this.getWidth() >> 1), this.getY() + 14, 0, 0, this.titleWidth, this.titleHalfHeight, 17);
		//画提示信息
		if (infoText != null)
			TextRenderer.drawLayout(
					this.paint,
					canvas,
					infoText,
					this.getX() + 30, this.getY() + 80,
					27,
					GameColors.paletteBlue,
					Typeface.DEFAULT, 18, GameData.getInstance().getFaceMap(), 0);
		// The buttons drawn for each state are exactly the ones that onTap checks for that state.
		switch (this.state) {
		case 0:
			this.buyButton.draw(canvas, this.paint);
			this.closeButton.draw(canvas, this.paint);
			break;
		case 1:
			this.confirmButton.draw(canvas, this.paint);
			break;
		case 2:
			this.confirmButton.draw(canvas, this.paint);
			this.closeButton.draw(canvas, this.paint);
			break;
		}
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
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		switch (this.state) {
		case 0:
			if (this.buyButton.onTap(event.getX(), event.getY())) {
				// Sends the player id with the value 1, then closes at once without waiting for
				// any reply.
				GameView.getInstance().sendRequest(
						new PlayerItemRequest(
								(short) 1382,
								GameData.getInstance().getPlayer().playerId,
								1));

				GameView.getInstance().closePage(this);
			}
			if (this.closeButton.onTap(event.getX(), event.getY())) {
				GameView.getInstance().closePage(this);
			}
			break;
		case 1:
			if (this.confirmButton.onTap(event.getX(), event.getY())) {
				GameView.getInstance().closePage(this);
			}
			break;
		case 2:
			if (this.confirmButton.onTap(event.getX(), event.getY())) {
				// Only versions 12 and 13 start anything before the page closes; any other version
				// just closes it.
				switch (Constants.version) {
				case 12:
					UcSdkManager ucSdk = new UcSdkManager();
					// 调用充值接口
					ucSdk.pay2();
					break;
				case 13:
					GameView.getInstance().addPage(new MenuRecharge());
					break;
				default:
					break;
				}
				GameView.getInstance().closePage(this);
				// Leaves the switch, so the close button is not also checked for the same tap.
				break;
			}

			if (this.closeButton.onTap(event.getX(), event.getY())) {
				GameView.getInstance().closePage(this);
			}
			break;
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

	@Override
	public void onShowPress(MotionEvent event) {
	}
}
