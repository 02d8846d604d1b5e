/*
 * Runs an exam panel with two modes: mode 0 shows a wrapped question with option rows and a next
 * button, and any other mode shows two wrapped result texts. Callers fill the public fields and
 * set needUpdate, and the next onUpdate rewraps the texts and rebuilds the option rectangles that
 * onDraw and onTap read. Tapping an option stores a 1-based selectedIndex, and the next button
 * sends request 1688 carrying the chosen option's text. onUpdate also attaches the CountdownTimer
 * kept under "kejuexam" in GameData's timer map, onDraw formats its remaining time each frame, and
 * onDestroy stops and removes it.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.NameRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.CountdownListener;
import com.ralrimex.tools.CountdownTimer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

/**
 * 科举考试
 * 
 */
public class MenuKeJu extends SubViewInterface implements CountdownListener {
	/**
	 * 当前答题数量
	 */
	public int currentCount;
	/**
	 * 最大答题数量
	 */
	public int maxCount;
	/**
	 * 是否刷新
	 */
	public boolean needUpdate;
	/**
	 * 显示模式<br>
	 * 0:题目模式, 1:结果模式
	 */
	public int mode;
	/**
	 * 问题
	 */
	public String question = "";
	/**
	 * 结果信息
	 */
	public String overStr2 = "";
	/**
	 * 选择的答案
	 */
	public String overStr3 = "";
	/**
	 * 选项1~4文字信息
	 */
	public String[] options;
	/**
	 * 倒计时-答题
	 */
	public CountdownTimer exam;
	
	/**
	 * 背景
	 */
	private Bitmap background;
	/**
	 * 标题文字
	 */
	private Bitmap titleImage;
	/**
	 * 答案选择后，选项旁边显示图片
	 */
	private Bitmap selectImage;
	/**
	 * 选项前图片
	 */
	private Bitmap optionImage;
	/**
	 * 倒计时文本
	 */
	private String timeText;
	/**
	 * 选项的点击范围
	 */
	private SyRectF[] optionRects;
	/**
	 * 题目区域矩形
	 */
	private SyRectF listArea;
	/**
	 * 下一题按钮
	 */
	private SpriteItem confirmButton;
	/**
	 * 答题时间
	 */
	private String timeLabel;
	/**
	 * 攻擂时间
	 */
	private String gangTimeLabel;
	/**
	 * 题目文字行
	 */
	String[] descLines;
	/**
	 * 第一个选项内容
	 */
	String[] option0Lines;
	/**
	 * 第二个选项内容
	 */
	String[] option1Lines;
	/**
	 * 第三个选项内容
	 */
	String[] option2Lines;
	/**
	 * 第四个选项内容
	 */
	String[] option3Lines;
	/**
	 * 用户选的答案（从1开始，0表示未选）
	 */
	public int selectedIndex;
	/**
	 * 结果信息
	 */
	public String[] overLines2;
	/**
	 * 选择的答案
	 */
	public String[] overLines3;

	/**
	 * Mode 0 expects optionRects, options and descLines to be set. onUpdate builds them when
	 * needUpdate is true and mode is 0.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer.drawAligned(canvas, paint, background, this.getX(),
				this.getY(), 20);

		BitmapDrawer.drawAligned(canvas, paint, titleImage,
				this.getX() + (background.getWidth() >> 1), this.getY() + 7,
				17);

		// Recomputed every frame from the current position, so the question box follows the panel;
		// onShow only creates an empty rectangle.
		listArea.set(this.getX() + 30, this.getY() + 115, this.getX() + 340,
				this.getY() + 210);

		// setAlpha after setColor replaces the color's alpha with 100 of 255, giving a translucent
		// fill, and the paint is reset afterwards so later text and bitmaps are not drawn with it.
		paint.setColor(-2117528);
		paint.setAlpha(100);
		canvas.drawRect(listArea.getRect(), paint);
		paint.reset();

		if (mode == 0) {
			paint.setColor(-2117528);
			paint.setAlpha(100);
			// These rectangles keep the coordinates taken in onUpdate when they were built, unlike
			// listArea, which is refreshed above.
			for (int i = 0; i < optionRects.length; i++) {
				canvas.drawRect(optionRects[i].getRect(), paint);
			}
			paint.reset();

			// Circles step 45 pixels from y+222, matching the 45-pixel pitch of the option
			// rectangles that start at y+220.
			for (int j = 0; j < options.length; j++) {
				BitmapDrawer.drawAligned(canvas, paint, optionImage,
						this.getX() + 31, this.getY() + 222 + j * 45,
						20);
			}

			// Each option's lines start at a fixed offset (225, 270, 313 and 358) and step 16
			// pixels per wrapped line.
			if (option0Lines != null) {
				for (int i = 0; i < option0Lines.length; i++) {
					TextRenderer.drawGravityText(paint, canvas,
							option0Lines[i], this.getX() + 75, this.getY() + 225
									+ i * 16, Typeface.DEFAULT, 14, 0,
							20);
				}
			}
			if (option1Lines != null) {
				for (int i = 0; i < option1Lines.length; i++) {
					TextRenderer.drawGravityText(paint, canvas,
							option1Lines[i], this.getX() + 75, this.getY() + 270
									+ i * 16, Typeface.DEFAULT, 14, 0,
							20);
				}
			}
			if (option2Lines != null) {
				for (int i = 0; i < option2Lines.length; i++) {
					TextRenderer.drawGravityText(paint, canvas,
							option2Lines[i], this.getX() + 75, this.getY() + 313
									+ i * 16, Typeface.DEFAULT, 14, 0,
							20);
				}
			}
			if (option3Lines != null) {
				for (int i = 0; i < option3Lines.length; i++) {
					TextRenderer.drawGravityText(paint, canvas,
							option3Lines[i], this.getX() + 75, this.getY() + 358
									+ i * 16, Typeface.DEFAULT, 14, 0,
							20);
				}
			}

			// selectedIndex is 1-based, so 1 gives y+222, the first circle's position, and 3 gives
			// y+312, the third circle's.
			if (selectedIndex > 0) {
				BitmapDrawer.drawAligned(canvas, paint, selectImage,
						this.getX() + 36, this.getY() + 177 + selectedIndex * 45,
						20);
			}

			// Question lines step 18 pixels from y+127 inside the listArea box, which spans y+115
			// to y+210.
			for (int i = 0; i < descLines.length; i++) {
				TextRenderer.drawGravityText(paint, canvas, descLines[i],
						this.getX() + 35, this.getY() + 127 + i * 18,
						Typeface.DEFAULT, 16, 0, 20);
			}

			confirmButton.draw(canvas, paint);
		} else {
			// The result arrays stay null until onUpdate has run with needUpdate set in a non-zero
			// mode, hence the null checks.
			if (overLines2 != null) {
				for (int i = 0; i < overLines2.length; i++) {
					TextRenderer.drawGravityText(paint, canvas, overLines2[i],
							this.getX() + 30, this.getY() + 133 + i * 20,
							Typeface.DEFAULT, 18, 0, 20);
				}
			}

			if (overLines3 != null) {
				for (int i = 0; i < overLines3.length; i++) {
					TextRenderer.drawGravityText(paint, canvas, overLines3[i],
							this.getX() + 30, this.getY() + 300 + i * 20,
							Typeface.DEFAULT, 18, 0, 20);
				}
			}
		}
		// 答题时间
		TextRenderer.drawGravityText(paint, canvas, timeLabel, this.getX() + 30,
				this.getY() + 85, Typeface.DEFAULT_BOLD, 16, 0, 20);
		// Shows progress as current/max, for example 3/10.
		TextRenderer.drawGravityText(paint, canvas, "" + currentCount + "/"
				+ maxCount, this.getX() + 90, this.getY() + 89,
				Typeface.DEFAULT_BOLD, 16, 0, 20);
		
		// Picks the format from the largest non-zero unit: 1h 5m uses formatFullSpaced, 0h 5m 3s
		// uses formatMinSec, and 0h 0m 3s uses formatZeroMinutes. When all three are zero, or no
		// timer is held or its isFinished() is false, timeText keeps its last value.
		if (exam != null && exam.isFinished()) {
			if (exam.getHours() > 0) {
				timeText = exam.formatFullSpaced();
			}
			if (exam.getHours() == 0 && exam.getMinutes() > 0) {
				timeText = exam.formatMinSec();
			}
			if (exam.getHours() == 0 && exam.getMinutes() == 0
					&& exam.getSeconds() > 0) {
				timeText = exam.formatZeroMinutes();
			}
		}
		// Both the label and the time stay hidden while the text is blank. onUpdate sets it to ""
		// when a timer is attached.
		if (timeText != null && !timeText.trim().equals("")) {
			// 攻擂时间
			TextRenderer.drawGravityText(paint, canvas, gangTimeLabel, this
					.getX() + 210, this.getY() + 85, Typeface.DEFAULT_BOLD, 16,
					0, 20);

			TextRenderer.drawGravityText(paint, canvas, timeText,
					this.getX() + 285, this.getY() + 89, Typeface.DEFAULT_BOLD,
					16, 0, 20);
		}
		// Base-class drawing runs after all panel content, so it is layered on top.
		super.draw(canvas, paint);
	}

	@Override
	public void onShow() {
		// The background is loaded before positioning because the panel's size and centered origin
		// come from it.
		background = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherBackground,
				"SUBPAGE_IMG", true, this.getContext2());
		this.setInitialized(true);
		
		// This is (800 - width) >> 1, since shift binds looser than subtraction; a 370-pixel
		// background gives x = 215.
		this.setX(800
				- background.getWidth() >> 1);
		this.setY(480
				- background.getHeight() >> 1);
		this.setWidth(background.getWidth());
		this.setHeight(background.getHeight());

		/** 标题 */
		titleImage = BitmapDrawer
				.getCachedBitmap(UiResourceNames.otherFolder40
						+ UiResourceNames.menukejuFont,
						"SUBPAGE_IMG", true, this
								.getContext2());
		/** 选中提示图标 */
		selectImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherIconGou,
				"SUBPAGE_IMG", true, this.getContext2());
		/** 空心圆图片 */
		optionImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherIconQuan,
				"SUBPAGE_IMG", true, this.getContext2());

		listArea = new SyRectF();

		/** 下一题按钮 */
		confirmButton = new SpriteItem();
		confirmButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder40
						+ UiResourceNames.menukejuButtonNext,
				"SUBPAGE_IMG", true, this.getContext2()));
		// Placed once from the origin set above, so the button must be created after setX and
		// setY.
		confirmButton.setBaseX(this.getX() + 135);
		confirmButton.setBaseY(this.getY() + 420);

		timeLabel = this.getContext2().getResources().getString(
				R.string.xxtx_keju_time);
		gangTimeLabel = this.getContext2().getResources().getString(
				R.string.xxtx_gangfight_time);

		// Hands the two back-button bitmaps to the base class, which this page later drives
		// through onPress, onRelease, onOutsideTouch and draw.
		super.init(
				true,
				false,
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack1,
				UiResourceNames.otherFolder25
						+ UiResourceNames.menuroleButtonBack2,
				319,
				7);
	}

	@Override
	public void onUpdate() {
		// needUpdate is cleared first, so the wrapping below runs once per request rather than
		// every frame.
		if (needUpdate) {
			needUpdate = false;
			if (mode == 0) {
				// The question wraps to 250 pixels at size 16, and the options below wrap to 235
				// at size 14.
				descLines = TextRenderer.wrapText(paint, question, 250, 16);

				// options must be non-null here. Each row gets a 40-pixel-tall rectangle on a
				// 45-pixel pitch, so i = 2 spans y+310 to y+350, and only indices 0 to 3 get
				// wrapped text.
				int optionCount = options.length;
				optionRects = new SyRectF[optionCount];
				for (int i = 0; i < optionCount; i++) {
					optionRects[i] = new SyRectF(this.getX() + 30,
							this.getY() + 220 + i * 45, this.getX() + 340,
							this.getY() + 260 + i * 45);
					switch (i) {
					case 0:
						option0Lines = TextRenderer.wrapText(paint, options[i],
								235, 14);
						break;
					case 1:
						option1Lines = TextRenderer.wrapText(paint, options[i],
								235, 14);
						break;
					case 2:
						option2Lines = TextRenderer.wrapText(paint, options[i],
								235, 14);
						break;
					case 3:
						option3Lines = TextRenderer.wrapText(paint, options[i],
								235, 14);
						break;
					default:
						break;
					}
				}
			} else {
				MiscUtil
						.logInfo(this.getClass(), ">>>>overStr2 " + overStr2);
				MiscUtil
						.logInfo(this.getClass(), ">>>>overStr3 " + overStr3);
				overLines2 = TextRenderer.wrapText(paint, overStr2, 250, 14);
				overLines3 = TextRenderer.wrapText(paint, overStr3, 250, 14);
			}
		}
		// Attaches only when no timer is held yet, the "kejuexam" key exists and that timer's
		// isFinished() returns true; otherwise the check repeats on the next update.
		if (exam == null && GameData.getInstance().getTimerMap()
				.containsKey("kejuexam")
				&& ((CountdownTimer) GameData.getInstance().getTimerMap()
						.get("kejuexam")).isFinished()) {
			timeText = "";
			MiscUtil
					.logInfo(this.getClass(), ">>>>>>>>>>>>>>>>>>>>>>>00");
			exam = (CountdownTimer) GameData.getInstance().getTimerMap()
					.get("kejuexam");
			// Routes the timer's callbacks to this page, where every CountdownListener method is
			// empty; the shown time is polled in onDraw instead.
			exam.setListener(this);
		}
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Press and release are forwarded to the base class, which also receives this page on
		// release.
		super.onPress(e);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		super.onRelease(e, this);
		return false;
	}

	@Override
	public boolean onTap(MotionEvent e) {
		if (mode == 0) {
			/** 选择答案 */
			for (int i = 0; i < options.length; i++) {
				// The first rectangle containing the point wins, and a tap outside every option
				// leaves the previous choice in place.
				if (optionRects[i].contains(e.getX(), e.getY())) {
					selectedIndex = i + 1;
					break;
				}
			}

			/** 下一题按钮 */
			if (confirmButton.onTap(e.getX(), e.getY())) {
				// With no choice a toast is shown and the method returns early, skipping
				// onOutsideTouch.
				if (selectedIndex == 0) {
					Toast.makeText(this.getContext2(),
							R.string.xxtx_keju_choice, Toast.LENGTH_SHORT)
							.show();
					return false;
				}

				// Maps the 1-based index back to options[selectedIndex - 1], so the request
				// carries the option's text, not its position. selectedIndex is not cleared
				// afterwards.
				for (int i = 0; i < options.length; i++) {
					if (selectedIndex == i + 1) {
						GameView.getInstance().sendRequest(
								new NameRequest((short) 1688,
										options[i]));
						break;
					}
				}
			}
		}
		// Reached for every tap in other modes, and for mode 0 taps except the no-choice case
		// above.
		super.onOutsideTouch(e, this);
		return false;
	}

	@Override
	public void onDestroy() {
		// Stops the shared timer and removes it from the map, so a later page cannot pick it up.
		// exam is dropped so onUpdate can attach a timer again.
		exam = null;
		timeText = "";
		if (GameData.getInstance().getTimerMap()
				.containsKey("kejuexam")) {
			MiscUtil
					.logInfo(this.getClass(), ">>>>>>>>>>>>0004");
			((CountdownTimer) GameData.getInstance().getTimerMap()
					.get("kejuexam")).stopTimer();
			GameData.getInstance().getTimerMap().remove("kejuexam");
		}
	}

	/**
	 * Left empty, because onDraw reads the timer's hours, minutes and seconds directly.
	 */
	@Override
	public void onTimeUpdate(String text, int days, int hours, int minutes,
			int seconds) {
	}

	@Override
	public void onHmsText(String text, String timeString) {
	}

	@Override
	public void onHoursText(String text, String timeString) {
	}

	@Override
	public void onTotalSecondsText(String text, String timeString) {
	}

	@Override
	public void onMinutesSecondsText(String text, String timeString) {
	}

	@Override
	public void onHoursMinutesText(String text, String timeString) {
	}

	@Override
	public void onCountdownFinished(String text) {
	}
}
