/*
 * Base for background requests that can bracket the request with loading-box messages sent to the
 * UI handler. Subclasses implement doRequest, which runs on the worker thread with the execute
 * parameters, and onRequestStart and onRequestFinish, which run on the UI thread before and after
 * it. With progress mode 1, a show-loading message is sent just before onRequestStart and a
 * hide-loading message just before onRequestFinish. For this to take effect, setProgressMode must
 * be called before execute.
 */
package com.alravio.xdpay.net;

import android.os.AsyncTask;
import android.os.Handler;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppManager;

/**
 * 网络请求的基类：请求前后通知界面显示、关闭加载框
 */
public abstract class NetAsyncTask extends AsyncTask<String, Integer, String> {

	protected HttpTask httpRequester;
	private Handler handler;
	/** 1：请求时显示加载框 */
	private int progressMode;

	public NetAsyncTask(Handler handler) {
		this.handler = handler;
		httpRequester = new HttpTask(handler);
	}

	public NetAsyncTask(Handler handler, long timeout) {
		this.handler = handler;
		httpRequester = new HttpTask(handler, timeout);
	}

	public void setProgressMode(int progressMode) {
		this.progressMode = progressMode;
	}

	@Override
	protected void onPreExecute() {
		if (progressMode == 1) {
			AppManager.sendMessage(handler, R.id.msg_show_loading, 0);
		}
		onRequestStart();
	}

	@Override
	protected String doInBackground(String... params) {
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {
		if (progressMode == 1) {
			AppManager.sendMessage(handler, R.id.msg_hide_loading, 0);
		}
		onRequestFinish();
	}

	/**
	 * 后台请求，返回"0"表示有应答，"1"表示无应答
	 */
	protected abstract String doRequest(String... params);

	protected abstract void onRequestStart();

	/**
	 * 请求结束后调用，请求失败时也会调用
	 */
	protected abstract void onRequestFinish();
}
