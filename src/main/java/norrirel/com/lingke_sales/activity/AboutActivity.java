/*
 * Shows the about screen with a fixed title and a version line built from the app name plus fixed
 * text, not read from the package. Tapping the back bar closes it.
 */
package norrirel.com.lingke_sales.activity;

import android.view.View;
import android.widget.TextView;

import norrirel.com.lingke.R;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " 1.0.4");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
