/*
 * Keeps a pinch-zoom scale and a clamped pan offset for a canvas view, plus a fling that slows
 * each frame. handlePinch turns finger spread into scale and recomputes offsetX/offsetY, which set
 * the pan limits that onPan, animate and handlePinch all clamp against. detectFling only starts
 * momentum; animate must then run once per frame to move panX/panY. A pinch sets zoomChanged,
 * which keeps single-finger pan and fling off until onTouchStart clears it.
 */
package com.ralrimex.tools;

import android.graphics.Canvas;
import android.view.MotionEvent;

public class ZoomPanHelper {

	private float scale = 1.0f;

	private float panX;
	private float panY;

	private int momentumX;
	private int momentumY;

	private int minSwipeDistance = 100;
	private int minSwipeVelocity = 40;

	private int flingSpeed;

	private boolean zoomChanged;

	private int pointerCount;

	private boolean flingLeft;
	private boolean flingRight;

	private boolean flingUp;
	private boolean flingDown;

	private IndexTriple[]	pointers	= new IndexTriple[2];

	private double	pinchStartDistance;
	private double	pinchDistance;

	private float	startScale;
	private float	maxScale;
	private float	minScale;

	private float	contentHeight;
	private float	contentWidth;

	private float	viewHeight;
	private float	viewWidth;

	private float	offsetX;
	private float	offsetY;

	private float	scaledWidth;
	private float	scaledHeight;

	private float	centerX;
	private float	centerY;

	private float	canvasWidth;
	private float	canvasHeight;

	/**
	 * Content size is the screen times minZoom and centerX/centerY centre it in the view, e.g. 800
	 * wide at minZoom 1 gives centerX 0; scale still starts at 1 whatever minZoom is.
	 */
	public ZoomPanHelper(	float maxZoom, float minZoom, int screenW,
							int screenH, int flingVel) {

		flingSpeed = flingVel;
		maxScale = maxZoom;
		minScale = minZoom;

		for (int i = 0; i < pointers.length; i++)
			pointers[i] = new IndexTriple();

		contentWidth = screenW * minZoom;
		contentHeight = screenH * minZoom;

		viewWidth = screenW;
		viewHeight = screenH;

		centerX = (viewWidth - contentWidth) / 2;
		centerY = (viewHeight - contentHeight) / 2;
	}

	private void updateMomentum() {

		// The lower vertical limit is enforced every frame, before any fling step.
		if (panY <= (offsetY * (maxScale / minScale)) - contentHeight) {
			panY = (offsetY * (maxScale / minScale)) - contentHeight;
		}

		// x direction
		if (flingRight) {

			// Momentum drops 2 per frame: speed 20 travels 18+16+...+2 = 90 px. Either exit ends
			// the fling with panX kept within the limit.
			momentumX -= 2;
			panX += momentumX;

			if (panX >= (centerX - offsetX) * (maxScale / minScale) || momentumX <= 0) {
				panX = Math.min(panX, (centerX - offsetX) * (maxScale / minScale));
				momentumX = 0;
				flingRight = false;
			}
		}

		// Mirror of the right fling: panX falls by the shrinking momentum until it reaches the
		// lower limit or momentum runs out.
		if (flingLeft) {

			momentumX -= 2;
			panX -= momentumX;

			if (panX <= offsetX * (maxScale / minScale) - contentWidth || momentumX <= 0) {
				panX = Math.max(panX, offsetX * (maxScale / minScale) - contentWidth);
				momentumX = 0;
				flingLeft = false;
			}
		}

		// y direction
		if (flingDown) {

			momentumY -= 2;
			panY += momentumY;

			if (panY >= (centerY - offsetY) * (maxScale / minScale) || momentumY <= 0) {
				panY = Math.min(panY, (centerY - offsetY) * (maxScale / minScale));
				momentumY = 0;
				flingDown = false;
			}
		}

		// Same decay as the other directions, moving panY toward its lower limit.
		if (flingUp) {

			momentumY -= 2;
			panY -= momentumY;

			if (panY <= (offsetY * (maxScale / minScale)) - contentHeight
					|| momentumY <= 0) {
				panY = Math.max(panY, (offsetY * (maxScale / minScale)) - contentHeight);
				momentumY = 0;
				flingUp = false;
			}
		}
	}

	/**
	 * A zero pinchStartDistance makes the next two-pointer event in handlePinch record a fresh
	 * baseline instead of zooming.
	 */
	public void resetPinch() {
		pinchStartDistance = 0;
		pinchDistance = 0;
		startScale = 0;
	}

	/**
	 * Scaling happens about the view centre and the translate is in scaled units, so panX/scale
	 * moves the content by panX screen pixels; e.g. scale 2, panX 100 translates 50. The canvas
	 * size is cached for handlePinch's scaled size.
	 */
	public void applyTransform(Canvas canvas) {

		canvasWidth = canvas.getWidth();
		canvasHeight = canvas.getHeight();

		canvas.scale(scale, scale, viewWidth / 2, viewHeight / 2);
		canvas.translate(panX / scale, panY / scale);
	}

	/**
	 * Clearing zoomChanged lets onPan and detectFling act again after a pinch ended.
	 */
	public boolean onTouchStart(MotionEvent ev) {

		zoomChanged = false;

		return false;
	}

	public boolean onPan(	MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {

		if (pointerCount < 2 && !zoomChanged) {

			// At minimum zoom the content is pinned at the origin; the float compare works because
			// handlePinch clamps scale to exactly minScale.
			if (scale == minScale) {
				panX = 0;
				panY = 0;
			} else {

				// distanceX/Y are the movement since the last call, so subtracting them makes the
				// content follow the finger; fractions are dropped.
				panX -= (int) distanceX;
				panY -= (int) distanceY;

				// Limits for viewWidth 800, scale 2, minZoom 1, maxZoom 3: offsetX is -400, so
				// panX stays within -2000 to 1200.
				if (panX >= (centerX - offsetX) * (maxScale / minScale))
					panX = (centerX - offsetX) * (maxScale / minScale);

				if (panX <= offsetX * (maxScale / minScale) - contentWidth)
					panX = offsetX * (maxScale / minScale) - contentWidth;

				if (panY >= (centerY - offsetY) * (maxScale / minScale))
					panY = (centerY - offsetY) * (maxScale / minScale);

				if (panY <= (offsetY * (maxScale / minScale)) - contentHeight)
					panY = (offsetY * (maxScale / minScale)) - contentHeight;
			}
		}

		return false;
	}

	/**
	 * Must be called once per frame for a started fling to move.
	 */
	public void animate() {
		updateMomentum();
	}

	public void restoreCanvas(Canvas canvas) {
		canvas.restore();
	}

	/**
	 * Stops any fling at once by clearing all four directions and both momenta.
	 */
	public boolean clearFling(MotionEvent ev) {

		flingLeft = false;
		flingRight = false;

		flingUp = false;
		flingDown = false;

		momentumX = 0;
		momentumY = 0;

		return false;
	}

	/**
	 * A fling on an axis needs more than 100 px between the two events and more than 40 in the
	 * matching argument; each axis is checked on its own, so a diagonal can start both.
	 */
	public boolean detectFling(	MotionEvent e1, MotionEvent e2, float distanceX,
								float distanceY) {

		if (pointerCount < 2 && !zoomChanged) {
			if (scale == minScale) {
				panX = 0;
				panY = 0;
			} else {

				if (e1.getX() - e2.getX() > minSwipeDistance) {
					if (Math.abs(distanceX) > minSwipeVelocity) {
						momentumX = flingSpeed;
						flingLeft = true;
					}
				} else if (e2.getX() - e1.getX() > minSwipeDistance) {
					if (Math.abs(distanceX) > minSwipeVelocity) {
						momentumX = flingSpeed;
						flingRight = true;
					}
				}

				if (e1.getY() - e2.getY() > minSwipeDistance) {
					if (Math.abs(distanceY) > minSwipeVelocity) {
						momentumY = flingSpeed;
						flingUp = true;
					}
				} else if (e2.getY() - e1.getY() > minSwipeDistance) {
					if (Math.abs(distanceY) > minSwipeVelocity) {
						momentumY = flingSpeed;
						flingDown = true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Returned in the same scaled units that applyTransform translates by.
	 */
	public float getPanX() {
		return panX / scale;
	}

	public float getPanY() {
		return panY / scale;
	}

	public float getScale() {
		return scale;
	}

	/**
	 * The stored pointer count also gates onPan and detectFling, which act only with fewer than
	 * two pointers.
	 */
	public void handlePinch(MotionEvent event) {

		pointerCount = event.getPointerCount();

		if (event.getAction() == MotionEvent.ACTION_POINTER_UP
				|| event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
			// Lifting a finger drops the baseline so the next pinch starts from the scale reached
			// so far.
			resetPinch();
			pointerCount = 0;
		} else {

			if (pointerCount == 2) {

				// Gesture started
				pointers[0].third = event.getPointerId(0);
				pointers[0].first = (int) event.getX(0);
				pointers[0].second = (int) event.getY(0);

				pointers[1].third = event.getPointerId(1);
				pointers[1].first = (int) event.getX(1);
				pointers[1].second = (int) event.getY(1);

				pinchDistance = 0;

				// Distance between the two pointers, using whole-pixel coordinates.
				pinchDistance = Math.sqrt(((pointers[1].first - pointers[0].first) * (pointers[1].first - pointers[0].first))
							+ ((pointers[1].second - pointers[0].second) * (pointers[1].second - pointers[0].second)));

				// Check if first pinch gesture
				if (pinchStartDistance == 0) {

					pinchStartDistance = pinchDistance;
					startScale = scale;

				} else if (pinchStartDistance != pinchDistance
						&& Math.abs(pinchDistance - pinchStartDistance) > 30) {

					// Scale grows by the spread ratio minus 1: startScale 1, spread 200 to 300
					// gives 1.5. Changes of 30 px or less are ignored.
					scale = (startScale + ((float) (pinchDistance / pinchStartDistance) - 1.0f));

					if (scale >= maxScale)
						scale = maxScale;

					if (scale <= minScale)
						scale = minScale;

					// Shift of the top-left corner caused by scaling about the view centre; view
					// width 800 at scale 2 gives -400.
					offsetX = -((viewWidth / 2) * scale - (viewWidth / 2));

					offsetY = -((viewHeight / 2) * scale - (viewHeight / 2));

					// Set new scaled content size
					scaledWidth = canvasWidth * scale;
					scaledHeight = canvasHeight * scale;

					// The pan limits move with the new offsets, so the current pan is clamped
					// again here.
					if (panX >= (centerX - offsetX) * (maxScale / minScale))
						panX = (centerX - offsetX) * (maxScale / minScale);

					if (panX <= offsetX * (maxScale / minScale) - contentWidth)
						panX = offsetX * (maxScale / minScale) - contentWidth;

					if (panY >= (centerY - offsetY) * (maxScale / minScale))
						panY = (centerY - offsetY) * (maxScale / minScale);

					if (panY <= (offsetY * (maxScale / minScale)) - contentHeight)
						panY = (offsetY * (maxScale / minScale)) - contentHeight;

					// Blocks single-finger pan and fling until the next onTouchStart.
					zoomChanged = true;
				}
			}
		}
	}

}
