package com.ralrimex.engine;

import com.ralrimex.main.uc.R;
import com.ralrimex.tools.MiscUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

class RequestRunnable implements Runnable {
	final RequestTask task;
	
	RequestRunnable(RequestTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		String url = Constants.adminUrl + task.action;
		
		// With useAdminAddress set, host and port come from adminHost and adminPort instead of adminUrl.
		if (GameView.getInstance().useAdminAddress) {
			url = "http://" + GameView.getInstance().adminHost + ":" + GameView.getInstance().adminPort + "/xxtxAdmin/" + task.action;
			MiscUtil.logInfo(getClass(), url);
		}
		
		HttpPost request = new HttpPost(url);
					
		HttpClient client = new DefaultHttpClient();
		// Connect and read timeouts are 20000 ms, that is 20 s each.
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
			
		try {
			request.setEntity(new UrlEncodedFormEntity(task.params, HTTP.UTF_8));
			HttpResponse response = client.execute(request);
					
			// A non-200 status calls nothing and is not retried.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity(), "utf-8");
				MiscUtil.logInfo(getClass(), result);
				
				// A ParseException from the callback is logged without a retry. Any other
				// exception from the callback reaches the outer catch and causes a retry.
				try {
					task.callback.onResponse(result);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			// Each retry starts a new thread with a fresh runnable.
			if (task.retryCount <= 0) {
				task.showError(GameView.getInstance().getContext().getString(R.string.xxtx_connect_error));
			} else {
				task.retry();
			}
		}
	}
}
