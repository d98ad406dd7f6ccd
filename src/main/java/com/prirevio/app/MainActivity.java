/*
 * Builds a bare WebView in code rather than from a layout, makes it the whole content view and
 * loads the bundled index.html from the app's assets.
 */
package com.prirevio.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

// The home screen: it shows the home page.
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/index.html");
    }
}
