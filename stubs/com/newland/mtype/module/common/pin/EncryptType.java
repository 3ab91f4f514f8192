// Stand-in for EncryptType of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.pin), which no registry serves: the cipher mode of encrypt.
package com.newland.mtype.module.common.pin;

public enum EncryptType {
	ECB
}
