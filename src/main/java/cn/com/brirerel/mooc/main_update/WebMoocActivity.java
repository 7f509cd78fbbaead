/*
 * Shows a web address in a WebView with JavaScript on, below a blue title bar whose text follows
 * the page's title. The address comes from the "url" extra, or from ActivityHelper.getBaseUrl when
 * that extra is null or empty. The back arrow finishes the screen at once; the system back key
 * first walks back through the WebView's history.
 */
package cn.com.brirerel.mooc.main_update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;

/**
 * Shows a page of the platform's web site: the given address, or the site's start page when it
 * is empty (the page the settings screen shares the app from).
 */
public class WebMoocActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private WebView webView;

    /**
     * Pass null or "" to get the site's start page.
     */
    public static Intent newInstance(Context context, String url) {
        Intent intent = new Intent(context, WebMoocActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setViewBgColor(findViewById(R.id.rl_web_top), colorBlue);
        ImageView backView = (ImageView) findViewById(R.id.iv_web_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView titleText = (TextView) findViewById(R.id.tv_web_title);
        webView = (WebView) findViewById(R.id.wv_web);
        // Unlike the local asset viewer, pages here may run scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // With this client, link taps load in this view rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleText.setText(title);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // isEmpty is true for both null and "", so either one falls back to the base address.
        if (TextUtils.isEmpty(url)) {
            url = ActivityHelper.getBaseUrl(this);
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one navigation until the history is empty, then the activity
        // closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
