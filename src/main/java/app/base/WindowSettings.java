/*
 * Window options that BaseActivity.onCreate applies before initLayout.
 */
package app.base;

public final class WindowSettings {
	/** keeps the screen from dimming while the activity is shown */
	public boolean keepScreenOn = false;
	/** shows the status bar; false makes the window full screen */
	public boolean showStatusBar = true;
	/** shows the title bar */
	public boolean showTitle = true;
	/** requests the progress bar features */
	public boolean showProgress = false;
}
