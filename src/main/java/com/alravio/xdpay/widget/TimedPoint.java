package com.alravio.xdpay.widget;

/**
 * A point with the time at which it was created.
 */
public class TimedPoint {

    /** Point x-coordinate. */
    public final float x;

    /** Point y-coordinate. */
    public final float y;

    /** Time when the point was created in ms. */
    public final long timestamp;

    /**
     * Constructs a TimedPoint object based on the provided x- and
     * y-coordinate values. Automatically sets the timestamp of the
     * point to the {@link System#currentTimeMillis()} value.
     */
    public TimedPoint(final float x, final float y) {
        this.x = x;
        this.y = y;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Returns the average speed between the current point (self)
     * and the end point (provided as end parameter).
     * @param end The other TimedPoint.
     * @return Float average speed between the two points.
     */
    public float speedFrom(final TimedPoint end) {
        // Speed is in distance units per millisecond, with end taken as the earlier point.
        // Example: (0,0) to (3,4) is 5 units; over 10 ms that gives 0.5.
        float s = distanceTo(end) / (timestamp - end.timestamp);
        if (s != s) s = 0; // 0 / 0 yields NaN: report it as zero
        return s;
    }

    /**
     * Returns the length of a line between current point (self)
     * and the end point (provided as end parameter).
     * @param end The other TimedPoint.
     * @return Float length of a line between the two points.
     */
    public float distanceTo(final TimedPoint end) {
        // Euclidean distance. Example: (0,0) to (3,4) gives sqrt(9 + 16) = 5.
        return (float) Math.sqrt(Math.pow(end.x - x, 2)
                + Math.pow(end.y - y, 2));
    }

}
