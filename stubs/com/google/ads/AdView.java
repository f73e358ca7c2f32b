/*
 * Stand-in for the ad SDK: no ad network is reachable here, so this is a plain replacement that
 * lets the game's ad code run. It is not the SDK.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * A banner view. With no ad network here, every load answers the listener with NO_FILL, so no ad
 * is ever loaded and the view keeps no content.
 */
public class AdView extends View implements Ad {
	private final AdSize size;
	private AdListener listener = null;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.size = size;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Asks for an ad; the answer comes through the listener.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}

	/**
	 * @return whether an ad is loaded: never, as no load succeeds here
	 */
	public boolean isReady() {
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}
}
