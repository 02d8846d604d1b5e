/*
 * Handles the reply to handing over a mission. On success it reads the mission id. For listed ids
 * it either advances the tutorial guide, sending the new guide index to the server and showing
 * that step, or opens a MenuAddMain page of a given menu type. It then marks the matching mission
 * in the shared mission list, decrements the pending task count, and refreshes the scene cards and
 * the menu. On failure the server text is only logged; in both cases the task count is recomputed
 * and the loading dialog hidden.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.MenuAddMain;
import com.ralrimex.game.view.Scene;
import com.ralrimex.game.view.TutorialGuide;
import com.ralrimex.engine.GameView;
import com.ralrimex.net.GuidIndexRequest;
import com.ralrimex.net.PlayerItemRequestC;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 任务交接
 */
public class MissionHandler implements PacketListener {

    /**
     * Written on each packet and read only within the same call.
     */
    private int resultCode;

    @Override
    public void handle(IoSession session,
                       BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());

        // -1 marks failure followed by a text message; any other value is success followed by the
        // mission id.
        resultCode = buffer.readByte();
        if (resultCode != -1) {
            int m = buffer.readInt();// 交接任务ID
            MiscUtil.logInfo(getClass(), ">>>>>>missionId " + m);
            // Each id matches at most one branch; ids not listed here change no guide or page and
            // go straight to the mission list update.
            if (m == 1) {
                // guideIndex is stored before both uses, so showGuideStep and the GuidIndexRequest
                // see the new value. For ids 1, 3 and 4 the step is shown before the request is
                // sent; for the later guide ids it is shown after.
                GameData.getInstance().guideIndex = 1;
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
                // The request carries the fixed type 1350, the new guide index and the local
                // player id, and every guide branch below sends this same request.
                GameView.getInstance().sendRequest(// 增加执行的新手引导索引
                        new GuidIndexRequest(
                                (short) 1350, GameData.getInstance().guideIndex, GameData
                                .getInstance().getPlayer().playerId));
            } else if (m == 3) {
                GameData.getInstance().guideIndex = 3;
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));

            } else if (m == 4) {
                // Ids do not map to guide indexes in sequence: 4 gives 9, 6 gives 27, 143 gives
                // 135 and 212 gives 112, so each pair must be read from its own branch.
                GameData.getInstance().guideIndex = 9;
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
            } else if (m == 5) {
                // 弹出添加宿将主界面
                MenuAddMain menuAddMain = new MenuAddMain();
                // Menu types differ per id: 0 here, 2 for id 18, 3 for 342, 7 for 35 and 8 for
                // 370.
                menuAddMain.setMenuType(0);
                // addPage opens the new page, and the mission list update below still runs
                // afterwards.
                GameView.getInstance().addPage(menuAddMain);
            } else if (m == 6) {
                GameData.getInstance().guideIndex = 27;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 7) {
                GameData.getInstance().guideIndex = 31;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 8) {
                GameData.getInstance().guideIndex = 34;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 9) {
                GameData.getInstance().guideIndex = 37;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 10) {
                ((GameMenu) GameView.getInstance().getMenuPage()).showGuide = true;
            } else if (m == 14) {
                MiscUtil.logInfo(getClass(), ">>>>>>>>><<<<<" + m);
                // The chain tests 14 before 13, which does not matter because each test compares m
                // with a distinct constant.
                GameData.getInstance().guideIndex = 57;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 13) {
                GameData.getInstance().guideIndex = 45;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 18) {
                // 弹出添加宿将主界面
                MenuAddMain menuAddMain = new MenuAddMain();
                menuAddMain.setMenuType(2);
                GameView.getInstance().addPage(menuAddMain);
            } else if (m == 15) {
                GameData.getInstance().guideIndex = 61;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 342) {
                MenuAddMain menuAddMain = new MenuAddMain();
                menuAddMain.setMenuType(3);
                GameView.getInstance().addPage(menuAddMain);
            } else if (m == 26) {
                GameData.getInstance().guideIndex = 120;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 55) {
                GameData.getInstance().guideIndex = 173;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 143) {
                GameData.getInstance().guideIndex = 135;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 211) {
                GameData.getInstance().guideIndex = 210;

                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 212) {
                GameData.getInstance().guideIndex = 112;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 35 && GameData.getInstance().menuAddMainShown == 0) {
                // 只弹出一次
                GameData.getInstance().menuAddMainShown = 1;
                // The shown flag was set just above, so a later id 35 fails the branch guard,
                // matches no other test and opens nothing.
                MenuAddMain menuAddMain = new MenuAddMain();
                menuAddMain.setMenuType(7);
                GameView.getInstance().addPage(menuAddMain);
            } else if (m == 38) {
                GameData.getInstance().guideIndex = 160;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 58) {
                GameData.getInstance().guideIndex = 165;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 63) {
                GameData.getInstance().guideIndex = 180;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 91) {
                GameData.getInstance().guideIndex = 150;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 216) {
                // Id 216 first sends a PlayerItemRequestC with type 628, the player id and 16,
                // then advances the guide like the other branches.
                GameView.getInstance().sendRequest(new PlayerItemRequestC(
                        (short) 628, GameData.getInstance()
                        .getPlayer().playerId, 16));
                GameData.getInstance().guideIndex = 123;
                GameView.getInstance().sendRequest(new GuidIndexRequest(
                        (short) 1350, GameData.getInstance().guideIndex, GameData
                        .getInstance().getPlayer().playerId));
                TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
            } else if (m == 370) {// 弹出添加宿将主界面
                MenuAddMain menuAddMain = new MenuAddMain();
                menuAddMain.setMenuType(8);
                GameView.getInstance().addPage(menuAddMain);
            }
            // Runs for every successful id; only the first mission whose id equals m is changed,
            // and if none does, taskCount is left as it is.
            for (int i = 0, length = GameData.getInstance().getMissionList()
                    .size(); i < length; i++) {
                // Entries are cast to CharacterTemplate, so the list is expected to hold only that
                // type.
                CharacterTemplate mission = (CharacterTemplate) GameData.getInstance()
                        .getMissionList().get(i);
                if (mission.id != m) {
                    continue;
                }
                // A mission with requiredCount 0 goes straight to state 2; otherwise it is set to
                // 1.
                mission.state = 1;
                if (mission.requiredCount == 0) {
                    mission.state = 2;
                }
                // taskCount drops by one only when a mission matched, and the break keeps it from
                // dropping twice.
                GameData.getInstance().taskCount--;
                break;
            }
            ((Scene) GameView.getInstance().getScenePage()).updateCards();
            // refresh is called only when the menu page is a GameMenu; any other page type is left
            // alone.
            if (GameView.getInstance().getMenuPage() instanceof GameMenu) {
                ((GameMenu) GameView.getInstance().getMenuPage()).refresh();
            }
            MiscUtil.logInfo(getClass(), "ACCEPT_MISSION");
        } else {
            // On failure the server text is only logged; unlike ConvoyStatusHandler, no message is
            // posted to the player.
            MiscUtil.logInfo(getClass(), buffer.readShortString());
        }
        MiscUtil.logInfo(getClass(), ">>>>>>>>>><<<<<<<");
        // Runs after the decrement above, and in the failure case too.
        GameData.getInstance().updateTaskCount();
        // hideLoading runs on both paths, so a failed handover still closes the loading dialog.
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
