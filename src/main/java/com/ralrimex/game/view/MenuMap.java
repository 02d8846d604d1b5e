/*
 * Shows a world map that can be panned and zoomed, with map cards drawn over it, a line of info
 * text and the back button. The constructor shows the loading dialog, loads the shared bitmaps and
 * starts a MenuMapLoader thread; onShow creates the ZoomPanHelper used by every gesture, draw and
 * update call, so it must run before them. Taps reach the cards only when the player has no team
 * or has teamRole 1; otherwise a toast is shown. onDestroy drops the camera and clears GameData's
 * world list.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.TextRenderer;
import com.ralrimex.tools.ZoomPanHelper;

import java.util.Vector;

public class MenuMap extends SubViewInterface {
	int loadProgress = 0;
	private ZoomPanHelper mapCamera;
	private Bitmap worldMapBitmap;
	Bitmap selectedBitmap;
	Bitmap highlightBitmap;
	/**
	 * Holds the CardMap entries that are drawn, ticked and tapped here; nothing in this class adds
	 * to it.
	 */
	Vector cardMaps;

	private String infoText;

	public MenuMap() {
		GameView.getInstance().getLoadingDialog().showLoading();
		// 初始化共享资源
		worldMapBitmap = BitmapDrawer.getCachedBitmap("map/world.png", "SUBPAGE_IMG", true, GameView.getInstance().getContext());
		selectedBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherGantanhao, "SUBPAGE_IMG", true, getContext2());
		highlightBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherWenhao, "SUBPAGE_IMG", true, getContext2());

		cardMaps = new Vector();
		infoText = GameView.getInstance().getContext()
				.getString(R.string.xxtx_MenuMap_info);
		// loaderThread is a field initializer, so it exists before this body runs; it is started
		// last, after the bitmaps and cardMaps are set.
		loaderThread.start();
		

	}

	/**
	 * 触摸事件
	 */
	@Override
	public boolean onTap(MotionEvent e) {


		for (int i = 0; i < cardMaps.size(); i++) {

			// The team check runs inside the loop, so no toast appears when there are no cards;
			// for a team member whose teamRole is not 1, the first pass shows the toast and
			// returns before onOutsideTouch.
			if (GameData.getInstance().getPlayer().teamId == -1
					|| GameData.getInstance().getPlayer().teamRole == 1) {
				CardMap m = (CardMap) cardMaps.get(i);
				m.applyTransform(mapCamera);
				m.onTouch(e);
			} else {
				// 组队中且不是队长时不能切换场景
				Toast.makeText(getContext2(), R.string.xxtx_changescence_not_leader, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		super.onOutsideTouch(e,this);
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		mapCamera.handlePinch(e);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		mapCamera.clearFling(event);
		super.onRelease(event,this);
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		mapCamera.onTouchStart(event);
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		mapCamera.onPan(e1, e2, vx, vy);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		mapCamera.detectFling(e1, e2, dx, dy);
		return false;
	}

	@Override
	public void onDraw(Canvas canvas) {

		mapCamera.applyTransform(canvas);
		{
			// 世界地图
			BitmapDrawer.drawAligned(canvas, paint, worldMapBitmap, 400.0F, 240.0F, 3);
			// 地图卡片
			for (int i = 0; i < cardMaps.size(); i++) {
				((CardMap) cardMaps.get(i)).draw(canvas, paint);
			}
		}
		// Restoring here, before the text and back button are drawn, keeps them at fixed screen
		// positions whatever the zoom and pan.
		mapCamera.restoreCanvas(canvas);

		// 地图相关文字
		TextRenderer.drawGravityText(paint,canvas, infoText, 10, 10,Typeface.DEFAULT, 
				Typeface.NORMAL, 0xFF66FFFF, 20);
		super.draw(canvas,paint);

	}

	@Override
	public void onShow() {
		mapCamera = new ZoomPanHelper(2.0f, 1.0f, 800, 480, 0x46);
		TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		
		super.init(true, false,
				UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBack2, 744, 15);
	}
	


	@Override
	public void onUpdate() {
		for (int i = 0; i < cardMaps.size(); i++) {
			CardMap m = (CardMap) cardMaps.get(i);
			m.tick();
			// Each card takes the camera's current transform every frame, before animate moves the
			// camera on.
			m.applyTransform(mapCamera);
		}

		// 更新地图交互参数
		mapCamera.animate();

	}

	@Override
	public void onDestroy() {
		mapCamera = null;
		GameData.getInstance().clearWorldList();
	}

	Thread loaderThread = new Thread(new MenuMapLoader(this));
}
