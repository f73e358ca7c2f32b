/*
 * Returns an int in 0..maxInt-1 for positive maxInt; zero throws ArithmeticException.
 */
package app.util;

public final class RandomUtil {
	public static int randomInt(int maxInt) {
		return (int) (Math.random() * maxInt + 7.0) % maxInt;
	}

}
