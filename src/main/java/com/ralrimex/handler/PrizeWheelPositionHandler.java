/*
 * Applies a spin result to an open MenuPrizeZhuanpan page. A code other than -1 is followed by
 * free and paid counts, the landing position, and a list of name and description pairs. If the
 * page is found by name, it gets the counts and records, computes its spin target from the
 * position, and starts spinning. If no page is open, the data is read and then discarded. A -1
 * code carries a message posted to the game handler, and the loading dialog is hidden afterwards
 * either way.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemRecord;
import com.ralrimex.game.view.MenuPrizeZhuanpan;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class PrizeWheelPositionHandler implements PacketListener {
    private int resultCode;

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();
        if (this.resultCode != -1) {

            int l_tmpFreeCount = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>freeCount " + l_tmpFreeCount);
            int l_tmpPayCount = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>payCount " + l_tmpPayCount);

            // The position sits between the counts and the record list, and it is passed unchanged
            // to computeSpinTarget.
            int l_tmpPos = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>position " + l_tmpPos);

            Vector<ItemRecord> l_tmpDisplayInfos = new Vector<ItemRecord>();
            int l_tmpSize1 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>size1 " + l_tmpSize1);
            // Each record is two short strings, player name then prize name, the same layout as in
            // the wheel info response.
            for (int i = 0; i < l_tmpSize1; i++) {
                String name = buffer.readShortString();
                MiscUtil.logInfo(getClass(), ">>>>>>name " + name);
                String discription = buffer.readShortString();
                MiscUtil.logInfo(getClass(), ">>>>>>discription " + discription);
                ItemRecord info = new ItemRecord();
                info.playerName = name;
                info.prizeName = discription;
                l_tmpDisplayInfos.add(info);
            }

            // Unlike the wheel info response, this one never creates the page; it only updates one
            // that is already open.
            if (GameData.getInstance().findPage("MenuPrizeZhuanpan") != null) {
                MenuPrizeZhuanpan l_tmpGuide = (MenuPrizeZhuanpan) GameData.getInstance().findPage("MenuPrizeZhuanpan");
                l_tmpGuide.freeCount = l_tmpFreeCount;
                l_tmpGuide.paidCount = l_tmpPayCount;
                l_tmpGuide.setPendingRewards(l_tmpDisplayInfos);
                // The target is computed from the position first, and then spinning is switched
                // on.
                l_tmpGuide.computeSpinTarget(l_tmpPos);
                l_tmpGuide.spinning = true;
            }

        } else {
            // On failure the message is the only field, and it is posted with what 2 and arg1 3.
            String message = buffer.readShortString();
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = message;
            msg.sendToTarget();
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
