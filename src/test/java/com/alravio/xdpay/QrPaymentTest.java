/*
 * Drives the QR payment screens under Robolectric against the test server, whose store holds the
 * merchants and the orders the app creates. Each test signs a merchant in, types an amount on the
 * receivables keypad, taps the code or scan button and picks a channel in the popup, then either
 * decodes the code shown on screen or feeds the scanner a synthetic camera frame. Each screen's
 * polling thread is stopped first. The test then settles the stored order with QrPayActions and
 * ticks the thread's listener by hand, so the result screen appears at a point the test chooses.
 * Private fields such as the popup, camera and polling thread are read by reflection.
 */
package com.alravio.xdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alravio.xdpay.activity.DimensionCodeShowActivity;
import com.alravio.xdpay.activity.QRScanResultActivity;
import com.alravio.xdpay.activity.ReceivablesActivity;
import com.alravio.xdpay.activity.ReceivablesResultActivity;
import com.alravio.xdpay.activity.WechatPublicActivity;
import com.alravio.xdpay.dialog.TutorialsDialog;
import com.alravio.xdpay.utils.PollingThread;
import com.app.zxing.QRScanActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import standin.QrPayActions;

public class QrPaymentTest extends ScreenTestBase {

	@Test
	public void aShownCodeCarriesTheIssuedOrderAndEndsOnSuccessOncePaid() throws Exception {
		// A null second argument adds no zhifubaoPay property, so the merchant keeps its default,
		// which refuses channel 1 in the last test.
		signInAs("13900001001", null);
		// Keys 1, 2, dot, 5 type 12.5, which the stored order holds as 1250 in cents.
		ReceivablesActivity receivables = collect(R.id.btn_code, 0, R.id.btn_1, R.id.btn_2, R.id.btn_dot, R.id.btn_5);
		DimensionCodeShowActivity show = Robolectric
				.buildActivity(DimensionCodeShowActivity.class, waitForNextActivity(receivables)).setup().get();
		PollingThread polling = stopPolling(show);
		JsonObject order = lastOrder();
		assertEquals(order.get("twoDimensionContent").getAsString(), decode(show, R.id.iv_dimension_code));
		// Channel 0 on the code button yields payChannel 2 and payType 3, and X001 is the service
		// that collect opens.
		assertEquals("1250 2 2 3 X001", order.get("amount").getAsString() + " " + order.get("payChannel").getAsString()
				+ " " + order.get("status").getAsString() + " " + order.get("payType").getAsString() + " "
				+ order.get("businessCode").getAsString());
		assertEquals("请使用微信扫一扫付款", text(show, R.id.tv_tip_1));

		TextView tutorials = (TextView) show.findViewById(R.id.tv_tutorials);
		((Spanned) tutorials.getText()).getSpans(0, 4, ClickableSpan.class)[0].onClick(tutorials);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof TutorialsDialog);
		assertEquals("如何用微信付款", ((TextView) dialog.findViewById(R.id.dialog_tuto_title)).getText().toString());
		dialog.dismiss();

		show.onBackPressed();
		// Here the positive button cancels the leave prompt, so the screen must stay open.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick(); // 取消
		assertFalse(show.isFinishing());

		QrPayActions.settle(server.getStore(), order.get("orderId").getAsString(), true);
		// With the thread stopped, one manual tick makes the screen query the order it has just
		// seen settled.
		tick(polling);
		assertEquals("支付成功 ￥12.5", resultShown(show));
		assertTrue(show.isFinishing());
	}

	@Test
	public void aRefusedCodeEndsOnFailureAndAnUnansweredOneOnTheWaitNotice() throws Exception {
		signInAs("13900001002", null);
		// The intent is built directly with PayWay 3 and an amount of 3.00, without going through
		// the keypad.
		DimensionCodeShowActivity show = showCode(3);
		PollingThread polling = stopPolling(show);
		QrPayActions.settle(server.getStore(), lastOrder().get("orderId").getAsString(), false);
		tick(polling);
		// A failed payment leaves the money line empty, so the joined text ends in the separating
		// space.
		assertEquals("支付失败 ", resultShown(show));

		show = showCode(3);
		polling = stopPolling(show);
		// This order is never settled, so a tick finds no outcome and the screen stays open.
		tick(polling);
		assertFalse(show.isFinishing());
		((PollingThread.PollingThreadListener) field(polling, "listener")).onTimeout();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("若客户已付款请等待交易结果或在‘账单’中查询", text(ShadowDialog.getLatestDialog(), R.id.dialog_msg_view));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		assertTrue(show.isFinishing());
		// Confirming the wait notice finishes the screen without opening a result screen.
		assertNull(shadowOf(show).getNextStartedActivity());
	}

	@Test
	public void aScannedPayCodeMakesTheOrderAndItsResultScreenEndsOnSuccess() throws Exception {
		signInAs("13900001003", null);
		// Keys 8, 8 give 88, stored as 8800.
		ReceivablesActivity receivables = collect(R.id.btn_scan, 0, R.id.btn_8, R.id.btn_8);
		Intent next = scan(waitForNextActivity(receivables), "134523456789012345");

		JsonObject order = lastOrder();
		// Channel 0 on the scan button yields payChannel 1, while on the code button it gave 2.
		assertEquals("134523456789012345 8800 1", order.get("payCode").getAsString() + " "
				+ order.get("amount").getAsString() + " " + order.get("payChannel").getAsString());
		assertEquals(QRScanResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(order.get("orderId").getAsString(), next.getStringExtra("orderNumber"));
		assertEquals(order.get("batchNo").getAsString(), next.getStringExtra("batchNo"));
		assertEquals(8800, next.getIntExtra("payAmt", 0));
		assertEquals(1, next.getIntExtra("payChannel", 0));

		QRScanResultActivity paying = Robolectric.buildActivity(QRScanResultActivity.class, next).setup().get();
		PollingThread polling = stopPolling(paying);
		assertEquals(order.get("orderId").getAsString(), text(paying, R.id.tv_order));
		QrPayActions.settle(server.getStore(), order.get("orderId").getAsString(), true);
		tick(polling);
		assertEquals("支付成功 ￥88.0", resultShown(paying));
	}

	@Test
	public void theOfficialAccountScreenShowsTheAccountsCode() throws Exception {
		signInAs("13900001004", null);
		Intent intent = openService("X999");
		assertEquals(WechatPublicActivity.class.getName(), intent.getComponent().getClassName());
		WechatPublicActivity wechat = Robolectric.buildActivity(WechatPublicActivity.class, intent).setup().get();
		assertEquals("weixin://contacts/profile/13900001004", decode(wechat, R.id.iv_return_ewmcode));
		assertEquals("商户收款服务号", text(wechat, R.id.tv_name));
	}

	/** Alipay only when the agent allows it; each channel reaches its screen under that screen's number */
	@Test
	public void theChannelsReachTheirScreensUnderTheirOwnNumbers() throws Exception {
		signInAs("13900001005", null);
		// Without zhifubaoPay, channel 1 raises the dialog asking for documents, and no screen is
		// started.
		ReceivablesActivity refused = collect(R.id.btn_code, 1, R.id.btn_3);
		assertTrue(text(ShadowDialog.getLatestDialog(), R.id.dialog_msg_view).startsWith("请提交相关资料,开通此业务"));
		assertNull(shadowOf(refused).getNextStartedActivity());

		// A second merchant with zhifubaoPay "0" gets channel 1 accepted, which gives payChannel 1
		// and the Alipay tip.
		signInAs("13900001006", "0");
		ReceivablesActivity alipay = collect(R.id.btn_code, 1, R.id.btn_3);
		DimensionCodeShowActivity show = Robolectric
				.buildActivity(DimensionCodeShowActivity.class, waitForNextActivity(alipay)).setup().get();
		stopPolling(show);
		assertEquals("请使用支付宝扫一扫付款", text(show, R.id.tv_tip_1));
		assertEquals("1", lastOrder().get("payChannel").getAsString());

		// Channel 2 through the scanner is stored as payChannel 4 and shows the baidu_pay logo.
		ReceivablesActivity baidu = collect(R.id.btn_scan, 2, R.id.btn_3);
		Intent next = scan(waitForNextActivity(baidu), "134523456789012346");
		assertEquals("4", lastOrder().get("payChannel").getAsString());
		QRScanResultActivity paying = Robolectric.buildActivity(QRScanResultActivity.class, next).setup().get();
		stopPolling(paying);
		ImageView logo = (ImageView) paying.findViewById(R.id.iv_logo);
		assertEquals(R.drawable.baidu_pay, shadowOf(logo.getDrawable()).getCreatedFromResId());
	}

	// --- helpers ---

	private static void signInAs(String phone, String zhifubaoPay) {
		JsonObject merchant = addMerchant(phone);
		if (zhifubaoPay != null) {
			merchant.addProperty("zhifubaoPay", zhifubaoPay);
		}
		signIn(phone, "abc123");
	}

	/** Opens 商户收款 from the home grid, types the keys, taps the button and picks the channel at that position */
	private static ReceivablesActivity collect(int button, int channel, int... keys) {
		ReceivablesActivity receivables = Robolectric.buildActivity(ReceivablesActivity.class, openService("X001"))
				.setup().get();
		for (int key : keys) {
			receivables.findViewById(key).performClick();
		}
		receivables.findViewById(button).performClick();
		// The popup is a private field of the activity and can only be reached by reflection.
		PopupWindow popup = (PopupWindow) field(receivables, "payChannelPopup");
		assertTrue(popup.isShowing());
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.gv_pay_channel);
		// The adapter builds the item view at that position, and the position doubles as the item
		// id.
		grid.performItemClick(grid.getAdapter().getView(channel, null, grid), channel, channel);
		return receivables;
	}

	/** The scanner started with that intent: the system makes its surface, the camera sees no code, then the code */
	private static Intent scan(Intent intent, String payCode) throws Exception {
		assertEquals(QRScanActivity.class.getName(), intent.getComponent().getClassName());
		QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class, intent).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.preview))
				.getFakeSurfaceHolder();
		// Robolectric's fake holder does not call the surface callbacks itself, so the test fires
		// them, which lets the scanner set up its camera.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Camera camera = (Camera) field(scan, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A blank frame sized as NV21 (width × height × 3/2, for example 460800 bytes at 640×480)
		// holds no code, so the scanner must keep waiting for a later frame.
		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		shadowOf(camera).invokePreviewCallback(frame(payCode, size.width, size.height));
		return waitForNextActivity(scan);
	}

	/** The code screen started as ReceivablesActivity starts it, for 3.00 */
	private static DimensionCodeShowActivity showCode(int payWay) {
		Intent intent = new Intent().putExtra("PayWay", payWay).putExtra("IntegerPart", "3").putExtra("DecimalPart", "00");
		return Robolectric.buildActivity(DimensionCodeShowActivity.class, intent).setup().get();
	}

	/** Stops the screen's polling thread (its 5 s sleep does not wait under Robolectric): the test ticks it */
	private static PollingThread stopPolling(Activity activity) throws Exception {
		// The thread is created after setup, so the helper waits until the field is set.
		waitFor("polling", () -> field(activity, "pollingThread") != null);
		PollingThread polling = (PollingThread) field(activity, "pollingThread");
		polling.setRunning(false);
		// The join waits at most 20 s. Idling afterwards runs any message the thread posted before
		// it stopped.
		polling.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
		return polling;
	}

	private static void tick(PollingThread polling) {
		((PollingThread.PollingThreadListener) field(polling, "listener")).onTick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The status and amount lines of the result screen the activity went on to */
	private static String resultShown(Activity activity) {
		Intent result = waitForNextActivity(activity);
		assertEquals(ReceivablesResultActivity.class.getName(), result.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(ReceivablesResultActivity.class, result).setup().get();
		// The status and money texts are joined with a space, for example "支付成功 ￥12.5".
		return text(shown, R.id.tv_staus) + " " + text(shown, R.id.tv_money);
	}

	private static JsonObject lastOrder() {
		// The last stored order is the one the most recent action created; an empty list throws.
		return server.getStore().orders.get(server.getStore().orders.size() - 1);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** What a phone's scanner reads off the image view (a whole, unskewed code) */
	private static String decode(Activity activity, int id) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// PURE_BARCODE tells the reader to expect the whole code unrotated on a plain margin,
		// which fits a rendered bitmap.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
				Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
	}

	/** A camera preview frame (NV21) showing the code */
	private static byte[] frame(String code, int width, int height) throws Exception {
		// The code is encoded at the preview's full size, so each matrix cell maps to one luma
		// byte.
		BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, width, height);
		byte[] frame = new byte[width * height * 3 / 2];
		// 128 is neutral chroma for the interleaved VU plane after the width × height luma plane;
		// the loop below then overwrites only the luma.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Dark modules get luma 0 and light ones 255. At width 4, pixel (1, 2) lands at
				// index 9.
				frame[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
			}
		}
		return frame;
	}

	private static Object field(Object target, String name) {
		try {
			// Walks up the superclasses, so fields declared in a base activity are found too; the
			// first match from the subclass upward wins.
			for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					if (field.getName().equals(name)) {
						field.setAccessible(true);
						return field.get(target);
					}
				}
			}
			// A name found on no class in the chain fails the test here.
			throw new IllegalArgumentException(name);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
