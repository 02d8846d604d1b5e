/*
 * Shows a modal sell dialog for one item. It displays the item's icon, name, count and total
 * price, the player's money, a plus button, a confirm button and a cancel button. The item's type
 * decides the data: cards are priced by sellableByQuality at their rarity and always sold one at a
 * time, while RoleTemplate and GameItem entries take their price from cost or level and start at
 * their full count. The plus button opens MenuInputNum, and onUpdate checks the count it leaves in
 * GameData against the item's stock. Confirming sends request 864 with the item and count, then
 * closes the page.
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
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.GameObjectListRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class MenuSell extends SubViewInterface {
    /**
     * Set by the caller before showing the page. It must be a CardInfo, RoleTemplate or GameItem.
     * For any other type the name, icon and price stay unset, and confirming sends no request but
     * still closes the page.
     */
    public com.ralrimex.game.model.GameData item;
    private SpriteItem numberButton;
    private Bitmap numberFrame;
    private SpriteItem sellButton;
    private SpriteItem cancelButton;
    private Bitmap background;
    private Bitmap plusIcon;
    private Bitmap itemIcon;
    private Bitmap coinIcon;
    private Bitmap goldIcon;
    private String itemName;
    
    /**
     * Refreshed from the item on every draw. The total shown is unitPrice times sellCount.
     */
    private int unitPrice;
    /**
     * The number to sell. It defaults to 1, is set from the item's count in onShow, is changed by
     * onUpdate from the input page, and goes back to 1 after a sale.
     */
    private int sellCount = 1;
    private String countLabel;
    private String priceLabel;
    private String haveLabel;
    private int frameWidth;
    /**
     * Half the number frame's height. Only the lower half of that image is drawn.
     */
    private int frameHalfHeight;

    @Override
    public void onDraw(Canvas canvas)
    {
        int _x;
        // Price, icon and name are read again on every frame, so changes to the item object show
        // without reopening the page.
        if ((this.item instanceof CardInfo)) {
            // sellableByQuality is indexed by rarity, so rarity must be a valid index into that
            // array.
            _x = ((CardInfo) this.item).sellableByQuality[((CardInfo) this.item).rarity];
            Bitmap _icon = ((CardInfo) this.item).icon;
            this.itemIcon = _icon;

            this.itemName = ((CardInfo) this.item).name;
            
            this.unitPrice = _x;
        } else if ((this.item instanceof RoleTemplate)) {
            _x = ((RoleTemplate) this.item).cost;
            Bitmap _icon = ((RoleTemplate) this.item).icon;
            this.itemIcon = _icon;

            this.itemName = ((RoleTemplate) this.item).name;

            this.unitPrice = _x;
        } else if ((this.item instanceof GameItem)) {
            _x = ((GameItem) this.item).level;
            Bitmap _icon = ((GameItem) this.item).icon;
            this.itemIcon = _icon;
            this.itemName = ((GameItem) this.item).name;

            this.unitPrice = _x;
        }

        BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);
        // Draws the lower half of the number frame, taking the source from y = frameHalfHeight,
        // above the dialog's content.
        BitmapDrawer.drawClipped(canvas, paint, numberFrame, getX() + (background
                .getWidth() >> 1) - 40, getY() + 14, 0,
                this.frameHalfHeight, this.frameWidth, this.frameHalfHeight,
                20);
        TextRenderer.drawGravityText(paint, canvas, countLabel, getX() + 111,
                (getY() + 80 + 7) + 0, Typeface.DEFAULT, 18, 0,
                20);
        TextRenderer.drawGravityText(paint, canvas, priceLabel, getX() + 146,
                (getY() + 110 + 7) + 0, Typeface.DEFAULT, 18, 0,
                20);
        BitmapDrawer.drawAligned(canvas, paint, plusIcon, getX() + 190,
                (getY() + 107 + 7) + 0, 20);
        TextRenderer.drawGravityText(paint, canvas, haveLabel, getX() + 40,
                (getY() + 138 + 10) + 0, Typeface.DEFAULT, 18, 0,
                20);
        BitmapDrawer.drawAligned(canvas, paint, coinIcon, getX() + 81,
                (getY() + 143 + 7) + 0, 20);
        BitmapDrawer.drawAligned(canvas, paint, goldIcon, getX() + 115,
                (getY() + 138 + 10) + 0, 20);
        // The player's gold and silver, read from GameData at draw time.
        TextRenderer.drawGravityText(paint, canvas,
                GameData.getInstance().getPlayer().gold
                        + GameData.getInstance().getPlayer().silver + "",
                getX() + 118, (getY() + 145 + 8) + 0, Typeface.DEFAULT, 18, 0,
                20);
        // The total price. A unit price of 25 with sellCount 4 shows 100.
        TextRenderer.drawGravityText(paint, canvas, unitPrice * sellCount + "",
                getX() + 196, (getY() + 110 + 7) + 0, Typeface.DEFAULT, 18, 0,
                20);
        BitmapDrawer.drawAligned(canvas, paint, itemIcon, getX() + 40,
                (getY() + 40 + 8) + 0, 20);

        TextRenderer.drawGravityText(paint, canvas, itemName, getX() + 145,
                (getY() + 41 + 9) + 0, Typeface.DEFAULT, 20, 0,
                20);

        // Each button copies the page's offset every frame so that it moves with the page.
        this.numberButton.setOffsetX(getOffsetX());
        this.numberButton.setOffsetY(getOffsetY());
        this.numberButton.draw(canvas, this.paint);
        // The current count is drawn on the count row, next to the plus button.
        TextRenderer.drawGravityText(paint, canvas, sellCount + "", getX() + 195,
                (getY() + 80 + 6) + 0, Typeface.DEFAULT, 18, 0,
                20);

        this.sellButton.setOffsetX(getOffsetX());
        this.sellButton.setOffsetY(getOffsetY());
        this.sellButton.draw(canvas, this.paint);
        this.cancelButton.setOffsetX(getOffsetX());
        this.cancelButton.setOffsetY(getOffsetY());
        this.cancelButton.draw(canvas, this.paint);
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) 
    {
      return false;
    }
    @Override
    public boolean onTouchDown(MotionEvent event)
    {
        return false;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float dx, float dy) 
    {
        return false;
    }
    @Override
    public boolean onTouchUp(MotionEvent event) {
        // Selling reacts on release, while the plus button reacts in onTap.
        if (this.sellButton.onTap(event.getX(), event.getY())) {
            MiscUtil.logInfo(getClass(),"卖出");
            if (item instanceof CardInfo) {
                MiscUtil.logInfo(getClass(),"----((Equipment)_gameObjiect).madeEquipId" + ((CardInfo)item).id);
                MiscUtil.logInfo(getClass(),"----((Equipment)_gameObjiect).inBagPosId" + ((CardInfo)item).bagPosition);
                // A card is always sent with a count of 1, whatever sellCount holds.
                GameView.getInstance().sendRequest(
                        new GameObjectListRequest((short) 864,
                                item, 1));
            } else if (item instanceof RoleTemplate) {
                GameView.getInstance().sendRequest(
                        new GameObjectListRequest((short) 864,
                                item, sellCount));
            } else if (item instanceof GameItem) {
                GameView.getInstance().sendRequest(
                        new GameObjectListRequest((short) 864,
                                item, sellCount));
            }
            // After the request the page closes, and sellCount goes back to 1 for the next use of
            // this instance.
            GameView.getInstance().closePage(this);
            sellCount = 1;
        }
        // Cancel closes the page without sending a request.
        if (this.cancelButton.onTap(event.getX(), event.getY())) {
            GameView.getInstance().closePage(this);
        }
        return false;
    }
    @Override
    public boolean onTap(MotionEvent event) {
        // The count comes back from MenuInputNum through GameData.inputValue, which onUpdate reads.
        if (numberButton.onPress(event.getX(), event.getY())) {
            GameView.getInstance().addPage(new MenuInputNum());
        }
        return false;
    }
    @Override
    public void onLongPress(MotionEvent event) {}
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }
    /**
     * Opens a GameDialog showing the given string resource and routes its result to a
     * MenuSellCallback bound to this page. onUpdate uses it when the entered count exceeds the
     * stock.
     */
    public void showMessage(int messageId) {
        GameDialog dialog = new GameDialog(5, 0);
        dialog.setMessage(getContext2().getString(messageId));
        dialog.setResultListener(new MenuSellCallback(this));
        GameView.getInstance().addPage(dialog);
    }
    @Override
    public void onShowPress(MotionEvent event) {}
    @Override
    public void onShow() {
        setModal(true);
        background = BitmapDrawer.getCachedBitmap(UiResourceNames.sellDir
                + UiResourceNames.sellBg, "SUBPAGE_IMG", true,getContext2());
        goldIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.sellDir
                + UiResourceNames.sellGoldImg, "SUBPAGE_IMG", true,getContext2());
        this.plusIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.numberInputDir
                + UiResourceNames.plusButtonImg, "SUBPAGE_IMG", true,getContext2());
        this.numberFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.numberInputDir
                + UiResourceNames.numberFrameImg, "SUBPAGE_IMG", true,getContext2());
        this.frameWidth = this.numberFrame.getWidth();
        this.frameHalfHeight = (this.numberFrame.getHeight() >> 1);
        this.frameWidth = this.numberFrame.getWidth();
        this.frameHalfHeight = (this.numberFrame.getHeight() >> 1);
        this.coinIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
                + UiResourceNames.coinIconImg, "SUBPAGE_IMG", true,getContext2());

        // Centred the same way as the other pages: (800 - width) / 2 and (480 - height) / 2.
        setX(800 - this.background.getWidth() >> 1);
        setY(480 - this.background.getHeight() >> 1);
        setWidth(this.background.getWidth());
        setHeight(this.background.getHeight());
        // The label strings are fetched once here, and onDraw only draws them.
        this.countLabel = getContext2().getResources().getString(
                R.string.xxtx_sellProp_count);
        this.priceLabel = getContext2().getResources().getString(
                R.string.xxtx_prop_get);
        this.haveLabel = getContext2().getResources()
                .getString(R.string.xxtx_have);

        // The plus button uses the same image as the icon drawn beside the price, but it sits on
        // the count row at y + 83.
        this.numberButton = new SpriteItem();
        this.numberButton.setBitmap(this.plusIcon);
        this.numberButton.setBaseX(getX() + 190);
        this.numberButton.setBaseY(getY() + 76 + 7);

        // The confirm and cancel buttons share the row at y + 180, at x + 42 and x + 193.
        this.sellButton = new SpriteItem();
        this.sellButton.setBitmap(BitmapDrawer.getCachedBitmap(
                UiResourceNames.commonDir + UiResourceNames.confirmButtonImg, "SUBPAGE_IMG", true,
                getContext2()));
        this.sellButton.setBaseX(getX() + 42);
        this.sellButton.setBaseY(getY() + 177 + 3);

        this.cancelButton = new SpriteItem();
        this.cancelButton.setBitmap(BitmapDrawer.getCachedBitmap(
                UiResourceNames.commonDir + UiResourceNames.cancelButtonImg, "SUBPAGE_IMG", true,
                getContext2()));
        this.cancelButton.setBaseX(getX() + 193);
        this.cancelButton.setBaseY(getY() + 177 + 3);

        // Non-card items start at their full count. A card keeps sellCount as it is, which
        // defaults to 1.
        if (!(item instanceof CardInfo)) {
            if ((this.item instanceof RoleTemplate)) {
                sellCount = ((RoleTemplate) this.item).count;
            } else if ((this.item instanceof GameItem)) {
                sellCount = ((GameItem) this.item).count;
            }
        }
    }

    @Override
    public void onUpdate() {
        // A card never takes an entered count. Any value above 1 is cleared, while 0 or 1 stay in
        // pendingCount.
        if ((this.item instanceof CardInfo)) {
            if (GameData.getInstance().pendingCount > 1L) {
                GameData.getInstance().pendingCount = 0L;
            }
        } else if ((this.item instanceof RoleTemplate)) {
            // Accepts values from 1 to count. A larger value shows the sell message and keeps
            // the old count. Either way the input is reset to 0, so it is not applied twice, and
            // values below 1 are left in inputValue untouched.
            if (GameData.getInstance().pendingCount >= 1L) {
                // The int cast cannot lose digits here, because the value is at most count.
                if (GameData.getInstance().pendingCount <= ((RoleTemplate) this.item).count)
                    sellCount = ((int) GameData.getInstance().pendingCount);
                else {
                    showMessage(R.string.xxtx_package_sell);
                }
                // With count 5, an input of 3 sets sellCount to 3, and an input of 8 opens the
                // message and keeps the previous count. Both then clear the input.
                GameData.getInstance().pendingCount = 0L;
            }
        } else if (((this.item instanceof GameItem))
                && (GameData.getInstance().pendingCount >= 1L)) {
            // Same rule for GameItem: 1 to count is accepted, more shows the message, and the
            // input is reset.
            if (GameData.getInstance().pendingCount <= ((GameItem) this.item).count)
                sellCount = ((int) GameData.getInstance().pendingCount);
            else {
                showMessage(R.string.xxtx_package_sell);
            }
            // Clearing the input here keeps a value from being applied again on the next update.
            GameData.getInstance().pendingCount = 0L;
        }
    }

    @Override
    public void onDestroy() {
        
    }
    
}
