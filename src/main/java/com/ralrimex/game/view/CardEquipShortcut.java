/*
 * Draws an item icon over a pulsing yellow silhouette, with a label under it. Touching it opens
 * the package and equip pages and clears the game menu's shortcut list. setContext and player must
 * both be set before init, which reads player.icon and loads the label string.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardEquipShortcut extends ViewState {
	
	private Context context;
	
	public CardInfo player;
	
	SpriteItem sprite;
	
	private float scale = 1.0f;
	/**
	 * True while the scale is shrinking and false while it is growing.
	 */
	private boolean growing; 
	private String label;

	public CardEquipShortcut() {
	}

	public void setContext(final Context context) {
		this.context = context;
	}

	public void draw(final Canvas canvas, final Paint paint) {
		
		if(this.player!=null){
			// pulse the glow between 1.0 and 1.25
			if(!this.growing)
			{
				// Trace: starting at 1.0 and adding 0.01 per draw, the scale passes 1.25 after
				// about 25 draws. The flag then flips and the scale shrinks until it drops below
				// 1.0, so one pulse takes about 50 draws.
				if(this.scale<1.25f)
				{
					this.scale+=0.01;
				}
				else
				{
					this.growing = true;
				}
			}
			
			if(this.growing)
			{
				if(this.scale>=1.0f)
				{
					this.scale-=0.01;
				}
				else
				{
					this.growing = false;
				}
			}
			
			canvas.save();
			
			// Scales around the icon's centre so the glow grows evenly on all sides; save and
			// restore keep the scale to the silhouette only.
			canvas.scale(this.scale, this.scale, this.getX()+this.getWidth2()+(this.player.icon.getWidth()>>1), this.getY()+this.getHeight2()+(this.player.icon.getHeight()>>1));
			
			paint.setColor(Color.YELLOW);
	
			// extractAlpha gives an alpha-only bitmap that is painted in the paint's colour, which
			// is why the colour is set just before. The reset afterwards keeps later draws from
			// turning yellow.
			BitmapDrawer.drawAligned(canvas, paint, this.player.icon.extractAlpha(), this.getX()+this.getWidth2(), this.getY()+this.getHeight2(), 20);
			
			paint.reset();
			
			canvas.restore();
		}
		
		this.sprite.setBaseX(this.getX());
		this.sprite.setBaseY(this.getY());
		this.sprite.setOffsetX(this.getWidth2());
		this.sprite.setOffsetY(this.getHeight2());
		// The icon is drawn at normal size on top of the scaled silhouette.
		this.sprite.draw(canvas, paint);
		
		// Placed 10 px below the icon's centre, in yellow with a transparent outline.
		TextRenderer.drawOutlinedText(paint, canvas, this.label, this.getX()+this.getWidth2()+(this.player.icon.getWidth()>>1), this.getY()+this.getHeight2()+(this.player.icon.getHeight()>>1)+10, Typeface.DEFAULT_BOLD, 14, Color.YELLOW, Color.TRANSPARENT, 17);
	}

	public boolean onTouch(final MotionEvent event) {
		
		// Opens the package page and the equip page side by side (slideSide 2 and 1), both marked
		// initialized. It then clears the game menu's equip shortcuts and consumes the touch.
		if (this.sprite.onHover(event.getX(), event.getY()))
		{
			MenuPackage mp = new MenuPackage();
			mp.setInitialized(true);
			mp.slideSide = 2;
			GameView.getInstance().addPage(mp);
			MenuEquip me = new MenuEquip();
			me.setInitialized(true);
			me.slideSide = 1;
			GameView.getInstance().addPage(me);
			
			((GameMenu)GameView.getInstance().getMenuPage()).getEquipShortcuts().clear();
			
			return true;
		}

		return false;
	}

	public void init() {
		
		this.sprite = new SpriteItem();
		this.sprite.setBitmap(this.player.icon);
		this.label = this.context.getString(R.string.xxtx_to_equip);
		this.setOffsetX(this.player.icon.getWidth());
		this.setOffsetY(this.player.icon.getHeight());
	}

}
