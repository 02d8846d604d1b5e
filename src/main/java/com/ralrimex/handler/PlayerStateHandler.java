package com.ralrimex.handler;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

/**
 * Applies the hero's state, two slot values, the reward icon and the two equipped weapons.
 */
public class PlayerStateHandler implements PacketListener {

	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dbuff = DataBuffer.wrap(packet.getBody());
		resultCode = dbuff.readByte();
		// Layout: reward id, state, then weapon id, position and slot value for the first slot,
		// then the same three for the second.
		if (resultCode != -1) {
			int id = dbuff.readInt();
			int state = dbuff.readInt();

			int w1 = dbuff.readInt();
			int p1 = dbuff.readInt();
			int slotValue1 = dbuff.readInt();

			int w2 = dbuff.readInt();
			int p2 = dbuff.readInt();
			int slotValue2 = dbuff.readInt();


			GameData.getInstance().getBattleSettings().atkType = state;
			GameData.getInstance().getBattleSettings().qixueLimit = slotValue1;
			GameData.getInstance().getBattleSettings().neixiLimit = slotValue2;

			// An id of -1 clears the icon. An id missing from the skill list leaves the previous
			// icon.
			if (id != -1) {
				int size = GameData.getInstance().getSkillList().size();
				for (int i = 0; i < size; i++) {
					ItemIcon ig = GameData.getInstance().getSkillList().get(i);
					if (ig.id == id) {
						GameData.getInstance().getBattleSettings().skill = ig;
						break;
					}
				}
			} else {
				if (GameData.getInstance().getBattleSettings().skill != null) {
					GameData.getInstance().getBattleSettings().skill = null;
				}
			}

			// An item must match id, position and a positive count. With no match the old item
			// stays, and with several matches the last one wins.
			int size = GameData.getInstance().getBagItemList().size();
			for (int i = 0; i < size; i++) {
				RoleTemplate r = GameData.getInstance().getBagItemList().get(i);
				if (r.id == w1 && r.slot == p1 && r.count > 0) {
					GameData.getInstance().getBattleSettings().qixueItem = r;
					r.selected = true; // listed by the battle prop menu
				}
				if (r.id == w2 && r.slot == p2 && r.count > 0) {
					GameData.getInstance().getBattleSettings().neixiItem = r;
					r.selected = true; // listed by the battle prop menu
				}
			}



		} else {
			return;
		}

	}

}
