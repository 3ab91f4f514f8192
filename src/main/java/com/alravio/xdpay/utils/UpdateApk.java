/*
 * Checks the server for a newer app version and then routes the user onward. checkUpdate posts the
 * request through NetCotnent, whose onRequestFinish parses the reply and calls showUpdateDialog.
 * When no dialog is shown or the request fails, navigateAfterCheck either logs in again with saved
 * credentials or opens the login screen. manualCheck decides whether the no-update path navigates
 * (true) or only shows a toast (false). The activity passed in serves for dialogs, preferences and
 * navigation.
 */
package com.alravio.xdpay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.alravio.xdpay.R;
import com.alravio.xdpay.activity.BaseActivity;
import com.alravio.xdpay.activity.LoginActivity;
import com.alravio.xdpay.jsondto.PmsVersionUpgradeRequest;
import com.alravio.xdpay.jsondto.PmsVersionUpgradeResponse;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.DownloadInstall;
import com.alravio.xdpay.net.NetAsyncTask;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class UpdateApk {
	Activity activity;
	boolean manualCheck = false;
	public UpdateApk(Activity activity,boolean manualCheck){
		this.manualCheck = manualCheck;
		this.activity = activity;
	}
	
	/**
	 * 提示是否安装新的APK
	 * @param pmsVersionUpgradeResponse
	 * @return 是否需要升级
	 */
	private boolean showUpdateDialog(PmsVersionUpgradeResponse pmsVersionUpgradeResponse){
		// Shows a non-cancelable dialog only when the server's numeric versionId exceeds the
		// installed version code, and returns whether it did; a null or empty versionId counts as
		// 0, and a non-numeric one throws.
		boolean needUpdate=false;//是否需要升级
		final String downUrl = pmsVersionUpgradeResponse.getDownUrl();
		String newVersionId = pmsVersionUpgradeResponse.getVersionId();
		int	newVersionCode = 0;
		if (newVersionId != null && !"".equals(newVersionId)) {
			newVersionCode = Integer.parseInt(newVersionId);
		}
		final String updateFlag = pmsVersionUpgradeResponse.getUpdateFlag();
		String updateContent = pmsVersionUpgradeResponse.getUpdatInfo();
		String newVersionStr = pmsVersionUpgradeResponse.getVersionNo();
		ConfigManager configManager= new ConfigManager(this.activity);
		int oldVersion = configManager.getVersionCode();
		String oldVersionStr = ConfigManager.getVersionName();
		if (newVersionCode > oldVersion) {
			needUpdate = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle("更新");
			builder.setCancelable(false);
			builder.setMessage("版本" + oldVersionStr + "升级为" + newVersionStr + "\n" + updateContent);
			builder.setPositiveButton("立即更新",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					dialog.dismiss();
					dialog.cancel();
					new DownloadInstall(activity).execute(downUrl);
				}
			});
			// updateFlag "0" adds a postpone button that navigates or toasts like the no-update
			// path, "1" adds an exit button, and any other value leaves only the update button.
			if (updateFlag.equals("0")) {
				builder.setNegativeButton("稍候再说",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						dialog.cancel();	
						if(manualCheck){
							navigateAfterCheck();
						}else{
							//已经是最新版本
							AppToast.show(activity, "您已经是最新版本！");
						}
					}
				});
			} else if (updateFlag.equals("1")) {
				builder.setNegativeButton("退出",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						dialog.cancel();
						AppToast.exitApp(activity);
					}
				});

			}
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		return needUpdate;

	}
	/**
	 * 是否自动登录
	 * @return
	 */
	private boolean isAutoLogin(){
		// Reads false when the flag was never saved.
		SharedPreferences perferences = activity.getSharedPreferences("login.preferences", Activity.MODE_PRIVATE);
		boolean isAutoLogin = perferences.getBoolean("is_auto_login", false);
		return isAutoLogin;
	}
	/**
	 * 自动登录：用上次登录保存的手机号和密码发出登录请求，应答（SplashActivity）后跳转至首页
	 */
	private void goHome(){	
		SharedPreferences perferences = activity.getSharedPreferences("login.preferences", Activity.MODE_PRIVATE);
		// Sends the saved phone and password, or empty strings when absent; the activity must be a
		// BaseActivity for the cast.
		LoginActivity.login((BaseActivity) activity, perferences.getString("login_phone", ""), perferences.getString("login_pwd", ""));
	}
	
	private void goLogin(){
		Intent intent = new Intent(activity, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("test", "test");
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// The current activity is finished so back does not return to it, and the slide animation
		// is set after startActivity and finish so it applies to this switch.
		activity.finish();
		activity.overridePendingTransition(R.anim.right_left_slide_in, R.anim.right_left_slide_out);
	}
	/**
	 * 检查完版本，需要进行登录后的跳转
	 */
	public void navigateAfterCheck(){
		if(isAutoLogin()){//跳转到首页
			goHome();
		}else{
			goLogin();
		}
	}
	/**
	 * 检查升级
	 */
	public void checkUpdate(Handler handler) {
		//检查升级
		PmsVersionUpgradeRequest pmsVersionUpgradeRequest = new PmsVersionUpgradeRequest();
		pmsVersionUpgradeRequest.setClientType("1");
		pmsVersionUpgradeRequest.setoAgentNo("000000");
		Gson gson = new Gson();
		// The request object is sent as JSON under the requestData form field; the what value 0
		// becomes NetCotnent's requestType and selects the upgrade branch on finish.
		String requestPropotypeStr = gson.toJson(pmsVersionUpgradeRequest);
		AppLog.log("升级请求：", requestPropotypeStr);
		Map<String,String> params = new HashMap<String,String>();
		params.put("requestData", requestPropotypeStr);
		final int what = 0;
		new NetCotnent(this,handler,what,params).execute("appVersionAction/newestAppVersion.action");//升级请求
	}		

	public static class NetCotnent extends NetAsyncTask{
		private Map<String,String> params;

		private String result;
		private int requestType = 1;	
		final UpdateApk owner;

		public NetCotnent(UpdateApk owner,Handler handler,int requestType,Map params ){
			super(handler);
			this.owner = owner;
			this.params = params;
			this.requestType = requestType;
			setProgressMode(1);
		}
		@Override
		protected String doRequest(String... url) {
			// Keeps the raw reply in result for onRequestFinish and reports "0" when a reply came
			// back, "1" when it was null.
			result = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, url[0], params);	
			if(result!=null){
				return "0";
			}else{
				return "1";
			}

		}

		@Override
		protected void onRequestStart() {
		}

		@Override
		protected void onRequestFinish() {
			// A null or empty reply always navigates onward, whatever manualCheck is.
			if(result==null||"".equals(result)){	//请求失败
				owner.navigateAfterCheck();
				return;
			}
			switch (requestType) {
				case 0://检查升级
					AppLog.log("UpdateApk","升级参数返回："+result);
					Gson g = new Gson();
					PmsVersionUpgradeResponse pmsVersionUpgradeResponse= g.fromJson(result,PmsVersionUpgradeResponse.class);
					boolean needUpdate=false;

					// A null response or a nonzero retCode skips the version check and navigates
					// onward, like a failed request.
					if(pmsVersionUpgradeResponse!=null) {
						int retCode = pmsVersionUpgradeResponse.getRetCode();

						if (retCode == 0) {
							// Any exception from the dialog, such as a non-numeric versionId or a
							// null updateFlag, is treated as no update.
							try {
								needUpdate = owner.showUpdateDialog(pmsVersionUpgradeResponse);
							} catch (Exception e) {
								e.printStackTrace();
								needUpdate = false;
							}
							if (!needUpdate) {
								if (owner.manualCheck) {
									owner.navigateAfterCheck();
								} else {
									//已经是最新版本
									AppToast.show(owner.activity, "您已经是最新版本！");
								}
							}
						} else {
							//不升级
							owner.navigateAfterCheck();
						}
					}else{
						owner.navigateAfterCheck();
					}

					break;
				default:
					break;
			}
		}

	}
	
}
