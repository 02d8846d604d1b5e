/*
 * Plain holder of a string key, display index, value and further text fields.
 */
package com.ralrimex.game.model;

/**
 * 字符串记录。
 */
public class StringRecord {
    /** 主键或键名。 */
    public String key;

    /** 显示索引。 */
    public int index;

    /** 字段值。 */
    public String value;

    /** 扩展字符串。 */
    public String extra;

    /**
     * No method sets these.
     */
    public String description, firstLine, name, secondLine, title;
    public int id;
}
