/*
 * Parses one mail from the packet, stores it in GameData and sets reloadRequested on the MenuMail
 * page if it is open. A -1 result consumes the error string and does nothing else. Results other
 * than -1 and 0 read nothing. This handler does not hide the loading dialog.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MailItem;
import com.ralrimex.game.view.MenuMail;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

/*
 * 	邮箱
 */

public class MailHandler implements PacketListener {

	private byte result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result == -1) {

			buffer.readShortString();
		} else if (result == 0) {
			// Thirteen fields are read in wire order into locals and then copied onto the
			// MailItem. The read order must match the packet layout exactly, or every later field
			// shifts.
			MailItem mail = new MailItem();
			long mailId = buffer.readLong();
			long senderId = buffer.readLong();
			String senderName = buffer.readShortString();
			long sendTime = buffer.readLong();
			String title = buffer.readShortString();
			String content = buffer.readShortString();
			String itemString1 = buffer.readShortString();
			String itemString2 = buffer.readShortString();
			int technologyId = buffer.readInt();
			int technologyLevel = buffer.readInt();
			int nono = buffer.readInt(); // 11
			int levelMax = buffer.readInt(); // 12
			int systerm = buffer.readInt(); // 13
			mail.id = mailId;
			mail.senderId = senderId;
			mail.sender = senderName;
			mail.sentTime = sendTime;
			mail.title = title;
			mail.content = content;
			mail.itemString1 = itemString1;
			mail.itemString2 = itemString2;
			mail.technologyId = technologyId;
			mail.technologyLevel = technologyLevel;
			mail.nono = nono;
			mail.levelMax = levelMax;
			mail.systerm = systerm;

			// The mail is stored whether or not the mail page is open. An open page is only
			// flagged, so it can pick up the new mail.
			GameData.getInstance().addMail(mail);
			if (((MenuMail) GameData.getInstance().findPage(
					"MenuMail")) != null) {

				((MenuMail) GameData.getInstance().findPage(
						"MenuMail")).reloadRequested = true;
			}

		}
	}
}
