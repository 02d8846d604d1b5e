/*
 * Removes one equipment entry from the bag equipment list after a server confirmation. Status 0 is
 * followed by two ints, and the first CardInfo whose ownerType and id both match them is removed.
 * An open MenuPackage is then asked to refresh its bag. Other statuses skip to hiding the loading
 * dialog.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Iterator;

import org.apache.mina.core.session.IoSession;

public class MadeEquipRemoveHandler
        implements PacketListener {
    private byte status;

    @Override
    public void handle(IoSession ioSession, BodyPacket paramBodyPacket) {
        DataBuffer localDataBuffer = DataBuffer.wrap(paramBodyPacket.getBody());
        this.status = localDataBuffer.readByte();
        if (this.status == 0) {
            // The first int is compared with ownerType, and the second with the card's id.
            int i = localDataBuffer.readInt();
            int madeEquipId = localDataBuffer.readInt();
            MiscUtil.logInfo(getClass(), "------- madeEquipId" + madeEquipId);
            Iterator localIterator = GameData.getInstance().getBagEquipList().iterator();
            CardInfo localCardInfo;
            while (localIterator.hasNext()) {
                localCardInfo = (CardInfo) localIterator.next();
                MiscUtil.logInfo(getClass(), "--------equip.madeEquipId\t" + localCardInfo.id);
                if ((localCardInfo.id == madeEquipId) && (localCardInfo.ownerType == i)) {
                    // Removal goes through the list rather than the iterator. The loop breaks
                    // right after, so the iterator is never advanced past the change.
                    GameData.getInstance().getBagEquipList().remove(localCardInfo);
                    break;
                }
            }
            if (GameData.getInstance().findPage("MenuPackage") != null) {
                ((MenuPackage) GameData.getInstance().findPage("MenuPackage")).requestBagRefresh();
            }
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
