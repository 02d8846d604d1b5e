/*
 * Decodes one escort cart's details, opens a new explanation page that shows them, and starts a
 * countdown keyed by the cart's id. The packet has no result byte. Fields are read in a fixed
 * order: id, owner id, name, sect, level, style, time and enemy id, followed by three reward
 * pairs, each a base int and a bonus int. Every value is logged as it is read.
 */
package com.ralrimex.handler;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ConvoyDart;
import com.ralrimex.game.view.MenuConvoyExplain1;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 镖车详细信息显示
 * 
 */
public class ConvoyDetailHandler implements PacketListener {

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		MiscUtil.logInfo(getClass(), "------镖车具体信息");
		ConvoyDart convoyDart = new ConvoyDart();

		convoyDart.id = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>dartId " + convoyDart.id);

		convoyDart.ownerId = dataBuffer.readLong();
		MiscUtil.logInfo(getClass(), ">>>>>playerId " + convoyDart.ownerId);

		convoyDart.name = dataBuffer.readShortString();
		MiscUtil.logInfo(getClass(), ">>>>>playerName " + convoyDart.name);

		convoyDart.sect = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>menpaiId " + convoyDart.sect);

		convoyDart.level = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>level " + convoyDart.level);

		convoyDart.style = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>quality " + convoyDart.style);

		convoyDart.time = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>times " + convoyDart.time);

		convoyDart.enemyId = dataBuffer.readLong();
		MiscUtil.logInfo(getClass(), ">>>>>enemyId " + convoyDart.enemyId);

		convoyDart.reward1 = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>exp " + convoyDart.reward1);

		convoyDart.reward1Bonus = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>expEx " + convoyDart.reward1Bonus);

		convoyDart.reward2 = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>shneg " + convoyDart.reward2);

		convoyDart.reward2Bonus = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>shengEx " + convoyDart.reward2Bonus);

		convoyDart.reward3 = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>ying " + convoyDart.reward3);

		convoyDart.reward3Bonus = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>yingEx " + convoyDart.reward3Bonus);

		// A new page is created for each packet rather than updating an already open one.
		MenuConvoyExplain1 mce = new MenuConvoyExplain1();
		mce.convoy = convoyDart;
		GameView.getInstance().addPage(mce);
		// The total is time times 1000 with a step of 1000L, so a time of 120 gives 120000. The
		// product is computed in int before widening, so a time above 2147483 overflows. The key
		// is the id as a string, for example 7 becomes "7".
		GameData.getInstance().startCountdown(
				convoyDart.time * 1000, 1000L,
				convoyDart.id + "", true);
		// Hidden after the page is added and the countdown is started.
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
