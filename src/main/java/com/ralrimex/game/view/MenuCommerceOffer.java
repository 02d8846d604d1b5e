/*
 * Lets the player bid on a commerce listing held in commerceData, which has to be set before
 * onShow because onShow and onDraw read it without null checks. onShow loads the bitmaps and
 * labels, centers the page in an 800 by 480 area, places three sprite buttons relative to that
 * position and seeds the offer. onDraw paints the goods, the listed price, the offer, the count
 * and the player's horns. Tapping the input button pushes a MenuInputNum page, and onUpdate copies
 * any positive GameData.pendingCount into the offer. The buy button checks the offer, sends a
 * request with code 886 and closes the page.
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
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.CommerceItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.LongIntTripleRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class MenuCommerceOffer extends SubViewInterface
{
  private Bitmap background = null;
  private Bitmap buttonImage = null;
  private Bitmap headerImage = null;

  private Bitmap coinIcon = null;
  private String priceLabel = null;
  private String offerLabel = null;
  private String costLabel = null;
  private String haveLabel = null;
  private String countLabel = null;

  /**
   * Source rectangle for headerImage, set in onShow: the full bitmap width and half its height, so
   * onDraw shows only the top half of that image.
   */
  private int halfWidth = 0;
  private int halfHeight = 0;
  public CommerceItem commerceData = null;
  /**
   * Bid amount, shown twice and sent on buy; it is seeded in onShow, replaced from
   * GameData.pendingCount in onUpdate and reset after a bid above the player's horns.
   */
  private int offerPrice = 0;

  /**
   * Sent unchanged as the last request field; nothing in this class assigns it, so it keeps
   * whatever the opener sets, or 0 otherwise.
   */
  public int offerIndex = 0;

  /**
   * Tap target for number entry, drawn with buttonImage; buyButton and closeButton use their own
   * cached bitmaps.
   */
  private SpriteItem inputButton = null;
  private SpriteItem buyButton = null;

  private SpriteItem closeButton = null;

  @Override
  public void onDraw(Canvas paramCanvas)
  {
    BitmapDrawer.drawAligned(paramCanvas, this.paint, this.background, getPosX(), getPosY(), 20);

    // Buttons keep the base positions set in onShow; the page's offset is copied in on every frame
    // before drawing, so they move with the page.
    this.inputButton.setOffsetX(getOffsetX());
    this.inputButton.setOffsetY(getOffsetY());
    this.inputButton.draw(paramCanvas, this.paint);

    // Icon and name come from whichever of CardInfo, RoleTemplate or GameItem the goods are; null
    // goods or any other type leave that area empty.
    if (this.commerceData.goods != null)
    {
      if ((this.commerceData.goods instanceof CardInfo))
      {
        BitmapDrawer.drawAligned(paramCanvas, this.paint, ((CardInfo)this.commerceData.goods).icon, getPosX() + 40, getPosY() + 58, 20);

        TextRenderer.drawGravityText(this.paint, paramCanvas, ((CardInfo)this.commerceData.goods).name, getPosX() + 145, getPosY() + 50, Typeface.DEFAULT, 20, 0, 20);
      }
      else if ((this.commerceData.goods instanceof RoleTemplate))
      {
        BitmapDrawer.drawAligned(paramCanvas, this.paint, ((RoleTemplate)this.commerceData.goods).icon, getPosX() + 40, getPosY() + 58, 20);

        TextRenderer.drawGravityText(this.paint, paramCanvas, ((RoleTemplate)this.commerceData.goods).name, getPosX() + 145, getPosY() + 50, Typeface.DEFAULT, 20, 0, 20);
      }
      else if ((this.commerceData.goods instanceof GameItem))
      {
        BitmapDrawer.drawAligned(paramCanvas, this.paint, ((GameItem)this.commerceData.goods).icon, getPosX() + 40, getPosY() + 58, 20);

        TextRenderer.drawGravityText(this.paint, paramCanvas, ((GameItem)this.commerceData.goods).name, getPosX() + 145, getPosY() + 50, Typeface.DEFAULT, 20, 0, 20);
      }

    }

    // The header starts 40 pixels left of the background's center and is clipped to the rectangle
    // built from halfWidth and halfHeight.
    BitmapDrawer.drawClipped(paramCanvas, this.paint, this.headerImage, getPosX() + (this.background.getWidth() >> 1) - 40, getPosY() + 14, 0, 0, this.halfWidth, this.halfHeight, 20);

    TextRenderer.drawGravityText(this.paint, paramCanvas, this.priceLabel, getPosX() + 111, getPosY() + 80, Typeface.DEFAULT, 18, 0, 20);

    BitmapDrawer.drawAligned(paramCanvas, this.paint, this.coinIcon, getPosX() + 188, getPosY() + 79, 20);

    TextRenderer.drawGravityText(this.paint, paramCanvas, this.commerceData.price+"", getPosX() + this.coinIcon.getWidth() + 190, getPosY() + 86, Typeface.DEFAULT, 18, 0, 20);

    TextRenderer.drawGravityText(this.paint, paramCanvas, this.offerLabel, getPosX() + 111, getPosY() + 110, Typeface.DEFAULT, 18, 0, 20);

    BitmapDrawer.drawAligned(paramCanvas, this.paint, this.coinIcon, getPosX() + 188, getPosY() + 106, 20);

    TextRenderer.drawGravityText(this.paint, paramCanvas, this.offerPrice+"", getPosX() + this.coinIcon.getWidth() + 190, getPosY() + 113, Typeface.DEFAULT, 18, 0, 20);

    // This row shows commerceData.count rather than a price, and only when the count is positive;
    // a count of zero leaves just the coin icon.
    TextRenderer.drawGravityText(this.paint, paramCanvas, this.costLabel, getPosX() + 126, getPosY() + 137, Typeface.DEFAULT, 18, 0, 20);

    BitmapDrawer.drawAligned(paramCanvas, this.paint, this.coinIcon, getPosX() + 188, getPosY() + 135, 20);

    if (this.commerceData.count > 0L)
    {
      TextRenderer.drawGravityText(this.paint, paramCanvas, this.commerceData.count+"", getPosX() + this.coinIcon.getWidth() + 190, getPosY() + 140, Typeface.DEFAULT, 18, 0, 20);
    }

    TextRenderer.drawGravityText(this.paint, paramCanvas, this.haveLabel, getPosX() + 45, getPosY() + 160, Typeface.DEFAULT, 18, -6724045, 20);

    BitmapDrawer.drawAligned(paramCanvas, this.paint, this.coinIcon, getPosX() + 90, getPosY() + 161, 20);

    // Horns are read from GameData on every frame, so the figure follows the player's balance
    // while the page is open.
    TextRenderer.drawGravityText(this.paint, paramCanvas, GameData.getInstance().getPlayer().horns+"", getPosX() + this.coinIcon.getWidth() + 92, getPosY() + 163, Typeface.DEFAULT, 18, -6724045, 20);

    TextRenderer.drawGravityText(this.paint, paramCanvas, this.countLabel, getPosX() + 45, getPosY() + 184, Typeface.DEFAULT, 18, 0, 20);

    BitmapDrawer.drawAligned(paramCanvas, this.paint, this.coinIcon, getPosX() + 90, getPosY() + 186, 20);

    // The offer is drawn again on the row beside inputButton, which onShow places at 125, 182 from
    // the page corner.
    TextRenderer.drawGravityText(this.paint, paramCanvas, this.offerPrice+"", getPosX() + this.coinIcon.getWidth() + 102, getPosY() + 187, Typeface.DEFAULT, 18, 0, 20);

    this.buyButton.setOffsetX(getOffsetX());
    this.buyButton.setOffsetY(getOffsetY());
    this.buyButton.draw(paramCanvas, this.paint);

    this.closeButton.setOffsetX(getOffsetX());
    this.closeButton.setOffsetY(getOffsetY());
    this.closeButton.draw(paramCanvas, this.paint);
  }

  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return false;
  }
  @Override
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return false;
  }
  @Override
  public boolean onTouchDown(MotionEvent paramMotionEvent)
  {
    return false;
  }
  @Override
  public boolean onTouchUp(MotionEvent paramMotionEvent)
  {
    return false;
  }
  @Override
  public boolean onTap(MotionEvent paramMotionEvent)
  {
    // The three button checks run one after another without else; the input button is tested with
    // onPress and the other two with onTap, and every path returns false.
    if (this.inputButton.onPress(paramMotionEvent.getX(), paramMotionEvent.getY()))
    {
      // This page reads no result from the number page directly; the only path here that changes
      // the offer from outside is onUpdate's read of GameData.pendingCount.
      MenuInputNum localMenuInputNum = new MenuInputNum();
      localMenuInputNum.setMaxDigits(8);
      GameView.getInstance().addPage(localMenuInputNum);
    }
    if (this.buyButton.onTap(paramMotionEvent.getX(), paramMotionEvent.getY()))
    {
      // An offer above the player's horns is refused and reset to one above price + price / 10; a
      // price of 250 resets it to 276.
      if (this.offerPrice > GameData.getInstance().getPlayer().horns)
      {
        showMessage(R.string.xxtx_horn);
        this.offerPrice = ((int)(this.commerceData.price + (this.commerceData.price / 10L)) + 1);
        return false;
      }
      // The offer has to exceed the listed price plus ten percent
      if (this.offerPrice - 1 < (int)(this.commerceData.price + (this.commerceData.price / 10L)))
      {
        showMessage(R.string.xxtx_commerce_offer);
        return false;
      }

      // Request fields in order: code 886, the local player id, the listing's orderId, the checked
      // offer and offerIndex; the page is closed right after sendRequest.
      LongIntTripleRequest localLongIntTripleRequest = new LongIntTripleRequest((short)886, GameData.getInstance().getPlayer().playerId, this.commerceData.orderId, this.offerPrice, this.offerIndex);

      GameView.getInstance().sendRequest(localLongIntTripleRequest);

      GameView.getInstance().closePage(this);
    }
    // The cancel button closes the page without sending anything.
    if (this.closeButton.onTap(paramMotionEvent.getX(), paramMotionEvent.getY()))
    {
      GameView.getInstance().closePage(this);
    }
    return false;
  }
  @Override
  public void onLongPress(MotionEvent paramMotionEvent)
  {
  }
  @Override
  public boolean onDoubleTap(MotionEvent paramMotionEvent)
  {
    return false;
  }
  /**
   * Resolves the string resource through the page context and pushes a GameDialog, built with the
   * values 5 and 0, over this page.
   */
  public void showMessage(int paramInt)
  {
    // The dialog reports back to this page through CommerceOfferListener.
    GameDialog localGameDialog = new GameDialog(5, 0);
    localGameDialog.setMessage(getContext2().getString(paramInt));
    localGameDialog.setResultListener(new CommerceOfferListener(this));
    GameView.getInstance().addPage(localGameDialog);
  }
  @Override
  public void onShowPress(MotionEvent paramMotionEvent)
  {
  }
  @Override
  public void onDestroy()
  {
  }

  @Override
  public void onUpdate()
  {
    // Polled on every update: a positive pendingCount becomes the offer and is cleared to 0, so it
    // is applied only once; zero or negative values are ignored. The int cast keeps only the low
    // 32 bits of the long.
    if (GameData.getInstance().pendingCount > 0L)
    {
      this.offerPrice = (int)GameData.getInstance().pendingCount;
      GameData.getInstance().pendingCount = 0L;
    }
  }

  @Override
  public void onShow()
  {
    // Bitmaps load first because the page size and centering below depend on the background's
    // dimensions.
    this.background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground6, "SUBPAGE_IMG", true, getContext2());

    this.buttonImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherTiao1, "SUBPAGE_IMG", true, getContext2());

    this.headerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder27 + UiResourceNames.menushopFont1, "SUBPAGE_IMG", true, getContext2());

    this.halfWidth = this.headerImage.getWidth();

    this.halfHeight = (this.headerImage.getHeight() >> 1);

    // Subtraction binds tighter than the shift, so this is (800 - width) / 2; a 300-pixel-wide
    // background gives x = 250.
    setX(800 - this.background.getWidth() >> 1);
    setY(480 - this.background.getHeight() >> 1);
    setWidth(this.background.getWidth());
    setHeight(this.background.getHeight());

    // Labels are read from resources once per show and reused by every onDraw.
    this.priceLabel = getContext2().getResources().getString(R.string.xxtx_commerce_price);

    this.offerLabel = getContext2().getResources().getString(R.string.xxtx_commerce_price2);
    this.costLabel = getContext2().getResources().getString(R.string.xxtx_commerce_price1);
    this.haveLabel = getContext2().getResources().getString(R.string.xxtx_have);
    this.countLabel = getContext2().getResources().getString(R.string.xxtx_commerce_price3);

    // Buttons are created after setX and setY because their base positions are computed from
    // getPosX and getPosY.
    this.inputButton = new SpriteItem();

    this.inputButton.setBitmap(this.buttonImage);
    this.inputButton.setBaseX(getPosX() + 125);
    this.inputButton.setBaseY(getPosY() + 182);

    this.buyButton = new SpriteItem();

    this.buyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQueding, "SUBPAGE_IMG", true, getContext2()));

    this.buyButton.setBaseX(getPosX() + 42);
    this.buyButton.setBaseY(getPosY() + 215);

    this.closeButton = new SpriteItem();

    this.closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQuxiao, "SUBPAGE_IMG", true, getContext2()));

    this.closeButton.setBaseX(getPosX() + 193);
    this.closeButton.setBaseY(getPosY() + 215);

    this.coinIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherIconYz, "SUBPAGE_IMG", true, getContext2());

    // The first offer is the smallest one the buy check accepts: a price of 1000 gives 1000 + 100
    // + 1 = 1101.
    this.offerPrice = ((int)(this.commerceData.price+(this.commerceData.price/10L)) + 1);
  }
}
