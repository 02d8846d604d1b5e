/*
 * Handles the reply to resetting challenge counts. A -1 result code is followed by an error text
 * that is read and logged, and any other code clears the acupoint entries as the class comment
 * describes. It does not hide the loading dialog.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MapNode;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * On success, sets both challenge counters of every entry in the acupoint list to zero. No UI refresh
 * is requested here.
 */
public class ResetCountResponse implements PacketListener {
    private byte resultCode;

    public ResetCountResponse() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer in = DataBuffer.wrap(packet.getBody());
        this.resultCode = in.readByte();
        if (this.resultCode == -1) {
            String errorMessage1 = in.readShortString();
            MiscUtil.logInfo(this.getClass(), errorMessage1);
        } else {
            // The size is read once, and an empty list leaves nothing to change.
            int size = GameData.getInstance().getAcupointList().size();

            for (int i = 0; i < size; ++i) {
                MapNode node = (MapNode) GameData.getInstance().getAcupointList().get(i);
                node.challengeCount = 0;
                node.remainingChallenges = 0;
            }
        }

    }
}
