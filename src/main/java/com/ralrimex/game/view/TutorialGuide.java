/*
 * Builds and queues on-screen tutorial overlays. showGuideStep maps a step number to one MenuGuide
 * page. It configures the page with setConfig or a variant, then setHighlight and usually
 * setHitArea, and hands it to the GameView singleton through addPage. A few steps add a dedicated
 * page instead, then store a new guideIndex and send it in a GuidIndexRequest. Steps only move
 * forward, because guideStep keeps the highest number asked for. Two small stage machines,
 * guideStage and copyGuideStage, replay earlier overlays as replaying guides; each method acts
 * only when its stage field holds the value it expects, so they must be called in order.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.GuidIndexRequest;

/**
 * Every member is static, so the stage and step fields act as tutorial progress shared by all
 * callers in the process.
 */
public class TutorialGuide {
    // Builds the tutorial overlays: each step shows a hint label, a highlighted region and a hit area.

    // Progress of the two-part guide driven by advanceStageOneGuide/finishStageTwoGuide.
    public static int guideStage = -1;
    // Highest step already shown by showGuideStep; lower or equal steps are ignored.
    public static int guideStep = -1;
    // Progress of the three-part copy guide.
    static int copyGuideStage = -1;
    public static boolean tipsEnabled;

    /**
     * Replays the first overlay of the two-part guide. It acts only when guideStage is exactly 1
     * and then moves it to 2, so finishStageTwoGuide becomes the next valid call and a repeated
     * call here does nothing. Any other stage, including the initial -1, returns without adding a
     * page.
     */
    public static void advanceStageOneGuide() {
        if (guideStage != 1) {
            return;
        }
        // A fresh MenuGuide is built on each call, so a replay never reuses a page already handed
        // to the view.
        MenuGuide guide = new MenuGuide();
        // All four stage-driven methods set this flag, while showGuideStep never does.
        guide.replaying = true;
        // The label is null here, unlike the text steps in showGuideStep. The hit area set below
        // matches step 14's: 50,90, sized 50 by 50.
        guide.setConfig(0, 0, null, 2, 75, 115, 4);
        // The highlight spans the full 800 by 480 rectangle, the same one used by many full-screen
        // steps below.
        guide.setHighlight(0, 0, 800, 480);
        guide.setHitArea(50, 90, 50, 50);
        GameView.getInstance().addPage(guide);
        // The stage advances only after addPage returns. If addPage throws, guideStage stays 1 and
        // a later call shows the overlay again.
        guideStage = 2;
    }

    /**
     * Each case configures the guide created before the switch, adds it to the view and returns.
     * Some steps first require the current menu page to be a GameMenu and change that page before
     * the overlay appears. Many steps reuse another step's exact geometry, for example 0, 3, 4 and
     * 7, or 15 and 103.
     */
    public static void showGuideStep(int step) {
        // label is filled only by steps 151 and 170, which read it from string resources. The
        // value and hit locals serve only step 45.
        String label;
        int valueX;
        int valueY;
        int valueW;
        int valueH;
        int hitX;
        int hitY;
        int hitW;
        int hitH;
        // Example: after step 12 has run, showGuideStep(9) stops here, while showGuideStep(14)
        // goes on. There is no upper bound, so a call with 200 makes every lower step unreachable
        // until something assigns a lower value to guideStep.
        if (guideStep >= step) {
            return;
        }
        // guideStep is raised before the switch runs, so the step counts as used even when nothing
        // is shown. That covers steps with no case (the default branch) and steps whose menu page is
        // not a GameMenu. Calling again with the same number does nothing; only a
        // higher number can show a new overlay.
        guideStep = step;
        // One guide is built for every step, even those that return early or add a different page.
        // It reaches the view only through the addPage calls inside the cases.
        MenuGuide guide = new MenuGuide();
        // Case labels appear out of numeric order and default sits in the middle. Java still
        // matches every explicit label before default, so steps such as 14 or 212 reach their own
        // blocks wherever they are written.
        switch (step) {
                case 0:
                {
                // Steps 3, 4 and 7 repeat this label and geometry exactly. The hit area at
                // 247,195, sized 67 by 177, lies inside the highlight at 230,150, sized 97 by 241
                // (247+67=314 ≤ 327 and 195+177=372 ≤ 391).
                guide.setConfig(365, 160, "点击万春流对话", 3, 260, 300, 3);
                guide.setHighlight(230, 150, 97, 241);
                guide.setHitArea(247, 195, 67, 177);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 1:
            case 2:
            {
                // Uses setConfigWithMode with a trailing 3. Steps 32 and 33 repeat this exact
                // overlay.
                guide.setConfigWithMode(375, 160, "点击小药童对话", 3, 260, 300, 3, 3);
                guide.setHighlight(530, 150, 97, 241);
                guide.setHitArea(547, 195, 62, 162);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 4:
            case 3:
            {
                guide.setConfig(365, 160, "点击万春流对话", 3, 260, 300, 3);
                guide.setHighlight(230, 150, 97, 241);
                guide.setHitArea(247, 195, 67, 177);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 6:
            {
                // The highlight at 214,0, sized 372 by 480, is a band reused by steps 19, 20, 22,
                // 25, 63 to 66, 68, 181 and 182. The hit area at 532,7, sized 47 by 47, differs
                // slightly from steps 22 and 64, which use 533,7 sized 50 by 39.
                guide.setConfigWithMode(505, 55, "点击这里关闭界面", 3, 50, 55, 3, 2);
                guide.setHighlight(214, 0, 372, 480);
                guide.setHitArea(532, 7, 47, 47);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 7:
            {
                guide.setConfig(365, 160, "点击万春流对话", 3, 260, 300, 3);
                guide.setHighlight(230, 150, 97, 241);
                guide.setHitArea(247, 195, 67, 177);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 8:
            {
                // This variant takes two labels. It differs from step 24 only in setStepIndex, 4
                // here and 3 there. hitAreaExpanded is written directly as a field after the
                // setters have run.
                guide.setConfigWithSecondLabel(445, 210, "点击任务名触发任务", "点击空白处继续对话", 3, 260, 300, 3);
                guide.setHighlight(63, 110, 672, 260);
                guide.setHitArea(306, 260, 92, 24);
                guide.setStepIndex(4);
                guide.hitAreaExpanded = true;
                GameView.getInstance().addPage(guide);
                return;
            }
            case 9:
            {
                // getMenuPage returns the current page as a plain Object. The instanceof test both
                // guards the cast below and decides whether this step shows anything at all.
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).showTaskBar(true, 1);
                guide.setConfig(250, 125, "点任务快捷栏切换场景", 3, 260, 300, 3);
                guide.setHighlight(0, 95, 324, 240);
                guide.setHitArea(4, 169, 200, 42);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 10:
            case 11:
            {
                // Steps 10, 11, 17, 23, 28 to 30, 35, 36 and 38 share this geometry. The hit area
                // at 242,230, sized 76 by 165, lies inside the highlight at 232,200, sized 96 by
                // 200 (242+76=318 ≤ 328 and 230+165=395 ≤ 400).
                guide.setConfig(365, 160, "点击天机老人对话", 3, 260, 300, 3);
                guide.setHighlight(232, 200, 96, 200);
                guide.setHitArea(242, 230, 76, 165);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 12:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).openMenuBar(1);
                guide.setConfigWithMode(650, 305, "点击装备按钮", 3, 50, 55, 3, 1);
                // Steps 190 and 200 reuse this highlight and hit area. Steps 18, 51, 61, 100 and
                // 120 keep the same highlight but shift the hit area to 638,412, sized 48 by 46.
                guide.setHighlight(638, 383, 160, 78);
                guide.setHitArea(643, 412, 43, 46);
                GameView.getInstance().addPage(guide);
                return;
            }
            // Reached by numbers without a label, such as 5, 13, 26, 39 to 44, 50, 56, 59 and 60.
            default:
            {
                return;
            }
            case 14:
            {
                // This hit area, 50,90 sized 50 by 50, is the one advanceStageOneGuide replays.
                guide.setConfig(135, 60, "点击武器", 3, 260, 300, 3);
                guide.setHighlight(0, 0, 800, 480);
                guide.setHitArea(50, 90, 50, 50);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 15:
            {
                // Identical to step 103. finishStageTwoGuide replays the same highlight and hit
                // area.
                guide.setConfigWithMode(390, 305, "点击按钮装备武器", 3, 50, 55, 3, 1);
                guide.setHighlight(215, 30, 370, 430);
                guide.setHitArea(362, 410, 75, 38);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 16:
            {
                // Full-screen highlight. The hit area sits at x 333, left of steps 6, 22 and 64,
                // which place it near x 532.
                guide.setConfigWithMode(305, 55, "点击这里关闭界面", 3, 50, 55, 3, 2);
                guide.setHighlight(0, 0, 800, 480);
                guide.setHitArea(333, 7, 47, 47);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 17:
            {
                guide.setConfig(365, 160, "点击天机老人对话", 3, 260, 300, 3);
                guide.setHighlight(232, 200, 96, 200);
                guide.setHitArea(242, 230, 76, 165);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 18:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).openMenuBar(1);
                // Same label as step 180, but step 180 uses a wider highlight starting at x 280
                // and a hit area at 305,413.
                guide.setConfigWithMode(650, 305, "点击背包按钮", 3, 50, 55, 3, 1);
                guide.setHighlight(638, 383, 160, 78);
                guide.setHitArea(638, 412, 48, 46);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 19:
            {
                // Steps 19, 20 and 21 are repeated exactly by steps 181, 182 and 183.
                guide.setConfigWithMode(280, 85, "点击切换道具包裹", 3, 50, 55, 3, 2);
                guide.setHighlight(214, 0, 372, 480);
                guide.setHitArea(312, 50, 86, 31);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 20:
            {
                guide.setConfig(330, 60, "点击道具", 3, 260, 300, 3);
                guide.setHighlight(214, 0, 372, 480);
                guide.setHitArea(250, 90, 50, 50);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 21:
            {
                guide.setConfigWithMode(270, 245, "点击按钮使用道具", 3, 50, 55, 3, 1);
                guide.setHighlight(225, 75, 350, 330);
                guide.setHitArea(255, 360, 75, 35);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 22:
            {
                guide.setConfigWithMode(505, 55, "点击这里关闭界面", 3, 50, 55, 3, 2);
                guide.setHighlight(214, 0, 372, 480);
                guide.setHitArea(533, 7, 50, 39);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 23:
            {
                guide.setConfig(365, 160, "点击天机老人对话", 3, 260, 300, 3);
                guide.setHighlight(232, 200, 96, 200);
                guide.setHitArea(242, 230, 76, 165);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 24:
            {
                guide.setConfigWithSecondLabel(445, 210, "点击任务名触发任务", "点击空白处继续对话", 3, 260, 300, 3);
                guide.setHighlight(63, 110, 672, 260);
                guide.setHitArea(306, 260, 92, 24);
                // The only difference from step 8 is this step index of 3.
                guide.setStepIndex(3);
                guide.hitAreaExpanded = true;
                GameView.getInstance().addPage(guide);
                return;
            }
            case 25:
            {
                guide.setConfigWithMode(300, 315, "点击接受，可接受任务", 3, 50, 55, 3, 1);
                guide.setHighlight(214, 0, 372, 480);
                // The hit area at 286,428, sized 81 by 37, sits near the bottom of the 214,0 band,
                // which ends at y 480.
                guide.setHitArea(286, 428, 81, 37);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 27:
            {
                // Trailing mode 3, as in steps 1, 2, 32 and 33. The hit area at 552,193, sized 68
                // by 220, lies inside the highlight at 540,180, sized 90 by 268.
                guide.setConfigWithMode(400, 245, "点击小混混进入战斗", 3, 50, 55, 3, 3);
                guide.setHighlight(540, 180, 90, 268);
                guide.setHitArea(552, 193, 68, 220);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 34:
            case 31:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).showTaskBar(true, 1);
                guide.setConfig(250, 125, "点任务快捷栏切换场景", 3, 260, 300, 3);
                guide.setHighlight(0, 95, 324, 240);
                guide.setHitArea(4, 169, 200, 42);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 32:
            case 33:
            {
                guide.setConfigWithMode(375, 160, "点击小药童对话", 3, 260, 300, 3, 3);
                guide.setHighlight(530, 150, 97, 241);
                guide.setHitArea(547, 195, 62, 162);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 28:
            case 29:
            case 30:
            case 35:
            case 36:
            case 38:
            {
                guide.setConfig(365, 160, "点击天机老人对话", 3, 260, 300, 3);
                guide.setHighlight(232, 200, 96, 200);
                guide.setHitArea(242, 230, 76, 165);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 37:
            {
                guide.setConfig(215, 80, "点击凶蛛进行战斗", 3, 260, 300, 3);
                // Highlight in the top-left corner, 245 by 220, with the 44 by 46 hit area at
                // 134,108 inside it.
                guide.setHighlight(0, 0, 245, 220);
                guide.setHitArea(134, 108, 44, 46);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 45:
            {
                // Highlight and hit area depend on where the player's teacher stands.
                valueY = 0;
                // All eight coordinates start at zero because the inner switch has no default.
                // Java requires them to be assigned before setHighlight reads them, and any menpai
                // outside 0 to 8 leaves every value at zero.
                valueX = 0;
                valueH = 0;
                valueW = 0;
                hitY = 0;
                hitX = 0;
                hitH = 0;
                hitW = 0;
                // menpai 1, 2, 4 and 6 call a config setter and fill all eight values. menpai 3,
                // 5, 7 and 8 fill the highlight and the hit x and y; hit width and height keep
                // their initial zero, and no config call is made. menpai 0 leaves everything at
                // zero.
                switch (GameData.getInstance().getPlayer().menpai) {
                    case 0: {
                        valueY = 0;
                        valueX = 0;
                        valueH = 0;
                        valueW = 0;
                        hitY = 0;
                        hitX = 0;
                        break;
                    }
                    case 1: {
                        guide.setConfig(385, 230, "点击武学传授人学技能", 3, 260, 300, 3);
                        valueY = 225;
                        valueX = 265;
                        valueW = 75;
                        valueH = 172;
                        hitX = 275;
                        hitY = 285;
                        hitW = 50;
                        hitH = 102;
                        break;
                    }
                    case 2: {
                        guide.setConfig(405, 140, "点击武学传授人学技能", 3, 260, 300, 3);
                        valueY = 120;
                        valueX = 307;
                        valueW = 92;
                        valueH = 160;
                        hitX = 322;
                        hitY = 155;
                        hitW = 52;
                        hitH = 115;
                        break;
                    }
                    case 3: {
                        valueY = 204;
                        valueX = 537;
                        valueW = 85;
                        valueH = 233;
                        hitX = 0;
                        hitY = 0;
                        break;
                    }
                    case 4: {
                        guide.setConfig(385, 130, "点击武学传授人学技能", 3, 260, 300, 3);
                        valueY = 120;
                        valueX = 264;
                        valueW = 93;
                        valueH = 143;
                        hitX = 269;
                        hitY = 105;
                        hitW = 78;
                        hitH = 153;
                        break;
                    }
                    case 5: {
                        valueY = 108;
                        valueX = 358;
                        valueW = 77;
                        valueH = 160;
                        hitX = 0;
                        hitY = 0;
                        break;
                    }
                    case 6: {
                        guide.setConfigWithMode(360, 130, "点击武学传授人学技能", 3, 260, 300, 3, 3);
                        valueY = 80;
                        valueX = 478;
                        valueW = 121;
                        valueH = 310;
                        hitX = 493;
                        hitY = 145;
                        hitW = 80;
                        hitH = 239;
                        break;
                    }
                    case 7: {
                        valueY = 202;
                        valueX = 416;
                        valueW = 61;
                        valueH = 134;
                        hitX = 0;
                        hitY = 0;
                        break;
                    }
                    case 8: {
                        valueY = 135;
                        valueX = 503;
                        valueW = 126;
                        valueH = 282;
                        hitX = 0;
                        hitY = 0;
                        break;
                    }
                }
                // Example: menpai 2 gives a highlight at 307,120 sized 92 by 160 and a hit area at
                // 322,155 sized 52 by 115. menpai 5 gives a highlight at 358,108 sized 77 by 160
                // and a zero-size hit area at 0,0.
                guide.setHighlight(valueX, valueY, valueW, valueH);
                guide.setHitArea(hitX, hitY, hitW, hitH);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 46:
            {
                guide.setConfig(440, 205, "点击武学传授四个字", 3, 260, 300, 3);
                guide.setHighlight(213, 0, 370, 450);
                // The hit area is a wide strip, 292 by 30, starting at 280,232.
                guide.setHitArea(280, 232, 292, 30);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 51:
            case 61:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).openMenuBar(1);
                guide.setConfigWithMode(650, 305, "点击武学按钮", 3, 50, 55, 3, 1);
                guide.setHighlight(638, 383, 160, 78);
                guide.setHitArea(638, 412, 48, 46);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 47:
            case 52:
            {
                guide.setConfig(165, 40, "点击技能图片", 3, 260, 300, 3);
                guide.setHighlight(30, 20, 120, 120);
                // Shared by steps 47 and 52. The 50 by 50 hit area at 80,58 sits inside the 120 by
                // 120 highlight at 30,20.
                guide.setHitArea(80, 58, 50, 50);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 48: {
                guide.setConfigWithMode(625, 225, "点击学习按钮学习技能", 3, 50, 55, 3, 1);
                guide.setHighlight(572, 315, 125, 100);
                guide.setHitArea(592, 340, 80, 33);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 49:
            case 54:
            case 55:
            {
                guide.setConfigWithMode(695, 55, "点击这里关闭界面", 3, 50, 55, 3, 2);
                guide.setHighlight(0, 0, 800, 480);
                // Close target at the right edge for steps 49, 54 and 55. Step 104 uses nearly the
                // same spot, 751,7 sized 40 by 47.
                guide.setHitArea(752, 9, 40, 37);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 53:
            {
                guide.setConfigWithMode(555, 240, "点击升级按钮升级技能", 3, 260, 300, 3, 1);
                guide.setHighlight(500, 320, 150, 70);
                guide.setHitArea(525, 341, 81, 32);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 57:
            {
                // Steps 57 and 58 share one label. Step 57 uses a small 104 by 100 highlight with
                // its hit area at 4,115. Step 58 uses step 9's larger highlight with its hit area
                // at 4,110.
                guide.setConfig(90, 85, "点任弹出任务快捷栏", 3, 260, 300, 3);
                guide.setHighlight(0, 95, 104, 100);
                guide.setHitArea(4, 115, 50, 45);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 58:
            {
                guide.setConfig(250, 125, "点任弹出任务快捷栏", 3, 260, 300, 3);
                guide.setHighlight(0, 95, 324, 240);
                guide.setHitArea(4, 110, 200, 42);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 62:
            {
                guide.setConfigWithMode(655, 275, "点击勾选自动战斗按钮", 3, 260, 300, 3, 1);
                guide.setHighlight(600, 380, 170, 70);
                guide.setHitArea(615, 390, 131, 32);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 63:
            {
                guide.setConfig(565, 55, "点击装备按钮安装技能", 3, 260, 300, 3);
                guide.setHighlight(214, 0, 372, 480);
                guide.setHitArea(459, 78, 75, 39);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 64:
            {
                guide.setConfigWithMode(505, 55, "点击这里关闭界面", 3, 50, 55, 3, 2);
                guide.setHighlight(214, 0, 372, 480);
                guide.setHitArea(533, 7, 50, 39);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 65:
            {
                guide.setConfig(565, 125, "点击关闭界面", 3, 260, 300, 3);
                guide.setHighlight(214, 0, 372, 480);
                guide.setHitArea(459, 148, 85, 39);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 66:
            {
                guide.setConfig(565, 125, "点击学习按钮学技能", 3, 260, 300, 3);
                guide.setHighlight(214, 0, 372, 480);
                guide.setHitArea(459, 148, 85, 39);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 67:
            {
                guide.setConfig(200, 20, "点击人物头像打开界面", 3, 50, 55, 3);
                guide.setHighlight(0, 0, 190, 115);
                guide.setHitArea(25, 7, 61, 70);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 68:
            {
                guide.setConfigWithMode(300, 315, "点击按钮查看声望称号", 3, 50, 55, 3, 1);
                guide.setHighlight(214, 0, 372, 480);
                guide.setHitArea(250, 425, 102, 33);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 200:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).openMenuBar(1);
                guide.setConfigWithMode(650, 305, "点击祭天按钮", 3, 50, 55, 3, 1);
                guide.setHighlight(638, 383, 160, 78);
                guide.setHitArea(643, 412, 43, 46);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 100:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).openMenuBar(1);
                guide.setConfigWithMode(650, 305, "点击锻造按钮", 3, 50, 55, 3, 1);
                guide.setHighlight(638, 383, 160, 78);
                guide.setHitArea(638, 412, 48, 46);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 101:
            {
                guide.setConfig(165, 240, "点击武器图片", 3, 260, 300, 3);
                guide.setHighlight(40, 240, 70, 60);
                guide.setHitArea(50, 248, 55, 47);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 111:
            {
                // This step sets no hit area and has a null label, so only the 26 by 25 highlight
                // at 614,58 is applied.
                guide.setConfig(440, 320, null, 3, 620, 75, 4);
                guide.setHighlight(614, 58, 26, 25);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 102:
            {
                guide.setConfig(525, 255, "点击锻造按钮", 3, 260, 300, 3);
                guide.setHighlight(390, 280, 100, 60);
                guide.setHitArea(405, 298, 79, 33);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 103:
            {
                guide.setConfigWithMode(390, 305, "点击按钮装备武器", 3, 50, 55, 3, 1);
                guide.setHighlight(215, 30, 370, 430);
                guide.setHitArea(362, 410, 75, 38);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 104:
            {
                guide.setConfigWithMode(695, 55, "点击这里关闭界面", 3, 50, 55, 3, 2);
                guide.setHighlight(0, 0, 800, 480);
                guide.setHitArea(751, 7, 40, 47);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 110:
            {
                // Adds a MenuGuideCopy page instead of the guide built above. Unlike steps 152,
                // 171, 211 and 212, it leaves guideIndex unchanged.
                GameView.getInstance().addPage(new MenuGuideCopy());
                return;
            }
            case 112:
            case 123:
            {
                // Steps 112, 122 and 123 share this geometry. advanceCopyGuideToStepTwo replays
                // the same highlight and hit area.
                guide.setConfigWithMode(390, 170, "点击进入副本界面", 3, 50, 55, 3, 1);
                guide.setHighlight(357, 270, 120, 145);
                guide.setHitArea(377, 310, 80, 85);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 113:
            {
                // Step 124 shows the same label with the hit area moved right to x 177.
                // advanceCopyGuideToStepThree replays a hit area at x 182.
                guide.setConfig(190, 110, "点击选择副本关卡", 3, 50, 55, 3);
                guide.setHighlight(0, 0, 800, 480);
                guide.setHitArea(32, 95, 140, 100);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 114:
            {
                guide.setConfigWithMode(570, 320, "点击进入副本", 3, 50, 55, 3, 1);
                guide.setHighlight(0, 0, 800, 480);
                // finishCopyGuide replays this hit area, 552,425 sized 82 by 38.
                guide.setHitArea(552, 425, 82, 38);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 120:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).openMenuBar(1);
                guide.setConfigWithMode(650, 305, "点击锻造按钮", 3, 50, 55, 3, 1);
                guide.setHighlight(638, 383, 160, 78);
                guide.setHitArea(638, 412, 48, 46);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 122:
            {
                guide.setConfigWithMode(390, 170, "点击进入副本界面", 3, 50, 55, 3, 1);
                guide.setHighlight(357, 270, 120, 145);
                guide.setHitArea(377, 310, 80, 85);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 124:
            {
                guide.setConfig(350, 100, "点击选择副本关卡", 3, 50, 55, 3);
                guide.setHighlight(0, 0, 800, 480);
                guide.setHitArea(177, 95, 140, 100);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 125:
            {
                guide.setConfigWithMode(480, 320, "点击组队按钮", 3, 50, 55, 3, 1);
                guide.setHighlight(0, 0, 800, 480);
                // Same bottom row as step 114, with the hit area 97 units further left (552 -
                // 455).
                guide.setHitArea(455, 425, 82, 38);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 126:
            {
                guide.setConfigWithMode(595, 275, "点击创建队伍按钮", 3, 50, 55, 3, 1);
                guide.setHighlight(0, 0, 800, 480);
                guide.setHitArea(567, 387, 102, 35);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 127:
            {
                // Steps 127 and 128 end with mode 2, while steps 125, 126 and 129 end with 1.
                guide.setConfigWithMode(545, 245, "点击助阵按钮", 3, 50, 55, 3, 2);
                guide.setHighlight(0, 0, 800, 480);
                guide.setHitArea(570, 193, 80, 34);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 128:
            {
                guide.setConfigWithMode(655, 185, "点击邀请按钮", 3, 50, 55, 3, 2);
                guide.setHighlight(0, 0, 800, 480);
                guide.setHitArea(682, 139, 80, 35);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 129:
            {
                guide.setConfigWithMode(645, 275, "点击开始战斗", 3, 50, 55, 3, 1);
                guide.setHighlight(0, 0, 800, 480);
                guide.setHitArea(649, 383, 82, 35);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 131:
            {
                guide.setConfig(270, 20, "点击退队按钮退队", 3, 50, 55, 3);
                guide.setHighlight(0, 0, 270, 115);
                // The hit area at 175,60, sized 58 by 23, lies inside the 270 by 115 highlight in
                // the top-left corner.
                guide.setHitArea(175, 60, 58, 23);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 135:
            case 150:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).openMenuBar(1);
                guide.setConfigWithMode(450, 298, "点击锻造按钮", 3, 50, 55, 3, 1);
                // Steps 135 and 150 highlight a 370-wide strip from x 430, unlike the 160-wide
                // strip from x 638 used in steps 12, 100 and 120.
                guide.setHighlight(430, 403, 370, 78);
                guide.setHitArea(440, 408, 48, 48);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 151:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).popupEnabled = false;
                // The label comes from Android string resources through the view's Context rather
                // than from a literal. The fourth config argument is 2, where most steps pass 3.
                label = GameView.getInstance().getContext().getString(R.string.xxtx_direct33);
                guide.setConfig(250, 240, label, 2, 670, 376, 3);
                guide.setHighlight(640, 346, 53, 53);
                // The highlight and hit area are the same 53 by 53 square at 640,346.
                guide.setHitArea(640, 346, 53, 53);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 152:
            {
                MenuGuideIntenfity intenfity = new MenuGuideIntenfity();
                // Both flags are set before addPage, so the page is fully set up when it is
                // queued.
                intenfity.buttonsHidden = true;
                intenfity.toggled = true;
                GameView.getInstance().addPage(intenfity);
                // guideIndex is written before the request is built, so the request carries 153.
                // As with steps 171, 211 and 212, the stored index is one past the step number.
                GameData.getInstance().guideIndex = 153;
                // The request carries the fixed short value 1350, the new index and the player's
                // id. Steps 171, 211 and 212 send a request of the same form.
                GameView.getInstance().sendRequest(new GuidIndexRequest((short) 1350, GameData.getInstance().guideIndex, GameData.getInstance().getPlayer().playerId));
                return;
            }
            case 160:
            case 165:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).openMenuBar(1);
                // Steps 160, 165 and 173 share this geometry. The 56 by 64 hit area at 657,6 is
                // the left end of the 310-wide highlight.
                guide.setConfigWithMode(615, 75, "点击奇遇图标", 3, 50, 55, 3, 2);
                guide.setHighlight(647, 6, 310, 75);
                guide.setHitArea(657, 6, 56, 64);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 161:
            {
                // Step 166 uses the same geometry and differs only in its label.
                guide.setConfigWithMode(205, 240, "点击天下无双图标", 3, 260, 300, 3, 1);
                guide.setHighlight(140, 340, 140, 130);
                guide.setHitArea(155, 345, 105, 120);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 162:
            {
                // Step 175 repeats this overlay with the hit area 5 units lower, at y 195.
                guide.setConfigWithMode(640, 85, "点击挑战按钮", 3, 260, 300, 3, 1);
                guide.setHighlight(590, 180, 140, 140);
                guide.setHitArea(610, 190, 100, 110);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 163:
            {
                guide.setConfigWithMode(235, 120, "点击人物头像战斗", 3, 260, 300, 3, 1);
                guide.setHighlight(150, 210, 170, 130);
                guide.setHitArea(190, 220, 100, 110);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 166:
            {
                guide.setConfigWithMode(205, 240, "点击押镖图标", 3, 260, 300, 3, 1);
                guide.setHighlight(140, 340, 140, 130);
                guide.setHitArea(155, 345, 105, 120);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 167:
            {
                guide.setConfigWithMode(655, 155, "点击前往按钮", 3, 260, 300, 3, 1);
                guide.setHighlight(630, 260, 100, 49);
                guide.setHitArea(639, 266, 80, 35);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 168:
            {
                guide.setConfigWithMode(45, 175, "点击押镖按钮", 3, 50, 55, 3, 2);
                guide.setHighlight(35, 130, 100, 49);
                guide.setHitArea(44, 135, 80, 35);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 169:
            {
                guide.setConfigWithMode(385, 325, "点击开始押镖按钮", 3, 260, 300, 3, 1);
                guide.setHighlight(350, 420, 100, 49);
                guide.setHitArea(361, 425, 80, 35);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 170:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).openMenuBar(1);
                label = GameView.getInstance().getContext().getString(R.string.xxtx_direct38);
                // Like step 151, the label comes from resources and the fourth argument is 2, but
                // the last argument is 4 instead of 3. The hit area, 61 by 69, is slightly larger
                // than step 160's.
                guide.setConfig(250, 240, label, 2, 687, 36, 4);
                guide.setHighlight(657, 6, 310, 75);
                guide.setHitArea(657, 6, 61, 69);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 171:
            {
                // Adds a MenuGuideConvoy page, then stores 172 and reports it the same way step
                // 152 does.
                GameView.getInstance().addPage(new MenuGuideConvoy());
                GameData.getInstance().guideIndex = 172;
                GameView.getInstance().sendRequest(new GuidIndexRequest((short) 1350, GameData.getInstance().guideIndex, GameData.getInstance().getPlayer().playerId));
                return;
            }
            case 173:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).openMenuBar(1);
                guide.setConfigWithMode(615, 75, "点击奇遇图标", 3, 50, 55, 3, 2);
                guide.setHighlight(647, 6, 310, 75);
                guide.setHitArea(657, 6, 56, 64);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 174:
            {
                guide.setConfigWithMode(685, 240, "点击万安塔图标", 3, 260, 300, 3, 1);
                guide.setHighlight(630, 340, 140, 130);
                guide.setHitArea(655, 345, 105, 120);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 175:
            {
                guide.setConfigWithMode(640, 85, "点击挑战按钮", 3, 260, 300, 3, 1);
                guide.setHighlight(590, 180, 140, 140);
                guide.setHitArea(610, 195, 100, 110);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 176:
            {
                guide.setConfigWithMode(385, 210, "点击挑战按钮", 3, 260, 300, 3, 1);
                guide.setHighlight(350, 312, 100, 49);
                guide.setHitArea(359, 320, 80, 35);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 180:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).openMenuBar(1);
                guide.setConfigWithMode(305, 298, "点击背包按钮", 3, 50, 55, 3, 1);
                // The highlight is 450 wide from x 280, wider than the strip used by step 18.
                guide.setHighlight(280, 403, 450, 78);
                guide.setHitArea(305, 413, 48, 48);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 181:
            {
                guide.setConfigWithMode(280, 85, "点击切换道具包裹", 3, 50, 55, 3, 2);
                guide.setHighlight(214, 0, 372, 480);
                guide.setHitArea(312, 50, 86, 31);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 182:
            {
                guide.setConfig(330, 60, "点击道具", 3, 260, 300, 3);
                guide.setHighlight(214, 0, 372, 480);
                guide.setHitArea(250, 90, 50, 50);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 183:
            {
                guide.setConfigWithMode(270, 245, "点击按钮使用道具", 3, 50, 55, 3, 1);
                guide.setHighlight(225, 75, 350, 330);
                guide.setHitArea(255, 360, 75, 35);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 184:
            {
                guide.setConfigWithMode(340, 175, "点击按钮直接到达", 3, 50, 55, 3, 1);
                // Steps 184 and 185 share the highlight column at 205,5. Step 185 makes it 480
                // tall instead of 460.
                guide.setHighlight(205, 5, 390, 460);
                guide.setHitArea(330, 280, 45, 40);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 185:
            {
                guide.setConfigWithMode(285, 315, "点击按钮就行挖掘", 3, 50, 55, 3, 1);
                guide.setHighlight(205, 5, 390, 480);
                guide.setHitArea(255, 425, 95, 35);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 190:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).openMenuBar(1);
                guide.setConfigWithMode(650, 305, "点击经脉按钮", 3, 50, 55, 3, 1);
                guide.setHighlight(638, 383, 160, 78);
                guide.setHitArea(643, 412, 43, 46);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 191:
            {
                guide.setConfigWithMode(305, 155, "点击神封穴", 3, 50, 55, 3, 2);
                guide.setHighlight(300, 50, 120, 120);
                // A small 35 by 35 hit area at 340,95 inside the 120 by 120 highlight at 300,50.
                guide.setHitArea(340, 95, 35, 35);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 192:
            {
                guide.setConfigWithMode(400, 215, "点击打通按钮", 3, 50, 55, 3, 1);
                guide.setHighlight(333, 318, 160, 78);
                guide.setHitArea(361, 332, 80, 35);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 201:
            {
                guide.setConfigWithMode(655, 135, "点击点天灯按钮", 3, 50, 55, 3, 2);
                guide.setHighlight(670, 85, 100, 55);
                guide.setHitArea(683, 90, 80, 32);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 202:
            {
                guide.setConfigWithMode(655, 235, "点击提取按钮", 3, 50, 55, 3, 2);
                guide.setHighlight(675, 170, 100, 55);
                guide.setHitArea(692, 183, 65, 32);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 203:
            {
                guide.setConfig(115, 20, "点击武魂", 3, 260, 300, 3);
                guide.setHighlight(22, 40, 80, 80);
                // The hit area at 32,52, sized 46 by 45, lies inside the 80 by 80 highlight at
                // 22,40.
                guide.setHitArea(32, 52, 46, 45);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 204:
            {
                guide.setConfigWithMode(450, 185, "点击装备按钮", 3, 50, 55, 3, 1);
                guide.setHighlight(408, 283, 100, 60);
                guide.setHitArea(428, 299, 65, 32);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 210:
            {
                Object menuPage = GameView.getInstance().getMenuPage();
                if (!(menuPage instanceof GameMenu)) {
                    return;
                }
                ((GameMenu) menuPage).openMenuBar(1);
                guide.setConfigWithMode(370, 298, "点击组队按钮", 3, 50, 55, 3, 1);
                // The highlight starts at x 350 and is 450 wide. The hit area is its left end, at
                // 360,413.
                guide.setHighlight(350, 403, 450, 78);
                guide.setHitArea(360, 413, 48, 48);
                GameView.getInstance().addPage(guide);
                return;
            }
            case 211: {
                // Steps 211 and 212 run identical bodies. Calling 211 and then 212 shows the team
                // page twice, because 212 still passes the guideStep check. Calling 212 and then
                // 211 shows it once.
                GameView.getInstance().addPage(new MenuGuideTeam());
                GameData.getInstance().guideIndex = 213;
                GameView.getInstance().sendRequest(new GuidIndexRequest((short) 1350, GameData.getInstance().guideIndex, GameData.getInstance().getPlayer().playerId));
                return;
            }
            case 212:
            {
                GameView.getInstance().addPage(new MenuGuideTeam());
                GameData.getInstance().guideIndex = 213;
                GameView.getInstance().sendRequest(new GuidIndexRequest((short) 1350, GameData.getInstance().guideIndex, GameData.getInstance().getPlayer().playerId));
                return;
            }
        }
    }

    /**
     * Closes the two-part guide. It runs only when guideStage is 2, which advanceStageOneGuide
     * sets, and replays the highlight and hit area of steps 15 and 103. It then resets guideStage
     * to -1, so neither stage method acts again until 1 is assigned once more.
     */
    public static void finishStageTwoGuide() {
        if (guideStage != 2) {
            return;
        }
        MenuGuide guide = new MenuGuide();
        guide.replaying = true;
        // A null label and a final argument of 4, as in the other replays here.
        guide.setConfig(0, 0, null, 2, 400, 420, 4);
        guide.setHighlight(215, 30, 370, 430);
        guide.setHitArea(362, 410, 75, 38);
        GameView.getInstance().addPage(guide);
        guideStage = -1;
    }

    /**
     * First replay of the copy guide. It requires copyGuideStage to be 1 and moves it to 2. The
     * field is package-private, so only code in this package can start the sequence.
     */
    public static void advanceCopyGuideToStepTwo() {
        if (copyGuideStage != 1) {
            return;
        }
        MenuGuide guide = new MenuGuide();
        guide.replaying = true;
        // All three copy replays share 140,120, the 3, the null label and the final 4. Only the
        // pair after the 3 changes: 405,340 here, then 280,130, then 594,440.
        guide.setConfig(140, 120, null, 3, 405, 340, 4);
        guide.setHighlight(357, 270, 120, 145);
        guide.setHitArea(377, 310, 80, 85);
        GameView.getInstance().addPage(guide);
        copyGuideStage = 2;
    }

    /**
     * Second replay. It requires stage 2, so calling it before advanceCopyGuideToStepTwo does
     * nothing. Its hit area at 182,95 is close to, but not equal to, step 124's at 177,95.
     */
    public static void advanceCopyGuideToStepThree() {
        if (copyGuideStage != 2) {
            return;
        }
        MenuGuide guide = new MenuGuide();
        guide.replaying = true;
        guide.setConfig(140, 120, null, 3, 280, 130, 4);
        guide.setHighlight(0, 0, 800, 480);
        guide.setHitArea(182, 95, 140, 100);
        GameView.getInstance().addPage(guide);
        copyGuideStage = 3;
    }

    /**
     * Last replay. It requires stage 3 and resets to -1. Example: from stage 1, StepTwo sets 2,
     * StepThree sets 3 and this sets -1; calling this method at stage 2 returns without adding a
     * page.
     */
    public static void finishCopyGuide() {
        if (copyGuideStage != 3) {
            return;
        }
        MenuGuide guide = new MenuGuide();
        guide.replaying = true;
        guide.setConfig(140, 120, null, 3, 594, 440, 4);
        guide.setHighlight(0, 0, 800, 480);
        guide.setHitArea(552, 425, 82, 38);
        GameView.getInstance().addPage(guide);
        // Resetting to -1 rather than 0 keeps all three copy methods inactive until 1 is assigned
        // again.
        copyGuideStage = -1;
    }
}
