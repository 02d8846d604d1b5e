/*
 * Shows a small popup with a daily gang reward: one fixed notice line and three labelled values,
 * yesterday's contribution, the current gang level and the silver gained. Callers set these from
 * outside through the public fields, and onDraw reads them each frame. onShow centres the popup
 * and builds the text panel and confirm button. Tapping that button only closes the page, and
 * every other gesture is ignored.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * All drawn state is created in onShow, so onShow must run before onDraw or onTap.
 */
public class MenuGangBoon extends SubViewInterface {
    private Bitmap backgroundImage;
    private Bitmap headerImage;
    private SpriteItem claimButton;
    private SyRectF textRect;
    /**
     * Drawn as they stand; they are zero until a caller assigns them.
     */
    public int lastDayContribution;
    public int gangLevel;
    public int silverGained;

    @Override
    public void onDraw(Canvas canvas) {
        BitmapDrawer.drawAligned(canvas, paint, backgroundImage, getX(), getY(), 20);
        BitmapDrawer.drawAligned(canvas, paint, headerImage, getX()
                + (backgroundImage.getWidth() >> 1), getY() + 4, 17);
        // Fills the text panel rectangle with a solid colour first, then resets the paint so that
        // the text drawn next starts from defaults.
        paint.setColor(-1914731);
        canvas.drawRect(this.textRect.getRect(), paint);
        paint.reset();
        // The notice says the reward can be claimed only once a day; the three lines below it step
        // down 30 pixels each, starting 82 pixels from the top.
        TextRenderer
                .drawGravityText(paint, canvas, "每日只能领奖一次", getX() + 95, getY() + 45,
                        Typeface.DEFAULT, 18, 0, 20);
        TextRenderer.drawGravityText(paint, canvas, "昨日帮贡: "
                + this.lastDayContribution, getX() + 60, getY() + 82,
                Typeface.DEFAULT, 16, 0, 20);
        TextRenderer.drawGravityText(paint, canvas, "当前帮会等级: "
                + this.gangLevel, getX() + 60, getY() + 112, Typeface.DEFAULT, 16, 0,
                20);
        TextRenderer.drawGravityText(paint, canvas, "获得银两: "
                + this.silverGained, getX() + 60, getY() + 142, Typeface.DEFAULT, 16,
                0, 20);
        this.claimButton.draw(canvas, paint);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTap(MotionEvent event) {
        // The confirm button closes the popup and sends nothing; it does no claiming of its own.
        if (this.claimButton.onTap(event.getX(), event.getY())) {
            GameView.getInstance().closePage(this);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onShow() {
        setTouchBlocked(true);
        this.backgroundImage = BitmapDrawer.getCachedBitmap(
                UiResourceNames.POPUP_PATH + UiResourceNames.POPUP_SMALL_BG,
                "SUBPAGE_IMG", true, getContext2());
        this.headerImage = BitmapDrawer.getCachedBitmap(
                UiResourceNames.TITLE_PATH + UiResourceNames.GANG_BOON_TITLE,
                "SUBPAGE_IMG", true, getContext2());
        // Centres the popup on an 800 by 480 layout; a 336-pixel-wide background gives x = (800 -
        // 336) >> 1 = 232.
        setX((800 - this.backgroundImage.getWidth()) >> 1);
        setY((480 - this.backgroundImage.getHeight()) >> 1);
        setWidth(this.backgroundImage.getWidth());
        setHeight(this.backgroundImage.getHeight());
        // The text panel is 280 by 125 pixels, placed 28 pixels in and 70 pixels down from the
        // popup's top-left corner.
        this.textRect = new SyRectF(getX() + 28, getY() + 70, getX() + 308, getY() + 195);
        this.claimButton = new SpriteItem();
        this.claimButton.setBitmap(BitmapDrawer.getCachedBitmap(
                UiResourceNames.BUTTON_PATH + UiResourceNames.CONFIRM_BUTTON,
                "SUBPAGE_IMG", true, getContext2()));
        // The confirm button sits 205 pixels down, below the text panel.
        this.claimButton.setBaseX(getX() + 125);
        this.claimButton.setBaseY(getY() + 205);
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onDestroy() {
    }
}
