/*
 * Shared base for fragments: helpers that start an activity with optional extras, a main-thread
 * handler that shows or hides a loading indicator and toasts errors by message id, and a network
 * task that posts to the JSON endpoint and passes the body to handleResponse, which subclasses
 * override.
 */
package com.alravio.xdpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.alravio.xdpay.R;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;

import java.util.Map;

public abstract class BaseFragment extends Fragment {

	/**
	 * Same as openActivityWithExtras with no extras bundle.
	 */
	protected void openActivity(Class<?> pClass) {
		openActivityWithExtras(pClass, null);
	}

	protected void openActivityWithExtras(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), pClass);
		if (null != pBundle) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	/**
	 * Receives the raw body, which may be null, and the request type given to NetCotnent; does
	 * nothing unless overridden.
	 */
	protected void handleResponse(String responseBody, int requestType) {

	}

	protected Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.msg_show_loading: // 开始加载
				if (getActivity() != null) {
					HProgress.showLoading(getActivity(), null);// 显示菊花
				}
				break;
			// Dismissal runs without the attach check, so the indicator is removed even after the
			// fragment detaches.
			case R.id.msg_hide_loading: // 结束加载
				HProgress.dismissLoading();// 销毁菊花
				break;
			case R.id.msg_show_error: // 显示提示
				if (getActivity() != null) { // 存在提示
					// The toast text comes from arg1, so senders put the message there.
					AppToast.show(getActivity(), msg.arg1);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 网络请求
	 * 
	 */
	public class NetCotnent extends NetAsyncTask {
		private int requestType = 1; // 请求类型
		private String responseBody;
		private Map<String, String> params;

		public NetCotnent(Handler handler, int type,
				Map<String, String> params) {
			super(handler);
			this.requestType = type;
			this.params = params;
			this.setProgressMode(1);
		}

		@Override
		protected String doRequest(String... pArg0) {
			responseBody = httpRequester.post(ActionOfUrl.JsonAction.POST_URL,
					pArg0[0], params);
			// "0" means a body was received and "1" means none was.
			if (responseBody != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void onRequestStart() {
		}

		@Override
		protected void onRequestFinish() {
			// Every finished request is forwarded, including a null body, leaving the checks to
			// the override.
			handleResponse(responseBody, requestType);
		}
	}
}
