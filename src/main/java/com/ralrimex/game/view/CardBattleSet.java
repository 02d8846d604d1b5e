/*
 * Shows a slot that takes the icon the cursor is dragging. selectTarget stores the cursor's drag
 * item in target when a tap lands on hitArea, with mode deciding which kind is accepted: 0 for
 * ItemIcon, 1 for RoleTemplate. Rejected drops show toasts. clearTarget empties the slot on a tap,
 * and draw paints hitArea plus the icon of target. setContext must come before init, which loads
 * the frame bitmap through the context; draw and both tap handlers need init to have built
 * hitArea.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

public class CardBattleSet extends ViewState {
	private Context context;
	private Bitmap image;
	SpriteItem hitArea;
	/**
	 * draw paints an icon only when this is an ItemIcon or RoleTemplate.
	 */
	public com.ralrimex.game.model.GameData target;
	public int mode;
	
	public void setContext(Context context){
		this.context=context;
	}
	
	/**
	 * hitArea is repositioned on every frame so the tap tests in selectTarget and clearTarget
	 * follow the card.
	 */
	public void draw(Canvas canvas, Paint paint){
		hitArea.setBaseX(getX());
		hitArea.setBaseY(getY());
		hitArea.setOffsetX(getWidth2());
		hitArea.setOffsetY(getHeight2());
		hitArea.draw(canvas, paint);	
		if(target!=null){
			if(target instanceof ItemIcon){
				BitmapDrawer.drawAligned(canvas, paint, ((ItemIcon)target).icon, getX()+getWidth2()+3,getY()+getHeight2()+3, 20);
			}else if(target instanceof RoleTemplate){
				BitmapDrawer.drawAligned(canvas, paint, ((RoleTemplate)target).icon, getX()+getWidth2()+3,getY()+getHeight2()+3, 20);
			}
		}
	}
	
	public boolean handleTouch(MotionEvent event){
		return false;
	}
	
	/**
	 * Every path returns false, so callers cannot tell from the result whether target changed.
	 */
	public boolean selectTarget(MotionEvent event){
		if(hitArea.onTap(event.getX(), event.getY())){
				if(GameView.getInstance().getCursor().dragItem!=null){
					if(GameView.getInstance().getCursor().dragItem instanceof ItemIcon){
						if(mode!=0){
							return false;
						}else{
							ItemIcon icon = (ItemIcon)GameView.getInstance().getCursor().dragItem;
							// Checks run in order (kind 1, then a nonzero status, then not
							// usable); the first failure shows its toast and leaves target
							// unchanged.
							if(icon.kind==1){
								Toast.makeText(context, R.string.xxtx_shortcut_info2, Toast.LENGTH_SHORT).show();
								return false;
							}
							if(icon.status!=0){
								Toast.makeText(context, R.string.xxtx_shortcut_info5, Toast.LENGTH_SHORT).show();
								return false;
							}
							if(!icon.usable){
								Toast.makeText(context, R.string.xxtx_shortcut_info3, Toast.LENGTH_SHORT).show();
								return false;
							}
						}
					}
					if(GameView.getInstance().getCursor().dragItem instanceof RoleTemplate){
						if(mode!=1){
							return false;
						}else{
							if(!((RoleTemplate)GameView.getInstance().getCursor().dragItem).usable){
								Toast.makeText(context, R.string.xxtx_shortcut_info4, Toast.LENGTH_SHORT).show();
								return false;
							}
						}
					}
					// A drag item of any other type passes both checks and is stored, though draw
					// shows nothing for it.
					this.target = GameView.getInstance().getCursor().dragItem;
				}
		}
		return false;
	}
	
	public boolean handleTouchRelease(MotionEvent event){
		return false;
	}
	
	public void clearTarget(MotionEvent event){
		if(hitArea.onTap(event.getX(), event.getY())){
				target = null;
		}
	}
	
	public void init(){
			// Needs context set beforehand; the bitmap's size becomes the card's offsets.
			image = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+ UiResourceNames.otherButtonEquip, "SUBPAGE_IMG", true,context);
			hitArea = new SpriteItem();
			hitArea.setBitmap(image);
			setOffsetX(image.getWidth());
			setOffsetY(image.getHeight());
	}
}
