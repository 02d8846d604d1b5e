/*
 * Fills the comparison player held by an open MenuCompare2 page from a comparison reply. On a -1
 * result code the error text is read and dropped. Otherwise the fields are copied only when that
 * page is open, and the loading dialog is hidden in every case.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuCompare2;

import org.apache.mina.core.session.IoSession;

public class CompareDataResponse implements PacketListener {
    public byte resultCode;

    public CompareDataResponse() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer in = DataBuffer.wrap(packet.getBody());
        this.resultCode = in.readByte();
        if (this.resultCode == -1) {
            in.readShortString();
        } else if (GameData.getInstance().findPage("MenuCompare2") != null) {
            // The reply overwrites the page's existing Player object in place rather than building
            // a new one, so the page holds the new values through the same reference.
            Player currentCard = ((MenuCompare2) GameData.getInstance().findPage("MenuCompare2")).compareData;
            // Fields must be read in exactly this wire order: a name, three ints, a text, then
            // fourteen ints. Reading out of order shifts every later value.
            currentCard.playerName = in.readShortString();
            currentCard.level = in.readInt();
            currentCard.gender = in.readInt();
            currentCard.defaultIndexD = in.readInt();
            currentCard.emptyTextA = in.readShortString();
            currentCard.hp = in.readInt();
            currentCard.maxHp = in.readInt();
            currentCard.attrBP = in.readInt();
            currentCard.attrBQ = in.readInt();
            currentCard.attrZ = in.readInt();
            currentCard.attrA = in.readInt();
            currentCard.attrB = in.readInt();
            currentCard.attrC = in.readInt();
            currentCard.attrD = in.readInt();
            currentCard.attrE = in.readInt();
            currentCard.attrF = in.readInt();
            currentCard.attrG = in.readInt();
            currentCard.attrBD = in.readInt();
            currentCard.attrBR = in.readInt();
        }

        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
