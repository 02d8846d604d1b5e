package com.ralrimex.ucsdk;

/**
 * Values are read at call time: all of them in init(), and serverId also in pay2(). Set them
 * before those calls.
 */
public class GameConfig {
	// UC平台分配的编号
	public static int appId = 0;
	public static int gameId = 0;
	public static int serverId = 0;
	public static boolean debugMode = false;
}
