package com.ralrimex.engine;

import com.ralrimex.game.view.GameDialog;
import com.ralrimex.tools.MiscUtil;

import java.util.List;

public class RequestTask {
	String action;
	List params;
	ResponseCallback callback;
	FailCallback failCallback;
	int retryCount;
	
	public RequestTask(String action, List params,
			ResponseCallback callback, FailCallback failCallback) {
		// Two retries follow the first try, so a call that fails three times shows the error
		// dialog.
		retryCount = 2;
		this.action = action;
		this.params = params;
		this.callback = callback;
		this.failCallback = failCallback;
	}
	
	public void retry() {
		retryCount--;
		new Thread(new RequestRunnable(this)).start();
	}
	
	public void showError(String message) {
		GameView.getInstance().getLoadingDialog().hideLoading();
		
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(message);
		// Result 0 from the dialog calls failCallback, which must be set by then.
		dialog.setResultListener(new RetryCallback(this));
		MiscUtil.logInfo(getClass(), "<<<<<<<<<<000");
		GameView.getInstance().addPage(dialog);
	}
}
