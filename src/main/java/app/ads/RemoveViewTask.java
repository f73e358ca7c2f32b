/*
 * Re-attaches an AdLayout's ad view on the UI thread at its current x and y.
 */
package app.ads;

final class RemoveViewTask implements Runnable {
	private AdLayout owner;

	RemoveViewTask(AdLayout owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.layout.removeView(owner.adBanner.getAdView());
		owner.addToLayout();
	}
}
