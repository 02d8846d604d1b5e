/*
 * Sends the role id alone as one long; the constructor stores it and sets the command, nothing
 * more.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleMailListRequest extends Packet {

    private long roleId;

    public RoleMailListRequest(short cmd, long roleId) {
        this.roleId = roleId;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Eight bytes, exactly the long, without auto-expand.
        DataBuffer buffer = DataBuffer.allocate(8);

        buffer.writeLong(this.roleId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
