/*
 * Opens a single web page in the inherited WebView, with or without the top bar. readIntentExtras
 * takes the URL and the header flag from the Intent and shows or hides mTopBar. onCreate loads the
 * URL only when a network is reported. Otherwise it shows a toast and loads nothing.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.NetWorkUtils;

/**
 * 单独打开一个网页界面（有标题与无标题）。
 */
public class SimpleWebActivity extends BaseWebActivity {

    private String webUrl;
    /**
     * Read from the isNeedHeader extra. A missing key reads as false, so the bar is hidden.
     */
    private boolean needHeader;

    //读取需要显示的网页URL
    private void readIntentExtras() {
        webUrl = getIntent().getExtras().getString("web_url");
        needHeader = getIntent().getExtras().getBoolean("isNeedHeader");
        if (needHeader) {
            mTopBar.setVisibility(View.VISIBLE);
            mTopBar.setLeftVisible(true);
        } else {
            // GONE also frees the bar's layout space, so the page fills the screen.
            mTopBar.setVisibility(View.GONE);
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mTopBar, mWebView and netUtils come from the base class and are used only after this
        // call.
        super.onCreate(savedInstanceState);
        //读取需要显示的网页URL
        readIntentExtras();
        // The JavaScript, zoom and DOM storage settings are applied only on the path that actually
        // loads the page.
        if (netUtils.getNetworkState() != NetWorkUtils.NetWorkState.NONE) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(true);//应用可以有缩放机制
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.loadUrl(webUrl);
        } else {
            AppToast.show(this, "当前网络不可用,请检查");
        }

    }

}
