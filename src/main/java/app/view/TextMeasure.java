/*
 * Measures a string's width as the sum of its per-character widths, each truncated to an int;
 * returns -1 when text or paint is null.
 */
package app.view;

import android.graphics.Paint;

public final class TextMeasure {
	
	static Paint sharedPaint = new Paint();

	public static int measureWidth(String text, Paint paint) {
		
		if (text != null && paint != null) {
		
			float[] bounds = new float[text.length()];
			int width = 0;
			paint.getTextWidths(text, bounds);
			for (int i = 0; i < bounds.length; i++)
				width += (int) bounds[i];
					
			return width;
		}
		
		return -1;
	}
}
