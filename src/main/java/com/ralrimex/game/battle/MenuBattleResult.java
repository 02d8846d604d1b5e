/*
 * Plays a win or lose animation after a battle, then carries out follow-up page and network
 * actions chosen by resultType and resultCode. onShow closes the Battle page, picks the win
 * animation for resultType 0 and the lose animation otherwise, and may open an on-hook or
 * lose-info page. onUpdate advances the animation on each tick. On the last frame it disposes the
 * animation and calls handleResultAction, which restarts the scene music, handles the result code
 * and closes this page. resultType, resultCode, targetName and robMode are read there, so they
 * need values before the page is shown.
 */
package com.ralrimex.game.battle;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.game.view.MenuChallenge;
import com.ralrimex.game.view.MenuCopy;
import com.ralrimex.game.view.MenuFightLoseInfo;
import com.ralrimex.game.view.MenuOnHookStartNew;
import com.ralrimex.game.view.MenuReward;
import com.ralrimex.game.view.Scene;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.PlayerIdRequestI;
import com.ralrimex.tools.MiscUtil;

public class MenuBattleResult extends SubViewInterface {

	/**
	 * Sound played with the animation; both outcomes use the same raw resource.
	 */
	private int animationRawId;

	/**
	 * Null once the animation has finished, which stops drawing and further updates.
	 */
	private AnimatedSprite resultAnimation;

	/**
	 * 0 takes the win branch of handleResultAction and 1 the other branch; any other value gets
	 * only onShow's lose path, and the page then just closes.
	 */
	public int resultType;

	public int resultCode;
	
	SubViewInterface previousView;

	public String targetName;
	
	/**
	 * Selects which message variant a rob result shows.
	 */
	public int robMode;

	/**
	 * Used as the page position: 400 and 240 are half of an 800 by 480 area.
	 */
	private int panelWidth;

	private int panelHeight;

	@Override
	public void onDraw(Canvas canvas) {
		// Draws nothing once the animation has finished.
		if (resultAnimation != null) {
			this.resultAnimation.draw(canvas, paint, 0, getX(), getY(),
					false);
		}
	}

	@Override
	public boolean onScroll(MotionEvent first, MotionEvent second, float deltaX,
			float deltaY) {
		return false;
	}

	/**
	 * The dialog's listener is given this page and the code, so the confirmation can act on that
	 * code.
	 */
	private void showConfirmDialog(String dialogMessage, int resultCodeValue) {
		GameDialog dialog;

		dialog = new GameDialog(5, 0);
		dialog.setMessage(dialogMessage);
		dialog.setResultListener(new BattleMenuListener(this, resultCodeValue));
		GameView.getInstance().addPage(dialog);
	}

	private void handleResultAction(int resultCodeValue) {
		MiscUtil.logInfo(this.getClass(), "======== type " + robMode);
		// Win path: the music restarts before the code-specific step.
		if (resultType == 0) {
			if (previousView != null) {
				boolean fromReward = previousView instanceof MenuReward;
			}
			((Scene) GameView.getInstance().getScenePage())
					.playBgm();
			
			switch (resultCodeValue) {
			case 12:
				MiscUtil.logInfo(this.getClass(), "0000000000-1");
				// Code 12 shows a dialog only when robMode is 0; otherwise nothing happens before
				// the page closes.
				if (robMode == 0) {
					showConfirmDialog(
							String.format(this.getContext2().getString(
									R.string.xxtx_convoy_rob1), targetName),
							12);
				}
				break;
			case 13:
				// Codes 13 and 23 send request 1032 with the player's id, but only while a
				// MenuChallenge page is open.
				if (GameData.getInstance().findPage(MenuChallenge.class.getSimpleName()) != null) {
					MenuChallenge s = (MenuChallenge) GameData
							.getInstance().findPage(MenuChallenge.class.getSimpleName());
					GameView.getInstance().sendRequest(
							new PlayerIdRequestI(
									(short) 1032,
									GameData.getInstance()
											.getPlayer().playerId));
				}
				break;
			case 14:
				// Code 14 always shows one of two messages, chosen by robMode, and then closes
				// MenuTeam if it is open.
				if (robMode == 0) {
					showConfirmDialog(
							this.getContext2().getString(
									R.string.xxtx_treasures_rob3),
							14);
				} else {
					showConfirmDialog(
							this.getContext2().getString(
									R.string.xxtx_treasures_rob1),
							14);
				}
				if (GameData.getInstance().findPage("MenuTeam") != null) {
					GameView.getInstance().closePageByName("MenuTeam");
				}
				break;
			case 22:
				// Code 22 unlocks the next slot on an open MenuCopy page.
				if (GameData.getInstance().findPage(MenuCopy.class.getSimpleName()) != null) {
					MenuCopy copy = (MenuCopy) GameData
							.getInstance().findPage(MenuCopy.class.getSimpleName());

					copy.unlockNextSlot();
				}
				break;
			case 23:
				if (GameData.getInstance().findPage(MenuChallenge.class.getSimpleName()) != null) {
					MenuChallenge s = (MenuChallenge) GameData
							.getInstance().findPage(MenuChallenge.class.getSimpleName());
					GameView.getInstance().sendRequest(
							new PlayerIdRequestI(
									(short) 1032,
									GameData.getInstance()
											.getPlayer().playerId));
				}
				break;
			case 30:
				if (robMode == 0) {
					// Code 30 shows the same message as code 12, and passes 12, not 30, to the
					// dialog.
					showConfirmDialog(String.format(this.getContext2().getString(
							R.string.xxtx_convoy_rob1), targetName),12);
				} 
				break;
			
				

			}
		 } else if (resultType == 1) {
			// The other path closes the gang fight and Battle pages before the music and
			// code-specific step.
			if (GameData.getInstance().findPage("MenuGangFight") != null) {
				GameView.getInstance().closePageByName("MenuGangFight");
				
			}
			GameView.getInstance().closePageByName("Battle");
			((Scene) GameView.getInstance().getScenePage())
					.playBgm();
			
			switch (resultCodeValue) {
			case 12:
				MiscUtil.logInfo(this.getClass(), "0000000000-4");
				// Both messages pass code 12; robMode only picks the wording.
				if (robMode == 0) {
					showConfirmDialog(
							String.format(this.getContext2().getString(
									R.string.xxtx_convoy_rob3),targetName),
							12);
				} else {
					showConfirmDialog(
							String.format(this.getContext2().getString(
									R.string.xxtx_convoy_rob2),targetName),
							12);
				}
				break;
			case 14:
				// Code 14 shows a dialog only for robMode 1, but MenuTreasureDrop is closed in
				// every case.
				if (robMode == 1) {
					showConfirmDialog(
							String.format(this.getContext2().getString(
									R.string.xxtx_treasures_rob2),targetName),
							14);
				}
				if (GameData.getInstance().findPage("MenuTeam") != null) {
					GameView.getInstance().closePageByName("MenuTeam");
				}
				GameView.getInstance().closePageByName("MenuTreasureDrop");
				break;
			case 24:
				GameView.getInstance().closePageByName("MenuTreasureDrop");
				break;
			case 22:
				// Code 22 on this path closes both copy pages instead of unlocking a slot.
				if (GameData.getInstance().findPage(MenuCopy.class.getSimpleName()) != null) {
					
					GameView.getInstance().closePageByName(MenuCopy.class.getSimpleName());
				}
				if (GameData.getInstance().findPage("MenuCopy2") != null) {
					GameView.getInstance().closePageByName("MenuCopy2");
				}
				break;
			case 23:
				if (GameData.getInstance().findPage(MenuChallenge.class.getSimpleName()) != null) {
					GameView.getInstance().sendRequest(new PlayerIdRequestI((short) 1032,GameData.getInstance()
									.getPlayer().playerId));
				}
				break;
			case 30:
				if (robMode == 0) {
					showConfirmDialog(String.format(this.getContext2().getString(
							R.string.xxtx_convoy_rob3), targetName),12);
				} 
				break;
			
			
			}
		}
		 // Reached on every path, including result types other than 0 and 1.
		 GameView.getInstance().closePage(this);
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent first, MotionEvent second, float deltaX,
			float deltaY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onTap(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		          
	}

	@Override
	public void onShow() {
		MiscUtil.logInfo(this.getClass(), "battleResult14 " + resultType);
		String aniName = "";
		// Closes the convoy explain page, if one is open, before the result shows.
		if(GameData.getInstance().findPage("MenuConvoyExplain1")!=null)GameView.getInstance().closePageByName("MenuConvoyExplain1");
		this.setInitialized(true);
		GameView.getInstance().closePageByName("Battle");
		this.panelWidth = 400;
		this.panelHeight = 240;
		
		// Places the page at the centre of the 800 by 480 area.
		super.setX(this.panelWidth);
		super.setY(this.panelHeight);
		
		if (this.resultType == 0) {
			aniName = "zhandoushengli.ani";
			this.animationRawId = R.raw.e10;

			// On a win with an active choice, another on-hook page opens while choiceCount is
			// under 999; otherwise a Toast is shown.
			if (GameData.getInstance().selectedChoiceId != -1) {
				
				if (GameData.getInstance().choiceCount < 999) {
					
					GameView.getInstance().addPage(
							new MenuOnHookStartNew());
				} else {
					Toast.makeText(this.getContext2(), "挂机已到最大数量",
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// Any other result clears the active choice and its count.
			if (GameData.getInstance().selectedChoiceId != -1) {
				GameData.getInstance().selectedChoiceId = -1;
				GameData.getInstance().choiceCount = 0;
			}
			aniName = "zhangdoushibai.ani";
			this.animationRawId = R.raw.e10;
			// The lose-info page is skipped during boss fights and convoys, and when resultType is
			// −1.
			if (GameData.getInstance().findPage("MenuBossFight") == null
					&& this.resultType != -1
					&& GameData.getInstance().findPage(
							"MenuConvoyNew") == null) {
				GameView.getInstance().addPage(
						new MenuFightLoseInfo());
				 
			}
		}

		this.resultAnimation = new AnimatedSprite("assets/ani/"
				+ aniName, "ani/", GameView.getInstance()
				.getContext());
		// Starts at the first frame, and the sound is played at the same moment.
		this.resultAnimation.setFrame(0, 0);
		GameView.getInstance().getSoundEffects().playSound(
				this.animationRawId, 0);
	}

	@Override
	public void onUpdate() {

		if (this.resultAnimation != null) {

			// The last frame is tested before advancing. Setting the animation to null makes
			// handleResultAction run once per showing, and later ticks do nothing.
			if (this.resultAnimation.isLastFrame(0)) {
				this.resultAnimation.dispose();
				this.resultAnimation = null;

				

				this.handleResultAction(this.resultCode);
				 
			} else {
				this.resultAnimation.advance(0);
				MiscUtil.logInfo(this.getClass(), " animotion +getFrameIdx" + this.resultAnimation.getFrame(0));
			}
		}
	}

	@Override
	public void onDestroy() {

	}

}
