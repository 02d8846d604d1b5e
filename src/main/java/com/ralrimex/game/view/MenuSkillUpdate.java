/*
 * Plays a skill upgrade animation with a sound once, then closes its own page. onShow loads the
 * animation and starts the sound, onUpdate keeps the touch mask on and steps one frame per call
 * until the last frame, and onDestroy releases the mask and frees the animation. The gesture
 * callbacks do nothing.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.main.uc.R;

/**
 * Plays the skill upgrade animation once, then closes itself.
 */
public class MenuSkillUpdate extends SubViewInterface {
	/** Skill upgrade animation. */
	private AnimatedSprite animation;

	/** Horizontal scale factor (always 1). */
	float scaleX = 1;
	/** Vertical scale factor (always 1). */
	float scaleY = 1;

	@Override
	public void onDraw(Canvas canvas) {
		// Draws at 400, 240 from the page origin, the centre of the 800×480 area the other pages
		// lay out against.
		animation.draw(canvas, paint, 0, getPosX() + 400, getPosY() + 240, false);
	}

	@Override
	public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent me) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent me1, MotionEvent me2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent me) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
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
		animation = new AnimatedSprite("assets/ani/skillupdate.ani", "ani/", GameView.getInstance().getContext());
		// Starting from frame 0 lets onUpdate step through every frame before isLastFrame ends the
		// page.
		animation.setFrame(0, 0);
		GameView.getInstance().getSoundEffects().playSound(R.raw.e13, 0);
	}

	@Override
	public void onUpdate() {
		// Set on every frame, so touches stay blocked until onDestroy clears the mask.
		GameView.getInstance().setTouchMask(true);
		// Until onShow has built the animation, this only sets the mask.
		if (animation != null) {
			if (!animation.isLastFrame(0))
				animation.advance(0);
			else
				GameView.getInstance().closePage(this);
		}

	}

	@Override
	public void onDestroy() {
		// Releases the mask that onUpdate keeps setting. The null check covers a page destroyed
		// before onShow ran.
		GameView.getInstance().setTouchMask(false);
		if (animation != null)
			animation.dispose();
	}

}
