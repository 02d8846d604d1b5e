/*
 * Sends the role id as a single long under the given command, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleIdRequest extends Packet {

    private long roleId;

    public RoleIdRequest(short cmd, long roleId) {
        this.roleId = roleId;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // The 8 bytes allocated as 2 × 4 equal the size of the one long written.
        DataBuffer buffer = DataBuffer.allocate(2 * 4).setAutoExpand(true);
        
        buffer.writeLong(this.roleId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
