package com.bbpos.device;

/**
 * A terminal configuration set on, or read from, the reader.
 */
public final class TerminalConfig {
}
