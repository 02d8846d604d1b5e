/*
 * Full-screen sect choice page with four tab buttons along the top. Selecting a tab shows that
 * tab's banner, five skill slots with icons and a join button. onShow loads every bitmap, builds
 * the sprites and preselects tab 1 or tab 4 from the player's menpai. layoutTab then resets all
 * tabs to their unselected image and moves tabs, slots and button for the current tabSelection.
 * The tap handler swaps in the selected image only after layoutTab has run. tabSelection is
 * 1-based with 0 meaning none, and it indexes the row-per-tab arrays after subtracting 1. Tapping
 * join sends a request with the player id, and tapping a slot opens a MenuSkillExplain page for
 * that slot's skill.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.LongIntRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenpaiNew extends SubViewInterface
{

	private Bitmap stateIcon;

	private Bitmap defaultIcon;

	private Bitmap tab1Icon;

	private Bitmap tab2Icon;

	private Bitmap tab3Icon;

	private Bitmap tab4Icon;

	private SyRectF bounds3;

	private SpriteItem tab1Button;

	private SpriteItem tab2Button;

	private SpriteItem tab3Button;

	private SpriteItem tab4Button;

	/**
	 * Five slot sprites are shared by all tabs; only their x position changes when the tab
	 * changes.
	 */
	private SpriteItem[] slots;

	private SpriteItem confirmButton;

	public byte tabSelection;

	private GridData titleText;

	/**
	 * Icon file names, one row per tab and one column per slot; onShow loads them under the
	 * "icon/" prefix.
	 */
	String slotImageNames[][] = new String[][] { { "4-1-1.ps", "4-1-5.ps", "4-1-7.ps", "4-1-10.ps", "4-1-12.ps" },
			{ "4-4-1.ps", "4-4-3.ps", "4-4-5.ps", "4-4-8.ps", "4-4-11.ps" },
			{ "4-2-1.ps", "4-2-5.ps", "4-2-6.ps", "4-2-11.ps", "4-2-12.ps" },
			{ "4-6-1.ps", "4-6-4.ps", "4-6-5.ps", "4-6-10.ps", "4-6-12.ps" }, };

	Bitmap[][] slotIcons;

	/**
	 * Skill ids parallel to slotImageNames: the row is tabSelection - 1 and the column is the slot
	 * index.
	 */
	int[][] slotSkillIds = new int[][] { { 0, 4, 6, 9, 11 }, { 42, 44, 46, 49, 52 }, { 14, 18, 19, 24, 25 },
			{ 70, 73, 74, 79, 81 } };

	private boolean firstVisit = true;

	int lastIndex = 0;

	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		return false;
	}

	/**
	 * Resets all four tabs to their unselected images, then slides every tab after the selected
	 * one to the right and places slots and button under the gap. Tab 1 never moves from x 0, and
	 * a tabSelection outside 1 to 4 leaves all positions unchanged.
	 */
	private void layoutTab()
	{
		tab1Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
				+ UiResourceNames.menpaiBackgroundShaolinB, "SUBPAGE_IMG", true, getContext2()));

		tab2Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
				+ UiResourceNames.menpaiBackgroundEmeiB, "SUBPAGE_IMG", true, getContext2()));

		tab3Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
				+ UiResourceNames.menpaiBackgroundWudangB, "SUBPAGE_IMG", true, getContext2()));

		tab4Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
				+ UiResourceNames.menpaiBackgroundGumuB, "SUBPAGE_IMG", true, getContext2()));

		switch (tabSelection)
		{
		case 1:
			// With tab 1 selected, tabs 2 to 4 sit at 500, 600 and 700, leaving 100 to 500 free
			// for the banner that onDraw draws at x 100.
			tab2Button.setBaseX(500);
			tab3Button.setBaseX(600);
			tab4Button.setBaseX(700);

			for (int i = 0; i < slots.length; i++)
			{
				// Slots start 35 + 100 * tabSelection and step 65 apart, e.g. tab 1 gives 135,
				// 200, 265, 330, 395.
				slots[i].setBaseX(135 + i * 65);
			}

			// Button x is 140 + 100 * tabSelection, e.g. 240 for tab 1 and 540 for tab 4.
			confirmButton.setBaseX(240);
			break;
		case 2:
			tab2Button.setBaseX(100);
			tab3Button.setBaseX(600);
			tab4Button.setBaseX(700);

			for (int i = 0; i < slots.length; i++)
			{
				slots[i].setBaseX(235 + i * 65);
			}

			confirmButton.setBaseX(340);
			break;
		case 3:
			tab2Button.setBaseX(100);
			tab3Button.setBaseX(200);
			tab4Button.setBaseX(700);

			for (int i = 0; i < slots.length; i++)
			{
				slots[i].setBaseX(335 + i * 65);
			}

			confirmButton.setBaseX(440);
			break;
		case 4:
			tab2Button.setBaseX(100);
			tab3Button.setBaseX(200);
			tab4Button.setBaseX(300);

			for (int i = 0; i < slots.length; i++)
			{
				slots[i].setBaseX(435 + i * 65);
			}

			confirmButton.setBaseX(540);
			break;
		}
	}

	@Override
	public boolean onTap(MotionEvent event)
	{
		// Stays 0 if the join button is hit while tabSelection is outside 1 to 4.
		byte id = 0;

		// The else-if chain handles at most one tab per tap; tapping the tab that is already
		// selected returns at once, which also skips the join and slot checks.
		if (tab1Button.onHover(event.getX(), event.getY()))
		{
			if (tabSelection == 1)
			{
				return false;
			}

			firstVisit = false;

			tabSelection = 1;

			// layoutTab must run before the selected image is set, because it resets every tab to
			// its unselected image and would overwrite the new one.
			layoutTab();

			tab1Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
					+ UiResourceNames.menpaiBackgroundShaolinA, "SUBPAGE_IMG", true, getContext2()));
		}
		else if (tab2Button.onHover(event.getX(), event.getY()))
		{
			if (tabSelection == 2)
			{
				return false;
			}
			firstVisit = false;

			tabSelection = 2;
			layoutTab();

			tab2Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
					+ UiResourceNames.menpaiBackgroundEmeiA, "SUBPAGE_IMG", true, getContext2()));
		}
		else if (tab3Button.onHover(event.getX(), event.getY()))
		{
			if (tabSelection == 3)
			{
				return false;
			}
			firstVisit = false;

			tabSelection = 3;
			layoutTab();

			tab3Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
					+ UiResourceNames.menpaiBackgroundWudangA, "SUBPAGE_IMG", true, getContext2()));
		}
		else if (tab4Button.onHover(event.getX(), event.getY()))
		{
			if (tabSelection == 4)
			{
				return false;
			}
			firstVisit = false;

			tabSelection = 4;
			layoutTab();

			tab4Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
					+ UiResourceNames.menpaiBackgroundGumuA, "SUBPAGE_IMG", true, getContext2()));
		}

		// After a tab change the same tap goes on to test the join button and slots at their new
		// positions.
		if (tabSelection != 0)
		{
			if (confirmButton.onHover(event.getX(), event.getY()))
			{
				switch (tabSelection)
				{
				case 1:
					// Tab 1 is refused with a toast when menpai is 1, and tab 4 when menpai is 0;
					// neither refusal sends a request.
					if (GameData.getInstance().getPlayer().menpai == 1)
					{
						Toast.makeText(getContext2(), R.string.xxtx_Menpai_info1, Toast.LENGTH_SHORT).show();
						return false;
					}
					id = 1;
					break;
				case 2:
					id = 4;
					break;
				case 3:
					id = 2;
					break;
				case 4:
					if (GameData.getInstance().getPlayer().menpai == 0)
					{
						Toast.makeText(getContext2(), R.string.xxtx_Menpai_info2, Toast.LENGTH_SHORT).show();
						return false;
					}
					id = 6;
					break;
				}

				// Sends request code 360 with the player id and the id chosen above: tab 1 gives
				// 1, tab 2 gives 4, tab 3 gives 2 and tab 4 gives 6.
				GameView.getInstance().sendRequest(
						new LongIntRequest((short) 360, GameData.getInstance().getPlayer().playerId, id));
			}

			for (int i = 0; i < slots.length; i++)
			{
				if (slots[i].onHover(event.getX(), event.getY()))
				{
					// The tapped slot's skill is loaded and shown in an explain page in mode 1;
					// returning here ends handling of the tap.
					ItemIcon skill = GameData.getInstance().loadSkill(slotSkillIds[tabSelection - 1][i]);
					MenuSkillExplain content = new MenuSkillExplain();
					content.setMode((byte) 1);
					content.setSkill(skill);
					GameView.getInstance().addPage(content);
					return false;
				}
			}
		}

		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		return false;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// A translucent backdrop covers the full 800x480 before the sprites; paint is reset so the
		// sprites draw opaque.
		paint.setAlpha(220);
		canvas.drawRect(bounds3.getRect(), paint);
		paint.reset();

		// Tabs are drawn in the order 2, 3, 1, 4, so where they overlap a later tab covers an
		// earlier one.
		tab2Button.draw(canvas, paint);
		tab3Button.draw(canvas, paint);
		tab1Button.draw(canvas, paint);
		tab4Button.draw(canvas, paint);

		if (tabSelection != 0)
		{
			switch (tabSelection)
			{
			// The banner x is 100 * tabSelection, just right of the selected tab, filling the gap
			// that layoutTab leaves.
			case 1:
				BitmapDrawer.drawAligned(canvas, paint, tab1Icon, 100, 0, 20);
				break;
			case 2:
				BitmapDrawer.drawAligned(canvas, paint, tab2Icon, 200, 0, 20);
				break;
			case 3:
				BitmapDrawer.drawAligned(canvas, paint, tab3Icon, 300, 0, 20);
				break;
			case 4:
				BitmapDrawer.drawAligned(canvas, paint, tab4Icon, 400, 0, 20);
				break;
			}
			for (int i = 0; i < slots.length; i++)
			{
				slots[i].draw(canvas, paint);

				// Each skill icon is drawn 4 pixels in from its slot's base corner.
				BitmapDrawer.drawAligned(canvas, paint, slotIcons[tabSelection - 1][i], slots[i].getBaseX() + 4, slots[i]
						.getBaseY() + 4, 20);
			}
			confirmButton.draw(canvas, paint);
		}
		else
		{
			// Reached only when tabSelection is 0; since tabSelection is public, it can be set to
			// 0 from outside after onShow.
			BitmapDrawer.drawAligned(canvas, paint, defaultIcon, 400, 0, 20);
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event)
	{
	}

	@Override
	public void onLongPress(MotionEvent evet)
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
		bounds3 = new SyRectF(0, 0, 800, 480);
		defaultIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder + UiResourceNames.menpaiBackground0,
				"SUBPAGE_IMG", true, getContext2());
		tab1Icon = BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder + UiResourceNames.menpaiBackground1,
				"SUBPAGE_IMG", true, getContext2());
		tab2Icon = BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder + UiResourceNames.menpaiBackground2,
				"SUBPAGE_IMG", true, getContext2());
		tab3Icon = BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder + UiResourceNames.menpaiBackground3,
				"SUBPAGE_IMG", true, getContext2());
		tab4Icon = BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder + UiResourceNames.menpaiBackground4,
				"SUBPAGE_IMG", true, getContext2());
		stateIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherGuide,
				"STATE_IMG", true, GameView.getInstance().getContext());

		titleText = TextRenderer.layoutRichText(paint, "点击选择门派", 90, 16);

		// The 4 x 5 size matches the rows and columns of slotImageNames and slotSkillIds.
		slotIcons = new Bitmap[4][5];
		for (int i = 0; i < slotImageNames.length; i++)
		{
			for (int j = 0; j < slotImageNames[i].length; j++)
			{
				slotIcons[i][j] = BitmapDrawer.getCachedBitmap("icon/" + slotImageNames[i][j], "SUBPAGE_IMG", true,
						getContext2());
			}
		}

		tab1Button = new SpriteItem();
		tab1Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
				+ UiResourceNames.menpaiBackgroundShaolinB, "SUBPAGE_IMG", true, getContext2()));
		tab1Button.setBaseX(0);
		tab1Button.setBaseY(0);

		tab2Button = new SpriteItem();
		tab2Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
				+ UiResourceNames.menpaiBackgroundEmeiB, "SUBPAGE_IMG", true, getContext2()));
		tab2Button.setBaseX(100);
		tab2Button.setBaseY(0);

		tab3Button = new SpriteItem();
		tab3Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
				+ UiResourceNames.menpaiBackgroundWudangB, "SUBPAGE_IMG", true, getContext2()));
		tab3Button.setBaseX(200);
		tab3Button.setBaseY(0);

		tab4Button = new SpriteItem();
		tab4Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
				+ UiResourceNames.menpaiBackgroundGumuB, "SUBPAGE_IMG", true, getContext2()));
		tab4Button.setBaseX(300);
		tab4Button.setBaseY(0);

		// All five slots share one button image and the same y of 325; their x comes from
		// layoutTab.
		slots = new SpriteItem[5];
		for (int i = 0; i < slots.length; i++)
		{
			slots[i] = new SpriteItem();
			slots[i].setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder31
					+ UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true, getContext2()));

			slots[i].setBaseY(325);
		}

		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
				+ UiResourceNames.menpaiButtonJiaruA, "SUBPAGE_IMG", true, getContext2()));
		confirmButton.setBaseY(405);

		// Preselects tab 1 when menpai is 0 and tab 4 otherwise; the join checks never refuse the
		// preselected tab.
		if (GameData.getInstance().getPlayer().menpai == 0)
		{
			tabSelection = 1;
			layoutTab();
			tab1Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
					+ UiResourceNames.menpaiBackgroundShaolinA, "SUBPAGE_IMG", true, getContext2()));
		}
		else
		{
			tabSelection = 4;
			layoutTab();
			tab4Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder
					+ UiResourceNames.menpaiBackgroundGumuA, "SUBPAGE_IMG", true, getContext2()));
		}
	}
}
