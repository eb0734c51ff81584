/*
 * Turns headset and media button presses into play/pause, next or previous commands sent to
 * MyPlayService through startCommand. Only key releases are acted on, so one press gives one
 * command; intents with no key event or other key codes do nothing.
 */
package norrirel.com.lingke_sales.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import norrirel.com.lingke_sales.service.MyPlayService;

/**
 * 监听耳机按键
 */
public class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                // These four keys fall through to one toggle command, so the service decides
                // whether to play or pause.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    MyPlayService.startCommand(context, "me.wcy.music.ACTION_MEDIA_PLAY_PAUSE");
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    MyPlayService.startCommand(context, "me.wcy.music.ACTION_MEDIA_NEXT");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    MyPlayService.startCommand(context, "me.wcy.music.ACTION_MEDIA_PREVIOUS");
                    break;
            }
        }
    }
}
