/*
 * Sends a command whose body is one int, logs that value each time the body is built, and shows
 * the loading dialog on construction.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class TypeRequest extends Packet {
	private int type2;

	public TypeRequest(short cmd, int type2) {
		this.type2 = type2;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		DataBuffer dataBuff = DataBuffer.allocate(4);
		// The log runs before the write and reports the exact value about to be sent.
		MiscUtil.logInfo(getClass(), ">>>>> type "+type2);
		dataBuff.writeInt(type2);
		dataBuff.flip();
		byte[] buff = new byte[dataBuff.limit()];
		dataBuff.readBytes(buff);
		return buff;
	}
}
