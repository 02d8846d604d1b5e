/*
 * Reads a reward list and adds a new MenuPrizeExplain page that shows it, then hides the loading
 * dialog on both success and failure.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuPrizeExplain;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class PrizeExplainHandler2 implements PacketListener {
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dbuff = DataBuffer.wrap(packet.getBody());
		resultCode = dbuff.readByte();
		if (resultCode != -1) {
			// size becomes prizeCount and is independent of index1, the number of entries actually
			// read.
			int size = dbuff.readInt();
			Vector<Object> rewards = new Vector<Object>();
			int index1 = dbuff.readInt();

			// Each entry is three ints. Type 2 adds a GameItem and type 1 adds a RoleTemplate,
			// each with the count written onto it; any other type is read and then skipped.
			for (int i = 0; i < index1; i++) {
				int type = dbuff.readInt();
				int id = dbuff.readInt();
				int count = dbuff.readInt();

				MiscUtil.logInfo(getClass(), "the " + (i + 1) + " type is----------"
						+ type);
				MiscUtil.logInfo(getClass(), "the " + (i + 1) + " id is----------" + id);
				switch (type) {
				case 2:
					GameItem it = GameData.getInstance().getGameItem(id);
					it.count = count;
					rewards.add(it);
					break;
				case 1:
					RoleTemplate rt = GameData.getInstance()
							.getRoleTemplate(id);
					rt.count = count;
					rewards.add(rt);

					break;
				}
			}

			// A new page object is built and added on every successful reply.
			MenuPrizeExplain mpe = new MenuPrizeExplain();
			mpe.prizeCount = size;
			mpe.prizeType = 0;
			mpe.prizes = new Vector<Object>();
			mpe.prizes = rewards;
			GameView.getInstance().addPage(mpe);

		} else {
			String err = dbuff.readShortString();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
