/*
 * A centred sub-page where the player picks one of three preset texts or types a custom one, names
 * a target player, sets a quantity and sends all of it in one request. onShow loads the bitmaps,
 * places every sprite from the page position and sets the defaults. onTap sends each tap to the
 * first control that claims it. Each frame, onUpdate takes in typed text and a typed number left
 * in GameView and GameData, and onDraw paints the result. The state field links the two: the
 * control that opened the text input decides whether the returned text becomes the target name or
 * the custom message.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.main.uc.XXTXActivity;
import com.ralrimex.net.ConditionalLongRequest;
import com.ralrimex.net.NameQueryRequest;
import com.ralrimex.net.PairIntRequest;
import com.ralrimex.net.TeamMemberRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Coordinates captured in onShow are absolute, since they already include getPosX and getPosY;
 * drawing adds the current page offset to them.
 */
public class MenuSendYouQZZ extends SubViewInterface {
	/**
	 * Together with stateB and stateC, the possible values of state; set in onTap and read by the
	 * switch in onUpdate.
	 */
	private final byte stateA = 0;
	/**
	 * Its id and uniqueId go into the buy and send requests, so it must be assigned before either
	 * button is tapped.
	 */
	public RoleTemplate playerData;

	private SpriteItem friendButton;
	private SpriteItem backButton;
	private SpriteItem closeButton;
	private SpriteItem confirmButton;

	/**
	 * The X and Y of each option are copied into the cursor when it is chosen. onDraw compares
	 * cursorY with option4Y to tell whether the custom-text option is active.
	 */
	public SpriteItem optionButton1;
	private int option1X;
	private int option1Y;
	private String option1Text;
	public SpriteItem optionButton2;
	private int option2X;
	private int option2Y;
	private String option2Text;
	public SpriteItem optionButton3;
	private int option3X;
	private int option3Y;
	private String option3Text;

	public SpriteItem optionButton4;
	private int option4X;
	private int option4Y;
	private String option4Text;

	private Bitmap friendIcon;
	private Bitmap itemIcon;
	private Bitmap itemIconSecond;
	private Bitmap itemIconAlt;

	/**
	 * Drawn at cursorX and cursorY plus the page offset to mark the chosen option.
	 */
	private Bitmap cursorImage;
	private int cursorX;
	private int cursorY;

	private Bitmap backgroundImage;
	/**
	 * Target name drawn beside the name button and sent in the name query; it keeps the last
	 * non-blank input text.
	 */
	public String message = "";

	/**
	 * Upper bound for count, filled by sumFlowerCounts.
	 */
	public int maxCount;

	/**
	 * Forces one pass of the state switch in onUpdate even with no pending input text; that pass
	 * clears it.
	 */
	public boolean refresh;

	private Bitmap titleImage;
	private String playerName;
	private String needText;
	private String haveText;
	private String useText;
	/**
	 * Text sent on confirm; when it is null or blank, nothing is sent.
	 */
	private String selectedText = "";
	/**
	 * Quantity sent. Plus stops at maxCount, minus stops at 1, and a typed number is capped at
	 * maxCount.
	 */
	private int count;

	/**
	 * Sent with the request. Confirm checks a 20-point balance only when this is 2 or 3.
	 */
	private int hornType;

	private boolean cursorBlink;

	private String cursorChar = "|";
	/**
	 * Tap area for the custom text, rebuilt each onUpdate so it follows the page offset.
	 */
	private SyRectF inputRect;

	/**
	 * Custom text wrapped to 290 px, or null when none has been entered. It is drawn only while
	 * option 4 is chosen.
	 */
	private String[] messageLines;

	/**
	 * This holds stateA, stateB or stateC. In onUpdate, stateC does nothing.
	 */
	private byte state;

	private final byte stateB = 1;
	private final byte stateC = 2;

	/**
	 * Handed to setSubViewKeys at the end of onShow; the last entry is this class's simple name.
	 */
	private String tabNames[] = new String[] { "MenuPackage","MenuFriendList",this.getClass().getSimpleName()};


	private SpriteItem plusButton;

	private SpriteItem minusButton;

	private SpriteItem numberInputButton;

	private SpriteItem buyButton;
	/**
	 * Builds a GameDialog with the string resource as its message, attaches MenuSendYouQZZCallback
	 * and pushes it as a new page.
	 */
	public void showDialog2(int resId) {
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(getContext2().getString(resId));
		dialog.setResultListener(new MenuSendYouQZZCallback(this));
		GameView.getInstance().addPage(dialog);
	}
	@Override
	public void onDraw(Canvas canvas) {
		// Later draws paint over earlier ones. The title is centred using half the background
		// width; a 360 px background puts it at posX + 180.
		Paint newPaint = paint;
		BitmapDrawer.drawAligned(canvas, newPaint, backgroundImage, getPosX(), getPosY(),
				0x14);

		BitmapDrawer.drawAligned(canvas, newPaint, titleImage, getPosX()
				+ (backgroundImage.getWidth() >> 1), getPosY() + 8, 0x11);
		TextRenderer.drawGravityText(newPaint, canvas, playerName, getPosX() + 40, getPosY()
				+ 0x42, Typeface.DEFAULT, 0x14, 0, 0x14);

		// Each sprite is given the current page offset just before it is drawn, so it moves with
		// the page.
		optionButton1.setOffsetX(getOffsetX());
		optionButton1.setOffsetY(getOffsetY());
		optionButton1.draw(canvas, newPaint);

		TextRenderer.drawGravityText(newPaint, canvas, option1Text, getPosX() + 70, getPosY()
				+ 135, Typeface.DEFAULT, 0x12, 0, 0x14);

		optionButton2.setOffsetX(getOffsetX());
		optionButton2.setOffsetY(getOffsetY());
		optionButton2.draw(canvas, newPaint);

		TextRenderer.drawGravityText(newPaint, canvas, option2Text, getPosX() + 70, getPosY()
				+ 165, Typeface.DEFAULT, 0x12, 0, 0x14);

		optionButton3.setOffsetX(getOffsetX());
		optionButton3.setOffsetY(getOffsetY());
		optionButton3.draw(canvas, newPaint);

		TextRenderer.drawGravityText(newPaint, canvas, option3Text, getPosX() + 70, getPosY()
				+ 195, Typeface.DEFAULT, 0x12, 0, 0x14);

		optionButton4.setOffsetX(getOffsetX());
		optionButton4.setOffsetY(getOffsetY());
		optionButton4.draw(canvas, newPaint);

		TextRenderer.drawGravityText(newPaint, canvas, option4Text, getPosX() + 70, getPosY()
				+ 225, Typeface.DEFAULT, 0x12, 0, 0x14);

		TextRenderer.drawGravityText(newPaint, canvas, haveText, getPosX() + 50, getPosY() + 325,
				Typeface.DEFAULT, 0x12, 0, 0x14);
		// The maxCount text starts 20 px past the icon; a 30 px icon puts it at posX + 150.
		BitmapDrawer.drawAligned(canvas, newPaint, itemIcon, 100 + getPosX(),
				323 + getPosY(), 0x14);
		TextRenderer.drawGravityText(newPaint, canvas, maxCount + "",
				100 + getPosX() + itemIcon.getWidth() + 20, getPosY() + 327, Typeface.DEFAULT,
				0x12, 0, 0x14);

		buyButton.setOffsetX(getOffsetX());
		buyButton.setOffsetY(getOffsetY());
		buyButton.draw(canvas, newPaint);
		plusButton.setOffsetX(getOffsetX());
		plusButton.setOffsetY(getOffsetY());
		plusButton.draw(canvas, newPaint);
		numberInputButton.setOffsetX(getOffsetX());
		numberInputButton.setOffsetY(getOffsetY());
		numberInputButton.draw(canvas, newPaint);
		minusButton.setOffsetX(getOffsetX());
		minusButton.setOffsetY(getOffsetY());
		minusButton.draw(canvas, newPaint);
		TextRenderer.drawGravityText(newPaint, canvas, count + "", 170 + getPosX(),
				383 + getPosY(), Typeface.DEFAULT, 0x12, -1, 0x14);

		// cursorX and cursorY are stored absolute, so only the offset is added here.
		BitmapDrawer.drawAligned(canvas, newPaint, cursorImage, cursorX
						+ getOffsetX(), cursorY + getOffsetY(), 0x14);

		// toggle the text cursor every 10 frames
		if (GameView.getInstance().getFrameCount() % 10 == 0) {
			cursorBlink = !cursorBlink;
			if (cursorBlink) {
				cursorChar = "|";
			} else {
				cursorChar = "";
			}
		}
		// With option 4 chosen and text entered, the wrapped lines are drawn 22 px apart, so three
		// lines sit at y 265, 287 and 309. In every other case the blinking cursor is drawn
		// instead.
		if (cursorY == option4Y) {
			if (messageLines != null) {
				for (int i = 0; i < messageLines.length; i++) {
					TextRenderer.drawGravityText(newPaint, canvas, messageLines[i],
							45 + getPosX(), 265 + getPosY() + (int) (i * 22), Typeface.DEFAULT, 0x14, 0,
							0x14);
				}

			} else {
				TextRenderer.drawGravityText(newPaint, canvas, cursorChar, 45 + getPosX(),
						265 + getPosY(), Typeface.DEFAULT, 0x14, -1, 0x14);
			}
		} else {
			TextRenderer.drawGravityText(newPaint, canvas, cursorChar, 45 + getPosX(),
					265 + getPosY(), Typeface.DEFAULT, 0x14, -1, 0x14);
		}
		backButton.setOffsetX(getOffsetX());
		backButton.setOffsetY(getOffsetY());
		backButton.draw(canvas, newPaint);
		TextRenderer.drawGravityText(newPaint, canvas, message, 135 + getPosX(), 72
				+ getPosY(), Typeface.DEFAULT, 0x12, 0, 0x14);

		friendButton.setOffsetX(getOffsetX());
		friendButton.setOffsetY(getOffsetY());
		friendButton.draw(canvas, newPaint);
		confirmButton.setOffsetX(getOffsetX());
		confirmButton.setOffsetY(getOffsetY());
		confirmButton.draw(canvas, newPaint);
		closeButton.setOffsetX(getOffsetX());
		closeButton.setOffsetY(getOffsetY());
		closeButton.draw(canvas, newPaint);

		// Called last so the base class elements are drawn on top.
		super.draw(canvas, newPaint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Lets the base class track the press; returning false does not consume the event.
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}


	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);

		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Branches are tested in order and the first match wins, so where two controls overlap,
		// the earlier branch takes the tap.
		if (friendButton.onPress(e.getX(), e.getY())) {
			// Opens the friend list as a sub page tagged with this class's name.
			GameView.getInstance().setSubPageMode(2, this.getClass().getSimpleName());
			SubViewInterface gl = new MenuFriendList();
			gl.setInitialized(true);
			gl.slideSide = 1;
			gl.setTag(this.getClass().getSimpleName());
			GameView.getInstance().addPage(gl);
			// stateA makes onUpdate treat the next returned text as a player name and send a name
			// query for it.
			state = stateA;
		} else if (backButton.onPress(e.getX(), e.getY())) {
			// Opens text input filled with the current name. stateA makes onUpdate use the
			// returned text as the name.
			GameView.getInstance().showInput(message, 10, 0);
			state = stateA;
		} else if (inputRect.contains(e.getX(), e.getY())) {
			// A tap in the text area chooses option 4, clears the text and opens empty input.
			// stateB makes onUpdate keep the returned text as the custom message.
			cursorX = option4X;
			cursorY = option4Y;
			selectedText = "";
			GameView.getInstance().showInput(selectedText, 0x14, 0);
			state = stateB;
		} else if (closeButton.onTap(e.getX(), e.getY())) {
			GameView.getInstance().closePage(this);
		} else {

			if (this.plusButton.onTap(e.getX(), e.getY())) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>+");
				if (count < maxCount)
					count++;

			} else if (this.numberInputButton.onTap(e.getX(), e.getY())) {
				// The chosen number comes back through GameData.pendingCount and is read in
				// onUpdate.
				MenuInputNum gl = new MenuInputNum();
				// Eight digits allow at most 99999999. onUpdate reads back any positive
				// GameData.inputNumber.
				gl.setMaxDigits(8);
				GameView.getInstance().addPage(gl);
			} else if (this.minusButton.onTap(e.getX(), e.getY())) {
				if (count > 1)
					count--;
				MiscUtil.logInfo(getClass(), ">>>>>>>>-");
			} 
			else if (this.buyButton.onTap(e.getX(), e.getY())) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>buy");
				// Sends playerData.id with 1; count is not changed here.
				GameView.getInstance().sendRequest(new PairIntRequest((short) 1140, this.playerData.id, 1));
			} else {
				if (optionButton1.onTap(e.getX(), e.getY())) {
					cursorX = option1X;
					cursorY = option1Y;
					selectedText = option1Text;
				} else if (optionButton2.onTap(e.getX(), e.getY())) {
					cursorX = option2X;
					cursorY = option2Y;
					selectedText = option2Text;
				} else if (optionButton3.onTap(e.getX(), e.getY())) {
					cursorX = option3X;
					cursorY = option3Y;
					selectedText = option3Text;
				} else if (optionButton4.onTap(e.getX(), e.getY())) {
					// Clearing messageLines makes onDraw show the blinking cursor until new text
					// comes back.
					cursorX = option4X;
					cursorY = option4Y;
					messageLines = null;

					selectedText = "";

				} else if (confirmButton.onTap(e.getX(), e.getY())) {
					// Checks run in order: text, then target, then points. Each failure shows a
					// dialog and returns with the page still open.
					if (selectedText == null || selectedText.trim().equals("")) {
						showDialog2(R.string.xxtx_horn3);
						((XXTXActivity) getContext2()).showDialog(34);

						return false;
					}
					// A targetPlayerId of zero is taken to mean that no target has been chosen.
					if (GameData.getInstance().targetPlayerId == 0) {
						showDialog2(R.string.xxtx_player1);

						return false;
					}
					if (hornType == 2) {
						if (com.ralrimex.game.GameData.getInstance().getPlayer().worldHornPoints < 20) {
							showDialog2(R.string.xxtx_horn1);
							return false;
						}
					} else if (hornType == 3) {
						if (com.ralrimex.game.GameData.getInstance().getPlayer().countryHornPoints < 20) {
							showDialog2(R.string.xxtx_horn2);
							return false;
						}
					}
					GameView.getInstance().sendRequest(
							new TeamMemberRequest((short) 916, this.playerData.id,
									this.playerData.uniqueId, GameData
									.getInstance().targetPlayerId, selectedText,
									hornType, count));
					// Resets the shared targetPlayerId so the next use of the page starts with no
					// target.
					selectedText = "";
					messageLines = null;
					GameData.getInstance().targetPlayerId = 0;

					GameView.getInstance().closePage(this);

				}
				// Reached by every tap that falls into this last block, option and confirm taps
				// included.
				super.onOutsideTouch(e, this);
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onUpdate() {

		// A positive pendingCount is used once and then set to 0. With maxCount 5, a typed 12
		// gives count 5 and a typed 3 gives 3. The cap is applied before the int cast, so only
		// values no larger than maxCount are cast.
		if (GameData.getInstance().pendingCount > 0) {
			if (GameData.getInstance().pendingCount > maxCount) {
				count = maxCount;
			} else {
				count = (int) GameData.getInstance().pendingCount;
			}
			GameData.getInstance().pendingCount = 0;
		}
		// A 290 by 65 rectangle starting 35 px right of and 250 px below the page origin plus
		// offset.
		inputRect.set(getPosX() + getOffsetX() + 35, getPosY() + getOffsetY() + 250, getPosX() + getOffsetX() + 325, getPosY() + getOffsetY()
				+ 315);
		if (GameView.getInstance().getInputManager().getText() != null || refresh) {
			refresh=false;
			switch (state) {
			case stateA:
				if (GameView.getInstance().getInputManager().getText() != null
						&& !GameView.getInstance().getInputManager().getText().trim()
								.equals("")) {
					message = GameView.getInstance().getInputManager().getText();
				}
				// This return also skips the setPendingText call below, so the input manager's
				// text stays in place.
				if (message.trim().equals("") || message == null) {
					return;
				}
				GameView.getInstance().sendRequest(
						new NameQueryRequest((short) 512, message));
				break;

			case stateB:
				if (GameView.getInstance().getInputManager().getText() != null
						&& !GameView.getInstance().getInputManager().getText().trim()
								.equals("")) {
					selectedText = GameView.getInstance().getInputManager().getText();
					// Wraps the text at 290 px for font size 0x14, the same size used to draw the
					// lines.
					messageLines = TextRenderer.wrapText(paint, selectedText,
							290, 0x14);
				}
				break;
			case stateC:
				break;
			}
			// Clears the input text so the same text is not handled again next frame.
			GameView.getInstance().getInputManager().setPendingText((String) null);
		}

	}

	@Override
	public void onShow() {
		// Asks for the friend list only when the local list is empty.
		if (GameData.getInstance().getFriendList().size() <= 0) {
			GameView
			.getInstance()
			.sendRequest(
					new ConditionalLongRequest(
							(short) 566, GameData.getInstance().getPlayer().playerId, 1));
		}
		backgroundImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder44
								+ UiResourceNames.menusendflowerBackground, "SUBPAGE_IMG",
						true, getContext2());

		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder44
								+ UiResourceNames.menusendflowerTitle0, "SUBPAGE_IMG",
						true, getContext2());
		friendIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder29
								+ UiResourceNames.menuwmailBottom2, "SUBPAGE_IMG",
						true, getContext2());

		setInitialized(true);
		// Centres the page on an 800 by 480 area; a 360 by 440 background gives x 220 and y 20.
		// Later setBaseX calls read getPosX, so this must come first.
		setX((800 - backgroundImage.getWidth()) >> 1);
		setY((480 - backgroundImage.getHeight()) >> 1);
		setWidth(backgroundImage.getWidth());
		setHeight(backgroundImage.getHeight());
		backButton = new SpriteItem();
		backButton.setBitmap(friendIcon);
		// The name button shows friendIcon, which is why the plus-sign sprite is placed past that
		// icon's width.
		backButton.setBaseX(130 + getPosX());
		backButton.setBaseY(66 + getPosY());
		friendButton = new SpriteItem();
		friendButton.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder29 + UiResourceNames.menuwmailIconJia, "SUBPAGE_IMG",
						true, getContext2()));
		friendButton.setBaseX(155 + getPosX() + friendIcon.getWidth());
		friendButton.setBaseY(69 + getPosY());
		friendButton.setAlign(8);

		// Same rectangle that onUpdate rebuilds each frame.
		inputRect = new SyRectF(getPosX() + getOffsetX() + 35, getPosY() + getOffsetY() + 250,
				getPosX() + getOffsetX() + 325, getPosY() + getOffsetY() + 315);

		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
								+ UiResourceNames.otherButtonLikai2, "SUBPAGE_IMG",
						true, getContext2()));
		closeButton.setBaseX(243 + getPosX());
		closeButton.setBaseY(425 + getPosY());

		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder29
								+ UiResourceNames.menuwmailButtonFaso, "SUBPAGE_IMG",
						true, getContext2()));
		confirmButton.setBaseX(38 + getPosX());
		confirmButton.setBaseY(425 + getPosY());
		playerName = getContext2().getResources().getString(
				R.string.xxtx_sendflower_playername);
		option1Text = getContext2().getResources().getString(
				R.string.xxtx_useItem_yqzz1);
		option2Text = getContext2().getResources().getString(
				R.string.xxtx_useItem_yqzz2);
		option3Text = getContext2().getResources().getString(
				R.string.xxtx_useItem_yqzz3);
		option4Text = getContext2().getResources().getString(
				R.string.xxtx_sendflower_text4);
		needText = getContext2().getResources().getString(R.string.xxtx_need);
		haveText = getContext2().getResources().getString(R.string.xxtx_have);
		useText = getContext2().getResources().getString(R.string.xxtx_sendflower_use);

		itemIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
						+ UiResourceNames.otherIconYqzz, "SUBPAGE_IMG", true,
				getContext2());

		itemIconAlt = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
								+ UiResourceNames.otherIconYuanbao, "SUBPAGE_IMG",
						true, getContext2());
		itemIconSecond = BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherIconDq,
						"SUBPAGE_IMG", true, getContext2());

		cursorImage = BitmapDrawer
		.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonRadio2,
				"SUBPAGE_IMG", true, getContext2());
		optionButton1 = new SpriteItem();
		optionButton1.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
								+ UiResourceNames.otherButtonRadio1, "SUBPAGE_IMG",
						true, getContext2()));
		// The four option rows are 30 px apart at +135, +165, +195 and +225, the same heights as
		// their text in onDraw.
		option1X = getPosX() + 45;
		option1Y = getPosY() + 135;

		optionButton1.setBaseX(option1X);
		optionButton1.setBaseY(option1Y);

		optionButton2 = new SpriteItem();
		optionButton2.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
								+ UiResourceNames.otherButtonRadio1, "SUBPAGE_IMG",
						true, getContext2()));
		option2X = getPosX() + 45;
		option2Y = getPosY() + 165;

		optionButton2.setBaseX(option2X);
		optionButton2.setBaseY(option2Y);

		optionButton3 = new SpriteItem();
		optionButton3.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
								+ UiResourceNames.otherButtonRadio1, "SUBPAGE_IMG",
						true, getContext2()));
		option3X = getPosX() + 45;
		option3Y = getPosY() + 195;

		optionButton3.setBaseX(option3X);
		optionButton3.setBaseY(option3Y);

		optionButton4 = new SpriteItem();
		optionButton4.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
								+ UiResourceNames.otherButtonRadio1, "SUBPAGE_IMG",
						true, getContext2()));
		option4X = getPosX() + 45;
		option4Y = getPosY() + 225;

		optionButton4.setBaseX(option4X);
		optionButton4.setBaseY(option4Y);
		// Defaults are option 1 with its text, a hornType of 1 and count equal to maxCount.
		cursorX = option1X;
		cursorY = option1Y;
		buyButton = new SpriteItem();
		buyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder29
								+ UiResourceNames.otherButtonGoumai2, "SUBPAGE_IMG",
						true, getContext2()));
		buyButton.setBaseX(getPosX() + 220);
		buyButton.setBaseY(getPosY() + 315);
		plusButton = new SpriteItem();
		plusButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder29
								+ UiResourceNames.menuwmailButtonAdd, "SUBPAGE_IMG",
						true, getContext2()));
		plusButton.setBaseX(getPosX() + 212);
		plusButton.setBaseY(getPosY() + 380);
		numberInputButton = new SpriteItem();
		numberInputButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder29
								+ UiResourceNames.menuwmailButtonAddnum, "SUBPAGE_IMG",
						true, getContext2()));
		numberInputButton.setBaseX(getPosX() + 147);
		numberInputButton.setBaseY(getPosY() + 380);
		minusButton = new SpriteItem();
		minusButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder29
								+ UiResourceNames.menuwmailButtonMinus, "SUBPAGE_IMG",
						true, getContext2()));
		minusButton.setBaseX(getPosX() + 112);
		minusButton.setBaseY(getPosY() + 380);
		// maxCount has to be filled before onShow runs; otherwise it is still 0 and count starts
		// at 0.
		count = maxCount;
		hornType = 1;
		selectedText = option1Text;
		// Sets up the base class back button from two images at (319, 7).
		super.init(true, false, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2, 319, 7);

		setSubViewKeys(tabNames);
	}

	/**
	 * Resets to 0 and then adds up count over every bag entry whose id is 71, so calling it again
	 * does not add twice. Entries of 3 and 4 give 7, and an empty bag gives 0.
	 */
	public void sumFlowerCounts() {
		maxCount = 0;
		for (RoleTemplate role : (Vector<RoleTemplate>) GameData.getInstance().getBagItemList()) {
			if (role.id == 71) {
				maxCount += role.count;
			}
		}
	}

}
