/*
 * Sends gotoId then shopType1 as two ints, 8 bytes, with no loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;

public class IntPairSmallRequest extends Packet {
	private int gotoId;
	private int shopType1;
	public IntPairSmallRequest (short cmd, int gotoId, int shopType1) {
		this.gotoId = gotoId;
		this.shopType1 = shopType1;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// The 4-byte start holds only gotoId, and auto-expand grows the buffer for shopType1.
		DataBuffer dataBuffer = DataBuffer.allocate(4).setAutoExpand(true);
		dataBuffer.writeInt(gotoId);
		dataBuffer.writeInt(shopType1);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
