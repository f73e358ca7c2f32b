/*
 * Mutable pair of float coordinates, both starting at zero.
 */
package app.util;

public final class FloatPoint {
	private static float TOLERANCE = 0.0001F;
	public float x = 0.0F;
	public float y = 0.0F;
}
