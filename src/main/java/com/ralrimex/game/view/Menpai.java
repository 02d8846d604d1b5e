/*
 * Shows four sect columns side by side, dims the unselected ones, and moves a join button under
 * the chosen column. onShow must run first: it loads the column images, builds one 200-pixel-wide
 * hit rectangle per column and places the button. A tap first selects the column whose rectangle
 * contains it and moves the button there. If the tap also lands on the button, the player's
 * current menpai value is checked for columns 0 and 3, and otherwise a confirmation dialog opens
 * whose result goes to MenpaiListener.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;

public class Menpai extends SubViewInterface
{
	private String[] tabLabelKeys = new String[] { UiResourceNames.menpaiBackgroundShaolinA,
			UiResourceNames.menpaiBackgroundWudangA, UiResourceNames.menpaiBackgroundEmeiA,
			UiResourceNames.menpaiBackgroundGumuA,

	};

	private Bitmap[] tabImages;

	/**
	 * Join button; its x follows the selected column and its y stays at 410.
	 */
	private SpriteItem cursor;

	private SyRectF[] tabRects;

	/**
	 * Index 0 to 3 of the highlighted column, starting at 0.
	 */
	int selectedTab;

	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event)
	{
		for (int i = 0; i < 4; i++)
		{
			if (tabRects[i].contains(event.getX(), event.getY()))
			{
				selectedTab = i;

				// Centres the button in the column, e.g. column 2 spans 400 to 600 and gets base x
				// 500.
				cursor.setBaseX(100 + 200 * selectedTab);

				cursor.setBaseY(410);
				break;
			}
		}

		// The hover test runs after the move, so it checks the button at its new position under
		// the same tap.
		if (cursor.onHover(event.getX(), event.getY()))
		{
			String zhiye = null;
			switch (selectedTab)
			{
			case 0:
			{
				// Column 0 is refused with a toast when menpai is 1, and column 3 when menpai is
				// 0; either case returns without a dialog.
				if (GameData.getInstance().getPlayer().menpai == 1)
				{
					Toast.makeText(getContext2(), R.string.xxtx_Menpai_info1, Toast.LENGTH_SHORT).show();
					return false;
				}
				zhiye = getContext2().getString(R.string.xxtx_Menpai1) + getContext2().getString(R.string.xxtx_Menpai11);
				break;
			}
			case 1:
			{
				zhiye = getContext2().getString(R.string.xxtx_Menpai2) + getContext2().getString(R.string.xxtx_Menpai22);
				break;
			}
			case 2:
			{
				zhiye = getContext2().getString(R.string.xxtx_Menpai4) + getContext2().getString(R.string.xxtx_Menpai33);
				break;
			}
			case 3:
			{
				if (GameData.getInstance().getPlayer().menpai == 0)
				{
					Toast.makeText(getContext2(), R.string.xxtx_Menpai_info2, Toast.LENGTH_SHORT).show();
					return false;
				}
				zhiye = getContext2().getString(R.string.xxtx_Menpai6) + getContext2().getString(R.string.xxtx_Menpai44);
				break;
			}
			default:
				break;
			}
			// The chosen pair of strings is inserted into the info3 format string to build the
			// dialog message.
			showDialog(String.format(getContext2().getString(R.string.xxtx_Menpai_info3), zhiye));
		}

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
		return false;
	}

	public void showDialog(String info)
	{
		// Any loading indicator is hidden before the dialog page is pushed, so it does not stay
		// over the dialog.
		GameView.getInstance().getLoadingDialog().hideLoading();

		GameDialog dialog = new GameDialog(1, 2);

		dialog.setMessage(info);

		dialog.setResultListener(new MenpaiListener(this));

		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		for (int i = 0; i < 4; i++)
		{
			// Images are placed edge to edge by their own width, while the hit rectangles in
			// onShow are fixed at 200 pixels wide.
			BitmapDrawer.drawAligned(canvas, paint, tabImages[i], i * tabImages[i].getWidth(), 0, 20);

			if (i != selectedTab)
			{
				// A translucent rounded rectangle is drawn over every column except the selected
				// one; paint is then reset so later drawing uses default settings.
				paint.setAlpha(150);
				canvas.drawRoundRect(tabRects[i].getRect(), 10, 10, paint);
				paint.reset();
			}
		}

		cursor.draw(canvas, paint);
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0)
	{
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
		setX(0);
		setY(0);
		setWidth(400);
		setHeight(240);

		tabImages = new Bitmap[4];
		tabRects = new SyRectF[4];

		for (int i = 0; i < 4; i++)
		{
			tabImages[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder + tabLabelKeys[i], "SUBPAGE_IMG",
					true, getContext2());

			tabRects[i] = new SyRectF();
			// Each column is 200 wide and the full 480 tall, e.g. column 3 covers x 600 to 800.
			tabRects[i].set(i * 200, 0, (i + 1) * 200, 480);
		}

		cursor = new SpriteItem();
		cursor.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menpaiFolder + UiResourceNames.menpaiButtonJiaruA
				, "SUBPAGE_IMG", true, getContext2()));
		cursor.setBaseX(100);
		cursor.setBaseY(410);
	}
}
