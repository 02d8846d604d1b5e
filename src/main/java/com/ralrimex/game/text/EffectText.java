/*
 * Turns numeric effect, attribute and reward data into the game's display text, and computes
 * values that grow with level. Level tables are parsed by parseLevelTable, which also sets the
 * static percent flag that calcLevelValue reads. A table should therefore be parsed just before
 * its values are computed, because any later parse replaces the flag. Formula lookups scan the
 * formula list held by GameData. The template methods return format strings whose %s gets the
 * value and whose %% prints a literal percent sign once String.format is applied.
 */
package com.ralrimex.game.text;

import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.Formula;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.tools.TextRenderer;

import java.util.Iterator;
import java.util.Vector;

public class EffectText {

	// 等级表是否以"*"结尾（逐级递增的额外成长）
	public static boolean percent = false;

	/**
	 * Index 1 of the table is the base value and index 2 the step per level; index 0 is not read
	 * here. Example: table {x, 10, 3} at uplevel 4 gives 10 + 3*3 = 19.
	 */
	public static int calcLevelValue(int levelTabInfo[], int uplevel) {

		int result = 0;

		// A null table yields 0 instead of throwing.
		if (levelTabInfo != null) {

			// The star form adds the triangular term (uplevel-1)*uplevel/2, so each level grows
			// one more than the last. With the same {x, 10, 3} at level 4 this adds 3*4/2 = 6,
			// giving 25.
			if (percent) {
				result = levelTabInfo[1] + (uplevel - 1) * (levelTabInfo[2])
						+ (uplevel - 1) * uplevel / 2;
			} else {
				result = levelTabInfo[1] + (uplevel - 1) * (levelTabInfo[2]);
			}
		}

		return result;
	}

	// 计算不同等级的修为差
	public static int getValueByLevelGap(int levelTab[], int roleLevel,
			int objectLevel) {

		// Both levels are first snapped to their ten-level bucket, so only whole bucket steps
		// count.
		int bucketLevel = bucketLevel(roleLevel);
		int bucketObjectLevel = bucketLevel(objectLevel);

		// Example: role 35 and object 12 snap to 30 and 10, giving index 2. Role 15 and object 5
		// snap to 10 and 1, giving (10-1)/10 = 0, because the lowest bucket is 1, not 0.
		int lvTemp = (bucketLevel - bucketObjectLevel) / 10; // 10是每段修为级别差距

		// A gap larger than the table clamps to the last entry, so the last value covers every
		// wider gap.
		if (lvTemp >= levelTab.length) {
			lvTemp = levelTab.length - 1;
		}

		// A role below the object always reads entry 0, even though the bucket gap alone might
		// also give 0 or a negative index.
		return levelTab[roleLevel < objectLevel ? 0 : lvTemp];
	}

	/**
	 * Maps a level to 1 for anything below 10 (negatives included), to its tens value for 10 to
	 * 59, and to 60 for 60 and above. Every int falls into one branch, so the initial 20 is always
	 * replaced.
	 */
	private static int bucketLevel(int roleLevel) {
		int ret = 20;
		if (roleLevel >= 0 && roleLevel < 10 || roleLevel < 0) {
			ret = 1;
		} else if (roleLevel >= 10 && roleLevel < 20) {
			ret = 10;
		} else if (roleLevel >= 20 && roleLevel < 30) {
			ret = 20;
		} else if (roleLevel >= 30 && roleLevel < 40) {
			ret = 30;
		} else if (roleLevel >= 40 && roleLevel < 50) {
			ret = 40;
		} else if (roleLevel >= 50 && roleLevel < 60) {
			ret = 50;
		} else if (roleLevel >= 60) {
			ret = 60;
		}

		return ret;
	}

	// 在配方表里找到与此效果ID及物品类别匹配的配方
	public static Formula findEntryForItem(CardInfo item, int effectId) {

		Formula result = null;

		// Effect ID 0 returns null without scanning the list.
		if (effectId == 0) {
			return null;
		}

		Vector list = GameData.getInstance().getFormulaList();

		// Every element of the formula list is cast to Formula. The first entry that matches both
		// level and part wins.
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Formula cp = (Formula) iter.next();

			// The formula's level field is what gets compared against the effect ID.
			if (cp.level != effectId)
				continue;

			// Equipment type 0 covers part 0, type 1 covers parts 8 and 9, and type 2 covers
			// 1 through 7. Other combinations never match.
			if (cp.equipType == 0 && item.equipPart == 0
					|| cp.equipType == 1
					&& (item.equipPart == 8 || item.equipPart == 9)
					|| cp.equipType == 2
					&& (item.equipPart == 1
							|| item.equipPart == 2
							|| item.equipPart == 3
							|| item.equipPart == 4
							|| item.equipPart == 5
							|| item.equipPart == 6 || item.equipPart == 7)) {
				// The result stays null when no entry matches both the ID and the item's part.
				result = cp;
				break;
			}
		}

		return result;
	}

	/**
	 * An unknown ID returns an empty string. IDs 27, 86, 88, 89 and 90 have no %s, so formatting
	 * them ignores the value. Entries 10 and 11 start with a space.
	 */
	public static String getEffectTemplate(int effectId) {
		String tpl = "";

		switch (effectId) {
		case 1:
			tpl = "暴击率+%s%%";
			break;
		case 2:
			tpl = "暴击伤害+%s%%";
			break;
		case 3:
			tpl = "发挥%s%%内功攻击力";
			break;
		case 4:
			tpl = "发挥%s%%外功攻击力";
			break;
		case 5:
			tpl = "发挥%s%%治疗效果";
			break;
		case 6:
			tpl = "反击率" + "+%s%%";
			break;
		case 7:
			tpl = "攻击时获取的怒气" + "+%s%%";
			break;
		case 8:
			tpl = "攻击时获取内息" + "+%s%%";
			break;
		case 9:
			tpl = "攻击时%s%%几率使敌人中毒";
			break;
		case 10:
			tpl = " 恢复气血" + "+%s%%";
			break;
		case 11:
			tpl = " 精准-%s";
			break;
		case 12:
			tpl = "精准-%s%%";
			break;
		case 13:
			tpl = "精准+%s";
			break;
		case 14:
			tpl = "精准+%s%%";
			break;
		case 15:
			tpl = "每秒内息" + "+%s";
			break;
		case 16:
			tpl = "每秒内息" + "+%s%%";
			break;
		case 17:
			tpl = "每秒怒气" + "-%s";
			break;
		case 18:
			tpl = "每秒怒气" + "+%s";
			break;
		case 19:
			tpl = "每点怒气提高外攻" + "+%s";
			break;
		case 20:
			tpl = "每秒气血" + "-%s%%（内伤）";
			break;
		case 21:
			tpl = "每秒气血" + "-%s%%（外伤）";
			break;
		case 22:
			tpl = "每秒气血" + "-%s（内伤）";
			break;
		case 23:
			tpl = "每秒气血" + "-%s（外伤）";
			break;
		case 24:
			tpl = "每秒气血" + "+%s";
			break;
		case 25:
			tpl = "每秒气血" + "+%s%%";
			break;
		case 26:
			tpl = "每秒提高外攻" + "+%s";
			break;
		case 27:
			tpl = "目标无法援护";
			break;
		case 28:
			tpl = "内防" + "-%s";
			break;
		case 29:
			tpl = "内防" + "-%s%%";
			break;
		case 30:
			tpl = "内防" + "+%s";
			break;
		case 31:
			tpl = "内防" + "+%s%%";
			break;
		case 32:
			tpl = "内伤命中" + "+%s";
			break;
		case 33:
			tpl = "内攻" + "-%s";
			break;
		case 34:
			tpl = "内攻" + "+%s";
			break;
		case 35:
			tpl = "内攻招架" + "-%s";
			break;
		case 36:
			tpl = "内攻招架" + "+%s";
			break;
		case 37:
			tpl = "内攻招架" + "+%s%%";
			break;
		case 38:
			tpl = "内力" + "+%s";
			break;
		case 39:
			tpl = "内伤抗性" + "+%s";
			break;
		case 40:
			tpl = "内伤命中" + "-%s%%";
			break;
		case 41:
			tpl = "内伤命中" + "+%s%%";
			break;
		case 42:
			tpl = "内息" + "+%s";
			break;
		case 43:
			tpl = "情绪抗性" + "+%s";
			break;
		case 44:
			tpl = "情绪命中" + "-%s%%";
			break;
		case 45:
			tpl = "情绪命中" + "+%s";
			break;

		case 46:
			tpl = "杀敌后%s%%几率获得怒气";
			break;
		case 47:
			tpl = "闪避-%s%%";
			break;
		case 48:
			tpl = "闪避" + "+%s";
			break;
		case 49:
			tpl = "闪避" + "+%s%%";
			break;
		case 50:
			tpl = "伤害反弹" + "+%s";
			break;
		case 51:
			tpl = "受到的内攻伤害-%s%%";
			break;
		case 52:
			tpl = "受到的外攻伤害-%s%%";
			break;
		case 53:
			tpl = "受伤时获得的怒气" + "+%s%%";
			break;
		case 54:
			tpl = "速度" + "+%s";
			break;
		case 55:
			tpl = "气血越少提高外攻越高，最多" + "+%s";
			break;
		case 56:
			tpl = "脱力几率" + "+%s%%";
			break;
		case 57:
			tpl = "外防" + "-%s";
			break;
		case 58:
			tpl = "外防" + "-%s%%";
			break;
		case 59:
			tpl = "外防" + "+%s";
			break;
		case 60:
			tpl = "外防" + "+%s%%";
			break;
		case 61:
			tpl = "外功招架" + "-%s";
			break;
		case 62:
			tpl = "外攻" + "-%s";
			break;
		case 63:
			tpl = "外攻" + "+%s";
			break;
		case 64:
			tpl = "外攻招架" + "+%s";
			break;
		case 65:
			tpl = "外攻招架" + "+%s%%";
			break;
		case 66:
			tpl = "外伤抗性" + "+%s";
			break;
		case 67:
			tpl = "外伤命中" + "-%s%%";
			break;
		case 68:
			tpl = "外伤命中" + "+%s";
			break;
		case 69:
			tpl = "外伤命中" + "+%s%%";
			break;
		case 70:
			tpl = "一闪率" + "+%s%%";
			break;
		case 71:
			tpl = "硬直时间" + "-%s";
			break;
		case 72:
			tpl = "硬直时间" + "+%s";
			break;
		case 73:
			tpl = "援护率" + "-%s%%";
			break;
		case 74:
			tpl = "援护率" + "+%s%%";
			break;
		case 75:
			tpl = "无法行动" + "+%s";
			break;
		case 76:
			tpl = "战斗结束时回复内息" + "+%s%%";
			break;
		case 77:
			tpl = "战斗结束时回复气血" + "+%s%%";
			break;
		case 78:
			tpl = "招架率" + "-%s%%";
			break;
		case 79:
			tpl = "招架率" + "+%s%%";
			break;
		case 80:
			tpl = "治疗" + "-%s%%";
			break;
		case 81:
			tpl = "治疗" + "+%s";
			break;
		case 82:
			tpl = "治疗效果" + "+%s";
			break;
		case 83:
			tpl = "灼伤几率" + "+%s%%";
			break;
		case 84:
			tpl = "最大气血+%s";
			break;
		case 85:
			tpl = "闪避后增加反击几率%s%%";
			break;
		case 86:
			tpl = "复活";
			break;
		case 87:
			tpl = "自身精准" + "-%s%%";
			break;
		case 88:
			tpl = "眩晕";
			break;
		case 89:
			tpl = "破绽";
			break;
		case 90:
			tpl = "混乱";
			break;
		case 91:
			tpl = "自身损失气血上限" + "%s%%";
			break;
		case 92:
			tpl = "每秒内息" + "-%s";
			break;
		case 93:
			tpl = "最大内息" + "+%s";
			break;
		}

		return tpl;
	}

	/**
	 * The percent parameter shadows the static field of the same name. IDs -1, 52, 54, 56 and any
	 * unlisted value give an empty template. IDs 1 to 3 have no %s, and 41/42 and 44/45 share
	 * text.
	 */
	public static String getAttrTemplate(int attrId, boolean percent) {
		String tpl = "";

		switch (attrId) {

		case -1:
			tpl = "";
			break;
		case 1:
			tpl = "姓名";
			break;
		case 2:
			tpl = "人物头像";
			break;
		case 3:
			tpl = "等级";
			break;
		case 4:
			tpl = "当前经验" + "  +%s";
			break;
		case 5:
			tpl = "升级所需经验" + "  +%s";
			break;
		case 6:
			tpl = "最大气血" + "  +%s";
			break;
		case 7:
			tpl = "当前气血" + "  +%s";
			break;
		case 8:
			tpl = "最大内息" + "  +%s";
			break;
		case 9:
			tpl = "当前内息" + "  +%s";
			break;
		case 10:
			tpl = "最大气海" + "  +%s";
			break;
		case 11:
			tpl = "外攻" + "  +%s";
			break;
		case 12:
			tpl = "外防" + "  +%s";
			break;
		case 13:
			tpl = "内攻" + "  +%s";
			break;
		case 14:
			tpl = "内防" + "  +%s";
			break;
		case 15:
			tpl = "速度" + "  +%s";
			break;
		case 16:
			tpl = "精准" + "  +%s";
			break;
		case 17:
			tpl = "闪避" + "  +%s";
			break;
		case 18:
			tpl = "治疗效果" + "  +%s";
			break;
		case 19:
			tpl = "臂力" + "  +%s";
			break;

		case 20:
			tpl = "根骨"+"  +%s";
			break;
		case 21:
			tpl = "洞察"+"  +%s";
			break;
		case 22://身法
			tpl = "身法"+"  +%s";
			break;
		case 23://内力 
			tpl = "内力"+"  +%s";
			break;
		case 24://定力 
			tpl = "定力"+"  +%s";
			break;		
		case 25:
			tpl = "外伤命中" + "  +%s";
			break;
		case 26:
			tpl = "外伤抗性" + "  +%s";
			break;
		case 27:
			tpl = "内伤命中" + "  +%s";
			break;
		case 28:
			tpl = "内伤抗性" + "  +%s";
			break;
		case 29:
			tpl = "情绪命中" + "  +%s";
			break;
		case 30:
			tpl = "情绪抗性" + "  +%s";
			break;
		case 31:
			tpl = "招架率" + "  +%s";
			break;
		case 32:
			tpl = "援护率" + "  +%s";
			break;
		case 33:
			tpl = "暴击率" + "  +%s";
			break;
		case 34:
			tpl = "反击率" + "  +%s";
			break;
		case 35:
			tpl = "一闪率" + "  +%s";
			break;
		case 36:
			tpl = "让过率" + "  +%s";
			break;
		case 37:
			tpl = "外攻招架" + "  +%s";
			break;
		case 38:
			tpl = "内攻招架" + "  +%s";
			break;
		case 39:
			tpl = "后招" + "  +%s";
			break;
		case 40:
			tpl = "吸血" + "  +%s";
			break;
		case 41:
		case 42:
			tpl = "最大怒气" + "  +%s";
			break;
		case 43:
			tpl = "称号" + "  +%s";
			break;

		case 44:
		case 45:
			tpl = "声望" + "  +%s";
			break;
		case 46:
			tpl = "银两" + "  +%s";
			break;
		case 47:
			tpl = "黄金" + "  +%s";
			break;
		case 48:
			tpl = "绑金" + "  +%s";
			break;
		case 49:
			tpl = "好友度" + "  +%s";
			break;
		case 50:
			tpl = "无双积分" + "  +%s";
			break;
		case 51:
			tpl = "副本次数" + "  +%s";
			break;
		case 53:
			tpl = "怒气" + "  +%s";
			break;
		case 55:
			tpl = "最大修为" + "  +%s";
			break;
		case 57:
			tpl = "当前气海" + "  +%s";
			break;
		case 58:
			tpl = "当前怒气" + "  +%s";
			break;

		default:
			tpl = "";
			break;
		}

		// The appended %% becomes one percent sign after String.format. Example: ID 11 with
		// percent and value 5 formats to the label, "  +5" and "%". An empty template still gets
		// the %%.
		return percent ? (tpl + "%%") : tpl;
	}

	/**
	 * Builds one reward sentence. Each positive amount or set reference adds a formatted piece and
	 * a full-width comma. If nothing qualifies, only the leading word comes back, with no
	 * punctuation.
	 */
	public static String describeGain(CharacterTemplate chr) {
		String buffer = "获取";

		if (chr.rewardExp > 0) {
			buffer += String.format(getAttrTemplate(4,
					false), chr.rewardExp);
			buffer += "，";
		}

		if (chr.silver > 0) {
			buffer += String.format(getAttrTemplate(46,
					false), chr.silver);
			buffer += "，";
		}

		if (chr.rewardQihai > 0) {
			buffer += String.format(getAttrTemplate(57,
					false), chr.rewardQihai);
			buffer += "，";
		}

		// -1 marks no equipment or role, so an ID of 0 is still looked up.
		if (chr.equipId != -1) {
			CardInfo c = GameData.getInstance().getCardInfo(chr.equipId);
			buffer += "装备 " + c.name;
			buffer += "，";
		}

		if (chr.boundGold > 0) {
			buffer += String.format(getAttrTemplate(48,
					false), chr.boundGold);
			buffer += "，";
		}

		if (chr.roleId != -1) {
			RoleTemplate r = GameData.getInstance().getRoleTemplate(chr.roleId);
			buffer += r.name + " " + chr.roleCount;
			buffer += "，";
		}

		if (chr.reputation > 0) {
			buffer += String.format(getAttrTemplate(
					44, false), chr.reputation);
			// Reputation closes with a full stop itself, so the trailing-comma check below leaves
			// the sentence alone when it is present.
			buffer += "。";
		}

		// Swaps the last comma for a full stop so the sentence ends cleanly.
		if (buffer.endsWith("，")) {
			buffer = buffer.substring(0, buffer.length() - 1);
			buffer += "。";
		}

		return buffer;
	}

	public static int[] parseLevelTable(String spec) {
		// A trailing "*" selects the growing formula in calcLevelValue. It is stripped before
		// splitting, and a spec without it resets the flag to false.
		if (spec.endsWith("*")) {
			spec = spec.substring(0, spec.length() - 1);
			percent = true;
		} else {
			percent = false;
		}

		// The rest is split on "-" by TextRenderer.splitToInts.
		return TextRenderer.splitToInts(spec, "-");
	}

	/**
	 * Each slot whose spec is neither "-1" nor empty is formatted with its own value. The array
	 * holds slot 1 before slot 2 and is null when neither slot is set.
	 */
	public static String[] describeSlots(GameItem item) {

		String attr1 = null;
		String attr2 = null;

		if (!item.attr1Spec.equals("-1") && !item.attr1Spec.equals("")) {
			int buf[] = parseLevelTable(item.attr1Spec);
			// Element 2 of the parsed spec chooses the attribute label. The percent flag set while
			// parsing is not passed to the template here.
			attr1 = String.format(getAttrTemplate(buf[2], false), item.attr1Value);
		}

		if (!item.attr2Spec.equals("-1") && !item.attr2Spec.equals("")) {
			int buf[] = parseLevelTable(item.attr2Spec);
			attr2 = String.format(getAttrTemplate(buf[2], false), item.attr2Value);
		}

		String result[] = null;
		if (attr1 != null && attr2 != null) {
			result = new String[] { attr1, attr2 };
		} else if (attr1 != null) {
			result = new String[] { attr1 };
		} else if (attr2 != null) {
			result = new String[] { attr2 };
		}

		return result;
	}

	// 列出配方提供的各项属性加成

	public static String[] describeBonuses(CardInfo roleAttr, Formula entry) {

		// A null entry gives null. Otherwise only positive stats are listed, in the fixed order
		// outer/inner attack, defense, then skill, so the array can be empty.
		if (entry != null) {
			Vector bValue = new Vector();

			if (entry.outerAttack > 0) {
				bValue.add("外攻 +" + entry.outerAttack);
			}

			if (entry.innerAttack > 0) {
				bValue.add("内攻 +" + entry.innerAttack);
			}

			if (entry.outerDefense > 0) {
				bValue.add("外防 +" + entry.outerDefense);
			}

			if (entry.innerDefense > 0) {
				bValue.add("内防 +" + entry.innerDefense);
			}

			if (entry.outerSkill > 0) {
				bValue.add("外招 +" + entry.outerSkill);
			}

			if (entry.innerSkill > 0) {
				bValue.add("内招 +" + entry.innerSkill);
			}

			// Copies the Vector into a String array of exactly the collected size.
			String buffer[] = new String[bValue.size()];
			for (int i = 0; i < buffer.length; i++) {
				buffer[i] = (String) bValue.get(i);
			}

			return buffer;
		}

		return null;
	}

}
