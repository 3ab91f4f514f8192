/*
 * Shows the merchant's personal info page: balance, name and authentication state, plus entries
 * for password change, bills, devices, authentication, collection code, withdrawal and logout.
 * onCreate binds the views through ButterKnife and sets up the top bar and the role-dependent
 * rows. Every onResume sends a type 1 request, and its reply refreshes the views and the shared
 * BuildConfig.attestationSign. The click handlers read that shared flag to choose between the
 * authentication screens and the requested feature, so their choice follows the last successful
 * reply.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.AccessPersonalInformationRequestDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.GlobalParams;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.SelectPopupWindow;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的信息
 */
@SuppressLint("HandlerLeak")
public class PersonalInfoActivity extends FragmentActivity {

    Context context = this;
    @InjectView(R.id.tv_rate)
    TextView mTvRate;
    @InjectView(R.id.ll_layout_role)
    LinearLayout mLayoutRole;
    @InjectView(R.id.minfo_ll_drawing)
    LinearLayout mLayoutDrawing;
    @InjectView(R.id.top_bar)
    TopBarView mTopBar;

    @InjectView(R.id.minfo_ll_drawing)
    LinearLayout mDrawings;

    @InjectView(R.id.minfo_tv_username)
    TextView minfo_tv_username;                     //登录用户名
    /**
     * Filled by the type 1 reply with the label for the authentication code.
     */
    String authStatusText;

    @InjectView(R.id.tv_money)
    TextView mtv_money;                             //账户余额
    @InjectView(R.id.state)
    TextView state;

    /**
     * Created on the first exit click and reused after that.
     */
    SelectPopupWindow popupWindow;

    @OnClick(R.id.minfo_updata_psw)
    public void updataPsw() {
        Intent intent = new Intent(context, UpdatePswActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.minfo_ll_mybill)
    public void mybill() {
       startActivity(new Intent(context, MyBillActivity1.class));
    }

    @OnClick(R.id.minfo_ll_pos)
    public void pos() {
        Intent intent = new Intent(this, MyEquipmentActivity.class);
        startActivity(intent);
    }

    @InjectView(R.id.minfo_muser_authentication)
    LinearLayout muser_authentication;
    @InjectView(R.id.minfo_ll_pos)
    LinearLayout muser_pos;
    @InjectView(R.id.minfo_updata_psw)
    LinearLayout mUpdataPsw;
    @InjectView(R.id.minfo_ll_mybill)
    LinearLayout mLayoutMyBill;


    /**
     * 实名认证
     */
    @OnClick(R.id.minfo_muser_authentication)
    public void authentication() {
        // Code "0" opens the pre-authentication screen and "2" opens the post-authentication
        // screen with the phone extra. Any other value, such as "1" or "3", opens the
        // post-authentication screen without the extra.
        if (BuildConfig.attestationSign.equals("0")) {                    //认证前
            Intent intent = new Intent(context,
                    AuthenticationBeforeActivity.class);
            startActivity(intent);
        } else if (BuildConfig.attestationSign.equals("2")) {
            Intent intent = new Intent(context, AuthenticationAfterActivity.class);
            // The extra is whatever the username view shows, which the type 1 reply sets to the
            // merchant name or, when that is empty, to BuildConfig.userName.
            intent.putExtra("phone", minfo_tv_username.getText().toString());
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, AuthenticationAfterActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.minfo_logout)
    public void exit(View v) {
        if (popupWindow == null) {
            popupWindow = new SelectPopupWindow(this, popupClickListener);
        }
        // The popup appears at the bottom centre of the window that holds the clicked view, with
        // no offset.
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @InjectView(R.id.minfo_tv_my_cashier1)
    LinearLayout mLayoutCashier;
    @InjectView(R.id.tv_rate_tip)
    TextView mTvRateTip;

    /**
     * 我的收款码入口
     */
    @OnClick(R.id.minfo_tv_my_cashier1)
    public void gotoMyCashier() {
        // Unlike authentication, "1" goes to the post-authentication screen, and every value other
        // than "0" and "1", including "3", opens the collection code page.
        if (BuildConfig.attestationSign.equals("0")) {
            startActivity(new Intent(this, AuthenticationBeforeActivity.class));
        } else if (BuildConfig.attestationSign.equals("1")) {
            startActivity(new Intent(this, AuthenticationAfterActivity.class));
        } else {
            startActivity(new Intent(this, MyCashierActivity.class));
        }
    }

    /**
     * 提现
     */
    @OnClick(R.id.minfo_ll_drawing)
    public void drawing() {
        if (BuildConfig.attestationSign.equals("0")) {                    //认证前
            Intent intent = new Intent(context, AuthenticationBeforeActivity.class);
            startActivity(intent);
        } else if (BuildConfig.attestationSign.equals("1")) {

            Intent intent = new Intent(context, AuthenticationAfterActivity.class);
            startActivity(intent);
        } else {
            // Only this path sends a type 2 request; its reply, not this method, opens the
            // withdrawal input screen.
            loadDrawMoneyAccount(2);
        }
    }

    private void refreshDrawingVisibility() {
        // roleFlag 0 shows both the withdrawal and role rows, and any other value hides both. This
        // runs only from onCreate, so a later roleFlag change shows only after the page is
        // recreated.
        if (BuildConfig.roleFlag == 0) {
            mLayoutDrawing.setVisibility(View.VISIBLE);
            mLayoutRole.setVisibility(View.VISIBLE);
        } else {
            mLayoutDrawing.setVisibility(View.GONE);
            mLayoutRole.setVisibility(View.GONE);
        }
    }

    /**
     * Set as a field initializer, so the listener exists before exit passes it to the popup.
     */
    private View.OnClickListener popupClickListener = new LogoutPopupClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalinfo);

        // Binding must follow setContentView, since every view is looked up in the layout just
        // set, and must precede the mTopBar calls.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);

        InitApplication.getInstance().addActivity(this);
        mTopBar.setLeftVisible(false);
        mTopBar.setTitle(getResources().getString(R.string.page_info));
        refreshDrawingVisibility();
    }

    public void logout() {
        GlobalParams.isLogin = false;
        // Turns off auto login and drops the saved password; commit writes synchronously, so the
        // login screen reads the updated values.
        getSharedPreferences("login.preferences", MODE_PRIVATE).edit().putBoolean("is_auto_login", false).remove("login_pwd").commit();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views; a request still in flight checks for these nulls before writing
        // to them.
        ButterKnife.reset(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the page returns to the front, so the authentication flag and balance
        // refresh after a visit to the authentication or withdrawal screens.
        loadAccountInfo(1);
    }

    /**
     * @param requestType 1 账户信息, 2 提现账户信息
     */
    private void loadAccountInfo(int requestType) {
        // requestType must match the action path: 1 is parsed as the account reply from
        // queryMineAcc, while loadDrawMoneyAccount pairs 2 with queryDrawMoneyAcc.
        AccessPersonalInformationRequestDTO requestDTO = new AccessPersonalInformationRequestDTO();
        SharedPreferences sp = getSharedPreferences("login.preferences", Context.MODE_PRIVATE);
        // A missing stored phone sends an empty string rather than failing.
        String phone = sp.getString("login_phone", "");
        requestDTO.setMobilePhone(phone);

        String data = MyGson.toJson(requestDTO);
        Map<String, String> mapContent = new HashMap<String, String>();
        // The server receives the request JSON as a single form field named requestData.
        mapContent.put("requestData", data);

        new PersonalInfoActivity$NetCotnent(this, handler, requestType, mapContent).execute("merchantMineAction/queryMineAcc.action");
    }

    /**
     * 提取账户余额
     */
    private void loadDrawMoneyAccount(int requestType) {
        AccessPersonalInformationRequestDTO requestDTO = new AccessPersonalInformationRequestDTO();
        SharedPreferences sp = getSharedPreferences("login.preferences", Context.MODE_PRIVATE);
        String phone = sp.getString("login_phone", "");
        requestDTO.setMobilePhone(phone);

        String data = MyGson.toJson(requestDTO);
        Map<String, String> mapContent = new HashMap<String, String>();
        mapContent.put("requestData", data);

        // The request body is the same as in loadAccountInfo; only the action path differs.
        new PersonalInfoActivity$NetCotnent(this, handler, requestType, mapContent).execute("merchantMineAction/queryDrawMoneyAcc.action");
    }

    private Handler handler = new MessageHandler(this);

    /**
     * Every request task is built with this handler. It toasts msg.arg1 for msg_show_error and
     * shows or hides the loading dialog for the two loading messages.
     */
    private static class MessageHandler extends Handler {
        final PersonalInfoActivity activity;

        MessageHandler(PersonalInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.msg_show_error:
                    // 取网络异常信息
                    if (activity.context != null)
                        AppToast.show(activity.context, msg.arg1);
                    break;
                case R.id.msg_show_loading:
                    if (activity.context != null)
                        HProgress.showLoading(activity.context, null);
                    break;
                case R.id.msg_hide_loading:
                    HProgress.dismissLoading();
                    break;
            }
        }
    }

    private static class LogoutPopupClickListener implements View.OnClickListener {
        final PersonalInfoActivity activity;

        LogoutPopupClickListener(PersonalInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            //隐藏窗口
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
            }

            // Any click closes the popup first; only confirm_button logs out, and other buttons
            // just close it.
            switch (v.getId()) {
                case R.id.confirm_button:
                    activity.logout();
                    break;
            }
        }
    }

}
