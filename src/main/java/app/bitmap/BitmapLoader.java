/*
 * Creates and holds one bitmap loader and supplies the helpers that turn design sizes into screen
 * pixel sizes. getInstance lazily creates a SampledBitmapLoader when AndroidVersion.level exceeds
 * 3, otherwise a DecodedBitmapLoader. The loadBitmap overloads then delegate to that subclass's
 * decodeBitmap or decodeBitmapScaled. Subclasses use scaleDimension, scaleHeight and scaleBitmap
 * to compute target sizes and resize decoded images.
 */
package app.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import app.base.AndroidVersion;
import app.base.DensityScaler;

/**
 * Abstract loader of bitmaps, used to scale bitmaps according predefined size.
 */
public abstract class BitmapLoader {

	
	
	/**
	 * least bitmaps dimension after decoding
	 */
	private static final int blockSize = 1;
	
	
	
	/**
	 * Singleton instance of {@link BitmapLoader}. 
	 */
	private static BitmapLoader instance = null;
	
	
	
	
	/**
	 * Fit dimension to block size
	 * @param value dimension to fit
	 * @return value fitted to blockSize. Smallest possible return value is <code>blockSize</code> 
	 */
	private static int ceilToInt(int value) {
		// With blockSize 1 every value is a multiple, so the result equals the input except that
		// zero or a negative becomes 1: 37 gives 37, -5 gives 1.
		value = value > 0 ? value : 1;

		if(value % blockSize == 0) {
			return value;
		} 
		else if(value % blockSize >= 0){
			return blockSize * ((value / blockSize) + 1);	
		} else if (value / blockSize > 0) {
			return value - value % blockSize;
		}
		
		return blockSize;
	}
	
	
	protected static int scaleDimension(int size, int anchor) {
		
		// The scaled float is truncated toward zero before the minimum of 1 applies, so 0.7
		// becomes 0 and then 1; scaleHeight does the same through toScreenY.
		float scaledFloat = DensityScaler.toScreenX(size, anchor);
		int scaledInt = (int) scaledFloat;
		return ceilToInt(scaledInt);
	}
	
	protected static int scaleHeight(int size, int anchor) {
		
		float scaledFloat = DensityScaler.toScreenY(size, anchor);
		int scaledInt = (int) scaledFloat;
		return ceilToInt(scaledInt);
	}
	
	
	/**
	 * Get curretnly used instance of {@link BitmapLoader}
	 * @return
	 */
	public static BitmapLoader getInstance() {
		// Created on the first call and kept afterwards, so the version check runs only once.
		if(instance == null) {
			if(AndroidVersion.level > 3) {
				instance = new SampledBitmapLoader();
			} 
			else {
				instance = new DecodedBitmapLoader();
			}
		}
		return instance;
	}
	
	
	/**
	 * Default method to scale bitmap. If the size differs, a new bitmap is
	 * created and the given one is recycled.
	 * @param image Bitmap to scale
	 * @param width new bitmap width.
	 * @param height new bitmap height.
	 * @return Rescaled bitmap if <code>image.getWidth() != width || image.getHeight() != height</code> 
	 */
	public static Bitmap scaleBitmap(Bitmap image, int width, int height) {
		// When the size changes, the input bitmap is recycled and must not be used again by the
		// caller; when the size matches, the same instance comes back; a null image throws
		// NullPointerException.
		if(width != image.getWidth() ||
		   height != image.getHeight()) {
		   Bitmap scaled = Bitmap.createScaledBitmap(image, width, height, true);
		   image.recycle();
		   return scaled;
		} else {
			return image;
		}
	}

        /**
         * Default resource loader
         * @param context {@link Context}
         * @param resource resource ID
         * @return {@link Bitmap}
         */
	public final Bitmap loadBitmap(Context context, int resource) {
		// Anchor 12 selects the dpi factors, so the default target is 0.4 of the screen dpi per
		// axis; at 160 dpi that is 64 pixels; in landscape DensityScaler swaps which axis's dpi
		// applies.
		float scaleXFactor = DensityScaler.toScreenX(0.4f, 12);
		float scaleYFactor = DensityScaler.toScreenY(0.4f, 12);
		
		int x = (int) scaleXFactor;
		int y = (int) scaleYFactor;

		return loadBitmap(context, resource, x, y);
	}
	
	
	/**
	 * Load bitmap from resource, scaling according to anchor
	 * @param context {@link Context}
	 * @param resource Resource ID
	 * @param anchor
	 * @return
	 */
	public final Bitmap loadBitmap(Context context, int resource, int anchor) {		
		// The anchor is passed on so the subclass can scale the source's own dimensions.
		return decodeBitmap(context.getResources(), resource, anchor);
	}
	
        
        /**
         * Load bitmap from resource, scaling to parameters
         * @param context
         * @param resource
         * @param width
         * @param height
         * @return
         */
     	public final Bitmap loadBitmap(Context context, int resource, int width, int height) {		
     		return decodeBitmapScaled(context.getResources(), resource, width, height);
     	}
        
        

        /**
         * 
         * @param res
         * @param id
         * @param anchor
         * @return
        */
	public abstract Bitmap decodeBitmap(Resources res, int id, int anchor);
        
	
        
        /**
         * 
         * @param res
         * @param resID
         * @param width
         * @param height
         * @return
         */
        public abstract Bitmap decodeBitmapScaled(Resources res, int resID, int width, int height);
}
