package com.RenvoBex.Quizer_Spells;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.view.ListPane;

/**
 * The host's parts for the start and the tests: the device's wallpaper, the display that draws the
 * window about 30 times a second in real time, and a finger on the screen.
 */
public final class Host {

	/** The device's wallpaper: a plain dark violet picture. */
	@Implements(WallpaperManager.class)
	public static class Wallpaper {
		@Implementation
		protected Drawable getDrawable() {
			Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			picture.eraseColor(0xFF6A4C93);
			return new BitmapDrawable(picture);
		}
	}

	public static ActivityController<A_Quizer> launch(ActivityController<A_Quizer> controller) {
		controller.setup();
		frames(controller.get(), 3);
		return controller;
	}

	public static ActivityController<A_Quizer> launch() {
		return launch(Robolectric.buildActivity(A_Quizer.class));
	}

	/** Draws the window once a frame, about 30 frames a second, and idles the main looper. */
	public static Bitmap frames(A_Quizer activity, int count) {
		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888);
		for (int i = 0; i < count; i++) {
			decor.draw(new Canvas(screen));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			try {
				Thread.sleep(33);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return screen;
	}

	private static void touch(A_Quizer activity, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger down and up at one point of the screen, then time for the sheet to change. */
	public static void tap(A_Quizer activity, int x, int y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		frames(activity, 2);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		frames(activity, 55);
	}

	/** A finger pulled 200 pixels down from a point, then time for the sheet to change. */
	public static void swipeDown(A_Quizer activity, int x, int y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		for (int step = 1; step <= 5; step++) {
			frames(activity, 1);
			touch(activity, MotionEvent.ACTION_MOVE, x, y + 40 * step);
		}
		touch(activity, MotionEvent.ACTION_UP, x, y + 200);
		frames(activity, 55);
	}

	public static void save(Bitmap screen, String file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The lines of text a sheet shows, read from its widgets. */
	public static List<String> texts(ListPane sheet) throws Exception {
		List<String> lines = new ArrayList<String>();
		for (Object widget : (List<?>) field(ListPane.class, sheet, "children")) {
			for (Class<?> type = widget.getClass(); type != Object.class; type = type.getSuperclass()) {
				for (Field f : type.getDeclaredFields()) {
					if (f.getName().equals("text")) {
						Object text = field(type, widget, "text");
						lines.add(text instanceof char[] ? new String((char[]) text) : (String) text);
					}
				}
			}
		}
		return lines;
	}

	public static android.media.SoundPool soundPool(A_Quizer game) throws Exception {
		return (android.media.SoundPool) field(app.sound.SoundManager.class, game.soundManager, "soundPool");
	}

	public static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
