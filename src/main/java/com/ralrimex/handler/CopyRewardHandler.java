/*
 * Handles the reply to a copy challenge or sweep reward claim. On success (0) it passes the int
 * count to setCount, and on failure (-1) it reads and discards the message string. For any status
 * it then hides the loading dialog and sets stage to 16.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

/**
 * 闯关 挑战及扫荡领奖
 */
public class CopyRewardHandler implements PacketListener {
    private byte resultCode;

    @Override
    public void handle(IoSession session, BodyPacket body) {
        DataBuffer buffer = DataBuffer.wrap(body.getBody());
        resultCode = buffer.readByte();// 失败 -1,成功 0
        if (resultCode == -1) {
            buffer.readShortString();
        } else if (resultCode == 0) {
            int count = buffer.readInt();
            GameData.getInstance().setCount(count);
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
        GameData.getInstance().stage = 16;
    }
}
