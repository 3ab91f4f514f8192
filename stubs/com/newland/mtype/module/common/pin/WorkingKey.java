// Stand-in for WorkingKey of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.pin), which no registry serves: a working key by its index.
package com.newland.mtype.module.common.pin;

public class WorkingKey {
	private final int index;

	public WorkingKey(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
