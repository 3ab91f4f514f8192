// Stand-in for ProcessTimeoutException of the Newland ME-series reader SDK (com.newland.mtype),
// which no registry serves: a reader operation timed out.
package com.newland.mtype;

public class ProcessTimeoutException extends RuntimeException {
	public ProcessTimeoutException(String message) {
		super(message);
	}
}
