/*
 * Sends the role id alone as an eight-byte body; the constructor shows no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleDetailRequest extends Packet {
    
    private long roleId;

    public RoleDetailRequest(short cmd, long roleId) {
        this.roleId = roleId;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Capacity matches the one long; auto-expand is switched on but never needed by this
        // layout.
        DataBuffer buffer = DataBuffer.allocate(8).setAutoExpand(true);

        buffer.writeLong(this.roleId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
