/*
 * Sends a long teamId followed by an int copyId, and opens the loading dialog on construction.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

public class EnterCopyPVERequest extends Packet{
	private long teamId;	
	private int copyId;
	public EnterCopyPVERequest (short cmd,long teamId, int copyId) {
		GameView.getInstance().getLoadingDialog().showLoading();
		this.teamId = teamId;	
		this.copyId = copyId;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// Only 8 + 4 = 12 bytes are written. Flip limits the body to those 12, and the rest of the
		// 30 stays unused.
		DataBuffer dataBuffer = DataBuffer.allocate(30).setAutoExpand(true);
		dataBuffer.writeLong(teamId);
		dataBuffer.writeInt(copyId);
		dataBuffer.flip();
		MiscUtil.logInfo(this.getClass(),"EnterCopyPVERequest");
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
