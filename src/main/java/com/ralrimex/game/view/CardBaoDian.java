/*
 * Draws one entry of the MenuBaodian2 list and handles taps on its button: outlined text, a row of
 * starIcon copies, and a button at x+300. Both drawCard and handleTouch pick the entry by
 * menu.selectedTab and then that tab's own index field, and gate it on GameData state such as
 * guideIndex, menpai, player level or acupointState. drawCard writes the shared enabled flag,
 * which decides whether the button is painted. handleTouch checks the conditions again on a tap,
 * then opens a page or sends a request and closes MenuBaodian2. init must run after buttonBitmap
 * is set and before either method, since both use button.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.net.EmptyRequestA;
import com.ralrimex.net.EmptyRequestF;
import com.ralrimex.net.PauseRequest2;
import com.ralrimex.net.PlayerItemRequestC;
import com.ralrimex.net.RoleCheckRequest;
import com.ralrimex.net.RoleTriggerRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

//宝典中的一条功能入口
public class CardBaoDian extends ViewState {
	public Bitmap starIcon;
	/**
	 * Number of starIcon copies drawn after the text; 0 or a negative value draws none.
	 */
	public int starCount;
	public SpriteItem button;
	public Bitmap buttonBitmap;
	public MenuBaodian2 menu;
	public String text;
	/**
	 * Entry position used when menu.selectedTab is 0; tab1Index through tab6Index play the same
	 * role for tabs 1 to 6, and only the one matching the selected tab is read.
	 */
	public int tabIndex;
	public int tab1Index;
	public int tab2Index;
	public int tab3Index;
	public int tab4Index;
	public int tab5Index;
	public int tab6Index;
	
	/**
	 * Recomputed by drawCard on every frame from the current tab and entry; only true paints the
	 * button.
	 */
	private boolean enabled;
	
	public void drawCard(Canvas canvas, Paint paint)
	{
		//条目文字
		if(text!=null){
			TextRenderer.drawOutlinedText(paint, canvas, text, getX(),getY(), Typeface.DEFAULT, 20, Color.rgb(255, 255, 255),Color.rgb(0,0, 0),20);
		}
		if(starCount!=0){
			// Stars sit 20 px apart from x+90, so starCount 3 puts them at x+90, x+110 and x+130,
			// all at y+5.
			for(int i=0;i<starCount;i++){
				BitmapDrawer.drawAligned(canvas, paint, starIcon, getX()+90+i*20, getY()+5, 20);
			}
		}
		
		//按当前分页和条目判断是否显示按钮
		switch(menu.selectedTab){
		case 0:
			switch(tabIndex){
			case 0:
				// Threshold example: guideIndex 129 hides the button and 130 shows it; entries 1
				// to 3 need 140 instead.
				if(GameData.getInstance().guideIndex<130){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 1:
				if(GameData.getInstance().guideIndex<140){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 2:
				if(GameData.getInstance().guideIndex<140){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 3:
				if(GameData.getInstance().guideIndex<140){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 4:
				// Shown only once the player's menpai is above 0, not by guide progress.
				if(GameData.getInstance().getPlayer().menpai>0){
					enabled = true;
				}else{
					enabled = false;
				}
				break;
			case 5:
				if(GameData.getInstance().guideIndex<51){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 6:
				// Hidden only while both hold: acupointState is 0 and guideIndex is below 210;
				// either a nonzero acupointState or guideIndex 210 shows it.
				if(GameData.getInstance().acupointState==0&&GameData.getInstance().guideIndex<210){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 7:
				enabled = true;
				break;
			}
			break;
		case 1:
			switch(tab1Index){
			case 0:
				if(GameData.getInstance().guideIndex<11){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 1:
				if(GameData.getInstance().guideIndex<11){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 2:
				if(GameData.getInstance().guideIndex<11){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 4:
				enabled = true;
				break;
			case 5:
				if(GameData.getInstance().guideIndex<160){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 6:
				if(GameData.getInstance().guideIndex<170){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			}
			break;
		case 2:
			switch(tab2Index){
			case 0:
				enabled = true;
				break;
			case 2:
				if(GameData.getInstance().guideIndex<11){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 3:
				if(GameData.getInstance().guideIndex<23){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			}
			break;
		case 3:
			switch(tab3Index){
			case 1:
				if(GameData.getInstance().guideIndex<160){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 2:
				if(GameData.getInstance().guideIndex<11){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 3:
				if(GameData.getInstance().guideIndex<23){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 4:
				enabled = true;
				break;
			}
			break;
		case 4:
			switch(tab4Index){
			case 1:
				if(GameData.getInstance().guideIndex<11){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			}
			break;
		case 5:
			switch(tab5Index){
			case 0:
				if(GameData.getInstance().guideIndex<23){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 1:
				// This entry is gated on player level 20 or more rather than on guideIndex.
				if(GameData.getInstance().getPlayer().level<20){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 2:
				if(GameData.getInstance().guideIndex<23){
					enabled = false;
				}else{
					enabled = true;
				}
				break;
			case 3:
				enabled = true;
				break;
			}
			break;
		case 6:
			// Each of the four ranking entries on tab 6 always shows its button.
			switch(tab6Index){
			case 0:
				enabled = true;
				break;
			case 1:
				enabled = true;
				break;
			case 2:
				enabled = true;
				break;
				//鲜花榜
			case 3:
				enabled = true;
				break;
			}
			break;
		}
		// The button's base position is updated only here, so the hover test in handleTouch uses
		// where the button was last painted.
		if(enabled){
			button.setBaseX(getX()+300);
			button.setBaseY(getY());
			button.draw(canvas, paint);
		}
	}
	
	/**
	 * Acts only when the touch is over the button. Returns true when an entry's condition fails,
	 * leaving the current page alone. Every other path returns false after the entry's action and
	 * the closePageByName call.
	 */
	public boolean handleTouch(MotionEvent event){
		if(button.onHover(event.getX(), event.getY())){
			//条件不满足时直接返回，不切换页面
			switch(menu.selectedTab){
			case 0:
				switch(tabIndex){
				case 0:
					if(GameData.getInstance().guideIndex<130){
						enabled = false;
						return true;
					}else{
						enabled = true;
						// Entry 0 opens MenuEquipOperation on its default tab; entries 1, 2 and 3
						// open it on tabIndex 1, 3 and 2 respectively.
						MenuEquipOperation operation = new MenuEquipOperation();
						GameView.getInstance().addPage(operation);
					}
					break;
				case 1:
					if(GameData.getInstance().guideIndex<140){
						enabled = false;
						return true;
					}else{
						enabled = true;
						MenuEquipOperation operation = new MenuEquipOperation();
						operation.tabIndex = 1;
						GameView.getInstance().addPage(operation);
					}
					break;
				case 2:
					if(GameData.getInstance().guideIndex<140){
						enabled = false;
						return true;
					}else{
						enabled = true;
						MenuEquipOperation operation = new MenuEquipOperation();
						operation.tabIndex = 3;
						GameView.getInstance().addPage(operation);
					}
					break;
				case 3:
					if(GameData.getInstance().guideIndex<140){
						enabled = false;
						return true;
					}else{
						enabled = true;
						MenuEquipOperation operation = new MenuEquipOperation();
						operation.tabIndex = 2;
						GameView.getInstance().addPage(operation);
					}
					break;
				case 4:
					if(GameData.getInstance().getPlayer().menpai>0){
						// Third argument is menpai-1, so menpai 1 sends 0. No request is sent when
						// menpai is 0 or less, yet the code still falls through to closePageByName.
						GameView.getInstance().sendRequest(new PlayerItemRequestC((short)628, GameData.getInstance().getPlayer().playerId, GameData.getInstance().getPlayer().menpai-1));
						enabled = true;
					}else{
						enabled = false;
					}
					break;
				case 5:
					if(GameData.getInstance().guideIndex<51){
						enabled = false;
						return true;
					}else{
						enabled = true;
						GameView.getInstance().addPage(new MenuSkillNew());
					}
					break;
				case 6:
					if(GameData.getInstance().acupointState==0&&GameData.getInstance().guideIndex<210){
						enabled = false;
						return true;
					}else{
						enabled = true;
						GameView.getInstance().addPage(new MenuAcupoint());
					}
					break;
				case 7:
					enabled = true;
					// The button is always drawn for this entry, but the request is sent only at
					// unlockLevel 200 or more. Below that a tap sends nothing and still falls
					// through to closePageByName.
					if(GameData.getInstance().guideIndex>=200){
						GameView.getInstance().sendRequest(new RoleTriggerRequest((short)2048, GameData.getInstance().getPlayer().playerId));
					}
					break;
				}
				break;
			case 1:
				switch(tab1Index){
				case 0:
					if(GameData.getInstance().guideIndex<11){
						enabled = false;
						return true;
					}else{
						enabled = true;
						GameView.getInstance().addPage(new MenuMission());
					}
					break;
				case 1:
					if(GameData.getInstance().guideIndex<11){
						enabled = false;
						return true;
					}else{
						enabled = true;
						GameView.getInstance().addPage(new MenuMission());
					}
					break;
				case 2:
					if(GameData.getInstance().guideIndex<11){
						enabled = false;
						return true;
					}else{
						enabled = true;
						// Request 628 carrying 14 goes out only when mapId is not already 14; on
						// map 14 the tap just closes the menu.
						if(GameData.getInstance().getPlayer().mapId!=14){
							GameView.getInstance().sendRequest(new PlayerItemRequestC((short)628, GameData.getInstance().getPlayer().playerId, 14));
						}
					}
					break;
				case 4:
					enabled = true;
					if(GameData.getInstance().guideIndex<23){
						return true;
					}else{
						GameView.getInstance().sendRequest(new RoleCheckRequest((short)1156, GameData.getInstance().getPlayer().playerId));
					}
					break;
				case 5:
					if(GameData.getInstance().guideIndex<160){
						enabled = false;
						return true;
					}else{
						enabled = true;
						GameView.getInstance().sendRequest(new EmptyRequestF((short)1826));
					}
					break;
				case 6:
					if(GameData.getInstance().guideIndex<170){
						enabled = false;
						return true;
					}else{
						enabled = true;
						// Same pattern with 13: no request when the player is already on map 13.
						if(GameData.getInstance().getPlayer().mapId!=13){
							GameView.getInstance().sendRequest(new PlayerItemRequestC((short)628, GameData.getInstance().getPlayer().playerId, 13));
						}
					}
					break;
				}
				break;
			case 2:
				switch(tab2Index){
				case 0:
					enabled = true;
					// Sent with no condition, so this entry always acts.
					GameView.getInstance().sendRequest(new EmptyRequestA((short)1906));
					break;
				case 2:
					if(GameData.getInstance().guideIndex<11){
						enabled = false;
						return true;
					}else{
						enabled = true;
						if(GameData.getInstance().getPlayer().mapId!=14){
							GameView.getInstance().sendRequest(new PlayerItemRequestC((short)628, GameData.getInstance().getPlayer().playerId, 14));
						}
					}
					break;
				case 3:
					if(GameData.getInstance().guideIndex<23){
						enabled = false;
						return true;
					}else{
						enabled = true;
						GameView.getInstance().sendRequest(new RoleCheckRequest((short)1156, GameData.getInstance().getPlayer().playerId));
					}
					break;
				}
				break;
			case 3:
				switch(tab3Index){
				case 1:
					if(GameData.getInstance().guideIndex<160){
						enabled = false;
						return true;
					}else{
						enabled = true;
						GameView.getInstance().sendRequest(new EmptyRequestF((short)1826));
					}
					break;
				case 2:
					if(GameData.getInstance().guideIndex<11){
						enabled = false;
						return true;
					}else{
						enabled = true;
						if(GameData.getInstance().getPlayer().mapId!=14){
							GameView.getInstance().sendRequest(new PlayerItemRequestC((short)628, GameData.getInstance().getPlayer().playerId, 14));
						}
					}
					break;
				case 3:
					if(GameData.getInstance().guideIndex<23){
						enabled = false;
						return true;
					}else{
						enabled = true;
						GameView.getInstance().sendRequest(new RoleCheckRequest((short)1156, GameData.getInstance().getPlayer().playerId));
					}
					break;
				case 4:
					enabled = true;
					// Sent unconditionally for this entry.
					GameView.getInstance().sendRequest(new PauseRequest2((short)1366));
					break;
				}
				
				break;
			case 4:
				switch(tab4Index){
				case 1:
					if(GameData.getInstance().guideIndex<11){
						enabled = false;
						return true;
					}else{
						enabled = true;
						GameView.getInstance().addPage(new MenuMission());
					}
					break;
				}
				break;
			case 5:
				switch(tab5Index){
				case 0:
					if(GameData.getInstance().guideIndex<23){
						enabled = false;
						return true;
					}else{
						enabled = true;
						GameView.getInstance().addPage(new MenuShop());
					}
					break;
				case 1:
					if(GameData.getInstance().getPlayer().level<20){
						enabled = false;
						return true;
					}else{
						enabled = true;
						GameView.getInstance().addPage(new MenuCommerce());
					}
					break;
				case 2:
					if(GameData.getInstance().guideIndex<23){
						enabled = false;
						return true;
					}else{
						enabled = true;
						GameView.getInstance().addPage(new MenuShopBuy());
					}
					break;
				case 3:
					enabled = true;
					// Request 628 with 11 is skipped when the player's mapId is already 11.
					if(GameData.getInstance().getPlayer().mapId!=11){
						GameView.getInstance().sendRequest(new PlayerItemRequestC((short)628, GameData.getInstance().getPlayer().playerId, 11));
					}
					break;
				}
				break;
			case 6:
				switch(tab6Index){
				case 0:
					enabled = true;
					// Entries 0, 1 and 2 all open a plain MenuRanking; nothing from the entry is
					// passed to it.
					GameView.getInstance().addPage(new MenuRanking());
					break;
				case 1:
					enabled = true;
					GameView.getInstance().addPage(new MenuRanking());
					break;
				case 2:
					enabled = true;
					GameView.getInstance().addPage(new MenuRanking());
					break;
					//鲜花榜
				case 3:
					enabled = true;
					GameView.getInstance().addPage(new MenuFlowerList());
					break;
				}
				break;
			}
			// Reached after every action; the return-true branches above skip it, so the menu
			// stays open when a condition fails.
			GameView.getInstance().closePageByName("MenuBaodian2");
		}
		return false;
	}
	
	/**
	 * Builds the button from buttonBitmap, so set buttonBitmap first; drawCard and handleTouch
	 * both dereference button.
	 */
	public void init(){
		button = new SpriteItem();
		button.setBitmap(buttonBitmap);
	}
}
