/*
 * Runs MyPlayService against Robolectric's fake MediaPlayer, with songs requested the way the live
 * page requests them. pagePlays registers the song's media info and calls the bridge's get with a
 * play_music request. The resulting intents reach the service either by hand or through
 * deliverStarts. Time is moved with the main looper's idleFor, so preparation, playback to the end
 * of the 5000 ms track and the position poller all run on the fake clock. The tests cover play,
 * pause and resume, completion telling the page, the headphones-unplugged broadcast, and the lock
 * screen shown on screen-off.
 */
package norrirel.com.lingke_sales.service;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.StubServerRule;
import norrirel.com.lingke_sales.activity.LockScreenActivity;
import norrirel.com.lingke_sales.activity.Main1Activity;
import norrirel.com.lingke_sales.fragment.FirstFragment;

import com.tencent.smtt.sdk.WebView;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPlayServiceTest {
    private static final String SONG = "http://music.example/song.mp3";

    @Rule
    public StubServerRule web = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pageServerAnswersNothing() {
        // The mock server answers every request with 404.
        web.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    /**
     * Created by the first pagePlays in a test and then reused, so later songs go through the same
     * bridge.
     */
    private android.webkit.WebView page;

    private void pagePlays(String song, String title) {
        if (page == null) {
            Main1Activity main = Robolectric.buildActivity(Main1Activity.class).setup().get();
            page = (android.webkit.WebView) ((WebView) main.findViewById(R.id.imk_web)).getView();
        }
        // MediaInfo(5000, 0) describes a 5000 ms track that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ((FirstFragment.JavaScriptInterface) shadowOf(page).getJavascriptInterface("android")).get("{\"url\":\"" + song
                + "\",\"title\":\"" + title + "\",\"cover\":\"c.png\",\"action\":\"play_music\",\"type\":\"online\"}");
    }

    /** Hands each intent the app started for MyPlayService to it, as the system would. */
    private void deliverStarts(MyPlayService service) {
        // Drains the started-service queue; intents for other services, such as LockService, are
        // dropped.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (MyPlayService.class.getName().equals(started.getComponent().getClassName())) {
                service.onStartCommand(started, 0, 0);
                // Idling after each start lets whatever the command posted run before the next
                // intent is handed over.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void pageSongPlaysPausesAndItsEndTellsThePage() {
        pagePlays(SONG, "晴天");
        // This is the intent the bridge started. Clearing the queue afterwards keeps the
        // LockService check below from seeing it.
        Intent play = shadowOf(app).getNextStartedService();
        shadowOf(app).clearStartedServices();

        MyPlayService service = Robolectric.buildService(MyPlayService.class, play).create().get();
        // Replaces the media info with a 1000 ms preparation delay. The clock is read around
        // onStartCommand, so any preparing done inside the call would show up as elapsed time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(5000, 1000));
        long before = SystemClock.uptimeMillis();
        service.onStartCommand(play, 0, 1);
        assertEquals("the stream is not prepared on the main thread", before, SystemClock.uptimeMillis());
        MediaPlayer player = ReflectionHelpers.getField(service, "mediaPlayer");
        // One second covers the preparation delay, after which playback must have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(service.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource(SONG), shadowOf(player).getDataSource());
        // Starting playback also starts LockService.
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // startCommand only queues a start intent. The test hands it to onStartCommand itself,
        // twice: the first call pauses and the second resumes.
        MyPlayService.startCommand(app, "me.wcy.music.ACTION_MEDIA_PLAY_PAUSE");
        Intent playPause = shadowOf(app).getNextStartedService();
        service.onStartCommand(playPause, 0, 2);
        assertTrue(service.isPausing());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        service.onStartCommand(playPause, 0, 3);
        assertTrue(service.isPlaying());

        // Six more seconds run past the 5000 ms track, so completion fires: the service goes idle
        // and the page is told through stopPlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(service.isIdle());
        assertEquals("javascript:stopPlay()", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void afterTwoPageSongsUnpluggingPausesOnceAndStopsThePositionPoller() {
        // Built without an intent; both songs reach it through deliverStarts.
        MyPlayService service = Robolectric.buildService(MyPlayService.class).create().get();
        pagePlays(SONG, "晴天");
        deliverStarts(service);
        pagePlays("http://music.example/next.mp3", "稻香");
        deliverStarts(service);
        assertTrue(service.isPlaying());

        // This is the headphones-unplugged broadcast. Any service commands it leads to are
        // delivered before the state is read.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        deliverStarts(service);
        assertTrue(service.isPausing());
        // The position Handler is read by reflection. Message 0 is absent while paused and is
        // queued again once playPause resumes.
        Handler positionPoller = ReflectionHelpers.getField(service, "mPositionHandler");
        assertFalse(positionPoller.hasMessages(0));
        service.playPause();
        assertTrue(positionPoller.hasMessages(0));
    }

    @Test
    public void screenOffWhilePageSongPlaysShowsItsTitle() {
        MyPlayService service = Robolectric.buildService(MyPlayService.class).create().get();
        // The lock screen must show the title sent by the page.
        pagePlays(SONG, "夜曲");
        deliverStarts(service);
        assertTrue(service.isPlaying());
        // The lock service must exist for screen-off to open the lock screen.
        Robolectric.buildService(LockService.class).create();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("夜曲", ((TextView) screen.findViewById(R.id.tv_music_title)).getText().toString());
    }
}
