/*
 * Shows a centred dialog where the user picks one of four preset messages or types a custom one,
 * names a target player, sets a count no higher than ownedFlowers, and taps send to issue request
 * 916. onShow loads every bitmap and builds every control relative to the page position, so it has
 * to run before onDraw, onTap or onUpdate touch those fields. Text from the shared input manager
 * is picked up in onUpdate, where state decides whether it becomes the player name (sent in a name
 * query) or the custom message. friendInfo is set from outside and supplies the id and slot used
 * by the buy and send requests.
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
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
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
 * 赠送鲜花
 */
public class MenuSendFlower extends SubViewInterface {

	// 页面Tag 1：MenuPackage 2：MenuFriendList 3：当前页面
	private String pageTags[] = { "MenuPackage", "MenuFriendList",
			this.getClass().getSimpleName() };
	/**
	 * Player name drawn beside the input button; onUpdate fills it from the input manager while
	 * state is STATE_IDLE and sends it in the name query.
	 */
	public String inputText = "";

	/**
	 * Set from outside to make onUpdate run its state handling once even when the input manager
	 * holds no text; onUpdate clears it before doing so.
	 */
	public boolean refreshFlag;

	/**
	 * Bitmap of inputButton; its width also decides where clearButton is placed.
	 */
	private Bitmap clearIcon;
	private Bitmap subpageBg;
	private Bitmap headerImage;
	private Bitmap selectorIcon;
	private Bitmap countIcon;

	private SpriteItem inputButton;
	public SpriteItem option1Button;
	public SpriteItem option2Button;
	public SpriteItem option3Button;
	public SpriteItem option4Button;
	private SpriteItem clearButton;
	private SpriteItem closeButton;
	private SpriteItem sendButton;
	private SpriteItem inputNumButton;
	private SpriteItem plusButton;
	private SpriteItem minusButton;
	private SpriteItem buyButton ;
	
	/**
	 * Page-relative top-left of the radio marker, always copied from one of the option positions;
	 * onDraw compares selectorY with option4Y to tell that the custom message row is chosen.
	 */
	private int selectorX;
	private int selectorY;
	private int option1X;
	private int option1Y;
	private int option2X;
	private int option2Y;
	private int option3X;
	private int option3Y;
	private int option4X;
	private int option4Y;
	/**
	 * Selects the balance check in the send branch of onTap and is sent with request 916; onShow
	 * sets it to 1, for which no balance is checked.
	 */
	private int hornType;
	private String playerName;
	private String flowerText1;
	private String flowerText2;
	private String flowerText3;
	private String flowerText4;
	private String haveText;
	private String useText;

	private String needText;
	/**
	 * Custom message split to 290 pixels by onUpdate; null until custom text is typed and set back
	 * to null when option 4 is tapped or a send goes out, and while null onDraw shows the cursor
	 * instead.
	 */
	private String[] wrappedLines;
	/**
	 * Text sent with request 916: a preset text for options 1 to 3, and empty after option 4 or
	 * the custom row is tapped until text is typed, so a send then stops at the xxtx_horn3 prompt.
	 */
	private String message = "";
	/**
	 * Filled by countOwnedFlowers; its value when onShow runs becomes the starting count, and it
	 * caps flowerCount in onTap and onUpdate.
	 */
	public int ownedFlowers;
	/**
	 * Count sent with request 916; plus stops at ownedFlowers and minus stops at 1.
	 */
	private int flowerCount;

	/**
	 * The page's input state, which decides how onUpdate uses entered text.
	 */
	private final byte STATE_IDLE = 0;
	private final byte STATE_TYPING = 1;
	private final byte STATE_SELECT = 2;

	/**
	 * Touch area of the custom message row; onShow builds it without offsets and onUpdate rebuilds
	 * it each frame with the current offsets.
	 */
	private SyRectF selectRect;

	private byte state;

	private boolean initialized;

	/**
	 * cursorText starts as the visible bar so the first frames show a cursor before blinking
	 * begins.
	 */
	public MenuSendFlower() {
		initialized = true;
		cursorText = "|";
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onDraw(final Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, subpageBg, getPosX(), getPosY(), 20);
		// The header is placed at the horizontal middle of the background, 14 pixels below the
		// page top.
		BitmapDrawer.drawAligned(canvas, paint, headerImage, getPosX()
				+ (subpageBg.getWidth() >> 1), getPosY() + 14, 17);
		TextRenderer.drawGravityText(paint, canvas, playerName, getPosX() + 40, getPosY()
				+ 66, Typeface.DEFAULT, 20, 0, 20);
		option1Button.setOffsetX(getOffsetX());
		option1Button.setOffsetY(getOffsetY());
		option1Button.draw(canvas, paint);
		// Each option label sits 25 pixels right of its radio button at the same height, so option
		// and label move together when option positions change.
		TextRenderer.drawGravityText(paint, canvas, flowerText1, getPosX() + 70, getPosY()
				+ 135, Typeface.DEFAULT, 18, 0, 20);
		option2Button.setOffsetX(getOffsetX());
		option2Button.setOffsetY(getOffsetY());
		option2Button.draw(canvas, paint);
		TextRenderer.drawGravityText(paint, canvas, flowerText2, getPosX() + 70, getPosY()
				+ 165, Typeface.DEFAULT, 18, 0, 20);
		option3Button.setOffsetX(getOffsetX());
		option3Button.setOffsetY(getOffsetY());
		option3Button.draw(canvas, paint);
		TextRenderer.drawGravityText(paint, canvas, flowerText3, getPosX() + 70, getPosY()
				+ 195, Typeface.DEFAULT, 18, 0, 20);
		option4Button.setOffsetX(getOffsetX());
		option4Button.setOffsetY(getOffsetY());
		option4Button.draw(canvas, paint);
		TextRenderer.drawGravityText(paint, canvas, flowerText4, getPosX() + 70, getPosY()
				+ 225, Typeface.DEFAULT, 18, 0, 20);
		
		
		TextRenderer
				.drawGravityText(paint, canvas, haveText, getPosX() + 50, getPosY() + 325,
						Typeface.DEFAULT, 18, 0,
						20);
		BitmapDrawer.drawAligned(canvas, paint, countIcon, getPosX() + 100, getPosY() + 323,
				20);
		// The owned count is drawn 20 pixels past the right edge of the count icon, which starts
		// at posX + 100.
		TextRenderer.drawGravityText(paint, canvas, ownedFlowers + "", getPosX()
				+ countIcon.getWidth() + 120, getPosY() + 327, Typeface.DEFAULT, 18,
				0, 20);
		buyButton.setOffsetX(getOffsetX()) ;
		buyButton.setOffsetY(getOffsetY()) ;
		buyButton.draw(canvas, paint) ;
		// 增加数量
		plusButton.setOffsetX(getOffsetX());
		plusButton.setOffsetY(getOffsetY());
		plusButton.draw(canvas, paint);
		inputNumButton.setOffsetX(getOffsetX());
		inputNumButton.setOffsetY(getOffsetY());
		inputNumButton.draw(canvas, paint);
		minusButton.setOffsetX(getOffsetX());
		minusButton.setOffsetY(getOffsetY());
		minusButton.draw(canvas, paint);
		// The count text at posX + 170 sits between the minus button at 112 and the plus button at
		// 212.
		TextRenderer.drawGravityText(paint, canvas, flowerCount + "", getPosX() + 170,
				getPosY() + 383, Typeface.DEFAULT, 18, -1,
				20);
		// selectorX and selectorY hold no offset, so the current offsets are added here to keep
		// the marker on its option while the page slides.
		BitmapDrawer.drawAligned(canvas, paint, selectorIcon, selectorX
				+ getOffsetX(), selectorY + getOffsetY(), 20);
		// 光标闪烁
		if (GameView.getInstance().getFrameCount() % 10 == 0) {
			// The flag flips only on frames divisible by 10, so the cursor shows for ten frames
			// and hides for the next ten, e.g. frames 10 to 19 visible and 20 to 29 hidden.
			cursorVisible = !cursorVisible;
			if (cursorVisible) {
				cursorText = "|";
			} else {
				cursorText = "";
			}
		}
		if (selectorY == option4Y) {
			if (wrappedLines != null) {
				for (int i = 0; i < wrappedLines.length; i++) {
					TextRenderer.drawGravityText(paint, canvas, wrappedLines[i],
							getPosX() + 45, getPosY() + 265 + 22 * i, Typeface.DEFAULT, 20,
							0,
							20);
				}
			} else {
				TextRenderer.drawGravityText(paint, canvas, cursorText, getPosX() + 45, getPosY() + 265,
						Typeface.DEFAULT, 20, -1, 20);
			}
		} else {
			// With a preset option chosen, only the blinking cursor is drawn in the custom message
			// row.
			TextRenderer.drawGravityText(paint, canvas, cursorText, getPosX() + 45, getPosY() + 265,
					Typeface.DEFAULT, 20, -1, 20);
		}

		inputButton.setOffsetX(getOffsetX());
		inputButton.setOffsetY(getOffsetY());
		inputButton.draw(canvas, paint);

		TextRenderer.drawGravityText(paint, canvas, inputText, getPosX() + 135, getPosY()
				+ 72, Typeface.DEFAULT, 18, 0, 20);

		clearButton.setOffsetX(getOffsetX());
		clearButton.setOffsetY(getOffsetY());
		clearButton.draw(canvas, paint);

		sendButton.setOffsetX(getOffsetX());
		sendButton.setOffsetY(getOffsetY());
		sendButton.draw(canvas, paint);

		closeButton.setOffsetX(getOffsetX());
		closeButton.setOffsetY(getOffsetY());
		closeButton.draw(canvas, paint);
		
		// Base-class content is drawn last, so it lies over everything drawn above.
		super.draw(canvas, paint) ;
	}

	private String cursorText ;
	private boolean cursorVisible;

	@Override
	public void onShowPress(final MotionEvent e) {

	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(final MotionEvent e) {

	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchDown(final MotionEvent event) {

		super.onPress(event) ;
		return false;
	}

	@Override
	public boolean onTouchUp(final MotionEvent event) {
		super.onRelease(event,this) ;
		return false;
	}

	@Override
	public boolean onTap(final MotionEvent event) {
		// Checks run top to bottom and the first hit wins; the radio options and send are tested
		// only when none of the earlier controls matched.
		if (clearButton.onPress(event.getX(), event.getY())) {
			// This control switches to sub-page mode 2 and opens MenuFriendList tagged with this
			// page's class name.
			GameView.getInstance().setSubPageMode(
					2,
					this.getClass().getSimpleName());
			final MenuFriendList page = new MenuFriendList();
			page.setInitialized(true) ;
			page.slideSide = 1;
			page.setTag(this.getClass().getSimpleName());
			GameView.getInstance().addPage(page);
			// Back in STATE_IDLE, the next text read in onUpdate is treated as a player name.
			state = STATE_IDLE;
		} else if (inputButton.onPress(event.getX(), event.getY())) {
			// Clearing the input manager before opening the prompt keeps stale text from being
			// read as the new player name in onUpdate.
			GameView.getInstance().getInputManager().setPendingText((String) null);
			GameView.getInstance().showInput(inputText, 10, 0);
			state = STATE_IDLE;
		} else if (selectRect.contains(event.getX(), event.getY())) {
			selectorX = option4X;
			selectorY = option4Y;
			message = "";
			GameView.getInstance().getInputManager().setPendingText((String) null);
			GameView.getInstance().showInput(message, 20, 0);
			state = STATE_TYPING;

		} else if(closeButton.onTap(event.getX(), event.getY())){
			GameView.getInstance().closePage(this) ;
		}else if (plusButton.onTap(event.getX(), event.getY())) {// 增加
			MiscUtil.logInfo(this.getClass(), ">>>>>>>>+");
			// With ownedFlowers 5, taps move the count up to 5 and then stop; with ownedFlowers 0,
			// the count stays 0.
			if (flowerCount < ownedFlowers) {
				flowerCount++;
			}
		} else if (inputNumButton.onTap(event.getX(), event.getY())) {// 输入数量
			MenuInputNum menuInputNum = new MenuInputNum();
			// The number prompt accepts up to 8 digits; onUpdate separately clamps any positive
			// GameData.pendingCount to ownedFlowers.
			menuInputNum.setMaxDigits(8);
			GameView.getInstance().addPage(menuInputNum);
		} else if (minusButton.onTap(event.getX(), event.getY())) {// 减少
			// The count never drops below 1 through this button, e.g. 2 becomes 1 and 1 stays 1.
			if (flowerCount > 1) {
				flowerCount--;
			}
			MiscUtil.logInfo(this.getClass(), ">>>>>>>>-");
		}else if(buyButton.onTap(event.getX(), event.getY())){//  购买
			MiscUtil.logInfo(this.getClass(), ">>>>>>>>buy");
			// Request 1140 carries friendInfo.id and 1, so friendInfo has to be set before buy is
			// tapped.
			GameView.getInstance().sendRequest(new PairIntRequest((short)1140,friendInfo.id,1)) ;
		} else {
			if (option1Button.onTap(event.getX(), event.getY())) {
				selectorX = option1X;
				selectorY = option1Y;
				message = flowerText1;
			} else if (option2Button.onTap(event.getX(), event.getY())) {
				selectorX = option2X;
				selectorY = option2Y;
				message = flowerText2;
			} else if (option3Button.onTap(event.getX(), event.getY())) {
				selectorX = option3X;
				selectorY = option3Y;
				message = flowerText3;
			} else if (option4Button.onTap(event.getX(), event.getY())) {
				selectorX = option4X;
				selectorY = option4Y;
				wrappedLines = null;
				message = "";
			} else if (sendButton.onTap(event.getX(), event.getY())) {
				// Checks run in order: non-blank message, then a resolved target player, then the
				// balance for hornType; each failure shows a prompt and returns without sending.
				if (message == null || message.trim().equals("")) {
					showMessage(R.string.xxtx_horn3);
					return false;
				}
				// A targetPlayerId of 0 means no player has been resolved yet, so sending is
				// refused.
				if (GameData.getInstance().targetPlayerId == 0) {
					showMessage(R.string.xxtx_player1);
					return false;
				}
				// For hornType 2 and 3 the matching player value has to be at least 20; hornType 1
				// has no check.
				if (hornType == 1) {
				} else if (hornType == 2) {
					if (GameData.getInstance().getPlayer().hornValue1 < 20) {
						showMessage(R.string.xxtx_horn1);
						return false;
					}
				} else if (hornType == 3) {
					if (GameData.getInstance().getPlayer().hornValue2 < 20) {
						showMessage(R.string.xxtx_horn2);
						return false;
					}
				}
				TeamMemberRequest req = new TeamMemberRequest(
						(short) 916, friendInfo.id,
						friendInfo.slot, GameData.getInstance().targetPlayerId, message,
						hornType, flowerCount);
				GameView.getInstance().sendRequest(req);

				// Clearing targetPlayerId after the send means the next send needs a new player
				// lookup.
				message = "";
				wrappedLines = null;
				GameData.getInstance().targetPlayerId = 0l;
				GameView.getInstance().closePage(this);
			}
			// Reached after option taps and sends alike, but skipped when a send check fails and
			// returns early.
			super.onOutsideTouch(event, this) ;
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}
	
	/**
	 * Shows the given string resource in a GameDialog whose result goes to a
	 * MenuSendFlowerCallback holding this page.
	 */
	public void showMessage(final int gameStringId) {

		final GameDialog prompt = new GameDialog(
				5, 0);
		prompt.setMessage(this.getContext2().getString(
				gameStringId));
		prompt.setResultListener(new MenuSendFlowerCallback(this));
		GameView.getInstance().addPage(prompt);
	}

	@Override
	public void onShow() {
		// 购买鲜花 发送 取消 增加 减少 输入玩家昵称

		if (GameData.getInstance().getFriendList().size() <= 0) {
			GameView.getInstance().sendRequest(
					new ConditionalLongRequest(
							(short) 566,
							GameData.getInstance().getPlayer().playerId, 1));

		}
		subpageBg = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder44
						+ UiResourceNames.menusendflowerBackground,
				"SUBPAGE_IMG", true, this.getContext2());
		headerImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder44
						+ UiResourceNames.menusendflowerTitle,
				"SUBPAGE_IMG", true, this.getContext2());
		clearIcon = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder29
						+ UiResourceNames.menuwmailBottom2,
				"SUBPAGE_IMG", true, this.getContext2());

		setInitialized(true);
		// Shift binds looser than subtraction, so this is (800 - width) >> 1, e.g. a 360-pixel
		// background gives x = 220; the 480 height is centred the same way.
		setX(800 - subpageBg.getWidth() >> 1);
		setY(480 - subpageBg.getHeight() >> 1);
		setWidth(subpageBg.getWidth());
		setHeight(subpageBg.getHeight());
		inputButton = new SpriteItem();
		inputButton.setBitmap(clearIcon);
		inputButton.setBaseX(getPosX() + 130);
		inputButton.setBaseY(getPosY() + 66);
		clearButton = new SpriteItem();
		clearButton.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder29
						+ UiResourceNames.menuwmailIconJia,
						"SUBPAGE_IMG", true,
						this.getContext2()));
		// inputButton starts at posX + 130, so clearButton sits 25 pixels past the input bitmap's
		// right edge.
		clearButton.setBaseX(getPosX() + 155 + clearIcon.getWidth());
		clearButton.setBaseY(getPosY() + 69);
		clearButton.setAlign(8);

		// The rectangle spans 290 by 65 pixels, covering the custom text drawn from posY + 265.
		selectRect = new SyRectF(getPosX() + 35, getPosY() + 250, getPosX() + 325,
				getPosY() + 315);

		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder30
						+ UiResourceNames.otherButtonLikai2,
						"SUBPAGE_IMG", true,
						this.getContext2()));
		closeButton.setBaseX(getPosX() + 243);
		closeButton.setBaseY(getPosY() + 425);

		sendButton = new SpriteItem();
		sendButton.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder29
						+ UiResourceNames.menuwmailButtonFaso,
						"SUBPAGE_IMG", true,
						this.getContext2()));
		sendButton.setBaseX(getPosX() + 38);
		sendButton.setBaseY(getPosY() + 425);

		buyButton = new SpriteItem() ;
		buyButton.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder29
						+UiResourceNames.otherButtonGoumai2, "SUBPAGE_IMG", true,this.getContext2())) ;
		buyButton.setBaseX(getPosX()+220) ;
		buyButton.setBaseY(getPosY()+315) ;
		
		plusButton = new SpriteItem();
		plusButton.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder29
						+ UiResourceNames.menuwmailButtonAdd,
						"SUBPAGE_IMG", true,
						this.getContext2()));
		plusButton.setBaseX(getPosX() + 212);
		plusButton.setBaseY(getPosY() + 380);

		inputNumButton = new SpriteItem();
		inputNumButton.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder29
						+ UiResourceNames.menuwmailButtonAddnum,
						"SUBPAGE_IMG", true,
						this.getContext2()));
		inputNumButton.setBaseX(getPosX() + 147);
		inputNumButton.setBaseY(getPosY() + 380);

		minusButton = new SpriteItem();
		minusButton.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder29
						+ UiResourceNames.menuwmailButtonMinus,
						"SUBPAGE_IMG", true,
						this.getContext2()));
		minusButton.setBaseX(getPosX() + 112);
		minusButton.setBaseY(getPosY() + 380);

		// Starting at the full owned amount means a send without using plus or minus uses
		// everything owned.
		flowerCount = ownedFlowers;

		playerName = this.getContext2().getResources()
				.getString(R.string.xxtx_sendflower_playername);
		flowerText1 = this.getContext2().getResources()
				.getString(R.string.xxtx_sendflower_text1);
		flowerText2 = this.getContext2().getResources()
				.getString(R.string.xxtx_sendflower_text2);
		flowerText3 = this.getContext2().getResources()
				.getString(R.string.xxtx_sendflower_text3);
		flowerText4 = this.getContext2().getResources()
				.getString(R.string.xxtx_sendflower_text4);

		needText = this.getContext2().getResources()
				.getString(R.string.xxtx_need);
		haveText = this.getContext2().getResources()
				.getString(R.string.xxtx_have);
		useText = this.getContext2().getResources()
				.getString(R.string.xxtx_sendflower_use);
		countIcon = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherIconXh,
				"SUBPAGE_IMG", true, this.getContext2());
		selectorIcon = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30
						+ UiResourceNames.otherButtonRadio2,
				"SUBPAGE_IMG", true, this.getContext2());
		option1Button = new SpriteItem();
		option1Button.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder30
						+ UiResourceNames.otherButtonRadio1,
						"SUBPAGE_IMG", true,
						this.getContext2()));
		// The four options share x = posX + 45 and sit 30 pixels apart, from posY + 135 to posY +
		// 225.
		option1X = getPosX() + 45;
		option1Y = getPosY() + 135;
		option1Button.setBaseX(option1X);
		option1Button.setBaseY(option1Y);
		option2Button = new SpriteItem();
		option2Button.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder30
						+ UiResourceNames.otherButtonRadio1,
						"SUBPAGE_IMG", true,
						this.getContext2()));
		option2X = getPosX() + 45;
		option2Y = getPosY() + 165;
		option2Button.setBaseX(option2X);
		option2Button.setBaseY(option2Y);
		option3Button = new SpriteItem();
		option3Button.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder30
						+ UiResourceNames.otherButtonRadio1,
						"SUBPAGE_IMG", true,
						this.getContext2()));
		option3X = getPosX() + 45;
		option3Y = getPosY() + 195;
		option3Button.setBaseX(option3X);
		option3Button.setBaseY(option3Y);
		option4Button = new SpriteItem();
		option4Button.setBitmap(BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder30
						+ UiResourceNames.otherButtonRadio1,
						"SUBPAGE_IMG", true,
						this.getContext2()));
		option4X = getPosX() + 45;
		option4Y = getPosY() + 225;
		option4Button.setBaseX(option4X);
		option4Button.setBaseY(option4Y);

		// Option 1 is preselected, so message starts as its text and send works without any option
		// tap.
		selectorX = option1X;
		selectorY = option1Y;
		hornType = 1;
		message = flowerText1;
		
		super.init(true, false, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2, 319, 7) ;
		// pageTags holds MenuPackage, MenuFriendList and this class's name.
		this.setSubViewKeys(pageTags);

	}

	@Override
	public void onUpdate() {
		// A positive pending count becomes the new count, capped at ownedFlowers, e.g. 8 with 5
		// owned gives 5 and 3 gives 3.
		if (GameData.getInstance().pendingCount > 0) {
			if(GameData.getInstance().pendingCount > ownedFlowers){
				flowerCount = ownedFlowers ;
			}else{
				flowerCount = (int) GameData.getInstance().pendingCount;
			}
			
			// Resetting to 0 applies the pending count once, not every frame.
			GameData.getInstance().pendingCount = 0;
		}

		// Rebuilt each frame because the offsets change as the page slides, while onTap tests the
		// stored rectangle.
		selectRect.set(getPosX() + getOffsetX() + 35, getPosY() + getOffsetY() + 250,
				getPosX() + getOffsetX() + 325, getPosY() + getOffsetY() + 315);
		// Runs only when the input manager holds text or refreshFlag is set, so idle frames skip
		// it.
		if (GameView.getInstance().getInputManager().getText() != null
				|| refreshFlag) {
			refreshFlag = false;
			switch (state) {
			case STATE_IDLE:
				// Blank or null input leaves the earlier inputText in place, so a refresh resends
				// the last name.
				if (GameView.getInstance().getInputManager().getText() != null
						&& !GameView.getInstance()
								.getInputManager()
								.getText()
								.trim()
								.equals("")) {
					inputText = GameView.getInstance().getInputManager()
							.getText();
				}
				// With no name, this returns early and skips the pending-text reset at the end of
				// the block.
				if (!inputText.trim().equals("") && inputText != null) {
					NameQueryRequest req = new NameQueryRequest(
							(short) 512,
							inputText);
					GameView.getInstance().sendRequest(req);
				} else {
					return;
				}
				break;
			case STATE_TYPING:
				// 写入留言
				if (GameView.getInstance().getInputManager().getText() != null
						&& !GameView.getInstance()
								.getInputManager()
								.getText()
								.trim()
								.equals("")) {
					message = GameView.getInstance().getInputManager()
							.getText();
					// The message is wrapped to 290 pixels at size 20, matching the size onDraw
					// uses for each line, 22 pixels apart.
					wrappedLines = TextRenderer.wrapText(paint, message, 290,
							20);
				}
				break;
			default:
				break;
			}

			// Clearing the pending text stops the same input from being handled again on the next
			// frame.
			GameView.getInstance().getInputManager().setPendingText((String) null);
		}
	}

	/**
	 * Adds up the counts of every entry in the bag item list with id 72; it starts again from 0 so
	 * repeated calls do not pile up.
	 */
	public void countOwnedFlowers() {
		ownedFlowers = 0;
		final Vector<RoleTemplate> bagItemList = GameData.getInstance()
				.getBagItemList();

		for (final RoleTemplate roleTmp : bagItemList) {
			// Several matching entries add up, e.g. counts 3 and 4 give ownedFlowers 7.
			if (roleTmp.id == 72) {
				ownedFlowers += roleTmp.count;
			}
		}
	}
	
	/**
	 * Supplies the id for the buy request and the id and slot for request 916; it must be set
	 * before either button is tapped.
	 */
	public RoleTemplate friendInfo ;

}
