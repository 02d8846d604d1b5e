/*
 * Draws and drives a five-tab gang page: a summary, a member list, a building grid, a tech list
 * and a ranking list, chosen by viewMode. onShow loads the bitmaps, lays out the tabs, list area,
 * scroll controller and eight building cards, and sends the opening requests. A tab tap only
 * switches viewMode, swaps the tab images and sends that tab's request. Other code fills
 * memberData, buildingData, the slot values and baseLevel, then sets needRebuild or needRefresh,
 * and onUpdate rebuilds the CardGang list or copies the values into the building cards. Gesture
 * callbacks go to the scroll controller and to any cards under the list rectangle.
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
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.QuestInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.CodeRequest;
import com.ralrimex.net.DropRequest;
import com.ralrimex.net.JoinRequest;
import com.ralrimex.net.LevelRequest;
import com.ralrimex.net.RetryRequest;
import com.ralrimex.net.ScoreRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * A full-screen page shown through GameView; every field it draws is created in onShow, so onShow
 * must run before any draw, update or touch call.
 */
public class MenuGang extends SubViewInterface {
    private Bitmap iconSheet;
    private Bitmap backgroundImage;
    private Bitmap frameImage;
    private Bitmap headerImage;
    private SpriteItem infoButton;
    private SpriteItem quitButton;
    private ScrollController scrollController;
    private SyRectF listRect;
    /**
     * Filled in onShow in the order summary, members, buildings, tech, ranking, so each button's
     * index equals the viewMode value its tab selects. Index 1 also carries the "New" badge.
     */
    private SpriteItem[] tabButtons = new SpriteItem[5];
    /**
     * Values: 0 summary, 1 members, 2 buildings, 3 tech, 4 ranking. It starts at 0, which matches
     * the summary tab getting its selected image in onShow.
     */
    private byte viewMode; // index of the selected tab
    /**
     * CardGang rows for the scrolling list. rebuildCardList refills it, and a building refresh in
     * onUpdate empties it.
     */
    private Vector cardList;
    /**
     * QuestInfo entries; rebuildCardList reads them only when viewMode is 1 or 4.
     */
    public Vector memberData;
    /**
     * Passed to the scroll controller as its fling speed in onShow.
     */
    private int scrollSpeed = 30;
    /**
     * Player entries used by rebuildCardList for modes 0, 2 and 3. Each onShow replaces it with an
     * empty Vector.
     */
    public Vector buildingData;
    /**
     * Width of one row of iconSheet, which is the whole sheet width.
     */
    private int itemWidth;
    /**
     * Height of one row: the sheet is treated as 15 equal rows, so the integer division drops any
     * leftover pixels.
     */
    private int itemHeight;
    private int listX;
    private int listY;
    private String memberFormat;
    /**
     * Set only in rebuildCardList's last branch, from buildingData's size, and shown in the
     * summary tab's header text.
     */
    private int memberCount;
    /**
     * Frame counter for the badge bounce; onUpdate keeps it between 0 and 60.
     */
    private int infoStringOffset;
    /**
     * Vertical lift of the "New" badge in pixels. onUpdate sets it to either 0 or 5.
     */
    private int shadowOffset = 0;
    /**
     * Reused every frame for the badge oval instead of allocating a new rectangle.
     */
    private SyRectF newBadgeRect;
    /**
     * Acted on only while viewMode is 2; in other modes it stays set until the buildings tab is
     * opened.
     */
    public boolean needRefresh;
    /**
     * Eight cards in two rows of four, created once per onShow; only mode 2 draws them and passes
     * taps to them.
     */
    private CardGangBuild[] buildingCards;
    /**
     * Copied into building cards 0, 1, 3 and 4 when a refresh runs, with baseLevel as each card's
     * maxCount.
     */
    public int slot0Value;
    public int slot1Value;
    public int slot3Value;
    public int slot4Value;
    public int baseLevel;
    /**
     * Checked and cleared in onUpdate. The card list is rebuilt only there, never directly on a tab
     * change.
     */
    public boolean needRebuild;

    private SpriteItem tabSummary;
    private SpriteItem tabMembers;
    private SpriteItem tabBuildings;
    private SpriteItem tabTech;
    private SpriteItem tabRanking;

    /**
     * Pops up a dialog carrying the message and a GangDialogListener bound to this page, then
     * pushes it onto the GameView page stack.
     */
    private void showMessageDialog(String msg) {
        GameDialog dialog = new GameDialog(1, 2);
        dialog.setMessage(msg);
        dialog.setResultListener(new GangDialogListener(this));
        GameView.getInstance().addPage(dialog);
    }

    /**
     * Puts the unselected image back on all five tabs so that the tap handler can then give just
     * the tapped tab its selected image.
     */
    private void reloadTabImages() {
        this.tabSummary
                .setBitmap(BitmapDrawer.getCachedBitmap(
                        UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_INFO,
                        "SUBPAGE_IMG", true, getContext2()));
        this.tabTech
                .setBitmap(BitmapDrawer.getCachedBitmap(
                        UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_TECH,
                        "SUBPAGE_IMG", true, getContext2()));
        this.tabRanking
                .setBitmap(BitmapDrawer.getCachedBitmap(
                        UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_RANKING,
                        "SUBPAGE_IMG", true, getContext2()));
        this.tabMembers
                .setBitmap(BitmapDrawer.getCachedBitmap(
                        UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_MEMBERS,
                        "SUBPAGE_IMG", true, getContext2()));
        this.tabBuildings
                .setBitmap(BitmapDrawer.getCachedBitmap(
                        UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_BUILDINGS,
                        "SUBPAGE_IMG", true, getContext2()));
    }

    /**
     * Discards the current rows, resets the scroll position and builds one CardGang per data entry
     * for the current viewMode, every card starting at the list origin. onDraw later moves each
     * card to its row. The three branches differ only in the source Vector and field: modes 4 and
     * 1 read memberData as QuestInfo, and any other mode reads buildingData as Player. Only mode 4
     * calls onRelease before loading resources.
     */
    private void rebuildCardList() {
        int count;
        // The null check is defensive: cardList is created in onShow, so it is never null here
        // once onShow has run.
        if (this.cardList != null) {
            this.cardList.clear();
        }
        // Resets the scroll before the new rows exist, so a shorter list never opens scrolled past
        // its end.
        this.scrollController.resetScroll();
        if (this.viewMode == 4) {
            if (this.memberData.size() > 0) {
                count = this.memberData.size();
            } else {
                count = 0;
            }
            for (int i = 0; i < count; i++) {
                CardGang cardGang = new CardGang();
                cardGang.mode = this.viewMode;
                cardGang.gangData = (QuestInfo) this.memberData.get(i);
                cardGang.setX(this.listX);
                cardGang.setY(this.listY);
                cardGang.setContext(getContext2());
                // Mode 4 only: the card gets its per-frame onRelease call once before
                // loadResources; onUpdate calls it again on every frame.
                cardGang.onRelease();
                cardGang.loadResources();
                this.cardList.add(cardGang);
            }
            // Up to four cards fit without scrolling. From five cards on, the range is one row
            // stride times the cards past five; with a card height of 50 and 8 cards that is (50 +
            // 5) * 3 = 165 pixels. Five cards give a range of 0.
            if (this.cardList.size() < 5) {
                this.scrollController.setMoveRange(0);
                return;
            } else {
                this.scrollController
                        .setMoveRange((((CardGang) this.cardList.get(0)).getOffsetY() + 5)
                                * (count - 5));
                return;
            }
        } else if (this.viewMode == 1) {
            if (this.memberData.size() > 0) {
                count = this.memberData.size();
            } else {
                count = 0;
            }
            for (int i = 0; i < count; i++) {
                CardGang cardGang = new CardGang();
                cardGang.mode = this.viewMode;
                cardGang.gangData = (QuestInfo) this.memberData.get(i);
                cardGang.setX(this.listX);
                cardGang.setY(this.listY);
                cardGang.setContext(getContext2());
                cardGang.loadResources();
                this.cardList.add(cardGang);
            }
            if (this.cardList.size() < 5) {
                this.scrollController.setMoveRange(0);
                return;
            } else {
                this.scrollController
                        .setMoveRange((((CardGang) this.cardList.get(0)).getOffsetY() + 5)
                                * (count - 5));
                return;
            }
        } else {
            // This branch also stores the count in memberCount, which the summary header then
            // shows.
            if (this.buildingData.size() > 0) {
                this.memberCount = this.buildingData.size();
            } else {
                this.memberCount = 0;
            }
            for (int i = 0; i < this.memberCount; i++) {
                CardGang cardGang = new CardGang();
                cardGang.mode = this.viewMode;
                cardGang.member = (Player) this.buildingData.get(i);
                cardGang.setX(this.listX);
                cardGang.setY(this.listY);
                cardGang.setContext(getContext2());
                cardGang.loadResources();
                this.cardList.add(cardGang);
            }
            if (this.cardList.size() < 5) {
                this.scrollController.setMoveRange(0);
            } else {
                this.scrollController
                        .setMoveRange((((CardGang) this.cardList.get(0)).getOffsetY() + 5)
                                * (this.memberCount - 5));
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Anchor value 20 is used for top-left placement throughout this page; 17 centres the
        // image horizontally on the given x.
        BitmapDrawer.drawAligned(canvas, paint, backgroundImage, getX(), getY(), 20);
        // The buildings tab draws its own card grid, so the header strip and the scrolling list
        // are skipped there.
        if (this.viewMode != 2) {
            BitmapDrawer.drawAligned(canvas, paint, headerImage, getX()
                    + (backgroundImage.getWidth() >> 1), getY() + 92, 17);
            canvas.save();
            // Clips to the list rectangle so that rows scrolled partly out of view are cut off at
            // its edges; restore drops the clip before the frame and tabs are drawn.
            canvas.clipRect(this.listRect.getRect());
            for (int i = 0; i < this.cardList.size(); i++) {
                CardGang cardGang = (CardGang) this.cardList.get(i);
                cardGang.setX(this.listX);
                // Row i sits at the list top plus the scroll offset plus i row strides (card
                // height + 5). With a card height of 50 and an offset of -30, row 2 lands at listY
                // - 30 + 110.
                cardGang.setY(this.scrollController.getOffsetY() + this.listY
                        + (cardGang.getOffsetY() + 5) * i);
                cardGang.drawContent(canvas, paint);
            }
            canvas.restore();
        }
        BitmapDrawer.drawAligned(canvas, paint, frameImage, getX()
                + (backgroundImage.getWidth() >> 1), getY() + 7, 17);
        // A non-zero gangState hides the tech and ranking tabs (indexes 3 and 4); onTap also
        // ignores taps on those two in that state.
        if (GameData.getInstance().getPlayer().gangState != 0) {
            this.tabButtons[0].draw(canvas, paint);
            this.tabButtons[1].draw(canvas, paint);
            this.tabButtons[2].draw(canvas, paint);
        } else {
            for (int i = 0; i < this.tabButtons.length; i++) {
                this.tabButtons[i].draw(canvas, paint);
            }
        }
        this.infoButton.draw(canvas, paint);
        this.quitButton.draw(canvas, paint);
        switch (this.viewMode) {
            case 0:
                // Fills the member-count format string with memberCount, drawn at size 18 near the
                // top right of the page.
                TextRenderer.drawGravityText(paint, canvas, String.format(
                        this.memberFormat, new Object[]{memberCount}),
                        getX() + 619, getY() + 55, Typeface.DEFAULT, 18,
                        -1, 20);
                // Header icons come from iconSheet rows by index. The summary shows rows 0 to 5,
                // spaced 110 pixels apart starting 80 pixels in.
                for (int i = 0; i < 6; i++) {
                    BitmapDrawer.drawClipped(canvas, paint, iconSheet, (getX() + 80) + (i * 110), getY() + 97, 0,
                            i * this.itemHeight, this.itemWidth, this.itemHeight, 20);
                }
                break;
            case 2:
                // The cards are given the page's offsets as their size on every frame before
                // drawing.
                for (int i = 0; i < buildingCards.length; i++) {
                    buildingCards[i].setWidth(getOffsetX());
                    buildingCards[i].setHeight(getOffsetY());
                    buildingCards[i].draw(canvas, paint);
                }
                // 查看帮派建筑
                break;
            case 3:
                // Tech header: rows 0, 2, 3, 5, 6 and 7, at hand-placed x positions.
                BitmapDrawer.drawClipped(canvas, paint, iconSheet,(getX() + 80),getY() + 97, 0, 0, this.itemWidth,this.itemHeight, 20);
                
                BitmapDrawer.drawClipped(canvas, paint, iconSheet,(getX() + 183),  getY() + 97, 0, this.itemHeight * 2,this.itemWidth,this.itemHeight, 20);
                
                BitmapDrawer.drawClipped(canvas, paint, iconSheet,(getX() + 283),getY() + 97, 0, this.itemHeight * 3, this.itemWidth,this.itemHeight, 20);
                
                BitmapDrawer.drawClipped(canvas, paint, iconSheet,(getX() + 373),  getY() + 97, 0, this.itemHeight * 5, this.itemWidth,this.itemHeight, 20);
                
                BitmapDrawer.drawClipped(canvas, paint, iconSheet,(getX() + 480),
                		getY() + 97, 0, this.itemHeight * 6, this.itemWidth,this.itemHeight, 20);
                
                BitmapDrawer.drawClipped(canvas, paint, iconSheet,(getX() + 650),getY() + 97, 0, this.itemHeight * 7, this.itemWidth,this.itemHeight, 20);
                break;
            case 4:
                // Ranking header: rows 1, 8, 9 and 10. The members tab (mode 1) gets no header
                // icons from this switch.
                BitmapDrawer.drawClipped(canvas, paint, iconSheet,(getX() + 80),  getY() + 97, 0, this.itemHeight, this.itemWidth,this.itemHeight, 20);
                BitmapDrawer.drawClipped(canvas, paint, iconSheet,(getX() + 200),getY() + 97, 0, this.itemHeight * 8, this.itemWidth,this.itemHeight, 20);
                BitmapDrawer.drawClipped(canvas, paint, iconSheet,(getX() + 320),getY() + 97, 0, this.itemHeight * 9, this.itemWidth,this.itemHeight, 20);
                BitmapDrawer.drawClipped(canvas, paint, iconSheet,(getX() + 495),getY() + 97, 0, this.itemHeight * 10, this.itemWidth,this.itemHeight, 20);
        
        }
        // "New" badge on the second tab
        if (GameData.getInstance().newMemberCount > 0) {
            // The badge is a 40 by 25 oval anchored 90 pixels right of and 30 pixels above the
            // members tab's base-plus-offset point. Subtracting shadowOffset lifts it by 5 on the
            // bounce frames.
            int boxX = this.tabButtons[1].getBaseX()
                    + this.tabButtons[1].getOffsetX() + 90;
            int boxY = (this.tabButtons[1].getBaseY()
                    + this.tabButtons[1].getOffsetY() - 30)
                    - this.shadowOffset;
            this.newBadgeRect.set(boxX, boxY, boxX + 40, boxY + 25);
            paint.setColor(-65536);
            paint.setAntiAlias(true);
            canvas.drawOval(this.newBadgeRect.getRect(), paint);
            TextRenderer.drawTextOffset(paint, canvas, "New", boxX + 20,
                    boxY + 12, Typeface.DEFAULT_BOLD, 12, -1,
                    -3368653, 5, 3);
            // Resetting the paint keeps the badge colour and antialias setting from leaking into
            // later draws on the shared paint.
            paint.reset();
        }
        // Runs last, so whatever the base class draws sits on top of the page content.
        super.draw(canvas, paint);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Every mode takes the default branch, so flings always go to the scroll controller, even
        // in the buildings tab where no list is drawn.
        switch (this.viewMode) {
            default:
                this.scrollController.onFling(e1, e2, velocityX, velocityY);
                return false;
        }
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        switch (this.viewMode) {
            default:
                // Cards see the press only when it falls inside the list rectangle; the base class
                // press handling runs either way.
                if (this.listRect.contains(event.getX(), event.getY())) {
                    for (int i = 0; i < this.cardList.size(); i++) {
                        ((CardGang) this.cardList.get(i)).onTouchDown(event);
                    }
                }
                super.onPress(event);
                return false;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        switch (this.viewMode) {
            default:
                this.scrollController.onScroll(e1, e2, distanceX, distanceY);
                return false;
        }
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        switch (this.viewMode) {
            default:
                // A release inside the list is passed to every card as onTouchMove, not
                // onTouchDown; onTap, onLongPress and onShowPress each call a different card
                // method.
                if (this.listRect.contains(event.getX(), event.getY())) {
                    for (int i = 0; i < this.cardList.size(); i++) {
                        ((CardGang) this.cardList.get(i)).onTouchMove(event);
                    }
                }
                // The base class release handling runs whether or not the release hit the list.
                super.onRelease(event, this);
                return false;
        }
    }

    @Override
    public boolean onTap(MotionEvent event) {
        // Info opens MenuGangInfo on top of this page. Quit shows its dialog and then closes this
        // page. Neither returns, so the tab and card checks below still run for the same tap.
        if (this.infoButton.onTap(event.getX(), event.getY())) {
            GameView.getInstance().addPage(new MenuGangInfo());
        } else if (this.quitButton.onTap(event.getX(), event.getY())) {
            showMessageDialog(getContext2().getResources().getString(
                    R.string.xxtx_gang_quit1));
            GameView.getInstance().closePage(this);
        }
        // 点击tab
        if (this.tabSummary.onTap(event.getX(), event.getY())) {
            // Tapping the tab that is already open returns at once, which also skips the
            // building-card, list and outside-touch handling further down.
            if (this.viewMode == 0) {
                return false;
            }
            // Each tab switch runs the same steps: reset all tab images, mark the tapped tab, set
            // viewMode and send that tab's request. Nothing is rebuilt here; the list changes only
            // once needRebuild is set and onUpdate runs.
            reloadTabImages();
            this.tabSummary
                    .setBitmap(BitmapDrawer.getCachedBitmap(
                            UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_INFO_SELECTED,
                            "SUBPAGE_IMG", true, getContext2()));
            this.viewMode = 0;
            GameView.getInstance()
                    .sendRequest(
                            new ScoreRequest(
                                    (short) 1076,
                                    GameData.getInstance().getPlayer().defaultIndexD,
                                    GameData.getInstance().getPlayer().playerId));
        }
        // Tech and ranking respond only while gangState is 0, matching onDraw, which hides those
        // tabs otherwise.
        if (this.tabTech.onTap(event.getX(), event.getY()) && GameData.getInstance().getPlayer().gangState == 0) {
            if (this.viewMode == 3) {
                return false;
            }
            reloadTabImages();
            this.tabTech
                    .setBitmap(BitmapDrawer.getCachedBitmap(
                            UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_TECH_SELECTED,
                            "SUBPAGE_IMG", true, getContext2()));
            viewMode = 3;
            GameView.getInstance()
                    .sendRequest(
                            new CodeRequest(
                                    (short) 1078,
                                    GameData.getInstance().getPlayer().defaultIndexD));
        }
        if (this.tabMembers.onTap(event.getX(), event.getY())) {
            if (this.viewMode == 1) {
                return false;
            }
            reloadTabImages();
            this.tabMembers.setBitmap(BitmapDrawer.getCachedBitmap(
                    UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_MEMBERS_SELECTED,
                    "SUBPAGE_IMG", true, getContext2()));
            this.viewMode = 1;
            GameView.getInstance()
                    .sendRequest(
                            new LevelRequest(
                                    (short) 1586,
                                    GameData.getInstance().getPlayer().defaultIndexD));
        }
        // Ranking and buildings are joined by else-if: the buildings tab is tested only when this
        // ranking check fails.
        if (this.tabRanking.onTap(event.getX(), event.getY()) && GameData.getInstance().getPlayer().gangState == 0) {
            if (this.viewMode == 4) {
                return false;
            }
            reloadTabImages();
            this.tabRanking.setBitmap(BitmapDrawer.getCachedBitmap(
                    UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_RANKING_SELECTED,
                    "SUBPAGE_IMG", true, getContext2()));
            this.viewMode = 4;
            GameView.getInstance()
                    .sendRequest(
                            new DropRequest(
                                    (short) 1112,
                                    GameData.getInstance().getPlayer().defaultIndexD));
        } else if (this.tabBuildings.onTap(event.getX(), event.getY())) {
            if (this.viewMode == 2) {
                return false;
            }
            reloadTabImages();
            this.tabBuildings.setBitmap(BitmapDrawer.getCachedBitmap(
                    UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_BUILDINGS_SELECTED,
                    "SUBPAGE_IMG", true, getContext2()));
            this.viewMode = 2;
            GameView.getInstance().sendRequest(
                    new RetryRequest((short) 1624));
        }
        // In the buildings tab the tap goes to the cards in order and stops at the first one whose
        // onTouch returns true.
        switch (this.viewMode) {
            case 2:
                for (int i = 0; i < this.buildingCards.length; i++) {
                    if (this.buildingCards[i].onTouch(event)) {
                        break;
                    }
                }
                break;
        }
        // Every card inside the list rectangle gets handleClick; the tap is not stopped after the
        // first card.
        if (this.listRect.contains(event.getX(), event.getY())) {
            for (int i = 0; i < this.cardList.size(); i++) {
                ((CardGang) this.cardList.get(i)).handleClick(event);
            }
        }
        // Passed to the base class for every tap that reaches this point, whatever was hit above.
        super.onOutsideTouch(event, this);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        switch (this.viewMode) {
            default:
                // A long press inside the list reaches every card as onTouchCancel; outside it
                // nothing happens.
                if (this.listRect.contains(event.getX(), event.getY())) {
                    for (int i = 0; i < this.cardList.size(); i++) {
                        ((CardGang) this.cardList.get(i)).onTouchCancel(event);
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        switch (this.viewMode) {
            default:
                // The show-press gesture reaches the cards inside the list as onTouchEnd.
                if (this.listRect.contains(e.getX(), e.getY())) {
                    for (int i = 0; i < this.cardList.size(); i++) {
                        ((CardGang) this.cardList.get(i)).onTouchEnd(e);
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onShow() {
        // Created before the opening requests go out, and each onShow starts over with an empty
        // building list.
        this.buildingData = new Vector();
        // The same summary request the summary tab sends, since that tab is the one open first; a
        // second request follows.
        GameView.getInstance().sendRequest(new ScoreRequest((short) 1076, GameData.getInstance().getPlayer().defaultIndexD, GameData.getInstance().getPlayer().playerId));
        GameView.getInstance().sendRequest(new JoinRequest((short) 1892));
        this.backgroundImage = BitmapDrawer.getCachedBitmap(
                UiResourceNames.POPUP_PATH + UiResourceNames.POPUP_LARGE_BG,
                "SUBPAGE_IMG", true, getContext2());
        this.headerImage = BitmapDrawer.getCachedBitmap(
                UiResourceNames.POPUP_PATH + UiResourceNames.POPUP_LIST_HEADER,
                "SUBPAGE_IMG", true, getContext2());
        setInitialized(true);
        // Centres the page on an 800 by 480 layout: a 760-pixel-wide background gives x = (800 -
        // 760) >> 1 = 20.
        setX((800 - this.backgroundImage.getWidth()) >> 1);
        setY((480 - this.backgroundImage.getHeight()) >> 1);
        setWidth(this.backgroundImage.getWidth());
        setHeight(this.backgroundImage.getHeight());
        this.frameImage = BitmapDrawer.getCachedBitmap(
                UiResourceNames.GANG_PATH + UiResourceNames.GANG_TITLE,
                "SUBPAGE_IMG", true, getContext2());
        this.iconSheet = BitmapDrawer.getCachedBitmap(
                UiResourceNames.GANG_PATH + UiResourceNames.GANG_COLUMN_TITLES,
                "SUBPAGE_IMG", true, getContext2());
        this.itemWidth = this.iconSheet.getWidth();
        // The icon row height, divided by 15, must be known before onDraw cuts rows out of the
        // sheet.
        this.itemHeight = this.iconSheet.getHeight() / 15;
        this.memberFormat = getContext2().getResources().getString(
                R.string.xxtx_gang_member);
        this.tabSummary = new SpriteItem();
        this.tabSummary
                .setBitmap(BitmapDrawer.getCachedBitmap(
                        UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_INFO_SELECTED,
                        "SUBPAGE_IMG", true, getContext2()));
        this.tabButtons[0] = this.tabSummary;
        this.tabMembers = new SpriteItem();
        this.tabMembers
                .setBitmap(BitmapDrawer.getCachedBitmap(
                        UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_MEMBERS,
                        "SUBPAGE_IMG", true, getContext2()));
        this.tabButtons[1] = this.tabMembers;
        this.tabBuildings = new SpriteItem();
        this.tabBuildings
                .setBitmap(BitmapDrawer.getCachedBitmap(
                        UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_BUILDINGS,
                        "SUBPAGE_IMG", true, getContext2()));
        this.tabButtons[2] = this.tabBuildings;
        this.tabTech = new SpriteItem();
        this.tabTech.setBitmap(BitmapDrawer.getCachedBitmap(
                UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_TECH,
                "SUBPAGE_IMG", true, getContext2()));
        this.tabButtons[3] = this.tabTech;
        this.tabRanking = new SpriteItem();
        this.tabRanking.setBitmap(BitmapDrawer.getCachedBitmap(
                UiResourceNames.GANG_PATH + UiResourceNames.GANG_TAB_RANKING,
                "SUBPAGE_IMG", true, getContext2()));
        this.tabButtons[4] = this.tabRanking;
        // Tabs sit side by side from 26 pixels in, each offset by its own bitmap width times its
        // index, so equal-width tabs line up edge to edge; all share the y 85 pixels down.
        for (int i = 0; i < this.tabButtons.length; i++) {
            this.tabButtons[i].setBaseX(getX() + 26 + (this.tabButtons[i]
                    .getBitmap().getWidth() * i));
            this.tabButtons[i].setBaseY(getY() + 85);
            this.tabButtons[i].setAlign(32);
        }
        this.cardList = new Vector();
        this.listX = getX() + 28;
        this.listY = getY() + 132;
        this.infoButton = new SpriteItem();
        this.infoButton.setBitmap(BitmapDrawer.getCachedBitmap(
                UiResourceNames.GANG_PATH + UiResourceNames.GANG_INFO_BUTTON,
                "SUBPAGE_IMG", true, getContext2()));
        this.infoButton.setBaseX(getX() + 117);
        this.infoButton.setBaseY(getY() + 426);
        // The list area is 750 by 275 pixels starting at listX, listY. It both clips drawing and
        // decides which touches reach the cards, and the scroll controller gets it as its content
        // area.
        this.listRect = new SyRectF(this.listX, this.listY,
                this.listX + 750, this.listY + 275);
        this.scrollController = new ScrollController();
        this.scrollController.setFlingSpeed((float) this.scrollSpeed);
        this.scrollController.setContentArea(this.listRect);
        this.memberData = new Vector();
        this.newBadgeRect = new SyRectF();
        this.buildingCards = new CardGangBuild[8];
        for (int i = 0; i < buildingCards.length; i++) {
            buildingCards[i] = new CardGangBuild();
            buildingCards[i].index = i;
            // Cards 0 to 4 and 7 are marked active; cards 5 and 6 keep their default.
            switch (i) {
                case 0:
                    buildingCards[i].active = true;
                    break;
                case 1:
                    buildingCards[i].active = true;
                    break;
                case 2:
                    buildingCards[i].active = true;
                    break;
                case 3:
                    buildingCards[i].active = true;
                    break;
                case 4:
                    buildingCards[i].active = true;
                    break;
                case 7:
                    buildingCards[i].active = true;
                    break;
            }
            buildingCards[i].setContext(getContext2());
            buildingCards[i].loadResources();
            // Column i % 4 steps 190 pixels from x + 25. Cards 0 to 3 go 90 pixels down and 4 to 7
            // go 255 pixels down; card 5, for example, is at x + 215, y + 255.
            buildingCards[i].setX(getX() + 25 + (i % 4) * 190);
            if (i < 4) {
                buildingCards[i].setY(getY() + 90);
            } else {
                buildingCards[i].setY(getY() + 255);
            }
        }
        MiscUtil.logInfo(getClass(), ">>>>>>> count " + GameData.getInstance().newMemberCount);
        // The base init runs last, after this page's position is fixed, and gets the close button
        // images with the position (746, 7).
        super.init(true, false, UiResourceNames.CLOSE_BUTTON_PATH + UiResourceNames.CLOSE_BUTTON, UiResourceNames.CLOSE_BUTTON_PATH + UiResourceNames.CLOSE_BUTTON_PRESSED, 746, 7);
    }

    @Override
    public void onUpdate() {
        // The flag is cleared before the rebuild, so one request gives one rebuild per set.
        if (this.needRebuild) {
            this.needRebuild = false;
            rebuildCardList();
        }
        switch (this.viewMode) {
            case 2:
                // Consumed only in the buildings tab. It empties the CardGang list and copies the
                // slot values into cards 0, 1, 3 and 4; cards 2, 5, 6 and 7 keep their values.
                if (this.needRefresh) {
                    this.needRefresh = false;
                    if (this.cardList != null) {
                        this.cardList.clear();
                    }
                    for (int i = 0; i < this.buildingCards.length; i++) {
                        switch (i) {
                            case 0:
                                this.buildingCards[i].count = this.slot0Value;
                                this.buildingCards[i].maxCount = this.baseLevel;
                                break;
                            case 1:
                                this.buildingCards[i].count = this.slot1Value;
                                this.buildingCards[i].maxCount = this.baseLevel;
                                break;
                            case 3:
                                this.buildingCards[i].count = this.slot3Value;
                                this.buildingCards[i].maxCount = this.baseLevel;
                                break;
                            case 4:
                                this.buildingCards[i].count = this.slot4Value;
                                this.buildingCards[i].maxCount = this.baseLevel;
                                break;
                        }
                    }
                    break;
                }
        }
        // lifts the "New" badge briefly every 50 and 60 frames
        this.infoStringOffset++;
        // Trace: frames 1 to 49 give 0, frame 50 gives 5, frames 51 to 59 give 0, and frame 60
        // gives 5 and resets the counter. The badge therefore bounces twice in each 60-frame
        // cycle, and 100 or 120 are never reached.
        if (this.infoStringOffset % 50 == 0
                || this.infoStringOffset % 60 == 0) {
            this.shadowOffset = 5;
            if (this.infoStringOffset == 60) {
                this.infoStringOffset = 0;
            }
        } else {
            this.shadowOffset = 0;
        }
        // The scroll offset advances once per frame here, after any rebuild earlier in this call.
        this.scrollController.updateOffset();
        // Every card gets its onRelease update on every frame, in all modes.
        for (int i = 0; i < this.cardList.size(); i++) {
            ((CardGang) this.cardList.get(i)).onRelease();
        }
    }

    @Override
    public void onDestroy() {
    }
}
