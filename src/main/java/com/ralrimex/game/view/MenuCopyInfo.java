/*
 * Shows an info page with a scrollable list of eight cards on the left, a portrait, two halves of
 * a sprite sheet and two wrapped text blocks on the right, and a buy button. onShow loads the
 * bitmaps, centres the page on an 800x480 area, lays out fixed rectangles and picks mode and
 * cardLevel from the current map id, then sets needSetup. The next onUpdate calls setupCards to
 * build the cards and texts, and every onUpdate advances the scroller. Scroll and fling events
 * drive the scroller, taps reach the buy button and cards, and onDraw reads this shared state each
 * frame.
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
import com.ralrimex.game.model.SpriteLayer;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.PlayerItemRequestC;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuCopyInfo extends SubViewInterface {
	private Bitmap divider, portraitImage, spriteSheet;
	private SpriteItem buyButton;

	/**
	 * Set by onShow and cleared by onUpdate just before setupCards, so each show builds the cards
	 * once.
	 */
	public boolean needSetup;
	/**
	 * Picks the texts in setupCards; onShow sets it from the map id.
	 */
	public int mode = 1;
	/**
	 * Sent with request 628 and compared with the player's currentCopyId; in each onShow case it
	 * equals the map id.
	 */
	private int cardLevel;
	private String title, subtitle, descLines[], descLinesAlt[];
	/**
	 * The sprite sheet is split into a top and a bottom half of equal height, drawn at two
	 * different y positions.
	 */
	private int spriteWidth, spriteHalfHeight;

	private int scrollSpeed = 30;

	private Vector cards;

	private SpriteLayer roleInfo;

	/**
	 * Built once in onShow from the page position, so they do not follow a later change of
	 * position.
	 */
	private SyRectF frameRect, leftPanelRect, rightPanelRect, cardClipRect;

	private Bitmap background, titleImage;

	private ScrollController scroller;

	public MenuCopyInfo() {
		title = "";
		subtitle = "";
	}

	/**
	 * Rebuilds the eight cards (levels 1 to 8) and the texts for the current mode. It needs the
	 * cards vector and scroller made in onShow, so it is reached only through the needSetup flag
	 * in onUpdate.
	 */
	private void setupCards() {
		// Clearing first makes a second run replace the eight cards instead of appending eight
		// more.
		if (cards != null)
			cards.clear();

		for (int i = 0; i < 8; i++) {
			CardCopyInfo cardInfo = new CardCopyInfo();
			cardInfo.level = i + 1;
			cardInfo.setContext(getContext2());
			cardInfo.menu = this;
			cardInfo.initView();
			cards.add(cardInfo);

		}

		// Modes 2 to 8 format the title with 5 * mode + 10, so mode 2 gives 20 and mode 8 gives
		// 50. Mode 1 uses its own title and clears subtitle. A mode outside 1 to 8
		// changes no text.
		switch (this.mode) {
		case 1:
			cardLevel = 16;
			title = getContext2().getString(R.string.xxtx_menucopy_info9);
			subtitle = "";
			descLines = TextRenderer.wrapText(paint, getContext2().getString(R.string.xxtx_menucopy_info11), 280, 14);
			descLinesAlt = TextRenderer.wrapText(paint,
					getContext2().getString(R.string.xxtx_menucopy_info12), 280, 14);

			break;
		case 2:
			cardLevel = 20;
			title = String.format(
					getContext2().getString(R.string.xxtx_menucopy_info10), 20);
			subtitle = getContext2().getString(R.string.xxtx_menucopy_info100);
			descLines = TextRenderer.wrapText(paint, getContext2().getString(R.string.xxtx_menucopy_info13), 280, 14);
			descLinesAlt = TextRenderer.wrapText(paint, getContext2()
					.getString(R.string.xxtx_menucopy_info14), 280, 14);
			break;
		case 3:
			cardLevel = 19;
			title = String.format(
					getContext2().getString(R.string.xxtx_menucopy_info10), 25);
			subtitle = getContext2().getString(R.string.xxtx_menucopy_info100);
			descLines = TextRenderer.wrapText(paint, getContext2().getString(R.string.xxtx_menucopy_info15), 280, 14);
			descLinesAlt = TextRenderer.wrapText(paint, getContext2()
					.getString(R.string.xxtx_menucopy_info16), 280, 14);
			break;
		case 4:
			cardLevel = 13;
			title = String.format(
					getContext2().getString(R.string.xxtx_menucopy_info10), 30);
			subtitle = getContext2().getString(R.string.xxtx_menucopy_info100);
			descLines = TextRenderer.wrapText(paint, getContext2().getString(R.string.xxtx_menucopy_info17), 280, 14);
			descLinesAlt = TextRenderer.wrapText(paint, getContext2()
					.getString(R.string.xxtx_menucopy_info18), 280, 14);
			break;
		case 5:
			cardLevel = 21;
			title = String.format(
					getContext2().getString(R.string.xxtx_menucopy_info10), 35);
			subtitle = getContext2().getString(R.string.xxtx_menucopy_info100);
			descLines = TextRenderer.wrapText(paint, getContext2().getString(R.string.xxtx_menucopy_info19), 280, 14);
			descLinesAlt = TextRenderer.wrapText(paint, getContext2()
					.getString(R.string.xxtx_menucopy_info20), 280, 14);
			break;
		case 6:
			cardLevel = 22;
			title = String.format(
					getContext2().getString(R.string.xxtx_menucopy_info10), 40);
			subtitle = getContext2().getString(R.string.xxtx_menucopy_info100);
			descLines = TextRenderer.wrapText(paint, getContext2().getString(R.string.xxtx_menucopy_info21), 280, 14);
			descLinesAlt = TextRenderer.wrapText(paint, getContext2()
					.getString(R.string.xxtx_menucopy_info22), 280, 14);
			break;
		case 7:
			cardLevel = 23;
			title = String.format(
					getContext2().getString(R.string.xxtx_menucopy_info10), 45);
			subtitle = getContext2().getString(R.string.xxtx_menucopy_info100);
			descLines = TextRenderer.wrapText(paint, getContext2().getString(R.string.xxtx_menucopy_info23), 280, 14);
			descLinesAlt = TextRenderer.wrapText(paint, getContext2()
					.getString(R.string.xxtx_menucopy_info24), 280, 14);
			break;
		case 8:
			cardLevel = 24;
			title = String.format(
					getContext2().getString(R.string.xxtx_menucopy_info10), 50);
			subtitle = getContext2().getString(R.string.xxtx_menucopy_info100);

			descLines = TextRenderer.wrapText(paint, getContext2().getString(R.string.xxtx_menucopy_info25), 280, 14);
			descLinesAlt = TextRenderer.wrapText(paint, getContext2()
					.getString(R.string.xxtx_menucopy_info26), 280, 14);
			break;
		}

		int firstCardIndex = 0;
		// The scroll range is three card heights measured on the first card; a card height of 80
		// gives a range of 240.
		this.scroller.setMoveRange(((CardCopyInfo) cards.get(firstCardIndex))
				.getHeight2() * 3);
	}

	@Override
	public void onDraw(Canvas g) {
		BitmapDrawer.drawAligned(g, paint, this.background, getPosX(), getPosY(), 20);
		// Centres the title over the background, shifted 10 left; a 520 wide background and 200
		// wide title put it at posX + 160.
		BitmapDrawer.drawAligned(g, paint, this.titleImage, getPosX()
				+ (this.background.getWidth() >> 1)
				- (this.titleImage.getWidth() >> 1) - 10, getPosY() + 8,
				20);

		// The opaque frame is drawn first, so the two panels drawn next at alpha 150 of 255 tint
		// it.
		paint.setColor(0xffDED9C3);
		g.drawRect(this.frameRect.getRect(), paint);

		// Resetting drops the previous colour and alpha, so the later bitmaps and text are not
		// drawn translucent.
		paint.reset();
		paint.setColor(0xffDFB068);
		paint.setAlpha(150);
		g.drawRect(this.leftPanelRect.getRect(), paint);
		g.drawRect(this.rightPanelRect.getRect(), paint);

		paint.reset();

		// the scroll arrows bob every fourth frame
		int dy = 0;
		if (GameView.getInstance().getFrameCount() % 4 == 0)
			dy = 2;

		// The top half of the divider sits above the list and moves up by dy, the bottom half
		// below it moves down, so the two arrows bob apart.
		BitmapDrawer.drawClipped(g, paint, this.divider, getPosX() + 100, getPosY() + 71
				- dy, 0, 0, this.divider.getWidth(),
				this.divider.getHeight() >> 1, 17);
		// Cards scrolled outside cardClipRect are cut off; restore comes before anything else is
		// drawn so the clip applies only to the cards.
		g.save();
		g.clipRect(this.cardClipRect.getRect());
		for (int i = 0; i < cards.size(); i++) {
			CardCopyInfo cardInfo = (CardCopyInfo) cards.get(i);
			cardInfo.setX(getPosX() + 18);
			// Each card's y is the scroll offset plus 85 plus its offset times its index; offset
			// 40, index 2 and scroll -73 give posY + 92.
			cardInfo.setY(getPosY() + this.scroller.getOffsetY() + 85 + cardInfo.getOffsetY()
					* i);
			cardInfo.draw(g, paint);
		}
		g.restore();

		BitmapDrawer.drawClipped(g, paint, this.divider, getPosX() + 100, getPosY() + 342
				+ dy, 0, this.divider.getHeight() >> 1, this.divider.getWidth(),
				this.divider.getHeight() >> 1, 17);

		BitmapDrawer.drawAligned(g, paint, this.portraitImage, getPosX() + 220, getPosY()
				+ 170, 20);

		// The top half of the sprite sheet goes beside the first text block at y + 70, the bottom
		// half beside the second at y + 179.
		BitmapDrawer.drawClipped(g, paint, this.spriteSheet, getPosX() + 208, getPosY() + 70,
				0, 0, this.spriteWidth, this.spriteHalfHeight, 20);
		BitmapDrawer.drawClipped(g, paint, this.spriteSheet, getPosX() + 208, getPosY() + 179, 0,
				this.spriteHalfHeight, this.spriteWidth, this.spriteHalfHeight,
				20);

		TextRenderer.drawGravityText(paint, g, this.title, getPosX() + 235, getPosY() + 313,
				Typeface.DEFAULT, 14, 0, 20);
		TextRenderer.drawGravityText(paint, g, this.subtitle, getPosX() + 208, getPosY() + 330,
				Typeface.DEFAULT, 14, 0, 20);

		// The line arrays stay null until setupCards fills them, so nothing is drawn for them
		// before that.
		if (this.descLines != null) {
			for (int lineIndex = 0; lineIndex < this.descLines.length; lineIndex++)
				TextRenderer.drawGravityText(paint, g, this.descLines[lineIndex],
						getPosX() + 208, getPosY() + 85 + lineIndex * 16, Typeface.DEFAULT,
						14, 0, 20);
		}

		if (this.descLinesAlt != null) {
			for (int lineIndex = 0; lineIndex < this.descLinesAlt.length; lineIndex++)
				TextRenderer.drawGravityText(paint, g, this.descLinesAlt[lineIndex],
						getPosX() + 208, getPosY() + 194 + lineIndex * 16, Typeface.DEFAULT,
						14, 0, 20);
		}

		this.buyButton.draw(g, paint);

		// Called last, so whatever the base class draws lies over this page's content.
		super.draw(g, paint);

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// Scrolling only moves the list offset; the event is never reported as consumed.
		this.scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		super.onPress(event);

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		this.scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e2) {
		super.onRelease(e2, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// When the player's currentCopyId already equals cardLevel, a toast shows and the tap ends
		// here; otherwise request 628 is sent and handling continues.
		if (this.buyButton.onPress(event.getX(), event.getY())) {

			if (GameData.getInstance().getPlayer().currentCopyId == cardLevel) {
				Toast.makeText(getContext2(),
						getContext2().getString(R.string.xxtx_menucopy_info27),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			GameView.getInstance().sendRequest(
					new PlayerItemRequestC((short) 628,
							GameData.getInstance().getPlayer().playerId, cardLevel));

		}

		// Only taps inside the list area reach the cards, and the first card that claims the touch
		// stops the loop.
		if (this.cardClipRect.contains(event.getX(), event.getY())) {
			for (int i = 0; i < cards.size(); i++) {
				CardCopyInfo cardInfo = (CardCopyInfo) (cards.get(i));

				if (cardInfo.onTouch(event))
					break;

			}
		}
		// Every tap that did not return early ends here.
		super.onOutsideTouch(event, this);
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
		this.background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.copyInfoPath + UiResourceNames.copyInfoBackground, "SUBPAGE_IMG", true,
				getContext2());

		// Centres the page on 800x480; a 520 wide background gives x = 140.
		setX((800 - this.background.getWidth()) >> 1);
		setY((480 -this.background.getHeight()) >> 1);
		setWidth(this.background.getWidth());
		setHeight(this.background.getHeight());

		// The id of this map picks the mode and cardLevel below.
		this.roleInfo = GameData.getInstance().getCurrentMap();

		this.titleImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.copyDetailPath + UiResourceNames.copyDetailTitle, "SUBPAGE_IMG", true,
				getContext2());

		this.divider = BitmapDrawer.getCachedBitmap(UiResourceNames.commonPath
				+ UiResourceNames.commonDivider, "SUBPAGE_IMG", true, getContext2());

		this.portraitImage = BitmapDrawer.getCachedBitmap(UiResourceNames.commonPath
				+ UiResourceNames.commonPortrait, "SUBPAGE_IMG", true, getContext2());

		this.spriteSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.copyDetailPath
				+ UiResourceNames.copyDetailSprites, "SUBPAGE_IMG", true, getContext2());
		this.spriteWidth = this.spriteSheet.getWidth();
		this.spriteHalfHeight = this.spriteSheet.getHeight() / 2;

		this.frameRect = new SyRectF(getPosX() + 16, getPosY() + 63, getPosX() + 498,
				getPosY() + 354);
		this.leftPanelRect = new SyRectF(getPosX() + 19, getPosY() + 67, getPosX() + 197,
				getPosY() + 350);
		this.rightPanelRect = new SyRectF(getPosX() + 203, getPosY() + 67, getPosX() + 493,
				getPosY() + 310);
		// The list area is 258 pixels tall and spans the same width as the left panel.
		this.cardClipRect = new SyRectF(getPosX() + 19, getPosY() + 82, getPosX() + 197,
				getPosY() + 82 + 258);

		// A new scroller on each show replaces any scroll state from an earlier show before the
		// cases below set their offsets.
		scroller = new ScrollController();
		this.scroller.setFlingSpeed(scrollSpeed);
		this.scroller.setContentArea(this.cardClipRect);

		this.buyButton = new SpriteItem();
		buyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.commonPath
				+ UiResourceNames.commonBuyButton, "SUBPAGE_IMG", true, getContext2()));
		buyButton.setBaseX(getPosX() + 395);
		buyButton.setBaseY(getPosY() + 313);

		// Must exist before onUpdate runs setupCards, which adds to it.
		cards = new Vector();

		// pick the copy page that matches the current map
		switch (this.roleInfo.id) {
		case 16:
			cardLevel = 16;
			mode = 1;
			break;
		case 20:
			mode = 2;
			cardLevel = 20;
			break;
		case 19:
			mode = 3;
			cardLevel = 19;
			break;
		case 13:
			mode = 4;
			cardLevel = 13;
			break;
		case 21:
			mode = 5;
			cardLevel = 21;
			break;
		case 22:
			mode = 6;
			cardLevel = 22;
			break;
		case 23:
			mode = 7;
			cardLevel = 23;
			// A negative offset moves the cards up, so this map opens with the list scrolled up by
			// 73 pixels, and map 24 below by 116.
			scroller.setOffsetY(-73);
			break;
		case 24:
			mode = 8;
			cardLevel = 24;
			scroller.setOffsetY(-116);
			break;
		}
		// The next onUpdate runs setupCards once. A map id not listed above keeps the previous mode
		// and cardLevel.
		this.needSetup = true;
		super.init(true, false, UiResourceNames.titleBarPath + UiResourceNames.titleBarLeft,
				UiResourceNames.titleBarPath + UiResourceNames.titleBarRight, 456,
				7);
	}

	@Override
	public void onUpdate() {
		if (this.needSetup) {
			this.needSetup = false;
			setupCards();
		}
		this.scroller.updateOffset();

	}

	@Override
	public void onDestroy() {
	}

}
