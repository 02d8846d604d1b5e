/*
 * Reads a status byte and three ints (type, id, count) from a server reply. On status 0 they are
 * applied to the quest item list, and an open MenuPackage is then asked to refresh. The three ints
 * are read for every status, and the loading dialog is hidden for every status.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 * Updates or removes one quest item list entry matched by type and id.
 */
public class EquipDurabilityHandler
        implements PacketListener {
    private byte status;

    @Override
    public void handle(IoSession ioSession, BodyPacket paramBodyPacket) {
        DataBuffer localDataBuffer = DataBuffer.wrap(paramBodyPacket.getBody());
        this.status = localDataBuffer.readByte();
        int type = localDataBuffer.readInt();
        int id = localDataBuffer.readInt();
        int count = localDataBuffer.readInt();

        if (this.status == 0) {
            Vector<IconEntry> localVector = GameData.getInstance().getQuestItemList();
            // Linear search. The first entry matching both type and id is updated or removed, and
            // the loop stops there, so a removal never shifts an index still to be visited. A
            // count of 0 or below removes the entry; a count of 3 sets it to 3.
            for (int i = 0; i < localVector.size(); i++) {
                if ((((IconEntry) localVector.get(i)).type != type) || (((IconEntry) localVector.get(i)).id != id))
                    continue;
                if (count > 0) {
                    ((IconEntry) localVector.get(i)).count = count;
                } else {
                    localVector.remove(i);
                }
                break;
            }
            if (GameData.getInstance().findPage("MenuPackage") != null) {
                ((MenuPackage) GameData.getInstance().findPage("MenuPackage")).requestShopRefresh();
            }
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
