/*
 * Turns outgoing Packet objects into the frames PacketDecoder reads: a 2-byte length of header
 * plus body, the 6-byte header, then the body.
 */
package com.ralrimex.net.codec;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 编码类
 * 
 *
 */
public class PacketEncoder extends ProtocolEncoderAdapter {

    /**
     * 组包：长度 + 包头 + 包体
     */
    private IoBuffer buildFrame(byte[] header, byte[] body) {
        int length = header.length + body.length;
        // A 6-byte header with a 100-byte body gives prefix 106 and a 108-byte buffer. Anything
        // over 32767 throws, reporting a length that includes the prefix.
        if (length > Short.MAX_VALUE) {
            throw new RuntimeException("Allowed max length: " + Short.MAX_VALUE + ", real length=" + (length += 2));
        }
        IoBuffer buffer = IoBuffer.allocate(length + 2);
        buffer.putShort((short) length);
        buffer.put(header);
        buffer.put(body);
        // flip moves the position back to zero and the limit to the written end, so the frame is
        // sent from its start.
        buffer.flip();
        return buffer;
    }

    /**
     * 原样返回数据,暂不压缩
     */
    private byte[] passThrough(byte[] data) {
        return data;
    }

    @Override
    public void encode(IoSession session, Object arg1, ProtocolEncoderOutput output) {
        if (!(arg1 instanceof Packet)) {
            throw new RuntimeException("Return data type error.");
        }
        Packet packet = (Packet) arg1;
        MiscUtil.logInfo(getClass(), "send Cmd 0x" + Integer.toHexString(packet.getCmd()));
        byte[] body = packet.getBody();
        // The flag is set before encodeHeader so that it appears in the header. Both flag values
        // send the body bytes unchanged.
        if (body.length > 2048) {
            packet.setFlag((byte) 0);
        }
        else {
            packet.setFlag((byte) 1);
        }
        output.write(buildFrame(packet.encodeHeader(), packet.getFlag() == 0 ? passThrough(body) : body));
    }
}
