/*
 * Shows a web page in a WebView. start puts the address into the Intent under url, and initView
 * loads it with JavaScript enabled and copies each page title into the toolbar. The toolbar back
 * button steps back through the page history before closing the screen.
 */
package com.study.medical.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.study.medical.R;
import com.study.medical.base.BaseActivity;

/**
 * 网页页面：加载 Intent 中 "url" 指向的地址，标题取网页标题
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Static helper so callers only supply the address; the key url must match the one initView
     * reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called whenever a page reports its title, so the toolbar follows navigation.
                setToolbarTitleText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onToolbarLeftClick() {
        // Goes back one page while history exists and finishes only when already on the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
