package com.alravio.xdpay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名板：按触摸点拟合贝塞尔曲线绘制笔迹，笔画越快越细。
 */
public class SignaturePad extends View {

	/**
	 * onSigned fires when a stroke ends, onUnsigned when the pad is cleared.
	 */
	public interface OnSignedListener {
		void onSigned();

		void onUnsigned();
	}

	// The last four touch points; each new point draws the curve between the middle two.
	private List<TimedPoint> points = new ArrayList<TimedPoint>();
	private float lastVelocity;
	private float lastWidth;
	// Stroke widths in px; a fast stroke tends to the minimum.
	private float minWidth;
	private float maxWidth;
	private float velocityFilterWeight = 0.9f;
	private Paint paint = new Paint();
	private Bitmap signatureBitmap;
	private Canvas signatureBitmapCanvas;
	private OnSignedListener onSignedListener;

	public SignaturePad(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		minWidth = 3 * density;
		maxWidth = 7 * density;
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setColor(Color.BLACK);
		clear();
	}

	public void setOnSignedListener(OnSignedListener listener) {
		onSignedListener = listener;
	}

	public void clear() {
		points.clear();
		lastVelocity = 0;
		lastWidth = (minWidth + maxWidth) / 2;
		signatureBitmap = null;
		if (onSignedListener != null) {
			onSignedListener.onUnsigned();
		}
		invalidate();
	}

	/**
	 * The signature drawn on a white background, as large as the pad.
	 */
	public Bitmap getSignatureBitmap() {
		ensureSignatureBitmap();
		Bitmap whiteBgBitmap = Bitmap.createBitmap(signatureBitmap.getWidth(),
				signatureBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(whiteBgBitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(signatureBitmap, 0, 0, null);
		return whiteBgBitmap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float eventX = event.getX();
		float eventY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			points.clear();
			addPoint(new TimedPoint(eventX, eventY));
			break;
		case MotionEvent.ACTION_MOVE:
			addPoint(new TimedPoint(eventX, eventY));
			break;
		case MotionEvent.ACTION_UP:
			addPoint(new TimedPoint(eventX, eventY));
			if (onSignedListener != null) {
				onSignedListener.onSigned();
			}
			break;
		default:
			return false;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (signatureBitmap != null) {
			canvas.drawBitmap(signatureBitmap, 0, 0, paint);
		}
	}

	private void addPoint(TimedPoint newPoint) {
		points.add(newPoint);
		if (points.size() > 2) {
			// The first curve of a stroke starts at its first point, so that point is doubled.
			if (points.size() == 3) {
				points.add(0, points.get(0));
			}
			TimedPoint c2 = calculateCurveControlPoints(points.get(0), points.get(1), points.get(2)).control2;
			TimedPoint c3 = calculateCurveControlPoints(points.get(1), points.get(2), points.get(3)).control1;
			Bezier curve = new Bezier(points.get(1), c2, c3, points.get(2));
			float velocity = curve.end.speedFrom(curve.start);
			// Two points with the same timestamp give an infinite speed: count it as none.
			if (Float.isInfinite(velocity)) {
				velocity = 0;
			}
			velocity = velocityFilterWeight * velocity + (1 - velocityFilterWeight) * lastVelocity;
			float newWidth = Math.max(maxWidth / (velocity + 1), minWidth);
			addBezier(curve, lastWidth, newWidth);
			lastVelocity = velocity;
			lastWidth = newWidth;
			points.remove(0);
		}
	}

	// Draws the curve as dots, the width moving from startWidth to endWidth along it.
	private void addBezier(Bezier curve, float startWidth, float endWidth) {
		ensureSignatureBitmap();
		float originalWidth = paint.getStrokeWidth();
		float widthDelta = endWidth - startWidth;
		float drawSteps = (float) Math.floor(curve.getLength());
		for (int i = 0; i < drawSteps; i++) {
			float t = i / drawSteps;
			float x = (float) curve.interpolate(t, curve.start.x, curve.control1.x, curve.control2.x, curve.end.x);
			float y = (float) curve.interpolate(t, curve.start.y, curve.control1.y, curve.control2.y, curve.end.y);
			paint.setStrokeWidth(startWidth + t * t * t * widthDelta);
			signatureBitmapCanvas.drawPoint(x, y, paint);
		}
		paint.setStrokeWidth(originalWidth);
	}

	// Control points around s2 that keep the curve through s1, s2, s3 smooth.
	private ControlTimedPoints calculateCurveControlPoints(TimedPoint s1, TimedPoint s2, TimedPoint s3) {
		float dx1 = s1.x - s2.x;
		float dy1 = s1.y - s2.y;
		float dx2 = s2.x - s3.x;
		float dy2 = s2.y - s3.y;
		float m1X = (s1.x + s2.x) / 2.0f;
		float m1Y = (s1.y + s2.y) / 2.0f;
		float m2X = (s2.x + s3.x) / 2.0f;
		float m2Y = (s2.y + s3.y) / 2.0f;
		float l1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);
		float l2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);
		float k = l2 / (l1 + l2);
		if (Float.isNaN(k)) {
			k = 0.0f;
		}
		float cmX = m2X + (m1X - m2X) * k;
		float cmY = m2Y + (m1Y - m2Y) * k;
		float tx = s2.x - cmX;
		float ty = s2.y - cmY;
		return new ControlTimedPoints(new TimedPoint(m1X + tx, m1Y + ty), new TimedPoint(m2X + tx, m2Y + ty));
	}

	private void ensureSignatureBitmap() {
		if (signatureBitmap == null) {
			// A pad not yet laid out still gets a 1x1 bitmap.
			signatureBitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
					Bitmap.Config.ARGB_8888);
			signatureBitmapCanvas = new Canvas(signatureBitmap);
		}
	}

}
