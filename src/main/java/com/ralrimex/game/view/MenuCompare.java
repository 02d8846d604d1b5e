/*
 * Displays a player's profile from compareData, which must be set before onShow because onShow and
 * onDraw read it directly. onShow loads the cached bitmaps, centers the page in an 800 by 480
 * area, creates the clip rectangles, picks the source of the rank values and finishes with the
 * base init. onDraw paints the name, the combat power, a gauge filled in proportion to current
 * over max, the rank values, two optional extras, four rows of paired stats and two text fields,
 * then lets the base class draw last. Touch down, touch up and tap are handed to the base class's
 * onPress, onRelease and onOutsideTouch, and every handler returns false.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuCompare extends SubViewInterface
{
	private Bitmap background = null;
	private Bitmap cardImage = null;
	private Bitmap titleImage = null;
	private Bitmap frameImage = null;
	private Bitmap rowIcon = null;
	private Bitmap badgeImage = null;
	private Bitmap barImage = null;
	private Bitmap trophyImage = null;
	private Bitmap starImage = null;
	private Bitmap flagImage = null;
	private Bitmap gaugeBackground = null;
	private Bitmap leftLabelImage = null;
	private Bitmap panelImage = null;
	/**
	 * Reused on every frame as the clip rectangle that limits barImage to the filled part of the
	 * gauge; it is created in onShow, so onDraw needs onShow to have run.
	 */
	private SyRectF barRect = null;
	private SyRectF leftRect = null;
	private SyRectF rightRect = null;
	private SyRectF tabRect = null;
	/**
	 * Profile being shown; the opener sets it before onShow, and it is read on every frame.
	 */
	public Player compareData = null;
	/**
	 * Rank values shown on the page, chosen in onShow from the local player's data or from
	 * compareData.
	 */
	private int rankPoints = 0;
	private int rankLevel = 0;

	@Override
	public void onDraw(Canvas paramCanvas)
	{
		BitmapDrawer.drawAligned(paramCanvas, this.paint, this.background, getPosX(), getPosY(), 20);

		BitmapDrawer.drawAligned(paramCanvas, this.paint, this.titleImage, getPosX() + (this.background.getWidth() >> 1), getPosY() + 95, 17);

		BitmapDrawer.drawAligned(paramCanvas, this.paint, this.frameImage, getPosX() + (this.background.getWidth() >> 1), getPosY() + 205, 17);

		TextRenderer.drawOutlinedText(this.paint, paramCanvas, new StringBuilder(String.valueOf(compareData.combatPower)).toString(), getPosX() + (this.background.getWidth() >> 1) + 80, getPosY() + 110, Typeface.DEFAULT, 16, -52327, -1, 36);

		// Only the top fifth of leftLabelImage is drawn: the full width and one fifth of the
		// height, taken from the source's corner.
		BitmapDrawer.drawClipped(paramCanvas, this.paint, this.leftLabelImage, getPosX() + 60, getPosY() + 118, 0, 0, this.leftLabelImage.getWidth(), this.leftLabelImage.getHeight() / 5, 20);

		TextRenderer.drawGravityText(this.paint, paramCanvas, compareData.playerName, getPosX() + (this.background.getWidth() >> 1), getPosY() + 112, null, 0, 0, 33);

		BitmapDrawer.drawAligned(paramCanvas, this.paint, this.gaugeBackground, getPosX() + 108, getPosY() + 120, 20);

		int i = 0;

		// Fill width of the bar in proportion to current / max
		if (compareData.max != 0)
		{
			// A max of zero skips the division and leaves i at 0, which draws an empty bar. With
			// current 30, max 120 and a 200-pixel bar, 30 * 200 / 120 = 50 pixels; multiplying
			// before dividing keeps precision that integer division would otherwise lose.
			i = compareData.current * this.barImage.getWidth() / compareData.max;
		}
		this.barRect.set(getPosX() + 108, getPosY() + 120, getPosX() + 108 + i, getPosY() + 120 + this.barImage.getHeight());

		// The clip is saved and restored around the draw, so only barImage is cut to the fill
		// width and later drawing on the canvas is not clipped.
		paramCanvas.save();

		paramCanvas.clipRect(this.barRect.getRect());

		BitmapDrawer.drawAligned(paramCanvas, this.paint, this.barImage, getPosX() + 108, getPosY() + 120, 20);
		paramCanvas.restore();

		// The current/max text is centered over the bar's full width, whatever part of it is
		// filled.
		TextRenderer.drawGravityText(this.paint, paramCanvas, new StringBuilder(String.valueOf(compareData.current)).append("/").append(compareData.max).toString(), getPosX() + 108 + (this.barImage.getWidth() / 2), getPosY() + 117 + this.barImage.getHeight(), Typeface.DEFAULT_BOLD, 10, -1, 33);

		// panelImage is a strip of 18-pixel rows, and the source y picks one: 432 is row 24, 450
		// is row 25, 576 is row 32 and 594 is row 33.
		BitmapDrawer.drawClipped(paramCanvas, this.paint, this.panelImage, getPosX() + 60, getPosY() + 148, 0, 432, this.panelImage.getWidth(), 18, 20);

		TextRenderer.drawGravityText(this.paint, paramCanvas, rankPoints + "", getPosX() + 100 + (barImage.getWidth() / 2), getPosY() + 150, Typeface.DEFAULT_BOLD, 18, 0, 17);

		BitmapDrawer.drawClipped(paramCanvas, this.paint, this.panelImage, getPosX() + 60, getPosY() + 175, 0, 450, this.panelImage.getWidth(), 18, 20);

		TextRenderer.drawGravityText(this.paint, paramCanvas, rankLevel + "", getPosX() + 100 + (barImage.getWidth() / 2), getPosY() + 177, Typeface.DEFAULT_BOLD, 18, 0, 17);

		BitmapDrawer.drawClipped(paramCanvas, this.paint, this.panelImage, getPosX() + 230, getPosY() + 148, 0, 576, this.panelImage.getWidth(), 18, 20);

		// Extras are printed only when positive; zero or a negative value shows --- instead.
		if (compareData.extraA > 0)
		{
			TextRenderer.drawGravityText(this.paint, paramCanvas, "" + compareData.extraA, getPosX() + 245 + (barImage.getWidth() / 2), getPosY() + 163, Typeface.DEFAULT_BOLD, 18, 0, 33);

		}
		else
		{
			TextRenderer.drawGravityText(this.paint, paramCanvas, "---", getPosX() + 245 + (barImage.getWidth() / 2), getPosY() + 163, Typeface.DEFAULT_BOLD, 18, 0, 33);
		}

		BitmapDrawer.drawClipped(paramCanvas, this.paint, this.panelImage, getPosX() + 230, getPosY() + 175, 0, 594, this.panelImage.getWidth(), 18, 20);

		if (compareData.extraB > 0)
		{
			TextRenderer.drawGravityText(this.paint, paramCanvas, "" + compareData.extraB, getPosX() + 245 + (barImage.getWidth() / 2), getPosY() + 190, Typeface.DEFAULT_BOLD, 18, 0, 33);

		}
		else
		{
			TextRenderer.drawGravityText(this.paint, paramCanvas, "---", getPosX() + 245 + (barImage.getWidth() / 2), getPosY() + 190, Typeface.DEFAULT_BOLD, 18, 0, 33);
		}

		// Four rows spaced by the rowIcon height plus 5 pixels; the left column uses panel rows 0
		// to 3 with strength, agility, intelligence and spirit, and the right column uses rows 4
		// to 7 with defenseA to defenseD.
		for (int j = 0; j < 4; ++j)
		{
			BitmapDrawer.drawAligned(paramCanvas, this.paint, this.rowIcon, getPosX() + (this.background.getWidth() >> 1) - 5, getPosY() + 210 + (this.rowIcon.getHeight() + 5) * j, 24);

			BitmapDrawer.drawClipped(paramCanvas, this.paint, this.panelImage, getPosX() + (this.background.getWidth() >> 1) - this.rowIcon.getWidth() + 10, getPosY() + 215 + (this.rowIcon.getHeight() + 5) * j, 0, j * 18, this.panelImage.getWidth(), 18, 20);

			int k = 0;
			// j only runs from 0 to 3, so every case sets k, and the missing break on the last
			// case has no effect.
			switch (j)
			{
			case 0:
				k = this.compareData.strength;

				break;
			case 1:
				k = this.compareData.agility;

				break;
			case 2:
				k = this.compareData.intelligence;

				break;
			case 3:
				k = this.compareData.spirit;

			}

			TextRenderer.drawGravityText(this.paint, paramCanvas, k + "", getPosX() + (this.background.getWidth() >> 1) - this.rowIcon.getWidth() + this.panelImage.getWidth() + 60, getPosY() + 218 + (this.rowIcon.getHeight() + 5) * j, null, 0, 0, 24);

			BitmapDrawer.drawAligned(paramCanvas, this.paint, this.rowIcon, getPosX() + (this.background.getWidth() >> 1) + 5, getPosY() + 210 + (this.rowIcon.getHeight() + 5) * j, 20);

			BitmapDrawer.drawClipped(paramCanvas, this.paint, this.panelImage, getPosX() + (this.background.getWidth() >> 1) + 20, getPosY() + 215 + (this.rowIcon.getHeight() + 5) * j, 0, (j + 4) * 18, this.panelImage.getWidth(), 18, 20);

			k = 0;
			switch (j)
			{
			case 0:
				k = this.compareData.defenseA;

				break;
			case 1:
				k = this.compareData.defenseB;

				break;
			case 2:
				k = this.compareData.defenseC;

				break;
			case 3:
				k = this.compareData.defenseD;

			}

			TextRenderer.drawGravityText(this.paint, paramCanvas, k + "", getPosX() + (this.background.getWidth() >> 1) + this.panelImage.getWidth() + 70, getPosY() + 218 + (this.rowIcon.getHeight() + 5) * j, null, 0, 0, 24);
		}

		// A second frame at y + 345 holds two badge boxes, with panel row 8 (source y 144) on the
		// left and row 10 (source y 180) on the right.
		BitmapDrawer.drawAligned(paramCanvas, this.paint, this.frameImage, getPosX() + (this.background.getWidth() >> 1), getPosY() + 345, 17);

		BitmapDrawer.drawAligned(paramCanvas, this.paint, this.badgeImage, getPosX() + (this.background.getWidth() >> 1) - 5, getPosY() + 350, 24);

		BitmapDrawer.drawClipped(paramCanvas, this.paint, this.panelImage, getPosX() + (this.background.getWidth() >> 1) - this.rowIcon.getWidth(), getPosY() + 355, 0, 144, this.panelImage.getWidth(), 18, 20);

		// A null text is skipped, so its label row is drawn with no value.
		if (compareData.menpaiName != null)
		{
			TextRenderer.drawGravityText(this.paint, paramCanvas, compareData.menpaiName, getPosX() + (this.background.getWidth() >> 1) - this.rowIcon.getWidth() + this.panelImage.getWidth() + 10, getPosY() + 353, null, 0, 0, 17);
		}

		BitmapDrawer.drawAligned(paramCanvas, this.paint, this.badgeImage, getPosX() + (this.background.getWidth() >> 1) + 49, getPosY() + 350, 20);

		BitmapDrawer.drawClipped(paramCanvas, this.paint, this.panelImage, getPosX() + (this.background.getWidth() >> 1) + 10, getPosY() + 355, 0, 180, this.panelImage.getWidth(), 18, 20);

		if (compareData.emptyTextA != null)
		{
			TextRenderer.drawGravityText(this.paint, paramCanvas, compareData.emptyTextA, getPosX() + (this.background.getWidth() >> 1) + this.panelImage.getWidth() + 20, getPosY() + 353, null, 0, 0, 17);
		}

		// The base class draws after everything else, so whatever it paints sits above this panel.
		super.draw(paramCanvas, this.paint);
	}

	@Override
	public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
	{
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent paramMotionEvent)
	{
		// Press and release are passed to the base class, with this page as the release target;
		// the return value is false.
		super.onPress(paramMotionEvent);

		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent paramMotionEvent)
	{
		super.onRelease(paramMotionEvent, this);

		return false;
	}

	@Override
	public boolean onTap(MotionEvent paramMotionEvent)
	{
		// A tap is handed to the base class's outside-touch handler together with this page.
		super.onOutsideTouch(paramMotionEvent, this);

		return false;
	}

	@Override
	public void onLongPress(MotionEvent paramMotionEvent)
	{
	}

	@Override
	public boolean onDoubleTap(MotionEvent paramMotionEvent)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent paramMotionEvent)
	{
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public void onUpdate()
	{
	}

	@Override
	public void onShow()
	{
		// The background comes first because its size drives the centering and the page size set
		// below.
		this.background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground, "SUBPAGE_IMG", true, getContext2());

		// When menpai is 1 the head bitmap comes from sectIcon, otherwise from headIcon; both are
		// loaded with the NOT_RELEASE_IMG tag and the GameView context, not the SUBPAGE_IMG tag
		// used for the rest.
		if (this.compareData.menpai == 1)
		{
			this.cardImage = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + this.compareData.sectIcon, "NOT_RELEASE_IMG", true, GameView.getInstance().getContext());
		}
		else
		{
			this.cardImage = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + this.compareData.headIcon, "NOT_RELEASE_IMG", true, GameView.getInstance().getContext());
		}

		this.titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherTiao, "SUBPAGE_IMG", true, getContext2());

		this.frameImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherGetiao, "SUBPAGE_IMG", true, getContext2());

		this.rowIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherTiao1, "SUBPAGE_IMG", true, getContext2());

		this.badgeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherTiao2, "SUBPAGE_IMG", true, getContext2());

		this.gaugeBackground = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherSetiaoE, "SUBPAGE_IMG", true, getContext2());

		this.barImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherSetiaoA, "SUBPAGE_IMG", true, getContext2());

		this.trophyImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherSetiaoB, "SUBPAGE_IMG", true, getContext2());

		this.starImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherSetiaoC, "SUBPAGE_IMG", true, getContext2());

		this.flagImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherSetiaoD, "SUBPAGE_IMG", true, getContext2());

		this.leftLabelImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleFont1, "SUBPAGE_IMG", true, getContext2());

		this.panelImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleFont2, "SUBPAGE_IMG", true, getContext2());

		// The shift binds after the subtraction, so x = (800 - width) / 2; a 480-pixel background
		// gives 160.
		setX(800 - this.background.getWidth() >> 1);
		setY(480 - this.background.getHeight() >> 1);
		setWidth(this.background.getWidth());
		setHeight(this.background.getHeight());

		// Registers the keys MenuCompare and MenuCompare2; MenuCompare2 runs this same onShow
		// through super.
		setSubViewKeys(new String[] { "MenuCompare", "MenuCompare2" });

		this.barRect = new SyRectF();
		this.leftRect = new SyRectF();
		this.rightRect = new SyRectF();
		this.tabRect = new SyRectF();

		// For the local player the rank values come from the current player data
		if (GameData.getInstance().getPlayer().playerId == this.compareData.playerId)
		{
			this.rankPoints = GameData.getInstance().getPlayer().rankPoints;
			this.rankLevel = GameData.getInstance().getPlayer().rankLevel;
		}
		else
		{
			this.rankPoints = compareData.rankPoints;
			this.rankLevel = compareData.rankLevel;
		}

		// As the last step, the base init receives the flags true and false, two back-button image
		// paths under otherFolder25, and the values 319 and 7.
		super.init(true, false, new StringBuilder(String.valueOf(UiResourceNames.otherFolder25)).append(UiResourceNames.menuroleButtonBack1).toString(), new StringBuilder(String.valueOf(UiResourceNames.otherFolder25)).append(UiResourceNames.menuroleButtonBack2).toString(), 319, 7);
	}
}
