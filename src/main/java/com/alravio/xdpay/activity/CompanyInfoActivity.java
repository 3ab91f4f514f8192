/*
 * Collects a user's company and contact details, lets the user pick city, position and income from
 * fixed lists, and passes everything on to BankCardInfoActivity. onCreate binds the views,
 * registers the activity with CloseActivity and the application, keeps the incoming extras Bundle
 * and fills the three lists. Each picker opens a CommentDialog over one list, with this activity
 * as the SelectInter callback, and records in pickerType which list it showed. onSelectValue reads
 * that shared value to route the picked text into the matching TextView. next reads every field,
 * stops at the first empty or invalid one with a toast, and otherwise adds all values to the
 * extras Bundle before starting the next screen.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.alravio.xdpay.net.SelectInter;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.widget.CommentDialog;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SelectInter so that each CommentDialog it opens reports the chosen item back to this
 * activity.
 */
public class CompanyInfoActivity extends BaseActivity implements SelectInter {
	/**
	 * Holds the Bundle this activity was started with. next adds the form values to this same
	 * Bundle, so keys from the previous screen travel on together with the new ones.
	 */
	private Bundle extras = null;
	/**
	 * Filled once by initData and handed to the dialog that the matching picker opens.
	 */
	private List<String> cityList;
	private List<String> positionList;
	private List<String> incomeList;
	/**
	 * Replaced by a new dialog each time a picker opens; only the latest one is kept.
	 */
	private CommentDialog commentDialog;
	// 1: city, 2: position, 3: income
	private int pickerType;
	/**
	 * The bound fields below are assigned by ButterKnife.inject in onCreate; they are null before
	 * that call and after reset.
	 */
	@InjectView(R.id.company_name)
	EditText mcompany_name;
	@InjectView(R.id.rl_address)
	RelativeLayout mrl_address;
	@InjectView(R.id.edt_relative_phonenum)
	EditText medt_relative_phonenum;
	@InjectView(R.id.topBar)
	TopBarView mTopBar;
	@InjectView(R.id.relative_name)
	EditText medt_relative_name;
	@InjectView(R.id.btn_next)
	Button mNextBtn;
	@InjectView(R.id.company_phonenum)
	EditText mcompany_phonenum;
	@InjectView(R.id.tv_position)
	TextView mtv_position;
	@InjectView(R.id.edt_address)
	EditText medt_address;
	@InjectView(R.id.tv_income)
	TextView mtv_income;
	@InjectView(R.id.rl_income)
	RelativeLayout rl_income;
	@InjectView(R.id.rl_position)
	RelativeLayout mrl_position;
	@InjectView(R.id.tv_city)
	TextView mtv_city;
	/**
	 * Snapshots of the form, taken in next just before validation and forwarding.
	 */
	private String companyName;
	private String companyPhone;
	private String companyAddress;
	private String relativeName;
	private String relativePhone;
	private String city;
	private String position;
	private String income;

	/**
	 * Builds the fixed choices for the three pickers; each chosen string is shown and forwarded
	 * as-is.
	 */
	private void initData() {
		cityList = new ArrayList<String>();
		cityList.add("北京");
		cityList.add("上海");
		cityList.add("广州");
		cityList.add("沈阳");
		cityList.add("天津");
		cityList.add("大连");

		positionList = new ArrayList<String>();
		positionList.add("CEO");
		positionList.add("职员");
		positionList.add("文秘");
		positionList.add("摄影师");
		positionList.add("程序员");
		positionList.add("设计师");
		positionList.add("演员");

		incomeList = new ArrayList<String>();
		incomeList.add("2000元以下");
		incomeList.add("2000元~4000元");
		incomeList.add("4000元~6000元");
		incomeList.add("6000元~8000元");
		incomeList.add("8000元~10000元");
		incomeList.add("10000元以上");

	}

	/**
	 * The address row opens the city list, and the picked value ends up in mtv_city rather than in
	 * the address field.
	 */
	@OnClick(R.id.rl_address)
	public void chooseCity() {

		commentDialog = new CommentDialog(this, R.style.Theme_CornerDialog,
				cityList, this);
		commentDialog.show();
		commentDialog.setTitleText(getResources().getString(
				R.string.choose_city));
		// onSelectValue reads this value to decide which TextView receives the chosen text.
		pickerType = 1;
	}

	@OnClick(R.id.rl_position)
	public void choosePosition() {

		commentDialog = new CommentDialog(this, R.style.Theme_CornerDialog,
				positionList, this);
		commentDialog.show();
		commentDialog.setTitleText(getResources().getString(
				R.string.choose_position));
		// Set after show() returns; the selection callback fires later when the user taps an item,
		// so it sees this value.
		pickerType = 2;
	}

	@OnClick(R.id.rl_income)
	public void chooseIncome() {
		commentDialog = new CommentDialog(this, R.style.Theme_CornerDialog,
				incomeList, this);
		commentDialog.show();
		commentDialog.setTitleText(getResources().getString(
				R.string.choose_income));
		pickerType = 3;
	}

	@Override
	public void onSelectIndex(int position) {

	}

	@Override
	public void onSelectValue(String selectStr) {
		// Any value other than 1 or 2 routes to income. For example, pickerType is 0 before any
		// picker has opened, so such a call would set mtv_income.
		if (pickerType == 1) {
			mtv_city.setText(selectStr);
		} else if (pickerType == 2) {
			mtv_position.setText(selectStr);
		} else {
			mtv_income.setText(selectStr);
		}

	}

	/**
	 * Checks the fields in a fixed order and reports only the first problem. For example, with the
	 * company name filled in but the phone empty, only the company-phone toast shows. Only the
	 * relative's phone goes through FormatTools.isValidPhoneNumber; the company phone just has to
	 * be non-empty.
	 */
	@OnClick(R.id.btn_next)
	public void next() {
		companyName = mcompany_name.getText().toString();
		companyPhone = mcompany_phonenum.getText().toString();
		companyAddress = medt_address.getText().toString();
		relativeName = medt_relative_name.getText().toString();
		relativePhone = medt_relative_phonenum.getText().toString();
		// The three picked values are read back from their TextViews, so a TextView whose text is
		// empty fails the checks below.
		city = mtv_city.getText().toString();
		position = mtv_position.getText().toString();
		income = mtv_income.getText().toString();
		if (companyName.equals("")) {
			AppToast.show(CompanyInfoActivity.this,
					getString(R.string.input_company_name));
		} else if (companyPhone.equals("")) {
			AppToast.show(CompanyInfoActivity.this,
					getString(R.string.input_company_phone));
		} else if (companyAddress.equals("")) {
			AppToast.show(CompanyInfoActivity.this,
					getString(R.string.input_address));
		} else if (relativeName.equals("")) {
			AppToast.show(CompanyInfoActivity.this,
					getString(R.string.input_relative_name));
		} else if (relativePhone.equals("")) {
			AppToast.show(CompanyInfoActivity.this,
					getString(R.string.input_relative_phone));
		} else if (!FormatTools.isValidPhoneNumber(relativePhone)) {
			AppToast.show(CompanyInfoActivity.this,
					getString(R.string.check_mobile));
		} else if (city.equals("")) {
			AppToast.show(CompanyInfoActivity.this,
					getString(R.string.choose_city));
		} else if (position.equals("")) {
			AppToast.show(CompanyInfoActivity.this,
					getString(R.string.choose_position));
		} else if (income.equals("")) {
			AppToast.show(CompanyInfoActivity.this,
					getString(R.string.choose_income));
		} else {
			// The values go into the incoming extras Bundle rather than a new one, and that Bundle
			// is then attached to the intent.
			Intent intent = new Intent(CompanyInfoActivity.this,
					BankCardInfoActivity.class);
			// Key names differ from the field names: company_num carries the company phone and
			// relative_num carries the relative's phone.
			extras.putString("company_name", companyName);
			extras.putString("company_num", companyPhone);
			extras.putString("company_address", companyAddress);
			extras.putString("relative_name", relativeName);
			extras.putString("relative_num", relativePhone);
			extras.putString("company_city", city);
			extras.putString("position", position);
			extras.putString("income", income);
			intent.putExtras(extras);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info);
		// Must follow setContentView, because the bound views are looked up in that layout. It
		// must also precede the mTopBar calls below.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.company_info));
		extras = getIntent().getExtras();
		initData();
	}

}
