/*
 * Sends a command with an empty body, and shows no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;

public class ListRequest extends Packet {

	public ListRequest(short cmd) {
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		return new byte[0];
	}
}
