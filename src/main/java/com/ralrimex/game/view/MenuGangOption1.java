/*
 * A pop-up sub-page that shows two image buttons over a three-piece background and acts on
 * targetPlayer. onShow loads the cached bitmaps, fixes the page's position and size and lays out
 * the buttons, so it must run before onDraw or any touch, since buttons is null until then. A
 * touch down only updates the buttons' hover state. A touch up runs the action of whichever button
 * was hit: button 0 sends a request and closes the page, and button 1 opens a confirmation dialog
 * and closes the page. targetPlayer must be set before button 0 is tapped, because its playerId is
 * read there.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.SwapRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

/**
 * 简单操作
 * 
 */
public class MenuGangOption1 extends SubViewInterface {
	/** 底图 */
	private Bitmap topImage;
	/** 底图 */
	private Bitmap middleImage;
	/** 底图 */
	private Bitmap bottomImage;
	/** 底图高度 */
	private int topHeight;
	/** 底图高度 */
	private int middleHeight;
	/** 底图高度 */
	private int bottomHeight;
	
	/** 按钮 */
	private SpriteItem[] buttons;
	
	/** 操作对象 */
	public Player targetPlayer;
	/** 所选中的命令按钮 */
	private byte selectedIndex;
	/** 所有按钮 */
	private String[] buttonKeys = { 
			UiResourceNames.otherButtonXieren,
			UiResourceNames.otherButtonTuichu
	};
	
	/**
	 * 显示提示对话框
	 * 
	 * @param msg
	 *            提示语
	 */
	private void showMessage(String msg) {
		// The dialog is added as its own page, and its result goes to a GangQuitDialogListener
		// that is given this page.
		GameDialog gdlg = new GameDialog(1, 2);
		gdlg.setMessage(msg);
		gdlg.setResultListener(new GangQuitDialogListener(this));
		GameView.getInstance().addPage(gdlg);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// 绘制背景
		BitmapDrawer.drawAligned(canvas, paint, topImage, getPosX(), getPosY(),
				20);
		// The background is stacked vertically: the middle piece sits at topHeight below the top,
		// and the bottom piece sits at topHeight + middleHeight.
		BitmapDrawer.drawAligned(canvas, paint, middleImage, getPosX(), getPosY()+topHeight,
				20);
		BitmapDrawer.drawAligned(canvas, paint, bottomImage, getPosX(), getPosY()+topHeight+middleHeight,
				20);
		
		// 绘制按钮
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].draw(canvas, paint);
		}
		// Base-class drawing runs after the buttons, so whatever it draws, such as the back button
		// set up in onShow, lands on top.
		super.draw(canvas, paint);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	
	@Override
	public boolean onTouchDown(MotionEvent event) {
		// 按钮
		for (int i = 0; i < buttons.length; i++) {
			// Every button gets the touch point, so each can update its own hover state.
			buttons[i].onHover(event.getX(), event.getY());
		}
		super.onPress(event);
		return false;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}
	
	@Override
	public boolean onTouchUp(MotionEvent event) {
		for (int i = 0; i < buttons.length; i++) {
			// The loop runs over every button instead of stopping at the first hit, so overlapping
			// buttons would each fire.
			if (buttons[i].onTap(event.getX(), event.getY())) {
				selectedIndex = (byte) i;
				switch (selectedIndex) {
				case 0:
					// 卸任
					MiscUtil.logInfo(this.getClass(), "-------卸任");
					// The request carries the local player's id and defaultIndexD, the target's id
					// and the constant 3.
					GameView.getInstance().sendRequest(new SwapRequest((short) 1104,
							GameData.getInstance().getPlayer().playerId, 
							GameData.getInstance().getPlayer().defaultIndexD, 
							targetPlayer.playerId, 3));
					GameView.getInstance().closePage(this);
					break;
				case 1:
					// 退出帮会
					MiscUtil.logInfo(this.getClass(), "--------退出帮会");
					// The dialog page is added before this page closes, so the message is on
					// screen once the menu is gone.
					showMessage(getContext2().getResources().getString(R.string.xxtx_gang_quit1));
					GameView.getInstance().closePage(this);
					break;
				}
			}
		}
		// The base class gets the release whether or not a button was hit.
		super.onRelease(event,this);
		return false;
	}
	
	@Override
	public boolean onTap(MotionEvent event) {
		// A tap is forwarded to the base class's outside-touch handling together with this page.
		super.onOutsideTouch(event,this);
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent event) {
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent event) {
	}
	
	@Override
	public void onShow() {
		this.topImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherBackgroundClip1,
				"SUBPAGE_IMG", true,
				getContext2());
		this.middleImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherBackgroundClip2,
				"SUBPAGE_IMG", true,
				getContext2());
		this.bottomImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30+UiResourceNames.otherBackgroundClip3,
				"SUBPAGE_IMG", true,
				getContext2());
		
		// The heights are cached here because onDraw uses them to offset the pieces every frame.
		topHeight = this.topImage.getHeight();
		middleHeight = this.middleImage.getHeight();
		bottomHeight = this.bottomImage.getHeight();
		
		setInitialized(true);
		// The page is placed so that its right edge sits 200 px left of x = 800; for example, a
		// 300 px wide top image gives x = 300.
		setX(800 - this.topImage.getWidth() - 200);
		
		setY(100);
		setWidth(this.topImage.getWidth());
		setHeight(topHeight+middleHeight+bottomHeight);
		
		buttons = new SpriteItem[2];

		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new SpriteItem();
			buttons[i].setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
							+ buttonKeys[i],
							"SUBPAGE_IMG", true,
							getContext2()));
			// 布局坐标
			if (i % 2 == 0) {
				// Even indices go in the left column at +10 and odd indices in the right column at
				// +130, so i / 2 picks the row.
				buttons[i].setBaseX(getPosX()
								+ 10);
			} else {
				buttons[i].setBaseX(getPosX()
								+ 130);
			}
			// Buttons start 20 px above the end of the top piece; with two buttons, i / 2 is 0 for
			// both, so they share one row at posY + topHeight - 20.
			buttons[i].setBaseY(getPosY()
							- 20
							+ topHeight
							+ ((buttons[i].getBitmap().getHeight() + 25) * (i / 2))
							);
		}

		// 设置返回按钮
		super.init(true, false,UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack1, 
				UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack2,this.topImage.getWidth()-40, -10);
		
	}

    @Override
    public void onUpdate() {
    }

    @Override
    public void onDestroy() {
    }
}
