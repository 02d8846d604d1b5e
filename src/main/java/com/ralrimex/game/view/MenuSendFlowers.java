/*
 * A dialog page for sending a quantity of one bag item to another player, with either a preset
 * message or typed text. onShow loads images and labels, lays out the controls around the centred
 * background, and sets the starting choice. It reads propId and totalCount, so the caller must set
 * them before the page is shown. onTap moves the radio cursor, adjusts the count or opens other
 * pages, and confirm sends request 916. onUpdate polls the shared input manager and
 * GameData.pendingCount to pull typed text and entered numbers back into this page's state.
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

public class MenuSendFlowers extends SubViewInterface{

	/**
	 * Sum of all bag stacks whose id equals propId, filled by updateTotalCount. It is the upper
	 * limit for sendCount and the value shown next to the item icon.
	 */
	public int totalCount;
	public SpriteItem option1Button;
	public SpriteItem option2Button;
	public SpriteItem option3Button;
	public SpriteItem option4Button;
	private Bitmap selectCursorImage;
	private Bitmap flowerIcon;
	private Bitmap backgroundImage,headerImage, bottomImage;
	/**
	 * Name typed while stateIndex is still typeNone. A nonblank value makes onUpdate send name
	 * query 512.
	 */
	public String searchName = "";
	/**
	 * Set by the caller together with playerId and propId. All three are passed unchanged in
	 * request 916.
	 */
	public int inBagId;
	public long playerId;
	public int propId;

	private SpriteItem closeButton;		
	private SpriteItem confirmButton;
	private SyRectF searchArea;
	private String contentStr = "";
	private String[] wrappedLines;
	/**
	 * When true, onUpdate runs its input branch once even if the input manager holds no text,
	 * which can resend query 512 for the current searchName.
	 */
	public boolean refreshPending;
	private SpriteItem buyButton,plusButton,minusButton,inputNumButton;
	/**
	 * Count sent with request 916. It starts at totalCount, the plus and minus buttons keep it
	 * between 1 and totalCount, and onUpdate clamps numbers entered on the number page.
	 */
	private int sendCount;
	
	/**
	 * Always a copy of one option's base position. onDraw compares cursorY with option4Y to decide
	 * whether the custom-message mode is active.
	 */
	private int cursorX, cursorY;
	private int option1X, option1Y;
	private int option2X, option2Y;
	private int option3X, option3Y;
	private int option4X, option4Y;
	/**
	 * Starts at 0 (typeNone), so typed text is treated as a search name until the message box is
	 * tapped.
	 */
	private byte stateIndex;
	private final byte typeNone=0;
	private final byte typeBag=1;
	private final byte typeCoin=2;

	private String playerNameLabel;
	private String text1Label;
	private String text2Label;
	private String text3Label;
	private String text4Label;
	private String needLabel;
	private String haveLabel;
	private String useLabel;
	private Bitmap glowImage;
	private Bitmap sparkleImage;
	/**
	 * Chooses the balance check on confirm. 1 needs totalCount of at least 1, 2 needs 20 coins and
	 * 3 needs 20 ingots.
	 */
	private int sendType;

	/**
	 * Alternates between "|" and "" to make the blinking caret shown in the message box.
	 */
	private String cursorGlyph = "|";
	private boolean cursorBlinkOn;
	
	@Override
	public void onDraw(Canvas canvas) {
		
			BitmapDrawer.drawAligned(canvas, paint, backgroundImage, getPosX(), getPosY(), 20);
			BitmapDrawer.drawAligned(canvas, paint, headerImage, getPosX() + (backgroundImage.getWidth() >>1), getPosY() +10, 17);
			TextRenderer.drawGravityText(paint, canvas, playerNameLabel, getPosX()+40, getPosY()+71, Typeface.DEFAULT, 20, 0, 20);
			// Buttons keep only their base positions, so the page's current offset is copied in
			// every frame before drawing. This keeps them moving with the page.
			option1Button.setOffsetX(getOffsetX());
			option1Button.setOffsetY(getOffsetY());
			option1Button.draw(canvas, paint);
			TextRenderer.drawGravityText(paint, canvas, text1Label, getPosX()+70, getPosY()+135, Typeface.DEFAULT, 18, 0, 20);
			
			option2Button.setOffsetX(getOffsetX());
			option2Button.setOffsetY(getOffsetY());
			option2Button.draw(canvas, paint);
			TextRenderer.drawGravityText(paint, canvas, text2Label, getPosX()+70, getPosY()+165, Typeface.DEFAULT, 18, 0, 20);
			
			option3Button.setOffsetX(getOffsetX());
			option3Button.setOffsetY(getOffsetY());
			option3Button.draw(canvas, paint);
			TextRenderer.drawGravityText(paint, canvas, text3Label, getPosX()+70, getPosY()+195, Typeface.DEFAULT, 18, 0, 20);
			
			option4Button.setOffsetX(getOffsetX());
			option4Button.setOffsetY(getOffsetY());
			option4Button.draw(canvas, paint);
			TextRenderer.drawGravityText(paint, canvas, text4Label, getPosX()+70, getPosY()+225, Typeface.DEFAULT, 18, 0, 20);
	
			TextRenderer.drawGravityText(paint, canvas, haveLabel, getPosX()+50, getPosY()+325, Typeface.DEFAULT, 18, 0, 20);
			BitmapDrawer.drawAligned(canvas, paint, flowerIcon, getPosX()+100, getPosY()+323, 20);
			// The count text is placed after the icon's own width, so a wider icon pushes the
			// number right instead of overlapping it.
			TextRenderer.drawGravityText(paint, canvas, new StringBuilder().append(totalCount).toString(), getPosX()+flowerIcon.getWidth()+120, getPosY()+327, Typeface.DEFAULT, 18, 0, 20);
		
			buyButton.setOffsetX(getOffsetX());
			buyButton.setOffsetY(getOffsetY());
			buyButton.draw(canvas, paint);
			
			plusButton.setOffsetX(getOffsetX());
			plusButton.setOffsetY(getOffsetY());
			plusButton.draw(canvas, paint);

			inputNumButton.setOffsetX(getOffsetX());
			inputNumButton.setOffsetY(getOffsetY());
			inputNumButton.draw(canvas, paint);
			
			minusButton.setOffsetX(getOffsetX());
			minusButton.setOffsetY(getOffsetY());
			minusButton.draw(canvas, paint);
			
			// Drawn in white, unlike the other labels that pass colour 0.
			TextRenderer.drawGravityText(paint, canvas, new StringBuilder().append(sendCount).toString(), getPosX()+170, getPosY()+383, Typeface.DEFAULT, 18, 0xFFFFFFFF, 20);
			
		//光标
			BitmapDrawer.drawAligned(canvas, paint, selectCursorImage, cursorX+getOffsetX(), cursorY+getOffsetY(), 20);
		//绘制闪动的光标
			if(GameView.getInstance().getFrameCount() % 10 == 0) {
				// If onDraw runs once per frame, the caret flips every tenth frame. For example it
				// is on for frames 10 to 19 and off for frames 20 to 29.
				cursorBlinkOn = !cursorBlinkOn;
				if(cursorBlinkOn) {
					cursorGlyph = "|";
				}else {
					cursorGlyph = "";
				}
			}
			int i,j;
			// The wrapped message is shown only while the custom option is selected and text
			// exists. Line i is drawn at posY+265+22*i, so the third line sits at +309. In every
			// other case only the caret is drawn at the start of the box.
			if(cursorY == option4Y )
				if(wrappedLines!=null){
					for(i=0,j=22; i<wrappedLines.length; i++){
						TextRenderer.drawGravityText(paint, canvas, wrappedLines[i], getPosX()+45, getPosY()+265 +j*i, Typeface.DEFAULT, 20, 0, 20);
					}
				}else{
					TextRenderer.drawGravityText(paint, canvas, cursorGlyph, getPosX()+45, getPosY()+265, Typeface.DEFAULT, 20, 0xFFFFFFFF, 20);
				}
			else{
				TextRenderer.drawGravityText(paint, canvas, cursorGlyph, getPosX()+45, getPosY()+265, Typeface.DEFAULT, 20, 0xFFFFFFFF, 20);
			}

			TextRenderer.drawGravityText(paint, canvas, searchName, getPosX()+135, getPosY()+74, Typeface.DEFAULT, 18, 0, 20);
			confirmButton.setOffsetX(getOffsetX());
			confirmButton.setOffsetY(getOffsetY());
			confirmButton.draw(canvas, paint);
	
			closeButton.setOffsetX(getOffsetX());
			closeButton.setOffsetY(getOffsetY());
			closeButton.draw(canvas, paint);

		// Called last so the base class's own elements are painted over this page's content.
		super.draw(canvas, paint);
	}

    @Override
    public void onShow() {
		// Request 566 is sent only while the friend list is empty, so reopening the page does not
		// repeat it once data has arrived.
		if (GameData.getInstance().getFriendList().size()<=0) {
			// 发请求
			 GameView.getInstance().sendRequest(new ConditionalLongRequest((short)566, GameData.getInstance().getPlayer().playerId, 1));		
		}
		backgroundImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder44 +UiResourceNames.menusendflowerBackground, "SUBPAGE_IMG", true, getContext2());
		bottomImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder29 +UiResourceNames.menuwmailBottom2, "SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		// Centres the page on an 800x480 screen. For example, a 360-pixel-wide background gives x
		// = (800-360)>>1 = 220.
		setX((800 - backgroundImage.getWidth()) >> 1);
		setY((480 - backgroundImage.getHeight()) >> 1);
		setWidth(backgroundImage.getWidth());
		setHeight(backgroundImage.getHeight());
		
		// Tapping this box selects the custom-message option. It is rebuilt in onUpdate with the
		// current offsets added.
		searchArea  = new SyRectF(getPosX()+35, getPosY()+250, getPosX()+325, getPosY()+315);
		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonLikai2, "SUBPAGE_IMG", true, getContext2()));
		closeButton.setBaseX(getPosX()+243);
		closeButton.setBaseY(getPosY()+425);
		
		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder29+UiResourceNames.menuwmailButtonFaso, "SUBPAGE_IMG", true, getContext2()));
		confirmButton.setBaseX(getPosX()+38);
		confirmButton.setBaseY(getPosY()+425);

		playerNameLabel = getContext2().getResources().getString(R.string.xxtx_sendflower_playername) ;
		text4Label= getContext2().getResources().getString(R.string.xxtx_sendflower_text4) ;
		needLabel= getContext2().getResources().getString(R.string.xxtx_need) ;
		haveLabel= getContext2().getResources().getString(R.string.xxtx_have) ;
		useLabel= getContext2().getResources().getString(R.string.xxtx_sendflower_use) ;
		
		// Prop 72 gets one title, icon and set of preset messages. Any other id gets the alternate
		// set, and confirm also picks a different empty-stock tip for it.
		if (propId == 72){
			headerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder44 +UiResourceNames.menusendflowerTitle, "SUBPAGE_IMG", true, getContext2());
			flowerIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +UiResourceNames.otherIconXh, "SUBPAGE_IMG", true, getContext2());
			text1Label= getContext2().getResources().getString(R.string.xxtx_sendflower_text1) ;
			text2Label= getContext2().getResources().getString(R.string.xxtx_sendflower_text2) ;
			text3Label= getContext2().getResources().getString(R.string.xxtx_sendflower_text3) ;
		}else{
			headerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder44 +UiResourceNames.menusendflowerTitle1, "SUBPAGE_IMG", true, getContext2());
			flowerIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 +UiResourceNames.otherIconJh, "SUBPAGE_IMG", true, getContext2());
			text1Label= getContext2().getResources().getString(R.string.xxtx_sendflower_text1_1) ;
			text2Label= getContext2().getResources().getString(R.string.xxtx_sendflower_text2_2) ;
			text3Label= getContext2().getResources().getString(R.string.xxtx_sendflower_text3_3) ;
		}

		buyButton = new SpriteItem();
		buyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder29+UiResourceNames.otherButtonGoumai2, "SUBPAGE_IMG", true, getContext2()));
		buyButton.setBaseX(getPosX()+220);
		buyButton.setBaseY(getPosY()+315);

		plusButton = new SpriteItem();
		plusButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder29+UiResourceNames.menuwmailButtonAdd, "SUBPAGE_IMG", true, getContext2()));
		plusButton.setBaseX(getPosX()+212);
		plusButton.setBaseY(getPosY()+380);
		
		inputNumButton = new SpriteItem();
		inputNumButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder29+UiResourceNames.menuwmailButtonAddnum, "SUBPAGE_IMG", true, getContext2()));
		inputNumButton.setBaseX(getPosX()+147);
		inputNumButton.setBaseY(getPosY()+380);
		
		minusButton = new SpriteItem();
		minusButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder29+UiResourceNames.menuwmailButtonMinus, "SUBPAGE_IMG", true, getContext2()));
		minusButton.setBaseX(getPosX()+112);
		minusButton.setBaseY(getPosY()+380);
		
		// The count starts at the full stock, so totalCount must already be current when the page
		// opens. If it is 0, sendCount stays 0 because minus only lowers values above 1.
		sendCount = totalCount;
		
		glowImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherGlow, "SUBPAGE_IMG", true, getContext2());
		sparkleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherSparkle, "SUBPAGE_IMG", true, getContext2());
		
		selectCursorImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonRadio2, "SUBPAGE_IMG", true, getContext2());
		option1Button = new SpriteItem();
		option1Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonRadio1, "SUBPAGE_IMG", true, getContext2()));
		// Option rows are 30 pixels apart and match the y positions of their labels in onDraw.
		option1X = getPosX()+45; option1Y = getPosY()+135;
		option1Button.setBaseX(option1X);
		option1Button.setBaseY(option1Y);
		
		option2Button = new SpriteItem();
		option2Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonRadio1, "SUBPAGE_IMG", true, getContext2()));
		option2X = getPosX()+45; option2Y = getPosY()+165;
		option2Button.setBaseX(option2X);
		option2Button.setBaseY(option2Y);
		
		option3Button = new SpriteItem();
		option3Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonRadio1, "SUBPAGE_IMG", true, getContext2()));
		option3X = getPosX()+45; option3Y = getPosY()+195;
		option3Button.setBaseX(option3X);
		option3Button.setBaseY(option3Y);
		
		option4Button = new SpriteItem();
		option4Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonRadio1, "SUBPAGE_IMG", true, getContext2()));
		option4X = getPosX()+45; option4Y = getPosY()+225;
		option4Button.setBaseX(option4X);
		option4Button.setBaseY(option4Y);

		// The first preset is preselected and contentStr is filled, so confirm can send without
		// any option being tapped.
		cursorX = option1X;
		cursorY = option1Y;
		
		sendType = 1;
		contentStr = text1Label;
		
		super.init(true, false, UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack2,319,7);
    }
    
	@Override
	public boolean onTouchDown(MotionEvent event) {
		super.onPress(event);
		return false;
	}
	@Override
	public void onLongPress(MotionEvent event) {
	}
	@Override
	public void onShowPress(MotionEvent event) {
	}
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

    /**
     * 点击
     */
	@Override
	public boolean onTap(MotionEvent event) {
		// Clears any earlier input and sets stateIndex to typeBag, so onUpdate treats the next
		// entered text as the message rather than a name.
		if(this.searchArea.contains(event.getX(), event.getY())){
			// Tapping the box also moves the radio cursor to option 4, so onDraw switches to
			// custom-message mode.
			cursorX = option4X;
			cursorY = option4Y;
			contentStr = "";
			// Clears leftover text before opening the keyboard, so an older entry cannot be read
			// by onUpdate as the new message.
			GameView.getInstance().getInputManager().setPendingText((String)null);
			GameView.getInstance().showInput(contentStr, 20, 0);
			stateIndex = typeBag;
		}
		else if (closeButton.onTap(event.getX(), event.getY())) {
			// Close sends nothing and keeps no state beyond what the page already holds.
			GameView.getInstance().closePage(this);
		}
		else if(plusButton.onTap(event.getX(), event.getY())){
			MiscUtil.logInfo(this.getClass(), ">>>>>>>>+");
			// The upper bound is the current stock. With totalCount 3 and sendCount 3, a tap
			// leaves it at 3.
			if(sendCount < totalCount)sendCount++;
		}
		else if(inputNumButton.onTap(event.getX(), event.getY())){
			// The number page reports its result through GameData.inputNumber, which onUpdate reads
			// back and clamps.
			MenuInputNum input = new MenuInputNum();
			// onUpdate reads the result back from GameData.pendingCount and limits it to
			// totalCount.
			input.setMaxDigits(8);
			GameView.getInstance().addPage(input);
		}
		else if(minusButton.onTap(event.getX(), event.getY())){
			// Never goes below 1 from here. A count that started at 0 is left unchanged.
			if(sendCount > 1)sendCount--;
			MiscUtil.logInfo(this.getClass(), ">>>>>>>>-");
		}
		else if(buyButton.onTap(event.getX(), event.getY())){
			MiscUtil.logInfo(this.getClass(), ">>>>>>>>buy");
			// Request 1140 carries the prop id and a quantity of 1. totalCount is not refreshed
			// here.
			GameView.getInstance().sendRequest(new PairIntRequest((short)1140, propId, 1));
		}
		else {
			// Radio options and confirm are tested only when none of the controls above matched,
			// so those controls win where areas overlap.
			if (option1Button.onTap(event.getX(), event.getY())) {
				cursorX = option1X;
				cursorY = option1Y;
				contentStr = text1Label;
			}
			else if (option2Button.onTap(event.getX(), event.getY())) {
				cursorX = option2X;
				cursorY = option2Y;
				contentStr = text2Label;
			}
			else if (option3Button.onTap(event.getX(), event.getY())) {
				cursorX = option3X;
				cursorY = option3Y;
				contentStr = text3Label;
			}
			else if (option4Button.onTap(event.getX(), event.getY())) {
				cursorX = option4X;
				cursorY = option4Y;
				// Clearing wrappedLines makes onDraw show the caret instead of old text. This
				// branch does not open the keyboard; tapping the box does.
				wrappedLines = null;
				contentStr = "";
			}
			else if (confirmButton.onTap(event.getX(), event.getY())) {
				// An empty or blank message stops the send with a tip, which happens when option 4
				// is chosen and nothing was typed.
				if(contentStr == null || contentStr.trim().equals("")){
					this.showTip(R.string.xxtx_horn3);
					return false;
				}
				// Each failed balance check shows a tip and returns before request 916 is built,
				// so nothing is sent.
				if(sendType ==1){
					if(totalCount <1){
						if(propId == 72){
							this.showTip(R.string.xxtx_horn4);
						}else{
							this.showTip(R.string.xxtx_horn41);
						}
						return false;
					}
				}
				else if(sendType == 2){
					if(GameData.getInstance().getPlayer().coins<20){
						this.showTip(R.string.xxtx_horn1);
						return false;
					}
					
				}
				else if(sendType == 3){
					if(GameData.getInstance().getPlayer().ingots<20){
						this.showTip(R.string.xxtx_horn2);
						return false;
					}
					
				}

				MiscUtil.logInfo(this.getClass(), ">>>>>> propId" + propId);
				MiscUtil.logInfo(this.getClass(), ">>>>>> inBagId" + inBagId);
				MiscUtil.logInfo(this.getClass(), ">>>>>> count" + totalCount);
				MiscUtil.logInfo(this.getClass(), ">>>>>> type" + sendType);
				MiscUtil.logInfo(this.getClass(), ">>>>>> contentStr" + contentStr);
				MiscUtil.logInfo(this.getClass(), ">>>>>> playerId" + playerId);
				// Sends sendCount, not totalCount, as the quantity. totalCount appears only in the
				// log line above.
				GameView.getInstance().sendRequest(new TeamMemberRequest((short) 916, propId, inBagId,playerId, contentStr, sendType,sendCount));
				// Message state is cleared before closing, so it does not carry over if this same
				// page object is shown again.
				contentStr = "";
				wrappedLines = null;
				GameView.getInstance().closePage(this);			
			}
			// Runs for every tap that reaches this branch, including after confirm has closed the
			// page.
			super.onOutsideTouch(event, this);
		}
		return false;
	}

	/**
	 * Shows the given string resource in a dialog and gives it a callback bound to this page. The
	 * caller returns right after, so the send is cancelled.
	 */
	public void showTip(int resources) {
		GameDialog dia = new GameDialog(5, 0);
		dia.setMessage(getContext2().getString(resources));
		dia.setResultListener(new MenuSendFlowersCallback(this));
		GameView.getInstance().addPage(dia);
	}
	
	@Override
	public void onDestroy() {

	}

	@Override
	public void onUpdate() {
		// A positive pendingCount is used once and then reset to 0. For example, 50 with
		// totalCount 12 gives 12, and 5 gives 5. The cast runs only when the value is at most
		// totalCount, so it fits in an int.
		if (GameData.getInstance().pendingCount>0) {
			if (GameData.getInstance().pendingCount> totalCount) {
				sendCount = totalCount;
			}else{
				sendCount = (int) GameData.getInstance().pendingCount;
			}
			GameData.getInstance().pendingCount = 0;
			
		}

		// Rebuilt every update with the current offset, so tap tests in onTap match where the box
		// is drawn while the page moves.
		searchArea.set(getPosX()+getOffsetX()+35, getPosY()+getOffsetY()+250, getPosX()+getOffsetX()+325, getPosY()+getOffsetY()+315);
		// Runs when new text is waiting or a refresh was requested. The pending text is cleared at
		// the end, so the same entry is not handled twice.
		if(GameView.getInstance().getInputManager().getText()!=null || refreshPending){
			refreshPending = false;
			switch(stateIndex){
				case typeBag:
					// Only nonblank text replaces the message. Blank input keeps the previous
					// contentStr and wrapped lines. Wrapping at 290 pixels fits the text inside
					// the tap box.
					if(GameView.getInstance().getInputManager().getText()!=null && !GameView.getInstance().getInputManager().getText().trim().equals("")){
						contentStr = GameView.getInstance().getInputManager().getText();
						wrappedLines = TextRenderer.wrapText(paint, contentStr, 290, 20);
					}
					break;
				case typeNone:
					if(GameView.getInstance().getInputManager().getText()!=null && !GameView.getInstance().getInputManager().getText().trim().equals("")){
						searchName = GameView.getInstance().getInputManager().getText();
					}
					// When searchName is empty this returns before the pending text is cleared, so
					// the same check runs again on the next update.
					if(! searchName.trim().equals("") && searchName != null)
						GameView.getInstance().sendRequest(new NameQueryRequest((short)512,searchName));
					else
						return;
					break;
				default:
					break;
			}
			//实用完后要赋空
			GameView.getInstance().getInputManager().setPendingText((String)null);
		}
	}
	
	/**
	 * Stacks of the same item add together. For example, stacks of 5 and 3 give 8, and an empty
	 * bag gives 0. sendCount is not adjusted here, so it can end up above the new total.
	 */
	public void updateTotalCount(){
		totalCount = 0;
		Vector<RoleTemplate> roleList = GameData.getInstance().getBagItemList();
		for (RoleTemplate role : roleList) {
			if(role.id == this.propId){
				totalCount +=role.count;
			}
		}
	}
}
