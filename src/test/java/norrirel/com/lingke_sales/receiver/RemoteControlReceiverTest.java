/*
 * Checks the media-button receiver by broadcasting key events and reading the next service the
 * application started. A key press starts nothing, and its release starts MyPlayService with the
 * action for that key.
 */
package norrirel.com.lingke_sales.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import norrirel.com.lingke_sales.service.MyPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent press(int action, int keyCode) {
        // The KeyEvent rides in EXTRA_KEY_EVENT, as in a headset broadcast, and the receiver only
        // runs once the main looper idles.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService removes what it returns, so each press sees only the service it
        // caused, or null.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void releasedHeadsetButtonsStartTheMatchingServiceAction() {
        int[] keys = {KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS};
        String[] actions = {"me.wcy.music.ACTION_MEDIA_PLAY_PAUSE", "me.wcy.music.ACTION_MEDIA_NEXT",
                "me.wcy.music.ACTION_MEDIA_PREVIOUS"};
        // keys and actions are paired by index; for example, index 1 pairs the next-track key with
        // ACTION_MEDIA_NEXT.
        for (int i = 0; i < keys.length; i++) {
            assertNull(press(KeyEvent.ACTION_DOWN, keys[i]));
            Intent started = press(KeyEvent.ACTION_UP, keys[i]);
            assertEquals(MyPlayService.class.getName(), started.getComponent().getClassName());
            assertEquals(actions[i], started.getAction());
        }
    }
}
