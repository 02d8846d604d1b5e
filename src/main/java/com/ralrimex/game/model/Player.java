/*
 * Holds one player's state for the game pages. load copies a table row, columns 0 to 38 with
 * column 2 skipped, into the name, sect text, attributes, currencies, skill and equipment arrays
 * and map position. refreshSect looks up scene data by menpai and level, copies its text into the
 * sect and avatar fields, starts a new empty member list and calls updateTexts. updateTexts turns
 * menpai, friendSect, friendStatus and friendMode into localized strings. clearBattle returns the
 * battle flags and queue to their idle values, and most other fields are plain public slots.
 */
package com.ralrimex.game.model;

import android.graphics.Bitmap;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.resource.ResourceTable;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.packet.Packet;
import com.ralrimex.tools.SpriteItem;

import java.util.Vector;

/**
 * 玩家：数据，状态与属性等。
 */
public class Player extends GameData {
    /** 玩家名字。 */
    public String playerName = "";

    /** 星级。 */
    public int starLevel = 1;

    /** 帮会等级。 */
    public int sectLevel;

    /** 帮会标识。 */
    public String sectTag;

    /** 是否有更新。 */
    public boolean dirty = false;

    /** 上次更新时间。 */
    public long lastUpdateTime = -1;

    /** 帮会徽章资源名。 */
    public String sectIcon;

    /** 帮会名称。 */
    public String sectName;

    /** 帮派标题。 */
    public String sectTitle;

    /** 帮派格言。 */
    public String sectMotto;

    /** 帮派背景资源。 */
    public String sectBackground;

    /** 帮派旗帜资源。 */
    public String sectBanner;

    /** 性别（0=男,1=女）。 */
    public int gender;

    /** 发型 ID。 */
    public int hairStyle;

    /** 体型。 */
    public int bodyType;

    /** 力量。 */
    public int strength;

    /** 敏捷。 */
    public int agility;

    /** 体质。 */
    public int constitution;

    /** 智力。 */
    public int intelligence;

    /** 精神。 */
    public int spirit;

    /** 幸运。 */
    public int luck;

    /** 可分配属性点。 */
    public int attributePoints;

    /** 当前生命值。 */
    public int hp;

    /** 当前法力值。 */
    public int mp;

    /** 最大生命值。 */
    public int maxHp;

    /** 最大法力值。 */
    public int maxMp;

    /** 攻击力。 */
    public int attack;

    /** 防御力。 */
    public int defense;

    /** 速度。 */
    public int speed;

    /** 命中率。 */
    public int accuracy;

    /** 闪避率。 */
    public int dodge;

    /** 暴击率。 */
    public int critical;

    /** 抗性。 */
    public int resistance;

    /** 状态标志覆盖。 */
    public int stateFlags = 0;

    /** 帮会名称。 */
    public String friendSectName = "";

    /** 门派名称。 */
    public String menpaiName = "";

    /** 门派描述。 */
    public String menpaiDesc = "";

    /**
     * menpaiIndex is not the field the methods here switch on: refreshSect and updateTexts read
     * menpai, declared further down.
     */
    public int menpaiIndex = 0;

    /** 门派标题。 */
    public String menpaiTitle = "";

    /** 头像资源路径。 */
    private String headPath = "head/";

    /** 默认索引。 */
    public int defaultIndexA = -1;
    /**
     * clearBattle puts defaultIndexA and defaultIndexC back to -1, but this field and
     * defaultIndexD keep whatever they held.
     */
    public int defaultIndexB = -1;
    public int defaultIndexC = -1;
    public int defaultIndexD = -1;

    /**
     * load fills expMax, gold, yuanbao, sectRank, sectPoint and honorPoint; the others in this
     * group are set by no method here and stay 0 on a new object.
     */
    public int expMax;
    public int gold;
    public int yuanbao;
    public int stamina;
    public int sectRank;
    public int sectPoint;
    public int honorPoint;
    public int energy;
    public int vitality;
    public int sanity;
    public int prestige;
    public int favour;
    public int reputation;
    public int karma;
    public int state;
    public int mood;

    /**
     * load never sets level, so refreshSect looks scenes up with whatever level was written before
     * it runs, 0 on a new object.
     */
    public int level;
    public int exp;
    public int friendPoint;
    public int friendGift;
    public int friendRank;
    public int friendSect;
    public int friendSectIndex;
    public int friendSectLevel;
    /**
     * clearBattle leaves both battle times as they are; only the flags, queue and counters are
     * cleared.
     */
    public long battleStartTime;
    public long battleEndTime;
    public int mailCount;
    public int mailUnread;
    public int mailTotal;
    public int bagSize;
    /** 门派索引。 */
    public int menpai;
    public int bagUsed;
    public int warehouseSize;
    public long lastRefreshTime;
    public long teamId = -1; // -1: in no team, as every reader checks
    public int teamSize;
    public String teamName;

    /** 清空战斗相关状态。 */
    public void clearBattle() {
        // inBattle and state are cleared together here, so after this call both read as their
        // starting values, false and 0.
        inBattle = false;
        defaultIndexA = -1;
        defaultIndexC = -1;
        state = 0;
        locked = false;
        online = false;
        busy = false;
        // queue becomes null, not an empty Vector, so code that walks it after this call must
        // check for null first; queueSize and queueIndex drop to 0 with it.
        queue = null;
        queueSize = 0;
        queueIndex = 0;
        queueTimer = 0;
        battleCount = 0;
    }

    /** 成员列表。 */
    public Vector members;

    /** 默认战斗状态 */
    public boolean inBattle;

    /** 是否在线。 */
    public boolean online;

    /** 是否锁定。 */
    public boolean locked;

    /** 是否忙碌。 */
    public boolean busy;

    /** 战斗阵型顺序。 */
    public Vector queue;

    /** 当前阵型大小。 */
    public int queueSize;

    /** 当前阵型索引。 */
    public int queueIndex;

    /**
     * Zeroed by clearBattle along with the queue size and index.
     */
    public int queueTimer;

    /** 战斗计数。 */
    public int battleCount;

    /** 角色 ID。 */
    public long playerId;

    /** 精灵对象。 */
    public SpriteItem spriteItem;

    /** 可见标志。 */
    public boolean visible;

    /** 大头像位图。 */
    public Bitmap bigHead;

    /** 小头像位图。 */
    public Bitmap smallHead;

    /** 头像位图。 */
    public Bitmap headImage;

    /** 头像索引。 */
    public int headIndex;

    /** 当前帧索引。 */
    public int headFrame;

    /** 图像资源名。 */
    public String imageName;

    /** 排序键。 */
    public int sortKey;

    /** 交易次数。 */
    public int tradeCount;

    /** 个性签名。 */
    public String signature;

    /**
     * None of these cooldown and counter fields is set by load or the methods here; they start at
     * 0.
     */
    public int cooldownA, cooldownB, cooldownC, cooldownD, cooldownE;
    public int cooldownF, cooldownG, cooldownH, cooldownI, cooldownJ;
    public int cooldownK, cooldownL, cooldownM;
    public int stallCount, guardCount, guardLevel, guardExp;
    public int shopItemCount, shopIndex, storeCount, storeIndex;
    /**
     * These three start as empty strings rather than null, so string calls on them work before
     * anything is assigned.
     */
    public String emptyTextA = "", emptyTextB = "", emptyTextC = "";
    public int chatChannel, chatLevel, chatCount, chatLimit;
    public int petLevel, petExp;
    public int noticeCount, noticeIndex;
    public int loginDays;
    public int eventId, eventState, eventCount;
    public int sectCount, eventIndex;
    public int rewardId, rewardCount;
    public int loginTimes,continuousDays,tribute,fame,creditScore;
    public int vipLevel, vipExp, charm, titleId, mountId, wingId;
    public int fashionId, arenaRank, arenaPoint, dailyCount, weeklyCount, onlineTime;

    /** 技能ID列表。 */
    public int[] skills;

    /** 装备ID列表。 */
    public int[] equips;

    /** 地图 ID。 */
    public int mapId;

    /** 场景 ID。 */
    public int sceneId;

    /** 场景坐标 X。 */
    public int posX;

    /** 加载表格项。 */
    public void load(ResourceTable table) {
        // Columns map in order from 0 to 38, except that column 2 is skipped and column 1 goes to
        // petLevel rather than the player's level.
        playerName = table.getString(0);
        petLevel = table.getValue(1);
        // refreshSect overwrites the three sect strings read here whenever it finds scene data, so
        // calling refreshSect after load lets the scene text win.
        sectIcon = table.getString(3);
        sectTitle = table.getString(4);
        sectMotto = table.getString(5);

        // gender, hairStyle and bodyType are plain numbers from columns 6 to 8; nothing here
        // checks their range.
        gender = table.getValue(6);
        hairStyle = table.getValue(7);
        bodyType = table.getValue(8);

        strength = table.getValue(9);
        agility = table.getValue(10);
        constitution = table.getValue(11);
        intelligence = table.getValue(12);
        spirit = table.getValue(13);
        luck = table.getValue(14);
        attributePoints = table.getValue(15);

        // Current and maximum pools are read separately; load does not check that hp stays at or
        // below maxHp.
        hp = table.getValue(16);
        mp = table.getValue(17);
        maxHp = table.getValue(18);
        maxMp = table.getValue(19);
        attack = table.getValue(20);
        defense = table.getValue(21);
        speed = table.getValue(22);
        accuracy = table.getValue(23);
        dodge = table.getValue(24);
        critical = table.getValue(25);
        resistance = table.getValue(26);

        exp = table.getValue(27);
        expMax = table.getValue(28);

        gold = table.getValue(29);
        yuanbao = table.getValue(30);
        sectRank = table.getValue(31);
        sectPoint = table.getValue(32);
        honorPoint = table.getValue(33);
        // Columns 34 and 35 are array columns, so skills and equips are whole int arrays from the
        // table rather than single values.
        skills = table.getArray(34);
        equips = table.getArray(35);
        // The row ends with the location: map, scene and only an X coordinate; the class has no Y
        // field for it.
        mapId = table.getValue(36);
        sceneId = table.getValue(37);
        posX = table.getValue(38);
    }

    /**
     * reset releases nothing: the head bitmaps and sprite references stay as they are.
     */
    public void reset() {
    }

    /** 初始化成员列表。 */
    public void initMembers() {
        // Replaces any earlier list with a new empty raw Vector; members added before this call
        // are dropped.
        members = new Vector();
    }

    /** 根据帮派更新帮会信息。 */
    public void refreshSect() {
        // The fully qualified name is needed because inside this package the simple name GameData
        // means this class's own superclass, not the game-wide holder that has findSceneInfo.
        SceneInfo sceneInfo = com.ralrimex.game.GameData.getInstance().findSceneInfo(this.menpai, this.level, this);
        // With no match the sect fields keep their earlier values, yet the member list is still
        // replaced and the texts still refreshed.
        if (sceneInfo != null) {
            sectBackground = sceneInfo.background;
            sectBanner = sceneInfo.name;
            sectIcon = sceneInfo.map;
            // One chained assignment gives sectTitle and the three avatar fields the same script
            // string.
            sectTitle = avatarName = avatar = avatarFile = sceneInfo.script;
            sectMotto = sceneInfo.description;
        }
        // members is renewed on every call, whether or not scene data was found.
        members = new Vector();
        updateTexts();
    }

    /** 更新门派与好友状态文本。 */
    public void updateTexts() {
        // Values 0 to 8 each pick their own string resource; any other value matches no case and
        // leaves menpaiName as it was, "" on a new object.
        switch (menpai) {

            // Context.getString reads the same resources as the getResources().getString calls
            // below, so the two styles give the same text.
            case 0:
                menpaiName = GameView.getInstance().getContext().getString(R.string.xxtx_Menpai0);
                break;
            case 1:
                menpaiName = GameView.getInstance().getContext().getString(R.string.xxtx_Menpai1);
                break;
            case 2:
                menpaiName = GameView.getInstance().getContext().getString(R.string.xxtx_Menpai2);
                break;
            case 3:
                menpaiName = GameView.getInstance().getContext().getString(R.string.xxtx_Menpai3);
                break;
            case 4:
                menpaiName = GameView.getInstance().getContext().getString(R.string.xxtx_Menpai4);
                break;
            case 5:
                menpaiName = GameView.getInstance().getContext().getString(R.string.xxtx_Menpai5);
                break;
            case 6:
                menpaiName = GameView.getInstance().getContext().getString(R.string.xxtx_Menpai6);
                break;
            case 7:
                menpaiName = GameView.getInstance().getContext().getString(R.string.xxtx_Menpai7);
                break;
            case 8:
                menpaiName = GameView.getInstance().getContext().getString(R.string.xxtx_Menpai8);
                break;
        }

        // Only 0 and 1 are mapped; any other friendSect leaves friendSectName unchanged.
        if (friendSect == 0) {
            friendSectName = GameView.getInstance().getContext().getResources().getString(R.string.xxtx_friend_xiaodao);
        } else if (friendSect == 1) {
            friendSectName = GameView.getInstance().getContext().getResources().getString(R.string.xxtx_friend_badao);
        }

        // Resource names run one above the value: friendStatus 3, for example, takes
        // xxtx_friend_status4. Values outside 0 to 7 leave friendStatusName as it was, null on a
        // new object.
        switch (friendStatus) {

            case 0:
                friendStatusName = GameView.getInstance().getContext().getResources().getString(R.string.xxtx_friend_status1);
                break;
            case 1:
                friendStatusName = GameView.getInstance().getContext().getResources().getString(R.string.xxtx_friend_status2);
                break;
            case 2:
                friendStatusName = GameView.getInstance().getContext().getResources().getString(R.string.xxtx_friend_status3);
                break;
            case 3:
                friendStatusName = GameView.getInstance().getContext().getResources().getString(R.string.xxtx_friend_status4);
                break;
            case 4:
                friendStatusName = GameView.getInstance().getContext().getResources().getString(R.string.xxtx_friend_status5);
                break;
            case 5:
                friendStatusName = GameView.getInstance().getContext().getResources().getString(R.string.xxtx_friend_status6);
                break;
            case 6:
                friendStatusName = GameView.getInstance().getContext().getResources().getString(R.string.xxtx_friend_status7);
                break;
            case 7:
                friendStatusName = GameView.getInstance().getContext().getResources().getString(R.string.xxtx_friend_status8);
                break;
        }

        // Mode 0 takes the unnumbered xxtx_friend_status string and mode 1 takes
        // xxtx_friend_status1, the same one friendStatus 0 uses.
        switch (friendMode) {
            case 0:
                friendModeName = GameView.getInstance().getContext().getResources().getString(R.string.xxtx_friend_status);
                break;
            case 1:
                friendModeName = GameView.getInstance().getContext().getResources().getString(R.string.xxtx_friend_status1);
                break;
        }
    }

    /**
     * friendStatus and friendMode are inputs to updateTexts and the Name fields its outputs;
     * declaring them after the method changes nothing in Java.
     */
    public int friendStatus;
    public String friendStatusName;
    public int friendLevel;
    public int friendMode;
    public int friendExp;
    public int friendVip;
    public String friendModeName;
    /**
     * No method of this class sets these quest fields.
     */
    public int questId;
    public int questState;
    public String questName;

    /** 页面与协议处理读写的其余字段。 */
    public int achievementIndex, achievementPoints, actionIndex, actionState;
    /**
     * No method of this class sets any field from here down except avatar, avatarFile and
     * avatarName, which refreshSect fills.
     */
    public int actionStatus, activeTaskPage, agilityMax, atk, attackCount, attrA, attrAa, attrAb, attrAc, attrAd;
    public int attrAe, attrAr, attrB, attrBD, attrBP, attrBQ, attrBR, attrC, attrD, attrE, attrF, attrG, attrH;
    public int attrI, attrJ, attrK, attrL, attrL2, attrM, attrM2, attrN, attrO, attrP, attrP2, attrQ, attrQ2, attrR;
    public int attrS, attrT, attrU, attrV, attrV2, attrW, attrW2, attrX, attrY, attrY2, attrZ, attrZ2, autoUseGold;
    public int avatarId, bagSpace, banghuijianzhu, baoji, basicLeft1, basicLeft2, basicLeft3, basicLeft4;
    public int basicRight1, basicRight2, basicRight3, basicRight4, battleId, battlePower, bili, bindCoin, bindGold;
    public int bindSilver, bonusGold, bonusMoney, bonusSilver, bonusTokens, bonusValue, contribution;
    public int boundDiamonds, boundIngot, cardCapacity, cdTime, challengeLevel;
    public int challengeLock, challengeScore, challengeTimes, challengeType, chatFlag, chenghaopower, coins;
    public int combatPower, convoyCooldown, convoyId, convoyState, cost, count;
    public int countryHornPoints, critRate, curQihai, current, currentCopyId, currentMapId, currentSceneId;
    public int damageTotal, daojuzhuangtai, defenseA, defenseB, defenseC, defenseD, dengji;
    public int diamonds, dianjuan, dieCount, digRemaining, digState, dingli, dongcha, dropItemId;
    public int equipId, exchangePoints, extraA, extraB, fanji;
    public int fightPower, fightState, flag, floor, flowerCount, friendGroup, friendScore;
    public int friendStat, friendSubStat, gangEditCount, gangFightCount, gangFightId, gangFightTimes;
    public int gangId, gangLevel, gangPosition, gangRole, gangState, gengu, giftGold, giftHornCount, giftSilver;
    public int goldPayLevel, goldTreeOpened, guardTotal, guildRole, guildStatus, headId, healTotal, healing;
    public int homeSceneNumber, hornCoinsA, hornCoinsB, hornCount, hornValue1, hornValue2, horns, houzhao, huwan;
    public int ingot, ingots, intellectMax, intensifyTimes, intimacy, jadeState, jinmai, job, jobId, largeHornCount;
    public int lastLevel, leaderFlag, levelValue, lockedCoin, magic, maozhi, mark, max, maxCount;
    public int maxEnergy, maxExchangePoints, maxQihai, maxRage, maxSoul, maxStamina, memberIndex;
    public int menpaiwugong, mentorStatus, menuacupointFontShuigou, menuacupointFontSujuan, mijiwugong, mijiwugong2;
    public int mijixinfa, mijixinfa2, missionPropPosLimit, money, moneyPart1, moneyPart2, nameId, neifang, neigong;
    public int neikang, neili, neiming, neizhao, numberSheet, officialRank, onlineState, pairCount, partnerId;
    public int pifeng, playerState, pointLimit, points, positionId, power, powerBottomLeft;
    public int powerBottomRight, powerCount, powerGiven, powerMax, powerMidLeft1, powerMidLeft2, powerMidLeft3;
    public int powerMidRight1, powerMidRight2, powerMidRight3, powerReceived, powerTopLeft1, powerTopLeft2;
    public int powerTopLeft3, powerTopLeft4, powerTopLeft5, powerTopRight1, powerTopRight2, powerTopRight3;
    public int powerTopRight4, powerTopRight5, prestigeCount, prestigeLevel, prestigeType, priceA, priceB, priceC;
    public int priceD, progress, propCapacity, propId, propPosLimit, qingkang, qingming, rangguo, rank;
    public int rankBonus, rankExtra, rankId, rankLevel, rankNo, rankPoints, rankScore, rankSilver, rechargeLevel;
    public int refreshFlag, relation, reserveHp, role, roleCode, roleType, score;
    public int secondaryAmount, sectId, selectedAchievement, selectedSlot, serverId, shangzhuang, shenfa;
    public int smallHornCount, soul, spiritMax, staminaFlag, stance, stat1, stat10, stat11;
    public int stat12, stat13, stat14, stat15, stat16, stat17, stat18, stat19, stat20, stat21, stat22, stat23;
    public int stat24, stat25, stat26, stat27, stat28, stat29, stat3, stat30, stat31, stat32, stat33, stat34, stat35;
    public int stat36, stat37, stat38, stat39, stat4, stat40, stat41, stat42, stat43, stat44, stat45, stat46, stat47;
    public int stat48, stat49, stat5, stat50, stat51, stat52, stat53, stat6, stat7, stat8, stat9, status;
    public int storagePosLimit, strengthMax, stuffCapacity, stuffPosLimit, sweepRemaining, targetId;
    public int teamFlag, teamNum, teamRank, teamRole, teamState, ticket, titleColor, titleColorIndex;
    public int tokens, totalDamage, towerCount, unlockedCount, unreadCount, usedPoints, value, vip;
    public int vipExtraPoints, vipPoints, waifang, waigong, waikang, waiming, waizhao, weaponCapacity, winNum, wins;
    public int worldHornPoints, wuqi, xianglian, xiazhuang, xiezi, xiuwei, xixue, yaodai, yishan;
    public int yuanhu, zhaolv, zhuangshi;
    /**
     * avatar, avatarFile and avatarName hold the same script string after a refreshSect that found
     * scene data.
     */
    public String accountName, actionText, answerTime, avatar, avatarFile, avatarName, damageOutput;
    /**
     * serverName, statusText and title start as empty strings; the other strings here start null.
     */
    public String equipName, extraInfo, headIcon, jobName, serverName = "", statue, statusText = "", title = "";
    public String titleText, vipName;
    /**
     * These wide values are longs, unlike the int counters above, and stay 0 until assigned.
     */
    public long activeTaskId, copperAmount, goldReserve, leaderId, longStat1, longStat2, longStat3, pkId, silver;
    public long silverAmount, timestamp;
    /**
     * These flags start false and no method here sets them.
     */
    public boolean buffActive, dead, dodged, flagged, hidden, marked, selectable;
    public boolean stunned;
    /**
     * pendingRequest holds a network Packet reference; nothing in this class sends or clears it.
     */
    public Packet pendingRequest;
    /**
     * sprite is a field apart from spriteItem above; nothing here copies one into the other.
     */
    public SpriteItem sprite;
}
