/*
 * Sends each log call to every Logger instance: each constructor registers itself in a static
 * list, and the static methods walk that list under its lock, calling each instance's write.
 * logException and logError also write the throwable's class, message and stack frames one line at
 * a time through logThrowable. If no instance has been created, every call does nothing.
 */
package app.base;

import java.util.ArrayList;

public abstract class Logger {
	
	/**
	 * All loggers should be stored in {@link Logger#loggers}  
	 */
	private static ArrayList<Logger> loggers = new ArrayList<Logger>();
	
	/**
	 * Base constructor is needed to register logger
	 */
	public Logger() {
		// Registration takes the same lock the static methods iterate under, so an addition never
		// interleaves with a broadcast; instances are never removed.
		synchronized (loggers) {
			loggers.add(this);
		}
	}
	
	
	
	/**
	 * Logs information from calling class
	 * @param level message level
	 * @param sourceClass sourceClass
	 * @param message Data to be written
	 */
	public static void log(int level, Class sourceClass, String message) {
		synchronized (loggers) {
			for(int i=0; i<loggers.size(); i++) {
				// The tag is two spaces followed by the simple class name.
				loggers.get(i).write(level, "  " + sourceClass.getSimpleName(), message);
			}
		}
	}
	
	
	/**
	 * Logs information from calling object
	 * @param level message level
	 * @param caller calling object
	 * @param message Data to be written
	 */
	public static void log(int level, Object caller, String message) {
		// A null caller throws NullPointerException here, before any logger is reached.
		Class callerClass = caller.getClass();
		log(level, callerClass, message);
	}


	/**
	 * Logs an exception from calling object
	 * @param level message level
	 * @param caller sourceClass
	 * @param message Data to be written
	 */
	public static void logException(int level, Object caller, String message, Throwable e) {
		Class callerClass = caller.getClass();	
		synchronized (loggers) {
			for(int i=0; i<loggers.size(); i++) {
				Logger logger = loggers.get(i);
				logger.write(level, message + "  " + 
						callerClass.getSimpleName() + "." + message, callerClass.getCanonicalName());
				// After its header line, each logger receives the full stack trace under a tag of
				// two spaces.
				logger.logThrowable(level, "  ", e);
			}
		}
	}
	
	
	private void logThrowable(int level, String tag, Throwable e) {
		// The leading newline separates the trace from earlier output; a null exception message
		// prints as "null".
		write(level, tag, 
				'\n' + e.getClass().getName() + ": " + e.getMessage());
		StackTraceElement[] trace = e.getStackTrace();
		if (trace != null) {
			// One line per frame, in the form "at class.method(file:line)".
			for (int i=0; i<trace.length; i++ ) {
				write(level, tag,
						"     at " + trace[i].getClassName() + "." +
						trace[i].getMethodName() + "(" +
						trace[i].getFileName() + ":" + trace[i].getLineNumber()+")");
			}
		}
	}
	
	
	public static void logError(String msg, Throwable e) {
		synchronized (loggers) {
			for (int i=0; i<loggers.size(); i++) {
				Logger logger = loggers.get(i);
				// Errors always use level 106, and the caller's text serves as the tag.
				logger.logThrowable(106, msg, e);
			}
		}
	}


	/**
	 * Logs events from calling object
	 * @param level
	 * @param tag Class where this method is called
	 * @param message Data to be written
	 */
	public static void logMessage(int level, String tag, String message) {
		synchronized (loggers) {
			for(int i=0; i<loggers.size(); i++) {
				loggers.get(i).write(level, tag, message);
			}
		}
	}
	
	
	
	
	/*===============================================================================
	 * 
	 * 	ABSTRACT METHODS
	 * 
	 *===============================================================================
	 */
	
	/**
	 * Abstract method to write log
	 * @param level Message level
	 * @param tag Tag to distinguish log
	 * @param message Data to be written
	 */
	public abstract void write(int level, String tag, String message);
	
	
}
