/*
 * Started service that keeps a screen-off receiver registered for its whole lifetime and
 * unregisters it in onDestroy. It doesn't support binding, so onBind returns null.
 */
package norrirel.com.lingke_sales.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import norrirel.com.lingke_sales.receiver.LockScreenPlayReceiver;

/**
 * 播放时监听锁屏，打开锁屏播放界面
 */
public class LockService extends Service {
    private final LockScreenPlayReceiver mLockReceiver = new LockScreenPlayReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        // ACTION_SCREEN_OFF is delivered only to receivers registered at runtime, so it can't be
        // declared in the manifest instead.
        registerReceiver(mLockReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mLockReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
