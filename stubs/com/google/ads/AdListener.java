/*
 * Stand-in for the ad SDK: no ad network is reachable here, so this is a plain replacement that
 * lets the game's ad code run. It is not the SDK.
 */
package com.google.ads;

/**
 * Callbacks of an AdView.
 */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
