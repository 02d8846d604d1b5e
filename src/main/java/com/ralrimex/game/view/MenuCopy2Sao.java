/*
 * Shows a centred page for setting up and then following a timed batch run, where the run count is
 * limited by the player's stamina. In mode 0 the player picks a count, in mode 1 a countdown is
 * shown with speed-up and stop buttons, and mode 2 shows zeroed totals. onShow must run first,
 * because it loads the bitmaps and creates the buttons, cardViews, clipRect and scroller that
 * drawing, updates and touch handling use. onUpdate applies a count chosen on the number-input
 * page, attaches the shared "copysao" timer and rebuilds the cards. The timer's callbacks stop
 * that timer, remove it from GameData's map and send request 1576.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MonsterInfo;
import com.ralrimex.game.model.FriendRecord;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EmptyRequest;
import com.ralrimex.net.IntPairRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Acts as a sub-page and as the listener of the "copysao" CountdownTimer; mode decides which
 * widgets are drawn and which taps are handled.
 */
public class MenuCopy2Sao extends SubViewInterface implements CountdownListener {
    /**
     * Selects the auto-stop threshold (300 when 0, 600 when 1) and is passed to the speed-up page
     * as its priceMode.
     */
    public int copyType;
    /**
     * Drawn as the count in mode 1 and passed to the speed-up page as its maxCount.
     */
    public int copyCount;
    private SpriteItem startButton;
    private SpriteItem quickButton;
    private SpriteItem inputButton;
    private SpriteItem timeButton;
    private SpriteItem stopButton;
    public String timeStr;
    private String hintText1;
    private String hintText2;
    private String hintText3;
    /**
     * minutes and seconds hold the estimated duration of the chosen count, formatted into
     * timeText.
     */
    private int minutes;
    private int seconds;
    private String[] wrappedLines;
    private String titleText;
    private String subtitleText;
    private String timeLabel;
    private String durationLabel;
    private String copyLabel;
    private String resultLabel;
    private String speedLabel;
    private String timeText;
    public int pendingCount;
    public int mode;
    private Bitmap backgroundBitmap;
    private Bitmap frameBitmap;
    /**
     * Supplies unitCost, mode, minCount, maxCount and copyId for every count and cost calculation;
     * it must be set before onShow and onUpdate run.
     */
    public MonsterInfo copyInfo;
    public int totalMinutes;
    public int totalSeconds;
    /**
     * Starts at 1, so a start tap before any recalculation requests one run.
     */
    private int scanCount = 1;
    /**
     * Holds FriendRecord entries that refreshCards turns into CardCopySao views.
     */
    public Vector cardDataList;
    public Vector cardViews;
    /**
     * Viewport for the card list, set in onShow to a 220 by 241 area inside the page.
     */
    private SyRectF clipRect;
    private ScrollController scroller;
    private int scrollSpeed = 30;
    /**
     * Set by other code to ask for a card rebuild; onUpdate clears it and calls refreshCards on
     * the next update.
     */
    public boolean needRefresh;
    /**
     * Non-null only while this page is attached as the listener of the shared timer; clearing it
     * stops onTotalSecondsText from acting again.
     */
    public CountdownTimer copyTask;
    Bitmap chipBitmap;
    /**
     * True when the attached timer started above the copyType threshold, which enables the early
     * stop in onTotalSecondsText.
     */
    private boolean timeReached;

    /**
     * Opens a GameDialog with the given text; CopySaoDialogListener receives the user's answer
     * with a reference back to this page.
     */
    private void showConfirmDialog(String message) {
        GameDialog dialog = new GameDialog(1, 2);
        dialog.setMessage(message);
        dialog.setResultListener(new CopySaoDialogListener(this));
        GameView.getInstance().addPage(dialog);
    }

    /**
     * Rebuilds one card per FriendRecord, numbered from 1, and sets the scroll range from their
     * summed heights. It needs onShow to have created cardViews and scroller, and an empty or null
     * cardDataList leaves no cards and a zero range.
     */
    private void refreshCards() {
        if (cardViews != null) {
            cardViews.clear();
        }

        int count = cardDataList != null ? cardDataList.size() : 0;
        int totalHeight = 0;

        for (int i = 0; i < count; i++) {
            CardCopySao card = new CardCopySao();
            card.info = (FriendRecord) cardDataList.get(i);
            card.setContext(getContext2());
            card.number = i + 1;
            card.setContext(getContext2());
            card.loadResources();
            // Heights are summed so the scroller knows how far the stacked cards extend below the
            // viewport.
            totalHeight += card.height2;
            cardViews.add(card);
        }

        // Example: three cards 100 high give 300, so the range is 300 - 200 = 100; a total of 220
        // or less, e.g. 210, gives a range of 0 and no scrolling.
        if (totalHeight > 220) {
            scroller.setMoveRange(totalHeight - 200);
        } else {
            scroller.setMoveRange(0);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Background is drawn at the page origin, and the frame is centred on it horizontally,
        // shifted 10 left and 8 down.
        BitmapDrawer.drawAligned(canvas, paint, backgroundBitmap, getX(), getY(), 20);
        BitmapDrawer.drawAligned(canvas, paint, frameBitmap, getX() + (backgroundBitmap.getWidth() >> 1) - (frameBitmap.getWidth() >> 1) - 10, getY() + 8, 20);

        // Draw subtitle text
        TextRenderer.drawGravityText(paint, canvas, subtitleText, getX() + 260, getY() + 90,
                Typeface.DEFAULT_BOLD, 16, 0, 20);

        // Mode 0 shows the set-up widgets, mode 1 the running state with its countdown, and mode 2
        // fixed zero values plus the chip bitmap.
        switch (mode) {
            case 0:
                // Draw start and input buttons
                startButton.setOffsetX(getOffsetX());
                startButton.setOffsetY(getOffsetY());
                startButton.draw(canvas, paint);

                inputButton.setOffsetX(getOffsetX());
                inputButton.setOffsetY(getOffsetY());
                inputButton.draw(canvas, paint);

                // Draw time button
                timeButton.setOffsetX(getOffsetX());
                timeButton.setOffsetY(getOffsetY());
                timeButton.draw(canvas, paint);

                // Draw scan count text
                TextRenderer.drawGravityText(paint, canvas, "" + scanCount, getX() + 355, getY() + 96,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);

                // Draw time labels
                TextRenderer.drawGravityText(paint, canvas, timeLabel, getX() + 260, getY() + 120,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);

                // Draw time text
                TextRenderer.drawGravityText(paint, canvas, timeText, getX() + 335, getY() + 120,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);

                // Draw duration label
                TextRenderer.drawGravityText(paint, canvas, durationLabel, getX() + 260, getY() + 150,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);

                // Draw total cost (scan count times unit cost)
                TextRenderer.drawGravityText(paint, canvas, "" + scanCount * copyInfo.unitCost, getX() + 335, getY() + 153,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);
                break;
            case 1:
                // In mode 1 the start, input and time buttons are not drawn, so only the speed-up
                // and stop buttons are visible.
                TextRenderer.drawGravityText(paint, canvas, titleText, getX() + 90, getY() + 75,
                        Typeface.DEFAULT_BOLD, 20, 0, 20);

                quickButton.setOffsetX(getOffsetX());
                quickButton.setOffsetY(getOffsetY());
                quickButton.draw(canvas, paint);
                stopButton.setOffsetX(getOffsetX());
                stopButton.setOffsetY(getOffsetY());
                stopButton.draw(canvas, paint);

                TextRenderer.drawGravityText(paint, canvas, speedLabel, getX() + 260, getY() + 120,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);
                TextRenderer.drawGravityText(paint, canvas, copyLabel, getX() + 260, getY() + 150,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);
                TextRenderer.drawGravityText(paint, canvas, resultLabel, getX() + 260, getY() + 180,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);
                TextRenderer.drawGravityText(paint, canvas, "" + copyCount, getX() + 355, getY() + 96,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);
                TextRenderer.drawGravityText(paint, canvas, "" + totalMinutes, getX() + 335, getY() + 153,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);
                TextRenderer.drawGravityText(paint, canvas, "" + totalSeconds, getX() + 335, getY() + 184,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);

                // timeStr is refreshed only while the attached timer reports isFinished();
                // otherwise the last value stays, such as "00:00" set when the countdown ended.
                if (copyTask != null && copyTask.isFinished()) {
                    // The format is picked by the largest non-zero unit. Example: 0 h 3 min gives
                    // formatMinSec, and 0 h 0 min 40 s gives formatZeroMinutes; if all are zero,
                    // timeStr keeps its old value.
                    if (copyTask.getHours() > 0) {
                        this.timeStr = copyTask.formatFullSpaced();
                    }
                    if ((copyTask.getHours() == 0) && (copyTask.getMinutes() > 0)) {
                        this.timeStr = copyTask.formatMinSec();
                    }
                    if ((copyTask.getHours() == 0) && (copyTask.getMinutes() == 0) && (copyTask.getSeconds() > 0)) {
                        this.timeStr = copyTask.formatZeroMinutes();
                    }
                }
                if (this.timeStr != null) {
                    TextRenderer.drawOutlinedText(paint, canvas, "" + this.timeStr, getX() + 335, getY() + 123,
                            Typeface.DEFAULT, 16, -65536, -1, 20);
                }
                break;
            case 2:
                TextRenderer.drawGravityText(paint, canvas, speedLabel, getX() + 260, getY() + 120,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);
                TextRenderer.drawGravityText(paint, canvas, copyLabel, getX() + 260, getY() + 150,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);
                TextRenderer.drawGravityText(paint, canvas, resultLabel, getX() + 260, getY() + 180,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);
                TextRenderer.drawGravityText(paint, canvas, "0", getX() + 335, getY() + 96,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);
                TextRenderer.drawGravityText(paint, canvas, "00:00:00", getX() + 335, getY() + 123,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);
                TextRenderer.drawGravityText(paint, canvas, "" + totalMinutes, getX() + 335, getY() + 155,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);
                TextRenderer.drawGravityText(paint, canvas, "" + totalSeconds, getX() + 335, getY() + 183,
                        Typeface.DEFAULT_BOLD, 16, 0, 20);
                BitmapDrawer.drawAligned(canvas, paint, chipBitmap, getX() + 250, getY() + 205, 20);
        }

        // The clip confines the cards to clipRect, and save/restore keep that clip from cutting
        // the page button drawn afterwards.
        if (mode != 0) {
            canvas.save();
            canvas.clipRect(clipRect.getRect());
            int offset = 0;
            for (int i = 0; i < cardViews.size(); i++) {
                CardCopySao card = (CardCopySao) cardViews.get(i);
                card.setX(getX() + 25);
                // Each card's y is the scroll offset plus 100 plus the heights of the cards above
                // it, so cards stack without gaps and move together.
                card.setY(scroller.getOffsetY() + getY() + 100 + offset);
                offset += card.height2;
                card.draw(canvas, paint);
            }
            canvas.restore();
        }

        // The base-class page button set up in init is hidden in mode 1, which matches the touch
        // handlers skipping the base class in that mode.
        if (mode != 1) {
            super.draw(canvas, paint);
        }
    }

    @Override
    public void onCountdownFinished(String identifier) {
        MiscUtil.logInfo(getClass(), "finish ");
        if (identifier.endsWith("copysao")) {
            // The timer is removed from the shared map before the request is sent, so onUpdate
            // cannot reattach a finished timer.
            if (GameData.getInstance().getTimerMap().containsKey("copysao")) {
                ((CountdownTimer) GameData.getInstance().getTimerMap().get("copysao")).stopTimer();
                GameData.getInstance().getTimerMap().remove("copysao");
            }
            GameView.getInstance().sendRequest(new EmptyRequest((short) 1576));
            this.copyTask = null;
            this.timeStr = "00:00";
        }
    }

    @Override
    public void onTimeUpdate(String identifier, int timeValue1, int timeValue2, int timeValue3, int timeValue4) {
    }

    @Override
    public void onHoursText(String hoursText, String minutesText) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.scroller.onScroll(e1, e2, distanceX, distanceY);
        return false;
    }

    @Override
    public void onHoursMinutesText(String hoursText, String minutesText) {
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        if (mode != 1) {
            super.onPress(event);
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.scroller.onFling(e1, e2, velocityX, velocityY);
        return false;
    }

    @Override
    public void onHmsText(String hmsText, String minutesSecondsText) {
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        if (mode != 1) {
            super.onRelease(event, this);
        }
        return false;
    }

    @Override
    public void onMinutesSecondsText(String minutesText, String secondsText) {
    }

    @Override
    public boolean onTap(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        MenuInputNum inputNumMenu;

        switch (this.mode) {
            case 0:
                // The input button opens an 8-digit number page.
                if (inputButton.onTap(x, y)) {
                    inputNumMenu = new MenuInputNum();
                    // The chosen count is applied in onUpdate, which reads GameData.pendingTime.
                    inputNumMenu.setMaxDigits(8);
                    GameView.getInstance().addPage(inputNumMenu);
                } else if (timeButton.onTap(x, y)) {
                    // The time button picks the largest count. In copyInfo.mode 0 each run takes 5
                    // s: stamina 100 and unitCost 6 give 16 runs, 80 s, so 1 min 20 s. unitCost
                    // must be non-zero, or the integer division throws ArithmeticException.
                    if (copyInfo.mode == 0) {
                        scanCount = GameData.getInstance().getPlayer().stamina / copyInfo.unitCost;
                        if (scanCount * 5 >= 60) {
                            minutes = (scanCount * 5) / 60;
                            seconds = (scanCount * 5) % 60;
                        } else {
                            minutes = 0;
                            seconds = scanCount * 5;
                        }
                    } else {
                        // In copyInfo.mode 1 the count is also capped at maxCount - minCount and
                        // each run takes 10 s. Example: maxCount 10, minCount 3 and enough stamina
                        // give 7 runs, 70 s, so 1 min 10 s.
                        if (GameData.getInstance().getPlayer().stamina / copyInfo.unitCost > copyInfo.maxCount - copyInfo.minCount) {
                            scanCount = copyInfo.maxCount - copyInfo.minCount;
                        } else {
                            scanCount = GameData.getInstance().getPlayer().stamina / copyInfo.unitCost;
                        }
                        if (scanCount * 10 >= 60) {
                            minutes = (scanCount * 10) / 60;
                            seconds = (scanCount * 10) % 60;
                        } else {
                            minutes = 0;
                            seconds = scanCount * 10;
                        }
                    }
                    timeText = String.format(getContext2().getString(R.string.xxtx_menucopy2_sao12), minutes, seconds);
                } else if (startButton.onTap(x, y)) {
                    MiscUtil.logInfo(this.getClass(), ">>>>>>>开始扫荡");
                    // Sends whatever scanCount the last time-button or onUpdate calculation left.
                    // Before either has run, this is the initial 1.
                    GameView.getInstance().sendRequest(
                            new IntPairRequest((short) 1570, copyInfo.copyId, scanCount));
                }
                break;
            case 1:
                // The speed-up page gets this page plus copyCount and copyType, so it can act on
                // the current run.
                if (quickButton.onTap(x, y)) {
                    MiscUtil.logInfo(this.getClass(), ">>>>>>>加速扫荡");
                    MenuCopy2SaoQuicky quickyMenu = new MenuCopy2SaoQuicky();
                    quickyMenu.copyView = this;
                    quickyMenu.maxCount = copyCount;
                    quickyMenu.priceMode = this.copyType;
                    GameView.getInstance().addPage(quickyMenu);
                } else if (stopButton.onTap(x, y)) {
                    MiscUtil.logInfo(this.getClass(), ">>>>>>>结束扫荡");
                    // Stopping goes through the confirm dialog; the outcome is handled by
                    // CopySaoDialogListener, not here.
                    showConfirmDialog("您的体力已扣除，是否停止扫荡？");
                }
                break;
            default:
                break;
        }

        if (mode != 1) {
            super.onOutsideTouch(event, this);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public void onTotalSecondsText(String identifier, String timeValue) {
        if (this.copyTask != null) {
            MiscUtil.logInfo(this.getClass(), ">>>>>> isOK" + timeReached);
            MiscUtil.logInfo(this.getClass(), ">>>>>> copyType" + copyType);
            MiscUtil.logInfo(this.getClass(), ">>>>>> timeStr" + timeValue);

            // timeValue must be numeric, or parseInt throws NumberFormatException. A long task
            // (see onUpdate) is ended at the first tick whose value is a multiple of 300 for
            // copyType 0, or 600 for copyType 1. Clearing copyTask makes this fire only once.
            if (copyType == 0 && timeReached && Integer.parseInt(timeValue) % 300 == 0) {
                if (GameData.getInstance().getTimerMap().containsKey("copysao")) {
                    ((CountdownTimer) GameData.getInstance().getTimerMap().get("copysao")).stopTimer();
                    GameData.getInstance().getTimerMap().remove("copysao");
                }
                GameView.getInstance().sendRequest(new EmptyRequest((short) 1576));
                this.copyTask = null;
            } else if (copyType == 1 && timeReached && Integer.parseInt(timeValue) % 600 == 0) {
                if (GameData.getInstance().getTimerMap().containsKey("copysao")) {
                    ((CountdownTimer) GameData.getInstance().getTimerMap().get("copysao")).stopTimer();
                    GameData.getInstance().getTimerMap().remove("copysao");
                }
                GameView.getInstance().sendRequest(new EmptyRequest((short) 1576));
                this.copyTask = null;
            }
        }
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
        // Load and center background image
        backgroundBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.sweepDir + UiResourceNames.sweepBackground, "SUBPAGE_IMG", true, getContext2());
        // The shift binds after the subtraction, so this is (800 - width) / 2; a width of 500
        // gives an x of 150, centring the page on an 800 by 480 area.
        setX(800 - backgroundBitmap.getWidth() >> 1);
        setY(480 - backgroundBitmap.getHeight() >> 1);
        setWidth(backgroundBitmap.getWidth());
        setHeight(backgroundBitmap.getHeight());

        // Load frame and chip resources
        frameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.sweepDir + UiResourceNames.sweepFrame, "SUBPAGE_IMG", true, getContext2());
        chipBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.sweepDir + UiResourceNames.sweepChip, "SUBPAGE_IMG", true, getContext2());

        // Load text resources
        hintText1 = getContext2().getString(R.string.xxtx_menucopy2_sao7);
        hintText2 = getContext2().getString(R.string.xxtx_menucopy2_sao8);
        hintText3 = getContext2().getString(R.string.xxtx_menucopy2_sao9);

        // Text wrapping
        wrappedLines = TextRenderer.wrapText(paint, getContext2().getString(R.string.xxtx_menucopy2_sao10),
                216, 14);

        // Load UI text elements
        titleText = getContext2().getString(R.string.xxtx_menucopy2_sao1);
        subtitleText = getContext2().getString(R.string.xxtx_menucopy2_sao2);
        timeLabel = getContext2().getString(R.string.xxtx_menucopy2_sao3);
        durationLabel = getContext2().getString(R.string.xxtx_menucopy2_sao4);
        copyLabel = getContext2().getString(R.string.xxtx_menucopy2_sao5);
        resultLabel = getContext2().getString(R.string.xxtx_menucopy2_sao6);
        speedLabel = getContext2().getString(R.string.xxtx_menucopy2_sao11);
        timeText = getContext2().getString(R.string.xxtx_menucopy2_sao12);

        // Initialize buttons
        startButton = new SpriteItem();
        startButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.sweepDir + UiResourceNames.sweepStartButton, "SUBPAGE_IMG", true, getContext2()));
        // Buttons are fixed relative to the page origin; start and quick share one spot but are
        // drawn in different modes.
        startButton.setBaseX(getX() + 340);
        startButton.setBaseY(getY() + 200);

        quickButton = new SpriteItem();
        quickButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.sweepDir + UiResourceNames.sweepQuickButton, "SUBPAGE_IMG", true, getContext2()));
        quickButton.setBaseX(getX() + 340);
        quickButton.setBaseY(getY() + 200);

        inputButton = new SpriteItem();
        inputButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.inputDir + UiResourceNames.inputButton, "SUBPAGE_IMG", true, getContext2()));
        inputButton.setBaseX(getX() + 340);
        inputButton.setBaseY(getY() + 91);

        timeButton = new SpriteItem();
        timeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.sweepDir + UiResourceNames.sweepTimeButton, "SUBPAGE_IMG", true, getContext2()));
        timeButton.setBaseX(getX() + 345 + 80);
        timeButton.setBaseY(getY() + 90);

        stopButton = new SpriteItem();
        stopButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.sweepDir + UiResourceNames.sweepStopButton, "SUBPAGE_IMG", true, getContext2()));
        stopButton.setBaseX(getX() + 360);
        stopButton.setBaseY(getY() + 315);

        // In mode 0 the shown duration starts as one run: 5 s when copyInfo.mode is 0, 10 s when
        // it is 1, matching the per-run times used elsewhere.
        if (mode == 0) {
            seconds = 5 + copyInfo.mode * 5;
        }
        // minutes keeps its current value here, which is 0 unless it was set earlier.
        timeText = String.format(getContext2().getString(R.string.xxtx_menucopy2_sao12), minutes, seconds);

        // Initialize card container
        cardViews = new Vector();

        // Initialize clip rectangle
        clipRect = new SyRectF(getX() + 15, getY() + 99, getX() + 235, getY() + 340);

        // Initialize scroller
        scroller = new ScrollController();
        scroller.setFlingSpeed(scrollSpeed);
        scroller.setContentArea(clipRect);

        // Registers the base-class page button with its normal and pressed images; super.draw and
        // the base touch calls depend on this.
        super.init(true, false,
                UiResourceNames.commonDir + UiResourceNames.pageButtonNormal,
                UiResourceNames.commonDir + UiResourceNames.pageButtonPressed,
                456, 7);
    }

    @Override
    public void onUpdate() {
        scroller.updateOffset();
        switch (this.mode) {
            case 0:
                // A pending count from 1 up to the affordable maximum is used as given, still
                // capped at maxCount - minCount in copyInfo.mode 1. A count of 0 or less is
                // ignored, so 0 means nothing pending.
                if (GameData.getInstance().pendingCount > 0L && GameData.getInstance().pendingCount <= GameData.getInstance().getPlayer().stamina / copyInfo.unitCost) {
                    if (copyInfo.mode == 0) {
                        scanCount = (int) GameData.getInstance().pendingCount;
                        if (scanCount * 5 >= 60) {
                            minutes = (scanCount * 5) / 60;
                            seconds = (scanCount * 5) % 60;
                        } else {
                            minutes = 0;
                            seconds = scanCount * 5;
                        }
                    } else {
                        if (GameData.getInstance().pendingCount > copyInfo.maxCount - copyInfo.minCount) {
                            scanCount = copyInfo.maxCount - copyInfo.minCount;
                        } else {
                            scanCount = (int) GameData.getInstance().pendingCount;
                        }
                        if (scanCount * 10 >= 60) {
                            minutes = (scanCount * 10) / 60;
                            seconds = (scanCount * 10) % 60;
                        } else {
                            minutes = 0;
                            seconds = scanCount * 10;
                        }
                    }
                    // Resetting pendingCount to 0 makes the chosen count apply only once instead
                    // of on every tick.
                    GameData.getInstance().pendingCount = 0L;
                    timeText = String.format(getContext2().getString(R.string.xxtx_menucopy2_sao12), minutes, seconds);
                } else if (GameData.getInstance().pendingCount > GameData.getInstance().getPlayer().stamina / copyInfo.unitCost) {
                    GameData.getInstance().pendingCount = 0L;
                    if (copyInfo.mode == 0) {
                        scanCount = GameData.getInstance().getPlayer().stamina / copyInfo.unitCost;
                        if (scanCount * 5 >= 60) {
                            minutes = (scanCount * 5) / 60;
                            seconds = (scanCount * 5) % 60;
                        } else {
                            minutes = 0;
                            seconds = scanCount * 5;
                        }
                    } else {
                        if (GameData.getInstance().getPlayer().stamina / copyInfo.unitCost > copyInfo.maxCount - copyInfo.minCount) {
                            scanCount = copyInfo.maxCount - copyInfo.minCount;
                        } else {
                            scanCount = GameData.getInstance().getPlayer().stamina / copyInfo.unitCost;
                        }
                        if (scanCount * 10 >= 60) {
                            minutes = (scanCount * 10) / 60;
                            seconds = (scanCount * 10) % 60;
                        } else {
                            minutes = 0;
                            seconds = scanCount * 10;
                        }
                    }
                    timeText = String.format(getContext2().getString(R.string.xxtx_menucopy2_sao12), minutes, seconds);
                }
                break;
            default:
                break;
        }
        // Attaches only when no task is held and the shared map has a "copysao" timer reporting
        // isFinished(). Setting the listener sends later callbacks here, and copyTask stops a
        // second attach.
        if (copyTask == null && GameData.getInstance().getTimerMap().containsKey("copysao")) {
            if (((CountdownTimer) GameData.getInstance().getTimerMap().get("copysao")).isFinished()) {
                copyTask = (CountdownTimer) GameData.getInstance().getTimerMap().get("copysao");
                copyTask.setListener(this);
                MiscUtil.logInfo(this.getClass(), ">>>>> second " + copyTask.getInitialSeconds());
                // Example: copyType 0 with 900 initial seconds sets timeReached; 300 does not,
                // because the check is strictly greater. copyType 1 uses 600.
                if (copyType == 0) {
                    if (copyTask.getInitialSeconds() > 300) {
                        timeReached = true;
                    } else {
                        timeReached = false;
                    }
                } else {
                    if (copyTask.getInitialSeconds() > 600) {
                        timeReached = true;
                    } else {
                        timeReached = false;
                    }
                }
            }
        }
        // Cards are rebuilt during update, not during drawing, and the flag is cleared first so
        // one request gives one rebuild.
        if (needRefresh) {
            needRefresh = false;
            refreshCards();
        }
    }

    @Override
    public void onDestroy() {
    }
}
