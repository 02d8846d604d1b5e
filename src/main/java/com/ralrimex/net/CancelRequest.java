/*
 * Builds a request that carries only its command code, with an empty body.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;

public class CancelRequest extends Packet {
	public CancelRequest (short cmd) {
		this.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() {
		byte[]  bb = new byte[0]; 
		return bb;
	}
}
