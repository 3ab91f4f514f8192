package com.bbpos.device;

/**
 * A frame pattern SignalDecoder is given in LENGTH mode; it only counts them.
 */
final class Pattern2 {
}
