/*
 * Lists the reward items of a convoy in a modal panel. onShow reads GameData's reward item list
 * and builds one CardConvoyReward per item in a horizontal row. It also picks a title by type
 * (1–4) and loads a subtitle. onDraw paints the panel, the title in a color chosen by type, the
 * subtitle, the player's gold from GameData, and then every card. onTap lets cards handle taps
 * inside the panel and forwards taps outside it to the base class. type must be assigned before
 * onShow, because both onShow and onDraw branch on it.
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

public class MenuConvoyExplain2 extends SubViewInterface {
    private SyRectF panelRect;
    private String titleText;
    private String subtitle;

    /**
     * Read by onShow for the title and by onDraw for its color. A value outside 1–4 leaves
     * titleText unset and the color at 0, which has alpha 0.
     */
    public int type;
    private int rewardCount;
    /**
     * One card per reward item, in list order. The list is rebuilt on each onShow.
     */
    private Vector<CardConvoyReward> rewardCards;
    
    /**
     * Passed to setWidth/setHeight as 275 and 140. These numbers equal the panel's left and top
     * coordinates, not its 250x200 size.
     */
    private int panelWidth;
	private int panelHeight;
	
	SyRectF bounds9;

    public MenuConvoyExplain2() {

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
        
        TextRenderer.drawGravityText(paint, canvas, titleText, getPosX() + 82,
                getPosY() + 10, Typeface.DEFAULT, 24, color, 20);
        TextRenderer.drawGravityText(paint, canvas, subtitle, getPosX() + 8, getPosY() + 56,
                Typeface.DEFAULT, 20, Color.WHITE, 20);
        
        // Gold is read from GameData on every frame, so a change shows on the next draw.
        TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().gold + "",
                getPosX() +96, getPosY() + 61,
                Typeface.DEFAULT, 20, Color.WHITE, 20);

        for (int i = 0; i < rewardCards.size(); i++) {
            rewardCards.get(i).draw(canvas, paint);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        super.onPress(e);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
    	super.onRelease(e, this);
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        if (panelRect.contains(e.getX(), e.getY())) {
            // Cards are asked in list order, and the first one whose onTouch returns true ends the
            // loop. Taps inside the panel never reach the outside-touch handling.
            for (int i = 0; i < rewardCards.size(); i++) {
                if (rewardCards.get(i).onTouch(e)) {
                    MiscUtil.logInfo(getClass(), "---------- " + i);
                    return false;
                }
            }
        } else {
    		super.onOutsideTouch(e, this);
    		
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
        // Panel from (275,140) to (525,340), that is 250 wide and 200 high.
        panelRect = new SyRectF(275, 140, 250 + 275, 200 + 140);
        setModal(true);
        panelWidth = 275;
        panelHeight = 140;
        setWidth(panelWidth);
        setHeight(panelHeight);

        // With a null reward item list no count is read, so rewardCount is set to 0 and no
        // cards are built.
        if (GameData.getInstance().getRewardItems() != null) {
            rewardCount = GameData.getInstance().getRewardItems().size();
        } else {
            rewardCount = 0;
        }

        rewardCards = new Vector<CardConvoyReward>();
        MiscUtil.logInfo(getClass(), "size is====="+ rewardCount);
        
        // Each list entry is cast to the model class com.ralrimex.game.model.GameData. An entry of
        // any other type throws ClassCastException here.
        for (int i = 0; i < rewardCount; i++) { 
        	com.ralrimex.game.model.GameData data = (com.ralrimex.game.model.GameData) GameData.getInstance()
                    .getRewardItems().get(i);

            CardConvoyReward card = new CardConvoyReward();
            card.setContext(getContext2());

            card.item = data;

            // Card i sits at posX + 10 + 60*i and posY + 105. For example, i = 2 lands at posX +
            // 130. This onShow calls no setX/setY, so these positions use whatever page position
            // is already set.
            card.setX(getPosX() + 10 + i * 60);
            card.setY(getPosY() + 105);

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
        
        bounds9 = new SyRectF();
        
        // The bounds span the full 800x480 layout. panelRect alone separates inside taps from
        // outside taps.
        super.setBounds(new SyRectF(0, 0, 800, 480));
		super.init(false, true, null, null, 0, 0);
    }

    @Override
    public void onUpdate() {
    	
    }

    @Override
    public void onDestroy() {

    }
}
