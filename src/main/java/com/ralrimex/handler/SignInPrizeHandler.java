/*
 * Reads a sign-in reply and either updates the open MenuPrize page or creates and adds a new one,
 * setting refreshPending in both cases. The body order is gold, a counted int array, four status
 * ints, then the reward entries; unlike the sign-in reply, it has no position field. The loading
 * dialog is hidden after success or failure.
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

public class SignInPrizeHandler implements PacketListener {

	private int resultCode;
	
	
	
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dbuff = DataBuffer.wrap(packet.getBody());
		resultCode = dbuff.readByte();
		if (resultCode != -1) {
			int gold = dbuff.readInt();
			MiscUtil.logInfo(getClass(), "-----gold " + gold);	
			int size1 = dbuff.readInt();
			// A negative count yields an empty array, so no ints are read for it.
			int[] sourceLights = new int[Math.max(size1, 0)];
			for (int i = 0; i < sourceLights.length; i++) {
				sourceLights[i] = dbuff.readInt();
				// The first -1 or -2 ends the array read and leaves the later slots at 0. For
				// example, size1 3 with a first value of -2 gives {-2, 0, 0}.
				if (sourceLights[i] == -1 || sourceLights[i] == -2) {
					break;
				}
			}

			// This logs the count that was sent, not how many ints were read.
			MiscUtil.logInfo(getClass(), "-----size1 "+size1);	
			
			// In this reply, no position int sits between the array and signTime.
			int signTime = dbuff.readInt();
			MiscUtil.logInfo(getClass(), "-----signTime "+signTime);	
			
			int buqian = dbuff.readInt();
			MiscUtil.logInfo(getClass(), "-----buqian "+buqian);	
			
			int signState = dbuff.readInt();
			MiscUtil.logInfo(getClass(), "-----signState "+signState);
			
			int getState = dbuff.readInt();
			MiscUtil.logInfo(getClass(), "-----getState "+getState);	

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
				// Other types are read and skipped.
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
				// The old list is emptied before setSourceList installs the new one.
				if(mp.getSourceList()!=null){
					mp.getSourceList().clear();
				}
								
				mp.setSourceList(rewards);
				// Each page gets its own copy of the array.
				mp.rewardIds = sourceLights.clone();
				mp.vipLevel = signTime;
				mp.makeupDays = buqian; 
				mp.signedToday = signState;
				mp.claimKey = getState;
				mp.refreshPending = true;
			} else {
				// With no page open, a fresh MenuPrize is built with the same fields and added to
				// the view.
				MenuPrize mg = new MenuPrize();
				mg.setSourceList(rewards);
				mg.rewardIds = sourceLights.clone();
				mg.vipLevel = signTime;
				mg.makeupDays = buqian;
				mg.signedToday = signState;
				mg.claimKey = getState;
				mg.refreshPending = true;
				GameView.getInstance().addPage(mg);
			}
		
		}else{
			String cc = dbuff.readShortString();
		}
	GameView.getInstance().getLoadingDialog().hideLoading();
	
	}

}
