/*
 * Icon record: readFields takes the name, icon file name and tip from columns 0, 1 and 4, and
 * loadIcon fetches the bitmap from the shared cache, logging the file name and whether the result
 * was null.
 */
package com.ralrimex.game.model;

import android.graphics.Bitmap;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.resource.ResourceTable;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;

public class IconEntry2 extends GameData {
	
	public String name;
	
	public String iconName;
	
	public String tip;
	
	public Bitmap icon;
	
	
	private String iconPrefix = "icon/";

	
	public void loadIcon()
	{
		

		icon = BitmapDrawer.getCachedBitmap(iconPrefix + iconName, "NOT_RELEASE_IMG", true, GameView.getInstance().getContext());
		
		MiscUtil.logInfo(getClass(), ">>>>>>><<<<<imgName "+iconName);

		// A null bitmap only produces a different log line; icon stays null.
		if(icon==null) {

			MiscUtil.logInfo(getClass(), ">>>>>>><<<<<!");

		}
		else {
			MiscUtil.logInfo(getClass(), ">>>>>>><<<<<22");

		}
	}
	
	public void readFields(ResourceTable n) {
		name        = n.getString(0);

		iconName    = n.getString(1);
		
		tip    = n.getString(4);

	}

}
