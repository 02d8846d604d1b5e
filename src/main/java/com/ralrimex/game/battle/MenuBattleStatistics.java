/*
 * Draws a translucent modal panel of battle totals: a header row for damage, healing and support,
 * then one row per battle player with name, damage, heal and guard totals. onShow fixes the panel
 * at 200,240 and makes the whole 800×480 screen its bounds, so taps anywhere reach it, and a tap
 * outside the 400×200 panel triggers onOutsideTouch. When the parent is a Battle, onDestroy asks
 * it to refresh its buttons and turns its auto mode off.
 */
package com.ralrimex.game.battle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuBattleStatistics extends SubViewInterface {

    public SubViewInterface parentView;

    private SyRectF bounds2;

    @Override
    public void onDraw(Canvas canvas) {
        // Alpha 100 of 255 makes the rounded background translucent.
        paint.setAlpha(100);
        canvas.drawRoundRect(bounds2.getRect(), 10, 10, paint);
        // The paint is reset only when isInitialized() is true, and onShow clears that flag when
        // the parent is a Battle.
        if (isInitialized()) {
            paint.reset();
        }
        TextRenderer.drawGravityText(paint, canvas, "伤害", getX() + 120, getY() + 30, Typeface.DEFAULT_BOLD, 0, Color.WHITE, 36);
        TextRenderer.drawGravityText(paint, canvas, "治疗", getX() + 200, getY() + 30, Typeface.DEFAULT_BOLD, 0, Color.WHITE, 36);
        TextRenderer.drawGravityText(paint, canvas, "援护", getX() + 280, getY() + 30, Typeface.DEFAULT_BOLD, 0, Color.WHITE, 36);
        // The battle player list is read from GameData on every frame, so the rows follow changes
        // in the totals and player count.
        for (int i = 0; i < GameData.getInstance().getBattlePlayers().size(); i++) {
            Player player = (Player) GameData.getInstance().getBattlePlayers().get(i);
            // Rows are 18 pixels apart starting at y + 65, so the third player (i = 2) is drawn at
            // y + 101.
            TextRenderer.drawGravityText(paint, canvas, player.playerName, this.getX() + 40, this.getY() + 50 + (18 * i) + 15, Typeface.DEFAULT_BOLD, 0, 0xFF00FFFF, 36);
            // Damage is shown negated, so a stored total of -120 appears as 120.
            TextRenderer.drawGravityText(paint, canvas, -player.damageTotal + "", this.getX() + 120, this.getY() + 50 + (18 * i) + 15, Typeface.DEFAULT_BOLD, 0, 0xFF00FFFF, 36);
            TextRenderer.drawGravityText(paint, canvas, player.healTotal + "", this.getX() + 200, this.getY() + 50 + (18 * i) + 15, Typeface.DEFAULT_BOLD, 0, 0xFF00FFFF, 36);
            TextRenderer.drawGravityText(paint, canvas, player.guardTotal + "", this.getX() + 280, this.getY() + 50 + (18 * i) + 15, Typeface.DEFAULT_BOLD, 0, 0xFF00FFFF, 36);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        super.onPress(e);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        super.onRelease(e, this);
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        // bounds2 is in screen coordinates, matching setX/setY, so the raw touch point is tested
        // directly.
        if (!bounds2.contains(e.getX(), e.getY())) {
            super.onOutsideTouch(e, this);
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onShow() {
        this.bounds2 = new SyRectF(200, 240, 600, 440);
        setModal(true);
        this.setX(200);
        this.setY(240);
        if (this.parentView != null && this.parentView instanceof Battle) {
            this.setInitialized(false);
        }
        // Whole-screen bounds make the view receive every touch, which the outside-tap check
        // needs.
        super.setBounds(new SyRectF(0, 0, 800, 480));
        super.init(false, true, null, null, 0, 0);

    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onDestroy() {
        // Leaving the panel stops the parent battle's auto mode and has it redraw its buttons.
        if (this.parentView instanceof Battle) {
            ((Battle) (this.parentView)).needsButtonRefresh = true;
            ((Battle) (this.parentView)).isAutoMode = false;
        }
    }

}
