/*
 * Shows one mission's detail panel in one of two modes picked by type. Mode 0 shows the mission
 * description with an accept button, and mode 1 shows the requirement text with a claim button.
 * onShow loads the bitmaps, wraps the text and fills two parallel vectors of reward icons and
 * labels from the mission's positive reward fields; onDraw lays all of these out. onTap turns a
 * button press into a server request chosen by the mission's kind (guild, team, type 11, prestige
 * or ordinary) and then closes the page. onShow has to run before onDraw or onTap, because the
 * wrapped lines, the reward vectors and the buttons are only created there.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.ItemInfo;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ClaimIntRewardRequest;
import com.ralrimex.net.ConditionalIndexRequest;
import com.ralrimex.net.EnterBattlePVERequest;
import com.ralrimex.net.LongIntPairRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuMissionStatusN extends SubViewInterface {

	/**
	 * Mode switch read by onShow, onDraw and onTap: 0 is the accept mode and 1 the claim mode.
	 */
	private byte type;

	private GridData hintText;
	private CharacterTemplate mission;
	private ItemInfo info;
	private Bitmap background;
	private Bitmap stateImage;
	private Bitmap nameIcon;
	private Bitmap headerImage;
	private Bitmap subtitleImage;
	private Bitmap dividerImage;
	private SpriteItem acceptButton;
	private SpriteItem claimButton;

	private String[] lines1;
	private String[] lines2;

	private String description;
	/**
	 * Filled in step with rewardLabels in onShow, so index i of each vector describes the same
	 * reward.
	 */
	private Vector rewardIcons;
	private Vector rewardLabels;
	private Bitmap rewardFrame;
	/**
	 * Set in onShow when the tutorial index is at most 37, and nothing in this class clears it.
	 * While set, the guide arrow and hint are drawn, and press, release and outside-touch handling
	 * are skipped.
	 */
	private boolean finished;
	/**
	 * Vertical offset of the guide arrow and hint, moved by onDraw back and forth between 0 and 8.
	 */
	int scrollOffset = 0;
	boolean scrollReverse;

	public MenuMissionStatusN(byte type, CharacterTemplate mission,
			ItemInfo info) {
		this.type = type;
		this.mission = mission;
		this.info = info;
	}

	/**
	 * Pushes a GameDialog onto the GameView page stack, with a callback bound to this page; used
	 * for the mission-limit message.
	 */
	private void showDialog(String txt) {
		GameDialog confirm = new GameDialog(1, 0);
		confirm.setMessage(txt);
		confirm.setResultListener(new MenuMissionStatusNCallback(this));
		GameView.getInstance().addPage(confirm);
	}

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(),
				20);
		BitmapDrawer.drawAligned(canvas, paint, headerImage,
				getX() + (background.getWidth() >> 1), getY() + 200,
				17);
		BitmapDrawer.drawAligned(canvas, paint, dividerImage,
				getX() + (background.getWidth() >> 1), getY() + 220,
				17);
		BitmapDrawer.drawAligned(canvas, paint, subtitleImage,
				getX() + (background.getWidth() >> 1), getY() + 270,
				17);
		BitmapDrawer.drawAligned(canvas, paint, dividerImage,
				getX() + (background.getWidth() >> 1), getY() + 290,
				17);
		// The scale also applies to the coordinates, so the anchor lands at 0.57 times the given
		// point. For example, with getX() at 100 the icon's x is 0.57 × 310 ≈ 177 on screen.
		// restore removes the scale before the text is drawn.
		if (nameIcon != null) {
			canvas.save();
			canvas.scale(0.57f, 0.57f);
			BitmapDrawer.drawAligned(canvas, paint, nameIcon, getX() + 210,
					getY() + 177, 36);
			canvas.restore();
		}
		if (description != null) {
			TextRenderer.drawTextOffset(paint, canvas, description,
					getX() + 160, getY() + 65,
					null, 18, -16711762,
					-16771316, 5, 33);
		}
		// lines1 and lines2 were wrapped in onShow to a width of 294. Lines sit 25 px apart,
		// starting at panel y + 100 for the first block and y + 226 for the second.
		int size = lines1.length;
		for (int i = 0; i < size; i++) {

			TextRenderer.drawGravityText(paint, canvas, lines1[i], getX() + 32,
					getY() + 100 + i * 25, Typeface.DEFAULT,
					16, 0,
					20);
		}
		int size1 = lines2.length;
		for (int i = 0; i < size1; i++) {
			TextRenderer.drawGravityText(paint, canvas, lines2[i], getX() + 32,
					getY() + 226 + i * 25, Typeface.DEFAULT,
					16, 0,
					20);
		}
		// Reward slots step 65 px to the right, with the icon inset 3 px inside its frame and the
		// label below. For example, the third reward (i = 2) has its frame at getX() + 172 and its
		// label at getX() + 198.
		for (int i = 0; i < rewardIcons.size(); i++) {
			BitmapDrawer.drawAligned(canvas, paint, rewardFrame, getX() + 42
					+ (65 * i), getY() + 295, 20);
			BitmapDrawer.drawAligned(canvas, paint, (Bitmap) rewardIcons.get(i),
					getX() + 45 + (65 * i), getY() + 298,
					20);
			TextRenderer.drawGravityText(paint, canvas, (String) rewardLabels
					.get(i), getX() + 68 + (65 * i), getY() + 352,
					Typeface.DEFAULT, 13, -16777216,
					17);
		}
		// Only the current mode's button is drawn, and it takes the page's x offset each frame so
		// that it moves with the page.
		switch (type) {
		case 0:
			acceptButton.setOffsetX(getOffsetX());
			acceptButton.draw(canvas, paint);
			break;
		case 1:
			claimButton.setOffsetX(getOffsetX());
			claimButton.draw(canvas, paint);
			break;
		default:
		}
		// Drawn after the buttons, so whatever the base class set up through init in onShow lies
		// on top.
		super.draw(canvas, paint);
		if (finished) {
			// bouncing guide arrow with its hint text
			if (GameView.getInstance().getFrameCount() % 5 == 0) {
				if (!scrollReverse) {
					scrollOffset += 2;
				} else {
					scrollOffset -= 2;
				}
			}
			// The offset changes by 2 only on every fifth frame and reverses at 8 and at 0, giving
			// 0, 2, 4, 6, 8, 6 and so on: one full bounce takes 8 steps, or 40 frames.
			if (scrollOffset >= 8)
				scrollReverse = true;
			if (scrollOffset <= 0)
				scrollReverse = false;
			// Arrow and hint use fixed screen coordinates rather than the panel position, and both
			// shift by the same offset so they bounce together.
			BitmapDrawer.drawAligned(canvas, paint, stateImage, 340.0f,
					scrollOffset + 397, 36);
			if (hintText != null) {
				TextRenderer.drawLayout(paint, canvas, hintText,
						375, scrollOffset + 327,
						20, GameColors.paletteAlert,
						Typeface.DEFAULT, 16,
						null, 0);

			}
		}
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Press is forwarded to the base class only outside the tutorial state; the method always
		// returns false.
		switch (type) {
		default:
			if (!finished)
				super.onPress(e);
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		// Release is forwarded with this page only outside the tutorial state, matching
		// onTouchDown.
		switch (type) {
		default:
			if (!finished)
				super.onRelease(e, this);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// The switches in this and the other empty gesture handlers hold only an empty default, so
		// these gestures do nothing.
		switch (type) {
		default:
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		switch (type) {
		default:

		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		switch (type) {
		default:
		}
	}

	@Override
	public boolean onTap(MotionEvent e) {
		switch (type) {
		case 0:
			// Accept mode: each branch below sends at most one request and then closes the page.
			// The one exception is the non-leader path, which returns and leaves the page open.
			if (acceptButton.onPress(e.getX(), e.getY())) {
				GameView.getInstance().getSoundEffects().playSound(R.raw.e14, 0);
				if (mission.isGuild) {
					// at most five missions may be in progress
					int count1 = 0;
					// The loop returns at the fifth mission in state 1 or 2, so a list holding
					// only four such missions lets the guild request go out.
					int size = GameData.getInstance().getMissionList().size();
					for (int i = 0; i < size; i++) {
						if (((CharacterTemplate) GameData.getInstance().getMissionList().get(i)).state == 1
								|| ((CharacterTemplate) GameData.getInstance().getMissionList().get(i)).state == 2) {
							count1++;
							if (count1 >= 5) {
								showDialog(getContext2().getString(
										R.string.xxtx_mission_limit));
								GameView.getInstance().closePage(this);
								return false;
							}
						}
					}
					// The guild accept request carries only the player id and -1, not the mission
					// id.
					ConditionalIndexRequest request = new ConditionalIndexRequest(
							(short) 1320,
							GameData.getInstance().getPlayer().playerId, -1);
					GameView.getInstance().sendRequest(request);
				} else if (mission.isTeam) {
					// Team missions are accepted by mission id alone, with no limit check.
					ClaimIntRewardRequest request = new ClaimIntRewardRequest(
							(short) 1872,
							mission.id);
					GameView.getInstance().sendRequest(request);
				} else if (mission.missionType == 11){
					// Inside a team (teamId other than -1), only a member whose teamRole is 1 may
					// start this battle. Anyone else gets a toast and returns without closing the
					// page.
					if (GameData.getInstance().getPlayer().teamId != -1L) {
						if (GameData.getInstance().getPlayer().teamRole != 1) {
							Toast.makeText(getContext2(), R.string.xxtx_battle_isnotLeader2, Toast.LENGTH_SHORT).show();
							return false;
						}
						EnterBattlePVERequest request = new EnterBattlePVERequest(
								(short) 900,
								GameData.getInstance().getPlayer().teamId,
								GameData.getInstance().getPlayer().playerId,
								mission.difficulty,
								21);
						GameView.getInstance().sendRequest(request);
					} else {
						// Outside a team, the same battle request goes out with -1 in place of the
						// team id.
						EnterBattlePVERequest request = new EnterBattlePVERequest(
								(short) 900,
								-1L,
								GameData.getInstance().getPlayer().playerId,
								mission.difficulty,
								21);
						GameView.getInstance().sendRequest(request);
					}
				}else {
					// at most five missions may be in progress
					int count1 = 0;
					// Unlike the guild branch, this loop counts every in-progress mission before
					// deciding, and logs each one it counts.
					int size = GameData.getInstance().getMissionList().size();
					for (int i = 0; i < size; i++) {
						if (((CharacterTemplate) GameData.getInstance().getMissionList().get(i)).state == 1
								|| ((CharacterTemplate) GameData.getInstance().getMissionList().get(i)).state == 2) {
							MiscUtil.logInfo(getClass(), ">>>>>name "
									+ ((CharacterTemplate) GameData.getInstance().getMissionList()
											.get(i)).name);
							MiscUtil.logInfo(getClass(), ">>>>>count1 "
									+ count1);
							count1++;
						}
					}
					// A current mission in state 1 counts as one more. With count1 = 4 the limit
					// is then hit (4 + 1 >= 5), while without such a mission 4 still passes and
					// only 5 blocks.
					if (GameData.getInstance().getCurrentMission() != null
							&& GameData.getInstance().getCurrentMission().state == 1) {
						if (count1 + 1 >= 5) {
							showDialog(getContext2().getString(
									R.string.xxtx_mission_limit));
							GameView.getInstance().closePage(this);
							return false;
						}
					} else {
						if (count1 >= 5) {
							showDialog(getContext2().getString(
									R.string.xxtx_mission_limit));
							GameView.getInstance().closePage(this);
							return false;
						}
					}
					LongIntPairRequest request = new LongIntPairRequest(
							(short) 340,
							GameData.getInstance().getPlayer().playerId,
							mission.id, -1);
					GameView.getInstance().sendRequest(request);
				
				}
				// Reached after every accept request except the non-leader toast; the limit paths
				// have already closed the page and returned.
				GameView.getInstance().closePage(this);
			}
			break;
		case 1:
			// Claim mode: the request chosen depends on the same mission kinds as accepting, with
			// prestige handled separately.
			if (claimButton.onPress(e.getX(), e.getY())) {
				GameView.getInstance().getSoundEffects().playSound(R.raw.e14, 0);
				if (mission.isGuild) {
					ConditionalIndexRequest request = new ConditionalIndexRequest(
							(short) 1328,
							GameData.getInstance().getPlayer().playerId, -1);
					GameView.getInstance().sendRequest(request);
				} else if (mission.isTeam) {
					// Team rewards are claimed by mission id alone.
					ClaimIntRewardRequest request = new ClaimIntRewardRequest(
							(short) 1874,
							mission.id);
					GameView.getInstance().sendRequest(request);
				} else {
					// Prestige claims send the last argument 0 when prestigeLevel is 0 and 1
					// otherwise. When prestigeCount is 0 or less, no request goes out and
					// MenuPrestige opens for this mission instead. Either way the method returns
					// early, skipping the ordinary claim below.
					if (mission.isPrestige) {
						if (GameData.getInstance().getPlayer().prestigeCount > 0) {
							if (GameData.getInstance().getPlayer().prestigeLevel == 0) {
								LongIntPairRequest request = new LongIntPairRequest(
										(short) 342,
										GameData.getInstance().getPlayer().playerId,
										mission.id,
										0);
								GameView.getInstance().sendRequest(request);
							} else {
								LongIntPairRequest request = new LongIntPairRequest(
										(short) 342,
										GameData.getInstance().getPlayer().playerId,
										mission.id,
										1);
								GameView.getInstance().sendRequest(request);
							}
						} else {
							MenuPrestige prestige = new MenuPrestige();
							prestige.prestige = mission;
							GameView.getInstance().addPage(prestige);
						}
						GameView.getInstance().closePage(this);
						return false;
					}
					// Ordinary missions claim with -1 as the last argument.
					LongIntPairRequest request = new LongIntPairRequest(
							(short) 342,
							GameData.getInstance().getPlayer().playerId,
							mission.id, -1);
					GameView.getInstance().sendRequest(request);
				}
				GameView.getInstance().closePage(this);
			}
			break;
		default:
		}
		// Runs for every tap outside the tutorial state, including taps that already hit a button
		// and closed the page.
		if (!finished)
			super.onOutsideTouch(e, this);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShow() {
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.missionPanel, "SUBPAGE_IMG", true,
				getContext2());
		rewardFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.rewardFrame, "SUBPAGE_IMG", true,
				getContext2());
		headerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.missionDir
				+ UiResourceNames.missionGoalTitle, "SUBPAGE_IMG", true,
				getContext2());
		subtitleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.missionDir
				+ UiResourceNames.missionRewardTitle, "SUBPAGE_IMG", true,
				getContext2());
		dividerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.missionDir
				+ UiResourceNames.missionDivider, "SUBPAGE_IMG", true,
				getContext2());

		// The panel is centred on an 800×480 layout. Shift binds looser than minus, so 800 - w >>
		// 1 is (800 - w) / 2. A 600 px wide panel gives x = 100.
		setInitialized(true);
		setX(800 - background.getWidth() >> 1);
		setY(480 - background.getHeight() >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		// The claim text wraps at a width of 294, the same width used for lines1.
		lines2 = TextRenderer.wrapText(paint, mission.claimText,
				294, 16);
		MiscUtil.logInfo(getClass(), mission.logText);
		nameIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.iconDir
				+ info.iconName, "SUBPAGE_IMG", true,
				getContext2());
		description = info.title;
		rewardIcons = new Vector();
		rewardLabels = new Vector();
		// Each reward with a positive value adds an icon and a label together, in the order exp,
		// ying, qihai, card, gold, role, sheng, item; this is also their left-to-right order on
		// screen.
		if (mission.rewardExp > 0) {
			rewardIcons.add(BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
					+ "other_icon_exp", "SUBPAGE_IMG", true,
					getContext2()));
			rewardLabels.add("+" + mission.rewardExp);
		}
		if (mission.rewardYing > 0) {
			rewardIcons.add(BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
					+ "other_icon_ying", "SUBPAGE_IMG", true,
					getContext2()));
			rewardLabels.add("+" + mission.rewardYing);
		}
		if (mission.rewardQihai > 0) {
			rewardIcons.add(BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
					+ "other_icon_qihai", "SUBPAGE_IMG", true,
					getContext2()));
			rewardLabels.add("+" + mission.rewardQihai);
		}
		if (mission.rewardCardId > 0) {
			CardInfo cardInfo = GameData.getInstance().getCardInfo(
					mission.rewardCardId);
			// Card, role and item icons come from GameData lookups rather than from the bitmap
			// cache.
			rewardIcons.add(cardInfo.icon);
			rewardLabels.add(cardInfo.name);
		}
		if (mission.rewardGold > 0) {
			rewardIcons.add(BitmapDrawer.getCachedBitmap(UiResourceNames.itemDir
					+ "huangjinliquan", "SUBPAGE_IMG", true,
					getContext2()));
			rewardLabels.add("+" + mission.rewardGold);
		}
		if (mission.rewardRoleId > 0) {
			RoleTemplate role = GameData.getInstance().getRoleTemplate(
					mission.rewardRoleId);
			rewardIcons.add(role.icon);
			// Role and item labels append "*" and the count, so a count of 3 gives name*3.
			rewardLabels.add(role.name + "*" + mission.rewardRoleCount);
		}
		if (mission.rewardSheng > 0) {
			rewardIcons.add(BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
					+ "other_icon_sheng", "SUBPAGE_IMG", true,
					getContext2()));
			rewardLabels.add("+" + mission.rewardSheng);
		}
		if (mission.rewardItemId > 0) {
			GameItem item = GameData.getInstance().getGameItem(
					mission.rewardItemId);
			rewardIcons.add(item.icon);
			rewardLabels.add(item.name + "*" + mission.rewardItemCount);

		}
		// The mode picks which text fills lines1 and which button is built. Each button is placed
		// 35 px right of the panel's middle and 15 px above its bottom edge.
		switch (type) {
		case 0:
			lines1 = TextRenderer.wrapText(paint,
					mission.description, 294,
					16);
			acceptButton = new SpriteItem();
			acceptButton.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.missionDir + UiResourceNames.acceptButton,
					"SUBPAGE_IMG", true, getContext2()));
			acceptButton.setBaseX(getX() + (getWidth() >> 1) + 35);
			acceptButton.setBaseY(getY() + getHeight() - 15);
			acceptButton.setAlign(40);
			hintText = TextRenderer.layoutRichText(paint,
					"点击接受按钮接受任务", 90, 16);
			break;
		case 1:
			lines1 = TextRenderer.wrapText(paint,
					mission.requirementText, 294,
					16);
			claimButton = new SpriteItem();
			claimButton.setBitmap(BitmapDrawer.getCachedBitmap(
					UiResourceNames.rewardDir + UiResourceNames.claimButton,
					"SUBPAGE_IMG", true, getContext2()));
			claimButton.setBaseX(getX() + (getWidth() >> 1) + 35);
			claimButton.setBaseY(getY() + getHeight() - 15);
			claimButton.setAlign(40);
			hintText = TextRenderer.layoutRichText(paint,
					"点击领取按钮领取奖励", 90, 16);
			break;
		default:
		}
		// The arrow is cached under "STATE_IMG" and loaded with GameView's context, unlike the
		// other images on this page.
		stateImage = BitmapDrawer.getCachedBitmap(UiResourceNames.commonDir
				+ UiResourceNames.guideArrow, "STATE_IMG", true,
				GameView.getInstance().getContext());
		if (GameData.getInstance().guideIndex <= 37) {
			finished = true;
		}
		// Sets up the base class with the close button's normal and pressed images at (319, 7).
		super.init(true, false,UiResourceNames.buttonDir
				+ UiResourceNames.closeButton, UiResourceNames.buttonDir
				+ UiResourceNames.closeButtonPressed, 319, 7);
	}

	@Override
	public void onUpdate() {
		switch (type) {
		default:
		}
	}

	@Override
	public void onDestroy() {
		// The switch holds only an empty default, so nothing runs even when clicked is set.
		if(clicked){
			switch (type) {
			default:
			}
		}
	}
}
