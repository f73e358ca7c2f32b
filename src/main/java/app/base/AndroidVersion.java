/*
 * The platform's API level, read once, and a readable name of a screen orientation for the log.
 */
package app.base;

import android.content.res.Configuration;
import android.os.Build;

public final class AndroidVersion {

	/**
	 * API level of the running system (Build.VERSION.SDK_INT).
	 */
	public static final int level = Build.VERSION.SDK_INT;

	/**
	 * @param orientation one of the Configuration.ORIENTATION_ constants
	 * @return its name, or "unknown (n)" for any other value
	 */
	public static String describeOrientation(int orientation) {
		switch (orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				return "portrait";
			case Configuration.ORIENTATION_LANDSCAPE:
				return "landscape";
			case Configuration.ORIENTATION_SQUARE:
				return "square";
			case Configuration.ORIENTATION_UNDEFINED:
				return "undefined";
			default:
				return "unknown (" + orientation + ")";
		}
	}
}
