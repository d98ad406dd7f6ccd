/*
 * Makes a code-built WebView the whole content view and loads the bundled videos/vid9.html, with
 * no layout resource and default WebView settings.
 */
package com.prirevio.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

// Shows video page 9.
public class VidActivity9 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/videos/vid9.html");
    }
}
