/*
 * A Paint whose text size is given in design units: setTextSize scales it with
 * DensityScaler.applyScale and the anchor given at construction, so anchor 3 follows the screen
 * and anchor 100 keeps the size in pixels.
 */
package app.graphics;

import android.graphics.Paint;

import app.base.DensityScaler;

public class TextPaint extends Paint {

	private final int anchor;

	/**
	 * @param anchor DensityScaler anchor applied to text sizes
	 * @param flags Paint flags, such as Paint.ANTI_ALIAS_FLAG
	 */
	public TextPaint(int anchor, byte flags) {
		super(flags);
		this.anchor = anchor;
	}

	@Override
	public void setTextSize(float textSize) {
		super.setTextSize(DensityScaler.applyScale(textSize, anchor));
	}
}
