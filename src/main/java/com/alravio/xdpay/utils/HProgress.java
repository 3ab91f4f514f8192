/*
 * Keeps at most one loading dialog in a static field. showLoading dismisses any previous dialog
 * before creating and showing a new non-cancelable LoadingDialog, and dismissLoading closes the
 * current one. Exceptions from either method are swallowed.
 */
package com.alravio.xdpay.utils;

import android.content.Context;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.LoadingDialog;

/**
 * 进度条的工具类
 */
public class HProgress {
	/**
	 * 进度条，用于app后台与服务器交互的等待
	 */
    private static LoadingDialog loadingDialog = null;

    public static void dismissLoading(){
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }
    
    public static void showLoading(Context mContext, String msg) {
    	
        if (mContext != null) {
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingDialog = new LoadingDialog(mContext,R.style.loading_dialog);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            } catch (Exception e) {

            }
        }
    }

}
