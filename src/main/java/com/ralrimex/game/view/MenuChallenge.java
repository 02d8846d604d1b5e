/*
 * Runs the challenge screen: a panel for one selected rival with portrait and description, five
 * milestone reward rows, and a clipped, scrollable column of `CardChallenge` entries built from
 * `GameData`'s rival list. `onShow` loads images, sets the five reward thresholds 3, 7, 11, 15 and
 * 20, builds the scroller and labels, then requests the rival list with request 1032.
 * `refreshCards` rebuilds portrait, description and cards from `selectedChallenge`, `mode` and
 * that list. `onTap` routes taps to the portrait, the cards, the start and refresh buttons and the
 * reward slots, and `onUpdate` advances the scroll each frame.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EnterBattlePVERequest;
import com.ralrimex.net.PlayerIdRequestI;
import com.ralrimex.net.PlayerItemRequestB;
import com.ralrimex.net.RoleNameRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**============================
 * [当前模块] 挑战界面后台类
 * ============================
 */
public class MenuChallenge extends SubViewInterface {
	/**
	 * Rival shown in the top panel; the compare pages and the start button act on it, and the
	 * portrait and start button are drawn only while it is set.
	 */
	public Player selectedChallenge;
	/**
	 * Picks in `refreshCards` which description text and banner are used: 0, 1 or 2; any other
	 * value keeps the previous ones.
	 */
	public int mode;
	/**
	 * Per reward row: 1 means claimable, which draws its slot button and allows the claim request;
	 * 1 and 2 draw the row in red; any nonzero state shows the requirement as fully met.
	 */
	public int[] cardStates;
	/**
	 * `currentProgress` and `passedCount` gate the start button: when both are 0 or less, a start
	 * tap does nothing.
	 */
	public int currentProgress;
	public int targetProgress;
	public int passedCount;
	public int maxCount;
	public int levelMin;
	public int playerLevel;
	private ScrollController scroller;
	private SpriteItem startButton;
	private SpriteItem refreshButton;
	Vector cards;
	private Bitmap panelBitmap;
	private Bitmap modeBitmap1;
	private Bitmap modeBitmap2;
	private Bitmap modeBitmap3;
	private Bitmap rankBitmap;
	private String titleText;
	private String countFormat;
	private String levelFormat;
	private String progressFormat;
	private String headerText;
	private String cardLabel;
	/**
	 * Level thresholds of the five reward rows, aligned by index with `cardStates`,
	 * `cardDescriptions` and `cardIds`; `cardIds` gives the id sent when a row is claimed.
	 */
	public int[] cardRequirements;
	public String[] cardDescriptions;
	public int[] cardIds;
	private Bitmap slotBitmap;
	private SpriteItem[] cardSlots;
	private Bitmap modeBitmap;
	private SpriteItem selectedCardButton;
	private Bitmap cardBitmap;
	private SyRectF cardArea;
	String[] challengeInfo;
	String[] infoLines;
	int cardHeight;
	int cardWidth;
	
	private int scrollSpeed = 30; //滚动速度

	/**
	 * Opens a one-button dialog whose result goes to a `ChallengeDialogCallback` holding this
	 * page; here it is used when the player lacks the item needed to start.
	 */
	private void showMessage(String message)
	{
		int DIALOG_JOIN_RIVAL = 8;
		int DIALOG_ONE_BUTTON = 4;
		GameDialog dialog = new GameDialog(DIALOG_JOIN_RIVAL,
				DIALOG_ONE_BUTTON);
		dialog.setMessage(message);
		dialog.setResultListener(new ChallengeDialogCallback(this));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void onDraw(Canvas c)
	{
		BitmapDrawer.drawAligned(c, paint, panelBitmap, getPosX(), getPosY(),
				20);
		BitmapDrawer.drawAligned(c, paint, modeBitmap, getPosX() + (panelBitmap.getWidth() >> 1), getPosY() + 7,
				17);
		BitmapDrawer.drawAligned(c, paint, rankBitmap, getPosX() + (panelBitmap.getWidth() >> 1), getPosY() + 55,
				17);
		TextRenderer.drawGravityText(paint, c, titleText, getPosX() + 173, getPosY() + 60,
				null, 20, Color.TRANSPARENT, 20);
		TextRenderer.drawGravityText(paint, c, String.format(
				countFormat, passedCount + "/" + maxCount), getPosX() + 403, getPosY() + 60, null, 20,
				Color.TRANSPARENT, 20);
		TextRenderer.drawGravityText(paint, c, String.format(
				levelFormat, levelMin, playerLevel), getPosX() + 60, getPosY() + 87, null, 20,
				Color.TRANSPARENT, 20);
		TextRenderer.drawGravityText(paint, c, String.format(
				progressFormat, currentProgress + "/" + targetProgress), getPosX() + 403, getPosY() + 87, null,
				20, Color.TRANSPARENT, 20);
		
		if (selectedChallenge != null && selectedCardButton != null) {
			selectedCardButton.draw(c, paint);
			int challengeInfoStartY = getPosY() + 155;
			
			if (infoLines != null) {
				for (int i = 0; i < infoLines.length; i++) {
					TextRenderer.drawGravityText(paint,c, infoLines[i], getPosX() + 250,
							challengeInfoStartY + i * 22, null, 0,
							Color.TRANSPARENT,
							36);
				}
			}
			// Start is drawn only while the player's `challengeTimes` is 5 or less, the same limit
			// `onTap` checks before acting.
			if (GameData.getInstance().getPlayer().challengeTimes <= 5) {
				startButton.draw(c, paint);
			}
		}
		
		// Two filled rectangles, the second inset by 2 pixels, frame the reward list; `setARGB`
		// keeps the paint's current alpha.
		paint.setARGB(paint.getAlpha(), 202, 172, 130);
		c.drawRect(getPosX() + 30, getPosY() + 195, getPosX() + 225, getPosY() + 427, paint);
		paint.setARGB(paint.getAlpha(), 226, 200, 149);
		c.drawRect(getPosX() + 32, getPosY() + 197, getPosX() + 223, getPosY() + 425, paint);
		
		paint.reset();
		TextRenderer.drawGravityText(paint, c, headerText,getPosX() + 122, getPosY() + 200,
				Typeface.DEFAULT_BOLD, 18, Color.TRANSPARENT,
				17);
		for (int i = 0; i < 5; i++) {
			int color = Color.TRANSPARENT;
			switch (cardStates[i]) {
			case 1:
				color = Color.RED;
				break;
			case 2:
				color = Color.RED;
				break;
			}
			int challengeCardStartY = getPosY() + 220;
			// Shown progress is the player level capped at the row's threshold, or the threshold
			// itself once the row's state is nonzero. Example: at level 9 with all states 0, the
			// rows read 3/3, 7/7, 9/11, 9/15 and 9/20.
			int conditionVal = playerLevel > cardRequirements[i] ? cardRequirements[i] : playerLevel;
			if (cardStates[i] != 0) {
				conditionVal = cardRequirements[i];
			}
			TextRenderer.drawGravityText(paint,c, new StringBuilder().append(
					cardLabel).append("  (").append(conditionVal)
					.append("/").append(cardRequirements[i])
					.append(")").toString(), getPosX() + 42, challengeCardStartY + i * 39, Typeface.DEFAULT_BOLD,
					14, color, 20);
			if (cardDescriptions[i] != null) {
				TextRenderer.drawGravityText(paint,c, cardDescriptions[i], getPosX() + 42, challengeCardStartY + 20 + i * 39,
						Typeface.DEFAULT, 14, Color.TRANSPARENT,
						20);
			}
			cardSlots[i].setBaseX(getPosX() + 155);
			cardSlots[i].setBaseY( getPosY() + 223 + i * 39);
			if (cardStates[i] == 1) {
				cardSlots[i].draw(c, paint);
			}
		}
		// The clip hides cards scrolled outside `cardArea`; restoring it before the refresh button
		// leaves that button and the base page drawing unclipped.
		c.save();
		c.clipRect(cardArea.getRect());
		for (int i = 0; i<cards.size(); i++) {
			CardChallenge card = (CardChallenge)cards.get(i);
			card.setX(getPosX() + 240);
			// Each card's y is the scroll offset plus the list top plus index times
			// (`card.getOffsetY()` + 3). Example: with `getOffsetY()` 80 and no scroll, card 2
			// sits at `getPosY()` + 195 + 166.
			card.setY(scroller.getOffsetY() + getPosY() + 195 + (card.getOffsetY() + 3)
					* i);
			card.drawCard(c, paint);
		}
		c.restore();
		refreshButton.draw(c, paint);
		super.draw(c, paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		this.scroller.onFling(e1, e2, distanceX, distanceY);
		return false;
	}
	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);    
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		this.scroller.onScroll(e1, e2, velocityX, velocityY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Tapping the portrait opens two comparison pages, the player's own data on side 2 and the
		// rival's on side 1.
		if ((this.selectedCardButton != null)
				&& (this.selectedCardButton.onPress(e.getX(), e.getY()))
				&& (this.selectedChallenge != null))
		{
			int opponentSide = 1;
			int selfSide = 2;
			MenuCompare fightAbility1 = new MenuCompare();
			fightAbility1.compareData = GameData.getInstance().getPlayer();
			fightAbility1.setInitialized(true);
			fightAbility1.slideSide = selfSide;
			GameView.getInstance().addPage(fightAbility1);
			MenuCompare2 fightAbility2 = new MenuCompare2();
			fightAbility2.compareData = this.selectedChallenge;
			fightAbility2.setInitialized(true);
			fightAbility2.slideSide = opponentSide;
			GameView.getInstance().addPage(fightAbility2);
		}
		// When the tap lands inside the list area, every card gets the event and each one decides
		// for itself whether it was hit.
		if (cardArea.contains(e.getX(), e.getY())) {
			for (int i = 0; i < cards.size(); i++)
				((CardChallenge)cards.get(i)).handleTouch(e);
		}
		if ((startButton.onTap(e.getX(), e.getY()))) {
			if ((GameData.getInstance().getPlayer().challengeTimes > 5)
					|| ((this.passedCount <= 0) && (this.currentProgress <= 0))) {
				return false;
			}
			// With no passes left, the bag must hold items with id 69: their counts are summed
			// over all bag entries, and a total of 0 shows a message instead of starting.
			if (this.passedCount <= 0) {
				int sum = 0;
				for (int i = 0, k = GameData.getInstance().getBagItemList().size(); i < k; i++) {
					RoleTemplate wellapon = (RoleTemplate)GameData.getInstance().getBagItemList().get(i);
					if (wellapon.id == 69) {
						sum = sum + wellapon.count;
					}
				}
				if (sum <= 0){
					showMessage(this.getContext2().getString(
							R.string.xxtx_MenuChallenge9));
					return false;
					}
			}
			// Rivals with `roleType` 1 start a battle at once with request 900, sending the scene,
			// player and rival ids; other rivals go through request 1040 with the player's name
			// and the rival id.
			if (this.selectedChallenge.roleType == 1)
			{
				GameView.getInstance().sendRequest(new EnterBattlePVERequest((short)900, 
						GameData.getInstance().getPlayer().sceneId,
						GameData.getInstance().getPlayer().playerId, (int)this.selectedChallenge.playerId, 23));
			}else{
			GameView.getInstance().sendRequest(new RoleNameRequest(
					(short) 1040, GameData
							.getInstance().getPlayer().playerId,
					GameData.getInstance().getPlayer().playerName,
					this.selectedChallenge.playerId));
			}

		} else if (refreshButton.onHover(e.getX(), e.getY())) {
			// Refresh repeats the rival-list request from `onShow`; it is checked only when the
			// start button was not tapped.
			GameView.getInstance().sendRequest(
					new PlayerIdRequestI((short) 1032,
							GameData.getInstance().getPlayer().playerId));
		}
		// A press on a slot whose state is not 1 ends the tap at once, before `onOutsideTouch`; a
		// claimable slot sends request 1046 with that row's id, and the loop goes on.
		for (int j = 0; j < 5; j++) {
			if (!cardSlots[j].onPress(e.getX(), e.getY())) {
				continue;
			}
			// 未达成的奖励不可领取
			if (cardStates[j] != 1) {
				return false;
			}
			GameView.getInstance().sendRequest(
					new PlayerItemRequestB(
							(short) 1046, GameData
									.getInstance().getPlayer().playerId,
							cardIds[j]));
		}
		super.onOutsideTouch(e, this);
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public void onShow() {
		
		this.panelBitmap = BitmapDrawer.getCachedBitmap(
				new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder30))
						.append(UiResourceNames.otherBackground3).toString(),
						"SUBPAGE_IMG", true, this.getContext2());
		setWidth(panelBitmap.getWidth());
		setHeight(panelBitmap.getHeight());
		slotBitmap = BitmapDrawer.getCachedBitmap(
				new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder30))
						.append(UiResourceNames.otherButtonGet)
						.toString(), "SUBPAGE_IMG", true, this.getContext2());
		cardSlots = new SpriteItem[5];
		for (int i = 0; i < 5; i++) {
			cardSlots[i] = new SpriteItem();
			cardSlots[i].setBitmap(slotBitmap);
		}
		cards = new Vector();
		
		startButton = new SpriteItem();
		startButton.setBaseX(getPosX() + 674);
		startButton.setBaseY(getPosY() + 145);
		refreshButton = new SpriteItem();
		refreshButton
				.setBitmap(BitmapDrawer.getCachedBitmap(
						new StringBuilder(
								String
										.valueOf(UiResourceNames.otherFolder30))
								.append(UiResourceNames.otherButtonShuaxin)
								.toString(), "SUBPAGE_IMG", true, this
								.getContext2()));
		refreshButton.setBaseX(getPosX() + (getWidth() >> 1));
		refreshButton.setBaseY(getPosY() + 430);
		this.cardStates = new int[5];
		this.cardRequirements = new int[5];
		this.cardRequirements[0] = 3;
		this.cardRequirements[1] = 7;
		this.cardRequirements[2] = 11;
		this.cardRequirements[3] = 15;
		this.cardRequirements[4] = 20;
		this.cardDescriptions = new String[5];
		this.cardIds = new int[5];
		this.scroller = new ScrollController();
		cardHeight = cardBitmap.getHeight();
		cardWidth = cardBitmap.getWidth();
		// The list area is one card wide and five rows tall at `cardHeight` + 3 each; with cards
		// 40 pixels high, it spans 215 pixels down from `getPosY()` + 195.
		cardArea = new SyRectF(getPosX() + 240, getPosY() + 195, getPosX() + 240 + cardWidth,
				(getPosY() + 195) + (cardHeight + 3) * 5);
		// This scroller, with the fling speed and `cardArea` as its content area, is the one
		// `onScroll`, `onFling` and `onUpdate` use.
		scroller = new ScrollController();
		scroller.setFlingSpeed(scrollSpeed);
		scroller.setContentArea(cardArea);
		
		this.titleText = this.getContext2().getString(R.string.xxtx_MenuChallenge1);
		this.countFormat = this.getContext2().getString(R.string.xxtx_MenuChallenge2);
		this.levelFormat = this.getContext2().getString(R.string.xxtx_MenuChallenge3);
		this.progressFormat = this.getContext2().getString(R.string.xxtx_MenuChallenge4);
		this.headerText = this.getContext2().getString(R.string.xxtx_MenuChallenge5);
		this.cardLabel = this.getContext2().getString(R.string.xxtx_MenuChallenge6);
		this.challengeInfo = TextRenderer.splitString(this.getContext2().getString(R.string.xxtx_challenge_info), "。");
		GameView.getInstance().sendRequest(new PlayerIdRequestI((short) 1032,
				GameData.getInstance().getPlayer().playerId));
		
		// The guide step is shown only when the tutorial stands at index 161.
		if (GameData.getInstance().guideIndex == 161)
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		boolean bottomPagination = true;
		boolean topPagination = false;
		super.init(bottomPagination, topPagination,
				new StringBuilder(String.valueOf(UiResourceNames.otherFolder25)).append(
						UiResourceNames.menuroleButtonBack1).toString(),
				new StringBuilder(String.valueOf(UiResourceNames.otherFolder25)).append(
						UiResourceNames.menuroleButtonBack2).toString(), 746, 7);
	}

	@Override
	public void onUpdate() {
		// Advances the scroll offset once per frame; `onDraw` adds it to each card's y.
		scroller.updateOffset();
		
	}
	@Override
	public void onDestroy() {
	}

	public void refreshCards() {
		Bitmap image;
		// The portrait button is created once and then reused, with only its image and place
		// changing; without a selected rival, the old portrait stays.
		if (selectedChallenge != null) {
			
			image = BitmapDrawer
					.getCachedBitmap(new StringBuilder().append(
							UiResourceNames.headFolder)
							.append(selectedChallenge.headImage).toString(),
							"NOT_RELEASE_IMG", true, GameView.getInstance()
									.getContext());
			if (selectedCardButton == null) {
				selectedCardButton = new SpriteItem();
			}
			selectedCardButton.setBitmap(image);
			selectedCardButton.setBaseX(getPosX() + 180);
			selectedCardButton.setBaseY(getPosY() + 135);
		}
		// Each mode formats its own resource text with the rival's name and wraps it at size 18,
		// modes 0 and 2 to width 414 and mode 1 to 450; the banner at the panel top follows the
		// mode.
		switch (this.mode) {
		case 0:
			this.infoLines = TextRenderer
					.wrapText(
							paint,
							String.format(
									this
											.getContext2()
											.getString(R.string.xxtx_challenge_info2),
											this.selectedChallenge.playerName), 414,
											18);
			this.modeBitmap = this.modeBitmap1;
			break;
		case 1:
			this.infoLines = TextRenderer
					.wrapText(
							paint,
							String.format(
									this
											.getContext2()
											.getString(R.string.xxtx_challenge_info3),
											this.selectedChallenge.playerName), 450,
											18);
			this.modeBitmap = this.modeBitmap2;
			break;
		case 2:
			this.infoLines = TextRenderer
					.wrapText(
							paint,
							String.format(
									this
											.getContext2()
											.getString(R.string.xxtx_challenge_info4),
											this.selectedChallenge.playerName), 414,
											18);
			this.modeBitmap = this.modeBitmap3;
		}

		// Cards are rebuilt from scratch, one per rival in `GameData`'s list, each linked back to
		// this page and sharing `cardBitmap`.
		if (cards != null) {
			cards.clear();
		}
		
		int size = GameData.getInstance().getRivalList().size();
		for (int i = 0; i < size; i++) {
			CardChallenge card = new CardChallenge();
			card.menu = this;
			card.setContext(this.getContext2());
			card.image = this.cardBitmap;
			card.challenge = (Player) GameData.getInstance().getRivalList().get(i);
			card.init();
			cards.add(card);
		}
		MiscUtil.logInfo(this.getClass(), "cards3.size() "+cards.size());
		// The scroll goes back to the start, so the new list shows from its first card.
		scroller.resetScroll();
	}
}
