/*
 * Pop-up panel that explains one sect as several lines of yellow text inside a translucent rounded
 * rectangle. menpaiIndex must be 1 to 4 before onShow, since only those values pick a string;
 * onShow splits that string on "|", lays out each piece with wrapping, and covers the whole
 * 800x480 screen. Touch down and up are passed to the base press and release handling, and a tap
 * outside the panel goes to onOutsideTouch.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenpaiExplain extends SubViewInterface
{
	private String[] lines;

	private GridData[] lineLayouts;

	/**
	 * Pixel height of one laid-out row, used both to draw and to advance to the next line.
	 */
	private int lineHeight = 27;

	public int menpaiIndex;

	private SyRectF panelRect;

	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0)
	{
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event)
	{
		if (!panelRect.contains(event.getX(), event.getY()))
		{
			super.onOutsideTouch(event, this);
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event)
	{
	}

	@Override
	public void onLongPress(MotionEvent evet)
	{
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public void onUpdate()
	{
	}

	@Override
	public void onShow()
	{
		// Panel covers x 250 to 550 and y 200 to 280; it matches setX and setY, so text drawn from
		// getX() + 25 starts inside it.
		panelRect = new SyRectF(250, 200, 550, 280);

		setInitialized(true);

		setX(250);
		setY(200);

		switch (menpaiIndex)
		{
		case 1:
			lines = TextRenderer.splitString(getContext2().getString(R.string.xxtx_menpai_shaolin), "|");
			break;
		case 2:
			lines = TextRenderer.splitString(getContext2().getString(R.string.xxtx_menpai_wudang), "|");
			break;
		case 3:
			lines = TextRenderer.splitString(getContext2().getString(R.string.xxtx_menpai_emei), "|");
			break;
		case 4:
			lines = TextRenderer.splitString(getContext2().getString(R.string.xxtx_menpai_gumu), "|");
			break;
		default:
			break;
		}

		lineLayouts = new GridData[lines.length];
		for (int i = 0; i < lines.length; i++)
		{
			// Each line gets a fresh Paint, so its layout does not depend on the shared paint's
			// state.
			lineLayouts[i] = TextRenderer.layoutRichText(new Paint(), lines[i], 324, 18);
		}

		// Full-screen bounds let taps anywhere reach this view, so onTap can detect taps outside
		// the panel.
		super.setBounds(new SyRectF(0, 0, 800, 480));
		super.init(false, true, null, null, 0, 0);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		paint.setAlpha(200);
		canvas.drawRoundRect(panelRect.getRect(), 10, 10, paint);
		// onShow has already set the initialized flag, so paint is reset after the panel and the
		// text does not draw at alpha 200.
		if (isInitialized())
		{
			paint.reset();
		}

		int startY = 0;
		for (int i = 0; i < lineLayouts.length; i++)
		{
			int[] currentPalette = GameColors.paletteYellow;

			TextRenderer.drawLayout(paint, canvas, lineLayouts[i], getX() + 25, getY() + 20 + startY, lineHeight,
					currentPalette, Typeface.DEFAULT, 0, GameData.getInstance().getFaceMap(), 0);

			// The next line starts below all rows of this one, e.g. a line that wraps to 2 rows
			// moves the next line down by 54.
			startY += lineHeight * (lineLayouts[i].getRowCount());
		}
	}

}
