/*
 * Decodes an equipment-detail reply and opens an explain page for it. The first byte picks the
 * path: -1 logs the server's error text, 0 reads an instance id, a template id, a quality, three
 * name/value attribute pairs, bind and extra9, and any other code stops after that byte. On
 * success the values are written onto the CardInfo that GameData returns for the template id, and
 * a new MenuEquipExplain added to the game view receives that card.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.view.MenuEquipExplain;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class EquipExplainHandler2 implements PacketListener {
	/**
	 * Private and written only in handle, where it selects the branch.
	 */
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket responseData) {
		DataBuffer buffer = DataBuffer.wrap(responseData.getBody());

		resultCode = buffer.readByte();
		if (resultCode == -1) {
			String errorMessage = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), errorMessage);
		} else if (resultCode == 0) {

			// Every read advances through the body in order, so these calls must match the
			// sender's field order exactly.
			int id = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "----- id is = " + id);
			int equipId = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "----- equipId is = " + equipId);
			int quality = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "----- quality is = " + quality);
			String shuxing1 = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), "----- shuxing1 is = " + shuxing1);
			int value1 = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "----- value1 is = " + value1);
			String shuxing2 = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), "----- shuxing2 is = " + shuxing2);
			int value2 = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "----- value2 is = " + value2);
			String shuxing3 = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), "----- shuxing3 is = " + shuxing3);
			int value3 = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "----- value3 is = " + value3);

			int bind = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "----- bind is = " + bind);

			int extra9 = buffer.readInt();

			// The lookup is by template id; card.id then receives the instance id from the first
			// read.
			CardInfo card = GameData.getInstance().getCardInfo(equipId);
			card.rarity = quality;
			card.attr1Name = shuxing1;
			card.value1 = value1;
			card.attr2Name = shuxing2;
			card.value2 = value2;
			card.attr3Name = shuxing3;
			card.value3 = value3;
			card.id = id;
			card.bind = bind;
			card.extra9 = extra9;

			// madeMode and showEquipButton are set before setItem, and the page is added only
			// after it holds the card.
			MenuEquipExplain menuEquipExplain = new MenuEquipExplain();
			menuEquipExplain.madeMode = true;
			menuEquipExplain.showEquipButton = true;
			menuEquipExplain.setItem(card);
			GameView.getInstance().addPage(menuEquipExplain);
		}
	}

}
