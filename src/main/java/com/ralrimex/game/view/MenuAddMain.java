/*
 * Shows a centered unlock panel with a pulsing glow and an icon and description chosen by
 * menuType, and closes it when a shared countdown ends or on any tap. onShow loads the images,
 * picks the icon and text, and starts a timer stored in GameData's timer map under "addmain".
 * onUpdate binds this page as that timer's listener, and onCountdownFinished or onTap stops and
 * removes the timer and closes the page. onDestroy then moves the tutorial on according to
 * menuType. It sets GameData.guideIndex, refreshes the main menu, sends the index in a request
 * and, for most types, shows the next guide step.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.net.GuidIndexRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuAddMain extends SubViewInterface implements CountdownListener {
  private Bitmap iconImage;
  /**
   * Fixed text chosen in onShow from menuType and drawn below the icon.
   */
  private String description;
  private Bitmap titleImage;
  /**
   * The shared timer once onUpdate has bound it to this page; set back to null whenever the timer
   * is stopped.
   */
  private CountdownTimer addMainTask;
  private Bitmap panelImage;
  private SyRectF bounds5;
  /**
   * True while alpha3 is falling; onDraw flips it at the ends of the range.
   */
  private boolean fadingBack;
  /**
   * Glow alpha, starting at 25 so the first frames fade in; it climbs 6 per frame and first passes
   * 220 after 33 frames (25 + 198 = 223).
   */
  private int alpha3 = 25;
  /**
   * Index 0 to 8 that selects the icon, description and guide step; onShow reads it, so
   * setMenuType must be called before the page is shown. It defaults to 0.
   */
  private int menuType;

  @Override
  public void onHoursText(String tag, String text) {
  }

  /**
   * Only the "addmain" tag acts here. The timer is stopped and dropped from the shared map before
   * the page closes, so onUpdate will not find it and bind it again.
   */
  @Override
  public void onCountdownFinished(String tag) {
    if (tag.equals("addmain")) {
      ((CountdownTimer) GameData.getInstance().getTimerMap().get("addmain"))
          .stopTimer();
      GameData.getInstance().getTimerMap().remove("addmain");
      addMainTask = null;
      GameView.getInstance().closePage(this);
    }

  }

  @Override
  public void onTimeUpdate(String tag, int hours, int minutes, int seconds, int totalSeconds) {
  }

  @Override
  public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
    return false;
  }

  @Override
  public void onHoursMinutesText(String tag, String text) {
  }

  @Override
  public boolean onTouchDown(MotionEvent event) {
    // Press and release go to the base class handlers; the page itself reacts only to taps.
    super.onPress(event);
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
    return false;
  }

  @Override
  public void onHmsText(String tag, String text) {
  }

  @Override
  public boolean onTouchUp(MotionEvent event) {
    super.onRelease(event, this);
    return false;
  }

  @Override
  public void onMinutesSecondsText(String tag, String text) {
  }

  /**
   * Any tap ends the panel early with the same steps as a finished countdown: stop the shared
   * timer, remove its key so onUpdate cannot bind it again, then close the page before passing the
   * event on.
   */
  @Override
  public boolean onTap(MotionEvent event) {
    ((CountdownTimer) GameData.getInstance().getTimerMap().get("addmain"))
        .stopTimer();
    GameData.getInstance().getTimerMap().remove("addmain");
    addMainTask = null;
    GameView.getInstance().closePage(this);
    super.onOutsideTouch(event, this);
    return false;
  }

  @Override
  public void onLongPress(MotionEvent event) {

  }

  @Override
  public void onTotalSecondsText(String tag, String text) {
  }

  @Override
  public boolean onDoubleTap(MotionEvent event) {
    return false;
  }


  public void setMenuType(int menuType) {
    this.menuType = menuType;
  }

  @Override
  public void onShowPress(MotionEvent event) {

  }

  @Override
  public void onShow() {
    // The panel image sets the page bounds, so it must load before setX and setY; with the shift
    // applied after the subtraction, a 500×200 panel sits at (150, 140).
    this.panelImage = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
        + UiResourceNames.unlockPanel, "SUBPAGE_IMG", true,
        this.getContext2());
    this.setX(800 - this.panelImage.getWidth() >> 1);
    this.setY(480 - this.panelImage.getHeight() >> 1);
    this.setWidth(this.panelImage.getWidth());
    this.setHeight(this.panelImage.getHeight());
    this.setInitialized(true);
    this.bounds5 = new SyRectF(0.0F, 0.0F, 800.0F, 480.0F);
    this.titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
        + UiResourceNames.unlockGlow, "SUBPAGE_IMG", true,
        this.getContext2());
    // Each case loads one icon from the menu icon folder and sets a fixed description; there is no
    // default branch.
    switch (menuType) {
      case 0:
        this.iconImage = BitmapDrawer.getCachedBitmap(UiResourceNames.menuIconDir
            + UiResourceNames.equipIcon, "SUBPAGE_IMG", true,
            this.getContext2());
        this.description = "可替换、查看装备属性";
        break;
      case 1:
        iconImage = BitmapDrawer.getCachedBitmap(UiResourceNames.menuIconDir
            + UiResourceNames.itemIcon, "SUBPAGE_IMG", true,
            getContext2());
        description = "可使用、查看各类道具";
        break;
      case 2:
        iconImage = BitmapDrawer.getCachedBitmap(UiResourceNames.menuIconDir
            + UiResourceNames.skillIcon, "SUBPAGE_IMG", true,
            getContext2());
        description = "可学习、升级门派武功";
        break;
      case 3:
        iconImage = BitmapDrawer.getCachedBitmap(UiResourceNames.menuIconDir
            + UiResourceNames.forgeIcon, "SUBPAGE_IMG", true,
            getContext2());
        description = "可锻造、强化、洗练装备等";
        break;
      case 4:
        iconImage = BitmapDrawer.getCachedBitmap(UiResourceNames.menuIconDir
            + UiResourceNames.teamIcon, "SUBPAGE_IMG", true,
            getContext2());
        description = "可组队与小伙伴一起闯关";
        break;
      case 5:
        iconImage = BitmapDrawer.getCachedBitmap(UiResourceNames.menuIconDir
            + UiResourceNames.partnerIcon, "SUBPAGE_IMG", true,
            getContext2());
        description = "可查看小伙伴的状态";
        break;
      case 6:
        iconImage = BitmapDrawer.getCachedBitmap(UiResourceNames.menuIconDir
            + UiResourceNames.guildIcon, "SUBPAGE_IMG", true,
            getContext2());
        description = "可进入帮会建筑参加帮会活动";
        break;
      case 7:
        iconImage = BitmapDrawer.getCachedBitmap(UiResourceNames.menuIconDir
            + UiResourceNames.meridianIcon, "SUBPAGE_IMG", true,
            getContext2());
        description = "可打通经脉提升特殊能力";
        break;
      case 8:
        iconImage = BitmapDrawer.getCachedBitmap(UiResourceNames.menuIconDir
            + UiResourceNames.soulIcon, "SUBPAGE_IMG", true,
            getContext2());
        description = "可点灯汇聚武魂增强实力";
    }

    // Starts the shared timer keyed "addmain", the key that onUpdate, onCountdownFinished and
    // onTouchUp all look up.
    GameData.getInstance().startCountdown(3000L, 1000L,
        "addmain", true);
  }

  @Override
  public void onUpdate() {
    // All three tests are needed: the null field makes the binding happen once, the key check
    // avoids a lookup after the key is removed, and the listener is attached only while the timer
    // reports isFinished.
    if ((this.addMainTask == null)
        && (GameData.getInstance().getTimerMap().containsKey("addmain"))
        && (((CountdownTimer) GameData.getInstance().getTimerMap()
        .get("addmain")).isFinished())) {
      this.addMainTask = ((CountdownTimer) GameData.getInstance()
          .getTimerMap().get("addmain"));
      this.addMainTask.setListener(this);
    }

  }

  @Override
  public void onDraw(Canvas canvas) {
    BitmapDrawer.drawAligned(canvas, super.paint, panelImage,
        getX(),
        this.getY(), 20);
    // pulse the title's alpha between 65 and 220
    if ((!this.fadingBack) && (this.alpha3 < 220)) {
      this.alpha3 += 6;
    } else {
      this.fadingBack = true;
    }

    // Both tests run every frame, so each turn shows a frame late: the value rises to 223 before
    // falling and falls to 61 (67 - 6) before rising again.
    if ((this.fadingBack) && (this.alpha3 > 65)) {
      this.alpha3 -= 6;
    } else {
      this.fadingBack = false;
    }

    // The alpha applies only to the glow; the reset afterwards restores full opacity for the icon
    // and text drawn next.
    super.paint.setAlpha(this.alpha3);
    BitmapDrawer.drawAligned(canvas, super.paint, titleImage,
        getX() + (this.panelImage.getWidth() - this.iconImage.getWidth() >> 1)
            - 35,
        this.getY() + 10, 20);
    super.paint.reset();
    BitmapDrawer.drawAligned(canvas, super.paint, iconImage, getX()
            + (this.panelImage.getWidth() - this.iconImage.getWidth() >> 1),
        this.getY() + 35, 20);
    // The description is drawn at a fixed offset of (240, 105) from the panel's top-left corner.
    TextRenderer.drawGravityText(super.paint, canvas, description,
        getX() + 240, getY() + 105, Typeface.DEFAULT,
        16, -10554188, 17);
  }

  @Override
  public void onDestroy() {
    // Runs when the page closes, by timer or by tap. Types 0–3, 7 and 8 set the guide index,
    // refresh the menu, send the index with the player id and show that guide step. Types 5 and 6
    // send before refreshing and show no step, and type 4 only refreshes and leaves guideIndex
    // unchanged.
    switch (menuType) {
      case 0:
        GameData.getInstance().guideIndex = 12;
        ((GameMenu) GameView.getInstance().getMenuPage()).refreshMenu();
        // The request is built after guideIndex is assigned, so it carries the new value, 12 in
        // this case.
        GameView.getInstance().sendRequest(new GuidIndexRequest((short) 1350, GameData.getInstance().guideIndex, GameData.getInstance().getPlayer().playerId));
        TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
        break;
      case 1:
        GameData.getInstance().guideIndex = 18;
        ((GameMenu) GameView.getInstance().getMenuPage()).refreshMenu();
        GameView.getInstance().sendRequest(new GuidIndexRequest((short) 1350, GameData.getInstance().guideIndex, GameData.getInstance().getPlayer().playerId));
        TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
        break;
      case 2:
        GameData.getInstance().guideIndex = 51;
        ((GameMenu) GameView.getInstance().getMenuPage()).refreshMenu();
        GameView.getInstance().sendRequest(new GuidIndexRequest((short) 1350, GameData.getInstance().guideIndex, GameData.getInstance().getPlayer().playerId));
        TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
        break;
      case 3:
        GameData.getInstance().guideIndex = 100;
        ((GameMenu) GameView.getInstance().getMenuPage()).refreshMenu();
        GameView.getInstance().sendRequest(new GuidIndexRequest((short) 1350, GameData.getInstance().guideIndex, GameData.getInstance().getPlayer().playerId));
        TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
        break;
      case 4:
        ((GameMenu) GameView.getInstance().getMenuPage()).refreshMenu();
        break;
      case 5:
        GameData.getInstance().guideIndex = 133;
        GameView.getInstance().sendRequest(new GuidIndexRequest((short) 1350, GameData.getInstance().guideIndex, GameData.getInstance().getPlayer().playerId));
        ((GameMenu) GameView.getInstance().getMenuPage()).refreshMenu();
        break;
      case 6:
        GameData.getInstance().guideIndex = 134;
        GameView.getInstance().sendRequest(new GuidIndexRequest((short) 1350, GameData.getInstance().guideIndex, GameData.getInstance().getPlayer().playerId));
        ((GameMenu) GameView.getInstance().getMenuPage()).refreshMenu();
        break;
      case 7:
        GameData.getInstance().guideIndex = 190;
        ((GameMenu) GameView.getInstance().getMenuPage()).refreshMenu();
        GameView.getInstance().sendRequest(new GuidIndexRequest((short) 1350, GameData.getInstance().guideIndex, GameData.getInstance().getPlayer().playerId));
        TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
        break;
      case 8:
        GameData.getInstance().guideIndex = 200;
        ((GameMenu) GameView.getInstance().getMenuPage()).refreshMenu();
        GameView.getInstance().sendRequest(new GuidIndexRequest((short) 1350, GameData.getInstance().guideIndex, GameData.getInstance().getPlayer().playerId));
        TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
    }
  }
}
