/*
 * Shows a mission panel centred on an 800x480 screen. It has a column of six category slots with
 * count badges and two mode buttons: one for missions in state 0, the other for missions in state
 * 1 or 2. It also has a scrolling list of the matching missions and a detail area with three text
 * tabs, progress text, the target scene, and teleport and instant-complete buttons. onShow loads
 * the bitmaps, places the sprites at offsets from the panel origin and builds the first list.
 * Whenever the mode, slot or left tab changes, countMissions rebuilds the list and the
 * per-category counts from the shared GameData mission list and selects the first entry.
 * refreshDetailText and refreshSelectedScene derive the wrapped lines and sceneName from that
 * selection, which onDraw only reads.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.text.EffectText;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.PlayerItemRequestC;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * All gesture callbacks except onDoubleTap forward to missionList before anything else, so the
 * list sees each event even when a button in the panel also reacts to it.
 */
public class MenuMission extends SubViewInterface {
    private Bitmap backgroundBitmap;// 背景图片
    private Bitmap ornamentBitmap;// 顶部花饰
    private SpriteItem[] missionButtons;// 按钮
    private SpriteItem tabLeft, tabMiddle, tabRight;// 详情页签
    SpriteItem modeButtonFirst, modeButtonSecond;// 模式选择
    private MListView2 missionList;// 任务列表
    SpriteItem teleportButton;// 传送按钮
	/**
	 * Set by refreshSelectedScene from the selected mission's state; onTap and onDraw only offer
	 * the teleport controls while it is non-null.
	 */
	public String sceneName; // 地图名称
	/**
	 * Cleared on every countMissions call and then set to the first listed entry, so it is null
	 * whenever the current mode and slot match no mission.
	 */
	public CharacterTemplate selectedMission; // 选择的任务

	/**
	 * Loaded once in onShow; onDraw picks progressInfo1, 2 or 3 by selectedMission.state 0, 1 or
	 * 2.
	 */
	private String progressTitle, progressInfo1, progressInfo2, progressInfo3,
	goLabel; // 任务进度文字

    public MenuMission() {
		// Maps a slot's display row to a category index: row i shows icon frame i but counts and
		// lists category slotIndexMap[i] + 1, so row 2 stands for category 5 and row 3 for
		// category 3.
		slotIndexMap = new int[]{0, 1, 4, 2, 3, 5};
    }

    @Override
    public void onShow() {

        // 背景
		backgroundBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionBackground, "SUBPAGE_IMG", true, getContext2());
        setInitialized(true);
       
		// The shift binds after the subtraction, so this centres the panel: a 700-pixel-wide
		// background gives (800 - 700) >> 1 = 50.
		setX(800 - backgroundBitmap.getWidth() >> 1);
		setY(480 - backgroundBitmap.getHeight() >> 1);
        setWidth(backgroundBitmap.getWidth());
        setHeight(backgroundBitmap.getHeight()); 

        // 顶部花饰
		ornamentBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionFontRw, "SUBPAGE_IMG", true, getContext2());
        
        // 任务类型
		slotIconSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionFontTz, "SUBPAGE_IMG", true, getContext2());
        frameWidth = slotIconSheet.getWidth();
        // The icon sheet stacks six equal frames vertically, one per slot row; a 240-pixel-tall
        // sheet gives 40-pixel frames.
        frameHeight = slotIconSheet.getHeight() / 6;
        
        // Six slot sprites, matching the six icon frames and the six entries of slotIndexMap and
        // slotCounts.
        missionButtons = new SpriteItem[6];
        modeButtonFirst = new SpriteItem();
		// Both mode buttons start with the same bitmap pair that onTap sets when switching to
		// mainTab 0, matching the mainTab = 0 assigned below.
		modeButtonFirst.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonRwa2, "SUBPAGE_IMG", true, getContext2()));
        modeButtonFirst.setBaseX(getPosX() + 26);
        modeButtonFirst.setBaseY(getPosY() + 85);
        modeButtonFirst.setAlign(32);
        
        modeButtonSecond = new SpriteItem();
		modeButtonSecond.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonKrw1, "SUBPAGE_IMG", true, getContext2()));
        // The offset uses this button's own width, so it sits flush beside the first only when
        // both bitmaps are equally wide.
        modeButtonSecond.setBaseX(getPosX() + 26 + modeButtonSecond.getBitmap().getWidth());
        modeButtonSecond.setBaseY(getPosY() + 85);
        modeButtonSecond.setAlign(32);
        
        teleportButton = new SpriteItem();
		teleportButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.teleportButtonFolder + UiResourceNames.teleportButtonImage, "SUBPAGE_IMG", true, getContext2()));
        teleportButton.setBaseX(getPosX() + 615);
        teleportButton.setBaseY(getPosY() + 400);
        teleportButton.setAlign(32);
        
        completeButton = new SpriteItem();

		completeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.completeButtonFolder + UiResourceNames.completeButtonImage, "SUBPAGE_IMG", true, getContext2()));
        completeButton.setBaseX(getPosX() + 468);
        completeButton.setBaseY(getPosY() + 410);
        completeButton.setAlign(32);
        
		normalSlotBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButton2, "SUBPAGE_IMG", true, getContext2());
		selectedSlotBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButton1, "SUBPAGE_IMG", true, getContext2());
        for (int i = 0; i < missionButtons.length; i++) {
            missionButtons[i] = new SpriteItem();
            // Row 0 starts highlighted because subTab starts at 0 and slotIndexMap[0] is 0.
            if (i == 0) missionButtons[i].setBitmap(selectedSlotBitmap);
            else missionButtons[i].setBitmap(normalSlotBitmap);
			missionButtons[i].setBaseX(getPosX() + 148);
			// Rows step by the slot bitmap height plus 14 pixels; onDraw uses the same step for
			// the icons, so both must change together.
			missionButtons[i].setBaseY(getPosY() + 107 + (normalSlotBitmap.getHeight() + 14) * i);
            missionButtons[i].setAlign(8); 
        }

		tabLeft = new SpriteItem();
		// The left tab starts with its selected bitmap because listFilter starts at 0, which shows
		// the objective lines.
		tabLeft.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonRmb2, "SUBPAGE_IMG", true, getContext2()));
		tabLeft.setBaseX(getPosX() + 417);
        tabLeft.setBaseY(getPosY() + 132);
        tabLeft.setAlign(32);

        tabMiddle = new SpriteItem();
		tabMiddle.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonRms1, "SUBPAGE_IMG", true, getContext2()));
		// The tabs sit side by side, each offset from the first by whole multiples of one tab
		// width.
		tabMiddle.setBaseX(getPosX() + 417 + tabMiddle.getBitmap().getWidth());
        tabMiddle.setBaseY(getPosY() + 132);
        tabMiddle.setAlign(32);

        tabRight = new SpriteItem();
		tabRight.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonRjl1, "SUBPAGE_IMG", true, getContext2()));
		tabRight.setBaseX(getPosX() + 417 + tabRight.getBitmap().getWidth() * 2);
        tabRight.setBaseY(getPosY() + 132);
        tabRight.setAlign(32);
        
		// The list's touch area in panel coordinates runs from x+148 to x+400 and from y+92 to
		// y+450.
		SyRectF interestZone = new SyRectF(getPosX() + 148, getPosY() + 92, getPosX() + 400, getPosY() + 450);
        missionList = new MListView2();
        missionList.setBounds(interestZone);
        missionList.setScrollX(getPosX() + 80);
        missionList.setScrollY(getPosY() + 96);
        missionList.onShow();
        
        // countMissions must run before refreshDetailText, since the text is wrapped from the
        // selectedMission that countMissions picks.
        mainTab = 0;
        countMissions(mainTab, 0);
        refreshDetailText();
        
		progressTitle = getContext2().getString(R.string.xxtx_menumission_progress);
		progressInfo1 = getContext2().getString(R.string.xxtx_menumission_progress_info1);
		progressInfo2 = getContext2().getString(R.string.xxtx_menumission_progress_info2);
		progressInfo3 = getContext2().getString(R.string.xxtx_menumission_progress_info3);
		goLabel = getContext2().getString(R.string.xxtx_menumission_go);
        
        // One rectangle is reused for every badge in onDraw, so none is allocated per frame.
        badgeRect = new SyRectF();
        // The base class gets the close-button images and their position, 746, 7.
        super.init(true, false, UiResourceNames.closeButtonFolder + UiResourceNames.closeButtonNormal, UiResourceNames.closeButtonFolder + UiResourceNames.closeButtonPressed, 746, 7);
    }

    /**
     * Normal and highlighted slot bitmaps; onTap swaps them so that one row is highlighted at a
     * time.
     */
    private Bitmap normalSlotBitmap, selectedSlotBitmap;

    int[] slotIndexMap;

    private SyRectF badgeRect;
    /**
     * Frame count for the badge hop in onUpdate; it runs from 1 to 60 and then restarts.
     */
    private int frameCounter;
    private int blinkOffset;

    /**
     * mainTab 0 lists missions in state 0 and mainTab 1 lists missions in state 1 or 2; subTab
     * holds a slotIndexMap value, which is the category minus one.
     */
    byte mainTab;
    byte subTab;

    /**
     * Chooses the wrapped text onDraw shows: 0 the objective, 1 the description, 2 the hint lines.
     */
    private byte listFilter;

	private Bitmap slotIconSheet;

	private int frameWidth;
	private int frameHeight;

    @Override
    public boolean onTouchDown(MotionEvent e) {
        missionList.onTouchDown(e);
        switch (mainTab) {
        case 0:
            switch (subTab) {
            }
            break;
        case 1:
            switch (subTab) {
            }
            break;
        }
        // Base-class press handling runs after the list, whatever the mode and slot are.
        super.onPress(e);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        missionList.onFling(e1, e2, velocityX, velocityY);
        switch (mainTab) {
        case 0:
            switch (subTab) {
            }
            break;
        case 1:
            switch (subTab) {
            }
            break;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        missionList.onScroll(e1, e2, distanceX, distanceY);
        switch (mainTab) {
        case 0:
            switch (subTab) {
            }
            break;
        case 1:
            switch (subTab) {
            }
            break;
        }
        return false;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        // The list gets the tap first, then one branch of the mode, tab or detail-button chain
        // runs, and finally the slot rows are tested independently of that chain.
        missionList.onTap(e);
        // The first mode button switches to mainTab 1 but keeps subTab, so the same category is
        // recounted in the other mode and the selection moves to its first mission.
        if (modeButtonFirst.onTap(e.getX(), e.getY())) {
			modeButtonFirst.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonRwa1, "SUBPAGE_IMG", true, getContext2()));
			modeButtonSecond.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonKrw2, "SUBPAGE_IMG", true, getContext2()));
            
            mainTab = 1;
            
            countMissions(mainTab, subTab);
            refreshDetailText();
		} else if (modeButtonSecond.onTap(e.getX(), e.getY())) {
			modeButtonFirst.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonRwa2, "SUBPAGE_IMG", true, getContext2()));
			modeButtonSecond.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonKrw1, "SUBPAGE_IMG", true, getContext2()));
            
            mainTab = 0;
            
            countMissions(mainTab, subTab);
            refreshDetailText();
        } else {// 任务介绍列表类型
            // Tabs are hit-tested with onPress; resetTabIcons first sets all three to their
            // unselected bitmaps, so only the tapped one ends up highlighted.
            if (tabLeft.onPress(e.getX(), e.getY())) {
                resetTabIcons();
				tabLeft.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonRmb2, "SUBPAGE_IMG", true, getContext2()));
                // Only the left tab rebuilds the list and text, which also moves selectedMission
                // back to the first entry; the other two tabs only change which lines onDraw
                // shows.
                listFilter = 0;
                countMissions(mainTab, subTab);
                refreshDetailText();
			} else if (tabMiddle.onPress(e.getX(), e.getY())) {
                resetTabIcons();
				tabMiddle.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonRms2, "SUBPAGE_IMG", true, getContext2()));
                listFilter = 1;
			} else if (tabRight.onPress(e.getX(), e.getY())) {
                resetTabIcons();
				tabRight.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonRjl2, "SUBPAGE_IMG", true, getContext2()));
                listFilter = 2;
			} else if (selectedMission != null && sceneName != null) {// 打开场景
				if (teleportButton.onHover(e.getX(), e.getY())) {// 点击传送
					// A player in a team (teamId not -1) whose teamRank is not 1 gets a toast, and
					// no request is sent.
					if (GameData.getInstance().getPlayer().teamId != -1 && 
                            GameData.getInstance().getPlayer().teamRank != 1) {// 不是队长
						Toast toast = Toast.makeText(getContext2(), R.string.xxtx_changescence_not_leader, Toast.LENGTH_SHORT);
                        toast.show();
                        return false;
                    }
                    // The target follows the mission state: 0 uses acceptSceneId, 1 uses
                    // progressSceneId, 2 uses commitSceneId, and any other state leaves 0.
                    int targetSceneId = 0;
                    switch (selectedMission.state) {
                    case 0:
                        targetSceneId = selectedMission.acceptSceneId;
                        break;
                    case 1:
                        targetSceneId = selectedMission.progressSceneId;
                        break;
                    case 2:
                        targetSceneId = selectedMission.commitSceneId;
                        break;
                    }
                    // If the player is already in the target scene, the panel closes and a toast
                    // is shown instead of sending a request.
                    if (targetSceneId == GameData.getInstance().getPlayer().sceneId) {
                        GameView.getInstance().closePage(this);
						Toast toast = Toast.makeText(getContext2(), R.string.xxtx_changescence_in_scene, Toast.LENGTH_SHORT);
                        toast.show();
                        return false;
                    }
					// Sends a scene-change request with code 628, the player id and the target
					// scene id.
					GameView.getInstance().sendRequest(new PlayerItemRequestC((short) 628, GameData.getInstance().getPlayer().playerId, targetSceneId));
				} else if (completeButton.onPress(e.getX(), e.getY())) {
					// 立即完成
					if (selectedMission.state == 1 && selectedMission.category == 3) {
						MiscUtil.logInfo(this.getClass(),">>>>>>>>>>>立即完成");
						// Instant completion applies only to a category 3 mission in state 1.
						// Below VIP level 3 a recharge dialog opens; otherwise a confirmation
						// dialog is shown.
						if (GameData.getInstance().getPlayer().vipLevel < 3) {
							MenuRechargeDialog dialog = new MenuRechargeDialog();
							dialog.wrapText(this.getContext2().getResources().getString(R.string.xxtx_menumission_loop1));
							GameView.getInstance().addPage(dialog);
							return false;
						}else {
							showMessageDialog(this.getContext2().getString(R.string.xxtx_menumission_loop));
						}
						
					}
				}
			}
        }
        
        // A tap on a slot row is handled even if the list or a button above also took it. All rows
        // return to the normal bitmap before the tapped one is highlighted; tapping row 2, for
        // example, sets subTab 4 and lists category 5.
        for (int i = 0; i < missionButtons.length; i++) {
            if (missionButtons[i].onTap(e.getX(), e.getY())) {
                for (int j = 0; j < missionButtons.length; j++) {
                    missionButtons[j].setBitmap(normalSlotBitmap);
                }
                missionButtons[i].setBitmap(selectedSlotBitmap);
                subTab = (byte) slotIndexMap[i];
                countMissions(mainTab, subTab);
                refreshDetailText();
            }
        }
        
        switch (mainTab) {
        case 0:
            switch (subTab) {
            }
            break;
        case 1:
            switch (subTab) {
            }
            break;
        }
        
        // The base class sees every tap last, after all panel handling.
        super.onOutsideTouch(e, this);
        return false;
    }

	/**
	 * The dialog's callback receives this panel, so its result is routed back here.
	 */
	private void showMessageDialog(String msg) {
		GameDialog dialog =	new GameDialog(1, 2);
		dialog.setMessage(msg);
		dialog.setResultListener(new MenuMissionCallback(this));
		GameView.getInstance().addPage(dialog);
	}

    @Override
    public boolean onTouchUp(MotionEvent e) {
        missionList.onShowPress(e);
        switch (mainTab) {
        case 0:
            switch (subTab) {
            }
            break;
        case 1:
            switch (subTab) {
            }
            break;
        }
        // Release reaches the base class, with this panel passed in, after the list has seen it.
        super.onRelease(e, this);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        missionList.onLongPress(e);
        switch (mainTab) {
        case 0:
            switch (subTab) {
            }
            break;
        case 1:
            switch (subTab) {
            }
            break;
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {
        missionList.onShowPress(e);
        switch (mainTab) {
        case 0:
            switch (subTab) {
            }
            break;
        case 1:
            switch (subTab) {
            }
            break;
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public void onUpdate() {
        missionList.onUpdate();
        switch (mainTab) {
        case 0:
            switch (subTab) {
            }
            break;
        case 1:
            switch (subTab) {
            }
            break;
        }

        // 任务数目角标的跳动
        frameCounter++;
        // Trace: updates 1 to 49 give offset 0, update 50 gives 5, updates 51 to 59 give 0, and
        // update 60 gives 5 and resets the counter, so the badges hop up 5 pixels for one frame
        // twice in every 60 updates.
        if (frameCounter % 50 == 0 || frameCounter % 60 == 0) {
            blinkOffset = 5;
            if (frameCounter == 60) frameCounter = 0;
        } else {
            blinkOffset = 0;
        }
    }

    @Override
	public void onDraw(Canvas canvas) {
        // Drawing order sets the layering: background, the top ornament centred horizontally, the
        // detail frame, slot rows with icons and badges, buttons and tabs, the list, the detail
        // text, and the base class last.
        BitmapDrawer.drawAligned(canvas, paint, backgroundBitmap, getPosX(), getPosY(), 20);
        BitmapDrawer.drawAligned(canvas, paint, ornamentBitmap, getPosX() + (backgroundBitmap.getWidth() >> 1), getPosY() + 7, 17);
        
        // Two filled rectangles form a frame: the darker outer one and a lighter inner one inset
        // by 2 pixels on every side, both keeping paint's current alpha.
        paint.setARGB(paint.getAlpha(), 202, 172, 130);
        canvas.drawRect(getPosX() + 417, getPosY() + 132, getPosX() + 766, getPosY() + 435, paint);
        
        paint.setARGB(paint.getAlpha(), 224, 201, 161);
        canvas.drawRect(getPosX() + 419, getPosY() + 134, getPosX() + 764, getPosY() + 433, paint);
        
        // 任务类型 
        for (int i = 0; i < missionButtons.length; i++) {
            missionButtons[i].draw(canvas, paint);
			
			// draw mission icon
			
			BitmapDrawer.drawClipped(
					canvas, 
					paint, 
					slotIconSheet, 
					getPosX() + 110, 
					getPosY() + 112 + (normalSlotBitmap.getHeight() + 14 ) * i,
					0, 
					i * frameHeight,
					frameWidth,
					frameHeight,
                    24);
			
            // No badge is drawn before countMissions has first run, or for a category with no
            // missions; counts are looked up through slotIndexMap, as in tap handling.
            if (slotCounts == null) continue;
            if (slotCounts[slotIndexMap[i]] == 0) continue;// 没有任务
            // 任务数目
            int x = missionButtons[i].getBaseX() - 15;
            int y = missionButtons[i].getBaseY() - blinkOffset;
            int count = slotCounts[slotIndexMap[i]];
            int w = 25;
            if (count > 99) {
                w = 45;
            } else if (count > 9) {
                w = 35;
            }
            badgeRect.set(x, y, x + w, y + 25);
            // A filled red oval gets a 2-pixel white outline; the style is then set back to FILL
            // because paint is shared with the frame rectangles and the rest of the drawing.
            paint.setColor(-65536);
            paint.setAntiAlias(true);
            canvas.drawOval(badgeRect.getRect(), paint);
            paint.setColor(-1);
            paint.setStrokeWidth(2f);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawOval(badgeRect.getRect(), paint);
            paint.setStyle(Paint.Style.FILL);
			TextRenderer.drawGravityText(paint, canvas, "" + count, x + (w >> 1), y + 12, Typeface.DEFAULT, 18, -1, 3);
        }
        
        modeButtonSecond.draw(canvas, paint);
        modeButtonFirst.draw(canvas, paint);
        tabLeft.draw(canvas, paint);
        tabMiddle.draw(canvas, paint);
        tabRight.draw(canvas, paint);
        missionList.onDraw(canvas);
        
        if (selectedMission != null) TextRenderer.drawGravityText(paint, canvas, selectedMission.name, getPosX() + 595, getPosY() + 140, Typeface.DEFAULT, 16, 0, 17);
        
        // visibleLines is reassigned every frame, so a tab change or a refreshDetailText call
        // shows on the next draw.
        switch (listFilter) {
        case 0:
            visibleLines = objectiveLines;
            break;
        case 1:
            visibleLines = descriptionLines;
            break;
        case 2:
            visibleLines = hintLines;
            break;
        }
        if (visibleLines != null) {
            // Lines start 180 pixels below the panel top, 25 pixels apart.
            for (int i = 0, j = visibleLines.length; i < j; i++) {
                TextRenderer.drawGravityText(paint, canvas, visibleLines[i], getPosX() + 430, getPosY() + 180 + i * 25, Typeface.DEFAULT, 16, 0, 20);
            }
        }
        
        if (selectedMission != null) {
            String progress = null;
            // Uses the same state mapping as the teleport target: states 0, 1 and 2 pick
            // progressInfo1, 2 and 3.
            switch (selectedMission.state) {
            case 0:
                progress = progressInfo1;
                break;
            case 1:
                progress = progressInfo2;
                break;
            case 2:
                progress = progressInfo3;
                break;
            }
			TextRenderer.drawGravityText(paint, canvas, progressTitle + " " + progress, getPosX() + 430, getPosY() + 300, Typeface.DEFAULT, 16, 0, 36);
            // Shown as progress / requiredCount, for example 3 / 10, and only when requiredCount
            // is non-zero.
            if (selectedMission != null && selectedMission.requiredCount != 0) {
				TextRenderer.drawGravityText(paint, canvas, selectedMission.progress + " / " + selectedMission.requiredCount, getPosX() + 650, getPosY() + 300, Typeface.DEFAULT, 16, 0, 36);
                
            }
            // The go label, scene name and teleport button need sceneName; instant-complete also
            // needs state 1 and category 3, matching onTap.
            if (sceneName != null) {
				TextRenderer.drawGravityText(paint, canvas, goLabel, getPosX() + 430, getPosY() + 340, Typeface.DEFAULT, 16, 0, 36);
				TextRenderer.drawGravityText(paint, canvas, sceneName, getPosX() + 470, getPosY() + 340, null, 18, -13421620, 36);
                teleportButton.draw(canvas, paint);
				// 进行中的第三类任务提供立即完成
                if (selectedMission != null && selectedMission.state == 1 && selectedMission.category == 3) {
                    completeButton.draw(canvas, paint);
                }
            }
        }

        switch (mainTab) {
        case 0:
            switch (subTab) {
            }
            break;
        case 1:
            switch (subTab) {
            }
            break;
        }
        // Base-class drawing comes last so it lies on top of the panel content.
        super.draw(canvas, paint);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Puts all three detail tabs back to their unselected bitmaps; callers then set the chosen
     * one.
     */
    public void resetTabIcons() {
		tabLeft.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonRmb1, "SUBPAGE_IMG", true, getContext2()));
		tabMiddle.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonRms1, "SUBPAGE_IMG", true, getContext2()));
		tabRight.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonRjl1, "SUBPAGE_IMG", true, getContext2()));
    }
    
    /**
     * subTab arrives as a slotIndexMap value and becomes the 1-based category compared with
     * t.category. slotCounts is indexed by category - 1, so categories must be 1 to 6. Every call
     * clears selectedMission and ends by selecting the first listed mission, if any, and resolving
     * its scene.
     */
    public void countMissions(int mainTab, int subTab) {
        
        subTab = subTab + 1;
        
        // A fresh array each call, so the badges reflect only the latest mode.
        slotCounts = new int[6];
        Vector v = GameData.getInstance().getMissionList();
        int size = v.size();
        MiscUtil.logInfo(this.getClass(),"missionlist " + size);
        // The list's onDestroy runs and selectedMission is cleared before any item is added, so a
        // mode and slot with no match leave nothing selected.
        missionList.onDestroy();
        selectedMission = null;

        // The current mission is handled before the loop with the same state rules; it sets its
        // category count to 1 instead of incrementing.
        if (GameData.getInstance().getCurrentMission() != null) {
            CharacterTemplate t = GameData.getInstance().getCurrentMission();
            if (mainTab == 1) {
                if ((t.state == 1 || t.state == 2)) {
                    slotCounts[t.category - 1] = 1;
                    if (t.category == subTab) {
                        MenuMissionItem item = new MenuMissionItem(getContext2());
                        item.data = t;
                        item.menu = this;
                        missionList.addItem(item);
                    }
                }
            } else {
                if (t.state == 0) {
                    slotCounts[t.category - 1] = 1;
                    if (t.category == subTab) {
                        MenuMissionItem item = new MenuMissionItem(getContext2());
                        item.data = t;
                        item.menu = this;
                        missionList.addItem(item);
                    }
                }
            }
        }
        
		// Whether preTaskId counts from 0 or 1 is read from the first mission; the list must not
		// be empty here, because Vector.firstElement throws on an empty vector.
		boolean zeroIndexed = ((CharacterTemplate) GameData.getInstance().getMissionList().firstElement()).zeroBased;
        
        // 遍历所有任务，统计数目
        for (int i = 0; i < size; i++) {
            CharacterTemplate t = (CharacterTemplate) v.get(i);
            MiscUtil.logInfo(this.getClass(),"mission " + i + " " + t.state + "  " + t.name + "  " + t.acceptSceneId + "  " + t.serial);
            // A mission is skipped if its level is above the player's, its state is 3, it is
            // hidden, or its prerequisite's state is not 3. The prerequisite is found by position:
            // with zeroBased false, preTaskId 5 reads index 4, and preTaskId 0 means no
            // prerequisite.
            if (t.level > GameData.getInstance().getPlayer().level
                    || t.state == 3
                    || t.hidden
                    || (t.preTaskId != 0 && ((CharacterTemplate) GameData.getInstance().getMissionList().get(t.preTaskId
                            - (zeroIndexed ? 0 : 1))).state != 3)) {
                continue;
            }
            // Each remaining mission in the mode's states raises its category count, but only the
            // chosen category is listed. In mode 0, a state-0 mission of category 5 raises
            // slotCounts[4] and is listed only when subTab was 4.
            if (mainTab == 1) {
                if ((t.state == 1 || t.state == 2)) {
                    slotCounts[t.category - 1]++;
                    if (t.category == subTab) {
                        MenuMissionItem item = new MenuMissionItem(getContext2());
                        item.data = t;
                        item.menu = this;
                        missionList.addItem(item);
                    }
                }
            } else {
                if (t.state == 0) {
                    slotCounts[t.category - 1]++;
                    if (t.category == subTab) {
                        MenuMissionItem item = new MenuMissionItem(getContext2());
                        item.data = t;
                        item.menu = this;
                        missionList.addItem(item);
                    }
                }
            }
        }
        
        // The first item is marked hovered and becomes selectedMission, and its scene name is
        // resolved; the caller still has to call refreshDetailText.
        if (missionList.items.size() > 0) {
            ((MenuMissionItem) missionList.items.get(0)).hovered = true;
            selectedMission = ((MenuMissionItem) missionList.items.get(0)).data;
            refreshSelectedScene();
        }
    }

	/**
	 * Missions per category, indexed by category - 1; null until countMissions first runs.
	 */
	private int[] slotCounts;

	/**
	 * Wrapped detail text for the selected mission, rebuilt by refreshDetailText; visibleLines
	 * points at one of these three arrays.
	 */
	private String[] descriptionLines;

	private String[] objectiveLines;

	private String[] hintLines;

	private String[] visibleLines;

	private SpriteItem completeButton;

    /**
     * Wraps the description, objective and reward text to 335 pixels at size 16. With no selection
     * all three stay null and onDraw prints no detail lines. The hint block falls back to
     * EffectText.describeGain when rewardText is null.
     */
    public void refreshDetailText() {
        descriptionLines = null;
        objectiveLines = null;
        hintLines = null;
        if (selectedMission != null) {
			descriptionLines = TextRenderer.wrapText(paint, selectedMission.description, 335, 16);
			objectiveLines = TextRenderer.wrapText(paint, selectedMission.objective, 335, 16);
            if (selectedMission.rewardText != null) hintLines = TextRenderer.wrapText(paint, selectedMission.rewardText, 335, 16);
			else hintLines = TextRenderer.wrapText(paint, EffectText.describeGain(selectedMission), 335, 16);
        }
    }

    /**
     * Any scene id equal to 26 is overwritten on the mission object itself with the player's
     * homeSceneNumber - 1, so later reads, including the teleport target, see the new id.
     * sceneName then comes from the map sprite of the scene that matches the state; for any other
     * state it keeps its previous value.
     */
    public void refreshSelectedScene() {
		if (selectedMission != null && 
				selectedMission.acceptSceneId == 26) {
			selectedMission.acceptSceneId = GameData.getInstance().getPlayer().homeSceneNumber - 1;
		}
        if (selectedMission != null && 
                selectedMission.progressSceneId == 26) {
            selectedMission.progressSceneId = GameData.getInstance().getPlayer().homeSceneNumber - 1;
        }
        if (selectedMission != null && 
                selectedMission.commitSceneId == 26) {
            selectedMission.commitSceneId = GameData.getInstance().getPlayer().homeSceneNumber - 1;
        }
        if (selectedMission != null) {
            switch (selectedMission.state) {
            case 0:
                sceneName = GameData.getInstance().loadMapSprite(selectedMission.acceptSceneId).sceneName;
                break;
            case 1:
                sceneName = GameData.getInstance().loadMapSprite(selectedMission.progressSceneId).sceneName;
                break;
            case 2:
                sceneName = GameData.getInstance().loadMapSprite(selectedMission.commitSceneId).sceneName;
                break;
            }
        }
    }
}
