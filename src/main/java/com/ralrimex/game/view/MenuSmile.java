package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameData;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Smiley picker popup. Lays out every entry of
 * {@link GameData#getFaceMap()} in rows of nine inside a 600×175 panel; on
 * touch, appends {@code "/"} and the face's name to the parent
 * {@link MenuChat}'s input buffer.
 */
public class MenuSmile extends SubViewInterface {
	/** Background plate behind the smiley grid. */
	private SyRectF panelRect;
	/** Face names parallel to {@link #smileSprites}. */
	private String[] smileNames;
	/** Per-cell sprite backed by the bitmap from the global faceMap. */
	private SpriteItem[] smileSprites;

	/** Parent chat dialog -- we mutate its {@code inputText} on selection. */
	public MenuChat chat;

	@Override
	public void onDraw(Canvas canvas) {
		// The panel is drawn at alpha 140. Paint is reset only when dirty is set, so otherwise the
		// sprites draw with that alpha.
		paint.setAlpha(140);
		canvas.drawRoundRect(panelRect.getRect(), 10, 10, paint);
		if (isInitialized()) {
			paint.reset();
		}
		for (int i = 0; i < smileSprites.length; i++) {
			smileSprites[i].draw(canvas, paint);
		}
	}

	@Override
	public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent me) {
		super.onPress(me);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent me1, MotionEvent me2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent me) {

		super.onRelease(me, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {
		// 表情 select
		for (int i = 0; i < smileSprites.length; i++) {
			if (smileSprites[i].onPress(event.getX(), event.getY())) {
				// Every sprite hit by the touch appends its own "/name" token. The preview is then
				// laid out again at size 18 across the full measured text width.
				chat.inputText += "/" + smileNames[i];
				chat.pendingText = TextRenderer.layoutRichText(paint, chat.inputText,
						TextRenderer.measureTextWidth(paint, chat.inputText, 18), 18);
			}
		}
		super.onOutsideTouch(event, this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public void onShow() {
		panelRect = new SyRectF(100, 300, 700, 475);
		setInitialized(true);
		setX(100);
		setY(300);

		String nn;
		Bitmap bmp;
		int index = 0;
		int row = 1;
		int step = 0;
		int baseX = 0;
		int baseY = 0;

		// Both arrays follow the face map's iteration order. An empty map leaves only the bare
		// panel.
		smileSprites = new SpriteItem[GameData.getInstance().getFaceMap().size()];
		smileNames = new String[GameData.getInstance().getFaceMap().size()];

		Iterator<Entry<String, Bitmap>> iter = GameData.getInstance().getFaceMap().entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, Bitmap> entry = (Entry<String, Bitmap>) iter.next();
			nn = entry.getKey();
			bmp = entry.getValue();

			smileNames[index] = nn;
			smileSprites[index] = new SpriteItem();
			smileSprites[index].setBitmap(bmp);

			// Wraps every nine faces. For example, index 9 gives step 9, baseY 60 and baseX 40,
			// while index 8 gives baseX 520. Rows sit 20, 80 and 140 below the top, so 27 faces
			// fit in the 175-high panel.
			if (index > row * 9 - 1) {
				step = row * 9;
				baseY = row * 60;
				row++;
			}
			baseX = 40 + ((index - step)) * 60;
			smileSprites[index].setBaseX(getPosX() + baseX);
			smileSprites[index].setBaseY(getPosY() + 20 + baseY);
			index++;
		}

		// Bounds span the whole 800×480 screen, while the panel covers only (100,300)-(700,475).
		super.setBounds(new SyRectF(0, 0, 800, 480));
		super.init(false, true, null, null, 0, 0);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDestroy() {
	}

}
