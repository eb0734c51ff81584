/*
 * Template for screens: onCreate calls initView, then initData, then initListener, so subclasses
 * must set their content view in initView before the other two look up views.
 */
package norrirel.com.lingke_sales.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
