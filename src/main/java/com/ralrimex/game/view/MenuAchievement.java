/*
 * Shows a two-tab achievement window: tab 0 lists achievements grouped under four headers, with a
 * text panel for the selected one, and tab 1 lists record entries with a detail panel. onShow
 * loads every bitmap, centres the window on an 800x480 area and builds both lists, so it must run
 * before any draw, touch or update call. Each gesture handler forwards the event to the list of
 * the active tab only. onTouchUp turns the selected item into wrapped text arrays, and onDraw
 * paints them. onUpdate rebuilds the progress text when progressDirty is raised.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.PlayerProfile;
import com.ralrimex.game.model.StringPair;
import com.ralrimex.game.text.EffectText;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.RoleCountRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuAchievement extends SubViewInterface {

	/**
	 * Read by onTouchUp and onUpdate to build the right-hand text; it must be non-null whenever
	 * progressDirty is set, because onUpdate dereferences it without a check.
	 */
	public PlayerProfile selectedAchievement;
	/**
	 * Holds PlayerProfile objects and must be assigned before onShow, which calls size() on it to
	 * fill the achievement groups.
	 */
	public Vector achievements;
	
	/**
	 * 0 shows the achievement list and 1 the record list; only onTap changes it, and every handler
	 * switches on it.
	 */
	private byte tabIndex;
	private MListView achievementList;
	private MListView2 recordList;
	/**
	 * Set to true to ask the next onUpdate on tab 0 to rebuild progressText and progressLines
	 * once; onUpdate clears it first.
	 */
	public boolean progressDirty;
	/**
	 * text1 to text6 hold the formatted bonus line for each of the six attribute slots and are
	 * joined into summaryLines.
	 */
	private String text1;
	private String text2;
	private String text3;
	private String text4;
	private String text5;
	private String text6;
	private String achievementName;
	private String progressText;
	
	private String titlePrefix;
	private String labelFinished;
	private String labelTimes;
	private String labelOf;
	private String labelUnit;
	private int goal;
	private int progress;
	
	private Bitmap background;
	private Bitmap titleImage;
	private Bitmap headerImage;
	private Bitmap tabImage1;
	private Bitmap tabImage2;
	private Bitmap tabImage3;
	private Bitmap tabImage4;
	private Bitmap tabImage5;
	private Bitmap itemSheet;
	private SpriteItem tabButton1;
	private SpriteItem tabButton2;
	private SpriteItem closeBtn;
	
	/**
	 * Size of one strip of itemSheet, whose height holds seven equal strips.
	 */
	private int itemWidth;
	private int itemHeight;
	private String[] summaryLines;
	private String[] progressLines;
	private String[] detailLines;
	private SyRectF listBounds;
	
	public MenuAchievement()
	{
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// Draw order matters: background first, then header and tab art, then lists and text, then
		// super.draw last so base-class parts sit on top.
		BitmapDrawer.drawAligned(canvas, paint, background, getX(), getY(), 20);
		// Centres the title horizontally: a 700-pixel-wide background puts its anchor at x + 350.
		BitmapDrawer.drawAligned(canvas, paint, titleImage, getX() + (background.getWidth() >> 1), getY() + 7, 17);
		
		BitmapDrawer.drawAligned(canvas, paint, headerImage, getX() + 493, getY() + 90, 20);
		// The tab buttons take the view's current offset on each frame before drawing.
		tabButton1.setOffsetX(getOffsetX());
		tabButton1.setOffsetY(getOffsetY());
		tabButton1.draw(canvas, paint);
		tabButton2.setOffsetX(getOffsetX());
		tabButton2.setOffsetY(getOffsetY());
		tabButton2.draw(canvas, paint);
		
		switch (tabIndex)
		{
		case 0:
			BitmapDrawer.drawAligned(canvas, paint, tabImage5, getX() + 406, getY() + 396, 36);
			BitmapDrawer.drawAligned(canvas, paint, tabImage2, getX() + 406, getY() + 225, 20);
			BitmapDrawer.drawAligned(canvas, paint, tabImage1, getX() + 493, getY() + 244, 20);
			closeBtn.draw(canvas, paint);
			
			achievementList.onDraw(canvas);
			// Copies the seventh strip of the sheet, whose source top is itemHeight * 6, into the
			// panel below the list.
			BitmapDrawer.drawClipped(canvas, paint, itemSheet, getX()+33, getY()+424, 0, itemHeight * 6, itemWidth, itemHeight, 20);
			if (GameData.getInstance().getPlayer().title != null)
			{
				// Colour index 0, 1 and 2 map to black, green and red; any other index keeps the
				// int 0.
				int color = 0;
				switch (GameData.getInstance().getPlayer().titleColorIndex)
				{
				case 0: color = Color.BLACK; break;
				case 1: color = Color.GREEN; break;
				case 2: color = Color.RED; break;
				default: break;
				}
				TextRenderer.drawGravityText(paint, canvas, GameData.getInstance().getPlayer().title, getX()+180, getY()+420, null, 20, color, 17);
			}
			if (summaryLines != null)
			{
				// Wrapped lines are stacked 30 pixels apart, starting at y + 115 for the summary
				// and at y + 280 for the progress text.
				for (int i = 0; i < summaryLines.length; ++i)
				{
					TextRenderer.drawGravityText(paint, canvas, summaryLines[i], getX()+450, getY()+115+(i * 30), null, 18, 0, 20);
				}
			}
			if (progressLines != null)
			{
				for (int i = 0; i < progressLines.length; ++i)
				{
					TextRenderer.drawGravityText(paint, canvas, progressLines[i], getX()+450, getY()+280+(i * 30), null, 18, 0, 20);
				}
			}
			break;
		case 1:
			BitmapDrawer.drawAligned(canvas, paint, tabImage4, getX() + 29, getY() + 396, 36);
			BitmapDrawer.drawAligned(canvas, paint, tabImage3, getX() + 406, getY() + 396, 36);
			
			recordList.onDraw(canvas);
			if (detailLines != null)
			{
				for (int i = 0; i < detailLines.length; ++i)
				{
					TextRenderer.drawGravityText(paint, canvas, detailLines[i], getX()+450, getY()+150+(i * 30), null, 20, 0, 20);
				}
			}
			break;
		}
		super.draw(canvas, paint);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		switch (tabIndex)
		{
		case 0: achievementList.onScroll(e1, e2, distanceX, distanceY); break;
		case 1: recordList.onScroll(e1, e2, distanceX, distanceY); break;
		}
		// Returning false for every gesture leaves the event unconsumed.
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e)
	{
		switch (tabIndex)
		{
		case 0: achievementList.onTouchDown(e); break;
		case 1: recordList.onTouchDown(e); break;
		}
		// Passes the press to the base class after the active list has seen it.
		super.onPress(e);
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		switch (tabIndex)
		{
		case 0: achievementList.onFling(e1, e2, velocityX, velocityY); break;
		case 1: recordList.onFling(e1, e2, velocityX, velocityY); break;
		}
		return false;
	}
	
	@Override
	public boolean onTouchUp(MotionEvent e)
	{
		switch (tabIndex)
		{
		case 0:
			// The list handles the release first, and then the code reads selectedAchievement.
			achievementList.onShowPress(e);
			if (selectedAchievement != null)
			{
				// request to wear the selected achievement as title
				if (closeBtn.onTap(e.getX(), e.getY()) && selectedAchievement.online)
				{
					String name1 = GameData.getInstance().getPlayer().title;
					// Skips the request when the player's title already equals this achievement's
					// name, so tapping again does not resend it.
					if (name1 == null || !name1.equals(selectedAchievement.name))
					{
						GameView.getInstance().sendRequest(new RoleCountRequest((short) 820, GameData.getInstance().getPlayer().playerId, selectedAchievement.id));
					}
				}
				
				// A slot is formatted only when its expression is non-null, non-empty and not
				// "-1". parseLevelTable's element 0 picks the kind (1 uses an attribute template
				// with an optional "%" suffix when attr1Percent is 1, 3 uses an effect template),
				// and element 2 picks the template. Any other kind leaves text1 as it was.
				if (selectedAchievement.attr1Expr != null && !selectedAchievement.attr1Expr.equals("") && !selectedAchievement.attr1Expr.equals("-1"))
				{
					int[] skill = EffectText.parseLevelTable(selectedAchievement.attr1Expr);
					if (skill[0] == 1)
					{
						text1 = String.format(EffectText.getAttrTemplate(skill[2], false), selectedAchievement.attr1Value);
						if (selectedAchievement.attr1Percent == 1) text1 += "%";
					}
					else if (skill[0] == 3)
					{
						text1 = String.format(EffectText.getEffectTemplate(skill[2]), selectedAchievement.attr1Value);
					}
				}
				
				// Slots 2 to 6 repeat the slot-1 rules on their own fields.
				if (selectedAchievement.attr2Expr != null && !selectedAchievement.attr2Expr.equals("") && !selectedAchievement.attr2Expr.equals("-1"))
				{
					int[] skill = EffectText.parseLevelTable(selectedAchievement.attr2Expr);
					if (skill[0] == 1)
					{
						text2 = String.format(EffectText.getAttrTemplate(skill[2], false), selectedAchievement.attr2Value);
						if (selectedAchievement.attr2Percent == 1) text2 += "%";
					}
					else if (skill[0] == 3)
					{
						text2 = String.format(EffectText.getEffectTemplate(skill[2]), selectedAchievement.attr2Value);
					}
				}
				
				if (selectedAchievement.attr3Expr != null && !selectedAchievement.attr3Expr.equals("") && !selectedAchievement.attr3Expr.equals("-1"))
				{
					int[] skill = EffectText.parseLevelTable(selectedAchievement.attr3Expr);
					if (skill[0] == 1)
					{
						text3 = String.format(EffectText.getAttrTemplate(skill[2], false), selectedAchievement.attr3Value);
						if (selectedAchievement.attr3Percent == 1) text3 += "%";
					}
					else if (skill[0] == 3)
					{
						text3 = String.format(EffectText.getEffectTemplate(skill[2]), selectedAchievement.attr3Value);
					}
				}
				
				if (selectedAchievement.attr4Expr != null && !selectedAchievement.attr4Expr.equals("") && !selectedAchievement.attr4Expr.equals("-1"))
				{
					int[] skill = EffectText.parseLevelTable(selectedAchievement.attr4Expr);
					if (skill[0] == 1)
					{
						text4 = String.format(EffectText.getAttrTemplate(skill[2], false), selectedAchievement.attr4Value);
						if (selectedAchievement.attr4Percent == 1) text4 += "%";
					}
					else if (skill[0] == 3)
					{
						text4 = String.format(EffectText.getEffectTemplate(skill[2]), selectedAchievement.attr4Value);
					}
				}
				
				if (selectedAchievement.attr5Expr != null && !selectedAchievement.attr5Expr.equals("") && !selectedAchievement.attr5Expr.equals("-1"))
				{
					int[] skill = EffectText.parseLevelTable(selectedAchievement.attr5Expr);
					if (skill[0] == 1)
					{
						text5 = String.format(EffectText.getAttrTemplate(skill[2], false), selectedAchievement.attr5Value);
						if (selectedAchievement.attr5Percent == 1) text5 += "%";
					}
					else if (skill[0] == 3)
					{
						text5 = String.format(EffectText.getEffectTemplate(skill[2]), selectedAchievement.attr5Value);
					}
				}
				
				if (selectedAchievement.attr6Expr != null && !selectedAchievement.attr6Expr.equals("") && !selectedAchievement.attr6Expr.equals("-1"))
				{
					int[] skill = EffectText.parseLevelTable(selectedAchievement.attr6Expr);
					if (skill[0] == 1)
					{
						text6 = String.format(EffectText.getAttrTemplate(skill[2], false), selectedAchievement.attr6Value);
						if (selectedAchievement.attr6Percent == 1) text6 += "%";
					}
					else if (skill[0] == 3)
					{
						text6 = String.format(EffectText.getEffectTemplate(skill[2]), selectedAchievement.attr6Value);
					}
				}
				
				// The highest-numbered slot with a non-zero value decides how many texts are
				// joined. For example, if attr3Value is non-zero and attr4Value to attr6Value are
				// 0, the result is titlePrefix + text1 + " " + text2 + " " + text3. If all six
				// values are 0, only titlePrefix is wrapped.
				if (selectedAchievement.attr6Value != 0)
				{
					summaryLines = TextRenderer.wrapText(paint, titlePrefix + text1+" "+text2+" "+text3+" "+text4+" "+text5+" "+text6,
							300, 24);
				}
				else if (selectedAchievement.attr5Value != 0)
				{
					summaryLines = TextRenderer.wrapText(paint, titlePrefix + text1+" "+text2+" "+text3+" "+text4+" "+text5,
							300, 24);
				}
				else if (selectedAchievement.attr4Value != 0)
				{
					summaryLines = TextRenderer.wrapText(paint, titlePrefix + text1+" "+text2+" "+text3+" "+text4,
							300, 24);
				}
				else if (selectedAchievement.attr3Value != 0)
				{
					summaryLines = TextRenderer.wrapText(paint, titlePrefix + text1+" "+text2+" "+text3,
							300, 24);
				}
				else if (selectedAchievement.attr2Value != 0)
				{
					summaryLines = TextRenderer.wrapText(paint, titlePrefix + text1+" "+text2,
							300, 24);
				}
				else if (selectedAchievement.attr1Value != 0)
				{
					summaryLines = TextRenderer.wrapText(paint, titlePrefix + text1,
							300, 24);
				}
				else summaryLines = TextRenderer.wrapText(paint, titlePrefix, 300, 24);
				
				// progressLines is replaced here only when hasDetail is 1; otherwise it keeps
				// whatever onUpdate or an earlier selection wrote.
				if (selectedAchievement.hasDetail == 1)
					progressLines = TextRenderer.wrapText(paint, selectedAchievement.title, 300, 24);
			}
			break;
		case 1:
			recordList.onShowPress(e);
			if (recordList.selectedItem != null)
			{
				// Detail text is the second string of the selected record's pair, wrapped with the
				// same 300/24 arguments used elsewhere.
				detailLines = TextRenderer.wrapText(paint, ((MenuTextItem) recordList.selectedItem).data.second, 300, 24);
			}
			break;
		}
		// The base-class release runs on both tabs after the list-specific handling.
		super.onRelease(e,this);
		return false;
	}
	
	@Override
	public boolean onTap(MotionEvent e)
	{
		float x = e.getX();
		float y = e.getY();
		// Both tab checks run on every tap. The tapped tab gets its "1" image and the other tab
		// its "2" image, so the pair always shows one active tab.
		if (tabButton1.onTap(x, y)) {
			tabButton1.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveButtonCh1,"SUBPAGE_IMG",true,getContext2()));
			tabButton2.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveButtonCj2,"SUBPAGE_IMG",true,getContext2()));
			tabIndex = 0;
		}
		if (tabButton2.onTap(x, y)) {
			tabButton2.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveButtonCj1,"SUBPAGE_IMG",true,getContext2()));
			tabButton1.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveButtonCh2,"SUBPAGE_IMG",true,getContext2()));
			tabIndex = 1;
		}
		
		// The tap reaches the list of the tab that is active after the check above, so a tap on a
		// tab button is also forwarded to the newly shown list.
		switch (tabIndex)
		{
		case 0: achievementList.onTap(e); break;
		case 1: recordList.onTap(e); break;
		}
		super.onOutsideTouch(e,this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
		switch (tabIndex)
		{
		case 0: break;
		}
	}
	
	@Override
	public void onShow()
	{
		// Every bitmap comes from BitmapDrawer.getCachedBitmap under the same "SUBPAGE_IMG" key.
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveBackground,"SUBPAGE_IMG",true,getContext2());
		headerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveBottomMi,"SUBPAGE_IMG",true,getContext2());
		tabImage1 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveBottomTj,"SUBPAGE_IMG",true,getContext2());
		tabImage2 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveBottomOp,"SUBPAGE_IMG",true,getContext2());
		tabImage3 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveGarnish2,"SUBPAGE_IMG",true,getContext2());
		tabImage4 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveGarnish3,"SUBPAGE_IMG",true,getContext2());
		tabImage5 = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveGarnish4,"SUBPAGE_IMG",true,getContext2());
		
		// Position and size come from the background bitmap, which is why it loads first. A
		// 700x440 background gives x = 50 and y = 20. Everything built below is placed relative to
		// getX() and getY(), so it must come after these calls.
		setInitialized(true);
		setX(((800 - background.getWidth()) >> 1));
		setY(((480 - background.getHeight()) >> 1));
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		
		titleImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveFontCjh,"SUBPAGE_IMG",true, getContext2());
		
		itemSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveFontWz,"SUBPAGE_IMG",true, getContext2());
		itemWidth = itemSheet.getWidth();
		// Integer division: a 350-pixel sheet gives strips 50 pixels high, and any remainder below
		// 7 is dropped.
		itemHeight = itemSheet.getHeight() / 7;
		
		tabButton1 = new SpriteItem();
		tabButton1.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveButtonCh1,"SUBPAGE_IMG",true,getContext2()));
		tabButton1.setBaseX(getX() + 26);
		tabButton1.setBaseY(getY() + 85);
		tabButton1.setAlign(32);
		
		tabButton2 = new SpriteItem();
		tabButton2.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveButtonCj2,"SUBPAGE_IMG",true,getContext2()));
		// The second tab starts where the first would end, offset by the width of the second tab's
		// own bitmap.
		tabButton2.setBaseX(getX() + 26 + tabButton2.getBitmap().getWidth());
		tabButton2.setBaseY(getY() + 85);
		tabButton2.setAlign(32);
		
		closeBtn = new SpriteItem();
		closeBtn.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder4+UiResourceNames.menuachieveButtonAu,"SUBPAGE_IMG",true,getContext2()));
		closeBtn.setBaseX(getX() + 646);
		closeBtn.setBaseY(getY() + 418);
		
		// Both lists share this rectangle, which spans 270x310 pixels from (x + 60, y + 90).
		listBounds = new SyRectF(getX() + 60, getY() + 90, getX() + 330, getY() + 400);
		
		achievementList = new MListView();
		achievementList.setViewRect(listBounds);
		achievementList.setOffsetX(getX() + 26);
		achievementList.setOffsetY(getY() + 90);
		achievementList.onShow();
		// The four group headers share itemSheet and pass frame indices 0, 1, 3 and 5. They become
		// the root children that resetItemFlags walks.
		MenuSpriteItem group1 = new MenuSpriteItem(itemSheet, 0, getContext2());
		group1.title = getContext2().getResources().getString(R.string.xxtx_MenuAchievement1);
		achievementList.addItem(group1);
		
		MenuSpriteItem group2 = new MenuSpriteItem(itemSheet, 1, getContext2());
		group2.title = getContext2().getResources().getString(R.string.xxtx_MenuAchievement2);
		achievementList.addItem(group2);
		
		MenuSpriteItem group3 = new MenuSpriteItem(itemSheet, 3, getContext2());
		group3.title = getContext2().getResources().getString(R.string.xxtx_MenuAchievement3);
		achievementList.addItem(group3);
		
		MenuSpriteItem group4 = new MenuSpriteItem(itemSheet, 5, getContext2());
		group4.title = getContext2().getResources().getString(R.string.xxtx_MenuAchievement4);
		achievementList.addItem(group4);
		
		for (int i = 0;i < achievements.size(); ++i)
		{
			PlayerProfile item = (PlayerProfile) achievements.get(i);
			
			MenuAchievementItem menuItem = new MenuAchievementItem(getContext2());
			menuItem.menu = this;
			menuItem.data = item;
			// Routes each achievement by its hp value. 0 and 4 both go to the first group and 1 to
			// 3 go to groups 2 to 4. Any other value matches no case, so that entry is not added
			// to any group.
			switch (item.hp)
			{
			case 0:
				group1.addChild(menuItem);
				break;
			case 1:
				group2.addChild(menuItem);
				break;
			case 2:
				group3.addChild(menuItem);
				break;
			case 3:
				group4.addChild(menuItem);
				break;
			case 4:
				group1.addChild(menuItem);
				break;
			}
		}
		
		// recordList is filled from GameData.loadAchievements, whose elements are cast to
		// StringPair, with one MenuTextItem per pair.
		recordList = new MListView2();
		recordList.setBounds(listBounds);
		recordList.setScrollX(getX() + 26);
		recordList.setScrollY(getY() + 90);
		recordList.onShow();
		
		Vector vector = GameData.getInstance().loadAchievements();
		for (int i = 0;i < vector.size(); ++i)
		{
			StringPair pair = (StringPair) vector.get(i);
			
			MenuTextItem item = new MenuTextItem(getContext2());
			item.data = pair;
			recordList.addItem(item);
		}
		
		titlePrefix = getContext2().getResources().getString(R.string.xxtx_achievement1);
		labelFinished = getContext2().getResources().getString(R.string.xxtx_achievement2);
		labelTimes = getContext2().getResources().getString(R.string.xxtx_achievement3);
		labelOf = getContext2().getResources().getString(R.string.xxtx_achievement4);
		labelUnit = getContext2().getResources().getString(R.string.xxtx_achievement5);
		// progressText starts as the "finished" label; onUpdate appends per-goal text after it.
		progressText = labelFinished;
		
		// Hands the base class two back-button image paths and the position 746, 7.
		super.init(true, false,
				UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack2,
				746, 7);
	}

	@Override
	public void onUpdate()
	{
		switch (tabIndex)
		{
		case 0:
			achievementList.onUpdate();
			if (progressDirty)
			{
				progressDirty = false;
				int i = 0;
				
				// If skillIds is null, progressText is not reset, and progressLines is rewrapped
				// from its previous content.
				if (selectedAchievement.skillIds != null)
				{
					// Resets the text to the bare label so goals from an earlier selection are not
					// appended twice.
					if (!progressText.equals(labelFinished)) progressText = labelFinished;
					for (i = 0;i < selectedAchievement.skillIds.length; ++i)
					{
						// skillIds, equipIds and skillLevels are read at the same index i, so
						// equipIds and skillLevels must be at least as long as skillIds.
						achievementName = GameData.getInstance().getStringPair(selectedAchievement.skillIds[i]).first;
						goal = selectedAchievement.equipIds[i];
						progress = selectedAchievement.skillLevels[i];
						
						// Progress is capped at the goal before display. Goal 1 with progress 3
						// shows name + "1" + labelTimes. Goal 5 with progress 7 shows name + " 5"
						// + labelOf + "5" + labelUnit.
						if (goal == 1)
						{
							if (progress >= 1) progress = 1;
							progressText += achievementName+progress + labelTimes;
						}
						else
						{
							if (progress >= goal) progress = goal;
							progressText += achievementName+" "+progress + labelOf + goal + labelUnit;
						}
					}
				}
				progressLines = TextRenderer.wrapText(paint, progressText, 300, 24);
			}
			break;
		case 1: recordList.onUpdate(); break;
		}
	}
	
	@Override
	public void onDestroy()
	{

	}
	
	/**
	 * Clears hovered on every achievement row by walking the two tree levels built in onShow: root
	 * children cast to MenuSpriteItem, and their children cast to MenuAchievementItem. It relies
	 * on onShow having run and on the root holding only group headers.
	 */
	public void resetItemFlags()
	{
		for (int i = 0; i < achievementList.rootItem.children.size(); ++i)
		{
			MenuSpriteItem item = (MenuSpriteItem) achievementList.rootItem.children.get(i);
			for (int j = 0; j < item.children.size(); ++j)
			{
				((MenuAchievementItem) item.children.get(j)).hovered = false;
			}
		}
	}
}
