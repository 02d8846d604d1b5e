/*
 * Shows a scene NPC with its mission marker, a pulsing hint and an occasional speech bubble, and
 * opens the NPC's mission box when tapped. refreshMissions reads the current mission and the full
 * mission list from GameData and turns them into display flags plus missionQueue, the missions
 * this NPC offers; draw only reads those flags. init needs npc, sceneView, roleInfo and the
 * context set first, since it copies the sprite, loads the speech bubble and runs refreshMissions.
 * update supplies the bob offset, while drawSpeech keeps its own frame counters.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.ItemInfo;
import com.ralrimex.game.model.SpriteLayer;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class CardSceneNpc extends ViewState {
	int bobOffset = 0;
	public SpriteItem sceneView;
	public ItemInfo npc;
	public boolean missionAvailable;
	public boolean missionDone;
	public boolean missionInProgress;
	public boolean showNeutral;
	public SpriteLayer roleInfo;
	public Bitmap rewardBubble;
	public Bitmap acceptBubble;
	public Bitmap finishBubble;
	public Bitmap stateBubble;
	public Bitmap bubbleBackground;
	public Bitmap speechBubble;
	public String direct0Text;
	public String direct1Text;
	public String direct2Text;
	Vector missionQueue;
	int tickCounter;
	private boolean showAccept;
	private boolean showReward;
	boolean fadeReverse;
	private Context context;
	String[] speechLines;
	boolean speaking;
	private String[] acceptLines;
	private String[] rewardLines;

	public void setContext(Context context) {
		this.context = context;
	}

	float scale = 0f;

	long speechTimer;
	long speechEndTimer;
	String[] wrappedLines;
	int currentLine = -1;

	public void draw(Canvas canvas, Paint paint) {
		npc.spriteItem.draw(canvas, paint);
		// The order of precedence is missionDone, then missionAvailable, then showNeutral;
		// acceptBubble serves both the done case and the neutral case.
		if (missionDone) {
			npc.bitmap = acceptBubble;
		} else if (missionAvailable) {
			npc.bitmap = rewardBubble;
		} else if (showNeutral) {
			npc.bitmap = acceptBubble;
		} else {
			npc.bitmap = null;
		}
		Paint p;
		if (npc.bitmap != null) {
			// The marker is drawn gray only when showNeutral alone chose it.
			if (missionDone || missionAvailable || !showNeutral) {
				p = paint;
			} else {
				p = BitmapDrawer.getGrayPaint();
			}
			BitmapDrawer.drawAligned(canvas, p, npc.bitmap,
					npc.spriteItem.getBaseX(), npc.spriteItem.getBaseY()
							- npc.spriteItem.getBitmap().getHeight() - bobOffset,
					33);
			p.reset();
			if (showAccept || showReward) {
				// The hint is not drawn while a page named "MenuGuide" is open.
				if (GameData.getInstance().findPage("MenuGuide") == null) {
					drawFadingText(canvas, p);
				}
			}
		} else {
			p = paint;
		}
		if (missionInProgress) {
			// finishBubble sits 20 px to the right of the marker, at the same bobbing height.
			BitmapDrawer.drawAligned(canvas, p, finishBubble,
					npc.spriteItem.getBaseX() + 20, npc.spriteItem.getBaseY()
							- npc.spriteItem.getBitmap().getHeight() - bobOffset,
					33);
		}
		drawSpeech(canvas, p);
	}

	public boolean onTouchDown(MotionEvent event) {

		return false;
	}

	public void drawSpeech(Canvas canvas, Paint paint) {
		// Idle speech is shown only when the NPC has lines and no mission flag is set.
		if (speechLines == null || missionDone || missionAvailable
				|| missionInProgress) {
			return;
		}
		canvas.save();
		// speechTimer counts draw calls. After 500 of them the NPC starts speaking, picks one
		// random line once and wraps it to 126 px at size 18. speechEndTimer then counts 200 more
		// calls before both timers reset and the line is cleared, so one cycle is about 700 draws.
		speechTimer++;
		if (speechTimer > 500l) {
			speaking = true;
			if (currentLine == -1 && speechLines != null) {
				currentLine = MiscUtil.randomInt(0, speechLines.length - 1);
				wrappedLines = TextRenderer.wrapText(paint,
						speechLines[currentLine], 126, 18);
			}
			speechEndTimer++;
		}
		if (speechEndTimer > 200l) {
			speaking = false;
			speechTimer = 0l;
			speechEndTimer = 0l;
			currentLine = -1;
		}

		// scale steps by 0.1 per draw toward 1 while speaking and back toward 0 afterwards, about
		// ten draws each way. It pivots on the sprite's top, 20 px right of its base x.
		if (scale < 1 && speaking) {
			scale += 0.1;
			canvas.scale(scale, scale,
					npc.spriteItem.getBaseX() + 20,
					npc.spriteItem.getBaseY() - npc.spriteItem.getBitmap().getHeight());
		} else if (scale > 0 && !speaking) {
			scale -= 0.1;
			canvas.scale(scale, scale,
					npc.spriteItem.getBaseX() + 20,
					npc.spriteItem.getBaseY() - npc.spriteItem.getBitmap().getHeight());
		} else if (scale <= 0 && !speaking) {
			// When the bubble is fully shrunk and the NPC is silent, nothing is drawn, and the
			// save above is balanced here.
			canvas.restore();
			return;
		}
		// stateBubble is loaded in init only when npc.path has text, which is also the only case
		// in which speechLines is set.
		if (stateBubble != null) {
			BitmapDrawer.drawAligned(canvas, paint, stateBubble,
					npc.spriteItem.getBaseX() + 20,
					npc.spriteItem.getBaseY() - npc.spriteItem.getBitmap().getHeight()
							- bobOffset, 33);
			if (currentLine != -1 && wrappedLines != null) {
				for (int i = 0; i < wrappedLines.length; i++) {
					// Line i is drawn 18 + 19·i px below the bubble's top, which sits at head
					// height minus the bob minus the bubble height.
					TextRenderer.drawGravityText(paint, canvas, wrappedLines[i],
							npc.spriteItem.getBaseX() + 20,
							npc.spriteItem.getBaseY()
									- npc.spriteItem.getBitmap().getHeight()
									- bobOffset + 18 + i
									* 19 - stateBubble.getHeight(), Typeface.DEFAULT,
							18, Color.BLACK,
							17);
				}
			}
		}
		canvas.restore();
	}

	public boolean onTouchUp(MotionEvent event) {
		if (npc.spriteItem.onHover(event.getX(), event.getY())) {

			// Refreshing first gives the box a queue that matches the current mission states.
			refreshMissions();
			NPCMissionNewBox box = new NPCMissionNewBox(npc, missionQueue);
			GameView.getInstance().addPage(box);
		}
		return false;
	}

	int fadeOffset = 0;

	public void drawFadingText(Canvas canvas, Paint paint) {
		// Every fifth frame the offset moves by 2 px, bouncing 0, 2, 4, 6, 8, 6 … 0, so the bubble
		// sways 8 px sideways.
		if (GameView.getInstance().getFrameCount() % 5 == 0) {
			if (!fadeReverse) {
				fadeOffset += 2;
			} else {
				fadeOffset -= 2;
			}
		}
		if (fadeOffset >= 8) {
			fadeReverse = true;
		}
		if (fadeOffset <= 0) {
			fadeReverse = false;
		}
		if (showAccept) {
			BitmapDrawer.drawAligned(canvas, paint, speechBubble,
					305 + fadeOffset, 190.0F,
					20);
			if (acceptLines != null) {
				for (int i = 0; i < acceptLines.length; i++) {
					TextRenderer.drawGravityText(paint, canvas, acceptLines[i],
							363 + fadeOffset, 208 + 0 + i * 20,
							Typeface.DEFAULT, 16, Color.WHITE,
							20);
				}
			}
		}
		if (showReward) {
			BitmapDrawer.drawAligned(canvas, paint, speechBubble,
					305 + fadeOffset, 190.0F,
					20);
			if (rewardLines != null) {
				for (int i = 0; i < rewardLines.length; i++) {
					TextRenderer.drawGravityText(paint, canvas, rewardLines[i],
							363 + fadeOffset, 208 + 0 + i * 20,
							Typeface.DEFAULT, 16, Color.WHITE,
							20);
				}
			}
		}
	}

	public void init() {
		npc.spriteItem = sceneView;
		// A blank or whitespace-only path gives no speech lines and no bubble.
		if (npc.path != null && !npc.path.trim().equals("")) {
			speechLines = TextRenderer.splitString(npc.path, "/");
			stateBubble = BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder30
							+ UiResourceNames.otherTalk2, "STATE_IMG", true,
					context);
		}
		refreshMissions();

		// The three direct texts are formatted from string resources with the NPC's name.
		direct2Text = String.format(GameView.getInstance().getContext()
				.getString(R.string.xxtx_direct2), npc.name);
		direct1Text = String.format(GameView.getInstance().getContext()
				.getString(R.string.xxtx_direct1), npc.name);
		direct0Text = String.format(GameView.getInstance().getContext()
				.getString(R.string.xxtx_direct0), npc.name);
		Paint p = new Paint();
		// A fresh Paint is used to wrap the hint text to 90 px at size 16, since no draw paint is
		// available here.
		acceptLines = TextRenderer.wrapText(p, "点击叹号接受任务", 90, 16);
		rewardLines = TextRenderer.wrapText(p, "点击问号人物领取奖励", 90, 16);
	}

	public void update() {
		// Uses the same 60-frame cycle as the enemy card: frames 50 and 60 raise the marker by 5
		// px.
		tickCounter++;
		if (tickCounter % 50 == 0 || tickCounter % 60 == 0) {
			bobOffset = 5;
			if (tickCounter == 60) {
				tickCounter = 0;
			}
		} else {
			bobOffset = 0;
		}
	}

	public void refreshMissions() {
		// showNeutral is cleared here and set again only by a status 1 mission below.
		showNeutral = false;
		missionDone = false;
		missionAvailable = false;
		missionInProgress = false;
		showAccept = false;
		showReward = false;
		int len = GameData.getInstance().getMissionList().size();
		missionQueue = new Vector();
		ItemInfo goal = null;
		// A menpai of 0 leaves goal null and skips the remapping. Otherwise 26 in acceptSceneId,
		// progressSceneId and commitSceneId becomes menpai - 1 (menpai 3 gives 2), and 52 in acceptNpc
		// and finishNpc becomes goal.id. These writes change the shared mission objects, so
		// later calls see the replaced values.
		if (GameData.getInstance().getPlayer().menpai != 0) {
			goal = GameData.getInstance().findFigure(
					GameData.getInstance().getPlayer().menpai);
		}
		if (GameData.getInstance().getCurrentMission() != null) {
			CharacterTemplate mission = GameData.getInstance().getCurrentMission();
			if (goal != null) {
				if (mission.acceptSceneId == 26) {
					mission.acceptSceneId = GameData.getInstance().getPlayer().menpai - 1;
				}
				if (mission.acceptNpc == 52) {
					mission.acceptNpc = goal.id;
				}
				if (mission.progressSceneId == 26) {
					mission.progressSceneId = GameData.getInstance().getPlayer().menpai - 1;
				}
				if (mission.finishNpc == 52) {
					mission.finishNpc = goal.id;
				}
				if (mission.commitSceneId == 26) {
					mission.commitSceneId = GameData.getInstance().getPlayer().menpai - 1;
				}

			}
			// The current mission is checked first. State 0 at its accept scene and NPC marks it
			// available; state 1 at its progress scene, with requirement equal to this NPC, marks
			// it in progress; state 2 marks it done.
			switch (mission.state) {
			case 0:
				if (mission.acceptSceneId == roleInfo.sceneId
						&& mission.acceptNpc == this.npc.id) {

					if (!missionDone) {
						missionAvailable = true;
					}

				}
				break;
			case 1:
				if (mission.progressSceneId == roleInfo.sceneId
						&& mission.requirement == this.npc.id) {
					if (!missionInProgress) {
						missionInProgress = true;
					}
				}
				break;
			case 2:
				if (mission.acceptSceneId == roleInfo.sceneId
						&& mission.acceptNpc == this.npc.id) {
					missionAvailable = false;
					missionDone = true;

				}
				break;
			case 3:

				break;
			case 4:

			}
			// A state 1 current mission outside category 100 that names this NPC as its
			// requirement becomes the whole queue, and the list scan is skipped.
			if (mission.requirement == this.npc.id
					&& mission.category != 100 && mission.state == 1) {

				missionQueue.add(mission);
				return;
			}
		}

		// If the first mission is not enabled, preTaskId is read as one-based, so preTaskId 4
		// reads index 3; otherwise it is used as the index itself.
		boolean inited = ((CharacterTemplate) GameData.getInstance().getMissionList().firstElement()).enabled;
		int shift = 0;
		if (!inited) {
			shift = 1;
		}
		for (int i = 0; i < len; i++) {
			CharacterTemplate mission = (CharacterTemplate) GameData
					.getInstance().getMissionList().get(i);
			// Skips missions above the player's level, locked missions, and missions whose
			// prerequisite has not reached status 3.
			if (mission.level > GameData.getInstance().getPlayer().level
					|| mission.locked) {
				continue;
			}
			if (mission.preTaskId != 0
					&& ((CharacterTemplate) GameData.getInstance()
							.getMissionList().get(mission.preTaskId - shift)).state != 3) {
				continue;
			}

			if (goal != null) {
				if (mission.acceptSceneId == 26) {
					mission.acceptSceneId = GameData.getInstance().getPlayer().menpai - 1;
				}
				if (mission.acceptNpc == 52) {
					mission.acceptNpc = goal.id;
				}
				if (mission.progressSceneId == 26) {
					mission.progressSceneId = GameData.getInstance().getPlayer().menpai - 1;
				}
				if (mission.finishNpc == 52) {
					mission.finishNpc = goal.id;
				}
				if (mission.commitSceneId == 26) {
					mission.commitSceneId = GameData.getInstance().getPlayer().menpai - 1;
				}

			}
			switch (mission.state) {
			case 0:
				// A state 0 mission counts only at this NPC's accept scene and NPC, and kinds 4, 5
				// and 9 also show the accept hint. Missions belonging to other NPCs are left out
				// of the queue.
				if (mission.acceptSceneId == roleInfo.sceneId
						&& mission.acceptNpc == this.npc.id) {
					if (!missionDone) {
						missionAvailable = true;
						if (mission.kind == 4
								|| mission.kind == 5
								|| mission.kind == 9) {

							showAccept = true;
						}
					}
				} else {
					continue;
				}
				break;
			case 1:
				// A state 1 mission accepted here shows the neutral marker unless an earlier
				// mission already set missionAvailable, so the result depends on the order of the
				// list.
				if (mission.acceptSceneId == roleInfo.sceneId
						&& mission.acceptNpc == this.npc.id) {
					if (!showNeutral) {// 背景感叹号
						showNeutral = true;

					}
					if (missionAvailable) {
						showNeutral = false;
					}

				} else {
					continue;
				}
				break;
			case 2:
				// A state 2 mission is matched by its commit scene and finishNpc rather than by
				// the accept pair; kinds 5 and 9 show the reward hint.
				if (mission.commitSceneId == roleInfo.sceneId
						&& mission.finishNpc == this.npc.id) {
					missionAvailable = false;
					showNeutral = false;
					missionDone = true;
					if (mission.kind == 5
							|| mission.kind == 9) {
						showReward = true;
					}
				} else {
					continue;
				}
				break;
			case 3:
				continue;

			}
			// Missions in states outside 0 to 3 reach this line without any scene or NPC check, so
			// they are queued too.
			missionQueue.add(mission);
		}
	}
}
