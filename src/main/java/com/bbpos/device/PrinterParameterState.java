package com.bbpos.device;

/**
 * State of a dot-printer parameter.
 */
public enum PrinterParameterState {
}
