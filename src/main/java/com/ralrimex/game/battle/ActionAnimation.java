/*
 * Turns one battle turn's results into a queue of animated action groups and plays them one group
 * at a time. buildActions reads optionType, subOption, player and the effects list. It appends an
 * attacker group for options 0 and 1, then six step groups, where group i holds step i of every
 * effect. Each frame the owner calls update and draw, and each action reports completion through
 * onFinished, which raises a counter that advanceGroup compares with the current group's length.
 * When the last group completes, the queue is cleared, groupIndex returns to 0 and the listener
 * gets onActionsFinished(true), so setListener must have been called by then.
 */
package com.ralrimex.game.battle;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrimex.game.model.Player;
import com.ralrimex.tools.MiscUtil;

import java.util.Vector;

public class ActionAnimation  implements ActionCallback {
	/**
	 * One entry per target result; buildActions reads each entry's role, resultType, damage parts
	 * and gains, and uses the entry's index i to match it with the attacker action actions[i].
	 */
	public Vector<BattleEffect> effects;
	/**
	 * Playback queue; only the entry at groupIndex is updated and drawn, and the whole queue is
	 * cleared when its final group finishes.
	 */
	public Vector<BattleAction[]> actionGroups;
	public Player player;
	public BattleListener listener;
	public int optionType;
	public int subOption;
	public boolean done;
	public int turn;
	public int order;
	public int groupIndex;
	public long startTime;
	public int delay;
	public int damage, combo, buffFlag;
	public long targetId;
	/**
	 * Number of onFinished(true) calls received for the current group; reset to 0 whenever
	 * advanceGroup moves on.
	 */
	private int stepCount=0;
	public ActionAnimation(){
		 effects = new Vector<BattleEffect>(); 
		 actionGroups=new Vector<>();
	}
	/**
	 * Moves to the next group once the current one has collected enough finish reports, releasing
	 * its actions' sprites first. An empty group, built when effects is empty, is skipped without
	 * waiting. Running past the last group clears the queue and notifies the listener.
	 */
	private void advanceGroup(){
		if(actionGroups.size()>0){
			BattleAction action[] = (BattleAction[]) actionGroups.get(this.groupIndex);
			if (action.length > 0) {
				// Completion is counted rather than checked per action, so the group ends when the
				// number of finish reports reaches its length, whichever actions sent them.
				if (this.stepCount >=(((BattleAction[]) actionGroups.get(groupIndex)).length)) {
					for (int j = 0; j < action.length; j++) {
						action[j].release();
					}
					this.stepCount = 0;
					this.groupIndex+=1;
					MiscUtil.logInfo(getClass(), "battleActionIndex "+this.groupIndex+"battleActions.size() "+this.actionGroups.size());
					if (this.groupIndex<this.actionGroups.size()) {
						BattleAction groupaction[] =(BattleAction[]) this.actionGroups.get(this.groupIndex);
					}else {
						// With the index reset and the queue cleared, update and draw find no
						// group until buildActions runs again.
						this.groupIndex=0;
						actionGroups.clear(); 
						this.listener.onActionsFinished(true); 
	
					}
				}
			}else {
				this.stepCount = 0;
				this.groupIndex+=1;
				if (this.groupIndex<this.actionGroups.size()) {
					BattleAction[] groupaction =(BattleAction[]) this.actionGroups.get(this.groupIndex);
				} else {
					this.groupIndex=0;
					actionGroups.clear(); 
					this.listener.onActionsFinished(true); 
				} 
			}
		
	 
		}
	}
	/**
	 * Advances before updating, so a group that finished on the previous frame is released and
	 * replaced first; the size check then covers a queue that was just cleared. A group made only
	 * of placeholders finishes on its first update and is left on the next one.
	 */
	public void update(){
		this.advanceGroup();
		if (actionGroups.size()>0 && groupIndex < actionGroups.size()) {
			BattleAction action[] = (BattleAction[]) actionGroups	.get(this.groupIndex);
			if(action != null){
				for ( int j = 0; j < action.length; j++) {
					if (action[j] != null) {
						action[j].update();
					}
				} 
			}
		
		 
		}
	}
		/**
		 * Lets every action of the current group draw against the given role. Each
		 * BattleAction.draw first sets the role's width, height and alpha to 0, so the values left
		 * on the role come from the last action in the group.
		 */
		public void draw(Canvas canvas, Paint paint,CardBattleRole cardBattleRole){
			if (actionGroups.size()>0 && groupIndex < actionGroups.size()) {
			BattleAction action[] = (BattleAction[]) actionGroups	.get( this.groupIndex);
				if(action != null){
					for (int j = 0; j < action.length; j++) {
						if (action[j] != null) {
							action[j].draw(canvas, paint, cardBattleRole); 
						}
					} 
				}
		
			 
			 
			}
		}
		public void setListener(BattleListener listener){
			this.listener=listener;
		}
		@Override
		public void onFinished(boolean finish) {
			if(finish){
				this.stepCount+=1;
				MiscUtil.logInfo(this.getClass(), "actionCount "+this.stepCount);
				MiscUtil.logInfo(this.getClass(), "length "+((BattleAction[]) actionGroups.get(groupIndex)).length);
			}
		}
		/**
		 * Appends this turn's groups to the queue and sets done. effects, player and optionType
		 * must be set first; option 0 reads effects.get(0), so it needs at least one effect.
		 */
		public void buildActions(){
			// Six slots are enough for every path: result 3 with a guard step, extra, heavy, two
			// reflect steps and a gain step fills all six.
			int totalGroups=6;
			BattleAction actions[] = null;
			switch (optionType) {
			// A single type 0 action aimed at the first effect's role, carrying the source hp,
			// neixi and qi deltas that it applies when its animation ends.
			case 0: 
				actions = new BattleAction[] { new BattleAction(this) };
				actions[0].type = 0;
				actions[0].target = this.effects.get(0).role;
				actions[0].source = player;
				actions[0].sourceHpDelta = effects.get(0).sourceHpDelta;
				actions[0].sourceNeixiDelta = effects.get(0).sourceNeixiDelta;
				actions[0].sourceQiDelta = effects.get(0).sourceQiDelta;
				actions[0].load();
				actionGroups.add(actions);
				MiscUtil.logInfo(getClass(), "BATTLE_OPTION_ATTACK");
				break;
			// One type 1 action per effect, all in one group, so the skill animation plays on
			// every target at once; index i here is the same i read below as actions[i].
			case 1: 
				actions = new BattleAction[this.effects
				                           .size()];
				for (int i = 0; i < this.effects.size(); i++) {
					actions[i] = new BattleAction(this);
					actions[i].type = 1;
					actions[i].target = this.effects.get(i).role;
					actions[i].source = player;
					actions[i].option = optionType;
					actions[i].subOption = subOption;
					actions[i].sourceHpDelta = effects.get(i).sourceHpDelta;
					actions[i].sourceNeixiDelta = effects.get(i).sourceNeixiDelta;
					actions[i].sourceQiDelta = effects.get(i).sourceQiDelta;
					actions[i].load();
					MiscUtil.logInfo(getClass(), "BATTLE_OPTION_SKILL");
				}
				actionGroups.add(actions);
				break;
				// Adds no group, so actions stays null here.
				case 2:
				MiscUtil.logInfo(getClass(), "BATTLE_OPTION_PROP");
				break;
				default:
					
					break;
				} 
			 
		// One six-slot row per effect; unused slots stay null and are filled with placeholders
		// during the transpose below.
		Vector<BattleAction[]> results = new Vector<>();
		for (int i = 0; i < effects.size(); i++) {
			BattleAction steps[] = new BattleAction[totalGroups];
		
			// Next free slot in steps. Cases 0, 7 and 8 write slot 0 without advancing, so their
			// rows hold at most one step.
			int currentIndex = 0;
			BattleEffect currentResult = effects.get(i);
			switch (effects.get(i).resultType) {
	case 0:
		// A gain step is added only when some gain is non-zero; otherwise the row stays empty.
		if (currentResult.hpGain != 0 || currentResult.neixiGain != 0
					|| currentResult.nuqiGain != 0) { 
				BattleAction action = new BattleAction(
						this);
				action.type = 13;
				action.target = currentResult.role;
				action.hpGain = currentResult.hpGain;
				action.neixiGain = currentResult.neixiGain;
				action.nuqiGain = currentResult.nuqiGain;
				player.healTotal += action.hpGain;
				action.load();
				steps[currentIndex] = action;
			}
	
		break;
	// Type 14 step on the role, added whatever the gains are, unlike result 0.
	case 8: {
			BattleAction action = new BattleAction(
					this);
			action.type = 14;
			action.target = currentResult.role;
			action.hpGain = currentResult.hpGain;
			action.neixiGain = currentResult.neixiGain;
			action.nuqiGain = currentResult.nuqiGain;
			player.healTotal += action.hpGain;
			action.load();
			steps[currentIndex] = action;
		break;
	}
	// Gains here go to the acting player, not to the effect's role.
	case 7: {
			BattleAction action = new BattleAction(
					this);
			action.type = 13;
			action.target = player;
			action.hpGain = currentResult.hpGain;
			action.neixiGain = currentResult.neixiGain;
			action.nuqiGain = currentResult.nuqiGain;
			player.healTotal += action.hpGain;
			action.load();
			steps[currentIndex] = action;
		break ;
	}
	// Result 3 is also handled by the second switch below, which continues from slot 1 after this
	// type 9 step.
	case 3:
		MiscUtil.logInfo(getClass(), "result " + i + " FIGHT_RESULT_YUANHU");
		BattleAction action = new BattleAction(this);
		action.type = 9;
		action.target = currentResult.role;
		action.target.guardTotal+=1;
		action.load();
		steps[currentIndex] = action;
		currentIndex += 1;
		break;
	// Adds nothing here; all steps for result 4 come from the second switch.
	case 4:
		// 攻击
		break;
	// Type 2 step, then, when reflectDamage is set, a type 6 step on the role and a type 0 hit on
	// the acting player for the reflected amount.
	case 5:
		MiscUtil.logInfo(getClass(), "result " + i + " FIGHT_RESULT_YISAN");
		BattleAction action2 = new BattleAction(
				this); 
		action2.type = 2;
		action2.target = currentResult.role;
		action2.load();
		steps[currentIndex] = action2;
		currentIndex += 1;
		if (currentResult.reflectDamage != 0) {
			BattleAction action3 = new BattleAction(this);
			action3.type = 6;
			action3.target = currentResult.role;
			action3.load();
			steps[currentIndex] = action3;
			currentIndex += 1;
			BattleAction action4 = new BattleAction(
					this);
			action4.type = 0;
			action4.target = player;
			action4.value = currentResult.reflectDamage;
			action4.load();
			steps[currentIndex] = action4;
			currentIndex += 1;
		}
		break;
	case 1:
		MiscUtil.logInfo(getClass(), "result " + i
				+ " FIGHT_RESULT_RANGGUO");
		BattleAction action6 = new BattleAction(
				this);
		action6.type = 3;
		action6.target = currentResult.role;
		action6.load();
		steps[currentIndex] = action6;
		currentIndex += 1;

		break;
	// Type 4 step, then, when counterDamage is set, a type 8 step on the player and a type 0 hit
	// back on the role for counterDamage.
	case 2:
		MiscUtil.logInfo(getClass(), "result " + i
				+ " FIGHT_RESULT_SHANBI");
		BattleAction action5 = new BattleAction(
				this);
		action5.type = 4;
		action5.target = currentResult.role;
		action5.load();
		steps[currentIndex] = action5;
		currentIndex += 1;
		if (currentResult.counterDamage != 0) {
			BattleAction action7 = new BattleAction(this);
			action7.type = 8;
			action7.target = player;
			action7.load();
			steps[currentIndex] = action7;
			currentIndex += 1;
			BattleAction action8 = new BattleAction(
					this);
			action8.type = 0;
			action8.target = currentResult.role;
			action8.value = currentResult.counterDamage;
			action8.load();
			steps[currentIndex] = action8;
			currentIndex += 1;
		}

		break;

	default:
		break;
}
// Second pass for results 3 and 4: damage is either left on the attacker action at index i or
// moved into type 10 or 11 steps.
switch (effects.get(i).resultType) {
case 4:
case 3:
	// Plain hit: the attacker action itself carries the damage and applies it when its animation
	// ends. BattleAction adds value to hp, so a hit that lowers hp has a negative value. This
	// reads actions[i], so it needs an attacker action at index i.
	if (currentResult.extraDamage == 0 && currentResult.heavyDamage == 0) {
		actions[i].value = currentResult.damage;
		player.damageTotal += actions[i].value;
	}
	
	// Skill damage is spread over the hit frames. prepareValues needs the value just set and the
	// sprite and skill set by the earlier load, so it must follow both; with extra or heavy damage
	// the value is still 0 here and nothing is split.
	if (actions[i].type == 1) {
		actions[i].prepareValues();
	}
	// Extra damage moves the total into a type 10 step. Example: damage -10 and extra -5 with no
	// heavy damage gives value -15; if heavyDamage is set, this step keeps value 0.
	if (currentResult.extraDamage != 0) {
		BattleAction damageAction = new BattleAction(
				this);
		damageAction.type = 10;
		damageAction.target = currentResult.role;
		if (currentResult.heavyDamage == 0) {
			damageAction.value = currentResult.damage
					+ currentResult.extraDamage;
		}
		damageAction.load();
		steps[currentIndex] = damageAction;
	player.damageTotal+=damageAction.value;
		currentIndex++;
	} else {
		if (currentResult.heavyDamage == 0) {
			actions[i].value = currentResult.damage;
		}
	}
	// Example: damage -10, extra -5 and heavy -20 give a type 11 value of -35, while the type 10
	// step above stays at 0.
	if (currentResult.heavyDamage != 0) {
		BattleAction damageAction = new BattleAction(
				this);
		damageAction.type = 11;
		damageAction.target = currentResult.role;
		damageAction.value = currentResult.damage
				+ currentResult.extraDamage + currentResult.heavyDamage;
		player.damageTotal +=damageAction.value;
		damageAction.load();
		steps[currentIndex] = damageAction;
		currentIndex++;
	}
	// The reflected amount is added to the role's damageTotal, not the player's.
	if (currentResult.reflectDamage != 0) {
		BattleAction action3 = new BattleAction(
				this);
		action3.type = 6;
		action3.target = currentResult.role;
		action3.load();
		steps[currentIndex] = action3;
		currentIndex += 1;

		BattleAction action = new BattleAction(this);
		action.type = 0;
		action.target = player;
		action.value = currentResult.reflectDamage;
		currentResult.role.damageTotal += action.value;
		action.load();
		steps[currentIndex] = action;
		currentIndex += 1;
	}
	MiscUtil.logInfo(getClass(), "currentResult.getHp"
			+ currentResult.hpGain);
	MiscUtil.logInfo(getClass(), "currentResult.getNeixi"
			+ currentResult.neixiGain);
	MiscUtil.logInfo(getClass(), "currentResult.nuqi"
			+ currentResult.nuqiGain);
	MiscUtil.logInfo(getClass(), "currentResult.getHp"
			+ currentResult.hpGain);
	// Gain step placed after the damage steps for the same role.
	if (currentResult.hpGain != 0 || currentResult.neixiGain != 0
			|| currentResult.nuqiGain != 0) {
		BattleAction action = new BattleAction(
				this);
		action.type = 13;
		action.target = currentResult.role;
		action.hpGain = currentResult.hpGain;
		action.neixiGain = currentResult.neixiGain;
		action.nuqiGain = currentResult.nuqiGain;
		player.healTotal += action.hpGain;
		action.load();
		steps[currentIndex] = action;
		currentIndex += 1;
	
	}
	break;
} 
// Every row has length totalGroups however few slots were used.
results.add(steps);
} 


// Transposes rows into groups: group i holds step i of each effect, in effect order, so step i of
// all targets plays together. Example: rows [9, 10] and [3] give group 0 = {9, 3}, group 1 = {10,
// placeholder}, and groups 2 to 5 hold only placeholders.
for (int i = 0; i < totalGroups; i++) {
BattleAction[] group = new BattleAction[results.size()
		];
for (int j = 0; j < results.size() ; j++) {
	BattleAction result[]=(BattleAction[]) results.get(j); 
	if (i < result.length) {
		
		if (result[i] != null) { 
			group[j] = result[i];
		} else {
			BattleAction action = new BattleAction(
					this);
			// Type 12 placeholder: never loaded, not drawn, finishes on its first update, and
			// keeps group[j] non-null for release and draw.
			action.type = 12;
			group[j] = action;
		}
	}
}
actionGroups.add(group);
 
} 
	    	
			// Set even when option 2 or an unknown option added no attacker group.
			this.done=true;
		}
		
}
