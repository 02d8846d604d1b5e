/*
 * Turns a team join notice into a chat message on channel 4 and adds it to GameData's chat list.
 * Status -1 posts the error text to the game UI handler. Status 0 reads the sender and target
 * names, an ignored int, and the sender's type, id, level, menpai and online values, followed by
 * the text.
 */
package com.ralrimex.handler;

import android.graphics.Paint;
import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ChatMessage;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.TextRenderer;

import org.apache.mina.core.session.IoSession;

public class TeamJoinNotifyHandler implements PacketListener {

	private byte status;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		status = buf.readByte();
		if (status == -1) {
			String msg = buf.readShortString();
			MiscUtil.logInfo(getClass(), msg);
			Message message = GameView.getInstance().getGameHandler().obtainMessage();
			message.what = 2;
			message.arg1 = 3;
			message.obj = msg;
			message.sendToTarget();
		} else if (status == 0) {
			long sendTime = buf.readLong();
			String sender = buf.readShortString();
			String targetName = buf.readShortString();
			// unused field
			buf.readInt();
			int type = buf.readInt();
			long id = buf.readLong();
			int level = buf.readInt();
			int menpai = buf.readInt();
			int online = buf.readInt();
			String mes = buf.readShortString();
			ChatMessage chatmes = new ChatMessage();
			chatmes.type = type;
			chatmes.sentAt = sendTime;
			chatmes.senderName = sender;
			// length counts only the text as received, before the suffix below is appended.
			chatmes.length = mes.length();
			chatmes.title = targetName;
			chatmes.channel = 4;
			chatmes.senderId = id;
			chatmes.level = level;
			chatmes.category = menpai;
			chatmes.status = online;
			// A fixed rich-text marker is appended, then the text is laid out with the values 690
			// and 18 before prepare and addChat.
			mes += "<$02%01加入队伍>";
			if(mes != null && !mes.equals("")){
				Paint paint = new Paint();
				chatmes.grid = TextRenderer.layoutRichText(paint, mes, 690, 18);
				chatmes.prepare();
				GameData.getInstance().addChat(chatmes);
			}
		}
	}
}
