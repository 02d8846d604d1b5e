/*
 * Builds a request to remove stuff from a bag, whose body is a long followed by three ints. The
 * constructor shows the loading dialog, stores the values and sets the command code. getBody
 * writes them into an 80-byte buffer, logs the request name and returns the flipped contents.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

public class RemoveStuffFromBagRequest extends Packet {

	private long bagId;
	
	private int slot;
	
	private int count;
	
	private int stuffType;
	
	// 构造函数
	public RemoveStuffFromBagRequest(short cmd, long bagId, int slot, int count, int stuffType) {
		GameView.getInstance().getLoadingDialog().showLoading();
		
		this.bagId = bagId;
		this.slot = slot;
		this.count = count;
		this.stuffType = stuffType;
		
		super.setCmd(cmd);
	}
	
	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(80);
		
		// The order is bagId, slot, count, stuffType, the same layout as the prop-removal request.
		// Only the command code and the meaning of the last int differ.
		buf.writeLong(bagId);
		buf.writeInt(slot);
		buf.writeInt(count);
		buf.writeInt(stuffType);
		
		buf.flip();
		
		// The log call sits between the flip and the copy and does not touch the returned bytes.
		MiscUtil
				.logInfo(this.getClass(), "RemoveStuffFromBagRequest");
		
		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);
		
		return data;
	}
}
