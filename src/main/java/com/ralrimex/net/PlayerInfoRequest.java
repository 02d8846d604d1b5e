package com.ralrimex.net;

import com.ralrimex.engine.Constants;
import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PlayerInfoRequest extends Packet {

	private long playerId;
	
	private String userId;
	
	// 不经构造函数赋值
	private String name;
	
	private String deviceId;
	
	private String playerName;
	
	private int level;

	private int serverId;
	
	// 构造函数
	public PlayerInfoRequest(short cmd, long playerId, String userId, String deviceId,
			String playerName, int level, int serverId) {
		// The UI refresh and the command come before the fields are stored.
		GameView.getInstance().getLoadingDialog().postShowLoading();
		
		super.setCmd(cmd);
		
		this.playerId = playerId;
		this.userId = userId;
		this.deviceId = deviceId;
		this.playerName = playerName;
		this.level = level;
		this.serverId = serverId;
	}
	
	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(80).setAutoExpand(true);
		
		// Order is id, userId, name, version, deviceId, playerName, then level and serverId as
		// ints. The strings vary in length, hence auto-expand.
		buf.writeLong(playerId);
		buf.writeString(userId);
		buf.writeString(name);
		// Constants.version goes out as its string form, between name and deviceId.
		buf.writeString(Constants.version + "");
		buf.writeString(deviceId);
		buf.writeString(playerName);
		
		buf.writeInt(level);
		buf.writeInt(serverId);
		
		buf.flip();
		
		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);
		
		return data;
	}
}
