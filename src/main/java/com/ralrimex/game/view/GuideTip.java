package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.TextRenderer;

/**
 * Draws one tutorial hint bubble with its wrapped caption, picked by step, and bobs it sideways.
 * setContext supplies the Context that init hands to the bitmap cache, so it is called before
 * init. init loads the bubble images and splits each caption into lines. draw, called each frame,
 * moves offset between 0 and 8 and paints the bubble and text for steps 0 to 4; any other step
 * draws nothing.
 */
public class GuideTip {
	private Bitmap bubble;
	private Bitmap bubbleAlt;
	private String[] lines0;
	private String[] lines1;
	private String[] lines2;
	private String[] lines3;
	private String[] lines4;
	private String[] lines5;
	private Context context;
	/**
	 * Horizontal shift added to every x position in draw, kept between 0 and 8 by the turnaround
	 * checks.
	 */
	int offset = 0;
	boolean reverse;
	/**
	 * Selects which bubble position and caption draw renders.
	 */
	public int step;

	/**
	 * Call before draw: steps 0, 1 and 3 call bubble.getWidth(), and until init runs the line
	 * arrays are null, so their text is skipped.
	 */
	public void init() {
		this.bubble = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.otherFolder48)).append(UiResourceNames.otherGuide).toString(), "SUBPAGE_IMG", true, this.context);
		this.bubbleAlt = BitmapDrawer.getCachedBitmap(new StringBuilder(String.valueOf(UiResourceNames.otherFolder48)).append(UiResourceNames.otherGuides).toString(), "SUBPAGE_IMG", true, this.context);
		Paint p = new Paint();
		this.lines0 = TextRenderer.wrapText(p, "点击对方头像进行攻击", 90, 16);
		this.lines1 = TextRenderer.wrapText(p, "点击可切换为自动战斗", 90, 16);
		this.lines2 = TextRenderer.wrapText(p, "点击技能图标", 90, 16);
		this.lines3 = TextRenderer.wrapText(p, "然后点击敌人头像释放", 90, 16);
		this.lines4 = TextRenderer.wrapText(p, "点击叹号接受任务", 90, 16);
		this.lines5 = TextRenderer.wrapText(p, "然后点击敌人头像释放", 90, 16);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint p) {

		// every fifth frame the tip bobs by 2 pixels, turning around at 0 and 8
		if(GameView.getInstance().getFrameCount()%5 == 0){
			if(!reverse){
				offset = offset + 2;
			} else {
				offset = offset - 2;
			}
		}

		// These checks run every frame after the step. For example, offset 6 rises to 8, reverse
		// turns true, and the next fifth frame brings it back to 6.
		if(offset >= 8){
			reverse = true;
		}
		if(offset <= 0){
			reverse = false;
		}

		switch(step) {
		case 0:
			BitmapDrawer.drawTransformed(canvas, p, bubble, 0, 0, bubble.getWidth(), bubble.getHeight(), 2, 330+offset, 215, 20, 0);
			if(lines0 != null){
				for(int i = 0;i < lines0.length;i++){
					// Each wrapped line sits 20 pixels below the previous one, drawn in opaque
					// white (0xFFFFFFFF).
					TextRenderer.drawGravityText(p, canvas, lines0[i], 362+offset, 228+(i*20), Typeface.DEFAULT, 16 ,0xFFFFFFFF, 20);
				}
			}
			break;
		case 1:
			BitmapDrawer.drawTransformed(canvas, p, bubble, 0, 0, bubble.getWidth(), bubble.getHeight(), 2, 565+offset, 405, 20, 0);
			if(lines1 != null){
				for(int i = 0;i < lines1.length;i++){
					TextRenderer.drawGravityText(p, canvas, lines1[i], 597+offset, 422+(i*20), Typeface.DEFAULT, 16 ,0xFFFFFFFF, 20);
				}
			}
			break;
		case 2:
			BitmapDrawer.drawAligned(canvas, p, bubble, 235+offset, 400.0F, 20);
			if(lines2 != null){
				for(int i = 0;i < lines2.length;i++){
					TextRenderer.drawGravityText(p, canvas, lines2[i], 293+offset, 418+(i*20), Typeface.DEFAULT, 16 ,0xFFFFFFFF, 20);
				}
			}
			break;
		case 3:
			// Step 3 reuses step 0's bubble and text position and changes only the caption.
			BitmapDrawer.drawTransformed(canvas, p, bubble, 0, 0, bubble.getWidth(), bubble.getHeight(), 2, 330+offset, 215, 20, 0);
			if(lines3 != null){
				for(int i = 0;i < lines3.length;i++){
					TextRenderer.drawGravityText(p, canvas, lines3[i], 362+offset, 228+(i*20), Typeface.DEFAULT, 16 ,0xFFFFFFFF, 20);
				}
			}
			break;
		case 4:
			BitmapDrawer.drawAligned(canvas, p, bubble, 305+offset, 190.0F, 20);
			if(lines4 != null){
				for(int i = 0;i < lines4.length;i++){
					TextRenderer.drawGravityText(p, canvas, lines4[i], 363+offset, 208+(i*20), Typeface.DEFAULT, 16 ,0xFFFFFFFF, 20);
				}
			}
			break;
		default:
			break;
		}
	}
}
