/*
 * Stand-in for the ad SDK: no ad network is reachable here, so this is a plain replacement that
 * lets the game's ad code run. It is not the SDK.
 */
package com.google.ads;

/**
 * Something that shows ads; AdListener's callbacks name the one they come from.
 */
public interface Ad {
}
