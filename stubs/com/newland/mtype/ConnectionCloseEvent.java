// Stand-in for ConnectionCloseEvent of the Newland ME-series reader SDK (com.newland.mtype), which
// no registry serves: the connection to the reader closed, on request (success) or by a fault
// (failed).
package com.newland.mtype;

import com.newland.mtype.event.DeviceEvent;

public class ConnectionCloseEvent implements DeviceEvent {
	private final Exception exception;

	public ConnectionCloseEvent(Exception exception) {
		this.exception = exception;
	}

	public boolean isSuccess() {
		return exception == null;
	}

	public boolean isFailed() {
		return exception != null;
	}

	public Exception getException() {
		return exception;
	}
}
