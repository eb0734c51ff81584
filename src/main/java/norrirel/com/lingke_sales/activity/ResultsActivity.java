/*
 * Loads the URL passed in the "extra_string" extra into a web view, copies each page title into
 * the header, and lets back navigation step through web history before closing. The most recently
 * created instance is kept in a static field so setNet can push values into the page's JavaScript
 * from other code. onDestroy clears that field only if it still points to this instance.
 */
package norrirel.com.lingke_sales.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrirel.com.lingke.R;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页内容页面
 */
public class ResultsActivity extends BaseActivity {
    /**
     * Holds only the latest screen that ran initData; older screens still alive can't be reached
     * through setNet.
     */
    private static ResultsActivity instance = null;
    LinearLayout ll_back;
    TextView tv_title;
    WebView web_results;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_results);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        web_results = (WebView) findViewById(R.id.web_results);
    }

    @Override
    protected void initData() {
        instance = this;
        web_results.getSettings().setJavaScriptEnabled(true);
        web_results.getSettings().setDomStorageEnabled(true);
        web_results.setWebViewClient(new WebViewClient());
        web_results.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tv_title.setText(title);
            }
        });
        // Only the extra named "extra_string" is read as the address to load.
        web_results.loadUrl(getIntent().getStringExtra("extra_string"));
    }

    @Override
    protected void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (web_results.canGoBack()) {
            web_results.goBack();
        } else {
            finish();
        }
    }

    /**
     * Calls the page's setNet function with both values wrapped in single quotes; does nothing
     * when no screen is alive.
     */
    public static void setNet(String net, String flag) {
        if (instance != null) {
            instance.web_results.loadUrl("javascript:setNet('" + net + "','" + flag + "')");
        }
    }

    @Override
    protected void onDestroy() {
        // A newer screen may already have replaced the reference, so it is cleared only when it is
        // still this one.
        if (instance == this) {
            instance = null;
        }
        web_results.destroy();
        super.onDestroy();
    }
}
