/*
 * Shows a gang build panel with a page and count line, a total value, two rate lines, a level
 * frame picked by currentPage, a clipped scrolling list of CardGangXiang rows built from
 * xiangList, three CardGangBuildShao cards built from gangMembers, and a button that sends flag
 * request 1654 when state is above 0. onShow loads every bitmap and string and creates xiangCards,
 * the rects and the scroller, so it must run before onUpdate or onDraw. Callers fill the public
 * fields and set needInit. The next onUpdate then builds the cards once, and every onUpdate
 * advances the scroller that fling and scroll gestures feed.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.GangMemberInfo;
import com.ralrimex.game.model.NoticeInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.FlagRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuGangBuildShao
  extends SubViewInterface
{
  public int buildLevel;
  private CardGangBuildShao[] buildCards;
  public int currentCount;
  /**
   * Zero-based: it is drawn as currentPage + 1 and used as the row of barSprite, so only 0 to 4
   * select a frame.
   */
  public int currentPage;
  /**
   * A fraction shown as a percentage; when it is 0 or less, a fixed placeholder text is drawn
   * instead.
   */
  public double extraRate;
  public Vector gangMembers;
  private Bitmap headerImage;
  public double rate;
  /**
   * A value of 0 draws the button gray, and any value above 0 lets a tap on it send the request.
   */
  public int state;
  public int totalCount;
  public int totalValue;
  public Vector xiangList;
  private Vector xiangCards;
  private Bitmap backgroundImage;
  private Bitmap barSprite;
  /**
   * One fifth of barSprite's height, since that sheet holds five stacked frames.
   */
  private int barFrameHeight;
  private int barFrameWidth;
  private SyRectF chartRect;
  private SpriteItem closeButton;
  private Bitmap iconImage;
  private Bitmap iconSheet;
  /**
   * One quarter of iconSheet's height, since that sheet is cut into four rows.
   */
  private int iconFrameHeight;
  private int iconFrameWidth;
  private int scrollStep = 30;
  private ScrollController scroller;
  private Bitmap slotBitmap;
  private SyRectF listClipRect;
  private String titleText;
  private String xiangLabel;
  private String label1;
  private String label2;
  private String percentPrefix;
  private String pagePrefix;
  private String pageSuffix;
  
  public boolean needInit;
  
  /**
   * Called from onUpdate after onShow has created xiangCards; replaces the list with one card per
   * xiangList entry and resets the scroll range.
   */
  private void rebuildXiangCards()
  {
    int i;
    if (xiangCards != null) {
      xiangCards.clear();
    }
    int j = xiangList.size();
    MiscUtil.logInfo(getClass(), ">>>>>>>> size " + j);
    for (i = 0; i < j; i++)
    {
      CardGangXiang xiang = new CardGangXiang();
      xiang.notice = ((NoticeInfo)xiangList.get(i));
      xiang.setContext(getContext2());
      xiang.load();
      xiangCards.add(xiang);
    }
    // the list only scrolls once it holds more than three entries
    if (j < 4) {
      scroller.setMoveRange(0);
    } else {
      // Each entry past the third adds 35 px of range; for example, 5 entries give 35 * 2 = 70.
      scroller.setMoveRange(35 * (j - 3));
    }
  }
  
  @Override
  public void onDraw(Canvas canvas)
  {
    BitmapDrawer.drawAligned(canvas, paint, backgroundImage, getX(), getY(), 20);
    BitmapDrawer.drawAligned(canvas, paint, headerImage, getX() + (backgroundImage.getWidth() >> 1), getY() + 2, 17);
    // The page is shown one-based; for example, currentPage 0, currentCount 3 and totalCount 10
    // give the prefix, 1, three spaces, the suffix and 3/10.
    TextRenderer.drawGravityText(paint, canvas, new StringBuilder(String.valueOf(pagePrefix)).append(currentPage + 1).append("   ").append(pageSuffix).append(currentCount).append("/").append(totalCount).toString(), getX() + 35, getY() + 42, Typeface.DEFAULT, 16, 0, 20);
    TextRenderer.drawGravityText(paint, canvas, titleText, getX() + 605, getY() + 41, Typeface.DEFAULT, 16, 0, 20);
    TextRenderer.drawGravityText(paint, canvas, "" + totalValue, getX() + 680, getY() + 46, Typeface.DEFAULT, 16, -63744, 20);
    // chartRect is recomputed every frame from the current position and spans 750 by 85 px.
    chartRect.set(getX() + 25, getY() + 65, getX() + 775, getY() + 150);
    paint.setColor(-2117528);
    paint.setAlpha(100);
    canvas.drawRect(chartRect.getRect(), paint);
    paint.reset();
    BitmapDrawer.drawAligned(canvas, paint, iconImage, getX() + 30, getY() + 70, 20);
    TextRenderer.drawGravityText(paint, canvas, xiangLabel, 40 + (getX() + iconImage.getWidth()), getY() + 75, Typeface.DEFAULT, 16, 0, 20);
    TextRenderer.drawGravityText(paint, canvas, label1, 40 + (getX() + iconImage.getWidth()), getY() + 100, Typeface.DEFAULT, 16, 0, 20);
    // rate is multiplied by 100 and concatenated as a double; for example, 0.5 becomes 50.0
    // followed by %.
    TextRenderer.drawGravityText(paint, canvas, percentPrefix + rate * 100.0D + "%", 140 + (getX() + iconImage.getWidth()), getY() + 100, Typeface.DEFAULT, 16, -13919479, 20);
    TextRenderer.drawGravityText(paint, canvas, label2, 40 + (getX() + iconImage.getWidth()), getY() + 125, Typeface.DEFAULT, 16, 0, 20);
    if (extraRate > 0.0D) {
      TextRenderer.drawGravityText(paint, canvas, percentPrefix + extraRate * 100.0D + "%", 140 + (getX() + iconImage.getWidth()), getY() + 125, Typeface.DEFAULT, 16, -13919479, 20);
    } else {
      TextRenderer.drawGravityText(paint, canvas, "暂未开放", 140 + (getX() + iconImage.getWidth()), getY() + 125, Typeface.DEFAULT, 16, -13919479, 20);
    }
    // barSprite is a vertical strip of five frames and the row drawn is currentPage, e.g.
    // currentPage 2 starts at 2 * barFrameHeight.
    BitmapDrawer.drawClipped(canvas, paint, barSprite, getX() + 650, getY() + 72, 0, currentPage * barFrameHeight, barFrameWidth, barFrameHeight, 20);
    // Always draws the fourth row, index 3, of iconSheet.
    BitmapDrawer.drawClipped(canvas, paint, iconSheet, getX() + 492, getY() + 155, 0, iconFrameHeight * 3, iconFrameWidth, iconFrameHeight, 20);
    for (int i = 0; i < 6; i++) {
      BitmapDrawer.drawAligned(canvas, paint, slotBitmap, this.getX() + 362, this.getY() + 172 + i * 50, 20);
    }
    // Integer division moves the list in whole 50 px rows; for example, an offset of 70 gives k =
    // 1 and -70 gives k = -1, since Java truncates toward zero.
    int k = this.scroller.getOffsetY() / 50;
    int i;
    canvas.save();
    // Clipping to listClipRect hides rows pushed outside the list area; the restore below must
    // follow so that later drawing is not clipped.
    canvas.clipRect(this.listClipRect.getRect());
    for (i = 0; i < this.xiangCards.size(); i++)
    {
      CardGangXiang xiang = (CardGangXiang)this.xiangCards.get(i);
      xiang.setX(this.getX() + 320);
      xiang.setY(this.getY() + k * 50 + 175 + i * xiang.getOffsetY());
      xiang.draw(canvas, this.paint);
    }
    canvas.restore();
    // buildCards stays null until an onUpdate runs with needInit set.
    if (this.buildCards != null) {
      for (i = 0; i < this.buildCards.length; i++)
      {
        this.buildCards[i].setWidth(this.getOffsetX());
        this.buildCards[i].setHeight(this.getOffsetY());
        this.buildCards[i].draw(canvas, this.paint);
      }
    }
    // the button is drawn grayed out while state is 0
    if (this.state == 0) {
      // The gray paint replaces this view's paint field and is reset after the button, so
      // super.draw gets a reset paint.
      this.paint = BitmapDrawer.getGrayPaint();
    }
    this.closeButton.draw(canvas, this.paint);
    this.paint.reset();
    // super.draw runs last, so whatever the base class draws sits on top of the panel.
    super.draw(canvas, this.paint);
  }
  
  @Override
  public boolean onTouchDown(MotionEvent event)
  {
    super.onPress(event);
    return false;
  }
  
  @Override
  public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
  {
    this.scroller.onFling(event1, event2, velocityX, velocityY);
    return false;
  }
  
  @Override
  public void onUpdate()
  {
    int i;
    if (this.needInit)
    {
      this.needInit = false;
      // Exactly three cards are made, so gangMembers needs at least three entries or Vector.get
      // throws.
      this.buildCards = new CardGangBuildShao[3];
      for (i = 0; i < this.buildCards.length; i++)
      {
        this.buildCards[i] = new CardGangBuildShao();
        this.buildCards[i].member = ((GangMemberInfo)this.gangMembers.get(i));
        this.buildCards[i].state = buildLevel;
        this.buildCards[i].setContext(this.getContext2());
        this.buildCards[i].loadResources();
        this.buildCards[i].setX(this.getX() + 25);
        // Cards are stacked 95 px apart from y + 155 using the position at build time; onDraw does
        // not move them.
        this.buildCards[i].setY(this.getY() + 155 + i * 95);
      }
      // rebuildXiangCards relies on the xiangCards and scroller created in onShow.
      rebuildXiangCards();
    }
    // Runs every frame, not just on the build pass.
    scroller.updateOffset();
  }
  
  @Override
  public void onLongPress(MotionEvent event) {}
  
  @Override
  public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
  {
    scroller.onScroll(event1, event2, distanceX, distanceY);
    return false;
  }
  
  @Override
  public void onShow()
  {
    backgroundImage = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.PANEL_PATH)).append(UiResourceNames.PANEL_BG).toString(), "SUBPAGE_IMG", true, getContext2());
    // Minus binds tighter than shift, so this is (800 - width) / 2; for example, a width of 780
    // places the panel at x = 10.
    setX(800 - backgroundImage.getWidth() >> 1);
    setY(480 - backgroundImage.getHeight() >> 1);
    setWidth(backgroundImage.getWidth());
    setHeight(backgroundImage.getHeight());
    setInitialized(true);
    headerImage = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.GANG_BUILD_PATH)).append(UiResourceNames.SHAO_TITLE).toString(), "SUBPAGE_IMG", true, getContext2());
    iconImage = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.GANG_BUILD_PATH)).append(UiResourceNames.SHAO_ICON).toString(), "SUBPAGE_IMG", true, getContext2());
    slotBitmap = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.PANEL_PATH)).append(UiResourceNames.LIST_SLOT).toString(), "SUBPAGE_IMG", true, getContext2());
    barSprite = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.GANG_BUILD_PATH)).append(UiResourceNames.LEVEL_FRAMES).toString(), "SUBPAGE_IMG", true, getContext2());
    barFrameWidth = barSprite.getWidth();
    barFrameHeight = (barSprite.getHeight() / 5);
    iconSheet = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.GANG_BUILD_PATH)).append(UiResourceNames.BUILD_FRAMES).toString(), "SUBPAGE_IMG", true, getContext2());
    iconFrameWidth = iconSheet.getWidth();
    iconFrameHeight = (iconSheet.getHeight() / 4);
    // Created here rather than in rebuildXiangCards, which only clears and refills it.
    xiangCards = new Vector();
    closeButton = new SpriteItem();
    closeButton.setBitmap(BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.SHAO_BUTTON_PATH)).append(UiResourceNames.SHAO_BUTTON).toString(), "SUBPAGE_IMG", true, getContext2()));
    // The button position is fixed from the position set above and is not updated later.
    closeButton.setBaseX(getX() + 665);
    closeButton.setBaseY(getY() + 105);
    titleText = getContext2().getResources().getString(R.string.xxtx_gangbuild);
    this.xiangLabel = getContext2().getResources().getString(R.string.xxtx_gangbuild_xiang);
    this.label1 = getContext2().getResources().getString(R.string.xxtx_gangbuild1);
    this.label2 = getContext2().getResources().getString(R.string.xxtx_gangbuild2);
    this.percentPrefix = getContext2().getResources().getString(R.string.xxtx_gangbuild3);
    this.pagePrefix = getContext2().getResources().getString(R.string.xxtx_gangbuild9);
    this.pageSuffix = getContext2().getResources().getString(R.string.xxtx_gangbuild11);
    this.chartRect = new SyRectF();
    this.listClipRect = new SyRectF();
    // The list area is 455 by 245 px and sits below the chart area drawn in onDraw.
    this.listClipRect.set(getX() + 320, getY() + 177, getX() + 775, getY() + 422);
    this.scroller = new ScrollController();
    this.scroller.setFlingSpeed(this.scrollStep);
    this.scroller.setContentArea(this.listClipRect);
    super.init(true, false, new StringBuilder(String.valueOf(UiResourceNames.CLOSE_BUTTON_PATH)).append(UiResourceNames.CLOSE_BUTTON_UP).toString(), new StringBuilder(String.valueOf(UiResourceNames.CLOSE_BUTTON_PATH)).append(UiResourceNames.CLOSE_BUTTON_DOWN).toString(), 746, 7);
  }
  
  @Override
  public void onShowPress(MotionEvent event) {}
  
  @Override
  public boolean onTouchUp(MotionEvent event)
  {
    super.onRelease(event, this);
    return false;
  }
  
  @Override
  public boolean onDoubleTap(MotionEvent event)
  {
    return false;
  }
  
  @Override
  public boolean onTap(MotionEvent event)
  {
    int i;
    // A tap on the button is ignored while state is 0 or below.
    if ((this.closeButton.onTap(event.getX(), event.getY())) && (this.state > 0))
    {
      MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>1");
      GameView.getInstance().sendRequest(new FlagRequest((short)1654, 1));
    }
    if (this.buildCards != null) {
      // Stops at the first card whose onTouch returns true.
      for (i = 0; i < this.buildCards.length; i++) {
        if (this.buildCards[i].onTouch(event)) {
          break;
        }
      }
    }
    // Every tap is also passed to onOutsideTouch, even after the button or a card has handled it.
    super.onOutsideTouch(event, this);
    return false;
  }
  
  @Override
  public void onDestroy() {}
}
