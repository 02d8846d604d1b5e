/*
 * Touch row, 365 by 34, that shows a player profile's name in an achievement list. While hovered
 * it draws a translucent highlight box, and the name's colour depends on whether the profile is
 * online. A touch inside the row logs the name and sends a role slot request when the profile's
 * state is 0. It then makes the profile the menu's selected achievement and calls resetItemFlags
 * before highlighting this row.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.game.GameData;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.model.PlayerProfile;
import com.ralrimex.net.RoleSlotRequest;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuAchievementItem extends MenuNode
{
	public PlayerProfile data;

	public MenuAchievement menu;

	/**
	 * Shared with MenuNode through setBounds, so setPosition's offsetTo moves this same rectangle
	 * used for drawing and hit tests.
	 */
	private SyRectF bounds = new SyRectF(0.0F, 0.0F, 365.0F, 34.0F);

	private int color1;

	private int color2;

	public MenuAchievementItem(Context context)
	{
		this.color1 = Color.RED;
		this.color2 = Color.GREEN;
		setBounds(this.bounds, this.color1, this.color2);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (this.hovered) {
			paint.setColor(-3355444);
			paint.setAlpha(100);
			canvas.drawRect(this.bounds.getRect(), paint);

			// Resets the paint so the grey colour and alpha do not carry over into the name text.
			paint.reset();
		}
		// The two calls differ only in the colour argument: 0 when online, -3368602 when offline.
		if (this.data.online)
			TextRenderer.drawGravityText(paint, canvas, this.data.name,
					this.x + (this.width >> 1), this.y + 2, null, 20, 0,
					17);
		else
			TextRenderer.drawGravityText(paint, canvas, this.data.name,
					this.x + (this.width >> 1), this.y + 2, null, 20, -3368602,
					17);
		super.draw(canvas, paint);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		if (this.bounds.contains(event.getX(), event.getY())) {
			MiscUtil.logInfo(getClass(), this.data.name);
			if (this.data.state == 0)
				GameView.getInstance().sendRequest(
						new RoleSlotRequest((short) 818,
								GameData.getInstance().getPlayer().playerId,
								this.data.id));
			this.menu.selectedAchievement = this.data;

			// Hovered is set after the reset, so a reset that clears flags cannot undo this row's
			// highlight.
			this.menu.resetItemFlags();
			this.hovered = true;
		}
		// Returns false whether or not the touch hit.
		return false;
	}

}
