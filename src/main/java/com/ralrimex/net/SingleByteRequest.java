/*
 * Sends a one-byte body, which holds zero because a new Java byte array is zero-filled.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;

public class SingleByteRequest extends Packet {

	public SingleByteRequest (short cmd) {
		this.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() {
		byte[]  bb = new byte[1]; 
		return bb;
	}
}
