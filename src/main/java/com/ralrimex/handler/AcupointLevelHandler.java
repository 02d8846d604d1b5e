/*
 * Applies one acupoint level from the server to the shared acupoint list and flags an open
 * MenuAcupointExplain page for refresh. Only result 0 changes state and hides the loading dialog;
 * -1 just logs the message.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MapNode;
import com.ralrimex.game.view.MenuAcupointExplain;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class AcupointLevelHandler implements PacketListener {

    private byte resultCode;

    public AcupointLevelHandler() {

    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer buffer = DataBuffer.wrap(packet.getBody());
        this.resultCode = buffer.readByte();

        if(this.resultCode ==(byte) -1) {
            MiscUtil.logInfo(this.getClass(), buffer.readShortString());
        }
        else if(this.resultCode == (byte)0){
            // The id becomes a list index by subtracting 101, so id 101 is entry 0 and id 105 is
            // entry 4. Ids must lie from 101 up to 100 plus the list size.
            int acupointId = buffer.readInt();
            int acupointLevel = buffer.readInt();
            MiscUtil.logInfo(this.getClass(), "acupointId " +acupointId);
            MiscUtil.logInfo(this.getClass(), "acupointLevel " +acupointLevel);
            ((MapNode)GameData.getInstance().getAcupointList().get(acupointId-101)).level = acupointLevel;
            // Only the flag is set here; the page itself is not rebuilt by this handler.
            if(GameData.getInstance().findPage("MenuAcupointExplain")!=null){
                ((MenuAcupointExplain)GameData.getInstance().findPage("MenuAcupointExplain")).needsRefresh = true;
                MiscUtil.logInfo(this.getClass(), ">>>>>>>>><<<<<<02");
            }
            GameView.getInstance().getLoadingDialog().hideLoading();
        }

    }
}
