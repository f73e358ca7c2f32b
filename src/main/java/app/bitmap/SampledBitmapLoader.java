/*
 * Decodes a resource in two passes to save memory: a bounds-only pass reads the source size, then
 * decodeSampled decodes with an integer inSampleSize and resizes to the exact target. decodeBitmap
 * derives the target from the source size and the anchor, while decodeBitmapScaled takes explicit
 * sizes. Both return null when the bounds pass reports no usable size.
 */
package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.base.Logger;

/**
 * Loader that reads the bitmap bounds first and decodes it with a sample size
 * before rescaling.
 */
public class SampledBitmapLoader extends BitmapLoader {
	
	
	
	/**
	 * Get Log tag.
	 */
	private static final String TAG = "  " + SampledBitmapLoader.class.getSimpleName();

	
	
	/**
	 * Decode bitmap from resource
	 * @param res Resources
	 * @param id resource ID
	 * @param srcWidth width of source bitmap (before scaling)
	 * @param srcHeight height of source bitmap
	 * @param width desired width
	 * @param height desired height
	 * @return scaled bitmap or <code>null</code> if bitmap cannot be decoded.
	 * 
	 */
	private static Bitmap decodeSampled(Resources res, int id, int srcWidth, int srcHeight, int width, int height) {
	    // Calculate inSampleSize
	    
		BitmapFactory.Options options = new BitmapFactory.Options();
        // Using the smaller integer ratio keeps the sampled bitmap at least as large as the target
        // on both axes: 800x600 toward 200x200 gives min(4, 3) = 3; a target width or height of 0
        // throws ArithmeticException.
        options.inSampleSize = Math.min(
        		srcWidth / width, 
        		srcHeight / height);
        options.inJustDecodeBounds = false;
        
		
		log("Bitmap size ("+ srcWidth +"x"+ srcHeight +")"
		   + "  required(" + width + "x" + height + ")"
		   + " -> " + "SampleSize=" + options.inSampleSize);
		
	        // Decode bitmap with inSampleSize set
		Bitmap sampledBitmap = BitmapFactory.decodeResource(res, id, options);
	
		if(sampledBitmap != null) {
			log("       loaded ("+ sampledBitmap.getWidth() +"x"+ sampledBitmap.getHeight() +")");
			
			Bitmap scaledBitmap = scaleBitmap(sampledBitmap, width, height);

			log("       rescaled ("+ scaledBitmap.getWidth() +"x"+ scaledBitmap.getHeight() +")");
			
			// DENSITY_NONE makes canvases draw the bitmap at its pixel size with no density
			// rescaling.
			scaledBitmap.setDensity(Bitmap.DENSITY_NONE);
			
			return scaledBitmap;
		} else {
			log("B\u0142ad wczytywania : resID=" + id);
			return null;
		}
	}

        
	private static void log(String msg) {
		Logger.logMessage(102, TAG, msg);
	}
	
	
	@Override
	public final Bitmap decodeBitmap(Resources res, int id, int anchor) {
		
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // A bounds-only decode fills outWidth and outHeight without allocating pixels; with
	    // inScaled false they report the raw resource size, not a density-adjusted one.
	    options.inJustDecodeBounds = true;
	    options.inScaled = false;
	    BitmapFactory.decodeResource(res, id, options);
		
	    // Non-positive bounds mean the resource could not be read, so decoding is skipped and null
	    // is returned.
	    if(options.outHeight > 0 && options.outWidth > 0) {
	    	int scaledWidth = scaleDimension(options.outWidth, anchor);
	    	int scaledHeight = scaleHeight(options.outHeight, anchor);

	    	return decodeSampled(res, id, 
			                     options.outWidth, options.outHeight, 
			                     scaledWidth, scaledHeight);
	    
	    }
	    
	    return null;
    }
	
	
        @Override
	public final Bitmap decodeBitmapScaled(Resources res, int id, int width, int height) {
		
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    options.inScaled = false;
	    BitmapFactory.decodeResource(res, id, options);
		
	    if(options.outHeight > 0 && options.outWidth > 0) {
	    	return decodeSampled(res, id, 
			                     options.outWidth, options.outHeight, 
			                     width, height);
	    }
	    
	    return null;
    }
	

	
}
