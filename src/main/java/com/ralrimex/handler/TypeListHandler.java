/*
 * Reads a list of type id and value pairs, stores it via setTypeList and has an open GameMenu
 * rebuild its prop buffers, then sets stage 18. Any status other than -1 counts as success; -1
 * only logs the server message.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.IntPair;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 * 活动类型
 */
public class TypeListHandler implements PacketListener {
    private byte resultCode;

    @Override
    public void handle(IoSession session, BodyPacket body) {
        DataBuffer buffer = DataBuffer.wrap(body.getBody());
        resultCode = buffer.readByte();// 失败 -1
        if (resultCode == -1) {
            String resultInfo = buffer.readShortString();
            MiscUtil.logInfo(getClass(), resultInfo);
        } else {
            int size = buffer.readInt();
            Vector<IntPair> list = new Vector<IntPair>();
            // With a size of zero or less, an empty list is still passed to setTypeList, and the
            // menu still rebuilds.
            if (size > 0) {
                for (int m = 0; m < size; ++m) {
                    int typeId = buffer.readInt();
                    int value = buffer.readInt();

                    IntPair pair = new IntPair();
                    pair.id = typeId;
                    MiscUtil.logInfo(getClass(), "typeId " + typeId);
                    pair.value = value;
                    list.add(pair);
                }
            }
            GameData.getInstance().setTypeList(list);
            if (GameView.getInstance().getMenuPage() != null
                    && GameView.getInstance().getMenuPage() instanceof GameMenu) {
                ((GameMenu) GameView.getInstance().getMenuPage()).rebuildPropBuffers();
            }
            GameData.getInstance().stage = 18;
        }
    }
}
