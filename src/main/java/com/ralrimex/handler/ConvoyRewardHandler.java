/*
 * Reads a quality value and exactly five reward rows of money, prestige and experience, and gives
 * them to the open MenuConvoyNew1 page before hiding the loading dialog.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.FriendRecord;
import com.ralrimex.game.view.MenuConvoyNew1;
import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

// 显示押镖奖励页面
public class ConvoyRewardHandler implements PacketListener {

    @Override
    public void handle(IoSession session,
                       BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        int quality = buffer.readInt();// 品质
        MiscUtil.logInfo(getClass(), ">>>>quality " + quality);
        Vector record = new Vector();
        // The count of five is fixed rather than read from the packet, so fifteen ints must follow
        // the quality; each row is read as money, then prestige, then experience.
        for (int i = 0; i < 5; i++) {
            int money = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>money " + money);
            int sheng = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>sheng " + sheng);
            int exp = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>exp " + exp);

            // FriendRecord serves only as a holder for the three values; none of its other fields
            // are set here.
            FriendRecord obj = new FriendRecord();
            obj.money = money;
            obj.prestige = sheng;
            obj.exp = exp;
            record.add(obj);
        }

        // The rewards are discarded if MenuConvoyNew1 is not open. needsRefresh is set last, after
        // quality and the rewards are in place.
        if (GameData.getInstance().findPage("MenuConvoyNew1") != null) {
            MenuConvoyNew1 convoyNew1 = (MenuConvoyNew1) (GameData
                    .getInstance().findPage("MenuConvoyNew1"));
            // quality is stored as the page's rank.
            convoyNew1.rank = quality;
            convoyNew1.setConvoyList(record);
            convoyNew1.needsRefresh = true;
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }

}
