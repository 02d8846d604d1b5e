/*
 * Sends a role id and a made-equipment id; the constructor logs the id and shows no loading
 * dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class MadeEquipRequest extends Packet {

    private long roleId;
    private int  madeEquipId;

    public MadeEquipRequest(short cmd, long roleId, int madeEquipId) {

        this.roleId = roleId;
        this.madeEquipId = madeEquipId;
        MiscUtil.logInfo(getClass(), "this.madeEquipId " + this.madeEquipId);
        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Allocates 1 × 4 + 8 + 4 = 16 bytes, of which the long and int use 12; the returned array
        // is sized by limit() after flip.
        DataBuffer buffer = DataBuffer.allocate(1 * 4 + 8 + 4);

        buffer.writeLong(this.roleId);
        buffer.writeInt(this.madeEquipId);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
