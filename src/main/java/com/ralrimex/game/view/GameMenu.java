/*
 * Draws and drives the main in-game overlay: status bars, avatar, a top button row, a sliding
 * bottom row and side column, a two-line chat or notice strip, reward lines, buff cards and the
 * experience bar. onShow must run first, because it loads the bitmaps, builds and positions the
 * button lists and applies guide-dependent steps. Each onUpdate call advances the blink counter,
 * the slide, power polling, reward-line scrolling and the cached last two chat and notice entries,
 * and onDraw renders from that state and GameData. onTap tests hit areas in a fixed order, and the
 * first match opens a page, shows a toast or sends a request.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.Constants;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewBase;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ChatMessage;
import com.ralrimex.game.model.ColorStyle;
import com.ralrimex.game.model.IntPair;
import com.ralrimex.game.model.SpriteLayer;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EmptyRequestA;
import com.ralrimex.net.EmptyRequestB;
import com.ralrimex.net.LeaveTeamRequest;
import com.ralrimex.net.RoleCheckRequest;
import com.ralrimex.net.RoleTriggerRequest;
import com.ralrimex.net.SingleIntFlagRequestB;
import com.ralrimex.net.SingleLongFlagRequest;
import com.ralrimex.net.SingleLongFlagRequestB;
import com.ralrimex.net.SlotIndexRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Main in-game HUD. Page 0 shows the status bars, top buttons and chat strip. Page 1 additionally
 * slides in the bottom row and side column. onUpdate advances per-call state (blink, slide,
 * countdown polling, cached messages), and onDraw draws from it.
 */
public class GameMenu extends ViewBase implements CountdownListener {
    /**
     * The three bottomBar bitmaps build the experience strip in onDraw. bottomBarBg is drawn for
     * each of the ten segments, bottomBarFill for filled and partial segments, and bottomBarMarker
     * at the end of the fill.
     */
    private Bitmap bottomBarMarker;
    private Bitmap bottomBarBg;
    private Bitmap bottomBarFill;
    /**
     * barBackground is drawn under each of the hp, mp and power bars. barFillA, barFillB and
     * barFillC are their fills, clipped each frame to the current fraction.
     */
    private Bitmap barBackground;
    private Bitmap barFillA;
    private Bitmap barFillB;
    private Bitmap barFillC;
    /**
     * chip1Image and chip3Image back the tappable chip1Item and chip3Item. chip2Image and
     * chip4Image are drawn directly, and the height of chip4Image sets the vertical origin of all
     * three status bars.
     */
    private Bitmap chip1Image;
    private Bitmap chip2Image;
    private Bitmap chip3Image;
    private Bitmap chip4Image;
    /**
     * Loaded in onShow and loadVipImage for vipLevel 0 and up, but onDraw draws it only from level
     * 1.
     */
    private Bitmap vipImage;

    /**
     * Value handed to setLayer on every bottom and side button. It is 1 while the lists are closed
     * and 255 once they are open, and moves by 35 per onUpdate call in between.
     */
    private int spriteLayer = 1;
    /**
     * Current slide distance of the bottom row (used as an x offset) and the side column (used as
     * a y offset): 200 is fully hidden and 0 fully shown. slideTarget is the closed value the
     * closing slide clamps to.
     */
    private int slideOffset = 200;
    private int slideTarget = 200;

    /**
     * Set in onAttach and used for strings, bitmaps, toasts and child views, so onAttach has to
     * come before onShow.
     */
    private Context context;
    private SpriteItem chip1Item;
    private SpriteItem chip3Item;
    private SpriteItem huifuButton;
    private SpriteItem tuiButton;
    private SpriteItem mapButton;
    /**
     * Created only when Constants.version is 13. Otherwise it stays null, and onDraw skips it.
     */
    private SpriteItem versionIcon;
    /**
     * 0 while the bottom row and side column are closed or closing, 1 while they are open or
     * opening. toggleState and openMenuBar set it together with animating so that onUpdate runs
     * the slide.
     */
    public int currentPage;
    public SpriteItem roleButton;
    public SpriteItem packageButton;
    public SpriteItem socialButton;
    public SpriteItem intensifyButton;
    public SpriteItem rankButton;
    public SpriteItem mailButton;
    public SpriteItem rechargeButton;
    public SpriteItem activityButton;
    public SpriteItem qiyuButton;
    private SpriteItem dayButton;
    public SpriteItem equipmentButton;
    public SpriteItem kongfuButton;
    public SpriteItem acupointButton;
    public SpriteItem friendButton;
    public SpriteItem teamButton;
    public SpriteItem gangButton;
    public SpriteItem jitianButton;
    public SpriteItem produceButton;
    /**
     * True while onUpdate is still stepping slideOffset toward its end value. Page-1 taps on the
     * list buttons are ignored while it is set.
     */
    boolean animating;
    public SpriteItem onhookButton;
    public SpriteItem setButton;
    public SpriteItem bookButton;
    private SpriteItem commerceSideButton;
    private SpriteItem systemButton;
    public boolean needsRefresh;
    /** Set by the mission handler at mission 10; nothing in the menu reads it yet. */
    public boolean showGuide;
    /** Cleared by the tutorial at step 151; nothing in the menu reads it yet. */
    public boolean popupEnabled = true;
    /**
     * Loaded from the bitmap cache in onShow, and replaced by an uncached load in reloadHeadImage.
     */
    private Bitmap headImage;
    private Bitmap goldImage;
    private Bitmap prizeImage;
    private Bitmap chat1Image;
    private Bitmap chat2Image;

    /**
     * Clip rectangles rebuilt on every onDraw. Each one spans from the bar's left edge to the
     * width that matches the current fraction.
     */
    private SyRectF hpBarRect;
    private SyRectF mpBarRect;
    private SyRectF powerBarRect;
    private SyRectF expBarRect;
    /**
     * Selects what the strip inside noticeRect shows and what a tap on it opens: chat when true,
     * notices when false. onShow sets it to true.
     */
    private boolean chatMode;

    /**
     * bottomButtons holds only the buttons unlocked by guideIndex, in a fixed order. sideButtons
     * ends up as book, rank, mail, system, and topButtons as onhook, mall, recharge, activity,
     * day, qiyu. A button's index in its list decides where it is placed.
     */
    public Vector bottomButtons;
    public Vector sideButtons;
    public Vector topButtons;
    /**
     * Size of noticeRect, whose top-left corner is at (0, 396).
     */
    private int noticeWidth = 350;
    private int noticeHeight = 70;
    private SpriteItem menuButton;
    /**
     * 5 on the two blink frames of every 60 onUpdate calls and 0 otherwise. It is subtracted from
     * badge and mail-button y positions so that they jump up briefly.
     */
    private int blinkOffset = 0;
    /**
     * Filled by countHookSlots just before the onhook tap decides which page to open.
     */
    private int hookCount = 0;

    /**
     * Tab groups of SpriteItems. The same objects also sit in bottomButtons, sideButtons or
     * topButtons (mallButton is in shopTabs and topButtons), so a position set through one list
     * applies in every list that holds the object.
     */
    public Vector equipTabs;
    public Vector socialTabs;
    public Vector craftTabs;
    public Vector shopTabs;
    public Vector settingTabs;

    /**
     * One CardPropBuffer per GameData type entry. rebuildPropBuffers builds them, onUpdate ticks
     * them and onDraw draws them.
     */
    public Vector propBuffers;
    private SpriteItem chatButton;
    public SpriteItem shopButton;
    public SpriteItem commerceButton;
    public SpriteItem mallButton;
    /**
     * Shared "powercountdown" timer adopted from the GameData timer map. It stays null while the
     * view polls with powerCountdownTicks instead.
     */
    CountdownTimer powerTimer;
    /**
     * onUpdate calls left until the next power poll. It counts down from 100 only while powerTimer
     * is null.
     */
    private int powerCountdownTicks = 100;

    /**
     * messageCount and noticeCount are the list sizes read in onUpdate. lastMessageCount and
     * lastNoticeCount hold the sizes last cached, so the entries are re-read only when a size
     * changes.
     */
    private int messageCount;
    private int lastMessageCount;
    /**
     * Last and second-to-last chat entries with their layouts, cached in onUpdate so that onDraw
     * does not index the chat list itself.
     */
    private ChatMessage latestMessage;
    private ChatMessage previousMessage;
    private GridData latestLayout;
    private GridData previousLayout;
    /**
     * Alpha of the rounded box behind the chat or notice strip on page 0.
     */
    int overlayAlpha = 150;
    private int noticeCount;
    private int lastNoticeCount;
    private String latestNotice;
    private String previousNotice;
    private SpriteItem newhuoButton;
    private SpriteItem zhuanButton;
    /**
     * Receives every gesture callback plus an update and a draw each frame, and gets the first
     * chance at each tap.
     */
    private MenuMissionShortCut missionShortCut;
    /**
     * Reused for every oval badge drawn in onDraw. newBadgeRect serves the day, mail and "new"
     * badges, and countBadgeRect serves the qiyu count.
     */
    private SyRectF newBadgeRect;
    private SyRectF countBadgeRect;

    /**
     * Only the last element is drawn and receives touches. onDestroy clears the list and sets it
     * to null, and onShow allocates a new one.
     */
    private Vector equipShortcuts;

    @Override
    public void onAttach(Context context) {
        this.context = context;
    }

    /**
     * Allocates fresh lists on each call, so anything the lists held before is dropped and every
     * button is placed again from the current guideIndex and level data.
     */
    @Override
    public void onShow() {
        bottomButtons = new Vector();
        sideButtons = new Vector();
        topButtons = new Vector();
        equipTabs = new Vector();
        socialTabs = new Vector();
        craftTabs = new Vector();
        settingTabs = new Vector();
        shopTabs = new Vector();

        equipShortcuts = new Vector();
        mainListRect = new SyRectF();
        subListRect = new SyRectF();
        noticeRect = new SyRectF();
        chatMode = true;

        // Only version 13 builds versionIcon. For other versions it stays null.
        switch (Constants.version) {
            case 13:
                versionIcon = new SpriteItem();
                versionIcon.setBitmap(BitmapDrawer.getCachedBitmap("91/91icon", "STATE_IMG", false, context));
                versionIcon.setBaseX(720);
                versionIcon.setBaseY(465);
                versionIcon.setAlign(40);
                break;
            default:
                break;
        }

        powerFormat = context.getString(R.string.xxtx_menu_game_power);

        // prizeImage and headImage use the NOT_RELEASE_IMG group and the GameView context, while
        // the other bitmaps use STATE_IMG and this view's context.
        prizeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + "menuprize_zhuan", "NOT_RELEASE_IMG", true, GameView.getInstance().getContext());
        headImage = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + GameData.getInstance().getPlayer().headIndex, "NOT_RELEASE_IMG", true, GameView.getInstance().getContext());

        chip1Image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuBottomChip1, "STATE_IMG", false, context);
        chip2Image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuBottomChip2, "STATE_IMG", false, context);
        chip3Image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuBottomChip3, "STATE_IMG", false, context);
        chip4Image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuBottomChip4, "STATE_IMG", false, context);
        // The vip bitmap name ends in the level number, so vipLevel 3 loads menuvip_small3 from
        // otherFolder41.
        if (GameData.getInstance().getPlayer().vipLevel >= 0) {
            vipImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + "menuvip_small" + GameData.getInstance().getPlayer().vipLevel, "STATE_IMG", false, context);
        }
        barFillA = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuTiaoA, "STATE_IMG", false, context);
        barFillB = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuTiaoB, "STATE_IMG", false, context);
        barFillC = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuTiaoC, "STATE_IMG", false, context);
        barBackground = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuTiaoD, "STATE_IMG", false, context);
        bottomBarBg = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuTiaoD1, "STATE_IMG", false, context);
        bottomBarFill = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuTiaoC1, "STATE_IMG", false, context);
        bottomBarMarker = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuTiaoF, "STATE_IMG", false, context);
        chat1Image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuButtonChat1, "STATE_IMG", false, context);
        chat2Image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuButtonChat2, "STATE_IMG", false, context);
        goldImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHuangjin2, "STATE_IMG", false, context);

        missionShortCut = new MenuMissionShortCut();
        missionShortCut.onAttach(context);
        missionShortCut.onShow();

        pkStatusOff = context.getString(R.string.xxtx_pkStatus0);
        pkStatusOn = context.getString(R.string.xxtx_pkStatus1);

        chip3Item = new SpriteItem();
        chip3Item.setBitmap(chip3Image);
        chip3Item.setBaseX(10);
        chip3Item.setBaseY(0);
        chip1Item = new SpriteItem();
        chip1Item.setBitmap(chip1Image);
        chip1Item.setBaseX(0);
        chip1Item.setBaseY(77);
        huifuButton = new SpriteItem();
        huifuButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuButtonHuifu, "STATE_IMG", false, context));
        // huifuButton and tuiButton are placed from the widths of barFillA and barFillB, so they
        // stay next to the right ends of the hp and mp bars (drawn at x 95 and 85) if those
        // bitmaps change size.
        huifuButton.setBaseX(100 + barFillA.getWidth());
        huifuButton.setBaseY(35);
        tuiButton = new SpriteItem();
        tuiButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuButtonTui, "STATE_IMG", false, context));
        tuiButton.setBaseX(84 + barFillB.getWidth());
        tuiButton.setBaseY(60);
        mapButton = new SpriteItem();
        mapButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuButtonMap, "STATE_IMG", false, context));
        mapButton.setBaseX(795);
        mapButton.setBaseY(15);
        mapButton.setAlign(8);

        // menuButton starts with the mainmenuButton1 bitmap. toggleState and openMenuBar swap it
        // to mainmenuButton2 when the lists open and back when they close.
        menuButton = new SpriteItem();
        menuButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButton1, "STATE_IMG", false, context));
        menuButton.setBaseX(794);
        menuButton.setBaseY(474);
        menuButton.setAlign(40);

        mallButton = new SpriteItem();
        mallButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonMall, "STATE_IMG", false, context));

        commerceButton = new SpriteItem();
        commerceButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonCommerce, "STATE_IMG", false, context));

        shopButton = new SpriteItem();
        shopButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonShop, "STATE_IMG", false, context));
        // The mall, commerce and shop buttons get only bitmaps here. mallButton alone is
        // positioned later, as part of topButtons.
        shopTabs.add(mallButton);
        shopTabs.add(commerceButton);
        shopTabs.add(shopButton);


        // roleButton is not added to bottomButtons, but its bitmap width sets the spacing of the
        // bottom row and its height sets the top of mainListRect.
        roleButton = new SpriteItem();
        roleButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonRole, "STATE_IMG", false, context));

        packageButton = new SpriteItem();
        packageButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonPackage, "STATE_IMG", false, context));

        socialButton = new SpriteItem();
        socialButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonSocial, "STATE_IMG", false, context));

        intensifyButton = new SpriteItem();
        intensifyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonIntensfiy, "STATE_IMG", false, context));

        equipmentButton = new SpriteItem();
        equipmentButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonEquipment, "STATE_IMG", false, context));

        kongfuButton = new SpriteItem();
        kongfuButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonKongfu, "STATE_IMG", false, context));

        acupointButton = new SpriteItem();
        acupointButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonAcupoint, "STATE_IMG", false, context));

        equipTabs.add(equipmentButton);
        equipTabs.add(kongfuButton);
        equipTabs.add(acupointButton);

        friendButton = new SpriteItem();
        friendButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonFriend, "STATE_IMG", false, context));

        teamButton = new SpriteItem();
        teamButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonTeam, "STATE_IMG", false, context));

        gangButton = new SpriteItem();
        gangButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonGang, "STATE_IMG", false, context));

        socialTabs.add(friendButton);
        socialTabs.add(teamButton);
        socialTabs.add(gangButton);

        jitianButton = new SpriteItem();
        jitianButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonJitian, "STATE_IMG", false, context));

        produceButton = new SpriteItem();
        produceButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonProduce, "STATE_IMG", false, context));

        craftTabs.add(jitianButton);
        craftTabs.add(produceButton);

        // Buttons of the bottom bar unlock as the guide progresses
        if (GameData.getInstance().guideIndex >= 12) {
            // Thresholds add buttons in a fixed order. For example, guideIndex 133 gives
            // equipment, package, kongfu, produce, team and friend, six buttons in that order.
            // refreshMenu repeats the same checks, and at most nine buttons can qualify.
            bottomButtons.add(equipmentButton);
        }
        if (GameData.getInstance().guideIndex >= 18) {
            bottomButtons.add(packageButton);
        }
        if (GameData.getInstance().guideIndex >= 51) {
            bottomButtons.add(kongfuButton);
        }
        if (GameData.getInstance().guideIndex >= 100) {
            bottomButtons.add(produceButton);
        }
        if (GameData.getInstance().guideIndex >= 132) {
            bottomButtons.add(teamButton);
        }
        if (GameData.getInstance().guideIndex >= 133) {
            bottomButtons.add(friendButton);
        }
        if (GameData.getInstance().guideIndex >= 134) {
            bottomButtons.add(gangButton);
        }
        if (GameData.getInstance().guideIndex >= 190) {
            bottomButtons.add(acupointButton);
        }
        if (GameData.getInstance().guideIndex >= 200) {
            bottomButtons.add(jitianButton);
        }

        rankButton = new SpriteItem();
        rankButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonRank, "STATE_IMG", false, context));

        mailButton = new SpriteItem();
        mailButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonMail, "STATE_IMG", false, context));

        systemButton = new SpriteItem();
        systemButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonSystem, "STATE_IMG", false, context));

        sideButtons.add(rankButton);
        sideButtons.add(mailButton);
        sideButtons.add(systemButton);

        onhookButton = new SpriteItem();
        onhookButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonOnhook, "STATE_IMG", false, context));

        setButton = new SpriteItem();
        setButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonSet, "STATE_IMG", false, context));

        bookButton = new SpriteItem();
        bookButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonBook, "STATE_IMG", false, context));

        settingTabs.add(setButton);
        // Inserted at index 0 after the other three, so the column runs book, rank, mail, system
        // from the top.
        sideButtons.add(0, bookButton);

        // Kept out of sideButtons and fixed at (785, 85). It is drawn, and reacts to taps, only at
        // player level 20 and above.
        commerceSideButton = new SpriteItem();
        commerceSideButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonCommerce, "STATE_IMG", false, context));
        commerceSideButton.setBaseX(785);
        commerceSideButton.setBaseY(85);
        commerceSideButton.setAlign(24);

        // Drawn only on page 1, where tapping it opens the chat or notice page, as tapping the
        // strip does on page 0.
        chatButton = new SpriteItem();
        chatButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonChat, "STATE_IMG", false, context));
        chatButton.setBaseX(20);
        chatButton.setBaseY(416);

        rechargeButton = new SpriteItem();
        rechargeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonRechange, "STATE_IMG", false, context));
        activityButton = new SpriteItem();
        activityButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonActivity, "STATE_IMG", false, context));

        dayButton = new SpriteItem();
        dayButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonDay, "STATE_IMG", false, context));

        qiyuButton = new SpriteItem();
        qiyuButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonQiyu, "STATE_IMG", false, context));

        // Order sets the x positions from left to right. onhookButton at index 0 is drawn only
        // from level 15.
        topButtons.add(onhookButton);
        topButtons.add(mallButton);
        topButtons.add(rechargeButton);
        topButtons.add(activityButton);
        topButtons.add(dayButton);
        topButtons.add(qiyuButton);

        // Right-anchors the bottom row. With xOffset 80 (a 70 px role bitmap) and three buttons,
        // baseX is 520, 600 and 680. The last button always lands at 800 - xOffset - 40 whatever
        // the count, and each added button pushes the others left.
        int xOffset = roleButton.getBitmap().getWidth() + 10;
        for (int i = 0; i < bottomButtons.size(); i++) {
            ((SpriteItem) bottomButtons.get(i)).setBaseX(800 - bottomButtons.size() * xOffset + i * xOffset - 40);
            ((SpriteItem) bottomButtons.get(i)).setBaseY(465);
            ((SpriteItem) bottomButtons.get(i)).setAlign(40);
            ((SpriteItem) bottomButtons.get(i)).setLayer(spriteLayer);
        }
        // Clip for the bottom row while it slides. It spans eleven spacings left of 800 - xOffset
        // horizontally, and from 20 px above the role bitmap's height down to y 480.
        mainListRect.set(800 - xOffset * 11, 480 - roleButton.getBitmap().getHeight() - 20, 800 - xOffset, 480.0F);

        // Side spacing is the system bitmap's height plus 15. With yOffset 65 and four buttons,
        // baseY is 480 - 260 - 100 = 120, then 185, 250 and 315.
        int yOffset = systemButton.getBitmap().getHeight() + 15;
        for (int i = 0; i < sideButtons.size(); i++) {
            ((SpriteItem) sideButtons.get(i)).setBaseX(785);
            ((SpriteItem) sideButtons.get(i)).setBaseY(480 - sideButtons.size() * yOffset - 100 + i * yOffset);
            ((SpriteItem) sideButtons.get(i)).setAlign(24);
            ((SpriteItem) sideButtons.get(i)).setLayer(spriteLayer);
        }

        // Clip for the side column. It starts 25 px left of the system bitmap's width and runs to
        // the right edge, and vertically from five spacings plus 10 above y 480 down to one
        // spacing above it.
        subListRect.set(800 - systemButton.getBitmap().getWidth() - 25, 480 - yOffset * 5 - 10, 800.0F, 480 - yOffset);

        // The top row is laid out toward x 722. With a 60 px recharge bitmap (xOffset 70) and six
        // buttons, baseX runs 302, 372 and on up to 652.
        xOffset = rechargeButton.getBitmap().getWidth() + 10;
        for (int i = 0; i < topButtons.size(); i++) {
            ((SpriteItem) topButtons.get(i)).setBaseX(722 - topButtons.size() * xOffset + i * xOffset);
            ((SpriteItem) topButtons.get(i)).setBaseY(5);
        }

        // newhuoButton and zhuanButton sit at fixed points. newhuoButton is drawn, and reacts to
        // taps, only while activityCount is above 0.
        newhuoButton = new SpriteItem();
        newhuoButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonNewhuo, "STATE_IMG", false, context));
        newhuoButton.setBaseX(625);
        newhuoButton.setBaseY(85);
        newhuoButton.setAlign(24);

        zhuanButton = new SpriteItem();
        zhuanButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButtonZhuan, "STATE_IMG", false, context));
        zhuanButton.setBaseX(715);
        zhuanButton.setBaseY(85);
        zhuanButton.setAlign(24);

        // Needs context and the GameData type list. The buff cards line up on y 90 starting at x
        // 60.
        rebuildPropBuffers();

        // The strip spans (0, 396) to (noticeWidth, 396 + noticeHeight), which is 350 by 70 with
        // the defaults. It is both the chat draw area and a tap target.
        noticeRect.set(0.0F, 396.0F, noticeWidth, noticeHeight + 396);
        hpBarRect = new SyRectF();
        mpBarRect = new SyRectF();
        powerBarRect = new SyRectF();
        expBarRect = new SyRectF();

        levelLabel = context.getString(R.string.xxtx_level);
        expLabel = context.getString(R.string.xxtx_exp);

        newBadgeRect = new SyRectF();
        countBadgeRect = new SyRectF();

        MiscUtil.logInfo(getClass(), ">>>>>>>>GameData.getInstance().guideIndex " + GameData.getInstance().guideIndex);
        // For any of these guideIndex values, TutorialGuide shows the step for the current index
        // as soon as the menu is shown.
        if (GameData.getInstance().guideIndex == 1 || GameData.getInstance().guideIndex == 3
                || GameData.getInstance().guideIndex == 2
                || GameData.getInstance().guideIndex == 4
                || GameData.getInstance().guideIndex == 7
                || GameData.getInstance().guideIndex == 10
                || GameData.getInstance().guideIndex == 12
                || GameData.getInstance().guideIndex == 17
                || GameData.getInstance().guideIndex == 18
                || GameData.getInstance().guideIndex == 22
                || GameData.getInstance().guideIndex == 27
                || GameData.getInstance().guideIndex == 29
                || GameData.getInstance().guideIndex == 31
                || GameData.getInstance().guideIndex == 35
                || GameData.getInstance().guideIndex == 32
                || GameData.getInstance().guideIndex == 37
                || GameData.getInstance().guideIndex == 45
                || GameData.getInstance().guideIndex == 51
                || GameData.getInstance().guideIndex == 61
                || GameData.getInstance().guideIndex == 36
                || GameData.getInstance().guideIndex == 67
                || GameData.getInstance().guideIndex == 100
                || GameData.getInstance().guideIndex == 112
                || GameData.getInstance().guideIndex == 120
                || GameData.getInstance().guideIndex == 123
                || GameData.getInstance().guideIndex == 135
                || GameData.getInstance().guideIndex == 140
                || GameData.getInstance().guideIndex == 150
                || GameData.getInstance().guideIndex == 160
                || GameData.getInstance().guideIndex == 165
                || GameData.getInstance().guideIndex == 173
                || GameData.getInstance().guideIndex == 180
                || GameData.getInstance().guideIndex == 190
                || GameData.getInstance().guideIndex == 200
                || GameData.getInstance().guideIndex == 57
                || GameData.getInstance().guideIndex == 210
        ) {
            TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
        }

        // guideIndex 0 adds MenuOpera on top of the menu.
        if (GameData.getInstance().guideIndex == 0) {
            GameView.getInstance().addPage(new MenuOpera());
        }
        // Adjustments made after the step check: 49 becomes 50, 55 becomes 56 and 16 becomes 17,
        // none of them showing a step. Values 19 to 22 jump to 23 and show step 23, so 22, which
        // is also listed above, shows step 22 first and then step 23. The bottom row was already
        // built from the value held before these changes.
        if (GameData.getInstance().guideIndex == 49) {
            GameData.getInstance().guideIndex = 50;
        }
        if (GameData.getInstance().guideIndex == 55) {
            GameData.getInstance().guideIndex = 56;
        }
        if (GameData.getInstance().guideIndex > 18 && GameData.getInstance().guideIndex <= 22) {
            GameData.getInstance().guideIndex = 23;
            TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
        }
        if (GameData.getInstance().guideIndex == 16) {
            GameData.getInstance().guideIndex = 17;
        }
    }

    /**
     * Each gesture callback here only forwards to missionShortCut and returns false, so the event
     * is never reported as consumed by this view.
     */
    @Override
    public boolean onTouchDown(MotionEvent motionEvent) {
        if (missionShortCut != null) {
            missionShortCut.onTouchDown(motionEvent);
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        if (missionShortCut != null) {
            missionShortCut.onFling(motionEvent, motionEvent1, v, v1);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        if (missionShortCut != null) {
            missionShortCut.onLongPress(motionEvent);
        }
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        if (missionShortCut != null) {
            missionShortCut.onScroll(motionEvent, motionEvent1, v, v1);
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        if (missionShortCut != null) {
            missionShortCut.onShowPress(motionEvent);
        }
    }

    @Override
    public boolean onTouchUp(MotionEvent motionEvent) {
        if (missionShortCut != null) {
            missionShortCut.onTouchUp(motionEvent);
        }
        return false;
    }

    /**
     * Double taps are ignored.
     */
    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }

    /**
     * For the power countdown, this stops the shared timer and removes it from GameData, sends
     * request 1384 for the player, clears powerTimer so updatePowerCountdown returns to polling
     * from 100, and sets the bar text to "00 : 00". The map is null-checked here before use.
     */
    @Override
    public void onCountdownFinished(String subject) {
        if (subject.endsWith("powercountdown")) {
            if (GameData.getInstance().getTimerMap() != null && GameData.getInstance().getTimerMap().containsKey("powercountdown")) {
                ((CountdownTimer) GameData.getInstance().getTimerMap().get("powercountdown")).stopTimer();
                GameData.getInstance().getTimerMap().remove("powercountdown");
            }
            GameView.getInstance().sendRequest(new SingleLongFlagRequestB((short) 1384, GameData.getInstance().getPlayer().playerId));
            powerTimer = null;
            powerCountdownTicks = 100;
            GameData.getInstance().timeText = "00 : 00";
        }
    }

    /**
     * Of the time callbacks, only onMinutesSecondsText does anything. The others are empty.
     */
    @Override
    public void onHmsText(String subject, String hms) {
    }

    @Override
    public void onHoursText(String subject, String hours) {

    }

    @Override
    public void onTotalSecondsText(String subject, String hours) {

    }

    @Override
    public void onHoursMinutesText(String subject, String hoursMinutes) {

    }

    /**
     * Feeds the text drawn centred on the power bar while power differs from powerMax.
     */
    @Override
    public void onMinutesSecondsText(String subject, String minutesSeconds) {
        if (subject.endsWith("powercountdown")) {
            GameData.getInstance().timeText = minutesSeconds;
        }

    }

    @Override
    public void onTimeUpdate(String subject, int hours, int minutes, int seconds, int totalSeconds) {

    }

    /**
     * Draws back to front: status bars, portrait chips and text, mission shortcut, buff cards, top
     * row with its badges, map and clock, then the page-dependent lists or chat strip, the fixed
     * buttons, reward lines, the equip shortcut and finally the experience strip. Anything drawn
     * later covers what came before.
     */
    @Override
    public void onDraw(Canvas canvas) {

        // For each bar, the background goes at y 11 and the fill 4 px lower, clipped from the
        // bar's x to x + barWidth. For hp 300 of maxHp 1200 with a 160 px fill, barWidth is 300 *
        // 160 / 1200 = 40. Multiplying before dividing keeps small fractions from truncating to 0,
        // and a zero maximum leaves the width at 0.
        BitmapDrawer.drawAligned(canvas, paint, barBackground, 95, 11 + chip4Image.getHeight(), 20);
        int barWidth = 0;
        if (GameData.getInstance().getPlayer().maxHp != 0) {
            barWidth = GameData.getInstance().getPlayer().hp * barFillA.getWidth() / GameData.getInstance().getPlayer().maxHp;
        }
        hpBarRect.set(95, 15 + chip4Image.getHeight(), 95 + barWidth, 15 + chip4Image.getHeight() + barFillA.getHeight());
        canvas.save();
        canvas.clipRect(hpBarRect.getRect());
        BitmapDrawer.drawAligned(canvas, paint, barFillA, 95, 15 + chip4Image.getHeight(), 20);
        canvas.restore();

        // The mp and power bars repeat the pattern one and two background heights lower, each
        // shifted 10 px further left (85, then 75). Their clip heights all use barFillA's height.
        BitmapDrawer.drawAligned(canvas, paint, barBackground, 85, 11 + chip4Image.getHeight() + barBackground.getHeight(), 20);
        if (GameData.getInstance().getPlayer().maxMp != 0) {
            barWidth = GameData.getInstance().getPlayer().mp * barFillB.getWidth() / GameData.getInstance().getPlayer().maxMp;
        } else {
            barWidth = 0;
        }
        mpBarRect.set(85, 15 + chip4Image.getHeight() + barBackground.getHeight(), 85 + barWidth, 15 + chip4Image.getHeight() + barBackground.getHeight() + barFillA.getHeight());
        canvas.save();
        canvas.clipRect(mpBarRect.getRect());
        BitmapDrawer.drawAligned(canvas, paint, barFillB, 85, 15 + chip4Image.getHeight() + barBackground.getHeight(), 20);
        canvas.restore();

        BitmapDrawer.drawAligned(canvas, paint, barBackground, 75, 11 + chip4Image.getHeight() + barBackground.getHeight() * 2, 20);
        if (GameData.getInstance().getPlayer().powerMax != 0) {
            barWidth = GameData.getInstance().getPlayer().power * barFillC.getWidth() / GameData.getInstance().getPlayer().powerMax;
        } else {
            barWidth = 0;
        }
        powerBarRect.set(75, 15 + chip4Image.getHeight() + barBackground.getHeight() * 2, 75 + barWidth, 15 + chip4Image.getHeight() + barBackground.getHeight() * 2 + barFillA.getHeight());
        canvas.save();
        canvas.clipRect(powerBarRect.getRect());
        BitmapDrawer.drawAligned(canvas, paint, barFillC, 75, 15 + chip4Image.getHeight() + barBackground.getHeight() * 2, 20);
        canvas.restore();

        // Countdown text is centred on the power bar. It is hidden when power equals powerMax or
        // no text has been set.
        if (GameData.getInstance().timeText != null && GameData.getInstance().getPlayer().power != GameData.getInstance().getPlayer().powerMax) {
            TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().timeText, 75 + (barBackground.getWidth() >> 1), 15 + chip4Image.getHeight() + barBackground.getHeight() * 2, Typeface.DEFAULT_BOLD, 14, -1, 17);
        }

        // Draw order gives the overlap from back to front: chip4, chip3Item, the portrait, then
        // chip1Item.
        BitmapDrawer.drawAligned(canvas, paint, chip4Image, 81, 11, 20);
        chip3Item.draw(canvas, paint);
        BitmapDrawer.drawAligned(canvas, paint, headImage, 10, -10, 20);
        chip1Item.draw(canvas, paint);

        // A pk status of 0 selects pkStatusOff, and any other value selects pkStatusOn.
        String goodsName = GameData.getInstance().getPkStatus() == 0 ? pkStatusOff : pkStatusOn;
        TextRenderer.drawOutlinedText(paint, canvas, goodsName, 33, 103, null, 20, -1, -65536, 40);

        BitmapDrawer.drawAligned(canvas, paint, chip2Image, 58, 57, 20);
        // The vip badge appears only from level 1, although a bitmap is also loaded for level 0.
        if (GameData.getInstance().getPlayer().vipLevel >= 1) {
            BitmapDrawer.drawAligned(canvas, paint, vipImage, -5, 69, 20);
        }
        // Level, coins and energy share y 30. Energy is formatted through powerFormat, which is
        // read from a string resource.
        TextRenderer.drawOutlinedText(paint, canvas, "" + GameData.getInstance().getPlayer().level, 15, 30, Typeface.DEFAULT, 16, -52327, -1, 36);
        TextRenderer.drawGravityText(paint, canvas, "" + GameData.getInstance().getPlayer().coins, 100, 30, null, 18, -1, 36);
        TextRenderer.drawOutlinedText(paint, canvas, "" + String.format(powerFormat, GameData.getInstance().getPlayer().energy), 190, 30, null, 18, -34047, -16777216, 36);

        if (missionShortCut != null) {
            missionShortCut.onDraw(canvas);
        }

        if (propBuffers != null) {
            int count = propBuffers.size();
            for (int i = 0; i < count; i++) {
                ((CardPropBuffer) propBuffers.get(i)).drawCard(canvas, paint);
            }
        }

        // Every top button is drawn except onhookButton (index 0) below level 15. The day and qiyu
        // badges follow their buttons' positions and move up 5 px on blink frames.
        for (int i = 0; i < topButtons.size(); i++) {
            SpriteItem button = (SpriteItem) topButtons.get(i);
            if (i != 0 || GameData.getInstance().getPlayer().level >= 15) {
                button.draw(canvas, paint);
            }
            if (button == dayButton) {
                // The day badge shows when any of the daily, guild or bag counters is positive. It
                // is a 35 by 22 oval starting 3 px left of the button's point and 27 px below it.
                if (GameData.getInstance().dailyNewCount > 0 ||
                        GameData.getInstance().guildNewCount > 0 ||
                        GameData.getInstance().bagNewCount > 0) {
                    int radius = dayButton.getBaseX() + dayButton.getOffsetX() - 3;
                    int radiusY = dayButton.getBaseY() + dayButton.getOffsetY() + 27 - blinkOffset;
                    newBadgeRect.set(
                            radius,
                            radiusY,
                            radius + 35,
                            radiusY + 22
                    );
                    paint.setColor(-65536);
                    paint.setAntiAlias(true);
                    canvas.drawOval(newBadgeRect.getRect(), paint);
                    TextRenderer.drawTextOffset(paint, canvas, "New", radius + 17, radiusY + 11, Typeface.DEFAULT_BOLD, 12, -1, -3368653, 5, 3);
                    paint.reset();
                }
            }

            // The qiyu badge is a filled 25 px circle, then a 2 px outline in the same rect, with
            // applyCount centred at (radius + 12, radiusY + 12). The paint is reset afterwards
            // because its colour, stroke and style were changed.
            if (button == qiyuButton) {
                if (GameData.getInstance().applyCount > 0) {
                    int radius = qiyuButton.getBaseX() + qiyuButton.getOffsetX() - 3;
                    int radiusY = qiyuButton.getBaseY() + qiyuButton.getOffsetY() + 27 - blinkOffset;
                    countBadgeRect.set(
                            radius,
                            radiusY,
                            radius + 25,
                            radiusY + 25
                    );
                    paint.setColor(-65536);
                    paint.setAntiAlias(true);
                    canvas.drawOval(countBadgeRect.getRect(), paint);
                    paint.setColor(-1);
                    paint.setStrokeWidth(2);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawOval(countBadgeRect.getRect(), paint);
                    TextRenderer.drawGravityText(paint, canvas, "" + GameData.getInstance().applyCount, radius + 12, radiusY + 12, Typeface.DEFAULT, 18, -1, 3);
                    paint.reset();
                }
            }

        }

        // newhuoButton appears only while activityCount is above 0, and zhuanButton is drawn every
        // frame.
        if (GameData.getInstance().activityCount > 0) {
            newhuoButton.draw(canvas, paint);
        }
        zhuanButton.draw(canvas, paint);

        mapButton.draw(canvas, paint);
        TextRenderer.drawOutlinedText(paint, canvas, GameData.getInstance().getCurrentMap().sceneName, 790, 50, Typeface.DEFAULT, 16, -65536, -1, 24);
        // The clock is zero-padded, so hour 9 and minute 5 give "09:05". Nothing is drawn while
        // getTimeNow returns null.
        if (GameView.getInstance().getTimeNow() != null) {
            String time = "";
            if (GameView.getInstance().getTimeNow().hour < 10) {
                time += "0" + GameView.getInstance().getTimeNow().hour;
            } else {
                time += GameView.getInstance().getTimeNow().hour;
            }
            time += ":";
            if (GameView.getInstance().getTimeNow().minute < 10) {
                time += "0" + GameView.getInstance().getTimeNow().minute;
            } else {
                time += GameView.getInstance().getTimeNow().minute;
            }
            TextRenderer.drawGravityText(paint, canvas, time, 750, 5, Typeface.DEFAULT, 0, -1, 20);
        }

        if (commerceSideButton != null) {
            if (GameData.getInstance().getPlayer().level >= 20) {
                commerceSideButton.draw(canvas, paint);
            }
        }
        switch (currentPage) {
            case 0:
                // While closing, the side column and bottom row keep drawing at the current
                // slideOffset, each clipped to its own rect. Once animating is false on page 0
                // they are not drawn at all, and on version 13 the icon takes their place.
                if (animating) {
                    if (slideOffset != 1) {
                        canvas.save();
                        canvas.clipRect(subListRect.getRect());
                        for (int i = 0; i < sideButtons.size(); i++) {
                            SpriteItem button = (SpriteItem) sideButtons.get(i);
                            // Offsets are written here as well as in onUpdate, so a draw during the
                            // slide uses the current slideOffset.
                            button.setOffsetY(slideOffset);
                            button.draw(canvas, paint);
                        }
                        canvas.restore();
                        canvas.save();
                        canvas.clipRect(mainListRect.getRect());
                        for (int i = 0; i < bottomButtons.size(); i++) {
                            SpriteItem button = (SpriteItem) bottomButtons.get(i);
                            button.setOffsetX(slideOffset);
                            button.draw(canvas, paint);
                        }
                        canvas.restore();
                    }
                } else {
                    switch (Constants.version) {
                        case 13:
                            if (versionIcon != null) {
                                versionIcon.draw(canvas, paint);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The strip background is a rounded box drawn with overlayAlpha. The paint is
                // reset at the end of the case so the alpha does not carry over.
                paint.setColor(-16777216);
                paint.setAlpha(overlayAlpha);
                canvas.drawRoundRect(noticeRect.getRect(), 6, 6, paint);
                if (chatMode) {
                    // Two lines: the previous entry at y 430 (only when there are two or more) and
                    // the latest at y 460. The clip stops 10 px short of the box's right edge, so
                    // long text is cut there.
                    if (messageCount > 0) {
                        canvas.save();
                        canvas.clipRect(noticeRect.getRect().left, noticeRect.getRect().top, noticeRect.getRect().right - 10, noticeRect.getRect().bottom);
                        if (messageCount > 1) {
                            // Each line has the bracketed tag at x 10, coloured by
                            // paletteRed[channel], then the content at x 60, then the parsed
                            // layout at 65 plus the content's measured width, so the layout
                            // follows the content text.
                            if (previousMessage.tag != null) {
                                TextRenderer.drawGravityText(paint, canvas, "[" + previousMessage.tag + "]", 10, 430, Typeface.DEFAULT, 18, GameColors.paletteRed[previousMessage.channel], 36);
                            }
                            int sw = 0;
                            if (previousMessage.content != null) {
                                TextRenderer.drawGravityText(paint, canvas, previousMessage.content, 60, 430, Typeface.DEFAULT, 18, -10027009, 36);
                                sw = TextRenderer.measureTextWidth(paint, previousMessage.content, 18);
                            }
                            TextRenderer.drawLayout(paint, canvas, previousLayout, 65 + sw, 430, 27, GameColors.paletteYellow, Typeface.DEFAULT, 18, GameData.getInstance().getFaceMap(), 1);
                        }

                        if (latestMessage.tag != null) {
                            TextRenderer.drawGravityText(paint, canvas, "[" + latestMessage.tag + "]", 10, 460, Typeface.DEFAULT, 18, GameColors.paletteRed[latestMessage.channel], 36);
                        }
                        int sw = 0;
                        if (latestMessage.content != null) {
                            TextRenderer.drawGravityText(paint, canvas, latestMessage.content, 60, 460, Typeface.DEFAULT, 18, -10027009, 36);
                            sw = TextRenderer.measureTextWidth(paint, latestMessage.content, 18);
                        }
                        TextRenderer.drawLayout(paint, canvas, latestLayout, 65 + sw, 460, 27, GameColors.paletteYellow, Typeface.DEFAULT, 18, GameData.getInstance().getFaceMap(), 1);

                        canvas.restore();
                    }
                } else {
                    // Notices use the same two-line layout, with a fixed bracketed tag coloured by
                    // paletteRed[3].
                    if (noticeCount > 0) {
                        canvas.save();
                        canvas.clipRect(noticeRect.getRect().left, noticeRect.getRect().top, noticeRect.getRect().right - 10, noticeRect.getRect().bottom);
                        if (noticeCount > 1) {
                            TextRenderer.drawGravityText(paint, canvas, "[公告]", 10, 430, Typeface.DEFAULT, 18, GameColors.paletteRed[3], 36);
                            TextRenderer.drawGravityText(paint, canvas, previousNotice, 60, 430, Typeface.DEFAULT, 18, -10027009, 36);
                        }

                        TextRenderer.drawGravityText(paint, canvas, "[公告]", 10, 460, Typeface.DEFAULT, 18, GameColors.paletteRed[3], 36);
                        TextRenderer.drawGravityText(paint, canvas, latestNotice, 60, 460, Typeface.DEFAULT, 18, -10027009, 36);

                        canvas.restore();
                    }
                }
                paint.reset();
                break;
            // Page 1 draws the side column, the chat button and the bottom row at the current
            // slideOffset, so while opening they slide in from 200 to 0.
            case 1:

                canvas.save();
                canvas.clipRect(subListRect.getRect());
                for (int i = 0; i < sideButtons.size(); i++) {
                    SpriteItem button = (SpriteItem) sideButtons.get(i);
                    button.setOffsetY(slideOffset);
                    if (button != rankButton) {
                        if (button == mailButton) {
                            // The mail button is tinted until guideIndex reaches 23. While there
                            // is unread mail it is drawn blinkOffset higher.
                            if (GameData.getInstance().guideIndex < 23) {
                                button.useTintPaint = true;
                            } else {
                                button.useTintPaint = false;
                            }
                            if (GameData.getInstance().unreadCount > 0) {
                                button.setOffsetY(slideOffset - blinkOffset);
                            }
                        }
                    }

                    button.draw(canvas, paint);
                    if (button == mailButton) {
                        if (GameData.getInstance().unreadCount > 0) {
                            // The badge sits 65 px left of the button. Its offsetY already
                            // includes -blinkOffset and blinkOffset is subtracted again, so the
                            // badge jumps 10 px on blink frames while the button jumps 5. For
                            // unread 7 the oval is 25 px with text at radius + 12, and for 120 it
                            // is 45 px with text at radius + 22.
                            int radius = button.getBaseX() + button.getOffsetX() - 65;
                            int radiusY = button.getBaseY() + button.getOffsetY() - blinkOffset;
                            int wt;
                            // Counts above 9 widen the oval from 25 to 35 px, and counts above 99
                            // to 45 px. The text is centred on half that width.
                            if (GameData.getInstance().unreadCount > 99) {
                                wt = 45;
                            } else if (GameData.getInstance().unreadCount > 9) {
                                wt = 35;
                            } else {
                                wt = 25;
                            }
                            newBadgeRect.set(
                                    radius,
                                    radiusY,
                                    radius + wt,
                                    radiusY + 25
                            );
                            paint.setColor(-65536);
                            paint.setAntiAlias(true);
                            canvas.drawOval(newBadgeRect.getRect(), paint);
                            paint.setColor(-1);
                            paint.setStrokeWidth(2);
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawOval(newBadgeRect.getRect(), paint);
                            TextRenderer.drawGravityText(paint, canvas, "" + GameData.getInstance().unreadCount, radius + (wt >> 1), radiusY + 12, Typeface.DEFAULT, 18, -1, 3);
                            paint.reset();
                        }
                    }
                }
                canvas.restore();

                chatButton.draw(canvas, paint);

                canvas.save();
                canvas.clipRect(mainListRect.getRect());
                for (int i = 0; i < bottomButtons.size(); i++) {
                    SpriteItem button = (SpriteItem) bottomButtons.get(i);
                    button.setOffsetX(slideOffset);
                    button.draw(canvas, paint);
                    // A "new" oval, 70 px left of and 55 px above the button's point, for
                    // roleButton when roleNewFlag is set or socialButton when the friend or team
                    // counter is positive. It moves with blinkOffset like the other badges.
                    if ((button == roleButton && GameData.getInstance().roleNewFlag)
                            || (button == socialButton && (GameData.getInstance().friendNewCount > 0 || GameData.getInstance().teamNewCount > 0))) {
                        int radius = button.getBaseX() + button.getOffsetX() - 70;
                        int radiusY = button.getBaseY() + button.getOffsetY() - 55 - blinkOffset;

                        newBadgeRect.set(
                                radius,
                                radiusY,
                                radius + 35,
                                radiusY + 22
                        );
                        paint.setColor(-65536);
                        paint.setAntiAlias(true);
                        canvas.drawOval(newBadgeRect.getRect(), paint);
                        TextRenderer.drawGravityText(paint, canvas, "new", radius + 17, radiusY + 11, Typeface.DEFAULT, 16, -1, 3);
                        paint.reset();
                    }
                }
                canvas.restore();
                break;
            default:
                break;
        }

        // huifuButton shows while hp or mp differs from its maximum, and tuiButton only while
        // teamId is not -1. The same conditions gate their taps.
        if (GameData.getInstance().getPlayer().hp != GameData.getInstance().getPlayer().maxHp || GameData.getInstance().getPlayer().mp != GameData.getInstance().getPlayer().maxMp) {
            huifuButton.draw(canvas, paint);
        }
        if (GameData.getInstance().getPlayer().teamId != -1L) {
            tuiButton.draw(canvas, paint);
        }
        menuButton.draw(canvas, paint);

        // Reward lines start at (25, 345) and the equip shortcut is placed at (650, 345).
        drawNotices(canvas, paint, 25, 345);

        drawEquipShortcut(canvas, paint, 650, 345);

        // Experience bar: ten segments plus a partially filled one
        int barSlot = 0;
        int barOffset = 0;


        // Example: expMax 1000 and exp 345 give barSlot 3, a segment size of 100 and a remainder
        // of 45. With an 80 px fill, barOffset is 45 * 80 / 100 = 36. An expMax below 10 makes the
        // segment size 0, and barOffset stays 0.
        if (GameData.getInstance().getPlayer().expMax != 0) {
            barSlot = GameData.getInstance().getPlayer().exp * 10 / GameData.getInstance().getPlayer().expMax;
            if (GameData.getInstance().getPlayer().expMax / 10 != 0) {
                barOffset = GameData.getInstance().getPlayer().exp % (GameData.getInstance().getPlayer().expMax / 10) * bottomBarFill.getWidth() / (GameData.getInstance().getPlayer().expMax / 10);
            }
        }
        // Ten background segments at x 0, 80 and on up to 720. Segments with an index below
        // barSlot also get a full fill.
        for (int i = 0; i < 10; i++) {
            BitmapDrawer.drawAligned(canvas, paint, bottomBarBg, i * 80, 465, 20);
            if (i < barSlot) {
                BitmapDrawer.drawAligned(canvas, paint, bottomBarFill, i * 80, 465, 20);
            }
        }
        // The partial fill runs from barSlot * 80 to barSlot * 80 + barOffset, and the marker is
        // centred on that end. When exp equals expMax, barSlot is 10 and the partial segment
        // starts at x 800.
        expBarRect.set(barSlot * 80, 464.0F, barSlot * 80 + barOffset, bottomBarFill.getHeight() + 465);
        canvas.save();
        canvas.clipRect(expBarRect.getRect());
        BitmapDrawer.drawAligned(canvas, paint, bottomBarFill, barSlot * 80, 465, 20);
        canvas.restore();
        BitmapDrawer.drawAligned(canvas, paint, bottomBarMarker, barSlot * 80 + barOffset - bottomBarMarker.getWidth() / 2, 480 - bottomBarMarker.getHeight(), 5);

    }

    /**
     * Draws every visible reward line at y + offsetY, left-aligned at x, each with its own alpha.
     * The paint is reset after each line so one line's alpha does not affect the next. Nothing is
     * drawn while noticeHidden is set.
     */
    public void drawNotices(Canvas canvas, Paint paint, int x, int y) {
        if (GameData.getInstance().noticeHidden) {
            return;
        }
        if (GameData.getInstance().getRewardLines().size() > 0) {
            for (int i = 0; i < GameData.getInstance().getRewardLines().size(); i++) {
                ColorStyle colorStyle = ((ColorStyle) GameData.getInstance().getRewardLines().get(i));
                if (colorStyle.visible) {
                    paint.setAlpha(colorStyle.alpha);
                    TextRenderer.drawOutlinedText(paint, canvas, colorStyle.name, x, y + colorStyle.offsetY, Typeface.DEFAULT, 18, -256, 0, 20);
                    paint.reset();
                }
            }
        }
    }

    /**
     * Runs in this order: reward-line scroll, power polling, blink, mission shortcut, buff ticks,
     * chat and notice caches, then one slide step. onDraw reads the results.
     */
    @Override
    public void onUpdate() {
        scrollNotices();
        updatePowerCountdown();

        frameCounter++;
        // frameCounter runs 1 to 60. Frames 50 and 60 set blinkOffset to 5, and frame 60 also
        // resets the counter, giving two one-call jumps 10 calls apart in every 60 calls.
        if ((frameCounter % 50 == 0) || (frameCounter % 60 == 0)) {
            blinkOffset = 5;
            if (frameCounter == 60) {
                frameCounter = 0;
            }
        } else {
            blinkOffset = 0;
        }

        if (missionShortCut != null) {
            missionShortCut.onUpdate();
        }

        if (propBuffers != null) {
            int count = propBuffers.size();
            for (int i = 0; i < count; i++) {
                ((CardPropBuffer) propBuffers.get(i)).tick();
            }
        }

        // Chat messages
        messageCount = GameData.getInstance().getChatList().size();
        // Only a change in size triggers a re-read. When the size drops to 0 the old entries stay
        // cached, but onDraw checks messageCount first. previousMessage is refreshed only when
        // there are two or more entries.
        if (lastMessageCount != messageCount) {
            lastMessageCount = messageCount;
            if (messageCount > 0) {
                latestMessage = (ChatMessage) GameData.getInstance().getChatList().lastElement();
                latestLayout = latestMessage.grid;
                if (messageCount > 1) {
                    previousMessage = (ChatMessage) GameData.getInstance().getChatList().elementAt(messageCount - 2);
                    previousLayout = previousMessage.grid;
                }
            }
        }

        // Notices
        noticeCount = GameData.getInstance().getNoticeList().size();
        // Same caching as for chat, but only the content text of the last two notices is kept.
        if (lastNoticeCount != noticeCount) {
            lastNoticeCount = noticeCount;
            if (noticeCount > 0) {
                latestNotice = ((ChatMessage) GameData.getInstance().getNoticeList().lastElement()).content;
                if (noticeCount > 1) {
                    previousNotice = ((ChatMessage) GameData.getInstance().getNoticeList().elementAt(noticeCount - 2)).content;
                }
            }
        }

        // Slide state machine, advanced once per onUpdate call. Closing (page 0) moves slideOffset
        // from 0 up to slideTarget in steps of 40 while spriteLayer drops by 35. For example, 0,
        // 40, 80, 120, 160, 200, then one more call snaps to slideTarget and resets the layer to
        // 1. Opening (page 1) runs the same steps in reverse: 200 down to 0, then the layer snaps
        // to 255. Each step is pushed to every bottom and side button.
        switch (currentPage) {
            case 0:
                if (animating) {
                    if (slideOffset < slideTarget) {
                        slideOffset += 40;
                        spriteLayer -= 35;
                    } else {
                        spriteLayer = 1;
                        animating = false;
                        slideOffset = slideTarget;
                    }
                    // The layer is pushed to every button on each step, including the final snap.
                    // Closing from 255 goes 220, 185, 150, 115, 80, then 1, and opening from 1
                    // goes 36, 71, 106, 141, 176, then 255. A page switch in mid-slide continues
                    // from the current offset and layer.
                    for (int i = 0; i < bottomButtons.size(); i++) {
                        ((SpriteItem) bottomButtons.get(i)).setLayer(spriteLayer);
                    }
                    for (int i = 0; i < sideButtons.size(); i++) {
                        ((SpriteItem) sideButtons.get(i)).setLayer(spriteLayer);
                    }
                }
                break;
            case 1:
                if (animating) {
                    if (slideOffset > 0) {
                        slideOffset -= 40;
                        spriteLayer += 35;
                    } else {
                        spriteLayer = 255;
                        animating = false;
                        slideOffset = 0;
                    }
                    for (int i = 0; i < bottomButtons.size(); i++) {
                        ((SpriteItem) bottomButtons.get(i)).setLayer(spriteLayer);
                    }
                    for (int i = 0; i < sideButtons.size(); i++) {
                        ((SpriteItem) sideButtons.get(i)).setLayer(spriteLayer);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hit tests run in a fixed order, and the first hit wins: mission shortcut, equip shortcut,
     * tuiButton, huifuButton, chip1Item, chip3Item, menuButton, the top row and fixed buttons, and
     * the strip. Then come the page-1 list buttons, and finally a chain whose result is returned.
     */
    @Override
    public boolean onTap(MotionEvent motionEvent) {
        boolean handled;
        if (missionShortCut != null && missionShortCut.onTap(motionEvent)) {
            handled = true;
        } else if (handleEquipShortcutTouch(motionEvent)) {
            handled = true;
        } else if (tuiButton.onHover(motionEvent.getX(), motionEvent.getY()) && GameData.getInstance().getPlayer().teamId != -1L) {
            if (GameData.getInstance().getPlayer().fightState == 5) {
                Toast.makeText(context, R.string.xxtx_fight_over, Toast.LENGTH_SHORT).show();
            } else {
                GameView.getInstance().sendRequest(new LeaveTeamRequest((short) 596, GameData.getInstance().getPlayer().teamId, GameData.getInstance().getPlayer().playerId, GameData.getInstance().getPlayer().playerName));
            }
            handled = true;
        } else if (huifuButton.onHover(motionEvent.getX(), motionEvent.getY())) {
            if (GameData.getInstance().getPlayer().hp != GameData.getInstance().getPlayer().maxHp || GameData.getInstance().getPlayer().mp != GameData.getInstance().getPlayer().maxMp) {
                MenuRenewHp menu = new MenuRenewHp();
                menu.doubleCost = true;
                GameView.getInstance().addPage(menu);
            }
            handled = true;
        } else if (chip1Item.onHover(motionEvent.getX(), motionEvent.getY())) {
            // Request 786 carries the player id. The tap is consumed.
            GameView.getInstance().sendRequest(new SingleLongFlagRequest((short) 786, GameData.getInstance().getPlayer().playerId));
            handled = true;
        } else {
            // A chip3Item tap opens MenuRole but does not return. Control falls through to the
            // page-1 block and the final chain, whose result is returned.
            if (chip3Item.onTap(motionEvent.getX(), motionEvent.getY())) {
                GameView.getInstance().addPage(new MenuRole());
            } else {
                // Switches between page 0 and page 1 and consumes the tap. This check runs before
                // the other top-row buttons.
                if (menuButton.onTap(motionEvent.getX(), motionEvent.getY())) {
                    toggleState();
                    return true;
                }
                // The newhuo check needs activityCount above 0. Without it, a tap there continues
                // to the zhuan, recharge and later checks.
                if (newhuoButton.onHover(motionEvent.getX(), motionEvent.getY()) && GameData.getInstance().activityCount > 0) {
                    GameView.getInstance().sendRequest(new SingleIntFlagRequestB((short) 1816, 1));
                } else if (zhuanButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                    GameView.getInstance().sendRequest(new EmptyRequestA((short) 2118));
                } else if (rechargeButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                    GameView.getInstance().sendRequest(new EmptyRequestB((short) 1538));
                } else {
                    if (activityButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                        GameView.getInstance().addPage(new MenuDailyActivities());
                        return true;
                    }
                    if (dayButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                        GameView.getInstance().sendRequest(new RoleCheckRequest((short) 1156, GameData.getInstance().getPlayer().playerId));
                        return true;
                    }
                    if (qiyuButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                        GameView.getInstance().sendRequest(new EmptyRequestA((short) 1906));
                        return true;
                    }
                    // Map taps are swallowed while guideIndex is below 11. After that, the loading
                    // dialog is shown before MenuMap1 is added.
                    if (mapButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                        if (GameData.getInstance().guideIndex < 11) {
                            return true;
                        }
                        GameView.getInstance().getLoadingDialog().showLoading();
                        GameView.getInstance().addPage(new MenuMap1());
                        return true;
                    }
                    // Mirrors the draw rule: the commerce side button responds only from level 20.
                    if (commerceSideButton.onHover(motionEvent.getX(), motionEvent.getY()) && GameData.getInstance().getPlayer().level >= 20) {
                        GameView.getInstance().addPage(new MenuCommerce());
                        return true;
                    }
                    // The strip opens chat or notices only on page 0. On page 1, chatButton does
                    // the same job.
                    if (noticeRect.contains(motionEvent.getX(), motionEvent.getY()) && currentPage == 0) {
                        if (chatMode) {
                            GameView.getInstance().addPage(new MenuChat());
                        } else {
                            GameView.getInstance().addPage(new MenuNotice());
                        }
                        return true;
                    }
                    // The mall opens MenuShop only from guideIndex 23. Earlier taps show the
                    // mission-limit toast.
                    if (mallButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                        if (GameData.getInstance().guideIndex < 23) {
                            Toast.makeText(context, String.format(context.getString(R.string.xxtx_limit_mission_info), context.getString(R.string.xxtx_mission_info1)), Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        GameView.getInstance().addPage(new MenuShop());
                        return true;
                    }
                    // Below level 15 a toast with the required level is shown. Otherwise hook
                    // slots are counted, and at least one usable slot opens MenuOnHookNew while
                    // none shows the info dialog.
                    if (onhookButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                        if (GameData.getInstance().getPlayer().level < 15) {
                            Toast.makeText(context, String.format(context.getString(R.string.xxtx_limit_level), 15), Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        countHookSlots();
                        if (hookCount > 0) {
                            GameView.getInstance().addPage(new MenuOnHookNew());
                        } else {
                            showInfoDialog(context.getResources().getString(R.string.xxtx_on_hook));
                        }
                        return true;
                    }
                }
            }

            // List buttons respond only when page 1 is fully open. While the lists are sliding,
            // taps fall through to the final chain.
            if (currentPage == 1 && !animating) {
                if (chatButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                    if (chatMode) {
                        GameView.getInstance().addPage(new MenuChat());
                    } else {
                        GameView.getInstance().addPage(new MenuNotice());
                    }
                    return true;
                } else if (equipmentButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                    if (GameData.getInstance().guideIndex < 12) {
                        Toast.makeText(context, String.format(context.getString(R.string.xxtx_limit_mission_info), context.getString(R.string.xxtx_mission_info1)), Toast.LENGTH_SHORT).show();
                    } else {
                        MenuPackage menuPackage = new MenuPackage();
                        menuPackage.setInitialized(true);
                        menuPackage.slideSide = 2;
                        GameView.getInstance().addPage(menuPackage);

                        MenuEquip menuEquip = new MenuEquip();
                        menuEquip.setInitialized(true);
                        menuEquip.slideSide = 1;
                        GameView.getInstance().addPage(menuEquip);
                    }
                    return true;
                } else if (kongfuButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                    if (GameData.getInstance().guideIndex < 51) {
                        Toast.makeText(context, String.format(context.getString(R.string.xxtx_limit_mission_info), context.getString(R.string.xxtx_mission_info5)), Toast.LENGTH_SHORT).show();
                    } else {
                        GameView.getInstance().addPage(new MenuSkillNew());
                    }
                    return true;
                } else if (acupointButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                    if (GameData.getInstance().acupointState != 0) {
                        GameView.getInstance().addPage(new MenuAcupoint());
                    } else {
                        if (GameData.getInstance().guideIndex >= 190) {
                            GameView.getInstance().addPage(new MenuAcupoint());
                        } else {
                            return true;
                        }
                    }
                    return true;
                } else if (friendButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                    GameView.getInstance().addPage(new MenuFriend());
                    return true;
                } else if (teamButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                    GameView.getInstance().addPage(new MenuTeam());
                    return true;
                } else if (gangButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                    // A positive defaultIndexD opens MenuGangNew. Otherwise, gangState 10 shows a
                    // toast and any other state shows the confirm dialog.
                    if (GameData.getInstance().getPlayer().defaultIndexD > 0) {
                        GameView.getInstance().addPage(new MenuGangNew());
                    } else {
                        if (GameData.getInstance().getPlayer().gangState == 10) {
                            Toast.makeText(context, context.getString(R.string.xxtx_gang_enter1), Toast.LENGTH_SHORT).show();
                        } else {
                            showConfirmDialog(context.getResources().getString(R.string.xxtx_gang_enter));
                        }
                    }
                    return true;
                } else if (jitianButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                    if (GameData.getInstance().guideIndex < 200) {
                        Toast.makeText(context, String.format(context.getString(R.string.xxtx_limit_mission_info), context.getString(R.string.xxtx_mission_info15)), Toast.LENGTH_SHORT).show();
                    } else {
                        GameView.getInstance().sendRequest(new RoleTriggerRequest((short) 2048, GameData.getInstance().getPlayer().playerId));
                    }
                    return true;
                } else if (produceButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                    if (GameData.getInstance().guideIndex < 100) {
                        Toast.makeText(context, String.format(context.getString(R.string.xxtx_limit_mission_info), context.getString(R.string.xxtx_mission_info12)), Toast.LENGTH_SHORT).show();
                    } else {
                        GameView.getInstance().sendRequest(new SlotIndexRequest((short) 1864, GameData.getInstance().getPlayer().selectedSlot));
                        MenuEquipOperation roleMakeTab = new MenuEquipOperation();
                        GameView.getInstance().addPage(roleMakeTab);
                    }
                    return true;
                } else if (setButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                    GameView.getInstance().addPage(new MenuSet());
                    return true;
                } else if (bookButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                    GameView.getInstance().addPage(new MenuBaodian2());
                    return true;
                }
            }

            // This chain runs on both pages. roleButton, socialButton and intensifyButton only
            // consume the tap. If nothing matches, every buff card gets the event and the tap is
            // reported as unhandled.
            if (roleButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                handled = true;
            } else if (packageButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                if (GameData.getInstance().guideIndex < 18) {
                    Toast.makeText(context, String.format(context.getString(R.string.xxtx_limit_mission_info), context.getString(R.string.xxtx_mission_info2)), Toast.LENGTH_SHORT).show();
                } else {
                    MenuPackage menuPackage = new MenuPackage();
                    menuPackage.sellEnabled = true;
                    GameView.getInstance().addPage(menuPackage);
                }
                handled = true;
            } else if (socialButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                handled = true;
            } else if (intensifyButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                handled = true;
            } else if (rankButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                GameView.getInstance().addPage(new MenuRanking());
                handled = true;
            } else if (mailButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                // Mail needs level 10. Below that, a toast with the level is shown.
                if (GameData.getInstance().getPlayer().level < 10) {
                    Toast.makeText(context, String.format(context.getString(R.string.xxtx_limit_level), 10), Toast.LENGTH_SHORT).show();
                } else {
                    GameView.getInstance().addPage(new MenuMail());
                }
                handled = true;
            } else if (systemButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                GameView.getInstance().addPage(new MenuSet());
                handled = true;
            } else if (currentPage == 0 && dayButton.onHover(motionEvent.getX(), motionEvent.getY())) {
                if (GameData.getInstance().guideIndex >= 23) {
                    GameView.getInstance().sendRequest(new RoleCheckRequest((short) 1156, GameData.getInstance().getPlayer().playerId));
                }
                handled = true;
            } else {
                if (propBuffers != null) {
                    int count = propBuffers.size();
                    for (int i = 0; i < count; i++) {
                        ((CardPropBuffer) propBuffers.get(i)).handleTouch(motionEvent);
                    }
                }
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Passes straight to missionShortCut, so onShow must have created it first.
     */
    public void showTaskBar(boolean expanded, int type) {
        missionShortCut.setExpandedAndTab(expanded, type);
    }

    /**
     * Only the last shortcut card can take the touch. The result is false when the list is empty
     * or after onDestroy has set it to null.
     */
    public boolean handleEquipShortcutTouch(MotionEvent motionEvent) {
        if (equipShortcuts != null && equipShortcuts.size() > 0) {
            return ((CardEquipShortcut) equipShortcuts.lastElement()).onTouch(motionEvent);
        }

        return false;
    }

    public MenuMissionShortCut getMissionShortCut() {
        return missionShortCut;
    }

    /** The task bar is opening from a tab: the menu's button list closes so the two don't overlap. */
    public void onShortCutExpand() {
        openMenuBar(0);
    }

    /** An NPC box opened over the scene: the menu's button list closes, as for the task bar. */
    public void hide() {
        openMenuBar(0);
    }

    /**
     * Moves the last card to (x, y) on every call before drawing it, so the caller decides its
     * position each frame.
     */
    public void drawEquipShortcut(Canvas canvas, Paint paint, int x, int y) {
        if (equipShortcuts != null && equipShortcuts.size() > 0) {
            ((CardEquipShortcut) equipShortcuts.lastElement()).setX(x);
            ((CardEquipShortcut) equipShortcuts.lastElement()).setY(y);
            ((CardEquipShortcut) equipShortcuts.lastElement()).draw(canvas, paint);
        }
    }

    public void tick() {

    }

    /**
     * Rebuilds bottomButtons from the current guideIndex with the same thresholds and layout as
     * onShow. It uses the current spriteLayer, so new buttons match the slide state, and their x
     * offsets are set on the next draw that shows the row. onShow must have run first.
     */
    public void refreshMenu() {
        MiscUtil.logInfo(getClass(), ">>>>>>>><<<<<<>>>>><<<");
        if (bottomButtons != null) {
            bottomButtons.clear();
        }
        if (GameData.getInstance().guideIndex >= 12) {
            bottomButtons.add(equipmentButton);
        }
        if (GameData.getInstance().guideIndex >= 18) {
            bottomButtons.add(packageButton);
        }
        if (GameData.getInstance().guideIndex >= 51) {
            bottomButtons.add(kongfuButton);
        }
        if (GameData.getInstance().guideIndex >= 100) {
            bottomButtons.add(produceButton);
        }
        if (GameData.getInstance().guideIndex >= 132) {
            bottomButtons.add(teamButton);
        }
        if (GameData.getInstance().guideIndex >= 133) {
            bottomButtons.add(friendButton);
        }
        if (GameData.getInstance().guideIndex >= 134) {
            bottomButtons.add(gangButton);
        }
        if (GameData.getInstance().guideIndex >= 190) {
            bottomButtons.add(acupointButton);
        }
        if (GameData.getInstance().guideIndex >= 200) {
            bottomButtons.add(jitianButton);
        }

        int xOffset = roleButton.getBitmap().getWidth() + 10;
        for (int i = 0; i < bottomButtons.size(); i++) {
            ((SpriteItem) bottomButtons.get(i)).setBaseX(800 - bottomButtons.size() * xOffset + i * xOffset - 40);
            ((SpriteItem) bottomButtons.get(i)).setBaseY(465);
            ((SpriteItem) bottomButtons.get(i)).setAlign(40);
            ((SpriteItem) bottomButtons.get(i)).setLayer(spriteLayer);
        }
    }

    public Vector getEquipShortcuts() {
        return equipShortcuts;
    }

    /**
     * Power refresh polling, run once per onUpdate call. While no timer is held, it counts down from
     * 100. When the counter reaches 0 it sends request 1384, but only if power is below powerMax,
     * then starts again from 100. If the shared "powercountdown" timer in GameData reports
     * finished, this view adopts it, registers as its listener and returns before the tick check.
     */
    public void updatePowerCountdown() {
        if (powerTimer == null) {
            // Decremented before the timer check, so the call that adopts a finished timer also
            // uses up a tick.
            powerCountdownTicks--;
            if (GameData.getInstance().getTimerMap().containsKey("powercountdown")) {
                if (((CountdownTimer) GameData.getInstance().getTimerMap()
                        .get("powercountdown")).isFinished()) {
                    powerTimer = (CountdownTimer) GameData.getInstance().getTimerMap()
                            .get("powercountdown");
                    powerTimer.setListener(this);
                    MiscUtil.logInfo(getClass(), "powercountdown reset1");
                    return;
                }
            }

            if (powerCountdownTicks == 0) {
                if (GameData.getInstance().getPlayer().power < GameData.getInstance().getPlayer().powerMax) {
                    GameView.getInstance().sendRequest(new SingleLongFlagRequestB((short) 1384, GameData.getInstance().getPlayer().playerId));
                }
                powerCountdownTicks = 100;
            }
        } else {
            // With a timer held, polling stops. Each call then calls startTimer while the timer
            // reports it is not finished, and onCountdownFinished hands control back to polling by
            // clearing powerTimer.
            if (!powerTimer.isFinished()) {
                powerTimer.startTimer();
                MiscUtil.logInfo(getClass(), "powercountdown restart");
            }
        }
    }

    /**
     * Flips the page, swaps the menuButton bitmap and sets animating, and onUpdate then runs the
     * slide. A call during a slide reverses it from the current offset.
     */
    public void toggleState() {
        switch (currentPage) {
            case 0:
                menuButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButton2, "STATE_IMG", false, context));
                currentPage = 1;
                animating = true;
                break;
            case 1:
                menuButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButton1, "STATE_IMG", false, context));
                currentPage = 0;
                animating = true;
                break;
            default:
                break;
        }
    }

    /**
     * Recycles the current head bitmap, then loads the head for the current headIndex with
     * loadBitmap rather than from the cache.
     */
    public void reloadHeadImage() {
        if (headImage != null && !headImage.isRecycled()) {
            headImage.recycle();
            headImage = null;
        }
        headImage = BitmapDrawer.loadBitmap(UiResourceNames.headFolder + GameData.getInstance().getPlayer().headIndex, GameView.getInstance().getContext());
    }

    /**
     * Type 0 closes and type 1 opens. If the view is already on that page nothing happens, so a
     * running slide is not restarted. Other values are ignored.
     */
    public void openMenuBar(int type) {
        switch (type) {
            case 0:
                if (currentPage != 0) {
                    menuButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButton1, "STATE_IMG", false, context));
                    currentPage = 0;
                    animating = true;
                }
                break;
            case 1:
                if (currentPage != 1) {
                    menuButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.mainmenu2Folder + UiResourceNames.mainmenuButton2, "STATE_IMG", false, context));
                    currentPage = 1;
                    animating = true;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Adds a GameDialog showing msg, with its result sent to a GameMenuListener bound to this
     * menu. The onhook tap uses it when no hook slot qualifies.
     */
    private void showInfoDialog(String msg) {
        GameDialog dialog = new GameDialog(5, 0);
        dialog.setMessage(msg);
        dialog.setResultListener(new GameMenuListener(this));
        GameView.getInstance().addPage(dialog);
    }

    /**
     * Adds a GameDialog showing msg, with its result sent to a GameMenuConfirmListener bound to
     * this menu. The gang tap uses it.
     */
    private void showConfirmDialog(String msg) {
        GameDialog dialog = new GameDialog(9, 2);
        dialog.setMessage(msg);
        dialog.setResultListener(new GameMenuConfirmListener(this));
        GameView.getInstance().addPage(dialog);
    }

    /**
     * Counts the current map's four slots that have items, an index other than -1 and an enabled
     * flag of 1. For example, if only slots 1 and 3 meet all three, the count is 2. The count is
     * reset first, so repeated calls do not add up.
     */
    private int countHookSlots() {
        if (hookCount != 0) {
            hookCount = 0;
        }
        SpriteLayer currentMap = GameData.getInstance().getCurrentMap();
        if ((currentMap.slot1Items.length > 0) && currentMap.slot1Index != -1) {
            if (currentMap.slot1Enabled == 1) {
                hookCount++;
            }
        }
        if (currentMap.slot2Items.length > 0 && currentMap.slot2Index != -1) {
            if (currentMap.slot2Enabled == 1) {
                hookCount++;
            }
        }
        if (currentMap.slot3Items.length > 0 && currentMap.slot3Index != -1) {
            if (currentMap.slot3Enabled == 1) {
                hookCount++;
            }
        }
        if (currentMap.slot4Items.length > 0 && currentMap.slot4Index != -1) {
            if (currentMap.slot4Enabled == 1) {
                hookCount++;
            }
        }
        return hookCount;
    }

    /**
     * After this, handleEquipShortcutTouch and drawEquipShortcut see null and do nothing until
     * onShow allocates a new list.
     */
    @Override
    public void onDestroy() {
        equipShortcuts.clear();
        equipShortcuts = null;
    }

    /**
     * Reloads the vip bitmap for the current level, using the same rule as onShow.
     */
    public void loadVipImage() {
        if (GameData.getInstance().getPlayer().vipLevel >= 0) {
            MiscUtil.logInfo(getClass(), ">>>> vip " + GameData.getInstance().getPlayer().vipLevel);
            vipImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder41 + "menuvip_small" + GameData.getInstance().getPlayer().vipLevel, "STATE_IMG", false, context);
        }
    }

    /**
     * Animates only the first reward line per call. offsetY drops by 1 until clamped at -20, so
     * from 0 that takes 20 calls. After that, life is decremented each call, and the entry is
     * removed once life was already 0 or less.
     */
    public void scrollNotices() {
        if (!GameData.getInstance().noticeHidden) {
            if (GameData.getInstance().getRewardLines().size() > 0) {
                ColorStyle style = (ColorStyle) GameData.getInstance().getRewardLines().get(0);
                // alpha falls by 30 on each call alongside offsetY, so a line starting at 255 is
                // at 15 after eight calls. The clamp below applies only to offsetY.
                style.offsetY -= 1;
                style.alpha -= 30;
                style.visible = true;
                if (style.offsetY <= -20) {
                    style.offsetY = -20;
                    // life is compared before it is decremented. With life 2 once clamped, the
                    // calls see 2, 1 and 0, and the third removes the line, after which the next
                    // line starts moving.
                    if (style.life-- <= 0) {
                        GameData.getInstance().getRewardLines().remove(style);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the mission shortcut's cards, so onShow must have created missionShortCut.
     */
    public void refresh() {
        missionShortCut.rebuildCards();
    }

    /**
     * Reuses the vector and makes one card per type entry at x = 60 + 30 * i on y 90, giving 60,
     * 90, 120 and so on. Each card loads its resources through context, so onAttach must have run.
     */
    public void rebuildPropBuffers() {
        if (propBuffers != null) {
            propBuffers.clear();
        } else {
            propBuffers = new Vector();
        }
        for (int i = 0; i < GameData.getInstance().getTypeList().size(); i++) {
            IntPair item = (IntPair) GameData.getInstance().getTypeList().get(i);
            CardPropBuffer buff = new CardPropBuffer();
            buff.setContext(context);
            buff.prop = item;
            buff.setX(i * 30 + 60);
            buff.setY(90);
            buff.loadResources();
            propBuffers.add(buff);
        }
    }


    /**
     * Every card is hidden, including matching ones, and then setInfo is applied to each card
     * whose prop id equals value.
     */
    public void showNotice(String prop, int value, int playerId) {
        if (propBuffers != null) {
            int count = propBuffers.size();
            for (int i = 0; i < count; i++) {
                CardPropBuffer buff = (CardPropBuffer) propBuffers.get(i);
                buff.hide();
                if (buff.prop.id == value) {
                    buff.setInfo(prop, playerId);
                }
            }
        }
    }

    /**
     * mainListRect and subListRect are the slide clips set in onShow. noticeRect is both the
     * strip's draw area and its tap area.
     */
    private SyRectF mainListRect;
    private SyRectF subListRect;
    private SyRectF noticeRect;

    /**
     * pkStatusOff and pkStatusOn are read from string resources in onShow and picked by the pk
     * status in onDraw.
     */
    private String pkStatusOff;
    private String pkStatusOn;
    private String levelLabel;
    private String expLabel;
    /**
     * Format string applied to the player's energy value in onDraw.
     */
    private String powerFormat;

    /**
     * Counts onUpdate calls for the blink cycle and returns to 0 on the 60th call.
     */
    private int frameCounter;

}
