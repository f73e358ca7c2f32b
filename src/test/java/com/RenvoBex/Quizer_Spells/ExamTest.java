/*
 * Plays Learn and the two exams through Host's taps and swipes, then checks PaperStack directly.
 * The question on screen is read by reflection: its spellId, and correct, the index 0 to 3 of the
 * card that holds the right answer. A question's texts list the description first and then the
 * four cards in order. Card n is tapped at y 445 + 60 * n. Exam questions report mode 2. The clock
 * moves only through player.update, and Host.frames gives each sheet change time to finish.
 */
package com.RenvoBex.Quizer_Spells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.RenvoBex.Quizer_Spells.quiz.SpellScreen;
import com.RenvoBex.Quizer_Spells.quiz.SpellText;
import com.RenvoBex.Quizer_Spells.spells.PaperStack;
import com.RenvoBex.Quizer_Spells.spells.screens.ScoreScreen;

/**
 * Learn, the two exams, the score sheet and the best scores, played through taps and swipes; then
 * the rules they rest on. The four answer cards sit at y 445, 505, 565 and 625 of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = Host.Wallpaper.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExamTest {

	private static String name(int spell) {
		// The spell's name from the spellNames array, which is the right answer.
		return SpellText.textFor(org.robolectric.RuntimeEnvironment.getApplication(), spell);
	}

	private static int spellOf(SpellScreen screen) throws Exception {
		return (Integer) Host.field(SpellScreen.class, screen, "spellId");
	}

	private static int rightCard(SpellScreen screen) throws Exception {
		return (Integer) Host.field(SpellScreen.class, screen, "correct");
	}

	private static SpellScreen question(A_Quizer game) throws Exception {
		return (SpellScreen) MenuTest.current(game);
	}

	@Test
	public void learnShowsTheSpellsInOrderOneSwipeAtATime() throws Exception {
		A_Quizer game = Host.launch().get();
		// y 275 is the Learn line. Descriptions are numbered from 1, so spell 0 pairs with
		// spellDesc_en_1.
		Host.tap(game, 240, 275);
		assertEquals(Arrays.asList("Accio", game.getString(R.string.spellDesc_en_1)), Host.texts(question(game)));
		// Pulling the sheet down 200 pixels brings the next spell.
		Host.swipeDown(game, 240, 400);
		assertEquals(Arrays.asList("Aguamenti", game.getString(R.string.spellDesc_en_2)), Host.texts(question(game)));
		// The back corner returns to the menu, and by then lastLearn reads 2.
		Host.tap(game, 470, 790);
		assertEquals(2, game.gameView.player.stack.getLastLearn());
	}

	/**
	 * menuY picks the exam line, 345 or 415. mode is both the best-score slot and which menu line,
	 * 2 or 3, shows its label.
	 */
	private void playExam(int menuY, int mode, String label) throws Exception {
		A_Quizer game = Host.launch().get();
		Host.tap(game, 240, menuY);
		SpellScreen first = question(game);
		assertEquals(2, first.getMode());
		List<String> shown = Host.texts(first);
		assertEquals(game.getString(R.string.class.getField("spellDesc_en_" + (spellOf(first) + 1)).getInt(null)), shown.get(0));
		assertEquals(name(spellOf(first)), shown.get(1 + rightCard(first)));

		// The card after the right one, wrapping around: right card 3 gives card 0, tapped at y
		// 445.
		int wrong = (rightCard(first) + 1) % 4;
		Host.tap(game, 240, 445 + 60 * wrong);
		// A wrong answer keeps the same question and counts one wrong.
		assertTrue(game.gameView.player.isCurrent(first));
		assertEquals(1, game.gameView.player.stack.getWrong());
		assertTrue(shadowOf(Host.soundPool(game)).wasResourcePlayed(R.raw.wrong));

		// The right answer counts one correct and deals a fresh exam question.
		Host.tap(game, 240, 445 + 60 * rightCard(first));
		assertEquals(1, game.gameView.player.stack.getCorrect());
		assertTrue(shadowOf(Host.soundPool(game)).wasResourcePlayed(R.raw.ok));
		assertFalse(game.gameView.player.isCurrent(first));
		assertEquals(2, question(game).getMode());

		// Sixty time units end the round, where 30 do not. The score sheet then shows 2 questions,
		// 1 correct, 1 wrong and 2 points.
		game.gameView.player.update(60f);
		Host.frames(game, 40);
		assertTrue(MenuTest.current(game) instanceof ScoreScreen);
		assertEquals(Arrays.asList("Your score", "Questions : 2", "Correct : 1", "Wrong : 1", "Points : 2"),
				Host.texts(MenuTest.current(game)));
		Host.tap(game, 470, 790);
		assertEquals(label + " - 2pt.", Host.texts(SpellView.idleSpell).get(mode == 0 ? 2 : 3));
		// Only the played mode's best changes; the other slot stays 0.
		assertEquals(0, game.gameView.player.stack.getBestScore(1 - mode));
	}

	@Test
	public void ordinaryExamCountsAnswersAndKeepsTheBest() throws Exception {
		playExam(345, 0, "Ordinary");
	}

	@Test
	public void nastilyExhaustingExamCountsAnswersAndKeepsTheBest() throws Exception {
		playExam(415, 1, "Nastily Exhausting");
	}

	@Test
	public void theBestIsReplacedOnlyByAHigherScore() throws Exception {
		A_Quizer game = Host.launch().get();
		PaperStack stack = game.gameView.player.stack;
		stack.startMode(2, 1);
		stack.addCorrect();
		stack.saveBest(3);
		stack.addCorrect();
		stack.saveBest(3);
		// A lower score, 2, leaves the best of 3.
		stack.saveBest(2);
		assertEquals(3, stack.getBestScore(1));
		// startMode's second argument picked slot 1, so slot 0 stays untouched.
		assertEquals(0, stack.getBestScore(0));
		stack.saveBest(4);
		assertEquals(4, stack.getBestScore(1));
	}

	@Test
	public void bothDealersGiveFourDifferentAnswersWithTheNameOnce() throws Exception {
		A_Quizer game = Host.launch().get();
		// Both dealers, across all 113 spells: four distinct answers, with the name only on the
		// right card.
		for (int dealer = 0; dealer < 2; dealer++) {
			for (int spell = 0; spell < 113; spell++) {
				SpellScreen screen = new SpellScreen(game.gameView, 2, spell, 40, dealer);
				List<String> answers = Host.texts(screen).subList(1, 5);
				assertEquals(4, new HashSet<String>(answers).size());
				assertEquals(name(spell), answers.get(rightCard(screen)));
				Set<String> ownForms = new HashSet<String>();
				for (int type = 0; type < 4; type++) {
					ownForms.add(SpellText.textFor(game, type, spell));
				}
				for (int card = 0; card < 4; card++) {
					if (card != rightCard(screen)) {
						// Dealer 1 fills the wrong cards with the spell's own misspellings; dealer
						// 0 never does.
						assertEquals(dealer == 1, ownForms.contains(answers.get(card)));
						assertNotEquals(name(spell), answers.get(card));
					}
				}
				game.gameView.player.stack.dissolveEffect.setRegion(0, 1);
			}
		}
	}

	@Test
	public void learnWalkSkipsTheShownSpellAndWraps() throws Exception {
		A_Quizer game = Host.launch().get();
		PaperStack stack = game.gameView.player.stack;
		// A Learn walk: 39 steps with nextSpell(-1) raise lastLearn from 0 to 39.
		stack.startMode(1, 0);
		for (int i = 0; i < 39; i++) {
			stack.nextSpell(-1);
		}
		assertEquals(39, stack.getLastLearn());
		assertEquals(39, spellOf((SpellScreen) stack.nextSpell(-1)));
		// The 40th step shows spell 39 and wraps lastLearn back to 0.
		assertEquals(0, stack.getLastLearn());
		// Passing the shown spell 0 skips it, giving 1.
		assertEquals(1, spellOf((SpellScreen) stack.nextSpell(0)));
	}

	@Test
	public void theClockEndsTheRoundOnce() throws Exception {
		A_Quizer game = Host.launch().get();
		Host.tap(game, 240, 345);
		game.gameView.player.update(30f);
		assertTrue(MenuTest.current(game) instanceof SpellScreen);
		// Reaching 60 time units in total ends the round.
		game.gameView.player.update(30f);
		Host.frames(game, 40);
		ScoreScreen score = (ScoreScreen) MenuTest.current(game);
		// Another 60 neither leaves the score sheet nor starts a new round.
		game.gameView.player.update(60f);
		Host.frames(game, 40);
		assertTrue(game.gameView.player.isCurrent(score));
		assertEquals(0, game.gameView.player.stack.getQuestions());
	}
}
