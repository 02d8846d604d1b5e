/*
 * Shows a treasure-dig panel for the RoleTemplate in treasureInfo and turns taps on its four
 * buttons into server requests or page changes. onShow must run before onDraw or onTap. It sends a
 * player request, loads the bitmaps, centres the page in an 800 by 480 area, places the buttons
 * relative to that position and picks the per-item string. onDraw then paints the images, texts
 * and buttons, shifted by the page offset each frame. onTap checks the buttons in a fixed order
 * and takes at most one action per tap. The drop preview page is opened from here, and the dig and
 * back buttons close it again under the name MenuTreasureCheckDrop.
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
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.ItemCountRequestA;
import com.ralrimex.net.PlayerIdRequestE;
import com.ralrimex.net.TeamMemberRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

public class MenuTreasure  extends SubViewInterface{

	/**
	 * Must be set by the caller before onShow. Its sceneId picks the scene image and drives the
	 * change-scene check, and its id picks the item string and goes with slot into the dig
	 * request.
	 */
	public RoleTemplate treasureInfo;
	
	private  Bitmap bg;
	
	private  Bitmap popo;
	private Bitmap tupian;
	private Bitmap top;
	
	private  SpriteItem  change_scene_button;
	private  SpriteItem  check_drop_button;
	private  SpriteItem  tan_button;
	private  SpriteItem  back_button;
	private  String  main_title;
	private  String  sub_title_1;
	private  String  sub_title_4;
	private  String  sub_title_5;
	private  String  sub_title_6;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, bg, this.getX(), this.getY(), 20);
		BitmapDrawer.drawAligned(canvas, paint, tupian, this.getX()+106, this.getY()+137, 20);
		BitmapDrawer.drawAligned(canvas, paint, popo, this.getX()+65, this.getY()+113, 20);
		// x is the midpoint of bg, so the title image is placed against the panel's horizontal
		// centre; bg must already have been loaded by onShow.
		BitmapDrawer.drawAligned(canvas, paint, top, this.getX()+(bg.getWidth()>>1), this.getY()+7, 17);
		
		TextRenderer.drawGravityText(paint, canvas, main_title, this.getX()+(bg.getWidth()>>1), this.getY()+ 87, Typeface.DEFAULT, 16, 0, 17);
		
		//内容
		TextRenderer.drawGravityText(paint, canvas, sub_title_1, this.getX()+115, this.getY()+345, Typeface.DEFAULT, 16, 0, 17);
		TextRenderer.drawGravityText(paint, canvas, sub_title_5, this.getX()+185, this.getY()+367, Typeface.DEFAULT, 16, 0, 17);
		// The item name chosen by onShow's id switch is drawn in red with a fixed quantity of one
		// appended.
		TextRenderer.drawGravityText(paint, canvas, sub_title_6+"*1", this.getX()+220, this.getY()+345, Typeface.DEFAULT, 16,Color.RED, 17);
		
		//按钮
		change_scene_button.setOffsetX(this.getOffsetX());
		change_scene_button.setOffsetY(this.getOffsetY());
		change_scene_button.draw(canvas, paint);
		
		check_drop_button.setOffsetX(this.getOffsetX());
		check_drop_button.setOffsetY(this.getOffsetY());
		check_drop_button.draw(canvas, paint);
		
		tan_button.setOffsetX(this.getOffsetX());
		tan_button.setOffsetY(this.getOffsetY());
		tan_button.draw(canvas, paint);
		
		back_button.setOffsetX(this.getOffsetX());
		back_button.setOffsetY(this.getOffsetY());
		back_button.draw(canvas, paint);
		
		// Called after the buttons, so whatever the base class draws lies on top of this panel.
		super.draw(canvas, paint);
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);

		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		// Buttons are tested in this order and only the first hit acts; once an earlier button
		// reports a press, the later else-if branches are skipped.
		if(change_scene_button.onPress(e.getX(), e.getY())) {
			// Tapping while already in the treasure's scene shows a notice and returns before
			// onOutsideTouch, so no scene request goes out.
			if(GameData.getInstance().getPlayer().currentSceneId == this.treasureInfo.sceneId)
			{
				Toast.makeText(this.getContext2(),R.string.xxtx_changescence_in_scene, Toast.LENGTH_SHORT).show();
				return false;
			}
			GameView.getInstance( ).sendRequest(new ItemCountRequestA((short) 1120, GameData.getInstance().getPlayer().playerId, this.treasureInfo.sceneId));

		}else if(tan_button.onPress(e.getX(), e.getY())) {

			MiscUtil.logInfo(getClass(), ">>>>> "+GameData.getInstance().getPlayer().digRemaining 
					+" "+GameData.getInstance().getPlayer().digState);
			// Digging is refused while the player still has digRemaining above 0 and digState is
			// not 1. With digRemaining 0, or with digState 1, the request below is sent.
			if(GameData.getInstance().getPlayer().digRemaining > 0
					&& GameData.getInstance().getPlayer().digState != 1) {
				Toast.makeText(this.getContext2(), R.string.xxtx_treasures9, Toast.LENGTH_SHORT).show();
				return false;
			}
			
			GameView.getInstance( ).sendRequest(new TeamMemberRequest((short) 916, this.treasureInfo.id,this.treasureInfo.slot,0));

			// An open preview page is closed after the dig request so it does not stay behind this
			// page.
			if(GameData.getInstance().findPage("MenuTreasureCheckDrop") != null)
			{
				GameView.getInstance( ).closePageByName("MenuTreasureCheckDrop");
			}

		}else if(back_button.onPress(e.getX(), e.getY())) {
			
			// The preview page is closed first, then this page itself.
			if(GameData.getInstance().findPage("MenuTreasureCheckDrop") != null)
			{	 
				GameView.getInstance( ).closePageByName("MenuTreasureCheckDrop");
			}
	
			GameView.getInstance().closePage(this);
		}else if(check_drop_button.onPress(e.getX(), e.getY())) {
			
			// 挖宝掉落预览页面
			GameView.getInstance().setSubPageMode(2, this.getClass().getSimpleName());
			// Each page is tagged with the other's simple class name. The preview page closes
			// itself and is added with slideSide 1.
			this.setTag(MenuTreasureCheckDrop.class.getSimpleName());
			MenuTreasureCheckDrop checkDrop = new MenuTreasureCheckDrop();
			checkDrop.setInitialized(true);
			checkDrop.setTag(this.getClass().getSimpleName());
			checkDrop.slideSide = 1;
			GameView.getInstance().addPage(checkDrop);
			
			
		}

		
		// Reached after every branch except the two early returns above, including taps that hit
		// no button.
		super.onOutsideTouch(e, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	/**
	 * This request is sent before any bitmap loads. setTouchBlocked(false) below changes nothing
	 * for a sub page: only GameView's menu and scene pages read that flag.
	 */
	@Override
	public void onShow() {
		
		// 向服务器发送玩家挖宝必要信息
		GameView.getInstance( ).sendRequest(new PlayerIdRequestE((short) 1058, GameData.getInstance().getPlayer().playerId));
		
		this.setTouchBlocked(false);
		
		bg = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45 + UiResourceNames.otherBackground, "SUBPAGE_IMG", true,this.getContext2());
		popo = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45 + UiResourceNames.menutreasureBackground, "SUBPAGE_IMG", true,this.getContext2());
		top = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45 + UiResourceNames.menutreasureFontTu, "SUBPAGE_IMG", true,this.getContext2());
		// A negative sceneId loads no scene image and leaves tupian with whatever value it already
		// held.
		if(this.treasureInfo.sceneId >= 0)
		{
			tupian = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45 + "clip_"+this.treasureInfo.sceneId, "SUBPAGE_IMG", true,this.getContext2());
		}
		// Shift binds looser than subtraction, so this is (800 - width) >> 1. For example, a
		// 364-pixel-wide bg gives x = 218, centring the panel horizontally; the next line does the
		// same against a height of 480.
		this.setX(800 - bg.getWidth() >> 1);
		this.setY(480 - bg.getHeight() >> 1);
		this.setWidth(bg.getWidth());
		this.setHeight(bg.getHeight());
		
		// Buttons are created after setX and setY because their base positions are offsets from
		// the centred page position.
		change_scene_button = new SpriteItem();
		change_scene_button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45 + UiResourceNames.menutreasureOtherMzB, "SUBPAGE_IMG", true,this.getContext2()));
		change_scene_button.setBaseX(this.getX()+110);
		change_scene_button.setBaseY(this.getY()+275);
		
		check_drop_button = new SpriteItem();
		check_drop_button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45+ UiResourceNames.menutreasureButtonCheck, "SUBPAGE_IMG", true,this.getContext2()));
		check_drop_button.setBaseX(this.getX()+215);
		check_drop_button.setBaseY(this.getY()+275);
		
		tan_button = new SpriteItem();
		tan_button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45 + UiResourceNames.menutreasureButtonWjA, "SUBPAGE_IMG", true,this.getContext2()));

		tan_button.setBaseX(this.getX()+33);
		tan_button.setBaseY(this.getY()+422);
		
		back_button = new SpriteItem();
		back_button.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder45 + UiResourceNames.menutreasureButtonQxA, "SUBPAGE_IMG", true,this.getContext2()));

		back_button.setBaseX(this.getX()+230);
		back_button.setBaseY(this.getY()+422);
		
		this.main_title = this.getContext2().getResources().getString(R.string.xxtx_treasures);
		this.sub_title_1 = this.getContext2().getResources().getString(R.string.xxtx_treasures1);
		this.sub_title_4 = this.getContext2().getResources().getString(R.string.xxtx_treasures5);
		this.sub_title_5 = this.getContext2().getResources().getString(R.string.xxtx_treasures8);

		// Item ids 58 to 61 each select their own string; any other id leaves sub_title_6
		// unchanged.
		switch(this.treasureInfo.id) {
		case 58:
			this.sub_title_6 = this.getContext2().getResources().getString(R.string.xxtx_treasures_shovel1);
			break;
		case 59:
			this.sub_title_6 = this.getContext2().getResources().getString(R.string.xxtx_treasures_shovel2);
			break;
		case 60:
			this.sub_title_6 = this.getContext2().getResources().getString(R.string.xxtx_treasures_shovel3);
			break;
		case 61:
			this.sub_title_6 = this.getContext2().getResources().getString(R.string.xxtx_treasures_shovel4);
			break;
		default:
			break;
		}
	 
		// 	新手引导
		if(GameData.getInstance().guideIndex == 184)
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		
		// Registers the preview page's name, the same name onTap looks up and closes.
		this.setSubViewKeys(new String[]{ "MenuTreasureCheckDrop"});
		
		this.init(true,false, UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack1, UiResourceNames.otherFolder25+UiResourceNames.menuroleButtonBack2,319,7);  

	}

	@Override
	public void onUpdate() {
		
	}

	@Override
	public void onDestroy() {
		
	}

}
