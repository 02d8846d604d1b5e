/*
 * Sends the role id alone and shows the loading dialog while the packet is being constructed.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.GameView;

public class RoleTriggerRequest extends Packet {

    private long roleId;

    public RoleTriggerRequest(short cmd, long roleId) {
        this.roleId = roleId;

        GameView.getInstance().getLoadingDialog().showLoading();

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Only 4 bytes are allocated for an 8-byte long, so the write depends on auto-expand being
        // on.
        DataBuffer buffer = DataBuffer.allocate(4).setAutoExpand(true);

        buffer.writeLong(this.roleId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
