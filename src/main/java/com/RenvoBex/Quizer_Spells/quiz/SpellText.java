package com.RenvoBex.Quizer_Spells.quiz;

import android.content.Context;

import com.RenvoBex.Quizer_Spells.R;

/**
 * Names of the spells and their wrong forms, read from the string-arrays in res/values/spells.xml.
 * Spell n is item n of every array.
 */
public final class SpellText {

	private static final int[] WRONG_FORMS = {
		R.array.spellWrong0, R.array.spellWrong1, R.array.spellWrong2, R.array.spellWrong3
	};

	/**
	 * @return the spell's name, which is the right answer
	 */
	public static String textFor(Context context, int spell) {
		return context.getResources().getStringArray(R.array.spellNames)[spell];
	}

	/**
	 * @param type 0 to 3: which of the four misspellings of the name
	 * @return a wrong form of the spell's name, different from the name and from the other three
	 */
	public static String textFor(Context context, int type, int spell) {
		return context.getResources().getStringArray(WRONG_FORMS[type])[spell];
	}
}
