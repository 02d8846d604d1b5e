/*
 * Reads an event notice reply and shows it on the game menu. A failure (-1) only logs the server's
 * message, and any other status is treated as success.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 活动公告
 */
public class GameMenuNoticeHandler implements PacketListener {
    private byte resultCode;

    @Override
    public void handle(IoSession session, BodyPacket body) {
        DataBuffer buffer = DataBuffer.wrap(body.getBody());
        resultCode = buffer.readByte();// 失败 -1
        if (resultCode == -1) {
            String resultInfo = buffer.readShortString();
            MiscUtil.logInfo(getClass(), resultInfo);
        } else {
            // The wire order is time, name, type id, but showNotice takes name, type id, then
            // time. The notice is dropped when the menu page is not a GameMenu.
            int getTime = buffer.readInt();
            String name = buffer.readShortString();
            int typeId = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>getTime " + getTime);
            MiscUtil.logInfo(getClass(), ">>>>>name " + name);
            MiscUtil.logInfo(getClass(), ">>>>>typeId " + typeId);
            if (GameView.getInstance().getMenuPage() != null
                    && GameView.getInstance().getMenuPage() instanceof GameMenu) {
                ((GameMenu) GameView.getInstance().getMenuPage()).showNotice(name, typeId, getTime);
            }
        }
    }
}
