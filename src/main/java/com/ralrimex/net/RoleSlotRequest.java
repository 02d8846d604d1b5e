/*
 * Sends a role id and an int slot index, without the loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleSlotRequest extends Packet {
    private long roleId;
    private int  slotIndex;

    public RoleSlotRequest(short cmd, long roleId, int slotIndex) {
        this.roleId = roleId;
        this.slotIndex = slotIndex;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // 2 × 4 + 4 = 12 bytes: exactly the 8-byte long and the 4-byte index, with no auto-expand.
        DataBuffer buffer = DataBuffer.allocate(2 * 4 + 4);

        buffer.writeLong(roleId);
        buffer.writeInt(slotIndex);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
