/*
 * Draws a text card: a red title, three label-plus-value rows from a FriendRecord, then an
 * optional extra line, an optional note line and the wrapped description lines, stacked downward
 * in 16-px steps. info is never assigned here, so it must be set before loadResources runs.
 * setContext must also come first, because loadResources reads string resources, builds the title
 * from number, computes height2 and wraps the description into lines. draw only reads the fields
 * that loadResources prepared.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.FriendRecord;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.TextRenderer;

/**
 * ClassName: CardCopySao<br>
 * Function: 副本信息卡片：标题、三项数值、附加说明与换行后的描述文本.<br>
 */
public class CardCopySao extends ViewState {

	/**
	 * Set through setContext and used only by loadResources, so it must be set before that call.
	 */
	private Context context;
	public int number;
	private String title;

	private String[] lines;

	FriendRecord info;

	private String labelA;
	private String labelB;
	private String labelC;

	/**
	 * Filled in by loadResources for whoever lays the card out; draw never reads it.
	 */
	public int height2;

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {

		TextRenderer.drawGravityText(paint, canvas, title, getX(), getY(),
				Typeface.DEFAULT, 16, Color.RED, 20);
		TextRenderer.drawGravityText(paint, canvas, labelA + info.exp, getX(),
				getY() + 16, Typeface.DEFAULT, 14, 0,
				20);
		TextRenderer.drawGravityText(paint, canvas, labelB + info.money, getX(),
				getY() + 32, Typeface.DEFAULT, 14, 0,
				20);
		TextRenderer.drawGravityText(paint, canvas, labelC + info.qihai, getX(),
				getY() + 48, Typeface.DEFAULT, 14, 0,
				20);

		// Here blank means null or only whitespace after trim. Each non-blank extraLine and
		// noteLine takes one 16-px row starting at y+64 and pushes the wrapped lines down, so with
		// both present the first wrapped line sits at y+96.
		if (info.extraLine == null || info.extraLine.trim().equals("")) {

			if (info.noteLine == null || info.noteLine.trim().equals("")) {

				for (int i = 0; i < lines.length; i++)
					TextRenderer.drawGravityText(paint, canvas, lines[i],
							getX(), getY() + 64 + i * 16, Typeface.DEFAULT, 14,
							0, 20);

			} else {

				TextRenderer.drawGravityText(paint, canvas, info.noteLine, getX(),
						getY() + 64, Typeface.DEFAULT, 14, 0,
						20);

				for (int i = 0; i < lines.length; i++)
					TextRenderer.drawGravityText(paint, canvas, lines[i],
							getX(), getY() + 80 + i * 16, Typeface.DEFAULT, 14,
							0, 20);

			}

		} else {

			TextRenderer.drawGravityText(paint, canvas, info.extraLine, getX(),
					getY() + 64, Typeface.DEFAULT, 14, 0,
					20);

			if (info.noteLine == null || info.noteLine.trim().equals("")) {

				for (int i = 0; i < lines.length; i++)
					TextRenderer.drawGravityText(paint, canvas, lines[i],
							getX(), getY() + 80 + i * 16, Typeface.DEFAULT, 14,
							0, 20);

			} else {

				TextRenderer.drawGravityText(paint, canvas, info.noteLine, getX(),
						getY() + 80, Typeface.DEFAULT, 14, 0,
						20);
				// Only when both extra and note lines are shown do the wrapped lines also need a
				// non-blank description before they are drawn.
				if (info.description != null && !info.description.trim().equals("")) {
					for (int i = 0; i < lines.length; i++)
						TextRenderer.drawGravityText(paint, canvas, lines[i],
								getX(), getY() + 96 + i * 16, Typeface.DEFAULT,
								14, 0, 20);
				}

			}

		}

	}

	public void loadResources() {

		// number goes into the format string, so it must be assigned before this call.
		title = String.format(
				context.getString(R.string.xxtx_menucopy2_sao16), number);
		labelA = context.getString(R.string.xxtx_menucopy2_sao17);
		labelB = context.getString(R.string.xxtx_menucopy2_sao18);
		labelC = context.getString(R.string.xxtx_menucopy2_sao19);

		// height2 is 16 px per row plus 22. It adds one row at 14 or more characters and two at 28
		// or more. For example, lineCount 3 with a 20-character description gives 16*4+22 =
		// 86.
		if (info.description != null && !info.description.trim().equals("")) {
			int len = info.description.length();
			if (len < 14) {
				height2 = 16 * (info.lineCount) + 22;
			} else if (len >= 14 && len < 28) {
				height2 = 16 * (info.lineCount + 1) + 22;
			} else {
				height2 = 16 * (info.lineCount + 2) + 22;
			}

		} else {
			height2 = 16 * (info.lineCount) + 22;
		}

		// Measuring uses a fresh default Paint, so the wrap at 200 px and size 14 does not depend
		// on the state of the Paint later passed to draw.
		lines = TextRenderer.wrapText(new Paint(), info.description, 200, 14);
		MiscUtil.logInfo(this.getClass(), ">>>>>> height" + height2);

	}

}
