/*
 * Handles the buy-power reply by reading three ints after the status byte and opening a new
 * MenuBuyPower page filled from them; a -1 status reads nothing further and opens no page.
 */
package com.ralrimex.handler;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.MenuBuyPower;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

public class BuyPowerHandler implements PacketListener {
	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		resultCode = dataBuffer.readByte();
		if(resultCode != -1) {
			int usedcount = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> usedcount"+usedcount);
			int canBuytimes = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> usedcount"+canBuytimes);
			int needGold = dataBuffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>> needGold"+needGold);
			// A fresh page is built for each reply: the first int fills currentPower, the second
			// maxPower, the third requiredPower.
			MenuBuyPower buyPower = new MenuBuyPower();
			buyPower.currentPower =  usedcount;
			buyPower.maxPower = canBuytimes;
			buyPower.requiredPower = needGold;
			
			GameView.getInstance().addPage(buyPower);
		}
	}

}
