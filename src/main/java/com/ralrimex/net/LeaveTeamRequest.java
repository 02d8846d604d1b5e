/*
 * Sends team id, role id and nickname. The constructor takes teamId first and logs both ids;
 * getBody logs the class name.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class LeaveTeamRequest extends Packet {

    private long   roleId;   
    private long   teamId;

    private String nickName;

    public LeaveTeamRequest(short cmd, long teamId, long roleId, String nickName) {

        this.roleId = roleId;
        this.teamId = teamId;
        this.nickName = nickName;
        MiscUtil.logInfo(getClass(), "roleID " + roleId);
        MiscUtil.logInfo(getClass(), "teamId " + teamId);
        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // The two longs fill the initial 16 bytes, so the trailing nickname relies on auto-expand.
        DataBuffer buffer = DataBuffer.allocate(2 * 8).setAutoExpand(true);
        // Team id goes on the wire before role id, the reverse of most role-keyed requests here.
        buffer.writeLong(this.teamId);
        buffer.writeLong(this.roleId);

        buffer.writeString(this.nickName);

        buffer.flip();
        MiscUtil.logInfo(getClass(), "LeaveTeamRequest");
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
