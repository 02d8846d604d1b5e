package com.ralrimex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ralrimex.engine.UiResourceNames;
import com.ralrimex.game.GameData;
import com.ralrimex.game.view.GameDialog;
import com.ralrimex.main.uc.XXTXActivity;
import com.ralrimex.tools.BitmapDrawer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Through the start: the activity starts, the login page is drawn, back opens the exit dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = Start.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void loginPageIsDrawnAndBackOpensTheExitDialog() throws Exception {
		try (Start start = new Start(Paths.get("src/test/resources/start/replies.txt"), Paths.get("target/screens-test"))) {
			assertTrue(start.activity instanceof XXTXActivity);
			start.play("wait 5");
			// the login page's intro: its background placeholder over the whole surface
			Bitmap background = BitmapDrawer.loadBitmap(UiResourceNames.otherFolder2 + UiResourceNames.loginBackground, start.activity);
			for (int x = 0; x < 800; x += 20) {
				for (int y = 0; y < 480; y += 20) {
					assertEquals(x + "," + y, background.getPixel(x, y), start.surface().getPixel(x, y));
				}
			}
			start.play("back 5");
			assertEquals("EXIT", ((GameDialog) GameData.getInstance().findPage("GameDialog")).title);
		}
	}
}
