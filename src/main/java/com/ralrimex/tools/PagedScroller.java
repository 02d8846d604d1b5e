package com.ralrimex.tools;

import android.view.MotionEvent;

/**
 * Scrolls horizontally a certain number of pixels.
 * 
 * Listens to fling and scroll events and scrolls the screen one page left or
 * right based on the pixels scrolled in each case. Thus the screen should be
 * considered to consist of 'pages', each the width/height of the screen and
 * when a fling or scroll action occurs, it will scroll the canvas one page
 * left/right or up/down.
 */
public class PagedScroller {

	/**
	 * Number of x pixels scrolled.
	 */
	private int scrollX;

	/**
	 * Number of x pixels scrolled in last scroll event.
	 */
	private int lastScrollX;

	/**
	 * Difference between current scroll X and last scroll X.
	 */
	private int scrollDeltaX;

	/**
	 * True if scrolling a page left.
	 */
	private boolean swipeLeft;

	/**
	 * True if scrolling a page right.
	 */
	private boolean swipeRight;

	/**
	 * Number of y pixels scrolled.
	 */
	private int scrollY;

	/**
	 * Number of y pixels scrolled in last scroll event.
	 */
	private int lastScrollY;

	/**
	 * Difference between current scroll Y and last scroll Y.
	 */
	private int scrollDeltaY;

	/**
	 * True if scrolling a page up.
	 */
	private boolean swipeUp;

	/**
	 * True if scrolling a page down.
	 */
	private boolean swipeDown;

	/**
	 * Page width.
	 */
	private int pageWidth;

	/**
	 * Page height.
	 */
	private int pageHeight;

	/**
	 * True if user enabled horizontal paging.
	 */
	private boolean horizontalEnabled;

	/**
	 * True if user enabled vertical paging.
	 */
	private boolean verticalEnabled;

	/**
	 * Initial scrolling speed.
	 */
	private int baseVelocity = 0;

	/**
	 * Scroll velocity.
	 */
	private int velocity = 0;

	/**
	 * Current page number starting at 0.
	 */
	private int currentPage = 0;

	/**
	 * Number of pages in full canvas.
	 */
	private int pageCount;

	/**
	 * True if scrolling is under way.
	 */
	private boolean animating;

	/**
	 * True if user is dragging pane.
	 */
	public boolean dragging;

	/**
	 * True while the scroller is being moved.
	 */
	private boolean moved;

	/**
	 * Must be set through setBounds before onScroll or hitTest run; both call bounds.contains
	 * without a null check.
	 */
	private SyRectF bounds;

	/**
	 * Construct a horizontally scrolling paged canvas.
	 */
	public PagedScroller() {
		// Vertical paging stays off with this constructor.
		horizontalEnabled = true;
	}

	/**
	 * Construct a horizontally scrolling and optionally vertically scrolling
	 * canvas.
	 * 
	 * @param horizontallyPaged
	 *            if horizontal scrolling enabled
	 * @param verticalPaged
	 *            if or vertical scrolling enabled
	 */
	public PagedScroller(boolean horizontallyPaged, boolean verticalPaged) {
		horizontalEnabled = horizontallyPaged;
		verticalEnabled = verticalPaged;
	}

	/**
	 * Actual x scroll value.
	 * 
	 * @return number of pixels scrolled left
	 */
	public int getScrollX() {
		return scrollX;
	}

	public void setScrollX(int scrollX) {
		this.scrollX = scrollX;
	}

	public void setBounds(SyRectF bounds) {
		this.bounds = bounds;
	}

	public boolean hitTest(MotionEvent e1) {
		if (!bounds.contains(e1.getX(), e1.getY()))
			return false;
		return true;
	}

	/**
	 * Actual y scroll value.
	 * 
	 * @return number of pixels scrolled up
	 */
	public int getScrollY() {
		return scrollY;
	}

	/**
	 * Call from <code>onScroll</code> in a class that extends
	 * <code>GestureDetector.SimpleOnGestureListener</code>.
	 * 
	 * @param e1
	 *            The first down motion event that started the scrolling.
	 * @param e2
	 *            The move motion event that triggered the current onScroll.
	 * @param distanceX
	 *            The distance along the X axis that has been scrolled since the
	 *            last call to onScroll. This is NOT the distance between e1 and
	 *            e2.
	 * @param distanceY
	 *            The distance along the Y axis that has been scrolled since the
	 *            last call to onScroll. This is NOT the distance between e1 and
	 *            e2.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// A drag counts if either its start point or its current point lies inside bounds.
		if (bounds.contains(e1.getX(), e1.getY())
				|| bounds.contains(e2.getX(), e2.getY())) {

			moved = true;
			// While a page animation runs, drags are swallowed and the offsets stay put, though
			// moved is still set.
			if (animating)
				return true;

			dragging = true;

			if (horizontalEnabled) {

				// Offsets grow negative as content moves left; page n rests at -(pageWidth * n).
				scrollX -= distanceX;

				// Remember the swipe direction
				if (e1.getX() - e2.getX() > 0) {
					swipeLeft = true;

				} else if (e2.getX() - e1.getX() > 0) {
					swipeRight = true;
				}
			}

			if (verticalEnabled) {

				scrollY -= distanceY;

				// Remember the swipe direction
				if (e1.getY() - e2.getY() > 0) {
					swipeUp = true;
				} else if (e2.getY() - e1.getY() > 0) {
					swipeDown = true;
				}
			}
		}

		// Returns false even when the drag was applied.
		return false;
	}

	/**
	 * Call from <code>onTouchEvent</code> in your activity.
	 * 
	 * @param e
	 *            the event passed into onTouchEvent
	 */
	public boolean onTouchUp(MotionEvent e) {

		if (animating)
			return true;

		if (!dragging)
			return false;

		if (horizontalEnabled) {

			// If scrollX has not changed since the last settle, the previous delta is reused.
			if (lastScrollX != scrollX) {
				// Delta of magnitudes: lastScrollX -480 and scrollX -560 give 80.
				scrollDeltaX = Math.abs(Math.abs(lastScrollX)
						- Math.abs(scrollX));
				lastScrollX = scrollX;
			}

			// Determine how far user scrolled
			if (scrollDeltaX > (pageWidth / 8)) {

				// Scroll to next page
				if (swipeLeft && currentPage < pageCount - 1)
					currentPage += 1;

				// If both flags are set away from an edge, the +1 and -1 cancel and the page
				// stays.
				if (swipeRight && currentPage > 0)
					currentPage -= 1;

				// Restores the start speed; computeScroll slows it down each frame.
				velocity = baseVelocity;
			}
		}

		// currentPage is shared with the horizontal axis, so with both axes on, one release can
		// move it twice.
		if (verticalEnabled) {

			if (lastScrollY != scrollY) {
				scrollDeltaY = Math.abs(Math.abs(lastScrollY)
						- Math.abs(scrollY));
				lastScrollY = scrollY;
			}

			// Determine how far user scrolled
			if (scrollDeltaY > (pageHeight / 8)) {

				// Scroll to next page
				if (swipeUp && currentPage < pageCount - 1)
					currentPage += 1;

				if (swipeDown && currentPage > 0)
					currentPage -= 1;

				velocity = baseVelocity;
			}
		}

		dragging = false;
		// Set even below the threshold; computeScroll clears it when it snaps or settles the page.
		animating = true;
		moved = true;

		return true;
	}

	/**
	 * Sets the scroller velocity in x and/or y pixels.
	 * 
	 * @param velocity
	 *            pixels to scroll per animation step
	 */
	public void setVelocity(int velocity) {
		this.velocity = velocity;
		// Kept as the start speed that every release and fling restores.
		baseVelocity = velocity;
	}

	/**
	 * Gets the actual page number of the canvas.
	 * 
	 * @return The page number from 0 to <code>pageCount</code> - 1.
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Call to set the number of pages in the canvas scroller.
	 * 
	 * @param pages
	 *            the number of scrolling pages
	 */
	public void setPageCount(int pages) {
		pageCount = pages;
	}

	/**
	 * The page count set via <code>setPageCount</code>.
	 * 
	 * @return <code>pageCount</code>.
	 */
	public int getPageCount() {
		return pageCount;
	}

	public void setPageWidth(int pageW) {
		pageWidth = pageW;
	}

	public int getPageWidth() {
		return pageWidth;
	}

	public void setPageHeight(int pageH) {
		pageHeight = pageH;
	}

	/**
	 * Call from your custom <code>onDraw</code> view method to advance the
	 * page scrolling animation.
	 */
	public void computeScroll() {

		// Handle horizontal scrolling
		if (horizontalEnabled) {

			// Scroll to previous page
			if (swipeRight && !dragging) {

				// Page below zero: snap to the origin and stop.
				if (currentPage < 0) {
					swipeRight = false;
					scrollX = 0;
					animating = false;
					moved = false;
					return;
				}

				// Same threshold as on release; below it the content snaps back with no animation.
				if (scrollDeltaX > (pageWidth / 8)) {

					// Slows by 5 px per frame: start 40 moves 35+30+...+5 = 140 px, then snaps to
					// the target.
					velocity -= 5;
					scrollX += velocity;
					animating = true;

					// Ends when the target is passed or speed runs out; either way scrollX lands
					// exactly on the page offset.
					if (scrollX > -(pageWidth * currentPage) || velocity <= 0) {

						velocity = 0;
						scrollX = -(pageWidth * currentPage);
						swipeRight = false;
						animating = false;
						moved = false;
					}

				} else {

					scrollX = -(pageWidth * currentPage);
					swipeRight = false;
					animating = false;
					moved = false;
				}

				// Next release measures its delta from this settled position.
				lastScrollX = scrollX;
			}

			// Scroll to next page
			if (swipeLeft && !dragging) {

				// Page past the end: clamp to the last page's offset.
				if (currentPage > pageCount - 1) {
					scrollX = -(pageWidth * (pageCount - 1));

					swipeLeft = false;
					animating = false;
					moved = false;
					// Returning skips vertical handling for this frame.
					return;
				}

				if (scrollDeltaX > (pageWidth / 8)) {

					velocity -= 5;
					scrollX -= velocity;
					animating = true;
					moved = true;

					if (scrollX < -(pageWidth * currentPage) || velocity <= 0) {

						velocity = 0;
						scrollX = -(pageWidth * currentPage);
						swipeLeft = false;
						animating = false;
						moved = false;
					}

				} else {

					scrollX = -(pageWidth * currentPage);
					swipeLeft = false;
					animating = false;
					moved = false;
				}

				lastScrollX = scrollX;
			}
		}

		// Handle vertical scrolling
		if (verticalEnabled) {

			// Scroll to previous page
			if (swipeDown && !dragging) {

				if (currentPage < 0) {
					swipeDown = false;
					scrollY = 0;
					animating = false;
					moved = false;
					return;
				}

				if (scrollDeltaY > (pageHeight / 8)) {

					velocity -= 5;
					scrollY += velocity;
					animating = true;
					moved = true;

					if (scrollY > -(pageHeight * currentPage) || velocity <= 0) {

						velocity = 0;
						scrollY = -(pageHeight * currentPage);
						swipeDown = false;
						animating = false;
						moved = false;
					}

				} else {

					scrollY = -(pageHeight * currentPage);
					swipeDown = false;
					animating = false;
					moved = false;
				}

				lastScrollY = scrollY;
			}

			// Scroll to next page
			if (swipeUp && !dragging) {

				if (currentPage > pageCount - 1) {
					scrollY = -(pageHeight * (pageCount - 1));
					swipeUp = false;
					animating = false;
					moved = false;
					return;
				}

				if (scrollDeltaY > (pageHeight / 8)) {

					velocity -= 5;
					scrollY -= velocity;
					animating = true;
					moved = true;

					if (scrollY < -(pageHeight * currentPage) || velocity <= 0) {

						velocity = 0;
						scrollY = -(pageHeight * currentPage);
						swipeUp = false;
						animating = false;
						moved = false;
					}

				} else {

					scrollY = -(pageHeight * currentPage);
					swipeUp = false;
					animating = false;
					moved = false;
				}

				lastScrollY = scrollY;
			}
		}
	}

	/**
	 * Perform the swipe actions that occur as a result of fling gesture.
	 * 
	 * @param val
	 *            value specifying which fling occured (0 left, 1 right, 2 up,
	 *            3 down)
	 */
	public boolean onFling(int val) {

		moved = true;

		// Handle fling input
		switch (val) {
		case 0:
			// One past the threshold for the current pageWidth. The check below overwrites it
			// when scrollX moved since the last settle.
			scrollDeltaX = pageWidth / 8 + 1;
			swipeLeft = true;
			break;
		case 1:
			scrollDeltaX = pageWidth / 8 + 1;
			swipeRight = true;
			break;
		case 2:
			// Vertical flings set no delta; the vertical page change below has no distance
			// threshold.
			swipeUp = true;
			break;
		case 3:
			swipeDown = true;
			break;
		default:
			break;
		}

		if (horizontalEnabled) {

			if (lastScrollX != scrollX) {
				scrollDeltaX = Math.abs(Math.abs(lastScrollX)
						- Math.abs(scrollX));
				lastScrollX = scrollX;
			}

			// Determine how far user scrolled
			if (scrollDeltaX > (pageWidth / 8)) {

				// Scroll to next page
				if (swipeLeft && currentPage < pageCount - 1)
					currentPage += 1;

				if (swipeRight && currentPage > 0)
					currentPage -= 1;

				velocity = baseVelocity;
			}
		}

		if (verticalEnabled) {

			// Scroll to next page
			if (swipeUp && currentPage < pageCount - 1)
				currentPage += 1;

			if (swipeDown && currentPage > 0)
				currentPage -= 1;

			velocity = baseVelocity;
		}

		dragging = false;
		animating = (horizontalEnabled && (swipeLeft || swipeRight))
				|| (verticalEnabled && (swipeUp || swipeDown));

		// Always consumes the fling, even for an unknown code.
		return true;
	}

	/**
	 * Clear all state variables and return to home position.
	 */
	public void reset() {
		// Page count, page size, bounds, base speed and enabled axes are kept.
		scrollX = 0;
		lastScrollX = 0;
		scrollDeltaX = 0;
		swipeLeft = false;
		swipeRight = false;

		scrollY = 0;
		lastScrollY = 0;
		scrollDeltaY = 0;
		swipeUp = false;
		swipeDown = false;

		velocity = 0;
		currentPage = 0;

		dragging = false;
		animating = false;

		moved = false;
	}

	/**
	 * Check if the scroller is currently moving.
	 * 
	 * @return true if the scroller has been set to a new position or is in the
	 *         process of being set.
	 */
	public boolean isMoving() {
		return moved;
	}

}
