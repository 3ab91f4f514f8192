package com.bbpos.device;

/**
 * The audio settings an auto-configuration found.
 */
public final class AutoConfigResult {
}
