/*
 * Base node for collapsible menus. Once init runs it draws as a sprite; once setBounds runs it is
 * an invisible hit rectangle. The hidden flag picks the mode: setPosition moves the rectangle or
 * the sprite, draw paints only the sprite, and onTouch hit-tests against one or the other. A hit
 * toggles selected. A selected node with children records their total height in selectedCount and
 * passes touches on to each child.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;

import java.util.Iterator;
import java.util.Vector;

class MenuNode
{
	/**
	 * True after setBounds, false after init; chooses rectangle mode or sprite mode.
	 */
	boolean hidden;

	private SpriteItem sprite;

	public int height;

	public int width;

	private int normalColor;

	private int activeColor;

	public int x;

	public int y;

	public String title;

	public Vector children;

	private SyRectF bounds;

	/**
	 * Total child height while expanded, otherwise 0; for example, height 34 with 3 children gives
	 * 102.
	 */
	public int selectedCount;

	boolean selected;

	boolean hovered;

	/**
	 * Leaves sprite and bounds null, so init or setBounds must run before setPosition or onTouch,
	 * or before draw in sprite mode.
	 */
	public MenuNode()
	{
	}

	public void setPosition(int paramInt1, int paramInt2)
	{
		this.x = paramInt1;
		this.y = paramInt2;
		if (this.hidden)
			this.bounds.offsetTo(paramInt1, paramInt2);
		else
		{
			this.sprite.setBaseX(paramInt1);
			this.sprite.setBaseY(paramInt2);
		}
	}

	/**
	 * Only the first bitmap is used; width and height come from the sprite's active bounds.
	 */
	public void init(Bitmap paramBitmap1, Bitmap paramBitmap2)
	{
		this.sprite = new SpriteItem();
		this.sprite.setBitmap(paramBitmap1);
		this.height = (int) this.sprite.getActiveBounds().getRect().height();
		this.width = (int) this.sprite.getActiveBounds().getRect().width();

		this.hidden = false;
	}

	public void draw(Canvas paramCanvas, Paint paramPaint)
	{
		if (!this.hidden)
			this.sprite.draw(paramCanvas, paramPaint);
	}

	public void addChild(MenuNode paramMenuNode)
	{
		// The children list is created lazily on the first add.
		if (this.children == null)
			this.children = new Vector();
		this.children.add(paramMenuNode);
	}

	public void setBounds(SyRectF paramSyRectF, int paramInt1, int paramInt2)
	{
		this.hidden = true;
		this.bounds = paramSyRectF;
		this.height = ((int) paramSyRectF.getRect().height());
		this.width = ((int) paramSyRectF.getRect().width());
		this.normalColor = paramInt1;
		this.activeColor = paramInt2;
	}

	public boolean onTouch(MotionEvent event)
	{
		if (hidden) {
			// Rectangle mode clears hovered on every touch and sets it again only on a hit.
			hovered = false;
			if (bounds.contains(event.getX(), event.getY())) {
				GameView.getInstance().getSoundEffects().playSound(R.raw.e2, 0);

				this.hovered = true;
				this.selected = (!this.selected);
				// Rectangle mode also requires a non-empty list; in sprite mode an empty list
				// still yields 0 because its size is 0.
				if ((this.selected) && (this.children != null)
						&& (this.children.size() > 0))
					this.selectedCount = (this.height * this.children.size());
				else
					this.selectedCount = 0;
			}
		} else if (this.sprite.onTap(event.getX(), event.getY())) {
			this.selected = (!this.selected);
			this.hovered = true;
			if ((this.selected) && (this.children != null))
				this.selectedCount = (this.height * this.children.size());
			else {
				this.selectedCount = 0;
			}
		}

		// an expanded node passes the touch on to its children
		if ((this.selected) && (this.children != null)) {
			// The same event that expands a node also reaches its children, because selected is
			// toggled first.
			Iterator iterator = this.children.iterator();
			while (iterator.hasNext()) {
				((MenuNode) iterator.next()).onTouch(event);
			}
			return false;
		}
		// Returns false in every case.
		return false;
	}

}
