/*
 * Command-only packet: the constructor sets the command, and getBody returns an empty array.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;

public class EmptyRequestB extends Packet {
	public EmptyRequestB(short cmd) {
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		return new byte[0];
	}

}
