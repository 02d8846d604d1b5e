/*
 * Applies a server update of quest-item counts to the shared GameData quest-item list, then
 * recomputes the current mission's progress from those counts when that mission is in state 1 with
 * mission type 102. A -1 code returns at once, only code 0 does any work, and other codes are
 * ignored. Each entry either overwrites the count of an existing item matched by type and id, or
 * loads a new item through loadQuestItem and appends it. When the mission branch runs, the scene
 * cards and any open GameMenu are refreshed. An open MenuPackage is asked to refresh for every
 * code 0 packet.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.game.view.Scene;
import com.ralrimex.main.uc.R;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class MissionProgressHandler4 implements PacketListener {
    private byte resultCode;

    @Override
    public void handle(IoSession session, BodyPacket packet) {

        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        if (this.resultCode == -1) {
            return;
        }
        switch (this.resultCode) {
            case 0:
                int l_tmpSize = buffer.readInt();
                Vector<IconEntry> l_tmpProps = GameData.getInstance().getQuestItemList();
                // The size is fixed before the loop, so only items present before this packet are
                // searched for matches; items appended while this packet is handled are not
                // revisited.
                int l_tmpPropSize = l_tmpProps.size();
                for (int i = 0; i < l_tmpSize; i++) {
                    // Each entry is three ints: type, id, count.
                    int l_tmpType = buffer.readInt();
                    int l_tmpId = buffer.readInt();
                    int l_tmpCount = buffer.readInt();

                    boolean l_tmpAlreadyExist = false;
                    // An item matches only when both type and id are equal. The first match wins,
                    // and its count is replaced rather than added to.
                    for (int j = 0; j < l_tmpPropSize; j++) {
                        IconEntry l_tmpProp = (IconEntry) l_tmpProps.get(j);
                        if (l_tmpProp.type == l_tmpType && l_tmpProp.id == l_tmpId) {
                            l_tmpProp.count = l_tmpCount;
                            l_tmpAlreadyExist = true;
                            break;
                        }
                    }
                    if (!l_tmpAlreadyExist) {
                        // With no match, a fresh item is built from the id alone, then given the
                        // packet's type and count before being appended to the shared list.
                        IconEntry l_tmpProp = GameData.getInstance().loadQuestItem(l_tmpId);
                        l_tmpProp.type = l_tmpType;
                        l_tmpProp.count = l_tmpCount;
                        GameData.getInstance().addQuestItem(l_tmpProp);
                    }
                }


                // 更新当前任务进度
                if (GameData.getInstance().getCurrentMission() != null
                        && GameData.getInstance().getCurrentMission().state == 1
                        && GameData.getInstance().getCurrentMission().missionType == 102) {
                    // Progress is the sum of the counts of every quest item whose id equals the
                    // mission's targetId, whatever its type. The loop stops once the sum passes
                    // requiredCount, because the result is capped anyway. Example: requiredCount 5
                    // with matching counts 3 and 4 gives a sum of 7, so state becomes 2 and
                    // progress becomes 5.
                    int l_tmpMaxSize = GameData.getInstance().getQuestItemList().size();
                    int l_tmpMacount = 0;
                    CharacterTemplate l_tmpMission = GameData.getInstance().getCurrentMission();
                    for (int j = 0; j < l_tmpMaxSize; j++) {
                        IconEntry l_tmpl_item = (IconEntry) GameData.getInstance().getQuestItemList().get(j);
                        if (l_tmpMission.targetId == l_tmpl_item.id) {
                            l_tmpMacount += l_tmpl_item.count;
                            if (l_tmpMacount > l_tmpMission.requiredCount) {
                                break;
                            }
                        }
                    }
                    // Reaching exactly requiredCount also completes the mission. A notice with the
                    // mission name in brackets is then posted to the game handler.
                    if (l_tmpMacount >= l_tmpMission.requiredCount) {
                        l_tmpMission.state = 2;
                        l_tmpMission.progress = l_tmpMission.requiredCount;
                        Message l_tmpMsg = GameView.getInstance().getGameHandler().obtainMessage();
                        l_tmpMsg.what = 2;
                        l_tmpMsg.arg1 = 3;
                        l_tmpMsg.obj = "【" + l_tmpMission.name + "】" + GameView.getInstance().getContext().getString(R.string.xxtx_menumission_progress_info3);
                        l_tmpMsg.sendToTarget();
                    } else {
                        // Below the target, progress shows the raw sum; for example, a sum of 2
                        // against a requirement of 5 gives progress 2.
                        l_tmpMission.progress = l_tmpMacount;
                    }

                    ((Scene) GameView.getInstance().getScenePage()).updateCards();
                    // The menu is refreshed only when the current menu page is a GameMenu.
                    if (GameView.getInstance().getMenuPage() instanceof GameMenu) {
                        ((GameMenu) GameView.getInstance().getMenuPage()).refresh();
                    }
                }

                // Runs for every code 0 packet, even when no mission update happened.
                if (GameData.getInstance().findPage("MenuPackage") != null) {
                    ((MenuPackage) GameData.getInstance().findPage("MenuPackage")).requestShopRefresh();
                }
                break;
            default:
                break;
        }

    }
}
