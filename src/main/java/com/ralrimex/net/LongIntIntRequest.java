package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;

/**
 * Body is AuthdId, sn, topType: 8 + 4 + 4 = 16 bytes.
 */
public class LongIntIntRequest extends Packet {
	private long AuthdId;
	private int sn;
	private int topType;
	public LongIntIntRequest (short cmd, long AuthdId, int sn, int topType) {
		this.AuthdId = AuthdId;
		this.sn = sn;
		this.topType = topType;
		GameView.getInstance().getUiManager().showLoading();
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// The body is larger than this 12-byte start, so it depends on auto-expand.
		DataBuffer dataBuffer = DataBuffer.allocate(12).setAutoExpand(true);
		dataBuffer.writeLong(AuthdId);
		dataBuffer.writeInt(sn);
		dataBuffer.writeInt(topType);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
