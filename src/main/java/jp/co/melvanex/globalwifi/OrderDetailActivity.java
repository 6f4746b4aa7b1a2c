package jp.co.melvanex.globalwifi;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.datdo.mobilib.base.MblBaseActivity;

/**
 * The order page of a url= deep link, over the main screen. Close slides it back down.
 */
public class OrderDetailActivity extends MblBaseActivity {

    public static final String EXTRA_URL = "EXTRA_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        String url = getIntent().getStringExtra(EXTRA_URL);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes followed links load in this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url.startsWith("http") ? url : "https://" + url);

        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Runs right after finish so the exit uses slide_out_down; 0 gives the screen
                // below no entering animation.
                overridePendingTransition(0, R.anim.slide_out_down);
            }
        });
    }
}
