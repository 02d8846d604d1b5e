/*
 * Packet that carries only its command code. getBody returns a new empty array on each call.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;

public class HeartbeatRequest extends Packet {
	
	public HeartbeatRequest (short cmd) {
		this.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() {
		byte[]  bb = new byte[0]; 
		return bb;
	}
}
