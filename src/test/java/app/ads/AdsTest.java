/*
 * Drives the ad code under Robolectric on a 480x800 mdpi screen with the wallpaper shadow. Tests
 * that launch the game use Host.launch, which sets up the activity and draws three frames before
 * the assertions run. The GameTimer test runs the timer by idling the paused main looper. The
 * request test reads AdRequest's private fields through Host.field. The layout test reads the
 * banner's placement from its AbsoluteLayout params.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.base.Logger;

import com.RenvoBex.Quizer_Spells.A_Quizer;
import com.RenvoBex.Quizer_Spells.Host;
import com.RenvoBex.Quizer_Spells.quiz.WordList;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * The ad banner through the ad SDK stand-in, the timer that asks for ads, and the banner's layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = Host.Wallpaper.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

	/** Keeps what the game logs. */
	static final class Log extends Logger {
		final List<String> lines = new ArrayList<String>();

		@Override
		public void write(int level, String tag, String message) {
			// The tag is trimmed, so a padded tag still matches the plain "AdBanner: ..." strings
			// that the launch test looks for.
			lines.add(tag.trim() + ": " + message);
		}
	}

	/** An ad item that counts the requests it is asked for. */
	static final class Item extends AdItem {
		/**
		 * Counts checkBanner calls; unlike a real banner, it never sets lastRequestTime, so the
		 * test sets that field by hand.
		 */
		int asked = 0;
		/**
		 * Whatever isAdReady reports, which lets the test block or allow the timer's request.
		 */
		boolean ready = false;

		@Override
		public void checkBanner() {
			asked++;
		}

		@Override
		public boolean isAdReady() {
			return ready;
		}
	}

	private static void idleFor(long millis) {
		// Moves the main looper's clock forward and runs everything that comes due, including
		// GameTimer's posted run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void aResumedGameAsksForAnAdAndLogsTheNoFill() throws Exception {
		Log log = new Log();
		A_Quizer game = Host.launch().get();
		assertTrue(log.lines.contains("AdBanner: CheckBanner"));
		assertTrue(log.lines.contains("AdBanner: Ad error: The ad request is successful, but no ad was returned due to lack of ad inventory."));
		assertEquals(View.GONE, game.adBanner.getAdView().getVisibility());
		assertTrue(game.adBanner.lastRequestTime > 0);
	}

	@Test
	public void theTimerAsksOnlyWhileStartedAndOnlyWhenDue() {
		Item item = new Item();
		GameTimer timer = new GameTimer();
		timer.attach(item);
		timer.start();
		// start posts run at once. lastRequestTime is 0, so now minus 0 is more than 30000 and the
		// first check asks.
		idleFor(0);
		assertEquals(1, item.asked);

		item.lastRequestTime = System.currentTimeMillis();
		// The next check comes one PERIOD later, so the gap is at most PERIOD and fails the strict
		// greater-than.
		idleFor(GameTimer.PERIOD);
		assertEquals(1, item.asked);

		item.lastRequestTime = 0;
		// The request is overdue again, but a ready ad alone is enough to suppress it.
		item.ready = true;
		idleFor(GameTimer.PERIOD);
		assertEquals(1, item.asked);

		item.ready = false;
		idleFor(GameTimer.PERIOD);
		assertEquals(2, item.asked);

		timer.stop();
		// stop removes the posted run, so three periods pass with no check.
		idleFor(3 * GameTimer.PERIOD);
		assertEquals(2, item.asked);
	}

	@Test
	public void theRequestCarriesTheKeywordsAndTheTestDevices() throws Exception {
		A_Quizer game = Host.launch().get();
		final List<AdRequest> requests = new ArrayList<AdRequest>();
		AdBanner banner = game.adBanner;
		// Replaces the banner's view with one whose loadAd only records the request it is given.
		banner.adView = new AdView(game, com.google.ads.AdSize.BANNER, "unit") {
			@Override
			public void loadAd(AdRequest request) {
				requests.add(request);
			}
		};
		banner.checkBanner();
		// AdRequestTask adds keywords one by one in array order, so the list equals
		// WordList.words. No test device has been added yet, and the banner's location passes
		// through unchanged.
		assertEquals(java.util.Arrays.asList(WordList.words), Host.field(AdRequest.class, requests.get(0), "keywords"));
		assertEquals(new ArrayList<String>(), Host.field(AdRequest.class, requests.get(0), "testDevices"));
		assertNull(Host.field(AdRequest.class, requests.get(0), "location"));

		banner.testDevices = AdBanner.TEST_DEVICE_IDS;
		banner.checkBanner();
		assertArrayEquals(AdBanner.TEST_DEVICE_IDS,
				((List<?>) Host.field(AdRequest.class, requests.get(1), "testDevices")).toArray());
	}

	@Test
	public void aReceivedAdFadesInAndLiftsTheCornerButtonsUnlessTheBannerIsHidden() throws Exception {
		A_Quizer game = Host.launch().get();
		AdBanner banner = game.adBanner;
		// A callback from some other AdView leaves the banner hidden.
		banner.onReceiveAd(new AdView(game, com.google.ads.AdSize.BANNER, "other"));
		assertEquals(View.GONE, banner.getAdView().getVisibility());

		banner.onReceiveAd(banner.getAdView());
		assertEquals(View.VISIBLE, banner.getAdView().getVisibility());
		assertTrue(banner.getAdView().getAnimation() instanceof AlphaAnimation);
		Host.frames(game, 3);
		assertEquals(50, banner.getAdHeight());
		// After the ad comes in, y 710 still reaches the sound button, above its usual place at y
		// 790.
		Host.tap(game, 10, 710);
		assertTrue(game.soundManager.isMuted());

		java.lang.reflect.Field hidden = AdBanner.class.getDeclaredField("hidden");
		hidden.setAccessible(true);
		hidden.set(banner, true);
		banner.getAdView().setVisibility(View.GONE);
		banner.onReceiveAd(banner.getAdView());
		assertEquals(View.GONE, banner.getAdView().getVisibility());
	}

	@Test
	public void theBannerSitsCentredAtTheBottomForEachSizeAndScreen() throws Exception {
		A_Quizer game = Host.launch().get();
		AbsoluteLayout.LayoutParams place = (AbsoluteLayout.LayoutParams) game.adBanner.getAdView().getLayoutParams();
		assertEquals(240, place.x);
		assertEquals(800, place.y);

		game.adBanner.getAdView().setVisibility(View.VISIBLE);
		Host.frames(game, 3);
		place = (AbsoluteLayout.LayoutParams) game.adBanner.getAdView().getLayoutParams();
		// A visible 320x50 banner gives x = (480 - 320) / 2 = 80 and y = 800 - 50 = 750.
		assertEquals(80, place.x);
		assertEquals(750, place.y);

		RuntimeEnvironment.setQualifiers("+land");
		((AdLayout) Host.field(A_Quizer.class, game, "adLayout")).updateLayout();
		place = (AbsoluteLayout.LayoutParams) game.adBanner.getAdView().getLayoutParams();
		// In landscape the screen is 800x480: x = (800 - 320) / 2 = 240 and y = 480 - 50 = 430.
		assertEquals(240, place.x);
		assertEquals(430, place.y);
	}
}
