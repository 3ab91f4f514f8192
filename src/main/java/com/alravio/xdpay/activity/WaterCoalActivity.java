/*
 * Lets the user pick a city, a payment unit and a utility service, enter a customer number, and
 * then asks the server for the amount owed before opening the payment info screen. Picking a city,
 * which is request code 1, stores the province and city data and fetches that city's pay projects.
 * The reply enables only the radio buttons whose project names match one of three known kinds, and
 * it records their ids. Checking a radio button copies the matching id into payProjectId and
 * clears the unit and card inputs. The next button sends all stored fields, and a reply with a
 * client name forwards them as extras.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.ProjectInfo;
import com.alravio.xdpay.jsondto.WaterCoalReponseDto;
import com.alravio.xdpay.jsondto.WaterCoalRequestDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.MyTextWather;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterCoalActivity extends BaseActivity{
	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.tv_city)
	TextView mTvCity;
	@InjectView(R.id.tv_unit)
	TextView mTvUnit;
	@InjectView(R.id.et_card)
	EditText mEtCard;
	@InjectView(R.id.rg_service)
	RadioGroup mRadioGroup;
	@InjectView(R.id.rb_one)
	RadioButton mRbOne;
	@InjectView(R.id.rb_two)
	RadioButton mRbTwo;
	@InjectView(R.id.rb_three)
	RadioButton mRbThree;
	@InjectView(R.id.layout_bottom)
	LinearLayout mLayoutBotoom;
	@InjectView(R.id.btn_next)
	Button mBtnNext;

	/**
	 * These are filled from the city picker's result and sent with both server requests, so they
	 * stay null until a city is chosen.
	 */
	private String cityId;
	private String provinceId;
	private String cityName;
	private String provinceName;
	/**
	 * These are filled from the unit picker's result and reset to null only when no radio button
	 * is checked.
	 */
	private String payUnitId;
	private String payUnitName;
	/**
	 * Each id is set from the project-list reply. If a later list lacks that project, the old
	 * value remains here, but its radio button is disabled.
	 */
	String electricityProjectId;
	String waterProjectId;
	String gasProjectId;
	/**
	 * This holds the id of the checked service, copied from one of the three ids above by the
	 * radio listener, and it is null when nothing is checked.
	 */
	String payProjectId;

	private void setupListeners() {
		// A single watcher instance is shared by the city, unit and card fields, and it is also
		// given the next button.
		MyTextWather watcher = new MyTextWather(mBtnNext,mTvCity,mTvUnit,
				mEtCard);
		mTvCity.addTextChangedListener(watcher);
		mTvUnit.addTextChangedListener(watcher);
		mEtCard.addTextChangedListener(watcher);
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,int checkedId) {
						// Switching buttons calls this with the newly checked id. clearCheck calls
						// it with -1, which falls to default and resets the project and unit
						// selection.
						switch (checkedId) {
						case R.id.rb_one:
							// The isChecked guard reacts only when this button is now the checked
							// one. The unit text is cleared because chooseUnit sends payProjectId
							// to the unit picker, so the unit depends on the project.
							if (mRbOne.isChecked()) {
								payProjectId = electricityProjectId;
								clearInputs();
							}
							updateBottomLayout();
							break;
						case R.id.rb_two:
							if (mRbTwo.isChecked()) {
								payProjectId = waterProjectId;
								clearInputs();
							}
							updateBottomLayout();
							break;
						case R.id.rb_three:
							if (mRbThree.isChecked()) {
								payProjectId = gasProjectId;
								clearInputs();
							}
							updateBottomLayout();
							break;
						default:
							payProjectId = null;
							payUnitId = null;
							payUnitName = null;
							clearInputs();
							updateBottomLayout();
							break;
						}
						
					}
				});
	}

	final void clearInputs() {
		mTvUnit.setText("");
		mEtCard.setText("");
	}

	final void updateBottomLayout() {
		// The non-short-circuit | evaluates all three checks. The bottom layout shows when any
		// service is checked and is GONE, taking no space, otherwise.
		if (mRbOne.isChecked()|mRbTwo.isChecked()|mRbThree.isChecked()) {
			mLayoutBotoom.setVisibility(View.VISIBLE);
		}else {
			mLayoutBotoom.setVisibility(View.GONE);
		}
	}
	private void queryPayProjects(){
		WaterCoalRequestDTO requestDTO = new WaterCoalRequestDTO();
		requestDTO.setCityId(cityId);
		requestDTO.setProvinceId(provinceId);
		// Only the province and city ids go into this request, and they are serialized to JSON
		// under the single key requestData.
		String payNetBankingJson = MyGson.toJson(requestDTO);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", payNetBankingJson);
		// Tag 1 matches the case in handleResponse that parses the project list.
		new NetCotnent(handler, 1, params).execute(new String[]{"convenientAction/queryPayProjectList.action"});
	}
	private void queryPayDetail() {
		WaterCoalRequestDTO requestDTO = new WaterCoalRequestDTO();
		requestDTO.setCityId(cityId);
		requestDTO.setProvinceId(provinceId);
		requestDTO.setCityName(cityName);
		requestDTO.setPayProjectId(payProjectId);
		requestDTO.setPayUnitId(payUnitId);
		requestDTO.setPayUnitName(payUnitName);
		requestDTO.setProvinceName(provinceName);
		// The card text is trimmed so surrounding spaces are not sent as part of the client id.
		requestDTO.setClientId(mEtCard.getText().toString().trim());
		String payNetBankingJson = MyGson.toJson(requestDTO);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", payNetBankingJson);
		new NetCotnent(handler, 2, params).execute(new String[]{"convenientAction/queryPayDetail.action"});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.act_water_coal);
		// Views must be injected before mTopBar and setupListeners use them, or those fields would
		// still be null.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(
				R.string.title_waterAndcoalPay));
		CloseActivity.add(this);
		setupListeners();
	}

	@OnClick(R.id.layout_unit)
	public void chooseUnit() {
		Intent intent = new Intent(this, ChooseUnitActivity.class);
		intent.putExtra("provinceId", provinceId);
		intent.putExtra("cityId", cityId);
		intent.putExtra("payProjectId", payProjectId);
		// Request code 2 marks this picker's result in onActivityResult. The ids passed along are
		// null if the city or service has not been chosen yet.
		startActivityForResult(intent, 2);
	}

	@OnClick(R.id.layout_city)
	public void chooseCity() {
		Intent intent = new Intent(this, ChooseCityActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Extras are read only on RESULT_OK, so a cancelled picker leaves every field unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				cityName = data.getStringExtra("cityName");
				mTvCity.setText(cityName);
				provinceId = data.getStringExtra("provinceId");
				cityId = data.getStringExtra("cityId");
				provinceName = data.getStringExtra("provinceName");
				// A new city refetches the project list, whose reply clears the radio selection
				// and, through the listener, the unit and card inputs.
				queryPayProjects();
			}else if (requestCode==2) {
				payUnitName = data.getStringExtra("unitName");
				mTvUnit.setText(payUnitName);
				payUnitId = data.getStringExtra("unitId");
			}
		}
		
	}
	@OnClick(R.id.btn_next)
	public void next() {
		queryPayDetail();
	}

	@Override
	protected void handleResponse(String json, int tag) {
		// Null or empty replies are dropped silently, with no toast.
		if (json==null||"".equals(json)) {
			return;
		}
		switch (tag) {
		case 1:
		{
			WaterCoalReponseDto parseJson = MyGson
					.fromJson(context,json, WaterCoalReponseDto.class);
			if (parseJson!=null) {
				if (parseJson.getRetCode() == 0) {
					List<ProjectInfo> payProjectList = parseJson.getPayProjectList();
					// Clearing the selection and disabling all three buttons first means only
					// projects in this reply end up enabled. For example, a list with only the
					// water project leaves mRbOne and mRbThree disabled.
					mRadioGroup.clearCheck();
					mRbOne.setEnabled(false);
					mRbTwo.setEnabled(false);
					mRbThree.setEnabled(false);
					for (ProjectInfo m : payProjectList) {
						if (m.getPayProjectName().equals("电费")) {
							electricityProjectId = m.getPayProjectId();
							mRbOne.setEnabled(true);
						}else if (m.getPayProjectName().equals("水费")) {
							waterProjectId = m.getPayProjectId();
							mRbTwo.setEnabled(true);
						}else if (m.getPayProjectName().equals("燃气费")) {
							gasProjectId = m.getPayProjectId();
							mRbThree.setEnabled(true);
						}
					}
				} else {
					AppToast.show(context, parseJson.getRetMessage());
				}
			}
			break;
		}
		case 2:
		{
			WaterCoalReponseDto parseJson = MyGson
					.fromJson(context,json, WaterCoalReponseDto.class);
			if (parseJson!=null) {
				if (parseJson.getRetCode() == 0) {
					String clientId = parseJson.getClientId();
					String clientName = parseJson.getClientName();
					String money = parseJson.getMustPayAmt();
					// With no client name, the screen stays put and shows the mustPayAmt value as
					// a toast instead of moving on.
					if (TextUtils.isEmpty(clientName)) {
						AppToast.show(context, money);
						return;
					}
					// Values are added to this activity's own launch extras, so whatever it was
					// started with is forwarded too.
					Bundle extras = getIntent().getExtras();
					extras.putString("provinceId", provinceId);
					extras.putString("cityId", cityId);
					extras.putString("payProjectId", payProjectId);
					extras.putString("payUnitId", payUnitId);
					extras.putString("unitName", payUnitName);
					extras.putString("clientId", clientId);
					extras.putString("clientName", clientName);
					extras.putString("money", money);
					openActivityWithExtras(WaterCoalPayInfoActivity.class, extras);
				} else {
					AppToast.show(context, parseJson.getRetMessage());
				}
			}
			break;
		}

		default:
			break;
		}
	}
}
