package com.ralrimex.ucsdk;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;

import com.ralrimex.engine.GameView;

/**
 * Posted to the UI thread by showFloatButton; it creates the SDK float button.
 */
class FloatButtonTask implements Runnable {
	final UcSdkManager manager;

	FloatButtonTask(UcSdkManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		try {
			// This branch never runs; it only lets the try block throw the checked exception
			// caught below.
			if (false) {
				throw (UCFloatButtonCreateException) null;
			}
			UCGameSDK.defaultSDK().createFloatButton(
					(Activity) GameView.getInstance().getContext(), 
					new FloatButtonCallback(this));
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCFloatButtonCreateException e) {
			e.printStackTrace();
		}
		
	}

}
