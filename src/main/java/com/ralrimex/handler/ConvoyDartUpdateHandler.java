/*
 * Reads the id, time and style of a single dart and hands it to the open MenuConvoyNew page as a
 * pending update, then hides the loading dialog.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ConvoyDart;
import com.ralrimex.game.view.MenuConvoyNew;
import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ConvoyDartUpdateHandler implements PacketListener {

    @Override
    public void handle(IoSession session,
                       BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        // Unlike ConvoyDartListHandler, this dart is not put into the shared dart list and no
        // countdown is started for it; if the page is closed, the dart is dropped.
        ConvoyDart convoyDart = new ConvoyDart();
        convoyDart.id = buffer.readInt();
        MiscUtil.logInfo(getClass(), ">>>>>>dartId " + convoyDart.id);
        convoyDart.time = buffer.readInt();
        MiscUtil.logInfo(getClass(), ">>>>>>times " + convoyDart.time);
        convoyDart.style = buffer.readInt();
        MiscUtil.logInfo(getClass(), ">>>>>>quality " + convoyDart.style);

        if (GameData.getInstance().findPage("MenuConvoyNew") != null) {
            MenuConvoyNew convoyNew = (MenuConvoyNew) GameData.getInstance()
                    .findPage("MenuConvoyNew");
            convoyNew.pendingDart = convoyDart;// 刷新镖车数据
            // The flag is set after pendingDart, so the page finds the data already in place once
            // it sees the flag.
            convoyNew.hasPendingDart = true;
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }

}
