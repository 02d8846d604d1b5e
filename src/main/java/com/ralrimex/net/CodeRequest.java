/*
 * Sends a command whose body is a single 4-byte int, and shows the loading dialog on construction.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class CodeRequest extends Packet {
	private int value;

	public CodeRequest(short cmd, int value) {
		this.value = value;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// The allocation fits the one int exactly, so the returned array is 4 bytes long.
		DataBuffer dataBuff = DataBuffer.allocate(4);
		dataBuff.writeInt(value);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
