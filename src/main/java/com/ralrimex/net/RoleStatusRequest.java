/*
 * Sends a role id then a scene index as an int, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleStatusRequest extends Packet {

    private long roleId;
    private int  sceneIndex;

    public RoleStatusRequest(short cmd, long roleId, int sceneIndex) {
        this.roleId = roleId;
        this.sceneIndex = sceneIndex;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // 3 × 4 = 12 bytes fit the long plus the int exactly; adding a field would need a larger
        // allocation.
        DataBuffer buffer = DataBuffer.allocate(3 * 4);

        buffer.writeLong(this.roleId);
        buffer.writeInt(this.sceneIndex);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
