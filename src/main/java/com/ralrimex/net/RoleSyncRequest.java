/*
 * Sends only the role id under the given command, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleSyncRequest extends Packet {

    private long roleId;

    public RoleSyncRequest(short cmd, long roleId) {
        this.roleId = roleId;
        
        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Eight bytes hold the long; auto-expand is enabled, though this layout never needs more.
        DataBuffer buffer = DataBuffer.allocate(8).setAutoExpand(true);
        
        buffer.writeLong(this.roleId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
