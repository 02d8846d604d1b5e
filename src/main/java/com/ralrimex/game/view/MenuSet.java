/*
 * Shows a centered settings panel with five toggle options, a sound toggle, a music toggle and an
 * info button. onShow must run first. It loads the bitmaps, sizes the panel, creates every button
 * and binds optionStates to GameData's enabledFlags array, and the other methods rely on those
 * fields. Releases (onTouchUp) flip options. Taps (onTap) open the info dialog, or flip sound or
 * music, store the choice and restart scene audio. onDestroy hands the option states to the
 * settings store.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.ralrimex.engine.GameView;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameColors;
import com.ralrimex.game.GameData;
import com.ralrimex.game.audio.SoundEffects;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.BitmapDrawer;
import com.ralrimex.tools.SpriteItem;

public class MenuSet extends SubViewInterface
{
	private Bitmap panelBackground;
	private Bitmap titleImage;
	private Bitmap checkImage;
	private SpriteItem firstOptionButton;
	private SpriteItem secondOptionButton;
	private SpriteItem thirdOptionButton;
	private SpriteItem fourthOptionButton;
	private SpriteItem fifthOptionButton;
	private SpriteItem infoButton;
	private SpriteItem soundButton;
	private SpriteItem musicButton;
	private boolean soundEnabled;
	private boolean musicEnabled;
	/**
	 * Option buttons in draw order, filled in onShow; onShow must run before onDraw or onTouchUp
	 * use them.
	 */
	private SpriteItem[] optionButtons = new SpriteItem[5];
	/**
	 * Image names for the option buttons, indexed like optionButtons and optionStates.
	 */
	private String[] optionNames = {
		UiResourceNames.menusetButtonZudui,
		UiResourceNames.menusetButtonBangzhu,
		UiResourceNames.menusetButtonHaoyou,
		UiResourceNames.menusetButtonJieyi,
		UiResourceNames.menusetButtonShitu
	};
	/**
	 * Checked state per option; only indexes 0 to 4 are read or written here. After onShow this
	 * field refers to GameData's enabledFlags array itself, so a write to either one changes the
	 * same array.
	 */
	private boolean[] optionStates = new boolean[7];

	/**
	 * Builds a GameDialog holding the message, sends its result to a MenuSetCallback for this
	 * panel, and pushes the dialog as a new page on the GameView.
	 */
	private void showInfoDialog(String message)
	{
		GameDialog dialog = new GameDialog(1, 2);
		dialog.setMessage(message);
		dialog.setResultListener(new MenuSetCallback(this));
		GameView.getInstance().addPage(dialog);
	}

	/**
	 * Restarts audio after a sound or music toggle. The scene page replays its background music,
	 * and the sound effects are reloaded with GameColors.iconResIds when they exist. The cast
	 * assumes the scene page is a Scene and throws ClassCastException otherwise.
	 */
	private void resetScene()
	{
		GameView.getInstance().getMusicPlayer();
		SoundEffects soundEffects = GameView.getInstance().getSoundEffects();
		((Scene) GameView.getInstance().getScenePage()).playBgm();

		if (soundEffects != null)
		{
			soundEffects.initSounds(GameColors.iconResIds);
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		BitmapDrawer.drawAligned(canvas, paint, panelBackground, getPosX(), getPosY(), 20);
		BitmapDrawer.drawAligned(
			canvas,
			paint,
			titleImage,
			getPosX() + (panelBackground.getWidth() >> 1),
			getPosY() + 7,
			17);

		// Each button takes the panel's current offset before drawing. A checked option gets the
		// check image drawn at that button's base position plus the same offset.
		for (int i = 0; i < optionButtons.length; i++)
		{
			optionButtons[i].setOffsetX(getOffsetX());
			optionButtons[i].setOffsetY(getOffsetY());
			optionButtons[i].draw(canvas, paint);

			if (optionStates[i])
			{
				BitmapDrawer.drawAligned(
					canvas,
					paint,
					checkImage,
					optionButtons[i].getBaseX() + optionButtons[i].getOffsetX(),
					optionButtons[i].getBaseY() + optionButtons[i].getOffsetY(),
					20);
			}
		}

		infoButton.setOffsetX(getOffsetX());
		infoButton.setOffsetY(getOffsetY());
		infoButton.draw(canvas, paint);
		// A disabled toggle is drawn with the gray paint. paint is reset after each toggle so the
		// next drawing starts from default settings.
		if (!soundEnabled) paint = BitmapDrawer.getGrayPaint();
		soundButton.setOffsetX(getOffsetX());
		soundButton.setOffsetY(getOffsetY());
		soundButton.draw(canvas, paint);
		paint.reset();
		if (!musicEnabled) paint = BitmapDrawer.getGrayPaint();
		musicButton.setOffsetX(getOffsetX());
		musicButton.setOffsetY(getOffsetY());
		musicButton.draw(canvas, paint);
		paint.reset();
		// Drawn last, so anything the base class draws lies on top of the panel.
		super.draw(canvas, paint);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		super.onPress(event);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		// The five checks below are separate ifs, not an else-if chain, so every option button
		// that reports a tap at the release point flips. Each flip is copied into the matching
		// GameData.enabledFlags slot.
		super.onRelease(event, this);

		if (firstOptionButton.onTap(event.getX(), event.getY()))
		{
			optionStates[0] = !optionStates[0];
			GameData.getInstance().enabledFlags[0] = optionStates[0];
		}

		if (secondOptionButton.onTap(event.getX(), event.getY()))
		{
			optionStates[1] = !optionStates[1];
			GameData.getInstance().enabledFlags[1] = optionStates[1];
		}

		if (thirdOptionButton.onTap(event.getX(), event.getY()))
		{
			optionStates[2] = !optionStates[2];
			GameData.getInstance().enabledFlags[2] = optionStates[2];
		}

		if (fourthOptionButton.onTap(event.getX(), event.getY()))
		{
			optionStates[3] = !optionStates[3];
			GameData.getInstance().enabledFlags[3] = optionStates[3];
		}

		if (fifthOptionButton.onTap(event.getX(), event.getY()))
		{
			optionStates[4] = !optionStates[4];
			GameData.getInstance().enabledFlags[4] = optionStates[4];
		}

		return false;
	}

	@Override
	public boolean onTap(MotionEvent event)
	{
		// The else-if chain lets only one of info, sound or music react per tap. The info button
		// is hit-tested with onTap and the toggles with onPress. After a toggle the new value goes
		// to GameData and audio is restarted. saveSetting then gets 257 for sound or 256 for
		// music.
		super.onOutsideTouch(event, this);

		if (infoButton.onTap(event.getX(), event.getY()))
		{
			showInfoDialog(getContext2().getString(R.string.xxtx_menuset_info));
		}
		else if (soundButton.onPress(event.getX(), event.getY()))
		{
			if (soundEnabled) soundEnabled = false;
			else soundEnabled = true;
			GameData.getInstance().setSoundOn(soundEnabled);
			resetScene();
			GameView.getInstance().saveSetting(257);
		}
		else if (musicButton.onPress(event.getX(), event.getY()))
		{
			if (musicEnabled) musicEnabled = false;
			else musicEnabled = true;
			GameData.getInstance().setMusicOn(musicEnabled);
			resetScene();
			GameView.getInstance().saveSetting(256);
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent event)
	{
	}

	@Override
	public boolean onDoubleTap(MotionEvent event)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event)
	{
	}

	@Override
	public void onShow()
	{
		optionStates = GameData.getInstance().enabledFlags;
		panelBackground =
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherBackground,
				"SUBPAGE_IMG",
				true,
				getContext2());
		titleImage =
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder26 + UiResourceNames.menusetFontTaitouwen,
				"SUBPAGE_IMG",
				true,
				getContext2());
		checkImage =
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder30 + UiResourceNames.otherIconGou,
				"SUBPAGE_IMG",
				true,
				getContext2());
		// Minus binds tighter than the shift, so this is (800 - width) / 2, centering the panel in
		// an 800 by 480 area. For example, a 500 px wide panel gets x = 150.
		setX(800 - panelBackground.getWidth() >> 1);
		setY(480 - panelBackground.getHeight() >> 1);
		setWidth(panelBackground.getWidth());
		setHeight(panelBackground.getHeight());
		firstOptionButton = new SpriteItem();
		optionButtons[0] = firstOptionButton;
		secondOptionButton = new SpriteItem();
		optionButtons[1] = secondOptionButton;
		thirdOptionButton = new SpriteItem();
		optionButtons[2] = thirdOptionButton;
		fourthOptionButton = new SpriteItem();
		optionButtons[3] = fourthOptionButton;
		fifthOptionButton = new SpriteItem();
		optionButtons[4] = fifthOptionButton;
		soundEnabled = GameData.getInstance().isSoundOn();
		musicEnabled = GameData.getInstance().isMusicOn();
		soundButton = new SpriteItem();
		soundButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder2 + UiResourceNames.loginIconMusic2,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		// Button bases are computed from the panel position just set, so setX and setY must run
		// before them.
		soundButton.setBaseX(getPosX() + 95);
		soundButton.setBaseY(getPosY() + 325);
		musicButton = new SpriteItem();
		musicButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder2 + UiResourceNames.loginIconSound2,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		musicButton.setBaseX(getPosX() + 220);
		musicButton.setBaseY(getPosY() + 325);
		infoButton = new SpriteItem();
		infoButton.setBitmap(
			BitmapDrawer.getCachedBitmap(
				UiResourceNames.otherFolder26 + UiResourceNames.menusetButtonDenlu,
				"SUBPAGE_IMG",
				true,
				getContext2()));
		infoButton.setBaseX(getPosX() + (panelBackground.getWidth() >> 1));
		infoButton.setBaseY(getPosY() + 425);
		infoButton.setAlign(1);
		int row = 0;
		int offset = 0;
		int gap = 0;

		// The first three options form one column, the rest a second column.
		for (int i = 0; i < optionButtons.length; i++)
		{
			optionButtons[i].setBitmap(
				BitmapDrawer.getCachedBitmap(
					UiResourceNames.otherFolder26 + optionNames[i],
					"SUBPAGE_IMG",
					true,
					getContext2()));
			// The row gap is each option image's own height plus 40, recomputed on every pass.
			gap = optionButtons[i].getBitmap().getHeight() + 40;

			// Index 3 starts the second column 155 px to the right, at row 0. gap is zeroed only
			// for this button, and index 4 recomputes it. With 30 px high images the first column
			// sits at y offsets 120, 190 and 260, the second at 120 and 190. Their x offsets are
			// 30 and 185.
			if (i == 3)
			{
				offset = 155;
				row = 0;
				gap = 0;
			}

			optionButtons[i].setBaseX(getPosX() + 30 + offset);
			optionButtons[i].setBaseY(getPosY() + 120 + gap * row);
			row++;
		}

		super.init(
			true,
			false,
			UiResourceNames.otherFolder25 + UiResourceNames.loginLoading,
			UiResourceNames.otherFolder25 + UiResourceNames.loginLoadingBg,
			319,
			7);
	}

	@Override
	public void onUpdate()
	{
	}

	@Override
	public void onDestroy()
	{
		// Stores optionStates through the settings store; after onShow that is the
		// GameData.enabledFlags array.
		GameView.getInstance().getSettingsStore().saveAgreements(optionStates);
	}
}
