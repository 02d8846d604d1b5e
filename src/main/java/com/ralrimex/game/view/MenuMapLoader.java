/*
 * Task that fills a MenuMap with map cards: it reloads the world list from GameData, builds one
 * CardMap for each of its first 26 entries using the owner's context and bitmaps, then hides the
 * loading dialog.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.IntArrayEntry;

import java.util.Vector;

class MenuMapLoader implements Runnable {

	final MenuMap owner;

	MenuMapLoader(MenuMap menuMap) {
		owner = menuMap;
	}

	@Override
	public void run() {
		GameData.getInstance().loadWorldList();
		Vector missions = GameData.getInstance().getWorldList();
		// 固定创建26张地图卡片
		owner.loadProgress = 26;
		// 创建CardMap
		for (int i = 0; i < owner.loadProgress; i++) {
			CardMap map = new CardMap();
			// Vector.get throws if the world list has fewer than 26 entries, and the exception
			// skips hideLoading at the end.
			map.mission = (IntArrayEntry) missions.get(i);
			map.setContext(owner.getContext2());
			map.setPosition(-400, -240);
			map.hoverBitmap = owner.highlightBitmap;
			map.normalBitmap = owner.selectedBitmap;
			map.init();
			owner.cardMaps.add(map);
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
