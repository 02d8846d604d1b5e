/*
 * Sends a command with an empty body, and construction touches no UI.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;

public class CloseRequest extends Packet {

	public CloseRequest(short cmd) {
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		return new byte[0];
	}
}
