/*
 * Stand-in for the ad SDK: no ad network is reachable here, so this is a plain replacement that
 * lets the game's ad code run. It is not the SDK.
 */
package com.google.ads;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * What an AdView is asked to load: keywords, test devices and an optional location.
 */
public final class AdRequest {

	/** id under which the emulator is named as a test device */
	public static final String TEST_EMULATOR = "EMULATOR";

	/** why a request brought no ad */
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	final List<String> keywords = new ArrayList<String>();
	final List<String> testDevices = new ArrayList<String>();
	Location location = null;

	public void addKeyword(String keyword) {
		keywords.add(keyword);
	}

	public void addTestDevice(String device) {
		testDevices.add(device);
	}

	public void setLocation(Location location) {
		this.location = location;
	}
}
