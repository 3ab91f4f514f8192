// Stand-in for CardRule of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.cardreader), which no registry serves: how the card reader
// treats a chip card that is swiped.
package com.newland.mtype.module.common.cardreader;

public enum CardRule {
	ALLOW_LOWER
}
