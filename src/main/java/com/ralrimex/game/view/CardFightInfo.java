/*
 * Draws a white title with the description under it in yellow, wrapped at 210 px, and sizes itself
 * to fit. The description must be set before init, because init does the wrapping and the height
 * calculation.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralrimex.engine.ViewState;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.TextRenderer;

public class CardFightInfo extends ViewState {

	private Context context;

	private String[] lines;
	private String title;
	private String description;

	public CardFightInfo() {
	}

	public void setContext(final Context context) {
		this.context = context;
	}

	public void draw(final Canvas canvas, final Paint paint) {

		TextRenderer.drawGravityText(paint, canvas, this.title, this.getX(),
				this.getY(), Typeface.DEFAULT, 16, Color.WHITE,
				20);

		// Lines start 18 px below the title and are 16 px apart. Before init, lines is null and
		// only the title is drawn.
		for (int i = 0; lines != null && i < lines.length; i++) {
			TextRenderer.drawGravityText(paint, canvas, lines[i], this.getX(),
					this.getY() + i * 16 + 18, Typeface.DEFAULT, 14,
					Color.YELLOW, 20);
		}
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void init() {
		Paint p = new Paint();
		// A fresh Paint is used, so the measuring does not depend on the paint used in draw.
		this.lines = TextRenderer.wrapText(p, this.description, 210, 14);

		this.setOffsetX(210);

		int textLength = TextRenderer.measureTextWidth(p, this.description, 14);

		MiscUtil.logInfo(this.getClass(), ">>>>> width" + textLength);
		// height: title row plus one 16px row per wrapped line, and at least one per started
		// 210px of text
		if (textLength % 210 == 0) {
			// Example: a 420 px description gives 420/210 = 2 rows; with 2 wrapped lines the
			// height is 2*16 + 18 + 5 = 55.
			this.setOffsetY(Math.max(textLength / 210, this.lines.length) * 16 + 18 + 5);
		} else {
			// Example: a 500 px description gives 500/210 + 1 = 3 rows; with 3 wrapped lines the
			// height is 3*16 + 18 + 5 = 71.
			this.setOffsetY(Math.max(textLength / 210 + 1, this.lines.length) * 16 + 18 + 5);
		}
	}

}
