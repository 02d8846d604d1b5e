/*
 * Runs a fixed-layout equipment refining panel: onShow loads every bitmap and animation, centres
 * the panel on an 800x480 surface, builds ten equipment slot cards and fills them from the
 * worn-equipment list. When an item is chosen, refreshInfo turns its up to three effects into
 * format strings, range texts and on/off toggles, and sets costMultiplier from how many toggles
 * start on. onDraw paints the layout from those fields, and onTap turns taps into page pushes,
 * toggle flips or server requests. The four AnimatedSprite instances are shared by all slot cards,
 * so onUpdate advances them once per frame for every card.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.text.EffectText;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.IntensifyEquipmentRequest2;
import com.ralrimex.net.PairIntRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuBaptize extends SubViewInterface {
	/**
	 * The only mode value handled by onDraw, onTap, onFling and onUpdate; every branch in this
	 * class is written for it.
	 */
	private static final int MODE_1 = 0;
	public int mode;

	/**
	 * Localized strings loaded in onShow; onDraw draws info4 to info8 as labels.
	 */
	private String info1, info2, info3, info4, info5, info6, info7, info8;
	private Bitmap slotBitmap, slotFrameBitmap, costBitmap, toggleOffBitmap,
			toggleOnBitmap, panelBitmap;
	private Bitmap lowLevelBitmap, midLevelBitmap, highLevelBitmap;
	/**
	 * Frame bitmaps picked by CardInfo.type (0, 1, 2) in drawEquip, and handed to every slot card
	 * so the cards pick frames the same way.
	 */
	private Bitmap[] levelBitmaps;
	public Bitmap effectBitmap, labelBitmap;
	private Bitmap titleBitmap;
	private SpriteItem slotButton1, slotButton2, closeButton,
			tabButton2;
	public SpriteItem buyButton;
	/**
	 * Index 0 holds closeButton and index 1 holds tabButton2, both set in onShow.
	 */
	private SpriteItem[] tabButtons = new SpriteItem[2];
	/**
	 * Fixed ten-entry slot grid used for drawing, touch dispatch and clearEquipFlags; the named
	 * equipSlotL to equipSlotU fields point at the same objects.
	 */
	private CardEquip3[] equipSlots = new CardEquip3[10];
	/**
	 * Created once in onShow and shared by reference with every slot card, so one advance in
	 * onUpdate moves all cards' effects together.
	 */
	private AnimatedSprite qijiAnim, effect8Anim, jiujiAnim, selectAnim;
	/**
	 * The item whose effects are shown; onDraw and the wash button read it, and refreshInfo must
	 * run after it changes or the shown rows and toggles stay stale.
	 */
	public CardInfo selectedEquip;

	/**
	 * Sum of stack counts of template 244 in the bag, recomputed by countBaptizeItems.
	 */
	public int totalCount;

	public SpriteItem washButton;
	private SpriteItem toggle1, toggle2, toggle3;
	/**
	 * 0 means off and 1 means on; the three values go unchanged into the wash request.
	 */
	private int toggleState1, toggleState2, toggleState3;
	/**
	 * An empty format string means the item has no such effect, which hides that row and its
	 * toggle and makes taps on the toggle do nothing.
	 */
	private String valueFormat1 = "", currentValue1, rangeText1;
	private String valueFormat2 = "", currentValue2, rangeText2;
	private String valueFormat3 = "", currentValue3, rangeText3;
	/**
	 * Wrapped lines of the third effect's range text, built in refreshInfo and drawn 22 pixels
	 * apart.
	 */
	private String[] effectLines;
	/**
	 * Always 2 raised to the number of toggles that are on: each toggle that turns on doubles it
	 * and each that turns off halves it, so the division stays exact. For example, two toggles on
	 * gives 1*2*2 = 4.
	 */
	private int costMultiplier = 1;

	/**
	 * Named handles on the same objects as equipSlots, so onShow can place worn items by slotIndex
	 * without computing array positions.
	 */
	private CardEquip3 equipSlotL, equipSlotM, equipSlotN, equipSlotO,
			equipSlotP, equipSlotQ, equipSlotR, equipSlotS, equipSlotT,
			equipSlotU;

	/**
	 * Draws back to front: the panel, the title and the tab, two filled boxes, then the MODE_1
	 * widgets, then the base class layer last so it sits on top.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, panelBitmap, getX(), getY(),
				20);
		// Centres the title horizontally on the panel by adding half the panel width.
		BitmapDrawer.drawAligned(canvas, paint, titleBitmap, getX()
				+ (panelBitmap.getWidth() >> 1), getY() + 7,
				17);
		// The bound is length - 1, so only index 0 (closeButton) is drawn, although both tab
		// buttons are laid out in onShow.
		for (int i = 0; i < tabButtons.length - 1; i++) {
			tabButtons[i].draw(canvas, paint);
		}
		// A 165x353 box with a 161x349 box inset 2 pixels inside it, so the darker outer fill
		// shows as a 2-pixel border.
		paint.setARGB(paint.getAlpha(), 202, 172, 130);
		canvas.drawRect(getX() + 31, getY() + 97, getX() + 31 + 165,
				getY() + 97 + 353, paint);
		paint.setARGB(paint.getAlpha(), 226, 200, 149);
		canvas.drawRect(getX() + 33, getY() + 99, getX() + 33 + 161,
				getY() + 99 + 349, paint);

		// Clears the fill colour so later bitmaps and text are not drawn with the tint.
		paint.reset();
		paint.setARGB(paint.getAlpha(), 226, 200, 149);
		canvas.drawRect(getX() + 218, getY() + 96, getX() + 218 + 544,
				getY() + 96 + 27, paint);
		paint.reset();
		switch (mode) {
		case MODE_1:
			// Cuts two 140x15 strips, rows 0 and 15, out of effectBitmap to serve as column
			// headers.
			BitmapDrawer.drawClipped(canvas, paint, effectBitmap, getX() + 230,
					getY() + 101, 0, 0, 140, 15, 20);
			BitmapDrawer.drawClipped(canvas, paint, effectBitmap, getX() + 508,
					getY() + 101, 0, 15, 140, 15, 20);

			for (int i = 0; i < equipSlots.length; i++) {
				equipSlots[i].draw(canvas, paint);
			}

			slotButton1.draw(canvas, paint);
			slotButton2.draw(canvas, paint);

			BitmapDrawer.drawAligned(canvas, paint, costBitmap, getX() + 227,
					getY() + 250, 20);

			// Draws the owned count to the right of the cost icon, using the icon's width and
			// height as offsets so the text follows the icon's size.
			TextRenderer.drawOutlinedText(
					paint,
					canvas,
					"" + totalCount,
					getX() + costBitmap.getWidth() + 227,
					getY() + 250 + costBitmap.getHeight(),
					Typeface.DEFAULT,
					0,
					-65536,
					-1,
					40);
			BitmapDrawer.drawAligned(canvas, paint, slotBitmap, getX() + 463,
					getY() + 232, 17);
			BitmapDrawer.drawAligned(canvas, paint, slotBitmap, getX() + 463,
					getY() + 324, 17);

			TextRenderer
					.drawGravityText(paint, canvas, info7, getX() + 300,
							getY() + 247, Typeface.DEFAULT, 0, 0,
							20);
			TextRenderer.drawGravityText(paint, canvas, info8, getX() + 300,
					getY() + 295, Typeface.DEFAULT, 0, 0,
					36);
			// Shows the current cost multiplier next to the info8 label; it doubles with each
			// toggle that is on.
			TextRenderer.drawGravityText(paint, canvas, costMultiplier + "",
					getX() + 350, getY() + 295, Typeface.DEFAULT, 0, 0,
					36);

			buyButton.draw(canvas, paint);

			// Item details, effect rows, toggles and the wash button appear only once an item is
			// selected.
			if (selectedEquip != null) {
				drawEquip(canvas, paint, selectedEquip, getX() + 224, getY()
						+ 138);
				TextRenderer.drawGravityText(paint, canvas, selectedEquip.name,
						getX() + 300, getY() + 138, Typeface.DEFAULT, 0, 0,
						20);

				// Each effect row shows the range on the left and the current value on the right,
				// both put through the same format string.
				if (valueFormat1 != null && !valueFormat1.equals("")) {
					TextRenderer.drawGravityText(paint, canvas,
							String.format(valueFormat1, rangeText1), getX()
									+ 300, getY() + 158, Typeface.DEFAULT, 0, 0,
							20);
					TextRenderer.drawGravityText(paint, canvas,
							String.format(valueFormat1, currentValue1), getX()
									+ 558, getY() + 140, Typeface.DEFAULT, 0, 0,
							20);
					toggle1.draw(canvas, paint);
				}
				if (valueFormat2 != null && !valueFormat2.equals("")) {
					TextRenderer.drawGravityText(paint, canvas,
							String.format(valueFormat2, rangeText2), getX()
									+ 300, getY() + 178, Typeface.DEFAULT, 0, 0,
							20);
					TextRenderer.drawGravityText(paint, canvas,
							String.format(valueFormat2, currentValue2), getX()
									+ 558, getY() + 170, Typeface.DEFAULT, 0, 0,
							20);
					toggle2.draw(canvas, paint);
				}
				if (valueFormat3 != null && !valueFormat3.equals("")) {
					// The third effect can be long, so its range was pre-wrapped in refreshInfo
					// and is drawn line by line from y+198.
					for (int j = 0; j < effectLines.length; j++) {
						TextRenderer.drawGravityText(paint, canvas,
								effectLines[j], getX()
										+ 300, getY() + 198
										+ j * 22, Typeface.DEFAULT, 20, 0,
								20);
					}
					TextRenderer.drawGravityText(paint, canvas,
							String.format(valueFormat3, currentValue3), getX()
									+ 558, getY() + 200, Typeface.DEFAULT, 0, 0,
							20);
					toggle3.draw(canvas, paint);
				}
				washButton.draw(canvas, paint);
			}

			TextRenderer.drawGravityText(paint, canvas, info4, getX() + 300,
					getY() + 387, Typeface.DEFAULT, 16, 0,
					36);
			TextRenderer.drawGravityText(paint, canvas, info5, getX() + 300,
					getY() + 405, Typeface.DEFAULT, 16, 0,
					36);
			TextRenderer.drawGravityText(paint, canvas, info6, getX() + 300,
					getY() + 423, Typeface.DEFAULT, 16, 0,
					36);
			break;
		}
		// Draws the base class layer after the panel content.
		super.draw(canvas, paint);
	}

	/**
	 * Draws an item card at the given point: a frame chosen by type, the item icon inset 3 pixels,
	 * then a level effect centred on the slot frame bitmap's size. A null info draws nothing, and
	 * slotFrameBitmap must already be loaded by onShow.
	 */
	public void drawEquip(Canvas canvas, Paint paint, CardInfo info, int drawX,
			int drawY) {
		if (info != null) {
			Bitmap levelIcon = null;
			// Types other than 0, 1 and 2 leave levelIcon null, so no frame is drawn.
			switch (info.type) {
			case 0:
				levelIcon = levelBitmaps[0];
				break;
			case 1:
				levelIcon = levelBitmaps[1];
				break;
			case 2:
				levelIcon = levelBitmaps[2];
				break;
			}
			if (levelIcon != null) {
				BitmapDrawer.drawAligned(canvas, paint, levelIcon, drawX,
						drawY, 20);
			}
			BitmapDrawer.drawAligned(canvas, paint, info.icon, drawX + 3,
					drawY + 3, 20);
			// Level bands: 15 to 19 uses qijiAnim, 20 to 24 effect8Anim, and 25 and up jiujiAnim;
			// below 15 no effect is drawn. For example, level 22 falls in the second band.
			if (info.level >= 15 && info.level < 20) {
				if (qijiAnim != null) {
					qijiAnim.draw(canvas, paint, 0, drawX
							+ (slotFrameBitmap.getWidth() >> 1), drawY
							+ (slotFrameBitmap.getHeight() >> 1), false);
				}
			} else if (info.level >= 20 && info.level < 25) {
				if (effect8Anim != null) {
					effect8Anim.draw(canvas, paint, 0, drawX
							+ (slotFrameBitmap.getWidth() >> 1), drawY
							+ (slotFrameBitmap.getHeight() >> 1), false);
				}
			} else if (info.level >= 25) {
				if (jiujiAnim != null) {
					jiujiAnim.draw(canvas, paint, 0, drawX
							+ (slotFrameBitmap.getWidth() >> 1), drawY
							+ (slotFrameBitmap.getHeight() >> 1), false);
				}
			}
		}
	}

	/**
	 * Scrolling is not handled and the event is not consumed.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	/**
	 * Passes the press to the base class; the mode switch has no cases, so nothing else reacts,
	 * and the event is not consumed.
	 */
	@Override
	public boolean onTouchDown(MotionEvent event) {
		super.onPress(event);
		switch (mode) {
	
		}

		return false;
	}

	@Override
	public boolean onFling(MotionEvent motionEvent1,
			MotionEvent motionEvent2, float x, float y) {
		switch (mode) {
		case MODE_1:
			break;
		}
		return false;
	}

	/**
	 * Passes the release to the base class, which also gets this view; the event is not consumed.
	 */
	@Override
	public boolean onTouchUp(MotionEvent event) {
		super.onRelease(event,this);
		switch (mode) {
		}
		return false;
	}

	/**
	 * Handles a tap in a fixed order: the tab, then every slot card, then the first matching
	 * button in an else-if chain, then the base class outside-touch check. The result is always
	 * false.
	 */
	@Override
	public boolean onTap(MotionEvent event) {
		// A tab tap while already in MODE_1 ends handling at once, so slots and buttons under the
		// finger get nothing.
		if (closeButton.onTap(event.getX(), event.getY())) {
			if (mode == MODE_1) {
				return false;
			} 
			// Resets both tab images, then gives closeButton its second image to mark it active
			// before switching mode.
			resetTabIcons();
			closeButton
					.setBitmap(BitmapDrawer
							.getCachedBitmap(
									UiResourceNames.menuequipoperationFolder
											+ UiResourceNames.menuequipoperationButtonXilian2,
									"SUBPAGE_IMG", true,
									getContext2()));
			mode = MODE_1;
		} 
		switch (mode) {

		case MODE_1:
			// Every slot card sees the tap, so a card can react even when a button below also
			// matches.
			for (int i = 0; i < equipSlots.length; i++) {
				equipSlots[i].onTouchDown(event);
			}
			// Opens the explanation page for template 244, the same id that countBaptizeItems
			// counts.
			if (slotButton2.onTap(event.getX(), event.getY())) {
				RoleTemplate temp = GameData.getInstance().getRoleTemplate(244);
				MenuPropExplain mpe = new MenuPropExplain();
				mpe.setItem(temp);
				GameView.getInstance().addPage(mpe);
			} else if (slotButton1.onTap(event.getX(), event.getY())) {
				if (selectedEquip != null) {
					MenuEquipExplain mee = new MenuEquipExplain();
					mee.madeMode = true;
					mee.setItem(selectedEquip);
					GameView.getInstance().addPage(mee);
				}
			} else if (buyButton.onTap(event.getX(), event.getY())) {
				MiscUtil.logInfo(getClass(), "购买洗练丹");
				GameView.getInstance().sendRequest(
						new PairIntRequest((short) 1140, 244, 1));
			} else if (washButton.onTap(event.getX(), event.getY())) {
				// With no item selected, shows a short toast and sends nothing.
				if (selectedEquip == null) {
					Toast.makeText(getContext2(),
							R.string.xxtx_equipmentUpdate48,Toast.LENGTH_SHORT).show();
					return false;
				}
				MiscUtil.logInfo(getClass(), "洗练");
				// Caps how many toggles may be on by how many effects the item has: with three
				// effects the multiplier may be at most 4 (two on), with two at most 2 (one on),
				// otherwise 1 (none on). For example, three effects with all toggles on gives 8
				// and the wash is refused silently.
				if (valueFormat3 != null && !valueFormat3.equals("")) {
					if (costMultiplier > 4)
						return false;
				} else if (valueFormat2 != null && !valueFormat2.equals("")) {
					if (costMultiplier > 2)
						return false;
				} else {
					if (costMultiplier > 1)
						return false;
				}
				// Sends request 1796 with the item id and the three toggle states.
				GameView.getInstance().sendRequest(
						new IntensifyEquipmentRequest2((short) 1796,
								selectedEquip.id, toggleState1, toggleState2,
								toggleState3));
			} else if (toggle1.onTap(event.getX(), event.getY())
					&& valueFormat1 != null && !valueFormat1.equals("")) {
				// Each toggle acts only when its effect row exists; onTap on the sprite is checked
				// first, then the format. Turning on doubles costMultiplier and turning off halves
				// it, which keeps it equal to 2 raised to the count of toggles that are on.
				if (toggleState1 == 0) {
					costMultiplier *= 2;
					toggleState1 = 1;
					toggle1.setBitmap(toggleOnBitmap);
				} else {
					toggleState1 = 0;
					costMultiplier /= 2;
					toggle1.setBitmap(toggleOffBitmap);
				}
			} else if (toggle2.onTap(event.getX(), event.getY())
					&& valueFormat2 != null && !valueFormat2.equals("")) {
				if (toggleState2 == 0) {
					toggleState2 = 1;
					costMultiplier *= 2;
					toggle2.setBitmap(toggleOnBitmap);
				} else {
					toggleState2 = 0;
					costMultiplier /= 2;
					toggle2.setBitmap(toggleOffBitmap);
				}
			} else if (toggle3.onTap(event.getX(), event.getY())
					&& valueFormat3 != null && !valueFormat3.equals("")) {
				if (toggleState3 == 0) {
					toggleState3 = 1;
					costMultiplier *= 2;
					toggle3.setBitmap(toggleOnBitmap);
				} else {
					toggleState3 = 0;
					costMultiplier /= 2;
					toggle3.setBitmap(toggleOffBitmap);
				}
			}

			break;

		}
		// Lets the base class handle taps outside the panel after the panel's own handling.
		super.onOutsideTouch(event,this);
		return false;
	}

	/**
	 * Long press, double tap and show press are ignored.
	 */
	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	/**
	 * Builds the whole page. Order matters: the panel bitmap sets the position and size, and every
	 * button, tab and slot below is placed relative to getX and getY, so these must be set first.
	 */
	@Override
	public void onShow() {
		// These four sprites are handed to every slot card below, so they must exist before the
		// slot loop.
		qijiAnim = new AnimatedSprite("assets/ani/qiji.ani",
				"ani/", GameView.getInstance()
						.getContext());
		effect8Anim = new AnimatedSprite("assets/ani/8jtx.ani",
				"ani/", GameView.getInstance()
						.getContext());
		jiujiAnim = new AnimatedSprite("assets/ani/jiuji.ani",
				"ani/", GameView.getInstance()
						.getContext());
		selectAnim = new AnimatedSprite("assets/ani/xuanzhong.ani","ani/",GameView.getInstance().getContext());

		lowLevelBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherHole1,
				"SUBPAGE_IMG", true, getContext2());
		midLevelBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherHole2,
				"SUBPAGE_IMG", true, getContext2());
		highLevelBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherHole3,
				"SUBPAGE_IMG", true, getContext2());

		levelBitmaps = new Bitmap[] { lowLevelBitmap, midLevelBitmap,
				highLevelBitmap };

		panelBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30
						+ UiResourceNames.menuprizeBackgroundB,
				"SUBPAGE_IMG", true, getContext2());

		titleBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationTitle2,
				"SUBPAGE_IMG", true, getContext2());

		// Shift binds after minus, so this is (800 - width) >> 1, which centres the panel. For
		// example, a width of 760 gives x = 20.
		setX(800 - panelBitmap.getWidth() >> 1);
		setY(480 - panelBitmap.getHeight() >> 1);

		setWidth(panelBitmap.getWidth());
		setHeight(panelBitmap.getHeight());

		info1 = getContext2().getString(R.string.xxtx_menuebaptize_info1);
		info2 = getContext2().getString(R.string.xxtx_menuebaptize_info2);
		info3 = getContext2().getString(R.string.xxtx_menuebaptize_info3);
		info4 = getContext2().getString(R.string.xxtx_menuebaptize_info4);
		info5 = getContext2().getString(R.string.xxtx_menuebaptize_info5);
		info6 = getContext2().getString(R.string.xxtx_menuebaptize_info6);
		info7 = getContext2().getString(R.string.xxtx_menuebaptize_info7);
		info8 = getContext2().getString(R.string.xxtx_menuebaptize_info8);

		slotBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationGarnish,
				"SUBPAGE_IMG", true, getContext2());
		slotFrameBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonEquip,
				"SUBPAGE_IMG", true, getContext2());

		// Both detail buttons reuse the slot frame bitmap; slotButton1 sits where drawEquip draws
		// the selected item (224, 138).
		slotButton1 = new SpriteItem();
		slotButton1.setBitmap(slotFrameBitmap);
		slotButton1.setBaseX(getX() + 224);
		slotButton1.setBaseY(getY() + 138);

		slotButton2 = new SpriteItem();
		slotButton2.setBitmap(slotFrameBitmap);
		slotButton2.setBaseX(getX() + 224);
		slotButton2.setBaseY(getY() + 247);

		closeButton = new SpriteItem();
		closeButton
				.setBitmap(BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.menuequipoperationFolder
										+ UiResourceNames.menuequipoperationButtonXilian2,
								"SUBPAGE_IMG", true, getContext2()));
		// Tabs go in tabButtons so the layout loop below and onDraw can treat them alike.
		tabButtons[0] = closeButton;

		tabButton2 = new SpriteItem();
		tabButton2
				.setBitmap(BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.menuequipoperationFolder
										+ UiResourceNames.menuequipoperationButtonHuiru1,
								"SUBPAGE_IMG", true, getContext2()));
		tabButtons[1] = tabButton2;

		// Lays the tabs out in a row 5 pixels apart, stepping by each tab's own width: tab 1
		// starts at x + 19 + width + 5.
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].setBaseX(getX()
					+ 19
					+ (tabButtons[i].getBitmap().getWidth() + 5)
					* i);
			tabButtons[i].setBaseY(getY() + 85);
			tabButtons[i].setAlign(32);
		}

		// Array order differs from slotIndex order: for example slotIndex 7 maps to equipSlotU,
		// which sits at array index 3 and so in row 1, column 1 of the grid.
		equipSlotL = new CardEquip3();
		equipSlots[0] = equipSlotL;
		equipSlotM = new CardEquip3();
		equipSlots[1] = equipSlotM;
		equipSlotN = new CardEquip3();
		equipSlots[2] = equipSlotN;
		equipSlotU = new CardEquip3();
		equipSlots[3] = equipSlotU;

		equipSlotT = new CardEquip3();
		equipSlots[4] = equipSlotT;
		equipSlotS = new CardEquip3();
		equipSlots[5] = equipSlotS;
		equipSlotO = new CardEquip3();
		equipSlots[6] = equipSlotO;
		equipSlotR = new CardEquip3();
		equipSlots[7] = equipSlotR;

		equipSlotP = new CardEquip3();
		equipSlots[8] = equipSlotP;
		equipSlotQ = new CardEquip3();
		equipSlots[9] = equipSlotQ;

		// Gives each card the shared sprites, frames and a back-reference to this menu before
		// init, then places it on a two-column grid, with column i % 2 and row i / 2. For example,
		// i = 5 lands in column 1, row 2.
		for (int i = 0; i < equipSlots.length; i++) {
			if (equipSlots[i] != null) {
				equipSlots[i].setContext(getContext2());
				equipSlots[i].lowEffect = qijiAnim;
				equipSlots[i].midEffect = effect8Anim;
				equipSlots[i].highEffect = jiujiAnim;
				equipSlots[i].levelIcons = levelBitmaps;
				equipSlots[i].selectEffect = selectAnim;
				equipSlots[i].baptizeMenu = this;
				equipSlots[i].init();
				equipSlots[i].setX(getX() + 49
						+ i % 2 * (equipSlots[i].getOffsetX() + 17));
				equipSlots[i].setY(getY() + 119
						+ (i / 2) * (equipSlots[i].getOffsetY() + 5));
			}
		}

		// Puts each worn item into the card for its slotIndex; indexes outside 0 to 9 are skipped,
		// and a later item with the same slotIndex replaces an earlier one.
		for (int i = 0; i < GameData.getInstance().getWornEquipList().size(); i++) {
			CardInfo info = (CardInfo) GameData.getInstance().getWornEquipList().get(i);
			switch (info.slotIndex) {
			case 0:
				equipSlotT.player = info;
				break;
			case 1:
				equipSlotL.player = info;
				break;
			case 2:
				equipSlotM.player = info;
				break;
			case 3:
				equipSlotN.player = info;
				break;
			case 4:
				equipSlotO.player = info;
				break;
			case 5:
				equipSlotR.player = info;
				break;
			case 6:
				equipSlotS.player = info;
				break;
			case 7:
				equipSlotU.player = info;
				break;
			case 8:
				equipSlotP.player = info;
				break;
			case 9:
				equipSlotQ.player = info;
				break;
			}
		}

		labelBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationFont1,
				"SUBPAGE_IMG", true, getContext2());
		costBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.iconFolder + "xiliandan",
				"SUBPAGE_IMG", true, getContext2());
		toggleOffBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonKai,
				"SUBPAGE_IMG", true, getContext2());
		toggleOnBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationButtonSuo,
				"SUBPAGE_IMG", true, getContext2());
		// All three toggles start off; refreshInfo sets their images and positions once an item
		// with effects is selected.
		toggle1 = new SpriteItem();
		toggle1.setBitmap(toggleOffBitmap);
		toggle2 = new SpriteItem();
		toggle2.setBitmap(toggleOffBitmap);
		toggle3 = new SpriteItem();
		toggle3.setBitmap(toggleOffBitmap);

		buyButton = new SpriteItem();
		buyButton
				.setBitmap(BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.otherFolder30
										+ UiResourceNames.otherButtonGoumai,
								"SUBPAGE_IMG", true, getContext2()));
		buyButton.setBaseX(getX() + 386);
		buyButton.setBaseY(getY() + 247);

		washButton = new SpriteItem();
		washButton
				.setBitmap(BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.menuequipoperationFolder
										+ UiResourceNames.menuequipoperationButtonXilian,
								"SUBPAGE_IMG", true, getContext2()));
		washButton.setBaseX(getX() + 520);
		washButton.setBaseY(getY() + 280);

		// 统计洗练丹数量
		countBaptizeItems();
		// 获得可以洗练的装备
		int length = GameData.getInstance().getBagEquipList().size();
		for (int i = 0; i < length; i++) {
			CardInfo info = (CardInfo) GameData.getInstance().getBagEquipList().get(i);
			if (info.equippable != 0) {
				CardEquip3 equip3 = new CardEquip3();
				equip3.setContext(getContext2());
				equip3.baptizeMenu = this;
				equip3.lowEffect = qijiAnim;
				equip3.midEffect = effect8Anim;
				equip3.highEffect = jiujiAnim;
				equip3.levelIcons = levelBitmaps;
				equip3.player = info;
				equip3.init();
				equip3.setX(getX() + 49
						+ i % 2 * (equip3.getOffsetX() + 17));
				equip3.setY(getY() + 119
						+ (i / 2) * (equip3.getOffsetY() + 5));
			}
		}

		effectBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.menuequipoperationFolder
						+ UiResourceNames.menuequipoperationFont3,
				"SUBPAGE_IMG", true, getContext2());

		// Hands the base class the two back-button images and the position 746, 7.
		super.init(true, false, UiResourceNames.otherFolder25
				+ UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack2,
				746, 7);
	}

	/**
	 * Advances each shared animation one step per frame; the null checks cover calls made before
	 * onShow has created them.
	 */
	@Override
	public void onUpdate() {
		if (qijiAnim != null) {
			qijiAnim.advance(0);
		}
		if (jiujiAnim != null) {
			jiujiAnim.advance(0);
		}
		if (effect8Anim != null) {
			effect8Anim.advance(0);
		}
		if (selectAnim != null) {
			selectAnim.advance(0);
		}
		switch (mode) {
		case MODE_1:
			break;
		}
	}

	@Override
	public void onDestroy() {
	}


	/**
	 * Puts both tabs back to their inactive images; onTap then marks the active tab with the
	 * second image.
	 */
	public void resetTabIcons() {
		closeButton
				.setBitmap(BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.menuequipoperationFolder
										+ UiResourceNames.menuequipoperationButtonXilian1,
								"SUBPAGE_IMG", true, getContext2()));
		tabButton2
				.setBitmap(BitmapDrawer
						.getCachedBitmap(
								UiResourceNames.menuequipoperationFolder
										+ UiResourceNames.menuequipoperationButtonHuiru1,
								"SUBPAGE_IMG", true, getContext2()));
	}

	/**
	 * Rebuilds every effect field from selectedEquip. It first clears all formats, ranges and
	 * values, sets the multiplier to 1 and turns every toggle off, so an item with fewer effects
	 * leaves no rows from the previous item. With no selection, everything stays cleared.
	 */
	public void refreshInfo() {
		valueFormat1 = "";
		currentValue1 = "";
		rangeText1 = "";
		valueFormat2 = "";
		currentValue2 = "";
		rangeText2 = "";
		valueFormat3 = "";
		currentValue3 = "";
		rangeText3 = "";
		costMultiplier = 1;
		toggleState1 = 0;
		toggleState2 = 0;
		toggleState3 = 0;
		// An effect counts only when its string is non-null, non-empty and not "-1"; otherwise its
		// format stays empty and its row is hidden.
		if (selectedEquip != null) {
			if (selectedEquip.effect1 != null
					&& !selectedEquip.effect1.equals("")
					&& !selectedEquip.effect1.equals("-1")) {
				toggleState1 = 0;
				int[] info1 = EffectText
						.parseLevelTable(selectedEquip.effect1);
				// Kind 1 from parseLevelTable gives an attribute template and kind 3 an effect
				// template; any other kind leaves the format empty, hiding the row even though the
				// effect string exists.
				if (info1[0] == 1) {
					valueFormat1 = EffectText.getAttrTemplate(info1[2], false);
				} else if (info1[0] == 3) {
					valueFormat1 = EffectText.getEffectTemplate(info1[2]);
				}
				// selectedEquip.type picks the range array: type 0 uses values1, 4 and 7, type 1
				// uses values2, 5 and 8, and type 2 uses values3, 6 and 9 for effects one to
				// three. Arrays of two give "low~high", arrays of one give a single value, and
				// other lengths leave the range empty.
				switch (selectedEquip.type) {
				case 0:
					if (selectedEquip.values1.length == 2) {
						rangeText1 = selectedEquip.values1[0] + "~"
								+ selectedEquip.values1[1];
						MiscUtil.logInfo(getClass(), ">>>>>11 " + selectedEquip.values1[1]
								+ ">>>>> " + selectedEquip.value1);
						// A current value equal to the top of the range turns the toggle on by
						// itself. For example, values1 = {10, 50} with value1 = 50 gives
						// rangeText1 "10~50", toggleState1 = 1 and, below, costMultiplier 2.
						if (selectedEquip.values1[1] == selectedEquip.value1) {
							toggleState1 = 1;
						}
					} else if (selectedEquip.values1.length == 1) {
						rangeText1 = selectedEquip.values1[0] + "";
						MiscUtil.logInfo(getClass(), ">>>>>11 " + selectedEquip.values1[0]
								+ ">>>>> " + selectedEquip.value1);
						if (selectedEquip.values1[0] == selectedEquip.value1) {
							toggleState1 = 1;
						}
					}
					break;
				case 1:
					if (selectedEquip.values2.length == 2) {
						rangeText1 = selectedEquip.values2[0] + "~"
								+ selectedEquip.values2[1];
						MiscUtil.logInfo(getClass(), ">>>>>12 " + selectedEquip.values2[1]
								+ ">>>>> " + selectedEquip.value1);
						if (selectedEquip.values2[1] == selectedEquip.value1) {
							toggleState1 = 1;
						}
					} else if (selectedEquip.values2.length == 1) {
						rangeText1 = selectedEquip.values2[0] + "";
						MiscUtil.logInfo(getClass(), ">>>>>12 " + selectedEquip.values2[0]
								+ ">>>>> " + selectedEquip.value1);
						if (selectedEquip.values2[0] == selectedEquip.value1) {
							toggleState1 = 1;
						}
					}
					break;
				case 2:
					if (selectedEquip.values3.length == 2) {
						rangeText1 = selectedEquip.values3[0] + "~"
								+ selectedEquip.values3[1];
						MiscUtil.logInfo(getClass(), ">>>>>13 " + selectedEquip.values3[1]
								+ ">>>>> " + selectedEquip.value1);
						if (selectedEquip.values3[1] == selectedEquip.value1) {
							toggleState1 = 1;
						}
					} else if (selectedEquip.values3.length == 1) {
						rangeText1 = selectedEquip.values3[0] + "";
						MiscUtil.logInfo(getClass(), ">>>>>13 " + selectedEquip.values3[0]
								+ ">>>>> " + selectedEquip.value1);
						if (selectedEquip.values3[0] == selectedEquip.value1) {
							toggleState1 = 1;
						}
					}
					break;
				}
				currentValue1 = "" + selectedEquip.value1;
				MiscUtil.logInfo(getClass(), ">>>>>>>> type1 " + toggleState1);
				// Both branches place toggle1 at the same point; only the on branch doubles the
				// multiplier so it matches the toggles that start on.
				if (toggleState1 == 0) {
					toggle1.setBitmap(toggleOffBitmap);
					toggle1.setBaseX(getX() + 512);
					toggle1.setBaseY(getY() + 136);
				} else {
					costMultiplier *= 2;
					toggle1.setBitmap(toggleOnBitmap);
					toggle1.setBaseX(getX() + 512);
					toggle1.setBaseY(getY() + 136);
				}
			}
			// Same steps as the first effect using values4 to values6 and value2; its toggle sits
			// 30 pixels lower, level with the second text row.
			if (selectedEquip.effect2 != null
					&& !selectedEquip.effect2.equals("")
					&& !selectedEquip.effect2.equals("-1")) {
				toggleState2 = 0;
				int[] info1 = EffectText
						.parseLevelTable(selectedEquip.effect2);
				if (info1[0] == 1) {
					valueFormat2 = EffectText.getAttrTemplate(info1[2], false);
				} else if (info1[0] == 3) {
					valueFormat2 = EffectText.getEffectTemplate(info1[2]);
				}
				switch (selectedEquip.type) {
				case 0:
					if (selectedEquip.values4.length == 2) {
						rangeText2 = selectedEquip.values4[0] + "~"
								+ selectedEquip.values4[1];
						MiscUtil.logInfo(getClass(), ">>>>>21 " + selectedEquip.values4[1]
								+ ">>>>> " + selectedEquip.value2);
						if (selectedEquip.values4[1] == selectedEquip.value2) {
							toggleState2 = 1;
						}
					} else if (selectedEquip.values4.length == 1) {
						rangeText2 = selectedEquip.values4[0] + "";
						MiscUtil.logInfo(getClass(), ">>>>>21 " + selectedEquip.values4[0]
								+ ">>>>> " + selectedEquip.value2);
						if (selectedEquip.values4[0] == selectedEquip.value2) {
							toggleState2 = 1;
						}
					}
					break;
				case 1:
					if (selectedEquip.values5.length == 2) {
						rangeText2 = selectedEquip.values5[0] + "~"
								+ selectedEquip.values5[1];
						MiscUtil.logInfo(getClass(), ">>>>>22 " + selectedEquip.values5[1]
								+ ">>>>> " + selectedEquip.value2);
						if (selectedEquip.values5[1] == selectedEquip.value2) {
							toggleState2 = 1;
						}
					} else if (selectedEquip.values5.length == 1) {
						rangeText2 = selectedEquip.values5[0] + "";
						MiscUtil.logInfo(getClass(), ">>>>>22 " + selectedEquip.values5[0]
								+ ">>>>> " + selectedEquip.value2);
						if (selectedEquip.values5[0] == selectedEquip.value2) {
							toggleState2 = 1;
						}
					}
					break;
				case 2:
					if (selectedEquip.values6.length == 2) {
						rangeText2 = selectedEquip.values6[0] + "~"
								+ selectedEquip.values6[1];
						MiscUtil.logInfo(getClass(), ">>>>>23 " + selectedEquip.values6[1]
								+ ">>>>> " + selectedEquip.value2);
						if (selectedEquip.values6[1] == selectedEquip.value2) {
							toggleState2 = 1;
						}
					} else if (selectedEquip.values6.length == 1) {
						rangeText2 = selectedEquip.values6[0] + "";
						MiscUtil.logInfo(getClass(), ">>>>>23 " + selectedEquip.values6[0]
								+ ">>>>> " + selectedEquip.value2);
						if (selectedEquip.values6[0] == selectedEquip.value2) {
							toggleState2 = 1;
						}
					}
					break;
				}
				currentValue2 = "" + selectedEquip.value2;
				MiscUtil.logInfo(getClass(), ">>>>>type2 " + toggleState2);
				if (toggleState2 == 0) {
					toggle2.setBitmap(toggleOffBitmap);
					toggle2.setBaseX(getX() + 512);
					toggle2.setBaseY(getY() + 166);
				} else {
					costMultiplier *= 2;
					toggle2.setBitmap(toggleOnBitmap);
					toggle2.setBaseX(getX() + 512);
					toggle2.setBaseY(getY() + 166);
				}
			}
			// Same steps again with values7 to values9 and value3, plus text wrapping, since this
			// row can span several lines.
			if (selectedEquip.effect3 != null
					&& !selectedEquip.effect3.equals("")
					&& !selectedEquip.effect3.equals("-1")) {
				toggleState3 = 0;
				int[] info1 = EffectText
						.parseLevelTable(selectedEquip.effect3);
				if (info1[0] == 1) {
					valueFormat3 = EffectText.getAttrTemplate(info1[2], false);
				} else if (info1[0] == 3) {
					valueFormat3 = EffectText.getEffectTemplate(info1[2]);
				}
				switch (selectedEquip.type) {
				case 0:
					if (selectedEquip.values7.length == 2) {
						rangeText3 = selectedEquip.values7[0] + "~"
								+ selectedEquip.values7[1];
						MiscUtil.logInfo(getClass(), ">>>>>31 " + selectedEquip.values7[1]
								+ ">>>>> " + selectedEquip.value3);
						if (selectedEquip.values7[1] == selectedEquip.value3) {
							toggleState3 = 1;
						}
					} else if (selectedEquip.values7.length == 1) {
						rangeText3 = selectedEquip.values7[0] + "";
						MiscUtil.logInfo(getClass(), ">>>>>31 " + selectedEquip.values7[0]
								+ ">>>>> " + selectedEquip.value3);
						if (selectedEquip.values7[0] == selectedEquip.value3) {
							toggleState3 = 1;
						}
					}
					break;
				case 1:
					if (selectedEquip.values8.length == 2) {
						rangeText3 = selectedEquip.values8[0] + "~"
								+ selectedEquip.values8[1];
						MiscUtil.logInfo(getClass(), ">>>>>32 " + selectedEquip.values8[1]
								+ ">>>>> " + selectedEquip.value3);
						if (selectedEquip.values8[1] == selectedEquip.value3) {
							toggleState3 = 1;
						}
					} else if (selectedEquip.values8.length == 1) {
						rangeText3 = selectedEquip.values8[0] + "";
						MiscUtil.logInfo(getClass(), ">>>>>32 " + selectedEquip.values8[0]
								+ ">>>>> " + selectedEquip.value3);
						if (selectedEquip.values8[0] == selectedEquip.value3) {
							toggleState3 = 1;
						}
					}
					break;
				case 2:
					if (selectedEquip.values9.length == 2) {
						rangeText3 = selectedEquip.values9[0] + "~"
								+ selectedEquip.values9[1];
						MiscUtil.logInfo(getClass(), ">>>>>33 " + selectedEquip.values9[1]
								+ ">>>>> " + selectedEquip.value3);
						if (selectedEquip.values9[1] == selectedEquip.value3) {
							toggleState3 = 1;
						}
					} else if (selectedEquip.values9.length == 1) {
						rangeText3 = selectedEquip.values9[0] + "";
						MiscUtil.logInfo(getClass(), ">>>>>33 " + selectedEquip.values9[0]
								+ ">>>>> " + selectedEquip.value3);
						if (selectedEquip.values9[0] == selectedEquip.value3) {
							toggleState3 = 1;
						}
					}
					break;
				}
				// Formats the range and wraps it with TextRenderer.wrapText, using 180 and 20,
				// into effectLines, which onDraw walks line by line.
				effectLines = TextRenderer.wrapText(paint, String.format(
						valueFormat3, rangeText3), 180, 20);
				currentValue3 = "" + selectedEquip.value3;
				MiscUtil.logInfo(getClass(), ">>>>>>type3 " + toggleState3);
				// If all three effects start at their maximum, the multiplier reaches 8, which is
				// above the wash cap of 4, so the wash button sends nothing until a toggle is
				// turned off.
				if (toggleState3 == 0) {
					toggle3.setBitmap(toggleOffBitmap);
					toggle3.setBaseX(getX() + 512);
					toggle3.setBaseY(getY() + 196);
				} else {
					costMultiplier *= 2;
					toggle3.setBitmap(toggleOnBitmap);
					toggle3.setBaseX(getX() + 512);
					toggle3.setBaseY(getY() + 196);
				}
			}
		}
	}

	/**
	 * Recounts template 244 across all bag stacks into totalCount. For example, stacks of 3 and 5
	 * give 8, and an empty bag gives 0.
	 */
	public void countBaptizeItems() {
		totalCount = 0;
		Vector<RoleTemplate> bagItemList = (Vector<RoleTemplate>) GameData.getInstance().getBagItemList();
		for (RoleTemplate weapon : bagItemList) {
			if (weapon.id == 244) {
				totalCount += weapon.count;
			}
		}
	}
	
	/**
	 * Clears the highlight flag on all ten grid cards; every entry is dereferenced, so onShow must
	 * have filled the array first.
	 */
	public void clearEquipFlags(){
		for(int i=0;i<equipSlots.length;i++){
			equipSlots[i].highlighted=false;
		}
	}
}
