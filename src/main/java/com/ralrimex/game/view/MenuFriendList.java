/*
 * Shows a centered, scrollable list of the player's friends and passes the chosen friend's name to
 * whichever sending or mail page is open. onShow builds one card per friend from GameData's friend
 * list, skipping relation 1; when a MenuSendFlower or MenuSendJuHua page is open it keeps only
 * level 1 or level 0 friends. A tap that a card accepts writes the friend's playerName into the
 * first open page among MenuSendYouQZZ, MenuSendFlower, MenuWriteMail and MenuSendJuHua, then
 * closes this panel. Scroll and fling drive the ScrollController, whose offset positions the cards
 * when drawing.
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
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SyRectF;

import java.util.Vector;

public class MenuFriendList extends SubViewInterface
{
    private Bitmap background;
    private Bitmap titleBitmap;
    /**
     * Visible window of 162 by 333 pixels, 140 right and 50 below the base point; used for
     * clipping and scroller bounds, but touches are not filtered by it.
     */
    private SyRectF clipBounds;
    private ScrollController scroller;
    /**
     * Card origin at panel x and panel y plus 12; cards are drawn a further 50 pixels down.
     */
    private int baseX;
    private int baseY;
    private int scrollSpeed = 30;
    private Vector cards;
    
	@Override
	public void onDraw(Canvas canvas)
	{
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(), getPosY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, titleBitmap, getPosX()+(background.getWidth()>>1)+13, getPosY()+7, 17);
		
		canvas.save();
		canvas.clipRect(clipBounds.getRect());
		for (int i = 0; i < this.cards.size(); i++)
		{
			CardFriendList card = (CardFriendList) this.cards.get(i);
			card.setX(baseX);
			// Each row is card height plus 5 pixels below the one before, shifted by the scroll
			// offset.
			card.setY(this.scroller.getOffsetY()+50+baseY+i*(5+card.getOffsetY()));
			card.drawContent(canvas, paint);
		}
		canvas.restore();
		super.draw(canvas, paint);
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}
	/**
	 * Every card gets each touch wherever it lands; the cards themselves decide if it concerns
	 * them.
	 */
	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		for (int i = 0; i < this.cards.size(); i++)
		{
			((CardFriendList) this.cards.get(i)).onTouchDown(event);
		}
		super.onPress(event);
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		scroller.onFling(e1, e2, velocityX, velocityY);
		return false;
	}
	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		for (int i = 0; i < this.cards.size(); i++)
		{
			((CardFriendList) this.cards.get(i)).onTouchMove(event);
		}
		super.onRelease(event, this);
		return false;
	}
	/**
	 * Cards are tried in order and only the first whose handleClick returns true is acted on;
	 * later cards never see the tap. The page checks are exclusive, so at most one page gets the
	 * name, and the panel closes even when none of them is open. If no card accepts, the tap goes
	 * to outside-touch handling.
	 */
	@Override
	public boolean onTap(MotionEvent event)
	{
		for (int i = 0; i < this.cards.size(); i++)
		{
			CardFriendList card = (CardFriendList) this.cards.get(i);
			if (!card.handleClick(event))
			{
				continue;
							
			}
			
			//将所选好友的名字交给当前打开的赠送页面
			if(GameData.getInstance().findPage("MenuSendYouQZZ")!=null)
			{
				MiscUtil.logInfo(getClass(), "--------menuSendYQZZ");
				MenuSendYouQZZ menuSendYQZZ=(MenuSendYouQZZ)GameData.getInstance().findPage("MenuSendYouQZZ");
				menuSendYQZZ.message=card.friend.playerName;
				menuSendYQZZ.refresh=true;
			}
			//赠送鲜花页面
			else if(GameData.getInstance().findPage("MenuSendFlower")!=null){
				MiscUtil.logInfo(getClass(), "--------menuSendFlower");
				MenuSendFlower msf = (MenuSendFlower)GameData.getInstance().findPage("MenuSendFlower");
				msf.inputText = card.friend.playerName;
				msf.refreshFlag=true;
			}
			//写邮件页面，将此人的名字作为收件人
			else if(GameData.getInstance().findPage("MenuWriteMail")!=null)
			{
				MenuWriteMail mwm=(MenuWriteMail)GameData.getInstance().findPage("MenuWriteMail");
				MiscUtil.logInfo(getClass(), "--------menuWriteMail");
				// Unlike the other three pages, no refresh flag is set here.
				mwm.recipientName=card.friend.playerName;
			}
			//赠送菊花页面
			else if (GameData.getInstance().findPage("MenuSendJuHua") != null)
			{
				MenuSendJuHua msj = (MenuSendJuHua)GameData.getInstance().findPage("MenuSendJuHua");
				msj.sendTarget = card.friend.playerName;
				msj.needsRefresh = true;
			}
			
			onClose(this);
			return false;
		}
		super.onOutsideTouch(event, this);
		return false;
	}
	@Override
	public void onLongPress(MotionEvent event)
	{
		for (int i = 0; i < this.cards.size(); i++)
		{
			((CardFriendList) this.cards.get(i)).onTouchCancel(event);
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
		for (int i = 0; i < this.cards.size(); i++)
		{
			((CardFriendList) this.cards.get(i)).onTouchEnd(event);
		}
	}
	@Override
	public void onShow()
	{
		this.background = BitmapDrawer.getCachedBitmap(UiResourceNames.FRIEND_LIST_DIR+UiResourceNames.FRIEND_LIST_BACKGROUND, "SUBPAGE_IMG", true, getContext2());
		this.titleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.FRIEND_LIST_DIR+UiResourceNames.FRIEND_LIST_TITLE, "SUBPAGE_IMG", true, getContext2());
		setX((800 - this.background.getWidth()) >> 1);
		setY((480 - this.background.getHeight()) >> 1);
		setWidth(this.background.getWidth());
		setHeight(this.background.getHeight());
		this.cards = new Vector();
		baseX = getPosX();
		baseY = getPosY()+12;
		
		this.scroller = new ScrollController();
		this.scroller.setFlingSpeed((float)scrollSpeed);
		this.clipBounds = new SyRectF(baseX+140, baseY+50, baseX+302, baseY+383);
		this.scroller.setContentArea(this.clipBounds);
		
		// With an empty friend list count stays 0, no cards are built and setMoveRange is never
		// called.
		int count = 0;
		if (GameData.getInstance().getFriendList().size()>0)
		{
			count = GameData.getInstance().getFriendList().size();
		}
		if (count > 0)
		{
			for (int i = 0; i < count; i++)
			{
				Player friend = (Player) GameData.getInstance().getFriendList().get(i);
				//跳过 relation 为 1 的好友
				if (friend.relation != 1)
				{
					// Flower and JuHua pages restrict the list by level; any other context keeps
					// every friend not skipped above.
					if (GameData.getInstance().findPage("MenuSendFlower")!=null)
					{
						MiscUtil.logInfo(getClass(), ">>>>>>>friend.gender " + friend.level);
						if (friend.level == 1)
						{
							CardFriendList card = new CardFriendList();
							card.setContext(this.getContext2());
							card.friend = friend;
							card.loadResources();
							cards.add(card);
						}
					}
					else if (GameData.getInstance().findPage("MenuSendJuHua") != null)
					{
						if (friend.level == 0)
						{
							CardFriendList card = new CardFriendList();
							card.setContext(this.getContext2());
							card.friend = friend;
							card.loadResources();
							cards.add(card);
						}
					}
					else
					{
						CardFriendList card = new CardFriendList();
						card.setContext(this.getContext2());
						card.friend = friend;
						card.loadResources();
						cards.add(card);
					}	
				}		
				
				// The range is recomputed after each friend. Up to eight cards need no scrolling;
				// beyond that it uses the total friend count rather than the cards kept, e.g. 12
				// friends with card height 60 give (5+60)*(12-8) = 260.
				if (this.cards.size()<8)		
				{		
					this.scroller.setMoveRange(0);
				}
				else
				{		
					this.scroller.setMoveRange((5+((CardFriendList) this.cards.get(0)).getOffsetY())*(count-8));
				}
			}
		}
		
		
		super.init(true, false, UiResourceNames.CLOSE_BUTTON_DIR+UiResourceNames.CLOSE_BUTTON_NORMAL, UiResourceNames.CLOSE_BUTTON_DIR+UiResourceNames.CLOSE_BUTTON_PRESSED, 178, 7);
	}
	@Override
	public void onDestroy()
	{
	}
	/**
	 * Every card gets onRelease each frame, then the scroller offset advances.
	 */
	@Override
	public void onUpdate()
	{
		
		for (int i = 0; i < this.cards.size(); i++)
		{
			((CardFriendList) this.cards.get(i)).onRelease();
		}
					
		
		// update offset if need
		scroller.updateOffset();
	}
	
}
