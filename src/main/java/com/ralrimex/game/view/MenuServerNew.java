/*
 * Shows a server-selection page with two lists: up to five tappable server rows on the right, and
 * a scrolling side column of player entries on the left. setServerList and setPlayerList must be
 * called before onShow, because onShow sizes the scroller, sprites and face icons from those
 * lists. onTap turns taps into one of three actions: a domain-switch request through loginView, a
 * connection thread for the highlighted server, or closing the page. While connecting is true,
 * onDraw shows only statusText. Setting needReload makes the next onUpdate rebuild the face icons
 * and sprites and reset the selection.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.Constants;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.ServerInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

public class MenuServerNew extends SubViewInterface{
	private Bitmap titleBanner;
	private Bitmap headerBanner;
	private Bitmap panelRowRepeat;
	private Bitmap panelFooter;
	private Bitmap sidePanelTop;
	private Bitmap sidePanelBody;
	private Bitmap sidePanelBottom;
	private Bitmap playerRowNormal;
	private Bitmap playerRowSelf;
	private Bitmap rowNormalLeft;
	private Bitmap rowNormalMiddle;
	private Bitmap rowSelectedLeft;
	private Bitmap rowSelectedMiddle;
	private Bitmap badgeHot;
	private Bitmap badgeNew;
	private Bitmap badgeMaintenance;
	private Bitmap rowNormalRight;
	private Bitmap rowSelectedRight;
	private SpriteItem backButton;
	private SpriteItem confirmButton;
	/**
	 * Clips the player column when it is drawn, and is also handed to the scroller as its content
	 * area.
	 */
	private SyRectF listClip;
	/**
	 * Fixed hit areas for the first five server rows only, so a server at index 5 or later can
	 * never be selected by tapping.
	 */
	private SyRectF rowHit0;
	private SyRectF rowHit1;
	private SyRectF rowHit2;
	private SyRectF rowHit3;
	private SyRectF rowHit4;
	/**
	 * Created in onShow, so the gesture handlers null-check it in case they run before the page is
	 * shown.
	 */
	private ScrollController scroller;
	/**
	 * Despite its name, this is only passed to the scroller as its fling speed.
	 */
	private int scrollMargin = 30;
	
	/**
	 * Holds one sprite per playerList entry at the same index; onDraw and onTap both rely on that
	 * alignment.
	 */
	private Vector sprites;
	private Vector serverList;
	private Vector playerList;
	public String noticeText;
	private String lastLoginText = "";
	/**
	 * Holds one portrait per serverList entry; an entry is null when the faction has no mapped
	 * image, and onDraw then skips it.
	 */
	private Bitmap[] faceIcons;
	/**
	 * Index into serverList of the highlighted row, which is the server that the confirm button
	 * connects to.
	 */
	private int selectedIndex = 0;
	/**
	 * Set once a switch to another player entry has been requested; while set, onDraw shows only
	 * the frame.
	 */
	private boolean selectionMade;
	/**
	 * Filled in onShow from the playerList entry whose id equals selfId, and used to build
	 * lastLoginText.
	 */
	private String selfServerName = "";
	
	public int selfId;
	public String userId;
	/**
	 * Set by onTap before the connect thread starts, so further confirm taps are refused and
	 * onDraw switches to statusText.
	 */
	public boolean connecting;
	public String statusText;
	public Login loginView;
	/**
	 * Checked and cleared by onUpdate, which then rebuilds per-list state from the current
	 * serverList and playerList.
	 */
	public boolean needReload;
	/**
	 * Draws either the full selection page or, while connecting, only the status line; the page
	 * drawing needs onShow to have loaded every bitmap first.
	 */
	@Override
	public void onDraw(Canvas c)
	{
		if(!this.connecting)
		{
			this.backButton.draw(c, paint);
			this.confirmButton.draw(c, paint);
			TextRenderer.drawOutlinedText(paint, c, "返  回", 75,432, Typeface.DEFAULT_BOLD, 20, Color.YELLOW, Color.BLACK, 20);
			TextRenderer.drawOutlinedText(paint, c, "确  定", 685,432, Typeface.DEFAULT_BOLD, 20, Color.YELLOW, Color.BLACK, 20);
			BitmapDrawer.drawAligned(c, paint, headerBanner,160, 20, 20);
			// Stacks nine copies of the repeat strip by the bitmap's own height, starting at y 95
			// under the header.
			for(int i=0; i<9; i++)
			{
				BitmapDrawer.drawAligned(c, paint, panelRowRepeat, 160, 95+i*panelRowRepeat.getHeight(), 20);
			}
			BitmapDrawer.drawAligned(c, paint, panelFooter, 160, 391, 20);
			BitmapDrawer.drawAligned(c, paint, titleBanner, 380, 43, 20);
			if(lastLoginText!=null && !lastLoginText.trim().equals(""))
			{
				TextRenderer.drawGravityText(paint, c, "最近登录: " + lastLoginText, 350, 397, Typeface.DEFAULT_BOLD, 16, 0xfff0de67, 20);
			}
			
			BitmapDrawer.drawAligned(c, paint, sidePanelTop, 55, 55, 20);
			for(int i=0; i<139; i++)
			{
				BitmapDrawer.drawAligned(c, paint, sidePanelBody, 55, 95+i*2, 20);
			}
			BitmapDrawer.drawAligned(c, paint, sidePanelBottom, 55, 363, 20);
			// After a player entry has been tapped and a domain switch requested, only the frame
			// is drawn and both lists stay hidden until onUpdate clears the flag.
			if(this.selectionMade)
			{
				return;
			}
			// Server rows sit 63 px apart from y 89, so row 2 is drawn at y 215, inside rowHit2's
			// 213–274 band.
			for(int i=0; i<serverList.size(); i++)
			{
				if(this.selectedIndex == i)
				{
					BitmapDrawer.drawAligned(c, paint, this.rowSelectedLeft, 245, 89+i*63, 20);
					// Fills the row body with 218 copies of the middle slice at a 2 px step,
					// covering x 254 to 688, just before the right cap at 690.
					for(int j=0; j<218; j++)
					BitmapDrawer.drawAligned(c, paint, rowSelectedMiddle, 254+j*2, 89+i*63, 20);
					BitmapDrawer.drawAligned(c, paint, this.rowSelectedRight, 690, 89+i*63, 20);
				}
				else
				{
					BitmapDrawer.drawAligned(c, paint, this.rowNormalLeft, 245, 89+i*63, 20);
					for(int j=0; j<218; j++)
					BitmapDrawer.drawAligned(c, paint, rowNormalMiddle, 254+j*2, 89+i*63, 20);
					BitmapDrawer.drawAligned(c, paint, this.rowNormalRight, 690, 89+i*63, 20);
				}
				// Status 1, 2 and 3 each draw a badge; any other status value draws no badge.
				switch(((ServerInfo) this.serverList.get(i)).status)
				{
				case 1:
					BitmapDrawer.drawAligned(c, paint, badgeNew, 170, 74+i*63, 20);
					break;
				case 2:
					BitmapDrawer.drawAligned(c, paint, badgeHot, 170, 74+i*63, 20);
					break;
				case 3:
					BitmapDrawer.drawAligned(c, paint, badgeMaintenance, 170, 74+i*63, 20);
					break;
				}
				String name = ((ServerInfo) this.serverList.get(i)).name;
				TextRenderer.drawOutlinedText(paint, c, name, 314,100+i*63, Typeface.DEFAULT_BOLD, 24, 0xffadff99, 0xff041e18, 17);
				TextRenderer.drawGravityText(paint, c, ((ServerInfo) this.serverList.get(i)).description, 384, 105+i*63, Typeface.DEFAULT, 14, 0xffabffea, 20);
				// face portraits are drawn scaled down
				c.save();
				// Coordinates are scaled here, so the portrait's 1610, 389+i*173 lands near screen
				// x 644 and y 140+i*62, roughly tracking the 63 px row pitch.
				c.scale(0.4f, 0.36f);
				paint.setAntiAlias(true);
				if(this.faceIcons[i] != null)
				{
					BitmapDrawer.drawAligned(c, paint, this.faceIcons[i], 1610, 389+i*173, 36);
				}
 				c.restore();
 				// The level label appears only for a positive level, so a server with level 0
 				// shows no label.
 				if(((ServerInfo) this.serverList.get(i)).level > 0)
 				{
 					TextRenderer.drawOutlinedText(paint, c, "LV."+((ServerInfo) this.serverList.get(i)).level, 645, 130+i*63, Typeface.DEFAULT, 15, 0xffabffea, Color.BLACK, 20);
 				}
			}
			
			c.save();
			// Everything drawn until the restore below is clipped to listClip, so entries scrolled
			// outside it are cut off.
			c.clipRect(listClip.getRect());
			for(int i=0; i<sprites.size(); i++)
			{
				SpriteItem s = (SpriteItem) sprites.get(i);
				s.setBaseX(63);
				// Positions are reset every frame from the scroll offset; with an offset of -54,
				// entry 1 would sit at y 85. onTap hit-tests the positions set by the last draw.
				s.setBaseY(this.scroller.getOffsetY() + 85 +i*54);
				s.draw(c, paint);
				// The entry matching selfId is drawn in a different text colour, to match the self
				// row bitmap chosen in onShow.
				if(((ServerInfo) playerList.get(i)).id == selfId)
				{
					TextRenderer.drawOutlinedText(paint, c, ((ServerInfo) playerList.get(i)).name, 120,
						this.scroller.getOffsetY()+97+i*54, Typeface.DEFAULT_BOLD, 22,
						0xffffF600, 0xff041e18, 17);
				}
				else
				{
					TextRenderer.drawOutlinedText(paint, c, ((ServerInfo) playerList.get(i)).name, 120,
							this.scroller.getOffsetY()+97+i*54, Typeface.DEFAULT_BOLD, 22, 0xffadff99, 0xff041e18, 17);
				}
			}
			c.restore();
		}
		else
		{
			// Nothing is drawn while connecting if statusText is null; onShow fills it from a
			// string resource.
			if(this.statusText!=null)
			TextRenderer.drawGravityText(paint, c, statusText, 400, 380, Typeface.DEFAULT, 0, 0xff00cccc, 33);
		}
	}
	/**
	 * Stores the caller's Vector as is; onShow and onUpdate read its size, so replacing it after
	 * onShow only takes effect with needReload.
	 */
	public void setServerList(Vector v)
	{
		this.serverList = v;
	}
	public void setPlayerList(Vector v)
	{
		this.playerList = v;
	}
	/**
	 * Forwards the drag to the scroller; onUpdate applies the resulting offset through
	 * updateOffset.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent me2,
			float distanceX, float distanceY) 
	{
		if(this.scroller != null)
		{
			this.scroller.onScroll(e1, me2, distanceX, distanceY);
		}
		return false;
	}
	@Override
	public boolean onTouchUp(MotionEvent me) {
		return false;
	}
	@Override
	public boolean onTouchDown(MotionEvent me) {
		return false;
	}
	@Override
	public boolean onDoubleTap(MotionEvent me) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent me2) 
	{
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent me2,
			float distanceX, float distanceY) 
	{
		if(this.scroller != null)
		{
			this.scroller.onFling(e1, me2, distanceX, distanceY);
		}
		return false;
	}
	@Override
	public void onShowPress(MotionEvent me) {
		
	}
	/**
	 * Tests player sprites first, then the confirm and back buttons, then the server row areas;
	 * only the own-entry tap returns early.
	 */
	@Override
	public boolean onTap(MotionEvent me) {
		if(this.scroller != null)
		{
			// Every tap is also reported to the scroller as a touch-down.
			this.scroller.onTouchDown(me);
		}
		for(int i=0; i<sprites.size(); i++)
		{
			SpriteItem s = (SpriteItem) sprites.get(i);
			if(s.onHover(me.getX(), me.getY()))
			{
				// Tapping the entry equal to selfId ends the tap at once, so the button and row
				// checks below are skipped.
				if(((ServerInfo) playerList.get(i)).id == this.selfId)
				{
					return false;
				}
				loginView.requestSwitchDomain(((ServerInfo) playerList.get(i)).id, Constants.version,
						userId);
				// The loop does not stop here, so every sprite under the touch point sends its own
				// request.
				this.selectionMade = true;
			}
		}
		if(this.confirmButton.onHover(me.getX(), me.getY()))
		{
			// Refuses to connect when the index is out of range or a connection is already in
			// progress.
			if(this.selectedIndex == -1 || this.selectedIndex >= this.serverList.size() || this.connecting)
			{
				return false;
			}
			ServerInfo info = (ServerInfo) this.serverList.get(this.selectedIndex);
			// A server with status 3, the one shown with the maintenance badge, only raises a
			// toast and is not connected.
			if(info.status == 3)
			{
				Toast.makeText(this.getContext2(), "系统维护中，请选择其他服", Toast.LENGTH_SHORT).show();
				return false;
			}
			// The flag is raised before the thread starts, so a second tap arriving in between is
			// already refused by the check above.
			connecting = true;
			new Thread(new MenuServerNewConnect(this, info)).start();
		}
		else if(this.backButton.onHover(me.getX(), me.getY()))
		{
			if(this.loginView != null)
			{
				// Resets the login view's state before the page closes.
				this.loginView.state = 0;
			}
			GameView.getInstance().closePage(this);
		}
		// Tested in an else-if chain; the bands are 63 px apart with 2 px gaps, so a tap in a gap
		// or on a row past the list size leaves selectedIndex unchanged.
		if(this.rowHit0.contains(me.getX(), me.getY())
				&&this.serverList.size()>0)
		{
			MiscUtil.logInfo(this.getClass(),">>>>>>>>>>>00");
			this.selectedIndex = 0;
		}
		else if(this.rowHit1.contains(me.getX(), me.getY())&&this.serverList.size()>1)
		{
			MiscUtil.logInfo(this.getClass(),">>>>>>>>>>>01");
			this.selectedIndex = 1;
		}
		else if(this.rowHit2.contains(me.getX(), me.getY())&&this.serverList.size()>2)
		{
			MiscUtil.logInfo(this.getClass(),">>>>>>>>>>>02");
			this.selectedIndex = 2;
		}
		else if(this.rowHit3.contains(me.getX(), me.getY())&&this.serverList.size()>3)
		{
			MiscUtil.logInfo(this.getClass(),">>>>>>>>>>>03");
			this.selectedIndex = 3;
		}
		else if(this.rowHit4.contains(me.getX(), me.getY())&&this.serverList.size()>4)
		{
			MiscUtil.logInfo(this.getClass(),">>>>>>>>>>>04");
			this.selectedIndex = 4;
		}
		return false;
	}
	/**
	 * Loads every bitmap, builds the buttons, clip, hit areas and scroller, then builds sprites
	 * and portraits from the two lists, and finally queues any notice page.
	 */
	@Override
	public void onShow() {
		this.sidePanelTop = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewRegionTitle1, "SUBPAGE_IMG", true, this.getContext2());
		this.sidePanelBody = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewRegionTitle2, "SUBPAGE_IMG", true, this.getContext2());
		this.sidePanelBottom = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewRegionTitle3, "SUBPAGE_IMG", true, this.getContext2());
		this.playerRowNormal = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewButtonRegion1, "SUBPAGE_IMG", true, this.getContext2());
		this.playerRowSelf = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewButtonRegion2, "SUBPAGE_IMG", true, this.getContext2());
		this.titleBanner = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewTitle, "SUBPAGE_IMG", true, this.getContext2());
		
		this.headerBanner = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewFrame1, "SUBPAGE_IMG", true, this.getContext2());
		this.panelRowRepeat = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewFrame2, "SUBPAGE_IMG", true, this.getContext2());
		this.panelFooter = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewFrame3, "SUBPAGE_IMG", true, this.getContext2());
		this.badgeHot = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewIconHuo, "SUBPAGE_IMG", true, this.getContext2());
		this.badgeNew = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewIconXin, "SUBPAGE_IMG", true, this.getContext2());
		this.badgeMaintenance = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewIconWei, "SUBPAGE_IMG", true, this.getContext2());
		
		this.rowNormalLeft = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewBanner1, "SUBPAGE_IMG", true, this.getContext2());
		this.rowNormalLeft = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewBanner1, "SUBPAGE_IMG", true, this.getContext2());
		this.rowNormalMiddle = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewBanner2, "SUBPAGE_IMG", true, this.getContext2());
		this.rowNormalRight = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewBanner3, "SUBPAGE_IMG", true, this.getContext2());
		
		this.rowSelectedLeft = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewBanner4, "SUBPAGE_IMG", true, this.getContext2());
		this.rowSelectedMiddle = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewBanner5, "SUBPAGE_IMG", true, this.getContext2());
		this.rowSelectedRight = BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewBanner6, "SUBPAGE_IMG", true, this.getContext2());
		
		this.backButton = new SpriteItem();
		this.backButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewButtonOk, "STATE_IMG", true, this.getContext2()));
		this.backButton.setBaseX(33);
		this.backButton.setBaseY(420);

		this.confirmButton = new SpriteItem();
		this.confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.menuservernewFolder+UiResourceNames.menuservernewButtonOk, "STATE_IMG", true, this.getContext2()));
		this.confirmButton.setBaseX(642);
		this.confirmButton.setBaseY(420);
		
		// The clip spans y 90 to 375, a 285 px window; at 54 px per entry it fits about five
		// entries.
		this.listClip = new SyRectF(64,90,169,375);

		this.rowHit0 = new SyRectF(245,87,705,148);
		this.rowHit1 = new SyRectF(245,150,705,211);
		this.rowHit2 = new SyRectF(245,213,705,274);
		this.rowHit3 = new SyRectF(245,276,705,337);
		this.rowHit4 = new SyRectF(245,339,705,400);
		
		this.scroller = new ScrollController();
		this.scroller.setFlingSpeed((float) scrollMargin);
		this.scroller.setContentArea(listClip);
		// With more than five entries, the scroll range is the overflow in pixels; for example, 8
		// entries give 54*3 = 162.
		if(playerList.size() > 5)
		{
			this.scroller.setMoveRange(54*(playerList.size()-5));
		}
		else
		{
			this.scroller.setMoveRange(0);
		}
		this.sprites = new Vector();
		for(int i=0; i<playerList.size(); i++)
		{
			SpriteItem s = new SpriteItem();
			// selfServerName must be found in this loop, because the server loop below uses it to
			// build lastLoginText.
			if(((ServerInfo) playerList.get(i)).id == this.selfId)
			{
				s.setBitmap(this.playerRowSelf);
				this.selfServerName = ((ServerInfo) this.playerList.get(i)).name;
			}
			else
			{
				s.setBitmap(this.playerRowNormal);
			}
			s.setBaseX(63);
			s.setBaseY(85 + i*54);
			sprites.add(s);
		}
		// The array is sized to the server count, so it matches the row indices used by onDraw.
		this.faceIcons = new Bitmap[serverList.size()];
		for(int i=0; i<serverList.size(); i++)
		{
			ServerInfo ci = (ServerInfo) this.serverList.get(i);
			// Portraits are chosen by faction, and for factions 0, 2 and 4 also by sex; factions
			// other than 0, 1, 2, 4 and 6 get no portrait.
			if(ci.faction == 0)
			{
				if(ci.sex == 0)
				{
					this.faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_xinshou_1", "SUBPAGE_IMG", true, this.getContext2());
				}
				else
				{
					this.faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_xinshou_2", "SUBPAGE_IMG", true, this.getContext2());
				}
			}
			else if(ci.faction == 1)
			{
				this.faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_shaolin_1", "SUBPAGE_IMG", true, this.getContext2());
			}
			else if(ci.faction == 2)
			{
				if(ci.sex == 0)
				{
					this.faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_wudang_1", "SUBPAGE_IMG", true, this.getContext2());
				}
				else
				{
					this.faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_wudang_2", "SUBPAGE_IMG", true, this.getContext2());
				}
			}
			else if(ci.faction == 4)
			{
				if(ci.sex == 0)
				{
					this.faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_emei_1", "SUBPAGE_IMG", true, this.getContext2());
				}
				else
				{
					this.faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_emei_2", "SUBPAGE_IMG", true, this.getContext2());
				}
			}
			else if(ci.faction == 6)
			{
				this.faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_gumu_1", "SUBPAGE_IMG", true, this.getContext2());
			}
			else
			{
				this.faceIcons[i] = null;
			}
			// isLastLogin 0 marks the most recently used server
			if(((ServerInfo) serverList.get(i)).isLastLogin == 0)
			{
				this.lastLoginText = this.selfServerName + "-" + ((ServerInfo) this.serverList.get(i)).name;
				// If several servers have isLastLogin 0, the last one wins; if none does,
				// selectedIndex keeps its earlier value, which starts at 0 and is reset to 0 in
				// onUpdate.
				this.selectedIndex = i;
			}
		}
		// A notice page is added on top only when noticeText contains something other than
		// whitespace.
		if(this.noticeText != null && !this.noticeText.trim().equals(""))
		{
			MiscUtil.logInfo(this.getClass(), "getNotice " + this.noticeText);
			Notice notice = new Notice();
			notice.text = this.noticeText;
			GameView.getInstance().addPage(notice);
		}
		// Loaded here so that the text is ready before onDraw's connecting branch can run.
		this.statusText = this.getContext2().getString(R.string.xxtx_text_server_info);
		GameView.getInstance().getLoadingDialog().hideLoading();
		GameView.getInstance().getLoadingDialog().hideLoading();
	}
	/**
	 * Runs every frame: it advances the scroll offset, and on a pending reload rebuilds the
	 * per-list data.
	 */
	@Override
	public void onUpdate() {
		
		if(this.scroller != null)
		{
			this.scroller.updateOffset();
		}
		if(this.needReload)
		{
			this.needReload = false;
			// Portraits and sprites are rebuilt only when serverList is non-empty; the selection
			// reset below still happens when it is empty.
			if(this.serverList != null && this.serverList.size()>0)
			{
				faceIcons = new Bitmap[serverList.size()];
				for(int i=0; i<serverList.size(); i++)
				{
					ServerInfo ci = (ServerInfo) this.serverList.get(i);
					if(ci.faction == 0)
					{
						if(ci.sex == 0)
						{
							faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_xinshou_1", "SUBPAGE_IMG", true, this.getContext2());
						}
						else
						{
							faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_xinshou_2", "SUBPAGE_IMG", true, this.getContext2());
						}
					}
					else if(ci.faction == 1)
					{
						faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_shaolin_1", "SUBPAGE_IMG", true, this.getContext2());
					}
					else if(ci.faction == 2)
					{
						if(ci.sex == 0)
						{
							faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_wudang_1", "SUBPAGE_IMG", true, this.getContext2());
						}
						else
						{
							faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_wudang_2", "SUBPAGE_IMG", true, this.getContext2());
						}
					}
					else if(ci.faction == 4)
					{
						if(ci.sex == 0)
						{
							faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_emei_1", "SUBPAGE_IMG", true, this.getContext2());
						}
						else
						{
							faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_emei_2", "SUBPAGE_IMG", true, this.getContext2());
						}
					}
					else if(ci.faction == 6)
					{
						faceIcons[i] = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+"Face_gumu_1", "SUBPAGE_IMG", true, this.getContext2());
					}
					else
					{
						faceIcons[i] = null;
					}
				}
				// Clearing the list before refilling keeps each sprite at the same index as its
				// playerList entry.
				if(sprites != null)
				this.sprites.clear();
				for(int i=0; i<this.playerList.size(); i++)
				{
					SpriteItem s = new SpriteItem();
					if(((ServerInfo) playerList.get(i)).id == this.selfId)
					{
						s.setBitmap(this.playerRowSelf);
					}
					else
					{
						s.setBitmap(this.playerRowNormal);
					}
					s.setBaseX(63);
					s.setBaseY(85 + i*54);
					sprites.add(s);
				}
			}
			// The reload always returns the highlight to the first row and shows the lists again.
			this.selectedIndex = 0;
			this.selectionMade = false;
		}
	}
	@Override
	public void onDestroy() {
		
	}
}
