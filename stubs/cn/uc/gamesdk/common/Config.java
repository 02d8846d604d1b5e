package cn.uc.gamesdk.common;

/**
 * Stand-in for the UC game SDK's settings: where Logger writes (bit 1: the Android log).
 */
public class Config {
	public static int logTarget = 1;
}
