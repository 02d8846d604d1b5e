/*
 * Plays a scripted dialogue cutscene: a panel slides up from the bottom, then each step's lines
 * are revealed left to right by shrinking black rectangles painted over the text, next to the
 * speaker's portrait and name. onUpdate moves the animation forward each frame by changing the
 * shared offsets, textVisible and stepDone, and onDraw only reads them. A step advances 60 updates
 * after its text is fully shown, or sooner by tap: the first tap finishes the reveal and the next
 * tap advances. Advancing past status 5 closes the page, and advancing from 10 to 11 closes it and
 * opens a MenuOperaVirtual page. onDestroy then adds a VirtualBattleNew page, and also shows a
 * tutorial guide step while guideIndex is 0.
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
import com.ralrimex.game.battle.VirtualBattleNew;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * onShow must run before the first onDraw, because onDraw always draws background, and the
 * portraits and row rectangles are only created in onShow.
 */
public class MenuOpera extends SubViewInterface {

	private Bitmap background, portraitNpc0, portraitNpc2, portraitNpc4,
			portraitDiren;
	private SyRectF spareRect;

	/**
	 * Y position of the background panel. It starts at 480, and onUpdate lowers it by 10 per call
	 * until it reaches 400, which takes 8 updates. It then stays at 400 for the rest of the page's
	 * life.
	 */
	private int panelY = 480;

	private int unusedDelay = 15;
	/**
	 * Left-edge offsets of the masking rectangles for rows one to three in statuses 1 to 4. A
	 * row's offset only starts growing once the row above has reached 540. Only status 1 reads
	 * offsetX3.
	 */
	private int offsetX1;
	private int offsetX2;
	private int offsetX3;
	/**
	 * offsetCase0 drives the single row of statuses 0 and 5, and offsetCase9 drives the single row
	 * of statuses 9 and 10.
	 */
	private int offsetCase0;
	private int offsetCase9;
	private int unusedAlpha = 255;
	/**
	 * Turned on by onUpdate once panelY reaches 400. Until then no text, mask or portrait is
	 * drawn, and no offset grows.
	 */
	private boolean textVisible;

	private String stage0Line, stage1Line1, stage1Line2, stage1Line3,
			stage2Line1, stage2Line2, stage3Line1, stage3Line2,
			stage4Line1, stage4Line2, stage5Line, stage9Line,
			stage10Line;
	private SyRectF row1Rect, row2Rect, row3Rect, spareRect2;
	/**
	 * Index of the current dialogue step, read by onDraw, onUpdate and onTap. Within this class it
	 * only grows, by one per advance. It is public, so a caller can start the page at 9 to play
	 * the two-line scene whose advance to 11 opens MenuOperaVirtual.
	 */
	public int status;
	/**
	 * Clears the reveal state for the next step. panelY stays at 400, so the next onUpdate sets
	 * textVisible again right away.
	 */
	private void resetState() {
		offsetX1 = 0;
		offsetX2 = 0;
		offsetCase9 = 0;
		offsetCase0 = 0;
		frameCounter = 0;
		textVisible = false;
		stepDone = false;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Drawn first on every frame so that text, masks and portraits land on top of it. Its y
		// comes from panelY, so the panel slides in before any text appears.
		BitmapDrawer.drawAligned(canvas, paint, background, 0, panelY, 0);

		switch (status) {
		case 0:
			if (textVisible) {
				// The line is drawn in full and then partly hidden. The black rectangle spans from
				// 200 + offsetCase0 to 650, so at offset 0 everything from x 200 is covered, and
				// at offset 450 its width is zero and the whole line shows.
				TextRenderer.drawGravityText(paint, canvas, stage0Line, 202,
						405, Typeface.DEFAULT, 16, Color.WHITE, 20);
				row1Rect.set(200 + offsetCase0, 405, 650, 427);
				paint.setColor(Color.BLACK);
				canvas.drawRect(row1Rect.getRect(), paint);
				// Clears the black fill so it does not carry over into the portrait drawing that
				// follows.
				paint.reset();
				BitmapDrawer.drawAligned(canvas, paint, portraitNpc0, 0, 403,
						36);
				TextRenderer.drawGravityText(paint, canvas, "万春流", 90, 411,
						Typeface.DEFAULT, 20, 0xFF00FFD8, 17);

			}
			break;
		case 1:
			if (textVisible) {
				TextRenderer.drawGravityText(paint, canvas, stage1Line1, 30,
						405, Typeface.DEFAULT, 16, Color.WHITE, 20);
				TextRenderer.drawGravityText(paint, canvas, stage1Line2, 30,
						426, Typeface.DEFAULT, 16, Color.WHITE, 20);
				TextRenderer.drawGravityText(paint, canvas, stage1Line3, 30,
						448, Typeface.DEFAULT, 16, Color.WHITE, 20);
				// Each rectangle hides the rest of its row. At offset 0 they cover from x 30; when
				// rows 1 and 2 reach 540 and row 3 reaches 240, their left edges meet the right
				// edges at 570 and 270, and the rows are fully shown.
				row1Rect.set(30 + offsetX1, 405, 570, 427);
				row2Rect.set(30 + offsetX2, 428, 570, 449);
				row3Rect.set(30 + offsetX3, 450, 270, 480);
				paint.setColor(Color.BLACK);
				canvas.drawRect(row1Rect.getRect(), paint);
				canvas.drawRect(row2Rect.getRect(), paint);
				canvas.drawRect(row3Rect.getRect(), paint);
				paint.reset();
				BitmapDrawer.drawAligned(canvas, paint, portraitNpc2, 800, 403,
						40);
				TextRenderer.drawGravityText(paint, canvas, "天机老人", 710, 411,
						Typeface.DEFAULT, 20, 0xFF00FFD8, 17);

			}
			break;
		case 2:
			if (textVisible) {
				TextRenderer.drawGravityText(paint, canvas, stage2Line1, 202,
						405, Typeface.DEFAULT, 16, Color.WHITE, 20);
				TextRenderer.drawGravityText(paint, canvas, stage2Line2, 202,
						426, Typeface.DEFAULT, 16, Color.WHITE, 20);
				row1Rect.set(200 + offsetX1, 405, 740, 427);
				row2Rect.set(200 + offsetX2, 428, 500, 449);
				paint.setColor(Color.BLACK);
				canvas.drawRect(row1Rect.getRect(), paint);
				canvas.drawRect(row2Rect.getRect(), paint);
				paint.reset();
				BitmapDrawer.drawAligned(canvas, paint, portraitNpc0, 0, 403,
						36);
				TextRenderer.drawGravityText(paint, canvas, "万春流", 90, 411,
						Typeface.DEFAULT, 20, 0xFF00FFD8, 17);

			}
			break;
		case 3:
			if (textVisible) {
				TextRenderer.drawGravityText(paint, canvas, stage3Line1, 30,
						405, Typeface.DEFAULT, 16, Color.WHITE, 20);
				TextRenderer.drawGravityText(paint, canvas, stage3Line2, 30,
						426, Typeface.DEFAULT, 16, Color.WHITE, 20);
				row1Rect.set(30 + offsetX1, 405, 570, 427);
				row2Rect.set(30 + offsetX2, 428, 330, 449);
				paint.setColor(Color.BLACK);
				canvas.drawRect(row1Rect.getRect(), paint);
				canvas.drawRect(row2Rect.getRect(), paint);
				paint.reset();
				BitmapDrawer.drawAligned(canvas, paint, portraitNpc2, 800, 403,
						40);
				TextRenderer.drawGravityText(paint, canvas, "天机老人", 710, 411,
						Typeface.DEFAULT, 20, 0xFF00FFD8, 17);

			}
			break;
		case 4:
			if (textVisible) {
				TextRenderer.drawGravityText(paint, canvas, stage4Line1, 202,
						405, Typeface.DEFAULT, 16, Color.WHITE, 20);
				TextRenderer.drawGravityText(paint, canvas, stage4Line2, 202,
						426, Typeface.DEFAULT, 16, Color.WHITE, 20);
				row1Rect.set(200 + offsetX1, 405, 740, 427);
				row2Rect.set(200 + offsetX2, 428, 600, 449);
				paint.setColor(Color.BLACK);
				canvas.drawRect(row1Rect.getRect(), paint);
				canvas.drawRect(row2Rect.getRect(), paint);
				paint.reset();
				BitmapDrawer.drawAligned(canvas, paint, portraitNpc0, 0, 403,
						36);
				TextRenderer.drawGravityText(paint, canvas, "万春流", 90, 411,
						Typeface.DEFAULT, 20, 0xFF00FFD8, 17);

			}
			break;
		case 5:
			if (textVisible) {
				TextRenderer.drawGravityText(paint, canvas, stage5Line, 40, 405,
						Typeface.DEFAULT, 16, Color.WHITE, 20);
				row1Rect.set(40 + offsetCase0, 405, 290, 427);
				paint.setColor(Color.BLACK);
				canvas.drawRect(row1Rect.getRect(), paint);
				paint.reset();
				BitmapDrawer.drawAligned(canvas, paint, portraitNpc2, 800, 403,
						40);
				TextRenderer.drawGravityText(paint, canvas, "天机老人", 710, 411,
						Typeface.DEFAULT, 20, 0xFF00FFD8, 17);
			}
			break;
		case 9:
			if (textVisible) {
				TextRenderer.drawGravityText(paint, canvas, stage9Line, 202,
						424, Typeface.DEFAULT, 16, Color.WHITE, 20);
				// The mask shrinks as offsetCase9 grows toward 520, where its left edge meets the
				// right edge at 720.
				row1Rect.set(200 + offsetCase9, 427, 720, 447);
				paint.setColor(Color.BLACK);
				canvas.drawRect(row1Rect.getRect(), paint);
				paint.reset();
				BitmapDrawer.drawAligned(canvas, paint, portraitNpc4, 0, 403,
						36);
				TextRenderer.drawGravityText(paint, canvas, "武当掌门", 90, 411,
						Typeface.DEFAULT, 20, 0xFF00FFD8, 17);
			}
			break;
		case 10:
			if (textVisible) {
				TextRenderer.drawGravityText(paint, canvas, stage10Line, 12,
						424, Typeface.DEFAULT, 16, Color.WHITE, 20);
				row1Rect.set(10 + offsetCase9, 427, 580, 447);
				paint.setColor(Color.BLACK);
				canvas.drawRect(row1Rect.getRect(), paint);
				paint.reset();
				BitmapDrawer.drawAligned(canvas, paint, portraitDiren, 800, 403,
						40);
				TextRenderer.drawGravityText(paint, canvas, "水母阴姬", 710, 411,
						Typeface.DEFAULT, 20, 0xFF00FFD8, 17);
			}
			break;

		default:
			break;
		}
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

	/**
	 * Works in two phases. While the current step is still being revealed, a tap completes the
	 * reveal at once. Once stepDone is set, a tap advances exactly as the 60-update wait in
	 * onUpdate would. It always returns false.
	 */
	@Override
	public boolean onTap(MotionEvent e) {
		MiscUtil.logInfo(getClass(), ">>>>>>>>>00");
		MiscUtil.logInfo(getClass(), ">>>>>>>>>offest1 " + offsetX1);
		MiscUtil.logInfo(getClass(), ">>>>>>>>>offest2 " + offsetX2);
		MiscUtil.logInfo(getClass(), ">>>>>>>>>offest3 " + offsetX3);
		MiscUtil.logInfo(getClass(), ">>>>>>>>>offest5 " + offsetCase9);
		MiscUtil.logInfo(getClass(), ">>>>>>>>>status " + status);

		if (stepDone) {
			MiscUtil.logInfo(getClass(), ">>>>>>>>>01");
			// Mirrors the automatic advance in onUpdate; change both together.
			if (status < 6) {
				// Closing does not end this branch: status still becomes 6 and resetState still
				// runs.
				if (status == 5) {
					GameView.getInstance().closePage(this);
				}
				status++;
			} else {
				status++;

				if (status == 11) {
					// 关闭自己
					GameView.getInstance().closePage(this);
					// 创建虚拟战场
					MenuOperaVirtual mov = new MenuOperaVirtual();
					mov.setHighlightArea(382, 418, 50, 50);
					GameView.getInstance().addPage(mov);
				}
			}
			// Clears the offsets, frameCounter and stepDone so the next status starts its reveal
			// from zero. Without this, stepDone would stay true and the next tap would advance
			// again at once.
			resetState();
		} else {
			// Jumps each offset to the value where onUpdate would set stepDone itself.
			switch (status) {
			case 0:
				offsetCase0 = 450;
				stepDone = true;
				break;
			case 1:
				offsetX1 = 540;
				offsetX2 = 540;
				offsetX3 = 240;
				stepDone = true;
				break;
			case 2:
				offsetX1 = 540;
				offsetX2 = 300;
				stepDone = true;
				break;
			case 3:
				offsetX1 = 540;
				offsetX2 = 300;
				stepDone = true;
				break;
			case 4:
				offsetX1 = 540;
				offsetX2 = 400;
				stepDone = true;
				break;
			case 5:
				offsetCase0 = 250;
				stepDone = true;
				break;
			case 9:
				offsetCase9 = 520;
				stepDone = true;
				break;
			case 10:
				offsetCase9 = 560;
				stepDone = true;
				break;

			default:
				break;
			}

		}

		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}
	@Override
	public void onShow() {

		// Loads the panel background and the four speaker portraits through BitmapDrawer's cache,
		// each with the SUBPAGE_IMG tag.
		background = BitmapDrawer.getCachedBitmap(UiResourceNames.otherFolder30
				+ UiResourceNames.menutitleFont3, "SUBPAGE_IMG",
				true, getContext2());
		portraitNpc0 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.headFolder + "NPC-0",
				"SUBPAGE_IMG", true, getContext2());
		portraitNpc2 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.headFolder + "NPC-2",
				"SUBPAGE_IMG", true, getContext2());
		portraitNpc4 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.headFolder + "NPC-4",
				"SUBPAGE_IMG", true, getContext2());
		portraitDiren = BitmapDrawer.getCachedBitmap(
				UiResourceNames.headFolder + "diren_41",
				"SUBPAGE_IMG", true, getContext2());

		stage0Line = "呵，死老鬼，这小家伙哪弄来的？喂喂，别丢我这啊，真当我这是";
		stage1Line1 = "义庄啊？？！！";
		stage1Line2 = "说什么呢，我看这小家伙筋骨奇佳，倒是个练武的好材料，可惜被";
		stage1Line3 = "我和老怪物的内力所伤，这要死不活的，权丢你这死马当活马医。";
		stage2Line1 = "什么？？！！丢我这试运气？你当我赵悯名号是纸糊的吗？哼！要";
		stage2Line2 = "不我们来打个赌，我治好了你要帮我做件事，怎样？";
		stage3Line1 = "（心想：嘻嘻，还是老样子，一激就中招。）哈哈，好，就这么说";
		stage3Line2 = "定了！咦？那你输了怎么办？等等！别推我啊！喂……（心想：哎，";
		stage4Line1 = "希望这个小家伙命大吧。）";
		stage4Line2 = "三天后…………";

		stage0Line = "这个孩子伤的不轻啊，你这是从哪弄来的？";
		stage1Line1 = "你附近的一个村子遭到一群倭寇的屠杀，我刚好经过，不过最后村";
		stage1Line2 = "里只剩下这个小家伙了。也算命大，到这里还没断气，看来这小命";
		stage1Line3 = "是可以保住了。";
		stage2Line1 = "什么？！难道绿柳村……哎，当年那村长还算是我忘年交，谁想……这";
		stage2Line2 = "天灾人祸，世道不太平啊。";
		stage3Line1 = "这孩子就放你这了，不过，没想到当年的恶人谷已经变成了现在的";
		stage3Line2 = "百花谷，这变化真大啊。";
		stage4Line1 = "当年恶人谷的旷世大战，我可还是记忆犹新啊，要不是四大掌门合";
		stage4Line2 = "力击退那魔头，如今江湖还会更加动荡。";
		stage5Line = "那场大战……";

		// Lines for statuses 9 and 10, drawn beside the NPC-4 and diren_41 portraits.
		stage9Line = "魔头，今天我们四大门派聚首，就是要铲除你这个魔教头目";
		stage10Line = "来啊，哈哈，自认所谓“清高”的武林正道们，看看你们有这本事么？";

		// Created once here, and onDraw reuses them through set() on every frame.
		spareRect = new SyRectF();
		row1Rect = new SyRectF();
		row2Rect = new SyRectF();
		row3Rect = new SyRectF();
		spareRect2 = new SyRectF();

		// Clears the fade flag of the game menu's mission shortcut, which GameMenu draws itself (not
		// as a sub page), so nothing reads the flag there.
		if (GameView.getInstance().getMenuPage() != null
				&& GameView.getInstance().getMenuPage() instanceof GameMenu)
			((GameMenu) GameView.getInstance().getMenuPage()).getMissionShortCut().fading = false;
	}

	/**
	 * True once the current step's text is fully uncovered, either because onUpdate saw the offset
	 * reach its target or because onTap jumped it there. It starts the 60-update countdown and
	 * makes the next tap advance. Only resetState clears it.
	 */
	private boolean stepDone;
/**
 * Counts onUpdate calls since stepDone became true; reset to 0 when the count reaches 60.
 */
int frameCounter=0;
	@Override
	public void onUpdate() {
		// once the current line is fully revealed, advance automatically after 60 frames
		if (stepDone) {
			frameCounter++;
			// Example: status 0 finishes its reveal on update 52 after the page opens. That is 8
			// updates to slide the panel, then 45 steps of 10 to reach 450, with the first step in
			// update 8. So the advance to status 1 happens on update 112.
			if (frameCounter == 60) {
				frameCounter = 0;
				if (status < 6) {
					if (status == 5) {
						GameView.getInstance().closePage(this);
					}
					status++;
				} else {
					status++;
					if (status == 11) {
						// 关闭自己
						GameView.getInstance().closePage(this);

						MenuOperaVirtual mov = new MenuOperaVirtual();
						mov.setHighlightArea(382, 418, 50, 50);
						GameView.getInstance().addPage(mov);
					}
				}

				resetState();
			}

		}

		// Runs for every status, before the switch, so lower rows in statuses 1 to 4 can start in
		// the same update that row 1 reaches 540. Row 1 therefore takes 54 updates.
		if (textVisible && offsetX1 < 540) {
			offsetX1 += 10;
		}

		// Lowered before the check below, so textVisible turns on in the same update the panel
		// lands at 400, and the offsets start moving in that update too.
		if (panelY > 400) {
			panelY -= 10;
		}
		if (panelY == 400 && !textVisible) {
			textVisible = !textVisible;
		}

		// Offsets grow by 10 from 0, and every target here is a multiple of 10 tested with ==. A
		// target that is not a multiple of 10 would never set stepDone. The values onTap jumps to
		// must match these targets.
		switch (status) {
		case 0:
			if (textVisible && offsetCase0 < 450) {
				offsetCase0 += 10;
			}
			if (offsetCase0 == 450 && !stepDone) {
				stepDone = true;
			}

			break;
		case 1:
			// Row 2 waits for row 1, and row 3 waits for row 2, so the three lines of status 1 are
			// revealed one after another, taking 54, 54 and 24 updates.
			if (offsetX1 >= 540 && offsetX2 < 540)
				offsetX2 += 10;

			if (offsetX2 >= 540 && offsetX3 < 240)
				offsetX3 += 10;

			if (offsetX3 == 240 && !stepDone)
				stepDone = true;

			break;
		case 2:
			if (offsetX1 >= 540 && offsetX2 < 300)
				offsetX2 += 10;

			if (offsetX2 == 300 && !stepDone)
				stepDone = true;

			break;
		case 3:
			if (offsetX1 >= 540 && offsetX2 < 300)
				offsetX2 += 10;

			if (offsetX2 == 300 && !stepDone)
				stepDone = true;

			break;
		case 4:
			if (offsetX1 >= 540 && offsetX2 < 400)
				offsetX2 += 10;

			if (offsetX2 == 400 && !stepDone)
				stepDone = true;

			break;
		case 5:
			if (textVisible && offsetCase0 < 250) {
				offsetCase0 += 10;
			}
			if (offsetCase0 == 250 && !stepDone) {
				stepDone = true;
			}

			break;
		case 6:
			if (offsetX1 >= 540 && offsetX2 < 220)
				offsetX2 += 10;

			if (offsetX2 == 220 && !stepDone)
				stepDone = true;

			break;
		case 7:
			if (offsetX1 >= 540 && offsetX2 < 450)
				offsetX2 += 10;

			if (offsetX2 == 450 && !stepDone)
				stepDone = true;

			break;
		case 8:
			if (offsetX1 >= 540 && offsetX2 < 420)
				offsetX2 += 10;

			if (offsetX2 == 420 && !stepDone)
				stepDone = true;

			break;
		case 9:
			if (textVisible && offsetCase9 < 520)
				offsetCase9 += 10;

			if (offsetCase9 == 520 && !stepDone)
				stepDone = true;

			break;
		case 10:
			if (textVisible && offsetCase9 < 560)
				offsetCase9 += 10;

			if (offsetCase9 == 560 && !stepDone)
				stepDone = true;

			break;

		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		// Shows the guide step only while guideIndex is 0. VirtualBattleNew is added whether or
		// not the guide shows.
		if (GameData.getInstance().guideIndex == 0) {
			TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
		}
		GameView.getInstance().addPage(new VirtualBattleNew());
	}

}
