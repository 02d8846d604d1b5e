/*
 * Parses the challenge panel reply into the open MenuChallenge page. After the status byte come
 * seven header ints, five card-state ints, the selected rival, a rival list, and finally card ids
 * with descriptions. Every field is read in strict wire order from one DataBuffer, so adding,
 * removing or reordering a read shifts every value after it. GameData's rival list is emptied
 * first and refilled through addRival. The player's own rank and challenge level are then copied
 * from the page. The loading dialog is hidden on every path.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.view.MenuChallenge;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class ChallengeDataHandler implements PacketListener {
    private byte status;

    @Override
    public void handle(IoSession session, BodyPacket bodyPacket) {
        DataBuffer db = DataBuffer.wrap(bodyPacket.getBody());
        // A status byte of -1 marks an error; its message string is consumed but not shown
        // anywhere.
        status = db.readByte();
        if (status == -1) {
            db.readShortString();
        }
        else {
            // The shared rival list is cleared before the page check. When no MenuChallenge page
            // is open, the list stays empty and the rest of the body is never read.
            com.ralrimex.game.GameData.getInstance().getRivalList().clear();
            if (GameData.getInstance().findPage("MenuChallenge") != null) {
                MenuChallenge hf = (MenuChallenge) GameData.getInstance().findPage("MenuChallenge");
                hf.mode = db.readInt();
                hf.levelMin = db.readInt();
                hf.playerLevel = db.readInt();
                hf.passedCount = db.readInt();
                hf.maxCount = db.readInt();
                hf.currentProgress = db.readInt();
                hf.targetProgress = db.readInt();
                // The five card-state ints are held in locals, then copied to cardStates slots 0
                // to 4 in read order.
                int hp = db.readInt();
                int mp = db.readInt();
                int exp = db.readInt();
                int coins = db.readInt();
                int softCurr = db.readInt();
                hf.cardStates[0] = hp;
                hf.cardStates[1] = mp;
                hf.cardStates[2] = exp;
                hf.cardStates[3] = coins;
                hf.cardStates[4] = softCurr;

                // The selected rival record is read as type, id, sect, level, then name, which
                // differs from the order used by the list entries below.
                int rivalType = db.readInt();
                long rivalId = db.readLong();
                int rivalSect = db.readInt();
                int rivalLevel = db.readInt();
                String rivalName = db.readShortString();
                Player rival;
                // A type 1 rival starts from the enemy template looked up by its id narrowed to
                // int. Any other type gets a fresh Player whose sect data is derived by
                // refreshSect after the fields are set.
                if (rivalType == 1) {
                    rival = GameData.getInstance().loadEnemy((int) rivalId);
                    rival.playerId = rivalId;
                    rival.roleType = rivalType;
                    rival.playerName = rivalName;
                    rival.level = rivalLevel;
                    rival.menpai = rivalSect;
                }
                else {
                    rival = new Player();
                    rival.playerId = rivalId;
                    rival.roleType = rivalType;
                    rival.playerName = rivalName;
                    rival.level = rivalLevel;
                    rival.menpai = rivalSect;
                    rival.refreshSect();
                }
                hf.selectedChallenge = rival;
                int size = db.readInt();
                MiscUtil.logInfo(this.getClass(), "size " + (size));
                // A size of zero or less skips the loop, so the rival list cleared above stays
                // empty.
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        // Each list entry is read as id, grade, type, name, level, sect, challenge
                        // level, then rank. The same type 1 split as the selected rival decides
                        // how its Player is built.
                        long roleId = db.readLong();
                        int grade = db.readInt();
                        int rivalType1 = db.readInt();
                        String rivalName1 = db.readShortString();
                        int rivalLevel1 = db.readInt();
                        int rivalSect1 = db.readInt();
                        int challengeLevel = db.readInt();
                        int rank = db.readInt();
                        Player rivals;
                        if (rivalType1 == 1) {
                            rivals = GameData.getInstance().loadEnemy((int) roleId);
                            rivals.playerId = (roleId);
                            rivals.level = grade;
                            rivals.roleType = (rivalType1);
                            rivals.playerName = (rivalName1);
                            rivals.level = (rivalLevel1);
                            rivals.menpai = (rivalSect1);
                            rivals.challengeLevel = challengeLevel;
                            rivals.rank = rank;
                        }
                        else {
                            rivals = new Player();
                            rivals.playerId = (roleId);
                            rivals.level = grade;
                            rivals.roleType = (rivalType1);
                            rivals.playerName = (rivalName1);
                            rivals.level = (rivalLevel1);
                            rivals.menpai = (rivalSect1);
                            rivals.challengeLevel = challengeLevel;
                            rivals.rank = rank;
                            rivals.refreshSect();
                        }
                        GameData.getInstance().addRival(rivals);
                    }
                }
                // Card entries are an id followed by a 2-byte-prefixed description.
                int count = db.readInt();
                for (int i = 0; i < count; i++) {
                    int cardId = db.readInt();
                    String cardDesc = db.readShortString();
                    // Entries beyond either array's length are still read, which keeps the stream
                    // aligned, but they are dropped. With five slots and count 7, entries 5 and 6
                    // are consumed and discarded.
                    if (i < hf.cardDescriptions.length && i < hf.cardIds.length) {
                        hf.cardDescriptions[i] = cardDesc;
                        hf.cardIds[i] = cardId;
                    }
                }
                // refreshCards runs only after both the card states and the card arrays are
                // filled.
                hf.refreshCards();
                // The page's levelMin becomes the player's rank and its playerLevel becomes the
                // player's challengeLevel.
                GameData.getInstance().getPlayer().rank = hf.levelMin;
                GameData.getInstance().getPlayer().challengeLevel = hf.playerLevel;
            }
        }
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
