/*
 * Sends team id then role id as two longs. The constructor shows the loading dialog and logs both
 * ids; getBody logs the class name.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

public class LoadTeamPlayersInfoRequest extends Packet {

    private long roleId;

    private long teamId;

    public LoadTeamPlayersInfoRequest(short cmd, long roleId, long teamId) {
        GameView.getInstance().getLoadingDialog().showLoading();
        this.roleId = roleId;
        this.teamId = teamId;
        MiscUtil.logInfo(getClass(), "teamId" + teamId);
        MiscUtil.logInfo(getClass(), "roleID" + roleId);
        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Exactly 16 bytes for the two longs, with no auto-expand.
        DataBuffer buffer = DataBuffer.allocate(2 * 8 );

        // Team id precedes role id on the wire, even though the constructor receives roleId first.
        buffer.writeLong(this.teamId);

        buffer.writeLong(this.roleId);
        buffer.flip();
        MiscUtil.logInfo(getClass(), "LoadTeamPlayersInfoRequest");
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
