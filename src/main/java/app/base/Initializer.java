/*
 * Logger subclass that writes each message to the platform log when enabled, to a LogFile when one
 * is set, and to an in-memory buffer of recent entries once initBuffer has run. install makes it
 * the default uncaught exception handler, which logs the throwable and then passes it to the
 * previously installed handler.
 */
package app.base;

import android.util.Log;

import app.io.LogFile;

public final class Initializer extends Logger 
                               implements Thread.UncaughtExceptionHandler {
	
	
	/**
	 * Use to enable console logging
	 */
	private boolean enabled = false;
	
	
	/**
	 * Logger used to log messages to file
	 */
	private LogFile fileLogger = null;
	
	
	/**
	 * tag
	 */
	private String tag = null;
	
	/**
	 * next message stored
	 */
	private String message = null;
	
	/**
	 * entries count
	 */
	private int count = 0;
	
	
	/**
	 * Buffer storing recent log entries
	 */
	private LogEntry[] entries = null;
	
	
	
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	
	
	/**
	 * Add that event to buffer, shifting older entries
	 * @param event
	 * @param message
	 */
	private synchronized void addEntry(int event, String message) {
		if(entries != null) {
			// Entries shift toward the end, so index 0 holds the newest and the oldest at index
			// 149 is dropped; before initBuffer nothing is buffered.
			for(int i=entries.length-1; i>0; i--) {
				entries[i] = entries[i-1];
			}
			entries[0] = new LogEntry(this);
			entries[0].level = event;
			entries[0].message = message;
		}
	}
	
	/**
	 * Save message to file
	 * @param message
	 */
	private synchronized void writeToFile(String message) {
		// Synchronized so lines from concurrent writes reach the file whole.
		if(fileLogger != null) {
			fileLogger.writeLine(message);
		}
	}
	
	/**
	 * Enable logging using local console
	 */
	public final void enable() {
		enabled = true;
	}
	
	
	
	@Override
	public final void write(int level, String entryTag, String entryMessage) {
		
		// A pending tag and message pair is written out ahead of the new message and then cleared,
		// so it is emitted only once.
		if(tag != null && message != null) {
			
			if(enabled) {
				Log.d(tag, message);
			}
			writeToFile(tag + ": " + message);
			
			tag = null;
			message = null;
		}
		
		if(enabled) {
			Log.d(entryTag, entryMessage);
		}
		
		String currentMessage = entryTag + ": " + entryMessage;
		addEntry(level, currentMessage);
		writeToFile(currentMessage);
	}
	
	
	
	
	
	/**
	 * Initialize buffer
	 */
	public final synchronized void initBuffer() {
		if(entries == null) {
			// The buffer is created only once and holds 150 entries; later calls keep the existing
			// contents.
			entries = new LogEntry[150];
		}
	}

	
	
	/**
	 * Install this object as default uncaught exception handler,
	 * keeping the previous one; a SecurityException is logged
	 */
	public final synchronized void install() {
		
		// Only the first successful install records the previous handler, so repeated calls never
		// make this object delegate to itself, even when there was no previous handler.
		if(defaultHandler == null && Thread.getDefaultUncaughtExceptionHandler() != this) {
			try {
				defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			
				Thread.setDefaultUncaughtExceptionHandler(this);
			} catch(SecurityException exception) {
				// The failure is reported through Logger.logException and so reaches every
				// registered logger.
				Logger.logException(1, this, "", exception);
			}
		}
	}
		
	
	
	
	/**
	 * Logs the exception and passes it to the previous handler
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		Logger.logException(0, this, "", throwable);
				
		if(defaultHandler != null) {
			// The previous handler still runs after logging, keeping whatever handling it
			// provides.
			defaultHandler.uncaughtException(thread, throwable);
		}
	}
}
