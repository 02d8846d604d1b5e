package com.ralrimex.game.model;

import com.ralrimex.game.resource.ResourceTable;

/**
 * 三元整型组：类型 ID 与两个计数。
 */
public class IntTriple extends GameData {
    /** 类型 ID。 */
    public int typeId;

    /** 第一个计数。 */
    public int countA;

    /** 第二个计数。 */
    public int countB;

    /** 相关 ID 数组。 */
    public int[] values;

    /** 加载项。 */
    public void load(ResourceTable table) {
        // Columns 0 to 2 are scalars and column 3 is the array. getValue and getArray must stay
        // matched to those columns.
        typeId = table.getValue(0);
        countA = table.getValue(1);
        countB = table.getValue(2);
        values = table.getArray(3);
    }

    /**
     * Only ints and an array are held, so nothing is released.
     */
    public void reset() {
    }
}
