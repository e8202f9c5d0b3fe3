package net.lanvotor.istanbulmodern.ui.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;
import net.lanvotor.istanbulmodern.ui.cv.CustomWebView;

/**
 * Shows the page at the given URL in a web view.
 */
public class WebContentAcitivity extends BaseActivity {
    private static final String PARAM_URL = "url";

    public static Intent newIntent(Context context, String url) {
        return new Intent(context, WebContentAcitivity.class).putExtra(PARAM_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_content);

        CustomWebView wv = (CustomWebView) findViewById(R.id.wv_content);
        wv.getSettings().setJavaScriptEnabled(true);
        // Links open in this view instead of leaving the app for a browser.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(getIntent().getStringExtra(PARAM_URL));
    }
}
