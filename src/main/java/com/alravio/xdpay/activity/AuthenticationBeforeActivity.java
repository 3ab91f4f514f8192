/*
 * Form screen where a user enters name, ID number, area, bank card, merchant name and address, and
 * ID type before moving on to photo capture. On create it asks the server for rate configuration
 * and, only if that reply succeeds, for ID types; both replies come back through handleResponse,
 * keyed by the access ids 1 and 2. Dialogs and the bank list screen fill fields through callbacks,
 * and next validates the inputs in a fixed order before openTakePhoto passes every value to
 * TakePhotoActivity as intent extras.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.alravio.xdpay.jsondto.CardTypeResponseDTO;
import com.alravio.xdpay.jsondto.ItemInfo;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.RateInfo;
import com.alravio.xdpay.jsondto.RateResponseDTO;
import com.alravio.xdpay.jsondto.SearchSupportBankListRequestDTO;
import com.alravio.xdpay.net.SelectAreaInterface;
import com.alravio.xdpay.net.SelectInter;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.StringTools;
import com.alravio.xdpay.widget.AreaDialog;
import com.alravio.xdpay.widget.CardTypeDialog;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 用户基本信息填写界面
 * </p>
 *
 */
public class AuthenticationBeforeActivity extends BaseActivity implements SelectAreaInterface, SelectInter {
    /**
     * Bound by ButterKnife.inject in onCreate; every view field is null before that call.
     */
    @InjectView(R.id.et_merchant_name)
    TextView mEtMerchantName;
    @InjectView(R.id.et_merchant_address)
    TextView mEtMerchantAddress;
    @InjectView(R.id.topBar)
    TopBarView mTopBar;
    @InjectView(R.id.username_edit)
    EditText mUsernameEdit;
    @InjectView(R.id.userIDcard_edit)
    EditText mUserIdCardEdit;
    @InjectView(R.id.card_num)
    EditText mCardNum;
    @InjectView(R.id.next)
    Button mNextBtn;
    @InjectView(R.id.tv_cardType)
    TextView mTvCardType;
    @InjectView(R.id.layout_card_name)
    RelativeLayout mlayout_cardname;
    @InjectView(R.id.tv_bankName)
    TextView mbank_name;
    @InjectView(R.id.area_province)
    TextView marea_province;
    @InjectView(R.id.area_city)
    TextView marea_city;
    @InjectView(R.id.layout_area)
    RelativeLayout mlayout_area;
    @InjectView(R.id.back_mess)
    TextView back_mess;

    /**
     * Decimal string of the position reported by the area dialog, for example 5 becomes "5"; null
     * until a province is picked.
     */
    private String provinceId;

    private String cityId;

    /**
     * Filled from a successful id 1 reply; read only by the selectionType 1 branch of
     * onSelectIndex.
     */
    private List<RateInfo> rateList;

    /**
     * Filled from a successful id 2 reply and handed to CardTypeDialog; it stays null if that
     * reply has not arrived or did not succeed.
     */
    private List<ItemInfo> cardTypeList;

    /**
     * Sent as the "rate_code" extra; assigned only in the selectionType 1 branch of onSelectIndex.
     */
    private String rateType;

    /**
     * Key of the chosen ID type, sent as the "idtype" extra.
     */
    private String cardTypeKey;

    /**
     * Bank code returned by CardNameListActivity, sent as the "bank_code" extra.
     */
    private String bankCode;

    private AreaDialog areaDialog;

    /**
     * Tells onSelectIndex which field a dialog pick fills. Being private, it is set only here,
     * and only selectCardType sets it (to 2).
     */
    private int selectionType;//1 费率类型 2 证件类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.inject, and inject must run before mTopBar is
        // used on the next lines.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_before);
        ButterKnife.inject(this);
        mTopBar.setActivity(AuthenticationBeforeActivity.this);
        mTopBar.setTitle(getResources().getString(R.string.auth_before_txt1));
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);
        // Attaches a watcher to the card number field, so its text may contain spaces that later
        // code strips before checking and sending.
        FormatTools.addCardNumberWatcher(mCardNum);
        //审核未通过时显示原因
        if (!("").equals(BuildConfig.backReason) && BuildConfig.backReason != null) {
            back_mess.setVisibility(View.VISIBLE);
            back_mess.setText("审核未通过：" + BuildConfig.backReason);
        } else {
            back_mess.setVisibility(View.GONE);
        }
        // Starts the request chain: the rate reply triggers the ID type request.
        requestRateConfig();
    }

    /**
     * Serializes a SearchSupportBankListRequestDTO to JSON under the key "requestData"; the access
     * id 1 passed here is the value handleResponse switches on.
     */
    public void requestRateConfig() {
        SearchSupportBankListRequestDTO dto = new SearchSupportBankListRequestDTO();
        String requestData = MyGson.toJson(dto);
        Map<String, String> data = new HashMap<String, String>();
        data.put("requestData", requestData);

        NetCotnent cotnent = new NetCotnent(handler, 1, data);
        cotnent.execute(new String[]{"pmsMerchantInfoAction/appRateConfigQuery.action"});
    }

    /**
     * Same request shape with access id 2; it is called only from the id 1 success branch.
     */
    public void requestCardTypes() {
        SearchSupportBankListRequestDTO dto = new SearchSupportBankListRequestDTO();
        String requestData = MyGson.toJson(dto);
        Map<String, String> data = new HashMap<String, String>();
        data.put("requestData", requestData);
        NetCotnent cotnent = new NetCotnent(handler, 2, data);
        cotnent.execute(new String[]{"pmsMerchantInfoAction/cardTypeQuery.action"});
    }

    @Override
    protected void handleResponse(String response, int accessId) {
        // Null or empty replies are dropped with no message and no retry, so the chain stops at
        // that point.
        if (response == null || "".equals(response)) {
            return;
        }
        switch (accessId) {
            case 1:
                // A reply that does not parse is ignored; retCode 0 means success, and any other
                // code shows the server's message. For example, a nonzero code here means
                // requestCardTypes never runs, so cardTypeList stays null.
                RateResponseDTO data = MyGson.fromJson(context, response, RateResponseDTO.class);
                if (data != null) {
                    if (data.getRetCode() == 0) {
                        rateList = data.getList();
                        requestCardTypes();
                    } else {
                        AppToast.show(context, data.getRetMessage());
                    }
                }
                break;
            case 2:
                CardTypeResponseDTO cardTypeData = MyGson.fromJson(context, response, CardTypeResponseDTO.class);
                if (cardTypeData != null) {
                    if (cardTypeData.getRetCode() == 0) {
                        cardTypeList = cardTypeData.getList();
                    } else {
                        AppToast.show(context, cardTypeData.getRetMessage());
                    }
                }
                break;

        }

    }

    @OnClick(R.id.layout_card_type)
    public void selectCardType() {
        selectionType = 2;
        CardTypeDialog cardTypeDialog = new CardTypeDialog(context, R.style.QuickOptionDialogStyle, cardTypeList, this);
        cardTypeDialog.show();
        cardTypeDialog.setTitleText("选择证件类型");
    }


    /**
     * areaDialog自定义dialog 选择自动回调的 监听
     */
    @Override
    public void setProvinceId(int positionId) {
        // Stored as a string because it is later passed as a string extra.
        this.provinceId = positionId + "";
    }

    @Override
    public void setProvinceName(String areaProvince) {
        marea_province.setText(areaProvince);
    }

    @Override
    public void setCityId(int positionId) {
        this.cityId = positionId + "";
    }

    @Override
    public void setCityName(String areaCity) {
        marea_city.setText(areaCity);
    }

    /**
     * cardTypeDialog 自定义dialog选择自动回调的接口 确定id；
     */

    @Override
    public void onSelectIndex(int position) {
        // The position indexes the list the dialog showed; with selectionType 2 it reads
        // cardTypeList, so position 0 gives the key of the first ID type.
        if (selectionType == 1) {
            rateType = rateList.get(position).getRateType();
        } else {
            cardTypeKey = cardTypeList.get(position).getKey();
        }

    }

    //自定义的cardTypeDialog界面的interface中的方法 cardTypeName  证件的名称；
    @Override
    public void onSelectValue(String cardTypeName) {
        // The chosen name is shown only for ID type picks, and next later checks that this text is
        // not empty.
        if (selectionType != 1) {
            mTvCardType.setText(cardTypeName);
        }
    }

    /**
     * Called only from next after validation passes. Merchant fields are trimmed but name and ID
     * number are not, and the card number has its spaces removed, the same form next ran the Luhn
     * check on.
     */
    public void openTakePhoto() {
        Intent intent = new Intent(this, TakePhotoActivity.class);
        intent.putExtra("name", mUsernameEdit.getText().toString());
        intent.putExtra("idtype", cardTypeKey);
        intent.putExtra("idcard", mUserIdCardEdit.getText().toString());
        intent.putExtra("rate_code", rateType);
        intent.putExtra("pro", provinceId);
        intent.putExtra("city_id", cityId);
        Log.d("---------city", cityId);
        Log.d("---------provinceId", provinceId);
        intent.putExtra("bank_name", mbank_name.getText().toString());
        intent.putExtra("bank_code", bankCode);
        intent.putExtra("merchant_name_code", mEtMerchantName.getText().toString().trim());
        intent.putExtra("merchant_address_code", mEtMerchantAddress.getText().toString().trim());
        intent.putExtra("card_num", StringTools.removeSpaces(mCardNum.getText().toString()));
        startActivity(intent);
    }


    /**
     * Request code 1 is the one onActivityResult matches to read back the chosen bank.
     */
    @OnClick(R.id.layout_card_name)
    public void openCardNameList() {
        Intent intent = new Intent(this, CardNameListActivity.class);
        startActivityForResult(intent, 1);
    }

    /*下拉地区的dialog
     * dialog 的 下拉*/
    @OnClick(R.id.layout_area)
    public void showAreaDialog() {
        // A new dialog is built on every tap with this activity as its callback, so the area
        // setters above receive the picks.
        areaDialog = new AreaDialog(this, R.style.QuickOptionDialogStyle, this);
        areaDialog.show();
    }

    @OnClick(R.id.next)
    public void next() {
        if (mUsernameEdit.getText().toString().equals("")) {
            AppToast.show(this, getString(R.string.auth_before_txt2));
        } else if (mUserIdCardEdit.getText().toString().equals("")) {
            AppToast.show(this, getString(R.string.auth_before_txt3));
        } else if (marea_city.getText().toString().equals("")) {
            AppToast.show(this, getString(R.string.auth_before_txt4));
        } else if (mCardNum.getText().toString().equals("")) {
            AppToast.show(this, getString(R.string.auth_before_txt5));
        } else if (mbank_name.getText().toString().equals("")) {
            AppToast.show(this, getString(R.string.auth_before_txt6));
        } else if (mEtMerchantName.getText().toString().equals("")) {
            AppToast.show(this, getString(R.string.auth_before_txt9));
        } else if (mEtMerchantAddress.getText().toString().equals("")) {
            AppToast.show(this, getString(R.string.auth_before_txt10));
        } else if (mTvCardType.getText().toString().equals("")) {
            AppToast.show(this, getString(R.string.auth_before_txt11));
        } else if (!FormatTools.isValidLuhnNumber(StringTools.removeSpaces(mCardNum.getText().
                toString()))) {
            AppToast.show(this, getString(R.string.auth_before_txt7));
        } else {
            openTakePhoto();
        }
    }

    /**-----------重写onActivityResult方法取回选中的银行
     * -----------把result获得的银行名称和银行代码直接放到文本上。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Acts only on RESULT_OK for request 1, reading the "cardName" and "bankCode" extras; a
        // cancelled pick leaves the earlier bank untouched.
        super.onActivityResult(requestCode, resultCode, i);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mbank_name.setText(i.getStringExtra("cardName"));
                    bankCode = i.getStringExtra("bankCode");

                    break;
            }
        }
    }

}
