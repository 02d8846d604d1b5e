/*
 * Draws one instance card inside MenuCopy2, showing either a locked state or the stage number with
 * its count line, plus a row of stars. Selection happens on touch release: the card marks itself
 * as the menu's selectedCard, opens the drops panel and flags dropsPending for the menu. menu,
 * copy and the bitmaps must be set before initView, which builds the button from cardImage and
 * sizes the card from it.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MonsterInfo;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardCopy extends ViewState
{
	private SpriteItem button;

	public Bitmap cardImage;
	public Bitmap starIcon;
	public Bitmap disabledIcon;
	public Bitmap placeholderIcon;

	/**
	 * Package-level fields filled by the owning menu. draw reads copy, and onTouchUp writes into
	 * menu.
	 */
	MenuCopy2 menu;
	MonsterInfo copy;

	public void draw(Canvas c, Paint p)
	{
		button.setBaseX(getX());
		button.setBaseY(getY());
		button.draw(c, p);
		// State 0 shows the disabled icon and "-/-" instead of the number and count line.
		if(copy.state == 0){
			BitmapDrawer.drawAligned(c, p, disabledIcon , getX()+4, getY()+4, 20);
			// Centred under the card: with a 120 px wide image the text sits at x+60, 15 px below
			// the bottom edge, in opaque black.
			TextRenderer.drawGravityText(p, c, "-/-", getX()+(cardImage.getWidth()>>1), getY()+cardImage.getHeight()+15,Typeface.DEFAULT, 0, -16777216, 33);
		}else{
			BitmapDrawer.drawNumber(c, p, copy.guankaId, getX()+(cardImage.getWidth()>>1), getY()+(cardImage.getHeight()>>1)-50, placeholderIcon, 80, 80, 0, 1);

			// Only copyType 1 shows usedCount/maxCount. Other types show a fixed line instead.
			if (copy.copyType == 1)
			{
				TextRenderer.drawGravityText(p, c, "副本次数:"+copy.usedCount+"/"+copy.maxCount,getX()+(cardImage.getWidth()>>1), getY()+cardImage.getHeight()+15,Typeface.DEFAULT, 16, -16777216, 33);
			}else{
				TextRenderer.drawGravityText(p, c, "普通副本无次数限制",getX()+(cardImage.getWidth()>>1), getY()+cardImage.getHeight()+15,Typeface.DEFAULT, 14, -16777216, 33);
			}
		}

		// Stars are 23 px apart, so three stars start at x+13, x+36 and x+59.
		for (int q=0; q<copy.starCount; q++)
		{
			BitmapDrawer.drawAligned(c, p, starIcon, getX()+13 +q*23  , getY()+78, 20);
		}
	}

	public boolean onTouch(MotionEvent event) { return false; }

	public boolean onTouchMove(MotionEvent event) { return false; }

	public boolean onTouchUp(MotionEvent event)
	{
		if (button.onTap(event.getX(), event.getY()))
		{
			// This only opens the drops panel. Tapping with the panel already open leaves it open
			// instead of toggling it closed.
			if (!menu.dropsVisible)
			{
				menu.dropsVisible = !menu.dropsVisible;
			}

			// Guide step 114 is shown before finishCopyGuide runs, which happens on every tap.
			if (GameData.getInstance().guideIndex == 114)
			{
				TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
			} // end if
			TutorialGuide.finishCopyGuide();

			menu.selectedCard = copy;
			menu.dropsPending = true;
			MiscUtil.logInfo(getClass(), ">>>>>>> name "+copy.name);
			MiscUtil.logInfo(getClass(), ">>>>>>> copyid "+copy.copyId);
			MiscUtil.logInfo(getClass(), ">>>>>>> copyGuankaId "+copy.guankaId);
			MiscUtil.logInfo(getClass(), ">>>>>>> type1 "+copy.copyType);
			MiscUtil.logInfo(getClass(), ">>>>>>> type2 "+copy.starCount);
		}

		return false;
	}

	public void initView()
	{
		button = new SpriteItem();
		button.setBitmap(cardImage);
		setOffsetX(cardImage.getWidth());
		setOffsetY(cardImage.getHeight());
	}

	public void update() { }
}
