/*
 * Tests the spell unlock schedule, the kept best scores and the game state that must survive
 * closing, recreation and rotation. The tests drive the game with Host's taps and swipes at screen
 * coordinates, and they read or write the preferences file named by R.string.PackageName directly.
 * That lets them backdate the start time or check saved keys. unlockedAfter fakes elapsed time by
 * rewriting startTime and then asks a fresh ProgressStore for the newest unlocked index.
 */
package com.RenvoBex.Quizer_Spells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.base.DensityScaler;

import com.RenvoBex.Quizer_Spells.spells.PaperStack;
import com.RenvoBex.Quizer_Spells.spells.ProgressStore;

/**
 * The unlock schedule, the kept scores and the saved state across closing, recreation and rotation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = Host.Wallpaper.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest {

	/**
	 * Milliseconds in one day, for turning a day count into a startTime offset.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * This is the same preferences file the app reads, so values put here are what ProgressStore
	 * sees; WidgetTest uses it too.
	 */
	static SharedPreferences prefs() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getSharedPreferences(context.getString(R.string.PackageName), 0);
	}

	/**
	 * Returns the number of unlocked spells, which is the newest index plus one. Fractional days
	 * are cut to whole milliseconds by the long cast. A negative count puts startTime in the
	 * future.
	 */
	private static int unlockedAfter(double days) {
		prefs().edit().putLong("startTime", System.currentTimeMillis() - (long) (days * DAY)).commit();
		return new ProgressStore(RuntimeEnvironment.getApplication()).getNewestQuestion() + 1;
	}

	@Test
	public void infoCountsTwoMoreSpellsForEachWholeDay() throws Exception {
		// 10.5 days holds 10 whole days, so 40 + 2 × 10 = 60 of 113 spells.
		unlockedAfter(10.5);
		A_Quizer game = Host.launch().get();
		Host.tap(game, 240, 485);
		assertTrue(Host.texts(MenuTest.current(game)).get(1).endsWith("Avalaible spells : 60/113"));
	}

	@Test
	public void unlockScheduleAtItsEdges() {
		Context context = RuntimeEnvironment.getApplication();
		// With no startTime stored, 40 spells are open, and asking does not write a startTime.
		assertEquals(40, new ProgressStore(context).getNewestQuestion() + 1);
		assertFalse(prefs().contains("startTime"));
		// markWidgetAdded is what stamps startTime with the current time; the 10 s margin allows
		// for test run time.
		new ProgressStore(context).markWidgetAdded();
		long start = prefs().getLong("startTime", -1);
		assertTrue(Math.abs(System.currentTimeMillis() - start) < 10000);

		// 0.9 days gives 40 and 1.1 gives 42. 36.5 gives 40 + 72 = 112, 37.5 would give 114 but is
		// capped at 113, and a future start stays at 40.
		assertEquals(40, unlockedAfter(0.9));
		assertEquals(42, unlockedAfter(1.1));
		assertEquals(112, unlockedAfter(36.5));
		assertEquals(113, unlockedAfter(37.5));
		assertEquals(113, unlockedAfter(400));
		assertEquals(40, unlockedAfter(-3));
	}

	@Test
	public void newSpellsStayNewUntilASaveThatIncludesTheNewest() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(new ProgressStore(context).hasNewQuestions());
		A_Quizer game = Host.launch().get();
		// Leaving the screen opened at y 345 through the bottom-right corner keeps the new flag
		// set. Leaving the one at 275 the same way clears it.
		Host.tap(game, 240, 345);
		Host.tap(game, 470, 790);
		assertTrue(new ProgressStore(context).hasNewQuestions());
		Host.tap(game, 240, 275);
		Host.tap(game, 470, 790);
		assertFalse(new ProgressStore(context).hasNewQuestions());
		// After 1.5 days two more spells are open, so the flag is set again.
		unlockedAfter(1.5);
		assertTrue(new ProgressStore(context).hasNewQuestions());
	}

	@Test
	public void scoresAndLastLearnedSurviveClosingAndReopening() throws Exception {
		ActivityController<A_Quizer> controller = Host.launch();
		A_Quizer game = controller.get();
		Host.tap(game, 240, 275);
		Host.swipeDown(game, 240, 400);
		PaperStack stack = game.gameView.player.stack;
		// Level 1 gets one correct, one wrong and one question, saved with best score 2. Level 0
		// gets one correct, saved with 3.
		stack.startMode(2, 1);
		stack.addCorrect();
		stack.addWrong();
		stack.nextSpell(-1);
		stack.saveBest(2);
		stack.startMode(2, 0);
		stack.addCorrect();
		stack.saveBest(3);
		// The saved values are checked only after the activity is destroyed.
		controller.pause().stop().destroy();

		// Level 1 keys carry the suffix 1; level 0 keys have none.
		assertEquals(1, prefs().getInt("bestScore1_correct", 0));
		assertEquals(1, prefs().getInt("bestScore1_wrong", 0));
		assertEquals(1, prefs().getInt("bestScore1_questions", 0));
		assertEquals(1, prefs().getInt("bestScore_correct", 0));
		A_Quizer again = Host.launch().get();
		assertEquals(2, again.gameView.player.stack.getLastLearn());
		assertEquals(3, again.gameView.player.stack.getBestScore(0));
		assertEquals(2, again.gameView.player.stack.getBestScore(1));
		assertEquals("Nastily Exhausting - 2pt.", Host.texts(SpellView.idleSpell).get(3));
	}

	@Test
	public void recreationInAnExamKeepsModeLevelAndCounts() throws Exception {
		ActivityController<A_Quizer> controller = Host.launch();
		// The tap at y 415 starts an exam, which the asserts show as mode 2, level 1. The wrong
		// answer is added before recreate so its count has to be restored.
		Host.tap(controller.get(), 240, 415);
		controller.get().gameView.player.stack.addWrong();
		controller.recreate();
		A_Quizer game = controller.get();
		Host.frames(game, 3);
		PaperStack stack = game.gameView.player.stack;
		assertEquals(2, stack.getMode());
		// Host.field reads level as declared on ProgressStore from the stack instance.
		assertEquals(1, Host.field(ProgressStore.class, stack, "level"));
		assertEquals(1, stack.getWrong());
		assertEquals(1, stack.getQuestions());
	}

	@Test
	public void rotationRescalesAndTheGameGoesOn() throws Exception {
		ActivityController<A_Quizer> controller = Host.launch();
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		Host.frames(controller.get(), 3);
		// The landscape flag is read with a null instance, so it is static on DensityScaler.
		assertTrue((Boolean) Host.field(DensityScaler.class, null, "landscape"));
		// A tap at the portrait coordinate still leaves the idle screen after rescaling.
		Host.tap(controller.get(), 240, 275);
		assertFalse(controller.get().gameView.player.isCurrent(SpellView.idleSpell));
	}
}
