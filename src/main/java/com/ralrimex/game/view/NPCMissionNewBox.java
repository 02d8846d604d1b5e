/*
 * Shows an NPC's dialog box: a portrait, the NPC's name and description, and a scrolling list of
 * rows that either trigger a game function or open one of the NPC's missions. onShow loads the
 * bitmaps, builds the rows in `items` and creates the scroller and clip window, so it must run
 * before onDraw or any touch handler touches those fields. onDraw places each row button 50 px
 * apart, shifted by the scroller offset, and onTouchUp hit-tests those same positions. In
 * onTouchUp, negative action ids open menus or send requests, and positive ids are matched against
 * `missions` to open a status page. `npc.functionType` is negated in onShow and negated back in
 * onDestroy. While `restricted` is set, the base press, release and outside-touch handling is
 * skipped.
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
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.ItemInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ConditionalIndexRequest;
import com.ralrimex.net.HeartbeatRequest2;
import com.ralrimex.net.IntPairSmallRequest;
import com.ralrimex.net.LogoutRequest2;
import com.ralrimex.net.PingRequest;
import com.ralrimex.net.PingRequest2;
import com.ralrimex.net.SlotIndexRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class NPCMissionNewBox extends SubViewInterface {
    /**
     * Arrow bitmap drawn beside the hint text, and only while restricted is true.
     */
    private Bitmap stateBitmap;
    /**
     * Direction of the blink animation: false makes onDraw grow blinkOffset, true makes it shrink;
     * onDraw flips it at the 0 and 8 bounds.
     */
    boolean animDecreasing;
    /**
     * Horizontal pixel shift added to the arrow and the hint while restricted; it moves by 2 on
     * every fifth frame, so it runs 0, 2, 4, 6, 8 and back down.
     */
    int blinkOffset = 0;
    private Bitmap background;
    /**
     * Hint text laid out once in onShow at 90 px wide and size 16, drawn next to the blinking
     * arrow.
     */
    private GridData hintText;
    private Bitmap npcImg2;
    /**
     * Mission templates from the constructor; every element is cast to CharacterTemplate, both
     * when rows are built and when a tapped row's id is looked up again.
     */
    public Vector missions;
    private ItemInfo npc;
    private ScrollController scroller;
    private String[] contents;
    /**
     * Fling speed handed to the scroller in onShow.
     */
    private int scrollSpeed = 30;
    /**
     * Visible window of the row list, 290 by 163 px relative to the box origin; onDraw clips rows
     * to it, and a row tap only counts inside it.
     */
    private SyRectF clipRect;
    /**
     * NPCMissionNewPage rows in display order: the function row first, if there is one, then one
     * row per mission, so a row's index times 50 gives its vertical offset.
     */
    public Vector items;
    private String npcName;
    private Bitmap progressIcon;
    private Bitmap pendingIcon;
    /**
     * Set in onShow while the guide index is at most 37 and there is at least one row; it also
     * turns on the blinking arrow and hint.
     */
    private boolean restricted = false;
    /**
     * Shares the position x+180, y+380 with completeAllButton; it is drawn and tested only when
     * the NPC id is 38, and completeAllButton only when it is 35, so at most one is live.
     */
    private SpriteItem loopCompleteButton;
    private SpriteItem completeAllButton;
    private Bitmap infoIcon;
    private Bitmap shopIcon;

    @Override
    public void onShow() {
        // Only a GameMenu page is hidden; any other kind of menu page is left as it is.
        if (GameView.getInstance().getMenuPage() != null && GameView.getInstance().getMenuPage() instanceof GameMenu) {
            ((GameMenu) GameView.getInstance().getMenuPage()).hide();
        }
        background = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImageDir + UiResourceNames.npcBoxBackground,
                "SUBPAGE_IMG", true, getContext2());
        // Portrait path comes from the NPC's portraitId; appending the empty string turns the id
        // into text.
        npcImg2 = BitmapDrawer.getCachedBitmap(UiResourceNames.npcPortraitDir + this.npc.portraitId + "", "SUBPAGE_IMG", true, this.getContext2());
        stateBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImageDir + UiResourceNames.guideArrow,
                "STATE_IMG", true, GameView.getInstance().getContext());
        hintText = TextRenderer.layoutRichText(this.paint, "点击任务名触发任务", 90, 16);
        progressIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImageDir + UiResourceNames.missionFinishIcon + "", "SUBPAGE_IMG", true,
                                                    this.getContext2());
        pendingIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImageDir + UiResourceNames.missionAcceptIcon + "", "SUBPAGE_IMG", true,
                                                   this.getContext2());
        infoIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImageDir + UiResourceNames.functionInfoIcon + "", "SUBPAGE_IMG", true,
                                                this.getContext2());
        shopIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.shopImageDir + UiResourceNames.mysteryShopIcon + "", "SUBPAGE_IMG", true,
                                                this.getContext2());
        setInitialized(true);
        // Centres the box on an 800 by 480 layout; the shift halves the spare space, e.g. a 360 px
        // wide background gives x = (800 - 360) >> 1 = 220.
        setX((800 - background.getWidth()) >> 1);
        setY((480 - background.getHeight()) >> 1);
        loopCompleteButton = new SpriteItem();
        loopCompleteButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.buttonImageDir + UiResourceNames.loopCompleteButton + "", "SUBPAGE_IMG", true,
                                                                  getContext2()));
        // Button positions are relative to the box origin, so they are set only after setX and
        // setY above.
        loopCompleteButton.setBaseX(getX() + 180);
        loopCompleteButton.setBaseY(getY() + 380);
        loopCompleteButton.setAlign(1);

        completeAllButton = new SpriteItem();
        completeAllButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.buttonImageDir + UiResourceNames.completeAllButton + "", "SUBPAGE_IMG", true,
                                                                 getContext2()));
        completeAllButton.setBaseX(getX() + 180);
        completeAllButton.setBaseY(getY() + 380);
        completeAllButton.setAlign(1);

        this.npcName = this.npc.name;
        MiscUtil.logInfo(this.getClass(), ">>>>>>npc.name " + this.npc.name);
        this.contents = TextRenderer.wrapText(this.paint, "  " + this.npc.desc, 332, 16);
        items = new Vector();
        // A positive function type is negated here and onDestroy negates it back; a type that is
        // zero or negative on entry builds no function row.
        if (npc.functionType > 0) {
            npc.functionType = -npc.functionType;
            String functionTitle = null;
            // Codes not listed here, such as -13, leave functionTitle null, so no function row is
            // added.
            switch (this.npc.functionType) {
                case -1:
                    // Case -1 gets a title only when the player's menpai equals the NPC's
                    // factionId; otherwise no row appears.
                    if (GameData.getInstance().getPlayer().menpai == npc.factionId) {
                        functionTitle = this.getContext2().getString(R.string.xxtx_npc_function1);
                    }
                    break;
                case -2:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function2);
                    break;
                case -3:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function3);
                    break;
                case -4:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function4);
                    break;
                case -5:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function5);
                    break;
                case -6:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function6);
                    break;
                case -7:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function7);
                    break;
                case -8:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function8);
                    break;
                case -9:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function9);
                    break;
                case -10:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function10);
                    break;
                case -11:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function11);
                    break;
                case -12:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function12);
                    break;
                case -14:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function14);
                    break;
                case -15:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function15);
                    break;
                case -16:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function16);
                    break;
                case -17:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function17);
                    break;
                case -18:
                    functionTitle = this.getContext2().getString(R.string.xxtx_npc_function18);
                    break;
            }
            if (functionTitle != null) {
                NPCMissionNewPage ct = new NPCMissionNewPage(this, functionTitle);
                ct.actionId = npc.functionType;
                items.add(ct);
                // Types -14 to -18 are the only rows that get the function-info string through
                // setPage; onDraw draws an icon on rows whose info is set.
                if (npc.functionType == -14 || npc.functionType == -15 || npc.functionType == -16 || npc.functionType == -17 || npc.functionType == -18) {
                    ct.setPage(this.getContext2().getString(R.string.xxtx_npc_function_info), 0);
                }
            }
        }
        // Each mission row takes the template's name, description and state, and its id as
        // actionId; onDraw and onTouchUp treat positive actionIds as missions and negative ones as
        // functions.
        if (missions != null && missions.size() > 0) {
            for (int i = 0; i < missions.size(); i++) {
                String s = ((CharacterTemplate) missions.get(i)).name;
                NPCMissionNewPage ct = new NPCMissionNewPage(this, s);
                ct.description = ((CharacterTemplate) missions.get(i)).description;
                ct.setPage(null, ((CharacterTemplate) missions.get(i)).state);
                ct.actionId = ((CharacterTemplate) missions.get(i)).id;
                items.add(ct);
            }
        }
        clipRect = new SyRectF(getX() + 35, getY() + 195, getX() + 325, getY() + 358);
        scroller = new ScrollController();
        scroller.setFlingSpeed(scrollSpeed);
        scroller.setContentArea(clipRect);
        // Three rows fit in the window, so the scroll range is the overflow times the row height:
        // 5 rows give (5 - 3) * 50 = 100 px, and 3 or fewer rows give 0.
        if (items.size() > 3) {
            scroller.setMoveRange((items.size() - 3) * 50);
        }
        else {
            scroller.setMoveRange(0);
        }
        // Early in the guide, with something to tap, the box can't be dismissed through the base
        // close handling.
        if (GameData.getInstance().guideIndex <= 37 && items.size() > 0) {
            restricted = true;
        }
        // Base setup for the close button with its normal and pressed images at 319, 7, done after
        // all rows and layout exist.
        super.init(
                true,
                false,
                UiResourceNames.closeButtonDir + UiResourceNames.closeButtonNormal + "",
                UiResourceNames.closeButtonDir + UiResourceNames.closeButtonPressed + "",
                319,
                7);

    }

    @Override
    public void onUpdate() {
        // Null check needed because the scroller is created only in onShow.
        if (scroller != null) {
            scroller.updateOffset();
        }
    }

    @Override
    public void onDestroy() {
        // Restores the sign that onShow flipped; the value is negated every time, whatever its
        // sign.
        npc.functionType = -npc.functionType;
    }
    @Override
    public boolean onTouchDown(MotionEvent event) {
        // While restricted, the base press handling is skipped.
        if(!restricted){
            super.onPress(event);
        }
        return false;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Fling and scroll events go to the scroller only; returning false leaves them unconsumed.
        if (scroller != null) {
            scroller.onFling(e1, e2, distanceX, distanceY);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (scroller != null) {
            scroller.onScroll(e1, e2, velocityX, velocityY);
        }
        return false;
    }

    /**
     * Only stores the NPC and its mission templates; loading, row building and layout wait for
     * onShow.
     */
    public NPCMissionNewBox(ItemInfo npc, Vector vets) {
        super();
        missions = vets;
        this.npc = npc;
    }

    /**
     * Opens a GameDialog showing the message, with an NPCMissionNewBoxListener built on this box
     * as its result listener.
     */
    private void showDialog(String message) {
        GameDialog dialog = new GameDialog(5, 0);
        dialog.setMessage(message);
        dialog.setResultListener(new NPCMissionNewBoxListener(this));
        GameView.getInstance().addPage(dialog);
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {

        if (scroller != null) {
            // The scroller is given the release event as its touch-down before any button or row
            // is tested.
            scroller.onTouchDown(event);
        }
        // For NPC id 35 the complete-all button sends a request with code 1794; handling then goes
        // on to the row test below.
        if (npc.id == 35 && completeAllButton.onTap(event.getX(), event.getY())) {
            MiscUtil.logInfo(this.getClass(), "全部完成");
            GameView.getInstance().sendRequest(new HeartbeatRequest2((short) 1794));
        }else  if (npc.id == 38 && loopCompleteButton.onTap(event.getX(), event.getY())) {
            MiscUtil.logInfo(this.getClass(), "全部完成");
            // Below VIP level 3, the recharge dialog opens and the method returns at once,
            // skipping the row test and the base release.
            if(GameData.getInstance().getPlayer().vipLevel<3){

                MenuRechargeDialog dialog = new MenuRechargeDialog();
                dialog.wrapText(getContext2().getResources().getString(R.string.xxtx_menumission_loop2));
                GameView.getInstance().addPage(dialog);
                return false;
            }else{
                GameView.getInstance().sendRequest(new PingRequest2((short) 1552));
            }
        }

        // Every listed row is hit-tested.
        int size = items.size();
        for (int j = 0; j < size; j++) {
            NPCMissionNewPage mission = (NPCMissionNewPage) items.get(j);
            // The point must also lie inside clipRect, so a row scrolled out of the window can't
            // be tapped even though its button is still placed there.
            if (clipRect.getRect().contains((int) event.getX(), (int) event.getY())
                    && mission.button.onTap(event.getX(), event.getY())) {
                // Function rows dispatch on their negative code; most branches open a page and
                // close this box, while a level or guide gate shows a toast and breaks, leaving
                // the box open.
                switch (mission.actionId) {
                    // Needs level 20; on success it sends code 1792, closes the box and continues
                    // into case 1, which only logs.
                    case -18:
                        if (GameData.getInstance().getPlayer().level < 20) {
                            Toast.makeText(getContext2(), R.string.xxtx_keju_info, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        GameView.getInstance().sendRequest(new PingRequest((short) 1792));
                        GameView.getInstance().closePage(this);
                        // falls through
                    case 1:
                        MiscUtil.logInfo(this.getClass(), ">>>>>>>>>mission.renwuID1 ");
                        break;
                    case -17:
                        // Entry needs a positive gangFightTimes; otherwise a toast is shown and
                        // the box stays open.
                        if (GameData.getInstance().getPlayer().gangFightTimes <= 0) {
                            Toast.makeText(getContext2(), R.string.xxtx_gangfight_enter, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        GameView.getInstance().sendRequest(new LogoutRequest2((short) 1680));
                        GameView.getInstance().closePage(this);
                        break;
                    case -16:
                        if (GameData.getInstance().getPlayer().level < 30) {
                            Toast.makeText(getContext2(), R.string.xxtx_boss_info, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        GameView.getInstance().addPage(new MenuBoss());
                        GameView.getInstance().closePage(this);
                        break;
                    case -15:
                        if (GameData.getInstance().getPlayer().level < 20) {
                            Toast.makeText(getContext2(), R.string.xxtx_shopmystery_info, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        GameView.getInstance().addPage(new MenuShopMystery());
                        GameView.getInstance().closePage(this);
                        break;
                    case -14:
                        GameView.getInstance().sendRequest(new IntPairSmallRequest((short) 1876, 144, 0));
                        GameView.getInstance().closePage(this);
                        break;
                    case -1:
                        // Below guide index 47 the toast is shown and true is returned at once,
                        // unlike every other branch.
                        if (GameData.getInstance().guideIndex < 47) {
                            Toast.makeText(getContext2(), "接受\"学武铸根基\"任务开启", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        MiscUtil.logInfo(this.getClass(), "remove22");
                        GameView.getInstance().closePage(this);
                        GameView.getInstance().addPage(new MenuSkillNew());
                        break;
                    case 2:
                        MiscUtil.logInfo(this.getClass(), ">>>>>>>>>mission.renwuID2 ");
                        break;
                    case -2:
                        // This row acts on the current mission, not on a row's mission: state 0
                        // opens status mode 0, state 2 opens mode 1, and any other state does
                        // nothing.
                        if (GameData.getInstance().getCurrentMission() != null) {
                            CharacterTemplate mission2 = GameData.getInstance().getCurrentMission();
                            if (mission2.state == 0) {
                                MiscUtil.logInfo(this.getClass(), ">>>>>>>>>mission.renwuID " + mission2.id);

                                MenuMissionStatusN ms = new MenuMissionStatusN((byte) 0, mission2, npc);
                                GameView.getInstance().addPage(ms);
                                GameView.getInstance().closePage(this);
                            }
                            else if (mission2.state == 2) {
                                MiscUtil.logInfo(this.getClass(), ">>>>>>>>>mission.renwuID3 " + mission2.id);
                                MenuMissionStatusN ms = new MenuMissionStatusN((byte) 1, mission2, npc);
                                GameView.getInstance().addPage(ms);
                                GameView.getInstance().closePage(this);
                            }
                        }
                        else {
                            // Without a current mission, one of two toasts is shown, chosen by
                            // whether the player is below level 20.
                            if (GameData.getInstance().getPlayer().level < 20) {
                                Toast.makeText(getContext2(), R.string.xxtx_loopmission_info1, Toast.LENGTH_SHORT).show();
                                break;
                            }
                            Toast.makeText(getContext2(), R.string.xxtx_loopmission_info, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case -5:
                        // Past guide index 170, a player with an active convoyId gets a dialog
                        // instead of the convoy menu; either way the box closes once the gate is
                        // passed.
                        if (GameData.getInstance().guideIndex >= 170) {


                            if (GameData.getInstance().getPlayer().convoyId > 0L) {
                                showDialog(getContext2().getResources().getString(R.string.xxtx_convoy29));
                            }
                            else {
                                GameView.getInstance().addPage(new MenuConvoyNew());
                            }
                            GameView.getInstance().closePage(this);
                        }
                        else {
                            Toast.makeText(getContext2(), R.string.xxtx_limit_info, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case -4:
                        if (GameData.getInstance().getPlayer().level >= 20) {
                            MenuCommerce commerce = new MenuCommerce();
                            GameView.getInstance().addPage(commerce);
                            GameView.getInstance().closePage(this);
                        }
                        else {
                            Toast.makeText(getContext2(), R.string.xxtx_npc_info1, Toast.LENGTH_SHORT).show();
                            break;

                        }
                        break;
                    case -3:
                        if (GameData.getInstance().getPlayer().level < 15) {
                            Toast.makeText(getContext2(), R.string.xxtx_npc_info2, Toast.LENGTH_SHORT).show();
                            break;
                        }

                        // Storage and package open together: storage on slide side 1, the package
                        // on side 2 in view mode 4, with storage.parentView pointing at the
                        // package; both are added before this box closes.
                        MenuStorage storage = new MenuStorage();
                        storage.setInitialized(true);
                        storage.slideSide = 1;
                        GameView.getInstance().addPage(storage);
                        MenuPackage pack = new MenuPackage();
                        pack.setInitialized(true);
                        pack.viewMode = 4;
                        pack.slideSide = 2;
                        GameView.getInstance().addPage(pack);
                        storage.parentView = pack;
                        GameView.getInstance().closePage(this);
                        break;
                    case -6:
                        if (GameData.getInstance().guideIndex >= 120) {
                            // A request carrying the player's menpai goes out before the equipment
                            // page opens.
                            GameView.getInstance().sendRequest(new SlotIndexRequest((short) 1864, GameData.getInstance().getPlayer().menpai));
                            MenuEquipOperation equipOperation = new MenuEquipOperation();
                            GameView.getInstance().addPage(equipOperation);
                            GameView.getInstance().closePage(this);
                        }
                        else {
                            Toast.makeText(getContext2(), R.string.xxtx_limit_info, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case -12:
                        // With full hp and mp, only a toast is shown instead of the renew page;
                        // the box closes in both cases.
                        if (GameData.getInstance().getPlayer().hp == GameData.getInstance().getPlayer().maxHp &&
                            GameData.getInstance().getPlayer().mp == GameData.getInstance().getPlayer().maxMp) {
                            Toast.makeText(getContext2(), R.string.xxtx_menu_renew_hp, 3).show();
                        }
                        else {
                            GameView.getInstance().addPage(new MenuRenewHp());
                        }
                        GameView.getInstance().closePage(this);
                        break;
                    case -11:
                        GameView.getInstance().addPage(new MenuFlowerList());
                        GameView.getInstance().closePage(this);
                        break;
                    case -9:
                        GameView.getInstance().addPage(new MenuRanking());
                        GameView.getInstance().closePage(this);
                        break;
                    case -8:
                        GameView.getInstance().addPage(new MenuGangList());
                        GameView.getInstance().closePage(this);
                        break;
                    case -7:

                        GameView.getInstance().addPage(new MenuShopBuy());
                        GameView.getInstance().closePage(this);
                        break;
                }
                // A positive actionId is looked up by linear search in missions, and the first
                // template with that id decides the outcome.
                if (mission.actionId > 0) {
                    for (int i = 0; i < missions.size(); i++) {
                        CharacterTemplate mission2 = (CharacterTemplate) missions.get(i);
                        if (mission2.id == mission.actionId) {
                            if (mission2.state == 0) {
                                MiscUtil.logInfo(this.getClass(), ">>>>>>>>>mission.renwuID " + mission2.id);
                                // A state-0 mission with requirementType 0 whose progress equals
                                // requiredCount opens status mode 1, e.g. progress 5 of 5; any
                                // other state-0 mission opens mode 0.
                                if (mission2.requirementType == 0 && mission2.progress == mission2.requiredCount) {
                                    MenuMissionStatusN ms = new MenuMissionStatusN((byte) 1, mission2, npc);
                                    GameView.getInstance().addPage(ms);
                                    GameView.getInstance().closePage(this);
                                }
                                else {
                                    MenuMissionStatusN ms = new MenuMissionStatusN((byte) 0, mission2, npc);
                                    GameView.getInstance().addPage(ms);
                                    GameView.getInstance().closePage(this);
                                }
                                break;
                            }
                            else if (mission2.state == 2) {
                                MiscUtil.logInfo(this.getClass(), ">>>>>>>>>mission.renwuID3 " + mission2.id);
                                MenuMissionStatusN ms = new MenuMissionStatusN((byte) 1, mission2, npc);
                                GameView.getInstance().addPage(ms);
                                GameView.getInstance().closePage(this);
                            }
                            else if (mission2.state == 1) {
                                Toast.makeText(this.getContext2(), "任务未完成", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                    }
                }
                // a tapped row ends the touch handling
                return false;
            }
        }
        // Reached only when no row was tapped: if the current mission is acceptable and belongs to
        // this NPC, code 1330 is sent with the player id and the NPC id.
        if (GameData.getInstance().getCurrentMission() != null) {
            CharacterTemplate mission = GameData.getInstance().getCurrentMission();
            if (mission.acceptable && mission.npcId == npc.id) {
                GameView.getInstance().sendRequest(new ConditionalIndexRequest((short) 1330, GameData.getInstance().getPlayer().playerId,
                                                                 mission.npcId));
            }
        }
        // While restricted, the base release handling is skipped.
        if(!restricted){
            super.onRelease(event, this);
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Background is drawn first at the box origin, so everything below paints over it.
        BitmapDrawer.drawAligned(canvas, this.paint, background, getX(), getY(), 20);
        if (contents != null) {
            for (int i = 0; i < contents.length; i++) {
                // Description lines start at y+99 and are spaced 24 px apart.
                TextRenderer.drawGravityText(this.paint, canvas, contents[i], getX() + 35, getY() + 99 + i * 24, Typeface.DEFAULT, 14, 0, 20);
            }
        }

        if (npcImg2 != null) {
            canvas.save();
            // The scale applies to the coordinates too, so the portrait lands at 0.57 times
            // (x+210, y+177); with x = 220 that is 430 * 0.57 = 245.1. save and restore keep the
            // scale away from later drawing.
            canvas.scale(0.57f, 0.57f);
            this.paint.setAntiAlias(true);
            BitmapDrawer.drawAligned(canvas, this.paint, npcImg2, getX() + 210, getY() + 177, 36);
            canvas.restore();
        }
        if (npcName != null) {
            TextRenderer.drawTextOffset(this.paint, canvas, npcName, getX() + 160, getY() + 65, null, 18, 0xff00ffae, 0xff00170c, 5, 33);
        }
        canvas.save();
        // Rows are clipped to the list window; the restore after the loop lifts the clip for the
        // buttons and the arrow.
        canvas.clipRect(clipRect.getRect());
        // m tracks i; row m's button top is y + 200 + 50m + offset, so a scroll offset of -50
        // moves the second row up to y+200.
        int m = 0;
        for (int i = 0, size = items.size(); i < size; i++) {
            NPCMissionNewPage ct = (NPCMissionNewPage) items.get(i);
            ct.button.setBaseX(getX() + 40);
            ct.button.setBaseY(getY() + 200 + (50 * (m)) + scroller.getOffsetY());
            ct.button.draw(canvas, this.paint);
            // Function rows draw their title at x+80 in one colour, and mission rows at x+72 in
            // another.
            if (ct.actionId < 0) {
                TextRenderer.drawGravityText(paint, canvas, ct.title, getX() + 80, getY() + 226 + (50 * (m)) + scroller.getOffsetY(), null, 16, 0xff881f03, 36);
            }
            else {
                TextRenderer.drawGravityText(paint, canvas, ct.title, getX() + 72, getY() + 226 + (50 * (m)) + scroller.getOffsetY(), null, 16, 0xff00390f, 36);
            }
            Bitmap b = null;
            // Status icon for mission rows: state 0 gets the pending icon, state 2 the progress
            // icon, and state 1 the progress icon with the gray paint; the paint is reset after
            // each mission row.
            if (ct.actionId > 0) {
                if (ct.status == 0) {
                    b = pendingIcon;
                }
                else if (ct.status == 2) {
                    b = progressIcon;
                }
                else if (ct.status == 1) {
                    b = progressIcon;
                    this.paint = BitmapDrawer.getGrayPaint();
                }
                if (b != null) {
                    BitmapDrawer.drawAligned(canvas, paint, b, getX() + 85, getY() + 196 + (50 * (m)) + scroller.getOffsetY(), 24);
                }
                this.paint.reset();
            }

            // For a function row b is still null here, so the icon comes from npc.functionType:
            // info for -14, -16 and -17, the shop icon for -15, and none for -18.
            if (ct.info != null) {
                if (npc.functionType == -14 || npc.functionType == -16 || npc.functionType == -17) {
                    b = infoIcon;
                }
                else if (npc.functionType == -15) {
                    b = shopIcon;
                }
                if (b != null) {
                    BitmapDrawer.drawAligned(canvas, paint, b, getX() + 85, getY() + 196 + (50 * (m)) + scroller.getOffsetY(), 24);
                }
            }
            ++m;
        }
        canvas.restore();

        // The NPC-specific button is drawn after the clip is lifted, so it isn't cut off by the
        // list window.
        if (npc != null && npc.id == 38) {
            loopCompleteButton.draw(canvas, paint);
        }else if(npc != null && npc.id == 35){
            completeAllButton.draw(canvas, paint);
        }
        if (restricted) {
            // blinkOffset changes only on frames divisible by 5, which slows the bounce to one
            // step every five frames.
            if (GameView.getInstance().getFrameCount() % 5 == 0) {
                if (animDecreasing == false) {
                    blinkOffset += 2;
                }
                else {
                    blinkOffset -= 2;
                }
            }
            if (blinkOffset >= 8) {
                animDecreasing = true;
            }
            if (blinkOffset <= 0) {
                animDecreasing = false;
            }
            // Arrow and hint use fixed screen coordinates, not positions relative to the box.
            BitmapDrawer.drawAligned(canvas, this.paint, stateBitmap, blinkOffset + 415, 297.0F, 36);
            if (hintText != null) {
                TextRenderer.drawLayout(paint, canvas, hintText, blinkOffset + 470, 255, 20, GameColors.paletteAlert, Typeface.DEFAULT, 16, null, 0);
            }
        }

        if (GameView.getInstance().getFrameCount() % 3 == 0) {
        }
        // The base class draws last, so the close button sits on top of everything else.
        super.draw(canvas, this.paint);
    }

    @Override
    public boolean onTap(MotionEvent event) {
        // While restricted, the base outside-touch handling is skipped.
        if(!restricted){
            super.onOutsideTouch(event, this);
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
	public void onShowPress(MotionEvent event) {
	}

}
