/*
 * Handles a treasure dig response by building a drop list and routing it to a MenuTreasureDrop
 * page. A code other than -1 carries a wpId, a times value, a status, and a list of (type, id)
 * entries; each entry of type 1 or 2 resolves to a RoleTemplate or GameItem with count 1. If no
 * MenuTreasureDrop page is open, a new one is made with canDig true, then either attached to an
 * open Battle page as resultExtra or added to the view. An open page instead receives the new
 * list, stage and index, and needsRebuild is set on it. A -1 message is only logged, and the
 * loading dialog is hidden on both paths.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.battle.Battle;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.view.MenuTreasureDrop;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class TreasureDropPacketHandler implements PacketListener {
    private int resultCode;

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        if (this.resultCode == -1) {
            String info = buffer.readShortString();
            MiscUtil.logInfo(getClass(), info);

        } else {
            int wpId = buffer.readInt();
            MiscUtil.logInfo(getClass(), "-------wpId " + wpId);

            int times = buffer.readInt();
            MiscUtil.logInfo(getClass(), "-------times " + times);

            int status = buffer.readInt();
            MiscUtil.logInfo(getClass(), "-------status " + status);

            // Empties the open page's current drop list before the new entries are read.
            if (GameData.getInstance().findPage("MenuTreasureDrop") != null && ((MenuTreasureDrop) GameData.getInstance().findPage("MenuTreasureDrop")).drops.size() > 0) {
                ((MenuTreasureDrop) GameData.getInstance().findPage("MenuTreasureDrop")).drops.clear();
            }

            Vector items = new Vector<>();
            int size = buffer.readInt();
            MiscUtil.logInfo(getClass(), "=====" + size);
            if (size > 0) {
                // Entries here are two ints, type then id, with no count, so each reward shown
                // gets count 1.
                for (int i = 0; i < size; i++) {
                    int type = buffer.readInt();
                    int id = buffer.readInt();
                    MiscUtil.logInfo(getClass(), "the " + (i + 1) + " type is----------" + type);
                    MiscUtil.logInfo(getClass(), "the " + (i + 1) + " id is----------" + id);
                    // Only types 1 and 2 are kept; any other type is read and dropped.
                    switch (type) {
                        case 1:
                            RoleTemplate role = GameData.getInstance().getRoleTemplate(id);
                            role.count = 1;
                            items.add(role);

                            break;
                        case 2:
                            GameItem item = GameData.getInstance().getGameItem(id);
                            item.count = 1;
                            items.add(item);
                            break;

                        default:
                            break;
                    }
                }
            }

            // The creation path sets canDig to true. The update path below leaves canDig as it is
            // and sets needsRebuild instead.
            if (GameData.getInstance().findPage("MenuTreasureDrop") == null) {
                MenuTreasureDrop l_tmpGuide = new MenuTreasureDrop();
                l_tmpGuide.drops = new Vector<>();
                l_tmpGuide.drops = items;
                l_tmpGuide.canDig = true;
                // times becomes stage and wpId becomes treasureIndex on both paths.
                l_tmpGuide.stage = times;
                l_tmpGuide.treasureIndex = wpId;
                // While a Battle page is open, the new page is not added; it is stored on the
                // Battle page as resultExtra instead.
                if (GameData.getInstance().findPage("Battle") != null) {
                    ((Battle) GameData.getInstance().findPage("Battle")).resultExtra = l_tmpGuide;
                } else {
                    GameView.getInstance().addPage(l_tmpGuide);
                }
            } else {
                ((MenuTreasureDrop) GameData.getInstance().findPage("MenuTreasureDrop")).drops = items;
                ((MenuTreasureDrop) GameData.getInstance().findPage("MenuTreasureDrop")).needsRebuild = true;
                ((MenuTreasureDrop) GameData.getInstance().findPage("MenuTreasureDrop")).stage = times;
                ((MenuTreasureDrop) GameData.getInstance().findPage("MenuTreasureDrop")).treasureIndex = wpId;
            }
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
