/*
 * Draws one convoy tier card with tinted background boxes, the tier icon, reward labels and their
 * values. When selected, the icon has a pulsing highlight. setContext must be called and type and
 * price assigned before initView, which builds the boxes and loads the icon and glow colour for
 * the tier. Type 4 alone also gets a buy button. Tapping it checks the player's level and silver
 * and then shows a toast, a recharge page, or a confirm dialog whose result goes to
 * CardConvoyNewCallback.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.engine.ViewState;
import com.ralrimex.game.GameData;
import com.ralrimex.game.model.FriendRecord;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.tools.SpriteItem;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextRenderer;

public class CardConvoyNew extends ViewState
{
	private Context context;
	private SpriteItem buyButton;
	private Bitmap icon;

	private SyRectF cardBox;
	/**
	 * Tier 0 to 4. Only type 4 creates buyButton, which is why draw and onTouch check type == 4
	 * before using it.
	 */
	public int type;
	/**
	 * This is compared against silver plus bindSilver and formatted into the recharge and confirm
	 * messages.
	 */
	public int price;
	/**
	 * When null, draw shows only the labels, without values.
	 */
	public FriendRecord stats;
	private SyRectF infoBox;
	private SyRectF glowBox;
	private int glowColor;
	private boolean glowReversed;
	public boolean selected;

	private String silverLabel = "银两:";
	private String reputationLabel = "声望:";
	private String expLabel = "经验:";
	private String rewardLabel = "奖励";

	public void setContext(Context context) { this.context = context; }

	/**
	 * Starts at 15, below the pulse range, so the first selected frames climb up from there.
	 */
	private int glowAlpha = 15;

	public void draw(Canvas c, Paint p)
	{
		// Both boxes are rebuilt from the current position on every draw. The card box is 125x115,
		// and the info box spans y+140 to y+210.
		cardBox.set(getX(), getY(), getX()     + 125, getY()     + 115);
		infoBox.set(getX(), getY() + 140,  getX()     + 125, getY()     + 210);

		p.setColor(0xFFDFB068);
		// This alpha overrides the opaque colour's alpha. The reset afterwards keeps the tint off
		// the icon and text drawn next.
		p.setAlpha(100);
		c.drawRect(cardBox.getRect(), p);
		c.drawRect(infoBox.getRect(), p);
		p.reset();

		if (icon != null)
		{
			if (selected)
			{
				// pulse the highlight alpha between 45 and 255
				if (!glowReversed)
				{
					if (glowAlpha < 255)
					{
						glowAlpha += 10;
					} else
					{
						glowReversed = true;
					}
				}

				// This is a separate check, not an else. On the frame where 255 flips the flag,
				// the alpha already drops to 245 in the same call. At 45 the flag clears, and the
				// rise resumes on the next frame.
				if (glowReversed)
				{
					if (glowAlpha > 45)
					{
						glowAlpha -= 10;
					} else
					{
						glowReversed = false;
					}
				}
				// The highlight extends 7 px beyond the icon on every side, because the icon is
				// drawn at x+22, y+10.
				glowBox.set(getX()+15, getY()+3, getX()+29+icon.getWidth() , getY()+17+icon.getHeight());

				p.setColor(glowColor);
				p.setAlpha(glowAlpha);
				c.drawRect(glowBox.getRect(), p);
				p.reset();
			}
			BitmapDrawer.drawAligned(c, p, icon, getX()+22, getY()+10, 20);
		}

		TextRenderer.drawGravityText(p, c, rewardLabel,getX()+40, getY()+117,  Typeface.DEFAULT, 20, 0, 20);
		TextRenderer.drawGravityText(p, c, silverLabel,     getX()+2, getY()+143 ,   Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(p, c, reputationLabel, getX()+2, getY()+163,     Typeface.DEFAULT, 16, 0, 20);
		TextRenderer.drawGravityText(p, c, expLabel,        getX()+2, getY()+183,        Typeface.DEFAULT, 16, 0, 20);

		if (stats != null)
		{
			// Values are drawn 47 px in, beside their labels, and 3 px lower.
			TextRenderer.drawGravityText(p, c, stats.money+"",     getX()+47, getY()+146,   Typeface.DEFAULT, 16, 0, 20);
			TextRenderer.drawGravityText(p, c, stats.prestige+"", getX()+47, getY()+166,  Typeface.DEFAULT, 16, 0, 20);
			TextRenderer.drawGravityText(p, c, stats.exp+"",        getX()+47, getY()+186,    Typeface.DEFAULT, 16, 0, 20);
		}

		if (type == 4)
		{
			buyButton.setBaseX(getX()+33);
			buyButton.setBaseY(getY()+88);
			buyButton.draw(c, p);
		}
	}

	public void showConfirmDialog(String s)
	{
		// The confirm dialog is pushed as a page, and its result is routed to a callback that
		// holds this card.
		GameDialog nd = new GameDialog(8, 2);

		nd.setMessage(s);
		nd.setResultListener(new CardConvoyNewCallback(CardConvoyNew.this));
		GameView.getInstance().addPage(nd);
	}

	public boolean onTouch(MotionEvent event)
	{
		if (type == 4)
		{
			if (buyButton.onTap(event.getX(), event.getY()))
			{
				MiscUtil.logInfo(getClass(), "购买橙色镖车");

				// Level comes first, so a player below level 5 gets the toast whatever their
				// silver. For example, with price 100, silver 60 and bindSilver 50, the total of
				// 110 passes and the confirm dialog opens.
				if (GameData.getInstance().getPlayer().level<5){
					Toast.makeText(context, R.string.xxtx_newconvoy15, Toast.LENGTH_SHORT).show();
				}else if (GameData.getInstance().getPlayer().silver + GameData.getInstance().getPlayer().bindSilver < price){
					MenuRechargeDialog nd = new MenuRechargeDialog();
					String str = context.getResources().getString(R.string.xxtx_newconvoy17);
					// The recharge message shows price and silver only, without bindSilver.
					nd.wrapText(String.format(str, price, GameData.getInstance().getPlayer().silver));
					GameView.getInstance().addPage(nd);
				}else{
					String str = context.getResources().getString(R.string.xxtx_newconvoy16);
					showConfirmDialog(String.format(str, price));
				}
			}
		}
		return false;
	}

	public void initView()
	{
		// These offsets match the card width and the info box's bottom edge at y+210.
		setOffsetX(125);
		setOffsetY(210);
		cardBox = new SyRectF();
		infoBox = new SyRectF();
		glowBox = new SyRectF();

		// A type outside 0 to 4 leaves icon null, and draw then skips both the icon and the
		// highlight.
		switch (type)
		{
			case 0:
			{
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.convoyIconPath+UiResourceNames.convoyIconWhite, "SUBPAGE_IMG", true, context);
				glowColor = 0xFFFFFFFF;
			}
			break;
			case 1:
			{
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.convoyIconPath+UiResourceNames.convoyIconGreen, "SUBPAGE_IMG", true, context);
				glowColor = 0xFF00FF00;
			}
			break;
			case 2:
			{
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.convoyIconPath+UiResourceNames.convoyIconBlue, "SUBPAGE_IMG", true, context);
				glowColor = 0xFF0066CC;
			}
			break;
			case 3:
			{
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.convoyIconPath+UiResourceNames.convoyIconPurple, "SUBPAGE_IMG", true, context);
				glowColor = 0xFF6600CC;
			}
			break;
			case 4:
			{
				icon = BitmapDrawer.getCachedBitmap(UiResourceNames.convoyIconPath+UiResourceNames.convoyIconOrange, "SUBPAGE_IMG", true, context);
				glowColor = 0xFFFF99FF;
			}
			break;
		}

		if (type == 4)
		{
			buyButton = new SpriteItem();
			buyButton.setBitmap(BitmapDrawer.getCachedBitmap(UiResourceNames.commonUiPath+UiResourceNames.buyButtonImage,
					"SUBPAGE_IMG", true, context));
		}
	}

}
