/*
 * Runs one turn-based card battle screen. onShow loads the images, builds a role view for each
 * friendly and enemy Player in GameData, fills seven skill shortcuts and calls startTurn.
 * startTurn lays the roles out by speed band and finds the band that acts now. When the local
 * player is in that band, it picks an action automatically, sends an action chosen earlier, or
 * starts the turn timer and waits for a tap. Queued ActionAnimation entries play one at a time:
 * onUpdate drives the entry at actionIndex, onActionsFinished raises hasActionPending, and
 * advanceAnimations steps forward. When the queue runs out, recorded values are written back to
 * the Player objects and the next turn starts, unless battleResultType is set, in which case a
 * result page or a draw dialog is shown.
 */
package com.ralrimex.game.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.Constants;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.ChatMessage;
import com.ralrimex.game.model.ChatTarget;
import com.ralrimex.game.model.ItemIcon;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.audio.MusicPlayer;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.GuideTip;
import com.ralrimex.game.view.MenuChat;
import com.ralrimex.main.uc.R;
import com.ralrimex.main.uc.XXTXActivity;
import com.ralrimex.net.FightRequest;
import com.ralrimex.net.GuidIndexRequest;
import com.ralrimex.net.PairRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Collections;
import java.util.Vector;

/**
 * Battle - 战斗页面
 * 
 * 游戏核心战斗系统，支持：
 * - 回合制行动顺序排序
 * - 技能选择与使用
 * - 道具使用
 * - 自动战斗模式
 * - 战斗日志显示
 * - 战斗结果展示
 */
public class Battle extends SubViewInterface implements BattleListener {
	
	// ========== 战斗状态 ==========
	
	/** 当前行动速度档位的角色数 */
	public int turnCount;
	/** 当前行动的速度档位 */
	public int currentSide;
	/** 速度修正偏移 */
	public int sideOffset;
	/** 行动目标角色ID */
	public long lastActorId = -1L;
	/** 当前行动类型（1=技能,2=道具） */
	public int actionType = 0;
	/** 所用技能或道具的ID */
	public int actionTarget = -1;
	/** 所用道具的位置 */
	public int targetSlot;
	/** 为1时操作超时会清除已选行动 */
	public int pendingMode = 0;
	
	// ========== 战斗相关 ==========
	
	/** 我方角色 */
	public CardBattleRole[] playerRoles;
	/** 战斗快捷选择 */
	public CardBattleShortCut[] shortCuts;
	/** 行动动画队列 */
	public Vector actionAnimations;
	/** 操作倒计时 */
	public CountdownTimer turnTimer;
	/** 是否正在处理操作结果 */
	public boolean isResolving;
	/** 为真时不响应触摸 */
	public boolean isPaused;
	public boolean isWaitingInput;
	
	// 操作按钮
	public SpriteItem itemButton;
	public SpriteItem viewToggleButton;
	/**
	 * Drawn and tested only in card view, where a tap on it flips isCardView back to the normal
	 * view.
	 */
	public SpriteItem cancelButton;
	public SpriteItem propButton;
	/**
	 * A tap on it sets actionType to 3 with the local player as target, a value beyond the 1 and 2
	 * listed for actionType above; the item button likewise uses 4.
	 */
	public SpriteItem attackButton;
	
	// 为真时禁用按钮和触摸
	public boolean isLocked;

	// ========== Chat ==========
	private static final int LOG_WIDTH = 300;
	/**
	 * logRect is set at the page origin with this size, so a tap inside the top-left 300 by 70
	 * area opens chat, and the last two messages are clipped to that box.
	 */
	private static final int LOG_HEIGHT = 70;
	
	/** 聊天区域 */
	private SyRectF logRect;
	/** 日志内容数量 */
	private int logCount;
	/** 最后显示的日志内容 */
	private GridData lastLogText;
	/** 前次显示的日志内容 */
	private GridData previousLogText;
	/** 上次刷新的日志数量记录 */
	private int lastLogCount;
	/** 倒数第二条消息 */
	private ChatMessage previousLogEntry;
	/** 最后一条消息 */
	private ChatMessage lastLogEntry;
	/** 背景 */
	private Bitmap backgroundBitmap;
	
	// ========== 动画 ==========
	
	/** 轮到动画 */
	private AnimatedSprite roundAnimation;
	
	// ========== Others ==========
	
	/** 等待玩家选择行动 */
	public boolean isAwaitingTurn;
	/** 战斗设置 */
	ChatTarget battleSetInfo;
	/** 行动动画队列索引 */
	int actionIndex;
	/** 需要推进到下一段行动动画 */
	boolean hasActionPending;

	/**
	 * Copied from the damage of each queued animation as advanceAnimations reaches it, and drawn
	 * with the small digit sheet outside card view.
	 */
	public int damageValue;
	/**
	 * Drawn only in card view, anchored at the 800 by 480 screen corner with alignment 40,
	 * underneath the cancel button.
	 */
	private Bitmap viewFrameBitmap;
	// 小头像底框
	private Bitmap roleFrameBitmap;
	// HP,ENERGY 标志
	private Bitmap hpLabelBitmap;
	private Bitmap energyLabelBitmap;
	
	// 轮到文字
	private Bitmap waitingBitmap;
	
	/**
	 * Read from a string resource in onShow and drawn with an outline near the top centre only
	 * while isTextShown is true.
	 */
	private String waitingText;
	
	// 切换图标
	private Bitmap portraitBitmap;
	/**
	 * refreshButtons swaps button images in pairs: attackIconNormal and attackIconActive for
	 * attackButton, itemIconActive and endTurnBitmap for itemButton, itemIconNormal and
	 * propIconActive for propButton. propIcon stays fixed on viewToggleButton.
	 */
	private Bitmap attackIconNormal;
	private Bitmap itemIconNormal;
	private Bitmap itemIconActive;
	private Bitmap propIcon;
	private Bitmap attackIconActive;
	private Bitmap propIconActive;
	/**
	 * skillIconNormal, skillIconActive and propIconPressed serve as overlayBitmap rather than as
	 * button images: normal while no action is chosen, skillIconActive after the item button,
	 * propIconPressed after the attack button.
	 */
	private Bitmap skillIconNormal;
	private Bitmap skillIconActive;
	private Bitmap propIconPressed;
	/**
	 * Derived from actionType in refreshButtons: default for 0, item mode for 4, attack mode for
	 * 3. While item or attack mode holds, a second tap on the same button returns without doing
	 * anything.
	 */
	public boolean isDefaultMode;
	public boolean isItemMode;
	public boolean isAttackMode;
	public boolean isAutoMode;
	/** 道具菜单已打开 */
	public boolean isPropMenuOpen;
	/** 为真时自动选择行动 */
	public boolean isCardView;
	/**
	 * refreshButtons rebuilds the three button bitmaps only while this is set and clears it
	 * afterwards, so any code that changes actionType or isPropMenuOpen has to set it again.
	 */
	public boolean needsButtonRefresh;
	/**
	 * Drawn at page offset 120,420 outside card view; resetActionState puts it back to
	 * skillIconNormal once an action has been sent.
	 */
	public Bitmap overlayBitmap;
	/**
	 * Handed to MenuBattleResult as robMode and targetName when a result other than a draw is
	 * shown.
	 */
	public int resultCode;
	public String resultText;
	/**
	 * Digit strips cut into equal cells in onShow: the large sheet is split into 10 columns and
	 * the small one into 11.
	 */
	private Bitmap numberSheetLarge;
	private Bitmap numberSheetSmall;
	private int largeDigitWidth;
	private int largeDigitHeight;
	private int smallDigitWidth;
	private int smallDigitHeight;

	
	public boolean isTextShown;
	/**
	 * These three sheets are each split into 12 equal cells in onShow.
	 */
	public Bitmap hpNumberSheet;
	public Bitmap energyNumberSheet;
	public int hpCellWidth;
	public int hpCellHeight;
	public int energyCellWidth;
	public int energyCellHeight;
	public Bitmap rageNumberSheet;
	public int rageCellWidth;
	public int rageCellHeight;
	/**
	 * Shown on itemButton while actionType is 4, in place of itemIconActive.
	 */
	public Bitmap endTurnBitmap;
	public Bitmap cardBorderBitmap;
	/**
	 * Created in onShow only for guide indexes 28, 38, 55 and 58. It is dropped when the view
	 * toggle is tapped while the tip is at step 1.
	 */
	public GuideTip guideTip;

	/**
	 * Drawn outside card view through drawTransformed, anchored at the bottom-right corner of
	 * backgroundBitmap with alignment 40.
	 */
	public Bitmap battleBackground;
	public Bitmap icon3Bitmap;
	public Bitmap icon4Bitmap;
	public Bitmap icon5Bitmap;
	public Bitmap cancelBitmap;
	public Bitmap other1Bitmap;
	public Bitmap other2Bitmap;
	public Bitmap other13Bitmap;
	public Bitmap other7Bitmap;
	public Bitmap icon8Bitmap;
	public Bitmap icon9Bitmap;
	public Bitmap icon21Bitmap;
	public Bitmap icon22Bitmap;
	/**
	 * Stays -1 while the battle goes on. Once it is set and the animation queue is empty,
	 * advanceAnimations shows a draw dialog for 2 or a MenuBattleResult page for any other value.
	 */
	public int battleResultType=-1;
	/**
	 * Passed to MenuBattleResult as previousView; battleId below is passed as its resultCode.
	 */
	public SubViewInterface resultExtra;
	public int battleId=0;
	
	public Bitmap cardFrameBitmap;
	
	public Bitmap cardSelectBitmap;

	/**
	 * Both are built in onShow at page offsets 188,126 and 480,126. The set methods below point
	 * them at other Players instead of creating new views.
	 */
	public CardBattleRole playerActiveRole;
	public CardBattleRole enemyActiveRole;
	public CardBattleRole[] enemyRoles;
	/**
	 * Sorts one band with RoleSortIndexComparator, then sets each role's baseX to the band's speed
	 * offset plus 6 per position. Example: a band at battleCount 3 gets offset 60, so its third
	 * role (i = 2) gets baseX 72.
	 */
	private void layoutRoles(Vector roles){
		if(roles.size()>1) Collections.sort(roles, new RoleSortIndexComparator(Battle.this));
		for(int i = 0; i < roles.size(); i++) {
			CardBattleRole role = (CardBattleRole)roles.get(i);
			role.baseX=getSpeedOffset(role.role.battleCount)+i*6;
		}
	}

	/**
	 * Buckets living roles by battleCount so layoutRoles can place each band. Values outside 0 to
	 * 8, such as -1 or -2, match no case and keep their previous baseX.
	 */
	private void sortRolesByRank(CardBattleRole[] roles) {
		Vector rank8List = new Vector();
		Vector rank7List = new Vector();
		Vector rank6List = new Vector();
		Vector rank5List = new Vector();
		Vector rank4List = new Vector();
		Vector rank3List = new Vector();
		Vector rank2List = new Vector();
		Vector rank1List = new Vector();
		Vector rank0List = new Vector();
		
		for(int i = 0; i < roles.length; i++) {
			if(!roles[i].role.dead) {
				switch(roles[i].role.battleCount) {
				// Cases 8, 7 and 6 have no break, so a role at 8 is added to the 8, 7, 6 and 5
				// lists, and a role at 6 to the 6 and 5 lists. Its final baseX therefore comes
				// from its place in rank5List.
				case 8:
					rank8List.add((CardBattleRole)roles[i]);
				case 7:
					rank7List.add((CardBattleRole)roles[i]);
				case 6:
					rank6List.add((CardBattleRole)roles[i]);
				case 5:
					rank5List.add((CardBattleRole)roles[i]);
					break;
				case 4:
					rank4List.add((CardBattleRole)roles[i]);
					break;
				case 3:
					rank3List.add((CardBattleRole)roles[i]);
					break;
				case 2:
					rank2List.add((CardBattleRole)roles[i]);
					break;
				case 1:
					rank1List.add((CardBattleRole)roles[i]);
					break;
				case 0:
					rank0List.add((CardBattleRole)roles[i]);
					break;
				}
			}

		}

		// Bands are laid out from 8 down to 0. A role found in several lists is repositioned each
		// time, and the rank 5 pass comes last among those.
		layoutRoles(rank8List);layoutRoles(rank7List);layoutRoles(rank6List);layoutRoles(rank5List);layoutRoles(rank4List);layoutRoles(rank3List);layoutRoles(rank2List);layoutRoles(rank1List);layoutRoles(rank0List);
	}

	/**
	 * Shows a one-message GameDialog on top of the page stack, with a BattleStepListener for its
	 * result; used for the draw result.
	 */
	private void showMessageDialog(String text) {
		final GameDialog dialog=new GameDialog(1, 0);

		dialog.setMessage(text);
		dialog.setResultListener(new BattleStepListener(Battle.this));
		GameView.getInstance().addPage(dialog);
	}

	/**
	 * Example: after the attack button sets actionType 3, the next update sets isAttackMode,
	 * clears the other two modes and shows attackIconActive.
	 */
	private void refreshButtons() {
		if(needsButtonRefresh) {
			if(actionType != 0) isDefaultMode = false;
			else isDefaultMode = true;
			if(actionType != 4) isItemMode = false;
			else isItemMode = true;
			if(actionType != 3) isAttackMode = false;
			else isAttackMode = true;

			if(isAttackMode) attackButton.setBitmap(attackIconActive);
			else attackButton.setBitmap(attackIconNormal);

			if(isItemMode) itemButton.setBitmap(endTurnBitmap);
			else itemButton.setBitmap(itemIconActive);

			if(isPropMenuOpen) propButton.setBitmap(propIconActive);
			else propButton.setBitmap(itemIconNormal);
			
			needsButtonRefresh = false;
		}
	}

	/**
	 * Does nothing when GameView has no music player; otherwise starts the battle track and loops
	 * it.
	 */
	private void playBattleMusic() {
		MusicPlayer music = GameView.getInstance().getMusicPlayer();
		if(music!=null) {
			music.play("sound/battle.mp3");
			music.setLooping(true);
			music.resume();
		}
	}

	/**
	 * Paints back to front: background, HP and energy figures, chat box, waiting text, side roles,
	 * round indicator, the two active roles, then the bottom bar or the card-view frame, the
	 * countdown and the guide tip. Later items cover earlier ones.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// 整体背景
		BitmapDrawer.drawAligned(canvas, this.paint, this.backgroundBitmap, this.getPosX(), this.getPosY(), 20);

		if(!this.isCardView) {
			BitmapDrawer.drawAligned(canvas, this.paint, this.hpLabelBitmap, this.getPosX() + 560, this.getPosY() + 35, 17);
			BitmapDrawer.drawAligned(canvas, this.paint, this.energyLabelBitmap, this.getPosX() + 720, this.getPosY() + 14, 20);
			
			// Draws damageValue from the current animation; the call below draws the fixed value
			// 300 in the same way.
			BitmapDrawer.drawNumber(canvas, this.paint, this.damageValue, this.getPosX() + 745, this.getPosY() + 24, this.numberSheetSmall, this.smallDigitWidth, this.smallDigitHeight, 0, 24);
			BitmapDrawer.drawNumber(canvas, this.paint, 300, this.getPosX() + 750, this.getPosY() + 34, this.numberSheetSmall, this.smallDigitWidth, this.smallDigitHeight, 0, 20);
		}


		// 聊天框背景
		this.paint.setColor(Color.BLACK);
		// The chat box is a black round rectangle at alpha 30, so the background stays visible
		// through it.
		this.paint.setAlpha(30);
		canvas.drawRoundRect(this.logRect.getRect(), 6, 6, this.paint);
		// Reset so the black colour and low alpha do not carry over into the text and bitmaps
		// drawn next.
		this.paint.reset();

		// 绘制最近两条消息
		if(this.logCount > 0) {
			canvas.save();
			// The right edge is pulled in by 10 pixels so long message layouts are cut off inside
			// the box.
			canvas.clipRect(this.logRect.getRect().left, this.logRect.getRect().top, this.logRect.getRect().right - 10, this.logRect.getRect().bottom);

			int nextOffset;
			// With two or more messages the older one goes on the upper line (y 22) and the newest
			// on the lower line (y 52). With exactly one, only the lower line is drawn.
			if(this.logCount > 1) {
				// 头部描述
				if(this.previousLogEntry.title!=null) TextRenderer.drawGravityText(this.paint, canvas, "[" + this.previousLogEntry.title + "]", 10, 22, Typeface.DEFAULT,18, GameColors.paletteRed[this.previousLogEntry.channel], 36);

				// 发言内容
				nextOffset=0;
				if(this.previousLogEntry.content!=null) {
					TextRenderer.drawGravityText(this.paint, canvas, this.previousLogEntry.content, 60, 22, Typeface.DEFAULT,18, -10027009, 36);
					nextOffset = TextRenderer.measureTextWidth(this.paint, this.previousLogEntry.content, 18);
				}
				// The layout starts 5 pixels past the content text. Example: content measuring 40
				// pixels places the layout at x 105.
				TextRenderer.drawLayout(this.paint, canvas, this.previousLogText, 65+nextOffset, 22, 27, GameColors.paletteYellow, Typeface.DEFAULT,18, GameData.getInstance().getFaceMap(), 1);
			}

			// 头部描述
			if(this.lastLogEntry.title!=null) TextRenderer.drawGravityText(this.paint, canvas, "[" + this.lastLogEntry.title + "]", 10, 52, Typeface.DEFAULT, 18, GameColors.paletteRed[this.lastLogEntry.channel], 36);
			nextOffset=0;
			// 发言内容
			if(this.lastLogEntry.content!=null) {
				TextRenderer.drawGravityText(this.paint, canvas, this.lastLogEntry.content, 60, 52, Typeface.DEFAULT,18, -10027009, 36);
				nextOffset = TextRenderer.measureTextWidth(this.paint, this.lastLogEntry.content, 18);
			}
			TextRenderer.drawLayout(this.paint, canvas, this.lastLogText, 65+nextOffset, 52, 27, GameColors.paletteYellow, Typeface.DEFAULT,18, GameData.getInstance().getFaceMap(), 1);

			canvas.restore();
		}

		// Set outside this class; when false, the waiting text is never drawn.
		if(this.isTextShown) {
			TextRenderer.drawOutlinedText(this.paint, canvas, this.waitingText, this.getPosX() + 400, this.getPosY() + 5, Typeface.DEFAULT, 20, -13369345, Color.BLACK, 17);
		}

		if(this.playerRoles != null) {
			for(int i = 0; i < this.playerRoles.length; i++) {
				CardBattleRole role = this.playerRoles[i];
				role.draw(canvas, this.paint);

				// The animation at actionIndex is drawn once over each side role, scaled to 0.3
				// about the role's centre. Example: a role at x 130 with offsetX 60 scales around
				// x 160.
				if(this.actionAnimations.size() > 0 && this.actionIndex < this.actionAnimations.size()) {
					canvas.save();
					canvas.scale(0.3f, 0.3f,role.getX()+(role.getOffsetX()>>1),role.getY()+(role.getOffsetY()>>1));
					((ActionAnimation)this.actionAnimations.get(this.actionIndex)).draw(canvas, this.paint, role);
					canvas.restore();
				}
			}
		}

		if(this.enemyRoles != null) {
			for(int i = 0; i < this.enemyRoles.length; i++) {
				CardBattleRole role = this.enemyRoles[i];
				role.draw(canvas, this.paint);

				if(this.actionAnimations.size() > 0 && this.actionIndex < this.actionAnimations.size()) {
					canvas.save();
					canvas.scale(0.3f, 0.3f,role.getX()+(role.getOffsetX()>>1),role.getY()+(role.getOffsetY()>>1));
					((ActionAnimation)this.actionAnimations.get(this.actionIndex)).draw(canvas, this.paint, role);
					canvas.restore();
				}
			}
		}
		
		if(!this.isCardView) {
			// Rounds indicator
			if(actionAnimations.size()>0) {
				// The round indicator animates while any action is queued; otherwise the static
				// waiting image sits in its place.
				this.roundAnimation.draw(canvas, this.paint, 0, this.getPosX() + 560, this.getPosY() + 55, false);
			}else {
				BitmapDrawer.drawAligned(canvas, this.paint, this.waitingBitmap, this.getPosX() + 560, this.getPosY() + 35, 17);
			}
		}
		
		this.playerActiveRole.draw(canvas, this.paint);
		this.enemyActiveRole.draw(canvas, this.paint);
		// On the two active roles the current animation is drawn at full scale.
		if(playerActiveRole!=null && actionAnimations.size()>0 && actionIndex < actionAnimations.size()) ((ActionAnimation)actionAnimations.get(actionIndex)).draw(canvas, this.paint, this.playerActiveRole);
		if(enemyActiveRole!=null && actionAnimations.size()>0 && actionIndex < actionAnimations.size()) ((ActionAnimation)actionAnimations.get(actionIndex)).draw(canvas, this.paint, this.enemyActiveRole);

		if(!this.isCardView) {
			Paint pt = this.paint;
			Bitmap m = this.battleBackground;
			int sw = m.getWidth();
			int sh = m.getHeight();
			// battleBackground is drawn last in the normal view, so it lies over the roles and
			// under the buttons.
			BitmapDrawer.drawTransformed(canvas, pt, m, 0,0, sw,sh, 8, getPosX()+this.backgroundBitmap.getWidth(), getPosY()+this.backgroundBitmap.getHeight(), 40, 0);

			if(this.overlayBitmap!=null) BitmapDrawer.drawAligned(canvas, this.paint, this.overlayBitmap, this.getPosX() +120, this.getPosY()+420, 20);
			if(this.portraitBitmap!=null) BitmapDrawer.drawAligned(canvas, this.paint, this.portraitBitmap, this.getPosX() + 90, this.getPosY() + 400, 20);

			for(int i = 0; i < this.shortCuts.length; i++) {
				this.shortCuts[i].drawShortCut(canvas, this.paint);
			}
			this.propButton.draw(canvas, this.paint);
			this.attackButton.draw(canvas, this.paint);
			this.itemButton.draw(canvas, this.paint);
			this.viewToggleButton.draw(canvas, this.paint);
		}else {
			// Card view shows only this frame and the cancel button in place of the shortcuts and
			// action buttons.
			BitmapDrawer.drawAligned(canvas, this.paint, this.viewFrameBitmap, 800.0F, 480.0F, 40);
			this.cancelButton.draw(canvas, this.paint);
		}

		// The seconds are drawn centred around half of posX plus 800, only while isFinished
		// reports true.
		if(this.turnTimer != null && this.turnTimer.isFinished()) {
			BitmapDrawer.drawNumber(canvas, this.paint, this.turnTimer.getSeconds(), (this.getPosX() + 800) >> 1, this.getPosY() + 200, this.numberSheetLarge, this.largeDigitWidth, this.largeDigitHeight, 0, 17);
		}

		if(this.guideTip!=null) this.guideTip.draw(canvas, this.paint);
	}
	
	/**
	 * Reuses the existing enemy view: slot 2, the new Player, then setPlayer and refreshBufs. A
	 * null player skips setPlayer but still refreshes the buffs; with no view nothing happens.
	 */
	public void setEnemyActiveRole(Player player){
		if(this.enemyActiveRole!=null) {
			this.enemyActiveRole.slot=2;
			this.enemyActiveRole.role = player;
			if(this.enemyActiveRole.role!=null) this.enemyActiveRole.setPlayer(enemyActiveRole.role);
			this.enemyActiveRole.refreshBufs();
		}
	}
	/**
	 * Same as setEnemyActiveRole for the friendly view, except that the caller chooses the slot.
	 */
	public void setPlayerActiveRole(Player player,int slot){
		if(this.playerActiveRole!=null) {
			this.playerActiveRole.role = player;
			this.playerActiveRole.slot=slot;
			if(this.playerActiveRole.role!=null) this.playerActiveRole.setPlayer(playerActiveRole.role);
			this.playerActiveRole.refreshBufs();
		}
	}

	// ========== 回合管理 ==========
	
	public void computeTurnOrder(CardBattleRole[] players, CardBattleRole[] enemies) {
		// Gathers the living roles, enemies first, and sorts them with RoleBattleCountComparator.
		// Whatever battleCount ends up first becomes the band that acts now.
		Vector roleList = new Vector();
		
		for(int k = 0; k < enemies.length; k++) 
			if(!enemies[k].role.dead) 
				roleList.add(enemies[k]);

		for(int k = 0; k < players.length; k++) 
			if(!players[k].role.dead) 
				roleList.add(players[k]);
		
		// With an empty list, firstElement below throws, so at least one living role must exist on
		// either side.
		if(roleList.size() > 1) 
			Collections.sort(roleList, new RoleBattleCountComparator(this));
		
		currentSide = ((CardBattleRole)roleList.firstElement()).role.battleCount;
		// Example: a first role at battleCount 3 gives currentSide 3 and sideOffset 90.
		sideOffset = ((CardBattleRole)roleList.firstElement()).role.battleCount * 30;
		
		// turnCount is only increased here; advanceAnimations sets it to 0 before each later
		// startTurn, so it counts the roles in the acting band.
		for(int k = 0; k < roleList.size(); k++) {
			if(((CardBattleRole)roleList.get(k)).role.battleCount == this.currentSide) 
				turnCount++;
		}
	}

	// ========== 触屏监听 ==========

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Both branches return false, so flings are never consumed; onScroll, onDoubleTap,
		// onLongPress and onShowPress follow the same pattern.
		if(this.isPaused || !this.isLocked) return false;

		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent arg0) {
		// Passes the press to both active roles unless the page is paused or locked, and returns
		// false so the event is not consumed.
		if(this.isPaused || this.isLocked) return false;
		this.enemyActiveRole.onTouchDown(arg0);
		this.playerActiveRole.onTouchDown(arg0);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if(this.isPaused || !this.isLocked) return false;

		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent arg0) {
		if(this.isPaused || this.isLocked) return false;
		this.enemyActiveRole.onTouchUp(arg0);
		this.playerActiveRole.onTouchUp(arg0);
		return false;
	}

	/**
	 * The chat box test does not return, so a tap there can also reach the buttons and roles
	 * below. In the normal view only one button branch runs per tap, and the paused and locked
	 * checks sit inside each branch.
	 */
	@Override
	public boolean onTap(MotionEvent arg0) {
		// 点击聊天区域打开聊天
		if(this.logRect.contains(arg0.getX(), arg0.getY())) {
			MenuChat menu = new MenuChat();
			menu.parentView = this;
			GameView.getInstance().addPage(menu);
		}

		if(!this.isCardView) {
			// 普通攻击
			if(Battle.this.attackButton.onPress(arg0.getX(), arg0.getY())) {
				// A tap while paused, locked or already in attack mode is ignored. Outside a
				// waiting turn, the choice is only stored, and startTurn sends it when the
				// player's band comes up, because lastActorId is no longer -1.
				if(this.isPaused || this.isLocked || this.isAttackMode) return false;

				this.overlayBitmap = propIconPressed;
				this.needsButtonRefresh = true;
				actionType = 3;
				actionTarget =-1;
				lastActorId = GameData.getInstance().getPlayer().playerId;

				// During a waiting turn the attack goes out at once with the player's own id as
				// target; the stored action is then cleared and the timer stopped so onUpdate does
				// not send a second one on timeout.
				if(this.isAwaitingTurn) {
					GameView.getInstance().sendRequest(new FightRequest((short)872, GameData.getInstance().getPlayer().pkId, GameData.getInstance().getPlayer().playerId, GameData.getInstance().getPlayer().playerId, 3, -1,-1));
					resetActionState();

					this.isAwaitingTurn = false;
					this.turnTimer.stopTimer();
				}
			// 使用道具
			} else if(Battle.this.itemButton.onPress(arg0.getX(), arg0.getY())) {
				// Same flow as the attack button, but with actionType 4 and the current targetSlot
				// in the request.
				if(this.isPaused || this.isLocked || this.isItemMode) return false;

				this.actionType = 4;
				this.overlayBitmap = skillIconActive;
				actionTarget =-1;
				lastActorId = GameData.getInstance().getPlayer().playerId;
				this.needsButtonRefresh = true;
				
				if(this.isAwaitingTurn) {
					GameView.getInstance().sendRequest(new FightRequest((short)872,GameData.getInstance().getPlayer().pkId, GameData.getInstance().getPlayer().playerId, this.lastActorId, this.actionType, this.actionTarget,this.targetSlot));
					resetActionState();

					this.isAwaitingTurn = false;
					this.turnTimer.stopTimer();
				}
			} else if(Battle.this.propButton.onPress(arg0.getX(), arg0.getY())) {
				// Opens MenuBattleProp once; isPropMenuOpen blocks further taps. Nothing in this
				// class sets it back to false.
				if(this.isPaused || this.isLocked || this.isPropMenuOpen) return false;

				MenuBattleProp menu = new MenuBattleProp();
				menu.battle = this;
				GameView.getInstance().addPage(menu);

				this.needsButtonRefresh = true;
				this.isPropMenuOpen = true;
			// 切换自动战斗
			} else if(Battle.this.viewToggleButton.onPress(arg0.getX(), arg0.getY())) {
				if(this.isPaused || this.isLocked) return false;

				// Tapping the toggle at guide step 1 removes the tip before switching views.
				if(Battle.this.guideTip!=null && Battle.this.guideTip.step == 1) Battle.this.guideTip = null;
				Battle.this.isCardView = ! Battle.this.isCardView;
			}
			
			// Role taps are skipped while isResolving is set; the first role that reports a click
			// ends the tap with true, before the shortcuts are checked.
			if(!this.isPaused) {
				if(!isResolving) {
					// Player options
					for(int i = 0; i < playerRoles.length; i++) {
						if(playerRoles[i].onTouchClick(arg0)) {
							return true;
						}
					}
					// Enemy options
					for(int i = 0; i < enemyRoles.length; i++) {
						if(enemyRoles[i].onTouchClick(arg0)) {
							return true;
						}
					}

					playerActiveRole.onTouchClick(arg0);
					enemyActiveRole.onTouchClick(arg0);
				}

				// Every shortcut sees each tap that no role has taken, not just the one under the
				// finger.
				for(int i = 0; i < Battle.this.shortCuts.length; i++) Battle.this.shortCuts[i].handleShortCutTouch(arg0);
			}
		} else if(this.cancelButton.onPress(arg0.getX(), arg0.getY()) && !this.isPaused && !this.isLocked) {
			Battle.this.isCardView = ! Battle.this.isCardView;
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		if(this.isPaused || !this.isLocked) return;

	}

	@Override
	public void onActionsFinished(boolean arg0) {
		// An action animation that has played all its groups advances the queue one step on the next update.
		if(arg0) this.hasActionPending = true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0) {
		if(this.isPaused || !this.isLocked) return false;

		return false;
	}

	/**
	 * Maps battleCount 4 down to -2 onto 30 to 210 in steps of 30, that is 30 × (5 − n); any other
	 * value gives 0. Example: 0 gives 150.
	 */
	public int getSpeedOffset(int currentSide) {
		int offset=0;
		switch(currentSide) {
			case 4:offset=30 * 1;break;
			case 3:offset=30 * 2;break;
			case 2:offset=30 * 3;break;
			case 1:offset=30 * 4;break;
			case 0:offset=30 * 5;break;
			case -1:offset=30 * 6;break;
			case -2:offset=30 * 7;break;
		}
		return offset;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		if(this.isPaused || !this.isLocked) return;

	}

	/**
	 * Sets up all state for a battle and starts the first turn; the role, button and digit-sheet
	 * setup has to come after setX and setY because their positions use getPosX and getPosY.
	 */
	@Override
	public void onShow() {
		switch(Constants.version) {
			case 12:
			try {
				// For version 12 the SDK float button is hidden here; onDestroy calls it again
				// with true.
				UCGameSDK.defaultSDK().showFloatButton((XXTXActivity) GameView.getInstance().getContext(), 100, 50, false);
			} catch(UCCallbackListenerNullException e1) {
				e1.printStackTrace();
			}
			break;
		}

		// Closes pages that may be left over from the previous battle before the new one is drawn.
		GameView.getInstance().closePageByName("MenuChat");
		GameView.getInstance().closePageByName("MenuReward");
		GameView.getInstance().closePageByName("MenuBattleResult");
		GameData.getInstance().battleActive = true;

		battleSetInfo = GameData.getInstance().getBattleSettings();
		// An unset attack type (-1) is stored back as 1, so the settings object itself is changed;
		// 0 starts the battle in card view, where actions are chosen automatically.
		if(battleSetInfo.atkType==-1) {
			battleSetInfo.atkType = 1;
		}

		MiscUtil.logInfo(this.getClass(), "<<<<<<<<<<<<<<<<<<<>>>>>>>>>>>>battleSet.atkType " + battleSetInfo.atkType);
		if(battleSetInfo.atkType == 0) this.isCardView = true;
		else this.isCardView = false;

		this.playBattleMusic();

		this.actionAnimations = new Vector();

		// A new timer is made each time the page is shown; startTurn starts it and onDestroy drops
		// it.
		this.turnTimer = new CountdownTimer(10000, 1000);
		this.roundAnimation = new AnimatedSprite("assets/ani/pz.ani", "ani/", GameView.getInstance().getContext());
		this.roundAnimation.setFrame(0, 0);
		// Cached background images
		backgroundBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleBackgroundDitu,"SUBPAGE_IMG",true,getContext2());
		this.battleBackground = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleOther18,"SUBPAGE_IMG",true,getContext2());
		
		// Cached role portraits				
		roleFrameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleOther16,"SUBPAGE_IMG",true,getContext2());
		cardSelectBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleOther5,"SUBPAGE_IMG",true,getContext2());
		viewFrameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleBottomAuto,"SUBPAGE_IMG",true,getContext2());
		
		// Cached button icons
		this.icon3Bitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleIcon3,"SUBPAGE_IMG",true,getContext2());
		this.icon4Bitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleIcon4,"SUBPAGE_IMG",true,getContext2());
		this.icon5Bitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleIcon5,"SUBPAGE_IMG",true,getContext2());
		// Cached HP/ENERGY labels
		this.hpLabelBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleOther3,"SUBPAGE_IMG",true,getContext2());
		this.energyLabelBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleOther15,"SUBPAGE_IMG",true,getContext2());
		this.portraitBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleButton15,"SUBPAGE_IMG",true,getContext2());
		
		// Cached battle images
		this.other1Bitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleOther1,"SUBPAGE_IMG",true,getContext2());
		this.other2Bitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleOther2,"SUBPAGE_IMG",true,getContext2());
		this.other13Bitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleOther13,"SUBPAGE_IMG",true,getContext2());
		this.other7Bitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleOther7,"SUBPAGE_IMG",true,getContext2());
		this.icon8Bitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleIcon8,"SUBPAGE_IMG",true,getContext2());
		this.icon9Bitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleIcon9,"SUBPAGE_IMG",true,getContext2());
		this.icon21Bitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleIcon21,"SUBPAGE_IMG",true,getContext2());
		this.icon22Bitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleIcon22,"SUBPAGE_IMG",true,getContext2());
		
		// Cached skill icons
		this.skillIconActive = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleIcon18,"SUBPAGE_IMG",true,getContext2());
		this.skillIconNormal = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleIcon19,"SUBPAGE_IMG",true,getContext2());
		this.propIconPressed = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder+UiResourceNames.battleIcon20,"SUBPAGE_IMG",true,getContext2());
		this.cancelBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonCancel,"SUBPAGE_IMG",true,getContext2());
	
		this.overlayBitmap = skillIconNormal;
		
		this.setInitialized(true);

		// The shift binds after the subtraction, so this centres the page on an 800 by 480 screen.
		// Example: a background 760 pixels wide gives x 20.
		this.setX(800 - backgroundBitmap.getWidth() >> 1);
		this.setY(480 - backgroundBitmap.getHeight() >> 1);
		this.setWidth(this.backgroundBitmap.getWidth());
		this.setHeight(this.backgroundBitmap.getHeight());

		// Cached digit sheets
		this.numberSheetLarge = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleNum1, "SUBPAGE_IMG",true,getContext2());
		// Cell width is the sheet width divided by its cell count. Example: a small sheet 220
		// pixels wide gives 20-pixel digits.
		this.largeDigitWidth = this.numberSheetLarge.getWidth() / 10;
		this.largeDigitHeight = this.numberSheetLarge.getHeight();
		
		this.numberSheetSmall = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleNum2, "SUBPAGE_IMG",true,getContext2());
		this.smallDigitWidth = this.numberSheetSmall.getWidth() / 11;
		this.smallDigitHeight = this.numberSheetSmall.getHeight();

		this.rageNumberSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleNum3, "SUBPAGE_IMG",true,getContext2());
		this.rageCellWidth = this.rageNumberSheet.getWidth() / 12;
		this.rageCellHeight = this.rageNumberSheet.getHeight();
		this.hpNumberSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleNum4, "SUBPAGE_IMG",true,getContext2());
		this.hpCellWidth = this.hpNumberSheet.getWidth() / 12;
		this.hpCellHeight = this.hpNumberSheet.getHeight();
		this.energyNumberSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleNum5, "SUBPAGE_IMG",true,getContext2());
		this.energyCellWidth = this.energyNumberSheet.getWidth() / 12;
		this.energyCellHeight = this.energyNumberSheet.getHeight();
		
		// Cached action buttons
		this.attackIconNormal = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleButton4, "SUBPAGE_IMG",true,getContext2());
		this.itemIconNormal = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleButton5, "SUBPAGE_IMG",true,getContext2());
		this.itemIconActive = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleButton6, "SUBPAGE_IMG",true,getContext2());
		this.propIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleButton8, "SUBPAGE_IMG",true,getContext2());
		this.attackIconActive = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleIcon12, "SUBPAGE_IMG",true,getContext2());
		this.propIconActive = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleIcon15, "SUBPAGE_IMG",true,getContext2());
		// Cached role cards
		endTurnBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleIcon16, "SUBPAGE_IMG",true,getContext2());
		cardFrameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleCardFrame, "SUBPAGE_IMG",true,getContext2());
		cardBorderBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleCardBorder, "SUBPAGE_IMG",true,getContext2());
		waitingBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleWaiting, "SUBPAGE_IMG",true,getContext2());
		waitingText = getContext2().getString(R.string.xxtx_battle_waitting);
		
		// Buttons
		this.attackButton = new SpriteItem();
		this.attackButton.setBitmap(attackIconNormal);
		// Buttons are placed from the page's right edge (posX + 800) with alignment 8, except
		// cancel, which uses 1.
		attackButton.setBaseX(this.getPosX() + 800 - 84);
		attackButton.setBaseY(this.getPosY() + 429);
		attackButton.setAlign(8);
		
		this.itemButton = new SpriteItem();
		this.itemButton.setBitmap(itemIconActive);
		itemButton.setBaseX(this.getPosX() + 800 - 58);
		itemButton.setBaseY(this.getPosY() + 377);
		itemButton.setAlign(8);
		
		this.propButton = new SpriteItem();
		this.propButton.setBitmap(itemIconNormal);
		propButton.setBaseX(this.getPosX() + 800);
		propButton.setBaseY(this.getPosY() + 358);
		propButton.setAlign(8);
		
		this.viewToggleButton = new SpriteItem();
		this.viewToggleButton.setBitmap(propIcon);
		viewToggleButton.setBaseX(this.getPosX() + 800-5);
		viewToggleButton.setBaseY(this.getPosY() + 429);
		viewToggleButton.setAlign(8);
		
		this.cancelButton = new SpriteItem();
		this.cancelButton.setBitmap(cancelBitmap);
		cancelButton.setBaseX(this.getPosX() + 800 - 86);
		cancelButton.setBaseY(this.getPosY() + 433);
		cancelButton.setAlign(1);
		
		this.logRect = new SyRectF();
		// logRect is set in screen coordinates from 0,0, not offset by the page position, which
		// matches the fixed positions of the chat text in onDraw.
		this.logRect.set(0, 0,Battle.LOG_WIDTH,Battle.LOG_HEIGHT);
		
		// Players
		int count = GameData.getInstance().getBattlePlayers().size();
		this.playerRoles = new CardBattleRole[count];
		for(int i=0;i<count;i++) {
			Player player = (Player)GameData.getInstance().getBattlePlayers().get(i);
			this.playerRoles[i] = new CardBattleRole();
			this.playerRoles[i].slot=1;
			this.playerRoles[i].setContext(getContext2());
			this.playerRoles[i].role = player;
			// Side views default to slot 1; the entry whose playerId matches the local player gets
			// slot 0.
			if(player.playerId == GameData.getInstance().getPlayer().playerId) this.playerRoles[i].slot=0;
			this.playerRoles[i].bigHead = roleFrameBitmap;
			this.playerRoles[i].battle = this;
			this.playerRoles[i].init();
			this.playerRoles[i].setMine(false);
			// The first three friends form a column at x + 100 with 82 pixels between rows; later
			// ones go at x + 30, starting 40 pixels lower. Example: i = 4 lands at y + 224.
			if(i<3){
				this.playerRoles[i].setX(this.getPosX() + 100);
				this.playerRoles[i].setY(this.getPosY() + 102+82*(i));
			}else{
				this.playerRoles[i].setX(this.getPosX() + 30);
				this.playerRoles[i].setY(this.getPosY() + 142+82*(i-3));
			}
		}
		// The friendly active view always starts on the local player with slot 0, and
		// setMine(true) sets it apart from the side views.
		this.playerActiveRole = new CardBattleRole();
		this.playerActiveRole.slot=0;
		this.playerActiveRole.setContext(getContext2());
		this.playerActiveRole.role = GameData.getInstance().getPlayer();
		this.playerActiveRole.bigHead = roleFrameBitmap;
		this.playerActiveRole.battle = this;
		this.playerActiveRole.init();
		this.playerActiveRole.setMine(true);
		this.playerActiveRole.setX(this.getPosX() + 188);
		this.playerActiveRole.setY(this.getPosY() + 126);
		
		count = GameData.getInstance().getEnemyList().size();
		this.enemyRoles = new CardBattleRole[count];
		// Enemies
		for(int i=0;i<count;i++) {
			Player enemy = (Player)GameData.getInstance().getEnemyList().get(i);
			this.enemyRoles[i] = new CardBattleRole();
			this.enemyRoles[i].slot=2;
			this.enemyRoles[i].setContext(getContext2());
			this.enemyRoles[i].role = enemy;
			this.enemyRoles[i].bigHead = roleFrameBitmap;
			this.enemyRoles[i].battle = this;
			this.enemyRoles[i].init();
			this.enemyRoles[i].setMine(false);
			
			if(i<3){
				this.enemyRoles[i].setX(this.getPosX()+660);
				this.enemyRoles[i].setY(this.getPosY()+102+82*(i));
			}else{
				this.enemyRoles[i].setX(this.getPosX()+730);
				this.enemyRoles[i].setY(this.getPosY()+142+82*(i-3));
			}
			
			// Set active enemy
			if(enemy.partnerId != -1 && enemy.stance==1 || enemy.partnerId == -1) {
				// The test reads as (partner set and stance 1) or no partner. Each matching enemy
				// makes a fresh view, so the last match in list order becomes the active enemy.
				this.enemyActiveRole = new CardBattleRole();
				this.enemyActiveRole.slot=2;
				this.enemyActiveRole.setContext(getContext2());
				this.enemyActiveRole.role = enemy;
				this.enemyActiveRole.bigHead = roleFrameBitmap;
				this.enemyActiveRole.battle = this;
				this.enemyActiveRole.init();
				this.enemyActiveRole.setMine(true);
				this.enemyActiveRole.setX(this.getPosX() + 480);
				this.enemyActiveRole.setY(this.getPosY() + 126);
			}
		}
		
		// Each shortcut loads its image before getOffsetX is read for spacing, so slots sit one
		// image width plus 8 pixels apart from x + 180.
		this.shortCuts = new CardBattleShortCut[7];
		// Initialize shortcut objects
		for(int i = 0; i < this.shortCuts.length; i++) {
			this.shortCuts[i] = new CardBattleShortCut();
			this.shortCuts[i].battle = this;
			this.shortCuts[i].setContext(getContext2());
			this.shortCuts[i].loadShortCutImage();
			this.shortCuts[i].slotIndex = i;
			this.shortCuts[i].setX(this.getPosX() + 180 + (this.shortCuts[i].getOffsetX() + 8)*i);
			this.shortCuts[i].setY(this.getPosY() + 417);
		}
		
		int skillCount=GameData.getInstance().getEquippedSkills().size();
		for(int i = 0; i < skillCount; i++) {
			ItemIcon slot=(ItemIcon)GameData.getInstance().getEquippedSkills().get(i);
			// Only the first seven entries of the equipped skill list get a slot. The rest are ignored.
			if(i<7) this.shortCuts[i].skill=slot;
		}
		
		// startTurn is the last setup step because it sorts and reads playerRoles and enemyRoles
		// and may send an action right away.
		this.startTurn();
		
		MiscUtil.logInfo(this.getClass(), ">>>>>>>>>>GameData.getInstance().guideIndex "+GameData.getInstance().guideIndex);
		// Guide indexes 28 and 38 show steps 0 and 1. Indexes 55 and 58 show step 2, move the
		// index on by one and report the new value.
		switch(GameData.getInstance().guideIndex) {
		case 28:
			this.guideTip = new GuideTip();
			this.guideTip.setContext(this.getContext2());
			this.guideTip.init();
			this.guideTip.step=0;
			break;
		case 38:
			this.guideTip = new GuideTip();
			this.guideTip.setContext(this.getContext2());
			this.guideTip.init();
			this.guideTip.step=1;
			break;
		case 55:
			this.guideTip = new GuideTip();
			this.guideTip.setContext(this.getContext2());
			this.guideTip.init();
			this.guideTip.step=2;
			GameData.getInstance().guideIndex++;
			
			GameView.getInstance().sendRequest(new GuidIndexRequest((short)1350, GameData.getInstance().guideIndex,GameData.getInstance().getPlayer().playerId));
			break;
		case 58:	
			this.guideTip = new GuideTip();
			this.guideTip.setContext(this.getContext2());
			this.guideTip.init();
			this.guideTip.step=2;
			GameData.getInstance().guideIndex++;
			GameView.getInstance().sendRequest(new GuidIndexRequest((short)1350, GameData.getInstance().guideIndex,GameData.getInstance().getPlayer().playerId));
			break;
		}

	}

	/**
	 * Per frame: button images, role updates, round indicator, turn timer, the current animation,
	 * the chat snapshot, and finally advanceAnimations, which may start the next turn.
	 */
	@Override
	public void onUpdate() {
		this.refreshButtons();

		if(this.playerRoles != null) {
			for(int i = 0; i < this.playerRoles.length; i++) {
				this.playerRoles[i].update();
			}
		}

		if(this.enemyRoles != null) {
			for(int i = 0; i < this.enemyRoles.length; i++) {
				this.enemyRoles[i].update();
			}
		}

		this.playerActiveRole.update();
		this.enemyActiveRole.update();

		// Rounds indicator animation
		if(this.actionAnimations.size() > 0) this.roundAnimation.advance(0);
		else this.roundAnimation.setFrame(0, 0);

		if(isAwaitingTurn) {
			// When the timer has ticked and run out, the turn is sent against the first living enemy
			// in array order, and that enemy becomes the active enemy.
			if(this.turnTimer.isStarted() && !this.turnTimer.isFinished()) {
				isAwaitingTurn = false;
				// With pendingMode 1 the stored choice is dropped, so the timeout sends actionType
				// 0 with no skill or slot.
				if(pendingMode==1) {
					actionType = 0;
					actionTarget =-1;
					this.targetSlot = -1;
				}

				// If every enemy is dead nothing is sent, yet isAwaitingTurn is already false, so
				// the turn stays unanswered.
				for(int i = 0; i < this.enemyRoles.length; i++) {
					Player dynamicTarget = this.enemyRoles[i].role;
					if(!dynamicTarget.dead) {
						this.enemyRoles[i].selected=true;
						setEnemyActiveRole(dynamicTarget);					
						GameView.getInstance().sendRequest(new FightRequest((short) 872, GameData.getInstance().getPlayer().pkId, GameData.getInstance().getPlayer().playerId, dynamicTarget.playerId, this.actionType, this.actionTarget,this.targetSlot));
						resetActionState();
						clearEnemyEffects();
						break;
					}
				}
			}else {
				// Switching to card view during a waiting turn stops the timer and hands the
				// choice to chooseAutoAction on the next update.
				if(isCardView) {
					isAwaitingTurn = false;
					this.turnTimer.stopTimer();
					chooseAutoAction();
				}
			}
		}

		// Only the entry at actionIndex is updated; it reports back through onActionsFinished.
		if(this.actionAnimations.size() > 0 && this.actionIndex < this.actionAnimations.size()) {
			((ActionAnimation)this.actionAnimations.get(this.actionIndex)).update();
		}

		this.logCount = GameData.getInstance().getChatList().size();

		// The chat snapshot is refreshed only when the message count changes. If the list empties,
		// logCount 0 stops onDraw from using the old entries.
		if(this.lastLogCount != this.logCount) {
			this.lastLogCount = this.logCount;

			if(this.logCount > 0) {
				// Chat messages
				this.lastLogEntry = (ChatMessage)GameData.getInstance().getChatList().lastElement();
				this.lastLogText = lastLogEntry.grid;

				// previousLogEntry is refreshed only when there are at least two messages; with
				// one it keeps its old value but is not drawn.
				if(this.logCount > 1) {
					this.previousLogEntry = (ChatMessage)GameData.getInstance().getChatList().elementAt(logCount - 2);
					this.previousLogText = previousLogEntry.grid;
				}
			}
		}

		// Runs after the current animation's update, so a finish signalled during this frame
		// advances the queue in the same frame.
		this.advanceAnimations();
	}

	/**
	 * Releases the timer, shows the SDK float button again for version 12, and moves guide index
	 * 58 on to 59 with a report.
	 */
	@Override
	public void onDestroy() {
		this.turnTimer = null;
		
		switch(Constants.version) {
			case 12:
			try {
				UCGameSDK.defaultSDK().showFloatButton((XXTXActivity) GameView.getInstance().getContext(), 100, 50, true);
			} catch(UCCallbackListenerNullException e1) {
				e1.printStackTrace();
			}
			break;
		}
		
		if(GameData.getInstance().guideIndex==58) {
			GameData.getInstance().guideIndex=59;
			GameView.getInstance().sendRequest(new GuidIndexRequest((short)1350, GameData.getInstance().guideIndex,GameData.getInstance().getPlayer().playerId));
		}
	}
	
	/**
	 * 启动新回合
	 */
	public void startTurn() {

		// Bands are laid out first, then computeTurnOrder fixes currentSide, which the check below
		// compares with the local player's battleCount.
		sortRolesByRank(this.playerRoles);
		sortRolesByRank(this.enemyRoles);
		
		computeTurnOrder(this.playerRoles, this.enemyRoles);

		// Base offset
		for(int i = 0; i < this.enemyRoles.length; i++) {
			// Every role is reset to zero horizontal offset and marked moving and active at the
			// start of each turn.
			this.enemyRoles[i].moveOffsetX = 0;
			this.enemyRoles[i].headMoving = true;
			this.enemyRoles[i].active = true;
		}

		for(int i = 0; i < this.playerRoles.length; i++) {
			this.playerRoles[i].moveOffsetX = 0;
			this.playerRoles[i].headMoving = true;
			this.playerRoles[i].active = true;
		}

		// Nothing is sent or awaited unless the local player's battleCount equals the acting band.
		if(GameData.getInstance().getPlayer().battleCount - this.currentSide == 0) {
			if(isCardView) {// 自动战斗
				chooseAutoAction();
			} else {
				if(this.lastActorId != -1) { // Target already chosen
					// A choice stored by a button tap between turns is sent here, then cleared so
					// it is not sent again next turn.
					GameView.getInstance().sendRequest(new FightRequest((short) 872, GameData.getInstance().getPlayer().pkId, GameData.getInstance().getPlayer().playerId, this.lastActorId, this.actionType, this.actionTarget,this.targetSlot));
					resetActionState();
				} else { // Await input
					// Otherwise wait for input. onUpdate watches the timer while this flag is set.
					this.isAwaitingTurn = true;
					// The wait lasts until the timer branch or a button tap in onTap clears
					// isAwaitingTurn.
					this.turnTimer.startTimer();
				}
			}
		}
	}

	/**
	 * Clears the selection highlight on every friendly side view; clearEnemyEffects does the same
	 * for enemies after a timed-out turn.
	 */
	public void clearPlayerEffects() {
		for(int i = 0; i < this.playerRoles.length; i++) {
			this.playerRoles[i].selected=false;
		}
	}
	
	public void clearEnemyEffects() {
		for(int i = 0; i < this.enemyRoles.length; i++) {
			this.enemyRoles[i].selected=false;
		}
	}

	/**
	 * 推进动画队列
	 */
	public void advanceAnimations() {
		// One queue step per signal. hasActionPending is set by onActionsFinished and cleared at the
		// end of this method.
		if(hasActionPending) {
			// Moving past the last entry ends the queue; otherwise the next entry is started
			// below.
			actionIndex++;
			if(actionIndex >= this.actionAnimations.size()) {
				// At the end of the queue the recorded values are copied into the Player objects;
				// -1 means no new value for that field.
				for(int i = 0; i < GameData.getInstance().getBattlePlayers().size(); i++) {
					Player friend = (Player)GameData.getInstance().getBattlePlayers().get(i);
					// Friendly records are copied into hp and state but left in place, while an
					// enemy's hp record is set back to -1 after use.
					if(friend.defaultIndexA != -1) {
						friend.hp = friend.defaultIndexA;
					}
					if(friend.defaultIndexC != -1) {
						friend.state = friend.defaultIndexC;
						MiscUtil.logInfo(this.getClass(), "friend.recordActionNuqi " + friend.defaultIndexC);
					}
					// dead is derived from hp on every pass, so a role whose hp is raised above 0
					// again counts as alive.
					if(friend.hp <= 0) friend.dead = true;
					else friend.dead = false;
					// Refresh associated roles' status
					if(this.playerActiveRole.role==friend) this.playerActiveRole.refreshBufs();
				}
				// Update enemy status
				for(int i = 0; i < GameData.getInstance().getEnemyList().size(); i++) {
					Player enemy = (Player)GameData.getInstance().getEnemyList().get(i);
					if(enemy.defaultIndexA != -1) {
						enemy.hp = enemy.defaultIndexA;
						enemy.defaultIndexA =-1;
					}
					if(enemy.hp <= 0) enemy.dead = true;
					else enemy.dead = false;
					// Refresh associated roles' status
					if(this.enemyActiveRole.role==enemy) this.enemyActiveRole.refreshBufs();
				}

				MiscUtil.logInfo(this.getClass(), "battleResult11 " +this.battleResultType);
				// The queue is emptied and the index reset, so onDraw and onUpdate stop drawing
				// animations until new entries arrive.
				this.actionAnimations.clear();
				this.actionIndex = 0;
				if(this.battleResultType == -1) {
					// Request next turn status
					GameView.getInstance().sendRequest(new PairRequest((short)904, GameData.getInstance().getPlayer().pkId, GameData.getInstance().getPlayer().playerId));
					// turnCount must be zeroed here because computeTurnOrder only adds to it;
					// isResolving is cleared so role taps work again.
					this.turnCount = 0;
					this.isResolving = false;
					this.startTurn();
				}
			} else {
				// The next entry's damage becomes the displayed number before buildActions starts
				// that entry.
				this.damageValue = ((ActionAnimation)this.actionAnimations.get(this.actionIndex)).damage;
				((ActionAnimation)this.actionAnimations.get(this.actionIndex)).buildActions();
			}
		}

		// Checked on every update; it fires once the queue is empty and a result has been set.
		if(this.actionAnimations.size() == 0 && this.battleResultType != -1) {
			if(this.battleResultType == 2) {
				showMessageDialog(this.getContext2().getString(R.string.xxtx_battle_draw));
				// A draw shows the dialog and closes the battle page at once; any other result
				// opens MenuBattleResult on top of it.
				GameView.getInstance().closePage(this);
			} else {
				MiscUtil.logInfo(this.getClass(), "battleResult12 " +this.battleResultType);
				MenuBattleResult menu = new MenuBattleResult();
				menu.resultType = this.battleResultType;
				menu.resultCode = this.battleId;
				menu.robMode = this.resultCode;
				menu.targetName = this.resultText;
				menu.previousView = this.resultExtra;
				GameView.getInstance().addPage(menu);
			}

			// Pages that may have been opened during the fight are closed, and battleActive is
			// cleared for the rest of the game.
			GameView.getInstance().closePageByName("MenuChat");
			GameView.getInstance().closePageByName("MenuSmile");
			GameView.getInstance().closePageByName("MenuBattleSkill");
			GameView.getInstance().closePageByName("MenuBattleStatistics");
			GameView.getInstance().closePageByName("MenuBattleProp");

			GameData.getInstance().battleActive = false;
		}

		this.hasActionPending = false;
	}

	/**
	 * Clears the chosen action after it is sent, so startTurn's lastActorId test sees no pending
	 * choice and the buttons return to their default images.
	 */
	public void resetActionState() {
		this.lastActorId = -1;
		this.actionType = 0;
		this.pendingMode = 0;
		this.actionTarget =-1;
		this.targetSlot = -1;
		this.overlayBitmap = skillIconNormal;
		this.needsButtonRefresh = true;
	}

	/**
	 * 选择自动行动
	 */
	public void chooseAutoAction() {
		// Check if healing needed
		if(battleSetInfo.qixueLimit * GameData.getInstance().getPlayer().maxHp / 100 >= GameData.getInstance().getPlayer().hp && 
		   battleSetInfo.qixueItem != null && 
		   battleSetInfo.qixueItem.count > 0) {
			// Heal branch: the threshold is qixueLimit percent of maxHp, multiplied before
			// dividing. Example: limit 30 and maxHp 1000 give 300, so hp 250 with a heal item in
			// stock uses that item on the player.
			this.actionType = 2;
			this.actionTarget = battleSetInfo.qixueItem.id;
			this.targetSlot = battleSetInfo.qixueItem.slot;
			this.lastActorId = GameData.getInstance().getPlayer().playerId;
		} else if(battleSetInfo.neixiLimit * GameData.getInstance().getPlayer().maxMp / 100 < GameData.getInstance().getPlayer().mp || 
				  battleSetInfo.neixiItem == null || 
				  battleSetInfo.neixiItem.count <= 0) {
			// Reached when mp is above its threshold or no mp item is left. A skill is used only
			// if both its mp cost and its rageCost, compared with state, are covered; otherwise
			// actionType 0 is used.
			if(battleSetInfo.skill != null && battleSetInfo.skill.cost <= GameData.getInstance().getPlayer().mp && 
			   battleSetInfo.skill.rageCost <= GameData.getInstance().getPlayer().state) {
				// These three skill ids are used only while hp is at least a tenth of maxHp.
				// Example: maxHp 1000 and hp 90 fall back to actionType 0.
				if(battleSetInfo.skill.id == 92 || battleSetInfo.skill.id == 91 || battleSetInfo.skill.id == 108) {
					if(GameData.getInstance().getPlayer().hp < GameData.getInstance().getPlayer().maxHp / 10) {
						this.actionType = 0;
						this.actionTarget =-1;
						this.targetSlot = -1;
					} else {
						this.actionType = 1;
						this.actionTarget = battleSetInfo.skill.id;
						this.targetSlot = -1;
					}
				} else {
					this.actionType = 1;
					this.actionTarget = battleSetInfo.skill.id;
					this.targetSlot = -1;
				}
			} else {
				this.actionType = 0;
				this.actionTarget =-1;
				this.targetSlot = -1;
			}

			// The target is drawn from enemies that are neither dead nor hidden. With none,
			// lastActorId keeps its previous value.
			Vector selectedTargets = new Vector();

			for(int i = 0; i < GameData.getInstance().getEnemyList().size(); i++) {
				if(!((Player)GameData.getInstance().getEnemyList().get(i)).dead && !((Player)GameData.getInstance().getEnemyList().get(i)).hidden) 
					selectedTargets.add(new Long(((Player)GameData.getInstance().getEnemyList().get(i)).playerId));
			}

			if(selectedTargets.size() > 0) {
				if(selectedTargets.size() > 1) this.lastActorId = (Long)selectedTargets.get(MiscUtil.randomInt(0, selectedTargets.size() - 1));
				else this.lastActorId = (Long)selectedTargets.get(0);
			}
		} else {
			// Mp is at or below its threshold and an mp item is in stock, so that item is used on
			// the player.
			this.actionType = 2;
			this.actionTarget = battleSetInfo.neixiItem.id;
			this.targetSlot = battleSetInfo.neixiItem.slot;
			this.lastActorId = GameData.getInstance().getPlayer().playerId;
		}

		// Every branch ends here: the choice is sent at once and then cleared by resetActionState.
		GameView.getInstance().sendRequest(new FightRequest((short)872, GameData.getInstance().getPlayer().pkId, GameData.getInstance().getPlayer().playerId, this.lastActorId, this.actionType, this.actionTarget,this.targetSlot));
		this.resetActionState();
	}
}
