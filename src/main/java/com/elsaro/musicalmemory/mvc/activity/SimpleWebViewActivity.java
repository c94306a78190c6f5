package com.elsaro.musicalmemory.mvc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

/**
 * Shows the page at the extra BUNDLE_URL.
 */
public class SimpleWebViewActivity extends BaseInitialActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("BUNDLE_URL"));
    }
}
