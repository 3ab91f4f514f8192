/*
 * Lets the user type or pick a mobile number, asks the server for its area, carrier and available
 * recharge amounts, and hands the chosen amount on to RepaymentsDetailsActivity. Each valid number
 * typed into mphoneNum fires two NetCotnent posts through queryPhoneInfo, and their replies set
 * retCode, phoneProducts and the area/carrier text. showMoneyDialog opens a CustomDialog only
 * after a successful amount query and gives it this activity as its SelectMoneyInterface. The
 * onProd callbacks store the amount, price, delay and product id that charge later copies into the
 * intent extras. Picking a contact fills the number field, which runs the same watcher.
 */
package com.alravio.xdpay.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.PmsPhoneProducts;
import com.alravio.xdpay.jsondto.PrepaidPhoneProductQueryRequestDTO;
import com.alravio.xdpay.jsondto.PrepaidPhoneProductQueryResponseDTO;
import com.alravio.xdpay.jsondto.PrepaidPhoneThemRoughlyQueryRequestDTO;
import com.alravio.xdpay.jsondto.PrepaidPhoneThemRoughlyQueryResponseDTO;
import com.alravio.xdpay.net.ActionOfUrl.JsonAction;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.net.SelectMoneyInterface;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.utils.StringTools;
import com.alravio.xdpay.widget.CustomDialog;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机号充值
 * 
 */

public class PhoneRechargeActivity extends BaseActivity implements
		SelectMoneyInterface {
	/* 弹出框类 */
	private CustomDialog moneyDialog;
	
	@InjectView(R.id.mprice_money)  TextView mprice_money;
	@InjectView(R.id.phone_type)    TextView phoneType;
	@InjectView(R.id.charge_money)  TextView mchargeMoney;
	@InjectView(R.id.address_Btn)   Button maddressBtn;
	@InjectView(R.id.operator_type) TextView mtv_name;
	@InjectView(R.id.select_money)  RelativeLayout mselect_money;
	@InjectView(R.id.phone_num)     EditText mphoneNum;
	@InjectView(R.id.class_title)   TopBarView mTopBar;
	@InjectView(R.id.charge_Btn)    Button mchargeBtn;
	String contactName;
	String contactPhone;
	private Bundle extras;
	String area,ispType;
	Context context = this;
	/**
	 * This handler is given to every NetCotnent. It reacts to three message ids: an error toasts
	 * msg.arg1 through AppToast, and the loading ids show or dismiss the HProgress dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 网络请求错误提示
			case R.id.msg_show_error:
				if(context!=null){
					AppToast.show(context, msg.arg1);
				}
				break;
			// 加载提示框
			case R.id.msg_show_loading:
				if(context!=null){
					HProgress.showLoading(context, null);
				}
				break;
				// 取消进度提示框
			case R.id.msg_hide_loading:
				HProgress.dismissLoading();
				break;
			default:
				break;
			}
		}
	};
	private String selectedMoney;
	private String preferentialPrice;
	private String rechargeTime;
	private String product;
	/**
	 * Holds the result code of the last parsed amount query and is shared with showMoneyDialog. It
	 * starts at 1, so the amount dialog stays closed until a query returns 0; a null or empty
	 * reply leaves it unchanged.
	 */
	int retCode= 1;
	/**
	 * 请求接口
	 * @param type 1: 充值面值查询, 其他: 归属地和运营商查询
	 */
	private void queryPhoneInfo(int type) {
		String serverUrl = "";
		Map<String, String> params = null;
		String json = "";
		if (type == 1) {
			// 电话号码充值面值查询
			serverUrl = "prepaidphoneAction/phoneMoneyQuery.action";
			PrepaidPhoneProductQueryRequestDTO info = new PrepaidPhoneProductQueryRequestDTO();
			info.setMobilePhone(mphoneNum.getText().toString());
			// The price sent is the constant "50", whatever amount the user later selects.
			info.setPrice("50");
			json = MyGson.toJson(info);
			params = new HashMap<String, String>();
			params.put("requestData", json);
		} else {
			// 手机号码归属地和运营商查询
			serverUrl = "prepaidphoneAction/themRoughlyQuery.action";
			PrepaidPhoneThemRoughlyQueryRequestDTO appUser = new PrepaidPhoneThemRoughlyQueryRequestDTO();
			appUser.setMobilePhone(mphoneNum.getText().toString());
			json = MyGson.toJson(appUser);
			params = new HashMap<String, String>();
			params.put("requestData", json);
		}
		// The type is passed on as requestType. onRequestFinish handles only 1 and 2, so any other
		// value sends the request and ignores the reply.
		NetCotnent operation = new NetCotnent(handler, type, params);
		operation.execute(serverUrl);
	}
	public class NetCotnent extends NetAsyncTask {
		private String response;// 返回结果
		private int requestType = 1;
		private Map<String, String> params;

		public NetCotnent(Handler handler, int requestType,
				Map<String, String> params) {
			super(handler);
			this.requestType = requestType;
			this.params = params;
			setProgressMode(1);
		}

		@Override
		protected String doRequest(String... args0) {
			// Posts to JsonAction.POST_URL with the action path that was passed to execute. The
			// returned "0" or "1" only tells whether any body came back; the body itself is kept
			// in response for onRequestFinish.
			response = httpRequester.post(JsonAction.POST_URL, args0[0],
					params);
			return null != response ? "0" : "1";
		}

		@Override
		protected void onRequestStart() {

		}

		@Override
		protected void onRequestFinish() {
			if (null == response || "".equals(response)) {
				return;
			}
			switch (requestType) {
			case 1:
				PrepaidPhoneProductQueryResponseDTO appUser 
					= MyGson.fromJson(context,response,PrepaidPhoneProductQueryResponseDTO.class);
				if (null != appUser) {
					// retCode is stored before it is checked, so a failed query with a non-zero
					// code also keeps the amount dialog closed until a later success.
					retCode = appUser.getRetCode();
					if (retCode == 0) {
						phoneProducts = appUser.getList();
						// An empty product list toasts the server's inprice text and makes the
						// amount row unclickable, while a non-empty list makes it clickable again.
						// The row therefore follows the most recent successful query.
						if (phoneProducts.size() == 0) {
							Toast.makeText(getApplicationContext(), appUser.getInprice(),
									Toast.LENGTH_SHORT).show();
							mselect_money.setClickable(false);
						} else {
							mselect_money.setClickable(true);
						}
					}else {
						AppToast.show(context, appUser.getRetMessage());
					}
				}
				break;
			case 2:
				PrepaidPhoneThemRoughlyQueryResponseDTO info = 
					MyGson.fromJson(context,response,PrepaidPhoneThemRoughlyQueryResponseDTO.class);
				if (null != info) {
					if (info.getRetCode() == 0) {
						area = info.getArea();
						ispType = info.getIsptype();
						Log.d("------", ""+info.toString());
						Log.d("--------", ""+area);
						// Area and carrier are joined with no separator, and charge later forwards
						// this text as phone_type.
						phoneType.setText(area+ispType);
					}else{
						AppToast.show(context, info.getRetMessage());
					}
				}
				break;
			}
		}
	}

	List<PmsPhoneProducts> phoneProducts;
	@OnClick(R.id.select_money)
	/**
	 * 显示充值金额列表
	 */
	public void showMoneyDialog() {
		// Taps before a successful amount query, or after a failed one, do nothing.
		if(retCode == 0){
			moneyDialog = new CustomDialog(this, R.style.new_dialog, phoneProducts, this);
			moneyDialog.show();
			moneyDialog.setTitleText(getResources().getString(R.string.radio_font3));
		}
	}

	@Override
	public void onProdContent(Object money) {
		// The casts expect the dialog to pass Strings; for example "50" is stored and shown as
		// "50元". charge treats a non-empty mchargeMoney as the sign that an amount was chosen.
		selectedMoney = (String)money;
		mchargeMoney.setText((String)money+"元");
	}
	
	@Override
	public void onProdPrice(Object price) {
		preferentialPrice = (String)price;
		mprice_money.setText("优惠价:"+preferentialPrice+"元");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here: the layout must be set before ButterKnife.inject finds the views,
		// and the watcher is added only after inject has filled mphoneNum.
		setContentView(R.layout.phone_recharge);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.radio_font6));
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);
		// charge puts its values into this same Bundle and forwards it, so any extras that started
		// this screen pass on to the next one.
		extras = getIntent().getExtras();
		// 给EditText添加监听
		addPhoneNumWatcher();
	}
	/**
	 * 监听手机号码的输入
	 */
	private void addPhoneNumWatcher() {
		mphoneNum.addTextChangedListener(new TextWatcher() {
			@Override
		    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		        // 正在输入  
		    }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including setText from a picked contact. A valid number
				// clears the old price and amount, so charge refuses to continue until a new
				// amount is chosen, and then both lookups start.
				String number = mphoneNum.getText().toString();
				AppLog.debug("-----", number);
                if (FormatTools.isValidPhoneNumber(number)) {
                	if(! "".equals(number)){
	                	mprice_money.setText("");
	                	mchargeMoney.setText("");
	                	queryPhoneInfo(1);
	                	queryPhoneInfo(2);
                	}
				} else {
					// An invalid number clears the name and area/carrier text but keeps retCode
					// and phoneProducts from the last query.
					mtv_name.setText("");
					phoneType.setText("");
				}
			}
		});
	}
	@OnClick(R.id.address_Btn)
	/**
	 * 获取通讯录的电话
	 */
    public void pickContact() {      
		 Intent intent = new Intent(Intent.ACTION_PICK,      
                 ContactsContract.Contacts.CONTENT_URI);      
         // onActivityResult does not check request code 0; any OK result is handled as a contact
         // pick.
         startActivityForResult(intent, 0);    
    }
	@Override
    protected void onActivityResult(int RequestCode, int ResultCode, Intent data) {      
        super.onActivityResult(RequestCode, ResultCode, data);      
       
        if (ResultCode == RESULT_OK) {      
            ContentResolver reContentResolverol = getContentResolver();      
            Uri contactData = data.getData();      
            // The first row of the picked contact's URI gives its display name and _ID, and that
            // _ID then selects the contact's phone rows.
            Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);      
            cursor.moveToFirst();    
            this.contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));      
            String conId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));      
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + conId, null, null);      
            // Each phone row overwrites contactPhone and the number field, so a contact with two
            // numbers ends with the second one. Each setText runs the watcher again.
            while(phone.moveToNext()){      
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));  
                this.contactPhone = usernumber;
                mtv_name.setText(this.contactName);
                mphoneNum.setText(StringTools.removeSeparators(this.contactPhone));
            }      
        }      
    }
	@OnClick(R.id.charge_Btn)
	 /**
	  * 充值按钮接口
	  */
	public void charge() {
		// The checks run in order: empty number, then invalid number, then no amount chosen. Only
		// when all three pass does the last branch open RepaymentsDetailsActivity.
		if (mphoneNum.getText().toString().equals("")) {
			AppToast.show(context, getString(R.string.phone_recharge_font4));
		}else if(!FormatTools.isValidPhoneNumber(mphoneNum.getText().toString())){
			AppToast.show(context, getString(R.string.phone_recharge_font11));
		}else if (mchargeMoney.getText().toString().equals("")) {
			AppToast.show(context, getString(R.string.phone_recharge_font7));
		} else {
			Intent intent = new Intent(this, RepaymentsDetailsActivity.class);
			extras.putString("phoneNum",mphoneNum.getText().toString());
			extras.putString("money", preferentialPrice);
			extras.putString("denomina",selectedMoney);
			extras.putString("time", rechargeTime);
			extras.putString("phone_type", phoneType.getText().toString());
			extras.putString("time", rechargeTime);
			extras.putString("pro", product);
			intent.putExtras(extras);
			startActivity(intent);
		}
	}
	
	@Override
	public void onProdDelayTimes(Object object) {
		// Stored only so that charge can forward it under the key time.
		rechargeTime = (String)object;
	}
	
	@Override
	public void onProdId(Object object) {
		product = (String)object;
		
	}
}
