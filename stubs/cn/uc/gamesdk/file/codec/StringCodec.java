package cn.uc.gamesdk.file.codec;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the UC game SDK's string codec: a string as UTF-8 bytes.
 */
public class StringCodec {
	public static byte[] toBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
