/*
 * Handles the new-activity reply. On success it replaces a finished newhuo timer, starts a new
 * countdown when time remains, and parses exactly three task records with up to two rewards each.
 * It then pushes the tasks into the MenuHuoDongNew page, creating and adding that page if it is
 * not open. On -1 the error text is posted to the game handler as a Message. The loading dialog is
 * hidden in both cases.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.TaskRecord;
import com.ralrimex.game.view.MenuHuoDongNew;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

import org.apache.mina.core.session.IoSession;

//新活动
public class NewActivityHandler implements PacketListener {
	/**
	 * Both fields hold the latest call's error text and result byte, and each call overwrites
	 * them.
	 */
	private String errorText;
	private int result;

	@Override
	public void handle(IoSession session, BodyPacket packet) {

		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		result = buffer.readByte();
		if (result != -1) {

			int huoId = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>huoId " + huoId);
			int completed = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>over " + completed);
			int countDown = buffer.readInt();
			MiscUtil.logInfo(getClass(), ">>>>>>time " + countDown);

			// An existing newhuo timer is stopped and removed only when it reports itself
			// finished. A timer still running is left in the map before startCountdown runs with
			// the same key.
			if ((GameData.getInstance().getTimerMap().containsKey("newhuo"))
					&& ((CountdownTimer) GameData.getInstance().getTimerMap().get("newhuo")).isFinished()) {

				MiscUtil.logInfo(getClass(), ">>>>>>>>>_____");
				((CountdownTimer) GameData.getInstance().getTimerMap().get("newhuo"))
						.stopTimer();
				GameData.getInstance().getTimerMap().remove("newhuo");
			}
			// countDown is in seconds, so 90 gives a 90000 ms countdown with 1000 ms ticks. Zero
			// or less starts none.
			if (countDown > 0)
				GameData.getInstance().startCountdown(countDown * 1000, 1000, "newhuo", true);

			Vector<TaskRecord> tasks = new Vector<TaskRecord>();

			// The body always holds three task records. The count is fixed in code, not read from
			// the packet.
			for (int i = 0; i < 3; i++) {
				TaskRecord at = new TaskRecord();
				at.id = buffer.readLong();
				MiscUtil.logInfo(getClass(), ">>>>>>id " + at.id);
				String name = buffer.readShortString();
				MiscUtil.logInfo(getClass(), ">>>>>>name " + name);
				at.name = name;
				int status = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>state " + status);
				at.state = status;
				// Each reward is a triple of type, id and count. Type 1 resolves a role template
				// and type 2 a game item, and the returned object's count field is overwritten.
				// Any other type leaves that reward null.
				int _type1 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>type " + _type1);
				int _type1_Id = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>itemId " + _type1_Id);
				int _type1_count = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>cuont "
						+ _type1_count);

				if (_type1 == 1) {
					RoleTemplate roleTmp = GameData.getInstance().getRoleTemplate(
							_type1_Id);
					roleTmp.count = _type1_count;
					at.item1 = roleTmp;
				} else if (_type1 == 2) {
					GameItem item = GameData.getInstance().getGameItem(
							_type1_Id);
					item.count = _type1_count;
					at.item1 = item;
				}

				int _type2 = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>type2 " + _type2);
				int _type2_Id = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>itemId2 " + _type2_Id);
				int _type2_count = buffer.readInt();
				MiscUtil.logInfo(getClass(), ">>>>>>cuont2 "
						+ _type2_count);
				if (_type2 == 1) {
					RoleTemplate roleTmp = GameData.getInstance()
							.getRoleTemplate(_type2_Id);
					roleTmp.count = _type2_count;
					at.item2 = roleTmp;
				} else if (_type2 == 2) {
					GameItem item = GameData.getInstance().getGameItem(
							_type2_Id);
					item.count = _type2_count;
					at.item2 = item;
				}
				tasks.add(at);
			}

			if (GameData.getInstance().findPage("MenuHuoDongNew") != null) {
				MenuHuoDongNew menuHuoDongNew2 = (MenuHuoDongNew) GameData
						.getInstance()
						.findPage("MenuHuoDongNew");
				// completed goes to maxValue and countDown to reserved. timer and countdownText
				// are reset to null and empty, and needRefresh is set after the tasks are in
				// place.
				menuHuoDongNew2.maxValue = completed;
				menuHuoDongNew2.reserved = countDown;
				menuHuoDongNew2.timer = null;
				menuHuoDongNew2.countdownText = "";
				menuHuoDongNew2.setCardData(tasks);
				menuHuoDongNew2.needRefresh = true;
			} else {
				// A new page gets the same fields set before addPage is called.
				MenuHuoDongNew menuHuoDongNew2 = new MenuHuoDongNew();
				menuHuoDongNew2.setCardData(tasks);
				menuHuoDongNew2.maxValue = completed;
				menuHuoDongNew2.reserved = countDown;
				menuHuoDongNew2.timer = null;
				menuHuoDongNew2.countdownText = "";
				menuHuoDongNew2.needRefresh = true;
				GameView.getInstance().addPage(menuHuoDongNew2);
			}

		} else {
			errorText = buffer.readShortString();
			// The text travels as the obj of a Message with what 2 and arg1 3. sendToTarget
			// delivers it to the game handler's thread.
			Message a2 = GameView.getInstance()
					.getGameHandler().obtainMessage();
			a2.what = 2;
			a2.arg1 = 3;
			a2.obj = errorText;
			a2.sendToTarget();
		}

		GameView.getInstance().getLoadingDialog().hideLoading();
	}

}
