/*
 * Shows login reward states from a server packet. It reads a status and a list of id and state
 * pairs, then passes them to the open total login page, or to a new page added to the game view,
 * and flags the page to rebuild its cards. A status of 0 also asks the page to send a reward and
 * switch to the first entry's id. On -1 the error text is posted to the game handler, and the
 * loading dialog is always hidden.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Coordinate;
import com.ralrimex.game.view.MenuTotalLoginShow;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class TotalLoginHandler implements PacketListener {
	/** Login reward states; shows or updates the total login menu */
	private int resultCode;
	/**
	 * Holds the latest error text, replaced on each failed packet.
	 */
	private String errorMessage;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode != -1) {
			int statue = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>statue1 " + statue);
			int size = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>size " + size);
			Vector<Coordinate> vector = new Vector<Coordinate>();
			// Stays 0 when the list is empty.
			int lastId = 0;//默认要跳转到的id
			for (int i = 0; i < size; i++) {
				int id = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>id " + id);
				// Only the first entry sets lastId; for example, ids 4, 5, 6 give 4.
				lastId = (i == 0) ? id : lastId;
				int state = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>statue " + state);
				Coordinate coord = new Coordinate();
				coord.id = id;
				coord.state = state;
				vector.add(coord);
			}

			if (GameData.getInstance().findPage("MenuTotalLoginShow") != null) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>><<<<<<<<<00");
				MenuTotalLoginShow menu = (MenuTotalLoginShow) GameData.getInstance().findPage("MenuTotalLoginShow");
				menu.setQiYuData(vector);

				menu.needInitCards = true;

				// Any other status leaves needSendReward and tabIndex as they already were on the
				// page.
				if (statue == 0) {
					menu.needSendReward = true;
					menu.tabIndex = lastId;
				}

			} else {
				MiscUtil.logInfo(getClass(), ">>>>>>>>><<<<<<<<<01");
				MenuTotalLoginShow menu = new MenuTotalLoginShow();
				menu.setQiYuData(vector);

				menu.needInitCards = true;

				if (statue == 0) {
					menu.needSendReward = true;
					menu.tabIndex = lastId;
				}

				GameView.getInstance().addPage(menu);
			}

		} else {
			errorMessage = buffer.readShortString();
			Message msg = GameView.getInstance().getGameHandler().obtainMessage();
			msg.what = 2;
			msg.arg1 = 3;
			msg.obj = errorMessage;
			msg.sendToTarget();
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
