package com.ralrimex.ucsdk;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.info.OrderInfo;

class PayCallback implements UCCallbackListener {
	final UcSdkManager manager;

	PayCallback(UcSdkManager manager) {
		this.manager = manager;
	}
	
	public void onPayResult(int code, OrderInfo orderInfo) {
        // Only code 0 with non-null order info is looked at; other codes are ignored.
        if (code == 0 && orderInfo != null) {
        	orderInfo.getOrderId();
        	orderInfo.getOrderAmount();
        	orderInfo.getPayWay();
        	orderInfo.getPayWayName();
        }
	}

	@Override
	public void callback(int code, Object data) {
		// data must be an OrderInfo or null.
		onPayResult(code, (OrderInfo)data);
	}

}
