package com.alravio.xdpay.widget;

/**
 * Composite object containing two control {@link TimedPoint}s.
 */
public class ControlTimedPoints {
    public TimedPoint control1;
    public TimedPoint control2;

    /**
     * Stores both points as given, without copying. Either may be null.
     */
    public ControlTimedPoints(TimedPoint control1, TimedPoint control2) {
        this.control1 = control1;
        this.control2 = control2;
    }
}
