/*
 * Applies server-side changes to bag items that already exist. On -1 the error string is read and
 * discarded. Otherwise a record count follows, each record being four ints: bag id, item id,
 * count, bind. The first bag item matching both the item id and the bag id takes the new count and
 * bind. Records with no match are skipped, so the list itself never grows or shrinks here. An open
 * MenuPackage is then asked for requestRecycleRefresh.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class PackageItemUpdateHandler implements PacketListener {
    public byte resultCode;

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        if (this.resultCode == -1) {
            buffer.readShortString();
        } else {

            int l_tmpSize = buffer.readInt();
            MiscUtil.logInfo(getClass(), "size " + l_tmpSize);
            // A zero or negative count skips the bag lookup entirely but still reaches the refresh
            // below.
            if(l_tmpSize > 0)
            {
                Vector<GameItem> l_tmpItems = GameData.getInstance().getBagStuffList();
                // The list size is read once, since this loop only updates items and never changes
                // the list's length.
                int l_tmpItemSzie = l_tmpItems.size();
                for (int i = 0; i < l_tmpSize; i++) {

                    int l_tmpBagId = buffer.readInt();
                    int l_tmpId = buffer.readInt();
                    int l_tmpCount = buffer.readInt();
                    int l_tmpBind = buffer.readInt();

                    for (int j = 0; j < l_tmpItemSzie; j++) {
                        GameItem l_tmpl_item = l_tmpItems.get(j);
                        // An item matches only when both item id and bag id are equal. id and
                        // bagId are rewritten with values they already hold, so only count and
                        // bind actually change.
                        if (l_tmpl_item.id == l_tmpId && l_tmpl_item.bagId == l_tmpBagId) {

                            l_tmpl_item.id = l_tmpId;
                            l_tmpl_item.count = l_tmpCount;
                            l_tmpl_item.bagId = l_tmpBagId;
                            l_tmpl_item.bind = l_tmpBind;

                            break;
                        }
                    }
                }
            }

            // This is reached for any code other than -1, including when no record matched.
            if (GameData.getInstance().findPage("MenuPackage") != null) {
                ((MenuPackage) GameData.getInstance().findPage("MenuPackage")).requestRecycleRefresh();
            }
        }
    }
}
