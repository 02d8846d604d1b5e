/*
 * Sends a single int slot index under the given command, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class IdInfoRequest extends Packet {

    private int slotIndex;

    public IdInfoRequest(short cmd, int slotIndex) {
        this.slotIndex = slotIndex;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Four bytes fit the one int exactly; auto-expand is enabled, but this body never needs
        // it.
        DataBuffer buffer = DataBuffer.allocate(4).setAutoExpand(true);

        buffer.writeInt(this.slotIndex);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
