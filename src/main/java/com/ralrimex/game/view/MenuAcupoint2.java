/*
 * Shows the second acupoint page of a menu: a framed figure with twelve pressable acupoint cards,
 * a label under each card, and thirteen link images that appear only when a link is matched. The
 * owning MenuAcupoint creates it and passes its context and paint, fills it with nodes through
 * addCard, and sets the card button images in the public bitmap fields. onShow must run before any
 * drawing or touch handling, because it loads the bitmaps, builds the links from fixed acupoint
 * list entries and builds the cards from the added nodes. After that, onDraw paints everything
 * back to front on each frame, and each touch callback is passed to every card.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MapNode;
import com.ralrimex.tools.BitmapDrawer;

import java.util.Vector;

public class MenuAcupoint2 extends SubViewInterface
{
	/**
	 * Button images handed to every card in onShow; they must be assigned before onShow, because
	 * each card takes these references at that point.
	 */
	public Bitmap normalImage;
	public Bitmap pressedImage;
	public Bitmap disabledImage;
	private Bitmap woodenFrmMedFore;
	private Bitmap woodenFrmMedRear;
	private Bitmap headTop;
	private Bitmap frmMed;
	private Bitmap forwardLeft;
	private Bitmap forwardMiddle;
	/**
	 * Owner that supplies the context and paint, draws the progress bars and is told about each
	 * new card through refreshCards.
	 */
	private MenuAcupoint parentMenu;

	/**
	 * The parent's paint object is shared rather than copied, so paint changes made by either view
	 * show up in both; cardList starts empty and must receive at least 12 nodes through addCard
	 * before onShow.
	 */
	public MenuAcupoint2(MenuAcupoint menu)
	{
		this.parentMenu = menu;
		this.onAttach(parentMenu.getContext2());
		this.paint = parentMenu.paint;
		cardList = new Vector();
	}

	// links between acupoints, drawn when visible
	private CardPair[] items = new CardPair[13];
	/**
	 * Top-left draw points of the link images, relative to getPosX/getPosY; row i belongs to
	 * items[i], so both arrays must keep 13 entries in the same order.
	 */
	private int[][] itemsPosition =
	{
	{ 472, 109 },
	{ 622, 154 },
	{ 590, 216 },
	{ 427, 231 },
	{ 328, 182 },
	{ 210, 178 },
	{ 124, 220 },
	{ 139, 273 },
	{ 260, 271 },
	{ 260, 314 },
	{ 247, 298 },
	{ 131, 328 },
	{ 273, 370 } };

	private CardAcpoint[] cards = new CardAcpoint[12];
	/**
	 * Row i positions cards[i] and also its label s12xb[i], which is drawn 18 left and 20 down
	 * from it; for example card 0 at (416, 231) puts its label at (398, 251).
	 */
	private int[][] cardsPosition =
	{
	{ 416, 231 },
	{ 565, 225 },
	{ 676, 204 },
	{ 604, 142 },
	{ 445, 105 },
	{ 308, 178 },
	{ 196, 205 },
	{ 115, 305 },
	{ 241, 271 },
	{ 352, 289 },
	{ 243, 382 },
	{ 482, 355 } };

	// label image drawn under each card
	private Bitmap[] s12xb = new Bitmap[12];

	/**
	 * Paints back to front: head top, frame, matched links, cards with labels, progress bars, side
	 * frames, and finally the inherited draw. items and cards are only filled in onShow, so
	 * drawing before onShow reaches null entries.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		// side frames are offset by 5 on every third frame
		int xo = GameView.getInstance().getFrameCount() % 3==0?5:0;
		// The head top sits 3 pixels right of the frame's x of 400 and 41 pixels lower than the
		// frame.
		BitmapDrawer.drawAligned(canvas, paint, headTop, getPosX()+400+3, getPosY()+55, 17);
		BitmapDrawer.drawAligned(canvas, paint, frmMed, getPosX()+400, getPosY()+14, 17);

		for (int i = 0; i < items.length; i++)
		{
			// A link whose matched flag is not set is skipped entirely, so only links with a set
			// flag show over the frame.
			if (items[i].matched)
			{
				BitmapDrawer.drawAligned(canvas, paint, items[i].image, getPosX() +itemsPosition[i][0], getPosY() +itemsPosition[i][1], 20);
			}
		}

		for (int j = 0; j < cards.length; j++)
		{
			// Offsets are set again on every frame, so a card always follows the current scroll.
			cards[j].setWidth(getOffsetX());
			cards[j].setHeight(getOffsetY());
			cards[j].draw(canvas, paint);
			BitmapDrawer.drawAligned(canvas, paint, s12xb[j], (getPosX() +cardsPosition[j][0])-18,
					(getPosY() +cardsPosition[j][1])  +20, 20);
		}
		// The parent draws its progress bars at the fixed offset (544, 370), which puts them above
		// the cards and under the side frames.
		parentMenu.drawProgressBars(canvas, getPosX()+544, getPosY()+370);
		// Both side frames use the fore image's height to centre vertically on posY + 240; for
		// example, a height of 200 puts the top at posY + 140. The right edge of this frame lands
		// at posX + 800 + xo.
		BitmapDrawer.drawAligned(canvas, paint, woodenFrmMedFore, getPosX()+800 -woodenFrmMedFore.getWidth()+xo, getPosY()
				+240-woodenFrmMedFore.getHeight()/2, 17);
		// The left frame's x comes from the fore image's width plus xo plus 10.
		BitmapDrawer.drawAligned(canvas, paint, woodenFrmMedRear, getPosX()+woodenFrmMedFore.getWidth()+xo+10, getPosY()
				+240-woodenFrmMedFore.getHeight()/2, 17);
		// The inherited draw comes last, so anything it paints covers the layers above.
		draw(canvas, paint);
	}

	@Override
	public void onShow()
	{
		woodenFrmMedFore = BitmapDrawer.getCachedBitmap(UiResourceNames.DIR_FRAME_FORE
				+ UiResourceNames.IMG_FRAME_FORE, "SUBPAGE_IMG", true, getContext2());
		woodenFrmMedRear = BitmapDrawer.getCachedBitmap(UiResourceNames.DIR_FRAME_REAR
				+ UiResourceNames.IMG_FRAME_REAR, "SUBPAGE_IMG", true, getContext2());
		frmMed = BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupoint2Folder
				+ UiResourceNames.IMG_ACUPOINT_FRM_MED, "SUBPAGE_IMG", true, getContext2());
		headTop = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.IMG_ACUPOINT_HEAD_TOP, "SUBPAGE_IMG", true, getContext2());
		forwardLeft = BitmapDrawer
				.getCachedBitmap(UiResourceNames.DIR_FORWARD
						+ UiResourceNames.IMG_FORWARD_LEFT, "SUBPAGE_IMG", true, getContext2());
		forwardMiddle = BitmapDrawer
				.getCachedBitmap(UiResourceNames.DIR_FORWARD
						+ UiResourceNames.IMG_FORWARD_MIDDLE, "SUBPAGE_IMG", true, getContext2());

		// Links are rebuilt on every show, so the CardPair objects from an earlier show are
		// replaced.
		for (int i = 0; i < items.length; i++)
		{
			items[i] = new CardPair();
		}

		items[0].image = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2Ab, "SUBPAGE_IMG", true, getContext2());
		// Links read fixed acupoint list indices 15 to 26, so the acupoint list must hold at least 27
		// entries.
		items[0].first = (MapNode) GameData.getInstance().getAcupointList().get(18);
		items[0].second = (MapNode) GameData.getInstance().getAcupointList().get(19);

		items[1].image = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2Bc, "SUBPAGE_IMG", true, getContext2());
		items[1].first = (MapNode) GameData.getInstance().getAcupointList().get(17);
		items[1].second = (MapNode) GameData.getInstance().getAcupointList().get(18);

		items[2].image = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2Cd, "SUBPAGE_IMG", true, getContext2());
		items[2].first = (MapNode) GameData.getInstance().getAcupointList().get(16);
		items[2].second = (MapNode) GameData.getInstance().getAcupointList().get(17);

		items[3].image = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2De, "SUBPAGE_IMG", true, getContext2());
		items[3].first = (MapNode) GameData.getInstance().getAcupointList().get(15);
		items[3].second = (MapNode) GameData.getInstance().getAcupointList().get(16);

		items[4].image = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2Ef, "SUBPAGE_IMG", true, getContext2());
		// items[4] joins 15 and 20 and branches off the chain 19-18-17-16-15. From 20 a second
		// chain runs on to 26, with extra links 23-25 and 22-25.
		items[4].first = (MapNode) GameData.getInstance().getAcupointList().get(15);
		items[4].second = (MapNode) GameData.getInstance().getAcupointList().get(20);

		items[5].image = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2Fg, "SUBPAGE_IMG", true, getContext2());
		items[5].first = (MapNode) GameData.getInstance().getAcupointList().get(20);
		items[5].second = (MapNode) GameData.getInstance().getAcupointList().get(21);

		items[6].image = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2Gh, "SUBPAGE_IMG", true, getContext2());
		items[6].first = (MapNode) GameData.getInstance().getAcupointList().get(21);
		items[6].second = (MapNode) GameData.getInstance().getAcupointList().get(22);

		items[7].image = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2Hi, "SUBPAGE_IMG", true, getContext2());
		items[7].first = (MapNode) GameData.getInstance().getAcupointList().get(22);
		items[7].second = (MapNode) GameData.getInstance().getAcupointList().get(23);

		items[8].image = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2Ij, "SUBPAGE_IMG", true, getContext2());
		items[8].first = (MapNode) GameData.getInstance().getAcupointList().get(23);
		items[8].second = (MapNode) GameData.getInstance().getAcupointList().get(24);

		items[9].image = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2Jk, "SUBPAGE_IMG", true, getContext2());
		items[9].first = (MapNode) GameData.getInstance().getAcupointList().get(24);
		items[9].second = (MapNode) GameData.getInstance().getAcupointList().get(25);

		items[10].image = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.IMG_ACUPOINT_LINK_10, "SUBPAGE_IMG", true, getContext2());
		items[10].first = (MapNode) GameData.getInstance().getAcupointList().get(23);
		items[10].second = (MapNode) GameData.getInstance().getAcupointList().get(25);

		items[11].image = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.IMG_ACUPOINT_LINK_11, "SUBPAGE_IMG", true, getContext2());
		items[11].first = (MapNode) GameData.getInstance().getAcupointList().get(22);
		items[11].second = (MapNode) GameData.getInstance().getAcupointList().get(25);

		items[12].image = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.IMG_ACUPOINT_LINK_12, "SUBPAGE_IMG", true, getContext2());
		items[12].first = (MapNode) GameData.getInstance().getAcupointList().get(25);
		items[12].second = (MapNode) GameData.getInstance().getAcupointList().get(26);

		// Each pair has both ends set before any checkMatch call, and this loop is the only place
		// in this class that calls it.
		for (int i = 0; i < items.length; i++)
		{
			items[i].checkMatch();
		}

		for (int i = 0; i < cards.length; i++)
		{
			// Reads cardList entries 0 to 11 in order. With fewer than 12 added nodes, Vector.get
			// throws; any entries past 11 are ignored.
			MapNode data = (MapNode) cardList.get(i);
			cards[i] = new CardAcpoint();
			cards[i].setContext(getContext2());
			// The node's children become the card's points, and the node itself stays available to
			// the card as data.
			cards[i].points = data.getChildren();
			cards[i].data = data;
			cards[i].normalImage = normalImage;
			cards[i].pressedImage = pressedImage;
			cards[i].disabledImage = disabledImage;
			// Resources are initialised only after the three button images are set on the card.
			cards[i].initResources();
			// Card positions are fixed from getX()/getY() at show time; the scroll offset is
			// passed on to the cards every frame.
			cards[i].setX(getX() +cardsPosition[i][0]);
			cards[i].setY(getY() +cardsPosition[i][1]);
			// Every card gets the same items array, so the cards and this view share the same link
			// objects.
			cards[i].items = items;
			cards[i].menu = parentMenu;
			// The parent is told about each card only after the card is fully set up and
			// positioned.
			parentMenu.refreshCards(cards[i]);
		}
		// Label images follow the same order as cardsPosition, so label i is drawn under card i.
		s12xb[0] = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2FontChangqiang, "SUBPAGE_IMG", true, getContext2());
		s12xb[1] = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2FontYaoyu, "SUBPAGE_IMG", true, getContext2());
		s12xb[2] = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2FontMingzhong, "SUBPAGE_IMG", true, getContext2());
		s12xb[3] = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2FontXuanqu, "SUBPAGE_IMG", true, getContext2());
		s12xb[4] = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2FontJizhong, "SUBPAGE_IMG", true, getContext2());
		s12xb[5] = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2FontZhongqu, "SUBPAGE_IMG", true, getContext2());
		s12xb[6] = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2FontLingtai, "SUBPAGE_IMG", true, getContext2());
		s12xb[7] = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2FontShengdao, "SUBPAGE_IMG", true, getContext2());
		s12xb[8] = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2FontDazui, "SUBPAGE_IMG", true, getContext2());
		s12xb[9] = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2FontYamen, "SUBPAGE_IMG", true, getContext2());
		s12xb[10] = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2FontNaohu, "SUBPAGE_IMG", true, getContext2());
		s12xb[11] = BitmapDrawer
				.getCachedBitmap(UiResourceNames.menuacupoint2Folder
						+ UiResourceNames.menuacupoint2FontHouding, "SUBPAGE_IMG", true, getContext2());
	}

	/**
	 * Card nodes in card order. The list is never cleared in this class, so addCard calls made
	 * between shows append after the earlier entries, which onShow keeps reading first.
	 */
	private Vector cardList;

	public void addCard(MapNode node)
	{
		// A null node is dropped, so it never takes up a card slot.
		if (null != node)
		{
			cardList.add(node);
		}
	}

	@Override
	public void onUpdate()
	{
		
	}

	/**
	 * Nothing is released here; the bitmaps were obtained through BitmapDrawer.getCachedBitmap.
	 */
	@Override
	public void onDestroy()
	{
		
	}

	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		// Every card receives the press, and the loop never stops early; returning false reports
		// the event as not consumed.
		for (int i = 0; i < cards.length; i++)
		{
			cards[i].onPress(event);
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		// Each card gets the release in the same order as the press.
		for (int i = 0; i < cards.length; i++)
		{
			cards[i].onRelease(event);
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event)
	{
		// A tap reaches every card as onClick.
		for (int i = 0; i < cards.length; i++)
		{
			cards[i].onClick(event);
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event)
	{
		// The show-press callback is passed to each card as onMove.
		for (int i = 0; i < cards.length; i++)
		{
			cards[i].onMove(event);
		}
	}

	@Override
	public void onLongPress(MotionEvent event)
	{

	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
	{
		return false;
	}
}
