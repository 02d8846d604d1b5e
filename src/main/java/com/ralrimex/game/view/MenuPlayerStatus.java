/*
 * Draws the player status panel and lays out its ten equipment slots. onShow must run first with
 * player set: it loads the bitmaps, creates three animated sprites that every slot shares, centres
 * the panel, positions the slots and copies the player's cards into them. onDraw then paints the
 * avatar, labelled text rows cut from one icon sheet, a clipped experience bar and the slots. It
 * reads player on each frame and skips its text when player is null. onUpdate advances the shared
 * sprites and onDestroy releases them, while taps go to every slot before reaching the base view.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.model.CardInfo;
import com.ralrimex.game.model.CardList;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/*
 * 功能说明:主角状态
 */

public class MenuPlayerStatus extends SubViewInterface {

	/**
	 * Read by onDraw on every frame, but dereferenced without a null check in onShow, so it must
	 * be assigned before the page is shown.
	 */
	public CardList player;

	/**
	 * Created anew in onShow as ten slots, five per row, and filled by index from the player's
	 * card list.
	 */
	public CardCheckEquip[] equipSlots;

	/**
	 * Three bitmaps handed to every slot as its frames array, so all slots share this one array
	 * instance.
	 */
	public Bitmap[] rankIcons;

	// 0背景大图
	private Bitmap panelBg;
	// 0标题
	private Bitmap titleImg;
	// 0角色头像
	private Bitmap avatarImg;
	// 每行文字的底图
	private Bitmap rowIcon;
	// 0所有的文字底
	private Bitmap iconSheet;
	// 0经验底
	private Bitmap expBarBg;
	// 0经验填
	private Bitmap expBarFill;
	// 0自定义头像
	private Bitmap customImg;

	private Bitmap vipIcon;

	/**
	 * Size of one cell of iconSheet, set in onShow: the full sheet width and one tenth of its
	 * height.
	 */
	private int spriteWidth;
	private int spriteHeight;

	/**
	 * Created once in onShow and reset on every draw to clip expBarFill to the filled fraction.
	 */
	private SyRectF expClipRect;

	// 气机显示
	private AnimatedSprite qijiAnim;
	// 八卦天象显示
	private AnimatedSprite eightTrigramAnim;
	private AnimatedSprite jiujiAnim;

	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, super.paint, panelBg, getX(), getY(), 20);

		// The title is anchored at the horizontal middle of the panel, half the background width
		// from its left edge.
		BitmapDrawer.drawAligned(canvas, super.paint, titleImg, getX() + (panelBg.getWidth() >> 1), getY() + 7, 17);

		BitmapDrawer.drawAligned(canvas, super.paint, avatarImg, getX() + 40, getY() + 60, 20);

		if (customImg != null) {
			BitmapDrawer.drawAligned(canvas, super.paint, customImg, getX() + 40 + (avatarImg.getWidth() >> 1), getY() + 50 + avatarImg.getHeight(), 33);
		}

		// Uses the same anchor as the custom image above, so when both are present the VIP icon is
		// drawn over it. A level of 0 loads the icon in onShow but never draws it here.
		if (player != null && player.vipLevel > 0) {
			BitmapDrawer.drawAligned(canvas, super.paint, vipIcon, getX() + 40 + (avatarImg.getWidth() >> 1), getY() + 50 + avatarImg.getHeight(), 33);
		}

		// 文字底图按高度分为10格, 每次截取一格
		BitmapDrawer.drawClipped(canvas, super.paint, iconSheet, getX() + 50 + avatarImg.getWidth(), getY() + 90, 0, 0, spriteWidth, spriteHeight, 20);
		if (player != null) {
			if (player.playerName != null) {
				TextRenderer.drawGravityText(super.paint, canvas, player.playerName, (getX() + 150) + avatarImg.getWidth(), getY() + 108, null, 0, 0, 33);
			}
		}

		// Each label is one cell of iconSheet, picked by the multiplier of spriteHeight: this row
		// uses cell 2 and the name row uses cell 0. With a 300-pixel sheet, spriteHeight is 30 and
		// cell 2 starts at y 60.
		BitmapDrawer.drawClipped(canvas, super.paint, iconSheet, getX() + 50 + avatarImg.getWidth(), getY() + 120, 0, spriteHeight * 2, spriteWidth, spriteHeight, 20);
		if (player != null) {
			TextRenderer.drawGravityText(super.paint, canvas, "" + player.value, (getX() + 150) + avatarImg.getWidth(), getY() + 138, null, 0, 0, 33);
		}

		// 0经验
		BitmapDrawer.drawClipped(canvas, super.paint, iconSheet, getX() + 50 + avatarImg.getWidth(), getY() + 150, 0, spriteHeight * 7, spriteWidth, spriteHeight, 20);
		BitmapDrawer.drawAligned(canvas, super.paint, expBarBg, getX() + 110 + avatarImg.getWidth(), getY() + 150, 20);
		if (player != null) {
			int n = 0;
			if (player.expMax != 0) {
				// Scales expValue to the bar width: with expValue 30, expMax 120 and a 200-pixel
				// bar, n is 30*200/120 = 50. Multiplying before dividing keeps integer division
				// from rounding small ratios to zero. A zero expMax leaves n at 0, which draws an
				// empty bar.
				n = (player.expValue * expBarFill.getWidth()) / (player.expMax);
			}

			// The clip spans n pixels from the bar's left edge, and save and restore keep it from
			// affecting later drawing. The fill bitmap is only its own width, so an n larger than
			// that still shows at most a full bar.
			expClipRect.set((getX() + 110 + avatarImg.getWidth()), getY() + 150, (n + (getX() + 110 + avatarImg.getWidth())), getY() + 150 + expBarFill.getHeight());
			canvas.save();
			canvas.clipRect(expClipRect.getRect());
			BitmapDrawer.drawAligned(canvas, super.paint, expBarFill, getX() + 110 + avatarImg.getWidth(), (getY() + 150), 20);
			canvas.restore();
			TextRenderer.drawGravityText(super.paint, canvas, "" + player.expValue + "/" + player.expMax, (getX() + 110 + avatarImg.getWidth()) + (expBarFill.getWidth() / 2), ((getY() + 150) - 3) + expBarFill.getHeight(), Typeface.DEFAULT_BOLD, 10, -1, 33);
		}
		// The slots are created and positioned in onShow, so onDraw must not run before it or
		// equipSlots is still null.
		for (int i = 0; i < equipSlots.length; i++) {
			equipSlots[i].drawView(canvas, super.paint);
		}
		for (int i = 0; i < 3; i++) {
			// Three row backgrounds stacked with a pitch of row height plus 7. For a 40-pixel row
			// they start at y offsets 300, 347 and 394, and the label and text pairs below use the
			// same pitch.
			BitmapDrawer.drawAligned(canvas, super.paint, rowIcon, getX() + 28, ((getY() + 300) + (rowIcon.getHeight() + 7) * i), 20);
		}

		// 门派
		BitmapDrawer.drawClipped(canvas, super.paint, iconSheet, getX() + 40, getY() + 305, 0, spriteHeight * 4, spriteWidth, spriteHeight, 20);
		if (player != null) {
			// 门派名称
			TextRenderer.drawGravityText(super.paint, canvas, player.menpaiName, getX() + 130, getY() + 324, null, 0, 0, 33);
		}

		BitmapDrawer.drawClipped(canvas, super.paint, iconSheet, getX() + 200, getY() + 305, 0, spriteHeight * 3, spriteWidth, spriteHeight, 20);
		if (player != null)
			TextRenderer.drawGravityText(super.paint, canvas, "" + player.emptyTextA, (getX() + 151 + 140), getY() + 322, null, 0, 0, 33);

		BitmapDrawer.drawClipped(canvas, super.paint, iconSheet, getX() + 40, (getY() + 305) + (rowIcon.getHeight() + 7), 0, spriteHeight * 6, spriteWidth, spriteHeight, 20);
		if (player != null) {
			int stateColor = 0;
			// Maps stateColor 0, 1 and 2 to opaque black, green and red. Any other value keeps 0,
			// the same colour argument the other text rows pass.
			switch (player.stateColor) {
			case 0:
				stateColor = 0xFF000000;
				break;
			case 1:
				stateColor = 0xFF00FF00;
				break;
			case 2:
				stateColor = 0xFFFF0000;
				break;
			}
			TextRenderer.drawGravityText(super.paint, canvas, "" + player.rankValue, (getX() + 100 + 40), (getY() + 305) + (rowIcon.getHeight() + 7 + 19), null, 0, stateColor, 33);
		}

		BitmapDrawer.drawClipped(canvas, super.paint, iconSheet, getX() + 200, (getY() + 305) + (rowIcon.getHeight() + 7), 0, spriteHeight, spriteWidth, spriteHeight, 20);
		if (player != null) {
			TextRenderer.drawGravityText(super.paint, canvas, "" + player.friendSectName, (getX() + 300), (getY() + 305) + (rowIcon.getHeight() + 7 + 19), null, 0, 0, 33);
		}

		BitmapDrawer.drawClipped(canvas, super.paint, iconSheet, getX() + 40, (getY() + 305) + (rowIcon.getHeight() + 7) * 2, 0, spriteHeight * 5, spriteWidth, spriteHeight, 20);
		if (player != null) {
			TextRenderer.drawGravityText(super.paint, canvas, " " + player.titleName, (getX() + 100 + 40), (getY() + 305) + (rowIcon.getHeight() + 7) * 2 + 19, null, 0, 0, 33);
		}

		BitmapDrawer.drawClipped(canvas, super.paint, iconSheet, getX() + 200, (getY() + 305) + (rowIcon.getHeight() + 7) * 2, 0, spriteHeight * 9, spriteWidth, spriteHeight, 20);
		if (player != null)
			TextRenderer.drawGravityText(super.paint, canvas, "" + player.extraInfo, (getX() + 300), (getY() + 305) + (rowIcon.getHeight() + 7) * 2 + 19, null, 0, 0, 33);

		// The base view draws last, so whatever it paints lies over the panel content.
		super.draw(canvas, super.paint);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Press and release are passed to the base view, and every touch handler here returns
		// false.
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {

		// Every slot receives the tap, not just the one under it, and then the base view gets it
		// through onOutsideTouch.
		for (int i = 0; i < equipSlots.length; i++) {
			equipSlots[i].handleTouch(e);
		}
		super.onOutsideTouch(e, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public void onShow() {
		// Releases the sprites of an earlier show before replacing them. On the first show the
		// fields are null and nothing is released.
		disposeAnimations();
		qijiAnim = new AnimatedSprite("assets/ani/qiji.ani", "ani/", GameView.getInstance().getContext());
		eightTrigramAnim = new AnimatedSprite("assets/ani/8jtx.ani", "ani/", GameView.getInstance().getContext());
		jiujiAnim = new AnimatedSprite("assets/ani/jiuji.ani", "ani/", GameView.getInstance().getContext());

		panelBg = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherBackground, "SUBPAGE_IMG", true, super.getContext2());
		// 自定义头像
		if (player.customFileName != null) {
			customImg = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + player.customFileName, "NOT_RELEASE_IMG", true, GameView.getInstance().getContext());
		}

		titleImg = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder21 + UiResourceNames.menuplaystatusFontTitle, "SUBPAGE_IMG", true, super.getContext2());
		avatarImg = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherTouxiankuan, "SUBPAGE_IMG", true, super.getContext2());
		rowIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder21 + UiResourceNames.menuplaystatusBottom2, "SUBPAGE_IMG", true, super.getContext2());
		iconSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder21 + UiResourceNames.menuplaystatusFontAll, "SUBPAGE_IMG", true, super.getContext2());
		expBarBg = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherSetiaoE, "SUBPAGE_IMG", true, super.getContext2());
		expBarFill = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherSetiaoA, "SUBPAGE_IMG", true, super.getContext2());
		// The icon sheet holds ten equal label cells stacked vertically, and integer division
		// drops any leftover pixel rows.
		spriteWidth = iconSheet.getWidth();
		spriteHeight = iconSheet.getHeight() / 10;
		// Centres the panel in an 800 by 480 area: a 600 by 400 background lands at x 100, y 40.
		setX((800 - panelBg.getWidth()) >> 1);
		setY((480 - panelBg.getHeight()) >> 1);
		setWidth(panelBg.getWidth());
		setHeight(panelBg.getHeight());

		this.rankIcons = new Bitmap[3];
		rankIcons[0] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole1, "SUBPAGE_IMG", true, super.getContext2());
		rankIcons[1] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole2, "SUBPAGE_IMG", true, super.getContext2());
		rankIcons[2] = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30 + UiResourceNames.otherHole3, "SUBPAGE_IMG", true, super.getContext2());

		equipSlots = new CardCheckEquip[10];
		int nCol = 0, nRow = 0;

		for (int i = 0; i < equipSlots.length; i++) {
			equipSlots[i] = new CardCheckEquip();
			equipSlots[i].setContext(super.getContext2());
			// All slots share the same three sprite instances, so onUpdate and onDestroy act on
			// every slot at once.
			equipSlots[i].animationTier2 = eightTrigramAnim;
			equipSlots[i].animationTier1 = qijiAnim;
			equipSlots[i].animationTier3 = jiujiAnim;

			equipSlots[i].frames = rankIcons;
			equipSlots[i].loadResources();

			// 每行5个装备格
			if (i > 4 && i % 5 == 0) {
				nRow++;
				nCol = 0;
			}
			// The step between slots is 5 plus the slot's own offset, read after loadResources.
			// With an offsetX of 60, column 3 sits 195 pixels to the right of the first slot.
			int x = (getX() + 40 + (5 + equipSlots[i].getOffsetX()) * nCol);
			int y = (getY() + 60 + avatarImg.getHeight()) + 5 + (5 + equipSlots[i].getOffsetY()) * nRow;
			equipSlots[i].setX(x);
			equipSlots[i].setY(y);

			nCol++;
		}

		// Cards fill the slots by index, so the list must hold at most ten cards. Slots past the
		// end of the list are left as they were created.
		for (int i = 0; i < player.getCards().size(); i++) {
			equipSlots[i].equip = (CardInfo) (player.getCards().get(i));
		}

		// Loaded for any non-negative level, including 0, even though onDraw only shows it above
		// 0. The level number is appended to the file name.
		if (player.vipLevel >= 0) {
			vipIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.stateFolder + "menuvip_small" + player.vipLevel, "STATE_IMG", false, super.getContext2());
		}

		expClipRect = new SyRectF();
		super.init(true, false, UiResourceNames.buttonFolder + UiResourceNames.buttonNormal, UiResourceNames.buttonFolder + UiResourceNames.buttonPressed, 319, 7);
	}

	@Override
	public void onUpdate() {

		if (qijiAnim != null) {
			// Each shared sprite advances once per update, no matter how many slots display it.
			qijiAnim.advance(0);
		}
		if (jiujiAnim != null) {
			jiujiAnim.advance(0);
		}
		if (eightTrigramAnim != null) {
			eightTrigramAnim.advance(0);
		}
	}

	@Override
	public void onDestroy() {
		// Only the three sprites are released here; the cached bitmaps are left untouched.
		disposeAnimations();
	}

	/** Releases the animations of the last onShow, if any. */
	private void disposeAnimations() {
		if (qijiAnim != null) {
			qijiAnim.dispose();
		}
		if (jiujiAnim != null) {
			jiujiAnim.dispose();
		}
		if (eightTrigramAnim != null) {
			eightTrigramAnim.dispose();
		}
	}

}
