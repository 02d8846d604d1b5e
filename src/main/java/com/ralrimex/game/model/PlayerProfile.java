/*
 * Holds one profile row from a resource table. load copies columns 0 to 25 into the name, pools,
 * guild, currency, attribute and text fields, reading columns 22 and 23 as whole int arrays. reset
 * does nothing, and load leaves the attribute expression, percent and value fields below alone.
 */
package com.ralrimex.game.model;

import com.ralrimex.game.resource.ResourceTable;

/**
 * 玩家资料：名字、属性、所属帮会等。
 */
public class PlayerProfile extends GameData {
    /** 编号。 */
    public int id;

    /** 玩家名字。 */
    public String name;

    /** 生命值。 */
    public int hp;

    /** 法力值。 */
    public int mp;

    /** 所属帮会名称。 */
    public String guildName;

    /** 剩余经验。 */
    public int exp;

    /** 金钱。 */
    public int gold;

    /** 图标资源名称。 */
    public String icon;

    /** 排名。 */
    public int rank;

    /** 积分。 */
    public int score;

    /** 头像资源路径等。 */
    public String avatarPath;

    /** 体力。 */
    public int stamina;

    /** VIP 等级。 */
    public int vip;

    /** 当前状态描述。 */
    public String description;

    /** 力量。 */
    public int power;

    /** 敏捷。 */
    public int agility;

    /** 签名/座右铭。 */
    public String motto;

    /** 身心强度。 */
    public int strength;

    /** 智力。 */
    public int intellect;

    /** 帮派或称号文本。 */
    public String text;

    /** 智慧。 */
    public int wisdom;

    /** 幸运。 */
    public int luck;

    /** 技能 ID 列表。 */
    public int[] skillIds;

    /** 技能等级列表。 */
    public int[] skillLevels;

    /** 装备 ID 列表。 */
    public int[] equipIds;

    /** 是否选中。 */
    public boolean selected;

    /** 所属帮会 ID。 */
    public int guildId;

    /** 称号资源名。 */
    public String title;

    /** 加载项。 */
    public void load(ResourceTable table) {
        name = table.getString(0);
        hp = table.getValue(1);
        mp = table.getValue(2);
        guildName = table.getString(3);
        exp = table.getValue(4);
        gold = table.getValue(5);
        icon = table.getString(6);
        rank = table.getValue(7);
        score = table.getValue(8);
        avatarPath = table.getString(9);
        stamina = table.getValue(10);
        vip = table.getValue(11);
        description = table.getString(12);
        power = table.getValue(13);
        agility = table.getValue(14);
        motto = table.getString(15);
        strength = table.getValue(16);
        intellect = table.getValue(17);
        text = table.getString(18);
        wisdom = table.getValue(19);
        luck = table.getValue(20);
        // Column 21 is skipped and skillLevels is never filled, so it stays null on a new object
        // even when skillIds is filled.
        skillIds = table.getArray(22);
        equipIds = table.getArray(23);
        // guildId comes from column 24, apart from guildName in column 3; load does not check that
        // they agree.
        guildId = table.getValue(24);
        title = table.getString(25);
    }

    /**
     * Nothing to release: the profile keeps only strings, numbers and arrays, no bitmaps.
     */
    public void reset() {
    }

    /**
     * load leaves every field from here down at its default, so on a new object the expressions
     * are null and the numbers 0.
     */
    public String attr1Expr, attr2Expr, attr3Expr, attr4Expr, attr5Expr, attr6Expr;
    public int attr1Percent, attr1Value, attr2Percent, attr2Value, attr3Percent, attr3Value, attr4Percent;
    public int attr4Value, attr5Percent, attr5Value, attr6Percent, attr6Value, state, titleId;
    public boolean online;
    public int hasDetail;

    public int index, reputation, stat1, stat3, stat4, stat5;
}
