/*
 * Shows the convoy reward items in a panel with a claim button. onShow builds one CardConvoyReward
 * per item in GameData's reward list, 65 px apart, picks the title by type (1–4), and places the
 * claim button at absolute coordinates. onDraw paints the panel, title, subtitle, player gold, the
 * cards and the claim button. A tap on the claim button closes this page, and also the page named
 * "MenuConvoyNew" when GameData can find it. Its touch handlers do not pass events to the base
 * class's press, release or outside-touch handling. onShow calls setInitialized instead of
 * setModal, setBounds and init.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuConvoyExplain3 extends SubViewInterface {
    private SyRectF panelRect;
    private String titleText;
    private String subtitle;
    /**
     * Chooses the title string and its color. A value outside 1–4 leaves titleText unset and the
     * color at 0, which has alpha 0.
     */
    public int type;

    private int rewardCount;
    private Vector<CardConvoyReward> rewardCards;

    private int panelWidth;
    private int panelHeight;
    
    /**
     * Created in onShow and read by onDraw and onTouchUp, so onShow must run first.
     */
    private SpriteItem claimButton;
    
    SyRectF bounds10;

    public MenuConvoyExplain3() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setAlpha(220);
        canvas.drawRoundRect(panelRect.getRect(), 10, 10, paint);
        paint.reset();
        
        int color = 0;
        switch (type) {
		case 1:
			color = 0xffffffff;
			break;
		case 2:
			color = 0xff33ff00;
			break;
		case 3:
			color = 0xff0066cc;
			break;
		case 4:
			color = 0xffcc66ff;
			break;
		}
        
        TextRenderer.drawGravityText(paint, canvas, titleText, getPosX() + 97,
                getPosY() + 15, Typeface.DEFAULT, 24, color, 20);
        TextRenderer.drawGravityText(paint, canvas, subtitle, getPosX() + 30, getPosY() + 61,
                Typeface.DEFAULT, 20, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().gold + "",
                getPosX() +118, getPosY() + 66,
                Typeface.DEFAULT, 20, Color.WHITE, 20);

        for (int i = 0; i < rewardCards.size(); i++) {
            rewardCards.get(i).draw(canvas, paint);
        }

        // The page offsets are copied onto the claim button every frame, so it is drawn shifted
        // together with the page.
        claimButton.setOffsetX(getOffsetX());
        claimButton.setOffsetY(getOffsetY());
        claimButton.draw(canvas, paint);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        // Only a release on the claim button has an effect here; any other release is ignored.
        if (claimButton.onTap(e.getX(), e.getY())) {
            MiscUtil.logInfo(getClass(), "------领取奖励");
            // This page is closed first, and MenuConvoyNew is shown again only when findPage still
            // returns it.
            GameView.getInstance().closePage(this);
            GameData.getInstance().findPage("MenuConvoyNew");
            // When the lookup finds the page, it is also closed by name, so claiming dismisses
            // both pages.
            if (GameData.getInstance().findPage("MenuConvoyNew") != null) {
				GameView.getInstance().closePageByName("MenuConvoyNew");
			}
        }

        return false;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        // Only taps inside the panel reach the cards. A tap outside it is dropped without any
        // outside-touch handling.
        if (panelRect.contains(e.getX(), e.getY())) {
            for (int i = 0; i < rewardCards.size(); i++) {
                if (rewardCards.get(i).onTouch(e)) {
                    MiscUtil.logInfo(getClass(), "---------- " + i);
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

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
        // Panel from (250,120) to (550,360), 300 wide and 240 high.
        panelRect = new SyRectF(250, 120, 300 + 250, 240 + 120);
        setInitialized(true);
        
        // Passed to setWidth/setHeight as 250 and 120. These numbers equal the panel's left and
        // top coordinates, not its size.
        panelWidth = 250;
        panelHeight = 120;
        setWidth(panelWidth);
        setHeight(panelHeight);
        // With a null reward item list rewardCount is set to 0 and no cards are built.
        if (GameData.getInstance().getRewardItems() != null) {
            rewardCount = GameData.getInstance().getRewardItems().size();
        } else {
            rewardCount = 0;
        }

        rewardCards = new Vector<CardConvoyReward>();
        MiscUtil.logInfo(getClass(), "size is====="+ rewardCount);

        for (int i = 0; i < rewardCount; i++) {
        	// Each entry must be a com.ralrimex.game.model.GameData, or this cast throws
        	// ClassCastException.
        	com.ralrimex.game.model.GameData data = (com.ralrimex.game.model.GameData) GameData.getInstance()
                    .getRewardItems().get(i);

            CardConvoyReward card = new CardConvoyReward();
            card.setContext(getContext2());

           
            card.item = data;

            // Card i sits at posX + 25 + 65*i and posY + 100. For example, i = 3 lands at posX +
            // 220.
            card.setX(getPosX() + 25 + i * 65);
            card.setY(getPosY() + 100);

            card.initView();
            rewardCards.add(card);

        }
        
        switch (type) {
		case 1:
			titleText = getContext2().getResources().getString(R.string.xxtx_convoy5);
			break;
		case 2:
			titleText = getContext2().getResources().getString(R.string.xxtx_convoy6);
			break;
		case 3:
			titleText = getContext2().getResources().getString(R.string.xxtx_convoy7);
			break;
		case 4:
			titleText = getContext2().getResources().getString(R.string.xxtx_convoy8);
			break;
		}
        
        subtitle = getContext2().getResources().getString(R.string.xxtx_convoy11);  
        
        // 领取奖励
        claimButton = new SpriteItem();
        claimButton.setBitmap(BitmapDrawer.getCachedBitmap(
        		UiResourceNames.rewardFolder + UiResourceNames.claimButtonImage, "SUBPAGE_IMG", true,
                getContext2()));
        // The claim button uses absolute coordinates that fall inside the panel, near its bottom.
        claimButton.setBaseX(365);
        claimButton.setBaseY(302);
        bounds10 = new SyRectF();
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onDestroy() {

    }
}
