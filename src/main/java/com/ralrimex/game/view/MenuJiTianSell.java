/*
 * Shows a centered panel where the player picks how many fragments to sell for silver at 25 each.
 * onShow loads the bitmaps and places the panel and its three buttons, and onDraw renders the
 * counts, a blinking cursor while no amount is chosen, and a grayed sell button at zero. Tapping
 * the input bar clears the amount and opens a MenuInputNum page. onUpdate later takes the entered
 * number from GameData's pendingCount, caps it at fragmentCount and zeroes pendingCount. Tapping
 * sell with a positive amount sends request 2064 with the role code and amount, then closes the
 * page.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.net.RoleIndexRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;
import com.ralrimex.engine.UiResourceNames;

/**
 * 祭天卖碎
 * 
 */
public class MenuJiTianSell extends SubViewInterface {
	/**
	 * 当前碎片数量
	 */
	public int fragmentCount;
	
	/**
	 * 背景
	 */
	private Bitmap background;
	/**
	 * 标题文字
	 */
	private Bitmap icon;
	/**
	 * 确定按钮
	 */
	private SpriteItem sellButton;
	/**
	 * 取消按钮
	 */
	private SpriteItem closeButton;
	/**
	 * 输入数量按钮
	 */
	private SpriteItem inputButton;
	
	/**
	 * 卖出碎片
	 */
	private int soldCount;
	
	/**
	 * 是否显示单竖线
	 */
	private boolean cursorVisible;
	/**
	 * 单竖线
	 */
	private String cursorText = "|";
	
	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, this.getX(),
				this.getY(), 20);
		
		// The x passed is the panel's horizontal midpoint, half the background width past its left
		// edge.
		BitmapDrawer.drawAligned(canvas, paint, icon,
				this.getX() + (background.getWidth() >> 1), this.getY() + 4,
				17);
        
		inputButton.draw(canvas, paint);
		
		// 拥有碎片
		TextRenderer.drawGravityText(paint, canvas, "当前碎片: " + fragmentCount,
				this.getX() + 45, this.getY() + 64, Typeface.DEFAULT, 18, 0,
				20);
		// 卖出碎片
		TextRenderer.drawGravityText(paint, canvas, "卖出碎片: ", this.getX() + 45,
				this.getY() + 94, Typeface.DEFAULT, 18, 0, 20);
		// 数量输入框闪动效果
		if (GameView.getInstance().getFrameCount() % 10 == 0) {
			// Runs on every tenth frame, so each visible and blank phase of the cursor lasts ten
			// frames.
			cursorVisible = !cursorVisible;
			if (cursorVisible) {
				cursorText = "|";
			} else {
				cursorText = "";
			}
		}
		// A chosen amount replaces the cursor, and the two are drawn at slightly different y
		// offsets.
		if (soldCount > 0) {
			TextRenderer.drawGravityText(paint, canvas, "" + soldCount,
					this.getX() + 143, this.getY() + 100, Typeface.DEFAULT, 18,
					0, 20);
		} else {
			TextRenderer.drawGravityText(paint, canvas, cursorText,
					this.getX() + 143, this.getY() + 93, Typeface.DEFAULT, 18,
					0, 20);
		}
		// 获得银两
		TextRenderer.drawGravityText(paint, canvas, "获得银两: "
				+ soldCount * 25,
				this.getX() + 45, this.getY() + 124, Typeface.DEFAULT, 18, 0,
				20);
		// 汇率
		TextRenderer.drawGravityText(paint, canvas, "1碎片 = 25银两 ",
				this.getX() + 45, this.getY() + 154, Typeface.DEFAULT, 18, 0,
				20);

		// Grayed while the amount is 0, matching onTap, which ignores the sell button until
		// soldCount is positive.
		if (soldCount == 0) {
			paint = BitmapDrawer.getGrayPaint();
		}
		sellButton.draw(canvas, paint);
		paint.reset();
		
		closeButton.draw(canvas, paint);
	}
	
	@Override
	public void onShow() {
		this.setInitialized(true);
		
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackground6,
				"SUBPAGE_IMG", true, this.getContext2());
		
		icon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18
				+ UiResourceNames.menujitianTitle1,
				"SUBPAGE_IMG", true, this.getContext2());
		
		// Shift binds looser than subtraction, so this is (800 - width) / 2. A 360-pixel-wide
		// background gives x = 220, centering it on an 800-wide screen, and y works the same way
		// with 480.
		this.setX(800
				- background.getWidth() >> 1);
		this.setY(480
				- background.getHeight() >> 1);
		this.setWidth(background.getWidth());
		this.setHeight(background.getHeight());
		
		// Button positions are computed once from the panel origin, so setX and setY must run
		// first, and later moves of the panel do not move the buttons.
		sellButton = new SpriteItem();
		sellButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonQueding,
				"SUBPAGE_IMG", true, this.getContext2()));
		sellButton.setBaseX(this.getX() + 95);
		sellButton.setBaseY(this.getY() + 210);
		sellButton.setAlign(1);
		
		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonQuxiao,
				"SUBPAGE_IMG", true, this.getContext2()));
		closeButton.setBaseX(this.getX() + 193);
		closeButton.setBaseY(this.getY() + 210);
		
		inputButton = new SpriteItem();
		inputButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder34
				+ UiResourceNames.menuaddfriendTiao,
				"SUBPAGE_IMG", true, this.getContext2()));
		inputButton.setBaseX(this.getX() + 132);
		inputButton.setBaseY(this.getY() + 93);
	}

	@Override
	public void onUpdate() {
		// Consumes a value left by the input page: with 30 fragments, an entry of 50 becomes 30
		// and an entry of 12 stays 12. The cast only runs when the value is no larger than
		// fragmentCount, so it cannot overflow.
		if (GameData.getInstance().pendingCount > 0L) {
			MiscUtil.logInfo(this.getClass(), ">>>>GameData.getInstance().getInPutNum "
					+ GameData.getInstance().pendingCount);
			MiscUtil.logInfo(this.getClass(), ">>>>suiCount "
					+ fragmentCount);
			if (GameData.getInstance().pendingCount > fragmentCount) {
				soldCount = fragmentCount;
			} else {
				soldCount = (int) GameData.getInstance().pendingCount;
			}
			// Zeroing pendingCount keeps the same entry from being applied again on later frames.
			GameData.getInstance().pendingCount = 0L;
		}
	}

	/**
	 * Only taps do anything on this page, and the other gesture callbacks ignore the event and
	 * return false.
	 */
	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Sell is checked first, and a tap on it while soldCount is 0 falls through to the close
		// and input checks.
		if (sellButton.onTap(e.getX(), e.getY()) && soldCount > 0) {
			MiscUtil.logInfo(this.getClass(), ">>>>>>>> 捐献");
			// 发送数据
			GameView.getInstance().sendRequest(
					new RoleIndexRequest((short) 2064,
							GameData.getInstance().getPlayer().roleCode,
							soldCount));
			// The page closes right after sending, without waiting for a reply.
			GameView.getInstance().closePage(this);
		} else if (closeButton.onTap(e.getX(), e.getY())) {
			GameView.getInstance().closePage(this);
		} else if (inputButton.onTap(e.getX(), e.getY())) {
			// Clears the old amount, so the cursor returns and selling stays blocked until a new
			// number comes back through onUpdate.
			soldCount = 0;
			MenuInputNum menuInputNum = new MenuInputNum();
			// Caps the entry at eight digits, at most 99,999,999, and onUpdate still reduces it to
			// fragmentCount.
			menuInputNum.setMaxDigits(8);
			GameView.getInstance().addPage(menuInputNum);
		}
		return false;
	}

	@Override
	public void onDestroy() {
	}
}
