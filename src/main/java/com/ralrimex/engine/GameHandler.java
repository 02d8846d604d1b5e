package com.ralrimex.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralrimex.game.GameData;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;

/**
 * Handles what 1 to 4. Every message, known or not, is then passed to messageReceiver.
 */
public class GameHandler extends Handler {
	private MessageReceiver messageReceiver;
	
	MessageListener listener;
	
	@Override
	public void handleMessage(Message msg) {
		System.out.println("handleMessage3----------->" + Thread.currentThread().getId());
		MiscUtil.logInfo(getClass(), ">>>>><<<<<<< " + msg.what);
		switch (msg.what) {
		// Builds a timer from the bundle. Missing longs read as 0, and a missing start flag reads
		// as false.
		case 1:
			Bundle timerData = msg.getData();
			long millisInFuture = timerData.getLong("millisInFuture");
			long countDownInterval = timerData.getLong("countDownInterval");
			CountdownTimer timer = new CountdownTimer(millisInFuture, countDownInterval);
			
			timer.setTag(timerData.getString("countDownName"));
			// A timer with the same tag is stopped and removed first, so one tag maps to one
			// timer.
			if (GameData.getInstance().getTimerMap().containsKey(timer.getTag())) {
				((CountdownTimer)GameData.getInstance().getTimerMap().get(timer.getTag())).stopTimer();
				GameData.getInstance().getTimerMap().remove(timer.getTag());
			}
			
			GameData.getInstance().getTimerMap().put(timer.getTag(), timer);
			
			// The listener hears of the timer before it is started.
			if (listener != null) {
				listener.onMessage(timer.getTag());
			}

			if (timerData.getBoolean("isInmmediately")) {
				timer.startTimer();
			}
			
			break;
		
		case 2:
			String desc = (String) msg.obj;
			Toast.makeText(GameView.getInstance().getContext(), desc, Toast.LENGTH_SHORT).show();
			break;
			
		case 3:
			if (GameView.getInstance().getLoadingDialog() != null) {
				GameView.getInstance().getLoadingDialog().showLoading();
			}
			break;

		case 4:
			if (GameView.getInstance() != null && GameView.getInstance().getLoadingDialog() != null) {
				GameView.getInstance().getLoadingDialog().hideLoading();
			}
			break;
			
		default:
			break;
		}
		
		if (messageReceiver != null) {
			messageReceiver.onMessage(msg);
		}
		
		super.handleMessage(msg);
	}

	
}
