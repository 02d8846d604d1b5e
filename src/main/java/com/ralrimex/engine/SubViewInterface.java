package com.ralrimex.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.game.view.GameMenu;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;

/**
 * Base for sub pages with one optional image; releasing a touch over that image closes the page.
 */
public abstract class SubViewInterface extends ViewBase {
	private int startX;
	private int startY;
	private int offsetX;
	private int offsetY;
	private int x;
	private int y;
	// 0: slides back to its own place; 1: to the right half; 2: to the left half (updateFrame)
	public int slideSide;
	private boolean initialized;
	private boolean fullScreen;
	private boolean covered;
	private boolean modal;
	public int alpha;
	private Context context;
	private SpriteItem imageView;
	public boolean guidePage;
	private String normalImage;
	private String touchImage;
	private int baseX;
	private int baseY;
	private String tag;
	private SyRectF bounds;
	public int priority = 0;
	public int spacing = 0;
	public float scale = 0.4f; 
	public boolean fadeIn = true; 
	// 关闭时重新显示的页面
	String[] subViewKeys;
	public boolean clicked;
	public boolean fading;
	public boolean selected;
	// cleared by GameView when a closing page has faded out
	public boolean fadingOut;
	private boolean moving;
	private int width;
	private int height;

	public Context getContext2() {
		return context;
	}
	public void setX(int x) {
		this.x = x;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	@Override
	public void onAttach(Context context) {
		this.context = context;
	}
	/**
	 * The image is drawn at offset + base + own position. For example, offsetX 10, baseX 100 and x
	 * 5 draw at 115. Nothing is drawn until init() creates the image.
	 */
	public void draw(Canvas canvas, Paint paint) {
		if (imageView != null) {
			imageView.setBaseX(offsetX + baseX + x);
			imageView.setBaseY(offsetY + baseY + y);
			imageView.setLayer(alpha);
			imageView.draw(canvas, paint);
		}
	}
	
	/**
	 * Order matters: subpage mode for the tag is reset to 0, the page is closed, then the listed
	 * pages are closed too (closePageByName closes by name), in array order.
	 */
	public void onClose(SubViewInterface subPage) {
		if (tag != null) {
			GameView.getInstance().setSubPageMode(0, tag);
		}
		GameView.getInstance().closePage(subPage);
		if (subViewKeys != null) {
			for (int i = 0; i < subViewKeys.length; i++) {
				GameView.getInstance().closePageByName(subViewKeys[i]);
			}
		}
	}
	
	public void setBounds(SyRectF bounds) {
		this.bounds = bounds;
	}
	
	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}
	public void setMoving(boolean moving) {
		this.moving = moving;
	}
	
	/**
	 * 初始化图片资源
	 */
	public void init(boolean createImageView, boolean createBounds, String touchImageName, String normalImageName, int baseX, int baseY) {
		// context must already be set by onAttach, because bitmaps are loaded with it. Bounds
		// exist only if created here or passed to setBounds; without them outside touches are
		// ignored.
		if (createImageView) {
			touchImage = touchImageName;
			normalImage = normalImageName;
			
			imageView = new SpriteItem();
			imageView.setBitmap(
					BitmapDrawer.getCachedBitmap(
							normalImageName, 
							"SUBPAGE_IMG", true, context));
			this.baseX = baseX;
			this.baseY = baseY;
			
			imageView.setBaseX(this.baseX);
			imageView.setBaseY(this.baseY);
			imageView.updateBounds(-5, -5, 5 , 5);
		}
		
		if (createBounds) {
			bounds = new SyRectF();
		}
		
		// The menu page, when present, is refreshed on every init.
		if ((GameMenu) GameView.getInstance().getMenuPage() != null) {
			((GameMenu) GameView.getInstance().getMenuPage()).refreshMenu();
		}
	}
	
	public void setSubViewKeys(String[] subViewKeys) {
		this.subViewKeys = subViewKeys;
	}
	
	/**
	 * Always returns false, so the press is never consumed here.
	 */
	public boolean onPress(MotionEvent event) {
		// A null or empty touch image falls back to setting the layer to alpha.
		if (imageView != null && imageView.onTap(event.getX(), event.getY())) {
			// 更换图片
			if (touchImage != null && !touchImage.equals("")) {
				imageView.setBitmap(BitmapDrawer.getCachedBitmap(
						touchImage, 
						"SUBPAGE_IMG", true, context));
			}
			// 更换透明度
			else {
				imageView.setLayer(alpha);
			}
		}
		
		return false;
	}

	/**
	 * 在图片区域内释放触屏时关闭子页面。
	 * @return 始终返回false
	 */
	public boolean onRelease(MotionEvent event, SubViewInterface subPage) {
		// The normal image is restored on every release, whether the touch is inside the image or
		// not.
		if (imageView != null) {
			imageView.setLayer(alpha);
			// 恢复图片
			imageView.setBitmap(BitmapDrawer.getCachedBitmap(
					normalImage, 
					"SUBPAGE_IMG", true, context));
			if (imageView.onTap(event.getX(), event.getY())) {
				onClose(subPage);
				clicked = true;
				return false;
			}
		}
		
		return false;
	}

	
	public void setTag(String tag) {
		this.tag = tag;
	}
	public int getX() {
		return x;
	}
	/**
	 * 设置水平偏移值
	 * @param offsetX
	 */
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}
	public void setModal(boolean modal) {
		this.modal = modal;
	}
	/**
	 * Returns true only when bounds exist and the touch is outside them; the page is then closed.
	 */
	public boolean onOutsideTouch(MotionEvent event, SubViewInterface subPage) {
		if (bounds != null && !bounds.contains(event.getX(), event.getY())) {
			onClose(subPage);
			GameView.getInstance().closePage(subPage);
			return true;
		}
		return false;
	}
	public int getY() {
		return y;
	}
	/**
	 * 设置竖直偏移值
	 * @param offsetY
	 */
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}
	public int getOffsetX() {
		return offsetX;
	}
	public int getOffsetY() {
		return offsetY;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}
	public void setCovered(boolean covered) {
		this.covered = covered;
	}
	public int getStartX() {
		return startX;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}
	public int getStartY() {
		return startY;
	}

	public boolean isInitialized() {
		return initialized;
	}
	/**
	 * Excludes baseX, unlike the position used for drawing.
	 */
	public int getPosX() {
		return offsetX + x;
	}
	public int getPosY() {
		return offsetY + y;
	}
	public boolean isModal() {
		return modal;
	}
	public boolean isFullScreen() {
		return fullScreen;
	}
	public boolean isCovered() {
		return covered;
	}

}
