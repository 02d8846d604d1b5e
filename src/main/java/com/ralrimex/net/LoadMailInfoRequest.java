/*
 * Sends only the role id as an eight-byte body and logs the class name while building it; no
 * loading dialog is shown.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class LoadMailInfoRequest extends Packet {
    private long roleId;

    public LoadMailInfoRequest(short cmd, long roleId) {
        this.roleId = roleId;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Exactly one long fits, and auto-expand is not enabled.
        DataBuffer buffer = DataBuffer.allocate(8);

        buffer.writeLong(this.roleId);

        buffer.flip();
        MiscUtil.logInfo(getClass(), "LoadMailInfoRequest");
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
