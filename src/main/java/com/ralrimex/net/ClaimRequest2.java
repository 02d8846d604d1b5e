/*
 * A request packet with an empty body, so only the command code passed to the constructor tells it
 * apart.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;

public class ClaimRequest2 extends Packet {

	// 构造函数
	public ClaimRequest2(short cmd) {
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 空请求体
		byte[] data = new byte[0];

		return data;
	}
}
