/*
 * Draws one row of a server list: a button, the server's name and a status icon taken from the
 * owning menu. init needs menu to be set, since it takes menu.buttonImage, and it fixes the row at
 * 190 by 50. A touch down on the button while menu.listOpen is true closes the list and stores
 * this row's server as menu.selectedServer.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.ServerInfo;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardServer1 extends ViewState {
	public ServerInfo serverInfo;
	public SpriteItem button;
	public Bitmap currentIcon;
	public MenuServer1 menu;

	public void draw(Canvas canvas, Paint paint) {

		// A row without a server draws nothing, and its button is not moved.
		if (serverInfo == null) {
			return;
		}
		button.setBaseX(getX() + 15);
		button.setBaseY(getY() + 10);
		button.draw(canvas, paint);
		if (serverInfo.name != null) {
			TextRenderer.drawOutlinedText(paint, canvas, serverInfo.name,
					getX() + 35, getY() + 16 + 21, Typeface.DEFAULT_BOLD, 18,
					Color.WHITE, Color.BLACK, 36);
		}

		// Status 1, 2 and 3 pick the idle, normal and full icons; any other status keeps the icon
		// from the previous draw, or none on the first draw.
		switch (serverInfo.status) {
		case 1:
			currentIcon = menu.idleServerIcon;
			break;
		case 2:
			currentIcon = menu.normalServerIcon;
			break;
		case 3:
			currentIcon = menu.fullServerIcon;
			break;
		}

		if (currentIcon != null) {
			BitmapDrawer.drawAligned(canvas, paint, currentIcon, getX() + 150,
					getY() + 16 + 26, 36);
		}

	}

	public boolean onTouchDown(MotionEvent event) {
		// This handler ignores touches while the list is closed.
		if (button.onHover(event.getX(), event.getY()) && menu.listOpen) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>))");
			if (serverInfo != null) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>))=======");
				menu.listOpen = false;
				menu.selectedServer = serverInfo;

			}
		}
		return false;
	}

	public void init() {
		button = new SpriteItem();
		button.setBitmap(menu.buttonImage);
		button.setBaseX(getX());
		button.setBaseY(getY());

		this.setOffsetX(190);
		this.setOffsetY(50);
	}
}
