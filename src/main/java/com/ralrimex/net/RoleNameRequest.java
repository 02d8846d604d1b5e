/*
 * Sends role id, nickname, then friend id; the constructor takes the nickname before the friend
 * id, matching the write order.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleNameRequest extends Packet {

    private long   roleId;   
    private long   friendId;

    private String nickName;

    public RoleNameRequest(short cmd, long roleId, String nickName, long friendId) {

        this.roleId = roleId;
        this.friendId = friendId;
        this.nickName = nickName;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // 20 bytes cover both longs plus 4 more, but the string between them can exceed that,
        // which auto-expand absorbs.
        DataBuffer buffer = DataBuffer.allocate(2 * 8 + 4).setAutoExpand(true);

        buffer.writeLong(this.roleId);

        buffer.writeString(this.nickName);

        buffer.writeLong(this.friendId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
