package com.bbpos.device;

/**
 * Outcome of switching the dot printer's double density.
 */
public enum DoubleDensityResult {
}
