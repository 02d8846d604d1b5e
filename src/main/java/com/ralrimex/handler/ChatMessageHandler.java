/*
 * Decodes a server chat packet. The first byte selects between an error string, which is only
 * logged, and a chat record. A chat record's fields are read in a fixed order, logged and copied
 * into a ChatMessage. Its content is then laid out as rich text at size 18 and handed to GameData.
 * A new Paint is built for each packet to do the measuring.
 */
package com.ralrimex.handler;

import android.graphics.Paint;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ChatMessage;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.TextRenderer;

import org.apache.mina.core.session.IoSession;

/**
 * 刷新聊天消息
 * 
 * 
 */
public class ChatMessageHandler implements PacketListener {

	/**
	 * Overwritten by every packet; each decision in handle uses only the byte just read.
	 */
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer data = DataBuffer.wrap(packet.getBody());
		// Any value other than -1 and 0 reads nothing more, so such a packet changes no state.
		resultCode = data.readByte();

		if (resultCode == -1) {
			String error = data.readShortString();
			MiscUtil.logInfo(getClass(), error);
		} else if (resultCode == 0) {
			/** 频道 */
			int chanelId = data.readInt();
			/** 唯一参数 */
			long playerId = data.readLong();
			/** 玩家名称 */
			String pName = data.readShortString();
			/** 内容 */
			String content = data.readShortString();
			/** 时间 */
			String timeStr = data.readShortString();
			/** 帮会标记 */
			int gang = data.readInt();
			/** 玩家对象名称 */
			String playerToName = data.readShortString();

			MiscUtil.logInfo(getClass(), "channelId " + chanelId);
			MiscUtil.logInfo(getClass(), "senderId " + playerId);
			MiscUtil.logInfo(getClass(), "senderName " + pName);
			MiscUtil.logInfo(getClass(), "content " + content);
			MiscUtil.logInfo(getClass(), "time " + timeStr);
			MiscUtil.logInfo(getClass(), "type " + gang);

			Paint paint = new Paint();

			ChatMessage message = new ChatMessage();
			message.channel = chanelId;
			message.senderId = playerId;
			message.senderName = pName;
			// length is the raw character count of content, taken before any layout, so it does
			// not reflect the drawn width.
			message.length = content.length();
			message.timeStr = timeStr;
			message.recordType = gang;
			// The target name is trimmed, so a name padded with spaces is stored without them and
			// an all-space name becomes empty.
			message.targetName = playerToName.trim();
			if (content != null && !content.equals("")) {
				// Channel 6 (horn) is laid out at the measured width of its whole text and goes to
				// the scrolling notice. Every other channel wraps at 690 and goes to the chat log.
				if (chanelId == 6) {
					int content_width = TextRenderer.measureTextWidth(paint,
							content, 18);
					message.grid = TextRenderer
							.layoutRichText(paint, content, content_width, 18);
					// In both branches prepare() runs only after grid has been assigned, so it
					// works from the finished layout.
					message.prepare();
					GameData.getInstance().addHorn(message);
				} else {
					message.grid = TextRenderer
							.layoutRichText(paint, content, 690, 18);
					message.prepare();
					GameData.getInstance().addChat(message);
				}
			}
			// This check sits outside the content test, so a channel 2 packet with empty content
			// still plays R.raw.e5.
			if (chanelId == 2) {
				GameView.getInstance().getSoundEffects()
						.playSound(R.raw.e5, 0);
			}
		}
	}
}
