/*
 * Applies the reply to choosing a sect (menpai) to the local player. On success it overwrites the
 * player's sect, gender, health and a long run of attributes from the packet, then recomputes sect
 * data and loads that sect's skills. It also refreshes the main GameMenu if that is the current
 * page, closes the MenpaiNew page and rebuilds the selected-equipment list from the equipment
 * cache. A -1 code only logs the error text. The loading dialog is hidden either way.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class MenpaiChoiceResponse implements PacketListener {
    private byte resultCode;

    public MenpaiChoiceResponse() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer in = DataBuffer.wrap(packet.getBody());
        this.resultCode = in.readByte();
        if (this.resultCode == -1) {
            String errorMessage1 = in.readShortString();
            MiscUtil.logInfo(this.getClass(), errorMessage1);
        } else {
            // The shared player object from GameData is modified in place, so every holder of that
            // reference sees the new values.
            Player card = GameData.getInstance().getPlayer();
            // Wire order: sect, gender, two attributes, current and max health, then thirty-nine
            // more ints ending with attrAr. Reading must follow this order line for line.
            card.menpai = in.readInt();
            card.gender = in.readInt();
            card.attrL = in.readInt();
            card.attrM = in.readInt();
            card.hp = in.readInt();
            card.maxHp = in.readInt();
            MiscUtil.logInfo(this.getClass(), "dangqianqixue" + card.hp);
            MiscUtil.logInfo(this.getClass(), "zuidaqixue" + card.maxHp);
            card.attrQ = in.readInt();
            card.attrP = in.readInt();
            card.state = in.readInt();
            card.attrY = in.readInt();
            card.attrAd = in.readInt();
            card.attrAe = in.readInt();
            card.attrZ = in.readInt();
            card.attrA = in.readInt();
            card.attrB = in.readInt();
            card.attrC = in.readInt();
            card.attrD = in.readInt();
            card.attrE = in.readInt();
            card.attrF = in.readInt();
            card.attrG = in.readInt();
            card.attrH = in.readInt();
            card.attrI = in.readInt();
            card.attrJ = in.readInt();
            card.attrK = in.readInt();
            card.attrL2 = in.readInt();
            card.attrM2 = in.readInt();
            card.attrN = in.readInt();
            card.attrO = in.readInt();
            card.attrP2 = in.readInt();
            card.attrQ2 = in.readInt();
            card.attrR = in.readInt();
            card.attrS = in.readInt();
            card.attrT = in.readInt();
            card.attrU = in.readInt();
            card.attrV = in.readInt();
            card.attrW = in.readInt();
            card.attrX = in.readInt();
            card.attrY2 = in.readInt();
            card.attrZ2 = in.readInt();
            card.attrAa = in.readInt();
            card.attrAb = in.readInt();
            card.attrAc = in.readInt();
            card.attrW2 = in.readInt();
            card.attrV2 = in.readInt();
            card.attrAr = in.readInt();
            // Both calls run only after every field is read, and loadSkills is passed the newly
            // read sect.
            card.refreshSect();
            GameData.getInstance().loadSkills(card.menpai);
            MiscUtil.logInfo(this.getClass(), "ChoiceMenPaiAction success");
            GameMenu gm;
            if (GameView.getInstance().getMenuPage() instanceof GameMenu) {
                gm = (GameMenu) GameView.getInstance().getMenuPage();
                gm.refresh();
            }

            GameView.getInstance().closePageByName("MenpaiNew");
            // The old selection is emptied first so cards of the previous sect do not linger. The
            // loop then appends every cache card whose attrI equals the new sect, in cache order.
            if (GameData.getInstance().getSelectedEquips() != null) {
                GameData.getInstance().getSelectedEquips().clear();
            }

            // size is taken once before the loop, so the cache must not change while the loop
            // runs.
            int size = GameData.getInstance().getEquipCache().size();

            // collect the cards that belong to the chosen sect
            for (int i = 0; i < size; ++i) {
                CardInfo cardInfo = (CardInfo) GameData.getInstance().getEquipCache().get(i);
                if (card.menpai == cardInfo.attrI) {
                    GameData.getInstance().getSelectedEquips().add(cardInfo);
                }
            }
        }

        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
