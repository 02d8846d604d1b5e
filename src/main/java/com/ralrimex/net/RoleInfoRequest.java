/*
 * Sends the role id as an eight-byte body, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleInfoRequest extends Packet {

    private long roleId;

    public RoleInfoRequest(short cmd, long roleId) {
        this.roleId = roleId;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // 16 bytes are reserved for one 8-byte long; the copied array is sized from limit() after
        // flip, not from this capacity.
        DataBuffer buffer = DataBuffer.allocate(2 * 8);

        buffer.writeLong(this.roleId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
