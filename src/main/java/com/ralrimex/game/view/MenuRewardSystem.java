/*
 * Shows a reward popup centred on an 800 by 480 layout: text lines for the gold, silver, spirit
 * and ticket amounts, then a clipped, scrollable column of CardReward entries, then a confirm
 * button that closes the page. The caller fills the amount fields and rewardItems before showing
 * the page. onShow turns the positive amounts into text and fixes the geometry. The card list and
 * its ScrollController are rebuilt from rewardItems whenever needsRefresh is set. Press, release
 * and tap events inside the clip rectangle go to every card, while scroll and fling events move
 * the shared scroller whose offset onDraw adds to each card's y.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuRewardSystem extends SubViewInterface {
   /**
    * The four amounts are read only in onShow, and only values above 0 produce a text line, so
    * they must be set before the page is shown.
    */
   public int silverAmount;
   private Bitmap background;
   public int goldAmount;
   public int spiritAmount;
   public int ticketAmount;
   /**
    * Holds one CardReward view per entry of rewardItems, in the same order. onShow creates it
    * empty, and each layout clears and refills it.
    */
   private Vector rewardCards;
   private Vector rewardTexts;
   /**
    * Set by the caller after rewardItems changes. onUpdate clears it and rebuilds the cards on the
    * next update.
    */
   public boolean needsRefresh;
   private int scrollSpeed = 30;
   /**
    * layoutRewards casts each element to com.ralrimex.game.model.GameData, so an element of any
    * other type throws ClassCastException.
    */
   public Vector rewardItems;
   private SpriteItem closeButton;

   
   private SyRectF clipRect;
   /**
    * Replaced by a new instance on every layout, so the previous scroll offset is discarded.
    */
   private ScrollController scroller;

   private void layoutRewards()
   {
      if (this.rewardCards != null)
         this.rewardCards.clear();

      // This gives the same number as size(), and an empty list yields zero cards.
      int count = this.rewardItems.size() > 0 ? rewardItems.size() : 0;
      for (int i = 0; i < count; ++i) {
         com.ralrimex.game.model.GameData item = (com.ralrimex.game.model.GameData) this.rewardItems.get(i);
         CardReward card = new CardReward();
         card.item = item;
         card.setContext(getContext2());
         card.init();
         this.rewardCards.add(card);
      }

      this.scroller = new ScrollController();
      this.scroller.setFlingSpeed(scrollSpeed);
      this.scroller.setContentArea(this.clipRect);
      // Up to four cards fit the 270-pixel clip window without scrolling. Each extra card adds 70
      // pixels of travel on top of a 20-pixel base, so 6 cards give 20 + 2 * 70 = 160.
      if (this.rewardCards.size() > 4)
         this.scroller.setMoveRange(20 + (this.rewardCards.size() - 4) * 70);
      else
         this.scroller.setMoveRange(0);
   }

   @Override
   public void onDraw(Canvas canvas)
   {
      BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);

      // The lines fill a two-by-two grid. Entries 0 and 1 go in the left column and entries 2 and
      // 3 in a column 150 pixels to the right, with rows 30 pixels apart, so i = 3 lands at (x +
      // 184, y + 138). Which amount sits where depends on which amounts were positive in onShow.
      for (int i = 0; i < this.rewardTexts.size(); ++i) {
         int _x = 0;
         int _y = i;
         if (i > 1) {
            _x = 150;
            _y -= 2;
         }
         TextRenderer.drawGravityText(paint, canvas, (String) this.rewardTexts
               .get(i), getX() + 34 + _x, getY() + 108 + _y * 30, null, 0, 0,
               36);
      }

      // The save/restore pair limits clipping to the cards, so the close button and the base-class
      // drawing are not cut off.
      canvas.save();
      canvas.clipRect(this.clipRect.getRect());
      for (int i = 0; i < this.rewardCards.size(); ++i) {
         CardReward card = (CardReward) this.rewardCards.get(i);
         card.setX(getX() + 34);
         // Each card's slot is its own offsetY plus a 6-pixel gap, shifted by the scroller's
         // current offset.
         card.setY(getY() + 145 + i * (card.getOffsetY() + 6)
               + this.scroller.getOffsetY());
         card.draw(canvas, paint);
      }
      canvas.restore();
      this.closeButton.draw(canvas, paint);
      super.draw(canvas, paint);
   }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float dx, float dy)
  {
      
      this.scroller.onFling(e1, e2, dx, dy);
      return false;
  }

  @Override
  public boolean onTouchDown(MotionEvent event)
  {
      int i = this.rewardCards.size();
      // Cards get the press only if it starts inside the list window. The base class gets it
      // either way.
      if (this.clipRect.contains(event.getX(), event.getY())) {
          for (int j = 0; ; j++){
            if (j >= i)
              break;
            ((CardReward)this.rewardCards.get(j)).onTouchDown(event);
          }
      }
      super.onPress(event);
      return false;
   }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy)
  {
      this.scroller.onScroll(e1, e2, dx, dy);
      return false;
  }

  @Override
  public boolean onTouchUp(MotionEvent event)  {
      
      int i = this.rewardCards.size();
      if (this.clipRect.contains(event.getX(), event.getY()))
         for (int j = 0; ; j++) {
            if (j >= i)
               break;
           ((CardReward)this.rewardCards.get(j)).onTouchUp(event);
          }
      super.onRelease(event, this);
      return false;
  }

  @Override
  public boolean onTap(MotionEvent event)
  {
      int i = this.rewardCards.size();
      // Taps outside the list window are not given to the cards. The close button is still checked
      // on every tap, and the base-class outside-touch handling runs after both checks.
      if (this.clipRect.contains(event.getX(), event.getY()))
         for (int j = 0; ; j++) {
            if (j >= i)
               break;
             ((CardReward)this.rewardCards.get(j)).onItemClick(event);
            }
      if (this.closeButton.onTap(event.getX(), event.getY()))
         GameView.getInstance().closePage(this);
    
      super.onOutsideTouch(event, this);
      return false;
  }

  @Override
  public void onLongPress(MotionEvent event){}
   

  @Override
  public boolean onDoubleTap(MotionEvent event) {
      return false;
  }

  @Override
  public void onShowPress(MotionEvent event)
  {
      int i = this.rewardCards.size();

      // Unlike the other handlers, this passes the event to all cards wherever it happens.
      for (int j = 0; ; j++) {
         if (j >= i)
            break;

          ((CardReward)this.rewardCards.get(j)).onTouchMove(event);
      }
      
  }

  @Override
  public void onShow()
  {
      // Only layoutRewards builds the cards and the scroller, and it runs from onUpdate once
      // needsRefresh is set. onDraw and the touch handlers read both.
      this.rewardCards = new Vector();

      this.background = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
            + UiResourceNames.rewardSystemBg, "SUBPAGE_IMG", true,this.getContext2());

      // Subtraction binds before the shift, so this is (800 - width) / 2, centring the page. A
      // background 400 pixels wide gives x = 200.
      setX(800 - this.background.getWidth() >> 1);
      setY(480 - this.background.getHeight() >> 1);
      setWidth(this.background.getWidth());
      setHeight(this.background.getHeight());

      this.closeButton = new SpriteItem();
      this.closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
            + UiResourceNames.confirmButtonImg, "SUBPAGE_IMG", true, this.getContext2()));
      this.closeButton.setBaseX(getX() + 140);
      this.closeButton.setBaseY(getY() + 422);

      this.rewardTexts = new Vector();
      // Lines are added in the fixed order gold, silver, spirit, tickets, with zero amounts
      // skipped.
      if (this.goldAmount > 0)
         this.rewardTexts.add(String.format(getContext2().getString(
               R.string.xxtx_menureward_huangjin), goldAmount));
      if (this.silverAmount > 0)
         this.rewardTexts.add(String.format(getContext2().getString(
               R.string.xxtx_menureward_yinliang), silverAmount));
      if (this.spiritAmount > 0)
         this.rewardTexts.add(String.format(getContext2().getString(
               R.string.xxtx_menureward_qihai), spiritAmount));
      if (this.ticketAmount > 0)
         this.rewardTexts.add(String.format(getContext2().getString(
               R.string.xxtx_menureward_dianquan), ticketAmount));

      // The list window runs from x + 34 to x + 358 and from y + 150 to y + 420, which makes it
      // 270 pixels tall.
      this.clipRect = new SyRectF(getX() + 34, getY() + 150, getX() + 358,
            getY() + 140 + 280);
      super.init(true, false, UiResourceNames.closeButtonDir+ UiResourceNames.closeButtonImg, UiResourceNames.closeButtonDir+ UiResourceNames.closeButtonPressedImg,319, 7);
  }

  @Override
  public void onUpdate()
  {
      // Every card is updated on each onUpdate call, before any rebuild.
      for (int i = 0; i < this.rewardCards.size(); ++i)
         ((CardReward) this.rewardCards.get(i)).update();

      if (this.needsRefresh) {
         // The flag is cleared before the rebuild, so each request causes exactly one layout.
         this.needsRefresh = false;
         layoutRewards();
      }
  }

  @Override
  public void onDestroy()
  {
      
  }

   
}
