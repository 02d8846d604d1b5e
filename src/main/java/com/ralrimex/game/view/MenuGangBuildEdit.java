/*
 * Shows a page where the player types text and sends it to the server, above a scrolling list of
 * notice cards. onShow loads the bitmaps and builds the rectangles and the scroll controller from
 * the page position, so it must run before onDraw, onTap or onUpdate. Each onUpdate copies
 * non-blank text from the shared input manager into inputText and the wrapped textLines. When
 * outside code sets needsRefresh, onUpdate also rebuilds cardList from the public cards vector
 * through q(). onDraw paints the input box, then the cards clipped to listRect and shifted by the
 * scroll offset. onTap sends the text after two checks, or clears it and reopens input.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.NoticeInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.TitleRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuGangBuildEdit extends SubViewInterface {
	private Bitmap background;
	private Bitmap iconBitmap;
	private Bitmap scrollBitmap;
	private Bitmap slotBitmap;
	/**
	 * Card views built by q() from cards; onShow creates this vector, so q() can only add to it
	 * after onShow has run.
	 */
	private Vector cardList;
	private String title;
	private String hint;
	private SpriteItem backButton;
	private SyRectF titleRect;
	private SyRectF inputRect;
	private SyRectF listRect;
	private ScrollController scrollController;
	private String inputText = "";
	private String[] textLines;
	/**
	 * Used as the scroll controller's fling speed.
	 */
	private int itemHeight = 30;
	/**
	 * NoticeInfo entries supplied from outside; they are read only when needsRefresh makes
	 * onUpdate call q().
	 */
	public Vector cards;
	public int gold;
	public boolean needsRefresh;

	/**
	 * Replaces every card view with a fresh CardGangMessage for each NoticeInfo in cards, in the
	 * same order, then sets how far the list may scroll.
	 */
	private void q() {
		if (cardList != null) {
			cardList.clear();
		}
		int size = cards.size();
		MiscUtil.logInfo(getClass(), ">>>>>>>> size " + size);
		for (int i = 0; i < size; i++) {
			CardGangMessage message = new CardGangMessage();
			message.message = (NoticeInfo) cards.elementAt(i);
			message.setContext(getContext2());
			message.init();
			cardList.add(message);
		}
		// Seven rows fit in the list; only the rest needs scrolling
		if (size < 8) {
			scrollController.setMoveRange(0);
		} else {
			// Each row past the seventh adds one 35 px row of travel; for example 10 cards give
			// (10 - 7) * 35 = 105 px.
			scrollController.setMoveRange((size - 7)
					* 35);
		}
	}

	@Override
	public void onDraw(Canvas c) {
		BitmapDrawer.drawAligned(c, paint, background, getPosX(),
				getPosY(), 20);
		BitmapDrawer.drawAligned(c, paint, iconBitmap,
				getPosX() + (background.getWidth() >> 1), getPosY() + 4, 17);
		TextRenderer.drawGravityText(paint, c, title, getPosX() + 605, getPosY() + 41, Typeface.DEFAULT, 16, 0, 20);
		// Gold is drawn as plain text beside the title, in its own colour.
		TextRenderer.drawGravityText(paint, c, new StringBuilder(String.valueOf(gold)).toString(), getPosX() + 680, getPosY() + 46, Typeface.DEFAULT, 16, -63744, 20);
		paint.setColor(-2117528);
		paint.setAlpha(100);
		c.drawRect(titleRect.getRect(), paint);
		paint.reset();
		paint.setColor(-1);
		paint.setAlpha(100);
		c.drawRect(inputRect.getRect(), paint);
		paint.reset();
		// textLines is null before any input has been read and after a send or a tap on the input
		// box clears it, so the hint shows in those cases.
		if (textLines != null) {
			for (int i = 0; i < textLines.length; i++) {
				// Each wrapped line sits 18 px below the one before, starting at the same spot as
				// the hint.
				TextRenderer.drawGravityText(paint, c, textLines[i], getPosX() + 177, getPosY() + 77 + (i * 18), Typeface.DEFAULT, 16, 0, 20);
			}
		} else {
			TextRenderer.drawGravityText(paint, c, hint, getPosX() + 177, getPosY() + 77, Typeface.DEFAULT, 16, 0, 20);
		}
		paint.setColor(-2117528);
		paint.setAlpha(100);
		c.drawRect(listRect.getRect(), paint);
		paint.reset();
		BitmapDrawer.drawAligned(c, paint, scrollBitmap, getPosX() + 30, getPosY() + 70, 20);
		// Seven slot backgrounds are always drawn at 35 px steps, whatever the number of cards.
		for (int i = 0; i < 7; i++) {
			BitmapDrawer.drawAligned(c, paint, slotBitmap, getPosX() + 196 , getPosY() + 190 + i*35, 20);
		}
		// Integer division turns the scroll offset into whole rows; an offset of 80 gives 2 rows,
		// which is 70 px.
		int offsetRow = scrollController.getOffsetY() / 35;
		c.save();
		// Clipping to listRect keeps cards outside the list area from being painted; restore
		// undoes it before the button and close button are drawn.
		c.clipRect(listRect.getRect());
		for (int i = 0; i < cardList.size(); i++) {
			CardGangMessage message = (CardGangMessage) cardList.elementAt(i);
			message.setX(((getPosX() + 30)));
			// Card spacing comes from each card's own getOffsetY multiplied by its index.
			message.setY(getPosY() + offsetRow * 35 + 165 + message.getOffsetY() * i);
			message.draw(c, paint);
		}
		c.restore();
		backButton.draw(c, paint);
		super.draw(c, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		scrollController.onFling(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		scrollController.onScroll(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// The button is refused with a toast when the text is blank or the player has no edit
		// count left; only then does nothing get sent.
		if (backButton.onTap(event.getX(), event.getY())) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>1");
			if (inputText == null || inputText.trim().equals("")) {
				Toast.makeText(getContext2(), R.string.xxtx_horn3, Toast.LENGTH_SHORT).show();
				return false;
			} else if (GameData.getInstance().getPlayer().gangEditCount <= 0) {
				Toast.makeText(getContext2(), R.string.xxtx_gangbuild7, Toast.LENGTH_SHORT).show();
				return false;
			} else {
				// After sending, the text is cleared both here and in the input manager, so onUpdate
				// does not bring it back.
				GameView.getInstance().sendRequest(new TitleRequest((short) 1618, inputText));
				inputText = "";
				textLines = null;
				GameView.getInstance().getInputManager().setPendingText((String) null);
			}

		}
		// This check runs even after a send, so a tap that also falls inside inputRect still
		// reopens input.
		if (inputRect.contains(event.getX(), event.getY())) {
			inputText = "";
			textLines = null;
			GameView.getInstance().getInputManager().setPendingText((String) null);
			// The old text is dropped before the input opens, so the player always starts from an
			// empty field.
			GameView.getInstance().showInput(inputText, 30, 0);
		} else {
			super.onOutsideTouch(event, this);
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

	@Override
	public void onShow() {
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.subpageBackground, "SUBPAGE_IMG", true, getContext2());
		// Shift binds looser than minus, so this is (800 - width) >> 1, which centres the page on
		// an 800 x 480 screen; a 760 px wide page gets x = 20.
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		setInitialized(true);
		iconBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
				+ UiResourceNames.gangEditTitle, "SUBPAGE_IMG", true, getContext2());
		scrollBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir
				+ UiResourceNames.gangEditIcon, "SUBPAGE_IMG", true, getContext2());
		slotBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.listSlot, "SUBPAGE_IMG", true, getContext2());
		backButton = new SpriteItem();
		backButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.gangDir+ UiResourceNames.gangEditButton, "SUBPAGE_IMG", true, getContext2()));
		// Button and rectangle positions use getPosX and getPosY, so they must be set after setX
		// and setY above.
		backButton.setBaseX(getPosX() + 665);
		backButton.setBaseY(getPosY() + 90);
		title = getContext2().getResources().getString(R.string.xxtx_gangbuild);
		hint = getContext2().getResources().getString(R.string.xxtx_gangbuild5);
		cardList = new Vector();
		titleRect = new SyRectF();
		titleRect.set(getPosX() + 25, getPosY() + 65, getPosX() + 775, getPosY() + 150);
		inputRect = new SyRectF();
		inputRect.set(getPosX() + 175, getPosY() + 75, getPosX() + 660, getPosY() + 145);
		listRect = new SyRectF();
		listRect.set(getPosX() + 25, getPosY() + 160, getPosX() + 775, getPosY() + 435);
		scrollController = new ScrollController();
		scrollController.setFlingSpeed(itemHeight);
		// The scroll controller takes its area from listRect, so list gestures are measured
		// against it.
		scrollController.setContentArea(listRect);
		init(
				true,
				false,
				UiResourceNames.closeDir + UiResourceNames.closeButton,
				UiResourceNames.closeDir + UiResourceNames.closeButtonPressed,
				746, 7);
	}

	@Override
	public void onUpdate() {
		// Blank or null text from the input manager never overwrites what was typed before.
		if ((GameView.getInstance().getInputManager().getText() != null) && (!(GameView.getInstance().getInputManager().getText().trim().equals(""))) ) {
			inputText = GameView.getInstance().getInputManager().getText();
			textLines = TextRenderer.wrapText(paint, inputText, 800 - 319, 16);
		}
		if (needsRefresh) {
			// The flag is cleared first, so q() runs once for each time outside code sets it.
			needsRefresh = false;
			q();
		}
		// Called every frame to move the list toward the offset set by scroll and fling gestures.
		scrollController.updateOffset();
	}

	@Override
	public void onDestroy() {
	}
}
