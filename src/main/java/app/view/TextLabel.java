/*
 * Fixed-size label that centers its text both ways, fills its background while pressed and
 * outlines its bounds; setText remeasures the text.
 */
package app.view;

import LorvaTia.AV_View2D;

import android.graphics.Paint;
import android.graphics.Rect;

import app.base.DensityScaler;

/**
 * This label has a simple border and a background shown while pressed.
 * No images are used by this Label.
 */
public class TextLabel extends Widget {
	public Paint borderPaint = TextMeasure.sharedPaint;
	public Paint textPaint = TextMeasure.sharedPaint;
	public Paint backgroundPaint = TextMeasure.sharedPaint;

	protected int textWidth, textX;
	protected String text;

	public TextLabel(int selectCode, String text, int width, Paint borderPaint, Paint textPaint, Paint backgroundPaint) {
		super(selectCode);
		
		this.borderPaint = borderPaint;
		this.textPaint = textPaint;
		this.backgroundPaint = backgroundPaint;
		
		this.width = (int)DensityScaler.toScreenX(width, 3);
		this.height = (int)DensityScaler.toScreenY(50.0F, 3);

		setText(text);
	}

	@Override
	public final void measure() {
		// textX centers the text, e.g. width 200 and text width 120 give 40; text wider than the
		// label starts at 0.
		textWidth = TextMeasure.measureWidth(text, textPaint);
		textX = (width - textWidth) >> 1;
		if (textX < 0)
			textX = 0;
	}

	@Override
	public synchronized void draw(AV_View2D view) {
		// The current clip is saved, narrowed to the label while drawing, and put back at the end.
		Rect r = view.getCanvasClipBounds();
		view.clipRectFrom(0.0F, width, height);

		if (pressed && backgroundPaint != null)
			view.drawRect(width, height, backgroundPaint);

		if (borderPaint != null) {
			// The border runs along the last pixel row and column, width-1 and height-1, so it
			// stays inside the clip.
			view.drawLine(0, 0, width - 1, 0, borderPaint);
			view.drawLine(width - 1, 0, width - 1, height - 1, borderPaint);
			view.drawLine(width - 1, height - 1, 0, height - 1, borderPaint);
			view.drawLine(0, height - 1, 0, 0, borderPaint);
		}

		if (textPaint != null)
			view.drawString(text, textX, (height + (int) textPaint.getTextSize()) >> 1, textPaint);

		view.clip(r);
	}

	public final synchronized void setText(String text) {
		this.text = text;
		measure();
	}

}
