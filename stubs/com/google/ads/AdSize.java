/*
 * Stand-in for the ad SDK: no ad network is reachable here, so this is a plain replacement that
 * lets the game's ad code run. It is not the SDK.
 */
package com.google.ads;

/**
 * Size of a banner in density-independent pixels.
 */
public final class AdSize {
	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
