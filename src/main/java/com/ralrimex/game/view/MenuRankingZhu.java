/*
 * Shows a ranking table in a frame centred on an 800x480 screen: a scrolling, clipped list of
 * ranking cards, with a title and header row that depend on mode. onShow must run first, because
 * it loads the bitmaps and creates the scroller, the list area and the card vector that every
 * other method uses. setItems then dirty = true makes the next onUpdate rebuild one card per
 * Player. onUpdate also advances the scroller, and onDraw reads its offset to place the cards.
 * Gestures inside the list area are passed to every card, and flings and scrolls go to the
 * scroller.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SyRectF;

import java.util.Vector;

/**
 * 排行榜视图
 * @category Viewer
 */
public class MenuRankingZhu extends SubViewInterface
{
	/**
	 * Frame bitmap; its size becomes the view's size and sets the centring in onShow.
	 */
	private Bitmap background;
	/**
	 * Top-left of the list area in screen coordinates; every card gets left as its x and top as
	 * its base y.
	 */
	private int left, top;
	
	/**
	 * Values 1 to 5 select the title and header layout in onDraw, and become each card's style in
	 * rebuildCards. Any other value draws no title or header.
	 */
	public int mode = 1;
	
	/**
	 * Visible list rectangle, 748x275 from (left, top); it clips the cards and filters touch
	 * events.
	 */
	private SyRectF area;
	
	/**
	 * 输入的数据
	 */
	private Vector items;

	/**
	 * 滚屏控制
	 */
	private ScrollController scroller;
	
	/**
	 * 表头文字图集,共14格
	 */
	private Bitmap digitSheet;
	/**
	 * Cells are stacked vertically, so a cell is as wide as the whole sheet.
	 */
	private int cellWidth;
	private int cellHeight;
	
	/**
	 * 表头最后一项
	 */
	private Bitmap endBadge;
	
	/**
	 * 卡片列表
	 */
	private Vector cards;
	
	/**
	 * 各模式标题
	 */
	private Bitmap modeTitle1;
	private Bitmap modeTitle2;
	private Bitmap modeTitle3;
	private Bitmap modeTitle4;
	private Bitmap modeTitle5;
	
	/*
	 * 重新安排卡片
	 */
	public Boolean dirty = false;
	/**
	 * Needs onShow and setItems to have run first, because scroller, cards and items are
	 * dereferenced. The scroll is reset so that a shorter new list does not open scrolled past its
	 * end. Cards take the current mode when they are built, so a mode change shows only after
	 * dirty is set again.
	 */
	private void rebuildCards()
	{
		if (cards != null) cards.clear();
		
		scroller.resetScroll();
		
		int count = items.size();
		Player r = null;
		CardRankingZhu stats = null;
		
		for (int i = 0; i < count; i ++)
		{
			r = (Player) items.get(i);
		
			stats = new CardRankingZhu();
			stats.setContext(getContext2());
			stats.rankData = r;
			stats.position = i;
			stats.style = mode;
			stats.loadResources();
			cards.add(stats);
		}
		

		// With fewer than 5 cards there is no scrolling. Otherwise the range is one row per card
		// past the fifth at the same pitch onDraw uses; eight 60-pixel cards give (60 + 5) * 3 = 195.
		if (cards.size() < 5)
			scroller.setMoveRange(0);
		else
			scroller.setMoveRange((((CardRankingZhu)cards.get(0)).getOffsetY() + 5) * (cards.size() - 5));
	}
	
	/**
	 * 渲染函数
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		/*
         * 背景框
         */
		BitmapDrawer.drawAligned(canvas, paint, this.background, getX(), getY(), 20);
        
        // The save, clip and restore limit only the cards to the list area. A card scrolled above
        // or below the area is cut off, while the title and header drawn afterwards are not.
        canvas.save();
        
        canvas.clipRect(area.getRect());
        
        for (int i = 0;i < cards.size(); i++)
        {
        	CardRankingZhu r = (CardRankingZhu)cards.get(i);
        	r.setX(left);
        	// Rows are spaced by the card's getOffsetY plus 5 pixels, shifted by the scroll
        	// offset. With a value of 60 and no scroll, card 2 is placed at top + 130.
        	r.setY(scroller.getOffsetY() + top + (r.getOffsetY() + 5) * i);
        	r.draw(canvas, paint);
        }
        
        canvas.restore();
        
        // Used only by mode 1.
        final int digitLeftOffset = 60;
        
        /*
         * 画标题,排行榜模式固定的标志文字
         */
        switch (mode)
        {
        case 1:
        	// x is the frame's horizontal centre (getX + width / 2). The title uses anchor 17
        	// where the other calls use 20.
        	BitmapDrawer.drawAligned(canvas, paint, modeTitle1, getX() + (background.getWidth() >> 1), getY() + 7, 17);
        	
        	// Mode 1 takes header cells 0 to 4 at a 100-pixel pitch, from x + 60 to x + 460. The
        	// end badge follows at x + 560.
        	for (int i =0 ;i < 5; i ++)
        	{
        		BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + digitLeftOffset + i * 100, getY() + 105, 0, i * cellHeight, cellWidth, cellHeight, 20);
        	}
        	BitmapDrawer.drawAligned(canvas, paint, endBadge, getX() + digitLeftOffset + 500, getY() + 105,  20);
        	break;
        case 2:
        	BitmapDrawer.drawAligned(canvas, paint, modeTitle2, getX() + (background.getWidth() >> 1), getY() + 7, 17);
        	
        	// Mode 2 places six header cells at x + 50, 145, 240, 322, 425 and 519. It uses cell 7
        	// in the fourth column, which shifts cells 3 and 4 one column right.
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 , getY() + 105, 0, 0, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95, getY() + 105, 0, cellHeight, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95, getY() + 105, 0, cellHeight * 2, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95 + 82, getY() + 105, 0, cellHeight * 7, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95 + 82 + 103 , getY() + 105, 0, cellHeight * 3, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95 + 82 + 103 + 94, getY() + 105, 0, cellHeight * 4, cellWidth, cellHeight, 20);
        	
        	BitmapDrawer.drawAligned(canvas, paint, endBadge, getX() + 595, getY() + 105,  20);
        	break;
        case 3:
        	BitmapDrawer.drawAligned(canvas, paint, modeTitle3, getX() + (background.getWidth() >> 1), getY() + 7, 17);
        	
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 , getY() + 105, 0, 0, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95, getY() + 105, 0, cellHeight, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95, getY() + 105, 0, cellHeight * 2, cellWidth, cellHeight, 20);
        	// Mode 3 uses cells 0 to 4 in order, then cell 9 at x + 515 (15 + 500).
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95 + 82, getY() + 105, 0, cellHeight * 3, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95 + 82 + 103 , getY() + 105, 0, cellHeight * 4, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 15 + 500, getY() + 105, 0, cellHeight * 9, cellWidth, cellHeight, 20);
        	
        	BitmapDrawer.drawAligned(canvas, paint, endBadge, getX() + 595, getY() + 105,  20);
        	break;
        case 4:
        	BitmapDrawer.drawAligned(canvas, paint, modeTitle4, getX() + (background.getWidth() >> 1), getY() + 7, 17);
        	
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 , getY() + 105, 0, 0, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95, getY() + 105, 0, cellHeight, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95, getY() + 105, 0, cellHeight * 2, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95 + 82, getY() + 105, 0, cellHeight * 3, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95 + 82 + 103 , getY() + 105, 0, cellHeight * 4, cellWidth, cellHeight, 20);
        	// Same as mode 3 except that the sixth header cell is cell 10.
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 15 + 500, getY() + 105, 0, cellHeight * 10, cellWidth, cellHeight, 20);
        	
        	BitmapDrawer.drawAligned(canvas, paint, endBadge, getX() + 595, getY() + 105,  20);
        	break;
        case 5:
        	BitmapDrawer.drawAligned(canvas, paint, modeTitle5, getX() + (background.getWidth() >> 1), getY() + 7, 17);
        	
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 , getY() + 105, 0, 0, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95, getY() + 105, 0, cellHeight, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95, getY() + 105, 0, cellHeight * 2, cellWidth, cellHeight, 20);
        	// Mode 5 puts cell 12 in the fourth column, like mode 2 does with cell 7. Its last
        	// cell sits at x + 515 instead of 519.
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95 + 82, getY() + 105, 0, cellHeight * 12, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95 + 82 + 103 , getY() + 105, 0, cellHeight * 3, cellWidth, cellHeight, 20);
        	BitmapDrawer.drawClipped(canvas, paint, digitSheet, getX() + 50 + 95 + 95 + 82 + 103 + 90, getY() + 105, 0, cellHeight * 4, cellWidth, cellHeight, 20);
        	
        	BitmapDrawer.drawAligned(canvas, paint, endBadge, getX() + 595, getY() + 105,  20);
        	break;
        }
 
        // Called last, so whatever the base class draws appears on top of the table.
        super.draw(canvas, paint);
	}

	/**
	 * 设置输入的源
	 */
	public void setItems(Vector i)
	{
		// Keeps the reference only; nothing is rebuilt until dirty is set and onUpdate runs.
		items = i;
	}

	/**
	 * 滚屏
	 */
	private int scrollLimit = 30;
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		// Fling and scroll go to the scroller without the area check the other gestures use.
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e)
	{
		// Events outside the list area reach no card.
		if (area.contains(e.getX(),e.getY()))
		{
			for (int i = 0; i < cards.size(); i ++)
			{
				((CardRankingZhu)cards.get(i)).onTouchDown(e);
			}
		}
		
		// Runs whether or not the press hits the list, so base-class press handling sees every
		// press.
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e)
	{
		if (area.contains(e.getX(),e.getY()))
		{
			for (int i = 0; i < cards.size(); i ++)
			{
				((CardRankingZhu)cards.get(i)).onTouchMove(e);
			}
		}
		
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e)
	{
		if (area.contains(e.getX(),e.getY()))
		{
			for (int i = 0; i < cards.size(); i ++)
			{
				((CardRankingZhu)cards.get(i)).onTouchUp(e);
			}
		}
	
		super.onOutsideTouch(e, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		if (area.contains(e.getX(),e.getY()))
		{
			for (int i = 0; i < cards.size(); i ++)
			{
				((CardRankingZhu)cards.get(i)).onTouchCancel(e);
			}
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
		if (area.contains(e.getX(),e.getY()))
		{
			for (int i = 0; i < cards.size(); i ++)
			{
				((CardRankingZhu)cards.get(i)).onTouchRelease(e);
			}
		}
	}
	
	/**
	 * 载入界面的资源
	 */
	@Override
	public void onShow()
	{ 
		// 背景框
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.subpageDir + UiResourceNames.rankingFrame, "SUBPAGE_IMG", true, getContext2());
		
		this.setInitialized(true); 
		// Subtraction binds tighter than >>, so this is (800 - width) / 2. A 700-pixel-wide frame
		// lands at x = 50.
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());

		// 标题
		modeTitle1 = BitmapDrawer.getCachedBitmap(UiResourceNames.rankingDir + UiResourceNames.rankingTitle1, "SUBPAGE_IMG", true, getContext2());
		modeTitle2 = BitmapDrawer.getCachedBitmap(UiResourceNames.rankingDir + UiResourceNames.rankingTitle2, "SUBPAGE_IMG", true, getContext2());
		modeTitle3 = BitmapDrawer.getCachedBitmap(UiResourceNames.rankingDir + UiResourceNames.rankingTitle3, "SUBPAGE_IMG", true, getContext2());
		modeTitle4 = BitmapDrawer.getCachedBitmap(UiResourceNames.rankingDir + UiResourceNames.rankingTitle4, "SUBPAGE_IMG", true, getContext2());
		modeTitle5 = BitmapDrawer.getCachedBitmap(UiResourceNames.rankingDir + UiResourceNames.rankingTitle5, "SUBPAGE_IMG", true, getContext2());
		
		// 表头文字图
		digitSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.rankingDir + UiResourceNames.rankingHeaderLabels, "SUBPAGE_IMG", true, getContext2());
		// The sheet holds 14 equal rows; row k starts at k * cellHeight. A 420-pixel sheet gives
		// 30-pixel rows.
		cellWidth = digitSheet.getWidth(); cellHeight = digitSheet.getHeight() / 14;
		
		// 表头最后一项
		endBadge = BitmapDrawer.getCachedBitmap(UiResourceNames.iconDir + UiResourceNames.headerEndIcon, "SUBPAGE_IMG", true, getContext2());
		
		int marginLeft,marginTop;
		// The list starts 132 pixels below the frame top, under the header row drawn at y + 105. A
		// frame at (50, 40) gives left = 78 and top = 172.
		marginLeft = 28; marginTop = 132;
		
		// 计算区域
		left = getX() + marginLeft; top = getY() + marginTop;

		// 滚屏控制,卡片控制
		scroller = new ScrollController();
		// scrollLimit (30) is passed as the scroller's fling speed.
		scroller.setFlingSpeed((float) this.scrollLimit);

		area = new SyRectF(left,   top, left +748, top +275);
		scroller.setContentArea(area);
		
		cards = new Vector();
		
		// The guide step is shown on opening only when the shared guide index equals 0x80.
		if (GameData.getInstance().guideIndex == 0x80)
		{
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		
		// Runs after the position and size are set. It passes the close-button images and their
		// placement at 746, 7 to the base class.
		super.init(true, false,UiResourceNames.buttonDir + UiResourceNames.closeButtonUp,
				UiResourceNames.buttonDir + UiResourceNames.closeButtonDown, 746, 7);		
	}
	
	/**
	 * 刷新卡片列表并更新滚动位置
	 */
	@Override
	public void onUpdate()
	{	
		// release is called on every existing card each update, before the dirty check. Cards
		// about to be discarded by a rebuild have therefore been released in the same update.
		for (int i = 0;i < cards.size(); i ++)
		{
			((CardRankingZhu)cards.get(i)).release();
		}
		
		// dirty is cleared before the rebuild, so one request causes exactly one rebuild.
		if (dirty) { dirty = false; rebuildCards();}
		
		// Runs every update after any rebuild, so a reset scroll position is in effect before the
		// next onDraw reads the offset.
		scroller.updateOffset();
	}


	@Override
	public void onDestroy() {
	}
}
