/*
 * Shows a centred reward popup. onShow sizes and places it from its background bitmap, then builds
 * the buttons and the clip rectangle. onUpdate rebuilds the reward cards and the five summary
 * strings only on the tick after a caller raises needsRefresh. onDraw paints the strings, then the
 * cards inside the clip rectangle shifted by the scroller's offset, then the buttons. Touch down,
 * up and tap reach the cards only when the point lies in the clip rectangle, while scroll and
 * fling go to the scroller. onShow has to run first, since it creates the card vector, buttons and
 * clip area that the other methods read.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.HeartbeatRequest3;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Popup listing the rewards for a mission loop, with cost and reward totals and a confirm and a
 * back button. Callers set the public counts and rewards, then raise needsRefresh; the texts and
 * cards are rebuilt only when onUpdate sees that flag.
 */
public class MenuMissionLoopGet extends SubViewInterface {
    private SpriteItem backButton;
    /**
     * Gold price of the confirm action: onTap compares it with the player's gold plus bonusGold,
     * and onUpdate prints it into goldText.
     */
    public int goldCost;
    private String goldText;
    private Vector cards;
    /**
     * Callers raise this after changing the public counts or rewards; onUpdate clears it before
     * rebuilding, so each raise causes one rebuild.
     */
    public boolean needsRefresh;
    public int qihaiCount;
    private String qihaiText;
    private SyRectF clipArea;
    private Bitmap background;
    private SpriteItem rechargeButton;
    private ScrollController scroller;
    public int silverCost;
    private String silverText;
    private String loopText;
    public int loopCount;
    /**
     * Passed to the scroller as its fling speed each time buildCards creates a new one.
     */
    private int scrollStep = 30;
    public int expCount;
    private String expText;
    /**
     * Read only in buildCards; each element is cast to the model GameData class, not the imported
     * com.ralrimex.game.GameData singleton, and wrapped in one CardReward.
     */
    public Vector rewards;

    /**
     * Replaces the cards with one CardReward per reward, then builds a new ScrollController, so
     * the previous scroller's state is dropped; clipArea from onShow must already exist.
     */
    private void buildCards() {
        if (cards != null) cards.clear();
        int i, c = this.rewards.size() > 0 ? this.rewards.size() : 0;
        for (i = 0; i < c; i++) {
            com.ralrimex.game.model.GameData rewardItem = (com.ralrimex.game.model.GameData) this.rewards.get(i);
            CardReward card = new CardReward();
            card.item = rewardItem;
            card.setContext(getContext2());
            card.init();
            cards.add(card);
        }
        this.scroller = new ScrollController();
        this.scroller.setFlingSpeed(this.scrollStep);
        this.scroller.setContentArea(this.clipArea);
        int total = this.cards.size();
        // Four cards fit without scrolling; each extra card adds 70 px of range, plus a 20 px
        // margin. For example, 6 rewards give (6 - 4) * 70 + 20 = 160, while 4 or fewer give 0.
        if (total > 4) this.scroller.setMoveRange((total - 4) * 70 + 20);
        else this.scroller.setMoveRange(0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int i;
        BitmapDrawer.drawAligned(canvas, this.paint, this.background, getPosX(), getPosY(), 20);
        TextRenderer.drawGravityText(this.paint, canvas, this.loopText, getPosX() + 34, getPosY() + 108, null, 0, 0, 36);
        TextRenderer.drawGravityText(this.paint, canvas, this.goldText, getPosX() + 184, getPosY() + 108, null, 0, 0, 36);
        TextRenderer.drawGravityText(this.paint, canvas, this.qihaiText, getPosX() + 34, getPosY() + 138, null, 0, 0, 36);
        TextRenderer.drawGravityText(this.paint, canvas, this.silverText, getPosX() + 184, getPosY() + 138, null, 0, 0, 36);
        TextRenderer.drawGravityText(this.paint, canvas, this.expText, getPosX() + 34, getPosY() + 168, null, 0, 0, 36);
        canvas.save();
        // The clip keeps scrolled cards from painting outside the list area; restore drops it
        // before the buttons are drawn.
        canvas.clipRect(this.clipArea.getRect());
        for (i = 0; i < this.cards.size(); i++) {
            CardReward card = (CardReward) this.cards.get(i);
            card.setX(getPosX() + 34);
            // Rows start 175 px below the popup top and are spaced by the card's own offsetY plus
            // 6. With 20 px offsets, card 2 sits at posY + 175 + scroll offset + 52.
            card.setY((getPosY() + 140 + 35) + this.scroller.getOffsetY() + ((card.getOffsetY() + 6) * i));
            card.draw(canvas, this.paint);
        }
        canvas.restore();
        this.rechargeButton.draw(canvas, this.paint);
        this.backButton.draw(canvas, this.paint);
        super.draw(canvas, this.paint);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.scroller.onScroll(e1, e2, distanceX, distanceY);
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        int total = this.cards.size();
        if (this.clipArea.contains(e.getX(), e.getY())) {
            for (int i = 0; i < total; i++) {
                ((CardReward) this.cards.get(i)).onTouchDown(e);
            }
        }
        super.onPress(e);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.scroller.onFling(e1, e2, velocityX, velocityY);
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        int total = this.cards.size();
        if (this.clipArea.contains(e.getX(), e.getY())) {
            for (int i = 0; i < total; i++) {
                ((CardReward) this.cards.get(i)).onTouchUp(e);
            }
        }
        super.onRelease(e, this);
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        int total = this.cards.size();
        if (this.clipArea.contains(e.getX(), e.getY())) {
            for (int i = 0; i < total; i++) {
                ((CardReward) this.cards.get(i)).onItemClick(e);
            }
        }
        // The confirm button checks the player's combined gold against goldCost. When the player
        // is short, a recharge dialog shows the cost and the current total; otherwise a request is
        // sent. The popup closes in both cases.
        if (this.rechargeButton.onTap(e.getX(), e.getY())) {
            if (GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bonusGold < this.goldCost) {
                MenuRechargeDialog mrd = new MenuRechargeDialog();
                mrd.wrapText(String.format(getContext2().getResources().getString(R.string.xxtx_menureward_nogold), new Object[]{Integer.valueOf(this.goldCost), Integer.valueOf(GameData.getInstance().getPlayer().gold + GameData.getInstance().getPlayer().bonusGold)}));
                GameView.getInstance().addPage(mrd);
            } else {
                GameView.getInstance().sendRequest(new HeartbeatRequest3((short) 1556));
            }
            GameView.getInstance().closePage(this);
        } else if (this.backButton.onTap(e.getX(), e.getY())) {
            GameView.getInstance().closePage(this);
        }
        // Runs after every tap, whichever button was hit, so the base class sees each tap.
        super.onOutsideTouch(e, this);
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
    public void onShowPress(MotionEvent e) {
        // Every card gets this event as a move, with no clip-area check, unlike the down, up and
        // tap handlers.
        int total = this.cards.size();
        for (int i = 0; i < total; i++) {
            ((CardReward) this.cards.get(i)).onTouchMove(e);
        }
    }

    @Override
    public void onShow() {
        this.cards = new Vector();
        this.background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground, "SUBPAGE_IMG", true, getContext2());
        // Centres the popup on an 800 x 480 screen; a 400 px wide background gives x = (800 - 400)
        // >> 1 = 200.
        setX((800 - this.background.getWidth()) >> 1);
        setY((480 - this.background.getHeight()) >> 1);
        setWidth(this.background.getWidth());
        setHeight(this.background.getHeight());
        this.rechargeButton = new SpriteItem();
        this.rechargeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQueding, "SUBPAGE_IMG", true, getContext2()));
        this.rechargeButton.setBaseX(getPosX() + 78);
        // Both buttons sit at posY + 422, just under the clip area's bottom edge at posY + 420.
        this.rechargeButton.setBaseY(getPosY() + 422);
        this.backButton = new SpriteItem();
        this.backButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQuxiao, "SUBPAGE_IMG", true, getContext2()));
        this.backButton.setBaseX(getPosX() + 213);
        this.backButton.setBaseY(getPosY() + 422);
        // List area is 324 px wide from posX + 34 and spans posY + 150 to posY + 420 vertically.
        this.clipArea = new SyRectF((float) (getPosX() + 34), (float) (getPosY() + 140 + 10), (float) (getPosX() + 34 + 324), (float) (getPosY() + 140 + 280));
        super.init(true, false, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2, 319, 7);
    }

    @Override
    public void onUpdate() {
        // Cards are updated before the refresh check, so cards built during this tick get their
        // first update on the next one.
        for (int i = 0; i < this.cards.size(); i++) {
            CardReward card = (CardReward) this.cards.get(i);
            card.update();
        }
        if (this.needsRefresh) {
            this.needsRefresh = false;
            buildCards();
            // The texts are formatted from the public fields as they stand at this tick; a later
            // change needs needsRefresh raised again.
            this.goldText = String.format(getContext2().getString(R.string.xxtx_menureward_huangjin), new Object[]{Integer.valueOf(this.goldCost)});
            this.silverText = String.format(getContext2().getString(R.string.xxtx_menureward_yinliang), new Object[]{Integer.valueOf(this.silverCost)});
            this.loopText = String.format(getContext2().getString(R.string.xxtx_menureward_loop), new Object[]{Integer.valueOf(this.loopCount)});
            this.expText = String.format(getContext2().getString(R.string.xxtx_menureward_exp), new Object[]{Integer.valueOf(this.expCount)});
            this.qihaiText = String.format(getContext2().getString(R.string.xxtx_menureward_qihai), new Object[]{Integer.valueOf(this.qihaiCount)});
        }
    }

    @Override
    public void onDestroy() {
    }
}
