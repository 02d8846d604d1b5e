package com.ralrimex.game.model;

import android.graphics.Bitmap;

import com.ralrimex.game.resource.ResourceTable;
import com.ralrimex.tools.SpriteItem;

/**
 * 道具信息：编号名称与描述。
 */
public class ItemInfo extends GameData {
    /** 道具 ID。 */
    public int id;

    /** 名称。 */
    public String name;

    /** 描述文本。 */
    public String desc;

    /** 类型描述。 */
    public String type;

    /** 图标名称。 */
    public String iconName;

    /** 特效名称。 */
    public String fxName;

    /** 图标或特效位图。 */
    public Bitmap bitmap;

    /** 价格。 */
    public int price;

    /** 提示文本。 */
    public String tip;

    /** 数量或限制。 */
    public int count;

    /** 扩展标志。 */
    public String extra;

    /** 精灵对象。 */
    public SpriteItem spriteItem;

    /** 加载项。 */
    public void load(ResourceTable table) {
        // Columns 0 to 7 are read in order, then column 9 goes into extra. Column 8 is not read.
        name = table.getString(0);
        desc = table.getString(1);
        type = table.getString(2);
        iconName = table.getString(3);
        fxName = table.getString(4);
        price = table.getValue(5);
        tip = table.getString(6);
        count = table.getValue(7);
        extra = table.getString(9);
        // The pages read column 2 as the figure's function number (1 a sect master, as findFigure
        // asks); added column 10 is the sect it belongs to. A master's NPC id is its own entry,
        // which loadFigure and findFigure set before load.
        functionType = Integer.parseInt(type.trim());
        ownerId = table.getValue(10);
        masterNpcId = id;
    }

    /**
     * id, bitmap and spriteItem are never set by load, so there is nothing here to release.
     */
    public void reset() {
    }

    public int factionId, functionType, jobId, masterNpcId, ownerId, portraitId;
    public String path, talkText, title;
}
