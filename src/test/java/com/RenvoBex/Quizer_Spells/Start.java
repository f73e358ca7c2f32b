package com.RenvoBex.Quizer_Spells;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game under Robolectric and saves the screen as target/screen-0.png, then plays the
 * steps given in -Dsteps, each "tap:X:Y" or "swipe:X:Y" in screen pixels, saving target/screen-N.png
 * after step N. Not part of the test suite: run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = Host.Wallpaper.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		A_Quizer game = Host.launch().get();
		Host.save(Host.frames(game, 30), "target/screen-0.png");
		String[] steps = System.getProperty("steps", "").trim().split("\\s+");
		for (int n = 1; n <= steps.length && !steps[n - 1].isEmpty(); n++) {
			String[] step = steps[n - 1].split(":");
			int x = Integer.parseInt(step[1]);
			int y = Integer.parseInt(step[2]);
			if (step[0].equals("swipe")) {
				Host.swipeDown(game, x, y);
			} else {
				Host.tap(game, x, y);
			}
			Host.save(Host.frames(game, 1), "target/screen-" + n + ".png");
		}
	}
}
