/*
 * Loads the privacy policy page bundled in the app's assets into the layout's WebView as soon as
 * the activity is created.
 */
package com.cytadex.gif.LoveRomanticGIFFrames;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the app's privacy policy, shipped in assets.
 */
public class WebViewActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        WebView webView = findViewById(R.id.webview_privacy);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
