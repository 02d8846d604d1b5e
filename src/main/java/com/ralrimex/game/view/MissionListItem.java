package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

/**
 * One row of the NPC dialog list: an NPC function (actionId below 0) or a mission (actionId is
 * the mission id), drawn by NPCMissionNewBox as a button with its title, status icon and info.
 */
public class MissionListItem {
	public SpriteItem button;
	public String title, description, info;
	public int actionId, status;

	public MissionListItem(NPCMissionNewBox owner, String title) {
		this.title = title;
		button = new SpriteItem();
		button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.commonImageDir + UiResourceNames.npcBoxItemButton,
				"SUBPAGE_IMG", true, GameView.getInstance().getContext()));
		button.setAlign(20);
	}

	/** Info text shown on the row (null for none) and the mission status for its icon. */
	public void setPage(String info, int status) {
		this.info = info;
		this.status = status;
	}
}
