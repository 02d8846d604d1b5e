/*
 * Decodes the dungeon sweep status packet and applies it to the MenuCopy2Sao page. Status -1 posts
 * the error text to the game UI handler, and status 0 reads six ints and a list of per-run result
 * records. Any other status reads nothing further. The data goes into the open page when one is
 * found, otherwise into a new page that is then added; in both cases a countdown starts when the
 * pending value is positive, and the loading dialog is hidden at the end.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.FriendRecord;
import com.ralrimex.game.view.MenuCopy2Sao;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

public class CopySaoHandler implements PacketListener{

	private byte status;
	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buf = DataBuffer.wrap(packet.getBody());
		status = buf.readByte();
		if (status == -1) {
			String msg = buf.readShortString();
			MiscUtil.logInfo(getClass(), msg);
			Message message = GameView.getInstance().getGameHandler().obtainMessage();
			message.what = 2;
			message.arg1 = 3;
			message.obj = msg;
			message.sendToTarget();
		} else if (status == 0) {
			int copyType = buf.readInt();
			int state = buf.readInt();
			MiscUtil.logInfo(getClass(), "the statue is "+state);
			int count = buf.readInt();
			MiscUtil.logInfo(getClass(), "the count is "+count);
			int timeMinutes = buf.readInt();
			MiscUtil.logInfo(getClass(), "the time is "+timeMinutes);
			int minutes = buf.readInt();
			MiscUtil.logInfo(getClass(), "the exp is "+minutes);
			int seconds = buf.readInt();
			MiscUtil.logInfo(getClass(), "the money is "+seconds);
			int size = buf.readInt();
			Vector<FriendRecord> records = new Vector<FriendRecord>();

			for (int i = 0; i < size; i++) {
				FriendRecord record = new FriendRecord();
				int exps = buf.readInt();
				MiscUtil.logInfo(getClass(), "the exps is "+exps);
				int moneys = buf.readInt();
				MiscUtil.logInfo(getClass(), "the moneys is "+moneys);
				int qihais = buf.readInt();
				MiscUtil.logInfo(getClass(), "the qihai is "+qihais);
				String eq = buf.readShortString();
				MiscUtil.logInfo(getClass(), "the eq is "+eq);
				String it = buf.readShortString();
				MiscUtil.logInfo(getClass(), "the it is "+it);
				String st = buf.readShortString();
				MiscUtil.logInfo(getClass(), "the st is "+st);
				record.exp = exps;
				record.money = moneys;
				record.qihai = qihais;
				// Three base lines plus one per non-blank text among equipment, item and state;
				// for example eq "Sword", it "" and st null give 4.
				record.lineCount = 3;
				record.equipName = record.extraLine = eq;
				if(eq != null && !eq.trim().equals("")){
					record.lineCount++;
				}
				record.itemName = record.noteLine = it;
				if(it != null && !it.trim().equals("")){
					record.lineCount++;
				}
				record.stateName = record.description = st;
				if(st != null && !st.trim().equals("")){
					record.lineCount++;
				}
				// Since i always equals the vector's current size here, this inserts at the end.
				records.insertElementAt(record, i);
			}
			MenuCopy2Sao sao = (MenuCopy2Sao) GameData.getInstance().findPage("MenuCopy2Sao");
			if(sao != null){
				sao.copyCount = count;
				sao.pendingCount = timeMinutes;
				// The countdown length is the value times 1000 with a step of 1000, so 5 gives
				// 5000; at 0 or below no countdown starts.
				if(timeMinutes > 0){
					GameData.getInstance().startCountdown(timeMinutes*1000,1000,"copysao",true);
				}
				sao.copyType = copyType;
				sao.totalMinutes = minutes;
				sao.totalSeconds = seconds;
				// The menu mode is the server state shifted by one, so state 0 becomes mode 1.
				sao.mode = state+1;
				// needRefresh tells the already shown page to redraw from the new fields.
				sao.needRefresh = true;
				sao.cardDataList = new Vector<FriendRecord>();
				sao.cardDataList = records;
			}else{
				MenuCopy2Sao copySaoMenu = new MenuCopy2Sao();
				copySaoMenu.copyCount = count;
				copySaoMenu.pendingCount = timeMinutes;
				if(timeMinutes > 0){
					GameData.getInstance().startCountdown(timeMinutes*1000,1000,"copysao",true);
				}
				copySaoMenu.copyType = copyType;
				copySaoMenu.totalMinutes = minutes;
				copySaoMenu.totalSeconds = seconds;
				copySaoMenu.mode = state+1;
				copySaoMenu.needRefresh = true;
				copySaoMenu.cardDataList = new Vector<FriendRecord>();
				copySaoMenu.cardDataList = records;
				GameView.getInstance().addPage(copySaoMenu);
			}
		}
		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
