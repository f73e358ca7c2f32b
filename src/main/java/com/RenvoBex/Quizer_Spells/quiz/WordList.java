/*
 * Holds a static final array of seventeen quiz word strings.
 */
package com.RenvoBex.Quizer_Spells.quiz;

public final class WordList
{
	public static final String words[] = new String[]{ "spell", "kid", "Harry", "Potter", "Hermiona", "Hogward", "film", "cinema", "wizard", "toys", "learn", "quiz", "wizard", "witch", "bank", "travel", "book" };
}
