/*
 * A custom Android view that draws through the canvas it captures in onDraw and routes touch input
 * either to a ScrollPane or to subclass callbacks. onDraw stores the canvas, calls drawContent,
 * then lets the ScrollPane draw, and calls invalidate so that drawing repeats every frame. The
 * drawing helpers use that stored canvas directly, so they are meaningful only while onDraw is
 * running. Coordinates pass through DensityScaler before they reach the canvas. onTouchEvent feeds
 * the event into the shared TouchEventBuffer, then replays each buffered pointer record into the
 * PointerTracker and into either ScrollPane.onTouch or onPointer.
 */
package LorvaTia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.touch.PointerTracker;
import app.touch.TouchEventBuffer;

import app.base.DensityScaler;
import app.base.GameActivity;
import app.base.Logger;

import app.view.ScrollPane;

/**
 * <b> View to display 2D content</b> <br>
 * Object of this class is used to cooperate with {@link ScrollPane}, which defines type of {@link AV_View2D} content. 
 */
public abstract class AV_View2D extends View {
	
	/**
	 *  used as Canvas transform
	 */
	private static Matrix matrix = new Matrix();
	
	
	
	/**
	 * common paint object - use it, instead of creating new one.
	 */
	public static Paint paint = new Paint();
	
	
	/**
	 * Owning activity.
	 */
	public GameActivity owner = null;
	
	
	/**
	 * pointer tracker (created in {@link #init()})
	 */
	public PointerTracker tracker = null;
	
	/**
	 * Touch events buffer
	 */
	private static TouchEventBuffer touchBuffer = null;
	
	
	private char[] charBuffer = new char[20];
	
	
	
	/**
	 * Temporary rectangle - use to avoid rectangle allocations during drawing
	 */
	private static Rect tempRect = new Rect();
	
	
	/**
	 * 
	 * @param context
	 */
	public AV_View2D(Context context) {
		super(context);
		// Every constructor runs init, so tracker is never null once an instance exists.
		init();
	}
	
	/**
	 * Constructor for AV_View2D
	 * @param context
	 * @param attrs
	 */
	public AV_View2D(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	
	/**
	 * Constructor for AV_View2D
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public AV_View2D(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	
	
	
	/**
	 * Initialize this View 
	 */
	private void init() {
		// touchBuffer is static and is reassigned by each instance's init, so all views share
		// whatever TouchEventBuffer.getInstance returns.
		touchBuffer = TouchEventBuffer.getInstance();
		tracker = new PointerTracker();
	}
	
	
	
	/**
	 * @return canvas currently being drawn on
	 */
	public final Canvas getCanvas() {
		// Returns the canvas from the most recent onDraw; it is null before the first draw and
		// refers to a stale canvas outside onDraw.
		return canvas;
	}
	
	
	
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return false;
	}
	
	
	
	/**
	 * Translate canvas by scaled coordinates
	 * @param x coordinate to translate
	 * @param y coordinate to translate
	 */
	public final void translate(float x, float y) {
		// Anchor 100 matches none of DensityScaler's converter cases and falls to the default
		// scale of 1, so translate(10, 20) moves the canvas by exactly 10 and 20 pixels.
		int anchorX = 100;
		int anchorY = 100;
		
		float scaledX = DensityScaler.toScreenX(x, anchorX);
		float scaledY = DensityScaler.toScreenY(y, anchorY);
		
		canvas.translate(scaledX, scaledY);
	}
	
	
	/**
	 * Draw a line
	 * @param x1 X coordinate of start point
	 * @param y1 Y coordinate of start point
	 * @param x2 X coordinate of end point
	 * @param y2 Y coordinate of end point
	 * @param paint Paint used for painting
	 */
	public final void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
		int anchorX = 100;
		int anchorY = 100; 
		
		float scaledX1 = DensityScaler.toScreenX(x1, anchorX);
		float scaledY1 = DensityScaler.toScreenY(y1, anchorY);
		
		float scaledX2 = DensityScaler.toScreenX(x2, anchorX);
		float scaledY2 = DensityScaler.toScreenY(y2, anchorY);
		
		
		canvas.drawLine(scaledX1, scaledY1, scaledX2, scaledY2, paint);
	}
	
	
	
	/**
	 * Draws a rectangle starting at the origin
	 * 
	 * @param width Rectangles width
	 * @param height Rectangles height
	 * @param paint Paint used for drawing 
	 */
	public final void drawRect(float width, float height, Paint paint) {
		int anchorX = 100;
		int anchorY = 100;
		
		
		// The left and top edges scale 0 and so stay 0 under any factor; with anchor 100,
		// drawRect(50, 30, p) covers 0,0 to 50,30.
		float left = DensityScaler.toScreenX(0.0F, anchorX);
		float right = DensityScaler.toScreenX(width, anchorX);
		
		
		float top = DensityScaler.toScreenY(0.0F, anchorY);
		float bottom = DensityScaler.toScreenY(height, anchorY);
		
		
		canvas.drawRect(left, top, right, bottom, paint);
	}
	
	
	
	/**
	 * Notify about state change (-2 when no touch event was accepted by {@link ScrollPane})
	 */
	public abstract void onStateChanged(int state);
	
	
	
	/**
	 * Method called during {@link #onDraw(Canvas)}.
	 * @param view this object.
	 */
	protected abstract void drawContent(AV_View2D view);
	
	
	
	/**
	 * Draws an image
	 * 
	 * @param image Image that is to be drawn
	 * @param x X coordinate of drawn images upper left corner
	 * @param y Y coordinate of drawn images upper left corner
	 * @param paint Paint used for drawing 
	 * @param anchor type of anchor used to translate x and y coordinates.
	 */
	public final void drawBitmap(Bitmap image, int x, int y, Paint paint, int anchor) {
		// A null bitmap draws nothing; the position uses the caller's anchor and is truncated to
		// int, so a scaled 12.9 lands on pixel 12.
		if(image != null) {
			int scaledX = (int) DensityScaler.toScreenX(x, anchor);
			int scaledY = (int) DensityScaler.toScreenY(y, anchor);
			canvas.drawBitmap(image, scaledX, scaledY, paint);
		}
	}


	/**
	 * Replaces the current clip with the given rectangle
	 * @param clip 
	 */
	public final void clip(Rect clip) {
		// REPLACE discards any earlier clip, including one set by clipRectFrom, instead of
		// intersecting with it.
		canvas.clipRect(clip, Region.Op.REPLACE);
	}
	
	
	/**
	 * setowner for this object
	 */
	public final void setOwner(GameActivity owner) {
		this.owner = owner;
	}
	
	

        /**
         * Draws a string
         *
         * @param string Text to draw
         * @param x X coordinate
         * @param y Y coordinate
         * @param paint Paint used for drawing
         */
        public final void drawString(String string, float x, float y, Paint paint) {
            // A null string is skipped silently; with anchor 100 the text baseline starts at
            // exactly x, y.
            if (string != null) {
                int targetAnchor = 100;

                float scaledX = DensityScaler.toScreenX(x, targetAnchor);
                float scaledY = DensityScaler.toScreenY(y, targetAnchor);


                canvas.drawText(string, scaledX, scaledY, paint);
            }
        }

        
        /**
         * Draw characters from a buffer
         * @param charBuffer
         * @param start
         * @param length
         * @param x
         * @param y
         * @param paint
         */
        public final void drawChars(char[] charBuffer, int start, int length, 
                                    float x, float y, Paint paint) {
            if (charBuffer != null) {
                int targetAnchor = 100;
                
                
                float scaledX = DensityScaler.toScreenX(x, targetAnchor);
                float scaledY = DensityScaler.toScreenY(y, targetAnchor);

                // start and length select the characters drawn from the buffer, so the array can
                // be reused without building a String.
                canvas.drawText(charBuffer, start, length, scaledX, scaledY, paint);
            }
        }
        
        /**
         * Draws an array of colors at the origin
         * @param rgb
         * @param offset
         * @param scanlength
         * @param width
         * @param height
         * @param paint
         */
        public final void drawPixels(int[] rgb, int offset, int scanlength, int width, int height, Paint paint) {
            if (rgb != null) {
                int anchor = 100;

                // The position is always 0,0; the array is read from offset with scanlength ints
                // per row, and true marks the colors as having alpha.
                int x = (int) DensityScaler.toScreenX(0.0F, anchor);
                int y = (int) DensityScaler.toScreenY(0.0F, anchor);

                canvas.drawBitmap(rgb, offset, scanlength, x, y, width, height, true, paint);
            }
        }
	
	
	
	/**
         * Intersects the clip with a rectangle starting at the top
         * @param left
         * @param right
         * @param bottom
         * @return
         */
        public final boolean clipRectFrom(float left, float right, float bottom) {
            int anchorX = 100;
            int anchorY = 100;

            float scaledLeft = DensityScaler.toScreenX(left, anchorX);
            float scaledRight = DensityScaler.toScreenX(right, anchorX);	

            float scaledTop = DensityScaler.toScreenY(0.0F, anchorY);
            float scaledBottom = DensityScaler.toScreenY(bottom, anchorY);

            // Top is fixed at the origin; the result is Canvas.clipRect's, true when the clip left
            // over is not empty.
            return canvas.clipRect(scaledLeft, scaledTop, scaledRight, scaledBottom);
        }
	
	
	
	
        /**
         * Method invoked during {@link #onTouchEvent(MotionEvent)} when no {@link ScrollPane} is set
         *
         * @param type pointer index
         * @param pointer pointer action
         * @param x X coordinate.
         * @param y Y coordinate.
         */
        public abstract boolean onPointer(int type, byte pointer, int x, int y);


        /**
         * Forwards to the ScrollPane's refresh; does nothing when no ScrollPane is set.
         */
        public final void notifyUpdate() { 
            if(updater != null) {
               updater.refresh();
            }
        }


	/**
	 * dims this canvas with 0.5 opacity
	 */
	public final void dim() {
		// drawARGB fills the whole current clip, so an active clip limits the dimmed area; 128 of
		// 255 alpha gives the half opacity.
		canvas.drawARGB(128, 0, 0, 0);
	}
	
	
	/**
         *
         * @return
         */
        public final Rect getCanvasClipBounds() {
            return canvas.getClipBounds();
	}
	
	
	
	/**
     * Reference {@link ScrollPane}, defining {@link AV_View2D} content
     */
    public ScrollPane updater;

    /**
     * Set only by onDraw; the drawing helpers throw NullPointerException if called before the
     * first draw.
     */
    private Canvas canvas;
    private MotionEvent lastEvent;
	
    
    
	
	@Override
	protected  void onDraw(Canvas canvas) {
		// The canvas must be stored before drawContent runs, because the helpers that drawContent
		// calls read this field.
		this.canvas = canvas;
		
		drawContent(this);
		
				
		if (updater != null) {
			// The ScrollPane draws after drawContent, so its output lands on top.
			updater.draw(this);
		}
		
		// Requesting another draw from inside onDraw keeps the view redrawing continuously.
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.logMessage(3, "  AV_View2D", "onTouchEvent");

		lastEvent = event;

		// Without an owner, or while input is disabled, the event is not consumed and the buffer
		// and tracker are left untouched.
		if (owner == null || (!owner.isInputEnabled())) {
			return false;
		}

		touchBuffer.process(event);

		if (updater != null) {
			boolean passed = false;
			// Each record updates the tracker before the ScrollPane sees it, so tracker state
			// already includes the current record; passed becomes true if any record is accepted.
			for (int i = 0; i < touchBuffer.getCount(); i++) {
				tracker.update(touchBuffer.getPointerIndex(i), touchBuffer.getAction(i), 
				                                 touchBuffer.getX(i), touchBuffer.getY(i));
				if (updater.onTouch(touchBuffer.getPointerIndex(i), touchBuffer.getAction(i), 
				                                      touchBuffer.getX(i), touchBuffer.getY(i))) {
					passed = true;
				}
			}
			if (!passed) {
				// -2 reports that the ScrollPane accepted none of the buffered records.
				onStateChanged(-2);
			}
			return passed;
		} else {
			// Without a ScrollPane, every record goes to onPointer and the event always counts as
			// consumed.
			for (int i = 0; i < touchBuffer.getCount(); i++) {
				tracker.update(touchBuffer.getPointerIndex(i), touchBuffer.getAction(i),
				                                 touchBuffer.getX(i), touchBuffer.getY(i));
				//returned value ignored when updater is NULL 
				onPointer(touchBuffer.getPointerIndex(i), touchBuffer.getAction(i), 
				                            touchBuffer.getX(i), touchBuffer.getY(i));
			}
			return true;
		}
	}
	
	
	
	
	/**
	 * Every edge is inclusive: a holder at 10,10 of size 20x20 contains 30,30 but not 31,30.
	 */
	public static boolean contains(int x, int y, int holderx, int holdery,
	                                             int holderw, int holderh) {
		return 	(holderx <= x &&
				 holdery <= y &&
				holderx + holderw >= x &&
				holdery + holderh >= y);

	}
	
	
	
}
