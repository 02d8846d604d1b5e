/*
 * Opens a 3 by 4 keypad over the screen for entering a whole number. onShow sets
 * GameData.pendingCount to -1 and fills the entry with defaultValue. onTap edits the digit buffer,
 * and the confirm button parses it into pendingCount, sets inputDone and closes the page. A tap
 * outside the panel sets pendingCount to 0, and onDestroy sets inputDone as well, so a caller
 * waiting on inputDone reads -1, 0 or the entered value.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuInputNum extends SubViewInterface {

    /** Panel rectangle. */
    private SyRectF panelRect;
    /** Maximum digits allowed; 0 means unlimited. */
    private int maxDigits;
    /** Default value shown when opened. */
    private int defaultValue = 1;
    /** Text entered so far. */
    private StringBuffer inputBuffer;
    /** Image of the confirm button. */
    private Bitmap keypadBackground;
    /** Array of the 12 number-key sprites. */
    private SpriteItem[] digitButtons;
    /** Resource names for the 12 key slots (1-9, 0, an empty slot and backspace). */
    private String[] keyLabels = {
            UiResourceNames.num1, UiResourceNames.num2, UiResourceNames.num3,
            UiResourceNames.num4, UiResourceNames.num5, UiResourceNames.num6,
            UiResourceNames.num7, UiResourceNames.num8, UiResourceNames.num9,
            UiResourceNames.num0, null, UiResourceNames.numX
    };
    /** Sprite for the confirm button. */
    private SpriteItem confirmButton;
    /** Digit display area. */
    private SyRectF displayRect;

    /**
     * Checked against the buffer before each append; 0 leaves only the 18-digit cap.
     */
    public void setMaxDigits(int max) {
        maxDigits = max;
    }

    /**
     * Must be called before each showing: onShow seeds the buffer from this value, and the first
     * key press on an untouched entry sets it back to 0.
     */
    public void setDefaultValue(int value) {
        defaultValue = value;
    }

    @Override
    public void onShow() {
        // Reset the entered number
        GameData.getInstance().pendingCount = -1;

        panelRect = new SyRectF(200, 40, 600, 440);
        setInitialized(true);
        setX(200);
        setY(40);
        setWidth(400);
        setHeight(400);

        // Initialize the input buffer with the default value
        inputBuffer = new StringBuffer();
        inputBuffer.append(defaultValue);

        // Create the 12 number-key sprites, 3 columns x 4 rows
        digitButtons = new SpriteItem[12];
        // The row advances at indexes 3, 6 and 9, and slot 10 only moves the column, so the bottom
        // row reads 0, gap, backspace. Keys step by their own width plus 48 px; with 60 px images,
        // column 2 sits at getX() + 80 + 216.
        int row = 0, col = 0;
        for (int i = 0; i < digitButtons.length; i++) {
            if (i > 2 && i % 3 == 0) {
                row++;
                col = 0;
            }
            if (i == 10) {
                // Slot 10 stays empty
                col++;
                continue;
            }
            digitButtons[i] = new SpriteItem();
            Bitmap bmp = BitmapDrawer.getCachedBitmap(UiResourceNames.numFolder
                    + keyLabels[i], "SUBPAGE_IMG", true, getContext2());
            digitButtons[i].setBitmap(bmp);
            digitButtons[i].setBaseX(getX() + 80 + (bmp.getWidth() + 48) * col);
            digitButtons[i].setBaseY(getY() + 120 + (bmp.getHeight() + 20) * row);
            col++;
        }

        // Set up display rectangle for showing entered digits
        displayRect = new SyRectF();
        // Spans the panel minus 50 px on each side, from getY() + 50 to getY() + 100; the number
        // is drawn right-aligned 10 px inside its right edge.
        displayRect.set(getX() + 50, getY() + 50, getX() + getWidth() - 50,
                getY() + 100);

        // Load confirm button
        keypadBackground = BitmapDrawer.getCachedBitmap(
                UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQueding,
                "SUBPAGE_IMG", true, getContext2());
        confirmButton = new SpriteItem();
        confirmButton.setBitmap(keypadBackground);
        // Given in absolute screen coordinates, unlike the keys, which are offset from getX() and
        // getY().
        confirmButton.setBaseX(400);
        confirmButton.setBaseY(390);
        confirmButton.setAlign(1);

        super.setBounds(new SyRectF(0, 0, 800, 480));
        super.init(false, true, null, null, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw semi-transparent dark background panel
        paint.setColor(-16777216);
        paint.setAlpha(200);
        canvas.drawRoundRect(panelRect.getRect(), 10, 10, paint);
        // Reset once onShow has marked the page initialized, so the dark panel color and alpha 200
        // do not carry into the display box below.
        if (isInitialized()) paint.reset();

        // Draw digit display area (filled rect with white border)
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAlpha(100);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(displayRect.getRect(), 6, 6, paint);
        paint.setColor(-1);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(displayRect.getRect(), 6, 6, paint);
        if (isInitialized()) paint.reset();

        // Draw number-key sprites
        for (int i = 0; i < digitButtons.length; i++) {
            if (digitButtons[i] != null) {
                digitButtons[i].draw(canvas, paint);
            }
        }

        // Draw the entered number text (right-aligned in display area)
        TextRenderer.drawGravityText(paint, canvas, inputBuffer.toString(),
                getX() + getWidth() - 60, getY() + 60,
                Typeface.DEFAULT_BOLD, 28, -1, 24);

        // Confirm button
        confirmButton.draw(canvas, paint);
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        super.onPress(e);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        super.onRelease(e, this);
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        // Check each number-key sprite
        for (int i = 0; i < digitButtons.length; i++) {
            if (digitButtons[i] == null) continue;
            if (digitButtons[i].onPress(e.getX(), e.getY())) {
                // A lone "0" or the untouched default value is cleared first
                if (inputBuffer.length() > 0) {
                    if (inputBuffer.toString().equals("0")) {
                        inputBuffer.deleteCharAt(0);
                    } else if (defaultValue != 0 && inputBuffer.toString().equals("" + defaultValue)) {
                        inputBuffer.setLength(0);
                        defaultValue = 0;
                    }
                }
                // Backspace (key index 11)
                if (i == 11) {
                    if (inputBuffer.length() > 1) {
                        inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    } else {
                        inputBuffer.replace(0, 1, "0");
                    }
                }
                // Max digit limit
                if ((maxDigits == 0 || inputBuffer.length() < maxDigits) &&
                        inputBuffer.length() < 18) {
                    if (i < 9) {
                        inputBuffer.append(i + 1);
                    } else if (i == 9) {
                        inputBuffer.append(0);
                    }
                }
                return false;
            }
        }

        // Check confirm button
        if (confirmButton.onPress(e.getX(), e.getY())) {
            // The value is stored before inputDone is raised and the page closes, so a reader that
            // sees inputDone already finds the result.
            GameData.getInstance().pendingCount = Long.parseLong(inputBuffer.toString());
            MiscUtil.logInfo(getClass(), "getInPutNum " + GameData.getInstance().pendingCount);
            GameData.getInstance().inputDone = true;
            GameView.getInstance().closePage(this);
        } else if (!panelRect.contains(e.getX(), e.getY())) {
            // Tapped outside the panel: clear the result
            GameData.getInstance().pendingCount = 0;
            super.onOutsideTouch(e, this);
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onDestroy() {
        // Also raised here, so closing by any route, including an outside tap, ends the caller's
        // wait.
        GameData.getInstance().inputDone = true;
    }
}
