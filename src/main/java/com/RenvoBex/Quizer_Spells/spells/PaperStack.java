package com.RenvoBex.Quizer_Spells.spells;

import android.os.Bundle;

import app.util.RandomUtil;

import com.RenvoBex.Quizer_Spells.A_Quizer;
import com.RenvoBex.Quizer_Spells.quiz.SpellScreen;
import com.RenvoBex.Quizer_Spells.effects.DissolveEffect;

/**
 * Holds the current mode and the per-round counts of correct and wrong answers and questions;
 * lastLearn, availableCount, level and the best-score arrays come from ProgressStore.
 */
public final class PaperStack extends ProgressStore {
	public DissolveEffect dissolveEffect;
	private A_Quizer activity;
	private int lastQuestion = 0;
	private int mode = 0;
	private int correct = 0;
	private int wrong = 0;
	private int questions = 0;

	public PaperStack(A_Quizer activity) {
		super(activity);
		this.activity = activity;
	}

	public final int getMode() {
		return this.mode;
	}

	public final Spell newSpell(int spell) {
		return new SpellScreen(this.activity.gameView, 1, spell, this.availableCount, this.level);
	}

	public final void startMode(int mode, int level) {
		// Every mode change zeroes the round counts. When leaving mode 1, the progress is saved
		// first. saveBest uses the level as its index.
		this.correct = 0;
		this.wrong = 0;
		this.questions = 0;
		this.level = level;
		switch (this.mode) {
			case 1:
				savePreferences(true);
				break;
		}
		this.mode = mode;
	}

	public final void saveState(Bundle bundle) {
		savePreferences(this.mode == 1);
		bundle.putInt("PaperStack_mode", this.mode);
		bundle.putInt("PaperStack_level", this.level);
		bundle.putInt("PaperStack_correct", this.correct);
		bundle.putInt("PaperStack_wrong", this.wrong);
		bundle.putInt("PaperStack_questions", this.questions);
		bundle.putInt("PaperStack_lastQuestion", this.lastQuestion);
	}

	public final int getCorrect() {
		return this.correct;
	}

	/**
	 * Every call counts one more question. The default branch walks the questions in order,
	 * skipping skippedSpell when it equals lastLearn. lastLearn is left pointing past the one
	 * returned: with 5 questions and lastLearn 4, it returns 4 and wraps to 0.
	 */
	public final Spell nextSpell(int skippedSpell) {
		this.questions++;
		switch (this.mode) {
			default:
				if (this.lastLearn == skippedSpell)
					this.lastLearn++;
				if (this.lastLearn >= this.availableCount)
					this.lastLearn = 0;
				SpellScreen spellScreen = new SpellScreen(this.activity.gameView, 1, this.lastLearn, this.availableCount, this.level);
				this.lastLearn++;
				if (this.lastLearn >= this.availableCount)
					this.lastLearn = 0;
				return spellScreen;
			case 2: {
				// never ask the same question twice in a row
				int randomIndex;
				do {
					randomIndex = RandomUtil.randomInt(this.availableCount);
				} while (this.lastQuestion == randomIndex);
				this.lastQuestion = randomIndex;
				return new SpellScreen(this.activity.gameView, 2, this.lastQuestion, this.availableCount, this.level);
			}
		}
	}

	public final void restoreState(Bundle bundle) {
		// setPhase runs first because startMode zeroes the counts restored after it. lastQuestion
		// defaults to -1, so the first random pick has no value to avoid.
		int savedLevel = bundle.getInt("PaperStack_level", 0);
		int savedMode = bundle.getInt("PaperStack_mode", 0);
		this.activity.gameView.player.setPhase(savedMode, savedLevel);
		this.correct = bundle.getInt("PaperStack_correct", 0);
		this.wrong = bundle.getInt("PaperStack_wrong", 0);
		this.questions = bundle.getInt("PaperStack_questions", 0);
		this.lastQuestion = bundle.getInt("PaperStack_lastQuestion", -1);
	}

	public final int getWrong() {
		return this.wrong;
	}

	public final void saveBest(int score) {
		// Only a strictly higher score replaces the best; a tie keeps the stored counts.
		if (score > this.bestScores[this.level]) {
			this.bestScores[this.level] = score;
			this.correctCounts[this.level] = this.correct;
			this.wrongCounts[this.level] = this.wrong;
			this.questionCounts[this.level] = this.questions;
			savePreferences(false);
		}
	}

	public final int getQuestions() {
		return this.questions;
	}

	public final void addCorrect() {
		this.correct++;
	}

	public final void addWrong() {
		this.wrong++;
	}

	public final void refreshMode() {
		savePreferences(this.mode == 1);
	}
}
