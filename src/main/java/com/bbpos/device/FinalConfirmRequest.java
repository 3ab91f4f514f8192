package com.bbpos.device;

/**
 * The reader's request to confirm the transaction.
 */
public final class FinalConfirmRequest {
}
