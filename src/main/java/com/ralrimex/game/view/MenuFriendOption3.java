/*
 * Shows a popup panel of five actions aimed at the player held in playerData: look up, chat, mail,
 * copy the name, and a removal request sent with both players' ids. onShow must run first, because
 * it loads the background strips, places the panel and builds the buttons in two columns. onDraw
 * paints the strips and then every button at full opacity. onTouchDown passes the press point to
 * each button, and onTouchUp runs the action of the tapped button and closes the panel.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.net.TwoLongRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ClipboardUtil;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

public class MenuFriendOption3 extends SubViewInterface {
	/**
	 * Indexes match onTouchUp's cases: 0 lookup, 1 chat, 2 mail, 3 copy, and 4 the
	 * otherButtonDeleteblacker action.
	 */
	private String[] buttonImageNames = new String[] { UiResourceNames.otherButtonCheck,
			UiResourceNames.otherButtonChat, UiResourceNames.otherButtonEmail, 
			UiResourceNames.otherButtonCopy , UiResourceNames.otherButtonDeleteblacker};

	private Bitmap headerImage;
	private Bitmap rowImage;
	private Bitmap footerImage;
	private int headerHeight;
	private int rowHeight;
	private int footerHeight;
	private SpriteItem[] buttons;
	/**
	 * The opener must assign this before the page is drawn or touched, since the touch cases read
	 * its id and name.
	 */
	public Player playerData;
	private byte selectedIndex;

	@Override
	public void onDraw(Canvas canvas) {
        //背景
        BitmapDrawer.drawAligned(canvas, paint, headerImage, getX(), getY(), 20);
        //背景
        for (int i = 0; i < 3; i++) {
        	// Three copies of the row strip are stacked directly below the header.
        	BitmapDrawer.drawAligned(canvas, paint, rowImage, getX(), getY() + headerHeight + rowHeight
                    * i, 20);
        }
        
        // The footer follows the three rows directly, which matches the height set in onShow.
        BitmapDrawer.drawAligned(canvas, paint, footerImage, getX(), getY()
                + headerHeight + rowHeight * 3, 20);
        
        //按钮
        for (int i = 0; i < buttons.length; i ++) {
        	// No button is dimmed in this panel, because none of its actions has a refusal check.
        	buttons[i].draw(canvas, paint);
        }
        super.draw(canvas,paint);

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Each button gets the press point here, and its onTap call on release decides the action.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].onHover(e.getX(), e.getY());
		}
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
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].onTap(e.getX(), e.getY())) {
				selectedIndex = (byte) i;
				switch (selectedIndex) {
				case 0:
					//check
					GameView.getInstance().closePage(this);
					// The panel closes first, and then the lookup goes out with request code 648
					// and the target's id.
					GameView.getInstance().sendRequest(new CheckPlayerInfoRequest((short) 648, playerData.playerId));
					break;
				case 1:
					MenuChat chat = new MenuChat();
					chat.channelIndex = 4;
					chat.chatTarget = playerData.playerName;
					chat.playerId = playerData.playerId;
					GameView.getInstance().addPage(chat);
					GameView.getInstance().closePage(this);
					break;
				case 2:
					MenuWriteMail mail = new MenuWriteMail();
					mail.recipientName = playerData.playerName;
					// The target's id goes through GameData, while the mail page only gets the
					// name.
					GameData.getInstance().targetPlayerId = playerData.playerId;
					GameView.getInstance().addPage(mail);
					GameView.getInstance().closePage(this);
					break;
				case 3:
					ClipboardUtil.copyText(playerData.playerName, getContext2());
					GameView.getInstance().closePage(this);
					break;
				case 4:
					MiscUtil.logInfo(getClass(), "delete blacker！");
					// Request 564 carries the local player's id first and the target's id second,
					// and the panel closes after sending.
					GameView.getInstance().sendRequest(new TwoLongRequest((short) 564, 
		        		GameData.getInstance().getPlayer().playerId, playerData.playerId));
					GameView.getInstance().closePage(this);
					break;
				}
			}
		}
        // No case returns early here, so every release reaches the base class, whether or not a
        // button was hit.
        super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
        // A tap goes to the base class as a possible touch outside the panel, with this page as
        // the target.
        super.onOutsideTouch(e, this);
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
	public void onShow() {
        // The strips must load before the heights and widths below are read from them.
        headerImage = BitmapDrawer.getCachedBitmap(
        		UiResourceNames.otherFolder30 + UiResourceNames.otherBackgroundClip1,
                "SUBPAGE_IMG", true, getContext2());
        rowImage = BitmapDrawer.getCachedBitmap(
        		UiResourceNames.otherFolder30 + UiResourceNames.otherBackgroundClip2,
                "SUBPAGE_IMG", true, getContext2());
        footerImage = BitmapDrawer.getCachedBitmap(
        		UiResourceNames.otherFolder30 + UiResourceNames.otherBackgroundClip3,
                "SUBPAGE_IMG", true, getContext2());
        headerHeight = headerImage.getHeight();
        rowHeight = rowImage.getHeight();
        footerHeight = footerImage.getHeight();

        // With a 300-pixel-wide header, x = 800 - 300 - 200 = 300, leaving the right edge 200
        // pixels in from 800.
        setX(800 - headerImage.getWidth() - 200);
        setY(100);
        setWidth(headerImage.getWidth());
        // The height covers the header, three rows and the footer, the same parts onDraw paints.
        setHeight(headerHeight + rowHeight * 3 + footerHeight);
        
        // Five buttons fill rows 0, 0, 1, 1, 2, so button 4 (even, i/2 = 2) sits alone in the left
        // column at y + header + 2 * (height + 25).
        buttons = new SpriteItem[5];
        for (int i=0;i < buttons.length; i++) {
        	buttons[i] = new SpriteItem();
			buttons[i].setBitmap(BitmapDrawer.getCachedBitmap
					(UiResourceNames.otherFolder30 + buttonImageNames[i], "SUBPAGE_IMG", true,
							getContext2()));
			if (i % 2 == 0) {
				buttons[i].setBaseX(getX() + 10);
			} else {
				buttons[i].setBaseX(getX() + 130);
			}
			buttons[i].setBaseY(getY() + headerHeight + buttons[i].getBitmap().getHeight() * (i / 2) + 25 * (i / 2));
        }
        
		// The base class is set up last, with its two button images and with the header width
		// minus 40 and -10 as its position arguments.
		super.init(true, false, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack2, headerImage.getWidth() - 40, -10);
	}

	@Override
	public void onUpdate() {
		
	}

	@Override
	public void onDestroy() {
		
	}
}
