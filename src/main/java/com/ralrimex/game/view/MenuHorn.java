/*
 * Shows a bottom panel for sending a chat message that costs 10 coins from one of two balances.
 * Two radio tabs choose the balance: useNeedCoins selects hornCoinsA with request index 0, or
 * hornCoinsB with index 1, and the highlight image moves to the chosen tab. The send button checks
 * that there is input text and enough coins, then sends a ChatRequest built from the shared
 * MenuChat's text and type, clears that text and closes the page. Failed checks show a hint dialog
 * instead. The caller must assign chat before the send button is tapped.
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
import com.ralrimex.net.ChatRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuHorn extends SubViewInterface {

	private Bitmap needTabImage, frameImage, coinImage;
	public SpriteItem needTab, haveTab;
	public String needLabel, haveLabel;
	/**
	 * Tab origins are kept so that a tap can move the highlight onto the selected tab.
	 */
	private int needTabX, needTabY;
	private int haveTabX, haveTabY;
	private int highlightX, highlightY;
	private SpriteItem sendButton;
	/**
	 * Screen rectangle of the panel itself, 145 to 655 across and 300 to 460 down. Touches inside
	 * it go to the panel's controls, and touches outside go to the base class.
	 */
	private SyRectF bounds17;
	public MenuChat chat;
	/**
	 * true selects hornCoinsA and index 0, and false selects hornCoinsB and index 1. It starts on
	 * the first tab to match the initial highlight.
	 */
	private boolean useNeedCoins = true;

	@Override
	public void onDraw(Canvas canvas) {
		// This alpha stays on the shared paint for everything drawn below, until the reset at the
		// end.
		paint.setAlpha(200);
		canvas.drawRoundRect(bounds17.getRect(), 10, 10, paint);
		needTab.draw(canvas, paint);
		haveTab.draw(canvas, paint);
		// Drawn at highlightX and highlightY, so it marks whichever tab was tapped last.
		BitmapDrawer.drawAligned(canvas, paint, coinImage, highlightX,
				highlightY, 20);
		BitmapDrawer.drawAligned(canvas, paint, frameImage, this.getX() + 70,
				this.getY() + 20, 20);
		TextRenderer.drawOutlinedText(paint, canvas, needLabel,
				this.getX() + 120, this.getY() + 40, Typeface.DEFAULT, 18,
				0xFFFFFFFF, 0xFF683629, 36);
		// The cost shown here is the same 10 that onTap checks the balances against.
		TextRenderer.drawOutlinedText(paint, canvas, "10", this.getX() + 200,
				this.getY() + 40, Typeface.DEFAULT, 18, 0xFF33FFFF, 0xFF683629,
				40);
		BitmapDrawer.drawAligned(canvas, paint, needTabImage, this.getX() + 70,
				this.getY() + 70, 20);
		TextRenderer.drawOutlinedText(paint, canvas, haveLabel,
				this.getX() + 320, this.getY() + 40, Typeface.DEFAULT, 18,
				0xFFFFFFFF, 0xFF683629, 36);
		TextRenderer.drawOutlinedText(paint, canvas,
				"" + GameData.getInstance().getPlayer().hornCoinsA,
				this.getX() + 450, this.getY() + 40, Typeface.DEFAULT, 18,
				0xFF33FFFF, 0xFF683629, 40);
		BitmapDrawer.drawAligned(canvas, paint, frameImage, this.getX() + 270,
				this.getY() + 20, 20);
		TextRenderer.drawOutlinedText(paint, canvas, needLabel,
				this.getX() + 120, this.getY() + 90, Typeface.DEFAULT, 18,
				0xFFFFFFFF, 0xFF683629, 36);
		TextRenderer.drawOutlinedText(paint, canvas, "10", this.getX() + 200,
				this.getY() + 90, Typeface.DEFAULT, 18, 0xFF33FFFF, 0xFF683629,
				40);
		BitmapDrawer.drawAligned(canvas, paint, needTabImage, this.getX() + 270,
				this.getY() + 70, 20);
		TextRenderer.drawOutlinedText(paint, canvas, haveLabel,
				this.getX() + 320, this.getY() + 90, Typeface.DEFAULT, 18,
				0xFFFFFFFF, 0xFF683629, 36);
		TextRenderer.drawOutlinedText(paint, canvas,
				"" + GameData.getInstance().getPlayer().hornCoinsB,
				this.getX() + 450, this.getY() + 90, Typeface.DEFAULT, 18,
				0xFF33FFFF, 0xFF683629, 40);
		sendButton.draw(canvas, paint);
		// Resets the shared paint so the alpha of 200 does not carry into later drawing.
		if (isInitialized())
			paint.reset();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Presses outside the panel go to the base-class handling; presses on the panel are left
		// to onTap.
		if (!bounds17.contains(e.getX(), e.getY())) {
			super.onPress(e);
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		if (!bounds17.contains(e.getX(), e.getY())) {
			super.onRelease(e, this);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onTap(MotionEvent e) {
		if (bounds17.contains(e.getX(), e.getY())) {
			// Tapping a tab only moves the highlight and switches the balance; nothing is sent.
			if (needTab.onTap(e.getX(), e.getY())) {
				highlightX = needTabX;
				highlightY = needTabY;
				useNeedCoins = true;
			} else if (haveTab.onTap(e.getX(), e.getY())) {
				highlightX = haveTabX;
				highlightY = haveTabY;
				useNeedCoins = false;
			} else if (sendButton.onPress(e.getX(), e.getY())) {
				// Null text shows the horn3 hint and stops before any balance check.
				if (chat.inputText == null) {
					this.showHint(R.string.xxtx_horn3);
				} else {
					// index starts at 1 for the second balance and becomes 0 when the first
					// balance is selected.
					int index = 1;
					if (useNeedCoins) {
						index = 0;
						// A balance below 10 shows its hint and returns without sending; with
						// hornCoinsA at 9, the horn1 hint appears.
						if (GameData.getInstance().getPlayer().hornCoinsA < 10) {
							this.showHint(R.string.xxtx_horn1);
							return false;
						}
					} else {
						if (GameData.getInstance().getPlayer().hornCoinsB < 10) {
							this.showHint(R.string.xxtx_horn2);
							return false;
						}
					}
					// Text that is non-null but empty or only spaces passes the checks above, yet
					// sends nothing and leaves the page open.
					if (chat.inputText != null
							&& !chat.inputText.trim().equals("")) {
						GameView.getInstance().sendRequest(
								new ChatRequest(
										(short) 624,
										GameData.getInstance().getPlayer().playerId,
										GameData.getInstance().getPlayer().playerName,
										0L, null,
										GameData.getInstance().getPlayer().sectId,
										chat.inputText, chat.sendType,
										index));
						// Both the typed text and the pending text on the shared chat are cleared
						// once the request has been passed to sendRequest.
						chat.inputText = null;
						chat.pendingText = null;
						GameView.getInstance().closePage(this);
						
					}
				}
			}
		} else {
			// Taps outside the panel are passed to the base class together with this page.
			super.onOutsideTouch(e, this);
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		if (bounds17.contains(e.getX(), e.getY())) {
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShow() {
		// The panel is fixed at the bottom of an 800x480 screen instead of being centered. Tab,
		// icon and text positions are all offsets from (145, 300).
		bounds17 = new SyRectF(145, 300, 655, 460);
		setInitialized(true);
		this.setX(145);
		this.setY(300);
		needTabImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherIconDq,
				"SUBPAGE_IMG", true, getContext2());
		frameImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherIconYuanbao, "SUBPAGE_IMG", true,
				getContext2());
		coinImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30
						+ UiResourceNames.otherButtonRadio2, "SUBPAGE_IMG",
				true, getContext2());
		needTab = new SpriteItem();
		needTab.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder30
						+ UiResourceNames.otherButtonRadio1, "SUBPAGE_IMG",
						true, getContext2()));
		needTabX = this.getX() + 25;
		needTabY = this.getY() + 23;
		needTab.setBaseX(needTabX);
		needTab.setBaseY(needTabY);
		haveTab = new SpriteItem();
		haveTab.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonRadio1,
				"SUBPAGE_IMG", true, getContext2()));
		haveTabX = this.getX() + 25;
		haveTabY = this.getY() + 73;
		haveTab.setBaseX(haveTabX);
		haveTab.setBaseY(haveTabY);
		// The highlight starts on the first tab, matching useNeedCoins = true.
		highlightX = needTabX;
		highlightY = needTabY;
		sendButton = new SpriteItem();
		sendButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.mainmenuButtonRank
						+ UiResourceNames.mainmenuButtonSend, "SUBPAGE_IMG",
				true, getContext2()));
		// The send button uses an absolute x of 400 with alignment 1, while its y follows the
		// panel.
		sendButton.setBaseX(400);
		sendButton.setBaseY(this.getY() + 120);
		sendButton.setAlign(1);
		needLabel = getContext2().getString(R.string.xxtx_need);
		haveLabel = getContext2().getString(R.string.xxtx_have);
		// Base-class bounds cover the whole 800x480 screen, unlike bounds17, which covers only the
		// panel.
		super.setBounds(new SyRectF(0, 0, 800, 480));
		super.init(false, true, null, null, 0, 0);

	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onDestroy() {

	}

	/**
	 * Shows a dialog whose message is the given string resource; a MenuHornCallback holding this
	 * page is set as its result listener.
	 */
	public void showHint(int messageIndex) {
		GameDialog hintDialog = new GameDialog(5, 0);
		hintDialog.setMessage(getContext2().getString(messageIndex));
		hintDialog.setResultListener(new MenuHornCallback(this));
		GameView.getInstance().addPage(hintDialog);
	}
}
