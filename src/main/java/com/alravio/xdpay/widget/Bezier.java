/*
 * Stores the four points of a cubic Bézier segment and estimates its length. interpolate evaluates
 * one coordinate, and getLength calls it for x and y.
 */
package com.alravio.xdpay.widget;

/**
 * 贝塞尔曲线
 */
public class Bezier {
	public TimedPoint start;
	public TimedPoint control1;
	public TimedPoint control2;
	public TimedPoint end;

	public Bezier(TimedPoint startPoint, TimedPoint control1,
			TimedPoint control2, TimedPoint endPoint) {
		this.start = startPoint;
		this.control1 = control1;
		this.control2 = control2;
		this.end = endPoint;
	}

	/* 插值计算 */
	public double interpolate(float t, float p0, float p1, float p2, float p3) {
		// Returns p0 at t=0 and p3 at t=1.
		return p0 * (1.0 - t) * (1.0 - t) * (1.0 - t) + p1 * 3.0 * (1.0 - t) * (1.0 - t)
				* t + p2 * 3.0 * (1.0 - t) * t * t + p3 * t * t * t;
	}

	/* 获取曲线长度 */
	public float getLength() {
		int steps = 10;
		float length = 0;
		double px = 0.0D;
		double py = 0.0D;

		for (int i = 0; i <= steps; i++) {
			// Samples 11 points, t = 0, 0.1 … 1, and sums the 10 chords between them. For points
			// on the line from (0,0) to (3,4), the result is 5.
			float t = (float) i / steps;
			double cx = interpolate(t, this.start.x, this.control1.x, this.control2.x, this.end.x);
			double cy = interpolate(t, this.start.y, this.control1.y, this.control2.y, this.end.y);

			if (i > 0) {
				double xdiff = cx - px;
				double ydiff = cy - py;
				length += Math.sqrt(xdiff * xdiff + ydiff * ydiff);
			}

			px = cx;
			py = cy;
		}

		return length;
	}
}
