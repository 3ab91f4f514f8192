/*
 * Robolectric tests of the merchant account screens: the personal overview, real-name
 * authentication with photo capture, card-reader binding, cashiers, password change and reset, and
 * form validation messages. Each test puts a merchant into the server's store and signs in. It
 * then walks the screens, building each one from the intent the previous one started, and checks
 * both the text on screen and what the store kept. Robolectric shadows supply the camera,
 * Bluetooth, dialogs and toasts. The nested MediaStore provider keeps the file path of each saved
 * photo so the app can read it back by id.
 */
package com.alravio.xdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alravio.xdpay.activity.AddCashierFirstActivity;
import com.alravio.xdpay.activity.AddCashierSecondActivity;
import com.alravio.xdpay.activity.AuthenticationAfterActivity;
import com.alravio.xdpay.activity.AuthenticationBeforeActivity;
import com.alravio.xdpay.activity.BindingCardActivity;
import com.alravio.xdpay.activity.BindingEquipmentActivity;
import com.alravio.xdpay.activity.BindingEquipmentChooseActivity;
import com.alravio.xdpay.activity.CameraActivity;
import com.alravio.xdpay.activity.CardNameListActivity;
import com.alravio.xdpay.activity.DrawingsDetailActivity;
import com.alravio.xdpay.activity.HomeActivity;
import com.alravio.xdpay.activity.LoginActivity;
import com.alravio.xdpay.activity.MyBillActivity1;
import com.alravio.xdpay.activity.MyCashierActivity;
import com.alravio.xdpay.activity.MyEquipmentActivity;
import com.alravio.xdpay.activity.PersonalInfoActivity;
import com.alravio.xdpay.activity.RePassWordActivity;
import com.alravio.xdpay.activity.RePassWordFirstActivity;
import com.alravio.xdpay.activity.TakePhotoActivity;
import com.alravio.xdpay.activity.UpdateCashierPswFirstActivity;
import com.alravio.xdpay.activity.UpdateCashierPswSecondActivity;
import com.alravio.xdpay.activity.UpdatePswActivity;
import com.alravio.xdpay.utils.MyMd5;
import com.bbpos.wisepad.WisePadController;
import com.itron.cswiper4.CSwiper;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.MerchantActions;

public class MerchantTest extends ScreenTestBase {

	@Test
	public void overviewShowsBalanceStatusAndLinks() {
		// The balance is stored as "12345" and shown as " ¥123.45", so the screen divides by 100
		// and adds a leading space and the currency sign.
		addMerchant("13900130001").addProperty("balance", "12345");
		server.getStore().merchants.get("13900130001").addProperty("merchantName", "小王商店");
		signIn("13900130001", "abc123", true);
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		// The overview fills its fields after the server replies, so the test polls instead of
		// reading at once.
		waitFor("balance", () -> " ¥123.45".equals(textOf(info, R.id.tv_money)));
		assertEquals("未认证", textOf(info, R.id.minfo_state));
		assertEquals("小王商店", textOf(info, R.id.minfo_tv_username));
		// Visible for the merchant itself. A cashier's overview hides it, as the cashier test
		// checks.
		assertEquals(View.VISIBLE, info.findViewById(R.id.minfo_ll_drawing).getVisibility());
		assertEquals(MyBillActivity1.class.getName(), clickTo(info, R.id.minfo_ll_mybill).getComponent().getClassName());
		assertEquals(MyEquipmentActivity.class.getName(), clickTo(info, R.id.minfo_ll_pos).getComponent().getClassName());
		// Not authenticated: the cashiers entry leads to the authentication form
		assertEquals(AuthenticationBeforeActivity.class.getName(),
				clickTo(info, R.id.minfo_tv_my_cashier1).getComponent().getClassName());
		info.findViewById(R.id.minfo_logout).performClick();
		// The logout confirmation is a popup window, not a dialog, so it is reached through the
		// application shadow.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_button).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		// The default of true means this only passes if the preference was actually written as
		// false.
		assertFalse(info.getSharedPreferences("login.preferences", 0).getBoolean("is_auto_login", true));
	}

	@Test
	public void realNameAuthenticationStoresTheFormAndPhotosAndShowsTheStatus() {
		addMerchant("13900130002");
		signIn("13900130002", "abc123");
		AuthenticationBeforeActivity form = fillAuthenticationForm();
		Intent photos = clickTo(form, R.id.nextBtn);
		TakePhotoActivity take = start(TakePhotoActivity.class, photos);
		// Five slots. After completion exactly five files are expected in the store.
		int[] slots = { R.id.take_pic_one, R.id.take_photo_two, R.id.take_photo_three, R.id.take_photo_fore,
				R.id.take_photo_five };
		for (int slot : slots) {
			takePhoto(take, slot);
		}
		// A taken photo is shown large when its thumbnail is tapped
		take.findViewById(R.id.photo_one).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		take.findViewById(R.id.btn_take_photo_complete).performClick();
		Intent after = waitForNextActivity(take);
		assertEquals(AuthenticationAfterActivity.class.getName(), after.getComponent().getClassName());
		// One uploaded file per photo slot.
		assertEquals(5, server.getStore().files.size());
		JsonObject merchant = server.getStore().merchants.get("13900130002");
		assertEquals("110101199003077777", merchant.get("identityCard").getAsString());
		assertEquals("6228480402564890018", merchant.get("accNO").getAsString());
		// cityId and cardType come from the pickers in fillAuthenticationForm: province position 2
		// (shown as "广州市") and card type 0 (shown as "身份证").
		assertEquals("440100", merchant.get("cityId").getAsString());
		assertEquals("01", merchant.get("cardType").getAsString());

		AuthenticationAfterActivity status = start(AuthenticationAfterActivity.class, after);
		// The status screen loads its details from the server, so the test waits for the name
		// before checking the other fields.
		waitFor("details", () -> "李四".equals(textOf(status, R.id.tv_username)));
		assertEquals("正在审核中...", textOf(status, R.id.state));
		assertEquals("110101199003077777", textOf(status, R.id.tv_useridcard));
		assertEquals("李四五金店", textOf(status, R.id.tv_mechantname));
		assertEquals("中国农业银行", textOf(status, R.id.tv_open_bank));
		// The overview now shows the review state
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		waitFor("status", () -> "认证中".equals(textOf(info, R.id.minfo_state)));

		// Refused: the account's refresh learns it, and the status screen offers to authenticate again
		MerchantActions.audit(server.getStore(), "13900130002", false);
		PersonalInfoActivity refused = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		waitFor("refused", () -> "认证失败".equals(textOf(refused, R.id.minfo_state)));
		AuthenticationAfterActivity again = start(AuthenticationAfterActivity.class,
				clickTo(refused, R.id.minfo_muser_authentication));
		assertEquals(View.VISIBLE, again.findViewById(R.id.layout_refuse).getVisibility());
		assertEquals(AuthenticationBeforeActivity.class.getName(),
				clickTo(again, R.id.layout_refuse).getComponent().getClassName());

		// Approved: signed in again, the status screen, the account and the bank-card tab all know it
		MerchantActions.audit(server.getStore(), "13900130002", true);
		signIn("13900130002", "abc123");
		BindingCardActivity cards = Robolectric.buildActivity(BindingCardActivity.class).setup().get();
		ListView rows = (ListView) ((PullToRefreshListView) cards.findViewById(R.id.listView)).getRefreshableView();
		// The adapter is set only after the server answers, so the null check keeps getCount from
		// being read too early.
		waitFor("settlement card", () -> rows.getAdapter() != null && rows.getCount() == 3);
		// Position 1 opens the drawings detail screen for the settlement card row.
		rows.performItemClick(null, 1, 1);
		assertEquals(DrawingsDetailActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
		PersonalInfoActivity approved = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		AuthenticationAfterActivity passed = start(AuthenticationAfterActivity.class,
				clickTo(approved, R.id.minfo_muser_authentication));
		assertEquals("审核通过", textOf(passed, R.id.state));
		waitFor("approved", () -> "认证成功".equals(textOf(approved, R.id.minfo_state)));
	}

	@Test
	public void boundReadersAreListed() {
		addMerchant("13900130003");
		signIn("13900130003", "abc123");
		// The serial is set before the binding screen is built. It is what ends up stored as the
		// device's deviceNo.
		WisePadController.setSerial("WP30000000000123");
		MyEquipmentActivity mine = Robolectric.buildActivity(MyEquipmentActivity.class).setup().get();
		// With no devices bound, the list screen shows its empty-status layout.
		waitFor("empty list", () -> mine.findViewById(R.id.layout_deal_records_status).getVisibility() == View.VISIBLE);
		BindingEquipmentChooseActivity choose = start(BindingEquipmentChooseActivity.class, clickTo(mine, R.id.topbarRightTv));
		choose.findViewById(R.id.layout_bluetooth).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog)).performItemClick(null, 0, 0);
		Intent bind = shadowOf(choose).getNextStartedActivity();
		assertEquals("bb", bind.getStringExtra("bluetooth_type"));

		// The controller is kept so that this screen's lifecycle can be ended once its result
		// intent has been taken.
		ActivityController<BindingEquipmentActivity> controller = Robolectric.buildActivity(BindingEquipmentActivity.class, bind).setup();
		BindingEquipmentActivity binding = controller.get();
		BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		shadowOf(reader).setName("WisePad M368");
		// Sends the discovery broadcast that the binding screen's receiver turns into a row of its
		// device list.
		binding.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
		// Delivers the broadcast and runs whatever it posts, before the list is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView devices = (ListView) binding.findViewById(R.id.lv_bluetooth_list);
		// The row view built by the adapter is clicked directly, so the click handler attached to
		// that view is what starts the bind.
		devices.getAdapter().getView(0, null, devices).performClick();
		Intent listed = waitForNextActivity(binding);
		controller.pause().stop().destroy();
		MyEquipmentActivity again = start(MyEquipmentActivity.class, listed);
		ListView list = (ListView) again.findViewById(R.id.mListView);
		waitFor("device listed", () -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("WisePad M368", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
		assertEquals("蓝牙", ((TextView) row.findViewById(R.id.tv_device_type)).getText().toString());
		assertEquals("WP30000000000123", server.getStore().merchants.get("13900130003").getAsJsonArray("devices")
				.get(0).getAsJsonObject().get("deviceNo").getAsString());

		// An audio reader: plugging it in shows its KSN, the bind button binds it
		CSwiper.setSerial("IT40000000000456");
		ActivityController<BindingEquipmentActivity> audio = Robolectric.buildActivity(BindingEquipmentActivity.class,
				new Intent().putExtra("type", 2).putExtra("audio_type", "audio_itron")).setup();
		// A headset-plug broadcast with state 1 reports a device plugged in, and the screen then
		// reads the reader's serial to show as its KSN.
		audio.get().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		waitFor("KSN", () -> "IT40000000000456".equals(textOf(audio.get(), R.id.tv_audio_name)));
		audio.get().findViewById(R.id.right_btn).performClick();
		MyEquipmentActivity both = start(MyEquipmentActivity.class, waitForNextActivity(audio.get()));
		// Ended only after its result intent has been read, so waitForNextActivity can still see
		// what it started.
		audio.pause().stop().destroy();
		ListView bothList = (ListView) both.findViewById(R.id.mListView);
		waitFor("two devices", () -> bothList.getAdapter().getCount() == 2);
		// The audio reader is the second device bound, so it is expected in row 1.
		assertEquals("音频", ((TextView) bothList.getAdapter().getView(1, null, bothList).findViewById(R.id.tv_device_type)).getText().toString());
	}

	@Test
	public void aNewCashierIsListedAndSignsIn() {
		addMerchant("13900130004").addProperty("attestationSign", "2");
		signIn("13900130004", "abc123");
		MyCashierActivity cashiers = Robolectric.buildActivity(MyCashierActivity.class).setup().get();
		AddCashierFirstActivity first = start(AddCashierFirstActivity.class, clickTo(cashiers, R.id.topbarRightTv));
		text(first, R.id.et_phone, "13900130005");
		// The code is typed from the store, so the check that follows runs against the value the
		// server keeps for that phone.
		text(first, R.id.et_check, captcha(first, R.id.right_btn, "13900130005"));
		first.findViewById(R.id.btn_next).performClick();
		Intent secondIntent = waitForNextActivity(first);
		// The phone number entered on the first step is passed on as the loginName extra.
		assertEquals("13900130005", secondIntent.getStringExtra("loginName"));
		AddCashierSecondActivity second = start(AddCashierSecondActivity.class, secondIntent);
		assertEquals("13900130005", textOf(second, R.id.tvAccount));
		text(second, R.id.reg_name, "王五");
		text(second, R.id.et_pwd, "cash123");
		text(second, R.id.et_repwd, "cash123");
		second.findViewById(R.id.btnComplete).performClick();
		waitForToast("添加收银员成功");

		MyCashierActivity listed = Robolectric.buildActivity(MyCashierActivity.class).setup().get();
		ListView list = (ListView) listed.findViewById(R.id.listview);
		waitFor("cashier listed", () -> list.getAdapter().getCount() == 1);
		assertEquals("王五", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cashier_name)).getText().toString());
		// signIn returns the intent it ended with. A working cashier login lands on the home
		// screen.
		assertEquals(HomeActivity.class.getName(), signIn("13900130005", "cash123").getComponent().getClassName());
		// A cashier's overview has no withdrawal
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		// Read after signing in as the cashier, so this overview belongs to the cashier role.
		assertEquals(View.GONE, info.findViewById(R.id.minfo_ll_drawing).getVisibility());
	}

	@Test
	public void changingACashiersPasswordFromItsRowLetsItSignInWithTheNewOne() {
		addMerchant("13900130006").addProperty("attestationSign", "2");
		signIn("13900130006", "abc123");
		// Seeds the cashier directly in the store, so this test covers only the password change.
		cashierOf("13900130006", "13900130007", "赵六");
		MyCashierActivity cashiers = Robolectric.buildActivity(MyCashierActivity.class).setup().get();
		ListView list = (ListView) cashiers.findViewById(R.id.listview);
		waitFor("cashier listed", () -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		UpdateCashierPswFirstActivity first = start(UpdateCashierPswFirstActivity.class, shadowOf(cashiers).getNextStartedActivity());
		// The first step shows the merchant's phone, and the captcha is asked for that number, not
		// the cashier's.
		assertEquals("13900130006", textOf(first, R.id.et_phone));
		text(first, R.id.et_check, captcha(first, R.id.btn_right, "13900130006"));
		first.findViewById(R.id.btnNext).performClick();
		UpdateCashierPswSecondActivity second = start(UpdateCashierPswSecondActivity.class, waitForNextActivity(first));
		// The second step shows the cashier's own account and name, carried from the row that was
		// tapped.
		assertEquals("13900130007", textOf(second, R.id.tv_account));
		assertEquals("赵六", textOf(second, R.id.tv_name));
		text(second, R.id.et_pwd, "new456");
		text(second, R.id.et_repwd, "new456");
		second.findViewById(R.id.btn_complete).performClick();
		waitForToast("密码修改成功");
		assertEquals(HomeActivity.class.getName(), signIn("13900130007", "new456").getComponent().getClassName());
	}

	@Test
	public void changingTheOwnPasswordWithTheCodeTakesEffectAtSignIn() {
		addMerchant("13900130008");
		signIn("13900130008", "abc123");
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		UpdatePswActivity psw = start(UpdatePswActivity.class, clickTo(info, R.id.minfo_updata_psw));
		String code = captcha(psw, R.id.verified_btn, "13900130008");
		text(psw, R.id.old_password, "abc123");
		text(psw, R.id.new_password, "xyz789");
		text(psw, R.id.re_password, "xyz789");
		text(psw, R.id.verified_edit, code);
		psw.findViewById(R.id.save_btn).performClick();
		waitForToast("密码修改成功");
		// The store keeps the new password as the MyMd5.md5 hash, not as plain text.
		assertEquals(MyMd5.md5("xyz789"), server.getStore().merchants.get("13900130008").get("loginPwd").getAsString());
		assertEquals(HomeActivity.class.getName(), signIn("13900130008", "xyz789").getComponent().getClassName());
	}

	@Test
	public void aForgottenPasswordIsResetAfterTheCode() {
		addMerchant("13900130009");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(login, R.id.et_phone, "13900130009");
		// The phone typed on the login screen is carried into the reset screen and shown there.
		RePassWordFirstActivity first = start(RePassWordFirstActivity.class, clickTo(login, R.id.tv_forget_password));
		assertEquals("13900130009", textOf(first, R.id.et_phone));
		text(first, R.id.et_check, captcha(first, R.id.btn_right, "13900130009"));
		first.findViewById(R.id.btnNext).performClick();
		Intent second = waitForNextActivity(first);
		assertEquals("13900130009", second.getStringExtra("phone"));
		RePassWordActivity reset = start(RePassWordActivity.class, second);
		text(reset, R.id.new_password, "pass888");
		text(reset, R.id.re_password, "pass888");
		reset.findViewById(R.id.btn_complete).performClick();
		// A finished reset returns to the login screen.
		assertEquals(LoginActivity.class.getName(), waitForNextActivity(reset).getComponent().getClassName());
		assertEquals(HomeActivity.class.getName(), signIn("13900130009", "pass888").getComponent().getClassName());
	}

	@Test
	public void formsShowTheirMessageOnABadValue() {
		addMerchant("13900130010");
		signIn("13900130010", "abc123");
		AuthenticationBeforeActivity form = fillAuthenticationForm();
		// Differs from the accepted number only in its last digit.
		text(form, R.id.card_num, "6228480402564890019");
		assertToast(form, R.id.nextBtn, "银行卡号有误，请重新输入");
		// The card number is still wrong here, yet the ID-number message is the one shown. So the
		// form checks the ID number before the card number.
		text(form, R.id.userIDcard_edit, "");
		assertToast(form, R.id.nextBtn, "请输入身份证号码");
		// Started with an empty intent and only one photo taken, so completing is expected to show
		// the upload error text.
		TakePhotoActivity take = start(TakePhotoActivity.class, new Intent());
		takePhoto(take, R.id.take_pic_one);
		// Clears earlier toasts so that the wait matches the toast from this click.
		ShadowToast.reset();
		take.findViewById(R.id.btn_take_photo_complete).performClick();
		waitForToast(take.getString(R.string.upload_data_error_txt));

		AddCashierFirstActivity first = Robolectric.buildActivity(AddCashierFirstActivity.class).setup().get();
		// Seven digits, so the captcha button refuses to send.
		text(first, R.id.et_phone, "1390013");
		assertToast(first, R.id.right_btn, "请输入正确的手机号");
		text(first, R.id.et_phone, "13900130011");
		// No code has been entered.
		assertToast(first, R.id.btn_next, "请输入正确的验证码");
		AddCashierSecondActivity second = start(AddCashierSecondActivity.class, new Intent().putExtra("loginName", "13900130011"));
		assertToast(second, R.id.btnComplete, "请输入真实姓名");
		text(second, R.id.reg_name, "王五");
		text(second, R.id.et_pwd, "cash123");
		text(second, R.id.et_repwd, "cash124");
		assertToast(second, R.id.btnComplete, "两次输入的密码不一致");
		UpdateCashierPswSecondActivity cashierPsw = start(UpdateCashierPswSecondActivity.class,
				new Intent().putExtra("loginName", "13900130011").putExtra("name", ""));
		assertToast(cashierPsw, R.id.btn_complete, "请输入真实姓名");
		UpdatePswActivity psw = Robolectric.buildActivity(UpdatePswActivity.class).setup().get();
		text(psw, R.id.old_password, "abc123");
		text(psw, R.id.new_password, "xyz789");
		text(psw, R.id.re_password, "xyz788");
		assertToast(psw, R.id.save_btn, psw.getString(R.string.two_password_not_equals));
		RePassWordFirstActivity find = start(RePassWordFirstActivity.class, new Intent().putExtra("phone", "13900130010"));
		assertToast(find, R.id.btnNext, "请输入验证码");
		// Besides the toast, a missing code must not start the next step. The shadow returns null
		// when nothing was started.
		assertNull(shadowOf(find).getNextStartedActivity());
	}

	/** The authentication form filled as the user would, the bank taken from the bank list's answer */
	private static AuthenticationBeforeActivity fillAuthenticationForm() {
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		// The form is opened from the overview's authentication entry, the way a user reaches it.
		AuthenticationBeforeActivity form = start(AuthenticationBeforeActivity.class, clickTo(info, R.id.minfo_muser_authentication));
		text(form, R.id.username_edit, "李四");
		text(form, R.id.userIDcard_edit, "110101199003077777");
		form.findViewById(R.id.layout_area).performClick();
		android.app.Dialog area = ShadowDialog.getLatestDialog();
		// The city picker's first child is the province list. Position 2 gives the city "广州市" that
		// is checked below.
		ListView provinces = (ListView) ((android.view.ViewGroup) area.findViewById(R.id.city_picker)).getChildAt(0);
		provinces.performItemClick(null, 2, 2);
		area.findViewById(R.id.mSure).performClick();
		text(form, R.id.card_num, "6228480402564890018");
		// The bank list screen is never built. Its answer is handed straight to the form as an OK
		// result with a bank name and code.
		ShadowActivity.IntentForResult banks = shadowOfBankList(form);
		shadowOf(form).receiveResult(banks.intent, Activity.RESULT_OK,
				new Intent().putExtra("cardName", "中国农业银行").putExtra("bankCode", "103"));
		text(form, R.id.et_merchant_name, "李四五金店");
		text(form, R.id.et_merchant_address, "深圳市南山区科技园1号");
		// The card-type list loads from the server. Until its adapter exists, the dialog is
		// dismissed and the condition returns false, so waitFor opens it again on the next poll
		// and picks option 0 once it is filled.
		waitFor("card types", () -> {
			form.findViewById(R.id.layout_card_type).performClick();
			ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
			if (types.getAdapter() == null) {
				ShadowDialog.getLatestDialog().dismiss();
				return false;
			}
			types.performItemClick(null, 0, 0);
			return true;
		});
		assertEquals("身份证", textOf(form, R.id.tv_cardType));
		assertEquals("广州市", textOf(form, R.id.area_city));
		return form;
	}

	private static ShadowActivity.IntentForResult shadowOfBankList(Activity form) {
		form.findViewById(R.id.layout_card_name).performClick();
		ShadowActivity.IntentForResult banks = shadowOf(form).getNextStartedActivityForResult();
		// The for-result launch is also queued as a plain start, so popping it here stops a later
		// clickTo from returning this intent.
		shadowOf(form).getNextStartedActivity();
		assertEquals(CardNameListActivity.class.getName(), banks.intent.getComponent().getClassName());
		return banks;
	}

	/** Takes one photo of a slot through the camera screen; the shadow camera supplies the picture */
	private static void takePhoto(TakePhotoActivity take, int slot) {
		// Registers the nested provider under the "media" authority used by the platform's media
		// store URIs, so photos the app saves go to it.
		Robolectric.setupContentProvider(MediaStore.class, "media");
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// The camera screen needs one camera with id 0 facing back to open.
		ShadowCamera.addCameraInfo(0, back);
		take.findViewById(slot).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(take).getNextStartedActivityForResult();
		// Pops the plain-start copy of the same launch, as in shadowOfBankList.
		shadowOf(take).getNextStartedActivity();
		CameraActivity camera = start(CameraActivity.class, forResult.intent);
		SurfaceView preview = (SurfaceView) camera.findViewById(R.id.id_takephoto_preview);
		// Robolectric never creates the preview surface, so the screen's surfaceCreated callbacks
		// are called by hand to let it start the camera.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// Tapping the transparent block takes the picture.
		camera.findViewById(R.id.id_takephoto_transparent_block).performClick();
		// Hands the camera screen's result code and intent back to the photo screen as the answer
		// to its request.
		shadowOf(take).receiveResult(forResult.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
	}

	/** The device's media store as the app uses it: it keeps the file path of each image it is given */
	public static class MediaStore extends ContentProvider {
		/**
		 * The id an image gets is its position in this list plus one.
		 */
		private final List<String> paths = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The id handed back is the new list size. The first image gets id 1, the third gets
			// id 3, and so on.
			paths.add(values.getAsString(Images.Media.DATA));
			return ContentUris.withAppendedId(uri, paths.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { Images.Media.DATA });
			// Ignores the projection and selection and returns the one path whose id the URI
			// carries. For example, id 3 reads paths.get(2).
			cursor.addRow(new Object[] { paths.get((int) ContentUris.parseId(uri) - 1) });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Adds a cashier for the merchant as the cashier screens would have (password "abc123") */
	private static void cashierOf(String merchantPhone, String phone, String name) {
		// The cashier row only needs the login name and the true name that the list and the
		// password screens show.
		JsonObject cashier = new JsonObject();
		cashier.addProperty("loginName", phone);
		cashier.addProperty("trueName", name);
		com.google.gson.JsonArray list = new com.google.gson.JsonArray();
		list.add(cashier);
		// add replaces any existing "cashiers" array, so the merchant ends up with just this one
		// cashier.
		server.getStore().merchants.get(merchantPhone).add("cashiers", list);
		// The cashier is also its own account record, linked to its merchant by merchantPhone and
		// marked with roleFlag 1.
		addMerchant(phone).addProperty("merchantPhone", merchantPhone);
		server.getStore().merchants.get(phone).addProperty("roleFlag", 1);
	}

	/** Asks for a captcha with the screen's button; returns the code the stand-in "sent" */
	private static String captcha(Activity screen, int button, String phone) {
		// Clears earlier toasts so that the wait matches the one this click brings up.
		ShadowToast.reset();
		screen.findViewById(button).performClick();
		waitForToast("验证码已发送");
		// The code is read back from the store's captchas map, keyed by the phone the code was
		// sent to.
		return server.getStore().captchas.get(phone);
	}

	private static void assertToast(Activity screen, int button, String text) {
		ShadowToast.reset();
		screen.findViewById(button).performClick();
		// Reads the latest toast right after the click without waiting, so it fits only checks
		// that show their toast on the click itself.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private static Intent clickTo(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Returns null if the click started nothing, and otherwise the first launch not yet read.
		return shadowOf(screen).getNextStartedActivity();
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void text(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String textOf(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
