/*
 * Stores one numbered player attribute sent by the server into GameData. The body has no result
 * byte: it starts with two ints, a type and its value. Types 0, 1, 2, 3, 5 and 6 each write their
 * own attrValue field, while any other type, including 4, is dropped. The loading dialog is hidden
 * in every case.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.game.GameData;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class PlayerAttributeHandler implements PacketListener {
    public PlayerAttributeHandler() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        int type = buffer.readInt();
        MiscUtil.logInfo(this.getClass(), ">>>>> type"+type);
        int values =buffer.readInt();
        MiscUtil.logInfo(this.getClass(), ">>>>> values"+values);
        switch(type){
            case 0:
                // For example, type 3 with value 120 sets attrValue3 to 120 and leaves the other
                // fields unchanged.
                GameData.getInstance().attrValue0 = values;
                break;
            case 1:
                GameData.getInstance().attrValue1 = values;
                break;
            case 2:
                GameData.getInstance().attrValue2 = values;
                break;
            case 3:
                GameData.getInstance().attrValue3 = values;
                break;
            case 5:
                GameData.getInstance().attrValue5 = values;
                break;
            case 6:
                GameData.getInstance().attrValue6 = values;
                break;
            default:
                break;
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
