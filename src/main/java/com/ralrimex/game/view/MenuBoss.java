/*
 * Shows a centred panel with two side-by-side boss entries, each with a portrait, a time line, a
 * button that opens the fight page, and four drop icons that open an explanation popup. onShow
 * loads every bitmap, centres the panel on an 800x480 layout, places every button and sends
 * request 1606. onDraw and onTap only work after that, since they read the bitmaps and button
 * arrays it creates. The public level and time fields are never assigned here; onDraw and onTap
 * read them as they stand.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ItemPairRequestD;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class MenuBoss extends SubViewInterface
{

	private Bitmap background;
	private Bitmap panelLeft;
	private Bitmap panelRight;

	private Bitmap title;
	private Bitmap frameLeft;
	private Bitmap frameRight;
	private Bitmap bossLeft;
	private Bitmap bossRight;

	/**
	 * Localised prefix loaded in onShow and drawn before each side's time text.
	 */
	private String timeLabel;

	/**
	 * Boss ids passed on to the fight page for the left and right entries; they stay 0 unless set
	 * from outside.
	 */
	public int leftLevel;
	public int rightLevel;
	public String leftTimeText = "";
	public String rightTimeText = "";

	private SpriteItem leftButton;
	private SpriteItem rightButton;

	/**
	 * Image names for the four drop icons; the index here is also the prizeIndex handed to the
	 * explanation popup, so order matters.
	 */
	private String[] dropSuffixes =
	{ UiResourceNames.menubossButtonExp, UiResourceNames.menubossButtonYing,
			UiResourceNames.menubossButtonBox, UiResourceNames.menubossButtonQihai };

	private SpriteItem[] dropButtonsLeft;
	private SpriteItem[] dropButtonsRight;

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// Everything below is drawn at fixed pixel offsets from this background's top-left corner.
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX(), getPosY(), 20);// 背景

		// Centres the title over the background and then shifts it 10px left, e.g. a 500px
		// background and a 200px title put it at posX + 250 - 100 - 10 = posX + 140.
		BitmapDrawer.drawAligned(canvas, paint, title,
				getPosX() + (background.getWidth() >> 1) - (title.getWidth() >> 1) - 10, getPosY() + 8,
				20);

		BitmapDrawer.drawAligned(canvas, paint, panelLeft, getPosX() + 18, getPosY() + 65, 20);

		BitmapDrawer.drawAligned(canvas, paint, panelRight, getPosX() + 258, getPosY() + 65, 20);

		BitmapDrawer.drawAligned(canvas, paint, bossLeft, getPosX() + 75, getPosY() + 68, 20);

		BitmapDrawer.drawAligned(canvas, paint, bossRight, getPosX() + 310, getPosY() + 68, 20);

		// The frames are drawn after the portraits, so they sit on top of them.
		BitmapDrawer.drawAligned(canvas, paint, frameLeft, getPosX() + 9, getPosY() + 64, 20);

		BitmapDrawer.drawAligned(canvas, paint, frameRight, getPosX() + 252, getPosY() + 64, 20);

		// 时间标签
		TextRenderer.drawGravityText(paint, canvas, timeLabel + leftTimeText, getPosX() + 30, getPosY() + 247,
				Typeface.DEFAULT_BOLD, 16, Color.WHITE, 20);

		TextRenderer.drawGravityText(paint, canvas, timeLabel + rightTimeText, getPosX() + 270, getPosY() + 247,
				Typeface.DEFAULT_BOLD, 16, Color.WHITE, 20);

		// 按钮
		leftButton.setOffsetX(getOffsetX());
		leftButton.setOffsetY(getOffsetY());
		leftButton.draw(canvas, paint);

		rightButton.setOffsetX(getOffsetX());
		rightButton.setOffsetY(getOffsetY());
		rightButton.draw(canvas, paint);

		for (int i = 0; i < dropButtonsLeft.length; i++)
		{
			dropButtonsLeft[i].draw(canvas, paint);
		}

		for (int i = 0; i < dropButtonsRight.length; i++)
		{
			dropButtonsRight[i].draw(canvas, paint);
		}

		// Drawn last so the base class's own elements appear above the panel.
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public void onShow()
	{
		// The background is loaded first because the position and size set next are taken from its
		// dimensions.
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder32
				+ UiResourceNames.menucopy2Background, "SUBPAGE_IMG", true, getContext2());
		// Centres on an 800x480 layout, e.g. a 500x300 background gives x = 150 and y = 90.
		setX(((800 - background.getWidth()) >> 1));
		setY(((480 - background.getHeight()) >> 1));
		setWidth(background.getWidth());
		setHeight(background.getHeight());

		panelLeft = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossBackground, "SUBPAGE_IMG", true, getContext2());

		panelRight = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossBackground, "SUBPAGE_IMG", true, getContext2());

		title = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossBossFont, "SUBPAGE_IMG", true, getContext2());

		frameLeft = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossBossname1, "SUBPAGE_IMG", true, getContext2());
		frameRight = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
				+ UiResourceNames.menubossBossname2, "SUBPAGE_IMG", true, getContext2());

		bossLeft = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + "diren_41",
				"SUBPAGE_IMG", true, getContext2());
		bossRight = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + "diren_42",
				"SUBPAGE_IMG", true, getContext2());

		leftButton = new SpriteItem();
		leftButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonQianwang, "SUBPAGE_IMG", true, getContext2()));
		// Positions are read after setX/setY and fixed here, so a later move of the view does not
		// update them.
		leftButton.setBaseX(getPosX() + 95);
		leftButton.setBaseY(getPosY() + 209);

		rightButton = new SpriteItem();
		rightButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonQianwang, "SUBPAGE_IMG", true, getContext2()));
		rightButton.setBaseX(getPosX() + 340);
		rightButton.setBaseY(getPosY() + 209);

		// 左侧掉落按钮
		dropButtonsLeft = new SpriteItem[4];

		for (int i = 0; i < dropButtonsLeft.length; i++)
		{
			dropButtonsLeft[i] = new SpriteItem();

			dropButtonsLeft[i].setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
					+ dropSuffixes[i], "SUBPAGE_IMG", true, getContext2()));
			// Icons step 58px (55 plus a 3px gap), so for i = 0..3 they sit at posX + 25, 83, 141
			// and 199.
			dropButtonsLeft[i].setBaseX(getPosX() + 25 + i * (55 + 3));
			dropButtonsLeft[i].setBaseY(getPosY() + 297);
		}

		// 右侧掉落按钮
		dropButtonsRight = new SpriteItem[4];
		for (int i = 0; i < dropButtonsLeft.length; i++)
		{
			dropButtonsRight[i] = new SpriteItem();

			dropButtonsRight[i].setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7
					+ dropSuffixes[i], "SUBPAGE_IMG", true, getContext2()));
			// Same spacing as the left row, starting 243px further right at posX + 268.
			dropButtonsRight[i].setBaseX(getPosX() + 268 + i * (55 + 3));
			dropButtonsRight[i].setBaseY(getPosY() + 297);
		}

		timeLabel = getContext2().getString(R.string.xxtx_menu_boss_time1);

		// Sent on every show, not only the first.
		GameView.getInstance()
				.sendRequest(new ItemPairRequestD((short) 1606, 0, 0));

		super.init(true, false, UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2, 456, 7);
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
	public boolean onTouchDown(MotionEvent event)
	{
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event)
	{
		// Every drop icon is checked and none stops the search, so any icon that reports a hit
		// opens its own popup.
		for (int i = 0; i < dropButtonsLeft.length; i++)
		{
			if (dropButtonsLeft[i].onTap(event.getX(), event.getY()))
			{
				MenuBossDropExplain view = new MenuBossDropExplain();
				// Both rows pass just the column index, so matching icons on either side open the
				// same explanation.
				view.prizeIndex = i;
				GameView.getInstance().addPage(view);
			}
		}

		for (int i = 0; i < dropButtonsRight.length; i++)
		{
			if (dropButtonsRight[i].onTap(event.getX(), event.getY()))
			{
				MenuBossDropExplain view = new MenuBossDropExplain();
				view.prizeIndex = i;
				GameView.getInstance().addPage(view);
			}
		}

		// The else-if means one tap opens at most one fight page, with the left button taking
		// priority.
		if (leftButton.onTap(event.getX(), event.getY()))
		{
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>enter1");
			MenuBossFight view = new MenuBossFight();
			view.selectedTab = 0;
			view.bossId = leftLevel;
			GameView.getInstance().addPage(view);
			// The fight page is added before this page is closed.
			GameView.getInstance().closePage(this);
		}
		else if (rightButton.onTap(event.getX(), event.getY()))
		{
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>enter2");
			MenuBossFight view = new MenuBossFight();
			view.selectedTab = 1;
			view.bossId = rightLevel;
			GameView.getInstance().addPage(view);
			GameView.getInstance().closePage(this);
		}

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{

	}
}
