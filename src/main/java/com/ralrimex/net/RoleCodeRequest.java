/*
 * Sends a role id then an int code; building the packet shows the loading dialog before the
 * command is set.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.GameView;

public class RoleCodeRequest extends Packet {

    private long roleId;
    private int  code;

    public RoleCodeRequest(short cmd, long roleId, int code) {
        this.roleId = roleId;
        this.code = code;
        GameView.getInstance().getLoadingDialog().showLoading();
        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // 4 + 8 = 12 bytes fit the long and the int exactly; auto-expand is not enabled.
        DataBuffer buffer = DataBuffer.allocate(4 + 8);

        buffer.writeLong(this.roleId);
        buffer.writeInt(this.code);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
