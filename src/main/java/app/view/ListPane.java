/*
 * Holds widgets at density-scaled offsets, draws them shifted by a scroll, and turns first-pointer
 * touches into presses, taps and drags. addChild makes the pane each child's container and
 * recomputes the content size. On each down, onTouch compares that size with the view to decide
 * which axes scroll, then hit-tests in content coordinates. A tap ends in the child's
 * requestSelect, which comes back through select to the view's onStateChanged. The shared
 * TouchState keeps the pressed child and its offset between down, move and up.
 */
package app.view;

import LorvaTia.AV_View2D;

import java.util.ArrayList;

import app.base.DensityScaler;
import app.base.Logger;

public class ListPane implements Selectable {

	private boolean scrollableX, scrollableY;
	private ArrayList<Widget> children = new ArrayList<Widget>();
	private TouchState touch;

	private boolean pendingTap;

	private AV_View2D view;
	private int defaultSelectCode;

	private int scrollX, scrollY;
	private int contentHeight, contentWidth;

	/**
	 * Index of the child last hit by findChildAt; left unchanged when nothing is hit.
	 */
	private int hitIndex = -1;

	/**
	 * Searches from the last child backwards, so among overlapping children the one added (and
	 * drawn) last wins. Adds the hit child's offset onto touch's offsets, so callers zero them
	 * first to get that child's own origin.
	 */
	private void findChildAt(TouchState touch, int x, int y) {
		touch.target = null;

		for (int i = children.size() - 1; i >= 0; i--) {
			Widget obj = children.get(i);

			if (AV_View2D.contains(x, y, obj.offsetX, obj.offsetY, obj.width, obj.height)) {
				hitIndex = i;
				touch.offsetX += obj.offsetX;
				touch.offsetY += obj.offsetY;
				touch.target = obj;
				break;
			}
		}
	}

	/**
	 * Moves the scroll against the drag and resets the tracker's delta so the same movement is not
	 * applied twice. Clamps to 0 through content minus view, e.g. content height 1200 in an
	 * 800-high view allows scrollY 0 to 400.
	 */
	private void applyScroll(int pointerIndex) {
		if (children.size() == 0) {
			scrollX = 0;
			scrollY = 0;
			return;
		}

		if (scrollableX) {
			scrollX -= view.tracker.getDx(pointerIndex);
			view.tracker.resetDx(pointerIndex);
			if (scrollX < 0)
				scrollX = 0;
			if (scrollX > contentWidth - view.getWidth())
				scrollX = contentWidth - view.getWidth();
		}

		if (scrollableY) {
			scrollY -= view.tracker.getDy(pointerIndex);
			view.tracker.resetDy(pointerIndex);
			if (scrollY < 0)
				scrollY = 0;
			if (scrollY > contentHeight - view.getHeight())
				scrollY = contentHeight - view.getHeight();
		}
	}

	public ListPane(AV_View2D view) {
		touch = new TouchState();
		pendingTap = false;

		this.view = view;
		defaultSelectCode = -1;

		scrollX = 0;
		scrollY = 0;
		
		contentWidth = 0;
		contentHeight = 0;
	}

	public void draw(AV_View2D view) {

		int sx = scrollX;
		int sy = scrollY;

		// saves the clip only
		view.getCanvas().save(2);
	
		// The saved state keeps only the clip, so translations are undone by hand: each child's
		// offset is removed after drawing it, and the scroll is added back before restore.
		view.getCanvas().translate(-sx, -sy);
		for (int i = 0; i < children.size(); i++) {
			Widget obj = children.get(i);
			view.getCanvas().translate(obj.offsetX, obj.offsetY);
			obj.draw(view);
			view.getCanvas().translate(-obj.offsetX, -obj.offsetY);
		}

		view.getCanvas().translate(sx, sy);

		view.getCanvas().restore();

	}

	public final void addChild(Widget widget, int x, int y, int scale) {
		if (widget == null)
			Logger.log(-1, this, "Pushing null MBE_Object !");
		else {
			widget.container = this;
			widget.offsetX = (int)DensityScaler.toScreenX(x, scale);
			widget.offsetY = (int)DensityScaler.toScreenY(y, scale);
			children.add(widget);
			
			// Content size is rebuilt from all children, measuring each first, as their furthest
			// right and bottom edges; e.g. children ending at x 300 and 450 give contentWidth 450.
			contentWidth = 0;
			contentHeight = 0;
			
			for (int i = 0; i < children.size(); i++) {
				Widget b = children.get(i);
				
				b.measure();
				if (b.offsetX + b.width > contentWidth)
					contentWidth = b.width + b.offsetX; 
				if (b.offsetY + b.height > contentHeight)
					contentHeight = b.height + b.offsetY;
			}
		}
	}

	public final boolean removeChild(Widget widget) {
		return children.remove(widget);
	}

	public final boolean onTouch(int pointerIndex, byte action, int x, int y) {
		// Only the first pointer is handled; other pointers are reported as not consumed.
		if (pointerIndex > 0)
			return false;

		switch (action) {
			// down
			case 0:

				touch.target = null;
				touch.offsetX = 0;
				touch.offsetY = 0;

				x += scrollX;
				y += scrollY;

				// Scrolling is decided once per gesture, from the content size against the view
				// size.
				scrollableX = contentWidth > view.getWidth();
				scrollableY = contentHeight > view.getHeight();

				findChildAt(touch, x, y);

				pendingTap = true;

				if (touch.target != null)
					touch.target.pressed = true;

				break;
			// move
			case 4:

				if (children.size() == 0)
					return true;

				x += scrollX;
				y += scrollY;

				if (touch.target != null) {
					if (touch.target.contains(x - touch.offsetX, y - touch.offsetY)) {
						Widget select = touch.target;
						touch.target = select; // reselects the touched
												// widget
						if (touch.target != select)
							select.pressed = false;
					} else {
						// Leaving the pressed child unpresses it and hit-tests again at the
						// current point.
						touch.target.pressed = false;

						touch.target = null;
						touch.offsetX = 0;
						touch.offsetY = 0;

						findChildAt(touch, x - touch.offsetX, y - touch.offsetY);
					}
				}

				// dragging cancels the pending tap
				if (!view.tracker.isTap(pointerIndex)) {
					applyScroll(pointerIndex);
					if (pendingTap) {
						pendingTap = false;

						if (touch.target != null) {
							touch.target.pressed = false;
						}
					}
				}

				break;
			// up
			case 1:

				if (children.size() == 0)
					return true;

				x += scrollX;
				y += scrollY;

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

						findChildAt(touch, x, y);
					}
				}

				pendingTap = false;
				if (touch.target != null) {
					touch.target.pressed = false;

					// A release that the tracker still counts as a tap selects the child;
					// otherwise the last drag delta is applied as scroll.
					if (view.tracker.isTap(pointerIndex)) {
						touch.target.requestSelect();
					} else
						applyScroll(pointerIndex);
				}

				break;
		}

		return true;
	}

	@Override
	public final void select(int selectCode) {
		Logger.log(-1, this, "selected " + selectCode);
		// -1 means no specific code and is replaced by the pane's default.
		if (selectCode == -1)
			selectCode = defaultSelectCode;

		view.onStateChanged(selectCode);
	}
}
