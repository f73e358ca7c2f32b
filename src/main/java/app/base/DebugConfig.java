/*
 * Build-time switch read by AppBase: when debugAllowed is false the debug checks are skipped
 * altogether.
 */
package app.base;

public final class DebugConfig {
	/** lets an emulator build, or the marker file, turn the debug option on */
	public boolean debugAllowed = true;
}
