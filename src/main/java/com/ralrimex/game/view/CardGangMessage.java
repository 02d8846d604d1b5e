/*
 * Single-line guild notice. init turns the NoticeInfo into a sender, the content and a labelled
 * target string, and measures the widths once. draw then lays the three pieces out left to right
 * at size 16. context must be set before init when the notice has a target.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.NoticeInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.TextRenderer;

/**
 * 帮派信息
 * 
 * 
 */
public class CardGangMessage extends ViewState {

	public NoticeInfo message;

	private String text;

	private Context context;

	private String senderName;

	private String label;

	private int labelWidth;

	private int nameWidth;

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {
		TextRenderer.drawGravityText(paint, canvas, "[" + senderName + "]", getX() + 5, getY() + 16, null, 16,
				Color.BLACK, 36);
		TextRenderer.drawGravityText(paint, canvas, text, getX() + 15 + nameWidth, getY() + 16, null, 16, 0xFFFF0700,
				36);
		// Gaps are 10 px. For example, nameWidth 40 and labelWidth 100 put the content at x+55 and
		// the label at x+165.
		TextRenderer.drawGravityText(paint, canvas, label, getX() + 25 + nameWidth + labelWidth, getY() + 16, null, 16,
				Color.BLACK, 36);
	}

	public void init() {
		setOffsetX(740);
		setOffsetY(35);

		// With a null message, all three strings stay null and both widths stay 0.
		if (message != null) {
			if (message.playerName != null) {
				senderName = message.playerName;
			} else {
				senderName = "";
			}
			if (message.content != null) {
				text = message.content;
			} else {
				text = "";
			}
			if (message.target != null) {
				label = context.getString(R.string.xxtx_gangbuild6) + message.target;
			} else {
				label = "";
			}
			Paint paint = new Paint();
			nameWidth = TextRenderer.measureTextWidth(paint, "[" + senderName + "]", 16);
			// labelWidth holds the width of the content text, which is what draw uses to place the
			// label after it; both measurements use size 16, as draw does.
			labelWidth = TextRenderer.measureTextWidth(paint, text, 16);
		}
	}

}
