/*
 * Requests players by scene id and role id; the constructor shows the loading dialog before
 * storing them.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

public class LoadScenePlayersInfoRequest extends Packet {

    private long roleId;
    private int  sceneId;

    public LoadScenePlayersInfoRequest(short cmd, long roleId, int sceneId) {
        GameView.getInstance().getLoadingDialog().showLoading();
        this.roleId = roleId;
        this.sceneId = sceneId;
        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        DataBuffer buffer = DataBuffer.allocate(8 + 4 );

        // The scene id is written before the role id, the opposite of the constructor's argument
        // order. This gives a 4-byte int, then an 8-byte long, in the 12-byte buffer.
        buffer.writeInt(this.sceneId);

        buffer.writeLong(this.roleId);
        buffer.flip();
        MiscUtil.logInfo(getClass(), "LoadScenePlayersInfoRequest");
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
