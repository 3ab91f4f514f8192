// Stand-in for BlueToothV100ConnParams of the Newland ME-series reader SDK
// (com.newland.mtypex.bluetooth), which no registry serves: a reader at a Bluetooth address.
package com.newland.mtypex.bluetooth;

import com.newland.mtype.conn.DeviceConnParams;

public class BlueToothV100ConnParams implements DeviceConnParams {
	private final String address;

	public BlueToothV100ConnParams(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
