/*
 * Matches the server's (item id, bag slot) pair against every entry of GameData's bag item list
 * and stores the extra int on each match as sceneId. For ids 79 through 82 it also sets exFlag by
 * comparing that value with the item's effectValue. A -1 result only logs the message, and the
 * loading dialog is hidden either way.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * Writes the server's ex data (a treasure map's scene) as sceneId onto matching entries of the weapon list.
 */
public class ItemExDataHandler implements PacketListener {

    private byte resultCode;

    public ItemExDataHandler() {

    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();

        if(this.resultCode ==(byte) -1) {
            MiscUtil.logInfo(this.getClass(), buffer.readShortString());
        }else{
            MiscUtil.logInfo(this.getClass(), "Success");
            int itemId = buffer.readInt();	//物品Id
            MiscUtil.logInfo(this.getClass(), "itemId " +itemId);
            int inBagId = buffer.readInt();	//物品在包裹中的Id
            MiscUtil.logInfo(this.getClass(), "inBagId "+inBagId);
            int exData = buffer.readInt();	//ExData数据
            MiscUtil.logInfo(this.getClass(), "exData " +exData);
            int size = GameData.getInstance().getBagItemList().size();
            for(int i=0;i<size;++i){
                RoleTemplate prop = (RoleTemplate)GameData.getInstance().getBagItemList().get(i);
                // Both id and slot must match, so two copies of one item in different slots are
                // kept apart. The loop does not stop at the first match.
                if(prop.id ==itemId&&prop.slot==inBagId){
                    ((RoleTemplate)GameData.getInstance().getBagItemList().get(i)).sceneId = exData;
                    // The strict bounds admit only ids 79, 80, 81 and 82. An exData of -1 leaves
                    // exFlag as it was.
                    if(prop.id>78&&prop.id<83&&exData!=-1){
                        MiscUtil.logInfo(this.getClass(), "prop.xiaoguo1 = " +prop.effectValue);
                        MiscUtil.logInfo(this.getClass(), "exData = " +exData);
                        // For example, with effectValue 10, an exData of 4 gives exFlag 1, while
                        // 10 or 15 gives 0.
                        if(exData<prop.effectValue){
                            ((RoleTemplate)GameData.getInstance().getBagItemList().get(i)).exFlag = 1;
                        }else{
                            ((RoleTemplate)GameData.getInstance().getBagItemList().get(i)).exFlag = 0;
                        }
                    }
                }
            }
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
