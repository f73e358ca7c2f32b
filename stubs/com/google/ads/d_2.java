/*
 * Stand-in for the ad SDK: no ad network is reachable here, so this is a plain replacement that
 * lets the game's ad code run. It is not the SDK.
 */
package com.google.ads;

/**
 * Holds the standard banner size.
 */
public final class d_2 {
	/** the standard 320x50 banner */
	public static final AdSize a = new AdSize(320, 50);
}
