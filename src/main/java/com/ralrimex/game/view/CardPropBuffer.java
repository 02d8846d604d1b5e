/*
 * Shows an icon picked from a prop id and, on demand, a translucent label under it with a name and
 * remaining time that hides itself after 20 ticks. loadResources maps prop.id to an icon and sets
 * the view's offsets to the icon's size. setInfo builds the label rectangle from that height, so
 * it should follow loadResources. Touching the icon sends a status request for prop.id.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.IntPair;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.RoleStatusRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * Icon card for an active prop buff.
 * */
public class CardPropBuffer extends ViewState {
	/**
	 * Its id picks the icon and is sent with the status request. When it is null, no icon is made,
	 * so nothing is drawn or sent for the icon.
	 */
	IntPair prop;
	
	private String title;
	private String description;
	private String iconName;
	private SpriteItem iconButton;
	
	private SyRectF bounds;
	private int frameCounter;
	
	private Context context;
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void drawCard(Canvas canvas, Paint paint) {
		if(iconButton != null) iconButton.draw(canvas, paint);
		if(bounds != null){
			// Alpha 140 makes the label box translucent, and the reset afterwards keeps that alpha
			// from reaching later drawing with the same paint.
			paint.setAlpha(140);
			canvas.drawRoundRect(bounds.getRect(), 6F, 6F, paint);
			if(title != null){
				TextRenderer.drawGravityText(paint, canvas, title, getX()+10, getY()+30+getOffsetY(), Typeface.DEFAULT, 0, Color.YELLOW, 36);
				TextRenderer.drawGravityText(paint, canvas, description, getX()+10, getY()+55+getOffsetY(), Typeface.DEFAULT, 0, 0xFF66FFFF, 36);
			}
			paint.reset();
		}
	}
	
	/** Sets up the buff info label shown below the icon */
	public void setInfo(String titleText, int timeLeft){
		bounds = new SyRectF();
		// The box is 160 by 70 and starts right under the icon, using getOffsetY, which
		// loadResources set to the icon's height. frameCounter is not reset here.
		bounds.set(getX(), getY()+getOffsetY(), getX()+160, getY()+getOffsetY()+70);
		title = titleText;
		// Uses the context field, so setContext must come first. timeLeft is formatted into the
		// buff info string.
		description = String.format(context.getString(R.string.xxtx_propBuffInfo), timeLeft);
	}
	
	/** Sends a status request when the icon is touched */
	public boolean handleTouch(MotionEvent e) {
		if(iconButton != null){
			if(iconButton.onHover(e.getX(), e.getY())){
				GameView.getInstance().sendRequest(new RoleStatusRequest((short) 1174, GameData.getInstance().getPlayer().playerId, prop.id));
			}
		}
		return false;
	}
	
	/** Loads the icon for the buff type */
	public void loadResources() {
		if(prop != null){
			// Ids -4 and 4 share an icon, and any unlisted id falls back to the same icon as -1.
			switch(prop.id){
			case -7:
				iconName = "battle_buff_32";
				break;
			case -6:
				iconName = "icon_double_qihai";
				break;
			case -5:
				iconName = "icon_double_exp";
				break;
			case -4:
				iconName = "icon_prop_exp";
				break;
			case -3:
				iconName = "icon_prop_shitu";
				break;
			case -2:
				iconName = "icon_prop_jiebai";
				break;
			case -1:
				iconName = "icon_prop_vip";
				break;
			case 4:
				iconName = "icon_prop_exp";
				break;
			case 19:
				iconName = "icon_prop_19";
				break;
			case 20:
				iconName = "icon_prop_20";
				break;
			case 21:
				iconName = "icon_prop_21";
				break;
			case 22:
				iconName = "icon_prop_22";
				break;
			case 23:
				iconName = "icon_prop_23";
				break;
			case 24:
				iconName = "icon_prop_24";
				break;
			default:
				iconName = "icon_prop_vip";
				break;
			}
			Bitmap bitmap = BitmapDrawer.getCachedBitmap(
					UiResourceNames.stateIconDir + iconName,
					"STATE_IMG", true, GameView.getInstance().getContext());
			// When no bitmap is returned, the card keeps no icon and its offsets stay unchanged.
			if(bitmap != null){
				iconButton = new SpriteItem();
				iconButton.setBitmap(bitmap);
				iconButton.setBaseX(getX());
				iconButton.setBaseY(getY());
				setOffsetX(bitmap.getWidth());
				setOffsetY(bitmap.getHeight());
			}
		}
	}
	
	public void tick() {
		if(bounds != null){
			frameCounter++;
			// While the label shows, 20 ticks pass before hide clears it. The count carries over
			// if setInfo is called again while the label is still showing.
			if(frameCounter >= 20){
				frameCounter = 0;
				hide();
			}
		}
	}
	
	public void hide(){
		bounds = null;
	}
}
