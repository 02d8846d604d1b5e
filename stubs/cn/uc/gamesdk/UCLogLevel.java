package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK: how much the SDK logs.
 */
public enum UCLogLevel {
	DEBUG
}
