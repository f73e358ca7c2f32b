/*
 * Tests the home-screen widget end to end: the adder activity, the provider's drawing, the alarm
 * receiver and opening the game from the widget. The adder confirms an id, sets widgetAdded and
 * arms a repeating refresh alarm. The provider draws a spell as a bitmap into the widget's
 * ImageView. Which spell it draws depends on the lastSeenNewestQuestion and lastLearn preferences
 * that the tests set. The receiver handles each alarm broadcast, redraws only when new spells
 * exist and the id is valid, and always arms the next alarm. The drawn pixels are compared byte
 * for byte to detect redraws.
 */
package com.RenvoBex.Quizer_Spells;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.view.WrappedText;

import com.RenvoBex.Quizer_Spells.quiz.SpellScreen;

/**
 * The home-screen widget through its real components, with Robolectric's widget and alarm shadows
 * as the launcher and the system.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = Host.Wallpaper.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {

	/**
	 * JUnit makes a new test instance per test, so these are fetched again for each test's
	 * application.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

	private static Intent withId(Intent intent, int id) {
		return intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
	}

	/** The alarm's broadcast, made anew each time as the system would unparcel it. */
	private Intent alarm(int widget, int id) {
		// The action carries the widget number while the extra may differ. That lets a test send
		// an alarm for a real widget with INVALID_APPWIDGET_ID as its id.
		return withId(new Intent("tick" + widget).setComponent(new ComponentName(context, Quizer_WidgetBroadcastReceiver.class)), id);
	}

	/**
	 * Also pins the bitmap at 160 × 74. The bytes come out in the bitmap's own order, which is R,
	 * G, B, A for ARGB_8888.
	 */
	private byte[] picture(int id) {
		ImageView image = widgets.getViewFor(id).findViewById(R.id.widget_textimage);
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(160, bitmap.getWidth());
		assertEquals(74, bitmap.getHeight());
		ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
		bitmap.copyPixelsToBuffer(pixels);
		return pixels.array();
	}

	/**
	 * A byte of -1 is 0xFF. The method looks for at least one opaque white pixel and one opaque
	 * black pixel anywhere in the picture.
	 */
	private static boolean hasWhiteTextOutlinedInBlack(byte[] rgba) {
		boolean white = false, black = false;
		for (int i = 0; i < rgba.length; i += 4) {
			white |= rgba[i] == -1 && rgba[i + 1] == -1 && rgba[i + 2] == -1 && rgba[i + 3] == -1;
			black |= rgba[i] == 0 && rgba[i + 1] == 0 && rgba[i + 2] == 0 && rgba[i + 3] == -1;
		}
		return white && black;
	}

	@Test
	public void addingAWidgetArmsTheAlarmAndMarksItAdded() {
		// Given id 7, the adder finishes at once with RESULT_OK, hands the same id back and marks
		// the widget added.
		ActivityController<Quizer_WidgetAdder> adder = Robolectric.buildActivity(Quizer_WidgetAdder.class,
				withId(new Intent(), 7)).setup();
		assertTrue(adder.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(adder.get()).getResultCode());
		assertEquals(7, shadowOf(adder.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertTrue(ProgressTest.prefs().getBoolean("widgetAdded", false));

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.type);
		// The alarm is due about 600000 ms, that is ten minutes, after now, with a 10 s margin.
		assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - 600000L) < 10000);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(new ComponentName(context, Quizer_WidgetBroadcastReceiver.class), fired.getComponent());
		assertEquals(7, fired.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}

	@Test
	public void addingWithoutAnIdIsCancelled() {
		// With no id extra the adder cancels and leaves no alarm and no flag behind.
		Quizer_WidgetAdder adder = Robolectric.buildActivity(Quizer_WidgetAdder.class).setup().get();
		assertTrue(adder.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(adder).getResultCode());
		assertNull(alarms.getNextScheduledAlarm());
		assertFalse(ProgressTest.prefs().getBoolean("widgetAdded", false));
	}

	@Test
	public void providerDrawsTheNewestSpellUntilItIsSeenAndATapOpensTheGame() {
		// createWidget runs the provider's update with empty preferences, so the newest spell is
		// drawn.
		int id = widgets.createWidget(Quizer_WidgetProvider.class, R.layout.quizer_widget);
		byte[] newest = picture(id);
		assertTrue(hasWhiteTextOutlinedInBlack(newest));

		// Clicking the root view starts A_Quizer with the widget id as an extra.
		widgets.getViewFor(id).findViewById(R.id.widget).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(new ComponentName(context, A_Quizer.class), opened.getComponent());
		assertEquals(id, opened.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

		// Index 39 is the newest of the 40 starting spells, so nothing is new and the picture
		// changes. After that it follows lastLearn: 0 draws something else, and 39 again gives
		// identical bytes.
		ProgressTest.prefs().edit().putInt("lastSeenNewestQuestion", 39).putInt("lastLearn", 39).commit();
		Quizer_WidgetProvider.updateWidget(context, AppWidgetManager.getInstance(context), id);
		byte[] seen = picture(id);
		assertFalse(java.util.Arrays.equals(newest, seen));
		ProgressTest.prefs().edit().putInt("lastLearn", 0).commit();
		Quizer_WidgetProvider.updateWidget(context, AppWidgetManager.getInstance(context), id);
		assertFalse(java.util.Arrays.equals(seen, picture(id)));
		ProgressTest.prefs().edit().putInt("lastLearn", 39).commit();
		Quizer_WidgetProvider.updateWidget(context, AppWidgetManager.getInstance(context), id);
		assertArrayEquals(seen, picture(id));
	}

	@Test
	public void receiverRedrawsOnlyWithNewSpellsAndAlwaysRearms() {
		int id = widgets.createWidget(Quizer_WidgetProvider.class, R.layout.quizer_widget);
		// Nothing is new here, so the alarm leaves the picture unchanged but arms the next tick
		// with the same action.
		ProgressTest.prefs().edit().putInt("lastSeenNewestQuestion", 39).putInt("lastLearn", 5).commit();
		Quizer_WidgetProvider.updateWidget(context, AppWidgetManager.getInstance(context), id);
		byte[] before = picture(id);
		context.sendBroadcast(alarm(id, id));
		// Delivers the queued broadcast on the main looper before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(before, picture(id));
		assertEquals("tick" + id, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getAction());

		// Seen index 10 is below 39, so spells are new. An invalid id still skips the redraw but
		// re-arms; the valid id then redraws.
		ProgressTest.prefs().edit().putInt("lastSeenNewestQuestion", 10).commit();
		context.sendBroadcast(alarm(id, AppWidgetManager.INVALID_APPWIDGET_ID));
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(before, picture(id));
		assertNotNull(alarms.getNextScheduledAlarm());

		context.sendBroadcast(alarm(id, id));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(java.util.Arrays.equals(before, picture(id)));
		assertNotNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void openingFromTheWidgetLearnsThatSpellAndClosingRedrawsIt() throws Exception {
		int id = widgets.createWidget(Quizer_WidgetProvider.class, R.layout.quizer_widget);
		// Opening with the id sets widget mode 1 and stack mode 1, and it shows spell 5, the
		// lastLearn value.
		ProgressTest.prefs().edit().putInt("lastSeenNewestQuestion", 39).putInt("lastLearn", 5).commit();
		ActivityController<A_Quizer> controller = Host.launch(Robolectric.buildActivity(A_Quizer.class,
				withId(new Intent(context, A_Quizer.class), id)));
		A_Quizer game = controller.get();
		assertEquals(1, game.getWidgetMode());
		assertEquals(1, game.gameView.player.stack.getMode());
		assertEquals(game.getResources().getStringArray(R.array.spellNames)[5], Host.texts((SpellScreen) MenuTest.current(game)).get(0));

		byte[] before = picture(id);
		// Finishing hands back RESULT_OK with the id, and destroying the activity redraws the
		// widget.
		game.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
		assertEquals(id, shadowOf(game).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		controller.pause().stop().destroy();
		assertFalse(java.util.Arrays.equals(before, picture(id)));
	}

	@Test
	public void textLaysOutAGlyphWiderThanItsLineAndDrawsNothingBelowFivePixels() throws Exception {
		Paint paint = new Paint();
		paint.setTextSize(40);
		WrappedText[] wide = new WrappedText[1];
		// The layout runs on a daemon thread joined for at most 10 s. If it does not end, wide[0]
		// stays null and the test fails rather than hanging.
		Thread layout = new Thread(() -> wide[0] = new WrappedText(-1, "WW", paint, 10, (byte) 0, 100));
		layout.setDaemon(true);
		layout.start();
		layout.join(10000);
		// The expected height is two lines of text size 40 plus 5 each, that is 90.
		assertEquals(2 * (40 + 5), wide[0].getHeight());

		Bitmap drawn = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		// Drawing with 4 leaves the bitmap identical to a blank one.
		new WrappedText(-1, "Accio", paint, 4, (byte) 0, 100).drawAligned(new Canvas(drawn), 0, 0, (byte) 0, 100);
		assertTrue(drawn.sameAs(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void openingWithoutTheIdShowsTheMenu() throws Exception {
		A_Quizer game = Host.launch().get();
		// Without an id the widget mode is 2 and the idle menu is shown.
		assertEquals(2, game.getWidgetMode());
		assertTrue(game.gameView.player.isCurrent(SpellView.idleSpell));
	}
}
