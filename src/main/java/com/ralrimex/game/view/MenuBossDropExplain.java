/*
 * Shows a semi-transparent rounded box at (250,140)-(550,340) holding a yellow title and
 * word-wrapped white text for one of four prizes. The caller sets prizeIndex before the page is
 * shown, and onShow picks the strings from it. The page bounds cover the full 800x480 screen, so a
 * tap anywhere reaches onTap. A tap outside the box is handed to onOutsideTouch.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuBossDropExplain extends SubViewInterface
{
	private String title;

	public int prizeIndex;

	private String[] descriptionLines;

	private SyRectF bounds7;

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// The alpha applies only to the box; the paint is reset afterwards so the text is drawn
		// without it.
		paint.setAlpha(200);
		canvas.drawRoundRect(bounds7.getRect(), 10, 10, paint);

		// isInitialized is set true in onShow, so after showing, the reset runs on every frame.
		if (isInitialized())
		{
			paint.reset();
		}

		TextRenderer
				.drawGravityText(paint, canvas, title, getPosX() + 20, getPosY() + 10, Typeface.DEFAULT, 0,
						Color.YELLOW, 20);

		// An index outside 0..3 matches no case in onShow and leaves this null, so the text loop
		// is skipped.
		if (descriptionLines != null)
		{
			for (int i = 0; i < descriptionLines.length; i++)
			{
				// Rows are 30px apart starting 65px below the top, e.g. posY + 65, posY + 95, posY
				// + 125.
				TextRenderer.drawGravityText(paint, canvas, descriptionLines[i], getPosX() + 20, getPosY() + 90
						+ i * 30 - 25, Typeface.DEFAULT, 0, Color.WHITE, 20);
			}
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public void onShow()
	{
		// The box is 300px wide; a 20px left margin plus the 280px wrap width below fills it
		// exactly.
		bounds7 = new SyRectF(250, 140, 550, 340);
		setInitialized(true);
		setX(250);
		setY(140);

		switch (prizeIndex)
		{
			case 0:
				title = getContext2().getString(R.string.xxtx_menuboss_prize1);
				descriptionLines = TextRenderer.wrapText(paint,
						getContext2().getString(R.string.xxtx_menuboss_prize11), 280, 18);
				break;
			case 1:
				title = getContext2().getString(R.string.xxtx_menuboss_prize2);
				descriptionLines = TextRenderer.wrapText(paint,
						getContext2().getString(R.string.xxtx_menuboss_prize22), 280, 18);
				break;
			case 2:
				title = getContext2().getString(R.string.xxtx_menuboss_prize3);
				descriptionLines = TextRenderer.wrapText(paint,
						getContext2().getString(R.string.xxtx_menuboss_prize33), 280, 18);
				break;
			case 3:
				title = getContext2().getString(R.string.xxtx_menuboss_prize4);
				descriptionLines = TextRenderer.wrapText(paint,
						getContext2().getString(R.string.xxtx_menuboss_prize44), 280, 18);
				break;
		}

		// Full-screen bounds let taps outside the box reach onTap, where they are checked against
		// bounds7.
		super.setBounds(new SyRectF(0, 0, 800, 480));
		super.init(false, true, null, null, 0, 0);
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
	public boolean onTouchDown(MotionEvent event)
	{
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		super.onRelease(event, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event)
	{
		// 点击说明框以外的区域
		if (!bounds7.contains(event.getX(), event.getY()))
		{
			super.onOutsideTouch(event, this);
		}

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}
}
