/*
 * Holds the level and text of one buffered log record for Initializer's entry buffer, along with
 * the Initializer that created it.
 */
package app.base;

public final class LogEntry {
	
	/**
	 * Reference to holder
	 */
	private Initializer owner;
	
	int level;
	String message;
	
	
	public LogEntry(Initializer initializer) {
		super();
		this.owner = initializer;
	}
	
}
