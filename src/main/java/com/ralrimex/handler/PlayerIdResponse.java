/*
 * Stores the target player's id and a flag from a player-id reply in GameData, then hides the
 * loading dialog. A -1 code just consumes the error text.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class PlayerIdResponse implements PacketListener {
    public byte resultCode;

    public PlayerIdResponse() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer in = DataBuffer.wrap(packet.getBody());
        this.resultCode = in.readByte();
        if (this.resultCode == -1) {
            in.readShortString();
        } else {
            GameData.getInstance().targetPlayerId = in.readLong();
            MiscUtil.logInfo(this.getClass(), ">>>>>>> getPlayerId" + GameData.getInstance().targetPlayerId);
            GameData.getInstance().playerFlag = in.readInt();
            // The ready flag is set last, after both values are written, so code that checks it
            // reads a complete pair.
            GameData.getInstance().playerIdReady = true;
        }

        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
