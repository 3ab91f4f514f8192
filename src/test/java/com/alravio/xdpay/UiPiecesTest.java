/*
 * Checks shared widgets on their own, on blank Robolectric activities with no server: the
 * signature pad's drawing, clearing and listener, the deal-record adapter's row filling, a choice
 * dialog feeding a screen, and the area dialog's callbacks. Each test builds the view by hand and
 * lets the main looper lay it out. It then drives the view with touch or click events and reads
 * the results back from views, bitmaps or a list of recorded callbacks.
 */
package com.alravio.xdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alravio.xdpay.activity.BusinessHandleActivity;
import com.alravio.xdpay.adapter.DealRecordAdapter;
import com.alravio.xdpay.city.CityPicker;
import com.alravio.xdpay.jsondto.MyBillDealRecordInfo;
import com.alravio.xdpay.net.SelectAreaInterface;
import com.alravio.xdpay.widget.AreaDialog;
import com.alravio.xdpay.widget.CommentDialog;
import com.alravio.xdpay.widget.SignaturePad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared UI pieces: the signature pad, a list adapter, a choice dialog and the area dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UiPiecesTest {

	private static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Counts each pixel that is not pure white. The cleared pad counts zero, so its bitmap
	 * background is white.
	 */
	private static int inkedPixels(Bitmap bitmap) {
		int inked = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				inked += bitmap.getPixel(x, y) != Color.WHITE ? 1 : 0;
			}
		}
		return inked;
	}

	/**
	 * Native graphics mode is needed so that drawing really writes pixels into the bitmap that
	 * inkedPixels scans.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aSignatureDrawnOnThePadGivesABitmapAndClearEmptiesIt() {
		Activity activity = activity();
		SignaturePad pad = new SignaturePad(activity, null);
		FrameLayout frame = new FrameLayout(activity);
		// The pad gets a fixed size of 300 by 150, and the signature bitmap must match it.
		frame.addView(pad, new FrameLayout.LayoutParams(300, 150));
		activity.setContentView(frame);
		// Idling lays the pad out, which gives it the size it draws into.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> heard = new ArrayList<String>();
		pad.setOnSignedListener(new SignaturePad.OnSignedListener() {
			public void onSigned() {
				heard.add("signed");
			}

			public void onUnsigned() {
				heard.add("unsigned");
			}
		});

		// The stroke starts at (20, 20). Ten moves, each 25 right and 10 down, reach (270, 120),
		// and the finger lifts at (280, 130). Every point lies inside the pad, and the event times
		// are 5 ms apart.
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		for (int i = 1; i <= 10; i++) {
			SystemClock.sleep(5);
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 5, MotionEvent.ACTION_MOVE, 20 + i * 25, 20 + i * 10, 0));
		}
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 280, 130, 0));
		Bitmap signed = pad.getSignatureBitmap();
		assertEquals(300, signed.getWidth());
		assertEquals(150, signed.getHeight());
		// More than 100 inked pixels shows that a visible line was drawn.
		assertTrue(inkedPixels(signed) > 100);

		pad.clear();
		Bitmap cleared = pad.getSignatureBitmap();
		assertEquals(300, cleared.getWidth());
		assertEquals(0, inkedPixels(cleared));
		// The listener fires once on signing and once on clearing, in that order.
		assertEquals(List.of("signed", "unsigned"), heard);
	}

	@Test
	public void theDealRecordAdapterFillsItsDayAndTradeRowsFromTheList() {
		Activity activity = activity();
		MyBillDealRecordInfo day = new MyBillDealRecordInfo();
		// An isRoot of 1 marks the day header row; the other record fills a trade row.
		day.setIsRoot(1);
		day.setDate("2024-05-01");
		// Amounts are given as strings in hundredths: 12345 shows as 123.45 in the day sum, and
		// 10000 shows as 100.00 in the trade row, as the assertions below check.
		day.setAmountSum("12345");
		MyBillDealRecordInfo trade = new MyBillDealRecordInfo();
		trade.setTradeType("商户收款");
		trade.setPaymengType("刷卡");
		trade.setTime("12:00:00");
		trade.setAmount("10000");
		trade.setStatus("成功");
		List<MyBillDealRecordInfo> records = new ArrayList<MyBillDealRecordInfo>(List.of(day, trade));
		ListView list = new ListView(activity);
		activity.setContentView(list);
		list.setAdapter(new DealRecordAdapter(activity, records));
		// Idling lays out the list so that both rows exist as children.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, list.getChildCount());
		assertEquals("2024-05-01", text(list.getChildAt(0), R.id.tv_date));
		assertEquals("合计：123.45元", text(list.getChildAt(0), R.id.tv_amount_sum));
		assertEquals("商户收款", text(list.getChildAt(1), R.id.tv_trade_type));
		assertEquals("刷卡", text(list.getChildAt(1), R.id.tv_payment_type));
		assertEquals("100.00元", text(list.getChildAt(1), R.id.tv_amount));
		assertEquals("成功", text(list.getChildAt(1), R.id.tv_status));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aChoiceInTheCommentDialogReachesTheScreen() {
		BusinessHandleActivity screen = Robolectric.buildActivity(BusinessHandleActivity.class).setup().get();
		// Tapping the cycle row opens a CommentDialog with four options.
		screen.findViewById(R.id.mcycle_ll).performClick();
		CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
		ListView options = (ListView) dialog.findViewById(R.id.lv_dialog);
		assertEquals(4, options.getAdapter().getCount());
		// Picking the second option closes the dialog and writes its text into the cycle field.
		options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);

		assertFalse(dialog.isShowing());
		assertEquals("2周", ((TextView) screen.findViewById(R.id.mcycle)).getText().toString());
	}

	@Test
	public void theAreaDialogDeliversTheChosenProvinceAndCity() {
		List<Object> chosen = new ArrayList<Object>();
		AreaDialog dialog = new AreaDialog(activity(), R.style.MyDialogStyle, new SelectAreaInterface() {
			public void setProvinceId(int provinceId) {
				chosen.add(provinceId);
			}

			public void setProvinceName(String provinceName) {
				chosen.add(provinceName);
			}

			public void setCityId(int cityId) {
				chosen.add(cityId);
			}

			public void setCityName(String cityName) {
				chosen.add(cityName);
			}
		});
		dialog.show();
		CityPicker picker = (CityPicker) dialog.findViewById(R.id.city_picker);
		// The picker's first child lists the provinces and its second child lists the cities.
		ListView provinces = (ListView) ((ViewGroup) picker).getChildAt(0);
		ListView cities = (ListView) ((ViewGroup) picker).getChildAt(1);
		provinces.performItemClick(null, 2, 2);
		cities.performItemClick(null, 1, 1);
		// Confirming delivers the choice through the interface in the order province id, province
		// name, city name, city id, and then closes the dialog.
		dialog.findViewById(R.id.mSure).performClick();

		assertEquals(List.of(440000, "广东省", "深圳市", 440300), chosen);
		assertFalse(dialog.isShowing());
	}
}
