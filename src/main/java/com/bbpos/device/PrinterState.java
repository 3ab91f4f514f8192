package com.bbpos.device;

/**
 * State the dot printer reports.
 */
public enum PrinterState {
}
