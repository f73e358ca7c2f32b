/*
 * Text item drawn with a bitmap to its left. The bitmap is painted at the given position, and the
 * inherited text drawing starts right after its width. The wrap width passed to WrappedText is 250
 * minus the bitmap width, and measure raises the height to at least the bitmap's height.
 */
package app.view;

import LorvaTia.AV_View2D;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class BitmapItem extends WrappedText {
	private Bitmap bitmap;

	public BitmapItem(Bitmap bitmap, String text, Paint paint) {
		// The bitmap's width is read here, so it must be non-null. For example, a 50 px bitmap
		// leaves 200 px for text.
		super(-1, text, paint, 250 - bitmap.getWidth(), (byte) 0, 3);
		this.bitmap = bitmap;
	}

	@Override
	public final void measure() {
		super.measure();
		if (bitmap != null) {
			int bitmapHeight = bitmap.getHeight();
			if (height < bitmapHeight) {
				height = bitmapHeight;
			}
		}
	}

	@Override
	public final void draw(AV_View2D view) {
		// Draws at 0,0 at scale 100 using the item's own align.
		drawAligned(view, 0, 0, align, 100);
	}

	@Override
	public final synchronized void drawAligned(AV_View2D view, int posX,
			int posY, byte align, int scale) {
		if (bitmap != null) {
			view.drawBitmap(bitmap, posX, posY, this.paint, scale);
			posX += this.bitmap.getWidth();
		}
		super.drawAligned(view, posX, posY, align, scale);
	}

	@Override
	public final synchronized void drawAligned(Canvas graphics, int posX,
			int posY, byte align, int scale) {
		if (bitmap != null) {
			graphics.drawBitmap(this.bitmap, posX, posY, this.paint);
			posX += this.bitmap.getWidth();
		}
		super.drawAligned(graphics, posX, posY, align, scale);
	}
}
