package com.bbpos.device;

/**
 * Currency symbols the reader shows with an amount.
 */
public enum CurrencyCharacter {
}
