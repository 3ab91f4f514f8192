package com.bbpos.device;

/**
 * The reader's request to process a chip-card transaction online.
 */
public final class OnlineProcessRequest {
}
