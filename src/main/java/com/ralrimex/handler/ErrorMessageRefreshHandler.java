/*
 * Follows the same error path as ErrorMessageHandler: a -1 result posts the short string to the
 * game handler with what 2 and arg1 3. Unlike that handler, it then hides the loading dialog
 * whatever the result was.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ErrorMessageRefreshHandler implements PacketListener {
    private byte resultCode;

    public ErrorMessageRefreshHandler() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        if(this.resultCode == (byte)-1) {
            String unit = buffer.readShortString();
            MiscUtil.logInfo(this.getClass(), ">>>>>>> "+unit);
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = unit;
            msg.sendToTarget();
        }
        // This call sits outside the if, so a non-error result, whose body is never read, still
        // ends the wait.
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
