package com.ralrimex.game.model;

import android.graphics.Bitmap;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;

/**
 * 菜单项：标签与图标索引。
 */
public class MenuItem extends GameData {
    /** 项类型 ID。 */
    public int kind;

    /** 图标资源索引。 */
    public int iconIndex;

    /** 次级索引。 */
    public int sortOrder;

    /** 当前分页。 */
    public int page;

    /** 显示用文本。 */
    public String label;

    /** 类型单元 ID。 */
    public int typeName;

    /** 价格。 */
    public int cost;

    /** 数量或计数。 */
    public int count;

    /** 品质类型。 */
    public int quality;

    /** 等级。 */
    public int level;

    /** 在列表中的位置索引。 */
    public int position;

    /** 图标位图。 */
    public Bitmap icon;

    /** 标签或说明文本。 */
    public String tag;

    /** 按类型设置标签并加载图标。 */
    public void reset() {
        // Only soul types 1 to 6 set a label. Any other type leaves label as it was.
        switch (soulType) {
        case 1:
            label = "臂力";
            break;
        case 2:
            label = "根骨";
            break;
        case 3:
            label = "洞察";
            break;
        case 4:
            label = "身法";
            break;
        case 5:
            label = "内力";
            break;
        case 6:
            label = "定力";
            break;
        default:
            break;
        }
        // The file number is iconIndex plus one, so iconIndex 0 loads "menujitian_hun_1". The
        // GameView instance must already exist to supply the context.
        icon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + "menujitian_hun_" + (iconIndex + 1),
                "NOT_RELEASE_IMG", true, GameView.getInstance().getContext());
    }

    public int amount, attrValue, bonus, needShards, nextLevelValue, power, refineShards, requiredShards, shardCount;
    public int slotId, soulType, type, upgradeBonus, used;
}
