/*
 * Applies gold and slot limits from a server packet to the local player, then refreshes the lock
 * state of the package and storage pages if they are open. The six ints must be read in wire
 * order. A -1 result reads nothing more, and the loading dialog is hidden in every case.
 */
package com.ralrimex.handler;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.game.view.MenuStorage;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class PackagePosLimitHandler implements PacketListener {
	// Gold and the slot limits of package and storage
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		resultCode = buffer.readByte();
		if (resultCode != -1) {
			int gold = buffer.readInt();
			int equipmentPosLimit = buffer.readInt();
			int propPosLimit = buffer.readInt();
			int stuffPosLimit = buffer.readInt();
			int missionPropPosLimit = buffer.readInt();
			int storagePosLimit = buffer.readInt();
			MiscUtil.logInfo(getClass(), "gold " + gold);
			MiscUtil.logInfo(getClass(), "equipmentPosLimit " + equipmentPosLimit);
			MiscUtil.logInfo(getClass(), "propPosLimit " + propPosLimit);
			MiscUtil.logInfo(getClass(), "stuffPosLimit " + stuffPosLimit);
			MiscUtil.logInfo(getClass(), "missionPropPosLimit " + missionPropPosLimit);
			MiscUtil.logInfo(getClass(), "storagePosLimit " + storagePosLimit);
			// The wire names differ from the player fields: the equipment limit goes to
			// cardCapacity, the prop limit to weaponCapacity, the mission prop limit to
			// propCapacity and the storage limit to unlockedCount.
			GameData.getInstance().getPlayer().cardCapacity = equipmentPosLimit;
			GameData.getInstance().getPlayer().weaponCapacity = propPosLimit;
			GameData.getInstance().getPlayer().stuffCapacity = stuffPosLimit;
			GameData.getInstance().getPlayer().propCapacity = missionPropPosLimit;
			GameData.getInstance().getPlayer().unlockedCount = storagePosLimit;
			GameData.getInstance().getPlayer().gold = gold;

			// The pages are updated only after all player values are set, so they see the new
			// limits.
			if (GameData.getInstance().findPage("MenuPackage") != null) {
				((MenuPackage) (GameData.getInstance().findPage("MenuPackage"))).updateLockState();// 更新包裹锁
			}
			if (GameData.getInstance().findPage("MenuStorage") != null) {
				((MenuStorage) (GameData.getInstance().findPage("MenuStorage"))).unlockCards();// 更新仓库锁
			}

		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
