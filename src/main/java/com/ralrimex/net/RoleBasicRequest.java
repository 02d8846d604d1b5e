/*
 * Sends the role id as the whole body; the constructor only stores it and sets the command.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleBasicRequest extends Packet {

    private long roleId;

    public RoleBasicRequest(short cmd, long roleId) {
        this.roleId = roleId;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // 1 × 8 is exactly one long, and auto-expand is not enabled.
        DataBuffer buffer = DataBuffer.allocate(1 * 8);

        buffer.writeLong(this.roleId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
