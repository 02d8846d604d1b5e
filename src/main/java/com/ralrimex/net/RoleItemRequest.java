/*
 * Sends a role id then an item id, without showing the loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleItemRequest extends Packet {

    private long roleId;
    private int  itemId;

    public RoleItemRequest(short cmd, long roleId, int itemId) {
        this.roleId = roleId;
        this.itemId = itemId;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // 3 × 4 = 12 bytes, exactly the size of the long and the int; auto-expand is not enabled.
        DataBuffer buffer = DataBuffer.allocate(3 * 4);

        buffer.writeLong(this.roleId);
        buffer.writeInt(this.itemId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
