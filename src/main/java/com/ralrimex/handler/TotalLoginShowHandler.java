/*
 * Decodes the accumulated-login display reply and puts its two state values on the
 * MenuTotalLoginShow page. After a non-error status, it reads a time string and a state int for
 * each of two entries, then one more int. Only the two states reach the page; the strings and the
 * last int are only logged. It updates the open page or creates and adds one, and in both cases
 * selects tab 6 and asks the page to reload its cards.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuTotalLoginShow;
import com.ralrimex.tools.MiscUtil;

import org.apache.mina.core.session.IoSession;

/**
 * 累计登陆显示数据
 *
 */
public class TotalLoginShowHandler implements PacketListener {
	private int resultCode;
	@Override
	public void handle(IoSession session, BodyPacket object) {
		DataBuffer buffer = DataBuffer.wrap(object.getBody());
		resultCode = buffer.readByte();
		if(resultCode == -1){
			String errorMsg = buffer.readShortString();
			Message m = GameView.getInstance().getGameHandler().obtainMessage();
			m.what = 2;
			m.arg1 = 3;
			m.obj = errorMsg;
			m.sendToTarget();
		}else{
			// All five fields are read even though only the two state ints are used, so the buffer
			// is consumed in the order it was written.
			String timeStr1 = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), "---timeStr1"+timeStr1);
			int statue1 = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "---statue1"+statue1);
			String timeStr2 = buffer.readShortString();
			MiscUtil.logInfo(this.getClass(), "---timeSrr2"+timeStr2);
			int statue2 = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "---statue2"+statue2);
			int value = buffer.readInt();
			MiscUtil.logInfo(this.getClass(), "---value"+value);
			if(GameData.getInstance().findPage("MenuTotalLoginShow") != null){
				MenuTotalLoginShow ui = (MenuTotalLoginShow)GameData.getInstance().findPage("MenuTotalLoginShow");
				// statue1 becomes lunchState and statue2 becomes dinnerState.
				ui.lunchState = statue1;
				ui.dinnerState = statue2;
				// Tab 6 is selected on every successful reply, replacing whatever tab the open
				// page showed.
				ui.tabIndex = 6;
				ui.needLoadCards = true;
			}else{
				// With no page open, a new one gets the same fields and is added to the view.
				MenuTotalLoginShow ui = new MenuTotalLoginShow();
				ui.lunchState = statue1;
				ui.dinnerState = statue2;
				ui.tabIndex = 6;
				ui.needLoadCards = true;
				GameView.getInstance().addPage(ui);
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
