/*
 * Sends one int target id, whereas RolePairRequest writes its target id as a long.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class TargetIdRequest extends Packet {

    private int targetId;

    public TargetIdRequest(short cmd, int targetId) {
        this.targetId = targetId;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // 1 × 4 fits the single int, and auto-expand is not enabled.
        DataBuffer buffer = DataBuffer.allocate(1 * 4);

        buffer.writeInt(targetId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
