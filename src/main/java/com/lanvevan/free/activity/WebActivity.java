/*
 * Opens a web page inside the app under a title bar. start passes the url and title as extras,
 * onCreate reads them back and loads the page, and back navigation walks the page history before
 * closing.
 */
package com.lanvevan.free.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanvevan.free.R;

/**
 * Shows a web page of a push message (type 3) under its title.
 */
public class WebActivity extends Activity implements View.OnClickListener {

    /**
     * Starts from an Activity, so no new-task flag is needed; the extra keys must match the ones
     * onCreate reads.
     */
    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.web_back).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url the view stays blank and nothing is loaded.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // The header back button closes at once, skipping any page history.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Hardware back first steps back through pages opened inside the view; only on the first
        // page does it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
