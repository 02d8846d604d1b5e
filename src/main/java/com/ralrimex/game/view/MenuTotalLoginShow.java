/*
 * Shows a centered panel whose upper area changes with tabIndex (1 to 9), with a scrollable strip
 * of CardQiYU cards along the bottom. onShow loads every bitmap, sizes and centers the panel,
 * places the buttons and creates the card vectors and both scrollers, so it must run before
 * onUpdate, onDraw or onTap touch those fields. Callers store data through the setters and public
 * fields, then raise flags that onUpdate handles on its next tick: it rebuilds card lists, sends
 * the current tab's request and refreshes the gold-tree state. onTap gives a tap first to the
 * current tab's buttons and then to the strip cards, while drag gestures move the paged strip and,
 * on tab 5, the vertical list. The "goldtree" CountdownTimer in GameData's timer map is shared
 * with other code: onUpdate attaches to it, onDraw reads it, and onCountdownFinished and
 * resetGoldTree let go of it.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Coordinate;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.PlayerStat;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.game.model.ShopEntry;
import com.ralrimex.game.model.TaskRecord;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.CheckPlayerInfoRequest;
import com.ralrimex.net.EmptyRequestA;
import com.ralrimex.net.EmptyRequestF;
import com.ralrimex.net.ExitRequest2;
import com.ralrimex.net.QuitRequest3;
import com.ralrimex.net.PauseRequest2;
import com.ralrimex.net.PlayerItemRequestC;
import com.ralrimex.net.RetryRequest;
import com.ralrimex.net.ToggleRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.PagedScroller;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * A tabbed panel. tabIndex 1 to 9 picks the upper panel, and a horizontally scrolling strip of
 * CardQiYU cards is drawn below it on every tab. Data arrives through setters and public fields,
 * and the need* flags are acted on in onUpdate. The panel listens to the shared "goldtree"
 * countdown.
 */
public class MenuTotalLoginShow extends SubViewInterface  implements  CountdownListener
{
	/**
	 * backgroundImage fixes the panel's size and position in onShow, and half its width is the x
	 * used for every tab title. bottomBitmap, leftBitmap, rightBitmap and qiYuFrame are drawn
	 * around the strip on every tab.
	 */
	private Bitmap backgroundImage,loginBackImage,
	               bottomBitmap,leftBitmap,rightBitmap,qiYuFrame;
	
	/**
	 * CardQiYU instances built by rebuildQiYuCards, one per qiYuData entry and in the same order,
	 * so a card's position here equals its slot.
	 */
	private Vector qiYuCards;
	
	/**
	 * Coordinate entries for the strip; the entry whose id equals tabIndex decides which card gets
	 * the selection frame.
	 */
	private Vector qiYuData;
	
	/**
	 * Strip area in screen coordinates, created near the end of onShow after the panel is placed;
	 * it clips strip drawing, bounds the pager and decides whether a tap reaches the strip cards.
	 */
	private SyRectF qiYuRect;
	
	/**
	 * Horizontal pager for the strip, created in onShow and configured in rebuildQiYuCards; its
	 * scrollX shifts every strip card and the selection frame by the same amount.
	 */
	private PagedScroller qiYuScroller;
	
    /**
     * Set to 100 in the constructor and handed to qiYuScroller.setVelocity each time the strip is
     * rebuilt.
     */
    private int  qiYuStep;
    
    /**
     * Found by rebuildQiYuCards and used by onDraw to place the frame at 28 + posX + scrollX +
     * index * 124; for example index 2 with scrollX 0 puts the frame at posX + 276.
     */
    public int  selectedCardIndex;
	
	/**
	 * tabIndex selects the branch in onDraw, onUpdate and onTap, and values outside 1 to 9 draw
	 * only the shared parts. lunchState and dinnerState choose one of three status labels on tab 6
	 * for 0, 1 and 2; any other value draws no status.
	 */
	public int tabIndex,lunchState,dinnerState;
	
    /**
     * Created in onShow relative to the panel position; it clips the tab-5 rows, serves as the
     * vertical scroller's content area and filters tab-5 taps.
     */
    private SyRectF  huoDongRect;
	/**tabIndex == 1****************************************************/
	private Vector loginData;
	
	/**
	 * CardTotalLogin instances built from loginData by rebuildLoginCards; onDraw lays them out
	 * again on every frame.
	 */
	private Vector loginCards;
	
    /**
     * Vertical scroller used only by tab 5: onScroll and onFling feed it, onUpdate calls
     * updateOffset, and its offsetY moves every row.
     */
    private ScrollController scroller;
	
	/**
	 * Set to 30 in the constructor and passed to the vertical scroller as its fling speed in
	 * onShow.
	 */
	private int  scrollSpeed;
    /**tabIndex == 2****************************************************/
	public int pledgedDays,totalPledgeDays;
	
	/**
	 * Tab 2 artwork; sealIcon is also drawn on tabs 7 and 9.
	 */
	private Bitmap caseTwoTitle,caseTwoBack,caseTwoBox,
	               sealIcon,sealIcon2,sealIcon3,sealIcon4;
	
	/**
	 * Unlike the tab 3 slot buttons, these base positions are fixed numbers that do not include
	 * getPosX or getPosY.
	 */
	private SpriteItem claimButton,goButton;
	
	/**tabIndex == 3****************************************************/
	private Bitmap caseThreeTitle,caseThreeBack;
	
	/**
	 * Frame for the first of four ranked player slots; tapping it asks for that player's info, but
	 * only when cardA is set.
	 */
	private SpriteItem playerSlot1Button;

	private SpriteItem playerSlot2Button;

	private SpriteItem playerSlot3Button;
	
	/**
	 * The four slots sit 133 px apart, at 45, 178, 311 and 444 px from the panel's left edge, all
	 * at panel y + 190.
	 */
	private SpriteItem playerSlot4Button;
	
	/**
	 * Tab 3 action button; it is drawn and tappable whether or not any player slot is filled.
	 */
	private SpriteItem bottomButton;
	
	/**
	 * Loaded in onUpdate when needLoadCards is handled on tab 3, and only for non-null cards;
	 * onDraw draws each one only while its card is non-null.
	 */
	private Bitmap playerIcon1,playerIcon2,playerIcon3,playerIcon4;
	
    /**
     * The four players shown on tab 3, set through setCardA to setCardD; a null card hides its
     * slot and turns its button into a no-op.
     */
    private Player cardA;
	
	private Player cardB;
	
	private Player cardC;
	
	private Player cardD;
	
	/**
	 * Glyph sheet; each filled slot draws one glyph from it, slot 1 using column 3 down to slot 4
	 * using column 0.
	 */
	private Bitmap digitSheet;
	
	/**
	 * digitWidth is a tenth of the sheet width, so a 200 px sheet gives 20 px glyphs and slot 1's
	 * source x becomes 60.
	 */
	private int digitWidth,digitHeight;
	
	/**tabIndex == 4****************************************************/
	private Bitmap goldTreeHeader,goldTreeBackLeft,goldTreeBackRight,
	               goldTreeTail;
	
	/**
	 * treeData holds ShopEntry items that rebuildTreeCards turns into Cardtree rows; treeCards is
	 * created in onShow.
	 */
	private Vector treeData,treeCards;
	
	/**
	 * Fixed-coordinate rectangle that tab 4 fills with black behind its artwork; it does not
	 * follow the panel position.
	 */
	private SyRectF treeClip;
	
	/**
	 * goldTreeCurrent at or above goldTreeTarget switches tab 4 to recharge mode, goldTreeCurrent
	 * equal to goldTreeMax grays both buttons, and a tap acts only while current is below max.
	 */
	public int goldTreeTarget,goldTreeCurrent,goldTreeMax;
	
	/**
	 * goldTreeButton is the main action, whose image changes in loadGoldTreeTexts; goldTreeButton2
	 * sends a separate request and is checked only when the main button's conditions fail.
	 */
	private SpriteItem goldTreeButton,goldTreeButton2;
	
	/**
	 * Read from string resources in onShow. The target format is filled with goldTreeTarget, the
	 * recharge format with rechargeNeeded, the rank format with rankValue, and the sub format with
	 * rankValue and rankSubValue.
	 */
	private String goldTreeTitle,
	               goldTreeFormatTarget,
	               goldTreeFormatRecharge,
	               goldTreeNoRecharge,
	               goldTreeLabel,
	               goldTreeRankFormat,
	               goldTreeRankFormatSub;
	
	/**
	 * Rank text wrapped by loadGoldTreeTexts; onDraw draws it one line per 22 px, and null draws
	 * nothing.
	 */
	private String[] goldTreeLines;
	
	/**
	 * Set by loadGoldTreeTexts when goldTreeStage is above 0 and cleared by onCountdownFinished
	 * and resetGoldTree; while it is true the main tree button is drawn gray and its taps are
	 * ignored.
	 */
	private boolean  goldTreeFinished;
	
	/**
	 * onUpdate clears this flag and rebuilds the tree cards.
	 */
	public boolean   needRebuildTree;
	
	/**
	 * Cost shown once goldTreeCurrent reaches the target; a value of 0 or less shows the
	 * no-recharge text instead.
	 */
	public int      rechargeNeeded;
	
	/**
	 * Read only by loadGoldTreeTexts; a rankSubValue above 0 selects the two-argument rank format.
	 */
	public int      rankValue,rankSubValue;
	
	/**
	 * Any value above 0 marks the tree as finished the next time loadGoldTreeTexts runs; the value
	 * is never lowered here.
	 */
	public int      goldTreeStage;
	
	/**
	 * The shared "goldtree" timer from GameData's map, attached in onUpdate with this panel as
	 * listener; setting this to null only drops the reference, while resetGoldTree is what stops
	 * the timer and removes it from the map.
	 */
	private CountdownTimer  goldTreeObject;
	
	/**
	 * Text drawn beside goldTreeLabel on tab 4; null or blank hides both, and the countdown
	 * handlers set it to the empty string.
	 */
	public String  goldTreeTip;
	
	/**tabIndex == 5****************************************************/
	
	private Bitmap huoDongTitle;
	
	/**
	 * huoDongData holds PlayerStat rows that rebuildHuoDongCards turns into CardHuoDong entries
	 * for tab 5.
	 */
	private Vector huoDongCards,huoDongData;
	
	/**tabIndex == 6****************************************************/
	private Bitmap  yangBack,guildBuildTitle;
	
	/**
	 * Translucent rounded backdrops for tab 6, in fixed coordinates: the small one is used when
	 * the player's defaultIndexD is above 0, the big one otherwise.
	 */
	private SyRectF  bigPanelRect,smallPanelRect;
	
	/**
	 * gangEnterButton is drawn and tappable only when defaultIndexD is above 0, gangJoinButton
	 * only when it is 0 or less, so one tab-6 tap can never trigger both.
	 */
	private SpriteItem gangEnterButton,gangJoinButton;
	
    /**tabIndex == 7****************************************************/
	private Bitmap  baishiBack1,baishiBack2;
	
	/**
	 * All five prop buttons share one bitmap, and each opens the explanation page for a fixed
	 * RoleTemplate id. The other three open the explanation page or the friend dialog on one of
	 * two tabs.
	 */
	private SpriteItem  propButton1,propButton2,propButton3,propButton4,propButton5,
	                    chakanButton,baishiButton,shoutuButton;
	
	/**
	 * The reward icons are loaded from fixed asset paths and drawn just over the five prop
	 * buttons.
	 */
	private Bitmap baishiTitle,rewardIcon1,rewardIcon2,rewardIcon3,rewardIcon4,rewardIcon5;
	
	/**tabIndex == 8****************************************************/
	private Bitmap taBack1,taBack2,taBack3,taTitle;
	
	/**
	 * Shown on tab 8 as a count of challenges already made and challenges left.
	 */
	public  int challengeCount,remainingChallenges;
	
	/**
	 * Its image is chosen from bookFlag when needLoadCards is handled on tab 8.
	 */
	private SpriteItem againButton;
	/**tabIndex == 9****************************************************/
	private Bitmap fightBlack,fightFont,fightTitle,rewardBox,
	               fightCoin1,fightCoin2;
	
	/**
	 * Shares againButton's bitmap and position; the two never clash because tab 8 and tab 9 are
	 * separate branches of onDraw and onTap.
	 */
	private SpriteItem fightEnterButton; 
	
	/**
	 * Set from outside and acted on in onUpdate. needInitCards rebuilds the strip and, together with
	 * needSendReward, sends the current tab's request. needLoadCards loads the current tab's
	 * content.
	 */
	public boolean needLoadCards,needInitCards,needSendReward;
	
	/**
	 * 0 selects the first challenge-enter image for againButton and any other value the second; it
	 * is read only when needLoadCards is handled on tab 8.
	 */
	public int bookFlag;
	
	
	/**
	 * Sets only the two scroll speeds; bitmaps, vectors and scrollers are all created in onShow.
	 */
	public MenuTotalLoginShow()
	{
		scrollSpeed = 30;
		
		qiYuStep=100;
	}
	
	/**
	 * Refreshes tab 4's derived state from the public fields. onUpdate calls it when needLoadCards
	 * is handled on tab 4, so assign goldTreeStage, rank values and progress before raising the
	 * flag. It can set goldTreeFinished but never clears it.
	 */
	private void loadGoldTreeTexts() 
	{
		if (this.goldTreeStage > 0) 
		{
			this.goldTreeFinished = true;
		}
		
		this.goldTreeLines = null;
		
		// The formatted rank text loses its last character before wrapping, so "ABCX" becomes
		// "ABC". format runs twice with the same arguments, so both calls give the same length,
		// and wrapText receives 314 and 18.
		if (this.rankSubValue > 0) 
		{
			this.goldTreeLines = TextRenderer.wrapText(paint, String.format(this.goldTreeRankFormatSub, new Object[] {
					Integer.valueOf(this.rankValue), Integer.valueOf(this.rankSubValue) }).substring(0,
							String.format(this.goldTreeRankFormatSub, new Object[] {
					Integer.valueOf(this.rankValue), Integer.valueOf(this.rankSubValue) }).length() - 1), 314, 18);
		}
		else 
		{
			this.goldTreeLines = TextRenderer.wrapText(paint, String.format(this.goldTreeRankFormat,
				      new Object[] {Integer.valueOf(this.rankValue)}).substring(0,
						String.format(this.goldTreeRankFormat, new Object[] {Integer.valueOf(this.rankValue) }).length() - 1), 314, 18);
		}

		// Once goldTreeCurrent reaches the target, the button shows the pay image. From then on,
		// onTouchUp checks gold + bindGold against rechargeNeeded.
		if (this.goldTreeCurrent >= this.goldTreeTarget) 
		{
			this.goldTreeButton.setBitmap(BitmapDrawer.getCachedBitmap(
			          UiResourceNames.otherFolder47 + UiResourceNames.menugoldtreeButtonPay, "SUBPAGE_IMG", true, getContext2()));
		}
		else 
		{
			this.goldTreeButton.setBitmap(BitmapDrawer.getCachedBitmap(
			         UiResourceNames.otherFolder47 + UiResourceNames.menugoldtreeButtonFree, "SUBPAGE_IMG", true, getContext2()));
		}
	}
	
	/**
	 * Replaces treeCards with one Cardtree per treeData entry, in order, and is run by onUpdate
	 * when needRebuildTree is set. Null treeData leaves an empty list, but treeCards itself must
	 * already exist from onShow, since add has no null check.
	 */
	private void rebuildTreeCards() 
	{
		if (this.treeCards != null) 
		{
			this.treeCards.clear();
		}
		int len = 0;

		if (this.treeData != null) 
		{
			len = this.treeData.size();
		}

		for (int i = 0; i < len; i++) 
		{
			Cardtree card = new Cardtree();
			// info is assigned before setup, because setup runs on the entry just assigned.
			card.info = ((ShopEntry) this.treeData.get(i));
			card.setContext(getContext2());
			card.setup();
			this.treeCards.add(card);
		}
	}
	
	/**
	 * Rebuilds the strip from qiYuData, picks the selected card and sizes the pager from the card
	 * count. onUpdate runs it when needInitCards is set, and it needs onShow first, because
	 * qiYuCards, qiYuRect and qiYuScroller are created there.
	 */
	private void rebuildQiYuCards() 
	{
		if (qiYuCards != null) 
		{
			qiYuCards.clear();
		}
		int runCardsNum = 0;
		if (this.qiYuData != null) 
		{
			runCardsNum = qiYuData.size();
		}
		
		int i = 0;
		
        while (i < runCardsNum) 
        {
			CardQiYU card = new CardQiYU();
			card.option = ((Coordinate)this.qiYuData.get(i));
			// Each card keeps a reference back to this panel.
			card.menuTotalLogin = this;
			
			// When several entries match tabIndex the last one wins, and when none matches
			// selectedCardIndex keeps its previous value.
			if(card.option.id==tabIndex)
			{
				selectedCardIndex = i;
			}
			
			card.slot = i;
			card.setContext(getContext2());
			
			card.loadResources();
			qiYuCards.add(card);
			
			++i;
		}

		MiscUtil.logInfo(getClass(), ">>>>>>><<<<<<size "+runCardsNum);
		
		this.qiYuScroller.setBounds(this.qiYuRect);
		
		// Five cards fit in view, so extra cards add pages: 8 cards give 8 - 4 = 4 pages, and 5 or
		// fewer give a single page.
		if (runCardsNum > 5) 
		{
			this.qiYuScroller.setPageCount(runCardsNum - 4);
		} 
		else 
		{
			this.qiYuScroller.setPageCount(1);
		}

		// 124 px per page is also the step onDraw uses to move the selection frame, so a page turn
		// shifts the strip by exactly one frame slot.
		this.qiYuScroller.setPageWidth(124);
		
		MiscUtil.logInfo(getClass(), ">>>>>>> "+this.qiYuScroller.getCurrentPage());
		MiscUtil.logInfo(getClass(), ">>>>>>> "+this.qiYuScroller.getScrollX());
		
		this.qiYuScroller.setVelocity(qiYuStep);
	}

	/**
	 * Rebuilds the tab 1 cards and is run by onUpdate when needLoadCards is handled on tab 1.
	 * loginData is not null-checked, so setLoginData must come before the flag is raised.
	 */
	private void rebuildLoginCards() 
	{
		if (this.loginCards != null) 
		{
			this.loginCards.clear();
		}
		int len = this.loginData.size();
		for (int i = 0; i < len; i++) {
			CardTotalLogin card = new CardTotalLogin();
			card.cardData = ((TaskRecord) this.loginData.get(i));
			// index is the card's position in loginData.
			card.index = i;
			
			card.setContext(getContext2());
			card.init();
			this.loginCards.add(card);
		}
	}

	/**
	 * Rebuilds the tab 5 rows and sets how far the list may scroll. Like rebuildLoginCards, it
	 * needs huoDongData set before onUpdate handles needLoadCards on tab 5.
	 */
	private void rebuildHuoDongCards() 
	{
		if (this.huoDongCards != null) 
		{
			this.huoDongCards.clear();
		}
		int len = this.huoDongData.size();

		for (int i = 0; i < len; i++) 
		{
			CardHuoDong card = new CardHuoDong();
			card.activity = ((PlayerStat) this.huoDongData.get(i));
			card.setContext(getContext2());
			card.initView();
			this.huoDongCards.add(card);
		}

		// Four rows fit without scrolling, so the range covers only the rows beyond four: 7 rows
		// with getOffsetY 60 give (60 + 2) * 3 = 186 px, and fewer than 5 give 0.
		if (len < 5) 
		{
			this.scroller.setMoveRange(0);
		} 
		else 
		{
			// The first row's height stands for every row, and the 2 px is the same gap onDraw
			// adds between rows.
			this.scroller.setMoveRange((((CardHuoDong) this.huoDongCards.get(0)).getOffsetY() + 2) * (len - 4));
		}
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// Drawing order sets layering: background, then the tab's content, then the strip and its
		// arrows, and finally super.draw so the close button sits on top.
		BitmapDrawer.drawAligned(canvas, paint, backgroundImage, getPosX(), getPosY(), 20);

		switch (tabIndex) 
		{
			case 1:
			{
				BitmapDrawer.drawAligned(canvas, paint, loginBackImage, getPosX()+(backgroundImage.getWidth()>>1),
							getPosY()+7, 17);
	
				for (int i= 0; i < loginCards.size(); i++) 
				{
					 CardTotalLogin card = (CardTotalLogin) loginCards.get(i);
					 
					 // Login cards are laid out again on every frame, so a change of panel
					 // position is picked up at once; with getOffsetX 100 the second card lands at
					 // posX + 150.
					 card.setX(35 + getPosX() + i * (card.getOffsetX() + 15));
					 card.setY(50 + getPosY());
					 
					 card.draw(canvas, paint);
				}
			}
			break;

			case 2:
			{
				BitmapDrawer.drawAligned(canvas, paint, caseTwoBack, getPosX() + 21, 
						     getPosY() + 36, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, caseTwoTitle, getPosX()+(backgroundImage.getWidth()>>1),
							getPosY() + 7, 17);
				
				BitmapDrawer.drawAligned(canvas, paint, caseTwoBox, getPosX() + 21, 
					     getPosY() + 59, 20);
				
				// These two lines and the reward labels below use fixed screen coordinates, not
				// getPosX or getPosY offsets.
				TextRenderer.drawGravityText(paint, canvas, "即为江湖人,便行江湖事。", 485, 90,
						Typeface.DEFAULT, 0, Color.BLACK, 20);
				
				TextRenderer.drawGravityText(paint, canvas, "押送镖车,可获得丰厚奖励", 485, 116,
						Typeface.DEFAULT, 0, Color.BLACK, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, sealIcon2, getPosX() + 490, 
					     getPosY() + 155, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, sealIcon, getPosX() + 545, 
					     getPosY() + 168, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, sealIcon3, getPosX() + 580, 
					     getPosY() + 155, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, sealIcon, getPosX() + 635, 
					     getPosY() + 168, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, sealIcon4, getPosX() + 670, 
					     getPosY() + 155, 20);
				
				TextRenderer.drawGravityText(paint, canvas, "经验", 497, 208,
						Typeface.DEFAULT, 16, Color.BLACK, 20);
				
				TextRenderer.drawGravityText(paint, canvas, "银两", 585, 208,
						Typeface.DEFAULT, 16, Color.BLACK, 20);
				
				TextRenderer.drawGravityText(paint, canvas, "声望", 678, 208,
						Typeface.DEFAULT, 16, Color.BLACK, 20);
				
				// Shows progress as pledgedDays/totalPledgeDays; the same comparison gates the
				// claim tap in onTap.
				TextRenderer.drawGravityText(paint, canvas, "已押镖"+pledgedDays+"/"+totalPledgeDays+"天", 501, 305,
						Typeface.DEFAULT, 14, Color.BLACK, 20);
				
				// the claim button is drawn grayed until enough days are done
				if (pledgedDays < totalPledgeDays)
				{
					paint = BitmapDrawer.getGrayPaint();
				}

				claimButton.draw(canvas, paint);

				// Reset before goButton so that only the claim button gets the gray paint.
				paint.reset();
				goButton.draw(canvas, paint);
			}
			break;
			
			case 3:
			{
				BitmapDrawer.drawAligned(canvas, paint, caseThreeBack, getPosX()+19, 
						      getPosY() + 35, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, caseThreeTitle, getPosX()+(backgroundImage.getWidth()>>1),
							 getPosY() + 7, 17);
				
				TextRenderer.drawGravityText(paint,canvas,"昨日天下无双前四",28,166,
						Typeface.DEFAULT, 14, Color.BLACK, 20);
				
				// Drawn before the slot checks, so it shows even when every card is null.
				bottomButton.draw(canvas, paint);
				//玩家1
				if(cardA!=null)
				{
					
					playerSlot1Button.draw(canvas, paint);
					
					BitmapDrawer.drawAligned(canvas, paint, playerIcon1, getPosX()+60,
							    getPosY() + 196, 20);
				    
					TextRenderer.drawGravityText(paint,canvas,cardA.playerName,101+getPosX(),308+getPosY(),
							Typeface.DEFAULT, 14, Color.BLACK, 17);
					
					// Slot 1 takes glyph column 3, slot 2 column 2, slot 3 column 1 and slot 4
					// column 0, each cut digitWidth wide from the sheet's top.
					BitmapDrawer.drawClipped(canvas, paint, digitSheet, 90 + getPosX(), 280 + getPosY(), 
							digitWidth*3, 0, digitWidth, this.digitHeight, 20);
				}
				//玩家2
				if(cardB!=null)
				{
					playerSlot2Button.draw(canvas, paint);
					
					BitmapDrawer.drawAligned(canvas, paint, playerIcon2, getPosX()+193,
							    getPosY() + 196, 20);
				    
					TextRenderer.drawGravityText(paint,canvas,cardB.playerName,234+getPosX(),308+getPosY(),
							Typeface.DEFAULT, 14, Color.BLACK, 17);
					
					BitmapDrawer.drawClipped(canvas, paint, digitSheet, 223 + getPosX(), 280 + getPosY(), 
							digitWidth*2, 0, digitWidth, this.digitHeight, 20);
				}
				//玩家3
				if(cardC!=null)
				{
					playerSlot3Button.draw(canvas, paint);
					
					BitmapDrawer.drawAligned(canvas, paint, playerIcon3, getPosX()+326,
							    getPosY() + 196, 20);
				    
					TextRenderer.drawGravityText(paint,canvas,cardC.playerName,367+getPosX(),308+getPosY(),
							Typeface.DEFAULT, 14, Color.BLACK, 17);
					
					BitmapDrawer.drawClipped(canvas, paint, digitSheet, 356 + getPosX(), 280+ getPosY(), 
							digitWidth, 0, digitWidth, this.digitHeight, 20);
				}
				//玩家4
				if(cardD!=null)
				{
					playerSlot4Button.draw(canvas, paint);
					
					BitmapDrawer.drawAligned(canvas, paint, playerIcon4, getPosX()+459,
							    getPosY() + 196, 20);
				    
					TextRenderer.drawGravityText(paint,canvas,cardD.playerName,500+getPosX(),308+getPosY(),
							Typeface.DEFAULT, 14, Color.BLACK, 17);
					
					BitmapDrawer.drawClipped(canvas, paint, digitSheet, 489 + getPosX(),280 + getPosY(), 
							0, 0, digitWidth, this.digitHeight, 20);
				}
				
			}
			break;
			
			case 4:
			{
				// Fills the fixed tree rectangle with black before the artwork; the reset clears
				// the color so later bitmaps draw normally.
				paint.setColor(Color.BLACK);
				canvas.drawRect(treeClip.getRect(), paint);
				paint.reset();
				
				BitmapDrawer.drawAligned(canvas, paint, goldTreeBackLeft, 20 + this.getPosX(), 38 + this.getPosY(), 20);
				
				BitmapDrawer.drawAligned(canvas, paint, goldTreeBackRight, 440 + this.getPosX(), 55 + this.getPosY(), 20);
				
				BitmapDrawer.drawAligned(canvas, paint, goldTreeHeader, this.getPosX() + (backgroundImage.getWidth() >> 1), this.getPosY() + 7, 17);
				
				// The secondary button is grayed only at max progress, while the main button below
				// is also grayed when the tree is finished.
				if (this.goldTreeCurrent == this.goldTreeMax) 
				{
					paint = BitmapDrawer.getGrayPaint();
				}

				// The buttons take the panel's current offsets just before drawing, so they move
				// with the panel.
				this.goldTreeButton2.setOffsetX(getOffsetX());
				this.goldTreeButton2.setOffsetY(this.getOffsetY());
				this.goldTreeButton2.draw(canvas, paint);
				paint.reset();

				if ((this.goldTreeFinished) || (this.goldTreeCurrent == this.goldTreeMax)) 
				{
					paint = BitmapDrawer.getGrayPaint();
				}
				
				this.goldTreeButton.setOffsetX(this.getOffsetX());
				this.goldTreeButton.setOffsetY(this.getOffsetY());
				this.goldTreeButton.draw(canvas, paint);
				paint.reset();
				
				TextRenderer.drawGravityText(paint, canvas, this.goldTreeTitle, 620, 43, Typeface.DEFAULT, 17,
									   Color.RED, 20);

				if (this.goldTreeLines != null) 
				{
					for (int i = 0; i < this.goldTreeLines.length; i++) 
					{
						// Line i is drawn at posY + 73 + i * 22, so the third line sits at posY +
						// 117.
						TextRenderer.drawGravityText(paint, canvas, this.goldTreeLines[i],
									this.getPosX() + 620, this.getPosY() + 73 + i * (18 + 4), null, 16,
									   Color.WHITE, 20);
					}
				}

				// Below the target the format line shows goldTreeTarget and a green progress
				// counter, for example "3/10" when current is 3 and target is 10.
				if (this.goldTreeCurrent < this.goldTreeTarget) 
				{
					TextRenderer.drawGravityText(paint, canvas, String
							.format(this.goldTreeFormatTarget, new Object[] { Integer.valueOf(this.goldTreeTarget) }),
										this.getPosX() + 410, this.getPosY() + 50, Typeface.DEFAULT,
										     15, Color.WHITE, 20);
					
					TextRenderer.drawGravityText(paint, canvas, this.goldTreeCurrent + "/" + this.goldTreeTarget,
							this.getPosX() + 510, this.getPosY() + 54, Typeface.DEFAULT,
								15, Color.GREEN, 20);
				} 
				else 
				{
					if (this.rechargeNeeded > 0) 
					{
						TextRenderer.drawGravityText(paint, canvas, String
								.format(this.goldTreeFormatRecharge, new Object[] {Integer.valueOf(this.rechargeNeeded)}),
									     this.getPosX() + 500, this.getPosY() + 50, Typeface.DEFAULT, 15,
									     Color.WHITE, 20);
					}
					else 
					{
						TextRenderer.drawGravityText(paint, canvas, this.goldTreeNoRecharge, this.getPosX() + 500,
							this.getPosY() + 50, Typeface.DEFAULT, 15, Color.WHITE, 20);
					}
				}

				// The tip is recomputed each frame from the attached timer while isFinished() is
				// true, using the largest unit that is not zero. When hours, minutes and seconds
				// are all 0, the tip keeps its last value.
				if ((this.goldTreeObject != null) && (this.goldTreeObject.isFinished())) 
				{
					if (this.goldTreeObject.getHours() > 0) 
					{
						this.goldTreeTip = this.goldTreeObject.formatFullSpaced();
					}

					if ((this.goldTreeObject.getHours() == 0) && (this.goldTreeObject.getMinutes() > 0)) 
					{
						this.goldTreeTip = this.goldTreeObject.formatZeroHours();
					}

					if ((this.goldTreeObject.getHours() == 0) && (this.goldTreeObject.getMinutes() == 0) && (this.goldTreeObject.getSeconds() > 0)) 
					{
						this.goldTreeTip = this.goldTreeObject.formatZeroHoursMinutes();
					}
				}

				// onCountdownFinished and resetGoldTree set the tip to "", which hides both the
				// label and the tip.
				if ((this.goldTreeTip != null) && (!this.goldTreeTip.trim().equals(""))) 
				{
					TextRenderer.drawGravityText(paint, canvas, this.goldTreeLabel, 410, 75, Typeface.DEFAULT,
							15, Color.WHITE, 20);

					TextRenderer.drawGravityText(paint, canvas, this.goldTreeTip, 480, 79, Typeface.DEFAULT,
							15, Color.WHITE, 20);
				}

				TextRenderer.drawGravityText(paint, canvas, "累计摇钱树排行", 135, 42, Typeface.DEFAULT, 16,
							       Color.WHITE, 20);

				// Tree rows stack downward from posY + 68, each getOffsetY below the previous,
				// with no scrolling and no clipping.
				for (int i = 0; i < this.treeCards.size(); i++) 
				{
					Cardtree card = (Cardtree) this.treeCards.get(i);
					card.setX(38 + this.getPosX());
					card.setY(68 + this.getPosY() + card.getOffsetY() * i);
					
					card.drawTree(canvas, paint);
				}
			}
			break;
			
			case 5:
			{
				BitmapDrawer.drawAligned(canvas, paint, this.huoDongTitle, this.getPosX() + (backgroundImage.getWidth() >> 1),
							this.getPosY() + 7, 17);

				// save, clip and restore keep rows scrolled outside huoDongRect from drawing over
				// the title or the strip; restore must pair with this save or the clip would leak
				// into the strip drawing.
				canvas.save();
				canvas.clipRect(huoDongRect.getRect());

				for (int i = 0; i < this.huoDongCards.size(); i++) 
				{
					CardHuoDong card = (CardHuoDong) this.huoDongCards.get(i);
					card.setX(30 + this.getPosX());
					// Row y is 46 + posY + scroll offset + (height + 2) * i; with height 60 and
					// offset -30, row 2 lands at posY + 140.
					card.setY(46 + this.getPosY() + this.scroller.getOffsetY() + (card.getOffsetY() + 2) * i);
					
					card.drawEntry(canvas, paint);
				}

				canvas.restore();
			}
			break;
			
			case 6:
			{
				BitmapDrawer.drawAligned(canvas, paint, yangBack, getPosX()+19, 
			           getPosY() + 35, 20);
			
				BitmapDrawer.drawAligned(canvas, paint, guildBuildTitle, getPosX()+(backgroundImage.getWidth()>>1),
						      getPosY() + 7, 17);

				// The player's defaultIndexD selects between the schedule view with
				// gangEnterButton and the join pitch with gangJoinButton; onTap checks the same
				// condition.
				if(GameData.getInstance().getPlayer().defaultIndexD>0)
				{
					paint.setColor(Color.BLACK);

					// Alpha is set after the color because Paint.setColor also replaces alpha with
					// the color's own, which is opaque for Color.BLACK.
					paint.setAlpha(200);
					canvas.drawRoundRect(smallPanelRect.getRect(), 10, 10, paint);
					paint.reset();
					
					TextRenderer.drawGravityText(paint, canvas, "妾身已整理好卧榻，大侠", 286, 63,
								   Typeface.DEFAULT, 17, Color.WHITE, 20);

					TextRenderer.drawGravityText(paint, canvas, "别忘记来就寝哦!", 286, 91,
								   Typeface.DEFAULT, 17, Color.WHITE, 20);
	
					TextRenderer.drawGravityText(paint, canvas, "正午", 342, 155,
								  Typeface.DEFAULT, 0, Color.WHITE, 20);
					
					TextRenderer.drawGravityText(paint, canvas, "(11:00-12:00)", 342, 180,
							  Typeface.DEFAULT, 0, Color.WHITE, 20);
					
					// 0, 1 and 2 each draw their own status under the noon time slot, and the
					// evening switch below follows the same rule for dinnerState.
					switch (lunchState) 
					{
						case 0:
							TextRenderer.drawGravityText(paint, canvas, "时辰未到", 342, 205,
						  			     Typeface.DEFAULT, 0, Color.WHITE, 20);
							break;
						case 1:
							TextRenderer.drawGravityText(paint, canvas, "未就寝", 342, 205,
						 			     Typeface.DEFAULT, 0, Color.WHITE, 20);
							break;
						case 2:
							TextRenderer.drawGravityText(paint, canvas, "已就寝", 342, 205,
						 			    Typeface.DEFAULT, 0, Color.WHITE, 20);
							break;
					}

					TextRenderer.drawGravityText(paint, canvas, "黄昏", 495, 155,
							            Typeface.DEFAULT, 0, Color.WHITE, 20);
					
					TextRenderer.drawGravityText(paint,canvas,"(17:00-18:00)",495,180,
							  Typeface.DEFAULT, 0, Color.WHITE, 20);
				
					switch (dinnerState) 
					{
						case 0:
							TextRenderer.drawGravityText(paint, canvas, "时辰未到", 495, 205,
											  Typeface.DEFAULT, 0, Color.WHITE, 20);
							break;
						case 1:
							TextRenderer.drawGravityText(paint, canvas, "未就寝", 495, 205,
								  			    Typeface.DEFAULT, 0, Color.WHITE, 20);
							break;
						case 2:
							TextRenderer.drawGravityText(paint, canvas, "已就寝", 495, 205,
											  Typeface.DEFAULT, 0, Color.WHITE, 20);
							break;
					}
					gangEnterButton.draw(canvas, paint);
				}
				else
				{
					paint.setColor(Color.BLACK);

					paint.setAlpha(170);
					canvas.drawRoundRect(bigPanelRect.getRect(), 10, 10, paint);
					paint.reset();
					
					TextRenderer.drawGravityText(paint, canvas, "江湖中,做独行侠不长久,", 340, 110,
								   Typeface.DEFAULT, 0, Color.WHITE, 20);
					
					TextRenderer.drawGravityText(paint, canvas, "一个篱笆三个桩,一个好汉三个帮,", 340, 140,
								   Typeface.DEFAULT, 0, Color.WHITE, 20);
					
					TextRenderer.drawGravityText(paint, canvas, "没有背景不好混,没有朋友最寂寞,", 340, 170,
								   Typeface.DEFAULT, 0, Color.WHITE, 20);
					
					TextRenderer.drawGravityText(paint, canvas, "那就加入到帮会中,与天南地北的侠士并肩作战,", 340, 200,
							   Typeface.DEFAULT, 0, Color.WHITE, 20);
					
					TextRenderer.drawGravityText(paint, canvas, "谈笑风生,打造一个不一样的热闹武林。", 340, 230,
							   Typeface.DEFAULT, 0, Color.WHITE, 20);
					
					gangJoinButton.draw(canvas, paint);
				}
			}
			break;
			
			case 7:
			{
				BitmapDrawer.drawAligned(canvas, paint, baishiBack1, getPosX()+19, 
				           getPosY() + 35, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, baishiBack2, getPosX()+310, 
				           getPosY() + 75, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, baishiTitle, getPosX()+(backgroundImage.getWidth()>>1),
						      getPosY() + 7, 17);

				chakanButton.draw(canvas, paint);
				baishiButton.draw(canvas, paint);
				shoutuButton.draw(canvas, paint);
				
				propButton1.draw(canvas, paint);
				propButton2.draw(canvas, paint);
				propButton3.draw(canvas, paint);
				propButton4.draw(canvas, paint);
				propButton5.draw(canvas, paint);
				
				// Icons sit at x 314, 405, 494, 584 and 674, a few pixels right of the prop
				// buttons at 310 to 670, so each icon lies over its button.
				BitmapDrawer.drawAligned(canvas, paint, rewardIcon1, getPosX()+314, 
				           getPosY() + 138, 20);
				BitmapDrawer.drawAligned(canvas, paint, rewardIcon2, getPosX()+405, 
				           getPosY() + 138, 20);
				BitmapDrawer.drawAligned(canvas, paint, rewardIcon3, getPosX()+494, 
				           getPosY() + 138, 20);
				BitmapDrawer.drawAligned(canvas, paint, rewardIcon4, getPosX()+584, 
				           getPosY() + 138, 20);
				BitmapDrawer.drawAligned(canvas, paint, rewardIcon5, getPosX()+674, 
				           getPosY() + 138, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, sealIcon, getPosX()+371, 
						   getPosY() + 150, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, sealIcon, getPosX()+461, 
						   getPosY() + 150, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, sealIcon, getPosX()+545, 
						   getPosY() + 150, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, sealIcon, getPosX()+639,
						   getPosY() + 150, 20);
			}
			break;
			
			case 8:
			{
				BitmapDrawer.drawAligned(canvas, paint, taBack1, getPosX()+19, 
				           getPosY() + 35, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, taBack2, getPosX()+27, 
				           getPosY() + 44, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, taBack3, getPosX()+137, 
				           getPosY() + 205, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, taTitle, getPosX()+(backgroundImage.getWidth()>>1),
						      getPosY() + 7, 17);

				againButton.draw(canvas, paint);
				
				// Shows challengeCount and remainingChallenges as they stand; nothing here keeps
				// the two consistent.
				TextRenderer.drawGravityText(paint, canvas, "已挑战"+challengeCount+"场,剩"+remainingChallenges+"场机会", 195, 242,
							Typeface.DEFAULT, 0, Color.WHITE, 20);
				
			}
			break;
			
			case 9:
			{
				BitmapDrawer.drawAligned(canvas, paint, fightBlack, getPosX()+19, 
				           getPosY() + 35, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, fightFont, getPosX()+150, 
				           getPosY() + 75, 20);
			
				BitmapDrawer.drawAligned(canvas, paint, fightTitle, getPosX()+(backgroundImage.getWidth()>>1),
						      getPosY() + 7, 17);

				BitmapDrawer.drawAligned(canvas, paint, rewardBox, getPosX()+74, 
				           getPosY() + 176, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, sealIcon, getPosX()+136, 
						   getPosY() + 200, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, rewardBox, getPosX()+170, 
				           getPosY() + 176, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, fightCoin1, getPosX()+77, 
				           getPosY() + 179, 20);
				
				BitmapDrawer.drawAligned(canvas, paint, fightCoin2, getPosX()+173, 
				           getPosY() + 179, 20);
				
				TextRenderer.drawGravityText(paint, canvas, "比赛奖励:", getPosX()+68, getPosY()+145,
									Typeface.DEFAULT, 0, Color.WHITE, 20);
				
				TextRenderer.drawGravityText(paint, canvas, "声望", getPosX()+85, getPosY()+234,
						Typeface.DEFAULT, 14, Color.WHITE, 20);
				
				TextRenderer.drawGravityText(paint, canvas, "银两", getPosX()+180, getPosY()+234,
						Typeface.DEFAULT, 14, Color.WHITE, 20);
				
				TextRenderer.drawGravityText(paint, canvas, "活动时间:每天晚上19:00-19:30", getPosX()+480, getPosY()+155,
						Typeface.DEFAULT,20, Color.WHITE, 20);
				
				fightEnterButton.draw(canvas, paint);
			}
			break;
		}
		
		// From here on everything is drawn on every tab, after the tab-specific content.
		BitmapDrawer.drawAligned(canvas, paint, bottomBitmap, getPosX()+19, 
		           getPosY() + 330, 20);
		
		/************************************底部卡面start*********************************************/
		canvas.save();
		// Clipping to qiYuRect hides cards that the pager has pushed past the strip's edges.
		canvas.clipRect(qiYuRect.getRect());

		for (int j = 0; j < qiYuCards.size(); j++) 
		{
			CardQiYU card = (CardQiYU) qiYuCards.get(j);
			// Card x is 32 + posX + scrollX + j * (getOffsetX + 11); with getOffsetX 113 and
			// scrollX -248, card 3 lands at posX + 156.
			card.setX(32 + getPosX() + qiYuScroller.getScrollX() + j
					* (card.getOffsetX() + 11));
			card.setY(342 + getPosY());
			
			card.draw(canvas, paint);
		}
		
		// The frame sits 4 px left of and 3 px above the card slot it marks, and it moves with
		// scrollX, so it stays on its card while the strip scrolls.
		BitmapDrawer.drawAligned(canvas, paint, qiYuFrame, 28 + getPosX() + qiYuScroller.getScrollX() + selectedCardIndex*124, 
		                        getPosY() + 339, 20);

		canvas.restore();
		/************************************底部卡面end*********************************************/

		BitmapDrawer.drawAligned(canvas, paint, leftBitmap, 10+getPosX(), 380+getPosY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, rightBitmap, 768+getPosX(), 380+getPosY(), 20);
		
		super.draw(canvas, paint);
	}
	
	/**
	 * A null player hides slot 1. Head icons load only when onUpdate handles needLoadCards on tab
	 * 3, so the cards should be set before that flag is raised.
	 */
	public void setCardA(Player cardA)
	{
		this.cardA = cardA;
	}
	
	public void setCardB(Player cardB)
	{
		this.cardB = cardB;
	}
	
	public void setCardC(Player cardC)
	{
		this.cardC = cardC;
	}
	
	public void setCardD(Player cardD)
	{
		this.cardD = cardD;
	}
	
	/**
	 * Keeps the caller's Vector as it is; the cards are built from it later, in onUpdate.
	 */
	public void setLoginData(Vector loginData)
	{
		this.loginData = loginData;
	}
	
	public void setHuoDongData(Vector huoDongData)
	{
		this.huoDongData = huoDongData;
	}
	
	/**
	 * Read by rebuildQiYuCards the next time onUpdate finds needInitCards set.
	 */
	public void setQiYuData(Vector qiYuData)
	{
		this.qiYuData = qiYuData;
	}
	
	public void setTreeData(Vector treeData)
	{
		this.treeData = treeData;
	}

	/**
	 * Only the goldtree timer is handled. Clearing goldTreeFinished enables the main tree button
	 * again, and dropping goldTreeObject lets onUpdate attach to the next running timer.
	 */
	@Override
	public void onCountdownFinished(String timerId) 
	{
		// Callbacks for any other timer id are ignored.
		if (timerId.equals("goldtree")) 
		{
			this.goldTreeFinished = false;

			this.goldTreeTip = "";

			if (goldTreeObject != null) 
			{
				goldTreeObject = null;
			}
		}
	}

	/**
	 * Left empty, as are the other text callbacks: onDraw reads hours, minutes and seconds
	 * straight from the attached timer.
	 */
	@Override
	public void onTimeUpdate(String timerId, int hours, int minutes, int seconds, int totalSeconds) 
	{
	}

	@Override
	public void onHoursText(String timerId, String text) 
	{
		
	}

	@Override
	public void onMinutesSecondsText(String timerId, String text) 
	{
	}

	@Override
	public void onHmsText(String timerId, String text) 
	{
	}

	@Override
	public void onShow() 
	{
		// The background is loaded first because its size decides the panel position that nearly
		// every later coordinate adds to.
		backgroundImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherBackground3, "SUBPAGE_IMG", true, getContext2());
		
		// Binary minus binds tighter than >>, so this is (800 - width) / 2: a 760 px background
		// starts at x 20, and the same rule centers the height in 480.
		this.setX(800 - backgroundImage.getWidth() >> 1);
		this.setY(480 - backgroundImage.getHeight() >> 1);
		this.setWidth(backgroundImage.getWidth());
		this.setHeight(backgroundImage.getHeight());
		this.setInitialized(true);
		
		loginBackImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherTotalloginFont, "SUBPAGE_IMG", true, getContext2());
		
		caseTwoTitle = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuconvoyFontYabiao, "SUBPAGE_IMG", true, getContext2());
		
		caseThreeTitle = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuchallengeFontTitle, "SUBPAGE_IMG", true, getContext2());
		
		goldTreeHeader = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menugoldtreeFont, "SUBPAGE_IMG", true, getContext2());
		
		huoDongTitle = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherTitleHuo, "SUBPAGE_IMG", true, getContext2());

		guildBuildTitle = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menugangbuildFont8, "SUBPAGE_IMG", true, getContext2());

		baishiTitle = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuBaishiTitle, "SUBPAGE_IMG", true, getContext2());
		
		taTitle = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuTaTitle1, "SUBPAGE_IMG", true, getContext2());
		
		fightTitle = BitmapDrawer.getCachedBitmap(UiResourceNames.menuqiyufightFolder
				+ UiResourceNames.menuqiyufightFontTitle, "SUBPAGE_IMG", true,getContext2());
		
		bottomBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuButtonBlack, "SUBPAGE_IMG", true, getContext2());
		
		leftBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8
					+ UiResourceNames.menuchallengeBottomL, "SUBPAGE_IMG", true, getContext2());
		
		rightBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8
				+ UiResourceNames.menuchallengeBottomR, "SUBPAGE_IMG", true, getContext2());
		
		qiYuFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8
				+ UiResourceNames.menuqiyuBottomChoice, "SUBPAGE_IMG", true, getContext2());
		
		// The card vectors are created once per show and only cleared by the rebuild methods after
		// that.
		qiYuCards = new Vector();
		treeCards = new Vector();
	    loginCards = new Vector();
	    huoDongCards = new Vector();
		this.scroller = new ScrollController();
		this.scroller.setFlingSpeed((float) scrollSpeed);
		// Built from getPosX and getPosY, so it must follow setX and setY above.
		this.huoDongRect = new SyRectF(30 + this.getPosX(), 45 + this.getPosY(), 770 + this.getPosX(), 328 + this.getPosY());
		this.scroller.setContentArea(this.huoDongRect);
		
		caseTwoBack = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuconvoyBottom1, "SUBPAGE_IMG", true, getContext2());

		caseTwoBox = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuYabiaoBack, "SUBPAGE_IMG", true, getContext2());
		
		sealIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuYabiaoIcon1, "SUBPAGE_IMG", true, getContext2());
		
		sealIcon2 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuYabiaoIcon2, "SUBPAGE_IMG", true, getContext2());
		
		sealIcon3 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuYabiaoIcon3, "SUBPAGE_IMG", true, getContext2());
		
		sealIcon4 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuYabiaoIcon4, "SUBPAGE_IMG", true, getContext2());
		
		claimButton = new SpriteItem();
		
		claimButton
				.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.stateFolder + UiResourceNames.menuprizeButtonD, "STATE_IMG", false, this.getContext2()));

		claimButton.setBaseX(498);
		claimButton.setBaseY(265);

		goButton = new SpriteItem();
		goButton
				.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.stateFolder + UiResourceNames.otherButtonQianwang, "STATE_IMG", false, this.getContext2()));
		
		goButton.setBaseX(638);
		goButton.setBaseY(265);
		
		caseThreeBack = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuChallenceBack, "SUBPAGE_IMG", true, getContext2());
		
		digitSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder8
				+ UiResourceNames.menuchallengeFont2, "SUBPAGE_IMG", true, getContext2());
		
		// the sheet holds ten glyphs side by side
		digitWidth = digitSheet.getWidth() / 10;

		digitHeight = digitSheet.getHeight();
		
		playerSlot1Button = new SpriteItem();
		
		playerSlot1Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherTouxiankuan, "SUBPAGE_IMG", true, getContext2()));
		
		// The slot and bottom buttons add the panel position once, here, while the gold-tree
		// buttons also get their offsets refreshed in onDraw.
		playerSlot1Button.setBaseX(getPosX()+45);
		playerSlot1Button.setBaseY(getPosY()+190);
		
		playerSlot2Button = new SpriteItem();
		
		playerSlot2Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherTouxiankuan, "SUBPAGE_IMG", true, getContext2()));
		
		playerSlot2Button.setBaseX(getPosX()+178);
		playerSlot2Button.setBaseY(getPosY()+190);
		
		playerSlot3Button = new SpriteItem();
		
		playerSlot3Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherTouxiankuan, "SUBPAGE_IMG", true, getContext2()));
		
		playerSlot3Button.setBaseX(getPosX()+311);
		playerSlot3Button.setBaseY(getPosY()+190);
		
		playerSlot4Button = new SpriteItem();
		
		playerSlot4Button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherTouxiankuan, "SUBPAGE_IMG", true, getContext2()));
		
		playerSlot4Button.setBaseX(getPosX()+444);
		playerSlot4Button.setBaseY(getPosY()+190);
		
		bottomButton = new SpriteItem();
		
		bottomButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuChallenceEnter, "SUBPAGE_IMG", true, getContext2()));
		
		bottomButton.setBaseX(getPosX()+595);
		bottomButton.setBaseY(getPosY()+190);
		
		goldTreeBackLeft = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuTreeBack1, "SUBPAGE_IMG", true, getContext2());
		
		goldTreeBackRight = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuTreeBack2, "SUBPAGE_IMG", true, getContext2());
		
		goldTreeTail = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuTreeFont, "SUBPAGE_IMG", true, getContext2());
		
		// Fixed screen coordinates, unlike qiYuRect and huoDongRect.
		treeClip = new SyRectF(18.0F, 35.0F, 782.0F, 333.0F);
		
		this.goldTreeButton = new SpriteItem();
		
		this.goldTreeButton
				.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder47 + UiResourceNames.menugoldtreeButtonFree, "SUBPAGE_IMG", true, this.getContext2()));

		// The main tree button starts with the free image; loadGoldTreeTexts swaps it once
		// progress reaches the target.
		this.goldTreeButton.setBaseX(650 + this.getPosX());
		this.goldTreeButton.setBaseY(283 + this.getPosY());

		this.goldTreeButton2 = new SpriteItem();
		this.goldTreeButton2
				.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder47 + UiResourceNames.menugoldtreeButton2, "SUBPAGE_IMG", true, this.getContext2()));

		this.goldTreeButton2.setBaseX(400 + this.getPosX());
		this.goldTreeButton2.setBaseY(283 + this.getPosY());

		// The gold-tree strings are read from resources once per show and used only by
		// loadGoldTreeTexts and onDraw.
		this.goldTreeLabel = getContext2().getResources().getString(R.string.xxtx_menu_goldtree1);

		this.goldTreeFormatTarget = getContext2().getResources().getString(R.string.xxtx_menu_goldtree2);

		this.goldTreeFormatRecharge = getContext2().getResources().getString(R.string.xxtx_menu_goldtree3);

		this.goldTreeNoRecharge = getContext2().getResources().getString(R.string.xxtx_menu_goldtree3_1);

		this.goldTreeTitle = getContext2().getResources().getString(R.string.xxtx_menu_goldtree4);

		this.goldTreeRankFormat = getContext2().getResources().getString(R.string.xxtx_menu_goldtree5);
		
		this.goldTreeRankFormatSub = getContext2().getResources().getString(R.string.xxtx_menu_goldtree51);
		
		gangEnterButton = new SpriteItem();
		
		gangEnterButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.stateFolder
				+ UiResourceNames.otherButtonGangEnter, "STATE_IMG", false, getContext2()));
		
		gangEnterButton.setBaseX(610);
		gangEnterButton.setBaseY(255);

		gangJoinButton = new SpriteItem();

		gangJoinButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.stateFolder
				+ UiResourceNames.otherButtonQianwang, "STATE_IMG", false, getContext2()));

		gangJoinButton.setBaseX(635);
		gangJoinButton.setBaseY(278);

		
		yangBack = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherYangBack, "SUBPAGE_IMG", true, getContext2());
		
		// Both tab 6 backdrops use fixed screen coordinates.
		bigPanelRect = new SyRectF(330.0F, 100.0F, 730.0F, 320.0F);
		smallPanelRect = new SyRectF(277.0F, 50.0F, 477.0F, 130.0F);
		
		baishiBack1 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuBaishiBack1, "SUBPAGE_IMG", true, getContext2());
		
		baishiBack2 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuBaishiBack2, "SUBPAGE_IMG", true, getContext2());
		
		propButton1 = new SpriteItem();

		propButton1.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonEquip, "STATE_IMG", false, getContext2()));

		propButton1.setBaseX(310);
		propButton1.setBaseY(135);

		propButton2 = new SpriteItem();

		propButton2.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonEquip, "STATE_IMG", false, getContext2()));

		propButton2.setBaseX(400);
		propButton2.setBaseY(135);
		
		propButton3 = new SpriteItem();

		propButton3.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonEquip, "STATE_IMG", false, getContext2()));

		propButton3.setBaseX(490);
		propButton3.setBaseY(135);
		
		propButton4 = new SpriteItem();

		propButton4.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonEquip, "STATE_IMG", false, getContext2()));

		propButton4.setBaseX(580);
		propButton4.setBaseY(135);
		
		propButton5 = new SpriteItem();

		propButton5.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonEquip, "STATE_IMG", false, getContext2()));

		propButton5.setBaseX(670);
		propButton5.setBaseY(135);
		
		chakanButton = new SpriteItem();

		chakanButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuButtonChakan, "STATE_IMG", false, getContext2()));

		chakanButton.setBaseX(595);
		chakanButton.setBaseY(78);
		
		baishiButton = new SpriteItem();

		baishiButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuButtonBaishi, "STATE_IMG", false, getContext2()));

		baishiButton.setBaseX(315);
		baishiButton.setBaseY(240);
		
		shoutuButton = new SpriteItem();

		shoutuButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuButtonShoutu, "STATE_IMG", false, getContext2()));

		shoutuButton.setBaseX(540);
		shoutuButton.setBaseY(240);
		
		// The five reward icons come from fixed paths in the "STATE_IMG" group, each with false as
		// the third argument, like the other state images.
		rewardIcon1 = BitmapDrawer.getCachedBitmap("icon/xuantianjuqidan", "STATE_IMG", false, getContext2());
		rewardIcon2 = BitmapDrawer.getCachedBitmap("icon/wuhunlu", "STATE_IMG", false, getContext2());
		rewardIcon3 = BitmapDrawer.getCachedBitmap("icon/huanjinqiguan", "STATE_IMG", false, getContext2());
		rewardIcon4 = BitmapDrawer.getCachedBitmap("icon/linlongnuhaidan", "STATE_IMG", false, getContext2());
		rewardIcon5 = BitmapDrawer.getCachedBitmap("icon/huangjinliquan", "STATE_IMG", false, getContext2());
	
		taBack1 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuTaBack1, "SUBPAGE_IMG", true, getContext2());
		
		taBack2 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuTaBack2, "SUBPAGE_IMG", true, getContext2());
		
		taBack3 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuTaBack3, "SUBPAGE_IMG", true, getContext2());
		
		againButton = new SpriteItem();
		
		againButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuChallenceEnter, "STATE_IMG", false, getContext2()));
		
		againButton.setBaseX(600);
		againButton.setBaseY(195);
		
		fightBlack = BitmapDrawer.getCachedBitmap(UiResourceNames.menuqiyufightFolder
				+ UiResourceNames.menuqiyufightBlack, "SUBPAGE_IMG", true,getContext2());
	
		fightFont = BitmapDrawer.getCachedBitmap(UiResourceNames.menuqiyufightFolder
				+ UiResourceNames.menuqiyufightFont1, "SUBPAGE_IMG", true,getContext2());
		
		rewardBox = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonEquip, "STATE_IMG", false, getContext2());
	
		fightCoin1 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuYabiaoIcon4, "SUBPAGE_IMG", true, getContext2());
		
		fightCoin2 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuYabiaoIcon3, "SUBPAGE_IMG", true, getContext2());
		
		fightEnterButton = new SpriteItem();
		
		fightEnterButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menuqiyuChallenceEnter, "STATE_IMG", false, getContext2()));
		
		fightEnterButton.setBaseX(600);
		fightEnterButton.setBaseY(195);
		/*****************************动态加载卡牌位置范围*******************************/
		qiYuRect = new SyRectF(25 + getPosX(), 333 + getPosY(),	775 + getPosX(), 472 + getPosY());
		
		this.qiYuScroller = new PagedScroller(true, false);
		
		// Three guide indexes show their guide step when the panel opens; for 174 the strip is
		// also pre-scrolled by -248, two 124 px pages, so cards further right are already in view.
		if(GameData.getInstance().guideIndex==161)
		{
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		else if(GameData.getInstance().guideIndex==166)
		{
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		else if(GameData.getInstance().guideIndex==174)
		{
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
			qiYuScroller.setScrollX(-248);
		}
		
		// The close button is set up last, at x 746, y 7.
		super.init(true, false, UiResourceNames.closeButtonFolder + UiResourceNames.closeButtonNormal,
				UiResourceNames.closeButtonFolder + UiResourceNames.closeButtonPressed, 746, 7);
	}

	@Override
	public void onUpdate() 
	{
		// Attaches only when nothing is attached yet, the map has a "goldtree" entry and that
		// timer reports isFinished(); registering as listener is what makes onCountdownFinished
		// run.
		if ((this.goldTreeObject == null) && (GameData.getInstance().getTimerMap().containsKey("goldtree")) 
				       && (((CountdownTimer) GameData.getInstance().getTimerMap().get("goldtree")).isFinished())) 
		{
			MiscUtil.logInfo(getClass(), "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<01");
			
			this.goldTreeTip = "";
			this.goldTreeObject = ((CountdownTimer) GameData.getInstance().getTimerMap().get("goldtree"));
			
			this.goldTreeObject.setListener(this);
		}
		
		// Requests go out only on a strip rebuild: needSendReward alone does nothing until
		// needInitCards is also set, and tabs 6, 7 and 9 send nothing.
		if(needInitCards)
		{
			needInitCards = false;
			rebuildQiYuCards();
			
			if(needSendReward)
			{
				needSendReward = false;
				
				switch (tabIndex) 
				{
				     case 1:
					 {
					    GameView.getInstance().sendRequest(new EmptyRequestA((short)1810));
				     }
					 break;
				     case 2:
				     {
					    GameView.getInstance().sendRequest(new EmptyRequestA((short)1896));
				     }
					 break;
				     case 3:
				     {
					    GameView.getInstance().sendRequest(new EmptyRequestA((short)1908));
				     }
					 break;
				     case 4:
					 {
						 // Tab 4 sends two requests, one after the other.
						 GameView.getInstance().sendRequest(new PauseRequest2((short)1366));
						 GameView.getInstance().sendRequest(new PauseRequest2((short)2096));
					 }
					 break;
					 case 5: 
						GameView.getInstance().sendRequest(new RetryRequest((short)1808));
					break;
					case 8: 
						// Tab 8 sends the local player's own id.
						GameView.getInstance().sendRequest(new CheckPlayerInfoRequest((short)2112,GameData.getInstance().getPlayer().playerId));
						break;
				}
			}
		}
		
		// Checked on every tab, so the tree rows can be rebuilt while another tab is showing.
		if(needRebuildTree)
		{
			needRebuildTree = false;
			rebuildTreeCards();
		}
		
		// Tabs 2, 6, 7 and 9 have nothing to load and simply clear the flag.
		if (needLoadCards) 
		{
			needLoadCards = false;

			switch (tabIndex) 
			{
			       case 1:
					{
						rebuildLoginCards();
					}
					break;
			       case 3:
				   {
					   if(cardA!=null)
					   {
						   playerIcon1 = BitmapDrawer.getCachedBitmap(UiResourceNames.headIconFolder + cardA.avatarName, "SUBPAGE_IMG", true,getContext2());
					   }
					   
					   if(cardB!=null)
					   {
						   playerIcon2 = BitmapDrawer.getCachedBitmap(UiResourceNames.headIconFolder + cardB.avatarName, "SUBPAGE_IMG", true,getContext2());
					   }
					   
					   if(cardC!=null)
					   {
						   playerIcon3 = BitmapDrawer.getCachedBitmap(UiResourceNames.headIconFolder + cardC.avatarName, "SUBPAGE_IMG", true,getContext2());
					   }
					   
					   if(cardD!=null)
					   {
						   playerIcon4 = BitmapDrawer.getCachedBitmap(UiResourceNames.headIconFolder + cardD.avatarName, "SUBPAGE_IMG", true,getContext2());
					   }
				   }
				   break;
				   case 4: 
				   {
					   loadGoldTreeTexts();
				   }
				   break;
				   case 5:
				   {
					   rebuildHuoDongCards();
				   }
				   break;
				   case 8:
				   {
					   if(bookFlag==0)
					   {
						   againButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.menuqiyuChallenceEnter, "STATE_IMG", false, getContext2()));
					   }
					   else
					   {
						   againButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.menuqiyuChallenceEnter2, "STATE_IMG", false, getContext2()));
					   }
				   }
				   break;
			}
		}

		// The vertical list advances its scroll only while tab 5 is showing.
		if (this.tabIndex == 5) 
		{
			this.scroller.updateOffset();
		}
		
		// The null check covers ticks that arrive before onShow has created the pager.
		if(qiYuScroller!=null)
		{
			this.qiYuScroller.computeScroll();
			
			MiscUtil.logInfo(getClass(), ">>>>>>><<<<<< "+this.qiYuScroller.getCurrentPage());
			MiscUtil.logInfo(getClass(), ">>>>>>><<<<<< "+this.qiYuScroller.getScrollX());
			MiscUtil.logInfo(getClass(), ">>>>>>><<<<<< "+this.qiYuScroller.getPageWidth());
		}
	}
	
	@Override
	public void onDestroy() 
	{
		resetGoldTree();
	}

	/**
	 * Clears the tree state and lets go of the attached timer. When the shared "goldtree" timer
	 * reports isFinished(), it is stopped and removed from GameData's map, so onUpdate cannot
	 * attach again until a new timer is stored under that key.
	 */
	public void resetGoldTree()
	{
		this.goldTreeFinished = false;
		this.goldTreeTip = "";

		if (goldTreeObject != null)
		{
			goldTreeObject = null;
		}

		if ((GameData.getInstance().getTimerMap().containsKey("goldtree")) && (((CountdownTimer)
				    GameData.getInstance().getTimerMap().get("goldtree")).isFinished())) 
		{
			((CountdownTimer)GameData.getInstance().getTimerMap().get("goldtree")).stopTimer();
			GameData.getInstance().getTimerMap().remove("goldtree");
		}
	}

	/**
	 * Runs the current tab's tap handling, then strip taps on every tab, then
	 * super.onOutsideTouch. It returns false on every path, and any branch that returns early also
	 * skips the strip and super.onOutsideTouch.
	 */
	@Override
	public boolean onTap(MotionEvent event) 
	{
		switch (tabIndex) 
		{
    		case 1:
    		{
    			int n = loginCards.size();
    		    
    		    for (int i = 0; i < n; i++)
    		    {
    				 CardTotalLogin card = (CardTotalLogin) loginCards.get(i);
    				 
    				 // The first card that reports the tap as handled stops the loop, so at most
    				 // one card reacts to a tap.
    				 if (card.onTouchDown(event))
    				 {
    					break;
    				 }
    		    }
    		}
    		    break;
    		case 2:
    			if(goButton.onHover(event.getX(), event.getY()))
    			{
    				MiscUtil.logInfo(getClass(), ">>>>>>>>>>>前往");
    				
    				// The status request is sent before the cooldown check, so it still goes out
    				// when the toast then ends the tap.
    				if(GameData.getInstance().getPlayer().guildStatus != 13)
    				{
    					GameView.getInstance().sendRequest(
    							new PlayerItemRequestC((short)628, GameData.getInstance().getPlayer().playerId, 13));
    				}
    				
    				if(GameData.getInstance().getPlayer().convoyCooldown>0L)
    				{
    					Toast.makeText(getContext2(), getContext2().getString(R.string.xxtx_convoy29),
								Toast.LENGTH_SHORT).show();
    					return false;
    				}
    				
    				// The convoy page is opened before this panel is closed.
    				GameView.getInstance().addPage(new MenuConvoyNew());
    				GameView.getInstance().closePage(this);
    			}
    			else if(claimButton.onHover(event.getX(), event.getY()))
    			{
    				 // Uses the same days comparison that grays the button in onDraw, so a gray
    				 // button sends nothing.
    				 if(pledgedDays >= totalPledgeDays)
    				 {
    					MiscUtil.logInfo(getClass(), ">>>>>>>>>>>领取");
    					
    			        GameView.getInstance().sendRequest(new EmptyRequestF((short)1904));
    				 }
    			}
    			break;
    		case 3:
    			// An else-if chain, so one tap reaches at most one button; an empty slot's button
    			// does nothing.
    			if (playerSlot1Button.onHover(event.getX(), event.getY()))
			    {
					if(cardA!=null)
					{
						GameView.getInstance().sendRequest(new CheckPlayerInfoRequest((short)648,cardA.playerId));
						
					}
			    }
    			else if (playerSlot2Button.onHover(event.getX(), event.getY()))
			    {
					if(cardB!=null)
					{
						GameView.getInstance().sendRequest(new CheckPlayerInfoRequest((short)648,cardB.playerId));
					}
			    }
    			else if (playerSlot3Button.onHover(event.getX(), event.getY()))
			    {
					if(cardC!=null)
					{
						GameView.getInstance().sendRequest(new CheckPlayerInfoRequest((short)648,cardC.playerId));
					}
			    }
    			else if (playerSlot4Button.onHover(event.getX(), event.getY()))
			    {
					if(cardD!=null)
					{
						GameView.getInstance().sendRequest(new CheckPlayerInfoRequest((short)648,cardD.playerId));
					}
			    }
    			else if (bottomButton.onHover(event.getX(), event.getY()))
			    {
					GameView.getInstance().sendRequest(new EmptyRequestF((short)1826));
			    }
    			break;
    		case 4:
    			// The main button acts only while the tree is not finished and progress is below
    			// max. When those checks fail, the tap falls through to goldTreeButton2's own
    			// check.
    			if (this.goldTreeButton.onPress(event.getX(), event.getY()) && !this.goldTreeFinished
    					&& this.goldTreeCurrent < this.goldTreeMax) 
			    {
		            MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>>");  
			    	 
				    if (this.goldTreeCurrent == this.goldTreeMax) 
					{
						Toast.makeText(this.getContext2(), R.string.xxtx_menu_goldtree7, 3)
						               .show();
						return false;
					}
					else 
					{
						// From the target on, a press costs rechargeNeeded. It is sent only if
						// gold + bindGold covers that amount. Otherwise a recharge dialog shows
						// the amount needed and the combined balance. Below the target the press
						// is sent without any coin check.
						if (this.goldTreeCurrent >= this.goldTreeTarget) 
						{
						    if (GameData.getInstance().getPlayer().gold
							            + GameData.getInstance().getPlayer().bindGold >= this.rechargeNeeded) 
						    {
							    GameView.getInstance().sendRequest(new QuitRequest3((short)1368));
						    }
						    else 
						    {
							    MenuRechargeDialog dlg = new MenuRechargeDialog();
							
							    dlg.wrapText(String.format(this.getContext2().getResources().
									  getString(R.string.xxtx_menu_goldtree6),
									  new Object[] { Integer.valueOf(this.rechargeNeeded),
								    Integer.valueOf(GameData.getInstance().getPlayer().gold 
								    		+ GameData.getInstance().getPlayer().bindGold)}));

							    GameView.getInstance().addPage(dlg);
						    }
					    }
					    else 
					    {
						    GameView.getInstance().sendRequest(new QuitRequest3((short)1368));
					    }
		            }
	    	    }
	    	    else if (this.goldTreeButton2.onPress(event.getX(), event.getY())
	    	    		&& this.goldTreeCurrent < this.goldTreeMax) 
	    	    {
	    		    GameView.getInstance().sendRequest(new ExitRequest2((short)1394));
	    	    }
    		break;
    		
    	 case 5:
		    // Taps outside the list area are ignored, so rows scrolled under the clip cannot be
		    // hit.
		    if (huoDongRect.contains(event.getX(), event.getY())) 
		    { 
				int n = huoDongCards.size();

				for (int i = 0; i < n; i++)
				{
					CardHuoDong card = (CardHuoDong) huoDongCards.get(i);
					
					if (card.handleTouch(event)) 
					{
						break;
					}
				}
			 }
    	     break;
    	 case 6:
    		 if (gangJoinButton.onHover(event.getX(), event.getY())
    				 && GameData.getInstance().getPlayer().defaultIndexD<=0)
			 {
    			// The panel is closed first, before either the toast for guildStatus 10 or the
    			// request that sends status 10.
    			GameView.getInstance().closePage(this);
    			    	
    			if(GameData.getInstance().getPlayer().guildStatus==10)
    			{
    			   Toast.makeText(this.getContext2(), this.getContext2().getString(R.string.xxtx_gang_enter1),
						      Toast.LENGTH_SHORT).show();
			       return false;
    			}
    			else
    			{
    			   GameView.getInstance().sendRequest(new PlayerItemRequestC((short)628, 
    					 GameData.getInstance().getPlayer().playerId, 10));  
    			}
			 }
    		 else if(gangEnterButton.onHover(event.getX(), event.getY())
    				 && GameData.getInstance().getPlayer().defaultIndexD>0)
    		 {
    			// The enter request needs defaultIndexD above 0, the same condition under which
    			// the button is drawn.
    			GameView.getInstance().sendRequest(new ToggleRequest((short)1912, 1));
    		 }
         	 break;
    	 case 7:
		    if (propButton1.onHover(event.getX(), event.getY()))
		    {
		    	// Each prop button maps to a fixed RoleTemplate id and opens a new MenuPropExplain
		    	// page for it.
		    	RoleTemplate template = GameData.getInstance().getRoleTemplate(189);
				
				MenuPropExplain propExplain = new MenuPropExplain();
				
				propExplain.setItem(template);
				
				GameView.getInstance().addPage(propExplain);
		    }
		    else if (propButton2.onHover(event.getX(), event.getY()))
			{
		    	RoleTemplate template = GameData.getInstance().getRoleTemplate(266);
				
				MenuPropExplain propExplain = new MenuPropExplain();
				
				propExplain.setItem(template);
				
				GameView.getInstance().addPage(propExplain);
			}
		    else if (propButton3.onHover(event.getX(), event.getY()))
			{
		    	RoleTemplate template = GameData.getInstance().getRoleTemplate(82);
				
				MenuPropExplain propExplain = new MenuPropExplain();
				
				propExplain.setItem(template);
				
				GameView.getInstance().addPage(propExplain);
			}
		    else if (propButton4.onHover(event.getX(), event.getY()))
			{
		    	RoleTemplate template = GameData.getInstance().getRoleTemplate(52);
				
				MenuPropExplain propExplain = new MenuPropExplain();
				
				propExplain.setItem(template);
				
				GameView.getInstance().addPage(propExplain);
			}
		    else if (propButton5.onHover(event.getX(), event.getY()))
			{
		    	RoleTemplate template = GameData.getInstance().getRoleTemplate(211);
				
				MenuPropExplain propExplain = new MenuPropExplain();
				
				propExplain.setItem(template);
				
				GameView.getInstance().addPage(propExplain);
			}
    		else if (chakanButton.onHover(event.getX(), event.getY()))
			{
	 	        GameView.getInstance().addPage(new MenuTotalLoginExplain());
			}
    		else if (baishiButton.onHover(event.getX(), event.getY()))
			{
    			MenuFriendBaiShi dialog = new MenuFriendBaiShi();
    			// Both the baishi and shoutu buttons open MenuFriendBaiShi, with tabIndex 0 and 1
    			// respectively.
    			dialog.tabIndex = 0;
    			
				 GameView.getInstance().addPage(dialog);
			}
    		else if (shoutuButton.onHover(event.getX(), event.getY()))
			{
    			 // Players below level 30 get a toast and no dialog, and the return also skips the
    			 // strip handling below.
    			 if(GameData.getInstance().getPlayer().level<30)
    			 {
    				Toast.makeText(this.getContext2(), "你没到30级，不能收徒",
							Toast.LENGTH_SHORT).show();
    				return false;
    			 }
    			 
    			MenuFriendBaiShi dialog = new MenuFriendBaiShi();
    			dialog.tabIndex = 1;
    			
				 GameView.getInstance().addPage(dialog);
			}
    	 break;
    	 case 8:
		    if (againButton.onHover(event.getX(), event.getY()))
		    {
		    	MiscUtil.logInfo(getClass(), ">>>>>>>>>><<<<");
		    	
		    	GameView.getInstance().sendRequest(new CheckPlayerInfoRequest((short)2098, GameData.getInstance().getPlayer().playerId));
		    }
    	 break;
    	 case 9:
		    if(fightEnterButton.onHover(event.getX(), event.getY()))
		    {
			   MiscUtil.logInfo(getClass(), ">>>>>>>>>9999");
		    	
		       GameView.getInstance().sendRequest(new ExitRequest2((short)1928));
		    }
    	 break;
		}
		
		// Strip taps are checked on every tab, after the tab's own buttons.
		if (qiYuRect.contains(event.getX(), event.getY())) 
		{ 
			int n = this.qiYuCards.size();
			
			for (int i = 0; i < n; i++) 
			{
				CardQiYU card = (CardQiYU) this.qiYuCards.get(i);
			
				if(card.onTouchDown(event))
				{
					break;
				}
			}
		}
		
		super.onOutsideTouch(event, this);

		return false;
	}

	/**
	 * Each press is first given to the pager's hitTest so a later drag or release can act on it,
	 * then passed on to super.onRelease.
	 */
	@Override
	public boolean onTouchDown(MotionEvent event) 
	{
		if(qiYuScroller!=null)
		{
			qiYuScroller.hitTest(event);
		}
		
		super.onRelease(event, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event)
	{
		
	}

	@Override
	public void onShowPress(MotionEvent event)
	{
		
	}

	/**
	 * The pager gets the release so it can settle on a page, then the event goes on to
	 * super.onPress; false lets other handlers see the event too.
	 */
	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		if(qiYuScroller!=null)
		{
			qiYuScroller.onTouchUp(event);
		}
		
		super.onPress(event);
		return false;
	}
	
	/**
	 * Every drag moves the strip pager, and on tab 5 the same drag also scrolls the list, so one
	 * gesture can move both.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, 
            float distanceX, float distanceY) 
	{
		
		if(qiYuScroller!=null)
		{
			qiYuScroller.onScroll(e1,e2,distanceX,distanceY);
		}
		
		if (tabIndex == 5) 
		{
			this.scroller.onScroll(e1, e2, distanceX, distanceY);
		}
		
		return false;
	}
	
	/**
	 * Only the tab 5 list reacts to flings; the strip pager gets no fling and settles through
	 * onTouchUp.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) 
	{
		if (tabIndex == 5) 
		{
			scroller.onFling(e1, e2, velocityX, velocityY);
		}

		return false;
	}
	
	@Override
	public void onTotalSecondsText(String timerId, String text) 
	{
	}

	@Override
	public void onHoursMinutesText(String timerId, String text) 
	{
	}

	@Override
	public boolean onDoubleTap(MotionEvent event)
	{
		return false;
	}
}
