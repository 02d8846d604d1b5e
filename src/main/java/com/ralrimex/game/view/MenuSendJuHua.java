/*
 * Shows a centered modal page for sending an item to another player with a message, a horn type
 * and a quantity. onShow loads the bitmaps, places every control relative to the page origin, and
 * sets the defaults (first preset message, quantity equal to flowerCount, hornType 1), so
 * flowerCount must already be set when the page is shown. onTap handles touches: it opens the
 * friend list, the recipient or message text input, or the number page, steps the quantity, or
 * validates and sends. onUpdate polls state shared with other pages each frame, namely
 * GameData.pendingCount and the input manager's text, applies them according to state, and clears
 * them so each entry is used once. onDraw repaints everything at the current slide offsets.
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
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ConditionalLongRequest;
import com.ralrimex.net.NameQueryRequest;
import com.ralrimex.net.PairIntRequest;
import com.ralrimex.net.TeamMemberRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Page with four message options, a recipient field with a friend list button, and a quantity
 * stepper capped by flowerCount. Typed input comes back through the input manager and is applied
 * in onUpdate according to state.
 */
public class MenuSendJuHua extends SubViewInterface {
    /**
     * Subview keys handed to setSubViewKeys at the end of onShow; the constructor fills them with
     * two page names plus this class's simple name.
     */
    private String[] tags;
    private final byte stateNone = 0;
    private final byte stateSend = 1;
    private final byte stateBuy = 2;
    private Bitmap backgroundImage;
    private Bitmap titleImage;
    private String message;
    private String playerName;
    private SpriteItem nameButton;
    private Bitmap nameFieldImage;
    private SpriteItem friendButton;
    private SpriteItem closeButton;
    private SpriteItem sendButton;
    private String flowerText1;
    private String flowerText2;
    private String flowerText3;
    private String flowerText4;
    private String needLabel;
    private String haveLabel;
    private String useLabel;
    private Bitmap flowerIcon;
    private Bitmap sendIcon;
    private Bitmap buyIcon;
    public SpriteItem option1;
    private Bitmap cursorImage;

    /**
     * Unshifted position of the radio marker. It always equals one option's base position, and
     * onDraw compares selectedY with option4Y to decide whether typed lines or only the cursor are
     * shown.
     */
    private int selectedX;
    private int selectedY;
    private int option1X;
    private int option1Y;
    private int option2X;
    private int option2Y;
    private int option3X;
    private int option3Y;
    private int option4X;
    private int option4Y;
    private boolean active = true;
    /**
     * Chooses where onUpdate routes returned input text: 0 to the recipient name, 1 to the
     * message, 2 to nothing. onTap sets it before each text prompt.
     */
    private byte state;
    public SpriteItem option2;
    public SpriteItem option3;
    private SpriteItem buyButton;
    private SpriteItem plusButton;
    /**
     * Plus raises this only while it is below flowerCount, and minus lowers it only while it is
     * above 1. onShow and onUpdate also assign it, from flowerCount and from the number page.
     */
    private int quantity;
    private SpriteItem inputNumButton;
    private SpriteItem minusButton;
    private String cursorText = "|";
    private boolean cursorBlink;
    public SpriteItem option4;
    /**
     * Message split into lines by onUpdate; null makes onDraw show the blinking cursor instead of
     * text.
     */
    private String[] wrappedLines;
    /**
     * Recipient name drawn in the name field and sent in the name query from onUpdate; it starts
     * empty.
     */
    public String sendTarget = "";

    /**
     * When true, onUpdate runs its input handling even with no new text, then resets this to
     * false.
     */
    public boolean needsRefresh;
    private SyRectF inputRect;
    /**
     * Supplies the id and teamId for the send and buy requests, so it has to be set before those
     * buttons are tapped.
     */
    public RoleTemplate selectedItem;
    /**
     * Upper limit for quantity and the owned count drawn beside the flower icon; sumFlowerCount
     * recomputes it from the bag.
     */
    public int flowerCount;
    /**
     * Set to 1 in onShow; the send checks require at least 20 small horns for value 2 and 20 large
     * horns for value 3.
     */
    private int hornType;

    public MenuSendJuHua() {
        tags = new String[]{"MenuPackage", "MenuFriendList", getClass()
            .getSimpleName()};
        message = "";
    }

    @Override
    public void onDraw(Canvas canvas) {
        BitmapDrawer.drawAligned(canvas, paint, backgroundImage, getPosX(), getPosY(), 
            20);
        BitmapDrawer
            .drawAligned(canvas, paint, titleImage, getPosX()
                + (backgroundImage.getWidth() >> 1), getPosY() + 14, 17);
        TextRenderer.drawGravityText(paint, canvas, playerName, getPosX() + 40,
            getPosY() + 66, Typeface.DEFAULT, 20, 0, 20);
        // Each sprite gets the current offsets before it is drawn, so it follows the page while it
        // slides; the base positions stay as set in onShow.
        option1.setOffsetX(getOffsetX());
        option1.setOffsetY(getOffsetY());
        option1.draw(canvas, paint);
        TextRenderer.drawGravityText(paint, canvas, flowerText1, getPosX() + 70,
            getPosY() + 135, Typeface.DEFAULT, 18, 0, 20);
        option2.setOffsetX(getOffsetX());
        option2.setOffsetY(getOffsetY());
        option2.draw(canvas, paint);
        TextRenderer.drawGravityText(paint, canvas, flowerText2, getPosX() + 70,
            getPosY() + 165, Typeface.DEFAULT, 18, 0, 20);
        option3.setOffsetX(getOffsetX());
        option3.setOffsetY(getOffsetY());
        option3.draw(canvas, paint);
        TextRenderer.drawGravityText(paint, canvas, flowerText3, getPosX() + 70,
            getPosY() + 195, Typeface.DEFAULT, 18, 0, 20);
        option4.setOffsetX(getOffsetX());
        option4.setOffsetY(getOffsetY());
        option4.draw(canvas, paint);
        TextRenderer.drawGravityText(paint, canvas, flowerText4, getPosX() + 70,
            getPosY() + 225, Typeface.DEFAULT, 18, 0, 20);
        TextRenderer.drawGravityText(paint, canvas, haveLabel, getPosX() + 50,
            getPosY() + 325, Typeface.DEFAULT, 18, 0, 20);
        BitmapDrawer.drawAligned(canvas, paint, flowerIcon, getPosX() + 100,
            getPosY() + 323, 20);
        // The count is placed to the right of the icon by its width plus 120, so a wider icon
        // pushes the number further right.
        TextRenderer.drawGravityText(paint, canvas, flowerCount + "", getPosX()
            + flowerIcon.getWidth() + 120, getPosY() + 327, Typeface.DEFAULT,
            18, 0, 20);
        buyButton.setOffsetX(getOffsetX());
        buyButton.setOffsetY(getOffsetY());
        buyButton.draw(canvas, paint);
        plusButton.setOffsetX(getOffsetX());
        plusButton.setOffsetY(getOffsetY());
        plusButton.draw(canvas, paint);
        inputNumButton.setOffsetX(getOffsetX());
        inputNumButton.setOffsetY(getOffsetY());
        inputNumButton.draw(canvas, paint);
        minusButton.setOffsetX(getOffsetX());
        minusButton.setOffsetY(getOffsetY());
        minusButton.draw(canvas, paint);
        TextRenderer.drawGravityText(paint, canvas, quantity + "", getPosX()
            + 170, getPosY() + 383, Typeface.DEFAULT, 18, -1, 20);
        // The marker uses the stored unshifted option position plus the current offset, which
        // keeps it on the chosen radio during a slide.
        BitmapDrawer.drawAligned(canvas, paint, cursorImage, selectedX
            + getOffsetX(), selectedY + getOffsetY(), 20);
        // Toggle the text cursor every 10 frames
        if (GameView.getInstance().getFrameCount() % 10 == 0) {
            cursorBlink = !cursorBlink;
            if (cursorBlink) {
                cursorText = "|";
            } else {
                cursorText = "";
            }
        }
        // With options 1 to 3 selected, only the blinking cursor appears in the text area. With
        // option 4 and wrapped text, the lines are drawn 22 px apart; for example, three lines
        // land at y offsets 265, 287 and 309.
        if (selectedY != option4Y) {
            TextRenderer.drawGravityText(paint, canvas, cursorText, getPosX()
                + 45, getPosY() + 265, Typeface.DEFAULT, 20, -1, 20);
        } else if (wrappedLines != null) {
            for (int i = 0; i < wrappedLines.length; i++) {
                TextRenderer.drawGravityText(paint, canvas, wrappedLines[i],
                    getPosX() + 45, getPosY() + 265 + i * 22, Typeface.DEFAULT,
                    20, 0, 20);
            }
        } else {
            TextRenderer.drawGravityText(paint, canvas, cursorText, getPosX()
                + 45, getPosY() + 265, Typeface.DEFAULT, 20, -1, 20);
        }
        nameButton.setOffsetX(getOffsetX());
        nameButton.setOffsetY(getOffsetY());
        nameButton.draw(canvas, paint);
        TextRenderer.drawGravityText(paint, canvas, sendTarget, getPosX() + 135,
            getPosY() + 72, Typeface.DEFAULT, 18, 0, 20);
        friendButton.setOffsetX(getOffsetX());
        friendButton.setOffsetY(getOffsetY());
        friendButton.draw(canvas, paint);
        sendButton.setOffsetX(getOffsetX());
        sendButton.setOffsetY(getOffsetY());
        sendButton.draw(canvas, paint);
        closeButton.setOffsetX(getOffsetX());
        closeButton.setOffsetY(getOffsetY());
        closeButton.draw(canvas, paint);
        // The base view is drawn last, so its own elements appear over the page content.
        super.draw(canvas, paint);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        super.onPress(event);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        super.onRelease(event, this);
        return false;
    }

    @Override
    public boolean onTap(MotionEvent event) {
        // The branches are tested in order and only the first hit acts. The friend and name fields
        // use onPress, while the other controls use onTap.
        if (friendButton.onPress(event.getX(), event.getY())) {
            // The friend list opens beside this page, with slideSide 1.
            GameView.getInstance().setSubPageMode(2, getClass().getSimpleName());
            SubViewInterface menuFriendList = new MenuFriendList();
            menuFriendList.setInitialized(true);
            menuFriendList.slideSide = 1;
            menuFriendList.setTag(getClass().getSimpleName());
            GameView.getInstance().addPage(menuFriendList);

        } else if (nameButton.onPress(event.getX(), event.getY())) {
            // Input text is cleared before the prompt so onUpdate sees only what is typed now. State
            // 0 sends the result to the name query in onUpdate.
            GameView.getInstance().getInputManager().setPendingText(null);
            // The prompt starts from the current recipient, so confirming blank input leaves
            // sendTarget unchanged in onUpdate.
            GameView.getInstance().showInput(sendTarget, 10, 0);
            state = 0;
        } else if (inputRect.contains(event.getX(), event.getY())) {
            selectedX = option4X;
            selectedY = option4Y;
            message = "";
            GameView.getInstance().getInputManager().setPendingText(null);
            GameView.getInstance().showInput(message, 20, 0);
            state = 1;
        } else if (closeButton.onTap(event.getX(), event.getY())) {
            GameView.getInstance().closePage(this);
        } else if (plusButton.onTap(event.getX(), event.getY())) {
            MiscUtil.logInfo(getClass(), ">>>>>>>>+");
            // For example, with flowerCount 3 and quantity 3, plus changes nothing; with quantity
            // 2, it raises quantity to 3.
            if (quantity < flowerCount) {
                quantity++;
            }
        } else if (inputNumButton.onTap(event.getX(), event.getY())) {
            MenuInputNum menuInputNum = new MenuInputNum();
            // Eight digits is at most 99,999,999, which still fits the int cast in onUpdate. The
            // entered value is read back in onUpdate.
            menuInputNum.setMaxDigits(8);
            // The number page reports back through GameData.pendingCount, which onUpdate reads and
            // resets on a later frame.
            GameView.getInstance().addPage(menuInputNum);
        } else if (minusButton.onTap(event.getX(), event.getY())) {
            // Minus stops at 1, so one tap at quantity 1 leaves it at 1.
            if (quantity > 1) {
                quantity--;
            }
            MiscUtil.logInfo(getClass(), ">>>>>>>>-");
        } else if (buyButton.onTap(event.getX(), event.getY())) {
            MiscUtil.logInfo(getClass(), ">>>>>>>>buy");
            // The buy request uses selectedItem.id and a fixed 1, not the current quantity.
            GameView.getInstance().sendRequest(
                new PairIntRequest((short) 1140, selectedItem.id, 1));
        } else {
            // Options 1 to 3 copy their preset text into message. Option 4 clears both message and
            // wrappedLines, so sending is refused until text is typed.
            if (option1.onTap(event.getX(), event.getY())) {
                selectedX = option1X;
                selectedY = option1Y;
                message = flowerText1;
            } else if (option2.onTap(event.getX(), event.getY())) {
                selectedX = option2X;
                selectedY = option2Y;
                message = flowerText2;

            } else if (option3.onTap(event.getX(), event.getY())) {
                selectedX = option3X;
                selectedY = option3Y;
                message = flowerText3;
            } else if (option4.onTap(event.getX(), event.getY())) {
                selectedX = option4X;
                selectedY = option4Y;
                wrappedLines = null;
                message = "";
            } else if (sendButton.onTap(event.getX(), event.getY())) {
                // The checks run in a fixed order (message, recipient, horn stock), and each
                // failure shows one dialog and returns before anything is sent.
                if (message == null || message.trim().equals("")) {
                    showMessage(R.string.xxtx_horn3);
                    return false;
                }
                // targetPlayerId 0 counts as no recipient chosen; after a successful send it is
                // set back to 0.
                if (GameData.getInstance().targetPlayerId == 0) {
                    showMessage(R.string.xxtx_player1);
                    return false;
                }

                // Horn types 2 and 3 need at least 20 of the matching horn
                if (hornType == 2) {
                    if (GameData.getInstance().getPlayer().smallHornCount < 20) {
                        showMessage(R.string.xxtx_horn1);
                        return false;
                    }
                } else if (hornType == 3) {
                    if (GameData.getInstance().getPlayer().largeHornCount < 20) {
                        showMessage(R.string.xxtx_horn2);
                        return false;
                    }
                }

                MiscUtil.logInfo(getClass(), ">>>>>> type" + hornType);

                // Request 916 carries the item id and teamId, the target player id, the message,
                // the horn type and the quantity, in that order.
                GameView.getInstance().sendRequest(
                    new TeamMemberRequest((short) 916, selectedItem.id,
                        selectedItem.teamId, GameData.getInstance().targetPlayerId, message,
                        hornType,
                        quantity));
                // Clearing message, the wrapped lines and the shared targetPlayerId means a later
                // send needs a new recipient and new text.
                message = "";
                wrappedLines = null;
                GameData.getInstance().targetPlayerId = 0;
                GameView.getInstance().closePage(this);
            }
            // This runs for every tap that reaches the final branch, whether or not an option or
            // send was hit. It is skipped only when a send check returns early.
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

    /**
     * Opens a dialog with the given string resource; its result goes to a MenuSendJuHuaCallback
     * that holds this page.
     */
    public void showMessage(int messageResId) {
        GameDialog box = new GameDialog(5, 0);
        box.setMessage(getContext2().getString(messageResId));
        box.setResultListener(new MenuSendJuHuaCallback(this));
        GameView.getInstance().addPage(box);
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public void onShow() {
        // The list request is sent only while the friend list is still empty, so reopening the
        // page does not repeat it.
        if (GameData.getInstance().getFriendList().size() <= 0) {
            // Request 566 carries the player's id and 1.
            GameView.getInstance().sendRequest(
                new ConditionalLongRequest((short) 566, GameData.getInstance().getPlayer().playerId, 1));
        }

        backgroundImage = BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder44
                + UiResourceNames.menusendflowerBackground,
            "SUBPAGE_IMG", true, getContext2());
        titleImage = BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder44
                + UiResourceNames.menusendflowerTitle1, "SUBPAGE_IMG",
            true, getContext2());
        nameFieldImage = BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder29 + UiResourceNames.menuwmailBottom2,
            "SUBPAGE_IMG", true, getContext2());
        setInitialized(true);
        // The page is centered on an 800 by 480 area; for example, a 400 by 460 background gives x
        // = 200 and y = 10.
        setX((800 - backgroundImage.getWidth()) >> 1);
        setY((480 - backgroundImage.getHeight()) >> 1);
        setWidth(backgroundImage.getWidth());
        setHeight(backgroundImage.getHeight());
        nameButton = new SpriteItem();
        nameButton.setBitmap(nameFieldImage);
        // All base positions are computed from getPosX and getPosY, so setX and setY must run
        // before this point.
        nameButton.setBaseX(getPosX() + 130);
        nameButton.setBaseY(getPosY() + 66);
        friendButton = new SpriteItem();
        friendButton.setBitmap(BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder29 + UiResourceNames.menuwmailIconJia,
            "SUBPAGE_IMG", true, getContext2()));
        // The friend button sits past the right edge of the name field, 155 px plus the field's
        // width from the page's left side.
        friendButton.setBaseX(getPosX() + 155 + nameFieldImage.getWidth());
        friendButton.setBaseY(getPosY() + 69);
        friendButton.setAlign(8);
        // These are unshifted coordinates. onUpdate rebuilds the rectangle with the shift included.
        inputRect = new SyRectF(getPosX() + 35, getPosY() + 250, getPosX()
            + 325, getPosY() + 315);
        closeButton = new SpriteItem();
        closeButton.setBitmap(BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder30 + UiResourceNames.otherButtonLikai2,
            "SUBPAGE_IMG", true, getContext2()));
        closeButton.setBaseX(getPosX() + 243);
        closeButton.setBaseY(getPosY() + 425);
        sendButton = new SpriteItem();
        sendButton.setBitmap(BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder29 + UiResourceNames.menuwmailButtonFaso,
            "SUBPAGE_IMG", true, getContext2()));
        sendButton.setBaseX(getPosX() + 38);
        sendButton.setBaseY(getPosY() + 425);
        playerName = getContext2().getResources().getString(
            R.string.xxtx_sendflower_playername);
        flowerText1 = getContext2().getResources().getString(
            R.string.xxtx_sendflower_text1_1);
        flowerText2 = getContext2().getResources().getString(
            R.string.xxtx_sendflower_text2_2);
        flowerText3 = getContext2().getResources().getString(
            R.string.xxtx_sendflower_text3_3);
        flowerText4 = getContext2().getResources().getString(
            R.string.xxtx_sendflower_text4);
        needLabel = getContext2().getResources().getString(R.string.xxtx_need);
        haveLabel = getContext2().getResources().getString(R.string.xxtx_have);
        useLabel = getContext2()
            .getResources()
            .getString(R.string.xxtx_sendflower_use);
        flowerIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
            + UiResourceNames.otherIconJh, "SUBPAGE_IMG", true,
            getContext2());
        sendIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
            + UiResourceNames.otherIconYuanbao, "SUBPAGE_IMG", true,
            getContext2());
        buyIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
            + UiResourceNames.otherIconDq, "SUBPAGE_IMG", true,
            getContext2());
        cursorImage = BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder30 + UiResourceNames.otherButtonRadio2,
            "SUBPAGE_IMG", true, getContext2());
        // All four radios use the same bitmap at x + 45, spaced 30 px apart from y + 135 to y +
        // 225; onTap compares taps against these positions.
        option1 = new SpriteItem();
        option1.setBitmap(BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder30 + UiResourceNames.otherButtonRadio1,
            "SUBPAGE_IMG", true, getContext2()));
        option1X = getPosX() + 45;
        option1Y = getPosY() + 135;
        option1.setBaseX(option1X);
        option1.setBaseY(option1Y);
        option2 = new SpriteItem();
        option2.setBitmap(BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder30 + UiResourceNames.otherButtonRadio1,
            "SUBPAGE_IMG", true, getContext2()));
        option2X = getPosX() + 45;
        option2Y = getPosY() + 165;
        option2.setBaseX(option2X);
        option2.setBaseY(option2Y);
        option3 = new SpriteItem();
        option3.setBitmap(BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder30 + UiResourceNames.otherButtonRadio1,
            "SUBPAGE_IMG", true, getContext2()));
        option3X = getPosX() + 45;
        option3Y = getPosY() + 195;
        option3.setBaseX(option3X);
        option3.setBaseY(option3Y);
        option4 = new SpriteItem();
        option4.setBitmap(BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder30 + UiResourceNames.otherButtonRadio1,
            "SUBPAGE_IMG", true, getContext2()));
        option4X = getPosX() + 45;
        option4Y = getPosY() + 225;
        option4.setBaseX(option4X);
        option4.setBaseY(option4Y);
        // The marker starts on option 1, matching message = flowerText1 further down, so sending
        // works without any tap on an option.
        selectedX = option1X;
        selectedY = option1Y;
        buyButton = new SpriteItem();
        buyButton.setBitmap(BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder29 + UiResourceNames.otherButtonGoumai2,
            "SUBPAGE_IMG", true, getContext2()));
        buyButton.setBaseX(getPosX() + 220);
        buyButton.setBaseY(getPosY() + 315);
        plusButton = new SpriteItem();
        plusButton.setBitmap(BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder29 + UiResourceNames.menuwmailButtonAdd,
            "SUBPAGE_IMG", true, getContext2()));
        plusButton.setBaseX(getPosX() + 212);
        plusButton.setBaseY(getPosY() + 380);
        inputNumButton = new SpriteItem();
        inputNumButton
            .setBitmap(BitmapDrawer
                .getCachedBitmap(UiResourceNames.otherFolder29
                        + UiResourceNames.menuwmailButtonAddnum,
                    "SUBPAGE_IMG", true, getContext2()));
        inputNumButton.setBaseX(getPosX() + 147);
        inputNumButton.setBaseY(getPosY() + 380);
        minusButton = new SpriteItem();
        minusButton.setBitmap(BitmapDrawer.getCachedBitmap(
            UiResourceNames.otherFolder29 + UiResourceNames.menuwmailButtonMinus,
            "SUBPAGE_IMG", true, getContext2()));
        minusButton.setBaseX(getPosX() + 112);
        minusButton.setBaseY(getPosY() + 380);
        // Quantity begins at the full owned count, which is 0 if flowerCount has not been filled
        // yet.
        quantity = flowerCount;
        hornType = 1;
        message = flowerText1;
        super.init(true, false, UiResourceNames.otherFolder25
            + UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25
            + UiResourceNames.menuroleButtonBack2, 319, 7);
        // Registers the tags from the constructor as this page's keys once the layout is complete.
        setSubViewKeys(tags);
    }

    @Override
    public void onUpdate() {
        // Take over the number entered in the number input page
        if (GameData.getInstance().pendingCount > 0) {
            // For example, with pendingCount 50 and flowerCount 12, quantity becomes 12; with
            // pendingCount 7, it becomes 7. The count is then reset to 0 so it is applied only
            // once.
            if (GameData.getInstance().pendingCount > flowerCount) {
                quantity = flowerCount;
            } else {
                quantity = (int) GameData.getInstance().pendingCount;
            }
            GameData.getInstance().pendingCount = 0;
        }
        // The hit rectangle is rebuilt every frame with the slide offset, so onTap tests against
        // where the text area is currently drawn.
        inputRect.set(getPosX() + getOffsetX() + 35,
            getPosY() + getOffsetY() + 250,
            getPosX() + getOffsetX() + 325,
            getPosY() + getOffsetY() + 315);
        // Input is handled when text is waiting or a refresh was requested; needsRefresh is
        // cleared first.
        if (GameView.getInstance().getInputManager().getText() != null
            || needsRefresh) {
            needsRefresh = false;
            switch (state) {
                case 0:
                    // Blank or missing text keeps the previous sendTarget, and the query is still
                    // sent with it if that is not empty.
                    if (GameView.getInstance().getInputManager().getText() != null
                        && !GameView.getInstance().getInputManager().getText()
                        .trim().equals("")) {
                        sendTarget = GameView.getInstance().getInputManager()
                            .getText();
                    }
                    if (sendTarget.trim().equals("") || sendTarget == null) {
                        return;
                    }
                    // Request 512 sends the recipient name as typed; this page never reads its
                    // answer directly.
                    GameView.getInstance().sendRequest(
                        new NameQueryRequest((short) 512, sendTarget));
                    break;
                case 1:
                    if (GameView.getInstance().getInputManager().getText() != null
                        && !GameView.getInstance().getInputManager().getText()
                        .trim().equals("")) {
                        message = GameView.getInstance().getInputManager()
                            .getText();
                        // Only non-blank text replaces the message, and it is wrapped to 290 px at
                        // text size 20 for onDraw.
                        wrappedLines = TextRenderer.wrapText(paint, message,
                            290, 20);
                    }
                    break;
                case 2:
                    break;
            }
            // Clearing the shared input text stops a later onUpdate from applying the same entry
            // again to whichever field state selects.
            GameView.getInstance().getInputManager().setPendingText(null);
        }
    }

    @Override
    public void onDestroy() {
    }

    // Adds up the counts of all items with template id 224
    public void sumFlowerCount() {
        // Starting from 0 means repeated calls never accumulate. The loop adds each matching
        // item's flowerValue rather than counting entries, so an empty bag gives 0.
        flowerCount = 0;
        Vector<RoleTemplate> weponList = GameData.getInstance().getBagItemList();

        for (RoleTemplate r : weponList) {
            if (r.id == 224) {
                flowerCount += r.flowerValue;
            }
        }

    }
}
