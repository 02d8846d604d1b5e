package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;

/**
 * Stand-in for the UC game SDK (sign-in and billing). Init and sign-in answer at once with code 0,
 * signing in a test user whose session id getSid returns. A payment answers unpaid (code -1, no
 * order). The float button shows nothing.
 */
public class UCGameSDK {
	public static final String TEST_SID = "test-sid";

	private static final UCGameSDK SDK = new UCGameSDK();

	private UCOrientation orientation;
	private String sid;

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	private static void check(UCCallbackListener listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener listener) throws UCCallbackListenerNullException {
		check(listener);
		listener.callback(0, "init ok");
	}

	public void login(Activity activity, UCCallbackListener listener) throws UCCallbackListenerNullException {
		check(listener);
		sid = TEST_SID;
		listener.callback(0, "test user");
	}

	public String getSid() {
		return sid;
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener listener)
			throws UCCallbackListenerNullException {
		check(listener);
		listener.callback(-1, null);
	}

	public void createFloatButton(Activity activity, UCCallbackListener listener)
			throws UCCallbackListenerNullException {
		check(listener);
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
	}

	public void destoryFloatButton(Activity activity) {
	}

	public void exitSDK() {
		sid = null;
	}
}
