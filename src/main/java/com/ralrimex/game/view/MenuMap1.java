/*
 * Shows a world-map page with a background image, a card per kept world-list entry and the
 * player's role sprite. Tapping a card walks the sprite toward it, and the page closes when it
 * arrives. The constructor loads the bitmaps and the sprite, then builds the cards from GameData's
 * world list. It also places the sprite on the card whose mapId matches the player's current map.
 * onTap sets a start and a target, onUpdate steps currentX and currentY toward that target each
 * frame, and onDestroy clears the world list and disposes the sprite.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.IntArrayEntry;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;

import java.util.Vector;

/**
 * 地图1
 */
public class MenuMap1 extends SubViewInterface
{
	/*
	 * 卡数量
	 */
	private int cardCount = 0;
	
	/**
	 * frameImage becomes every card's normalBitmap and iconImage its hoverBitmap.
	 */
	private Bitmap worldImage,frameImage,iconImage;
	
	/**
	 * Holds CardMap objects in insertion order, which is the order onTap tests and onDraw paints
	 * them.
	 */
	private Vector cards;
	
	// 主角动画
	private AnimatedSprite roleAnimation;
	// 主角动画x坐标
	private float currentX;
	// 主角动画y坐标
	private float currentY;
	// 主角动画移动方向
	private boolean movingRight;
	
	/**
	 * While both are 0, onUpdate leaves the sprite where it is.
	 */
	private float targetX, targetY;
	
	/**
	 * Compared with the target only to choose the direction on each axis.
	 */
	private float startX, startY;
	// 直线斜率
	private float slope;
	// 主角动画移动速度
	private float speed = 5;
	
	public MenuMap1()
	{
		worldImage = BitmapDrawer.getCachedBitmap("map/world.png", "SUBPAGE_IMG", true, GameView.getInstance().getContext());
		frameImage = BitmapDrawer.getCachedBitmap(UiResourceNames.IMAGE_DIR + UiResourceNames.MAP_FRAME, "SUBPAGE_IMG", true, GameView.getInstance().getContext());
		iconImage = BitmapDrawer.getCachedBitmap(UiResourceNames.IMAGE_DIR + UiResourceNames.MAP_ICON, "SUBPAGE_IMG", true, GameView.getInstance().getContext());
		cards  = new Vector();
		roleAnimation = new AnimatedSprite("assets/ani/maprole.ani", "ani/", GameView.getInstance().getContext());
		initCards();
	}

	private void initCards()
	{
		GameData.getInstance().loadWorldList();
		Vector vector = GameData.getInstance().getWorldList();
		// Reads only entries 0 to 25, so the world list must hold at least 26 entries or
		// vector.get throws.
		cardCount = 26;
		for(int i=0; i<cardCount; i++){
			// 跳过部分地图关卡
			if(i==2||i==4||i==6||i==7)
				continue;
			CardMap card = new CardMap();
			card.mission = (IntArrayEntry) vector.get(i);
			card.setContext(getContext2());
			card.hoverBitmap = iconImage;
			card.normalBitmap = frameImage;
			card.init();
			cards.add(card);
			// 显示角色的初始位置
			if(card.mission.mapId == GameData.getInstance().getPlayer().currentMapId)
			{
				// If no card matches the current map, the sprite stays at 0,0.
				startX = card.getX();
				startY = card.getY();
				currentX = startX;
				currentY = startY;
			}
		}
		
		// Hides the loading dialog once all cards are built.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		BitmapDrawer.drawAligned(canvas, paint, worldImage, getPosX(), getPosY(), 20);
		for (int i = 0; i < cards.size(); i++) {
			CardMap aft = (CardMap) cards.get(i);
			aft.draw(canvas,paint);
		}
		// Drawn after the cards so the sprite sits on top, with the page chrome from super.draw
		// painted last.
		if(roleAnimation != null)
		roleAnimation.draw(canvas, paint, 0, (int)currentX, (int)currentY, movingRight);
		super.draw(canvas, paint);
	}

	@Override
	public void onShowPress(MotionEvent event) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event)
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
		super.onRelease(event,this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event)
	{
		// The team check sits inside the loop, so an empty card list never shows the toast.
		for (int i = 0; i < cards.size(); i++) {
			// 组队中且不是队长时不允许切换场景
			if(GameData.getInstance().getPlayer().teamId != -1 && GameData.getInstance().getPlayer().teamState != 1)
			{
				Toast.makeText(getContext2(), R.string.xxtx_changescence_not_leader, Toast.LENGTH_SHORT).show();
				return false;
			}
				
			CardMap aft = (CardMap)cards.get(i);
			// The loop does not break, so if several cards accept the touch, the last one sets the
			// target.
			if (aft.onTouch(event)) {
				targetX = aft.getX();
				targetY = aft.getY();
				startX = currentX;
				startY = currentY;
				float moveX = Math.abs(targetX - startX);
				float moveY = Math.abs(targetY - startY);
				// The ratio of horizontal to vertical distance, for example dx 300 and dy 100 give
				// slope 3. When dy is 0, float division gives Infinity, so the y step becomes 0.
				slope = moveX/moveY;
				double distance = Math.sqrt(moveX*moveX + moveY*moveY);
				// Example: dx 300 and dy 400 give a distance of 500, so the speed is 8.
				if (distance <=300) {
					speed = 5.0f;
				}
				else {
					speed = 8.0f;
				}
			}
		}
		// Runs even after a card was hit.
		super.onOutsideTouch(event,this);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event)
	{
		return false;
	}
	
	@Override
	public void onShow()
	{
		super.init(true,false, UiResourceNames.UI_DIR + UiResourceNames.MAP_TITLE, UiResourceNames.UI_DIR + UiResourceNames.MAP_TITLE_BG, 744, 15);
	}

	@Override
	public void onUpdate()
	{
		for (int i = 0; i < cards.size(); i++) 
		{
			CardMap aft = (CardMap)cards.get(i);
			aft.tick();
		}
		if (roleAnimation != null) {
			roleAnimation.advance(0);
		}
		
		// Each frame, the axis with the larger distance moves by speed and the other by the scaled
		// step, so both reach the target together. Example: slope 3 at speed 8 gives x plus 8 and
		// y plus about 2.67. An axis that reaches or passes its target is snapped to it, which
		// makes the exact equality test below reachable.
		if (targetX != 0 || targetY != 0) {
			if (targetX > startX) {
				movingRight = true;
				if (currentX < targetX) {
					if (slope < 1) {
						currentX += speed*slope;
					}
					else {
						currentX += speed;
					}
				}
				else {
					currentX = targetX;
				}
			}
			else {
				movingRight = false;
				if (currentX>targetX) {
					if (slope < 1) {
						currentX -= speed*slope;
					}
					else {
						currentX -= speed;
					}
				}
				else {
					currentX = targetX;
				}
			}
			
			if (targetY > startY) {
				if (currentY < targetY) {
					if (slope < 1) {
						currentY += speed;
					}
					else {
						currentY += speed/slope;
					}
				}
				else {
					currentY = targetY;
				}
			}
			else {
				if (currentY>targetY) {
					if (slope < 1) {
						currentY -= speed;
					}
					else {
						currentY -= speed/slope;
					}
				}
				else {
					currentY = targetY;
				}
			}
			
			// 到达目标后关闭页面
			if (currentX == targetX && currentY == targetY) {
				GameView.getInstance().closePage(this);
			}
		}
		
	}

	@Override
	public void onDestroy()
	{
		GameData.getInstance().clearWorldList(); // the world cards loadWorldList read; the map the role stands in stays
		if(roleAnimation!=null)
		{
			roleAnimation.dispose();
		}
	}

}
