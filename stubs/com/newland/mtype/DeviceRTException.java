// Stand-in for DeviceRTException of the Newland ME-series reader SDK (com.newland.mtype), which no
// registry serves: a reader operation failed.
package com.newland.mtype;

public class DeviceRTException extends RuntimeException {
	public DeviceRTException(String message) {
		super(message);
	}
}
