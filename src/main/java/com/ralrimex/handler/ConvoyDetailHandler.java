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

	/**
	 * There is no result byte. The body starts directly with the convoy fields, which must be read
	 * in this fixed order.
	 */
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer dataBuffer = DataBuffer.wrap(packet.getBody());
		MiscUtil.logInfo(getClass(), "------镖车具体信息");
		ConvoyDart convoyDart = new ConvoyDart();

		// dartId also names the timer started below.
		convoyDart.dartId = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>dartId " + convoyDart.dartId);

		convoyDart.playerId = dataBuffer.readLong();
		MiscUtil.logInfo(getClass(), ">>>>>playerId " + convoyDart.playerId);

		convoyDart.playerName = dataBuffer.readShortString();
		MiscUtil.logInfo(getClass(), ">>>>>playerName " + convoyDart.playerName);

		convoyDart.menpaiId = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>menpaiId " + convoyDart.menpaiId);

		convoyDart.level = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>level " + convoyDart.level);

		convoyDart.quality = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>quality " + convoyDart.quality);

		// times is multiplied by 1000 for the timer. A value of 90 gives a length of 90000 with a
		// tick of 1000.
		convoyDart.times = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>times " + convoyDart.times);

		convoyDart.enemyId = dataBuffer.readLong();
		MiscUtil.logInfo(getClass(), ">>>>>enemyId " + convoyDart.enemyId);

		convoyDart.exp = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>exp " + convoyDart.exp);

		convoyDart.expEx = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>expEx " + convoyDart.expEx);

		convoyDart.sheng = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>shneg " + convoyDart.sheng);

		convoyDart.shengEx = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>shengEx " + convoyDart.shengEx);

		convoyDart.ying = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>ying " + convoyDart.ying);

		convoyDart.yingEx = dataBuffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>yingEx " + convoyDart.yingEx);

		// A new explanation page is added every time this packet arrives.
		MenuConvoyExplain1 mce = new MenuConvoyExplain1();
		mce.convoy = convoyDart;
		GameView.getInstance().addPage(mce);
		// The timer name is dartId as a string. Dart 12 gives "12".
		GameData.getInstance().startTimer(
				convoyDart.times * 1000, 1000L,
				convoyDart.dartId + "", true);
		GameView.getInstance().getUiManager().hideLoading();
	}

}
