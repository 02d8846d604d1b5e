package com.ralrimex.net;

import com.ralrimex.engine.Constants;
import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class PlayerInfoRequest extends Packet {

	private long playerId;
	
	private String token;
	
	// 不经构造函数赋值
	private String name;
	
	private String message;
	
	private String title;
	
	private int level;

	private int rank;
	
	// 构造函数
	public PlayerInfoRequest(short cmd, long playerId, String token, String message,
			String title, int level, int rank) {
		// The UI refresh and the command come before the fields are stored.
		GameView.getInstance().getUiManager().sendShowMessage();
		
		super.setCmd(cmd);
		
		this.playerId = playerId;
		this.token = token;
		this.message = message;
		this.title = title;
		this.level = level;
		this.rank = rank;
	}
	
	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(80).setAutoExpand(true);
		
		// Order is id, token, name, version, message, title, then level and rank as ints. The
		// strings vary in length, hence auto-expand.
		buf.writeLong(playerId);
		buf.writeString(token);
		buf.writeString(name);
		// Constants.version goes out as its string form, between name and message.
		buf.writeString(Constants.version + "");
		buf.writeString(message);
		buf.writeString(title);
		
		buf.writeInt(level);
		buf.writeInt(rank);
		
		buf.flip();
		
		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);
		
		return data;
	}
}
