/*
 * Renders one card in a menu of optional features and turns a tap on it into an action for the
 * owning MenuTotalLoginShow. loadResources reads option.id once to pick the icon and label, so
 * option and the context must be set before it runs, and a later change to option.id does not
 * change the picture. draw needs the sprite that loadResources creates. On a tap, the card records
 * its slot as the menu's selected card. Then, depending on option.id, it sends a request through
 * GameView, switches the menu's tabIndex, or both, usually followed by resetGoldTree.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Coordinate;
import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.net.EmptyRequestA;
import com.ralrimex.net.PauseRequest2;
import com.ralrimex.net.RetryRequest;
import com.ralrimex.net.ToggleRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 *  奇遇列表中的选项项
 */
public class CardQiYU extends ViewState {
	private SpriteItem sprite;
	public Coordinate option;		// 选项, id 选项ID, state 为 0 时显示角标
	private Bitmap icon;
	private Bitmap badge;
	/**
	 * Starts empty so draw still has text to pass when option is null or its id is outside 1 to 9
	 * and no label is assigned.
	 */
	private String label = "";
	private Context context;
	/** 所属菜单 */
	public MenuTotalLoginShow menuTotalLogin;
	/** 槽位，在列表中的位置 */
	public int slot;
	/** 本身背景 */
	private Bitmap background;

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Moves the sprite to the current view position each frame, then draws the icon, the label and
	 * the badge over it; the badge appears only while option.state is 0, so with no option it is
	 * never drawn.
	 */
	public void draw(Canvas canvas, Paint paint) {
		sprite.setBaseX(getX());
		sprite.setBaseY(getY());
		sprite.setOffsetX(getWidth2());
		sprite.setOffsetY(getHeight2());
		sprite.draw(canvas, paint);

		BitmapDrawer.drawAligned(canvas, paint, icon,
				getX() + getWidth2() + 25, getY() + getHeight2() + 25,
				20);
		TextRenderer.drawGravityText(paint, canvas, label, getX() + 55,
				getY() + 95, null, 18, 0xffffffff, 17);

		if (option != null && option.state == 0) {
			BitmapDrawer.drawAligned(canvas, paint, badge,
					getX() + getWidth2() + 60, getY() + getHeight2() + 5,
					20);
		}
	}

	/**
	 * Acts only when the tap hits the sprite, an option is set and its id differs from the menu's
	 * current tabIndex, so tapping the card for the open tab does nothing; the method returns
	 * false in every case.
	 */
	public boolean onTouchDown(MotionEvent event) {
		if (sprite.onTap(event.getX(), event.getY()) && option != null
				&& option.id != menuTotalLogin.tabIndex) {
			// Recorded before the switch, so the menu knows the selected slot even for an id with
			// no case.
			menuTotalLogin.selectedCardIndex = slot;
			MiscUtil.logInfo(getClass(), ">>>>>>>id " + option.id);
			switch (option.id) {
			case 1:
				GameView.getInstance().sendRequest(
						new EmptyRequestA((short) 1810));
				menuTotalLogin.resetGoldTree();
				break;
			case 2:
				GameView.getInstance().sendRequest(
						new EmptyRequestA((short) 1896));
				menuTotalLogin.resetGoldTree();
				break;
			case 3:
				GameView.getInstance().sendRequest(
						new EmptyRequestA((short) 1908));
				menuTotalLogin.resetGoldTree();
				break;
			// Unlike the other request cases, id 4 sends two requests in a row and leaves
			// resetGoldTree uncalled.
			case 4:
				GameView.getInstance().sendRequest(
						new PauseRequest2((short) 1366));
				GameView.getInstance().sendRequest(
						new PauseRequest2((short) 2096));
				break;
			case 5:
				GameView.getInstance().sendRequest(
						new RetryRequest((short) 1808));
				menuTotalLogin.resetGoldTree();
				break;
			case 6:
				GameView.getInstance().sendRequest(
						new ToggleRequest((short) 1912, 0));
				menuTotalLogin.resetGoldTree();
				break;
			case 7:
				// Id 7 changes tabIndex before resetGoldTree, while id 9 calls resetGoldTree
				// first; keep each order when editing, because resetGoldTree runs against
				// whichever tabIndex is current at that moment.
				menuTotalLogin.tabIndex = option.id;
				menuTotalLogin.resetGoldTree();
				break;
			case 8:
				GameView.getInstance().sendRequest(
						new CheckPlayerInfoRequest((short) 2112, GameData
								.getInstance().getPlayer().playerId));
				menuTotalLogin.resetGoldTree();
				break;
			case 9:
				menuTotalLogin.resetGoldTree();
				menuTotalLogin.tabIndex = option.id;
				break;
			default:
				break;
			}
		}

		return false;
	}

	/**
	 * Loads the background and badge and builds the sprite from the background. It sets this
	 * card's offsets from the background's width and height, then picks the icon and label by
	 * option.id. With a null option or an id outside 1 to 9, icon stays unset and label stays
	 * empty.
	 */
	public void loadResources() {
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.subPagePath
				+ UiResourceNames.qiyuCardBg, "SUBPAGE_IMG",
				true, context);
		sprite = new SpriteItem();
		sprite.setBitmap(background);
		setOffsetX(background.getWidth());
		setOffsetY(background.getHeight());
		badge = BitmapDrawer.getCachedBitmap(UiResourceNames.subPagePath
				+ UiResourceNames.qiyuBadge, "SUBPAGE_IMG",
				true, context);

		if (option != null) {
			switch (option.id) {
			case 1:
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.subPagePath
						+ UiResourceNames.sevenDayLoginIcon,
						"SUBPAGE_IMG", true, context);
				label = "七天登录";
				break;
			case 2:
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.subPagePath
						+ UiResourceNames.escortIcon,
						"SUBPAGE_IMG", true, context);
				label = "押镖";
				break;
			case 3:
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.subPagePath
						+ UiResourceNames.peerlessIcon,
						"SUBPAGE_IMG", true, context);
				label = "天下无双";
				break;
			case 4:
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.subPagePath
						+ UiResourceNames.moneyTreeIcon,
						"SUBPAGE_IMG", true, context);
				label = "摇钱树";
				break;
			case 5:
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.subPagePath
						+ UiResourceNames.dailyActivityIcon,
						"SUBPAGE_IMG", true, context);
				label = "每日活动";
				break;
			case 6:
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.subPagePath
						+ UiResourceNames.yangxinHallIcon,
						"SUBPAGE_IMG", true, context);
				label = "养心殿";
				break;
			case 7:
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.subPagePath
						+ UiResourceNames.mentorIcon,
						"SUBPAGE_IMG", true, context);
				label = "良师益友";
				break;
			case 8:
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.subPagePath
						+ UiResourceNames.wananTowerIcon,
						"SUBPAGE_IMG", true, context);
				label = "万安塔";
				break;
			case 9:
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.subPagePath
						+ UiResourceNames.arenaIcon,
						"SUBPAGE_IMG", true, context);
				label = "擂台比武";
				break;
			default:
				break;
			}
		}
	}

}
