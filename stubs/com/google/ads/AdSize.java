/*
 * Stand-in for the ad SDK: no ad network is reachable here, so this is a plain replacement that
 * lets the game's ad code run. It is not the SDK.
 */
package com.google.ads;

/**
 * Size of a banner in density-independent pixels, and the standard banner size.
 */
public final class AdSize {
	/** the standard 320x50 banner */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
