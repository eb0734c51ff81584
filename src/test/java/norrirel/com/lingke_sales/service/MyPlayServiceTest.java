package norrirel.com.lingke_sales.service;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.StubServerRule;
import norrirel.com.lingke_sales.activity.Main1Activity;
import norrirel.com.lingke_sales.fragment.FirstFragment;

import com.tencent.smtt.sdk.WebView;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPlayServiceTest {
    private static final String SONG = "http://music.example/song.mp3";

    @Rule
    public StubServerRule web = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pageSongPlaysPausesAndItsEndTellsThePage() {
        web.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Main1Activity main = Robolectric.buildActivity(Main1Activity.class).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) main.findViewById(R.id.imk_web)).getView();
        ((FirstFragment.JavaScriptInterface) shadowOf(page).getJavascriptInterface("android")).get("{\"url\":\"" + SONG
                + "\",\"title\":\"晴天\",\"cover\":\"c.png\",\"action\":\"play_music\",\"type\":\"online\"}");
        Intent play = shadowOf(app).getNextStartedService();
        shadowOf(app).clearStartedServices();

        MyPlayService service = Robolectric.buildService(MyPlayService.class, play).create().startCommand(0, 1).get();
        MediaPlayer player = ReflectionHelpers.getField(service, "mediaPlayer");
        assertTrue(service.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource(SONG), shadowOf(player).getDataSource());
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        MyPlayService.startCommand(app, "me.wcy.music.ACTION_MEDIA_PLAY_PAUSE");
        Intent playPause = shadowOf(app).getNextStartedService();
        service.onStartCommand(playPause, 0, 2);
        assertTrue(service.isPausing());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        service.onStartCommand(playPause, 0, 3);
        assertTrue(service.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(service.isIdle());
        assertEquals("javascript:stopPlay()", shadowOf(page).getLastLoadedUrl());
    }
}
