/*
 * Walks the menu sheets through taps on the 480x800 screen and the Back key. Menu lines: Learn
 * 275, Ordinary 345, Nastily Exhausting 415, Info 485, More apps 555. Corner taps: sound at (10,
 * 790), back at (470, 790). The sheet on screen is read from SpellPlayer's currentSpell by
 * reflection. Sounds and started intents are read from Robolectric shadows, and toasts from
 * ShadowToast.
 */
package com.RenvoBex.Quizer_Spells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.RenvoBex.Quizer_Spells.spells.Spell;
import com.RenvoBex.Quizer_Spells.spells.screens.CatsPromo;
import com.RenvoBex.Quizer_Spells.spells.screens.InfoScreen;
import com.RenvoBex.Quizer_Spells.spells.screens.MoreAppsScreen;

/**
 * Menu, Info, More apps with its promo sheets and store links, Back and Sound, played through
 * touches on the screen and the Back key. The screen is 480x800: menu lines at y 275 (Learn) to
 * 555 (More apps), 70 apart; the corners hold the sound and back buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = Host.Wallpaper.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	static Spell current(A_Quizer game) throws Exception {
		return (Spell) Host.field(com.RenvoBex.Quizer_Spells.spells.SpellPlayer.class, game.gameView.player, "currentSpell");
	}

	@Test
	public void startShowsTheMenuSheet() throws Exception {
		A_Quizer game = Host.launch().get();
		Host.frames(game, 5);
		assertTrue(game.gameView.player.isCurrent(SpellView.idleSpell));
		// With no exam played, both best labels read 0pt.
		assertEquals(Arrays.asList("Menu", "Learn", "Ordinary - 0pt.", "Nastily Exhausting - 0pt.", "Info", "More apps"),
				Host.texts(SpellView.idleSpell));
	}

	@Test
	public void infoShowsTheUnlockedCount() throws Exception {
		A_Quizer game = Host.launch().get();
		Host.tap(game, 240, 485);
		assertTrue(current(game) instanceof InfoScreen);
		// A fresh game counts 40 of the 113 spells as available.
		assertTrue(Host.texts(current(game)).get(1).endsWith("Avalaible spells : 40/113"));
	}

	@Test
	public void moreAppsOpensAPromoWhoseButtonSendsAStoreLink() throws Exception {
		A_Quizer game = Host.launch().get();
		Host.tap(game, 240, 555);
		assertTrue(current(game) instanceof MoreAppsScreen);
		assertEquals(Arrays.asList("More apps", "QuizTutor: Cats", "QuizTutor: Dogs", "World Cars", "World Countries",
				"World Flags"), Host.texts(current(game)));
		// In More apps, y 275 is the first entry, the Cats promo. Its button at y 565 sends an
		// ACTION_VIEW store link.
		Host.tap(game, 240, 275);
		assertTrue(current(game) instanceof CatsPromo);
		Host.tap(game, 240, 565);
		Intent sent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals("market://details?id=com.example.Quizer_Cats", sent.getDataString());
	}

	@Test
	public void aStoreLinkWithNoStoreAppShowsTheToast() throws Exception {
		A_Quizer game = Host.launch().get();
		// With activity checking on, starting an activity that nothing resolves fails. Each state
		// code 10, 12, 14, 16 and 18 then shows the toast and keeps the game open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (int code = 10; code <= 18; code += 2) {
			game.gameView.onStateChanged(code);
			assertEquals("We are sorry !, There is a problem with AndroMarket App", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		assertFalse(game.isFinishing());
	}

	@Test
	public void backCornerAndBackKeyReturnToTheMenuWithFreshLabelsAndCloseItThere() throws Exception {
		A_Quizer game = Host.launch().get();
		Host.tap(game, 240, 485);
		// The best score changes while Info is showing, so the menu label must be read again on
		// return for it to show 12pt.
		game.gameView.player.stack.saveBest(12);
		Host.tap(game, 470, 790);
		assertTrue(game.gameView.player.isCurrent(SpellView.idleSpell));
		assertEquals("Ordinary - 12pt.", Host.texts(SpellView.idleSpell).get(2));

		Host.tap(game, 240, 555);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// From a sub-sheet, a Back press (down then up) returns to the menu without finishing.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.frames(game, 40);
		assertTrue(game.gameView.player.isCurrent(SpellView.idleSpell));
		assertFalse(game.isFinishing());

		// On the menu, a Back key down alone finishes the activity.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
	}

	@Test
	public void soundCornerMutesAndUnmutes() throws Exception {
		A_Quizer game = Host.launch().get();
		Host.tap(game, 10, 790);
		assertTrue(game.soundManager.isMuted());
		Host.tap(game, 240, 345);
		// While muted, starting the Ordinary exam plays no show sound.
		Host.frames(game, 10);
		assertFalse(shadowOf(Host.soundPool(game)).wasResourcePlayed(R.raw.show));
		Host.tap(game, 10, 790);
		assertFalse(game.soundManager.isMuted());
		// After unmuting, back to the menu and start again: the show sound plays this time.
		Host.tap(game, 470, 790);
		Host.tap(game, 240, 345);
		Host.frames(game, 10);
		assertTrue(shadowOf(Host.soundPool(game)).wasResourcePlayed(R.raw.show));
	}
}
