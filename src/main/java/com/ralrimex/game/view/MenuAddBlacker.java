/*
 * Shows a dialog centred on an 800x480 area for adding a player to the blacklist. Tapping the
 * input field opens text entry, and onUpdate polls the input manager, stores the text it finds and
 * sends a name query for any non-blank text. Releasing on the confirm button checks GameData's
 * target player id; if that player is already in the blacklist a message is shown, otherwise a
 * request carrying the own and target ids is sent, and a zero id brings a different message. The
 * dialog closes after confirm or cancel.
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
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.NameQueryRequest;
import com.ralrimex.net.RolePairRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class MenuAddBlacker extends SubViewInterface {
	/**
	 * The most recent text taken from the input manager, shown beside the icon and used to prefill
	 * the next text entry.
	 */
	private String inputText = "";
	private Bitmap background;
	private Bitmap inputBg;
	private Bitmap buttonImage;
	private int buttonWidth;
	/**
	 * Half of the button image's height; onDraw copies only the lower half of the image. A button
	 * 80 pixels tall gives 40, so source rows 40 to 79 are drawn.
	 */
	private int buttonHalfHeight;
	private Bitmap iconImage;
	private SpriteItem inputField;
	private SpriteItem confirmButton;
	private SpriteItem cancelButton;
	/**
	 * Set to true when the target id is found in the blacklist during a confirm.
	 */
	private Boolean blacklisted = false;

	/**
	 * Opens a separate GameDialog page that shows the message, with a listener tied to this view.
	 */
	private void showMessage(String msg) {
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(msg);
		dialog.setResultListener(new MenuAddBlackerListener(this));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(), getPosY(), 20);
		// The button strip is placed 40 pixels left of the background's centre; with a background
		// 300 wide it lands at 150 − 40 = 110 past the view's x.
		BitmapDrawer.drawClipped(canvas, paint, buttonImage, getPosX()
				+ (background.getWidth() >> 1) - 40, getPosY() + 14, 0, buttonHalfHeight, buttonWidth,
				buttonHalfHeight, 20);
		BitmapDrawer.drawAligned(canvas, paint, iconImage, getPosX() + 28, getPosY() + 85, 20);
		// Each sprite gets the view's current offset before it is drawn, so it moves with the
		// view.
		inputField.setOffsetX(getOffsetX());
		inputField.setOffsetY(getOffsetY());
		inputField.draw(canvas, paint);
		confirmButton.setOffsetX(getOffsetX());
		confirmButton.setOffsetY(getOffsetY());
		confirmButton.draw(canvas, paint);
		cancelButton.setOffsetX(getOffsetX());
		cancelButton.setOffsetY(getOffsetY());
		cancelButton.draw(canvas, paint);
		// The text starts 2 pixels right of and 2 pixels below the input field's base point, whose
		// offsets are 33 and 85.
		TextRenderer.drawGravityText(paint, canvas, this.inputText, getPosX()
				+ iconImage.getWidth() + 35, getPosY() + 87, Typeface.DEFAULT, 18, 0,
				20);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		// Buttons respond on touch-up, not on tap.
		if (this.confirmButton.onTap(event.getX(), event.getY())) {
			// A target id of 0 means no player is selected, which brings the message in the else
			// branch.
			if (GameData.getInstance().targetPlayerId != 0L) {
				MiscUtil.logInfo(this.getClass(), "拉黑操作");
				// Walks the whole blacklist and compares playerId with the target id, stopping at
				// the first match.
				int size = GameData.getInstance().getBlacklist().size();
				for (int i = 0; i < size; i++) {
					if (((Player) GameData.getInstance().getBlacklist().get(i)).playerId == GameData.getInstance().targetPlayerId) {
						blacklisted = true;
						break;
					}
				}
				if (blacklisted) {
					MiscUtil.logInfo(this.getClass(), "黑名单已存在");
					this.showMessage(this.getContext2().getString(R.string.xxtx_blacker));
				} else {
					// Request 562 carries the player's own id first and then the target's id.
					GameView.getInstance().sendRequest(new RolePairRequest((short) 562, GameData
									.getInstance().getPlayer().playerId,
									GameData.getInstance().targetPlayerId));
				}
			} else {
				this.showMessage(this.getContext2().getString(R.string.xxtx_player1));
			}
			// The dialog closes after confirm in every branch; any message page has already been
			// added by then.
			GameView.getInstance().closePage(this);
		}
		// The cancel check runs even when confirm was hit in the same release.
		if (cancelButton.onTap(event.getX(), event.getY())) {
			GameView.getInstance().closePage(this);
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// Clears any old text before opening text entry prefilled with the current input, so
		// onUpdate reads only what was entered this time.
		if (this.inputField.onPress(event.getX(), event.getY())) {
			GameView.getInstance().getInputManager().setPendingText((String) null);
			GameView.getInstance().showInput(this.inputText, 10, 0);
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

	/**
	 * Loads the images, sizes the view from the background, and places every sprite relative to
	 * the resulting position, so the sprites are placed after setX and setY.
	 */
	@Override
	public void onShow() {
		this.background = BitmapDrawer.getCachedBitmap(UiResourceNames.addBlackerPath
				+ UiResourceNames.addBlackerBackground, "SUBPAGE_IMG", true, getContext2());
		this.inputBg = BitmapDrawer.getCachedBitmap(UiResourceNames.addBlackerPath
				+ UiResourceNames.addBlackerInput, "SUBPAGE_IMG", true, getContext2());
		this.buttonImage = BitmapDrawer.getCachedBitmap(UiResourceNames.addBlackerPath
				+ UiResourceNames.addBlackerButton, "SUBPAGE_IMG", true, getContext2());
		this.iconImage = BitmapDrawer.getCachedBitmap(UiResourceNames.addBlackerPath
				+ UiResourceNames.addBlackerIcon, "SUBPAGE_IMG", true, getContext2());
		this.buttonWidth = this.buttonImage.getWidth();
		this.buttonHalfHeight = this.buttonImage.getHeight() >> 1;
		// Subtraction binds tighter than the shift, so this is (800 − width) / 2; a background 400
		// wide gives x = 200, centring it.
		this.setX(800 - this.background.getWidth() >> 1);
		this.setY(480 - this.background.getHeight() >> 1);
		this.setWidth(this.background.getWidth());
		this.setHeight(this.background.getHeight());
		this.inputField = new SpriteItem();
		this.inputField.setBitmap(this.inputBg);
		// The input field starts 33 pixels past the icon's right edge.
		this.inputField.setBaseX(getPosX() + this.iconImage.getWidth() + 33);
		this.inputField.setBaseY(getPosY() + 85);
		this.confirmButton = new SpriteItem();
		this.confirmButton
				.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.buttonPath
						+ UiResourceNames.confirmButton, "SUBPAGE_IMG", true, getContext2()));
		this.confirmButton.setBaseX(getPosX() + 42);
		this.confirmButton.setBaseY(getPosY() + 155);
		this.cancelButton = new SpriteItem();
		this.cancelButton
				.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.buttonPath
						+ UiResourceNames.cancelButton, "SUBPAGE_IMG", true, getContext2()));
		this.cancelButton.setBaseX(getPosX() + 193);
		this.cancelButton.setBaseY(getPosY() + 155);
	}

	@Override
	public void onUpdate() {
		// Runs every update. Whenever the input manager has text, that text replaces inputText,
		// even blank text.
		if ( GameView.getInstance().getInputManager().getText() != null) {
			this.inputText = GameView.getInstance().getInputManager().getText();
			// Text made only of whitespace is kept for display, but no query is sent and the
			// pending text is left in place. Otherwise the name query (request 512) is sent and
			// the pending text is cleared with the same setPendingText(null) call that onTap uses.
			if (!this.inputText.trim().equals("") && this.inputText != null) {
				GameView.getInstance().sendRequest(new NameQueryRequest((short) 512, this.inputText));
				GameView.getInstance().getInputManager().setPendingText((String) null);
			}
		}
	}

	/**
	 * Nothing is released here.
	 */
	@Override
	public void onDestroy() {
	}
}
