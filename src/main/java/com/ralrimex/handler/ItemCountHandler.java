/*
 * Applies an item-count update. After a status byte, five card-state ints are copied into an open
 * MenuChallenge page, and the item's role template gets its new count. A reward line naming the
 * item and count is then appended to GameData's reward lines.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ColorStyle;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuChallenge;
import com.ralrimex.main.uc.R;

import org.apache.mina.core.session.IoSession;

/**
 * 物品数量改变
 *
 */
public class ItemCountHandler implements PacketListener {
	private int status;

	@Override
	public void handle(IoSession arg0, BodyPacket arg1) {
		DataBuffer db = DataBuffer.wrap(arg1.getBody());
		status = db.readByte();
		// 0xFFFFFFFF is the int -1, so this matches the sign-extended byte -1. On that status
		// nothing else is read.
		if (status != 0xFFFFFFFF) {
			String message = GameView.getInstance().getContext().getString(R.string.xxtx_menu_game_get);
			int hp = db.readInt();
			int mp = db.readInt();
			int exp = db.readInt();
			int coins = db.readInt();
			int softCurr = db.readInt();
			int id = db.readInt();
			int count = db.readInt();
			// The five state ints are read before this check, so id and count come from the same
			// offsets whether or not the page is open.
			if (com.ralrimex.game.GameData.getInstance().findPage("MenuChallenge") != null) {
				MenuChallenge hf = (MenuChallenge) com.ralrimex.game.GameData.getInstance().findPage("MenuChallenge");
				hf.cardStates[0] = hp;
				hf.cardStates[1] = mp;
				hf.cardStates[2] = exp;
				hf.cardStates[3] = coins;
				hf.cardStates[4] = softCurr;
			}
			RoleTemplate rt = GameData.getInstance().getRoleTemplate(id);
			rt.count = count;
			ColorStyle cs = new ColorStyle();
			// For example, a template named "Herb" with count 3 gives the prompt text followed by
			// "Herb x 3".
			cs.name = message + rt.name + " x " + rt.count;
			GameData.getInstance().getRewardLines().add(cs);
		}
	}
}
