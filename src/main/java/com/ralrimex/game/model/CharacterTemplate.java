package com.ralrimex.game.model;

import com.ralrimex.game.resource.ResourceTable;

/**
 * 角色模板：静态属性与资源映射。
 */
public class CharacterTemplate extends GameData {
    /** 是否选中。 */
    public boolean selected;

    /** 是否解锁。 */
    public boolean unlocked;

    /** 备注文本。 */
    public String note;

    /** 角色 ID。 */
    public int id;

    /** 角色名。 */
    public String name;

    /** 等级。 */
    public int level;

    /** 图标资源名。 */
    public String iconName;

    /** 攻击。 */
    public int atk;

    /** 防御。 */
    public int def;

    /** 模型/模板路径。 */
    public String modelPath;

    /** 速度。 */
    public int speed;

    /** 音效路径。 */
    public String soundPath;

    /** 最大生命值。 */
    public int maxHp;

    /** 最大法力值。 */
    public int maxMp;

    /** 成长度。 */
    public int growth;

    /** 稀有度。 */
    public int rarity;

    /** 头像资源。 */
    public String portrait;

    /** 描述文本。 */
    public String description;

    /** 成本。 */
    public int cost;

    /** 出售价格。 */
    public int sellPrice;

    /** 所属组 ID。 */
    public int groupId;

    /** 子组 ID。 */
    public int subId;

    /** 是否男性。 */
    public boolean male;

    /** 是否可飞行。 */
    public boolean canFly;

    /** X 坐标。 */
    public int posX;

    /** Y 坐标。 */
    public int posY;

    /** 标签或说明文本。 */
    public String tag;

    /** 武器装备 ID。 */
    public int weaponId = -1;

    /** 护甲装备 ID。 */
    public int armorId = -1;

    /** 头盔装备 ID。 */
    public int helmetId = -1;

    /** 鞋装备 ID。 */
    public int bootsId = -1;

    /** 戒指装备 ID。 */
    public int ringId = -1;

    /** 项链装备 ID。 */
    public int amuletId = -1;

    /** 脸部/头像 ID。 */
    public int faceId;

    /** 称号 ID。 */
    public int titleId;

    /** 宠物 ID。 */
    public int petId = -1;

    /** 技能 ID。 */
    public int skillId;

    /** 技能名称。 */
    public String skillName;

    /** 属性数组。 */
    public int[] stats;

    /** 标题数组。 */
    public String[] titles;

    /** 加载项。 */
    public void load(ResourceTable table) {
        // Each call reads its own column, so the order of the statements does not change the
        // result. Columns 31 and 32 are read before 27 to 30.
        id = table.getValue(0);
        name = table.getString(1);
        level = table.getValue(2);
        iconName = table.getString(3);
        atk = table.getValue(4);
        def = table.getValue(5);
        modelPath = table.getString(6);
        speed = table.getValue(7);
        soundPath = table.getString(8);
        maxHp = table.getValue(9);
        maxMp = table.getValue(10);
        growth = table.getValue(11);
        rarity = table.getValue(12);
        portrait = table.getString(13);
        description = table.getString(14);
        cost = table.getValue(15);
        sellPrice = table.getValue(16);
        skillName = table.getString(17);
        tag = table.getString(18);
        // load overwrites the -1 defaults for the equipment slots and the pet with whatever the
        // columns hold. The defaults therefore matter only for objects that are never loaded.
        weaponId = table.getValue(19);
        armorId = table.getValue(20);
        helmetId = table.getValue(21);
        bootsId = table.getValue(22);
        ringId = table.getValue(23);
        amuletId = table.getValue(24);
        faceId = table.getValue(25);
        titleId = table.getValue(26);
        petId = table.getValue(31);
        skillId = table.getValue(32);
        groupId = table.getValue(27);
        subId = table.getValue(28);
        // hasValue turns columns 29 and 30 into flags.
        male = table.hasValue(29);
        canFly = table.hasValue(30);
        // The mission pages read the group as the mission's tab (1 to 6) and the weapon as the
        // reward equipment (-1 none). Added columns: 33 the mission that must be done first (0
        // none), 34 hidden (non-zero), 35 on the first entry: mission ids count from 0 (non-zero),
        // 36 the reward item (-1 none) and 37 how many.
        category = groupId;
        equipId = itemReward = rewardCardId = weaponId; // as the reward reply and the status page read them
        preTaskId = table.getValue(33);
        hidden = table.hasValue(34);
        zeroBased = table.hasValue(35);
        rewardRoleId = roleId = table.getValue(36);
        rewardRoleCount = roleCount = table.getValue(37);
        // 38 the scene a mission is taken in, 39 the NPC who gives it (Figure.bin), 40 the scene it is
        // done in, 41 the scene it is handed in, 42 the NPC who takes it back, 43 the count it needs;
        // its kind (1 main, 2 side ... 6) titles it in the shortcut as it heads its tab.
        acceptSceneId = table.getValue(38); acceptNpc = table.getValue(39); progressSceneId = table.getValue(40);
        commitSceneId = table.getValue(41); finishNpc = table.getValue(42); requiredCount = table.getValue(43);
        type = groupId;
    }

    /**
     * selected, unlocked, note, posX, posY, stats and titles are not set by load.
     */
    public void reset() {
    }

    public int acceptNpc, acceptSceneId, acceptTarget, award1, award2, award3, award4, award5, award6, award6Count;
    public int awardCardId = -1, battleId, boundGold, cardType, category, commitSceneId, commitType, coupon;
    public int currentProgress, difficulty, displayProgress, equipId, finishNpc, finishTarget, guideFlag, itemReward;
    public int kind, missionType, npcId, parentIndex, preTaskId, prestige, progress, progressSceneId;
    public int progressState, reputation, requiredCount, requirement, requirementType, rewardCardId = -1, rewardExp;
    public int rewardGold, rewardId, rewardItemCount, rewardItemId, rewardQihai, rewardRoleCount, rewardRoleId;
    public int rewardSheng, rewardType, rewardYing, roleCount, roleId, serial, silver, sortOrder;
    public int state, target1, target2, target4, targetId, templateId, total, totalTarget, type, voucherReward;
    public String acceptNpcText, acceptPlayerText, actionText, claimText, finishNpcText, finishPlayerText, logText;
    public String objective, path, requirementText, rewardText, subtitle, talkContent1, talkContent2, target;
    public String target3, target5, title;
    public boolean acceptable, active, enabled, hidden, isActivityTask, isGuild, isLoopTask, isPrestige;
    public boolean isTalkMission, isTeam, locked, needsPrestige, zeroBased;
    public int[] itemIds, rewardIds;
    public String[] rewardTokens, scriptTexts;
}
