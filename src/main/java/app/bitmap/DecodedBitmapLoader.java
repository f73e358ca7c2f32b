/*
 * Decodes the whole resource at its native size and then resizes it with scaleBitmap, which
 * recycles the full-size decode when the sizes differ. decodeBitmap derives the target from the
 * decoded size and the anchor, while decodeBitmapScaled uses the given width and height.
 */
package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loader that decodes the full bitmap and then rescales it.
 */
public class DecodedBitmapLoader extends BitmapLoader {

	/**
	 * Log tag
	 */
	private static final String TAG = "  " + DecodedBitmapLoader.class.getSimpleName();
	
	
	/**
	 * Load bitmap from resource
	 */
	@Override
	public final Bitmap decodeBitmap(Resources res, int id, int anchor) {

		Bitmap bitmap = BitmapFactory.decodeResource(res, id);
		
		
		int scaledWidth = scaleDimension(bitmap.getWidth(), anchor);
		int scaledHeight = scaleHeight(bitmap.getHeight(), anchor);
		
		return scaleBitmap(bitmap, scaledWidth, scaledHeight);
	}

	@Override
	public final Bitmap decodeBitmapScaled(Resources res, int id, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, id);
		
		return scaleBitmap(bitmap, width, height);
	}
}
