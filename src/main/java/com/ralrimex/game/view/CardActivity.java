/*
 * Draws one daily activity as its image with its name in outlined text below it, and a press on
 * the sprite makes it the selection of MenuDailyActivities. image must be set before
 * initResources; activityData and menu must be set before draw or any touch.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.PlayerStat;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardActivity extends ViewState {
    public Bitmap image;
    PlayerStat activityData;
    MenuDailyActivities menu;
    private SpriteItem sprite;

    public void draw(Canvas canvas, Paint paint) {
        sprite.setBaseX(getX() + 5);
        sprite.setBaseY(getY() + 16);
        sprite.draw(canvas, paint);

        // The name starts 18 pixels left of the image's horizontal center and 4 pixels below its
        // bottom. For example, a 64-pixel-wide image gives x = getX()+32-18 = getX()+14.
        TextRenderer.drawOutlinedText(paint, canvas, activityData.name, getX() + (image.getWidth() >> 1) - 18, getY()
                + image.getHeight() + 4, Typeface.DEFAULT, 24, Color.WHITE, Color.BLACK,
                33);
    }

    public boolean handleTouch(MotionEvent e) {
        if (sprite.onPress(e.getX(), e.getY()))
        {
            menu.selected = activityData;
            // refreshDetail is raised on every press, even when the same activity is pressed
            // again.
            menu.refreshDetail = true;
        }
        return false;
    }

    public void initResources() {
        sprite = new SpriteItem();
        sprite.setBitmap(image);
        setOffsetX(image.getWidth());
        setOffsetY(36);
    }
}
