/*
 * Runs the chat window: onShow builds its bitmaps, buttons, scroller and popup rectangles, onDraw
 * filters and draws the shared chat list from GameData each frame, onUpdate reads input-dialog
 * results and moves the popups, and onTap routes taps. onShow must run before any other method,
 * because everything else uses the objects it creates, including the chatEntries list. tabIndex
 * picks which message channel is listed, while channelIndex picks the request selector used when
 * sending. Tab taps set both values, but the channel popup changes only channelIndex. onDraw
 * stores each message's name bounds and grid.flagged for onTap's hit tests, and it stores
 * contentHeight, which onUpdate turns into a scroll range.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.game.battle.Battle;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.ChatMessage;
import com.ralrimex.game.model.GameItem;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ChatRequest;
import com.ralrimex.net.IntLongIntRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Iterator;
import java.util.Vector;

public class MenuChat extends SubViewInterface
{

	/**
	 * How far the channel popup is raised, in pixels. onUpdate moves it by scrollStep each frame,
	 * between 0 and channelMaxOffset. With 20-pixel steps the value goes 0, 20, …, 240, then 260
	 * is clamped to 250, so opening takes 13 frames.
	 */
	private int channelOffset;
	private int channelMaxOffset = 250;
	/**
	 * Step for the channel popup animation, and also the fling speed given to the scroller in
	 * onShow.
	 */
	private int scrollStep = 20;
	/**
	 * How far the target-list popup is raised, in pixels. In 50-pixel steps it goes 50, 100, 150,
	 * 200, and the fifth step of 250 is clamped to 200, which ends the animation.
	 */
	private int entryOffset;
	private int entryMaxOffset = 200;
	private int entryStep = 50;

	// 所有tab页的共用滚动区域
	private SyRectF listRect;
	// 逐行文字的起始y位置
	private int chatLineBaseY;
	// 各聊天标签
	private SpriteItem worldTab, guildTab, teamTab, campTab;
	private SpriteItem privateTab, nearbyTab, systemTab, allTab;
	private SpriteItem[] tabButtons;
	/**
	 * The selected tab, equal to its index in tabButtons. It chooses which message channel onDraw
	 * lists and onTap hit-tests.
	 */
	public byte tabIndex;
	/**
	 * The channel used by the send button to choose the request selector; 4 also shows the
	 * private-chat target controls. Values 0 to 5 also index tabImages; 6 is set only by allTab.
	 */
	public byte channelIndex;

	// 聊天窗口的图片
	private Bitmap backgroundBitmap;
	private Bitmap bottomMainBitmap;
	private Bitmap bottomSideBitmap;
	private SpriteItem expandButton;
	private SpriteItem smileButton;
	private SpriteItem hornButton;
	private SpriteItem sendButton;
	private SpriteItem inputButton;
	private SpriteItem linkButton;
	private SpriteItem linkButton2;

	private SpriteItem[] channelButtons;
	private SyRectF channelRect;
	private SyRectF entryRect;
	private Bitmap currentImage;
	private Bitmap[] tabImages;
	/**
	 * The open flags give the direction of the slide, and the visible flags keep a popup drawn.
	 * onUpdate clears a visible flag only when the closing slide reaches offset 0, so the popup
	 * stays on screen while it slides away.
	 */
	private boolean channelVisible;
	private boolean channelOpen;
	private boolean channelAnimating;
	private boolean entryVisible;
	private boolean entryOpen;
	private boolean entryAnimating;
	/**
	 * Recent private-chat targets as ChatEntry objects. addChatEntry keeps at most five of them,
	 * and the target-list popup draws them.
	 */
	private Vector chatEntries;
	private ScrollController scroller;
	// 当前点击的发言信息
	private ChatMessage selectedMessage;
	/**
	 * Set in onShow when the parent page is a Battle. It swaps the background bitmaps for a dark
	 * overlay and changes the text colours.
	 */
	private boolean inBattle;

	// 私聊对象ID
	public long playerId;

	// 输入框用途:0表示输入的聊天信息,1表示私聊的对象
	private int sendMode;
	// 输入的聊天文本
	public String inputText = "";
	// 私聊对象名字
	public String chatTarget = "";

	/**
	 * Height of the filtered message list as measured by the last onDraw; onUpdate reads it.
	 */
	private int contentHeight;
	/**
	 * Subtracted from every line's y so the end of a long list falls inside the visible area.
	 * onUpdate sets it to contentHeight minus 260.
	 */
	private int scrollOffset;

	private String[] tabImageNames = new String[] {
			UiResourceNames.menuchatFontShijie, UiResourceNames.menuchatFontBanhui,
			UiResourceNames.menuchatFontZudui, UiResourceNames.menuchatFontBendi,
			UiResourceNames.menuchatFontMiliao, UiResourceNames.menuchatFontGM};

	/**
	 * Laid-out form of the typed text, drawn inside the input button. It is cleared together with
	 * inputText after a send or after a blank input.
	 */
	public GridData pendingText;
	/**
	 * Type passed to ChatRequest. -1 means unset; it becomes 0 at send time and returns to -1
	 * after the send.
	 */
	public int sendType = -1;

	// 记录是从哪个页面转进来的
	public SubViewInterface parentView;

	/**
	 * Text size and line step for message content. Each message adds fontSize times (row count +
	 * 1) to the list height.
	 */
	private int fontSize = 27;

	/**
	 * Puts every tab back on its first bitmap variant. Callers then give the chosen tab its second
	 * variant, so only that tab looks selected.
	 */
	private void refreshTabImages()
	{
		worldTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatButtonZhonghe1, "SUBPAGE_IMG", true, getContext2()));

		guildTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatButtonShijie1, "SUBPAGE_IMG", true, getContext2()));

		teamTab.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder9 + UiResourceNames.menuchatButtonBanhui1, "SUBPAGE_IMG", true,
				getContext2()));

		campTab.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder9 + UiResourceNames.menuchatButtonZudui1, "SUBPAGE_IMG", true,
				getContext2()));

		privateTab.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder9 + UiResourceNames.menuchatButtonBendi1, "SUBPAGE_IMG", true,
				getContext2()));

		nearbyTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatButtonSiliao1, "SUBPAGE_IMG", true, getContext2()));

		systemTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatButtonXiton1, "SUBPAGE_IMG", true, getContext2()));

		allTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatButtonGM1, "SUBPAGE_IMG", true, getContext2()));
	}

	/**
	 * Makes text the private-chat target and switches the window to tab 4 with channel 4. The id
	 * is added to chatEntries only if no entry already has it. A new entry's rect is a 150 by 30
	 * box at the window's top edge until a target-list animation moves it. This needs onShow to
	 * have run, since chatEntries, the tabs and tabImages are created there.
	 */
	public void addChatEntry(long id, String text)
	{
		chatTarget = text;

		boolean exists = false;
		Iterator iterator = chatEntries.iterator();
		while (iterator.hasNext())
		{
			ChatEntry entry = (ChatEntry) iterator.next();
			if (entry.id == id)
			{
				exists = true;
				break;
			}
		}

		if (exists == false)
		{
			ChatEntry entry = new ChatEntry(this);
			entry.id = id;
			entry.text = text;
			MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>fuck1");
			entry.rect = new SyRectF(getPosX() + 145, getPosY(), getPosX() + 145 + 150, getPosY() + 30);
			// A size above four means five entries are held, so the oldest is removed before the
			// add. For example, with A to E held, adding F leaves B to F.
			if (chatEntries.size() > 4)
				chatEntries.removeElementAt(0);

			chatEntries.add(entry);
		}

		// Tab 4 lists channel-2 messages, and channel 4 shows the target controls and sends with
		// selector 610.
		channelIndex = tabIndex = 4;
		refreshTabImages();
		nearbyTab.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder9 + UiResourceNames.menuchatButtonSiliao2, "SUBPAGE_IMG", true,
				getContext2()));
		// The newly selected list starts again from zero scroll.
		resetScroller();
		currentImage = tabImages[4];
	}

	/**
	 * Draws in this order: frame, tabs, input area, send controls, message list, the two popups,
	 * then the expand and smile buttons and the channel icon. Later items cover earlier ones.
	 * While drawing messages it also writes results back into each ChatMessage, which onTap relies
	 * on.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		if (inBattle == false)
		{
			// 聊天窗口的背景和大框(20: 左上对齐, 17: 顶部水平居中)
			BitmapDrawer.drawAligned(canvas, paint, backgroundBitmap, getPosX(), getPosY(), 20);
			// Shift binds looser than addition, so the x passed here is (posX + background width)
			// / 2. Align 17 places the bitmap's top centre at that point.
			BitmapDrawer.drawAligned(canvas, paint, bottomMainBitmap, getPosX() + backgroundBitmap.getWidth()
					>> 1, getPosY() + 80, 17);
		}
		else
		{
			// In battle, a translucent black 800 by 480 rectangle replaces the bitmaps. The reset
			// clears the colour before the sprites use the same paint.
			paint.setColor(0xD0000000);
			canvas.drawRect(getPosX(), getPosY(), getPosX() + 800, getPosY() + 480, paint);
			paint.reset();
		}

		// Offsets are applied again every frame so the tabs follow the page's current offset.
		for (int i = 0; i < tabButtons.length; i++)
		{
			tabButtons[i].setOffsetX(getOffsetX());
			tabButtons[i].setOffsetY(getOffsetY());
			tabButtons[i].draw(canvas, paint);
		}

		inputButton.setOffsetX(getOffsetX());
		inputButton.setOffsetY(getOffsetY());
		inputButton.draw(canvas, paint);
		canvas.save();
		// The clip keeps the target name and the typed text inside the input button's active
		// bounds; the restore below removes it.
		canvas.clipRect(inputButton.getActiveBounds().getRect());
		// 私聊窗口的连接对象和窗口按钮
		if (channelIndex == 4)
		{
			linkButton.setOffsetX(getOffsetX());
			linkButton.setOffsetY(getOffsetY());
			linkButton.draw(canvas, paint);
			linkButton2.setOffsetX(getOffsetX());
			linkButton2.setOffsetY(getOffsetY());
			linkButton2.draw(canvas, paint);

			// The target name starts at x + 150, so the typed text moves to x + 320 to sit after
			// it. Outside channel 4 the typed text starts at x + 140 instead.
			TextRenderer.drawGravityText(paint, canvas, chatTarget, getPosX() + 150, getPosY() + 415,
					Typeface.DEFAULT, 0, 0, 36);
			if (pendingText != null)
				TextRenderer.drawLayout(paint, canvas, pendingText, getPosX() + 320, getPosY() + 415, fontSize,
						GameColors.paletteGreen, Typeface.DEFAULT, 0,
						GameData.getInstance().getFaceMap(), 0);
		}
		else if (pendingText != null)
		{
			TextRenderer.drawLayout(paint, canvas, pendingText, getPosX() + 140, getPosY() + 415, fontSize,
					GameColors.paletteGreen, Typeface.DEFAULT, 0,
					GameData.getInstance().getFaceMap(), 0);
		}
		canvas.restore();

		// Drawn after the restore, so the input clip does not cut it.
		BitmapDrawer.drawAligned(canvas, paint, bottomSideBitmap, getPosX() + 579, getPosY() + 391, 20);
		hornButton.setOffsetX(getOffsetX());
		hornButton.setOffsetY(getOffsetY());
		hornButton.draw(canvas, paint);
		sendButton.setOffsetX(getOffsetX());
		sendButton.setOffsetY(getOffsetY());
		sendButton.draw(canvas, paint);
		// 绘制聊天记录
		canvas.save();
		// Messages are clipped to listRect. h sums the heights of the messages listed so far,
		// starting from the top of the list.
		canvas.clipRect(listRect.getRect());
		int h = 0;
		int size = GameData.getInstance().getChatList().size();
		// 标签索引对应的消息频道
		int channel = 0;
		// For example, tab 4 lists channel 2 and tab 1 lists channel 5. Tabs 0 and 6 both map to
		// 0, but tab 0 skips the channel test below.
		switch (tabIndex)
		{
			case 0:
				channel = 0;
				break;
			case 1:
				channel = 5;
				break;
			case 2:
				channel = 3;
				break;
			case 3:
				channel = 1;
				break;
			case 4:
				channel = 2;
				break;
			case 5:
				channel = 4;
				break;
			case 6:
				channel = 0;
				break;
			case 7:
				channel = 7;
				break;
			default:
				channel = 0;
				break;
		}

		// The whole chat list is walked every frame, because messages outside the view still add
		// their height to h.
		for (int i = 0; i < size; i++)
		{
			ChatMessage message = (ChatMessage) GameData.getInstance().getChatList().get(i);
			// 第0个标签显示所有频道,其他标签只显示对应频道
			if (tabIndex == 0 || message.channel == channel)
			{
				// 第0个标签不显示频道3的消息
				if (tabIndex == 0 && message.channel == 3)
				{
					continue;
				}
				// 只绘制当前界面上可见的文本
				if (getPosY() + h + chatLineBaseY - scrollOffset + scroller.getOffsetY() >= 60
						&& (getPosY() + h + chatLineBaseY - scrollOffset + scroller.getOffsetY() <= getPosY() + 75
								+ bottomMainBitmap.getHeight()))
				{
					// A line's y is posY + h + chatLineBaseY - scrollOffset + scroller offset.
					// chatLineBaseY already holds posY + 110, so posY is counted twice. With posY
					// 20, h 0 and no scroll, y is 150, which passes the lower bound of 60.
					TextRenderer.drawGravityText(paint, canvas, "[" + message.channelName + "]", 50, getPosY() + h
							+ chatLineBaseY - scrollOffset + scroller.getOffsetY(), Typeface.DEFAULT,
							18, GameColors.paletteRed[message.channel], 36);
					if (message.highlightText != null)
					{
						TextRenderer.drawGravityText(paint, canvas, message.highlightText, 150, getPosY() + h
								+ chatLineBaseY - scrollOffset + scroller.getOffsetY(), Typeface.DEFAULT, 20,
								0xFFFF0000, 36);
					}
					// 缓存名字的绝对位置,用于点击检测
					message.bounds.set(message.nameOffsetX + 160, getPosY() + h + chatLineBaseY - scrollOffset - 28
							+ scroller.getOffsetY(), message.nameOffsetX + 160 + 90, getPosY() + h + chatLineBaseY
							- scrollOffset + scroller.getOffsetY());
					// The name is drawn bold and underlined. The paint.reset below clears that
					// styling, but it runs only when isInitialized is true, and onShow sets it
					// false in battle.
					paint.setFakeBoldText(true);
					paint.setUnderlineText(true);
					// 战斗中使用不同的名字颜色
					int nameColor = 0;
					if (inBattle)
						nameColor = 0xFFFFCC00;
					TextRenderer.drawGravityText(paint, canvas, message.senderName + ":", message.nameOffsetX + 160,
							getPosY() + h + chatLineBaseY - scrollOffset + scroller.getOffsetY(), Typeface.DEFAULT,
							20, nameColor, 36);

					if (message.title != null) TextRenderer.drawGravityText(paint, canvas, message.title, 100, getPosY() + h + chatLineBaseY
							- scrollOffset + scroller.getOffsetY(), Typeface.DEFAULT, 18, nameColor, 36);
					if (isInitialized())
					{
						paint.reset();
					}
					// 绘制聊天内容
					int[] color = inBattle ? GameColors.paletteWhite : GameColors.paletteGreen;
					// Lets onTap test this grid's item links; only messages drawn in this frame
					// are marked.
					message.grid.flagged = true;
					// Content starts one fontSize below the header line that holds the channel,
					// title and name.
					TextRenderer.drawLayout(paint, canvas, message.grid, 50, getPosY() + h + chatLineBaseY
							+ fontSize - scrollOffset + scroller.getOffsetY(), fontSize, color,
							Typeface.DEFAULT, 0, GameData.getInstance().getFaceMap(), 0);
					// 新增高度用于绘制下一条信息
					h += fontSize * (message.grid.getRowCount() + 1);
				}
				// 但是也要根据字符串来更新其高度
				else
				{
					int length = message.grid.getRowCount();
					// Hidden messages add the same height, for example 27 × 3 = 81 for a two-row
					// message, so the lines after them keep their positions.
					h += fontSize * (length + 1);
					// 同时要缓存该对象的位置,用来在点击时控制响应的提示信息弹出位置
					message.bounds.set(150, getPosY() + h + chatLineBaseY - scrollOffset - 28 + scroller.getOffsetY(),
							150 + 100, getPosY() + h + chatLineBaseY - scrollOffset + scroller.getOffsetY());
					// Cleared so onTap does not match item links of messages that were not drawn.
					message.grid.flagged = false;
				}
			}
		}
		// The total height of the filtered list. onUpdate uses it to set the scroll range.
		contentHeight = h;
		canvas.restore();

		// 弹出菜单绘制在聊天文字之上
		if (channelVisible)
		{
			canvas.save();
			// The clip ends at posY + 410, so parts of channelRect and the buttons still below
			// that line stay hidden while the popup slides.
			canvas.clipRect(getPosX() + 26, getPosY() + 100, getPosX() + 132, getPosY() + 410);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setAlpha(100);
			paint.setAntiAlias(true);
			// The frame is a translucent fill at alpha 100, followed by a white 2-pixel outline on
			// the same rounded rect.
			canvas.drawRoundRect(channelRect.getRect(), 6, 6, paint);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(2);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRoundRect(channelRect.getRect(), 6, 6, paint);
			paint.reset();

			for (int i = 0; i < channelButtons.length; i++)
			{
				// Buttons rise by the same channelOffset as the frame; only their y offset is set
				// here.
				channelButtons[i].setOffsetY(-channelOffset);
				channelButtons[i].draw(canvas, paint);
			}
			canvas.restore();
		}
		if (entryVisible)
		{
			canvas.save();
			canvas.clipRect(getPosX() + 145, getPosY() + 200, getPosX() + 295, getPosY() + 390);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setAlpha(100);
			paint.setAntiAlias(true);
			canvas.drawRoundRect(entryRect.getRect(), 6, 6, paint);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(2);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRoundRect(entryRect.getRect(), 6, 6, paint);
			paint.reset();
			// Rows are 35 pixels apart and shift with entryOffset, the same spacing onUpdate uses
			// for the tap rects of the entries.
			for (int i = 0; i < chatEntries.size(); i++)
			{
				ChatEntry entry = (ChatEntry) chatEntries.get(i);
				TextRenderer.drawGravityText(paint, canvas, entry.text, getPosX() + 220, getPosY() + 430 + i
						* 35 - entryOffset, Typeface.DEFAULT_BOLD, 28, Color.WHITE, 33);
			}
			canvas.restore();
		}
		expandButton.setOffsetX(getOffsetX());
		expandButton.setOffsetY(getOffsetY());
		expandButton.draw(canvas, paint);
		// 绘制当前频道图标
		BitmapDrawer.drawAligned(canvas, paint, currentImage, getPosX() + 60, getPosY() + 400, 20);
		smileButton.setOffsetX(getOffsetX());
		smileButton.setOffsetY(getOffsetY());
		smileButton.draw(canvas, paint);
		// The base page draws last, above everything drawn here.
		super.draw(canvas, paint);
	}

	/**
	 * Flings only feed the scroller. The switch has only a default branch, so every tab behaves
	 * the same; the touch methods below work the same way.
	 */
	@Override
	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		scroller.onFling(motionevent, motionevent1, f, f1);
		switch (tabIndex)
		{
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e)
	{
		// Presses on any tab go to the base page's onPress.
		switch (tabIndex)
		{
			default:
				super.onPress(e);
				break;
		}
		return false;
	}

	/**
	 * Drags move the chat list through the scroller; the range the scroller works within is set in
	 * onUpdate.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		scroller.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e)
	{
		// Releases on any tab go to the base page's onRelease.
		switch (tabIndex)
		{
			default:
				super.onRelease(e, this);
				break;
		}
		return false;
	}

	/**
	 * Tests targets in a fixed priority: tabs, the two target controls (only in channel 4), then
	 * the expand, input, smile and horn buttons. Only after those come the send button, the
	 * channel popup, the target list, message names and item links. The first match wins and the
	 * rest are skipped. Tapping the tab that is already selected changes nothing, and every path
	 * returns false.
	 */
	@Override
	public boolean onTap(MotionEvent me)
	{
		if (worldTab.onTap(me.getX(), me.getY()))
		{
			// 切换标签并重置滚动位置
			if (tabIndex != 0)
			{
				refreshTabImages();
				worldTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
						+ UiResourceNames.menuchatButtonZhonghe2, "SUBPAGE_IMG", true, getContext2()));
				entryOpen = false;
				tabIndex = 0;
				channelIndex = 0;
				currentImage = tabImages[0];
				resetScroller();
			}
		}
		else if (guildTab.onTap(me.getX(), me.getY()))
		{
			if (tabIndex != 1)
			{
				refreshTabImages();
				guildTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
						+ UiResourceNames.menuchatButtonShijie2, "SUBPAGE_IMG", true, getContext2()));
				tabIndex = 1;
				channelIndex = 0;
				currentImage = tabImages[0];
				entryOpen = false;
				resetScroller();
			}
		}
		else if (teamTab.onTap(me.getX(), me.getY()))
		{
			// The team tab has tabIndex 6, its position in tabButtons, and sends on channel 1.
			if (tabIndex != 6)
			{
				refreshTabImages();
				teamTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
						+ UiResourceNames.menuchatButtonBanhui2, "SUBPAGE_IMG", true, getContext2()));
				tabIndex = 6;
				channelIndex = 1;
				currentImage = tabImages[1];
				entryOpen = false;
				resetScroller();
			}
		}
		else if (campTab.onTap(me.getX(), me.getY()))
		{
			if (tabIndex != 5)
			{
				refreshTabImages();
				campTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
						+ UiResourceNames.menuchatButtonZudui2, "SUBPAGE_IMG", true, getContext2()));
				tabIndex = 5;
				channelIndex = 2;
				currentImage = tabImages[2];
				entryOpen = false;
				resetScroller();
			}
		}
		else if (privateTab.onTap(me.getX(), me.getY()))
		{
			if (tabIndex != 3)
			{
				refreshTabImages();
				privateTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
						+ UiResourceNames.menuchatButtonBendi2, "SUBPAGE_IMG", true, getContext2()));
				tabIndex = 3;
				channelIndex = 3;
				currentImage = tabImages[3];
				entryOpen = false;
				resetScroller();
			}
		}
		else if (nearbyTab.onTap(me.getX(), me.getY()))
		{
			if (tabIndex != 4)
			{
				refreshTabImages();
				nearbyTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
						+ UiResourceNames.menuchatButtonSiliao2, "SUBPAGE_IMG", true, getContext2()));
				tabIndex = 4;
				channelIndex = 4;
				currentImage = tabImages[4];
				resetScroller();
			}
		}
		else if (systemTab.onTap(me.getX(), me.getY()))
		{
			if (tabIndex != 2)
			{
				refreshTabImages();
				systemTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
						+ UiResourceNames.menuchatButtonXiton2, "SUBPAGE_IMG", true, getContext2()));
				tabIndex = 2;
				channelIndex = 0;
				currentImage = tabImages[0];
				entryOpen = false;
				resetScroller();
			}
		}
		else if (allTab.onTap(me.getX(), me.getY()))
		{
			if (tabIndex != 7)
			{
				refreshTabImages();
				allTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
						+ UiResourceNames.menuchatButtonGM2, "SUBPAGE_IMG", true, getContext2()));
				tabIndex = 7;
				// allTab sends on channel 6 and shows tabImages[5], the last of the six channel
				// icons.
				channelIndex = 6;
				currentImage = tabImages[5];
				entryOpen = false;
				resetScroller();
			}
		}
		else if (channelIndex == 4 && linkButton2.onTap(me.getX(), me.getY()))
		{
			// Toggles the target list. The visible flag is set in both directions so the popup is
			// drawn while it slides.
			entryOpen = !entryOpen;
			entryAnimating = true;
			entryVisible = true;
		}
		else if (channelIndex == 4 && linkButton.onTap(me.getX(), me.getY()))
		{
			// sendMode 1 makes onUpdate store the next input result in chatTarget rather than
			// inputText. The dialog opens with the current target already filled in.
			sendMode = 1;
			GameView.getInstance().showInput(chatTarget, 100, 0);
		}
		else if (expandButton.onTap(me.getX(), me.getY()))
		{
			// Toggles the channel popup, with the same animation rules as the target list.
			channelOpen = !channelOpen;
			channelAnimating = true;
			channelVisible = true;
		}
		else if (inputButton.onTap(me.getX(), me.getY()))
		{
			sendMode = 0;
			GameView.getInstance().showInput(inputText, 100, 0);
		}
		else if (smileButton.onTap(me.getX(), me.getY()))
		{
			// The smile and horn pages receive this window through their chat field.
			MenuSmile smile = new MenuSmile();
			smile.chat = this;
			GameView.getInstance().addPage(smile);
		}
		else if (hornButton.onTap(me.getX(), me.getY()))
		{
			MenuHorn horn = new MenuHorn();
			horn.chat = this;
			GameView.getInstance().addPage(horn);
		}
		else
		{
			if (sendButton.onTap(me.getX(), me.getY()))
			{
				// When cooldown.isFinished() reports true, the tap only shows a wait toast.
				// Otherwise the 3-second timer from onShow restarts before the text is checked, so
				// a blank send also restarts it.
				if (cooldown.isFinished())
				{
					Toast.makeText(getContext2(), R.string.xxtx_wait, Toast.LENGTH_SHORT).show();
					return false;
				}
				cooldown.startTimer();
				// Blank or null text falls through to the popup, target-list and message tests
				// below.
				if (inputText != null && !inputText.trim().equals(""))
				{
					// 根据当前频道修改selector
					int selectorInt = 0;
					long reciverId = -1;

					String reciverName = null;
					// Maps channelIndex to the request selector; for example, channel 3 sends 608.
					// An unlisted value keeps 0.
					switch (channelIndex)
					{
						case 0:
							selectorInt = 616;
						break;

						case 1:
							selectorInt = 600;
						break;

						case 2:
							selectorInt = 614;
						break;

						case 3:
							selectorInt = 608;
						break;

						case 4:
							selectorInt = 610;
							// 发回点击的发送者id,而不是玩家的
							if (selectedMessage != null)
							{
								reciverId = selectedMessage.senderId;
								reciverName = selectedMessage.senderName;
							}
							else
							{
								// Without a tapped message, the receiver is whatever playerId and
								// chatTarget currently hold.
								reciverId = playerId;
								reciverName = chatTarget;
							}
						break;

						case 5:
							selectorInt = 624;
						break;

						case 6:
							selectorInt = (short) 1304;
						break;
						default:
							break;
					}
					if (sendType == -1)
						sendType = 0;
					GameView.getInstance().sendRequest(
							new ChatRequest((short) selectorInt, GameData.getInstance().getPlayer().playerId, GameData
									.getInstance().getPlayer().playerName, reciverId, reciverName, GameData
									.getInstance().getPlayer().vipLevel, inputText, sendType, -1));
					// Clearing after the request empties the input area on the next frame.
					inputText = "";
					pendingText = null;
					sendType = -1;
					return false;
				}
			}

			// Popup buttons are tested only while channelOpen is true. Button i selects channel i
			// and its icon and starts the closing slide. Any channel other than 4 also closes the
			// target list.
			if (channelOpen)
				for (int i = 0; i < channelButtons.length; i++)
				{
					if (channelButtons[i].onPress(me.getX(), me.getY()))
					{
						channelOpen = false;
						channelAnimating = true;
						channelVisible = true;
						channelIndex = (byte) i;
						currentImage = tabImages[i];
						if (channelIndex != 4)
							entryOpen = false;
						return false;
					}
				}

			// Targets match on the rects placed by the last target-list animation. Choosing one
			// copies its text into chatTarget and slides the popup closed.
			if (entryOpen)
				for (int i = 0; i < chatEntries.size(); i++)
				{
					ChatEntry entry = (ChatEntry) chatEntries.get(i);
					if (entry.rect.contains(me.getX(), me.getY()))
					{
						MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>fuck3");
						entryOpen = false;
						entryAnimating = true;
						entryVisible = true;
						chatTarget = entry.text;
						return false;
					}
				}

			// 测试触摸到的名字时,是否弹出提示窗口
			int size = GameData.getInstance().getChatList().size();
			for (int i = 0; i < size; i++)
			{
				ChatMessage message = (ChatMessage) GameData.getInstance().getChatList().get(i);
				int channel = 0;
				// Same tab-to-channel mapping as onDraw. Tab 0 has no case and keeps 0, which the
				// tabIndex test below skips anyway.
				switch (tabIndex)
				{
					case 1:
						channel = 5;
						break;
					case 2:
						channel = 3;
						break;
					case 3:
						channel = 1;
						break;
					case 4:
						channel = 2;
						break;
					case 5:
						channel = 4;
						break;
					case 6:
						channel = 0;
						break;
					case 7:
						channel = 7;
						break;
					default:
						break;
				}
				if (tabIndex == 0 || message.channel == channel)
				{
					if (tabIndex == 0 && message.channel == 3)
					{
						continue;
					}
					// The bounds were cached by onDraw, so a hit uses positions from the last
					// frame.
					if (message.bounds.contains(me.getX(), me.getY()))
					{
						MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>>>>>>>fuck");
						// 频道7和3的消息以及自己的消息不弹出
						if (message.channel != 7 && message.channel != 3
								&& message.senderId != GameData.getInstance().getPlayer().playerId)
						{
							MenuChatOption chatWindow = new MenuChatOption();
							chatWindow.targetPlayerId = message.senderId;
							chatWindow.targetPlayerName = message.senderName;
							chatWindow.chatMenu = this;
							GameView.getInstance().addPage(chatWindow);
							// 记录点击时的消息
							selectedMessage = message;
							// break ends only the message loop, so onOutsideTouch below still runs
							// after the option page opens. A hit on an excluded name returns at
							// once instead.
							break;
						}
						return false;
					}
					// 显示具体物品的时候可以点击
					int rowCount = message.grid.cellBounds.length;
					GridData grid = message.grid;
					// Only grids marked in the last frame are tested, and rows or cells without
					// bounds are skipped.
					if (grid.flagged)
					{
						for (int row = 0; row < rowCount; row++)
						{
							if (grid.cellBounds[row] == null)
								continue;
							int lineCount = grid.cellBounds[row].length;
							for (int col = 0; col < lineCount; col++)
							{
								if (grid.cellBounds[row][col] == null)
									continue;

								if (grid.cellBounds[row][col].contains(me.getX(), me.getY()))
								{
									// 类型1可点击查看附件,类型2不响应
									if (grid.cellValues[row][col] == 1)
									{
										// recordType picks both the cast of message.item and the
										// page to open: 1 for a card, 2 for a role template, 3 for
										// an item, and 4 for a gift claim.
										switch (message.recordType)
										{
											case 1:
												CardInfo item = (CardInfo) message.item;
												MenuEquipExplain stuffExplain = new MenuEquipExplain();
												stuffExplain.madeMode = true;
												stuffExplain.setItem(item);
												GameView.getInstance().addPage(stuffExplain);
												break;
											case 2:
												RoleTemplate roleItem = (RoleTemplate) message.item;
												MenuPropExplain explain = new MenuPropExplain();
												explain.setItem(roleItem);
												GameView.getInstance().addPage(explain);
												break;
											case 3:
												GameItem pack = (GameItem) message.item;
												MenuStuffExplain stuff = new MenuStuffExplain();
												stuff.setItem(pack);
												GameView.getInstance().addPage(stuff);
												break;
											case 4:
												// 检查领取条件,满足后发送领取请求
												if (message.requiredLevel > GameData.getInstance().getPlayer().level)
												{
													// The gift is claimed only if both checks pass. For
													// example, requiredLevel 30 with player level 25
													// shows the level toast and sends nothing. The
													// bag-space check runs only after the level check
													// passes. A claim sends request 1878 with giftId,
													// giftSerial and 1.
													String info = String.format(getContext2().getString(
															R.string.xxtx_menucreateteam_info8), message.requiredLevel);
													Toast.makeText(getContext2(), info, Toast.LENGTH_SHORT)
															.show();
												}
												else if (message.requiredSpace > GameData.getInstance().getPlayer().bagSpace)
												{
													String info = String.format(getContext2().getString(
															R.string.xxtx_menucreateteam_info9), message.requiredSpace);
													Toast.makeText(getContext2(), info, Toast.LENGTH_SHORT)
															.show();
												}
												else
													GameView.getInstance().sendRequest(
															new IntLongIntRequest(
																	(short) 1878,
																	message.giftId,
																	message.giftSerial, 1));
												break;
											default:
												break;
										}
										return false;
									}
									else if (grid.cellValues[row][col] == 2)
									{
										return false;
									}
								}
							}
						}

					}

				}
			}

			// Reached when nothing in the window took the tap, and also after a name has opened
			// the option page.
			super.onOutsideTouch(me, this);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent me)
	{
		switch (tabIndex)
		{
			default:
				break;
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent me)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent me)
	{
		switch (tabIndex)
		{
			default:
				break;
		}
	}


	CountdownTimer cooldown;

	/**
	 * Builds all of the window's state, so it must run before any drawing or tapping. The window
	 * is centred in an 800 by 480 layout; for example, a 760 by 440 background gives x = 20 and y
	 * = 20. Every control is then placed from that origin.
	 */
	@Override
	public void onShow()
	{
		// A 3000 ms timer that ticks every 1000 ms; each send attempt that passes the check
		// restarts it.
		cooldown = new CountdownTimer(3000L, 1000L);
		backgroundBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.panelFolder
				+ UiResourceNames.chatBackground, "SUBPAGE_IMG", true, getContext2());
		bottomMainBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatBottomMain, "SUBPAGE_IMG", true, getContext2());
		bottomSideBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatBottom2, "SUBPAGE_IMG", true, getContext2());
		setInitialized(true);

		// Inside a battle the page is marked uninitialised, so onDraw skips paint.reset after
		// names. inBattle also switches the colours.
		if (parentView != null && parentView instanceof Battle)
		{
			setInitialized(false);
			inBattle = true;
		}

		setX((800 - backgroundBitmap.getWidth()) >> 1);
		setY((480 - backgroundBitmap.getHeight()) >> 1);
		setWidth(backgroundBitmap.getWidth());
		setHeight(backgroundBitmap.getHeight());
		chatEntries = new Vector();
		// Shift binds looser than addition, so each edge is (posX + difference) / 2. For example,
		// posX 20, background 760 and bottom 700 give a left edge of (20 + 60) >> 1 = 40.
		listRect = new SyRectF(getPosX() + (backgroundBitmap.getWidth() - bottomMainBitmap.getWidth()) >> 1,
				getPosY() + 85,
				getPosX() + (backgroundBitmap.getWidth() + bottomMainBitmap.getWidth()) >> 1, getPosY() + 75
						+ bottomMainBitmap.getHeight());
		// Holds posY + 110; onDraw adds posY again when it places lines.
		chatLineBaseY = getPosY() + 110;

		// Array order equals the tabIndex each tab sets in onTap, so tabButtons[tabIndex] is
		// always the selected tab.
		tabButtons = new SpriteItem[8];
		worldTab = new SpriteItem();
		worldTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatButtonZhonghe2, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[0] = worldTab;

		guildTab = new SpriteItem();
		guildTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatButtonShijie1, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[1] = guildTab;

		systemTab = new SpriteItem();
		systemTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatButtonXiton1, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[2] = systemTab;

		privateTab = new SpriteItem();
		privateTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatButtonBendi1, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[3] = privateTab;

		nearbyTab = new SpriteItem();
		nearbyTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatButtonSiliao1, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[4] = nearbyTab;

		campTab = new SpriteItem();
		campTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatButtonZudui1, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[5] = campTab;

		teamTab = new SpriteItem();
		teamTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatButtonBanhui1, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[6] = teamTab;

		allTab = new SpriteItem();
		allTab.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatButtonGM1, "SUBPAGE_IMG", true, getContext2()));
		tabButtons[7] = allTab;

		// Each tab overlaps its left neighbour by 6 pixels. For example, with 90-pixel bitmaps,
		// tab 2 starts at posX + 38 + 168.
		for (int i = 0; i < tabButtons.length; i++)
		{
			tabButtons[i].setBaseX(getPosX() + 38
					+ (tabButtons[i].getBitmap().getWidth() - 6) * i);
			tabButtons[i].setBaseY(getPosY() + 80);
			tabButtons[i].setAlign(32);
		}

		// The six channel buttons share their bitmaps with tabImages, which also supply the
		// current-channel icon. The buttons stack downward from posY + 420, below the popup clip,
		// and rise with channelOffset.
		channelButtons = new SpriteItem[6];
		tabImages = new Bitmap[6];

		for (int i = 0; i < channelButtons.length; i++)
		{
			channelButtons[i] = new SpriteItem();
			tabImages[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
					+ tabImageNames[i], "SUBPAGE_IMG", true, getContext2());
			channelButtons[i].setBitmap(tabImages[i]);
			channelButtons[i].setBaseX(getPosX() + 60);
			channelButtons[i].setBaseY(getPosY() + 420 + (tabImages[i].getHeight() + 20) * i);
		}

		currentImage = tabImages[0];

		// 聊天窗口相关的按钮
		expandButton = new SpriteItem();
		expandButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder9 + UiResourceNames.menuchatBottom1, "SUBPAGE_IMG", true, getContext2()));
		expandButton.setBaseX(getPosX() + 31);
		expandButton.setBaseY(getPosY() + 391);
		smileButton = new SpriteItem();
		smileButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder9
				+ UiResourceNames.menuchatIconXiao, "SUBPAGE_IMG", true, getContext2()));
		smileButton.setBaseX(getPosX() + 595);
		smileButton.setBaseY(getPosY() + 397);
		hornButton = new SpriteItem();
		hornButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder9 + UiResourceNames.menuchatIconLaba, "SUBPAGE_IMG", true, getContext2()));
		hornButton.setBaseX(getPosX() + 634);
		hornButton.setBaseY(getPosY() + 397);
		sendButton = new SpriteItem();
		sendButton.setBitmap(
				BitmapDrawer.getCachedBitmap(UiResourceNames.buttonFolder + UiResourceNames.sendButtonImage,
						"SUBPAGE_IMG", true, getContext2()));
		sendButton.setBaseX(getPosX() + 685);
		sendButton.setBaseY(getPosY() + 397);

		inputButton = new SpriteItem();
		inputButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder9 + UiResourceNames.menuchatButtonInput, "SUBPAGE_IMG", true, getContext2()));
		inputButton.setBaseX(getPosX() + 40);
		inputButton.setBaseY(getPosY() + 390);
		inputButton.updateBounds(100, 0, -50, 0);

		linkButton = new SpriteItem();
		linkButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder9 + UiResourceNames.menuchatButtonInput2, "SUBPAGE_IMG", true, getContext2()));
		linkButton.setBaseX(getPosX() + 140);
		linkButton.setBaseY(getPosY() + 393);
		linkButton.updateBounds(0, -10, 0, 10);
		linkButton2 = new SpriteItem();
		linkButton2.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder9 + UiResourceNames.menuchatButtonJiantou, "SUBPAGE_IMG", true, getContext2()));
		linkButton2.setBaseX(getPosX() + 140 + linkButton.getBitmap().getWidth() - 20);
		linkButton2.setBaseY(getPosY() + 405);
		// Both popup frames start below their clip areas and are moved up by the animation in
		// onUpdate.
		channelRect = new SyRectF(getPosX() + 30, getPosY() + 410, getPosX() + 130, getPosY() + 660);
		entryRect = new SyRectF(getPosX() + 145, getPosY() + 393, getPosX() + 295, getPosY() + 590);

		// Reversed scroller over listRect. Its range stays 0 until onUpdate knows contentHeight.
		scroller = new ScrollController();
		scroller.setFlingSpeed((float) scrollStep);
		scroller.setReversed(true);
		scroller.setContentArea(listRect);
		scroller.setMoveRange(0);

		// 私聊界面显示私聊频道图标
		if (channelIndex == 4)
		{
			currentImage = tabImages[4];
		}

		super.init(
				true,
				false,
				UiResourceNames.closeFolder + UiResourceNames.closeButtonUp,
				UiResourceNames.closeFolder + UiResourceNames.closeButtonDown,
				746, 7);
	}

	/**
	 * Runs each frame in three steps. It first reads a finished input dialog, then moves both
	 * popup animations, then sets the scroll range from the contentHeight of the last onDraw.
	 */
	@Override
	public void onUpdate()
	{
		// The shown flag is cleared at once, so each input result is read only once.
		if (GameView.getInstance().getInputManager().isShown())
		{
			GameView.getInstance().getInputManager().setShown(false);
			// A blank result clears the chat text and pendingText whatever sendMode is, including
			// when the dialog was editing the target name.
			if (GameView.getInstance().getInputManager().getText() == null
					|| GameView.getInstance().getInputManager().getText().trim().equals(""))
			{
				inputText = "";
				pendingText = null;
			}
			else
			{
				switch (sendMode)
				{
					case 0:
						inputText = GameView.getInstance().getInputManager().getText();
						// Lays out the text at 18 pixels, using its own measured width as the
						// layout width.
						pendingText = TextRenderer.layoutRichText(paint, inputText,
								TextRenderer.measureTextWidth(paint, inputText, 18), 18);
						break;
					case 1:
						chatTarget = GameView.getInstance().getInputManager().getText();
						break;
					default:
						break;
				}
				GameView.getInstance().getInputManager().setPendingText(null);
			}
		}

		switch (tabIndex)
		{
			default:
				if (channelAnimating)
				{
					if (channelOpen)
					{
						// Opening raises the popup 20 pixels per frame until the offset passes
						// 250, then clamps it and stops. channelRect's top sits at posY + 400 -
						// offset, which is posY + 150 when fully open.
						channelOffset += scrollStep;
						if (channelOffset > channelMaxOffset)
						{
							channelOffset = channelMaxOffset;
							channelAnimating = false;
						}
						channelRect.offsetTo(getPosX() + 30, getPosY() + 400 - channelOffset);
					}
					else
					{
						// Closing lowers the popup in the same steps. Dropping below 0 clamps the
						// offset and hides the popup.
						channelOffset -= scrollStep;
						if (channelOffset < 0)
						{
							channelOffset = 0;
							channelAnimating = false;
							channelVisible = false;
						}
						channelRect.offsetTo(getPosX() + 30, getPosY() + 400 - channelOffset);
					}
				}
				if (entryAnimating)
				{
					if (entryOpen)
					{
						// The frame and every target rect move together, with row i at posY + 402
						// + 35i - entryOffset. When fully open, row 0 is at posY + 202.
						entryOffset += entryStep;
						if (entryOffset > entryMaxOffset)
						{
							entryOffset = entryMaxOffset;
							entryAnimating = false;
						}

						for (int i = 0; i < chatEntries.size(); i++)
						{
							ChatEntry entry = (ChatEntry) chatEntries.get(i);
							entry.rect.offsetTo(getPosX() + 145, getPosY() + 400 + 2 + i * 35 - entryOffset);
						}
						entryRect.offsetTo(getPosX() + 145, getPosY() + 400 - entryOffset);
					}
					else
					{
						entryOffset -= entryStep;
						if (entryOffset < 0)
						{
							entryOffset = 0;
							entryAnimating = false;
							entryVisible = false;
						}
						for (int i = 0; i < chatEntries.size(); i++)
						{
							ChatEntry entry = (ChatEntry) chatEntries.get(i);
							entry.rect.offsetTo(getPosX() + 145, getPosY() + 400 + 2 + i * 35 - entryOffset);
						}
						entryRect.offsetTo(getPosX() + 145, getPosY() + 400 - entryOffset);
					}
				}
				// 内容超过可见高度时允许滚动
				if (contentHeight > 260)
				{
					// The range is the content above 260 pixels, and scrollOffset pins the list so
					// that its end shows. For example, 400 pixels of content gives a range of 140
					// and a scrollOffset of 140; the scroller's own offset moves back from there.
					scroller.setMoveRange(contentHeight - 260);
					scrollOffset = contentHeight - 260;
				}
				else
				{
					// A list that fits drops any scroll.
					scroller.resetScroll();
					scroller.setMoveRange(0);
				}
				scroller.updateOffset();
				break;
		}
	}

	/**
	 * Drops the typed text and its layout when the page closes, and returns sendType to unset.
	 */
	@Override
	public void onDestroy()
	{
		inputText = null;
		pendingText = null;
		sendType = -1;
	}

	/**
	 * Clears the scroller and both height values. The next onDraw measures the new list, and
	 * onUpdate then sets the range again.
	 */
	public void resetScroller()
	{
		scroller.resetScroll();
		scroller.setMoveRange(0);
		contentHeight = 0;
		scrollOffset = 0;
	}
}
