// Stand-in for PosListener of the BBPOS reader SDK (com.bbpos.device), which no registry serves:
// takes the POS link's answers for BBDeviceController and parses their key-values. Here the
// key-values are read as lines of key=value.
package com.bbpos.device;

import java.util.Hashtable;

final class PosListener {

	PosListener(BBDeviceController controller) {
	}

	/** Lines of key=value; a line without '=' is skipped. */
	static Hashtable<String, String> parseKeyValues(String result) {
		Hashtable<String, String> values = new Hashtable<String, String>();
		if (result == null) {
			return values;
		}
		for (String line : result.split("\n")) {
			int eq = line.indexOf('=');
			if (eq > 0) {
				values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
		return values;
	}
}
