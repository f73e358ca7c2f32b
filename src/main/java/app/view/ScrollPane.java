/*
 * Shows one content widget in a centered window that scrolls when the content is larger than the
 * area inside the padding. The window takes the background bitmap's size, or the padding plus the
 * content size, and updateSize, run on every draw, caps it 60 pixels under the view and recomputes
 * the centering. onTouch moves touches into window coordinates, then into content coordinates; a
 * tap calls the content's requestSelect, which returns through select to the view's
 * onStateChanged, and a drag scrolls. Touches in the padding are consumed, while downs outside the
 * window return passThrough.
 */
package app.view;

import LorvaTia.AV_View2D;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Region;

import app.base.Logger;

public final class ScrollPane implements Selectable {
	
	private TouchState touch;
	private boolean pendingTap;
	
	private AV_View2D view;
	private int defaultSelectCode;
	
	private boolean exitOnTap;
	
	private int backgroundAlpha;
	
	private int scrollX, scrollY;
	private boolean canScrollX, canScrollY;
	
	/***
	 * Padding from the window borders to the content
	 */
	private int paddingTop;
	private int paddingLeft;
	private int paddingBottom;
	private int paddingRight;
	
	/** Background bitmap. When set it gives the window size */
	private Bitmap background;
	
	private Widget content;	
	private int windowWidth, windowHeight;
	private int centerX, centerY;
	
	private boolean passThrough;
	
	/**
	 * Example: a view of 800x480, content of 300x600, each padding 20 and no background give a
	 * 340x640 window; the height is capped to 420, so centerX = (800-340)>>1 = 230 and centerY =
	 * (480-420)>>1 = 30.
	 */
	private void updateSize() {
		if (background != null) {
			windowWidth = background.getWidth();
			windowHeight = background.getHeight();
		} else {
			windowWidth = paddingLeft + paddingRight;
			windowHeight = paddingTop + paddingBottom;

			if (content != null) {
				windowWidth += content.width;
				windowHeight += content.height;
			}
		}
		
		if (windowWidth + 60 > view.getWidth())
			windowWidth = view.getWidth() - 60;
		if (windowHeight + 60 > view.getHeight())
			windowHeight = view.getHeight() - 60;

		centerX = (view.getWidth() - windowWidth) >> 1;
		centerY = (view.getHeight() - windowHeight) >> 1;
	}
	
	/**
	 * Subtracts the drag delta on each scrollable axis and resets it in the tracker so it is not
	 * applied again; without content the scroll returns to zero.
	 */
	private void applyScroll(int pointerIndex) {
		if (content == null) {
			scrollX = 0;
			scrollY = 0;
			return;
		}
		
		if (canScrollX) {
			scrollX -= view.tracker.getDx(pointerIndex);
			view.tracker.resetDx(pointerIndex);
		}
		
		if (canScrollY) {
			scrollY -= view.tracker.getDy(pointerIndex);
			view.tracker.resetDy(pointerIndex);
		}
		
		Logger.log(3, this, "ScrollX="+scrollX+" ScrollY="+scrollY+" ("+canScrollX+","+canScrollY+")");
		
		clampScroll();
	}
	
	/**
	 * The upper bound is content size minus the padded inner window size; the lower bound is
	 * applied last, so content smaller than the window stays at 0. E.g. a 420-high window with
	 * padding 20+20 and 600-high content allows scrollY 0 to 220. Reads content's size, so content
	 * must be set.
	 */
	private void clampScroll() {
		if (scrollX > content.width - (windowWidth - paddingLeft - paddingRight)) {
			scrollX = content.width - (windowWidth - paddingLeft - paddingRight);
		}
		if (scrollX < 0)
			scrollX = 0;
		
		if (scrollY > content.height - (windowHeight - paddingTop - paddingBottom)) {
			scrollY = content.height - (windowHeight - paddingTop - paddingBottom);
		}
		if (scrollY < 0)
			scrollY = 0;
	}
	
	public final void refresh() {
		updateSize();
		clampScroll();
	}
	
	public final void draw(AV_View2D view) {
		updateSize();
				
		Canvas canvas = view.getCanvas();
		// saves the clip only
		canvas.save(2);
		canvas.translate(centerX, centerY);
		// REPLACE sets the clip to this rectangle alone, in the translated coordinates, so drawing
		// is limited to the window.
		canvas.clipRect(0, 0, windowWidth, windowHeight, Region.Op.REPLACE);
		
		if (background != null)
			view.drawBitmap(background, 0, 0, AV_View2D.paint, backgroundAlpha);
		else
			TiledBackground.drawBackground(canvas, windowWidth, windowHeight);
		
		int sx = scrollX;
		int sy = scrollY;
		
		// This second clip replaces the window clip with the inner area, so the content cannot
		// draw over the padding.
		canvas.clipRect(paddingLeft, paddingTop, windowWidth - paddingRight, windowHeight - paddingBottom, Region.Op.REPLACE);
		
		canvas.translate(paddingLeft - sx, paddingTop - sy);
		
		if (content != null)
			content.draw(view);
		
		// Undoes the combined translations by hand, since the saved state holds only the clip.
		canvas.translate(-(centerX + paddingLeft - sx), -(centerY + paddingTop - sy));
		canvas.restore();
	}

	public final boolean onTouch(int pointerIndex, byte action, int x, int y) {		
		if (pointerIndex > 0)
			return false;

		// From here x and y are relative to the window's top-left corner.
		x -= centerX;
		y -= centerY;
		
		switch (action) {
			// down
			case 0:

				// A down outside the window leaves the switch and returns passThrough.
				if (x < 0 || y < 0 || x > windowWidth || y > windowHeight)
					break;
				
				// closes the box if the user touches it
				if (exitOnTap) {
					view.owner.finish();
					return true;
				}

				if (content == null || x < paddingLeft || y < paddingTop || x > windowWidth - paddingRight || y > windowHeight - paddingBottom)
					return true;

				Logger.log(3, this, "Content (" + content.width + "," + content.height + ") window (" + (windowWidth - paddingLeft - paddingRight) + "," + (windowHeight - paddingTop - paddingBottom) + ")");
				// Scroll axes are fixed at the down, from the content size against the inner
				// window size.
				canScrollX = content.width > windowWidth - paddingLeft - paddingRight;
				canScrollY = content.height > windowHeight - paddingTop - paddingBottom;

				touch.target = null;
				touch.offsetX = 0;
				touch.offsetY = 0;
				touch.target = content;

				pendingTap = true;
				
				if (touch.target != null)
					touch.target.pressed = true;

				Logger.log(3, this, "down " + touch.target);

				return true;
			// up
			case 1:

				// A release in the padding drops the press; a drag is consumed, while a tap falls
				// through to return passThrough.
				if (x < paddingLeft || y < paddingTop || x > windowWidth - paddingRight || y > windowHeight - paddingBottom) {
					
					pendingTap = false;
					if (touch.target != null)
						touch.target.pressed = false;
					if (!view.tracker.isTap(pointerIndex))
						return true;
					break;
				}
				
				if (content == null)
					return true;

				// Converts to content coordinates: window x 120 with paddingLeft 20 and scrollX 50
				// becomes content x 150.
				x += scrollX - paddingLeft;
				y += scrollY - paddingTop;

				if (touch.target != null) {
					if (touch.target.contains(x - touch.offsetX, y - touch.offsetY)) {
						Widget select = touch.target;
						touch.target = select; // reselects the touched
												// widget
						if (touch.target != select)
							select.pressed = false;
					} else {
						touch.target.pressed = false;
						touch.target = null;
						touch.offsetX = 0;
						touch.offsetY = 0;
						touch.target = content;
					}
				}

				pendingTap = false;
				if (touch.target != null) {
					touch.target.pressed = false;

					if (view.tracker.isTap(pointerIndex)) {
						touch.target.requestSelect();
						return true;
					} else
						applyScroll(pointerIndex);
				} else
					applyScroll(pointerIndex);

				return true;
			// move
			case 4:
				
				// A move into the padding only cancels a pending tap once the gesture stops
				// counting as a tap; it never scrolls.
				if (x < paddingLeft || y < paddingTop || x > windowWidth - paddingRight || y > windowHeight - paddingBottom) {

					if (pendingTap && !view.tracker.isTap(pointerIndex)) {
						pendingTap = false;

						if (touch.target != null) {
							touch.target.pressed = false;
							return true;
						}
					}

					return true;
				}
				
				if (content == null)
					return true;

				x += scrollX - paddingLeft;
				y += scrollY - paddingTop;

				if (touch.target != null) {
					if (touch.target.contains(x - touch.offsetX, y - touch.offsetY)) {
						Widget select = touch.target;
						touch.target = select; // reselects the touched
												// widget
						if (touch.target != select) {
							select.pressed = false;
							Logger.log(3, this, "move false child " + touch.target);
						}
					} else {
						touch.target.pressed = false;
						touch.target = null;
						touch.offsetX = 0;
						touch.offsetY = 0;
						touch.target = content;

						Logger.log(3, this, "move false " + touch.target);
					}
				}

				// dragging cancels the pending tap
				if (!view.tracker.isTap(pointerIndex)) {
					applyScroll(pointerIndex);
					if (pendingTap) {
						pendingTap = false;

						if (touch.target != null)
							touch.target.pressed = false;
						Logger.log(3, this, "down scroll " + touch.target);
					}
				}

				return true;
		}

		return passThrough;
	}

	@Override
	public final void select(int selectCode) {
		// -1 is replaced by the pane's default code.
		if (selectCode == -1)
			selectCode = defaultSelectCode;

		view.onStateChanged(selectCode);
	}
}
