/*
 * Wraps one AdView banner and acts as its ad listener. sendRequest stamps lastRequestTime and
 * hands an AdRequestTask to the UI thread. The listener callbacks fade the view in on the first
 * received ad, keep it gone while hidden, and log errors. The view starts GONE, so getAdWidth and
 * getAdHeight report 0 until an ad is shown, and layout code uses those sizes for placement. Each
 * callback compares the passed Ad with this banner's own view and ignores any other.
 */
package app.ads;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import app.base.Logger;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public final class AdBanner extends AdItem implements AdListener {
	AdView adView;
	private Activity activity;
	Location location;
	private static String emulatorDeviceId = AdRequest.TEST_EMULATOR;
	public static final String[] TEST_DEVICE_IDS = new String[] { emulatorDeviceId,
		"69F1F9B04B764A2623213B58BB07A210",
		"6F9F875EBC5F5E58C7F2395E27E05CBF"
	};
	String[] testDevices = null;
	String[] keywords;
	private AdBanner pendingBanner = null;
	private boolean waitingForRefresh = false;
	private boolean hidden = false;

	public AdBanner(Activity activity, AdSize adSize,
			String adUnitId, String[] testDevices) {
		this.activity = activity;
		this.testDevices = testDevices;
		adView = new AdView(activity, adSize, adUnitId);
		adView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
		// The view starts GONE and reports every ad event to this object. Until the first ad
		// arrives, both size getters therefore return 0.
		adView.setVisibility(View.GONE);
		adView.setAdListener(this);
	}

	private void sendRequest() {
		Logger.log(109, this, "sendRequest");
		// The timestamp is set before the request is queued, so it marks when the request was
		// asked for, not when the UI thread ran it.
		lastRequestTime = System.currentTimeMillis();
		activity.runOnUiThread(new AdRequestTask(this));
	}
	
	@Override
	public final void checkBanner() {
		Logger.log(109, this, "CheckBanner");
		sendRequest();
	}
	
	@Override
	public final void onReceiveAd(Ad adView) {
		// The SDK passes the Ad that fired, and only events from this banner's own view are
		// handled.
		if (adView == this.adView) {
			Logger.log(109, this, "Ad received ("
					+ this.adView.isReady() + ")");
			// While hidden, a received ad keeps the view GONE, so getAdWidth and getAdHeight stay
			// 0.
			if (hidden) {
				this.adView.setVisibility(View.GONE);
			} else {
				// The fade-in runs only on the first ad, so refreshes don't flash, and setFillAfter
				// keeps alpha at 1 after the 400 ms.
				if (this.adView.getVisibility() != View.VISIBLE) {
					AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
					this.adView.setVisibility(View.VISIBLE);
					animation.setDuration(400L);
					animation.setFillAfter(true);
					animation.setInterpolator(new AccelerateInterpolator());
					this.adView.startAnimation(animation);
				}
				Logger.log(109, this, this.adView.getWidth() + "x"
						+ this.adView.getHeight());
			}
		}
	}

	@Override
	public final void onFailedToReceiveAd(Ad adView, ErrorCode errorCode) {
		String errorMessage;
		if (adView == this.adView) {
			// A network error is retried at once, but only while waitingForRefresh is set.
			// setKeywords clears that flag.
			switch (errorCode) {
			case NETWORK_ERROR:
				if (waitingForRefresh) {
					sendRequest();
				}
				break;
			}
			// This switch only maps the code to log text, and any unlisted code logs its enum
			// name.
			switch (errorCode) {
			case INVALID_REQUEST:
				errorMessage = "The ad request is invalid.";
				break;
			case NO_FILL:
				errorMessage = "The ad request is successful, but no ad was returned due to lack of ad inventory.";
				break;
			case NETWORK_ERROR:
				errorMessage = "The ad request was unsuccessful due to network connectivity.";
				break;
			case INTERNAL_ERROR:
				errorMessage = "Something happened internally; for instance, the Activity may have been destroyed mid-refresh";
				break;
			default:
				errorMessage = "Unknown error (" + errorCode.name() + ")";
				break;
			}
			Logger.log(109, this, "Ad error: " + errorMessage);
		}
	}

	/**
	 * Replacing the keywords also drops location and clears waitingForRefresh, so later network
	 * errors are not retried.
	 */
	public final void setKeywords(String[] keywords) {
		this.keywords = keywords;
		location = null;
		waitingForRefresh = false;
	}

	@Override
	public final void onPresentScreen(Ad adView) {
		if (adView == this.adView) {
			Logger.log(109, this, "onRresentScreen");
		}
	}

	@Override
	public final boolean isAdReady() {
		return adView.isReady();
	}

	public final AdView getAdView() {
		return adView;
	}

	@Override
	public final void onDismissScreen(Ad adView) {
		if (adView == this.adView) {
			Logger.log(109, this, "onDismissScreen");
		}
	}

	/**
	 * Width is 0 unless the view is VISIBLE, so a hidden or not yet filled banner takes no space
	 * when AdLayout places it.
	 */
	public final int getAdWidth() {
		return (adView != null && adView.getVisibility() == View.VISIBLE) ? adView
				.getWidth() : 0;
	}

	@Override
	public final void onLeaveApplication(Ad adView) {
		if (adView == this.adView)
			Logger.log(109, this, "onLeaveApplication");
	}

	public final int getAdHeight() {
		return (adView != null && adView.getVisibility() == View.VISIBLE) ? adView
				.getHeight() : 0;
	}
}
