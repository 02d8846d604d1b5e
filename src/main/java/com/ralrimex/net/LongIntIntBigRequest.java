package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

public class LongIntIntBigRequest extends Packet {
	private long subSid;
	private int id;
	private int roleId;

	public LongIntIntBigRequest(short cmd, long subSid, int id, int roleId) {
		GameView.getInstance().getUiManager().showLoading();
		this.subSid = subSid;
		this.id = id;
		this.roleId = roleId;
		this.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// Writes 8 + 4 + 4 = 16 bytes into an 80-byte buffer, and only those 16 are sent. roleId
		// is an int here.
		DataBuffer dataBuffer = DataBuffer.allocate(80);
		dataBuffer.writeLong(subSid);
		dataBuffer.writeInt(id);
		dataBuffer.writeInt(roleId);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb;
	}
}
