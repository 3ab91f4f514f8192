package com.bbpos.device;

/**
 * Outcome of a dot-printer command.
 */
public enum PrinterResult {
}
