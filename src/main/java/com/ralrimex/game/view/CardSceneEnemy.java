/*
 * Shows an enemy on the scene map and starts a fight with it when tapped. init copies sceneView
 * into enemy.sprite and runs refreshMissions, so sceneView and enemy must be set first.
 * refreshMissions decides whether a mission points at this enemy; draw then places shadowBitmap
 * above the sprite, raised by the offset that update cycles. A touch release on the sprite sends
 * an EnterBattlePVERequest, except when the mission at index 5 is in state 0 or the player is in a
 * team but is not its leader, in which case a toast is shown instead.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.SpriteLayer;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EnterBattlePVERequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;

import java.util.Vector;

public class CardSceneEnemy extends ViewState {
	public Player enemy;
	public SpriteItem sceneView;
	private boolean taskActive;
	public SpriteLayer roleInfo;
	Vector missionList;
	public Bitmap shadowBitmap;
	int tick;
	Context context;
	int bobOffset = 0;

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {
		enemy.sprite.draw(canvas, paint);
		if (taskActive) {
			BitmapDrawer.drawAligned(canvas, paint, shadowBitmap,
					enemy.sprite.getBaseX(), enemy.sprite.getBaseY()
							- enemy.sprite.getBitmap().getHeight() - bobOffset,
					33);
		}
	}

	public boolean onTouchDown(MotionEvent event) {

		return false;
	}

	public boolean onTouchUp(MotionEvent event) {
		if (!enemy.sprite.onHover(event.getX(), event.getY())) {
			return false;
		}
		// The mission at index 5 gates every battle start, so the list must hold at least six
		// entries.
		CharacterTemplate mission = (CharacterTemplate) GameData.getInstance()
				.getMissionList().get(5);
		if (mission.state == 0) {
			return false;
		}
		if (GameData.getInstance().getPlayer().teamId != -1) { // 有队伍
			if (GameData.getInstance().getPlayer().teamRole == 1) {
				// Only teamRole 1 sends; the request carries the team id, the player id and the
				// enemy id cast to int.
				GameView.getInstance().sendRequest(
						new EnterBattlePVERequest((short) 900, GameData.getInstance()
								.getPlayer().teamId,
								GameData.getInstance().getPlayer().playerId,
								(int) enemy.playerId,
								20));
			} else {
				Toast.makeText(context,
						R.string.xxtx_battle_isnotLeader2, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			// Without a team, the team id is sent as -1.
			GameView.getInstance().sendRequest(
					new EnterBattlePVERequest((short) 900, -1l,
							GameData.getInstance().getPlayer().playerId, (int) enemy.playerId, 20));
		}
		return false;
	}

	public void init() {
		refreshMissions();
		enemy.sprite = sceneView;
	}

	public void update() {
		// Counts frames: ticks 50 and 60 set the offset to 5, and tick 60 wraps back to 0, so 2
		// frames in every 60 are raised.
		tick++;
		if (tick % 50 == 0 || tick % 60 == 0) {
			bobOffset = 5;
			if (tick == 60) {
				tick = 0;
			}
		} else {
			bobOffset = 0;
		}
	}

	public void refreshMissions() {
		// Starts false and is only ever set true below, so a call that finds no matching mission
		// clears the marker.
		this.taskActive = false;
		missionList = GameData.getInstance().getMissionList();
		for (int i = 0; i < missionList.size(); i++) {
			CharacterTemplate mission = (CharacterTemplate) missionList.get(i);
			// Status 1 list missions of category 25 match on the enemy's dropItemId, and category
			// 2 matches on its playerId; the first match ends the scan.
			if (mission.state == 1 && mission.category != 21) {
				if (mission.category == 25) {
					if (mission.requirement == enemy.dropItemId) {
						this.taskActive = true;
						break;
					}
				} else if (mission.category == 2) {

					if (mission.requirement == enemy.playerId) {
						this.taskActive = true;
						break;
					}
				}
			}
		}
		// The current mission can add the marker, by targetId for category 102 or by playerId for
		// category 101, but it never clears a match found in the list.
		if (GameData.getInstance().getCurrentMission() != null) {
			CharacterTemplate mission = GameData.getInstance().getCurrentMission();
			MiscUtil.logInfo(getClass(), ">>>>>>>missionStatus " + mission.state);
			MiscUtil.logInfo(getClass(), ">>>>>>>renwuwupindiaoluo "
					+ enemy.dropItemId);
			MiscUtil.logInfo(getClass(), ">>>>>>>xuqiu " + mission.requirement);
			MiscUtil.logInfo(getClass(), ">>>>>>>roleID " + enemy.playerId);
			MiscUtil.logInfo(getClass(), ">>>>>>>renwufenlei " + mission.category);
			if (mission.state == 1) {
				if (mission.category == 102) {
					if (mission.requirement == enemy.targetId) {
						this.taskActive = true;
					}
				} else if (mission.category == 101) {

					if (mission.requirement == enemy.playerId) {
						this.taskActive = true;
					}

				}
			}
		}
	}

}
