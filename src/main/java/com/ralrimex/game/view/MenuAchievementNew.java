/*
 * Shows an achievement screen with three parts: a left panel comparing the player's current
 * achievement tier with the next one, a progress bar of the player's achievement points toward the
 * next tier's reputation value, and a paged column of achievement cards on the right. onShow must
 * run first, because it loads every bitmap, string, slot rectangle and page button and creates the
 * cards vector. setAchievements must supply the list before onUpdate sees needsRefresh, since the
 * list's size is read without a null check. onUpdate then picks the current and next entries by id
 * and builds page one, onDraw reads those fields every frame, and onTap turns pages through
 * refreshCards and passes taps on to the cards.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.PlayerProfile;
import com.ralrimex.net.GuidIndexRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Achievement menu with current and next achievement details, a progress bar toward the next
 * threshold, and a seven-per-page card list. onShow loads resources and layout. onUpdate rebuilds
 * data when needsRefresh is set.
 */
public class MenuAchievementNew extends SubViewInterface {
	private Bitmap panelBg;
	/**
	 * All of these come from the bitmap cache in onShow and are null until it runs; onDraw uses
	 * them without checks.
	 */
	private Bitmap slotBg, progressBar, titleIcon, cardSheet, plusIcon, minusIcon;
	/**
	 * cardSheet is treated as a vertical strip of six equal frames, so a frame is the full sheet
	 * width and a sixth of its height; a 120 px tall sheet gives 20 px frames.
	 */
	private int cardFrameWidth, cardFrameHeight;
	/**
	 * Translucent background boxes, fixed in screen coordinates from the panel position at the
	 * moment onShow runs.
	 */
	private SyRectF rectSlot1, rectSlot2, rectSlot3, rectSlot4, rectSlot5;
	/**
	 * Reused every frame to cut the progress bar bitmap down to the filled width.
	 */
	private SyRectF clipRect;
	/**
	 * Holds CardAchievement objects for the visible page only, in on-screen top-to-bottom order;
	 * each card keeps a back reference to this menu.
	 */
	public Vector cards;
	/**
	 * Full list of achievements; every element is cast to PlayerProfile wherever it is read.
	 */
	private Vector achievementList;
	/**
	 * One-based page number; the page buttons keep it between 1 and pageCount.
	 */
	private int currentPage;
	private int pageCount;
	private String titleText, valueLabel, stat1Label, stat2Label, stat3Label, stat4Label, stat5Label, footerText;
	private SpriteItem prevButton, nextButton;
	/**
	 * Reputation of the current tier, shown at the left end of the progress strip.
	 */
	private int currentScore;
	/**
	 * Reputation of the next tier and the divisor of the progress bar; while it is 0, a fixed text
	 * replaces the number and the bar stays empty.
	 */
	private int maxScore;
	private PlayerProfile currentAchievement;
	public PlayerProfile nextAchievement;
	/**
	 * isMaxed draws the bar at full width; needsRefresh asks onUpdate to rebuild once and is
	 * cleared there.
	 */
	public boolean isMaxed, needsRefresh;
	/**
	 * Created only when onShow sees guide step 69; drawn above the page and removed by the first
	 * tap.
	 */
	TitleBox guideOverlay;

	// Rebuilds the cards of the current page; each page holds seven achievements.
	private void refreshCards() {
		// Old cards are dropped and replaced with new objects that reload their resources, so a
		// page turn costs one initResources call per card.
		if (cards != null) {
			cards.clear();
		}
		// Page count rounds up: 15 items give 15 % 7 = 1, so 2 + 1 = 3 pages; 14 items give
		// exactly 2. With an empty list pageCount keeps its previous value.
		int total = this.achievementList.size();
		if (total % 7 == 0) {
			if (total != 0) {
				this.pageCount = total / 7;
			}
		} else {
			this.pageCount = (total / 7) + 1;
		}
		// With one page every item is shown, which is at most seven.
		if (this.pageCount <= 1) {
			for (int i = 0; i < total; i++) {
				CardAchievement card = new CardAchievement();
				card.achievement = (PlayerProfile) this.achievementList.get(i);
				card.menu = this;
				card.setContext(getContext2());
				card.initResources();
				this.cards.add(card);
			}
		} else if (this.pageCount == this.currentPage) {
			if (total % 7 == 0) {
				for (int i = (this.currentPage - 1) * 7; i < this.currentPage * 7; i++) {
					CardAchievement card = new CardAchievement();
					card.achievement = (PlayerProfile) this.achievementList.get(i);
					card.menu = this;
					card.setContext(getContext2());
					card.initResources();
					this.cards.add(card);
				}
			} else {
				for (int i = (this.currentPage - 1) * 7; i < ((this.currentPage - 1) * 7) + (total % 7); i++) {
					CardAchievement card = new CardAchievement();
					card.achievement = (PlayerProfile) this.achievementList.get(i);
					card.menu = this;
					card.setContext(getContext2());
					card.initResources();
					this.cards.add(card);
				}
			}
		} else {
			// Any earlier page is full; page 2 covers indices 7 through 13.
			for (int i = (this.currentPage - 1) * 7; i < this.currentPage * 7; i++) {
				CardAchievement card = new CardAchievement();
				card.achievement = (PlayerProfile) this.achievementList.get(i);
				card.menu = this;
				card.setContext(getContext2());
				card.initResources();
				this.cards.add(card);
			}
		}
	}

	/**
	 * Starting at page 1 of 1 lets the page label and the button guards work before onUpdate has
	 * counted pages.
	 */
	public MenuAchievementNew() {
		this.currentPage = 1;
		this.pageCount = 1;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The title icon is centred on the panel: with a 780 px panel and a 100 px icon it lands
		// at posX + 390 - 50 = posX + 340.
		BitmapDrawer.drawAligned(canvas, this.paint, this.panelBg, getPosX(), getPosY(), 20);
		BitmapDrawer.drawAligned(canvas, this.paint, this.titleIcon, ((getPosX() + (this.panelBg.getWidth() >> 1)) - (this.titleIcon.getWidth() / 2)),
				getPosY() + 7, 20);
		// The colour and alpha set here fill the five slot boxes; an alpha of 100 out of 255 lets
		// the panel show through.
		this.paint.setColor(-13210);
		this.paint.setAlpha(100);
		canvas.drawRect(this.rectSlot1.getRect(), this.paint);
		canvas.drawRect(this.rectSlot2.getRect(), this.paint);
		canvas.drawRect(this.rectSlot3.getRect(), this.paint);
		canvas.drawRect(this.rectSlot4.getRect(), this.paint);
		canvas.drawRect(this.rectSlot5.getRect(), this.paint);
		// Resetting the paint keeps that colour and alpha from tinting the bitmaps and text drawn
		// next.
		this.paint.reset();
		// Each caption is one frame of cardSheet chosen by a vertical offset of whole frame
		// heights; frames 0 to 3 and 5 go to the left panel, frame 4 to the card column.
		BitmapDrawer.drawClipped(canvas, this.paint, this.cardSheet, getPosX() + 108, getPosY() + 70, 0, 0, this.cardFrameWidth,
				this.cardFrameHeight, 20);
		BitmapDrawer.drawClipped(canvas, this.paint, this.cardSheet, getPosX() + 332, getPosY() + 70, 0, this.cardFrameHeight, this.cardFrameWidth,
				this.cardFrameHeight, 20);
		BitmapDrawer.drawClipped(canvas, this.paint, this.cardSheet, getPosX() + 185, getPosY() + 140, 0, this.cardFrameHeight * 2,
				this.cardFrameWidth, this.cardFrameHeight, 20);
		BitmapDrawer.drawClipped(canvas, this.paint, this.cardSheet, getPosX() + 108, getPosY() + 230, 0, this.cardFrameHeight * 3,
				this.cardFrameWidth, this.cardFrameHeight, 20);
		BitmapDrawer.drawClipped(canvas, this.paint, this.cardSheet, getPosX() + 332, getPosY() + 230, 0, this.cardFrameHeight * 5,
				this.cardFrameWidth, this.cardFrameHeight, 20);
		BitmapDrawer.drawClipped(canvas, this.paint, this.cardSheet, getPosX() + 595, getPosY() + 90, 0, this.cardFrameHeight * 4,
				this.cardFrameWidth, this.cardFrameHeight, 20);
		BitmapDrawer.drawAligned(canvas, this.paint, this.slotBg, ((getPosX() + 200) - 165), (getPosY() + 105) + 55, 20);
		// currentScore and maxScore sit at the two ends of the bar background, with valueLabel
		// between them.
		TextRenderer.drawGravityText(this.paint, canvas, new StringBuilder().append(this.currentScore).toString(), getPosX() + 65, getPosY() + 194,
				Typeface.DEFAULT, 18, -16777216, 20);
		TextRenderer.drawGravityText(this.paint, canvas, this.valueLabel, getPosX() + 145, getPosY() + 191, Typeface.DEFAULT, 18,
				-16777216, 20);
		// maxScore is 0 when no entry matched the next tier id, and the fixed text is drawn in
		// place of a number.
		if (this.maxScore > 0) {
			TextRenderer.drawGravityText(this.paint, canvas, new StringBuilder().append(this.maxScore).toString(), getPosX() + 405, getPosY() + 194,
					Typeface.DEFAULT, 18, -16777216, 20);
		} else {
			TextRenderer.drawGravityText(this.paint, canvas, "最大值", getPosX() + 400, getPosY() + 194, Typeface.DEFAULT, 18,
					-16777216, 20);
		}
		// Card positions are set again every frame: card i sits at posY + 110 + offsetY * i, so
		// list order is vertical order.
		for (int i = 0; i < this.cards.size(); i++) {
			CardAchievement cardItem = (CardAchievement) this.cards.get(i);
			cardItem.setX(getPosX() + 505);
			cardItem.setY(getPosY() + 110 + ((cardItem.getOffsetY() * i)));
			cardItem.draw(canvas, this.paint);
		}
		// Current-tier details fill the left column; each stat line is its label, two spaces and
		// the value.
		if (this.currentAchievement != null) {
			TextRenderer.drawGravityText(this.paint, canvas, this.currentAchievement.title, getPosX() + 112, getPosY() + 95, Typeface.DEFAULT, 14,
					-16777216, 20);
			TextRenderer.drawGravityText(this.paint, canvas, String.valueOf(this.stat1Label) + "  " + this.currentAchievement.stat1, getPosX() + 95,
					getPosY() + 255, Typeface.DEFAULT, 14, -16777216, 20);
			TextRenderer.drawGravityText(this.paint, canvas, String.valueOf(this.stat2Label) + "  " + this.currentAchievement.hp, getPosX() + 95,
					getPosY() + 280, Typeface.DEFAULT, 14, -16777216, 20);
			TextRenderer.drawGravityText(this.paint, canvas, String.valueOf(this.stat3Label) + "  " + this.currentAchievement.stat3, getPosX() + 95,
					getPosY() + 305, Typeface.DEFAULT, 14, -16777216, 20);
			TextRenderer.drawGravityText(this.paint, canvas, String.valueOf(this.stat4Label) + "  " + this.currentAchievement.stat4, getPosX() + 95,
					getPosY() + 330, Typeface.DEFAULT, 14, -16777216, 20);
			TextRenderer.drawGravityText(this.paint, canvas, String.valueOf(this.stat5Label) + "  " + this.currentAchievement.stat5, getPosX() + 95,
					getPosY() + 355, Typeface.DEFAULT, 14, -16777216, 20);
			TextRenderer.drawGravityText(this.paint, canvas, "需要声望  " + this.currentAchievement.reputation, getPosX() + 95, getPosY() + 380,
					Typeface.DEFAULT, 14, -16777216, 20);
		}
		// Next-tier details fill the middle column at x + 285 with a single space after each
		// label.
		if (this.nextAchievement != null) {
			TextRenderer.drawGravityText(this.paint, canvas, this.nextAchievement.title, getPosX() + 342, getPosY() + 95, Typeface.DEFAULT, 14,
					-16777216, 20);
			TextRenderer.drawGravityText(this.paint, canvas, String.valueOf(this.stat1Label) + " " + this.nextAchievement.stat1, getPosX() + 285,
					getPosY() + 255, Typeface.DEFAULT, 14, -16777216, 20);
			TextRenderer.drawGravityText(this.paint, canvas, String.valueOf(this.stat2Label) + " " + this.nextAchievement.hp, getPosX() + 285,
					getPosY() + 280, Typeface.DEFAULT, 14, -16777216, 20);
			TextRenderer.drawGravityText(this.paint, canvas, String.valueOf(this.stat3Label) + " " + this.nextAchievement.stat3, getPosX() + 285,
					getPosY() + 305, Typeface.DEFAULT, 14, -16777216, 20);
			TextRenderer.drawGravityText(this.paint, canvas, String.valueOf(this.stat4Label) + " " + this.nextAchievement.stat4, getPosX() + 285,
					getPosY() + 330, Typeface.DEFAULT, 14, -16777216, 20);
			TextRenderer.drawGravityText(this.paint, canvas, String.valueOf(this.stat5Label) + " " + this.nextAchievement.stat5, getPosX() + 285,
					getPosY() + 355, Typeface.DEFAULT, 14, -16777216, 20);
			TextRenderer.drawGravityText(this.paint, canvas, "需要声望 " + this.nextAchievement.reputation, getPosX() + 285, getPosY() + 380,
					Typeface.DEFAULT, 14, -16777216, 20);
			// Each measured width is where a stat line ends, so the change marker can follow that
			// line's text.
			int startX1 = TextRenderer.measureTextWidth(this.paint, String.valueOf(this.stat1Label) + " " + this.nextAchievement.stat1, 14);
			int startX2 = TextRenderer.measureTextWidth(this.paint, String.valueOf(this.stat2Label) + " " + this.nextAchievement.hp, 14);
			int startX3 = TextRenderer.measureTextWidth(this.paint, String.valueOf(this.stat3Label) + " " + this.nextAchievement.stat3, 14);
			int startX4 = TextRenderer.measureTextWidth(this.paint, String.valueOf(this.stat4Label) + " " + this.nextAchievement.stat4, 14);
			int startX5 = TextRenderer.measureTextWidth(this.paint, String.valueOf(this.stat5Label) + " " + this.nextAchievement.stat5, 14);
			int startX6 = TextRenderer.measureTextWidth(this.paint, "需要声望 " + this.nextAchievement.reputation, 14);
			// Changes are shown only when both tiers are known. A positive change draws plusIcon
			// and a red "+n", a negative one draws minusIcon and "n" with its own minus sign, and
			// zero draws nothing. For stat1 going from 30 to 50, "  +20" starts at posX + 285 +
			// startX1 and the icon follows after the width of "    20".
			if (this.currentAchievement != null) {
				if ((this.nextAchievement.stat1 - this.currentAchievement.stat1) > 0) {
					BitmapDrawer.drawAligned(canvas, this.paint, this.plusIcon,
							(TextRenderer.measureTextWidth(this.paint, "    " + (this.nextAchievement.stat1 - this.currentAchievement.stat1), 14) + 285 + startX1 + getPosX()),
							((getPosY() + 255)), 20);
					TextRenderer.drawGravityText(this.paint, canvas, "  +" + (this.nextAchievement.stat1 - this.currentAchievement.stat1), getPosX() + 285 + startX1, getPosY() + 258, Typeface.DEFAULT, 14,
							-65536, 20);
				} else if ((this.nextAchievement.stat1 - this.currentAchievement.stat1) < 0) {
					BitmapDrawer.drawAligned(canvas, this.paint, this.minusIcon,
							(TextRenderer.measureTextWidth(this.paint, "    " + (this.nextAchievement.stat1 - this.currentAchievement.stat1), 14) + 285 + startX1 + getPosX()),
							((getPosY() + 255)), 20);
					TextRenderer.drawGravityText(this.paint, canvas, "  " + (this.nextAchievement.stat1 - this.currentAchievement.stat1), getPosX() + 285 + startX1, getPosY() + 258, Typeface.DEFAULT, 14,
							-16155375, 20);
				}
				if ((this.nextAchievement.hp - this.currentAchievement.hp) > 0) {
					BitmapDrawer.drawAligned(canvas, this.paint, this.plusIcon,
							(TextRenderer.measureTextWidth(this.paint, "    " + (this.nextAchievement.hp - this.currentAchievement.hp), 14) + 285 + startX2 + getPosX()),
							((getPosY() + 280)), 20);
					TextRenderer.drawGravityText(this.paint, canvas, "  +" + (this.nextAchievement.hp - this.currentAchievement.hp), getPosX() + 285 + startX2, getPosY() + 283, Typeface.DEFAULT, 14, -65536, 20);
				} else if ((this.nextAchievement.hp - this.currentAchievement.hp) < 0) {
					BitmapDrawer.drawAligned(canvas, this.paint, this.minusIcon,
							(TextRenderer.measureTextWidth(this.paint, " " + (this.nextAchievement.hp - this.currentAchievement.hp), 14) + 295 + startX2 + getPosX()),
							((getPosY() + 280)), 20);
					TextRenderer.drawGravityText(this.paint, canvas, "" + (this.nextAchievement.hp - this.currentAchievement.hp), getPosX() + 295 + startX2, getPosY() + 283, Typeface.DEFAULT, 14, -16155375, 20);
				}
				if ((this.nextAchievement.stat3 - this.currentAchievement.stat3) > 0) {
					BitmapDrawer.drawAligned(canvas, this.paint, this.plusIcon,
							(TextRenderer.measureTextWidth(this.paint, "    " + (this.nextAchievement.stat3 - this.currentAchievement.stat3), 14) + 285 + startX3 + getPosX()),
							((getPosY() + 305)), 20);
					TextRenderer.drawGravityText(this.paint, canvas, "  +" + (this.nextAchievement.stat3 - this.currentAchievement.stat3), getPosX() + 285 + startX3, getPosY() + 308, Typeface.DEFAULT, 14, -65536, 20);
				} else if ((this.nextAchievement.stat3 - this.currentAchievement.stat3) < 0) {
					BitmapDrawer.drawAligned(canvas, this.paint, this.minusIcon,
							(TextRenderer.measureTextWidth(this.paint, " " + (this.nextAchievement.stat3 - this.currentAchievement.stat3), 14) + 295 + startX3 + getPosX()),
							((getPosY() + 305)), 20);
					TextRenderer.drawGravityText(this.paint, canvas, "" + (this.nextAchievement.stat3 - this.currentAchievement.stat3), getPosX() + 295 + startX3, getPosY() + 308, Typeface.DEFAULT, 14, -16155375, 20);
				}
				if ((this.nextAchievement.stat4 - this.currentAchievement.stat4) > 0) {
					BitmapDrawer.drawAligned(canvas, this.paint, this.plusIcon,
							(TextRenderer.measureTextWidth(this.paint, "    " + (this.nextAchievement.stat4 - this.currentAchievement.stat4), 14) + 285 + startX4 + getPosX()),
							((getPosY() + 330)), 20);
					TextRenderer.drawGravityText(this.paint, canvas, "  +" + (this.nextAchievement.stat4 - this.currentAchievement.stat4), getPosX() + 285 + startX4, getPosY() + 333, Typeface.DEFAULT, 14, -65536, 20);
				} else if ((this.nextAchievement.stat4 - this.currentAchievement.stat4) < 0) {
					BitmapDrawer.drawAligned(canvas, this.paint, this.minusIcon,
							(TextRenderer.measureTextWidth(this.paint, " " + (this.nextAchievement.stat4 - this.currentAchievement.stat4), 14) + 295 + startX4 + getPosX()),
							((getPosY() + 330)), 20);
					TextRenderer.drawGravityText(this.paint, canvas, "" + (this.nextAchievement.stat4 - this.currentAchievement.stat4), getPosX() + 295 + startX4, getPosY() + 333, Typeface.DEFAULT, 14, -16155375, 20);
				}
				if ((this.nextAchievement.stat5 - this.currentAchievement.stat5) > 0) {
					BitmapDrawer.drawAligned(canvas, this.paint, this.plusIcon,
							(TextRenderer.measureTextWidth(this.paint, "    " + (this.nextAchievement.stat5 - this.currentAchievement.stat5), 14) + 285 + startX5 + getPosX()),
							((getPosY() + 355)), 20);
					TextRenderer.drawGravityText(this.paint, canvas, "  +" + (this.nextAchievement.stat5 - this.currentAchievement.stat5), getPosX() + 285 + startX5, getPosY() + 358, Typeface.DEFAULT, 14, -65536, 20);
				} else if ((this.nextAchievement.stat5 - this.currentAchievement.stat5) < 0) {
					BitmapDrawer.drawAligned(canvas, this.paint, this.minusIcon,
							(TextRenderer.measureTextWidth(this.paint, " " + (this.nextAchievement.stat5 - this.currentAchievement.stat5), 14) + 295 + startX5 + getPosX()),
							((getPosY() + 355)), 20);
					TextRenderer.drawGravityText(this.paint, canvas, "" + (this.nextAchievement.stat5 - this.currentAchievement.stat5), getPosX() + 295 + startX5, getPosY() + 358, Typeface.DEFAULT, 14, -16155375, 20);
				}
				if ((this.nextAchievement.reputation - this.currentAchievement.reputation) > 0) {
					BitmapDrawer.drawAligned(canvas, this.paint, this.plusIcon,
							(TextRenderer.measureTextWidth(this.paint, "    " + (this.nextAchievement.reputation - this.currentAchievement.reputation), 14) + 285 + startX6 + getPosX()),
							((getPosY() + 380)), 20);
					TextRenderer.drawGravityText(this.paint, canvas, "  +" + (this.nextAchievement.reputation - this.currentAchievement.reputation), getPosX() + 285 + startX6, getPosY() + 383, Typeface.DEFAULT, 14, -65536, 20);
				} else if ((this.nextAchievement.reputation - this.currentAchievement.reputation) < 0) {
					BitmapDrawer.drawAligned(canvas, this.paint, this.minusIcon,
							(TextRenderer.measureTextWidth(this.paint, " " + (this.nextAchievement.reputation - this.currentAchievement.reputation), 14) + 295 + startX6 + getPosX()),
							((getPosY() + 380)), 20);
					TextRenderer.drawGravityText(this.paint, canvas, "" + (this.nextAchievement.reputation - this.currentAchievement.reputation), getPosX() + 295 + startX6, getPosY() + 383, Typeface.DEFAULT, 14, -16155375, 20);
				}
			}
		}
		// When isMaxed is set the whole bar is drawn with no clip and no points text.
		if (this.isMaxed) {
			BitmapDrawer.drawAligned(canvas, this.paint, this.progressBar, ((getPosX() + 242) - 165), (getPosY() + 109) + 55, 20);
		} else {
			// Width grows in proportion to achievement points, multiplying before dividing to keep
			// integer precision: a 200 px bar with 150 of 300 points gives 200 * 150 / 300 = 100
			// px.
			int progressWidth = 0;
			if (this.maxScore != 0) {
				progressWidth = (this.progressBar.getWidth() * GameData.getInstance().getPlayer().achievementPoints) / this.maxScore;
			}
			// The clip starts at posX + 81 while the bar is drawn from posX + 77, so the first 4
			// px of the bitmap stay hidden; the clip also starts 4 px lower than the bar.
			this.clipRect.set((getPosX() + 246) - 165, (getPosY() + 113) + 55, (progressWidth + (getPosX() + 246) - 165), getPosY() + 113 + 55
					+ this.progressBar.getHeight());
			// save and restore keep the clip limited to this bitmap, so later text and buttons are
			// not cut.
			canvas.save();
			canvas.clipRect(this.clipRect.getRect());
			BitmapDrawer.drawAligned(canvas, this.paint, this.progressBar, ((getPosX() + 242) - 165), (getPosY() + 109) + 55, 20);
			canvas.restore();
			// Shows points over the next tier's reputation, for example "150/300", in red.
			TextRenderer.drawGravityText(this.paint, canvas,
					String.valueOf(GameData.getInstance().getPlayer().achievementPoints) + "/" + this.maxScore, getPosX() + 270, getPosY() + 170,
					Typeface.DEFAULT, 14, -65536, 17);
		}
		// Header of the card column with the player's total achievement points beside it.
		TextRenderer.drawGravityText(this.paint, canvas, this.titleText, getPosX() + 610, getPosY() + 58, Typeface.DEFAULT, 14, -16777216,
				20);
		TextRenderer.drawGravityText(this.paint, canvas, new StringBuilder().append(GameData.getInstance().getPlayer().achievementPoints).toString(),
				getPosX() + 670, getPosY() + 62, Typeface.DEFAULT, 14, -65536, 20);
		// Page indicator such as "2/3", updated by onTap through currentPage.
		TextRenderer.drawGravityText(this.paint, canvas, String.valueOf(this.currentPage) + "/" + this.pageCount, getPosX() + 645, getPosY() + 395,
				Typeface.DEFAULT, 14, -16777216, 17);
		TextRenderer.drawGravityText(this.paint, canvas, footerText, getPosX() + 158, getPosY() + 435, Typeface.DEFAULT, 16,
				-1, 20);
		this.nextButton.draw(canvas, this.paint);
		this.prevButton.draw(canvas, this.paint);
		// The guide overlay is drawn after the page content so it covers it; base-class drawing
		// runs last.
		if (guideOverlay != null) {
			guideOverlay.draw(canvas, this.paint);
		}
		super.draw(canvas, this.paint);
	}

	/**
	 * Stores the reference it is given; the list must be set before needsRefresh triggers
	 * onUpdate.
	 */
	public void setAchievements(Vector achievements) {
		this.achievementList = achievements;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Press and release go to the base class, which handles its own controls such as the back
		// button set up by init in onShow.
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Any tap removes the guide overlay, and the same tap still goes on to the buttons and
		// cards below.
		if (guideOverlay != null) {
			guideOverlay = null;
		}
		// On page 1 the previous button returns at once, so the cards do not see that tap.
		if (this.prevButton.onTap(e.getX(), e.getY())) {
			if (this.currentPage == 1) {
				return false;
			}
			if (this.currentPage > 1) {
				this.currentPage--;
			}
			refreshCards();
		} else if (this.nextButton.onTap(e.getX(), e.getY())) {
			// On the last page the next button returns at once in the same way.
			if (this.currentPage == this.pageCount) {
				return false;
			}
			if (this.currentPage < this.pageCount) {
				this.currentPage++;
			}
			refreshCards();
		}
		// After a page turn the new cards receive the same tap; the loop stops at the first card
		// that handles it, and the method returns false either way.
		int cardCount = this.cards.size();
		for (int i = 0; i < cardCount; i++) {
			if (((CardAchievement) this.cards.get(i)).handleTouch(e)) {
				return false;
			}
		}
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
		// The panel bitmap is loaded first because its size fixes the menu position, and every
		// rectangle and button below is placed from that position.
		this.panelBg = BitmapDrawer
				.getCachedBitmap(String.valueOf(UiResourceNames.otherFolder30) + UiResourceNames.otherBackground4, "SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		// Subtraction binds tighter than the shift, so this centres on an 800 x 480 screen: a 780
		// px wide panel gives (800 - 780) >> 1 = 10.
		setX(800 - this.panelBg.getWidth() >> 1);
		setY(480 - this.panelBg.getHeight() >> 1);
		setWidth(this.panelBg.getWidth());
		setHeight(this.panelBg.getHeight());
		this.slotBg = BitmapDrawer.getCachedBitmap(String.valueOf(UiResourceNames.otherFolder41) + UiResourceNames.menuvipFontTiao1, "SUBPAGE_IMG",
				true, getContext2());
		this.progressBar = BitmapDrawer.getCachedBitmap(
				String.valueOf(UiResourceNames.otherFolder41) + UiResourceNames.menuvipFontTiao2, "SUBPAGE_IMG", true, getContext2());
		this.titleIcon = BitmapDrawer.getCachedBitmap(String.valueOf(UiResourceNames.otherFolder4) + UiResourceNames.menuachieveFontCjh, "SUBPAGE_IMG",
				true, getContext2());
		this.cardSheet = BitmapDrawer.getCachedBitmap(String.valueOf(UiResourceNames.otherFolder4) + UiResourceNames.menuachieveFontWz, "SUBPAGE_IMG",
				true, getContext2());
		// Frame size depends on the six-frame layout that onDraw's offsets assume.
		this.cardFrameWidth = this.cardSheet.getWidth();
		this.cardFrameHeight = this.cardSheet.getHeight() / 6;
		this.plusIcon = BitmapDrawer.getCachedBitmap(String.valueOf(UiResourceNames.otherFolder4) + UiResourceNames.menuachievementUp, "SUBPAGE_IMG",
				true, getContext2());
		this.minusIcon = BitmapDrawer.getCachedBitmap(String.valueOf(UiResourceNames.otherFolder4) + UiResourceNames.menuachievementDown, "SUBPAGE_IMG",
				true, getContext2());
		// Rectangles are built from the position just set, so they do not follow later setX or
		// setY calls.
		this.rectSlot1 = new SyRectF(getPosX() + 25, getPosY() + 60, getPosX() + 253, getPosY() + 132);
		this.rectSlot2 = new SyRectF(getPosX() + 257, getPosY() + 60, getPosX() + 485, getPosY() + 132);
		this.rectSlot3 = new SyRectF(getPosX() + 25, getPosY() + 220, getPosX() + 253, getPosY() + 413);
		this.rectSlot4 = new SyRectF(getPosX() + 257, getPosY() + 220, getPosX() + 485, getPosY() + 413);
		this.rectSlot5 = new SyRectF(getPosX() + 495, getPosY() + 80, getPosX() + 771, getPosY() + 414);
		this.clipRect = new SyRectF();
		// The vector onUpdate and refreshCards fill; both fail if onShow has not created it.
		this.cards = new Vector();
		this.titleText = getContext2().getString(com.ralrimex.main.uc.R.string.xxtx_achievement_new1);
		this.valueLabel = getContext2().getString(com.ralrimex.main.uc.R.string.xxtx_achievement_new2);
		this.stat1Label = getContext2().getString(com.ralrimex.main.uc.R.string.xxtx_achievement_new3);
		this.stat2Label = getContext2().getString(com.ralrimex.main.uc.R.string.xxtx_achievement_new4);
		this.stat3Label = getContext2().getString(com.ralrimex.main.uc.R.string.xxtx_achievement_new5);
		this.stat4Label = getContext2().getString(com.ralrimex.main.uc.R.string.xxtx_achievement_new6);
		this.stat5Label = getContext2().getString(com.ralrimex.main.uc.R.string.xxtx_achievement_new7);
		this.footerText = getContext2().getString(com.ralrimex.main.uc.R.string.xxtx_achievement_new10);
		// The page buttons sit on either side of the page indicator drawn in onDraw.
		this.prevButton = new SpriteItem();
		this.prevButton.setBitmap(BitmapDrawer.getCachedBitmap(String.valueOf(UiResourceNames.otherFolder36) + UiResourceNames.menuactivityButtonLeft,
				"SUBPAGE_IMG", true, getContext2()));
		this.prevButton.setBaseX(getPosX() + 580);
		this.prevButton.setBaseY(getPosY() + 390);
		this.nextButton = new SpriteItem();
		this.nextButton.setBitmap(BitmapDrawer.getCachedBitmap(
				String.valueOf(UiResourceNames.otherFolder36) + UiResourceNames.menuactivityButtonRight, "SUBPAGE_IMG", true, getContext2()));
		this.nextButton.setBaseX(getPosX() + 685);
		this.nextButton.setBaseY(getPosY() + 390);
		// The overlay appears only when the guide is at step 69 as the screen opens.
		if (GameData.getInstance().guideIndex == 69) {
			this.guideOverlay = new TitleBox();
			this.guideOverlay.setContext(getContext2());
			this.guideOverlay.loadResources();
		}
		// Hands the base class two back-button bitmaps and the position 746, 7.
		init(true, false, String.valueOf(UiResourceNames.otherFolder25) + UiResourceNames.menuroleButtonBack1, String.valueOf(UiResourceNames.otherFolder25)
				+ UiResourceNames.menuroleButtonBack2, 746, 7);
	}

	@Override
	public void onUpdate() {
		// The flag is cleared first so the rebuild runs once per request, not on every update.
		if (this.needsRefresh) {
			this.needsRefresh = false;
			// A rebuild always goes back to page 1, so the previous page is lost.
			this.currentPage = 1;
			if (this.cards != null) {
				this.cards.clear();
			}
			// Page count follows the same rounding as refreshCards, and with an empty list it
			// keeps its old value.
			int total = this.achievementList.size();
			if (total % 7 == 0) {
				if (total != 0) {
					this.pageCount = total / 7;
				}
			} else {
				this.pageCount = (total / 7) + 1;
			}
			for (int i = 0; i < total; i++) {
				// Only the first seven items become cards, which matches page 1 without calling
				// refreshCards.
				if (i < 7) {
					CardAchievement card = new CardAchievement();
					card.achievement = (PlayerProfile) this.achievementList.get(i);
					card.menu = this;
					card.setContext(getContext2());
					card.initResources();
					this.cards.add(card);
				}
				// The current tier is the entry whose id equals the player's achievementIndex and
				// the next tier is the one with that index plus one; for index 3 those are ids 3
				// and 4. When nothing matches, the fields keep their values from before.
				if (((PlayerProfile) this.achievementList.get(i)).id == GameData.getInstance().getPlayer().achievementIndex) {
					this.currentAchievement = (PlayerProfile) this.achievementList.get(i);
					this.currentScore = this.currentAchievement.reputation;
				} else if (((PlayerProfile) this.achievementList.get(i)).id == GameData.getInstance().getPlayer().achievementIndex + 1) {
					this.nextAchievement = (PlayerProfile) this.achievementList.get(i);
					this.maxScore = this.nextAchievement.reputation;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Leaving during guide step 69 moves the guide to 70 and sends a GuidIndexRequest with
		// code 1350, the new step and the player id; at any other step closing does nothing.
		if (GameData.getInstance().guideIndex == 69) {
			GameData.getInstance().guideIndex = 70;
			GameView.getInstance().sendRequest(
					new GuidIndexRequest((short) 1350, GameData.getInstance().guideIndex, GameData.getInstance().getPlayer().playerId));
		}
	}
}
