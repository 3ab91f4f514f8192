package com.bbpos.device;

/**
 * The EMV applications of a card the user chooses from.
 */
public final class EmvApplicationSelection {
}
