/*
 * Sends the role id alone in an eight-byte body and logs the class name when the body is built.
 * Unlike several sibling requests, it shows no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class LoadStorageInfoRequest extends Packet {
    private long roleId;

    public LoadStorageInfoRequest(short cmd, long roleId) {
        this.roleId = roleId;
        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Capacity matches the one long, and auto-expand is not enabled.
        DataBuffer buffer = DataBuffer.allocate(8);
        buffer.writeLong(this.roleId);
        buffer.flip();
        MiscUtil.logInfo(getClass(), "LoadStorageInfoRequest");
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
