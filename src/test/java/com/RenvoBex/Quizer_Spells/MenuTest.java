package com.RenvoBex.Quizer_Spells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = Host.Wallpaper.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	@Test
	public void startShowsTheMenuSheet() throws Exception {
		A_Quizer game = Host.launch().get();
		Host.frames(game, 5);
		assertTrue(game.gameView.player.isCurrent(SpellView.idleSpell));
		assertEquals(Arrays.asList("Menu", "Learn", "Ordinary - 0pt.", "Nastily Exhausting - 0pt.", "Info", "More apps"),
				Host.texts(SpellView.idleSpell));
	}
}
