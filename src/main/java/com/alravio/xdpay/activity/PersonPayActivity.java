/*
 * Screen where the user enters a payee's phone number, an amount and a reason before moving on to
 * a details screen. Typing, or picking a contact, updates phoneNumber through PhoneNumberWatcher,
 * which starts a payee lookup whenever the number is valid. The reply, handled in
 * PersonPayActivity$NetCotnent, fills retCode, retMessage, merchantName and the name field. next
 * reads that shared state and continues only if the last lookup set retCode to 0 and the other
 * inputs pass its checks. The reason comes from a CommentDialog that reports the choice back
 * through the SelectInter callbacks.
 */
package com.alravio.xdpay.activity;

import android.app.Activity;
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
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.ReceivablesOrderRequestDTO;
import com.alravio.xdpay.jsondto.SearchPayeeInformationRequestDTO;
import com.alravio.xdpay.net.SelectInter;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.utils.StringTools;
import com.alravio.xdpay.widget.CommentDialog;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonPayActivity extends BaseActivity implements SelectInter {
    @InjectView(R.id.topBar)
    TopBarView mTopBar;
    @InjectView(R.id.tv_name)
    TextView mtv_name;
    @InjectView(R.id.phoneNum)
    EditText mphoneNum;
    @InjectView(R.id.pay_money)
    EditText mpay_money;
    @InjectView(R.id.pay_reason_rl)
    RelativeLayout mpay_reason_rl;
    @InjectView(R.id.pay_reson)
    TextView mpay_reson;
    @InjectView(R.id.address_book)
    Button maddressBtn;
    /**
     * Set at construction to the activity itself; the network task and the message handler use it
     * to show toasts and the loading indicator.
     */
    Context context = PersonPayActivity.this;
    private CommentDialog reasonDialog;
    private List<String> reasonList;
    private Bundle extras;
    private boolean active = true;
    /**
     * 0 means the last payee lookup succeeded. searchPayee sets -1 before each request, so next
     * blocks until a reply with 0 arrives. Before any lookup it holds the int default of 0.
     */
    int retCode;
    String retMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.p_activity_person_pay);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.person_pay));
        CloseActivity.add(this);

        extras = getIntent().getExtras();

        // initPhoneInput runs after ButterKnife.inject because it reads mphoneNum, which is null
        // until then.
        initPhoneInput();
        FormatTools.addDecimalWatcher(mpay_money);
        initReasons();
    }

    private void initReasons() {
        reasonList = new ArrayList<String>();
        reasonList.add("家政服务");
        reasonList.add("手机数码");
        reasonList.add("地方特产");
        reasonList.add("硬件外设");
        reasonList.add("办公耗材");
        reasonList.add("房租");
        reasonList.add("服装批发");
        reasonList.add("海外代购");
        reasonList.add("家电");
        reasonList.add("餐费");
        reasonList.add("水电煤");
        // loadOrder is sent as request type 2, which has no case in the reply switch, so its reply
        // leaves the activity's fields unchanged.
        loadOrder();
    }

    private void loadOrder() {
        //发送请求参数
        ReceivablesOrderRequestDTO dto = new ReceivablesOrderRequestDTO();
        String result = MyGson.toJson(dto);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", result);
        new PersonPayActivity$NetCotnent(this, handler, 2, params).execute("remitAction/producedOrder.action");

    }

    private void initPhoneInput() {
        // Seeds phoneNumber with the field's starting text without starting a lookup; only later
        // edits do that.
        phoneNumber = mphoneNum.getText().toString();
        mphoneNum.addTextChangedListener(new PhoneNumberWatcher(this));
    }

    /**
     * requestType selects the branch in NetCotnent.onRequestFinish; 1 parses a payee lookup.
     */
    void searchPayee(int requestType) {
        //发送手机号
        retCode = -1;
        // Resetting before the request means that a reply which is null, empty or unparsed leaves
        // next showing this message instead of passing on an older payee's result. A reply with
        // retCode 100 only shows a toast, so this text stays as well.
        retMessage = getString(R.string.enter_phone_money_null);
        merchantName = null;
        SearchPayeeInformationRequestDTO dto = new SearchPayeeInformationRequestDTO();
        dto.setMobilePhone(phoneNumber);
        String result = MyGson.toJson(dto);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", result);
        new PersonPayActivity$NetCotnent(this, handler, requestType, params).execute("personalPaymentAction/searchPayeeInformation.action");

    }


    // 选择付款事由
    @OnClick(R.id.pay_reason_rl)
    public void showReasonDialog() {
        // A new dialog is built on every click; the chosen text comes back through onSelectValue.
        reasonDialog = new CommentDialog(this, R.style.CommentDialog,
                reasonList, this);
        reasonDialog.show();
        reasonDialog.setTitleText(getResources().getString(R.string.dialog_reason_title));
    }


    String contactName;
    String merchantName;

/*
* 选择联系人*/
    @OnClick(R.id.address_book)
    public void pickContact() {
        // onActivityResult acts on any RESULT_OK reply, whatever its request code.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

//点击dialog item

    @Override
    public void onSelectIndex(int index) {

    }

    @Override
    public void onSelectValue(String reason) {

        // The chosen text is what next later requires to be non-empty and passes on as pay_reson.
        mpay_reson.setText(reason);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();

            // The first row of the picked contact gives its display name and id; the id then
            // selects that contact's phone rows.
            Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
            cursor.moveToFirst();
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId},
                    null);

            // Each number found overwrites the field, so a contact with several numbers leaves the
            // last one. Every setText also fires PhoneNumberWatcher, which may start a lookup for
            // each number.
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                mphoneNum.setText(StringTools.removeSeparators(usernumber));

            }


        }
    }


    /*
    * 点击下一步*/
    @OnClick(R.id.next)
    public void next(View v) {
        // The checks run in order and stop at the first failure, showing one toast: empty phone,
        // invalid phone, unsuccessful lookup, name still showing the prompt text, empty amount,
        // amount not above zero, no reason. For example, an amount of "0.00" parses to 0 and stops
        // at the sixth check.
        String tv_name = mtv_name.getText().toString();
        String pay_money = mpay_money.getText().toString();
        //判断手机号错误提示
        if (mphoneNum.getText().toString().equals("")) {
            AppToast.show(context, getString(R.string.modify_null));
        } else if (!FormatTools.isValidPhoneNumber(mphoneNum.getText().toString())) {
            AppToast.show(context, getString(R.string.pay_phone_use));
        } else if (retCode != 0) {

            AppToast.show(context, retMessage);
            //判断姓名错误提示
        } else if (tv_name.equals(getString(R.string.enter_phone_money_null))) {
            AppToast.show(context, getString(R.string.enter_phone_money_null));
        } else if (pay_money.equals("")) {
            AppToast.show(context, getString(R.string.excess_money));
        } else if (Float.parseFloat(pay_money) <= 0) {
            AppToast.show(context, getString(R.string.pay_money_excess));
            //判断金额错误提示
        } else if (mpay_reson.getText().toString().equals("")) {
            AppToast.show(context, getResources().getString(R.string.dialog_reason_title));
        } else {

            Intent intent = new Intent(this, RepaymentsDetailsActivity.class);
            // The extras from the starting intent are reused and extended, so whatever they
            // already held is passed on together with the four values added here.
            extras.putString("money", pay_money);
            extras.putString("phoneNum", mphoneNum.getText().toString());
            extras.putString("pay_reson", mpay_reson.getText().toString());
            // merchantName is set only by a lookup reply with retCode 0, which the third check
            // above requires.
            extras.putString("real_name", merchantName);
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    String phoneNumber;
    /**
     * Static handler holding an explicit activity reference, shared by every network task this
     * screen starts.
     */
    private Handler handler = new MessageHandler(this);

    private static class MessageHandler extends Handler {

        final PersonPayActivity activity;

        MessageHandler(PersonPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored; for the error case, arg1 is passed straight to
            // AppToast.
            switch (msg.what) {
                // 显示进度
                case R.id.msg_show_loading:
                    if (activity.context != null) {
                        HProgress.showLoading(activity.context, null);
                    }
                    break;
                // 关闭进度
                case R.id.msg_hide_loading:
                    HProgress.dismissLoading();
                    break;
                // 提示信息
                case R.id.msg_show_error:
                    if (activity.context != null) {
                        AppToast.show(activity.context, msg.arg1);
                    }
                    break;
            }
        }
    }

    private static class PhoneNumberWatcher implements TextWatcher {

        final PersonPayActivity activity;

        PhoneNumberWatcher(PersonPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit refreshes phoneNumber first, so a reply still in flight for the previous
            // text no longer matches and is dropped by the network task.
            activity.phoneNumber = activity.mphoneNum.getText().toString();
            // An invalid number clears the shown name; a valid one starts a new lookup on each
            // edit that keeps it valid.
            if (FormatTools.isValidPhoneNumber(activity.phoneNumber)) {
                if (!"".equals(activity.phoneNumber)) {
                    activity.searchPayee(1);
                }
            } else {
                activity.mtv_name.setText("");
            }
        }
    }

}
