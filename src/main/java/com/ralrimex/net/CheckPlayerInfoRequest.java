/*
 * Sends one long, friendId, as an 8-byte body. Building the request opens the loading dialog and
 * logs the id, so both happen even if the packet is never sent.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.tools.MiscUtil;

public class CheckPlayerInfoRequest extends Packet {
	private long friendId;
	public CheckPlayerInfoRequest (short cmd, long friendId) {
		this.friendId = friendId;
		GameView.getInstance().getLoadingDialog().showLoading();
		MiscUtil.logInfo(this.getClass(),"friendId "+friendId);
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		DataBuffer dataBuffer = DataBuffer.allocate(8).setAutoExpand(true);
		dataBuffer.writeLong(friendId);
		dataBuffer.flip();
		MiscUtil.logInfo(this.getClass(),"CheckPlayerInfoRequest");
		// After flip the limit is the 8 bytes written, so bb holds exactly friendId.
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}
}
