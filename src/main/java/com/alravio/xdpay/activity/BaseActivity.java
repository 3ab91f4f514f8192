/*
 * Base activity for the app's screens. It logs each lifecycle callback under the subclass's simple
 * name, removes the window title, and plays a slide animation on finish. It also offers helpers to
 * start activities and to show or hide a loading dialog through its handler. Its inner NetCotnent
 * posts in the background and passes the raw reply and request type to handleResponse, which
 * subclasses override.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.alravio.xdpay.R;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppManager;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.DRUiUtility;
import com.alravio.xdpay.utils.HProgress;

import java.util.Map;

@SuppressLint("HandlerLeak")
@SuppressWarnings("WeakerAccess")
public class BaseActivity extends Activity {

	/**
	 * Taken from the runtime class, so the log lines name the subclass rather than BaseActivity.
	 */
	public String tag = this.getClass().getSimpleName();
	public Context context = BaseActivity.this;

	private int flag = 0;


	protected void openActivity(Class<?> pClass) {
		// Passing null means the intent carries no extras.
		this.openActivityWithExtras(pClass, null);
	}

	protected void openActivityWithExtras(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(BaseActivity.this, pClass);
		if (null != pBundle) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}
	/**
	 * No-op hook for subclasses. onRequestFinish calls it even when the request failed, with a null
	 * response.
	 */
	protected void handleResponse(String response, int requestType) {

	}
	@Override
	public void finish() {
		super.finish();
		// This follows super.finish() so that the slide animation replaces the default exit
		// transition.
		overridePendingTransition(R.anim.left_right_slide_in, R.anim.left_right_slide_out);
	}
	
	public void showLoading(){
		// The dialog itself is shown by handler's msg_show_loading case, not in this method.
		AppManager.sendMessage(handler, R.id.msg_show_loading, R.id.msg_no_arg);
	}
	
	public void hideLoading(){
		AppManager.sendMessage(handler, R.id.msg_hide_loading, R.id.msg_no_arg);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLog.log(tag, this.getClass().getSimpleName() + " onCreate() invoked!!");
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView. Subclasses call setContentView
		// after this super.onCreate, which keeps that order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DRUiUtility.getInstance().init(this);
	}

	/**
	 * msg_show_error reads arg1 as a string resource id for the toast. Codes other than the three
	 * handled ones fall through to default and do nothing.
	 */
	protected Handler handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	    	 switch (msg.what) {
	             case R.id.msg_show_loading: // 显示加载框
	            	 if (context != null) {
	            		 HProgress.showLoading(context, null);
					}
	                 break;
	             case R.id.msg_hide_loading: // 关闭加载框
	            	 HProgress.dismissLoading();
	                 break;
	             case R.id.msg_show_error: // 提示错误信息
	            	 if (context != null) {
	            		 int msgId = msg.arg1;
	                     AppToast.show(context, msgId);
					}
	                 break;
	             default:
	    	 }
	    }
	};

	@Override
	protected void onDestroy() {
		AppLog.log(tag, this.getClass().getSimpleName() + " onDestroy() invoked!!");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		AppLog.log(tag, this.getClass().getSimpleName() + " onPause() invoked!!");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		AppLog.log(tag, this.getClass().getSimpleName() + " onRestart() invoked!!");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		AppLog.log(tag, this.getClass().getSimpleName() + " onResume() invoked!!");
		super.onResume();
	}

	@Override
	protected void onStart() {
		AppLog.log(tag, this.getClass().getSimpleName() + " onStart() invoked!!");
		super.onStart();
	}

	@Override
	protected void onStop() {
		AppLog.log(tag, this.getClass().getSimpleName() + " onStop() invoked!!");
		super.onStop();
	}
	/**
	 * Works like the bank card screen's task, except that the outcome is left to handleResponse.
	 */
	public class NetCotnent extends NetAsyncTask {
		private String result;
		private Map<String, String> params;
		private int requestType = 1;
		public NetCotnent(Handler handler, int requestType, Map params) {
			super(handler);
			this.requestType = requestType;
			this.params = params;
			this.setProgressMode(1);
		}

		@Override
		protected void onRequestStart() {

		}

		@Override
		protected void onRequestFinish() {
				// Passing requestType lets one subclass tell several requests apart within a
				// single handleResponse.
				handleResponse(this.result, this.requestType);
		}

		@Override
		protected String doRequest(String... params) {
			// params[0] is the action path given to execute, and this.params are the form fields.
			// The returned "0" or "1" only marks whether a reply came back.
			this.result = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, params[0], this.params);
			if (this.result != null) {
				return "0";
			}
			return "1";
		}

	}
	
}
