/*
 * Shows one web page: the activity sets the activity_webview layout and loads into its WebView the
 * string passed as the "url" extra of the starting intent.
 */
package com.caldevik.HappyMomoda;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.caldevik.qiqipop.R;

// 打开网页：显示传入的url
public class WebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = (WebView) findViewById(R.id.webView1);
        // If the starting intent has no "url" extra, getStringExtra returns null and that null is
        // handed to loadUrl.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
