/*
 * Logs each broadcast's action and, when the screen turns off, opens the lock screen activity in a
 * new task; it also copies the intent's "artist" extra into the title of a MusicBean held for this
 * receiver's lifetime.
 */
package norrirel.com.lingke_sales.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import norrirel.com.lingke_sales.activity.LockScreenActivity;

import model.MusicBean;

public class LockScreenPlayReceiver extends BroadcastReceiver {
    public static final String
            ACTION_STATUS_LOCK  = "LockScreen";

    MusicBean musicBean = new MusicBean();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("", "MusicBroadcastReceiver-->"+intent.getAction());
        musicBean.setTitle(intent.getStringExtra("artist"));
        musicBean.setTitle(intent.getStringExtra("artist"));
        musicBean.setTitle(intent.getStringExtra("artist"));

        // 屏幕关闭时打开锁屏界面
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            Intent lockscreen = new Intent(context, LockScreenActivity.class);
            // A receiver's Context is not an Activity, so startActivity needs the new-task flag to
            // launch the lock screen.
            lockscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockscreen);
        }
    }
}
