/*
 * Handles a mail delete reply. Status -1 logs the message string, status 0 marks an open MenuMail
 * with deleteConfirmed, and any other status changes nothing. The loading dialog is hidden for
 * every status.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuMail;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class MailNotifyHandler
        implements PacketListener {
    private byte status;

    @Override
    public void handle(IoSession ioSession, BodyPacket childPacket) {
        DataBuffer localDataBuffer = DataBuffer.wrap(childPacket.getBody());
        this.status = localDataBuffer.readByte();
        if (this.status == -1) {
            MiscUtil.logInfo(getClass(), localDataBuffer.readShortString());
        } else if (this.status == 0) {
            // Without an open MenuMail the confirmation is dropped, and nothing is kept for later.
            if (GameData.getInstance().findPage("MenuMail") != null) {
                ((MenuMail) GameData.getInstance().findPage("MenuMail")).deleteConfirmed = true;
            }
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
