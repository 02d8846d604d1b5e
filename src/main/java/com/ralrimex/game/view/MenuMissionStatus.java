/*
 * Shows one mission from a CharacterTemplate as a centred panel with its name, wrapped
 * description, requirement and reward lines, one mode-dependent action button and a close button.
 * onShow loads the cached bitmaps, sizes and centres the panel, wraps the text and builds the
 * button for the current mode, so it must run before onDraw, which reads all of these. onTap picks
 * a network request from the mission's flags, type and player state, sends it through
 * GameView.sendRequest and closes the page. When too many missions are already in state 1 or 2, a
 * GameDialog shows a message instead.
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
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.text.EffectText;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ClaimIntRewardRequest;
import com.ralrimex.net.ConditionalIndexRequest;
import com.ralrimex.net.EnterBattlePVERequest;
import com.ralrimex.net.LongIntPairRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class MenuMissionStatus extends SubViewInterface {
	/**
	 * Set once in the constructor: 0 builds, draws and handles primaryButton, 1 does the same with
	 * secondaryButton, and any other value leaves only the close button active.
	 */
	private byte mode;
	/**
	 * The mission being shown; the close button and onDestroy may reset its state to 0.
	 */
	private CharacterTemplate target;
	private Bitmap backgroundImage;
	private Bitmap titleImage;
	private Bitmap headerImage;
	private Bitmap middleImage;
	private Bitmap footerImage;
	/**
	 * These three arrays stay null until onShow wraps the text.
	 */
	private String[] descriptionLines;
	private String[] requirementLines;
	private String[] statLines;
	private SpriteItem closeButton;
	private SpriteItem primaryButton;
	private SpriteItem secondaryButton;

	public MenuMissionStatus(final byte aiData, final CharacterTemplate characterData) {
		this.mode = aiData;
		this.target = characterData;
	}

	/**
	 * Opens a GameDialog carrying the message, with a MenuMissionStatusCallback pointing back at
	 * this page as its result listener.
	 */
	private void showMessageDialog(final String message) {
		final GameDialog dialog = new GameDialog(1, 0);
		dialog.setMessage(message);
		dialog.setResultListener(new MenuMissionStatusCallback(this));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void onDraw(final Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, this.paint, this.backgroundImage, this.getPosX(), this.getPosY(),
				20);
		// Every centred piece uses half the background width as its x, so the layout depends on
		// the background bitmap loaded in onShow.
		BitmapDrawer.drawAligned(canvas, this.paint, this.titleImage, this.getPosX() + (this.backgroundImage.getWidth() >> 1), this.getPosY() + 11,
				17);
		BitmapDrawer.drawAligned(canvas, this.paint, this.headerImage, this.getPosX() + (this.backgroundImage.getWidth() >> 1), this.getPosY() + 50,
				17);
		BitmapDrawer.drawAligned(canvas, this.paint, this.middleImage, this.getPosX() + (this.backgroundImage.getWidth() >> 1), this.getPosY() + 196,
				17);
		BitmapDrawer.drawAligned(canvas, this.paint, this.footerImage, this.getPosX() + (this.backgroundImage.getWidth() >> 1), this.getPosY() + 304,
				17);
		TextRenderer.drawGravityText(this.paint, canvas, this.target.name, this.getPosX() + (this.backgroundImage.getWidth() >> 1),
				this.getPosY() + 53, null, 20, -5372,
				17);
		// Each text block starts at its own offset (85, 230, 339) and steps 25 px per line. For
		// example, description line index 2 is drawn at posY + 85 + 50 = posY + 135.
		int lineCount = this.descriptionLines.length;
		for (int lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
			TextRenderer.drawGravityText(this.paint, canvas, this.descriptionLines[lineIndex], this.getPosX() + 32,
					this.getPosY() + 85 + (25 * lineIndex), Typeface.DEFAULT, 16, 0,
					20);
		}
		lineCount = this.requirementLines.length;
		for (int lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
			TextRenderer.drawGravityText(this.paint, canvas, this.requirementLines[lineIndex], this.getPosX() + 32,
					this.getPosY() + 230 + (25 * lineIndex), Typeface.DEFAULT, 16, 0,
					20);
		}
		lineCount = this.statLines.length;
		for (int lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
			TextRenderer.drawGravityText(this.paint, canvas, this.statLines[lineIndex], this.getPosX() + 32,
					this.getPosY() + 339 + (25 * lineIndex), Typeface.DEFAULT, 16, 0,
					20);
		}
		// Only the current mode's button is drawn. Like the close button, it is enabled only once
		// the page is initialized.
		switch (this.mode) {
			case 0: {
				this.primaryButton.setEnabled(this.isInitialized());
				this.primaryButton.draw(canvas, this.paint);
				break;
			}
			case 1: {
				this.secondaryButton.setEnabled(this.isInitialized());
				this.secondaryButton.draw(canvas, this.paint);
				break;
			}
			default:
				break;
		}
		this.closeButton.setEnabled(this.isInitialized());
		this.closeButton.draw(canvas, this.paint);
		// The base class draws after the buttons, so its output sits on top of them.
		super.draw(canvas, this.paint);
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		// Scrolling is ignored in every mode.
		switch (this.mode) {
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchDown(final MotionEvent event) {
		switch (this.mode) {
			default: {
				// Press and release are always forwarded to the base class, whatever the mode.
				super.onPress(event);
				return false;
			}
		}
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchUp(final MotionEvent event) {
		switch (this.mode) {
			default: {
				super.onRelease(event, this);
				return false;
			}
		}
	}

	@Override
	public boolean onTap(final MotionEvent event) {
		switch (this.mode) {
			case 0: {
				// This branch reacts only when the tap lands on primaryButton.
				if (this.primaryButton.onPress(event.getX(), event.getY())) {
					GameView.getInstance().getSoundEffects().playSound(R.raw.e14, 0);
					if (this.target.isLoopTask) {
						// no more than five missions may be active at once
						int number = 0;
						// The loop stops as soon as the count of state 1 or 2 entries reaches
						// five, shows the limit dialog and closes the page. With four such entries
						// it finishes with number 4 and the request below is sent.
						for (int ii = GameData.getInstance().getMissionList().size(), i = 0; i < ii; ++i) {
							if (((CharacterTemplate) GameData.getInstance().getMissionList().get(i)).state == 1
									|| ((CharacterTemplate) GameData.getInstance().getMissionList().get(i)).state == 2) {
								++number;
								if (number >= 5) {
									this.showMessageDialog(this.getContext2().getString(R.string.xxtx_mission_limit));
									GameView.getInstance().closePage(this);
									return false;
								}
							}
						}
						GameView.getInstance().sendRequest(
								new ConditionalIndexRequest((short) 1320, GameData.getInstance().getPlayer().playerId, -1));
					} else if (this.target.isActivityTask) {
						GameView.getInstance().sendRequest(new ClaimIntRewardRequest((short) 1872, this.target.id));
					} else if (this.target.type == 11) {
						// In a team (teamId not -1), only a player with leaderFlag 1 sends the
						// battle request. Others get a toast, and the early return keeps the page
						// open.
						if (GameData.getInstance().getPlayer().teamId != -1L) {
							if (GameData.getInstance().getPlayer().leaderFlag == 1) {
								GameView.getInstance().sendRequest(
										new EnterBattlePVERequest((short) 900, GameData.getInstance().getPlayer().teamId,
												GameData.getInstance().getPlayer().playerId, this.target.battleId, 21));
							} else {
								Toast.makeText(this.getContext2(), R.string.xxtx_battle_isnotLeader2, Toast.LENGTH_SHORT)
										.show();
								return false;
							}
						} else {
							// A player without a team sends -1 as the team id.
							GameView.getInstance().sendRequest(
									new EnterBattlePVERequest((short) 900, -1L, GameData.getInstance().getPlayer().playerId,
											this.target.battleId, 21));
						}
					} else {
						// This loop counts every state 1 or 2 entry without stopping early,
						// because the threshold below depends on the current mission.
						int number = 0;
						for (int ii = GameData.getInstance().getMissionList().size(), i = 0; i < ii; ++i) {
							if (((CharacterTemplate) GameData.getInstance().getMissionList().get(i)).state == 1
									|| ((CharacterTemplate) GameData.getInstance().getMissionList().get(i)).state == 2) {
								++number;
							}
						}
						// A current mission in state 1 counts as one more. Four listed entries
						// then give 4 + 1 >= 5 and block the request. Without such a mission, five
						// entries are needed to block it.
						if (GameData.getInstance().getCurrentMission() != null
								&& GameData.getInstance().getCurrentMission().state == 1) {
							if (number + 1 >= 5) {
								this.showMessageDialog(this.getContext2().getString(R.string.xxtx_mission_limit));
								GameView.getInstance().closePage(this);
								return false;
							}
						} else if (number >= 5) {
							this.showMessageDialog(this.getContext2().getString(R.string.xxtx_mission_limit));
							GameView.getInstance().closePage(this);
							return false;
						}
						GameView.getInstance().sendRequest(
								new LongIntPairRequest((short) 340, GameData.getInstance().getPlayer().playerId, this.target.id, -1));
					}
					// Every path in mode 0 that sends a request ends by closing the page.
					GameView.getInstance().closePage(this);
				}
				break;
			}
			case 1: {
				if (this.secondaryButton.onPress(event.getX(), event.getY())) {
					GameView.getInstance().getSoundEffects().playSound(R.raw.e14, 0);
					if (this.target.isLoopTask) {
						GameView.getInstance().sendRequest(
								new ConditionalIndexRequest((short) 1328, GameData.getInstance().getPlayer().playerId, -1));
					} else if (this.target.isActivityTask) {
						GameView.getInstance().sendRequest(new ClaimIntRewardRequest((short) 1874, this.target.id));
					} else {
						// When the mission needs prestige, request 342 is sent only if the
						// player's prestige is above 0, with 0 or 1 as its last argument by
						// prestigeType. Otherwise a MenuPrestige page opens for this mission. Both
						// paths return early, so the generic -1 request and the close-button check
						// below are skipped.
						if (this.target.needsPrestige) {
							if (GameData.getInstance().getPlayer().prestige > 0) {
								if (GameData.getInstance().getPlayer().prestigeType == 0) {
									GameView.getInstance().sendRequest(
											new LongIntPairRequest((short) 342, GameData.getInstance().getPlayer().playerId, this.target.id, 0));
								} else {
									GameView.getInstance().sendRequest(
											new LongIntPairRequest((short) 342, GameData.getInstance().getPlayer().playerId, this.target.id, 1));
								}
							} else {
								final MenuPrestige prestigeView = new MenuPrestige();
								prestigeView.prestige = this.target;
								GameView.getInstance().addPage(prestigeView);
							}
							GameView.getInstance().closePage(this);
							return false;
						}
						// Missions without the prestige flag send request 342 with -1 as the last
						// argument.
						GameView.getInstance().sendRequest(
								new LongIntPairRequest((short) 342, GameData.getInstance().getPlayer().playerId, this.target.id, -1));
					}
					GameView.getInstance().closePage(this);
				}
				break;
			}
			default:
				break;
		}
		// The close button is checked only when the mode handler did not return early. Missions of
		// type 0 or 1 have their state reset to 0 before the page closes.
		if (this.closeButton.onPress(event.getX(), event.getY())) {
			if (this.target.type == 0 || this.target.type == 1) {
				this.target.state = 0;
			}
			GameView.getInstance().closePage(this);
		}
		// Every tap that reaches here is also passed to the base class's outside-touch handling.
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public void onLongPress(final MotionEvent e) {
		switch (this.mode) {
			default:
				break;
		}
	}

	@Override
	public boolean onDoubleTap(final MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(final MotionEvent e) {
		switch (this.mode) {
			default:
				break;
		}
	}

	@Override
	public void onShow() {
		// All bitmaps come from the shared cache under the "SUBPAGE_IMG" group.
		this.backgroundImage = BitmapDrawer.getCachedBitmap(
				String.valueOf(UiResourceNames.ne) + UiResourceNames.nm,
				"SUBPAGE_IMG", true, this.getContext2());
		this.headerImage = BitmapDrawer.getCachedBitmap(
				String.valueOf(UiResourceNames.kd) + UiResourceNames.kf,
				"SUBPAGE_IMG", true, this.getContext2());
		this.middleImage = BitmapDrawer.getCachedBitmap(
				String.valueOf(UiResourceNames.kd) + UiResourceNames.kg,
				"SUBPAGE_IMG", true, this.getContext2());
		this.footerImage = BitmapDrawer.getCachedBitmap(
				String.valueOf(UiResourceNames.kd) + UiResourceNames.kh,
				"SUBPAGE_IMG", true, this.getContext2());
		// The page is marked initialized here, which is what enables the buttons in onDraw.
		this.setInitialized(true);
		// Subtraction binds tighter than the shift, so this is (800 - width) >> 1. A
		// 400-pixel-wide background gives x = 200, centring the panel in an 800x480 space.
		this.setX(800 - this.backgroundImage.getWidth() >> 1);
		this.setY(480 - this.backgroundImage.getHeight() >> 1);
		this.setWidth(this.backgroundImage.getWidth());
		this.setHeight(this.backgroundImage.getHeight());
		this.closeButton = new SpriteItem();
		this.closeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				String.valueOf(UiResourceNames.kd) + UiResourceNames.kq,
				"SUBPAGE_IMG", true, this.getContext2()));
		// The close button sits 30 px right of the panel's centre and the mode button 30 px left
		// of it, both 15 px above the bottom edge.
		this.closeButton.setBaseX(this.getPosX() + (this.getWidth() >> 1) + 30);
		this.closeButton.setBaseY(this.getPosY() + this.getHeight() - 15);
		this.closeButton.setAlign(36);
		// Description and requirement text wrap at 294 px and reward text at 335 px, all at size
		// 16, which matches the size used in onDraw.
		this.descriptionLines = TextRenderer.wrapText(this.paint, this.target.description, 294, 16);
		this.requirementLines = TextRenderer.wrapText(this.paint, this.target.requirementText, 294, 16);
		MiscUtil.logInfo(getClass(), this.target.rewardText);
		// The reward text is logged first. When it is null, the lines are generated from the
		// mission itself by EffectText.describeGain.
		if (this.target.rewardText == null) {
			this.statLines = TextRenderer.wrapText(this.paint, EffectText.describeGain(this.target), 335, 16);
		} else {
			this.statLines = TextRenderer.wrapText(this.paint, this.target.rewardText, 335, 16);
		}
		// The mode picks both the title bitmap and which action button is created. Only that
		// button is ever assigned.
		switch (this.mode) {
			case 0: {
				this.titleImage = BitmapDrawer.getCachedBitmap(
						String.valueOf(UiResourceNames.kd) + UiResourceNames.kA,
						"SUBPAGE_IMG", true, this.getContext2());
				this.primaryButton = new SpriteItem();
				this.primaryButton.setBitmap(BitmapDrawer.getCachedBitmap(
						String.valueOf(UiResourceNames.kd) + UiResourceNames.kl,
						"SUBPAGE_IMG", true, this.getContext2()));
				this.primaryButton.setBaseX(this.getPosX() + (this.getWidth() >> 1) - 30);
				this.primaryButton.setBaseY(this.getPosY() + this.getHeight() - 15);
				this.primaryButton.setAlign(40);
				break;
			}
			case 1: {
				this.titleImage = BitmapDrawer.getCachedBitmap(
						String.valueOf(UiResourceNames.kd) + UiResourceNames.kD,
						"SUBPAGE_IMG", true, this.getContext2());
				this.secondaryButton = new SpriteItem();
				this.secondaryButton.setBitmap(BitmapDrawer.getCachedBitmap(
						String.valueOf(UiResourceNames.tw) + UiResourceNames.tP,
						"SUBPAGE_IMG", true, this.getContext2()));
				this.secondaryButton.setBaseX(this.getPosX() + (this.getWidth() >> 1) - 30);
				this.secondaryButton.setBaseY(this.getPosY() + this.getHeight() - 15);
				this.secondaryButton.setAlign(40);
				break;
			}
			default: {
				break;
			}
		}
		// A tutorial step is shown only when the guide index is one of these five values.
		if (GameData.getInstance().guideIndex == 2 || GameData.getInstance().guideIndex == 9
				|| GameData.getInstance().guideIndex == 25
				|| GameData.getInstance().guideIndex == 30 || GameData.getInstance().guideIndex == 33) {
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		super.init(true, false,
				String.valueOf(UiResourceNames.lz) + UiResourceNames.lB,
				String.valueOf(UiResourceNames.lz) + UiResourceNames.lC, 319, 7);
	}

	@Override
	public void onUpdate() {
		// No per-frame update is done in any mode.
		switch (this.mode) {
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		// Nothing happens unless the inherited clicked flag is set. In mode 1, type 0 or 1
		// missions then get the same state reset as the close button.
		if (!this.clicked) {
			return;
		}
		switch (this.mode) {
			case 1: {
				if (this.target.type == 0 || this.target.type == 1) {
					this.target.state = 0;
				}
				break;
			}
			default:
				break;
		}
	}
}
