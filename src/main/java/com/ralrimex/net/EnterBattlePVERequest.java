/*
 * Sends teamId and roleId as longs, then gotoId and map as ints, and opens the loading dialog on
 * construction.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.engine.GameView;

public class EnterBattlePVERequest extends Packet{
	private long teamId;
	private long roleId;
	private int gotoId;
	private int map;
	public EnterBattlePVERequest (short cmd,long teamId,long roleId, int gotoId, int map) {
		GameView.getInstance().getLoadingDialog().showLoading();
		this.teamId = teamId;
		this.roleId = roleId;
		this.gotoId = gotoId;
		this.map =  map;
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// 8 + 8 + 4 + 4 = 24 bytes are written. Flip trims the body to those 24, so the other 6
		// bytes of the 30-byte start are not sent.
		DataBuffer dataBuffer = DataBuffer.allocate(30).setAutoExpand(true);
		dataBuffer.writeLong(teamId);
		dataBuffer.writeLong(roleId);
		dataBuffer.writeInt(gotoId);
		dataBuffer.writeInt(map);
		dataBuffer.flip();
		MiscUtil.logInfo(this.getClass(),"EnterBattlePVERequest");
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
