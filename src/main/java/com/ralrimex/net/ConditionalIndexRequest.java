/*
 * Builds a request whose body is an object id, optionally followed by an index. The constructor
 * stores the id and sets the command code. It keeps the index only for one specific command code.
 * getBody writes the long, then the int if it was kept, and copies the flipped buffer into an
 * array of exactly buf.limit() bytes.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;

public class ConditionalIndexRequest extends Packet {

	private long objectId;

	/**
	 * -1 means no index is sent, so it only changes when the constructor's cmd check passes.
	 */
	private int index = -1;

	// 构造函数
	public ConditionalIndexRequest(short cmd, long objectId, int index) {
		this.objectId = objectId;

		// For cmd 1330 with index 2, the body is the long followed by int 2. For any other cmd,
		// the index argument is dropped and only the long is sent.
		if (cmd == 1330)
			this.index = index;

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(16).setAutoExpand(true);

		buf.writeLong(objectId);

		// A negative index is skipped as well, even for cmd 1330.
		if (index > -1)
			buf.writeInt(index);

		buf.flip();

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);
		
		// The loading dialog appears on every getBody call, not at construction.
		GameView.getInstance().getLoadingDialog().showLoading();

		return data;
	}
}
