package norrirel.com.lingke.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import norrirel.com.lingke_sales.activity.LockScreenActivity;

import model.MusicBean;

public class LockScreenPlayReceiver extends BroadcastReceiver {
    MusicBean musicBean=new MusicBean();
    public final static String ACTION_STATUS_LOCK = "LockScreen";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("", "MusicBroadcastReceiver-->" + intent.getAction());
        musicBean.setTitle(intent.getStringExtra("artist"));
        musicBean.setTitle( intent.getStringExtra("artist"));
        musicBean.setTitle(intent.getStringExtra("artist"));
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            //启动
            Intent lockscreen = new Intent(context, LockScreenActivity.class);
            lockscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockscreen);

        }


    }
}
