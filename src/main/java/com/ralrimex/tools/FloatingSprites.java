/*
 * Animates a fixed pool of bitmaps that rise from below a scrolled viewport while drifting
 * sideways, and draws the visible ones. Per-sprite state lives in parallel arrays indexed by
 * sprite number. drawSprites advances every sprite once through updateSprites before drawing, so
 * each draw call is also one animation step. A sprite whose life is 0 respawns below the view on
 * the next update, and one that leaves the padded viewport gets life 0 again.
 */
package com.ralrimex.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class FloatingSprites{
    
    private int spriteX[];
    private int spriteY[];
    private int spriteAngle[];
    private int spriteSpeed[];
    /**
     * Works as an alive flag: spawning raises it from 0 to 1 and leaving the padded view sets it
     * back to 0.
     */
    private int spriteLife[];
    /**
     * Holds the view width passed to the constructor, not a bitmap size; spawn ranges and the
     * visible band are built from it and spriteHeight.
     */
    private int spriteWidth;
    private int spriteHeight;
    private Random random;
    private Bitmap[] bitmaps;
    private Bitmap[] currentBitmaps;
    
    public FloatingSprites(int sprites,Bitmap[] bitmaps,int viewWidth,int viewHeight){
        this.bitmaps = bitmaps;
        spriteX = new int[sprites];
        spriteY = new int[sprites];
        spriteAngle = new int[sprites];
        spriteSpeed = new int[sprites];
        spriteLife = new int[sprites];
        spriteWidth = viewWidth;
        spriteHeight = viewHeight;
        random = new Random();
        currentBitmaps = new Bitmap[sprites];
    }
    
    public void updateSprites(int offset_x,int offset_y){
        for (int i = 0; i < spriteX.length; i++) {
            if (spriteLife[i] <= 0) {
                // Respawn: x anywhere across the view shifted by offset_x, y at or below the
                // view's bottom edge, speed 2..10 per update, a random angle and a random bitmap.
                spriteX[i] = randomInt(0 + offset_x, spriteWidth + offset_x);
                spriteY[i] = randomInt(spriteHeight, spriteHeight + offset_y - 50);
                spriteSpeed[i] = randomInt(2, 10);        
                spriteAngle[i] = randomInt(0, 360);
                int j = bitmaps.length - 1;
                currentBitmaps[i] = bitmaps[randomInt(0, j)]; 
                spriteLife[i]++;
            } else if (spriteX[i] >= offset_x - (spriteWidth >> 1) && spriteX[i] <= spriteWidth+ offset_x + (spriteWidth >> 1)
                    && spriteY[i] >= offset_y - (spriteHeight >> 1)
                    && spriteY[i] <= spriteHeight + offset_y + (spriteHeight >> 1)) {
                // A live sprite stays alive while inside the view widened by half its size on
                // every side, and each update moves it up by its speed.
                spriteY[i] -= spriteSpeed[i];
                // Sideways wobble by y mod 120: below 30 moves right 2, 30..60 left 2, 61..89 left
                // 1 with a new random angle, and 90..119 right 1; e.g. y 245 gives 5, so x += 2.
                if (spriteY[i] % 120 < 30)
                    spriteX[i] += 2;
                else if (spriteY[i] % 120 >= 30 && spriteY[i] % 120 <= 60)
                    spriteX[i] -= 2;
                else if (spriteY[i] % 120 > 60 && spriteY[i] % 120 < 90){
                    spriteX[i] -= 1;
                    spriteAngle[i] = randomInt(0, 360);
 
                } else
                    spriteX[i] += 1;
            } else {
                spriteLife[i] = 0;
            }
        }
    }
 
    public void drawSprites(Canvas canvas,Paint paint,int offset_x,int offset_y) {
        updateSprites(offset_x,offset_y);
        for (int i = 0; i < spriteX.length; i++){
            // Draws a sprite only when x is above 0 and less than one view width right of
            // offset_x; y is not tested here.
            if (spriteX[i] > 0 && spriteX[i] - offset_x < spriteWidth)
                BitmapDrawer.drawRotated(canvas, paint, currentBitmaps[i], spriteX[i], spriteY[i], 0, spriteAngle[i]);
        }
    }
 
    public int randomInt(int i, int j) {
        // Inclusive range [i, j]: the unsigned shift makes the value non-negative before the
        // modulo, so randomInt(2, 10) takes it mod 9 and adds 2, giving 2..10.
        return ((random.nextInt() >>> 1) % (j - i + 1)) + i;
    }
    
}
