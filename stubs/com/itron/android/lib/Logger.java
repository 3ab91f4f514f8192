// Stand-in for Logger of the Itron reader SDK (com.itron.android.lib), which no registry serves:
// the switch for the SDK's own logging.
package com.itron.android.lib;

public class Logger {
	private boolean debug;

	public static Logger getInstance(Class<?> owner) {
		return new Logger();
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
