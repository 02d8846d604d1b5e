/*
 * Body of two longs, role id then friend id, followed by the nickname string; no loading dialog is
 * shown.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class FriendNameRequest extends Packet {

    private long   roleId;     
    private long   friendId;

    private String nickName;

    public FriendNameRequest(short cmd, long roleId, long friendId, String nickName) {
        
        this.roleId = roleId;
        this.friendId = friendId;
        this.nickName = nickName;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // 20 bytes cover the two longs plus 4 extra; auto-expand lets the nickname grow the buffer
        // past that.
        DataBuffer buffer = DataBuffer.allocate(2 * 8 + 4).setAutoExpand(true);

        buffer.writeLong(this.roleId);

        buffer.writeLong(this.friendId);

        buffer.writeString(this.nickName);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
