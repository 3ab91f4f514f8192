/*
 * Collects a credit card's number, holder name, issuing bank and area, checks them in the UI, and
 * posts them as JSON to the add-card endpoint before moving on to AddCreditCardNextActivity. The
 * bank comes back from CardNameListActivity through onActivityResult. The province and city come
 * from AreaDialog through the SelectAreaInterface callbacks, which store ids in fields that next
 * and submitCard read later. next runs the checks and calls submitCard, which starts a NetCotnent
 * task. Its onRequestFinish parses the reply and, on retCode 0, passes the entered values on to
 * the next screen.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.AddCreditCardRequestDTO;
import com.alravio.xdpay.jsondto.AddCreditCardResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.net.SelectAreaInterface;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.utils.StringTools;
import com.alravio.xdpay.widget.AreaDialog;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加信用卡
 * 
 * @ClassName: AddCreditCardActivity
 * 
 */
@SuppressLint("HandlerLeak")
public class AddCreditCardActivity extends BaseActivity implements
		SelectAreaInterface {
	@InjectView(R.id.mTopBar)
	TopBarView mTopBar;
	@InjectView(R.id.mcardNumOne)
	EditText mcardNumOne;
	@InjectView(R.id.mbank_name)
	TextView mbank_name;
	@InjectView(R.id.mname)
	TextView mname;
	@InjectView(R.id.marea_province)
	TextView marea_province;
	@InjectView(R.id.marea_city)
	TextView marea_city;
	@InjectView(R.id.mnextBtn)
	Button mnextBtn;

	@InjectView(R.id.mlayout_cardname)
	RelativeLayout mlayout_cardname;
	@InjectView(R.id.mlayout_area)
	RelativeLayout mlayout_area;
	

	private Bundle extras = null;
	Context context2 = this;
	/**
	 * provinceId, cityId and bankId stay null until the area dialog and the bank picker report
	 * back; submitCard sends whatever they hold at that moment.
	 */
	String cardNumber = "", cardHolderName = "", provinceId, cityId, bankName = "", bankId;
	private AreaDialog mAreaDialog;
	private String pendingText = "";

	@OnClick(R.id.mlayout_cardname)
	public void cardNameList() {
		Intent intent = new Intent(this, CardNameListActivity.class);
		// Request code 1 is the code that onActivityResult matches to read the chosen bank's name
		// and code.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the earlier bank name and id unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				mbank_name.setText(data.getStringExtra("cardName"));
				bankId = data.getStringExtra("bankCode");
			}
		}
	}

	@Override
	public void setProvinceId(int provinceId) {
		// Kept as a string because the request DTO takes string ids; for example, 31 is stored as
		// "31".
		this.provinceId = provinceId + "";

	}

	@Override
	public void setProvinceName(String provinceName) {
		marea_province.setText(provinceName);
	}

	@OnClick(R.id.mlayout_area)
	public void showAreaDialog() {
		/** 选择地区的弹出框 */
		mAreaDialog = new AreaDialog(AddCreditCardActivity.this,
				R.style.MyDialogStyle, this);
		mAreaDialog.show();
	}

	@Override
	public void setCityId(int cityId) {
		this.cityId = cityId + "";

	}

	@Override
	public void setCityName(String cityName) {
		marea_city.setText(cityName);
	}

	
	
	
	@OnClick(R.id.mnextBtn)
	public void next() {
		// Reads all three inputs first, then strips spaces from the card number, so "1234 5678" is
		// checked and sent as "12345678".
		bankName = mbank_name.getText().toString();
		cardHolderName = mname.getText().toString();
		cardNumber = mcardNumOne.getText().toString();
		cardNumber = cardNumber.replaceAll(" ", "");
		// Checks run in order and only the first failing one shows a toast: empty number, failed
		// Luhn check, empty name, no province, no bank. The city is not checked, so cityId may
		// still be null when the request is sent.
		if (cardNumber.equals("")) {
			AppToast.show(AddCreditCardActivity.this,
					getString(R.string.prompt_card_no));
		} else if (!FormatTools.isValidLuhnNumber(StringTools
				.removeSpaces(cardNumber))) {
			AppToast.show(AddCreditCardActivity.this,
					getString(R.string.prompt_card_info));
		} else if (cardHolderName.equals("")) {
			AppToast.show(AddCreditCardActivity.this, getString(R.string.prompt_user_name));
		} else if (marea_province.getText().toString().equals("")) {
			AppToast.show(AddCreditCardActivity.this, getString(R.string.prompt_province));
		} else if (bankName.equals("")) {
			AppToast.show(AddCreditCardActivity.this, getString(R.string.prompt_card_bank));
		} else {
			// Request type 1 selects the only handled branch in onRequestFinish.
			submitCard(1);
		}
	}
	
	/**
	 * 提交银行卡
	 * 
	 * @param requestType 请求类型
	 */
	private void submitCard(int requestType) {
		// The request carries the inputs captured by next and the ids set by the callbacks. The
		// JSON travels as the single form value requestData.
		AddCreditCardRequestDTO addRequestDTO = new AddCreditCardRequestDTO();
		addRequestDTO.setBankCardNumber(cardNumber);
		addRequestDTO.setBankId(bankId);
		addRequestDTO.setBankName(bankName);
		addRequestDTO.setCardHolderName(cardHolderName);
		addRequestDTO.setCityId(cityId);
		addRequestDTO.setProvinceId(provinceId);
		String nodits = MyGson.toJson(addRequestDTO);
		Map<String, String> map = new HashMap<String, String>();
		map.put("requestData", nodits);
		new NetCotnent(handler3, requestType, map)
				.execute("creditCardPaymentsAction/addCreditCard.action");
	}

	/**
	 * Handed to the request task; depending on msg.what it shows an error toast, shows the loading
	 * box or hides it, and ignores any other code. For an error, arg1 is passed straight to
	 * AppToast.
	 */
	private Handler handler3 = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case R.id.msg_show_error:
				// 显示错误提示
				if (context2 != null)
					AppToast.show(context2, msg.arg1);
				break;
			case R.id.msg_show_loading:
				// 显示加载框
				if (context2 != null)
					HProgress.showLoading(context2, null);
				break;
			case R.id.msg_hide_loading:
				// 关闭加载框
				HProgress.dismissLoading();
				break;
			}
		}
	};


	/**
	 * Sends one POST to the JSON endpoint and keeps the raw reply in result for
	 * onRequestFinish.
	 */
	@SuppressWarnings("unused")
	public class NetCotnent extends NetAsyncTask {
		/**
		 * Holds the raw reply between doRequest and onRequestFinish, so onRequestFinish sees null
		 * when the post returned nothing.
		 */
		private String result;
		private Map<String, String> params;
		private int requestType = 1;// 请求的类型

		public NetCotnent(Handler handler, int requestType,
				Map<String, String> params) {
			super(handler);
			this.requestType = requestType;
			this.params = params;
			this.setProgressMode(1);
		}

		@Override
		protected String doRequest(String... value) {
			result = httpRequester.post(ActionOfUrl.JsonAction.POST_URL,
					value[0], params);
			// Any non-null reply counts as success ("0"), even an empty one. Empty replies are
			// filtered out later in onRequestFinish.
			if (result != null) {
				return "0";
			} else {
				return "1";// 网络请求错误
			}
		}

		@Override
		protected void onRequestStart() {

		}

		@Override
		protected void onRequestFinish() {
			// Empty or missing replies end here with nothing shown. A reply that parses to null is
			// skipped as well, because case 1 acts only on a non-null responseDTO.
			if (result != null && !"".equals(result)) {
				AddCreditCardResponseDTO responseDTO = null;
				responseDTO = MyGson.fromJson(context2, result,
						AddCreditCardResponseDTO.class);
				switch (requestType) {
				case 1:
					if (responseDTO != null) {
						if (responseDTO.getRetCode() == 0) {
							AppToast.show(AddCreditCardActivity.this, getString(R.string.do_requestsuccess));
							responseDTO.getCardHolderName();
							Intent intent = new Intent(
									AddCreditCardActivity.this,
									AddCreditCardNextActivity.class);
							// The caller's extras are taken and extended, so whatever the caller
							// passed goes on to the next screen alongside the card details.
							Bundle extras = AddCreditCardActivity.this.getIntent()
									.getExtras();
							// time_num is the count from the reply, as text.
							// AddCreditCardNextActivity parses it as an int and refuses to
							// continue when it is 0 or less.
							extras.putString("time_num",
									responseDTO.getCount() + "");
							extras.putString("tail_number",
									responseDTO.getShortBankCardNumber());
							extras.putString("card_num",  StringTools.removeSpaces(cardNumber));
							extras.putString("real_name", cardHolderName );
							extras.putString("pro", provinceId);
							extras.putString("city_id",cityId);
							extras.putString("bank_code",bankId);
							extras.putString("bank_name",bankName);
							intent.putExtras(extras);
							startActivity(intent);

						} else {
							// Any retCode other than 0 shows the server's message and keeps this
							// screen open for another try.
							AppToast.show(context2, responseDTO.getRetMessage());
						}
					}
					break;

				default:
					break;
				}
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_credit_card);
		// Views must be bound right after setContentView, because the lines that follow use
		// mTopBar and mcardNumOne.
		ButterKnife.inject(this);
		extras = AddCreditCardActivity.this.getIntent().getExtras();
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.tv_addcreditcard));
		CloseActivity.add(this);
		FormatTools.addCardNumberWatcher(mcardNumOne);
	}

	

}
