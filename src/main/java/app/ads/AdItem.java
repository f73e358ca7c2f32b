package app.ads;

/**
 * An ad slot that GameTimer looks after: it asks for an ad through checkBanner while none is
 * ready and its last request is older than the timer's period.
 */
public abstract class AdItem {

	/**
	 * When the last ad request was sent (System.currentTimeMillis), 0 before the first one.
	 */
	long lastRequestTime = 0;

	/**
	 * Sends a new ad request.
	 */
	public abstract void checkBanner();

	/**
	 * @return whether an ad is loaded
	 */
	public abstract boolean isAdReady();
}
