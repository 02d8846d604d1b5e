/*
 * Packet carrying only its command code, with a zero-length body.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;

public class QuitRequest extends Packet {
	public QuitRequest(short cmd) {
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		byte[]  bb = new byte[0]; 
		return bb;
	}
}
