/*
 * Request packet with no payload. Constructing it shows the loading dialog and sets the command.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class HeartbeatRequestB extends Packet {

	public HeartbeatRequestB(short cmd) {
		GameView.getInstance().getLoadingDialog().showLoading();

		super.setCmd(cmd);

	}

	@Override
	public byte[] getBody() {

		DataBuffer buf = DataBuffer.allocate(4);
		// Nothing is written before flip, so the limit is zero and an empty array is returned even
		// though 4 bytes were allocated.
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;

	}

}
