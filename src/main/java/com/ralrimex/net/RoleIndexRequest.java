/*
 * Sends a role id and an int index; the loading dialog is shown once the fields are stored.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.GameView;

public class RoleIndexRequest extends Packet {

    private long roleId;
    private int  index;

    public RoleIndexRequest(short cmd, long roleId, int index) {
        this.roleId = roleId;
        this.index = index;

        GameView.getInstance().getLoadingDialog().showLoading();

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Only 4 bytes are allocated but 12 are written, so auto-expand must stay on for the long
        // and the int to fit.
        DataBuffer buffer = DataBuffer.allocate(4).setAutoExpand(true);

        buffer.writeLong(this.roleId);
        buffer.writeInt(this.index);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
