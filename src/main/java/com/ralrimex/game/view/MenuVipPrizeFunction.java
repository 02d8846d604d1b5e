/*
 * Shows a read-only table that compares VIP features across levels. onDraw paints the frame first:
 * a header strip with eight level cells cut from one bitmap, tinted left and right panels, and
 * white grid lines. It then paints one row per SkillEntry in rows inside a clip rectangle, with
 * four value columns plus a name. How each value is drawn depends on the entry's kind. Scrolling
 * moves the rows in whole 30-pixel steps, and onUpdate recomputes the scroll range whenever
 * needRefresh is set. onShow must run first, because it loads every bitmap and builds the
 * rectangles and scroller that onDraw and onUpdate use.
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
import com.ralrimex.game.model.SkillEntry;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuVipPrizeFunction extends SubViewInterface {
  /**
   * Each element must be a SkillEntry. onDraw skips a null list, but onUpdate reads its size
   * whenever needRefresh is set.
   */
  public Vector rows; // VIP功能预览
  public boolean needRefresh = false; // 是否需要刷新
  private Bitmap emptyCell; // 空白单元格
  private Bitmap background; // 背景图
  /**
   * One eighth of cellFrame's height, since that bitmap holds eight level frames stacked
   * vertically.
   */
  private int cellHeight; // VIP等级单元格高
  private int cellWidth; // VIP等级单元格宽
  private Bitmap cellFrame; // VIP等级边框
  private Bitmap markIcon; // VIP等级标识图标
  private Bitmap headerImage; // 头部图片
  /**
   * Covers x+30 to x+490 of the content area and is filled semi-transparent yellow behind the
   * value columns.
   */
  private SyRectF leftPanel; // 左侧萃色区域
  /**
   * Covers x+490 to x+770 and is filled semi-transparent light grey.
   */
  private SyRectF rightPanel; // 右侧萃色区域
  private Bitmap footerImage; // 上下箭头图片
  private Bitmap headerBar; // VIP等级栏左侧的表头图片
  private ScrollController scroller; // 内容列表的滚动控制
  /**
   * Total row height (rows * 30), set only in onUpdate.
   */
  private int contentHeight; // 内容的高度
  private SyRectF clipArea; // 内容列表的可显示区域
  private int scrollSpeed = 30; // 滚动速度

  @Override
  public void onDraw(Canvas canvas) {
    /*
     * 绘制VIP列表功能预览页面背景
     */
    BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20); // 绘制背景
    // 绘制标题
    BitmapDrawer.drawAligned(canvas, paint, headerImage, getX()
        + (background.getWidth() >> 1), getY() + 7, 17);
    BitmapDrawer.drawAligned(canvas, paint, headerBar, getX() + 70, getY() + 95,
        20);
    // 绘制VIP等级栏
    for (int i = 0; i < 8; i++) {
      // Cell i copies the i-th slice of cellFrame (source y = i * cellHeight, height cellHeight)
      // to x+215+i*70, so the level columns are 70 px apart.
      BitmapDrawer.drawClipped(canvas, paint, cellFrame, getX() + 215 + i * 70,
          getY() + 95, 0, i * cellHeight, cellWidth, cellHeight, 20);
    }
    // flag is 2 on every fourth frame and 0 otherwise. The top arrow then rises 2 px and the
    // bottom arrow drops 2 px, which makes both arrows pulse. For example, frame 8 gives 2 and
    // frame 9 gives 0.
    int flag = 0;
    if (GameView.getInstance().getFrameCount() % 4 == 0) {
      flag = 2;
    }
    // 绘制箭头
    BitmapDrawer.drawClipped(canvas, paint, footerImage,
        getX() + (background.getWidth() >> 1), getY() + 110 - flag, 0,
        0, footerImage.getWidth(), footerImage.getHeight() >> 1, 17);
    // setAlpha comes after setColor so that the panel is drawn at alpha 100 rather than the
    // colour's opaque alpha.
    paint.setColor(0xffffcc66); // 设置左侧萃色区域背景颜色及透明度
    paint.setAlpha(100);
    canvas.drawRect(leftPanel.getRect(), paint);
    // Resetting between fills stops colour, alpha and anti-aliasing from carrying over to the next
    // drawing on the shared paint.
    paint.reset();
    paint.setColor(Color.LTGRAY); // 设置右侧萃色区域背景颜色及透明度
    paint.setAlpha(100);
    canvas.drawRect(rightPanel.getRect(), paint);
    paint.reset();
    paint.setColor(Color.WHITE);
    // 绘制VIP等级单元格之间白色分割线
    paint.setAntiAlias(true);
    // Eight vertical dividers sit 7 px left of each level cell (x+208+i*70) and run from y+90 to
    // y+420.
    for (int i = 0; i < 8; i++) {
      canvas.drawLine(getX() + 208 + i * 70, getY() + 90, getX() + 208 + i
          * 70, getY() + 420, paint);
    }
    for (int j = 0; j < 9; j++) {
      canvas.drawLine(getX() + 30, getY() + 120 + j * 30, getX() + 770, getY()
          + 120 + j * 30, paint);
    }
    paint.reset();
    // 绘制VIP功能列表
    canvas.save();
    // Rows are clipped to (x+30, y+120) to (x+770, y+420), which is 300 px high and fits ten rows.
    canvas.clipRect(clipArea.getRect()); // 裁切出功能列表可显示区域
    if (rows != null) { // 绘制VIP功能列表
      for (int k = 0; k < rows.size(); k++) {
        SkillEntry v = (SkillEntry) rows.get(k);
        // Integer division snaps the scroll to whole rows. An offset of 75 gives 2, which shifts
        // the rows by 60 px; -75 gives -2. Row k's top is then y+125 + scrollGrid*30 + k*30.
        int scrollGrid = scroller.getOffsetY() / 30;
        // kind 0 shows plain numbers, 1 shows numbers with a percent sign, 2 and 3 fill in a
        // string resource, and 4 shows only an icon. Any other kind draws no values but still
        // draws the name.
        switch (v.kind) {
          case 0: // 数值
            // A slot value of 0 means nothing to show, so the emptyCell image is drawn at the same
            // spot instead of text. Numeric text is drawn at y+128, 3 px lower than the images.
            if (v.slot1 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 233,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              TextRenderer.drawGravityText(paint, canvas, v.slot1 + "", getX() + 233, getY()
                  + 128
                  + scrollGrid * 30 + k * 30, Typeface.DEFAULT, 14, 0, 20);
            }
            if (v.slot2 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 303,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              TextRenderer.drawGravityText(paint, canvas, v.slot2 + "", getX() + 303, getY()
                  + 128
                  + scrollGrid * 30 + k * 30, Typeface.DEFAULT, 14, 0, 20);
            }
            if (v.slot3 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 373,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              TextRenderer.drawGravityText(paint, canvas, v.slot3 + "", getX() + 373, getY()
                  + 128
                  + scrollGrid * 30 + k * 30, Typeface.DEFAULT, 14, 0, 20);
            }
            if (v.slot4 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 443,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              TextRenderer.drawGravityText(paint, canvas, v.slot4 + "", getX() + 443, getY()
                  + 128
                  + scrollGrid * 30 + k * 30, Typeface.DEFAULT, 14, 0, 20);
            }
            break;
          case 1: // 百分比
            // In kinds 1 to 3, a zero in slot1 draws markIcon, while a zero in slots 2 to 4 draws
            // emptyCell.
            if (v.slot1 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, markIcon, getX() + 233,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              // Appends a percent sign, so a slot value of 15 appears as "15%".
              TextRenderer.drawGravityText(paint, canvas, v.slot1 + "%", getX() + 233,
                  getY()
                      + 128
                      + scrollGrid * 30 + k * 30, Typeface.DEFAULT,
                  14, 0, 20);
            }
            if (v.slot2 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 303,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              TextRenderer.drawGravityText(paint, canvas, v.slot2 + "%", getX() + 303,
                  getY()
                      + 128
                      + scrollGrid * 30 + k * 30, Typeface.DEFAULT,
                  14, 0, 20);
            }
            if (v.slot3 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 373,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              TextRenderer.drawGravityText(paint, canvas, v.slot3 + "%", getX() + 373,
                  getY()
                      + 128
                      + scrollGrid * 30 + k * 30, Typeface.DEFAULT,
                  14, 0, 20);
            }
            if (v.slot4 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 443,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              TextRenderer.drawGravityText(paint, canvas, v.slot4 + "%", getX() + 443,
                  getY()
                      + 128
                      + scrollGrid * 30 + k * 30, Typeface.DEFAULT,
                  14, 0, 20);
            }
            break;
          case 2: // 按xxtx_convoy9格式显示
            if (v.slot1 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, markIcon, getX() + 233,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              // Formats the value with the xxtx_convoy9 resource string. This text is drawn at
              // y+125, not the y+128 used by kinds 0 and 1.
              TextRenderer.drawGravityText(paint, canvas,
                  String.format(getContext2().getString(R.string.xxtx_convoy9), v.slot1),
                  getX() + 233,
                  getY() + 125 + scrollGrid * 30 + k * 30, Typeface.DEFAULT,
                  14, 0, 20);
            }
            if (v.slot2 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 303,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              TextRenderer.drawGravityText(paint, canvas,
                  String.format(getContext2().getString(R.string.xxtx_convoy9), v.slot2),
                  getX() + 303,
                  getY() + 125 + scrollGrid * 30 + k * 30, Typeface.DEFAULT,
                  14, 0, 20);
            }
            if (v.slot3 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 373,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              TextRenderer.drawGravityText(paint, canvas,
                  String.format(getContext2().getString(R.string.xxtx_convoy9), v.slot3),
                  getX() + 373,
                  getY() + 125 + scrollGrid * 30 + k * 30, Typeface.DEFAULT,
                  14, 0, 20);
            }
            if (v.slot4 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 443,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              TextRenderer.drawGravityText(paint, canvas,
                  String.format(getContext2().getString(R.string.xxtx_convoy9), v.slot4),
                  getX() + 443,
                  getY() + 125 + scrollGrid * 30 + k * 30, Typeface.DEFAULT,
                  14, 0, 20);
            }
            break;
          case 3: // 按xxtx_menu_vip5格式显示
            if (v.slot1 == 0) {
              BitmapDrawer.drawAligned(canvas, paint,
                  markIcon, getX() + 233,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              // Same layout as kind 2, but the value is formatted with the xxtx_menu_vip5 resource
              // string.
              TextRenderer.drawGravityText(paint, canvas,
                  String.format(getContext2().getString(R.string.xxtx_menu_vip5), v.slot1),
                  getX() + 233,
                  getY() + 125 + scrollGrid * 30 + k * 30, Typeface.DEFAULT,
                  14, 0, 20);
            }
            if (v.slot2 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 303,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              TextRenderer.drawGravityText(paint, canvas,
                  String.format(getContext2().getString(R.string.xxtx_menu_vip5), v.slot2),
                  getX() + 303,
                  getY() + 125 + scrollGrid * 30 + k * 30, Typeface.DEFAULT,
                  14, 0, 20);
            }
            if (v.slot3 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 373,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              TextRenderer.drawGravityText(paint, canvas,
                  String.format(getContext2().getString(R.string.xxtx_menu_vip5), v.slot3),
                  getX() + 373,
                  getY() + 125 + scrollGrid * 30 + k * 30, Typeface.DEFAULT,
                  14, 0, 20);
            }
            if (v.slot4 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 443,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              TextRenderer.drawGravityText(paint, canvas,
                  String.format(getContext2().getString(R.string.xxtx_menu_vip5), v.slot4),
                  getX() + 443,
                  getY() + 125 + scrollGrid * 30 + k * 30, Typeface.DEFAULT,
                  14, 0, 20);
            }
            break;
          case 4: // 只显示有无的图标
            // Only whether the value is zero matters here: zero draws emptyCell and any other
            // value draws markIcon. The number itself is never shown.
            if (v.slot1 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 233,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              BitmapDrawer.drawAligned(canvas, paint, markIcon, getX() + 233,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            }
            if (v.slot2 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 303,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              BitmapDrawer.drawAligned(canvas, paint, markIcon, getX() + 303,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            }
            if (v.slot3 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 373,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              BitmapDrawer.drawAligned(canvas, paint, markIcon, getX() + 373,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            }
            if (v.slot4 == 0) {
              BitmapDrawer.drawAligned(canvas, paint, emptyCell, getX() + 443,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            } else {
              BitmapDrawer.drawAligned(canvas, paint, markIcon, getX() + 443,
                  getY() + 125 + scrollGrid * 30 + k * 30, 20);
            }
            break;
          default:
            break;
        }
        // Every row's name is drawn at x+35, whatever its kind.
        TextRenderer.drawGravityText(paint, canvas, v.name, getX() + 35, getY()
            + 125 + scrollGrid * 30 + k
            * 30, Typeface.DEFAULT, 14, 0, 20);
      }
    }
    // The bottom arrow is drawn after restore, so it is not clipped. It uses the lower half of
    // footerImage, from source y footerImage.getHeight() >> 1.
    canvas.restore();
    BitmapDrawer.drawClipped(canvas, paint, footerImage,
        getX() + (background.getWidth() >> 1), getY() + 425 + flag, 0,
        footerImage.getHeight() >> 1, footerImage.getWidth(),
        footerImage.getHeight() >> 1, 17);

    // Drawn last so that the back button from init sits above the table.
    super.draw(canvas, paint);
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                         float velocityY) {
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
    // Taps do nothing to the table itself; they are only passed to the base view.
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
    // Centres the panel on the 800x480 screen. For example, a 440-tall background gives y = (480 -
    // 440) >> 1 = 20.
    setX(((800 - background.getWidth()) >> 1));
    setY(((480 - background.getHeight()) >> 1));
    setWidth(background.getWidth());
    setHeight(background.getHeight());

    headerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41
        + UiResourceNames.menuvipFont4, "SUBPAGE_IMG", true, getContext2());
    cellFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41
        + UiResourceNames.menuvipFont, "SUBPAGE_IMG", true, getContext2());
    cellWidth = cellFrame.getWidth();
    // Shifting right by 3 divides by eight. For example, a 320 px tall strip gives 40 px cells.
    cellHeight = cellFrame.getHeight() >> 3;
    headerBar = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41
        + UiResourceNames.menuvipFontVip, "SUBPAGE_IMG", true, getContext2());

    markIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41
        + UiResourceNames.menuvipGou, "SUBPAGE_IMG", true, getContext2());
    emptyCell = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41
        + UiResourceNames.menuvipCa, "SUBPAGE_IMG", true, getContext2());

    footerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
        + UiResourceNames.otherArrow2, "SUBPAGE_IMG", true, getContext2());
    // Its height of 300 matches the 300 subtracted from contentHeight in onUpdate, so up to ten
    // rows fit without scrolling.
    clipArea = new SyRectF(getX() + 30, getY() + 120, getX() + 770, getY()
        + 420);
    scroller = new ScrollController();
    scroller.setFlingSpeed(scrollSpeed);
    scroller.setContentArea(clipArea);
    // The two panels split the clip area at x+490 and together cover it exactly.
    leftPanel = new SyRectF(getX() + 30, getY() + 120, getX() + 490, getY()
        + 420);
    rightPanel = new SyRectF(getX() + 490, getY() + 120,
        getX() + 770, getY() + 420);
    // Same back-button setup as the reward page: the button sits at x = 800 - 34 - 20 = 746.
    super.init(true, false, UiResourceNames.otherFolder25
        + UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25
        + UiResourceNames.menuroleButtonBack2, 800 - 34 - 20, 7);
  }

  @Override
  public void onUpdate() {
    // Updated every frame, before the range is recomputed.
    scroller.updateOffset();
    if (needRefresh) {
      needRefresh = false;
      // Scroll range is rows * 30 minus 300. For example, 15 rows give 450 - 300 = 150, and 10
      // rows or fewer give 0. It is recomputed only when needRefresh is set, and the flag is
      // cleared first.
      contentHeight = rows.size() * 30;
      // Logs the newly computed content height.
      MiscUtil.logInfo(getClass(), ">>>>>> " + "infoOffsetY" + contentHeight);
      if (contentHeight > 300) {
        scroller.setMoveRange(contentHeight - 300);
      } else {
        scroller.setMoveRange(0);
      }
    }
  }

  @Override
  public void onDestroy() {

  }

}
