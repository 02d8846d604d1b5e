package com.ralrimex.game.model;

/**
 * 列表条目：可绑定 {@link GameData}，含选中、分页与总数。
 */
public class ListEntry {
    /** 数据对象引用。 */
    public GameData data;

    /** 主键或键名。 */
    public int id;

    /** 选中索引。 */
    public int selected;

    /** 当前页码。 */
    public int page;

    /** 位移量。 */
    public int offset;

    /** 总条目数。 */
    public int total;

    /** 数量或计数。 */
    public int count;

    /** 名称或标签。 */
    public String name;

    public int grade, needCount, ownedCount, silver, soldOut;
}
