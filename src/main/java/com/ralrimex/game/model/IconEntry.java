/*
 * Holds one icon row from a resource table. load copies the name, group and icon file name from
 * columns 0 to 2, and reset then fetches the bitmap from the icon folder through the shared bitmap
 * cache, so load must run first.
 */
package com.ralrimex.game.model;

import android.graphics.Bitmap;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.resource.ResourceTable;
import com.ralrimex.tools.BitmapDrawer;

/**
 * 图标条目：名称、分组与头像资源。
 */
public class IconEntry extends GameData {
    /** 图标 ID。 */
    public int id;

    /** 宽度。 */
    public int width;

    /** 高度。 */
    public int height;

    /** 坐标 X。 */
    public int posX;

    /** 坐标 Y。 */
    public int posY;

    /** 名称或标签。 */
    public String name;

    /** 分组名称。 */
    public String group;

    /** 图标文件路径。 */
    public String iconFile;

    /** 图标位图。 */
    public Bitmap icon;

    /** 当前帧索引。 */
    public int frame;

    /** 图标目录前缀。 */
    private String iconDir = "icon/";

    /**
     * 延迟加载图标位图。
     */
    public void reset() {
        // Called before load, iconFile is null and the path becomes "icon/null".
        icon = BitmapDrawer.getCachedBitmap(iconDir + iconFile, "NOT_RELEASE_IMG", true,
                GameView.getInstance().getContext());
    }

    /** 加载表格项。 */
    public void load(ResourceTable table) {
        name = table.getString(0);
        group = table.getString(1);
        iconFile = table.getString(2);
    }

    /**
     * Neither load nor reset sets these, so on a new object they are 0.
     */
    public int count, missionId, num, slot, slotId, storageCount, storagePos, storageSlot, type;
}
