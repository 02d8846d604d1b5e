/*
 * Holds one page of an NPC mission dialog box. The constructor stores the title, measures its
 * width at size 20 with the box's paint, and gives the button the cached page image. setPage later
 * fills the info text and status. Position, functionId and guideFlag are left at their defaults
 * here.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

class NPCMissionDialogPage
{
	private Bitmap bitmap;
	
	SpriteItem button;
	
	int status, functionId, guideFlag;
	
	String title;
	
	String info;
	
	int posX;
	
	int posY;
	
	private int titleWidth;
	
	final NPCMissionDialogBox box;
	
	NPCMissionDialogPage(NPCMissionDialogBox paramNPCMissionDialogBox, String paramString)
	{
		this.box = paramNPCMissionDialogBox;
		this.title = paramString;
		// Needs the box's paint to exist when the page is built.
		this.titleWidth = TextRenderer.measureTextWidth(this.box.paint, this.title, 20);
		this.button = new SpriteItem();
		
		// The image is fetched through BitmapDrawer's cache under the SUBPAGE_IMG key, using the
		// box's context.
		this.bitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.npcImageDir + UiResourceNames.npcDialogPageFile, "SUBPAGE_IMG", true, this.box.getContext2());
		this.button.setBitmap(this.bitmap);
	}
	
	void setPage(String paramString, int paramInt)
	{
		this.info = paramString;
		this.status = paramInt;
	}
}
