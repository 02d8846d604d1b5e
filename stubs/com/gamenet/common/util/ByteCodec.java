package com.gamenet.common.util;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the outside byte codec library that Packet and DataBuffer use: shorts as two
 * big-endian bytes, strings as UTF-8 bytes, and back.
 */
public final class ByteCodec {

	private ByteCodec() {
	}

	public static byte[] encode(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	public static byte[] encode(String value) {
		return value.getBytes(StandardCharsets.UTF_8);
	}

	public static String decode(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
