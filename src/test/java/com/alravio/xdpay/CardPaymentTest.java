/*
 * Drives the card-collection flow under Robolectric, one screen at a time: each step builds an
 * activity, clicks its views, and passes the Intent it starts to follow, which checks the target
 * class before building the next screen. chooseReader runs the shared front half (merchant,
 * sign-in, keypad amount, rate row 0, reader-kind row), and connectBluetoothReader adds Bluetooth
 * discovery on top of it. finishPayment runs the back half and checks the newest stored order.
 * Cards are handed to the four reader controllers through their static presentCard, and every test
 * ends by setting all four back to null. Amounts are typed in yuan but checked as fen strings in
 * the order and as "￥" text on the result screen.
 */
package com.alravio.xdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alravio.xdpay.activity.AudioPayActivity;
import com.alravio.xdpay.activity.BindingEquipmentActivity;
import com.alravio.xdpay.activity.BindingEquipmentChooseActivity;
import com.alravio.xdpay.activity.BluetoothPayActivity;
import com.alravio.xdpay.activity.BrushCreditCardWaitAudioActivity;
import com.alravio.xdpay.activity.BrushCreditCardWaitBluetoothActivity;
import com.alravio.xdpay.activity.ChooseEquipmentPayActivity;
import com.alravio.xdpay.activity.InputPasswordActivity;
import com.alravio.xdpay.activity.ReceivablesActivity;
import com.alravio.xdpay.activity.ReceivablesResultActivity;
import com.alravio.xdpay.activity.SignatureActivity;
import com.alravio.xdpay.dialog.BaseDialog;
import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.widget.BBAudioPOSManager;
import com.alravio.xdpay.widget.BBPOSManager;
import com.alravio.xdpay.widget.ItronAudioPOSManager;
import com.alravio.xdpay.widget.NewLandPOSManager;
import com.alravio.xdpay.widget.RateDialog;
import com.bbpos.emvswipe.EmvSwipeController;
import com.bbpos.wisepad.WisePadController;
import com.google.gson.JsonObject;
import com.itron.cswiper4.CSwiper;
import com.newland.me.DeviceManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.reader.Card;

/**
 * Collecting money by card (X001), from the home grid: amount on the keypad, rate, reader kind,
 * reader sign-in and keys, card, PIN, signature, order, result; one path per reader kind the
 * chooser offers.
 */
public class CardPaymentTest extends ScreenTestBase {

	/**
	 * Every test registers and signs in this same merchant phone.
	 */
	private static final String PHONE = "13900000009";
	/**
	 * This 19-digit number is written into both tracks by swipedCard, and finishPayment expects it
	 * back as the order's cardNo.
	 */
	private static final String PAN = "6222020200112233445";

	/**
	 * JUnit runs this after each test, passed or failed, so a card set by one test is not still
	 * presented when the next begins.
	 */
	@After
	public void takeCardsAway() {
		EmvSwipeController.presentCard(null);
		WisePadController.presentCard(null);
		CSwiper.presentCard(null);
		DeviceManager.presentCard(null);
	}

	@Test
	public void audioBbReaderSwipe() {
		// Sets the manager flag back before the flow, so this path does not begin in whatever
		// state an earlier test left on the getInstance object.
		BBAudioPOSManager.getInstance().setReady(false);
		// Audio row, first reader kind in the dialog, amount 12.34 yuan.
		AudioPayActivity reader = follow(chooseReader(R.id.ll_audio, 0, "12.34"), AudioPayActivity.class);
		Activity wait = follow(waitForNextActivity(reader), BrushCreditCardWaitAudioActivity.class);
		assertEquals("12.34元", text(wait, R.id.tv_money));
		// The card is presented before waiting for the next screen, so it is already there when
		// the reader is asked for one.
		EmvSwipeController.presentCard(swipedCard());
		// 12.34 yuan is checked as "1234" fen in the order and as "￥12.34" on the result screen.
		finishPayment(follow(waitForNextActivity(wait), InputPasswordActivity.class), "1234", "￥12.34");
	}

	@Test
	public void audioItronReaderChipCard() {
		ItronAudioPOSManager.getInstance().setLoaded(false);
		AudioPayActivity reader = follow(chooseReader(R.id.ll_audio, 1, "88"), AudioPayActivity.class);
		// Unlike the BB audio path, this one broadcasts a plugged jack (state 1) before waiting
		// for the card screen.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		Activity wait = follow(waitForNextActivity(reader), BrushCreditCardWaitAudioActivity.class);
		CSwiper.presentCard(chipCard());
		// 88 yuan gives "8800" fen; a whole amount is shown with one decimal, "￥88.0", as the 42
		// and 1000 cases also expect.
		finishPayment(follow(waitForNextActivity(wait), InputPasswordActivity.class), "8800", "￥88.0");
	}

	@Test
	public void bluetoothBbReaderSwipeWithThePinOnTheReader() {
		BBPOSManager.getInstance().setConnected(false);
		Activity wait = connectBluetoothReader(1, "305.06");
		Map<String, String> card = swipedCard();
		// With track 3 removed and a PIN block from the reader, the card screen leads straight to
		// SignatureActivity, not InputPasswordActivity.
		card.remove(Card.TRACK3);
		card.put(Card.PIN_BLOCK, "0123456789ABCDEF");
		WisePadController.presentCard(card);
		SignatureActivity signature = follow(waitForNextActivity(wait), SignatureActivity.class);
		// Given SignatureActivity, finishPayment skips its PIN step.
		finishPayment(signature, "30506", "￥305.06");
	}

	@Test
	public void bluetoothBbReaderSwipeOfACardThatNeedsNoPin() {
		BBPOSManager.getInstance().setConnected(false);
		Activity wait = connectBluetoothReader(1, "42");
		Map<String, String> card = swipedCard();
		// The service code field is removed, so only track 2 carries it: expiry 2812 followed by
		// 201, where swipedCard's track has 220.
		card.remove(Card.SERVICE_CODE);
		card.put(Card.TRACK2, PAN + "=28122010000000000");
		WisePadController.presentCard(card);
		SignatureActivity signature = follow(waitForNextActivity(wait), SignatureActivity.class);
		// The request handed to the signature screen has no password, since no PIN was entered
		// anywhere on this path.
		assertNull(((BrushCalorieOfConsumptionRequestDTO) signature.getIntent().getSerializableExtra("pos_data")).getPassword());
		finishPayment(signature, "4200", "￥42.0");
	}

	@Test
	public void bluetoothBb188ReaderChipCard() {
		BBPOSManager.getInstance().setBusy(false);
		// Row 2 of the Bluetooth reader list; 7.5 yuan becomes "750" fen and "￥7.5".
		Activity wait = connectBluetoothReader(2, "7.5");
		WisePadController.presentCard(chipCard());
		finishPayment(follow(waitForNextActivity(wait), InputPasswordActivity.class), "750", "￥7.5");
	}

	@Test
	public void bluetoothNewlandReaderSwipe() {
		NewLandPOSManager.getInstance().setConnected(false);
		// Row 0 of the Bluetooth reader list; 1000 yuan becomes "100000" fen.
		Activity wait = connectBluetoothReader(0, "1000");
		DeviceManager.presentCard(swipedCard());
		finishPayment(follow(waitForNextActivity(wait), InputPasswordActivity.class), "100000", "￥1000.0");
	}

	@Test
	public void aReaderBoundFromTheKeypadPaysAtOnceWithinTheServiceLimits() {
		// Unlike chooseReader, no boundDeviceCount is added, so the keypad starts with no reader.
		addMerchant(PHONE);
		signIn(PHONE, "abc123");
		ReceivablesActivity keypad = Robolectric.buildActivity(ReceivablesActivity.class, openService("X001")).setup()
				.get();
		// With no amount typed yet, the card button is disabled.
		assertFalse(keypad.findViewById(R.id.btn_card).isEnabled());
		// No reader yet: 去绑定 binds one, and the card button takes it at once
		type(keypad, "1");
		keypad.findViewById(R.id.btn_card).performClick();
		assertEquals("请先绑定设备后，再进行支付", dialogMessage());
		// The negative button is the one that leads on to binding; the chooser is then read from
		// the keypad's next started activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button).performClick();
		BindingEquipmentChooseActivity choose = follow(shadowOf(keypad).getNextStartedActivity(),
				BindingEquipmentChooseActivity.class);
		choose.findViewById(R.id.layout_audio).performClick();
		pick(R.id.lv_dialog, 2);
		// The bind screen must show this serial in tv_audio_name before its confirm button is
		// pressed below.
		CSwiper.setSerial("IT40000000000789");
		ActivityController<BindingEquipmentActivity> bind = Robolectric
				.buildActivity(BindingEquipmentActivity.class, shadowOf(choose).getNextStartedActivity()).setup();
		bind.get().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		waitFor("reader", () -> "IT40000000000789".equals(text(bind.get(), R.id.tv_audio_name)));
		bind.get().findViewById(R.id.right_btn).performClick();
		waitForNextActivity(bind.get());
		// The bind screen is taken through pause, stop and destroy before the test goes back to
		// the keypad.
		bind.pause().stop().destroy();
		// Ten deletes clear the longest amount typed here, "50000.01" (8 keys).
		clear(keypad);
		// 0.99 is under the 1 yuan minimum; 50000.01 below is over the 50000 maximum.
		type(keypad, "0.99");
		keypad.findViewById(R.id.btn_card).performClick();
		assertEquals("最小交易金额为1元", dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();
		clear(keypad);
		type(keypad, "50000.01");
		keypad.findViewById(R.id.btn_card).performClick();
		assertEquals("最大交易金额为50000元", dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();
		clear(keypad);
		// Exactly 50000 passes both checks, and the rate dialog appears where the bind prompt
		// appeared before.
		type(keypad, "50000");
		keypad.findViewById(R.id.btn_card).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
	}

	@Test
	public void anEmptySignatureIsRefused() {
		Bundle extras = new Bundle();
		extras.putString("business_code", "X001");
		extras.putString("real_pay", "500");
		extras.putSerializable("pos_data", new BrushCalorieOfConsumptionRequestDTO());
		// Opens the signature screen directly, with the extras the payment path passes and an
		// empty request.
		SignatureActivity signature = Robolectric
				.buildActivity(SignatureActivity.class, new Intent().putExtras(extras)).setup().get();
		// The file count taken here proves, at the end, that nothing was uploaded.
		int files = server.getStore().files.size();
		signature.findViewById(R.id.btn_pay_confirm).performClick();
		assertEquals("请持卡人先签名", ShadowToast.getTextOfLatestToast());
		sign(signature.findViewById(R.id.signature_pad));
		// A stroke followed by clearing leaves the pad empty again, so confirm must still refuse.
		signature.findViewById(R.id.btClearSign).performClick();
		// Resetting the toasts makes the next assertion see a fresh toast, not the first one.
		ShadowToast.reset();
		signature.findViewById(R.id.btn_pay_confirm).performClick();
		assertEquals("请持卡人先签名", ShadowToast.getTextOfLatestToast());
		// Runs any posted main-thread work before checking that no screen was started.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(signature).getNextStartedActivity());
		assertEquals(files, server.getStore().files.size());
	}

	// ---- the path's steps ----

	/** Signs in, types the amount on the home grid's X001 keypad, picks the rate and the reader. */
	private static Intent chooseReader(int readerRow, int readerPosition, String amount) {
		// A bound device count of 1 makes the card button open the rate dialog rather than the
		// bind prompt.
		addMerchant(PHONE).addProperty("boundDeviceCount", 1);
		signIn(PHONE, "abc123");
		ReceivablesActivity keypad = Robolectric.buildActivity(ReceivablesActivity.class, openService("X001")).setup()
				.get();
		type(keypad, amount);
		keypad.findViewById(R.id.btn_card).performClick();
		pick(R.id.lv_dialog, 0);
		ChooseEquipmentPayActivity chooser = follow(waitForNextActivity(keypad), ChooseEquipmentPayActivity.class);
		chooser.findViewById(readerRow).performClick();
		pick(R.id.lv_dialog, readerPosition);
		return waitForNextActivity(chooser);
	}

	/**
	 * Chooses the Bluetooth reader kind; discovery reports the reader and it is chosen as its row
	 * would choose it (onDeviceChosen; the list itself shows after a 10 s scan): it connects, signs
	 * in and loads its keys; returns the card screen.
	 */
	private static Activity connectBluetoothReader(int readerPosition, String amount) {
		// Scanning and connecting need these two runtime permissions on newer Android levels.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		BluetoothPayActivity reader = follow(chooseReader(R.id.ll_bluetooth, readerPosition, amount),
				BluetoothPayActivity.class);
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		RuntimeEnvironment.getApplication()
				.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		// Delivers the ACTION_FOUND broadcast before the device is chosen.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		reader.onDeviceChosen(device.getAddress(), device.getAddress(), 0);
		return follow(waitForNextActivity(reader), BrushCreditCardWaitBluetoothActivity.class);
	}

	/** PIN, signature and the order: the result screen shows the amount, the stand-in keeps the order. */
	private static void finishPayment(Activity screen, String amountInFen, String shown) {
		// The PIN screen is only reached when the reader did not supply a PIN block; a
		// SignatureActivity skips this step.
		if (screen instanceof InputPasswordActivity) {
			((EditText) screen.findViewById(R.id.et_pwd)).setText("123456");
			screen.findViewById(R.id.btn_next).performClick();
			screen = follow(waitForNextActivity(screen), SignatureActivity.class);
		}
		sign(screen.findViewById(R.id.signature_pad));
		screen.findViewById(R.id.btn_pay_confirm).performClick();
		ReceivablesResultActivity result = follow(waitForNextActivity(screen), ReceivablesResultActivity.class);
		assertEquals(shown, text(result, R.id.tv_money));
		// The newest order is the last one in the store's list.
		JsonObject order = server.getStore().orders.get(server.getStore().orders.size() - 1);
		assertEquals("X001", order.get("businessCode").getAsString());
		assertEquals(amountInFen, order.get("amount").getAsString());
		assertEquals(PAN, order.get("cardNo").getAsString());
		assertEquals("0", order.get("status").getAsString());
		// authPath must name a file held by the server: the uploaded signature.
		assertTrue(server.getStore().files.containsKey(order.get("authPath").getAsString()));
	}

	private static Map<String, String> swipedCard() {
		Map<String, String> card = new HashMap<String, String>();
		card.put(Card.PAN, PAN);
		card.put(Card.EXPIRY, "2812");
		card.put(Card.SERVICE_CODE, "220");
		// Track 2 is PAN, "=", expiry 2812, then service code 220 and padding.
		card.put(Card.TRACK2, PAN + "=28122200000000000");
		card.put(Card.TRACK3, "99" + PAN + "=1560000000000000000000000000000000000000000000");
		return card;
	}

	private static Map<String, String> chipCard() {
		// A chip card is the swiped card plus ICC data, a card sequence number and a PIN block.
		Map<String, String> card = swipedCard();
		// Tag-length-value groups: 9F26 with 8 bytes, 5F24 with 3, 5F34 with 1 and 9F37 with 4;
		// 5F34's 01 matches CARD_SEQ.
		card.put(Card.ICC, "9F2608A1B2C3D4E5F60718" + "5F24032812315F340101" + "9F3704AABBCCDD");
		card.put(Card.CARD_SEQ, "01");
		card.put(Card.PIN_BLOCK, "0123456789ABCDEF");
		return card;
	}

	// ---- small helpers ----

	private static void type(ReceivablesActivity keypad, String amount) {
		int[] digits = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
				R.id.btn_7, R.id.btn_8, R.id.btn_9 };
		for (char c : amount.toCharArray()) {
			// Only digits and '.' may appear in amount; c - '0' indexes the digit buttons.
			keypad.findViewById(c == '.' ? R.id.btn_dot : digits[c - '0']).performClick();
		}
	}

	private static void clear(ReceivablesActivity keypad) {
		for (int i = 0; i < 10; i++) {
			keypad.findViewById(R.id.btn_delete).performClick();
		}
	}

	private static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The message view is looked up only after the latest dialog is confirmed to be a
		// BaseDialog.
		assertTrue(dialog instanceof BaseDialog);
		return ((TextView) dialog.findViewById(R.id.dialog_msg_view)).getText().toString();
	}

	/** Taps a row of the list in the dialog shown last. */
	private static void pick(int listId, int position) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
		// The list's rows are created first, so getView and the item click find an adapter ready
		// to use.
		shadowOf(list).populateItems();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Draws a stroke across the signature pad. */
	private static void sign(View pad) {
		// One downTime serves the whole gesture; the events are 20 ms apart.
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Points run (20,40) to (140,80). On SignaturePad the third point doubles the first
			// and draws a curve, the fourth and fifth draw one each, and UP fires onSigned.
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], 20 + 30 * i, 40 + 10 * i, 0));
		}
	}

	private static <T extends Activity> T follow(Intent intent, Class<T> screen) {
		// A wrong next screen fails here, before any activity is built from the Intent.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup runs the activity through create, start and resume, so its views exist before the
		// test clicks them.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
