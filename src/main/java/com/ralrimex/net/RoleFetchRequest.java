/*
 * Sends just the role id, and constructing it shows the loading dialog, unlike the otherwise
 * identical role-id-only requests here.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.GameView;

public class RoleFetchRequest extends Packet {

    private long roleId;

    public RoleFetchRequest(short cmd, long roleId) {
        this.roleId = roleId;
        GameView.getInstance().getLoadingDialog().showLoading();
        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Exactly one long, with no auto-expand.
        DataBuffer buffer = DataBuffer.allocate(8);

        buffer.writeLong(this.roleId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
