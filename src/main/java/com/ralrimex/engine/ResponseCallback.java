package com.ralrimex.engine;

/**
 * Gets the body of a 200 response, decoded as UTF-8, on the thread running the request.
 */
public interface ResponseCallback {
	public void onResponse(String response);
}
