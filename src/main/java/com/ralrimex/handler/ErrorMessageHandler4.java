/*
 * Reads a one-byte result code from a response body. When the code is -1, it posts the short
 * string that follows to the game handler. The loading dialog is hidden on every path.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

import org.apache.mina.core.session.IoSession;

public class ErrorMessageHandler4 implements PacketListener {
    private int resultCode;

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        if (this.resultCode == -1) {
            // The failure text is shown through the game handler with what 2 and arg1 3, the same
            // pair the message-posting handlers here use.
            Message message = GameView.getInstance().getGameHandler().obtainMessage();
            message.what = 2;
            message.arg1 = 3;
            message.obj = buffer.readShortString();
            message.sendToTarget();
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
