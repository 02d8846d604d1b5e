package com.ralrimex.game.model;

import com.ralrimex.tools.GridData;

/**
 * 格子信息：格子 ID 与 {@link GridData} 网格坐标。
 */
public class SlotInfo {
    /** 槽位 ID/索引。 */
    public int id;

    /** 网格数据对象。 */
    public GridData grid;

    /** 所在行。 */
    public int row;

    /** 所在列。 */
    public int col;

    public String content;
    public int length, level, remaining, textLength;
}
