package com.ralrimex.ucsdk;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

class InitCallback implements UCCallbackListener{
	final UcSdkManager manager;
	
	InitCallback(UcSdkManager manager) {
		this.manager = manager;
	}
	
	public void onInitResult(int code, String msg) {
		Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据"+" msg:" + msg + ",code:"+code+",debug:"+GameConfig.debugMode+"\n");
        switch (code) {
            // On -100, init() is called again, with no limit on attempts.
            case -100:
            	manager.init();
            	break;
            default :
            	break;
        }
	}

	@Override
	public void callback(int code, Object msg) {
		// msg must be a String or null.
		onInitResult(code, (String) msg);
	}

}
