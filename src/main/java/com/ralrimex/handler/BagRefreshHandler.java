/*
 * Merges a server list of bag entries into GameData's bag stuff list, but only when the leading
 * result byte is 0; for any other code nothing further is read. Each entry either updates the
 * count of an existing GameItem or adds a newly configured item. When the current mission is 103
 * and in state 1, the merged list is then recounted to set mission progress or completion.
 * Afterwards any open MenuPackage and MenuEquipOperation pages are asked to refresh from the
 * updated list.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.MenuEquipOperation;
import com.ralrimex.game.view.MenuPackage;
import com.ralrimex.game.view.Scene;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;

import org.apache.mina.core.session.IoSession;

/**
 * Same merge as BagUpdateHandler, but for the bag stuff list of GameItem, keyed by sellPrice instead
 * of bind. It also re-checks pending mission 103.
 */
public class BagRefreshHandler implements PacketListener {
	/**
	 * Overwritten by every packet and read only inside handle.
	 */
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if (resultCode == 0) {

			int count = dataBuffer.readInt();
			// The size is taken before the merge, so items added by earlier entries of this same
			// packet are not searched; a repeated slot, id and price in one packet adds a second
			// item instead of updating the first.
			int size = GameData.getInstance().getBagStuffList().size();

			// Each entry is four ints in the order slot, item id, count, sell price; the reads
			// must keep this order to stay aligned with the packet.
			for (int i = 0; i < count; i++) {
				int bagPos = dataBuffer.readInt();
				int id = dataBuffer.readInt();
				int count2 = dataBuffer.readInt();
				int sellPrice = dataBuffer.readInt();
				boolean tag = false;

				for (int j = 0; j < size; j++) {
					GameItem item = (GameItem) GameData.getInstance().getBagStuffList()
							.get(j);
					// All three values must agree, so the same id in another slot or at another
					// price is treated as a separate stack.
					if (item.slotIndex == bagPos && item.id == id
							&& item.sellPrice == sellPrice) {
						item.count = count2;
						tag = true;
						break;
					}
				}

				if (!tag) {
					// The object returned for the id gets its slot, count and price set from the
					// packet before it is appended to the bag list.
					GameItem item = GameData.getInstance().getGameItem(id);
					item.slotIndex = bagPos;
					item.count = count2;
					item.sellPrice = sellPrice;
					GameData.getInstance().addBagStuff(item);
				}
			}
			
			// (获得x个道具)
			if (GameData.getInstance().getCurrentMission() != null
					&& GameData.getInstance().getCurrentMission().state == 1) {
				// Only mission 103 is rechecked here, and only while its state is 1.
				if (GameData.getInstance().getCurrentMission().id == 103) {

					int size2 = GameData.getInstance().getBagStuffList().size();

					GameItem item = null;
					CharacterTemplate mission = GameData.getInstance()
							.getCurrentMission();

					int count3 = 0;
					// Sums the counts of every stack whose id equals the mission target, stopping
					// once the sum passes the requirement; with a requirement of 5 and stacks of 3
					// and 4, the sum reaches 7 on the second stack and the loop ends.
					for (int i = 0; i < size2; i++) {
						item = (GameItem) GameData.getInstance().getBagStuffList().get(i);
						if (mission.targetId == item.id) {
							count3 += item.count;
							if (count3 > mission.requiredCount) {
								break;
							}
						}

					}

					// Reaching the requirement sets state 2, clamps progress to the requirement
					// and posts a message (what 2, arg1 3) carrying the bracketed mission name
					// plus a string resource.
					if (count3 >= mission.requiredCount) {
						mission.state = 2;
						mission.progress = mission.requiredCount;
						Message overMessage = GameView.getInstance()
								.getGameHandler().obtainMessage();
						overMessage.what = 2;
						overMessage.arg1 = 3;
						overMessage.obj = "【" + mission.name + "】"
								+ GameView.getInstance().getContext().getString(R.string.xxtx_menumission_progress_info3);
						overMessage.sendToTarget();
					} else {
						// Below the requirement only progress changes; the state stays 1, as the
						// guard above already required.
						mission.progress = count3;
					}

					// Assumes the current scene page is a Scene; the cards are redrawn so the new
					// progress shows.
					Scene scene = (Scene) GameView.getInstance().getScenePage();
					scene.updateCards();

					if (GameView.getInstance().getMenuPage() instanceof GameMenu) {
						((GameMenu) GameView.getInstance().getMenuPage())
								.refresh();
					}
				}
			}

			// Pages are looked up by name and touched only when open.
			if (GameData.getInstance().findPage("MenuPackage") != null) {
				((MenuPackage) GameData.getInstance().findPage("MenuPackage")).requestRecycleRefresh();
			}
			
			if (GameData.getInstance().findPage("MenuEquipOperation") != null) {
				((MenuEquipOperation) GameData.getInstance().findPage("MenuEquipOperation"))
						.countMaterials();
			}

		}
	}

}
