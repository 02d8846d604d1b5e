/*
 * Sends a role id followed by four ints in the order made-equip id, stuff id, hole id, bag
 * position. The constructor logs each value and shows the loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

public class EquipHoleRequest extends Packet {
    private long roleId;
    private int  madeEquipId;
    private int  stuffId;
    private int  holeId;
    private int  inBagPosId;

    public EquipHoleRequest(short cmd, long roleId, int madeEquipId, int stuffId, int holeId, int inBagPosId) {
        this.roleId = roleId;
        this.madeEquipId = madeEquipId;
        this.stuffId = stuffId;
        this.holeId = holeId;
        this.inBagPosId = inBagPosId;
        MiscUtil.logInfo(getClass(), "roleID " + roleId);
        MiscUtil.logInfo(getClass(), "madeEquipId " + madeEquipId);
        MiscUtil.logInfo(getClass(), "stuffId " + stuffId);
        MiscUtil.logInfo(getClass(), "holeId " + holeId);
        MiscUtil.logInfo(getClass(), "inBagPosId " + inBagPosId);
        GameView.getInstance().getLoadingDialog().showLoading();
        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {

        // Capacity is 40 bytes, while the body written is 8 + 4 × 4 = 24 bytes; the copy below is
        // sized by the buffer's limit after flip, not by this capacity.
        DataBuffer buffer = DataBuffer.allocate(40);
        // This write order is the wire layout the receiver must read back. It follows the
        // constructor's parameter order.
        buffer.writeLong(this.roleId);
        buffer.writeInt(this.madeEquipId);
        buffer.writeInt(this.stuffId);
        buffer.writeInt(this.holeId);
        buffer.writeInt(this.inBagPosId);
        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
