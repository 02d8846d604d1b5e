/*
 * Sends only the role id as one long under the caller's command, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleBagListRequest extends Packet {

    private long roleId;

    public RoleBagListRequest(short cmd, long roleId) {
        this.roleId = roleId;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Eight bytes fit the long; auto-expand is set, but this body never grows past it.
        DataBuffer buffer = DataBuffer.allocate(8).setAutoExpand(true);

        buffer.writeLong(this.roleId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
