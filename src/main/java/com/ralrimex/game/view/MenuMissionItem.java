/*
 * Touch row, 365 by 34, for a mission list that shows a character template's name near its top.
 * While hovered the name is drawn outlined, otherwise plainly. A touch inside the row plays a
 * sound and makes this template the menu's selected mission. It then refreshes the menu's scene
 * and detail text and marks the row hovered.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuMissionItem extends MenuNode {
	public CharacterTemplate data;
	private int color1;
	private int color2;
	private SyRectF bounds;
	public MenuMission menu;

	public MenuMissionItem(Context paramContext) {
		// Built before setBounds, which keeps this same rectangle for hit tests and moves it in
		// setPosition.
		this.bounds = new SyRectF(0.0F, 0.0F, 365.0F, 34.0F);
		this.color1 = Color.RED;
		this.color2 = Color.GREEN;
		setBounds(this.bounds, this.color1, this.color2);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (this.hovered) {
			// The anchor is the row's horizontal middle: x 20 and width 365 give 20 + 182 = 202.
			TextRenderer.drawOutlinedText(paint, canvas, this.data.name, this.x
					+ (this.width >> 1), this.y + 7, null, 0, 0, -1, 17);
		}
		else {
			TextRenderer.drawGravityText(paint, canvas, this.data.name, this.x
					+ (this.width >> 1), this.y + 7, null, 0, 0, 17);
		}

		super.draw(canvas, paint);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		if (this.bounds.contains(event.getX(), event.getY())) {
			GameView.getInstance().getSoundEffects().playSound(R.raw.e2, 0);
			this.menu.selectedMission = this.data;

			// Selection is stored before the refresh calls so that they can read the new mission.
			this.menu.refreshSelectedScene();
			this.menu.refreshDetailText();
			this.hovered = true;
		}
		// Returns false whether or not the touch hit.
		return false;
	}

}
