/*
 * Shows the current exam state from a server packet. It reads the maximum count, the current count
 * and a remaining time, and restarts the "kejuexam" countdown when the time is positive. It then
 * reads either a question with its answer options (status 0) or two message strings (any other
 * status). The values are copied into the open exam page, or into a new page that is then added to
 * the game view. The parsed strings stay in fields until the next packet overwrites them.
 */
package com.ralrimex.handler;

import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.MenuKeJu;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.IoSession;

public class KejuExamHandler implements PacketListener {
	// Exam question or exam message; restarts the exam countdown
	private String message1;
	private String message2;
	private String title;
	private String[] answers;

	@Override
	public void handle(IoSession session, BodyPacket packet) {
		DataBuffer buffer = DataBuffer.wrap(packet.getBody());
		int countMax = buffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>>>>countMax " + countMax);
		int count = buffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>>>>count " + count);
		int time = buffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>>>>time " + time);

		// An old timer is stopped and removed only when it has already finished.
		if (GameData.getInstance().getTimerMap().containsKey("kejuexam")
				&& ((CountdownTimer) GameData.getInstance().getTimerMap().get("kejuexam")).isFinished()) {
			((CountdownTimer) GameData.getInstance().getTimerMap().get("kejuexam")).stopTimer();
			GameData.getInstance().getTimerMap().remove("kejuexam");
		}
		if (time > 0) {
			// The time arrives in seconds; for example, 30 becomes a 30000 ms countdown ticking
			// every 1000 ms.
			GameData.getInstance().startCountdown(time * 1000, 1000L, "kejuexam", true);
		}

		int status = buffer.readInt();
		MiscUtil.logInfo(getClass(), ">>>>>>>>status " + status);
		if (status == 0) {
			title = buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>>>title " + title);
			int tempSize = buffer.readInt();
			List<String> answerList = new ArrayList<String>();
			for (int i = 0; i < tempSize; i++) {
				String answer = buffer.readShortString();
				answerList.add(answer);
				MiscUtil.logInfo(getClass(), ">>>>>>>>answer " + answer);
			}
			// Answers keep wire order, so option 0 is the first string read.
			answers = answerList.toArray(new String[answerList.size()]);
		}else{
			message1=buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>>>message1 " + message1);
			message2=buffer.readShortString();
			MiscUtil.logInfo(getClass(), ">>>>>>>>message2 " + message2);
		}
		if(GameData.getInstance().findPage("MenuKeJu") != null){
			MenuKeJu menuKeJu=(MenuKeJu)GameData.getInstance().findPage("MenuKeJu");
			menuKeJu.maxCount = countMax;
			menuKeJu.currentCount = count;
			menuKeJu.mode = status;
			// A positive time also clears the page's exam value.
			if (time > 0) {
				menuKeJu.exam = null;
			}
			if (status == 0) {
				menuKeJu.question = title;
				menuKeJu.selectedIndex = 0;
				// The page gets a copy, so it does not share this handler's array.
				menuKeJu.options = answers.clone();
			} else {
				menuKeJu.overStr2 = message1;
				menuKeJu.overStr3 = message2;
			}
			menuKeJu.needUpdate = true;
		}else{
			MenuKeJu menuKeJu=new  MenuKeJu();
			menuKeJu.maxCount = countMax;
			menuKeJu.currentCount = count;
			menuKeJu.mode = status;
			if (time > 0) {
				menuKeJu.exam = null;
			}
			if (status == 0) {
				menuKeJu.question = title;
				menuKeJu.selectedIndex = 0;
				menuKeJu.options = answers.clone();
			} else {
				menuKeJu.overStr2 = message1;
				menuKeJu.overStr3 = message2;
			}
			menuKeJu.needUpdate = true;
			GameView.getInstance().addPage(menuKeJu);
		}
		
		
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
}
