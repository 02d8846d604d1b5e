/*
 * Sends a command whose body is an int then a long, 12 bytes, and shows the loading dialog on
 * construction.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ScoreRequest extends Packet {
	private int count;
	private long value;

	public ScoreRequest(short cmd, int count, long value) {
		this.count = count;
		this.value = value;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Count fills bytes 0 to 3 and value fills bytes 4 to 11, using the 12 allocated bytes
		// exactly.
		DataBuffer dataBuff = DataBuffer.allocate(12);
		dataBuff.writeInt(count);
		dataBuff.writeLong(value);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
