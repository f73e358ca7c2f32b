/*
 * Application base that logs platform details at startup, decides whether the debug flag is on,
 * and then hands over to the subclass's setupApp. debugEnabled is static and reset to false on
 * every onCreate. It turns on only when DebugConfig allows debugging and either the marker file
 * exists or the build fingerprint starts with "generic".
 */
package app.base;

import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import app.io.LogFile;

public abstract class AppBase extends Application {
	
	private DebugConfig config = new DebugConfig();

	private static boolean debugEnabled = false;
	
	private Toast toast = null;
	
	public static boolean isDebugEnabled() {
		return debugEnabled;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		debugEnabled = false;
		
		Log.d("  AA_App", "Wersja systemu : " + Build.VERSION.RELEASE);
		Log.d("  AA_App", "Wersja API : " + Build.VERSION.SDK);
		Log.d("  AA_App", "FingerPrint : " + Build.FINGERPRINT);
		Log.d("  AA_App", "PID : " + android.os.Process.myPid());
		
		
		if(config.debugAllowed) {
			File dir = LogFile.findStorageDir();
			boolean result = false;

			if (!"/Console.BHP".equals("")) {
				// When LogFile finds no storage directory, the marker path is checked from the
				// filesystem root instead.
				result = LogFile.isExisting(dir == null ? new File
						("/Console.BHP") : new File(dir, "/Console.BHP"));
			}

			// debug is allowed when the marker file exists or on an emulator
			if(result || Build.FINGERPRINT.startsWith("generic")) {
				debugEnabled = true;
				Log.d("  AA_App", "\n DEBUG option on !\n");
			} else {
				Log.d("  AA_App", "\nNo permision for using DEBUG option !\n");
			}
		}
		
		
		// setupApp runs after the debug decision, so subclasses can rely on isDebugEnabled.
		setupApp();
	}
	
	public abstract void setupApp();
	
	
}
