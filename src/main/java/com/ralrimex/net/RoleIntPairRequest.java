/*
 * Sends a role id followed by two ints in argument order. The constructor calls showLoading on the
 * loading dialog both before and after storing the fields.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.GameView;

public class RoleIntPairRequest extends Packet {

    private long   roleId;
    private int    firstValue;
    private int    secondValue;

    public RoleIntPairRequest(short cmd, long roleId, int firstValue, int secondValue) {
        GameView.getInstance().getLoadingDialog().showLoading();
        this.roleId = roleId;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        GameView.getInstance().getLoadingDialog().showLoading();

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // 2 × 4 + 2 × 4 = 16 bytes hold the 8-byte long and the two 4-byte ints exactly, with no
        // auto-expand.
        DataBuffer buffer = DataBuffer.allocate(2 * 4 + 2 * 4);

        buffer.writeLong(this.roleId);
        buffer.writeInt(this.firstValue);
        buffer.writeInt(this.secondValue);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
