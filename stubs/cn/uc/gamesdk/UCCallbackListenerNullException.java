package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK: thrown when an SDK call is given no callback listener.
 */
public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException() {
		super("callback listener is null");
	}
}
