/*
 * Decodes a server reply listing achievement tiers and opens a new achievement menu page built
 * from it. A status byte of -1 carries a message string, which is posted to the game handler as a
 * message with what 2 and arg1 3, and processing ends there. Any other status is followed by a
 * count and that many fixed-layout records. Each record becomes a PlayerProfile in the list handed
 * to the menu. While reading, the player's achievementIndex moves to the id of each tier whose
 * requirement the player's achievementPoints meet.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.PlayerProfile;
import com.ralrimex.game.view.MenuAchievementNew;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class AchievementListHandler2
        implements PacketListener {
    private int status;

    @Override
    public void handle(IoSession ioSession, BodyPacket paramBodyPacket) {
        DataBuffer localDataBuffer = DataBuffer.wrap(paramBodyPacket.getBody());
        this.status = localDataBuffer.readByte();
        // The -1 path reads only the message string and returns early, so no page is added and the
        // loading dialog is not touched here.
        if (this.status == -1) {
            String str = localDataBuffer.readShortString();
            MiscUtil.logInfo(getClass(), ">>>>>>> " + str);
            Message msgOP = GameView.getInstance().getGameHandler().obtainMessage();
            msgOP.what = 2;
            msgOP.arg1 = 3;
            msgOP.obj = str;
            msgOP.sendToTarget();
            return;
        }
        int i = localDataBuffer.readInt();
        MiscUtil.logInfo(getClass(), "=====" + i);
        boolean flagMaxLevel = false;
        Vector localVector = new Vector();
        // Each record is read in wire order: id, a short string, then hp, wg, ng, wf, nf and the
        // points requirement as ints. Below, wg is stored in stat1, ng, wf and nf in stat3 to
        // stat5, and the requirement in reputation.
        for (int j = 0; j < i; ++j) {
            int id = localDataBuffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>>> id" + id);
            String name = localDataBuffer.readShortString();
            MiscUtil.logInfo(getClass(), ">>>>>>>> name" + name);
            int hp = localDataBuffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>>> hp" + hp);
            int wg = localDataBuffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>>> wg" + wg);
            int ng = localDataBuffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>>> ng" + ng);
            int wf = localDataBuffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>>> wf" + wf);
            int nf = localDataBuffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>>> nf" + nf);
            int levelLimit = localDataBuffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>>> need" + levelLimit);
            // Later records overwrite earlier ones, so achievementIndex ends as the id of the last
            // met tier in list order. Example: with 50 points and requirements 10, 40, 80, it
            // takes the second id and flagMaxLevel stays false.
            if (GameData.getInstance().getPlayer().achievementPoints >= levelLimit) {
                GameData.getInstance().getPlayer().achievementIndex = id;
                // Set only when the final entry's requirement is met. An empty list leaves it
                // false and achievementIndex untouched.
                if (j == i - 1)
                    flagMaxLevel = true;
            }
            PlayerProfile achievementData = new PlayerProfile();
            achievementData.id = id;
            achievementData.title = name;
            achievementData.stat1 = wg;
            achievementData.hp = hp;
            achievementData.stat3 = ng;
            achievementData.stat4 = wf;
            achievementData.stat5 = nf;
            achievementData.reputation = levelLimit;
            localVector.add(achievementData);
        }
        // A new menu is built on every successful reply. isMaxed and needsRefresh are both set
        // before addPage, so they are in place when the page is added.
        MenuAchievementNew localMenuAchievementNew = new MenuAchievementNew();
        localMenuAchievementNew.setAchievements(localVector);
        localMenuAchievementNew.isMaxed = flagMaxLevel;
        localMenuAchievementNew.needsRefresh = true;
        GameView.getInstance().addPage(localMenuAchievementNew);
    }
}
