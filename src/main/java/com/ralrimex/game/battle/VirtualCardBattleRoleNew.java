/*
 * Draws one fighter in the virtual card battle and advances its per-tick state. It shows either an
 * enlarged card with name, level, title, hp and energy bars, or a small portrait with thin
 * vertical bars, plus floating damage numbers taken from roleData.members. Setup needs context and
 * roleData assigned first, then loadImages, which creates the drawer and rectangles and loads the
 * head bitmaps into roleData; setRoleData and setEnlarged rely on that drawer. update advances the
 * shake, the floating numbers and the card animation, applies scripted damage keyed on
 * battle.stepIndex and flags the battle when the animation ends. draw then renders whatever state
 * update left, sharing the shake offsets, rotation and roleData's hp and members list with it.
 */
package com.ralrimex.game.battle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralrimex.anim.AnimatedSprite;
import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.model.Player;
import com.ralrimex.game.model.PlayerStatus;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

import java.util.Objects;

public class VirtualCardBattleRoleNew extends ViewState {

	int[] leftSteps = { -1, -2, -3, -3, -2, -1, 0, 1, 2, 3 };
	/**
	 * Tilt per frame of the draw animation; frameIndex is incremented before it is read, so frames
	 * 1 to 9 use entries 1 to 9, giving -2, -3, -2, -1, 0, 1, 2, 3, 4.
	 */
	int[] rightSteps = { -1, -2, -3, -2, -1, 0, 1, 2, 3, 4 };
	public Bitmap nameplateBitmap;
	private Bitmap barBackgroundBitmap;
	private Bitmap barFillBitmap;
	private Bitmap barFillBitmap2;
	private Bitmap iconBitmap;
	private Bitmap hpBarBitmap;
	private int rotation;
	/**
	 * Sprite that paints the head or hp-bar bitmap; it is created in loadImages, and setRoleData
	 * and draw dereference it without a check.
	 */
	private SpriteItem drawer;
	/**
	 * Clip rectangles recomputed on each draw so that only the hp or energy share of the full fill
	 * bitmap shows.
	 */
	private SyRectF barFillClip;
	private SyRectF barFillClip2;
	/**
	 * 5x45 frame drawn around the thin hp bar in the small layout, matching the 45 px maximum bar
	 * height.
	 */
	private SyRectF sideBarRect;
	/**
	 * 第二个侧边状态条
	 */
	private SyRectF sideBarRect2;
	/**
	 * Must be assigned before loadImages, update and draw, all of which dereference it;
	 * setRoleData does not set it.
	 */
	public Player roleData;
	/**
	 * Selects the full card layout in draw and, in update, suppresses scripted damage and battle
	 * flags; assign it through setEnlarged so the sprites and drawer bitmap follow.
	 */
	public boolean enlarged;
	/**
	 * Side 1 draws the small layout with only an hp bar and skips the energy bar when enlarged;
	 * side 2 mirrors the tilt and width change of the draw animation.
	 */
	public int side;
	private Context context;
	private Bitmap effectSheet;
	private Bitmap effectSheet2;
	private int effectFrameWidth;
	private int effectFrameHeight;
	private int effectFrameWidth2;
	private int effectFrameHeight2;
	public Bitmap shieldBitmap;
	public Bitmap portraitFrameBitmap;
	private AnimatedSprite nuqiAnimation;
	private AnimatedSprite stunAnimation;
	public int cardId;
	/**
	 * Action animation from loadAnimation; update drives it and clears it to null on its last
	 * frame.
	 */
	public AnimatedSprite cardAnimation;
	/**
	 * While set, draw passes the shake offsets to setWidth and setHeight; it is cleared when the
	 * card animation ends.
	 */
	public boolean hasAttack;
	public Bitmap attackSheetA;
	public Bitmap attackSheetB;
	public Bitmap attackSheetC;
	public int attackSheetAFrameWidth;
	public int attackSheetAFrameHeight;
	public int attackSheetBFrameWidth;
	public int attackSheetBFrameHeight;
	public int attackSheetCFrameWidth;
	public int attackSheetCFrameHeight;
	/**
	 * Starts a nine-frame tilt in draw, which clears it itself when frameCount reaches 10.
	 */
	public boolean animating;
	public int frameIndex;
	public boolean actionDone;
	private boolean shaking;
	/**
	 * Battle whose stepIndex picks the scripted damage and which receives actionPending and
	 * waiting when the animation ends.
	 */
	public VirtualBattleNew battle;
	/**
	 * randomSeed, like cardId, is only read here for log lines in update.
	 */
	int randomSeed;
	int frameCount;
	/**
	 * Offset from the card center at which cardAnimation is drawn and scaled; the constructor and
	 * loadImages both set 15 and 5.
	 */
	public int offsetX4;
	public int offsetY2;

	// 水平抖动量
	private int shakeX;
	// 垂直抖动量
	private int shakeY;

	// 总抖动帧数
	private int shakeDuration;

	// 抖动计时器
	private int shakeTimer;

	// 抖动幅度值
	private int shakeAmplitude;

	public VirtualCardBattleRoleNew() {
		offsetX4 = 15;
		offsetY2 = 5;
		// A duration of 2 gives three ticks of shake offsets: two countdown ticks plus the tick
		// that clears shaking, since offsets are still assigned on that tick; the tick after that
		// zeroes them.
		shakeDuration = 2;
		this.shakeTimer = shakeDuration;
		this.shakeAmplitude = 5;
	}

	private void updateShake() {

		if (this.shaking) {
			// A shakeTimer of -1 keeps shaking on with no countdown.
			if (shakeTimer != -1) {

				if (shakeTimer > 0)
					shakeTimer--;
				else
					this.shaking = false;
			}

			// 更新抖动偏移（利用配置的幅度值）

			if (GameView.getInstance().getFrameCount() % 1 == 0) {

				// Any frame count is divisible by 1, so x starts at +amplitude each tick and later
				// matching tests overwrite it; y changes only on multiples of 3 or 4 and otherwise
				// keeps its last value.
				shakeX = shakeAmplitude;
			}
			if (GameView.getInstance().getFrameCount() % 2 == 0) {
				shakeX = -shakeAmplitude;

			}
			if (GameView.getInstance().getFrameCount() % 3 == 0) {

				shakeX = +shakeAmplitude;

				shakeY = -shakeAmplitude;

			}
			// Checked last, so it wins: with amplitude 5, frame 12 matches every test and ends at
			// x -5, y +5, while frame 6 ends at x +5, y -5.
			if (GameView.getInstance().getFrameCount() % 4 == 0) {
				shakeX = -shakeAmplitude;
				shakeY = +shakeAmplitude;
			}
		} else {

			// 抖动结束时，重置偏移量

			shakeX = 0;

			shakeY = 0;

			// 重置计时器

			shakeTimer = shakeDuration;
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {
		// The base bitmap is painted first, so everything drawn after it lands on top.
		this.drawer.setDrawMode(rotation);
		this.drawer.setBaseX(this.getX());
		this.drawer.setBaseY(this.getY());
		this.drawer.setOffsetX(getWidth2());
		this.drawer.setOffsetY(this.getHeight2());
		this.drawer.draw(canvas, paint);
		// Tilt animation: frameCount 1 to 9 steps the rotation, and enlarged cards also get a
		// width of 5 per frame (5 up to 45, negated on side 2); the tenth call resets rotation,
		// size and counters.
		if (animating) {
			frameCount++;
			if (frameCount < 10) {
				frameIndex++;
				if (side != 2) {
					this.setRotation(rightSteps[frameIndex]);
					if (enlarged) {
						setWidth(frameCount * 5);
					}
				} else {

					this.setRotation(-rightSteps[frameIndex]);
					if (enlarged) {
						setWidth(-frameCount * 5);
					}
				}

			} else {
				this.setRotation(0);
				setWidth(0);
				this.setHeight(0);
				frameIndex = 0;
				frameCount = 0;
				animating = false;
			}

		}

		int leftX = this.getX();
		// Center of the base bitmap, since the offsets were set from its width and height in
		// setRoleData or setEnlarged.
		int centerX = leftX + (this.getOffsetX() >> 1);
		int topY = this.getY();
		int centerY = topY + (this.getOffsetY() >> 1);

		if(hasAttack) {
			if(cardAnimation!=null&&actionDone) {
			
			}
			// The shake offsets reach the view only here, while hasAttack is set.
			setWidth(shakeX);
			setHeight(shakeY);
		
		}
		if (cardAnimation != null) {
			// Scaling by 1.5 around the point the animation is drawn at enlarges it in place; save
			// and restore are both gated on enlarged so they stay paired.
			if (enlarged) {
				canvas.save();
				canvas.scale(1.5f, 1.5f, offsetX4 + centerX, offsetY2
						+ centerY );
			}
			cardAnimation.draw(canvas, paint, 0, offsetX4 + centerX, offsetY2
					+ centerY , false);

			if (enlarged) {
				canvas.restore();

			}

		}
		if (roleData != null) {
			// The enlarged layout draws nuqiAnimation without a null check, so setEnlarged(true)
			// must have run after loadImages.
			if (enlarged) {

				// 绘制眩晕动画（stunned 状态）
				if (roleData.stunned) {
					if (stunAnimation != null) {
						stunAnimation.draw(canvas, paint, 0, this.getX() + 80,
								this.getY() + 150, false);
					}
				}

				// 阵亡时绘制标记图标
				if (roleData.dead) {
					BitmapDrawer.drawAligned(canvas, paint, shieldBitmap, this
							.getX() + 12, this.getY() + 30, 20);
				}

				// 绘制名字栏背景及角色名
				BitmapDrawer.drawAligned(canvas, paint, nameplateBitmap, this
						.getX(), this.getY() + getOffsetY() + 30, 36);
				if (roleData.playerName != null) {
					TextRenderer.drawOutlinedText(paint, canvas, roleData.playerName,
							this.getX() + 100,
							this.getY() + getOffsetY() - 10, Typeface.DEFAULT,
							18, Color.WHITE, Color.BLACK,
							33);
				}

				// 绘制等级
				TextRenderer.drawGravityText(paint, canvas, "LV:" + roleData.level,
						this.getX() + 15, this.getY() + getOffsetY() - 10,
						Typeface.DEFAULT, 16, Color.WHITE, 36);
				// 绘制头衔
				if (roleData.title != null && !roleData.title.equals("")) {
					// A titleColor other than 0, 1 or 2 leaves 0, which is a fully transparent ARGB
					// colour, so the title fill is invisible.
					int titleColor = 0;
					switch (roleData.titleColor) {
					case 0:
						titleColor = Color.BLACK;
						break;
					case 1:
						titleColor = Color.GREEN;
						break;
					case 2:
						titleColor = Color.RED;
					}

					TextRenderer.drawOutlinedText(paint, canvas,
							roleData.title, this.getX() + 100,
							this.getY() + getOffsetY() + 15, Typeface.DEFAULT,
							16, titleColor, Color.WHITE, 33);
				}

				// 绘制图标
				BitmapDrawer.drawAligned(canvas, paint, iconBitmap, this
						.getX() - 30, this.getY() + getOffsetY(), 20);

				// 图标旁的数值
				TextRenderer.drawOutlinedText(paint, canvas, roleData.state
						+ "", this.getX() - 5, this.getY() + getOffsetY() + 20,
						Typeface.DEFAULT, 20, Color.WHITE, Color.BLACK,
						20);

				// 怒气动画
				nuqiAnimation.draw(canvas, paint, 0, this.getX() + 5, this
						.getY()
						+ getOffsetY() + 45, false);
				// 血条填充宽度计算
				int hpFillWidth = roleData.maxHp != 0 ? roleData.hp
						* barFillBitmap.getWidth() / roleData.maxHp : 0;

				// 生命值条区域设置
				barFillClip.set(this.getX() + 40, this.getY() + getOffsetY()
						+ 26, this.getX() + 40 + hpFillWidth, this.getY()
						+ getOffsetY() + 32 + barFillBitmap.getHeight());
				// 血条背景（底框）
				BitmapDrawer.drawAligned(canvas, paint, barBackgroundBitmap,
						this.getX() + 30, this.getY() + getOffsetY() + 25, 20);
				// The whole fill bitmap is drawn and then clipped to hpFillWidth: hp 500 of maxHp
				// 2000 with a 120 px bitmap shows 30 px, and maxHp 0 shows none.
				canvas.save();
				canvas.clipRect(barFillClip.getRect());// 设置实际内容区域

				// 血条填充（当前生命值）
				BitmapDrawer.drawAligned(canvas, paint, barFillBitmap, this
						.getX() + 40, this.getY() + getOffsetY() + 32, 20);
				// Restoring here drops the clip before the text and the energy bar are drawn.
				canvas.restore();// 恢复画布状态
				// 生命值文字显示
				TextRenderer.drawGravityText(paint, canvas, roleData.hp + "/"
						+ roleData.maxHp, this.getX() + 40 + (barFillBitmap.getWidth() >> 1),
						this.getY() + getOffsetY() + 25, null, 14, Color.WHITE,
						17);

				// 能量条数值计算
				if (this.side != 1) {

					// 能量条填充宽度计算
					int energyFillWidth = roleData.maxMp != 0 ? roleData.mp
							* barFillBitmap2.getWidth() / roleData.maxMp : hpFillWidth;

					// 能量条区域设置
					barFillClip2.set(this.getX() + 70, this.getY()
							+ getOffsetY() + 52, this.getX() + 70
							+ energyFillWidth, this.getY() + getOffsetY() + 52
							+ barFillBitmap2.getHeight());

					// 能量条背景
					BitmapDrawer.drawAligned(canvas, paint, barBackgroundBitmap,
							this.getX() + 60, this.getY() + getOffsetY() + 45,
							20);
					// The energy bar uses the same clipping. It is only drawn when side is not 1,
					// and a zero maxMp falls back to the hp fill width.
					canvas.save();// 保存当前画布状态
					// Same clipping for mp: mp 30 of maxMp 60 on a 100 px bitmap shows 50 px.
					canvas.clipRect(barFillClip2.getRect());// 设置实际内容区域

					// 能量条填充（当前能量值）
					BitmapDrawer.drawAligned(canvas, paint, barFillBitmap2, this
							.getX() + 70, this.getY() + getOffsetY() + 52, 20);
					canvas.restore();// 恢复画布状态（移除裁剪区域）

					// 能量值文字显示
					TextRenderer.drawGravityText(paint, canvas, roleData.mp + "/"
							+ roleData.maxMp, this.getX() + 67
							+ (barFillBitmap.getWidth() >> 1), this.getY()
							+ getOffsetY() + 45, null, 14, Color.WHITE,
							17);
				}

				// Floating numbers are drawn last so they sit above the bars.
				drawAttackEffects(canvas, paint);

			} else {

				// Small layout: the head is drawn rotated by the current tilt angle, followed by a
				// dead overlay, the level, the name and the side bars.
				if (roleData.headImage != null) {
					BitmapDrawer
							.drawRotated(
									canvas,
									paint,
									roleData.headImage,
									this.getX() + 1
											+ this.getHeight2(),
									this.getY() + 2
											+ this.getHeight2(),
									20, this.rotation);
				}

				// A dead role gets portraitFrameBitmap laid over its head.
				if (roleData.dead) {
					BitmapDrawer.drawAligned(canvas, paint, portraitFrameBitmap,
							this.getX(), this.getY(), 20);

				}

				TextRenderer.drawGravityText(paint, canvas, "LV:" + roleData.level,
						this.getX() + 5, this.getY() + getOffsetY() - 3,
						Typeface.DEFAULT, 16, Color.WHITE, 36);

				// 根据战斗方决定绘制方向
				if (this.side == 1) {

					// 绘制名称
					if (roleData.playerName != null) {
						TextRenderer.drawOutlinedText(paint, canvas,
								roleData.playerName, this.getX() + (getOffsetX() >> 1),
								this.getY() + getOffsetY() + 12,
								Typeface.DEFAULT, 18, Color.WHITE, Color.BLACK,
								33);
					}

					// 定位侧边状态条
					sideBarRect.offsetTo(this.getX()
							+ hpBarBitmap.getWidth() + 9, this.getY() + 2);

					// 生命值条填充高度计算（45为最大高度）
					int healthHeight = roleData.maxHp != 0 ? roleData.hp * 45 / roleData.maxHp
							: 0;

					// 生命值条
					paint.setColor(0xffff3300);
					// The bar grows upward from y+47: hp 300 of maxHp 1000 gives 13 px
					// (13500/1000, truncated), so its top sits at y+34.
					canvas.drawRect(this.getX() + hpBarBitmap.getWidth() + 9,
							this.getY() + 2 + 45 - healthHeight, this.getX()
									+ hpBarBitmap.getWidth() + 14, this.getY()
									+ 2 + 45, paint);

					// A translucent fill plus a 2 px black outline over the full 5x45 frame shows
					// the empty part of the bar.
					paint.setColor(0x30000000);
					canvas.drawRect(sideBarRect.getRect(), paint);
					paint.setColor(Color.BLACK);
					paint.setStrokeWidth(2);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawRect(sideBarRect.getRect(), paint);

					// reset clears the stroke style, width and colour set above before later
					// drawing.
					paint.reset();

				} else {

					// 绘制名称
					if (roleData.playerName != null) {
						TextRenderer.drawOutlinedText(paint, canvas,
								roleData.playerName, this.getX()
										+ (getOffsetX() >> 1) - 15, this.getY()
										+ getOffsetY() + 15, Typeface.DEFAULT,
								18, Color.WHITE, Color.BLACK, 33);
					}

					// 定位侧边状态条
					sideBarRect.offsetTo(this.getX() - 18, this.getY() + 2);

					// This side places the hp bar at x-18 and the energy bar at x-9, both left of
					// the portrait.
					sideBarRect2.offsetTo(this.getX() - 9, this.getY() + 2);

					// 生命值条填充高度计算（45为最大高度）
					int healthHeight = roleData.maxHp != 0 ? roleData.hp * 45 / roleData.maxHp
							: 0;

					// 生命值条
					paint.setColor(0xffff3300);
					canvas.drawRect(this.getX() - 18,
							this.getY() + 2 + 45 - healthHeight, this.getX()
									- 13, this.getY() + 2 + 45, paint);

					// A zero maxMp makes the energy bar copy the hp height.
					int energyHeight = roleData.maxMp != 0 ? roleData.mp * 45 / roleData.maxMp
							: healthHeight;

					// Blue energy bar, filled upward from the same base line as the hp bar.
					paint.setColor(0xff3333ff);
					canvas.drawRect(this.getX() - 9, this.getY() + 2 + 45
							- energyHeight, this.getX() - 4, this.getY() + 2
							+ 45, paint);

					paint.setColor(0x30000000);
					canvas.drawRect(sideBarRect.getRect(), paint);
					canvas.drawRect(sideBarRect2.getRect(), paint);
					paint.setColor(Color.BLACK);
					paint.setStrokeWidth(2);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawRect(sideBarRect.getRect(), paint);
					canvas.drawRect(sideBarRect2.getRect(), paint);
				}

				drawAttackEffects(canvas, paint);
			}
		}
	}

	/**
	 * 使用角色的大头像设置绘制位图及尺寸
	 * 
	 * @param role
	 *            角色实体对象
	 */
	public void setRoleData(Player role) {
		// Needs the drawer from loadImages and a loaded role.bigHead; only the drawer bitmap and
		// view offsets change.
		drawer.setBitmap(role.bigHead);
		this.setOffsetX(role.bigHead.getWidth());
		this.setOffsetY(role.bigHead.getHeight());
	}

	/**
	 * 加载角色动作动画
	 * 
	 * @param animationName
	 *            动画资源文件名
	 */
	public void loadAnimation(String animationName) {
		// Replaces any running action animation; update advances it and reacts when it reaches
		// frame 2 and its last frame.
		this.cardAnimation = new AnimatedSprite("assets/ani/" + animationName, "ani/",GameView
				.getInstance().getContext());
	}

	public void setEnlarged(boolean enlarged) {
		this.enlarged = enlarged;
		// Before loadImages there is no drawer, so only the flag changes and no sprites are made.
		if (this.drawer != null) {
			if (enlarged) {
				drawer.setBitmap(roleData.bigHead);
				this.setOffsetX(roleData.bigHead.getWidth());
				this.setOffsetY(roleData.bigHead.getHeight());
				// Each enlarge creates fresh rage and stun sprites starting at frame 0, which the
				// enlarged layout in draw depends on.
				this.nuqiAnimation = new AnimatedSprite("assets/ani/"
						+ "battle_nuqi.ani", "ani/",GameView
						.getInstance().getContext());
				this.nuqiAnimation.setFrame(0, 0);
				this.stunAnimation = new AnimatedSprite("assets/ani/"
						+ "xuanyun.ani", "ani/",GameView.getInstance()
						.getContext());
				this.stunAnimation.setFrame(0, 0);
			} else {
				// The small layout sizes the view to hpBarBitmap.
				drawer.setBitmap(hpBarBitmap);
				this.setOffsetX(hpBarBitmap.getWidth());
				this.setOffsetY(hpBarBitmap.getHeight());

			}
		}

		if (enlarged) {
			this.iconBitmap = iconBitmap;
		}
	}

	/**
	 * 绘制攻击特效
	 * 
	 * @param canvas
	 *            画布对象
	 * @param paint
	 *            画笔对象
	 */
	public void drawAttackEffects(Canvas canvas, Paint paint) {
		// These locals are declared outside the loop, so an entry whose type is neither 0 nor 1
		// reuses the sheet of the entry before it (or null for the first entry), with numberType
		// 0.
		Bitmap effectSheet = null;
		int effectFrameWidth = 0;
		int effectFrameHeight = 0;
		if (roleData.members.size() > 0) {
			// Small cards shrink the whole stack of numbers to 0.3 around the portrait center; the
			// matching restore below checks the same flag.
			if(!enlarged) {
			canvas.save();
			canvas.scale(0.3f, 0.3f, this.getX() + (this.getOffsetX() >> 1),
					this.getY() + (this.getOffsetY() >> 1));}
			for (int i = 0; i < roleData.members.size(); i++) {
				PlayerStatus effect = (PlayerStatus) roleData.members
						.get(i);

				int numberType = 0;
				// Type 0 picks sheet A for negative values and sheet B otherwise; type 1 always
				// uses sheet C. In both cases numberType is 1 for negative values and 2 for
				// non-negative ones.
				switch (effect.type) {
				case 0:

					if (effect.value < 0) {
						effectSheet = attackSheetA;
						effectFrameWidth = attackSheetAFrameWidth;
						effectFrameHeight = attackSheetAFrameHeight;
						numberType = 1;

					} else {
						effectSheet = attackSheetB;
						effectFrameWidth = attackSheetBFrameWidth;
						effectFrameHeight = attackSheetBFrameHeight;
						numberType = 2;
					}
					break;
				case 1:

					effectSheet = attackSheetC;
					effectFrameWidth = attackSheetCFrameWidth;
					effectFrameHeight = attackSheetCFrameHeight;
					numberType = effect.value >= 0 ? 2 : 1;
					break;
				default:
					break;
				}

				paint.setAlpha(effect.alpha);
				canvas.save();
				// Each number scales around the same point it is drawn at
				// (y+effect.y+rise+offsetY-60), so its growth keeps it anchored.
				canvas.scale(effect.scale, effect.scale, this.getX() + effect.x
						+ (this.getOffsetX() >> 1), this.getY() + effect.y
						+ effect.rise + this.getOffsetY() - 60);
				// Numbers stay hidden until updateEffects marks them visible.
				if (effect.visible) {
			
					BitmapDrawer.drawNumber(canvas, paint, effect.value, this.getX()
							+ effect.x + (this.getOffsetX() >> 1), this.getY()
							+ effect.y + effect.rise + this.getOffsetY() - 60,
							effectSheet, effectFrameWidth, effectFrameHeight,
							numberType, 3);

				}
				// reset clears the alpha set for this entry before the next one is drawn.
				paint.reset();
				canvas.restore();
			
			}
			if(!enlarged) {
				canvas.restore();
				}
		}


	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	/**
	 * Needs context and roleData set: it reads sectIcon, sectTitle and sectMotto from roleData and
	 * stores the three head bitmaps back into it.
	 */
	public void loadImages() {
		this.offsetX4 = 15;
		this.offsetY2 = 5;
		this.barBackgroundBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.battleFolder + UiResourceNames.battleOther1,
				"SUBPAGE_IMG", true, context);

		// 加载生命值与能量值条填充图
		barFillBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.battleFolder + UiResourceNames.battleOther2,
				"SUBPAGE_IMG", true, context);

		barFillBitmap2 = BitmapDrawer.getCachedBitmap(
				UiResourceNames.battleFolder + UiResourceNames.battleOther13,
				"SUBPAGE_IMG", true, context);

		// 加载图标资源
		iconBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleOther7, "SUBPAGE_IMG", true, context);

		// 加载战斗界面特殊UI元素
		shieldBitmap = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleIcon8, "SUBPAGE_IMG", true, context);
		portraitFrameBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.battleFolder + UiResourceNames.battleIcon9,
				"SUBPAGE_IMG", true, context);
		// 加载效果贴图
		effectSheet = BitmapDrawer.getCachedBitmap(
				UiResourceNames.battleFolder + UiResourceNames.battleNum1,
				"SUBPAGE_IMG", true, context);
		// 计算效果帧尺寸（假设横向10帧）
		effectFrameWidth = effectSheet.getWidth() / 10;
		effectFrameHeight = effectSheet.getHeight();

		// 加载次要效果贴图
		effectSheet2 = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleNum2, "SUBPAGE_IMG", true, context);
		// 计算效果帧尺寸（横向11帧）
		effectFrameWidth2 = effectSheet2.getWidth() / 11;
		effectFrameHeight2 = effectSheet2.getHeight();
		attackSheetA = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleNum3, "SUBPAGE_IMG", true, context);
		// Each attack digit sheet holds 12 equal frames side by side, so a 240 px sheet gives 20
		// px frames.
		attackSheetAFrameWidth = attackSheetA.getWidth() / 12;
		attackSheetAFrameHeight = attackSheetA.getHeight();

		attackSheetB = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleNum4, "SUBPAGE_IMG", true, context);
		attackSheetBFrameWidth = attackSheetB.getWidth() / 12;
		attackSheetBFrameHeight = attackSheetB.getHeight();
		attackSheetC = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder
				+ UiResourceNames.battleNum5, "SUBPAGE_IMG", true, context);
		attackSheetCFrameWidth = attackSheetC.getWidth() / 12;
		attackSheetCFrameHeight = attackSheetC.getHeight();

		// 初始化矩形区域对象
		this.barFillClip = new SyRectF();
		this.barFillClip2 = new SyRectF();
		// The drawer and the rectangles exist only after this call, so setRoleData, setEnlarged
		// and draw depend on it.
		this.drawer = new SpriteItem();
		this.sideBarRect = new SyRectF();
		this.sideBarRect2 = new SyRectF();
		// 设置默认侧边条矩形尺寸（5x45像素）
		this.sideBarRect.set(0, 0, 5, 45);

		// 设置次要侧边条矩形尺寸（相同尺寸）
		this.sideBarRect2.set(0, 0, 5, 45);
		this.hpBarBitmap = BitmapDrawer.getCachedBitmap(
				UiResourceNames.battleFolder + UiResourceNames.battleOther5,
				"SUBPAGE_IMG", true, context);

		roleData.bigHead = BitmapDrawer.getCachedBitmap(
				UiResourceNames.headFolder + roleData.sectIcon, "SUBPAGE_IMG",
				true, context);

		roleData.headImage = BitmapDrawer.getCachedBitmap(
				UiResourceNames.headFolder + roleData.sectTitle, "SUBPAGE_IMG",
				true, context);

		roleData.smallHead = BitmapDrawer.getCachedBitmap(
				UiResourceNames.headFolder + roleData.sectMotto, "SUBPAGE_IMG",
				true, context);
	}

	/**
	 * Order per tick is shake countdown, floating numbers, rage sprite, then the action animation,
	 * so a shake started here first moves the view on the next tick.
	 */
	public void update() {

		updateShake();
		updateEffects();
		if (nuqiAnimation != null)
			nuqiAnimation.advance(0);
		if (cardAnimation != null) {

			if (!cardAnimation.isLastFrame(0)) {
				cardAnimation.advance(0);
				// Frame 2 starts the shake and, for small cards, adds a damage number.
				if (cardAnimation.getFrame(0) == 2) {
					shaking = true;

					MiscUtil.logInfo(getClass(), "cardId<<<<<<<battle.step "
							+ this.battle.stepIndex);
					MiscUtil.logInfo(getClass(), "cardId<<<<<<<random "
							+ this.randomSeed);
					MiscUtil.logInfo(getClass(),
							"cardId<<<<<<<cardId " + this.cardId);
					MiscUtil.logInfo(getClass(), "cardId<<<<<<<isGetAttack "
							+ this.hasAttack);

					// Only small cards take scripted damage. The hp loss is fixed by
					// battle.stepIndex; on other steps value stays as the PlayerStatus constructor
					// set it and hp is unchanged, but the entry is still added.
					if (!this.enlarged) {
						PlayerStatus effect = new PlayerStatus(
								Objects.requireNonNull(roleData));

						effect.type = 0;
						switch (this.battle.stepIndex) {
						case 2:
							effect.value = -70000;
							roleData.hp += effect.value;
							break;
						case 3:
							effect.value = -70000;
							roleData.hp += effect.value;
							break;
						case 7:
							effect.value = -70000;
							roleData.hp += effect.value;
							break;
						case 8:
							effect.value = -45000;
							roleData.hp += effect.value;
							break;
						case 10:
							effect.value = -70000;
							roleData.hp += effect.value;
							break;
						case 12:
							effect.value = -45000;
							roleData.hp += effect.value;
							break;
						case 13:
							effect.value = -50000;
							roleData.hp += effect.value;
							break;
						default:
							break;
						}
						roleData.members.add(effect);
						// hp is clamped to 0..maxHp: 100000 hp at step 2 drops to 30000, while
						// 40000 hp at step 13 drops to -10000, which clamps to 0 and marks the
						// role dead.
						if (roleData.hp <= 0) {
							roleData.hp = 0;
							roleData.dead = true;
						}
						if (roleData.hp >= roleData.maxHp) {
							roleData.hp = roleData.maxHp;
						}
					}
				}
			} else {
				// Last frame: the animation is dropped and the tilt is reset.
				cardAnimation = null;
				// 重置动画状态
				this.hasAttack = false;
				this.setRotation(0);

				if (!this.enlarged) {
					// Small cards report the finished action; waiting is also set when
					// spareCounter is 0 or less and stepIndex is 2, 3, 5, 7, 8, 10 or 12.
					battle.actionPending = true;
					MiscUtil.logInfo(getClass(), ">>>>>>>>battle.step "
							+ this.battle.stepIndex);
					if (battle.spareCounter <= 0) {
						if (battle.stepIndex == 2) {
							battle.waiting = true;
						} else if (battle.stepIndex == 3) {
							battle.waiting = true;
						} else if (battle.stepIndex == 5) {
							battle.waiting = true;
						} else if (battle.stepIndex == 7) {
							battle.waiting = true;
						} else if (battle.stepIndex == 8) {
							battle.waiting = true;
						} else if (battle.stepIndex == 10) {
							battle.waiting = true;
						} else if (battle.stepIndex == 12) {
							battle.waiting = true;
						} else {
							int xx = battle.stepIndex;

						}

						MiscUtil.logInfo(getClass(), "cardId " + this.cardId
								+ "attackIndex " + this.battle.attackIndex);
					}
				}
			}
		}
	}

	/**
	 * Moves each floating number by one tick: entries are stacked 60 px apart by list index, and
	 * each one rises 10 px, grows by 0.6 in scale and fades by 30 alpha.
	 */
	public void updateEffects() {
		if (roleData.members.size() > 0) {
			for (int i = 0; i < roleData.members.size(); i++) {
				PlayerStatus effect = (PlayerStatus) roleData.members.get(i);

				effect.y = i * (50 + 10);

				effect.rise -= 10;

				effect.scale += 0.3f * 2;

				effect.alpha -= 30 * 1;

				// An entry at index 1 (y 60) turns visible on the first tick after it is pinned,
				// when rise reads -70.
				if(effect.rise + effect.y <= 0) {
					effect.visible = true;
				}
				// Past -50 the number is pinned at rise -60, scale 2.6 and alpha 200. The next
				// tick moves it to -70, so it stays pinned, and each pinned tick uses one of its flags count
				// until the number is removed.
				if (effect.rise <= -25 * 2) {
					effect.scale = 1.3f * 2;

					effect.rise = -30 * 2;

					effect.alpha = 200;
					if (effect.flags-- <= 0) {

						// The i-- keeps the loop on the entry that slides into this index after
						// the removal.
						roleData.members.remove(effect);
						i--;
					}
				}
			}

		}

	}

}
