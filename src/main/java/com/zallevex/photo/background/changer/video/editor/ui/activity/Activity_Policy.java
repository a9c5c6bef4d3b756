/*
 * Loads the policy page once in onCreate; nothing reloads it on resume.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallevex.photo.background.changer.video.editor.R;

/**
 * Privacy policy screen: shows the page at SplashActivity.VarietyZonePrivacy() in a WebView.
 */
public class Activity_Policy extends Activity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        webView = findViewById(R.id.policyWebView);
        // Links on the page open in this view too.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(SplashActivity.VarietyZonePrivacy());
    }
}
