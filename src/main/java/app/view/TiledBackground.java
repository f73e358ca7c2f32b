/*
 * Draws a window background from tile bitmaps: four corners, top, bottom, left and right edges
 * repeated between them, and the fill tile over the middle, all laid out on the fill tile's size.
 * Without a fill tile it draws a black box with a one-pixel white outline. Each clipRect uses
 * REPLACE, so the clip at each stage is an absolute rectangle rather than an intersection with the
 * previous one.
 */
package app.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;

public final class TiledBackground {

	private static Paint tilePaint = new Paint();
	
	private static Bitmap fallbackBitmap = null;
	
	public static void drawBackground(Canvas canvas, int windowWidth, int windowHeight) {
		if (TileImages.fillTile != null) {
			// saves the clip only
			canvas.save(2);
			canvas.clipRect(0, 0, windowWidth, windowHeight, Region.Op.REPLACE);
			
			// Tile counts round up, e.g. width 100 with 32-pixel tiles gives 3 + 1 = 4 tiles and 2
			// middle tiles at x 32 and 64; the clip then cuts the second one at 68.
			int maxHorizontalTiles = windowWidth / TileImages.fillTile.getWidth() +
					(windowWidth % TileImages.fillTile.getWidth() > 0 ? 1 : 0);
			int maxVerticalTiles = windowHeight / TileImages.fillTile.getHeight() +
					(windowHeight % TileImages.fillTile.getHeight() > 0 ? 1 : 0);
			
			int middleTiles = maxHorizontalTiles - 2, middleLines = maxVerticalTiles - 2;
			
			// draws the corners
			
			drawTile(canvas, TileImages.cornerTopLeft, 0, 0);
			// Corners are positioned by the fill tile's size, not by their own size.
			drawTile(canvas, TileImages.cornerBottomLeft, 0, windowHeight - TileImages.fillTile.getHeight());
			drawTile(canvas, TileImages.cornerTopRight, windowWidth - TileImages.fillTile.getWidth(), 0);
			drawTile(canvas, TileImages.cornerBottomRight, windowWidth - TileImages.fillTile.getWidth(), windowHeight - TileImages.fillTile.getHeight());
			
			// draws the horizontal edges
			
			canvas.clipRect(TileImages.fillTile.getWidth(), 0, windowWidth - TileImages.fillTile.getWidth(), windowHeight, Region.Op.REPLACE);
			
			for (int i = 0; i < middleTiles; i++) {
				int x = TileImages.fillTile.getWidth() + i * TileImages.fillTile.getWidth();
				
				drawTile(canvas, TileImages.edgeTop, x, 0);
				drawTile(canvas, TileImages.edgeBottom, x, windowHeight - TileImages.fillTile.getHeight());
			}

			// draws the vertical edges
			
			canvas.clipRect(0, TileImages.fillTile.getHeight(), windowWidth, windowHeight - TileImages.fillTile.getHeight(), Region.Op.REPLACE);
			
			for (int j = 0; j < middleLines; j++) {
				int y = TileImages.fillTile.getHeight() + j * TileImages.fillTile.getHeight();
				
				drawTile(canvas, TileImages.edgeLeft, 0, y);
				drawTile(canvas, TileImages.edgeRight, windowWidth - TileImages.fillTile.getWidth(), y);
			}
			
			canvas.clipRect(TileImages.fillTile.getWidth(), TileImages.fillTile.getHeight(), windowWidth - TileImages.fillTile.getWidth(), windowHeight - TileImages.fillTile.getHeight(), Region.Op.REPLACE);

			// draws the tiles in the center
			
			for (int j = 0; j < middleLines; j++) {
				int y = TileImages.fillTile.getHeight() + j * TileImages.fillTile.getHeight();
				
				for (int i = 0; i < middleTiles; i++)
					drawTile(canvas, TileImages.fillTile, TileImages.fillTile.getWidth() + i * TileImages.fillTile.getWidth(), y);
			}
			
			canvas.restore();
		} else {
			canvas.save(2);
			canvas.clipRect(0, 0, windowWidth, windowHeight, Region.Op.REPLACE);
			canvas.drawARGB(255, 0, 0, 0);
			tilePaint.setARGB(255, 255, 255, 255);
			tilePaint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(0, 0, windowWidth - 1, windowHeight - 1, tilePaint);
			canvas.restore();
		}
	}
	
	private static void drawTile(Canvas canvas, Bitmap tile, int x, int y) {
		// Missing tiles are skipped, leaving their area undrawn.
		if (tile != null)
			canvas.drawBitmap(tile, x, y, tilePaint);
	}
}
