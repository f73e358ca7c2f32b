package app.ads;

import com.google.ads.AdRequest;

/**
 * Posted to the UI thread by AdBanner: builds a request from the banner's keywords, test devices
 * and location, and has the banner's AdView load it.
 */
final class AdRequestTask implements Runnable {
	private AdBanner banner;

	AdRequestTask(AdBanner banner) {
		this.banner = banner;
	}

	@Override
	public final void run() {
		AdRequest request = new AdRequest();
		if (banner.keywords != null) {
			for (String keyword : banner.keywords) {
				request.addKeyword(keyword);
			}
		}
		if (banner.testDevices != null) {
			for (String device : banner.testDevices) {
				request.addTestDevice(device);
			}
		}
		request.setLocation(banner.location);
		banner.adView.loadAd(request);
	}
}
