/*
 * Draws one opponent card for the challenge menu and turns touches on it into server requests.
 * loadResources must run after setContext, because it loads every bitmap with the stored context.
 * It must also run before drawView or handleTouch, which use the panel, the digit cell sizes and
 * the name strip rectangle it creates. drawView repositions the panel and rectangle on each frame,
 * and handleTouch tests against that last position. A touch on the panel sends a challenge request
 * for the opponent's rank unless the menu's cooldown timer exists or the opponent is the local
 * player; a touch on the name strip asks for the opponent's player details.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.net.ItemIdRequestD;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class CardChallengeNew extends ViewState {
	/**
	 * Opponent shown on this card; when null only the panel and the empty name strip are drawn,
	 * and touches send nothing.
	 */
	public Player challenge;
	public MenuChallengeNew menu;
	private Bitmap cellImage;
	private Bitmap background;
	private SpriteItem panel;
	private Context context;
	private int cellWidth;
	private int cellHeight;
	private SyRectF rect;
	public void setContext(Context context)
	{
		this.context = context;
	}
	public void drawView(Canvas canvas, Paint paint)
	{
		panel.setBaseX(getX());
		panel.setBaseY(getY());
		panel.draw(canvas, paint);
		if(challenge!=null)
		{
			BitmapDrawer.drawAligned(canvas, paint, background, getX()+15, getY()+6, 20);
			TextRenderer.drawOutlinedText(paint, canvas, "第"+challenge.rank+"名", getX()+58, getY(), Typeface.DEFAULT, 16, Color.WHITE, Color.BLACK, 17);
			// score shown as two digits cut from a strip of ten digit images
			BitmapDrawer.drawClipped(canvas, paint, cellImage, getX()+35, getY()+90, (((challenge.score/10)%10+9)%10)*cellWidth, 0, cellWidth, cellHeight, 20);
			// The strip holds digits 1 to 9 followed by 0, so digit d sits at cell d-1 and 0 at
			// cell 9. For a score of 37 the tens cell is (3+9)%10 = 2 and the ones cell is 6; for
			// 40 they are 3 and 9. Only the last two digits are shown.
			if(challenge.score%10==0)
				BitmapDrawer.drawClipped(canvas, paint, cellImage, getX()+55, getY()+90, (10-1)*cellWidth, 0, cellWidth, cellHeight, 20);
			else
				BitmapDrawer.drawClipped(canvas, paint, cellImage, getX()+55, getY()+90, ((challenge.score%10)-1)*cellWidth, 0, cellWidth, cellHeight, 20);
		}
		paint.setColor(0xFFDFB068);
		paint.setAlpha(100);
		rect.set(getX()+15, getY()+121, getX()+104, getY()+148);
		canvas.drawRect(rect.getRect(), paint);
		// Resetting clears the translucent fill colour so it does not carry into the name text.
		paint.reset();
		paint.isUnderlineText();
		paint.setUnderlineText(true);
		if(challenge!=null)
	    TextRenderer.drawGravityText(paint, canvas, ""+challenge.playerName, getX()+56, getY()+123 ,Typeface.DEFAULT, 16, 
		        Color.BLACK, 17);
		paint.reset();
	}
	public boolean handleTouch(MotionEvent event)
	{
		
		if(panel.onHover(event.getX(), event.getY()))
		{
			MiscUtil.logInfo(this.getClass(),">>>>>>>!!");
			// The cooldown is checked first, so it blocks even a touch on the player's own card.
			if(menu.cooldownTimer!=null)
			{
				Toast.makeText(context, R.string.xxtx_MenuChallengenew4, Toast.LENGTH_SHORT).show();
			}
			else if(challenge!=null)
			{
				if(challenge.playerId==GameData.getInstance().getPlayer().playerId)
				{
					Toast.makeText(context, R.string.xxtx_MenuChallengenew2, Toast.LENGTH_SHORT).show();
				}
				else
				{
					MiscUtil.logInfo(this.getClass(),">>>>>>>!!roleID"+challenge.playerId);
					MiscUtil.logInfo(this.getClass(),">>>>>>>!!rank"+challenge.rank);
					GameView.getInstance().sendRequest(new ItemIdRequestD((short)1840, challenge.rank));
				}
			}
		}
		else if(challenge!=null && rect.contains(event.getX(), event.getY()))
		{
			MiscUtil.logInfo(this.getClass(),">>>>>>>!!11");
			GameView.getInstance().sendRequest(new CheckPlayerInfoRequest((short)648, challenge.playerId));
		}
		return false;
	}
	public void loadResources()
	{
		setOffsetX(115);
		setOffsetY(140);
		if(challenge!=null)
		background = BitmapDrawer.getCachedBitmap(
			    UiResourceNames.avatarPath+challenge.avatarName, 
		        "SUBPAGE_IMG", true, context);
		panel = new SpriteItem();
		panel.setBitmap(BitmapDrawer.getCachedBitmap(
	    	    UiResourceNames.commonPath+UiResourceNames.challengeCardImage,//挑战地图卡片底板
	    	    "SUBPAGE_IMG", true, context));
		panel.setBaseX(getX());
		panel.setBaseY(getY());
		cellImage = BitmapDrawer.getCachedBitmap(
			    UiResourceNames.digitPath+UiResourceNames.digitStripImage,
		        "SUBPAGE_IMG", true, context);
		cellWidth = cellImage.getWidth()/10;
		cellHeight = cellImage.getHeight();
		rect = new SyRectF();
	}
}
