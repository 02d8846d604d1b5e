package com.ralrimex.start;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, "The start"): plays the steps of -Dstart.steps=FILE against the
 * server stand-in with the reply file -Dstart.replies=FILE, and writes the screens and the request
 * log to target/screens. Without -Dstart.steps there is nothing to play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = Start.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

	@Test
	public void run() throws Exception {
		String steps = System.getProperty("start.steps");
		Assume.assumeTrue("no -Dstart.steps=FILE given", steps != null);
		Path replies = Paths.get(System.getProperty("start.replies", "src/test/resources/start/replies.txt"));
		try (Start start = new Start(replies, Paths.get("target/screens"))) {
			for (String step : Files.readAllLines(Paths.get(steps))) {
				if (!step.isBlank() && !step.trim().startsWith("#")) {
					System.out.println("start: " + step + " -> " + start.play(step));
				}
			}
		}
	}
}
