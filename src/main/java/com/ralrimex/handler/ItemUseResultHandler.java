/*
 * Decodes an item-use response and only logs it. A -1 result byte is followed by an error string.
 * Any other code is followed by four ints read in a fixed order: id, bag id, bind and empNum. The
 * loading dialog is hidden on both paths.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ItemUseResultHandler implements PacketListener {
    private int resultCode;


    @Override
    public void handle(IoSession session, BodyPacket packet) {

        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        if (this.resultCode == -1) {
            String info = buffer.readShortString();
            MiscUtil.logInfo(getClass(), info);

        } else {
            MiscUtil.logInfo(getClass(), "聚气瓶使用成功");


            // The four ints are read by position, so their order here must match the order in the
            // packet body.
            int id = buffer.readInt();
            MiscUtil.logInfo(getClass(), "the id is " + id);

            int bagId = buffer.readInt();
            MiscUtil.logInfo(getClass(), "the id of bag is " + bagId);

            int bind = buffer.readInt();
            MiscUtil.logInfo(getClass(), "the bind is " + bind);

            int empNum = buffer.readInt();
            MiscUtil.logInfo(getClass(), "the empNum is " + empNum);

        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
