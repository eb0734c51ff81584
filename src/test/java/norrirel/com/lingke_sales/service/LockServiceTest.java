/*
 * Checks that LockService, while it exists, answers a screen-off broadcast by starting
 * LockScreenActivity, and that the started screen shows the title of the song cached in AppCache.
 * Once the service is destroyed, the same broadcast starts nothing.
 */
package norrirel.com.lingke_sales.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.activity.LockScreenActivity;
import norrirel.com.lingke_sales.application.AppCache;

import model.MusicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns and removes the next activity the application started, or null if the broadcast
        // started none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffOpensLockScreenWithSongTitleWhileServiceLives() {
        MusicBean song = new MusicBean();
        song.setTitle("晴天");
        // The lock screen must show the title taken from this cached song.
        AppCache.setMusicBean(song);
        // create() alone is enough for the service to answer the broadcast.
        ServiceController<LockService> lock = Robolectric.buildService(LockService.class).create();

        Intent shown = screenOff();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
        // The lock screen is built from the very intent the service started, so any extras it
        // carries reach the activity.
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, shown).setup().get();
        assertEquals("晴天", ((TextView) screen.findViewById(R.id.tv_music_title)).getText().toString());

        lock.destroy();
        // Destroying the service must stop it from answering screen-off.
        assertNull(screenOff());
    }
}
