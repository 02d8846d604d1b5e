package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * Handles the skill equip list. Any status other than -1 is treated as success.
 */
public class SkillEquipHandler implements PacketListener {
	public byte status;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		status = buffer.readByte();
		if (status == -1) {
			String msg = buffer.readShortString();
			MiscUtil.logInfo(getClass(), msg);
		} else {
			// The skill list is reinitialised before records mark skills as learned: the common
			// skills (type 0) and, as the sect choice appends them, those of the role's sect.
			GameData.getInstance().loadSkills(0);
			if (GameData.getInstance().getPlayer().menpai != 0) GameData.getInstance().loadSkills(GameData.getInstance().getPlayer().menpai);
			int size = buffer.readInt();
			// The skill list size is taken once. Each record scans it and stops at the first
			// entry with a matching id. A record with no match changes nothing.
			int reSize=GameData.getInstance().getSkillList().size();
			for (int i = 0; i < size; i++) {
				int skillId = buffer.readInt();
				int slotIndex = buffer.readInt();
				// fields not used here
				buffer.readShortString();
				buffer.readInt();
				buffer.readShortString();
				buffer.readInt();
				buffer.readShortString();
				buffer.readInt();
				buffer.readShortString();
				buffer.readInt();
				int skillStatus=buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>>《《《《》》skillId   "
						+ skillId);
				MiscUtil.logInfo(getClass(), ">>>>>>>《《《《》》equipStatus   "
						+ skillStatus);
				int j = 0;
				while(j<reSize){
					ItemIcon icon=(ItemIcon) GameData.getInstance().getSkillList().get(j);
					if (icon.id != skillId) {
						j++;
						continue;
					}
					icon.level = slotIndex;
					icon.learned = true;
					icon.equipStatus = skillStatus;
					// Only equip status 1 calls equipSkill. Any other value is stored on the icon
					// only.
					if (skillStatus == 1) {
						MiscUtil.logInfo(getClass(), ">>>>>>>《《《《》》  "
								+ skillId);
						GameData.getInstance().addEquippedSkill(icon);
					}
					break;
				}
			}
		}
		// Set even when status is -1.
		GameData.getInstance().stage = 15;
	}
}
