/*
 * Draws and drives one page of an acupoint menu: a background, a header, fifteen acupoint cards
 * with caption bitmaps, twenty pair images and a right-hand page button. The parent menu supplies
 * the context and paint at construction, and addCard collects the MapNodes that become the cards.
 * onShow loads the bitmaps, links the twenty CardPair objects to fixed entries of the game's
 * acupoint list and checks each one, then builds the cards from the collected nodes. So at least
 * fifteen nodes must be added, and onShow must run, before onDraw or any touch handler is called.
 * Touch events are forwarded to every card, and each handler that returns a value returns false.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MapNode;
import com.ralrimex.tools.BitmapDrawer;

import java.util.Vector;

public class MenuAcupoint1 extends SubViewInterface
{
	//载入穴位组合图
	private CardPair[] acupointItems=new CardPair[20];
	/**
	 * Page-relative top-left points for the pair images, indexed like acupointItems; onDraw reads
	 * both arrays with the same index, so they must keep the same length (20).
	 */
	private int[][] acupointPositions={{228,108},{232,128},{329,128},{371,118},{375,105},
	                                   {175,138},{138,210},{136,290},{235,225},{316,267},
	                                   {367,138},{416,217},{494,206},{529,194},{482,285},
	                                   {501,251},{611,169},{626,163},{627,212},{304,205}};
	//载入穴位牌
    private CardAcpoint[] cards = new CardAcpoint[15];
    /**
     * Page-relative positions of the cards, indexed like cards and cardIcons. Card 0 at (351,103)
     * gets its caption at (333,123), because onDraw shifts captions 18 left and 20 down.
     */
    private int[][] cardPositions={{351,103},{212,126},{157,189},{130,270},{183,343},
                                   {228,205},{324,188},{294,271},{409,201},{511,187},
                                   {472,259},{606,151},{693,201},{608,244},{475,348}};
    /**
     * Caption bitmaps, one per card slot, filled at the end of onShow in the same order as
     * cardPositions.
     */
    private Bitmap[] cardIcons = new Bitmap[15];
   
	private Bitmap sideBitmap;
	private Bitmap buttonBitmap;
	private Bitmap headerBitmap;
	private Bitmap extraBitmap;
	

	
	/**
	 * These three bitmaps must be assigned before onShow, which hands them to each new card.
	 * Reassigning a field afterwards does not change cards already built until onShow runs again.
	 */
	public Bitmap cardBgBitmap;
	public Bitmap cardHoverBitmap;
	public Bitmap cardSelectedBitmap;	
	/**
	 * Owner menu: it supplies context and paint, draws the progress bars, and is given to each
	 * card and asked to refresh it.
	 */
	private MenuAcupoint parentMenu;
	/**
	 * Nodes from addCard in the order they were added; onShow turns the first fifteen into cards,
	 * slot i taking element i.
	 */
	private Vector items;
	
    /**
     * The paint is the parent's own object, not a copy, so changes made to it through either menu
     * show in both.
     */
    public MenuAcupoint1(MenuAcupoint parentMenu) 
	{
		this.parentMenu=parentMenu;
		onAttach(this.parentMenu.getContext2());
		this.paint=this.parentMenu.paint;		
		items=new Vector();
	}

	@Override
	public void onDraw(Canvas canvas) 
	{
		int tempoffsetX = 0;
		// On one frame out of three the page button is drawn 5 pixels further right, giving it a
		// periodic nudge.
		if(GameView.getInstance().getFrameCount()%3 == 0)
			tempoffsetX = 5;
		//底图
		BitmapDrawer.drawAligned(canvas, paint, buttonBitmap, getPosX()+400+3, getPosY()+55, 17);
		BitmapDrawer.drawAligned(canvas, paint, headerBitmap, getPosX()+400, getPosY()+14, 17);
		
		//穴位牌与穴位组合
		for(int j=0;j<acupointItems.length;j++)
		{
			// Only pairs whose matched flag is set are drawn. This reads every slot, so it fails
			// if onShow has not yet filled acupointItems.
			if(acupointItems[j].matched==true)
				BitmapDrawer.drawAligned(canvas, paint, acupointItems[j].image, getPosX()+acupointPositions[j][0], getPosY()+acupointPositions[j][1], 20);
		}
		for (int i = 0; i < cards.length; i++) 
		{
			// Card width and height are set from the page offsets on every frame, just before the
			// card draws itself.
			cards[i].setWidth(getOffsetX());
			cards[i].setHeight(getOffsetY());
			cards[i].draw(canvas, paint);
			BitmapDrawer.drawAligned(canvas, paint, cardIcons[i], getPosX()+cardPositions[i][0]-18, getPosY()+cardPositions[i][1]+20, 20);			
		}
		// The parent draws its progress bars at page point (544,370), over the cards.
		parentMenu.drawProgressBars(canvas, getPosX() + 544, getPosY() + 370);	
		
		//上下翻页键		
		BitmapDrawer.drawAligned(canvas, paint, sideBitmap, getPosX()+800 - sideBitmap.getWidth()+tempoffsetX, getPosY()+240- sideBitmap.getHeight() / 2, 17);	

		// The superclass draw runs last, so whatever it paints covers the page content.
		draw(canvas, paint);
	}
	
	/**
	 * Null nodes are skipped, so only non-null nodes take slots; duplicates are kept and become
	 * separate cards.
	 */
	public void addCard(MapNode item)
	{
		if(item!=null)
			items.add(item);
	}
	
	/**
	 * Flings and scrolls are not handled here; returning false leaves them unconsumed.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) 
	{
		return false;
	}

	
	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		// Every card receives the press, not just the one under the finger; any hit testing is
		// left to the card itself.
		for (int i = 0; i < cards.length; i++) 
		{
			cards[i].onPress(event);
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) 
	{
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		// Each card gets the release so any card still pressed can reset, again without filtering
		// by position.
		for (int i = 0; i < cards.length; i++) 
		{
			cards[i].onRelease(event);
		}
		return false;
	}


	@Override
	public boolean onTap(MotionEvent event) 
	{
		// A tap is passed to each card's onClick.
		for (int i = 0; i < cards.length; i++) 
		{
			cards[i].onClick(event);
		}
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent event) 
	{
		// A long press is routed to each card's onMove.
		for (int i = 0; i < cards.length; i++) 
		{
			cards[i].onMove(event);
		}
	}
	@Override
	public boolean onDoubleTap(MotionEvent event) 
	{
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent event) 
	{
		
	}
	

	@Override
	public void onShow() 
	{
		// Bitmaps come from the shared cache under the same group name used for every image on
		// this page.
		sideBitmap=BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonRight, "SUBPAGE_IMG", true,getContext2());
		headerBitmap=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontRenmai, "SUBPAGE_IMG", true,getContext2());
		buttonBitmap=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointBackground, "SUBPAGE_IMG", true,getContext2());
		extraBitmap=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointIconHuanse, "SUBPAGE_IMG", true,getContext2());
		

		// Fresh pair objects are made on each onShow, so any earlier matched state is dropped and
		// recomputed below.
		for(int k=0;k<acupointItems.length;k++)
		{
			acupointItems[k]=new CardPair();
		}
		
		acupointItems[0].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointAb, "SUBPAGE_IMG", true,getContext2());
		// Each pair links two entries of the acupoint list by fixed index. The highest index used is
		// 14, so the list must hold at least 15 nodes.
		acupointItems[0].first=(MapNode)GameData.getInstance().getAcupointList().get(0);
		acupointItems[0].second=(MapNode)GameData.getInstance().getAcupointList().get(1);
		
		// The remaining pairs follow the same pattern: an image plus two fixed acupoint list
		// entries. Several entries, such as 0, 10 and 13, appear in more than one pair.
		acupointItems[1].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointAf, "SUBPAGE_IMG", true,getContext2());
		acupointItems[1].first=(MapNode)GameData.getInstance().getAcupointList().get(0);
		acupointItems[1].second=(MapNode)GameData.getInstance().getAcupointList().get(5);
		
		acupointItems[2].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointAg, "SUBPAGE_IMG", true,getContext2());
		acupointItems[2].first=(MapNode)GameData.getInstance().getAcupointList().get(0);
		acupointItems[2].second=(MapNode)GameData.getInstance().getAcupointList().get(6);
		
		acupointItems[3].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointAj, "SUBPAGE_IMG", true,getContext2());
		acupointItems[3].first=(MapNode)GameData.getInstance().getAcupointList().get(0);
		acupointItems[3].second=(MapNode)GameData.getInstance().getAcupointList().get(9);
		
		acupointItems[4].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointAm, "SUBPAGE_IMG", true,getContext2());
		acupointItems[4].first=(MapNode)GameData.getInstance().getAcupointList().get(0);
		acupointItems[4].second=(MapNode)GameData.getInstance().getAcupointList().get(11);
		
		acupointItems[5].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointBc, "SUBPAGE_IMG", true,getContext2());
		acupointItems[5].first=(MapNode)GameData.getInstance().getAcupointList().get(1);
		acupointItems[5].second=(MapNode)GameData.getInstance().getAcupointList().get(2);
		
		acupointItems[6].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointCd, "SUBPAGE_IMG", true,getContext2());
		acupointItems[6].first=(MapNode)GameData.getInstance().getAcupointList().get(2);
		acupointItems[6].second=(MapNode)GameData.getInstance().getAcupointList().get(3);
		
		acupointItems[7].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointDe, "SUBPAGE_IMG", true,getContext2());
		acupointItems[7].first=(MapNode)GameData.getInstance().getAcupointList().get(3);
		acupointItems[7].second=(MapNode)GameData.getInstance().getAcupointList().get(4);
		
		acupointItems[8].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFh, "SUBPAGE_IMG", true,getContext2());
		acupointItems[8].first=(MapNode)GameData.getInstance().getAcupointList().get(5);
		acupointItems[8].second=(MapNode)GameData.getInstance().getAcupointList().get(6);
		
		acupointItems[9].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointHk, "SUBPAGE_IMG", true,getContext2());
		acupointItems[9].first=(MapNode)GameData.getInstance().getAcupointList().get(7);
		acupointItems[9].second=(MapNode)GameData.getInstance().getAcupointList().get(10);
		
		acupointItems[10].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointAi, "SUBPAGE_IMG", true,getContext2());
		acupointItems[10].first=(MapNode)GameData.getInstance().getAcupointList().get(0);
		acupointItems[10].second=(MapNode)GameData.getInstance().getAcupointList().get(8);
		
		acupointItems[11].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointIk, "SUBPAGE_IMG", true,getContext2());
		acupointItems[11].first=(MapNode)GameData.getInstance().getAcupointList().get(8);
		acupointItems[11].second=(MapNode)GameData.getInstance().getAcupointList().get(10);
		
		acupointItems[12].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointJk, "SUBPAGE_IMG", true,getContext2());
		acupointItems[12].first=(MapNode)GameData.getInstance().getAcupointList().get(9);
		acupointItems[12].second=(MapNode)GameData.getInstance().getAcupointList().get(10);
		
		acupointItems[13].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointJn, "SUBPAGE_IMG", true,getContext2());
		acupointItems[13].first=(MapNode)GameData.getInstance().getAcupointList().get(9);
		acupointItems[13].second=(MapNode)GameData.getInstance().getAcupointList().get(13);
		
		acupointItems[14].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointKl, "SUBPAGE_IMG", true,getContext2());
		acupointItems[14].first=(MapNode)GameData.getInstance().getAcupointList().get(10);
		acupointItems[14].second=(MapNode)GameData.getInstance().getAcupointList().get(14);
		
		acupointItems[15].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointKn, "SUBPAGE_IMG", true,getContext2());
		acupointItems[15].first=(MapNode)GameData.getInstance().getAcupointList().get(10);
		acupointItems[15].second=(MapNode)GameData.getInstance().getAcupointList().get(13);
		
		acupointItems[16].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointMn, "SUBPAGE_IMG", true,getContext2());
		acupointItems[16].first=(MapNode)GameData.getInstance().getAcupointList().get(11);
		acupointItems[16].second=(MapNode)GameData.getInstance().getAcupointList().get(13);
		
		acupointItems[17].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointMo, "SUBPAGE_IMG", true,getContext2());
		acupointItems[17].first=(MapNode)GameData.getInstance().getAcupointList().get(11);
		acupointItems[17].second=(MapNode)GameData.getInstance().getAcupointList().get(12);
		
		acupointItems[18].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointOn, "SUBPAGE_IMG", true,getContext2());
		acupointItems[18].first=(MapNode)GameData.getInstance().getAcupointList().get(12);
		acupointItems[18].second=(MapNode)GameData.getInstance().getAcupointList().get(13);
		
		acupointItems[19].image=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointGh, "SUBPAGE_IMG", true,getContext2());
		acupointItems[19].first=(MapNode)GameData.getInstance().getAcupointList().get(6);
		acupointItems[19].second=(MapNode)GameData.getInstance().getAcupointList().get(7);
		

		// Checked only after all twenty pairs have both nodes set, so each check sees a complete
		// pair.
		for(int m=0;m<acupointItems.length;m++)
		{
			acupointItems[m].checkMatch();
		}
		
		// init cards
		for (int i = 0; i < cards.length; i++) 
		{
			// Throws if fewer than fifteen nodes were added through addCard; any element that is
			// not a MapNode fails the cast.
			MapNode node=(MapNode)items.get(i);
			// Cards are rebuilt on every onShow, replacing any previous card objects and their
			// state.
			cards[i] = new CardAcpoint();
			cards[i].setContext(this.getContext2());			
			// The card's points are the node's children, with the node itself kept as the card's
			// data.
			cards[i].points=node.getChildren();
			cards[i].data=node;
			cards[i].normalImage=cardBgBitmap;
			cards[i].pressedImage=cardHoverBitmap;
			cards[i].disabledImage=cardSelectedBitmap;
			cards[i].initResources();
			// Absolute position is fixed at onShow time from the current page origin; a later move
			// of the page is not passed on here.
			cards[i].setX(getPosX() + cardPositions[i][0]);
			cards[i].setY(getPosY() + cardPositions[i][1]);	
			// Every card holds the same pair array as this page, so a change made through one card
			// is seen by the others and by onDraw.
			cards[i].items=acupointItems;
			cards[i].menu=parentMenu;
			// The parent refreshes the card only after all its fields, including items and menu,
			// have been set.
			parentMenu.refreshCards(cards[i]);
		}
		
		//字幕			
		cardIcons[0]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontShengfen,"SUBPAGE_IMG",true,getContext2());
		// Captions are loaded after the cards and are only read by onDraw, which pairs caption i
		// with card i.
		cardIcons[1]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontYutang,"SUBPAGE_IMG",true,getContext2());
		cardIcons[2]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontZigong,"SUBPAGE_IMG",true,getContext2());
		cardIcons[3]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontYinjiao,"SUBPAGE_IMG",true,getContext2());
		cardIcons[4]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontXuanji,"SUBPAGE_IMG",true,getContext2());
		cardIcons[5]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontShuigou,"SUBPAGE_IMG",true,getContext2());
		cardIcons[6]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontChengjian,"SUBPAGE_IMG",true,getContext2());
		cardIcons[7]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontShangxing,"SUBPAGE_IMG",true,getContext2());		
		cardIcons[8]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontTiantu,"SUBPAGE_IMG",true,getContext2());
		cardIcons[9]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontLianquan,"SUBPAGE_IMG",true,getContext2());
		cardIcons[10]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontSujuan,"SUBPAGE_IMG",true,getContext2());
		cardIcons[11]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontRuiduan,"SUBPAGE_IMG",true,getContext2());
		cardIcons[12]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontHuagai,"SUBPAGE_IMG",true,getContext2());
		cardIcons[13]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontSehngting,"SUBPAGE_IMG",true,getContext2());
		cardIcons[14]=BitmapDrawer.getCachedBitmap(UiResourceNames.menuacupointFolder+UiResourceNames.menuacupointFontQiangding,"SUBPAGE_IMG",true,getContext2());

	}

	/**
	 * Nothing changes per frame; state is rebuilt in onShow and changed only through the touch
	 * handlers.
	 */
	@Override
	public void onUpdate() 
	{
		
	}

	/**
	 * Nothing is released here; bitmaps come from the shared cache and the cards stay in place
	 * until the next onShow.
	 */
	@Override
	public void onDestroy() 
	{
		
	}

}
