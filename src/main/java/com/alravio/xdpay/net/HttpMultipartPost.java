/*
 * Uploads files as a multipart POST on a background thread while showing a horizontal progress
 * dialog. onPreExecute creates the dialog, and doInBackground builds and sends the body. Progress
 * callbacks from the counting entity update the dialog, and onPostExecute hands the response to
 * the subclass's onResult before dismissing the dialog. The dialog field is set only in
 * onPreExecute, so the update and result steps rely on that having run first.
 */
package com.alravio.xdpay.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alravio.xdpay.utils.AppLog;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public abstract class HttpMultipartPost extends AsyncTask<String, Integer, String> {
	/**
	 * 默认失败回执码
	 */
	protected final String defaultCode = "1";
	/**
	 * Set just before sending, so progress callbacks see the full body size.
	 */
	long contentLength;
	private Context context;
	private List<Map<String, String>> paramList;
	private String url;
	private ProgressDialog progressDialog;

	public HttpMultipartPost(Context context, List<Map<String, String>> paramList, String url) {
		this.context = context;
		this.paramList = paramList;
		this.url = url;
	}

	protected String doUpload(String... paths) {
		HttpClient httpClient = new DefaultHttpClient();
		BasicHttpContext localContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(url);
		// Reuses the session captured by HHttp so uploads belong to the same server session.
		if (HHttp.sessionId != null)
			httpPost.setHeader("Cookie", "JSESSIONID=" + HHttp.sessionId);
		String responseString = null;
		CustomMultipartEntity entity;
		try {
			entity = new CustomMultipartEntity(new CustomMultipartEntity.ProgressListener() {
				public void onProgress(long transferred) {
					// Percentage of the body written. For example, 2048 of 8192 bytes gives 0.25
					// times 100, published as 25.
					publishProgress(Integer.valueOf((int) ((transferred / (float) contentLength) * 100)));
				}
			});

			Map<String, String> fileNames = null;
			// Each map needs path and name keys, and every file goes into a part named value. A
			// null map aborts with defaultCode before anything is sent.
			for (int i = 0; i < paramList.size(); i++) {
				fileNames = paramList.get(i);
				if (fileNames == null) {
					return defaultCode;
				}
				ContentBody contentBody = new FileBody(new File(fileNames.get("path")), fileNames.get("name"), "multipart/form-data",
						HTTP.UTF_8);
				entity.addPart("value", contentBody);
			}

			contentLength = entity.getContentLength();
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost, localContext);
			responseString = EntityUtils.toString(response.getEntity());
			AppLog.debug("", "上传返回: " + responseString);
		} catch (Exception e) {
			// Any failure is logged and the method returns null, which reaches onResult like any
			// other result.
			e.printStackTrace();
		}
		return responseString;
	}

	protected abstract void onResult(String result);

	@Override
	protected void onProgressUpdate(Integer... progress) {
		updateProgress(progress);
	}

	protected void updateProgress(Integer... progress) {
		progressDialog.setProgress(progress[0]);
	}

	protected void handleResult(String result) {
		AppLog.debug("", "result: " + result);
		onResult(result);
		progressDialog.dismiss();
	}

	@Override
	protected String doInBackground(String... params) {
		return doUpload(params);
	}

	@Override
	protected void onCancelled() {
		AppLog.debug("", "cancle");
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在"+"上传"+"...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
