// Stand-in for DeviceInfo of the Newland ME-series reader SDK (com.newland.mtype), which no
// registry serves: what the reader tells about itself.
package com.newland.mtype;

public class DeviceInfo {
	private final String csn;

	public DeviceInfo(String csn) {
		this.csn = csn;
	}

	public String getCSN() {
		return csn;
	}
}
