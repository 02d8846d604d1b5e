/*
 * Draws one member entry of the team screen in one of four modes, chosen by active and expanded.
 * Expanded entries show a background, title, infoLine2 with subtitle, and badge. When the entry is
 * inactive and expanded, hasButton adds an apply button that sends request 1880 with the player's
 * id and index. Collapsed entries show infoLine4. When such an entry is active and waiting with
 * cooldown at zero, it offers an agree button (request 1890 with index) and, unless confirmed, a
 * reject button (request 1940). Either request sets cooldown to 100, and cooldown drops by one on
 * each draw of the active collapsed mode. setContext must come before loadResources.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.main.uc.R;
import com.ralrimex.net.EmptyRequestF;
import com.ralrimex.net.IntValueRequest;
import com.ralrimex.net.LongWithIntRequest;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.TextRenderer;

/**
 * ClassName: CardCreateTeam2<br>
 * Function: 创建队伍界面的队员条目.<br>
 */
public class CardCreateTeam2 extends ViewState {

	public Bitmap badge;
	public String infoLine2;
	public String infoLine4;
	/**
	 * Counts draw calls, not time. It only decreases in the active collapsed mode and hides the
	 * agree and reject buttons while above zero.
	 */
	public int cooldown;

	public boolean hasButton;
	public boolean expanded;
	public boolean active;
	public String subtitle;
	public String title;
	public int index;

	public long cardId;

	public boolean waiting;
	public boolean confirmed;

	public String prefix;

	// 背景图片
	private Bitmap background;

	// 按钮
	private SpriteItem actionButton;
	private SpriteItem confirmButton;
	private SpriteItem cancelButton;

	// 上下文对象
	private Context context;

	/**
	 * Creates a new instance of CardCreateTeam2.
	 * 
	 */
	public CardCreateTeam2() {
		super();
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void draw(Canvas canvas, Paint paint) {

		// The active and inactive expanded modes draw the same text and badge; only the inactive
		// one can add the apply button.
		if (active) {
			if (expanded) {
				BitmapDrawer.drawAligned(canvas, paint, background, getX() + 6,
						getY() + 4, 20);

				// 文字
				if (title != null) {
					TextRenderer.drawGravityText(paint, canvas, title,
							getX() + 45, getY() + 18, Typeface.DEFAULT, 14,
							Color.WHITE, 36);
				}
				if (infoLine2 != null) {
					TextRenderer.drawGravityText(paint, canvas, infoLine2 + " "
							+ subtitle, getX() + 45, getY() + 34,
							Typeface.DEFAULT, 14, Color.WHITE,
							36);
				}
				if (badge != null) {
					BitmapDrawer.drawAligned(canvas, paint, badge, getX() + 9,
							getY() + 7, 20);
				}

			} else {
				// 文本
				if (infoLine4 != null) {
					TextRenderer.drawGravityText(paint, canvas, infoLine4,
							getX() + 10, getY() + 29, Typeface.DEFAULT,
							20, Color.WHITE,
							36);
				}

				// Example: after a press sets cooldown to 100, the buttons come back on the 100th
				// draw in this mode, when the count reaches zero.
				if (cooldown > 0) {
					cooldown--;
				}

				// The button bases are set only here, so they keep the positions from the last
				// draw that showed them.
				if (waiting && cooldown == 0) {
					confirmButton.setBaseX(getX() + 206);
					confirmButton.setBaseY(getY());
					confirmButton.draw(canvas, paint);

					// Once confirmed is true only the agree button stays, placed 100 px to the
					// right of where the reject button would be.
					if (!confirmed) {
						cancelButton.setBaseX(getX() + 106);
						cancelButton.setBaseY(getY());
						cancelButton.draw(canvas, paint);
					}
				}
			}
		} else {
			if (expanded) {
				BitmapDrawer.drawAligned(canvas, paint, background, getX() + 6,
						getY() + 4, 20);

				// 文字
				if (title != null) {
					TextRenderer.drawGravityText(paint, canvas, title,
							getX() + 45, getY() + 18, Typeface.DEFAULT, 14,
							Color.WHITE, 36);
				}
				if (infoLine2 != null) {
					TextRenderer.drawGravityText(paint, canvas, infoLine2 + " "
							+ subtitle, getX() + 45, getY() + 34,
							Typeface.DEFAULT, 14, Color.WHITE,
							36);
				}
				if (badge != null) {
					BitmapDrawer.drawAligned(canvas, paint, badge, getX() + 9,
							getY() + 7, 20);
				}
				if (hasButton) {
					actionButton.setBaseX(getX() + 206);
					actionButton.setBaseY(getY());
					actionButton.draw(canvas, paint);
				}

			} else {
				// 文本
				if (infoLine4 != null) {
					TextRenderer.drawGravityText(paint, canvas, infoLine4,
							getX() + 10, getY() + 29, Typeface.DEFAULT,
							20, Color.WHITE,
							36);
				}
			}
		}

	}

	public boolean handleTouch(MotionEvent event) {

		if (active) {

			if (!expanded) {

				// Agree is tested first and reject is in an else branch, so a press that hits both
				// counts only as agree.
				if (confirmButton.onPress(event.getX(), event.getY())) {

					// Setting cooldown to 100 before sending hides both buttons and ignores repeat
					// presses until it counts back to zero.
					if (waiting && cooldown == 0) {
						// 同意加入 1890
						cooldown = 100;
						GameView.getInstance().sendRequest(
								new IntValueRequest((short) 1890,
										index));
					}

				} else if (cancelButton.onPress(event.getX(), event.getY())) {
					// Request 1940 carries no data and is sent only while waiting, off cooldown and not confirmed.
					if (waiting && cooldown == 0 && !confirmed) {
						// 拒绝加入 1940
						cooldown = 100;
						GameView.getInstance().sendRequest(
								new EmptyRequestF((short) 1940));
					}
				}

			}

		} else {

			if (expanded) {

				if (hasButton) {
					// The apply request carries the local player's id together with this entry's
					// index.
					if (actionButton.onPress(event.getX(), event.getY())) {
						// 申请加入
						GameView.getInstance()
								.sendRequest(
										new LongWithIntRequest(
												(short) 1880, GameData
														.getInstance()
														.getPlayer().playerId, index));
					}
				}

			}

		}

		return false;
	}

	public void loadResources() {

		background = BitmapDrawer.getCachedBitmap(UiResourceNames.TEAM_DIR
				+ UiResourceNames.TEAM_MEMBER_BG, "SUBPAGE_IMG", true,
				context);

		prefix = "设身处地的";
		// Reassigned from resources on every load, which replaces any value a caller set on these
		// public fields beforehand.
		infoLine2 = context.getString(R.string.xxtx_menucreateteam_info2);
		infoLine4 = context.getString(R.string.xxtx_menucreateteam_info4);

		actionButton = new SpriteItem();
		actionButton.setBitmap(BitmapDrawer.getCachedBitmap(
				UiResourceNames.COMMON_DIR + UiResourceNames.APPLY_BUTTON,
				"SUBPAGE_IMG", true, context));

		confirmButton = new SpriteItem();
		confirmButton
				.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.TEAM_DIR
						+ UiResourceNames.TEAM_AGREE_BUTTON,
						"SUBPAGE_IMG", true, context));

		cancelButton = new SpriteItem();
		cancelButton
				.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.TEAM_DIR
						+ UiResourceNames.TEAM_REJECT_BUTTON,
						"SUBPAGE_IMG", true, context));

	}

}
