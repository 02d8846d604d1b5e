/*
 * Shows a ranking and auto-match panel on a centered sub-page. It has a top-three column, match
 * timers and status, the player's counters and avatar, two match buttons and a scrollable list of
 * cards. onShow must run first, because it loads the bitmaps and builds the buttons, rectangles,
 * scroller and card list that onDraw, onUpdate and the touch handlers use. Other code fills the
 * public counters and raises the needsReload and hasNewCard flags. onUpdate consumes those flags,
 * takes timers from the GameData timer map and advances the scroller, while onDraw repaints
 * everything from the fields. Taps send ToggleRequest messages through GameView, and onDestroy
 * sends a final request and stops and removes both shared timers.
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
import com.ralrimex.net.ToggleRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * 奇遇系统: 列表面板
 **/
public class MenuTotalLoginFight extends SubViewInterface implements CountdownListener {
	private Bitmap titleBg;
	private Bitmap timerBg;
	private Bitmap rankDivider;
	private Bitmap streakIcon;
	private Bitmap maxStreakIcon;
	private Bitmap matchingIcon;
	private Bitmap selfAvatarBg;
	private SpriteItem toggleMatchButton;
	private SpriteItem cancelMatchButton;
	
	/**
	 * Translucent backdrops behind the rank column and the card list, built in onShow from the
	 * panel origin.
	 */
	private SyRectF leftRect;
	private SyRectF rightRect;
	
	
	// Player rank data for info panel
	private Player firstRank;
	private Player secondRank;
	private Player thirdRank;
	private Bitmap firstRankBg;
	private Bitmap secondRankBg;
	private Bitmap thirdRankBg;
	
	/**
	 * Set by other code and drawn as plain numbers each frame; nothing here checks or changes
	 * them.
	 */
	public int winCount;
	public int maxWinCount;
	public int currentStreak;
	public int maxStreak;
	public int reputation;
	public int silver;
	
	/**
	 * Never created here: onUpdate takes them from the GameData timer map, and they stay null
	 * until then or after they are cleared.
	 */
	public CountdownTimer timeTimer;
	public CountdownTimer cdTimer;
	private String timeText;
	private String cdText;
	/**
	 * One-shot flags: onUpdate handles each one once and resets it to false.
	 */
	public boolean needsReload;
	public boolean hasNewCard;
	
	/**
	 * Only read in onShow when the scroller is built, so changing it afterwards has no effect.
	 */
	private int scrollSpeed = 30;
	private ScrollController listScroller;
	private Bitmap backgroundBitmap;
	private Bitmap frameBitmap;
	private Bitmap frameShadowBitmap;
	/**
	 * Raw Vector of CardFightInfo entries, appended in onUpdate and drawn in reverse order.
	 */
	private Vector cardList;
	/**
	 * Staging values copied into the next card that onUpdate builds, so they must be set before
	 * hasNewCard is raised.
	 */
	private String playerName;
	private String playerDesc;
	private Bitmap panelBg;
	private Bitmap avatarFrame;
	
	//匹配模式
	public boolean matchMode;
	
	
	/**
	 * Same rectangle as the scroller's content area, and also the clip for drawing the list.
	 */
	private SyRectF listClipRect;
	
	/**
	 * Paints back to front: background and frame, translucent rects, rank blocks, timer texts,
	 * stats, avatar, buttons, then the clipped list and the parent's components last. Every
	 * position is an offset from getX()/getY().
	 */
	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, backgroundBitmap, getX(), getY(), 20);
		// The shadow is placed horizontally by half the frame width (width >> 1), not by a fixed
		// offset.
		BitmapDrawer.drawAligned(canvas, paint, frameShadowBitmap, getX()+(frameBitmap.getWidth()>>1), getY()+7, 17);
		BitmapDrawer.drawAligned(canvas, paint, frameBitmap, getX()+19, getY()+85, 20);
		paint.setColor(Color.BLACK);
		paint.setAlpha(120);
		canvas.drawRect(leftRect.getRect(), paint);
		paint.reset();
		paint.setColor(Color.BLACK);
		paint.setAlpha(160);
		//右侧列表
		canvas.drawRect(rightRect.getRect(), paint);
		paint.reset();
		BitmapDrawer.drawAligned(canvas, paint, titleBg, getX()+15, getY()+95, 20);	//列表
		BitmapDrawer.drawAligned(canvas, paint, timerBg, getX()+555, getY()+135, 20);	//列表
		//top 3  
		if(firstRank != null) {
			BitmapDrawer.drawAligned(canvas, paint, firstRankBg, getX()+50, getY()+143, 20);
			TextRenderer.drawGravityText(paint, canvas, "第一", getX()+20, getY()+123, Typeface.DEFAULT, 18, Color.WHITE, 20);
			TextRenderer.drawOutlinedText(paint, canvas, firstRank.score + "", getX()+120, getY()+144, Typeface.DEFAULT, 18, Color.WHITE, Color.RED, 17);
			BitmapDrawer.drawAligned(canvas, paint, rankDivider, getX()+97, getY()+165, 20);
			TextRenderer.drawGravityText(paint, canvas, firstRank.playerName, getX()+70, getY()+188, Typeface.DEFAULT, 16, Color.WHITE, 17);
		}
		if(secondRank != null) {
			BitmapDrawer.drawAligned(canvas, paint, secondRankBg, getX()+50, getY()+233, 20);
			TextRenderer.drawGravityText(paint, canvas, "第二", getX()+20, getY()+210, Typeface.DEFAULT, 18, Color.WHITE, 20);
			TextRenderer.drawOutlinedText(paint, canvas, secondRank.score + "", getX()+120, getY()+235, Typeface.DEFAULT, 18, Color.WHITE, Color.RED, 17);
			BitmapDrawer.drawAligned(canvas, paint, rankDivider, getX()+97, getY()+260, 20);
			TextRenderer.drawGravityText(paint, canvas, secondRank.playerName, getX()+70, getY()+280, Typeface.DEFAULT, 16, Color.WHITE, 17);
		}
		
		if(thirdRank != null) {
			BitmapDrawer.drawAligned(canvas, paint, thirdRankBg, getX()+50, getY()+325, 20);
			TextRenderer.drawGravityText(paint, canvas, "第三", getX()+20, getY()+305, Typeface.DEFAULT, 18, Color.WHITE, 20);
			TextRenderer.drawOutlinedText(paint, canvas, thirdRank.score + "", getX()+120, getY()+327, Typeface.DEFAULT, 18, Color.WHITE, Color.RED, 17);
			BitmapDrawer.drawAligned(canvas, paint, rankDivider, getX()+97, getY()+355, 20);
			TextRenderer.drawGravityText(paint, canvas, thirdRank.playerName, getX()+70, getY()+372, Typeface.DEFAULT, 16, Color.WHITE, 17);
		}
		BitmapDrawer.drawAligned(canvas, paint, panelBg, getX()+315, getY()+85, 20);
		// The text is refreshed only while isFinished() returns true. Hours > 0 uses the full
		// format, 0 h with minutes > 0 uses minutes and seconds, and 0 h 0 m with seconds > 0 uses
		// seconds. When all three are zero, the last text stays.
		if(timeTimer != null && timeTimer.isFinished()) {
			if(timeTimer.getHours() > 0) {
				timeText = timeTimer.formatFullSpaced(); //day hour
			} 
			if(timeTimer.getHours() == 0 && timeTimer.getMinutes() > 0) {
				timeText = timeTimer.formatMinSec();  //min sec
			}
			if(timeTimer.getHours() ==0 && timeTimer.getMinutes() ==0 && timeTimer.getSeconds() > 0) {
				timeText =timeTimer.formatZeroMinutes();  //secs
			}
		}
		// An empty or blank string, such as the "" set when a timer is taken, skips the line.
		if(timeText != null && ! timeText.trim().equals("")){
			TextRenderer.drawGravityText(paint, canvas, "剩余时间 " + " "+timeText, getX()+318, getY()+91, Typeface.DEFAULT_BOLD, 16, Color.YELLOW, 20);
		} 
		// Same branch order as above, but the seconds-only case uses the two-digit format.
		if(cdTimer != null && cdTimer.isFinished()) {
			if(cdTimer.getHours() > 0) {
				cdText = cdTimer.formatFullSpaced(); //day hour
			} 
			if(cdTimer.getHours() == 0 && cdTimer.getMinutes() > 0) {
				cdText = cdTimer.formatMinSec();  //min sec
			}
			if(cdTimer.getHours() ==0 && cdTimer.getMinutes() ==0 && cdTimer.getSeconds() > 0) {
				cdText =cdTimer.formatSecondsTwoDigit();  //secs
			}
		}
		// With a countdown text the message includes the remaining seconds. With a cdTimer but no
		// text yet, a shorter message is drawn at a different x.
		if(cdText != null && !cdText.trim().equals("")){
			TextRenderer.drawGravityText(paint, canvas, "匹配对手中...    剩余" + cdText +"秒", getX()+218, getY()+125, Typeface.DEFAULT_BOLD, 20, Color.WHITE, 20);
		} else if(cdTimer != null) {
			TextRenderer.drawGravityText(paint, canvas, "匹配对手中...  ", getX()+318, getY()+125, Typeface.DEFAULT_BOLD, 20, Color.WHITE, 20);

		} 
		
		//auto match
		BitmapDrawer.drawAligned(canvas, paint, panelBg, getX()+300, getY()+220, 20);
		TextRenderer.drawGravityText(paint, canvas, "自动匹配", getX()+358, getY()+223, Typeface.DEFAULT, 18, Color.YELLOW, 20);
		
		
		//match table
		BitmapDrawer.drawAligned(canvas, paint, panelBg, getX()+265, getY()+310, 20);
		BitmapDrawer.drawAligned(canvas, paint, streakIcon, getX()+270, getY()+312, 20);
		TextRenderer.drawGravityText(paint, canvas, winCount +"", getX()+300, getY()+317, Typeface.DEFAULT, 16, Color.YELLOW, 20);
		BitmapDrawer.drawAligned(canvas, paint, maxStreakIcon, getX()+385, getY()+312, 20);
		TextRenderer.drawGravityText(paint, canvas, maxWinCount + "", getX()+415, getY()+317, Typeface.DEFAULT, 16, Color.WHITE, 20);
		
		TextRenderer.drawGravityText(paint, canvas, "当前     连胜", getX()+260, getY()+347, Typeface.DEFAULT, 16, Color.YELLOW, 20);
		TextRenderer.drawGravityText(paint, canvas, currentStreak + "", getX()+303, getY()+351, Typeface.DEFAULT, 16, Color.GREEN, 17);
		
		TextRenderer.drawGravityText(paint, canvas, "最高     连胜", getX()+385, getY()+347, Typeface.DEFAULT, 16, Color.YELLOW, 20);
		TextRenderer.drawGravityText(paint, canvas, maxStreak + "", getX()+427, getY()+351, Typeface.DEFAULT, 16, Color.GREEN, 17);
		
		TextRenderer.drawGravityText(paint, canvas, "声望", getX()+315, getY()+387, Typeface.DEFAULT, 16, Color.YELLOW, 20);
		// The value is drawn just below its label with a different alignment flag; the silver pair
		// follows the same pattern.
		TextRenderer.drawGravityText(paint, canvas, reputation +"" , getX()+310, getY()+390, Typeface.DEFAULT, 16, Color.GREEN, 24);
		
		TextRenderer.drawGravityText(paint, canvas, "银两", getX()+440, getY()+387, Typeface.DEFAULT, 16, Color.YELLOW, 20);
		TextRenderer.drawGravityText(paint, canvas, silver +"" , getX()+434, getY()+390, Typeface.DEFAULT, 16, Color.GREEN, 24);
		
		//current player 
		BitmapDrawer.drawAligned(canvas, paint, selfAvatarBg, getX()+200, getY()+150, 20);	
		BitmapDrawer.drawAligned(canvas, paint, avatarFrame, getX()+190, getY()+225, 20);
		// The name comes from the GameData player on every frame, not from the playerName field.
		TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().playerName, getX()+202, getY()+227, Typeface.DEFAULT, 18, Color.WHITE, 20);
		
		
		toggleMatchButton.draw(canvas, paint);
		
		// While the cd timer exists, the cancel button is drawn with the gray paint, and onTap
		// ignores it.
		if(cdTimer != null) {
			paint =BitmapDrawer.getGrayPaint();
		} 
		cancelMatchButton.draw(canvas, paint);
		paint.reset();
		
		if(matchMode) {
			BitmapDrawer.drawAligned(canvas, paint, matchingIcon, getX()+315, getY()+215, 20);
		}
		
		//list details
		canvas.save();
		canvas.clipRect(listClipRect.getRect());
		int size = this.cardList.size();
		int yoffset = 0;
		// Walks from the last element down to index 0, so the newest card sits at the top. Each
		// card is placed below the previous one by that card's getOffsetY().
		while(size > 0) {
			CardFightInfo info = (CardFightInfo)cardList.get(size-1);
			info.setX(getX()+565);
			// The scroller's offset shifts the whole stack. For example, offset -80 with two cards
			// of height 80 puts them at 90 and 170 below the panel top.
			info.setY(getY()+ listScroller.getOffsetY()+170 + yoffset);
			yoffset +=info.getOffsetY();
			info.draw(canvas, paint);
			size--;
		}
		
		canvas.restore();

		// Let parent draw its components
		super.draw(canvas, paint);
	}

	/**
	 * Only stores the player; its background bitmap loads in onUpdate when needsReload is true.
	 */
	public void setFirstRank(Player player) {
		this.firstRank = player;
	}
	
	public void setSecondRank(Player player) { this.secondRank = player; }
	
	public void setThirdRank(Player player) { this.thirdRank = player; }
	
	/**
	 * Timer callbacks are ignored here, because onDraw reads the timers directly. Only
	 * onCountdownFinished acts.
	 */
	@Override
	public void onTimeUpdate(String key, int days, int hours, int minutes, int seconds) {
		
	}

	@Override
	public void onTotalSecondsText(String key, String text) {
		// Do nothing
	}

	@Override
	public void onHoursText(String key, String text) {
		// Do nothing
	}

	@Override
	public void onHoursMinutesText(String key, String text) {
		// Do nothing
	}

	@Override
	public void onMinutesSecondsText(String key, String text) {
		// Do nothing
	}
	
	@Override
	public void onHmsText(String key, String text) {
		// Do nothing
	}
	
	/**
	 * Passes the press to the parent, which tracks button state. It returns false, as the other
	 * gesture handlers here do.
	 */
	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	/**
	 * A toggle hit sends request 1938 with 0 while matchMode is true, else 1; matchMode itself is
	 * changed elsewhere. A cancel hit sends 1936 with 0 unless the cd timer is running.
	 */
	@Override
	public boolean onTap(MotionEvent e) {
		if(toggleMatchButton.onHover(e.getX(), e.getY())) {
			if(matchMode) {
				GameView.getInstance().sendRequest(new ToggleRequest((short) 1938, 0));
			} else {
				GameView.getInstance().sendRequest(new ToggleRequest((short) 1938, 1));
			}
		} else if(cancelMatchButton.onHover(e.getX(), e.getY())) {
			// This early return also skips onOutsideTouch for this tap.
			if(cdTimer != null) {
				return false;
			}
			GameView.getInstance().sendRequest(new ToggleRequest((short) 1936, 0));
		}
		
		// Runs after the button checks for every tap that reaches it, including taps on the
		// buttons.
		super.onOutsideTouch(e, this);
		return false;
	}

	/**
	 * Fling and scroll only feed the scroller; the list moves on the next onUpdate and onDraw.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		listScroller.onFling(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		listScroller.onScroll(e1, e2, velocityX, velocityY);
		return false;
	}

	/**
	 * Passes the release to the parent with this view, pairing with onPress in onTouchDown.
	 */
	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	/**
	 * Loads all cached bitmaps and sizes the panel to the background, which fixes the origin every
	 * other position uses. It then builds the buttons, rects, scroller and empty card list, and
	 * initializes the parent with the close button.
	 */
	@Override
	public void onShow() {

		backgroundBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImgDir+UiResourceNames.subpageBg,
				"SUBPAGE_IMG", true, getContext2());

		setInitialized(true);
		// Centers the panel on an 800x480 area; for example, a 760x440 background gives x = 20 and
		// y = 20.
		setX((800 - backgroundBitmap.getWidth()) >> 1);
		setY((480 - backgroundBitmap.getHeight()) >> 1);
		setWidth(backgroundBitmap.getWidth());
		setHeight(backgroundBitmap.getHeight());
		frameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.fightImgDir+UiResourceNames.fightFrame,
				"SUBPAGE_IMG", true, getContext2());
		frameShadowBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.fightImgDir+UiResourceNames.fightFrameShadow,
				"SUBPAGE_IMG", true, getContext2());
		avatarFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImgDir+UiResourceNames.avatarFrame,
				"SUBPAGE_IMG", true, getContext2());
		panelBg = BitmapDrawer.getCachedBitmap(UiResourceNames.fightImgDir+UiResourceNames.fightPanelBg,
				"SUBPAGE_IMG", true, getContext2());
		titleBg = BitmapDrawer.getCachedBitmap(UiResourceNames.fightImgDir+UiResourceNames.fightTitleBg,
				"SUBPAGE_IMG", true, getContext2());
		timerBg = BitmapDrawer.getCachedBitmap(UiResourceNames.fightImgDir+UiResourceNames.fightTimerBg,
				"SUBPAGE_IMG", true, getContext2());
		rankDivider = BitmapDrawer.getCachedBitmap(UiResourceNames.fightImgDir+UiResourceNames.fightRankDivider,
				"SUBPAGE_IMG", true, getContext2());
		streakIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.fightImgDir+UiResourceNames.fightStreakIcon,
				"SUBPAGE_IMG", true, getContext2());
		maxStreakIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.fightImgDir+UiResourceNames.fightMaxStreakIcon,
				"SUBPAGE_IMG", true, getContext2());
		matchingIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.commonImgDir+UiResourceNames.matchingIcon,
				"SUBPAGE_IMG", true, getContext2());
		// The avatar path comes from the current player, so this bitmap is fixed for the life of
		// the panel.
		selfAvatarBg = BitmapDrawer.getCachedBitmap(UiResourceNames.avatarImgDir+GameData.getInstance().getPlayer().avatarFile,
				"SUBPAGE_IMG", true, getContext2());
		
		cancelMatchButton  = new SpriteItem();
		cancelMatchButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.buttonImgDir+UiResourceNames.cancelMatchButton,
				"SUBPAGE_IMG", true, getContext2()));
		// Button positions use getX()/getY(), so they must be set after setX/setY above.
		cancelMatchButton.setBaseX(getX()+450);
		cancelMatchButton.setBaseY(getY()+215);
		
		toggleMatchButton = new SpriteItem();  
		toggleMatchButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.fightImgDir+UiResourceNames.fightToggleMatchButton,
				"SUBPAGE_IMG", true, getContext2()));
		toggleMatchButton.setBaseX(getX()+310);
		toggleMatchButton.setBaseY(getY()+215);
		
		
		leftRect = new SyRectF(getX()+20, getY()+115, getX()+150, getY()+416);
		rightRect = new SyRectF(getX() + 560, getY()+165, getX() + 780, getY()+416);
		
		listScroller = new ScrollController();
		listScroller.setFlingSpeed(scrollSpeed);
		
		// The list clip sits 5 px inside rightRect's top and 6 px above its bottom.
		listClipRect = new SyRectF(getX()+560, getY()+170, getX()+780, getY()+410);
		listScroller.setContentArea(listClipRect);
		this.cardList = new Vector();
		// The close button images are placed at 746, 7, given as plain numbers rather than from
		// getX().
		super.init(true, false, UiResourceNames.closeButtonDir + UiResourceNames.closeButton, UiResourceNames.closeButtonDir + UiResourceNames.closeButtonPressed,
				746, 7);
		
	}

	/**
	 * Runs each update: it consumes needsReload and hasNewCard, takes the shared timers if they
	 * are not held yet, then advances the scroller.
	 */
	@Override
	public void onUpdate() {
		//update partial ui 
		if(needsReload) {
			// Cleared before loading, so bitmaps load once per raise of the flag.
			needsReload = false;
			if(firstRank != null) {
				firstRankBg = BitmapDrawer.getCachedBitmap(UiResourceNames.avatarImgDir+firstRank.sectTitle,
						"SUBPAGE_IMG", true, getContext2());
			}
			if(secondRank != null) {
				secondRankBg = BitmapDrawer.getCachedBitmap(UiResourceNames.avatarImgDir+secondRank.sectTitle,
						"SUBPAGE_IMG", true, getContext2());
			}
			if(thirdRank != null) {
				thirdRankBg = BitmapDrawer.getCachedBitmap(UiResourceNames.avatarImgDir+thirdRank.sectTitle,
						"SUBPAGE_IMG", true, getContext2());
			}
		}
		
		if(hasNewCard) {
			hasNewCard = false;
			// Resets the scroll before a card is added, so the list goes back to its resting
			// offset.
			listScroller.resetScroll();
			
			CardFightInfo newCard = new CardFightInfo();
			newCard.setContext(getContext2());
			newCard.setTitle(this.playerName);
			newCard.setDescription(playerDesc);
			newCard.init();
			cardList.add(newCard);
			MiscUtil.logInfo(getClass(), ">>>>>size " + cardList.size());
			//support scroll on list if necessary
			if(cardList.size() < 3) {
				listScroller.setMoveRange(0);
			} else {
				listScroller.setMoveRange((cardList.size()-2)*((CardFightInfo)cardList.get(cardList.size() -1)).getOffsetY());
			}
		}
		
		//check for updating  timer
		if(timeTimer == null) {
			if(GameData.getInstance().getTimerMap().containsKey("qiyuFightTime")) {
				if(((CountdownTimer)GameData.getInstance().getTimerMap().get("qiyuFightTime")).isFinished()) {
					timeText = "";
					MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>>>00");
					timeTimer = ((CountdownTimer)GameData.getInstance().getTimerMap().get("qiyuFightTime"));
					// Registers this view so onCountdownFinished can drop the cd timer.
					timeTimer.setListener(this);
				}
			}
		}  
		if(cdTimer == null) {
			if(GameData.getInstance().getTimerMap().containsKey("qiyuFightCd")) {
				if(((CountdownTimer)GameData.getInstance().getTimerMap().get("qiyuFightCd")).isFinished()) {
					cdText = "";
					MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>>>>>02");
					this.cdTimer = ((CountdownTimer)GameData.getInstance().getTimerMap().get("qiyuFightCd"));
					cdTimer.setListener(this);
				}
			}
		}  
		// Moves the list by any pending fling or scroll, after a new card may have changed the
		// range.
		listScroller.updateOffset();
		
	}

	/**
	 * Sends request 1938 with 2 and drops the local timer references. It then stops each shared
	 * timer and removes it from the GameData map, so a later onUpdate cannot take them again.
	 */
	@Override
	public void onDestroy() {
		GameView.getInstance().sendRequest(new ToggleRequest((short) 1938, 2));
		timeTimer=null;
		cdTimer =null;
		if(GameData.getInstance().getTimerMap().containsKey("qiyuFightTime")) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>0004");
			((CountdownTimer)GameData.getInstance().getTimerMap().get("qiyuFightTime")).stopTimer();
			GameData.getInstance().getTimerMap().remove("qiyuFightTime");
		}
		
		if(GameData.getInstance().getTimerMap().containsKey("qiyuFightCd")) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>00022");
			((CountdownTimer)GameData.getInstance().getTimerMap().get("qiyuFightCd")).stopTimer();
			GameData.getInstance().getTimerMap().remove("qiyuFightCd");
		}
	}

	/**
	 * Sets the title for the next card built in onUpdate; existing cards keep their title.
	 */
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
		
	}

	/**
	 * Acts only on names that end with the cd key; other timers are ignored.
	 */
	@Override
	public void onCountdownFinished(String name) {
		// Drops the timer, then stops and removes the shared entry, so the match button works
		// again. The cleared text means onDraw shows neither waiting message.
		if(name.endsWith("qiyuFightCd")) {
			cdTimer = null;
			if(GameData.getInstance().getTimerMap().containsKey("qiyuFightCd")) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>0002");
				((CountdownTimer)GameData.getInstance().getTimerMap().get("qiyuFightCd")).stopTimer();
				GameData.getInstance().getTimerMap().remove("qiyuFightCd");
			} 
			cdText = "";
		}
		
	}

	/**
	 * Sets the description for the next card built in onUpdate; existing cards are not changed.
	 */
	public void setPlayerDesc(String desc) {
		this.playerDesc = desc;
	
	}

}
