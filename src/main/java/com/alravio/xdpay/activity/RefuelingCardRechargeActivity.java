/*
 * Collects a refueling card number, typed twice, and a phone number, checks them, and asks the
 * server for the card holder's details. next validates the input and stores cardId and phone,
 * submitQuery posts them tagged 1, and handleResponse, on a zero return code, forwards everything
 * to RefuelingCardRechargeInputActivity. The stored fields are what link the click to the later
 * response.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.GasCardReponseDTO;
import com.alravio.xdpay.jsondto.GasCardRequestDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.MyTextWather;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class RefuelingCardRechargeActivity extends BaseActivity {
	@InjectView(R.id.topbar)
	TopBarView mTopBar; // 标题栏
	@InjectView(R.id.et_phone)
	EditText mEtPhone; // 手机号码 输入
	@InjectView(R.id.et_card)
	EditText mEtCard; // 卡号1 输入
	@InjectView(R.id.et_recard)
	EditText mEtReCard; // 卡号2 输入
	@InjectView(R.id.btn_next)
	Button mBtnNext; // 下一步按钮

	/**
	 * Set on every click of next and read again in handleResponse, so the response is paired with
	 * the last typed values.
	 */
	private String cardId;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refueling_card_recharge);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.refueling_card_recharge));
		CloseActivity.add(this);
		bindTextWatchers();
	}

	private void bindTextWatchers() {
		// One watcher instance is shared by all three fields and is given the button.
		MyTextWather tw = new MyTextWather(mBtnNext, mEtReCard, mEtCard,mEtPhone);
		mEtReCard.addTextChangedListener(tw);
		mEtCard.addTextChangedListener(tw);
		mEtPhone.addTextChangedListener(tw);
	}

	private void submitQuery() {
		GasCardRequestDTO dto = new GasCardRequestDTO();
		dto.setMobilePhone(phone);
		dto.setCardId(cardId);
		String jsonStr = MyGson.toJson(dto);
		Map<String, String> map = new HashMap<String, String>();
		map.put("requestData", jsonStr);
		// Code 1 here is the what value that handleResponse switches on.
		NetCotnent net = new NetCotnent(
				handler, 1, map);
		net.execute("gasCardAction/queryGasCardDetail.action");
	}

	@Override
	protected void handleResponse(String result, int what) {
		// A null or empty reply is dropped with no message.
		if (result == null || "".equals(result)) {
			return;
		}
		switch (what) {
		case 1:
			GasCardReponseDTO gasCardReponseDTO=MyGson.fromJson(context, result, GasCardReponseDTO.class);
			if(gasCardReponseDTO!=null){
				if(gasCardReponseDTO.getRetCode()==0){
					// getExtras returns a copy holding what this screen was opened with, so those
					// extras, such as the fee_info the next screen reads, travel on together with
					// the five added keys.
					Bundle extras = getIntent().getExtras();
					extras.putString("gasRechargeCard", cardId);
					extras.putString("gasRechargePhone", phone);
					extras.putString("gasRechargeId", gasCardReponseDTO.getClientId());
					extras.putString("gasRechargeName", gasCardReponseDTO.getClientName());
					extras.putString("gasRechargeType", gasCardReponseDTO.getChargeType());
					openActivityWithExtras(RefuelingCardRechargeInputActivity.class, extras);
				}else{
					// Any nonzero return code shows the server's message and stays on this screen.
					AppToast.show(context, gasCardReponseDTO.getRetMessage());
				}
			}
			break;
		default:
			break;
		}
	}

	@OnClick(R.id.btn_next)
	public void next() {
		cardId = mEtCard.getText().toString().trim();
		String card = mEtReCard.getText().toString().trim();
		phone = mEtPhone.getText().toString().trim();
		// The two card entries are compared after trimming, before the phone is checked; two empty
		// entries count as equal.
		if (!cardId.equals(card)) {
			AppToast.show(context, "两次输入的卡号不一致");
		} else {
			if (!FormatTools.isValidPhoneNumber(phone)) {
				AppToast.show(context, "手机号码不正确");
			} else {
				// 获取充值对象信息
				submitQuery();
			}
		}
	}
}
