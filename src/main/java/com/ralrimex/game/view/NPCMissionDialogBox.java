/*
 * Shows an NPC's conversation as a scroll that opens from the screen centre and closes again, one
 * script line per cycle, plus a button menu of the NPC's function and missions. onShow loads the
 * bitmaps, fills script with ItemRef lines (speaker 0 is the player, 1 the NPC) and, if no mission
 * script was chosen, builds menuItems. onUpdate widens clipRect until slideMax, then waits; a tap
 * sets animating again and the scroll collapses, and at zero advanceScript shows the next line or
 * closes the page. onDraw paints only inside clipRect, and onTap routes taps to the menu entries
 * or resumes the animation.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.battle.VirtualBattle;
import com.ralrimex.game.model.CharacterTemplate;
import com.ralrimex.game.model.ItemInfo;
import com.ralrimex.game.model.ItemRef;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ConditionalIndexRequest;
import com.ralrimex.net.HeartbeatRequest2;
import com.ralrimex.net.IntPairSmallRequest;
import com.ralrimex.net.LogoutRequest2;
import com.ralrimex.net.PingRequest;
import com.ralrimex.net.PingRequest2;
import com.ralrimex.net.SlotIndexRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * 代表NPC的对话框图片. 
 * 
 * 1. 入场后展开
 * 2. npc大头像
 * 3. 功能按钮列表或者按钮
 * 4. 背景关闭效果
 * 5. 支持npc多个对话
 */
public class NPCMissionDialogBox extends SubViewInterface{
	
	/**
	 * Tapping this button only sets animating, so an open scroll collapses and the script moves
	 * on.
	 */
	private SpriteItem closeButton;
	private Bitmap backgroundImage;
	private Bitmap edgeImage;
	private Bitmap footerImage;
	/** 长卷的范围 */
	private SyRectF clipRect;
	private Bitmap npcImage;
	private Bitmap playerImage;
	private Bitmap speakerImage;
	/**
	 * NPCMissionDialogPage entries. Only the first six are drawn and hit-tested. Negative
	 * functionId means an NPC function; positive means a mission id.
	 */
	public Vector menuItems;
	/**
	 * CharacterTemplate list read by onShow and onTap; it may be null, and every use checks for
	 * that.
	 */
	public Vector missions;
	
	/**
	 * Set to the 800x480 screen centre (400, 240) in onShow; the scroll opens and closes around
	 * centerX.
	 */
	private int centerX;
	private int centerY;
	/** 每帧的展开速度 */
	private int slideStep;
	/**
	 * Half of the background width plus the edge width, because + binds tighter than >>. Example:
	 * width 600 and edge 40 give (600+40)>>1 = 320.
	 */
	private int slideMax;
	/** 当前展开的位移 */
	private int slideOffset;
	/**
	 * Index of the script entry on screen. advanceScript increments it and clamps it to the last
	 * entry when the script ends.
	 */
	private int scriptIndex;
	/** 是否正在展开或收缩 */
	private boolean animating;
	/** 是否由展开变为收缩 */
	private boolean closing;
	/**
	 * Current entry's text wrapped to width 394. It keeps the previous text when an entry has no
	 * text.
	 */
	private String dialogLines[];
	/**
	 * ItemRef entries shown in order. loadScript and onShow only append to it.
	 */
	private Vector script = new Vector();
	/**
	 * Set when onShow flips npc.functionType to negative, so onDestroy flips it back exactly once.
	 */
	private boolean functionTypeNegated;
	/**
	 * Mission whose dialogue is playing. While it is non-null, the menu is neither drawn nor
	 * tapped, and advanceScript opens its status menu at the end.
	 */
	private CharacterTemplate mission;
	private ItemInfo npc;	
	private String speakerName;
	private Bitmap detailImage;
	private SpriteItem rechargeButton, completeButton;
	private Bitmap statusIcon, statusIconAlt;
	private Bitmap guideImage;
	private Bitmap functionIcon, functionIconAlt;
	
	/**
	 * Radius of the guide ring, grown 6 per call while pulsing.
	 */
	private int pulseRadius;
	private boolean pulsing;	
	
	/**
	 * 绘制新手引导的图标和光圈
	 */
	public void drawGuideHint(Canvas canvas, int pulseX, int pulseY){
		// The hand image is raised 5 px only on the frame a pulse starts. A pulse starts on a
		// frame count divisible by 20 and runs six calls with radius 6, 12, 18, 24, 30, then 0,
		// when pulsing ends.
		int cornerOffset = 0;
		/**
		 * 图标周期性闪动
		 */
		if(!pulsing && GameView.getInstance().getFrameCount()%20==0){
			cornerOffset = -5;
			pulsing = true;
		}
		if(pulsing){
			if(pulseRadius<30) pulseRadius+=6;
			else{
				pulseRadius = 0;
				pulsing = false;
			}
		}
		// Translucent yellow ring. paint is reset afterwards so the following draws do not inherit
		// the colour.
		paint.setColor(0x70FFFF00);
		canvas.drawCircle(pulseX, pulseY, pulseRadius, paint);
		paint.reset();
		BitmapDrawer.drawAligned(canvas, paint, guideImage, 
				pulseX, pulseY + cornerOffset, 20);
	}
	
	private void showMessage(String message){
		// The dialog reports its result to a callback holding this box, and it is pushed as a page
		// over the dialog box.
		GameDialog gameDialog = new GameDialog(5, 0);
		gameDialog.setMessage(message);
		gameDialog.setResultListener(new NPCMissionDialogBoxCallback(this));
		GameView.getInstance().addPage(gameDialog);
	}
	
	/**
	 * 切换到下一段对话，对话结束后关闭对话框
	 */
	private void advanceScript(){
		// Called from onUpdate once the scroll has fully collapsed.
		scriptIndex++;
		if(scriptIndex<script.size()){
			// Mission 7 pushes a VirtualBattle page when its third script line (index 2) comes up.
			if(mission!=null && mission.id==7){
				if(scriptIndex==2){
					GameView.getInstance().addPage(new VirtualBattle());
				}
			}
			// Speaker 0 shows the player's portrait and name; any other value shows the NPC's.
			if(((ItemRef)script.get(scriptIndex)).speaker==0){
				speakerImage = playerImage;
				speakerName = GameData.getInstance().getPlayer().playerName;
			}else{
				speakerImage = npcImage;
				speakerName = npc.name;
			}
			if(((ItemRef)script.get(scriptIndex)).text!=null){
				dialogLines = TextRenderer.wrapText(paint, ((ItemRef)script.get(scriptIndex)).text, 394, 18);
			}
			// Restarts the opening animation from zero width for the new line.
			animating = true;
			closing = false;
			slideOffset = 0;
		}else{
			closing = true;
			slideOffset = 0;
			animating = false;
			// Past the last line, scriptIndex is clamped back to the last entry before the page is
			// closed.
			scriptIndex = script.size()-1;
			GameView.getInstance().closePage(this);
			if(mission!=null){
				// State 0 opens the mission status menu in mode 0 and state 2 in mode 1; other
				// states open nothing.
				switch(mission.state){
					case 0:
						MenuMissionStatus menu = new MenuMissionStatus(
								(byte) 0, mission);
						GameView.getInstance().addPage(menu);												
						break;
					case 2:
						MenuMissionStatus menu1 = new MenuMissionStatus(
								(byte) 1, mission);
						GameView.getInstance().addPage(menu1);
						break;			
					default:
						break;
				}
				// A talk mission handed in at this NPC sends request 1330 with the player id and
				// the NPC id.
				if(mission.isTalkMission && mission.npcId==npc.id)
					GameView.getInstance().sendRequest(
					new ConditionalIndexRequest((short) 1330,
							GameData.getInstance().getPlayer().playerId, mission.npcId));
			}
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Everything up to canvas.restore is clipped to the opened part of the scroll.
		canvas.save();
		canvas.clipRect(clipRect.getRect());
		BitmapDrawer.drawAligned(canvas, paint, backgroundImage, getX(), getY(), 
				20);
		/**
		 * 绘制对话内容
		 */
		if(dialogLines!=null){
			// Text lines start 30 px below the top and 225 px right of the left edge, 20 px apart.
			int drawY = getY()+30;
			for(int i=0;i<dialogLines.length;i++){
				TextRenderer.drawGravityText(paint, canvas, dialogLines[i], getX()+225, drawY, 
						Typeface.DEFAULT, 0, 0, 20);
				drawY+=20;
			}
		}
		if(speakerImage!=null){
			// The portrait sits at the left edge, 20 px above the background's bottom; the footer
			// and speaker name go below it.
			BitmapDrawer.drawAligned(
					canvas, paint, speakerImage, 
					getX(), (getY()+backgroundImage.getHeight())-20, 
					36);
		}
		BitmapDrawer.drawAligned(
				canvas, paint, footerImage,
				getX()+10, (getY()+backgroundImage.getHeight()), 
				36);
		if(speakerName!=null){
			// The name's x is the footer's horizontal middle: 10 px in plus half the footer width.
			TextRenderer.drawGravityText(paint, canvas, speakerName, 
					getX()+10+(footerImage.getWidth()>>1), (getY()+backgroundImage.getHeight())-15, 
					null, 20, 0, 33);
		}
		/**
		 * 绘制功能列表
		 */
		if(mission==null){
			// Up to six entries in three columns, 140 px apart, and two rows, 40 px apart.
			// Example: entry 4 is row 1, column 1, so its button is at getX()+415, getY()+165.
			int MAX_COLUM = 3;
			int size = menuItems.size();
			if(size>MAX_COLUM*2) size = MAX_COLUM*2;
			int xOffset = 0;
			int yOffset = 0;
			for(int i=0;i<size;i++){
				if(i%MAX_COLUM==0 && i>0){
					yOffset+=40;
					xOffset = 0;
				}
				NPCMissionDialogPage pair = ((NPCMissionDialogPage)menuItems.get(i));
				pair.button.setBaseX(getX()+275+xOffset*140);
				pair.button.setBaseY(getY()+125+yOffset);
				pair.button.setAlign(1);
				pair.button.draw(canvas, this.paint);
				int backColor = 0;
				int foreColor = 0xff999999;
				// Function entries (negative id) get a cyan background and black text; mission
				// entries get grey text with no background.
				if(pair.functionId<0){
					backColor = 0xff33ffff;
					foreColor = 0xff000000;
				}
				TextRenderer.drawTextOffset(paint, canvas, pair.title, getX()+275+xOffset*140, getY()+150+yOffset, null, 20, 
						backColor, foreColor, 5, 
						33);
				Bitmap itemBMP = null;
				// Mission entries get a status icon: state 0 uses statusIconAlt and state 2
				// statusIcon, both with the guide hint when guideFlag is 1 and tips are off. State
				// 1 uses statusIcon drawn in grey.
				if(pair.functionId>0){
					/**
					 * 任务显示感叹号和问号
					 */
					if(pair.status==0){
						itemBMP = statusIconAlt;
						if(guideImage!=null && pair.guideFlag==1 && 
								!TutorialGuide.tipsEnabled){
							drawGuideHint(canvas, getX()+265+xOffset*140, getY()+135+yOffset);
						}
					}else if(pair.status==2){
						itemBMP = statusIcon;
						if(guideImage!=null && pair.guideFlag==1 && 
								!TutorialGuide.tipsEnabled){
							drawGuideHint(canvas, getX()+265+xOffset*140, getY()+135+yOffset);
						}
					}else if(pair.status==1){
						itemBMP = statusIcon;
						paint = BitmapDrawer.getGrayPaint();
					}
					if(itemBMP!=null){
						BitmapDrawer.drawAligned(
								canvas, paint, itemBMP, getX()+235+xOffset*140, 
								(getY()+120) + yOffset, 
								24);
					}
					// Clears any grey or colour setting left on paint before the next entry.
					paint.reset();
				}
				// The icon for special functions follows npc.functionType, which is negative here
				// because onShow flipped it.
				if(pair.info!=null){
					//按钮显示特殊功能
					//reuse the item bitmap
					if(npc.functionType==-14 ||
						npc.functionType==-16 ||
						npc.functionType==-17){
						itemBMP = functionIcon;
					}else if(npc.functionType==-15){
						itemBMP = functionIconAlt;
					}					
					if(itemBMP!=null){
						BitmapDrawer.drawAligned(
								canvas, paint, itemBMP, getX()+235+xOffset*140, 
								(getY()+120) + yOffset, 
								24);
					}
				}
				xOffset++;			
				//如果符合条件，绘制按钮
				if(pair.functionId==-2){
					rechargeButton.draw(canvas, paint);				
				}else if(pair.functionId==-18){
					completeButton.draw(canvas, paint);
				}
			}
		}
		int frameCount = GameView.getInstance().getFrameCount();
		if(frameCount%3==0){
		}
		// The edge images are drawn after restore so they are not clipped. They sit at centerX
		// minus and plus slideOffset and follow the scroll's edges.
		canvas.restore();
		/**
		 * 由于是相互展开，所以要画两遍
		 */
		BitmapDrawer.drawAligned(canvas, paint, edgeImage, centerX-slideOffset, centerY, 
				6);
		BitmapDrawer.drawAligned(canvas, paint, edgeImage, centerX+slideOffset, centerY, 
				10);		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Taps outside the opened area are ignored. Every path returns false.
		if(!clipRect.contains(e.getX(),e.getY())) return false;	
		// The complete and recharge buttons act only with no mission playing and when their entry
		// exists anywhere in menuItems.
		if(mission==null && hasFunctionEntry(-18) && completeButton.onTap(e.getX(), e.getY())){
			MiscUtil.logInfo(getClass(), "全部完成");
			GameView.getInstance().sendRequest(new HeartbeatRequest2((short) 1794));
		}
		else if(mission==null && hasFunctionEntry(-2) && rechargeButton.onTap(e.getX(), e.getY())){
			MiscUtil.logInfo(getClass(), "全部完成");
			// Below recharge level 3 a recharge dialog with explanatory text is shown; otherwise
			// request 1552 is sent.
			if(GameData.getInstance().getPlayer().rechargeLevel<3){
				MenuRechargeDialog dialog = new MenuRechargeDialog();
				dialog.wrapText(getContext2().getResources().getString(R.string.xxtx_menumission_loop2));
				GameView.getInstance().addPage(dialog);
			}else{
				GameView.getInstance().sendRequest(new PingRequest2((short) 1552));
			}				
		}
		else if(closeButton.onPress(e.getX(), e.getY())){
			animating = true;
		}
		else{
			// Hit-tests the same first six entries that onDraw lays out. The first button hit
			// decides the action.
			if(mission==null){
				/**
				 * 循环功能列表
				 */
				int size = menuItems.size();
				if(size>3*2) size = 3*2;
				for(int i=0;i<size;i++){
					NPCMissionDialogPage menuItem = (NPCMissionDialogPage)menuItems.get(i);
					if(menuItem.button.onTap(e.getX(), e.getY())){
						switch(menuItem.functionId){
						case -18:
							// Each level check shows a toast and returns with the page still open;
							// when the check passes, the page closes after the next page or
							// request is issued.
							if( GameData.getInstance().getPlayer().level < 20 ){
								Toast.makeText(getContext2(),
				        							R.string.xxtx_keju_info, Toast.LENGTH_SHORT).show();
			        			return false;
							}
							GameView.getInstance().sendRequest(new PingRequest((short) 1792));
							GameView.getInstance().closePage(this);
							break;
						case -17:
							if( GameData.getInstance().getPlayer().gangFightCount <= 0 ){
								Toast.makeText(getContext2(),
				        							R.string.xxtx_gangfight_enter, Toast.LENGTH_SHORT).show();
			        			return false;
							}
							GameView.getInstance().sendRequest(new LogoutRequest2((short) 1680));
							GameView.getInstance().closePage(this);
							break;
						case -16:
							if( GameData.getInstance().getPlayer().level < 30 ){
								Toast.makeText(getContext2(),
				        							R.string.xxtx_boss_info, Toast.LENGTH_SHORT).show();
			        			return false;
							}
							GameView.getInstance().addPage(new MenuBoss());
							GameView.getInstance().closePage(this);
							break;
						case -15:
							if( GameData.getInstance().getPlayer().level < 20 ){
								Toast.makeText(getContext2(),
			        						R.string.xxtx_shopmystery_info, Toast.LENGTH_SHORT).show();
			        			return false;
							}
							GameView.getInstance().addPage(new MenuShopMystery());
							GameView.getInstance().closePage(this);
							break;
						case -14:
							GameView.getInstance().sendRequest(new IntPairSmallRequest((short) 1876, 
									144, 0));
							GameView.getInstance().closePage(this);
							break;
						case -11:
							GameView.getInstance().addPage(new MenuFlowerList());
							GameView.getInstance().closePage(this);
							break;
						case -6:
							// Equipment operation needs guide progress of at least 120; below that
							// only a toast appears and the page stays.
							if(GameData.getInstance().guideIndex>=120){
								GameView.getInstance().sendRequest(new SlotIndexRequest((short) 1864, GameData.getInstance().getPlayer().jobId));
								MenuEquipOperation menuEquipOperation = new MenuEquipOperation();
								GameView.getInstance().addPage(menuEquipOperation);
								GameView.getInstance().closePage(this);
							}else{
								Toast.makeText(getContext2(), R.string.xxtx_limit_info, Toast.LENGTH_SHORT).show();
							}						
							break;	
						case -5:
							// Needs guide progress of at least 170. A player already on a convoy
							// gets a message dialog instead of the convoy menu, and the page
							// closes either way.
							if(GameData.getInstance().guideIndex>=170){
								if(GameData.getInstance().getPlayer().convoyId>0){
									showMessage(getContext2().getResources().getString(R.string.xxtx_convoy29));
								}else{
									GameView.getInstance().addPage(new MenuConvoyNew());
								}
								GameView.getInstance().closePage(this);
							}else{
								Toast.makeText(getContext2(), R.string.xxtx_limit_info, Toast.LENGTH_SHORT).show();
							}						
							break;		
						case -9:
							GameView.getInstance().addPage(new MenuRanking());
							GameView.getInstance().closePage(this);
							break;
						case -8:
							GameView.getInstance().addPage(new MenuGangList());
							GameView.getInstance().closePage(this);
							break;
						case -12:
							// With HP and MP both full only a toast appears, but the page closes
							// in both branches.
							if(GameData.getInstance().getPlayer().hp==GameData.getInstance().getPlayer().maxHp &&
								   GameData.getInstance().getPlayer().mp==GameData.getInstance().getPlayer().maxMp){
								Toast.makeText(getContext2(), R.string.xxtx_menu_renew_hp, 3).show();
							}else{
								GameView.getInstance().addPage(new MenuRenewHp());
							}
							GameView.getInstance().closePage(this);
							break;						
						case -7:
							GameView.getInstance().addPage(new MenuShopBuy());
							GameView.getInstance().closePage(this);
							break;
						case -3:
							if(GameData.getInstance().getPlayer().level <15){
			        			Toast.makeText(getContext2(),
			        							R.string.xxtx_npc_info2, Toast.LENGTH_SHORT).show();
			        			return false;
			        		}
							// Storage and package open together from the npc, side by side, the
							// package drawn after it (slideSide 2 and 1). The storage keeps the package as
							// its parent view.
							MenuStorage storage = new MenuStorage();
							storage.setInitialized(true);
							storage.slideSide = 1;
							GameView.getInstance().addPage(storage);
							MenuPackage menuPackage = new MenuPackage();
							menuPackage.setInitialized(true);
							menuPackage.viewMode = 4;
							menuPackage.slideSide = 2;
							GameView.getInstance().addPage(menuPackage);
							storage.parentView = menuPackage;
							GameView.getInstance().closePage(this);
							break;
						case -4:
							if(GameData.getInstance().getPlayer().level >= 20){
								MenuCommerce menuCommerce = new MenuCommerce();
								GameView.getInstance().addPage(menuCommerce);
								GameView.getInstance().closePage(this);
							}else{
			        			Toast.makeText(getContext2(),
			        				R.string.xxtx_npc_info1, Toast.LENGTH_SHORT).show();
							}						
							break;	
						case -2:
							// The current mission replaces mission. Unless its state is 1, its
							// lines are appended and the scroll collapses to play them; state 1
							// just closes.
							if( GameData.getInstance().getCurrentMission()!=null){
								mission = GameData.getInstance().getCurrentMission();
								if(mission.state != 1){
									loadScript();		
									animating = true;
								}else{
									GameView.getInstance().closePage(this);
								}
							}else{
								// With no current mission, the toast text depends on whether the
								// player is below level 20.
								if(GameData.getInstance().getPlayer().level <20){
			    					Toast.makeText(getContext2(),
			    						R.string.xxtx_loopmission_info1, Toast.LENGTH_SHORT).show();
			    				}else{
			    					Toast.makeText(getContext2(),
			    						R.string.xxtx_loopmission_info, Toast.LENGTH_SHORT).show();
			    				}
							}
							break;
						case -1:
							MiscUtil.logInfo(getClass(),"remove22");
							GameView.getInstance().closePage(this);	
							GameView.getInstance().addPage(new MenuSkillNew());
							break;
						default:
							break;
						}
						//对话
						if(menuItem.functionId>0){
							for(int i1=0;i1<missions.size();i1++){
								CharacterTemplate temple = (CharacterTemplate)missions.get(i1);
								if(temple.id==menuItem.functionId){									
									if(temple.state != 1){
										mission = temple;
										loadScript();
										animating = true;
									}							
									return false;
								}
							}
						}
						return false;
					}
				}
			}
			// Any other tap inside the scroll, including every tap while a mission plays, resumes
			// the animation to move to the next line.
			animating = true;
		}
		return false;
	}

	@Override
	public void onShow() {
		/**
		 * 隐藏menu
		 */
		if(GameView.getInstance().getMenuPage()!=null){
			if(GameView.getInstance().getMenuPage() instanceof GameMenu){
				((GameMenu)GameView.getInstance().getMenuPage()).hide();
			}
		}
		// All images come from the bitmap cache, keyed under "SUBPAGE_IMG", except the guide hand.
		backgroundImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder1+
				UiResourceNames.npcDialogBoxBackgroundA,"SUBPAGE_IMG",true,getContext2());
		edgeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder1+
				UiResourceNames.npcDialogBoxOtherJuan,"SUBPAGE_IMG",true,getContext2());
		footerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder1+
				UiResourceNames.npcDialogBoxOtherAl,"SUBPAGE_IMG",true,getContext2());
		npcImage = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+
				npc.bitmap,"SUBPAGE_IMG",true,getContext2());
		playerImage = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+
				GameData.getInstance().getPlayer().headImage,"SUBPAGE_IMG",true,getContext2());
		statusIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+
				UiResourceNames.otherWenhao2,"SUBPAGE_IMG",true,getContext2());
		statusIconAlt = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+
				UiResourceNames.otherGantanhao2,"SUBPAGE_IMG",true,getContext2());
		functionIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+
				UiResourceNames.otherGu,"SUBPAGE_IMG",true,getContext2());
		functionIconAlt = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder31+
				UiResourceNames.menushopmysteryBao,"SUBPAGE_IMG",true,getContext2());
		// The hand image is loaded only below level 10 with tips off. Otherwise guideImage stays
		// null and onDraw never draws the guide hint.
		if(!TutorialGuide.tipsEnabled && 
				GameData.getInstance().getPlayer().level<10){
			MiscUtil.logInfo(getClass(), "MenuGuide>>>>>>>>>>>>>>>");
			guideImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+
					UiResourceNames.otherHand, "STATE_IMG", true, GameView.getInstance().getContext());
		}
		/**
		 * 位置在屏幕中部
		 */
		setTouchBlocked(true);
		// Centres the box on an 800x480 layout. Example: a 600x300 background gives x 100 and y
		// 90. The buttons below are placed relative to this position, so it must be set first.
		setX((800-backgroundImage.getWidth())>>1);
		setY((480-backgroundImage.getHeight())>>1);
		centerX = 400;
		centerY = 240;
		detailImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+
				UiResourceNames.otherButtonRadio2,"SUBPAGE_IMG",true,getContext2());
		rechargeButton = new SpriteItem();
		rechargeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20+
				UiResourceNames.menumissionButtonAll,"SUBPAGE_IMG",true,getContext2())
		);
		rechargeButton.setBaseX(getX()+310);
		rechargeButton.setBaseY(getY()+88);
		rechargeButton.setAlign(1);
		completeButton = new SpriteItem();
		completeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder20+
				UiResourceNames.menumissionButtonRank,"SUBPAGE_IMG",true,getContext2())
		);
		completeButton.setBaseX(getX()+260);
		completeButton.setBaseY(getY()+88);
		completeButton.setAlign(1);		
		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+
				UiResourceNames.otherButtonRight,"SUBPAGE_IMG",true,getContext2())
		);
		closeButton.setBaseX(getX()+580);
		closeButton.setBaseY(getY()+150);
		slideMax = backgroundImage.getWidth()+edgeImage.getWidth()>>1;
		setWidth(backgroundImage.getWidth());
		setHeight(backgroundImage.getHeight());
		// Defaults to the NPC as speaker; this is corrected below from the first script entry.
		speakerImage = npcImage;
		speakerName = npc.name;
		//显示脚本
		if(npc.functionType==0){
			/**
			 * 多个任务如果有脚本显示脚本
			 * 
			 * 否则显示npc的对话
			 */
			if(missions!=null && missions.size()>0){
				// Every matching mission calls loadScript, so their lines are appended in list
				// order and mission ends as the last match.
				if(missions.size()>1){
					boolean foundNewMissionWithScript = false;
					for(int i=0;i<missions.size();i++){
						if(((CharacterTemplate)missions.get(i)).isTalkMission &&
								((CharacterTemplate)missions.get(i)).state == 1 &&
								((CharacterTemplate)missions.get(i)).scriptTexts!=null){
							foundNewMissionWithScript = true;
							mission = (CharacterTemplate)missions.get(i);
							loadScript();
						}
					}
					if(!foundNewMissionWithScript){
						ItemRef ref = new ItemRef();
						ref.text = npc.talkText;
						ref.speaker = 1;
						script.add(ref);
					}
				}else if(missions.size()==1){
					if(((CharacterTemplate)missions.get(0)).isTalkMission){
						if( ((CharacterTemplate)missions.get(0)).state == 1 &&
							((CharacterTemplate)missions.get(0)).scriptTexts!=null){
							mission = (CharacterTemplate)missions.get(0);
							loadScript();
						}else{
							ItemRef ref = new ItemRef();
							ref.text = npc.talkText;
							ref.speaker = 1;
							script.add(ref);
						}
					}else{
						ItemRef ref = new ItemRef();
						ref.text = npc.talkText;
						ref.speaker = 1;
						script.add(ref);
					}
				}
			}else{
				//没有任务
				ItemRef ref = new ItemRef();
				ref.text = npc.talkText;
				ref.speaker = 1;
				script.add(ref);
			}
		}else{
			//处理跟npc交互的任务
			if(missions!=null && missions.size()==1){
				/**
				 * 有任务
				 */
				if(((CharacterTemplate)missions.get(0)).isTalkMission &&
						((CharacterTemplate)missions.get(0)).npcId == npc.id && 
						( ((CharacterTemplate)missions.get(0)).scriptTexts!=null) ){
					mission = (CharacterTemplate)missions.get(0);
					loadScript();	
				}else{
					//客户端对话	
					ItemRef ref = new ItemRef();
					ref.text = npc.talkText;
					ref.speaker = 1;
					script.add(ref);
				}
			}else{
				//客户端对话	
				ItemRef ref = new ItemRef();
				ref.text = npc.talkText;
				ref.speaker = 1;
				script.add(ref);
			}
		}
		// scriptIndex is still 0 on first show, so this wraps the first entry.
		dialogLines = TextRenderer.wrapText(paint, ((ItemRef)script.get(scriptIndex)).text, 394, 18);
		if(script!=null && script.get(0)!=null ){
			if(((ItemRef)script.get(0)).speaker==0){
				speakerImage = playerImage;
				speakerName = GameData.getInstance().getPlayer().playerName;
			}else{
				speakerImage = npcImage;
				speakerName = npc.name;
			}
		}
		// The clip starts empty; with animating set, onUpdate opens the scroll from the centre.
		clipRect = new SyRectF();
		animating = true;		
		// The menu is built only when no mission script was chosen above.
		if(mission==null){
			menuItems = new Vector();
			/**
			 * 处理npc的功能按钮
			 */
			String description = null;
			// A positive function type is stored negated, so its entry id cannot collide with the
			// positive mission ids in the same list. Type -1 gets an entry only when the player's
			// job matches the NPC's.
			if(npc.functionType>0){
				npc.functionType = -npc.functionType;
				functionTypeNegated = true;
				switch(npc.functionType){
				case -14:
					description = getContext2().getString(R.string.xxtx_npc_function14);
					break;
				case -11:
					description = getContext2().getString(R.string.xxtx_npc_function11);
					break;
				case -6:
					description = getContext2().getString(R.string.xxtx_npc_function6);
					break;
				case -12:
					description = getContext2().getString(R.string.xxtx_npc_function12);
					break;	
				case -5:
					description = getContext2().getString(R.string.xxtx_npc_function5);
					break;
				case -9:
					description = getContext2().getString(R.string.xxtx_npc_function9);
					break;
				case -10:
					description = getContext2().getString(R.string.xxtx_npc_function10);
					break;
				case -8:					
					description = getContext2().getString(R.string.xxtx_npc_function8);
					break;
				case -4:
					description = getContext2().getString(R.string.xxtx_npc_function4);
					break;
				case -7:
					description = getContext2().getString(R.string.xxtx_npc_function7);
					break;
				case -3:
					description = getContext2().getString(R.string.xxtx_npc_function3);
					break;	
				case -2:
					description = getContext2().getString(R.string.xxtx_npc_function2);
					break;		
				case -1:
					if(GameData.getInstance().getPlayer().jobId == npc.jobId){
						description = getContext2().getString(R.string.xxtx_npc_function1);
					}					
					break;	
				case -15:
					description = getContext2().getString(R.string.xxtx_npc_function15);
					break;		
				case -16:
					description = getContext2().getString(R.string.xxtx_npc_function16);
					break;
				case -17:
					description = getContext2().getString(R.string.xxtx_npc_function17);
					break;
				case -18:
					description = getContext2().getString(R.string.xxtx_npc_function18);
					break;
				}
				// An unmatched type leaves description null, and no function entry is added.
				if(description!=null){
					NPCMissionDialogPage pair = new NPCMissionDialogPage(this,description);
					pair.functionId = npc.functionType;
					menuItems.add(pair);
					// Types -14 to -18 also get an info text with state 0, which makes onDraw add
					// their function icon.
					if(npc.functionType==-14 || 
							npc.functionType==-15 || 
							npc.functionType==-16 || 
							npc.functionType==-17|| 
							npc.functionType==-18){
						pair.setPage(getContext2().getString(R.string.xxtx_npc_function_info),
		        					0);
					}
				}				
			}
			if(missions!=null && missions.size()>0){
				// One entry per mission, carrying its name, state, guide flag and id; state drives
				// the status icon and id drives onTap.
				for(int i=0;i<missions.size();i++){
					String tag = ((CharacterTemplate)missions.get(i)).name;
					NPCMissionDialogPage pair = new NPCMissionDialogPage(this,tag);
					pair.guideFlag = ((CharacterTemplate)missions.get(i)).guideFlag;
					pair.setPage(null, ((CharacterTemplate)missions.get(i)).state);
					pair.functionId = ((CharacterTemplate)missions.get(i)).id;
					menuItems.add(pair);
				}		
			}
		}	    
		/**
		 * 检测新手引导
		 */
		if(GameData.getInstance().guideIndex==1 ||
			   GameData.getInstance().guideIndex==8||
			   GameData.getInstance().guideIndex==24||
			   GameData.getInstance().guideIndex==29||
			   GameData.getInstance().guideIndex==32||
			   GameData.getInstance().guideIndex==47||
		       GameData.getInstance().guideIndex==65
		      ){
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
	}

	@Override
	public void onUpdate() {
		// Opening widens the clip by slideStep per update, around centerX, from 50 px above the
		// top to the bottom.
		if(animating){
			if(!closing){
				slideOffset+=slideStep;
				if(slideOffset<slideMax){
					clipRect.set(
						centerX-slideOffset, 
						(getY()-50),
						centerX+slideOffset,
						getY()+getHeight());
				}else{
					// Fully open: the offset is clamped to slideMax, and closing is set so the
					// next resume collapses the scroll.
					closing = true;
					slideOffset = slideMax;
					animating = false;
				}
			}
			else{
				slideOffset-=slideStep;
				// While collapsing, the clip's top is the box top, not 50 px above it.
				if(slideOffset>0){
					clipRect.set(
							centerX-slideOffset, 
							getY(),
							centerX+slideOffset,
							getY()+getHeight());
				}else{
					// At zero width the next line is loaded, which reopens the scroll or closes
					// the page.
					advanceScript();
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// Undoes the sign flip from onShow so npc.functionType is positive again for later
		// dialogs.
		if(functionTypeNegated){
			npc.functionType = -npc.functionType;
			functionTypeNegated = false;
		}
	}
	
	private boolean hasFunctionEntry(int functionId){
		// Scans every entry, not just the six shown.
		for(int i=0;i<menuItems.size();i++){
			if(((NPCMissionDialogPage)menuItems.get(i)).functionId==functionId) return true;
		}
		return false;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}	
	
	public void loadScript(){
		// Appends lines without clearing script. Commit types 0 and 1 force state 2 first, so
		// those missions always take the state-2 branch.
		if(mission!=null){
			if(mission.commitType==0 ||
					mission.commitType==1){
				mission.state = 2;
			}
			/**
			 * 当前任务需要查看脚本	
			 */
			if(mission.state == 1 && 
					mission.isTalkMission){
				// A talk mission in state 1 plays all its script texts as NPC lines.
				if(mission.scriptTexts!=null && mission.scriptTexts.length>0){
					for(int i=0;i<mission.scriptTexts.length;i++){
						ItemRef ref = new ItemRef();
						ref.text = mission.scriptTexts[i];
						ref.speaker = 1;
						script.add(ref);
					}
				}
			}else{
				switch(mission.state){
					case 0:
						// Blank or null texts are skipped. Accept lines go NPC first, then the
						// player.
						if(mission.acceptNpcText!=null && !mission.acceptNpcText.trim().equals("")){
							ItemRef ref = new ItemRef();
							ref.text = mission.acceptNpcText;
							ref.speaker = 1;
							script.add(ref);
						}
						if(mission.acceptPlayerText!=null && !mission.acceptPlayerText.trim().equals("")){
							ItemRef ref = new ItemRef();
							ref.text = mission.acceptPlayerText;
							ref.speaker = 0;
							script.add(ref);
						}
						break;
					case 1:
						ItemRef ref = new ItemRef();
						ref.text = npc.talkText;
						ref.speaker = 1;
						script.add(ref);
						break;
					case 2:
						// Example: a commit type 1 mission with non-blank accept NPC, accept
						// player and finish NPC texts and a blank finish player text appends three
						// lines with speakers 1, 0, 1.
						if(mission.commitType==0 ||
								mission.commitType==1){
							if(mission.acceptNpcText!=null && !mission.acceptNpcText.trim().equals("")){
								ItemRef ref1 = new ItemRef();
								ref1.text = mission.acceptNpcText;
								ref1.speaker = 1;
								script.add(ref1);
							}
							if(mission.acceptPlayerText!=null && !mission.acceptPlayerText.trim().equals("")){
								ItemRef ref2 = new ItemRef();
								ref2.text = mission.acceptPlayerText;
								ref2.speaker = 0;
								script.add(ref2);
							}
						}
						if(mission.finishNpcText!=null && !mission.finishNpcText.trim().equals("")){
							ItemRef ref3 = new ItemRef();
							ref3.text = mission.finishNpcText;
							ref3.speaker = 1;
							script.add(ref3);
						}
						if(mission.finishPlayerText!=null && !mission.finishPlayerText.trim().equals("")){
							ItemRef ref4 = new ItemRef();
							ref4.text = mission.finishPlayerText;
							ref4.speaker = 0;
							script.add(ref4);
						}
						break;	
					default:
						break;
				}
			}
		}
	}
}
