package com.ralrimex.game.model;

import com.ralrimex.game.resource.ResourceTable;

/**
 * 字符串对：{@link #first} 与 {@link #second}。
 */
public class StringPair extends GameData {
    /** 第一个字符串。 */
    public String first;

    /** 第二个字符串。 */
    public String second;

    /** 加载项。 */
    public void load(ResourceTable table) {
        // Column 0 fills first and column 1 fills second, in that fixed order.
        first = table.getString(0);
        second = table.getString(1);
    }

    /**
     * Nothing is held beyond two strings, so there is nothing to release.
     */
    public void reset() {
    }
}
