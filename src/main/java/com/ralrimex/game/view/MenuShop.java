/*
 * Runs a shop panel whose card grid is filled from the public items vector. onShow loads images
 * and lays the six tab buttons out in one row. It also creates empty items and cards vectors and
 * sends the first category request unless a pending tab flag is set. onUpdate steps the card
 * scroller, serves the pending tab flags and rebuilds cards when asked. onDraw places each card
 * from the scroller's position, clipped to clipArea. Touch down, fling and release go to the
 * scroller once it exists, and taps either switch tabs or reach every card.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.SingleIntRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.PagedScroller;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Shop panel with six category tabs and a paged grid of item cards. Each tab sends request 866
 * with its own category value. Cards are rebuilt from items only in onUpdate, when cardsDirty is
 * set.
 */
public class MenuShop extends SubViewInterface
{
	private Bitmap panelBackground;
	private Bitmap titleImage;
	private Bitmap pageIndicator;
	private Bitmap pageDot;
	/**
	 * Indexed by tab number; the highlighted button's index here always equals currentTab.
	 */
	private SpriteItem[] tabButtons = new SpriteItem[6];
	private SpriteItem firstTabButton;
	private SpriteItem thirdTabButton;
	private SpriteItem fourthTabButton;
	private SpriteItem fifthTabButton;
	private SpriteItem secondTabButton;
	/**
	 * Index of the active tab in tabButtons. Every switch on it takes only the default branch, so
	 * it changes highlighting and the request sent, but not how events are handled.
	 */
	private byte currentTab;
	/**
	 * Passed to setVelocity on each new scroller.
	 */
	private int scrollLimit = 100;
	private Vector cards;
	/**
	 * Number of six-card pages, rounded up. It is 0 before the first rebuild and when there are no
	 * items.
	 */
	private int pageCount;
	private PagedScroller cardScroller;
	/**
	 * Negated scroller X, refreshed in onUpdate and read only to place the page indicator.
	 */
	private int scrollOffset;
	private String title;
	/**
	 * Clip rectangle for the cards and bounds for the scroller, set in onShow.
	 */
	private SyRectF clipArea;
	public Vector items;
	public Boolean cardsDirty = false;
	/**
	 * When either pending flag is set before onShow, the default category request is skipped.
	 * onUpdate then highlights that tab and sends its request.
	 */
	public Boolean fifthTabRequested = false;
	public boolean sixthTabRequested = false;
	private SpriteItem sixthTabButton;
	private Bitmap firstCurrencyShadow;
	private Bitmap secondCurrencyShadow;
	private Bitmap currencyIcon;

	/**
	 * Puts every tab back to its unselected image, so a tab switch then only has to set the chosen
	 * tab's selected image.
	 */
	private void resetTabImages()
	{
		firstTabButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonHot1,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		thirdTabButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonMedicine1,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		fourthTabButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonProp1,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		fifthTabButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonEquip1,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		secondTabButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonVip1,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		sixthTabButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonVipnew1,
				"SUBPAGE_IMG",
				true,
				getContext2()));
	}

	/**
	 * Creates one CardShop per item, casting each item to the model GameData type, and loads its
	 * images. pageCount is c / 6 rounded up: 7 items give 2 pages, 12 give 2, and 0 give 0. It
	 * needs the items and cards vectors that onShow creates.
	 */
	private void rebuildCards()
	{
		int rows = 0;

		if (cards != null)
		{
			cards.clear();
		}

		int c = items.size();

		if (c % 6 != 0) pageCount = c / 6 + 1;
		else pageCount = c / 6;
		
		for (int i = 0; i < c; i++)
		{
			CardShop card = new CardShop();
			card.goods = (com.ralrimex.game.model.GameData) items.get(i);
			cards.add(card);
			card.setContext(getContext2());
			card.loadImages();

			// rows ends equal to pageCount by counting indexes 0, 6, 12 and so on.
			if (i % 6 == 0)
			{
				rows++;
			}
		}

		// The scroller's page count equals pageCount, and one page is three card widths plus 6 px
		// gaps. With no items, the page width is left unset.
		cardScroller = new PagedScroller(true, false);
		// Each rebuild replaces any earlier scroller with a fresh one.
		cardScroller.setBounds(clipArea);
		cardScroller.setPageCount(rows);
		if (!cards.isEmpty())
			cardScroller.setPageWidth(
				(((CardShop) cards.get(0)).getOffsetX() + 6) * 3);
		cardScroller.setVelocity(scrollLimit);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		BitmapDrawer.drawAligned(canvas, paint, panelBackground, getPosX(), getPosY(), 20);
		BitmapDrawer.drawAligned(
			canvas,
			paint,
			titleImage,
			getPosX() + (panelBackground.getWidth() >> 1),
			getPosY() + 7,
			17);
		// The title is centered on the panel, 92 px below its top, in 18 px red text.
		TextRenderer.drawGravityText(
			paint,
			canvas,
			title,
			getPosX() + (panelBackground.getWidth() >> 1),
			getPosY() + 92,
			Typeface.DEFAULT,
			18,
			Color.RED,
			17);

		for (int i = 0; i < tabButtons.length; i++)
		{
			tabButtons[i].draw(canvas, paint);
		}

		// Dots are drawn only when there is more than one page. They sit 20 px apart, starting 48
		// px left of the panel centre. The indicator's dot is scrollOffset / 747, so an offset of
		// 1494 marks the third dot. scrollOffset changes only in onUpdate.
		if (pageCount > 1)
		{
			for (int i = 0; i < pageCount; i++)
			{
				BitmapDrawer.drawAligned(
					canvas,
					paint,
					pageDot,
					getPosX() + (panelBackground.getWidth() >> 1) - 48
						+ 20 * i,
					getPosY() + 435,
					17);
			}

			BitmapDrawer.drawAligned(
				canvas,
				paint,
				pageIndicator,
				getPosX() + (panelBackground.getWidth() >> 1) - 48
					+ 20 * (scrollOffset / 747),
				getPosY() + 435,
				17);
		}

		// gapx counts the slots to subtract so each page's second row returns to that page's first
		// column; gapy is the vertical shift of the current row.
		int gapx = 0;
		int gapy = 0;
		int flag = 0;

		// Cards are laid out in pages of two rows of three.
		for (int i = 0; i < cards.size(); i++)
		{
			CardShop card = (CardShop) cards.get(i);

			// The modulus grows 3, 9, 15, 21..., so this fires at indexes 3, 9, 15..., the first
			// card of each page's second row, adding 3 each time. Card 10, for example, gets gapx
			// 6 and column 4, the middle column of the second page.
			if (i % (6 * flag + 3) == 0 && i > 0)
			{
				gapx += 3;
				flag++;
			}

			// A new row of three moves down one card height (getOffsetY) plus 12 px. The next
			// check puts each page start back on the top row, so card 6 ends with gapy 0.
			if (i % 3 == 0 && i > 0)
			{
				gapy = card.getOffsetY() + 12;
			}

			if (i % 6 == 0 && i > 0)
			{
				gapy = 0;
			}

			// Column stride is card.getOffsetX() + 6, moved by the scroller's X. cardScroller is
			// non-null here because cards only gets entries in rebuildCards, which creates the
			// scroller in the same call.
			card.setX(
				getPosX()
					+ 35
					+ cardScroller.getScrollX()
					+ (i - gapx) * (card.getOffsetX() + 6));
			card.setY(getPosY() + 123 + gapy);
			// Each card is clipped to clipArea and the canvas restored afterwards, so cards
			// scrolled out of the area are cut off without clipping later drawing.
			canvas.save();
			canvas.clipRect(clipArea.getRect());
			card.draw(canvas, paint);
			canvas.restore();
		}

		// Currency icons and values sit at fixed screen coordinates, not relative to the panel.
		// The shift binds after the addition, so the value text x is (800 + icon width) / 2 plus
		// 90 or 260.
		BitmapDrawer.drawAligned(canvas, paint, currencyIcon, 490.0F, 430.0F, 20);
		BitmapDrawer.drawAligned(canvas, paint, firstCurrencyShadow, 470.0F, 430.0F, 20);
		TextRenderer.drawGravityText(
			paint,
			canvas,
			"" + GameData.getInstance().getPlayer().dianjuan,
			(800 + currencyIcon.getWidth() >> 1) + 90,
			435,
			Typeface.DEFAULT,
			18,
			Color.WHITE, 
			17);
		BitmapDrawer.drawAligned(canvas, paint, currencyIcon, 660.0F, 430.0F, 20);
		BitmapDrawer.drawAligned(canvas, paint, secondCurrencyShadow, 640.0F, 430.0F, 20);
		TextRenderer.drawGravityText(
			paint,
			canvas,
			"" + GameData.getInstance().getPlayer().gold,
			(800 + currencyIcon.getWidth() >> 1) + 260,
			435,
			Typeface.DEFAULT,
			18,
			Color.WHITE, 
			17);

		// Every tab takes the default branch.
		switch (currentTab)
		{
			default:
				super.draw(canvas, paint);

				break;
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		switch (currentTab)
		{
			default:
				break;
		}

		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		// cardScroller stays null until the first rebuildCards, hence the null checks in the touch
		// handlers.
		if (cardScroller != null)
		{
			cardScroller.hitTest(event);
		}

		switch (currentTab)
		{
			default:
				super.onPress(event);

				break;
		}

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		if (cardScroller != null)
		{
			// The fling velocities are passed to the scroller's onScroll.
			cardScroller.onScroll(e1, e2, velocityX, velocityY);
		}

		switch (currentTab)
		{
			default:
				break;
		}

		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		if (cardScroller != null)
		{
			cardScroller.onTouchUp(event);
		}

		switch (currentTab)
		{
			default:
				super.onRelease(event, this);

				break;
		}

		return false;
	}

	@Override
	public boolean onTap(MotionEvent event)
	{
		// Tapping the tab that is already active returns at once, so no request is sent and the
		// tap never reaches the cards. Otherwise all tabs are reset, the chosen one gets its
		// selected image and request 866 is sent. The request value is not the index: tabs 0, 2, 3
		// and 4 send 1, 2, 3 and 4, tab 1 sends 5 and tab 5 sends 6.
		if (firstTabButton.onTap(event.getX(), event.getY()))
		{
			if (currentTab == 0) return false;

			resetTabImages();
			firstTabButton.setBitmap(
				BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonHot2,
					"SUBPAGE_IMG",
					true,
					getContext2()));
			GameView.getInstance().sendRequest(
				new SingleIntRequest((short) 866, 1));
			currentTab = 0;
		}
		else if (thirdTabButton.onTap(event.getX(), event.getY()))
		{
			if (currentTab == 2) return false;

			resetTabImages();
			thirdTabButton.setBitmap(
				BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonMedicine2,
					"SUBPAGE_IMG",
					true,
					getContext2()));
			GameView.getInstance().sendRequest(
				new SingleIntRequest((short) 866, 2));
			currentTab = 2;
		}
		else if (fourthTabButton.onTap(event.getX(), event.getY()))
		{
			if (currentTab == 3) return false;

			resetTabImages();
			fourthTabButton.setBitmap(
				BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonProp2,
					"SUBPAGE_IMG",
					true,
					getContext2()));
			GameView.getInstance().sendRequest(
				new SingleIntRequest((short) 866, 3));
			currentTab = 3;
		}
		else if (fifthTabButton.onTap(event.getX(), event.getY()))
		{
			if (currentTab == 4) return false;

			resetTabImages();
			fifthTabButton.setBitmap(
				BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonEquip2,
					"SUBPAGE_IMG",
					true,
					getContext2()));
			GameView.getInstance().sendRequest(
				new SingleIntRequest((short) 866, 4));
			currentTab = 4;
		}
		else if (secondTabButton.onTap(event.getX(), event.getY()))
		{
			if (currentTab == 1) return false;

			resetTabImages();
			secondTabButton.setBitmap(
				BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonVip2,
					"SUBPAGE_IMG",
					true,
					getContext2()));
			GameView.getInstance().sendRequest(
				new SingleIntRequest((short) 866, 5));
			currentTab = 1;
		}
		else if (sixthTabButton.onTap(event.getX(), event.getY()))
		{
			if (currentTab == 5) return false;

			resetTabImages();
			sixthTabButton.setBitmap(
				BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonVipnew2,
					"SUBPAGE_IMG",
					true,
					getContext2()));
			GameView.getInstance().sendRequest(
				new SingleIntRequest((short) 866, 6));
			currentTab = 5;
		}

		switch (currentTab)
		{
			default:

				// A tap not stopped by an early return goes to every card and then to the base
				// outside-touch handling.
				for (int i = 0; i < cards.size(); i++)
				{
					((CardShop) cards.get(i)).onTouch(event);
				}

				super.onOutsideTouch(event, this);

				break;
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent event)
	{
		switch (currentTab)
		{
			default:
				break;
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent event)
	{
		switch (currentTab)
		{
			default:
				break;
		}

		return false;
	}

	@Override
	public void onShowPress(MotionEvent event)
	{
		switch (currentTab)
		{
			default:
				break;
		}
	}

	@Override
	public void onShow()
	{
		// Each showing starts from tab 0 with an empty items vector, and cards is replaced further
		// down, so entries from an earlier showing are dropped.
		setInitialized(true);
		items = new Vector();
		currentTab = 0;

		// Requests the first tab's category unless a pending tab request will be sent from onUpdate
		// instead.
		if (!fifthTabRequested && !sixthTabRequested)
			GameView.getInstance().sendRequest(
				new SingleIntRequest((short) 866, 1));

		panelBackground =
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherBackground2,
				"SUBPAGE_IMG",
				true,
				getContext2());
		setInitialized(true);
		// Centers the panel in 800 by 480; the shift applies after the subtraction.
		setX(800 - panelBackground.getWidth() >> 1);
		setY(480 - panelBackground.getHeight() >> 1);
		setWidth(panelBackground.getWidth());
		setHeight(panelBackground.getHeight());
		titleImage =
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopFontName,
				"SUBPAGE_IMG",
				true,
				getContext2());
		pageIndicator =
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopPoint2,
				"SUBPAGE_IMG",
				true,
				getContext2());
		pageDot =
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopPoint1,
				"SUBPAGE_IMG",
				true,
				getContext2());
		firstTabButton = new SpriteItem();
		firstTabButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonHot2,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		tabButtons[0] = firstTabButton;
		thirdTabButton = new SpriteItem();
		thirdTabButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonMedicine1,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		tabButtons[2] = thirdTabButton;
		fourthTabButton = new SpriteItem();
		fourthTabButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonProp1,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		tabButtons[3] = fourthTabButton;
		fifthTabButton = new SpriteItem();
		fifthTabButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonEquip1,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		tabButtons[4] = fifthTabButton;
		secondTabButton = new SpriteItem();
		secondTabButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonVip1,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		tabButtons[1] = secondTabButton;
		sixthTabButton = new SpriteItem();
		sixthTabButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonVipnew1,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		tabButtons[5] = sixthTabButton;

		// Tabs run left to right from posX + 26, each shifted by its own bitmap width times its
		// index. The spacing is even only when the tab images share a width; with 120 px images,
		// tab 3 starts at posX + 386.
		for (int i = 0; i < tabButtons.length; i++)
		{
			tabButtons[i].setBaseX(
				getPosX()
					+ 26
					+ tabButtons[i].getBitmap().getWidth()
					* i);
			tabButtons[i].setBaseY(getPosY() + 85);
			tabButtons[i].setAlign(32);
		}

		cards = new Vector();
		title = getContext2().getResources().getString(R.string.xxtx_menushop);
		// Cards are visible only between 30 and 780 px right and 80 and 415 px down from the panel
		// origin.
		clipArea =
			new SyRectF(getPosX() + 30, getPosY() + 80, getPosX() + 780, getPosY() + 415);
		
		secondCurrencyShadow =
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherIconYuanbao,
				"STATE_IMG",
				false,
				getContext2());
		
		firstCurrencyShadow =
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherIconDq,
				"STATE_IMG",
				false,
				getContext2());
		currencyIcon =
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder3 + UiResourceNames.mainmenuBottomChip4,
				"STATE_IMG",
				false,
				getContext2());
		
		super.init(
			true,
			false,
			UiResourceNames.otherFolder25 + UiResourceNames.loginLoading,
			UiResourceNames.otherFolder25 + UiResourceNames.loginLoadingBg,
			746,
			7);
	}

	@Override
	public void onUpdate()
	{
		if (cardScroller != null)
		{
			cardScroller.computeScroll();
			// A scroller X of -1494, for example, gives scrollOffset 1494.
			scrollOffset = -cardScroller.getScrollX();
		}

		// The rebuild follows the scroller step, so a new scroller is first stepped on the next
		// update.
		if (cardsDirty)
		{
			cardsDirty = false;
			rebuildCards();
		}

		// A pending flag acts like tapping that tab, but skips the already-active check. If both
		// flags are set, both requests are sent and the sixth tab ends up active.
		if (fifthTabRequested)
		{
			fifthTabRequested = false;
			resetTabImages();
			fifthTabButton.setBitmap(
				BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonEquip2,
					"SUBPAGE_IMG",
					true,
					getContext2()));
			GameView.getInstance().sendRequest(
				new SingleIntRequest((short) 866, 4));
			currentTab = 4;
		}
		if (sixthTabRequested)
		{
			sixthTabRequested = false;
			resetTabImages();
			sixthTabButton.setBitmap(
				BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder27 + UiResourceNames.menushopButtonVipnew2,
					"SUBPAGE_IMG",
					true,
					getContext2()));
			GameView.getInstance().sendRequest(
				new SingleIntRequest((short) 866, 6));
			currentTab = 5;
		}
	}

	@Override
	public void onDestroy()
	{
	}
}
