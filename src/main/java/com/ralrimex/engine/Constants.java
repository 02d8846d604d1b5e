package com.ralrimex.engine;

import com.ralrimex.game.model.GameConstants;

public class Constants extends GameConstants {
	
	public static int version = 12;
	
	public static String serverHost = System.getProperty("xxtx.serverHost", "server.example");
    
	public static int serverPort = Integer.getInteger("xxtx.serverPort", 80);
	/**
	 * Built once at class load; later changes to serverHost or serverPort do not alter it.
	 */
	public static final String adminUrl = "http://" + serverHost + ":" + serverPort + "/xxtxAdmin/";
	
}
