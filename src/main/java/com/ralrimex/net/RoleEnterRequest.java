/*
 * Sends a single role id as a long; constructing the request also shows the loading dialog.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleEnterRequest extends Packet
{
	private long roleId;
	
	public RoleEnterRequest(short cmd, long roleID)
	{
		roleId = roleID;
		GameView.getInstance().getLoadingDialog().showLoading();
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() 
	{
		// The buffer is sized for exactly one long, 8 bytes, and does not auto-expand.
		DataBuffer dataBuffer = DataBuffer.allocate(8);
		dataBuffer.writeLong(roleId);
		dataBuffer.flip();
		byte[] body = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(body);
		return body;
	}
}
