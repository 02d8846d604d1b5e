/*
 * Parses the mail list reply into MailItem objects and passes each one to GameData.addMail in wire
 * order. A failure (-1) only logs the server text, and a status other than -1 or 0 reads nothing
 * further. The loading dialog is hidden for every status.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MailItem;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 邮件列表
 */
public class MailListHandler implements PacketListener {
    private byte resultCode;

    @Override
    public void handle(IoSession session, BodyPacket body) {
        DataBuffer buffer = DataBuffer.wrap(body.getBody());
        resultCode = buffer.readByte();// 失败 -1,成功 0
        if (resultCode == -1) {
            String resultInfo = buffer.readShortString();
            MiscUtil.logInfo(getClass(), resultInfo);
        } else if (resultCode == 0) {
            int size = buffer.readInt();
            // A count of zero or less adds no mail but still sets stage 10. This handler clears
            // nothing before adding mails.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    MailItem mail = new MailItem();
                    // Each mail is read as mail id, sender id, sender name, receiver id, title,
                    // content, send time and attachment, followed by five ints: type, read state,
                    // item type, item id and item count. The reads must keep this order.
                    long mailId = buffer.readLong();
                    long senderId = buffer.readLong();
                    String senderName = buffer.readShortString();
                    long receiverId = buffer.readLong();
                    String title = buffer.readShortString();
                    String content = buffer.readShortString();
                    String sendTime = buffer.readShortString();
                    String attachment = buffer.readShortString();
                    int mailType = buffer.readInt();
                    int readState = buffer.readInt();
                    int itemType = buffer.readInt();
                    int itemId = buffer.readInt();
                    int itemCount = buffer.readInt();

                    mail.id = mailId;
                    mail.senderId = senderId;
                    mail.sender = senderName;
                    mail.receiverId = receiverId;
                    mail.title = title;
                    mail.content = content;
                    mail.time = sendTime;
                    mail.attachment = attachment;
                    mail.type = mailType;
                    mail.status = readState;
                    mail.itemType = itemType;
                    mail.itemId = itemId;
                    mail.count = itemCount;
                    GameData.getInstance().addMail(mail);
                }
            }
            GameData.getInstance().stage = 10;
            MiscUtil.logInfo(getClass(), "LoadMailInfoAction success ");
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
