/*
 * Shows a small option panel for one target player and turns a tap on one of its five buttons into
 * an action. Callers set targetPlayerName, targetPlayerId and chatMenu; onShow loads the three
 * background pieces, sizes the panel and lays out the buttons, and onTap then reads those fields.
 * Depending on the button it requests the player's info, adds a private chat in chatMenu, opens a
 * mail page, or sends a friend or blacklist request. It shows a GameDialog instead when the friend
 * list or blacklist already holds the target. Each option closes the panel.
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
import com.ralrimex.net.RolePairRequest;
import com.ralrimex.net.RoleNameRequest2;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

public class MenuChatOption extends SubViewInterface {
	private Bitmap headerBitmap;
	private Bitmap middleBitmap;
	private Bitmap footerBitmap;
	private int headerHeight;
	private int middleHeight;
	private int footerHeight;
	/**
	 * The button index is the option number that onTap switches on.
	 */
	private SpriteItem[] optionButtons;
	/**
	 * Holds the index of the last tapped button, narrowed to a byte.
	 */
	private byte selectedOption;
	public String targetPlayerName;
	public Long targetPlayerId;
	/**
	 * Set once the target is found in the blacklist during option 4.
	 */
	private boolean isBlacklisted = false;
	/**
	 * Image order must match the onTap cases, where index 2 opens MenuWriteMail and index 4 checks
	 * the blacklist.
	 */
	private String[] optionImageNames = { UiResourceNames.viewInfoButtonImage,
			UiResourceNames.privateChatButtonImage, UiResourceNames.writeMailButtonImage, UiResourceNames.addFriendButtonImage,
			UiResourceNames.blacklistButtonImage };
	/**
	 * Receives the new chat entry for option 1, so it must be set before that option is tapped.
	 */
	public MenuChat chatMenu;

	/**
	 * Pops a GameDialog with the given text, whose result goes to a ChatOptionClickListener bound
	 * to this panel.
	 */
	private void showDialog(String str) {
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(str);
		dialog.setResultListener(new ChatOptionClickListener(this));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getX(),
				getY(), 20);
		// The middle piece repeats twice, matching the height set in onShow.
		for (int i = 0; i < 2; i++) {
			BitmapDrawer.drawAligned(canvas, paint, middleBitmap, getX(), getY() + headerHeight + middleHeight * i, 20);
		}
		BitmapDrawer.drawAligned(canvas, paint, footerBitmap, getX(), getY() + headerHeight + middleHeight * 2, 20);
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].draw(canvas, paint);
		}
		super.draw(canvas, paint);
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2,
			float f, float f1) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].onHover(event.getX(), event.getY());
		}
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		for (int i = 0; i < optionButtons.length; i++) {
			if (optionButtons[i].onTap(event.getX(), event.getY())) {
				selectedOption = (byte) i;
				switch (selectedOption) {
				case 0:
					GameView.getInstance().closePage(this);
					// The panel is closed before the request is sent; the request carries only the
					// target's id.
					GameView.getInstance().sendRequest(new CheckPlayerInfoRequest((short)648, targetPlayerId.longValue()));
					break;
				case 1:
					// targetPlayerId is unboxed here and in the other cases, so it and chatMenu
					// must be non-null.
					chatMenu.addChatEntry(targetPlayerId.longValue(), targetPlayerName);
					GameView.getInstance().closePage(this);
					break;
				case 2:
					MenuWriteMail mail = new MenuWriteMail();
					mail.recipientName = targetPlayerName;
					// MenuWriteMail gets only the name, so the id is stored in GameData. The chat
					// page is then closed by its name "MenuChat".
					GameData.getInstance().targetPlayerId = targetPlayerId;
					GameView.getInstance().addPage(mail);
					GameView.getInstance().closePage(this);
					GameView.getInstance().closePageByName("MenuChat");
					break;
				case 3:
					GameView.getInstance().closePage(this);
					// The friend list size is read once before the scan.
					int trophyCount = GameData.getInstance().getFriendList().size();
					// A target in the friend list with relation 1, or with any relation other than
					// 5, gets a message instead of a request. Relation 5 or no match sends the
					// request.
					for (int j = 0; j < trophyCount; j++) {
						Player player = (Player)GameData.getInstance().getFriendList().get(j);
						if (targetPlayerId.longValue() == player.playerId && player.relation != 5 && player.relation != 1) {
							showDialog(getContext2().getString(R.string.xxtx_player3));
							GameView.getInstance().closePage(this);
							return false;
						}
						if (targetPlayerId.longValue() == player.playerId && player.relation == 1) {
							showDialog(getContext2().getString(R.string.xxtx_player4));
							GameView.getInstance().closePage(this);
							return false;
						}
					}
					// Reached only when no friend entry stopped it; the request carries the local
					// player's id and name plus the target id.
					GameView.getInstance().sendRequest(new RoleNameRequest2((short)534, GameData.getInstance()
							.getPlayer().playerId, GameData.getInstance()
							.getPlayer().playerName, targetPlayerId.longValue()));
					break;
				case 4:
					MiscUtil.logInfo(getClass(), "拉黑操作");
					int dropCount = GameData.getInstance().getBlacklist().size();
					// The scan stops at the first matching id.
					for (int j = 0; j < dropCount; j++) {
						Player player = (Player)GameData.getInstance().getBlacklist().get(j);
						if (player.playerId == targetPlayerId.longValue()) {
							isBlacklisted = true;
							break;
						}
					}
					if (isBlacklisted) {
						MiscUtil.logInfo(getClass(), "黑名单已存在");
						showDialog(getContext2().getString(R.string.xxtx_blacker));
					} else {
						// The request carries the local player's id and the target's id.
						GameView.getInstance().sendRequest(new RolePairRequest((short)562, GameData.getInstance().getPlayer().playerId, targetPlayerId.longValue()));
					}
					GameView.getInstance().closePage(this);
					break;
				default:
					break;
				}
			}
		}
		// Runs after any button action, so the base class also sees the tap.
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2,
			float f, float f1) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public void onShow() {
		headerBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.subpageImagePath	+ UiResourceNames.chatOptionTopImage, "SUBPAGE_IMG", true, getContext2());
		middleBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.subpageImagePath	+ UiResourceNames.chatOptionMiddleImage, "SUBPAGE_IMG", true, getContext2());
		footerBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.subpageImagePath + UiResourceNames.chatOptionBottomImage, "SUBPAGE_IMG", true, getContext2());
		headerHeight = headerBitmap.getHeight();
		middleHeight = middleBitmap.getHeight();
		footerHeight = footerBitmap.getHeight();
		// The panel's right edge sits 440 pixels left of x = 800, so a 200-wide header puts the
		// panel at x = 160.
		setX(800 - headerBitmap.getWidth() - 440);
		setY(160);
		setWidth(headerBitmap.getWidth());
		// Total height is the header, two middle pieces and the footer, matching what onDraw
		// stacks.
		setHeight(headerHeight + middleHeight * 2 + footerHeight);
		optionButtons = new SpriteItem[5];
		// Buttons are laid out in two columns.
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i] = new SpriteItem();
			optionButtons[i].setBitmap(BitmapDrawer.getCachedBitmap(
							UiResourceNames.subpageImagePath	+ optionImageNames[i], "SUBPAGE_IMG", true, getContext2()));
			// Even indexes go in the left column at +10 and odd ones in the right at +126. i / 2
			// gives the row, so button 3 is in the right column of row 1 and button 4 starts row 2
			// on the left.
			if (i % 2 == 0) {
				optionButtons[i].setBaseX(getX() + 10);
			} else {
				optionButtons[i].setBaseX(getX() + 126);
			}
			// Rows step by the button height plus 25, so with 40-pixel buttons row 2 is 130 below
			// the header.
			optionButtons[i].setBaseY(getY() + headerHeight + (optionButtons[i].getBitmap().getHeight() + 25)
							* (i / 2));
		}
		super.init(true, false, UiResourceNames.buttonImagePath + UiResourceNames.closeButtonImage, 
				UiResourceNames.buttonImagePath + UiResourceNames.closeButtonDownImage, headerBitmap.getWidth() - 40, -10);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDestroy() {
	}
}
