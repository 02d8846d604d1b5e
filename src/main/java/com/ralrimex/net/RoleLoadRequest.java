/*
 * Sends only the role id as an eight-byte body under the caller's command.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleLoadRequest extends Packet {

    private long roleId;

    public RoleLoadRequest(short cmd, long roleId) {
        this.roleId = roleId;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Capacity equals the single long written, and auto-expand is not enabled.
        DataBuffer buffer = DataBuffer.allocate(8);

        buffer.writeLong(this.roleId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
