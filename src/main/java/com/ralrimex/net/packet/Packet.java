/*
 * Base for outgoing packets: subclasses supply the body, and encodeHeader lays out the 6-byte
 * header that PacketEncoder writes. The command is encoded by ByteCodec, and both extra bytes are
 * always zero.
 */
package com.ralrimex.net.packet;

import com.ralrimex.net.base.BasePacket;
import com.gamenet.common.util.ByteCodec;
import com.ralrimex.tools.MiscUtil;

public abstract class Packet extends BasePacket {

	public abstract byte[] getBody();

	public byte[] encodeHeader() {
		byte[] temp = new byte[6];
		temp[0] = getType();
		MiscUtil.logInfo(getClass(), "VErsion " + (int)temp[0]);
		byte[] cmd = ByteCodec.encode(getCmd());
		temp[1] = cmd[0];
		temp[2] = cmd[1];
		temp[3] = getFlag();
		temp[4] = 0;
		temp[5] = 0;
		return temp;
	}
}
