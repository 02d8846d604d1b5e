/*
 * Sends a single role id as a long, showing the loading dialog when the request is constructed.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class RoleSyncRequest2 extends Packet
{
	private long roleId;
	public RoleSyncRequest2(short cmd, long paramRoleId)
	{
		GameView.getInstance().getLoadingDialog().showLoading();
		roleId = paramRoleId;
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() 
	{
		// The body holds just the 8-byte role id out of the 80 allocated.
		DataBuffer dataBuffer = DataBuffer.allocate(80);
		dataBuffer.writeLong(roleId);
		dataBuffer.flip();
		byte[] bytes = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bytes);
		return bytes;
	}
}
