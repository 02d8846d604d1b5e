/*
 * Draws one skill slot in the skill menu's grid and reports presses on it back to that menu. A
 * locked slot shows only the frame and the skill icon button. An unlocked one also draws a
 * background and the skill name, and grays the icon while the skill is unlearned. Pressing the
 * icon makes this the menu's selected skill and slot.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardSkillNew extends ViewState {
    public MenuSkillNew skillMenu;
    public ItemIcon skillData;
    /**
     * When true, draw skips the background and the name and never grays the icon.
     */
    public boolean locked;
    public int index;

    private Context context;
    private Bitmap frameImage;
    private Bitmap iconImage;
    private String label;
    private SpriteItem button;

    public void setContext(Context context) {
        this.context = context;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (!this.locked) {
            BitmapDrawer.drawAligned(canvas, paint, this.iconImage, getX(), getY(),
                    20);

            TextRenderer.drawOutlinedText(paint, canvas, this.skillData.name, getX() + 30, getY()
                    + 61, null, 16, Color.YELLOW, Color.TRANSPARENT, 17);
        }
        BitmapDrawer.drawAligned(canvas, paint, this.frameImage, getX() + 4, getY() + 4,
                20);
        if (skillData != null && !this.locked && !skillData.learned) {
            paint = BitmapDrawer.getGrayPaint();
        }
        this.button.setBaseX(getX() + 7);
        this.button.setBaseY(getY() + 7);
        this.button.draw(canvas, paint);
        // Resets whichever paint drew the button, which is the caller's paint when no gray paint
        // was swapped in.
        paint.reset();
    }

    /**
     * selectedSkill is assigned before refreshDetails and selectSlot are called. Always returns
     * false.
     */
    public boolean onPress(MotionEvent event) {
        if (button.onPress(event.getX(), event.getY())) {
            skillMenu.selectedSkill = skillData;
            skillMenu.refreshDetails();
            skillMenu.selectSlot(index);
            MiscUtil.logInfo(this.getClass(), ">>>>>>>>shill " + index);
        }
        return false;
    }

    /**
     * Needs context and skillData set first. The slot has a fixed 85 by 82 size, whatever the
     * bitmap sizes are.
     */
    public void loadResources() {
        this.frameImage = BitmapDrawer.getCachedBitmap(UiResourceNames.jK + UiResourceNames.of, "SUBPAGE_IMG", true, context);
        this.iconImage = BitmapDrawer.getCachedBitmap(UiResourceNames.jK + UiResourceNames.jN, "SUBPAGE_IMG", true, context);
        this.button = new SpriteItem();
        this.button.setBitmap(skillData.iconOffset);
        this.label = skillData.name;
        setOffsetX(85);
        setOffsetY(82);
    }
}
