/*
 * Builds a delete-mail request whose body is a count followed by that many mail ids. The
 * constructor shows the loading dialog and keeps a reference to the caller's Vector. getBody
 * therefore serializes whatever that Vector holds when it runs. The flipped buffer is logged and
 * then returned as an exact-length array.
 */
package com.ralrimex.net;

import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.MiscUtil;

import java.util.Enumeration;
import java.util.Vector;

public class RemoveMailRequest2 extends Packet {

	/**
	 * Raw Vector. Every element must be a Long, because getBody casts each one.
	 */
	private Vector mailIds;

	public RemoveMailRequest2(short cmd, Vector mailIds) {
		GameView.getInstance().getLoadingDialog().showLoading();

		this.mailIds = mailIds;

		super.setCmd(cmd);
	}

	@Override
	public byte[] getBody() {
		// 缓冲对象
		DataBuffer buf = DataBuffer.allocate(8).setAutoExpand(true);

		// For ids {5L, 9L}, the body is int 2, long 5, long 9.
		if (mailIds != null && mailIds.size() > 0) {
			buf.writeInt(mailIds.size());

			for (Enumeration ids = mailIds.elements(); ids.hasMoreElements();) {
				// The cast unboxes each element. A null element throws NullPointerException and a
				// non-Long element throws ClassCastException.
				long id = (Long) ids.nextElement();

				buf.writeLong(id);
			}
		} else {
			// A null or empty list is sent as a lone count of 0 with no ids after it.
			buf.writeInt(0);
		}

		buf.flip();

		MiscUtil.logInfo(this.getClass(), "RemoveMailRequest");

		// 构造数据
		byte[] data = new byte[buf.limit()];
		// 读取数据
		buf.readBytes(data);

		return data;
	}
}
