package app.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * While started, checks the attached ad item every PERIOD milliseconds on the main thread and asks
 * it for an ad when none is ready and its last request is older than the period. The first check
 * runs at once.
 */
public final class GameTimer implements Runnable {

	static final long PERIOD = 30000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdItem item = null;
	private boolean started = false;

	public final void attach(AdItem item) {
		this.item = item;
	}

	public final void start() {
		if (!started) {
			started = true;
			handler.post(this);
		}
	}

	public final void stop() {
		started = false;
		handler.removeCallbacks(this);
	}

	@Override
	public final void run() {
		if (item != null && !item.isAdReady()
				&& System.currentTimeMillis() - item.lastRequestTime > PERIOD) {
			item.checkBanner();
		}
		handler.postDelayed(this, PERIOD);
	}
}
