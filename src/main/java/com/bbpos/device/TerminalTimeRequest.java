package com.bbpos.device;

/**
 * The reader's request for the terminal time.
 */
public final class TerminalTimeRequest {
}
