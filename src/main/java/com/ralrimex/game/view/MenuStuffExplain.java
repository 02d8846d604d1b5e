package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.text.EffectText;
import com.ralrimex.game.text.ItemCodec;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ChatRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Item "explain" panel. Renders a single {@link GameItem} as a popup with
 * its quality-coloured name, binding type, effect lines, description and,
 * when {@link #actionsEnabled} is set, a chat button and a sell button.
 */
public class MenuStuffExplain extends SubViewInterface {
	/**
	 * setItem must be called before the page is shown, because onShow and onDraw both read this
	 * field.
	 */
	private GameItem item;
	private SyRectF panelRect;

	Vector descriptionLines;
	private String subtitle;
	private String bindingType;
	private String[] wrappedText;
	private String title;
	private String extraLabel;
	private String extraValue;

	private Bitmap panelBitmap;
	/** Sends the item to chat. */
	private SpriteItem confirmButton;
	/** Opens {@link MenuSell} for the item. */
	private SpriteItem sellButton;

	/** True if the action buttons are drawn and handled. */
	public boolean actionsEnabled;

	/**
	 * Paints backdrop, the text lines in fixed line-height bands and the
	 * optional action row. The sell button is painted gray while
	 * {@code item.level <= 0}.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, panelBitmap, getPosX() - 4, getPosY() - 10, 20);
		// Yellow unless extraKind is 1. In that case quality 0, 1 and 2 pick green, blue and
		// purple, and any other quality stays yellow.
		int colour = 0xFFFFFF00;
		if (item.extraKind == 1) {
			switch (item.quality) {
			case 0:
				colour = 0xFF00FF00;
				break;
			case 1:
				colour = 0xFF0066CC;
				break;
			case 2:
				colour = 0xFFCC00FF;
				break;
			}
		}
		TextRenderer.drawGravityText(paint, canvas, item.name, getPosX() + 20, getPosY() + 10, Typeface.DEFAULT, 0,
				colour, 20);
		TextRenderer.drawGravityText(paint, canvas, subtitle, getPosX() + 20, getPosY() + 10 + 30, Typeface.DEFAULT, 0,
				0xFF00CCFF, 20);
		TextRenderer.drawGravityText(paint, canvas, bindingType, getPosX() + 20 + 90, getPosY() + 10 + 30,
				Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);
		if (extraLabel != null) {
			TextRenderer.drawGravityText(paint, canvas, extraLabel, getPosX() + 20, getPosY() + 10 + 60,
					Typeface.DEFAULT, 0, 0xFF00CCFF, 20);
			TextRenderer.drawGravityText(paint, canvas, extraValue, getPosX() + 20 + 90, getPosY() + 10 + 60,
					Typeface.DEFAULT, 0, 0xFF66FF66, 20);
		}
		// 详细属性
		for (int i = 0; i < descriptionLines.size(); i++) {
			TextRenderer.drawGravityText(paint, canvas, (String) descriptionLines.get(i), getPosX() + 20,
					getPosY() + 10 + ((3 + i) * 30), Typeface.DEFAULT, 0, 0xFFCCCCFF, 20);
		}

		// The wrapped text starts 220 px below posY, at the same 30 px pitch.
		if (wrappedText != null) {
			for (int i = 0; i < wrappedText.length; i++) {
				TextRenderer.drawGravityText(paint, canvas, wrappedText[i], getPosX() + 20, getPosY() + 10 + 200 + 10
						+ (30 * i), Typeface.DEFAULT, 0, 0xFFFFFFFF, 20);
			}
		}

		if (actionsEnabled) {
			// draw button
			confirmButton.draw(canvas, paint);
			// This reassigns the view's paint field. After a gray sell button, every later draw
			// uses the gray paint object, which the reset below returns to its defaults.
			if (item.level <= 0) {
				// selling is not allowed
				paint = BitmapDrawer.getGrayPaint();
			}
			sellButton.draw(canvas, paint);
			paint.reset();

		}
	}

	public void setItem(GameItem item) {
		this.item = item;
	}

	@Override
	public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent me) {
		super.onPress(me);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent me1, MotionEvent me2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent me) {
		super.onRelease(me, this);
		return false;
	}

	/**
	 * Inside the panel: the confirm button sends the item in a
	 * {@link ChatRequest}, opens {@link MenuChat} and closes the panel; the
	 * sell button stashes the item in {@link MenuSell#item} and opens that
	 * sub-view if the item's level is at least 1. Any other touch inside the
	 * panel closes it.
	 */
	@Override
	public boolean onTap(MotionEvent event) {
		if (panelRect.contains(event.getX(), event.getY())) {
			if (actionsEnabled) {
				if (confirmButton.onPress(event.getX(), event.getY())) {
					MenuChat chat = new MenuChat();
					// The item is sent as ItemCodec.encodeRecord(item) in a request of type 616.
					// The chat page is then added and this panel closed.
					GameView.getInstance().sendRequest(
							new ChatRequest((short) 616, GameData.getInstance().getPlayer().playerId,
									GameData.getInstance().getPlayer().playerName, -1L, null, GameData.getInstance().getPlayer().defaultIndexD,
									ItemCodec.encodeRecord(item), 3, -1));
					GameView.getInstance().addPage(chat);
					GameView.getInstance().closePage(this);
					return true;
				} else if (sellButton.onPress(event.getX(), event.getY())) {
					// sell action
					if (item.level < 1) {
						// A sell press on an item below level 1 returns here. The panel stays open
						// instead of reaching the close below.
						return false;
					}
					MenuSell sell = new MenuSell();
					sell.item = item;
					// show action
					GameView.getInstance().addPage(sell);
					GameView.getInstance().closePage(this);
					return true;
				}
			}
			GameView.getInstance().closePage(this);
			return true;
		}
		super.onOutsideTouch(event, this);
		return false;
	}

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
	 * Builds the panel's text fields and buttons for the current item.
	 */
	@Override
	public void onShow() {
		// The panel spans 350×330 from the page position. The buttons use absolute coordinates 300
		// and 500 at y 355, which fall inside that span.
		panelRect = new SyRectF(225, 75, 575, 405);
		setInitialized(true);
		setX(225);
		setY(75);
		subtitle = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain2);
		// A nonzero sellPrice selects binding type 1; zero selects type 0.
		if (item.sellPrice != 0) {
			bindingType = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType1);
		} else {
			bindingType = getContext2().getResources().getString(R.string.xxtx_EquipmentbindingType0);
		}
		panelBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBlackBackground2, "SUBPAGE_IMG", true, getContext2());

		title = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain3);

		switch (item.extraKind) {
		case 1:
			extraLabel = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain11);
			extraValue = getContext2().getResources().getString(R.string.xxtx_MenuPackageExplain12);
			extraValue = String.format(extraValue, item.price);
			break;
		default:
			break;
		}

		// Effect lines from the item's two effect specs and values.
		descriptionLines = new Vector();
		if (item.effect1Spec != null && !item.effect1Spec.equals("")) {
			// tuple[0] picks the template family (1 for attribute, 3 for effect) and tuple[2]
			// picks the entry. Any other family adds no line, and null or empty specs are skipped.
			int[] tuple = EffectText.parseLevelTable(item.effect1Spec);
			if (tuple[0] == 1) {
				descriptionLines.add(String.format(EffectText.getAttrTemplate(tuple[2], false),
						item.effect1Value));
			} else if (tuple[0] == 3) {
				descriptionLines.add(String.format(EffectText.getEffectTemplate(tuple[2]), item.effect1Value));
			}
		}
		if (item.effect2Spec != null && !item.effect2Spec.equals("")) {
			int[] tuple = EffectText.parseLevelTable(item.effect2Spec);
			if (tuple[0] == 1) {
				descriptionLines.add(String.format(EffectText.getAttrTemplate(tuple[2], false),
						item.effect2Value));
			} else if (tuple[0] == 3) {
				descriptionLines.add(String.format(EffectText.getEffectTemplate(tuple[2]), item.effect2Value));
			}
		}
		if (item.kind != null) {
			// Wrapped to 300 px at text size 18, which fits inside the 350-wide panel at x offset
			// 20.
			wrappedText = TextRenderer.wrapText(paint, item.kind, 300, 18);
		}

		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22
				+ UiResourceNames.menupackageButtonZs1, "SUBPAGE_IMG", true, getContext2()));
		confirmButton.setBaseX(300);
		confirmButton.setBaseY(355);
		confirmButton.setAlign(1);

		sellButton = new SpriteItem();
		sellButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder22
				+ UiResourceNames.menupackageButtonMc1, "SUBPAGE_IMG", true, getContext2()));
		sellButton.setBaseX(500);
		sellButton.setBaseY(355);
		sellButton.setAlign(1);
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
