package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ResPath;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MapNode;
import com.ralrimex.tools.ImageTool;

import java.util.Vector;

public class MenuAcupoint2 extends SubViewInterface
{
	public Bitmap normalImage;
	public Bitmap pressedImage;
	public Bitmap disabledImage;
	private Bitmap woodenFrmMedFore;
	private Bitmap woodenFrmMedRear;
	private Bitmap headTop;
	private Bitmap frmMed;
	private Bitmap forwardLeft;
	private Bitmap forwardMiddle;
	private MenuAcupoint parentMenu;

	/**
	 * Shares the parent's paint object and attaches to the parent's context, so paint changes made
	 * here or there affect both views.
	 */
	public MenuAcupoint2(MenuAcupoint menu)
	{
		this.parentMenu = menu;
		this.onAttach(parentMenu.getContext());
		this.paint = parentMenu.paint;
		cardList = new Vector();
	}

	// links between acupoints, drawn when visible
	private CardPair[] items = new CardPair[13];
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

	@Override
	public void onDraw(Canvas canvas)
	{
		// side frames are offset by 5 on every third frame
		int xo = GameView.getInstance().getFrameCount() % 3==0?5:0;
		ImageTool.drawImage(canvas, paint, headTop, getX()+400+3, getY()+55, 17);
		ImageTool.drawImage(canvas, paint, frmMed, getX()+400, getY()+14, 17);
		ImageTool.drawImage(canvas, paint, headTop, getX()+400+3, getY()+55, 17);

		// items and cards are filled only in onShow; drawing or touch input before the first
		// onShow throws NullPointerException.
		for (int i = 0; i < items.length; i++)
		{
			if (items[i].visible)
			{
				// Links are drawn before cards so the cards cover the link ends; itemsPosition
				// must keep one entry per item, in the same order.
				ImageTool.drawImage(canvas, paint, items[i].image, getX() +itemsPosition[i][0], getY() +itemsPosition[i][1], 20);
			}
		}

		for (int j = 0; j < cards.length; j++)
		{
			// Parent and main view are set again on every frame, so a card always sees the current
			// ones.
			cards[j].setParentView(getParentView());
			cards[j].setMainView(getMainView());
			cards[j].draw(canvas, paint);
			// Each label sits 18 left of and 20 below its card's point, so card 0 at (416, 231)
			// gets its label at (398, 251) relative to this view. s12xb and cardsPosition must
			// keep one entry per card.
			ImageTool.drawImage(canvas, paint, s12xb[j], (getX() +cardsPosition[j][0])-18,
					(getY() +cardsPosition[j][1])  +20, 20);
		}
		parentMenu.drawProgressBars(canvas, getX()+544, getY()+370);
		// The fore frame's right edge sits at x + 800 and it is centred on y + 240; a 60 by 100
		// image lands at (740, 190), or (745, 190) on shifted frames.
		ImageTool.drawImage(canvas, paint, woodenFrmMedFore, getX()+800 -woodenFrmMedFore.getWidth()+xo, getY()
				+240-woodenFrmMedFore.getHeight()/2, 17);
		ImageTool.drawImage(canvas, paint, woodenFrmMedRear, getX()+woodenFrmMedFore.getWidth()+xo+10, getY()
				+240-woodenFrmMedFore.getHeight()/2, 17);
		// Sub views are drawn last, over the cards and frames.
		draw(canvas, paint);
	}

	@Override
	public void onShow()
	{
		woodenFrmMedFore = ImageTool.getCachedBitmap(ResPath.DIR_FRAME_FORE
				+ ResPath.IMG_FRAME_FORE, "SUBPAGE_IMG", true, getContext2());
		woodenFrmMedRear = ImageTool.getCachedBitmap(ResPath.DIR_FRAME_REAR
				+ ResPath.IMG_FRAME_REAR, "SUBPAGE_IMG", true, getContext2());
		frmMed = ImageTool.getCachedBitmap(ResPath.DIR_ACUPOINT
				+ ResPath.IMG_ACUPOINT_FRM_MED, "SUBPAGE_IMG", true, getContext2());
		headTop = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_HEAD_TOP, "SUBPAGE_IMG", true, getContext2());
		forwardLeft = ImageTool
				.getCachedBitmap(ResPath.DIR_FORWARD
						+ ResPath.IMG_FORWARD_LEFT, "SUBPAGE_IMG", true, getContext2());
		forwardMiddle = ImageTool
				.getCachedBitmap(ResPath.DIR_FORWARD
						+ ResPath.IMG_FORWARD_MIDDLE, "SUBPAGE_IMG", true, getContext2());

		// Each onShow replaces all links and cards with new objects, so state held by the old ones
		// is dropped.
		for (int i = 0; i < items.length; i++)
		{
			items[i] = new CardPair();
		}

		items[0].image = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LINK_0, "SUBPAGE_IMG", true, getContext2());
		// Links read fixed pet list indices 15 to 26, so the pet list must hold at least 27
		// entries.
		items[0].fromNode = (MapNode) GameData.getInstance().getPetList().get(18);
		items[0].toNode = (MapNode) GameData.getInstance().getPetList().get(19);

		items[1].image = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LINK_1, "SUBPAGE_IMG", true, getContext2());
		items[1].fromNode = (MapNode) GameData.getInstance().getPetList().get(17);
		items[1].toNode = (MapNode) GameData.getInstance().getPetList().get(18);

		items[2].image = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LINK_2, "SUBPAGE_IMG", true, getContext2());
		items[2].fromNode = (MapNode) GameData.getInstance().getPetList().get(16);
		items[2].toNode = (MapNode) GameData.getInstance().getPetList().get(17);

		items[3].image = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LINK_3, "SUBPAGE_IMG", true, getContext2());
		items[3].fromNode = (MapNode) GameData.getInstance().getPetList().get(15);
		items[3].toNode = (MapNode) GameData.getInstance().getPetList().get(16);

		items[4].image = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LINK_4, "SUBPAGE_IMG", true, getContext2());
		items[4].fromNode = (MapNode) GameData.getInstance().getPetList().get(15);
		items[4].toNode = (MapNode) GameData.getInstance().getPetList().get(20);

		items[5].image = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LINK_5, "SUBPAGE_IMG", true, getContext2());
		items[5].fromNode = (MapNode) GameData.getInstance().getPetList().get(20);
		items[5].toNode = (MapNode) GameData.getInstance().getPetList().get(21);

		items[6].image = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LINK_6, "SUBPAGE_IMG", true, getContext2());
		items[6].fromNode = (MapNode) GameData.getInstance().getPetList().get(21);
		items[6].toNode = (MapNode) GameData.getInstance().getPetList().get(22);

		items[7].image = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LINK_7, "SUBPAGE_IMG", true, getContext2());
		items[7].fromNode = (MapNode) GameData.getInstance().getPetList().get(22);
		items[7].toNode = (MapNode) GameData.getInstance().getPetList().get(23);

		items[8].image = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LINK_8, "SUBPAGE_IMG", true, getContext2());
		items[8].fromNode = (MapNode) GameData.getInstance().getPetList().get(23);
		items[8].toNode = (MapNode) GameData.getInstance().getPetList().get(24);

		items[9].image = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LINK_9, "SUBPAGE_IMG", true, getContext2());
		items[9].fromNode = (MapNode) GameData.getInstance().getPetList().get(24);
		items[9].toNode = (MapNode) GameData.getInstance().getPetList().get(25);

		items[10].image = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LINK_10, "SUBPAGE_IMG", true, getContext2());
		items[10].fromNode = (MapNode) GameData.getInstance().getPetList().get(23);
		items[10].toNode = (MapNode) GameData.getInstance().getPetList().get(25);

		items[11].image = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LINK_11, "SUBPAGE_IMG", true, getContext2());
		items[11].fromNode = (MapNode) GameData.getInstance().getPetList().get(22);
		items[11].toNode = (MapNode) GameData.getInstance().getPetList().get(25);

		items[12].image = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LINK_12, "SUBPAGE_IMG", true, getContext2());
		items[12].fromNode = (MapNode) GameData.getInstance().getPetList().get(25);
		items[12].toNode = (MapNode) GameData.getInstance().getPetList().get(26);

		for (int i = 0; i < items.length; i++)
		{
			items[i].refresh();
		}

		// normalImage, pressedImage and disabledImage must be set before onShow, because each card
		// takes them only here and never again.
		for (int i = 0; i < cards.length; i++)
		{
			// Needs at least 12 nodes added through addCard before this runs, or Vector.get
			// throws; only the first 12 are used, and nodes added by later calls are never shown.
			MapNode data = (MapNode) cardList.get(i);
			cards[i] = new CardAcpoint();
			cards[i].setContext(getContext2());
			cards[i].points = data.points;
			cards[i].data = data;
			cards[i].normalImage = normalImage;
			cards[i].pressedImage = pressedImage;
			cards[i].disabledImage = disabledImage;
			cards[i].initResources();
			// Card positions are fixed from getX()/getY() at show time, while links and labels
			// read them every frame, so cards stay put if this view moves after onShow.
			cards[i].setX(getX() +cardsPosition[i][0]);
			cards[i].setY(getY() +cardsPosition[i][1]);
			// Every card holds this same items array, which was built and refreshed above.
			cards[i].items = items;
			cards[i].menu = parentMenu;
			parentMenu.refreshCards(cards[i]);
		}
		s12xb[0] = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LABEL_0, "SUBPAGE_IMG", true, getContext2());
		s12xb[1] = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LABEL_1, "SUBPAGE_IMG", true, getContext2());
		s12xb[2] = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LABEL_2, "SUBPAGE_IMG", true, getContext2());
		s12xb[3] = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LABEL_3, "SUBPAGE_IMG", true, getContext2());
		s12xb[4] = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LABEL_4, "SUBPAGE_IMG", true, getContext2());
		s12xb[5] = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LABEL_5, "SUBPAGE_IMG", true, getContext2());
		s12xb[6] = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LABEL_6, "SUBPAGE_IMG", true, getContext2());
		s12xb[7] = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LABEL_7, "SUBPAGE_IMG", true, getContext2());
		s12xb[8] = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LABEL_8, "SUBPAGE_IMG", true, getContext2());
		s12xb[9] = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LABEL_9, "SUBPAGE_IMG", true, getContext2());
		s12xb[10] = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LABEL_10, "SUBPAGE_IMG", true, getContext2());
		s12xb[11] = ImageTool
				.getCachedBitmap(ResPath.DIR_ACUPOINT
						+ ResPath.IMG_ACUPOINT_LABEL_11, "SUBPAGE_IMG", true, getContext2());
	}

	private Vector cardList;

	/**
	 * Null nodes are skipped, so they take no card slot.
	 */
	public void addCard(MapNode node)
	{
		if (null != node)
		{
			cardList.add(node);
		}
	}

	@Override
	public void onHide()
	{
		
	}

	@Override
	public void onDestroy()
	{
		
	}

	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		// Every card gets the press, even after one reacts, and the method always returns false.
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
		for (int i = 0; i < cards.length; i++)
		{
			cards[i].onRelease(event);
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event)
	{
		// All cards get onClick, so overlapping cards can all react to one tap.
		for (int i = 0; i < cards.length; i++)
		{
			cards[i].onClick(event);
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event)
	{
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
