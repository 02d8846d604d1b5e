/*
 * Builds a status view of another player from a status reply. On a 0 code it reads the player's
 * header into a new CardList, then reads each equipment entry. Each entry's base values come from
 * the first equipment-cache template whose cardType equals the entry's key, and the packet then
 * supplies the instance values and the inlaid holes. The finished CardList is handed to a new
 * MenuPlayerStatus page, after which several friend, gang and team option pages are closed. A -1
 * code logs the error text, and the loading dialog is hidden for every result.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.CardList;
import com.ralrimex.game.model.SlotInfo2;
import com.ralrimex.game.view.MenuPlayerStatus;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class PlayerStatusResponse implements PacketListener {
    private byte resultCode;

    public PlayerStatusResponse() {
    }

    @Override
    public void handle(IoSession session, BodyPacket packet) {
        DataBuffer in = DataBuffer.wrap(packet.getBody());
        this.resultCode = in.readByte();
        if (this.resultCode == -1) {
            String errorMessage1 = in.readShortString();
            MiscUtil.logInfo(this.getClass(), errorMessage1);
        } else if (this.resultCode == 0) {
            // A fresh CardList is built for each reply, so the status page gets its own object and
            // the local player's data is not modified.
            CardList card = new CardList();
            card.playerId = in.readLong();
            card.sex = in.readInt();
            card.defaultIndexD = in.readInt();
            card.emptyTextA = in.readShortString();
            card.playerName = in.readShortString();
            card.currentQi = in.readInt();
            card.maxQi = in.readInt();
            card.menpai = in.readInt();
            card.level = in.readInt();
            card.attrAA = in.readShortString();
            card.attrAi = in.readInt();
            card.friendSect = in.readInt();
            card.attrAh = in.readInt();
            card.attrBD = in.readInt();
            card.attrBR = in.readInt();
            // reset runs after the header is read and before any equipment is added.
            card.reset();

            int equipSize = in.readInt();
            // A zero or negative count reads no equipment and still opens the page with an empty
            // list.
            if (equipSize > 0) {
                for (int i = 0; i < equipSize; i++) {
                    CardInfo equip = new CardInfo();
                    int equipId = in.readInt();
                    // slotKey picks the template. For a key of 5, the loop below copies from the
                    // first cache card with cardType 5, and the key is also stored as both slotKey
                    // and cardType of the new piece.
                    int slotKey = in.readInt();
                    MiscUtil.logInfo(this.getClass(), ">>>><<<<< " + slotKey);
                    // The first template whose cardType matches supplies the base values. If none
                    // matches, equip keeps its defaults and loadIcon is not called.
                    int size = GameData.getInstance().getEquipCache().size();
                    int j = 0;

                    // copy the base values from the matching template card
                    while (j < size) {
                        CardInfo template = (CardInfo) GameData.getInstance().getEquipCache().get(j);
                        MiscUtil.logInfo(this.getClass(), ">>>>j<<<<< " + template.slotKey);
                        if (slotKey != template.cardType) {
                            ++j;
                            continue;
                        }

                        // readFields takes the template's entry, then the listed attributes are
                        // copied one by one. Fields not listed keep the values a new CardInfo
                        // starts with.
                        equip.readFields(template.entry);
                        equip.attrD3 = template.attrD3;
                        equip.attrE = template.attrE;
                        equip.attrF = template.attrF;
                        equip.attrG = template.attrG;
                        equip.attrH = template.attrH;
                        equip.attrI = template.attrI;
                        equip.attrL = template.attrL;
                        equip.attrM = template.attrM;
                        equip.attrN = template.attrN;
                        equip.attrQ = template.attrQ;
                        equip.attrR = template.attrR;
                        equip.attrS = template.attrS;
                        equip.attrV = template.attrV;
                        equip.attrW = template.attrW;
                        equip.attrX = template.attrX;
                        equip.attrY = template.attrY;
                        equip.attrZ = template.attrZ;
                        equip.attrA = template.attrA;
                        equip.attrB = template.attrB;
                        equip.attrC = template.attrC;
                        equip.attrD = template.attrD;
                        equip.attrE2 = template.attrE2;
                        equip.loadIcon();
                        break;
                    }

                    equip.slotKey = slotKey;
                    equip.cardType = slotKey;
                    equip.id = equipId;
                    // From here on the values come from the packet and must be read in this order
                    // for the buffer to stay aligned.
                    equip.equipLevel = in.readInt();
                    equip.attrJ = in.readShortString();
                    equip.attrK = in.readInt();
                    equip.attrOText = in.readShortString();
                    equip.attrP = in.readInt();
                    equip.attrT = in.readShortString();
                    equip.attrU = in.readInt();
                    // attrG was copied from the template above, and this packet value overrides
                    // it.
                    equip.attrG = in.readInt();
                    equip.attrI2 = in.readInt();
                    equip.attrJ2 = in.readInt();
                    equip.attrK2 = in.readInt();
                    equip.attrL2 = in.readInt();
                    equip.attrM2 = in.readInt();
                    equip.attrN2 = in.readInt();
                    equip.attrO = in.readInt();
                    int inlaySize = in.readInt();
                    MiscUtil.logInfo(this.getClass(), "inlaySize " + inlaySize);
                    if (inlaySize > 0) {
                        for (int k = 0; k < inlaySize; ++k) {
                            // Each hole record has eight fields. The two texts and two ints after
                            // the item id are read only to skip past them.
                            SlotInfo2 slot = new SlotInfo2();
                            int holeId1 = in.readInt();
                            int holeQuality = in.readInt();
                            int holeStatus = in.readInt();
                            int stuffId1 = in.readInt();
                            in.readShortString();
                            in.readInt();
                            in.readShortString();
                            in.readInt();
                            MiscUtil.logInfo(this.getClass(), "holeId " + holeId1);
                            MiscUtil.logInfo(this.getClass(), "holeQuality " + holeQuality);
                            MiscUtil.logInfo(this.getClass(), "holeStatus " + holeStatus);
                            MiscUtil.logInfo(this.getClass(), "sutffId " + stuffId1);
                            slot.id = holeId1;
                            slot.status = holeStatus;
                            slot.quality = holeQuality;
                            // An item id of -1 means an empty hole, and slot.item is then left
                            // unset.
                            if (stuffId1 != -1) {
                                slot.item = GameData.getInstance().getGameItem(stuffId1);
                            }

                            // Hole ids are 1-based, so hole 1 lands in slots[0]. The id must not
                            // exceed the length of equip.slots.
                            equip.slots[holeId1 - 1] = slot;
                        }
                    }

                    card.add(equip);
                }
            }

            // The page is added before the option pages are closed, and closePageByName is called
            // for each name without checking whether that page is open.
            MenuPlayerStatus status = new MenuPlayerStatus();
            status.player = card;
            GameView.getInstance().addPage(status);
            GameView.getInstance().closePageByName("MenuFriendOption");
            GameView.getInstance().closePageByName("MenuFriendOption1");
            GameView.getInstance().closePageByName("MenuFriendOption2");
            GameView.getInstance().closePageByName("MenuFriendOption3");
            GameView.getInstance().closePageByName("MenuGangOption2");
            GameView.getInstance().closePageByName("MenuGangOption3");
            GameView.getInstance().closePageByName("MenuTeamOption2");
        }

        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
