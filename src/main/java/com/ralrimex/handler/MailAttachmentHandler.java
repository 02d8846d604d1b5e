/*
 * Refreshes the attachments of one mail from a server reply. On success a mail id and a record
 * count are read, and the mail list is searched for that id. The matching mail's attachments are
 * cleared and rebuilt from the records, and an open MenuMail has reserved set. On status -1 the
 * message is logged instead. Either way the loading dialog is hidden.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.MailItem;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuMail;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class MailAttachmentHandler
        implements PacketListener {
    public byte status;

    @Override
    public void handle(IoSession paramIoSession, BodyPacket paramBodyPacket) {
        DataBuffer buffer = DataBuffer.wrap(paramBodyPacket.getBody());
        this.status = buffer.readByte();
        if (this.status != -1) {
            long mailId = buffer.readLong();
            MiscUtil.logInfo(getClass(), "mailId " + mailId);
            int size = buffer.readInt();
            MiscUtil.logInfo(getClass(), "size " + size);
            int i = 0;
            // mailIdx is the list size, taken once before the search. The loop advances i only on
            // a mismatch and breaks after the first matching mail.
            int mailIdx = GameData.getInstance().getMailList().size();
            while (i < mailIdx) {
                MailItem mail = (MailItem) GameData.getInstance().getMailList().get(i);
                MiscUtil.logInfo(getClass(), "mail.mailId " + mail.id);
                if (mail.id != mailId) {
                    i++;
                    continue;
                }
                if (mail.getAttachments() != null) {
                    mail.getAttachments().clear();
                }
                // Records are read only inside the matching-mail branch. When no mail has this id,
                // the body after the count stays unread and no attachments change.
                if (size > 0) {
                for (int j = 0; j < size; j++) {
                    // Each record is four ints: instance id, type, object id, count. Type 1 stores
                    // the count in count and type 2 in defense. Type 0 adds the cached card only
                    // when the card map holds it, and other types are skipped.
                    int inPosId = buffer.readInt();
                    int type = buffer.readInt();
                    int itemId = buffer.readInt();
                    int count = buffer.readInt();
                    MiscUtil.logInfo(getClass(), "inPosId " + inPosId);
                    MiscUtil.logInfo(getClass(), "gameObjectType " + type);
                    MiscUtil.logInfo(getClass(), "gameObjectId " + itemId);
                    MiscUtil.logInfo(getClass(), "gameObjectCount " + count);
                    switch (type) {
                        case 1:
                        	// The template comes from getRoleTemplate, and its count is
                        	// overwritten with this record's count before it is attached.
                        	RoleTemplate gameDataPeiPropsDTO = GameData.getInstance().getRoleTemplate(itemId);
                            gameDataPeiPropsDTO.count = count;
                            mail.addAttachment(gameDataPeiPropsDTO);
                            break;
                        case 2:
                            GameItem equipment = GameData.getInstance().getGameItem(itemId);
                            equipment.defense = count;
                            mail.addAttachment(equipment);
                            break;
                        case 0:
                            // The cached card is attached as it is; the record's count is not
                            // applied to it.
                            if (GameData.getInstance().getEquipMap().containsKey(itemId))
                                mail.addAttachment((CardInfo) GameData.getInstance().getEquipMap().get(itemId));
                            break;
                    }
                }
                }
                break;
            }
            // The flag is set whenever status is not -1, even if no mail matched.
            if (GameData.getInstance().findPage("MenuMail") != null)
                ((MenuMail) GameData.getInstance().findPage("MenuMail")).reserved = true;
        } else {
            String str = buffer.readShortString();
            MiscUtil.logInfo(getClass(), str);
        }
        com.ralrimex.engine.GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
