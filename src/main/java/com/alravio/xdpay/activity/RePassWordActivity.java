/*
 * Lets the user set a new password for the phone number passed in the launching intent. onCreate
 * binds the views and attaches text watchers to both password fields. complete validates the two
 * entries, hashes the new password with MD5 and calls requestChangePassword, which sends it as
 * JSON through the inner NetCotnent task. NetCotnent posts the request in doRequest, then parses
 * the reply in onRequestFinish and opens the login screen on success. uiHandler is passed to the
 * task and handles loading and error-toast messages.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.ChangePasswordRequestDTO;
import com.alravio.xdpay.jsondto.MerchantRegisterResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.utils.MyMd5;
import com.alravio.xdpay.utils.MyTextWather;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 *
 */
@SuppressLint("HandlerLeak")
public class RePassWordActivity extends BaseActivity {
	
	

  @InjectView(R.id.topBar)
  TopBarView mTopBar;
  @InjectView(R.id.new_password)
  EditText   mNewpassword;
  @InjectView(R.id.btn_complete)
  Button     mBtnComplete;
  @InjectView(R.id.re_password)
  EditText   mRepassword;
  
  Context mContext = this;

  /**
   * 绑定密码输入框的改变监听事件
   */
  private void bindPasswordWatchers() {
    TextWatcher watcher;
    
    // Each field gets its own watcher instance, but both watchers are built with the same button
    // and both fields.
    watcher = new MyTextWather(mBtnComplete, mNewpassword, mRepassword);
    mNewpassword.addTextChangedListener(watcher);

    watcher = new MyTextWather(mBtnComplete, mNewpassword, mRepassword);
    mRepassword.addTextChangedListener(watcher);
  }
  private String newPassword = "";
  private String confirmPassword = "";
  /**
   * Handles the what codes R.id.msg_show_loading, msg_hide_loading and msg_show_error; for errors,
   * arg1 is passed to AppToast.show.
   */
  private Handler uiHandler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      switch (msg.what) {
        // 显示加载框
        case R.id.msg_show_loading:
          if (mContext != null) {
            HProgress.showLoading(mContext, null);
          }
          break;
        // 关闭加载框
        case R.id.msg_hide_loading:
          HProgress.dismissLoading();
          break;

        // 显示提示
        case R.id.msg_show_error:
          if (mContext != null) {

            AppToast.show(mContext, msg.arg1);
          }
          break;
      }
    }

  };
  
  /**
   * 执行修改密码请求
   * 
   */
  private void requestChangePassword(int requestType) {
    
    String changePwdUrl = "pmsMerchantInfoAction/changePassword.action";
    // 请求参数
    
    ChangePasswordRequestDTO changePwdRequestDTO = new ChangePasswordRequestDTO();
    // The request carries the hashed newPassword, because complete replaces the field with its MD5
    // before calling here.
    changePwdRequestDTO.setoAgentNo("000000");
    changePwdRequestDTO.setNewPassWord(newPassword);
    changePwdRequestDTO.setMobilePhone(getIntent().getStringExtra("phone"));
    
    String jsonString = MyGson.toJson(changePwdRequestDTO);
    
    Map<String, String> map = new HashMap<String, String>();
    map.put("requestData", jsonString);
    
    // 发送修改密码请求
    new NetCotnent(uiHandler, requestType, map).execute(changePwdUrl);
  }
  
  
  /**
   * 修改密码
   */
  @OnClick(R.id.btn_complete)
  public void complete() {
    // Checks run in order and stop at the first failure with a toast: empty new password, a value
    // isValidUsername rejects, empty confirmation, then a mismatch. For example, two non-empty
    // entries that differ, where the first is accepted by isValidUsername, get the mismatch toast.
    newPassword = mNewpassword.getText().toString();
    confirmPassword = mRepassword.getText().toString();

    if ("".equals(newPassword)) {

      AppToast.show(mContext, getString(R.string.toast_reinput_password));
    }
    else if (!FormatTools.isValidUsername(newPassword)) {
      AppToast.show(mContext, getString(R.string.msg_modify_password_hint));
    }
    else if ("".equals(confirmPassword)) {

      AppToast.show(mContext, getString(R.string.toast_input_repassword));
    }
    else if (!newPassword.equals(confirmPassword)) {
      AppToast.show(mContext, getString(R.string.twice_password_is_not_consistent));
    }
    else {
      // The comparison is done on plain text before hashing; newPassword then holds the MD5 value
      // that requestChangePassword sends.
      newPassword = MyMd5.md5(newPassword);
      // 发送修改密码请求
      requestChangePassword(1);
    }
  }
  
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_repassword1);
    ButterKnife.inject(this);
    // 初始化顶部bar
    mTopBar.setActivity(this);
    InitApplication.getInstance().addActivity(this);
    mTopBar.setTitle(getResources().getString(R.string.setting_password));
    
    //绑定密码输入框事件
    bindPasswordWatchers();
  }
  
  
  /**
   * 修改密码请求网络连接
   *
   */
  public class NetCotnent extends NetAsyncTask {

    /**
     * 请求码:1为修改密码
     */
    private int requestType = 1;

    private Map<String, String> requestParams;
    /**
     * 接收的结果
     */
    private String result;

    /**
     * @param handler
     *          需要提醒外部修改 的handler
     * @param requestType
     *          请求码:1为修改密码
     * @param requestParams
     *          请求参数
     */
    public NetCotnent(Handler handler, int requestType, Map requestParams) {
      // The handler goes to NetAsyncTask, and requestType selects the branch in onRequestFinish;
      // only 1 is handled.
      super(handler);
      this.requestParams = requestParams;
      this.requestType = requestType;
      setProgressMode(1);
    }

    @Override
    protected String doRequest(String... params) {
      String url = params[0];
      // doRequest reports "0" when the requester returns any non-null string and "1" for null.
      // onRequestFinish reads result directly and skips both null and empty replies.
      result = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, url, requestParams);
      return result != null ? "0" : "1";
    }

    @Override
    protected void onRequestStart() {
    }

    @Override
    protected void onRequestFinish() {
      if (result != null && !"".equals(result)) {
        switch (requestType) {
        // 找回密码处理
          case 1:
            AppLog.debug("RePassWordActivity", "找回密码返回：" + result);
            MerchantRegisterResponseDTO findPasswordResponseDTO =
                MyGson.fromJson(mContext, result, MerchantRegisterResponseDTO.class);
            if (findPasswordResponseDTO != null) {
              // A retCode of 0 shows the success toast and starts LoginActivity without finishing
              // this one. Any other code shows the server's retMessage, and a reply that parses to
              // null shows nothing.
              if (findPasswordResponseDTO.getRetCode()==0) {
                AppToast.show(mContext, getString(R.string.modify_password_successfully));
                Intent intent = new Intent(RePassWordActivity.this, LoginActivity.class);
                startActivity(intent);
              }
              else {
                AppToast.show(mContext, findPasswordResponseDTO.getRetMessage());
              }
            }
            break;

        }
      }
    }
  }
  
  
}
