/*
 * Reads the sign-in state and its reward list, copies them onto the open MenuPrize page and marks
 * the page with signPending. The body order is a gold int that is only logged, a counted int
 * array, five status ints, then the reward entries. Every value is parsed even when no MenuPrize
 * page is open; in that case nothing is kept.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.MenuPrize;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class SignInHandler implements PacketListener {
	public byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dbuff = DataBuffer.wrap(packet.getBody());
		resultCode = dbuff.readByte();
		if (resultCode != -1) {
			int gold = dbuff.readInt();
			MiscUtil.logInfo(getClass(), "-----gold " + gold);

			int size1 = dbuff.readInt();
			// Math.max stops a negative count from failing the allocation. For example, size1 -3
			// gives an empty array and no reads.
			int[] sourceLights = new int[Math.max(size1, 0)];
			for (int i = 0; i < sourceLights.length; i++) {
				sourceLights[i] = dbuff.readInt();
				// Reading stops at the first -1 or -2, and that value is stored. For size1 4 with
				// values 5 and -1, the array is {5, -1, 0, 0}, and the next int read becomes
				// position.
				if (sourceLights[i] == -1 || sourceLights[i] == -2) {
					break;
				}
			}

			int position = dbuff.readInt();
			MiscUtil.logInfo(getClass(), "-----position " + position);
			
			int signTime = dbuff.readInt();
			MiscUtil.logInfo(getClass(), "-----signTime " + signTime);

			int buqian = dbuff.readInt();
			MiscUtil.logInfo(getClass(), "-----buqian " + buqian);
			
			int signState = dbuff.readInt();
			MiscUtil.logInfo(getClass(), "-----signState " + signState);

			int getState = dbuff.readInt();
			MiscUtil.logInfo(getClass(), "-----getState " + getState);

			Vector<Object> rewards = new Vector<Object>();
			int index1 = dbuff.readInt();

			for (int i = 0; i < index1; i++) {
				int type = dbuff.readInt();
				int id = dbuff.readInt();
				int count = dbuff.readInt();

				MiscUtil.logInfo(getClass(), "the " + (i + 1) + " type is----------"
						+ type);
				MiscUtil.logInfo(getClass(), "the " + (i + 1) + " id is----------" + id);
				MiscUtil.logInfo(getClass(), "the " + (i + 1) + " count is----------"
						+ count);

				// Type 2 becomes a GameItem and type 1 a RoleTemplate, each with its count set.
				// Other types are skipped after their three ints are read.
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

			MenuPrize mp;
			if ((mp = (MenuPrize) GameData.getInstance().findPage("MenuPrize")) != null) {
				if(mp.getSourceList()!=null){
					// The old list is emptied before setSourceList installs the new one.
					mp.getSourceList().clear();
				}
				mp.setSourceList(rewards);
				mp.signCount = position;
				// The page gets its own copy of the array.
				mp.rewardIds = sourceLights.clone();
				mp.vipLevel = signTime;
				mp.makeupDays = buqian; 
				mp.signedToday = signState;
				mp.claimKey = getState;
				mp.signPending = true;
			} 
		}else {
			// The failure text is only logged; the loading dialog is still hidden below.
			String msg = dbuff.readShortString();
			MiscUtil.logInfo(getClass(), "-----sign in failed " + msg);
		}

	GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
