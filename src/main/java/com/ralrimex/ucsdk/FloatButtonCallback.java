package com.ralrimex.ucsdk;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * Only logs the float button result; no other state changes.
 */
class FloatButtonCallback implements UCCallbackListener {
	final FloatButtonTask owner;

	FloatButtonCallback(FloatButtonTask owner) {
		this.owner = owner;
	}

	public void onFloatButtonResult(int statusCode, String data) {
        Log.d("SelectServerActivity`floatButton Callback", "statusCode == "+statusCode+"  data == "+data);
	}

	@Override
	public void callback(int code, Object data) {
		// data must be a String or null.
		onFloatButtonResult(code, (String) data);
	}

}
