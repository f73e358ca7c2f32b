/*
 * Appends text lines to a file through a DataOutputStream opened in append mode, and offers a
 * static probe for a storage root. If opening fails the writer stays null, and every writeLine
 * returns false without writing.
 */
package app.io;

import android.os.Environment;

import app.base.Logger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class LogFile {
	private DataOutputStream writer;
	private String fileName;

	/**
	 * Opens the file for appending. When it can't be opened the error is logged and no writer is
	 * open.
	 */
	public LogFile(String fileName) {
		this.fileName = fileName;
		try {
			writer = new DataOutputStream(new FileOutputStream(fileName, true));
		} catch (IOException e) {
			Logger.logError("  AU_File (" + fileName + ").Open()", e);
		}
	}

	public static File findStorageDir() {
		File file;
		// Probe order is i=1 /flash/, i=2 /LocalDisk/, then i=3 external storage. i=4 matches no
		// branch, so null is returned when none of them exists.
		for (int i = 1; i <= 4; i++) {
			if (2 == i) {
				file = new File("/LocalDisk/");
				if (isExisting(file)) {
					return file;
				}
			}
			if (1 == i) {
				file = new File("/flash/");
				if (isExisting(file)) {
					return file;
				}
			}
			if (3 == i) {
				file = Environment.getExternalStorageDirectory();
				if (isExisting(file)) {
					return file;
				}
			}
		}
		return null;
	}

	public static boolean isExisting(File file) {
		return file == null ? false : file.exists();
	}
	
	public final boolean writeLine(String text) {
		boolean result = false;
		if (writer != null) {
			String theText;
			// A line already ending in CR or LF is written as is. Anything else, including an
			// empty string, gets CRLF appended.
			if (text.length() > 0
					&& (text.charAt(text.length() - 1) == '\r'
					|| text.charAt(text.length() - 1) == '\n')) {
				theText = text;
			} else {
				theText = text + "\r\n";
			}
			try {
				// writeBytes keeps only the low byte of each char.
				writer.writeBytes(theText);
				result = true;
			} catch (IOException e) {
				Logger.logError("  AU_File (" + fileName + ").WriteLine()", e);
			}
		}
		return result;
	}
}
