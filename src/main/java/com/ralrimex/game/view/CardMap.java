/*
 * Draws a map marker for one mission scene and reacts to taps on it. Set setPosition and mission
 * before init, because init reads both to place the sprite and its bottom-centred hit bounds.
 * updateState reads the current mission and the mission list in GameData and sets two flags,
 * pending and completed. draw uses those flags to pick a badge, and tick moves the badge up for a
 * single frame now and then. onTouch sends a scene request carrying this entry's sceneId when the
 * sprite is hit.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.IntArrayEntry;
import com.ralrimex.game.model.ItemInfo;
import com.ralrimex.net.PlayerItemRequestC;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.ZoomPanHelper;

public class CardMap extends ViewState {

	/**
	 * Created in init; draw, applyTransform and onTouch all dereference it, so none of them may
	 * run before init.
	 */
	private SpriteItem cardSprite;
	/**
	 * Badge chosen again on every draw from the completed and pending flags; null means no badge.
	 */
	private Bitmap currentBitmap;

	/**
	 * Badge drawn when completed is set; completed wins over pending.
	 */
	public Bitmap hoverBitmap;

	private int posX;
	private int posY;

	/**
	 * Badge drawn when only pending is set.
	 */
	public Bitmap normalBitmap;

	public void setPosition(int x, int y) {
		this.posX = x;
		this.posY = y;
	}

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}


	/**
	 * The badge sits 10 px above the sprite's base point, plus bounceOffset. For example, with
	 * base y 200 and bounceOffset 5 it is anchored at y 185.
	 */
	public void draw(Canvas canvas, Paint paint) {
		this.cardSprite.draw(canvas, paint);
		if (this.completed)
			this.currentBitmap = this.hoverBitmap;
		else if (this.pending)
			this.currentBitmap = this.normalBitmap;
		else
			this.currentBitmap = null;
		if (this.currentBitmap != null)
			BitmapDrawer.drawAligned(canvas, paint, this.currentBitmap,
					this.cardSprite.getBaseX(),
					this.cardSprite.getBaseY() - 10 -this.bounceOffset, 33);
	}

	/**
	 * Scales the hit bounds by the zoom factor first and then shifts them by the pan, so touches
	 * match the zoomed and panned view.
	 */
	public void applyTransform(ZoomPanHelper zoomPan) {
		this.cardSprite.getActiveBounds().setCenteredScale(true, zoomPan.getScale());
		this.cardSprite.getActiveBounds().applyScale();
		this.cardSprite.getActiveBounds().offset(zoomPan.getPanX(),
				zoomPan.getPanY());
	}

	public boolean onTouch(final MotionEvent event) {
		boolean consumed = false;
		// The hit test uses the raw touch coordinates. Before the request is sent, the loading
		// dialog is hidden.
		if (this.cardSprite.onHover(event.getX(), event.getY())) {
			GameView.getInstance().getLoadingDialog().hide();
			GameView
					.getInstance()
					.sendRequest(
							new PlayerItemRequestC((short) 628,
									GameData.getInstance().getPlayer().playerId,
									this.mission.sceneId));
			consumed = true;
		}
		return consumed;
	}

	public IntArrayEntry mission;

	/**
	 * Needs mission and posX/posY set first, and the marker image must load, because its size is
	 * read at once. The bounds are centred on the x of the base point and extend upward from it.
	 * For example, base (100, 200) with a 40×30 image gives left 80, top 170, right 120, bottom
	 * 200.
	 */
	public void init() {
		this.cardSprite = new SpriteItem();
		this.cardSprite.setBaseX(this.mission.values[0] + this.posX);
		this.cardSprite.setBaseY(this.mission.values[1] + this.posY);
		this.setX(this.mission.values[0] + this.posX);
		this.setY(this.mission.values[1] + this.posY);
		this.cardSprite.setAlign(33);
		this.cardSprite.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.mapFolder + this.mission.imageName, "SUBPAGE_IMG",
				true, GameView.getInstance().getContext()));
		this.cardSprite.getActiveBounds().set(
				this.mission.values[0] + this.posX
						- (this.cardSprite.getBitmap().getWidth() >> 1),
				this.mission.values[1] + this.posY
						- this.cardSprite.getBitmap().getHeight(),
				this.mission.values[0] + this.posX
						+ (this.cardSprite.getBitmap().getWidth() >> 1),
				this.mission.values[1] + this.posY);
		// Sets the badge flags right away, so the first draw already shows the right state.
		this.updateState();
	}

	/**
	 * Sets bounceOffset to 5 on frames 50 and 60, and to 0 on all other frames. Reaching 60 resets
	 * the counter, so the lift happens twice in each 60-frame cycle.
	 */
	public void tick(){		
		this.frameCount++;
		if (frameCount % 50 == 0 || frameCount % 60 == 0) {
			this.bounceOffset=5;
			if(frameCount==60){
				frameCount = 0;
			}
		}else{
			this.bounceOffset=0;
		}
		
	}
	
	/**
	 * Frame counter for tick; it runs from 0 to 60 and then starts over.
	 */
	int frameCount;
	/**
	 * Pixels the badge is lifted; only ever 0 or 5.
	 */
	int bounceOffset=0;

	private boolean completed = false;

	private boolean pending = false;

	/**
	 * The flags are cleared first, then the current mission is checked, then every mission in the
	 * list. Substitutions of 26 and 52 are written back into the shared CharacterTemplate objects,
	 * so other views see the rewritten ids later. A completed match ends the scan early and takes
	 * priority over pending.
	 */
	public void updateState() {
		this.completed = false;
		this.pending = false;
		int missionCount = GameData.getInstance().getMissionList().size();
		ItemInfo pot = null;
		if (GameData.getInstance().getPlayer().menpai != 0)
			pot = GameData.getInstance().findFigure(
					GameData.getInstance().getPlayer().menpai);

		if (GameData.getInstance().getCurrentMission() != null) {
			CharacterTemplate activeMission = GameData.getInstance().getCurrentMission();
			// 26 and 52 stand for the player's own faction scene and faction master
			if (pot != null) {
				if (activeMission.acceptSceneId == 26)
					activeMission.acceptSceneId = GameData.getInstance().getPlayer().menpai - 1;
				if (activeMission.acceptNpc == 52)
					activeMission.acceptNpc = pot.masterNpcId;
				if (activeMission.progressSceneId == 26)
					activeMission.progressSceneId = GameData.getInstance().getPlayer().menpai - 1;
				if (activeMission.finishNpc == 52)
					activeMission.finishNpc = pot.masterNpcId;
				if (activeMission.commitSceneId == 26)
					activeMission.commitSceneId = GameData.getInstance().getPlayer().menpai - 1;
			}

			switch (activeMission.state) {
			case 0:
				if (activeMission.acceptSceneId == this.mission.sceneId) {
					if (!this.completed)
						this.pending = true;
				}
				break;

			case 1:
				break;

			case 2:
				if (activeMission.commitSceneId == this.mission.sceneId) {
					this.pending = false;
					this.completed = true;
				}
			}
		}

		// preTaskId is turned into a list index with this base. For example, preTaskId 5 gives
		// index 4 when the list is one-based and index 5 when it is zero-based.
		final int minId = ((CharacterTemplate) GameData.getInstance()
				.getMissionList().firstElement()).zeroBased ? 0 : 1;

		// A mission counts only when all three hold: its level does not exceed the player's, it is
		// not hidden, and it has no prerequisite or its prerequisite has state 3.
		for (int i = 0; i < missionCount; i++) {
			CharacterTemplate currentMission = (CharacterTemplate) GameData
					.getInstance().getMissionList().get(i);
			if (currentMission.level <= GameData.getInstance().getPlayer().level) {
				if (!currentMission.hidden) {
					if (currentMission.preTaskId == 0
							|| ((CharacterTemplate) GameData.getInstance()
									.getMissionList().get(
											currentMission.preTaskId - minId)).state == 3) {
						if (pot != null) {
							if (currentMission.acceptSceneId == 26)
								currentMission.acceptSceneId = GameData.getInstance()
										.getPlayer().menpai - 1;
							if (currentMission.acceptNpc == 52)
								currentMission.acceptNpc = pot.masterNpcId;
							if (currentMission.progressSceneId == 26)
								currentMission.progressSceneId = GameData.getInstance()
										.getPlayer().menpai - 1;
							if (currentMission.finishNpc == 52)
								currentMission.finishNpc = pot.masterNpcId;
							if (currentMission.commitSceneId == 26)
								currentMission.commitSceneId = GameData.getInstance()
										.getPlayer().menpai - 1;
						}
						switch (currentMission.state) {

						case 0:
							// If the current mission already marked this scene completed, the scan
							// stops here and completed is kept. Otherwise pending is set and the
							// scan goes on.
							if (currentMission.acceptSceneId == this.mission.sceneId) {
								if (!this.completed) {
									this.pending = true;
									break;
								}
								return;
							}
							break;

						case 1:
							if (currentMission.progressSceneId == this.mission.sceneId) {
								// continue has the same effect as break here, since nothing
								// follows the switch inside the loop.
								continue;
							}
							break;

						case 2:
							// Sets completed, clears pending, and returns at once, so later
							// missions cannot change the result.
							if (currentMission.commitSceneId == this.mission.sceneId) {
								this.pending = false;
								this.completed = true;

								return;
							}

							break;
						}
					}
				}
			}
		}
	}
}
