/*
 * Rebuilds the shared dart list from a server packet. It empties the current list, then reads a
 * count and one id, time and style triple per dart. For each dart it starts a countdown keyed by
 * the dart id as a string and appends the dart to the list. An open MenuConvoyNew page is only
 * flagged for refresh, and the loading dialog is hidden at the end.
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

//护送镖列表
public class ConvoyDartListHandler implements PacketListener {

    @Override
    public void handle(IoSession session,
                       BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        if (GameData.getInstance().getDartList() != null) {
            GameData.getInstance().getDartList().removeAllElements();
        }
        // The count comes before the records; zero leaves the list empty and starts no timers.
        int size2 = buffer.readInt();
        for (int m = 0; m < size2; m++) {
            ConvoyDart convoyDart = new ConvoyDart();
            convoyDart.id = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>dartId " + convoyDart.id);
            // time is in seconds; the countdown below multiplies it by 1000, so 90 gives a 90000
            // ms timer ticking every 1000 ms.
            convoyDart.time = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>times " + convoyDart.time);
            convoyDart.style = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>quality " + convoyDart.style);

            // 每辆镖车按其ID开一个计时器
            GameData.getInstance().startCountdown(
                    (convoyDart.time * 1000), 1000L, convoyDart.id + "", true);

            GameData.getInstance().getDartList().add(convoyDart);
        }

        if (GameData.getInstance().findPage("MenuConvoyNew") != null) {
            MenuConvoyNew convoyNew = (MenuConvoyNew) GameData.getInstance()
                    .findPage("MenuConvoyNew");
            convoyNew.needsRefresh = true;
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }

}
