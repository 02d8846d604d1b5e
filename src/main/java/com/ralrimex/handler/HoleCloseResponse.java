/*
 * Applies a hole-closing reply to a piece of equipment. On success it reads the equipment type,
 * the 1-based hole number and an inlay bonus delta. It finds the first piece with that cardType in
 * the worn list, falling back to the bag list, adds the delta and empties that hole, then flags an
 * open MenuEquipOperation page. On a -1 code the error text is posted to the game handler. The
 * loading dialog is hidden in both cases.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.view.MenuEquipOperation;
import com.ralrimex.tools.MiscUtil;

import java.util.Iterator;

import org.apache.mina.core.session.IoSession;

public class HoleCloseResponse implements PacketListener {
    private byte resultCode;

    public HoleCloseResponse() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer in = DataBuffer.wrap(packet.getBody());
        this.resultCode = in.readByte();
        String errorMessage;
        if (this.resultCode != -1) {
            int con = in.readInt();
            int holeId = in.readInt();
            int inlay = in.readInt();
            MiscUtil.logInfo(this.getClass(), "inlay " + inlay);
            // errorMessage doubles as a found flag here: null means no worn piece has matched yet,
            // and the empty string set below stops the bag search from running.
            errorMessage = null;
            MiscUtil.logInfo(this.getClass(), "madeEquipId " + con);
            MiscUtil.logInfo(this.getClass(), "holeId " + holeId);
            Iterator iterator = GameData.getInstance().getWornEquipList().iterator();

            CardInfo equip;
            while (iterator.hasNext()) {
                equip = (CardInfo) iterator.next();
                if (equip.cardType == con) {
                    equip.inlayBonus += inlay;
                    // holeId is 1-based, so hole 1 is slots[0]. A closed hole gets quality 0,
                    // status 1 and no item.
                    equip.slots[holeId - 1].quality = 0;
                    equip.slots[holeId - 1].status = 1;
                    equip.slots[holeId - 1].item = null;
                    errorMessage = "";
                    break;
                }
            }

            // not found in the first list: look in the second one
            if (errorMessage == null) {
                iterator = GameData.getInstance().getBagEquipList().iterator();

                while (iterator.hasNext()) {
                    equip = (CardInfo) iterator.next();
                    if (equip.cardType == con) {
                        equip.inlayBonus += inlay;
                        equip.slots[holeId - 1].quality = 0;
                        equip.slots[holeId - 1].status = 1;
                        equip.slots[holeId - 1].item = null;
                        break;
                    }
                }
            }

            // Runs even when neither list held a match, so the page is flagged even though no
            // equipment changed.
            if (GameData.getInstance().findPage("MenuEquipOperation") != null) {
                MenuEquipOperation menu = (MenuEquipOperation) GameData.getInstance().findPage("MenuEquipOperation");
                // flag3 tells the open equipment page that the hole was closed.
                menu.flag3 = true;
                MiscUtil.logInfo(this.getClass(), "CloseHoleAction Success");
            }
        } else {
            errorMessage = in.readShortString();
            MiscUtil.logInfo(this.getClass(), ">>>>>>> " + errorMessage);
            // The error text travels to the game handler as the message object, with what 2 and
            // arg1 3.
            Message msg = GameView.getInstance().getGameHandler().obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            msg.obj = errorMessage;
            msg.sendToTarget();
        }

        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
