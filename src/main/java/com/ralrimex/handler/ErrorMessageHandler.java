/*
 * Turns a server error packet into an on-screen message. When the result byte is -1, the following
 * short string is logged and posted to the game's Android Handler with what 2, arg1 3 and the text
 * as obj. Any other result is ignored.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ErrorMessageHandler implements PacketListener {
    private byte resultCode;

    public ErrorMessageHandler() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        if(this.resultCode == (byte)-1) {
            String unit = buffer.readShortString();
            MiscUtil.logInfo(this.getClass(), ">>>>>>> "+unit);
            // obtainMessage binds the message to the game handler, so sendToTarget delivers it on
            // that handler's thread.
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = unit;
            msg.sendToTarget();
        }
    }
}
