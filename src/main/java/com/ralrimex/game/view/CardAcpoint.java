/*
 * Shows one point of a MenuAcupoint as a sprite whose image follows its MapNode's state, and opens
 * a MenuAcupointExplain page for it when tapped. data and the three bitmaps must be set before
 * initResources, which builds the sprite, picks an image and sizes the card from normalImage. draw
 * picks the image again on every call, so a state change shows without any extra call.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.MapNode;
import com.ralrimex.tools.SpriteItem;

public class CardAcpoint extends ViewState {
    private Context context;
    public CardPair items[];
    public MenuAcupoint menu;
    public MapNode data;
    public MapNode points[];
    public Bitmap disabledImage;
    public Bitmap normalImage;
    public Bitmap pressedImage;
    SpriteItem sprite;

    public void setContext(Context context) {
        this.context = context;
    }

    public void draw(Canvas canvas, Paint paint) {
        updateSprite();
        sprite.setBaseX(getX());
        sprite.setBaseY(getY());
        sprite.setOffsetX(getWidth2());
        sprite.setOffsetY(getHeight2());
        sprite.draw(canvas, paint);
    }

    public boolean onPress(MotionEvent e) {
        return false;
    }

    public boolean onClick(MotionEvent e) {
        if (sprite.onTap(e.getX(), e.getY())) {
            MenuAcupointExplain page = new MenuAcupointExplain();
            // The page gets a reference back to this card so it can read the card's data.
            page.acupoint = this;
            page.setOffset(getX() + getWidth2(), getY() + getHeight2());
            GameView.getInstance().addPage(page);
        }
        return false;
    }

    public void onMove(MotionEvent e) {

    }

    public boolean onRelease(MotionEvent e) {
        return false;
    }

    public void initResources() {
        sprite = new SpriteItem();
        updateSprite();
        setOffsetX(normalImage.getWidth());
        setOffsetY(normalImage.getHeight());
    }

    public void updateSprite() {
        // State 0 shows the normal image, 1 the pressed image and 2 the disabled one; any other
        // value keeps the bitmap that was last set.
        switch (data.state) {
            case 0:
                sprite.setBitmap(normalImage);
                break;
            case 1:
                sprite.setBitmap(pressedImage);
                break;
            case 2:
                sprite.setBitmap(disabledImage);
                break;
        }
        sprite.updateBounds(-20, -20, 20, 20);
    }
}
