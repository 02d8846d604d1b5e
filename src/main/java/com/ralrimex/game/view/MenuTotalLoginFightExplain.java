/*
 * Shows a modal rules panel for a guild resource battle: a partly transparent rounded rectangle
 * with a fixed list of Chinese rule lines drawn over it. onShow must run first, because it creates
 * the panel rectangle and sets the view origin that every text line is offset from. Each touch
 * callback returns false. Press and release go to the base class, and a tap outside the panel goes
 * to onOutsideTouch.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class MenuTotalLoginFightExplain extends SubViewInterface {

    /**
     * Panel rectangle in screen coordinates. It stays null until onShow runs, so onDraw and onTap
     * depend on onShow having been called.
     */
    private SyRectF bounds25;

    @Override
    public void onDraw(Canvas canvas) {
        // Alpha 200 of 255 makes the panel partly see-through. It is set before drawRoundRect so
        // that the fill uses it, with a corner radius of 10.
        paint.setAlpha(200);
        canvas.drawRoundRect(bounds25.getRect(), 10, 10, paint);

        // 资源战规则说明，逐行绘制
        if (isInitialized())paint.reset();
        // Each line sits at getX()+10, and its y offset grows by 20 per line. With the origin at
        // (115,40), the heading lands at y 45 and the last line at 40+385=425, inside the panel
        // bottom of 455. The heading uses size 18 and the other lines size 17.
        TextRenderer.drawGravityText(paint, canvas, "规则：",
                getX() + 10, getY() + 5, Typeface.DEFAULT, 18, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "1、有帮会的玩家每天都可以参加资源战。",
                getX() + 10, getY() + 25, Typeface.DEFAULT, 17, Color.WHITE, 20);
        // Text too long for one row is split by hand into two calls, and the continuation goes on
        // the next 20-pixel row.
        TextRenderer.drawGravityText(paint, canvas, "2、8类材料据点（10级蓝紫，30级蓝紫，40级蓝紫，50级蓝紫），每类据",
                getX() + 10, getY() + 45, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "点分别有10个位置可占据。",
                getX() + 10, getY() + 65, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "3、每种材料都有相应的帮贡值，帮会玩家可以通过帮贡进行兑换材料，兑",
                getX() + 10, getY() + 85, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "换的材料是绑定的。",
                getX() + 10, getY() + 105, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "4、玩家可以组队或者个人参加，但组队只能同一个帮会组。",
                getX() + 10, getY() + 125, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "5、据点位置有3种状态：可占领、已占领、可争夺",
                getX() + 10, getY() + 145, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "可占领：该据点位置为空，没有队伍占领，队伍占领后开始计时（可占领",
                getX() + 10, getY() + 165, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "的状态下，同据点内其他位置可显示已占领，故自己帮会占领了其他位置）",
                getX() + 10, getY() + 185, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "已占领：该据点已被自己或自己帮会其他玩家占领，其他帮会可以进行争",
                getX() + 10, getY() + 205, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "夺(已占领的情况下，不能抢夺其他据点，故不存在其他2种状态)",
                getX() + 10, getY() + 225, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "可争夺：该据点已被其他帮会占领，可进行争夺",
                getX() + 10, getY() + 245, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "6、第一次占领的队伍会有30分钟保护期，期间其他帮会无法抢夺该据点。",
                getX() + 10, getY() + 265, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "7、玩家占领位置后开始计时，每占领30分钟该队伍所属帮会都将获得1个",
                getX() + 10, getY() + 285, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "相应材料，材料根据据点所属获得随机材料，材料获得后直接进入帮会资",
                getX() + 10, getY() + 305, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "源战的资源列表。",
                getX() + 10, getY() + 325, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "8、玩家每天只能占领1种类型据点，占领后就无法占据和抢夺其他据点。",
                getX() + 10, getY() + 345, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "9、一个位置玩家最多占领一个据点位置2小时（4次材料），2小时后自动",
                getX() + 10, getY() + 365, Typeface.DEFAULT, 17, Color.WHITE, 20);
        TextRenderer.drawGravityText(paint, canvas, "退出，且不能继续占领该类型据点。",
                getX() + 10, getY() + 385, Typeface.DEFAULT, 17, Color.WHITE, 20);

    }

    /**
     * Forwards the press to the base class, which pairs with onRelease in onTouchUp.
     */
    @Override
    public boolean onTouchDown(MotionEvent event) {
        super.onPress(event);
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        super.onRelease(event, this);
        return false;
    }

    /**
     * Double tap, scroll, fling, long press and show press are ignored.
     */
    @Override
    public boolean onDoubleTap(MotionEvent event) {

        return false;
    }

    @Override
    public boolean onTap(MotionEvent event) {
        // 点击说明框之外的区域时交给父类处理
        if(!bounds25.contains(event.getX(), event.getY())){
            super.onOutsideTouch(event, this);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2,
                            float distanceX, float distanceY) {

        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2,
                           float velocityX, float velocityY) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public void onShow() {
        // The panel spans 570 by 415 pixels from (115,40). The same corner goes to setX and setY,
        // so the text offsets in onDraw are measured from the panel's top-left corner.
        bounds25 = new SyRectF(115,40,685,455);
        setTouchBlocked(true);
        setX(115);
        setY(40);
        // The sub-view bounds cover the full 800 by 480 area, which is larger than the panel
        // itself.
        super.setBounds(new SyRectF(0, 0, 800, 480));
        super.init(false, true, null, null, 0, 0);
    }


    /**
     * The content is static, so there is nothing to update per frame and nothing to release on
     * destroy.
     */
    @Override
    public void onUpdate() {

    }


    @Override
    public void onDestroy() {

    }
}
