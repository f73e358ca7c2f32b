/*
 * Copies a rectangle of a source bitmap into an ARGB pixel array and fades it out pixel by pixel,
 * then draws the visible rows with a star icon animated over them. The constructor gives each
 * pixel a random byte value whose range widens with its distance from the centre. setRegion
 * restores full opacity, clamps the visible window, centres the star in it and zeroes progress, so
 * it must run before draw. advance adds to progress, derives a shared threshold and rewrites every
 * alpha from the rows in view downward. draw shows the pixels until progress reaches 1.
 */
package com.RenvoBex.Quizer_Spells.effects;

import LorvaTia.AV_View2D;

import android.graphics.Bitmap;
import android.graphics.Paint;

import app.base.DensityScaler;
import app.util.RandomUtil;
import app.view.Widget;

public final class DissolveEffect extends Widget {

    private Bitmap icon;
    private int iconSize;

    public DissolveEffect(Bitmap source, Bitmap star, int x, int y, int w, int h) {
        super(-1);

        this.pixels = new int[w * h];
        this.distances = new byte[w * h];

        this.icon = star;

        int cx = w >> 1, cy = h >> 1;
        int maxDistance = cx + cy;

        // Each pixel gets a random dissolve threshold that grows with its distance from the centre;
        // the range is one more than the distance, so the centre pixel (distance 0) draws from 1.
        for(int i = 0; i < h; i++)
            for(int j = 0; j < w; j++) {
                // Manhattan distance is scaled to 0..255 by maxDistance, then shifted into signed
                // byte range. With w=h=40, maxDistance is 40, so corner (0,0) passes
                // 1+40*255/40=256 and the centre passes 1.
                int r = RandomUtil.randomInt(1 + (Math.abs(j - cx) + Math.abs(i - cy)) * 0xff / maxDistance) - 128;
                // Clamping keeps the byte cast from wrapping a large value to a negative one.
                if (r < -128) r = -128;
                if (r > 127) r = 127;
                distances[i * w + j] = (byte) r;
                pixels[i * w + j] = source.getPixel(x + j, y + i);
            }

        this.originX = x;
        this.originY = y;
        this.offsetX = x;
        this.offsetY = y;
        this.width = w;
        this.height = h;
        this.pixelWidth = w;
        this.pixelHeight = h;

        this.iconSize = (int) DensityScaler.applyScale(20.0F, 3);
    }

    @Override
    public final void measure() {}

    public final void advance(float delta) {
        progress += delta;
        // Maps progress 0..1 onto -128..127 to match the stored bytes; progress 0.5 gives
        // 127-128=-1.
        threshold = (int) (progress * 255) - 128;

        // Pixels below the threshold vanish, those just under it fade out.
        for(int i = scrollOffset * pixelWidth; i < pixels.length; i++) {
            // The subtraction binds before the shift, so alpha is (63-gap)<<2 over a 64-step band.
            // A gap of 1 gives 248 and a gap of 63 gives 0.
            int value;
            if (distances[i] <= threshold - 64) value = 0;
            else if (distances[i] < threshold) value = 63 - (threshold - distances[i]) << 2;
            else value = 0xff;
            // The new alpha replaces the top byte and the RGB bits are kept.
            pixels[i] = (value << 24) + (pixels[i] & 0x00ffffff);
        }
    }

    public final void setRegion(int top, int visibleHeight) {
        // Making every pixel opaque again lets the effect replay after a full fade.
        threshold = -128;
        for(int i = 0; i < pixels.length; i++)
            pixels[i] = (pixels[i] & 0x00ffffff) | 0xff000000;
        scrollOffset = top - originY;
        this.drawHeight = visibleHeight;
        if (drawHeight > pixelHeight) drawHeight = pixelHeight;
        // Keeps the drawn window inside the bitmap. With pixelHeight=40 and visibleHeight 30, an
        // offset of 25 is pulled back to 10.
        if (drawHeight + scrollOffset > pixelHeight) scrollOffset = pixelHeight - drawHeight;
        // A region whose top is above the origin would otherwise give a negative row offset.
        if (scrollOffset < 0) scrollOffset = 0;

        // The star is centred in the visible window, not in the full bitmap.
        starX = (pixelWidth >> 1) - (icon.getWidth() >> 1);
        starY = (drawHeight >> 1) - (icon.getHeight() >> 1);

        progress = 0;
    }

    @Override
    public final void draw(AV_View2D view) {
        // Once progress reaches 1 every pixel is already transparent, so nothing is drawn.
        if (progress >= 1) return;
        view.drawPixels(pixels, pixelWidth * scrollOffset, pixelWidth, pixelWidth, drawHeight, paint);

        if (progress == 0) return;
        // The star slides in from the upper right over the first tenth of progress, holds until
        // 0.4 and slides out by 0.5. At progress 0.05 it is offset by half of iconSize.
        if (progress < 0.1) {
            int x = (int) ((1 - progress * 10) * iconSize);
            view.drawBitmap(icon, starX + x, starY - (x << 1), paint, 100);
        } else if (progress < 0.4) {
            view.drawBitmap(icon, starX, starY, paint, 100);
        } else if (progress < 0.5) {
            int x = (int) (iconSize * 10 * (progress - 0.4));
            view.drawBitmap(icon, starX + x, starY - (x << 1), paint, 100);
        }
    }

    private int pixelWidth = 0;

    private int pixelHeight = 0;

    private int drawHeight = 0;

    private int scrollOffset = 0;

    private Paint paint = new Paint();

    private int[] pixels;

    /**
     * Per-pixel thresholds from the constructor; they never change afterwards.
     */
    private byte[] distances;

    /**
     * Set from progress in advance and reset to -128 by setRegion.
     */
    private int threshold = -128;

    private float progress;

    private int starX, starY;

    private int originX, originY;

    public final int getThreshold() {
        return threshold;
    }
}
