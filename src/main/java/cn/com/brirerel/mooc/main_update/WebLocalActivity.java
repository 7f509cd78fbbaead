/*
 * Loads an HTML page shipped in the app's assets into a WebView below a blue title bar. The "page"
 * extra holds the file name without ".html", and the bar's text follows the title the page
 * reports. The back arrow closes the screen at once, while the system back key first steps back
 * through the WebView's history. JavaScript stays at the WebView default, which is off.
 */
package cn.com.brirerel.mooc.main_update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main.BaseActivity;

/**
 * Shows one of the pages shipped with the app, named by its key: assets/&lt;key&gt;.html
 * (e.g. "WWW_RIGISTER", the registration agreement).
 */
public class WebLocalActivity extends BaseActivity {
    private static final String EXTRA_PAGE = "page";
    private WebView webView;

    public static Intent newInstance(Context context, String page) {
        Intent intent = new Intent(context, WebLocalActivity.class);
        // The key without its ".html" ending.
        intent.putExtra(EXTRA_PAGE, page);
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
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleText.setText(title);
            }
        });
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra(EXTRA_PAGE) + ".html");
    }

    @Override
    public void onBackPressed() {
        // Pages opened from links are left one by one before the activity itself closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
