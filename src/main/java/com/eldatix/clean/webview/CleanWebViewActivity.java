/*
 * Builds a WebView in code as the whole content of the screen and takes both its title and its
 * address from the starting intent's extras.
 */
package com.eldatix.clean.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web page: shows the url of "webView", titled "clean_browser_title" when given.
 */
public class CleanWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra("clean_browser_title");
        if (title != null) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra("webView");
        // Without a url the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
