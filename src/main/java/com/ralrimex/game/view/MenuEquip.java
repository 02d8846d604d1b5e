/*
 * Shows the equipment panel: ten CardEquip slots on a 4x4 grid, each showing the worn item whose
 * equipPart matches the slot's slotType. onShow must run first, because it loads every bitmap, the
 * three shared effect animations, the card list and the shared hit rectangle that onDraw, onUpdate
 * and the touch handlers all use. Each onUpdate resizes that rectangle, lets every card sync and
 * advances the shared animations once. onDraw paints the background, headings and slot labels,
 * then the cards. Touch, tap and long-press events are passed to every card in turn, and
 * refreshCards re-reads the worn equipment after it changes.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuEquip
  extends SubViewInterface
{
  private CardEquip slot0Card;
  private CardEquip slot1Card;
  private CardEquip slot2Card;
  private CardEquip slot3Card;
  private CardEquip slot4Card;
  private CardEquip slot5Card;
  private CardEquip slot6Card;
  private CardEquip slot7Card;
  private CardEquip slot8Card;
  private CardEquip slot9Card;
  private Bitmap background;
  private Bitmap titleImage;
  private Bitmap slotSheet;
  private Bitmap subtitleImage;
  private Bitmap footerImage;
  private Bitmap cardImage;
  /**
   * Holds only the occupied grid cells, in grid order (indices 0, 3, 4, 7, 8, 11, 12, 13, 14, 15),
   * so it always has ten cards after onShow.
   */
  private Vector cards;
  /**
   * Given unchanged to every card as its spacing value.
   */
  private int cardSpacing = 327680;
  private SyRectF viewRect;
  /**
   * Taken from entry 4 of the mission list in onShow.
   */
  public CharacterTemplate selectedItem;
  private AnimatedSprite qijiAni;
  private AnimatedSprite jtxAni;
  private AnimatedSprite jiujiAni;
  
  @Override
  public void onDraw(Canvas cvs)
  {
    // The panel origin from getPosX/getPosY anchors every element, so moving the panel moves
    // everything drawn here.
    BitmapDrawer.drawAligned(cvs, this.paint, this.background, getPosX(), getPosY(), 20);
    BitmapDrawer.drawAligned(cvs, this.paint, this.titleImage, getPosX() + (this.background.getWidth() >> 1), getPosY() + 10, 17);
    BitmapDrawer.drawAligned(cvs, this.paint, this.subtitleImage, getPosX() + (this.background.getWidth() >> 1) + 1, getPosY() + 60, 17);
    TextRenderer.drawGravityText(this.paint, cvs, GameData.getInstance().getPlayer().playerName + " LV" + GameData.getInstance().getPlayer().level, getPosX() + (this.background.getWidth() >> 1), getPosY() + 70, Typeface.DEFAULT, 0, 0, 17);
    BitmapDrawer.drawAligned(cvs, this.paint, this.footerImage, getPosX() + (this.background.getWidth() >> 1), getPosY() + 92, 17);
    for (int i = 0; i < 4; i++) {
      // The left column uses sheet frames 0 to 3 and the right column (grid column 3) uses frames
      // 4 to 7; for row i = 2 the left cell shows frame 2 and the right cell shows frame 6.
      BitmapDrawer.drawClipped(cvs, this.paint, this.slotSheet, getPosX() + 60, getPosY() + 150 + (this.cardImage.getHeight() + 16) * i, 0, this.frameHeight * i, this.frameWidth, this.frameHeight, 20);
      BitmapDrawer.drawClipped(cvs, this.paint, this.slotSheet, getPosX() + 60 + (this.cardImage.getWidth() + 16) * 3, getPosY() + 150 + (this.cardImage.getHeight() + 16) * i, 0, (i + 4) * this.frameHeight, this.frameWidth, this.frameHeight, 20);
    }
    // The two middle cells of the bottom row show frames 8 and 9.
    BitmapDrawer.drawClipped(cvs, this.paint, this.slotSheet, getPosX() + 60 + (this.cardImage.getWidth() + 16), getPosY() + 150 + (this.cardImage.getHeight() + 16) * 3, 0, 8 * this.frameHeight, this.frameWidth, this.frameHeight, 20);
    BitmapDrawer.drawClipped(cvs, this.paint, this.slotSheet, getPosX() + 60 + (this.cardImage.getWidth() + 16) * 2, getPosY() + 150 + (this.cardImage.getHeight() + 16) * 3, 0, 9 * this.frameHeight, this.frameWidth, this.frameHeight, 20);
    // Each card's position is set to the panel origin just before it draws.
    for (int i = 0; i < this.cards.size(); i++)
    {
      ((CardEquip)this.cards.get(i)).setX(getPosX());
      ((CardEquip)this.cards.get(i)).setY(getPosY());
      ((CardEquip)this.cards.get(i)).draw(cvs, this.paint);
    }
    // Drawn last, so the base view's own elements appear above the cards.
    super.draw(cvs, this.paint);
  }
  
  @Override
  public boolean onScroll(MotionEvent mv, MotionEvent p, float xx, float yy)
  {
    return false;
  }
  
  public void showDialog(String msg)
  {
    // The dialog's answer goes to an EquipDialogListener bound to this menu, and the dialog is
    // pushed as a new page above it.
    GameDialog ydlg = new GameDialog(5, 0);
    ydlg.setMessage(msg);
    ydlg.setResultListener(new EquipDialogListener(this));
    GameView.getInstance().addPage(ydlg);
  }
  
  @Override
  public boolean onTouchDown(MotionEvent e)
  {
    super.onPress(e);
    return false;
  }
  
  @Override
  public boolean onFling(MotionEvent e, MotionEvent p, float xx, float yy)
  {
    return false;
  }
  
  @Override
  public boolean onTouchUp(MotionEvent e)
  {
    // Every card gets the release event, whether or not the touch landed on it.
    for (int i = 0; i < this.cards.size(); i++) {
      ((CardEquip)this.cards.get(i)).handleTouch(e);
    }
    // Stops any vibration started by onLongPress; the vibrator is null until onShow has run.
    this.vibrator.cancel();
    super.onRelease(e, this);
    return false;
  }
  
  @Override
  public boolean onTap(MotionEvent e)
  {
    for (int i = 0; i < this.cards.size(); i++) {
      ((CardEquip)this.cards.get(i)).handleLongPress(e);
    }
    super.onOutsideTouch(e, this);
    return false;
  }
  
  @Override
  public void onLongPress(MotionEvent e)
  {
    // Any card left in its pressed state by handlePress triggers a 50 ms vibration, so two pressed
    // cards vibrate twice.
    for (int i = 0; i < this.cards.size(); i++)
    {
      ((CardEquip)this.cards.get(i)).handlePress(e);
      if (((CardEquip)this.cards.get(i)).pressed) {
        this.vibrator.vibrate(50L);
      }
    }
  }
  
  @Override
  public boolean onDoubleTap(MotionEvent p)
  {
    return false;
  }
  
  @Override
  public void onShowPress(MotionEvent e) {}
  
  @Override
  public boolean onTouchMove(MotionEvent e)
  {
    return super.onTouchMove(e);
  }
  
  @Override
  public void onShow()
  {
    this.qijiAni = new AnimatedSprite("assets/ani/qiji.ani", "ani/", GameView.getInstance().getContext());
    this.jtxAni = new AnimatedSprite("assets/ani/8jtx.ani", "ani/", GameView.getInstance().getContext());
    this.jiujiAni = new AnimatedSprite("assets/ani/jiuji.ani", "ani/", GameView.getInstance().getContext());
    this.background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground, "SUBPAGE_IMG", true, getContext2());
    this.titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder14 + UiResourceNames.menuequipFontZhuanbei, "SUBPAGE_IMG", true, getContext2());
    this.slotSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder14 + UiResourceNames.menuequipFontZb, "SUBPAGE_IMG", true, getContext2());
    this.frameWidth = this.slotSheet.getWidth();
    // The slot sheet stacks ten equal label frames vertically; a 400 px tall sheet gives frames 40
    // px high.
    this.frameHeight = (this.slotSheet.getHeight() / 10);
    this.subtitleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder14 + UiResourceNames.menuequipBottomIj, "SUBPAGE_IMG", true, getContext2());
    this.footerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder14 + UiResourceNames.menuequipBackgroundRw, "SUBPAGE_IMG", true, getContext2());
    this.cardImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, getContext2());
    // center the panel on the 800x480 screen
    setX(800 - this.background.getWidth() >> 1);
    // Subtraction binds tighter than the shift, so this is (480 - height) / 2; a 400 px background
    // gives y = 40.
    setY(480 - this.background.getHeight() >> 1);
    setWidth(this.background.getWidth());
    setHeight(this.background.getHeight());
    this.cards = new Vector();
    this.viewRect = new SyRectF();
    // Index i stands for grid cell row i / 4, column i % 4; unfilled entries stay null and leave
    // gaps. The left column holds slots 1, 2, 3, 4, the right column 7, 0, 6, 5, and the bottom
    // middle 8 and 9.
    CardEquip[] yCards = new CardEquip[16];
    yCards[0] = (this.slot1Card = new CardEquip());
    this.slot1Card.slotType = 1;
    yCards[3] = (this.slot7Card = new CardEquip());
    this.slot7Card.slotType = 7;
    yCards[4] = (this.slot2Card = new CardEquip());
    this.slot2Card.slotType = 2;
    yCards[7] = (this.slot0Card = new CardEquip());
    this.slot0Card.slotType = 0;
    yCards[8] = (this.slot3Card = new CardEquip());
    this.slot3Card.slotType = 3;
    yCards[11] = (this.slot6Card = new CardEquip());
    this.slot6Card.slotType = 6;
    yCards[12] = (this.slot4Card = new CardEquip());
    this.slot4Card.slotType = 4;
    yCards[13] = (this.slot8Card = new CardEquip());
    this.slot8Card.slotType = 8;
    yCards[14] = (this.slot9Card = new CardEquip());
    this.slot9Card.slotType = 9;
    yCards[15] = (this.slot5Card = new CardEquip());
    this.slot5Card.slotType = 5;
    // All cards share these three hole images.
    this.icons = new Bitmap[3];
    this.icons[0] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole1, "SUBPAGE_IMG", true, getContext2());
    this.icons[1] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole2, "SUBPAGE_IMG", true, getContext2());
    this.icons[2] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole3, "SUBPAGE_IMG", true, getContext2());
    int row = 0;
    int xpos = 0;
    // lay the slots out on a 4x4 grid; empty grid cells still advance the column
    for (int i = 0; i < yCards.length; i++)
    {
      if (yCards[i] != null)
      {
        yCards[i].setContext(getContext2());
        // The card's grid index is stored as offsetY.
        yCards[i].offsetY = i;
        // Every card holds this same rectangle object, so the resize in onUpdate reaches all of
        // them.
        yCards[i].hitRect = this.viewRect;
        yCards[i].spacing = this.cardSpacing;
        yCards[i].menu = this;
        yCards[i].slotIcons = this.icons;
        yCards[i].effectTier1 = this.qijiAni;
        yCards[i].effectTier2 = this.jtxAni;
        yCards[i].effectTier3 = this.jiujiAni;
        yCards[i].loadResources();
        // At i = 4, 8 and 12 a new row starts. Because xpos also advances past null cells, i = 7
        // lands in row 1, column 3, at x = posX + 52 + (cardWidth + 16) * 3.
        if ((i > 3) && (i % 4 == 0))
        {
          row++;
          xpos = 0;
        }
        yCards[i].setX(getPosX() + 52 + (this.cardImage.getWidth() + 16) * xpos);
        yCards[i].setY(getPosY() + 116 + (this.cardImage.getHeight() + 16) * row);
        this.cards.add(yCards[i]);
      }
      xpos++;
    }
    // A worn item with equipPart outside 0 to 9 matches no case and is skipped; if two items share
    // a part, the later one replaces the earlier.
    for (int i = 0; i < GameData.getInstance().getWornEquipList().size(); i++)
    {
      CardInfo currentEquip = (CardInfo)GameData.getInstance().getWornEquipList().get(i);
      switch (currentEquip.equipPart)
      {
      case 0: 
        this.slot0Card.equip = currentEquip;
        break;
      case 1: 
        this.slot1Card.equip = currentEquip;
        break;
      case 2: 
        this.slot2Card.equip = currentEquip;
        break;
      case 3: 
        this.slot3Card.equip = currentEquip;
        break;
      case 4: 
        this.slot4Card.equip = currentEquip;
        break;
      case 5: 
        this.slot5Card.equip = currentEquip;
        break;
      case 6: 
        this.slot6Card.equip = currentEquip;
        break;
      case 7: 
        this.slot7Card.equip = currentEquip;
        break;
      case 8: 
        this.slot8Card.equip = currentEquip;
        break;
      case 9: 
        this.slot9Card.equip = currentEquip;
        break;
      }
    }
    String[] xdocks = { "MenuPackage", "MenuEquip" };
    setSubViewKeys(xdocks);
    // The vibrator must be set here before any touch handler uses it.
    this.vibrator = ((Vibrator)getContext2().getSystemService(Context.VIBRATOR_SERVICE));
    MiscUtil.logInfo(getClass(), ">>>>>>>> " + GameData.getInstance().getMissionList());
    // Requires at least five entries in the mission list, with entry 4 castable to
    // CharacterTemplate.
    this.selectedItem = ((CharacterTemplate)GameData.getInstance().getMissionList().get(4));
    
    TutorialGuide.advanceStageOneGuide();
    int right = 319;
    int y = 7;
    
    // Passes the two back-button images and the offsets 319 and 7 to the base view.
    super.init(true, false, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2, right, y);
  }
  
  @Override
  public void onUpdate()
  {
    // Recomputed every update from the current position, so the cards' shared hit area follows the
    // panel when it moves.
    this.viewRect.set(getPosX(), getPosY(), getPosX() + this.background.getWidth(), getPosY() + this.background.getHeight());
    for (int i = 0; i < this.cards.size(); i++) {
      ((CardEquip)this.cards.get(i)).syncFromState();
    }
    // Each shared animation advances once per update, however many cards draw it.
    if (this.qijiAni != null) {
      this.qijiAni.advance(0);
    }
    if (this.jiujiAni != null) {
      this.jiujiAni.advance(0);
    }
    if (this.jtxAni != null) {
      this.jtxAni.advance(0);
    }
  }
  
  @Override
  public void onDestroy()
  {
    // Only the animations are released here; the bitmaps came from the shared cache.
    if (this.qijiAni != null) {
      this.qijiAni.dispose();
    }
    if (this.jiujiAni != null) {
      this.jiujiAni.dispose();
    }
    if (this.jtxAni != null) {
      this.jtxAni.dispose();
    }
  }
  
  /**
   * Clears every slot first, so an item that is no longer worn disappears. Each worn item then
   * goes to the first card whose slotType equals its equipPart; an item with part 12 matches no
   * card and is dropped.
   */
  public void refreshCards()
  {
    int equipCount = GameData.getInstance().getWornEquipList().size();
    for (int i = 0; i < this.cards.size(); i++) {
      ((CardEquip)this.cards.get(i)).equip = null;
    }
    for (int i = 0; i < equipCount; i++)
    {
      CardInfo equip = (CardInfo)GameData.getInstance().getWornEquipList().get(i);
      for (int j = 0; j < this.cards.size(); j++) {
        if (equip.equipPart == ((CardEquip)this.cards.get(j)).slotType)
        {
          ((CardEquip)this.cards.get(j)).equip = equip;
          break;
        }
      }
    }
  }
  
  private Vibrator vibrator;
  public Bitmap[] icons;
  /**
   * Set in onShow from the slot sheet; onDraw uses them to cut one label frame at a time.
   */
  int frameWidth;
  int frameHeight;
}
