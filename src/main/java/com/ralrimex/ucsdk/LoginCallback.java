package com.ralrimex.ucsdk;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

class LoginCallback implements UCCallbackListener {
	final UcSdkManager manager;
	
	LoginCallback(UcSdkManager manager) {
		this.manager = manager;
	}

	public void onLoginResult(int code, String data) {
		Log.e("UCGameSDK","UCGameSdk登录接口返回数据:code="+code+",msg="+data);
		
		// -10 restarts init() and 0 shows the float button. Every code, these included, then goes
		// to the listener, which must be set.
		if (code == -10) {
			manager.init();
		} else if (code == 0) {
			manager.showFloatButton();
		}
		
		manager.listener.onStatus(code);
	}

	@Override
	public void callback(int code, Object data) {
		onLoginResult(code, (String)data);
	}
	
	
}
