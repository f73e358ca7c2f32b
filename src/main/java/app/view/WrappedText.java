/*
 * Breaks text into lines no wider than the widget and draws them left, centered or right aligned.
 * setText builds a linked list of TextLine records, each a start, length and baseline y into the
 * shared char array, and sets the widget height from them; measureLines then stores each line's
 * pixel width for alignment. The draw methods walk that list, and being synchronized with setText
 * they do not see a list that is still being built.
 */
package app.view;

import LorvaTia.AV_View2D;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.base.DensityScaler;

public class WrappedText extends Widget {

	private static Paint defaultPaint = new Paint();
		
	public Paint paint;
	private char[] text = new char[0];
	private TextLine lines = null;
	private boolean underline = false;
	public byte align;
	
	public WrappedText (int selectCode, String text, Paint paint, int maxWidth, byte align, int scale) {
		super(selectCode);
		
		this.paint = paint == null ? defaultPaint : paint;
		height = 20;
		width = (int)DensityScaler.toScreenX(maxWidth, scale);
		this.align = align;
		
		lines = new TextLine();
		// Below 5 pixels no lines are built and the text stays empty.
		if (width < 5)
			return;
		
		// Builds the lines now, so the widget's height is known right after construction.
		setText(text.toCharArray());
	}
	
	private synchronized void measureLines() {
		TextLine current = lines;
		while (current != null) {
			current.width = TextMeasure.measureWidth(new String(text, current.start, current.length), paint);
			current = current.next;
		}
	}
	
	@Override
	public void measure() {
		// lines are measured when the text is set
	}

	@Override
	public void draw(AV_View2D view) {
		drawAligned(view, 0, 0, align, 100);
	}
	
	public synchronized void drawAligned(AV_View2D view, int dx, int dy, byte align, int scale) {
		dx = (int)DensityScaler.toScreenX(dx, scale);
		dy = (int)DensityScaler.toScreenY(dy, scale);
		
		TextLine current = lines;
		// Underlining follows pressed only when underline is set; the Canvas overload below always
		// ties it to pressed.
		if (underline)
			paint.setUnderlineText(pressed);
		else
			paint.setUnderlineText(false);
		
		if (text.length > 0) {
		
			while (current != null) {
				switch (align) {
					// centered
					case 0: {
						// Centered lines start at half the leftover width, e.g. width 200 and line
						// width 150 give x 25; lines wider than the widget start at 0.
						int x = (width - current.width) / 2;
						if (x < 0)
							x = 0;
						view.drawChars(text, current.start, current.length,
							x + dx, current.y + dy, paint); break;
					}
					
					// right aligned
					case 2: view.drawChars(text, current.start, current.length,
							width - current.width + dx, current.y + dy, paint); break;
					
					default: view.drawChars(text, current.start, current.length,
							dx, current.y + dy, paint); break;
				}
				
				current = current.next;
			}
		
		}
	}
	
	public synchronized void drawAligned(Canvas canvas, int dx, int dy, byte align, int scale) {
		dx = (int)DensityScaler.toScreenX(dx, scale);
		dy = (int)DensityScaler.toScreenY(dy, scale);
		
		TextLine current = lines;
		paint.setUnderlineText(pressed);
		
		if (text.length > 0) {
		
			while (current != null) {
				switch (align) {
					// centered
					case 0: canvas.drawText(text, current.start, current.length,
							(width - current.width) / 2 + dx, current.y + dy, paint); break;
					
					// right aligned
					case 2: canvas.drawText(text, current.start, current.length,
							width - current.width + dx, current.y + dy, paint); break;
					
					default: canvas.drawText(text, current.start, current.length,
							dx, current.y + dy, paint); break;
				}
				
				current = current.next;
			}
		
		}
	}
	
	public final synchronized void setText(char[] text) {
		lines.reset();
		
		this.text = text;
		
		TextLine current = null;
		int lineStart = 0;
		int y = 0;

		// Lines are textSize apart plus a gap of textSize/8, at least 2; e.g. size 24 gives
		// baselines at 24, 51 and 78.
		int gap = (int) paint.getTextSize() >> 3;
		if (gap < 2) gap = 2;
		
		int charHeight = (int) paint.getTextSize();
		
		while (lineStart < text.length) {
			// A glyph wider than the line still takes a line of its own.
			int size = Math.max(1, paint.breakText(text, lineStart, text.length - lineStart, width, null));
			boolean stop = false;
			
			// Searches for a newline inside the line
			for (int i = size-1; i >= 0; i--) {
				// The scan runs from the end backwards, so the last match kept is the first
				// newline, and the line ends just after it.
				if (text[lineStart + i] == '\n') {
					size = i + 1;
					stop = true;
				}
			}
			
			// Moves the break back to the last space, newline or ';'
			if (lineStart + size > 0 && lineStart + size < text.length && text[lineStart + size - 1] != ' ' &&
				text[lineStart + size - 1] != '\n' && text[lineStart + size - 1] != ';') {
				// Only indexes above 0 are tried, so a line with no space, newline or ';' keeps
				// the width-based cut.
				for (int i = size - 1; i > 0; i--)
					if (text[lineStart + i] == ' ' || text[lineStart + i] == '\n' || text[lineStart + i] == ';') {
						size = i + 1;
						break;
					}
			}
			
			// the newline itself is not drawn
			int lineLength = stop ? size - 1 : size;
			
			y += charHeight;
			
			// Empty lines, such as one from a lone newline, still advance y but add no TextLine.
			if (lineLength > 0) {
				// The first line reuses the head node; later lines append new nodes.
				if (current == null)
					current = lines;
				else {
					current.next = new TextLine ();
					current = current.next;
				}
			
				current.start = lineStart;
				current.y = y;
				
				current.length = lineLength;
			}
			
			lineStart += size;
			
			y += gap;
		}
		
		// Height ends after the last line's trailing gap, e.g. two lines at size 24 give 54.
		height = y;
		measureLines();
	}

}
