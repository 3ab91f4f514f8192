package com.bbpos.device;

/**
 * A prompt the reader asks the app to show.
 */
public enum DisplayPrompt {
}
