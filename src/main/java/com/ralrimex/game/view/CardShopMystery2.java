/*
 * Draws one purchase or donation log line: a bracketed player name with a verb, then the bracketed
 * item name with a count in a grade colour. loadImages builds both strings and measures their
 * widths once from item and mode. draw uses those widths to place the item text and to set a touch
 * rectangle over the item name. A touch inside that rectangle opens an explain page chosen by the
 * type of item.data.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.ListEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 用于显示玩家购买或捐助神秘商店物品记录的卡片
 */
public class CardShopMystery2 extends ViewState
{
	/** 名字的文本描述 */
	private String headline;
	/** headline的宽度，用于绘文本时调整位置 */
	private int headlineWidth;

	/** 以【】包着的物品名 */
	private String itemName;

	/** itemName的宽度 */
	private int itemNameWidth;
	/** 物品的数量 */
	private int count;
	/** 物品名要用的颜色 */
	private int nameColor;

	/** 将要在列表上呈现的对象 */
	public ListEntry item;

	/** 0表示购买，其他表示捐助 */
	public int mode;

	/** 物品名字可点击的范围 */
	private SyRectF bounds;

	private Context context;

	public void setContext(Context context)
	{
		this.context = context;
	}

	public void draw(Canvas g, Paint paint)
	{
		// The rectangle covers only the bracketed name, not the "x" and count; with headlineWidth
		// 100 and itemNameWidth 60 it spans x+110 to x+170 and y+1 to y+31.
		bounds.set(getX() + 5 + headlineWidth + 5, getY() + 1, getX() + 10 + headlineWidth + itemNameWidth, getY() + 31);
		TextRenderer.drawGravityText(paint, g, headline, getX() + 5, getY() + 3, Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(paint, g, itemName + "x" + count, getX() + 5 + headlineWidth + 5, getY() + 3, Typeface.DEFAULT, 16, nameColor, 20);
	}

	public boolean onTouch(MotionEvent motionEvent)
	{
		if (bounds.contains(motionEvent.getX(), motionEvent.getY()))
		{
			MiscUtil.logInfo(getClass(), ">>>>>>01");
			if (item.data != null && item.data instanceof RoleTemplate)
			{
				MenuPropExplain menu = new MenuPropExplain();
				menu.setItem((RoleTemplate) item.data);
				GameView.getInstance().addPage(menu);
			}
			else if (item.data != null && item.data instanceof GameItem)
			{
				MenuStuffExplain menu = new MenuStuffExplain();
				menu.setItem((GameItem) item.data);
				GameView.getInstance().addPage(menu);
			}
		}
		return false;
	}

	public void loadImages()
	{
		setOffsetX(210);
		setOffsetY(40);
		bounds = new SyRectF();
		// A fresh paint used only for measuring, at size 16 to match draw.
		Paint p = new Paint();
		if (mode == 0)
		{
			headline = "【" + item.name + "】购买了";
		}
		else
		{
			headline = "【" + item.name + "】捐助了";
		}
		headlineWidth = TextRenderer.measureTextWidth(p, headline, 16);
		if (item.data != null)
		{
			if (item.data instanceof GameItem)
			{
				itemName = ((GameItem) item.data).name;
			}
			else if (item.data instanceof RoleTemplate)
			{
				itemName = ((RoleTemplate) item.data).name;
			}
		}
		// Grades other than 0, 1 and 2 leave nameColor at 0.
		switch (item.grade)
		{
		case 0:
			nameColor = 0xff00ff00;
			break;
		case 1:
			nameColor = 0xff0066cc;
			break;
		case 2:
			nameColor = 0xff6600cc;
			break;
		}
		// Brackets are added after the lookup so the measured width includes them.
		itemName = "【" + itemName + "】";

		itemNameWidth = TextRenderer.measureTextWidth(p, itemName, 16);

		// The count shown after the name comes from needCount.
		count = item.needCount;
	}
}
