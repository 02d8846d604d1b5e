package com.ralrimex.ucsdk;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;

/**
 * Wraps the UC game SDK calls. Login and the float button cast GameView's context to Activity, so
 * it must be one.
 */
public class UcSdkManager {
	StatusListener listener;
	
	public void init() {
		try {
			GameParamInfo gameParamInfo = new GameParamInfo();
			gameParamInfo.setCpId(GameConfig.appId);
			gameParamInfo.setGameId(GameConfig.gameId);
			gameParamInfo.setServerId(GameConfig.serverId);

			// Orientation is set before initSDK so the SDK starts in landscape.
			UCGameSDK.defaultSDK().setOrientation(
					UCOrientation.LANDSCAPE);
			// InitCallback may call init() again, so this method can run more than once.
			UCGameSDK.defaultSDK().initSDK(
					GameView.getInstance().getContext(),
	        		UCLogLevel.DEBUG,
	        		GameConfig.debugMode,
	        		gameParamInfo,
	        		new InitCallback(this));
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setListener(StatusListener listener) {
		this.listener = listener;
	}
	
	/**
	 * setListener must be called first, because every login result is passed to the listener.
	 */
	public void login3() {
        try {
        	GameView.getInstance().getContext().getPackageName();
        	
           	LoginCallback callBack = new LoginCallback(this);    
           	UCGameSDK.defaultSDK().login((Activity) GameView.getInstance().getContext(), 
            		callBack);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	
	public void pay2() {
		PaymentInfo info = new PaymentInfo();
		// Custom info is "roleId,payAmount"; for example, role 1001 paying 60 gives "1001,60".
		info.setCustomInfo(GameData.getInstance().getPlayer().playerId + "," + GameData.getInstance().payAmount);
		info.setServerId(GameConfig.serverId);
		info.setAllowContinuousPay(true);
		info.setRoleId(GameData.getInstance().getPlayer().playerId + "");
		info.setRoleName(GameData.getInstance().getPlayer().playerName);
		info.setGrade(GameData.getInstance().getPlayer().level + "");
       
		// A null-listener exception here is dropped without any log.
		try {
			UCGameSDK.defaultSDK().pay(
					GameView.getInstance().getContext(),
					info, 
					new PayCallback(this));
		} catch (UCCallbackListenerNullException e) {
		}
	}
	
	public void showFloatButton() {
		// 必须运行在主线程
        ((Activity) GameView.getInstance().getContext()).runOnUiThread(new FloatButtonTask(this));
	}
}
