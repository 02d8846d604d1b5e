/*
 * Draws one friend-list row and reacts to taps on it, with the columns and the page that opens
 * both chosen by the shared menu's tabMode. loadResources must run after setContext and after
 * friend is set, because it builds every sprite, copies the name, reads friendLevel into relation
 * and sizes the card from the background bitmap. drawContent and handleClick then read those
 * sprites on each frame and tap. The selected flag is flipped only by handleClick, and it is read
 * by both drawContent, for the highlight, and isSelected. A tap either toggles selection, sends a
 * stamina request, opens an option page or sends a scene-change request.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.PlayerItemRequestC;
import com.ralrimex.net.RoleIdRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;
import com.ralrimex.tools.MiscUtil;

public class CardFriend extends ViewState{
		public Player friend;
		public MenuFriend menu;
		private Context context;
		private Bitmap background;
		private Bitmap highlight;
		private Bitmap borderImage;
		/**
		 * Filled from friendLevel in loadResources; any level outside 0 to 4 leaves it empty, so
		 * the relation column draws an empty string.
		 */
		private String relation = "";
		/**
		 * Copied from friend.playerName once in loadResources, so the column at +542 keeps the
		 * name as it was at load time.
		 */
		private String name = "";
		private SpriteItem toggleButton,menuButton,sceneButton,staminaButton;
		private boolean selected;
		public void setContext(Context context){
			this.context =context;
		}
		public void drawContent(Canvas canvas, Paint paint) {
			// Base positions are set again on every draw so that the hit areas used by handleClick
			// follow wherever the card is currently placed.
			menuButton.setBaseX(getX());
			menuButton.setBaseY(getY());
			menuButton.draw(canvas, paint);
			switch(menu.tabMode){
			case 0:
				// This is the same condition handleClick checks before testing the toggle, so a
				// toggle that is not drawn can never be tapped.
				if(friend.friendMode == 0 && friend.powerGiven == 1){
					toggleButton.setBaseX(getX() + 5);
					toggleButton.setBaseY(getY() + 3);
					toggleButton.draw(canvas, paint);
					if(selected){
						BitmapDrawer.drawAligned(canvas, paint, highlight, getX() + 4, getY() + 8, 20);
					}
				}
				TextRenderer.drawGravityText(paint, canvas, friend.playerName, getX() + 93, getY() + 30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, "" +friend.level, getX() + 165, getY() + 30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, friend.menpaiName, getX() + 234, getY() + 30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, "" + friend.battlePower, getX() + 299, getY() + 30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, relation, getX() + 388, getY() + 30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, friend.friendModeName, getX() + 467, getY() + 30, null, 20, 0, 33);
				// The scene button is drawn only for friendMode 0, which matches the friendMode
				// check in handleClick.
				if (friend.friendMode==0){
					TextRenderer.drawGravityText(paint, canvas, name , getX() + 542, getY() + 30, null, 20, 0, 33);
					sceneButton.setBaseX(getX() + 585);
					sceneButton.setBaseY(getY() +3);
					sceneButton.draw(canvas, paint);
				}
				// The stamina button is grayed when powerReceived is 0, and handleClick reacts to it
				// only when the flag is 1.
				if(friend.powerReceived == 0){
					paint = BitmapDrawer.getGrayPaint();
				}
				staminaButton.setBaseX(getX() + 655);
				staminaButton.setBaseY(getY() + 5);
				staminaButton.draw(canvas, paint);
				// reset acts on whichever object paint now refers to: the gray paint when
				// powerReceived is 0, otherwise the caller's paint.
				paint.reset();
				break;
			// Tabs 1 to 3 draw text only and no buttons, so on those tabs a tap can only reach
			// menuButton; the stamina test in handleClick does not look at the tab.
			case 1:
				TextRenderer.drawGravityText(paint, canvas, friend.playerName,  getX() + 70, getY() +30,  null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, friend.level + "", getX() + 233, getY() + 30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, friend.menpaiName, getX() + 377, getY() + 30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, friend.battlePower + "", getX() + 492, getY() + 30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, friend.friendModeName, getX() + 645, getY() +30, null, 20, 0, 33);
				break;
			case 2:
				TextRenderer.drawGravityText(paint, canvas, friend.playerName, getX() + 70, getY() + 30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, friend.level + "", getX() + 177, getY() + 30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, friend.menpaiName, getX() + 297, getY() + 30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, friend.battlePower + "", getX() + 397, getY() +30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, relation, getX() + 527, getY() +30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, friend.friendModeName, getX() + 618, getY() +30, null, 20, 0, 33);
				break;
			case 3:
				TextRenderer.drawGravityText(paint, canvas, friend.playerName, getX() + 68, getY() +30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, friend.level + "", getX() + 240, getY() +30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, friend.menpaiName, getX() + 407, getY() +30, null, 20, 0, 33);
				TextRenderer.drawGravityText(paint, canvas, friend.friendModeName, getX() + 612, getY() +30, null, 20, 0, 33);
				break;
			}
		}

		public boolean onTouchDown(MotionEvent event) {
			return false;
		}

		public boolean onTouchMove(MotionEvent event) {
			return false;
		}

		/**
		 * Tests run in a fixed order: toggle, then stamina, then the menu area, then the scene
		 * button. It returns true only for a toggle or stamina tap.
		 */
		public boolean handleClick(MotionEvent event) {
			boolean handled = false;
			if(friend.friendMode == 0 && friend.powerGiven == 1 
					&& toggleButton.onTap(event.getX(), event.getY())){
				selected = selected ? false : true;
				handled = true;
			}else{				
				if(friend.powerReceived == 1){				
					if(staminaButton.onTap(event.getX(), event.getY())){
						MiscUtil.logInfo(getClass(), ">>>>>>>> 领取体力");
						// Nothing here clears powerReceived, so each tap on the button sends
						// another request for this friend's playerId.
						GameView.getInstance().sendRequest(new RoleIdRequest((short)1560, friend.playerId));
						handled = true;
					}
				}
				if(!handled){
					// opening a page or going to the scene does not consume the click
					if (menuButton.onTap(event.getX(), event.getY())) {
						// Tabs 0 and 1 hand the friend over through friendInfo, and tabs 2 and 3
						// through playerData; a tabMode outside 0 to 3 opens nothing.
						switch(menu.tabMode){
						case 0:
							MenuFriendOption friendOptionMenu = new MenuFriendOption();
							friendOptionMenu.friendInfo = friend;
							GameView.getInstance().addPage(friendOptionMenu);
							break;
						case 1:
							MenuFriendOption1 friendOptionJieban = new MenuFriendOption1();
							friendOptionJieban.friendInfo = friend;
							GameView.getInstance().addPage(friendOptionJieban);
							break;
						case 2:
							MenuFriendOption2 friendOptionHunlian = new MenuFriendOption2();
							friendOptionHunlian.playerData = friend;
							GameView.getInstance().addPage(friendOptionHunlian);
							break;
						case 3:
							MenuFriendOption3 friendOptionBaishi = new MenuFriendOption3();
							friendOptionBaishi.playerData = friend;
							GameView.getInstance().addPage(friendOptionBaishi);
							break;
						}
					}
					else 
						if (friend.friendMode==0 && sceneButton.onTap(event.getX(), event.getY())) {
							// Tapping the scene button on the viewer's own row shows a toast
							// instead of sending a request.
							if(GameData.getInstance().getPlayer().playerId == friend.playerId){
								Toast.makeText(context, R.string.xxtx_changescence_in_scene, Toast.LENGTH_SHORT).show();									
							}else{
								GameView.getInstance().sendRequest(new PlayerItemRequestC((short)628,GameData.getInstance().getPlayer().playerId,(int) friend.playerId));
							}
					}
				}
			}
			return handled;
		}

		public void onTouchCancel(MotionEvent event) {
			
		}

		public void onTouchEnd(MotionEvent event) {
			
		}

		public void loadResources() {
			background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherBottomDital, "SUBPAGE_IMG", true, context);
			highlight = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherIconGou, "SUBPAGE_IMG", true, context);
			borderImage = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherIconQuan, "SUBPAGE_IMG", true, context);
			// refreshSect runs before any drawing, so the sect-related fields are prepared before
			// drawContent first reads them.
			friend.refreshSect();
			name = friend.playerName;
			
			sceneButton= new SpriteItem();
			sceneButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30+UiResourceNames.otherButtonGo2, "SUBPAGE_IMG", true, context));
			
			staminaButton= new SpriteItem();
			staminaButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder15+UiResourceNames.menufriendButtonGetpower, "SUBPAGE_IMG", true, context));
			
			menuButton = new SpriteItem();
			menuButton.setBitmap(background);
			// Moves only the hit area's left edge 190 px to the right; the bitmap is still drawn
			// from getX().
			menuButton.getActiveBounds().left += 190;
			menuButton.setBaseX(getX());
			menuButton.setBaseY(getY());
			
			toggleButton = new SpriteItem();
			toggleButton.setBitmap(borderImage);
			toggleButton.setBaseX(getX() + 5);
			toggleButton.setBaseY(getY() + 5);
			
			// The card's size is exactly the size of the background bitmap, and the outer list
			// uses it when laying out rows.
			setOffsetX(background.getWidth());
			setOffsetY(background.getHeight());
			
			switch(friend.friendLevel){
			case 0:
				relation = context.getString(R.string.xxtx_friend_relation0);
				break;
			case 1:
				relation = context.getString(R.string.xxtx_friend_relation1);
				break;
			case 2:
				relation = context.getString(R.string.xxtx_friend_relation2);
				break;
			case 3:
				relation = context.getString(R.string.xxtx_friend_relation3);
				break;
			case 4:
				relation = context.getString(R.string.xxtx_friend_relation4);
				break;
			}
		}
		
		public boolean isSelected(){
			return selected;
		}

		public void onRelease() {
			
		}
}
