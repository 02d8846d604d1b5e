/*
 * Reads a gang-donation reply and opens a new donation page filled with its figures. A -1 status
 * is followed by an error string, which is posted to the game handler. Otherwise seven ints
 * follow: three pairs of contribution and funds values, then a final ying value. The page is
 * always newly created and added, because no open page is looked up.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.view.MenuGangDonate;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 帮会捐献
 *
 */
public class GangDonateHandler implements PacketListener{
	private int resultCode;

	@Override
	public void handle(IoSession session, BodyPacket object) {
		DataBuffer buffer = DataBuffer.wrap(object.getBody());
		resultCode = buffer.readByte();

		if(resultCode == -1){
			String msg = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), ">>>>>>> "+msg);
			Message m = GameView.getInstance().getGameHandler().obtainMessage();
			m.what = 2;
			m.arg1 = 3;
			m.obj = msg;
			m.sendToTarget();
		}else{
			MiscUtil.logInfo(this.getClass(), "帮会贡献");
			// The ints must be read pair by pair, contribution before funds, to stay aligned with
			// the body.
			int gongxian1 = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>> gongxian1 "+gongxian1);
			int zhijin1 = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>> zhijin1 "+zhijin1);
			MiscUtil.logInfo(this.getClass(), "帮会贡献");
			int gongxian2 = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>> gongxian2 "+gongxian2);
			int zhijin2 = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>> zhijin2 "+zhijin2);
			int gongxian3 = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>> gongxian3 "+gongxian3);
			int zhijin3 = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>> zhijin3 "+zhijin3);
			int ying = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), ">>>>>> ying "+ying);
			// Pair 1 fills gong5Count and gong6Count, pair 2 fills goldGongCount and
			// goldGangFunds, pair 3 fills silverGongCount and silverGangFunds, and ying fills
			// gongCount.
			MenuGangDonate ui = new MenuGangDonate();
			ui.gong5Count = gongxian1;
			ui.gong6Count = zhijin1;
			ui.goldGongCount = gongxian2;
			ui.goldGangFunds = zhijin2;
			ui.silverGongCount = gongxian3;
			ui.silverGangFunds = zhijin3;
			ui.gongCount = ying;
			GameView.getInstance().addPage(ui);
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
