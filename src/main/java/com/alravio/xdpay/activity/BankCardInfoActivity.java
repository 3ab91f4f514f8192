/*
 * Collects a credit card and a debit card, each with an issuing bank picked from a fixed list, and
 * submits them together with the application details carried in the launching intent's extras.
 * onCreate binds the views and loads the bank list. Each bank row opens a CommentDialog that
 * reports the chosen text back through onSelectValue, and bankTarget decides which label receives
 * it. next() validates the fields in a fixed order; when all pass, submitApplication posts the
 * JSON through NetCotnent. onRequestFinish then opens ApplyResultActivity on a zero return code,
 * or shows the server message otherwise.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.AddAlsoForYouToApplyForRequestDTO;
import com.alravio.xdpay.jsondto.AddAlsoForYouToApplyForResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.net.SelectInter;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.utils.StringTools;
import com.alravio.xdpay.widget.CommentDialog;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class BankCardInfoActivity extends BaseActivity implements  SelectInter{
	/**
	 * A new dialog is built on each bank-row tap, and both rows share this one reference.
	 */
	private CommentDialog bankDialog;
	
	@InjectView(R.id.medt_debit)
	EditText medt_debit;//储蓄卡号
	@InjectView(R.id.mtv_debit_openbank)
	TextView mtv_debit_openbank;//储蓄卡开户行
	@InjectView(R.id.mopenbank)
	TextView mopenbank;	//信用卡开户行

	@InjectView(R.id.mrl_debit_openbank)
	RelativeLayout mrl_debit_openbank;//储蓄卡开户行Bank

	@InjectView(R.id.mNextBtn)
	Button mNextBtn;
	@InjectView(R.id.medt_cardnum)
	EditText medt_cardnum;//信用卡

	@InjectView(R.id.mtv_agree)
	TextView mtv_agree;
	@InjectView(R.id.mrl_openbank)
	RelativeLayout mrl_openbank;
	@InjectView(R.id.mtv_name)
	TextView mtv_name;

	@InjectView(R.id.mCheckBox)
	CheckBox mCheckBox;
	@InjectView(R.id.mTopBar)
	TopBarView mTopBar;

	/**
	 * Holds the intent extras taken in onCreate. submitApplication reads them, and on success they
	 * are extended with the returned card numbers and forwarded.
	 */
	Bundle extras;

	/**
	 * These four are filled by next() just before submitApplication reads them, and hold the field
	 * text as entered.
	 */
	private String cardNumber;
	private String openBankName;
	private String debitCardNumber;
	private String debitOpenBankName;
	private List<String> bankNames;
	/**
	 * Set by whichever bank row opened the dialog. onSelectValue treats any value other than 1,
	 * including the initial 0, as the debit card.
	 */
	private int bankTarget; //1代表信用卡银行  2代表储蓄卡银行

	/**
	 * Context used by handler5 and the request task for loading dialogs and toasts.
	 */
	Context context4 = BankCardInfoActivity.this;

	/**
	 * The launching intent must carry extras, or every getString below throws on the null bundle.
	 * Only requestType 0 has a response branch in onRequestFinish.
	 */
	private void submitApplication(int requestType) {
		AddAlsoForYouToApplyForRequestDTO dto = new AddAlsoForYouToApplyForRequestDTO();
		
		//添加和你一起申请详细信息
		dto.setAmount(extras.getString("money"));
		dto.setCycle(extras.getString("cycle"));
		dto.setHousingcity(extras.getString("address"));
		dto.setResidentialfloor(extras.getString("row"));
		dto.setHighesteducation(extras.getString("education"));
		dto.setEmail(extras.getString("emil"));
		//工作信息
		dto.setUnitname(extras.getString("company_name"));
		dto.setUnitphone(extras.getString("company_num"));
		dto.setUnitcity(extras.getString("company_city"));
		dto.setUnitfloor(extras.getString("company_address"));
		dto.setPosition(extras.getString("position"));
		dto.setMonthlyincome(extras.getString("income"));
		//紧急联系人信息
		dto.setImmediatefamilyname(extras.getString("relative_name"));
		dto.setImmediatefamilyphone(extras.getString("relative_num"));
		//银行卡信息
		dto.setCardholdername(BuildConfig.realName);
		// Card numbers go through StringTools.removeSpaces here, as they do in next() before the
		// check-digit tests. The number that was validated and the number that is sent are
		// therefore treated the same way.
		dto.setCreditcardnumber(StringTools.removeSpaces(cardNumber));
		dto.setCreditcardaccount(openBankName);
		dto.setDebitcardnumber(StringTools.removeSpaces(debitCardNumber));
		dto.setDebitcardaccount(debitOpenBankName);
		
		// The whole DTO is sent as one JSON string under the single form key requestData.
		String jsonData = MyGson.toJson(dto);
		Map<String, String> map = new HashMap<String, String>();
		map.put("requestData", jsonData);
		// The path is passed as params[0] of doRequest, and the map travels as the form parameters.
		new NetCotnent(handler5, requestType, map).execute("forYouAlsoAction/addAlsoForYouToApplyFor.action");
	}

	@SuppressLint("HandlerLeak")
	private Handler handler5 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.msg_show_loading: // 显示加载框
				if (context4 != null) {
					HProgress.showLoading(context4, null);
				}
				break;
			case R.id.msg_hide_loading: // 关闭加载框
				HProgress.dismissLoading();
				break;
			case R.id.msg_show_error: // 提示错误信息
				if (context4 != null) {
					int msgId = msg.arg1;
					AppToast.show(context4, msgId);
				}
				break;
			}
		}
	};
	/**
	 * Request task for this screen. It keeps the reply body in result and acts on it by
	 * requestType once the request ends.
	 */
	public class NetCotnent extends NetAsyncTask {
		private String result;
		private Map<String, String> params;
		/**
		 * The default is always replaced by the constructor argument.
		 */
		private int requestType = 1;

		public NetCotnent(Handler handler, int requestType, Map params) {
			super(handler);
			this.params = params;
			this.requestType = requestType;
			this.setProgressMode(1);
		}

		@Override
		protected void onRequestStart() {

		}

		@Override
		protected void onRequestFinish() {
			// A null or empty reply ends here with no toast and no navigation.
			if (result != null && !"".equals(result)) {
				switch (this.requestType) {
				case 0: {
					AddAlsoForYouToApplyForResponseDTO dto = MyGson.fromJson(
							context4, result, AddAlsoForYouToApplyForResponseDTO.class);
					// A reply that fails to parse into a DTO is also dropped silently.
					if (dto != null) {
						if (dto.getRetCode() == 0) {
							// 申请成功 
							Intent intent = new Intent(context4, ApplyResultActivity.class);
							// The returned numbers are added to the same extras bundle.
							// ApplyResultActivity therefore receives the original application
							// fields plus these two.
							extras.putString("open_card_num", dto.getCreditcardnumber());
							extras.putString("debit_card_num", dto.getDebitcardnumber());
							intent.putExtras(extras);
							startActivity(intent);
						} else {
							AppToast.show(context4,dto.getRetMessage());
						}
					}
				}
					break;
				}
			}
		}

		@Override
		protected String doRequest(String... params) {
			// The result is kept in the field for onRequestFinish. The return value only signals "0"
			// for a reply and "1" for none.
			result = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, params[0], this.params);
			if (result != null) {
				return "0";
			}
			return "1";
		}

	}
	/**
	 * Five fixed bank names feed the dialog. The chosen name comes back as text to onSelectValue,
	 * not as an index.
	 */
	private void initBankNames() {
		bankNames = new ArrayList<String>();
		bankNames.add("中国银行");
		bankNames.add("建设银行");
		bankNames.add("农业银行");
		bankNames.add("工商银行");
		bankNames.add("交通银行");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_bankcard_info);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.bankcard_tv_text));
		extras = this.getIntent().getExtras();
		mtv_name.setText(BuildConfig.realName);
		FormatTools.addCardNumberWatcher(medt_cardnum);
		FormatTools.addCardNumberWatcher(medt_debit);
		initBankNames();
	}
	@OnClick(R.id.mrl_openbank)
	public void onOpenBankClick() {
		bankDialog = new CommentDialog(BankCardInfoActivity.this,
				R.style.DialogSlideAnim, bankNames, BankCardInfoActivity.this);
		bankDialog.show();
		bankDialog.setTitleText(getResources().getString(R.string.openbank_text));
		// bankTarget can be set after show() because the choice only arrives later, through
		// onSelectValue.
		bankTarget=1;
	}
	@OnClick(R.id.mrl_debit_openbank)
	public void onDebitOpenBankClick() {
		bankDialog = new CommentDialog(BankCardInfoActivity.this,
				R.style.DialogSlideAnim, bankNames, BankCardInfoActivity.this);
		bankDialog.show();
		bankDialog.setTitleText(getResources().getString(R.string.openbank_text));
		bankTarget=2;
	}

	@OnClick(R.id.mtv_agree)
	public void onAgreeClick() {
		// Flips the checkbox, so tapping the agreement text acts like tapping the box.
		if (!mCheckBox.isChecked()) {
			mCheckBox.setChecked(true);
		}else{
			mCheckBox.setChecked(false);
		}
	}
	/**
	 * Selection is handled by position-free text in onSelectValue.
	 */
	@Override
	public void onSelectIndex(int postion) {
		
	}

	@Override
	public void onSelectValue(String text) {
		// Only 1 selects the credit-card bank label. The value 2, or 0 before any row was tapped,
		// fills the debit label.
		if(bankTarget==1){
			mopenbank.setText(text);
		}else{
			mtv_debit_openbank.setText(text);
		}
	}
	@OnClick(R.id.mNextBtn)
	public void next() {
		cardNumber = medt_cardnum.getText().toString();
		openBankName = mopenbank.getText().toString();
		debitCardNumber = medt_debit.getText().toString();
		debitOpenBankName = mtv_debit_openbank.getText().toString();
		// This compares the raw text, so a field holding only spaces passes here and is left to
		// the check-digit test.
		if (cardNumber.equals("")) {
			AppToast.show(BankCardInfoActivity.this,getString(R.string.cardNumber_empty));
		}else if(!FormatTools.isValidLuhnNumber(StringTools.removeSpaces(cardNumber))){
			AppToast.show(BankCardInfoActivity.this,getString(R.string.cardNumber_error));
		}else if (openBankName.equals("")) {
			AppToast.show(BankCardInfoActivity.this,getString(R.string.openbank_text));
		}else if (debitCardNumber.equals("")) {
			AppToast.show(BankCardInfoActivity.this,getString(R.string.cardNumber_empty));
		}else if(!FormatTools.hasValidCheckDigit(StringTools.removeSpaces(debitCardNumber))){
			AppToast.show(BankCardInfoActivity.this,getString(R.string.cardNumber_error));
		} else if (debitOpenBankName.equals("")) {
			AppToast.show(BankCardInfoActivity.this,getString(R.string.openbank_text));
		} else if (!mCheckBox.isChecked()) {
			AppToast.show(context4,getString(R.string.bankcard_tv_msg));
		} else {
			// Request type 0 is the only type that onRequestFinish handles.
			submitApplication(0);
		}
	}
	
}
