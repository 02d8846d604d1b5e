/*
 * Shows a centred convoy panel with five cards, a refresh button and a start button. onShow sends
 * an ItemIdRequest with -1, loads the bitmaps, places every element relative to the page origin
 * and builds the cards. Callers fill the public fields convoyList, rank, cardStyle and
 * needsRefresh, and the next onUpdate copies them into the cards and the rank text. onTap charges
 * the combined gold for a refresh, checks the bag before a start, and then sends the matching
 * request.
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
import com.ralrimex.game.model.FriendRecord;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ItemIdRequest;
import com.ralrimex.net.ToggleRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Convoy page with five cards in a row, a refresh button and a start button. The card contents
 * come from setConvoyList and are applied in onUpdate.
 */
public class MenuConvoyNew1 extends SubViewInterface {
	
	private Bitmap background;
	private Bitmap footer;
	private Bitmap emblem;
	/**
	 * Cost of a refresh: compared with gold plus bindGold in onTap and drawn in red beside
	 * infoLabel.
	 */
	public int price;
	
	private SpriteItem startButton;
	private String titleText;
	private String infoLabel;
	private String statusLabel;
	private CardConvoyNew cards[];
	private SpriteItem refreshButton;
	public int cardStyle;
	public int convoyState;
	/**
	 * Each entry i is cast to FriendRecord and becomes the stats of card i in onUpdate.
	 */
	public Vector convoyList;
	private String rankText = "";
	private int textColor;
	/**
	 * One-shot flag: onUpdate clears it before applying convoyList, so each change is applied
	 * once.
	 */
	public boolean needsRefresh;
	public int convoyCount;
	/**
	 * One-based: card rank-1 is marked selected, and only values 1 to 5 replace rankText and
	 * textColor.
	 */
	public int rank;
	/**
	 * Set once the bag holds an item with id 66 and read before a start is allowed.
	 */
	boolean hasRequiredCard;
	
	/**
	 * Dialogs raised here report back to this page through ConvoyNew1DialogListener.
	 */
	private void showDialog(String text) {
		GameDialog dialog = new GameDialog(8, 2);
		dialog.setMessage(text);
		dialog.setResultListener(new ConvoyNew1DialogListener(this));
		GameView.getInstance().addPage(dialog);
	}
	
	@Override
	public void onDraw(Canvas g) {
		BitmapDrawer.drawAligned(g, paint, background, getX(), getY(), 20);
		
		// Centres the emblem on the background: with a width of 700 its x is getX()+350.
		BitmapDrawer.drawAligned(g, paint, emblem, getX()
				+ (background.getWidth() >> 1), getY() + 7, 17);
		
		for(int i = 0; i < cards.length; i++){
			// Card size is refreshed from the page offsets on every frame, before each card draws.
			cards[i].setWidth(getOffsetX());
			cards[i].setHeight(getOffsetY());
			cards[i].draw(g, paint);
		}
		startButton.draw(g, paint);
		refreshButton.draw(g, paint);
		// Centres the footer under the background: with widths of 700 and 300 its x is
		// getX()+350-150.
		BitmapDrawer.drawAligned(g, paint, footer, getX()
				+ (background.getWidth() >> 1) - (footer.getWidth() >> 1),
				getY() + 280, 20);
		
		// Labels sit in a column at x+205 on rows 305, 335 and 365, and their values sit at x+355,
		// 4 px lower on the number rows.
		TextRenderer.drawGravityText(paint, g, titleText, this.getX() + 205,
				this.getY() + 305, Typeface.DEFAULT, 0, 0, 20);
		TextRenderer.drawGravityText(paint, g, this.rankText, getX() + 355,
				getY() + 305, Typeface.DEFAULT, 0, textColor,
				20);
		TextRenderer.drawGravityText(paint, g, this.infoLabel, this.getX() + 205,
				this.getY() + 335, Typeface.DEFAULT, 0, 0, 20);
		TextRenderer.drawGravityText(paint, g, String.valueOf(this.price),
				getX() + 355, getY() + 339, Typeface.DEFAULT, 0, Color.RED,
				20);
		TextRenderer.drawGravityText(paint, g, this.statusLabel, this.getX() + 205,
				this.getY() + 365, Typeface.DEFAULT, 0, 0, 20);
		// Shows the same gold plus bindGold sum that the refresh check compares against price.
		TextRenderer.drawGravityText(paint, g, String.valueOf(GameData
				.getInstance().getPlayer().gold
				+ GameData.getInstance().getPlayer().bindGold), this.getX() + 355,
				this.getY() + 369, Typeface.DEFAULT, 0, Color.RED,
				20);
		// Drawn last so the base page's elements, set up by init, appear on top.
		super.draw(g, paint);
	}

	public void setConvoyList(Vector convoyList){
		this.convoyList = convoyList;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float arg2,
			float arg3) {
		return false;
	}
	@Override
	public boolean onTouchDown(MotionEvent event) {
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent event, float dis_x,
			float dis_y) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		super.onRelease(event, this);
		return false;
	}
	
	@Override
	public boolean onTap(MotionEvent event) {
		// The else-if means one tap triggers at most one of the two buttons.
		if (refreshButton
				.onTap(event.getX(), event.getY())) {
			MiscUtil.logInfo(getClass(), ">>>>>>刷新 ");
			// For example, gold 30 plus bindGold 10 against a price of 50 gives 40 < 50, so the
			// recharge dialog opens and no request is sent.
			if(GameData.getInstance().getPlayer().gold+GameData.getInstance().getPlayer().bindGold < price){
				MenuRechargeDialog dialog = new MenuRechargeDialog();
				dialog.wrapText(getContext2().getResources().getString(R.string.xxtx_menu_prize_sign15));
				GameView.getInstance().addPage(dialog);
				return false;
			}
			
			GameView.getInstance().sendRequest(
					new ItemIdRequest((short) 662,0));
		}else if (startButton
				.onTap(event.getX(), event.getY())) {
			MiscUtil.logInfo(getClass(), ">>>>>>开始 ");
			// The bag check runs only when convoyState is 0 and convoyCount is positive; otherwise
			// start goes straight to the request.
			if(convoyState == 0 && convoyCount > 0){
				int bagItemCount = GameData.getInstance().getBagItemList().size();
				for(int i = 0; i < bagItemCount; i++){
					if(GameData.getInstance().getBagItemList().get(i).id == 66){
						this.hasRequiredCard = true;
						break;
					}
				}
				if(hasRequiredCard == false){
					showDialog(getContext2().getResources().getString(R.string.xxtx_start_convoy));
					return false;
				}
			}
			// The toggle argument is 1 when no "MenuTotalLoginShow" page is found and 0 when one
			// is.
			if(GameData.getInstance().findPage("MenuTotalLoginShow")==null){
				GameView.getInstance().sendRequest(
						new ToggleRequest((short) 768,1));
			}else{
				GameView.getInstance().sendRequest(
						new ToggleRequest((short) 768,0));
			}
			
			GameView.getInstance().closePage(this);
		}
		
		// Cards also receive the tap after a button hit that did not return; the first card that
		// claims it stops the loop.
		for(int i = 0; i < cards.length; i++){
			if(cards[i].onTouch(event) == true){
				break;
			}
		}
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		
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
		// The state request goes out before any layout, so its reply can arrive while the page is
		// still being built.
		GameView.getInstance().sendRequest(
				new ItemIdRequest((short) 662,-1));
				
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.convoyPath
				+ UiResourceNames.convoyBackground, "SUBPAGE_IMG", true,
				getContext2());
		
		setInitialized(true);
		// Centres the page on an 800×480 area: a width of 700 gives x = 100 >> 1 = 50.
		setX((800 - background.getWidth()) >> 1);
		setY((480 - background.getHeight()) >> 1);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		
		emblem = BitmapDrawer.getCachedBitmap(UiResourceNames.convoyIconPath
				+ UiResourceNames.convoyTitleIcon, "SUBPAGE_IMG", true,
				getContext2());
		
		footer = BitmapDrawer.getCachedBitmap(UiResourceNames.convoyPath
				+ UiResourceNames.convoyFooter, "SUBPAGE_IMG", true,
				getContext2());
		
		titleText = getContext2().getResources().getString(R.string.xxtx_newconvoy5);
		this.infoLabel = getContext2().getResources().getString(R.string.xxtx_newconvoy13);
		this.statusLabel = getContext2().getResources().getString(R.string.xxtx_newconvoy14);
		
		// Each card gets its index as type and sits 145 px apart from x+43, so with x = 50 card 4
		// lands at 50+43+580 = 673.
		this.cards = new CardConvoyNew[5];
		for(int i = 0; i < this.cards.length; i++){
			this.cards[i] = new CardConvoyNew();
			this.cards[i].type = i;
			this.cards[i].setContext(getContext2());
			this.cards[i].initView();
			this.cards[i].setX(getX()+43+(i * 145));
			this.cards[i].setY(this.getY()+65);
		}
		
		this.refreshButton = new SpriteItem();
		this.refreshButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.convoyPath
						+ UiResourceNames.convoyRefresh, "SUBPAGE_IMG", true, getContext2()));
		// Button offsets use getX()/getY(), so they must be set after the page is centred above.
		this.refreshButton.setBaseX(this.getX()+450);
		this.refreshButton.setBaseY(this.getY()+295);
		
		this.startButton = new SpriteItem();
		this.startButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.convoyIconPath
						+ UiResourceNames.convoyStartIcon, "SUBPAGE_IMG", true, getContext2()));
		this.startButton.setBaseX(this.getX()+355);
		this.startButton.setBaseY(this.getY()+426);
		
		// The guide step is shown only when guideIndex is 169.
		if(GameData.getInstance().guideIndex == 169){
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		// The base init gets the close-button images at 746,7, which super.draw then renders.
		super.init(true, false, new StringBuilder().append(UiResourceNames.menuButtonPath)
				.append(UiResourceNames.closeButton).toString(), new StringBuilder().append(
				UiResourceNames.menuButtonPath).append(UiResourceNames.closeButtonPressed).toString(),
				746, 7);
		
	}
	
	@Override
	public void onUpdate() {
		if(needsRefresh){
			needsRefresh = false;
			int listSize = convoyList.size();
			// Entry i fills card i; cards beyond the list size keep their earlier stats.
			for(int i = 0; i < listSize; i++){
				this.cards[i].stats = (FriendRecord)convoyList.get(i);
				this.cards[i].selected = false;
				// Every card gets cardStyle as its price, and all selections are cleared before
				// the ranked card is marked.
				this.cards[i].price = this.cardStyle;
				if(i == this.rank-1){
					this.cards[i].selected = true;
				}
			}
			switch(this.rank){
				case 1:
					this.rankText = getContext2().getResources().getString(R.string.xxtx_newconvoy6);
					this.textColor = -9947607;
					break;
				case 2:
					this.rankText = getContext2().getResources().getString(R.string.xxtx_newconvoy7);
					this.textColor = -16711936;
					break;
				case 3:
					this.rankText = getContext2().getResources().getString(R.string.xxtx_newconvoy8);
					this.textColor = -16750900;
					break;
				case 4:
					this.rankText = getContext2().getResources().getString(R.string.xxtx_newconvoy9);
					this.textColor = -10092340;
					break;
				case 5:
					this.rankText = getContext2().getResources().getString(R.string.xxtx_newconvoy10);
					this.textColor = -39424;
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
	
	}

}
