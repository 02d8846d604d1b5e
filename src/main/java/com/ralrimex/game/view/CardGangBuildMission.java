/*
 * Shows one gang mission card: a pulsing tinted bar behind the mission-type icons, the mission's
 * level, fund, prosperity and points, the time needed or remaining, and action buttons chosen by
 * member.status. The owner sets member and the context, then calls loadResources, which loads the
 * icons by missionType but only the buttons for the status present at that moment. draw and
 * onTouch then switch on the same status values. A countdown taken from the shared GameData timer
 * map by refreshCountdown calls back onCountdownFinished, which removes that timer, moves status
 * to 2 and loads the claim button and done image, so the card shows them without a reload.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.GangMemberInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EquipRequest;
import com.ralrimex.net.SellRequest;
import com.ralrimex.net.UnequipRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 帮会建筑-任务
 */
public class CardGangBuildMission extends ViewState implements CountdownListener {

    /**
     * leftIcon is loaded for every member; rightIcon, and with it the tinted bar, exists only for
     * mission types 1 to 4.
     */
    private Bitmap leftIcon;
    private Bitmap rightIcon;
    /**
     * Drawn over the card for status 2 and for every status that draw has no case for; it is
     * loaded for statuses 2 and 3.
     */
    private Bitmap doneImage;
   
    /**
     * Each button is created only for the status that uses it, until onCountdownFinished adds
     * claimButton.
     */
    private SpriteItem acceptButton;
    private SpriteItem completeButton;
    private SpriteItem cancelButton;
    private SpriteItem claimButton;
    
    private String titleText;
    private String fundText;
    private String taskText;
    private String timeText;
    private String remainText;
    
    private Context context;
    
    private SyRectF bounds;
    private SyRectF barBounds;
    
    /**
     * Mission data shared with the owner; its status drives the buttons, and onCountdownFinished
     * writes to it.
     */
    public GangMemberInfo member;
    /**
     * Timer kept in GameData's timer map under "missiongang" plus member.id; refreshCountdown sets
     * it and onCountdownFinished clears it.
     */
    public CountdownTimer countdown;
    
    /**
     * Direction of the alpha pulse on the type bar; draw flips it at each end of the range.
     */
    private boolean fadingDown;
    
    /**
     * Bar colour as an ARGB int, chosen by missionType; it stays 0 for any other type.
     */
    int tintColor = 0;
    /**
     * Bar opacity, stepped by 10 on each draw call and kept between 45 and 255.
     */
    private int alpha = 15;

    public void setContext(Context context) {
        this.context = context;
    }

    public void draw(Canvas canvas, Paint paint) {

        bounds.set(getX(), getY(), getX() + 180, getY() + 190);
        paint.setColor(-2117528);
        paint.setAlpha(100);
        canvas.drawRect(bounds.getRect(), paint);
        paint.reset();
        
        if (rightIcon != null) {
        	// The pulse advances once per draw call, so its speed follows the frame rate. From 15
        	// it climbs by 10 to 255 after 24 frames; on the next frame the flip and the falling
        	// block run together, so it already drops to 245. At 45 the flip back costs a frame,
        	// so 45 shows twice.
        	if (!fadingDown) {
        		if (alpha < 255) {
        			alpha += 10;
        		} else {
        			fadingDown = true;
        		}
        	}
        	
        	if (fadingDown) {
        		if (alpha > 45) {
        			alpha -= 10;
        		} else {
        			fadingDown = false;
        		}
        	}
        	
        	// Bar spans both icons plus a small margin: icons 40 and 60 wide make it run from x+4
        	// to x+110.
        	barBounds.set(getX() + 4, getY() + 2, getX() + 10 + leftIcon.getWidth() + 
        			rightIcon.getWidth(), getY() + 8 + rightIcon.getHeight());
        	paint.setColor(tintColor);
        	paint.setAlpha(alpha);
        	canvas.drawRect(barBounds.getRect(), paint);
        	paint.reset();
        	
        	// Icons sit side by side, the right one starting where the left one ends.
        	BitmapDrawer.drawAligned(canvas, paint, leftIcon, getX() + 7, getY() + 5, 20);
        	BitmapDrawer.drawAligned(canvas, paint, rightIcon, getX() + leftIcon.getWidth() + 7, 
        			getY() + 5, 20);
        }
    	
    	if (member != null) {
    		
    		// Only the level line uses a loaded string; the fund, prosperity and points lines
    		// carry their labels inline.
    		TextRenderer.drawGravityText(paint, canvas, titleText + " " + member.level, getX() + 10, 
        			getY() + 80, Typeface.DEFAULT, 16, 0, 20);
        	TextRenderer.drawGravityText(paint, canvas, "帮会资金: " + member.fund, getX() + 10, getY() + 100,
	                    Typeface.DEFAULT, 16, 0, 20);
        	TextRenderer.drawGravityText(paint, canvas, "帮会繁荣度: " + member.prosperity, getX() + 10, getY() + 120,
                    Typeface.DEFAULT, 16, 0, 20);
        	TextRenderer.drawGravityText(paint, canvas, "任务积分: " + member.points, getX() + 10, getY() + 140,
                    Typeface.DEFAULT, 16, 0, 20);
        	
        	// Status 1 shows the remaining time; every other status shows member.time.
        	if (member.status != 1) {
        		TextRenderer.drawGravityText(paint, canvas, "需要时间: " + member.time, getX() + 10, getY() + 160,
	                    Typeface.DEFAULT, 16, 0, 20);
        	} else {
        		// Picks a format by the largest non-zero unit: 1 h 5 min uses the full format, 0 h
        		// 12 min the minutes-seconds format, 0 h 0 min 40 s the zero-minutes format. When
        		// all three are zero no branch matches and remainText keeps its last value.
        		if (countdown != null && countdown.isFinished()) {
        			if (countdown.getHours() > 0) {
        				remainText = countdown.formatFullSpaced();
    				}
    				if (countdown.getHours() == 0 && countdown.getMinutes() > 0) {
    					remainText = countdown.formatMinSec();
    				}
    				if (countdown.getHours() == 0 && countdown.getMinutes() == 0
    						&& countdown.getSeconds() > 0) {
    					remainText = countdown.formatZeroMinutes();
    				}
        		}
        		
        		// Nothing is drawn on this line until some format has filled remainText once.
        		if (remainText != null) {
        			TextRenderer.drawGravityText(paint, canvas, "剩余时间: " + remainText, getX() + 10, getY() + 160,
		                    Typeface.DEFAULT, 16, 0, 20);
        		}
        	}
        	
	        // Buttons sit at the card bottom (y+190); status 1 places two of them side by side at
	        // x+2 and x+93.
	        switch (member.status) {
	    		case 0: {
	    			acceptButton.setBaseX(getX() + 40);
		    		acceptButton.setBaseY(getY() + 190);
		    		acceptButton.draw(canvas, paint);
	    			break;
	    		}
	        	case 1: {
	        		completeButton.setBaseX(getX() + 2);
		    		completeButton.setBaseY(getY() + 190);
		    		completeButton.draw(canvas, paint);
		    		
		    		cancelButton.setBaseX(getX() + 93);
		    		cancelButton.setBaseY(getY() + 190);
		    		cancelButton.draw(canvas, paint);
	        		break;
	        	}
	        	case 2: {
	        		claimButton.setBaseX(getX() + 40);
	        		claimButton.setBaseY(getY() + 190);
	        		claimButton.draw(canvas, paint);
	        		
	        		BitmapDrawer.drawAligned(canvas, paint, doneImage, getX() + 32, getY() + 40, 20);
	        		break;
	        	}
	        	default: {
	        		BitmapDrawer.drawAligned(canvas, paint, doneImage, getX() + 32, getY() + 40, 20);
	        		break;
	        	}
        	}
    	}   
    }
    
    public boolean onTouch(MotionEvent event) {
    	
    	if (member != null) {
    		switch (member.status) {
	    		case 0: {
	    			// Each status tests only the buttons it draws; every request carries member.id
	    			// plus one.
	    			if (acceptButton.onTap(event.getX(), event.getY())) {
	    				MiscUtil.logInfo(getClass(), ">>>>>>> 接受任务");
	    				GameView.getInstance().sendRequest(new SellRequest((short)1636, member.id + 1));
		            }
	    			break;
	    		}
	        	case 1: {
	        		if (completeButton.onTap(event.getX(), event.getY())) {
	        			MiscUtil.logInfo(getClass(), ">>>>>>> 立即完成任务");
	        			// Tokens and bonus tokens are pooled: 3 plus 1 makes 4, which is below 5,
	        			// so the recharge dialog opens with the plain token count. A pool of 5 or
	        			// more asks for confirmation through showDialog instead.
	        			if (GameData.getInstance().getPlayer().tokens + GameData.getInstance().getPlayer().bonusTokens < 5) {
		            		MenuRechargeDialog dialog = new MenuRechargeDialog();
		            		dialog.wrapText(String.format(context.getResources().getString(R.string.xxtx_gangbuild_mission10), 
		            				GameData.getInstance().getPlayer().tokens));
		            		GameView.getInstance().addPage(dialog);
		            	} else {
		            		showDialog(context.getResources().getString(R.string.xxtx_gangbuild_mission8));
		            	}
		            } else if (cancelButton.onTap(event.getX(), event.getY())) {
		            	MiscUtil.logInfo(getClass(), ">>>>>>> 取消任务");
	    				GameView.getInstance().sendRequest(new UnequipRequest((short)1638, member.id + 1));
	    			}
	        		break;
	        	}
	        	case 2: {
	        		if (claimButton.onTap(event.getX(), event.getY())) {
	        			MiscUtil.logInfo(getClass(), ">>>>>>> 领取任务奖励");
	    				GameView.getInstance().sendRequest(new EquipRequest((short)1640, member.id + 1));
	    			}
	        		break;
	        	}
    		}
    	}
        // Returns false whether or not a button was hit.
        return false;
    }
    
    private void showDialog(String message) {
    	// Confirmation dialog; this method sends no request, and the answer comes back through the
    	// listener.
    	GameDialog dialog = new GameDialog(1, 2);
		dialog.setMessage(message);
		// The result listener is handed this card.
		dialog.setResultListener(new CardGangBuildListener(this));
		GameView.getInstance().addPage(dialog);
	}

    public void loadResources() {
    	
    	setOffsetX(180);
		// Taller than the 190-pixel panel, so the layout includes the button row drawn at y+190.
		setOffsetY(245);
    	
        bounds = new SyRectF();
        barBounds = new SyRectF();
        
        // Without a member, no icons or buttons load and draw paints only the panel.
        if (member != null) {
        	switch (member.missionType) {
	        	case 1: {
	        		tintColor = -16777216;
	        		rightIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildMissionBackground1, "SUBPAGE_IMG", true, context);
	        		break;
	        	}
	        	case 2: {
	        		tintColor = -16711936;
	        		rightIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildMissionBackground2, "SUBPAGE_IMG", true, context);
	        		break;
	        	}
	        	case 3: {
	        		tintColor = -16726017;
	        		rightIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildMissionBackground3, "SUBPAGE_IMG", true, context);
	    	    	break;
	        	}
	        	case 4: {
	        		tintColor = -2621185;
	        		rightIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildMissionBackground4, "SUBPAGE_IMG", true, context);
	    	    	break;
	        	}
        	}
	        leftIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildMissionBackground, "SUBPAGE_IMG", true, context);
	        
	        // Loads only what draw needs for the current status; status 3 gets just the done
	        // image.
	        switch (member.status) {
	    		case 0: {
	    			acceptButton = new SpriteItem();
	    			acceptButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20 + UiResourceNames.menumissionButtonJieshou2, "SUBPAGE_IMG", true, context));
	    			break;
	    		}
	        	case 1: {
	        		completeButton = new SpriteItem();
	        		completeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildButtonNow, "SUBPAGE_IMG", true, context));
		        	
		        	cancelButton = new SpriteItem();
		        	cancelButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherButtonCancel, "SUBPAGE_IMG", true, context));
	        		break;
	        	}
	        	case 2: {
	        		claimButton = new SpriteItem();
	        		claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonD, "SUBPAGE_IMG", true, context));
	        		doneImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildMissionIsover, "SUBPAGE_IMG", true, context);
	        		break;
	        	}
	        	case 3: {
	        		doneImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildMissionIsover, "SUBPAGE_IMG", true, context);
	        		break;
	        	}
        	}
        }
    	
        // Strings are resolved once per load, so the context must be set before this runs.
        titleText = context.getResources().getString(R.string.xxtx_gangbuild_xiang1);
    	fundText = context.getResources().getString(R.string.xxtx_gangbuild_xiang4);
    	taskText = context.getResources().getString(R.string.xxtx_gangbuild_mission5);
    	timeText = context.getResources().getString(R.string.xxtx_gangbuild_xiang5);
    }
    
	/**
	 * Adopts the shared timer only when none is held yet and the map has one under this mission's
	 * key that reports isFinished(). Registering as its listener is what lets onCountdownFinished
	 * run. member must be set first.
	 */
	public void refreshCountdown() {
		if (countdown == null && GameData.getInstance().getTimerMap().
				containsKey("missiongang" + member.id)) {
			if (((CountdownTimer) GameData.getInstance().getTimerMap().get
					("missiongang" + member.id)).isFinished()) {
				MiscUtil.logInfo(getClass(), ">>>>>>>>gangMission.id<<<<<<<<< " + member.id);
				countdown = (CountdownTimer) GameData.getInstance().getTimerMap().
					get("missiongang" + member.id);
				countdown.setListener(this);
			}
		}
	}
	
	/**
	 * The text and tick callbacks do nothing; draw reads the timer directly on each frame.
	 */
	@Override
	public void onHoursMinutesText(String tag, String time) {	
	}

	@Override
	public void onMinutesSecondsText(String tag, String time) {
	}

	@Override
	public void onTotalSecondsText(String tag, String time) {
	}

	@Override
	public void onTimeUpdate(String tag, int hours, int minutes, int seconds, int ms) {
	}

	@Override
	public void onHoursText(String tag, String time) {
	}

	@Override
	public void onHmsText(String tag, String time) {
	}

	@Override
	public void onCountdownFinished(String tag) {
		// The tag only has to end with this mission's key, built from member.id.
		if (tag.endsWith("missiongang" + member.id)) {
			// Stopping the timer and removing its map entry keeps refreshCountdown from adopting
			// the same timer again.
			if (GameData.getInstance().getTimerMap().
					containsKey("missiongang" + member.id)) {
				((CountdownTimer) GameData.getInstance().getTimerMap().
				get("missiongang" + member.id)).stopTimer();
				GameData.getInstance().getTimerMap().
					remove("missiongang" + member.id);
			}
			countdown = null;
			// Status 2 switches draw and onTouch to the claim state. The claim button and done
			// image are built here because loadResources only makes them when status is already 2
			// at load time.
			member.status = 2;
			claimButton = new SpriteItem();
    		claimButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder37 + UiResourceNames.menuprizeButtonD, "SUBPAGE_IMG", true, context));
    		doneImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder18 + UiResourceNames.menugangbuildMissionIsover, "SUBPAGE_IMG", true, context);
		}
	}
}
