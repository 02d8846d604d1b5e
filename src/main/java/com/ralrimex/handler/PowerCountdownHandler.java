/*
 * Starts a countdown from a server reply. Unless status is -1, an int is read, and when it is
 * positive it is passed to GameData.startCountdown with 1000L, the name "powercountdown" and true.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

public class PowerCountdownHandler
        implements PacketListener {
    private byte status;

    @Override
    public void handle(IoSession ioSession, BodyPacket paramBodyPacket) {
        DataBuffer localDataBuffer = DataBuffer.wrap(paramBodyPacket.getBody());
        this.status = localDataBuffer.readByte();
        if (this.status == -1) {
            return;
        }
        int i = localDataBuffer.readInt();
        // Zero or negative values start nothing and make no other call.
        if (i > 0) {
            GameData.getInstance().startCountdown(i, 1000L, "powercountdown", true);
        }
    }
}
