/*
 * Static text helpers for an Android Canvas: a small markup parser and layout,
 * character-by-character drawing with inline bitmaps, gravity-aligned and outlined strings, and
 * width-based wrapping and splitting. layoutRichText strips <...> tags, records per-character size
 * and style values, measures offsets, wraps the plain text with wrapText and stores per-line
 * arrays in a GridData. drawLayout then draws that grid one character at a time through
 * drawCharsGravity. Every drawing method writes the shared static position, gravity and bounds
 * fields before applyGravity reads them, so calls must not overlap across threads, and each
 * drawing method ends by resetting the Paint it was given.
 */
package com.ralrimex.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Vector;

public class TextRenderer{
               
    /**
     * Scratch position and gravity for the current draw; applyGravity adjusts textX and textY in
     * place.
     */
    private static int textX;
    private static int textY;
    private static int gravity;
    /**
     * Fallbacks used when a call passes color 0, size 0 or a null typeface; they stay 0 or null
     * until their setters run.
     */
    private static int defaultTextColor;
    private static int defaultTextSize;
    private static Typeface defaultTypeface;
    /**
     * Shared scratch box, refilled by getTextBounds on each gravity draw and then read by
     * applyGravity, so after a draw it holds the last measured text.
     */
    public static Rect bounds = new Rect();

    
    /**
     * width must be positive for wrapToChars to get lines back. Inside a tag, * takes the rest of
     * the tag as the label, and $ and % must each be followed by two characters that
     * Integer.parseInt accepts, or parsing throws.
     */
    public static GridData layoutRichText(Paint p, String text,int width,int textSize){     

        // Starts from default Paint settings so settings left by earlier calls do not leak into
        // the measurements.
        p.reset();

        // 初期化。
        
        Vector styleSpans = new Vector();
        GridData gd = new GridData();
        StringBuffer sb = new StringBuffer();
        
        int size = 0;
        int color = 0;
        int index  = text.indexOf("<");
        while (index > -1) {
            
            // Content of the first tag in the remaining text; e.g. "ab<$01%02Hi>c" gives
            // "$01%02Hi" with index 2.
            String s = substringBetween(text, "<", ">");
            
            if (s != null) {    
 
                // タグ以前の文字列をバッファに追加する。
                sb.append(text.substring(0, index));

                // タグ内の各オプション(*、$、%)の位置を算出する。
                
                int indexSize = s.indexOf("*");
                if (indexSize > -1) {
                    gd.label = s.substring(indexSize + 1, s.length());
                }
                int indexSize2 = s.indexOf("$");
                if(indexSize2 > -1){
                    size = Integer.parseInt(s.substring(indexSize2 + 1, indexSize2 + 3));
                }
                int indexStyle = s.indexOf("%");
                if(indexStyle > -1){
                    color = Integer.parseInt(s.substring(indexStyle + 1, indexStyle + 3));
                }
                
                // A tag with none of the three markers ends parsing: the pre-tag text just
                // appended is removed again, and the rest of text, tag included, is copied
                // literally further down.
                if (indexSize == -1 && indexSize2 == -1 && indexStyle == -1) {
                    sb.setLength(sb.length() - index);
                    index = -1;
                    continue;

                }

                // Styled text starts after whichever of the $ or % codes comes later, skipping the
                // marker and its two characters, so "$01%02Hi" gives "Hi". With neither code
                // present, s5 stays null and the tag adds no characters.
                String s5 = null;
              
                if (indexStyle > indexSize2){
                    s5 = s.substring(indexStyle + 3, s.length());
                }
                else if(indexSize2 > indexStyle){
                    s5 = s.substring(indexSize2 + 3, s.length());
                }
                    

                
                if (s5 != null) {
                    
                    for (int n = 0; n < s5.length(); n++) {
                        
                        // <>内に囲まれた文字ごとに、StyleSpanを追加する。
                        StyleSpan styleSpan = new StyleSpan();
                        
                        // Each styled character records its position in the final buffer, so the
                        // values line up with the plain text once the tags are gone.
                        if(indexSize2>-1){
                            styleSpan.sizeIndex=sb.length()+n;
                            styleSpan.sizeValue=size;
                        }
                        if(indexStyle>-1){
                            styleSpan.styleIndex=sb.length()+n;
                            styleSpan.styleValue=color;
                        }
                        
                        styleSpans.add(styleSpan);
                    }

                    sb.append(s5);

                }

                // Drops everything up to the first ">" after the tag's "<" so the next pass starts after this tag.
                int indexTagEnd = text.indexOf(">", index);

                text = text.substring(indexTagEnd + 1);
                
                index = text.indexOf("<");
                
                continue;
            } else {
                index = -1;
            }
        }

        // Appends the text after the last tag, or all of the text when parsing stopped early.
        if (text.length() > 0) {
            sb.append(text);
        }


        String buffer = sb.toString();

        // 文字ごとの$指定の値を配列にする。
        int sizeIndies[] = new int[buffer.length()];
        // Each character takes the value of the last span recorded at its index; characters that
        // no span points at keep 0.
        for (int z = 0; z < sizeIndies.length; z++) {
                for (int y = 0; y < styleSpans.size(); y++) {
                    if (!styleSpans.isEmpty()
                            && ((StyleSpan) styleSpans.elementAt(y)).sizeIndex == z) {
                        // スタイルで装飾された各エレメント内のインデックスにある$指定の値を取得
                        sizeIndies[z] = ((StyleSpan) styleSpans.elementAt(y)).sizeValue;
                    }
                }
        }
        
        // Same scan for the % values, which end up in cellValues.
        int colorIndies[] = new int[buffer.length()];
        for (int z = 0; z < colorIndies.length; z++) {
                for (int y = 0; y < styleSpans.size(); y++) {
                    if (!styleSpans.isEmpty()
                            && ((StyleSpan) styleSpans.elementAt(y)).styleIndex == z) {
                        // スタイルで装飾された各エレメント内のインデックスにある%指定の値を取得
                        colorIndies[z] = ((StyleSpan) styleSpans.elementAt(y)).styleValue;
                    }
                }
        }

        // Offsets are measured first because measureCharOffsets sets the Paint's text size, which
        // measureCharWidths on the next line then reuses.
        float charOffsets[] = measureCharOffsets(p, buffer, textSize);
        
        float charWidth[] =  measureCharWidths(p, buffer);
                        
        // wrapText keeps every character in order, so the line lengths add up to the buffer length
        // and x below can walk the flat arrays line by line.
        gd.cells = wrapToChars(p, buffer, width,textSize);
        
        // $ values end up in cellIds and % values in cellValues; drawLayout uses cellIds as a
        // palette index.
        gd.cellScales = new float[gd.cells.length][];
        gd.cellIds = new int[gd.cells.length][];
        gd.cellValues = new int[gd.cells.length][];
        
        gd.cellBounds = new SyRectF[gd.cells.length][];
        
        // charOffsetsを行ごとに二次元配列化し、各行の先頭を基準にした位置にする。
        float[][] tmp = new float[gd.cells.length][];

        // Start of the current line in the flat per-character arrays.
        int x = 0;
        for (int z = 0; z < gd.cells.length; z++) {
            
            // charラインに対応し、各文字の座標を表す二次元のfloat配列を生成。
        	gd.cellScales[z] = new float[gd.cells[z].length];
        	gd.cellIds[z] = new int[gd.cells[z].length];
        	gd.cellValues[z] = new int[gd.cells[z].length];
        	
        	tmp[z] = new float[gd.cells[z].length];
                     	
        	gd.cellBounds[z]= new SyRectF[gd.cells[z].length];
        	// Empty lines copy nothing; this also covers an empty buffer, where measureCharWidths
        	// returns null.
        	if (gd.cells[z].length == 0) continue;
                      
            // charOffsets:この行の分をcellScalesに格納する。
            System.arraycopy(charOffsets, x, gd.cellScales[z], 0, gd.cellScales[z].length);
            
            // sizeIndies:この行の分をcellIdsに格納する。
            System.arraycopy(sizeIndies, x, gd.cellIds[z], 0, gd.cellScales[z].length);
            
            // colorIndies:この行の分をcellValuesに格納する。
            System.arraycopy(colorIndies, x, gd.cellValues[z], 0,gd.cellScales[z].length);
            
            System.arraycopy(charWidth, x, tmp[z], 0,  gd.cellScales[z].length);

            // Rebases offsets to the line start: a line whose characters sit at 180, 192 and 204
            // becomes 0, 12 and 24.
            float temp = 0 + gd.cellScales[z][0];

            // charOffsets:offset位置をずらす。
            for (int y = 0; y < gd.cellScales[z].length; y++){ 
                gd.cellScales[z][y] = gd.cellScales[z][y] - temp;    

                // Only characters with a nonzero % value get a box, one character wide and 20
                // tall; drawLayout later moves it to the drawn position.
                if(gd.cellValues[z][y]!=0) {
                	gd.cellBounds[z][y] = new SyRectF(gd.cellScales[z][y], 0.0F, gd.cellScales[z][y]+tmp[z][y], 20.0F);
                }
                
            }

            int offset = gd.cellScales[z].length;
                        
            x += offset;
        }
       
        return gd;

    }
    
    /**
     * Returns the text between the first s1 and the first s2 at or after it, e.g. ("a<b>c", "<",
     * ">") gives "b". A null s1 means from the start and a null s2 means to the end; null or empty
     * s, or a missing marker, gives null.
     */
    public static String substringBetween(String s, String s1, String s2){
        String result = null;
        if (s != null && !s.equals("")) {
            int i = s1 == null ? 0 : s.indexOf(s1);
            if (i > -1) {
                if (s2 != null) {
                    int j = s.indexOf(s2, i);
                    if (j > -1)
                        result = s1 == null ? s.substring(0, j) : s.substring(i + s1.length(), j);
                } else {
                    result = s1 == null ? s : s.substring(i + s1.length());
                }
            }
        }
        return result;
    }
    
    // 揃え指定に応じて、描画位置をテキストの矩形の大きさ分ずらす。
    private static void applyGravity() {
        // bounds must already hold the measured text box; both callers fill it with getTextBounds
        // just before this call.
        int wd = bounds.width();
        int hgt = bounds.height();

        // Halves use integer division, so an odd width or height of 15 shifts by 7; codes 32 and
        // 36 leave the position unshifted.
        if (gravity == 2) {
            textY += hgt / 2;
        }
        else if (gravity == 1) {
            textX -= wd / 2;
        }
        else if (gravity == 16) {
            textY += hgt;
        }
        else if (gravity != 32) {
            if (gravity == 4) {
                textY += hgt;
            }
            else if (gravity == 8) {
                textY += hgt;
                textX -= wd;
            }
            else if (gravity == 20) {
                textY += hgt;
            }
            else if (gravity == 17) {
                textX -= wd / 2;
                textY += hgt;
            }
            else if (gravity == 24) {
                textX -= wd;
                textY += hgt;
            }
            else if (gravity == 6) {
                textY += hgt / 2;
            }
            else if (gravity == 3) {
                textY += hgt / 2;
                textX -= wd / 2;
            }
            else if (gravity == 10) {
                textY += hgt / 2;
                textX -= wd;
            }
            else if (gravity != 36) {
                if ((gravity & 0x21) == 33) {
                    textX -= wd / 2;
                }
                else if ((gravity & 0x28) == 40) {
                    textX -= wd;
                }
            }
        }
    }
    
    /**
     * A line of 0 or less draws every line, and a positive line draws only line - 1, zero-based. A
     * '/' followed by a two-character key found in imageIndex is drawn as that Bitmap instead of
     * text, and the key characters are skipped; the key may wrap onto the next line. Without a
     * matching key, the '/' is drawn as a normal character.
     */
    public static void drawLayout(Paint p, Canvas c, GridData gd, int x, int y, int lineHeight,
            int[] colorPallete, Typeface tf, int fontsize, HashMap imageIndex, int line) {
        
        if (fontsize == 0) {
            p.setTextSize(defaultTextSize);
        }
        else {
            p.setTextSize(fontsize);
        }
        
        // color persists across characters, so a cellIds value outside the palette reuses the
        // previous character's color; a color of 0 falls back to defaultTextColor.
        int color = 0;
        
    	for (int i = 0; i < gd.cells.length; i++) {
                
    	    if (line > 0 && i!= line-1) continue;

            for (int j = 0; j < gd.cells[i].length; j++) {

                for(int k=0; k < colorPallete.length; k++){

                    if(gd.cellIds[i][j] == k){
                        color=colorPallete[k];
                        break;
                    }
                        
                }
                
                if (gd.cells[i][j] == '/') {
                    // '/' at the end of a line: the key is the first two characters of the next
                    // line; i moves to that line, and j = 1 plus the loop's j++ resumes at its
                    // third character.
                    if (j == gd.cells[i].length - 1 && (i + 1 < gd.cells.length)
                            && (gd.cells[i + 1].length >= 2)) {
                        String indexKey = ""+gd.cells[i+1][0]+gd.cells[i+1][1];
                        if (imageIndex.containsKey(indexKey)) {
                            float tempX = gd.cellScales[i + 1][0];
                            Bitmap b = (Bitmap) imageIndex.get(indexKey);
                            BitmapDrawer.drawAligned(c, p, b, (int) tempX + x, (i + 1) * lineHeight + y + 4, 36);
                            i+=1;
                            j=1;
                            continue;
                        }//if
                    }else if(j == gd.cells[i].length - 2 && (j+1 < gd.cells[i].length) && (i + 1 < gd.cells.length)){
                        String indexKey = ""+gd.cells[i][j+1]+gd.cells[i+1][0];
                        if (imageIndex.containsKey(indexKey)) {
                            float tempX = gd.cellScales[i + 1][0];
                            Bitmap b = (Bitmap) imageIndex.get(indexKey);
                            BitmapDrawer.drawAligned(c, p, b, (int) tempX + x, (i + 1) * lineHeight + y + 4, 36);
                            i+=1;
                            j=0;
                            continue;
                        }//if
                    }else if (j+2 < gd.cells[i].length) {
                        String indexKey = ""+gd.cells[i][j+1]+gd.cells[i][j+2];
                        if (imageIndex.containsKey(indexKey)) {
                            float tempX = gd.cellScales[i][j+1];
                            Bitmap b = (Bitmap) imageIndex.get(indexKey);
                            BitmapDrawer.drawAligned(c, p, b, (int) tempX + x, i * lineHeight + y + 4, 36);
                            j+=2;
                            continue;
                        }//if
                    }            
                }//if
            	// Gravity 36 leaves the position unshifted, so each character's x is the line
            	// origin plus its rebased offset.
            	drawCharsGravity(p, c, gd.cells[i], j, 1, x+(int) gd.cellScales[i][j],
                        y + i * lineHeight, tf, fontsize, color, 36);
            	
            	if(gd.cellBounds[i][j] != null){
                    // Places the box 20 above the line's y, matching the 20-unit height set in
                    // layoutRichText.
                    gd.cellBounds[i][j].offsetTo(x+(int) gd.cellScales[i][j],y+i*lineHeight-20);
                }
            	
    		}//for
    		
		}//for
    	 p.reset();
    }
    
    /**
     * Zero or null arguments fall back to the defaults, so color 0 cannot be requested and means
     * defaultTextColor. Paint settings not set here, such as style, still apply to this draw and
     * are then cleared by the final reset.
     */
    public static void drawGravityText(Paint p, Canvas c, String s, int x, int y, Typeface tf,
            int fontsize, int color, int gravity) {
    
        textX = x;
        textY = y;
        TextRenderer.gravity = gravity;
        
        if (tf != null) {
            p.setTypeface(tf);
        }
        else {
            p.setTypeface(defaultTypeface);
        }
        
        if (fontsize != 0) {
            p.setTextSize(fontsize);
        }
        else {
            p.setTextSize(defaultTextSize);
        }
        
        if (color != 0) {
            p.setColor(color);
        }
        else {
            p.setColor(defaultTextColor);
        }
        
        p.getTextBounds(s, 0, s.length(), bounds);
        applyGravity();
        p.setAntiAlias(true);
        c.drawText(s, textX, textY, p);

        p.reset();
    }
    
    /**
     * Draws eight copies in colorOutline, one pixel away in each direction, then the main text
     * last so it sits on top: nine draw calls in all.
     */
    public static void drawOutlinedText(Paint p, Canvas c, String s, int x, int y, Typeface tf,
            int fontsize, int color, int colorOutline, int gravity) {

        drawGravityText(p, c, s, x - 1, y - 1, tf, fontsize, colorOutline, gravity);
        drawGravityText(p, c, s, x + 1, y + 1, tf, fontsize, colorOutline, gravity);
        drawGravityText(p, c, s, x - 1, y + 1, tf, fontsize, colorOutline, gravity);
        drawGravityText(p, c, s, x + 1, y - 1, tf, fontsize, colorOutline, gravity);
        drawGravityText(p, c, s, x - 1, y, tf, fontsize, colorOutline, gravity);
        drawGravityText(p, c, s, x, y - 1, tf, fontsize, colorOutline, gravity);
        drawGravityText(p, c, s, x + 1, y, tf, fontsize, colorOutline, gravity);
        drawGravityText(p, c, s, x, y + 1, tf, fontsize, colorOutline, gravity);
        drawGravityText(p, c, s, x, y, tf, fontsize, color, gravity);

    }

    /**
     * offset 0..7 picks one of eight one-pixel directions for a single outline copy; any other
     * value draws only the main text.
     */
    public static void drawTextOffset(Paint p, Canvas c, String s, int x, int y, Typeface tf,
            int fontsize, int color, int colorOutline, int offset, int gravity) {
        
        switch (offset) {
            case 0:
                drawGravityText(p, c, s, x, y - 1, tf, fontsize, colorOutline, gravity);
                break;
            case 1:
                drawGravityText(p, c, s, x, y + 1, tf, fontsize, colorOutline, gravity);
                break;
            case 2:
                drawGravityText(p, c, s, x - 1, y, tf, fontsize, colorOutline, gravity);
                break;
            case 3:
                drawGravityText(p, c, s, x + 1, y, tf, fontsize, colorOutline, gravity);
                break;
            case 4:
                drawGravityText(p, c, s, x - 1, y - 1, tf, fontsize, colorOutline, gravity);
                break;
            case 5:
                drawGravityText(p, c, s, x + 1, y - 1, tf, fontsize, colorOutline, gravity);
                break;
            case 6:
                drawGravityText(p, c, s, x - 1, y + 1, tf, fontsize, colorOutline, gravity);
                break;
            case 7:
                drawGravityText(p, c, s, x + 1, y + 1, tf, fontsize, colorOutline, gravity);
                break;
        }

        drawGravityText(p, c, s, x, y, tf, fontsize, color, gravity);
    }
    
    
    /**
     * Same steps as drawGravityText, applied to count characters of s starting at offset.
     */
    public static void drawCharsGravity(Paint p, Canvas c, char[] s, int offset, int count,
            int x, int y, Typeface tf, int fontsize, int color, int gravity) {
        
        TextRenderer.textX = x;
        TextRenderer.textY = y;
        TextRenderer.gravity = gravity;
        
        if (tf != null) {
            p.setTypeface(tf);
        }
        else {
            p.setTypeface(defaultTypeface);
        }
        
        if (fontsize != 0) {
            p.setTextSize(fontsize);
        }
        else {
            p.setTextSize(defaultTextSize);
        }
        
        if (color != 0) {
            p.setColor(color);
        }
        else {
            p.setColor(defaultTextColor);
        }
        
        p.getTextBounds(s, offset, count, bounds);
        applyGravity();
        p.setAntiAlias(true);
        c.drawText(s, offset, count, textX, textY, p);
        p.reset();
    }
    
    public static void setDefaultTextColor(int color) {
        defaultTextColor = color;
    }
    
    public static void setDefaultTextSize(int size) {
        defaultTextSize = size;
    }
    
    public static void setDefaultTypeface(Typeface tf) {
        defaultTypeface = tf;
    }
    
    /**
     * Returns null for null or empty text; the widths use the Paint's current text size, which
     * this method does not set.
     */
    public static float[] measureCharWidths(Paint p,String text){
    	
    	float[]  charWidths = null;
    	
    	if(text==null||text.length()<=0)
    		return charWidths;
    	
    	charWidths = new float[text.length()];
    	p.getTextWidths(text,charWidths);
    	
    	return charWidths;  	
    }
    
    /**
     * Prefix sums of character widths: widths 10, 12 and 8 give offsets 0, 10 and 22. Leaves the
     * text size set on p, with size 0 mapped to defaultTextSize.
     */
    public static float[] measureCharOffsets(Paint p, String s, int fontsize) {
        float[] widths = new float[s.length()];

        if (fontsize == 0) {
            p.setTextSize(defaultTextSize);
        }
        else {
            p.setTextSize(fontsize);
        }

        int count = p.getTextWidths(s, widths);

        float[] offsets = new float[count];
        float offset = 0f;
        
        for (int i = 0; i < count; i++) {
            offsets[i] = offset;
            offset += widths[i];
        }

        return offsets;
    }
    
    /**
     * Splits on every occurrence of s1 and drops empty pieces, e.g. "1,,2," with "," gives ["1",
     * "2"]. Returns null when either argument is null or no piece is left; the array grows by one
     * copy per piece.
     */
    public static String[] splitString(String s, String s1) {
        
        String[] sArray = null;
        
        if (s == null || s1 == null)
            return sArray;
        
        int i = 0;
        while (i < s.length()) {
            int j = s.indexOf(s1, i);
            if (j == -1) {
                // セパレータが見つからなかった場合は残りを追加する
                if (!s.substring(i).equals("")) {

                    if (sArray == null) {
                        sArray = new String[1];
                    }
                    else {
                        String[] sArray2 = new String[sArray.length + 1];
                        System.arraycopy(sArray, 0, sArray2, 0, sArray.length);
                        sArray = sArray2;
                    }
                    sArray[sArray.length - 1] = s.substring(i);
                }
                break;
            }
            // セパレータの前が空の場合は要素を追加しない
            if (!s.substring(i, j).equals("")) {

                if (sArray == null) {
                    sArray = new String[1];
                }
                else {
                    String[] sArray2 = new String[sArray.length + 1];
                    System.arraycopy(sArray, 0, sArray2, 0, sArray.length);
                    sArray = sArray2;
                }
                sArray[sArray.length - 1] = s.substring(i, j);
            }
            i = j + s1.length();
        }
        return sArray;

    }
    
    /**
     * Sums each character's width rounded up, so the result can exceed the float total; a textsize
     * of -1 keeps p's current size. Resets p on every path, including empty text, which returns 0.
     */
    public static int measureTextWidth(Paint p, String text,int textsize){
    	
    	int width = 0;
    	
    	if(text==null||text.length()<=0){
    		p.reset();
    		return width;
    	}
    	
    	int len = text.length();
    	
        float[] widths = new float[len];
    	
    	if(textsize!=-1)
    		p.setTextSize(textsize);
    	
    	p.getTextWidths(text, widths);
    	
    	for(int i=0;i<len;i++){
    		
    		width+=(int)Math.ceil(widths[i]);	
    	}
    	
    	p.reset();
    	
    	return width;
    }
    
    /**
     * Trims only the whole string, so pieces keep inner spaces, and "1, 2" with "," makes
     * Integer.parseInt throw on " 2". Returns null for null, empty or separator-only input.
     */
    public static int[] splitToInts(String s, String s1) {
        int[] array = null;
        
        if (s == null || s.equals("")) {
            return array;
        }
        else {
            s = s.trim();
        }
        
        String[] sArray = splitString(s, s1);
        if (sArray != null) {
            array = new int[sArray.length];
            for (int i = 0; i < sArray.length; i++) {
                array[i] = Integer.parseInt(sArray[i]);
            }
        }
        else {
            return array;
        }
        return array;
    }
    
    /**
     * width must be positive; empty text gives one empty row.
     */
    public static char[][] wrapToChars(Paint p, String text, int width,int textSize){
    	
    	String[] str_array =wrapText(p, text, width,textSize);
    	
    	char[][] char_array = new char[str_array.length][];
    	
    	for(int i=0;i<str_array.length;i++)
    		char_array[i]=str_array[i].toCharArray();
  	
    	return char_array;
    }
    
    /**
     * Greedy wrapping between any two characters, not at spaces: each character is appended and
     * the whole buffer is measured again. With characters 12 wide and width 30, "abcd" reaches 36
     * at c, so "ab" is emitted and c starts the next line, giving ["ab", "cd"]. Returns null when
     * width <= 0 and [""] for null or empty text.
     */
    public static String[] wrapText(Paint p, String text, int width,int textSize) {
        String[] lineArray = null;

        if (width <= 0) {
            return lineArray;
        }

        if (text == null || text.equals("")) {
            return new String[]{""};
        }
        
        StringBuffer buffer = new StringBuffer("");

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            buffer.append(ch);
            int bufferWidth = measureTextWidth(p, buffer.toString(),textSize);
            // The length check keeps a single character wider than width on its own line instead
            // of looping forever.
            if (bufferWidth > width && buffer.length() > 1) {
                buffer.deleteCharAt(buffer.length() - 1);

                if (lineArray == null) {
                    lineArray = new String[1];
                }
                else {
                    String[] lineArray2 = new String[lineArray.length + 1];
                    System.arraycopy(lineArray, 0, lineArray2, 0, lineArray.length);
                    lineArray = lineArray2;
                }
                lineArray[lineArray.length - 1] = buffer.toString();
                buffer.delete(0, buffer.length());
                // Steps back so the removed character is measured again at the start of the new
                // line.
                i--;
            }
        }

        if (buffer.length() > 0) {

            if (lineArray == null) {
                lineArray = new String[1];
            }
            else {
                String[] lineArray2 = new String[lineArray.length + 1];
                System.arraycopy(lineArray, 0, lineArray2, 0, lineArray.length);
                lineArray = lineArray2;
            }
            lineArray[lineArray.length - 1] = buffer.toString();
        }
        return lineArray;
    }
    
    
    

}
