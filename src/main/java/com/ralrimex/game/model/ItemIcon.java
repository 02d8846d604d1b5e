package com.ralrimex.game.model;

import android.graphics.Bitmap;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.resource.ResourceTable;
import com.ralrimex.tools.BitmapDrawer;

/**
 * 道具图标：识别编号与图标资源。
 */
public class ItemIcon extends GameData {
    /** 道具/技能 ID。 */
    public int id;

    /** 图标文件路径。 */
    public String iconFile;

    /** 图标位图。 */
    public Bitmap icon;

    /** 当前帧索引。 */
    public int frame;

    /** 等级。 */
    public int level;

    /** 类型。 */
    public int type;

    /** 层级。 */
    public int tier;

    /** 品质类型。 */
    public int quality;

    /** 数量或计数。 */
    public int count;

    /** 槽位索引。 */
    public int slot;

    /** 需求等级。 */
    public int req;

    /** 允许的最大数量。 */
    public int maxCount;

    /** 最大等级。 */
    public int maxLevel;

    /** 索引键。 */
    public String iconKey;

    /** 按钮名称或索引。 */
    public String iconName;

    /** 属性数组。 */
    public int[] stats;

    /** 加成数据数组。 */
    public int[] bonuses;

    /** 效果数据组。 */
    public int[] effects;

    /** 名称。 */
    public String name;

    /** 提示文本。 */
    public String tag;

    /** 特效描述。 */
    public String effectDesc;

    /** 特效名称或资源。 */
    public String effectName;

    /** 特效图标。 */
    public String effectIcon;

    /** 出售价格。 */
    public int sellPrice;

    /** 扩展标志。 */
    public String extra;

    /** 是否绑定状态。 */
    public boolean bound;

    /** 价格。 */
    public int price;

    /** 最低可接等级限制。 */
    public int reqLevel;

    /** 力量需求。 */
    public int reqStr;

    /** 图标目录前缀。 */
    private String iconDir = "icon/";

    /**
     * 延迟加载图标位图。
     */
    public void reset() {
        // The icon comes from the shared cache under "icon/" plus iconFile. Call load first so
        // iconFile is set.
        icon = BitmapDrawer.getCachedBitmap(iconDir + iconFile, "NOT_RELEASE_IMG", true,
                GameView.getInstance().getContext());
        iconOffset = icon; // the skill cards draw and drag the icon under this name
    }

    /** 加载表格项。 */
    public void load(ResourceTable table) {
        // The layout runs from column 0 to 32. Columns 4, 16 and 22 are arrays.
        name = table.getString(0);
        type = table.getValue(1);
        quality = table.getValue(2);
        level = table.getValue(3);
        stats = table.getArray(4);
        price = table.getValue(5);
        sellPrice = table.getValue(6);
        count = table.getValue(7);
        maxCount = table.getValue(8);
        maxLevel = table.getValue(9);

        // Column 10 is read twice, here and into iconKey, so iconName and iconKey always hold the
        // same text after load.
        iconName = table.getString(10);

        // reset builds the icon path from this value.
        iconFile = table.getString(11);
        slot = table.getValue(12);
        req = table.getValue(13);
        reqLevel = table.getValue(14);
        reqStr = table.getValue(15);
        iconKey = table.getString(10);
        effects = table.getArray(16);
        aniFile = effectName = table.getString(17);
        effectIcon = table.getString(18);
        effectDesc = table.getString(19);
        extra = table.getString(20);

        // The id, frame and bound fields are never set by load.
        tier = table.getValue(21);
        frameIndice = bonuses = table.getArray(22);
        tag = table.getString(23);
        // Added columns for the skill pages and the battle: 24 inner-power cost at level 0, 25 its
        // rise per level, 26 rage cost, 27 target (0 enemy, 1 ally, 2 self), 28 the cost the auto
        // battle checks, 29 learnable (non-zero), 30 value type (1 is left out of the skill list),
        // 31 the highest skill level by the gap between role and skill level (last: the top level),
        // 32 range (1 one target, 2 a row, 3 all). The explain page reads the costs as baseValue,
        // perLevelGain and energy, the skill page as costBase and costStep, the upgrade page as
        // baseQihai and qihaiPerLevel, the auto-skill card as baseValue and levelStep.
        costBase = baseCost = baseValue = baseQihai = table.getValue(24);
        costStep = costPerLevel = perLevelGain = qihaiPerLevel = levelStep = table.getValue(25);
        rageCost = energy = table.getValue(26);
        mode = targetType = table.getValue(27);
        cost = table.getValue(28);
        learnable = table.hasValue(29);
        valueType = table.getValue(30);
        levelTable = table.getArray(31);
        rangeType = table.getValue(32);
    }

    public String aniFile, effectA, effectB, effectC, effectD, effectFormula1, effectFormula2, effectFormula3;
    public String effectFormula4;
    public boolean available, learnable, learned, received, usable;
    public int bagPos, baseCost, baseQihai, baseValue, castTime, cost, costBase, costPerLevel, costStep, duration;
    public int energy, equipStatus, equipped, flag, iconId, kind, learnState, learnType, levelGap;
    public int levelStep, mode, perLevelGain, power, qihaiPerLevel, rageCost, range, rangeType, slotIndex, state;
    public int status, targetType, valueType;
    public int[] frameIndice, levelTable;
    public Bitmap iconOffset;
}
