/*
 * Draws one row of an achievement list inside a MenuAchievementNew, and a tap makes that row the
 * menu's next achievement. setContext and then initResources must run first, since initResources
 * uses the context for bitmaps and strings and creates the bounds rectangle that draw fills and
 * handleTouch tests. Each draw refreshes bounds from the current position and adds a highlight
 * when the menu's nextAchievement has this achievement's id. It then labels the row unlocked or
 * locked by comparing the player's achievementIndex with that id.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.PlayerProfile;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class CardAchievement extends ViewState {
    private Context context;
    private Bitmap background;
    private Bitmap highlight;
    private SyRectF bounds;
    public PlayerProfile achievement;
    public MenuAchievementNew menu;
    private String unlockedText;
    private String lockedText;

    public void setContext(Context context) {
        this.context = context;
    }

    public void draw(Canvas canvas, Paint paint) {
        BitmapDrawer.drawAligned(canvas, paint, background, getX() + 5, getY() + 36, 20);
        if (menu.nextAchievement != null
                && menu.nextAchievement.id == achievement.id) {
            BitmapDrawer.drawAligned(canvas, paint, highlight, getX() + 30, getY() + 3, 20);
        }

        // bounds is set only here, so the touch area follows the row's position at its last draw.
        bounds.set(getX() + 5, getY() + 2, getX() + 260, getY() + 38);
        TextRenderer.drawGravityText(paint, canvas, achievement.title, getX() + 60, getY() + 8,
                Typeface.DEFAULT, 16, Color.BLACK, 20);

        // Example: with achievementIndex 3, ids up to 3 show the unlocked text in blue, and ids 4
        // and above show the locked text in red.
        if (GameData.getInstance().getPlayer().achievementIndex >= achievement.id)
            TextRenderer.drawGravityText(paint, canvas, unlockedText, getX() + 160, getY() + 8,
                    Typeface.DEFAULT, 16, Color.BLUE, 20);
        else
            TextRenderer.drawGravityText(paint, canvas, lockedText, getX() + 160, getY() + 8,
                    Typeface.DEFAULT, 16, Color.RED, 20);

    }

    public boolean handleTouch(MotionEvent e) {
        if (bounds.contains(e.getX(), e.getY()))
            if (menu.nextAchievement != null
                    && menu.nextAchievement.id == achievement.id) {
                MiscUtil.logInfo(this.getClass(), ">>>>>>>>>>>>><<<2");
            } else {
                // Tapping the row that is already selected keeps the selection; tapping any other
                // row replaces it. The method returns false in both cases.
                menu.nextAchievement = achievement;
            }
        return false;
    }

    public void initResources() {
        setOffsetX(210);
        setOffsetY(40);
        bounds = new SyRectF();

        background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
                + UiResourceNames.otherGetiao, "SUBPAGE_IMG", true,
                context);

        highlight = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
                + UiResourceNames.otherButtonAn, "SUBPAGE_IMG", true,
                context);

        unlockedText = context.getString(R.string.xxtx_achievement_new8);
        lockedText = context.getString(R.string.xxtx_achievement_new9);
    }
}
