/*
 * Sends a single int slot index, with no role id and no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class SlotIndexRequest extends Packet {

    private int slotIndex;

    public SlotIndexRequest(short cmd, int slotIndex) {
        this.slotIndex = slotIndex;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Four bytes, exactly one int, without auto-expand.
        DataBuffer buffer = DataBuffer.allocate(4);
        
        buffer.writeInt(this.slotIndex);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
