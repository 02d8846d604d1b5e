/*
 * Draws one row of a mission shortcut list and handles taps on it. Set mission and context before
 * init. init works out a title from the mission type and a progress label from its state. It
 * splits the target text into segments at each backslash and resolves the scene name and NPC name
 * for the state. In state 1, draw shows the title and name, then the segmented objective with a
 * count. In other states it shows a 前往…与…对话 line with the progress label. onTouch checks the claim
 * button first, which exists only for type 3 in state 1 and is gated by VIP level. It then checks
 * the go button, which sends a scene request for the scene that fits the state.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.PlayerItemRequestC;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardMissionShortCut extends ViewState {

	public MenuMissionShortCut menu;

	/** 前往图标 */
	private SpriteItem goButton;

	/** 立即完成图标 */
	private SpriteItem claimButton;

	/** 任务类型颜色 */
	private int[] stateColors = { 0, 0xFFFFFF00, 0xFF99FFFF,
			0xFF00FF00, 0xFFFF99FF, 0xFFFF6666, 0xFFFF33CC };

	/** 目标文字分段数 */
	private int choiceCount;

	/** 目标文字分段 */
	private String[] choiceTexts = null;

	/** 任务进度提示 */
	private String progressInfo;

	/**
	 * Used for string lookups, toasts and cached bitmaps; init needs it set beforehand.
	 */
	private Context context;

	/** 目标场景 */
	private String npcName = "";

	/** 目标NPC */
	private String targetName = "";

	/**
	 * The CharacterTemplate shown by this row. onTouch and init write the scene id substitution
	 * for 26 into it in place.
	 */
	public CharacterTemplate mission;

	/**
	 * Stays null when mission.type is outside 1–6, and draw then skips the whole row.
	 */
	private String missionTitle;

	/**
	 * Set to the mission name in init and drawn on the top line, 40 px right of the row anchor.
	 */
	private String lastPrompt;

	/**
	 * Opens a confirmation dialog whose result goes to a CardMissionShortCutListener that holds
	 * this row.
	 */
	private void showDialog(String dialogStr) {
		GameDialog dialog = new GameDialog(1, 2);
		dialog.setMessage(dialogStr);
		dialog.setResultListener(new CardMissionShortCutListener(this));
		GameView.getInstance().addPage(dialog);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Every position is relative to getX() + getWidth2(). The title, name and progress label are
	 * on the top line at getY(); the goal text is on a second line at getY() + 17. stateColors is
	 * indexed by mission.type, so a type above 6 would overrun the array.
	 */
	public void draw(final Canvas canvas, final Paint paint) {
		if (this.missionTitle != null) {
			// Recomputed on every draw, so the button follows the row when it moves.
			this.goButton.setBaseX(this.getX() + this.getWidth2() - 11);
			this.goButton.setBaseY(this.getY() + 23);
			this.goButton.setAlign(32);
			this.goButton.draw(canvas, paint);

			TextRenderer.drawOutlinedText(paint, canvas, "【" + missionTitle + "】",
					this.getX() + this.getWidth2() - 10, this.getY(), 
					Typeface.DEFAULT, 16, this.stateColors[this.mission.type], 0, 36);

			// Colour for progressInfo, chosen by state; a state other than 0–2 leaves it at 0.
			int scoreColor = 0;
			if (mission.state == 1)
				scoreColor = 0xFFCC33CC;
			else if (mission.state == 2)
				scoreColor = 0xFF33FF33;
			else if (mission.state == 0)
				scoreColor = 0xFFFF99FF;
			TextRenderer.drawOutlinedText(paint, canvas, lastPrompt,
					this.getX() + 40 + this.getWidth2(), this.getY(), 
					Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

			// Running widths of the segments drawn so far; each segment starts where the one
			// before it ended.
			int index1, index2, index3, index4;
			// State 1 shows the objective; every other state shows the go-and-talk line instead.
			if (mission.state == 1) {

				// Only type 3 missions get the claim button, and onTouch uses the same test.
				if (mission.type == 3) {
					claimButton.setBaseX(this.getX() + this.getWidth2() + 128);
					claimButton.setBaseY(this.getY() + 21);
					claimButton.setAlign(32);
					claimButton.draw(canvas, paint);
				}

				// choiceTexts is only filled when target is non-empty, so this check keeps the
				// indexing below from running on null.
				if (mission.target != null && !mission.target.equals("")) {
					if (mission.type != 3) {
						// With a required count, the segments are followed by
						// progress/requiredCount in light blue. For example, segment widths 32,
						// 16, 48 and 16 put the count at anchor + 112. Segment colours alternate
						// white and green. A segment count not listed draws no objective.
						if (mission.requiredCount != 0) {
							if (choiceCount == 4) {

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[0],
										this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);
								index1 = TextRenderer.measureTextWidth(paint, choiceTexts[0],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[1],
										index1 + this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFF33FF33, 0, 36);
								index2 = TextRenderer.measureTextWidth(paint, choiceTexts[1],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[2],
										index1 + index2 + this.getX()
												+ this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);
								index3 = TextRenderer.measureTextWidth(paint, choiceTexts[2],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[3],
										index1 + index2 + index3 + this.getX()
												+ this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFF33FF33, 0, 36);
								index4 = TextRenderer.measureTextWidth(paint, choiceTexts[3],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, this.mission.progress + "/"
										+ this.mission.requiredCount, index1 + index2
										+ index3 + index4 + this.getX()
										+ this.getWidth2(), this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFF99FFFF, 0, 36);

							} else if (choiceCount == 3) {
							    TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[0],
										this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

								index1 = TextRenderer.measureTextWidth(paint, choiceTexts[0],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[1],
										index1 + this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFF33FF33, 0, 36);

								index2 = TextRenderer.measureTextWidth(paint, choiceTexts[1],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[2],
										index1 + index2 + this.getX()
												+ this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

								index3 = TextRenderer.measureTextWidth(paint, choiceTexts[2],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, this.mission.progress + "/"
										+ this.mission.requiredCount, index1 + index2
										+ index3 + this.getX()
										+ this.getWidth2(), this.getY() + 17,  
										Typeface.DEFAULT, 16, 0xFF99FFFF, 0, 36);

							} else if (choiceCount == 2) {
							    TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[0],
										this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

								index1 = TextRenderer.measureTextWidth(paint, choiceTexts[0],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[1],
										index1 + this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFF33FF33, 0, 36);

								index2 = TextRenderer.measureTextWidth(paint, choiceTexts[1],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, this.mission.progress + "/"
										+ this.mission.requiredCount, index1 + index2
										+ this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFF99FFFF, 0, 36);

							}
						} else {
							if (choiceCount == 3) {
							    TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[0],
										this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

								index1 = TextRenderer.measureTextWidth(paint, choiceTexts[0],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[1],
										index1 + this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFF33FF33, 0, 36);

								index2 = TextRenderer.measureTextWidth(paint, choiceTexts[1],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[2],
										index1 + index2 + this.getX()
												+ this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

							} else if (choiceCount == 2) {
							    TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[0],
										this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

								index1 = TextRenderer.measureTextWidth(paint, choiceTexts[0],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[1],
										index1 + this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFF33FF33, 0, 36);

							}
						}
					} else {
						if (mission.requiredCount != 0) {
							if (choiceCount == 4) {
							    TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[0],
										this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

								index1 = TextRenderer.measureTextWidth(paint, choiceTexts[0],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[1],
										index1 + this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFF33FF33, 0, 36);

								index2 = TextRenderer.measureTextWidth(paint, choiceTexts[1],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[2],
										index1 + index2 + this.getX()
												+ this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

								index3 = TextRenderer.measureTextWidth(paint, choiceTexts[2],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[3],
										index1 + index2 + index3 + this.getX()
												+ this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFF33FF33, 0, 36);

								index4 = TextRenderer.measureTextWidth(paint, choiceTexts[3],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, this.mission.progress + "/"
										+ this.mission.requiredCount, index1 + index2
										+ index3 + index4 + this.getX()
										+ this.getWidth2(), this.getY() + 17,  
										Typeface.DEFAULT, 16, 0xFFFF9933, 0, 36);

							} else if (choiceCount == 2) {
								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[0],
										this.getX() + this.getWidth2(),
										this.getY() + 17,
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

								index1 = TextRenderer.measureTextWidth(paint, choiceTexts[0],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[1],
										index1 + this.getX() + this.getWidth2(),
										this.getY() + 17,
										Typeface.DEFAULT, 16, 0xFF33FF33, 0, 36);

								index2 = TextRenderer.measureTextWidth(paint, choiceTexts[1],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, this.mission.progress + "/"
										+ this.mission.requiredCount, index1 + index2
										+ this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFF9933, 0, 36);
							}
						} else {
							if (choiceCount == 3) {
								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[0],
										this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

								index1 = TextRenderer.measureTextWidth(paint, choiceTexts[0],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[1],
										index1 + this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFF33FF33, 0, 36);

								index2 = TextRenderer.measureTextWidth(paint, choiceTexts[1],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[2],
										index1 + index2 + this.getX()
												+ this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

							} else if (choiceCount == 2) {
							    TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[0],
										this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

								index1 = TextRenderer.measureTextWidth(paint, choiceTexts[0],
										16);

								TextRenderer.drawOutlinedText(paint, canvas, choiceTexts[1],
										index1 + this.getX() + this.getWidth2(),
										this.getY() + 17, 
										Typeface.DEFAULT, 16, 0xFF33FF33, 0, 36);

							}
						}
					}
				}
			} else {

				// Fixed offsets of 32 and 48 place the names after the literal words instead of
				// measuring those words; only the names are measured.
				TextRenderer.drawOutlinedText(paint, canvas, "前往", this.getX()
						+ this.getWidth2(), this.getY() + 17,  
						Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

				TextRenderer.drawOutlinedText(paint, canvas, this.npcName,
						this.getX() + 32 + this.getWidth2(),
						this.getY() + 17,  
						Typeface.DEFAULT, 16, 0xFF33FF33, 0, 36);

				// Width of the scene name; it shifts 与, the NPC name and 对话 to the right.
				index1 = TextRenderer.measureTextWidth(paint, this.npcName, 16);

				TextRenderer.drawOutlinedText(paint, canvas, "与", this.getX() + 32
						+ index1 + this.getWidth2(), this.getY() + 17,  
						Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

					TextRenderer.drawOutlinedText(
							paint,
							canvas,
							this.targetName, this.getX() + 48 + index1
									+ this.getWidth2(),
							this.getY() + 17,  
							Typeface.DEFAULT, 16, 0xFF33FF33, 0, 36);

				// Width of the NPC name; it positions the closing 对话.
				index2 = TextRenderer.measureTextWidth(paint, this.targetName,
						16);
				TextRenderer.drawOutlinedText(paint, canvas, "对话", index2
						+ this.getX() + 48 + index1 + this.getWidth2(),
						this.getY() + 17,  
						Typeface.DEFAULT, 16, 0xFFFFFFFF, 0, 36);

				// The progress label is drawn on the top line, 140 px right of the anchor, in the
				// colour chosen above.
				TextRenderer.drawOutlinedText(paint, canvas, progressInfo, this.getX()
						+ 140 + this.getWidth2(), this.getY(),
						
						Typeface.DEFAULT, 16, scoreColor, 0, 36);
			}
		}
	}

	/**
	 * The claim button is tested first, so a touch on it never reaches the go button. Returns true
	 * when the touch was handled, including when only a toast was shown.
	 */
	public boolean onTouch(final MotionEvent event) {
		boolean consumed = false;
		if (mission.state == 1
				&& mission.type == 3
				&& claimButton.onPress(event.getX(), event.getY())) {
			MiscUtil.logInfo(this.getClass(), ">>>>>>>>>>>立即完成");
			// Players below VIP level 3 get a recharge message page; the rest get the confirmation
			// dialog.
			if (GameData.getInstance().getPlayer().vipLevel < 3) {
				MenuRechargeDialog menuWarning = new MenuRechargeDialog();
				menuWarning.wrapText(this.context.getResources().getString(
						R.string.xxtx_menumission_loop1));
				GameView.getInstance().addPage(menuWarning);
			} else {
				showDialog(context.getString(R.string.xxtx_menumission_loop));
			}
		} else if (goButton.onPress(event.getX(), event.getY())) {
			// A player in a team (teamId not -1) whose teamRole is not 1 only gets a toast; no
			// request is sent.
			if(GameData.getInstance().getPlayer().teamId!=-1l&&GameData.getInstance().getPlayer().teamRole!=1){
				Toast.makeText(this.context,
						R.string.xxtx_changescence_not_leader,
						Toast.LENGTH_SHORT).show();
				return true;
			}
			// Target scene chosen by state, with the same 26 substitution as in CardMap. A state
			// other than 0–2 leaves it at 0.
			int tegetScene = 0;
			switch (mission.state) {
			case 0:
				if (this.mission.acceptSceneId == 26)
					this.mission.acceptSceneId = GameData.getInstance().getPlayer().menpai - 1;
				tegetScene = mission.acceptSceneId;
				break;

			case 1:
				if (this.mission.progressSceneId == 26)
					this.mission.progressSceneId = GameData.getInstance().getPlayer().menpai - 1;
				tegetScene = mission.progressSceneId;
				break;

			case 2:
				if (this.mission.commitSceneId == 26)
					this.mission.commitSceneId = GameData.getInstance().getPlayer().menpai - 1;

				tegetScene = mission.commitSceneId;
				break;
			}

			// If the player is already in the target scene, a toast is shown and nothing is sent.
			if (tegetScene == GameData.getInstance().getPlayer().sceneId) {
				Toast.makeText(this.context,
						R.string.xxtx_changescence_in_scene,
						Toast.LENGTH_SHORT).show();
				return true;
			}

			// Same request code as CardMap's onTouch, but it carries the scene chosen for the
			// state.
			GameView.getInstance().sendRequest(
					new PlayerItemRequestC((short) 628,
							GameData.getInstance().getPlayer().playerId, tegetScene));
			consumed = true;
		}
		return consumed;
	}

	/**
	 * Needs context and mission set beforehand. Loads both button bitmaps, so draw and onTouch
	 * must not run before this.
	 */
	public void init() {
		this.lastPrompt = this.mission.name;
		this.goButton = new SpriteItem();
		this.goButton
				.setBitmap(BitmapDrawer.getCachedBitmap(
						UiResourceNames.goButtonDir
								+ UiResourceNames.goButtonFile, "STATE_IMG", true, this.context));

		this.claimButton = new SpriteItem();
		this.claimButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.finishButtonDir
						+ UiResourceNames.finishButtonFile, "STATE_IMG", true, this.context));

		// A type outside 1–6 leaves missionTitle null, and draw then shows nothing for this row.
		switch (this.mission.type) {
		case 1:
			this.missionTitle = this.context.getString(R.string.xxtx_mission1);
			break;

		case 2:
			this.missionTitle = this.context.getString(R.string.xxtx_mission2);
			break;

		case 3:
			this.missionTitle = this.context.getString(R.string.xxtx_mission3);
			break;

		case 4:
			this.missionTitle = this.context.getString(R.string.xxtx_mission4);
			break;

		case 5:
			this.missionTitle = this.context.getString(R.string.xxtx_mission5);
			break;

		case 6:
			this.missionTitle = this.context.getString(R.string.xxtx_mission6);
			break;
		}

		// Picks the progress label for states 0–2; any other state leaves progressInfo null.
		if (this.mission.state == 0) {
			this.progressInfo = this.context
					.getString(R.string.xxtx_menumission_progress_info1);
		} else if (this.mission.state == 1) {
			this.progressInfo = this.context
					.getString(R.string.xxtx_menumission_progress_info2);
		} else if (this.mission.state == 2) {
			this.progressInfo = this.context
					.getString(R.string.xxtx_menumission_progress_info3);
		}

		if (this.mission.target != null && !this.mission.target.equals("")) {
			MiscUtil.logInfo(this.getClass(), ">>>>>>>> mission.target5"
					+ this.mission.target);
			// The Java literal "\\\\" is the regex \\, which matches one literal backslash. For
			// example, target A\B\C gives three segments. When target is empty, choiceTexts stays
			// null and choiceCount stays 0.
			choiceTexts = this.mission.target.split("\\\\");
			choiceCount = this.choiceTexts.length;
			MiscUtil.logInfo(this.getClass(), ">>>>>>>> size" + choiceCount);
		}

		/*
		 * 
		 * 寻找目标NPC
		 */

		switch (this.mission.state) {

		// State 0 takes its names from the accept scene. acceptNpc 52 gets a fixed label instead
		// of a figure lookup.
		case 0:
			if( this.mission.acceptSceneId == 26)
			 this.mission.acceptSceneId = GameData.getInstance().getPlayer().menpai - 1;
			
			this.npcName = GameData.getInstance().loadMapSprite(
					this.mission.acceptSceneId).sceneName;
			if(this.mission.acceptNpc == 52)
			{
				this.targetName="掌门";
			}else{
				this.targetName = GameData.getInstance().loadFigure(
					this.mission.acceptNpc).name;
			}
			break;
			
		// State 1 leaves npcName and targetName empty; draw's state 1 branch does not read them.
		case 1:
			break;

		// State 2 takes its names from the commit scene. Type 3 missions use a fixed NPC name
		// instead of looking up finishNpc.
		case 2:
			if( this.mission.commitSceneId == 26)
			 this.mission.commitSceneId = GameData.getInstance().getPlayer().menpai - 1;

			this.npcName = GameData.getInstance().loadMapSprite(
					this.mission.commitSceneId).sceneName;

			if(this.mission.type == 3)
			{
				this.targetName="小鱼儿";
			}else{
				this.targetName = GameData.getInstance().loadFigure(
					this.mission.finishNpc).name;
			}
			
			
			break;
		}

	}
}
