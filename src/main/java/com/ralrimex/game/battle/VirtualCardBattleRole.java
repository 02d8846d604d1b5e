/*
 * Renders one participant of a card battle from a Player record and steps its per-frame animation.
 * It has two layouts: focused shows a large portrait with the role animation, stun and nuqi
 * animations, name, level, title, state and horizontal HP/MP bars, while unfocused shows a small
 * rotated head with short vertical bars. update() moves the screen shake, the floating numbers
 * kept in roleData.members and the role animation. When that animation ends on an unfocused role,
 * update() passes control back to the shared VirtualBattle. Setup must run in order: setContext,
 * assign roleData, loadImages, then setFocused or setRoleData, before any update or draw.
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

public class VirtualCardBattleRole extends ViewState {

    public boolean animLoop;
    public int cardId;
    public Player roleData;
    public boolean isFocused;
    private Bitmap barFrame;

    private Bitmap hpFill;
    private Bitmap mpFill;
    private Bitmap cardIcon;
    public Bitmap deadIconBig;
    public Bitmap deadIconSmall;
    public boolean isAnimating;
    public AnimatedSprite roleAnim;
    /**
     * Selects the layout: 1 hides the focused MP bar and puts the unfocused HP bar right of the
     * head, 2 mirrors the hit tilt and slide, and any other value uses the HP and MP bar pair left
     * of the head.
     */
    public int side;
    public boolean isShaking;
    public int shakeIndex;
    public VirtualBattle battle;
    /**
     * Offset from the icon centre where roleAnim is anchored, and the point the focused 1.5x scale
     * is centred on.
     */
    public int spriteOffsetX;
    public int spriteOffsetY;
    public Bitmap nameBanner;
    /**
     * Added to 10000 and negated to form each hit in update(), so a damage of 250 lowers hp by
     * 10250.
     */
    int damage;
    int animTick;
    private Context context;
    /**
     * Draws the icon bitmap; it stays null until loadImages(), and setFocused and setRoleData rely
     * on it.
     */
    private SpriteItem renderer;
    private Bitmap deadIcon;
    private SyRectF hpClipRect;
    private SyRectF mpClipRect;
    private SyRectF hpBarRect;
    private SyRectF mpBarRect;
    private AnimatedSprite nuqiAnim;
    private AnimatedSprite stunAnim;
    private int rotation;
    int[] shakeOffsetsA = new int[]{-1, -2, -3, -3, -2, -1, 0, 1, 2, 3};
    /**
     * Per-tick rotation for the hit tilt in draw(); shakeIndex is raised before each read, so only
     * entries 1 to 9 are used and the first is never read.
     */
    int[] shakeOffsetsB = new int[]{-1, -2, -3, -2, -1, 0, 1, 2, 3, 4};
    private Bitmap effectSheet;
    private Bitmap moveSheet;
    private int effectFrameW;
    private int effectFrameH;
    private int moveFrameW;
    private int moveFrameH;
    public Bitmap leftSheet;
    public int leftFrameW;
    public int leftFrameH;
    public Bitmap rightSheet;
    public int rightFrameW;
    public int rightFrameH;
    public Bitmap centerSheet;
    public int centerFrameW;
    public int centerFrameH;
    /**
     * Screen-shake state driven by updateShake(): shakeLeft counts down from shakeFrames, a value
     * of -1 keeps the shake running, and shakeAmplitude is the pixel swing on each axis.
     */
    private boolean shaking;
    private int shakeOffsetX;
    private int shakeOffsetY;
    private int shakeFrames = 2;
    private int shakeLeft = 2;
    private int shakeAmplitude = 5;


    /**
     * These are the same anchor values that loadImages() sets again.
     */
    public VirtualCardBattleRole() {
        spriteOffsetX = 15;
        spriteOffsetY = 5;
    }

    /**
     * Once shaking is set, shakeLeft goes 2, 1, 0 and the call that finds 0 clears the flag, so
     * three calls produce offsets before the next call zeroes them and reloads shakeLeft.
     */
    private void updateShake() {
        if (shaking) {
            if (this.shakeLeft != -1) {
                if (this.shakeLeft > 0) {
                    --this.shakeLeft;
                } else {
                    this.shaking = false;
                }
            }

            // Later modulo tests overwrite earlier ones, so the last matching divisor wins: frame
            // 7 gives x=+5, frame 6 gives x=+5 and y=-5, and frames 8 and 12 give x=-5 and y=+5;
            // frames divisible by neither 3 nor 4 keep the previous y.
            if (GameView.getInstance().getFrameCount() % 1 == 0) {
                this.shakeOffsetX = this.shakeAmplitude;
            }

            if (GameView.getInstance().getFrameCount() % 2 == 0) {
                this.shakeOffsetX = -this.shakeAmplitude;
            }

            if (GameView.getInstance().getFrameCount() % 3 == 0) {
                this.shakeOffsetX = this.shakeAmplitude;
                this.shakeOffsetY = -this.shakeAmplitude;
            }

            if (GameView.getInstance().getFrameCount() % 4 == 0) {
                this.shakeOffsetX = -this.shakeAmplitude;
                this.shakeOffsetY = this.shakeAmplitude;
            }
        } else {
            this.shakeOffsetX = 0;
            this.shakeOffsetY = 0;
            this.shakeLeft = this.shakeFrames;
        }

    }

    public void setContext(Context con2) {
        context = con2;
    }

    /**
     * Paints the icon through renderer, then the hit tilt, the role animation and the focused or
     * unfocused overlay; renderer, the rects and, for a focused role, nuqiAnim must already exist.
     */
    public void draw(Canvas canvas, Paint paint) {

        // The icon uses the rotation left by the previous draw, because the tilt below changes
        // rotation only after the icon has been drawn.
        renderer.setDrawMode(rotation);
        renderer.setBaseX(getX());
        renderer.setBaseY(getY());

        renderer.setOffsetX(getWidth2());
        renderer.setOffsetY(getHeight2());
        renderer.draw(canvas, paint);

        // Hit tilt: over nine draws the rotation follows shakeOffsetsB[1..9], negated for side 2,
        // and a focused role also slides 5 px per tick (45 px at tick 9) through setWidth; on the
        // tenth draw all of these return to zero.
        if (isShaking) {
            ++animTick;
            if (animTick < 10) {
                ++shakeIndex;
                if (side != 2) {
                    setRotation(shakeOffsetsB[shakeIndex]);
                    if (isFocused) {
                        setWidth(animTick * 5);
                    }

                } else {
                    setRotation(-shakeOffsetsB[shakeIndex]);
                    if (isFocused) {
                        setWidth(-animTick * 5);
                    }
                }
            } else {
                setRotation(0);
                setWidth(0);
                setHeight(0);
                shakeIndex = 0;
                animTick = 0;
                isShaking = false;
            }
        }

        // The centre of the icon, because offsetX/Y hold the icon size set by setRoleData or
        // setFocused.
        int centerX = getX();
        centerX += getOffsetX() >> 1;
        int centerY = getY();
        centerY += getOffsetY() >> 1;

        // While animating, the screen-shake offsets from updateShake() are written through
        // setWidth/setHeight.
        if (isAnimating) {
            if (roleAnim != null && animLoop) {
            }
            setWidth(shakeOffsetX);
            setHeight(shakeOffsetY);
        }

        if (roleAnim != null) {
            // The focused role animation is enlarged 1.5x around its anchor; save/restore keeps
            // the scale off the overlays drawn after it.
            if (isFocused) {
                canvas.save();
                canvas.scale(1.5F, 1.5F, (float) (centerX + spriteOffsetX), (float) (centerY + spriteOffsetY));
            }

            roleAnim.draw(canvas, paint, 0, centerX + spriteOffsetX, centerY + spriteOffsetY, false);
            if (isFocused) {
                canvas.restore();
            }
        }

        if (roleData != null) {
            if (isFocused) {
                if (roleData.stunned && stunAnim != null) {
                    stunAnim.draw(canvas, paint, 0, getX() + 80, getY() + 150, false);
                }

                if (roleData.dead) {
                    BitmapDrawer.drawAligned(canvas, paint, deadIconBig, getX() + 12, getY() + 30, 20);
                }

                BitmapDrawer.drawAligned(canvas, paint, nameBanner, getX(), getY() + getOffsetY() + 30, 36);
                if (roleData.playerName != null) {
                    TextRenderer.drawOutlinedText(paint, canvas, roleData.playerName, getX() + 100, getY() + getOffsetY() - 10, Typeface.DEFAULT, 18, Color.WHITE, Color.BLACK, 33);
                }
                TextRenderer.drawGravityText(paint, canvas, "LV:" + roleData.level, getX() + 15, getY() + getOffsetY() - 10, Typeface.DEFAULT, 16, Color.WHITE, 36);

                if (roleData.title != null && !roleData.title.equals("")) {
                    // titleColor 0, 1 and 2 pick black, green and red; any other value leaves 0,
                    // which Android reads as fully transparent, so only the white outline shows.
                    int textColor = 0;
                    switch (roleData.titleColor) {
                        case 0:
                            textColor = Color.BLACK;
                            break;
                        case 1:
                            textColor = Color.GREEN;
                            break;
                        case 2:
                            textColor = Color.RED;
                            break;
                        default:
                            break;
                    }
                    TextRenderer.drawOutlinedText(paint, canvas, roleData.title, getX() + 100, getY() + getOffsetY() + 15, Typeface.DEFAULT, 16, textColor, Color.WHITE, 33);
                }

                BitmapDrawer.drawAligned(canvas, paint, cardIcon, getX() - 30, getY() + getOffsetY(), 20);
                TextRenderer.drawOutlinedText(paint, canvas, "" + roleData.state, getX() - 5, getY() + getOffsetY() + 20, Typeface.DEFAULT, 20, Color.WHITE, Color.BLACK, 20);
                // nuqiAnim is created only by setFocused(true), so a focused draw needs that call
                // first.
                nuqiAnim.draw(canvas, paint, 0, getX() + 5, getY() + getOffsetY() + 45, false);
                int hpWidth;
                // The HP fill is revealed in proportion to hp/maxHp by clipping: hp 300 of 1200
                // over a 100 px fill gives 25 px, and maxHp 0 shows none.
                if (roleData.maxHp != 0) {
                    hpWidth = roleData.hp * hpFill.getWidth() / roleData.maxHp;
                } else {
                    hpWidth = 0;
                }

                hpClipRect.set(
                        (float) (getX() + 40),
                        (float) (getY() + getOffsetY() + 26),
                        (float) (getX() + 40 + hpWidth),
                        (float) (getY() + getOffsetY() + 32 + hpFill.getHeight()));

                BitmapDrawer.drawAligned(canvas, paint, barFrame, getX() + 30, getY() + getOffsetY() + 25, 20);
                canvas.save();
                canvas.clipRect(hpClipRect.getRect());
                BitmapDrawer.drawAligned(canvas, paint, hpFill, getX() + 40, getY() + getOffsetY() + 32, 20);
                canvas.restore();
                TextRenderer.drawGravityText(paint, canvas, roleData.hp + "/" + roleData.maxHp, getX() + 40 + (hpFill.getWidth() >> 1), getY() + getOffsetY() + 25, null, 14, Color.WHITE, 17);
                // Only side 1 skips the MP bar; when maxMp is 0, the MP fill borrows the HP width.
                if (side != 1) {
                    int mpWidth = roleData.maxMp != 0 ? roleData.mp * mpFill.getWidth() / roleData.maxMp : hpWidth;
                    mpClipRect.set((float) (getX() + 70), (float) (getY() + getOffsetY() + 52), (float) (getX() + 70 + mpWidth), (float) (getY() + getOffsetY() + 52 + mpFill.getHeight()));

                    BitmapDrawer.drawAligned(canvas, paint, barFrame, getX() + 60, getY() + getOffsetY() + 45, 20);
                    canvas.save();
                    canvas.clipRect(mpClipRect.getRect());
                    BitmapDrawer.drawAligned(canvas, paint, mpFill, getX() + 70, getY() + getOffsetY() + 52, 20);
                    canvas.restore();
                    TextRenderer.drawGravityText(paint, canvas, roleData.mp + "/" + roleData.maxMp, getX() + 67 + (hpFill.getWidth() >> 1), getY() + getOffsetY() + 45, null, 14, Color.WHITE, 17);
                }

                drawEffects(canvas, paint);
            } else {
                // The unfocused layout is the small head rotated by the current tilt, with thin 45
                // px vertical bars beside it.
                if (roleData.headImage != null) {
                    BitmapDrawer.drawRotated(canvas, paint, roleData.headImage, getX() + 1 + getWidth2(), getY() + 2 + getHeight2(), 20, rotation);
                }

                if (roleData.dead) {
                    BitmapDrawer.drawAligned(canvas, paint, deadIconSmall, getX(), getY(), 20);
                }
                TextRenderer.drawGravityText(paint, canvas, "LV:" + roleData.level, getX() + 5, getY() + getOffsetY() - 3, Typeface.DEFAULT, 16, Color.WHITE, 36);
                if (side == 1) {
                    if (roleData.playerName != null) {
                        TextRenderer.drawOutlinedText(paint, canvas, roleData.playerName, getX() + (getOffsetX() >> 1), getY() + getOffsetY() + 12, Typeface.DEFAULT, 18, Color.WHITE, Color.BLACK, 33);
                    }
                    // Side 1 shows one HP bar just right of the head, and its fill grows up from
                    // the bar bottom: hp 600 of 1200 gives 22 px, with its top at y+25.
                    hpBarRect.offsetTo((float) (getX() + deadIcon.getWidth() + 9), (float) (getY() + 2));
                    int hpHeight;
                    if (roleData.maxHp != 0) {
                        hpHeight = roleData.hp * 45 / roleData.maxHp;
                    } else {
                        hpHeight = 0;
                    }

                    // The fill is drawn first, then the bar rect in a second colour and a 2 px
                    // stroke outline; paint.reset() afterwards clears the stroke style and colour
                    // so later drawing is not outlined.
                    paint.setColor(-52480);
                    canvas.drawRect((float) (getX() + deadIcon.getWidth() + 9), (float) (getY() + 2 + 45 - hpHeight), (float) (getX() + deadIcon.getWidth() + 14), (float) (getY() + 2 + 45), paint);
                    paint.setColor(805306368);
                    canvas.drawRect(hpBarRect.getRect(), paint);
                    paint.setColor(-16777216);
                    paint.setStrokeWidth(2.0F);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(hpBarRect.getRect(), paint);
                    paint.reset();
                } else {
                    if (roleData.playerName != null) {
                        TextRenderer.drawOutlinedText(paint, canvas, roleData.playerName, getX() + (getOffsetX() >> 1) - 15, getY() + getOffsetY() + 15, Typeface.DEFAULT, 18, Color.WHITE, Color.BLACK, 33);
                    }
                    // Other sides place HP at x-18 and MP at x-9, left of the head; MP falls back
                    // to the HP height when maxMp is 0.
                    hpBarRect.offsetTo((float) (getX() - 18), (float) (getY() + 2));
                    mpBarRect.offsetTo((float) (getX() - 9), (float) (getY() + 2));
                    int hpHeight;
                    if (roleData.maxHp != 0) {
                        hpHeight = roleData.hp * 45 / roleData.maxHp;
                    } else {
                        hpHeight = 0;
                    }

                    paint.setColor(-52480);
                    canvas.drawRect((float) (getX() - 18), (float) (getY() + 2 + 45 - hpHeight), (float) (getX() - 13), (float) (getY() + 2 + 45), paint);
                    int mpHeight = roleData.maxMp != 0 ? roleData.mp * 45 / roleData.maxMp : hpHeight;

                    paint.setColor(-13421569);
                    canvas.drawRect((float) (getX() - 9), (float) (getY() + 2 + 45 - mpHeight), (float) (getX() - 4), (float) (getY() + 2 + 45), paint);
                    paint.setColor(805306368);
                    canvas.drawRect(hpBarRect.getRect(), paint);
                    canvas.drawRect(mpBarRect.getRect(), paint);
                    paint.setColor(-16777216);
                    paint.setStrokeWidth(2.0F);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(hpBarRect.getRect(), paint);
                    canvas.drawRect(mpBarRect.getRect(), paint);
                    paint.reset();
                }

                drawEffects(canvas, paint);
            }
        }
    }

    /**
     * Sizes the view to the icon bitmap, so renderer from loadImages and role.bigHead must
     * both exist.
     */
    public void setRoleData(Player role) {
        // Only the icon and view size change here; roleData is not assigned, so draw and update
        // still read whatever roleData already holds.
        renderer.setBitmap(role.bigHead);
        setOffsetX(role.bigHead.getWidth());
        setOffsetY(role.bigHead.getHeight());
    }

    public void loadAnimation(String aniName) {
        // update() advances this sprite, lands hits on frames 2 and 4, and drops the sprite after
        // its last frame.
        roleAnim = new AnimatedSprite("assets/ani/" + aniName, "ani/", GameView.getInstance().getContext());
    }

    /**
     * Swaps the icon between roleData.bigHead when focused and deadIcon when unfocused, and
     * resizes the view to match; before loadImages creates renderer, only the flag changes. Each
     * focus creates fresh nuqi and stun animations at frame 0.
     */
    public void setFocused(boolean focused) {
        isFocused = focused;
        if (renderer != null) {
            if (focused) {
                renderer.setBitmap(roleData.bigHead);
                setOffsetX(roleData.bigHead.getWidth());
                setOffsetY(roleData.bigHead.getHeight());
                nuqiAnim = new AnimatedSprite("assets/ani/battle_nuqi.ani", "ani/", GameView.getInstance().getContext());
                nuqiAnim.setFrame(0, 0);
                stunAnim = new AnimatedSprite("assets/ani/xuanyun.ani", "ani/", GameView.getInstance().getContext());
                stunAnim.setFrame(0, 0);
            } else {
                renderer.setBitmap(deadIcon);
                setOffsetX(deadIcon.getWidth());
                setOffsetY(deadIcon.getHeight());
            }
        }

        if (focused) {
            cardIcon = cardIcon;
        }
    }


    /**
     * Draws each floating number in roleData.members from a digit sheet chosen by effect type and
     * sign; an unfocused role shrinks the whole set to 0.3x around the icon centre.
     */
    public void drawEffects(Canvas canvas, Paint paint) {
        Bitmap sheet = null;
        int frameW = 0;
        int frameH = 0;

        if (roleData.members.size() > 0) {
            if (!isFocused) {
                canvas.save();
                canvas.scale(0.3F, 0.3F, (float) (getX() + (getOffsetX() >> 1)), (float) (getY() + (getOffsetY() >> 1)));
            }

            for (int i = 0; i < roleData.members.size(); ++i) {
                PlayerStatus effect = (PlayerStatus) roleData.members.get(i);
                int numberType = 0;

                // Type 0 uses leftSheet with style 1 for negative values and rightSheet with style
                // 2 otherwise; type 1 always uses centerSheet, with the style taken from the sign.
                // Any other type keeps the previous item's sheet (null for the first item) with
                // style 0.
                switch (effect.type) {
                    case 0:
                        if (effect.value < 0) {
                            sheet = leftSheet;
                            frameW = leftFrameW;
                            frameH = leftFrameH;
                            numberType = 1;
                        } else {
                            sheet = rightSheet;
                            frameW = rightFrameW;
                            frameH = rightFrameH;
                            numberType = 2;
                        }
                        break;
                    case 1:
                        sheet = centerSheet;
                        frameW = centerFrameW;
                        frameH = centerFrameH;
                        if (effect.value >= 0) {
                            numberType = 2;
                        } else {
                            numberType = 1;
                        }
                        break;
                    default:
                        break;
                }

                // Alpha, scale and rise come from updateEffects(), and the anchor sits 60 px above
                // the icon bottom, shifted by y and rise; the reset and restore for each item keep
                // one effect's alpha and scale off the next.
                paint.setAlpha(effect.alpha);
                canvas.save();
                canvas.scale(effect.scale, effect.scale, (float) (getX() + effect.x + (getOffsetX() >> 1)), (float) (getY() + effect.y + effect.rise + getOffsetY() - 60));
                if (effect.visible) {
                    BitmapDrawer.drawNumber(canvas, paint, effect.value, getX() + effect.x + (getOffsetX() >> 1), getY() + effect.y + effect.rise + getOffsetY() - 60, sheet, frameW, frameH, numberType, 3);
                }

                paint.reset();
                canvas.restore();
            }

            if (!isFocused) {
                canvas.restore();
            }
        }
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Needs context and roleData set first. It loads the bar, icon and digit-sheet bitmaps,
     * creates renderer and the rects used by draw, and fills roleData's three head bitmaps from
     * its sect fields.
     */
    public void loadImages() {
        spriteOffsetX = 15;
        spriteOffsetY = 5;
        barFrame = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleOther1, "SUBPAGE_IMG", true, this.context);
        hpFill = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleOther2, "SUBPAGE_IMG", true, this.context);
        mpFill = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleOther13, "SUBPAGE_IMG", true, this.context);
        cardIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleOther7, "SUBPAGE_IMG", true, this.context);
        deadIconBig = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleIcon8, "SUBPAGE_IMG", true, this.context);
        deadIconSmall = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleIcon9, "SUBPAGE_IMG", true, this.context);
        effectSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleNum1, "SUBPAGE_IMG", true, this.context);
        // Frame sizes treat each sheet as one row of equal cells: 10, 11 or 12 per sheet.
        this.effectFrameW = effectSheet.getWidth() / 10;
        this.effectFrameH = effectSheet.getHeight();
        moveSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleNum2, "SUBPAGE_IMG", true, this.context);
        this.moveFrameW = moveSheet.getWidth() / 11;
        this.moveFrameH = moveSheet.getHeight();
        leftSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleNum3, "SUBPAGE_IMG", true, this.context);
        this.leftFrameW = leftSheet.getWidth() / 12;
        this.leftFrameH = leftSheet.getHeight();
        rightSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleNum4, "SUBPAGE_IMG", true, this.context);
        this.rightFrameW = rightSheet.getWidth() / 12;
        this.rightFrameH = rightSheet.getHeight();
        centerSheet = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleNum5, "SUBPAGE_IMG", true, this.context);
        this.centerFrameW = centerSheet.getWidth() / 12;
        this.centerFrameH = centerSheet.getHeight();
        hpClipRect = new SyRectF();
        mpClipRect = new SyRectF();
        renderer = new SpriteItem();
        hpBarRect = new SyRectF();
        mpBarRect = new SyRectF();
        // Both vertical bars are 5x45 rects; draw only moves them with offsetTo.
        hpBarRect.set(0.0F, 0.0F, 5.0F, 45.0F);
        mpBarRect.set(0.0F, 0.0F, 5.0F, 45.0F);
        deadIcon = BitmapDrawer.getCachedBitmap(UiResourceNames.battleFolder + UiResourceNames.battleOther5, "SUBPAGE_IMG", true, this.context);
        roleData.bigHead = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + roleData.sectIcon, "SUBPAGE_IMG", true, this.context);
        roleData.headImage = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + roleData.sectTitle, "SUBPAGE_IMG", true, this.context);
        roleData.smallHead = BitmapDrawer.getCachedBitmap(UiResourceNames.headFolder + roleData.sectMotto, "SUBPAGE_IMG", true, this.context);

    }

    /**
     * updateShake runs before a new hit sets shaking, so a hit's shake begins on the following
     * update.
     */
    public void update() {
        updateShake();
        updateEffects();
        if (nuqiAnim != null) {
            nuqiAnim.advance(0);
        }

        if (roleAnim != null) {
            if (!roleAnim.isLastFrame(0)) {
                roleAnim.advance(0);
                // A hit lands on an update whose frame, after advancing, is 2 or 4. Damage 250
                // gives value -10250; hp drops by that amount, is clamped at 0 with dead set, and
                // the value is queued as a type 0 effect drawn from leftSheet.
                if (roleAnim.getFrame(0) == 2 || roleAnim.getFrame(0) == 4) {
                    shaking = true;
                    PlayerStatus hit = new PlayerStatus(Objects.requireNonNull(roleData));
                    hit.type = 0;
                    hit.value = -10000 - damage;
                    roleData.hp += hit.value;
                    MiscUtil.logInfo(getClass(), "cardId " + cardId);
                    MiscUtil.logInfo(getClass(), "num.num " + hit.value);
                    roleData.members.add(hit);
                    if (roleData.hp <= 0) {
                        roleData.hp = 0;
                        roleData.dead = true;
                    }
                }
            } else {
                roleAnim = null;
                isAnimating = false;
                setRotation(0);
                // Only unfocused roles count down the shared battle.hitCount. The last of them to
                // finish resets the hand flags, then either ends the attack sequence when
                // battleOver is set or calls advanceAttack, and finally moves both indices on.
                if (!isFocused) {
                    battle.hitCount--;
                    if (battle.hitCount <= 0) {
                        battle.handMoveFinished = false;
                        battle.handVisible = true;
                        if (battle.battleOver) {
                            battle.attackPending = false;
                            battle.handMoveFinished = true;
                            battle.handVisible = false;
                        } else {
                            battle.advanceAttack();
                        }
                        battle.moveIndex++;
                        battle.attackIndex++;
                        MiscUtil.logInfo(getClass(), "cardId " + cardId + "attackIndex " + battle.attackIndex);
                        // Forcing hitCount to 0 means a count that went below zero starts clean
                        // for the next attack.
                        battle.hitCount = 0;
                    }
                }
            }
        }
    }

    /**
     * Each call moves every effect 10 up, grows its scale by 0.6 and fades its alpha by 30; y
     * restacks the effects 60 px apart by list index, so removing one shifts the rest up.
     */
    public void updateEffects() {
        if (roleData.members.size() > 0) {
            for (int i = 0; i < roleData.members.size(); i++) {
                PlayerStatus effect = (PlayerStatus) roleData.members.get(i);
                effect.y = i * 60;
                effect.rise -= 10;
                effect.scale += 0.6F;
                effect.alpha -= 30;
                // visible is set once rise plus y reaches 0 or below, and it is never cleared
                // here.
                if (effect.rise + effect.y <= 0) {
                    effect.visible = true;
                }

                // From rise -50 on, every update pins rise at -60, scale at 2.6 and alpha at 200,
                // so those are the drawn values. The effect is removed on the update where flags,
                // before its decrement, is 0 or less.
                if (effect.rise <= -50) {
                    effect.scale = 2.6F;
                    effect.rise = -60;
                    effect.alpha = 200;
                    if (effect.flags-- <= 0) {
                        roleData.members.remove(effect);
                        // i-- keeps the loop from skipping the item that slides into the removed
                        // slot.
                        i--;
                    }
                }
            }
        }
    }
}
