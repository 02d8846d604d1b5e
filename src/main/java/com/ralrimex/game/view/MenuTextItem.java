/*
 * Touch row, 365 by 34, that shows the first string of a StringPair. While hovered it puts a
 * translucent light grey box behind the text. A touch inside the row logs that string and marks
 * the row hovered.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.game.model.StringPair;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuTextItem extends MenuNode
{
	public StringPair data;

	private int color1;

	private int color2;

	private SyRectF bounds = new SyRectF(0.0F, 0.0F, 365.0F, 34.0F);

	public MenuTextItem(Context paramContext)
	{
		this.color1 = Color.RED;
		this.color2 = Color.GREEN;
		// setBounds puts the node into rectangle mode and shares this rectangle, so setPosition
		// moves it too.
		setBounds(this.bounds, this.color1, this.color2);
	}

	@Override
	public void draw(Canvas paramCanvas, Paint paramPaint)
	{
		if (this.hovered) {
			paramPaint.setColor(Color.LTGRAY);
			paramPaint.setAlpha(100);
			paramCanvas.drawRect(this.bounds.getRect(), paramPaint);

			// Resets the paint so the box's colour and alpha do not carry over into the text.
			paramPaint.reset();
		}
		TextRenderer.drawGravityText(paramPaint, paramCanvas, this.data.first,
				this.x + (this.width >> 1), this.y + 2, null, 20, -3368602,
				17);
		super.draw(paramCanvas, paramPaint);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		if (this.bounds.contains(event.getX(), event.getY())) {
			MiscUtil.logInfo(getClass(), this.data.first);
			this.hovered = true;
		}
		// Returns false whether or not the touch hit.
		return false;
	}

}
