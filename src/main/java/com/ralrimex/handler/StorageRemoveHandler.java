/*
 * Removes one entry from the shared storage list after a server reply. Status 0 is followed by
 * four ints. Only the first, a storage index, is used to find the object, and the first card, role
 * template or game item whose storagePos equals it is removed through removeStorageItem. An open
 * MenuStorage then relinks its card items, and the loading dialog is hidden, both for every
 * status.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.view.MenuStorage;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

public class StorageRemoveHandler
        implements PacketListener {
    private byte status;

    @Override
    public void handle(IoSession ioSession, BodyPacket childPacket) {
        DataBuffer localDataBuffer = DataBuffer.wrap(childPacket.getBody());
        this.status = localDataBuffer.readByte();
        if (this.status == 0) {
            int idx = localDataBuffer.readInt();
            // Only idx is used for matching below; the other three values are read in wire order
            // after it.
            int dropType = localDataBuffer.readInt();
            int dropId = localDataBuffer.readInt();
            int dropCount = localDataBuffer.readInt();
            // The cast type is com.ralrimex.game.model.GameData, which is a different class from
            // the GameData singleton imported at the top.
            com.ralrimex.game.model.GameData localGameObject;
            // The size is taken once. The loop breaks right after a removal, so the shrinking list
            // is never indexed past its end.
            int i = GameData.getInstance().getStorageList().size();
            for (int j = 0; j < i; j++) {
                localGameObject = (com.ralrimex.game.model.GameData) GameData.getInstance().getStorageList().get(j);
                // The index is compared against the storage position of cards, role templates and
                // game items. Objects of any other type never match.
                if ((localGameObject instanceof CardInfo)) {
                    if (((CardInfo) localGameObject).storagePos == idx) {
                        GameData.getInstance().removeStorageItem(localGameObject);
                        break;
                    }
                } else if ((localGameObject instanceof RoleTemplate)) {
                    if (((RoleTemplate) localGameObject).storagePos == idx) {
                        GameData.getInstance().removeStorageItem(localGameObject);
                        break;
                    }
                } else if ((localGameObject instanceof GameItem)) {
                    if (((GameItem) localGameObject).storagePos == idx) {
                        GameData.getInstance().removeStorageItem(localGameObject);
                        break;
                    }
                }
            }
        }
        // This runs even when status is not 0 and nothing was removed.
        if (GameData.getInstance().findPage("MenuStorage") != null) {
            ((MenuStorage) GameData.getInstance().findPage("MenuStorage")).linkCardItems();
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
