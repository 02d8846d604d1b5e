/*
 * Parses the copy list reply into two lists of MonsterInfo entries and gives them, with two reward
 * status values and a stage limit, to the MenuCopy2 page. Both lists use the same entry layout,
 * read field by field in a fixed order, so a change to the wire format must be made in both loops.
 * When no MenuCopy2 page is open, the handler builds one, but only while the scene page is a
 * Scene. When one is open, it updates that page's fields and calls refreshCards.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.MonsterInfo;
import com.ralrimex.game.view.MenuCopy2;
import com.ralrimex.game.view.Scene;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

/**
 * 副本列表
 */
public class CopyListHandler implements PacketListener {
    /**
     * Holds the status byte of the last packet, widened to int. A byte of -1 sign-extends to -1,
     * so the comparisons against -1 still match.
     */
    private int resultCode;

    @Override
    public void handle(IoSession session, BodyPacket body) {
        DataBuffer buffer = DataBuffer.wrap(body.getBody());
        resultCode = buffer.readByte();// 失败 -1
        // 标志为 1 且副本页面未打开时不处理
        if (resultCode != -1
                && (buffer.readInt() != 1 || GameData.getInstance().findPage("MenuCopy2") != null)) {
            // This point is reached on success when the flag int read in the condition is not 1,
            // or when it is 1 and MenuCopy2 is already open. Because of short-circuit evaluation,
            // the flag is read only on success, and a failed condition leaves the rest of the body
            // unread.
            int size = buffer.readInt();

            Vector<MonsterInfo> primaryDefs = new Vector<MonsterInfo>();
            for (int m = 0; m < size; ++m) {
                MonsterInfo primary = new MonsterInfo();
                // Each entry arrives in this order: drop id, type, name, chapter, level, stage,
                // order, description, current count, max count, pass flag, lock flag. The reads
                // must follow it exactly, or every later field shifts.
                String copyDropId = buffer.readShortString();
                MiscUtil.logInfo(getClass(), ">>>>>>copyDropId " + copyDropId);

                int type = buffer.readInt();
                String name = buffer.readShortString();
                int chapter = buffer.readInt();
                int level = buffer.readInt();
                int stage = buffer.readInt();
                int order = buffer.readInt();
                String description = buffer.readShortString();
                int currentCount = buffer.readInt();
                MiscUtil.logInfo(getClass(), ">>>>>>currentCount " + currentCount);
                int maxCount = buffer.readInt();
                MiscUtil.logInfo(getClass(), ">>>>>>maxCount " + maxCount);
                int isPass = buffer.readInt();
                MiscUtil.logInfo(getClass(), ">>>>>>isPass " + isPass);
                int isLock = buffer.readInt();
                MiscUtil.logInfo(getClass(), ">>>>>>isLock " + isLock);

                primary.name = name;
                // Several field pairs receive the same wire value: copyType and mode, enabled and
                // state, usedCount and minCount, stage and unitCost, order and slot. The
                // description string is stored in iconName.
                primary.copyType = primary.mode = type;
                primary.copyId = chapter;
                primary.enabled = primary.state = isLock;
                primary.usedCount = primary.minCount = currentCount;
                primary.maxCount = maxCount;
                primary.level = level;
                primary.stage = primary.unitCost = stage;
                primary.iconName = description;
                primary.order = primary.slot = order;
                primary.dropId = copyDropId;
                primary.passed = isPass;
                primaryDefs.add(primary);
            }

            // An int sitting between the first list and rewardStatus1 is read and discarded so the
            // buffer stays aligned.
            buffer.readInt();
            int rewardStatus1 = buffer.readInt();
            MiscUtil.logInfo(getClass(), "rewardStatus1 " + rewardStatus1);

            int size2 = buffer.readInt();
            Vector<MonsterInfo> secondaryDefs = new Vector<MonsterInfo>();
            // Uses the same entry layout as the first loop, but the entries go into secondaryDefs.
            for (int m = 0; m < size2; ++m) {
                MonsterInfo secondary = new MonsterInfo();
                String copyDropId = buffer.readShortString();
                MiscUtil.logInfo(getClass(), ">>>>>>copyDropId " + copyDropId);

                int type = buffer.readInt();
                String name = buffer.readShortString();
                int chapter = buffer.readInt();
                int level = buffer.readInt();
                int stage = buffer.readInt();
                int order = buffer.readInt();
                String description = buffer.readShortString();
                int currentCount = buffer.readInt();
                MiscUtil.logInfo(getClass(), ">>>>>>currentCount " + currentCount);
                int maxCount = buffer.readInt();
                MiscUtil.logInfo(getClass(), ">>>>>>maxCount " + maxCount);
                int isPass = buffer.readInt();
                MiscUtil.logInfo(getClass(), ">>>>>>isPass " + isPass);
                int isLock = buffer.readInt();
                MiscUtil.logInfo(getClass(), ">>>>>>isLock " + isLock);

                secondary.name = name;
                secondary.copyType = secondary.mode = type;
                secondary.copyId = chapter;
                secondary.enabled = secondary.state = isLock;
                secondary.usedCount = secondary.minCount = currentCount;
                secondary.maxCount = maxCount;
                secondary.level = level;
                secondary.stage = secondary.unitCost = stage;
                secondary.iconName = description;
                secondary.order = secondary.slot = order;
                secondary.dropId = copyDropId;
                secondary.passed = isPass;
                secondaryDefs.add(secondary);
            }

            // After the second list come two trailing ints: the stage limit, then the second
            // reward status.
            int limitStage = buffer.readInt();
            int rewardStatus2 = buffer.readInt();
            MiscUtil.logInfo(getClass(), "rewardStatus2 " + rewardStatus2);

            if (GameData.getInstance().findPage("MenuCopy2") == null) {
                // A new page is created only while the scene page is a Scene; otherwise the parsed
                // data is dropped. After the page is added, the Scene's challenged flag is
                // cleared.
                if (GameView.getInstance().getScenePage() != null
                        && GameView.getInstance().getScenePage() instanceof Scene) {
                    MenuCopy2 copyMenu = new MenuCopy2();
                    copyMenu.primaryDefs = primaryDefs;
                    copyMenu.secondaryDefs = secondaryDefs;
                    copyMenu.rewardStatus1 = rewardStatus1;
                    copyMenu.rewardStatus2 = rewardStatus2;
                    copyMenu.limitStage = limitStage;
                    GameView.getInstance().addPage(copyMenu);
                    ((Scene) GameView.getInstance().getScenePage()).challenged = false;
                }
            } else {
                // The open page gets the newly built lists in place of its old ones, and
                // refreshCards runs only after all five fields are set.
                MenuCopy2 copyMenu = (MenuCopy2) GameData.getInstance().findPage("MenuCopy2");
                copyMenu.primaryDefs = primaryDefs;
                copyMenu.secondaryDefs = secondaryDefs;
                copyMenu.rewardStatus1 = rewardStatus1;
                copyMenu.rewardStatus2 = rewardStatus2;
                copyMenu.limitStage = limitStage;
                copyMenu.refreshCards();
            }
        }
    }
}
