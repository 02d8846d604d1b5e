/*
 * Runs a role-creation page where the player picks one of two genders, gets a suggested name and
 * confirms it. Tapping a gender area moves the frame highlight there and sends request 1400 with
 * the gender; the page then shows the first entry of the public nameList when the public
 * nameListPending flag is set. The name field opens text input of up to 10 characters, which
 * onUpdate takes over into roleName. The next-name button steps through nameList or asks for more,
 * and confirm checks the name's byte length and sends request 258 with userId, account, device id,
 * name and gender.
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
import com.ralrimex.net.ExtendedLoginRequest;
import com.ralrimex.net.IdInfoRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.StringLengthUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuCreateRole extends SubViewInterface {

	/**
	 * Flipped every tenth frame in onDraw to make cursorText appear and vanish.
	 */
	public boolean cursorVisible;
	private SpriteItem avatarButton;

	private SpriteItem confirmButton, nextNameButton;

	public Vector nameList;
	private Bitmap background;

	private Bitmap frameImage;
	private String roleName;

	/**
	 * Set from outside this page and sent with request 258.
	 */
	public long userId;
	public String account;
	
	/**
	 * 0 is chosen through maleRect and 1 through femaleRect; it starts at 0, so onShow first asks
	 * for names for 0.
	 */
	private int gender;
	public boolean nameListPending;
	/**
	 * Where frameImage is drawn; moved onto the chosen gender area.
	 */
	private int cursorX, cursorY;
	private SyRectF maleRect, femaleRect;
	private SyRectF nameRect;

	public String cursorText = "|";

	@Override
	public void onDraw(Canvas g) {
		BitmapDrawer.drawAligned(g, paint, this.background, getPosX(), getPosY(), 20);

		BitmapDrawer.drawAligned(g, paint, this.frameImage, this.cursorX,
				this.cursorY, 20);

		// blink the text cursor
		if (GameView.getInstance().getFrameCount() % 10 == 0) {
			cursorVisible = !cursorVisible;
			if (cursorVisible)
				this.cursorText = "|";
			else
				this.cursorText = "";
		}

		// roleName is null until a name arrives or is typed, so only the cursor is drawn.
		if (this.roleName != null)
			TextRenderer.drawGravityText(paint, g, roleName + cursorText, getPosX() + 125,
					getPosY() + 245, Typeface.DEFAULT, 0, 0xffffffff, 36);
		else
			TextRenderer.drawGravityText(paint, g, cursorText, getPosX() + 125, getPosY() + 245,
					Typeface.DEFAULT, 0, 0xffffffff, 36);

		this.avatarButton.draw(g, paint);

		this.confirmButton.draw(g, paint);
		this.nextNameButton.draw(g, paint);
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
	public boolean onTouchUp(MotionEvent e2) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// The back test is not part of the chain below, so after the page closes the same tap
		// still goes through the area tests.
		if (this.avatarButton.onHover(event.getX(), event.getY())) {
			if (GameData.getInstance().findPage("MenuServerNew") != null)
				( (MenuServerNew) GameData.getInstance().findPage("MenuServerNew"))
						.connecting = false;
			GameView.getInstance().closePage(this);
		}
		if (maleRect.contains(event.getX(), event.getY())) {
			// Only a change of gender clears the list and asks for new names; tapping the current
			// gender does nothing.
			if (gender != 0) {
				cursorX = getPosX() + 95;
				cursorY = getPosY() + 92;
				gender = 0;

				if (nameList != null)
					nameList.clear();

				GameView.getInstance().sendRequest(
						new IdInfoRequest(
								(short) 1400, gender));
			}

		}

		else if (femaleRect.contains(event.getX(), event.getY())) {
			if (gender != 1) {
				cursorX = getPosX() + 224;
				cursorY = getPosY() + 92;
				gender = 1;

				if (nameList != null)
					nameList.clear();

				GameView.getInstance().sendRequest(
						new IdInfoRequest(
								(short) 1400, gender));
			}
		} else if (nameRect.contains(event.getX(), event.getY())) {

			GameView.getInstance().showInput(roleName, 10,
					0);

		} else if (confirmButton.onPress(event.getX(), event.getY())) {

			// This check with limit 5 is only logged; the decision below uses limit 10.
			MiscUtil.logInfo( getClass(), "StringUtils " + StringLengthUtil.checkByteLength(roleName, 5));
			// The length check with limit 10 returning -3 or -2 shows a dialog and sends nothing.
			// Any other result sets firstLogin and sends request 258.
			switch(StringLengthUtil.checkByteLength(roleName, 10)) {
				case -3:
					showMessageDialog(R.string.xxtx_create_role);
					break;
				case -2:
					showMessageDialog(R.string.xxtx_create_role2);
					break;
				default:
					GameData.getInstance().firstLogin = true;
					GameView.getInstance().sendRequest(
							new ExtendedLoginRequest((short) 258,
									userId, account, GameView.getInstance().deviceId,
									roleName, gender, GameData.getInstance().versionCode,
									GameData.getInstance().clientFlag));
					break;
			}
		} else if (nextNameButton.onPress(event.getX(), event.getY())) {
			int nameListSize = 0;

			if(nameList != null)
				nameListSize = nameList.size();

			MiscUtil.logInfo( getClass(), ">>>>>>> size " + nameListSize);
			MiscUtil.logInfo( getClass(), ">>>>>>> gender " + gender);
			// With more than one name left the head is dropped and the next shown; with one or
			// none a new list is requested and the current name stays, so a list of two names
			// shows the second, then the next tap sends a request.
			if (nameListSize > 1) {
				nameList.remove(0);
				roleName = (String) nameList.get(0);
			} else {
				GameView.getInstance().sendRequest(
						new IdInfoRequest(
								(short) 1400, gender));

			}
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
	 * Builds a dialog showing the given string resource with a CreateRoleListener on this page and
	 * adds it as a page.
	 */
	public void showMessageDialog(int key) {
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(getContext2().getString(key));
		dialog.setResultListener(new CreateRoleListener(this));
		GameView.getInstance().addPage(dialog);
	}
	
	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public void onShow() {
		// A fresh list on each show, so names from an earlier show are dropped.
		this.nameList = new Vector();
		this.background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.createRolePath + UiResourceNames.createRoleBackground, "SUBPAGE_IMG", true,
				getContext2());

		setInitialized(true);
		setX((800 - this.background.getWidth()) >> 1);
		setY((480 - this.background.getHeight()) >> 1);
		setWidth(this.background.getWidth());
		setHeight(this.background.getHeight());

		this.frameImage = BitmapDrawer.getCachedBitmap(UiResourceNames.createRolePath
				+ UiResourceNames.createRoleFrame, "SUBPAGE_IMG", true, getContext2());

		this.confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.createRolePath
				+ UiResourceNames.createRoleConfirm, "SUBPAGE_IMG", true, getContext2()));
		// The confirm button sits at the page's horizontal centre, and the next-name button 120
		// pixels to its right.
		confirmButton.setBaseX(getPosX() + (getWidth() >> 1));
		confirmButton.setBaseY(getPosY() + 305);
		confirmButton.setAlign(1);

		this.nextNameButton = new SpriteItem();
		nextNameButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.createRolePath
				+ UiResourceNames.createRoleNextName, "SUBPAGE_IMG", true, getContext2()));
		nextNameButton.setBaseX(getPosX() + (getWidth() >> 1) + 120);
		nextNameButton.setBaseY(getPosY() + 212);

		maleRect = new SyRectF();
		maleRect.set(getPosX() + 80, getPosY() + 85, getPosX() + 180, getPosY() + 170);
		femaleRect = new SyRectF();
		femaleRect.set(getPosX() + 200, getPosY() + 85, getPosX() + 280, getPosY() + 170);

		cursorX = getPosX() + 95;
		cursorY = getPosY() + 92;

		nameRect = new SyRectF();
		nameRect.set(getPosX() + 120, getPosY() + 210, getPosX() + 300, getPosY() + 260);

		// Asks for names for the current gender as soon as the page shows.
		GameView.getInstance().sendRequest(
				new IdInfoRequest((short) 1400, gender));

		this.avatarButton = new SpriteItem();
		avatarButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.statePath + UiResourceNames.stateBackButton, "STATE_IMG", true,
				getContext2()));
		// Placed at fixed screen coordinates, not relative to the page.
		avatarButton.setBaseX(30);
		avatarButton.setBaseY(420);
		avatarButton.setAlign(20);
	}

	@Override
	public void onUpdate() {
		// take over text typed through the input method
		if (GameView.getInstance().getInputManager().getText() != null) {
			// Typed text is taken once and then cleared, so a later onUpdate does not apply it
			// again.
			roleName = GameView.getInstance().getInputManager() .getText();
			GameView.getInstance().getInputManager().setPendingText(null);
		}
		if (this.nameListPending) {
			nameListPending = false;
			int nameListSize = 0;

			if(nameList != null)
				nameListSize = nameList.size();

			// Only a non-empty list replaces roleName; an empty reply leaves the current name.
			if (nameListSize > 0) {
				roleName = (String) nameList.get(0);
			}
		}

	}

	@Override
	public void onDestroy() {
	}

}
