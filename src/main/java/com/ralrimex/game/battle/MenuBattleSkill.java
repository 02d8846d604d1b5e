/*
 * Shows the player's usable skills as a vertically scrolling list of cards inside a battle
 * sub-view. onShow loads the bitmaps, sizes and places the panel from the background bitmap,
 * builds one CardBattleSkill per available skill whose type is not 1, and sets up a clip rectangle
 * and ScrollController sized for five visible rows. onDraw places every card again each frame from
 * the scroller offset, touch callbacks are passed on to every card, and onUpdate moves the scroll
 * forward. onShow must run before any drawing or input, since it creates the skills list, scroller
 * and clip rectangle that the other methods read.
 */
package com.ralrimex.game.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;

import java.util.Vector;

public class MenuBattleSkill extends SubViewInterface {

    private Bitmap titleBitmap;
    private Bitmap subtitleBitmap;
    private Bitmap labelBitmap;

    public Battle battle;
    private SyRectF clipRect;
    private Vector skills;
    private int scrollSpeed = 30;
    private SpriteItem footerIcon;
    private ScrollController scroller;

    @Override
    public void onDraw(Canvas canvas) {
        BitmapDrawer.drawAligned(canvas, paint, titleBitmap, getX(), getY(), 20);
        // The label and subtitle are centred on the background's horizontal midpoint, found as its
        // width shifted right by one.
        BitmapDrawer.drawAligned(canvas, paint, labelBitmap, getX() + (titleBitmap.getWidth() >> 1), getY() + 6, 17);
        BitmapDrawer.drawAligned(canvas, paint, subtitleBitmap, getX() + 1 + (titleBitmap.getWidth() >> 1), getY() + 49, 17);
        // save and restore keep the clip to the card loop only, so super.draw, which draws after
        // it, is not clipped.
        canvas.save();
        canvas.clipRect(clipRect.getRect());
        for (int i = 0; i < skills.size(); i++) {
            CardBattleSkill cardSkill = (CardBattleSkill) skills.get(i);
            cardSkill.setX(getX() + 34);
            // Each row is rowHeight + 6 pixels below the one before, starting 58 pixels under the
            // panel top and moved by the scroll offset; with getOffsetY 50, card 2 sits at offset
            // + y + 58 + 112.
            cardSkill.setY(scroller.getOffsetY() + getY() + 58 + (cardSkill.getOffsetY() + 6) * i);
            cardSkill.drawSkill(canvas, paint);
        }
        canvas.restore();
        super.draw(canvas, paint);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Scroll gestures only move the scroller; cards take up the new offset on the next onDraw.
        scroller.onFling(e1, e2, velocityX, velocityY);
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        for (int i = 0, c = skills.size(); i < c; i++) {
            ((CardBattleSkill) skills.get(i)).onTouchDown(e);
        }
        super.onPress(e);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        scroller.onScroll(e1, e2, distanceX, distanceY);
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        for (int i = 0, c = skills.size(); i < c; i++) {
            ((CardBattleSkill) skills.get(i)).onTouchUp(e);
        }
        // Resets the shared cursor of the GameView singleton after every release, whichever card
        // was hit.
        GameView.getInstance().getCursor().reset();
        super.onRelease(e, this);
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        for (int i = 0, c = skills.size(); i < c; i++) {
            ((CardBattleSkill) skills.get(i)).handleSkillClick(e);
        }
        super.onOutsideTouch(e, this);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press ends card presses the same way a normal release does.
        for (int i = 0, c = skills.size(); i < c; i++) {
            ((CardBattleSkill) skills.get(i)).onTouchUp(e);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // A press held long enough to be shown cancels pending card touches rather than keeping
        // them.
        for (int i = 0, c = skills.size(); i < c; i++) {
            ((CardBattleSkill) skills.get(i)).onTouchCancel(e);
        }
    }

    @Override
    public void onShow() {
        this.titleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground, "SUBPAGE_IMG", true, getContext2());
        this.subtitleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.menukongfuBottomPrefix, "SUBPAGE_IMG", true, getContext2());
        this.labelBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.menukongfuFontLp, "SUBPAGE_IMG", true, getContext2());
        // Shift binds looser than addition, so this evaluates to (800 - width) >> 1; a
        // 400-pixel-wide background gives x = 200.
        this.setX(200 + (600 - titleBitmap.getWidth()) >> 1);
        // Centres the panel vertically on a 480-pixel-high screen.
        this.setY((480 - titleBitmap.getHeight()) >> 1);
        this.setWidth(titleBitmap.getWidth());
        this.setHeight(titleBitmap.getHeight());
        this.skills = new Vector();

        Vector rewards = GameData.getInstance().getSkillList();
        for (int i = 0; i < rewards.size(); i++) {
            ItemIcon item = (ItemIcon) rewards.get(i);
            // Only skills that are available and whose type is not 1 become cards, in the list's
            // order.
            if (item.available && item.type != 1) {
                CardBattleSkill cardSkill = new CardBattleSkill();
                cardSkill.skill = item;
                cardSkill.battle = this;
                cardSkill.setContext(getContext2());
                cardSkill.loadSkillImage();
                this.skills.add(cardSkill);
            }
        }

        // Row height comes from the first card and is taken as the same for all; with no skills it
        // falls back to 0.
        int centerInfoPopupY = skills.size() > 0 ? ((CardBattleSkill) skills.firstElement()).getOffsetY() : 0;
        // The clip window is 324 pixels wide and five rows tall; with row height 50 it is 5 × 56 =
        // 280 pixels high.
        clipRect = new SyRectF(getX() + 34, getY() + 58, getX() + 358,
                getY() + 58 + (centerInfoPopupY + 6) * 5);
        scroller = new ScrollController();
        scroller.setFlingSpeed(scrollSpeed);
        scroller.setContentArea(clipRect);
        // five cards are visible at once; the rest is scrolled
        scroller.setMoveRange(20 + (centerInfoPopupY + 6) * (skills.size() - 5));

        footerIcon = new SpriteItem();
        footerIcon.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder19 + UiResourceNames.menukongfuButtonSc, "SUBPAGE_IMG", true, getContext2()));
        footerIcon.setBaseX(getX() + (titleBitmap.getWidth() >> 1));
        footerIcon.setBaseY(getY() + 429);
        footerIcon.setAlign(1);
        super.init(true, false,
                UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1,
                UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2,
                319, 7);
    }

    @Override
    public void onUpdate() {
        // The scroll offset is moved forward before the cards are updated, and every card gets
        // release on each update.
        scroller.updateOffset();
        for (int i = 0; i < skills.size(); i++) {
            ((CardBattleSkill) skills.get(i)).release();
        }
    }

    @Override
    public void onDestroy() {
        // Closing the menu clears the battle's wait-for-input flag and asks it to rebuild its
        // buttons.
        battle.isWaitingInput = false;
        battle.needsButtonRefresh = true;
    }
}
