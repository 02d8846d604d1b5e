/*
 * Shows a purchase dialog for one item, `prop`, priced in horns. `onShow` loads the images and
 * labels, centres the panel on an 800 by 480 screen and places the number, buy and cancel buttons.
 * `onDraw` paints the item, the total price and the horns the player holds. Tapping the number
 * button opens a `MenuInputNum` page, and `onUpdate` later copies the entered value from
 * `GameData.pendingCount` into `buyCount`, capped at 99. Tapping buy checks ordinary plus gift
 * horns against price times count, then either shows a warning dialog or sends the purchase
 * request and closes the page; `prop` must be set before showing, since `onDraw` reads its icon,
 * name and price.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.RoleTemplate;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.PosCountRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**==============================================================
 * [当前模块]购买道具界面后台类
 * ============================================================== 
 */
public class MenuBuyProp extends SubViewInterface {
	/** [预览图标] 图片*/
	private Bitmap hornBitmap;
	/** [预览图标] 宽*/
	private int hornWidth;
	/** [预览图标] 高*/
	private int hornHeight;
	/** [标题背景] 图片*/
	private Bitmap backgroundBitmap;
	/** [输入条] 图片*/
	private Bitmap countIconBitmap;
	/** [金钱图片] 图片*/
	private Bitmap priceIconBitmap;
	/** [拥有] 图片*/
	private Bitmap haveIconBitmap;
	/** [输入数量]*/
	private String countLabel;
	/** [价格]*/
	private String priceLabel;
	/** [拥有]*/
	private String haveLabel;
	/** 要购买的道具*/
	public RoleTemplate prop;
	/** 购买数量*/
	private int buyCount = 1;
	/** [数量 按钮]*/
	private SpriteItem numberButton;
	/** [购买 按钮]*/
	private SpriteItem buyButton;
	/** [取消 按钮]*/
	private SpriteItem cancelButton;

	/**===============================================================
	 * [当前模块]绘制“购买道具界面”瞬时画面
	 * @param c 绘图的画布
	 * ===============================================================
	 */
	@Override
	public void onDraw(Canvas c) {
		/** 画标题背景图片*/
		BitmapDrawer.drawAligned(c, paint, backgroundBitmap, getPosX(),
							getPosY(), 20);
		/** 画预览图标*/
		BitmapDrawer.drawClipped(c, paint, hornBitmap, getPosX()
				+ (backgroundBitmap.getWidth() >> 1) - 40, getPosY() + 14, 0, 0,
				hornWidth, hornHeight, 20);
		/** 画[道具图片] 图片*/
		BitmapDrawer.drawAligned(c, paint, prop.icon, getPosX() + 40, getPosY() + 48,
				20);
		/** 画[道具名字]*/
		TextRenderer.drawGravityText(paint, c, prop.name, getPosX() + 145, getPosY() + 50,
				Typeface.DEFAULT, 20, Color.TRANSPARENT, 20);
		/** 画[“购买数量”标签]*/
		TextRenderer.drawGravityText(paint, c, countLabel, getPosX() + 111, getPosY() + 87,
				Typeface.DEFAULT, 18, Color.TRANSPARENT, 20);
		/** 画[“价格”标签]*/
		TextRenderer.drawGravityText(paint, c, priceLabel, getPosX() + 146, getPosY() + 117,
				Typeface.DEFAULT, 18, Color.TRANSPARENT, 20);
		/** 画[金钱图片] 图片*/
		BitmapDrawer.drawAligned(c, paint, priceIconBitmap, getPosX() + 190 , getPosY() + 114,
				20);
		/** 画[总价格值]*/
		TextRenderer.drawGravityText(paint, c, prop.price * buyCount + "", getPosX() + 196, getPosY() + 117,
				Typeface.DEFAULT, 18, Color.TRANSPARENT, 20);
		/** 画[“拥有”标签]*/
		TextRenderer.drawGravityText(paint, c, haveLabel, getPosX() + 40, getPosY() + 148,
				Typeface.DEFAULT, 18, Color.TRANSPARENT, 20);
		/** 画[“拥有”图片] 图片*/
		BitmapDrawer.drawAligned(c, paint, haveIconBitmap, getPosX() + 81 , getPosY() + 147,
				20);
		/** 画[输入条] 图片*/
		BitmapDrawer.drawAligned(c, paint, countIconBitmap, getPosX() + 115 , getPosY() + 148,
				20);
		// The owned total is ordinary plus gift horns, the same sum `onTouchUp` compares with the
		// total price; it is read fresh each frame, so a changed balance shows at once.
		int h = GameData.getInstance().getPlayer().hornCount + GameData.getInstance().getPlayer().giftHornCount ;
		/** 画[拥有数量]*/
		TextRenderer.drawGravityText(paint, c, h+"", getPosX() + 118, getPosY() + 153,
				Typeface.DEFAULT, 18, Color.TRANSPARENT, 20);
		/** 画[数量按钮] 图片*/
		numberButton.setOffsetX(getOffsetX());
		numberButton.setOffsetY(getOffsetY());
		numberButton.draw(c, paint);
		/** 画购买个数*/
		TextRenderer.drawGravityText(paint, c, buyCount+"", getPosX() + 195, getPosY() + 86,
				Typeface.DEFAULT, 18, Color.TRANSPARENT, 20);
		/** 画[购买按钮]*/
		buyButton.setOffsetX(getOffsetX());
		buyButton.setOffsetY(getOffsetY());
		buyButton.draw(c, paint);
		/** 画[取消按钮]*/
		cancelButton.setOffsetX(getOffsetX());
		cancelButton.setOffsetY(getOffsetY());
		cancelButton.draw(c, paint);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		/** 单击购买按钮*/
		boolean purchaseBtn = buyButton.onTap(e.getX(), e.getY());
		// Buy is handled on touch up; the two logs record both horn counts before the check.
		if(purchaseBtn) {
			MiscUtil.logInfo(getClass(), "购买");
			MiscUtil.logInfo(getClass(), ">>>>>>1 "+GameData.getInstance().getPlayer().hornCount);
			MiscUtil.logInfo(getClass(), ">>>>>>b "+GameData.getInstance().getPlayer().giftHornCount);	
			// Example: price 5 and `buyCount` 3 need 15 horns; with 10 ordinary and 4 gift horns
			// the sum is 14, so the warning dialog opens and nothing is sent. An equal sum passes.
			if (GameData.getInstance().getPlayer().hornCount + GameData.getInstance().getPlayer().giftHornCount 
					< prop.price * buyCount) {
				showMessage(R.string.xxtx_horn);
				return false;
			}
			// The request carries the player id, the item id and `buyCount`; the page closes right
			// after sending, without waiting for a reply.
			GameView.getInstance().sendRequest(new PosCountRequest(
					(short) 856,
					GameData.getInstance().getPlayer().playerId, 
					prop.id,
					buyCount));
			GameView.getInstance().closePage(this);
		}
		/** 单击取消按钮*/
		boolean cancelBtn = cancelButton.onTap(e.getX(), e.getY());		
		// Cancel closes the page without sending anything.
		if (cancelBtn) {
			GameView.getInstance().closePage(this);
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		/** 单击数量按钮*/
		boolean menuInputNum = numberButton.onPress(e.getX(), e.getY());
		if(menuInputNum) {
			// The number typed in returns through GameData.inputNumber and is read in onUpdate.
			// Eight digits allow values far above 99, which onUpdate then limits.
			MenuInputNum inputNum = new MenuInputNum();
			inputNum.setMaxDigits(8);
			GameView.getInstance().addPage(inputNum);
		}
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	/** 对话框*/
	public void showMessage(int messageRes)
	{
		int DIALOG_INFO = 5;
		// The dialog reports its result to a `BuyPropChoiceListener` holding this page and is
		// pushed as its own page over this one.
		GameDialog dialog = new GameDialog(DIALOG_INFO,
				0);
		dialog.setMessage(getContext2().getString(messageRes));
		dialog.setResultListener(new BuyPropChoiceListener(this));
		GameView.getInstance().addPage(dialog);
	}
	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**===============================================================
	 * [当前模块: 购买道具界面]页面加载初始化
	 * ===============================================================
	 */
	@Override
	public void onShow() {
		setInitialized(true);
		/** [标题背景]图片加载*/
		backgroundBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder34 + UiResourceNames.menuaddfriendBackground,
				"SUBPAGE_IMG", true, getContext2());
		/** [输入条]图片加载*/
		countIconBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder34 + UiResourceNames.menuaddfriendTiao,
				"SUBPAGE_IMG", true, getContext2());
		/** [金钱图片]图片加载*/
		priceIconBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopFontTiao,
				"SUBPAGE_IMG", true, getContext2());
		/** [预览图标]图片加载*/
		hornBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder27 + UiResourceNames.menushopFont1,
				"SUBPAGE_IMG", true, getContext2());
		hornWidth = hornBitmap.getWidth();
		// Only the top half of the preview bitmap is shown: `onDraw` clips it to `hornWidth` by
		// `hornHeight` from the origin, so a 60-pixel-tall image shows its upper 30 rows.
		hornHeight = hornBitmap.getHeight()>>1;
		/** [拥有图片]图片加载*/
		haveIconBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherIconYz,
				"SUBPAGE_IMG", true, getContext2());
		setInitialized(true);
		// 界面在屏幕正中显示
		setX((800 - backgroundBitmap.getWidth()) >> 1); 
		setY((480 - backgroundBitmap.getHeight()) >> 1);
		setWidth(backgroundBitmap.getWidth());
		setHeight(backgroundBitmap.getHeight());

		/** 获得界面标签*/
		countLabel = getContext2().getResources().getString(R.string.xxtx_buyProp_count);
		priceLabel = getContext2().getResources().getString(R.string.xxtx_prop_price);
		haveLabel = getContext2().getResources().getString(R.string.xxtx_have);
		
		/** [数量]按钮*/
		numberButton = new SpriteItem();
		numberButton.setBitmap(priceIconBitmap);
		numberButton.setBaseX(getPosX() + 190);
		numberButton.setBaseY(getPosY() + 83);

		/** [购买]按钮*/
		buyButton = new SpriteItem();
		buyButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQueding,
				"SUBPAGE_IMG", true, getContext2()));
		buyButton.setBaseX(getPosX() + 42);
		buyButton.setBaseY(getPosY() + 180);		
					 
		/** [取消]按钮*/
		cancelButton = new SpriteItem();
		cancelButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherButtonQuxiao,
				"SUBPAGE_IMG", true, getContext2()));
		cancelButton.setBaseX(getPosX() + 193);
		cancelButton.setBaseY(getPosY() + 180);

}


	@Override
	public void onDestroy() {
	}
	
	/** 读取输入的购买数量,最多99*/
	@Override
	public void onUpdate() {
		// A value is taken only when `pendingCount` is above 1, and it is then reset to 0 so the
		// same input is not applied again on later frames. Examples: 50 sets `buyCount` to 50; 150
		// sets it to 99; 0 or 1 leaves both `buyCount` and `pendingCount` as they are.
		if(GameData.getInstance().pendingCount > 1
				&& GameData.getInstance().pendingCount <= 99) {
			buyCount = (int)GameData.getInstance().pendingCount;	
			GameData.getInstance().pendingCount = 0;
		}else if(GameData.getInstance().pendingCount > 99) {
			GameData.getInstance().pendingCount = 0;
			buyCount = 99;
		} 
	}	
}
