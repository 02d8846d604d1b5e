/*
 * Sets GameData's stage to 14 when the status byte is anything but -1. No further part of the
 * packet is read, and a failure changes nothing.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

/**
 * 游戏状态变换
 */
public class GameStateHandler implements PacketListener {
    private int resultCode;

    @Override
    public void handle(IoSession session, BodyPacket body) {
        DataBuffer buffer = DataBuffer.wrap(body.getBody());
        resultCode = buffer.readByte();// 失败 -1
        if (resultCode != -1) {
            GameData.getInstance().stage = 14;
        }
    }
}
