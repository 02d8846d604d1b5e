package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK: the callback through which the SDK hands back a result code and
 * its data (a message String, or an OrderInfo for payments).
 */
public interface UCCallbackListener {
	void callback(int code, Object data);
}
