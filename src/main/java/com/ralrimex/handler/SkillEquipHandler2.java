package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.view.MenuSkillNew;
import com.ralrimex.engine.GameView;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class SkillEquipHandler2 implements PacketListener {

	/**
	 * 技能装备状态变更的反馈
	 */
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();

		// A -1 result reads nothing more and skips the refresh.
		if (result != -1) {
			// The size is taken once; the loop scans getSkillList for the skill id and stops at
			// the first match.
			int gameskillSize = GameData.getInstance().getSkillList().size();
			int skillId=buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>>>><<<<<<<skillId "+skillId);
			int statue = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>>>><<<<<<<equipStatus "+statue);

			for (int i=0;i<gameskillSize;i++) {
				ItemIcon gameSkill=(ItemIcon)GameData.getInstance().getSkillList().get(i);
				if(skillId==gameSkill.id){
					gameSkill.equipStatus=statue;
					// Status 1 adds the skill through addEquippedSkill; any other status removes
					// it from getEquippedSkills.
					if(statue==1)//装备
						GameData.getInstance().addEquippedSkill(gameSkill);
					else
						GameData.getInstance().getEquippedSkills().remove(gameSkill);
					break;
				}
			}
			if(GameData.getInstance().findPage("MenuSkillNew")!= null)
				((MenuSkillNew)(GameData.getInstance().findPage("MenuSkillNew"))).needsRefresh=true;
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
		
	}
	
	private int result;
}
