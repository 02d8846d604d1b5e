/*
 * Sends a count-prefixed list of mail ids and shows the loading dialog at construction.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;
import java.util.Vector;

public class RemoveMailRequest extends Packet {

    private Vector mailIds;

    public RemoveMailRequest(short cmd, Vector mailIds) {
        GameView.getInstance().getLoadingDialog().showLoading();
        this.mailIds = mailIds;

        super.setCmd(cmd);
    }

    @Override
    public byte[] getBody() {
        DataBuffer buffer = DataBuffer.allocate(2 * 4).setAutoExpand(true);

        // A null or empty vector yields a body holding only an int 0. Otherwise the count comes
        // first, then each id as a long: three ids give 4 + 3 × 8 = 28 bytes, which auto-expand
        // covers past the 8 allocated.
        if (mailIds != null && mailIds.size() > 0) {
            buffer.writeInt(mailIds.size());
            // Each element is cast to Long and unboxed, so the vector must hold only non-null Long
            // values.
            for (Long id : (Vector<Long>) this.mailIds) {
                buffer.writeLong(id.longValue());
            }
        } else {
            buffer.writeInt(0);
        }

        buffer.flip();
        MiscUtil.logInfo(getClass(), "RemoveMailRequest");
        byte[] bytes = new byte[buffer.limit()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
