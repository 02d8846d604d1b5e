/*
 * Draws and runs a convoy screen that shows one scrolling card per ConvoyDart from GameData's dart
 * list. It also shows counters with buy buttons for two kinds of items, plus bless, upgrade and
 * robbery actions. onShow must run first: it loads the bitmaps, positions the panel and buttons,
 * creates the card Vector and loads the format strings that onDraw, onUpdate and onTap read.
 * onUpdate builds or rebuilds the cards from the shared dart list, takes up the "zhufu" and
 * "yabiao" CountdownTimer entries from GameData's timer map and updates each card; onDraw paints
 * the panel, cards and text from the public count fields and those timers. onTap turns button and
 * card hits into network requests, confirm or recharge dialogs, or new pages, while
 * onCountdownFinished and onDestroy stop the shared timers and remove them from the map.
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
import com.ralrimex.game.model.ConvoyDart;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.IntSimpleRequest;
import com.ralrimex.net.PairIntRequest;
import com.ralrimex.net.RefreshRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Collections;
import java.util.Vector;

public class MenuConvoyNew
  extends SubViewInterface
  implements CountdownListener
{
  private Bitmap backgroundBitmap;
  private SpriteItem blessButton;
  private SpriteItem buyLockButton;
  private SpriteItem buyPressButton;
  /**
   * Holds the CardConvoy objects; it is null until onShow creates it, so onDraw, onUpdate and
   * onTap must not run before onShow.
   */
  private Vector convoys;
  /**
   * Counts every card ever added and is never reset in this class, so Y positions keep cycling
   * through cardOffsets across rebuilds; after 8 cards the next one uses index 8 % 7 = 1, which is
   * Y 280.
   */
  int cardCounter = 0;
  /**
   * Seven Y positions that new cards take in turn, chosen by cardCounter % 7.
   */
  private int[] cardOffsets = new int[] { 270, 280, 295, 305, 320, 330, 340 };
  private SyRectF clipArea;
  /**
   * Set from the "zhufu" entry of GameData's timer map in onUpdate; while it is non-null, taps on
   * the bless button are ignored in onTap.
   */
  public CountdownTimer escortTask;
  private String escortStatusText;
  private Bitmap headerBitmap;
  /**
   * Set together with pendingDart; the next onUpdate adds it as one extra card and clears the flag.
   */
  public boolean hasPendingDart;
  private String lockNeededFormat;
  public int lockNeededCount;
  private String lockOwnedFormat;
  public int lockOwnedCount;
  public int lockCapacity;
  /**
   * When true, the next onUpdate clears the cards, rebuilds them from the dart list and sets this
   * flag back to false.
   */
  public boolean needsRefresh;
  public ConvoyDart pendingDart;
  private SpriteItem robberyButton;
  /**
   * Set from the "yabiao" entry of the timer map in onUpdate; while it is non-null, taps on the
   * robbery button are ignored.
   */
  public CountdownTimer robberyTask;
  private String robberyStatusText;
  private Bitmap[] scrollBitmaps = new Bitmap[2];
  /**
   * Draw offsets of the two scroll strips; each grows by 1 per onDraw and wraps to minus its
   * strip's width once it reaches that width.
   */
  int scrollOffset0 = 0;
  int scrollOffset1 = 0;
  private String bonusPrefixText;
  private String bonusSuffixText;
  private String bonusSuffixText2;
  private String talismanNeededFormat;
  public int talismanNeededCount;
  private String talismanOwnedFormat;
  public int talismanOwnedCount;
  public int talismanCapacity;
  private String titleText;
  /**
   * Read by onTap in steps of 20 up to 100; at 100 the upgrade button is drawn gray and taps on it
   * are ignored.
   */
  public int upgradeBonusPercent;
  /**
   * blessCost and upgradeCost are compared with the player's gold plus bindGold before a confirm
   * dialog is offered.
   */
  public int blessCost;
  public int upgradeCost;
  private SpriteItem upgradeButton;
  private SpriteItem vipButton;
  
  /**
   * Returns the card Vector itself, the same instance getConvoys returns, so changes made by the
   * caller affect what is drawn and tapped.
   */
  public Vector getConvoyCards()
  {
    return this.convoys;
  }
  
  /**
   * Sorting is skipped for zero or one card; the order comes from ConvoyComparator, which is given
   * this view.
   */
  private void sortConvoys()
  {
    if (this.convoys.size() > 1) {
      Collections.sort(this.convoys, new ConvoyComparator(this));
    }
  }
  
  @Override
  public void onDraw(Canvas canvas)
  {
    BitmapDrawer.drawAligned(canvas, this.paint, this.backgroundBitmap, getPosX(), getPosY(), 20);
    // The header's x is the panel x plus half the background width, and its y is 7 pixels below
    // the panel top.
    BitmapDrawer.drawAligned(canvas, this.paint, this.headerBitmap, getPosX() + (this.backgroundBitmap.getWidth() >> 1), getPosY() + 7, 17);
    // scroll the two background strips, wrapping around
    if (this.scrollOffset0 >= this.scrollBitmaps[0].getWidth()) {
      this.scrollOffset0 = (-this.scrollBitmaps[0].getWidth());
    }
    if (this.scrollOffset1 >= this.scrollBitmaps[1].getWidth()) {
      this.scrollOffset1 = (-this.scrollBitmaps[1].getWidth());
    }
    // Trace with both strips W wide: onShow sets scrollOffset1 to W, so the first draw wraps it to
    // -W and strip 1 sits at posX+27+W, right after strip 0 at posX+27. Both move left 1 pixel per
    // frame, and when scrollOffset0 reaches W, strip 0 jumps behind strip 1, whose offset is then
    // 0. The clip also limits the cards until restore.
    canvas.save();
    canvas.clipRect(this.clipArea.getRect());
    BitmapDrawer.drawAligned(canvas, this.paint, this.scrollBitmaps[0], getPosX() + 27 - this.scrollOffset0, getPosY() + 55, 20);
    BitmapDrawer.drawAligned(canvas, this.paint, this.scrollBitmaps[1], getPosX() + 27 - this.scrollOffset1, getPosY() + 55, 20);
    this.scrollOffset0 += 1;
    this.scrollOffset1 += 1;
    for (int i = 0; i < this.convoys.size(); i++) {
      ((CardConvoy)this.convoys.get(i)).draw(canvas, this.paint);
    }
    canvas.restore();
    // Talisman row: a positive owned count is shown alone; otherwise the needed count and the buy
    // button appear, and the button is grayed when that count is 0, the same case in which onTap
    // ignores it.
    if (this.talismanOwnedCount > 0) {
      TextRenderer.drawGravityText(this.paint, canvas, String.format(this.talismanOwnedFormat, new Object[] { Integer.valueOf(this.talismanOwnedCount) }), getPosX() + 30, getPosY() + 72, Typeface.DEFAULT, 0, 0, 20);
    } else {
      TextRenderer.drawGravityText(this.paint, canvas, String.format(this.talismanNeededFormat, new Object[] { Integer.valueOf(this.talismanNeededCount) }), getPosX() + 30, getPosY() + 72, Typeface.DEFAULT, 0, 0, 20);
      if (this.talismanNeededCount == 0) {
        this.paint = BitmapDrawer.getGrayPaint();
      }
      this.buyLockButton.draw(canvas, this.paint);
      this.paint.reset();
    }
    // Lock row follows the same rule with lockOwnedCount, lockNeededCount and buyPressButton.
    if (this.lockOwnedCount > 0) {
      TextRenderer.drawGravityText(this.paint, canvas, String.format(this.lockOwnedFormat, new Object[] { Integer.valueOf(this.lockOwnedCount) }), getPosX() + 30, getPosY() + 103, Typeface.DEFAULT, 0, 0, 20);
    } else {
      TextRenderer.drawGravityText(this.paint, canvas, String.format(this.lockNeededFormat, new Object[] { Integer.valueOf(this.lockNeededCount) }), getPosX() + 30, getPosY() + 103, Typeface.DEFAULT, 0, 0, 20);
      if (this.lockNeededCount == 0) {
        this.paint = BitmapDrawer.getGrayPaint();
      }
      this.buyPressButton.draw(canvas, this.paint);
      this.paint.reset();
    }
    // The bonus text appears only for a positive percent and shows it twice; 40 gives " +40%"
    // after bonusSuffixText and ", +40%" before titleText.
    if (this.upgradeBonusPercent > 0) {
      TextRenderer.drawGravityText(this.paint, canvas, this.bonusSuffixText + " +" + this.upgradeBonusPercent + "%" + this.bonusSuffixText2 + ", +" + this.upgradeBonusPercent + "%" + this.titleText, getPosX() + 230, getPosY() + 72, Typeface.DEFAULT_BOLD, 0, 0, 20);
    }
    if (this.upgradeBonusPercent == 100) {
      this.paint = BitmapDrawer.getGrayPaint();
    }
    this.upgradeButton.draw(canvas, this.paint);
    this.paint.reset();
    // Only a timer that reports isFinished() is read, and its text depends on the largest non-zero
    // unit. Hours above 0 use formatFullSpaced, 0 hours with minutes use formatMinSec, and seconds
    // alone use formatZeroMinutes; all zero leaves the previous text.
    if ((this.escortTask != null) && (this.escortTask.isFinished()))
    {
      if (this.escortTask.getHours() > 0) {
        this.escortStatusText = this.escortTask.formatFullSpaced();
      }
      if ((this.escortTask.getHours() == 0) && (this.escortTask.getMinutes() > 0)) {
        this.escortStatusText = this.escortTask.formatMinSec();
      }
      if ((this.escortTask.getHours() == 0) && (this.escortTask.getMinutes() == 0) && (this.escortTask.getSeconds() > 0)) {
        this.escortStatusText = this.escortTask.formatZeroMinutes();
      }
    }
    // A null or blank status text means no bless timer is shown, so the bless button is drawn;
    // otherwise bonusPrefixText and the timer text take its place.
    if ((this.escortStatusText == null) || (this.escortStatusText.trim().equals("")))
    {
      this.blessButton.draw(canvas, this.paint);
    }
    else
    {
      TextRenderer.drawGravityText(this.paint, canvas, this.bonusPrefixText, getPosX() + 540, getPosY() + 20, Typeface.DEFAULT_BOLD, 16, -1, 20);
      TextRenderer.drawGravityText(this.paint, canvas, this.escortStatusText, getPosX() + 646, getPosY() + 23, Typeface.DEFAULT_BOLD, 16, -1, 20);
    }
    // The robbery timer follows the same pattern, but its text always comes from
    // getTotalSecondsString.
    if ((this.robberyTask != null) && (this.robberyTask.isFinished())) {
      this.robberyStatusText = this.robberyTask.getTotalSecondsString();
    }
    if ((this.robberyStatusText == null) || (this.robberyStatusText.trim().equals(""))) {
      this.robberyButton.draw(canvas, this.paint);
    } else {
      TextRenderer.drawGravityText(this.paint, canvas, "剩余时间:" + this.robberyStatusText, getPosX() + 30, getPosY() + 134, Typeface.DEFAULT_BOLD, 0, 0, 20);
    }
    TextRenderer.drawGravityText(this.paint, canvas, "VIP等级可额外增加押镖劫镖次数", getPosX() + 308, getPosY() + 435, Typeface.DEFAULT, 16, -1, 20);
    // In playerState 2 the base class draw is skipped and the vip button is drawn instead; the
    // same state also gates the base press, release and outside-touch handling.
    if (GameData.getInstance().getPlayer().playerState != 2) {
      super.draw(canvas, this.paint);
    } else {
      this.vipButton.draw(canvas, this.paint);
    }
  }
  
  @Override
  public void onCountdownFinished(String tag)
  {
    // Matching uses endsWith, so any tag ending in "zhufu" clears the bless state, while the map
    // entry removed is the exact key "zhufu". Setting the status text to "" lets onDraw show the
    // bless button again, and the null task lets onTap accept it.
    if (tag.endsWith("zhufu"))
    {
      if (GameData.getInstance().getTimerMap().containsKey("zhufu"))
      {
        MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>00011");
        
        ((CountdownTimer)GameData.getInstance().getTimerMap().get("zhufu")).stopTimer();
        GameData.getInstance().getTimerMap().remove("zhufu");
      }
      this.escortTask = null;
      this.escortStatusText = "";
    }
    // The same steps for "yabiao" re-enable the robbery button.
    if (tag.endsWith("yabiao"))
    {
      if (GameData.getInstance().getTimerMap().containsKey("yabiao"))
      {
        MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>0002");
        
        ((CountdownTimer)GameData.getInstance().getTimerMap().get("yabiao")).stopTimer();
        GameData.getInstance().getTimerMap().remove("yabiao");
      }
      this.robberyTask = null;
      this.robberyStatusText = "";
    }
  }
  
  public void showConfirmDialog(String confirmMessage, int type)
  {
    // Type 1 is passed for bless and 2 for upgrade; ConvoyDialogListener receives it.
    GameDialog dialog2 = new GameDialog(3, 2);
    dialog2.setMessage(confirmMessage);
    dialog2.setResultListener(new ConvoyDialogListener(this, type));
    GameView.getInstance().addPage(dialog2);
  }
  
  @Override
  public void onTimeUpdate(String tag, int days, int hours, int minutes, int seconds) {}
  
  @Override
  public void onHmsText(String tag, String text) {}
  
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    return false;
  }
  
  @Override
  public void onHoursMinutesText(String tag, String text) {}
  
  @Override
  public boolean onTouchDown(MotionEvent e)
  {
    // Base press handling, like the release in onTouchUp, runs only outside playerState 2.
    if (GameData.getInstance().getPlayer().playerState != 2) {
      super.onPress(e);
    }
    return false;
  }
  
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    return false;
  }
  
  @Override
  public void onHoursText(String tag, String text) {}
  
  @Override
  public boolean onTouchUp(MotionEvent e)
  {
    if (GameData.getInstance().getPlayer().playerState != 2) {
      super.onRelease(e, this);
    }
    return false;
  }
  
  @Override
  public void onMinutesSecondsText(String tag, String text) {}
  
  @Override
  public boolean onTap(MotionEvent event)
  {
    // The vip check is separate from the chain below, so the same tap can open MenuChat and still
    // reach the other buttons and the cards.
    if ((GameData.getInstance().getPlayer().playerState == 2) && (this.vipButton.onTap(event.getX(), event.getY())))
    {
      MenuChat menuChat = new MenuChat();
      GameView.getInstance().addPage(menuChat);
    }
    // Only the first matching button in this else-if chain acts. A hit on a button in its blocked
    // state (needed count 0, a running timer, or a 100% bonus) fails the condition and falls
    // through to the next test.
    if ((this.buyLockButton.onTap(event.getX(), event.getY())) && (this.talismanNeededCount != 0))
    {
      MiscUtil.logInfo(getClass(), "购买劫镖令");
      
      GameView.getInstance().sendRequest(new PairIntRequest((short)1140, 67, 1));
    }
    else if ((this.buyPressButton.onTap(event.getX(), event.getY())) && (this.lockNeededCount != 0))
    {
      MiscUtil.logInfo(getClass(), "购买押镖令");
      
      GameView.getInstance().sendRequest(new PairIntRequest((short)1140, 66, 1));
    }
    else if ((this.robberyButton.onTap(event.getX(), event.getY())) && (this.robberyTask == null))
    {
      MiscUtil.logInfo(getClass(), ">>>>>>押镖 ");
      // The new page receives lockCapacity as price, talismanCapacity as cardStyle, lockOwnedCount
      // as convoyState and lockNeededCount as convoyCount.
      MenuConvoyNew1 menuConvoyNew1 = new MenuConvoyNew1();
      menuConvoyNew1.price = this.lockCapacity;
      menuConvoyNew1.cardStyle = this.talismanCapacity;
      menuConvoyNew1.convoyState = this.lockOwnedCount;
      menuConvoyNew1.convoyCount = this.lockNeededCount;
      
      GameView.getInstance().addPage(menuConvoyNew1);
    }
    else if ((this.blessButton.onTap(event.getX(), event.getY())) && (this.escortTask == null))
    {
      MiscUtil.logInfo(getClass(), ">>>>>>祝福 ");
      // Gold and bindGold are summed. With cost 50, 30 gold and 10 bindGold, the total is 40 < 50,
      // so a recharge dialog showing the cost and the total opens instead of the confirm dialog.
      boolean ret = GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold < this.blessCost;
      if (ret == true)
      {
        MenuRechargeDialog md = new MenuRechargeDialog();
        md.wrapText(String.format(getContext2().getResources().getString(R.string.xxtx_newconvoy18), 
        		new Object[] { Integer.valueOf(this.blessCost), Integer.valueOf(GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold) }));
        GameView.getInstance().addPage(md);
      }
      else
      {
        showConfirmDialog(String.format(getContext2().getResources().getString(R.string.xxtx_newconvoy11), new Object[] { Integer.valueOf(this.blessCost) }), 1);
      }
    }
    else if ((this.upgradeButton.onTap(event.getX(), event.getY())) && (this.upgradeBonusPercent < 100))
    {
      MiscUtil.logInfo(getClass(), ">>>>>>提升 ");
      // times is the number of 20-point steps left to 100: 20 gives 4, 40 gives 3, 60 gives 2, 80
      // gives 1, and 0 or any other value gives 5. It fills the confirm message together with
      // upgradeCost.
      int times = 5;
      if (this.upgradeBonusPercent == 20) {
        times = 4;
      } else if (this.upgradeBonusPercent == 40) {
        times = 3;
      } else if (this.upgradeBonusPercent == 60) {
        times = 2;
      } else if (this.upgradeBonusPercent == 80) {
        times = 1;
      }
      boolean ret = GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold < this.upgradeCost;
      if (ret == true)
      {
        MenuRechargeDialog md = new MenuRechargeDialog();
        md.wrapText(String.format(getContext2().getResources().getString(R.string.xxtx_newconvoy19), 
        		new Object[] { Integer.valueOf(this.upgradeCost), Integer.valueOf(GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bindGold) }));
        GameView.getInstance().addPage(md);
      }
      else
      {
        showConfirmDialog(String.format(getContext2().getResources().getString(R.string.xxtx_newconvoy12), new Object[] { Integer.valueOf(this.upgradeCost), Integer.valueOf(times) }), 2);
      }
    }
    // Card hits are tested even after a button has acted; the first card whose onTouch returns
    // true sends a request with its dart id and returns, skipping outside-touch handling.
    for (int i = 0; i < this.convoys.size(); i++)
    {
      CardConvoy carConvoy = (CardConvoy)this.convoys.get(i);
      if (carConvoy.onTouch(event))
      {
        GameView.getInstance().sendRequest(new IntSimpleRequest((short)660, carConvoy.dart.id));
        
        return false;
      }
    }
    if (GameData.getInstance().getPlayer().playerState != 2) {
      super.onOutsideTouch(event, this);
    }
    return false;
  }
  
  @Override
  public void onLongPress(MotionEvent e) {}
  
  @Override
  public void onTotalSecondsText(String tag, String text) {}
  
  @Override
  public boolean onDoubleTap(MotionEvent e)
  {
    return false;
  }
  
  @Override
  public void onShowPress(MotionEvent e) {}
  
  @Override
  public void onShow()
  {
    // The refresh request is sent only outside playerState 2; the layout below is built in either
    // case.
    if (GameData.getInstance().getPlayer().playerState != 2) {
      GameView.getInstance().sendRequest(new RefreshRequest((short)658));
    }
    this.backgroundBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground4, "SUBPAGE_IMG", true, getContext2());
    this.scrollBitmaps[0] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder11 + UiResourceNames.menuconvoyBottom1, "SUBPAGE_IMG", true, getContext2());
    this.scrollBitmaps[1] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder11 + UiResourceNames.menuconvoyBottom2, "SUBPAGE_IMG", true, getContext2());
    // Starting at its own width makes the first onDraw wrap strip 1 so it trails strip 0.
    this.scrollOffset1 = this.scrollBitmaps[1].getWidth();
    
    setInitialized(true);
    

    // Shift binds more loosely than subtraction, so this is (800 - width) >> 1, which centres the
    // panel in an 800 by 480 area; a 700-pixel-wide background gives x 50.
    setX(800 - this.backgroundBitmap.getWidth() >> 1);
    setY(480 - this.backgroundBitmap.getHeight() >> 1);
    setWidth(this.backgroundBitmap.getWidth());
    setHeight(this.backgroundBitmap.getHeight());
    
    this.headerBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder11 + UiResourceNames.menuconvoyFontYabiao, "SUBPAGE_IMG", true, getContext2());
    
    // The clip spans x from 20 to 22 + strip width and y from 54 to 70 + strip height, relative to
    // the panel. It reads the position just set, so it and the button placements below must follow
    // setX and setY.
    this.clipArea = new SyRectF(getPosX() + 20, getPosY() + 54, getPosX() + 22 + this.scrollBitmaps[0].getWidth(), getPosY() + 70 + this.scrollBitmaps[0].getHeight());
    this.convoys = new Vector();
    this.lockOwnedFormat = getContext2().getResources().getString(R.string.xxtx_newconvoy2);
    this.lockNeededFormat = getContext2().getResources().getString(R.string.xxtx_newconvoy4);
    this.talismanOwnedFormat = getContext2().getResources().getString(R.string.xxtx_newconvoy1);
    this.talismanNeededFormat = getContext2().getResources().getString(R.string.xxtx_newconvoy3);
    this.bonusPrefixText = getContext2().getResources().getString(R.string.xxtx_newconvoy21);
    this.bonusSuffixText = getContext2().getResources().getString(R.string.xxtx_newconvoy22);
    this.bonusSuffixText2 = getContext2().getResources().getString(R.string.xxtx_newconvoy23);
    this.titleText = getContext2().getResources().getString(R.string.xxtx_newconvoy24);
    
    this.buyLockButton = new SpriteItem();
    this.buyLockButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonGoumai, "SUBPAGE_IMG", true, getContext2()));
    this.buyLockButton.setBaseX(getPosX() + 139);
    this.buyLockButton.setBaseY(getPosY() + 63);
    
    this.buyPressButton = new SpriteItem();
    this.buyPressButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonGoumai, "SUBPAGE_IMG", true, getContext2()));
    this.buyPressButton.setBaseX(getPosX() + 139);
    this.buyPressButton.setBaseY(getPosY() + 100);
    
    this.robberyButton = new SpriteItem();
    this.robberyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder11 + UiResourceNames.menuconvoyButtonYabiao2, "SUBPAGE_IMG", true, getContext2()));
    this.robberyButton.setBaseX(getPosX() + 42);
    this.robberyButton.setBaseY(getPosY() + 134);
    
    this.blessButton = new SpriteItem();
    this.blessButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder11 + UiResourceNames.menuconvoyButtonZhufu, "SUBPAGE_IMG", true, getContext2()));
    this.blessButton.setBaseX(getPosX() + 570);
    this.blessButton.setBaseY(getPosY() + 60);
    
    this.upgradeButton = new SpriteItem();
    this.upgradeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder11 + UiResourceNames.menuconvoyButtonUp, "SUBPAGE_IMG", true, getContext2()));
    this.upgradeButton.setBaseX(getPosX() + 660);
    this.upgradeButton.setBaseY(getPosY() + 60);
    
    this.vipButton = new SpriteItem();
    this.vipButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder11 + UiResourceNames.menuconvoyButtonChat, "SUBPAGE_IMG", true, getContext2()));
    this.vipButton.setBaseX(getPosX() + 40);
    this.vipButton.setBaseY(getPosY() + 427);
    if (GameData.getInstance().guideIndex == 168) {
      TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
    }
    // The base class is set up last, with the normal and pressed close-button images placed at
    // 746, 7.
    super.init(true, false, UiResourceNames.otherFolder25 + UiResourceNames.closeButtonNormal, UiResourceNames.otherFolder25 + UiResourceNames.closeButtonPressed, 746, 7);
  }
  
  @Override
  public void onUpdate()
  {
    // needsRefresh rebuilds every card from the dart list. Otherwise cards are built only if
    // none exist yet, so an existing list is kept.
    if (this.needsRefresh)
    {
      this.needsRefresh = false;
      if (this.convoys.size() > 0) {
        this.convoys.clear();
      }
      int convoyCount = 0;
      // An empty dart list leaves the count at 0, so no cards are built.
      if (GameData.getInstance().getDartList().size() > 0) {
        convoyCount = GameData.getInstance().getDartList().size();
      }
      for (int i = 0; i < convoyCount; i++)
      {
        ConvoyDart dart = (ConvoyDart)GameData.getInstance().getDartList().get(i);
        CardConvoy carConvoy = new CardConvoy();
        carConvoy.setContext(getContext2());
        carConvoy.dart = dart;
        MiscUtil.logInfo(getClass(), "dartid --- is " + dart.id);
        MiscUtil.logInfo(getClass(), "the time is " + dart.time);
        carConvoy.initView();
        // X comes from the dart's time as (181 - time) * 3 + 30: time 180 gives 33 and time 100
        // gives 273, so smaller times start further right.
        carConvoy.setX((181 - dart.time) * 3 + 30);
        // Y cycles through cardOffsets; cardCounter 9 gives index 2, which is Y 295.
        carConvoy.setY(this.cardOffsets[(this.cardCounter % 7)]);
        
        this.convoys.add(carConvoy);
        this.cardCounter += 1;
      }
      sortConvoys();
    }
    else if (this.convoys.size() == 0)
    {
      int convoyCount = 0;
      if (GameData.getInstance().getDartList().size() > 0) {
        convoyCount = GameData.getInstance().getDartList().size();
      }
      for (int i = 0; i < convoyCount; i++)
      {
        ConvoyDart dart = (ConvoyDart)GameData.getInstance().getDartList().get(i);
        CardConvoy carConvoy = new CardConvoy();
        carConvoy.setContext(getContext2());
        carConvoy.dart = dart;
        MiscUtil.logInfo(getClass(), "dartid --- is " + dart.id);
        MiscUtil.logInfo(getClass(), "the time is " + dart.time);
        carConvoy.initView();
        carConvoy.setX((181 - dart.time) * 3 + 30);
        carConvoy.setY(this.cardOffsets[(this.cardCounter % 7)]);
        
        this.convoys.add(carConvoy);
        this.cardCounter += 1;
      }
      sortConvoys();
    }
    if (this.hasPendingDart)
    {
      this.hasPendingDart = false;
      CardConvoy carConvoy = new CardConvoy();
      carConvoy.setContext(getContext2());
      carConvoy.dart = this.pendingDart;
      MiscUtil.logInfo(getClass(), "dartid --- is " + this.pendingDart.id);
      MiscUtil.logInfo(getClass(), "the time is " + this.pendingDart.time);
      carConvoy.initView();
      carConvoy.setX((181 - this.pendingDart.time) * 3 + 30);
      carConvoy.setY(this.cardOffsets[(this.cardCounter % 7)]);
      
      this.convoys.add(carConvoy);
      this.cardCounter += 1;
      
      sortConvoys();
    }
    // A timer is taken up only when none is held, the map has the key, and the timer reports
    // isFinished(). This view then becomes its listener, so onCountdownFinished receives its tag.
    if ((this.escortTask == null) && (GameData.getInstance().getTimerMap().containsKey("zhufu")) && (((CountdownTimer)GameData.getInstance().getTimerMap().get("zhufu")).isFinished()))
    {
      this.escortStatusText = "";
      MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>>>00");
      this.escortTask = ((CountdownTimer)GameData.getInstance().getTimerMap().get("zhufu"));
      this.escortTask.setListener(this);
    }
    if ((this.robberyTask == null) && (GameData.getInstance().getTimerMap().containsKey("yabiao")) && (((CountdownTimer)GameData.getInstance().getTimerMap().get("yabiao")).isFinished()))
    {
      this.robberyStatusText = "";
      MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>>>02");
      this.robberyTask = ((CountdownTimer)GameData.getInstance().getTimerMap().get("yabiao"));
      this.robberyTask.setListener(this);
    }
    // Every card, old or new, is updated once each time onUpdate runs.
    for (int i = 0; i < this.convoys.size(); i++)
    {
      CardConvoy carConvoy = (CardConvoy)this.convoys.get(i);
      carConvoy.update();
    }
  }
  
  @Override
  public void onDestroy()
  {
    // Each card is reset, then both timers are dropped and also stopped and removed from the
    // shared map, so a later onUpdate has nothing to take up until the map holds them again.
    for (int i = 0; i < this.convoys.size(); i++)
    {
      CardConvoy carConvoy = (CardConvoy)this.convoys.get(i);
      carConvoy.reset();
    }
    this.escortTask = null;
    this.robberyTask = null;
    if (GameData.getInstance().getTimerMap().containsKey("zhufu"))
    {
      MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>0004");
      ((CountdownTimer)GameData.getInstance().getTimerMap().get("zhufu")).stopTimer();
      GameData.getInstance().getTimerMap().remove("zhufu");
    }
    if (GameData.getInstance().getTimerMap().containsKey("yabiao"))
    {
      MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>00022");
      ((CountdownTimer)GameData.getInstance().getTimerMap().get("yabiao")).stopTimer();
      GameData.getInstance().getTimerMap().remove("yabiao");
    }
  }
  
  /**
   * Returns the same Vector instance as getConvoyCards.
   */
  public Vector getConvoys()
  {
    return this.convoys;
  }
}
