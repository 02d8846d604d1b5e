/*
 * Shows a confirm panel at (275,140)–(525,440) with a title, a CardConvoyReward view of reward and
 * a confirm button. reward must be set before onShow, and it must be a CardInfo at runtime because
 * onTap casts it. Tapping the button looks up the bag equipment with the same name and sends
 * request 288 with the player id, that item's equipPart and the reward id. It then removes the
 * page. Taps outside the panel go to the base outside-touch handler.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.LongIntIntBigRequest;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Vector;

/**
 * 打造装备获得画面
 */
public class MenuMadeEquipGet extends SubViewInterface{
	/**面板*/
	private SyRectF panelRect;
	/**面板坐标*/
	private int panelX;
	private int panelY;
	/**获得的奖励*/
	public com.ralrimex.game.model.GameData reward;
	/**标题*/
	private String titleText;
	/**奖励的展示*/
	private CardConvoyReward rewardView;
	SyRectF tempRect;
	/**确认按钮*/
	private SpriteItem closeButton;
	@Override
	public void onDraw(Canvas canvas) {
		paint.setAlpha(220);
		// The panel is drawn at alpha 220, and the paint is reset so that the title and reward
		// draw opaque.
		canvas.drawRoundRect(panelRect.getRect(), 10, 10, paint);
		paint.reset();
		TextRenderer.drawGravityText(paint, canvas, titleText, getX()+76, getY()+28, Typeface.DEFAULT, 24, Color.WHITE, 20);
		rewardView.draw(canvas, paint);
		if(closeButton!=null){
			closeButton.draw(canvas, paint);
		}
	}

	@Override
	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1,float f, float f1) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent motionevent) {
		super.onPress(motionevent);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,float f, float f1) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent motionevent) {
		super.onRelease(motionevent, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent motionevent) {
		if(panelRect.contains(motionevent.getX(), motionevent.getY())){
			// The reward view gets the tap first; if it handles the tap, the button is not
			// checked.
			if(rewardView.onTouch(motionevent)){
				return false;
			}
			if(closeButton.onPress(motionevent.getX(), motionevent.getY())){
				Vector bagEquipList = GameData.getInstance().getBagEquipList();
				// Stays 0 when no bag item matches the reward's name; the first match wins, and
				// items with a null name are skipped.
				int slot = 0;
				for(int i=0;i<bagEquipList.size();i++){
					CardInfo temp = (CardInfo) bagEquipList.get(i);
					if(temp.name!=null && temp.name.equals(((CardInfo)reward).name)){
						slot = temp.equipPart;
						break;
					}
				}
				GameView.getInstance().sendRequest(new LongIntIntBigRequest((short) 288, GameData.getInstance().getPlayer().playerId, slot, ((CardInfo)reward).id));
				GameView.getInstance().removeSubPage(this);
				return true;
			}
		}else{
			super.onOutsideTouch(motionevent, this);
		}
		return false;
	}
	@Override
	public void onLongPress(MotionEvent motionevent) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent motionevent) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent motionevent) {
	}

	@Override
	public void onShow() {
		rewardView = new CardConvoyReward();
		panelRect = new SyRectF(275, 140, 525, 440);
		setInitialized(true);
		panelX = 275;
		panelY = 140;
		setX(panelX);
		setY(panelY);
		//标题
		titleText = getContext2().getResources().getString(R.string.xxtx_menu_made_equip);
		//设置CardConvoyReward参数
		rewardView.setContext(getContext2());
		rewardView.item = reward;
		rewardView.setX(getX()+95);
		rewardView.setY(getY()+95);
		rewardView.initView();
		//初始化
		tempRect = new SyRectF();
		closeButton = new SpriteItem();
		closeButton = new SpriteItem();
		closeButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.otherButtonZb1, "SUBPAGE_IMG", true, getContext2()));
		// 400 is the panel's horizontal middle, 275 plus half its 250 px width, and the y lands
		// 200 px below the panel top.
		closeButton.setBaseX(400);
		closeButton.setBaseY(getY()+200);
		closeButton.setAlign(1);
		// Bounds span the full 800x480 screen, not just the panel.
		super.setBounds(new SyRectF(0,0,800,480));
		super.init(false, true, null, null, 0, 0);
	}
	@Override
	public void onUpdate() {
	}
	
	@Override
	public void onDestroy() {
	}
}
