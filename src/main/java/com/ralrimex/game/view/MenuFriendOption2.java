/*
 * Shows a popup panel of seven actions aimed at the player held in playerData. onShow loads three
 * background strips, sizes and places the panel, and lays the buttons out in two columns, so it
 * must run before onDraw or any touch handler. onDraw paints the strips and the buttons, dimming
 * buttons 3, 5 and 6 when the same checks that onTouchUp applies would refuse them. onTouchDown
 * passes the press point to every button, and onTouchUp runs the tapped button's action: it sends
 * a lookup or invite request, opens a chat or mail page, copies the name, or shows a confirmation
 * dialog.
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
import com.ralrimex.main.uc.R;
import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.net.MailRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ClipboardUtil;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

public class MenuFriendOption2 extends SubViewInterface{
	/**
	 * Each index here is also the case number that onTouchUp switches on, so index 4
	 * (otherButtonCopy) copies the name and index 3 (otherButtonInviteGang) sends the 1088
	 * request.
	 */
	private String[] buttonImageNames = new String[] { UiResourceNames.otherButtonCheck,
			UiResourceNames.otherButtonChat, UiResourceNames.otherButtonEmail,
			UiResourceNames.otherButtonInviteGang,
			UiResourceNames.otherButtonCopy, UiResourceNames.otherButtonZuchu,
			UiResourceNames.otherButtonShimen };

	private Bitmap headerImage;
	private Bitmap rowImage;
	private Bitmap footerImage;
	private int headerHeight;
	private int rowHeight;
	private int footerHeight;
	private SpriteItem[] buttons;
	/**
	 * The opener must assign this before the page is drawn or touched, because onDraw and
	 * onTouchUp both dereference it.
	 */
	public Player playerData;
	private byte selectedIndex;
	

	/**
	 * The tag is handed to FriendOption2DialogListener so it can tell the two callers apart: 0 comes
	 * from button 5 and 1 from button 6.
	 */
	private void showConfirmDialog(String message, final int tag) {
		// The dialog is pushed as its own page, and its listener gets this panel along with the
		// tag.
		GameDialog dialog = new GameDialog(1, 2);
		dialog.setMessage(message);
		dialog.setResultListener(new FriendOption2DialogListener(this, tag));
		GameView.getInstance().addPage(dialog);
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
        //背景
        BitmapDrawer.drawAligned(canvas,paint,headerImage, getX(), getY(), 20);
        //背景
        for (int i = 0; i < 3; i++) {
        	// Three copies of the row strip are stacked directly below the header.
        	BitmapDrawer.drawAligned(canvas,paint,rowImage, getX(), getY() + headerHeight + rowHeight
                    * i, 20);
        }
        
        BitmapDrawer.drawAligned(canvas, paint, footerImage, getX(), getY()
                + headerHeight + rowHeight * 3 - 30, 20);
        
        //按钮
        for (int i = 0; i < buttons.length; i ++) {
        	// These three conditions repeat the refusal checks in onTouchUp for buttons 3, 5 and
        	// 6, so a button that would do nothing is drawn at alpha 100 of 255, and reset then
        	// restores the shared paint for later drawing.
        	if ((i == 3 && (playerData.level < 20 || GameData.getInstance().getPlayer().defaultIndexD == -1 || playerData.defaultIndexD != -1)) ||
        			(i == 5 && playerData.sectRank == 2) ||
        			(i == 6 && playerData.sectRank == 3)) {
        		paint.setAlpha(100);
        		buttons[i].draw(canvas, paint);
        		paint.reset();
        	} else {
        		buttons[i].draw(canvas, paint);
        	}
        }
        // The base class draws after the buttons, so whatever it paints lies on top of them.
        super.draw(canvas,paint);

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Every button gets the press point here, and the matching onTap call on release decides
		// which action runs.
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
					// The target's id goes through GameData, while the mail page itself only gets
					// the name.
					GameData.getInstance().targetPlayerId = playerData.playerId;
					GameView.getInstance().addPage(mail);
					GameView.getInstance().closePage(this);
					break;
				case 4:
					ClipboardUtil.copyText(playerData.playerName, getContext2());
					GameView.getInstance().closePage(this);
					break;
				case 3:
					//邀请帮会
					//判断邀请方是否拥有帮会、被邀请方等级及是否已加入帮会
					GameView.getInstance().closePage(this);
					MiscUtil.logInfo(getClass(), "邀请帮会");
					// Worked case: a level-25 target whose defaultIndexD is -1, invited by a
					// player whose defaultIndexD is not -1, passes this check. Any other mix
					// returns here after the panel has already closed, so nothing is sent.
					if (playerData.level < 20 || GameData.getInstance().getPlayer().defaultIndexD == -1 ||
							playerData.defaultIndexD != -1) {
						return false;
					}
					// Request 1088 carries the sender's id and name, followed by the target's id.
					GameView.getInstance().sendRequest(new MailRequest
			    			((short) 1088, GameData.getInstance().getPlayer().playerId,
			    					GameData.getInstance().getPlayer().playerName,
					    			playerData.playerId));
					break;
				case 5:
					MiscUtil.logInfo(getClass(), "暂作逐出师门操作");
					// Unlike case 3, this check runs before closePage, so a refused tap leaves the
					// menu open.
					if (playerData.sectRank == 2) {
						// Returning here also skips the remaining buttons and the base onRelease
						// call.
						return false;
					}
					GameView.getInstance().closePage(this);
					showConfirmDialog(getContext2().getString(R.string.xxtx_delete_player2), 0);
					break;
				case 6:
					MiscUtil.logInfo(getClass(), "暂作脱离师门操作");
					if (playerData.sectRank == 3) {
						return false;
					}
					GameView.getInstance().closePage(this);
					showConfirmDialog(getContext2().getString(R.string.xxtx_delete_player3), 1);
					break;
				}
			}
		}
        // This is reached only when no case returned early, and it hands the release to the base
        // class with this page.
        super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
        // A tap goes to the base class as a possible touch outside the panel, with this page as
        // the one to act on.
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
        // All three strips must be loaded before the heights and widths below are read from them.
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

        // The panel's right edge sits 200 pixels in from 800: with a 300-pixel-wide header, x =
        // 800 - 300 - 200 = 300.
        setX(800 - headerImage.getWidth() - 200);
        setY(100);
        setWidth(headerImage.getWidth());
        setHeight(headerHeight + rowHeight * 2 + footerHeight);
        
        // Buttons alternate between columns at x+10 and x+130, and each row is spaced by the
        // button's height plus 25. With 40-pixel buttons, button 5 (odd, i/2 = 2) lands at x+130
        // and y + header + 2*40 + 2*25 = y + header + 130.
        buttons = new SpriteItem[7];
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
