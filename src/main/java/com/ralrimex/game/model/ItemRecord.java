/*
 * Plain item record holding an id, name, description, count and text and state fields, with no
 * methods.
 */
package com.ralrimex.game.model;

/**
 * 道具记录。
 */
public class ItemRecord extends GameData {
    /** 道具 ID。 */
    public int id;

    /** 名称。 */
    public String name;

    /** 描述文本。 */
    public String description;

    /** 数量。 */
    public int count;

    /**
     * No method sets these.
     */
    public String content, playerName, prizeName, text;
    public int state, status;
}
