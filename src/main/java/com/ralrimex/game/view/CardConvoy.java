/*
 * Animates one convoy cart and moves it right, stopping at a limit derived from dart.time, with a
 * tappable box that follows it. setContext must be called and dart assigned before initView, and
 * only styles 1 to 5 load an animation. update grows the offset and stores it with setWidth, and
 * draw places the cart and its hit box using getWidth2.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.ConvoyDart;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;

public class CardConvoy extends ViewState {
	private AnimatedSprite animation;
	private Context context;
	private boolean mirrored;
	private int speed = 1;
	private int offset = 0;
	public ConvoyDart dart;
	int frameCounter = 0;

	SyRectF bounds;
	public void setContext(Context context){
		this.context = context;
	}

	public void initView() {
		switch(dart.style){
			case 1:
				animation = new AnimatedSprite("assets/ani/Carriage.ani", "ani/", context);
				break;
			case 2:
				animation = new AnimatedSprite("assets/ani/biaoche1.ani", "ani/", context);
				break;
			case 3:
				animation = new AnimatedSprite("assets/ani/biaoche2.ani", "ani/", context);
				break;
			case 4:
				animation = new AnimatedSprite("assets/ani/biaoche3.ani", "ani/", context);
				break;
			case 5:
				animation = new AnimatedSprite("assets/ani/biaoche4.ani", "ani/", context);
				break;

		}
		animation.setFrame(0, 0);
		bounds = new SyRectF();
		setOffsetX(140);
		setOffsetX(80);
		MiscUtil.logInfo(getClass(), "the dartId is "+dart.id);
	}

	public void update(){
		animation.advance(0);
		// move forward every fifth frame until the position given by the progress is reached
		if(offset + (181 - dart.time)*3<600){
			if(GameView.getInstance().getFrameCount()%5==0){
				offset += speed;
				setWidth(offset);
			}
		}else{
			// Once the limit is reached, the width is pinned to it on every frame and offset stays
			// where it stopped.
			setWidth(600-(181 - dart.time)*3);
		}
	}

	public void draw(Canvas g, Paint p) {
		animation.draw(g, p, 0, getX()+70+getWidth2(), getY(), mirrored);
		// The hit box is 140 wide and 80 tall and ends at the card's y. onTouch tests the box
		// recorded by the latest draw.
		bounds.set(getX()+this.getWidth2(), getY()-80, getX() + this.getWidth2()+140, getY());
	}

	public boolean onTouch(MotionEvent event) {
		return bounds.contains(event.getX(), event.getY());
	}

	@Override
	public void reset(){
		// The animation is disposed before the base reset runs.
		animation.dispose();
		super.reset();
	}

}
