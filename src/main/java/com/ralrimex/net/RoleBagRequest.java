/*
 * Sends a role id followed by a bag index, without showing the loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleBagRequest extends Packet {

    private long                 roleId;
    private int                  bagIndex;

    public RoleBagRequest(short cmd, long roleId, int bagIndex) {
        this.roleId = roleId;
        this.bagIndex = bagIndex;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // 3 × 4 + 4 gives 16 bytes, of which the long and the int use 12; the returned array is
        // sized by limit() after flip.
        DataBuffer buffer = DataBuffer.allocate(3 * 4 + 4);

        buffer.writeLong(this.roleId);
        buffer.writeInt(bagIndex);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
