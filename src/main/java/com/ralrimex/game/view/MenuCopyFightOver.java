/*
 * Shows the end-of-fight reward page. It starts with a banner of experience, silver and qi totals,
 * and when stage is 0 it moves on to a three-card pick that reveals reward entries. Control moves
 * through named countdowns kept in the timer map of the GameData singleton. onShow starts
 * "copyover". Its finish, or a button tap, starts "copyoverfan" for the pick. The reveal in
 * onUpdate starts "copyoverchoice", and its finish closes the page. onUpdate must keep running for
 * the page to react to any countdown, because it is what registers this object as each countdown's
 * listener.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.BuffEntry;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;
import com.ralrimex.engine.UiResourceNames;

/**
 * Acts as the listener of its own countdowns. Only onCountdownFinished does any work; the
 * tick-text callbacks are left empty.
 */
public class MenuCopyFightOver extends SubViewInterface implements
		CountdownListener {
	/**
	 * Filled in onUpdate: rewardIcon1 from firstReward, rewardIcon3 from secondReward and
	 * rewardIcon2 from thirdReward. An icon stays unset if its entry's item is null or is not a
	 * CardInfo, RoleTemplate or GameItem.
	 */
	private Bitmap rewardIcon2, rewardIcon3, rewardIcon1, expIcon, yingIcon;
	/**
	 * fanFontFive is the face-up card bitmap swapped into each card sprite as it is revealed.
	 * fanFontSix is drawn over the picked card only.
	 */
	private Bitmap fanFontFive, fanFontSix;
	private Bitmap splashA, splashB, titleBg;

	/**
	 * Face-down bitmap shared by all three card sprites until onUpdate replaces it.
	 */
	private Bitmap fanFontFour;

	/**
	 * Drawn next to the panel in onDraw. This class only reads it, so it must be set before the
	 * page is shown.
	 */
	public String title = "";
	
	/**
	 * Drawn in every phase, but onTouchUp hit-tests it only while choosing is false.
	 */
	private SpriteItem menucopy_fightover_btnNoStar;
	private SpriteItem fanFontLeft;
	private SpriteItem fanFontMid;
	private SpriteItem fanFontRight;

	/**
	 * The three totals are printed as plain numbers beside their labels. This class never assigns
	 * them.
	 */
	public int qiReward;
	public int silverReward;
	public int expReward;
	/**
	 * Zero leads to the card pick after the banner and uses splashA. Any other value closes the
	 * page after the banner and uses splashB.
	 */
	public int stage;
	
	/**
	 * Becomes true once the banner phase ends at stage 0. No shown code sets it back, and while it
	 * is true the button ignores taps.
	 */
	private boolean choosing;

	/**
	 * 0 means no card chosen yet; 1, 2 and 3 are the left, middle and right cards. It is set by a
	 * tap, or forced to 2 when "copyoverfan" finishes.
	 */
	private int selectedSlot;
	/**
	 * Counts onUpdate calls after a pick and drives the two reveal thresholds.
	 */
	int frameCounter;
	/**
	 * One-shot flags, so each reveal step swaps bitmaps, resolves icons and starts its countdown
	 * only once.
	 */
	boolean firstRevealed;
	boolean secondRevealed;

	/**
	 * firstReward belongs to the picked card. secondReward goes to the leftmost remaining card and
	 * thirdReward to the other one.
	 */
	private BuffEntry firstReward;
	private BuffEntry secondReward;
	private BuffEntry thirdReward;

	/**
	 * Starts null, so nothing is drawn under the prompt until a value arrives. It is set to an
	 * empty string after a pick.
	 */
	private String hintText;
	/**
	 * Both rectangles cover the whole 800x480 area. During the pick the overlay is drawn twice,
	 * which darkens the screen further.
	 */
	private SyRectF drawArea;
	private SyRectF fullArea;

	/**
	 * Each field is bound by onUpdate from the shared timer map and cleared when its entry is
	 * removed.
	 */
	private CountdownTimer copyoverTask;
	private CountdownTimer copyoverFanTask;
	private CountdownTimer copyoverChoiceTask;

	public MenuCopyFightOver() {
		frameCounter = 0;
	}

	public void setFirstReward(BuffEntry reward) {
		this.firstReward = reward;
	}

	public void setSecondReward(BuffEntry reward) {
		this.secondReward = reward;
	}

	public void setThirdReward(BuffEntry reward) {
		this.thirdReward = reward;
	}

	@Override
	public void onDraw(Canvas canvas) {

		// The dim layer uses alpha 180, and reset() right after restores the defaults so the
		// bitmaps and text that follow are drawn opaque.
		this.paint.setAlpha(180);
		canvas.drawRect(drawArea.getRect(), paint);
		this.paint.reset();
		
		if (stage == 0) {
			BitmapDrawer.drawAligned(canvas, paint, splashA,40, 80, 20);
		} else {
			BitmapDrawer.drawAligned(canvas, paint, splashB,40, 80, 20);
		}
		
		BitmapDrawer.drawAligned(canvas, paint, titleBg,360, 115, 20);
		// The banner text is positioned relative to getPosX and getPosY, while the card-phase
		// drawing below uses fixed screen coordinates.
		TextRenderer.drawGravityText(paint, canvas, this.title, this.getPosX()+405, this.getPosY()+185, Typeface.DEFAULT, 18, 0xff03cdff, 36);

		TextRenderer.drawGravityText(paint, canvas, "获得经验：", this.getPosX()+405, this.getPosY()+215, Typeface.DEFAULT, 18, 0xffffc301, 36);
		TextRenderer.drawGravityText(paint, canvas, expReward+"",this.getPosX()+500, this.getPosY()+215, Typeface.DEFAULT, 18, 0xffffffff, 36);
		
		TextRenderer.drawGravityText(paint, canvas, "获得银两：", this.getPosX()+405, this.getPosY()+245, Typeface.DEFAULT, 18, 0xffffc301, 36);
		TextRenderer.drawGravityText(paint, canvas, silverReward+"",this.getPosX()+500, this.getPosY()+245, Typeface.DEFAULT, 18, 0xffffffff, 36);
		
		TextRenderer.drawGravityText(paint, canvas, "获得气海：", this.getPosX()+405, this.getPosY()+275, Typeface.DEFAULT, 18, 0xffffc301, 36);
		TextRenderer.drawGravityText(paint, canvas, qiReward+"",this.getPosX()+500, this.getPosY()+275, Typeface.DEFAULT, 18, 0xffffc301, 36);
		
		// The button is drawn even during the pick, under the second overlay.
		menucopy_fightover_btnNoStar.draw(canvas, paint);
		
		// The card layer is drawn only after the banner phase has switched to choosing.
		if (choosing) {
			this.paint.setAlpha(160);
			canvas.drawRect(fullArea.getRect(), paint);
			this.paint.reset();
			
			
			// The hint is set only after onUpdate has bound copyoverFanTask and less than a minute
			// with seconds above zero remains. At zero seconds the last text stays.
			if (copyoverFanTask != null && copyoverFanTask.isFinished() && copyoverFanTask.getHours() ==0 && copyoverFanTask.getMinutes() ==0 && copyoverFanTask.getSeconds() >0) {
				hintText = copyoverFanTask.formatSeconds();
			} 
			
			TextRenderer.drawGravityText(paint, canvas, "请选择", 375, 27, Typeface.DEFAULT, 16, 0xffffffff, 20);
			if (hintText != null) {
				TextRenderer.drawGravityText(paint, canvas, hintText,393,51, Typeface.DEFAULT, 16, 0xffffffff, 20);
			}
			
			// Cards show fanFontFour until onUpdate swaps in fanFontFive.
			fanFontLeft.draw(canvas, paint);
			fanFontMid.draw(canvas, paint);
			fanFontRight.draw(canvas, paint);
			
			if (firstRevealed) {
				// Card columns are 205 px apart, matching the sprite base X values 95, 300 and
				// 505. For slot 3 the overlay lands at 92 + 2*205 = 502, and the icons at 120 +
				// 410 = 530.
				BitmapDrawer.drawAligned(canvas, paint, fanFontSix, 92 + (this.selectedSlot - 1)*205, 125, 20);
				BitmapDrawer.drawAligned(canvas, paint, rewardIcon1, 120 + (this.selectedSlot - 1)*205, 177, 20);
				BitmapDrawer.drawAligned(canvas, paint, expIcon, 120 + (this.selectedSlot - 1)*205,238, 20);
				BitmapDrawer.drawAligned(canvas, paint, yingIcon, 120 + (this.selectedSlot - 1)*205, 300, 20);
				
				// firstReward is null-checked only here, while onUpdate reads it unconditionally.
				if (this.firstReward != null) {
					// A positive count is appended after the name; a count of zero or less shows
					// the name alone.
					if (this.firstReward.count > 0) {
                        TextRenderer.drawGravityText(paint, canvas, this.firstReward.name +"X" + this.firstReward.count, 178 + (this.selectedSlot - 1)*205, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    } else {
                    	TextRenderer.drawGravityText(paint, canvas, this.firstReward.name, 178 + (this.selectedSlot - 1)*205, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    }
 					
 					TextRenderer.drawGravityText(paint, canvas, this.firstReward.expAmount + "", 178 + (this.selectedSlot - 1)*205, 275, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
                    TextRenderer.drawGravityText(paint, canvas,this.firstReward.silverAmount + "", 178 + (this.selectedSlot - 1)*205, 337, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
				}
			}
			
			// secondReward and thirdReward are read here without checks, so both setters must have
			// been called before this flag turns true.
			if (secondRevealed) {
				
				// Slot 1 puts the second reward in the middle column (325/383) and the third on
				// the right (530/588).
				if (selectedSlot == 1) {
					BitmapDrawer.drawAligned(canvas, paint, rewardIcon3,  325, 178 , 20);
					BitmapDrawer.drawAligned(canvas, paint, expIcon,  325, 238, 20);
					BitmapDrawer.drawAligned(canvas, paint, yingIcon,  325, 300, 20);

					BitmapDrawer.drawAligned(canvas, paint, rewardIcon2,  530, 177, 20);
					BitmapDrawer.drawAligned(canvas, paint, expIcon,  530, 238, 20);
					BitmapDrawer.drawAligned(canvas, paint, yingIcon,  530, 300, 20);
					
					
					if (this.secondReward.count > 0) {
                        TextRenderer.drawGravityText(paint, canvas, this.secondReward.name +"X" + this.secondReward.count, 383, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    } else {
                    	TextRenderer.drawGravityText(paint, canvas, this.secondReward.name, 383, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    }
 					
 					TextRenderer.drawGravityText(paint, canvas, this.secondReward.expAmount + "", 383, 275, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
                    TextRenderer.drawGravityText(paint, canvas,this.secondReward.silverAmount + "", 383, 337, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
					
                    
                    
					if (this.thirdReward.count > 0) {
                        TextRenderer.drawGravityText(paint, canvas, this.thirdReward.name +"X" + this.thirdReward.count, 588, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    } else {
                    	TextRenderer.drawGravityText(paint, canvas, this.thirdReward.name, 588, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    }
 					
 					TextRenderer.drawGravityText(paint, canvas, this.thirdReward.expAmount + "", 588, 275, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
                    TextRenderer.drawGravityText(paint, canvas,this.thirdReward.silverAmount + "", 588, 337, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
				} else if (selectedSlot == 2) {
					BitmapDrawer.drawAligned(canvas, paint, rewardIcon3,  120, 177 , 20);
					BitmapDrawer.drawAligned(canvas, paint, expIcon,  120, 238, 20);
					BitmapDrawer.drawAligned(canvas, paint, yingIcon,  120, 300, 20);

					BitmapDrawer.drawAligned(canvas, paint, rewardIcon2,  530, 177, 20);
					BitmapDrawer.drawAligned(canvas, paint, expIcon,  530, 238, 20);
					BitmapDrawer.drawAligned(canvas, paint, yingIcon,  530, 300, 20);
					
					if (this.secondReward.count > 0) {
                        TextRenderer.drawGravityText(paint, canvas, this.secondReward.name +"*" + this.secondReward.count, 175, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    } else {
                    	TextRenderer.drawGravityText(paint, canvas, this.secondReward.name, 175, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    }
 					
 					TextRenderer.drawGravityText(paint, canvas, this.secondReward.expAmount + "", 178, 275, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
                    TextRenderer.drawGravityText(paint, canvas,this.secondReward.silverAmount + "", 178, 337, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
                    
                    
					if (this.thirdReward.count > 0) {
                        TextRenderer.drawGravityText(paint, canvas, this.thirdReward.name +"*" + this.thirdReward.count, 585, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    } else {
                    	TextRenderer.drawGravityText(paint, canvas, this.thirdReward.name, 585, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    }
 					
 					TextRenderer.drawGravityText(paint, canvas, this.thirdReward.expAmount + "", 588, 275, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
                    TextRenderer.drawGravityText(paint, canvas,this.thirdReward.silverAmount + "", 588, 337, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
					
				} else {
					BitmapDrawer.drawAligned(canvas, paint, rewardIcon3,  120, 177 , 20);
					BitmapDrawer.drawAligned(canvas, paint, expIcon,  120, 238, 20);
					BitmapDrawer.drawAligned(canvas, paint, yingIcon,  120, 300, 20);

					BitmapDrawer.drawAligned(canvas, paint, rewardIcon2,  325, 177, 20);
					BitmapDrawer.drawAligned(canvas, paint, expIcon,  325, 238, 20);
					BitmapDrawer.drawAligned(canvas, paint, yingIcon,  325, 300, 20);
					
					if (this.secondReward.count > 0) {
                        TextRenderer.drawGravityText(paint, canvas, this.secondReward.name +"*" + this.secondReward.count, 175, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    } else {
                    	TextRenderer.drawGravityText(paint, canvas, this.secondReward.name, 175, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    }
 					
 					TextRenderer.drawGravityText(paint, canvas, this.secondReward.expAmount + "", 178, 275, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
                    TextRenderer.drawGravityText(paint, canvas,this.secondReward.silverAmount + "", 178, 337, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
                    
                    
					if (this.thirdReward.count > 0) {
                        TextRenderer.drawGravityText(paint, canvas, this.thirdReward.name +"*" + this.thirdReward.count, 380, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    } else {
                    	TextRenderer.drawGravityText(paint, canvas, this.thirdReward.name, 380, 208, Typeface.DEFAULT, 14, 0xff6e1d00, 36);
                    }
 					
 					TextRenderer.drawGravityText(paint, canvas, this.thirdReward.expAmount + "", 383, 275, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
                    TextRenderer.drawGravityText(paint, canvas,this.thirdReward.silverAmount + "", 383, 337, Typeface.DEFAULT, 18, 0xff6e1d00, 36);
				}
				
			}
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {

		// A card can only be picked while no slot has been chosen yet
		if (this.choosing && this.selectedSlot == 0 && fanFontLeft.onTap(event.getX(), event.getY())) {
			// The countdown is stopped and dropped from the map, and the field is cleared, so
			// onUpdate cannot rebind it. Emptying hintText removes the stale seconds from the
			// screen.
			this.selectedSlot = 1;
			
			((CountdownTimer)GameData.getInstance().getTimerMap().get("copyoverfan")).stopTimer();
			// Removing the map entry and clearing the field stops onUpdate from binding this timer
			// again.
			GameData.getInstance().getTimerMap().remove("copyoverfan");
			this.copyoverFanTask = null;
			this.hintText = "";
			
		} else if (this.choosing && this.selectedSlot == 0 && fanFontMid.onTap(event.getX(), event.getY())) {
			this.selectedSlot = 2;
			
			((CountdownTimer)GameData.getInstance().getTimerMap().get("copyoverfan")).stopTimer();
			GameData.getInstance().getTimerMap().remove("copyoverfan");
			this.copyoverFanTask = null;
			
			this.hintText = "";
		} else if (this.choosing && this.selectedSlot == 0 && fanFontRight.onTap(event.getX(), event.getY())) {
			this.selectedSlot = 3;
			((CountdownTimer)GameData.getInstance().getTimerMap().get("copyoverfan")).stopTimer();
			GameData.getInstance().getTimerMap().remove("copyoverfan");
			this.copyoverFanTask = null;
			this.hintText = "";
		} else if (!this.choosing && menucopy_fightover_btnNoStar.onTap(event.getX(), event.getY())) {
			// Runs the same steps as onCountdownFinished for "copyover", so a tap ends the banner
			// wait early.
			if (stage == 0) {
				((CountdownTimer)GameData.getInstance().getTimerMap().get("copyover")).stopTimer();
				GameData.getInstance().getTimerMap().remove("copyover");
				this.copyoverTask = null;
				this.choosing = true;
				GameData.getInstance().startCountdown(5000L, 1000L, "copyoverfan", true);
			} else {
				((CountdownTimer)GameData.getInstance().getTimerMap().get("copyover")).stopTimer();
				GameData.getInstance().getTimerMap().remove("copyover");
				this.copyoverTask = null;
				GameView.getInstance().closePage(this);
			}
			
			
		}

		// Returns false on every path, including after a card or button has been handled.
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public void onShow() {
		// Layout assumes an 800x480 canvas. Both rectangles are rebuilt each time the page is
		// shown.
		drawArea = new SyRectF(0, 0, 800, 480);
		fullArea = new SyRectF(0, 0, 800, 480);

		// One local is reused for the three banner paths, and each bitmap is fetched from the
		// "SUBPAGE_IMG" cache group.
		String bgFile = UiResourceNames.uiImageDir + UiResourceNames.copyOverBannerImage;
		splashA = BitmapDrawer.getCachedBitmap(bgFile, "SUBPAGE_IMG", true, getContext2());
		bgFile = UiResourceNames.uiImageDir + UiResourceNames.copyOverBannerAltImage;
		splashB = BitmapDrawer.getCachedBitmap(bgFile, "SUBPAGE_IMG", true, getContext2());
		bgFile = UiResourceNames.uiImageDir + UiResourceNames.copyOverPanelImage;
		titleBg = BitmapDrawer.getCachedBitmap(bgFile, "SUBPAGE_IMG", true, getContext2());
		
		fanFontFour = BitmapDrawer.getCachedBitmap("other/menucopy_fan_font4", "SUBPAGE_IMG", true, getContext2());
		fanFontFive = BitmapDrawer.getCachedBitmap("other/menucopy_fan_font5", "SUBPAGE_IMG", true, getContext2());
		fanFontSix = BitmapDrawer.getCachedBitmap("other/menucopy_fan_font6", "SUBPAGE_IMG", true, getContext2());
		
		expIcon = BitmapDrawer.getCachedBitmap("other/other_icon_exp", "SUBPAGE_IMG", true, getContext2());
		yingIcon = BitmapDrawer.getCachedBitmap("other/other_icon_ying", "SUBPAGE_IMG", true, getContext2());

		// The button and the three cards are rebuilt on each show, so earlier bitmap swaps do not
		// carry over.
		menucopy_fightover_btnNoStar = new SpriteItem();
		String storePath = UiResourceNames.uiImageDir + UiResourceNames.copyOverButtonImage;
		menucopy_fightover_btnNoStar.setBitmap(BitmapDrawer.getCachedBitmap(storePath, "SUBPAGE_IMG", true, getContext2()));
		menucopy_fightover_btnNoStar.setBaseX(405);
		menucopy_fightover_btnNoStar.setBaseY(300);
		
		fanFontLeft = new SpriteItem();
		// All three cards start with the same face-down bitmap, and onUpdate swaps in fanFontFive as
		// each one is revealed.
		fanFontLeft.setBitmap(fanFontFour);
		// The base X values step by 205 px, the same stride onDraw uses for the picked-card
		// overlay and icons.
		fanFontLeft.setBaseX(95);
		fanFontLeft.setBaseY(115);
		
		fanFontMid = new SpriteItem();
		fanFontMid.setBitmap(fanFontFour);
		fanFontMid.setBaseX(300);
		fanFontMid.setBaseY(115);
		
		fanFontRight = new SpriteItem();
		fanFontRight.setBitmap(fanFontFour);
		fanFontRight.setBaseX(505);
		fanFontRight.setBaseY(115);
		
		// Starts the flow. The page reacts to it only after onUpdate binds itself as the listener.
		GameData.getInstance().startCountdown(3000L, 1000L, "copyover", true);
	}

	// Per-frame update: binds the running countdowns and reveals the cards step by step
	@Override
	public void onUpdate() {
		// The && chain short-circuits, so get and isFinished run only when the key is present. The
		// null check on the field binds each countdown once instead of re-registering the listener
		// every frame.
		if (copyoverTask == null && GameData.getInstance().getTimerMap().containsKey("copyover")  && ((CountdownTimer)GameData.getInstance().getTimerMap().get("copyover")).isFinished()) {
			copyoverTask = (CountdownTimer)GameData.getInstance().getTimerMap().get("copyover");
			copyoverTask.setListener(this);
       } 
		
		if (copyoverFanTask == null && GameData.getInstance().getTimerMap().containsKey("copyoverfan")  && ((CountdownTimer)GameData.getInstance().getTimerMap().get("copyoverfan")).isFinished()) {
			copyoverFanTask = (CountdownTimer)GameData.getInstance().getTimerMap().get("copyoverfan");
			copyoverFanTask.setListener(this);
       } 
		
		if (copyoverChoiceTask == null && GameData.getInstance().getTimerMap().containsKey("copyoverchoice")  && ((CountdownTimer)GameData.getInstance().getTimerMap().get("copyoverchoice")).isFinished()) {
			copyoverChoiceTask = (CountdownTimer)GameData.getInstance().getTimerMap().get("copyoverchoice");
			copyoverChoiceTask.setListener(this);
       } 
		
		// Nothing advances until a card is picked or the fan countdown forces slot 2.
		if (selectedSlot > 0) {
			frameCounter++;
			// Counts onUpdate calls after a pick. The picked card flips after 10 calls and the other
			// two after 50, so the delay follows the call rate, not wall time.
			if (frameCounter >= 10 && !firstRevealed) {
				this.firstRevealed = true;
				if (this.selectedSlot == 1) {
					fanFontLeft.setBitmap(fanFontFive);
				} else if (this.selectedSlot == 2) {
					fanFontMid.setBitmap(fanFontFive);
				} else {
					fanFontRight.setBitmap(fanFontFive);
				}
				
				// Picks the icon field that matches the item's type. Any other type, or a null
				// item, leaves rewardIcon1 as it was.
				if (this.firstReward.item != null) {
					if (this.firstReward.item instanceof CardInfo) {
						rewardIcon1 = ((CardInfo) this.firstReward.item).icon;
					} else if (this.firstReward.item instanceof RoleTemplate) {
						rewardIcon1 = ((RoleTemplate) this.firstReward.item).icon;
					} else if (this.firstReward.item instanceof GameItem) {
						rewardIcon1 = ((GameItem) this.firstReward.item).icon;
					}
				}
			}
			
			// At 50 calls the two unpicked cards flip together, and their icons are resolved in
			// left-to-right order of the remaining columns.
			if (frameCounter >= 50 && !secondRevealed) {
				this.secondRevealed = true;
				if (this.selectedSlot == 1) {
					fanFontMid.setBitmap(fanFontFive);
					fanFontRight.setBitmap(fanFontFive);
				} else if (this.selectedSlot == 2) {
					fanFontLeft.setBitmap(fanFontFive);
					fanFontRight.setBitmap(fanFontFive);
				} else {
					fanFontLeft.setBitmap(fanFontFive);
					fanFontMid.setBitmap(fanFontFive);
				}
				
				if (this.secondReward.item != null) {
					if (this.secondReward.item instanceof CardInfo) {
						rewardIcon3 = ((CardInfo) this.secondReward.item).icon;
					} else if (this.secondReward.item instanceof RoleTemplate) {
						rewardIcon3 = ((RoleTemplate) this.secondReward.item).icon;
					} else if (this.secondReward.item instanceof GameItem) {
						rewardIcon3 = ((GameItem) this.secondReward.item).icon;
					}
				}
				
				if (this.thirdReward.item != null) {
					if (this.thirdReward.item instanceof CardInfo) {
						rewardIcon2 = ((CardInfo) this.thirdReward.item).icon;
					} else if (this.thirdReward.item instanceof RoleTemplate) {
						rewardIcon2 = ((RoleTemplate) this.thirdReward.item).icon;
					} else if (this.thirdReward.item instanceof GameItem) {
						rewardIcon2 = ((GameItem) this.thirdReward.item).icon;
					}
				}
				
				// Called once because of the secondRevealed flag. The page closes when this
				// countdown finishes, after onUpdate has bound it.
				GameData.getInstance().startCountdown(2000L, 1000L, "copyoverchoice", true);
				
				
			}
        }
	}

	@Override
	public void onDestroy() {

	}

	/**
	 * The tick-text callbacks do nothing. The hint is read directly from copyoverFanTask in
	 * onDraw.
	 */
	@Override
	public void onHoursText(String timerName, String time) {

	}

	@Override
	public void onMinutesSecondsText(String timerName, String time) {
	}

	@Override
	public void onHoursMinutesText(String timerName, String time) {

	}

	@Override
	public void onTotalSecondsText(String timerName, String time) {

	}

	@Override
	public void onHmsText(String timerName, String time) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	/**
	 * Per-tick updates are ignored here as well; only the finish events drive the page.
	 */
	@Override
	public void onTimeUpdate(String timerName, int hours, int min, int sec,
			int totalSec) {
	
	}

	@Override
	public void onCountdownFinished(String timerName) {

		// At stage 0 the banner timer is dropped and the pick begins with a new countdown,
		// mirroring the button path in onTouchUp.
		if (timerName.equals("copyover")) {
			if (this.stage == 0) {
				((CountdownTimer)GameData.getInstance().getTimerMap().get("copyover")).stopTimer();
				GameData.getInstance().getTimerMap().remove("copyover");
				this.copyoverTask = null;
				this.choosing = true;
				GameData.getInstance().startCountdown(5000L, 1000L, "copyoverfan", true);
			} else {
				// For any stage other than 0 the page closes as soon as the banner countdown ends.
				GameView.getInstance().closePage(this);
			}
			
		}
		
		// If no card was tapped before the pick countdown ends, the middle card (slot 2) is
		// chosen, and onUpdate then runs the reveal as for a tap.
		if (timerName.equals("copyoverfan")) {
			((CountdownTimer)GameData.getInstance().getTimerMap().get("copyoverfan")).stopTimer();
			GameData.getInstance().getTimerMap().remove("copyoverfan");
			this.copyoverFanTask = null;
			this.hintText = "";
			this.selectedSlot = 2;
			
		}
		
		// The last step: once the reveal has been on screen for this countdown, the timer is
		// cleaned up and the page closes.
		if (timerName.equals("copyoverchoice")) {
			((CountdownTimer)GameData.getInstance().getTimerMap().get("copyoverchoice")).stopTimer();
			GameData.getInstance().getTimerMap().remove("copyoverchoice");
			this.copyoverChoiceTask = null;
			GameView.getInstance().closePage(this);
		}
	}

}
