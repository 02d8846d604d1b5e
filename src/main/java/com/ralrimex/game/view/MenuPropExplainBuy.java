/*
 * Shows a purchase-side detail panel for one item, using the same 350 by 330 layout and row
 * spacing as the backpack panel. The caller must set the public item field first, because onShow
 * and onDraw read it without a null check. onShow builds the strings, attribute lines, wrapped
 * description and buy button, and onDraw only paints them. A tap on buy opens MenuBuyProp with the
 * item and closes this page. There is no progress block, and attribute lines always appear from
 * row 3.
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
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.text.EffectText;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuPropExplainBuy extends SubViewInterface
{
	private Bitmap background;

	/**
	 * This must be set before the page is shown, because onShow dereferences it immediately.
	 */
	public RoleTemplate item;

	/**
	 * Set in onShow to 225,75 to 575,405. It is used as the draw origin and to limit the buy
	 * hit-test.
	 */
	private SyRectF bounds19;

	private SpriteItem buyButton;

	private String subtitle;

	private String bindingTypeText;

	private String usageText;

	private String statusText;

	private Vector attributeLines;

	private String[] descriptionLines;

	@Override
	public void onDraw(Canvas canvas)
	{
		BitmapDrawer.drawAligned(canvas, paint, background, getPosX() - 4, getPosY() - 10, 20);
		TextRenderer.drawGravityText(paint, canvas, item.name, getPosX() + 20, getPosY() + 10, Typeface.DEFAULT, 0, Color.YELLOW,
				20);
		TextRenderer.drawGravityText(paint,
				canvas,
				subtitle,
				getPosX() + 20,
				getPosY() + 10 + 30,
				Typeface.DEFAULT,
				0,
				0xFF00CCFF,
				20);
		// The binding text is drawn unconditionally here, because this panel has no
		// non-interactive mode.
		TextRenderer.drawGravityText(paint,
				canvas,
				bindingTypeText,
				getPosX() + 20 + 90,
				getPosY() + 10 + 30,
				Typeface.DEFAULT,
				0,
				Color.WHITE,
				20);
		TextRenderer.drawGravityText(paint,
				canvas,
				usageText,
				getPosX() + 20,
				getPosY() + 10 + 60,
				Typeface.DEFAULT,
				0,
				0xFF00CCFF,
				20);
		TextRenderer.drawGravityText(paint,
				canvas,
				item.useLevel + "",
				getPosX() + 20 + 90,
				getPosY() + 10 + 2 + 60,
				Typeface.DEFAULT,
				0,
				Color.WHITE,
				20);
		// Unlike the backpack panel, collected is never checked, so rows at +100, +130 and onward
		// always list the effects.
		for (int i = 0; i < attributeLines.size(); i++)
			TextRenderer.drawGravityText(paint,
					canvas,
					((String) attributeLines.get(i)),
					getPosX() + 20,
					getPosY() + 10 + 30 * (3 + i),
					Typeface.DEFAULT,
					0,
					0xFFCCCCFF,
					20);
		TextRenderer.drawGravityText(paint,
				canvas,
				statusText,
				getPosX() + 20,
				getPosY() + 10 + 180,
				Typeface.DEFAULT,
				0,
				0xFFCCCCFF,
				20);
		if (descriptionLines != null)
		{
			for (int i = 0; i < descriptionLines.length; i++)
				TextRenderer.drawGravityText(paint,
						canvas,
						descriptionLines[i],
						getPosX() + 20,
						getPosY() + 10 + 210 + i * 30,
						Typeface.DEFAULT,
						0,
						Color.WHITE,
						20);
		}
		buyButton.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e)
	{
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e)
	{
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e)
	{
		/*
		 * bounds19.width() = 350
		 * bounds19.height() = 330
		 */
		if (bounds19.contains(e.getX(), e.getY()))
		{
			// The buy hit-test runs only inside the panel. Every tap then falls through to
			// onOutsideTouch and returns false. Unlike MenuPropExplain, a tap inside the panel
			// that misses the button never calls closePage here.
			if (buyButton.onTap(e.getX(), e.getY()))
			{
				MenuBuyProp mbp = new MenuBuyProp();
				mbp.prop = item;
				GameView.getInstance().addPage(mbp);
				GameView.getInstance().closePage(this);
			}
		}
		super.onOutsideTouch(e, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public void onDestroy()
	{
	}

	/**
	 * Because this is empty, the binding text is fixed once onShow has built it.
	 */
	@Override
	public void onUpdate()
	{
	}

	@Override
	public void onShow()
	{
		// The same centred rectangle as the backpack panel: (800-350)/2 = 225 and (480-330)/2 =
		// 75.
		bounds19 = new SyRectF((800 - 350) / 2, (480 - 330) / 2, (800 + 350) / 2, (480 + 330) / 2);
		setInitialized(true);
		setX((int) bounds19.left);
		setY((int) bounds19.top);

		subtitle = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain2);

		// The mapping reads bindType rather than bind. A value outside 0 to 3 leaves
		// bindingTypeText null.
		switch (item.bindType)
		{
			case 0 :
				bindingTypeText = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType0);
				break;
			case 1 :
				bindingTypeText = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType1);
				break;
			case 2 :
				bindingTypeText = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType2);
				break;
			case 3 :
				bindingTypeText = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType3);
				break;
		}

		usageText = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain3);
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.imgSubpage + UiResourceNames.imgExplainBg, "SUBPAGE_IMG", true,getContext2());

		if (item.tradable)
			statusText = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain9);
		else
			statusText = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain10);

		attributeLines = new Vector();

		if ((item.effect1 != null) && (!item.effect1.equals("")))
		{
			int[] ints = EffectText.parseLevelTable(item.effect1);

			// Every effect1 and effect2 line gets the level bonus whatever ints[2] is. For
			// example, effect1Value 20 at level 7 gives 20 + (int)10.5 = 30. effect3 is shown
			// unchanged.
			if (ints[0] == 1)
			{
				attributeLines.add(String.format(EffectText.getAttrTemplate(ints[2], false), item.effect1Value
						+ (int) (1.5 * GameData.getInstance().getPlayer().level)));
			} else if (ints[0] == 3)
			{
				attributeLines.add(String.format(EffectText.getEffectTemplate(ints[2]), item.effect1Value
						+ (int) (1.5 * GameData.getInstance().getPlayer().level)));
			}
		}
		if ((item.effect2 != null) && (!item.effect2.equals("")))
		{
			int[] ints = EffectText.parseLevelTable(item.effect2);
			if (ints[0] == 1)
			{
				attributeLines.add(String.format(EffectText.getAttrTemplate(ints[2], false), item.effect2Value
						+ (int) (1.5 * GameData.getInstance().getPlayer().level)));
			} else if (ints[0] == 3)
			{
				attributeLines.add(String.format(EffectText.getEffectTemplate(ints[2]), item.effect2Value
						+ (int) (1.5 * GameData.getInstance().getPlayer().level)));
			}
		}
		if ((item.effect3 != null) && (!item.effect3.equals("")))
		{
			int[] ints = EffectText.parseLevelTable(item.effect3);
			if (ints[0] == 1)
			{
				attributeLines.add(String.format(EffectText.getAttrTemplate(ints[2], true), item.effect3Value));
			} else if (ints[0] == 3)
			{
				attributeLines.add(String.format(EffectText.getEffectTemplate(ints[2]), item.effect3Value));
			}
		}

		// When desc is null, the field is not touched and onDraw skips the description.
		if (item.desc != null)
			descriptionLines = TextRenderer.wrapText(paint, item.desc, 300, 18);

		// The buy bitmap comes from the subpage image set rather than the button set, and it sits
		// at x 400, y 355 on the full layout.
		buyButton = new SpriteItem();
		buyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.imgSubpage + UiResourceNames.imgBtnBuy, "SUBPAGE_IMG", true,getContext2()));
		buyButton.setBaseX(400);
		buyButton.setBaseY(355);
		buyButton.setAlign(1);

		// The page bounds cover the whole 800 by 480 layout. bounds19 remains the panel area used
		// in onTap.
		super.setBounds(new SyRectF(0, 0, 800, 480));
		super.init(false, true, null, null, 0, 0);
	}
}
