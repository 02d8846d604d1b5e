/*
 * Holds one role row from a resource table and its icon. load copies columns 0 to 26, not in
 * column order, into the name, level and stat numbers and the flag fields, then copies the level
 * into useLevel and requiredLevel. reset fetches the icon bitmap from the icon folder through the
 * shared bitmap cache, so it must follow load.
 */
package com.ralrimex.game.model;

import android.graphics.Bitmap;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.resource.ResourceTable;
import com.ralrimex.tools.BitmapDrawer;

/**
 * 角色模板（模型层）。
 */
public class RoleTemplate extends GameData {
    // region Fields
    /** 是否为男性角色。 */
    public boolean male;

    /** 是否可交易。 */
    public boolean tradable;

    /** 是否已锁定。 */
    public boolean locked;

    /** 开始等级。 */
    public int startLevel;

    /** 结束等级。 */
    public int endLevel;

    /** 当前选中索引。 */
    public int selectedIndex = -1;

    /** 卡片 ID。 */
    public int cardId;

    /** 隐藏标志。 */
    public boolean hidden;

    /** 激活标志。 */
    public boolean active;

    /** 排序值。 */
    public int sortOrder;

    /** 槽位索引。 */
    public int slot;

    /** 角色 ID。 */
    public int id;

    /** 种族分组。 */
    public int group;

    /** 初始等级。 */
    public int level;

    /** 最大等级。 */
    public int maxLevel;

    /** 初始生命值。 */
    public int hp;

    /** 初始法力值。 */
    public int mp;

    /** 最大生命值。 */
    public int maxHp;

    /** 成长率。 */
    public int growth;

    /** 武器 ID。 */
    public int weaponId;

    /** 体型 ID。 */
    public int bodyId;

    /** 面部 ID。 */
    public int faceId;

    /** 应用价格。 */
    public int cost;

    /** 稀有度。 */
    public int rarity;

    /** 攻击力。 */
    public int atk;

    /** 防御力。 */
    public int def;

    /** 速度。 */
    public int speed;

    /** 幸运值。 */
    public int luck;

    /** 默认技能ID。 */
    public int skillId;

    /** 名称。 */
    public String name;

    /** 描述文本。 */
    public String desc;

    /** 称号。 */
    public String title;

    /** 肖像图标。 */
    public String portrait;

    /** 标签或说明文本。 */
    public String tag;

    /** 图标文件路径。 */
    public String iconFile;

    /** 图标位图。 */
    public Bitmap icon;

    /** 图标 ID。 */
    public int iconIndex;

    /** 可见标志。 */
    public boolean visible;

    /** 图标目录前缀。 */
    private String iconDir = "icon/";
    // endregion

    /**
     * 延迟加载图标位图。
     */
    public void reset() {
        // Called before load, iconFile is null and the path becomes "icon/null".
        icon = BitmapDrawer.getCachedBitmap(iconDir + iconFile, "NOT_RELEASE_IMG", true,
                GameView.getInstance().getContext());
    }

    /**
     * 从解析后的表格行加载字段。
     *
     * @param table 当前行。
     */
    public void load(ResourceTable table) {
        // load reads none of id, cardId, weaponId, bodyId, faceId, skillId, slot, iconIndex or
        // hidden from the table; they keep their defaults or whatever was written before, and
        // selectedIndex stays -1.
        name = table.getString(0);
        iconFile = table.getString(1);
        group = table.getValue(2);
        level = table.getValue(3);
        title = table.getString(4);
        hp = table.getValue(5);
        desc = table.getString(6);
        mp = table.getValue(7);
        tag = table.getString(8);
        atk = table.getValue(9);
        def = table.getValue(10);
        speed = table.getValue(11);
        luck = table.getValue(12);
        rarity = table.getValue(13);
        // Columns 14, 16, 17, 20 and 21 are read through hasValue into boolean flags rather than
        // as numbers.
        male = table.hasValue(14);
        cost = table.getValue(15);
        tradable = table.hasValue(16);
        locked = table.hasValue(17);
        // Columns 24 to 26 are read before 19 to 23, and column 18 last. Each assignment reads its
        // own column, so this order has no effect on the result.
        maxLevel = table.getValue(24);
        maxHp = table.getValue(25);
        growth = table.getValue(26);
        portrait = table.getString(19);
        visible = table.hasValue(20);
        active = table.hasValue(21);
        // startLevel and endLevel are stored as read; load does not check that start is at most
        // end.
        startLevel = table.getValue(22);
        endLevel = table.getValue(23);
        sortOrder = table.getValue(18);
        useLevel = requiredLevel = level; // the level the explain page and the battle ask to use it
    }

    /**
     * load and reset leave every field from here down untouched except useLevel and requiredLevel,
     * so on a new object they are 0, null or false.
     */
    public int amount, badgeCount, bagId, bind, bindFlag, bindType, collected, count, countMode, couponOff;
    public int dianjuanPrice, discountGoldPrice, displayMode, effect1Value, effect2Value, effect3Value, effectValue;
    public int exData, exFlag, extraValue, flowerValue, goldOff, goldPrice, instanceId, maxCount, movableCount;
    public int nameId, num, objectStatus, page, price, price1, price2, prize, prizeStatus, rank, requiredLevel;
    public int sceneId, sellPrice, slotId, sourceSlot, specialIndex, stackType, state;
    public int storageCount, storagePos, storageSlot, storeId, teamId, type, typeId;
    public int uniqueId, unitPrice, useFlag, useLevel;
    public String effect1, effect2, effect3, subtitle;
    public boolean isChoice, selected, sellSelected, usable;
}
