/*
 * Drives the update check from the settings screen against the mock server. clickUpdate installs a
 * dispatcher that answers /app.apk with the given bytes and every other path with version JSON
 * whose VersionUrl points back at /app.apk, then clicks the update row. The newer-version test
 * walks through the offer dialog, the download dialog and its progress bar, the install intent and
 * the saved file. The same-version test checks the up-to-date dialog. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so the order in which they appear matters.
 */
package norrirel.com.lingke_sales.utils;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import norrirel.com.lingke.R;
import norrirel.com.lingke_sales.StubServerRule;
import norrirel.com.lingke_sales.activity.SetActivity;
import norrirel.com.lingke_sales.widget.ConfirmAppDialog;
import norrirel.com.lingke_sales.widget.DownloadAppDialog;
import norrirel.com.lingke_sales.widget.UpdateAppDialog;

import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppUtilTest {
    @Rule
    public StubServerRule web = new StubServerRule();

    /** Answers the version check with the given version and /app.apk with the given bytes. */
    private SetActivity clickUpdate(String version, byte[] apk) {
        // VersionUrl is built with web.server.url, so the download comes from this same server.
        String json = "{\"Success\":true,\"ApiParamObj\":[{\"VersionNum\":\"" + version
                + "\",\"VersionUrl\":\"" + web.server.url("/app.apk") + "\"}]}";
        web.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/app.apk".equals(request.getPath())
                        ? new MockResponse().setBody(new Buffer().write(apk)) : new MockResponse().setBody(json);
            }
        });
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.findViewById(R.id.rl_update).performClick();
        return activity;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionDownloadsWithProgressAndOpensInstaller() throws Exception {
        byte[] apk = new byte[40 * 1024];
        // A fixed seed gives the same 40 KB on every run; these bytes are compared one for one
        // with the saved file at the end.
        new Random(1).nextBytes(apk);
        SetActivity activity = clickUpdate("1.0.5", apk);
        // The offer dialog is waited for rather than read at once.
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", text(update, R.id.tv_title));
        assertEquals("是否下载新版本？", text(update, R.id.tv_desc));
        assertEquals("立即下载", text(update, R.id.btn_first));
        assertEquals("以后再说", text(update, R.id.btn_second));

        // Choosing download closes the offer and opens DownloadAppDialog in its place.
        update.findViewById(R.id.btn_first).performClick();
        assertFalse(update.isShowing());
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DownloadAppDialog && download.isShowing());
        // The download dialog closes itself once the file is complete, and its bar must then read
        // 100.
        StubServerRule.await(() -> !download.isShowing());
        assertEquals(100, ((NumberProgressBar) download.findViewById(R.id.number_progress_bar)).getProgress());

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The file is named after the version in the JSON, here 1.0.5.apk, in the external cache
        // directory. The install intent points at it with a file: URI.
        File file = new File(activity.getExternalCacheDir(), "1.0.5.apk");
        assertEquals("file:" + file.getAbsolutePath(), install.getDataString());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void sameVersionSaysLatest() throws Exception {
        // 1.0.4 is treated as the installed version, so no download follows and an empty APK is
        // enough.
        clickUpdate("1.0.4", new byte[0]);
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmAppDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("当前已是最新版本", text(confirm, R.id.tv_title));
        assertEquals("确定", text(confirm, R.id.btn_first));
        // Its single button only closes the dialog.
        confirm.findViewById(R.id.btn_first).performClick();
        assertFalse(confirm.isShowing());
    }
}
