/*
 * Shows a tutorial overlay that dims everything outside one highlighted rectangle and stretches a
 * highlight image over that rectangle. It can also draw a pulsing hint bubble with text, a bobbing
 * direction arrow, or both. Callers set the highlight, hit area, step count and one of the
 * setConfig variants before the page is shown, because onShow turns those values into rectangles
 * and text layouts. Each tap inside the hit area counts down stepsLeft. When it reaches zero, the
 * shared GameData guideIndex advances unless replaying, some indexes chain to another guide step
 * or save progress to the server, and the page closes. While shown, the page may hide the main
 * menu's mission shortcut, and onDestroy shows it again.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.net.GuidIndexRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.GridData;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 新手引导类。
 */
public class MenuGuide extends SubViewInterface {

	// 指向主界面提示箭头图标
	private Bitmap arrowImage;

	// 如何玩提示箭头图片
	private Bitmap modeImage;

	// 目标方向箭头图片
	private Bitmap directionImage;

	// 指定区域亮色图片
	private Bitmap highlightImage;

	// 额外提示的图片
	private Bitmap extraImage;

	// NPC图片
	private Bitmap npcImage;

	// 上下左右箭头的位置坐标
	private int arrowX, arrowY;

	// 目标方向箭头图片的方向
	private int arrowDirection;

	// 引导提示的气泡所在位置X,Y
	private int bubbleX, bubbleY;

	// 指定区域高亮
	private int highlightX, highlightY;

	// 指定区域高亮
	private float highlightWidth, highlightHeight;

	// 可点击区域
	public SyRectF hitArea;

	// 指定区域内的亮色
	public SyRectF highlightArea;

	// 高亮区域四周的遮罩
	private SyRectF leftMask, topMask, bottomMask, rightMask;

	// 引导提示的气泡
	private GridData firstText, secondText;

	// 气泡第一行文字
	private String firstLabel;

	// 气泡第二行文字
	private String secondLabel;

	/**
	 * Raw hit rectangle stored by setHitArea. It is read only in onShow to build hitArea, so
	 * changing it after the page is shown has no effect until the next show.
	 */
	private int hitX, hitY, hitWidth, hitHeight;

	// 需要显示和点击的次数
	public int stepsLeft;

	public int tick = 0;

	// 显示时的引导序号
	public int savedGuideIndex;

	// 为true时，关闭引导不推进引导序号
	public boolean replaying;

	// 引导类型：0 全显示；1、3 只显示气泡；2 只显示方向箭头
	private int guideType;

	// 气泡箭头的样式：0~3
	public int style;

	private boolean loaded = false;

	// 浮动偏移量
	int pulseOffset = 0;

	// 浮动反向
	boolean pulseReversed;

	// 为true时，首次点击后把点击区域扩大
	public boolean hitAreaExpanded;

	/**
	 * Set in onShow only when this page deactivated a mission shortcut that was active, so
	 * onDestroy re-activates only what this page turned off.
	 */
	private boolean restoreMenuFlag;

	/**
	 * Initial value of stepsLeft from setStepIndex. onDraw compares stepsLeft with it to show
	 * firstText before any counted tap and secondText afterwards.
	 */
	private int startStep;

	/**
	 * 设置高亮区域。
	 * 
	 * @param x
	 *            高亮区域X坐标。
	 * @param y
	 *            高亮区域Y坐标。
	 * @param width
	 *            高亮区域宽度。
	 * @param height
	 *            高亮区域高度。
	 */
	public void setHighlight(int x, int y, int width, int height) {
		// These values are turned into highlightArea, the four dimming masks and the highlight
		// image scale in onShow, so call this before the page is shown.
		highlightX = x;
		highlightY = y;
		highlightWidth = width;
		highlightHeight = height;
	}

	/**
	 * 设置提示指向箭头的样式。
	 * <p>
	 * 设置好后，可以在onShow()后生效<br>
	 * 
	 * @param bubbleX
	 *            气泡起始X位置
	 * @param bubbleY
	 *            气泡起始Y位置
	 * @param label
	 *            气泡内容
	 * @param mode
	 *            箭头指向
	 * @param arrowX
	 *            箭头位置X坐标。
	 * @param arrowY
	 *            箭头位置Y坐标。
	 * @param guideType
	 *            引导类型：0 全显示；1 只显示气泡；2 只显示方向箭头
	 */
	public void setConfig(int bubbleX, int bubbleY, String label, int mode,
			int arrowX, int arrowY, int guideType) {
		// style and secondLabel keep their previous values here; style starts at 0, so the bubble
		// uses the style-0 layout unless it is set elsewhere.
		setBubbleX(bubbleX);
		setBubbleY(bubbleY);
		setFirstLabel(label);
		setArrowX(arrowX);
		setArrowY(arrowY);
		setArrowDirection(mode);
		this.guideType = guideType;
	}

	/**
	 * 设置提示指向箭头的样式。
	 * <p>
	 * 设置好后，可以在onShow()后生效<br>
	 * 
	 * @param bubbleX
	 *            气泡起始X位置
	 * @param bubbleY
	 *            气泡起始Y位置
	 * @param label
	 *            气泡内容
	 * @param mode
	 *            箭头指向
	 * @param x
	 *            箭头位置X坐标。
	 * @param y
	 *            箭头位置Y坐标。
	 * @param guideType
	 *            引导类型：0 全显示；1 只显示气泡；2 只显示方向箭头
	 * @param style
	 *            气泡箭头的样式：0~3
	 */
	public void setConfigWithMode(int bubbleX, int bubbleY, String label,
			int mode, int x, int y, int guideType, int style) {
		setBubbleX(bubbleX);
		setBubbleY(bubbleY);
		setFirstLabel(label);
		setArrowX(x);
		setArrowY(y);
		setArrowDirection(mode);
		this.guideType = guideType;
		// style chooses one of four bubble layouts in onDraw (0 to 3); any other value draws no
		// bubble even when guideType asks for one.
		this.style = style;
	}

	/**
	 * 设置提示指向箭头的样式。
	 * <p>
	 * 设置好后，可以在onShow()后生效<br>
	 * 
	 * @param bubbleX
	 *            气泡起始X位置
	 * @param bubbleY
	 *            气泡起始Y位置
	 * @param label
	 *            气泡内容
	 * @param label2
	 *            气泡内容第二行
	 * @param mode
	 *            箭头指向
	 * @param arrowX
	 *            箭头位置X坐标。
	 * @param arrowY
	 *            箭头位置Y坐标。
	 * @param guideType
	 *            引导类型：0 全显示；1 只显示气泡；2 只显示方向箭头
	 */
	public void setConfigWithSecondLabel(int bubbleX, int bubbleY,
			String label, String label2, int mode, int arrowX, int arrowY,
			int guideType) {
		setBubbleX(bubbleX);
		setBubbleY(bubbleY);
		setFirstLabel(label);
		setArrowX(arrowX);
		setArrowY(arrowY);
		setArrowDirection(mode);
		// The second line is laid out into secondText in onShow and is drawn only after the first
		// counted tap, when stepsLeft no longer equals startStep.
		this.secondLabel = label2;
		this.guideType = guideType;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// While the guide is paused, nothing is drawn at all, and onTap ignores taps too, so the
		// overlay is fully inert.
		if (GameData.getInstance().guidePaused)
			return;

		// Alpha 150 of 255 makes the masks semi-transparent. The four rectangles tile the area
		// around the highlight, so the highlighted rectangle itself is not dimmed.
		paint.setAlpha(150);
		canvas.drawRect(leftMask.getRect(), paint);
		canvas.drawRect(topMask.getRect(), paint);
		canvas.drawRect(bottomMask.getRect(), paint);
		canvas.drawRect(rightMask.getRect(), paint);

		canvas.save();
		// Scaling about the highlight's top-left corner stretches the image to exactly
		// highlightWidth by highlightHeight. For example, a 100 px wide image and a width of 200
		// give a scale of 2. save/restore keeps the scale from reaching later draws.
		canvas.scale(highlightWidth / highlightImage.getWidth(), highlightHeight
				/ highlightImage.getHeight(), highlightX, highlightY);
		BitmapDrawer.drawAligned(canvas, paint, highlightImage, highlightX,
				highlightY, 20);
		canvas.restore();
		// Clears the alpha 150 set above so the bubble and arrows are drawn opaque.
		paint.reset();

		// Types 0, 1 and 3 draw the bubble; type 2 skips straight to the direction arrow.
		if (guideType == 0 || guideType == 1 || guideType == 3) {

			// 浮动距离
			if (GameView.getInstance().getFrameCount() % 5 == 0) {
				if (!pulseReversed) {
					pulseOffset = pulseOffset + 2;
				} else {
					pulseOffset = pulseOffset - 2;
				}
			}

			if (pulseOffset >= 8)
				pulseReversed = true;

			if (pulseOffset <= 0)
				pulseReversed = false;

			// Style 0 pulses horizontally. After the first counted tap, the arrow and text move
			// 100 px to the right of the first-stage position.
			if (style == 0) {
				if (stepsLeft == startStep) {
					BitmapDrawer.drawAligned(canvas, paint, arrowImage, bubbleX
							- 30 + pulseOffset, bubbleY + 97, 36);
					if (firstText != null) {

						TextRenderer.drawLayout(paint, canvas, firstText, bubbleX + 25  
								+ pulseOffset, bubbleY + 55, 20,
								GameColors.paletteAlert, Typeface.DEFAULT,
								16, null, 0);
					}
				} else {
					BitmapDrawer.drawAligned(canvas, paint, arrowImage, bubbleX
							- 30 + pulseOffset + 100, bubbleY + 97, 36);
					if (secondText != null) {
						TextRenderer.drawLayout(paint, canvas, secondText,
								bubbleX + 125 + pulseOffset, bubbleY + 55, 20,
								GameColors.paletteAlert, Typeface.DEFAULT,
								16, null, 0);
					}
				}
			} else if (style == 1) {
				// Style 1 pulses vertically and draws the same modeImage in both stages; only the
				// text changes.
				BitmapDrawer.drawAligned(canvas, paint, modeImage, bubbleX - 30,
						bubbleY + 97 + pulseOffset, 36);
				if (stepsLeft == startStep) {
					if (firstText != null) {
						TextRenderer.drawLayout(paint, canvas, firstText,
								bubbleX + 5, bubbleY + 27 + pulseOffset, 20,
								GameColors.paletteAlert, Typeface.DEFAULT,
								16, null, 0);
					}
				} else {
					if (secondText != null) {
						TextRenderer.drawLayout(paint, canvas, secondText,
								bubbleX + 5, bubbleY + 27 + pulseOffset, 20,
								GameColors.paletteAlert, Typeface.DEFAULT,
								16, null, 0);
					}
				}
			} else if (style == 2) {
				// Style 2 uses the vertical pulse like style 1, but draws modeImage through
				// drawTransformed, with the text 30 px lower.
				BitmapDrawer.drawTransformed(canvas, paint, modeImage, 0, 0,
						modeImage.getWidth(), modeImage.getHeight(),
						2, bubbleX - 30, bubbleY + 97
								+ pulseOffset, 36, 0);
				if (stepsLeft == startStep) {
					if (firstText != null) {
						TextRenderer.drawLayout(paint, canvas, firstText,
								bubbleX, bubbleY + 57 + pulseOffset, 20,
								GameColors.paletteAlert, Typeface.DEFAULT,
								16, null, 0);
					}
				} else {
					if (secondText != null) {
						TextRenderer.drawLayout(paint, canvas, secondText,
								bubbleX, bubbleY + 57 + pulseOffset, 20,
								GameColors.paletteAlert, Typeface.DEFAULT,
								16, null, 0);
					}
				}
			} else if (style == 3) {
				// Style 3 pulses horizontally like style 0, but draws arrowImage through
				// drawTransformed and keeps the same position in both stages.
				BitmapDrawer.drawTransformed(canvas, paint, arrowImage, 0, 0,
						arrowImage.getWidth(), arrowImage.getHeight(),
						2, bubbleX - 30
								+ pulseOffset, bubbleY + 97, 36, 0);
				if (stepsLeft == startStep) {
					if (firstText != null) {
						TextRenderer.drawLayout(paint, canvas, firstText,
								bubbleX + pulseOffset, bubbleY + 57, 20,
								GameColors.paletteAlert, Typeface.DEFAULT,
								16, null, 0);
					}
				} else {
					if (secondText != null) {
						TextRenderer.drawLayout(paint, canvas, secondText,
								bubbleX + pulseOffset, bubbleY + 57, 20,
								GameColors.paletteAlert, Typeface.DEFAULT,
								16, null, 0);
					}
				}
			}
		}

		if (guideType == 0 || guideType == 2) {

			// The offset is 5 only on frames divisible by 7, so the arrow jumps 5 px in the
			// direction it points for one frame in seven, then snaps back.
			int offset = 0;

			if (GameView.getInstance().getFrameCount() % 7 == 0) {
				offset = 5;
			}

			// Directions 1 to 4 are up, down, left and right; any other value, or a missing image,
			// draws no arrow.
			switch (arrowDirection) {
			case 1:
				// 向上
				if (directionImage != null) {
					BitmapDrawer.drawTransformed(canvas, paint, directionImage,
							0, 0, directionImage.getWidth(), directionImage
									.getHeight(), 2, arrowX, arrowY - offset,
							20, 0);
				}
				break;
			case 2:
				// 向下
				if (directionImage != null) {
					BitmapDrawer.drawAligned(canvas, paint, directionImage,
							arrowX, arrowY + offset, 20);
				}
				break;
			case 3:
				// 向左
				if (directionImage != null) {
					BitmapDrawer.drawTransformed(canvas, paint, directionImage,
							0, 0, directionImage.getWidth(), directionImage
									.getHeight(), 1,
							arrowX - offset, arrowY, 20, 0);
				}
				break;
			case 4:
				// 向右
				if (directionImage != null) {
					BitmapDrawer.drawTransformed(canvas, paint, directionImage,
							0, 0, directionImage.getWidth(), directionImage
									.getHeight(), 4, arrowX
									+ offset, arrowY, 20, 0);
				}
				break;
			default:
				break;
			}
		}

		// Resets the shared paint so this frame's settings do not leak into the next draw.
		paint.reset();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * @param hitX
	 *            the hitX to set
	 */
	public void setHitArea(int hitX, int hitY, int hitWidth, int hitHeight) {
		this.hitX = hitX;
		this.hitY = hitY;
		this.hitWidth = hitWidth;
		this.hitHeight = hitHeight;
	}

	/**
	 * @param firstLabel
	 *            the firstLabel to set
	 */
	public void setFirstLabel(String firstLabel) {
		this.firstLabel = firstLabel;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event) {

		boolean consumed = false;

		// hitArea is created in onShow, so taps are expected only after the page has been shown.
		if (hitArea.contains(event.getX(), event.getY())) {
			if (!GameData.getInstance().guidePaused) {
				stepsLeft--;
				// The one-time expansion replaces the hit rectangle with a fixed, larger one after
				// the first tap, but only if more taps are still needed.
				if (stepsLeft > 0 && hitAreaExpanded) {
					hitAreaExpanded = false;
					hitArea.set(83.0F, 140.0F, 712.0F, 340.0F);
				}
				if (stepsLeft <= 0) {
					// While replaying, the stored progress is left unchanged, so the chaining and
					// saving checks below see the old index.
					if (!replaying)
						GameData.getInstance().guideIndex++;
					MiscUtil.logInfo(getClass(), "guideIndex "
							+ GameData.getInstance().guideIndex);
					// The listed indexes chain straight into another guide step. Index 13 is
					// renumbered to 14 first, so step 14 is shown and the save check below also
					// sees 14.
					if (GameData.getInstance().guideIndex == 13
							|| GameData.getInstance().guideIndex == 10
							|| GameData.getInstance().guideIndex == 32
							|| GameData.getInstance().guideIndex == 35
							|| GameData.getInstance().guideIndex == 53
							|| GameData.getInstance().guideIndex == 54
							|| GameData.getInstance().guideIndex == 62
							|| GameData.getInstance().guideIndex == 64
							|| GameData.getInstance().guideIndex == 63
							|| GameData.getInstance().guideIndex == 102
							|| GameData.getInstance().guideIndex == 104
							|| GameData.getInstance().guideIndex == 125
							|| GameData.getInstance().guideIndex == 127
							|| GameData.getInstance().guideIndex == 129
							|| GameData.getInstance().guideIndex == 22
							|| GameData.getInstance().guideIndex == 16
							|| GameData.getInstance().guideIndex == 46
							|| GameData.getInstance().guideIndex == 48
							|| GameData.getInstance().guideIndex == 49
							|| GameData.getInstance().guideIndex == 202
							|| GameData.getInstance().guideIndex == 203
							|| GameData.getInstance().guideIndex == 162
							|| GameData.getInstance().guideIndex == 167
							|| GameData.getInstance().guideIndex == 175
							|| GameData.getInstance().guideIndex == 182
							|| GameData.getInstance().guideIndex == 185) {
						
						if (GameData.getInstance().guideIndex == 13)
							GameData.getInstance().guideIndex = 14;
						TutorialGuide.showGuideStep(GameData.getInstance().guideIndex);
					}
					// This check runs after the chaining block, so indexes in both lists, such as
					// 16, 22 and 35, both chain to the next step and save progress. The request
					// carries the new index and the player's id.
					if (GameData.getInstance().guideIndex == 1
							|| GameData.getInstance().guideIndex == 2
							|| GameData.getInstance().guideIndex == 3
							|| GameData.getInstance().guideIndex == 4
							|| GameData.getInstance().guideIndex == 5
							|| GameData.getInstance().guideIndex == 7
							|| GameData.getInstance().guideIndex == 11
							|| GameData.getInstance().guideIndex == 12
							|| GameData.getInstance().guideIndex == 16
							|| GameData.getInstance().guideIndex == 17
							|| GameData.getInstance().guideIndex == 18
							|| GameData.getInstance().guideIndex == 21
							|| GameData.getInstance().guideIndex == 22
							|| GameData.getInstance().guideIndex == 23
							|| GameData.getInstance().guideIndex == 28
							|| GameData.getInstance().guideIndex == 30
							|| GameData.getInstance().guideIndex == 35
							|| GameData.getInstance().guideIndex == 37
							|| GameData.getInstance().guideIndex == 38
							|| GameData.getInstance().guideIndex == 65
							|| GameData.getInstance().guideIndex == 69
							|| GameData.getInstance().guideIndex == 115
							|| GameData.getInstance().guideIndex == 50
							|| GameData.getInstance().guideIndex == 55
							|| GameData.getInstance().guideIndex == 56
							|| GameData.getInstance().guideIndex == 58
							|| GameData.getInstance().guideIndex == 59
							|| GameData.getInstance().guideIndex == 105
							|| GameData.getInstance().guideIndex == 121
							|| GameData.getInstance().guideIndex == 132
							|| GameData.getInstance().guideIndex == 136
							|| GameData.getInstance().guideIndex == 151
							|| GameData.getInstance().guideIndex == 164
							|| GameData.getInstance().guideIndex == 170
							|| GameData.getInstance().guideIndex == 177
							|| GameData.getInstance().guideIndex == 193
							|| GameData.getInstance().guideIndex == 205
							|| GameData.getInstance().guideIndex == 186) {
						// 保存引导进度
						GameView.getInstance().sendRequest(
								new GuidIndexRequest((short) 1350,
										GameData.getInstance().guideIndex, GameData
												.getInstance().getPlayer().playerId));
					}
					MiscUtil.logInfo(getClass(), "remove11");
					// The page closes only on the tap that brings stepsLeft to zero or below;
					// earlier taps just count down.
					GameView.getInstance().closePage(this);
				}

				// A tap counts as handled whenever it lands in the hit area while the guide is not
				// paused. Taps outside the area, or while paused, return false.
				consumed = true;
			}
		}
		return consumed;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * @param bubbleX
	 *            the bubbleX to set
	 */
	public void setBubbleX(int bubbleX) {
		this.bubbleX = bubbleX;
	}

	/**
	 * @param bubbleY
	 *            the bubbleY to set
	 */
	public void setBubbleY(int bubbleY) {
		this.bubbleY = bubbleY;
	}

	/**
	 * @param arrowX
	 *            the arrowX to set
	 */
	public void setArrowX(int arrowX) {
		this.arrowX = arrowX;
	}

	/**
	 * @param arrowY
	 *            the arrowY to set
	 */
	public void setArrowY(int arrowY) {
		this.arrowY = arrowY;
	}

	/**
	 * @param arrowDirection
	 *            the arrowDirection to set
	 */
	public void setArrowDirection(int arrowDirection) {
		this.arrowDirection = arrowDirection;
	}

	/**
	 * 
	 * @param stepIndex
	 *            提示次数，同时作为起始步数
	 */
	public void setStepIndex(int stepIndex) {
		// Both counters get the same value. A value of 1 or less finishes the guide on the first
		// tap, because stepsLeft-- makes it zero or negative.
		this.stepsLeft = stepIndex;
		this.startStep = stepIndex;
	}

	@Override
	public void onShow() {

		// The flag stays true while this page is shown and is cleared in onDestroy.
		TutorialGuide.tipsEnabled = true;

		GameView.getInstance().closePageByName("MenuPrize");
		if (GameView.getInstance().getMenuPage() != null
				&& GameView.getInstance().getMenuPage() instanceof GameMenu) {
			// For guide indexes 9, 31 and 34, the mission shortcut is left alone. For any other
			// index, it is deactivated, and restoreMenuFlag remembers whether it was active
			// before.
			if (GameData.getInstance().guideIndex != 9
					&& GameData.getInstance().guideIndex != 31
					&& GameData.getInstance().guideIndex != 34) {
				
				if (((GameMenu) GameView.getInstance().getMenuPage()).getMissionShortCut().active)
					restoreMenuFlag = true;

				((GameMenu) GameView.getInstance().getMenuPage()).getMissionShortCut().active = false; 
			}
		}
		// Records the guide index at the moment the page is shown, before any tap advances it.
		savedGuideIndex = GameData.getInstance().guideIndex;
		guidePage = true;
		directionImage = BitmapDrawer.getCachedBitmap(UiResourceNames.guideDir
				+ UiResourceNames.guideDirectionArrow, "STATE_IMG", true,
				GameView.getInstance().getContext());
		highlightImage = BitmapDrawer.getCachedBitmap(UiResourceNames.guideDir
				+ UiResourceNames.guideHighlight, "STATE_IMG", true,
				GameView.getInstance().getContext());
		extraImage = BitmapDrawer.getCachedBitmap(UiResourceNames.guideDir
				+ UiResourceNames.guideExtra, "STATE_IMG", true,
				GameView.getInstance().getContext());
		npcImage = BitmapDrawer.getCachedBitmap(UiResourceNames.npcDir + "NPC-44",
				"STATE_IMG", true, getContext2());
		arrowImage = BitmapDrawer.getCachedBitmap(UiResourceNames.guideDir
				+ UiResourceNames.guideBubbleArrow, "STATE_IMG", true,
				GameView.getInstance().getContext());
		modeImage = BitmapDrawer.getCachedBitmap(UiResourceNames.guideDir
				+ UiResourceNames.guideModeArrow, "STATE_IMG", true,
				GameView.getInstance().getContext());

		setX(bubbleX);
		setY(bubbleY);

		// Corner form of the stored rectangles. For example, a hit area of (100, 50, 200, 80)
		// becomes (100,50) to (300,130).
		hitArea = new SyRectF(hitX, hitY, hitX + hitWidth, hitY + hitHeight);
		highlightArea = new SyRectF(highlightX, highlightY, highlightX
				+ highlightWidth, highlightY + highlightHeight);

		// For a highlight at (300,200) of size 100 by 50, the masks are: left from x 0 to 300 at
		// full height; top from 300 to 400, y 0 to 200; bottom from 300 to 400, y 250 to 480;
		// right from 400 to 800 at full height.
		leftMask = new SyRectF(0.0F, 0.0F, highlightX, 480.0F);
		topMask = new SyRectF(highlightX, 0.0F, highlightX + highlightWidth,
				highlightY);
		bottomMask = new SyRectF(highlightX, highlightY + highlightHeight,
				highlightX + highlightWidth, 480.0F);
		rightMask = new SyRectF(highlightX + highlightWidth, 0.0F, 800.0F, 480.0F);

		setWidth(350);
		setHeight(80);

		// A null label leaves its layout unset, and onDraw then skips that text.
		if (firstLabel != null) {
			firstText = TextRenderer
					.layoutRichText(paint, firstLabel, 90, 16);
		}
		if (secondLabel != null) {
			secondText = TextRenderer.layoutRichText(paint, secondLabel, 90,
					16);
		}
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDestroy() {
		// The shortcut is turned back on only if this page turned it off and the current menu page
		// is still a GameMenu.
		TutorialGuide.tipsEnabled = false;
		MiscUtil.logInfo(getClass(), ">>>>>>>>>>GameData.getInstance().guideIndex "
				+ GameData.getInstance().guideIndex);
		if (restoreMenuFlag
				&& GameView.getInstance().getMenuPage() != null
				&& GameView.getInstance().getMenuPage() instanceof GameMenu) {
			((GameMenu) GameView.getInstance().getMenuPage()).getMissionShortCut().active = true;
		}
	}
}
