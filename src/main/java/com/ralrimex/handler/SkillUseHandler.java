/*
 * Applies the battle settings sent by the server: attack type, the two limits, the chosen skill
 * and the two chosen bag items are written into GameData's battle settings. After the status byte,
 * the packet is eight ints read in a fixed order. A failure (-1) changes nothing.
 */
package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 技能使用
 */
public class SkillUseHandler implements PacketListener {
    private int resultCode;

    @Override
    public void handle(IoSession session, BodyPacket body) {
        DataBuffer buffer = DataBuffer.wrap(body.getBody());
        resultCode = buffer.readByte();// 失败 -1
        if (resultCode != -1) {
            int skillId = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>skillId " + skillId);
            int atkType = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>atkType " + atkType);
            int propId1 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>propId1 " + propId1);
            int posInBag1 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>posInBag1 " + posInBag1);
            int qixueLimit = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>qixueLimit " + qixueLimit);
            int propId2 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>propId2 " + propId2);
            int posInBag2 = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>posInBag2 " + posInBag2);
            int neixiLimit = buffer.readInt();
            MiscUtil.logInfo(getClass(), ">>>>>>neixiLimit " + neixiLimit);
            // These three plain values are overwritten on every success, even when the skill id is
            // -1.
            GameData.getInstance().getBattleSettings().atkType = atkType;
            GameData.getInstance().getBattleSettings().qixueLimit = qixueLimit;
            GameData.getInstance().getBattleSettings().neixiLimit = neixiLimit;
            // A skill id of -1 leaves the current skill setting untouched. Otherwise the first
            // skill with a matching id is used, and if none matches, the setting is also left
            // unchanged.
            if (skillId != -1) {
                int size = GameData.getInstance().getSkillList().size();
                for (int i = 0; i < size; i++) {
                    ItemIcon item = GameData.getInstance().getSkillList().get(i);
                    if (item.id == skillId) {
                        GameData.getInstance().getBattleSettings().skill = item;
                        break;
                    }
                }
            }
            // A bag item is selected when its id, bag slot and a positive count all match. The
            // loop never breaks, so a later match replaces an earlier one, and a single item can
            // fill both settings. Items that do not match are not deselected here.
            int size = GameData.getInstance().getBagItemList().size();
            for (int i = 0; i < size; i++) {
                RoleTemplate t = GameData.getInstance().getBagItemList().get(i);
                if (t.id == propId1 && t.slot == posInBag1 && t.count > 0) {
                    GameData.getInstance().getBattleSettings().qixueItem = t;
                    t.selected = true; // listed by the battle prop menu
                }
                if (t.id == propId2 && t.slot == posInBag2 && t.count > 0) {
                    GameData.getInstance().getBattleSettings().neixiItem = t;
                    t.selected = true; // listed by the battle prop menu
                }
            }
        }
    }
}
