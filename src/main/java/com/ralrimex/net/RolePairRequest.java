/*
 * Sends two longs, role id then target id, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RolePairRequest extends Packet {

    private long roleId;
    private long targetId;

    public RolePairRequest(short cmd, long roleId, long targetId) {
        this.roleId = roleId;
        this.targetId = targetId;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // 20 bytes leave room for the 16 written, and auto-expand is on as well; the copy is sized
        // by limit() after flip.
        DataBuffer buffer = DataBuffer.allocate(20).setAutoExpand(true);

        buffer.writeLong(this.roleId);

        buffer.writeLong(this.targetId);
        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
