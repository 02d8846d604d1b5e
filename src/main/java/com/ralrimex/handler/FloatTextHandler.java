/*
 * Turns a server float-text reply into a SlotInfo and passes it to GameData.addFloatText. A status
 * byte of -1 ends handling with nothing more read. Any other status is followed by an id, a short
 * string and a level.
 */
package com.ralrimex.handler;

import android.graphics.Paint;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.SlotInfo;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.TextRenderer;

import org.apache.mina.core.session.IoSession;

public class FloatTextHandler
        implements PacketListener {
    private int status;

    @Override
    public void handle(IoSession ioSession, BodyPacket paramBodyPacket) {
        DataBuffer localDataBuffer = DataBuffer.wrap(paramBodyPacket.getBody());

        this.status = localDataBuffer.readByte();
        if (this.status != -1) {
            int id = localDataBuffer.readInt();
            String str = localDataBuffer.readShortString();
            int level = localDataBuffer.readInt();
            Paint localPaint = new Paint();
            SlotInfo localFloatText = new SlotInfo();
            localFloatText.id = id;
            localFloatText.textLength = str.length();
            // The layout width is the character count times 18, with 18 also given as the last
            // argument, so a 5-character string gets width 90. A new default Paint is created on
            // each call.
            localFloatText.grid = TextRenderer.layoutRichText(localPaint, str, str.length() * 18, 18);
            localFloatText.level = level;
            GameData.getInstance().addFloatText(localFloatText);
        }
    }
}
