/*
 * Draws a character sheet panel for the player and switches between three sub-pages of figures
 * when one of three tab sprites is tapped. onShow loads every bitmap, centres the panel, creates
 * the five button sprites and the six clip rectangles. onDraw then reads the player record from
 * the GameData singleton while it paints, so the numbers shown follow that record frame by frame
 * rather than a copy taken on entry. The byte selectedTab is the one piece of state that decides
 * which sub-page onDraw paints, and only onTap writes it. Two further buttons reach outside the
 * panel: one sends a request through GameView and the other pushes another page onto it.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.net.ClaimRequest2;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * onShow has to run before onDraw or onTap. Every bitmap, sprite and SyRectF field stays null
 * until then, and the draw and tap code dereferences them without checks. Apart from onTap, the
 * touch callbacks either forward to the base class or do nothing, and every boolean callback,
 * onTap included, returns false.
 */
public class MenuRole extends SubViewInterface {
	
    /**
     * Images come from BitmapDrawer's cache in onShow. Their widths and heights feed most of the
     * coordinates onDraw computes, so replacing an image asset also moves the layout around it.
     */
    private Bitmap panelBackground, avatarFrame, avatarImage, sectionHeader, arrowLeft, dividerLine;
    /**
     * barBackground, barFill, barFillMid, barFillLong and barFillAlt are the full-length fills for
     * the five bars of the first sub-page, and energyBarFill is the fill for the energy bar.
     * onDraw shows part of a fill by clipping it, not by scaling it.
     */
    private Bitmap barBackground, barFill, barFillMid, barFillLong, barFillAlt, energyBarFill, iconStatus;
    /**
     * digitSheet and digitSheetSmall are vertical strips of labels, each label 18 pixels high.
     * onDraw picks one by source y = 18 * index. digitSheet serves sub-pages 0 and 1, and
     * digitSheetSmall serves sub-page 2.
     */
    private Bitmap labelIcon, digitSheet, rankIcon, digitSheetSmall, rowBackground;
    /**
     * Three tab sprites plus two action buttons. onShow fixes their base positions, and onDraw
     * hands them the view's current offset each frame.
     */
    private SpriteItem tabStats, tabSkills, tabEquip, rankButton, propButton;
    /**
     * Index of the sub-page shown: 0, 1 or 2, written only in onTap. As a field it starts at 0, so
     * the first sub-page shows until another tab is tapped. Any other value would make onDraw
     * paint only the background and the buttons.
     */
    private byte selectedTab;
    /**
     * Clip rectangles, one per progress bar. They are allocated once in onShow and refilled with
     * set() on every frame, so onDraw allocates none of them.
     */
    private SyRectF levelBarRect, strengthBarRect, agilityBarRect, intellectBarRect, spiritBarRect, energyBarRect;
    /**
     * Set to true when the prop-info page is pushed from onTap.
     */
    private boolean propOpened;
    
    
    /**
     * Paints the background, then the sub-page chosen by selectedTab, then the five button
     * sprites, and calls super.draw last. Because the sprites are drawn after the page content,
     * they land on top of it. Each figure is fetched from GameData.getInstance().getPlayer() at
     * the moment it is drawn, so values changed elsewhere show up on the next frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        BitmapDrawer.drawAligned(canvas, paint, panelBackground, getPosX(), getPosY(), 20);
        // Holds the figure for the current grid cell. Each inner switch overwrites it just before
        // the drawGravityText call that prints it, so no value carries over from one cell to the
        // next.
        int number = 0;
        switch (selectedTab) {
            case 0: {
                //基本属性
                BitmapDrawer.drawAligned(canvas, paint, avatarFrame, getPosX() + 35, getPosY() + 95, 20);
                // 在框的内部
                canvas.save();
                // Clips to the inside of the avatar frame, with insets of 4 on the left, top and
                // right, so the avatar image cannot spill over the frame edges.
                canvas.clipRect(getPosX() + 35 + 4, getPosY() + 95 + 4, getPosX() + 35 - 4 + avatarFrame.getWidth(), getPosY() + 75 + avatarFrame.getHeight());
               // The avatar goes 15 pixels right and 7 down from the frame corner, inside the clip
               // set above.
               BitmapDrawer.drawAligned(canvas, paint, avatarImage, getPosX() + 35 + 15, getPosY() + 95 + 7, 20);
                // Lifts the avatar clip so the level number, name and bars are not cut to the
                // frame.
                canvas.restore();
                // 等级
                TextRenderer.drawOutlinedText(paint, canvas, "" + GameData.getInstance().getPlayer().level, getPosX() + 35 + 8, getPosY() + 70 + avatarFrame.getHeight(), Typeface.DEFAULT, 16, 0xFFFF3399, 0xFFFFFFFF, 36);
                // 名字图标
                BitmapDrawer.drawAligned(canvas, paint, labelIcon, getPosX() + 35 + avatarFrame.getWidth() + 5, getPosY() + 118, 20);
                // 名字
                TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().playerName, getPosX() + 35 + avatarFrame.getWidth() + 85, getPosY() + 93, null, 0, 0, 17);
                
                // 绘制5个进度条
                int barWidth = 0;
                // Five stacked rows. The row backgrounds step by rowBackground height + 5, while
                // each bar and its label step by the height of that row's fill bitmap + 5. All of
                // them start at posX + 220 and posY + 120.
                for (int i=0; i<5; i++) {
                    BitmapDrawer.drawAligned(canvas, paint, rowBackground, getPosX() + 35 + 185, getPosY() + 95 + 25 + (rowBackground.getHeight() + 5) * i, 20);
                    switch (i) {
                        case 0 : {
                            // 等级
                            if (GameData.getInstance().getPlayer().expMax != 0) {
                                // Multiplying before dividing keeps the integer result useful.
                                // With a 120-pixel bar, exp 30 and expMax 90, the sum is 120 * 30
                                // = 3600, and 3600 / 90 gives 40 pixels shown. Dividing first
                                // would give 30 / 90 = 0. The zero check stops an unset maximum
                                // from throwing ArithmeticException and leaves the bar empty
                                // instead.
                                barWidth = barBackground.getWidth() * GameData.getInstance().getPlayer().exp / GameData.getInstance().getPlayer().expMax;
                            } else {
                                barWidth = 0;
                            }
                            
                            // The clip starts at the bar's left edge and is barWidth wide, so only
                            // that share of the full-length bitmap below shows through. A value at
                            // or above its maximum makes the clip at least as wide as the bitmap,
                            // so the whole fill shows.
                            levelBarRect.set(getPosX() + 35 + 185, getPosY() + 95 + 25 + (barBackground.getHeight() + 5) * i, getPosX() + 35 + 185 + barWidth, getPosY() + 95 + 25 + (barBackground.getHeight() + 5) * i + barBackground.getHeight());
                            // save and restore bracket the clip so it applies only to this fill.
                            // Without the restore, the label text and every later bar would be cut
                            // to the same rectangle.
                            canvas.save();
                            canvas.clipRect(levelBarRect.getRect());
                            BitmapDrawer.drawAligned(canvas, paint, barBackground, getPosX() + 35 + 185, getPosY() + 95 + 25 + (barBackground.getHeight() + 5) * i, 20);
                            canvas.restore();
                           
                            // The "value/max" label is placed at the bar's horizontal mid-point,
                            // barBackground width >> 1. Its y is the bar's bottom edge minus 3.
                            TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().exp + "/" + GameData.getInstance().getPlayer().expMax, getPosX() + 35 + 185 + (barBackground.getWidth() >> 1), getPosY() + 95 + 25 - 3 + (barBackground.getHeight() + 5) * i + barBackground.getHeight(), Typeface.DEFAULT_BOLD, 10, 0xFFFFFFFF, 33);
                            break;
                        }
                        case 1 : {
                            // 力量
                            if (GameData.getInstance().getPlayer().strengthMax != 0) {
                                // Uses the same proportion as the level bar, this time strength
                                // over strengthMax. It is measured against barBackground's width,
                                // so all five bars share one length scale even though their fill
                                // bitmaps differ.
                                barWidth = barBackground.getWidth() * GameData.getInstance().getPlayer().strength / GameData.getInstance().getPlayer().strengthMax;
                            } else {
                                barWidth = 0;
                            }
                            // Strength takes barFill as its fill, clipped the same way as the
                            // level row.
                            strengthBarRect.set(getPosX() + 35 + 185, getPosY() + 95 + 25 + (barFill.getHeight() + 5) * i, getPosX() + 35 + 185 + barWidth, getPosY() + 95 + 25 + (barFill.getHeight() + 5) * i + barFill.getHeight());
                            canvas.save();
                            canvas.clipRect(strengthBarRect.getRect());
                            BitmapDrawer.drawAligned(canvas, paint, barFill, getPosX() + 35 + 185, getPosY() + 95 + 25 + (barFill.getHeight() + 5) * i, 20);
                            canvas.restore();
                            
                            // The label position reuses barBackground's size, as in the row above,
                            // so every label lines up on the same column.
                            TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().strength + "/" + GameData.getInstance().getPlayer().strengthMax, getPosX() + 35 + 185 + (barBackground.getWidth() >> 1), getPosY() + 95 + 25 - 3 + (barBackground.getHeight() + 5) * i + barBackground.getHeight(), Typeface.DEFAULT_BOLD, 10, 0xFFFFFFFF, 33);
                            break;
                        }
                        case 2 : {
                            // 敏捷
                            if (GameData.getInstance().getPlayer().agilityMax != 0) {
                                // Agility over agilityMax, guarded against a zero maximum like the
                                // rows before it.
                                barWidth = barBackground.getWidth() * GameData.getInstance().getPlayer().agility / GameData.getInstance().getPlayer().agilityMax;
                            } else {
                                barWidth = 0;
                            }
                            agilityBarRect.set(getPosX() + 35 + 185, getPosY() + 95 + 25 + (barFill.getHeight() + 5) * i, getPosX() + 35 + 185 + barWidth, getPosY() + 95 + 25 + (barFill.getHeight() + 5) * i + barFillMid.getHeight());
                            canvas.save();
                            canvas.clipRect(agilityBarRect.getRect());
                            // barFillMid is the fill bitmap for the agility row.
                            BitmapDrawer.drawAligned(canvas, paint, barFillMid, getPosX() + 35 + 185, getPosY() + 95 + 25 + (barFillMid.getHeight() + 5) * i, 20);
                            canvas.restore();
                            TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().agility + "/" + GameData.getInstance().getPlayer().agilityMax, getPosX() + 35 + 185 + (barBackground.getWidth() >> 1), getPosY() + 95 + 25 - 3 + (barBackground.getHeight() + 5) * i + barBackground.getHeight(), Typeface.DEFAULT_BOLD, 10, 0xFFFFFFFF, 33);
                            break;
                        }
                        case 3 : {
                            // 智力
                            if (GameData.getInstance().getPlayer().intellectMax != 0) {
                                // Pairs the player's intelligence field with intellectMax as value
                                // and maximum. The names differ, but this row reads them as one
                                // pair.
                                barWidth = barBackground.getWidth() * GameData.getInstance().getPlayer().intelligence / GameData.getInstance().getPlayer().intellectMax;
                            } else {
                                barWidth = 0;
                            }
                            intellectBarRect.set(getPosX() + 35 + 185, getPosY() + 95 + 25 + (barFill.getHeight() + 5) * i, getPosX() + 35 + 185 + barWidth, getPosY() + 95 + 25 + (barFill.getHeight() + 5) * i + barFillLong.getHeight());
                            canvas.save();
                            canvas.clipRect(intellectBarRect.getRect());
                            // barFillLong is the fill for this row. The restore below undoes this
                            // row's clip before its label is drawn.
                            BitmapDrawer.drawAligned(canvas, paint, barFillLong, getPosX() + 35 + 185, getPosY() + 95 + 25 + (barFillLong.getHeight() + 5) * i, 20);
                            
                            canvas.restore();
                            TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().intelligence + "/" + GameData.getInstance().getPlayer().intellectMax, getPosX() + 35 + 185 + (barBackground.getWidth() >> 1), getPosY() + 95 + 25 - 3 + (barBackground.getHeight() + 5) * i + barBackground.getHeight(), Typeface.DEFAULT_BOLD, 10, 0xFFFFFFFF, 33);
                            break;
                        }
                        case 4 : {
                            // 法力
                            if (GameData.getInstance().getPlayer().spiritMax != 0) {
                                // Spirit over spiritMax, drawn with barFillAlt as the fill.
                                barWidth = barBackground.getWidth() * GameData.getInstance().getPlayer().spirit / GameData.getInstance().getPlayer().spiritMax;
                            } else {
                                barWidth = 0;
                            }
                            spiritBarRect.set(getPosX() + 35 + 185, getPosY() + 95 + 25 + (barFill.getHeight() + 5) * i, getPosX() + 35 + 185 + barWidth, getPosY() + 95 + 25 + (barFill.getHeight() + 5) * i + barFill.getHeight());
                            canvas.save();
                            canvas.clipRect(spiritBarRect.getRect());
                            BitmapDrawer.drawAligned(canvas, paint, barFillAlt, getPosX() + 35 + 185, getPosY() + 95 + 25 + (barFill.getHeight() + 5) * i, 20);
                            canvas.restore();
                            TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().spirit + "/" + GameData.getInstance().getPlayer().spiritMax, getPosX() + 35 + 185 + (barBackground.getWidth() >> 1), getPosY() + 95 + 25 - 3 + (barBackground.getHeight() + 5) * i + barBackground.getHeight(), Typeface.DEFAULT_BOLD, 10, 0xFFFFFFFF, 33);
                            break;
                        }
                    }
                }
                
       
                // Pivot for the two-column grid: the panel's horizontal centre, 210 pixels below
                // its top. Left cells hang off pivot - 5 and right cells off pivot + 5, which
                // leaves a 10-pixel gap down the middle of each row.
                int mainAttrPivotX = getPosX() + (panelBackground.getWidth() >> 1);
                int mainAttrPivotY = getPosY() + 210;
                // Four rows, each arrowLeft height + 5 below the previous one. The left column
                // uses label strips 0 to 3 of digitSheet and the right column uses strips 4 to 7.
                // Each cell's value comes from the switch that follows its label.
                for (int i=0; i<4; i++) {
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, mainAttrPivotX - 5, mainAttrPivotY + (arrowLeft.getHeight() + 5) * i, 24);
                    // drawClipped copies one 18-pixel strip out of digitSheet at source y 18 * i.
                    // For example, the left label of row 2 takes sheet rows 36 to 53.
                    BitmapDrawer.drawClipped(canvas, paint, digitSheet, mainAttrPivotX - arrowLeft.getWidth() + 10, mainAttrPivotY + 5 + (arrowLeft.getHeight() + 5) * i, 0, 18 * i, digitSheet.getWidth(), 18, 20);
                    switch (i) {
                        case 0 : {
                            number =  GameData.getInstance().getPlayer().waigong;
                            break;
                        }
                        case 1 : {
                            number =  GameData.getInstance().getPlayer().waifang;
                            break;
                        }
                        case 2 : {
                            number =  GameData.getInstance().getPlayer().neigong;
                            break;
                        }
                        case 3 : {
                            number =  GameData.getInstance().getPlayer().neifang;
                            break;
                        }
                    }
                    // The value's x is the left label's x plus digitSheet's width plus 55. Its y
                    // is 8 below the row start, while the label sits 5 below.
                    TextRenderer.drawGravityText(paint, canvas, number + "", mainAttrPivotX - arrowLeft.getWidth() + digitSheet.getWidth() + 55, mainAttrPivotY + 8 + (arrowLeft.getHeight() + 5) * i, null, 0, 0, 24);
                    
                    
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, mainAttrPivotX + 5, mainAttrPivotY + (arrowLeft.getHeight() + 5) * i, 20);
                    // Right-column labels begin at strip 4, so with i = 3 the source y is 18 * 7 =
                    // 126.
                    BitmapDrawer.drawClipped(canvas, paint, digitSheet, mainAttrPivotX + 20, mainAttrPivotY + 5 + (arrowLeft.getHeight() + 5) * i, 0, 18 * (i + 4), digitSheet.getWidth(), 18, 20);
                    switch (i) {
                        case 0 : {
                            number =  GameData.getInstance().getPlayer().speed;
                            break;
                        }
                        case 1 : {
                            number =  GameData.getInstance().getPlayer().accuracy;
                            break;
                        }
                        case 2 : {
                            number =  GameData.getInstance().getPlayer().dodge;
                            break;
                        }
                        case 3 : {
                            number =  GameData.getInstance().getPlayer().healing;
                            break;
                        }
                    }
                    // The right value sits at pivot + digitSheet width + 65, which mirrors the
                    // left column's offset.
                    TextRenderer.drawGravityText(paint, canvas, number + "", mainAttrPivotX + digitSheet.getWidth() + 65, mainAttrPivotY + 8 + (arrowLeft.getHeight() + 5) * i, null, 0, 0, 24);
                }
                
                
                // A section header at the panel centre, 345 below the top. Under it are two label
                // rows: strips 11 and 34 on the left, and strip 10 on the right of the first row.
                BitmapDrawer.drawAligned(canvas, paint, sectionHeader, getPosX() + (panelBackground.getWidth() >> 1), getPosY() + 345, 17);
                // 1)
                BitmapDrawer.drawAligned(canvas, paint, dividerLine, getPosX() + (panelBackground.getWidth() >> 1) - 5, getPosY() + 350 + (dividerLine.getHeight() + 4) * 0, 24);
                // The first left row takes strip 11. The next row jumps to strip 34, so these
                // labels are not sequential the way the grid above is.
                BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth(), getPosY() + 355 + (dividerLine.getHeight() + 4) * 0, 0, 18 * 11, digitSheet.getWidth(), 18, 20);
                // 2)
                BitmapDrawer.drawAligned(canvas, paint, dividerLine, getPosX() + (panelBackground.getWidth() >> 1) - 5, getPosY() + 350 + (dividerLine.getHeight() + 4) * 1, 24);
                BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth(), getPosY() + 355 + (dividerLine.getHeight() + 4) * 1, 0, 18 * 34, digitSheet.getWidth(), 18, 20);
                      
                // Picks the text colour for menpaiName from menpai: 0 gives black, 1 green, 2 red.
                // Any other value leaves 0, the same value the other drawGravityText calls in this
                // method pass in that position.
                int tabNameColor = 0;
                switch (GameData.getInstance().getPlayer().menpai) {
                    case 0 : {
                        tabNameColor = 0xFF000000;
                        break;
                    }
                    case 1 : {
                        tabNameColor = 0xFF00FF00;
                        break;
                    }
                    case 2 : {
                        tabNameColor = 0xFFFF0000;
                        break;
                    }
                }
                // menpaiName goes on the second row (multiplier 1) and the title on the first
                // (multiplier 0). Both text rows step by arrowLeft height + 4, while the dividers
                // next to them step by dividerLine height + 4.
                TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().menpaiName, getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + digitSheet.getWidth() + 10, getPosY() + 353 + (arrowLeft.getHeight() + 4) * 1, null, 0, tabNameColor, 17);
                // The title is drawn only while energy is above zero. At zero or below, the first
                // row keeps its label but shows no text beside it.
                if (GameData.getInstance().getPlayer().energy > 0) {
                    TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().title, getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + digitSheet.getWidth() + 10, getPosY() + 353 + (arrowLeft.getHeight() + 4) * 0, null, 0, 0, 17);
                }
                // Right-hand entry of the first row: a divider, then label strip 10, then prestige
                // printed 25 pixels past the label's width.
                BitmapDrawer.drawAligned(canvas, paint, dividerLine, getPosX() + (panelBackground.getWidth() >> 1) + 49, getPosY() + 350 + (dividerLine.getHeight() + 4) * 0, 20);
                BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + (panelBackground.getWidth() >> 1) + 10, getPosY() + 355 + (dividerLine.getHeight() + 4) * 0, 0, 18 * 10, digitSheet.getWidth(), 18, 20);
                // 威望
                TextRenderer.drawGravityText(paint, canvas, "" + GameData.getInstance().getPlayer().prestige, getPosX() + (panelBackground.getWidth() >> 1) + digitSheet.getWidth() + 25, getPosY() + 353 + (arrowLeft.getHeight() + 4) * 0, null, 0, 0, 17);
                
                // Status icon at (63, 185) from the panel corner, with statusText in yellow 13
                // pixels to its right.
                BitmapDrawer.drawAligned(canvas, paint, iconStatus, getPosX() + 63, getPosY() + 185, 20);
                TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().statusText, getPosX() + 76, getPosY() + 185, null, 18, 0xFFFFEA00, 20);
                
                // 体力条
                BitmapDrawer.drawAligned(canvas, paint, rowBackground, getPosX() + 205, getPosY() + 390, 20);
                // Same integer proportion as the five bars, but measured against energyBarFill's
                // own width. For example, energy 45 of maxEnergy 150 on a 150-pixel fill gives 45
                // * 150 / 150 = 45 pixels, and a zero maximum gives an empty bar.
                if (GameData.getInstance().getPlayer().maxEnergy != 0) {
                    barWidth = GameData.getInstance().getPlayer().energy * energyBarFill.getWidth() / GameData.getInstance().getPlayer().maxEnergy;
                } else {
                    barWidth = 0;
                }
                // The energy clip begins at (205, 390) from the panel corner and is as tall as
                // energyBarFill.
                energyBarRect.set(getPosX() + 205, getPosY() + 390, getPosX() + 205  + barWidth, getPosY() + 390  + energyBarFill.getHeight());
                canvas.save();
                canvas.clipRect(energyBarRect.getRect());
                BitmapDrawer.drawAligned(canvas, paint, energyBarFill, getPosX() + 205, getPosY() + 390, 20);
                canvas.restore();
                // The energy label uses a dark text colour, unlike the white labels on the five
                // bars. It sits 2 pixels above the fill's bottom edge.
                TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().energy + "/" + GameData.getInstance().getPlayer().maxEnergy, getPosX() + 205 + (energyBarFill.getWidth() >> 1), getPosY() + 390  + energyBarFill.getHeight() - 2, Typeface.DEFAULT_BOLD, 10, 0xFF351006, 33);
                
                
                
                break;
            }
            case 1: {
                // Three blocks of three rows. Only the second and third blocks have a header, at
                // 185 and 285 below the top. Rows step by arrowLeft height + 3. Label strips come
                // in groups of three: 12 to 14 and 15 to 17 in the first block, 18 to 20 and 21 to
                // 23 in the second, and 26 to 28 and 29 to 31 in the third.
                for (int i=0; i<3; i++) {
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, getPosX() + (panelBackground.getWidth() >> 1) - 5, getPosY() + 90 + (arrowLeft.getHeight() + 3) * i, 24);
                    // Left label strip 12 + i, so with i = 2 the source y is 18 * 14 = 252.
                    BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + 10, getPosY() + 95 + (arrowLeft.getHeight() + 3) * i, 0, 18 * (i + 12), digitSheet.getWidth(), 18, 20);
                    
                    switch (i) {
                        case 0 : {
                            number =  GameData.getInstance().getPlayer().bili;
                            break;
                        }
                        case 1 : {
                            number =  GameData.getInstance().getPlayer().gengu;
                            break;
                        }
                        case 2 : {
                            number =  GameData.getInstance().getPlayer().dongcha;
                            break;
                        }
                    }
                    TextRenderer.drawGravityText(paint, canvas, number + "", getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + digitSheet.getWidth() + 55, getPosY() + 98 + (arrowLeft.getHeight() + 3) * i, null, 0, 0, 24);
                    
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, getPosX() + (panelBackground.getWidth() >> 1) + 5, getPosY() + 90 + (arrowLeft.getHeight() + 3) * i, 20);
                    // Right labels continue at strip 15 + i, straight after the left column's last
                    // strip.
                    BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + (panelBackground.getWidth() >> 1) + 20, getPosY() + 95 + (arrowLeft.getHeight() + 3) * i, 0, 18 * (i + 15), digitSheet.getWidth(), 18, 20);
                    switch (i) {
                        case 0 : {
                            number =  GameData.getInstance().getPlayer().shenfa;
                            break;
                        }
                        case 1 : {
                            number =  GameData.getInstance().getPlayer().neili;
                            break;
                        }
                        case 2 : {
                            number =  GameData.getInstance().getPlayer().dingli;
                            break;
                        }
                    }
                    TextRenderer.drawGravityText(paint, canvas, number + "", getPosX() + (panelBackground.getWidth() >> 1) + digitSheet.getWidth() + 65, getPosY() + 98 + (arrowLeft.getHeight() + 3) * i, null, 0, 0, 24);
                }
                
                // Second block: the header sits 185 below the top and the rows start at 190.
                BitmapDrawer.drawAligned(canvas, paint, sectionHeader, getPosX() + (panelBackground.getWidth() >> 1), getPosY() + 185, 17);
                for (int i=0; i<3; i++) {
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, getPosX() + (panelBackground.getWidth() >> 1) - 5, getPosY() + 190 + (arrowLeft.getHeight() + 3) * i, 24);
                    BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + 10, getPosY() + 195 + (arrowLeft.getHeight() + 3) * i, 0, 18 * (i + 18), digitSheet.getWidth(), 18, 20);
                    
                    switch (i) {
                        case 0 : {
                            number =  GameData.getInstance().getPlayer().waiming;
                            break;
                        }
                        case 1 : {
                            number =  GameData.getInstance().getPlayer().waikang;
                            break;
                        }
                        case 2 : {
                            number =  GameData.getInstance().getPlayer().neiming;
                            break;
                        }
                    }
                    TextRenderer.drawGravityText(paint, canvas, number + "", getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + digitSheet.getWidth() + 55, getPosY() + 198 + (arrowLeft.getHeight() + 3) * i, null, 0, 0, 24);
                    
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, getPosX() + (panelBackground.getWidth() >> 1) + 5, getPosY() + 190 + (arrowLeft.getHeight() + 3) * i, 20);
                    BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + (panelBackground.getWidth() >> 1) + 20, getPosY() + 195 + (arrowLeft.getHeight() + 3) * i, 0, 18 * (i + 21), digitSheet.getWidth(), 18, 20);
                    switch (i) {
                        case 0 : {
                            number =  GameData.getInstance().getPlayer().neikang;
                            break;
                        }
                        case 1 : {
                            number =  GameData.getInstance().getPlayer().qingming;
                            break;
                        }
                        case 2 : {
                            number =  GameData.getInstance().getPlayer().qingkang;
                            break;
                        }
                    }
                    TextRenderer.drawGravityText(paint, canvas, number + "", getPosX() + (panelBackground.getWidth() >> 1) + digitSheet.getWidth() + 65, getPosY() + 198 + (arrowLeft.getHeight() + 3) * i, null, 0, 0, 24);
                }
                
                // Third block: the header is at 285 and the rows start at 295. Its label strips
                // skip 24 and 25 and resume at 26.
                BitmapDrawer.drawAligned(canvas, paint, sectionHeader, getPosX() + (panelBackground.getWidth() >> 1), getPosY() + 285, 17);
                for (int i=0; i<3; i++) {
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, getPosX() + (panelBackground.getWidth() >> 1) - 5, getPosY() + 295 + (arrowLeft.getHeight() + 3) * i, 24);
                    BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + 10, getPosY() + 300 + (arrowLeft.getHeight() + 3) * i, 0, 18 * (i + 26), digitSheet.getWidth(), 18, 20);
                    
                    switch (i) {
                        case 0 : {
                            number =  GameData.getInstance().getPlayer().zhaolv;
                            break;
                        }
                        case 1 : {
                            number =  GameData.getInstance().getPlayer().yuanhu;
                            break;
                        }
                        case 2 : {
                            number =  GameData.getInstance().getPlayer().baoji;
                            break;
                        }
                    }
                    TextRenderer.drawGravityText(paint, canvas, number + "", getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + digitSheet.getWidth() + 55, getPosY() + 303 + (arrowLeft.getHeight() + 3) * i, null, 0, 0, 24);
                    
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, getPosX() + (panelBackground.getWidth() >> 1) + 5, getPosY() + 295 + (arrowLeft.getHeight() + 3) * i, 20);
                    BitmapDrawer.drawClipped(canvas, paint, digitSheet, getPosX() + (panelBackground.getWidth() >> 1) + 20, getPosY() + 300 + (arrowLeft.getHeight() + 3) * i, 0, 18 * (i + 29), digitSheet.getWidth(), 18, 20);
                    switch (i) {
                        case 0 : {
                            number =  GameData.getInstance().getPlayer().fanji;
                            break;
                        }
                        case 1 : {
                            number =  GameData.getInstance().getPlayer().yishan;
                            break;
                        }
                        case 2 : {
                            number =  GameData.getInstance().getPlayer().rangguo;
                            break;
                        }
                    }
                    TextRenderer.drawGravityText(paint, canvas, number + "", getPosX() + (panelBackground.getWidth() >> 1) + digitSheet.getWidth() + 65, getPosY() + 303 + (arrowLeft.getHeight() + 3) * i, null, 0, 0, 24);

                }
                break;
            }
            case 2: {
                // Rank sub-page: the rank icon at the top left and the rank value in red just
                // right of the panel centre, followed by three sections of paired figures under
                // sectionHeader.
                BitmapDrawer.drawAligned(canvas, paint, rankIcon, getPosX() + 26, getPosY() + 81, 20);
                TextRenderer.drawGravityText(paint, canvas, "" + GameData.getInstance().getPlayer().rank, getPosX() + (panelBackground.getWidth() >> 1) + 15, getPosY() + 95, null, 0, 0xFFFF0000, 20);
                
                // The first section has five rows. It uses digitSheetSmall strips 0 to 4 on the
                // left and 5 to 9 on the right.
                BitmapDrawer.drawAligned(canvas, paint, sectionHeader, getPosX() + (panelBackground.getWidth() >> 1), getPosY() + 120, 17);
                for (int i=0; i<5; i++) {
                    // Arrow rows and text rows in this block both step by height + 2.
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, getPosX() + (panelBackground.getWidth() >> 1) - 5, getPosY() + 125 + (arrowLeft.getHeight() + 2) * i, 24);
                    // Labels here come from digitSheetSmall, but the strip height is still 18, so
                    // the strip index advances 18 pixels per entry as before.
                    BitmapDrawer.drawClipped(canvas, paint, digitSheetSmall, getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + 10, getPosY() + 130 + (arrowLeft.getHeight() + 2) * i, 0, 18 * i, digitSheetSmall.getWidth(), 18, 20);
                    switch (i) {
                    case 0 : {
                        number =  GameData.getInstance().getPlayer().wuqi;
                        break;
                    }
                    case 1 : {
                        number =  GameData.getInstance().getPlayer().maozhi;
                        break;
                    }
                    case 2 : {
                        number =  GameData.getInstance().getPlayer().shangzhuang;
                        break;
                    }
                    case 3 : {
                        number =  GameData.getInstance().getPlayer().yaodai;
                        break;
                    }
                    case 4 : {
                        number =  GameData.getInstance().getPlayer().xiazhuang;
                        break;
                    }
                    }
                    TextRenderer.drawGravityText(paint, canvas, number + "", getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + digitSheet.getWidth() + 55, getPosY() + 133 + (arrowLeft.getHeight() + 2) * i, null, 0, 0, 24);
                    
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, getPosX() + (panelBackground.getWidth() >> 1) + 5, getPosY() + 125 + (arrowLeft.getHeight() + 2) * i, 20);
                    BitmapDrawer.drawClipped(canvas, paint, digitSheetSmall, getPosX() + (panelBackground.getWidth() >> 1) + 20, getPosY() + 130 + (arrowLeft.getHeight() + 2) * i, 0, 18 * (i + 5), digitSheetSmall.getWidth(), 18, 20);
                    switch (i) {
                    case 0 : {
                       number =  GameData.getInstance().getPlayer().xiezi;
                        break;
                    }
                    case 1 : {
                       number =  GameData.getInstance().getPlayer().huwan;
                        break;
                    }
                    case 2 : {
                        number =  GameData.getInstance().getPlayer().pifeng;
                        break;
                    }
                    case 3 : {
                       number =  GameData.getInstance().getPlayer().xianglian;
                        break;
                    }
                    case 4 : {
                        number =  GameData.getInstance().getPlayer().zhuangshi;
                        break;
                    }
                    }
                    TextRenderer.drawGravityText(paint, canvas, number + "", getPosX() + (panelBackground.getWidth() >> 1) + digitSheet.getWidth() + 65, getPosY() + 133 + (arrowLeft.getHeight() + 2) * i, null, 0, 0, 24);
                }
                
                // The second section has three rows, with strips 10 to 12 on the left and 13 to 15
                // on the right. These rows step by arrowLeft height + 3 rather than the + 2 used
                // above.
                BitmapDrawer.drawAligned(canvas, paint, sectionHeader, getPosX() + (panelBackground.getWidth() >> 1), getPosY() + 277, 17);
                for (int i=0; i<3; i++) {
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, getPosX() + (panelBackground.getWidth() >> 1) - 5, getPosY() + 282 + (arrowLeft.getHeight() + 3) * i, 24);
                    BitmapDrawer.drawClipped(canvas, paint, digitSheetSmall, getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + 10, getPosY() + 287 + (arrowLeft.getHeight() + 3) * i, 0, 18 * (i + 10), digitSheetSmall.getWidth(), 18, 20);
                    switch (i) {
                    case 0 : {
                        number =  GameData.getInstance().getPlayer().dengji;
                        break;
                    }
                    case 1 : {
                        number =  GameData.getInstance().getPlayer().mijixinfa;
                        break;
                    }
                    case 2 : {
                        number =  GameData.getInstance().getPlayer().jinmai;
                        break;
                    }
                    }
                    TextRenderer.drawGravityText(paint, canvas, number + "", getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + digitSheet.getWidth() + 55, getPosY() + 290 + (arrowLeft.getHeight() + 3) * i, null, 0, 0, 24);
                    
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, getPosX() + (panelBackground.getWidth() >> 1) + 5, getPosY() + 282 + (arrowLeft.getHeight() + 3) * i, 20);
                    BitmapDrawer.drawClipped(canvas, paint, digitSheetSmall, getPosX() + (panelBackground.getWidth() >> 1) + 20, getPosY() + 287 + (arrowLeft.getHeight() + 3) * i, 0, 18 * (i + 13), digitSheetSmall.getWidth(), 18, 20);
                    switch (i) {
                    case 0 : {
                       number =  GameData.getInstance().getPlayer().mijiwugong;
                        break;
                    }
                    case 1 : {
                       number =  GameData.getInstance().getPlayer().chenghaopower;
                        break;
                    }
                    case 2 : {
                        number =  GameData.getInstance().getPlayer().menpaiwugong;
                        break;
                    }
                    }
                    TextRenderer.drawGravityText(paint, canvas, number + "", getPosX() + (panelBackground.getWidth() >> 1) + digitSheet.getWidth() + 65,  getPosY() + 290 + (arrowLeft.getHeight() + 3) * i, null, 0, 0, 24);
                }
                
                // Last section header, 375 below the top, with one row at 382.
                BitmapDrawer.drawAligned(canvas, paint, sectionHeader, getPosX() + (panelBackground.getWidth() >> 1), getPosY() + 375, 17);
                // A loop that runs once, written in the same shape as the blocks above, so i is
                // always 0. The left cell uses strip 16 and the right uses strip 17, each with a
                // single-case switch.
                for (int i=0; i<1; i++) {
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, getPosX() + (panelBackground.getWidth() >> 1) - 5, getPosY() + 382 + (arrowLeft.getHeight() + 3) * i, 24);
                    BitmapDrawer.drawClipped(canvas, paint, digitSheetSmall, getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + 10, getPosY() + 387 + (arrowLeft.getHeight() + 3) * i, 0, 18 * (i + 16), digitSheetSmall.getWidth(), 18, 20);
                    switch (i) {
                    case 0 : {
                        number =  GameData.getInstance().getPlayer().daojuzhuangtai;
                        break;
                    }
                    }
                    TextRenderer.drawGravityText(paint, canvas, number + "", getPosX() + (panelBackground.getWidth() >> 1) - arrowLeft.getWidth() + digitSheet.getWidth() + 55, getPosY() + 390 + (arrowLeft.getHeight() + 3) * i, null, 0, 0, 24);
                    
                    BitmapDrawer.drawAligned(canvas, paint, arrowLeft, getPosX() + (panelBackground.getWidth() >> 1) + 5, getPosY() + 382 + (arrowLeft.getHeight() + 3) * i, 20);
                    BitmapDrawer.drawClipped(canvas, paint, digitSheetSmall, getPosX() + (panelBackground.getWidth() >> 1) + 20, getPosY() + 387 + (arrowLeft.getHeight() + 3) * i, 0, 18 * (i + 17), digitSheetSmall.getWidth(), 18, 20);
                    switch (i) {
                    case 0 : {
                       number =  GameData.getInstance().getPlayer().banghuijianzhu;
                        break;
                    }
                    }
                    TextRenderer.drawGravityText(paint, canvas, number + "", getPosX() + (panelBackground.getWidth() >> 1) + digitSheet.getWidth() + 65, getPosY() + 390 + (arrowLeft.getHeight() + 3) * i, null, 0, 0, 24);
                }
                break;
            }
        }
        // 三个子页面按钮
        tabStats.setOffsetX(getOffsetX());
        // Each sprite gets the view's current offset just before it draws. The base positions set
        // in onShow are not touched here.
        tabStats.setOffsetY(getOffsetY());
        tabStats.draw(canvas, paint);
        tabSkills.setOffsetX(getOffsetX());
        tabSkills.setOffsetY(getOffsetY());
        tabSkills.draw(canvas, paint);
        tabEquip.setOffsetX(getOffsetX());
        tabEquip.setOffsetY(getOffsetY());
        tabEquip.draw(canvas, paint);
        // 称号、道具
        rankButton.setOffsetX(getOffsetX());
        // The rank and prop buttons get the same per-frame offset as the tabs.
        rankButton.setOffsetY(getOffsetY());
        rankButton.draw(canvas, paint);
        
        propButton.setOffsetX(getOffsetX());
        propButton.setOffsetY(getOffsetY());
        propButton.draw(canvas, paint);
        
        // super.draw runs last, so whatever the base class paints lands above the page and its
        // buttons.
        super.draw(canvas, paint);
    }
    
    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        // Scrolling has no effect on any sub-page, because the switch has only a default branch,
        // and the method always returns false.
        switch (selectedTab) {
        default:
            break;
        }
        return false;
    }
    
    @Override
    public boolean onTouchDown(MotionEvent event) {
        // Forwards the press to the base class's onPress and returns false.
        super.onPress(event);
        return false;
    }
    
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        // Every case here is empty, so a fling changes nothing on any tab.
        switch (selectedTab) {
        case 0: {
            
            break;
        }
        
        case 1:
        case 2:
        default:
            break;
        }
        return false;
    }
    
    @Override
    public boolean onTouchUp(MotionEvent event) {
        // Passes the release and this view to onRelease. The switch after it does nothing for any
        // tab.
        super.onRelease(event,  this);
        switch (selectedTab) {
        case 0: {

            break;
        }
        
        case 1:
        case 2:
        default:
            break;
        }
        return false;
    }
    
    
    /**
     * Hit-tests the sprites in a fixed order: tabStats, tabSkills, tabEquip, rankButton, then
     * propButton. Only the first one whose onTap matches is acted on, so overlapping sprites
     * resolve in that order.
     */
    @Override
    public boolean onTap(MotionEvent event) {
        // 子页面按钮
        if (tabStats.onTap(event.getX(), event.getY())) {
            // The tapped tab gets its bitmap without the 2 suffix and the other two get their
            // 2-suffixed bitmaps, then the tab index is recorded. For example, tapping tabSkills
            // puts menuroleButtonDital on it, puts Base2 and Power2 on the others, and sets
            // selectedTab to 1.
            tabStats.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBase, "SUBPAGE_IMG", true, this.getContext2()));
            tabSkills.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonDital2, "SUBPAGE_IMG", true, this.getContext2()));
            tabEquip.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonPower2, "SUBPAGE_IMG", true, this.getContext2()));
            selectedTab = 0;
        } else if (tabSkills.onTap(event.getX(), event.getY())) {
            tabSkills.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonDital, "SUBPAGE_IMG", true, this.getContext2()));
            tabStats.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBase2, "SUBPAGE_IMG", true, this.getContext2()));
            tabEquip.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonPower2, "SUBPAGE_IMG", true, this.getContext2()));
            selectedTab = 1;
        } else if (tabEquip.onTap(event.getX(), event.getY())) {
            tabEquip.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonPower, "SUBPAGE_IMG", true, this.getContext2()));
            tabStats.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBase2, "SUBPAGE_IMG", true, this.getContext2()));
            tabSkills.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonDital2, "SUBPAGE_IMG", true, this.getContext2()));
            selectedTab = 2;
        } else if (rankButton.onTap(event.getX(), event.getY())) {
            if (rankButton.onTap(event.getX(), event.getY())) {
                MiscUtil.logInfo(this.getClass(), "获得称号列表信息");
                // Logs, then sends a ClaimRequest2 built from the short 1800 through GameView.
                // Nothing in this class waits for a reply or reads one.
                GameView.getInstance().sendRequest(new ClaimRequest2((short) 1800));
            }
        } else if (propButton.onTap(event.getX(), event.getY())) {
            // Pushes a new MenuRolePropInfo page onto GameView and records that it was opened.
            GameView.getInstance().addPage(new MenuRolePropInfo());
            propOpened = true;
        }
        // Every case falls through to the default branch, so onOutsideTouch is called after every
        // tap, whatever was hit and whatever selectedTab holds.
        switch (selectedTab) {
        case 1:
        case 2:
        default: {
            super.onOutsideTouch(event, this);
            break;
        }
        }
        return false;
    }
    
    /**
     * A long press does nothing on any tab.
     */
    @Override
    public void onLongPress(MotionEvent event) {
        switch (selectedTab) {
        case 0: {
           
            break;
        }
        
        case 1:
        case 2:
        default:
            break;
        }
    }
    
    /**
     * Double taps are ignored and return false.
     */
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }
    
    /**
     * A show-press does nothing on any tab.
     */
    @Override
    public void onShowPress(MotionEvent event) {
        switch (selectedTab) {
        case 0: {
           
            break;
        }
        
        case 1:
        case 2:
        default:
            break;
        }
    }
    
    /**
     * Builds the page each time it is shown: it loads the images, places the panel, creates the
     * sprites and clip rectangles, checks the tutorial step, and calls the base init last. The
     * sprite positions are read from getPosX and getPosY, so setX and setY have to run before
     * them.
     */
    @Override
    public void onShow() {
        panelBackground = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.panelImage, "SUBPAGE_IMG", true, this.getContext2());
        avatarFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.avatarFrameImage, "SUBPAGE_IMG", true, this.getContext2());
        // The avatar path is the avatar folder plus the player's avatarId. Unlike the other
        // images, which use SUBPAGE_IMG and getContext2, it is fetched with the NOT_RELEASE_IMG
        // tag and GameView's context.
        avatarImage = BitmapDrawer.getCachedBitmap(UiResourceNames.avatarFolder + GameData.getInstance().getPlayer().avatarId, "NOT_RELEASE_IMG", true, GameView.getInstance().getContext());
        sectionHeader = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.sectionHeaderImage, "SUBPAGE_IMG", true, this.getContext2());
        arrowLeft = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.arrowImage, "SUBPAGE_IMG", true, this.getContext2());
        dividerLine = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.dividerImage, "SUBPAGE_IMG", true, this.getContext2());
        rowBackground = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.rowBackgroundImage, "SUBPAGE_IMG", true, this.getContext2());
        barBackground = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.barBackgroundImage, "SUBPAGE_IMG", true, this.getContext2());
        barFill = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.barFillImage, "SUBPAGE_IMG", true, this.getContext2());
        barFillMid = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.barFillMidImage, "SUBPAGE_IMG", true, this.getContext2());
        barFillLong = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.barFillLongImage, "SUBPAGE_IMG", true, this.getContext2());
        barFillAlt = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.barFillAltImage, "SUBPAGE_IMG", true, this.getContext2());
        energyBarFill = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.energyBarFillImage, "SUBPAGE_IMG", true, this.getContext2());
        iconStatus = BitmapDrawer.getCachedBitmap(UiResourceNames.commonFolder + UiResourceNames.statusIconImage, "SUBPAGE_IMG", true, this.getContext2());
        labelIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleLabelIcon, "SUBPAGE_IMG", true, this.getContext2());
        digitSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleDigitSheet, "SUBPAGE_IMG", true, this.getContext2());
        rankIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleRankIcon, "SUBPAGE_IMG", true, this.getContext2());
        digitSheetSmall = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleDigitSheetSmall, "SUBPAGE_IMG", true, this.getContext2());
        
        // 界面背景板
        setX((800 - panelBackground.getWidth()) >> 1);
        // Together with setX above, this centres the panel in an 800 by 480 area. A 600 by 400
        // panel, for example, gets x = 200 >> 1 = 100 and y = 80 >> 1 = 40.
        setY((480 - panelBackground.getHeight()) >> 1);
        // The view's width and height are taken from the background bitmap.
        setWidth(panelBackground.getWidth());
        setHeight(panelBackground.getHeight());
        // 三个子选项按钮
        tabStats = new SpriteItem();
        // The starting bitmaps show the first tab as selected, the same set onTap applies when
        // tabStats is hit, which matches selectedTab's initial 0.
        tabStats.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonBase, "SUBPAGE_IMG", true, this.getContext2()));
        tabSkills = new SpriteItem();
        tabSkills.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonDital2, "SUBPAGE_IMG", true, this.getContext2()));
        tabEquip = new SpriteItem();
        tabEquip.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonPower2, "SUBPAGE_IMG", true, this.getContext2()));
        
        rankButton = new SpriteItem();
        rankButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonRank, "SUBPAGE_IMG", true, this.getContext2()));
        propButton = new SpriteItem();
        propButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25 + UiResourceNames.menuroleButtonPropInfo, "SUBPAGE_IMG", true, this.getContext2()));
        
        // 调整三个按钮的坐标
        tabStats.setBaseX(getPosX() + 26);
        // The tabs sit side by side from posX + 26, 82 below the top. tabSkills is one bitmap
        // width to the right and tabEquip two widths (width << 1), both measured with tabSkills's
        // bitmap. With 80-pixel tabs that gives x offsets of 26, 106 and 186.
        tabStats.setBaseY(getPosY() + 82);
        tabStats.setAlign(32);
        tabSkills.setBaseX(getPosX() + 26 + tabSkills.getBitmap().getWidth());
        tabSkills.setBaseY(getPosY() + 82);
        tabSkills.setAlign(32);
        tabEquip.setBaseX(getPosX() + 26 + (tabSkills.getBitmap().getWidth() << 1));
        tabEquip.setBaseY(getPosY() + 82);
        tabEquip.setAlign(32);
        
        // The rank and prop buttons share a row 425 below the top, at x offsets 30 and 244. They
        // keep the default alignment, since setAlign is never called on them.
        rankButton.setBaseX(getPosX() +  30);
        rankButton.setBaseY(getPosY() + 425);
        
        propButton.setBaseX(getPosX() + 244);
        propButton.setBaseY(getPosY() + 425);
        
        // Registers the single key MenuEquip with the base class through setSubViewKeys.
        setSubViewKeys(new String[]{"MenuEquip"});
        
        // 处理各种bar的rect的初始化
        levelBarRect = new SyRectF();
        // These rectangles start empty. onDraw sets their bounds on every frame before clipping to
        // them.
        strengthBarRect = new SyRectF();
        agilityBarRect = new SyRectF();
        intellectBarRect = new SyRectF();
        spiritBarRect = new SyRectF();
        energyBarRect = new SyRectF();
        
        // 进入页面时状态为68则重新切换到该状态
        if (GameData.getInstance().guideIndex == 68) {
        	// Shows guide step 68, the current guideIndex on this path.
        	TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
        MiscUtil.logInfo(this.getClass(), ">>>>>称号 " + GameData.getInstance().getPlayer().title);
        // Base setup runs after the panel's position and size are set. It receives two flags, a
        // title icon path and a title text path, each built by joining otherFolder25 with a name,
        // and the numbers 319 and 7.
        super.init(true, false, new StringBuilder().append(UiResourceNames.otherFolder25).append(UiResourceNames.menuroleTitleIcon).toString(), new StringBuilder().append(UiResourceNames.otherFolder25).append(UiResourceNames.menuroleTitleText).toString(), 319, 7);
    }
    
    @Override
    public void onUpdate() {
        
        // The per-frame update does nothing for any tab. Every sub-page reads its data in onDraw
        // instead.
        switch (selectedTab) {
        case 0: {
            
            break;
        }
        
        case 1:
        case 2:
        default:
            break;
        }
    }
    
    @Override
    public void onDestroy() {
    	 // When the page is destroyed, guide step 7 is shown again if that is the current
    	 // guideIndex. Any other index leaves the tutorial alone.
    	 if (GameData.getInstance().guideIndex == 7) {
    		 TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
    }
}
