package com.RenvoBex.Quizer_Spells.spells;

import android.os.Bundle;

import app.util.RandomUtil;

import com.RenvoBex.Quizer_Spells.A_Quizer;
import com.RenvoBex.Quizer_Spells.quiz.SpellScreen;
import com.RenvoBex.Quizer_Spells.effects.DissolveEffect;

/**
 * Holds the current mode and the per-round counts of correct and wrong answers and questions;
 * lastLearn, availableCount, unusedCounter and the best-score arrays come from ProgressStore.
 */
public final class PaperStack extends ProgressStore {
	public DissolveEffect layout;
	private A_Quizer activity;
	private int lastQuestion = 0;
	private int mode = 0;
	private int correct = 0;
	private int wrong = 0;
	private int questions = 0;

	public PaperStack(A_Quizer activity) {
		super(activity);
		this.activity = activity;
		this.correct = 0;
		this.wrong = 0;
		this.questions = 0;
	}

	/**
	 * Returns the current mode without loading anything.
	 */
	public final int loadPreferences() {
		return this.mode;
	}

	public final Spell newSpell(int paramInt) {
		return new SpellScreen(this.activity.gameView, 1, paramInt, this.availableCount, this.unusedCounter);
	}

	public final void startMode(int paramInt1, int paramInt2) {
		// Every mode change zeroes the round counts. When leaving mode 1, the progress is saved
		// first. The level goes into unusedCounter, which saveBest uses as its index.
		this.correct = 0;
		this.wrong = 0;
		this.questions = 0;
		this.unusedCounter = paramInt2;
		switch (this.mode) {
			case 1:
				savePreferences(true);
				break;
		}
		this.mode = paramInt1;
	}

	public final void saveState(Bundle paramBundle) {
		savePreferences(this.mode == 1);
		paramBundle.putInt("PaperStack_mode", this.mode);
		paramBundle.putInt("PaperStack_level", this.unusedCounter);
		paramBundle.putInt("PaperStack_correct", this.correct);
		paramBundle.putInt("PaperStack_wrong", this.wrong);
		paramBundle.putInt("PaperStack_questions", this.questions);
		paramBundle.putInt("PaperStack_lastQuestion", this.lastQuestion);
	}

	public final int getCorrect() {
		return this.correct;
	}

	/**
	 * Every call counts one more question. The default branch walks the questions in order,
	 * skipping paramInt when it equals lastLearn. lastLearn is left pointing past the one
	 * returned: with 5 questions and lastLearn 4, it returns 4 and wraps to 0.
	 */
	public final Spell nextSpell(int paramInt) {
		this.questions = (1 + this.questions);
		switch (this.mode) {
			default:
				if (this.lastLearn == paramInt)
					this.lastLearn = (1 + this.lastLearn);
				if (this.lastLearn >= this.availableCount)
					this.lastLearn = 0;
				SpellScreen localSpellScreen = new SpellScreen(this.activity.gameView, 1, this.lastLearn, this.availableCount, this.unusedCounter);
				this.lastLearn = (1 + this.lastLearn);
				if (this.lastLearn >= this.availableCount)
					this.lastLearn = 0;
				return localSpellScreen;
			case 2: {
				// never ask the same question twice in a row
				int randomIndex;
				do {
					randomIndex = RandomUtil.randomInt(this.availableCount);
				} while (this.lastQuestion == randomIndex);
				this.lastQuestion = randomIndex;
				SpellScreen randomSpellScreen = new SpellScreen(this.activity.gameView, 2, this.lastQuestion, this.availableCount, this.unusedCounter);
				return randomSpellScreen;
			}
		}
	}

	public final void restoreState(Bundle paramBundle) {
		// setPhase runs first because startMode zeroes the counts restored after it. lastQuestion
		// defaults to -1, so the first random pick has no value to avoid.
		int i = paramBundle.getInt("PaperStack_level", 0);
		int j = paramBundle.getInt("PaperStack_mode", 0);
		this.activity.gameView.player.setPhase(j, i);
		this.correct = paramBundle.getInt("PaperStack_correct", 0);
		this.wrong = paramBundle.getInt("PaperStack_wrong", 0);
		this.questions = paramBundle.getInt("PaperStack_questions", 0);
		this.lastQuestion = paramBundle.getInt("PaperStack_lastQuestion", -1);
	}

	public final int getWrong() {
		return this.wrong;
	}

	public final void saveBest(int score) {
		// Only a strictly higher score replaces the best; a tie keeps the stored counts.
		if (score > this.bestScores[this.unusedCounter]) {
			this.bestScores[this.unusedCounter] = score;
			this.correctCounts[this.unusedCounter] = this.correct;
			this.wrongCounts[this.unusedCounter] = this.wrong;
			this.questionCounts[this.unusedCounter] = this.questions;
			savePreferences(false);
		}
	}

	public final int getQuestions() {
		return this.questions;
	}

	public final void addCorrect() {
		this.correct = (1 + this.correct);
	}

	public final void addWrong() {
		this.wrong = (1 + this.wrong);
	}

	public final void refreshMode() {
		savePreferences(this.mode == 1);
	}
}
