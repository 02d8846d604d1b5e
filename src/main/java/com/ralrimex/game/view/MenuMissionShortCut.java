/*
 * Keeps two lists of mission cards and slides them in and out from the left edge. onShow loads the
 * tab images, places the tab and toggle buttons and fills both lists through rebuildCards.
 * onUpdate moves slideOffset by slideStep per tick toward slideMax or 0, according to expanded,
 * and mirrors it into the view's offsetX; onDraw uses that offset to place buttons, badges and
 * cards. onTap checks the toggle, then the item tab, then the skill tab, then the cards of the
 * shown tab, and stops at the first hit. onShow must run before any other method, since it creates
 * the vectors, rectangles and buttons they use.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Side panel of mission shortcut cards with two tabs, a skill tab (missions taken, state 1 and 2) and an item
 * tab (missions open to take, state 0). It slides in from the left edge.
 */
public class MenuMissionShortCut extends SubViewInterface {
    /**
     * Target of the slide: onUpdate moves toward slideMax while true and toward 0 while false, so
     * flipping it only starts the animation.
     */
    public boolean expanded = true;
    // Off while a guide shows (MenuGuide), so taps on the bar do nothing.
    public boolean active = true;
    private int skillCount;
    private SyRectF itemBadgeRect;
    private Vector itemCards;
    private SyRectF panelRect;
    /**
     * Current slide distance, 0 to slideMax in slideStep units. The equality checks in onUpdate
     * need slideStep to divide slideMax, as 200 / 25 = 8 ticks does.
     */
    private int slideOffset;
    private int slideStep = 25;
    private int slideMax = 200;
    /**
     * Raised in onUpdate on the tick the slide reaches either end, and cleared there after the
     * toggle image is swapped.
     */
    private boolean slideDone = false;
    /**
     * 0 shows skillCards; any other value shows itemCards in onDraw and onTap.
     */
    private int tabIndex;
    private Vector skillCards;
    private SyRectF skillBadgeRect;
    SpriteItem toggleButton;
    SpriteItem skillTabButton;
    SpriteItem itemTabButton;
    Bitmap skillTabOnImage;
    Bitmap skillTabOffImage;
    Bitmap itemTabOnImage;
    Bitmap itemTabOffImage;
    /**
     * Bottom edge given to panelRect in onUpdate.
     */
    int panelBottom;

    @Override
    public void onDraw(Canvas canvas) {
        int i;
        this.skillTabButton.setOffsetX(getOffsetX() - 5);
        this.skillTabButton.setOffsetY(getOffsetY());
        this.skillTabButton.draw(canvas, this.paint);
        this.itemTabButton.setOffsetX(getOffsetX() - 5);
        this.itemTabButton.setOffsetY(getOffsetY());
        this.itemTabButton.draw(canvas, this.paint);
        // Fully collapsed, the toggle is shifted 50 px right instead of 5 px left, so it sits 55
        // px further right than while the panel is open or moving.
        if (this.slideOffset == 0) {
            this.toggleButton.setOffsetX(getOffsetX() + 50);
            this.toggleButton.setOffsetY(getOffsetY());
            this.toggleButton.draw(canvas, this.paint);
        } else {
            this.toggleButton.setOffsetX(getOffsetX() - 5);
            this.toggleButton.setOffsetY(getOffsetY());
            this.toggleButton.draw(canvas, this.paint);
        }
        // The skill badge has a fixed 25 px width with its text 12 px in, and shows only when
        // rebuildCards counted at least one skill card.
        if (this.skillCount > 0) {
            this.skillBadgeRect.set((float) (getOffsetX() - 165), 101.0f, (float) ((getOffsetX() - 165) + 25), 126.0f);
            // -65536 and -1 are the ARGB ints for opaque red and white: a red fill, then a 2 px
            // white outline.
            this.paint.setColor(-65536);
            this.paint.setAntiAlias(true);
            canvas.drawOval(this.skillBadgeRect.getRect(), this.paint);
            this.paint.setColor(-1);
            this.paint.setStrokeWidth(2.0f);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawOval(this.skillBadgeRect.getRect(), this.paint);
            TextRenderer.drawGravityText(this.paint, canvas, "" + this.skillCount, (getOffsetX() - 165) + 12, 113, Typeface.DEFAULT, 18, -1, 3);
        }
        if (GameData.getInstance().taskCount > 0) {
            // badge widens with the number of digits
            int w = 25;
            if (GameData.getInstance().taskCount > 99) {
                w = 45;
            } else if (GameData.getInstance().taskCount > 9) {
                w = 35;
            }
            this.itemBadgeRect.set((float) (getOffsetX() - 95), 101.0f, (float) ((getOffsetX() - 95) + w), 126.0f);
            this.paint.setColor(-65536);
            this.paint.setAntiAlias(true);
            canvas.drawOval(this.itemBadgeRect.getRect(), this.paint);
            this.paint.setColor(-1);
            this.paint.setStrokeWidth(2.0f);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawOval(this.itemBadgeRect.getRect(), this.paint);
            // The count is centred on the badge width. For example, taskCount 42 gives w = 35 and
            // centres the text 17 px in.
            TextRenderer.drawGravityText(this.paint, canvas, "" + GameData.getInstance().taskCount, (getOffsetX() - 95) + (w >> 1), 113, Typeface.DEFAULT, 18, -1, 3);
        }
        int i2;
        CardMissionShortCut card;
        // Only the selected tab's list is drawn; each card is handed the current offsetX through
        // setWidth every frame.
        if (this.tabIndex == 0) {
            for (i2 = 0; i2 < this.skillCards.size(); i2++) {
                card = (CardMissionShortCut) this.skillCards.get(i2);
                card.setWidth(getOffsetX());
                card.draw(canvas, this.paint);
            }
            return;
        }
        for (i = 0; i < this.itemCards.size(); i++) {
            card = (CardMissionShortCut) this.itemCards.get(i);
            card.setWidth(getOffsetX());
            card.draw(canvas, this.paint);
        }
    }

    /**
     * Sets expanded directly, but only a tab change swaps the tab images and rebuilds.
     * rebuildCards then picks the tab again, so asking for tab 1 ends on tab 0 whenever any skill
     * card exists.
     */
    public void setExpandedAndTab(boolean expanded2, int tabIndex2) {
        this.expanded = expanded2;
        if (this.tabIndex != tabIndex2) {
            this.tabIndex = tabIndex2;
            resetTabImages();
            switch (this.tabIndex) {
                case 0:
                    this.skillTabButton.setBitmap(this.skillTabOnImage);
                    break;
                case 1:
                    this.itemTabButton.setBitmap(this.itemTabOnImage);
                    break;
            }
            rebuildCards();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        int i;
        if (!active) {
            return false;
        }
        // The toggle only flips expanded; onUpdate does the sliding over the next ticks.
        if (this.toggleButton.onTap(e.getX(), e.getY())) {
            this.expanded = !this.expanded;
            return true;
        } else if (this.itemTabButton.onTap(e.getX(), e.getY())) {
            // Tapping a tab while collapsed tells the game menu, opens the panel and rebuilds the
            // lists. Since rebuildCards may set tabIndex itself, the check that follows forces the
            // tapped tab.
            if (!this.expanded) {
                ((GameMenu)GameView.getInstance().getMenuPage()).onShortCutExpand();
                this.expanded = !this.expanded;
                rebuildCards();
            }
            if (this.tabIndex != 1) {
                resetTabImages();
                this.itemTabButton.setBitmap(this.itemTabOnImage);
                this.tabIndex = 1;
            }
            return true;
        } else if (this.skillTabButton.onTap(e.getX(), e.getY())) {
            if (!this.expanded) {
                ((GameMenu)GameView.getInstance().getMenuPage()).onShortCutExpand();
                this.expanded = !this.expanded;
                rebuildCards();
            }
            if (this.tabIndex != 0) {
                resetTabImages();
                this.skillTabButton.setBitmap(this.skillTabOnImage);
                this.tabIndex = 0;
            }
            return true;
        } else if (this.tabIndex == 0) {
            for (i = 0; i < this.skillCards.size(); i++) {
                if (((CardMissionShortCut) this.skillCards.get(i)).onTouch(e)) {
                    return true;
                }
            }
        } else {
            for (i = 0; i < this.itemCards.size(); i++) {
                if (((CardMissionShortCut) this.itemCards.get(i)).onTouch(e)) {
                    return true;
                }
            }
        }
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
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onShow() {
        this.skillCards = new Vector();
        this.itemCards = new Vector();
        this.skillBadgeRect = new SyRectF();
        this.itemBadgeRect = new SyRectF();
        // Starts 200 px wide and entirely left of the screen, matching slideOffset 0.
        this.panelRect = new SyRectF(-200.0f, 110.0f, 0.0f, 415.0f);
        this.skillTabOnImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuButtonGmission1, "STATE_IMG", true, getContext2());
        this.skillTabOffImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuButtonGmission2, "STATE_IMG", true, getContext2());
        this.itemTabOnImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuButtonCmission1, "STATE_IMG", true, getContext2());
        this.itemTabOffImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuButtonCmission2, "STATE_IMG", true, getContext2());
        this.skillTabButton = new SpriteItem();
        // Skill tab starts on and item tab off, matching the default tabIndex of 0 before
        // rebuildCards chooses.
        this.skillTabButton.setBitmap(this.skillTabOnImage);
        this.skillTabButton.setBaseX(-190);
        this.skillTabButton.setBaseY(105);
        this.itemTabButton = new SpriteItem();
        this.itemTabButton.setBitmap(this.itemTabOffImage);
        this.itemTabButton.setBaseX(-120);
        this.itemTabButton.setBaseY(105);
        this.toggleButton = new SpriteItem();
        this.toggleButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuButtonOut, "STATE_IMG", true, getContext2()));
        this.toggleButton.setBaseX(-50);
        this.toggleButton.setBaseY(105);
        rebuildCards();
    }

    @Override
    public void onUpdate() {
        // With the defaults, 8 ticks of 25 px take slideOffset from 0 to 200; panelRect keeps a
        // 200 px width with its right edge at slideOffset.
        if (this.expanded && this.slideOffset < this.slideMax) {
            this.slideOffset += this.slideStep;
            setOffsetX(this.slideOffset);
            this.panelRect.set((float) (this.slideOffset - 200), 110.0f, (float) this.slideOffset, (float) this.panelBottom);
            if (this.slideOffset == this.slideMax) {
                this.slideDone = true;
            }
        }
        if (!this.expanded && this.slideOffset > 0) {
            this.slideOffset -= this.slideStep;
            setOffsetX(this.slideOffset);
            this.panelRect.set((float) (this.slideOffset - 200), 110.0f, (float) this.slideOffset, (float) this.panelBottom);
            if (this.slideOffset == 0) {
                this.slideDone = true;
            }
        }
        // Swaps the toggle image once per finished slide: the Out image when closed, Out1 when
        // open.
        if (this.slideDone) {
            this.slideDone = false;
            if (this.slideOffset == 0) {
                this.toggleButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuButtonOut, "STATE_IMG", true, getContext2()));
            } else {
                if (this.slideOffset == this.slideMax) {
                    this.toggleButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder3 + UiResourceNames.mainmenuButtonOut1, "STATE_IMG", true, getContext2()));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Rebuilds both card lists from GameData's mission list and the current mission, up to 5 cards
     * each, then selects a tab and sets skillCount. Vector.firstElement throws on an empty mission
     * list, so the list must hold at least one mission.
     */
    public void rebuildCards() {
        CardMissionShortCut card;
        MiscUtil.logInfo(getClass(), ">>>>>>>> 1111");
        Vector missionList = GameData.getInstance().getMissionList();
        this.skillCards.clear();
        this.itemCards.clear();
        int subMissionIndex = 0;
        // preTaskId is used as a list index. When the first mission is not zeroBased the ids start
        // at 1, so one is subtracted: preTaskId 3 reads element 2.
        if (!((CharacterTemplate) GameData.getInstance().getMissionList().firstElement()).zeroBased) {
            subMissionIndex = 1;
        }
        int itemRow = 0;
        int skillRow = 0;
        boolean skillOverflow = false;
        boolean itemOverflow = false;
        for (int i2 = 0; i2 < missionList.size(); i2++) {
            CharacterTemplate mission = (CharacterTemplate) missionList.get(i2);
            // A mission is shown only if the player's level reaches requiredLevel, its state is not
            // 3 (done), it is not locked, and its prerequisite, if any, is done.
            if (mission.level <= GameData.getInstance().getPlayer().level && mission.state != 3 && !mission.locked && (mission.preTaskId == 0 || ((CharacterTemplate) GameData.getInstance().getMissionList().get(mission.preTaskId - subMissionIndex)).state == 3)) {
                // States 1 and 2 go to the skill list and state 0 to the item list; any other
                // state that passes the filter gets no card.
                if (mission.state == 1 || mission.state == 2) {
                    if (this.skillCards.size() < 5) {
                        card = new CardMissionShortCut();
                        card.setContext(getContext2());
                        card.mission = mission;
                        card.menu = this;
                        card.setX(-190);
                        // Rows are 45 px apart from y 190, so the fifth card (row 4) sits at y
                        // 370.
                        card.setY((skillRow * 45) + 190);
                        card.init();
                        this.skillCards.add(card);
                        skillRow++;
                    } else {
                        skillOverflow = true;
                    }
                }
                if (mission.state == 0) {
                    if (this.itemCards.size() < 5) {
                        card = new CardMissionShortCut();
                        card.setContext(getContext2());
                        card.mission = mission;
                        card.menu = this;
                        card.setX(-190);
                        card.setY((itemRow * 45) + 190);
                        card.init();
                        this.itemCards.add(card);
                        itemRow++;
                    } else {
                        itemOverflow = true;
                    }
                    // both lists full: stop scanning the mission list
                    if (itemOverflow && skillOverflow) {
                        // The check runs only after a state-0 mission, so scanning goes on past a
                        // full skill list until such a mission is met.
                        break;
                    }
                }
            }
        }
        // The current mission is added after the scan, without the level, lock and prerequisite
        // filter, and only if its state is 0, 1 or 2 and its list still has room.
        if (GameData.getInstance().getCurrentMission() != null) {
            CharacterTemplate activeMission = GameData.getInstance().getCurrentMission();
            if (activeMission.state == 1 || activeMission.state == 2) {
                if (this.skillCards.size() < 5) {
                    card = new CardMissionShortCut();
                    card.setContext(getContext2());
                    card.mission = activeMission;
                    card.menu = this;
                    card.setX(-190);
                    card.setY((skillRow * 45) + 190);
                    card.init();
                    this.skillCards.add(card);
                    skillRow++;
                }
            } else if (activeMission.state == 0) {
                MiscUtil.logInfo(getClass(), ">>>>> cardMissionShortCuts2.size()" + this.itemCards.size());
                if (this.itemCards.size() < 5) {
                    MiscUtil.logInfo(getClass(), ">>>>> cardMissionShortCuts2.size()" + ">>>>>");
                    card = new CardMissionShortCut();
                    card.setContext(getContext2());
                    card.mission = activeMission;
                    card.menu = this;
                    card.setX(-190);
                    card.setY((itemRow * 45) + 190);
                    card.init();
                    this.itemCards.add(card);
                    itemRow = itemRow + 1;
                }
            }
        }
        // The skill tab wins whenever it has cards; with both lists empty, tabIndex and the tab
        // images stay as they were.
        if (this.skillCards.size() > 0) {
            resetTabImages();
            this.skillTabButton.setBitmap(this.skillTabOnImage);
            this.tabIndex = 0;
        } else if (this.itemCards.size() > 0) {
            resetTabImages();
            this.itemTabButton.setBitmap(this.itemTabOnImage);
            this.tabIndex = 1;
        }
        // The skill badge counts the skill cards built here, while the item badge reads
        // GameData.taskCount.
        this.skillCount = skillRow;
        MiscUtil.logInfo(getClass(), ">>>>>size1 " + skillRow);
        MiscUtil.logInfo(getClass(), ">>>>>size2 " + GameData.getInstance().taskCount);
    }

    /**
     * Turns both tabs to their off images; callers follow it by setting the chosen tab's on image.
     */
    public void resetTabImages() {
        this.skillTabButton.setBitmap(this.skillTabOffImage);
        this.itemTabButton.setBitmap(this.itemTabOffImage);
    }
}
