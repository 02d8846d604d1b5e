/*
 * Parses VIP data and pushes it into the MenuVIP page, creating one and adding it through GameView
 * when none is open. The body holds two gold ints, a counted list of strings, and a counted list
 * of type/string pairs that become SkillEntry objects. Both branches then set the same fields and
 * raise needRefresh.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.SkillEntry;
import com.ralrimex.game.view.MenuVIP;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class VipDataHandler implements PacketListener {

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());

		// payGold becomes the page's progress and gold becomes its total.
		int payGold = buffer.readInt();
		MiscUtil.logInfo(getClass(), "-----payGold " + payGold);
		
		int gold = buffer.readInt();
		MiscUtil.logInfo(getClass(), "-----gold " + gold);

		String getStr1;
		int size1 = buffer.readInt();
		MiscUtil.logInfo(getClass(), "-----size1 " + size1);
		Vector tmp1 = new Vector();
		for (int i = 0; i < size1; i++) {
			getStr1 = buffer.readShortString();
			MiscUtil.logInfo(getClass(), "-----getStr1 " + getStr1);
			tmp1.add(getStr1);
		}

		String getStr2;
		Vector tmp2 = new Vector();
		int size2 = buffer.readInt();
		MiscUtil.logInfo(getClass(), "-----size2 " + size2);
		for (int i = 0; i < size2; i++) {
			// Each pair is read type first, then string; the type is stored as the entry's
			// highlight and the string as its label.
			int type = buffer.readInt();
			MiscUtil.logInfo(getClass(), "-----type " + type);
			getStr2 = buffer.readShortString();
			MiscUtil.logInfo(getClass(), "-----getStr2 " + getStr2);
			SkillEntry entry=new SkillEntry();
			entry.label=getStr2;
			entry.highlight=type;
			tmp2.add(entry);
		}

		if (GameData.getInstance().findPage("MenuVIP") == null) {
			// A new page is filled before addPage, so it already holds the data when it is first
			// added.
			MenuVIP menu = new MenuVIP();
			menu.setTopItems(tmp1);
			menu.setBottomItems(tmp2);
			menu.progress=payGold;
			menu.total=gold;
			menu.needRefresh = true;
			GameView.getInstance().addPage(menu);
		} else {
			MenuVIP menu = (MenuVIP) GameData.getInstance().findPage("MenuVIP");
			menu.setTopItems(tmp1);
			menu.setBottomItems(tmp2);
			menu.progress=payGold;
			menu.total=gold;
			menu.needRefresh = true;
		}
	}

}
