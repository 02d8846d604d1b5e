/*
 * Holds one map scene row and its images. load copies columns 0 to 20 into the main image name, a
 * base-position array and up to four sub-image paths with their arrays and numbers, then points
 * many alias fields at the same values. loadImages loads the main bitmap from the map folder,
 * records its size and builds a SpriteItem for each sub-image whose path and base array are set.
 * draw paints only the main bitmap at posX and posY, and reset recycles it.
 */
package com.ralrimex.game.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.resource.ResourceTable;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

/**
 * 精灵图层：主图加若干子图（角色、光效、区域等）。
 */
public class SpriteLayer extends GameData {
    /** 资源键或标识。 */
    public String key;

    /** 地图图片资源名。 */
    public String imageName;

    /** 主图位图。 */
    public Bitmap mainBitmap;

    /** 屏幕坐标 X。 */
    public int posX;

    /** 屏幕坐标 Y。 */
    public int posY;

    /** 图层索引。 */
    public int layer;

    /** 缩放比例。 */
    public int scale;

    /** 角色精灵路径。 */
    public String spritePath;

    /** 角色精灵位图。 */
    public Bitmap spriteBitmap;

    /** 角色精灵数据项。 */
    public SpriteItem spriteItem;

    /** 光效精灵基准位置。 */
    public int[] spriteBase;

    /** 角色精灵对齐方式。 */
    public int spriteAlign;

    /** 角色精灵缩放。 */
    public int spriteScale;

    /** 光效精灵路径。 */
    public String overlayPath;

    /** 光效位图。 */
    public Bitmap overlayBitmap;

    /** 光效精灵数据项。 */
    public SpriteItem overlayItem;

    /** 遮罩层基准位置。 */
    public int[] overlayBase;

    /** 光效对齐方式。 */
    public int overlayAlign;

    /** 光效缩放。 */
    public int overlayScale;

    /** 遮罩/着色层路径。 */
    public String tintPath;

    /** 遮罩层位图。 */
    public Bitmap tintBitmap;

    /** 遮罩层数据项。 */
    public SpriteItem tintItem;

    /** 前景层基准位置。 */
    public int[] tintBase;

    /** 遮罩层对齐方式。 */
    public int tintAlign;

    /** 遮罩层缩放。 */
    public int tintScale;

    /** 前景层路径。 */
    public String frontPath;

    /** 前景层位图。 */
    public Bitmap frontBitmap;

    /** 前景层数据项。 */
    public SpriteItem frontItem;

    /** 位置数组。 */
    public int[] frontBase;

    /** 前景层对齐方式。 */
    public int frontAlign;

    /** 图层宽度。 */
    public int width;

    /** 图层高度。 */
    public int height;

    /** 显示偏移 X。 */
    public int offsetX;

    /** 显示偏移 Y。 */
    public int offsetY;

    /** 图层类型。 */
    public int layerType;

    /** 前景层标签/说明。 */
    public String frontLabel;

    /** Context 引用。 */
    public Context context;

    /**
     * 设置显示偏移。
     *
     * @param x 偏移 X
     * @param y 偏移 Y
     */
    public void setOffset(int x, int y) {
        // The offset is only stored; draw does not add it to posX or posY.
        offsetX = x;
        offsetY = y;
    }

    /**
     * 加载主图与各子图。
     *
     * @param context Android Context
     */
    public void loadImages(Context context) {
        // loadImages needs load to have run first. The base arrays it reads must be non-null, and
        // a non-empty one must hold at least two entries, because indexes 0 and 1 are read.
        this.context = context;
        mainBitmap = BitmapDrawer.loadBitmap(UiResourceNames.mapFolder + imageName, context);
        // If loadBitmap returns null, this line throws, so the main image must exist.
        width = mainBitmap.getWidth();
        height = mainBitmap.getHeight();

        // A sub-image is built only with a non-empty path and a non-empty base array; the sprite
        // takes its base from basePos, the row's column 2.
        if (spritePath != null && !spritePath.equals("") && basePos.length > 0) {
            spriteBitmap = BitmapDrawer.loadBitmap("maprole/" + spritePath, context);
            spriteItem = new SpriteItem();
            spriteItem.setBitmap(spriteBitmap);
            spriteItem.setBaseX(basePos[0]);
            spriteItem.setBaseY(basePos[1]);
            // All four sub-images get align 33 here; the align and scale columns read by load are
            // not applied.
            spriteItem.setAlign(33);
        }

        // Each later sub-image takes its base from the array read just before its own path: the
        // overlay from spriteBase (column 6), the tint from overlayBase and the front from
        // tintBase, so frontBase is not used here.
        if (overlayPath != null && !overlayPath.equals("") && spriteBase.length > 0) {
            overlayBitmap = BitmapDrawer.loadBitmap("maprole/" + overlayPath, context);
            overlayItem = new SpriteItem();
            overlayItem.setBitmap(overlayBitmap);
            overlayItem.setBaseX(spriteBase[0]);
            overlayItem.setBaseY(spriteBase[1]);
            overlayItem.setAlign(33);
        }

        if (tintPath != null && !tintPath.equals("") && overlayBase.length > 0) {
            tintBitmap = BitmapDrawer.loadBitmap("maprole/" + tintPath, context);
            tintItem = new SpriteItem();
            tintItem.setBitmap(tintBitmap);
            tintItem.setBaseX(overlayBase[0]);
            tintItem.setBaseY(overlayBase[1]);
            tintItem.setAlign(33);
        }

        if (frontPath != null && !frontPath.equals("") && tintBase.length > 0) {
            frontBitmap = BitmapDrawer.loadBitmap("maprole/" + frontPath, context);
            frontItem = new SpriteItem();
            frontItem.setBitmap(frontBitmap);
            frontItem.setBaseX(tintBase[0]);
            frontItem.setBaseY(tintBase[1]);
            frontItem.setAlign(33);
        }
    }

    /**
     * 绘制图层背景。
     *
     * @param canvas 游戏画布
     * @param paint  画笔
     */
    public void draw(Canvas canvas, Paint paint) {
        // Only the main bitmap is drawn, at anchor value 20; the sprite, overlay, tint and front
        // items built in loadImages are not drawn here.
        BitmapDrawer.drawAligned(canvas, paint, mainBitmap, posX, posY, 20);
    }

    /**
     * 释放图片资源。
     */
    public void reset() {
        // Only the main bitmap is recycled and nulled; the sub-image bitmaps are left alone, and
        // loadImages must run again before draw.
        if (mainBitmap != null) {
            mainBitmap.recycle();
            mainBitmap = null;
        }
    }

    /** 角色精灵基准位置。 */
    public int[] basePos;

    /** 加载表格项。 */
    public void load(ResourceTable table) {
        // Columns 0 to 4 hold the scene name, main image, base position, layer and scale. Columns
        // 5 to 19 hold four per sub-image (path, base array, align, scale), with column 20 a label
        // instead of the front image's scale.
        sceneName = table.getString(0);
        imageName = table.getString(1);
        basePos = table.getArray(2);
        layer = table.getValue(3);
        scale = table.getValue(4);

        spritePath = table.getString(5);
        spriteBase = table.getArray(6);
        spriteAlign = table.getValue(7);
        spriteScale = table.getValue(8);

        overlayPath = table.getString(9);
        overlayBase = table.getArray(10);
        overlayAlign = table.getValue(11);
        overlayScale = table.getValue(12);

        tintPath = table.getString(13);
        tintBase = table.getArray(14);
        tintAlign = table.getValue(15);
        tintScale = table.getValue(16);

        frontPath = table.getString(17);
        frontBase = table.getArray(18);
        frontAlign = table.getValue(19);
        frontLabel = table.getString(20);
        // The pages read these columns under their own names: each of the four slots' positions, id
        // and type (0 npc, else enemy) as first..fourth (Scene), slot1..4 (GameMenu's on-hook count),
        // entry1..4 (MenuOnHook) and main/second..fourth SelectedId/State (MenuOnHookNew); column 18 is the
        // portal (Scene: three entries, x, y, n), 19 the map it leads to, 20 the map's music; the map's own
        // id is the one loadMap sets.
        firstIds = slot1Items = entry1Data = mainIds = basePos; firstId = slot1Index = entry1Id = mainSelectedId = layer; firstType = slot1Enabled = entry1State = mainState = scale;
        // The alias arrays are the same array objects as the source fields, so writing an element
        // through any one name changes it for all of them.
        secondIds = slot2Items = entry2Data = spriteBase; secondId = slot2Index = entry2Id = secondSelectedId = spriteAlign; secondType = slot2Enabled = entry2State = secondState = spriteScale;
        thirdIds = slot3Items = entry3Data = overlayBase; thirdId = slot3Index = entry3Id = thirdSelectedId = overlayAlign; thirdType = slot3Enabled = entry3State = thirdState = overlayScale;
        fourthIds = slot4Items = entry4Data = tintBase; fourthId = slot4Index = entry4Id = fourthSelectedId = tintAlign; fourthType = slot4Enabled = entry4State = fourthState = tintScale;
        bgm = frontLabel;
        mapId = frontAlign;
        // load does not read id, so sceneId copies whatever id holds at this point, 0 on a new
        // object.
        sceneId = id;
    }

    /** 设置位置 */
    public void setPosition(int x, int y) {
        // posX and posY set here are the point where draw paints the main bitmap.
        posX = x;
        posY = y;
    }

    /**
     * Apart from load's aliases, teamBattleStatus is set by no method here.
     */
    public String bgm, sceneName;
    public int[] entry1Data, entry2Data, entry3Data, entry4Data, firstIds, fourthIds, mainIds, secondIds, slot1Items;
    public int[] slot2Items, slot3Items, slot4Items, thirdIds;
    public int entry1Id, entry1State, entry2Id, entry2State, entry3Id, entry3State, entry4Id, entry4State, firstId;
    public int firstType, fourthId, fourthSelectedId, fourthState, fourthType, id, mainSelectedId, mainState, mapId;
    public int sceneId, secondId, secondSelectedId, secondState, secondType, slot1Enabled, slot1Index, slot2Enabled;
    public int slot2Index, slot3Enabled, slot3Index, slot4Enabled, slot4Index, teamBattleStatus, thirdId;
    public int thirdSelectedId, thirdState, thirdType;
}
