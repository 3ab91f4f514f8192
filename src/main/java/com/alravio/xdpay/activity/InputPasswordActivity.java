/*
 * Collects the card PIN for a payment and has the card reader that read the card encrypt it, then
 * passes the payment data on to SignatureActivity. The reader type comes from the audio_type extra
 * or, failing that, from bluetooth_type; some readers answer at once and others through a
 * listener. Each success path ends in goToSignature, which stores the result as the password in
 * pos_data.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.ByteUtils;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.widget.BBAudioPOSManager;
import com.alravio.xdpay.widget.BBPOSManager;
import com.alravio.xdpay.widget.ItronAudioPOSManager;
import com.alravio.xdpay.widget.NewLandPOSManager;
import com.alravio.xdpay.widget.TopBarView;

import java.util.Hashtable;

/**
 * 输入银行卡密码：由刷卡的设备加密后放入刷卡信息，再进入签名页
 */
public class InputPasswordActivity extends BaseActivity {

	private EditText mEtPassword;
	/**
	 * The request built on the card-reading screen; it arrives in the pos_data extra and leaves
	 * with the password filled in.
	 */
	private BrushCalorieOfConsumptionRequestDTO posData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_password);
		InitApplication.getInstance().addActivity(this);
		TopBarView topBar = (TopBarView) findViewById(R.id.topbar);
		topBar.setActivity(this);
		topBar.setTitle(getString(R.string.input_card_password));
		posData = (BrushCalorieOfConsumptionRequestDTO) getIntent().getSerializableExtra("pos_data");
		((TextView) findViewById(R.id.tv_money)).setText(FormatTools.fenToYuan(getIntent().getStringExtra("real_pay")));
		((TextView) findViewById(R.id.tv_card)).setText(getIntent().getStringExtra("card"));
		mEtPassword = (EditText) findViewById(R.id.et_pwd);
		findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pin = mEtPassword.getText().toString();
				// Exactly six characters are required before any reader is asked to encrypt.
				if (pin.length() != 6) {
					AppToast.show(context, getString(R.string.card_password_toast));
				} else {
					encryptPin(pin);
				}
			}
		});
	}

	/**
	 * 由刷卡的设备加密密码
	 */
	private void encryptPin(String pin) {
		String type = getIntent().getStringExtra("audio_type");
		if (type == null) {
			type = getIntent().getStringExtra("bluetooth_type");
		}
		Hashtable<String, Object> tags = new Hashtable<String, Object>();
		tags.put("pin", pin);
		tags.put("pan", getIntent().getStringExtra("card"));
		if ("audio_itron".equals(type)) {
			goToSignature(ByteUtils.bytesToHex(ItronAudioPOSManager.getInstance().encryptPin(pin)));
		} else if ("audio_bb_mi1210".equals(type)) {
			// Asynchronous: the screen stays until the listener fires; on error only the reader's
			// message is shown, and the user can press next again.
			BBAudioPOSManager.getInstance().encryptPin(tags, new BBAudioPOSManager.BBEncryptPinListener() {
				@Override
				public void onEncryptPinResult(Hashtable<String, String> result) {
					// The encrypted PIN block comes back under the epb key and is used as it is.
					goToSignature(result.get("epb"));
				}

				@Override
				public void onEncryptPinError(com.bbpos.emvswipe.EmvSwipeController.Error errorState, String errorMessage) {
					AppToast.show(context, errorMessage);
				}
			});
		} else if ("bb".equals(type) || "bb188".equals(type)) {
			BBPOSManager.getInstance().encryptPin(tags, new BBPOSManager.BBEncryptPinListener() {
				@Override
				public void onEncryptPin(Hashtable<String, String> result) {
					goToSignature(result.get("epb"));
				}
			});
		} else if ("bluetooth_newland".equals(type)) {
			// 新大陆：用刷卡器的PIN工作密钥加密PIN块
			goToSignature(ByteUtils.bytesToHex(NewLandPOSManager.getInstance().encryptData(pinBlock(pin, getIntent().getStringExtra("card")), "")));
		} else {
			goToSignature(pin);
		}
	}

	/**
	 * ISO 9564 格式0的PIN块：密码域（"0"+位数+密码，F补足16位）与卡号域（"0000"+去掉校验位的卡号后12位）异或
	 */
	private static String pinBlock(String pin, String cardNo) {
		// Example with pin 123456: the padded string is 06123456FFFFFFFF, giving the bytes 06 12
		// 34 56 FF FF FF FF.
		byte[] block = ByteUtils.hexStringToBytes(("0" + pin.length() + pin + "FFFFFFFFFFFFFFFF").substring(0, 16));
		// Takes the 12 digits before the last one: for card 1234567890123456 that is substring(3,
		// 15) = 456789012345, so pan is 0000456789012345. A card shorter than 13 digits makes
		// substring throw.
		byte[] pan = ByteUtils.hexStringToBytes("0000" + cardNo.substring(cardNo.length() - 13, cardNo.length() - 1));
		// Both arrays hold 8 bytes; for the example above the XOR gives 06 12 71 31 76 FE DC BA.
		for (int i = 0; i < block.length; i++) {
			block[i] ^= pan[i];
		}
		return ByteUtils.bytesToHex(block);
	}

	private void goToSignature(String password) {
		posData.setPassword(password);
		// Reuses every incoming extra, such as real_pay, card and the reader type, so the
		// signature screen sees the same data; only pos_data is replaced.
		Bundle bundle = getIntent().getExtras();
		bundle.putSerializable("pos_data", posData);
		Intent intent = new Intent(context, SignatureActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing here means back from the signature screen does not return to PIN entry.
		finish();
	}
}
