/*
 * Shows a detail popup for the single item in selectedHun, which the caller must set before
 * onShow. onShow builds an upgrade button and an action button whose image depends on the item's
 * used flag. onDraw lists name, level, power, bonus and shard cost, and grays the upgrade button
 * when ownedShards is below needShards. onTap sends request 2068 to upgrade, or 2070 or 2072
 * depending on used, each with the player id, slot id, soul type and used flag. The action path
 * closes the page, while the upgrade path leaves it open.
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
import com.ralrimex.game.model.MenuItem;
import com.ralrimex.net.RoleTripleRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 祭天魂详细说明页面。
 * 显示祭天魂的属性、炼化信息，并提供升级、上阵/卸下操作。
 */
public class MenuJiTianHunExplain extends SubViewInterface {

    /** 触摸区域 */
    private SyRectF rect;
    /** 主动作按钮 */
    private SpriteItem action;
    /** 当前选中的祭天魂数据 */
    public MenuItem selectedHun;
    /** 当前拥有的炼化碎片数量 */
    public int ownedShards;
    /** 升级按钮 */
    private SpriteItem upgradeBtn;
    /** 背景图 */
    private Bitmap background;

    @Override
    public boolean onTouchDown(MotionEvent e) {
        super.onPress(e);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        super.onRelease(e, this);
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        // Only a sent upgrade request makes this return true; every other path returns false.
        boolean handled = false;
        if (rect.contains(e.getX(), e.getY())) {
            // The shard check is part of the same condition as the button hit, so with too few
            // shards the tap falls through to the action-button check.
            if (upgradeBtn.onTap(e.getX(), e.getY()) &&
                    ownedShards >= selectedHun.needShards) {
                MiscUtil.logInfo(getClass(), ">>>>>>>");
                // Already at max level (15)
                if (selectedHun.level >= 15) {
                    Toast.makeText(getContext2(),
                            "当前已是最高等级，无需再升",
                            Toast.LENGTH_SHORT).show();
                } else {
                    GameView.getInstance().sendRequest(
                            new RoleTripleRequest((short) 2068,
                                    GameData.getInstance().getPlayer().playerId,
                                    selectedHun.slotId,
                                    selectedHun.soulType,
                                    selectedHun.used));
                    handled = true;
                }
            } else if (action.onTap(e.getX(), e.getY())) {
                MiscUtil.logInfo(getClass(), ">>>>>>>hun.gridId " + selectedHun.slotId);
                MiscUtil.logInfo(getClass(), ">>>>>>>hun.id " + selectedHun.soulType);
                MiscUtil.logInfo(getClass(), ">>>>>>>hun.isUsed " + selectedHun.used);
                // used == 0 selects 2070 and any other value selects 2072, the same split onShow
                // uses to choose the button image, so the request matches the button the player
                // saw.
                if (selectedHun.used == 0) {
                    GameView.getInstance().sendRequest(
                            new RoleTripleRequest((short) 2070,
                                    GameData.getInstance().getPlayer().playerId,
                                    selectedHun.slotId,
                                    selectedHun.soulType,
                                    selectedHun.used));
                } else {
                    GameView.getInstance().sendRequest(
                            new RoleTripleRequest((short) 2072,
                                    GameData.getInstance().getPlayer().playerId,
                                    selectedHun.slotId,
                                    selectedHun.soulType,
                                    selectedHun.used));
                }
                // Closes right after sending, without waiting for a reply.
                GameView.getInstance().closePage(this);
            }
        } else {
            super.onOutsideTouch(e, this);
        }
        return handled;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public void onShow() {
        // A 240 by 200 touch area starting at the page origin; taps outside it go to
        // onOutsideTouch.
        rect = new SyRectF(280, 140, 520, 340);
        setInitialized(true);
        setX(280);
        setY(140);

        // 背景
        background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
                + UiResourceNames.otherBlackBackground4, "SUBPAGE_IMG",
                true, getContext2());

        // 升级按钮
        upgradeBtn = new SpriteItem();
        upgradeBtn.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
                + UiResourceNames.menukongfuButtonUg, "SUBPAGE_IMG",
                true, getContext2()));
        upgradeBtn.setBaseX(getX() + 20);
        upgradeBtn.setBaseY(getY() + 155);

        // 操作按钮
        action = new SpriteItem();
        // selectedHun is read here without a null check, so it has to be set before the page is
        // shown.
        if (selectedHun.used == 0) {
            action.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
                    + UiResourceNames.otherButtonZb1, "SUBPAGE_IMG",
                    true, getContext2()));
        } else {
            action.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37
                    + UiResourceNames.otherButtonXiexia1, "SUBPAGE_IMG",
                    true, getContext2()));
        }
        action.setBaseX(getX() + 140);
        action.setBaseY(getY() + 155);

        // When the shared guide index equals 204, that tutorial step is shown as this page opens.
        if (GameData.getInstance().guideIndex == 204) {
            TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
        }

        // The bounds cover the whole 800 by 480 screen, so every tap reaches onTap, which then
        // uses rect to split inside taps from outside ones.
        super.setBounds(new SyRectF(0, 0, 800, 480));
        super.init(false, true, null, null, 0, 0);
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 背景图
        BitmapDrawer.drawAligned(canvas, paint, background, getX() - 12, getY() - 10,
                20);

        // --- 祭天魂信息展示 ---
        if (selectedHun != null) {
            // 按品质选择名称颜色
            int nameColor = 0;
            // Qualities 0 to 4 each get their own name color; any other value leaves nameColor at
            // 0.
            switch (selectedHun.quality) {
                case 0: nameColor = -15878883; break;
                case 1: nameColor = -15575082; break;
                case 2: nameColor = -5958954; break;
                case 3: nameColor = -1767159; break;
                case 4: nameColor = -20476; break;
            }

            // 祭天魂名称 + 等级
            TextRenderer.drawGravityText(paint, canvas,
                    selectedHun.label + "  LV." + selectedHun.level,
                    getX() + 20, getY() + 10,
                    Typeface.DEFAULT, 0, nameColor,
                    20);

            // 战力
            TextRenderer.drawGravityText(paint, canvas,
                    "战力：" + selectedHun.power,
                    getX() + 100 + 20, getY() + 10,
                    Typeface.DEFAULT, 0, -256,
                    20);

            // 属性加成
            TextRenderer.drawGravityText(paint, canvas,
                    selectedHun.label + ": +" + selectedHun.attrValue,
                    getX() + 20, getY() + 10 + 30,
                    Typeface.DEFAULT, 16, -1,
                    20);

            // 炼化碎片
            TextRenderer.drawGravityText(paint, canvas,
                    "武魂炼化: " + selectedHun.refineShards + "碎片",
                    getX() + 20, getY() + 10 + 50,
                    Typeface.DEFAULT, 16, -1,
                    20);

            // 升级提示（如果有 upgradeBonus > 0）
            if (selectedHun.nextLevelValue > 0) {
                // Drawn only while nextLevelValue is above 0; otherwise the effect and shard-cost
                // lines are left out.
                TextRenderer.drawGravityText(paint, canvas,
                        "升级效果:",
                        getX() + 20, getY() + 10 + 80,
                        Typeface.DEFAULT, 16, -1,
                        20);
                TextRenderer.drawGravityText(paint, canvas,
                        selectedHun.label + ": +" + selectedHun.nextLevelValue,
                        getX() + 20, getY() + 10 + 100,
                        Typeface.DEFAULT, 16, -1,
                        20);
                // 炼化碎片不足时显示红色
                if (ownedShards < selectedHun.needShards) {
                    // With 30 shards against a need of 40, this line takes the warning color, the
                    // upgrade button below is grayed, and onTap ignores upgrade taps.
                    TextRenderer.drawGravityText(paint, canvas,
                            "需要碎片: " + selectedHun.needShards,
                            getX() + 20, getY() + 10 + 120,
                            Typeface.DEFAULT, 16, -65536,
                            20);
                } else {
                    TextRenderer.drawGravityText(paint, canvas,
                            "需要碎片: " + selectedHun.needShards,
                            getX() + 20, getY() + 10 + 120,
                            Typeface.DEFAULT, 16, -1,
                            20);
                }
            }
        }

        // Drawn before the gray swap, so the action button always uses the normal paint.
        action.draw(canvas, paint);

        // 碎片不足时升级按钮变灰
        if (ownedShards < selectedHun.needShards) {
            // Uses the same shard test as onTap, so the button looks gray exactly when a tap on it
            // would not upgrade.
            paint = BitmapDrawer.getGrayPaint();
        }

        upgradeBtn.draw(canvas, paint);
        // Reset after the upgrade button so the next frame starts from default paint settings.
        paint.reset();
    }

}
