/*
 * Sell screen for the bag: a centered box holds 25 CardPackageSell slots in a five-by-five grid,
 * with a sell button and a close button. onShow empties GameData's goods list, and onUpdate copies
 * that list into the slots whenever bagDirty is set. The sell button sends request 864 with the
 * goods list, and the close button restores the MenuPackage tab recorded in currentTab. Both
 * buttons clear MenuPackage's selling flag, switch sub-page mode to 0 and close this page, and
 * onDestroy then asks MenuPackage to refresh its bag, equipment and recycle data.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.net.GameObjectListRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

/**
 * 背包-出售物品
 */
public class MenuPackageSell extends SubViewInterface {

    private Bitmap boxImage;
    private Bitmap cardBackImage;
    private Bitmap titleImage;

    private SpriteItem sellButton;
    private SpriteItem closeButton;

    public boolean selling = false;

    private CardPackageSell[] cardSlots;

    @Override
    public void onDraw(Canvas canvas) {
        BitmapDrawer.drawAligned(canvas, paint, boxImage, getX(), getY(), 20);
        BitmapDrawer.drawAligned(canvas, paint, titleImage, getX() + 60, getY() + 7, 20);

        // Before drawing, each slot receives the page's current offset values through setWidth and
        // setHeight.
        for (int i = 0; i < cardSlots.length; i++) {
            cardSlots[i].setWidth(this.getOffsetX());
            cardSlots[i].setHeight(this.getOffsetY());
            cardSlots[i].drawCard(canvas, paint);
        }

        // The buttons are given the page offset each frame so they move with the box.
        sellButton.setOffsetX(this.getOffsetX());
        sellButton.setOffsetY(this.getOffsetY());
        sellButton.draw(canvas, paint);
        closeButton.setOffsetX(this.getOffsetX());
        closeButton.setOffsetY(this.getOffsetY());
        closeButton.draw(canvas, paint);
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {

        // Every slot sees the press, and nothing stops after the first slot that reacts. onTouchUp
        // does the same for releases.
        for (int i = 0; i < cardSlots.length; i++) {
            cardSlots[i].handleTouch(event);
        }

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        for (int i = 0; i < cardSlots.length; i++) {
            cardSlots[i].handleTouchUp(event);
        }
        return false;

    }

    @Override
    public boolean onTap(MotionEvent event) {

        // Each slot gets the chance to open its explanation before the buttons are checked. The
        // sell button is tested first, so close is handled only when sell was not hit.
        for (int i = 0; i < cardSlots.length; i++) {
            cardSlots[i].openExplain(event);
        }

        if (sellButton.onTap(event.getX(), event.getY())) {
            // The whole goods list collected in GameData is sent with request code 864.
            GameView.getInstance().sendRequest(
                    new GameObjectListRequest((short) 864, GameData.getInstance().getGoodsList()));
            if (GameData.getInstance().findPage("MenuPackage") != null) {
                ((MenuPackage) GameData.getInstance().findPage("MenuPackage")).selling = false;
            }
            GameView.getInstance().setSubPageMode(0, "MenuPackage");
            GameView.getInstance().closePage(this);

        } else if (closeButton.onTap(event.getX(), event.getY())) {
            if (GameData.getInstance().findPage("MenuPackage") != null) {
                MenuPackage menuPackage = (MenuPackage) GameData.getInstance().findPage("MenuPackage");
                menuPackage.selling = false;
                // The MenuPackage tab shown earlier is restored and its data is requested again. A
                // tab value outside 0 to 2 only clears the selling flag.
                switch (menuPackage.currentTab) {
                    case 0:
                        menuPackage.showStorageTab();
                        menuPackage.requestBagRefresh();
                        break;
                    case 1:
                        menuPackage.showEquipTab();
                        menuPackage.requestEquipRefresh();
                        break;
                    case 2:
                        menuPackage.showShopTab();
                        menuPackage.requestRecycleRefresh();
                        break;

                    default:
                        break;
                }
            }
            GameView.getInstance().setSubPageMode(0, "MenuPackage");
            GameView.getInstance().closePage(this);
        }

        return false;

    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onDoubleTap(MotionEvent arg0) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        return super.onTouchMove(event);
    }

    @Override
    public void onShow() {

        // The slot count of 25 fixes both the grid size and how many goods onUpdate can show;
        // further list entries get no slot.
        cardSlots = new CardPackageSell[25];
        boxImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground, "SUBPAGE_IMG", true,
                this.getContext2());
        cardBackImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonEquip, "SUBPAGE_IMG",
                true, this.getContext2());

        // page.w:800, page:h:480
        this.setX((800 - boxImage.getWidth()) >> 1);
        this.setY((480 - boxImage.getHeight()) >> 1);
        this.setWidth(boxImage.getWidth());
        this.setHeight(boxImage.getHeight());

        titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder27 + UiResourceNames.menushopFontName1, "SUBPAGE_IMG",
                true, this.getContext2());

        // Replaced later in onShow by the list naming MenuPackage and this page.
        this.setSubViewKeys(new String[] { "MenuEquipUpdate" });

        // lay the slots out in rows of five
        int index = 0;
        // Row h increases and column w returns to 0 at indices 5, 10, 15 and 20. Each step is the
        // slot's offset plus a 5 pixel gap from a corner 35,89 inside the box, so index 7 sits at
        // row 1, column 2.
        for (int h = 0, w = 0; index < cardSlots.length; index++) {
            cardSlots[index] = new CardPackageSell();
            cardSlots[index].setContext(this.getContext2());
            cardSlots[index].baseBitmap = cardBackImage;
            cardSlots[index].loadResources();

            if (index > 4 && index % 5 == 0) {
                h++;
                w = 0;
            }

            int x = (this.getX() + 35) + ((cardSlots[index].getOffsetX() + 5) * w);
            int y = (this.getY() + 89) + ((cardSlots[index].getOffsetY() + 5) * h);
            cardSlots[index].setX(x);
            cardSlots[index].setY(y);
            w++;
        }

        sellButton = new SpriteItem();
        sellButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22 + UiResourceNames.menupackageButtonMc1,
                "SUBPAGE_IMG", true, this.getContext2()));
        // The sell button sits 100 pixels left of the box's center line and the close button 300
        // pixels in, both 425 pixels down.
        sellButton.setBaseX(this.getX() + (this.getWidth() >> 1) - 100);
        sellButton.setBaseY(this.getY() + 425);
        sellButton.setAlign(1);

        closeButton = new SpriteItem();
        closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonCancel, "SUBPAGE_IMG",
                true, this.getContext2()));
        closeButton.setBaseX(this.getX() + 300);
        closeButton.setBaseY(this.getY() + 425);
        closeButton.setAlign(8);

        if (GameData.getInstance().getGoodsList() != null) {
            // The goods list is emptied on open, so slots start empty and the sell request only
            // carries goods gathered while this page is shown.
            GameData.getInstance().getGoodsList().removeAllElements();
        }
        this.setSubViewKeys(new String[] { "MenuPackage", "MenuPackageSell" });
    }

    @Override
    public void onUpdate() {

        // The flag is cleared before refilling, so the slots are refilled once per change. For
        // example, with 3 goods, slots 0 to 2 get items and slots 3 to 24 are set to null.
        if (GameData.getInstance().bagDirty) {
            GameData.getInstance().bagDirty = false;
            com.ralrimex.game.model.GameData data;
            int currentCount = GameData.getInstance().getGoodsList().size();
            MiscUtil.logInfo(getClass(), ">>>>>00000 ");
            for (int i = 0; i < cardSlots.length; i++) {
                if (i < currentCount) {
                    data = (com.ralrimex.game.model.GameData) GameData.getInstance().getGoodsList().get(i);
                    cardSlots[i].item = data;
                } else {
                    cardSlots[i].item = null;
                }
            }
        }

        // The slots tick on every update, whether or not the list changed.
        for (int i = 0; i < cardSlots.length; i++) {
            cardSlots[i].tick();
        }

    }

    @Override
    public void onDestroy() {

        // If MenuPackage is still open, all three of its data sets are requested again, whichever
        // button closed this page.
        if (GameData.getInstance().findPage("MenuPackage") != null) {
            MenuPackage menuPackage = (MenuPackage) GameData.getInstance().findPage("MenuPackage");
            menuPackage.requestBagRefresh();
            menuPackage.requestEquipRefresh();
            menuPackage.requestRecycleRefresh();
        }
    }
}
