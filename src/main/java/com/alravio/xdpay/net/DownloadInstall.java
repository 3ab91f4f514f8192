/*
 * Downloads a package from a URL in the background and hands it to the system installer.
 * onPreExecute shows a horizontal progress dialog that cannot be cancelled. doInBackground streams
 * the response into update.apk in the cache directory and publishes percentages, which
 * onProgressUpdate shows on the bar. onPostExecute closes the dialog and either shows a failure
 * toast or starts an install view intent for the file. The URL is passed as the first execute
 * parameter.
 */
package com.alravio.xdpay.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并启动安装
 */
public class DownloadInstall extends AsyncTask<String, Integer, File> {

	private Activity activity;
	private ProgressDialog progressDialog;

	public DownloadInstall(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected File doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
			int total = connection.getContentLength();
			File dir = new File(FileManager.getCacheDir(activity));
			dir.mkdirs();
			File apk = new File(dir, "update.apk");
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			int count = 0;
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
				count += length;
				if (total > 0) {
					// Progress is published only when the server reports a length; for example,
					// 4096000 of 8192000 bytes gives 50.
					publishProgress(count * 100 / total);
				}
			}
			out.close();
			in.close();
			return apk;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		progressDialog.setProgress(progress[0]);
	}

	@Override
	protected void onPostExecute(File apk) {
		progressDialog.dismiss();
		if (apk == null) {
			AppToast.show(activity, "下载失败");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
