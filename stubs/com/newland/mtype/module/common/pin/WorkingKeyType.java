// Stand-in for WorkingKeyType of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.pin), which no registry serves: the use of a working key.
package com.newland.mtype.module.common.pin;

public enum WorkingKeyType {
	PININPUT, DATAENCRYPT, MAC
}
