package com.bbpos.device;

/**
 * The reader's request to choose an application on the card.
 */
public final class SelectApplicationRequest {
}
