package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK: screen orientation of the SDK's own screens.
 */
public enum UCOrientation {
	LANDSCAPE
}
