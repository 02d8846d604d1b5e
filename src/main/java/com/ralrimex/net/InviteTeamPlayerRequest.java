/*
 * Invites by sending role id, nickname, then friend id. The constructor logs all three inputs but
 * shows no loading dialog, and getBody logs the class name.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class InviteTeamPlayerRequest extends Packet {

    private long   roleId;  

    private String nickName;

    private long   friendId;

    public InviteTeamPlayerRequest(short cmd, long roleId, String nickName, long friendId) {

        this.roleId = roleId;
        this.friendId = friendId;
        this.nickName = nickName;
        MiscUtil.logInfo(getClass(), "roleID " + roleId);
        MiscUtil.logInfo(getClass(), "friendId " + friendId);
        MiscUtil.logInfo(getClass(), "nickName " + nickName);
        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Sixteen bytes hold the two longs; auto-expand is needed because the nickname, of no
        // fixed length, sits between them.
        DataBuffer buffer = DataBuffer.allocate(2 * 8).setAutoExpand(true);
        buffer.writeLong(this.roleId);

        // Here the string comes before the second long, whereas FriendNameRequest writes it after,
        // so the two layouts differ.
        buffer.writeString(this.nickName);

        buffer.writeLong(this.friendId);

        buffer.flip();
        MiscUtil.logInfo(getClass(), "InviteTeamPlayerRequest");
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
