/*
 * Handles the result of an equipment operation. A result of -1 carries a text that is posted to
 * the game handler as a message (what 2, arg1 3). A result of 0 carries the updated equipment: id,
 * equipment id, quality, three attribute name and value pairs, bind and a time value; when
 * MenuEquipOperation is open these are copied onto its equipMode4 and passed to updateInlayInfo.
 * The loading dialog is hidden whatever the result.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.MenuEquipOperation;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class EquipUpdateHandler2 implements PacketListener {
	/**
	 * Overwritten by every packet and read only inside handle.
	 */
	private byte resultCode;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if (resultCode == -1) {
			String result = dataBuffer.readShortString();
			Message toastMessage = GameView.getInstance().getGameHandler().obtainMessage();
			toastMessage.what = 2;
			toastMessage.arg1 = 3;
			toastMessage.obj = result;
			toastMessage.sendToTarget();
		} else if(resultCode == 0) {
			// Fields must be read in exactly this order, as each read advances the buffer.
			int id = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), "----- id is = "+id);
			// Read in this position so that the quality and attribute fields after it come from
			// the right offsets.
			int equipId = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), "----- equipId is = "+equipId);
			int quality = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), "----- quality is = "+quality);
			String shuxing1 = dataBuffer.readShortString();
			MiscUtil.logInfo(getClass(), "----- shuxing1 is = "+shuxing1);
			int value1 = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), "----- value1 is = "+value1);
			String shuxing2 = dataBuffer.readShortString();
			MiscUtil.logInfo(getClass(), "----- shuxing2 is = "+shuxing2);
			int value2 = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), "----- value2 is = "+value2);
			String shuxing3 = dataBuffer.readShortString();
			MiscUtil.logInfo(getClass(), "----- shuxing3 is = "+shuxing3);
			int value3 = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), "----- value3 is = "+value3);
			int bind = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), "----- bind is = "+bind);
			// Stored as the card's extra value below.
			int time = dataBuffer.readInt();
			
			if (GameData.getInstance().findPage("MenuEquipOperation") != null) {
				// The page's existing equipMode4 object is changed in place and then handed back
				// to the page.
				CardInfo cardInfo = ((MenuEquipOperation)GameData.getInstance().findPage("MenuEquipOperation")).equipMode4;
				cardInfo.rarity = quality;
				cardInfo.attr1 = shuxing1;
				cardInfo.refineValue1 = value1;
				cardInfo.attr2 = shuxing2;
				cardInfo.refineValue2 = value2;
				cardInfo.attr3 = shuxing3;
				cardInfo.refineValue3 = value3;
				cardInfo.id = id;
				cardInfo.bind = bind;
				cardInfo.extra = time;
				
				((MenuEquipOperation)GameData.getInstance().findPage("MenuEquipOperation")).updateInlayInfo(cardInfo);
			}
	
		}
		// Hidden on every path, including result codes other than -1 and 0.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
