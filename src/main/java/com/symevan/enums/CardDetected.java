package com.symevan.enums;

/**
 * What the reader reports of a card: swiped, inserted into or removed from the chip slot.
 */
public enum CardDetected {
	SWIPED, INSERTED, REMOVED
}
