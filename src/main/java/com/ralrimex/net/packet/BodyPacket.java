/*
 * Incoming packet: the decoder fills its header fields and attaches the raw body bytes.
 */
package com.ralrimex.net.packet;

import com.ralrimex.net.base.BasePacket;

/**
 * 数据包
 * 
 */
public class BodyPacket extends BasePacket {

	private byte[] body;

	public BodyPacket() {
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public byte[] getBody() {
		return body;
	}
}
