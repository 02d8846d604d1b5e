/*
 * Scrollable, clipped tree list. addItem attaches items as children of a hidden root node, and
 * onDraw walks the tree depth-first, stacking each drawn node below the previous one and recording
 * the total height. onTouchDown turns that height into the scroll range of a ScrollController,
 * which onScroll and onFling feed and onUpdate advances. onTap forwards taps inside viewRect to
 * the top-level nodes. setViewRect must be called before onShow, and onShow must run before any
 * draw or touch, because it creates the scroller.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.ViewBase;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SyRectF;

public class MListView extends ViewBase
{
    private Context context;
    private int offsetX;
    private int offsetY;
    private int contentHeight;
    private SyRectF viewRect;
    private ScrollController scroller;
    private int scrollSpeed = 20;
    /**
     * Running y offset shared by the whole recursive draw pass; it is reset at the start of each
     * frame.
     */
    private int accumulatedY = 0;
    /**
     * The root itself is never drawn. It is marked selected so its children are.
     */
    MenuNode rootItem = new MenuNode();

    public MListView()
    {
        rootItem.selected = true;
    }

    public void setOffsetX(int offsetX)
    {
        this.offsetX = offsetX;
    }

    @Override
    public void onAttach(Context context)
    {
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        accumulatedY = 0;
        canvas.save();
        canvas.clipRect(viewRect.getRect());
        drawItems(rootItem, offsetY + scroller.getOffsetY(), canvas, paint);
        contentHeight = accumulatedY;
        canvas.restore();
    }

    public void addItem(MenuNode item)
    {
        if(item != null)
        {
            rootItem.addChild(item);
        }
    }

    public void drawItems(MenuNode current, int offsetY, Canvas canvas, Paint paint)
    {
        // Children are drawn only under a selected node, so an unselected node hides its whole
        // subtree.
        if(!current.selected || current.children == null)
        {
            return;
        }

        for(int i = 0; i < current.children.size(); i++)
        {
            MenuNode child = (MenuNode) current.children.get(i);
            // Root child A (height 40, selected, with one child B of height 30) sits at base+0 and
            // B at base+40; accumulatedY then becomes 30+40 = 70, so the next sibling starts at
            // base+70.
            child.setPosition(offsetX, offsetY + accumulatedY);
            child.draw(canvas, paint);
            this.drawItems(child, offsetY + child.height, canvas, paint);
            accumulatedY += child.height;
        }
    }

    public void setViewRect(SyRectF viewRect)
    {
        this.viewRect = viewRect;
    }

    @Override
    public boolean onTouchDown(MotionEvent e)
    {
        // Content 500 pixels tall in a 300-pixel view gives a range of 200; shorter content gets
        // 0, so it cannot scroll.
        int h = (int) (contentHeight - viewRect.getRect().height());

        if(h > 0)
        {
            scroller.setMoveRange(h);
        }
        else
        {
            scroller.setMoveRange(0);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        scroller.onScroll(e1, e2, velocityX, velocityY);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        scroller.onFling(e1, e2, distanceX, distanceY);
        return false;
    }

    public void setOffsetY(int offsetY)
    {
        this.offsetY = offsetY;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    @Override
    public boolean onTap(MotionEvent e)
    {
        if(viewRect.contains(e.getX(), e.getY()))
        {
            // Every top-level node receives the tap, with no early stop once one of them handles
            // it.
            for(int i = 0; i < rootItem.children.size(); i++)
            {
                ((MenuNode) rootItem.children.get(i)).onTouch(e);
            }
        }
        
        return false;
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onShow()
    {
        this.scroller = new ScrollController();
        scroller.setFlingSpeed(scrollSpeed);
        scroller.setContentArea(viewRect);
    }

    @Override
    public void onUpdate()
    {
        scroller.updateOffset();
    }

    @Override
    public boolean onTouchUp(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        return false;
    }
}
