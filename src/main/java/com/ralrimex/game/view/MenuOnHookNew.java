/*
 * Lists up to four of the current map's selected opponents as tappable slots, lets the player pick
 * one, and sends a battle request for it. onShow builds everything: it centres the page, loads the
 * images, turns each qualifying map slot into a PetEntry in choices, and copies names and levels
 * into arrays indexed like the slots. onTouchUp moves the selection and caches the chosen entry's
 * id, level and exp, while onDraw reads selectedIndex to place the highlight. onTap sends the
 * request for the cached choiceId and stores it in GameData.selectedChoiceId, where
 * MenuOnHookStartNew reads it when its countdown ends.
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
import com.ralrimex.game.model.PetEntry;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.SpriteLayer;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EnterBattlePVERequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuOnHookNew extends SubViewInterface {
	/**
	 * Set to the first entry's id by onShow and to the tapped entry's id by onTouchUp; onShow
	 * leaves it unchanged when no map slot qualifies.
	 */
	private int choiceId;// 选择的角色id
	private int selectedIndex = 0; // 被选择索引id
	/**
	 * Format string from resources, filled by onDraw with each slot's level from optionCounts.
	 */
	private String infoFormat;
	private int level;// 选中项级别
	private int exp;// 选中项经验

	/**
	 * Both are zeroed by resetOffsets each time a slot is tapped.
	 */
	private int scrollX;
	private int scrollY;

	private Bitmap background; //背景图
	private Bitmap slotBitmap;
	private Bitmap selectedBitmap;
	private SpriteItem closeButton; // 挂机按钮
	/**
	 * slots, optionNames and optionCounts have length slotCount, and each index matches the same
	 * entry in choices. They stay null when no entry qualifies, so every access to them sits
	 * inside a loop bounded by slotCount.
	 */
	private SpriteItem[] slots; // 选择区域
	private int slotCount;// 选项个数
	/**
	 * Raw Vector of PetEntry, filled by onShow in the order main, second, third, fourth. That
	 * order fixes the slot positions and makes the main slot's entry the default selection when
	 * present.
	 */
	private Vector choices;
	private String[] optionNames; // 名字
	private int[] optionCounts; // 级别

	private String[] infoLines1; // 提示1
	private String[] infoLines2; // 提示2
	private String[] infoLines3; // 提示3
	private String hint="";

	private void resetOffsets() {
		this.scrollY = 0;
		this.scrollX = 0;
	}

	@Override
	public void onDraw(Canvas canvas) {

		BitmapDrawer.drawAligned(canvas, paint
				, background, getX(), getY(), 20);

		// Layering follows draw order: the slot sprite first, then the frame 13 px left and 6 px
		// up, then the highlight 3 px higher than the frame for the selected index only, then the
		// label on top.
		for (int j = 0; j < slotCount; j++) {
			slots[j].draw(canvas, paint);
			BitmapDrawer.drawAligned(canvas, paint, slotBitmap
					, slots[j].getBaseX() - 13, slots[j].getBaseY() - 6, 20);
			if (selectedIndex == j) {
				BitmapDrawer.drawAligned(canvas, paint, 
						selectedBitmap, slots[j].getBaseX() - 13,slots[j].getBaseY() - 9, 20);
			}

			// The label joins the name with infoFormat applied to that slot's level, 18 px right
			// of and 55 px below the slot's base point.
			TextRenderer.drawOutlinedText(
					paint, canvas,
					optionNames[j] + " "
							+ String.format(infoFormat,optionCounts[j]),
					slots[j].getBaseX() + 18, slots[j].getBaseY() + 55,
					Typeface.DEFAULT, 12, Color.RED, Color.WHITE,
					17);

		}

		TextRenderer.drawGravityText(
				paint,canvas,"点击任意区域取消挂机状态",
				getX() + 76, getY() + 160, Typeface.DEFAULT, 16, 0xFF000000,
				20);
		// The button's base position was fixed in onShow; copying the page's current offset each
		// frame keeps it drawn in step with the page.
		closeButton.setOffsetX(this.getOffsetX());
		closeButton.setOffsetY(this.getOffsetY());
		closeButton.draw(canvas, paint);
		// super.draw runs last, so whatever the base class draws lies over this page's content.
		super.draw(canvas, paint);
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		// The break keeps only the first slot whose area contains the release point. Selection,
		// id, level and exp all come from the same choices entry, so they always describe one
		// opponent.
		for (int j = 0; j < slotCount; j++) {
			if (slots[j].onTap(e.getX(), e.getY())) {
				selectedIndex = j;
				choiceId = ((PetEntry) this.choices.get(j)).choiceId;
				level = ((PetEntry) this.choices.get(j)).level;
				MiscUtil.logInfo(getClass(),"<<<<<<<<<<<<<<<< level is"+level);
				exp = ((PetEntry) this.choices.get(j)).exp;
				MiscUtil.logInfo(getClass(),"<<<<<<<<<<<<<<<< exp is"+exp);
				resetOffsets();
				break;
			}
		}
		// super.onRelease runs whether or not a slot was hit.
		super.onRelease(e,this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// slotCount > 0 stops the button from sending a request when no opponent was listed and
		// choiceId holds no entry's id.
		if (slotCount > 0 && closeButton.onPress(e.getX(), e.getY())) {
			// The request carries the fixed values 900, -1 and 20, the player's own id and the
			// cached choiceId. MenuOnHookStartNew later sends the same request using
			// GameData.selectedChoiceId, which the next line sets.
			GameView.getInstance().sendRequest(new EnterBattlePVERequest((short)900,-1l,GameData.getInstance().getPlayer().playerId,choiceId,20));
			GameData.getInstance().selectedChoiceId = choiceId;
			GameView.getInstance().closePage(this);
		}
		// onOutsideTouch runs for every tap, including one that has just closed the page.
		super.onOutsideTouch(e,this);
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
	public void onDestroy() {
		
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onShow() {
		this.setInitialized(false);
		background = BitmapDrawer
		                  .getCachedBitmap(
				UiResourceNames.otherFolder46
						+ UiResourceNames.otherBackground6, "SUBPAGE_IMG", true,
				this.getContext2());
		// Centres the page in an 800x480 area: a 500-wide background gives x = (800 - 500) >> 1 =
		// 150. The button and slot positions below are offsets from this x and y, so they must be
		// set after it.
		this.setX((800 - background.getWidth()) >> 1); // 居中布局
		this.setY((480 - background.getHeight()) >> 1); // 居中布局
		this.setWidth(background.getWidth());
		this.setHeight(background.getHeight());

		slotBitmap = BitmapDrawer
		                   .getCachedBitmap(
                                UiResourceNames.otherFolder46
						+ UiResourceNames.menuonhookBackground1, "SUBPAGE_IMG", true,
				this.getContext2());

		selectedBitmap = BitmapDrawer
		                     .getCachedBitmap(
                                    UiResourceNames.otherFolder46
						+ UiResourceNames.menuonhookOther, "SUBPAGE_IMG", true,
				this.getContext2());

		// 创建挂机按钮
		closeButton = new SpriteItem();
		
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder46
						+ UiResourceNames.menuonhookButtonGuaji, "SUBPAGE_IMG", true,
				this.getContext2()));
		// The button sits at a fixed offset of 132, 213 from the page origin.
		closeButton.setBaseX(getX() + 132);
		closeButton.setBaseY(getY() + 213);

		// 加载字符串
		infoLines1 = TextRenderer
				.wrapText(
						paint,
						getContext2().getResources().getString(
								R.string.xxtx_onhook_info1), 325,
						18);
		infoLines2 = TextRenderer
				.wrapText(
						paint,
						getContext2().getResources().getString(
								R.string.xxtx_onhook_info2), 325,
						18);
		infoLines3 = TextRenderer
				.wrapText(
						paint,
						getContext2().getResources().getString(
								R.string.xxtx_onhook_info3), 325,
						18);

		infoFormat = getContext2().getResources().getString(R.string.xxtx_onhook_info);
		
		choices = new Vector();
		SpriteLayer tmpSprite = GameData.getInstance()
				.getCurrentMap();

		// A map slot becomes an entry only when its id array is non-empty, its selected id is not
		// -1 and its state equals 1. The four blocks apply this same test to the main, second,
		// third and fourth slots.
		if (tmpSprite.mainIds.length > 0 
				&& tmpSprite.mainSelectedId != -1
				&& tmpSprite.mainState == 1) {
			// loadEnemy resolves the selected id to a Player. Its long playerId is narrowed to int
			// for choiceId, and its sectTitle is appended to headFolder to name the icon image.
			Player tmpPlayer = GameData.getInstance()
					.loadEnemy(tmpSprite.mainSelectedId);
			PetEntry pet = new PetEntry();
			pet.choiceId = (int)tmpPlayer.playerId;
			pet.icon = BitmapDrawer
					.getCachedBitmap(
                            UiResourceNames.headFolder
                            	+ tmpPlayer.sectTitle, "SUBPAGE_IMG", true,
							this.getContext2());
			pet.level = tmpPlayer.petLevel;
			pet.name = tmpPlayer.playerName;
			pet.exp = tmpPlayer.exp;
			choices.add(pet);
		}

		if (tmpSprite.secondIds.length > 0 
				&& tmpSprite.secondSelectedId != -1
				&& tmpSprite.secondState == 1) {

			Player tmpPlayer = GameData.getInstance()
					.loadEnemy(tmpSprite.secondSelectedId);
			MiscUtil.logInfo(getClass(), "----- url2 "+tmpPlayer.sectTitle);
			PetEntry pet = new PetEntry();
			pet.choiceId = (int)tmpPlayer.playerId;
			pet.icon = BitmapDrawer.getCachedBitmap(
                            UiResourceNames.headFolder
							+ tmpPlayer.sectTitle, "SUBPAGE_IMG", true,
                            this.getContext2());
			pet.level = tmpPlayer.petLevel;
			pet.name = tmpPlayer.playerName;
			pet.exp = tmpPlayer.exp;
			choices.add(pet);

		}
		
		if (tmpSprite.thirdIds.length > 0 
				&& tmpSprite.thirdSelectedId != -1
				&& tmpSprite.thirdState == 1) {

			Player tmpPlayer = GameData.getInstance()
					.loadEnemy(tmpSprite.thirdSelectedId);
			MiscUtil.logInfo(getClass(), "----- url3 "+tmpPlayer.sectTitle);
			PetEntry pet = new PetEntry();
			pet.choiceId = (int)tmpPlayer.playerId;
			pet.icon = BitmapDrawer.getCachedBitmap(
                            UiResourceNames.headFolder
							+ tmpPlayer.sectTitle, "SUBPAGE_IMG", true,
                            this.getContext2());
			pet.level = tmpPlayer.petLevel;
			pet.name = tmpPlayer.playerName;
			pet.exp = tmpPlayer.exp;
			choices.add(pet);
		}

		if (tmpSprite.fourthIds.length > 0 
				&& tmpSprite.fourthSelectedId != -1
				&& tmpSprite.fourthState == 1) {

			Player player = GameData.getInstance()
					.loadEnemy(tmpSprite.fourthSelectedId);
			PetEntry pet2 = new PetEntry();
			pet2.choiceId = (int)player.playerId;
			pet2.icon = BitmapDrawer
					.getCachedBitmap(UiResourceNames.headFolder
							+ player.sectTitle, "SUBPAGE_IMG", true, this.getContext2());
			pet2.level = player.petLevel;
			pet2.name = player.playerName;
			pet2.exp = player.exp;
			choices.add(pet2);
		} 

		this.slotCount = choices.size();

		// Entry 0 becomes the default selection, matching selectedIndex's initial value of 0.
		if (this.slotCount > 0) {
			level = ((PetEntry) this.choices.get(0)).level;
			choiceId = ((PetEntry) this.choices.get(0)).choiceId;
			MiscUtil.logInfo(getClass(),"------------------choiceId "+choiceId);
			// exp is copied only when the player's petLevel is at most the entry's level plus 10.
			// For example, player level 25 against entry level 12 gives 25 <= 22, false, so exp
			// keeps its previous value; onTouchUp copies exp without this check.
			if (GameData.getInstance().getPlayer().petLevel <= level + 10) {
				exp = ((PetEntry) this.choices.get(0)).exp;
			}
			MiscUtil.logInfo(getClass(), "------------------level "+level);
			this.slots = new SpriteItem[slotCount];
			this.optionNames = new String[slotCount];
			this.optionCounts = new int[slotCount];
			for (int k = 0; k < slotCount; k++) {
				this.slots[k] = new SpriteItem();
				this.slots[k].setBitmap(((PetEntry) choices.get(k)).icon);
				this.optionNames[k] = ((PetEntry) choices.get(k)).name;
				this.optionCounts[k] = ((PetEntry) choices.get(k)).level;

				// With 3 slots, x is +50, +150, +250. With 2 slots, x is +70, +230. Any other
				// count is centred on +150 like these, 80 apart: one slot at +150, four at +30 to +270.
				if (this.slotCount == 3) {
					this.slots[k].setBaseX(this.getX() + 50 + k * 100);
					this.slots[k].setBaseY(this.getY() + 61);
				} else if (this.slotCount == 2) {
					this.slots[k].setBaseX(this.getX() + 70 + k * 160);
					this.slots[k].setBaseY(this.getY() + 61);
				} else {
					this.slots[k].setBaseX(this.getX() + 150 - (this.slotCount - 1) * 40 + k * 80);
					this.slots[k].setBaseY(this.getY() + 61);
				}

			}
		}
		
		MiscUtil.logInfo(getClass(), ">>>>>>>>>>>id "+GameData.getInstance().selectedChoiceId);
		MiscUtil.logInfo(getClass(), ">>>>>>>>>>>count "+GameData.getInstance().choiceCount);

		// Base-class setup runs last, after the page's position and size are known.
		super.init(true, false, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack2,
				299, 5);

	}
}
