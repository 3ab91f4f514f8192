// Stand-in for OpenCardType of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.cardreader), which no registry serves: the ways the card reader
// is opened for a card.
package com.newland.mtype.module.common.cardreader;

public enum OpenCardType {
	SWIPER, ICCARD, NCCARD
}
