/*
 * Sends a role id followed by three int positions in the order pos_1, pos_2, pos_3; the loading
 * dialog is shown once all are stored.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.GameView;

public class RoleTripleRequest extends Packet {

    private long roleId;
    private int  pos_1;
    private int  pos_2;
    private int  pos_3;

    public RoleTripleRequest(short cmd, long roleId, int pos_1, int pos_2, int pos_3) {
        this.roleId = roleId;
        this.pos_1 = pos_1;
        this.pos_2 = pos_2;
        this.pos_3 = pos_3;
        GameView.getInstance().getLoadingDialog().showLoading();

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // The body is 8 + 3 × 4 = 20 bytes against an initial 4, so auto-expand must stay enabled
        // for these writes.
        DataBuffer buffer = DataBuffer.allocate(4).setAutoExpand(true);

        buffer.writeLong(this.roleId);
        buffer.writeInt(this.pos_1);
        buffer.writeInt(this.pos_2);
        buffer.writeInt(this.pos_3);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
