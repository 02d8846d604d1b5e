/*
 * Shows a scrollable list of VIP reward cards, with a claim button on one page type. onShow loads
 * the background, title and button, centres the panel on an 800x480 screen, and creates the card
 * list, clip rectangle and scroll controller. onUpdate moves the scroll offset each frame. When
 * needRefresh is set, it rebuilds one CardVipPrize per entry in prizes and picks the button bitmap
 * from canClaim. onDraw lays the cards out inside the clip area, and onTap sends the claim
 * request. onShow must run before the other callbacks, because it creates the objects they use.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.GuildEntry;
import com.ralrimex.net.ItemPairRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;

import java.util.Vector;

public class MenuVipPrize extends SubViewInterface {
  /**
   * Read only on page type 1: it picks the button bitmap during a refresh and decides whether a
   * button tap sends the claim request.
   */
  public boolean canClaim = false; // 是否可领取
  /**
   * onUpdate clears this flag and then rebuilds the cards from prizes.
   */
  public boolean needRefresh = false; // 是否需要刷新
  /**
   * Must be non-null and hold GuildEntry elements whenever needRefresh is set, because buildCards
   * casts each element.
   */
  public Vector prizes; // VIP奖励预览
  /**
   * 0 selects one title image; 1 selects the other title and also turns on drawing and tapping of
   * the claim button.
   */
  public int type; // 页面类型
  /**
   * Passed to the scroller only in onShow, so changing it afterwards has no effect.
   */
  private int scrollSpeed = 30; // 奖励列表滚动速度
  private Vector cards; // 奖励列表
  private Bitmap background; // 背景图
  private SpriteItem button; // 领取按钮
  private ScrollController scroller; // 奖励列表滚动控制
  private Bitmap title; // 标题图
  private SyRectF clipArea; // 奖励列表可显示区域

  // 初始化奖励列表项
  private void buildCards() {
    // Clearing first keeps repeated refreshes from piling duplicate cards onto the list.
    if (cards != null) {
      cards.clear();
    }
    int len = prizes.size();
    for (int i = 0; i < len; i++) {
      GuildEntry temp = (GuildEntry) prizes.get(i);
      CardVipPrize card = new CardVipPrize();
      card.variant = temp.index;
      card.type = type;
      card.state = temp.claimState;
      card.rewardData = new Vector();
      card.rewardData = temp.items;
      card.setContext(getContext2());
      card.setup();
      cards.add(card);
    }
    // Each card past the fifth adds 70 px of scroll range. For example, 8 prizes give (8 - 5) * 70
    // = 210, and five or fewer give 0.
    if (cards.size() > 5) {
      scroller.setMoveRange((len - 5) * 70);
    } else {
      scroller.setMoveRange(0);
    }
  }

  @Override
  public void onDraw(Canvas canvas) {

    BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20); // 绘制背景

    // 绘制标题
    BitmapDrawer.drawAligned(canvas, paint, title,
        getX() + (background.getWidth() >> 1), getY() + 7, 17);

    canvas.save();
    // Cards that are scrolled outside the rectangle from (x+20, y+60) to (x+780, y+410) are cut
    // off here.
    canvas.clipRect(clipArea.getRect()); // 裁切出内容显示区域
    for (int i = 0; i < cards.size(); i++) {
      CardVipPrize card = (CardVipPrize) cards.get(i);
      card.setX(getX() + 25);
      // Card i sits at getY()+65 plus i times (card height offset + 5), shifted by the scroller's
      // current offset. Positions are recomputed each frame, so scrolling needs no other state.
      card.setY(scroller.getOffsetY() + getY() + 65 + i
          * (card.getOffsetY() + 5));
      card.drawPrize(canvas, paint);
    }
    // Restoring before the button and the base drawing keeps them from being clipped to the list
    // area.
    canvas.restore();

    // 如果是领取奖励页面，则绘制领取按钮
    if (type == 1) {
      button.draw(canvas, paint);
    }

    // Drawn last so that the back button set up by init in onShow appears above the list and the
    // claim button.
    super.draw(canvas, paint);
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                         float velocityY) {
    // Fling and scroll gestures only feed the scroller; the offset changes take effect at the next
    // onUpdate.
    scroller.onFling(e1, e2, velocityX, velocityY); // 滚动事件
    return false;
  }

  @Override
  public boolean onTouchDown(MotionEvent event) {
    super.onPress(event);
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                          float distanceY) {
    scroller.onScroll(e1, e2, distanceX, distanceY); // 滚动事件
    return false;
  }

  @Override
  public boolean onTouchUp(MotionEvent event) {
    super.onRelease(event, this);
    return false;
  }

  @Override
  public boolean onTap(MotionEvent event) {
    /*
     * 点击事件
     */
    // 点击领取按钮
    if (type == 1) {
      // A claim request is sent only when the tap lands on the button and canClaim is true. A tap
      // while canClaim is false does nothing beyond the code below.
      if (button.onTap(event.getX(), event.getY())) {
        if (canClaim) {
          MiscUtil.logInfo(getClass(), ">>>>>>>>>> " + "领取");
          GameView.getInstance().sendRequest(
              new ItemPairRequest((short) 1542, 1, -1)); // 领取VIP奖励
        }
      }
    }
    // 点击奖励列表项
    for (int i = 0; i < cards.size(); i++) {
      CardVipPrize card = (CardVipPrize) cards.get(i);
      card.handleTouch(event);
    }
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
    /*
     * 加载图片
     */
    background = BitmapDrawer.getCachedBitmap(
        UiResourceNames.otherFolder30 + UiResourceNames.otherBackground4, "SUBPAGE_IMG",
        true, getContext2());
    setInitialized(true);
    // Centres the panel. For example, a 760-wide background gives x = (800 - 760) >> 1 = 20.
    setX(((800 - background.getWidth()) >> 1));
    setY(((480 - background.getHeight()) >> 1));
    setWidth(background.getWidth());
    setHeight(background.getHeight());

    if (type == 0) {
      title = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41
              + UiResourceNames.menuvipFont2, "SUBPAGE_IMG", true, getContext2());
    } else {
      title = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41
              + UiResourceNames.menuvipFont3, "SUBPAGE_IMG", true, getContext2());
    }

    button = new SpriteItem();
    button.setBitmap(BitmapDrawer.getCachedBitmap(
        UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonD, "SUBPAGE_IMG", true,
        getContext2()));
    // The button, the clip area and the back button are all placed relative to getX()/getY(), so
    // these lines must come after setX/setY.
    button.setBaseX(getX() + 345);
    button.setBaseY(getY() + 430);

    cards = new Vector();
    clipArea = new SyRectF(getX() + 20, getY() + 60, getX() + 780, getY() + 410);
    scroller = new ScrollController();
    scroller.setFlingSpeed(scrollSpeed);
    scroller.setContentArea(clipArea);
    // Places the back button at x = 800 - 34 - 20 = 746.
    super.init(true, false, UiResourceNames.otherFolder25
        + UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25
        + UiResourceNames.menuroleButtonBack2, 800 - 34 - 20, 7);
  }

  @Override
  public void onUpdate() {
    // Advances the scroll offset every frame, before any refresh is handled.
    scroller.updateOffset();
    if (needRefresh) {
      needRefresh = false;
      buildCards();
      // The button bitmap is swapped only on page type 1. Type 0 keeps the bitmap loaded in
      // onShow, but never draws it.
      if (type == 1) {
        if (canClaim) {
          button.setBitmap(BitmapDrawer.getCachedBitmap(
              UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonD,
              "SUBPAGE_IMG", true, getContext2()));
        } else {
          button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
              + UiResourceNames.menuprizeButtonD2, "SUBPAGE_IMG", true, getContext2()));
        }
      }
    }
  }

  @Override
  public void onDestroy() {

  }

}
