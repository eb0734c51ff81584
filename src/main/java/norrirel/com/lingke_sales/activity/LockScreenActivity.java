/*
 * Screen meant to appear over the lock screen showing the current track's title, read from
 * AppCache; it has no controls.
 */
package norrirel.com.lingke_sales.activity;

import android.view.WindowManager;
import android.widget.TextView;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.application.AppCache;

/**
 * 锁屏播放界面
 */
public class LockScreenActivity extends BaseActivity {

    @Override
    protected void initView() {
        // Lets this window be shown above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock_screen);
    }

    @Override
    protected void initData() {
        // When no track is cached, the title keeps its text from the layout.
        if (AppCache.getMusicBean() != null) {
            ((TextView) findViewById(R.id.tv_music_title)).setText(AppCache.getMusicBean().getTitle());
        }
    }

    @Override
    protected void initListener() {

    }
}
