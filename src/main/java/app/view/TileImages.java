package app.view;

import android.graphics.Bitmap;

/** Holds the corner, edge and fill tile bitmaps. */
public final class TileImages {
	/**
	 * Tiles used for drawing the window backgrounds.
	 */
	static Bitmap edgeLeft = null, edgeRight = null, edgeTop = null, 
			edgeBottom = null, fillTile = null,
			cornerBottomRight = null, cornerTopRight = null,
			cornerBottomLeft = null, cornerTopLeft = null;
	private static Bitmap spareBitmap1 = null, spareBitmap2 = null, spareBitmap3 = null,
			spareBitmap4 = null, spareBitmap5 = null, spareBitmap6 = null;

}
