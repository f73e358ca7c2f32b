/*
 * Checks AppBase's debug switch by rerunning Application.onCreate under Robolectric. With the
 * marker file in LogFile's storage directory, or with an emulator-style build fingerprint, the
 * application keeps an Initializer. That Initializer becomes the default uncaught-exception
 * handler, records logged messages, and passes crashes to the handler that was there before.
 * Otherwise no Initializer is kept and the handler is left alone. One test also checks how LogFile
 * writes line endings.
 */
package com.RenvoBex.Quizer_Spells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import app.base.AppBase;
import app.base.Initializer;
import app.base.Logger;
import app.io.LogFile;

/**
 * Debug logging: on with the marker file or on an emulator build, off otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugTest {

	/**
	 * Captured when the test instance is made, before any restart can replace it.
	 */
	private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restoreHandler() {
		// Restored after each test, so a handler installed here does not reach later tests.
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	private static Application restart() {
		Application app = (Application) RuntimeEnvironment.getApplication();
		// Running onCreate again makes the debug decision afresh from the current marker file and
		// build.
		app.onCreate();
		return app;
	}

	private void assertDebugOn() throws Exception {
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		// Installed before the restart so the Initializer takes this recorder as the handler it
		// forwards to.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
		Application app = restart();
		assertTrue(AppBase.isDebugEnabled());
		Initializer initializer = (Initializer) Host.field(Application.class, app, "initializer");
		assertSame(initializer, Thread.getDefaultUncaughtExceptionHandler());

		Logger.logMessage(3, "  Tag", "kept");
		// Entry 0 holds the newest message, with the tag kept as given, padding and all.
		Object newest = ((Object[]) Host.field(Initializer.class, initializer, "entries"))[0];
		assertEquals("  Tag: kept", Host.field(newest.getClass(), newest, "message"));
		assertTrue((Boolean) Host.field(Initializer.class, initializer, "enabled"));

		RuntimeException error = new RuntimeException("boom");
		initializer.uncaughtException(Thread.currentThread(), error);
		assertEquals(List.of(error), handedOn);
	}

	@Test
	public void debugIsOnWithTheMarkerFile() throws Exception {
		File marker = new File(LogFile.findStorageDir(), "/Console.BHP");
		marker.getParentFile().mkdirs();
		assertTrue(marker.createNewFile());
		try {
			assertDebugOn();
		} finally {
			marker.delete();
		}
	}

	@Test
	public void debugIsOnForAnEmulatorBuild() throws Exception {
		// An emulator-style fingerprint, with no marker file present.
		ShadowBuild.setFingerprint("generic/sdk/generic:15/AP/1:userdebug/test-keys");
		assertDebugOn();
	}

	@Test
	public void aLogFileAppendsLinesEndedWithCrLf() throws Exception {
		File file = File.createTempFile("log", ".txt");
		assertTrue(new LogFile(file.getPath()).writeLine("first"));
		assertTrue(new LogFile(file.getPath()).writeLine("second\n"));
		// The second LogFile appends rather than overwrites. "first" gains CRLF, but "second\n"
		// gets nothing added because it already ends with a newline.
		assertEquals("first\r\nsecond\n", new String(Files.readAllBytes(file.toPath())));
		// A path inside a regular file cannot be opened, so writeLine reports false.
		assertFalse(new LogFile(new File(file, "inside").getPath()).writeLine("lost"));
	}

	@Test
	public void debugIsOffOtherwise() throws Exception {
		// There is no marker, because each test deletes its own in a finally block, and the build
		// is the default Robolectric one.
		Application app = restart();
		assertFalse(AppBase.isDebugEnabled());
		assertNull(Host.field(Application.class, app, "initializer"));
		assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
	}
}
