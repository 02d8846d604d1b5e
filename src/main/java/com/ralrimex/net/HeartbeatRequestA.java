/*
 * Request packet with no payload. Constructing it shows the loading dialog and sets the command.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class HeartbeatRequestA extends Packet {

	public HeartbeatRequestA(short cmd) {
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {

		// 无包体
		DataBuffer buf = DataBuffer.allocate(4);
		// Nothing is written, so after flip the limit is zero and the returned array is empty
		// despite the 4-byte allocation.
		buf.flip();
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
