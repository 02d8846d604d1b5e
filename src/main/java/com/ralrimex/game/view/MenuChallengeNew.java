/*
 * Shows a challenge screen: a ranked list of rivals on the left, a paged row of up to four
 * challenger cards, stat panels, a selected-rival panel and a cooldown readout. onShow loads every
 * bitmap, centres the page on an 800x480 area and builds the buttons. Callers hand in data through
 * the setters and public fields, then set needRefresh so onUpdate rebuilds the row hit areas and
 * cards before they are used. onUpdate also adopts the shared "newchallengecd" timer from
 * GameData; onDraw formats it, and onCountdownFinished and onDestroy stop it and remove it from
 * the map. onTap sends a network request, opens a confirmation dialog or turns the card page,
 * depending on which element was hit.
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
import com.ralrimex.main.uc.R;
import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.net.ClaimRequest2;
import com.ralrimex.net.EmptyRequestE;
import com.ralrimex.net.ItemIdRequestD;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuChallengeNew extends SubViewInterface implements CountdownListener{
	private Bitmap spriteSheet;
	private SpriteItem exitButton;
	private SpriteItem helpButton;
	private SpriteItem rewardButton;
	private SpriteItem resetButton;
	private Bitmap backgroundBitmap;
	private Bitmap titleBitmap;
	/**
	 * Players shown as the numbered name list; index i pairs with rowRects[i] for drawing and
	 * tapping.
	 */
	private Vector rivals;
	private SyRectF listRect;
	private SyRectF rankRect;
	private SyRectF reputationRect;
	private SyRectF rewardRect;
	private int spriteWidth;
	/**
	 * Half the sprite sheet height: the sheet holds two stacked label images, drawn separately in
	 * onDraw.
	 */
	private int spriteHalfHeight;
	private Bitmap rankFrameBitmap;
	private Bitmap statFrameBitmap;
	private Bitmap starEmptyBitmap;
	private Bitmap starFullBitmap;
	private SpriteItem prevPageButton;
	private SpriteItem nextPageButton;
	private SpriteItem rivalHeadButton;
	private Bitmap lockedAvatarBitmap;
	/**
	 * Cards for the current window of at most four challengers; created in onShow and refilled by
	 * refreshLayout and reloadCards.
	 */
	private Vector cardViews;
	private String rewardHintFormat;
	private String resetHintFormat;
	private SyRectF selectedAreaRect;
	private Bitmap numberBitmap;
	/**
	 * One tenth of the digit strip width, because numberBitmap holds ten equal digit cells side by
	 * side.
	 */
	private int digitWidth;
	private int digitHeight;
	private Bitmap selectedAvatar;
	/**
	 * Tap and highlight rectangles for the rival rows, built from rivals by refreshLayout.
	 */
	private SyRectF[] rowRects;
	private Vector challengers;
	/**
	 * Index in challengers of the first card shown; paging moves it by one card at a time, not by
	 * whole pages.
	 */
	private int pageIndex = 0;
	public int rank;
	public int reputation;
	public int gainedReputation;
	public int gainedSilver;
	public String releaseTime;
	public int todayRemaining;
	/**
	 * Greys out the reward button at zero and blocks its tap handling.
	 */
	public int pendingRewards;
	/**
	 * Number of the three star slots drawn as filled.
	 */
	public int connectedCount;
	/**
	 * Greys out the reset button at zero and blocks its tap handling.
	 */
	public int resetCount;
	/**
	 * Shared timer taken from GameData's timer map; null while no cooldown has been adopted.
	 */
	public CountdownTimer cooldownTimer;
	public String remainingTimeText;
	/**
	 * Set by callers after changing rivals, challengers or selectedRival; onUpdate clears it and
	 * calls refreshLayout once.
	 */
	public boolean needRefresh;
	private Player selectedRival;
	/**
	 * actionType reaches DialogCallback with the page itself; onTap passes 0 for the reward claim
	 * and 1 for the reset.
	 */
	private void showConfirmDialog(final String message, final int actionType)
	{
		GameDialog dialog = new GameDialog(8, 2);
		dialog.setMessage(message);
		dialog.setResultListener(new DialogCallback(this, actionType));
		GameView.getInstance().addPage(dialog);
	}
	private void refreshLayout()
	{
		this.rowRects = new SyRectF[10];
		// Sizing the array from rivals keeps it the same length as the list that onTap indexes
		// with the same i.
		int size = rivals==null?0:rivals.size();
		rowRects = new SyRectF[size];
		for(int index = 0;index < size;++index)
		{
			// Rows are 26 px tall on a 30 px pitch; for index 2 the rectangle runs from y+184 to
			// y+210 and x+60 to x+150.
			rowRects[index] = new SyRectF(this.getX()+60,this.getY()+124+30*index,this.getX()+150,this.getY()+150+30*index);
		}
		// The card list is rebuilt from scratch; cardViews must already exist, which onShow
		// ensures.
		if(cardViews!=null)
			cardViews.clear();
		size = challengers==null?0:challengers.size();
		if(size<=4)
		{
			for(int index = 0;index < size;++index)
			{
				CardChallengeNew card = new CardChallengeNew();
				card.challenge = (Player)challengers.get(index);
				card.menu = this;
				card.setContext(this.getContext2());
				card.loadResources();
				cardViews.add(card);
			}
		}
		else
		{
			// Clamps the window so four cards always fit, for example 6 challengers with pageIndex
			// 5 becomes 2 and shows challengers 2 to 5.
			if(pageIndex > size-4)
				pageIndex = size-4;
			for(int index = pageIndex;index < pageIndex+4;++index)
			{
				CardChallengeNew card = new CardChallengeNew();
				card.challenge = (Player)challengers.get(index);
				card.menu = this;
				card.setContext(this.getContext2());
				card.loadResources();
				cardViews.add(card);
			}
		}
		// The avatar bitmap is fetched only here, so after setSelectedRival a refresh is needed
		// before the new face is drawn.
		if(this.selectedRival!=null)
		{
			this.selectedAvatar = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+selectedRival.avatar, "SUBPAGE_IMG", true,this.getContext2());
		}
	}
	/**
	 * Same card building as refreshLayout but without clamping pageIndex; it relies on the paging
	 * checks in onTap to keep the index between 0 and size-4.
	 */
	private void reloadCards()
	{
		if(cardViews!=null)
			cardViews.clear();
		int size = challengers==null?0:challengers.size();
		if(size<=4)
		{
			for(int index = 0;index < size;++index)
			{
				CardChallengeNew card = new CardChallengeNew();
				card.challenge = (Player)challengers.get(index);
				card.menu = this;
				card.setContext(this.getContext2());
				card.loadResources();
				cardViews.add(card);
			}
		}
		else
		{
			for(int index = pageIndex;index < pageIndex+4;++index)
			{
				CardChallengeNew card = new CardChallengeNew();
				card.challenge = (Player)challengers.get(index);
				card.menu = this;
				card.setContext(this.getContext2());
				card.loadResources();
				cardViews.add(card);
			}
		}
	}
	@Override
	public void onDraw(Canvas canvas) {
		
		BitmapDrawer.drawAligned(canvas, paint,backgroundBitmap, this.getX(), this.getY(), 20);
		BitmapDrawer.drawAligned(canvas, paint,titleBitmap, this.getX() + (backgroundBitmap.getWidth() >> 1), this.getY() + 7, 17);
		
		paint.setColor(0xffdfb068);
		paint.setAlpha(100);
		canvas.drawRect(listRect.getRect(), paint);
		canvas.drawRect(rankRect.getRect(), paint);
		canvas.drawRect(reputationRect.getRect(), paint);
		canvas.drawRect(rewardRect.getRect(), paint);
		paint.reset();
		
		// Top half of the sprite sheet is drawn at the list header, the bottom half at the
		// right-hand panel.
		BitmapDrawer.drawClipped(canvas, paint, spriteSheet, this.getX() + 60, this.getY() + 65,
				0, 0, spriteWidth, spriteHalfHeight, 
				20);
		BitmapDrawer.drawClipped(canvas, paint, spriteSheet, this.getX() + 410, this.getY() + 75,
				0, spriteHalfHeight, spriteWidth, spriteHalfHeight, 
				20);
		
		this.exitButton.draw(canvas, paint);
		this.helpButton.draw(canvas, paint);
		// With no pending rewards the button is drawn through the grey paint.
		if(this.pendingRewards == 0)
			paint = BitmapDrawer.getGrayPaint();
		this.rewardButton.draw(canvas, paint);
		paint.reset();
		prevPageButton.draw(canvas, paint);
		nextPageButton.draw(canvas, paint);
		this.rivalHeadButton.draw(canvas, paint);
		if(this.resetCount == 0)
			paint = BitmapDrawer.getGrayPaint();
		this.resetButton.draw(canvas, paint);
		paint.reset();
		
		paint.setColor(0xffdfb068);
		paint.setAlpha(100);
		// rowRects and rivals are read without null checks, so refreshLayout must have run with
		// rivals set before the first draw.
		for(int index=0;index<rowRects.length;++index)
			canvas.drawRect(rowRects[index].getRect(), paint);
		paint.reset();
		
		for(int i=0;i<rivals.size();++i)
		{
			// Rank numbers start at 1, on the same 30 px pitch as the row rectangles.
			TextRenderer.drawGravityText(paint, canvas, String.valueOf(i+1), this.getX() + 34, this.getY() + 130+30*i,
					Typeface.DEFAULT, 16, Color.BLACK, 20);
			paint.isUnderlineText();
			paint.setUnderlineText(true);
			// Names are underlined because the matching row rectangle is a tap target that
			// requests that player's info.
			TextRenderer.drawGravityText(paint, canvas, ((Player)rivals.get(i)).playerName, this.getX() + 66, this.getY() + 124+30*i,
					Typeface.DEFAULT_BOLD, 16, Color.BLACK, 20);
			paint.reset();
		}
		BitmapDrawer.drawAligned(canvas,paint, rankFrameBitmap, this.getX() + 250, this.getY() + 105, 20);
		BitmapDrawer.drawAligned(canvas,paint, rankFrameBitmap, this.getX() + 485, this.getY() + 105, 20);
		
		BitmapDrawer.drawAligned(canvas,paint, statFrameBitmap, this.getX() + 250, this.getY() + 140, 20);
		BitmapDrawer.drawAligned(canvas,paint, statFrameBitmap, this.getX() + 455, this.getY() + 140, 20);
		BitmapDrawer.drawAligned(canvas,paint, statFrameBitmap, this.getX() + 650, this.getY() + 140, 20);
		
		TextRenderer.drawGravityText(paint, canvas, "当前排名:", this.getX() + 170, this.getY() + 105,
				Typeface.DEFAULT, 16, Color.BLACK, 20);
		TextRenderer.drawGravityText(paint, canvas, ""+rank, this.getX() + 305, this.getY() + 110,
				Typeface.DEFAULT, 16, Color.BLACK, 17);
		
		TextRenderer.drawGravityText(paint, canvas, "当前声望:", this.getX() + 403, this.getY() + 105,
				Typeface.DEFAULT, 16, Color.BLACK, 20);
		TextRenderer.drawGravityText(paint, canvas, ""+reputation, this.getX() + 545, this.getY() + 110,
				Typeface.DEFAULT, 16, Color.BLACK, 17);

		TextRenderer.drawGravityText(paint, canvas, "获得声望:", this.getX() + 170, this.getY() + 145,
				Typeface.DEFAULT, 16, Color.BLACK, 20);
		TextRenderer.drawGravityText(paint, canvas, ""+gainedReputation, this.getX() + 300, this.getY() + 148,
				Typeface.DEFAULT, 16, Color.BLACK, 17);

		TextRenderer.drawGravityText(paint, canvas, "获得银两:", this.getX() + 370, this.getY() + 145,
				Typeface.DEFAULT, 16, Color.BLACK, 20);
		TextRenderer.drawGravityText(paint, canvas, ""+gainedSilver, this.getX() + 508, this.getY() + 148,
				Typeface.DEFAULT, 16, Color.BLACK, 17);

		TextRenderer.drawGravityText(paint, canvas, "发放时间:", this.getX() + 565, this.getY() + 145,
				Typeface.DEFAULT, 16, Color.BLACK, 20);
		TextRenderer.drawGravityText(paint, canvas, this.releaseTime, this.getX() + 695, this.getY() + 148,
				Typeface.DEFAULT, 16, Color.BLACK, 17);
		
		TextRenderer.drawGravityText(paint, canvas, "点击头像可进行挑战", this.getX() + 175, this.getY() + 187,
				Typeface.DEFAULT, 0, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, "今日还可挑战:", this.getX() + 520, this.getY() + 187,
				Typeface.DEFAULT, 0, 0, 20);
		TextRenderer.drawGravityText(paint, canvas, todayRemaining+"次", this.getX() + 635, this.getY() + 187,
				Typeface.DEFAULT, 0, Color.RED, 20);

		TextRenderer.drawGravityText(paint, canvas, "剩余冷却时间:", this.getX() + 175, this.getY() + 382,
				Typeface.DEFAULT, 0, 0, 20);
		// The cooldown text is rebuilt only while isFinished() returns true; hours choose the
		// longest format, then minutes, then seconds, and when all three are zero the previous
		// text is kept.
		if(this.cooldownTimer!=null&&cooldownTimer.isFinished())
		{   
			 if(cooldownTimer.getHours()>0)
		      remainingTimeText = cooldownTimer.formatFullSpaced();
			if(cooldownTimer.getHours()==0&&cooldownTimer.getMinutes()>0)
		      remainingTimeText = cooldownTimer.formatMinSec();
			if(cooldownTimer.getHours()==0&&cooldownTimer.getMinutes()==0&&cooldownTimer.getSeconds()>0)
		      remainingTimeText = cooldownTimer.formatZeroMinutes();
		}
		// A null or blank text, as left by onCountdownFinished, falls back to the fixed "00 : 00"
		// readout.
		if(remainingTimeText!=null&&!remainingTimeText.trim().equals(""))
		{
		      TextRenderer.drawGravityText(paint, canvas, remainingTimeText, this.getX() + 290, this.getY() + 385,
		                    Typeface.DEFAULT_BOLD, 0, Color.RED, 20);
		}
		else
		{
			TextRenderer.drawGravityText(paint, canvas, "00 : 00", this.getX() + 290, this.getY() + 385,
					Typeface.DEFAULT, 0, Color.RED, 20);
		}

		TextRenderer.drawGravityText(paint, canvas, "连斩人数:", this.getX() + 465, this.getY() + 382,
				Typeface.DEFAULT, 0, 0, 20);
		// Three empty star slots are always drawn and a filled star is laid over each index below
		// connectedCount, so a count of 2 fills the first two.
		for(int index = 0;index < 3;++index)
		{
			BitmapDrawer.drawAligned(canvas,paint, this.starEmptyBitmap, this.getX() + 560+60*index, this.getY() + 383, 20);
			if(index<connectedCount)
				BitmapDrawer.drawAligned(canvas,paint, this.starFullBitmap, this.getX() + 560+60*index, this.getY() + 383, 20);
		}
		
		// Card positions are recomputed every frame: x offsets 180, 295, 410 and 525 for the four
		// slots.
		for(int i = 0; i < cardViews.size() ; i++)
		{
			CardChallengeNew card = (CardChallengeNew)cardViews.get(i);
			card.setX(this.getX() + 180+i*115);
			card.setY(this.getY() + 220);
			card.drawView(canvas, paint);
		}
		if(this.selectedRival!=null)
		{
		BitmapDrawer.drawAligned(canvas,paint,selectedAvatar,this.getX() + 673, this.getY() + 226, 20);	
		TextRenderer.drawOutlinedText(paint, canvas, "第"+selectedRival.rankNo+"名", this.getX() + 716, this.getY() + 220,
				Typeface.DEFAULT, 16,Color.WHITE, Color.BLACK, 17);
		// Only two digits are drawn, tens then ones. Cells 0 to 8 hold digits 1 to 9 and cell 9
		// holds 0, hence the minus one: score 27 uses cells 1 and 6.
		BitmapDrawer.drawClipped(canvas, paint, numberBitmap, this.getX() + 693, this.getY() + 310,
				(selectedRival.challengeScore/10-1)*digitWidth,0, digitWidth, digitHeight, 20);
		// A ones digit of zero maps to the last cell, so score 30 draws cells 2 and 9.
		if(selectedRival.challengeScore%10==0)
		{
			BitmapDrawer.drawClipped(canvas, paint, numberBitmap, this.getX() + 713, this.getY() + 310,
					9*digitWidth,0, digitWidth, digitHeight, 20);
		}
		else
		{
			BitmapDrawer.drawClipped(canvas, paint, numberBitmap, this.getX() + 713, this.getY() + 310,
					(selectedRival.challengeScore%10-1)*digitWidth,0, digitWidth, digitHeight, 20);
		}
		paint.setColor(0xffdfb068);
		paint.setAlpha(100);
		// The name highlight is recomputed from the page position on each draw instead of in
		// onShow.
		selectedAreaRect.set(this.getX() +673, this.getY() + 341, this.getX() + 762, this.getY() + 368);
		canvas.drawRect(selectedAreaRect.getRect(), paint);
		paint.reset();
		
		paint.isUnderlineText();
		paint.setUnderlineText(true);
		TextRenderer.drawGravityText(paint, canvas, ""+selectedRival.playerName, this.getX() + 714, this.getY() + 343,
				Typeface.DEFAULT, 16, Color.BLACK, 17);
		paint.reset();
		}
		else
		{
			// Without a selected rival the locked placeholder stands in for the avatar panel.
			BitmapDrawer.drawAligned(canvas,paint, lockedAvatarBitmap, this.getX() + 672, this.getY() + 226, 20);
		}
		super.draw(canvas, paint);
	}

	/**
	 * Stores only the reference; the avatar is loaded on the next refreshLayout.
	 */
	public void setSelectedRival(Player rival)
	{
		this.selectedRival = rival;
	}

	@Override
	public void onCountdownFinished(String name) {
		if (name.endsWith("newchallengecd"))
		{
			if(GameData.getInstance().getTimerMap().containsKey("newchallengecd"))
			{
				MiscUtil.logInfo(this.getClass(), ">>>>>>>>>>>>00011");
				((CountdownTimer)GameData.getInstance().getTimerMap().get("newchallengecd")).stopTimer();
				GameData.getInstance().getTimerMap().remove("newchallengecd");
			}
			cooldownTimer = null;
			remainingTimeText="";
		}
	}

	/**
	 * Per-tick values are ignored; onDraw reads the timer directly instead.
	 */
	@Override
	public void onTimeUpdate(String name, int hour, int minute, int second,
			int totalSeconds) {
		
	}

	@Override
	public void onHoursText(String name, String text) {
		
	}

	/**
	 * Stores the list without rebuilding rowRects; set needRefresh afterwards so rows and hit
	 * areas match.
	 */
	public void setRivals(Vector anotherChallengers) {
		this.rivals = anotherChallengers;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onHoursMinutesText(String name, String text) {
		
	}

	/**
	 * Stores the list without rebuilding cards; set needRefresh afterwards so pageIndex is clamped
	 * to the new size.
	 */
	public void setChallengers(Vector anotherChallengers) {
		this.challengers = anotherChallengers;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		 super.onPress(event);
		 return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onHmsText(String name, String text) {
		
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		super.onRelease(event,this);
		return false;
	}

	@Override
	public void onMinutesSecondsText(String name, String text) {
		
	}

	/**
	 * Buttons are tested in a fixed else-if order and only the first hit acts; card and row
	 * handling then run whatever the button result, unless a paging check returns early.
	 */
	@Override
	public boolean onTap(MotionEvent event) {
		if(this.exitButton.onTap(event.getX(),event.getY()))
		{MiscUtil.logInfo(this.getClass(), ">>>>>>1 ");
			GameView.getInstance().sendRequest(new EmptyRequestE((short) 1828));
		}
		else if(this.helpButton.onTap(event.getX(),event.getY()))
		{MiscUtil.logInfo(this.getClass(), ">>>>>>2 ");
			GameView.getInstance().sendRequest(new ClaimRequest2((short) 1800));
		}
		else if(this.rewardButton.onTap(event.getX(), event.getY()) && this.pendingRewards > 0)
		{
			MiscUtil.logInfo(this.getClass(), ">>>>>>3 ");
			showConfirmDialog(String.format(rewardHintFormat, this.pendingRewards), 0);
		}
		else if(this.resetButton.onTap(event.getX(),event.getY())&&this.resetCount>0)
		{
			MiscUtil.logInfo(this.getClass(), ">>>>>>4 ");
			// remaining cooldown rounded up to whole minutes
			int timer=0;
			// Rounding examples: 4 min 10 s gives 5, 4 min 0 s gives 4, and with no timer the
			// dialog shows 0.
			if(this.cooldownTimer!=null)
			{
				if(this.cooldownTimer.getSeconds()==0)
					timer=this.cooldownTimer.getMinutes();
				else
					timer=this.cooldownTimer.getMinutes()+1;
			}
			showConfirmDialog(String.format(resetHintFormat, timer), 1);
		}
		else if(this.prevPageButton.onTap(event.getX(),event.getY()))
		{MiscUtil.logInfo(this.getClass(), ">>>>>>5 ");
			// An early return here also skips the card, row and outside-touch handling below.
			if(pageIndex<1)return false;
			pageIndex--;
			this.reloadCards();
		}
		else if(this.nextPageButton.onTap(event.getX(), event.getY()))
		{MiscUtil.logInfo(this.getClass(), ">>>>>>6 ");
			int size = challengers==null?0:challengers.size();
			// Stops once the last four challengers are in view: with 6 challengers pageIndex can
			// reach 2 at most.
			if(pageIndex>= size-4)return false;
			pageIndex++;
			this.reloadCards();
		}
		else if(this.rivalHeadButton.onTap(event.getX(), event.getY()))
		{
			// Sends the selected rival's rank number, not a player id; nothing is sent when no
			// rival is selected.
			if(selectedRival!=null)
				GameView.getInstance().sendRequest(new ItemIdRequestD((short) 1840,this.selectedRival.rankNo));
		}
		// The first card whose handleTouch returns true ends the scan, so overlapping cards cannot
		// both react.
		for(int i = 0; i < cardViews.size() ; i++)
		{
			CardChallengeNew card = (CardChallengeNew)cardViews.get(i);
			if(card.handleTouch(event))break;
		}
		for(int i=0;i<this.rowRects.length;++i)
		{
			// Row i maps to rivals.get(i), which holds as long as rivals has not been replaced
			// since the last refreshLayout.
			if(rowRects[i].contains(event.getX(),event.getY()))
			{
				GameView.getInstance().sendRequest(new CheckPlayerInfoRequest((short) 648, ((Player)rivals.get(i)).playerId));
				break;
			}
		}
		// Runs after all hit testing, so the base class sees every tap that reaches this point.
		super.onOutsideTouch(event,this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		
	}

	@Override
	public void onTotalSecondsText(String name, String text) {
		
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		
	}

	@Override
	public void onShow() {
			
		// The background is loaded first because its size fixes the page bounds that every later
		// offset uses.
		this.backgroundBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherBackground4, "SUBPAGE_IMG", true,this.getContext2());
		this.setInitialized(true);
		// Centres within 800x480; a 780 px wide background gives x = (800-780)>>1 = 10.
		this.setX((800-backgroundBitmap.getWidth())>>1);
		this.setY((480-backgroundBitmap.getHeight())>>1);
		this.setWidth(backgroundBitmap.getWidth());
		this.setHeight(backgroundBitmap.getHeight());
		this.titleBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8+UiResourceNames.menuchallengeFontTitle, "SUBPAGE_IMG", true,this.getContext2());
		
		// The four tinted panels drawn behind the list, rank row, hint row and cooldown row.
		this.listRect = new SyRectF(this.getX() + 25,this.getY() + 60,this.getX() + 155,this.getY() + 420);
		this.rankRect = new SyRectF(this.getX() + 165,this.getY() + 70,this.getX() + 775,this.getY() + 95);
		this.reputationRect = new SyRectF(this.getX() + 165,this.getY() + 185,this.getX() + 775,this.getY() + 210);
		this.rewardRect = new SyRectF(this.getX() + 165,this.getY() + 380,this.getX() + 775,this.getY() + 405);
		this.spriteSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8+UiResourceNames.menuchallengeFont, "SUBPAGE_IMG", true,this.getContext2());
		// The full width is used for both halves, and the height is split in two.
		this.spriteWidth = spriteSheet.getWidth();
		this.spriteHalfHeight = spriteSheet.getHeight()>>1;
		this.rankFrameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder7+UiResourceNames.menubossBossFont4, "SUBPAGE_IMG", true,this.getContext2());
		this.statFrameBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8+UiResourceNames.menuchallengeFont1, "SUBPAGE_IMG", true,this.getContext2());
		this.starEmptyBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8+UiResourceNames.menuchallengeBottomLian1, "SUBPAGE_IMG", true,this.getContext2());
		this.starFullBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8+UiResourceNames.menuchallengeBottomLian2, "SUBPAGE_IMG", true,this.getContext2());
		this.exitButton = new SpriteItem();
		this.exitButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8+UiResourceNames.menuchallengeButtonDetail, "SUBPAGE_IMG", true,this.getContext2()));
		this.exitButton.setBaseX(this.getX() + 48);
		this.exitButton.setBaseY(this.getY() + 82);
		this.helpButton = new SpriteItem();
		this.helpButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonTitle, "SUBPAGE_IMG", true,this.getContext2()));
		this.helpButton.setBaseX(this.getX() + 655);
		this.helpButton.setBaseY(this.getY() + 96);
		this.rewardButton = new SpriteItem();
		this.rewardButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8+UiResourceNames.menuchallengeButtonZhenjia, "SUBPAGE_IMG", true,this.getContext2()));
		this.rewardButton.setBaseX(this.getX()+ 678);
		this.rewardButton.setBaseY(this.getY() + 178);
		this.resetButton = new SpriteItem();
		this.resetButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8+UiResourceNames.menuchallengeButtonClear, "SUBPAGE_IMG", true,this.getContext2()));
		this.resetButton.setBaseX(this.getX() + 350);
		this.resetButton.setBaseY(this.getY() + 375);
		this.prevPageButton = new SpriteItem();
		this.prevPageButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8+UiResourceNames.menuchallengeBottomL, "SUBPAGE_IMG", true,this.getContext2()));
		this.prevPageButton.setBaseX(this.getX() + 160);
		this.prevPageButton.setBaseY(this.getY() + 265);
		this.nextPageButton = new SpriteItem();
		this.nextPageButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8+UiResourceNames.menuchallengeBottomR, "SUBPAGE_IMG", true,this.getContext2()));
		this.nextPageButton.setBaseX(this.getX() + 638);
		this.nextPageButton.setBaseY(this.getY() + 265);
		this.rivalHeadButton = new SpriteItem();
		this.rivalHeadButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherTouxiankuan, "SUBPAGE_IMG", true,this.getContext2()));
		this.rivalHeadButton.setBaseX(this.getX() + 658);
		this.rivalHeadButton.setBaseY(this.getY() + 220);
		this.lockedAvatarBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8+UiResourceNames.menuchallengeBottomRole, "SUBPAGE_IMG", true,this.getContext2());
		
		// Created here, so refreshLayout and reloadCards must not run before onShow.
		this.cardViews = new Vector();
		// Format strings filled with pendingRewards and the rounded cooldown minutes when the
		// dialogs open.
		this.rewardHintFormat = getContext2().getResources().getString(R.string.xxtx_MenuChallengenew1);
		this.resetHintFormat = getContext2().getResources().getString(R.string.xxtx_MenuChallengenew3);
		this.numberBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8+UiResourceNames.menuchallengeFont2, "SUBPAGE_IMG", true,this.getContext2());
		// Integer division, so any remainder width after ten cells is never drawn.
		this.digitWidth = numberBitmap.getWidth()/10;
		this.digitHeight = numberBitmap.getHeight();
		this.selectedAreaRect = new SyRectF();
		// The tutorial step is shown only when the global guide index is exactly 163.
		if(GameData.getInstance().guideIndex==163)
		{
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		super.init(true,false,
				UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack2,
				746,
				7);
	}
	
	@Override
	public void onUpdate()
	{
		// The flag is cleared before the rebuild, so one request gives exactly one refreshLayout.
		if(this.needRefresh)
		{
			this.needRefresh = false;
			refreshLayout();
		}
		// Adopts the shared timer only when none is held, and only while its isFinished() returns
		// true; the text is reset and this page is registered as its listener.
		if(cooldownTimer==null)
		{
			if(GameData.getInstance().getTimerMap().containsKey("newchallengecd"))
			{
				if(((CountdownTimer)GameData.getInstance().getTimerMap().get("newchallengecd")).isFinished())
				{
					this.remainingTimeText ="";
					this.cooldownTimer =(CountdownTimer)GameData.getInstance().getTimerMap().get("newchallengecd");
					this.cooldownTimer.setListener(this);
				}
			}
		}
	}
	@Override
	public void onDestroy() {
		// Drops the local reference; the shared timer is handled separately below.
		if(cooldownTimer!=null)
		{
			cooldownTimer =null;
		}
		// Stops the shared timer and removes it from GameData's map, so a later opening finds no
		// cooldown until one is added again.
		if(GameData.getInstance().getTimerMap().containsKey("newchallengecd"))
		{
			MiscUtil.logInfo(this.getClass(), ">>>>>>>>>>>>0004");
			((CountdownTimer)GameData.getInstance().getTimerMap().get("newchallengecd")).stopTimer();
			GameData.getInstance().getTimerMap().remove("newchallengecd");
		}
	}
}
