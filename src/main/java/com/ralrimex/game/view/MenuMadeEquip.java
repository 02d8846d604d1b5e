/*
 * Plays a one-shot animation over a translucent rounded frame fixed at (300,140)–(500,340), with a
 * sound when the page is shown. onUpdate advances the animation every third game frame. Once the
 * animation reaches its last frame, onUpdate counts exitCountdown down before closing the page.
 * Input is ignored. On destroy the animation is disposed and a request built from equip, quality
 * and guaranteed is sent, so the caller must set these before the page closes.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.SlotCountRequest;
import com.ralrimex.tools.SyRectF;

/**
 * 打造装备成功画面
 */
public class MenuMadeEquip extends SubViewInterface{

	/**原始坐标*/
	private int originX;
	private int originY;
	/**打材料的框框*/
	private SyRectF frame;
	
	private AnimatedSprite aniPlayer;

	public CardInfo equip;
	/**
	 * Checked before it is decremented, so starting at 6 the page closes on the seventh update
	 * that finds the last frame.
	 */
	int exitCountdown = 6; 
	public int quality;
	public int guaranteed;
	@Override
	public void onDraw(Canvas canvas) {
		paint.setAlpha(200);
		// The frame uses the shared paint at alpha 200. The paint is reset only once the page is initialized.
		canvas.drawRoundRect(frame.getRect(), 10, 10, paint);
		if(isInitialized()){
			paint.reset();
		}
		// Drawn 100 px right and 130 px down from the frame's top-left corner.
		aniPlayer.draw(canvas, paint, 0, getX()+100, getY()+130,false);

	}
	@Override
	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1,float f, float f1) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent motionevent) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,float f, float f1) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent motionevent) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent motionevent) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent motionevent) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent motionevent) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent motionevent) {
	}

	@Override
	public void onShow() {
		frame = new SyRectF(300, 140, 500, 340);
		originX = 300;
		originY = 140;
		setX(originX);
		setY(originY);
		aniPlayer = new AnimatedSprite("assets/ani/madeequip.ani", "ani/",
				GameView.getInstance().getContext());
		aniPlayer.setFrame(0, 0);
		GameView.getInstance().getSoundEffects().playSound(R.raw.e12, 0);
	}
	
	@Override
	public void onUpdate() {
		if (aniPlayer != null) {
			// With the modulo, the animation moves one frame for every three game frames.
			if (GameView.getInstance().getFrameCount() % 3 == 0) {
				aniPlayer.advance(0);
			}
			// 动画播完后再等几次才关闭
			if (aniPlayer.isLastFrame(0)) {
				if (exitCountdown <= 0) {
					GameView.getInstance().closePage(this);
				}
				exitCountdown--;
			}
		}
	}

	@Override
	public void onDestroy() {
		if (aniPlayer != null) {
			aniPlayer.dispose();
		}
		GameView.getInstance().sendRequest(new SlotCountRequest(
				(short) 264, GameData.getInstance().getPlayer().playerId, equip.cardType,
				quality, guaranteed));
	}

}
