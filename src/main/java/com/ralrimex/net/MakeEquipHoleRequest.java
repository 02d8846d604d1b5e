/*
 * Sends roleId as a long, then madeEquipId and holeId as ints, 16 bytes. Construction logs all
 * three values and opens the loading dialog before setting the command.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

public class MakeEquipHoleRequest extends Packet {
	private long roleId;
	private int madeEquipId;
	private int holeId;
	public MakeEquipHoleRequest (short cmd,long roleId, int madeEquipId, int holeId) {
		this.roleId = roleId;
		this.madeEquipId = madeEquipId;
		this.holeId =holeId;
		MiscUtil.logInfo(this.getClass(),"roleID "+roleId);
		MiscUtil.logInfo(this.getClass(),"madeEquipId "+madeEquipId);
		MiscUtil.logInfo(this.getClass(),"holeId "+holeId);
		GameView.getInstance().getLoadingDialog().showLoading();
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// 8 + 4 + 4 = 16 bytes exactly fill this buffer. It has no auto-expand, so any added field
		// needs a larger allocation.
		DataBuffer dataBuffer = DataBuffer.allocate(16);
		dataBuffer.writeLong(roleId);
		dataBuffer.writeInt(madeEquipId);
		dataBuffer.writeInt(holeId);
		dataBuffer.flip();
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
