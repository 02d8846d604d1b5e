/*
 * Packet with the given command and a zero-length body.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;

public class EmptyRequest extends Packet {
	public EmptyRequest (short cmd) {
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		return new byte[0];
	}
}
