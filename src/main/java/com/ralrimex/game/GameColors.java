/*
 * Holds constant int tables as static final arrays: five palettes of eight entries, one of three,
 * and a table of fifteen icon values. `final` only fixes each array reference, so callers can
 * still overwrite individual elements, and every user would then see the change.
 */
package com.ralrimex.game;

public class GameColors
{
	/** Static Fields **/
	public static final int[] paletteRed = {
		
		0xffffff00, 0xffcc0099, 0xff009933, 0xffff0000, 0xff0066cc, 0xffffff00,
		0xffcc88cc, 0xffff9966
	
	};
	
	public static final int[] paletteGreen = {
		
		0xff683629, 0xff00ff00, 0xff0066cc, 0xff6600cc, 0xffff99ff, 0xffffffcc,
		0xffcc88cc, 0xffff9966
	
	};
	
	public static final int[] paletteBlue = {
		
		0xff683629, 0xff0066cc, 0xff0066cc, 0xff6600cc, 0xffff99ff, 0xffffffcc,
		0xffcc88cc, 0xffff9966
	
	};
	
	public static final int[] paletteWhite= {
		
		0xffffffff, 0xff00ff00, 0xff0066cc, 0xff6600cc, 0xffff99ff, 0xffffffcc,
		0xffcc88cc, 0xffff9966
	
	};
	
	public static final int[] paletteYellow = {
		
		0xffffff00, 0xff00ff00, 0xff0066cc, 0xff6600cc, 0xffff99ff, 0xffffffcc,
		0xffcc88cc, 0xffff9966
	
	};
	
	public static final int[] paletteAlert = {
		
		0xffffffff, 0xff00b0f0, 0xffffc000
	
	};

	/**
	 * Kept in the order listed, so callers that index into it by position depend on that order
	 * staying the same.
	 */
	public static final int[] iconResIds = new int[]{
		2130968576,
		2130968583,
		2130968584,
		2130968585,
		2130968586,
		2130968587,
		2130968588,
		2130968589,
		2130968590,
		2130968577,
		2130968578,
		2130968579,
		2130968580,
		2130968581,
		2130968582
	};
}
