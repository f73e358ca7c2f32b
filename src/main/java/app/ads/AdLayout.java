/*
 * Positions one ad banner's view inside an AbsoluteLayout by screen alignment. updateLayout
 * compares the banner's visible size and the screen size with the values from its last call. Only
 * on a change does it recompute x and y and post RemoveViewTask, which removes the view and
 * re-adds it through addToLayout at the new coordinates. Callers put getView into their hierarchy
 * and call updateLayout whenever sizes may have changed.
 */
package app.ads;

import android.view.View;
import android.widget.AbsoluteLayout;

import app.base.BaseActivity;

public final class AdLayout {
	private AdPlaceholder placeholder = null;
	private int horizontalAlign;
	private int verticalAlign;
	private int topMargin;
	private int bottomMargin;
	AdBanner adBanner;
	AbsoluteLayout layout;
	private int x;
	private int y;
	private int lastWidth;
	private int lastHeight;
	private BaseActivity activity;
	private int lastScreenWidth;
	private int lastScreenHeight;

	/**
	 * Alignment is horizontal 0 and vertical 2. The view is first added at 0,0.
	 */
	public AdLayout(BaseActivity activity, AdBanner adBanner) {
		this.activity = activity;
		this.horizontalAlign = 0;
		this.verticalAlign = 2;
		this.adBanner = adBanner;
		this.topMargin = 0;
		this.bottomMargin = 0;
		this.layout = new AbsoluteLayout(activity);
		this.x = 0;
		this.y = 0;
		this.lastWidth = 0;
		this.lastHeight = 0;
		this.lastScreenWidth = 0;
		this.lastScreenHeight = 0;
		addToLayout();
	}

	/**
	 * Uses the current x and y, with fill-parent width and wrap-content height.
	 */
	final void addToLayout() {
		layout.addView(adBanner.getAdView(), new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.FILL_PARENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y));
	}

	public final void updateLayout() {
		int adWidth = adBanner.getAdWidth();
		int adHeight = adBanner.getAdHeight();
		int screenWidth = BaseActivity.getScreenWidth();
		int screenHeight = BaseActivity.getScreenHeight();
		// A change in any of the four sizes triggers a recompute. With nothing changed, no task is
		// posted.
		if (adWidth != lastWidth || adHeight != lastHeight
				|| screenWidth != lastScreenWidth
				|| screenHeight != lastScreenHeight) {
			lastScreenWidth = screenWidth;
			lastScreenHeight = screenHeight;
			lastWidth = adWidth;
			lastHeight = adHeight;
			switch(horizontalAlign) {
				case 0:
					// Subtraction binds before the shift, so this centers the ad. For example,
					// screen 480 and ad 320 give (480-320)>>1 = 80.
					x = screenWidth - adWidth >> 1;
					break;
				case 1:
					x = 0;
					break;
				case 2:
					x = screenWidth - adWidth;
					break;
			}
			switch(verticalAlign) {
				case 0:
					// Landscape uses bottomMargin and portrait uses topMargin, and the constructor
					// sets both to 0.
					if (screenWidth > screenHeight) {
						y = bottomMargin;
					} else {
						y = topMargin;
					}
					break;
				case 1:
					y = 0;
					break;
				case 2:
					// Bottom-aligned. For example, screen height 800 and ad height 50 give y =
					// 750.
					y = screenHeight - adHeight;
					break;
			}
			// Re-attach the ad view on the UI thread with the new position
			activity.runOnUiThread(new RemoveViewTask(this));
		}
	}

	public final View getView() {
		return layout;
	}
}
