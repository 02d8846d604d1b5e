/*
 * Wraps one int code in a four-byte body; building the packet also shows the loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.GameView;

public class IntCodeRequest extends Packet {

    private int  code;

    public IntCodeRequest(short cmd, int code) {
        this.code = code;
        GameView.getInstance().getLoadingDialog().showLoading();
        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        // Capacity equals the single int and auto-expand is not enabled, so any field added here
        // needs a larger allocation.
        DataBuffer buffer = DataBuffer.allocate(4);

        buffer.writeInt(this.code);

        buffer.flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
