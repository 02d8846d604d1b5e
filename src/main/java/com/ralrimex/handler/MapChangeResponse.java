/*
 * Moves the player to a new map on a 0 result: the map id is stored on the player, the scene is
 * switched, and friend, copy, gang and team pages are closed if open. A -1 code only consumes the
 * error text, and any other code reads nothing. The tutorial checks at the end run for every
 * result, and the loading dialog is not touched here.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.TutorialGuide;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class MapChangeResponse implements PacketListener {
    private byte resultCode;

    public MapChangeResponse() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer in = DataBuffer.wrap(packet.getBody());
        this.resultCode = in.readByte();
        if (this.resultCode == -1) {
            in.readShortString();
        } else if (this.resultCode == 0) {
            int mapId = in.readInt();
            MiscUtil.logInfo(this.getClass(), "mapId " + mapId);
            GameData.getInstance().getPlayer().mapId = mapId;
            // The pages read the player's current map as sceneId (MenuMission, MenuTeam, ...), currentMapId (MenuMap1) and currentSceneId (MenuTreasure).
            GameData.getInstance().getPlayer().sceneId = GameData.getInstance().getPlayer().currentMapId = GameData.getInstance().getPlayer().currentSceneId = mapId;
            GameView.getInstance().setScene(mapId);
            // Each page is looked up first, so closePageByName is only called for pages that are
            // currently open.
            if (GameData.getInstance().findPage("MenuFriend") != null) {
                GameView.getInstance().closePageByName("MenuFriend");
            }

            if (GameData.getInstance().findPage("MenuCopy2") != null) {
                GameView.getInstance().closePageByName("MenuCopy2");
            }

            if (GameData.getInstance().findPage("MenuCopyInfo") != null) {
                GameView.getInstance().closePageByName("MenuCopyInfo");
            }

            if (GameData.getInstance().findPage("MenuGangBuildMission") != null) {
                GameView.getInstance().closePageByName("MenuGangBuildMission");
            }

            if (GameData.getInstance().findPage("MenuGangBuild") != null) {
                GameView.getInstance().closePageByName("MenuGangBuild");
            }

            if (GameData.getInstance().findPage("MenuGang") != null) {
                GameView.getInstance().closePageByName("MenuGang");
            }

            if (GameData.getInstance().findPage("MenuCreateTeam") != null) {
                GameView.getInstance().closePageByName("MenuCreateTeam");
            }
        }

        // Guide step 64 is replayed after every map reply, whatever its result code, and
        // advanceCopyGuideToStepTwo below is also called unconditionally.
        if (GameData.getInstance().guideIndex == 64) {
            TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
        }

        TutorialGuide.advanceCopyGuideToStepTwo();
    }
}
