/*
 * Builds a request body carrying a role id and an acupoint id; constructing it logs the acupoint
 * id and shows the shared loading dialog before the command code is set.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

public class AcupointRequest extends Packet {

    private long               roleId;
    private int                acupointId;

    public AcupointRequest(short cmd, long roleId, int acupointId) {
        this.roleId = roleId;
        this.acupointId = acupointId;
        MiscUtil.logInfo(getClass(), "acupointId" + acupointId);
        GameView.getInstance().getLoadingDialog().showLoading();
        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Twenty bytes are reserved, but only one long and one int (twelve bytes) are written; the
        // returned array is sized from limit() after flip(), not from this capacity.
        DataBuffer buffer = DataBuffer.allocate(8 + 3 * 4);

        buffer.writeLong(this.roleId);
        buffer.writeInt(acupointId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
