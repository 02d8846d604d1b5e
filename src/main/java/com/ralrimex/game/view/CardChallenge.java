/*
 * Shows one row of a challenge list: background image, rank, the player's head bitmap as a compare
 * button, name, level, menpai name and a join button. handleTouch either starts a fight with that
 * row's player, after checking the menu counts and the bag, or opens two compare pages. A failed
 * bag check opens a GameDialog wired to CardChallengeListener. init needs image and challenge set
 * first: it sizes the card from image and loads the head bitmap from challenge.headId.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EnterBattlePVERequest;
import com.ralrimex.net.RoleNameRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class CardChallenge extends ViewState {
	private Context context;
	public Bitmap image;
	public Player challenge;
	private SpriteItem compareButton;
	private SpriteItem joinButton;
	private Bitmap bitmap;
	public MenuChallenge menu;
	
	public void setContext(Context context){
		this.context=context;
	}
	
	public void drawCard(Canvas canvas, Paint paint){
		BitmapDrawer.drawAligned(canvas, paint, image, getX(), getY(), 20);
		TextRenderer.drawGravityText(paint, canvas, "第"+challenge.rank+"名", getX()+30, getY()+15, Typeface.DEFAULT,16,0,20);
		BitmapDrawer.drawAligned(canvas, paint, bitmap, getX()+105, getY()+10, 20);
		// Positions are recomputed on every frame, replacing the x+117 set in init, so the hover
		// test follows the card.
		compareButton.setBaseX(getX()+105);
		compareButton.setBaseY(getY()+10);
		compareButton.draw(canvas, paint);
		TextRenderer.drawGravityText(paint, canvas, challenge.playerName+"", getX()+175, getY()+15,Typeface.DEFAULT,16,0,20);
		TextRenderer.drawGravityText(paint, canvas, challenge.level+"级", getX()+285, getY()+15,Typeface.DEFAULT,16,0,20);
		if(challenge.menpaiName!=null){
			TextRenderer.drawGravityText(paint, canvas, challenge.menpaiName, getX()+365, getY()+15,Typeface.DEFAULT,16,0,20);
		}
		// The local player's own row gets no join button; handleTouch applies the same id
		// comparison.
		if(challenge.playerId!=GameData.getInstance().getPlayer().playerId){
			joinButton.setBaseX(getX()+435);
			joinButton.setBaseY(getY()+5);
			joinButton.draw(canvas, paint);
		}
	}
	
	public boolean handleTouch(MotionEvent event){
		// Join is tested first; the compare button is checked only when that test fails, which
		// includes every tap on the player's own row.
		if(challenge.playerId!=GameData.getInstance().getPlayer().playerId&&joinButton.onHover(event.getX(), event.getY())){
			// Joining needs passedCount or currentProgress above 0. With passedCount at 0 or less,
			// the count of items with templateId 69 in the bag item list must also be above 0;
			// otherwise a dialog is shown instead.
			if(menu.passedCount>0||menu.currentProgress>0){
				if(menu.passedCount<=0){
					int size = GameData.getInstance().getBagItemList().size();
					int total=0;
					for(int i=0;i<size;i++){
						// The cast requires every entry of the bag item list to be a RoleTemplate.
						// Counts add across stacks: two entries with id 69 holding 1 and 2 give
						// total 3.
						RoleTemplate item = (RoleTemplate) GameData.getInstance().getBagItemList().get(i);
						if(item.id==69){
							total+=item.count;
						}
					}
					if(total<=0){
						showDialog(context.getString(R.string.xxtx_MenuChallenge9));
						return false;
					}
				}
				// A request goes out only while battleId is -1L; any other value shows a toast
				// instead.
				if(GameData.getInstance().getPlayer().battleId==-1L){
					// roleType 1 sends EnterBattlePVERequest with challenge.playerId narrowed to
					// int; any other roleType sends RoleNameRequest with the local player's id and
					// name.
					if(challenge.roleType==1){
						GameView.getInstance().sendRequest(new EnterBattlePVERequest((short)900, GameData.getInstance().getPlayer().battleId,GameData.getInstance().getPlayer().playerId, (int)challenge.playerId, 23));
					}else{
						GameView.getInstance().sendRequest(new RoleNameRequest((short)1040, GameData.getInstance().getPlayer().playerId,GameData.getInstance().getPlayer().playerName ,challenge.playerId));
					}
				}else{
					Toast.makeText(context, R.string.xxtx_challenge_not_challenge, Toast.LENGTH_SHORT).show();
				}
				
			}
		}else if(compareButton.onHover(event.getX(), event.getY())){
			// Compare adds two side pages in order: the player on side 2, then the challenger on
			// side 1.
			MenuCompare page1 = new MenuCompare();
			page1.compareData = GameData.getInstance().getPlayer();
			page1.setInitialized(true);
			page1.slideSide = 2;
			GameView.getInstance().addPage(page1);
			MenuCompare2 page2 = new MenuCompare2();
			page2.compareData = challenge;
			page2.setInitialized(true);
			page2.slideSide = 1;
			GameView.getInstance().addPage(page2);
		}
		// Every path returns false, whether or not a button was hit.
		return false;
	}
	
	private void showDialog(String content){
		GameDialog confirm = new GameDialog(8,4);
		confirm.setMessage(content);
		confirm.setResultListener(new CardChallengeListener(this));
		GameView.getInstance().addPage(confirm);
	}
	
	public void init(){
		setOffsetX(image.getWidth());
		setOffsetY(image.getHeight());
		// Loads through GameView's context rather than the field, so this works even if setContext
		// has not run yet.
		bitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder+challenge.headId, "SUBPAGE_IMG", true, GameView.getInstance().getContext());
		compareButton = new SpriteItem();
		compareButton.setBitmap(bitmap);
		compareButton.setBaseX(getX()+117);
		compareButton.setBaseY(getY()+10);
		joinButton = new SpriteItem();
		joinButton.setBaseX(getX()+520);
		joinButton.setBaseY(getY()+5);
	}
}
