/*
 * Splits incoming bytes into frames made of a 2-byte unsigned length, a 6-byte header and a body,
 * where the length counts header plus body. Each complete frame with a body becomes a BodyPacket
 * written to the next filter.
 */
package com.ralrimex.net.codec;

import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 解码类
 *
 */
public class PacketDecoder extends CumulativeProtocolDecoder {

	/**
	 * 解析包头
	 */
	private BodyPacket parsePacket(byte[] header) {
		IoBuffer buffer = IoBuffer.wrap(header);
		// 0:type,1-2:cmd,3:flag,4-5:extra
		byte type = buffer.get();
		short cmd = buffer.getShort();
		// A command with its top bit set sign-extends here, so 0x8001 logs as ffff8001.
		MiscUtil.logInfo(getClass(), "get Cmd 0x" + Integer.toHexString(cmd));
		byte flag = buffer.get();
		byte[] extra = new byte[2];
		buffer.get(extra);
		// prepare
		BodyPacket packet = new BodyPacket();
		packet.setType(type);
		packet.setCmd(cmd);
		packet.setFlag(flag);
		packet.setExtra(extra);
		return packet;
	}

	/**
	 * 原样返回数据
	 */
	private byte[] passThrough(byte[] data) {
		return data;
	}

	@Override
	protected boolean doDecode(IoSession session, IoBuffer buffer,
							   ProtocolDecoderOutput out) {
		// Eight bytes cover the length field plus the header, the least any frame can have.
		if (buffer.remaining() < 8) {
			return false;
		}
		buffer.mark();
		// This peeks at the length. With too few bytes, the position is reset and false makes the
		// cumulative decoder wait for more data.
		int length = buffer.getUnsignedShort();
		if (buffer.remaining() < length) {
			buffer.reset();
			return false;
		}
		// length-->detail,total length of ioBuffer without length field
		buffer.reset();
		int size = buffer.getUnsignedShort();
		byte[] header = new byte[6];
		buffer.get(header);
		BodyPacket packet = parsePacket(header);
		// For example, size 10 leaves a 4-byte body. A size of 6 produces no packet, though the
		// frame is still consumed.
		int bodyLength = size - header.length;
		if (bodyLength > 0) {
			byte[] body = new byte[bodyLength];
			buffer.get(body);
			if (packet.getFlag() == 0) {
				body = passThrough(body);
			}
			packet.setBody(body);
			out.write(packet);
		}
		// Returning true lets the cumulative decoder call again while bytes remain.
		return true;
	}
}
