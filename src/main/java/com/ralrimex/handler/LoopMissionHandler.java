/*
 * Reads the loop mission reply into a CharacterTemplate and installs it as GameData's current
 * task, or clears the task when the server sends none. Before installing it, one reward line is
 * appended for each reward of the mission returned by getCurrentMission. For mission types 102,
 * 103 and 104, progress is recomputed from the player's own item lists, which can complete the
 * mission at once and post a notice to the game handler. The scene cards and game menu are then
 * refreshed and stage is set to 19. The task count update and hiding the loading dialog run for
 * every status, failure included.
 */
package com.ralrimex.handler;

import android.os.Message;

import com.ralrimex.engine.GameView;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.ColorStyle;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.IconEntry;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.view.GameMenu;
import com.ralrimex.game.view.Scene;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.buffer.DataBuffer;
import com.ralrimex.net.listener.PacketListener;
import com.ralrimex.net.packet.BodyPacket;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.TextRenderer;

import org.apache.mina.core.session.IoSession;

/**
 * 主线任务得到
 */
public class LoopMissionHandler implements PacketListener {
    private int resultCode;

    @Override
    public void handle(IoSession session, BodyPacket body) {
        DataBuffer buffer = DataBuffer.wrap(body.getBody());
        resultCode = buffer.readByte();// 失败 -1
        if (resultCode != -1) {
            // The localized prefix is fetched once and reused in the card and role reward lines
            // below.
            String get = GameView.getInstance().getContext().getString(R.string.xxtx_menu_game_get);
            // A tag of zero or less means no mission follows, and the current task is set to null
            // instead.
            int tag = buffer.readInt();
            if (tag > 0) {
                CharacterTemplate loopMission = new CharacterTemplate();
                loopMission.id = buffer.readInt();// 任务ID
                loopMission.name = buffer.readShortString();// 任务名称
                // An int after the name is read and discarded to keep the following fields
                // aligned.
                buffer.readInt();
                loopMission.description = buffer.readShortString();// 描述
                loopMission.target1 = buffer.readInt();// 任务目标1
                loopMission.target2 = buffer.readInt();// 任务目标2
                loopMission.missionType = buffer.readInt();// 任务分类
                loopMission.target4 = buffer.readInt();// 任务目标4
                loopMission.requirement = buffer.readInt();// 任务需求
                // This value is overwritten by the second read into target5 further down, so this
                // read only advances the buffer.
                loopMission.target5 = buffer.readShortString();// 任务目标5
                loopMission.progress = buffer.readInt();// 任务进度
                // This base count is replaced by target1 once parsing ends, so the completion
                // checks below compare against target1 rather than this value.
                loopMission.requiredCount = buffer.readInt();// 基础次数
                loopMission.talkContent1 = buffer.readShortString();// talk内容

                // 奖励
                String tempStr = buffer.readShortString();
                // The reward string is split on the pipe character into tokens.
                loopMission.rewardTokens = TextRenderer.splitString(tempStr, "|");

                loopMission.talkContent2 = buffer.readShortString();// 之后内容
                loopMission.target3 = buffer.readShortString();// 目标3
                // Chained assignments copy one wire value into several fields. silver, rewardYing
                // and award2 share the silver reward; rewardExp and award1 share the experience;
                // the role id and its count are shared the same way. Code reading either alias
                // sees the same number.
                loopMission.silver = loopMission.rewardYing = loopMission.award2 = buffer.readInt();// 银两奖励
                loopMission.rewardExp = loopMission.award1 = buffer.readInt();// 经验奖励
                loopMission.rewardRoleId = loopMission.award6 = buffer.readInt();// 副将礼包
                loopMission.rewardRoleCount = loopMission.award6Count = buffer.readInt();// 副将礼包数量
                loopMission.state = buffer.readInt();// 任务状态
                loopMission.target5 = buffer.readShortString();// 目标5

                // The completion threshold becomes target1. For example, with target1 = 5 and a
                // base count of 10 on the wire, five matching items complete the mission.
                loopMission.requiredCount = loopMission.target1;

                MiscUtil.logInfo(getClass(), "loopMission.renwuID " + loopMission.id);
                MiscUtil.logInfo(getClass(), "loopMission.renwumingcheng " + loopMission.name);
                MiscUtil.logInfo(getClass(), "loopMission.depict " + loopMission.description);
                MiscUtil.logInfo(getClass(), "loopMission.target1 " + loopMission.target1);
                MiscUtil.logInfo(getClass(), "loopMission.target2 " + loopMission.target2);
                MiscUtil.logInfo(getClass(), "loopMission.renwufenlei " + loopMission.missionType);
                MiscUtil.logInfo(getClass(), "loopMission.target4 " + loopMission.target4);
                MiscUtil.logInfo(getClass(), "loopMission.xuqiu " + loopMission.requirement);
                MiscUtil.logInfo(getClass(), "loopMission.missionProgress " + loopMission.progress);
                MiscUtil.logInfo(getClass(), "loopMission.jibaicishu " + loopMission.requiredCount);
                MiscUtil.logInfo(getClass(), "loopMission.talkcontent1 " + loopMission.talkContent1);
                MiscUtil.logInfo(getClass(), "loopMission.talkcontent2 " + loopMission.talkContent2);
                MiscUtil.logInfo(getClass(), "loopMission.target3 " + loopMission.target3);
                MiscUtil.logInfo(getClass(), "loopMission.award2 " + loopMission.award2);
                MiscUtil.logInfo(getClass(), "loopMission.award1 " + loopMission.award1);
                MiscUtil.logInfo(getClass(), "loopMission.award6 " + loopMission.award6);
                MiscUtil.logInfo(getClass(), "loopMission.jiangli6shuliang " + loopMission.award6Count);
                MiscUtil.logInfo(getClass(), "loopMission.missionStatus " + loopMission.state);
                MiscUtil.logInfo(getClass(), "loopMission.target5 " + loopMission.target5);

                // a loop mission as the pages read it: tab and shortcut title 3, accepted and claimed as 1320/1328
                loopMission.type = loopMission.category = 3;
                loopMission.isGuild = loopMission.isLoopTask = true;
                loopMission.active = true;
                // Reads the mission held by GameData before setCurrentTask runs below. For each
                // reward it carries, one line formatted from a localized template is appended to
                // the reward lines.
                if (GameData.getInstance().getCurrentMission() != null) {
                    // 主线，之前的奖励显示
                    CharacterTemplate t = GameData.getInstance().getCurrentMission();
                    // Numeric rewards are listed only when positive, whereas the card and role
                    // rewards are listed whenever their id is not -1.
                    if (t.award1 > 0) {
                        ColorStyle newText = new ColorStyle();
                        newText.name = String.format(GameView.getInstance().getContext()
                                .getString(R.string.xxtx_menureward_exp), t.award1);
                        GameData.getInstance().getRewardLines().add(newText);
                    }
                    if (t.award2 > 0) {
                        ColorStyle newText = new ColorStyle();
                        newText.name = String.format(GameView.getInstance().getContext()
                                .getString(R.string.xxtx_menureward_yinliang), t.award2);
                        GameData.getInstance().getRewardLines().add(newText);
                    }
                    if (t.award3 > 0) {
                        ColorStyle newText = new ColorStyle();
                        newText.name = String.format(GameView.getInstance().getContext()
                                .getString(R.string.xxtx_menureward_qihai), t.award3);
                        GameData.getInstance().getRewardLines().add(newText);
                    }
                    if (t.award4 > 0) {
                        ColorStyle newText = new ColorStyle();
                        newText.name = String.format(GameView.getInstance().getContext()
                                .getString(R.string.xxtx_menureward_shengwang), t.award4);
                        GameData.getInstance().getRewardLines().add(newText);
                    }
                    if (t.award5 > 0) {
                        ColorStyle newText = new ColorStyle();
                        newText.name = String.format(GameView.getInstance().getContext()
                                .getString(R.string.xxtx_menureward_dianquan), t.award5);
                        GameData.getInstance().getRewardLines().add(newText);
                    }
                    if (t.awardCardId != -1) {
                        // The card found by awardCardId supplies the name and always shows x 1. A
                        // role reward shows its award6Count instead.
                        CardInfo card = GameData.getInstance().getCardInfo(t.awardCardId);
                        ColorStyle newText = new ColorStyle();
                        newText.name = get + card.name + " x 1";
                        GameData.getInstance().getRewardLines().add(newText);
                    }
                    if (t.award6 != -1) {
                        RoleTemplate role = GameData.getInstance().getRoleTemplate(t.award6);
                        ColorStyle newText = new ColorStyle();
                        newText.name = get + role.name + " x " + t.award6Count;
                        GameData.getInstance().getRewardLines().add(newText);
                    }
                }
                // Progress is recomputed only while the state is 1; in any other state the
                // server's progress is kept.
                if (loopMission.state == 1) {
                    // Type 104 sums the counts of the RoleTemplate entries in the bag item list
                    // whose id equals requirement.
                    if (loopMission.missionType == 104) {
                        int count = 0;
                        int size = GameData.getInstance().getBagItemList().size();
                        for (int i = 0; i < size; i++) {
                            RoleTemplate item = GameData.getInstance().getBagItemList().get(i);
                            if (loopMission.requirement == item.id) {
                                count += item.count;
                                // The scan stops once the sum strictly exceeds requiredCount, so
                                // reaching the count exactly keeps scanning. For example, with
                                // requiredCount 5 and stacks of 3 and 4, the scan stops at 7.
                                if (count > loopMission.requiredCount) {
                                    break;
                                }
                            }
                        }
                        // When enough items are held, state becomes 2 and progress is capped at
                        // requiredCount, so 7 held against 5 shows 5. Otherwise progress is the
                        // sum, such as 4 for stacks of 2 and 2, and the state stays 1.
                        if (count >= loopMission.requiredCount) {
                            loopMission.state = 2;
                            loopMission.progress = loopMission.requiredCount;
                            // The notice is the mission name in brackets followed by a localized
                            // text. It goes through the game handler's message queue, with the
                            // same what and arg1 values in all three type branches.
                            Message msg = GameView.getInstance().getGameHandler()
                                    .obtainMessage();
                            msg.what = 2;
                            msg.arg1 = 3;
                            msg.obj = "【" + loopMission.name
                                    + "】"
                                    + GameView.getInstance().getContext()
                                            .getString(R.string.xxtx_menumission_progress_info3);
                            msg.sendToTarget();
                        } else {
                            loopMission.progress = count;
                        }
                    }
                    else if (loopMission.missionType == 103) {
                        // Type 103 runs the same count over the bag stuff list, casting each entry
                        // to GameItem.
                        int count = 0;
                        int size = GameData.getInstance().getBagStuffList().size();
                        for (int i = 0; i < size; i++) {
                            GameItem item = (GameItem) GameData.getInstance().getBagStuffList().get(i);
                            if (loopMission.requirement == item.id) {
                                count += item.count;
                                if (count > loopMission.requiredCount) {
                                    break;
                                }
                            }
                        }
                        if (count >= loopMission.requiredCount) {
                            loopMission.state = 2;
                            loopMission.progress = loopMission.requiredCount;
                            Message msg = GameView.getInstance().getGameHandler()
                                    .obtainMessage();
                            msg.what = 2;
                            msg.arg1 = 3;
                            msg.obj = "【" + loopMission.name
                                    + "】"
                                    + GameView.getInstance().getContext()
                                            .getString(R.string.xxtx_menumission_progress_info3);
                            msg.sendToTarget();
                        } else {
                            loopMission.progress = count;
                        }
                    }
                    else if (loopMission.missionType == 102) {
                        // Type 102 runs the same count over the quest item list, casting each
                        // entry to IconEntry.
                        int count = 0;
                        int size = GameData.getInstance().getQuestItemList().size();
                        for (int i = 0; i < size; i++) {
                            IconEntry item = (IconEntry) GameData.getInstance().getQuestItemList().get(i);
                            if (loopMission.requirement == item.id) {
                                count += item.count;
                                if (count > loopMission.requiredCount) {
                                    break;
                                }
                            }
                        }
                        if (count >= loopMission.requiredCount) {
                            loopMission.state = 2;
                            loopMission.progress = loopMission.requiredCount;
                            Message msg = GameView.getInstance().getGameHandler()
                                    .obtainMessage();
                            msg.what = 2;
                            msg.arg1 = 3;
                            msg.obj = "【" + loopMission.name
                                    + "】"
                                    + GameView.getInstance().getContext()
                                            .getString(R.string.xxtx_menumission_progress_info3);
                            msg.sendToTarget();
                        } else {
                            loopMission.progress = count;
                        }
                    }
                }
                // The mission is installed after the reward lines and progress checks above,
                // carrying the state and progress as adjusted there.
                GameData.getInstance().setCurrentTask(loopMission);
            } else {
                GameData.getInstance().setCurrentTask((CharacterTemplate) null);
            }
            // The scene cards and the game menu are refreshed after the task is set or cleared, so
            // both read the new task.
            if (GameView.getInstance().getScenePage() != null) {
                ((Scene) GameView.getInstance().getScenePage()).updateCards();
            }
            if (GameView.getInstance().getMenuPage() instanceof GameMenu) {
                ((GameMenu) GameView.getInstance().getMenuPage()).refreshMenu();
            }
            // Stage 19 is set only on success.
            GameData.getInstance().stage = 19;
        }
        // Runs for every status, including failure, and so does hiding the loading dialog on the
        // next line.
        GameData.getInstance().updateTaskCount();
        GameView.getInstance().getLoadingDialog().hideLoading();
    }
}
