/*
 * Request packet holding a challenge type and a player ID. getBody writes the int type and then
 * the long ID, 12 bytes in all, into a growable 16-byte buffer.
 */
package com.ralrimex.net;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class CheckChallengePlayerInfoRequest extends Packet {

	private int challengeType;
	private long playerId;

	public CheckChallengePlayerInfoRequest(short cmd, int challengeType, long playerId) {
		this.challengeType = challengeType;
		this.playerId = playerId ;
		MiscUtil.logInfo(this.getClass(), "type "+challengeType);
		MiscUtil.logInfo(this.getClass(), "playerId "+playerId);
		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		DataBuffer buf = DataBuffer.allocate(16).setAutoExpand(true);
		buf.writeInt(challengeType);
		buf.writeLong(playerId);
		buf.flip();
		MiscUtil.logInfo(this.getClass(), "CheckChallengePlayerInfoRequest");
		// The array is sized from the flipped limit, so it holds only the 12 written bytes and not
		// the whole capacity.
		byte data[] = new byte[buf.limit()];
		buf.readBytes(data);
		return data;
	}

}
