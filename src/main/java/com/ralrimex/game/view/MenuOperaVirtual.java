/*
 * Runs a step-by-step battle tutorial overlay: it dims the whole 800x480 screen except one
 * highlighted rectangle, animates a pointer with a caption beside it, and advances a battle page
 * on each tap inside that rectangle. The tutorial position is held in stepStatus, which picks what
 * onDraw shows and which battle step onTap triggers. Skill steps move the highlight onto a hero,
 * and hero steps close this page. The highlight fields must be set with setHighlightArea before
 * onShow, because onShow builds the tap rectangle, the dimming rectangles and the caption layouts
 * from them.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.game.battle.VirtualBattleNew;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 教程界面
 */
public class MenuOperaVirtual extends SubViewInterface {

    /**
     * Tutorial position, used by both onDraw and onTap. Values 0 to 9 have their own pointer and
     * caption, and onTap advances it by one per accepted tap. onShow never resets it.
     */
    public int stepStatus;

    /**
     * Only taps inside this rectangle advance the tutorial. It is created in onShow from the
     * highlight fields and moved in onTap together with them.
     */
    public SyRectF hitRect;
    private SyRectF overlayBottom;
    private SyRectF overlayRight;
    private SyRectF overlayLeft;
    private SyRectF overlayTop;

    /**
     * Highlighted area in screen pixels. onDraw rebuilds the dimming rectangles from these fields
     * every frame, so changing them moves the cutout at once, while hitRect changes only when it
     * is set again.
     */
    private int rectLeft;
    private int rectTop;
    private int rectWidth;
    private int rectHeight;
    /**
     * Caption layouts built in onShow. They are null until then, which is why every draw of them
     * is null-checked.
     */
    private GridData wudangSkillText;
    private GridData shaolinSkillText;
    private GridData emeiHealText;
    private GridData emeiGroupHealText;
    private GridData yihuaSkillText;
    private GridData tapHeroText;
    // 指针
    private Bitmap background;
    /**
     * Horizontal pointer offset that bounces between 0 and 8 pixels and is added to the x of both
     * the pointer and the caption.
     */
    int pulseOffset = 0;
    boolean pulseReverse;

    /**
     * Only stores the values. Call it before onShow, because a later call moves the dimmed cutout
     * but not hitRect.
     */
    public void setHighlightArea(int x, int y, int width, int height) {
        rectLeft = x;
        rectTop = y;
        rectWidth = width;
        rectHeight = height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // darken everything around the highlighted area
        overlayLeft.set(0.0F, 0.0F, rectLeft, 480.0F);

        // Four rectangles surround the cutout: a full-height column left of it, strips above and
        // below it as wide as the cutout, and a full-height column to its right. For example, a
        // highlight of 475,130 sized 140x180 gives a left column 0-475, a top strip 475-615 by
        // 0-130, a bottom strip 475-615 by 310-480 and a right column 615-800.
        overlayTop.set(rectLeft, 0.0F, rectLeft + rectWidth, rectTop);
        overlayBottom.set(rectLeft, rectTop + rectHeight, rectLeft + rectWidth, 480.0F);
        overlayRight.set(rectLeft + rectWidth, 0.0F, 800.0F, 480.0F);
        // The alpha of 150 makes the overlay translucent, and the reset afterwards keeps that
        // alpha from carrying into the pointer and caption draws.
        paint.setAlpha(150);
        canvas.drawRect(overlayLeft.getRect(), paint);
        canvas.drawRect(overlayTop.getRect(), paint);
        canvas.drawRect(overlayBottom.getRect(), paint);
        canvas.drawRect(overlayRight.getRect(), paint);
        paint.reset();

        // The offset moves by 2 only on every fifth frame, which slows the bounce: 0, 2, 4, 6, 8,
        // then back down 6, 4, 2, 0.
        if (GameView.getInstance().getFrameCount() % 5 == 0) {
            if (!pulseReverse) {
                pulseOffset += 2;

            } else {
                pulseOffset -= 2;
            }
        }
        // The direction flags are checked every frame but flip only at the ends of the range, so
        // the offset stays within 0 to 8.
        if (pulseOffset >= 8) {
            pulseReverse = true;
        }
        if (pulseOffset <= 0) {
            pulseReverse = false;
        }

        // Even steps point at a spot on the bottom row (y 472) with a skill caption placed 55
        // pixels right of the pointer and 39 pixels up. Odd steps point at a hero with the
        // tap-the-hero caption. Steps above 9 draw only the dimming.
        switch (stepStatus) {
            case 0:
                BitmapDrawer.drawAligned(canvas, paint, background, 440 + pulseOffset, 472, 36);
                if (wudangSkillText != null) {
                    TextRenderer.drawLayout(paint, canvas, wudangSkillText, 55 + 440 + pulseOffset, 472 - 39, 20, GameColors.paletteAlert, Typeface.DEFAULT,
                            16, null, 0);
                }
                break;
            case 1:
                // Steps 1 and 9 draw the pointer through drawTransformed with mode 2 at 290,277.
                // Their caption uses the fixed position 320,238 instead of the +55/-39 pattern.
                BitmapDrawer.drawTransformed(canvas, paint, background, 0, 0, background.getWidth(), background.getHeight(), 2,
                        290 + pulseOffset, 277, 36, 0);
                if (tapHeroText != null) {
                    TextRenderer.drawLayout(paint, canvas, tapHeroText, 320 + pulseOffset, 238, 20, GameColors.paletteAlert, Typeface.DEFAULT, 16, null, 0);
                }
                break;
            case 2:
                BitmapDrawer.drawAligned(canvas, paint, background, 440 + pulseOffset, 472, 36);
                if (shaolinSkillText != null) {
                    TextRenderer.drawLayout(paint, canvas, shaolinSkillText, 55 + 440 + pulseOffset, 472 - 39, 20, GameColors.paletteAlert, Typeface.DEFAULT,
                            16, null, 0);
                }
                break;
            case 3:
                BitmapDrawer.drawAligned(canvas, paint, background, 340 + pulseOffset, 272, 36);
                if (tapHeroText != null) {
                    TextRenderer.drawLayout(paint, canvas, tapHeroText, 55 + 340 + pulseOffset, 272 - 39, 20, GameColors.paletteAlert, Typeface.DEFAULT, 16,
                            null, 0);
                }
                break;
            case 4:
                BitmapDrawer.drawAligned(canvas, paint, background, 310 + pulseOffset, 472, 36);
                if (emeiHealText != null) {
                    TextRenderer.drawLayout(paint, canvas, emeiHealText, 55 + 310 + pulseOffset, 472 - 39, 20, GameColors.paletteAlert, Typeface.DEFAULT,
                            16, null, 0);
                }
                break;
            case 5:
                BitmapDrawer.drawAligned(canvas, paint, background, 150 + pulseOffset, 162, 36);
                if (tapHeroText != null) {
                    TextRenderer.drawLayout(paint, canvas, tapHeroText, 55 + 150 + pulseOffset, 162 - 39, 20, GameColors.paletteAlert, Typeface.DEFAULT,
                            16, null, 0);
                }
                break;
            case 6:
                BitmapDrawer.drawAligned(canvas, paint, background, 500 + pulseOffset, 472, 36);
                if (emeiGroupHealText != null) {
                    TextRenderer.drawLayout(paint, canvas, emeiGroupHealText, 55 + 500 + pulseOffset, 472 - 39, 20, GameColors.paletteAlert, Typeface.DEFAULT,
                            16, null, 0);
                }
                break;
            case 7:
                BitmapDrawer.drawAligned(canvas, paint, background, 340 + pulseOffset, 272, 36);
                if (tapHeroText != null) {
                    TextRenderer.drawLayout(paint, canvas, tapHeroText, 55 + 340 + pulseOffset, 272 - 39, 20, GameColors.paletteAlert, Typeface.DEFAULT, 16,
                            null, 0);
                }
                break;
            case 8:
                BitmapDrawer.drawAligned(canvas, paint, background, 240 + pulseOffset, 472, 36);
                if (yihuaSkillText != null) {
                    TextRenderer.drawLayout(paint, canvas, yihuaSkillText, 55 + 240 + pulseOffset, 472 - 39, 20, GameColors.paletteAlert, Typeface.DEFAULT, 16,
                            null, 0);
                }
                break;
            case 9:
                BitmapDrawer.drawTransformed(canvas, paint, background, 0, 0, background.getWidth(), background.getHeight(), 2,
                        290 + pulseOffset, 277, 36, 0);
                if (tapHeroText != null) {
                    TextRenderer.drawLayout(paint, canvas, tapHeroText, 320 + pulseOffset, 238, 20, GameColors.paletteAlert, Typeface.DEFAULT, 16, null, 0);
                }
                break;
            default:
                break;

        }

    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTap(MotionEvent event) {
        // Every branch looks up the battle page by name, sets its stepIndex and calls advanceStep.
        // If the page is not found, the branch does nothing.
        if (hitRect.contains(event.getX(), event.getY())) {
            MiscUtil.logInfo(getClass(), "<<<<<<<<<>>>>>>00");
            MiscUtil.logInfo(getClass(), "<<<<<<<<<>>>>>>stepStatus " + stepStatus);
            // Tutorial steps map to battle steps as follows: 0 to 0, 1 to 1, 2 to 3, 3 to 4, 4 to
            // 5, 5 to 6, 6 to 8, 7 to 9, 8 to 10 and 9 to 11.
            switch (stepStatus) {
                case 0:
                    if (GameData.getInstance().findPage("VirtualBattleNew") != null) {
                        VirtualBattleNew vbn = (VirtualBattleNew) GameData.getInstance().findPage("VirtualBattleNew");
                        vbn.stepIndex = 0;
                        vbn.advanceStep();
                        // After a skill step, the highlight and hitRect move onto a hero so the
                        // next tap must land there.
                        rectLeft = 475;
                        rectTop = 130;
                        rectWidth = 140;
                        rectHeight = 180;
                        hitRect.set(rectLeft, rectTop, rectLeft + rectWidth, rectTop + rectHeight);
                    }
                    break;
                case 1:
                    if (GameData.getInstance().findPage("VirtualBattleNew") != null) {
                        VirtualBattleNew vbn = (VirtualBattleNew) GameData.getInstance().findPage("VirtualBattleNew");
                        vbn.stepIndex = 1;
                        vbn.advanceStep();
                        // Hero steps end with this page closing. stepStatus is still incremented
                        // below, so the page resumes at the next skill step if shown again.
                        GameView.getInstance().closePage(this);
                    }
                    break;
                case 2:
                    if (GameData.getInstance().findPage("VirtualBattleNew") != null) {
                        VirtualBattleNew vbn = (VirtualBattleNew) GameData.getInstance().findPage("VirtualBattleNew");
                        vbn.stepIndex = 3;
                        vbn.advanceStep();
                        rectLeft = 205;
                        rectTop = 140;
                        rectWidth = 140;
                        rectHeight = 180;
                        hitRect.set(rectLeft, rectTop, rectLeft + rectWidth, rectTop + rectHeight);
                    }
                    break;
                case 3:
                    if (GameData.getInstance().findPage("VirtualBattleNew") != null) {
                        VirtualBattleNew vbn = (VirtualBattleNew) GameData.getInstance().findPage("VirtualBattleNew");
                        vbn.stepIndex = 4;
                        vbn.advanceStep();
                        GameView.getInstance().closePage(this);
                    }
                    break;
                case 4:
                    if (GameData.getInstance().findPage("VirtualBattleNew") != null) {
                        VirtualBattleNew vbn = (VirtualBattleNew) GameData.getInstance().findPage("VirtualBattleNew");
                        vbn.stepIndex = 5;
                        vbn.advanceStep();
                        rectLeft = 85;
                        rectTop = 98;
                        rectWidth = 65;
                        rectHeight = 70;
                        hitRect.set(rectLeft, rectTop, rectLeft + rectWidth, rectTop + rectHeight);
                    }
                    break;
                case 5:
                    if (GameData.getInstance().findPage("VirtualBattleNew") != null) {
                        VirtualBattleNew vbn = (VirtualBattleNew) GameData.getInstance().findPage("VirtualBattleNew");
                        vbn.stepIndex = 6;
                        vbn.advanceStep();
                        GameView.getInstance().closePage(this);
                    }
                    break;
                case 6:
                    if (GameData.getInstance().findPage("VirtualBattleNew") != null) {
                        VirtualBattleNew vbn = (VirtualBattleNew) GameData.getInstance().findPage("VirtualBattleNew");
                        vbn.stepIndex = 8;
                        vbn.advanceStep();
                        rectLeft = 205;
                        rectTop = 140;
                        rectWidth = 140;
                        rectHeight = 180;
                        hitRect.set(rectLeft, rectTop, rectLeft + rectWidth, rectTop + rectHeight);
                    }
                    break;
                case 7:
                    if (GameData.getInstance().findPage("VirtualBattleNew") != null) {
                        VirtualBattleNew vbn = (VirtualBattleNew) GameData.getInstance().findPage("VirtualBattleNew");
                        vbn.stepIndex = 9;
                        vbn.advanceStep();
                        GameView.getInstance().closePage(this);
                    }
                    break;
                case 8:
                    if (GameData.getInstance().findPage("VirtualBattleNew") != null) {
                        VirtualBattleNew vbn = (VirtualBattleNew) GameData.getInstance().findPage("VirtualBattleNew");
                        vbn.stepIndex = 10;
                        vbn.advanceStep();
                        rectLeft = 475;
                        rectTop = 130;
                        rectWidth = 140;
                        rectHeight = 180;
                        hitRect.set(rectLeft, rectTop, rectLeft + rectWidth, rectTop + rectHeight);
                    }
                    break;
                case 9:
                    if (GameData.getInstance().findPage("VirtualBattleNew") != null) {
                        VirtualBattleNew vbn = (VirtualBattleNew) GameData.getInstance().findPage("VirtualBattleNew");
                        vbn.stepIndex = 11;
                        vbn.advanceStep();
                        GameView.getInstance().closePage(this);
                    }
                    break;
                default:
                    break;

            }
            // Runs for any tap inside hitRect, even when the battle page was missing and nothing
            // advanced.
            stepStatus++;
        }
        // Always reports the tap as unhandled.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onDoubleTap(MotionEvent arg0) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public void onDestroy() {
        // Closing the tutorial shows guide step 0 again, but only while the guide index is still
        // 0.
        if (GameData.getInstance().guideIndex == 0) {
            TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
        }
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onShow() {
        // Loads the pointer image used by every step in onDraw.
        background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherGuide, "STATE_IMG", true, GameView
                .getInstance().getContext());

        // Built from whatever the highlight fields hold now, so setHighlightArea must already have
        // run.
        hitRect = new SyRectF(rectLeft, rectTop, rectLeft + rectWidth, rectTop + rectHeight);

        overlayLeft = new SyRectF(0.0F, 0.0F, rectLeft, 480.0F);
        overlayTop = new SyRectF(rectLeft, 0.0F, rectLeft + rectWidth, rectTop);
        overlayBottom = new SyRectF(rectLeft, rectTop + rectHeight, rectLeft + rectWidth, 480.0F);
        overlayRight = new SyRectF(rectLeft + rectWidth, 0.0F, 800.0F, 480.0F);

        // Skill captions wrap at a width of 110 and the tap-the-hero caption at 90, all at size
        // 16.
        wudangSkillText = TextRenderer.layoutRichText(paint, "武当招式，高暴击高伤害", 110, 16);
        shaolinSkillText = TextRenderer.layoutRichText(paint, "少林招式，增加自身防御", 110, 16);
        emeiHealText = TextRenderer.layoutRichText(paint, "峨眉招式，单体治疗", 110, 16);
        emeiGroupHealText = TextRenderer.layoutRichText(paint, "峨眉招式，群体治疗", 110, 16);
        yihuaSkillText = TextRenderer.layoutRichText(paint, "移花宫招式，造成敌人眩晕", 110, 16);
        tapHeroText = TextRenderer.layoutRichText(paint, "点击人物释放技能", 90, 16);
    }
}
