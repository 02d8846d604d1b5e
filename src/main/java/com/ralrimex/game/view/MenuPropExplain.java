/*
 * Shows a 350 by 330 detail panel for one backpack item, centred on an 800 by 480 layout, with
 * buttons to share the item to chat, open or use it, exchange it, or sell it. onShow does the
 * setup: it builds every string, the attribute lines from effect1 to effect3, the wrapped
 * description and the four buttons, and for some typeId ranges it sends a 1072 RoleItemRequest.
 * onDraw lays the rows out 30 px apart from the panel origin and picks a progress block by typeId
 * and collected. onTap sends requests or opens follow-up pages for button hits, then closes this
 * page. onUpdate re-reads item.bind so the binding text can change while the panel is open.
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
import com.ralrimex.game.text.ItemCodec;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ChatRequest;
import com.ralrimex.net.RoleItemRequest;
import com.ralrimex.net.TeamMemberRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Detail panel for a backpack item. Call setItem before the page is shown, because onShow, onDraw
 * and onUpdate all read item without a null check. When interactive is false, only the text is
 * drawn, and a tap inside the panel just closes it.
 */
public class MenuPropExplain extends SubViewInterface
{
	/**
	 * Loaded from the bitmap cache in onShow and drawn 4 px left of and 10 px above the panel
	 * origin.
	 */
	private Bitmap background;
	/**
	 * All four buttons are built in onShow at y 355. Exchange and sell share x 510, so onDraw
	 * draws only one of them, chosen by the same typeId list that onTap checks; keep the two lists
	 * in sync.
	 */
	private SpriteItem useButton;
	private SpriteItem openChestButton;
	private SpriteItem exchangeButton;
	private SpriteItem sellButton;

	private RoleTemplate item;
	/**
	 * Besides the rule in the class comment, this also controls whether the binding text is drawn
	 * and whether onShow sends any 1072 request.
	 */
	public boolean interactive;

	/**
	 * Set in onShow to 225,75 to 575,405, which is the 350 by 330 panel centred in 800 by 480. It
	 * supplies both the draw origin and the tap hit-test.
	 */
	private SyRectF bounds18;

	private String subtitle;

	private String bindingTypeText;

	private String usageText;

	private String statusText;

	/**
	 * Holds at most three formatted lines, one for each non-empty effect whose parsed kind is 1 or
	 * 3. onDraw draws them from row 3, so the first sits at +100 and the second at +130.
	 */
	private Vector attributeLines;

	private String warningText;

	private String notEnoughText;

	private String insufficientText;

	private String zeroCountText;

	private String enoughText;

	/**
	 * Stays null when item.desc is null. onDraw then skips the description block.
	 */
	private String[] descriptionLines;

	// 背包中该类物品的总数
	private int sumCountById(int type)
	{
		// Adds up count over every bag entry with a matching typeId, so stacks split across slots
		// are combined. For example, stacks of 3 and 5 give 8. The result is 0 when no entry
		// matches.
		int sum = 0;
		for (int i = 0; i < GameData.getInstance().getBagItemList().size(); i++)
		{
			RoleTemplate rt = (RoleTemplate) GameData.getInstance().getBagItemList().get(i);
			sum += rt.typeId == type ? rt.count : 0;
		}
		return sum;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// Rows step 30 px down from the origin: the name at +10, the subtitle and binding at +40,
		// the usage level at +70, and variable rows from +100. Value columns sit 85 to 90 px to
		// the right and 2 to 3 px lower so they line up with their labels.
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
		if (interactive)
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
		// When collected is -1, typeIds 79 to 82 show a fixed zero progress, for example " 0/10"
		// when effect1Value is 10. Every other typeId shows the attribute lines instead.
		if (item.collected == -1)
		{
			if ((item.typeId > 78) && (item.typeId < 83))
			{
				TextRenderer.drawGravityText(paint,
						canvas,
						zeroCountText,
						getPosX() + 20,
						getPosY() + 10 + 90,
						Typeface.DEFAULT,
						0,
						0xFFCCCCFF,
						20);
				TextRenderer.drawGravityText(paint,
						canvas,
						" 0/" + item.effect1Value,
						getPosX() + 20 + 85,
						getPosY() + 10 + 90 + 3,
						Typeface.DEFAULT,
						0,
						0xFFCCCCFF,
						20);
			} else
			{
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
			}
		} else
		{
			// When collected is set, the 73/75 and 74/76 pairs differ only in their label string.
			// Both print collected and the red insufficientText line.
			if ((item.typeId >= 58) && (item.typeId <= 61)) // 藏宝图
			{
			} else if ((item.typeId == 73) || (item.typeId == 75))
			{
				TextRenderer.drawGravityText(paint,
						canvas,
						warningText,
						getPosX() + 20,
						getPosY() + 10 + 90,
						Typeface.DEFAULT,
						0,
						0xFFCCCCFF,
						20);
				TextRenderer.drawGravityText(paint,
						canvas,
						" " + item.collected,
						getPosX() + 20 + 85,
						getPosY() + 10 + 90 + 3,
						Typeface.DEFAULT,
						0,
						0xFFCCCCFF,
						20);
				TextRenderer.drawGravityText(paint,
						canvas,
						insufficientText,
						getPosX() + 20,
						getPosY() + 10 + 120,
						Typeface.DEFAULT,
						0,
						Color.RED,
						20);
			} else if ((item.typeId == 74) || (item.typeId == 76))
			{
				TextRenderer.drawGravityText(paint,
						canvas,
						notEnoughText,
						getPosX() + 20,
						getPosY() + 10 + 90,
						Typeface.DEFAULT,
						0,
						0xFFCCCCFF,
						20);
				TextRenderer.drawGravityText(paint,
						canvas,
						" " + item.collected,
						getPosX() + 20 + 85,
						getPosY() + 10 + 90 + 3,
						Typeface.DEFAULT,
						0,
						0xFFCCCCFF,
						20);
				TextRenderer.drawGravityText(paint,
						canvas,
						insufficientText,
						getPosX() + 20,
						getPosY() + 10 + 120,
						Typeface.DEFAULT,
						0,
						Color.RED,
						20);
			} else if ((item.typeId > 78) && (item.typeId < 83))
			{
				TextRenderer.drawGravityText(paint,
						canvas,
						zeroCountText,
						getPosX() + 20,
						getPosY() + 10 + 90,
						Typeface.DEFAULT,
						0,
						0xFFCCCCFF,
						20);
				// Once collected reaches effect1Value, the display is capped. With effect1Value
				// 10, collected 12 shows " 10/10" plus enoughText, while collected 4 shows " 4/10"
				// plus red insufficientText.
				if (item.effect1Value <= item.collected)
				{
					TextRenderer.drawGravityText(paint,
							canvas,
							" " + item.effect1Value + "/" + item.effect1Value,
							getPosX() + 20 + 85,
							getPosY() + 10 + 90 + 3,
							Typeface.DEFAULT,
							0,
							0xFFCCCCFF,
							20);
					TextRenderer.drawGravityText(paint,
							canvas,
							enoughText,
							getPosX() + 20,
							getPosY() + 10 + 120,
							Typeface.DEFAULT,
							0,
							0xFFCCCCFF,
							20);
				} else
				{
					TextRenderer.drawGravityText(paint,
							canvas,
							" " + item.collected + "/" + item.effect1Value,
							getPosX() + 20 + 85,
							getPosY() + 10 + 90 + 3,
							Typeface.DEFAULT,
							0,
							0xFFCCCCFF,
							20);
					TextRenderer.drawGravityText(paint,
							canvas,
							insufficientText,
							getPosX() + 20,
							getPosY() + 10 + 120,
							Typeface.DEFAULT,
							0,
							Color.RED,
							20);
				}
			}
		}
		// The tradable status sits at +190, and description lines start at +220 and step 30 px.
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
		if (interactive)
		{
			useButton.draw(canvas, paint);
			// A useFlag of -1 draws open-chest gray, which matches onTap ignoring open-chest taps
			// in that case.
			if (item.useFlag == -1)
				paint = BitmapDrawer.getGrayPaint();
			openChestButton.draw(canvas, paint);
			paint.reset();
			// Items with typeId 54 to 57, 84 to 87, 209 to 211, 217 or 189 show exchange in the
			// shared slot. All other items show sell there.
			if ((item.typeId >= 54 && item.typeId <= 57) || (item.typeId >= 84 && item.typeId <= 87) || (item.typeId >= 209 && item.typeId <= 211)
					|| (item.typeId == 217) || (item.typeId == 189))
			{
				exchangeButton.draw(canvas, paint);
			} else
			{
				// A cost below 1 draws sell gray, and onTouchUp then ignores the tap.
				if (item.cost < 1)
					paint = BitmapDrawer.getGrayPaint();
				sellButton.draw(canvas, paint);
				paint.reset();
			}
		}
	}

	public void setItem(RoleTemplate item)
	{
		// Only the reference is stored. Text is built from it in onShow, so a later setItem leaves
		// everything stale except the binding text, which onUpdate refreshes.
		this.item = item;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e)
	{
		// Forwards the press to the base page and leaves the event unconsumed.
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
		// Hands the release to the base page along with this page.
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e)
	{
		/*
		 * bounds18.width() = 350
		 * bounds18.height() = 330
		 */
		if (bounds18.contains(e.getX(), e.getY()))
		{
			// Every tap inside the panel ends at the final closePage, whether or not a button was
			// hit. Only taps outside reach onOutsideTouch and return false.
			if (interactive)
			{
				// Sends a 616 ChatRequest that carries the player's id, name and server id
				// together with the item encoded by ItemCodec.encodeRecord. It then opens MenuChat
				// and closes this page.
				if (useButton.onTap(e.getX(), e.getY()))
				{
					MenuChat mc = new MenuChat();
					GameView.getInstance()
							.sendRequest(new ChatRequest((short) 616,
									GameData.getInstance().getPlayer().playerId,
									GameData.getInstance().getPlayer().playerName,
									-1L,
									null,
									GameData.getInstance().getPlayer().serverId,
									ItemCodec.encodeRecord(this.item),
									2,
									-1));
					GameView.getInstance().addPage(mc);
					GameView.getInstance().closePage(this);
				}
				if (openChestButton.onTap(e.getX(), e.getY()))
				{
					// Items with typeId 72, 224 and 71 open their send pages, each given the total
					// held from sumCountById. Items with typeId 58 to 61 open MenuTreasure. Each
					// of these paths returns early; any other typeId sends a 916 TeamMemberRequest
					// with typeId, slot and 0.
					if (item.useFlag != -1)
					{
						MiscUtil.logInfo(this.getClass(), "-----打开宝箱");
						if (item.typeId == 72)
						{
							MenuSendFlower msf = new MenuSendFlower();
							msf.friendInfo = item;
							msf.ownedFlowers = sumCountById(72);
							GameView.getInstance().addPage(msf);
							GameView.getInstance().closePage(this);
							return true;
						} else if (item.typeId == 224)
						{
							MenuSendJuHua msf = new MenuSendJuHua();
							msf.selectedItem = item;
							msf.flowerCount = sumCountById(224);
							GameView.getInstance().addPage(msf);
							GameView.getInstance().closePage(this);
							return true;
						} else if (item.typeId == 71)
						{
							MenuSendYouQZZ msf = new MenuSendYouQZZ();
							msf.playerData = item;
							msf.maxCount = sumCountById(71);
							GameView.getInstance().addPage(msf);
							GameView.getInstance().closePage(this);
							return true;
						} else if ((item.typeId >= 58) && (item.typeId <= 61)) // 藏宝图
						{
							MenuTreasure mt = new MenuTreasure();
							mt.treasureInfo = item;
							GameView.getInstance().addPage(mt);
							GameView.getInstance().closePage(this);
							// The package page and, if GameData finds it, the storage page are
							// closed as well, so the treasure page is left on its own.
							GameView.getInstance().closePageByName("MenuPackage");
							MenuStorage ms = (MenuStorage) GameData.getInstance().findPage("MenuStorage");
							if (ms != null)
								GameView.getInstance().closePageByName("MenuStorage");
							return true;
						} else
							GameView.getInstance()
									.sendRequest(new TeamMemberRequest((short) 916,
											item.typeId,
											item.slot,
											0));

						// Only the 916 path reaches this line, because every page-opening branch
						// has already returned.
						GameView.getInstance().closePage(this);
					}
				}
				if (exchangeButton.onTap(e.getX(), e.getY()))
				{
					// This sends the same 916 request as open-chest, but with item.count in place
					// of 0. The page closes even when the typeId is not on the exchange list.
					if ((item.typeId >= 54 && item.typeId <= 57) || (item.typeId >= 84 && item.typeId <= 87)
							|| (item.typeId >= 209 && item.typeId <= 211) || (item.typeId == 217) || (item.typeId == 189))
						GameView.getInstance()
								.sendRequest(new TeamMemberRequest((short) 916,
										item.typeId,
										item.slot,
										item.count));
					GameView.getInstance().closePage(this);
				}
				if (sellButton.onTap(e.getX(), e.getY())
						&& !((item.typeId >= 54 && item.typeId <= 57) || (item.typeId >= 84 && item.typeId <= 87)
								|| (item.typeId >= 209 && item.typeId <= 211) || (item.typeId == 217) || (item.typeId == 189)))
				{
					// This is the one in-panel tap that returns without closing, so the panel
					// stays open on an unsellable item.
					if (item.cost < 1)
						return true;
					MenuSell ms = new MenuSell();
					ms.item = item;
					GameView.getInstance().addPage(ms);
					GameView.getInstance().closePage(this);
				}
			}
			// Non-interactive panels and taps that miss every button all end here.
			GameView.getInstance().closePage(this);
			return true;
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

	@Override
	public void onUpdate()
	{
		// Only bind 0 to 3 set the text. Any other value keeps the previous bindingTypeText.
		switch (item.bind)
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
	}

	@Override
	public void onShow()
	{
		// Both requests need interactive to be true. Items with typeId 58 to 61 send only while
		// collected is still -1, while 73 to 76 and 79 to 82 send every time the panel is shown.
		// Because the ranges do not overlap, at most one request goes out.
		if ((item.typeId >= 58) && (item.typeId <= 61) && interactive && (item.collected == -1))
		{
			GameView.getInstance()
					.sendRequest(new RoleItemRequest((short) 1072,
							GameData.getInstance().getPlayer().playerId,
							item.slot));
		}
		if ((((item.typeId >= 73) && (item.typeId <= 76)) || ((item.typeId >= 79) && (item.typeId <= 82))) && interactive)
		{
			GameView.getInstance()
					.sendRequest(new RoleItemRequest((short) 1072,
							GameData.getInstance().getPlayer().playerId,
							item.slot));
		}
		// (800-350)/2 = 225 and (480-330)/2 = 75 give the top-left corner. setX and setY move the
		// origin there, and onDraw offsets everything from that point.
		bounds18 = new SyRectF((800 - 350) / 2, (480 - 330) / 2, (800 + 350) / 2, (480 + 330) / 2);
		setInitialized(true);
		setX((int) bounds18.left);
		setY((int) bounds18.top);

		background = BitmapDrawer.getCachedBitmap(UiResourceNames.imgSubpage + UiResourceNames.imgExplainBg, "SUBPAGE_IMG", true,getContext2());

		subtitle = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain2);

		// This is the same mapping as onUpdate. A bind value outside 0 to 3 leaves bindingTypeText
		// unchanged, which means null on the first show.
		switch (item.bind)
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

		if (item.tradable)
			statusText = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain9);
		else
			statusText = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain10);

		attributeLines = new Vector();

		// ints[0] chooses the template family, with 1 for attribute templates and 3 for effect
		// templates, and any other value adds no line. When ints[2] is 7 or 9, the value gains
		// (int)(1.5 × player level). For example, effect1Value 20 at level 15 gives 20 + 22 = 42.
		// For effect1 this bonus is skipped for typeIds 73 to 76.
		if ((item.effect1 != null) && (!item.effect1.equals("")))
		{
			int[] ints = EffectText.parseLevelTable(item.effect1);

			if (ints[0] == 1)
			{
				if (((ints[2] == 7) || (ints[2] == 9))
						&& ((item.typeId < 73) || (item.typeId > 76)))
					attributeLines.add(String.format(EffectText.getAttrTemplate(ints[2], false),
							item.effect1Value + (int) (1.5 * GameData.getInstance().getPlayer().level)));
				else
					attributeLines.add(String.format(EffectText.getAttrTemplate(ints[2], false), item.effect1Value));
			} else if (ints[0] == 3)
			{
				if (((ints[2] == 7) || (ints[2] == 9))
						&& ((item.typeId < 73) || (item.typeId > 76)))
					attributeLines.add(String.format(EffectText.getEffectTemplate(ints[2]),
							item.effect1Value + (int) (1.5 * GameData.getInstance().getPlayer().level)));
				else
					attributeLines.add(String.format(EffectText.getEffectTemplate(ints[2]), item.effect1Value));
			}
		}
		if ((item.effect2 != null) && (!item.effect2.equals("")))
		{
			// Unlike effect1, effect2 receives the level bonus for kinds 7 and 9 whatever the
			// typeId is.
			int[] ints = EffectText.parseLevelTable(item.effect2);
			if (ints[0] == 1)
			{
				if ((ints[2] == 7) || (ints[2] == 9))
					attributeLines.add(String.format(EffectText.getAttrTemplate(ints[2], false),
							item.effect2Value + (int) (1.5 * GameData.getInstance().getPlayer().level)));
				else
					attributeLines.add(String.format(EffectText.getAttrTemplate(ints[2], false), item.effect2Value));
			} else if (ints[0] == 3)
			{
				if ((ints[2] == 7) || (ints[2] == 9))
					attributeLines.add(String.format(EffectText.getEffectTemplate(ints[2]),
							item.effect2Value + (int) (1.5 * GameData.getInstance().getPlayer().level)));
				else
					attributeLines.add(String.format(EffectText.getEffectTemplate(ints[2]), item.effect2Value));
			}
		}
		if ((item.effect3 != null) && (!item.effect3.equals("")))
		{
			// effect3 never receives a level bonus, and it asks for the attribute template with
			// true rather than false.
			int[] ints = EffectText.parseLevelTable(item.effect3);
			if (ints[0] == 1)
			{
				attributeLines.add(String.format(EffectText.getAttrTemplate(ints[2], true), item.effect3Value));
			} else if (ints[0] == 3)
			{
				attributeLines.add(String.format(EffectText.getEffectTemplate(ints[2]), item.effect3Value));
			}
		}

		warningText = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain16);

		notEnoughText = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain17);

		insufficientText = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain18);

		zeroCountText = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain19);

		enoughText = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain20);

		// When desc is null, descriptionLines keeps whatever it held before.
		if (item.desc != null)
			descriptionLines = TextRenderer.wrapText(paint, item.desc, 300, 18);

		// Button positions are absolute coordinates on the 800 by 480 layout rather than offsets
		// from the panel: open at x 290, use at 400, and exchange and sell both at 510.
		useButton = new SpriteItem();
		useButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.imgButtons + UiResourceNames.imgBtnUse, "SUBPAGE_IMG", true,getContext2()));
		useButton.setBaseX(400);
		useButton.setBaseY(355);
		useButton.setAlign(1);

		exchangeButton = new SpriteItem();
		exchangeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.imgButtons + UiResourceNames.imgBtnExchange, "SUBPAGE_IMG", true,getContext2()));
		exchangeButton.setBaseX(510);
		exchangeButton.setBaseY(355);
		exchangeButton.setAlign(1);

		openChestButton = new SpriteItem();
		openChestButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.imgButtons + UiResourceNames.imgBtnOpen, "SUBPAGE_IMG", true,getContext2()));
		openChestButton.setBaseX(290);
		openChestButton.setBaseY(355);
		openChestButton.setAlign(1);

		sellButton = new SpriteItem();
		sellButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.imgButtons + UiResourceNames.imgBtnSell, "SUBPAGE_IMG", true,getContext2()));
		sellButton.setBaseX(510);
		sellButton.setBaseY(355);
		sellButton.setAlign(1);

		// Only tutorial steps 21 and 183 are advanced from this panel.
		if ((GameData.getInstance().guideIndex == 21) || (GameData.getInstance().guideIndex == 183))
		{
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		// The page bounds cover the full 800 by 480 layout, while bounds18 remains the panel used
		// for hit-testing.
		super.setBounds(new SyRectF(0, 0, 800, 480));
		super.init(false, true, null, null, 0, 0);
	}
}
