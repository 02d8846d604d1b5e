/*
 * Shows a VIP menu with three pages, chosen by the public page byte. Page 0 shows the player's VIP
 * badge, a progress bar toward the next level, two scrolling text lists, and recharge and shop
 * buttons. Pages 1 and 2 show a scrolling column of prize cards built from prizeData, and page 2
 * adds a claim button that sends a request to the server. Other code fills the public fields, then
 * raises needRefresh or needReload, and onUpdate rebuilds the lists or cards on the update loop.
 * onShow must run first, because it creates every bitmap, rectangle, scroller and row vector that
 * the other methods use.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.Constants;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GuildEntry;
import com.ralrimex.game.model.SkillEntry;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ItemPairRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;
import com.ralrimex.ucsdk.UcSdkManager;

import java.util.Vector;

/**
 * The draw, update and gesture callbacks all branch on page, and each page has its own scroller or
 * scrollers, so a page value other than 0, 1 or 2 draws only the background and scrolls nothing.
 */
public class MenuVIP extends SubViewInterface
{
  private Bitmap pageFrameImage;
  private Bitmap menuVipFont;
  private Bitmap itemImage;
  private Bitmap cornerImage;
  private Bitmap sideImage;
  private int itemWidth;
  private int itemHeight;
  private int infoOffsetY;
  private SyRectF infoRect;
  /**
   * One CardVipPrize per entry of prizeData, rebuilt in buildPrizeCards and positioned again on
   * every draw.
   */
  private Vector prizeCards;
  private SpriteItem claimButton;
  private ScrollController prizeScroller;
  private SyRectF prizeClip;
  private SyRectF hitRect;
  private int blinkOffset = 0;
  private int frameCounter;
  /**
   * Source lists set through setTopItems and setBottomItems; they are copied into topRows and
   * bottomRows only when refreshLists runs.
   */
  private Vector topItems;
  private Vector bottomItems;
  /**
   * Passed to each prize card as its type; page 0 instead reads the level from the player in
   * GameData.
   */
  public int vipLevel;
  /**
   * Checked at tap time before a claim is sent, and read in onUpdate to pick the claim button
   * image when a reload happens on page 2.
   */
  public boolean canClaim = false;
  /**
   * Entries are cast to GuildEntry in buildPrizeCards, so every element must be of that type.
   */
  public Vector prizeData;
  /**
   * 0 is the VIP overview, 1 the prize list, 2 the prize list with a claim button.
   */
  public byte page;
  /**
   * progress and total drive the page 0 bar; nothing is drawn for them when total is 0 or less,
   * which also avoids a division by zero.
   */
  public int progress;
  public int total;
  /**
   * Read and cleared only while page is 0, so a refresh raised on another page waits until page 0
   * is shown.
   */
  public boolean needRefresh;
  /**
   * Read and cleared on any page; it rebuilds the prize cards from prizeData.
   */
  public boolean needReload;
  private Bitmap backgroundImage;
  private Bitmap vipBadgeImage;
  private Bitmap vipFrameImage;
  private Bitmap progressBarImage;
  private Bitmap levelImage;
  private Bitmap nextLevelImage;
  private Bitmap vipTitleImage;
  private Bitmap footerImage;
  private Bitmap unusedImage;
  private Bitmap tabImage;
  private String titleVip1;
  private String titleVip2;
  private String vip2Suffix;
  private String titleVip3;
  private String titleVip4;
  private SpriteItem rechargeButton;
  private SpriteItem shopButton;
  private SpriteItem menuButton;
  private SyRectF leftPanel;
  private SyRectF rightPanel;
  private SyRectF leftLine;
  private SyRectF rightLine;
  private SyRectF progressRect;
  private SyRectF topListClip;
  private SyRectF bottomListClip;
  private ScrollController topScroller;
  private ScrollController bottomScroller;
  /**
   * Rows actually drawn: topRows holds Strings and bottomRows holds SkillEntry objects, matching
   * the casts in onDraw.
   */
  private Vector topRows;
  private Vector bottomRows;
  private String smallImagePrefix = "menuvip_small";
  private int scrollSpeed = 30;
  
  /**
   * Rebuilds both drawn row lists from the current source lists and resizes each scroller's range.
   * The row vectors and scrollers created in onShow must already exist. Null or empty source lists
   * leave the rows empty and the range 0.
   */
  private void refreshLists()
  {
    if (this.topRows != null) {
      this.topRows.clear();
    }
    if (this.bottomRows != null) {
      this.bottomRows.clear();
    }
    if ((this.topItems != null) && (this.topItems.size() > 0)) {
      this.topRows.addAll(this.topItems);
    }
    if ((this.bottomItems != null) && (this.bottomItems.size() > 0)) {
      this.bottomRows.addAll(this.bottomItems);
    }
    // eight rows fit in the visible area, each row is 25 pixels high
    if (this.topRows.size() > 8) {
      // For example, 11 rows give (11 - 8) * 25 = 75 pixels of scrolling, enough to bring the last
      // row into the 200-pixel clip.
      this.topScroller.setMoveRange((this.topRows.size() - 8) * 25);
    } else {
      this.topScroller.setMoveRange(0);
    }
    if (this.bottomRows.size() > 8) {
      this.bottomScroller.setMoveRange((this.bottomRows.size() - 8) * 25);
    } else {
      this.bottomScroller.setMoveRange(0);
    }
  }
  
  /**
   * Turns each GuildEntry in prizeData into a prize card and sets the prize scroller's range.
   * prizeData must be non-null, and onShow must have created prizeCards and prizeScroller.
   */
  private void buildPrizeCards()
  {
    if (this.prizeCards != null) {
      this.prizeCards.clear();
    }
    int cnt = this.prizeData.size();
    for (int i = 0; i < cnt; i++)
    {
      GuildEntry be = (GuildEntry)this.prizeData.get(i);
      CardVipPrize vp = new CardVipPrize();
      vp.variant = be.index;
      vp.type = this.vipLevel;
      vp.state = be.claimState;
      vp.rewardData = new Vector();
      // The card keeps the same items Vector as the entry, so later changes to be.items show up in
      // the card.
      vp.rewardData = be.items;
      // The context is set before setup so the card can load its resources.
      vp.setContext(getContext2());
      vp.setup();
      this.prizeCards.add(vp);
    }
    // The range assumes four cards fit and each takes 70 pixels; for example, 6 cards give (6 - 4)
    // * 70 = 140.
    if (this.prizeCards.size() > 4) {
      this.prizeScroller.setMoveRange((cnt - 4) * 70);
    } else {
      this.prizeScroller.setMoveRange(0);
    }
  }
  
  /**
   * Only stores the reference; the rows change once needRefresh is set and onUpdate runs on page
   * 0.
   */
  public void setTopItems(Vector topItems)
  {
    this.topItems = topItems;
  }
  
  public void setBottomItems(Vector bottomItems)
  {
    this.bottomItems = bottomItems;
  }
  
  /**
   * Gives menuButton its recharge-style bitmap; onShow calls this and then sets another bitmap on
   * the same button.
   */
  private void loadMenuButtonImage()
  {
    this.menuButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipButtonRecharge1, "SUBPAGE_IMG", true, getContext2()));
  }
  
  @Override
  public void onShow()
  {
    this.hitRect = new SyRectF();
    this.backgroundImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground2, "SUBPAGE_IMG", true, getContext2());
    setTouchBlocked(true);
    // The subtraction binds before the mask, so the free width is rounded down to even and halved
    // to center on an 800x480 screen; a 741-pixel background gives 59, then 58, then x = 29.
    setX((800 - this.backgroundImage.getWidth() & 0xFFFFFFFE) >> 1);
    setY((480 - this.backgroundImage.getHeight() & 0xFFFFFFFE) >> 1);
    setWidth(this.backgroundImage.getWidth());
    setHeight(this.backgroundImage.getHeight());
    // A level above 0 loads the big badge with the level number appended to its name; level 0
    // loads the name with no number.
    if (GameData.getInstance().getPlayer().vipLevel > 0) {
      this.vipBadgeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipBig + GameData.getInstance().getPlayer().vipLevel, "SUBPAGE_IMG", true, getContext2());
    } else {
      this.vipBadgeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipBig, "SUBPAGE_IMG", true, getContext2());
    }
    this.vipFrameImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipFontTiao1, "SUBPAGE_IMG", true, getContext2());
    this.progressBarImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipFontTiao2, "SUBPAGE_IMG", true, getContext2());
    this.levelImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + this.smallImagePrefix + GameData.getInstance().getPlayer().vipLevel, "SUBPAGE_IMG", true, getContext2());
    // The next-level image name uses level + 1, so it is loaded even for the highest level.
    this.nextLevelImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + this.smallImagePrefix + (GameData.getInstance().getPlayer().vipLevel + 1), "SUBPAGE_IMG", true, getContext2());
    this.vipTitleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipFont1, "SUBPAGE_IMG", true, getContext2());
    this.footerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipFont4, "SUBPAGE_IMG", true, getContext2());
    this.unusedImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipFont2, "SUBPAGE_IMG", true, getContext2());
    this.tabImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipFont3, "SUBPAGE_IMG", true, getContext2());
    this.pageFrameImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherArrow2, "SUBPAGE_IMG", true, getContext2());
    this.titleVip1 = getContext2().getString(R.string.xxtx_menu_vip1);
    this.titleVip2 = getContext2().getString(R.string.xxtx_menu_vip2);
    this.vip2Suffix = getContext2().getString(R.string.xxtx_menu_vip2_1);
    this.titleVip3 = getContext2().getString(R.string.xxtx_menu_vip3);
    this.titleVip4 = getContext2().getString(R.string.xxtx_menu_vip4);
    this.rechargeButton = new SpriteItem();
    this.rechargeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipButtonRecharge, "SUBPAGE_IMG", true, getContext2()));
    this.rechargeButton.setBaseX(getPosX() + 655);
    this.rechargeButton.setBaseY(getPosY() + 130);
    this.shopButton = new SpriteItem();
    this.shopButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipButtonVipshop, "SUBPAGE_IMG", true, getContext2()));
    this.shopButton.setBaseX(getPosX() + 525);
    this.shopButton.setBaseY(getPosY() + 130);
    this.menuButton = new SpriteItem();
    loadMenuButtonImage();
    this.menuButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipButtonMenu, "SUBPAGE_IMG", true, getContext2()));
    
    this.leftPanel = new SyRectF(getPosX() + 25, getPosY() + 170, getPosX() + 395, getPosY() + 410);
    this.rightPanel = new SyRectF(getPosX() + 405, getPosY() + 170, getPosX() + 775, getPosY() + 410);
    this.leftLine = new SyRectF(getPosX() + 25, getPosY() + 203, getPosX() + 395, getPosY() + 205);
    this.rightLine = new SyRectF(getPosX() + 405, getPosY() + 203, getPosX() + 775, getPosY() + 205);
    this.progressRect = new SyRectF();
    // Both list clips run from y+210 to y+410, a 200-pixel height that holds exactly 8 rows of 25
    // pixels, which matches the 8 used in refreshLists.
    this.topListClip = new SyRectF(getPosX() + 25, getPosY() + 210, getPosX() + 395, getPosY() + 410);
    this.topScroller = new ScrollController();
    this.topScroller.setFlingSpeed(this.scrollSpeed);
    this.topScroller.setContentArea(this.topListClip);
    this.bottomListClip = new SyRectF(getPosX() + 405, getPosY() + 210, getPosX() + 775, getPosY() + 410);
    this.bottomScroller = new ScrollController();
    this.bottomScroller.setFlingSpeed(this.scrollSpeed);
    this.bottomScroller.setContentArea(this.bottomListClip);
    
    this.menuVipFont = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipFont, "SUBPAGE_IMG", true, getContext2());
    this.itemWidth = this.menuVipFont.getWidth();
    // menuVipFont is treated as a vertical strip of ten equal frames, so one item is a tenth of
    // its height.
    this.itemHeight = (this.menuVipFont.getHeight() / 10);
    this.itemImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipFontVip, "SUBPAGE_IMG", true, getContext2());
    this.cornerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipGou, "SUBPAGE_IMG", true, getContext2());
    this.sideImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + UiResourceNames.menuvipCa, "SUBPAGE_IMG", true, getContext2());
    this.infoRect = new SyRectF(getPosX() + 30, getPosY() + 117, getPosX() + 770, getPosY() + 416);
    
    MiscUtil.logInfo(getClass(), ">>>>>> infoOffsetY" + this.infoOffsetY);
    
    this.claimButton = new SpriteItem();
    this.claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonD, "SUBPAGE_IMG", true, getContext2()));
    this.claimButton.setBaseX(getPosX() + 345);
    this.claimButton.setBaseY(getPosY() + 422);
    this.prizeCards = new Vector();
    // prizeClip is used both to clip the card drawing and to decide on pages 1 and 2 whether a tap
    // is passed to the cards.
    this.prizeClip = new SyRectF(getPosX() + 20, getPosY() + 90, getPosX() + 780, getPosY() + 410);
    this.prizeScroller = new ScrollController();
    this.prizeScroller.setFlingSpeed(this.scrollSpeed);
    this.prizeScroller.setContentArea(this.prizeClip);
    
    this.topRows = new Vector();
    this.bottomRows = new Vector();
    
    super.init(true, false, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2, 746, 7);
  }
  
  @Override
  public void onDraw(Canvas canvas)
  {
    // Background first, then the page content, and super.draw last, so the base class draws on top
    // of everything.
    BitmapDrawer.drawAligned(canvas, this.paint, this.backgroundImage, getPosX(), getPosY(), 20);
    // Pages 1 and 2 draw their own title images in their cases, so the shared title is skipped for
    // them.
    if ((this.page != 1) && (this.page != 2)) {
      BitmapDrawer.drawAligned(canvas, this.paint, this.vipTitleImage, getPosX() + (this.backgroundImage.getWidth() >> 1) - this.vipTitleImage.getWidth() / 2, getPosY() + 7, 20);
    }
    switch (this.page)
    {
    case 0: 
      BitmapDrawer.drawAligned(canvas, this.paint, this.vipTitleImage, getPosX() + (this.backgroundImage.getWidth() >> 1) - this.vipTitleImage.getWidth() / 2, getPosY() + 7, 20);
      // the scroll arrows bounce by two pixels every fourth frame
      int arrowOffset = 0;
      
      this.paint.setColor(-13210);
      this.paint.setAlpha(100);
      canvas.drawRect(this.leftPanel.getRect(), this.paint);
      canvas.drawRect(this.rightPanel.getRect(), this.paint);
      // The paint is shared by every later draw, so the color and the alpha of 100 are cleared
      // here before anything else is drawn.
      this.paint.reset();
      if (GameData.getInstance().getPlayer().vipLevel > 0) {
        BitmapDrawer.drawAligned(canvas, this.paint, this.vipBadgeImage, getPosX() + 45, getPosY() + 100, 20);
      } else {
        BitmapDrawer.drawAligned(canvas, this.paint, this.vipBadgeImage, getPosX() + 25, getPosY() + 90, 20);
      }
      BitmapDrawer.drawAligned(canvas, this.paint, this.vipFrameImage, getPosX() + 200, getPosY() + 95, 20);
      if (GameView.getInstance().getFrameCount() % 4 == 0) {
        arrowOffset = 2;
      }
      // Each source rectangle takes half of pageFrameImage: the upper half for the arrows above
      // the lists, and the lower half (starting at height >> 1) for the arrows below.
      BitmapDrawer.drawClipped(canvas, this.paint, this.pageFrameImage, getPosX() + 210, getPosY() + 197 - arrowOffset, 0, 0, this.pageFrameImage.getWidth(), this.pageFrameImage.getHeight() >> 1, 17);
      BitmapDrawer.drawClipped(canvas, this.paint, this.pageFrameImage, getPosX() + 590, getPosY() + 197 - arrowOffset, 0, 0, this.pageFrameImage.getWidth(), this.pageFrameImage.getHeight() >> 1, 17);
      BitmapDrawer.drawClipped(canvas, this.paint, this.pageFrameImage, getPosX() + 210, getPosY() + 415 + arrowOffset, 0, this.pageFrameImage.getHeight() >> 1, this.pageFrameImage.getWidth(), this.pageFrameImage.getHeight() >> 1, 17);
      BitmapDrawer.drawClipped(canvas, this.paint, this.pageFrameImage, getPosX() + 590, getPosY() + 415 + arrowOffset, 0, this.pageFrameImage.getHeight() >> 1, this.pageFrameImage.getWidth(), this.pageFrameImage.getHeight() >> 1, 17);
      if (this.total > 0)
      {
        // Multiplying before dividing keeps integer precision: progress 30 of total 120 on a
        // 200-pixel bar gives 30 * 200 / 120 = 50 pixels.
        int n = this.progress * this.progressBarImage.getWidth() / this.total;
        // The clip is n pixels wide, so only a share of the bar matching progress/total shows;
        // save and restore stop the clip from reaching the text that follows.
        this.progressRect.set(getPosX() + 246, getPosY() + 103, n + (getPosX() + 246), getPosY() + 103 + this.progressBarImage.getHeight());
        canvas.save();
        canvas.clipRect(this.progressRect.getRect());
        BitmapDrawer.drawAligned(canvas, this.paint, this.progressBarImage, getPosX() + 242, getPosY() + 99, 20);
        canvas.restore();
        
        TextRenderer.drawGravityText(this.paint, canvas, this.titleVip2, getPosX() + 260, getPosY() + 131, Typeface.DEFAULT, 14, -16777216, 20);
        // The remaining amount, total - progress, is drawn in red between the prefix text and the
        // suffix text.
        TextRenderer.drawGravityText(this.paint, canvas, this.total - this.progress + "", getPosX() + 308, getPosY() + 136, Typeface.DEFAULT, 14, -65536, 20);
        
        // The suffix text and the next-level image are moved right by the measured width of the
        // number, so they follow it whatever its length.
        int xn = TextRenderer.measureTextWidth(this.paint, this.total - this.progress + "", 14);
        TextRenderer.drawGravityText(this.paint, canvas, this.vip2Suffix + "", getPosX() + 308 + xn, getPosY() + 131, Typeface.DEFAULT, 14, -16777216, 20);
        BitmapDrawer.drawAligned(canvas, this.paint, this.nextLevelImage, getPosX() + 408 + xn, getPosY() + 132, 20);
      }
      if (GameData.getInstance().getPlayer().vipLevel > 0)
      {
        TextRenderer.drawGravityText(this.paint, canvas, "VIP" + GameData.getInstance().getPlayer().vipLevel + "特权", getPosX() + 152, getPosY() + 177, Typeface.DEFAULT, 16, 0, 20);
        // No next-level label is drawn once the player's level reaches 10.
        if (GameData.getInstance().getPlayer().vipLevel < 10) {
          TextRenderer.drawGravityText(this.paint, canvas, "VIP" + (GameData.getInstance().getPlayer().vipLevel + 1) + "特权", getPosX() + 527, getPosY() + 177, Typeface.DEFAULT, 16, 0, 20);
        }
      }
      else
      {
        TextRenderer.drawGravityText(this.paint, canvas, "VIP1福利", getPosX() + 152, getPosY() + 175, Typeface.DEFAULT, 16, 0, 20);
        TextRenderer.drawGravityText(this.paint, canvas, "VIP2福利", getPosX() + 527, getPosY() + 175, Typeface.DEFAULT, 16, 0, 20);
      }
      this.paint.setColor(-154);
      this.paint.setAlpha(100);
      canvas.drawRect(this.leftLine.getRect(), this.paint);
      canvas.drawRect(this.rightLine.getRect(), this.paint);
      this.paint.reset();
      this.rechargeButton.draw(canvas, this.paint);
      this.shopButton.draw(canvas, this.paint);
      canvas.save();
      canvas.clipRect(this.topListClip.getRect());
      for (int i = 0; i < this.topRows.size(); i++) {
        // Row i is drawn at posY + 210 + scroll offset + 25 * i, the same 25-pixel pitch that
        // refreshLists uses for the scroll range.
        TextRenderer.drawGravityText(this.paint, canvas, (String)this.topRows.get(i), getPosX() + 115, i * 25 + (this.topScroller.getOffsetY() + getPosY()) + 210, Typeface.DEFAULT, 16, 0, 20);
      }
      canvas.restore();
      
      canvas.save();
      canvas.clipRect(this.bottomListClip.getRect());
      for (int i = 0; i < this.bottomRows.size(); i++)
      {
        SkillEntry se = (SkillEntry)this.bottomRows.get(i);
        // Entries with highlight equal to 1 are drawn in red; every other value uses the normal
        // color.
        if (se.highlight == 1) {
          TextRenderer.drawGravityText(this.paint, canvas, se.label, getPosX() + 495, i * 25 + (this.bottomScroller.getOffsetY() + getPosY()) + 210, Typeface.DEFAULT, 16, -65536, 20);
        } else {
          TextRenderer.drawGravityText(this.paint, canvas, se.label, getPosX() + 495, i * 25 + (this.bottomScroller.getOffsetY() + getPosY()) + 210, Typeface.DEFAULT, 16, 0, 20);
        }
      }
      canvas.restore();
      break;
    
    case 1: 
      BitmapDrawer.drawAligned(canvas, this.paint, this.unusedImage, getPosX() + (this.backgroundImage.getWidth() >> 1) - this.vipTitleImage.getWidth() / 2, getPosY() + 7, 20);
      canvas.save();
      canvas.clipRect(this.prizeClip.getRect());
      for (int i = 0; i < this.prizeCards.size(); i++)
      {
        CardVipPrize vp = (CardVipPrize)this.prizeCards.get(i);
        vp.setX(getPosX() + 25);
        // Each card's step is its own getOffsetY() + 5, while buildPrizeCards assumes 70 per card,
        // so scrolling stops on the last card only while the two agree.
        vp.setY(this.prizeScroller.getOffsetY() + getPosY() + 95 + (vp.getOffsetY() + 5) * i);
        vp.drawPrize(canvas, this.paint);
      }
      canvas.restore();
      break;
    case 2: 
      BitmapDrawer.drawAligned(canvas, this.paint, this.tabImage, getPosX() + (this.backgroundImage.getWidth() >> 1) - this.vipTitleImage.getWidth() / 2, getPosY() + 7, 20);
      this.claimButton.draw(canvas, this.paint);
      canvas.save();
      canvas.clipRect(this.prizeClip.getRect());
      for (int i = 0; i < this.prizeCards.size(); i++)
      {
        CardVipPrize vp = (CardVipPrize)this.prizeCards.get(i);
        vp.setX(getPosX() + 25);
        vp.setY(this.prizeScroller.getOffsetY() + getPosY() + 95 + (vp.getOffsetY() + 5) * i);
        vp.drawPrize(canvas, this.paint);
      }
      canvas.restore();
    }
    super.draw(canvas, this.paint);
  }
  
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // On page 0 the same gesture goes to both list scrollers, each given its own content area in
    // onShow; pages 1 and 2 share the single prize scroller.
    switch (this.page)
    {
    case 0: 
      this.topScroller.onFling(e1, e2, velocityX, velocityY);
      this.bottomScroller.onFling(e1, e2, velocityX, velocityY);
      break;
    case 1: 
      this.prizeScroller.onFling(e1, e2, velocityX, velocityY);
      break;
    case 2: 
      this.prizeScroller.onFling(e1, e2, velocityX, velocityY);
    }
    // Returning false leaves the event unconsumed, as every gesture handler here does.
    return false;
  }
  
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    switch (this.page)
    {
    case 0: 
      this.topScroller.onScroll(e1, e2, distanceX, distanceY);
      this.bottomScroller.onScroll(e1, e2, distanceX, distanceY);
      break;
    case 1: 
      this.prizeScroller.onScroll(e1, e2, distanceX, distanceY);
      break;
    case 2: 
      this.prizeScroller.onScroll(e1, e2, distanceX, distanceY);
    }
    return false;
  }
  
  @Override
  public boolean onTouchDown(MotionEvent event)
  {
    switch (this.page)
    {
    }
    // Presses are always passed to the base class, whatever the page.
    super.onPress(event);
    return false;
  }
  
  @Override
  public void onShowPress(MotionEvent event)
  {
    switch (this.page)
    {
    }
  }
  
  @Override
  public boolean onTap(MotionEvent motionEvent)
  {
    switch (this.page)
    {
    case 0: 
      // The recharge and shop checks use else-if, so one tap triggers at most one of the two.
      if (this.rechargeButton.onTap(motionEvent.getX(), motionEvent.getY()))
      {
        MiscUtil.logInfo(getClass(), ">>>>>>>>>>> 充值");
        // What recharge does depends on Constants.version: 12 starts a pay2 call through
        // UcSdkManager, 13 opens a MenuRecharge page, and any other value only logs.
        switch (Constants.version)
        {
        case 12: 
          UcSdkManager pm = new UcSdkManager();
          pm.pay2();
          break;
        case 13: 
          GameView.getInstance().addPage(new MenuRecharge());
          break;
        }
      }
      else if (this.shopButton.onTap(motionEvent.getX(), motionEvent.getY()))
      {
        MenuShop ms = new MenuShop();
        // The flag is set before the page is added, so MenuShop sees it when it is shown.
        ms.sixthTabRequested = true;
        GameView.getInstance().addPage(ms);
      }
      break;
    case 1: 
      // Taps inside the prize area go to every card, and each card's handleTouch decides whether
      // the tap is its own.
      if (this.prizeClip.contains(motionEvent.getX(), motionEvent.getY())) {
        for (int i = 0; i < this.prizeCards.size(); i++) {
          ((CardVipPrize)this.prizeCards.get(i)).handleTouch(motionEvent);
        }
      }
      break;
    case 2: 
      // The button hit test runs first and canClaim is checked after it, so a tap on the button
      // sends nothing while claiming is off.
      if ((this.claimButton.onTap(motionEvent.getX(), motionEvent.getY())) && (this.canClaim))
      {
        MiscUtil.logInfo(getClass(), ">>>>>>>>>> 领取");
        GameView.getInstance().sendRequest(new ItemPairRequest((short)1542, 1, -1));
      }
      if (this.prizeClip.contains(motionEvent.getX(), motionEvent.getY())) {
        for (int i = 0; i < this.prizeCards.size(); i++) {
          ((CardVipPrize)this.prizeCards.get(i)).handleTouch(motionEvent);
        }
      }
    }
    return false;
  }
  
  @Override
  public boolean onDoubleTap(MotionEvent event)
  {
    switch (this.page) {}
    return false;
  }
  
  @Override
  public void onLongPress(MotionEvent event)
  {
    switch (this.page)
    {
    }
  }
  
  @Override
  public boolean onTouchUp(MotionEvent event)
  {
    switch (this.page)
    {
    }
    // The base class gets the release together with this view, after the page switch.
    super.onRelease(event, this);
    
    return false;
  }
  
  @Override
  public void onUpdate()
  {
    // blink counter: offset is 5 on every 50th and 60th frame, wrapping at 60
    this.frameCounter += 1;
    if ((this.frameCounter % 50 == 0) || (this.frameCounter % 60 == 0))
    {
      this.blinkOffset = 5;
      if (this.frameCounter == 60) {
        this.frameCounter = 0;
      }
    }
    else
    {
      this.blinkOffset = 0;
    }
    // The flag is cleared before rebuilding, so a reload requested during buildPrizeCards is not
    // lost.
    if (this.needReload)
    {
      this.needReload = false;
      buildPrizeCards();
      // The claim button image follows canClaim only when a reload happens on page 2; changing
      // canClaim without setting needReload keeps the old image.
      if (this.page == 2) {
        if (this.canClaim) {
          this.claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonD, "SUBPAGE_IMG", true, getContext2()));
        } else {
          this.claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonD2, "SUBPAGE_IMG", true, getContext2()));
        }
      }
    }
    // Scrollers advance once per update, and only those of the current page, so a list on a hidden
    // page keeps its offset.
    switch (this.page)
    {
    case 0: 
      if (this.needRefresh)
      {
        this.needRefresh = false;
        // Rows are rebuilt before updateOffset so the scrollers move within the new ranges on the
        // same frame.
        refreshLists();
      }
      this.topScroller.updateOffset();
      this.bottomScroller.updateOffset();
      break;
    case 1: 
      this.prizeScroller.updateOffset();
      break;
    case 2: 
      this.prizeScroller.updateOffset();
    }
  }
  
  @Override
  public void onDestroy() {}
}
