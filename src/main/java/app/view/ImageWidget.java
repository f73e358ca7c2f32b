/*
 * Sizes itself to the base bitmap and draws at the widget's origin; when an overlay is set and the
 * widget is pressed, the overlay is drawn on top of the base if keepBase is set, otherwise in its
 * place.
 */
package app.view;

import LorvaTia.AV_View2D;

import android.graphics.Bitmap;
import android.graphics.Paint;

/***
 * 
 * Displays an image on screen. Can also display an overlay image
 * while it is pressed.
 *
 */
public class ImageWidget extends Widget {

	private static Paint defaultPaint = new Paint();
	
	private Paint imagePaint;
	private Bitmap image, overlayImage;
	private boolean keepBase;

	@Override
	public final void measure() {
		width = image.getWidth();
		height = image.getHeight();
	}
	
	@Override
	public final void draw(AV_View2D view) {
		if (overlayImage != null && pressed) {
			if (keepBase)
				view.drawBitmap(image, 0, 0, imagePaint, 100);
			view.drawBitmap(overlayImage, 0, 0, imagePaint, 100);
		} else {
			view.drawBitmap(image, 0, 0, imagePaint, 100);
		}
	}

	protected ImageWidget() {
		super(0);
	}
}
