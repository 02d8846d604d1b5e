/*
 * Shows a modal gang panel on an 800x480 screen, switching between five views by the byte mode.
 * onShow sends three opening requests, loads bitmaps, and lays out every button, card and scroll
 * area relative to the panel's centred position. Data arrives through public fields and setters,
 * and the dirty flags they raise are consumed on the next onUpdate, which also steps the scroller
 * of the active view. onTap changes the view: it restores every tab bitmap, highlights the chosen
 * tab, sets mode and sends that view's request. Leaving the resource view, or destroying the
 * panel, sends the closing requests and saves any edited notice.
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
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.QuestInfo;
import com.ralrimex.game.model.RoleInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.CodeRequest;
import com.ralrimex.net.JoinRequest;
import com.ralrimex.net.LevelRequest;
import com.ralrimex.net.ListRequest;
import com.ralrimex.net.RangeRequest;
import com.ralrimex.net.ResumeRequest;
import com.ralrimex.net.RetryRequest;
import com.ralrimex.net.ScoreRequest;
import com.ralrimex.net.SearchRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * Modal gang panel with five tabs chosen by mode: 0 info and member list, 1 the applicantList
 * view, 2 build cards, 3 the memberList roster, 4 resources. Network handlers fill the public
 * fields and set the dirty flags, and onUpdate applies them.
 */
public class MenuGangNew extends SubViewInterface {
	public int memberCount;
	public int memberLimit;
	public int gangRank;
	public int contribution;
	public String gangName;
	public String noticeText;
	/**
	 * When set, onUpdate re-wraps noticeText into noticeLines on the next frame in mode 0, then
	 * clears the flag.
	 */
	public boolean noticeChanged;
	/**
	 * When set, onUpdate rebuilds the resource tabs and the ten resource cards on the next frame
	 * in mode 4. It needs resourceItems to hold at least ten entries.
	 */
	public boolean resourceRefresh;
	/**
	 * When set, onUpdate applies updatedResource to the existing resource cards. It must come
	 * after a resourceRefresh, because resourceCards stays null until that has run.
	 */
	public boolean resourceUpdated;
	private Bitmap backgroundBitmap;
	private Bitmap titleBitmap;
	private Bitmap listHeaderBitmap;
	private Bitmap memberTitles;
	private Bitmap listTitles;
	/**
	 * Each column title is one row of the listTitles strip, so its height is the bitmap height
	 * divided by 6.
	 */
	private int listTitleWidth;
	private int listTitleHeight;
	private Bitmap labelBitmap;
	private int labelWidth;
	private int labelHeight;
	private SpriteItem menuButton;
	private SpriteItem applyButton;
	private SpriteItem rankButton;
	private SpriteItem buildButton;
	private SpriteItem resourceButton;
	private SpriteItem shopButton;
	private CardGangBuild[] buildCards;
	private Bitmap barBack;
	private Bitmap barFill;
	private String[] noticeLines;
	private String editedNotice;
	private String buildName8;
	private String buildName12;
	private Bitmap separatorBitmap;
	private SyRectF leftPanelRect;
	private SyRectF rightPanelRect;
	private SyRectF resourceClipRect;
	private SpriteItem helpButton;
	private Vector resourceItems;
	/**
	 * A value of -1 unlocks every resource tab. Any other value unlocks only the first
	 * unlockedCount tabs.
	 */
	private int unlockedCount;
	private RoleInfo updatedResource;
	private ScrollController resourceScroller;
	private CardGangResouce1[] resourceTabs;
	private CardGangResouce2[] resourceCards;
	private SpriteItem donateButton;
	private SpriteItem listButton;
	private SpriteItem quitButton;
	/**
	 * Selects the active view for update, draw and touch routing. It starts at 0, which matches
	 * the highlighted menu tab set in onShow.
	 */
	private byte mode;
	/**
	 * Shared by views 0, 1 and 3, and rebuilt from scratch by rebuildCardList. Entering view 2
	 * with buildDirty set empties it.
	 */
	private Vector gangCards;
	private int memberTitleWidth;
	private int memberTitleHeight;
	/**
	 * Top-left corner of the member list in view 0. Rows are laid out from here using the card
	 * height plus 11.
	 */
	private int cardX0;
	private int cardY0;
	/**
	 * Set only in the memberList branches of rebuildCardList. View 0 shows it through
	 * memberCountFormat, so it keeps its old value while view 1 is rebuilt.
	 */
	private int memberTotal;
	private String memberCountFormat;
	private SyRectF newBadgeRect;
	private ScrollController listScroller;
	private ScrollController rosterScroller;
	private SyRectF rosterRect;
	/**
	 * Top-left corner of the rows in views 1 and 3, which are spaced by the card height plus 4.
	 */
	private int rosterX;
	private int rosterY;
	/**
	 * Counts frames for the badge bounce and wraps to 0 at 60.
	 */
	private int frameCounter;
	private SyRectF cardListRect;
	private SyRectF infoPanelRect;
	private SyRectF noticeRect;
	private SyRectF titleRect;
	private SyRectF barRect;
	public Vector memberList;
	public Vector applicantList;
	/**
	 * Triggers rebuildCardList on the next onUpdate for whichever mode is current. A tab change
	 * alone does not rebuild the list.
	 */
	public boolean listDirty;
	/**
	 * Consumed only while mode is 2. It copies buildValue0, 1, 3 and 4 and buildStage into the
	 * matching build cards.
	 */
	public boolean buildDirty;
	public int buildStage;
	public int buildValue0;
	public int buildValue1;
	public int buildValue3;
	public int buildValue4;
	/**
	 * Must be above 0 for a tap on the notice area to open text entry.
	 */
	public int noticePermission;
	public int gangLevel;
	public int exp;
	public int maxExp;
	/**
	 * A negative value is drawn as buildName12 followed by its absolute value, so -200 shows that
	 * label and then 200.
	 */
	public int funds;
	/**
	 * Index order is 0 menu, 1 rank, 2 build, 3 resource, 4 apply, which is not the order they are
	 * created in. Index 4 is drawn only when gangRole is 0.
	 */
	private SpriteItem[] tabButtons = new SpriteItem[5];
	/**
	 * Passed to every ScrollController as its fling speed.
	 */
	private int scrollSpeed = 30;
	/** Vertical lift of the "New" badge, makes it bounce now and then. */
	private int badgeLift = 0;
	private String infoLine1 = "";
	private String infoLine2 = "";
	/**
	 * Set to 1 whenever the resource tab is entered. Values above 4 scroll the tab column so the
	 * selected tab stays visible.
	 */
	public int resourcePage = 0;

	/**
	 * Must run before any update or draw, because every bitmap, button, scroller and card array
	 * used elsewhere is created here.
	 */
	@Override
	public void onShow() {
		this.memberList = new Vector();
		// These three requests go out first, before any resource loads, so their replies can fill
		// the public fields while the panel is being built.
		GameView.getInstance().sendRequest(
				new ScoreRequest((short) 1076,
						GameData.getInstance().getPlayer().defaultIndexD,
						GameData.getInstance().getPlayer().playerId));
		GameView.getInstance().sendRequest(
				new ListRequest((short) 1620));
		GameView.getInstance().sendRequest(
				new JoinRequest((short) 1892));
		this.backgroundBitmap = BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.panelFolder))).append(UiResourceNames.gangBackground)
		.toString(), "SUBPAGE_IMG", true, getContext2());
		this.listHeaderBitmap = BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.panelFolder))).append(UiResourceNames.listHeaderImage)
		.toString(), "SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		// Subtraction binds tighter than the shift, so this is (800 - width) >> 1. A 760-pixel
		// background gives x = 20, which centres the panel.
		setX(800 - this.backgroundBitmap.getWidth() >> 1);
		setY(480 - this.backgroundBitmap.getHeight() >> 1);
		setWidth(this.backgroundBitmap.getWidth());
		setHeight(this.backgroundBitmap.getHeight());
		// From here on, positions are taken from getPosX and getPosY, so the setX and setY calls
		// above must come first.
		this.titleBitmap = BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.otherFolder17)))
		.append(UiResourceNames.gangTitleImage).toString(), "SUBPAGE_IMG", true,
				getContext2());
		this.memberTitles = BitmapDrawer
				.getCachedBitmap(
				(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)))
				.append(UiResourceNames.memberColumnTitles).toString(), "SUBPAGE_IMG", true,
						getContext2());
		this.memberTitleWidth = this.memberTitles.getWidth();
		// memberTitles is a vertical strip of 15 equal rows. One row is its height divided by 15.
		this.memberTitleHeight = (this.memberTitles.getHeight() / 15);
		this.listTitles = BitmapDrawer
				.getCachedBitmap(
				(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)))
				.append(UiResourceNames.listColumnTitles).toString(), "SUBPAGE_IMG", true,
						getContext2());
		this.listTitleWidth = this.listTitles.getWidth();
		this.listTitleHeight = (this.listTitles.getHeight() / 6);
		this.labelBitmap = BitmapDrawer
				.getCachedBitmap(
				(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17)))
				.append(UiResourceNames.infoLabels).toString(), "SUBPAGE_IMG", true,
						getContext2());
		this.labelWidth = this.labelBitmap.getWidth();
		// labelBitmap holds 8 stacked labels. Rows 0 to 5 label the info column, and rows 6 and 7
		// label the notice heading and the contribution line.
		this.labelHeight = (this.labelBitmap.getHeight() / 8);
		this.barBack = BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.gangFolder)))
				.append(UiResourceNames.progressBarBack).toString(), "SUBPAGE_IMG", true,
				getContext2());
		this.barFill = BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.gangFolder)))
				.append(UiResourceNames.progressBarFill).toString(), "SUBPAGE_IMG", true,
				getContext2());
		this.memberCountFormat = getContext2().getResources().getString(R.string.xxtx_gang_member);
		this.menuButton = new SpriteItem();
		this.menuButton.setBitmap(BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.otherFolder17)))
				.append(UiResourceNames.menugangButtonBzlb2).toString(),
				"SUBPAGE_IMG", true, getContext2()));
		this.tabButtons[0] = this.menuButton;
		this.rankButton = new SpriteItem();
		this.rankButton.setBitmap(BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.otherFolder17)))
				.append(UiResourceNames.menugangButtonBhdt1).toString(),
				"SUBPAGE_IMG", true, getContext2()));
		this.tabButtons[1] = this.rankButton;
		this.buildButton = new SpriteItem();
		this.buildButton.setBitmap(BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.otherFolder17)))
				.append(UiResourceNames.menugangButtonBhjz1).toString(),
				"SUBPAGE_IMG", true, getContext2()));
		this.tabButtons[2] = this.buildButton;
		this.applyButton = new SpriteItem();
		this.applyButton.setBitmap(BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.otherFolder17)))
				.append(UiResourceNames.menugangButtonSqlb1).toString(),
				"SUBPAGE_IMG", true, getContext2()));
		this.tabButtons[4] = this.applyButton;
		this.resourceButton = new SpriteItem();
		this.resourceButton.setBitmap(BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.otherFolder17)))
				.append(UiResourceNames.menugangButtonZyz1).toString(), "SUBPAGE_IMG", true,
				getContext2()));
		this.tabButtons[3] = this.resourceButton;
		// Each tab is placed one bitmap width to the right of the previous index. With 120-pixel
		// bitmaps, index 3 lands at posX + 26 + 360. Array order, not creation order, therefore
		// sets the on-screen order, and the apply tab sits last.
		for (int i = 0; i < this.tabButtons.length; i++) {
			this.tabButtons[i]
					.setBaseX(getPosX()+ 26
							+ (this.tabButtons[i].getBitmap().getWidth() * i));
			this.tabButtons[i].setBaseY(getPosY()+ 85);
			this.tabButtons[i].setAlign(32);
		}
		this.gangCards = new Vector();
		this.cardX0 = getPosX()+ 360;
		this.cardY0 = getPosY()+ 125;
		this.rosterX = getPosX()+ 28;
		this.rosterY = getPosY()+ 132;
		this.quitButton = new SpriteItem();
		this.quitButton.setBitmap(BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.otherFolder17)))
				.append(UiResourceNames.quitButtonImage).toString(), "SUBPAGE_IMG", true,
				getContext2()));
		this.quitButton.setBaseX(getPosX()+ 260);
		this.quitButton.setBaseY(getPosY()+ 95);
		this.shopButton = new SpriteItem();
		this.shopButton.setBitmap(BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.buttonFolder)))
				.append(UiResourceNames.shopButtonImage).toString(), "SUBPAGE_IMG", true,
				getContext2()));
		this.shopButton.setBaseX(getPosX()+ 260);
		this.shopButton.setBaseY(getPosY()+ 138);
		this.donateButton = new SpriteItem();
		this.donateButton.setBitmap(BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.gangFolder)))
				.append(UiResourceNames.donateButtonImage).toString(), "SUBPAGE_IMG", true,
				getContext2()));
		this.donateButton.setBaseX(getPosX()+ 260);
		this.donateButton.setBaseY(getPosY()+ 220);
		this.listButton = new SpriteItem();
		this.listButton.setBitmap(BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.gangFolder)))
				.append(UiResourceNames.listButtonImage).toString(), "SUBPAGE_IMG", true,
				getContext2()));
		this.listButton.setBaseX(getPosX()+ 260);
		this.listButton.setBaseY(getPosY()+ 300);
		// The right edge 778 is an absolute coordinate, while the other three edges follow the
		// panel position.
		this.cardListRect = new SyRectF(this.cardX0 - 3, this.cardY0 - 3,
				778.0F, this.cardY0 + 305);
		// These three rectangles and titleRect use fixed screen coordinates that do not follow
		// getPosX or getPosY.
		this.infoPanelRect = new SyRectF(25.0F, 90.0F, 355.0F, 450.0F);
		this.noticeRect = new SyRectF(30.0F, 370.0F, 350.0F, 440.0F);
		this.titleRect = new SyRectF(360.0F, 90.0F, 775.0F, 120.0F);
		this.barRect = new SyRectF();
		this.listScroller = new ScrollController();
		this.listScroller.setFlingSpeed((float) this.scrollSpeed);
		this.listScroller.setContentArea(this.cardListRect);
		this.rosterRect = new SyRectF(this.rosterX, this.rosterY - 3,
				this.rosterX + 750, this.rosterY + 324);
		this.rosterScroller = new ScrollController();
		this.rosterScroller.setFlingSpeed((float) this.scrollSpeed);
		this.rosterScroller.setContentArea(this.rosterRect);
		this.applicantList = new Vector();
		this.newBadgeRect = new SyRectF();
		this.buildCards = new CardGangBuild[8];
		// Cases 0 to 4 set active. Case 7 sets it and then falls into the empty cases 5 and 6, so
		// cards 5 and 6 keep their default active value.
		for (int i = 0; i < this.buildCards.length; i++) {
			this.buildCards[i] = new CardGangBuild();
			this.buildCards[i].index = i;
			switch (i) {
			case 0:
				this.buildCards[i].active = true;
				break;
			case 1:
				this.buildCards[i].active = true;
				break;
			case 2:
				this.buildCards[i].active = true;
				break;
			case 3:
				this.buildCards[i].active = true;
				break;
			case 4:
				this.buildCards[i].active = true;
				break;
			case 7:
				this.buildCards[i].active = true;
			case 5:
			case 6:
			}
			this.buildCards[i].setContext(getContext2());
			this.buildCards[i].loadResources();
			// The cards form a grid of 4 columns by 2 rows, 190 pixels apart. Card 5, for example,
			// gets x = posX + 215 and y = posY + 255.
			this.buildCards[i].setX(getPosX()+ 25
					+ (i % 4 * 190));
			if (i < 4)
				this.buildCards[i].setY(getPosY()+ 90);
			else
				this.buildCards[i].setY(getPosY()+ 255);
		}
		this.buildName8 = getContext2().getResources().getString(R.string.xxtx_gangbuild8);
		this.buildName12 = getContext2().getResources().getString(
				R.string.xxtx_gangbuild12);
		this.separatorBitmap = BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.panelFolder))).append(UiResourceNames.arrowImage)
		.toString(), "SUBPAGE_IMG", true, getContext2());
		this.helpButton = new SpriteItem();
		this.helpButton.setBitmap(BitmapDrawer.getCachedBitmap(
		(new StringBuilder(
				String.valueOf(UiResourceNames.panelFolder))).append(UiResourceNames.helpButtonImage)
		.toString(), "SUBPAGE_IMG", true, getContext2()));
		this.helpButton.setBaseX(getPosX()+ 695);
		this.helpButton.setBaseY(getPosY()+ 7);
		this.leftPanelRect = new SyRectF(getPosX()+ 25, getPosY()+ 90,
				getPosX()+ 225, getPosY()+ 435);
		this.rightPanelRect = new SyRectF(getPosX()+ 230,
				getPosY()+ 90, getPosX()+ 775,
				getPosY()+ 405);
		this.resourceClipRect = new SyRectF(getPosX()+ 25, getPosY()+ 94,
				getPosX()+ 225, getPosY()+ 427);
		this.resourceScroller = new ScrollController();
		this.resourceScroller.setFlingSpeed((float) this.scrollSpeed);
		this.resourceScroller.setContentArea(this.resourceClipRect);
		this.resourceTabs = new CardGangResouce1[8];
		// This range is replaced by rebuildCardList once the member list is built.
		this.listScroller.setMoveRange(420);
		for (int i = 0; i < this.resourceTabs.length; i++) {
			this.resourceTabs[i] = new CardGangResouce1();
			this.resourceTabs[i].setContext(getContext2());
			// Tab indices run from 1 to 8, matching resourcePage, which starts at 1.
			this.resourceTabs[i].index = (i + 1);
			this.resourceTabs[i].menu = this;
			this.resourceTabs[i].load();
		}
		this.resourceScroller.setMoveRange(420);

		MiscUtil.logInfo(getClass(),
				">>>>>>> count " + GameData.getInstance().unreadCount);
		// Registers the close button images with the base class at panel offset 746, 7. Base-class
		// touch handling such as onPress, onRelease and onOutsideTouch relies on this setup.
		super.init(
				true,
				false,
				(new StringBuilder(
						String.valueOf(UiResourceNames.commonFolder))).append(UiResourceNames.closeButtonImage).toString(),
				(new StringBuilder(
						String.valueOf(UiResourceNames.commonFolder))).append(UiResourceNames.closeButtonPressedImage).toString(),
				746, 7);
	}

	@Override
	public void onUpdate() {
		// Runs before the mode switch, so a list rebuilt this frame uses the mode that was current
		// when the flag was read.
		if (this.listDirty) {
			this.listDirty = false;
			rebuildCardList();
		}
		switch (this.mode) {
		case 0:
			if (this.noticeChanged) {
				this.noticeChanged = false;
				this.noticeLines = TextRenderer.wrapText(
						this.paint, this.noticeText, 300, 16);
			}
			// Polls the input manager on every mode-0 frame. While it returns non-blank text, that
			// text overwrites noticeText and becomes editedNotice, which onTap and onDestroy later
			// send with request 1666.
			if (GameView.getInstance().getInputManager().getText() != null
					&& !GameView.getInstance().getInputManager().getText().trim().equals(
									"")) {
				this.editedNotice = GameView.getInstance().getInputManager().getText();
				this.noticeText = this.editedNotice;
				this.noticeLines = TextRenderer.wrapText(
						this.paint, this.noticeText, 300, 16);
			}
			// Every member card gets onRelease on each mode-0 frame, not just after a touch.
			for (int i = 0; i < this.gangCards.size(); i++) {
				((CardGang) this.gangCards.get(i)).onRelease();
			}
			this.listScroller.updateOffset();
			break;
		case 1:
			this.rosterScroller.updateOffset();
			break;
		case 2:
			if (this.buildDirty) {
				this.buildDirty = false;
				if (this.gangCards != null) {
					this.gangCards.clear();
				}
				// Only cards 0, 1, 3 and 4 receive a count. Card 2 and cards 5 to 7 keep their
				// previous values.
				for (int i = 0; i < this.buildCards.length; i++)
					switch (i) {
					case 0:
						this.buildCards[i].count = this.buildValue0;
						this.buildCards[i].maxCount = this.buildStage;
						break;
					case 1:
						this.buildCards[i].count = this.buildValue1;
						this.buildCards[i].maxCount = this.buildStage;
						break;
					case 3:
						this.buildCards[i].count = this.buildValue3;
						this.buildCards[i].maxCount = this.buildStage;
						break;
					case 4:
						this.buildCards[i].count = this.buildValue4;
						this.buildCards[i].maxCount = this.buildStage;
						break;
					default:
						break;
					}
			}
			break;
		case 3:
			this.rosterScroller.updateOffset();
			break;
		case 4:
			this.resourceScroller.updateOffset();
			if (this.resourceRefresh) {
				this.resourceRefresh = false;
				// Tabs are only ever unlocked here, never relocked, so a smaller unlockedCount
				// later leaves earlier unlocks in place.
				for (int i = 0; i < this.resourceTabs.length; i++) {
					if (this.unlockedCount == -1)
						this.resourceTabs[i].unlocked = true;
					else if (i < this.unlockedCount) {
						this.resourceTabs[i].unlocked = true;
					}
					this.resourceTabs[i].load();
				}
				// Tab i is drawn 84 pixels below tab i - 1, and tab index equals i + 1. Page 6
				// gives an offset of -252, which lifts tab 6 to posY + 95 + 420 - 252 = posY +
				// 263, inside the clip area.
				if (this.resourcePage > 4) {
					this.resourceScroller.setOffsetY(-(this.resourcePage - 3) * 84);
				}
				// The cards are recreated on each refresh as a grid of 5 columns, 108 pixels
				// apart, by 2 rows, 155 pixels apart. Card 7 sits at posX + 451, posY + 255.
				this.resourceCards = new CardGangResouce2[10];
				for (int i = 0; i < this.resourceCards.length; i++) {
					this.resourceCards[i] = new CardGangResouce2();
					this.resourceCards[i].setContext(getContext2());
					this.resourceCards[i]
							.setRole((RoleInfo) this.resourceItems.get(i));
					this.resourceCards[i].index = this.resourcePage;
					this.resourceCards[i].load();
					this.resourceCards[i].setX(getPosX()+ 235
							+ (i % 5 * 108));
					this.resourceCards[i].setY(getPosY()+ 100
							+ (i / 5 * 155));
				}
			}
			// This needs resourceCards to be built by an earlier refresh and updatedResource to be
			// set. Only the card whose index equals updatedResource.id takes the new role; the
			// others are reloaded from resourceItems.
			if (this.resourceUpdated) {
				this.resourceUpdated = false;
				for (int i = 0; i < this.resourceCards.length; i++) {
					if (this.updatedResource.id == i)
						this.resourceCards[i].setRole(this.updatedResource);
					else {
						this.resourceCards[i].setRole((RoleInfo) this.resourceItems.get(i));
					}
					this.resourceCards[i].index = this.resourcePage;
					this.resourceCards[i].load();
				}
			}
			break;
		}
		// Over each 60-frame cycle, the badge rises by 5 on frames 50 and 60 only. The counter
		// then returns to 0.
		this.frameCounter += 1;
		if (this.frameCounter % 50 == 0 || this.frameCounter % 60 == 0) {
			this.badgeLift = 5;
			if (this.frameCounter == 60) {
				this.frameCounter = 0;
			}
		} else {
			this.badgeLift = 0;
		}
	}

	/**
	 * Pushes a GameDialog onto the page stack with this panel as the result listener's target. The
	 * dialog is added even if this page closes right after.
	 */
	private void showMessageDialog(String message) {
		GameDialog dialog = new GameDialog(1, 2);
		dialog.setMessage(message);
		dialog.setResultListener(new GangNewDialogListener(this));
		GameView.getInstance().addPage(dialog);
	}

	/**
	 * Puts all five tabs back to their unselected bitmaps. Each tab handler in onTap calls this
	 * and then gives its own tab the selected bitmap.
	 */
	private void resetTabButtons() {
		this.menuButton
				.setBitmap(BitmapDrawer.getCachedBitmap(
				(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17))).append(UiResourceNames.menugangButtonBzlb1).toString(),
						"SUBPAGE_IMG", true, getContext2()));
		this.applyButton
				.setBitmap(BitmapDrawer.getCachedBitmap(
				(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17))).append(UiResourceNames.menugangButtonSqlb1).toString(),
						"SUBPAGE_IMG", true, getContext2()));
		this.rankButton
				.setBitmap(BitmapDrawer.getCachedBitmap(
				(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17))).append(UiResourceNames.menugangButtonBhdt1).toString(),
						"SUBPAGE_IMG", true, getContext2()));
		this.buildButton
				.setBitmap(BitmapDrawer.getCachedBitmap(
				(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17))).append(UiResourceNames.menugangButtonBhjz1).toString(),
						"SUBPAGE_IMG", true, getContext2()));
		this.resourceButton
				.setBitmap(BitmapDrawer.getCachedBitmap(
				(new StringBuilder(
						String.valueOf(UiResourceNames.otherFolder17))).append(UiResourceNames.menugangButtonZyz1).toString(),
						"SUBPAGE_IMG", true, getContext2()));
	}

	/**
	 * Rebuilds gangCards for the current mode and sets the scroll range. With fewer than 6 rows
	 * nothing scrolls. Otherwise the range is (row height + gap) times (rows - 6): 10 rows of
	 * height 50 with gap 4 give 54 * 4 = 216.
	 */
	private void rebuildCardList() {
		if (this.gangCards != null) {
			this.gangCards.clear();
		}
		// The roster scroller is reset in every mode, but the view-0 list scroller is not, so view
		// 0 keeps its old offset across rebuilds.
		this.rosterScroller.resetScroll();
		if (this.mode == 1) {
			int count = 0;
			if (this.applicantList.size() > 0) {
				count = this.applicantList.size();
			}
			for (int i = 0; i < count; i++) {
				CardGang card = new CardGang();
				card.mode = this.mode;
				// View 1 fills each card's gangData from applicantList, whereas view 3 and the
				// other views fill member from memberList.
				card.gangData = ((QuestInfo) this.applicantList
						.get(i));
				card.setX(this.rosterX);
				card.setY(this.rosterY);
				card.setContext(getContext2());
				card.loadResources();
				this.gangCards.add(card);
			}
			if (this.gangCards.size() < 6) {
				this.rosterScroller.setMoveRange(0);
			} else {
				this.rosterScroller
						.setMoveRange((((CardGang) this.gangCards
								.get(0)).getOffsetY() + 4)
								* (count - 6));
			}
		} else if (this.mode == 3) {
			this.memberTotal = 0;
			if (this.memberList.size() > 0) {
				this.memberTotal = this.memberList.size();
			}
			for (int i = 0; i < this.memberTotal; i++) {
				CardGang card = new CardGang();
				card.mode = this.mode;
				card.member = ((Player) this.memberList.get(i));
				card.setX(this.rosterX);
				card.setY(this.rosterY);
				card.setContext(getContext2());
				card.loadResources();
				this.gangCards.add(card);
			}
			if (this.gangCards.size() < 6) {
				this.rosterScroller.setMoveRange(0);
			} else {
				this.rosterScroller
						.setMoveRange((((CardGang) this.gangCards
								.get(0)).getOffsetY() + 4)
								*( this.memberTotal - 6));
			}
		} else {
			this.memberTotal = 0;
			if (this.memberList.size() > 0) {
				this.memberTotal = this.memberList.size();
			}
			// Modes 0, 2 and 4 all land here and build memberList cards at the view-0 origin. The
			// larger gap of 11 matches the spacing used when drawing view 0.
			for (int i = 0; i < this.memberTotal; i++) {
				CardGang card = new CardGang();
				card.mode = this.mode;
				card.member = ((Player) this.memberList.get(i));
				card.setX(this.cardX0);
				card.setY(this.cardY0);
				card.setContext(getContext2());
				card.loadResources();
				this.gangCards.add(card);
			}
			if (this.gangCards.size() < 6) {
				this.listScroller.setMoveRange(0);
			} else
				this.listScroller
						.setMoveRange((((CardGang) this.gangCards
								.get(0)).getOffsetY() + 11)
								*(this.memberTotal - 6));
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The background and the tab row are drawn first in every mode, and the mode-specific
		// content is drawn over them.
		BitmapDrawer.drawAligned(canvas, this.paint, this.backgroundBitmap, getPosX(), getPosY(), 20);
		BitmapDrawer.drawAligned(canvas, this.paint, this.titleBitmap,
				getPosX()+ (this.backgroundBitmap.getWidth() >> 1), getPosY()+ 7, 17);
		// A nonzero gangRole hides the fifth tab; the apply tab check in onClick also requires
		// position 0.
		if (GameData.getInstance().getPlayer().gangRole != 0) {
			this.tabButtons[0].draw(canvas, this.paint);
			this.tabButtons[1].draw(canvas, this.paint);
			this.tabButtons[2].draw(canvas, this.paint);
			this.tabButtons[3].draw(canvas, this.paint);
		} else {
			for (int i = 0; i < this.tabButtons.length; i++)
				this.tabButtons[i].draw(canvas, this.paint);
		}
		switch (this.mode) {
		case 2:
			for (int i = 0; i < this.buildCards.length; i++) {
				// The build cards are given this panel's offsets as their size again on every
				// frame before they draw.
				this.buildCards[i].setWidth(getOffsetX());
				this.buildCards[i].setHeight(getOffsetY());
				this.buildCards[i].draw(canvas, this.paint);
			}
			break;
		case 4:
			// Paints two translucent panels behind the resource lists, then resets paint so the
			// text that follows does not inherit the colour or alpha.
			this.paint.setColor(-2117528);
			this.paint.setAlpha(100);
			canvas.drawRect(this.leftPanelRect.getRect(), this.paint);
			canvas.drawRect(this.rightPanelRect.getRect(), this.paint);
			this.paint.reset();
			TextRenderer.drawGravityText(this.paint, canvas, this.infoLine1, getPosX()+ 240,
					getPosY()+ 409, Typeface.DEFAULT, 16, -16777216, 20);

			TextRenderer.drawGravityText(this.paint, canvas, this.infoLine2, getPosX()+ 240,
					getPosY()+ 430, Typeface.DEFAULT, 16, -16777216, 20);

			this.helpButton.draw(canvas, this.paint);
			int offset = 0;
			// Every fourth frame, the two separator halves shift 2 pixels apart, which makes them
			// bob.
			if (GameView.getInstance().getFrameCount() % 4 == 0) {
				offset = 2;
			}
			// The top half of separatorBitmap is drawn above the tab column, and the bottom half
			// below it.
			BitmapDrawer.drawClipped(canvas, this.paint, this.separatorBitmap, getPosX()+ 120, getPosY()+ 83 - offset,
					0, 0, this.separatorBitmap.getWidth(), this.separatorBitmap.getHeight() >> 1, 17);

			BitmapDrawer.drawClipped(canvas, this.paint, this.separatorBitmap, getPosX()+ 120,
					getPosY()+ 430 + offset, 0, this.separatorBitmap.getHeight() >> 1,
					this.separatorBitmap.getWidth(), this.separatorBitmap.getHeight() >> 1, 17);
			// Only the tab column is clipped. The resource cards are drawn after the restore, so
			// they are not clipped.
			canvas.save();
			canvas.clipRect(this.resourceClipRect.getRect());
			if (this.resourceTabs != null) {
				for (int i = 0; i < this.resourceTabs.length; i++) {
					this.resourceTabs[i].setX(getPosX()+ 25);
					this.resourceTabs[i].setY(getPosY()+ 95 + (i * 84)
							+ this.resourceScroller.getOffsetY());
					this.resourceTabs[i].draw(canvas, this.paint);
				}
			}
			canvas.restore();
			if (this.resourceCards != null) {
				for (int i = 0; i < this.resourceCards.length; i++) {
					this.resourceCards[i].draw(canvas, this.paint);
				}
			}
			break;
		case 3:
			BitmapDrawer.drawAligned(canvas, this.paint, this.listHeaderBitmap,
					getPosX()+ (this.backgroundBitmap.getWidth() >> 1), getPosY()+ 92, 17);
			// Six column titles are taken from rows 0, 2, 3, 5, 6 and 7 of the memberTitles strip.
			BitmapDrawer.drawClipped(canvas, this.paint, this.memberTitles, getPosX()+ 80, getPosY()+ 97,
					0, 0, this.memberTitleWidth, this.memberTitleHeight, 20);
			BitmapDrawer.drawClipped(canvas, this.paint, this.memberTitles, getPosX()+ 183, getPosY()+ 97,
					0, this.memberTitleHeight * 2, this.memberTitleWidth, this.memberTitleHeight, 20);
			BitmapDrawer.drawClipped(canvas, this.paint, this.memberTitles, getPosX()+ 283, getPosY()+ 97,
					0, this.memberTitleHeight * 3, this.memberTitleWidth, this.memberTitleHeight, 20);
			BitmapDrawer.drawClipped(canvas, this.paint, this.memberTitles, getPosX()+ 373, getPosY()+ 97,
					0, this.memberTitleHeight * 5, this.memberTitleWidth, this.memberTitleHeight, 20);
			BitmapDrawer.drawClipped(canvas, this.paint, this.memberTitles, getPosX()+ 480, getPosY()+ 97,
					0, this.memberTitleHeight * 6, this.memberTitleWidth, this.memberTitleHeight, 20);
			BitmapDrawer.drawClipped(canvas, this.paint, this.memberTitles, getPosX()+ 650, getPosY()+ 97,
					0, this.memberTitleHeight * 7, this.memberTitleWidth, this.memberTitleHeight, 20);
			canvas.save();
			canvas.clipRect(this.rosterRect.getRect());
			for (int i = 0; i < this.gangCards.size(); i++) {
				CardGang card = (CardGang) this.gangCards.get(i);
				card.setX(this.rosterX);
				// Row i sits (card height + 4) * i below the roster origin, shifted by the scroll
				// offset. The clip to rosterRect hides rows that scroll outside it.
				card.setY(this.rosterY - 3
						+ this.rosterScroller.getOffsetY()
						+ ((card.getOffsetY() + 4) * i));
				card.drawContent(canvas, this.paint);
			}
			canvas.restore();
			break;
		case 1:
			BitmapDrawer.drawAligned(canvas, this.paint, this.listHeaderBitmap,
					getPosX()+ (this.backgroundBitmap.getWidth() >> 1), getPosY()+ 92, 17);
			// Draws a fixed header string centred above the view-1 rows.
			TextRenderer.drawGravityText(this.paint, canvas, "\u5e2e\u4f1a\u65e5\u5fd7", getPosX()+ 375, getPosY()+ 95,
					Typeface.DEFAULT, 20, -16777216, 17);

			canvas.save();
			canvas.clipRect(this.rosterRect.getRect());
			for (int i = 0; i < this.gangCards.size(); i++) {
				CardGang card = (CardGang) this.gangCards.get(i);
				card.setX(this.rosterX);
				card.setY(this.rosterY - 3
						+ this.rosterScroller.getOffsetY()
						+ ((card.getOffsetY() + 4) * i));
				card.drawContent(canvas, this.paint);
			}
			canvas.restore();
			break;
		case 0:
			this.paint.setColor(-1914731);
			canvas.drawRect(this.infoPanelRect.getRect(), this.paint);
			canvas.drawRect(this.titleRect.getRect(), this.paint);
			this.paint.reset();
			this.paint.setColor(-7048125);
			canvas.drawRect(this.noticeRect.getRect(), this.paint);
			this.paint.reset();
			if (this.gangName != null) {
				TextRenderer.drawOutlinedText(this.paint, canvas, this.gangName, getPosX()+ 121, getPosY()+ 104,
						Typeface.DEFAULT, 18, -65536, -1, 20);
			}
			TextRenderer.drawGravityText(this.paint, canvas, "" + this.gangLevel, getPosX()
					+ 121, getPosY()+ 150, Typeface.DEFAULT, 16, 0, 20);
			BitmapDrawer.drawAligned(canvas, this.paint, this.barBack, getPosX()
					+ 135, getPosY()+ 181, 20);
			// The fill is clipped to a share of its width set by exp over maxExp. exp 300 of 1000
			// with a 200-pixel bar shows 60 pixels. When maxExp is 0 or less, the width stays 0
			// and nothing is filled.
			int width = 0;
			if (this.maxExp > 0) {
				width = this.exp * this.barFill.getWidth() / this.maxExp;
			}
			this.barRect
					.set(getPosX()+ 135, getPosY()+ 181, getPosX()
							+ 135 + width, getPosY()+ 181
							+ this.barFill.getHeight());
			canvas.save();
			canvas.clipRect(this.barRect.getRect());
			BitmapDrawer
					.drawAligned(canvas, this.paint, this.barFill, getPosX()+ 135, getPosY()+ 181, 20);
			canvas.restore();
			TextRenderer.drawGravityText(this.paint, canvas, this.exp + "/" + this.maxExp, getPosX()
					+ 135 + (this.barFill.getWidth() >> 1), getPosY()+ 181
					+ this.barFill.getHeight(), Typeface.DEFAULT, 16, 0, 17);

			if (this.funds < 0) {
				TextRenderer.drawGravityText(this.paint, canvas, this.buildName12 + " " + (-this.funds),
						getPosX()+ 121, getPosY()+ 228, Typeface.DEFAULT, 16, 0, 20);
			} else
				TextRenderer.drawGravityText(this.paint, canvas, "" + this.funds, getPosX()
						+ 121, getPosY()+ 232, Typeface.DEFAULT, 16, 0, 20);
			TextRenderer.drawGravityText(this.paint, canvas, this.memberCount + "/" + this.memberLimit, getPosX()
					+ 121, getPosY()+ 274, Typeface.DEFAULT, 16, 0, 20);

			TextRenderer.drawGravityText(this.paint, canvas, "" + this.gangRank, getPosX()+ 121, getPosY()+ 316,
					Typeface.DEFAULT, 16, 0, 20);

			TextRenderer.drawGravityText(this.paint, canvas, "" + this.contribution, getPosX()+ 155, getPosY()+ 460,
					Typeface.DEFAULT, 16, -10027009, 20);
			// Notice lines are spaced 18 pixels apart. When no notice has been wrapped yet, the
			// buildName8 string is shown instead.
			if (this.noticeLines != null) {
				for (int i = 0; i < this.noticeLines.length; i++) {
					TextRenderer.drawGravityText(this.paint, canvas, this.noticeLines[i],
							getPosX()+ 37, getPosY()+ 373 + (i * 18), Typeface.DEFAULT,
							16, -1, 20);
				}
			} else {
				TextRenderer.drawGravityText(this.paint, canvas, this.buildName8, getPosX()+ 36, getPosY()+ 382,
						Typeface.DEFAULT, 16, -1, 20);
			}
			for (int i = 0; i < 6; i++) {
				BitmapDrawer.drawClipped(canvas, this.paint, this.labelBitmap,
						getPosX()+ 30, getPosY()+ (105 + (i * 42)), 0, i * this.labelHeight,
						this.labelWidth, this.labelHeight, 20);
			}
			BitmapDrawer.drawClipped(canvas, this.paint, this.labelBitmap,
					getPosX()+ 155, getPosY()+ (96 + 252), 0, this.labelHeight * 6, this.labelWidth,
					this.labelHeight, 20);

			BitmapDrawer.drawClipped(canvas, this.paint, this.labelBitmap,
					getPosX()+ 43, getPosY()+ 458, 0, this.labelHeight * 7, this.labelWidth, this.labelHeight,
					20);
			TextRenderer.drawGravityText(this.paint, canvas, String.format(this.memberCountFormat, Integer
					.valueOf(this.memberTotal)), getPosX()+ 619, getPosY()+ 55, Typeface.DEFAULT, 18,
					-1, 20);
			BitmapDrawer.drawClipped(canvas, this.paint, this.listTitles,
					getPosX()+ 380, getPosY()+ 97, 0, this.listTitleHeight * 0, this.listTitleWidth, this.listTitleHeight, 20);

			BitmapDrawer.drawClipped(canvas, this.paint, this.listTitles,
					getPosX()+ (380 + 70), getPosY()+ 97, 0, this.listTitleHeight * 1, this.listTitleWidth,
					this.listTitleHeight, 20);

			BitmapDrawer.drawClipped(canvas, this.paint, this.listTitles,
					getPosX()+ (370 + 140), getPosY()+ 97, 0, this.listTitleHeight * 2, this.listTitleWidth,
					this.listTitleHeight, 20);

			BitmapDrawer.drawClipped(canvas, this.paint, this.listTitles,
					getPosX()+ (360 + 210), getPosY()+ 97, 0, this.listTitleHeight * 3, this.listTitleWidth,
					this.listTitleHeight, 20);

			BitmapDrawer.drawClipped(canvas, this.paint, this.listTitles,
					getPosX()+ (355 + 280), getPosY()+ 97, 0, this.listTitleHeight * 4, this.listTitleWidth,
					this.listTitleHeight, 20);

			BitmapDrawer.drawClipped(canvas, this.paint, this.listTitles,
					getPosX()+ (346 + 350), getPosY()+ 97, 0, this.listTitleHeight * 5, this.listTitleWidth,
					this.listTitleHeight, 20);
			canvas.save();
			canvas.clipRect(this.cardListRect.getRect());
			for (int i = 0; i < this.gangCards.size(); i++) {
				CardGang card = (CardGang) this.gangCards.get(i);
				card.setX(this.cardX0);
				// Uses the same (card height + 11) spacing as the move range set in
				// rebuildCardList, which keeps scrolling and layout in step.
				card.setY(this.cardY0
						+ this.listScroller.getOffsetY()
						+ ((card.getOffsetY() + 11) * i));
				card.drawContent(canvas, this.paint);
			}
			canvas.restore();
			// The shop button is drawn, and can be tapped in onTap, only when gangRole is 0.
			if (GameData.getInstance().getPlayer().gangRole == 0) {
				this.shopButton.draw(canvas, this.paint);
			}
			this.listButton.draw(canvas, this.paint);
			this.quitButton.draw(canvas, this.paint);
			this.donateButton.draw(canvas, this.paint);
		}
		// The "New" badge sits beside tab 1 while guildCount is positive. Its height follows
		// badgeLift, and paint is reset afterwards so later drawing is not red or anti-aliased.
		if (GameData.getInstance().guildCount > 0) {
			int x = this.tabButtons[1].getBaseX() + this.tabButtons[1].getOffsetX() + 90;
			int y =this. tabButtons[1].getBaseY() + this.tabButtons[1].getOffsetY() - 30 - this.badgeLift;
			this.newBadgeRect.set(x, y, x + 40, y + 25);
			this.paint.setColor(-65536);
			this.paint.setAntiAlias(true);
			canvas.drawOval(this.newBadgeRect.getRect(), this.paint);
			TextRenderer.drawTextOffset(this.paint, canvas, "New", x+ 20, y+ 12,
					Typeface.DEFAULT_BOLD, 12, -1, -3368653, 5, 3);
			this.paint.reset();
		}
		// Drawn last, so the base-class close button sits on top of everything else.
		super.draw(canvas, this.paint);
	}

	/**
	 * Consumed by onUpdate when resourceUpdated is set. Its id picks which of the ten resource
	 * cards takes this role.
	 */
	public void setUpdatedResource(RoleInfo updatedResource) {
		this.updatedResource = updatedResource;
	}

	/**
	 * Must hold at least ten RoleInfo entries before resourceRefresh or resourceUpdated is
	 * handled, because both index it from 0 to 9.
	 */
	public void setResourceItems(Vector resourceItems) {
		this.resourceItems = resourceItems;
	}

	public void setInfoLine1(String infoLine1) {
		this.infoLine1 = infoLine1;
	}

	public void setInfoLine2(String infoLine2) {
		this.infoLine2 = infoLine2;
	}

	/**
	 * Read only when resourceRefresh is handled: -1 unlocks all tabs, and n unlocks tabs 0 to n -
	 * 1.
	 */
	public void setUnlockedCount(int unlockedCount) {
		this.unlockedCount = unlockedCount;
	}

	public String getInfoLine1() {
		return this.infoLine1;
	}

	/**
	 * In view 0, a long press inside the list sends onTouchCancel to every member card. The other
	 * views ignore it.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		switch (this.mode) {
		case 0:
			if (this.cardListRect.contains(e.getX(), e.getY())) {
				for (int i = 0; i < this.gangCards.size(); i++) {
					((CardGang) this.gangCards.get(i)).onTouchCancel(e);
				}
			}
			break;
		case 1:
		case 2:
		case 3:
		}
	}

	/**
	 * In view 0, a show-press inside the list is passed to every card as onTouchEnd.
	 */
	@Override
	public void onShowPress(MotionEvent e) {
		switch (this.mode) {
		case 0:
			if (this.cardListRect.contains(e.getX(), e.getY())) {
				for (int i = 0; i < this.gangCards.size(); i++) {
					((CardGang) this.gangCards.get(i)).onTouchEnd(e);
				}
			}
			break;
		case 1:
		case 2:
		case 3:
		}
	}

	/**
	 * Card presses are forwarded only in view 0. Every press still goes to the base class, and the
	 * method returns false in all cases.
	 */
	@Override
	public boolean onTouchDown(MotionEvent e) {
		switch (this.mode) {
		case 0:
			if (this.cardListRect.contains(e.getX(), e.getY())) {
				for (int i = 0; i < this.gangCards.size(); i++) {
					((CardGang) this.gangCards.get(i)).onTouchDown(e);
				}
			}
			break;
		case 1:
		case 2:
		case 3:
		}
		super.onPress(e);
		return false;
	}

	/**
	 * In view 0, a touch released inside the list is delivered to every card as a click, and then
	 * the base class handles the release.
	 */
	@Override
	public boolean onTouchUp(MotionEvent e) {
		switch (this.mode) {
		case 0:
			if (this.cardListRect.contains(e.getX(), e.getY())) {
				for (int i = 0; i < this.gangCards.size(); i++) {
					((CardGang) this.gangCards.get(i)).handleClick(e);
				}
			}
			break;
		case 1:
		case 2:
		case 3:
		}
		super.onRelease(e, this);
		return false;
	}

	/**
	 * Tab checks run before the per-mode handling, and a tab change does not return. The same tap
	 * is therefore also processed by the newly chosen view: a tap that opens the resources view
	 * also reaches the resource tabs and cards. A tap on the already active tab returns early and
	 * skips onOutsideTouch.
	 */
	@Override
	public boolean onTap(MotionEvent e) {
		if (this.menuButton.onTap(e.getX(), e.getY())) {
			if (this.mode == 0) {
				return false;
			}
			// Leaving the resource view always sends request 1922. onDestroy does the same when
			// the panel closes in that mode.
			if (this.mode == 4) {
				GameView.getInstance().sendRequest(
						new JoinRequest((short) 1922));
			}
			this.listScroller.resetScroll();
			resetTabButtons();
			this.menuButton
					.setBitmap(BitmapDrawer.getCachedBitmap(
					(new StringBuilder(
							String.valueOf(UiResourceNames.otherFolder17))).append(UiResourceNames.menugangButtonBzlb2)
							.toString(), "SUBPAGE_IMG", true,
							getContext2()));
			this.mode = 0;
			GameView.getInstance().sendRequest(
					new ScoreRequest((short) 1076,
							GameData.getInstance().getPlayer().defaultIndexD,
							GameData.getInstance().getPlayer().playerId));
		}
		// Also requires gangRole 0, matching the draw rule that shows the fifth tab only for that
		// role.
		if (this.applyButton.onTap(e.getX(), e.getY())
				&& GameData.getInstance().getPlayer().gangRole == 0) {
			if (this.mode == 3) {
				return false;
			}
			if (this.mode == 4) {
				GameView.getInstance().sendRequest(
						new JoinRequest((short) 1922));
			}
			resetTabButtons();
			// Sends an edited notice before switching away. The menu tab handler above has no such
			// step.
			if (this.editedNotice != null && !this.editedNotice.trim().equals("")) {
				GameView.getInstance().sendRequest(
						new SearchRequest((short) 1666, this.editedNotice));
				this.editedNotice = null;
			}
			this.applyButton
					.setBitmap(BitmapDrawer.getCachedBitmap(
					(new StringBuilder(
							String.valueOf(UiResourceNames.otherFolder17))).append(UiResourceNames.menugangButtonSqlb2)
							.toString(), "SUBPAGE_IMG", true,
							getContext2()));
			this.mode = 3;
			GameView.getInstance().sendRequest(
					new CodeRequest(
							(short) 1078, GameData.getInstance()
									.getPlayer().defaultIndexD));
		}
		if (this.rankButton.onTap(e.getX(), e.getY())) {
			if (this.mode == 1) {
				return false;
			}
			if (this.mode == 4) {
				GameView.getInstance().sendRequest(
						new JoinRequest((short) 1922));
			}
			resetTabButtons();
			if (this.editedNotice != null && !this.editedNotice.trim().equals("")) {
				GameView.getInstance().sendRequest(
						new SearchRequest((short) 1666, this.editedNotice));
				this.editedNotice = null;
			}
			this.rankButton
					.setBitmap(BitmapDrawer.getCachedBitmap(
					(new StringBuilder(
							String.valueOf(UiResourceNames.otherFolder17))).append(UiResourceNames.menugangButtonBhdt2)
							.toString(), "SUBPAGE_IMG", true,
							getContext2()));
			this.mode = 1;
			GameView.getInstance().sendRequest(
					new LevelRequest(
							(short) 1586, GameData.getInstance()
									.getPlayer().defaultIndexD));
		}
		if (this.buildButton.onTap(e.getX(), e.getY())) {
			if (this.mode == 2) {
				return false;
			}
			if (this.mode == 4) {
				GameView.getInstance().sendRequest(
						new JoinRequest((short) 1922));
			}
			resetTabButtons();
			if (this.editedNotice != null && !this.editedNotice.trim().equals("")) {
				GameView.getInstance().sendRequest(
						new SearchRequest((short) 1666, this.editedNotice));
				this.editedNotice = null;
			}
			this.buildButton
					.setBitmap(BitmapDrawer.getCachedBitmap(
					(new StringBuilder(
							String.valueOf(UiResourceNames.otherFolder17))).append(UiResourceNames.menugangButtonBhjz2)
							.toString(), "SUBPAGE_IMG", true,
							getContext2()));
			this.mode = 2;
			GameView.getInstance().sendRequest(
					new RetryRequest((short) 1624));
		}
		if (this.resourceButton.onTap(e.getX(), e.getY())) {
			if (this.mode == 4) {
				return false;
			}
			// Entering the resource view resets to page 1 and asks for data with request 1920 and
			// argument -1.
			this.resourcePage = 1;
			resetTabButtons();
			this.resourceButton
					.setBitmap(BitmapDrawer.getCachedBitmap(
					(new StringBuilder(
							String.valueOf(UiResourceNames.otherFolder17))).append(UiResourceNames.menugangButtonZyz2)
							.toString(), "SUBPAGE_IMG", true,
							getContext2()));
			this.mode = 4;
			GameView.getInstance().sendRequest(
					new LevelRequest(
							(short) 1920, -1));
		}
		switch (this.mode) {
		case 4:
			// Only the first tab or card that reports handling the tap receives it, because each
			// loop stops at the first true.
			if (this.resourceTabs != null) {
				for (int i = 0; i < this.resourceTabs.length; i++) {
					if (this.resourceTabs[i].onTouch(e)) {
						break;
					}
				}
			}
			if (this.resourceCards != null) {
				for (int i = 0; i < this.resourceCards.length; i++) {
					if (this.resourceCards[i].onTouch(e)) {
						break;
					}
				}
			}
			if (this.helpButton.onTap(e.getX(), e.getY())) {
				GameView.getInstance().addPage(
						new MenuTotalLoginFightExplain());
			}
			break;
		case 2:
			for (int i = 0; i < this.buildCards.length; i++) {
				if (this.buildCards[i].onTouch(e)) {
					break;
				}
			}
			break;
		case 3:
			if (this.rosterRect.contains(e.getX(), e.getY())) {
				for (int i = 0; i < this.gangCards.size(); i++) {
					((CardGang) this.gangCards.get(i)).handleClick(e);
				}
			}
			break;
		case 0:
			// Tapping the notice opens text entry only with noticePermission above 0. The entered
			// text is picked up later in onUpdate.
			if ((this.noticeRect.contains(e.getX(), e.getY()))
					&& (this.noticePermission > 0)) {
				// Clears any pending input text before opening the editor, so the next onUpdate
				// poll sees only newly entered text.
				this.editedNotice = "";
				GameView.getInstance().getInputManager().setPendingText((String) null);
				GameView.getInstance().showInput(this.editedNotice, 50, 0);
			}
			// The button checks are chained, so at most one acts per tap. A tap on the shop area
			// by a player whose gangRole is not 0 falls through to the quit, list and donate
			// checks.
			if ((this.shopButton.onTap(e.getX(), e.getY()))
					&& (GameData.getInstance().getPlayer().gangRole == 0)) {
				GameView.getInstance().sendRequest(
						new ResumeRequest((short) 1656));
			} else if (this.quitButton.onTap(e.getX(), e.getY())) {
				// The confirmation dialog is pushed before this panel closes itself. The list
				// check below still runs on the closing panel.
				showMessageDialog(getContext2().getResources().getString(R.string.xxtx_gang_quit1));
				GameView.getInstance().closePage(this);
			} else if (this.listButton.onTap(e.getX(), e.getY())) {
				GameView.getInstance().addPage(
						new MenuGangList());
			} else if (this.donateButton.onTap(e.getX(), e.getY())) {
				GameView.getInstance().sendRequest(
						new RangeRequest((short) 1622, -1, -1));
			}
			if (this.cardListRect.contains(e.getX(), e.getY())) {
				for (int i = 0; i < this.gangCards.size(); i++) {
					((CardGang) this.gangCards.get(i)).handleClick(e);
				}
			}

			break;
		}
		super.onOutsideTouch(e, this);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	/**
	 * Each view routes flings to its own scroller. View 2 has no scroller, so it ignores them.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		switch (this.mode) {
		case 0:
			this.listScroller.onFling(e1, e2, velocityX, velocityY);
			break;
		case 1:
			this.rosterScroller.onFling(e1, e2, velocityX, velocityY);
			break;
		case 3:
			this.rosterScroller.onFling(e1, e2, velocityX, velocityY);
			break;
		case 4:
			this.resourceScroller.onFling(e1, e2, velocityX, velocityY);
			break;
		case 2:
		}
		return false;
	}

	/**
	 * Routes drags the same way as onFling, so views 1 and 3 share rosterScroller.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		switch (this.mode) {
		case 0:
			this.listScroller.onScroll(e1, e2, distanceX, distanceY);
			break;
		case 3:
			this.rosterScroller.onScroll(e1, e2, distanceX, distanceY);
			break;
		case 1:
			this.rosterScroller.onScroll(e1, e2, distanceX, distanceY);
			break;
		case 2:
			break;
		case 4:
			this.resourceScroller.onScroll(e1, e2, distanceX, distanceY);
		}
		return false;
	}

	/**
	 * Sends any notice edited since the last tab change, then request 1922 if the panel closes in
	 * the resource view, just as leaving that view by tab would.
	 */
	@Override
	public void onDestroy() {
		if (this.editedNotice != null && !this.editedNotice.trim().equals("")) {
			GameView.getInstance().sendRequest(
					new SearchRequest((short) 1666, this.editedNotice));
			this.editedNotice = null;
		}
		if (this.mode == 4) {
			GameView.getInstance().sendRequest(
					new JoinRequest((short) 1922));
		}
	}
}
