/*
 * Runs a page for writing an in-game mail. onShow loads the bitmaps, centres the page and builds
 * its tappable sprites and body area. onTap opens text input for the field that was hit, or opens
 * a friend-list page beside this one. onUpdate copies the entered text into the chosen field and
 * takes gold or diamond amounts from the shared GameData. A release on the send button sends a
 * MailRequest2 with these values and closes this page and its two related pages. onShow must run
 * before onDraw, onTap, onTouchUp or onUpdate, because they use the sprites, bitmaps, vector and
 * rectangle it creates.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.net.ConditionalLongRequest;
import com.ralrimex.net.LongBigRequest;
import com.ralrimex.net.MailRequest2;
import com.ralrimex.net.NameQueryRequest;
import com.ralrimex.net.RoleDeleteRequest;
import com.ralrimex.net.SingleLongRequestB;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Page for composing a mail: recipient, subject and body fields, a friend-list picker and a send
 * button. Text entry and gold or diamond amounts are read back in onUpdate.
 */
public class MenuWriteMail extends SubViewInterface {
    /**
     * Compared with 5 and 6 in onUpdate to decide whether GameData.pendingCount is read as a gold
     * or a diamond amount. The shown code never assigns it, so it is set from outside this class.
     */
    public int state;
    /**
     * These are the values stored in selectedTab. The onUpdate switch tests the literals 0, 1 and
     * 2, which match tabName, tabTitle and tabFlag.
     */
    private final byte tabName = 0;
    private final byte tabTitle = 1;
    private final byte tabFlag = 2;
    private final byte tabItem = 3;
    /**
     * Starts at 0 (tabName), so text waiting before any field was tapped is taken as the recipient
     * name.
     */
    private byte selectedTab;
    private int layerFlags;

    private Bitmap backgroundImage;
    private Bitmap titleImage;
    private Bitmap tabImage;
    private Bitmap lineImage;
    private Bitmap stampImage;
    private Bitmap headerImage;
    private Bitmap inputBoxImage;
    private Bitmap buttonImage;

    private SpriteItem leftArrowButton;
    private SpriteItem rightArrowButton;
    private SpriteItem nameButton;
    private SpriteItem subjectButton;
    private SpriteItem friendListButton;
    private SpriteItem sendButton;

    /**
     * Handed to setSubViewKeys at the end of onShow. It names the package page, the friend-list
     * page and this page's own simple class name.
     */
    private String[] navigationPath = {"MenuPackage", "MenuFriendList", getClass().getSimpleName()};

    public String recipientName = "";
    private String subject = "";
    private String body = "";
    private long goldAmount;
    private long diamondAmount;
    /**
     * Null until a body is entered. It then holds the body wrapped to 290 pixels at size 20, and
     * onDraw draws one entry per row.
     */
    private String[] wrappedBody;
    /**
     * Both values are set in onShow from tabImage. onDraw draws the upper and lower halves of
     * tabImage as two separate labels.
     */
    private int spriteWidth;
    private int spriteHalfHeight;
    private int stampWidth;
    private int stampHalfHeight;
    /**
     * True from the time a name query is sent until GameData.nameQueryDone is seen in onUpdate.
     */
    private boolean sendPending;
    /**
     * The body's tap region. onUpdate rebuilds it each frame so it follows the page's position.
     */
    private SyRectF touchArea;
    /**
     * Created anew in each onShow and passed as the last argument of MailRequest2.
     */
    private Vector attachments;
    private AnimatedSprite qijiAnimation;
    private AnimatedSprite jiujiAnimation;

    /**
     * onShow replaces this with a new array of five null entries.
     */
    public CardWEmail[] cards;
    public boolean pendingRefresh;

    public MenuWriteMail() {
        this.layerFlags = 458752;
    }

    @Override
    public void onDraw(Canvas canvas) {
        BitmapDrawer.drawAligned(canvas, paint, this.backgroundImage, getX(), getY(), 20);
        // x is the background's horizontal centre. For example, a background 360 pixels wide puts
        // the title at getX() + 180.
        BitmapDrawer.drawAligned(canvas, paint, this.titleImage, getX() + (this.backgroundImage.getWidth() >> 1), getY() + 8, 17);
        BitmapDrawer.drawClipped(canvas, paint, this.tabImage, getX() + 40, getY() + 66, 0, 0, this.spriteWidth, this.spriteHalfHeight, 20);
        // The lower half is taken from source row spriteHalfHeight and drawn 20 pixels below the
        // upper half, leaving a gap between the two labels.
        BitmapDrawer.drawClipped(canvas, paint, this.tabImage, getX() + 40, getY() + 66 + this.spriteHalfHeight + 20, 0, this.spriteHalfHeight, this.spriteWidth, this.spriteHalfHeight, 20);
        BitmapDrawer.drawAligned(canvas, paint, this.headerImage, getX() + (this.backgroundImage.getWidth() >> 1), getY() + 140, 17);

        // Sprite base positions are fixed in onShow, so only the page's current offset is copied
        // in before each draw.
        this.leftArrowButton.setOffsetX(getOffsetX());
        this.leftArrowButton.setOffsetY(getOffsetY());
        this.leftArrowButton.draw(canvas, paint);

        this.rightArrowButton.setOffsetX(getOffsetX());
        this.rightArrowButton.setOffsetY(getOffsetY());
        this.rightArrowButton.draw(canvas, paint);

        // The text starts 10 pixels right of the input box's left edge, since the box is placed at
        // tabImage width + 45.
        TextRenderer.drawGravityText(paint, canvas, recipientName, getX() + this.tabImage.getWidth() + 55, getY() + 70,
                Typeface.DEFAULT, 18, 0, 20);
        TextRenderer.drawGravityText(paint, canvas, subject, getX() + this.tabImage.getWidth() + 55, getY() + 76 + this.inputBoxImage.getHeight(),
                Typeface.DEFAULT, 18, 0, 20);

        if (wrappedBody != null) {
            for (int i = 0; i < wrappedBody.length; i++) {
                // Each row is 22 pixels below the one before. With an input box 40 pixels high,
                // row 2 lands at getY() + 224.
                TextRenderer.drawGravityText(paint, canvas, wrappedBody[i], getX() + 45, getY() + 140 + inputBoxImage.getHeight() + i * 22,
                        Typeface.DEFAULT, 20, 0, 20);
            }
        }

        this.friendListButton.setOffsetX(getOffsetX());
        this.friendListButton.setOffsetY(getOffsetY());
        this.friendListButton.draw(canvas, paint);

        this.sendButton.setOffsetX(getOffsetX());
        this.sendButton.setOffsetY(getOffsetY());
        this.sendButton.draw(canvas, paint);

        // Drawn last, so the base class's own elements appear on top of this page.
        super.draw(canvas, paint);
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        super.onPress(event);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        // Emptied at the start of every release, before the send-button check.
        this.attachments.clear();

        if (this.sendButton.onTap(event.getX(), event.getY())) {
            // Set to true when the vector has no elements.
            boolean needsAttachment = attachments.size() > 0 ? false : true;
            boolean needsToken = false;
            // Any positive diamond amount forces the flag to 0. Otherwise the flag follows
            // needsAttachment; for example, zero diamonds and an empty vector send 1.
            if (diamondAmount > 0) {
                needsToken = false;
            } else {
                needsToken = needsAttachment;
            }

            // The recipient id comes from GameData.targetPlayerId, while the name is the typed
            // text. The (int) casts keep only the low 32 bits of the long amounts.
            GameView.getInstance().sendRequest(new MailRequest2(
                    (short) 400,
                    GameData.getInstance().getPlayer().playerId,
                    GameData.getInstance().getPlayer().playerName,
                    GameData.getInstance().targetPlayerId,
                    recipientName,
                    subject,
                    body,
                    needsToken ? 1 : 0,
                    (int) goldAmount,
                    (int) diamondAmount,
                    1,
                    attachments));
            // Sending closes this page along with the package and friend-list pages, which are
            // found by name.
            GameView.getInstance().closePage(this);
            GameView.getInstance().closePageByName("MenuPackage");
            GameView.getInstance().closePageByName("MenuFriendList");
        }
        // This runs on every release, whether or not the send button was hit.
        super.onRelease(event, this);
        return false;
    }

    @Override
    public boolean onTap(MotionEvent event) {
        // The areas are tested in this order, and only the first one hit acts.
        if (this.friendListButton.onTap(event.getX(), event.getY())) {
            GameView.getInstance().closePageByName("MenuPackage");
            // The friend list slides in beside this page, tagged with this page's name.
            GameView.getInstance().setSubPageMode(2, getClass().getSimpleName());
            // The new page is marked initialized and slides in from side 1. Its tag lets it be
            // linked back to this page.
            SubViewInterface friendListPage = new MenuFriendList();
            friendListPage.setInitialized(true);
            friendListPage.slideSide = 1;
            friendListPage.setTag(getClass().getSimpleName());
            GameView.getInstance().addPage(friendListPage);
        } else if (this.leftArrowButton.onTap(event.getX(), event.getY())) {
            // selectedTab tells onUpdate which field receives the entered text: 0 name, 1 subject, 2
            // body.
            GameView.getInstance().showInput(recipientName, 10, 0);
            selectedTab = tabName;
        } else if (this.rightArrowButton.onTap(event.getX(), event.getY())) {
            // The second argument of showInput is 10 for the name and the subject, and 50 for the
            // body.
            GameView.getInstance().showInput(subject, 10, 0);
            selectedTab = tabTitle;
        } else if (this.touchArea.contains(event.getX(), event.getY())) {
            GameView.getInstance().showInput(body, 50, 0);
            selectedTab = tabFlag;
        } else {
            // A tap that hits none of the four areas goes to the base class as an outside touch.
            super.onOutsideTouch(event, this);
        }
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
        // The bag item list is requested only when it is empty.
        if (GameData.getInstance().getBagItemList().size() <= 0) {
            GameView.getInstance().sendRequest(new ConditionalLongRequest(
                    (short) 566,
                    GameData.getInstance().getPlayer().playerId,
                    1));
        }

        // The animations from an earlier onShow are released before new ones replace them.
        disposeAnimations();
        this.qijiAnimation = new AnimatedSprite("assets/ani/qiji.ani", "ani/", GameView.getInstance().getContext());
        this.jiujiAnimation = new AnimatedSprite("assets/ani/jiuji.ani", "ani/", GameView.getInstance().getContext());

        attachments = new Vector();

        this.backgroundImage = BitmapDrawer.getCachedBitmap(
                UiResourceNames.otherFolder29 + UiResourceNames.menuwmailBackground,
                "SUBPAGE_IMG", true, this.getContext2());

        this.titleImage = BitmapDrawer.getCachedBitmap(
                UiResourceNames.otherFolder29 + UiResourceNames.menuwmailFontEmail,
                "SUBPAGE_IMG", true, this.getContext2());

        this.tabImage = BitmapDrawer.getCachedBitmap(
                UiResourceNames.otherFolder29 + UiResourceNames.menuwmailFont1,
                "SUBPAGE_IMG", true, this.getContext2());

        Bitmap bottomImg = BitmapDrawer.getCachedBitmap(
                UiResourceNames.otherFolder29 + UiResourceNames.menuwmailBottom2,
                "SUBPAGE_IMG", true, this.getContext2());

        this.buttonImage = bottomImg;
        // Kept so onDraw can cut tabImage into its two halves without measuring it each frame.
        this.spriteWidth = this.tabImage.getWidth();
        this.spriteHalfHeight = this.tabImage.getHeight() >> 1;

        this.stampImage = BitmapDrawer.getCachedBitmap(
                UiResourceNames.otherFolder29 + UiResourceNames.menuwmailFont2,
                "SUBPAGE_IMG", true, this.getContext2());

        this.stampWidth = this.stampImage.getWidth();
        this.stampHalfHeight = this.stampImage.getHeight() >> 1;

        this.headerImage = BitmapDrawer.getCachedBitmap(
                UiResourceNames.otherFolder29 + UiResourceNames.menuwmailFont3,
                "SUBPAGE_IMG", true, this.getContext2());

        this.inputBoxImage = BitmapDrawer.getCachedBitmap(
                UiResourceNames.otherFolder29 + UiResourceNames.menuwmailBottom1,
                "SUBPAGE_IMG", true, this.getContext2());

        // Center the page on an 800x480 screen
        this.setInitialized(true);
        // The shift binds more loosely than the minus, so this is (800 - width) >> 1. A
        // 360-pixel-wide background gives x = 220.
        this.setX(800 - backgroundImage.getWidth() >> 1);
        this.setY(480 - backgroundImage.getHeight() >> 1);
        this.setWidth(backgroundImage.getWidth());
        this.setHeight(backgroundImage.getHeight());

        // Every sprite position below uses getX() and getY(), so these steps must come after the
        // page is centred.
        this.leftArrowButton = new SpriteItem();
        this.leftArrowButton.setBitmap(this.inputBoxImage);
        // This is the recipient box, placed right of the tab labels at the same height as the
        // upper label.
        this.leftArrowButton.setBaseX(getX() + this.tabImage.getWidth() + 45);
        this.leftArrowButton.setBaseY(getY() + 66);

        this.friendListButton = new SpriteItem();
        Bitmap jiaIcon = BitmapDrawer.getCachedBitmap(
                UiResourceNames.otherFolder29 + UiResourceNames.menuwmailIconJia,
                "SUBPAGE_IMG", true, this.getContext2());
        this.friendListButton.setBitmap(jiaIcon);
        // Placed right after the recipient box, on the same row.
        this.friendListButton.setBaseX(getX() + this.tabImage.getWidth() + this.inputBoxImage.getWidth() + 45);
        this.friendListButton.setBaseY(getY() + 66);
        this.friendListButton.setAlign(8);

        this.rightArrowButton = new SpriteItem();
        this.rightArrowButton.setBitmap(this.inputBoxImage);
        this.rightArrowButton.setBaseX(getX() + this.tabImage.getWidth() + 45);
        // The subject box sits 6 pixels below the bottom of the recipient box (72 + box height
        // against 66).
        this.rightArrowButton.setBaseY(getY() + 72 + this.inputBoxImage.getHeight());

        this.sendButton = new SpriteItem();
        Bitmap fasongImg = BitmapDrawer.getCachedBitmap(
                UiResourceNames.otherFolder29 + UiResourceNames.menuwmailButtonFaso,
                "SUBPAGE_IMG", true, this.getContext2());
        this.sendButton.setBitmap(fasongImg);
        this.sendButton.setBaseX(getX() + 140);
        this.sendButton.setBaseY(getY() + 425);

        this.rightArrowButton = new SpriteItem();
        this.rightArrowButton.setBitmap(this.inputBoxImage);
        this.rightArrowButton.setBaseX(getX() + this.tabImage.getWidth() + 45);
        this.rightArrowButton.setBaseY(getY() + 72 + this.inputBoxImage.getHeight());

        this.cards = new CardWEmail[5];

        this.nameButton = new SpriteItem();
        this.nameButton.setBitmap(this.buttonImage);
        this.nameButton.setBaseX(getX() + 35 + this.stampImage.getWidth());
        this.nameButton.setBaseY(getY() + 355);

        this.subjectButton = new SpriteItem();
        this.subjectButton.setBitmap(this.buttonImage);
        this.subjectButton.setBaseX(getX() + 35 + this.stampImage.getWidth());
        this.subjectButton.setBaseY(getY() + 355 + this.stampHalfHeight + 12);

        // Covers 290 by 114 pixels. The same rectangle is set again in every onUpdate.
        this.touchArea = new SyRectF(getX() + 35, (getY() + 166), getX() + 325, (getY() + 280));

        // The base class is given the two back-button images and the values 309 and 7.
        super.init(true, false,
                UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1,
                UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2,
                309, 7);
        this.setSubViewKeys(navigationPath);
    }

    @Override
    public void onUpdate() {
        // Rebuilt from the current position so taps on the body follow the page if it moves.
        this.touchArea.set(getX() + 35, getY() + 166, getX() + 325, getY() + 280);

        // Take over the text entered for the selected field
        if (GameView.getInstance().getInputManager().getText() != null
                && !GameView.getInstance().getInputManager().getText().trim().equals("")) {
            switch (this.selectedTab) {
                case 0:
                    recipientName = GameView.getInstance().getInputManager().getText();
                    if (recipientName.trim().equals("") || recipientName == null) {
                        return;
                    }
                    // A typed recipient name triggers a name query to the server, and sendPending
                    // marks that a query is waiting.
                    GameView.getInstance().sendRequest(new NameQueryRequest((short) 512, recipientName));
                    sendPending = true;
                    break;
                case 1:
                    subject = GameView.getInstance().getInputManager().getText();
                    break;
                case 2:
                    body = GameView.getInstance().getInputManager().getText();
                    // The wrapped rows are stored here, so onDraw does not wrap the body again
                    // each frame.
                    wrappedBody = TextRenderer.wrapText(paint, body, 290, 20);
                    break;
            }
            // The input text is cleared so a later onUpdate does not copy the same text into a field
            // again.
            GameView.getInstance().getInputManager().setPendingText((String) null);
        }

        // Once GameData reports the query as done, both flags are reset. Nothing else is done with
        // the result here.
        if (sendPending && GameData.getInstance().nameQueryDone) {
            sendPending = false;
            GameData.getInstance().nameQueryDone = false;
        }

        if (state == 5 && GameData.getInstance().pendingCount > 0) {
            // pendingCount is set back to 0 after use, so each amount is applied only once.
            goldAmount = (int) GameData.getInstance().pendingCount;
            GameData.getInstance().pendingCount = 0;
        }

        if (state == 6 && GameData.getInstance().pendingCount > 0) {
            diamondAmount = (int) GameData.getInstance().pendingCount;
            // The diamond amount is capped at bound plus unbound diamonds. For example, 30 bound
            // and 50 unbound diamonds turn an entry of 100 into 80.
            if (diamondAmount > GameData.getInstance().getPlayer().boundDiamonds + GameData.getInstance().getPlayer().diamonds) {
                diamondAmount = GameData.getInstance().getPlayer().boundDiamonds + GameData.getInstance().getPlayer().diamonds;
            }
            GameData.getInstance().pendingCount = 0;
        }

        if (this.qijiAnimation != null) {
            // Each animation is advanced with an argument of 0 on every update.
            this.qijiAnimation.advance(0);
        }

        if (this.jiujiAnimation != null) {
            this.jiujiAnimation.advance(0);
        }
    }

    @Override
    public void onDestroy() {
        // The animations are released first, and then three requests carrying the player's id are
        // sent as the page closes.
        disposeAnimations();

        GameView.getInstance().sendRequest(new LongBigRequest((short) 274, GameData.getInstance().getPlayer().playerId));
        GameView.getInstance().sendRequest(new SingleLongRequestB((short) 294, GameData.getInstance().getPlayer().playerId));
        GameView.getInstance().sendRequest(new RoleDeleteRequest((short) 308, GameData.getInstance().getPlayer().playerId));
    }

    /** Releases the animations of the last onShow, if any. */
    private void disposeAnimations() {
        if (this.qijiAnimation != null) {
            this.qijiAnimation.dispose();
        }

        if (this.jiujiAnimation != null) {
            this.jiujiAnimation.dispose();
        }
    }
}
