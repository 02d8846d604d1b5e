/*
 * Bulk form of the single acupoint update. After a result of 0 it reads a count, then that many
 * (acupoint id, level) int pairs, and writes each level into the shared acupoint list. Once the
 * loop ends it sets GameData's stage to 9. A -1 result only logs the server's message and leaves
 * stage untouched.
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
 * Loads many acupoint levels into acupoint list entries in one packet.
 */
public class AcupointLevelsHandler implements PacketListener {

    private byte resultCode;

    public AcupointLevelsHandler() {

    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();

        if(this.resultCode ==(byte) -1) {
            MiscUtil.logInfo(this.getClass(), buffer.readShortString());
        }
        else if(this.resultCode == (byte)0){
            int size = buffer.readInt();
            MiscUtil.logInfo(this.getClass(), "size " +size);
            // Uses the same id-to-index rule as the single update, index = id - 101. For example,
            // pairs (101, 3) and (104, 1) set entries 0 and 3. A size of 0 only sets the stage.
            for(int j=0;j<size;++j){
                int acupointId = buffer.readInt();
                int acupointLevel = buffer.readInt();
                MiscUtil.logInfo(this.getClass(), "acupointId " +acupointId);
                MiscUtil.logInfo(this.getClass(), "acupointLevel " +acupointLevel);
                ((MapNode)GameData.getInstance().getAcupointList().get(acupointId-101)).level = acupointLevel;
            }
            GameData.getInstance().stage = 9;
        }
    }
}
