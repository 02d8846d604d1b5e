/*
 * Sends roleId then friendId as two longs, 16 bytes. Construction logs both ids before setting the
 * command.
 */
package com.ralrimex.net;

import com.ralrimex.net.packet.Packet;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.tools.MiscUtil;

public class DismissTeamPlayerRequest extends Packet{
	
	private long roleId;
	private long friendId;
	public DismissTeamPlayerRequest (short cmd,long roleId, long friendId) {
		this.roleId = roleId;
		this.friendId = friendId;
		// roleId is logged under the label "teamId".
		MiscUtil.logInfo(this.getClass(),"teamId "+roleId);
		MiscUtil.logInfo(this.getClass(),"friendId "+friendId);
		this.setCmd(cmd);
	}
	@Override
	public byte[] getBody() {
		// 8 + 8 = 16 bytes exactly fill the starting capacity, so auto-expand does not grow it for
		// this body.
		DataBuffer dataBuffer = DataBuffer.allocate(16).setAutoExpand(true);
		dataBuffer.writeLong(roleId);
		dataBuffer.writeLong(friendId);
		dataBuffer.flip();
		MiscUtil.logInfo(this.getClass(),"DismissTeamPlayerRequest");
		byte[] bb = new byte[dataBuffer.limit()];
		dataBuffer.readBytes(bb);
		return bb; 
	}

}
