package norrirel.com.lingke.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import norrirel.com.lingke_sales.service.MyPlayService;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyPlayService.startCommand(context, "me.wcy.music.ACTION_MEDIA_PLAY_PAUSE");
    }

}
