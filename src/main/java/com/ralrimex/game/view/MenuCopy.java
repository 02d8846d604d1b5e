/*
 * Shows a dungeon page with three chapter tabs, three stage slots, an exchange button and a second
 * action button that is only usable by a solo player or a team leader. onShow turns targetIndex,
 * or currentIndex when no target is set, into a block of nine consecutive MonsterInfo entries. It
 * also works out the active tab and how many slots are open. A tap on the next open slot sends an
 * EnterBattlePVERequest for baseIndex plus the tab offset plus unlockedCount. unlockNextSlot
 * advances the progress and closes the page after the third slot.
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
import com.ralrimex.game.model.MonsterInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EnterBattlePVERequest;
import com.ralrimex.net.IdRequest;
import com.ralrimex.net.PairIntRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class MenuCopy extends SubViewInterface {
	
	private Bitmap background;
	private Bitmap slotNormal;
	private Bitmap slotBackground;
	private Bitmap exchangeImage;
	private SpriteItem[] tabs, slots;
	private SpriteItem firstTab, secondTab, thirdTab;	// 章节选择 1,2,3
	/**
	 * 0 means no chapter chosen, so a slot tap only shows a toast; values 1 to 3 select a chapter
	 * of three entries.
	 */
	private int tabIndex = 0;
	/**
	 * -1 means no frame is drawn; otherwise slots 0 to selectedSlot get the frame.
	 */
	private int selectedSlot = -1;
	/**
	 * When not -1 at onShow, this decides the tab, slot, unlockedCount and baseIndex.
	 */
	public  int targetIndex = -1;	// 当前目标序号
	private SpriteItem exchangeButton, closeButton;
	/**
	 * Slots 0 to unlockedCount show pictures, only slot unlockedCount starts a battle, and tabs
	 * can be switched only while this is 0.
	 */
	private int unlockedCount = 0;	//开启的数量
	/**
	 * Nine consecutive entries from baseIndex; the header reads only items[0], and pictures come
	 * from the first three.
	 */
	private MonsterInfo[] items;	// 副本，一共三组场景
	private String pageTitle, header1, header2, header3, footerText;
	public  int currentIndex;
	private Bitmap selectedFrame;
	private Bitmap tabOneImage, tabTwoImage;
	private Bitmap tabOneAltImage, tabTwoAltImage, tabThreeAltImage, tabThreeImage;
	private Bitmap[] slotPictures;
	/**
	 * baseIndex is a multiple of 9 when derived from targetIndex; startIndex keeps the last entry
	 * requested.
	 */
	public  int baseIndex, startIndex;

	@Override
	public void onDraw(Canvas g) {
		BitmapDrawer.drawAligned(g, paint, background, getX(), getY(), 20);

		// 本副本名字
		TextRenderer.drawGravityText(paint, g , pageTitle + " LV" + items[0].level, 400, getY() + 35,
				Typeface.DEFAULT_BOLD, 24, 0, 33);
		TextRenderer.drawGravityText(paint, g, this.header1, getX() + 50,
				getY() + 60, Typeface.DEFAULT_BOLD, 0,
				Color.WHITE, 36);
		TextRenderer.drawGravityText(paint, g, "" + items[0].displayValue, getX() + 150,
				getY() + 60, Typeface.DEFAULT_BOLD, 0,
				Color.WHITE, 36);
		TextRenderer.drawGravityText(paint, g, header2, getX() + 230,
				getY() + 60, Typeface.DEFAULT_BOLD, 0,
				Color.WHITE, 36);
		// Shown as "energy/maxEnergy", for example "12/50".
		TextRenderer.drawGravityText(paint, g, GameData.getInstance().getPlayer().energy + "" + "/" + GameData.getInstance().getPlayer().maxEnergy, getX()+335,
				getY() + 60, Typeface.DEFAULT_BOLD, 0,
				Color.WHITE, 36);
		TextRenderer.drawGravityText(paint, g, this.header3, getX() + 445,
				getY() + 60, Typeface.DEFAULT_BOLD, 0, Color.WHITE,
				36);
		TextRenderer.drawGravityText(paint, g, GameData.getInstance().getPlayer().exchangePoints + "" + "/" + GameData.getInstance().getPlayer().maxExchangePoints, getX()+545,
				getY() + 60, Typeface.DEFAULT_BOLD, 0,
				Color.WHITE, 36);
		
		// 底部文字说明
		TextRenderer.drawGravityText(paint, g, footerText, 400,
				getY() + 380, Typeface.DEFAULT_BOLD, 0,
				Color.WHITE, 33);

		for (int i = 0; i < this.slots.length; i++) {
			this.slots[i].draw(g, paint);
			// i < unlockedCount + 1 covers slots 0 to unlockedCount; with unlockedCount 1, slots 0
			// and 1 show pictures.
			if(i < unlockedCount + 1){
				// 副本图片
				BitmapDrawer.drawAligned(g, paint, this.slotPictures[i], getX()
						+ 125 + (i * 200), getY() + 134, 20);
			}
			
			if(i < selectedSlot + 1){
				BitmapDrawer.drawAligned(g, paint, selectedFrame, getX()
						+ 125 + (i * 200), getY() + 164, 20);
			}
		}

		for (int i = 0; i < this.tabs.length; i++) {
			this.tabs[i].draw(g, paint);
		}

		// Shown only for a player with no team (teamId -1) or a leader, once at least one slot is
		// open; onTap checks the same condition again.
		if((GameData.getInstance().getPlayer().teamId == -1 || GameData.getInstance().getPlayer().leaderFlag == 1) && unlockedCount > 0){
			this.closeButton.draw(g, paint);
		}

		this.exchangeButton.draw(g, paint);

		super.draw(g, paint);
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
		
		// Chapters can be switched only before any slot is open, and each switch reapplies the tab
		// images.
		if (unlockedCount == 0) {
			if (this.firstTab.onPress(event.getX(), event.getY())) {
				tabIndex = 1;
				refreshTabs();
			}else if (this.secondTab.onPress(event.getX(), event.getY())) {
				tabIndex = 2;
				refreshTabs();
			}else if (this.thirdTab.onPress(event.getX(), event.getY())) {
				tabIndex = 3;
				refreshTabs();
			}
		}

		for (int i = 0; i < this.slots.length; i++) {
			if (slots[i].onPress(event.getX(), event.getY())) {
				// A team member who is not the leader gets a message and nothing else is checked.
				if((GameData.getInstance().getPlayer().teamId != -1 && GameData.getInstance().getPlayer().leaderFlag != 1)){
					showMessage(R.string.xxtx_menucopy_info4);
					return false;
				}
				// Only the slot equal to unlockedCount starts a battle; taps on other slots fall
				// through.
				if(i == unlockedCount){
					// With no default, a tabIndex outside 0 to 3 leaves startIndex unchanged; for
					// example, baseIndex 18 on tab 2 with unlockedCount 1 gives 18+3+1 = 22.
					switch(tabIndex) {
					case 0:
						Toast.makeText(getContext2(), R.string.xxtx_menucopy_info1, Toast.LENGTH_SHORT).show();
						return false;
					case 1:
						startIndex = baseIndex + unlockedCount;
						break;
					case 2:
						startIndex = baseIndex + 3 + unlockedCount;
						break;
					case 3:
						startIndex = baseIndex + 6 + unlockedCount;
						break;
					}
					MiscUtil.logInfo(this.getClass(), "startIndex " + startIndex);
					GameView.getInstance().sendRequest(new EnterBattlePVERequest(
							(short) 920, GameData.getInstance().getPlayer().teamId,
							GameData.getInstance().getPlayer().playerId, startIndex, 22));
					return false;
				}
			}
		}
		
		// The exchange button and onOutsideTouch sit in the else branch, so a hit on this button
		// skips both.
		if(closeButton.onPress(event.getX(), event.getY())){
			if((GameData.getInstance().getPlayer().teamId == -1 || GameData.getInstance().getPlayer().leaderFlag == 1) && unlockedCount > 0){
				GameView.getInstance().sendRequest(new IdRequest((short) 1142, GameData.getInstance().getPlayer().playerId));
				GameView.getInstance().closePage(this);
			}
		}else{
			if(exchangeButton.onPress(event.getX(), event.getY())){
				// An exchange is requested only with points above zero; otherwise a message dialog
				// opens.
				if(GameData.getInstance().getPlayer().exchangePoints > 0){
					GameView.getInstance().sendRequest(new PairIntRequest(
							(short) 1140, -1, 5));
				}else{
					showMessage(R.string.xxtx_menucopy_exchange1);
				}
			}
			super.onOutsideTouch(event, this);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}
	
	/**
	 * face is a string resource id; the dialog reports its result to CopyDialogListener for this
	 * page.
	 */
	public void showMessage(int face){
		GameDialog dialog = new GameDialog(5, 0);
		dialog.setMessage(getContext2().getString(face));
		dialog.setResultListener(new CopyDialogListener(this));
		GameView.getInstance().addPage(dialog);
	}

	@Override
	public void onShowPress(MotionEvent event) {}

	@Override
	public void onShow() {
		
		this.header1 = getContext2().getString(R.string.xxtx_menucopy_font1);
		this.header2 = getContext2().getString(R.string.xxtx_menucopy_font2);
		this.header3 = getContext2().getString(R.string.xxtx_menucopy_font3);
		this.footerText = getContext2().getString(R.string.xxtx_menucopy_info5);
		

		background = BitmapDrawer.getCachedBitmap(UiResourceNames.copyPath
				+ UiResourceNames.copyBackground, "SUBPAGE_IMG", true, getContext2());
		slotNormal = BitmapDrawer.getCachedBitmap(UiResourceNames.copyPath
				+ UiResourceNames.copySlotOpen, "SUBPAGE_IMG", true, getContext2());
		slotBackground = BitmapDrawer.getCachedBitmap(UiResourceNames.copyPath
				+ UiResourceNames.copySlot, "SUBPAGE_IMG", true, getContext2());
		// The selected look comes from the resource each field loads: tabOneImage, tabOneAltImage
		// and tabThreeImage load the On images of tabs one, two and three, and tabTwoImage,
		// tabTwoAltImage and tabThreeAltImage load their Off images.
		tabOneImage = BitmapDrawer.getCachedBitmap(UiResourceNames.copyPath
				+ UiResourceNames.copyTabOneOn, "SUBPAGE_IMG", true, getContext2());
		tabTwoImage = BitmapDrawer.getCachedBitmap(UiResourceNames.copyPath
				+ UiResourceNames.copyTabOneOff, "SUBPAGE_IMG", true, getContext2());
		tabOneAltImage = BitmapDrawer.getCachedBitmap(UiResourceNames.copyPath
				+ UiResourceNames.copyTabTwoOn, "SUBPAGE_IMG", true, getContext2());
		tabTwoAltImage = BitmapDrawer.getCachedBitmap(UiResourceNames.copyPath
				+ UiResourceNames.copyTabTwoOff, "SUBPAGE_IMG", true, getContext2());
		this.tabThreeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.copyPath
				+ UiResourceNames.copyTabThreeOn, "SUBPAGE_IMG", true, getContext2());
		this.tabThreeAltImage = BitmapDrawer.getCachedBitmap(UiResourceNames.copyPath
				+ UiResourceNames.copyTabThreeOff, "SUBPAGE_IMG", true, getContext2());
		exchangeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.copyPath
				+ UiResourceNames.copyEndButton, "SUBPAGE_IMG", true, getContext2());
		selectedFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.framePath
				+ UiResourceNames.selectFrame, "SUBPAGE_IMG", true, getContext2());

		this.exchangeButton = new SpriteItem();
		this.exchangeButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.copyPath
						+ UiResourceNames.copyExchangeButton, "SUBPAGE_IMG", true, getContext2()));
		// Offsets are taken from the page position at the time onShow runs, since this method
		// never sets it.
		this.exchangeButton.setBaseX(this.getX() + 600);
		this.exchangeButton.setBaseY(this.getY() + 30);

		// These first bitmaps are replaced by refreshTabs near the end of onShow.
		this.tabs = new SpriteItem[3];
		this.firstTab = new SpriteItem();
		this.firstTab.setBitmap(tabOneImage);
		this.tabs[0] = firstTab;
		
		this.secondTab = new SpriteItem();
		this.secondTab.setBitmap(tabTwoAltImage);
		this.tabs[1] = secondTab;
		
		this.thirdTab = new SpriteItem();
		this.thirdTab.setBitmap(this.tabThreeAltImage);
		this.tabs[2] = thirdTab;
		
		this.slots = new SpriteItem[3];
		for (int i = 0; i < this.slots.length; i++) {
			SpriteItem item = new SpriteItem();
			item.setBitmap(slotBackground);
			// Slot 0 starts with the open image; unlockNextSlot switches the others over as
			// progress advances.
			if(i == 0){
				item.setBitmap(slotNormal);
			}
			this.slots[i] = item;
			// Slots are 200 px apart, and each picture is drawn 27 px right of and 30 px below its
			// slot (x+125 and y+134).
			item.setBaseX(this.getX() + 98 + (i * 200));
			item.setBaseY(this.getY() + 104);
		}
		
		for (int i = 0; i < this.tabs.length; i++) {
			this.tabs[i].setBaseX(this.getX() + 240 + (i * 105));
			this.tabs[i].setBaseY(this.getY() + 426);
		}
		
		this.closeButton = new SpriteItem();
		this.closeButton.setBitmap(exchangeImage);
		this.closeButton.setBaseX(this.getX() + 665);
		this.closeButton.setBaseY(this.getY() + 426);
		
		if(this.targetIndex != -1){
			// For example, targetIndex 22 gives 22 % 9 = 4, so tab 2, selectedSlot 1,
			// unlockedCount 2 and baseIndex 18; both branches below equal tempMod % 3.
			int tempMod = targetIndex % 9;
			if(tempMod >= 0 && tempMod < 3){
				tabIndex = 1;
			}else if(tempMod >= 3 && tempMod < 6){
				tabIndex = 2;
			}else if(tempMod >= 6 && tempMod < 9){
				tabIndex = 3;
			}
			if(tempMod < 3){
				selectedSlot = tempMod;
				unlockedCount = selectedSlot + 1;
			}else{
				selectedSlot = tempMod%3;
				unlockedCount = selectedSlot + 1;
			}
			baseIndex = (targetIndex/9)*9;
		}else{
			// Without a target, tabIndex, selectedSlot and unlockedCount keep their current
			// values.
			baseIndex = currentIndex;
		}
		
		this.items = new MonsterInfo[9];
		this.slotPictures = new Bitmap[3];
		// All nine entries are loaded, but scene pictures exist only for the three slots.
		for(int i = 0; i < 9; i++){
			this.items[i] = GameData.getInstance().loadFuben(baseIndex + i);
			if(i < 3){
				this.slotPictures[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.copyScenePath
						+ items[i].imageName, "SUBPAGE_IMG", true, getContext2());
			}
		}
		// The title drops the first two characters of the first entry's name.
		this.pageTitle = items[0].name.substring(2, items[0].name.length());
		
		refreshTabs();
		
		TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		
		super.init(true, false, new StringBuilder().append(UiResourceNames.menuButtonPath)
				.append(UiResourceNames.closeButton).toString(), new StringBuilder().append(
				UiResourceNames.menuButtonPath).append(UiResourceNames.closeButtonPressed).toString(),
				746, 7);
	}

	@Override
	public void onUpdate() {
		
	}

	@Override
	public void onDestroy() {
		
	}
	
	public void refreshTabs(){
		// The chosen tab gets its On image and the others their Off images; case 0 gives all three
		// tabs their On images.
		switch(tabIndex){
		case 0:
			this.firstTab.setBitmap(tabOneImage);
			this.secondTab.setBitmap(this.tabOneAltImage);
			this.thirdTab.setBitmap(this.tabThreeImage);
			break;
		case 1:
			this.firstTab.setBitmap(this.tabOneImage);
			this.secondTab.setBitmap(this.tabTwoAltImage);
			this.thirdTab.setBitmap(this.tabThreeAltImage);
			break;
		case 2:
			this.firstTab.setBitmap(this.tabTwoImage);
			this.secondTab.setBitmap(this.tabOneAltImage);
			this.thirdTab.setBitmap(this.tabThreeAltImage);
			break;
		case 3:
			this.firstTab.setBitmap(tabTwoImage);
			this.secondTab.setBitmap(tabTwoAltImage);
			this.thirdTab.setBitmap(tabThreeImage);
			break;
		}
		
	}

	/**
	 * Advances the open and framed slots together, gives slots 0 to unlockedCount the open image,
	 * and closes the page once unlockedCount passes 2 (from 2, one call reaches 3 and closes it).
	 */
	public void unlockNextSlot(){
		unlockedCount ++;
		selectedSlot ++;
		
		for(int i = 0; i < this.slots.length; i++){
			if(i < unlockedCount + 1){
				this.slots[i].setBitmap(this.slotNormal);
			}
		}
		if(unlockedCount > 2){
			GameView.getInstance().closePage(this);
		}
	}
}
