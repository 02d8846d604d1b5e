/*
 * Sends a role id followed by an int count, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleCountRequest extends Packet {

    private long roleId;
    private int  count;

    public RoleCountRequest(short cmd, long roleId, int count) {

        this.roleId = roleId;
        this.count = count;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Twelve bytes: eight for the long and four for the count. Without auto-expand, an added
        // field needs a larger allocation.
        DataBuffer buffer = DataBuffer.allocate(8 + 4);
        buffer.writeLong(this.roleId);
        buffer.writeInt(count);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
