/*
 * Shows web content in a WebView below the app's top bar. Page titles become the bar title, a
 * loading view shows from page start to page finish, links open in the same WebView, and pages
 * with certificate errors are cancelled. The back key steps back through web history before
 * leaving the screen. onCreate sets the layout, injects the views and only then configures the
 * WebView.
 */
package com.alravio.xdpay.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.utils.NetWorkUtils;
import com.alravio.xdpay.widget.TopBarView;

public class BaseWebActivity extends BaseActivity
{

    @InjectView(R.id.mTopBar)
    TopBarView mTopBar;

    protected NetWorkUtils netUtils;
    private Context context5 = BaseWebActivity.this;
    @InjectView(R.id.webview)
    WebView mWebView;

    @InjectView(R.id.loading)
    View mLoadingView;

    /**
     * 初始化WebView的各种属性设置,包括setWebViewClient 要实现WebViewClient里面的各种方法
     */
    protected void initWebView()
    {
        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                // Each received page title replaces whatever title the top bar showed before.
                mTopBar.setTitle(title);
                super.onReceivedTitle(view, title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient()
        {

            // The loading view is only shown or hidden, and no progress value reaches it.
            // onProgressChanged adds nothing beyond the default.
            private void showLoadingView()
            {
                mLoadingView.setVisibility(View.VISIBLE);
            }

            private void hideLoadingView()
            {
                mLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

                hideLoadingView();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap)
            {
                super.onPageStarted(view, url, bitmap);
                showLoadingView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // 证书校验失败时取消加载，不访问不受信任的页面
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                /**在当前WebView中打开链接*/
                mWebView.loadUrl(url);
                return true;
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_base_web);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        netUtils = new NetWorkUtils(BaseWebActivity.this);
        // Needs the injected views, so it runs after ButterKnife.inject.
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e)
    {
        // Back leaves the activity only once the WebView has no earlier page. For example, after
        // following two links, the first two presses go back and the third reaches super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack())
        {
            mWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, e);
    }
}
