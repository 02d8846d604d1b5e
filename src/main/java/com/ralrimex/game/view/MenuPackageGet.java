/*
 * Shows the rewards held in GameData as a row of reward cards on a translucent rounded panel at
 * 275,140 sized 250x200, under a title taken from a string resource. onShow builds the panel, the
 * title and one card per reward, so it has to run before any draw or tap. Taps inside the panel
 * are offered to the cards in order, and taps outside go to the base class outside-touch handling.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * 宝箱
 */
public class MenuPackageGet extends SubViewInterface {

    /**
     * Menu that shows GameData's reward items as cards on a dark rounded panel.
     */
    SyRectF touchRect;

    private int originX;
    private int originY;

    private int rewardCount;
    private Vector rewardViews;

    private SyRectF backgroundRect;

    private String titleText;

    @Override
    public void onDraw(Canvas canvas) {
        // background
        paint.setAlpha(220);
        // Alpha 220 gives a mostly opaque rounded panel with corner radius 10, and the reset keeps
        // that alpha from affecting the title and cards.
        canvas.drawRoundRect(backgroundRect.getRect(), 10, 10, paint);
        paint.reset();

        // The title sits at 337,168 because the page origin is 275,140.
        TextRenderer.drawGravityText(paint, canvas, titleText, getX() + 62, getY() + 28, Typeface.DEFAULT, 24, Color.WHITE, 20);

        for (int i = 0; i < rewardViews.size(); i++) {
            ((CardConvoyReward) (rewardViews.get(i))).draw(canvas, paint);
        }

    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        // Press and release are forwarded to the base class; this page adds no handling of its
        // own.
        super.onPress(event);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        super.onRelease(event, this);
        return false;

    }

    @Override
    public boolean onTap(MotionEvent event) {
        // The first card that accepts the tap ends the search. A tap inside the panel never
        // reaches onOutsideTouch, even when no card accepts it.
        if (backgroundRect.contains(event.getX(), event.getY())) {
            for (int i = 0; i < rewardViews.size(); i++) {
                if (((CardConvoyReward) (rewardViews.get(i))).onTouch(event)) {
                    MiscUtil.logInfo(getClass(), "---------- " + i);
                    return false;
                }
            }
            return false;
        }
        super.onOutsideTouch(event, this);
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
    public void onUpdate() {

    }

    @Override
    public void onShow() {
        // 构造宝箱背景
        backgroundRect = new SyRectF(275, 140, 525, 340);

        this.setInitialized(true);
        // The page origin equals the panel's top-left corner, and card positions are computed from
        // it.
        originX = 275;
        originY = 140;
        this.setX(originX);
        this.setY(originY);

        // A null reward list leaves the count at 0, so the page shows an empty panel.
        rewardCount = 0;
        if (GameData.getInstance().getRewardItems() != null) {
            rewardCount = GameData.getInstance().getRewardItems().size();
        }

        rewardViews = new Vector();

        MiscUtil.logInfo(this.getClass(), "size is=====" + rewardCount);
        // 构造宝箱内奖品
        for (int i = 0; i < rewardCount; i++) {
            com.ralrimex.game.model.GameData data = (com.ralrimex.game.model.GameData) (GameData.getInstance().getRewardItems().get(i));
            CardConvoyReward view = new CardConvoyReward();
            view.setContext(this.getContext2());
            view.item = data;
            // Cards sit 60 pixels apart, starting 10 pixels in and 100 pixels down. For example,
            // the third card (i = 2) lands at x 405, y 240.
            view.setX(this.getX() + (10 + i * 60));
            view.setY(this.getY() + 100);
            view.initView();
            rewardViews.add(view);
        }

        titleText = this.getContext2().getResources().getString(R.string.xxtx_menu_package_box);

        touchRect = new SyRectF();
        // Bounds cover the full 800x480 screen, while tap routing is still decided by the panel
        // rectangle in onTap.
        super.setBounds(new SyRectF(0, 0, 800, 480));
        super.init(false, true, null, null, 0, 0);
    }

    @Override
    public void onDestroy() {
    }

}
