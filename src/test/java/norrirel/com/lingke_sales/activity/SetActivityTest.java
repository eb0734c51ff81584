/*
 * Robolectric tests of SetActivity. They check that the wifi toggle stores a per-user flag and
 * pushes setNet to the open Main and Results pages, that the cache row shows and clears the cache
 * size, and the version label for a server answer. They also check that about opens AboutActivity
 * and that logout returns LOGOUT_RESULT_CODE.
 */
package norrirel.com.lingke_sales.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.StubServerRule;
import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;

import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    @Rule
    public StubServerRule web = new StubServerRule();

    private final Context context = UIUtils.getContext();

    private SetActivity open() {
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    /**
     * Reads the last URL loaded into the platform web view behind the given view id.
     */
    private static String lastUrl(Activity activity, int webId) {
        WebView x5 = activity.findViewById(webId);
        return shadowOf((android.webkit.WebView) x5.getView()).getLastLoadedUrl();
    }

    @Test
    public void wifiToggleSavesPerUserAndTellsOpenPages() {
        // Every request gets a 404, so the screens opened here all get an answer.
        web.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        // Per-user keys are the user id plus NET and plus set_wifi; here the net is 4G and wifi is
        // off.
        SPUtils.saveString(context, "UserID", "u1");
        SPUtils.saveString(context, "u1NET", "4G");
        SPUtils.saveString(context, "u1set_wifi", "0");
        // Main and Results are built first so setNet has open web views to reach.
        Main1Activity main = Robolectric.buildActivity(Main1Activity.class).setup().get();
        Intent page = new Intent(context, ResultsActivity.class).putExtra("extra_string", "http://x/page");
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, page).setup().get();
        ToggleButton toggle = (ToggleButton) open().findViewById(R.id.togglebutton);
        // The toggle starts unchecked, matching the saved "0".
        assertFalse(toggle.isChecked());

        // Turning it on stores "1" and sends setNet('4G','1') to both pages.
        toggle.performClick();
        assertEquals("1", SPUtils.getString(context, "u1set_wifi", null));
        assertEquals("javascript:setNet('4G','1')", lastUrl(main, R.id.imk_web));
        assertEquals("javascript:setNet('4G','1')", lastUrl(results, R.id.web_results));

        // Turning it off stores "0" and sends flag 0.
        toggle.performClick();
        assertEquals("0", SPUtils.getString(context, "u1set_wifi", null));
        assertEquals("javascript:setNet('4G','0')", lastUrl(main, R.id.imk_web));
    }

    @Test
    public void cacheRowShowsSizeAndClearingEmptiesIt() throws Exception {
        // 2048 bytes in a subfolder of the cache directory.
        File junk = new File(context.getCacheDir(), "img/a.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        SetActivity activity = open();
        TextView cache = (TextView) activity.findViewById(R.id.tv_cache);
        // 2048 bytes show as 2KB.
        assertEquals("2KB", cache.getText().toString());

        activity.findViewById(R.id.rl_clearcache).performClick();
        // The file is deleted before the click returns.
        assertFalse(junk.exists());
        // The toast comes later, so the test waits for it.
        StubServerRule.await(() -> ShadowToast.showedToast("清除缓存成功"));
        // After clearing, the label reads 0K.
        assertEquals("0K", cache.getText().toString());
    }

    @Test
    public void versionLabelSaysLatestWhenServerHasThisVersion() throws Exception {
        // The server lists 1.0.4, and the label is expected to become 最新版 for this answer.
        web.enqueue("{\"Success\":true,\"ApiParamObj\":[{\"VersionNum\":\"1.0.4\"}]}");
        TextView version = (TextView) open().findViewById(R.id.tv_version);
        StubServerRule.await(() -> "最新版".equals(version.getText().toString()));
        // The version check is a GET with the API name and type in the query.
        assertEquals("/api/commonapi?API=Al_AppVersion&VersionType=android", web.server.takeRequest().getPath());
    }

    @Test
    public void aboutOpensAboutAndLogoutReturnsLogoutCode() {
        SetActivity activity = open();
        activity.findViewById(R.id.rl_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn_logout).performClick();
        // Logout sets the result code that Main1Activity's onActivityResult acts on, then
        // finishes.
        assertEquals(SetActivity.LOGOUT_RESULT_CODE, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
