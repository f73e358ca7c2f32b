package app.view;

/**
 * One line of a WrappedText: where it starts in the text, how many characters it has, its
 * baseline and its pixel width, and the line after it.
 */
final class TextLine {
	int start = 0;
	int length = 0;
	int y = 0;
	int width = 0;
	TextLine next = null;

	/**
	 * Empties this node and drops the lines after it.
	 */
	void reset() {
		start = 0;
		length = 0;
		y = 0;
		width = 0;
		next = null;
	}
}
