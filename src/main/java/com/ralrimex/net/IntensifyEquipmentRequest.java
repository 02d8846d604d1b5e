/*
 * Body is the role id, equipment id, stuff id, then times. The constructor takes stuffId before
 * times and shows the loading dialog first; getBody logs the class name after flipping.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

public class IntensifyEquipmentRequest extends Packet {
    private long roleId;

    private int  equipId;

    private int  times;

    private int  stuffId;

    public IntensifyEquipmentRequest(short cmd, long roleId, int equipId, int stuffId, int times) {
        GameView.getInstance().getLoadingDialog().showLoading();
        this.roleId = roleId;
        this.equipId = equipId;
        this.stuffId = stuffId;
        this.times = times;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // 80 bytes are reserved, but the written body is 8 + 3 × 4 = 20 bytes; the copy below is
        // sized from limit() after flip.
        DataBuffer buffer = DataBuffer.allocate(20 * 4);
        buffer.writeLong(this.roleId);

        buffer.writeInt(this.equipId);
        buffer.writeInt(this.stuffId);

        buffer.writeInt(this.times);

        buffer.flip();
        MiscUtil.logInfo(getClass(), "IntensifyEquipmentRequest");
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }

}
