/*
 * Reads a batch of notices and adds each to GameData as a ChatMessage of type 3, with its content
 * split on | into parts. A -1 result reads nothing more. This handler does not touch the loading
 * dialog.
 */
package com.ralrimex.handler;

import android.graphics.Paint;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ChatMessage;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.TextRenderer;

import org.apache.mina.core.session.IoSession;

// 通知消息

public class NoticeHandler implements PacketListener {
	private int result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result != -1) {

			new Paint();
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), "size" + size);
			// A size of 0 or less adds nothing. Each record is an int id, a title string and a
			// content string, read in that order.
			if (size > 0) {

				for (int i = 0; i < size; i++) {
					int n_noticeid = buffer.readInt();
					String n_title = buffer.readShortString();
					String n_content = buffer.readShortString();
					MiscUtil.logInfo(getClass(), "noticeId" + n_noticeid);
					MiscUtil.logInfo(getClass(), "noticeContent" + n_content);
					MiscUtil.logInfo(getClass(), "noticeTitle" + n_title);
					// The notice id is only logged and not stored on the message. prepare runs
					// after title and parts are set.
					ChatMessage msg = new ChatMessage();
					msg.type = 3;
					msg.title = n_title;
					msg.parts = TextRenderer.splitString(n_content, "|");
					msg.prepare();
					GameData.getInstance().addNotice(msg);

				}
			}
		}
	}
}
